/*
 * Builds and serves the integer value of every setting Key for the camera app. The constructor
 * first registers a default supplier per key, then creates one SettingValue per key and puts it in
 * three maps: the raw store, the getter map and the setter map. A few getter and setter entries
 * are then replaced with methods of this class. getValue seeds the key's default when the stored
 * value is -1 and then reads through the getter map, while setValue writes through the setter map.
 * The replaced entries keep each resolution key in step with its ratio key, route QUICK_LAUNCH
 * through the system settings table, and pin MULTI_WINDOW_MODE to 0.
 */
package com.sec.android.app.camera.setting;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for the concrete settings classes, which must answer isResizableMode and isSimpleMode.
 * Lookups by key throughout assume the key is present in every map, and the constructor puts an
 * entry for every Key constant in each of them.
 */
abstract class AbstractCameraSettings implements CameraSettingsBase {

  /**
   * Names of system settings entries read on each lookup of the back flash and storage defaults; a
   * missing entry yields the fallback 0 passed to Settings.System.getInt.
   */
  private static final String CSC_KEY_CAMERA_FLASH = "csc_pref_camera_flash_key";
  private static final String CSC_KEY_SETUP_STORAGE = "csc_pref_setup_storage_key";
  private static final String TAG = "AbstractCameraSettings";

  /**
   * Supplier of the default for each key, filled before anything else in the constructor and only
   * read through getDefaultValue afterwards.
   */
  private final Map<Key, ValueGetter> mDefaultValueGetterMap = new HashMap<>();
  /**
   * Holds the SettingValue objects themselves, even for keys whose getter or setter entry is later
   * replaced, so the replacement methods can still read the underlying value and call
   * handleSettingChanged on it.
   */
  private final HashMap<Key, SettingValue> mSettingKeyMap = new HashMap<>();

  protected final CameraContext mCameraContext;
  /**
   * Dispatch tables used by getValue and setValue. They start with the SettingValue for every key
   * and are then partly overwritten by overrideValueGetterMap and overrideValueSetterMap. Because
   * they are protected, code in subclasses can replace entries as well.
   */
  protected final Map<Key, ValueGetter> mSettingValueGetterMap = new HashMap<>();
  protected final Map<Key, ValueSetter> mSettingValueSetterMap = new HashMap<>();

  /**
   * Takes the context, which is used later for content resolver access, and the observer that is
   * shared by every SettingValue created here.
   */
  AbstractCameraSettings(CameraContext cameraContext,
      SettingValueObserver settingValueObserver) {

    TraceWrapper.traceBegin("Create AbstractCameraSettings");
    long start = System.currentTimeMillis();
    Log.i(TAG, "AbstractCameraSettings : Start[" + start + "]");

    // Runs before mCameraContext is assigned. This works because the lambdas and method references
    // only capture this and read mCameraContext later, when a default is actually requested.
    initializeDefaultValueGetterMap();

    mCameraContext = cameraContext;

    // Because the loop iterates Key.values(), every key gets one SettingValue, and the same
    // instance sits in all three maps until the overrides run.
    for (Key key : Key.values()) {
      SettingValue settingValue = new SettingValue(mCameraContext, settingValueObserver, key);

      mSettingKeyMap.put(key, settingValue);
      mSettingValueGetterMap.put(key, settingValue);
      mSettingValueSetterMap.put(key, settingValue);
    }

    // Must follow the loop, because these calls replace entries the loop has just put; run
    // earlier, the loop would overwrite them again with the plain SettingValue.
    overrideValueGetterMap();
    overrideValueSetterMap();

    // Logs the end time and the elapsed milliseconds. traceEnd closes the section opened by
    // traceBegin at the top, so the two calls must stay paired.
    Log.i(TAG, "AbstractCameraSettings : End[" + System.currentTimeMillis() + "] ["
        + (System.currentTimeMillis() - start) + "]");
    TraceWrapper.traceEnd();
  }

  /**
   * Runs the key's registered supplier on every call, so defaults based on feature flags or system
   * settings are recomputed each time rather than cached. The lookup does not return null for a
   * Key, because construction fails if any key lacks a supplier.
   */
  int getDefaultValue(Key key) {
    return mDefaultValueGetterMap.get(key).get();
  }

