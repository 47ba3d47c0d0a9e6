/*
 * Presenter for a pro-style video shooting mode: most manual-setting work (sliders, the QuataVik
 * panel, the DralaTia container, display-off handling) is forwarded to a ProBasePresenter, while
 * this class coordinates view visibility, tips and recording layout. Visibility events arrive
 * through onVisibilityChanged and are routed via an EnumMap from ViewId to a private handler, and
 * several handlers share showQuataVik and its gating check. onActivate wires the base presenter,
 * visibility listener, tips manager and engine listeners in order, and onInactivate ends any
 * recording and tears the same pieces down. Before preview starts, stored camera settings are
 * copied into the maker settings, and the recording start and stop paths hide or restore key
 * screen views and lock or unlock AE.
 */
package com.sec.android.app.camera.shootingmode.pro;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;

import com.samsung.android.camera.core2.MakerPublicKey;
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
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsManager;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

/**
 * Implements the engine, face detection, visibility and preview-animation listener interfaces so
 * the instance registers itself directly with those managers instead of using separate listener
 * objects.
 */
public class ProLiteVideoPresenter extends AbstractRecordingModePresenter<ProLiteVideoContract.View> implements ProLiteVideoContract.Presenter,
        Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final String TAG = "ProLiteVideoPresenter";

    /**
     * Bound to the main looper; in this class it is only cleared, in onInactivate, which drops any
     * callbacks still queued on it.
     */
    private final Handler mHandler;
    /**
     * Key set doubles as the subscription list: onActivate registers and onInactivate unregisters
     * exactly these ViewIds, so adding an entry both subscribes to a view and routes its events.
     */
    private final EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap;
    /**
     * Either built by the main constructor or injected; holds the shared pro-mode logic this class
     * delegates to.
     */
    private final ProBasePresenter mBasePresenter;
    /**
     * Whether the next panel item click should play the reset animation; set in onActivate and
     * cleared after the first click in onPanelItemClicked.
     */
    private boolean mIsNeedResetAnimation;
    /**
     * Null until onActivate creates it, unless supplied earlier through setProTipsManager.
     */
    private ProTipsManager mProTipsManager;

    /**
     * Handed to ProTipsManager so it can drive the tips button on the view; periodTime is passed
     * through unchanged.
     */
    private final ProTipsManager.TipsButtonVisibilityChangeRequestListener mTipsButtonVisibilityChangeRequestListener =
            new ProTipsManager.TipsButtonVisibilityChangeRequestListener() {
        @Override
        public void onVisibilityChangeRequested(boolean isVisible, int periodTime) {
            if (isVisible) {
                mView.showTipsButton(periodTime);
            } else {
                mView.hideTipsButton();
            }
        }

        @Override
        public void refreshProTips(int periodTime) {
            mView.updateTipsPosition(periodTime);
        }
    };

    /**
     * Resolution id seeded from the back-camera pro default config string, then overwritten in
     * onConnectMakerPrepared and onCameraSettingChanged.
     */
    @Deprecated
    private int mCurrentResolution = Resolution.getId
            (ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION));

    /**
     * Builds its own ProBasePresenter with the flags false and true and fills its setting key
     * lists at once.
     */
    public ProLiteVideoPresenter(CameraContext cameraContext, ProLiteVideoContract.View view, int shootingModeBootingType) {
        super(cameraContext, view, shootingModeBootingType);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
        this.mIsNeedResetAnimation = false;
        this.mBasePresenter = new ProBasePresenter(cameraContext, view, false, true);
        this.mBasePresenter.initializeSettingKeyLists();
    }

    /**
     * Injection constructor; unlike the other one it does not call initializeSettingKeyLists on
     * the supplied base presenter.
     */
    public ProLiteVideoPresenter(Engine engine, CameraContext cameraContext, ProLiteVideoContract.View view,
            int shootingModeBootingType, ProBasePresenter basePresenter) {
        super(engine, cameraContext, view, shootingModeBootingType);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
        this.mIsNeedResetAnimation = false;
        this.mBasePresenter = basePresenter;
    }

    /**
     * Switches every engine-side callback with one flag; passing null detaches the face detection
     * and shutter timer listeners, and the base presenter follows the same flag. Called with true
     * in onActivate and false in onInactivate.
     */
    private void enableEngineEventListeners(boolean enabled) {
        if (enabled) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setFaceDetectionListener(enabled ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enabled ? this : null);
        mEngine.getCallbackManager().enableSensorInfoCallback(enabled);
        mBasePresenter.enableEngineEventListeners(enabled);
    }

    /**
     * A torch setting change made while recording clears the recording manager's
     * restore-auto-torch flag; outside recording nothing changes here.
     */
    private void handleBackTorchSettingChanged() {
        if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
            mRecordingManager.setRestoreAutoTorchRequired(false);
        }
    }

    /**
     * Showing the DralaTia slider hides the display-off button. Hiding it brings the button back
     * unless the quick setting main list is active, in which case the method logs and returns with
     * the button still hidden.
     */
    private void handleDralaTiaVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideDisplayOffButton();
        } else {
            if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
                Log.e(TAG, "isQuickSettingMainListActive");
                return;
            }
            mView.showDisplayOffButton();
        }
    }

    private void handleProTipsVisibilityChanged(boolean isVisible) {
        mProTipsManager.onVisibilityChanged(ViewId.SHOOTING_MODE_PRO_TIPS, isVisible);
    }

    /**
     * Hiding the quick setting list restores the panel only when the zoom is not extended;
     * showQuataVik then applies its own further checks.
     */
    private void handleQuickSettingListVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideDisplayOffButton();
        } else {
            if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
                showQuataVik();
            }
        }
    }

    /**
     * If the resolution chooser opens while a slider is up, the slider-hidden event is broadcast
     * before the slider is hidden. The indicator handling then depends on whether the current menu
     * item's sub command is the quick setting menu: if it is, the list is shown and the indicators
     * hidden; otherwise the indicators are shown and the key screen view 128 is hidden when the
     * chooser opens or shown again when it closes.
     */
    private void handleVideoResolutionChooserVisibilityChanged(boolean isVisible) {
        if (isVisible && mView.isSliderVisible()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().
                    sendViewVisibilityEvent(ViewId.SHOOTING_MODE_PRO_SLIDER, false);
            mView.hideActiveSlider(false, 4);
        }

        MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenuItem.getSubCommandId())) {
            showQuickSettingList();
            hideIndicators();
        } else {
            showIndicators();
            if (isVisible) {
                RequestHelper.hideKeyScreenView(mCameraContext, 128);
            } else {
                showQuickSettingList();
            }
        }
    }

    /**
     * When the zoom group appears, the slider, QuataVik panel and display-off button are hidden
     * and any open menu is closed; when it disappears, showQuataVik decides whether the panel
     * returns.
     */
    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            if (mView.isSliderVisible()) {
                mView.hideActiveSlider(true, 4);
            }
            mView.hideQuataVik();
            mView.hideDisplayOffButton();
            MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
            if (currentMenuItem != null) {
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(currentMenuItem.getMenuId());
            }
        } else {
            showQuataVik();
        }
    }

    /**
     * Counterpart of showIndicators: hides both the storage and remaining-time indicators.
     */
    private void hideIndicators() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
    }

    /**
     * Each lambda forwards to a small adapter, which passes only the visibility flag on to its
     * handle method.
     */
    private EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener> list = new EnumMap<>(ViewId.class);

        list.put(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, (viewId, isVisible) -> quickSettingListVisibilityChanged(viewId, isVisible));
        list.put(ViewId.KEY_SCREEN_ZOOM_GROUP, (viewId, isVisible) -> zoomGroupVisibilityChanged(viewId, isVisible));
        list.put(ViewId.SHOOTING_MODE_PRO_TIPS, (viewId, isVisible) -> proTipsVisibilityChanged(viewId, isVisible));
        list.put(ViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                (viewId, isVisible) -> videoResolutionChooserVisibilityChanged(viewId, isVisible));
        list.put(ViewId.SHOOTING_MODE_PRO_SLIDER, (viewId, isVisible) -> dralaTiaVisibilityChanged(viewId, isVisible));

        return list;
    }

    /**
     * Both the device feature flag and the setting value 1 are required; this gate locks AE in
     * startRecording and unlocks it in stopRecording and cancelRecording.
     */
    private boolean isAfOnlyWhileRecordingAvailable() {
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            return false;
        }
        return mCameraSettings.get(Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE) == 1;
    }

    /**
     * Returns false at the first blocking condition: colour tune menu active, focus panel visible,
     * shutter timer running, a quick setting main or sub list active, zoom extended, or zoom group
     * visible. It returns true only when none of these holds.
     */
    private boolean isControlPanelShowRequired() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MANUAL_COLOR_TUNE)) {
            return false;
        } else if (mView.isFocusControlPanelVisible()) {
            return false;
        } else if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        } else if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        } else if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        } else if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        } else if (mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .isVisible(EnumSet.of(ViewId.KEY_SCREEN_ZOOM_GROUP))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Once onPanelItemClicked has stored the preference as true this always returns false; before
     * that it returns true only when the base presenter reports a setting change.
     */
    private boolean isNeedResetAnimation() {
        boolean result;

        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_pro_video_control_panel_reset_animation_shown", false)) {
            result = false;
        } else {
            result = mBasePresenter.isSettingChange();
        }
        return result;
    }

    /**
     * Adapters like this one drop the ViewId, because each handler is already tied to one ViewId
     * by the map.
     */
    private void quickSettingListVisibilityChanged(ViewId id, boolean isVisible) {
        handleQuickSettingListVisibilityChanged(isVisible);
    }
    
    private void zoomGroupVisibilityChanged(ViewId id, boolean isVisible) {
        handleZoomGroupVisibilityChanged(isVisible);
    }
    
    private void proTipsVisibilityChanged(ViewId id, boolean isVisible) {
        handleProTipsVisibilityChanged(isVisible);
    }
    
    private void videoResolutionChooserVisibilityChanged(ViewId id, boolean isVisible) {
        handleVideoResolutionChooserVisibilityChanged(isVisible);
    }

    private void dralaTiaVisibilityChanged(ViewId id, boolean isVisible) {
        handleDralaTiaVisibilityChanged(isVisible);
    }

    /**
     * Does nothing while isControlPanelShowRequired is false. Otherwise the display-off button is
     * always shown, but the QuataVik panel appears only when the display-off button is not
     * selected.
     */
    private void showQuataVik() {
        if (isControlPanelShowRequired()) {
            if (!mView.isDisplayOffButtonSelected()) {
                mView.showQuataVik();
            }
            mView.showDisplayOffButton();
        }
    }

    /**
     * The storage indicator is always refreshed; the remaining-time indicator appears only when
     * required and shows the recording manager's available seconds.
     */
    private void showIndicators() {
        updateStorageIndicator();
        if (isShowRemainTimeIndicatorRequired()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                    .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
        }
    }

    /**
     * Shows key screen view 128 only when recording is neither in progress nor in the STARTING
     * state.
     */
    private void showQuickSettingList() {
        if (!mRecordingManager.isRecordingInProgress()
                && !RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState())) {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
        }
    }

    /**
     * Releases the AE lock under the same condition that startRecording used to take it, before
     * the superclass cancels.
     */
    @Override
    public boolean cancelRecording() {
        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().unlockAe();
        }
        return super.cancelRecording();
    }

    @Override
    public void createQuataVikPresenter(QuataVikContract.View quataVik) {
        mBasePresenter.createQuataVikPresenter(quataVik);
    }

    @Override
    public void createFocusControlPanelPresenter(FocusControlPanelContract.View view) {

    }

    @Override
    public void createHistogramPresenter(HistogramContract.View view) {

    }

    @Override
    public void createDralaTiaContainerPresenter(DralaTiaContainerContract.View dralaTiaContainer) {
        mBasePresenter.createDralaTiaContainerPresenter(dralaTiaContainer);
    }

    @Override
    public void createWhiteBalanceTintPanelPresenter(WhiteBalanceTintPanelContract.View whiteBalanceTintPanel) {
    }

    /**
     * While capturing, the center button uses the PAUSE_STOP resource type with the record
     * drawable.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.PAUSE_STOP, R.drawable.camera_main_btn_00_rec);
    }

    /**
     * An open slider consumes the back press: it is hidden, its hidden state is broadcast, the
     * panel is restored and true is returned, so the superclass handling is skipped.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 3);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().
                    sendViewVisibilityEvent(ViewId.SHOOTING_MODE_PRO_SLIDER, false);
            showQuataVik();
            return true;
        }
        return super.handleBackInvoked();
    }

    /**
     * Each shutter click requests a VIDEO_SNAPSHOT capture and reports the click as handled.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT);
        return true;
    }

    /**
     * Registers exactly the two keys that the switch in onCameraSettingChanged handles.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(Key.BACK_TORCH);
        mSettingChangedListenerKeys.add(Key.BACK_CAMCORDER_PRO_RESOLUTION);
    }

    @Override
    public boolean isShowRemainTimeIndicatorRequired() {
        return super.isShowRemainTimeIndicatorRequired();
    }

    /**
     * Order matters: the engine is given to the base presenter before it is initialised and
     * started, engine listeners are enabled before the tips manager starts, and the
     * reset-animation flag is computed last. The preview-size listener is registered only on
     * tablets, matching the tablet-only unregister in onInactivate.
     */
    @Override
    public void onActivate() {
        mBasePresenter.setEngine(mEngine);
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        }
        mBasePresenter.initPresenter();
        mBasePresenter.startPresenter();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mVisibilityChangeConsumerMap.keySet(), this);
        if (mProTipsManager == null) {
            mProTipsManager = new ProTipsManager(mCameraContext, mTipsButtonVisibilityChangeRequestListener);
        }
        enableEngineEventListeners(true);
        mProTipsManager.start();
        mBasePresenter.registerChildPresenterCameraSettingChangedListeners();
        mView.showDisplayOffButton();
        mIsNeedResetAnimation = isNeedResetAnimation();
    }

    /**
     * Before the first activation the tips manager may be null, so the Optional drops the event
     * instead of failing.
     */
    @Override
    public void onActiveSliderIdChanged(int activeSliderId, int invalidValue) {
        Optional.ofNullable(mProTipsManager).ifPresent(
                proTipsManager -> notifyActiveSliderIdChanged(activeSliderId, invalidValue, proTipsManager));
    }

    private static void notifyActiveSliderIdChanged(int activeSliderId, int invalidValue, ProTipsManager proTipsManager) {
        proTipsManager.onActiveSliderIdChanged(activeSliderId, invalidValue);
    }

    /**
     * The resolution id is recorded only while the mode is activated. For the torch key, any
     * non-zero value clears the stored previous-auto flag; for example, a flag of true with
     * curValue 0 stays true. Keys outside the switch are ignored.
     */
    @Override
    public void onCameraSettingChanged(Key key, int prevValue, int curValue) {
        switch (key) {
            case BACK_CAMCORDER_PRO_RESOLUTION:
                if (mCameraContext.isShootingModeActivated() && mCurrentResolution != curValue) {
                    mCurrentResolution = curValue;
                }
                break;
            case BACK_TORCH:
                if (ProUtil.isPreviousTorchValueAuto(mCameraContext.getApplicationContext()) && curValue != 0) {
                    ProUtil.setPreviousTorchValueAuto(mCameraContext.getApplicationContext(), false);
                }
                handleBackTorchSettingChanged();
                break;
        }
    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent event) {
        Log.d(TAG, "onCaptureEvent : " + event);
    }

    @Override
    public void onQuataVikHide() {

    }

    @Override
    public void onQuataVikShown() {
    }

    /**
     * Falls back to the configured representative 16:9 resolution id when the stored pro
     * resolution is not supported by the back camcorder; otherwise it adopts the stored value.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        if (!CameraResolution.isBackCamcorderProResolutionSupported
                (Resolution.getResolution(mCameraSettings.get(Key.BACK_CAMCORDER_PRO_RESOLUTION)))) {
            mCurrentResolution = Resolution.getId
                    (ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            mCurrentResolution = mCameraSettings.get(Key.BACK_CAMCORDER_PRO_RESOLUTION);
        }
    }

    @Override
    public void onDimmedItemClicked() {

    }

    /**
     * Clicks are ignored during the quick setting list animation or while the mode is not
     * activated; otherwise the view state is updated before the base presenter acts.
     */
    @Override
    public void onDisplayOffButtonClicked(boolean isActivating) {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingListAnimationStarted()
                || !mCameraContext.isShootingModeActivated()) {
            return;
        }
        mView.updateDisplayOffButtonState(isActivating);
        mBasePresenter.onDisplayOffButtonClicked(isActivating);
    }

    /**
     * Returns the negation of the SUPPORT_VIDEO_FACE_RECT_UPDATE feature flag, so the result is
     * true only on devices without that feature.
     */
    @Override
    public boolean onFaceDetection(Rect[] rect) {
        return !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public void onHistogramVisibilityChanged(boolean isVisible) {

    }

    /**
     * The superclass runs first. An in-progress recording is stopped when stopping is available
     * and cancelled otherwise, and both paths release the AE lock if it was taken. The visibility
     * listener is unregistered with the same key set used in onActivate, and engine listeners are
     * disabled before the base presenter and tips manager stop.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();

        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
            mShootingModeZoomController.hideZoomButton();
            mView.hideQuataVik();
        }
        mBasePresenter.unregisterChildPresenterCameraSettingChangedListeners();
        mHandler.removeCallbacksAndMessages(null);

        if (mCameraContext.isRecordingProcessStarted()) {
            if (mRecordingManager.isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }

        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(false, 4);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().
                    sendViewVisibilityEvent(ViewId.SHOOTING_MODE_PRO_SLIDER, false);
        }
        mView.updateDisplayOffButtonState(false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().hideZoomText(0);
        RequestHelper.hideKeyScreenView(mCameraContext, 8);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        hideIndicators();
        enableEngineEventListeners(false);
        mBasePresenter.stopPresenter();
        mProTipsManager.stop();
    }

    @Override
    public void onItemSelected(int id, boolean isLongClick) {
        mBasePresenter.onItemSelected(id, isLongClick);
    }

    /**
     * Ignored while capturing. The first click after activation passes true for the reset
     * animation; the preference is then saved and the flag cleared, so later clicks and later
     * activations pass false.
     */
    @Override
    public void onPanelItemClicked(int itemId) {
        if (!mCameraContext.isCapturing()) {
            mView.handleQuataVikItemClick(itemId, mIsNeedResetAnimation);
            if (mIsNeedResetAnimation) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                        "pref_key_pro_video_control_panel_reset_animation_shown", true);
                mIsNeedResetAnimation = false;
            }
        }
    }

    @Override
    public void onPictureSaved(ContentData data) {

    }

    /**
     * Registered only on tablets in onActivate; the tips button background follows the new preview
     * animation rect.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isFullScreen, boolean needUpdateDimensionRatio) {
        mView.postUpdateProTipButtonBackground(rect);
    }

    @Override
    public void onProControlPanelItemClicked(int itemId) {
        mProTipsManager.onProControlPanelItemClicked(itemId);
    }

    /**
     * On tablets, the end of the hide animation moves focus to the ISO item; the event is
     * forwarded to the tips manager in every case.
     */
    @Override
    public void onProTipsButtonEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        if (eventId == ProTipsButton.ProTipsButtonEventListener.EventId.HIDE_ANIMATION_END
                && ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mView.requestFocusProIsoItem(mCameraContext);
        }
        mProTipsManager.onProTipsButtonEvent(eventId);
    }

    /**
     * On STARTED, the key screen views 184 are hidden when display-off is selected and 160
     * otherwise, then view 4 is shown or hidden according to snapshot availability. The superclass
     * receives every event after this.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        Log.d(TAG, "onRecordingEvent : " + event);
        if (event.equals(RecordingManager.RecordingEvent.STARTED)) {
            if (mView.isDisplayOffButtonSelected()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 184);
            } else {
                RequestHelper.hideKeyScreenView(mCameraContext, 160);
            }
            if (!mRecordingManager.isSnapshotAvailable()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 4);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, 4);
            }
        }
        super.onRecordingEvent(event);
    }

    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent event) {

    }

    @Override
    public void onSliderAutoButtonClicked(int sliderId, boolean isActivating) {
        mBasePresenter.onSliderAutoButtonClicked(sliderId, isActivating);
    }

    @Override
    public void onSliderValueChanged(int sliderId, int sliderValue) {
        mBasePresenter.onSliderValueChanged(sliderId, sliderValue);
    }

    /**
     * The display-off button background is positioned from the bottom edge of the preview layout
     * rect.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        showIndicators();

        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updateDisplayOffButtonBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    /**
     * Copies stored settings into the maker settings before preview: exposure, ISO after
     * conversion, and colour temperature only when the white balance value is 1, with the AWB mode
     * always set. A non-negative focus length also writes FOCUS_MODE 0 back into the camera
     * settings; for example, FOCUS_LENGTH 5 forces mode 0 and a lens position mapped into the
     * capability's lens range, while FOCUS_LENGTH -1 sets no lens position.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        makerSettings.set(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, mCameraSettings.get(Key.EXPOSURE_VALUE));
        makerSettings.set(MakerPublicKey.SENSOR_SENSITIVITY,
                MakerParameter.getSensorSensitivity(mCameraSettings.get(Key.ISO)));
        int wb = mCameraSettings.get(Key.WHITE_BALANCE);
        if (wb == 1) {
            makerSettings.set(MakerPublicKey.COLOR_TEMPERATURE,
                    MakerParameter.getColorTemperature(mCameraSettings.get(Key.KELVIN_VALUE)));
        }
        makerSettings.set(MakerPublicKey.CONTROL_AWB_MODE, MakerParameter.getAwbMode(wb));

        if (mCameraSettings.get(Key.FOCUS_LENGTH) >= 0) {
            mCameraSettings.set(Key.FOCUS_MODE, 0);
        }

        makerSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(Key.FOCUS_MODE)));
        if (mCameraSettings.get(Key.FOCUS_MODE) == 0 && mCameraSettings.get(Key.FOCUS_LENGTH) >= 0) {
            Range<Integer> focusLengthRange = new Range<>(capability.getMinLensPosition(), capability.getMaxLensPosition());
            makerSettings.set(MakerPublicKey.afLensPosition,
                    MakerParameter.getAfLensPosition(mCameraContext.getContext(), focusLengthRange, mCameraSettings.get(Key.FOCUS_LENGTH)));
        }

        // With manual colour tune on, the target FPS range comes from the current camcorder
        // resolution's min and max, filtered through the capability.
        if (mCameraSettings.get(Key.MANUAL_COLOR_TUNE) != 0) {
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION));
            Range<Integer> targetFpsRange = new Range<>(resolution.getMinFps(), resolution.getMaxFps());
            makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, capability.getAvailableEffectRecordingFpsRange(targetFpsRange));
        }
    }

    @Override
    public void onStartPreviewRequested() {

    }

    /**
     * Touch is accepted only while the shooting mode is activated.
     */
    @Override
    public boolean onTouchRequested() {
        return mCameraContext.isShootingModeActivated();
    }

    /**
     * ViewIds that are not in the map are logged and then ignored.
     */
    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);

        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId)).ifPresent(
                listener -> notifyVisibilityChanged(viewId, isVisible, listener));
    }

    private static void notifyVisibilityChanged(ViewId viewId, boolean isVisible,
                                                ViewVisibilityEventManager.VisibilityChangeListener listener) {
        listener.onVisibilityChanged(viewId, isVisible);
    }

    /**
     * When the volume key setting is 1, an open slider is closed before the default volume key
     * handling runs.
     */
    @Override
    public boolean onVolumeKeyDown(int defaultAction) {
        if (mCameraContext.getCameraSettings().get(Key.VOLUME_KEY_TO) == 1 && mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 4);
        }
        return super.onVolumeKeyDown(defaultAction);
    }

    /**
     * This mode's AE/AF overlay uses the circle, lock button and text elements.
     */
    @Override
    public void refreshAeAfProperty() {
        EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> supportUi = EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON, PreviewOverlayLayerManager.AeAfSupportUi.TEXT);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(supportUi);
    }

    @Override
    public void refreshProTipsButton() {

    }

    @Override
    public void resetProSetting() {
        mBasePresenter.resetProSetting();
    }

    /**
     * All the layout changes and the AE lock happen before super.startRecording, so they are
     * already applied even if that call returns false. High-speed resolutions hide the key screen
     * views 182 and other resolutions hide 162.
     */
    @Override
    public boolean startRecording() {
        DebugLogger.onStartRecording(mCameraContext);
        if (CameraResolution.isHighSpeedCamcorderResolution
                (Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION)))) {
            RequestHelper.hideKeyScreenView(mCameraContext, 182);
        } else {
            RequestHelper.hideKeyScreenView(mCameraContext, 162);
        }

        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        mView.updateStartRecordingLayout();
        mQuickSettingController.refreshQuickSettingControl();

        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().lockAe();
        }

        return super.startRecording();
    }

    /**
     * Releases the AE lock before the superclass stops the recording.
     */
    @Override
    public boolean stopRecording() {
        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().unlockAe();
        }
        return super.stopRecording();
    }

    @Override
    public void updateIndicatorPosition(boolean isManualSettingMode, boolean isLandscape) {

    }

    /**
     * Restores the idle layout after recording. The center button stays disabled while CALL_STATUS
     * is 1. With display-off selected, view 64 is shown and 188 is hidden; otherwise 188 is shown.
     */
    @Override
    public void updateStopRecordingLayout() {
        getZoomManager().reduceArea();
        getZoomManager().setZoomSliderMagneticEffectEnabled(true);

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);

        mView.updateStopRecordingLayout(mCameraContext.isRunning());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
        refreshQuickSetting();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled
                (mCameraSettings.get(Key.CALL_STATUS) != 1);

        if (mView.isDisplayOffButtonSelected()) {
            RequestHelper.showKeyScreenView(mCameraContext, 64);
            RequestHelper.hideKeyScreenView(mCameraContext, 188);
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, 188);
        }
    }

    /**
     * Allows injecting a manager; onActivate creates its own only while this field is still null.
     */
    public void setProTipsManager(ProTipsManager proTipsManager) {
        mProTipsManager = proTipsManager;
    }
}
