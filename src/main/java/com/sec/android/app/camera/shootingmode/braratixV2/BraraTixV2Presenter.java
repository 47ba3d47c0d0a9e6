/*
 * Drives a two-camera recording mode by turning setting changes, engine preview and recording
 * callbacks, taps and drags on the picture-in-picture rectangle, and visibility changes of other
 * menus into view calls, engine calls and analytics logs. The integer settings
 * DUAL_RECORDING_V2_TYPE, DUAL_PIP_STATE, DUAL_PIP_TYPE and MULTI_RECORDING_SAVE_OPTION are the
 * shared state. Touch handlers mostly just write one of these settings, and onCameraSettingChanged
 * applies the new value to the view and the engine. Showing the PIP layout is deferred: a
 * main-thread handler delivers a delayed message that re-checks availability, and
 * isFirstToActivate moves the first showing after onActivate from preview request to preview
 * completion. onActivate registers the listeners, and onInactivate removes them and drops pending
 * handler work, so the two are expected in pairs.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.RandomUtil;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;

/**
 * Registers itself for shutter timer, face detection and preview events in
 * enableEngineEventListener, for camera id changes in onActivate, and for view visibility through
 * the map's key set; onInactivate undoes all of these.
 */
public class BraraTixV2Presenter extends AbstractRecordingModePresenter<BraraTixV2Contract.View>
        implements BraraTixV2Contract.Presenter, CallbackManager.FaceDetectionListener, CameraSettings.CameraIdChangedListener,
        Engine.PreviewEventListener, ViewVisibilityEventManager.VisibilityChangeListener {

    private static final String TAG = "DualRecordingV2Presenter";
    /**
     * Delay in milliseconds before a queued PIP show message or the post-save-option state reset
     * runs; both go through mHandler, so onInactivate cancels them.
     */
    private static final int DELAY_TIME_TO_SHOW_PIP_RECT = 750;
    /**
     * The only message code MainHandler acts on; any other code falls through the switch and is
     * ignored.
     */
    private static final int MESSAGE_SHOW_PIP_RECT = 1;

    /**
     * True from onActivate until showPipRect first runs; while it is true, onStartPreviewRequested
     * skips showing the PIP layout and showPipRect shows it instead, then clears the flag.
     */
    private boolean isFirstToActivate = false;

    public BraraTixV2Presenter(CameraContext cameraContext, BraraTixV2Contract.View view, int modeType) {
        super(cameraContext, view, modeType);
    }

    /**
     * Field initializers run after the superclass constructor returns, so neither this field nor
     * the map below is set while super(...) is still executing.
     */
    private final MainHandler mHandler = new MainHandler(this);
    /**
     * Maps the three watched view ids to their handlers; the same key set is what onActivate
     * registers with and onInactivate unregisters from the visibility manager.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap
            = initializeVisibilityChangeConsumerMap();

    /**
     * Posts to the main looper and holds the presenter only weakly, so a delayed message still in
     * the queue does not keep a discarded presenter reachable; a cleared reference simply drops
     * the message.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<BraraTixV2Presenter> mBraraTixPresenter;

        private MainHandler(BraraTixV2Presenter braraTixPresenter) {
            super(Looper.getMainLooper());
            mBraraTixPresenter = new WeakReference<>(braraTixPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BraraTixV2Presenter presenter = mBraraTixPresenter.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_SHOW_PIP_RECT: {
                    // Availability is checked at delivery time, so if the lens select menu or the
                    // more menu opened, or the recording type left 0 during the 750 ms wait,
                    // nothing is shown.
                    if (checkPipAvailable(presenter)) {
                        int pipState = presenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
                        int pipType = presenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
                        presenter.mView.showPipLayout(pipState, pipType);
                    }
                }
            }
        }
    }

    /**
     * Group id of the current recording, 0 until startRecording first sets it; the SEF callbacks
     * read it while recording.
     */
    private int mGroupId = 0;

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Confirm is called only after the video snapshot request is accepted, and only that path
        // sends the log and returns true; a refused request returns false without logging.
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT);
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_CAPTURE_BUTTON);
            return true;
        }
        return false;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(CameraSettings.Key.DUAL_RECORDING_V2_TYPE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION);
        mSettingChangedListenerKeys.add(CameraSettings.Key.DUAL_PIP_STATE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.DUAL_PIP_TYPE);
    }

    @Override
    public boolean isShootingAvailable() {
        // While the lens selection menu is open, shooting is refused before any base-class check
        // runs.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT)) {
            Log.w(TAG, "Shooting is not available because dual recording menu is visible.");
            return false;
        }
        return super.isShootingAvailable();
    }

    @Override
    public void onActivate() {
        // Only the ids in the map's key set are registered, and onVisibilityChanged dispatches
        // through the same map.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mVisibilityChangeConsumerMap.keySet(), this);
        enableEngineEventListener(true);
        mCameraSettings.registerCameraIdChangedListener(this);
        // The button appears only under the feature flag, and showLensSelectButton checks the flag
        // again along with the open menus.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU)) {
            showLensSelectButton();
        }
        // Set last so that the first preview after activation shows the PIP layout through
        // showPipRect instead of onStartPreviewRequested.
        isFirstToActivate = true;
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int cameraFacing, boolean isAutoCameraId) {
        updatePipCameraFacing(cameraFacing);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int curValue) {
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + curValue);
        // Only the four keys added in initializeSettingChangedListenerKey are acted on; any other
        // key falls to default.
        switch (key) {
            case DUAL_RECORDING_V2_TYPE:
                handleRecordingTypeChange(curValue);
                break;
            case MULTI_RECORDING_SAVE_OPTION:
                handleSaveOptionChange(prevValue, curValue);
                break;
            case DUAL_PIP_STATE:
                handleDualPipStateChange(prevValue, curValue);
                break;
            case DUAL_PIP_TYPE:
                mView.updatePipType(curValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability,
                                       ConnectionInfo makerSettingsBuilder) {
        Log.v(TAG, "onConnectMakerPrepared");
        // While the lens selection view is up, the effect processor mode is 0 and the main preview
        // callback size depends on facing: facing 0 gets 2560x1440 and any other facing gets
        // 960x540.
        if (isLensSelectViewShowing()) {
            makerSettingsBuilder.setMultiCameraEffectProcessorMode(0);
            if (mCameraSettings.getCameraFacing(cameraId) == 0) {
                makerSettingsBuilder.setMainPreviewCallbackSize(CameraResolution.getSize(Resolution.RESOLUTION_2560X1440));
            } else {
                makerSettingsBuilder.setMainPreviewCallbackSize(CameraResolution.getSize(Resolution.RESOLUTION_960X540));
            }
        } else {
            // Otherwise the processor mode follows the recording type: type 0 gives mode 1, type 1
            // gives mode 2, and any other value leaves the mode unset.
            final int recordingType = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE);
            switch (recordingType) {
                case 0:
                    makerSettingsBuilder.setMultiCameraEffectProcessorMode(1);
                    break;
                case 1:
                    makerSettingsBuilder.setMultiCameraEffectProcessorMode(2);
                    break;
            }
        }
        // Runs on both branches; for facing 1 the ratio is the fixed 1000 from
        // getInitialZoomValue.
        makerSettingsBuilder.setInitialZoomRatio(getInitialZoomValue(cameraId));
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        // Drops any pending PIP show message and any delayed save-option reset, so neither fires
        // after the mode is left.
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        // Clears the shutter timer and face detection listeners and unregisters the preview
        // listener set up in onActivate.
        enableEngineEventListener(false);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mView.hidePipLayout();
        mView.hideLensSelectButton();
    }

    @Override
    public void onLensSelectButtonClicked() {
        if (!isLensSelectButtonAvailable()) {
            return;
        }
        // Cancels a pending PIP show so that the PIP layout does not appear over the lens
        // selection menu.
        if (mHandler.hasMessages(MESSAGE_SHOW_PIP_RECT)) {
            mHandler.removeMessages(MESSAGE_SHOW_PIP_RECT);
        }
        mView.hidePipStandByLayout(false);
        DebugLogger.hideLensSelectUi(mCameraContext);
        mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT);
    }

    @Override
    public void onPipRectDoubleClick() {
        // A double tap toggles the PIP size and then writes state 0, the same value
        // onPipStandByHide writes.
        handlePipSizeToggleChange();
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
    }

    @Override
    public void onPipRectMove(RectF rectF, float rotation) {
        // Each move event goes straight to the engine with the new rectangle and rotation; nothing
        // is stored here.
        mEngine.setMultiCameraPipRect(rectF, rotation);
    }

    @Override
    public void onPipRectMoveEnd() {
        // The standby menus are refreshed only once the drag ends, and only in state 1 (see
        // updatePipStandByLayout).
        updatePipStandByLayout();
        sendSaLogForMovePip();
    }

    @Override
    public void onPipRectSingleClick() {
        // Only writes the setting; the view and engine react to it in the DUAL_PIP_STATE branch of
        // onCameraSettingChanged.
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
    }

    @Override
    public void onPipSizeToggleMenuClick() {
        handlePipSizeToggleChange();
    }

    @Override
    public void onPipStandByHide() {
        // Skipped when the camera context is not running, so a standby hide during shutdown leaves
        // the stored state unchanged.
        if (mCameraContext.isRunning()) {
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
        }
    }

    @Override
    public void onPipStateToggleMenuClick() {
        // Toggles between states 2 and 1: from 2 it goes to 1, and from any other value it goes to
        // 2; each branch logs its own detail before writing.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) == 2) {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_PIP_HIDE, SaLogDetail.PIP_SIZE_BACK);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_PIP_HIDE, SaLogDetail.PIP_HIDE_MINIMIZE);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 2);
        }
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        // The pause is logged only when the base class reports success; otherwise false is passed
        // on unlogged.
        if (super.onRecordPauseButtonClick(inputType)) {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON, SaLogDetail.RECORDING_PAUSE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRecordResumeButtonClick(CameraContext.InputType inputType) {
        if (super.onRecordResumeButtonClick(inputType)) {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON, SaLogDetail.RECORDING_RESUME);
            return true;
        }
        return false;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        // The base class handles the event first; the cases below adjust only this mode's button,
        // indicators and analytics screen.
        super.onRecordingEvent(event);
        Log.d(TAG, "onRecordingEvent : " + event);
        switch (event) {
            case STARTED:
                // On start, the lens select button is hidden and the analytics screen switches to
                // the recording variant for the current facing and type.
                mView.hideLensSelectButton();
                mQuickSettingController.refreshIndicatorQuickSetting();
                DebugLogger.hideLensSelectUi(mCameraContext);
                sendSaLogRecordingStarted();
                SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(
                        mCameraSettings.getCameraFacing(),
                        mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE)));
                break;
            case STOPPED:
            case CANCELLED:
                // On stop or cancel, the button returns only under the feature flag, and the
                // screen id goes back to the per-type value, which is null for a type other than 0
                // or 1.
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU)) {
                    showLensSelectButton();
                }
                hideShutterProgressWheelLayout();
                SaLogUtil.setSaScreenId(getSAScreenID(mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent event) {
        // Only the FINISHED timer event matters here; the lens select button is hidden once the
        // countdown has run out.
        if (AbstractShootingModePresenter.TimerEvent.FINISHED.equals(event)) {
            mView.hideLensSelectButton();
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // The PIP rectangle is shown only when PIP is available, that is type 0 with neither the
        // lens select menu nor the more menu open.
        if (isPipAvailable()) {
            showPipRect();
        }
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .updateRightButtonContentDescription(
                        mCameraContext.getContext().getResources().getString(R.string.swap_previewed_lenses_title));
        // The remain-time indicator either shows the available recording seconds or is hidden,
        // depending on the base-class check.
        if (isShowRemainTimeIndicatorRequired()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                    .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
        } else {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        }
        updateStorageIndicator();
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability,
                                       Engine.MakerSettings makerSettings) {
        // Uses the same initial zoom as onConnectMakerPrepared, so the connection and the preview
        // start from the same value.
        setInitialZoomOnStartPreview(cameraId, capability, makerSettings, getInitialZoomValue(cameraId));
    }

    @Override
    public void onStartPreviewRequested() {
        // Skipped on the first preview after activation; showPipRect shows the layout at preview
        // completion instead.
        if (isPipAvailable() && !isFirstToActivate) {
            int pipState = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
            int pipType = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
            mView.showPipLayout(pipState, pipType);
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        // The group id's decimal text goes into every SEF update, while the per-lens entries
        // follow only when save option is 1.
        DebugLogger.addSefData(String.valueOf(mGroupId), sefDataHolder, "Dual_Recording_Info", 3312);
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            addSefLensData(sefDataHolder, cameraId);
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // View ids without an entry in the map are ignored, because the lookup then yields an
        // empty Optional.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(consumer -> consumer.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public boolean onVolumeKeyDown(int keycode) {
        // While the lens selection view is showing, the key is reported as handled and the base
        // handling is skipped.
        if (isLensSelectViewShowing()) {
            return true;
        }
        return super.onVolumeKeyDown(keycode);
    }

    @Override
    public void refreshAeAfProperty() {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
    }

    @Override
    public void sendSaLogRecordingStopped() {
        final HashMap<SaLogEventKey, String> saMap = new HashMap<>();
        // The total time in milliseconds feeds both the bucketed detail id and the value sent, and
        // the value sent is truncated to whole seconds: 65,432 ms is sent as 65.
        saMap.put(SaLogEventKey.BACK_VIDEO_RECORD_STOP_TIME,
                SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()).getId()
        );
        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_STOP_BUTTON,
                (mRecordingManager.getTotalRecordingTimeInMs() / 1000L), saMap);
    }

    @Override
    public boolean startRecording() {
        // Refused while the multi-camera switch animation runs, before any UI is hidden or a group
        // id is drawn.
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "startRecording : Returned because multi camera switch is running");
            return false;
        }
        RequestHelper.hideKeyScreenView(mCameraContext, 160);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        // The group id is drawn before the base class starts recording, so the SEF updates of this
        // recording read the new value.
        mGroupId = getGroupId();
        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        // The switch animation blocks the stop only while the context is running; when it is not
        // running, the stop goes through regardless.
        if (mCameraContext.isRunning() && mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "stopRecording : Returned because multi camera switch is running");
            return false;
        }
        return super.stopRecording();
    }


    /**
     * Lets MainHandler re-run the availability check against the presenter it resolved at delivery
     * time.
     */
    private static boolean checkPipAvailable(BraraTixV2Presenter presenter) {
        return presenter.isPipAvailable();
    }

    private void addSefLensData(Engine.SefDataHolder sefDataHolder, CameraId cameraId) {
        Log.i(TAG, "addSefLensData cameraId : " + cameraId);
        final String id = String.valueOf(mGroupId);
        // The payload is the group id's decimal text in the platform default charset; for example,
        // id 4821 gives the bytes of the text "4821".
        final byte[] data = id.getBytes(Charset.defaultCharset());

        final String sefDataName = "Dual_Recording_Group_Id";
        final int sefDataType = 3313;
        // The group entry is added on every call; one lens-specific entry follows for the five
        // listed camera ids, and any other id adds nothing more.
        sefDataHolder.add(sefDataName, data, sefDataType);

        switch (cameraId) {
            case FRONT:
                sefDataHolder.add("Dual_Recording_Info_Front_Wide", data, 3314);
                break;
            case BACK_WIDE:
                sefDataHolder.add("Dual_Recording_Info_Back_Ultra_Wide", data, 3321);
                break;
            case BACK:
                sefDataHolder.add("Dual_Recording_Info_Back_Wide", data, 3322);
                break;
            case BACK_TELE:
                sefDataHolder.add("Dual_Recording_Info_Back_Tele", data, 3323);
                break;
            case BACK_SECOND_TELE:
                sefDataHolder.add("Dual_Recording_Info_Back_Super_Tele", data, 3324);
                break;
            default:
                break;
        }
    }

    private void enableEngineEventListener(boolean enable) {
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        // The face detection listener is set only when enabling and no recording is in progress at
        // that moment; in every other case it is cleared.
        mEngine.getCallbackManager().setFaceDetectionListener(enable && !mRecordingManager.isRecordingInProgress() ? this : null);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    private void enableMultiCameraEffectPipRect(boolean enable) {
        if (enable) {
            mEngine.showMultiCameraEffectPipRect();
        } else {
            mEngine.hideMultiCameraEffectPipRect();
        }
    }

    // Random positive id written into the SEF data of the recorded videos
    private int getGroupId() {
        // The seed is the current time minus this object's hash when the time is larger, and the
        // time alone otherwise; for example, time 5000 and hash 1200 give 3800, and a negative
        // hash such as -7 passes the test and gives 5007.
        long time = System.currentTimeMillis();
        long objectId = hashCode();
        long seed;
        if (time > objectId) {
            seed = time - objectId;
        } else {
            seed = time;
        }
        RandomUtil.setSeed(seed);

        // Adding 1 turns a draw of 0 into 1, so a drawn id differs from the 0 that mGroupId starts
        // with.
        return RandomUtil.nextInt(Integer.MAX_VALUE) + 1;
    }

    private int getInitialZoomValue(CameraId cameraId) {
        // Facing 1 always starts at 1000; any other facing reuses the stored ZOOM_VALUE.
        int zoom = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            zoom = 1000;
        }
        return zoom;
    }

    private SaLogScreenId getSAScreenID(int recordingType) {
        // Types other than 0 and 1 log an error and return null.
        SaLogScreenId saLogScreenId = null;
        switch (recordingType) {
            case 0:
                saLogScreenId = SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
                break;
            case 1:
                saLogScreenId = SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
                break;
            default:
                Log.e(TAG, "getSAScreenID Error, no SA screen id is defined with this type");
                break;
        }
        return saLogScreenId;
    }

    private void handleDualPipStateChange(int prevValue, int curValue) {
        // The engine rectangle is hidden only for state 2 and shown for every other state, even
        // when the value did not change; the standby menus refresh only on a real change.
        enableMultiCameraEffectPipRect(curValue != 2);
        if (prevValue != curValue) {
            updatePipStandByLayout();
        }
        mView.updatePipState(curValue);
    }

    private void handlePipSizeToggleChange() {
        // Type 1 goes to 2, and any other type, 2 included, goes to 1.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE) == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_PIP_SIZE, SaLogDetail.PIP_SIZE_EXPAND);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_TYPE, 2);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_PIP_SIZE, SaLogDetail.PIP_SIZE_SHRINK);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_TYPE, 1);
        }
    }

    private void handleQuickSettingMenuVisibilityChanged(boolean isVisible) {
        // When the menu closes, the button returns only if recording is neither in progress nor
        // starting, so it stays hidden for the whole recording.
        if (isVisible) {
            mView.hideLensSelectButton();
        } else if (!mRecordingManager.isRecordingInProgress() &&
                !RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState())) {
            showLensSelectButton();
        }
    }

    private void handleRecordingTypeChange(int value) {
        // Zoom and AE/AF properties are refreshed first; then the PIP layout is either scheduled
        // or hidden, depending on the type.
        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updatePipLayout();
        // For type 0 with save option 1, the state is forced to 1, and that write then goes
        // through the DUAL_PIP_STATE handling, which shows the standby menus.
        if (value == 0) {
            updatePipCameraFacing(mCameraSettings.getCameraFacing());
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
            }
        } else {
            mView.hidePipLayout();
        }
        setSaScreenIdByMultiRecordingType(value);
    }

    private void handleSaveOptionChange(int prevValue, int curValue) {
        mQuickSettingController.refreshQuickSettingControl();
        mView.refreshPipMenuLayout();
        // Only a real change schedules the reset to state 0 after 750 ms; it runs on mHandler, so
        // onInactivate cancels it.
        if (prevValue != curValue) {
            mHandler.postDelayed(this::resetPipStateAfterSaveOption, DELAY_TIME_TO_SHOW_PIP_RECT);
        }
    }

    private void handleShootingModeChooserMenuVisibilityChanged(boolean isVisible) {
        // While the mode chooser is visible, the engine PIP rectangle is hidden; on close it
        // returns only if PIP is available and the state is not 2.
        if (isVisible) {
            enableMultiCameraEffectPipRect(false);
        } else if (isPipAvailable()) {
            showPipRect();
        }
    }

    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> visibilityChangeConsumerMap =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER,
                this::onShootingModeChooserVisibilityChanged);
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                this::onQuickSettingListMenuVisibilityChanged);
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                this::onQuickSettingMenuVisibilityChanged);
        return visibilityChangeConsumerMap;
    }

    private boolean isLensSelectButtonAvailable() {
        // The checks run in order: the engine must be previewing, no switch animation may be
        // running, the shortcut list must be still, recording must not be starting, and finally
        // recording must not be in progress.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        if (DebugLogger.isSwitchAnimationRunning(mCameraContext)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "isLensSelectButtonAvailable() : ShootingModeShortcut is scrolling");
            return false;
        }

        // The null check guards only the STARTING test; isRecordingInProgress is called either
        // way.
        if (mRecordingManager != null && mRecordingManager.getRecordingState() == RecordingManager.RecordingState.STARTING) {
            return false;
        }
        return !isRecordingInProgress();
    }

    private boolean isLensSelectViewShowing() {
        // Requires the shooting mode to be activated as well as the menu to be open, unlike
        // isPipAvailable, which checks the menu alone.
        return mCameraContext.isShootingModeActivated() &&
                mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT);
    }

    private boolean isPipAvailable() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT)) {
            return false;
        }
        // Only recording type 0 has a PIP; any other type returns false here.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) != 0) {
            return false;
        }

        return !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU);
    }

    private boolean isShowEffectButtonAvailable() {
        // The feature flag is consulted last, after the quick-setting lists and the exposure menu
        // are ruled out.
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }
        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU)) {
            return false;
        }
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU);
    }

    private void onQuickSettingListMenuVisibilityChanged(ViewVisibilityEventManager.ViewId viewId,
                                                         boolean isVisible) {
        handleQuickSettingMenuVisibilityChanged(isVisible);
    }

    private void onQuickSettingMenuVisibilityChanged(ViewVisibilityEventManager.ViewId viewId,
                                                     boolean isVisible) {
        handleQuickSettingMenuVisibilityChanged(isVisible);
    }

    private void onShootingModeChooserVisibilityChanged(ViewVisibilityEventManager.ViewId viewId,
                                                        boolean isVisible) {
        handleShootingModeChooserMenuVisibilityChanged(isVisible);
    }

    // Static entries through which ModeVisibilityListener's selectors 0 to 2 reach the handlers,
    // in the order the visibility map registers them.
    public static void onFirstViewVisibilityChanged(BraraTixV2Presenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter.onShootingModeChooserVisibilityChanged(viewId, isVisible);
    }

    /**
     * The second and third entries both end in handleQuickSettingMenuVisibilityChanged, so both
     * menus affect the lens select button in the same way.
     */
    public static void onSecondViewVisibilityChanged(BraraTixV2Presenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter.onQuickSettingListMenuVisibilityChanged(viewId, isVisible);
    }

    public static void onThirdViewVisibilityChanged(BraraTixV2Presenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter.onQuickSettingMenuVisibilityChanged(viewId, isVisible);
    }

    private void resetPipStateAfterSaveOption() {
        // Runs delayed from handleSaveOptionChange; writing the setting triggers the usual
        // DUAL_PIP_STATE handling.
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
    }

    private void sendSaLogForMovePip() {
        // A drag made during recording is logged under a separate event.
        if (isRecordingInProgress()) {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP_IS_RECORDING);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP);
        }
    }

    private void sendSaLogRecordingStarted() {
        final HashMap<SaLogEventKey, String> saMap = new HashMap<>();
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.DUAL_RECORDING_V2_TYPE, saMap, SaLogEventKey.DIRECTORS_VIEW_RECORD_SELECT_VIEW);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, saMap, SaLogEventKey.DUAL_RECORDING_V2_SAVE_OPTION);
        saMap.put(SaLogEventKey.DUAL_RECORDING_V2_ORIENTATION,
                Util.getOrientationString(mEngine.getRecordingManager().getRecordingOrientation(), mEngine.getCapability().getSensorOrientation(), false, false));
        final String lensSelectionString = SaLogDetailConverter.getDetailByBraraTixV2LensSelection(
                mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS),
                mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_SUB_LENS)).getId();
        // The lens selection detail goes under the PIP key for type 0 and under the split key for
        // any other type, unlike getSAScreenID, which maps only type 1 to split.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0) {
            saMap.put(SaLogEventKey.DUAL_RECORDING_V2_PIP_LENS_SELECTION, lensSelectionString);
        } else {
            saMap.put(SaLogEventKey.DUAL_RECORDING_V2_SPLIT_LENS_SELECTION, lensSelectionString);
        }
        saMap.put(SaLogEventKey.DUAL_RECORDING_V2_RESOLUTION,
                String.valueOf(SaLogDetailConverter.getDetailByBraraTixV2Resolution(
                        mCameraSettings.get(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION)).getId()));
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HLG, saMap, SaLogEventKey.VIDEO_RECORD_HLG);
        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_RECORD, saMap);
    }

    private void setSaScreenIdByMultiRecordingType(int value) {
        // Picks the recording or the idle variant of the screen id, depending on whether recording
        // is in progress.
        if (isRecordingInProgress()) {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(mCameraSettings.getCameraFacing(), value));
        } else {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenId(mCameraSettings.getCameraFacing(), value));
        }
    }

    private void showLensSelectButton() {
        if (isShowEffectButtonAvailable()) {
            mView.showLensSelectButton();
        }
    }

    private void showPipRect() {
        // On the first call after activation, the layout is shown and the flag cleared; later
        // calls only touch the engine rectangle, and only when the state is not 2.
        if (isFirstToActivate) {
            int pipState = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
            int pipType = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
            mView.showPipLayout(pipState, pipType);
            isFirstToActivate = false;
        }
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 2) {
            mEngine.showMultiCameraEffectPipRect();
        }
    }

    private void updatePipCameraFacing(int cameraFacing) {
        // The content description follows the facing only in type 0.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0) {
            mView.updatePipContentDescription(cameraFacing);
        }
    }

    private void updatePipLayout() {
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0) {
            // Any pending show is replaced, so rapid type changes yield a single show 750 ms after
            // the last change.
            if (mHandler.hasMessages(MESSAGE_SHOW_PIP_RECT)) {
                mHandler.removeMessages(MESSAGE_SHOW_PIP_RECT);
            }
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_SHOW_PIP_RECT), DELAY_TIME_TO_SHOW_PIP_RECT);
        } else {
            mView.hidePipLayout();
        }
    }

    private void updatePipStandByLayout() {
        // Acts only in state 1; save option 1 gets the size toggle menu, and any other option gets
        // the size-off menu.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 1) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            mView.showPipSizeToggleMenu();
        } else {
            mView.showPipSizeOffMenu(true);
        }
    }
}
