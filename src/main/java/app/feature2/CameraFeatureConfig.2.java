package app.feature2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.speech.SemSpeechRecognizer;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

// Static feature checks, device and country lookups, and camera id and feature accessors.
public final class CameraFeatureConfig extends base.BaseFeatureConfig
{
    /**
     * -1 means the One UI version code has not been read yet.
     */
    public int cachedCameraId = -1;
    public String cachedString;

    public final FeatureEnumMap cameraIdMap;
    public final SemFloatingFeature floatingFeature;

    public static boolean isA12M12OrA21sModel() {
        final String model = Build.MODEL;
        // This is a substring match, so any model string containing one of these codes qualifies.
        return model != null && (model.contains("A127") || model.contains("M127") || model.contains("A217"));
    }

    public static boolean isSpeechRecognitionEnabled() {
        return new SemSpeechRecognizer().isEnabled(7);
    }

    public static float getFloatFeature(final CameraLayoutParam param, final float defaultValue) {
        final String featureValue = FeatureLoader.getFeatureValue(param.name());
        if (featureValue == null) {
            return defaultValue;
        }
        // A stored value that is not numeric throws NumberFormatException instead of falling back
        // to the default.
        return Float.parseFloat(featureValue);
    }

    public static int getIntFeature(final CameraConfigKey key, final int defaultValue) {
        return FeatureLoader.getIntFeature(defaultValue, key.name());
    }

    public static Map getShootingModeConfig(final String name) {
        final Map defaultCameraConfig = FeatureLoader.getDefaultCameraConfig();
        // The lookup must wait until loading finishes, otherwise an unloaded mode would wrongly
        // fall back to the default config.
        FeatureLoader.waitForLoading();
        Map map = (Map) FeatureLoader.features.get((Object)name);
        if (map == null) {
            map = defaultCameraConfig;
        }
        // A missing "back" or "front" key yields null, which does not equal "", so such a map
        // still reaches the enable check. Only an explicit "false" is overridden by the package
        // lookup.
        if (!Objects.equals(map.get("back"), "") || !Objects.equals(map.get("front"), "")) {
            if (Objects.equals(map.get("enable"), "false")) {
                if (name.equals("SHOOTING_MODE_EXPERT_RAW")) {
                    try {
                        FeatureLoader.getAppContext().getPackageManager().getPackageInfo("com.samsung.android.app.galaxyraw", 0);
                        // The result is written into the returned map, so later callers that get
                        // the same map instance see the updated "enable" value.
                        map.put("enable", "true");
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        map.put("enable", "false");
                    }
                }
                else if (name.equals("SHOOTING_MODE_FUN")) {
                    try {
                        FeatureLoader.getAppContext().getPackageManager().getPackageInfo("com.belrorix.camerakit.plugin.v1", 0);
                        map.put("enable", "true");
                    }
                    catch (PackageManager.NameNotFoundException ex2) {
                        map.put("enable", "false");
                    }
                }
            }
        }
        // A front entry of SELFIE_FOCUS is always reported as LIVE_FOCUS_LITE for this mode. Any
        // other front value is returned unchanged.
        if (name.equals("SHOOTING_MODE_LIVE_FOCUS") && Objects.equals(map.get("front"), "SELFIE_FOCUS")) {
            map.put("front", "LIVE_FOCUS_LITE");
        }
        return map;
    }

    public static String getStringFeature(final CameraFeatureKey cameraFeatureKey, final String s) {
        final String featureValue = FeatureLoader.getFeatureValue(cameraFeatureKey.name());
        if (featureValue == null) {
            return s;
        }
        return featureValue;
    }

    public static float getTotalMemoryGb(final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // Decimal gigabytes, so 8,000,000,000 bytes gives 8.0. When no ActivityManager is
        // available, totalMem stays 0 and this returns 0.
        return memoryInfo.totalMem / 1.0E9f;
    }

    public static String getStringOrEmpty(final String s) {
        final String featureValue = FeatureLoader.getFeatureValue(s);
        if (featureValue == null) {
            return "";
        }
        return featureValue;
    }

    public static Map getModeMap(final CameraFeature2 cameraFeature2) {
        final String name = cameraFeature2.name();
        FeatureLoader.waitForLoading();
        // Unlike getShootingModeConfig, an absent mode gives null here rather than the default
        // config, so callers must handle null.
        final Map map = (Map) FeatureLoader.features.get((Object)name);
        if (map == null) {
            return null;
        }
        return map;
    }

    public static boolean getBooleanFeature(final CameraFeature cameraFeature, final boolean b) {
        return FeatureLoader.getBooleanFeature(cameraFeature.name(), b);
    }

    public static boolean getBooleanFlag(final String s, final boolean b) {
        return FeatureLoader.getBooleanFeature(s, b);
    }

