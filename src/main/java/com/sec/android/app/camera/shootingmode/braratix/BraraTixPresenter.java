/*
 * Drives a dual-camera recording mode whose layout comes from the DUAL_RECORDING_TYPE setting,
 * where 0 is PIP and 1 is split. onActivate registers engine and camera-id listeners, and
 * onInactivate removes them again along with any pending delayed PIP display. A change to the type
 * setting flows through onCameraSettingChanged into zoom, PIP layout, the PIP content description
 * and the analytics screen id. Before connection, onConnectMakerPrepared turns the same setting
 * into an engine effect processor mode. Recording events switch the analytics screen id between
 * its recording and idle variants.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;

import java.util.EnumSet;
import java.util.HashMap;

public class BraraTixPresenter extends AbstractRecordingModePresenter<BraraTixContract.View>
        implements BraraTixContract.Presenter, CallbackManager.FaceDetectionListener, CameraSettings.CameraIdChangedListener {

    private static final String TAG = "BraraTixPresenter";

    /**
     * Delay in milliseconds, used with postDelayed, before the PIP layout appears after the type
     * switches to 0.
     */
    private static final int DELAY_TIME_TO_SHOW_PIP_RECT = 750;

    /**
     * Main-looper handler that holds the pending show-PIP callback. onInactivate clears every
     * callback on it, and injectMock may replace it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable lets removeCallbacks find the exact posting. The method reference
     * binds mView when this field initializer runs, which is after the superclass constructor
     * returns, so a later change to mView is not seen.
     */
    private final Runnable mShowPipLayoutRunnable = mView::showPipLayout;

    public BraraTixPresenter(CameraContext cameraContext, BraraTixContract.View view,
                                  int recordingMode) {
        super(cameraContext, view, recordingMode);
    }

    public BraraTixPresenter(Engine engine, CameraContext cameraContext,
                                  BraraTixContract.View view, int recordingMode) {
        super(engine, cameraContext, view, recordingMode);
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Registers DUAL_RECORDING_TYPE so that onCameraSettingChanged is called when the layout
        // type changes.
        mSettingChangedListenerKeys.add(CameraSettings.Key.DUAL_RECORDING_TYPE);
    }

    @Override
    public boolean startRecording() {
        // The key screen view and quick settings are hidden before the superclass starts
        // recording, and the superclass result is returned unchanged.
        RequestHelper.hideKeyScreenView(mCameraContext, 160);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        return super.startRecording();
    }

    @Override
    public void onActivate() {
        // Both registrations here are undone in onInactivate. This override does not call the
        // superclass onActivate.
        enableEngineEventListener(true);
        mCameraSettings.registerCameraIdChangedListener(this);
    }

    @Override
    public void refreshKeyScreenView() {
        // While the recording state is SWITCHING_FACING, the key screen view is shown and the
        // quick setting controls are refreshed in place of the default refresh.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            RequestHelper.showKeyScreenView(mCameraContext, -53);
            mQuickSettingController.refreshQuickSettingControl();
        } else {
            super.refreshKeyScreenView();
        }
    }

    @Override
    public void refreshAeAfProperty() {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                .refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        enableEngineEventListener(false);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mView.hidePipLayout();
        // Drops any pending show-PIP callback, so the layout hidden just above cannot reappear
        // after the mode is inactive.
        mHandler.removeCallbacksAndMessages(null);
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
    }

    /**
     * Replaces the handler for tests. A callback already posted to the old handler is not removed
     * by later calls, so this swap has to happen before anything is posted.
     */
    public void injectMock(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onStartPreviewPrepared(CameraId id, Capability capability, Engine.MakerSettings makerSettings) {
        // Goes through getInitialZoomValue, so a camera whose facing is 1 starts at 1000 instead
        // of the stored ZOOM_VALUE.
        setInitialZoomOnStartPreview(id, capability, makerSettings, getInitialZoomValue(id));
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType pressType) {
        // Returns true for every press type without taking any action.
        return true;
    }

    @Override
    public void onPipRectMove(RectF rect, float displayAspectRatio) {
        // Forwards the rect and aspect ratio to the engine exactly as received, with no conversion
        // here.
        mEngine.setMultiCameraPipRect(rect, displayAspectRatio);
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        // Superclass handling runs first, and this mode's UI and analytics updates follow. Events
        // other than the three handled below are only logged.
        super.onRecordingEvent(event);
        Log.d(TAG, "onRecordingEvent : " + event);

        switch (event) {
            case STARTED:
                RequestHelper.hideKeyScreenView(mCameraContext, 4);
                sendSaLogRecordingStarted();
                SaLogUtil.setSaScreenId(getSaScreenIdForRecording());
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                    // isFallback is true when the recording manager reports that 360 recording is
                    // not available.
                    boolean isFallback = !mRecordingManager.is360RecordingAvailable();
                    SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, isFallback);
                }
                break;
            case STOPPED:
            case CANCELLED:
                // STOPPED and CANCELLED share the same cleanup, restoring the idle screen id from
                // the current type setting.
                hideShutterProgressWheelLayout();
                sendSaLogRecordingStopped();
                SaLogUtil.setSaScreenId(getSAScreenID(mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE)));
                break;
        }
    }

    @Override
    public void onCameraIdChanged(CameraId id, int soloCameraOption, boolean usePostViewSurface) {
        // The solo camera option is passed as the facing value for the PIP description, which is
        // applied only while the type is 0.
        updatePipCameraFacing(soloCameraOption);
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");

        // Dual recording type: 0 is PIP, 1 is split
        switch (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE)) {
            case 0:
                connectionInfo.setMultiCameraEffectProcessorMode(1);
                break;
            case 1:
                connectionInfo.setMultiCameraEffectProcessorMode(2);
                break;
        }

        // Type 0 maps to processor mode 1 and type 1 to mode 2, and any other value sets no mode
        // here. The initial zoom ratio is set in every case.
        connectionInfo.setInitialZoomRatio(getInitialZoomValue(cameraId));
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefdata) {
        DebugLogger.putSefData("Dual_Recording_Info", sefdata, "Dual_Recording_Info", 3312);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int currValue) {
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + currValue);

        // Order of steps: refresh the zoom property, then update the PIP layout (delayed show for
        // 0, immediate hide otherwise), then refresh the description for the current facing, then
        // set the idle screen id for the new type.
        if (key == CameraSettings.Key.DUAL_RECORDING_TYPE) {
            mShootingModeZoomController.refreshZoomProperty();
            updatePipLayout(currValue);
            updatePipCameraFacing(mCameraSettings.getCameraFacing());
            SaLogUtil.setSaScreenId(getSAScreenID(currValue));
        }
    }

    private void enableEngineEventListener(boolean enable) {
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        // The shutter timer listener follows enable alone. Face detection is attached only when
        // enable is true and no recording is in progress at this call, and passing null detaches a
        // listener.
        mEngine.getCallbackManager().setFaceDetectionListener(enable && !mRecordingManager.isRecordingInProgress() ? this : null);
    }

    private int getInitialZoomValue(CameraId cameraId) {
        // Example: a stored zoom of 2000 returns 1000 for a camera whose facing is 1, and 2000 for
        // any other facing.
        int zoomFov = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            zoomFov = 1000;
        }
        return zoomFov;
    }

    private void updatePipCameraFacing(int cameraFacing) {
        // The description is updated only in type 0, because updatePipLayout hides the PIP layout
        // for every other type.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE) == 0) {
            mView.updatePipContentDescription(cameraFacing);
        }
    }

    private void updatePipLayout(int braraTixType) {
        if (braraTixType == 0) {
            // Cancelling the earlier posting means repeated switches to 0 within 750 ms show the
            // layout once, 750 ms after the last switch.
            if (mHandler.hasCallbacks(mShowPipLayoutRunnable)) {
                mHandler.removeCallbacks(mShowPipLayoutRunnable);
            }
            mHandler.postDelayed(mShowPipLayoutRunnable, DELAY_TIME_TO_SHOW_PIP_RECT);
        } else {
            // The hide is immediate with no delay, and any show that is still pending is not
            // cancelled on this path.
            mView.hidePipLayout();
        }
    }

    /**
     * Maps a type value to an idle screen id. An unknown type is logged and yields null, which
     * callers pass straight to SaLogUtil.setSaScreenId.
     */
    private SaLogScreenId getSAScreenID(int videoMode) {
        switch (videoMode) {
            case 0:
                return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
            case 1:
                return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
            default:
                Log.e(TAG, "getSAScreenID Error, no SA screen id is defined with this type");
                return null;
        }
    }

    private SaLogScreenId getSaScreenIdForRecording() {
        // Same mapping as getSAScreenID, but it reads the current setting and returns the
        // recording screen ids.
        switch (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE)) {
            case 0:
                return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
            case 1:
                return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
            default:
                Log.e(TAG, "getSaScreenIdForRecording Error, no SA screen id is defined with this type");
                return null;
        }
    }

    private void sendSaLogRecordingStarted() {
        // Sends the current type and HLG setting values as extras on the recording event.
        HashMap<SaLogEventKey, String> extras = new HashMap<>();
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.DUAL_RECORDING_TYPE, extras, SaLogEventKey.DIRECTORS_VIEW_RECORD_SELECT_VIEW);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HLG, extras, SaLogEventKey.VIDEO_RECORD_HLG);
        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_RECORD, extras);
    }

}
