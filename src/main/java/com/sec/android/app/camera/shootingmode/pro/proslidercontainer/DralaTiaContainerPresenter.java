/*
 * Drives the pro-mode slider container. It turns camera settings into slider modes, positions and
 * label text for the view, and turns slider gestures back into settings writes. Panel clicks and
 * auto-button taps go through applySliderMode or straight to updateSliderModeAndText, which pushes
 * icon, mode, text and button state to the view together. Setting changes arrive through
 * onCameraSettingChanged and an EnumMap routes them to per-setting handlers that refresh labels.
 * The manager should be set through onDralaTiaContainerManagerCreated before start, which wires
 * the AF listener and slider ranges; stop undoes that wiring, and a main-looper Handler turns a
 * held manual-focus slider into focus peaking.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Range;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SystemSettingsUtil;

import java.util.EnumMap;
import java.util.Optional;

/**
 * Item ids 1 to 6 select ISO, shutter speed, exposure value, focus, white balance and tint, as
 * mapped in getSliderValue. Preview-animation size changes keep the button and slider backgrounds
 * in line with the preview, and focus events from the manager update the remembered manual-focus
 * step.
 */
public class DralaTiaContainerPresenter implements DralaTiaContainerContract.Presenter,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        DralaTiaContainerManager.FocusEventListener {

    private static final String TAG = "DralaTiaContainerPresenter";
    /**
     * The what code of the delayed long-press message; the Handler ignores any other code.
     */
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG = 1;
    /**
     * Delay in milliseconds between a focus-slider press or move and the check that may turn on
     * focus peaking.
     */
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION = 200;
    private static final int PRO_SLIDER_AUTO_MODE = 0;
    /**
     * Latest lens position from onAfLensInfoChanged; onFocused converts it to a slider step
     * through the manager.
     */
    private int mPosition;
    /**
     * Remembered manual-focus step. It is written to FOCUS_LENGTH when focus switches to manual,
     * starts at the middle step in start, follows the slider in onSliderValueChanged and follows
     * the lens in onFocused.
     */
    private int mManualSliderStep;
    /**
     * Last sensor-reported values from onSensorInfoChanged. They place the slider while a setting
     * is in auto and become the manual value when a drag starts from auto.
     */
    private int mLastNearestIso = 0;
    private int mLastNearestColorTemperature = 0;
    private int mLastNearestShutterSpeed = 0;
    /**
     * Labels shown in auto mode; they start as the AUTO abbreviation and are replaced by sensor
     * text as onSensorInfoChanged reports it.
     */
    private String mLastSensorIsoText;
    private String mLastSensorWhiteBalanceText;
    private String mLastSensorShutterSpeedText;
    private final DralaTiaContainerContract.View mView;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Slider step count minus one; start halves it for the initial focus step and
     * sendSaLogProSettings divides by it to log focus as a percentage.
     */
    private final int mFocusLengthSliderNumOffset;
    private final boolean mIsVideo;
    /**
     * Set when the manual-focus slider is touched and cleared by disableFocusPeaking; the delayed
     * message acts only while it is true.
     */
    private boolean mIsManualFocusSliderPressed = false;
    /**
     * Built in the field initializer, before the constructor body runs; the lambdas reach
     * presenter state only when a setting change is dispatched later.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap
            = initializeSettingChangeConsumerMap();
    /**
     * Null until onDralaTiaContainerManagerCreated; start and onRefreshShutterSpeedSliderRange
     * skip their manager work while it is null.
     */
    private DralaTiaContainerManager mManager;

    /*
     * TriggerFocusPeaking Handler
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.w(TAG, "handleMessage : msg.what = " + msg.what);
            // Peaking turns on only if the slider is still held and isFocusPeakingAvailable allows
            // it. Removing the remaining queued checks afterwards stops later moves' messages from
            // toggling it again.
            if (msg.what == MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG
                    && mIsManualFocusSliderPressed
                    && isFocusPeakingAvailable()) {
                mManager.enableFocusPeaking(true);
                stopManualFocusSliderPressTimer();
            }
        }
    };

    /**
     * mIsVideo is fixed for the presenter's lifetime and picks how the shutter-speed range is
     * requested.
     */
    public DralaTiaContainerPresenter(CameraContext context, DralaTiaContainerContract.View view, boolean isVideo) {
        this.mView = view;
        this.mCameraContext = context;
        this.mCameraSettings = context.getCameraSettings();
        this.mIsVideo = isVideo;
        mLastSensorIsoText = mCameraContext.getApplicationContext().getString(R.string.Abb_AUTO);
        mLastSensorShutterSpeedText = mCameraContext.getApplicationContext().getString(R.string.Abb_AUTO);
        mLastSensorWhiteBalanceText = mCameraContext.getApplicationContext().getString(R.string.Abb_AUTO);
        // For example, a step resource of 11 gives an offset of 10, so start places the focus
        // slider at step 5.
        mFocusLengthSliderNumOffset = mCameraContext.getApplicationContext().getResources().getInteger(
                R.integer.pro_manual_focus_slider_num_of_steps) - 1;
    }