  /**
   * Returns the live map rather than a copy, so callers see and can change the same SettingValue
   * objects that this class uses.
   */
  HashMap<Key, SettingValue> getSettingKeyMap() {
    return mSettingKeyMap;
  }

  /**
   * Seeds the stored value from the computed default before reading, so the first read of a key
   * yields that default. The read then goes through the getter map, so an overridden key such as
   * QUICK_LAUNCH or MULTI_WINDOW_MODE returns what its override computes, which may differ from
   * the stored value.
   */
  int getValue(Key key) {
    // -1 marks a setting whose default has not been applied yet
    if (mSettingKeyMap.get(key).mValue == -1) {
      mSettingKeyMap.get(key).initDefaultValues(getDefaultValue(key));
    }

    return mSettingValueGetterMap.get(key).get();
  }

  /**
   * No default seeding happens here. The value goes straight to the key's setter entry, which for
   * overridden keys may compare it with the current value, ignore it or redirect it.
   */
  void setValue(Key key, int value) {
    mSettingValueSetterMap.get(key).set(value);
  }

  abstract boolean isResizableMode();

  abstract boolean isSimpleMode();

  /**
   * Reads the stored SettingValue directly rather than through getValue, so no default seeding
   * happens on this path.
   */
  private int getBackCamcorderProResolution() {
    return mSettingKeyMap.get(Key.BACK_CAMCORDER_PRO_RESOLUTION).get();
  }

  /**
   * Updates the resolution first. It then updates the pro ratio key only if the camcorder ratio
   * derived from the old resolution differs from the one derived from the new resolution. Setting
   * the same value does nothing, and a change that keeps the ratio touches only the resolution
   * key.
   */
  private void setBackCamcorderProResolution(int value) {
    int currentValue = getBackCamcorderProResolution();
    if (currentValue != value) {
      mSettingKeyMap.get(Key.BACK_CAMCORDER_PRO_RESOLUTION).handleSettingChanged(value);

      if (CameraResolution.getCamcorderRatio(currentValue) != CameraResolution
          .getCamcorderRatio(value)) {
        mSettingKeyMap.get(Key.BACK_CAMCORDER_PRO_RATIO).handleSettingChanged(
            CameraResolution.getCamcorderRatio(value));
      }
    }
  }

  private int getBackCamcorderResolution() {
    return mSettingKeyMap.get(Key.BACK_CAMCORDER_RESOLUTION).get();
  }

  /**
   * Same pattern for the standard back camcorder: resolution first, then the ratio key only when
   * the derived camcorder ratio changes. The ratio default is also derived from this resolution,
   * so the ratio key follows the resolution both before any change and after every change made
   * through this setter.
   */
  private void setBackCamcorderResolution(int value) {
    int currentValue = getBackCamcorderResolution();
    if (currentValue != value) {
      Log.v(TAG, "setBackCamcorderResolution " + value);

      mSettingKeyMap.get(Key.BACK_CAMCORDER_RESOLUTION).handleSettingChanged(value);

      if (CameraResolution.getCamcorderRatio(currentValue) != CameraResolution
          .getCamcorderRatio(value)) {
        mSettingKeyMap.get(Key.BACK_CAMCORDER_RATIO).handleSettingChanged(
            CameraResolution.getCamcorderRatio(value));
      }
    }
  }

  private int getBackCameraResolution() {
    return mSettingKeyMap.get(Key.BACK_CAMERA_RESOLUTION).get();
  }

  /**
   * Picture counterpart, using getPictureRatio and BACK_CAMERA_PICTURE_RATIO. Switching between
   * two resolutions that share a picture ratio leaves the ratio key untouched.
   */
  private void setBackCameraResolution(int value) {
    int currentValue = getBackCameraResolution();
    if (currentValue != value) {
      Log.v(TAG, "setBackCameraResolution " + value);

      mSettingKeyMap.get(Key.BACK_CAMERA_RESOLUTION).handleSettingChanged(value);

      if (CameraResolution.getPictureRatio(currentValue) != CameraResolution
          .getPictureRatio(value)) {
        mSettingKeyMap.get(Key.BACK_CAMERA_PICTURE_RATIO).handleSettingChanged(
            CameraResolution.getPictureRatio(value));
      }
    }
  }

