package app.feature2;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import com.samsung.android.feature.SemFloatingFeature;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import config.BaseFeatureConfig;

/**
 * Camera feature configuration.
 * Provides access to camera capabilities via SemFloatingFeature and device state.
 */
public final class CameraFeatureConfig extends BaseFeatureConfig {

    /**
     * SemFloatingFeature instance.
     */
    public final SemFloatingFeature floatingFeature;

    /**
     * Application context.
     */
    public final Context context;

    public final float aspectRatio;

    /**
     * Check if myfilter library is supported.
     */
    public final boolean isMyFilterSupported() {
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MYFILTER");
        if (str == null) {
            return false;
        }
        // String comparison is character by character, not numeric: "1,3,5" and "1,4" pass, but
        // "1,10,0" fails because '1' sorts before '3'.
        return str.compareTo("1,3,4") >= 0;
    }

    /**
     * Check if auto focus speed is supported.
     */
    public final boolean supportsAutoFocusSpeed() {
        // Either the speed flag or the sensitivity flag is enough, but the V8.5 requirement
        // applies in both cases.
        return (floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSPEED")
            || floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSENSITIVITY"))
            && getOneUiVersion().isAtLeast(OneUiVersion.V8_5);
    }

    /**
     * Check if AI v6 is supported on this device.
     */
    public final Boolean isAiV6Available() {
        return Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiVersion().isAtLeast(OneUiVersion.V6_1);
    }

    /**
     * Check if auto-framing supports UHD resolution.
     */
    public final Boolean supportsAutoFramingUhd() {
        // Without the auto-framing flag, the config string is never read.
        if (!getCameraFeatureBool(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING, false)) {
            return false;
        }
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AUTOFRAMING");
        if (str == null) {
            return false;
        }
        return str.contains("uhd");
    }

    /**
     * Check if Awesome Intelligence features are supported.
     */
    public final boolean isAwesomeIntelligenceSupported() {
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_COMMON_CONFIG_AWESOME_INTELLIGENCE") >= 202501;
    }

    /**
     * Check if best face mode is supported in gallery.
     */
    public final Boolean isBestFaceModeSupported() {
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_BEST_FACE_MODE");
        // Calling equals on the constants gives false for a null value, so no null check is
        // needed.
        return "GPU".equals(str) || "GENIMAGE".equals(str) || "MOTIONIMAGE".equals(str);
    }

    /**
     * Check if V8.5 or later is supported.
     */
    public final boolean isV85Supported() {
        return getOneUiVersion().isAtLeast(OneUiVersion.V8_5);
    }

    /**
     * Check if device model is supported.
     */
    public final boolean isSupportedModel() {
        // Newer devices use an allow-list, where the model must contain a listed substring and a
        // null model fails. All others use a deny-list, where a null model passes.
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 36 && getOneUiVersion().isAtLeast(OneUiVersion.V8_5)) {
            String model = Build.MODEL;
            return model != null && (model.contains("A176") || model.contains("X23"));
        }
        String model2 = Build.MODEL;
        return model2 == null || !model2.contains("S721");
    }

    /**
     * Check if AI high resolution is supported (legacy version).
     */
    public final boolean supportsAiHighResolutionLegacy() {
        // Only devices first shipped below SDK 33 report this legacy support.
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION")
            && Build.VERSION.SEM_FIRST_SDK_INT < 33;
    }

    /**
     * Check if object removal is supported.
     */
    public final Boolean supportsObjectRemoval() {
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
        if (str == null) {
            return false;
        }
        return str.contains("OBJECT_REMOVAL");
    }

    /**
     * Check if dual recording in video mode is supported.
     */
    public final Boolean supportsBraraTixInVideoMode() {
        boolean isSupported = true;
        // Devices first shipped on SDK 36 or later skip the AI version gate and depend only on the
        // camera feature flag.
        if (Build.VERSION.SEM_FIRST_SDK_INT < 36) {
            AiVersion requiredVersion = AiVersion.V_2026_1;
            String aiVersionStr = floatingFeature.getString(
                "SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION"
            );

            // Inline version parsing
            int inputVersion = -1;
            if (!aiVersionStr.isEmpty()) {
                try {
                    inputVersion = Integer.parseInt(aiVersionStr);
                } catch (NumberFormatException ignored) {}
            }

            // An empty or non-numeric value keeps -1, so it fails unless the required code is -1
            // or lower.
            if (inputVersion < requiredVersion.getAiVersionCode()) {
                isSupported = false;
            }
        }
        if (isSupported) {
            return getCameraFeatureBool(
                CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, false
            );
        }
        // This is always false here, because the true case returned above.
        return isSupported;
    }

    /**
     * Check if device has multiple vibration types.
     */
    public final boolean hasMultiVibrationType() {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService("vibrator");
        // A missing vibrator service gives false, and so does a single supported type.
        return vibrator != null && vibrator.semGetSupportedVibrationType() > 1;
    }

    /**
     * Check if V5.1 or later is not supported.
     */
    public final Boolean isNotV51Supported() {
        // This is true when either half of the SDK 33 and V5.1 pair used in
        // supportsSuperResolution fails.
        return Build.VERSION.SEM_FIRST_SDK_INT < 33
            || !getOneUiVersion().isAtLeast(OneUiVersion.V5_1);
    }

