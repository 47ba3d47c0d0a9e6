package com.sec.android.app.camera;

import app.camera.events.WidgetLifecycleObserver;
import camera.widget.WidgetThumbnailUpdater;
import account.service.MediaType2;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import logging.DebugLogger;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import trace.CaptureTrace;
import trace.CaptureTracePoint;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.service.NotificationService;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraGenericEventHandler implements Engine.GenericEventListener {

    private static final String TAG = "CameraGenericEventHandler";
    /**
     * Copy-on-write, so listeners can be added or removed while onFaceDetection is iterating. A
     * running dispatch keeps using the snapshot it started with.
     */
    private final List<CameraContext.FaceDetectionListener> mFaceDetectionListeners = new CopyOnWriteArrayList<>();
    private final Camera mCameraContext;
    private final EnumMap<CameraGenericEvent.EventId, CopyOnWriteArrayList<CameraGenericEvent.EventListener>>
            mListenerMap = new EnumMap(CameraGenericEvent.EventId.class);
    private final ContentObserver mBestPhotoContentObserver;
    /**
     * Set by the first onStartPreviewCompleted while running and cleared only by resetFlag(). It
     * gates the one-time entry work and shooting mode activation.
     */
    private boolean mIsFirstStartingPreviewCompleted;
    /**
     * Same one-shot rule for onStartPreviewRequested. It is also cleared only by resetFlag().
     */
    private boolean mIsFirstStartingPreviewRequested;
    private NotificationService mNotificationService;
    private CameraContext.PictureSavingEventListener mPictureSavingEventListener;

    public CameraGenericEventHandler(final Camera cameraContext) {
        mCameraContext = cameraContext;
        // Callbacks are delivered on the main handler. The observer is registered on the first
        // completed preview and unregistered in stop().
        mBestPhotoContentObserver = new ContentObserver(mCameraContext.getMainHandler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.d(TAG, "onChange: " + selfChange + ", uri : " + uri);
                String segment = uri.getLastPathSegment();
                try {
                    if (!mCameraContext.isRunning()) {
                        Log.w(TAG, "Ignored best photo content observer message because Camera is not running");
                        return;
                    }
                    // Refreshing is skipped while a capture or save is in progress. onPictureSaved
                    // updates the latest media itself once saving ends.
                    if (!mCameraContext.isCapturing() && !mCameraContext.getEngine().getCaptureManager().isPictureSaving()) {
                        // getLastPathSegment can return null, and that uri is ignored. Only
                        // segments containing "bestphoto" trigger a refresh.
                        if (segment != null && segment.contains("bestphoto")) {
                            Log.v(TAG, "Ready to query for best photo");
                            mCameraContext.updateLatestMedia();
                            mCameraContext.updateThumbnail();
                            sendGenericEvent(CameraGenericEvent.EventId.THUMBNAIL_UPDATE);
                        }
                    }
                } catch (SQLiteFullException e) {
                    Log.e(TAG, "Not enough space in database");
                    Toast.makeText(mCameraContext.getContext(), AppResources.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Every EventId gets an empty list here, so mListenerMap.get returns a list for any
        // EventId value. addListenerTo, removeListenerFrom and sendGenericEvent rely on this
        // instead of creating lists on demand.
        for (CameraGenericEvent.EventId event : CameraGenericEvent.EventId.values()) {
            mListenerMap.put(event, new CopyOnWriteArrayList<>());
        }
    }

    static void forwardFaceDetection(final Map<Integer, Rect> faceList,
                                             final boolean isAutoRotated,
                                             final CameraContext.FaceDetectionListener faceDetectionListener) {
        faceDetectionListener.onFaceDetection(faceList, isAutoRotated);
    }

    /**
     * @brief Forward the picture saved message to the listener
     * @param contentData             The content data
     * @param pictureSavingEventListener The listener
     */
    private static void forwardPictureSaved(final ContentData contentData,
                                            final CameraContext.PictureSavingEventListener pictureSavingEventListener) {
        pictureSavingEventListener.onPictureSaved(contentData);
    }

    /**
     * @brief Notify a generic event to the listener
     * @param eventId  The event id
     * @param listener The listener
     */
    private static void forwardGenericEvent(final CameraGenericEvent.EventId eventId,
                                            final CameraGenericEvent.EventListener listener) {
        listener.onGenericEvent(eventId);
    }

    /**
     * @brief Forward the thumbnail updated message to the listener
     * @param thumbnailBitmap The thumbnail bitmap
     * @param cameraFacing    The camera facing
     * @param fromRecording   The value of thumbnail updated from recording is true, or not is false;
     * @param watchServiceManager The watch service manager
     */
    private static void forwardThumbnailUpdated(final Bitmap thumbnailBitmap,
                                                final int cameraFacing,
                                                final boolean fromRecording,
                                                final WatchServiceManager watchServiceManager) {
        watchServiceManager.notifyThumbnailUpdated(thumbnailBitmap, cameraFacing, fromRecording);
    }

    /**
     * @brief Add the generic event listener to the listener map
     * @param listener The listener
     * @param eventId  The event id
     */
    private void addListenerTo(final CameraGenericEvent.EventListener listener,
                               final CameraGenericEvent.EventId eventId) {
        // Nothing checks for duplicates here. Registering the same listener twice for one event
        // delivers that event to it twice, unlike registerFaceDetectionListener.
        mListenerMap.get(eventId).add(listener);
    }

    /**
     * @brief Remove the generic event listener from the listener map
     * @param listener The listener
     * @param eventId  The event id
     */
    private void removeListenerFrom(final CameraGenericEvent.EventListener listener,
                                    final CameraGenericEvent.EventId eventId) {
        // CopyOnWriteArrayList.remove drops only the first occurrence. A listener added twice
        // needs two unregister calls for that event.
        mListenerMap.get(eventId).remove(listener);
    }

    /**
     * @brief Start the engine
     */
    private void startEngineInternal() {
        DebugLogger.logAction(mCameraContext.getApplicationContext(), "camera.action.CAMERA_START");
    }

    /**
     * @brief Send the generic event
     * @param eventId The event id
     */
    private void sendGenericEvent(final CameraGenericEvent.EventId eventId) {
        CopyOnWriteArrayList<CameraGenericEvent.EventListener> listenerList = mListenerMap.get(eventId);
        if (mListenerMap.get(eventId) == null) {
            throw new UnsupportedOperationException(
                    "sendGenericEvent : eventId " + eventId.toString() + " is not registered");
        }
        // Listeners are called in registration order on the calling thread. The list iterates a
        // snapshot, so a listener may register or unregister from inside onGenericEvent without a
        // ConcurrentModificationException.
        listenerList.forEach((listener) -> forwardGenericEvent(eventId, listener));
    }

    /**
     * @brief Clear the handler
     */
    public void clear() {
        mFaceDetectionListeners.clear();
        // After clear() the notification service is null until init() runs again.
        // onPictureProcessingStarted, onPictureProcessingCompleted, onStartPreviewCompleted and
        // stop() all dereference it, so none of them may run between clear() and init().
        mNotificationService = null;
    }

    /**
     * @brief Initialize the handler
     */
    public void init() {
        mNotificationService = new NotificationService();
    }

    /**
     * @brief Get the value of the first starting preview completed
     * @return the value of the first starting preview completed
     */
    public boolean isFirstStartingPreviewCompleted() {
        return mIsFirstStartingPreviewCompleted;
    }

    /**
     * @brief Called when the change preview surface size is requested
     */
    public void onChangePreviewSurfaceSizeRequested() {
        sendGenericEvent(CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT);
    }

    /**
     * @brief Called when the change shooting modes completed
     * @param isShootingModeInitCompleted the value of the shooting mode init completed
     */
    @Override
    public void onChangeShootingModeCompleted(final boolean isShootingModeInitCompleted) {
        TraceWrapper.traceBegin("onChangeShootingModeCompleted");
        Log.d(TAG, "onChangeShootingModeCompleted(" + isShootingModeInitCompleted + ") : start");

        // The provider is activated here only after the first preview has completed. Before that,
        // this call leaves it inactive.
        if (!mCameraContext.getShootingModeProvider().isActivated() && mIsFirstStartingPreviewCompleted) {
            mCameraContext.getShootingModeProvider().onActivate();
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
        // Camera info is not spoken in QR scanner mode (value 1), while quick setting tips are
        // shown, or during quick-take recording.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) != 1
                && !mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            if(!mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
                VoiceAssistantManager.speakCurrentCameraInfo(mCameraContext.getApplicationContext(),
                        mCameraContext.getShootingModeProvider().getCurrentShootingModeTitle(),
                        mCameraContext.getCameraSettings().getCameraFacing(),
                        isShootingModeInitCompleted);
            }
        }

        // The fun processor and its session are released only when leaving mode 42: the current
        // mode is not 42 but the previous one was. Entering or staying in mode 42 keeps them.
        if (!mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)
                && mCameraContext.getShootingModeProvider().isPreviousShootingModeId(42)) {
            mCameraContext.getEngine().destroyFunProcessor();
            mCameraContext.getEngine().closeFunCameraKitSession();
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onChangeShootingModeCompleted();
        Log.d(TAG, "onChangeShootingModeCompleted : end");

        if (!mCameraContext.getEngine().getRecordingManager().isRecordingControlAvailable() || isShootingModeInitCompleted) {
            CaptureTrace.mark(CaptureTracePoint.CHANGE_SHOOTING_MODE);
        }
        TraceWrapper.traceEnd();
    }

    /**
     * @brief Called when the create surface completed
     */
    @Override
    public void onCreateSurfaceCompleted() {
        Size fixedSurfaceSize = mCameraContext.getPreviewManager().getFixedSurfaceSize();
        // A width of 0 means there is no fixed surface size, so nothing is saved. The size is
        // stored as width "x" height; for example, 1080 by 2340 becomes "1080x2340".
        if (fixedSurfaceSize.getWidth() != 0 && !mCameraContext.getCameraSettings().isResizableMode() && !mCameraContext.getCameraSettings().isAttachMode()) {
            // The size is persisted only when KEEP_CAMERA_MODE is 1 or the current mode id is 0.
            // It is never persisted in resizable or attach mode.
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.KEEP_CAMERA_MODE) == 1) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), "last_fixed_surface_size",
                        fixedSurfaceSize.getWidth() + "x" + fixedSurfaceSize.getHeight());
            } else if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(0)) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), "last_fixed_surface_size",
                        fixedSurfaceSize.getWidth() + "x" + fixedSurfaceSize.getHeight());
            }
        }

        try {
            // Keeps the checked InvocationTargetException catch valid
            if (false) {
                throw (InvocationTargetException) null;
            }
            // Any exception from initializeLayerManagerView is logged and not rethrown to the engine.
            // For InvocationTargetException the cause is logged, otherwise the message.
            mCameraContext.initializeLayerManagerView();
        } catch (InvocationTargetException e) {
            Log.e(TAG,"Cause of InvocationTargetException in onCreateSurfaceCompleted: "+e.getCause());
        } catch (Exception e) {
            Log.e(TAG,"Exception in onCreateSurfaceCompleted: "+e.getMessage());
        }
    }

    /**
     * @brief Called when the engine event is required db update failed
     * @param updateType           The update type
     */
    @Override
    public void onDbUpdateFailed(final int updateType) {
        // Only update type 1 shows the low storage toast. Other types are ignored.
        if (updateType == 1) {
            Toast.makeText(mCameraContext.getContext(),
                    AppResources.string.low_database_storage_view_text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @brief The engine has been started.
     */
    @Override
    public void onEngineStarted() {
        // The app-in-app broadcast is skipped while the attach fragment is visible. The start
        // broadcast and camera info are always sent.
        if (!mCameraContext.isAttachFragmentVisible()) {
            BroadcastUtil.sendAppInAppBroadcast(mCameraContext);
        }
        BroadcastUtil.sendCameraStartBroadcast(mCameraContext, true, mCameraContext.getCameraSettings().isSecureCamera());
        BroadcastUtil.notifyCameraInfo(mCameraContext, "Camera_preview", true, mCameraContext.getCameraSettings().getCameraFacing());
    }

    /**
     * @brief The engine has been stopped.
     */
    @Override
    public void onEngineStopped() {
        DebugLogger.logAction(mCameraContext.getApplicationContext(), "camera.action.CAMERA_STOP");
        BroadcastUtil.sendCameraStartBroadcast(mCameraContext, false, mCameraContext.getCameraSettings().isSecureCamera());
        BroadcastUtil.notifyCameraInfo(mCameraContext, "Camera_preview", false, mCameraContext.getCameraSettings().getCameraFacing());
    }

    /**
     * @brief Called when the face detection completed
     * @param faceList        The face list
     * @param isAutoRotated A value of auto rotation is true, or not is false;
     */
    @Override
    public void onFaceDetection(final Map<Integer, Rect> faceList,
                                final boolean isAutoRotated) {
        // While the shutter timer runs, results are dropped. Listeners receive nothing, not an
        // empty map.
        if (mCameraContext.getEngine().getShutterTimerManager().isTimerRunning()) {
            return;
        }

        mFaceDetectionListeners.forEach((listener) -> CameraGenericEventHandler.forwardFaceDetection(faceList, isAutoRotated, listener));
    }

    /**
     * @brief Called when the picture processing completed
     */
    @Override
    public void onPictureProcessingCompleted() {
        mNotificationService.hideSavingNotification(MediaType2.PHOTO);
    }

    /**
     * @brief Called when the picture processing started
     */
    @Override
    public void onPictureProcessingStarted() {
        mNotificationService.showSavingNotification(mCameraContext.getApplicationContext(), MediaType2.PHOTO);
    }

    /**
     * @brief Called when the picture was saved
     * @param contentData The content data
     */
    @Override
    public void onPictureSaved(final ContentData contentData) {
        // Checked first so nothing below touches a context that is being destroyed.
        if (mCameraContext.isDestroying()) {
            Log.w(TAG, "onPictureSaved : Returned because camera is destroying.");
            return;
        } else if (mCameraContext.getCameraSettings().isAttachImageMode()) {
            Log.i(TAG, "onPictureSaved : Returned because starting attach fragment.");
            mCameraContext.getAttachModeManager().startAttachFragment(contentData);
            CaptureTrace.mark(CaptureTracePoint.TAKE_PICTURE);
            return;
        }

        Log.i(TAG, "onPictureSaved : start");
        // USB storage is checked before secure camera. A secure-camera picture saved to USB is
        // recorded only as a USB file uri, not as secure content data.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG) && mCameraContext.isUsbStorageAvailable()) {
            mCameraContext.addUsbFileUri(Uri.fromFile(new File(contentData.getFilePath())));
        } else if (mCameraContext.getCameraSettings().isSecureCamera()) {
            if (contentData.getContentSecMpUri() != null) {
                mCameraContext.addSecureContentData(contentData.getContentSecMpUri(), contentData.getContentBurstGroupId());
            }
            if (contentData.getRawContentSecMpUri() != null) {
                // Raw content is added with burst group 0, while the main content keeps its own
                // burst group id.
                mCameraContext.addSecureContentData(contentData.getRawContentSecMpUri(), 0);
            }
        }

        mCameraContext.updateLatestMedia();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
        mCameraContext.requestSystemKeyEvents(false);
        Optional.ofNullable(mPictureSavingEventListener).ifPresent((listener) -> CameraGenericEventHandler.forwardPictureSaved(contentData, listener));
        // THUMBNAIL_UPDATE is sent only when the picture was taken during recording.
        if (mCameraContext.isRecording()) {
            sendGenericEvent(CameraGenericEvent.EventId.THUMBNAIL_UPDATE);
        }

        DebugLogger.logAction(mCameraContext.getApplicationContext(), "camera.action.PICTURE_SAVED");

        CaptureTrace.mark(CaptureTracePoint.TAKE_PICTURE);
        // TAKE_PICTURE is always marked. TAKE_RAW_PICTURE is marked additionally when a raw uri
        // exists.
        if (contentData.getRawContentSecMpUri() != null) {
            CaptureTrace.mark(CaptureTracePoint.TAKE_RAW_PICTURE);
        }

        Log.i(TAG, "onPictureSaved : end");
    }

    /**
     * @brief Called when saving the picture failed
     */
    @Override
    public void onPictureSavingFailed() {
        Log.w(TAG, "onPictureSavingFailed");
        mCameraContext.updateThumbnail();
        // After a failure with STORAGE 1, the toast is shown and the setting is switched to 0.
        // Later failures with STORAGE 0 only refresh the thumbnail.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE) == 1) {
            Toast.makeText(mCameraContext.getContext(),
                    AppResources.string.cannot_write_file,
                    Toast.LENGTH_SHORT).show();
            mCameraContext.getCameraSettings().set(CameraSettings.Key.STORAGE, 0);
        }
    }

    /**
     * @brief Called when the preview ratio changed
     */
    @Override
    public void onPreviewRatioChanged() {
        sendGenericEvent(CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO);
    }

    /**
     * @brief Called when the start engine is requested
     */
    @Override
    public void onStartEngineRequested() {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE)) {
            // With the entry performance feature, the CAMERA_START log runs on the background
            // handler so it does not hold up the caller. Both branches log the same action.
            mCameraContext.getBackgroundHandler().post(this::startEngineInternal);
        } else {
            DebugLogger.logAction(mCameraContext.getApplicationContext(), "camera.action.CAMERA_START");
        }
    }

    /**
     * @brief Called when the start preview completed
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.i(TAG, "onStartPreviewCompleted");

        // The one-time entry work runs only on the first completion that arrives while the camera
        // is running. If the camera is not running then, the flag stays false and the work waits
        // for a later completion.
        if (mCameraContext.isRunning() && !mIsFirstStartingPreviewCompleted) {
            mIsFirstStartingPreviewCompleted = true;

            mCameraContext.loadOnLaunch();
            mCameraContext.getApplicationContext().getContentResolver().registerContentObserver(Constants.BEST_PHOTO_URI, true, mBestPhotoContentObserver);
            mNotificationService.bindNotificationService(mCameraContext.getApplicationContext());
            VoiceAssistantManager.updateScreenReaderEnabled(mCameraContext.getApplicationContext());
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) != 1
                    && !mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {// To speak only once when enters camera.
                VoiceAssistantManager.speakCurrentCameraInfo(mCameraContext.getApplicationContext(),
                        mCameraContext.getShootingModeProvider().getCurrentShootingModeTitle(),
                        mCameraContext.getCameraSettings().getCameraFacing(), true);
            }

            sendGenericEvent(CameraGenericEvent.EventId.CAMERA_ENTER_COMPLETED);
        }
        // START_PREVIEW_COMPLETED is sent on every completion. On the first one it follows
        // CAMERA_ENTER_COMPLETED, so listeners can rely on entry having finished.
        sendGenericEvent(CameraGenericEvent.EventId.START_PREVIEW_COMPLETED);
        CaptureTrace.mark(CaptureTracePoint.CONNECT_MAKER);
    }

    /**
     * @brief Called when the start preview is requested
     */
    @Override
    public void onStartPreviewRequested() {
        Log.i(TAG, "onStartPreviewRequested");

        if (mCameraContext.isRunning() && !mIsFirstStartingPreviewRequested) {
            mIsFirstStartingPreviewRequested = true;
            mCameraContext.onFirstStartPreviewRequested();
        }
    }

    /**
     * @brief Called when the stop engine is prepared
     */
    @Override
    public void onStopEnginePrepared() {
        // Listeners receive CAMERA_SETTING_ACTIVITY_STARTED before CAMERA_TERMINATED. The camera
        // context is told only after both events are dispatched.
        if (mCameraContext.isSettingActivityLaunching()) {
            sendGenericEvent(CameraGenericEvent.EventId.CAMERA_SETTING_ACTIVITY_STARTED);
        }
        sendGenericEvent(CameraGenericEvent.EventId.CAMERA_TERMINATED);
        mCameraContext.onStopEnginePrepared();
    }

    /**
     * @brief Called when the switch camera is prepared
     * @param cameraId The camera id
     */
    @Override
    public void onSwitchCameraPrepared(final CameraId cameraId) {
        Log.i(TAG, "onSwitchCameraPrepared");
        // The id is stored before the event, so listeners reading settings see the new camera.
        mCameraContext.getCameraSettings().setCameraId(cameraId);
        sendGenericEvent(CameraGenericEvent.EventId.CAMERA_FACING_CHANGED);
    }

    /**
     * @brief Called when the preview snapshot is requested
     */
    @Override
    public void onTakePreviewSnapshotRequested() {
        sendGenericEvent(CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED);
    }

    /**
     * @brief Called when is thumbnail taken
     * @param thumbnailBitmap The thumbnail bitmap
     * @param cameraFacing    The camera facing
     * @param fromRecording   The value of thumbnail taken from recording is true, or not is false;
     */
    @Override
    public void onThumbnailTaken(final Bitmap thumbnailBitmap,
                                 final int cameraFacing,
                                 final boolean fromRecording) {
        // In attach mode the quick view, widget and watch are not updated with the thumbnail.
        if (mCameraContext.getCameraSettings().isAttachMode()) {
            return;
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateQuickViewThumbnail(thumbnailBitmap,
                cameraFacing);
        // The widget and watch managers may be null; either one is then skipped. The widgets'
        // updater is the one Camera's widget observer starts, and it runs once it has its handler.
        WidgetLifecycleObserver widgetObserver = ((Camera) mCameraContext).widgetManager;
        WidgetThumbnailUpdater widgetUpdater = widgetObserver != null ? widgetObserver.widgetConfig : null;
        if (widgetUpdater != null && widgetUpdater.handler != null) {
            widgetUpdater.updateThumbnail(thumbnailBitmap);
        }
        Optional.ofNullable(mCameraContext.getWatchServiceManager()).ifPresent(
                (watchServiceManager) -> CameraGenericEventHandler.forwardThumbnailUpdated(thumbnailBitmap, cameraFacing, fromRecording, watchServiceManager));
    }

    /**
     * @brief Called when the recording is completed
     */
    @Override
    public void onVideoRecordingFinished() {
        Log.d(TAG, "onVideoRecordingFinished");
        CaptureTrace.mark(CaptureTracePoint.STOP_RECORDING);
        // This reverses onVideoRecordingPrepared: system sound is re-enabled, the voice recognizer
        // restarts and orientation is unlocked.
        mCameraContext.restartInactivityTimer();
        mCameraContext.getCameraAudioManager().enableSystemSound();
        mCameraContext.startVoiceRecognizer();
        mCameraContext.getCameraWindowManager().lockCurrentOrientation(false);
        sendGenericEvent(CameraGenericEvent.EventId.RECORDING_STOPPED);
    }

    /**
     * @brief Called when the recording is paused
     */
    @Override
    public void onVideoRecordingPaused() {
        sendGenericEvent(CameraGenericEvent.EventId.RECORDING_PAUSED);
    }

    /**
     * @brief Called when the recording is prepared
     */
    @Override
    public void onVideoRecordingPrepared() {
        Log.v(TAG, "onVideoRecordingPrepared : start");
        // Resizable mode leaves orientation alone. On a tablet showing the phone link app,
        // orientation is explicitly unlocked instead of locked.
        if (!mCameraContext.getCameraSettings().isResizableMode()) {
            if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET) && Util.onDisplayPhoneLinkApp(mCameraContext.getContext())) {
                mCameraContext.getCameraWindowManager().lockCurrentOrientation(false);
            } else {
                mCameraContext.getCameraWindowManager().lockCurrentOrientation(true);
            }
        }

        BroadcastUtil.sendAppInAppBroadcast(mCameraContext.getApplicationContext());
        mCameraContext.getCameraAudioManager().disableSystemSound();
        mCameraContext.stopVoiceRecognizer();
        Log.v(TAG, "onVideoRecordingPrepared : end");
    }

    /**
     * @brief Called when the recording is resumed
     */
    @Override
    public void onVideoRecordingResumed() {
        sendGenericEvent(CameraGenericEvent.EventId.RECORDING_RESUMED);
    }

    /**
     * @brief Called when the recording is started
     */
    @Override
    public void onVideoRecordingStarted() {
        sendGenericEvent(CameraGenericEvent.EventId.RECORDING_STARTED);
        CaptureTrace.mark(CaptureTracePoint.START_RECORDING);
    }

    /**
     * @brief Called when the video was saved
     * @param videoFileUriList The uri of video file
     * @param contentData         The content data
     */
    @Override
    public void onVideoSaved(final List<Uri> videoFileUriList,
                             final ContentData contentData) {
        Log.v(TAG, "onVideoSaved");

        // In attach video mode, the saved-on-requested-uri flag is set only when a requested uri
        // exists. The media and the remain counter are not updated.
        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            if (mCameraContext.getAttachModeManager().getRequestedSaveUri() != null) {
                mCameraContext.getAttachModeManager().setVideoSavedOnRequestedUri(true);
            }

            mCameraContext.getAttachModeManager().startAttachFragment(contentData);
        } else {
            if (contentData.isUsbFile()) {
                for (Uri uri : videoFileUriList) {
                    mCameraContext.addUsbFileUri(uri);
                }
                // All USB uris are always recorded, but the latest media is refreshed only with
                // OTG media provider support.
                if (CameraFeatures.isSupported(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                    mCameraContext.updateLatestMedia();
                }
            } else {
                if (mCameraContext.getCameraSettings().isSecureCamera()) {
                    for (Uri uri : videoFileUriList) {
                        // Each secure video uri is added with burst group 0.
                        mCameraContext.addSecureContentData(uri, 0);
                    }
                }
                mCameraContext.updateLatestMedia();
            }
            mCameraContext.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
        }
    }

    /**
     * @brief Register the face detection listener
     * @param faceDetectionListener The face detection listener
     */
    public void registerFaceDetectionListener(final CameraContext.FaceDetectionListener faceDetectionListener) {
        // Duplicates are ignored, so each listener gets a detection once. contains compares with
        // equals.
        if (!mFaceDetectionListeners.contains(faceDetectionListener)) {
            mFaceDetectionListeners.add(faceDetectionListener);
        }
    }

    /**
     * @brief Register the generic event listener
     * @param eventIdSet The event id set
     * @param listener   The listener
     */
    public void registerGenericEventListener(final Set<CameraGenericEvent.EventId> eventIdSet,
                                             final CameraGenericEvent.EventListener listener) {
        eventIdSet.forEach((eventId) -> addListenerTo(listener, eventId));
    }


    /**
     * @brief Reset the first starting preview flags
     */
    public void resetFlag() {
        // Re-arms the one-time entry work in onStartPreviewRequested and onStartPreviewCompleted.
        // Without this, a second camera entry would skip observer registration and service
        // binding.
        mIsFirstStartingPreviewCompleted = false;
        mIsFirstStartingPreviewRequested = false;
    }

    /**
     * @param isLock lock
     * @see Engine.GenericEventListener#setLockOrientation(boolean)
     */
    @Override
    public void setLockOrientation(final boolean isLock) {
        this.mCameraContext.getCameraWindowManager().lockCurrentOrientation(isLock);
    }

    /**
     * @brief Set the picture saving event listener
     * @param pictureSavingEventListener The picture saving event listener
     */
    public void setPictureSavingEventListener(final CameraContext.PictureSavingEventListener pictureSavingEventListener) {
        mPictureSavingEventListener = pictureSavingEventListener;
    }

    /**
     * @brief Unbind the notification service and unregister the best photo observer
     */
    public void stop() {
        // Undoes the registration and binding done on the first completed preview.
        mNotificationService.unbindNotificationService(mCameraContext.getApplicationContext());
        mCameraContext.getApplicationContext().getContentResolver().unregisterContentObserver(mBestPhotoContentObserver);
        VoiceAssistantManager.clear();
    }

    /**
     * @brief Unregister the face detection listener
     * @param faceDetectionListener The face detection listener
     */
    public void unregisterFaceDetectionListener(final CameraContext.FaceDetectionListener faceDetectionListener) {
        mFaceDetectionListeners.remove(faceDetectionListener);
    }

    /**
     * @brief Unregister the generic event listener
     * @param eventIdSet The event id set
     * @param listener   The listener
     */
    public void unregisterGenericEventListener(final Set<CameraGenericEvent.EventId> eventIdSet,
                                               final CameraGenericEvent.EventListener listener) {
        eventIdSet.forEach((eventId) -> removeListenerFrom(listener, eventId));
    }
}
