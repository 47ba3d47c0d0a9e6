/*
 * Runs the multi-recording shooting mode by linking the camera engine, the camera settings store
 * and a view that holds a slide-up list of preview thumbnails and a movable picture-in-picture
 * rectangle. createMultiPreviewListPresenter must run before onActivate, because onActivate uses
 * the list presenter at once; onActivate registers listeners and schedules the list to open, and
 * onInactivate undoes those steps and drops pending work. Setting changes arrive through
 * onCameraSettingChanged, which hands each key to a handler for zoom, recording type, lens type,
 * save option or PIP state. Delayed UI work, such as showing, hiding or reopening the list and
 * showing the PIP rectangle, goes through MainHandler messages on the main looper.
 * mPreviousZoomValue holds the back-camera zoom during a recording, so getInitialBackZoomValue can
 * restore it when the preview restarts.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import logging.DebugLogger;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.feature2.CameraLayoutParam;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListContract;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListPresenter;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewThumbnailManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.RandomUtil;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.CAMCORDER_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.DUAL_PIP_STATE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.DUAL_PIP_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_RECORDING_LENS_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_RECORDING_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE;

/**
 * Listens to view visibility, face detection, preview and camera id events, and registers for them
 * in onActivate; the recording flow itself comes from the abstract base presenter.
 */
