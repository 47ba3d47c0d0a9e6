/*
 * Coordinates video recording for the camera engine. It checks whether a recording may start,
 * queues ordered engine requests for each start, pause, resume, camera-switch, stop and cancel
 * path, and reacts to session callbacks by saving files, refreshing the thumbnail and notifying
 * one registered listener. Public commands move mRecordingState to transitional values such as
 * STARTING, PAUSING or STOPPING, and the session callbacks settle it to RECORDING, PAUSED or IDLE.
 * Per-recording data lives in mRecordingInfo, which is created when a start is prepared and
 * cleared after stop or cancel unless quick-take recording is still running. Listener-facing work
 * from callbacks is posted through mEngine.postToUiThread, while camera parameters change through
 * mEngine.applySettings lambdas that return whether they wrote anything.
 */
package com.sec.android.app.camera.engine.recording;

import logging.DebugLogger;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import app.camera.filter.CommandResourceMap;

import trace.CaptureTrace;
import trace.CaptureTracePoint;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.engine.recording.di.DaggerRecordingComponent;
import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.StringEncryptor;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Acts as the listener for recording events, session events, preferred audio input changes, video
 * metadata and the quick-take stop animation, so the session controller, audio manager and
 * callback manager all call back into this one object.
 */
public class RecordingManagerImpl implements InternalRecordingManager,
        InternalEngine.RecordingEventListener, RecordingSessionManager.RecordingSessionEventListener,
        CameraAudioManager.PreferredAudioInputDeviceChangeListener,
        RecordingCallbackManager.VideoMetadataInfoListener,
        RecordingCallbackManager.QuickTakeRecordingStopAnimationListener {
    private static final String TAG = "RecordingManager";
    private static final int DELAY_ABANDON_AUDIO_FOCUS = 1000;

    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final InternalAeAfManager mAeAfManager;
    private final RecordingCallbackManager mCallbackManager;
    private final ContentDataUpdater mContentDataUpdater;

    /**
     * Package-private so the Dagger component can inject them from the constructor; they are null
     * until inject returns, so no method may use them earlier.
     */
    StorageManager mStorageManager;
    HdrBrightnessChecker mHdrBrightnessChecker;
    SuperSlowMotionRecordingManager mSuperSlowMotionRecordingManager;
    VideoAutoFramingManager mVideoAutoFramingManager;
    RecordingSessionManager mSessionController;

    /**
     * Snapshot from mEngine.createRecordingInfo(), read for orientation, light condition, initial
     * facing, brightness and dynamic shot info. It is null before a start or a quick-take prepare
     * and again after clearRecordingInfo, so every reader depends on one of those having run
     * first.
     */
    private InternalEngine.RecordingInfo mRecordingInfo;

    /**
     * Value returned by isAutoFlashEnabled; written only by setRestoreTorchFlashMode and reset to
     * false in unregisterEventListener.
     */
    private boolean mIsNeedToRestoreTorchSetting = false;
    /**
     * One reused storage toast, so repeated warnings replace the text of the visible toast instead
     * of stacking new ones; cancelled and dropped in stop().
     */
    private Toast mStorageToast;
    /**
     * Zoom values saved per facing by switchFacing and written back by restoreZoomValue;
     * resetPreviousZoomValues puts both back to 1000.
     */
    private int mPreviousFrontZoomValue = 1000;
    private int mPreviousBackZoomValue = 1000;
    /**
     * Becomes true only when a zoom value was saved for facing 0, and is exposed through
     * isPreviousBackZoomValueSaved.
     */
    private boolean mIsPreviousBackZoomValueSaved = false;
    /**
     * Set when onBackgroundRecordingStopped arrives and cleared by releaseMediaRecorder, so it
     * stays true between the background stop and the recorder release.
     */
    private boolean mIsStopBackgroundRecordingRequested = false;
    private RecordingManager.RecordingState mRecordingState = RecordingManager.RecordingState.IDLE;
    /**
     * Only one listener is kept; registerEventListener replaces any earlier one and callbacks skip
     * notification while it is null.
     */
    private RecordingManager.RecordingManagerEventListener mRecordingManagerEventListener = null;
    /**
     * True after updateTorchSetting turned a BACK_TORCH value of 1 into 2 or 0 for the recording;
     * restoreTorchSetting writes 1 back and clears it.
     */
    private boolean mRestoreAutoTorchRequired = false;

    public RecordingManagerImpl(InternalEngine engine, InternalAeAfManager aeAfManager, RecordingCallbackManager callbackManager, ContentDataUpdater updater) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mAeAfManager = aeAfManager;
        mCallbackManager = callbackManager;
        mContentDataUpdater = updater;
        // Field injection fills mStorageManager, mHdrBrightnessChecker, the slow-motion and
        // auto-framing managers and mSessionController from the engine and camera context.
        DaggerRecordingComponent.builder()
                .commonEngine(engine)
                .cameraContext(engine.getCameraContext())
                .build().inject(this);
        // Must follow inject, because mSessionController is still null before the component has
        // run.
        mSessionController.setSessionEventListener(this);
    }

    /**
     * Cancels and forgets the shared toast, so the next showStorageToast builds a fresh one.
     */
    private void cancelStorageToast() {
        if (mStorageToast != null) {
            mStorageToast.cancel();
        }
        mStorageToast = null;
    }

    /**
     * Runs four display-related checks in order and stops at the first one that blocks. Each check
     * blocks only after showing a dialog, which requires needDialog, so with needDialog false this
     * method returns true.
     */
    private boolean checkMediaResourceForRecording(boolean needDialog) {
        if (isLimitationVideoRecordingDuringSmartView(needDialog)) {
            return false;
        }
        if (isLimitationRecordingResolutionDuringSmartView(needDialog)) {
            return false;
        }
        if (isLimitationSlowMotionDuringSmartView(needDialog)) {
            return false;
        }
        if (isLimitationRatioRecordingDuringSmartview(needDialog)) {
            return false;
        }
        return true;
    }

    /**
     * Checks video, audio and microphone policy in that order; the first restriction found returns
     * false, with its own toast when needDialog is set, and the later checks are skipped.
     */
    private boolean checkRestrictionPolicyForRecording(boolean needDialog) {
        if (RestrictionPolicyUtil.isVideoRecordRestricted(mCameraContext.getApplicationContext())) {
            if (needDialog) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getVideoRecordingRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Video recording is restricted.");
            return false;
        }
        if (RestrictionPolicyUtil.isAudioRecordRestricted(mCameraContext.getApplicationContext())) {
            if (needDialog) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getAudioRecordRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Audio recording is restricted,");
            return false;
        }
        if (RestrictionPolicyUtil.isMicroPhoneRestricted(mCameraContext.getApplicationContext())) {
            if (needDialog) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getMicrophoneRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Microphone is restricted.");
            return false;
        }
        return true;
    }

    private boolean checkStorageForRecording(boolean showPopup) {
        // Storage chosen by the session controller, which can differ from the STORAGE setting
        // checked at the end of this method.
        int originStorage = getRecordingStorage();
        // storage 1: SD card, storage 2: USB
        if (!mCameraSettings.isAttachVideoMode() &&
                originStorage == 1 &&
                RestrictionPolicyUtil.isSdCardWriteRestricted(mCameraContext.getApplicationContext())) {
            if (showPopup) {
                showStorageToast(mCameraContext.getApplicationContext().getString(RestrictionPolicyUtil.getSdCardWriteRestrictedStringId()), Toast.LENGTH_SHORT);
            }
            Log.w(TAG, "checkStorageForRecording - SD card writing is restricted.");
            return false;
        }

        // When the resolution is not enabled for external storage, the session storage is checked
        // on its own. A full USB storage (2) only shows a toast and falls through; another storage
        // returns false here only when a popup is allowed and the STORAGE setting differs from
        // originStorage.
        if (!CameraResolution.getCamcorderExternalStorageAvailableFeature(mCameraSettings.getCameraFacing(), Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
            // The second argument is true when either APV HLG or APV log capture is active, for
            // both availability checks in this method.
            boolean isAvailableStorage = StorageProvider.isRecordingAvailable(originStorage, isApvHlgAvailable() || isApvLogAvailable());
            if (!isAvailableStorage && showPopup) {
                if (originStorage == 2) {
                    showStorageToast(mCameraContext.getApplicationContext().getString(AppResources.string.usb_storage_full), Toast.LENGTH_SHORT);
                } else {
                    if (mCameraSettings.get(CameraSettings.Key.STORAGE) != originStorage) {
                        showStorageToast(mCameraContext.getApplicationContext().getString(AppResources.string.internal_storage_full), Toast.LENGTH_SHORT);
                        Log.w(TAG, "checkStorageForRecording - Storage status is not ok (Available storage : "
                                + StorageProvider.getAvailableSpace(originStorage) + ")");
                        return false;
                    }
                }
            }
        }

        // Final gate runs on the STORAGE setting rather than originStorage, and shows the storage
        // status dialog instead of a toast when allowed.
        if (!StorageProvider.isRecordingAvailable(mCameraSettings.get(CameraSettings.Key.STORAGE), isApvHlgAvailable() || isApvLogAvailable())) {
            if (showPopup) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
            }
            Log.w(TAG, "checkStorageForRecording - Storage status is not ok (Available storage : "
                    + StorageProvider.getAvailableSpace(originStorage) + ")");
            return false;
        }
        return true;
    }

    /**
     * Clears only when info exists, so a second call logs nothing and changes nothing.
     */
    private void clearRecordingInfo() {
        if (mRecordingInfo != null) {
            Log.i(TAG, "clearRecordingInfo RecordingInfo is cleared : " + mRecordingInfo.hashCode());
            mRecordingInfo = null;
        }
    }

    /**
     * Queues CONNECT_MAKER and, on engines that support adding a preview surface, the wait and add
     * requests after it in the queue.
     */
    private void connectMakerRequest() {
        mEngine.addRequest(RequestId.CONNECT_MAKER);
        if (mEngine.isSupportAddPreviewSurface()) {
            mEngine.addRequest(RequestId.WAIT_PREVIEW_SURFACE);
            mEngine.addRequest(RequestId.ADD_PREVIEW_SURFACE);
        }
    }

    /**
     * Writes DUAL_CAMERA_DISABLE directly; stop, cancel and deinitialize pass false, and long
     * recordings pass the temperature check result.
     */
    private void disableSeamlessZoom(boolean disable) {
        Log.i(TAG, "disableSeamlessZoom : disable=" + disable);
        mEngine.applySettings(MakerPublicKey.DUAL_CAMERA_DISABLE, disable);
    }

    /**
     * The session's recording orientation is stored with the thumbnail only when embedded video
     * thumbnails are supported; otherwise the orientation is 0.
     */
    private int getThumbnailOrientation() {
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_VIDEO_EMBEDDED_THUMBNAIL)) {
            return mSessionController.getRecordingOrientation();
        }
        return 0;
    }

    /**
     * Maps session error codes: -16 and -17 post a toast that finishes the activity, and only
     * while the camera is running. Any other code, including -14 from onError, is reported to the
     * engine error listener as -11 whether or not the camera is running.
     */
    private void handleRecordingError(int reason) {
        Log.i(TAG, "handleRecordingError : " + reason);

        switch (reason) {
            case -16:
                if (mCameraContext.isRunning()) {
                    mEngine.postToUiThread(() -> runNotEnoughSpaceError());
                }
                break;
            case -17:
                if (mCameraContext.isRunning()) {
                    mEngine.postToUiThread(() -> runNoHardwareResourceError());
                }
                break;
            default:
                mEngine.getCameraErrorEventListener().onError(-11);
        }
    }

    /**
     * StorageProvider is updated before the listener is told, so the listener already sees the
     * attached USB state.
     */
    private void handleUsbStorageAttached() {
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;
        StorageProvider.updateUsbStorageOnAttached(mCameraContext.getApplicationContext());

        if (listener != null) {
            listener.onUsbStorageAttached();
        }
    }

    private void handleUsbStorageDetached() {
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;
        StorageProvider.updateUsbStorageOnDetached();
        // Re-enables the USB location change dialog after the storage is removed.
        mCameraContext.getCameraDialogManager().setDialogEnabled(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG, true);
        if (listener != null) {
            listener.onUsbStorageDetached();
        }
    }

    /**
     * Decides whether prepareStartRecording asks for audio focus: yes for 360 recording, yes for a
     * Bluetooth input when the mode supports input control, and otherwise only when AUDIO_PLAYBACK
     * is 0.
     */
    private boolean isAudioFocusRequested() {
        if (is360RecordingAvailable()) {
            return true;
        }
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported() &&
                AudioUtil.isBluetoothDevice(mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE))) {
            return true;
        }
        return mCameraSettings.get(CameraSettings.Key.AUDIO_PLAYBACK) == 0;
    }

    /**
     * Checks 1:1 and 1920x864 recording under their own feature flags. A 1088x1088 resolution also
     * counts as 1:1, but the dialog text is built from the 1440x1440 entry.
     */
    private boolean isLimitationRatioRecordingDuringSmartview(boolean needDialog) {
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_1BY1_RECORDING_DURING_SMARTVIEW)) {
            if (Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) == Resolution.RESOLUTION_1440X1440
                    || Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) == Resolution.RESOLUTION_1088X1088) {
                if (showCameraDialogWithGoogleWifiHdmi(needDialog, Resolution.RESOLUTION_1440X1440, "Can't use 1:1 recording while using Smart View")) {
                    return true;
                }
            }
        }
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_FULL_RECORDING_DURING_SMARTVIEW)) {
            if (Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) == Resolution.RESOLUTION_1920X864) {
                if (showCameraDialogWithGoogleWifiHdmi(needDialog, Resolution.RESOLUTION_1920X864, "Can't use full recording while using Smart View")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same pattern for UHD at either frame rate, FHD 60fps and FHD; the plain FHD check also needs
     * MODE_CUSTOM_SETTING equal to 1 before a dialog can block.
     */
    private boolean isLimitationRecordingResolutionDuringSmartView(boolean needDialog) {
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_UHD_RECORDING_DURING_SMARTVIEW)) {
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            if (resolution == Resolution.RESOLUTION_3840X2160
                    || resolution == Resolution.RESOLUTION_3840X2160_60FPS) {
                if (showCameraDialogWithGoogleWifiHdmi(needDialog, resolution, "Can't use UHD recording while using Smart View")) {
                    return true;
                }
            }
        }
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_FHD_60FPS_RECORDING_DURING_SMARTVIEW)) {
            if (Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) == Resolution.RESOLUTION_1920X1080_60FPS) {
                if (showCameraDialogWithGoogleWifiHdmi(needDialog, Resolution.RESOLUTION_1920X1080_60FPS, "Can't use FHD 60fps recording while using Smart View")) {
                    return true;
                }
            }
        }
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_FHD_RECORDING_DURING_SMARTVIEW)) {
            if (Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) == Resolution.RESOLUTION_1920X1080
                    && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1) {
                if (showCameraDialogWithGoogleWifiHdmi(needDialog, Resolution.RESOLUTION_1920X1080, "Can't use FHD recording while using Smart View")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocks shooting modes 29 and 11 under their flags; the mode id is passed on so the dialog
     * text can include that mode's title.
     */
    private boolean isLimitationSlowMotionDuringSmartView(boolean needDialog) {
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW)) {
            if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(29)) {
                if (showCameraDialogWithSmartView(needDialog, 29, "Can't use SSM while using Smart View")) {
                    return true;
                }
            }
        }
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_SLOWMOTION_DURING_SMARTVIEW)) {
            if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(11)) {
                if (showCameraDialogWithSmartView(needDialog, 11, "Can't use SM while using Smart View")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocks modes 1 and 0 when the flag is set, a dialog is allowed and Util.isSmartViewConnected
     * reports a connection; the dialog is shown in the same step as the block.
     */
    private boolean isLimitationVideoRecordingDuringSmartView(boolean needDialog) {
        if (ConfigHolder.getBooleanValue(CameraFeature.LIMITATION_VIDEO_RECORDING_DURING_SMARTVIEW)) {
            if ((mCameraContext.getShootingModeProvider().isCurrentShootingModeId(1)
                    || mCameraContext.getShootingModeProvider().isCurrentShootingModeId(0))) {
                if (needDialog) {
                    if (Util.isSmartViewConnected(mCameraContext.getContext())) {
                        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RECORDING_IN_SMART_VIEW_DLG, "", mCameraContext.getApplicationContext().getString(AppResources.string.video_cant_record_while_using_smart_view));
                        Log.w(TAG, "Can't use Video recording while using Smart View");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True in attach mode when the caller supplied a destination URI; saving then registers
     * nothing and the thumbnail is read through that URI.
     */
    private boolean isRequestedFileUriForAttachMode() {
        return mCameraSettings.isAttachMode() && mCameraContext.getAttachModeManager().getRequestedSaveUri() != null;
    }

    /**
     * Posted to the UI thread by handleRecordingError; shows a long toast and then finishes the
     * hosting activity.
     */
    private void runNotEnoughSpaceError() {
        Toast.makeText(mCameraContext.getApplicationContext(), AppResources.string.unable_to_record_video_due_to_not_enough_space, Toast.LENGTH_LONG).show();
        mCameraContext.getActivity().finish();
    }

    /**
     * Same handling as runNotEnoughSpaceError, with the hardware resource message and the activity
     * context for the toast.
     */
    private void runNoHardwareResourceError() {
        Toast.makeText(mCameraContext.getContext(), AppResources.string.recording_fail_lack_of_hw_resource, Toast.LENGTH_LONG).show();
        mCameraContext.getActivity().finish();
    }

    /**
     * Background recording only sends STOPPED; the ElreVio, override and info cleanup of
     * runRecordingStoppedTasks does not run for it.
     */
    private void runBackgroundRecordingStoppedTasks() {
        // The field is read once so the null check and the call use the same reference even if
        // unregisterEventListener runs in between; the other notify methods follow the same
        // pattern.
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.STOPPED);
        }
    }

    /**
     * Static helper called through Optional, so it runs only when a listener was present.
     */
    private static void dispatchDbUpdatePrepared(ContentValues values, RecordingManager.RecordingManagerEventListener l) {
        l.onVideoDbUpdatePrepared(values);
    }

    private void notifyMediaRecorderPrepared() {
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.PREPARED);
        }
    }

    /**
     * UI-thread part of a cancel: informs the ElreVio listener when supported, sends CANCELLED and
     * resets the OVERRIDDEN_VIDEO_SETTING_TYPE value of 1 set by prepareStartRecording.
     */
    private void runRecordingCancelledTasks() {
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.getElreVioSessionEventListener().onElreVioVideoCancelled();
        }

        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.CANCELLED);
        }

        if (mCameraSettings.get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
            mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
        }

        // While quick-take recording runs the info is kept; finalizeQuickTakeRecording clears it
        // in that case.
        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            clearRecordingInfo();
        }
    }

    private void runRecordingPausedNotify() {
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.PAUSED);
        }
    }

    private void runRecordingResumedNotify() {
        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.RESUMED);
        }
    }

    /**
     * Posted from onRecordingStarted. If a pause, stop or cancel has already changed the state
     * before the UI thread runs this, it returns without stopping the inactivity timer or
     * notifying.
     */
    private void runRecordingStartedTasks() {
        if (getRecordingState() != RecordingManager.RecordingState.RECORDING) {
            Log.w(TAG, "onRecordingStarted : Returned because current state is not recording - " + getRecordingState());
            return;
        }

        mCameraContext.stopInactivityTimer();
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.getElreVioSessionEventListener().onElreVioVideoStarted();
        }

        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            // The face group is hidden only when a listener exists, in the same step as the
            // STARTED event.
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceGroup();
            listener.onRecordingEvent(RecordingManager.RecordingEvent.STARTED);
        }
    }

    /**
     * Stop feedback mirrors the start rule in prepareStartRecording: haptic first, the stop sound
     * skipped for 360 recording unless the shutter sound is forced, then audio focus released.
     */
    private void runRecordingStoppedFeedback() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
        if (!is360RecordingAvailable() || mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
            mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_STOP, 0);
        }
        mCameraContext.getCameraAudioManager().abandonAudioFocus();
    }

    /**
     * UI-thread part of a normal stop: ElreVio gets the current content data, the listener gets
     * STOPPED, and the info is cleared unless quick-take recording runs.
     */
    private void runRecordingStoppedTasks() {
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.getElreVioSessionEventListener().onElreVioVideoStopped(mContentDataUpdater.getContentData());
        }

        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingEvent(RecordingManager.RecordingEvent.STOPPED);
        }

        // Undoes the start override and reapplies exposure compensation as EXPOSURE_VALUE plus
        // TOUCH_EXPOSURE_VALUE; for example 2 and -1 give 1.
        if (mCameraSettings.get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
            mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
            mAeAfManager.setAeExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)
                    + (int) mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE));
        }

        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            clearRecordingInfo();
        }
    }

    /**
     * Public static helper used through Optional in onSefUpdatePrepared, so it runs only with a
     * listener present.
     */
    public static void dispatchSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder, RecordingManager.RecordingManagerEventListener l) {
        l.onVideoSefUpdatePrepared(cameraId, sefDataHolder);
    }

    private static void dispatchUsbStorageSavingProgress(int progress, RecordingManager.RecordingManagerEventListener l) {
        l.onUsbStorageSavingProgress(progress);
    }

    /**
     * Writes VIDEO_STABILISATION into the maker settings only when it differs from the current
     * value, and returns whether it wrote, which the applySettings lambda passes back.
     */
    private boolean applyVideoStabilisationSetting(Engine.MakerSettings m) {
        boolean vdis = !m.equals(MakerPublicKey.videoStabilizationMode, mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION));
        if (vdis) {
            m.set(MakerPublicKey.videoStabilizationMode, mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION));
        }
        return vdis;
    }

    /**
     * Facing 1 uses the flip mode mapped from SAVE_AS_FLIPPED; any other facing uses the mapping
     * of 0. Returns true unconditionally, so the write is reported as a change.
     */
    private static boolean applyFlipMode(int facing, int flip, Engine.MakerSettings m) {
        int mirror = 0;

        if (facing == 1) {
            mirror = MakerParameter.getScalerFlipMode(flip);
        } else {
            mirror = MakerParameter.getScalerFlipMode(0);
        }

        Log.d(TAG, "resetFlipMode : " + mirror);
        m.set(MakerPublicKey.scalerFlipMode, mirror);

        return true;
    }

    /**
     * Runs on the UI thread after saveUsbVideo; hands the saved URIs and the current content data
     * to the generic listener.
     */
    private void dispatchUsbVideoSaved(List<Uri> uriList) {
        mEngine.getGenericEventListener().onVideoSaved(uriList, mContentDataUpdater.getContentData());
    }

    /**
     * Runs on the UI thread after saveVideo; the list can be empty when attach mode supplied its
     * own URI.
     */
    private void dispatchVideoSaved(List<Uri> uriList) {
        mEngine.getGenericEventListener().onVideoSaved(uriList, mContentDataUpdater.getContentData());
    }

    /**
     * Sets or clears the value-4 bit of REPEATING_REQUEST_HINT while keeping the other bits; a
     * missing hint is treated as 0.
     */
    public static boolean applyEffectRecordingHint(boolean flag, Engine.MakerSettings m) {
        Integer current = (Integer) m.get(MakerPublicKey.REPEATING_REQUEST_HINT);
        int hint = (current != null) ? current : 0;
        // bit 4 marks effect recording
        if (flag) {
            hint = hint | 4;
        } else {
            // -5 is ~4 in two's complement, so only that bit is cleared; for example 7 becomes 3,
            // and with flag true 3 becomes 7.
            hint = hint & -5;
        }

        m.set(MakerPublicKey.REPEATING_REQUEST_HINT, hint);

        return true;
    }

    /**
     * Stores the nine regions built by setMultiRecordingView in MULTIVIEW_CROP_ROI and reports a
     * change.
     */
    private static boolean applyMultiRecordingView(MeteringRectangle[] regions, Engine.MakerSettings m) {
        m.set(MakerPublicKey.MULTIVIEW_CROP_ROI, regions);

        return true;
    }

    /**
     * Runs on the background handler: prepares the multi-mic controller for the given orientation
     * and the engine's zoom range, then enables zoom focus only when ZOOM_IN_MIC_V2 is 1.
     */
    private void runStartMultiMicZoomFocus(int orientation) {
        mCameraContext.getCameraAudioManager().prepareMultiMicController(orientation,
                new Range<>(mEngine.getMinZoomLevel(), mEngine.getMaxZoomLevel()));
        mCameraContext.getCameraAudioManager().enableMultiMicZoomFocus(mCameraSettings.get(CameraSettings.Key.ZOOM_IN_MIC_V2) == 1);
    }

    /**
     * Maps FOCUS_MODE to an AF mode and writes it only when the request value differs; the return
     * value tells applySettings whether anything changed.
     */
    private boolean applySlowMotionFocusMode(Engine.MakerSettings s) {
        int afMode = MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
        boolean needUpdate = !s.equals(MakerPublicKey.afMode, afMode);

        if (needUpdate) {
            s.set(MakerPublicKey.afMode, afMode);
        }

        return needUpdate;
    }

    /**
     * Used by stopSlowMotionVideoRecording after FOCUS_MODE was set to 4, so it writes the AF mode
     * mapped from that value.
     */
    private boolean applyStopSlowMotionFocusMode(Engine.MakerSettings s) {
        int afMode = MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
        boolean needUpdate = !s.equals(MakerPublicKey.afMode, afMode);

        if (needUpdate) {
            s.set(MakerPublicKey.afMode, afMode);
        }

        return needUpdate;
    }

    /**
     * Reports a start with facing, HDR, stabilisation, resolution, effect and high-speed state, or
     * a stop with facing alone, through RecordingUtil.
     */
    private void notifyRecordingStatus(boolean isRecording) {
        int facing = mCameraSettings.getCameraFacing();

        if (isRecording) {
            int hdr = mCameraSettings.getHdr();
            int stabilisation = mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION);
            boolean isHighSpeed = mSessionController.isHighSpeedRecording();
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            boolean isEffecting = mEngine.isEffectProcessorActivated();

            RecordingUtil.notifyStartRecordingStatus(mCameraContext.getApplicationContext(),
                    facing, hdr, stabilisation, resolution, isEffecting, isHighSpeed);
        } else {
            RecordingUtil.notifyStopRecordingStatus(mCameraContext.getApplicationContext(), facing);
        }
    }

    private void prepareStartBackgroundRecording() {
        mSessionController.prepareStartBackgroundRecording();
    }

    /**
     * Quick-take start reuses the info created in prepareQuickTakeRecording and skips the palm
     * detection, audio focus, sound, haptic, torch and override steps of a normal start.
     */
    private void prepareStartQuickTakeRecording() {
        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            startMultiMicZoomFocus();
        }

        mSessionController.prepareStartRecording(mRecordingInfo);
    }

    /**
     * Creates a fresh info first, because the torch update and multi-mic setup below read its
     * light condition and orientation.
     */
    private void prepareStartRecording() {
        mRecordingInfo = mEngine.createRecordingInfo();

        // Palm detection is off during the recording; onRecordingStopped, onRecordingCancelled and
        // stopSlowMotionVideoRecording turn it back on.
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(false);
        }

        if (isAudioFocusRequested()) {
            mCameraContext.getCameraAudioManager().requestAudioFocus();
        }

        // The start sound is skipped for 360 recording unless the shutter sound is forced;
        // runRecordingStoppedFeedback applies the same rule to the stop sound.
        if (!is360RecordingAvailable() || mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
            mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_START, 0);
        }

        mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);

        // Torch handling applies only when the flash type for the facing is VIDEO_TORCH; it can
        // turn a BACK_TORCH of 1 into 2 or 0 for this recording.
        if (mCameraContext.getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing())
                == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            updateTorchSetting(false);
        }
        // Marks video settings as overridden; the stopped and cancelled tasks set it back to 0.
        mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 1);

        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            startMultiMicZoomFocus();
        }

        mSessionController.prepareStartRecording(mRecordingInfo);
    }

    /**
     * Writes flip mode only when the facing changed since the session started and SAVE_AS_FLIPPED
     * is not 1. Example: started on facing 0, now on facing 1 with flip 0, so the mapping of 0 is
     * applied.
     */
    private void resetFlipMode() {
        int facing = mCameraSettings.getCameraFacing();
        int flip = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);

        if (mSessionController.getInitialFacing() == facing || flip == 1) {
            return;
        }

        mEngine.applySettings(settings -> applyFlipMode(facing, flip, settings));
    }

    /**
     * Called from several stop and cancel paths to forget zoom values saved by switchFacing.
     */
    private void resetPreviousZoomValues() {
        mPreviousBackZoomValue = 1000;
        mPreviousFrontZoomValue = 1000;
        mIsPreviousBackZoomValueSaved = false;
    }

    /**
     * Does nothing unless updateTorchSetting replaced a BACK_TORCH value of 1 during this
     * recording.
     */
    private void restoreTorchSetting() {
        if (mRestoreAutoTorchRequired) {
            mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 1);
            mRestoreAutoTorchRequired = false;
        }
    }

    /**
     * Called from switchFacing before the shooting mode changes, so facing is still the old one:
     * on facing 0 it writes the saved front value, otherwise the saved back value, which is the
     * value for the facing being switched to.
     */
    private void restoreZoomValue() {
        if (mCameraSettings.getCameraFacing() == 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mPreviousFrontZoomValue);
        } else {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mPreviousBackZoomValue);
        }
    }

    private void saveUsbVideo() {
        String thumbnailFilePath = null;
        List<Uri> savedMediaUriList = new ArrayList<>();
        // The session controller returns the file paths written to USB storage.
        List<String> registeredVideos = mSessionController.saveUsbVideo();

        // Each path becomes a content URI; the last path is used as the thumbnail source, and the
        // last URI is the one left in the content data.
        for (String path : registeredVideos) {
            thumbnailFilePath = path;
            Uri contentUri = null;
            // With the OTG media provider feature the file is inserted with its size and
            // modification time; otherwise FileProvider builds a URI with the authority
            // packageName + ".FileProvider".
            if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                File file = new File(path);
                contentUri = DatabaseUtil.insertToSecOtgDb(mCameraContext.getApplicationContext(), path, file.length(), file.lastModified());
            } else {
                contentUri = FileProvider.getUriForFile(mCameraContext.getApplicationContext(),
                        mCameraContext.getApplicationContext().getPackageName() + ".FileProvider", new File(path));
            }

            Log.i(TAG, "saveUsbVideo URI : " + contentUri);
            savedMediaUriList.add(contentUri);
            mContentDataUpdater.setFileUri(contentUri);
        }

        // A null path, when no file was registered, still reaches updateVideoThumbnail, which then
        // stores a null thumbnail if none can be read.
        updateVideoThumbnail(thumbnailFilePath);

        mEngine.postToUiThread(() -> dispatchUsbVideoSaved(savedMediaUriList));
    }

    private void saveVideo() {
        // Previous content data is cleared before either save path fills it again.
        mEngine.clearLastContentData();

        // Storage 2 is USB, which has its own save path and dispatch.
        if (mSessionController.getRecordingStorage() == 2) {
            saveUsbVideo();
            return;
        }

        List<Uri> savedMediaUriList = new ArrayList<>();
        String thumbnailFilePath = null;

        // When attach mode supplied a URI nothing is registered: the URI list stays empty and the
        // path stays null, so updateVideoThumbnail reads the file through the URI instead.
        if (!isRequestedFileUriForAttachMode()) {

            boolean needUpdateGallery = mCameraSettings.isAttachVideoMode() || mCameraContext.getShootingModeFeature().isElreVioPictureSupported();
            // needUpdateGallery is true in attach-video mode or when ElreVio is supported. The
            // first pair feeds both the thumbnail path and the last content data, so registerVideo
            // must return at least one entry here.
            List<Pair<Uri, Uri>> registeredVideos = mSessionController.registerVideo(needUpdateGallery);
            thumbnailFilePath = RecordingUtil.getFileNameFromUri(mCameraContext.getApplicationContext(), (Uri) registeredVideos.get(0).first);
            updateLastContentData(registeredVideos.get(0));
            // URIs are dispatched in reverse registration order; for example registered [a, b, c]
            // are sent as [c, b, a].
            for (int i = registeredVideos.size() - 1; i >= 0; --i) {
                savedMediaUriList.add((Uri) registeredVideos.get(i).first);
            }
        }

        updateVideoThumbnail(thumbnailFilePath);

        mEngine.postToUiThread(() -> dispatchVideoSaved(savedMediaUriList));
    }

    /**
     * Wraps applyEffectRecordingHint in an applySettings lambda; set on effect starts and cleared
     * on effect stops and cancels.
     */
    private void setEffectRecordingHint(boolean flag) {
        mEngine.applySettings(settings -> applyEffectRecordingHint(flag, settings));
    }

    /**
     * Facing 0 stores into the back slot and marks it saved; any other facing stores into the
     * front slot without touching the saved flag.
     */
    private void setPreviousZoomValue(int facing, int value) {
        if (facing == 0) {
            mPreviousBackZoomValue = value;
            mIsPreviousBackZoomValueSaved = true;
        } else {
            mPreviousFrontZoomValue = value;
        }
    }

    /**
     * Maps the overheat level to an ssrmHintLevel value; level 0 is written on stop, cancel and
     * deinitialize to reset it.
     */
    private void setRecordingOverheatLevel(int level) {
        Log.i(TAG, "setRecordingOverheatLevel : " + level);
        mEngine.applySettings(MakerPublicKey.ssrmHintLevel, MakerParameter.getSsrmHintLevel(level));
    }

    /**
     * Blocks when Util.isGoogleCastConnected or Util.isWifiDisplayConnected reports a connection,
     * or else when an external display is connected, and in both cases only if needDialog is true.
     * The external display text includes the resolution's short string and this branch writes no
     * log.
     */
    private boolean showCameraDialogWithGoogleWifiHdmi(boolean needDialog, Resolution recordingResolution, String restrictionLog) {
        if (Util.isGoogleCastConnected(mCameraContext.getContext()) || Util.isWifiDisplayConnected(mCameraContext.getContext())) {
            if (needDialog) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RECORDING_IN_SMART_VIEW_DLG, "", mCameraContext.getApplicationContext().getString(AppResources.string.smart_view_recording_restriction_new));
                Log.w(TAG, restrictionLog);
                return true;
            }
        } else if (Util.isExternalDisplayConnected(mCameraContext.getContext())) {
            if (needDialog) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RECORDING_IN_SMART_VIEW_DLG, "", mCameraContext.getApplicationContext().getString(AppResources.string.smart_view_recording_restriction_hdmi, CameraResolution.getVideoSizeShortString(mCameraContext.getContext(), recordingResolution)));
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the message from the mode's title, looked up through its command id in
     * CommandResourceMap; returns true only when the dialog was shown.
     */
    private boolean showCameraDialogWithSmartView(boolean needDialog, int modeId, String restrictionLog) {
        if (needDialog) {
            if (Util.isSmartViewConnected(mCameraContext.getContext())) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RECORDING_IN_SMART_VIEW_DLG, "", mCameraContext.getApplicationContext().getString(AppResources.string.super_slow_motion_cant_use_ps_while_using_smart_view, mCameraContext.getApplicationContext().getString(CommandResourceMap.getResource(CameraShootingMode.getCommandId(modeId)).getTitleRes())));
                Log.w(TAG, restrictionLog);
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the existing toast by replacing its text and duration, otherwise creates one with the
     * application context.
     */
    private void showStorageToast(String message, int duration) {
        if (mStorageToast == null) {
            mStorageToast = Toast.makeText(mCameraContext.getApplicationContext(), message, duration);
        } else {
            mStorageToast.setText(message);
            mStorageToast.setDuration(duration);
        }
        mStorageToast.show();
    }

    /**
     * Queues a full close, reopen and preview restart for cameraId; switchRecordingCamera puts a
     * pause before it and an optional resume after it. The final START_VIDEO_PREVIEW reads
     * mRecordingInfo, so a start must have created it.
     */
    private void switchCameraWhileRecording(CameraId cameraId) {
        mEngine.addRequest(RequestId.STOP_PREVIEW, true);
        mEngine.addRequest(RequestId.CLOSE_CAMERA, mCameraSettings.getCameraId());
        mEngine.addRequest(RequestId.PREPARE_SWITCH_CAMERA, cameraId);
        mEngine.addRequest(RequestId.OPEN_CAMERA, cameraId);
        mEngine.addRequest(RequestId.STOP_PREVIEW, true);
        mEngine.addRequest(RequestId.START_CONNECTING_MAKER);
        mEngine.addRequest(RequestId.INITIALIZE_MAKER, 1);

        // WAIT_PREVIEW_SURFACE is queued here only when the engine cannot add preview surfaces;
        // otherwise connectMakerRequest queues it after CONNECT_MAKER.
        if (!mEngine.isSupportAddPreviewSurface()) {
            mEngine.addRequest(RequestId.WAIT_PREVIEW_SURFACE);
        }
        // The preview surface is sized from the camcorder resolution stored for the new camera id,
        // not from the current one.
        mEngine.addRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE, Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId)));
        mEngine.addRequest(RequestId.PREPARE_VIDEO_MAKER);
        connectMakerRequest();
        mEngine.addRequest(RequestId.PREPARE_START_PREVIEW, false);
        mEngine.addRequest(RequestId.START_PREVIEW);
        mEngine.addRequest(RequestId.NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, false);
        mEngine.addRequest(RequestId.START_VIDEO_PREVIEW, mRecordingInfo.getOrientation());
    }

    /**
     * first goes to setContentSecMpUri and second to setContentMpUri; the file name for the
     * content data is derived from first.
     */
    private void updateLastContentData(Pair<Uri, Uri> mediaUris) {
        mContentDataUpdater.setContentSecMpUri(mediaUris.first);
        mContentDataUpdater.setContentMpUri(mediaUris.second);
        mContentDataUpdater.updateLastContentData(null,
                RecordingUtil.getFileNameFromUri(mCameraContext.getApplicationContext(), mediaUris.first),
                0L, getThumbnailOrientation(), ContentData.Type.VIDEO, 0);
    }

    private void updateTorchSetting(boolean isQuickTakeRecording) {
        if (isQuickTakeRecording) {
            // Quick-take path acts only while QUICK_TAKE_RECORDING_STATUS is 0: BACK_FLASH 2 gives
            // QUICK_TAKE_RECORDING_TORCH 2, BACK_FLASH 1 gives 2 when the light condition needs
            // auto flash, and anything else gives 0. The light condition is read only for
            // BACK_FLASH 1.
            if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0) {
                if (mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 2
                        || (mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 1
                        && mEngine.isAutoFlashRequired(mRecordingInfo.getLightCondition()))) {
                    mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 2);
                } else {
                    mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 0);
                }
            }
        } else {
            // Normal path: a BACK_TORCH of 1 is resolved to 2 or 0 from the light condition and
            // flagged for restoreTorchSetting. For example 1 in low light becomes 2 and goes back
            // to 1 on stop. In this branch the resulting value is pushed to the AE/AF manager
            // whether or not it changed.
            boolean torchOnRequired = mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1;
            if (torchOnRequired) {
                mRestoreAutoTorchRequired = true;
                if (mEngine.isAutoFlashRequired(mRecordingInfo.getLightCondition())) {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 2);
                } else {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
                }
            }
            mAeAfManager.setTorchFlashMode(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));
        }
    }

    private void updateVideoThumbnail(String lastVideoPath) {
        Log.i(TAG, "updateVideoThumbnail : start");
        Bitmap thumbnail;
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        // For anamorphic recording the thumbnail size is derived from the adjusted resolution
        // instead of the camcorder setting.
        if (isAnamorphicLensAvailable(mCameraSettings.getCameraFacing(), resolution)) {
            resolution = getAnamorphicResolution(resolution);
        }
        Size reqSize = RecordingUtil.getThumbnailSize(resolution);

        FileDescriptor fd = null;
        ParcelFileDescriptor videoFileDescriptor = null;
        // For an attach-mode URI the file is opened read-write to get a descriptor; an IOException
        // or a null result leaves fd null and is only logged.
        if (isRequestedFileUriForAttachMode()) {
            try {
                videoFileDescriptor = mCameraContext.getContext().getContentResolver().openFileDescriptor(mCameraContext.getAttachModeManager().getRequestedSaveUri(), "rw");
                fd = videoFileDescriptor.getFileDescriptor();
            } catch (IOException | NullPointerException e) {
                Log.e(TAG, "updateVideoThumbnail : Exception");
            }
        }

        // Depending on the save path either the file path or the descriptor is null; both are
        // passed along with the recording orientation.
        thumbnail = ImageUtils.getVideoThumbnail(lastVideoPath, fd, reqSize.getWidth(), reqSize.getHeight(), mSessionController.getRecordingOrientation());
        // The descriptor is closed right after the bitmap is read; a failure to close is only
        // logged.
        if (videoFileDescriptor != null) {
            try {
                videoFileDescriptor.close();
            } catch (IOException e) {
                Log.e(TAG, "updateVideoThumbnail : close Exception");
            }
        }
        // Thumbnail and orientation are stored even when the bitmap is null; only a non-null
        // bitmap goes to processThumbnail.
        mContentDataUpdater.setThumbnail(thumbnail);
        mContentDataUpdater.setOrientation(getThumbnailOrientation());

        if (thumbnail != null) {
            mEngine.processThumbnail(thumbnail, 0);
        } else {
            Log.w(TAG, "video thumbnail is not updated because bitmap is null");
        }
        Log.i(TAG, "updateVideoThumbnail : end");
    }

    @Override
    public void initialize() {
        // Registers for the seamless zoom limit and overheat actions handled by
        // mLocalBroadcastReceiver, and becomes the preferred audio input listener; deinitialize
        // undoes both.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM");
        localIntentFilter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, localIntentFilter);
        mCameraContext.getCameraAudioManager().setPreferredDeviceChangeListener(this);
    }

    @Override
    public void startAudioMonitor() {
        // Refreshes the capture orientation before the multi-mic controller is prepared with it
        // and the engine's zoom range.
        mEngine.updateOrientationForCapture(false);
        mCameraContext.getCameraAudioManager().prepareMultiMicController(mEngine.getOrientationForCapture(),
                new Range<>(mEngine.getMinZoomLevel(), mEngine.getMaxZoomLevel()));
        mCameraContext.getCameraAudioManager().startAudioMonitor();
    }

    @Override
    public void stopAudioMonitor() {
        mCameraContext.getCameraAudioManager().stopAudioMonitor();
    }

    @Override
    public void prepareRecording() {
        // Nothing is prepared unless the camera is running.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "prepareRecording: Camera is not running");
            return;
        }

        // Outside mode 42 the video metadata callback is turned on; onVideoMetadataChanged turns
        // it off again once the state is STARTING, and deinitialize turns it off as well.
        if (!mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)) {
            mCallbackManager.setVideoMetadataInfoListener(this);
            mCallbackManager.enableVideoMetadataInfoCallback(true);
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            mCallbackManager.setQuickTakePreviewAnimationListener(this);
        }

        // On low-performance stabilisation hardware the stabilisation mode is written before the
        // session prepares.
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_VDIS_LOW_PERFORMANCE)) {
            mEngine.applySettings(settings -> applyVideoStabilisationSetting(settings));
        }
        mSessionController.prepareRecording();
    }

    @Override
    public void prepareVideoRecording() {
        Log.i(TAG, "prepareVideoRecording");
        // First step of the state flow: PREPARING until onMediaRecorderPrepared moves to PREPARED.
        changeRecordingState(RecordingManager.RecordingState.PREPARING);
        mEngine.addRequest(RequestId.PREPARE_MEDIA_RECORDER);
    }

    @Override
    public void prepareSwitchMultiCamera(CameraId multiCameraId) {
        mSessionController.prepareSwitchMultiCamera(multiCameraId);
    }

    @Override
    public void retryAttachVideoRecording() {
        Log.i(TAG, "retryAttachVideoRecording");
        // Reapplies the torch mode from BACK_TORCH before preparing the recorder again.
        mAeAfManager.setTorchFlashMode(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));

        prepareVideoRecording();
    }

    /**
     * The session frame rate is the upper bound of getRecordingFpsRange; for example a range of
     * [24, 60] gives 60.
     */
    @Override
    public Surface createRecordingSession(CameraId cameraId, Resolution recResolution, boolean isQuickTakeRect) {
        return mSessionController.createRecordingSession(cameraId, recResolution,
                getRecordingFpsRange(mEngine.getCapability(cameraId), recResolution).getUpper(), isQuickTakeRect);
    }

    @Override
    public Surface createRecordingSessionSubTrackSurface(CameraId id, Size videoSize) {
        return mSessionController.createRecordingSessionSubTrackSurface(id, videoSize);
    }

    @Override
    public Surface createDepthMapSurface(CameraId id, Size videoSize) {
        return mSessionController.createDepthMapSurface(id, videoSize);
    }

    @Override
    public Surface createMetadataSurface(CameraId id, Size videoSize) {
        return mSessionController.createMetadataSurface(id, videoSize);
    }

    @Override
    public void startRecording() {
        mSessionController.startRecording();
    }

    @Override
    public void deinitialize() {
        // Undoes initialize: unregisters the receiver, drops the audio device listener and,
        // outside mode 42, the metadata callback.
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mCameraContext.getCameraAudioManager().setPreferredDeviceChangeListener(null);

        if (!mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)) {
            mCallbackManager.enableVideoMetadataInfoCallback(false);
            mCallbackManager.setVideoMetadataInfoListener(null);
        }
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        // Resets the overheat hint and seamless zoom before the media recorder release is queued.
        setRecordingOverheatLevel(0);
        mEngine.addRequest(RequestId.RELEASE_MEDIA_RECORDER);
    }

    @Override
    public void start() {
        // Storage volume events arrive on the main executor; stop() unregisters the callback in
        // its finally block, even if the rest of stop fails.
        mStorageManager.registerStorageVolumeCallback(mCameraContext.getApplicationContext().getMainExecutor(), mStorageVolumeCallback);
    }

    @Override
    public void stop() {
        try {
            // A prepared recorder that never started is released, unless a release request is
            // already queued.
            if ((getRecordingState() == RecordingManager.RecordingState.PREPARED) &&
                    !mEngine.isRequested(RequestId.RELEASE_MEDIA_RECORDER)) {
                mEngine.addRequest(RequestId.RELEASE_MEDIA_RECORDER);
            } else {
                // During a facing switch the recording is stopped and the recorder released.
                if (getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                    stopVideoRecording();
                    mEngine.addRequest(RequestId.RELEASE_MEDIA_RECORDER);
                }

                // A quick-take recording left running without an active shooting mode is
                // abandoned: override cleared, shooting mode 0 selected and the info cleared.
                if (mCameraSettings.isQuickTakeRecordingRunning() && !mCameraContext.isShootingModeActivated()) {
                    mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
                    mCameraContext.changeShootingMode(0, false);
                    clearRecordingInfo();
                }
            }
            cancelStorageToast();
        } finally {
            mStorageManager.unregisterStorageVolumeCallback(mStorageVolumeCallback);
        }
    }

    @Override
    public void clearRecordingSessions() {
        mSessionController.clearSessions();
        // Back to PREPARING, so getAvailableRecordingTimeInSecond returns -1 until the recorder is
        // prepared again.
        changeRecordingState(RecordingManager.RecordingState.PREPARING);
    }

    @Override
    public void closeFileDescriptors() {
        mSessionController.closeFileDescriptors();
    }

    @Override
    public void prepareQuickTakeRecording() {
        // Info is created before the torch update, since the quick-take torch rule can read its
        // light condition; it lives until finalizeQuickTakeRecording.
        mRecordingInfo = mEngine.createRecordingInfo();
        updateTorchSetting(true);
    }

    @Override
    public void finalizeQuickTakeRecording() {
        // Quick-take info survives the stop and cancel tasks, so it is cleared here instead.
        clearRecordingInfo();
    }

    @Override
    public void startHdrBrightnessChecker() {
        mHdrBrightnessChecker.start();
    }

    @Override
    public void stopHdrBrightnessChecker() {
        mHdrBrightnessChecker.stop();
    }

    @Override
    public void startCleanupFileHandlerThread() {
        mSessionController.startCleanupFileHandlerThread();
    }

    @Override
    public void stopCleanupFileHandlerThread() {
        mSessionController.stopCleanupFileHandlerThread();
    }

    @Override
    public void startAfTrigger() {
        mAeAfManager.startAeAfTriggerForRecording();
    }

    @Override
    public void resetAfTrigger() {
        mAeAfManager.resetAeAfTriggerForRecording();
    }

    @Override
    public void enableSuperSlowMotionAutoDetect(boolean isEnable, int slowmotionSpeed, Rect detectionArea, Rect detectionAreaOutFocus) {
        mSuperSlowMotionRecordingManager.enableSuperSlowMotionAutoDetect(isEnable, slowmotionSpeed, detectionArea, detectionAreaOutFocus);
    }

    @Override
    public void notifyCancelSuperSlowMotionCompleted() {
        mSuperSlowMotionRecordingManager.notifyCancelSuperSlowMotionCompleted();
    }

    @Override
    public void notifyStopCalneliaRecordingComplete() {
        // Signals the engine request that stopCalneLiaRecording queued when not stopped by the
        // back key.
        mEngine.notifyRequest(RequestId.SET_CALNELIA_RECORDING_STOP_TRIGGER);
    }

    @Override
    public void startElreVioRecording() {
        CaptureTrace.trace(CaptureTracePoint.START_RECORDING);
        changeRecordingState(RecordingManager.RecordingState.STARTING);
        // Same preparation as a normal start, so the single-take request below carries dynamic
        // shot info from the new mRecordingInfo.
        prepareStartRecording();
        mEngine.addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        mEngine.addRequest(RequestId.START_SINGLE_TAKE_VIDEO, mRecordingInfo.getDynamicShotInfo());
    }

    @Override
    public void startSlowMotionRecording() {
        Log.v(TAG, "startSlowMotionRecording");
        CaptureTrace.trace(CaptureTracePoint.START_RECORDING);
        changeRecordingState(RecordingManager.RecordingState.STARTING);
        prepareStartRecording();
        // Any FOCUS_MODE that does not map to AF mode 1 is replaced with 3 before the mapped AF
        // mode is written; stopSlowMotionVideoRecording later sets FOCUS_MODE to 4.
        if (MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)) != 1) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 3);
        }
        mEngine.applySettings(settings -> applySlowMotionFocusMode(settings));
        mEngine.addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        mEngine.addRequest(RequestId.START_VIDEO_RECORDING);
    }

    @Override
    public void startSuperSlowMotionRecording(int videoSpeed) {
        Log.v(TAG, "startSuperSlowMotionRecording");
        CaptureTrace.trace(CaptureTracePoint.START_RECORDING);
        // No state change, sound or torch step here: the info is created and handed to the
        // session, and the super slow motion manager runs the actual start.
        mRecordingInfo = mEngine.createRecordingInfo();
        mSessionController.prepareStartRecording(mRecordingInfo);
        mSuperSlowMotionRecordingManager.startSuperSlowMotionRecording(videoSpeed);
    }

    @Override
    public void startVideoRecording() {
        CaptureTrace.trace(CaptureTracePoint.START_RECORDING);
        changeRecordingState(RecordingManager.RecordingState.STARTING);
        // Quick-take reuses its prepared info; any other start creates a new one.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            prepareStartQuickTakeRecording();
        } else {
            prepareStartRecording();
        }
        mEngine.addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);

        // Preview choice: a multi recorder or ElreVio uses START_MULTI_VIDEO_PREVIEW; with an
        // effect processor active no video preview request is queued and the effect hint is set
        // instead.
        if (mCameraContext.isMultiMediaRecorderRequired() || mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.addRequest(RequestId.START_MULTI_VIDEO_PREVIEW, mRecordingInfo.getOrientation());
        } else if (!mEngine.isEffectProcessorActivated() && !mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.addRequest(RequestId.START_VIDEO_PREVIEW, mRecordingInfo.getOrientation());
        }

        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(true);
        }
        // START_VIDEO_RECORDING is queued last, after the prepared notification and the preview
        // request.
        mEngine.addRequest(RequestId.START_VIDEO_RECORDING);
    }

    @Override
    public void startBackgroundRecording() {
        // Background recording uses its own session preparation and the current capture
        // orientation, not mRecordingInfo.
        changeRecordingState(RecordingManager.RecordingState.STARTING);
        prepareStartBackgroundRecording();
        mEngine.addRequest(RequestId.START_VIDEO_PREVIEW, mEngine.getOrientationForCapture());
        mEngine.addRequest(RequestId.START_BACKGROUND_RECORDING);
    }

    @Override
    public void startMultiMicZoomFocus() {
        // Orientation is read on the calling thread, so mRecordingInfo must exist; the audio setup
        // itself runs on the background handler.
        int sensorRotation = mRecordingInfo.getOrientation();
        mCameraContext.getBackgroundHandler().post(() -> runStartMultiMicZoomFocus(sensorRotation));
    }

    @Override
    public void pauseRecording() {
        // Delegates to the session controller without touching mRecordingState;
        // pauseVideoRecording is the engine-request path.
        mSessionController.pauseRecording();
    }

    @Override
    public void pauseVideoRecording() {
        // PAUSING until onRecordingPaused sets PAUSED; the false argument distinguishes it from
        // the pauses queued during camera and facing switches.
        changeRecordingState(RecordingManager.RecordingState.PAUSING);
        mEngine.addRequest(RequestId.PAUSE_VIDEO_RECORDING, false);
    }

    @Override
    public void resumeRecording() {
        // Delegates to the session controller; resumeVideoRecording is the engine-request path
        // with state tracking.
        mSessionController.resumeRecording();
    }

    @Override
    public void resumeVideoRecording() {
        // RESUMING until onRecordingResumed sets RECORDING.
        changeRecordingState(RecordingManager.RecordingState.RESUMING);
        mEngine.addRequest(RequestId.RESUME_VIDEO_RECORDING);
    }

    @Override
    public void stopVideoStream() {
        // Only restarts the normal preview; no recording state changes.
        mEngine.addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void stopRecording() {
        mSessionController.stopRecording();
    }

    @Override
    public void cancelRecording() {
        mSessionController.cancelRecording();
    }

    @Override
    public void stopVideoRecording() {
        CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
        changeRecordingState(RecordingManager.RecordingState.STOPPING);

        // Quick-take stop needs its prepare step ahead of STOP_VIDEO_RECORDING in the queue.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            mEngine.addRequest(RequestId.PREPARE_STOP_QUICK_TAKE_RECORDING);
        }
        mEngine.addRequest(RequestId.STOP_VIDEO_RECORDING);
        mEngine.addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);

        // Clears the effect hint bit set by startVideoRecording.
        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(false);
        }

        mEngine.addRequest(RequestId.START_PREVIEW);

        // Torch and saved zoom values go back to their pre-recording state while the stop requests
        // run.
        restoreTorchSetting();
        resetPreviousZoomValues();

        // Stopping on facing 1 without front wide support resets CAMERA_LENS_TYPE to the back lens
        // default value.
        if ((mCameraSettings.getCameraFacing() == 1)
                && !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_LENS_TYPE));
        }
    }

    @Override
    public void cancelVideoRecording(boolean stopPreview) {
        CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
        changeRecordingState(RecordingManager.RecordingState.CANCELLING);

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            mEngine.addRequest(RequestId.PREPARE_STOP_QUICK_TAKE_RECORDING);
        }
        mEngine.addRequest(RequestId.CANCEL_VIDEO_RECORDING);
        // With stopPreview the video preview is stopped (the multi preview for ElreVio); without
        // it only the stop trigger is queued.
        if (stopPreview) {
            if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
                mEngine.addRequest(RequestId.STOP_MULTI_VIDEO_PREVIEW);
            } else {
                mEngine.addRequest(RequestId.STOP_VIDEO_PREVIEW);
            }
        } else {
            mEngine.addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        }

        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(false);
        }

        // START_PREVIEW is not queued when the slow-motion low-performance feature is on.
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mEngine.addRequest(RequestId.START_PREVIEW);
        }

        restoreTorchSetting();
        resetPreviousZoomValues();

        // Quick-take cancels are logged with a detail chosen from the recorded time by
        // SaLogDetailConverter.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            SaLogUtil.sendSaLog((mCameraSettings.getCameraFacing() == 0)
                    ? SaLogEventId.BACK_START_QUICK_TAKE_RECORDING : SaLogEventId.FRONT_START_QUICK_TAKE_RECORDING,
                    SaLogDetailConverter.getDetailByRecordingTime(getTotalRecordingTimeInMs()).getId());
        }
    }

    @Override
    public void cancelElreVioRecording() {
        CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
        // ElreVio cancel queues only the single-take cancel, the stop trigger and a preview
        // restart; torch and zoom are not touched.
        changeRecordingState(RecordingManager.RecordingState.CANCELLING);
        mEngine.addRequest(RequestId.CANCEL_SINGLE_TAKE_VIDEO);
        mEngine.addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        mEngine.addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void switchRecordingCamera(CameraId cameraId) {
        int cameraType = 0;
        // BACK and FRONT map to lens type 0, BACK_TELE to 2, and any other id to 1.
        switch (cameraId) {
            case BACK:
            case FRONT:
                cameraType = 0;
                break;
            case BACK_TELE:
                cameraType = 2;
                break;
            default:
                cameraType = 1;
                break;
        }

        // Read before anything is queued, so a recording already paused stays paused after the
        // switch.
        boolean needResume = (getRecordingState() != RecordingManager.RecordingState.PAUSED);

        // A pending video snapshot blocks the switch before any setting changes.
        if (mEngine.isRequested(RequestId.TAKE_VIDEO_SNAPSHOT)) {
            Log.i(TAG, "switchRecordingCamera: return, video snapshot requested.");
            return;
        }

        mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, cameraType);
        mEngine.setCameraSwitchingWhileRecording(true);

        // Queue order is pause with true, the camera switch, then the optional resume.
        if (getRecordingState() != RecordingManager.RecordingState.PAUSED) {
            mEngine.addRequest(RequestId.PAUSE_VIDEO_RECORDING, true);
        }
        switchCameraWhileRecording(cameraId);

        if (needResume) {
            mEngine.addRequest(RequestId.RESUME_VIDEO_RECORDING);
        }
    }

    @Override
    public void stopSlowMotionVideoPreview() {
        // Stops only the video preview for slow motion, with the true argument.
        mEngine.addRequest(RequestId.STOP_VIDEO_PREVIEW, true);
    }

    @Override
    public void stopSlowMotionVideoRecording() {
        Log.i(TAG, "stopSlowMotionVideoRecording");
        CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
        // Unlike stopVideoRecording no START_PREVIEW or stop trigger is queued here.
        changeRecordingState(RecordingManager.RecordingState.STOPPING);
        mEngine.addRequest(RequestId.STOP_VIDEO_RECORDING);

        // FOCUS_MODE 4 is written before the mapped AF mode is applied, and palm detection is
        // turned back on after the start disabled it.
        mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 4);
        mEngine.applySettings(settings -> applyStopSlowMotionFocusMode(settings));
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }

        resetPreviousZoomValues();
        restoreTorchSetting();
    }

    @Override
    public void stopBackgroundRecording() {
        Log.i(TAG, "stopBackgroundRecording");
        // Only queues the stop and restores the torch; onBackgroundRecordingStopped finishes the
        // state change and notification.
        changeRecordingState(RecordingManager.RecordingState.STOPPING);
        mEngine.addRequest(RequestId.STOP_BACKGROUND_RECORDING);
        restoreTorchSetting();
    }

    @Override
    public void stopElreVioRecording() {
        Log.i(TAG, "stopElreVioRecording");
        CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
        // ElreVio stop resets saved zoom values but does not restore the torch.
        changeRecordingState(RecordingManager.RecordingState.STOPPING);

        mEngine.addRequest(RequestId.STOP_SINGLE_TAKE_VIDEO);

        mEngine.addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        mEngine.addRequest(RequestId.START_PREVIEW);

        resetPreviousZoomValues();
    }

    @Override
    public void cancelSuperSlowMotionRecording(boolean isForced) {
        Log.v(TAG, "cancelSuperSlowMotionRecording : forced(" + isForced + ")");
        mSuperSlowMotionRecordingManager.cancelSuperSlowMotionRecording(isForced);
    }

    @Override
    public void changeSuperSlowMotionRecordingFPS(boolean needSlow) {
        mSuperSlowMotionRecordingManager.changeSuperSlowMotionRecordingFPS(needSlow);
    }

    @Override
    public void stopCalneLiaRecording(boolean isBackKey) {
        // Back key: full stop with both preview requests queued directly. Otherwise the stop
        // trigger is queued ahead of the normal stopVideoRecording sequence, and
        // notifyStopCalneliaRecordingComplete signals it.
        if (isBackKey) {
            CaptureTrace.trace(CaptureTracePoint.STOP_RECORDING);
            changeRecordingState(RecordingManager.RecordingState.STOPPING);
            mEngine.addRequest(RequestId.STOP_VIDEO_RECORDING);
            mEngine.addRequest(RequestId.STOP_VIDEO_PREVIEW);
            mEngine.addRequest(RequestId.START_PREVIEW);

            restoreTorchSetting();

        } else {
            mEngine.addRequest(RequestId.SET_CALNELIA_RECORDING_STOP_TRIGGER);
            stopVideoRecording();
        }
    }

    @Override
    public void switchFacing(int nextShootingMode) {
        // Read before the state changes, so a recording already paused stays paused after the
        // switch.
        boolean needResume = getRecordingState() != RecordingManager.RecordingState.PAUSED;
        // Saves the current zoom into the slot for the current facing before anything changes.
        setPreviousZoomValue(mCameraSettings.getCameraFacing(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));

        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_RECORDING);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_RECORDING);
        }
        changeRecordingState(RecordingManager.RecordingState.SWITCHING_FACING);

        // Queue order is pause with true, shooting mode change, video preview restart, then pause
        // with false; onRecordingPaused sees SWITCHING_FACING and tells the session to switch
        // facing.
        mEngine.addRequest(RequestId.PAUSE_VIDEO_RECORDING, true);

        // Saved zoom is written back only on devices with the front wide camera feature.
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            restoreZoomValue();
        }
        mCameraContext.changeShootingMode(nextShootingMode, true);
        mEngine.addRequest(RequestId.START_VIDEO_PREVIEW, mRecordingInfo.getOrientation());
        mEngine.addRequest(RequestId.PAUSE_VIDEO_RECORDING, false);

        // Resumes only if the recording was not paused before; a configured delay of 0 queues no
        // WAIT.
        if (needResume) {
            if (ConfigHolder.getIntValue(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING) != 0) {
                mEngine.addRequest(RequestId.WAIT, ConfigHolder.getIntValue(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING));
            }
            mEngine.addRequest(RequestId.RESUME_VIDEO_RECORDING);
        }

        // Torch state is recomputed for the new facing, through the quick-take rule when
        // quick-take recording runs.
        updateTorchSetting(mCameraSettings.isQuickTakeRecordingRunning());
    }

    @Override
    public boolean isAudioRecordingDisabled() {
        // ElreVio modes report audio as enabled regardless of the session controller.
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            return false;
        }
        return mSessionController.isAudioRecordingDisabled();
    }

    @Override
    public boolean isStereoRecordingAvailable() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_STEREO_CAPTURE)
                && mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1;
    }

    @Override
    public boolean isStopBackgroundRecordingRequested() {
        return mIsStopBackgroundRecordingRequested;
    }

    @Override
    public boolean isRecordingAvailable(boolean needDialog) {
        // Any one of recording mode, recording support or quick-take support is enough to
        // continue.
        if (!mCameraContext.getShootingModeFeature().isRecordingMode()
                && !mCameraContext.getShootingModeFeature().isRecordingSupported()
                && !mCameraContext.getShootingModeFeature().isQuickTakeSupported()) {
            return false;
        }

        if (CallStateManager.isCalling(mCameraContext.getContext())) {
            Log.w(TAG, "Recording is not available - Calling.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "Recording is not available - Capturing.");
            return false;
        }

        if (!checkRestrictionPolicyForRecording(needDialog)) {
            Log.w(TAG, "Recording is not available - Restricted by recording policy");
            return false;
        }

        if (mCameraContext.getCameraAudioManager().isInputTypeChanging()) {
            Log.w(TAG, "Recording is not available - Changing input type is in progress.");
            return false;
        }

        if (!checkMediaResourceForRecording(needDialog)) {
            Log.w(TAG, "Recording is not available - Media resource is not available for recording.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "Recording is not available - Shooting mode is translating.");
            return false;
        }

        // The PREVIEWING and preview animation checks apply only when needDialog is true.
        if (needDialog) {
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w(TAG, "Recording is not available - current state is not PREVIEWING");
                return false;
            }

            if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
                Log.w(TAG, "Recording is not available - preview animation is running");
                return false;
            }
        }

        // Storage is checked last, after every other check has passed.
        if (!checkStorageForRecording(needDialog)) {
            Log.w(TAG, "Recording is not available - Storage is not available for recording.");
            return false;
        }
        return true;
    }

    @Override
    public boolean isRecordingTimeLimited() {
        return mSessionController.isMaxDurationLimited();
    }

    @Override
    public boolean isLogVideoAvailable() {
        // APV HLG and APV log capture both rule out plain log video.
        return !isApvHlgAvailable() && !isApvLogAvailable()
                && mCameraContext.getShootingModeFeature().isLogVideoSupported(mCameraSettings.getCameraFacing())
                && mCameraSettings.get(CameraSettings.Key.LOG_VIDEO) == 1;
    }

    @Override
    public boolean isHlgRecordingAvailable() {
        // APV HLG and APV log capture also rule out plain HLG recording, which needs HDR videos
        // set to 2.
        return !isApvHlgAvailable() && !isApvLogAvailable()
                && mCameraContext.getShootingModeFeature().isHlgRecordingSupported()
                && mCameraSettings.getHdrVideos() == 2;
    }

    @Override
    public boolean isHdr10PlusRecordingAvailable() {
        return mCameraContext.getShootingModeFeature().isHdr10PlusSupported()
                && mCameraSettings.getHdrVideos() == 1;
    }

    @Override
    public boolean isApvHlgAvailable() {
        // HLG and log APV differ by APV_CAPTURE_TYPE 0 or 1 and their indicator; both need APV set
        // to 1.
        return mCameraContext.getShootingModeFeature().isApvSupported()
                && mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_CAPTURE_TYPE) == 0
                && mCameraSettings.get(CameraSettings.Key.APV_HDR_INDICATOR) == 1
                && mCameraSettings.get(CameraSettings.Key.APV) == 1;
    }

    @Override
    public boolean isApvLogAvailable() {
        return mCameraContext.getShootingModeFeature().isApvSupported()
                && mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_CAPTURE_TYPE) == 1
                && mCameraSettings.get(CameraSettings.Key.APV_LOG_INDICATOR) == 1
                && mCameraSettings.get(CameraSettings.Key.APV) == 1;
    }

    @Override
    public boolean isStopRecordingAvailable() {
        return mSessionController.isStopRecordingAvailable();
    }

    @Override
    public boolean isSnapshotAvailable() {
        // Each check can veto: a snapshot needs RECORDING or PAUSED state, and stereo video, log
        // video, HDR10+, video bokeh, back body beauty type 1, anamorphic lens or an unsupported
        // effect recording all rule it out.
        if (!mCameraContext.getShootingModeFeature().isRecordingSnapshotSupported()) {
            return false;
        }

        if (mCameraSettings.isAttachVideoMode()) {
            return false;
        }

        if ((getRecordingState() != RecordingManager.RecordingState.RECORDING) &&
                (getRecordingState() != RecordingManager.RecordingState.PAUSED)) {
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.STEREO_VIDEO) == 1) {
            return false;
        }

        if (isLogVideoAvailable() || isApvLogAvailable()) {
            return false;
        }

        Resolution currentResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        int facing = mCameraSettings.getCameraFacing();

        if (!CameraResolution.getCamcorderSnapshotAvailableFeature(facing, currentResolution)) {
            return false;
        }

        if (mEngine.isEffectProcessorActivated() && !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_EFFECT_VIDEO_SNAPSHOT)) {
            return false;
        }

        if (isHdr10PlusRecordingAvailable()) {
            return false;
        }

        if (isVideoBokehEffectEnabled()) {
            return false;
        }

        if (facing == 0
                && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 1) {
            return false;
        }

        if (isAnamorphicLensAvailable(facing, currentResolution)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isAutoFlashEnabled() {
        // Returns the torch restore flag written by setRestoreTorchFlashMode.
        return mIsNeedToRestoreTorchSetting;
    }

    @Override
    public boolean is360RecordingAvailable() {
        return mCameraContext.getCameraAudioManager().isBluetoothLeMicAvailable();
    }

    @Override
    public boolean isRecordingControlAvailable() {
        // Controls are offered only in PREPARED, RECORDING or PAUSED; transitional states such as
        // STARTING or PAUSING do not count.
        return (mRecordingState == RecordingManager.RecordingState.PREPARED) || (mRecordingState == RecordingManager.RecordingState.RECORDING)
                || (mRecordingState == RecordingManager.RecordingState.PAUSED);
    }

    @Override
    public boolean isPauseRecordingAvailable() {
        // Pause needs both the session's stop availability and a control-available state.
        return mSessionController.isStopRecordingAvailable() && isRecordingControlAvailable();
    }

    @Override
    public boolean isPreviousBackZoomValueSaved() {
        return mIsPreviousBackZoomValueSaved;
    }

    @Override
    public boolean isBlockingRequestRequiredOnStopRecording() {
        // True only when the camera runs, quick-take recording runs, stabilisation is not 0, no
        // effect processor is active, no preview animation is needed and the capability supports
        // the animation callback.
        if (!mCameraContext.isRunning()) {
            return false;
        }

        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION) == 0) {
            return false;
        }

        if (mEngine.isEffectProcessorActivated()) {
            return false;
        }

        if (isPreviewAnimationRequiredOnStopQuickTakeRecording()) {
            return false;
        }

        return mEngine.getCapability().isQuickTakeRecordingAnimationCallbackSupported();
    }

    @Override
    public boolean isPreviewAnimationRequiredOnStopQuickTakeRecording() {
        // Without the animation callback a preview animation is needed. With it, one is needed
        // only when facing changed since the start and the current camera's photo and video aspect
        // ratios differ; this reads mRecordingInfo, so quick-take info must still exist.
        if (!mEngine.getCapability().isQuickTakeRecordingAnimationCallbackSupported()) {
            return true;
        }

        if (mRecordingInfo.getInitialFacing() != mCameraSettings.getCameraFacing()) {
            AspectRatio previewAspectRatio = Resolution.getResolution(mCameraSettings.getCameraResolution(mCameraSettings.getCameraId())).getAspectRatio();
            AspectRatio videoAspectRatio = Resolution.getResolution(mCameraSettings.getCamcorderResolution(mCameraSettings.getCameraId())).getAspectRatio();

            if (previewAspectRatio != videoAspectRatio) {
                return true;
            }
        }

        return false;
    }

    public boolean isVideoBokehEffectEnabled() {
        return mCameraContext.getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH;
    }

    @Override
    public boolean isEditablePortraitVideoSupported() {
        return isVideoBokehEffectEnabled() && mEngine.getCapability().isEditablePortraitVideoSupported();
    }

    @Override
    public boolean isRecordingInProgress() {
        // STARTING, STOPPING, CANCELLING and PREPARED do not count as in progress, so ticks in
        // those states are dropped.
        return (getRecordingState() == RecordingManager.RecordingState.RECORDING)
                || (getRecordingState() == RecordingManager.RecordingState.PAUSED)
                || (getRecordingState() == RecordingManager.RecordingState.PAUSING)
                || (getRecordingState() == RecordingManager.RecordingState.RESUMING)
                || (getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING);
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isSwitchFacingWhileRecordingSupported()) {
            return false;
        }

        if (mEngine.isEffectProcessorActivated()) {
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.STEREO_VIDEO) == 1) {
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
            return false;
        }

        // Support depends on the current camcorder resolution on the facing being switched to,
        // then on the session controller.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

        // the resolution must be supported on the facing being switched to
        if (mCameraSettings.getCameraFacing() == 0) {
            if (!CameraResolution.isSupportedFrontCamcorderResolutionFeature(resolution)) {
                return false;
            }

            // HDR10+ also needs the target facing to allow the resolution: 1 when switching from
            // facing 0, and 0 in the other branch.
            if (isHdr10PlusRecordingAvailable() && !CameraResolution.getCamcorderHdr10AvailableFeature(1, resolution)) {
                return false;
            }

        } else {
            if (!CameraResolution.isSupportedBackCamcorderResolutionFeature(resolution)) {
                return false;
            }

            if (isHdr10PlusRecordingAvailable() && !CameraResolution.getCamcorderHdr10AvailableFeature(0, resolution)) {
                return false;
            }
        }

        return mSessionController.isSwitchFacingWhileRecordingSupported();
    }

    @Override
    public boolean isRestoreAutoTorchRequired() {
        return mRestoreAutoTorchRequired;
    }

    @Override
    public int getRecordingOrientation() {
        return mSessionController.getRecordingOrientation();
    }

    @Override
    public RecordingManager.RecordingState getRecordingState() {
        return mRecordingState;
    }

    public void changeRecordingState(RecordingManager.RecordingState newState) {
        // Any state may replace any other; transitions are not checked here, only logged.
        Log.i(TAG, "changeRecordingState : " + mRecordingState.name() + " -> " + newState.name());
        mRecordingState = newState;
    }

    @Override
    public int getRecordingStorage() {
        return mSessionController.getRecordingStorage();
    }

    @Override
    public long getTotalRecordingTimeInMs() {
        return mSessionController.getTotalRecordingTimeInMs();
    }

    @Override
    public int getAvailableRecordingTimeInSecond() {
        // -1 means no prepared session; otherwise whole seconds, truncated, so 59999 ms gives 59.
        if ((getRecordingState() == RecordingManager.RecordingState.IDLE) ||
                (getRecordingState() == RecordingManager.RecordingState.PREPARING) ||
                mSessionController.isCleared()) {
            return -1;
        }
        return mSessionController.getAvailableRecordingTimeInMs() / 1000;
    }

    @Override
    public int getMaxRecordingTimeLimitInSecond() {
        // A -1 from the controller passes through unchanged; otherwise milliseconds are truncated
        // to seconds, so 600000 gives 600.
        if (mSessionController.getMaxRecordingTimeInMs() == -1) {
            return -1;
        }
        return mSessionController.getMaxRecordingTimeInMs() / 1000;
    }

    @Override
    public int getInitialRecordingFacing() {
        return mSessionController.getInitialFacing();
    }

    @Override
    public Resolution getAnamorphicResolution(Resolution originalResolution) {
        // With the preview-only anamorphic setting the recording keeps its original resolution.
        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY) == 1) {
            return originalResolution;
        }
        return CameraResolution.getAnamorphicResolution(originalResolution, mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE));
    }

    @Override
    public boolean isAnamorphicLensAvailable(int facing, Resolution videoResolution) {
        // Needs lens support for the facing, a non-zero ANAMORPHIC_LENS_TYPE and a resolution that
        // supports it.
        if (!mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(facing)) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) == 0) {
            return false;
        }

        return CameraResolution.isAnamorphicSupported(videoResolution);
    }

    @Override
    public int getBrightnessValue() {
        // Reads mRecordingInfo, so it is valid only while recording info exists.
        return mRecordingInfo.getBrightnessValue();
    }

    @Override
    public Range<Integer> getRecordingFpsRange(Capability capability, Resolution recordingResolution) {
        // Default range is the resolution's own min and max fps.
        Range<Integer> range = new Range<>(recordingResolution.getMinFps(), recordingResolution.getMaxFps());
        // With the auto fps feature, setting 1 takes the capability's range, and setting 2 takes
        // it only when the resolution's max fps is 30; a 30fps resolution gets the capability
        // range while a 60fps one keeps [min, max].
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FPS) == 1) {
                range = capability.getRecodingFpsRange(recordingResolution);
            } else if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FPS) == 2) {
                if (recordingResolution.getMaxFps() == 30) {
                    range = capability.getRecodingFpsRange(recordingResolution);
                }
            }
        }
        // Effect recording narrows whichever range was chosen through the capability, as the last
        // step.
        if (mEngine.isEffectProcessorActivated()) {
            return capability.getAvailableEffectRecordingFpsRange(range);
        }
        return range;
    }

    @Override
    public void registerEventListener(RecordingManager.RecordingManagerEventListener l) {
        Log.i(TAG, "registerEventListener : " + l);
        mRecordingManagerEventListener = l;
    }

    @Override
    public void unregisterEventListener() {
        Log.i(TAG, "unregisterEventListener");
        mRecordingManagerEventListener = null;
        // Unregistering also clears the torch restore flag, so isAutoFlashEnabled reads false
        // afterwards.
        mIsNeedToRestoreTorchSetting = false;
    }

    @Override
    public void releaseMediaRecorder() {
        // Clears the background stop flag before the recorder is released.
        mIsStopBackgroundRecordingRequested = false;
        mSessionController.releaseMediaRecorder();
    }

    @Override
    public void setFpsRange(Range<Integer> range) {
        mEngine.applySettings(MakerPublicKey.aeTargetFpsRange, range);
    }

    @Override
    public void setAutoFramingManualTrackingRegion(Point point, Rect rect) {
        mVideoAutoFramingManager.setAutoFramingManualTrackingRegion(point, rect,
                mCameraSettings.getCameraFacing() == 1);
    }

    @Override
    public void resetAutoFramingManualTrackingRegion() {
        mVideoAutoFramingManager.resetAutoFramingManualTrackingRegion();
    }

    @Override
    public void handleSuperSlowMotionFrcStarted() {
        mSuperSlowMotionRecordingManager.removeRecordSurface();
    }

    @Override
    public void onBackgroundRecordingStopped() {
        // The background stop flag is set before the state goes to IDLE and the UI notification is
        // posted.
        mIsStopBackgroundRecordingRequested = true;
        changeRecordingState(RecordingManager.RecordingState.IDLE);
        mCameraContext.getCameraAudioManager().abandonAudioFocus();
        notifyRecordingStatus(false);
        mEngine.postToUiThread(() -> runBackgroundRecordingStoppedTasks());
    }

    @Override
    public void onDbUpdatePrepared(ContentValues values) {
        // Skipped when no listener is registered.
        Optional.ofNullable(mRecordingManagerEventListener)
                .ifPresent(e -> dispatchDbUpdatePrepared(values, e));
    }

    @Override
    public void onError() {
        // Errors while cancelling are ignored; otherwise -14 goes through handleRecordingError's
        // default case.
        if (getRecordingState() == RecordingManager.RecordingState.CANCELLING) {
            Log.e(TAG, "onError - MEDIA_RECORDER_ERROR_UNKNOWN ignored : cancel recording is in progress.");
            return;
        }

        handleRecordingError(-14);
    }

    @Override
    public void onLensChangeWhileEffectRecording() {
        Log.d(TAG, "onLensChangeWhileEffectRecording");
        // Rebuilds the recording session for the current camera at the effect-adjusted resolution
        // and its fps upper bound, then restarts effect recording on it.
        if (mEngine.isEffectProcessorActivated()) {
            int facing = mCameraSettings.getCameraFacing(mCameraSettings.getCameraId());
            Resolution recordingResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

            if (mEngine.getRecordingManager().isAnamorphicLensAvailable(facing, recordingResolution)) {
                recordingResolution = mEngine.getRecordingManager().getAnamorphicResolution(recordingResolution);
            }

            // With video maker filter recording the surface is passed even if null; otherwise a
            // null surface skips startEffectRecording.
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                mEngine.startEffectRecording(mSessionController.createRecordingSession(mCameraSettings.getCameraId(),
                        recordingResolution, getRecordingFpsRange(mEngine.getCapability(mCameraSettings.getCameraId()), recordingResolution).getUpper(), true));

            } else {
                Surface videoSurface = mSessionController.createRecordingSession(mCameraSettings.getCameraId(), recordingResolution,
                        getRecordingFpsRange(mEngine.getCapability(mCameraSettings.getCameraId()), recordingResolution).getUpper(), true);
                if (videoSurface != null) {
                    mEngine.startEffectRecording(videoSurface);
                }
            }
        }
    }

    @Override
    public void onMediaRecorderPrepared() {
        // State is set before the UI notification is posted, so the listener sees PREPARED.
        changeRecordingState(RecordingManager.RecordingState.PREPARED);
        mEngine.postToUiThread(() -> notifyMediaRecorderPrepared());
    }

    @Override
    public void onMediaScanCompleted(String filePath, Uri contentUri) {
        // No new-video broadcast in attach mode with a caller URI, or when the camera is no longer
        // running.
        if (mCameraContext.isRunning() && !isRequestedFileUriForAttachMode()) {
            BroadcastUtil.sendNewVideoBroadcast(mCameraContext.getApplicationContext(), contentUri);
        }
    }

    @Override
    public void onNextOutputFileStarted() {
        // Toast first, then the finished file is saved and registered while the next file
        // continues recording.
        showStorageToast(mCameraContext.getApplicationContext().getString(AppResources.string.video_reach_4g_and_restart_recording, "4.29GB"), Toast.LENGTH_LONG);
        saveVideo();

        // With MODE_CUSTOM_SETTING 11 the slow-motion event detection is restarted for the new
        // file.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11) {
            mEngine.requestSlowMotionEventDetectRestart();
        }
    }

    @Override
    public void onPreferredAudioInputDeviceChanged(AudioDeviceInfo info) {
        mSessionController.setPreferredDevice(info);
    }

    @Override
    public void onQuickTakeStopAnimationFinished() {
        // Signals both ids because stopVideoRecording and cancelVideoRecording queue different
        // requests after the same PREPARE_STOP_QUICK_TAKE_RECORDING step.
        mEngine.notifyRequest(RequestId.STOP_VIDEO_RECORDING);
        mEngine.notifyRequest(RequestId.CANCEL_VIDEO_RECORDING);
    }

    @Override
    public void onRecordingCancelled() {
        // Engine-side cleanup runs first: audio focus, multi-mic, palm detection, flip mode,
        // seamless zoom and overheat hint. The state goes to IDLE before the UI work is posted.
        mCameraContext.getCameraAudioManager().abandonAudioFocus();

        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            mCameraContext.getCameraAudioManager().releaseMultiMicZoomFocus();
        }

        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }

        resetFlipMode();

        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        setRecordingOverheatLevel(0);

        changeRecordingState(RecordingManager.RecordingState.IDLE);
        notifyRecordingStatus(false);
        mEngine.postToUiThread(() -> runRecordingCancelledTasks());
    }

    @Override
    public void onRecordingFailed(int reason) {
        Log.i(TAG, "onRecordingFailed : " + reason);
        handleRecordingError(reason);
    }

    @Override
    public void onRecordingMaxDurationReached() {
        if (getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            // Forwarded only while RECORDING, and only when a listener exists.
            Optional.ofNullable(mRecordingManagerEventListener).ifPresent(e -> {
                e.onRecordingMaxDurationReached();
            });
        }
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        if (getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            // Forwarded only while RECORDING, and only when a listener exists.
            Optional.ofNullable(mRecordingManagerEventListener).ifPresent(e -> {
                e.onRecordingMaxFileSizeReached();
            });
        }
    }

    @Override
    public void onRecordingPaused(boolean isDualEncoderActive) {
        // A pause reported with the dual encoder active changes nothing here.
        if (isDualEncoderActive) {
            return;
        }

        // During a facing switch the session switches facing on the first pause, before the state
        // becomes PAUSED.
        if (getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            mSessionController.switchFacing();
        }

        changeRecordingState(RecordingManager.RecordingState.PAUSED);
        mEngine.postToUiThread(() -> runRecordingPausedNotify());
    }

    @Override
    public void onRecordingResumed() {
        // Also settles the switch flow: after a facing or camera switch the queued resume brings
        // the state back to RECORDING.
        changeRecordingState(RecordingManager.RecordingState.RECORDING);
        mEngine.postToUiThread(() -> runRecordingResumedNotify());
    }

    @Override
    public void onRecordingStarted() {
        // State is RECORDING before the posted tasks run, which runRecordingStartedTasks checks
        // again.
        changeRecordingState(RecordingManager.RecordingState.RECORDING);
        notifyRecordingStatus(true);
        mEngine.postToUiThread(() -> runRecordingStartedTasks());
    }

    @Override
    public void onRecordingStopped() {
        // Feedback is posted first, so sound and haptic do not wait for the file save below.
        mEngine.postToUiThread(() -> runRecordingStoppedFeedback());

        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            mCameraContext.getCameraAudioManager().releaseMultiMicZoomFocus();
        }

        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }

        // In attach mode a torch mode of 2 is turned off both before and after the save.
        if (mCameraSettings.isAttachMode() && mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            mAeAfManager.setTorchFlashMode(0);
        }
        // The file is saved before flip mode, seamless zoom and the overheat hint are reset, and
        // the state becomes IDLE only after saveVideo returns.
        saveVideo();
        resetFlipMode();
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        setRecordingOverheatLevel(0);

        if (mCameraSettings.isAttachMode() && mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            mAeAfManager.setTorchFlashMode(0);
        }
        changeRecordingState(RecordingManager.RecordingState.IDLE);
        notifyRecordingStatus(false);
        mEngine.postToUiThread(() -> runRecordingStoppedTasks());

        // Quick-take stops are logged with a detail chosen from the recorded time.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            SaLogUtil.sendSaLog((mCameraSettings.getCameraFacing() == 0)
                    ? SaLogEventId.BACK_START_QUICK_TAKE_RECORDING : SaLogEventId.FRONT_START_QUICK_TAKE_RECORDING,
                    SaLogDetailConverter.getDetailByRecordingTime(getTotalRecordingTimeInMs()).getId());
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long remainingTime) {
        // Ticks outside the in-progress states are dropped.
        if (!isRecordingInProgress()) {
            return;
        }

        RecordingManager.RecordingManagerEventListener listener = mRecordingManagerEventListener;

        if (listener != null) {
            listener.onRecordingTick(elapsedTime, remainingTime);
        }

        // Elapsed time 0 marks the first tick and sends a local debug broadcast.
        if (elapsedTime == 0) {
            DebugLogger.sendLocalBroadcast(mCameraContext.getApplicationContext(), "camera.action.RECORDING_START_TIMER_TICK");
        }

        // Compares whole seconds, so it matches on every tick within that second; only for the
        // seamless zoom camera with the feature on.
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && (elapsedTime / 1000) == ConfigHolder.getIntValue(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION)
                && (mCameraSettings.getCameraId() == CameraId.BACK_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
        }

        // The overheat hint is applied once elapsed seconds equal the low power threshold; the
        // receiver handles overheat changes after that second.
        if ((elapsedTime / 1000) == ConfigHolder.getIntValue(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE)) {
            setRecordingOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
        }
    }

    @Override
    public void onRecordingTrackStarted() {
        if (getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            Optional.ofNullable(mRecordingManagerEventListener).ifPresent(e -> {
                e.onRecordingTrackStarted();
            });
        }
    }

    @Override
    public void onSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        Optional.ofNullable(mRecordingManagerEventListener)
                .ifPresent(e -> dispatchSefUpdatePrepared(cameraId, sefDataHolder, e));
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.getElreVioSessionEventListener().onElreVioVideoSefUpdatePrepared(sefDataHolder);
        }
    }

    @Override
    public void onUsbStorageSavingProgress(int distCopyPercent) {
        if (getRecordingState() == RecordingManager.RecordingState.STOPPING) {
            Optional.ofNullable(mRecordingManagerEventListener)
                    .ifPresent(e -> dispatchUsbStorageSavingProgress(distCopyPercent, e));
        }
    }

    @Override
    public void onUsbStorageTooSlow() {
        if (getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            Optional.ofNullable(mRecordingManagerEventListener).ifPresent(e -> {
                e.onUsbStorageTooSlow();
            });
        }
    }

    @Override
    public void onVideoMetadataChanged(int info, VideoMetadataCallback.VideoMetadata metadata) {
        // The metadata callback is switched off on the first metadata received while STARTING,
        // outside mode 42; the metadata is still passed to the session.
        if (getRecordingState() == RecordingManager.RecordingState.STARTING
                && !mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)) {
            Log.d(TAG, "onVideoMetadataChanged: callback disabled");
            mCallbackManager.enableVideoMetadataInfoCallback(false);
            mCallbackManager.setVideoMetadataInfoListener(null);
        }

        mSessionController.setVideoMetadata(info, metadata);
    }

    @Override
    public void setMultiRecordingView(int index) {
        // Regions with weight 1 and weight 0, both on an empty rectangle.
        MeteringRectangle rect0 = MeteringRectangleFactory.create(RectFactory.create(0, 0, 0, 0), 0);
        MeteringRectangle rect1 = MeteringRectangleFactory.create(RectFactory.create(0, 0, 0, 0), 1);
        MeteringRectangle[] rearResetRegion = MeteringRectangleFactory.createArray(9);

        // Nine regions: the one at index gets weight 1 and the rest weight 0; an index outside
        // 0..8 leaves all of them at weight 0.
        for (int i = 0; i <= 8; i++) {
            rearResetRegion[i] = (i == index) ? rect1 : rect0;
        }

        mEngine.applySettings(settings -> applyMultiRecordingView(rearResetRegion, settings));
    }

    @Override
    public int getZoomValueByMultiRecordingLensType(int index) {
        float value;

        // Index 0 uses the minimum multi-recording digital zoom (from the sub camera on facing 1),
        // index 2 the configured tele level, and anything else 1000.
        switch (index) {
            case 0:
                Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
                if (mCameraSettings.getCameraFacing() == 1) {
                    value = mEngine.getCapability(CameraId.getSubCameraId(mCameraSettings.getCameraId())).getScalerAvailableMinDigitalZoom(ZoomType.MULTI_RECORDING, resolution);
                } else {
                    value = mEngine.getCapability().getScalerAvailableMinDigitalZoom(ZoomType.MULTI_RECORDING, resolution);
                }
                break;
            case 1:
                return 1000;
            case 2:
                value = ConfigHolder.getFloatValue(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL);
                break;
            default:
                return 1000;
        }

        // Zoom is returned scaled by 1000 and truncated; for example a tele level of 3.0 gives
        // 3000 and 0.55 gives 550.
        return (int) (value * 1000F);
    }

    @Override
    public void setRecordingMotionMode(int recordingMotionMode) {
        Log.i(TAG, "setRecordingMotionMode : value=" + recordingMotionMode);
        mEngine.applySettings(MakerPublicKey.recordingMotionMode, MakerParameter.getRecordingMotionMode(recordingMotionMode));
    }

    @Override
    public void setRecordingMotionSpeed(int recordingMotionSpeed) {
        Log.i(TAG, "setRecordingMotionSpeed : value=" + recordingMotionSpeed);
        mEngine.applySettings(MakerPublicKey.recordingMotionSpeed, MakerParameter.getRecordingMotionSpeed(recordingMotionSpeed));
    }

    @Override
    public void setRestoreAutoTorchRequired(boolean restoreAutoTorchRequired) {
        mRestoreAutoTorchRequired = restoreAutoTorchRequired;
    }

    @Override
    public void setRestoreTorchFlashMode(boolean autoFlashLightEnabled) {
        mIsNeedToRestoreTorchSetting = autoFlashLightEnabled;
    }

    /**
     * Handles the two actions registered in initialize; both act only while RECORDING and past a
     * configured number of seconds.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            String action = paramAnonymousIntent.getAction();
            if (action != null) {
                Log.d(TAG, "onReceive: action = " + action);
                if (action.equals("camera.action.OVERHEAT_LEVEL_CHANGED")) {
                    // Uses strictly greater than, so it covers the seconds after the tick in
                    // onRecordingTick has matched the same threshold.
                    if ((getRecordingState() == RecordingManager.RecordingState.RECORDING) &&
                            ((getTotalRecordingTimeInMs() / 1000) > ConfigHolder.getIntValue(
                                    CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE))) {
                        setRecordingOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
                    }
                } else if ((action.equals("camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM"))
                        && (getRecordingState() == RecordingManager.RecordingState.RECORDING)
                        && (getTotalRecordingTimeInMs() / 1000) > ConfigHolder.getIntValue(
                        CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION)
                        && (mCameraSettings.getCameraId() == CameraId.BACK_SEAMLESS_ZOOM)) {
                    // Applies the temperature result only on the seamless zoom camera after the
                    // configured time limit has passed.
                    disableSeamlessZoom(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
                }
            }
        }
    };

    /**
     * Registered in start() and unregistered in stop(); events are handled only while the camera
     * is running.
     */
    private final StorageManager.StorageVolumeCallback mStorageVolumeCallback = new StorageManager.StorageVolumeCallback() {
        @Override
        public void onStateChanged(StorageVolume storageVolume) {
            super.onStateChanged(storageVolume);
            if (mCameraContext.isRunning()) {
                // The subsystem and path are passed through StringEncryptor before being logged.
                Log.i(TAG, "onStateChanged : " + storageVolume.semGetSubSystem() + ", state : " + storageVolume.getState() + ", " +
                        StringEncryptor.encrypt(mCameraContext.getApplicationContext(), storageVolume.semGetSubSystem() + " - " + storageVolume.semGetPath()));
                // Only USB volumes matter: mounted is handled as attach and ejecting as detach;
                // other states are ignored.
                if ("usb".equals(storageVolume.semGetSubSystem())) {
                    if ("mounted".equals(storageVolume.getState())) {
                        handleUsbStorageAttached();
                    } else if ("ejecting".equals(storageVolume.getState())) {
                        handleUsbStorageDetached();
                    }
                }
            }
        }
    };
}
