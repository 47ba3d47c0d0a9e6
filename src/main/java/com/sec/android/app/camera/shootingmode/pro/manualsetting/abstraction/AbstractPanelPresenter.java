/*
 * Drives a manual camera settings panel whose buttons are addressed by small integer indexes: 1
 * ISO, 2 shutter speed, 3 exposure value, 4 focus, 5 white balance and kelvin, 6 color tint, as
 * isDefaultValue(int) maps them. Setting changes arrive through onCameraSettingChanged, which
 * looks the key up in a table of handlers. Each value handler drops keys that
 * ProUtil.checkValidLens rejects and swaps in the preset value while a camera preset is in use. It
 * then writes a slider position or an auto text to the view and refreshes the button and reset
 * state. Sensor reports cache nearest values for the auto texts, and mIsEvStateManual tracks
 * whether the EV button is editable, derived from the ISO and shutter speed settings.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import app.camera.settings.MenuKeyMap;

import android.graphics.Rect;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Implements the panel contract plus listeners for camera id, setting, preview animation size and
 * preview layout changes; subclasses supply the item list handling, PanelManager, button state
 * updates and camera-id reaction.
 */
public abstract class AbstractPanelPresenter<V extends AbstractPanelContract.View> implements AbstractPanelContract.Presenter,
        CameraSettings.CameraIdChangedListener,
        CameraSettings.CameraSettingChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        PreviewManager.PreviewLayoutChangedListener {
    private static final String TAG = "AbstractPanelPresenter";

    protected final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    protected final V mView;
    /**
     * Item indexes shown by the panel, in display order; the constructor keeps the caller's list
     * rather than a copy, and onProSettingReset and initControlPanelItemProperty walk it.
     */
    protected final List<Integer> mItemList;
    /**
     * Keys that isSettingChanged inspects; set through setProSettingKeyList and set to null by
     * clear, so isSettingChanged needs a new list after clear.
     */
    protected List<CameraSettings.Key> mSettingsKeyList;
    /**
     * Last nearest values reported by onSensorInfoChanged, shown as auto text when the matching
     * setting is 0 or below; each stays 0 until the first report for its index.
     */
    private int mLastNearestIso;
    private int mLastNearestShutterSpeed;
    private int mLastNearestColorTemperature;

    /**
     * True while the EV button is editable; only enableEvButton and disableEvButton flip it, and
     * both act only on a real change, so repeated calls leave the view alone.
     */
    protected boolean mIsEvStateManual = true;

    /**
     * Lens type values in the order MenuKeyMap lists the sub-options of BACK_CAMERA_PRO_LENS_TYPE;
     * filled once by the full constructor.
     */
    protected final ArrayList<Integer> mBackCameraLensTypeOrderList = new ArrayList<>();
    /**
     * Per-key tests that replace the plain value-versus-default comparison in isSettingChanged;
     * field initializers run before the constructor body, but the lambdas only read settings when
     * tested, by which time mCameraSettings is set.
     */
    protected final EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> mSettingChangeCheckerMap = initializeSettingChangeCheckerMap();

    /**
     * Only the ten lens-specific focus type keys get a custom test; PRESET_FOCUS_TYPE and every
     * other key fall back to the default comparison in isSettingChanged.
     */
    private EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> initializeSettingChangeCheckerMap() {
        EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> settingChangeCheckerMap = new EnumMap<>(CameraSettings.Key.class);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, key -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, key -> isFocusTypeChanged(key));

        return settingChangeCheckerMap;
    }

    /**
     * Dispatch table for onCameraSettingChanged; every entry passes the new value, val2, to its
     * handler and ignores val1.
     */
    protected final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();

    /**
     * Each setting family has ten lens entries (back normal, wide, tele, second tele and front,
     * for photo and video) plus a PRESET_ entry, all routed to one handler. Focus length, audio
     * and overridden-video keys only refresh the reset button. A key missing here never reaches
     * the panel, so a new setting must be added here.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> settingChangeConsumerMap = new EnumMap<>(CameraSettings.Key.class);
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_ISO, (key, val1, val2) -> handleIsoChanged(key, val2));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_SHUTTER_SPEED, (key, val1, val2) -> handleShutterSpeedChanged(key, val2));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_EXPOSURE_VALUE, (key, val1, val2) -> handleExposureValueChanged(key, val2));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_KELVIN_VALUE, (key, val1, val2) -> handleKelvinValueChanged(key, val2));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_COLOR_TINT, (key, val1, val2) -> handleColorTintValueChanged(key, val2));

        // Focus type and white balance handlers take no arguments and reread FOCUS_TYPE or
        // WHITE_BALANCE themselves instead of using the changed value.
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_FOCUS_TYPE, (key, val1, val2) -> handleFocusTypeChanged());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_WHITE_BALANCE, (key, val1, val2) -> handleWhiteBalanceChanged());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.PRESET_FOCUS_LENGTH, (key, val1, val2) -> onUpdateResetButtonRequested());

        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_INPUT_TYPE, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, (key, val1, val2) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, (key, val1, val2) -> onUpdateResetButtonRequested());


        return settingChangeConsumerMap;
    }

    /**
     * Compares the key with a fixed value rather than its stored default: 3 when multi-focus is
     * supported, otherwise 0; for example, a value of 0 counts as changed on a multi-focus device.
     */
    private boolean isFocusTypeChanged(CameraSettings.Key key) {
        if (getManager().isMultiFocusSupported()) {
            return mCameraSettings.get(key) != 3;
        } else {
            return mCameraSettings.get(key) != 0;
        }
    }

    /**
     * Unlike isFocusTypeChanged this reads the generic FOCUS_TYPE key, and when neither
     * multi-focus nor AF is supported it returns true, so the focus button then always reports the
     * default.
     */
    private boolean isFocusTypeDefaultValue() {
        if (getManager().isMultiFocusSupported()) {
            return mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 3;
        } else if (getManager().isAfSupported()){
            return mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 0;
        }

        return true;
    }

    /**
     * Takes the settings object from the context once; the view and item list are stored as given.
     */
    public AbstractPanelPresenter(CameraContext context, V view, List<Integer> list) {
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        mView = view;
        mItemList = list;

        // Copies each sub-option's value into mBackCameraLensTypeOrderList, keeping the menu
        // order.
        ArrayList<CommandId> subOptions = MenuKeyMap.getSubOptions(CommandId.BACK_CAMERA_PRO_LENS_TYPE);
        for (CommandId subOption : subOptions) {
            mBackCameraLensTypeOrderList.add(MenuKeyMap.getValue(subOption));
        }
    }

    /**
     * Leaves context, settings, view and item list null; an instance built this way cannot run any
     * method that reaches those fields.
     */
    public AbstractPanelPresenter() {
        mCameraContext = null;
        mCameraSettings = null;
        mView = null;
        mItemList = null;
    }

    @Override
    public void start() {
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);

        initProList();
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    @Override
    public void clear() {
        mSettingsKeyList.clear();
        mSettingsKeyList = null;
    }

    @Override
    public void onPreviewLayoutChanged() {
        mView.updateButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.updateBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect viewPort, boolean isSizeValid, boolean isAnimationInProgress) {
        mView.updateButtonBackground(viewPort.bottom);
        mView.updateBackground(viewPort.bottom);
    }

    @Override
    public void onCameraIdChanged(CameraId id, int sceneMode, boolean isSuperPresent) {
        // Camera-id changes are ignored here unless the back wide pro feature is enabled.
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            // Switching to the high-resolution back camera sets CAMERA_LENS_TYPE to 0 before any
            // button is refreshed.
            if (id == CameraId.BACK_HIGH_RESOLUTION) {
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
            }
            // Refreshes buttons 1 to 5, leaving the tint button, index 6, untouched, and then runs
            // the subclass hook.
            updateButtonState(1);
            updateButtonState(2);
            updateButtonState(3);
            updateButtonState(4);
            updateButtonState(5);
            handleCameraIdChanged();
        }
    }

    @Override
    public void onSensorInfoChanged(int index, int nearestValue, String autoSensorInfo) {
        switch (index) {
            case 1:
                mLastNearestIso = nearestValue;
                mView.setButtonText(index, autoSensorInfo);
                break;
            case 2:
                mLastNearestShutterSpeed = nearestValue;
                mView.setButtonText(index, autoSensorInfo);
                break;
            case 3:
                if (!mIsEvStateManual) {
                    updateExposureValueButtonColor(nearestValue);
                    mView.setButtonText(index, autoSensorInfo);
                }
                break;
            case 5:
                mLastNearestColorTemperature = nearestValue;
                mView.setButtonText(index, autoSensorInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void setProSettingKeyList(List<CameraSettings.Key> changedKeys) {
        mSettingsKeyList = changedKeys;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int val1, int val2) {
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
        .ifPresent(listener -> listener.onCameraSettingChanged(key, val1, val2));
    }

    @Override
    public abstract void onItemSelected(int index, boolean longPressEvent);

    /**
     * Clears the selection of the item with this index.
     */
    private void applyItemSelectReset(Integer val) {
        mView.setSelectItem(val, false);
    }

    /**
     * Passes the item's index to isDefaultValue(int) so the view can mark the button as default or
     * changed.
     */
    private void applyButtonValueState(Integer val) {
        mView.setButtonValueState(val, isDefaultValue(val.intValue()));
    }

    private void handleShutterSpeedChanged(CameraSettings.Key key, int val) {
        // Returns early when ProUtil.checkValidLens returns false for the key, leaving the panel
        // as it was.
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        // While a camera preset is in use, a lens-specific change is shown with the stored
        // PRESET_SHUTTER_SPEED value instead of its own; a change to the preset key itself keeps
        // its value.
        if (mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            CameraSettings.Key presetKey = CameraSettings.Key.PRESET_SHUTTER_SPEED;
            if (!presetKey.equals(key)) {
                val = mCameraSettings.get(presetKey);
            }
        }
        // The int overload updates EV state, the button text and the reset button; the button
        // state is refreshed after all of that.
        handleShutterSpeedChanged(val);
        updateButtonState(2);
    }

    /**
     * A positive value is shown at slider position val - 1, so 5 lands at position 4; 0 or below
     * shows auto text built from the last nearest sensor value.
     */
    private void handleShutterSpeedChanged(int val) {
        // Runs first because updateEvState reads SHUTTER_SPEED, so a shutter change can switch the
        // EV button between manual and disabled.
        updateEvState();
        if (val > 0) {
            mView.setItemData(2, val - 1);
        } else {
            // While recording, the cached nearest value is capped at the largest video shutter
            // speed for the current camcorder resolution; the cap is written back, so later auto
            // texts keep it.
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (mLastNearestShutterSpeed > ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))) {
                    mLastNearestShutterSpeed = ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
                }
            }
            mView.setButtonText(2, getPanelAutoText(2,
                    mLastNearestShutterSpeed));
        }
        onUpdateResetButtonRequested();
    }

    private void handleIsoChanged(CameraSettings.Key key, int val) {
        // Same early exit and preset substitution as the shutter speed handler, using PRESET_ISO.
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        if (mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            CameraSettings.Key presetKey = CameraSettings.Key.PRESET_ISO;
            if (!presetKey.equals(key)) {
                val = mCameraSettings.get(presetKey);
            }
        }
        // With the AE priority feature updateEvState also reads ISO, so EV state is rechecked
        // here.
        updateEvState();
        // Positive values map to slider position val - 1; 0 or below shows the cached nearest ISO
        // as auto text.
        if (val > 0) {
            mView.setItemData(1, val - 1);
        } else {
            mView.setButtonText(1, getPanelAutoText(1, mLastNearestIso));
        }
        updateButtonState(1);
        onUpdateResetButtonRequested();
    }

    private void handleExposureValueChanged(CameraSettings.Key key, int val) {
        // Same early exit and preset substitution, using PRESET_EXPOSURE_VALUE; unlike ISO and
        // shutter speed there is no auto branch.
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        if (mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            CameraSettings.Key presetKey = CameraSettings.Key.PRESET_EXPOSURE_VALUE;
            if (!presetKey.equals(key)) {
                val = mCameraSettings.get(presetKey);
            }
        }
        // Shifts the signed EV into a zero-based slider position: -EXPOSURE_VALUE_MAX becomes 0
        // and 0 becomes EXPOSURE_VALUE_MAX.
        val = val + CameraSettings.EXPOSURE_VALUE_MAX;
        mView.setItemData(3, val);
        updateButtonState(3);
        onUpdateResetButtonRequested();
    }

    private void handleFocusTypeChanged() {
        // Shows the current FOCUS_TYPE on the slider when AF is supported, otherwise a dash,
        // whichever focus key changed.
        if (getManager().isAfSupported()) {
            mView.setItemData(4, mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
        } else {
            mView.setButtonText(4, "-");
        }
        updateButtonState(4);
        onUpdateResetButtonRequested();
    }

    private void handleKelvinValueChanged(CameraSettings.Key key, int val) {
        // Same early exit and preset substitution, using PRESET_KELVIN_VALUE.
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        if (mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            CameraSettings.Key presetKey = CameraSettings.Key.PRESET_KELVIN_VALUE;
            if (!presetKey.equals(key)) {
                val = mCameraSettings.get(presetKey);
            }
        }
        // The kelvin slider is shown only when WHITE_BALANCE is 1 and the value is at least 23, at
        // position val - 23, so 30 lands at 7; any other case shows the cached nearest color
        // temperature as auto text.
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 1 && val >= 23) {
            mView.setItemData(5, val - 23);
        } else {
            mView.setButtonText(5,
                    getPanelAutoText(5, mLastNearestColorTemperature));
        }
        updateButtonState(5);
    }

    private void handleColorTintValueChanged(CameraSettings.Key key, int val) {
        // Same early exit and preset substitution, using PRESET_COLOR_TINT.
        if (!ProUtil.checkValidLens(mCameraSettings, key)) {
            return;
        }
        if (mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            CameraSettings.Key presetKey = CameraSettings.Key.PRESET_COLOR_TINT;
            if (!presetKey.equals(key)) {
                val = mCameraSettings.get(presetKey);
            }
        }
        // Slider position is the tint plus the resource proslidemenu_tint_value_offset, so a tint
        // of 0 lands exactly at that offset.
        mView.setItemData(6, val + mCameraContext.getContext().getResources().getInteger(R.integer.proslidemenu_tint_value_offset));
        updateButtonState(6);
        onUpdateResetButtonRequested();
    }

    private void handleWhiteBalanceChanged() {
        // Only WHITE_BALANCE 0 rewrites the button with the cached auto color temperature; other
        // values leave the text this handler found, such as one set by the kelvin handler.
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) {
            mView.setButtonText(5,
                    getPanelAutoText(5, mLastNearestColorTemperature));
        }
        updateButtonState(5);
        onUpdateResetButtonRequested();
    }

    public void disableEvButton() {
        // Leaves manual EV state once and disables button 3; the EV slider value itself is not
        // changed.
        if (mIsEvStateManual) {
            mIsEvStateManual = false;
            mView.disableButton(3);
        }
    }

    public void enableEvButton() {
        // On returning to manual EV, reloads the slider from the generic EXPOSURE_VALUE shifted by
        // EXPOSURE_VALUE_MAX as in the EV handler, refreshes the button state and only then
        // enables it.
        if (!mIsEvStateManual) {
            mIsEvStateManual = true;
            mView.setItemData(3, CameraSettings.EXPOSURE_VALUE_MAX +
                            mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
            updateButtonState(3);
            mView.enableButton(3);
        }
    }

    /**
     * Asked once per item by initControlPanelItemProperty with the item's index.
     */
    public abstract boolean isSlideAnimationSupported(int index);

    public void initControlPanelItemProperty() {
        // View position i gets the property of the item index stored at that position, so the
        // result follows the list order rather than the index values.
        for (int i = 0; i < mItemList.size(); i++) {
            mView.setItemProperty(i, isSlideAnimationSupported(mItemList.get(i)));
        }
    }

    public boolean isDefaultValue (int index) {
        // EV counts as default only while manual, so a disabled EV button always reports a changed
        // state; indexes outside 1 to 6 count as default.
        switch (index) {
            case 1:
                return isDefaultValue(CameraSettings.Key.ISO);
            case 2:
                return isDefaultValue(CameraSettings.Key.SHUTTER_SPEED);
            case 3:
                return mIsEvStateManual && isDefaultValue(CameraSettings.Key.EXPOSURE_VALUE);
            case 4:
                return isFocusTypeDefaultValue();
            case 5:
                return isDefaultValue(CameraSettings.Key.WHITE_BALANCE);
            case 6:
                return isDefaultValue(CameraSettings.Key.COLOR_TINT);
            default:
                return true;
        }
    }

    private boolean isDefaultValue (CameraSettings.Key key) {
        // Compares the current value with the stored default for the key.
        return mCameraSettings.get(key) == mCameraSettings.getDefaultValue(key);
    }

    /**
     * Handlers call this after writing the new value to the view.
     */
    public abstract void updateButtonState(int index);

    @Override
    public abstract void onInitialize();


    /**
     * Called at the end of start, after both listeners are registered.
     */
    public abstract void initProList();

    /**
     * Supplies the AF and multi-focus support checks used in focus handling.
     */
    public abstract PanelManager getManager();

    @Override
    public void onUpdateExposureValueButtonRequested(int value) {
        // Rechecks EV state first; while EV is not manual, recolors the EV button from the current
        // EXPOSURE_VALUE, and the value argument is not used.
        updateEvState();
        if (!mIsEvStateManual) {
            updateExposureValueButtonColor(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
        }
    }

    public void updateExposureValueButtonColor(int level) {
        // Levels of 20 or more in either direction get the limit color: 20 and -20 use it, 19 uses
        // the normal title color.
        if (level >= 20 ||
                level <= -20) {
            mView.setProItemColor(3,
                    mCameraContext.getApplicationContext().getResources().getColor(AppResources.color.pro_ev_limit_color, null));
        } else {
            mView.setProItemColor(3,
                    mCameraContext.getApplicationContext().getResources().getColor(AppResources.color.mode_item_title_color, null));
        }
    }

    @Override
    public void onProSettingReset() {
        // Two passes over the item list: first every button's default or changed state, then every
        // item's selection is cleared.
        mItemList.forEach(this::applyButtonValueState);
        mItemList.forEach(this::applyItemSelectReset);
    }

    public abstract List<ItemState> getProItemList();



    @Override
    public void onUpdateManualFocusButtonRequested(boolean isSupported) {
        String autoString;
        // When BACK_CAMERA_PRO_LENS_TYPE is 1 and manual focus is unsupported, the focus button is
        // disabled and shows a dash; when supported the text is set but the button is not enabled
        // here. Any other lens type enables the button and shows the fixed focus string.
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            if (isSupported) {
                autoString = ProUtil.getFixedFocusString(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
            } else {
                mView.disableButton(4);
                autoString = "-";
            }
        } else {
            mView.enableButton(4);
            autoString = ProUtil.getFixedFocusString(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
        }

        mView.setButtonText(4, autoString);
    }

    /**
     * Called from onCameraIdChanged after buttons 1 to 5 are refreshed, and only when the back
     * wide pro feature is enabled.
     */
    public abstract void handleCameraIdChanged();

    public boolean isSettingChanged() {
        // While both PRO_MODE_PRESETS and USE_CAMERA_PRESET are 1, the panel counts as changed
        // without looking at any key.
        if (mCameraSettings.get(CameraSettings.Key.PRO_MODE_PRESETS) == 1
                && mCameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            return true;
        }

        // Walks mSettingsKeyList, which must be set; each key uses its test from
        // mSettingChangeCheckerMap or, if none, a comparison with its default. Returns true at the
        // first changed key, and an empty list gives false.
        for (CameraSettings.Key key : mSettingsKeyList) {
            if (mSettingChangeCheckerMap.getOrDefault(key,
                    settingKey -> mCameraSettings.get(settingKey) != mCameraSettings.getDefaultValue(settingKey)).test(key)) {
                return true;
            }
        }

        return false;
    }

    private void updateEvState() {
        // With AE priority, a shutter speed or ISO of 0, the value the handlers show as auto text,
        // makes EV editable; without it only shutter speed 0 counts. For example ISO 0 with
        // shutter speed 5 enables EV only when the feature is on.
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0
                    || mCameraSettings.get(CameraSettings.Key.ISO) == 0) {
                enableEvButton();
            } else {
                disableEvButton();
            }
        } else {
            if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) {
                enableEvButton();
            } else {
                disableEvButton();
            }
        }
    }

    /**
     * Builds the auto label for ISO, shutter speed or white balance from a sensor value; any other
     * index returns an empty string.
     */
    private String getPanelAutoText(int index, int autoSensorInfo) {
        String autoString = "";
        switch (index) {
            case 1:
                autoString = ProUtil.getIsoString(mCameraContext.getApplicationContext(), autoSensorInfo);
                break;
            case 2:
                autoString = ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), autoSensorInfo);
                break;
            case 5:
                autoString = ProUtil.getWhiteBalanceString(mCameraContext.getApplicationContext(), autoSensorInfo);
                break;
            default:
                break;
        }

        return autoString;
    }
}