public class MultiRecordingPresenter extends AbstractRecordingModePresenter<MultiRecordingContract.View>
        implements MultiRecordingContract.Presenter,
        ViewVisibilityEventManager.VisibilityChangeListener,
        CallbackManager.FaceDetectionListener,
        Engine.PreviewEventListener,
        CameraSettings.CameraIdChangedListener {

    private static final String TAG = "MultiRecordingPresenter";

    /**
     * All delays are in milliseconds. startThumbnailListHideTimer picks the 10 s idle timeout or
     * the 5 s timeout, depending on whether the context is recording.
     */
    private static final int DELAY_TIME_TO_HIDE_THUMBNAIL_LIST = 10000; // 10s
    private static final int DELAY_TIME_TO_HIDE_THUMBNAIL_LIST_WHILE_RECORDING = 5000; // 5s
    /**
     * Wait between hiding the list in onActivate and MESSAGE_ENABLE_PREVIEW_LIST sliding it back
     * up.
     */
    private static final int DELAY_TIME_TO_MULTI_PREVIEW_LIST_OPEN = 750;
    /**
     * Polling interval for MESSAGE_OPEN_THUMBNAIL_LIST, which reposts itself until the engine is
     * previewing and no quick setting list is visible.
     */
    private static final int DELAY_TIME_TO_RETRY_OPEN_THUMBNAIL_LIST = 250;
    /**
     * Used both to debounce the PIP rectangle in updatePipLayout and to delay the DUAL_PIP_STATE
     * reset after a save option change.
     */
    private static final int DELAY_TIME_TO_SHOW_PIP_RECT = 750;

    /**
     * The what codes for MainHandler; hasMessages and removeMessages use them to cancel or
     * collapse pending work of one kind.
     */
    private static final int MESSAGE_ENABLE_PREVIEW_LIST = 1;
    private static final int MESSAGE_HIDE_THUMBNAIL_LIST = 2;
    private static final int MESSAGE_OPEN_THUMBNAIL_LIST = 3;
    private static final int MESSAGE_SHOW_PIP_RECT = 4;
    private static final int MESSAGE_SHOW_THUMBNAIL_LIST = 5;

    private static final int MAX_NUMBER_OF_MULTI_RECORDING_SAVE_FILE = 2;

    /**
     * Created lazily on the first onActivate and kept across later activations;
     * enablePreviewCallback and the lens handlers dereference it, so they depend on that creation
     * or on injectMock.
     */
    private MultiPreviewThumbnailManager mMultiPreviewThumbnailManager;
    /**
     * Set by createMultiPreviewListPresenter or injectMock, and must be non-null before
     * onActivate.
     */
    private MultiPreviewListPresenter mMultiPreviewListPresenter;
    /**
     * Not final, because injectMock may swap in another handler.
     */
    private MainHandler mHandler = new MainHandler(this);
    /**
     * Integer.MIN_VALUE means no zoom is remembered. STARTED sets it for the back camera, zoom
     * changes and list item clicks update it while recording, and STOPPED or CANCELLED clear it.
     */
    private int mPreviousZoomValue = Integer.MIN_VALUE;
    /**
     * Chosen anew by startRecording and written into the SEF data of that recording's files.
     */
    private int mGroupId = 0;

    /**
     * Holds the presenter only weakly, so a delayed message does not keep it alive. Because it is
     * bound to the main looper, handleMessage runs on the UI thread.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<MultiRecordingPresenter> mMultiRecordingPresenter;

        private MainHandler(MultiRecordingPresenter multiRecordingPresenter) {
            super(Looper.getMainLooper());
            mMultiRecordingPresenter = new WeakReference<>(multiRecordingPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // The presenter may have been collected while a message was pending; the message is
            // then dropped.
            MultiRecordingPresenter presenter = mMultiRecordingPresenter.get();
            if (presenter == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_ENABLE_PREVIEW_LIST:
                    // The list slides up only when zoom is not extended and no quick setting list
                    // is active, but its listeners are enabled in either case.
                    if (!presenter.getZoomManager().isExtend() && !presenter.isQuickSettingListActivated()) {
                        presenter.mView.startSlideUpAnimationMultiPreviewList(false);
                    }
                    presenter.mView.enableMultiPreviewListListeners(true);
                    break;
                case MESSAGE_HIDE_THUMBNAIL_LIST:
                    presenter.mView.startSlideDownAnimationMultiPreviewList(false);
                    break;
                case MESSAGE_OPEN_THUMBNAIL_LIST:
                    // If not ready, the message reposts itself every 250 ms; the loop ends when
                    // the list opens or when onInactivate clears the queue.
                    if (presenter.mEngine.isCurrentState(Engine.State.PREVIEWING) && !presenter.isQuickSettingListVisible()) {
                        presenter.mView.startSlideUpAnimationMultiPreviewList(false);
                    } else {
                        presenter.mHandler.sendMessageDelayed(Message.obtain(presenter.mHandler, MESSAGE_OPEN_THUMBNAIL_LIST), DELAY_TIME_TO_RETRY_OPEN_THUMBNAIL_LIST);
                    }
                    break;
                case MESSAGE_SHOW_PIP_RECT:
                    // The PIP settings are read when the message fires, not when it was scheduled,
                    // so the latest values are shown.
                    int pipState = presenter.mCameraSettings.get(DUAL_PIP_STATE);
                    int pipType = presenter.mCameraSettings.get(DUAL_PIP_TYPE);
                    presenter.mView.showPipLayout(pipState, pipType);
                    // PIP state 2 hides the engine rectangle. While the more menu is open the
                    // engine is left alone, which matches the check in onStartPreviewCompleted.
                    if (!presenter.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                        presenter.enableMultiCameraEffectPipRect(pipState != 2);
                    }
                    break;
                case MESSAGE_SHOW_THUMBNAIL_LIST:
                    presenter.mView.showMultiPreviewList(true);
                    break;
            }
        }
    }

    public MultiRecordingPresenter(CameraContext cameraContext, MultiRecordingContract.View view, int screenMode) {
        super(cameraContext, view, screenMode);
    }

    public MultiRecordingPresenter(Engine engine, CameraContext cameraContext, MultiRecordingContract.View view, int screenMode) {
        super(engine, cameraContext, view, screenMode);
    }

    /**
     * MULTI_RECORDING_SAVE_OPTION is watched only when the save option feature is supported, so
     * handleMultiRecordingSaveOptionChange is reached only on such devices.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(MULTI_RECORDING_LENS_TYPE);
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION)) {
            mSettingChangedListenerKeys.add(MULTI_RECORDING_SAVE_OPTION);
        }
        mSettingChangedListenerKeys.add(MULTI_RECORDING_TYPE);
        mSettingChangedListenerKeys.add(ZOOM_VALUE);
        mSettingChangedListenerKeys.add(DUAL_PIP_STATE);
        mSettingChangedListenerKeys.add(DUAL_PIP_TYPE);
    }

    @Override
    public void onActivate() {
        // The third point value comes from the zoom controller, so it follows the device's tele
        // shortcut level.
        int[] pointValues = {500, 1000, mShootingModeZoomController.getTeleZoomShortcutLevel()};
        mMultiPreviewListPresenter.initPreviewListView(pointValues);

        // Built once and handed to the list presenter; later activations reuse the same instance.
        if (mMultiPreviewThumbnailManager == null) {
            mMultiPreviewThumbnailManager = new MultiPreviewThumbnailManager(mCameraContext, mEngine);
            mMultiPreviewListPresenter.onMultiPreviewThumbnailManagerCreated(mMultiPreviewThumbnailManager);
        }
        mMultiPreviewListPresenter.start();
        // Listens for the four views in mViewVisibilitySet; onInactivate unregisters with the same
        // set.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);
        enableEngineEventListener(true);
        mCameraSettings.registerCameraIdChangedListener(this);
        updateThumbnailList();
        // After a facing switch during recording, the list keeps its current state and only
        // regains its listeners. Otherwise it is hidden without animation and slides up 750 ms
        // later through MESSAGE_ENABLE_PREVIEW_LIST.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            mView.enableMultiPreviewListListeners(true);
        } else {
            mView.showMultiPreviewList(false);
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_ENABLE_PREVIEW_LIST), DELAY_TIME_TO_MULTI_PREVIEW_LIST_OPEN);
        }
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        mMultiPreviewListPresenter.stop();
        mMultiPreviewListPresenter.clear();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        enableEngineEventListener(false);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        // During a facing switch the list stays shown, which matches the onActivate branch that
        // only re-enables listeners. Otherwise its layout is reset.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            mView.showMultiPreviewList(true);
        }
        else {
            mView.resetMultiPreviewListLayout();
        }
        mView.enableMultiPreviewListListeners(false);
        // Clearing every pending message and posted runnable stops delayed work, such as the hide
        // timer, the open retry loop or the PIP reset, from touching the view after inactivation.
        mHandler.removeCallbacksAndMessages(null);
        resetLensType();
    }

    /**
     * Replaces the collaborators. Calling it before onActivate skips the lazy creation of the
     * thumbnail manager.
     */
    public void injectMock(MultiPreviewThumbnailManager multiPreviewThumbnailManager, MultiPreviewListPresenter multiPreviewListPresenter, MainHandler handler) {
        mMultiPreviewThumbnailManager = multiPreviewThumbnailManager;
        mMultiPreviewListPresenter = multiPreviewListPresenter;
        mHandler = handler;
    }

    @Override
    public void createMultiPreviewListPresenter(MultiPreviewListContract.View view) {
        // The list presenter is created only once, but the given view is connected to it on every
        // call.
        if (mMultiPreviewListPresenter == null) {
            mMultiPreviewListPresenter = new MultiPreviewListPresenter(mCameraContext, view);
            mMultiPreviewListPresenter.setItemClickListener(() -> {
                // Clicking a list item during recording snapshots the zoom, so a later preview
                // restart can restore it through getInitialBackZoomValue.
                if (isRecordingInProgress()) {
                    mPreviousZoomValue = mCameraSettings.get(ZOOM_VALUE);
                }
            });
        }
        view.setPresenter(mMultiPreviewListPresenter);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    private boolean isQuickSettingListVisible() {
        return RequestHelper.isQuickSettingMainListActive2(mCameraContext) ||
               RequestHelper.isQuickSettingSubListActive2(mCameraContext);
    }

    private boolean isQuickSettingListActivated() {
        KeyScreenLayerManager keyScreenLayerManager = mCameraContext.getLayerManager().getKeyScreenLayerManager();
        return keyScreenLayerManager.isQuickSettingMainListActive() ||
               keyScreenLayerManager.isQuickSettingSubListActive();
    }

    /**
     * The face detection listener is attached only when enabling outside a recording. The shutter
     * timer and preview listeners follow the enable flag directly.
     */
    private void enableEngineEventListener(boolean enable) {
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        mEngine.getCallbackManager().setFaceDetectionListener(enable && !mRecordingManager.isRecordingInProgress() ? this : null);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    /**
     * Keeps the engine's live thumbnail callback and the manager's skip flag in step: enabled
     * means callbacks on and processing not skipped.
     */
    private void enablePreviewCallback(boolean enable) {
        mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(enable);
        mMultiPreviewThumbnailManager.skipPreviewProcessing(!enable);
    }

    private void enableMultiCameraEffectPipRect(boolean enable) {
        if (enable) {
            mEngine.showMultiCameraEffectPipRect();
        } else {
            mEngine.hideMultiCameraEffectPipRect();
        }
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        handleThumbnailListHideTimer(event);
        return false;
    }

    @Override
    public void refreshKeyScreenView() {
        // During a facing switch, the key screen is shown directly and the quick setting
        // indicators are refreshed, instead of running the base refresh.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            RequestHelper.showKeyScreenView(mCameraContext, -181);
            mQuickSettingController.refreshIndicatorQuickSetting();
            return;
        }
        super.refreshKeyScreenView();
    }

    @Override
    public void onStartPreviewRequested() {
        //do nothing.
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        // The thumbnail callback is enabled only once the mode is active. updateThumbnailList is
        // posted, so it runs later on the main thread.
        if (mCameraContext.isShootingModeActivated()) {
            enablePreviewCallback(true);
            mHandler.post(this::updateThumbnailList);
        }
        // Facing 1 starts at zoom 1000; other facings use getInitialBackZoomValue.
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, 1000);
        } else {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, getInitialBackZoomValue(cameraId, capability));
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // The multi-recording view is applied to the thumbnail manager for facing 0 only, which
        // matches handleMultiRecordingLensTypeChange.
        if (mCameraSettings.getCameraFacing() == 0) {
            mMultiPreviewThumbnailManager.setMultiRecordingView(mCameraSettings.get(MULTI_RECORDING_LENS_TYPE));
        }
        // With the more menu open and PIP state not 2, the engine rectangle is hidden so it does
        // not show over the menu.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU) &&
            mCameraSettings.get(DUAL_PIP_STATE) != 2) {
            enableMultiCameraEffectPipRect(false);
        }
        if (isShowRemainTimeIndicatorRequired()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
        } else {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        }
        updateStorageIndicator();
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        // Maps the recording type to an effect processor mode: type 0 gives mode 1 and type 1
        // gives mode 2. Any other type, such as 2, leaves the mode unset.
        switch (mCameraSettings.get(MULTI_RECORDING_TYPE)) {
            case 0:
                connectionInfo.setMultiCameraEffectProcessorMode(1);
                break;
            case 1:
                connectionInfo.setMultiCameraEffectProcessorMode(2);
                break;
            default:
                break;
        }

        connectionInfo.setMainPreviewCallbackSize(CameraResolution.getSize(Resolution.RESOLUTION_960X540));

        // The zoom setting is in thousandths, so dividing by 1000 gives the ratio; for example
        // 2000 becomes 2.0.
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            connectionInfo.setInitialZoomRatio(1.0F);
        } else {
            connectionInfo.setInitialZoomRatio(getInitialBackZoomValue(cameraId, capability) / 1000.0F);
        }
    }

    @Override
    public void refreshAeAfProperty() {
        // Only recording type 2 uses the base AE/AF UI; every other type disables it with NONE.
        if (mCameraSettings.get(MULTI_RECORDING_TYPE) != 2) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(
                    EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        } else {
            super.refreshAeAfProperty();
        }
    }

    @Override
    public boolean startRecording() {
        // Refuses to start during the multi camera switch animation and returns false before any
        // UI is hidden.
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "startRecording : Returned because multi camera switch is running");
            return false;
        }
        RequestHelper.hideKeyScreenView(mCameraContext, 160);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        // The group id is chosen before the base presenter starts recording, so SEF data written
        // for this recording carries it.
        mGroupId = getGroupId();
        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        // Stopping is blocked only while the context is running and the switch animation is
        // playing; otherwise the base presenter stops.
        if (mCameraContext.isRunning() && mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "stopRecording : Returned because multi camera switch is running");
            return false;
        }
        return super.stopRecording();
    }

    @Override
    public boolean onRecordButtonClick(CameraContext.InputType inputType) {
        // The hide timer is restarted before the base presenter acts, so its 5 s or 10 s choice
        // uses the recording state at the moment of the click.
        startThumbnailListHideTimer();
        return super.onRecordButtonClick(inputType);
    }

    @Override
    public boolean onRecordStopButtonClick(CameraContext.InputType inputType) {
        startThumbnailListHideTimer();
        return super.onRecordStopButtonClick(inputType);
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        // The pause event is logged only when the base presenter handled the click.
        if (super.onRecordPauseButtonClick(inputType)) {
            SaLogUtil.sendSaLog(getSaLogIdForRecordingPauseResume(), SaLogDetail.RECORDING_PAUSE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRecordResumeButtonClick(CameraContext.InputType inputType) {
        // The resume event is logged only when the base presenter handled the click, as for pause.
        if (super.onRecordResumeButtonClick(inputType)) {
            SaLogUtil.sendSaLog(getSaLogIdForRecordingPauseResume(), SaLogDetail.RECORDING_RESUME);
            return true;
        }
        return false;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        Log.d(TAG, "onRecordingEvent : " + event);
        switch (event) {
            case PREPARED:
                // 360 audio is initialized only when the recording manager reports it available.
                if (mRecordingManager.is360RecordingAvailable()) {
                    mCameraContext.getCameraAudioManager().initialize360Recording();
                }
                break;
            case STARTED:
                mQuickSettingController.refreshIndicatorQuickSetting();
                DebugLogger.onRecordingStarted(mCameraContext);
                RequestHelper.hideKeyScreenView(mCameraContext, 4);
                setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
                showRecordingTime();
                sendSaLogRecordingStarted();
                SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(mCameraSettings.getCameraFacing(), mCameraSettings.get(MULTI_RECORDING_TYPE)));
                if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                    SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
                }
                // For facing 0, the zoom at start is snapshotted as the value to restore on a
                // preview restart.
                if (mCameraSettings.getCameraFacing() == 0) {
                    mPreviousZoomValue = mCameraSettings.get(ZOOM_VALUE);
                }
                break;
            case STOPPED:
            case CANCELLED:
                // When the context is still running, a pending reconnect is consumed once and
                // reconnects the maker; otherwise the next recording is prepared.
                if (mCameraContext.isRunning()) {
                    if (mIsReconnectRequiredOnStop) {
                        mIsReconnectRequiredOnStop = false;
                        mEngine.reconnectMaker();
                    } else {
                        mRecordingManager.prepareVideoRecording();
                    }
                }
                hideShutterProgressWheelLayout();
                sendSaLogRecordingStopped();
                SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenId(mCameraSettings.getCameraFacing(), mCameraSettings.get(MULTI_RECORDING_TYPE)));
                // Clears the remembered zoom, so the next preview start falls back to the live
                // zoom or the minimum zoom.
                mPreviousZoomValue = Integer.MIN_VALUE;
                // With facing 1 and type 2, the lens type returns to its default after each
                // recording.
                if (mCameraSettings.getCameraFacing() == 1 && mCameraSettings.get(MULTI_RECORDING_TYPE) == 2) {
                    mCameraSettings.set(MULTI_RECORDING_LENS_TYPE, mCameraSettings.getDefaultValue(MULTI_RECORDING_LENS_TYPE));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        Log.i(TAG, "onVideoSefUpdatePrepared cameraId : " + cameraId);
        // The info entry is written for every recording. The group id and per-facing entries
        // follow only when the save option is 1, and front or back is chosen by the facing of the
        // given camera id.
        DebugLogger.putSefData(String.valueOf(mGroupId), sefDataHolder, "Directors_View_Info", 3088);
        if (mCameraSettings.get(MULTI_RECORDING_SAVE_OPTION) != 1) {
            return;
        }
        DebugLogger.putSefData(String.valueOf(mGroupId), sefDataHolder, "Directors_View_Group_Id", 3089);
        if (mCameraSettings.getCameraFacing(cameraId) == 0) {
            DebugLogger.putSefData(String.valueOf(mGroupId), sefDataHolder, "Directors_View_Info_Back_0", 3091);
        } else {
            DebugLogger.putSefData(String.valueOf(mGroupId), sefDataHolder, "Directors_View_Info_Front_0", 3090);
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int previousValue, int newValue) {
        androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(key.name())
                .append(", prevValue=").append(previousValue).append(", nextValue="), TAG, newValue);
        // Routes each watched key to its handler; keys outside the list registered in
        // initializeSettingChangedListenerKey fall to the default branch.
        switch (key) {
            case ZOOM_VALUE -> handleZoomValueChange(previousValue, newValue);
            case MULTI_RECORDING_TYPE -> handleMultiRecordingTypeChange(previousValue, newValue);
            case MULTI_RECORDING_LENS_TYPE -> handleMultiRecordingLensTypeChange(newValue);
            case MULTI_RECORDING_SAVE_OPTION -> handleMultiRecordingSaveOptionChange(previousValue, newValue);
            case DUAL_PIP_STATE -> handleDualPipStateChange(previousValue, newValue);
            case DUAL_PIP_TYPE -> mView.updatePipType(newValue);
            default -> {
                //do nothing.
            }
        }
    }

    private void handleZoomValueChange(int previousValue, int nextValue) {
        // Only a real change during recording replaces the remembered zoom.
        if (previousValue != nextValue && isRecordingInProgress()) {
            mPreviousZoomValue = nextValue;
        }
    }

    /**
     * For a camera with the current facing in type 2, this restores zoom. During a facing switch
     * it prefers the snapshot, then the snapshot again, then the live zoom, and falls back to the
     * minimum zoom of the default lens if none is set. Example: not switching, live zoom 3000, no
     * snapshot gives 3000; with a snapshot of 2000 it gives 2000. In every other case it returns
     * the minimum zoom of the current lens type.
     */
    private int getInitialBackZoomValue(CameraId cameraId, Capability capability) {
        int lastZoomValue = mCameraSettings.get(ZOOM_VALUE);

        if (mCameraSettings.getCameraFacing(mCameraSettings.getCameraId()) == mCameraSettings.getCameraFacing(cameraId) &&
                mCameraSettings.get(MULTI_RECORDING_TYPE) == 2) {
            if (mRecordingManager != null && mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                lastZoomValue = mPreviousZoomValue;
            }
            if (lastZoomValue == Integer.MIN_VALUE) {
                return getMinZoomValue(capability, mCameraSettings.getDefaultValue(MULTI_RECORDING_LENS_TYPE));
            } else if (mPreviousZoomValue != Integer.MIN_VALUE) {
                return mPreviousZoomValue;
            } else {
                return lastZoomValue;
            }
        } else {
            return getMinZoomValue(capability, mCameraSettings.get(MULTI_RECORDING_LENS_TYPE));
        }
    }

    /**
     * Returns a zoom ratio scaled by 1000 and truncated. Lens 0 asks the capability for the
     * minimum zoom at the current camcorder resolution, lens 2 reads the tele zoom level from
     * config, and any other lens uses 1.0; for example 0.5 becomes 500 and 1.0 becomes 1000.
     */
    private int getMinZoomValue(Capability capability, int lensType) {
        float minZoomRatio;
        switch (lensType) {
            case 0:
                Resolution minZoomResolution = Resolution.getResolution(mCameraSettings.get(CAMCORDER_RESOLUTION));
                minZoomRatio = capability.getScalerAvailableMinDigitalZoom(ZoomType.MULTI_RECORDING, minZoomResolution);
                break;
            case 2:
                minZoomRatio = ConfigHolder.getFloatValue(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL);
                break;
            default:
                minZoomRatio = 1.0F;
                break;
        }
        return (int) (minZoomRatio * 1000.0F);
    }

    private void handleMultiRecordingTypeChange(int previousMultiRecordingType, int newMultiRecordingType) {
        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        // Auto tracking is disabled only for type 2 on a non-zero facing.
        mMultiPreviewListPresenter.enableAutoTracking(
                newMultiRecordingType != 2 ||
                mCameraSettings.getCameraFacing() == 0);
        startThumbnailListHideTimer();

        // The list layout is refreshed here only when neither the old nor the new type is 2.
        if (previousMultiRecordingType != 2 &&
                newMultiRecordingType != 2) {
            updateThumbnailList();
        }
        // Only type 0 keeps the PIP layout and records the main facing for it; other types hide
        // it.
        if (newMultiRecordingType == 0) {
            updatePipCameraFacing(mCameraSettings.getCameraFacing());
        } else {
            mView.hidePipLayout();
        }
        setSaScreenIdByMultiRecordingType(newMultiRecordingType);
    }

    private void handleMultiRecordingSaveOptionChange(int previousMultiRecordingSaveOption, int newMultiRecordingSaveOption) {
        mQuickSettingController.refreshQuickSettingControl();
        mView.refreshPipMenuLayout();
        // An actual change resets DUAL_PIP_STATE to 0 after 750 ms. The posted runnable is dropped
        // if onInactivate clears the handler first.
        if (previousMultiRecordingSaveOption != newMultiRecordingSaveOption) {
            mHandler.postDelayed(() -> {
                mCameraSettings.set(DUAL_PIP_STATE, 0);
            }, DELAY_TIME_TO_SHOW_PIP_RECT);
        }
    }

    private void handleMultiRecordingLensTypeChange(int newLensType) {
        // The thumbnail view follows the lens only for facing 0; the hide timer restarts for any
        // facing.
        if (mCameraSettings.getCameraFacing() == 0) {
            mMultiPreviewThumbnailManager.setMultiRecordingView(newLensType);
        }
        startThumbnailListHideTimer();
    }

    private void handleDualPipStateChange(int previousPipState, int newPipState) {
        // State 2 hides the engine rectangle and any other state shows it, unless the more menu is
        // open.
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            enableMultiCameraEffectPipRect(newPipState != 2);
        }
        // The standby menus are refreshed only on a real change, but the view is told the state
        // every time.
        if (previousPipState != newPipState) {
            updatePipStandByLayout();
        }
        mView.updatePipState(newPipState);
    }

    @Override
    public void onCameraIdChanged(CameraId newCameraId, int cameraFacing, boolean forced) {
        // A camera switch updates the PIP main facing; updatePipCameraFacing ignores it outside
        // type 0.
        updatePipCameraFacing(cameraFacing);
    }

    @Override
    public void onPipStandByHide() {
        // Sets PIP state 0 only while the context is running.
        if (mCameraContext.isRunning()) {
            mCameraSettings.set(DUAL_PIP_STATE, 0);
        }
    }

    private void updatePipLayout() {
        // Debounced: a pending show is removed before a new one is scheduled, so several calls
        // within 750 ms lead to one show.
        if (mCameraSettings.get(MULTI_RECORDING_TYPE) == 0) {
            if (mHandler.hasMessages(MESSAGE_SHOW_PIP_RECT)) {
                mHandler.removeMessages(MESSAGE_SHOW_PIP_RECT);
            }
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_SHOW_PIP_RECT), DELAY_TIME_TO_SHOW_PIP_RECT);
        } else {
            mView.hidePipLayout();
        }
    }

    private void updatePipStandByLayout() {
        // Standby menus apply only in PIP state 1. The size toggle menu needs both save option
        // support and save option 1; otherwise the size-off menu is shown.
        if (mCameraSettings.get(DUAL_PIP_STATE) != 1) {
            return;
        }
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION)) {
            if (mCameraSettings.get(MULTI_RECORDING_SAVE_OPTION) == 1) {
                mView.showPipSizeToggleMenu();
            } else {
                mView.showPipSizeOffMenu(true);
            }
        } else {
            mView.showPipSizeOffMenu(true);
        }
    }

    @Override
    public void onPipStateToggleMenuClick() {
        // State 2 goes to 1, and any other state goes to 2.
        if (mCameraSettings.get(DUAL_PIP_STATE) == 2) {
            mCameraSettings.set(DUAL_PIP_STATE, 1);
        } else {
            mCameraSettings.set(DUAL_PIP_STATE, 2);
        }
    }

    @Override
    public void onPipSizeToggleMenuClick() {
        handlePipSizeToggleChange();
    }

    @Override
    public void onPipRectDoubleClick() {
        // Toggles the PIP size, then returns the state to 0.
        handlePipSizeToggleChange();
        mCameraSettings.set(DUAL_PIP_STATE, 0);
    }

    @Override
    public void onPipRectSingleClick() {
        mCameraSettings.set(DUAL_PIP_STATE, 1);
    }

    @Override
    public void onPipRectMove(RectF movingRatioRect, float pipSwitchBaseX) {
        // Forwards the moved rectangle as ratios to the engine; nothing happens without an engine.
        if (mEngine != null) {
            mEngine.setMultiCameraPipRect(movingRatioRect, pipSwitchBaseX);
        }
    }

    @Override
    public void onPipRectMoveEnd() {
        // Refreshes the standby menus at the new position, then logs the move.
        updatePipStandByLayout();
        sendSaLogForMovePip();
    }

    private void handlePipSizeToggleChange() {
        // Type 1 becomes 2, and any other value becomes 1.
        if (mCameraSettings.get(DUAL_PIP_TYPE) == 1) {
            mCameraSettings.set(DUAL_PIP_TYPE, 2);
        } else {
            mCameraSettings.set(DUAL_PIP_TYPE, 1);
        }
    }

    private void updatePipCameraFacing(int facing) {
        // The main facing is stored only for type 0, where a PIP exists.
        if (mCameraSettings.get(MULTI_RECORDING_TYPE) != 0) {
            return;
        }

        mCameraSettings.set(MULTI_RECORDING_PIP_TYPE_MAIN_FACING, facing);
        mView.updatePipContentDescription(facing);
    }

    private void setSaScreenIdByMultiRecordingType(int multiRecordingType) {
        // Picks the recording or idle screen id for the current facing and the given type.
        if (isRecordingInProgress()) {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(mCameraSettings.getCameraFacing(), multiRecordingType));
        } else {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenId(mCameraSettings.getCameraFacing(), multiRecordingType));
        }
    }

    @Override
    public void onRecordingLayoutUpdate() {
        refreshAeAfMovableBoundary();
    }

    @Override
    public void onThumbnailLayoutUpdate() {
        // Replaces any pending open with one sent at once; if the engine is not ready, the handler
        // retries every 250 ms.
        if (mHandler.hasMessages(MESSAGE_OPEN_THUMBNAIL_LIST)) {
            mHandler.removeMessages(MESSAGE_OPEN_THUMBNAIL_LIST);
        }
        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_THUMBNAIL_LIST));
    }

    @Override
    public void onThumbnailListShow() {
        // Work is done only while the mode is active: callbacks on, hide timer started, AE/AF
        // boundary set above the list, and visibility announced.
        if (mCameraContext.isShootingModeActivated()) {
            enablePreviewCallback(true);
            startThumbnailListHideTimer();
            refreshAeAfMovableBoundary();
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST, true);
        }
    }

    @Override
    public void onThumbnailListTouch(MotionEvent event) {
        handleThumbnailListHideTimer(event);
    }

    @Override
    public void onThumbnailListHide() {
        // Nothing is done when the context is no longer running.
        if (!mCameraContext.isRunning()) {
            return;
        }
        int multiRecordingLensType = mCameraSettings.get(MULTI_RECORDING_LENS_TYPE);
        if (multiRecordingLensType == 3 ||
            multiRecordingLensType == 4 ||
            multiRecordingLensType == 5) {
            // keep the preview callback on for these lens types, only skip thumbnail processing
            mMultiPreviewThumbnailManager.skipPreviewProcessing(true);
        } else {
            enablePreviewCallback(false);
        }
        // With the list gone, the AE/AF boundary is recomputed from the list's new top.
        refreshAeAfMovableBoundary();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST, false);
    }

    private void startThumbnailListHideTimer() {
        // Any pending hide is cancelled first, so only one timer runs. A context that is recording
        // gets the 5 s timeout, otherwise 10 s.
        stopThumbnailListHideTimer();
        if (mCameraContext.isRecording()) {
            // Set shorter hiding time-out while recording
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_HIDE_THUMBNAIL_LIST), DELAY_TIME_TO_HIDE_THUMBNAIL_LIST_WHILE_RECORDING);
        } else {
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_HIDE_THUMBNAIL_LIST), DELAY_TIME_TO_HIDE_THUMBNAIL_LIST);
        }
    }

    private void stopThumbnailListHideTimer() {
        if (mHandler.hasMessages(MESSAGE_HIDE_THUMBNAIL_LIST)) {
            mHandler.removeMessages(MESSAGE_HIDE_THUMBNAIL_LIST);
        }
    }

    private void handleThumbnailListHideTimer(MotionEvent event) {
        // Press pauses the timer and release restarts it; other actions, such as move or cancel,
        // leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopThumbnailListHideTimer();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            startThumbnailListHideTimer();
        }
    }

    private void updateThumbnailList() {
        // Applies the current recording type to the view, the PIP layout and the list presenter.
        mView.updateMultiRecordingLayout(mCameraSettings.get(MULTI_RECORDING_TYPE));
        updatePipLayout();
        mMultiPreviewListPresenter.updateMultiRecordingLayout(mCameraSettings.get(MULTI_RECORDING_TYPE));
    }

    private void resetLensType() {
        int lensType = mCameraSettings.get(MULTI_RECORDING_LENS_TYPE);
        // Lens types 3, 4 and 5 are reset when leaving the mode: the lens goes back to its default
        // and the zoom to the value the recording manager gives for that default.
        if (lensType == 3 ||
            lensType == 4 ||
            lensType == 5) {
            int defaultLensType = mCameraSettings.getDefaultValue(MULTI_RECORDING_LENS_TYPE);
            mCameraSettings.set(MULTI_RECORDING_LENS_TYPE, defaultLensType);
            mCameraSettings.set(ZOOM_VALUE, mRecordingManager.getZoomValueByMultiRecordingLensType(defaultLensType));
        }
    }

    private int getGroupId() {
        // The seed is the time minus hashCode when the time is larger, otherwise just the time.
        // For example, a hashCode of -5 makes the seed the time plus 5.
        long timeSeed = System.currentTimeMillis();
        long idSeed = hashCode();
        long seed = (timeSeed > idSeed) ? (timeSeed - idSeed) : timeSeed;
        RandomUtil.setSeed(seed);
        int value = RandomUtil.nextInt(Integer.MAX_VALUE);
        // For a draw between 0 and Integer.MAX_VALUE - 1, adding one keeps the id between 1 and
        // Integer.MAX_VALUE, with no overflow.
        return value + 1;
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        switch (viewId) {
            case KEY_SCREEN_ZOOM_GROUP:
                // A visible zoom group cancels any pending show and hides the list. When it hides,
                // the callback is re-enabled if the list is open, and the list is shown after the
                // slide animation duration.
                if (isVisible) {
                    mHandler.removeMessages(MESSAGE_SHOW_THUMBNAIL_LIST);
                    mView.hideMultiPreviewList();
                } else {
                    if (mView.isMultiPreviewListOpened()) {
                        enablePreviewCallback(true);
                    }
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_SHOW_THUMBNAIL_LIST), mCameraContext.getApplicationContext().getResources().getInteger(R.integer.animation_duration_multi_preview_list_slide_up_down));
                }
                break;
            case KEY_SCREEN_QUICK_SETTING_LIST_MENU:
                // When the quick setting menu closes, the list is shown unless the open retry loop
                // is pending and will open it.
                if (isVisible) {
                    mView.hideMultiPreviewList();
                } else {
                    if (!mHandler.hasMessages(MESSAGE_OPEN_THUMBNAIL_LIST)) {
                        mView.showMultiPreviewList(false);
                    }
                }
                break;
            case MENU_EXPOSURE_VALUE:
                if (isVisible) {
                    mView.hideMultiPreviewList();
                } else {
                    // The list returns after the exposure menu closes only if the quick setting
                    // menu is not also visible.
                    if (!mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                            EnumSet.of(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU))) {
                        mView.showMultiPreviewList(false);
                    }
                }
                break;
            case MENU_SHOOTING_MODE_CHOOSER:
                // The PIP rectangle hides while the mode chooser is visible, unless PIP state 2
                // already keeps it hidden.
                if (mCameraSettings.get(DUAL_PIP_STATE) != 2) {
                    enableMultiCameraEffectPipRect(!isVisible);
                }
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * Used for both registering and unregistering, so any ViewId handled in onVisibilityChanged
     * must be listed here to reach it.
     */
    private final EnumSet<ViewId> mViewVisibilitySet =
                    EnumSet.of(ViewId.KEY_SCREEN_ZOOM_GROUP,
                            ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                            ViewId.MENU_EXPOSURE_VALUE,
                            ViewId.MENU_SHOOTING_MODE_CHOOSER
                            );

    private void refreshAeAfMovableBoundary() {
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // The AE/AF area ends one pixel above the list; for example, a list top of 1800 gives
        // bottom 1799.
        previewLayoutRect.bottom = mView.getMultiPreviewListLayoutTop() - 1;
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfMovableBoundary(previewLayoutRect);
    }

    private void sendSaLogForMovePip() {
        // The event differs for a move during recording and a move while idle.
        if (isRecordingInProgress()) {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP_IS_RECORDING);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP);
        }
    }

    private SaLogEventId getSaLogIdForRecordingPauseResume() {
        // Type 1 maps to split, type 2 to single back or front by facing, and any other type to
        // PIP.
        switch (mCameraSettings.get(MULTI_RECORDING_TYPE)) {
            case 1:
                return SaLogEventId.DIRECTORS_VIEW_SPLIT_RECORDING_PAUSE_RESUME_BUTTON;
            case 2:
                return (mCameraSettings.getCameraFacing() == 0)
                        ? SaLogEventId.DIRECTORS_VIEW_SINGLE_RECORDING_BACK_PAUSE_RESUME_BUTTON
                        : SaLogEventId.DIRECTORS_VIEW_SINGLE_RECORDING_FRONT_PAUSE_RESUME_BUTTON;
        }
        return SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON;
    }

    private SaLogEventId getSaLogIdForRecordingStopped() {
        // Uses the same mapping as the pause and resume id, with stop events.
        switch (mCameraSettings.get(MULTI_RECORDING_TYPE)) {
            case 1:
                return SaLogEventId.DIRECTORS_VIEW_SPLIT_RECORDING_STOP_BUTTON;
            case 2:
                return (mCameraSettings.getCameraFacing() == 0)
                        ? SaLogEventId.DIRECTORS_VIEW_SINGLE_RECORDING_BACK_STOP_BUTTON
                        : SaLogEventId.DIRECTORS_VIEW_SINGLE_RECORDING_FRONT_STOP_BUTTON;
        }
        return SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_STOP_BUTTON;
    }

    @Override
    public void sendSaLogRecordingStopped() {
        // Facing 1 sends one detail from the recording time. Other facings send time and zoom
        // details together with whole seconds, for example 12500 ms as 12.
        if (mCameraSettings.getCameraFacing() == 1) {
            SaLogUtil.sendSaLog(getSaLogIdForRecordingStopped(),
                    SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()));
        }
        else {
            HashMap<SaLogEventKey, String> data = new HashMap<>();
            data.put(SaLogEventKey.BACK_VIDEO_RECORD_STOP_TIME, SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()).getId());
            data.put(SaLogEventKey.BACK_VIDEO_RECORD_STOP_ZOOM, SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            SaLogUtil.sendSaLog(getSaLogIdForRecordingStopped(),
                    mRecordingManager.getTotalRecordingTimeInMs() / 1000,
                    data);
        }
    }

    private void sendSaLogRecordingStarted() {
        // Logs the selected view, save option and HLG settings at the start of each recording.
        HashMap<SaLogEventKey, String> data = new HashMap<>();
        RequestHelper.putSettingValue(mCameraSettings, MULTI_RECORDING_TYPE, data, SaLogEventKey.DIRECTORS_VIEW_RECORD_SELECT_VIEW);
        RequestHelper.putSettingValue(mCameraSettings, MULTI_RECORDING_SAVE_OPTION, data, SaLogEventKey.DIRECTORS_VIEW_SAVE_OPTION);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HLG, data, SaLogEventKey.VIDEO_RECORD_HLG);
        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_RECORD, data);
    }

}