    public static boolean supportsBackVideoBeauty() {
        // The bound is inclusive (33 passes), unlike the strict < 33 in
        // supportsLiveFocusVideoBeauty.
        return FeatureLoader.getBooleanFeature("SUPPORT_BACK_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT <= 33;
    }

    public static boolean supportsLiveFocusVideoBeauty() {
        return FeatureLoader.getBooleanFeature("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT < 33;
    }

    public static boolean isBluetoothUnicastClientEnabled() {
        return SemSystemProperties.getBoolean("bluetooth.profile.bap.unicast.client.enabled", false);
    }

    public static boolean hasRelightingSolution() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION");
        return string != null && string.contains("arcsoft.v1");
    }

    public static boolean supportsDefaultMotionPhoto() {
        return getBooleanFeature(CameraFeature.SUPPORT_MOTION_PHOTO, true) && getBooleanFeature(CameraFeature.DEFAULT_MOTION_PHOTO, false) && Build.VERSION.SEM_FIRST_SDK_INT > 33;
    }

    public static boolean supportsMultiMicZoomFocus() {
        return getBooleanFeature(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, false) && Build.VERSION.SEM_FIRST_SDK_INT < 36;
    }

    public static Boolean isSdkAtLeast33() {
        return Build.VERSION.SEM_FIRST_SDK_INT >= 33;
    }

    public static boolean isPanicModeEnabled() {
        return "PanicMode".equalsIgnoreCase(SemCscFeature.getInstance().getString("CscFeature_Framework_ConfigActionForMultiPowerPress"));
    }

    public static boolean hasSelfieCorrection() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        return string != null && string.contains("selfie_correction.samsung.v2");
    }

    public static boolean isProLiteModeAvailable() {
        // This is only possible below SDK 34, and only when a 16:9 high-resolution back size is
        // configured.
        if (Build.VERSION.SEM_FIRST_SDK_INT < 34) {
            String featureValue = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9");
            if (featureValue == null) {
                featureValue = "";
            }
            if (!featureValue.equals("")) {
                final Map defaultCameraConfig = FeatureLoader.getDefaultCameraConfig();
                FeatureLoader.waitForLoading();
                Map map = (Map) FeatureLoader.features.get((Object)"SHOOTING_MODE_PRO_LITE");
                if (map == null) {
                    map = defaultCameraConfig;
                }
                return Objects.equals(map.get("back"), "PRO_LITE");
            }
        }
        return false;
    }

    public static boolean hasTorchTemperatureWarning() {
        return FeatureLoader.getBooleanFeature("SUPPORT_TORCH_HIGH_TEMPERATURE_WARNING", false) && Build.VERSION.SEM_FIRST_SDK_INT < 30;
    }

    public static boolean isSdkAtLeast35() {
        return Build.VERSION.SEM_FIRST_SDK_INT >= 35;
    }

    public static boolean hasUhdElreVio() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return string != null && string.contains("elrevio.video_res.config.uhd");
    }

    public static Boolean hasPreviousRecord() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        if (string != null && string.contains("elrevio.video.previous_record")) {
            return true;
        }
        return false;
    }

    public static boolean isElreVioCaptureEnabled() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        // This is opt-out: a missing config string counts as enabled.
        return string == null || !string.contains("elrevio.capture.support.off");
    }

    public static boolean hasSmartScan() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        return string != null && string.contains("smart_scan.samsung");
    }

    public final Boolean supportsHighResolutionShutter() {
        // The high-resolution shutter flag alone is enough. Otherwise the low-performance flag is
        // required together with IPP support, a zero max-capture value, or an SDK below 33.
        return FeatureLoader.getBooleanFeature("SUPPORT_HIGH_RESOLUTION_SHUTTER_VI", false) || (FeatureLoader.getBooleanFeature("SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE", false) && (FeatureLoader.getBooleanFeature("SUPPORT_IPP_IN_HIGH_RESOLUTION", false) || this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE") == 0 || Build.VERSION.SEM_FIRST_SDK_INT < 33));
    }

    public final boolean isUsCountry() {
        // Both two- and three-letter forms are accepted.
        return "US".equals(this.getCountryCode()) || "USA".equals(this.getCountryCode());
    }

    public final String getCountryCode() {
        // The country code is read once and then reused, so later property changes are not seen.
        if (this.cachedString == null) {
            this.cachedString = SemSystemProperties.getCountryCode().toUpperCase(Locale.getDefault());
        }
        return this.cachedString;
    }

    public final boolean hasBackWideCamera() {
        // The -1 default only applies on the non-logical path. The logical path returns whatever
        // the floating feature holds.
        return this.getCameraIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_ID, -1) != -1;
    }

    public final OneUiVersion getOneUiLevel() {
        // -1 marks "not read yet". A missing property caches 0, which is kept and never re-read.
        if (this.cachedCameraId == -1) {
            this.cachedCameraId = SemSystemProperties.getInt("ro.build.version.oneui", 0);
        }
        return OneUiVersion.fromOneUiVersionCode(this.cachedCameraId);
    }

    public final Integer getCameraIntFeature(final CameraConfigKey cameraConfigKey, final int n) {
        // On logical-camera devices the id comes from the floating feature named in cameraIdMap,
        // and the default n is not used.
        if (this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA")) {
            return this.floatingFeature.getInt((String) this.cameraIdMap.get(cameraConfigKey));
        }
        return getIntFeature(cameraConfigKey, n);
    }
}
