/*
 * Turns the camera's auto-measured exposure readings into manual-control UI state and turns slider
 * and button input back into camera settings. SensorInfoEventManager takes ISO, shutter, exposure
 * and colour-temperature readings from the engine, rounds them to the nearest selectable step and
 * passes them to the child presenters. It also caches them so a slider presenter created later can
 * be brought up to date. Per-lens key lists decide which settings are reset or checked for
 * changes, and the child key list decides which keys each child presenter listens to. Call
 * initializeSettingKeyLists and registerChildPresenterCameraSettingChangedListeners, and create
 * the QuataVik, tint and histogram presenters, before startPresenter or any slider or focus
 * presenter creation.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature2.CameraFeature;

import android.util.Log;

import app.feature.CameraFeatures;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelManager;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramContract;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramPresenter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPresenter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerManager;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerPresenter;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.HistogramUtil;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

class ProBasePresenter {
    private static final String TAG = "ProBasePresenter";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ProBaseContract.View mView;
    /**
     * When false, the code adds camcorder resolution and audio keys, caps shutter speed by the
     * camcorder resolution, and passes true as the first argument of the ISO key lookups.
     */
    private final boolean mIsShootingModePro;
    /**
     * Lite mode uses shorter key arrays, builds only the back normal key list, and never creates
     * the focus control or slider container managers.
     */
    private final boolean mIsLiteMode;
    /**
     * Not final: the shorter constructor leaves it null, so setEngine must run before any method
     * that reaches the engine, including the focus-type checkers and the sensor callbacks.
     */
    private Engine mEngine;
    /**
     * The child presenters are created lazily by the create* methods. The slider and focus
     * presenters may stay null and are always reached through Optional. The QuataVik, tint and
     * histogram presenters are dereferenced directly, so they must exist before the calls that use
     * them.
     */
    private QuataVikContract.Presenter mQuataVikPresenter;
    private FocusControlPanelContract.Presenter mFocusControlPanelPresenter;
    private DralaTiaContainerContract.Presenter mDralaTiaContainerPresenter;
    private WhiteBalanceTintPanelContract.Presenter mProWhiteBalanceTintPanelPresenter;
    private HistogramContract.Presenter mHistogramPresenter;
    /**
     * One listener instance for the whole presenter; enableEngineEventListeners attaches it to the
     * engine or detaches it.
     */
    private final SensorInfoEventManager mSensorInfoEventManager = new SensorInfoEventManager();
    /**
     * Each handler ignores the reading when the matching control is in manual. Otherwise it stores
     * the rounded value and its display text in the outer fields, then pushes both to the
     * collapsed panel and, if it exists, the slider container. The stored copies let
     * initSliderInfo bring a slider presenter created later up to date.
     */
    public class SensorInfoEventManager implements CallbackManager.SensorInfoEventListener {
        @Override
        public void onColorTemperatureChanged(int colorTemperatureCCT) {
            // setAutoMode writes 0 for auto white balance and the manual paths write 1, so any
            // non-zero value means the user picked a temperature and the measured one is not
            // shown.
            if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) != 0) {
                return;
            }

            // The reading is divided by 100 with integer division before the nearest step is
            // looked up, so 5500 and 5599 both become 55.
            mLastNearestColorTemperature = ProUtil.findNearestColorTemperature(mCameraContext.getContext(), colorTemperatureCCT / 100);
            mAutoColorTemperatureValue = ProUtil.getWhiteBalanceString(mCameraContext.getContext(), mLastNearestColorTemperature);

            // Id 5 is the colour temperature slider; the collapsed panel gets the same number and
            // text as the slider.
            mQuataVikPresenter.onSensorInfoChanged(5, mLastNearestColorTemperature, mAutoColorTemperatureValue);

            // The tint panel presenter is only driven when both the feature flag and the engine's
            // CCT capability hold, the same test used wherever that presenter is touched.
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                    && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
                mProWhiteBalanceTintPanelPresenter.onSensorInfoChanged(5, mLastNearestColorTemperature, mAutoColorTemperatureValue);
            }

            // The slider container may not exist yet; the cached fields above keep the value for
            // later replay.
            Optional.ofNullable(mDralaTiaContainerPresenter)
                    .ifPresent(presenter -> presenter.onSensorInfoChanged(5, mLastNearestColorTemperature, mAutoColorTemperatureValue));
        }

        @Override
        public void onExposureTimeChanged(long exposureTime) {
            // SHUTTER_SPEED 0 is the value setAutoMode writes for auto, so only auto shutter shows
            // the measured time.
            if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0) {
                return;
            }

            // The reading is divided by 1000 and narrowed to int before the search, so 33,333,333
            // becomes 33333. Photo mode searches steps 1 to 37, and other modes search up to a
            // limit taken from the camcorder resolution.
            if (mIsShootingModePro) {
                mLastShutterSpeed = ProUtil.findNearestShutterSpeed((int) (exposureTime / 1000L), 1, 37);
            } else {
                mLastShutterSpeed = ProUtil.findNearestShutterSpeed((int) (exposureTime / 1000L), 1,
                        ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            }
            mAutoShutterSpeedValue = ProUtil.getShutterSpeedString(mCameraContext.getContext(), mLastShutterSpeed);

            // Only the collapsed panel text gets an "s" suffix; the slider receives the bare
            // string.
            mQuataVikPresenter.onSensorInfoChanged(2, mLastShutterSpeed, mAutoShutterSpeedValue + "s");

            Optional.ofNullable(mDralaTiaContainerPresenter)
                    .ifPresent(presenter -> presenter.onSensorInfoChanged(2, mLastShutterSpeed, mAutoShutterSpeedValue));
        }

        @Override
        public void onExposureValueChanged(int exposureCompensationIndex) {
            // Unlike the other handlers, exposure value is gated by the per-lens flag that
            // updateEvState sets, not by a setting value.
            if (isEvStateManual()) {
                return;
            }

            // Clamped to the range -20 to 20, so an index of 25 is shown as 20 and -3 passes
            // unchanged.
            mLastClampValue = Util.clamp(exposureCompensationIndex, -20, 20);
            mLastExposureValueText = ProUtil.getExposureValueString(mLastClampValue);
            // Zero is shown to the collapsed panel as "±0.0", formatted with Locale.US so the
            // decimal mark is a dot on every device locale. The slider still gets the ordinary
            // text.
            String exposureValue = mLastClampValue == 0 ? String.format(Locale.US, "\u00b1%.1f", 0.0f) : mLastExposureValueText;

            mQuataVikPresenter.onSensorInfoChanged(3, mLastClampValue, exposureValue);

            Optional.ofNullable(mDralaTiaContainerPresenter)
                    .ifPresent(presenter -> presenter.onSensorInfoChanged(3, mLastClampValue, mLastExposureValueText));
        }

        @Override
        public void onIsoChanged(int iso) {
            // ISO 0 is the value setAutoMode writes for auto, so a manual ISO keeps its own
            // display.
            if (mCameraSettings.get(CameraSettings.Key.ISO) != 0) {
                return;
            }

            // The slider position uses the nearest ISO step, but both display texts use the raw
            // reported ISO, so position and label can differ.
            mLastNearestIso = ProUtil.findNearestIso(iso);
            mAutoIsoValue = Integer.toString(iso);

            mQuataVikPresenter.onSensorInfoChanged(1, mLastNearestIso, Integer.toString(iso));

            Optional.ofNullable(mDralaTiaContainerPresenter)
                    .ifPresent(presenter -> presenter.onSensorInfoChanged(1, mLastNearestIso, mAutoIsoValue));
        }
    }
    /**
     * Generic keys built in the constructor from the lite and pro flags. The basic array feeds the
     * per-lens lists and the child array feeds listener registration, each mapped to lens-specific
     * keys by ManualSettingKeyHelper.
     */
    private CameraSettings.Key[] MANUAL_BASIC_SETTING_KEY_LIST;
    private CameraSettings.Key[] MANUAL_CHILD_SETTING_KEY_LIST;
    private FocusControlPanelManager mFocusControlPanelManager;
    private DralaTiaContainerManager mDralaTiaContainerManager;
    private PanelManager mPanelManager;
    /**
     * Per-lens lists built by initializeSettingKeyLists. In lite mode only the back normal list is
     * built, and a list whose lens feature is unsupported stays null.
     */
    private List<CameraSettings.Key> mBackNormalSettingKeyList;
    private List<CameraSettings.Key> mFrontNormalSettingKeyList;
    private List<CameraSettings.Key> mBackWideSettingKeyList;
    private List<CameraSettings.Key> mBackTeleSettingKeyList;
    private List<CameraSettings.Key> mBackSecondTeleSettingKeyList;
    /**
     * Recreated as a new list each time registerChildPresenterCameraSettingChangedListeners runs,
     * and null before the first run. Every register and unregister walk uses its current contents.
     */
    private List<CameraSettings.Key> mChildPresenterCameraSettingsList;
    /**
     * Last auto readings and their texts, written by the sensor callbacks and replayed by
     * initSliderInfo; the strings stay null until the first matching callback.
     */
    private String mAutoShutterSpeedValue;
    private String mAutoIsoValue;
    private String mAutoColorTemperatureValue;
    private String mLastExposureValueText;
    private int mLastClampValue;
    private int mLastShutterSpeed;
    /**
     * Last AF lens value from onAfLensInfoChanged, replayed when the slider container presenter is
     * created.
     */
    private int mLastAfLensInfo;

    /**
     * One exposure-manual flag per facing and lens, chosen by isEvStateManual and
     * setEvStateManual. They start true, so exposure readings are ignored until updateEvState
     * clears the flag for the active lens.
     */
    private boolean mIsFrontEvStateManual = true;
    private boolean mIsNormalLensEvStateManual = true;
    private boolean mIsWideLensEvStateManual = true;
    private boolean mIsTeleLensEvStateManual = true;
    private boolean mIsSecondTeleLensEvStateManual = true;
    private int mLastNearestColorTemperature;
    /**
     * Starts at 1, not 0, so a manual ISO written before any ISO callback is non-zero; 0 is the
     * value used for auto ISO.
     */
    private int mLastNearestIso = 1;

    /**
     * Values stored per ISO key through ProUtil.saveIsoState; they mark whether ISO was in auto
     * before a manual shutter speed replaced it.
     */
    private static final int MANUAL_MODE = 0;
    private static final int AUTO_MODE = 1;

    /**
     * Field initializers run before the constructor body. The lambdas only capture this and reach
     * mEngine when isSettingChange tests a focus-type key.
     */
    private final EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> mSettingChangeCheckerMap = initializeSettingChangeCheckerMap();

    /**
     * Leaves mEngine null; setEngine must follow before engine-dependent calls.
     */
    public ProBasePresenter(CameraContext cameraContext, ProBaseContract.View view, boolean isShootingModePro, boolean isLiteMode) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
        mIsShootingModePro = isShootingModePro;
        mIsLiteMode = isLiteMode;
        // Needs both flags, so it runs after they are assigned.
        initializeBasicSettingKey();
    }

    public ProBasePresenter(Engine engine, CameraContext cameraContext, ProBaseContract.View view, boolean isShootingModePro, boolean isLiteMode) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
        mIsShootingModePro = isShootingModePro;
        mIsLiteMode = isLiteMode;
        initializeBasicSettingKey();
    }

    /**
     * Lite pro uses focus and ISO but no shutter speed or tint, and lite non-pro puts KELVIN_VALUE
     * in the basic list. The full arrays add SHUTTER_SPEED and COLOR_TINT, and the full child
     * array also adds KELVIN_VALUE so listeners hear temperature changes.
     */
    private void initializeBasicSettingKey() {
        if (mIsLiteMode) {
            if (mIsShootingModePro) {
                MANUAL_BASIC_SETTING_KEY_LIST = new CameraSettings.Key[]{
                        CameraSettings.Key.FOCUS_LENGTH,
                        CameraSettings.Key.ISO,
                        CameraSettings.Key.EXPOSURE_VALUE,
                        CameraSettings.Key.WHITE_BALANCE,
                        CameraSettings.Key.FOCUS_TYPE};
            } else {
                MANUAL_BASIC_SETTING_KEY_LIST = new CameraSettings.Key[]{
                        CameraSettings.Key.ISO,
                        CameraSettings.Key.EXPOSURE_VALUE,
                        CameraSettings.Key.WHITE_BALANCE,
                        CameraSettings.Key.KELVIN_VALUE};
            }

            MANUAL_CHILD_SETTING_KEY_LIST = new CameraSettings.Key[]{
                    CameraSettings.Key.ISO,
                    CameraSettings.Key.EXPOSURE_VALUE,
                    CameraSettings.Key.WHITE_BALANCE,
                    CameraSettings.Key.KELVIN_VALUE};
        } else {
            MANUAL_BASIC_SETTING_KEY_LIST = new CameraSettings.Key[]{
                    CameraSettings.Key.FOCUS_LENGTH,
                    CameraSettings.Key.ISO,
                    CameraSettings.Key.SHUTTER_SPEED,
                    CameraSettings.Key.EXPOSURE_VALUE,
                    CameraSettings.Key.WHITE_BALANCE,
                    CameraSettings.Key.FOCUS_TYPE,
                    CameraSettings.Key.COLOR_TINT};

            MANUAL_CHILD_SETTING_KEY_LIST = new CameraSettings.Key[]{
                    CameraSettings.Key.FOCUS_LENGTH,
                    CameraSettings.Key.ISO,
                    CameraSettings.Key.SHUTTER_SPEED,
                    CameraSettings.Key.EXPOSURE_VALUE,
                    CameraSettings.Key.WHITE_BALANCE,
                    CameraSettings.Key.FOCUS_TYPE,
                    CameraSettings.Key.KELVIN_VALUE,
                    CameraSettings.Key.COLOR_TINT};
        }
    }

    /**
     * Returns audio input level and type keys only when audio input control is supported, plus the
     * mix level when the mix-mic feature is also supported. Otherwise the list is empty and the
     * caller's addAll adds nothing.
     */
    private ArrayList<CameraSettings.Key> getVelsaNixInputSettingKey() {
        ArrayList<CameraSettings.Key> velsaNixInputSettingKey = new ArrayList<>();

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            velsaNixInputSettingKey.add(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
            velsaNixInputSettingKey.add(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL);
            velsaNixInputSettingKey.add(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL);

            velsaNixInputSettingKey.add(CameraSettings.Key.AUDIO_INPUT_TYPE);

            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
                velsaNixInputSettingKey.add(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
            } else {
                // do nothing
            }

        } else {
            // do nothing
        }

        return velsaNixInputSettingKey;
    }

    /**
     * Most keys reset to the settings default. Zoom resets to the engine's minimum zoom level, and
     * focus-type keys reset to 0 when the current camera is BACK_HIGH_RESOLUTION. The focus cases
     * fall through into default, which only breaks.
     */
    private int getProSettingDefault(CameraSettings.Key key) {
        int defaultSettingValue = mCameraSettings.getDefaultValue(key);

        switch (key) {
            case ZOOM_VALUE:
                return mEngine.getMinZoomLevel();
            case BACK_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_WIDE_PHOTO_FOCUS_TYPE:
            case BACK_TELE_PHOTO_FOCUS_TYPE:
            case BACK_SECOND_TELE_PHOTO_FOCUS_TYPE:
            case FRONT_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_NORMAL_VIDEO_FOCUS_TYPE:
            case BACK_WIDE_VIDEO_FOCUS_TYPE:
            case BACK_TELE_VIDEO_FOCUS_TYPE:
            case BACK_SECOND_TELE_VIDEO_FOCUS_TYPE:
            case FRONT_NORMAL_VIDEO_FOCUS_TYPE:
                if (mCameraSettings.getCameraId() == CameraId.BACK_HIGH_RESOLUTION) {
                    defaultSettingValue = 0;
                }
            default:
                break;
        }

        return defaultSettingValue;
    }

    // Pro lens types: 0 normal, 1 wide, 2 tele, 3 second tele
    private List<CameraSettings.Key> getSettiingKeyList() {
        List<CameraSettings.Key> cameraSettingKeyList;

        if (mCameraSettings.getCameraFacing() == 1) {
            cameraSettingKeyList = mFrontNormalSettingKeyList;
        } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            cameraSettingKeyList = mBackSecondTeleSettingKeyList;
        } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)
                && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            cameraSettingKeyList = mBackTeleSettingKeyList;
        } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)
                && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            cameraSettingKeyList = mBackWideSettingKeyList;
        } else {
            cameraSettingKeyList = mBackNormalSettingKeyList;
        }

        return cameraSettingKeyList;
    }

    /**
     * Only the focus-type keys get a custom checker; isSettingChange compares every other key with
     * its settings default.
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
     * Lens types are tested without feature flags, in the same order as setEvStateManual, so both
     * address the same flag for any facing and lens.
     */
    private boolean isEvStateManual() {
        if (mCameraSettings.getCameraFacing() == 1) {
            return mIsFrontEvStateManual;
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            return mIsSecondTeleLensEvStateManual;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            return mIsTeleLensEvStateManual;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            return mIsWideLensEvStateManual;
        } else {
            // do nothing
        }

        return mIsNormalLensEvStateManual;
    }

    /**
     * True only when the assistant focus-peaking feature exists and the always-on setting holds 1.
     */
    private boolean isFocusPeakingAlwaysOnEnabled() {
        return CameraFeatures.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)
                && mCameraSettings.get(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON) == 1;
    }

    /**
     * Each check can veto peaking in turn: the feature, FOCUS_TYPE equal to 1, and a
     * non-high-speed camcorder resolution. While recording is starting or running, it also needs
     * the video peaking feature and MANUAL_COLOR_TUNE at 0.
     */
    private boolean isFocusPeakingAvailable() {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_FOCUS_PEAKING)) {
            return false;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1) {
            return false;
        } else {
            // do nothing
        }

        if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
            return false;
        } else {
            // do nothing
        }

        if ((mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING)
                || mEngine.getRecordingManager().isRecordingInProgress()) {
            if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
                return false;
            } else {
                // do nothing
            }

            if (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0) {
                return false;
            } else {
                // do nothing
            }
        } else {
            // do nothing
        }

        return true;
    }

    /**
     * The unchanged focus type is 3 when the engine supports multi-AF and 0 otherwise. For
     * example, with multi-AF a stored 0 counts as changed.
     */
    private boolean isFocusTypeChanged(CameraSettings.Key key) {
        if (mEngine.getAeAfManager().isMultiAfSupported()) {
            return mCameraSettings.get(key) != 3;
        }

        return mCameraSettings.get(key) != 0;
    }

    /**
     * Compares with the settings default, not getProSettingDefault, so zoom is judged against that
     * default rather than the engine's minimum zoom.
     */
    private boolean isSettingChanged(CameraSettings.Key key) {
        return mCameraSettings.get(key) != mCameraSettings.getDefaultValue(key);
    }

    private void registerQuataVikListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, mQuataVikPresenter);
    }

    private void registerWhiteBalanceTintListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, mProWhiteBalanceTintPanelPresenter);
    }

    private void registerFocusControlPanelListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, mFocusControlPanelPresenter);
    }

    private void registerDralaTiaListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, mDralaTiaContainerPresenter);
    }

    private void registerDralaTiaPresenterListener(DralaTiaContainerContract.Presenter dralaTiaContainerPresenter, CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, dralaTiaContainerPresenter);
    }

    /**
     * Registers the given presenter on every key currently in the child list; the unregister twins
     * walk the same list, so it must hold the same keys then.
     */
    private void registerDralaTiaChildListeners(DralaTiaContainerContract.Presenter dralaTiaContainerPresenter) {
        mChildPresenterCameraSettingsList.forEach(key -> registerDralaTiaPresenterListener(dralaTiaContainerPresenter, key));
    }

    private void registerFocusControlPanelPresenterListener(FocusControlPanelContract.Presenter focusControlPanelPresenter, CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, focusControlPanelPresenter);
    }

    private void registerFocusControlChildListeners(FocusControlPanelContract.Presenter focusControlPanelPresenter) {
        mChildPresenterCameraSettingsList.forEach(key -> registerFocusControlPanelPresenterListener(focusControlPanelPresenter, key));
    }

    private void unregisterQuataVikListener(CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, mQuataVikPresenter);
    }

    private void unregisterWhiteBalanceTintListener(CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, mProWhiteBalanceTintPanelPresenter);
    }

    private void unregisterFocusControlPanelListener(FocusControlPanelContract.Presenter focusControlPanelPresenter, CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, focusControlPanelPresenter);
    }

    private void unregisterDralaTiaListener(DralaTiaContainerContract.Presenter dralaTiaContainerPresenter, CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, dralaTiaContainerPresenter);
    }

    private void unregisterDralaTiaChildListeners(DralaTiaContainerContract.Presenter dralaTiaContainerPresenter) {
        mChildPresenterCameraSettingsList.forEach(key -> unregisterDralaTiaListener(dralaTiaContainerPresenter, key));
    }

    private void unregisterFocusControlChildListeners(FocusControlPanelContract.Presenter focusControlPanelPresenter) {
        mChildPresenterCameraSettingsList.forEach(key -> unregisterFocusControlPanelListener(focusControlPanelPresenter, key));
    }

    // Lens key ids for getProLensKey: 0 front, 1 second tele, 2 tele, 3 wide, 4 back normal
    private void addFrontSettingKey(CameraSettings.Key key) {
        mChildPresenterCameraSettingsList.add(ManualSettingKeyHelper.getProLensKey(0, key, mIsShootingModePro));
    }

    private void addBackSettingKey(CameraSettings.Key key) {
        mChildPresenterCameraSettingsList.add(ManualSettingKeyHelper.getProLensKey(4, key, mIsShootingModePro));
    }

    /**
     * Expands one generic key into every back-lens variant, so full mode listens to all back
     * lenses at once instead of only the current one.
     */
    private void addBackLensKeys(CameraSettings.Key key) {
        mChildPresenterCameraSettingsList.addAll(ManualSettingKeyHelper.getProBackLensKeyList(key, mIsShootingModePro));
    }

    private void addFrontNormalSettingKey(CameraSettings.Key key) {
        mFrontNormalSettingKeyList.add(ManualSettingKeyHelper.getProLensKey(0, key, mIsShootingModePro));
    }

    private void addBackNormalSettingKey(CameraSettings.Key key) {
        mBackNormalSettingKeyList.add(ManualSettingKeyHelper.getProLensKey(4, key, mIsShootingModePro));
    }

    private void addBackWideSettingKey(CameraSettings.Key key) {
        mBackWideSettingKeyList.add(ManualSettingKeyHelper.getProLensKey(3, key, mIsShootingModePro));
    }

    private void addBackTeleSettingKey(CameraSettings.Key key) {
        mBackTeleSettingKeyList.add(ManualSettingKeyHelper.getProLensKey(2, key, mIsShootingModePro));
    }

    private void addBackSecondTeleSettingKey(CameraSettings.Key key) {
        mBackSecondTeleSettingKeyList.add(ManualSettingKeyHelper.getProLensKey(1, key, mIsShootingModePro));
    }

    /**
     * Runs only outside lite mode and only once. It needs mFocusControlPanelPresenter and mEngine,
     * and hands the new manager to the presenter before the caller starts it.
     */
    private void initFocusControlManager() {
        if (mIsLiteMode) {
            return;
        }

        if (mFocusControlPanelManager == null) {
            mFocusControlPanelManager = new FocusControlPanelManager(mCameraContext, mEngine);
            mFocusControlPanelPresenter.onFocusControlPanelManagerCreated(mFocusControlPanelManager);
        }
    }

    /**
     * Same pattern as initFocusControlManager, for the slider container presenter.
     */
    private void initDralaTiaContainerManager() {
        if (mIsLiteMode) {
            return;
        }

        if (mDralaTiaContainerManager == null) {
            mDralaTiaContainerManager = new DralaTiaContainerManager(mCameraContext, mEngine);
            mDralaTiaContainerPresenter.onDralaTiaContainerManagerCreated(mDralaTiaContainerManager);
        }
    }

    // Slider ids: 1 ISO, 2 shutter speed, 3 exposure value, 4 focus, 5 color temperature, 6 tint
    private void initSliderInfo() {
        mDralaTiaContainerPresenter.onSensorInfoChanged(5, mLastNearestColorTemperature, mAutoColorTemperatureValue);
        mDralaTiaContainerPresenter.onSensorInfoChanged(2, mLastShutterSpeed, mAutoShutterSpeedValue);
        mDralaTiaContainerPresenter.onSensorInfoChanged(3, mLastClampValue, mLastExposureValueText);
        mDralaTiaContainerPresenter.onSensorInfoChanged(1, mLastNearestIso, mAutoIsoValue);
    }

    private void initializeBackNormalSettingKeyList() {
        mBackNormalSettingKeyList = new ArrayList<>();

        // ZOOM_VALUE is not lens-mapped; the back normal list puts it first, the other back lists
        // append it last, and the front list has none.
        mBackNormalSettingKeyList.add(CameraSettings.Key.ZOOM_VALUE);
        Arrays.stream(MANUAL_BASIC_SETTING_KEY_LIST).forEach(key -> addBackNormalSettingKey(key));
    }

    private void initializeFrontNormalSettingKeyList() {
        mFrontNormalSettingKeyList = new ArrayList<>();

        Arrays.stream(MANUAL_BASIC_SETTING_KEY_LIST).forEach(key -> addFrontNormalSettingKey(key));
    }

    private void initializeBackWideSettingKeyList() {
        mBackWideSettingKeyList = new ArrayList<>();

        Arrays.stream(MANUAL_BASIC_SETTING_KEY_LIST).forEach(key -> addBackWideSettingKey(key));
        mBackWideSettingKeyList.add(CameraSettings.Key.ZOOM_VALUE);
    }

    private void initializeBackTeleSettingKeyList() {
        mBackTeleSettingKeyList = new ArrayList<>();

        Arrays.stream(MANUAL_BASIC_SETTING_KEY_LIST).forEach(key -> addBackTeleSettingKey(key));
        mBackTeleSettingKeyList.add(CameraSettings.Key.ZOOM_VALUE);
    }

    private void initializeBackSecondTeleSettingKeyList() {
        mBackSecondTeleSettingKeyList = new ArrayList<>();

        Arrays.stream(MANUAL_BASIC_SETTING_KEY_LIST).forEach(key -> addBackSecondTeleSettingKey(key));
        mBackSecondTeleSettingKeyList.add(CameraSettings.Key.ZOOM_VALUE);
    }

    /**
     * Front keys are mapped with lens id 0; non-pro mode also listens to the front camcorder pro
     * resolution.
     */
    private void initializeChildPresenterFrontSettingChangedListenerKey() {
        Arrays.stream(MANUAL_CHILD_SETTING_KEY_LIST).forEach(key -> addFrontSettingKey(key));

        if (!mIsShootingModePro) {
            mChildPresenterCameraSettingsList.add(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);
        } else {
            // do nothing
        }
    }

    /**
     * Lite mode listens only to back normal keys (id 4), while full mode listens to every back
     * lens variant.
     */
    private void initializeChildPresenterBackSettingChangedListenerKey() {
        if (mIsLiteMode) {
            Arrays.stream(MANUAL_CHILD_SETTING_KEY_LIST).forEach(key -> addBackSettingKey(key));
        } else {
            Arrays.stream(MANUAL_CHILD_SETTING_KEY_LIST).forEach(key -> addBackLensKeys(key));
        }
    }

    /**
     * Zoom and the BLE focus step are always watched. Back camcorder resolution and audio keys are
     * added only in full non-pro mode, whatever the facing, and the facing then decides the
     * lens-specific keys.
     */
    private void initializeChildPresenterSettingChangedListenerKey() {
        mChildPresenterCameraSettingsList = new ArrayList<>();

        mChildPresenterCameraSettingsList.add(CameraSettings.Key.ZOOM_VALUE);
        mChildPresenterCameraSettingsList.add(CameraSettings.Key.BLE_FOCUS_CONTROLLER_STEP);

        if (!mIsShootingModePro && !mIsLiteMode) {
            mChildPresenterCameraSettingsList.add(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);

            mChildPresenterCameraSettingsList.addAll(getVelsaNixInputSettingKey());
        } else {
            // do nothing
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            initializeChildPresenterFrontSettingChangedListenerKey();
        } else {
            initializeChildPresenterBackSettingChangedListenerKey();
        }
    }

    /**
     * Undoes setIsoManual. If the stored state for the current ISO key says AUTO_MODE, it resets
     * it to MANUAL_MODE and writes ISO 0, putting ISO back to auto once shutter speed returns to
     * auto. Any other stored state leaves ISO alone.
     */
    private void restoreAutoIso() {
        String selectedIsoKey;

        if (mCameraSettings.getCameraFacing() == 1) {
            selectedIsoKey = ProUtil.getPreviousFrontIsoKey(!mIsShootingModePro);
        } else {
            selectedIsoKey = ProUtil.getPreviousIsoKey(!mIsShootingModePro, mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE));
        }

        boolean autoIsoEnabled = ProUtil.loadIsoState(mCameraContext.getContext(), selectedIsoKey) == AUTO_MODE;

        if (!autoIsoEnabled) {
            return;
        } else {
            // do nothing
        }

        ProUtil.saveIsoState(mCameraContext.getContext(), selectedIsoKey, MANUAL_MODE);
        mCameraSettings.set(CameraSettings.Key.ISO, 0);
    }

    /**
     * Writes the auto value for the given slider id; exposure value (3), tint (6) and unknown ids
     * do nothing. The ISO branch also records AUTO_MODE for the current ISO key.
     */
    private void setAutoMode(int buttonId) {
        String selectedIsoKey;

        switch (buttonId) {
            case 1:
                if (mCameraSettings.getCameraFacing() == 1) {
                    selectedIsoKey = ProUtil.getPreviousFrontIsoKey(!mIsShootingModePro);
                } else {
                    // Lite mode picks the ISO key by BACK_CAMERA_LENS_TYPE; every other ISO key
                    // lookup here uses BACK_CAMERA_PRO_LENS_TYPE.
                    selectedIsoKey = ProUtil.getPreviousIsoKey(!mIsShootingModePro, mCameraSettings.get(mIsLiteMode ? CameraSettings.Key.BACK_CAMERA_LENS_TYPE :
                            CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE));
                }
                ProUtil.saveIsoState(mCameraContext.getContext(), selectedIsoKey, AUTO_MODE);
                mCameraSettings.set(CameraSettings.Key.ISO, 0);
                break;
            case 2:
                mCameraSettings.set(CameraSettings.Key.SHUTTER_SPEED, 0);
                break;
            case 4:
                // Auto focus is written as -2, unlike the other auto values, which are 0.
                mCameraSettings.set(CameraSettings.Key.FOCUS_LENGTH, -2);
                break;
            case 5:
                mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors isEvStateManual's selection, so the flag written here is the one the exposure
     * callback reads for the same facing and lens.
     */
    private void setEvStateManual(boolean set) {
        if (mCameraSettings.getCameraFacing() == 1) {
            mIsFrontEvStateManual = set;
            return;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            mIsSecondTeleLensEvStateManual = set;
            return;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            mIsTeleLensEvStateManual = set;
            return;
        } else {
            // do nothing
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            mIsWideLensEvStateManual = set;
            return;
        } else {
            // do nothing
        }

        mIsNormalLensEvStateManual = set;
    }

    /**
     * Acts only when ISO is auto (0). It records AUTO_MODE for the current ISO key and writes the
     * last measured ISO step, so restoreAutoIso can later return ISO to auto.
     */
    private void setIsoManual() {
        if (mCameraSettings.get(CameraSettings.Key.ISO) != 0) {
            return;
        } else {
            // do nothing
        }

        String selectedIsoKey;
        if (mCameraSettings.getCameraFacing() == 1) {
            selectedIsoKey = ProUtil.getPreviousFrontIsoKey(!mIsShootingModePro);
        } else {
            selectedIsoKey = ProUtil.getPreviousIsoKey(!mIsShootingModePro, mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE));
        }

        ProUtil.saveIsoState(mCameraContext.getContext(), selectedIsoKey, AUTO_MODE);
        mCameraSettings.set(CameraSettings.Key.ISO, mLastNearestIso);
    }

    /**
     * Writes the pro default for the key, so zoom goes to the engine minimum instead of the
     * settings default.
     */
    private void setProSettingDefault(CameraSettings.Key key) {
        mCameraSettings.set(key, getProSettingDefault(key));
    }

    /**
     * In recovery mode the recovery manager switches and nothing else runs. Otherwise the
     * preview-change animation is requested and AE/AF/AWB are reset before the engine switches.
     */
    private void switchCamera(CameraId cameraId) {
        if (mCameraContext.isCameraRecoveryMode()) {
            mCameraContext.getCameraRecoveryManager().switchCamera(cameraId);
            return;
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                        mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mEngine.getAeAfManager().resetAeAfAwb();
        mEngine.switchCamera(cameraId);
    }

    /**
     * Mirrors registerChildPresenterCameraSettingChangedListeners with the same feature,
     * capability and lite checks. It walks the current child list, so it must come after a
     * register call and before the list is rebuilt.
     */
    public void unregisterChildPresenterCameraSettingChangedListeners() {
        mChildPresenterCameraSettingsList.forEach(key -> unregisterQuataVikListener(key));

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            mChildPresenterCameraSettingsList.forEach(key -> unregisterWhiteBalanceTintListener(key));
        } else {
            // do nothing
        }

        Optional.ofNullable(mDralaTiaContainerPresenter)
                .ifPresent(presenter -> unregisterDralaTiaChildListeners(presenter));

        if (!mIsLiteMode) {
            Optional.ofNullable(mFocusControlPanelPresenter)
                    .ifPresent(presenter -> unregisterFocusControlChildListeners(presenter));
        } else {
            // do nothing
        }
    }

    public void checkValidZoomLevel() {
        // Only non-front cameras are checked; front zoom is left unchanged.
        if (mCameraSettings.getCameraFacing() != 1) {
            CameraSettings cameraSettings = mCameraSettings;
            final int zoomLevel = cameraSettings.get(CameraSettings.Key.ZOOM_VALUE);

            Resolution resolution;
            // Video and photo can report different zoom bounds, so the resolution comes from the
            // recording or capture setting to match the mode.
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                resolution = Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            } else {
                resolution = Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            }

            // The capability value is scaled to zoom units before it is narrowed to int, so a
            // fractional bound keeps its precision. For example, 2.0 gives 2000.
            int minZoom = (int) (mEngine.getCapability().getScalerAvailableMinDigitalZoom(mEngine.getZoomType(), resolution) * 1000);
            int maxZoom = (int) (mEngine.getCapability().getScalerAvailableMaxDigitalZoom(mEngine.getZoomType(), resolution) * 1000);

            // Clamps into the bounds: with minZoom 1000 a stored 500 becomes 1000, and with
            // maxZoom 10000 a stored 12000 becomes 10000.
            if (zoomLevel < minZoom) {
                Log.d(TAG, "checkValidZoomLevel - set zoom to min value");
                cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, minZoom);
                return;
            } else if (zoomLevel > maxZoom) {
                Log.d(TAG, "checkValidZoomLevel - set zoom to max value");
                cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, maxZoom);
            }
        }
    }

    public void clear() {
        Log.d(TAG, "clear");
        Optional.ofNullable(mFocusControlPanelPresenter)
                .ifPresent(presenter -> presenter.clear());
    }

    /**
     * Created once with the lite or full collapsed item set. The view is rebound on every call, so
     * a new view reuses the same presenter and its state.
     */
    public void createQuataVikPresenter(QuataVikContract.View view) {
        if (mQuataVikPresenter == null) {
            mQuataVikPresenter = new QuataVikPresenter(mCameraContext, view, mIsLiteMode ? ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS : ProConstants.PRO_COLLAPSED_PANEL_ITEMS);
        }

        view.setPresenter(mQuataVikPresenter);
    }

    /**
     * Needs the child list, so registerChildPresenterCameraSettingChangedListeners must have run.
     * The manager is made and handed over before start, and listeners are registered after start.
     */
    public void createFocusControlPanelPresenter(FocusControlPanelContract.View view) {
        if (mFocusControlPanelPresenter == null) {
            mFocusControlPanelPresenter = new FocusControlPanelPresenter(mCameraContext, view);
        }

        view.setPresenter(mFocusControlPanelPresenter);

        initFocusControlManager();
        mFocusControlPanelPresenter.start();
        mChildPresenterCameraSettingsList.forEach(key -> registerFocusControlPanelListener(key));
    }

    public void createHistogramPresenter(HistogramContract.View view) {
        if (mHistogramPresenter == null) {
            mHistogramPresenter = new HistogramPresenter(mCameraContext, view);
        }

        view.setPresenter(mHistogramPresenter);
    }

    /**
     * Needs the child list and, outside lite mode, mEngine. Cached sensor values and the AF lens
     * value are replayed before start, so the sliders open with current readings.
     */
    public void createDralaTiaContainerPresenter(DralaTiaContainerContract.View view) {
        if (mDralaTiaContainerPresenter == null) {
            mDralaTiaContainerPresenter = new DralaTiaContainerPresenter(mCameraContext, view, !mIsShootingModePro);
        }

        view.setPresenter(mDralaTiaContainerPresenter);

        initDralaTiaContainerManager();
        initSliderInfo();
        mDralaTiaContainerPresenter.onAfLensInfoChanged(mLastAfLensInfo);
        mDralaTiaContainerPresenter.start();
        mChildPresenterCameraSettingsList.forEach(key -> registerDralaTiaListener(key));

        // On tablets the ISO dialer level is set from the display text of the current ISO setting.
        if(CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)){
            mDralaTiaContainerPresenter.setProIsoDialerLevel(ProUtil.getIsoString(mCameraContext.getApplicationContext(), mCameraContext.getCameraSettings().get(CameraSettings.Key.ISO)));
        }
    }

    public void createWhiteBalanceTintPanelPresenter(WhiteBalanceTintPanelContract.View view) {
        if (mProWhiteBalanceTintPanelPresenter == null) {
            mProWhiteBalanceTintPanelPresenter = new WhiteBalanceTintPanelPresenter(mCameraContext, view, ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS);
        }

        view.setPresenter(mProWhiteBalanceTintPanelPresenter);
    }

    public void enableEngineEventListeners(boolean enable) {
        // Passing null detaches the listener, so no cached values change while disabled.
        mEngine.getCallbackManager().setSensorInfoEventListener(enable ? mSensorInfoEventManager : null);
    }

    /**
     * Engine multi-AF and the preview overlay's multi-AF view are switched together so they stay
     * in step.
     */
    public void enableMultiAF(boolean enable) {
        mEngine.getAeAfManager().enableMultiAf(enable);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                .enableMultiAfView(enable, mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * Ids follow the slider id list above; tint (6) and unknown ids return an empty string.
     */
    public String getButtonText(int buttonId, int selectedValue) {
        switch (buttonId) {
            case 1:
                return ProUtil.getIsoString(mCameraContext.getContext(), selectedValue);
            case 2:
                return ProUtil.getShutterSpeedString(mCameraContext.getContext(), selectedValue);
            case 3:
                return ProUtil.getExposureValueString(selectedValue);
            case 4:
                return ProUtil.getFixedFocusString(selectedValue);
            case 5:
                return ProUtil.getWhiteBalanceString(mCameraContext.getContext(), selectedValue);
            default:
                return "";
        }
    }

    public List<CameraSettings.Key> getChildPresenterCameraSettingsList() {
        // Returns the field itself, so callers see later rebuilds only if they fetch it again, and
        // changes they make affect registration walks.
        return mChildPresenterCameraSettingsList;
    }

    /**
     * The manual colour tune type indexes the constant key arrays, and values are read in that
     * array's order, so positions match the keys.
     */
    public int[] getColorTuneValues() {
        List<CameraSettings.Key> colorTuneSettingKeys = Arrays.asList(Constants.MANUAL_COLOR_TUNE_SETTING_KEY_LISTS[mCameraSettings.getManualColorTuneType()]);
        int[] colorTuneValues = new int[colorTuneSettingKeys.size()];

        for (int i = 0; i < colorTuneSettingKeys.size(); ++i) {
            colorTuneValues[i] = mCameraSettings.get(colorTuneSettingKeys.get(i));
        }
        return colorTuneValues;
    }

    /**
     * Does nothing when the lens type is unchanged. If the engine's next camera differs from the
     * current one, FOCUS_MODE is forced to 0 for a camera without AF before switching. In non-pro
     * mode, moving to lens type 1 turns the back torch off unless FLASH_IN_WIDE_LENS is 1, even
     * when no switch happened.
     */
    public void handleLensTypeChanged(int oldLensType, int newLensType) {
        if (oldLensType != newLensType) {
            CameraId nextCameraId = mEngine.getNextCameraId(false);

            if (nextCameraId != mCameraSettings.getCameraId()) {
                if (!mEngine.getCapability(nextCameraId).isAfSupported()) {
                    mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
                }
                switchCamera(nextCameraId);
            } else {
                // do nothing
            }

            if (!mIsShootingModePro) {
                if (mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && newLensType == 1) {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
                } else {
                    // do nothing
                }
            }
        }
    }

    /**
     * Runs once: the panel manager goes to the collapsed panel, and to the tint panel when the CCT
     * test passes. Both presenters must already be created.
     */
    public void initPresenter() {
        if (mPanelManager == null) {
            mPanelManager = new PanelManager(mCameraContext, mEngine);
            mQuataVikPresenter.onProIndicatorManagerCreated(mPanelManager);

            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                    && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
                mView.enableColorCorrectionModeCCT(mEngine.getCapability().isColorCorrectionModeCctSupported());
                mProWhiteBalanceTintPanelPresenter.onProIndicatorManagerCreated(mPanelManager);
            } else {
                // do nothing
            }
        }
    }

    /**
     * Lite mode builds only the back normal list; full mode adds front and each back lens whose
     * feature is supported. Must run before startPresenter, isSettingChange or resetProSetting.
     */
    public void initializeSettingKeyLists() {
        initializeBackNormalSettingKeyList();

        if (!mIsLiteMode) {
            initializeFrontNormalSettingKeyList();
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
                initializeBackWideSettingKeyList();
            } else {
                // do nothing
            }
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
                initializeBackTeleSettingKeyList();
            } else {
                // do nothing
            }
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
                initializeBackSecondTeleSettingKeyList();
            } else {
                // do nothing
            }
        } else {
            // do nothing
        }
    }

    /**
     * Stops at the first key of the active colour tune set whose value differs from its default.
     */
    public boolean isColorTuneSettingChange() {
        for (CameraSettings.Key key : Constants.MANUAL_COLOR_TUNE_SETTING_KEY_LISTS[mCameraSettings.getManualColorTuneType()]) {
            if (mCameraSettings.get(key) != mCameraSettings.getDefaultValue(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the list for the current facing and lens. Focus-type keys use their checker, and every
     * other key counts as changed when its value differs from its settings default. It returns
     * true at the first changed key.
     */
    public boolean isSettingChange() {
        return getSettiingKeyList().stream().anyMatch(key -> mSettingChangeCheckerMap.getOrDefault(key, k -> isSettingChanged(k)).test(key));
    }

    public void onAfLensInfoChanged(int value) {
        // Cached so createDralaTiaContainerPresenter can replay it to a slider presenter created
        // later.
        mLastAfLensInfo = value;

        Optional.ofNullable(mDralaTiaContainerPresenter)
                .ifPresent(presenter -> presenter.onAfLensInfoChanged(value));
    }

    /**
     * Pressing hides the histogram, key screen views, quick setting sub list, collapsed panel and
     * preset button; releasing shows them again. The hide id depends on recording, and while
     * recording the snapshot view returns only when the engine says a snapshot is available.
     * Either way one analytics event records the new state.
     */
    public void onDisplayOffButtonClicked(boolean pressed) {
        updateHistogramVisibility(pressed);

        if (pressed) {
            if (mCameraContext.isRecording()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 186);
            } else {
                RequestHelper.hideKeyScreenView(mCameraContext, 190);
            }
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
            mView.hideQuataVik();
            mView.hidePresetButton();

            SaLogUtil.sendSaLog(SaLogEventId.HIDE_CONTROLS_BUTTON, SaLogDetail.HIDE_CONTROLS_BUTTON_ON);
        } else {
            if (mCameraContext.isRecording()) {
                RequestHelper.showKeyScreenView(mCameraContext, 24);

                if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                    RequestHelper.showKeyScreenView(mCameraContext, 4);
                } else {
                    // do nothing
                }
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, 190);
            }
            mView.showProPanel(4);
            mView.showPresetButton();

            SaLogUtil.sendSaLog(SaLogEventId.HIDE_CONTROLS_BUTTON, SaLogDetail.HIDE_CONTROLS_BUTTON_OFF);
        }
    }

    public void onHistogramUpdated(int[] histogramData) {
        // Nothing is drawn while the mode is inactive or the histogram indicator is showing.
        if (!mCameraContext.isShootingModeActivated() || mView.isHistogramIndicatorVisible()) {
            return;
        } else {
            // do nothing
        }

        // With manual colour tune on, the histogram is reshaped by tune entries 1, 3 and 4, the
        // latter two multiplied by 10.
        if (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0) {
            int[] colorTuneValues = getColorTuneValues();
            histogramData = HistogramUtil.getTunedHistogram(histogramData, colorTuneValues[1], colorTuneValues[3] * 10,
                    colorTuneValues[4] * 10);
        } else {
            // do nothing
        }

        // Gaps are filled in place before the peak is taken, and the peak comes from the
        // unsmoothed data. An empty array would make getAsInt throw NoSuchElementException.
        HistogramUtil.fillMissingHistogramValues(histogramData);
        int maxValue = Arrays.stream(histogramData).max().getAsInt();
        mView.updateHistogram(HistogramUtil.smoothHistogram(histogramData), maxValue);
    }

    /**
     * The tint panel only hears selections when the CCT test passes, matching the other tint
     * calls.
     */
    public void onItemSelected(int buttonId, boolean selected) {
        mQuataVikPresenter.onItemSelected(buttonId, selected);

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            mProWhiteBalanceTintPanelPresenter.onItemSelected(buttonId, selected);
        } else {
            // do nothing
        }
    }

    public void onRecordingStarted() {
        Optional.ofNullable(mFocusControlPanelPresenter)
                .ifPresent(presenter -> presenter.onRecordingStarted());
    }

    public void onShowDimmedReasonToastRequested() {
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_PANEL_DIMMED_REASON_TOAST,
                AppResources.string.tint_dimmed_reason);
    }

    /**
     * Auto clicks call setAutoMode. Manual clicks put back the last measured value, so the control
     * starts where auto left it. Exposure value (3) has no auto toggle here.
     */
    public void onSliderAutoButtonClicked(int buttonId, boolean autoClicked) {
        switch (buttonId) {
            case 1:
                if (autoClicked) {
                    setAutoMode(buttonId);
                } else {
                    // Tablets first map the measured ISO through the lite manual lookup; other
                    // devices use the measured step directly.
                    mCameraSettings.set(CameraSettings.Key.ISO, CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET) ? ProUtil.findNearestIsoLiteManualValue(mLastNearestIso) : mLastNearestIso);
                }
                break;
            case 2:
                if (autoClicked) {
                    setAutoMode(buttonId);
                } else {
                    mCameraSettings.set(CameraSettings.Key.SHUTTER_SPEED, mLastShutterSpeed);
                }
                break;
            case 3:
                break;
            case 4:
                // mDralaTiaContainerManager exists only outside lite mode and after the slider
                // container presenter is created.
                if (mDralaTiaContainerManager.isMultiFocusSupported()) {
                    mView.showFocusControlPanel();
                } else {
                    // do nothing
                }
                break;
            case 5:
                if (autoClicked) {
                    setAutoMode(buttonId);
                } else {
                    // Manual white balance writes WHITE_BALANCE 1 before KELVIN_VALUE, starting
                    // from the last measured temperature.
                    mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 1);
                    mCameraSettings.set(CameraSettings.Key.KELVIN_VALUE, mLastNearestColorTemperature);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Level is an index into the value tables in ProConstants, except for focus, which writes the
     * level itself.
     */
    public void onSliderValueChanged(int buttonId, int level) {
        Log.i(TAG, "onSliderValueChanged() called with: proItemId = [" + buttonId + "], step = [" + level + "]");

        switch (buttonId) {
            case 1:
                String selectedIsoKey;
                if (mCameraSettings.getCameraFacing() == 1) {
                    selectedIsoKey = ProUtil.getPreviousFrontIsoKey(!mIsShootingModePro);
                } else {
                    selectedIsoKey = ProUtil.getPreviousIsoKey(!mIsShootingModePro, mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE));
                }

                // Moving the ISO slider clears a stored AUTO_MODE mark, so restoreAutoIso will not
                // later put ISO back to auto over the user's choice.
                if (ProUtil.loadIsoState(mCameraContext.getContext(), selectedIsoKey) == AUTO_MODE) {
                    ProUtil.saveIsoState(mCameraContext.getContext(), selectedIsoKey, MANUAL_MODE);
                }
                // Lite mode indexes the lite ISO table; the same level can mean a different ISO in
                // the two tables.
                mCameraSettings.set(CameraSettings.Key.ISO, mIsLiteMode ? ProConstants.ISO_LITE_VALUES.get(level) : ProConstants.ISO_VALUES.get(level));
                break;
            case 2:
                mCameraSettings.set(CameraSettings.Key.SHUTTER_SPEED, ProConstants.SHUTTER_SPEED_VALUES.get(level));
                break;
            case 3:
                mCameraSettings.set(CameraSettings.Key.EXPOSURE_VALUE, ProConstants.EXPOSURE_VALUES.get(level));
                break;
            case 4:
                mCameraSettings.set(CameraSettings.Key.FOCUS_LENGTH, level);
                break;
            case 5:
                // The temperature is written before WHITE_BALANCE switches to manual (1).
                mCameraSettings.set(CameraSettings.Key.KELVIN_VALUE, ProConstants.KELVIN_VALUES.get(level));
                mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 1);
                break;
            case 6:
                // The resource offset centres the tint range on zero: with an offset of 10, level
                // 13 writes 3 and level 7 writes -3.
                mCameraSettings.set(CameraSettings.Key.COLOR_TINT, level - mCameraContext.getContext().getResources()
                        .getInteger(R.integer.proslidemenu_tint_value_offset));
                break;
            default:
                break;
        }
    }

    public void refreshFocusView(int mode) {
        // Only mode 2 turns multi-AF on, in both the setting and the engine and overlay; every
        // other mode turns it off.
        mCameraSettings.set(CameraSettings.Key.MULTI_AF_MODE, (mode == 2) ? 1 : 0);
        enableMultiAF(mode == 2);

        // Peaking is only ever switched on here, and only when both the always-on setting and the
        // availability checks allow it; it is never switched off here.
        if (isFocusPeakingAlwaysOnEnabled()
                && isFocusPeakingAvailable()) {
            mEngine.getAeAfManager().enableFocusPeaking(true);
        } else {
            // do nothing
        }
    }

    /**
     * Rebuilds the child key list for the current facing, mode and lens features, then registers
     * the collapsed panel on every key. The tint panel and any existing slider and focus
     * presenters are registered too. This must run before createFocusControlPanelPresenter,
     * createDralaTiaContainerPresenter or unregisterChildPresenterCameraSettingChangedListeners,
     * because all of them walk mChildPresenterCameraSettingsList.
     */
    public void registerChildPresenterCameraSettingChangedListeners() {
        initializeChildPresenterSettingChangedListenerKey();

        mChildPresenterCameraSettingsList.forEach(key -> registerQuataVikListener(key));
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            mChildPresenterCameraSettingsList.forEach(key -> registerWhiteBalanceTintListener(key));
        } else {
            // do nothing
        }

        Optional.ofNullable(mDralaTiaContainerPresenter)
                .ifPresent(presenter -> registerDralaTiaChildListeners(presenter));

        if (!mIsLiteMode) {
            Optional.ofNullable(mFocusControlPanelPresenter)
                    .ifPresent(presenter -> registerFocusControlChildListeners(presenter));
        } else {
            // do nothing
        }
    }

    /**
     * Lite mode resets the back normal list whatever the facing. Full mode resets the list for the
     * current facing and lens, picked as in getSettiingKeyList, and also turns focus peaking off.
     * The collapsed panel is told last, after all settings are written.
     */
    public void resetProSetting() {
        if (mIsLiteMode) {
            mBackNormalSettingKeyList.forEach(key -> setProSettingDefault(key));
            mEngine.getAeAfManager().resetAeAfAwb();
        } else {
            if (mCameraSettings.getCameraFacing() == 1) {
                mFrontNormalSettingKeyList.forEach(key -> setProSettingDefault(key));
            } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                    && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
                mBackSecondTeleSettingKeyList.forEach(key -> setProSettingDefault(key));
            } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)
                    && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
                mBackTeleSettingKeyList.forEach(key -> setProSettingDefault(key));
            } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)
                    && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
                mBackWideSettingKeyList.forEach(key -> setProSettingDefault(key));
            } else {
                mBackNormalSettingKeyList.forEach(key -> setProSettingDefault(key));
            }
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.getAeAfManager().enableFocusPeaking(false);
        }

        mQuataVikPresenter.onProSettingReset();
    }

    public void setEngine(Engine engine) {
        mEngine = engine;
    }

    /**
     * Histogram first, then key lists and settings, then the presenters start. The histogram,
     * collapsed-panel and tint presenters must exist when their features apply, and
     * updateProSettingKeyList needs the lists from initializeSettingKeyLists.
     */
    public void startPresenter() {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            mHistogramPresenter.start();
            mView.setHistogramListeners();
            updateIndicatorPosition(mView.isHistogramVisible(), false);
        } else {
            // do nothing
        }

        updateProSettingKeyList();
        updateProSetting();

        mQuataVikPresenter.start();

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            mProWhiteBalanceTintPanelPresenter.start();
        } else {
            // do nothing;
        }

        Optional.ofNullable(mDralaTiaContainerPresenter)
                .ifPresent(presenter -> presenter.start());
        Optional.ofNullable(mFocusControlPanelPresenter)
                .ifPresent(presenter -> presenter.start());
    }

    /**
     * Stops the slider and focus presenters first and the histogram last; the focus presenter is
     * not stopped in lite mode.
     */
    public void stopPresenter() {
        Optional.ofNullable(mDralaTiaContainerPresenter)
                .ifPresent(presenter -> presenter.stop());

        if (!mIsLiteMode) {
            Optional.ofNullable(mFocusControlPanelPresenter)
                    .ifPresent(presenter -> presenter.stop());
        } else {
            // do nothing
        }
        mQuataVikPresenter.stop();

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            mProWhiteBalanceTintPanelPresenter.stop();
        } else {
            // do nothing
        }

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            mHistogramPresenter.stop();
        } else {
            // do nothing
        }
    }

    /**
     * The flag for the active lens becomes true when shutter speed or ISO is auto (0). With
     * shutter 0 and any ISO, exposure readings are ignored; with both non-zero, they update the
     * panels.
     */
    public void updateEvState() {
        int shutterSpeed = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);
        int iso = mCameraSettings.get(CameraSettings.Key.ISO);

        setEvStateManual(shutterSpeed == 0 || iso == 0);
    }

    public void updateIndicatorPosition(boolean isVisible, boolean force) {
        int expandedTop;
        float hiddenSideSize;
        float hiddenSideMargin;

        // With the histogram visible, the indicator moves below it, so the top offset is its top
        // margin plus its height. Otherwise it uses the indicator background width.
        if (isVisible) {
            float histogramHeight = mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_height);
            expandedTop = (int) (mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_top_margin) + histogramHeight);
            hiddenSideSize = mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_height);
            hiddenSideMargin = mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_right_margin);
        } else {
            expandedTop = (int) mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_indicator_background_width);
            hiddenSideSize = mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_indicator_background_width);
            hiddenSideMargin = mCameraContext.getContext().getResources().getDimension(AppResources.dimen.pro_histogram_indicator_top_margin);
        }

        // The hidden offset is the margin plus the size, passed as negative and positive values
        // for the two sides.
        int hiddenSide = (int) (hiddenSideMargin + hiddenSideSize);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().translateIndicator(0, expandedTop, -hiddenSide, 0, hiddenSide, 0, force);
    }

    /**
     * With AE priority supported this does nothing. Otherwise auto shutter puts a saved auto ISO
     * back, and manual shutter forces an auto ISO to the last measured step.
     */
    public void updateIsoByShutterSpeed() {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) {
            restoreAutoIso();
        } else {
            setIsoManual();
        }
    }

    /**
     * Lite mode skips this. Otherwise the slider, tint and focus panels are hidden before the
     * collapsed panel buttons are refreshed from shutter speed and AF support.
     */
    public void updateProSetting() {
        if (mIsLiteMode) {
            return;
        }

        mView.hideActiveSlider(false, 4);
        mView.hideWhiteBalanceTintPanel();
        mView.hideFocusControlPanel(4);
        mQuataVikPresenter.onUpdateExposureValueButtonRequested(mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED));
        mQuataVikPresenter.onUpdateManualFocusButtonRequested(mEngine.getCapability().isAfSupported());
        mQuataVikPresenter.onUpdateResetButtonRequested();
    }

    public void updateProSettingKeyList() {
        if (mCameraSettings.getCameraFacing() == 1) {
            mQuataVikPresenter.setProSettingKeyList(mFrontNormalSettingKeyList);
        } else {
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                    && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
                mQuataVikPresenter.setProSettingKeyList(mBackSecondTeleSettingKeyList);
            } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)
                    && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
                mQuataVikPresenter.setProSettingKeyList(mBackTeleSettingKeyList);
            } else if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 0) {
                mQuataVikPresenter.setProSettingKeyList(mBackNormalSettingKeyList);
            } else {
                mQuataVikPresenter.setProSettingKeyList(mBackWideSettingKeyList);
            }
        }
    }

    /**
     * Without histogram support the view is left alone whatever the display-off state.
     */
    private void updateHistogramVisibility(boolean displayOff) {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            if (displayOff) {
                mView.hideHistogram();
            } else {
                mView.showHistogram();
            }
        } else {
            // do nothing
        }
    }
}