    @Override
    public void setProIsoDialerLevel(String text) {
        mView.setProIsoDialerLevel(text);
    }

    @Override
    public void start() {
        PreviewAnimationLayerManager previewAnimationLayerManager =
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        // Registered before the manager check, so the listener is active even when start returns
        // early; stop unregisters it unconditionally.
        previewAnimationLayerManager.registerPreviewAnimationViewSizeChangeListener(this);

        if (mManager == null) {
            return;
        }
        // Each start resets the remembered focus step to the middle of the slider; onFocused later
        // replaces it with the lens position.
        mManualSliderStep = mFocusLengthSliderNumOffset / 2;
        enableAfListener(true);

        // Ranges are refreshed after the AF listener is wired, from the manager's current scroller
        // ranges.
        onRefreshShutterSpeedSliderRange();
        onRefreshIsoSliderRange();
    }

    @Override
    public void stop() {
        mView.cancelAnimation();
        // Dropping every pending message includes the long-press check, so no peaking toggle fires
        // after stop.
        mHandler.removeCallbacksAndMessages(null);

        if (mManager != null) {
            enableAfListener(false);
        }

        PreviewAnimationLayerManager previewAnimationLayerManager =
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        previewAnimationLayerManager.unregisterPreviewAnimationViewSizeChangeListener(this);
        // Tells visibility listeners the slider is hidden, matching the visible event sent when a
        // panel item opens it.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public boolean isDefaultValue(int sliderMode) {
        // Only exposure value (3) and tint (6) compare against a default, and both treat a setting
        // of 0 as default; every other item reports false.
        if (sliderMode == 3) {
            return mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE) == 0;
        } else if (sliderMode == 6) {
            return mCameraSettings.get(CameraSettings.Key.COLOR_TINT) == 0;
        }
        return false;
    }

    @Override
    public boolean isSliderAvailable() {
        // Sliders are locked while a capture is in progress.
        return !mCameraContext.isCapturing();
    }

    @Override
    public void onAfLensInfoChanged(int position) {
        mPosition = position;
    }

    @Override
    public void onAutoButtonClicked(int mode, boolean isAutoMode) {
        applySliderMode(mode, isAutoMode);
        sendSliderModeSaLog(mode, isAutoMode);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Keys without a registered handler are ignored; Optional only guards the null from the
        // map lookup.
        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    @Override
    public void onFocused() {
        // Converts the last lens position into a slider step, so a later switch to manual focus
        // starts where autofocus settled.
        mManualSliderStep = mManager.getSliderStep(mPosition);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewAnimationViewRect, boolean withAnimation,
                                                  boolean animationCanceled) {
        // The button background follows the bottom edge of the resized preview animation view;
        // tablets also restyle the slider background for the preview's aspect ratio.
        mView.updateButtonBackground(previewAnimationViewRect.bottom, false);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            AspectRatio aspectRatio = AspectRatio.getAspectRatio(
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().width(),
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().height());
            mView.updateSliderBackground(aspectRatio);
        }
    }

    @Override
    public void onProControlPanelItemClicked(int item) {
        // The slider is announced as visible before it is configured.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);

        boolean isAutoMode = false;
        // Unknown items yield Integer.MIN_VALUE here, which skips the view update below.
        int setValue = getSliderValue(item);
        switch (item) {
            case 1:
                // A stored ISO of 0 means auto, so the slider is placed at the last sensor value.
                // For example, ISO 0 with a sensor value v shows the slider at v in auto, labelled
                // with the sensor text.
                isAutoMode = setValue == 0;
                if (isAutoMode) {
                    setValue = mLastNearestIso;
                }
                break;
            case 2:
                isAutoMode = setValue == 0;
                if (isAutoMode) {
                    setValue = mLastNearestShutterSpeed;
                }
                break;
            case 3:
                break;
            // White balance is auto when its mode is 0. In manual the slider position comes from
            // KELVIN_VALUE, not from the mode value just read.
            case 5:
                isAutoMode = setValue == 0;
                if (isAutoMode) {
                    setValue = mLastNearestColorTemperature;
                } else {
                    setValue = mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE);
                }
                break;
            case 6:
                break;
            // Any focus type other than 1 counts as auto, and -2 is the slider value used for
            // auto; in manual the FOCUS_LENGTH read above is kept.
            case 4:
                isAutoMode = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1;
                if (isAutoMode) {
                    setValue = -2;
                }
                break;
            default:
                break;
        }
        if (setValue != Integer.MIN_VALUE) {
            updateSliderModeAndText(item, isAutoMode, setValue);
        }
        // Tablets initialise the slider background for the preview's aspect ratio each time a
        // panel item opens the slider.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            AspectRatio aspectRatio = AspectRatio.getAspectRatio(
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().width(),
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().height());
            mView.initSliderBackground(aspectRatio);
        }
    }

    @Override
    public void onProFocusPanelItemClicked() {
        // Uses the same auto rule as case 4 of onProControlPanelItemClicked, but in manual the
        // position comes from the remembered step instead of FOCUS_LENGTH.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);
        boolean isAutoMode = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1;
        int setValue;
        if (isAutoMode) {
            setValue = -2;
        } else {
            setValue = mManualSliderStep;
        }
        if (setValue != Integer.MIN_VALUE) {
            updateSliderModeAndText(4, isAutoMode, setValue);
        }
    }

    @Override
    public void onDralaTiaContainerManagerCreated(DralaTiaContainerManager manager) {
        mManager = manager;
    }

    @Override
    public void onRefreshIsoSliderRange() {
        // A null range from the manager leaves the current ISO slider range as it is.
        Range<Integer> range = mManager.getIsoScrollerRange();
        if (range != null) {
            mView.setIsoSliderRange(range);
        }
    }

    @Override
    public void onRefreshShutterSpeedSliderRange() {
        if (mManager != null) {
            Range<Integer> range;
            // Video caps the range at the maximum shutter speed for the current camcorder
            // resolution; photo asks for 1 to 37.
            if (mIsVideo) {
                range = mManager.getShutterSpeedScrollerRange(1,
                        ProUtil.getMaxVideoShutterSpeed(
                                mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            } else {
                range = mManager.getShutterSpeedScrollerRange(1, 37);
            }

            // When the manager gives no range, devices without expanded shutter speeds fall back
            // to 0..34; with expanded speeds the previous range stays.
            if (range != null) {
                mView.setShutterSpeedSliderRange(range);
            } else if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED)) {
                range = new Range<>(0, 34);
                mView.setShutterSpeedSliderRange(range);
            }
        }
    }

    @Override
    public void onScrollEnd(int item) {
        // Scroll ends that arrive after the camera stops running change no peaking state and send
        // no log.
        if (!mCameraContext.isRunning()) {
            return;
        }

        // Releasing the focus slider ends the long press and turns peaking off, unless it is
        // always on in manual focus.
        if (item == 4) {
            disableFocusPeaking();
        }
        // Logs the value the drag left in the settings.
        sendSaLogProSettings(item, getSliderValue(item));
    }

    @Override
    public void onScrollMove(int item) {
        // Each move queues another delayed check; the first one delivered while the slider is
        // still held enables peaking and clears the rest.
        if (item == 4) {
            onManualFocusSliderPressed();
        }
    }

    @Override
    public void onScrollStart(int item) {
        // Dragging a slider that is in auto first switches it to manual and seeds the setting from
        // the last sensor value, so the drag starts from what the sensor last reported.
        switch (item) {
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.ISO) == 0) {
                    applySliderMode(item, false);
                    mCameraSettings.set(CameraSettings.Key.ISO, mLastNearestIso);
                }
                break;
            case 2:
                if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) {
                    applySliderMode(item, false);
                    mCameraSettings.set(CameraSettings.Key.SHUTTER_SPEED, mLastNearestShutterSpeed);
                }
                break;
            case 5:
                if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) {
                    applySliderMode(item, false);
                    // The white-balance mode is set to 1 before the Kelvin value, because
                    // handleKelvinValueChanged refreshes text only while the mode is 1.
                    mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 1);
                    mCameraSettings.set(CameraSettings.Key.KELVIN_VALUE, mLastNearestColorTemperature);
                }
                break;
            case 4:
                // The press is recorded before any mode switch, so the long-press check also runs
                // when the drag begins in auto focus.
                onManualFocusSliderPressed();
                if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1) {
                    applySliderMode(item, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSensorInfoChanged(int item, int setValue, String isoText) {
        // Only ISO, shutter speed and white balance keep sensor values; any other item returns
        // before touching the view. The parameter named isoText carries the text for whichever
        // item is given.
        switch (item) {
            case 1:
                mLastNearestIso = setValue;
                mLastSensorIsoText = isoText;
                break;
            case 2:
                mLastNearestShutterSpeed = setValue;
                mLastSensorShutterSpeedText = isoText;
                break;
            case 5:
                mLastNearestColorTemperature = setValue;
                mLastSensorWhiteBalanceText = isoText;
                break;
            default:
                return;
        }
        // The sensor text is shown at once, so an auto slider follows the sensor live.
        mView.setSliderText(item, isoText);
    }

    @Override
    public void onSliderHide(int item, int closeType) {
        // Hiding the focus slider ends focus peaking in the same way as a scroll end.
        if (item == 4) {
            disableFocusPeaking();
        }

        // Logs the close with an event for the item and a detail derived from closeType.
        SaLogUtil.sendSaLog(getCloseReasonEventId(item), ProUtil.getCloseReasonDetail(closeType));
        // A closeType of 2 skips the hidden visibility event; every other close type sends it.
        if (closeType != 2) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
        }
    }

    @Override
    public void onSliderReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderResetButtonClicked(int item) {
        // Only exposure value and tint have reset buttons. The view moves to the setting's default
        // value and the reset is logged.
        if (item == 3) {
            mView.resetSliderValue(3,
                    mCameraSettings.getDefaultValue(CameraSettings.Key.EXPOSURE_VALUE));
            SaLogUtil.sendSaLog(SaLogEventId.PRO_EV_CONTROL_RESET);
        } else if (item == 6) {
            mView.resetSliderValue(6,
                    mCameraSettings.getDefaultValue(CameraSettings.Key.COLOR_TINT));
            SaLogUtil.sendSaLog(SaLogEventId.PRO_TINT_CONTROL_RESET);
        }
    }

    @Override
    public void onSliderValueChanged(int item, int value) {
        // Only the focus slider's value is remembered; other items are ignored.
        if (item != 4) {
            return;
        }
        mManualSliderStep = value;
    }

    @Override
    public void updateLastValues(int item) {
        // ISO copies the current ISO setting, so 0 stays 0, and white balance copies KELVIN_VALUE;
        // other items keep their stored values.
        switch (item) {
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.ISO) == 0) {
                    mLastNearestIso = 0;
                } else {
                    mLastNearestIso = mCameraSettings.get(CameraSettings.Key.ISO);
                }
                break;
            case 5:
                mLastNearestColorTemperature = mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE);
                break;
            default:
                break;
        }
    }

    /**
     * setValue starts at Integer.MIN_VALUE, and each case that reaches the view update replaces
     * it.
     */
    private void applySliderMode(int mode, boolean isAutoMode) {
        int setValue = Integer.MIN_VALUE;
        switch (mode) {
            case 1:
                // Phones without a manager snap the remembered ISO through ProUtil.findNearestIso
                // when going manual; in every other case the remembered value is used as is.
                if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)
                        && mManager == null
                        && !isAutoMode) {
                    setValue = ProUtil.findNearestIso(mLastNearestIso);
                } else {
                    setValue = mLastNearestIso;
                }
                break;
            case 2:
                setValue = mLastNearestShutterSpeed;
                break;
            // Exposure value and tint have no auto mode, so nothing is updated for them.
            case 3:
                return;
            case 5:
                setValue = mLastNearestColorTemperature;
                break;
            case 6:
                return;
            case 4:
                // Going manual first clears a running touch AE/AF and any AF lock, then sets focus
                // type 1 and writes the remembered step as FOCUS_LENGTH.
                if (!isAutoMode) {
                    resetAf();
                    mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 1);
                    setValue = mManualSliderStep;
                    mCameraSettings.set(CameraSettings.Key.FOCUS_LENGTH, setValue);
                } else { //auto
                    // Auto writes focus type 0 and -2 as FOCUS_LENGTH, the same -2 used as the
                    // auto slider value elsewhere.
                    mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 0);
                    mCameraSettings.set(CameraSettings.Key.FOCUS_LENGTH, -2);
                    setValue = -2;
                }
                break;
            default:
                return;
        }
        updateSliderModeAndText(mode, isAutoMode, setValue);
    }

    private void disableFocusPeaking() {
        Log.i(TAG, "disableFocusPeaking");
        // With always-on peaking in manual focus this returns at once, leaving peaking, the
        // pending check and the press flag unchanged.
        if (isFocusPeakingAlwaysOnEnabled()
                && mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 1) {
            return;
        }
        // Otherwise peaking is turned off, every queued long-press check is dropped and the slider
        // is marked as released.
        mManager.enableFocusPeaking(false);
        stopManualFocusSliderPressTimer();
        mIsManualFocusSliderPressed = false;
    }

    private void enableAfListener(boolean enable) {
        // Registers or clears this presenter as the focus-event listener together with the
        // manager's AF listener, so both switch on and off as a pair.
        mManager.setFocusEventListener(enable ? this : null);
        mManager.enableAfListener(enable);
    }

    private String getAutoFocusString(int focusType) {
        // Maps focus types 0, 3 and 2 to the AF, center AF and multi AF titles; type 1 and unknown
        // types give an empty string.
        String ret = "";
        switch (focusType) {
            case 0:
                ret = mCameraContext.getApplicationContext().getResources().getString(
                        R.string.focus_slider_title_af);
                break;
            case 3:
                ret = mCameraContext.getApplicationContext().getResources().getString(
                        R.string.focus_slider_title_center_af);
                break;
            case 2:
                ret = mCameraContext.getApplicationContext().getResources().getString(
                        R.string.focus_slider_title_multi_af);
                break;
            default:
                break;
        }
        return ret;
    }

    private SaLogEventId getCloseReasonEventId(int item) {
        // Each item maps to its own close event; unknown items fall back to the tint close event.
        SaLogEventId eventId;
        switch (item) {
            case 1:
                eventId = SaLogEventId.PRO_ISO_CONTROL_CLOSE;
                break;
            case 2:
                eventId = SaLogEventId.PRO_SHUTTER_SPEED_CONTROL_CLOSE;
                break;
            case 3:
                eventId = SaLogEventId.PRO_EV_CONTROL_CLOSE;
                break;
            case 5:
                eventId = SaLogEventId.PRO_WHITE_BALANCE_CONTROL_CLOSE;
                break;
            case 6:
                eventId = SaLogEventId.PRO_TINT_CONTROL_CLOSE;
                break;
            case 4:
                eventId = SaLogEventId.PRO_FOCUS_CONTROL_CLOSE;
                break;
            default:
                eventId = SaLogEventId.PRO_TINT_CONTROL_CLOSE;
                break;
        }
        return eventId;
    }

    /**
     * Focus-type icons map 1 to manual, 2 to multi, 3 to center, and 0 or any other value to AF;
     * the normal and high-contrast lookups below keep the same mapping.
     */
    private int getManualFocusSliderDarkResourceId(int focusType) {
        switch (focusType) {
            case 1:
                return R.drawable.camera_pro_ic_focus_manual_dark;
            case 2:
                return R.drawable.camera_pro_ic_focus_multi_dark;
            case 3:
                return R.drawable.camera_pro_ic_focus_center_dark;
            case 0:
            default:
                return R.drawable.camera_pro_ic_focus_af_dark;
        }
    }

    private int getManualFocusSliderHighContrastResourceId(int focusType) {
        switch (focusType) {
            case 1:
                return R.drawable.camera_pro_ic_focus_manual_high_contrast;
            case 2:
                return R.drawable.camera_pro_ic_focus_multi_high_contrast;
            case 3:
                return R.drawable.camera_pro_ic_focus_center_high_contrast;
            case 0:
            default:
                return R.drawable.camera_pro_ic_focus_af_high_contrast;
        }
    }

    private int getManualFocusSliderResourceId(int focusType) {
        switch (focusType) {
            case 1:
                return R.drawable.camera_pro_ic_focus_manual;
            case 2:
                return R.drawable.camera_pro_ic_focus_multi;
            case 3:
                return R.drawable.camera_pro_ic_focus_center;
            case 0:
            default:
                return R.drawable.camera_pro_ic_focus_af;
        }
    }

    /**
     * In auto, ISO, shutter speed and white balance show the last sensor text and exposure value
     * formats setValue. Focus shows the AF mode title, or the focus length when the focus type is
     * 1.
     */
    private String getSliderActiveAutoText(int item, int setValue) {
        String text = "";
        switch (item) {
            case 1:
                text = mLastSensorIsoText;
                break;
            case 2:
                text = mLastSensorShutterSpeedText;
                break;
            case 3:
                text = ProUtil.getExposureValueString(setValue);
                break;
            case 5:
                text = mLastSensorWhiteBalanceText;
                break;
            case 4:
                int focusType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
                if (focusType != 1) {
                    text = getAutoFocusString(focusType);
                } else {
                    text = ProUtil.getFocusLengthString(mCameraContext.getApplicationContext(), setValue);
                }
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Manual text formats setValue with the ProUtil formatter for the item; unknown items give an
     * empty string.
     */
    private String getSliderActiveManualText(int item, int setValue) {
        switch (item) {
            case 1:
                return ProUtil.getIsoString(mCameraContext.getApplicationContext(), setValue);
            case 2:
                return ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), setValue);
            case 3:
                return ProUtil.getExposureValueString(setValue);
            case 5:
                return ProUtil.getWhiteBalanceString(mCameraContext.getApplicationContext(), setValue);
            case 4:
                return ProUtil.getFocusLengthString(mCameraContext.getApplicationContext(), setValue);
            case 6:
                return ProUtil.getColorTintValueString(setValue);
            default:
                return "";
        }
    }

    private String getSliderText(int item, boolean isAuto, int setValue) {
        return isAuto ? getSliderActiveAutoText(item, setValue) : getSliderActiveManualText(item, setValue);
    }

    /**
     * Integer.MIN_VALUE marks an unknown item, and callers then skip the view update.
     */
    private int getSliderValue(int item) {
        switch (item) {
            case 1:
                return mCameraSettings.get(CameraSettings.Key.ISO);
            case 2:
                return mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);
            case 3:
                return mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE);
            case 5:
                return mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE);
            case 4:
                return mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH);
            case 6:
                return mCameraSettings.get(CameraSettings.Key.COLOR_TINT);
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Repeats of the same step are dropped. If focus is not manual, the focus slider switches to
     * manual, which writes the remembered step rather than newValue; otherwise a visible focus
     * slider moves to newValue.
     */
    private void handleBleFocusControllerStepChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }

        int focusLengthType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
        if (focusLengthType != 1) {
            applySliderMode(4, false);
        } else {
            if (mView.isSliderVisible(4)) {
                mView.setFocusSliderStep(newValue);
            }
        }
    }

    /**
     * Each handler below returns when ProUtil.checkValidLens rejects the key against the current
     * settings, then refreshes only its own item's view.
     */
    private void handleColorTintChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        mView.setSliderText(6, ProUtil.getColorTintValueString(value));
    }

    private void handleExposureValueChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        mView.setSliderText(3, ProUtil.getExposureValueString(value));
    }

    private void handleFocusLengthChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        int focusLengthType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
        // Focus length text changes only in manual focus, so an auto slider keeps its AF title.
        if (focusLengthType == 1) {
            mView.setSliderText(4,
                    ProUtil.getFocusLengthString(mCameraContext.getApplicationContext(), value));
        }
    }

    private void handleFocusTypeChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        // Leaving manual focus turns peaking off through the same path as releasing the slider.
        if (value != 1) {
            disableFocusPeaking();
        }
    }

    private void handleIsoChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        // A value of 0 is auto, and the label then keeps the sensor text instead of a fixed ISO.
        if (value > 0) {
            mView.setSliderText(1,
                    ProUtil.getIsoString(mCameraContext.getApplicationContext(), value));
        }
    }

    private void handleKelvinValueChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        // Kelvin text and icon change only while the white-balance mode is 1 and the value is at
        // least 23; the dialer image shows only when the icon lookup is non-zero.
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 1
                && value >= 23) {
            mView.setSliderText(5,
                    ProUtil.getWhiteBalanceString(mCameraContext.getApplicationContext(), value));
            int resourceId = ProResourceMap.getWhiteBalanceIconResourceId(value);
            mView.setDialerLevelImage(5, resourceId, resourceId != 0);
        }
    }

    private void handleShutterSpeedChanged(CameraSettings.Key key, int value) {
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        // As with ISO, a value of 0 leaves the sensor text in place.
        if (value > 0) {
            String text = ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), value);
            mView.setSliderText(2, text);
        }
    }

    /**
     * Routes eleven per-lens photo, video and preset keys of each setting to one handler. The
     * BLE_FOCUS_CONTROLLER_STEP key also passes oldValue, so its handler can drop repeats.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_EXPOSURE_VALUE, (key, oldValue, newValue) -> handleExposureValueChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_SHUTTER_SPEED, (key, oldValue, newValue) -> handleShutterSpeedChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_KELVIN_VALUE, (key, oldValue, newValue) -> handleKelvinValueChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_FOCUS_LENGTH, (key, oldValue, newValue) -> handleFocusLengthChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_FOCUS_TYPE, (key, oldValue, newValue) -> handleFocusTypeChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.PRESET_COLOR_TINT, (key, oldValue, newValue) -> handleColorTintChanged(key, newValue));
        map.put(CameraSettings.Key.BLE_FOCUS_CONTROLLER_STEP, (key, oldValue, newValue) -> handleBleFocusControllerStepChanged(oldValue, newValue));
        return map;
    }

    /**
     * Verify if focus peaking is always enabled.
     */
    private boolean isFocusPeakingAlwaysOnEnabled() {
        // Needs both the assistant focus-peaking feature and a FOCUS_PEAKING_ALWAYS_ON setting of
        // 1.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)
                && mCameraSettings.get(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON) == 1;
    }

    /**
     * Checks in order: feature support, manual focus (type 1), a camcorder resolution that is not
     * high speed, and, while recording, pro video peaking support with MANUAL_COLOR_TUNE at 0. The
     * camcorder resolution is checked in photo mode too.
     */
    private boolean isFocusPeakingAvailable() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FOCUS_PEAKING)) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1) {
            return false;
        }
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        if (CameraResolution.isHighSpeedCamcorderResolution(resolution)) {
            return false;
        }
        if (mCameraContext.isRecording()) {
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
                return false;
            }
            return mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) == 0;
        }
        return true;
    }

    private void onManualFocusSliderPressed() {
        Log.i(TAG, "onManualFocusSliderPressed");
        // Queues the 200 ms long-press check and marks the slider as held; the Handler acts only
        // while the mark stays set.
        startManualFocusSliderPressTimer();
        mIsManualFocusSliderPressed = true;
    }

    private void resetAf() {
        // Clears a running touch AE/AF and releases an AF or AE/AF lock before manual focus is
        // applied.
        if (mManager.isTouchAeAfStarted()) {
            mManager.resetAeAfAwb();
        }
        if (mManager.isAfLockState() || mManager.isAeAfLockState()) {
            mManager.resetAfLock();
        }
    }

    private void sendSaLogProSettings(int item, int setValue) {
        // A slider value of 0 is not logged: for ISO, shutter speed and white balance it means
        // auto, and for exposure value and tint it is the default checked by isDefaultValue.
        if (setValue == 0) {
            return;
        }

        SaLogEventId eventId;
        switch (item) {
            case 1:
                SaLogUtil.sendSaLog(SaLogEventId.PRO_ISO,
                        ProUtil.getIsoString(mCameraContext.getApplicationContext(), setValue));
                break;

            case 2:
                SaLogUtil.sendSaLog(SaLogEventId.PRO_SHUTTER_SPEED,
                        ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), setValue));
                break;

            case 3:
                SaLogUtil.sendSaLog(SaLogEventId.PRO_EXPOSURE_VALUE,
                        ProUtil.getExposureValueString(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)));
                break;

            case 5:
                // Logs the stored Kelvin setting multiplied by 100, widened to long before the
                // multiply.
                SaLogUtil.sendSaLog(SaLogEventId.PRO_KELVIN,
                        String.valueOf(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE) * 100L));
                break;

            case 6:
                eventId = SaLogEventId.PRO_TINT_CONTROL_VALUE;
                RequestHelper.sendSettingSaLog(mCameraSettings, CameraSettings.Key.COLOR_TINT, eventId);
                break;

            case 4:
                // Auto focus, stored as -2, is not logged as a position.
                if (mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) == -2) {
                    break;
                }
                SaLogUtil.sendSaLog(SaLogEventId.PRO_FOCUS_LENGTH, SaLogDetail.PRO_MANUAL);
                // Logs focus as a percentage of the step offset: with an offset of 10 and
                // FOCUS_LENGTH 5, 5 / 10 * 100 gives 50, and the int cast truncates any fraction
                // toward zero.
                int percent = (int) (((float) mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH)
                        / mFocusLengthSliderNumOffset) * 100.0f);
                SaLogUtil.sendSaLog(SaLogEventId.PRO_FOCUS_LENGTH_CONTROL, String.valueOf(percent));
                break;

            default:
                break;
        }
    }

    /**
     * Logs auto-button taps for ISO, white balance and shutter speed only, with detail 1 for auto
     * and 0 for manual.
     */
    private void sendSliderModeSaLog(int mode, boolean isAutoMode) {
        SaLogEventId saLogId;
        switch (mode) {
            case 1:
                saLogId = SaLogEventId.PRO_ISO_AUTO_BUTTON;
                break;

            case 5:
                saLogId = SaLogEventId.PRO_WHITE_BALANCE_AUTO;
                break;

            case 2:
                saLogId = SaLogEventId.PRO_SHUTTER_SPEED_AUTO_BUTTON;
                break;

            default:
                return;
        }

        int saDetail = isAutoMode ? 1 : 0;

        SaLogUtil.sendSaLog(saLogId, String.valueOf(saDetail));
    }

    private void startManualFocusSliderPressTimer() {
        // Each call adds another delayed message, so several checks can be queued at once.
        mHandler.sendEmptyMessageDelayed(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG, MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION);
    }

    private void stopManualFocusSliderPressTimer() {
        // Drops every queued long-press check in one call.
        mHandler.removeMessages(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG);
    }

    /**
     * Only ISO going manual, on devices without AE priority mode, changes the auto button: it
     * stays enabled only while shutter speed is auto (0).
     */
    private void updateAutoButtonEnabledForIsoManualMode(int mode, boolean isAutoMode) {
        if (isAutoMode || ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)
                || mode != 1) {
            return;
        }

        mView.setAutoButtonEnabled(mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0);
    }

    /**
     * Only the focus slider has a left-button image that follows the focus type;
     * reduce-transparency picks the high-contrast set.
     */
    private void updateSliderLeftButtonImage(int item) {
        switch (item) {
            case 4:
                boolean isAccessibilityMode = SystemSettingsUtil.isReduceTransparencyOn(
                        mCameraContext.getApplicationContext());
                int focusType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
                int resId = isAccessibilityMode ? getManualFocusSliderHighContrastResourceId(focusType)
                        : getManualFocusSliderResourceId(focusType);
                int darkResId = getManualFocusSliderDarkResourceId(focusType);
                mView.setSliderLeftButtonImage(item, resId, darkResId);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a slider state in a fixed order: left icon, button background at the preview bottom,
     * mode and position, label text, then the multi-AF flag on phones with a manager, the ISO
     * auto-button rule and the white-balance dialer icon.
     */
    private void updateSliderModeAndText(int item, boolean isAuto, int setValue) {
        updateSliderLeftButtonImage(item);
        mView.initButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);

        mView.setSliderMode(item, isAuto, setValue);

        mView.setSliderText(item, getSliderText(item, isAuto, setValue));
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && mManager != null) {
            mView.setMultiAfSupported(mManager.isMultiFocusSupported());
        }
        updateAutoButtonEnabledForIsoManualMode(item, isAuto);
        updateWhiteBalanceDialerLevelImage(item, isAuto, setValue);
    }

    /**
     * White balance in auto clears the dialer image; in manual the icon for the value is looked up
     * and shown only when the lookup is non-zero.
     */
    private void updateWhiteBalanceDialerLevelImage(int item, boolean isAutoMode, int setValue) {
        if (item != 5) {
            return;
        }

        if (isAutoMode) {
            mView.setDialerLevelImage(5, 0, false);
        } else {
            int resourceId = ProResourceMap.getWhiteBalanceIconResourceId(setValue);
            mView.setDialerLevelImage(5, resourceId, resourceId != 0);
        }
    }

}
