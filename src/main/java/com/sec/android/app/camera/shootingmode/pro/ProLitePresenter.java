/*
 * Runs a lighter pro shooting mode: it passes slider, control-panel and display-off work to a
 * ProBasePresenter, and itself manages view visibility, capture feedback and the preview request
 * settings. onActivate registers the visibility listeners and engine listeners, then starts the
 * base presenter and the tips manager. onInactivate undoes each of these before it stops both.
 * Visibility events come in through onVisibilityChanged and are routed, by view id, to one handler
 * per view. Capture events turn the slider off and back on, and on some devices they drive a
 * saving progress wheel and a toast. onStartPreviewPrepared copies the stored exposure, ISO, white
 * balance, metering and focus values into the maker settings.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature2.CameraFeature;
import app.feature.ConfigHolder;
import logging.DebugLogger;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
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
import com.sec.android.app.camera.util.StorageProvider;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

public class ProLitePresenter extends AbstractShootingModePresenter<ProLiteContract.View>
        implements ProLiteContract.Presenter, Engine.PreviewEventListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener, CallbackManager.FaceDetectionListener {
    private static final String TAG = "ProLitePresenter";

    /**
     * Built during construction, before either constructor body runs. Its key set is also the set
     * of ids registered and unregistered with the visibility manager, so an id that is added here
     * is both handled and subscribed.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId,
            ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();

    private final ProBasePresenter mBasePresenter;

    private final Handler mHandler = new Handler(Looper.myLooper());

    private ProTipsManager mProTipsManager;

    /**
     * Records whether the last resolution seen was high resolution. onActivate sets it, and
     * onCameraSettingChanged reads it to tell when the mode leaves high resolution.
     */
    private boolean mIsSuperResolution;

    /**
     * Handed to the ProTipsManager that onActivate creates. It turns the manager's requests into
     * calls on the view: it shows the tips button for a type, hides it, or moves it.
     */
    private final ProTipsManager.TipsButtonVisibilityChangeRequestListener mTipsButtonVisibilityChangeRequestListener =
            new ProTipsManager.TipsButtonVisibilityChangeRequestListener() {
                @Override
                public void onVisibilityChangeRequested(boolean isChangeTo, int type) {
                    if (isChangeTo) {
                        mView.showTipsButton(type);
                    } else {
                        mView.hideTipsButton();
                    }
                }

                @Override
                public void refreshProTips(int type) {
                    mView.updateTipsPosition(type);
                }
            };

    /**
     * Decides whether the next panel item click plays the reset animation. onPanelItemClicked
     * clears it after the first such click.
     */
    private boolean mIsNeedResetAnimation = false;

    /**
     * Reuses a base presenter and quick setting controller supplied by the caller. The engine is
     * passed on to the base presenter later, in onActivate.
     */
    public ProLitePresenter(Engine engine, CameraContext cameraContext, ProLiteContract.View shootingModeView,
                            int modeIndex, ProBasePresenter basePresenter, QuickSettingController quickSettingController) {
        super(engine, cameraContext, shootingModeView, modeIndex);

        mBasePresenter = basePresenter;

        mQuickSettingController = quickSettingController;
    }

    /**
     * Builds its own base presenter and sets up that presenter's setting key lists straight away,
     * so those lists exist before activation.
     */
    public ProLitePresenter(CameraContext cameraContext, ProLiteContract.View shootingModeView,
            int modeIndex) {
        super(cameraContext, shootingModeView, modeIndex);

        mBasePresenter = new ProBasePresenter(cameraContext, shootingModeView, true, true);

        mBasePresenter.initializeSettingKeyLists();
    }

    /**
     * Adds white balance data to the image metadata only when the white balance setting is
     * non-zero.
     */
    private void addWhiteBalanceInfo(Engine.SefDataHolder sef) {
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) != 0) {
            // The stored Kelvin value is multiplied by 100 and given a K suffix, so a stored 55 is
            // written as "5500K".
            DebugLogger.addSefData((mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE) * 100) + "K", sef, "Pro_White_Balance_Info", 3185);
        }
    }

    /**
     * Activation and inactivation both call this, with true and then false, so every registration
     * made here is undone here as well. The face detection listener is cleared by setting it to
     * null.
     */
    private void enableEngineEventListeners(boolean isEnable) {
        if (isEnable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setFaceDetectionListener(isEnable ? this : null);
        mEngine.getCallbackManager().enableSensorInfoCallback(isEnable);

        mBasePresenter.enableEngineEventListeners(isEnable);
    }

    /**
     * Every entry is a method reference that drops the view id and passes the visibility flag to
     * the matching handle method.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);

        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, this::onQuickSettingListVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, this::onZoomGroupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS, this::onProTipsVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, this::onDralaTiaVisibilityChanged);

        return map;
    }

    /**
     * Returns true only when none of six blockers applies: the colour tune menu is active, the
     * focus panel is visible, the shutter timer is running, the quick setting main or sub list is
     * active, or the zoom control is extended.
     */
    private boolean isControlPanelShowRequired() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MANUAL_COLOR_TUNE)) {
            return false;
        }

        if (mView.isFocusControlPanelVisible()) {
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }

        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }

        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }

        return true;
    }

    /**
     * Once the preference records that the reset animation has been shown, this stays false for
     * good. Until then it follows whether the base presenter reports a changed setting.
     */
    private boolean isNeedResetAnimation() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_pro_control_panel_reset_animation_shown", false)) {
            return false;
        }

        return mBasePresenter.isSettingChange();
    }

    /**
     * Undoes the saving feedback only when the progress wheel is actually visible. It checks the
     * wheel rather than the resolution, so it is harmless after a normal capture.
     */
    private void handleCaptureCompleted() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE) && mCameraSettings.getCameraFacing() == 0 &&
                mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            mView.hideLowPerformanceSavingToast();
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST, false);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().showQuickMenuByAlpha();
            hideShutterProgressWheelLayout();
        }

        // Runs for every ending event, so the slider is turned back on whether the capture
        // completed, was cancelled or was interrupted.
        mView.setSliderEnabled(true);
    }

    /**
     * The slider is turned off before anything else, so it cannot change values during the
     * capture.
     */
    private void handleCaptureStarted() {
        mView.setSliderEnabled(false);

        // The saving path runs only when the low-performance feature flag is set, the facing value
        // is 0 and the current resolution is high resolution. These checks differ from the ones in
        // handleCaptureCompleted, which looks at the progress wheel instead.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE) && mCameraSettings.getCameraFacing() == 0 &&
                CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            if (mView.isSliderVisible()) {
                mView.hideActiveSlider(false, 4);
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
            }

            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST, true);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickMenuByAlpha();
            // Counts from 0 to 100 over a duration taken from resources. Each frame calls
            // updateShutterProgress, which shows the wheel and steps it forward.
            ValueAnimator shutterProgressAnimator = ValueAnimator.ofInt(0, 100);
            shutterProgressAnimator.setDuration(mCameraContext.getApplicationContext().getResources().getInteger(
                    R.integer.super_resolution_low_performance_saving_progress_duration));
            shutterProgressAnimator.addUpdateListener(this::updateShutterProgress);
            shutterProgressAnimator.start();
            mView.showLowPerformanceSavingToast();
        }
    }

    /**
     * The display-off button and the slider are never shown together. When the slider hides, the
     * button comes back unless the quick setting main list is open.
     */
    private void handleDralaTiaVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideDisplayOffButton();
        } else {
            // With the main list open, the button stays hidden. The quick-setting handler brings
            // it back through showQuataVik once the list closes.
            if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
                Log.e(TAG, "isQuickSettingMainListActive");
                return;
            }

            mView.showDisplayOffButton();
        }
    }

    private void handleProTipsVisibilityChanged(boolean isVisible) {
        mProTipsManager.onVisibilityChanged(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS, isVisible);
    }

    /**
     * Opening the list hides the slider, the panel and the display-off button together.
     */
    private void handleQuickSettingListVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideDisplayOffButton();
        } else {
            // On close, showQuataVik checks the blockers again, so the panel stays hidden if, for
            // example, a sub list is still active.
            showQuataVik();
        }
    }

    /**
     * Mirrors the quick-setting handler, except that the slider is hidden only when it is
     * currently visible.
     */
    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            if (mView.isSliderVisible()) {
                mView.hideActiveSlider(true, 4);
            }
            mView.hideQuataVik();
            mView.hideDisplayOffButton();
        } else {
            // While a timed capture is counting down, the panel stays hidden. onShutterTimerEvent
            // shows it again when the timer finishes or is cancelled.
            if (mCameraContext.isCapturing() && mEngine.getShutterTimerManager().isTimerRunning()) {
                return;
            }

            showQuataVik();
        }
    }

    private void onDralaTiaVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        handleDralaTiaVisibilityChanged(isVisible);
    }

    private void onProTipsVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        handleProTipsVisibilityChanged(isVisible);
    }

    private void onQuickSettingListVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        handleQuickSettingListVisibilityChanged(isVisible);
    }

    private void onZoomGroupVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        handleZoomGroupVisibilityChanged(isVisible);
    }

    /**
     * The display-off button is shown whenever the blockers allow it. The panel itself is shown
     * only when display-off is not selected.
     */
    private void showQuataVik() {
        if (isControlPanelShowRequired()) {
            if (!mView.isDisplayOffButtonSelected()) {
                mView.showQuataVik();
            }
            mView.showDisplayOffButton();
        }
    }

    // Shows the progress wheel at the start and advances it in steps while saving.
    private void updateShutterProgress(ValueAnimator valueAnimator) {
        // The first frame, value 0, makes the key screen show the progress wheel with its own
        // animation duration.
        if (0 == (int) valueAnimator.getAnimatedValue()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().showShutterProgressWheel(
                    mCameraContext.getApplicationContext().getResources().getInteger(R.integer.animation_duration_shutter_progress));
        }

        // Only frames whose value falls exactly on a multiple of 33 move the wheel. The values 0,
        // 33, 66 and 99 set progress to 1, 34, 67 and 100, and frames that skip past a multiple
        // leave the wheel where it is.
        if ((int) valueAnimator.getAnimatedValue() % 33 == 0) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress((int) valueAnimator.getAnimatedValue() + 1);
        }
    }

    @Override
    public void createQuataVikPresenter(QuataVikContract.View quataVikView) {
        mBasePresenter.createQuataVikPresenter(quataVikView);
    }

    @Override
    public void createFocusControlPanelPresenter(FocusControlPanelContract.View focusControlPanelView) {

    }

    @Override
    public void createHistogramPresenter(HistogramContract.View histogramView) {

    }

    @Override
    public void createDralaTiaContainerPresenter(DralaTiaContainerContract.View dralaTiaContainerView) {
        mBasePresenter.createDralaTiaContainerPresenter(dralaTiaContainerView);
    }

    @Override
    public void createWhiteBalanceTintPanelPresenter(WhiteBalanceTintPanelContract.View whiteBalanceTintPanelView) {

    }

    /**
     * Back is consumed only while the slider is visible. The slider-hidden event reaches
     * handleDralaTiaVisibilityChanged, which restores the display-off button, and showQuataVik
     * then restores the panel.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 3);
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);

            showQuataVik();
            return true;
        }

        return super.handleBackInvoked();
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Returns false only here, so a shutter press during a slider drag is refused and the
        // value being dragged is not captured half-set.
        if (mView.isSliderScrolling()) {
            Log.v(TAG, "handleShutterButtonClick : Slider is scrolling - return");
            return false;
        }

        // A timed or Welnetix-triggered capture hides the slider first.
        if (mCameraSettings.get(CameraSettings.Key.TIMER) != 0 ||
                CameraContext.InputType.WELNETIX_COMMAND == inputType) {
            mView.hideActiveSlider(true, 4);
        }

        CaptureManager.CaptureType captureType = CaptureManager.CaptureType.SINGLE_CAPTURE;
        // confirmCapture runs only after the capture manager accepts the request. The method
        // returns true even when the request is refused.
        if (mEngine.getCaptureManager().requestCapture(inputType, captureType)) {
            mEngine.getCaptureManager().confirmCapture(inputType, captureType);
        }

        return true;
    }

    /**
     * Only changes to these two keys reach onCameraSettingChanged from the base class
     * subscription.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_FLASH);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
    }

    /**
     * Must run before onActivate to take effect, because onActivate creates a manager only when
     * none is set.
     */
    public void injectMock(final ProTipsManager proTipsManager) {
        mProTipsManager = proTipsManager;
    }

    @Override
    public void onActivate() {
        // The engine has to be handed over first, since the base presenter's listener, init and
        // start calls below depend on it.
        mBasePresenter.setEngine(mEngine);

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                    .registerPreviewAnimationViewSizeChangeListener(this);
        }

        // Shows the raw restriction toast for this one combination of stored picture format and
        // storage values, and only while storage 0 reports OK.
        if (mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 1 &&
                mCameraSettings.get(CameraSettings.Key.STORAGE) == 1 &&
                StorageProvider.getState(0) == StorageProvider.State.OK) {
            Toast.makeText(mCameraContext.getContext(), R.string.raw_file_restriction_msg, Toast.LENGTH_LONG).show();
        }

        // Registers only the four ids held in the consumer map. onInactivate unregisters the same
        // set.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(mVisibilityChangeConsumerMap.keySet(), this);

        enableEngineEventListeners(true);

        mBasePresenter.initPresenter();

        // Until this runs or injectMock is called, mProTipsManager is null. Every method that uses
        // it directly needs activation first, except onActiveSliderIdChanged, which checks for
        // null.
        if (mProTipsManager == null) {
            mProTipsManager = new ProTipsManager(mCameraContext, mTipsButtonVisibilityChangeRequestListener);
        }

        // Seeds the flag from the current resolution, so a later change out of high resolution is
        // noticed by onCameraSettingChanged.
        mIsSuperResolution = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));

        mBasePresenter.startPresenter();
        mProTipsManager.start();

        mBasePresenter.registerChildPresenterCameraSettingChangedListeners();

        mView.showDisplayOffButton();

        // Computed last, once the base presenter has been initialised and started.
        mIsNeedResetAnimation = isNeedResetAnimation();
    }

    @Override
    public void onActiveSliderIdChanged(int type, int mode) {
        // The null check lets slider id changes arrive before activation without failing.
        Optional.ofNullable(mProTipsManager).ifPresent(proTipsManager -> proTipsManager.onActiveSliderIdChanged(type, mode));
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case BACK_FLASH:
                // A non-zero flash value clears the stored previous-auto marker for the current
                // facing. A value of 0 leaves it as it is.
                if (ProUtil.isPreviousFlashValueAuto(mCameraContext.getContext(), mCameraSettings.getCameraFacing()) &&
                        newValue != 0) {
                    ProUtil.setPreviousFlashValueAuto(mCameraContext.getContext(), mCameraSettings.getCameraFacing(), false);
                }
                break;
            case BACK_CAMERA_RESOLUTION:
                // Nothing happens when the change stays on the same side of the high-resolution
                // line, for example between two normal resolutions.
                if (CameraResolution.isHighResolution(oldValue) == CameraResolution.isHighResolution(newValue)) {
                    break;
                }

                // Checks the current resolution setting rather than newValue. Moving into high
                // resolution refreshes quick settings and zoom and sets the flag. Moving out
                // refreshes them only if the flag was set, and then clears it.
                if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                    mQuickSettingController.refreshQuickSetting();
                    mShootingModeZoomController.refreshZoomProperty();
                    mIsSuperResolution = true;
                } else if (mIsSuperResolution) {
                    mQuickSettingController.refreshQuickSetting();
                    mShootingModeZoomController.refreshZoomProperty();
                    mIsSuperResolution = false;
                }
                break;
            default :
                break;
        }
    }

    @Override
    public void onCaptureEvent(CaptureEvent event) {
        Log.d(TAG, "onCaptureEvent : " + event);

        switch (event) {
            case CAPTURE_REQUESTED:
                // The requested event only disables the slider; the started event also runs the
                // low-performance saving path. The end events and the default branch re-enable it.
                mView.setSliderEnabled(false);
                break;
            case CAPTURE_STARTED:
                handleCaptureStarted();
                break;
            // All three ending events share one undo path, so the slider and the quick menu come
            // back however the capture ended.
            case CAPTURE_INTERRUPTED:
            case CAPTURE_CANCELLED:
            case CAPTURE_COMPLETED:
                handleCaptureCompleted();
                break;
            default :
                mView.setSliderEnabled(true);
                break;
        }
    }

    @Override
    public void onQuataVikHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, false);
    }

    @Override
    public void onQuataVikShown() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, true);
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {

    }

    @Override
    public void onDimmedItemClicked() {

    }

    /**
     * Clicks are ignored while the quick setting list is still animating or the shooting mode is
     * inactive. Otherwise the view state is updated first, and then the base presenter acts on the
     * click.
     */
    @Override
    public void onDisplayOffButtonClicked(boolean selected) {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingListAnimationStarted() ||
                !mCameraContext.isShootingModeActivated()) {
            return;
        }

        mView.updateDisplayOffButtonState(selected);
        mBasePresenter.onDisplayOffButtonClicked(selected);
    }

    @Override
    public boolean onFaceDetection(Rect[] faces) {
        return false;
    }

    @Override
    public void onHistogramVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onImageSefUpdatePrepared(Engine.SefDataHolder sefDataHolder) {
        super.onImageSefUpdatePrepared(sefDataHolder);

        // The base class entries are written first, then the pro mode tag, then the white balance
        // entry when it applies.
        DebugLogger.addSefData("Pro_Mode_Info", sefDataHolder, "Pro_Mode_Info", 2544);
        addWhiteBalanceInfo(sefDataHolder);
    }

    @Override
    public void onInactivate() {
        // Runs the base class teardown before anything specific to this mode.
        super.onInactivate();

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                    .unregisterPreviewAnimationViewSizeChangeListener(this);
            mShootingModeZoomController.hideZoomButton();
        }

        mBasePresenter.unregisterChildPresenterCameraSettingChangedListeners();

        mView.hideQuataVik();
        mView.updateDisplayOffButtonState(false);

        // Undoes the engine registrations made in onActivate before the slider and visibility
        // cleanup below.
        enableEngineEventListeners(false);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().hideZoomText(0);

        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(false, 4);
            // The presenter is still registered for SHOOTING_MODE_PRO_SLIDER at this point, so
            // this event also reaches handleDralaTiaVisibilityChanged before unregisterListener
            // runs below.
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);

        // The base presenter and the tips manager are stopped last, after the visibility listeners
        // are gone. A second onInactivate without an activation in between would call stop again.
        mBasePresenter.stopPresenter();
        mProTipsManager.stop();
    }

    @Override
    public void onItemSelected(int lensId, boolean isSelected) {
        mBasePresenter.onItemSelected(lensId, isSelected);
    }

    @Override
    public void onPanelItemClicked(int indexId) {
        if (mCameraContext.isCapturing()) {
            return;
        }

        // Clicks during a capture are dropped above. Otherwise the current flag is passed to the
        // view, and the animation is marked as shown right after.
        mView.handleQuataVikItemClick(indexId, mIsNeedResetAnimation);

        // Saving the preference makes isNeedResetAnimation return false from now on, so the reset
        // animation plays at most once.
        if (mIsNeedResetAnimation) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_key_pro_control_panel_reset_animation_shown", true);
            mIsNeedResetAnimation = false;
        }
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isFullView, boolean isSquareView) {
        mView.postUpdateProTipButtonBackground(rect);
    }

    @Override
    public void onProControlPanelItemClicked(int mode) {
        mProTipsManager.onProControlPanelItemClicked(mode);
    }

    @Override
    public void onProTipsButtonEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        // On tablets, focus moves to the ISO item once the tips button finishes hiding. Every
        // event, including this one, is still passed on to the tips manager.
        if (eventId == ProTipsButton.ProTipsButtonEventListener.EventId.HIDE_ANIMATION_END) {
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                mView.requestFocusProIsoItem(mCameraContext);
            }
        }

        mProTipsManager.onProTipsButtonEvent(eventId);
    }

    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent timerEvent) {
        switch (timerEvent) {
            case CANCELED:
            case FINISHED:
                // With display-off selected, only the key screen view is hidden. Otherwise the
                // panel is shown again through its blocker checks, together with the key screen
                // view.
                if (mView.isDisplayOffButtonSelected()) {
                    RequestHelper.hideKeyScreenView(mCameraContext, 190);
                } else {
                    showQuataVik();
                    RequestHelper.showKeyScreenView(mCameraContext, -65);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSliderAutoButtonClicked(int type, boolean isAuto) {
        mBasePresenter.onSliderAutoButtonClicked(type, isAuto);
    }

    @Override
    public void onSliderValueChanged(int type, int value) {
        mBasePresenter.onSliderValueChanged(type, value);
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(true);

        // Both the preview rect and its bottom edge come from the same layout rect, so the tips
        // area and the display-off button line up with the preview.
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        mView.updateDisplayOffButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        // Exposure compensation and ISO are always written, so the first preview frame already
        // uses the stored manual values.
        makerSettings.set(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        makerSettings.set(MakerPublicKey.SENSOR_SENSITIVITY, MakerParameter.getSensorSensitivity(mCameraSettings.get(CameraSettings.Key.ISO)));

        int whiteBalance = mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE);

        // A colour temperature is sent only when the white balance setting is 1. The AWB mode
        // below is written in every case.
        if (whiteBalance == 1) {
            makerSettings.set(MakerPublicKey.COLOR_TEMPERATURE,
                    MakerParameter.getColorTemperature(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
        }

        makerSettings.set(MakerPublicKey.CONTROL_AWB_MODE, MakerParameter.getAwbMode(whiteBalance));

        makerSettings.set(MakerPublicKey.METERING_MODE,
                MakerParameter.getTaltaVia(mCameraSettings.get(CameraSettings.Key.EXPOSURE_METERING)));

        // A stored focus length forces the focus mode that uses the manual lens position.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) {
            // Writes to the stored camera settings, not only to this request, so the forced focus
            // mode stays after preview starts.
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
        }

        makerSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));

        // After the step above, a non-negative focus length always leaves the focus mode at 0, so
        // in effect this is a check on the focus length alone.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 0 &&
                mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) {
            // The lens position is worked out from the stored focus length inside the capability's
            // minimum and maximum lens positions.
            Range<Integer> focalRange = new Range<>(capability.getMinLensPosition(), capability.getMaxLensPosition());
            makerSettings.set(MakerPublicKey.afLensPosition, MakerParameter.getAfLensPosition(
                    mCameraContext.getContext(), focalRange, mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH)));
        }
    }

    @Override
    public void onStartPreviewRequested() {

    }

    @Override
    public boolean onTouchRequested() {
        return mCameraContext.isShootingModeActivated();
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);

        // Ids that have no entry in the map are logged and then ignored.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public boolean onVolumeKeyDown(int volumeId) {
        // The slider is hidden before the base class handles the key, so a volume-key capture or
        // zoom never runs with the slider open.
        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 4);
        }

        return super.onVolumeKeyDown(volumeId);
    }

    @Override
    public void refreshAeAfProperty() {
        // Asks the overlay for the circle, the lock button and the text of the AE/AF indicator
        // together.
        EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> defaultUi =
                EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                        PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON,
                        PreviewOverlayLayerManager.AeAfSupportUi.TEXT);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(defaultUi);
    }

    @Override
    public void refreshProTipsButton() {

    }

    @Override
    public void resetProSetting() {
        mBasePresenter.resetProSetting();
    }

    @Override
    public void updateIndicatorPosition(boolean topAlign, boolean isScreenMode) {

    }
}
