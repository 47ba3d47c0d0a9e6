package app.camera.settings2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.camera.feature.CameraFeature;
import app.camera.feature.CameraKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ShootingMode2;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera.settings.FrameListener;
import app.camera.settings.StatusListener;
import app.camera.settings.RegionListener;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.ValueChangeListener;
import app.camera.settings.ContextProvider;
import app.camera2.CameraModeKey;
import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.ProKeyTables;
import app.camera2.ResolutionMappings;
import app.camera2.ShootingModeUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.TypeCheckPredicate;
import app.camera2.EllaZaHelper;
import app.camera2.WindowModeUtil;
import app.accessibility.delegate.CameraLensInfo;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.MappingFunction;
import app.popup.ComposeMath;
import app.popup.DispatchConsumer;
import app.provider.ExecutorHolder;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

public final class CameraSettings implements app.camera.settings.CameraSettings, Parcelable {

    /**
     * Assigned last in the constructor. Because it is volatile, a thread that sees the new
     * instance also sees every field set before it.
     */
    public static volatile CameraSettings instance;
    public static final Parcelable.Creator<CameraSettings> CREATOR = new SettingsParcelCreator();
    public CameraLensInfo preset;
    /**
     * Copy-on-write lists let a listener add or remove listeners during a notification without the
     * loop failing.
     */
    public final CopyOnWriteArrayList shootingModeListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList cameraIdListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList pendingShootingModeListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList presetListeners = new CopyOnWriteArrayList<>();
    /**
     * getEffectiveValue consults overrides; setSettingValue consults proOverrides; extraOverrides
     * is filled only in the constructor here.
     */
    public final ResolutionSettings overrides = new ResolutionSettings(this, 1);
    public final ResolutionSettings proOverrides = new ResolutionSettings(this, 2);
    public final ResolutionSettings extraOverrides = new ResolutionSettings(this, 0);
    /**
     * Reset to store defaults on every shooting-mode change.
     */
    public final ArrayList refreshKeys = new ArrayList<>();
    public final EnumSet stereoKeys = EnumSet.of(SettingKey.STEREO_VIDEO, SettingKey.STEREO_PHOTO, SettingKey.BACK_FLASH);
    public int settingsType = 0;
    /**
     * Integer.MIN_VALUE means "not set". updateSensorCrop does nothing while the shooting mode is
     * unset, and getFacing falls back to the FACING setting while the facing is unset.
     */
    public int shootingMode = Integer.MIN_VALUE;
    public int facing = Integer.MIN_VALUE;
    /**
     * Stays false until the first setShootingMode finishes; until then, shooting-mode listeners
     * are queued instead of called.
     */
    public boolean ready = false;
    public final Runnable updateRunnable = this::initializeSettingValues;
    public int frontZoom = Integer.MIN_VALUE;
    /**
     * Reset to Integer.MIN_VALUE when a mode change resets the back zoom.
     */
    public int backZoom = Integer.MIN_VALUE;
    public Handler backgroundHandler = null;
    public HandlerThread backgroundThread = null;
    public final Camera camera;
    public final CameraTaskHandler settingNotifier;
    public AbstractCameraSettings settingsStore;
    /**
     * Always the settings store's own controller map; both are assigned together in the
     * constructor.
     */
    public EnumMap<SettingKey, SettingValue> settingsMap;
    public final DimController dimController;

