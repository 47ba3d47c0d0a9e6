/*
 * Keeps a SecEffectProcessor's filter and its tuning values in step with camera settings. Setting
 * changes arrive through onRegionChanged, which checks the key against processorMode and the
 * camera facing, then calls setFilter or setEffectParameter. setFilter and the level branch also
 * call updateFilterInfo, which hands a FilterInfo to the CommonEngine unless a capture is running.
 * buildFilterParameter makes the values from effective settings minus each filter's base values,
 * and formatParameter turns them into the text the processor takes. Calls into the processor here
 * happen only while effectProcessor is non-null.
 */
package aeaf;

import android.graphics.SurfaceTexture;
import android.util.Log;

import app.camera.settings.CameraConstants;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.control.CaptureAction;
import app.capture.CaptureManager;
import app.popup.ComposeMath;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.samsung.android.camera.effect.SecEffectProcessor;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterInfo3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class EffectController implements RegionListener {
    /**
     * Passed by EffectPictureListener to CaptureManager.saveJpegBuffer with each video snapshot
     * buffer; this class does not assign it.
     */
    public CaptureAction settings;
    public SurfaceTexture surfaceTexture;
    /**
     * Raw-typed list holding the same eleven SettingKey values that FilterKeyOrdinalMap numbers
     * and onRegionChanged handles, filled once in the constructor.
     */
    public final ArrayList effectKeys = new ArrayList();
    /**
     * Raised by updateFilterInfo in place of sending a FilterInfo while a capture is running; this
     * class only ever sets it to true.
     */
    public boolean filterDeferred = false;
    /**
     * Mode that buildFilterParameter accepts as 0, 1, 2, 4 or 6; onRegionChanged ties photo filter
     * keys to 1 and portrait filter keys to 6, and describeFilter keeps grain power only for those
     * two.
     */
    public int processorMode = 0;
    /**
     * Null means inactive: isProcessorActive tests this field, and setFilter, setEffectParameter
     * and onRegionChanged do nothing while it is null.
     */
    public SecEffectProcessor effectProcessor = null;
    /**
     * Receives the processor's callbacks and reads this controller's camera, state, host, settings
     * and settingsStore when a frame arrives.
     */
    public final EffectPictureListener pictureListener = new EffectPictureListener(this);
    public final CommonEngine state;
    public final CaptureManager host;
    public final Camera camera;
    public final CameraSettings settingsStore;

    /**
     * The engine's camera context is cast to Camera, so a context of another type throws
     * ClassCastException here; settingsStore is that Camera's cameraSettings2.
     */
    public EffectController(CommonEngine commonEngine, CaptureManager captureManager) {
        this.state = commonEngine;
        this.host = captureManager;
        Camera camera = ((Camera) commonEngine.getCameraContext());
        this.camera = camera;
        this.settingsStore = camera.cameraSettings2;
        this.effectKeys.add(SettingKey.BACK_PHOTO_FILTER);
        this.effectKeys.add(SettingKey.BACK_PORTRAIT_FILTER);
        this.effectKeys.add(SettingKey.FILTER_EFFECT_ENABLED);
        this.effectKeys.add(SettingKey.FILTER_INTENSITY_LEVEL);
        this.effectKeys.add(SettingKey.FILTER_TEMPERATURE_LEVEL);
        this.effectKeys.add(SettingKey.FILTER_SATURATION_LEVEL);
        this.effectKeys.add(SettingKey.FILTER_CONTRAST_LEVEL);
        this.effectKeys.add(SettingKey.FILTER_GRAIN_POWER_LEVEL);
        this.effectKeys.add(SettingKey.FRONT_PHOTO_FILTER);
        this.effectKeys.add(SettingKey.FRONT_PORTRAIT_FILTER);
        this.effectKeys.add(SettingKey.SAVE_AS_FLIPPED);
    }

    /**
     * Builds the key=value text that setEffectParameter sends, in the order intensity,
     * temperature, contrast, saturation, grain power, for example
     * "intensity=80,temperature=2,contrast=0,saturation=-1,grain_power=0". Locale.UK keeps the
     * digits ASCII whatever the device locale.
     */
    public static String formatParameter(FilterParameter filterParameter) {
        return String.format(Locale.UK, "intensity=%d,temperature=%d,contrast=%d,saturation=%d,grain_power=%d", Integer.valueOf(filterParameter.intensity()), Integer.valueOf(filterParameter.temperature()), Integer.valueOf(filterParameter.contrast()), Integer.valueOf(filterParameter.saturation()), Integer.valueOf(filterParameter.grainPower()));
    }

    /**
     * Returns a filter's base values, which callers index as 1 temperature, 2 contrast and 3
     * saturation. Id 10002 reads the filter manager's level array instead of a FilterInfo3.
     */
    public final int[] getFilterValues(int i) {
        Camera camera = this.camera;
        if (i == 10002) {
            return camera.filterManager.getFilterLevels(i);
        }
        FilterInfo3 findFilter = camera.filterManager.findFilter(i);
        // An unknown id gives five zeros, so the subtractions in buildFilterParameter and
        // describeFilter leave the setting values unchanged and indices 1 to 3 stay in range.
        if (findFilter == null) {
            return new int[5];
        }
        return findFilter.getParamValues();
    }

    /**
     * Turns the effective settings for a processor mode into a FilterParameter. Mode 0 yields a
     * builder with nothing set. Modes 1, 6 and 2 take their base values from the photo, portrait
     * and video filter respectively. Mode 4 reads the manual color tune keys for the preset lens.
     */
    public final FilterParameter buildFilterParameter(int i) {
        if (i == 0) {
            return new FilterParameter.Builder().a();
        }
        CameraSettings cameraSettings = (CameraSettings) this.settingsStore;
        if (i == 1 || i == 6 || i == 2) {
            // Temperature, saturation and contrast are sent as offsets from the filter's own
            // values at indices 1, 3 and 2. For example, a temperature of 7 against a filter value
            // of 5 gives 2. Intensity goes unchanged, and so does grain power except in mode 2
            // (video), where it is 0.
            int[] filterValues = getFilterValues(i == 1 ? cameraSettings.getEffectiveValue(SettingKey.PHOTO_FILTER) : i == 6 ? cameraSettings.getEffectiveValue(SettingKey.PORTRAIT_FILTER) : cameraSettings.getEffectiveValue(SettingKey.VIDEO_FILTER));
            int effectiveValue = cameraSettings.getEffectiveValue(SettingKey.FILTER_INTENSITY_LEVEL);
            int effectiveValue2 = cameraSettings.getEffectiveValue(SettingKey.FILTER_TEMPERATURE_LEVEL) - filterValues[1];
            int effectiveValue3 = cameraSettings.getEffectiveValue(SettingKey.FILTER_SATURATION_LEVEL) - filterValues[3];
            int effectiveValue4 = cameraSettings.getEffectiveValue(SettingKey.FILTER_CONTRAST_LEVEL) - filterValues[2];
            int effectiveValue5 = i == 2 ? 0 : cameraSettings.getEffectiveValue(SettingKey.FILTER_GRAIN_POWER_LEVEL);
            FilterParameter.Builder builder = new FilterParameter.Builder();
            builder.a = effectiveValue;
            builder.b = effectiveValue2;
            builder.e = effectiveValue3;
            builder.d = effectiveValue4;
            builder.h = effectiveValue5;
            return builder.a();
        }
        if (i == 4) {
            // Each of the five tune values is multiplied by this resource factor; a setting of 3
            // with a factor of 10 gives 30.
            int integer = this.camera.getResources().getInteger(R.integer.pro_colortune_tone_divide_factor);
            // The table has one row per preset lens index, and the row must hold at least five
            // keys, read in order below, or get throws IndexOutOfBoundsException.
            List asList = Arrays.asList(CameraConstants.MANUAL_COLOR_TUNE_TABLE[cameraSettings.getPresetLensIndex()]);
            FilterParameter.Builder builder2 = new FilterParameter.Builder();
            builder2.c = cameraSettings.getEffectiveValue((SettingKey) asList.get(0)) * integer;
            builder2.d = cameraSettings.getEffectiveValue((SettingKey) asList.get(1)) * integer;
            builder2.e = cameraSettings.getEffectiveValue((SettingKey) asList.get(2)) * integer;
            builder2.f = cameraSettings.getEffectiveValue((SettingKey) asList.get(3)) * integer;
            builder2.g = cameraSettings.getEffectiveValue((SettingKey) asList.get(4)) * integer;
            return builder2.a();
        }
        // Every mode other than 0, 1, 2, 4 and 6 ends here.
        throw new UnsupportedOperationException(ComposeMath.concatIntToString(i, "getFilterParameter : invalid effect processor mode "));
    }

    /**
     * Gives the parameter text for a filter's stored levels, or an empty string for id -1000 or
     * when the filter manager returns no levels or fewer than FILTER_LEVEL_TYPES. Levels 1 to 3
     * become offsets from the filter's base values, as in buildFilterParameter. For example,
     * levels {60, 4, 0, 0, 20} against base temperature 3 in mode 2 give
     * intensity=60,temperature=1,contrast=0,saturation=0,grain_power=0.
     */
    public final String describeFilter(int i) {
        if (i == -1000) {
            return "";
        }
        int[] filterLevels = this.camera.filterManager.getFilterLevels(i);
        if (filterLevels == null || filterLevels.length < CameraConstants.FILTER_LEVEL_TYPES.length) {
            return "";
        }
        int[] filterValues = getFilterValues(i);
        FilterParameter.Builder builder = new FilterParameter.Builder();
        builder.a = filterLevels[0];
        builder.b = filterLevels[1] - filterValues[1];
        builder.d = filterLevels[2] - filterValues[2];
        builder.e = filterLevels[3] - filterValues[3];
        int i2 = this.processorMode;
        builder.h = (i2 == 1 || i2 == 6) ? filterLevels[4] : 0;
        return formatParameter(builder.a());
    }

    /**
     * Acts on a changed setting only while the processor is active; i2 is the new value, such as a
     * filter id or a level. Keys come through FilterKeyOrdinalMap: cases 1 to 4 are the back and
     * front photo and portrait filter keys, 5 to 9 the level keys, 10 SAVE_AS_FLIPPED and 11
     * FILTER_EFFECT_ENABLED.
     */
    @Override // app.camera.settings.RegionListener
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        if (isProcessorActive()) {
            Log.d("EffectController", "onCameraSettingChanged : key=" + settingKey.name() + ", value=" + i2);
            // A key with no entry maps to 0, passes both checks through the default branches, and
            // returns without action or warning.
            int[] switchMap = FilterKeyOrdinalMap.$SwitchMap$app$camera$settings$SettingKey;
            // Leaving this block early means the key does not fit the current mode or facing
            invalid: {
                // Photo filter keys count only in mode 1 and portrait filter keys only in mode 6.
                switch (switchMap[settingKey.ordinal()]) {
                    case 1:
                    case 2:
                        if (this.processorMode != 1) {
                            break invalid;
                        }
                        break;
                    case 3:
                    case 4:
                        if (this.processorMode != 6) {
                            break invalid;
                        }
                        break;
                    default:
                        break;
                }
                // BACK_ keys (cases 1 and 3) need facing 0 and FRONT_ keys (cases 2 and 4) need
                // facing 1.
                int facing = ((CameraSettings) this.settingsStore).getFacing();
                switch (switchMap[settingKey.ordinal()]) {
                    case 1:
                    case 3:
                        if (facing != 0) {
                            break invalid;
                        }
                        break;
                    case 2:
                    case 4:
                        if (facing != 1) {
                            break invalid;
                        }
                        break;
                    default:
                        break;
                }
                switch (switchMap[settingKey.ordinal()]) {
                    case 1:
                    case 2:
                        // applyFilterValues runs first, so the new filter's levels are written
                        // before buildFilterParameter reads the level settings.
                        applyFilterValues(i2);
                        setFilter(i2, buildFilterParameter(1));
                        return;
                    case 3:
                    case 4:
                        applyFilterValues(i2);
                        setFilter(i2, buildFilterParameter(6));
                        return;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // A level change re-sends only the parameter text. Recording takes
                        // precedence over portrait, and photo is the fallback.
                        Camera camera = this.camera;
                        if (camera.captureCapability.isRecordingMode()) {
                            setEffectParameter(formatParameter(buildFilterParameter(2)));
                            return;
                        }
                        if (camera.captureCapability.isPortraitMode()) {
                            FilterParameter buildFilterParameter = buildFilterParameter(6);
                            setEffectParameter(formatParameter(buildFilterParameter));
                            // Id 10002 gets no FilterInfo update, as in setFilter.
                            if (((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PORTRAIT_FILTER) != 10002) {
                                updateFilterInfo(((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PORTRAIT_FILTER), buildFilterParameter);
                                return;
                            }
                            return;
                        }
                        FilterParameter buildFilterParameter2 = buildFilterParameter(1);
                        setEffectParameter(formatParameter(buildFilterParameter2));
                        if (((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PHOTO_FILTER) != 10002) {
                            updateFilterInfo(((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PHOTO_FILTER), buildFilterParameter2);
                            return;
                        }
                        return;
                    case 10:
                        // The new value goes straight to the processor without any mode or facing
                        // check.
                        this.effectProcessor.setSaveAsFlipped(i2);
                        return;
                    case 11:
                        // Value 0 switches to filter 0 with default parameters. Any other value
                        // restores the photo or portrait filter for mode 1 or 6, and does nothing
                        // in other modes.
                        if (i2 == 0) {
                            setFilter(0, new FilterParameter.Builder().a());
                            return;
                        }
                        int i3 = this.processorMode;
                        if (i3 == 1) {
                            setFilter(((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PHOTO_FILTER), buildFilterParameter(this.processorMode));
                            return;
                        } else {
                            if (i3 != 6) {
                                return;
                            }
                            setFilter(((CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.PORTRAIT_FILTER), buildFilterParameter(this.processorMode));
                            return;
                        }
                    default:
                        return;
                }
            }
            // Reached only through a break out of the labelled block, never after a handled case.
            Log.w("EffectController", "onCameraSettingChanged : Return because it is invalid condition, key=" + settingKey.name());
        }
    }

    public final boolean isProcessorActive() {
        return this.effectProcessor != null;
    }

    /**
     * Copies a filter's stored levels into the settings named by FILTER_LEVEL_TYPES, index for
     * index; null levels change nothing. A shorter levels array makes the loop throw
     * ArrayIndexOutOfBoundsException.
     */
    public final void applyFilterValues(int i) {
        int[] filterLevels = this.camera.filterManager.getFilterLevels(i);
        if (filterLevels == null) {
            return;
        }
        for (int i2 = 0; i2 < CameraConstants.FILTER_LEVEL_TYPES.length; i2++) {
            ((CameraSettings) this.settingsStore).setSettingValue(CameraConstants.FILTER_LEVEL_TYPES[i2], filterLevels[i2]);
        }
    }

    /**
     * A NullPointerException raised by the processor call is logged and swallowed rather than
     * passed to the caller.
     */
    public final void setEffectParameter(String str) {
        try {
            if (isProcessorActive()) {
                this.effectProcessor.setEffectParameter(str);
            }
        } catch (NullPointerException unused) {
            Log.w("EffectController", "mSecEffectProcessor is null");
        }
    }

    /**
     * Switches the processor to a filter and then sends its parameter text. Id 0 sends a
     * FilterInfo and setEffect(400). Id 10002 loads a fixed preview path and sends no FilterInfo.
     * Any other id sends a FilterInfo and the path the filter manager gives for it. The parameters
     * always go after setEffect.
     */
    public final void setFilter(int i, FilterParameter filterParameter) {
        Log.i("EffectController", "setFilter : filterId = " + i);
        if (!isProcessorActive()) {
            Log.w("EffectController", "setFilter : Returned, because EffectProcessor is not activated.");
            return;
        }
        if (i == 0) {
            updateFilterInfo(i, filterParameter);
            this.effectProcessor.setEffect(400);
        } else if (i == 10002) {
            this.effectProcessor.setEffect("[TEMP]my_filter_preview.sel");
        } else {
            updateFilterInfo(i, filterParameter);
            this.effectProcessor.setEffect(this.camera.filterManager.getEffectPath(i));
        }
        setEffectParameter(formatParameter(filterParameter));
    }

    /**
     * Builds a FilterInfo and hands it to the engine under MakerPrivateKey.P; during a capture it
     * only raises filterDeferred. Id 0, or an id the filter manager cannot find, gives
     * FilterMode.NONE. Filter kinds 3, 4 and 5 give USER_GENERATED; every other kind gives BASIC,
     * which also carries the filter's setPrefix.
     */
    public final void updateFilterInfo(int i, FilterParameter filterParameter) {
        FilterInfo filterInfo;
        if (this.camera.isCapturing()) {
            this.filterDeferred = true;
            return;
        }
        MakerPrivateKey makerPrivateKey = MakerPrivateKey.P;
        if (i == 0) {
            filterInfo = new FilterInfo(new FilterInfo.Builder(FilterMode.NONE));
        } else {
            FilterInfo3 findFilter = this.camera.filterManager.findFilter(i);
            if (findFilter == null) {
                Log.w("EffectController", "getFilterInfo : filter is null filterId " + i);
                filterInfo = new FilterInfo(new FilterInfo.Builder(FilterMode.NONE));
            } else {
                String str = findFilter.filterKey;
                String str2 = findFilter.fileName;
                int i2 = findFilter.filterKind;
                if (i2 == 3 || i2 == 4 || i2 == 5) {
                    FilterInfo.Builder builder = new FilterInfo.Builder(FilterMode.USER_GENERATED);
                    builder.b = str;
                    builder.f = filterParameter;
                    builder.c = str2;
                    filterInfo = new FilterInfo(builder);
                } else {
                    FilterInfo.Builder builder2 = new FilterInfo.Builder(FilterMode.BASIC);
                    builder2.b = str;
                    builder2.d = findFilter.setPrefix;
                    builder2.f = filterParameter;
                    builder2.c = str2;
                    filterInfo = new FilterInfo(builder2);
                }
            }
        }
        this.state.setPrivateParameter(makerPrivateKey, filterInfo);
    }
}
