/*
 * Runs the manual photo shooting mode. It reacts to setting changes, view visibility events,
 * capture and timer events, and preview start, and turns the current settings into the AE,
 * exposure, sensitivity, white balance, AF, monitor and focus peaking values sent to the engine.
 * Most work on sliders, sub-panels, the histogram and focus is handed to a shared
 * ProBasePresenter. This class decides when the control panel, display-off button, preset button
 * and indicators may appear. Two EnumMaps route setting keys and view ids to small handlers, so
 * onCameraSettingChanged and onVisibilityChanged are single dispatch points. onActivate registers
 * listeners and starts managers and onInactivate tears them down, while a shutter speed setting of
 * 30 or more switches capture into a long exposure flow with a progress wheel, countdown and
 * hidden controls.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.setting.repository.SharableSettings;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsManager;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraPresetHelper;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMERA_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_FLASH;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.CAMERA_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.COLOR_TINT;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.EXPOSURE_METERING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.EXPOSURE_MONITOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.EXPOSURE_VALUE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FLASH;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FOCUS_LENGTH;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FOCUS_MODE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FOCUS_PEAKING_COLOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FOCUS_PEAKING_INTENSITY;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FOCUS_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_CAMERA_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_FLASH;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ISO;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KELVIN_VALUE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.LAST_USED_LENS_TYPE_IN_PRO_MODE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MANUAL_COLOR_TUNE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_AF_MODE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.PICTURE_FORMAT;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.PRO_MODE_PRESETS;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.SHUTTER_SPEED;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.STORAGE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.USE_CAMERA_PRESET;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WHITE_BALANCE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE;
import static com.sec.android.app.camera.interfaces.LayerManager.LayerId.SHOOTING_MODE_LAYER;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_MANUAL_COLOR_TUNE;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_HIGH_RESOLUTION_ZOOMING_TIPS;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_LONG_EXPOSURE_WAIT_TOAST;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_PRESET_MENU;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TINT_DIMMED_REASON_TOAST;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS;
import static com.sec.android.app.camera.util.ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_FOCUS_TYPE;
import static com.sec.android.app.camera.util.ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_ISO;
import static com.sec.android.app.camera.util.ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_SHUTTER_SPEED;

/**
 * The same instance serves as the mode presenter and as the listener for preview, screen flash,
 * visibility, camera id, face detection, zoom gesture, seamless ratio animation and preset events.
 * onActivate and enableEngineEventListeners register it for these, and onInactivate removes most
 * of those registrations again.
 */