    /**
     * Construction order matters. The override tables and refresh keys are filled first. The
     * background thread must exist before updateRunnable is posted. The settings store is chosen
     * from the window and intent state. The instance is published last, once every field is
     * assigned.
     */
    public CameraSettings(Camera camera) {
        TraceWrapper.traceBegin("Create CameraSettings");
        this.camera = camera;
        if (overrides.settingsMap.isEmpty()) {
            this.overrides.settingsMap.put(SettingKey.APV_INDICATOR, new SettingValueSupplier(this.overrides, 0));
            this.overrides.settingsMap.put(SettingKey.AUDIO_INPUT_LEVEL, new SettingValueSupplier(this.overrides, 22));
            this.overrides.settingsMap.put(SettingKey.BACK_BOKEH_EFFECT_TYPE, new SettingValueProvider(this.overrides, 4));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION, new SettingValueProvider(this.overrides, 15));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION, new SettingValueProvider(this.overrides, 26));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, new SettingValueReader(this.overrides, 8));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new SettingValueReader(this.overrides, 20));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new SettingGetter2(this.overrides, 2));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new SettingGetter2(this.overrides, 14));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, new SettingValueSupplier(this.overrides, 9));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_RATIO, new SettingValueSupplier(this.overrides, 11));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new SettingValueSupplier(this.overrides, 13));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, new SettingValueSupplier(this.overrides, 14));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new SettingValueSupplier(this.overrides, 15));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, new SettingValueSupplier(this.overrides, 16));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMERA_LENS_TYPE, new SettingValueSupplier(this.overrides, 17));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMERA_PICTURE_RATIO, new SettingValueSupplier(this.overrides, 18));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMERA_PICTURE_SIZE, new SettingValueSupplier(this.overrides, 19));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE, new SettingValueSupplier(this.overrides, 19));
            this.overrides.settingsMap.put(SettingKey.BACK_CAMERA_RESOLUTION, new SettingValueSupplier(this.overrides, 21));
            this.overrides.settingsMap.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, new SettingValueSupplier(this.overrides, 23));
            this.overrides.settingsMap.put(SettingKey.BACK_PHOTO_FILTER, new SettingValueSupplier(this.overrides, 24));
            this.overrides.settingsMap.put(SettingKey.BACK_PORTRAIT_FILTER, new SettingValueSupplier(this.overrides, 25));
            this.overrides.settingsMap.put(SettingKey.CAMCORDER_RATIO, new SettingValueSupplier(this.overrides, 26));
            this.overrides.settingsMap.put(SettingKey.CAMCORDER_RESOLUTION, new SettingValueSupplier(this.overrides, 27));
            this.overrides.settingsMap.put(SettingKey.CAMERA_LENS_TYPE, new SettingValueSupplier(this.overrides, 28));
            this.overrides.settingsMap.put(SettingKey.CAMERA_RESOLUTION, new SettingValueSupplier(this.overrides, 29));
            this.overrides.settingsMap.put(SettingKey.COLOR_TINT, new SettingValueProvider(this.overrides, 0));
            this.overrides.settingsMap.put(SettingKey.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE, new SettingValueProvider(this.overrides, 2));
            this.overrides.settingsMap.put(SettingKey.DUAL_PIP_STATE, new SettingValueProvider(this.overrides, 3));
            this.overrides.settingsMap.put(SettingKey.DUAL_PIP_TYPE, new SettingValueProvider(this.overrides, 5));
            this.overrides.settingsMap.put(SettingKey.EXPOSURE_METERING, new SettingValueProvider(this.overrides, 6));
            this.overrides.settingsMap.put(SettingKey.EXPOSURE_MONITOR, new SettingValueProvider(this.overrides, 7));
            this.overrides.settingsMap.put(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN, new SettingValueProvider(this.overrides, 8));
            this.overrides.settingsMap.put(SettingKey.EXPOSURE_VALUE, new SettingValueProvider(this.overrides, 9));
            // FACING's entry is built from the table's owning settings object rather than from the
            // table itself. requireNonNull makes construction fail at once if that owner is null.
            CameraSettings settings = this.overrides.settings;
            Objects.requireNonNull(settings);
            this.overrides.settingsMap.put(SettingKey.FACING, new WrappedValueSupplier(settings, 1));
            this.overrides.settingsMap.put(SettingKey.FLASH, new SettingValueProvider(this.overrides, 10));
            this.overrides.settingsMap.put(SettingKey.FOCUS_ENHANCER_MODE, new SettingValueProvider(this.overrides, 12));
            this.overrides.settingsMap.put(SettingKey.FOCUS_LENGTH, new SettingValueProvider(this.overrides, 13));
            this.overrides.settingsMap.put(SettingKey.FOCUS_TYPE, new SettingValueProvider(this.overrides, 14));
            this.overrides.settingsMap.put(SettingKey.FOOD_BLUR_EFFECT, new SettingValueProvider(this.overrides, 16));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION, new SettingValueProvider(this.overrides, 17));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, new SettingValueProvider(this.overrides, 18));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new SettingValueProvider(this.overrides, 19));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new SettingValueProvider(this.overrides, 20));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new SettingValueProvider(this.overrides, 21));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, new SettingValueProvider(this.overrides, 23));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_RATIO, new SettingValueProvider(this.overrides, 20));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new SettingValueProvider(this.overrides, 24));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, new SettingValueProvider(this.overrides, 25));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new SettingValueProvider(this.overrides, 27));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMERA_PICTURE_RATIO, new SettingValueProvider(this.overrides, 28));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMERA_PICTURE_SIZE, new SettingValueProvider(this.overrides, 29));
            this.overrides.settingsMap.put(SettingKey.FRONT_CAMERA_RESOLUTION, new SettingValueReader(this.overrides, 0));
            this.overrides.settingsMap.put(SettingKey.FRONT_CALNELIA_MOTION_SPEED, new SettingValueReader(this.overrides, 1));
            this.overrides.settingsMap.put(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO, new SettingValueReader(this.overrides, 2));
            this.overrides.settingsMap.put(SettingKey.FRONT_PHOTO_FILTER, new SettingValueReader(this.overrides, 4));
            this.overrides.settingsMap.put(SettingKey.FRONT_PORTRAIT_FILTER, new SettingValueReader(this.overrides, 5));
            this.overrides.settingsMap.put(SettingKey.HLG, new SettingValueReader(this.overrides, 6));
            // Only one of HDR10_PLUS and HDR10_RECORDING gets an override entry, chosen by the
            // HDR-videos feature flag. The pro-override table at its matching line follows the
            // same rule.
            this.overrides.settingsMap.put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING, new SettingValueReader(this.overrides, 7));
            this.overrides.settingsMap.put(SettingKey.CALNELIA_DURATION, new SettingValueReader(this.overrides, 9));
            this.overrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT, new SettingValueReader(this.overrides, 10));
            this.overrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO, new SettingValueReader(this.overrides, 11));
            this.overrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE, new SettingValueReader(this.overrides, 12));
            this.overrides.settingsMap.put(SettingKey.ISO, new SettingValueReader(this.overrides, 13));
            this.overrides.settingsMap.put(SettingKey.KEEP_CAMERA_MODE, new SettingValueReader(this.overrides, 15));
            this.overrides.settingsMap.put(SettingKey.KEEP_EXPOSURE_VALUE, new SettingValueReader(this.overrides, 16));
            this.overrides.settingsMap.put(SettingKey.KEEP_FILTERS, new SettingValueReader(this.overrides, 17));
            this.overrides.settingsMap.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, new SettingValueReader(this.overrides, 18));
            this.overrides.settingsMap.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION, new SettingValueReader(this.overrides, 19));
            this.overrides.settingsMap.put(SettingKey.KEEP_PORTRAIT_ZOOM, new SettingValueReader(this.overrides, 21));
            this.overrides.settingsMap.put(SettingKey.KEEP_SUPER_STEADY, new SettingValueReader(this.overrides, 22));
            this.overrides.settingsMap.put(SettingKey.KELVIN_VALUE, new SettingValueReader(this.overrides, 23));
            this.overrides.settingsMap.put(SettingKey.LOG_VIDEO, new SettingValueReader(this.overrides, 24));
            this.overrides.settingsMap.put(SettingKey.MANUAL_COLOR_TUNE, new SettingValueReader(this.overrides, 26));
            this.overrides.settingsMap.put(SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION, new SettingValueReader(this.overrides, 27));
            this.overrides.settingsMap.put(SettingKey.MIRROR_FROM_LOCK_SCREEN, new SettingValueReader(this.overrides, 28));
            this.overrides.settingsMap.put(SettingKey.MIRROR_FROM_QUICK_LAUNCH, new SettingValueReader(this.overrides, 29));
            this.overrides.settingsMap.put(SettingKey.MODE_CUSTOM_SETTING, new SettingGetter2(this.overrides, 0));
            this.overrides.settingsMap.put(SettingKey.MULTI_AF_MODE, new SettingGetter2(this.overrides, 1));
            this.overrides.settingsMap.put(SettingKey.MULTI_RECORDING_LENS_TYPE, new SettingGetter2(this.overrides, 3));
            this.overrides.settingsMap.put(SettingKey.MULTI_RECORDING_TYPE, new SettingGetter2(this.overrides, 4));
            this.overrides.settingsMap.put(SettingKey.PANORAMA_TYPE, new SettingGetter2(this.overrides, 5));
            this.overrides.settingsMap.put(SettingKey.PHOTO_FILTER, new SettingGetter2(this.overrides, 7));
            this.overrides.settingsMap.put(SettingKey.PICTURE_FORMAT, new SettingGetter2(this.overrides, 8));
            this.overrides.settingsMap.put(SettingKey.PORTRAIT_FILTER, new SettingGetter2(this.overrides, 9));
            this.overrides.settingsMap.put(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, new SettingGetter2(this.overrides, 10));
            this.overrides.settingsMap.put(SettingKey.PRO_DISPLAY_PLUS_MODE, new SettingGetter2(this.overrides, 11));
            this.overrides.settingsMap.put(SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE, new SettingGetter2(this.overrides, 12));
            this.overrides.settingsMap.put(SettingKey.RECORDING_360_BT_MIC, new SettingGetter2(this.overrides, 13));
            this.overrides.settingsMap.put(SettingKey.RECORDING_MOTION_SPEED, new SettingGetter2(this.overrides, 15));
            this.overrides.settingsMap.put(SettingKey.SHUTTER_SPEED, new SettingGetter2(this.overrides, 16));
            this.overrides.settingsMap.put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, new SettingValueSupplier(this.overrides, 1));
            this.overrides.settingsMap.put(SettingKey.SUGGEST_FRAMING, new SettingValueSupplier(this.overrides, 2));
            this.overrides.settingsMap.put(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, new SettingValueSupplier(this.overrides, 3));
            this.overrides.settingsMap.put(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, new SettingValueSupplier(this.overrides, 4));
            this.overrides.settingsMap.put(SettingKey.SUPER_VIDEO_STABILIZATION, new SettingValueSupplier(this.overrides, 5));
            this.overrides.settingsMap.put(SettingKey.TIMER, new SettingValueSupplier(this.overrides, 6));
            this.overrides.settingsMap.put(SettingKey.USE_CAMERA_PRESET, new SettingValueSupplier(this.overrides, 7));
            this.overrides.settingsMap.put(SettingKey.VIDEO_BEAUTY_LEVEL, new SettingValueSupplier(this.overrides, 8));
            this.overrides.settingsMap.put(SettingKey.VIDEO_BOKEH_EFFECT_TYPE, new SettingValueSupplier(this.overrides, 20));
            this.overrides.settingsMap.put(SettingKey.WHITE_BALANCE, new SettingValueProvider(this.overrides, 1));
            this.overrides.settingsMap.put(SettingKey.WATERMARK, new SettingValueProvider(this.overrides, 11));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_ALIGNMENT, new SettingValueProvider(this.overrides, 22));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_DATE, new SettingValueReader(this.overrides, 3));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_FONT, new SettingValueReader(this.overrides, 14));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_INDICATOR, new SettingValueReader(this.overrides, 25));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_MODEL_NAME, new SettingGetter2(this.overrides, 6));
            this.overrides.settingsMap.put(SettingKey.WATERMARK_TIME, new SettingGetter2(this.overrides, 17));
            this.overrides.settingsMap.put(SettingKey.ZOOM_VALUE, new SettingValueSupplier(this.overrides, 10));
            this.overrides.settingsMap.put(SettingKey.ZOOM_X3, new SettingValueSupplier(this.overrides, 12));
        }
        // Entries here are setters. setSettingValue sends writes for these keys through them
        // instead of through the store's own setters.
        if (this.proOverrides.settingsMap.isEmpty()) {
            this.proOverrides.settingsMap.put(SettingKey.APV, new SettingSetter2(this.proOverrides, 0));
            this.proOverrides.settingsMap.put(SettingKey.APV_HDR_INDICATOR, new SettingSetter2(this.proOverrides, 25));
            this.proOverrides.settingsMap.put(SettingKey.APV_LOG_INDICATOR, new SettingSetter(this.proOverrides, 4));
            this.proOverrides.settingsMap.put(SettingKey.AUDIO_INPUT_LEVEL, new SettingSetter(this.proOverrides, 14));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION, new InvalidKeySetter(16));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, new InvalidKeySetter(24));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_NORMAL_RESOLUTION, new InvalidKeySetter(25));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION, new SettingDispatcher(this.proOverrides, 20));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_NORMAL_RESOLUTION, new InvalidKeySetter(1));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new SettingSetter2(this.proOverrides, 14));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new InvalidKeySetter(2));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new SettingSetter2(this.proOverrides, 20));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, new InvalidKeySetter(3));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_RATIO, new InvalidKeySetter(4));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new SettingSetter2(this.proOverrides, 22));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new SettingSetter2(this.proOverrides, 23));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new InvalidKeySetter(5));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, new InvalidKeySetter(6));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMERA_LENS_TYPE, new SettingSetter2(this.proOverrides, 24));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMERA_PICTURE_RATIO, new InvalidKeySetter(7));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMERA_PICTURE_SIZE, new InvalidKeySetter(8));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE, new InvalidKeySetter(9));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CAMERA_RESOLUTION, new SettingSetter2(this.proOverrides, 26));
            this.proOverrides.settingsMap.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, new SettingSetter2(this.proOverrides, 28));
            this.proOverrides.settingsMap.put(SettingKey.BACK_PHOTO_FILTER, new SettingSetter2(this.proOverrides, 29));
            this.proOverrides.settingsMap.put(SettingKey.BACK_PORTRAIT_FILTER, new SettingSetter(this.proOverrides, 0));
            this.proOverrides.settingsMap.put(SettingKey.CAMCORDER_RATIO, new InvalidKeySetter(10));
            this.proOverrides.settingsMap.put(SettingKey.CAMCORDER_RESOLUTION, new SettingSetter(this.proOverrides, 1));
            this.proOverrides.settingsMap.put(SettingKey.CAMERA_LENS_TYPE, new SettingSetter(this.proOverrides, 2));
            this.proOverrides.settingsMap.put(SettingKey.CAMERA_RESOLUTION, new SettingSetter(this.proOverrides, 3));
            this.proOverrides.settingsMap.put(SettingKey.COLOR_TINT, new SettingSetter(this.proOverrides, 5));
            this.proOverrides.settingsMap.put(SettingKey.DUAL_PIP_STATE, new SettingSetter(this.proOverrides, 6));
            this.proOverrides.settingsMap.put(SettingKey.DUAL_PIP_TYPE, new SettingSetter(this.proOverrides, 7));
            this.proOverrides.settingsMap.put(SettingKey.EXPOSURE_METERING, new SettingSetter(this.proOverrides, 8));
            this.proOverrides.settingsMap.put(SettingKey.EXPOSURE_MONITOR, new SettingSetter(this.proOverrides, 9));
            this.proOverrides.settingsMap.put(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN, new SettingSetter(this.proOverrides, 10));
            this.proOverrides.settingsMap.put(SettingKey.EXPOSURE_VALUE, new SettingSetter(this.proOverrides, 11));
            this.proOverrides.settingsMap.put(SettingKey.FACING, new InvalidKeySetter(12));
            this.proOverrides.settingsMap.put(SettingKey.FLASH, new SettingSetter(this.proOverrides, 12));
            this.proOverrides.settingsMap.put(SettingKey.FOCUS_ENHANCER_MODE, new SettingSetter(this.proOverrides, 13));
            this.proOverrides.settingsMap.put(SettingKey.FOCUS_LENGTH, new SettingSetter(this.proOverrides, 15));
            this.proOverrides.settingsMap.put(SettingKey.FOCUS_MODE, new SettingSetter(this.proOverrides, 17));
            this.proOverrides.settingsMap.put(SettingKey.FOCUS_TYPE, new SettingSetter(this.proOverrides, 18));
            this.proOverrides.settingsMap.put(SettingKey.FOOD_BLUR_EFFECT, new SettingSetter(this.proOverrides, 19));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION, new SettingSetter(this.proOverrides, 20));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, new InvalidKeySetter(13));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new SettingSetter(this.proOverrides, 21));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new InvalidKeySetter(14));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new SettingSetter(this.proOverrides, 22));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, new InvalidKeySetter(15));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_PRO_NORMAL_RESOLUTION, new InvalidKeySetter(17));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_NORMAL_RESOLUTION, new InvalidKeySetter(18));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_RATIO, new InvalidKeySetter(19));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new SettingSetter(this.proOverrides, 24));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new SettingSetter(this.proOverrides, 25));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new InvalidKeySetter(20));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, new InvalidKeySetter(21));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMERA_PICTURE_RATIO, new InvalidKeySetter(22));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMERA_PICTURE_SIZE, new InvalidKeySetter(23));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CAMERA_RESOLUTION, new SettingSetter(this.proOverrides, 26));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_CALNELIA_MOTION_SPEED, new SettingSetter(this.proOverrides, 28));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO, new SettingSetter(this.proOverrides, 29));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_PHOTO_FILTER, new SettingDispatcher(this.proOverrides, 0));
            this.proOverrides.settingsMap.put(SettingKey.FRONT_PORTRAIT_FILTER, new SettingDispatcher(this.proOverrides, 1));
            this.proOverrides.settingsMap.put(SettingKey.HLG, new SettingDispatcher(this.proOverrides, 2));
            this.proOverrides.settingsMap.put(SettingKey.HLG_INDICATOR, new SettingDispatcher(this.proOverrides, 3));
            this.proOverrides.settingsMap.put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING, new SettingDispatcher(this.proOverrides, 4));
            this.proOverrides.settingsMap.put(SettingKey.HDR10_PLUS_INDICATOR, new SettingDispatcher(this.proOverrides, 5));
            this.proOverrides.settingsMap.put(SettingKey.CALNELIA_DURATION, new SettingDispatcher(this.proOverrides, 6));
            this.proOverrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT, new SettingDispatcher(this.proOverrides, 8));
            this.proOverrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO, new SettingDispatcher(this.proOverrides, 9));
            this.proOverrides.settingsMap.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE, new SettingDispatcher(this.proOverrides, 10));
            this.proOverrides.settingsMap.put(SettingKey.ISO, new SettingDispatcher(this.proOverrides, 11));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_CAMERA_MODE, new SettingDispatcher(this.proOverrides, 12));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_FILTERS, new SettingDispatcher(this.proOverrides, 13));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_EXPOSURE_VALUE, new SettingDispatcher(this.proOverrides, 14));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, new SettingDispatcher(this.proOverrides, 15));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION, new SettingDispatcher(this.proOverrides, 16));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_PORTRAIT_ZOOM, new SettingDispatcher(this.proOverrides, 18));
            this.proOverrides.settingsMap.put(SettingKey.KEEP_SUPER_STEADY, new SettingDispatcher(this.proOverrides, 19));
            this.proOverrides.settingsMap.put(SettingKey.KELVIN_VALUE, new SettingDispatcher(this.proOverrides, 21));
            this.proOverrides.settingsMap.put(SettingKey.LOG_VIDEO, new SettingDispatcher(this.proOverrides, 22));
            this.proOverrides.settingsMap.put(SettingKey.LOG_VIDEO_INDICATOR, new SettingDispatcher(this.proOverrides, 23));
            this.proOverrides.settingsMap.put(SettingKey.LOG_VIDEO_MODE, new SettingDispatcher(this.proOverrides, 24));
            this.proOverrides.settingsMap.put(SettingKey.LOG_PRO_VIDEO_INDICATOR, new SettingDispatcher(this.proOverrides, 23));
            this.proOverrides.settingsMap.put(SettingKey.MANUAL_COLOR_TUNE, new SettingDispatcher(this.proOverrides, 25));
            this.proOverrides.settingsMap.put(SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION, new SettingDispatcher(this.proOverrides, 26));
            this.proOverrides.settingsMap.put(SettingKey.MODE_CUSTOM_SETTING, new SettingDispatcher(this.proOverrides, 27));
            this.proOverrides.settingsMap.put(SettingKey.MULTI_AF_MODE, new SettingSetter2(this.proOverrides, 1));
            this.proOverrides.settingsMap.put(SettingKey.OPEN_GATE, new SettingSetter2(this.proOverrides, 2));
            this.proOverrides.settingsMap.put(SettingKey.OPEN_GATE_MODE, new SettingSetter2(this.proOverrides, 3));
            this.proOverrides.settingsMap.put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, new SettingSetter2(this.proOverrides, 4));
            this.proOverrides.settingsMap.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new SettingSetter2(this.proOverrides, 5));
            this.proOverrides.settingsMap.put(SettingKey.PHOTO_FILTER, new SettingSetter2(this.proOverrides, 6));
            this.proOverrides.settingsMap.put(SettingKey.PICTURE_FORMAT, new SettingSetter2(this.proOverrides, 7));
            this.proOverrides.settingsMap.put(SettingKey.PORTRAIT_FILTER, new SettingSetter2(this.proOverrides, 8));
            this.proOverrides.settingsMap.put(SettingKey.RECORDING_360_BT_MIC, new SettingSetter2(this.proOverrides, 9));
            this.proOverrides.settingsMap.put(SettingKey.RECORDING_360_BT_MIC_INDICATOR, new SettingSetter2(this.proOverrides, 11));
            this.proOverrides.settingsMap.put(SettingKey.RECORDING_MOTION_SPEED, new SettingSetter2(this.proOverrides, 12));
            this.proOverrides.settingsMap.put(SettingKey.SHUTTER_SPEED, new SettingSetter2(this.proOverrides, 13));
            this.proOverrides.settingsMap.put(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, new SettingSetter2(this.proOverrides, 21));
            this.proOverrides.settingsMap.put(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, new SettingSetter2(this.proOverrides, 27));
            this.proOverrides.settingsMap.put(SettingKey.SUPER_VIDEO_STABILIZATION, new InvalidKeySetter(11));
            this.proOverrides.settingsMap.put(SettingKey.TIMER, new SettingSetter(this.proOverrides, 16));
            this.proOverrides.settingsMap.put(SettingKey.VIDEO_BEAUTY_LEVEL, new SettingSetter(this.proOverrides, 23));
            this.proOverrides.settingsMap.put(SettingKey.VIDEO_BOKEH_EFFECT_TYPE, new SettingSetter(this.proOverrides, 27));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK, new SettingDispatcher(this.proOverrides, 7));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_ALIGNMENT, new SettingDispatcher(this.proOverrides, 17));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_DATE, new SettingDispatcher(this.proOverrides, 28));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_FONT, new SettingSetter2(this.proOverrides, 10));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_INDICATOR, new SettingSetter2(this.proOverrides, 15));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_MODEL_NAME, new SettingSetter2(this.proOverrides, 16));
            this.proOverrides.settingsMap.put(SettingKey.WATERMARK_TIME, new SettingSetter2(this.proOverrides, 17));
            this.proOverrides.settingsMap.put(SettingKey.WHITE_BALANCE, new SettingSetter2(this.proOverrides, 18));
            this.proOverrides.settingsMap.put(SettingKey.ZOOM_VALUE, new SettingSetter2(this.proOverrides, 19));
        }
        if (this.extraOverrides.settingsMap.size() == 0) {
            this.extraOverrides.settingsMap.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new SettingEntry(this.extraOverrides, 0));
            this.extraOverrides.settingsMap.put(SettingKey.HEVC, new SettingEntry(this.extraOverrides, 1));
            this.extraOverrides.settingsMap.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, new SettingEntry(this.extraOverrides, 2));
            this.extraOverrides.settingsMap.put(SettingKey.WATERMARK_DATE_AND_TIME, new SettingEntry(this.extraOverrides, 3));
            this.extraOverrides.settingsMap.put(SettingKey.WATERMARK_FONT, new SettingEntry(this.extraOverrides, 4));
            this.extraOverrides.settingsMap.put(SettingKey.WATERMARK_INDICATOR, new SettingEntry(this.extraOverrides, 5));
            this.extraOverrides.settingsMap.put(SettingKey.RECORDING_360_BT_MIC_INDICATOR, new SettingEntry(this.extraOverrides, 6));
            this.extraOverrides.settingsMap.put(SettingKey.HDR10_RECORDING_INDICATOR, new SettingEntry(this.extraOverrides, 7));
            this.extraOverrides.settingsMap.put(SettingKey.HDR10_PLUS_INDICATOR, new SettingEntry(this.extraOverrides, 8));
        }
        this.refreshKeys.add(SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE);
        this.refreshKeys.add(SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE);
        this.refreshKeys.add(SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
        this.refreshKeys.add(SettingKey.DETECTED_SCENE_EVENT);
        this.refreshKeys.add(SettingKey.DUAL_RECORDING_LENS_VIEW_RATIO);
        this.refreshKeys.add(SettingKey.PHOTO_NIGHT_CONDITION);
        this.refreshKeys.add(SettingKey.TOUCH_EXPOSURE_VALUE);
        // The looper is read only after start(), and the handler posted to at the end of the
        // constructor is created here.
        if (this.backgroundThread == null) {
            this.backgroundThread = new HandlerThread("CamSettingBackgroundHandlerThread");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
        this.settingNotifier = new CameraTaskHandler(camera, 9);
        this.settingsType = 0;
        // (A && !B) || B reduces to A || B: type 1 applies whenever the window is resizable or the
        // activity is in multi-window mode. The widget check (type 2, a nonzero appWidgetId extra)
        // is reached only when neither holds. Otherwise the type stays 0.
        if ((WindowModeUtil.isResizableWindow(camera) && !camera.isInMultiWindowMode()) || camera.isInMultiWindowMode()) {
            this.settingsType = 1;
        } else if (camera.getIntent().getIntExtra("appWidgetId", 0) != 0) {
            this.settingsType = 2;
        }
        this.settingsStore = createSettings(this.settingsType, this.settingNotifier);
        this.settingsMap = this.settingsStore.valueControllers;
        // The handler thread is already running, so updateRunnable may start before this
        // constructor returns. dimController is assigned only after this post, and the instance is
        // published only after that.
        this.backgroundHandler.post(this.updateRunnable);
        this.dimController = new DimController(camera, this);
        publishInstance(this);
        TraceWrapper.traceEnd();
    }

    /**
     * updateRunnable's work on the background thread: each value of the store takes its default
     * and the value it starts from (getSystemValue: the stored preference, else the default; the
     * default for a value kept only in memory), and the reads waiting on it
     * (SettingValue.waitInitialization) go on. A representative key stands for other keys and has
     * no value of its own.
     */
    public final void initializeSettingValues() {
        AbstractCameraSettings store = this.settingsStore;
        for (SettingValue value : store.valueControllers.values()) {
            SettingKey key = value.key;
            if (key.getType() != app.camera.settings.ProfileSource.REPRESENTATIVE) {
                value.defaultValue = store.getDefaultValue(key);
                value.value = key.getPreferenceKey() != null ? store.getSystemValue(key) : value.defaultValue;
            }
            value.initialized = true;
            value.initLatch.countDown();
        }
        Log.i("CameraSettings", "initializeSettingValues : " + store.valueControllers.size() + " values");
    }

    /**
     * A representative key stands for the facing- or mode-specific key behind it and has no value
     * or default of its own: reaching one directly is a fault of the caller.
     */
    public static void rejectDirectAccess(SettingKey key) {
        throw new UnsupportedOperationException("Can not access directly to Representative type - key : " + key);
    }

    /**
     * The id of the resolution with the most pixels among the given ones (the first of equals).
     */
    public static int findLargestResolution(Resolution[] resolutions) {
        Resolution largest = resolutions[0];
        for (Resolution resolution : resolutions) {
            if ((long) resolution.getWidth() * resolution.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                largest = resolution;
            }
        }
        return largest.getId();
    }

    /**
     * The front camera's default recording resolution as the feature store names it.
     */
    public static int getFrontRecordingResolution() {
        return Resolution.getId(FeatureChecker.getString(CameraKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    public static void publishInstance(CameraSettings settings) {
        instance = settings;
        Log.v("CameraSettings", "CameraSettings[Parcel] updated " + instance);
    }

    /**
     * When the mode is enabled for both facings, the paired id for the current facing is returned.
     * Otherwise the paired id is returned, or 0 when there is none (-1).
     */
    public final int getShootingModeForFacing() {
        if (ShootingModeUtil.isEnabledForId(this.shootingMode, true) && ShootingModeUtil.isEnabledForId(this.shootingMode, false)) {
            return ShootingModeUtil.getPairedModeId(this.shootingMode, getFacing() == 1);
        }
        if (ShootingModeUtil.getPairedModeId(this.shootingMode, getFacing() == 1) == -1) {
            return 0;
        }
        return ShootingModeUtil.getPairedModeId(this.shootingMode, getFacing() == 1);
    }

    /**
     * An override from the setting's controller takes precedence over the stored value.
     * Integer.MIN_VALUE means "no override", so a controller overridden to exactly
     * Integer.MIN_VALUE falls through to the store.
     */
    public final int getValue(SettingKey key) {
        if (this.getOverrideValue(key) != Integer.MIN_VALUE) {
            return this.getOverrideValue(key);
        }
        return this.settingsStore.getCurrentValue(key);
    }

    /**
     * The first key is read when the facing is 0, which getCameraFacing uses for back cameras; the
     * second key is read otherwise. selectByFacing below picks its supplier the same way.
     */
    public final int getValueForFacing(SettingKey front, SettingKey back) {
        return this.getValue(getFacing() == 0 ? front : back);
    }

    public final int selectByFacing(IntSupplier front, IntSupplier back) {
        return getFacing() == 0 ? front.getAsInt() : back.getAsInt();
    }

    public final boolean isAttachMode() {
        return this.getValue(SettingKey.ATTACH_MODE) == 1;
    }

    public final boolean isAttached() {
        return this.isAttachMode() || this.isAttachModeAlt();
    }

    public final boolean isAttachModeAlt() {
        return this.getValue(SettingKey.ATTACH_MODE) == 2;
    }

    public final boolean hasUnrestrictedMode() {
        return this.getValue(SettingKey.QR_SCANNER_MODE) != 1 && !this.settingsStore.isResizable();
    }

    /**
     * The checks run in order and only the first failing one is logged. Any nonzero ATTACH_MODE
     * blocks keeping the mode, which covers more values than isAttached (1 or 2).
     */
    public final boolean canKeepShootingMode() {
        if (this.getValue(SettingKey.ATTACH_MODE) != 0) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is attach mode.");
            return false;
        } else if (this.getValue(SettingKey.QR_SCANNER_MODE) == 1) {
            ComposeMath.appendAndLog(new StringBuilder("Keeping shooting mode is not supported because it is QR scanner mode. "), this.shootingMode, "CameraSettings");
            return false;
        } else if (this.getValue(SettingKey.MULTI_SCAN_MODE) == 1) {
            ComposeMath.appendAndLog(new StringBuilder("Keeping shooting mode is not supported because it is multi scan mode. "), this.shootingMode, "CameraSettings");
            return false;
        } else if (this.isWidgetCamera()) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is widget camera.");
            return false;
        } else {
            return true;
        }
    }

    public final boolean isKnoxMode() {
        return this.getValue(SettingKey.KNOX_MODE) == 1;
    }

    public final boolean isBackWideProLens() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && this.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 1;
    }

    public final boolean isVideoSettingOverridden() {
        return this.getValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) == 2;
    }

    public final boolean isElreLiaMode() {
        return this.getValue(SettingKey.MULTI_SCAN_MODE) == 1;
    }

    public final boolean isSecureCamera() {
        return this.getValue(SettingKey.SECURE_CAMERA) == 1;
    }

    /**
     * Returns false when the key has no controller. A preference-backed value is compared using
     * the stored preference, with the cached value as the fallback. For example, cached 3, default
     * 0 and no stored preference reads 3, so the result is true.
     */
    public final boolean isSettingChanged(SettingKey key) {
        if (this.settingsStore.valueControllers.get(key) != null) {
            SettingValue value = (SettingValue) this.settingsStore.valueControllers.get(key);
            Objects.requireNonNull(value);
            // Preference-backed values are compared against the stored preference rather than the cached value
            if (value.preferenceBacked ? (DeviceUtils.getInt(value.world.getApplicationContext(), value.key.getPreferenceKey(), value.value) != value.defaultValue) : value.value != value.defaultValue) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWidgetCamera() {
        return this.getValue(SettingKey.WIDGET_CAMERA_ID) != 0;
    }

    /**
     * Settings type 0 is the basic store, 1 is resizable and 2 is the widget store; any other
     * value throws. For the resizable store, multi-window mode starts at 0, and MULTI_WINDOW_MODE
     * gets its own reader and setter bound to that store.
     */
    public final AbstractCameraSettings createSettings(int settingsType, CameraTaskHandler settingNotifier) {
        Camera camera = this.camera;
        switch (settingsType) {
            case 0: {
                BasicCameraSettings normalCameraSettings = new BasicCameraSettings(camera, settingNotifier);
                Log.v("NormalCameraSettings", "NormalCameraSettings created");
                return normalCameraSettings;
            }
            case 1: {
                ResizableCameraSettings resizableSettings = new ResizableCameraSettings(camera, settingNotifier);
                resizableSettings.multiWindowMode = 0;
                Log.v("ResizableCameraSettings", "ResizableCameraSettings created");
                resizableSettings.valueReaders.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.FLOATING_CAMERA_BUTTON, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.FRONT_FLASH, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.SWIPE_SHUTTER_BUTTON_TO, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.MULTI_WINDOW_MODE, new ResizableValueGetter(resizableSettings));
                resizableSettings.valueReaders.put(SettingKey.QR_CODE_DETECTION, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.SCAN_TEXT, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.SCAN_DOCUMENTS, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.STEREO_PHOTO, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.STEREO_VIDEO, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.MOTION_PHOTO, new FallbackValueSupplier(12));
                // The six keys from here down get readers only in this list; no setters are added
                // for them.
                resizableSettings.valueReaders.put(SettingKey.LOG_VIDEO, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.OPEN_GATE, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.PREVIEW_LUT, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.BACK_PHOTO_FILTER, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.FRONT_PHOTO_FILTER, new FallbackValueSupplier(12));
                resizableSettings.valueReaders.put(SettingKey.BACK_PHOTO_WHITE_BALANCE, new FallbackValueSupplier(12));
                resizableSettings.valueSetters.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, new ResizableCameraSettingsSetter(4));
                resizableSettings.valueSetters.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, new ResizableCameraSettingsSetter(9));
                resizableSettings.valueSetters.put(SettingKey.FLOATING_CAMERA_BUTTON, new ResizableCameraSettingsSetter(10));
                resizableSettings.valueSetters.put(SettingKey.FRONT_FLASH, new ResizableCameraSettingsSetter(11));
                resizableSettings.valueSetters.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, new ResizableCameraSettingsSetter(12));
                resizableSettings.valueSetters.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, new ResizableCameraSettingsSetter(0));
                resizableSettings.valueSetters.put(SettingKey.SWIPE_SHUTTER_BUTTON_TO, new ResizableCameraSettingsSetter(1));
                resizableSettings.valueSetters.put(SettingKey.MULTI_WINDOW_MODE, new MultiWindowModeSetter(resizableSettings, 0));
                resizableSettings.valueSetters.put(SettingKey.QR_CODE_DETECTION, new ResizableCameraSettingsSetter(2));
                resizableSettings.valueSetters.put(SettingKey.SCAN_TEXT, new ResizableCameraSettingsSetter(3));
                resizableSettings.valueSetters.put(SettingKey.SCAN_DOCUMENTS, new ResizableCameraSettingsSetter(5));
                resizableSettings.valueSetters.put(SettingKey.STEREO_PHOTO, new ResizableCameraSettingsSetter(6));
                resizableSettings.valueSetters.put(SettingKey.STEREO_VIDEO, new ResizableCameraSettingsSetter(7));
                resizableSettings.valueSetters.put(SettingKey.MOTION_PHOTO, new ResizableCameraSettingsSetter(8));
                return resizableSettings;
            }
            case 2: {
                return new WidgetCameraSettings(camera, settingNotifier);
            }
            default: {
                throw new RuntimeException(ComposeMath.concatIntToString(settingsType, "Wrong CameraSettings id, Failed! : "));
            }
        }
    }

    /**
     * A listener already present is not added again.
     */
    public final void addCameraIdListener(FrameListener listener) {
        CopyOnWriteArrayList listeners = this.cameraIdListeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The listener list for a key is created on first use. The new listener is called right away
     * with the current effective value, taken from the owner's cameraSettings2, as both old and
     * new value so it starts in sync.
     */
    public final void addSettingListener(SettingKey key, RegionListener listener) {
        EnumMap listeners = (EnumMap) this.settingNotifier.state;
        CopyOnWriteArrayList list = (CopyOnWriteArrayList) listeners.get(key);
        if (list != null) {
            list.add(listener);
        } else {
            CopyOnWriteArrayList newList = new CopyOnWriteArrayList<>();
            newList.add(listener);
            listeners.put(key, newList);
        }
        int effectiveValue = ((Camera) this.settingNotifier.owner).cameraSettings2.getEffectiveValue(key);
        listener.onRegionChanged(effectiveValue, effectiveValue, key);
    }

    public final void addDimListener(SettingKey key, ItemSelectionListener listener) {
        this.dimController.registerListener(key, listener, false);
    }

    public final void addDimListenerAndRefresh(SettingKey key, ItemSelectionListener listener) {
        this.dimController.registerListener(key, listener, true);
    }

    /**
     * Ignores a listener already in the main list. Once ready, a new listener is called
     * immediately with the current mode and facing and isFaceChanged false. Before that, it is
     * queued in the pending list, without a duplicate check there.
     */
    public final void addShootingModeListener(ValueChangeListener listener) {
        if (!this.shootingModeListeners.contains(listener)) {
            this.shootingModeListeners.add(listener);
        }
        if (this.ready) {
            listener.onValueChanged(this.shootingMode, this.getFacing(), false);
            return;
        }
        this.pendingShootingModeListeners.add(listener);
    }

    /**
     * Only acts when the keep-high-resolution preference is not 1 and the intent is not
     * multi-scan. A stored high resolution is then replaced, in preferences only, by the
     * resolution of the same ratio with variant 0. The back key uses variant 1 when the last
     * non-high back size preference is 1 and medium resolution is supported.
     */
    public final void restoreResolutionSetting(SettingKey key) {
        Camera camera = this.camera;
        SettingKey keepHighKey = SettingKey.KEEP_HIGH_PICTURE_RESOLUTION;
        int keepHigh = DeviceUtils.getInt(camera.getApplicationContext(), keepHighKey.getPreferenceKey(), this.settingsStore.getDefaultValue(keepHighKey));
        if (keepHigh != 1 && !camera.getIntent().getBooleanExtra("is_multi_scan_mode", false)) {
            int resolution = DeviceUtils.getInt(camera.getApplicationContext(), key.getPreferenceKey(), this.settingsStore.getDefaultValue(key));
            if (DeviceUtils.isHighResolution(resolution)) {
                int restored;
                if (key.equals(SettingKey.BACK_CAMERA_RESOLUTION)) {
                    restored = DeviceUtils.getBackResolutionForRatio(DeviceUtils.getInt(camera.getApplicationContext(), "pref_key_last_back_camera_non_high_picture_size", 0) == 1 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ? 1 : 0, DeviceUtils.getResolutionRatio(resolution));
                } else {
                    restored = DeviceUtils.getResolutionForRatio(0, DeviceUtils.getResolutionRatio(resolution));
                }
                DeviceUtils.putInt(camera.getApplicationContext(), key.getPreferenceKey(), restored);
            }
        }
    }

    /**
     * Sets SENSOR_CROP for the given facing. It does nothing until a shooting mode is set or while
     * the video setting is overridden. It also does nothing when KEEP_FRONT_PHOTO_WIDE_ANGLE is on
     * and the current mode does not allow sensor crop for this facing.
     */
    public final void updateSensorCrop(int facing) {
        if (this.shootingMode != Integer.MIN_VALUE && !isVideoSettingOverridden()) {
            SettingKey keepWideKey = SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE;
            if (this.getEffectiveValue(keepWideKey) == 0 || this.camera.shootingModeManager.currentMode.isSensorCropAllowed(facing)) {
                SettingKey sensorCrop = SettingKey.SENSOR_CROP;
                int value;
                // On facing 1, the value is 0 when the front resolution is high, or when
                // wide-angle keeping is on and the mode is 0, 3 or 30. Every other case, including
                // facing 0, gets the store default.
                if (facing == 1) {
                    if (!DeviceUtils.isHighResolution(this.getEffectiveValue(SettingKey.FRONT_CAMERA_RESOLUTION))) {
                        if (this.getEffectiveValue(keepWideKey) != 1) {
                            value = this.settingsStore.getDefaultValue(sensorCrop);
                        } else {
                            int mode = this.shootingMode;
                            if (mode != 0 && mode != 3 && mode != 30) {
                                value = this.settingsStore.getDefaultValue(sensorCrop);
                            } else {
                                value = 0;
                            }
                        }
                    } else {
                        value = 0;
                    }
                } else {
                    value = this.settingsStore.getDefaultValue(sensorCrop);
                }
                this.applyValue(sensorCrop, value);
            }
        }
    }

    /**
     * The default is always applied. A change is reported through ZOOM_VALUE's controller
     * regardless of the key; in this class it is called only for the back and front zoom keys. The
     * old value is taken through getValue, so an active override is reported as the old value.
     */
    public final void resetToDefault(SettingKey key) {
        int value = this.getValue(key);
        int defaultVal = this.settingsStore.getDefaultValue(key);
        this.applyValue(key, defaultVal);
        if (value != defaultVal) {
            SettingValue zoom = (SettingValue) this.settingsMap.get(SettingKey.ZOOM_VALUE);
            Objects.requireNonNull(zoom);
            zoom.notifyChanged(value, defaultVal);
        }
    }

    /**
     * Keys with a pro-override entry are written through that entry; all others are written
     * through the store's setter via applyValue. applyPreset and clearPreset use this path for
     * USE_CAMERA_PRESET.
     */
    public final void setSettingValue(SettingKey key, int value) {
        ResolutionSettings proOverrides = this.proOverrides;
        if (proOverrides.settingsMap.containsKey(key)) {
            ((IntSetter) proOverrides.settingsMap.get(key)).set(value);
            return;
        }
        this.applyValue(key, value);
    }

    /**
     * Loads a preset by id and applies its values. If loading fails, only the failure listeners
     * are told, and nothing else changes. On success, the preset, the USE_CAMERA_PRESET flag and
     * the persisted id are set before listeners hear onPresetApplied. The individual values are
     * written only after that, so a listener reading values during the callback sees the earlier
     * ones.
     */
    public final void applyPreset(String presetId) {
        Log.i("CameraSettings", "applyPreset");
        Camera camera = this.camera;
        CameraLensInfo loaded = CameraPresetHelper.loadPreset(camera, presetId);
        CopyOnWriteArrayList presetListeners = this.presetListeners;
        if (loaded == null) {
            Log.e("CameraSettings", "applyPreset : Failed to load preset with ID: " + presetId);
            Log.i("CameraSettings", "notifyCameraPresetApplyingFailed : " + presetId);
            for (StatusListener listener : (CopyOnWriteArrayList<StatusListener>) presetListeners) {
                listener.onReady();
            }
            return;
        }
        this.preset = loaded;
        this.setSettingValue(SettingKey.USE_CAMERA_PRESET, 1);
        DeviceUtils.putString(camera.getApplicationContext(), "applied_preset_id", presetId);
        Log.i("CameraSettings", "notifyCameraPresetApplied : " + this.preset + "[" + (String) this.preset.extras.entrySet().stream().map(new MappingFunction(0)).collect(Collectors.joining(", ")) + "]");
        for (StatusListener listener : (CopyOnWriteArrayList<StatusListener>) presetListeners) {
            listener.onError(presetId);
        }
        // The preset is read again because a listener above may have called clearPreset, which
        // sets it to null.
        CameraLensInfo applied = this.preset;
        if (applied == null) {
            Log.w("CameraSettings", "applyPresetAllSettings : loaded preset is null");
            return;
        }
        LinkedHashMap extras = applied.extras;
        HashMap presetMap = new HashMap<>();
        extras.forEach(new com.samsung.android.sdk.routines.v3.data.a_2(presetMap, 2));
        // Every key listed for the last-used pro lens type goes through SettingConsumer before any
        // preset value is written.
        int proLensType = this.getEffectiveValue(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE);
        ((ArrayList) CameraPresetHelper.proLensKeys.get(proLensType)).forEach(new SettingConsumer(this, 2));
        this.applyPresetValue(presetMap, SettingKey.PRESET_ISO);
        this.applyPresetValue(presetMap, SettingKey.PRESET_SHUTTER_SPEED);
        this.applyPresetValue(presetMap, SettingKey.PRESET_EXPOSURE_VALUE);
        SettingKey focusType = SettingKey.PRESET_FOCUS_TYPE;
        this.applyPresetValue(presetMap, focusType);
        Optional.ofNullable((Integer) presetMap.get(focusType))
                .filter(new TypeCheckPredicate(4))
                .ifPresent(new PresetConsumer(this, presetMap, 1));
        SettingKey whiteBalance = SettingKey.PRESET_WHITE_BALANCE;
        this.applyPresetValue(presetMap, whiteBalance);
        Optional.ofNullable((Integer) presetMap.get(whiteBalance))
                .filter(new TypeCheckPredicate(5))
                .ifPresent(new PresetConsumer(this, presetMap, 0));
    }

    /**
     * facingChanged is computed before this.facing is updated, so it compares against the previous
     * facing, or against the FACING setting if no facing was set yet. The FACING setting is
     * written only when the shooting mode can be kept. Camera-id listeners are notified only when
     * the device id differs from the stored CAMERA_ID.
     */
    public final void setCameraId(CameraId cameraId) {
        Log.i("CameraSettings", "setCameraId : " + cameraId);
        int newFacing = this.getCameraFacing(cameraId);
        boolean facingChanged = this.getFacing() != newFacing;
        if (this.facing != newFacing) {
            this.facing = newFacing;
            if (this.canKeepShootingMode()) {
                this.applyValue(SettingKey.FACING, this.facing);
            }
        }
        SettingKey cameraIdKey = SettingKey.CAMERA_ID;
        if (this.getValue(cameraIdKey) != cameraId.getDeviceId()) {
            this.applyValue(cameraIdKey, cameraId.getDeviceId());
            int facing = this.facing;
            Log.i("CameraSettings", "notifyCameraIdChanged : cameraId=" + cameraId + ", facing=" + facing);
            for (FrameListener listener : (CopyOnWriteArrayList<FrameListener>) this.cameraIdListeners) {
                listener.onFrameAvailable(cameraId, facing, facingChanged);
            }
        }
    }

    /**
     * A key missing from the preset map is written with its store default. The callback is posted
     * with the value read back through getValue as the first argument and the written value as the
     * second; these differ when a controller override is active.
     */
    public final void applyPresetValue(HashMap map, SettingKey key) {
        int value = (Integer) Optional.ofNullable((Integer) map.get(key))
                .orElse(this.settingsStore.getDefaultValue(key));
        this.applyValue(key, value);
        this.settingNotifier.postCallback(this.getValue(key), value, key);
    }

    /**
     * Keeps settings tied to companion apps consistent with what is installed. If customizable
     * settings were modified but the assistant package is gone, they are reset. If the package is
     * present, the keys listed for its stored version are refreshed; the version defaults to ""
     * when it was never stored. Every refreshed key must have a controller, or requireNonNull
     * throws.
     */
    public final void checkLinkedSettings(Context context) {
        if (DeviceUtils.getBoolean(context, "pref_customizable_setting_modified", false)) {
            if (!PackageUtil.isPackageInstalled(context, "com.samsung.android.app.cameraassistant")) {
                Log.i("CameraSettings", "removeCustomizableSettings");
                CameraSettingsManager.resetCustomizableSettings(context);
            } else {
                String version = DeviceUtils.getString(context, "pref_camera_assistant_version", "");
                for (SettingKey key : (List<SettingKey>) CameraSettingsManager.getSettingsForVersion(version)) {
                    SettingValue value = (SettingValue) this.settingsMap.get(key);
                    Objects.requireNonNull(value);
                    value.correctSavedValue();
                }
            }
        }
        // The stereo keys, which include BACK_FLASH, are refreshed whenever the assistant package
        // is installed, whether or not the customizable settings were modified.
        if (PackageUtil.isPackageInstalled(context, "com.samsung.android.app.cameraassistant")) {
            for (SettingKey key : (Iterable<SettingKey>) this.stereoKeys) {
                SettingValue value = (SettingValue) this.settingsMap.get(key);
                Objects.requireNonNull(value);
                value.correctSavedValue();
            }
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            SettingKey guideKey = SettingKey.COMPOSITION_GUIDE;
            String prefKey = guideKey.getPreferenceKey();
            // The default of Integer.MIN_VALUE means an unset guide preference is left untouched.
            // Only a stored 1 is turned off, and only when the visual agent is installed but
            // disabled.
            if (DeviceUtils.getInt(context, prefKey, Integer.MIN_VALUE) == 1 && EllaZaHelper.isEllaZaInstalledButDisabled(context)) {
                Log.i("CameraSettings", "checkEllaZaLinkedSettings : Visual Agent Service is disabled, turn off " + guideKey);
                DeviceUtils.putInt(context, prefKey, 0);
                SettingValue guide = (SettingValue) this.settingsMap.get(guideKey);
                Objects.requireNonNull(guide);
                guide.correctSavedValue();
            }
        }
        SettingKey zoomX3Key = SettingKey.ZOOM_X3;
        SettingValue zoomX3 = (SettingValue) this.settingsMap.get(zoomX3Key);
        Objects.requireNonNull(zoomX3);
        // Runs only when ZOOM_X3's controller is overridden and the effective value is not 1. Lens
        // type 7 on the bokeh or video back lens is then reset to default.
        if (!zoomX3.listeners.isEmpty() && this.getEffectiveValue(zoomX3Key) != 1) {
            SettingKey bokehLensType = SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE;
            if (this.getValue(bokehLensType) == 7) {
                this.applyValue(bokehLensType, this.settingsStore.getDefaultValue(bokehLensType));
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                    SettingKey portraitZoom = SettingKey.BACK_PORTRAIT_ZOOM_VALUE;
                    this.applyValue(portraitZoom, this.settingsStore.getDefaultValue(portraitZoom));
                }
            }
            SettingKey videoLensType = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
            if (this.getValue(videoLensType) == 7) {
                int modeCustom = this.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
                // getCameraId throws while CAMERA_ID is unset. The && chain reaches it only when
                // the custom-mode override is 1 or 11 and the facing is 0.
                boolean resetBackZoom = (modeCustom == 1 || modeCustom == 11) && this.getFacing() == 0 && !CameraId.isMultiCameraId(this.getCameraId());
                this.applyValue(videoLensType, this.settingsStore.getDefaultValue(videoLensType));
                if (resetBackZoom) {
                    SettingKey backZoom = SettingKey.BACK_ZOOM_VALUE;
                    this.applyValue(backZoom, this.settingsStore.getDefaultValue(backZoom));
                }
            }
        }
    }

    /**
     * The key must be in keepKeyMap, and every linked key must have a controller, or
     * requireNonNull throws. When active, each linked value is marked preference-backed and its
     * cached value is persisted, unless that value is still Integer.MIN_VALUE. When inactive, the
     * flag is cleared and the preference removed. isSettingChanged reads whichever source this
     * flag selects.
     */
    public final void setLinkedKeysActive(SettingKey key, boolean active) {
        List linkedKeys = (List) ProKeyTables.keepKeyMap.get(key);
        Objects.requireNonNull(linkedKeys);
        for (SettingKey linkedKey : (List<SettingKey>) linkedKeys) {
            SettingValue item = (SettingValue) this.settingsMap.get(linkedKey);
            Objects.requireNonNull(item);
            SettingKey itemKey = item.key;
            ContextProvider context = item.world;
            item.preferenceBacked = active;
            if (active) {
                if (item.value != Integer.MIN_VALUE) {
                    DeviceUtils.putInt(context.getApplicationContext(), itemKey.getPreferenceKey(), item.value);
                }
                continue;
            }
            DeviceUtils.remove(context.getApplicationContext(), itemKey.getPreferenceKey());
        }
    }

    /**
     * Clears the active preset. USE_CAMERA_PRESET is turned off first. When keepCurrentValues is
     * true, the preset's values are first passed to DispatchConsumer, and the cleared listeners
     * are not notified. The persisted preset id is removed and the preset dropped even when no
     * preset was set.
     */
    public final void clearPreset(boolean keepCurrentValues) {
        androidx.room.coroutines.b.D("clearPreset : keepCurrentValues=", "CameraSettings", keepCurrentValues);
        this.setSettingValue(SettingKey.USE_CAMERA_PRESET, 0);
        CameraLensInfo preset = this.preset;
        Camera camera = this.camera;
        if (preset != null) {
            LinkedHashMap extras = preset.extras;
            HashMap presetMap = new HashMap<>();
            extras.forEach(new com.samsung.android.sdk.routines.v3.data.a_2(presetMap, 1));
            if (keepCurrentValues) {
                presetMap.forEach(new DispatchConsumer(this, 27));
            }
            presetMap.keySet().forEach(new SettingConsumer(this, 0));
            if (!keepCurrentValues) {
                Log.i("CameraSettings", "notifyCameraPresetCleared");
                for (StatusListener listener : (CopyOnWriteArrayList<StatusListener>) this.presetListeners) {
                    listener.onStopped();
                }
            }
            LinkedHashMap extras1 = this.preset.extras;
            ArrayList settingKeys = new ArrayList<>();
            HashMap map = new HashMap<>();
            extras1.forEach(new com.samsung.android.sdk.routines.v3.data.a_2(map, 1));
            // Collects the per-lens keys the preset mapped. Focus length is added only when the
            // stored focus-type preference is nonzero. Kelvin and tint are added only when the
            // stored white-balance preference is nonzero and the map holds them. The collected
            // keys are then filtered and handed to SettingConsumer.
            if (map.containsKey(SettingKey.PRESET_ISO)) {
                settingKeys.add((SettingKey) map.get(SettingKey.PRESET_ISO));
            }
            if (map.containsKey(SettingKey.PRESET_SHUTTER_SPEED)) {
                settingKeys.add((SettingKey) map.get(SettingKey.PRESET_SHUTTER_SPEED));
            }
            if (map.containsKey(SettingKey.PRESET_EXPOSURE_VALUE)) {
                settingKeys.add((SettingKey) map.get(SettingKey.PRESET_EXPOSURE_VALUE));
            }
            if (map.containsKey(SettingKey.PRESET_FOCUS_TYPE)) {
                settingKeys.add((SettingKey) map.get(SettingKey.PRESET_FOCUS_TYPE));
                // ExecutorHolder.instance is assigned only while it is still null; the
                // white-balance branch below does the same, so whichever runs first sets it.
                if (ExecutorHolder.instance == null) {
                    ExecutorHolder holder = new ExecutorHolder();
                    SettingKey wideWhiteBalance;
                    new ArrayList<>()
                            .add(new LensKeySetGroup(new LensKeySet[]{new LensKeySet(R.string.ultra_wide_lens, SettingKey.BACK_WIDE_PHOTO_ISO,
                            SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE, wideWhiteBalance = SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.wide_angle_lens, SettingKey.BACK_NORMAL_PHOTO_ISO,
                            SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, wideWhiteBalance),
                            new LensKeySet(R.string.tele_lens, SettingKey.BACK_TELE_PHOTO_ISO,
                            SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE, SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.second_tele_lens, SettingKey.BACK_SECOND_TELE_PHOTO_ISO,
                            SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.directors_view_front_camera, SettingKey.FRONT_NORMAL_PHOTO_ISO,
                            SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH,
                            SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE, SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE)}));
                    ExecutorHolder.instance = holder;
                }
                SettingKey mapItem = (SettingKey) map.get(SettingKey.PRESET_FOCUS_TYPE);
                if (DeviceUtils.getInt(camera, mapItem.getPreferenceKey(), this.settingsStore.getDefaultValue(mapItem)) != 0) {
                    settingKeys.add((SettingKey) map.get(SettingKey.PRESET_FOCUS_LENGTH));
                }
            }
            if (map.containsKey(SettingKey.PRESET_WHITE_BALANCE)) {
                settingKeys.add((SettingKey) map.get(SettingKey.PRESET_WHITE_BALANCE));
                if (ExecutorHolder.instance == null) {
                    ExecutorHolder holder = new ExecutorHolder();
                    SettingKey wideWhiteBalance;
                    new ArrayList<>()
                            .add(new LensKeySetGroup(new LensKeySet[]{new LensKeySet(R.string.ultra_wide_lens, SettingKey.BACK_WIDE_PHOTO_ISO,
                            SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE, wideWhiteBalance = SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.wide_angle_lens, SettingKey.BACK_NORMAL_PHOTO_ISO,
                            SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, wideWhiteBalance),
                            new LensKeySet(R.string.tele_lens, SettingKey.BACK_TELE_PHOTO_ISO,
                            SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE, SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.second_tele_lens, SettingKey.BACK_SECOND_TELE_PHOTO_ISO,
                            SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH,
                            SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE),
                            new LensKeySet(R.string.directors_view_front_camera, SettingKey.FRONT_NORMAL_PHOTO_ISO,
                            SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH,
                            SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE, SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE)}));
                    ExecutorHolder.instance = holder;
                }
                SettingKey mapItem = (SettingKey) map.get(SettingKey.PRESET_WHITE_BALANCE);
                if (DeviceUtils.getInt(camera, mapItem.getPreferenceKey(), this.settingsStore.getDefaultValue(mapItem)) != 0) {
                    if (map.containsKey(SettingKey.PRESET_KELVIN_VALUE)) {
                        settingKeys.add((SettingKey) map.get(SettingKey.PRESET_KELVIN_VALUE));
                    }
                    if (map.containsKey(SettingKey.PRESET_COLOR_TINT)) {
                        settingKeys.add((SettingKey) map.get(SettingKey.PRESET_COLOR_TINT));
                    }
                }
            }
            settingKeys.stream()
                    .filter(new TypeCheckPredicate(3))
                    .forEach(new SettingConsumer(this, 1));
        }
        DeviceUtils.remove(camera.getApplicationContext(), "applied_preset_id");
        this.preset = null;
    }

    /**
     * Applies a shooting-mode change and tells listeners about it. The work inside the first block
     * runs only when the mode differs from the stored one or isFaceChanged is true. The
     * pending-listener drain and setting ready to true run on every call, so repeating the current
     * mode still flushes listeners queued before the first mode was set.
     */
    public final void setShootingMode(int shootingMode, boolean isFaceChanged) {
        if (this.shootingMode != shootingMode || isFaceChanged) {
            Log.i("CameraSettings", "setShootingMode : " + shootingMode + ", " + isFaceChanged);
            // On the first call only, the dim controller gets the setting controllers and is
            // registered once as an observer and as a shooting-mode listener. Because ready is
            // still false here, addShootingModeListener puts it in both the main list and the
            // pending list, and it is called once through the main list below.
            if (!this.ready) {
                // First mode change: hand the setting controllers to the dim controller and register it
                DimController ctrl = this.dimController;
                EnumMap map = ctrl.settingMap = this.settingsMap;
                ctrl.dimTable.settingValueMap = map;
                CameraSettings owner = ctrl.settingStore;
                CopyOnWriteArrayList observers = (CopyOnWriteArrayList) owner.settingNotifier.target;
                if (!observers.contains(ctrl)) {
                    observers.add(ctrl);
                }
                owner.addShootingModeListener(ctrl);
            }
            // getFacing still returns the facing from before the flip, so on a face change it is
            // inverted to the facing that is being switched to. For example, getFacing() 0 with
            // isFaceChanged becomes 1. Sensor crop, zoom resets and all listeners below receive
            // this inverted value.
            int facing = this.getFacing();
            if (isFaceChanged) {
                facing = facing == 0 ? 1 : 0;
            }
            // The new mode is stored before canKeepShootingMode runs, because that check logs
            // this.shootingMode and later steps (updateSensorCrop, the preset check) read the
            // field rather than the parameter.
            this.shootingMode = shootingMode;
            if (!this.canKeepShootingMode()) {
                Log.i("CameraSettings", "setInitialShootingMode : Returned because keeping shooting mode is not supported");
            } else {
                // Mode 35 is persisted as 0; every other mode is persisted unchanged.
                // getKeptShootingMode reads this preference back.
                int mode = this.shootingMode == 35 ? 0 : this.shootingMode;
                DeviceUtils.putInt(this.camera.getApplicationContext(), "pref_key_keep_shooting_mode_r_os", mode);
            }
            ResolutionSettings overrides = this.overrides;
            Camera camera = this.camera;
            // Every reset below is skipped in two cases: the video setting is overridden while
            // QUICK_TAKE_RECORDING_STATUS is 0, or the face is flipping while
            // DUAL_RECORDING_IN_VIDEO_MODE is nonzero. Listener notification still happens in both
            // cases.
            boolean quickTakeFinished = this.isVideoSettingOverridden() && this.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 0;
            boolean dualRecordFinished = isFaceChanged && this.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0;
            if (!quickTakeFinished && !dualRecordFinished) {
                for (SettingKey refreshKey : (ArrayList<SettingKey>) this.refreshKeys) {
                    this.applyValue(refreshKey, this.settingsStore.getDefaultValue(refreshKey));
                }
                this.updateSensorCrop(facing);
                SettingKey bokehLensType = SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE;
                // A bokeh lens type of 7 is treated as improper when the effective ZOOM_X3 is not
                // 1, or when the override table's resolution value is high or medium. In that
                // case, or when KEEP_PORTRAIT_ZOOM is 0, the lens type and the portrait zoom are
                // reset together so they stay consistent.
                boolean improperZoom = this.getValue(bokehLensType) == 7 && (this.getEffectiveValue(SettingKey.ZOOM_X3) != 1 || DeviceUtils.isHighResolution(overrides.getBackCameraResolution()) || DeviceUtils.isMediumResolution(overrides.getBackCameraResolution()));
                if (this.getEffectiveValue(SettingKey.KEEP_PORTRAIT_ZOOM) == 0 || improperZoom) {
                    this.applyValue(bokehLensType, this.settingsStore.getDefaultValue(bokehLensType));
                    SettingKey portraitZoom = SettingKey.BACK_PORTRAIT_ZOOM_VALUE;
                    this.applyValue(portraitZoom, this.settingsStore.getDefaultValue(portraitZoom));
                }
                // Zoom and lens-type resets are held back while the camera is recording or
                // switching, so a running capture keeps its zoom and lens. The preset check inside
                // this block is held back as well.
                if (!camera.isRecordingOrSwitching()) {
                    if (facing == 0) {
                        this.resetToDefault(SettingKey.BACK_ZOOM_VALUE);
                        this.backZoom = Integer.MIN_VALUE;
                    } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM) ? !this.isVideoSettingOverridden() : !isFaceChanged && camera.shootingModeManager.currentMode.getModeType(1) == ShootingMode2.VIDEO) {
                        this.resetToDefault(SettingKey.FRONT_ZOOM_VALUE);
                    }
                    SettingKey lensKey = SettingKey.MULTI_RECORDING_LENS_TYPE;
                    this.applyValue(lensKey, this.settingsStore.getDefaultValue(lensKey));
                    lensKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                    this.applyValue(lensKey, this.settingsStore.getDefaultValue(lensKey));
                    lensKey = SettingKey.SUPER_STEADY_ZOOM_TYPE;
                    this.applyValue(lensKey, this.settingsStore.getDefaultValue(lensKey));
                    lensKey = SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE;
                    this.applyValue(lensKey, this.settingsStore.getDefaultValue(lensKey));
                    // A preset survives a mode change only in a pro mode whose index matches the
                    // preset's cameraIndex: 1 for mode 36, 0 for any other pro mode. This matches
                    // the back-camera values returned by getPresetLensIndex. A nonzero preset lens
                    // type is then reapplied as the pro lens index. Any mismatch, or a mode that
                    // is not pro, clears the preset and notifies listeners.
                    if (this.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                        int isProVideo = this.shootingMode == 36 ? 1 : 0;
                        if (camera.shootingModeManager.currentMode.isProMode()) {
                            CameraLensInfo preset = this.preset;
                            if (preset.cameraIndex == isProVideo) {
                                int lensType = preset.lensType;
                                if (lensType != 0) {
                                    this.applyValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, CameraPresetHelper.toLensIndex(lensType));
                                }
                            } else {
                                this.clearPreset(false);
                            }
                        } else {
                            this.clearPreset(false);
                        }
                    }
                }
            }
            // Only modes 0 through 47 are announced to the main list. For a mode outside that
            // range, no main listener is called, yet the pending list is still cleared below, so
            // queued listeners get no call for that mode.
            synchronized (this) {
                if (shootingMode >= 0 && shootingMode <= 47) {
                    Log.i("CameraSettings", "handleShootingModeNotifications : " + shootingMode + ", " + facing);
                    for (ValueChangeListener listener : (CopyOnWriteArrayList<ValueChangeListener>) this.shootingModeListeners) {
                        listener.onValueChanged(shootingMode, facing, isFaceChanged);
                    }
                }
            }
            // Pending listeners are also in the main list (addShootingModeListener adds to both),
            // so they were already notified above. Clearing here keeps them from being called a
            // second time by the drain that follows.
            this.pendingShootingModeListeners.clear();
        }
        // This drain is reached with a non-empty list only when the block above did not run, that
        // is, when the mode and facing are unchanged. Queued listeners then receive the requested
        // mode and the adjusted facing.
        if (this.pendingShootingModeListeners.size() > 0) {
            int facing = this.getFacing();
            if (isFaceChanged) {
                facing = facing == 0 ? 1 : 0;
            }
            for (ValueChangeListener listener : (CopyOnWriteArrayList<ValueChangeListener>) this.pendingShootingModeListeners) {
                listener.onValueChanged(shootingMode, facing, isFaceChanged);
            }
            this.pendingShootingModeListeners.clear();
        }
        // ready is set last, so listeners added during the callbacks above are still queued rather
        // than called immediately.
        this.ready = true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A key present in the override table is answered only by its getter; getValue is never
     * consulted for it, whatever the getter returns. Other keys go through getValue, which means
     * controller override first, then the store.
     */
    public final int getEffectiveValue(SettingKey key) {
        return this.overrides.settingsMap.containsKey(key)
                ? ((ValueSupplier) this.overrides.settingsMap.get(key)).get()
                : this.getValue(key);
    }

    /** The value in force, as getEffectiveValue gives it; the form most callers read it by. */
    public final int get(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getInt(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getSettingValue(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final void set(SettingKey key, int value) {
        setSettingValue(key, value);
    }

    public final void addSettingChangedListener(SettingKey key, RegionListener listener) {
        addSettingListener(key, listener);
    }

    public final void removeSettingChangedListener(SettingKey key, RegionListener listener) {
        removeSettingListener(key, listener);
    }

    /**
     * Writes straight to the store's setter and skips the pro-override table. A key without a
     * store setter throws NullPointerException.
     */
    public final void applyValue(SettingKey key, int value) {
        IntSetter setter = (IntSetter) this.settingsStore.valueSetters.get(key);
        Objects.requireNonNull(setter);
        setter.set(value);
    }

    /**
     * With USB storage available, the four open-gate resolution keys switch to their
     * external-storage variants. All other keys, and all keys without USB storage, are returned
     * unchanged.
     */
    public final SettingKey getStorageVariantKey(SettingKey key) {
        if (!this.camera.isUsbStorageAvailable()) {
            return key;
        }
        switch (key) {
            case BACK_CAMCORDER_OPEN_GATE_RESOLUTION -> {
                return SettingKey.BACK_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case FRONT_CAMCORDER_OPEN_GATE_RESOLUTION -> {
                return SettingKey.FRONT_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION -> {
                return SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION -> {
                return SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
        }
        return key;
    }

    public final void removeCameraIdListener(FrameListener listener) {
        this.cameraIdListeners.remove(listener);
    }

    /**
     * getCameraFacing throws for an unknown id before the switch is reached.
     */
    public final int getCamcorderResolution(CameraId cameraId) {
        switch (this.getCameraFacing(cameraId)) {
            case 0: {
                return this.getEffectiveValue(SettingKey.BACK_CAMCORDER_RESOLUTION);
            }
            case 1: {
                return this.getEffectiveValue(SettingKey.FRONT_CAMCORDER_RESOLUTION);
            }
        }
        Log.e("CameraSettings", "getCamcorderResolution : invalid cameraId - " + cameraId);
        throw new IllegalArgumentException();
    }

    /**
     * A key that never had listeners is logged and ignored. An emptied list stays in the map.
     */
    public final void removeSettingListener(SettingKey key, RegionListener listener) {
        CopyOnWriteArrayList list = (CopyOnWriteArrayList) ((EnumMap) this.settingNotifier.state).get(key);
        if (list == null) {
            Log.w("SettingNotifier", "Could not find listener. return.");
            return;
        }
        list.remove(listener);
    }

    /**
     * Falls back to the FACING setting until setCameraId stores a facing.
     */
    public final int getFacing() {
        return this.facing != Integer.MIN_VALUE ? this.facing : this.getValue(SettingKey.FACING);
    }

    /**
     * Runs under the dimListeners lock. The key is removed from dimmedKeys even when the listener
     * was not found or other listeners for the key remain.
     */
    public final void removeDimListener(SettingKey key, ItemSelectionListener listener) {
        DimController ctrl = this.dimController;
        if (ctrl != null) {
            synchronized (ctrl.dimListeners) {
                HashSet listeners = (HashSet) ctrl.dimListeners.get(key);
                if (listeners == null) {
                    Log.w("DimController", "Could not find listener. return.");
                } else {
                    listeners.remove(listener);
                }
                ctrl.forcedDimKeys.remove(key);
            }
        }
    }

    /**
     * Back-type ids map to 0 and front-type ids to 1. CUSTOM_MULTI takes the facing of its main
     * id. Any other id is logged and throws, so callers never receive a third value.
     */
    public final int getCameraFacing(CameraId cameraId) {
        switch (cameraId) {
            case BACK:
            case BACK_SEAMLESS_ZOOM:
            case BACK_TELE_DUAL_PORTRAIT:
            case BACK_NORMAL_DUAL_PORTRAIT:
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
            case BACK_TELE:
            case BACK_SECOND_TELE:
            case BACK_WIDE:
            case BACK_HIGH_RESOLUTION:
            case BACK_SEAMLESS_AND_FRONT:
            case BACK_AND_FRONT:
            case BACK_WIDE_AND_FRONT:
            case BACK_AND_FRONT_DUAL_PANORAMA:
                return 0;
            case FRONT:
            case FRONT_DUAL_PORTRAIT:
            case FRONT_AND_BACK_SEAMLESS:
            case FRONT_AND_BACK:
                return 1;
            case CUSTOM_MULTI:
                return this.getCameraFacing(CameraId.getMainCameraId(CameraId.CUSTOM_MULTI));
            default:
                Log.e("CameraSettings", "getCameraFacing : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    /**
     * The listener is removed from both lists, so a listener still queued before the first mode is
     * set is not called later.
     */
    public final void removeShootingModeListener(ValueChangeListener listener) {
        this.shootingModeListeners.remove(listener);
        this.pendingShootingModeListeners.remove(listener);
    }

    /**
     * Throws until a camera id has been stored by setCameraId.
     */
    public final CameraId getCameraId() {
        if (this.getValue(SettingKey.CAMERA_ID) == Integer.MIN_VALUE) {
            throw new UnsupportedOperationException("CameraId has not been set yet.");
        }
        return CameraId.getCameraId(this.getValue(SettingKey.CAMERA_ID));
    }

    /**
     * Does nothing until the first setShootingMode hands the controllers over. It passes the raw
     * facing field, which can still be Integer.MIN_VALUE.
     */
    public final void refreshDim() {
        DimController ctrl = this.dimController;
        if (ctrl.settingMap != null) {
            ctrl.updateShootingMode(this.shootingMode, this.facing);
        }
    }

    /**
     * Front cameras use the front resolution. BACK_WIDE maps the back resolution's name through
     * backWideResolutions: a mapped name N to M returns M's id, while a missing or empty mapping
     * keeps the original id.
     */
    public final int getResolution(CameraId cameraId) {
        if (this.getCameraFacing(cameraId) == 1) {
            return this.getEffectiveValue(SettingKey.FRONT_CAMERA_RESOLUTION);
        }
        if (cameraId == CameraId.BACK_WIDE) {
            Resolution res = Resolution.getResolution(this.getEffectiveValue(SettingKey.BACK_CAMERA_RESOLUTION));
            HashMap wideResolutions = ResolutionMappings.backWideResolutions;
            return (wideResolutions.containsKey(res.getString())
                    && !"".equals(wideResolutions.get(res.getString()))
                    ? Resolution.getResolution((String) wideResolutions.get(res.getString()))
                    : res).getId();
        }
        return this.getEffectiveValue(SettingKey.BACK_CAMERA_RESOLUTION);
    }

    /**
     * An empty option list is returned as null. A key without a controller throws
     * NullPointerException.
     */
    public final ArrayList getSettingOptions(SettingKey key) {
        ArrayList options = ((SettingValue) this.settingsMap.get(key)).listeners;
        return options.size() == 0 ? null : options;
    }

    /**
     * Chooses by the MODE_CUSTOM_SETTING override: 0 reads the front photo night mode, 30 the
     * single bokeh night mode, and 18 gives 1. Anything else, including no override, gives 0.
     */
    public final int getNightModeValue() {
        SettingKey modeKey = SettingKey.MODE_CUSTOM_SETTING;
        if (this.getOverrideValue(modeKey) == 0) {
            return this.getValue(SettingKey.FRONT_PHOTO_NIGHT_MODE);
        }
        if (this.getOverrideValue(modeKey) == 30) {
            return this.getValue(SettingKey.SINGLE_BOKEH_NIGHT_MODE);
        }
        return this.getOverrideValue(modeKey) == 18 ? 1 : 0;
    }

    /**
     * Collapses any nonzero value to 1.
     */
    public final int getAutoHdr() {
        SettingKey hdrKey = FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)
                ? SettingKey.HDR_ENABLED : SettingKey.AUTO_HDR;
        return this.getValue(hdrKey) == 0 ? 0 : 1;
    }

    /**
     * Returns 0 for off, 1 for HDR10+ (or HDR10 recording when the HDR-videos menu is absent) and
     * 2 for HLG. The system values pick the key, while the effective value decides on or off. For
     * example, HLG system value 1 on a mode without HDR10+ with effective HLG 1 gives 2.
     */
    public final int getHdrMode() {
        SettingKey hdrKey;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            if (this.settingsStore.getSystemValue(SettingKey.HLG) == 0) {
                return 0;
            } else if (!this.camera.shootingModeManager.currentMode.isHdr10PlusSupported()) {
                hdrKey = SettingKey.HLG;
            } else if (this.settingsStore.getSystemValue(SettingKey.HDR10_PLUS) == 1) {
                hdrKey = SettingKey.HDR10_PLUS;
            } else {
                hdrKey = SettingKey.HLG;
            }
            return this.getEffectiveValue(hdrKey) == 1 ? (hdrKey == SettingKey.HDR10_PLUS ? 1 : 2) : 0;
        } else {
            return this.getEffectiveValue(SettingKey.HDR10_RECORDING) == 1 ? 1 : 0;
        }
    }

    /**
     * Returns the persisted mode only when keep-camera-mode is on, the mode's command is enabled,
     * and the mode is enabled for either facing; otherwise 0.
     */
    public final int getKeptShootingMode() {
        if (this.getEffectiveValue(SettingKey.KEEP_CAMERA_MODE) == 1) {
            Camera camera = this.camera;
            int lastMode = DeviceUtils.getInt(camera.getApplicationContext(), "pref_key_keep_shooting_mode_r_os", 0);
            boolean enabled = ShootingModeUtil.isModeEnabled(camera.getApplicationContext(), ShootingModeUtil.resolveCommand(ShootingModeUtil.getCommandIdByModeId(lastMode)));
            boolean validMode = ShootingModeUtil.isEnabledForId(lastMode, true) || ShootingModeUtil.isEnabledForId(lastMode, false);
            if (enabled && validMode) {
                return lastMode;
            }
        }
        return 0;
    }

    /**
     * Mode 3 gives 0 for back and 2 for front; mode 36 gives 1 for back and 3 for front; any other
     * mode gives 0. setShootingMode compares the preset's cameraIndex with the back values.
     */
    public final int getPresetLensIndex() {
        boolean isFront = this.getFacing() == 1;
        if (this.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 3) {
            return isFront ? 2 : 0;
        } else if (this.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 36) {
            return isFront ? 3 : 1;
        }
        return 0;
    }

    /**
     * Only modes 3 and 36 are accepted; any other mode is logged and throws.
     * getRalvoDorZebraKey below follows the same rule.
     */
    public final SettingKey getRalvoDorKey(int shootingMode) {
        boolean isBack = this.getFacing() == 0;
        switch (shootingMode) {
            case 3 -> {
                return isBack
                        ? SettingKey.BACK_PRO_EXPOSURE_MONITOR
                        : SettingKey.FRONT_PRO_EXPOSURE_MONITOR;
            }
            case 36 -> {
                return isBack
                        ? SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR
                        : SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR;
            }
            default -> {
                Log.e("CameraSettings", "getOverriddenRalvoDorKey : invalid shootingModeId - " + shootingMode);
                throw new IllegalArgumentException();
            }
        }
    }

    public final SettingKey getRalvoDorZebraKey(int shootingMode) {
        boolean isBack = this.getFacing() == 0;
        switch (shootingMode) {
            case 3 -> {
                return isBack
                        ? SettingKey.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN
                        : SettingKey.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN;
            }
            case 36 -> {
                return isBack
                        ? SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN
                        : SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN;
            }
            default -> {
                Log.e("CameraSettings", "getOverriddenRalvoDorZebraPatternKey : invalid shootingModeId - " + shootingMode);
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Modes 29, 5, 33, 13, 42 and 39 ignore facing. Mode 1 switches to the dual-recording key when
     * dual recording is on. Pro modes 3 and 36 go through getProKey. Unlisted modes use the
     * generic EXPOSURE_VALUE.
     */
    public final SettingKey getExposureValueKey(int shootingMode) {
        boolean isBack = this.getFacing() == 0;
        switch (shootingMode) {
            case 11:
                return isBack
                        ? SettingKey.BACK_SLOW_MOTION_EXPOSURE_VALUE
                        : SettingKey.FRONT_SLOW_MOTION_EXPOSURE_VALUE;
            case 28:
            case 30:
                return isBack
                        ? SettingKey.BACK_PORTRAIT_EXPOSURE_VALUE
                        : SettingKey.FRONT_PORTRAIT_EXPOSURE_VALUE;
            case 12:
                return isBack
                        ? SettingKey.BACK_CALNELIA_EXPOSURE_VALUE
                        : SettingKey.FRONT_CALNELIA_EXPOSURE_VALUE;
            case 18:
                return isBack
                        ? SettingKey.BACK_NIGHT_EXPOSURE_VALUE
                        : SettingKey.FRONT_NIGHT_EXPOSURE_VALUE;
            case 29:
                return SettingKey.BACK_SUPER_SLOW_EXPOSURE_VALUE;
            case 0:
                return isBack
                        ? SettingKey.BACK_PHOTO_EXPOSURE_VALUE
                        : SettingKey.FRONT_PHOTO_EXPOSURE_VALUE;
            case 1:
                {
                    boolean overrideDual = this.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0;
                    if (overrideDual) {
                        return SettingKey.DUAL_RECORDING_EXPOSURE_VALUE;
                    }
                    return isBack
                            ? SettingKey.BACK_VIDEO_EXPOSURE_VALUE
                            : SettingKey.FRONT_VIDEO_EXPOSURE_VALUE;
                }
            case 3:
                return getProKey(SettingKey.EXPOSURE_VALUE, true);
            case 5:
                return SettingKey.BACK_PANORAMA_EXPOSURE_VALUE;
            case 42:
                return SettingKey.DUAL_RECORDING_EXPOSURE_VALUE;
            case 32:
                return isBack
                        ? SettingKey.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE
                        : SettingKey.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE;
            case 33:
                return SettingKey.MULTI_RECORDING_EXPOSURE_VALUE;
            case 34:
            case 37:
            case 43:
                return isBack
                        ? SettingKey.BACK_SINGLE_TAKE_EXPOSURE_VALUE
                        : SettingKey.FRONT_SINGLE_TAKE_EXPOSURE_VALUE;
            case 13:
                return SettingKey.BACK_FOOD_EXPOSURE_VALUE;
            case 36:
                return getProKey(SettingKey.EXPOSURE_VALUE, false);
            case 39:
                return SettingKey.DUAL_RECORDING_EXPOSURE_VALUE;
            default:
                return SettingKey.EXPOSURE_VALUE;
        }
    }

    public final SettingKey getManualColorTuneKey() {
        boolean isBack = this.getFacing() == 0;
        if (!this.camera.shootingModeManager.currentMode.isVideoMode()) {
            return isBack
                    ? SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE
                    : SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
        }
        return isBack
                ? SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE
                : SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
    }

    public final SettingKey getManualColorTuneLastUsedKey() {
        boolean isBack = this.getFacing() == 0;
        if (!this.camera.shootingModeManager.currentMode.isVideoMode()) {
            return isBack
                    ? SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION
                    : SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION;
        }
        return isBack
                ? SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION
                : SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Returns null unless the photo white-balance indicator is customized to 1 and the effective
     * FACING is 0. Only tint, kelvin and white balance are mapped; other keys give null.
     */
    public final SettingKey getBackPhotoKey(SettingKey front) {
        if (this.getEffectiveValue(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE) != 1) {
            return null;
        } else if (this.getEffectiveValue(SettingKey.FACING) != 0) {
            return null;
        } else {
            switch (front) {
                case COLOR_TINT:
                    return SettingKey.BACK_PHOTO_COLOR_TINT;
                case KELVIN_VALUE:
                    return SettingKey.BACK_PHOTO_KELVIN_VALUE;
                case WHITE_BALANCE:
                    return SettingKey.BACK_PHOTO_WHITE_BALANCE;
            }
            return null;
        }
    }

    /**
     * While a preset is active, the eight pro keys map to their PRESET_ counterparts and any other
     * key throws. Otherwise facing 1 always wins. After that, a lens type of 3 or 2 selects the
     * second-tele or tele key only when that lens is supported for pro, with wide next and normal
     * last.
     */
    public final SettingKey getProKey(SettingKey key, boolean isPhoto) {
        if (this.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
            switch (key) {
                case COLOR_TINT:
                    return SettingKey.PRESET_COLOR_TINT;
                case KELVIN_VALUE:
                    return SettingKey.PRESET_KELVIN_VALUE;
                case WHITE_BALANCE:
                    return SettingKey.PRESET_WHITE_BALANCE;
                case ISO:
                    return SettingKey.PRESET_ISO;
                case SHUTTER_SPEED:
                    return SettingKey.PRESET_SHUTTER_SPEED;
                case EXPOSURE_VALUE:
                    return SettingKey.PRESET_EXPOSURE_VALUE;
                case FOCUS_TYPE:
                    return SettingKey.PRESET_FOCUS_TYPE;
                case FOCUS_LENGTH:
                    return SettingKey.PRESET_FOCUS_LENGTH;
            }
            Log.e("CameraSettings", "getProPresetKey : Invalid key - " + key);
            throw new IllegalArgumentException();
        } else {
            // Per-lens key lists: front, second tele, tele, wide, normal
            List proKeys = ProKeyTables.getProKeyList(key);
            if (this.getFacing() == 1) {
                return ((CameraModeKey) proKeys.get(0)).selectKey(isPhoto);
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                    && this.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
                return ((CameraModeKey) proKeys.get(1)).selectKey(isPhoto);
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)
                    && this.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
                return ((CameraModeKey) proKeys.get(2)).selectKey(isPhoto);
            } else {
                return this.isBackWideProLens()
                        ? ((CameraModeKey) proKeys.get(3)).selectKey(isPhoto)
                        : ((CameraModeKey) proKeys.get(4)).selectKey(isPhoto);
            }
        }
    }

    /**
     * Returns Integer.MIN_VALUE when the key has no controller or its controller is not
     * overridden. Callers compare against specific mode numbers, so "no override" never matches
     * any of them.
     */
    public final int getOverrideValue(SettingKey key) {
        if (this.settingsMap.containsKey(key) && !((SettingValue) this.settingsMap.get(key)).listeners.isEmpty()) {
            return ((SettingValue) this.settingsMap.get(key)).lastValue;
        }
        return Integer.MIN_VALUE;
    }

}