    /**
     * Check if Japan region is supported.
     */
    public final boolean isJapaneseRegion() {
        // Both region spellings are accepted.
        return "JAPAN".equals(getDeviceRegion()) || "JP".equals(getDeviceRegion());
    }

    /**
     * Check if super resolution is supported.
     */
    public final Boolean supportsSuperResolution() {
        boolean isSupported = false;
        // The ratio must be strictly above 3.0, so exactly 3.0 fails.
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 33 && getOneUiVersion().isAtLeast(OneUiVersion.V5_1)
                && aspectRatio > 3.0f) {
            String superResBackCameraRes = FeatureLoader.getFeatureValue(
                "BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION"
            );
            // A null value is turned into "", so one check rejects both a missing and an empty
            // value.
            if (superResBackCameraRes == null) {
                superResBackCameraRes = "";
            }
            if (!superResBackCameraRes.equals("")) {
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * Check if Motion Photo auto trim is supported.
     */
    public final boolean supportsMotionPhotoAutoTrim() {
        return floatingFeature.getBoolean(
            "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_AUTO_TRIM_MODE"
        );
    }

    /**
     * Check if Motion Photo capture modes are supported.
     */
    public final boolean supportsMotionPhotoCaptureModes() {
        JSONArray jSONArray;
        String captureModeJson = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_CAPTURE_MODE"
        );
        try {
            jSONArray = new JSONArray(captureModeJson);
        } catch (JSONException ignored) {
            jSONArray = null;
        }
        // Invalid JSON or a single capture mode counts as unsupported; at least two entries are
        // required.
        if (jSONArray == null || jSONArray.length() <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Check if scanner filter is supported.
     */
    public final Boolean supportsScannerFilter() {
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
        if (str == null) {
            return false;
        }
        return str.contains("SCANNER_FILTER");
    }

    /**
     * Check if preview LUT is supported.
     */
    public final boolean supportsPreviewLut() {
        if (Build.VERSION.SEM_FIRST_SDK_INT < 36) {
            AiVersion requiredVersion = AiVersion.V_2026_1;
            String aiVersionStr = floatingFeature.getString(
                "SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION"
            );

            int inputVersion = -1;
            // This is the same AI version gate as in dual recording, but it returns false early
            // instead of using a flag.
            if (!aiVersionStr.isEmpty()) {
                try {
                    inputVersion = Integer.parseInt(aiVersionStr);
                } catch (NumberFormatException ignored) {}
            }

            if (inputVersion < requiredVersion.getAiVersionCode()) {
                return false;
            }
        }
        return getCameraFeatureBool(CameraFeature.SUPPORT_PREVIEW_LUT, false);
    }

    // ==================== BACK CAMERA FEATURES ====================
    
    /**
     * Check if back second tele camera is supported.
     */
    public final boolean hasBackSecondTele() {
        return getCameraFeatureBool(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO, false)
                && getCameraInt(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Check if back tele camera is supported.
     */
    public final boolean hasBackTele() {
        return getCameraFeatureBool(CameraFeature.SUPPORT_BACK_TELE_PRO, false)
                && getCameraInt(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Check if back wide camera is supported.
     */
    public final boolean hasBackWide() {
        return getCameraFeatureBool(CameraFeature.SUPPORT_BACK_WIDE_PRO, false) 
                && hasBackWideCamera();
    }

    /**
     * Check if QR code high resolution is supported.
     */
    public final boolean supportsQrCodeHighResolution() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE")
            && floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION")
            && floatingFeature.getInt(
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE"
            ) == -1;
    }

    /**
     * Check if AI v6 is available (API >= 34 and OneUI >= 6.1).
     */
    public final Boolean isAiV6Supported() {
        // This is the same check as isAiV6Available.
        return Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiVersion().isAtLeast(OneUiVersion.V6_1);
    }

    /**
     * Check if lens distortion correction is supported.
     */
    public final boolean hasDistortionCorrection() {
        String uwCorrectionConfig = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION"
        );
        // The fourth comma-separated field decides: any value other than "0", such as "a,b,c,1",
        // enables correction and skips the remaining checks.
        boolean man_ko = !((String) Arrays.asList(uwCorrectionConfig.split(","))
                .get(3))
                .equals("0");
        if (man_ko) {
            return man_ko;
        }

        String wideCorrectionConfig = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION"
        );
        boolean wide_ko = !((String) Arrays.asList(wideCorrectionConfig.split(","))
                .get(3))
                .equals("0");
        if (wide_ko) {
            return wide_ko;
        }

        // This is reached only when neither distortion field enables correction. The
        // shape-correction flag defaults to true, so if that key is absent, the vendor library
        // string alone decides.
        return (floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO")
                .contains("selfie_correction.samsung.v1")
                && getCameraFeatureBool(
                CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION,
                true))
                || (floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO")
                .contains("selfie_correction.samsung.v2")
                && getCameraFeatureBool(
                    CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION,
                    true));
    }
}