public class ProPresenter extends AbstractShootingModePresenter<ProContract.View> implements ProContract.Presenter,
        Engine.PreviewEventListener, CaptureManager.ScreenFlashEventListener, ViewVisibilityEventManager.VisibilityChangeListener,
        CameraSettings.CameraIdChangedListener, CallbackManager.FaceDetectionListener, ZoomManager.ZoomGestureEventListener,
        PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener, CameraSettings.CameraPresetChangedListener {

    private static final String TAG = "ProPresenter";
    /**
     * Extra time added to the exposure time for the long exposure progress animator. The countdown
     * subtracts it again, so the countdown shows only the exposure. For example, an exposure time
     * of 30,000,000,000 ns gives a 31000 ms animator and a 30000 ms countdown.
     */
    private static final int LONG_EV_SHOT_DELAY_MSEC = 1000;
    /**
     * Time in milliseconds that the aperture indicator stays on screen after the latest aperture
     * change. Each new change removes the pending hide and posts a new one, so the 3000 ms restart
     * from the last change.
     */
    private static final int INDICATOR_SHOW_DURATION = 3000;

    /**
     * Fixed range used to check a preset's exposure value when the newer AE control menu feature
     * is off. In that case it replaces the range that the capability reports, so a preset value of
     * 25 is rejected even if the capability range would allow it.
     */
    private static final Range<Integer> EXPOSURE_VALUE_OLD_CONCEPT_RANGE = new Range<>(-20, 20);

    /**
     * Shared presenter that owns the manual setting logic. Slider, item, histogram, focus and
     * display-off work in this class is forwarded to it, and its lifecycle (initPresenter,
     * startPresenter, stopPresenter, clear) is driven from onActivate and onInactivate.
     */
    private final ProBasePresenter mBasePresenter;
    /**
     * Created lazily on the first activation and kept afterwards. enableManagers only starts or
     * stops it when camera facing is 1, so for other facings it exists but stays idle.
     */
    private SmartSelfieAngleManager mSmartSelfieAngleManager;
    /**
     * Created lazily in onActivate and reused across activations. Several handlers call it without
     * a null check, so they depend on onActivate having run first. onActiveSliderIdChanged and
     * refreshProTipsButton are the ones that guard against null.
     */
    private ProTipsManager mProTipsManager;
    /**
     * Receives lens aperture and lens position callbacks while the engine event listeners are
     * enabled. It sends the aperture to the indicator and the position to the base presenter.
     */
    private final LensInfoEventManager mAfLensInfoEventManager = new LensInfoEventManager();

    /**
     * Main-looper handler used only for the delayed aperture indicator hide. onInactivate removes
     * all its callbacks and messages, so no hide can run after the mode stops.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Drives the long exposure progress wheel from 0 to 1 over the exposure time plus
     * LONG_EV_SHOT_DELAY_MSEC. It is null whenever no long exposure progress is running, because
     * stopLongEvShotShutterProgress clears it.
     */
    private ValueAnimator mShutterProgressAnimator;
    /**
     * Finishes the wheel up to 1 after the progress animator is cancelled. It is started from the
     * progress animator's cancel listener and is stopped and cleared in onInactivate.
     */
    private ValueAnimator mShutterFastFillAnimator;

    /**
     * True when the control panel reset animation should play on the next panel item click. It is
     * computed in onActivate and set to false after the first click, once the shown flag has been
     * saved to preferences.
     */
    private boolean mIsNeedResetAnimation = false;
    /**
     * Set by the screen flash start and stop callbacks. onInactivate reads it to hide a flash
     * animation that is still showing when the mode stops.
     */
    private boolean mIsScreenFlashStarted = false;

    /**
     * Maps each watched setting key to its handler. It is built in a field initializer, so the map
     * already exists when either constructor body runs. Keys that have no entry are ignored by
     * onCameraSettingChanged.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();
    /**
     * Maps view ids to visibility handlers. Its key set is also the exact set of ids that
     * onActivate registers with, and onInactivate unregisters from, the view visibility manager.
     */
    private final EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();
    /**
     * Kept in a field so that showApertureIndicator can remove this same Runnable instance before
     * posting it again.
     */
    private final Runnable mHideApertureIndicatorRunnable = this::hideApertureIndicatorNow;

    /**
     * Turns ProTipsManager's requests into view calls: it shows the tips button for the given
     * orientation or hides it, and it repositions the tips when the degree changes.
     */
    private final ProTipsManager.TipsButtonVisibilityChangeRequestListener mTipsButtonVisibilityChangeRequestListener =
            new ProTipsManager.TipsButtonVisibilityChangeRequestListener() {
                @Override
                public void onVisibilityChangeRequested(boolean visible, int orientation) {
                    if (visible) {
                        mView.showTipsButton(orientation);
                    } else {
                        mView.hideTipsButton();
                    }
                }

                @Override
                public void refreshProTips(int degree) {
                    mView.updateTipsPosition(degree);
                }
            };

    /**
     * Builds its own base presenter and fills that presenter's setting key lists. No engine is
     * passed to the base presenter here; onActivate hands it mEngine through setEngine before
     * anything uses it.
     */
    public ProPresenter(@NonNull CameraContext cameraContext, @NonNull ProContract.View view,
                        int orientationDegrees) {
        super(cameraContext, view, orientationDegrees);
        mBasePresenter = new ProBasePresenter(cameraContext, view, true, false);
        mBasePresenter.initializeSettingKeyLists();
    }

    /**
     * Uses a base presenter and quick setting controller supplied by the caller. It does not call
     * initializeSettingKeyLists on that presenter, so the caller has to prepare it.
     */
    public ProPresenter(@NonNull Engine engine, @NonNull CameraContext cameraContext, @NonNull ProContract.View view,
                        int orientationDegrees, @NonNull ProBasePresenter basePresenter,
                        QuickSettingController quickSettingController) {
        super(engine, cameraContext, view, orientationDegrees);
        mBasePresenter = basePresenter;
        mQuickSettingController = quickSettingController;
    }

    /**
     * Each create method passes its sub-view to the base presenter, which builds and keeps the
     * matching child presenter. This class never holds those child presenters itself.
     */
    @Override
    public void createDralaTiaContainerPresenter(DralaTiaContainerContract.View view) {
        mBasePresenter.createDralaTiaContainerPresenter(view);
    }

    @Override
    public void createFocusControlPanelPresenter(FocusControlPanelContract.View view) {
        mBasePresenter.createFocusControlPanelPresenter(view);
    }

    @Override
    public void createQuataVikPresenter(QuataVikContract.View view) {
        mBasePresenter.createQuataVikPresenter(view);
    }

    @Override
    public void createWhiteBalanceTintPanelPresenter(WhiteBalanceTintPanelContract.View view) {
        mBasePresenter.createWhiteBalanceTintPanelPresenter(view);
    }

    @Override
    public void createHistogramPresenter(HistogramContract.View view) {
        mBasePresenter.createHistogramPresenter(view);
    }

    /**
     * Fills the keys this presenter listens to. Facing 1 takes the front key set and any other
     * facing takes the back set. The two preset keys are added only when the preset feature is
     * supported, which matches the preset entries in mSettingChangeConsumerMap.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (mCameraSettings.getCameraFacing() == 1) {
            initializeFrontSettingChangedListenerKey();
        } else {
            initializeBackSettingChangedListenerKey();
        }
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.PRO_MODE_PRESETS);
            mSettingChangedListenerKeys.add(CameraSettings.Key.USE_CAMERA_PRESET);
        }
    }

    /**
     * Each back manual key is expanded into its per-lens key list, so a change on any back lens
     * reaches the same handler. The lens type key is watched only with the wide pro feature,
     * because only then can the back lens change inside this mode.
     */
    private void initializeBackSettingChangedListenerKey() {
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(ISO, true));
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(SHUTTER_SPEED, true));
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(FOCUS_TYPE, true));
        mSettingChangedListenerKeys.add(BACK_CAMERA_RESOLUTION);
        mSettingChangedListenerKeys.add(BACK_FLASH);
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            mSettingChangedListenerKeys.add(BACK_CAMERA_PRO_LENS_TYPE);
        }
        mSettingChangedListenerKeys.add(BACK_PRO_EXPOSURE_MONITOR);
    }

    /**
     * The front camera uses a single mode pair key per setting instead of a per-lens list, and it
     * has no lens type key.
     */
    private void initializeFrontSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(FRONT_NORMAL_ISO.getKey(true));
        mSettingChangedListenerKeys.add(FRONT_NORMAL_SHUTTER_SPEED.getKey(true));
        mSettingChangedListenerKeys.add(FRONT_NORMAL_FOCUS_TYPE.getKey(true));
        mSettingChangedListenerKeys.add(FRONT_CAMERA_RESOLUTION);
        mSettingChangedListenerKeys.add(FRONT_FLASH);
        mSettingChangedListenerKeys.add(FRONT_PRO_EXPOSURE_MONITOR);
    }

    /**
     * Builds the key-to-handler map from the general lens key lists, so it can hold entries for
     * keys that the current facing never registers. Resolution, flash and monitor keys for both
     * facings share one handler each, and these handlers read only the new value.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> ret =
                new EnumMap<>(CameraSettings.Key.class);

        // A change to ISO on any lens asks the base presenter to recompute the EV state, whichever
        // value changed.
        ManualSettingKeyHelper.getProLensKeyList(ISO, true).forEach(
                key -> ret.put(key, this::onEvStateSettingChanged));

        ManualSettingKeyHelper.getProLensKeyList(SHUTTER_SPEED, true).forEach(
                key -> ret.put(key, this::onShutterSpeedSettingChanged));

        ManualSettingKeyHelper.getProLensKeyList(FOCUS_TYPE, true).forEach(
                key -> ret.put(key, this::refreshFocusViewOnSettingChanged));

        // A change to the back lens type records the last used lens and lets the base presenter
        // switch lenses; see onLensTypeSettingChanged.
        ret.put(BACK_CAMERA_PRO_LENS_TYPE, this::onLensTypeSettingChanged);

        ret.put(BACK_CAMERA_RESOLUTION, this::onResolutionSettingChanged);
        ret.put(FRONT_CAMERA_RESOLUTION, this::onResolutionSettingChanged);

        ret.put(BACK_FLASH, this::onFlashSettingChanged);
        ret.put(FRONT_FLASH, this::onFlashSettingChanged);

        ret.put(BACK_PRO_EXPOSURE_MONITOR, this::onRalvoDorSettingChanged);
        ret.put(FRONT_PRO_EXPOSURE_MONITOR, this::onRalvoDorSettingChanged);

        ret.put(PRO_MODE_PRESETS, this::onProModePresetSettingChanged);
        ret.put(USE_CAMERA_PRESET, this::onUsePresetSettingChanged);

        return ret;
    }

    /**
     * Several popups share handlePopupVisibilityChanged through wrappers with different names.
     * Each of those wrappers only refreshes indicator visibility and ignores whether the popup is
     * shown or hidden.
     */
    private EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
    initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewId, ViewVisibilityEventManager.VisibilityChangeListener> ret =
                new EnumMap<>(ViewId.class);

        ret.put(KEY_SCREEN_QUICK_SETTING_LIST_MENU, this::onQuickSettingListVisibility);
        ret.put(KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                this::onQuickSettingIndicatorSubListVisibility);
        ret.put(KEY_SCREEN_ZOOM_GROUP, this::onZoomGroupVisibility);

        ret.put(POPUP_QUICK_SETTING, this::onPopupVisibilityRefreshFirst);
        ret.put(POPUP_ZOOM_RESTRICTION, this::onPopupVisibilityChangedSecondary);

        ret.put(MENU_MANUAL_COLOR_TUNE, this::onColorTuneVisibility);

        ret.put(SHOOTING_MODE_PRO_TIPS, this::onProTipsVisibility);
        ret.put(SHOOTING_MODE_PRO_LONG_EXPOSURE_WAIT_TOAST, this::onPopupVisibilityNoticeFirst);
        ret.put(MENU_EXPOSURE_MONITOR, this::onRalvoDorVisibility);
        ret.put(POPUP_HIGH_RESOLUTION_ZOOMING_TIPS, this::onPopupVisibilityRefreshSecond);
        ret.put(POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO, this::onLogTipsVisibility);
        ret.put(SHOOTING_MODE_PRO_SLIDER, this::onDralaTiaVisibility);
        ret.put(MENU_SHOOTING_MODE_CHOOSER, this::onShootingModeChooserVisibility);
        ret.put(SHOOTING_MODE_PRO_TINT_DIMMED_REASON_TOAST, this::onTintDimmedToastVisibility);

        return ret;
    }

    /**
     * These wrappers adapt the CameraSettingChangedListener signature to the handlers. They drop
     * the key, and most of them also drop the old value.
     */
    private void onEvStateSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        mBasePresenter.updateEvState();
    }

    private void onShutterSpeedSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleShutterSpeedChanged();
    }

    private void refreshFocusViewOnSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        mBasePresenter.refreshFocusView(newValue);
    }

    private void onResolutionSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleResolutionChanged(oldValue, newValue);
    }

    private void onFlashSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFlashChanged(newValue);
    }

    private void onRalvoDorSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleRalvoDorChanged(newValue);
    }

    private void onProModePresetSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleProModePresetChanged(newValue);
    }

    private void onUsePresetSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleUsePresetChanged(newValue);
    }

    /**
     * Looks up the handler for the key and calls it with the key and both values. Keys without a
     * handler are only logged. The Optional wraps a possibly null map lookup.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);
        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                l -> l.onCameraSettingChanged(key, oldValue, newValue));
    }

    /**
     * Returns false while a slider is scrolling, so no capture is requested. Otherwise it asks for
     * a single capture and calls confirmCapture only if requestCapture accepted it, and it returns
     * true in both cases.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (mView.isSliderScrolling()) {
            Log.w(TAG, "handleShutterButtonClick : Slider is scrolling - return");
            return false;
        }

        CaptureManager captureManager = mEngine.getCaptureManager();
        CaptureManager.CaptureType captureType = CaptureManager.CaptureType.SINGLE_CAPTURE;
        if (captureManager.requestCapture(inputType, captureType)) {
            mEngine.getCaptureManager().confirmCapture(inputType, captureType);
        }
        return true;
    }

    /**
     * Indicators are refused only when the base class refuses them, a capture is running and the
     * shutter speed is long. For example, any capture with shutter speed 10 still allows them, and
     * so does a shutter speed of 30 when no capture is running.
     */
    @Override
    public boolean isIndicatorAvailable() {
        if (super.isIndicatorAvailable()) {
            return true;
        }

        if (!mCameraContext.isCapturing()) {
            return true;
        }

        if (!isLongEvShutterSpeed()) {
            return true;
        }

        return false;
    }

    /**
     * Order matters here. The base presenter needs the engine before callbacks are enabled and
     * before initPresenter and startPresenter run. The smart selfie angle manager must exist
     * before enableManagers starts it, and the tips manager must exist before it is started.
     */
    @Override
    public void onActivate() {
        mBasePresenter.setEngine(mEngine);
        if (mSmartSelfieAngleManager == null) {
            mSmartSelfieAngleManager = new SmartSelfieAngleManager(mCameraContext);
        }

        // Applies the ISO, EV and flash limits that depend on shutter speed straight away, because
        // the stored shutter speed may already be manual when the mode opens.
        updateRestrictionByShutterSpeed();

        // Shows a long toast when RAW format is on and the storage setting is 1.
        // isRawPictureFormat already returns false unless the cached state of storage 0 is OK.
        if (isRawPictureFormat() && mCameraSettings.get(STORAGE) == 1) {
            Toast.makeText(mCameraContext.getContext(), R.string.raw_file_restriction_msg,
                    Toast.LENGTH_LONG).show();
        }

        // Registers for exactly the ids that have handlers, so onVisibilityChanged sees only ids
        // it can dispatch.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(mVisibilityChangeConsumerMap.keySet(), this);

        enableManagers(true);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
        mBasePresenter.refreshFocusView(
                mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
        mBasePresenter.initPresenter();

        // The tips manager is created once with the visibility bridge listener. It is started
        // after the base presenter so that the tips work on started controls.
        if (mProTipsManager == null) {
            mProTipsManager = new ProTipsManager(mCameraContext, mTipsButtonVisibilityChangeRequestListener);
        }
        mBasePresenter.startPresenter();
        mProTipsManager.start();

        // When presets are enabled and in use, the stored applied preset id is looked up in the
        // preset list. If isExistId does not find it, the preset is cleared instead of being kept
        // as a stale selection.
        if (isSupportProModePreset()) {
            mView.refreshPresetList();
            if (mCameraSettings.get(USE_CAMERA_PRESET) == 1) {
                String appliedPresetId = SharedPreferencesHelper.loadPreferences(
                        mCameraContext.getApplicationContext(), "applied_preset_id", "");
                if (!CameraPresetHelper.isExistId(mCameraContext.getContext(), appliedPresetId)) {
                    Log.w(TAG, "onActivate() : " + appliedPresetId + " is not in preset list!");
                    mCameraSettings.clearPreset();
                }
            }
        }

        // Records the last used lens type for this mode: 0 for facing 1 and 1 for any other
        // facing. onLensTypeSettingChanged later replaces the back value with a code for the
        // specific lens.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.set(LAST_USED_LENS_TYPE_IN_PRO_MODE, 0);
        } else {
            mCameraSettings.set(LAST_USED_LENS_TYPE_IN_PRO_MODE, 1);
        }

        // These three registrations are paired with unregister or reset calls in onInactivate.
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .registerZoomGestureEventListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(this);
        mBasePresenter.registerChildPresenterCameraSettingChangedListeners();
        // Computed after the child setting listeners are registered. It is true only when the
        // shown flag is not yet saved and the base presenter reports changed settings.
        mIsNeedResetAnimation = isNeedResetAnimation();
        mView.showDisplayOffButton();
        // The preset button reflects USE_CAMERA_PRESET. When no preset is in use, the view
        // selection is cleared so no preset looks active. Without preset support the button is
        // hidden.
        if (isSupportProModePreset()) {
            mView.updatePresetButton(mCameraSettings.get(USE_CAMERA_PRESET) == 1);
            mView.showPresetButton();
            if (mCameraSettings.get(USE_CAMERA_PRESET) != 1) {
                mView.setSelectedPreset(null);
            }
        } else {
            mView.hidePresetButton();
        }
        // This registration delivers onCameraPresetApplied, onCameraPresetApplyFailed and
        // onCameraPresetCleared to this presenter. onInactivate unregisters it.
        mCameraSettings.registerCameraPresetLoadedListener(this);

        // Done last, so the menu opens only after the rest of the mode is set up.
        showRalvoDorMenuFromTipsDeepLink();
    }

    /**
     * Returns false once the shown flag has been saved to preferences. Otherwise it returns
     * whether the base presenter reports changed settings.
     */
    private boolean isNeedResetAnimation() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_pro_control_panel_reset_animation_shown", false)) {
            return false;
        }
        return mBasePresenter.isSettingChange();
    }

    /**
     * Opens the menu when the intent extra menu_name equals the lower-cased menu enum name.
     * Locale.US keeps the lower-casing the same whatever the device locale is.
     */
    private void showRalvoDorMenuFromTipsDeepLink() {
        String action = RequestHelper.getIntentStringExtra(mCameraContext, "menu_name");
        if (MenuId.EXPOSURE_MONITOR_MENU.name().toLowerCase(Locale.US).equals(action)) {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuId.EXPOSURE_MONITOR_MENU);
        }
    }

    /**
     * Reverses onActivate. It removes child listeners, pending handler posts, camera id, zoom and
     * preview animation listeners, engine callbacks and listeners, managers and visibility
     * listeners, then resets the view and stops the presenters.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();
        mBasePresenter.unregisterChildPresenterCameraSettingChangedListeners();
        // Passing null removes every pending post, including a scheduled aperture indicator hide.
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .unregisterZoomGestureEventListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(null);

        // Moves any translated indicator back to zero offsets with no animation.
        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .translateIndicator(0, 0, 0, 0, 0, 0, false);

        // Hides the zoom text at once.
        getZoomManager().hideZoomText(0);

        // Hides a screen flash animation that is still running and clears the flag, so a later
        // activation starts from a clean state.
        if (mIsScreenFlashStarted) {
            mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
            mIsScreenFlashStarted = false;
        }

        // Callbacks, listeners and managers are switched off in the reverse of the order
        // onActivate switched them on.
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        enableManagers(false);

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);

        // Multi AF is turned off in the base presenter only when its setting is 1.
        if (mCameraSettings.get(MULTI_AF_MODE) == 1) {
            mBasePresenter.enableMultiAF(false);
        }

        // Puts flash back to 1 if setFlashManual had forced it off and saved the auto flag. Any
        // fast fill animation left over from a long exposure is also stopped.
        restoreAutoFlash();
        stopShutterFastFillAnimation();
        // The tint panel is closed together with its active slider so that no slider stays on
        // screen without its panel.
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideActiveSlider(false, 4);
            mView.hideWhiteBalanceTintPanel();
        }

        if (isSupportProModePreset()) {
            mView.hideCameraPresetMenu();
        }
        hideIndicators();
        mView.updateDisplayOffButtonState(false);
        mView.resetProView();

        // The base presenter is stopped and cleared last, after the view reset. The tips manager
        // is assumed to exist, since onActivate created it.
        mBasePresenter.stopPresenter();
        mProTipsManager.stop();
        mCameraSettings.unregisterCameraPresetLoadedListener(this);
        mBasePresenter.clear();
    }

    @Override
    public void onItemSelected(int settingValue, boolean needPopup) {
        mBasePresenter.onItemSelected(settingValue, needPopup);
    }

    /**
     * Ignores slider changes that arrive before the tips manager exists, for example before the
     * first activation.
     */
    @Override
    public void onActiveSliderIdChanged(int activeSliderId, int previousSliderId) {
        Optional.ofNullable(mProTipsManager)
                .ifPresent(m -> runActiveSliderIdChanged(activeSliderId, previousSliderId, m));
    }

    private static void runActiveSliderIdChanged(int activeSliderId, int previousSliderId,
                                                 ProTipsManager proTipsManager) {
        proTipsManager.onActiveSliderIdChanged(activeSliderId, previousSliderId);
    }

    /**
     * Before preview starts, the base presenter checks that the zoom level is still valid for the
     * current settings.
     */
    @Override
    public void onStartPreviewRequested() {
        mBasePresenter.checkValidZoomLevel();
    }

    /**
     * Converts the current manual settings into maker settings applied when preview starts. It
     * covers AE and extra AE modes, exposure time, sensitivity, white balance and color
     * correction, metering, AF mode and lens position, multi AF, monitor mode and focus peaking.
     */
    @Override
    public void onStartPreviewPrepared(CameraId id, Capability capability, Engine.MakerSettings makerSettings) {
        int shutterSpeed = mCameraSettings.get(SHUTTER_SPEED);
        int iso = mCameraSettings.get(ISO);

        // With AE priority support, AE counts as manual only when both shutter speed and ISO are
        // non-zero. Without it, a non-zero shutter speed is enough. For example, shutter 10 with
        // ISO 0 is manual only without the priority feature.
        boolean isManualAE;
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            isManualAE = shutterSpeed != 0 && iso != 0;
        } else {
            isManualAE = shutterSpeed != 0;
        }

        // Facing 1 uses the front flash mapping, with its second argument fixed to false. Any
        // other facing uses the back mapping. Both receive the manual AE decision.
        int aeMode;
        if (mCameraSettings.getCameraFacing() == 1) {
            aeMode = MakerParameter.getAeModeByFrontFlashSetting(mCameraSettings.get(FLASH),
                    false, isManualAE);
        } else {
            aeMode = MakerParameter.getAeModeByFlashSetting(mCameraSettings.get(FLASH),
                    isManualAE);
        }
        makerSettings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        // With the priority feature, an extra AE mode derived from both values is sent when at
        // least one of ISO and shutter speed is 0. When both are non-zero the key is left unset.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            if (iso == 0 || shutterSpeed == 0) {
                makerSettings.set(MakerPublicKey.AE_EXTRA_MODE,
                        MakerParameter.getAeExtraMode(iso, shutterSpeed));
            }
        }
        // Exposure time and sensitivity are set on every preview start, whatever the AE decision
        // above, each mapped from its stored setting.
        makerSettings.set(MakerPublicKey.SENSOR_EXPOSURE_TIME,
                MakerParameter.getExposureTime(shutterSpeed));

        makerSettings.set(MakerPublicKey.SENSOR_SENSITIVITY,
                MakerParameter.getSensorSensitivity(iso));

        // White balance 1 sends a color temperature. With tint support and CCT correction,
        // correction mode 3 is sent together with the temperature and the tint. Otherwise only the
        // older temperature key is set. Other white balance values send no temperature.
        int whiteBalance = mCameraSettings.get(WHITE_BALANCE);
        if (whiteBalance == 1) {
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                    && capability.isColorCorrectionModeCctSupported()) {
                makerSettings.set(
                        MakerPublicKey.COLOR_CORRECTION_MODE,
                        3);
                makerSettings.set(
                        MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE,
                        MakerParameter.getColorTemperature(mCameraSettings.get(KELVIN_VALUE)));
                makerSettings.set(
                        MakerPublicKey.COLOR_CORRECTION_COLOR_TINT,
                        mCameraSettings.get(COLOR_TINT));
            } else {
                makerSettings.set(MakerPublicKey.COLOR_TEMPERATURE,
                        MakerParameter.getColorTemperature(mCameraSettings.get(KELVIN_VALUE)));
            }
        }

        // The AWB mode is sent for every white balance value. The CCT capability is passed as
        // well, so the mapping can take into account which correction path was chosen above.
        makerSettings.set(MakerPublicKey.CONTROL_AWB_MODE,
                MakerParameter.getAwbMode(whiteBalance,
                        capability.isColorCorrectionModeCctSupported()));

        // The metering setting is sent after mapping through MakerParameter.getTaltaVia.
        makerSettings.set(MakerPublicKey.METERING_MODE,
                MakerParameter.getTaltaVia(mCameraSettings.get(EXPOSURE_METERING)));

        // A non-negative focus length forces FOCUS_MODE to 0 before CONTROL_AF_MODE reads it
        // below. Moving this after that read would send the old focus mode for this preview start.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
        }
        makerSettings.set(MakerPublicKey.CONTROL_AF_MODE,
                MakerParameter.getAfMode(mCameraSettings.get(FOCUS_MODE)));

        // Multi AF mode is sent only when the capability supports it, so cameras without multi AF
        // never receive the key.
        if (capability.isMultiAfSupported()) {
            makerSettings.set(MakerPublicKey.MULTI_AF_MODE,
                    MakerParameter.getMultiAfMode(mCameraSettings.get(MULTI_AF_MODE)));
        }

        // A lens position is sent only for focus mode 0 with a non-negative focus length. The
        // capability's minimum and maximum lens positions are passed, together with the focus
        // length, to getAfLensPosition.
        if (mCameraSettings.get(FOCUS_MODE) == 0
                && mCameraSettings.get(FOCUS_LENGTH) >= 0) {
            Range<Integer> focusRange = new Range<>(capability.getMinLensPosition(), capability.getMaxLensPosition());
            makerSettings.set(MakerPublicKey.afLensPosition,
                    MakerParameter.getAfLensPosition(mCameraContext.getContext(),
                            focusRange, mCameraSettings.get(FOCUS_LENGTH)));
        }

        // Monitor settings are sent only when the capability lists at least one available mode.
        if (isRalvoDorAvailable(capability)) {
            setRalvoDorMode(capability, makerSettings);
        }
        // Focus peaking color and intensity are sent whenever the focus peaking feature is
        // supported, whether or not manual focus is active.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)) {
            makerSettings.set(MakerPublicKey.focusPeakingColor,
                    MakerParameter.getFocusPeakingColor(mCameraSettings.get(FOCUS_PEAKING_COLOR)));
            makerSettings.set(MakerPublicKey.focusPeakingIntensity,
                    MakerParameter.getFocusPeakingIntensity(mCameraSettings.get(FOCUS_PEAKING_INTENSITY)));
        }
    }

    /**
     * Sends the monitor mode. For mode 1 it also sends a zebra threshold: the stored index selects
     * an entry of the zebra pattern string array, and that entry is parsed as an int. An index
     * past the end of the array, or an entry that is not a number, throws.
     */
    private void setRalvoDorMode(Capability capability, Engine.MakerSettings makerSettings) {
        if (capability.getAvailableRalvoDorModes().isEmpty()) {
            return;
        }
        int monitorMode = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR);
        makerSettings.set(MakerPublicKey.EXPOSURE_MONITOR_MODE, monitorMode);

        if (monitorMode == 1) {
            int zebraIndex = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN);
            String[] zebraPatternValues = mCameraContext.getApplicationContext().getResources()
                    .getStringArray(R.array.exposure_monitor_zebra_pattern_value);
            int zebraValue = Integer.parseInt(zebraPatternValues[zebraIndex]);
            makerSettings.set(SemCaptureRequest.zebraPatternThreshold, zebraValue);
        }
    }

    /**
     * A mode counts as available when the capability's list of modes is not empty.
     * onStartPreviewPrepared checks this before calling setRalvoDorMode.
     */
    public boolean isRalvoDorAvailable(Capability capability) {
        return !capability.getAvailableRalvoDorModes().isEmpty();
    }

    /**
     * Touches are accepted only while the shooting mode is activated.
     */
    @Override
    public boolean onTouchRequested() {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }
        return true;
    }

    /**
     * Resets the manual settings through the base presenter and also clears any debug preview
     * overlay.
     */
    @Override
    public void resetProSetting() {
        Log.i(TAG, "resetProSetting");
        mBasePresenter.resetProSetting();
        DebugLogger.clearPreviewOverlay(mCameraContext);
    }

    /**
     * Ignores clicks while the quick setting main list is active or a capture is running. The
     * first click that carries the reset animation flag saves the shown preference and clears the
     * flag, so the animation plays only once.
     */
    @Override
    public void onPanelItemClicked(int buttonType) {
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext) || mCameraContext.isCapturing()) {
            return;
        }
        mView.handleQuataVikItemClick(buttonType, mIsNeedResetAnimation);

        if (mIsNeedResetAnimation) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_key_pro_control_panel_reset_animation_shown", true);
            mIsNeedResetAnimation = false;
        }
    }

    @Override
    public void onSliderValueChanged(int type, int value) {
        mBasePresenter.onSliderValueChanged(type, value);
    }

    @Override
    public void onSliderAutoButtonClicked(int type, boolean isAutoSelected) {
        mBasePresenter.onSliderAutoButtonClicked(type, isAutoSelected);
    }

    /**
     * The histogram preview callback follows the histogram's visibility, so frames are delivered
     * only while it is shown. Each change is logged as an on or off event.
     */
    @Override
    public void onHistogramVisibilityChanged(boolean isVisible) {
        mEngine.getCallbackManager().enableHistogramPreviewCallback(isVisible);
        SaLogUtil.sendSaLog(SaLogEventId.PRO_HISTOGRAM_BUTTON, isVisible ? SaLogDetail.PRO_HISTOGRAM_BUTTON_ON
                : SaLogDetail.PRO_HISTOGRAM_BUTTON_OFF);
    }

    @Override
    public void onDimmedItemClicked() {
        mBasePresenter.onShowDimmedReasonToastRequested();
    }

    /**
     * Returns false for every face; the listener is registered, but this mode does nothing with
     * the rectangles.
     */
    @Override
    public boolean onFaceDetection(Rect[] faceRects) {
        return false;
    }

    /**
     * Handles back in priority order. During a long exposure capture it shows a wait toast and
     * consumes the event. An open focus or tint panel returns to panel 3. A visible slider is
     * hidden and the control panel restored. Otherwise the base class decides.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        if (mCameraContext.isCapturing() && isLongEvShutterSpeed()) {
            showLongExposureWaitToast();
            return true;
        }

        if (mView.isFocusControlPanelVisible()) {
            mView.showProPanel(3);
            return true;
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.showProPanel(3);
            return true;
        }
        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 3);
            showQuataVikWithDisplayOffButton();
            return true;
        }
        return super.handleBackInvoked();
    }

    /**
     * Forwards to the tips manager with no null check, so this depends on onActivate having
     * created it.
     */
    @Override
    public void onProControlPanelItemClicked(int type) {
        mProTipsManager.onProControlPanelItemClicked(type);
    }

    @Override
    public void onProTipsButtonEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        mProTipsManager.onProTipsButtonEvent(eventId);
    }

    /**
     * Routes capture events to their handlers. Interrupted and cancelled share one handler, and
     * event types that are not listed are ignored.
     */
    @Override
    public void onCaptureEvent(CaptureEvent event) {
        Log.d(TAG, "onCaptureEvent : " + event);
        switch (event) {
            case CAPTURE_REQUESTED:
                handleCaptureRequested();
                break;
            case CAPTURE_STARTED:
                handleCaptureStarted();
                break;
            case CAPTURE_INTERRUPTED:
            case CAPTURE_CANCELLED:
                handleCaptureCancelled();
                break;
            case SHUTTER_RECEIVED:
                handleShutterReceived();
                break;
            case CAPTURE_COMPLETED:
                handleCaptureCompleted();
                break;
        }
    }

    /**
     * While a shutter timer counts down, sliders, panels, the control panel and indicators are
     * hidden. When the timer finishes or is canceled, the control panel, key screen views and
     * indicators come back.
     */
    @Override
    public void onShutterTimerEvent(TimerEvent event) {
        switch (event) {
            case STARTED:
                mView.hideActiveSlider(true, 4);
                mView.hideFocusControlPanel(4);
                mView.hideWhiteBalanceTintPanel();
                mView.hideQuataVik();
                hideIndicators();
                break;
            case FINISHED:
            case CANCELED:
                showQuataVikWithDisplayOffButton();
                showKeyScreenLayerView();
                showIndicators();
                break;
        }
    }

    /**
     * For a one-shot interval it hides the same controls as a timer start, but checks visibility
     * before hiding the panels.
     */
    @Override
    public void onOneShotIntervalStarted() {
        super.onOneShotIntervalStarted();
        mView.hideActiveSlider(true, 4);
        if (mView.isFocusControlPanelVisible()) {
            mView.hideFocusControlPanel(4);
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideWhiteBalanceTintPanel();
        }
        mView.hideQuataVik();
        hideIndicators();
    }

    /**
     * During an interval run the display-off and preset buttons are hidden as well.
     */
    @Override
    public void onIntervalStarted() {
        super.onIntervalStarted();
        mView.hideDisplayOffButton();
        mView.hidePresetButton();
    }

    /**
     * Long exposure captures skip the base interval update, since their own progress UI already
     * covers the screen.
     */
    @Override
    public void onIntervalUpdate() {
        if (isLongEvShutterSpeed()) {
            return;
        }
        super.onIntervalUpdate();
    }

    /**
     * Shows the aperture and reschedules the hide. Removing the pending Runnable first means rapid
     * changes keep the indicator visible until 3000 ms after the last one. Nothing is shown while
     * indicators are unavailable.
     */
    private void showApertureIndicator(float aperture) {
        if (!isIndicatorAvailable()) {
            return;
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                .showApertureIndicator(aperture);

        mHandler.removeCallbacks(mHideApertureIndicatorRunnable);
        mHandler.postDelayed(mHideApertureIndicatorRunnable, INDICATOR_SHOW_DURATION);
    }

    private void hideApertureIndicatorNow() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                .hideApertureIndicator();
    }

    /**
     * If the preset settings package is not installed, a quick installation popup is shown
     * instead. Otherwise it builds a launcher intent for a fixed activity with a deep link URI,
     * and starts it in a new task that clears the old one.
     */
    @Override
    public void onPresetSettingsRequested() {
        Log.v(TAG, "launchCameraAssistant");
        if (!PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.app.cameraassistant")) {
            Util.showQuickInstallationPopup(mCameraContext.getApplicationContext(),
                    "com.samsung.android.app.cameraassistant");
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage("com.sec.android.app.camera");
        intent.setClassName("com.samsung.android.app.cameraassistant",
                "com.samsung.android.app.cameraassistant.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse("promodepreset://launch"));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // On secure camera, launch after the keyguard is dismissed
        if (mCameraSettings.isSecureCamera()) {
            startActivityWithDismissKeyguard(intent);
            return;
        }
        mCameraContext.getActivity().startActivity(intent);
    }

    /**
     * Starts the activity only after the keyguard is dismissed successfully, and logs an
     * ActivityNotFoundException instead of throwing it. If the KeyguardManager is null nothing is
     * launched. The callback does not override the error or cancel methods, so those outcomes
     * launch nothing.
     */
    private void startActivityWithDismissKeyguard(Intent intent) {
        KeyguardManager keyguardManager =
                (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            Log.e(TAG, "startActivityWithDismissKeyguard fail : keyguard is null");
            return;
        }
        keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(),
                new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        Log.d(TAG, "startActivityWithDismissKeyguard : onDismissSucceeded");
                        try {
                            mCameraContext.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                });
    }

    /**
     * A clicked preset goes through the same checks as a preset id that arrives in the intent.
     */
    @Override
    public void onPresetItemClick(String presetId) {
        applyCameraPreset(presetId);
    }

    /**
     * The view selection is cleared before the settings preset is cleared.
     */
    @Override
    public void onPresetResetClicked() {
        mView.setSelectedPreset(null);
        mCameraSettings.clearPreset();
    }

    /**
     * Runs after a preset has been applied. Lens type 0 with facing 0, or a non-zero lens type
     * with facing 1, changes the shooting mode with the arguments 3 and true and returns. Every
     * other pairing moves the camera id to follow the preset lens.
     */
    @Override
    public void onCameraPresetApplied(@NonNull String presetId) {
        SharableSettings.PresetData preset = CameraPresetHelper.loadPreset(mCameraContext.getContext(), presetId);

        mView.setSelectedPreset(presetId);
        if ((preset.getLensType() == 0 && mCameraSettings.getCameraFacing()
                == 0) || (preset.getLensType() != 0
                && mCameraSettings.getCameraFacing() == 1)) {
            mCameraContext.changeShootingMode(3, true);
            return;
        }
        changeCameraIdFromPreset(presetId);
    }

    @Override
    public void onCameraPresetApplyFailed(@NonNull String presetId) {
        Log.i(TAG, "onCameraPresetApplyFailed");
        mCameraSettings.clearPreset();
    }

    /**
     * Re-runs the camera id change handling with the next camera id, so slider ranges, menus and
     * the false color bar refresh once the preset is gone.
     */
    @Override
    public void onCameraPresetCleared() {
        Log.i(TAG, "onCameraPresetCleared");
        mView.setSelectedPreset(null);
        onCameraIdChanged(mEngine.getNextCameraId(false),
                mCameraSettings.getCameraFacing(), false);
    }

    /**
     * Disables sliders for every capture. For a long exposure it also hides the key screen views,
     * shrinks the zoom area, hides floating and debug views, moves the voice recognition indicator
     * below the help text and hides every pro control and indicator.
     */
    private void handleCaptureRequested() {
        mView.setSliderEnabled(false);
        if (!isLongEvShutterSpeed()) {
            return;
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(-1);
        getZoomManager().reduceArea();

        RequestHelper.refreshFloatingShutterButton2(mCameraContext, false);
        DebugLogger.hideFloatingViews(mCameraContext);
        DebugLogger.clearPreviewOverlay(mCameraContext);
        // The indicator offset is the bottom of the help text plus a margin dimension, which
        // places the indicator just under the text.
        float longExposureHelpTextBottomPx = mView.getLongExposureHelpTextBottom()
                + mCameraContext.getContext().getResources()
                .getDimension(R.dimen.pro_long_ev_shot_progress_text_bottom_margin);
        mCameraContext.getLayerManager().getOverlayLayerManager()
                .translateVoiceRecognitionIndicator(longExposureHelpTextBottomPx);

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .isQuickSettingIndicatorSubListActive()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }

        mView.hideActiveSlider(true, 4);
        if (mView.isFocusControlPanelVisible()) {
            mView.hideFocusControlPanel(4);
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideWhiteBalanceTintPanel();
        }
        mView.hideDisplayOffButton();
        mView.hidePresetButton();
        mView.hideQuataVik();
        hideIndicators();
    }

    /**
     * Runs only for long exposures. It updates the interval dots when an interval run is active,
     * hides the preview overlay layer, starts the progress wheel and help text, shows the
     * stability indicator and registers for back events.
     */
    private void handleCaptureStarted() {
        if (!isLongEvShutterSpeed()) {
            return;
        }
        if (mIntervalManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getOverlayLayerManager()
                    .updateTimerIntervalProgressDot(mIntervalManager.getIntervalCount(),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
        }
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);

        startLongEvShotShutterProgress();
        mView.refreshLongExposureHelpTextPosition(mIntervalManager.isIntervalTimerRunning());
        mView.showLongExposureHelpText();
        updateStabilityIndicatorVisibility(true);
        // Passes true for the wheel because the progress wheel has just been started, which makes
        // back handling needed even if no slider is visible.
        updateBackInvokedEventListener(mView.isSliderVisible(), true);
    }

    /**
     * Cancel and interrupt both re-enable the sliders. A long exposure also has its special UI
     * undone through resetLongEvShotShutter.
     */
    private void handleCaptureCancelled() {
        mView.setSliderEnabled(true);
        if (isLongEvShutterSpeed()) {
            resetLongEvShotShutter();
        }
    }

    /**
     * For a long exposure, the shutter arriving cancels the progress animator, whose cancel
     * listener starts the fast fill. It also hides the stability indicator and releases the back
     * listener.
     */
    private void handleShutterReceived() {
        Log.d(TAG, "handleShutterReceived");
        if (isLongEvShutterSpeed()) {
            stopLongEvShotShutterProgress();
            updateStabilityIndicatorVisibility(false);
            mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .unregisterListener(SHOOTING_MODE_LAYER);
        }
    }

    /**
     * For a long exposure inside an interval run, the interval dot blink animation starts with the
     * shot count and interval before the UI is reset.
     */
    private void handleCaptureCompleted() {
        mView.setSliderEnabled(true);
        if (isLongEvShutterSpeed()) {
            if (mIntervalManager.isIntervalTimerRunning()) {
                mCameraContext.getLayerManager().getOverlayLayerManager()
                        .startIntervalProgressDotBlinkAnimation(mIntervalManager.getIntervalCount(),
                                mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT),
                                mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL));
            }
            resetLongEvShotShutter();
        }
    }

    /**
     * Facing 1 never shows or hides the stability indicator.
     */
    private void updateStabilityIndicatorVisibility(boolean show) {
        if (mCameraSettings.getCameraFacing() == 1) {
            return;
        }
        if (show) {
            mView.showStabilityIndicator();
            return;
        }
        mView.hideStabilityIndicator();
    }

    /**
     * Registers or clears every engine-side listener in one place; passing null clears a listener.
     * The base presenter then switches its own listeners to match.
     */
    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setHistogramUpdateListener(
                (enable) ? mBasePresenter::onHistogramUpdated : null);
        mEngine.getCallbackManager().setFaceDetectionListener(
                (enable) ? this : null);
        mEngine.getCallbackManager().setLensInfoListener(enable ? mAfLensInfoEventManager : null);
        mEngine.getCaptureManager().setScreenFlashEventListener(
                (enable) ? this : null);

        mBasePresenter.enableEngineEventListeners(enable);
    }

    /**
     * Sensor info, DOF and lens info callbacks always follow enable. The histogram callback also
     * needs the feature and a visible histogram indicator. Physical camera id and general lens
     * info callbacks are used only for facing 0 with the seamless lens change limit feature. Every
     * preview completion calls this again.
     */
    private void enableEngineCallbacks(boolean enable) {
        mEngine.getCallbackManager().enableSensorInfoCallback(enable);
        mEngine.getCallbackManager().enableDofMultiInfoCallback(enable);
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            // The histogram preview callback is turned on only when the histogram indicator is
            // visible, and only with the histogram feature.
            mEngine.getCallbackManager().enableHistogramPreviewCallback(enable &&
                    mView.isHistogramIndicatorVisible());
        }
        mEngine.getCallbackManager().enableLensInfoCallback(enable);

        if (mCameraSettings.getCameraFacing() == 0 &&
                CameraFeatures.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    /**
     * Only facing 1 starts or stops the smart selfie angle manager. onActivate creates it before
     * the first call.
     */
    private void enableManagers(boolean enable) {
        if (mCameraSettings.getCameraFacing() == 1) {
            if (enable) {
                mSmartSelfieAngleManager.start();
            } else {
                mSmartSelfieAngleManager.stop();
            }
        }
    }

    /**
     * Adds the mode info block to the image data and, when white balance is not 0, a Kelvin label
     * as well.
     */
    @Override
    public void onImageSefUpdatePrepared(@NonNull Engine.SefDataHolder holder) {
        super.onImageSefUpdatePrepared(holder);
        DebugLogger.addSefData("Pro_Mode_Info", holder, "Pro_Mode_Info", 2544);
        addWhiteBalanceInfo(holder);
    }

    private void addWhiteBalanceInfo(Engine.SefDataHolder holder) {
        if (mCameraSettings.get(WHITE_BALANCE) != 0) {
            // The label is KELVIN_VALUE times 100 followed by K. For example, a stored 55 gives
            // 5500K.
            DebugLogger.addSefData(String.valueOf(mCameraSettings.get(KELVIN_VALUE) * 100).concat("K"), holder,
                    "Pro_White_Balance_Info", 3185);
        }
    }

    /**
     * With volume key setting 1 and zoom supported, open sub menus close before the base handling.
     * With setting 0 during a capture the key is consumed here and never reaches the base class.
     */
    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            if (getZoomManager().isZoomSupported()) {
                hideProControlSubMenu();
            }
        } else if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 0
                && mCameraContext.isCapturing()) {
            return true;
        }
        return super.onVolumeKeyDown(keyCode);
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        // Key up is consumed in the same case as key down, setting 0 during a capture, so the
        // press and release stay paired.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 0
                && mCameraContext.isCapturing()) {
            return true;
        }
        return super.onVolumeKeyUp(keyCode);
    }

    /**
     * Closes the first open item among the focus panel, the tint panel and a lone slider, in that
     * order, and then restores the control panel if allowed. Only the first match is handled.
     */
    private void hideProControlSubMenu() {
        if (mView.isFocusControlPanelVisible()) {
            mView.hideActiveSlider(true, 4);
            mView.hideFocusControlPanel(4);
            showQuataVikWithDisplayOffButton();
            return;
        }

        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideActiveSlider(true, 4);
            mView.hideWhiteBalanceTintPanel();
            showQuataVikWithDisplayOffButton();
            return;
        }

        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 4);
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * The flag lets onInactivate hide a flash that is still on screen. The debug overlay is
     * cleared before the flash animation starts.
     */
    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;
        DebugLogger.clearPreviewOverlay(mCameraContext);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mIsScreenFlashStarted = false;
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
    }

    /**
     * Dispatches through the visibility map. Ids without a handler are only logged.
     */
    @Override
    public void onVisibilityChanged(ViewId id, boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + id + " isVisible : " + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(id)).ifPresent(
                l -> l.onVisibilityChanged(id, isVisible));
    }

    private void onQuickSettingListVisibility(ViewId id, boolean isVisible) {
        handleQuickSettingListVisibilityChanged(isVisible);
    }

    private void onQuickSettingIndicatorSubListVisibility(ViewId id, boolean isVisible) {
        handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
    }

    private void onDralaTiaVisibility(ViewId id, boolean isVisible) {
        handleDralaTiaVisibilityChanged(isVisible);
    }

    private void onZoomGroupVisibility(ViewId id, boolean isVisible) {
        handleZoomGroupVisibilityChanged(isVisible);
    }

    private void onPopupVisibilityRefreshFirst(ViewId id, boolean isVisible) {
        handlePopupVisibilityChanged();
    }

    private void onColorTuneVisibility(ViewId id, boolean isVisible) {
        handleColorTuneVisibilityChanged(isVisible);
    }

    private void onProTipsVisibility(ViewId id, boolean isVisible) {
        handleProTipsVisibilityChanged(isVisible);
    }

    private void onPopupVisibilityNoticeFirst(ViewId id, boolean isVisible) {
        handlePopupVisibilityChanged();
    }

    private void onRalvoDorVisibility(ViewId id, boolean isVisible) {
        handleRalvoDorVisibilityChanged(isVisible);
    }

    private void onPopupVisibilityRefreshSecond(ViewId id, boolean isVisible) {
        handlePopupVisibilityChanged();
    }

    private void onLogTipsVisibility(ViewId id, boolean isVisible) {
        handleLogTipsVisibilityChanged(isVisible);
    }

    private void onPopupVisibilityChangedSecondary(ViewId id, boolean isVisible) {
        handlePopupVisibilityChanged();
    }

    private void onShootingModeChooserVisibility(ViewId id, boolean isVisible) {
        handleShootingModeChooserVisibilityChanged();
    }

    private void onTintDimmedToastVisibility(ViewId id, boolean isVisible) {
        handleTintDimmedReasonToastVisibilityChanged();
    }

    /**
     * The tips manager hears about zoom group visibility first. A shown zoom group hides the pro
     * controls and buttons, and a hidden one restores them if isControlPanelShowRequired allows
     * it.
     */
    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        mProTipsManager.onVisibilityChanged(KEY_SCREEN_ZOOM_GROUP, isVisible);
        if (isVisible) {
            mView.hideQuataVik();
            mView.hideActiveSlider(true, 4);
            mView.hideDisplayOffButton();
            mView.hidePresetButton();
            mView.hideWhiteBalanceTintPanel();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * Opening or closing the mode chooser always turns display-off off, in the view and in the
     * base presenter.
     */
    private void handleShootingModeChooserVisibilityChanged() {
        mView.updateDisplayOffButtonState(false);
        mBasePresenter.onDisplayOffButtonClicked(false);
    }

    /**
     * The tint dimmed reason toast closes the white balance tips popup so the two do not show
     * together.
     */
    private void handleTintDimmedReasonToastVisibilityChanged() {
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupId.PRO_TIPS_WB);
    }

    /**
     * The false color bar is hidden while the indicator sub list shows. When the list closes it
     * comes back only if EXPOSURE_MONITOR is 2.
     */
    private void handleQuickSettingIndicatorSubListVisibilityChanged(boolean isVisible) {
        updateIndicatorVisibility();
        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else {
            boolean isFalseColorMode = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2;
            mView.updateFalseColorBar(isFalseColorMode);
        }
    }

    /**
     * While the slider shows, the display-off and preset buttons are hidden. They return only if
     * the quick setting main list is inactive, and the preset button only when display-off is not
     * selected.
     */
    private void handleDralaTiaVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideDisplayOffButton();
            mView.hidePresetButton();
        } else {
            if (!RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
                mView.showDisplayOffButton();
                if (!mView.isDisplayOffButtonSelected()) {
                    mView.showPresetButton();
                }
            }
        }
    }

    /**
     * The floating shutter button is refreshed with the opposite of tips visibility. When tips
     * close, the false color bar is restored only if the tips manager reports no tips still
     * visible.
     */
    private void handleProTipsVisibilityChanged(boolean isVisible) {
        mProTipsManager.onVisibilityChanged(SHOOTING_MODE_PRO_TIPS, isVisible);
        updateIndicatorVisibility();
        mCameraContext.getLayerManager().getOverlayLayerManager()
                .refreshFloatingShutterButton(!isVisible);
        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else if (!mProTipsManager.isProTipsVisible()) {
            boolean isFalseColorMode = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2;
            mView.updateFalseColorBar(isFalseColorMode);
        }
    }

    /**
     * A shown menu hides every pro control and button; a hidden one restores them through the same
     * gate as the other panels.
     */
    private void handleRalvoDorVisibilityChanged(boolean isVisible) {
        mProTipsManager.onVisibilityChanged(MENU_EXPOSURE_MONITOR, isVisible);
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideDisplayOffButton();
            mView.hidePresetButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    private void handlePopupVisibilityChanged() {
        updateIndicatorVisibility();
    }

    /**
     * Panels are hidden only if they are visible, while the slider, control panel and buttons are
     * hidden unconditionally.
     */
    private void handleQuickSettingListVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            if (mView.isFocusControlPanelVisible()) {
                mView.hideFocusControlPanel(4);
            }
            if (mView.isWhiteBalanceTintPanelVisible()) {
                mView.hideWhiteBalanceTintPanel();
            }
            mView.hideQuataVik();
            mView.hideDisplayOffButton();
            mView.hidePresetButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * The log tips popup hides the false color bar. Closing it restores the bar only for
     * EXPOSURE_MONITOR 2.
     */
    private void handleLogTipsVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else {
            boolean isFalseColorMode = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2;
            mView.updateFalseColorBar(isFalseColorMode);
        }
    }

    /**
     * Same hide and restore pattern as the monitor menu, applied to the color tune menu.
     */
    private void handleColorTuneVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideDisplayOffButton();
            mView.hidePresetButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * While the monitor menu is active, the tips manager is told the new value. The false color
     * bar follows value 2 unless a pro tips popup is visible.
     */
    private void handleRalvoDorChanged(int ralvoDor) {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.EXPOSURE_MONITOR_MENU)) {
            mProTipsManager.onRalvoDorItemClicked(ralvoDor);
        }
        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(ProConstants.PRO_TIPS_POPUP_IDS)) {
            mView.updateFalseColorBar(ralvoDor == 2);
        }
    }

    /**
     * A non-zero flash value clears the saved auto flag. setFlashManual saves the flag and then
     * sets 0, which keeps it. restoreAutoFlash sets 1, which then clears it, so each restore
     * happens at most once.
     */
    private void handleFlashChanged(int flash) {
        if (ProUtil.isPreviousFlashValueAuto(mCameraContext.getContext(), mCameraSettings.getCameraFacing())
                && flash != 0) {
            ProUtil.setPreviousFlashValueAuto(mCameraContext.getContext(), mCameraSettings.getCameraFacing(), false);
        }
    }

    /**
     * Value 1 shows the preset button unless display-off is selected. Any other value hides it.
     */
    private void handleProModePresetChanged(int proModePresets) {
        if (proModePresets == 1) {
            if (!mView.isDisplayOffButtonSelected()) {
                mView.showPresetButton();
            }
            return;
        }
        mView.hidePresetButton();
    }

    /**
     * Ignored while the mode is not activated. Quick settings are rebuilt only when the change
     * crosses between high and normal resolution, for example a high to high change does not
     * rebuild them. Indicators are hidden on every change.
     */
    private void handleResolutionChanged(int oldResolution, int newResolution) {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }
        if (CameraResolution.isHighResolution(oldResolution) != CameraResolution.isHighResolution(newResolution)) {
            mQuickSettingController.refreshQuickSettingControl();
        }
        hideIndicators();
    }

    /**
     * A new shutter speed re-applies the ISO, EV and flash limits and then refreshes quick
     * settings.
     */
    private void handleShutterSpeedChanged() {
        updateRestrictionByShutterSpeed();
        refreshQuickSetting();
    }

    private void handleUsePresetChanged(int usePreset) {
        mView.updatePresetButton(usePreset == 1);
    }

    private void hideIndicators() {
        mView.hideHistogram();
        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getIndicatorManager().hideApertureIndicator();
    }

    /**
     * The control panel may show only when no color tune or monitor menu is active, no focus or
     * tint panel is visible, no long exposure capture is running, no shutter timer is running, no
     * quick setting list is active and zoom is not extended.
     */
    private boolean isControlPanelShowRequired() {
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuId.MANUAL_COLOR_TUNE, MenuId.EXPOSURE_MONITOR_MENU)) {
            return false;
        }
        if (mView.isFocusControlPanelVisible()) {
            return false;
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            return false;
        }
        if (mCameraContext.isCapturing() && isLongEvShutterSpeed()) {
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
        return !mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend();
    }

    /**
     * When the gate allows, the display-off button always shows. The control panel and preset
     * button show only if display-off is not selected.
     */
    private void showQuataVikWithDisplayOffButton() {
        if (isControlPanelShowRequired()) {
            if (!mView.isDisplayOffButtonSelected()) {
                mView.showQuataVik();
                mView.showPresetButton();
            }
            mView.showDisplayOffButton();
        }
    }

    /**
     * Display-off selected uses key screen view code -66; otherwise it uses -65.
     */
    private void showKeyScreenLayerView() {
        if (mView.isDisplayOffButtonSelected()) {
            RequestHelper.showKeyScreenView(mCameraContext, -66);
            return;
        }
        RequestHelper.showKeyScreenView(mCameraContext, -65);
    }

    /**
     * Ignored while the quick setting list animation runs or the mode is not activated, so the
     * button state does not change mid-transition.
     */
    @Override
    public void onDisplayOffButtonClicked(boolean selected) {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingListAnimationStarted()
                || !mCameraContext.isShootingModeActivated()) {
            return;
        }

        mView.updateDisplayOffButtonState(selected);
        mBasePresenter.onDisplayOffButtonClicked(selected);
    }

    @Override
    public void updateIndicatorPosition(boolean isZoomGaugeVisible, boolean indicatorOnly) {
        mBasePresenter.updateIndicatorPosition(isZoomGaugeVisible, indicatorOnly);
    }

    /**
     * Any zoom gesture closes open sub menus, and the method returns false every time.
     */
    @Override
    public boolean onZoomGestureEvent(int zoomType, CameraContext.InputType inputType) {
        hideProControlSubMenu();
        return false;
    }

    /**
     * Shows or hides indicators depending on isIndicatorAvailable.
     */
    private void updateIndicatorVisibility() {
        if (!isIndicatorAvailable()) {
            hideIndicators();
            return;
        }
        showIndicators();
    }

    /**
     * Nothing is shown while display-off is selected. With histogram support, the position update
     * uses whether the histogram actually ended up visible.
     */
    private void showIndicators() {
        if (mView.isDisplayOffButtonSelected()) {
            return;
        }
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            mView.showHistogram();
            updateIndicatorPosition(mView.isHistogramVisible(), false);
        }
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {
        mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {
        // The guide line is the preview top as a fraction of the larger window side. For example,
        // a top of 240 in a 2400 by 1080 window gives 0.1.
        mView.setPhotoItemGuideLine((float) mCameraContext.getPreviewManager().getPreviewLayoutRect().top /
                Math.max(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()));
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.refreshLongExposureHelpTextPosition(mIntervalManager.isIntervalTimerRunning());
        updateIndicatorVisibility();
        mView.updateDisplayOffButtonBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void refreshAeAfProperty() {
        // Pro mode uses the circle, lock button and text parts of the AE/AF UI.
        EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> supportUi = EnumSet.of(
                PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON,
                PreviewOverlayLayerManager.AeAfSupportUi.TEXT);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(supportUi);
    }

    @Override
    public void refreshProTipsButton() {
        if (mProTipsManager != null) {
            mProTipsManager.refreshProTipsButton();
        }
    }

    /**
     * Enables the engine callbacks again on each preview completion and shows face rects. It then
     * refreshes the focus view, the layout-based view positions, the indicators and the zoom
     * property, using the same layout math as the seamless ratio animation end.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        enableEngineCallbacks(true);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(true);
        mBasePresenter.refreshFocusView(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));

        mView.setPhotoItemGuideLine((float) mCameraContext.getPreviewManager().getPreviewLayoutRect().top /
                Math.max(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()));
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.refreshLongExposureHelpTextPosition(mIntervalManager.isIntervalTimerRunning());
        updateIndicatorVisibility();
        mView.updateDisplayOffButtonBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> captureEventLog) {
        // ISO and shutter speed are logged as AUTO for 0, otherwise as the base presenter's button
        // text for types 1 and 2. White balance is logged as AUTO or Kelvin times 100 plus K, and
        // focus as 1 for a non-negative focus length.
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_LENS,
                SaLogDetailConverter.getProLensType(mCameraSettings.get(BACK_CAMERA_PRO_LENS_TYPE)));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM,
                SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(ZOOM_VALUE), mEngine.getMinZoomLevel()));

        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_ISO,
                mCameraSettings.get(ISO) == 0 ? "AUTO" : mBasePresenter.getButtonText(1,
                        mCameraSettings.get(ISO)));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_EV,
                ProUtil.getExposureValueString(mCameraSettings.get(EXPOSURE_VALUE)));

        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_FOCUS,
                mCameraSettings.get(FOCUS_LENGTH) >= 0 ? "1" : "0");

        if (mEngine.getAeAfManager().isMultiAfSupported()) {
            captureEventLog.put(SaLogEventKey.PRO_FOCUS_TYPE_WHEN_CAPTURE_OR_RECORDING,
                    SaLogDetailConverter.getDetailByFocusType(mCameraSettings.get(FOCUS_TYPE)));
        }

        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_WB,
                mCameraSettings.get(WHITE_BALANCE) == 0 ? "AUTO"
                        : mCameraSettings.get(KELVIN_VALUE) * 100 + "K");
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_DORLABEX,
                mCameraSettings.get(MANUAL_COLOR_TUNE) == 0 ? "0" : "1");
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_SHUTTER_SPEED,
                mCameraSettings.get(SHUTTER_SPEED) == 0 ? "AUTO" : mBasePresenter.getButtonText(2,
                        mCameraSettings.get(SHUTTER_SPEED)));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_RAW_FILE, String.valueOf(mCameraSettings.get(PICTURE_FORMAT)));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_EXPOSURE_MONITOR, String.valueOf(mCameraSettings.get(EXPOSURE_MONITOR)));
        updateSALogForProButtonSettings(captureEventLog);
        updateSALogForProColorTune(captureEventLog);
    }

    /**
     * Joins six flags with underscores in the order ISO, shutter, color tune, focus, white
     * balance, EV, where 1 marks a manual value. For example, manual ISO and focus only give
     * 1_0_0_1_0_0.
     */
    private void updateSALogForProButtonSettings(Map<SaLogEventKey, String> captureEventLog) {
        String proButtonString = (mCameraSettings.get(ISO) == 0 ? "0_" : "1_") +
                (mCameraSettings.get(SHUTTER_SPEED) == 0 ? "0_" : "1_") +
                (mCameraSettings.get(MANUAL_COLOR_TUNE) == 0 ? "0_" : "1_") +
                (mCameraSettings.get(FOCUS_LENGTH) >= 0 ? "1_" : "0_") +
                (mCameraSettings.get(WHITE_BALANCE) == 0 ? "0_" : "1_") +
                (mCameraSettings.get(EXPOSURE_VALUE) == 0 ? "0" : "1");

        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_BUTTON_SETTING, proButtonString);
    }

    /**
     * Expects at least five color tune values, read as tint, contrast, saturation, highlight and
     * shadow. A shorter array throws.
     */
    public void updateSALogForProColorTune(Map<SaLogEventKey, String> captureEventLog) {
        int[] proSliders = mBasePresenter.getColorTuneValues();
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_TINT_SHOT,
                String.valueOf(proSliders[0]));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_CONTRAST_SHOT,
                String.valueOf(proSliders[1]));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_SATURATION_SHOT,
                String.valueOf(proSliders[2]));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_HIGHLIGHT_SHOT,
                String.valueOf(proSliders[3]));
        captureEventLog.put(SaLogEventKey.BACK_CAMERA_CAPTURE_PRO_SHADOW_SHOT,
                String.valueOf(proSliders[4]));
    }

    /**
     * The effect processor mode is 4 when color tune is non-zero and 0 otherwise. The stored EV is
     * passed as the last exposure compensation when connecting.
     */
    @Override
    public void onConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo) {
        connectionInfo.setEffectProcessorMode(
                mCameraSettings.get(MANUAL_COLOR_TUNE) != 0 ? 4 : 0);
        connectionInfo.setAeLastExposureCompensation(mCameraSettings.get(EXPOSURE_VALUE));
    }

    /**
     * With floating camera button setting 1, a touch down never captures. Otherwise the touch down
     * is treated as a click.
     */
    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) != 1
                && onShutterButtonClick(inputType);
    }

    private void showLongExposureWaitToast() {
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.PRO_LONG_EXPOSURE_WAIT_TOAST,
                R.string.long_ev_shot_wait_msg);
        SaLogUtil.sendSaLog(SaLogEventId.LONG_EXPOSURE_ABNORMAL_STOP);
    }

    /**
     * A shutter speed setting of 30 or more is treated as a long exposure throughout this class.
     * Auto (0) is never long.
     */
    private boolean isLongEvShutterSpeed() {
        return mCameraSettings.get(SHUTTER_SPEED) >= 30;
    }

    /**
     * The progress wheel gets a background for every preview ratio except 1:1 and 4:3.
     */
    private boolean isShutterBackgroundRequired() {
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        AspectRatio aspectRatio = AspectRatio.getAspectRatio(previewRect.width(), previewRect.height());
        switch (aspectRatio) {
            case RATIO_1x1:
            case RATIO_4x3:
                return false;
            default:
                return true;
        }
    }

    /**
     * The animator runs from 0 to 1 over the exposure plus the delay. On start it hides key screen
     * view 1, shows a countdown for the exposure alone and starts the wheel. A cancel switches to
     * the fast fill.
     */
    private void startLongEvShotShutterProgress() {
        Log.d(TAG, "startLongEvShotShutterProgress");
        mShutterProgressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(getShutterSpeedTimeMillis());
        mShutterProgressAnimator.addUpdateListener(this::onLongEvShutterProgress);
        mShutterProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(1);
                mView.showCountDownTimer((int) getShutterSpeedTimeMillis() - LONG_EV_SHOT_DELAY_MSEC, true);
                mView.startShutterProgressWheel(isShutterBackgroundRequired());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                startFastFillShutterAnimation();
            }
        });
        mShutterProgressAnimator.start();
    }

    private long getShutterSpeedTimeMillis() {
        // Exposure time in nanoseconds is divided by 1,000,000 to give milliseconds, then the
        // delay is added.
        return MakerParameter.getExposureTime(mCameraSettings.get(SHUTTER_SPEED)) / 1000000 + LONG_EV_SHOT_DELAY_MSEC;
    }

    /**
     * cancel() fires the cancel listener synchronously, and that listener reads this field to
     * start the fast fill. The field is therefore cleared only after cancel returns.
     */
    private void stopLongEvShotShutterProgress() {
        Log.d(TAG, "stopLongEvShotShutterProgress");
        if (mShutterProgressAnimator != null) {
            if (mShutterProgressAnimator.isRunning()) {
                mShutterProgressAnimator.cancel();
            }
            mShutterProgressAnimator = null;
        }
    }

    /**
     * Outside an interval run, a selected display-off shows key screen view 65 with a minimal
     * button set. Otherwise the indicators return and view -65 or -1 shows, depending on the quick
     * setting lists. Inside an interval run, view 1 shows.
     */
    private void resetLongEvShotShutter() {
        if (!mIntervalManager.isIntervalTimerRunning()) {
            if (mView.isDisplayOffButtonSelected()) {
                RequestHelper.showKeyScreenView(mCameraContext, 65);
                mView.hideQuataVik();
                mView.hideHistogram();
                mView.hidePresetButton();
                mView.showDisplayOffButton();
            } else {
                showIndicators();
                if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                        || RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
                    RequestHelper.showKeyScreenView(mCameraContext, -65);
                } else {
                    RequestHelper.showKeyScreenView(mCameraContext, -1);
                }
                showQuataVikWithDisplayOffButton();
            }
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, 1);
        }

        // In every case, the progress, stability indicator, back listener, help text, countdown,
        // wheel, floating button and preview overlay are then reset.
        stopLongEvShotShutterProgress();
        updateStabilityIndicatorVisibility(false);
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .unregisterListener(SHOOTING_MODE_LAYER);
        DebugLogger.clearPreviewOverlay(mCameraContext);
        mView.hideLongExposureHelpText();
        mView.hideCountDownTimer();
        mView.endShutterProgressWheel();
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
        updateBackInvokedEventListener(mView.isSliderVisible(), false);
    }

    /**
     * A back listener is needed while a slider or the progress wheel is visible, and is removed
     * when neither is. hasListener prevents registering it twice.
     */
    private void updateBackInvokedEventListener(boolean isSliderVisible, boolean isShutterProgressWheelVisible) {
        if (!isSliderVisible && !isShutterProgressWheelVisible) {
            mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .unregisterListener(SHOOTING_MODE_LAYER);
            return;
        }
        if (!mCameraContext.getLayerManager().getBackInvokedEventManager()
                .hasListener(SHOOTING_MODE_LAYER)) {
            mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .registerListener(SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        }
    }

    /**
     * RAW counts only when storage 0 is in the OK state. With the RAW-only format feature any
     * non-zero format counts; otherwise only format 1 does.
     */
    private boolean isRawPictureFormat() {
        if (StorageProvider.getCachedState(0) != StorageProvider.State.OK) {
            return false;
        }
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return mCameraSettings.get(PICTURE_FORMAT) != 0;
        } else {
            return mCameraSettings.get(PICTURE_FORMAT) == 1;
        }
    }

    /**
     * Both progress callbacks read the value from the field rather than from the animator they
     * receive, and push it to the wheel.
     */
    private void onFastFillShutterProgress(ValueAnimator valueAnimator) {
        float progress = (float) mShutterFastFillAnimator.getAnimatedValue();
        mView.setShutterWheelProgress(progress);
    }

    private void onLongEvShutterProgress(ValueAnimator valueAnimator) {
        float progress = (float) mShutterProgressAnimator.getAnimatedValue();
        mView.setShutterWheelProgress(progress);
    }

    private void startFastFillShutterAnimation() {
        float startVal;
        if (mShutterProgressAnimator != null) {
            // The fill starts from wherever the long exposure progress stopped. Without a running
            // progress animator it starts at 1.0, which animates 1 to 1 with no duration.
            startVal = (float) mShutterProgressAnimator.getAnimatedValue();
        } else {
            startVal = 1.0f;
        }
        // The duration scales with the remaining progress. For example, a short duration of 200 ms
        // and progress 0.25 give 150 ms, and progress 1.0 gives 0 ms.
        long duration = (long) (mCameraContext.getContext().getResources()
                .getInteger(R.integer.animation_duration_short) * (1.0f - startVal));

        // Runs from the progress animator's cancel listener while the progress field is still set,
        // which is why the start value can be read from it.
        mShutterFastFillAnimator = ValueAnimator.ofFloat(startVal, 1.0f);
        mShutterFastFillAnimator.setDuration(duration);
        mShutterFastFillAnimator.addUpdateListener(this::onFastFillShutterProgress);
        mShutterFastFillAnimator.start();
    }

    /**
     * Cancels a running fill and drops the reference so a later long exposure starts fresh.
     */
    private void stopShutterFastFillAnimation() {
        if (mShutterFastFillAnimator != null) {
            if (mShutterFastFillAnimator.isRunning()) {
                mShutterFastFillAnimator.cancel();
            }
            mShutterFastFillAnimator = null;
        }
    }

    @Override
    public void updatePresetData() {
        applyCameraPresetFromIntent();
    }

    /**
     * A preset_id extra is applied once and then removed from the intent, so a later call does not
     * apply it again.
     */
    private void applyCameraPresetFromIntent() {
        Intent intent = mCameraContext.getActivity().getIntent();
        String newPresetId = intent.getStringExtra("preset_id");
        if (newPresetId != null) {
            applyCameraPreset(newPresetId);
            intent.removeExtra("preset_id");
        }
    }

    /**
     * A preset that cannot be loaded is ignored without a message. An unsupported lens or value
     * shows a failure toast, keeps the button matched to USE_CAMERA_PRESET and clears the
     * selection if no preset is in use. A valid preset is selected in the view and then applied.
     */
    private void applyCameraPreset(@NonNull String newPresetId) {
        SharableSettings.PresetData preset = CameraPresetHelper
                .loadPreset(mCameraContext.getContext(), newPresetId);
        if (preset == null) {
            return;
        }
        if (!isPresetLensSupported(preset) || !isPresetSettingSupported(preset)) {
            if (mCameraSettings.get(USE_CAMERA_PRESET) != 1) {
                mView.setSelectedPreset(null);
            }
            mView.updatePresetButton(mCameraSettings.get(USE_CAMERA_PRESET) == 1);
            Toast.makeText(mCameraContext.getContext(),
                    R.string.pro_preset_apply_fail_message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        mView.setSelectedPreset(newPresetId);
        mCameraSettings.applyPreset(newPresetId);
    }

    private boolean isPresetLensSupported(SharableSettings.PresetData preset) {
        if (!SharableSettings.isLensSupported(preset.getLensType())) {
            Log.w(TAG, "isPresetLensSupported: this camera does not supports " +
                    "lens index " + preset.getLensType());
            return false;
        }
        return true;
    }

    /**
     * Converts the preset's items into setting keys and rejects the preset at the first value that
     * isValueSupported refuses.
     */
    private boolean isPresetSettingSupported(SharableSettings.PresetData preset) {
        Map<CameraSettings.Key, Integer> convertedValues =
                SharableSettings.convertPresetKeyMap(preset.getItemMap());
        for (Map.Entry<CameraSettings.Key, Integer> entry : convertedValues.entrySet()) {
            if (!isValueSupported(entry.getKey(), entry.getValue())) {
                Log.w(TAG, "isPresetSettingSupported: the value " + entry.getValue() + " of "
                        + entry.getKey() + " does not supported");
                return false;
            }
        }
        return true;
    }

    /**
     * ISO and shutter values of 0 pass without a check; others are mapped and must lie inside the
     * capability range, and a null range rejects them. EV uses the capability range, or the fixed
     * -20 to 20 range without the newer AE menu feature. Focus type 2 fails without multi AF, and
     * all other keys pass.
     */
    private boolean isValueSupported(CameraSettings.Key key, int value) {
        switch (key) {
            case PRESET_ISO:
                if (value != 0) {
                    int iso = MakerParameter.getSensorSensitivity(value);
                    Range<Integer> isoRange = mEngine.getCapability().getSensorInfoSensitivityRange();
                    Log.i(TAG, "ISO range supported: " + isoRange);
                    if (isoRange == null || !isoRange.contains(iso)) {
                        return false;
                    }
                }
                break;
            case PRESET_SHUTTER_SPEED:
                if (value != 0) {
                    long exposureTime = MakerParameter.getExposureTime(value);
                    Range<Long> shutterSpeedRange
                            = mEngine.getCapability().getSensorInfoExposureTimeRange();
                    Log.i(TAG, "Shutter speed range supported: " + shutterSpeedRange);
                    if (shutterSpeedRange == null || !shutterSpeedRange.contains(exposureTime)) {
                        return false;
                    }
                }
                break;
            case PRESET_EXPOSURE_VALUE:
                Range<Integer> exposureValueRange
                        = mEngine.getCapability().getAvailableAeCompensationRange();
                Log.i(TAG, "EV range range supported from capability: " + exposureValueRange);
                if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                    exposureValueRange = EXPOSURE_VALUE_OLD_CONCEPT_RANGE;
                }
                Log.i(TAG, "EV range range supported: " + exposureValueRange);
                if (exposureValueRange == null || !exposureValueRange.contains(value)) {
                    return false;
                }
                break;
            case PRESET_FOCUS_TYPE:
                if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_MULTI_AF) &&
                        value == 2) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Lens type 0 leaves the camera unchanged. Otherwise the back resolution is reset to its
     * default when the target lens cannot take the current one. If the lens is already selected,
     * the camera id change is re-run; otherwise setting the lens type triggers
     * onLensTypeSettingChanged.
     */
    private void changeCameraIdFromPreset(@NonNull String newPresetId) {
        final SharableSettings.PresetData newPreset = CameraPresetHelper.loadPreset(
                mCameraContext.getContext(), newPresetId);
        final int presetLensType = newPreset.getLensType();
        if (presetLensType == 0) {
            return;
        }
        // convert preset lens type to camera lens type
        final int lensType = CameraPresetHelper.convertPresetLensTypeToCameraLensType(presetLensType);

        if (!checkLensInHighResolutionSupported(lensType, mCameraSettings.get(CAMERA_RESOLUTION))) {
            Log.i(TAG, "changeCameraIdFromPreset: preset lens(" + lensType + ") does not supports in resolution"
                    + mCameraSettings.get(CAMERA_RESOLUTION));
            mCameraSettings.set(BACK_CAMERA_RESOLUTION, mCameraSettings.getDefaultValue(BACK_CAMERA_RESOLUTION));
        }

        // Integer.MIN_VALUE from the conversion marks a preset lens that has no camera lens, and
        // it only produces a warning.
        if (lensType != Integer.MIN_VALUE) {
            if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == lensType) {
                onCameraIdChanged(mEngine.getNextCameraId(false),
                        mCameraSettings.getCameraFacing(), false);
            } else {
                mCameraSettings.set(BACK_CAMERA_PRO_LENS_TYPE, lensType);
            }
            DebugLogger.logWithValue(lensType, "changeCameraIdFromPreset : Changed lens type to ", TAG);
        } else {
            androidx.compose.ui.text.input.a_2.logWarningWithInt(presetLensType,
                    "changeCameraIdFromPreset : Invalid lens type from preset - ", TAG);
        }
    }

    /**
     * Lens types 1, 2 and 3 are checked against their camera's JPEG sizes. Any other type passes.
     */
    private boolean checkLensInHighResolutionSupported(int lensType, int resolution) {
        switch (lensType) {
            case 1:
                return isWideLensInHighResolutionSupported(resolution);
            case 2:
                return isTeleInHighResolutionSupported(resolution);
            case 3:
                return isSecondTeleInHighResolutionSupported(resolution);
            default:
                return true;
        }
    }

    /**
     * Each lens check passes only when that lens's pro feature is supported and its capability
     * lists the resolution's size among the JPEG sizes for the current sensor crop state.
     */
    private boolean isSecondTeleInHighResolutionSupported(int resolution) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            return false;
        }
        return mEngine.getCapability(CameraId.BACK_SECOND_TELE).getAvailableJpegPictureSizes(
                mCameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(resolution));
    }

    private boolean isTeleInHighResolutionSupported(int resolution) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            return false;
        }
        return mEngine.getCapability(CameraId.BACK_TELE).getAvailableJpegPictureSizes(
                mCameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(resolution));
    }

    private boolean isWideLensInHighResolutionSupported(int resolution) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }
        return mEngine.getCapability(CameraId.BACK_WIDE).getAvailableJpegPictureSizes(
                mCameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(resolution));
    }

    /**
     * Only with the wide pro feature are key lists, settings, limits, zoom, quick settings, slider
     * ranges and the focus menu refreshed. Zoom is reset to the minimum level for any facing other
     * than 1. The false color bar is updated on every call.
     */
    @Override
    public void onCameraIdChanged(CameraId cameraId, int cameraFacing, boolean isFirstCall) {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            mBasePresenter.updateProSettingKeyList();
            mBasePresenter.updateProSetting();

            updateRestrictionByShutterSpeed();
            if (cameraFacing != 1) {
                mCameraSettings.set(ZOOM_VALUE, mEngine.getMinZoomLevel());
            }
            refreshQuickSetting();
            mView.refreshShutterSpeedSliderRange();
            mView.refreshIsoSliderRange();
            mView.refreshFocusMenu();
        }
        boolean isFalseColorMode = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2;
        mView.updateFalseColorBar(isFalseColorMode);
    }

    /**
     * Stores the last used lens code before the base presenter handles the lens switch.
     */
    private void onLensTypeSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        mCameraSettings.set(LAST_USED_LENS_TYPE_IN_PRO_MODE, getLastUsedLensType(newValue));
        mBasePresenter.handleLensTypeChanged(oldValue, newValue);
    }

    /**
     * Maps the lens setting to a last used code: 1 gives 2, 2 gives 3, and 3, 5 and 6 give 4. Any
     * other value gives 1; for example 0 gives 1, the same value onActivate stores for a facing
     * other than 1.
     */
    private int getLastUsedLensType(int newValue) {
        switch (newValue) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            case 5:
            case 6:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * ISO is limited first, then the EV state is recomputed, and flash is adjusted last.
     */
    private void updateRestrictionByShutterSpeed() {
        Log.d(TAG, "updateRestrictionByShutterSpeed");
        mBasePresenter.updateIsoByShutterSpeed();
        mBasePresenter.updateEvState();

        updateFlashByShutterSpeed();
    }

    /**
     * Closes the indicator sub list if it is visible. Then shutter speed 0 restores auto flash,
     * and any manual shutter speed forces flash off.
     */
    private void updateFlashByShutterSpeed() {
        ViewVisibilityEventManager viewVisibilityEventManager = mCameraContext.getLayerManager()
                .getViewVisibilityEventManager();
        if (viewVisibilityEventManager.isVisible(EnumSet.of(KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU))) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }
        if (mCameraSettings.get(SHUTTER_SPEED) == 0) {
            restoreAutoFlash();
        } else {
            setFlashManual();
        }
    }

    /**
     * Acts only when the per-facing auto flag is saved. Setting flash to 1 then clears that flag
     * through handleFlashChanged.
     */
    private void restoreAutoFlash() {
        if (!ProUtil.isPreviousFlashValueAuto(mCameraContext.getContext(), mCameraSettings.getCameraFacing())) {
            return;
        }
        mCameraSettings.set(FLASH, 1);
    }

    /**
     * Acts only when flash is 1. It saves the auto flag for the current facing and then sets flash
     * to 0.
     */
    private void setFlashManual() {
        if (mCameraSettings.get(FLASH) != 1) {
            return;
        }
        ProUtil.setPreviousFlashValueAuto(mCameraContext.getContext(),
                mCameraSettings.getCameraFacing(), true);
        mCameraSettings.set(FLASH, 0);
    }

    /**
     * Forwards preset menu visibility as view visibility events so that other listeners can react.
     */
    @Override
    public void onPresetMenuShown() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(SHOOTING_MODE_PRO_PRESET_MENU, true);
    }

    @Override
    public void onPresetMenuHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(SHOOTING_MODE_PRO_PRESET_MENU, false);
    }

    /**
     * When the control panel shows, back handling treats the slider as hidden. When it hides, the
     * slider counts as visible. The progress wheel state is read from the view in both cases.
     */
    @Override
    public void onQuataVikShown() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, true);
        updateBackInvokedEventListener(false, mView.isShutterProgressWheelVisible());
    }

    @Override
    public void onQuataVikHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, false);
        updateBackInvokedEventListener(true, mView.isShutterProgressWheelVisible());
    }

    /**
     * Presets need both the feature and a PRO_MODE_PRESETS setting of 1.
     */
    @Override
    public boolean isSupportProModePreset() {
        return CameraFeatures.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS)
                && mCameraSettings.get(PRO_MODE_PRESETS) == 1;
    }

    /**
     * Registered as the engine's lens info listener only while engine event listeners are enabled.
     */
    public class LensInfoEventManager implements CallbackManager.LensInfoListener {
        @Override
        public void onLensApertureChanged(float aperture) {
            showApertureIndicator(aperture);
        }

        @Override
        public void onLensPositionChanged(int position) {
            mBasePresenter.onAfLensInfoChanged(position);
        }
    }

    /**
     * Replaces the tips manager. onActivate keeps a manager injected this way, since it creates
     * one only when the field is null.
     */
    public void injectMock(ProTipsManager mockManager) {
        mProTipsManager = mockManager;
    }
}