  /**
   * Returns 2 in every case but one, which returns 0. That case needs no back dual portrait,
   * wide-normal dual portrait supported, and no angle change by zoom. With those flags in that
   * order, false, true, false gives 0, while false, true, true gives 2 and true with anything
   * gives 2.
   */
  private int getDefaultBackCameraLiveFocusLensType() {
    int lensType;

    if (Feature.get(BooleanTag.SUPPORT_BACK_DUAL_PORTRAIT)) {
      lensType = 2;
    } else if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT)) {
      lensType =
          Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)
              ? 2
              : 0;
    } else {
      lensType = 2;
    }

    return lensType;
  }

  /**
   * Constant 0, registered by method reference for BACK_CAMERA_HYPER_LAPSE_LENS_TYPE.
   */
  private int getDefaultBackCameraCalneLiaLensType() {
    return 0;
  }

  private int getDefaultBackCameraProLensType() {
    return 0;
  }

  /**
   * Returns 1 when the device flags a back wide camera, and 0 otherwise.
   */
  private int getDefaultBackCameraPanoramaLensType() {
    return Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)
        ? 1
        : 0;
  }

  /**
   * Reads the flash entry from the system settings table on each call, getting 0 when the entry is
   * missing. The value is logged and returned unchanged, with no range check.
   */
  private int getDefaultBackFlashMode() {
    int flashValue = Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
        CSC_KEY_CAMERA_FLASH, 0);
    Log.v(TAG, "getDefaultBackFlashMode: " + flashValue);
    return flashValue;
  }

  /**
   * Returns 1 when filters are unsupported, when the device is in KNOX mode, or when it is in AFW
   * mode for this context. It returns 0 only when filters are supported and neither mode applies.
   * Four keys share it: the back and front effects tabs for photo and for video.
   */
  private int getDefaultEffectsTab() {
    return !Feature.get(BooleanTag.SUPPORT_FILTER)
        || Util.isKNOXMode()
        || Util.isAFWMode(mCameraContext.getContext())
        ? 1
        : 0;
  }

  /**
   * Chooses 3 or 1 from the home-key and power-key quick launch flags. With both flags it gives 3
   * on a software navigation bar and 1 otherwise; with the power key alone it gives 3; with the
   * home key alone or neither flag it gives 1.
   */
  private int getDefaultQuickLaunch() {
    int defaultQuickLaunchType;
    boolean supportHomeKey = Feature.get(BooleanTag.SUPPORT_HOME_KEY_QUICK_LAUNCH);
    boolean supportPowerKey = Feature.get(BooleanTag.SUPPORT_POWER_KEY_QUICK_LAUNCH);
    if (supportHomeKey && supportPowerKey) {
      defaultQuickLaunchType = Util.isSoftwareNavigationBar()
          ? 3
          : 1;
    } else if (!supportHomeKey && supportPowerKey) {
      defaultQuickLaunchType = 3;
    } else {
      defaultQuickLaunchType = 1;
    }

    return defaultQuickLaunchType;
  }

  /**
   * Same approach as the flash default, reading the storage entry with 0 as the fallback.
   */
  private int getDefaultStorage() {
    int storageValue = Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
        CSC_KEY_SETUP_STORAGE, 0);
    Log.v(TAG, "getDefaultStorage: " + storageValue);
    return storageValue;
  }

  /**
   * Returns 1 only when the maximum FRC time feature equals exactly 400; any other value, larger
   * or smaller, gives 0.
   */
  private int getDefaultSuperSlowMotionFrcTime() {
    return Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME)
        == 400
        ? 1
        : 0;
  }

  private int getDefaultSuperSteadyZoomType() {
    return 1;
  }

  private int getFrontCamcorderResolution() {
    return mSettingKeyMap.get(Key.FRONT_CAMCORDER_RESOLUTION).get();
  }

  /**
   * Front camcorder variant of the resolution-and-ratio update; it writes FRONT_CAMCORDER_RATIO
   * only when the derived camcorder ratio changes.
   */
  private void setFrontCamcorderResolution(int value) {
    int currentValue = getFrontCamcorderResolution();
    if (currentValue != value) {
      Log.v(TAG, "setFrontCamcorderResolution " + value);

      mSettingKeyMap.get(Key.FRONT_CAMCORDER_RESOLUTION).handleSettingChanged(value);

      if (CameraResolution.getCamcorderRatio(currentValue) != CameraResolution
          .getCamcorderRatio(value)) {
        mSettingKeyMap.get(Key.FRONT_CAMCORDER_RATIO).handleSettingChanged(
            CameraResolution.getCamcorderRatio(value));
      }
    }
  }

  private int getFrontCameraResolution() {
    return mSettingKeyMap.get(Key.FRONT_CAMERA_RESOLUTION).get();
  }

  /**
   * Front picture variant, keeping FRONT_CAMERA_PICTURE_RATIO in step with
   * FRONT_CAMERA_RESOLUTION.
   */
  private void setFrontCameraResolution(int value) {
    int currentValue = getFrontCameraResolution();
    if (currentValue != value) {
      Log.v(TAG, "setFrontCameraResolution " + value);

      mSettingKeyMap.get(Key.FRONT_CAMERA_RESOLUTION).handleSettingChanged(value);

      if (CameraResolution.getPictureRatio(currentValue) != CameraResolution
          .getPictureRatio(value)) {
        mSettingKeyMap.get(Key.FRONT_CAMERA_PICTURE_RATIO).handleSettingChanged(
            CameraResolution.getPictureRatio(value));
      }
    }
  }

  /**
   * Does not consult the stored SettingValue. For the owner user the value comes from the
   * double_tab_launch system entry. It falls back to the computed QUICK_LAUNCH default when that
   * entry is missing or no resolver is available.
   */
  private int getQuickLaunch() {
    if (Util.isOwner()) {
      ContentResolver contentResolver = mCameraContext.getContext().getContentResolver();
      return contentResolver != null
          ? Settings.System.getInt(contentResolver,
          "double_tab_launch",
          getDefaultValue(Key.QUICK_LAUNCH))
          : getDefaultValue(Key.QUICK_LAUNCH);
    }

    // Any user other than the owner gets this fixed value, whatever was set.
    return 2;
  }

  /**
   * Compares against getQuickLaunch rather than the stored value, so for a non-owner user a
   * request for 2 does nothing. On a change, the system entry is written before
   * handleSettingChanged runs. Any read through getQuickLaunch during that call therefore already
   * returns the new value for the owner.
   */
  private void setQuickLaunch(int value) {
    if (getQuickLaunch() != value) {
      Log.v(TAG, "setQuickLaunch " + value);

      Settings.System.putInt(mCameraContext.getContext().getContentResolver(),
          "double_tab_launch", value);
      mSettingKeyMap.get(Key.QUICK_LAUNCH).handleSettingChanged(value);
    }
  }

  /**
   * Registers one supplier per Key. Most return constants; the others consult feature flags,
   * system settings or other settings. The suppliers are stored, not run, so nothing here reads
   * device state during construction.
   */
  private void initializeDefaultValueGetterMap() {
    // Returns early if the map was already filled, so a second call leaves the existing suppliers
    // in place.
    if (mDefaultValueGetterMap.size() != 0) {
      return;
    }

    mDefaultValueGetterMap.put(Key.ADAPTIVE_LENS_MODE,
        () -> 1);

    mDefaultValueGetterMap.put(Key.ADAPTIVE_LENS_STATE,
        () -> 0);

    // These three scene defaults and PALM_DETECTION are 0 when the IQ custom mode flag is set and
    // 1 otherwise.
    mDefaultValueGetterMap.put(Key.ADDITIONAL_SCENE_BRIGHT_NIGHT,
        () -> Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE) ? 0 : 1);

    mDefaultValueGetterMap.put(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
        () -> Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE) ? 0 : 1);

    mDefaultValueGetterMap.put(Key.ADDITIONAL_SCENE_STAR_BURST,
        () -> Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE) ? 0 : 1);

    mDefaultValueGetterMap.put(Key.APERTURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.ATTACH_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION,
        () -> -1);

    mDefaultValueGetterMap.put(Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION,
        () -> -1);

    mDefaultValueGetterMap.put(Key.AUDIO_BLUETOOTH_INPUT_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.AUDIO_INPUT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.AUDIO_WIRED_INPUT_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_BEAUTY_BRIGHTEN_LEVEL,
        () -> 0);

    // These smoothness levels take the device's DEFAULT_BEAUTY_LEVEL integer feature. So do
    // FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL, SELFIE_FOCUS_SKIN_TONE_LEVEL and FRONT_VIDEO_BEAUTY_LEVEL
    // below, while the back live focus skin tone stays 0.
    mDefaultValueGetterMap.put(Key.BACK_BEAUTY_SMOOTHNESS_LEVEL,
        () -> Feature.get(IntegerTag.DEFAULT_BEAUTY_LEVEL));

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_EFFECT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_LENS_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_NATURAL_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_SPIN_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL,
        () -> 5);

    // Converts a resolution string from the feature table to a Resolution id; the pro cinema key
    // below uses the same representative tag.
    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_CINEMA_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO)));

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION,
        () -> Resolution.RESOLUTION_1920X1080.getId());

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO)));

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_PRO_RATIO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_PRO_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION)));

    // Looks up the pro default recording resolution and checks its aspect ratio. If the ratio is
    // RATIO_16x9, that same tag is used again; otherwise the
    // REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO tag is used. The tag is chosen first and
    // only then converted to an id, so the result is the id of one of those two feature strings.
    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION,
        () -> Resolution.getId(Feature.get(Resolution.getResolution(
            Resolution.getId(Feature.get(StringTag.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION)))
            .getAspectRatio() == Resolution.ASPECT_RATIO.RATIO_16x9
            ? StringTag.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION
            : StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)));

    // Derived from the current back camcorder resolution through getCamcorderRatio, so this
    // default matches the resolution in effect when the default is requested.
    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_RATIO,
        () -> CameraResolution.getCamcorderRatio(getBackCamcorderResolution()));

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION,
        () -> Resolution.RESOLUTION_1920X1080.getId());

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));

    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));

    // Same RATIO_16x9 check as the pro wide default, but based on the standard back recording
    // default; FRONT_CAMCORDER_WIDE_RESOLUTION repeats it with the front tag.
    mDefaultValueGetterMap.put(Key.BACK_CAMCORDER_WIDE_RESOLUTION,
        () -> Resolution.getId(Feature.get(Resolution.getResolution(
            Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)))
            .getAspectRatio() == Resolution.ASPECT_RATIO.RATIO_16x9
            ? StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION
            : StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)));

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE,
        this::getDefaultBackCameraCalneLiaLensType);

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_LENS_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE,
        this::getDefaultBackCameraLiveFocusLensType);

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_PANORAMA_LENS_TYPE,
        this::getDefaultBackCameraPanoramaLensType);

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_PRO_LENS_TYPE,
        this::getDefaultBackCameraProLensType);

    // The picture ratio default follows the back picture resolution, in the same way the camcorder
    // ratio follows the camcorder resolution.
    mDefaultValueGetterMap.put(Key.BACK_CAMERA_PICTURE_RATIO,
        () -> CameraResolution.getPictureRatio(getBackCameraResolution()));

    mDefaultValueGetterMap.put(Key.BACK_CAMERA_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));

    // Read from system settings through getDefaultBackFlashMode, while FRONT_FLASH below stays a
    // constant 0.
    mDefaultValueGetterMap.put(Key.BACK_FLASH,
        this::getDefaultBackFlashMode);

    mDefaultValueGetterMap.put(Key.BACK_LARGE_EYES_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL,
        () -> 4);

    mDefaultValueGetterMap.put(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_MANUAL_BEAUTY,
        () -> 8);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BEAUTY_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_BEAUTY_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_HEAD_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_HIPS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_WAIST_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL,
        () -> 2);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_EFFECTS_TAB,
        this::getDefaultEffectsTab);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_FILTERS_TAB,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_MANUAL_BODY_BEAUTY,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_MY_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.BACK_RESHAPE_CHEEK_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_RESHAPE_CHIN_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_RESHAPE_EYES_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_RESHAPE_LIP_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_RESHAPE_NOSE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_SLIM_FACE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_SMART_BEAUTY_LEVEL,
        () -> Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? 2 : 0);

    mDefaultValueGetterMap.put(Key.BACK_TIMER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_TORCH,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BEAUTY_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_BEAUTY_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_HEAD_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_HIPS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_WAIST_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL,
        () -> 2);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_EFFECT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_EFFECTS_TAB,
        this::getDefaultEffectsTab);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_FILTERS_TAB,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_MANUAL_BODY_BEAUTY,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_MY_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.BEAUTY_FILTER_EFFECT_ENABLED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.CALL_STATUS,
        () -> 0);

    mDefaultValueGetterMap.put(Key.COLOR_TUNE_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.COMPOSITION_GUIDE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.DETECTED_SCENE_EVENT,
        () -> -1);

    mDefaultValueGetterMap.put(Key.DUAL_CAPTURE_IN_LIVE_FOCUS,
        () -> Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.EXPOSURE_METERING,
        () -> 0);

    mDefaultValueGetterMap.put(Key.EXPOSURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FLASH_RESTRICTION_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FLOATING_CAMERA_BUTTON,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FOCUS_LENGTH,
        () -> -1);

    mDefaultValueGetterMap.put(Key.FOCUS_MODE,
        () -> 4);

    mDefaultValueGetterMap.put(Key.FOOD_BLUR_EFFECT,
        () -> 1);

    mDefaultValueGetterMap.put(Key.FOOD_COLOR_TUNE_VALUE,
        () -> 4);

    mDefaultValueGetterMap.put(Key.FRONT_BEAUTY_BRIGHTEN_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL,
        () -> Feature.get(IntegerTag.DEFAULT_BEAUTY_LEVEL));

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_EFFECT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_LENS_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION,
        () -> Resolution.RESOLUTION_1920X1080.getId());

    mDefaultValueGetterMap.put(Key.FRONT_CAMCORDER_RATIO,
        () -> CameraResolution.getCamcorderRatio(getFrontCamcorderResolution()));

    mDefaultValueGetterMap.put(Key.FRONT_CAMCORDER_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));

    mDefaultValueGetterMap.put(Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION,
        () -> Resolution.RESOLUTION_1920X1080.getId());

    mDefaultValueGetterMap.put(Key.FRONT_CAMCORDER_WIDE_RESOLUTION,
        () -> Resolution.getId(Feature.get(Resolution.getResolution(
            Resolution.getId(Feature.get(StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)))
            .getAspectRatio() == Resolution.ASPECT_RATIO.RATIO_16x9
            ? StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION
            : StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)));

    mDefaultValueGetterMap.put(Key.FRONT_CAMERA_LENS_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_CAMERA_PICTURE_RATIO,
        () -> CameraResolution.getPictureRatio(getFrontCameraResolution()));

    mDefaultValueGetterMap.put(Key.FRONT_CAMERA_RESOLUTION,
        () -> Resolution.getId(Feature.get(StringTag.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION)));

    mDefaultValueGetterMap.put(Key.FRONT_FLASH,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_TIMER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_LARGE_EYES_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL,
        () -> 4);

    mDefaultValueGetterMap.put(Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL,
        () -> Feature.get(IntegerTag.DEFAULT_BEAUTY_LEVEL));

    mDefaultValueGetterMap.put(Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_MANUAL_BEAUTY,
        () -> 8);

    // The opposite pairing from the smart beauty level keys: smart beauty support gives 1 here and
    // 2 otherwise.
    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_BEAUTY_TYPE,
        () -> Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY)
            ? 1
            : 2);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_EFFECTS_TAB,
        this::getDefaultEffectsTab);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_FILTERS_TAB,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_MY_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.FRONT_RESHAPE_CHEEK_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_RESHAPE_CHIN_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_RESHAPE_EYES_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_RESHAPE_LIP_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_RESHAPE_NOSE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_SLIM_FACE_LEVEL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_SMART_BEAUTY_LEVEL,
        () -> Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? 2 : 0);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BEAUTY_LEVEL,
        () -> Feature.get(IntegerTag.DEFAULT_BEAUTY_LEVEL));

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_EFFECTS_TAB,
        this::getDefaultEffectsTab);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_FILTERS_TAB,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_MY_FILTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL,
        () -> 10);

    mDefaultValueGetterMap.put(Key.GUIDE_LINE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HDR10_RECORDING,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HDR_ENABLED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.HDR_OPTION,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HEIF,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HEVC,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HISTOGRAM_MENU,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HOLD_CAMERA_BUTTON_TO,
        () -> 1);

    mDefaultValueGetterMap.put(Key.HRM_SHUTTER,
        () -> 0);

    mDefaultValueGetterMap.put(Key.HYPER_LAPSE_NIGHT,
        () -> 0);

    mDefaultValueGetterMap.put(Key.INTELLIGENT_GUIDE,
        () -> Feature.get(BooleanTag.SUPPORT_INTELLIGENT_GUIDE_TIPS)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.ISO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.KELVIN_VALUE,
        () -> 55);

    mDefaultValueGetterMap.put(Key.KNOX_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.LOCATION_TAG,
        () -> 0);

    mDefaultValueGetterMap.put(Key.KEEP_CAMERA_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.KEEP_SELFIE_ANGLE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.KEEP_FILTERS,
        () -> 0);

    mDefaultValueGetterMap.put(Key.MODE_CUSTOM_SETTING,
        () -> -1);

    mDefaultValueGetterMap.put(Key.MOTION_PHOTO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.MULTI_AF_MODE,
        () -> Feature.get(BooleanTag.SUPPORT_MULTI_AF)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.MULTI_RECORDING_LENS_TYPE,
        () -> 1);

    mDefaultValueGetterMap.put(Key.MULTI_RECORDING_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.MULTI_WINDOW_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.OVERRIDDEN_VIDEO_SETTING_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.PALM_DETECTION,
        () -> Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE) ? 0 : 1);

    mDefaultValueGetterMap.put(Key.PICTURE_ASPECT_RATIO_RECORDING,
        () -> 0);

    mDefaultValueGetterMap.put(Key.PICTURE_FORMAT,
        () -> 0);

    mDefaultValueGetterMap.put(Key.QR_CODE_DETECTION,
        () -> 1);

    mDefaultValueGetterMap.put(Key.QR_SCANNER_MODE,
        () -> 0);

    // This supplier also provides getQuickLaunch's fallback, so it runs on owner reads whenever
    // the system entry is missing.
    mDefaultValueGetterMap.put(Key.QUICK_LAUNCH,
        this::getDefaultQuickLaunch);

    mDefaultValueGetterMap.put(Key.RECORDING_MOTION_SPEED,
        () -> 0);

    mDefaultValueGetterMap.put(Key.REMOVE_STAR_EFFECT_ENABLED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.REVIEW,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SAVE_AS_FLIPPED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SCENE_OPTIMIZER,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SCENE_OPTIMIZER_ENABLED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SECURE_CAMERA,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SELFIE_FOCUS_RELIGHT_LEVEL,
        () -> 4);

    mDefaultValueGetterMap.put(Key.SELFIE_FOCUS_SKIN_TONE_LEVEL,
        () -> Feature.get(IntegerTag.DEFAULT_BEAUTY_LEVEL));

    mDefaultValueGetterMap.put(Key.SELFIE_TONE_MODE,
        () -> 2);

    mDefaultValueGetterMap.put(Key.SENSOR_CROP,
        () -> Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.SENSOR_FLIP_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SHUTTER_SOUND,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SHUTTER_SPEED,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_EFFECT_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL,
        () -> 7);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL,
        () -> 5);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CAPTURE_TIME,
        () -> 10);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED,
        () -> 1);

    mDefaultValueGetterMap.put(Key.SMART_SELFIE_ANGLE,
        () -> Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.STORAGE,
        this::getDefaultStorage);

    mDefaultValueGetterMap.put(Key.SUPER_SLOW_MOTION_DETECTION_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL,
        this::getDefaultSuperSlowMotionFrcTime);

    mDefaultValueGetterMap.put(Key.SUPER_STEADY_ZOOM_TYPE,
        this::getDefaultSuperSteadyZoomType);

    mDefaultValueGetterMap.put(Key.SUPER_VIDEO_STABILIZATION,
        () -> 0);

    mDefaultValueGetterMap.put(Key.TAP_TO_TAKE_PICTURES,
        () -> 0);

    mDefaultValueGetterMap.put(Key.TOUCH_VIBRATIONS,
        () -> 1);

    mDefaultValueGetterMap.put(Key.TRACKING_AF,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_APERTURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_COLOR_TUNE_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_EXPOSURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_FOCUS_LENGTH,
        () -> -1);

    mDefaultValueGetterMap.put(Key.VIDEO_ISO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_KELVIN_VALUE,
        () -> 55);

    mDefaultValueGetterMap.put(Key.VIDEO_SHUTTER_SPEED,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIDEO_STABILISATION,
        () -> Feature.get(BooleanTag.SUPPORT_CAMCORDER_ANTI_SHAKE) ? 1 : 0);

    mDefaultValueGetterMap.put(Key.VIDEO_WHITE_BALANCE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VIEW_MODE,
        () -> Feature.get(BooleanTag.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)
            ? 1
            : 0);

    mDefaultValueGetterMap.put(Key.VOICE_CONTROL,
        () -> 0);

    mDefaultValueGetterMap.put(Key.VOLUME_KEY_TO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WATCH_MODE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WHITE_BALANCE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_COLOR_TUNE_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_EXPOSURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_FOCUS_LENGTH,
        () -> -1);

    mDefaultValueGetterMap.put(Key.WIDE_ISO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_KELVIN_VALUE,
        () -> 55);

    mDefaultValueGetterMap.put(Key.WIDE_LENS_CORRECTION,
        () -> 1);

    mDefaultValueGetterMap.put(Key.WIDE_SHUTTER_SPEED,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_COLOR_TUNE_TYPE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_EXPOSURE_VALUE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_FOCUS_LENGTH,
        () -> -1);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_ISO,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_KELVIN_VALUE,
        () -> 55);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_SHUTTER_SPEED,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_VIDEO_WHITE_BALANCE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.WIDE_WHITE_BALANCE,
        () -> 0);

    mDefaultValueGetterMap.put(Key.ZOOM_IN_MIC,
        () -> Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) ? 1 : 0);

    mDefaultValueGetterMap.put(Key.ZOOM_VALUE,
        () -> 1000);

    // Every key must have a default value getter
    if (mDefaultValueGetterMap.size() != Key.values().length) {
      // Only the count is checked. A Key put twice counts once, so a repeated key that should have
      // been a different one also leaves the size short, and construction fails here with both
      // counts in the message.
      throw new RuntimeException("initializeDefaultValueGetterMap : Key size = "
          + Key.values().length + ", Map size = " + mDefaultValueGetterMap.size());
    }
  }

  /**
   * Redirects five resolution keys to methods that read the SettingValue directly. It also
   * redirects QUICK_LAUNCH to the system setting and MULTI_WINDOW_MODE to a constant 0, whatever
   * value is stored.
   */
  private void overrideValueGetterMap() {
    mSettingValueGetterMap.put(Key.BACK_CAMCORDER_RESOLUTION, this::getBackCamcorderResolution);
    mSettingValueGetterMap.put(Key.BACK_CAMERA_RESOLUTION, this::getBackCameraResolution);
    mSettingValueGetterMap.put(Key.FRONT_CAMCORDER_RESOLUTION, this::getFrontCamcorderResolution);
    mSettingValueGetterMap.put(Key.FRONT_CAMERA_RESOLUTION, this::getFrontCameraResolution);
    mSettingValueGetterMap.put(Key.BACK_CAMCORDER_PRO_RESOLUTION, this::getBackCamcorderProResolution);
    mSettingValueGetterMap.put(Key.MULTI_WINDOW_MODE, () -> 0);
    mSettingValueGetterMap.put(Key.QUICK_LAUNCH, this::getQuickLaunch);
  }

  /**
   * Each replaced setter compares with the current value before acting, except for
   * MULTI_WINDOW_MODE.
   */
  private void overrideValueSetterMap() {
    mSettingValueSetterMap.put(Key.BACK_CAMCORDER_RESOLUTION, this::setBackCamcorderResolution);
    mSettingValueSetterMap.put(Key.BACK_CAMERA_RESOLUTION, this::setBackCameraResolution);
    mSettingValueSetterMap.put(Key.FRONT_CAMCORDER_RESOLUTION, this::setFrontCamcorderResolution);
    mSettingValueSetterMap.put(Key.FRONT_CAMERA_RESOLUTION, this::setFrontCameraResolution);
    mSettingValueSetterMap.put(Key.BACK_CAMCORDER_PRO_RESOLUTION, this::setBackCamcorderProResolution);
    // This setter only logs and discards the value, so setValue never changes this key.
    mSettingValueSetterMap.put(Key.MULTI_WINDOW_MODE,
        multiWindowMode -> Log.v(TAG, "setMultiWindowMode : ignore this case"));
    mSettingValueSetterMap.put(Key.QUICK_LAUNCH, this::setQuickLaunch);
  }
}
