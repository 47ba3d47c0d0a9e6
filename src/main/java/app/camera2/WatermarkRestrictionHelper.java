package app.camera2;

import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.samsung.android.knox.SemEnterpriseDeviceManager;

/**
 * Helper class to apply enterprise watermark restriction settings to CameraSettings.
 * It reads watermark policy from MDM and updates the camera's WATERMARK_* settings.
 */
public abstract class WatermarkRestrictionHelper {

    /**
     * Order matters. With no policy bundle, only the restriction mode is reset to 0 and every
     * other WATERMARK setting keeps its previous value.
     */
    public static void applyToCameraSettings(@NonNull Context context, @NonNull CameraSettings cameraSettings) {

        // Retrieve the currently enforced watermark restriction bundle
        // If null, disable restriction mode and exit
        Bundle watermarkSettings = getWatermarkSettings(context.getApplicationContext());
        if (watermarkSettings == null) {
            Log.w("WatermarkRestrictionHelper", "applyToCameraSettings : Returned because watermarkSettings is null");
            cameraSettings.setSettingValue(SettingKey.WATERMARK_RESTRICTION_MODE, 0);
            return;
        }

        // Parse watermark settings values
        WatermarkSettings settings = parseWatermarkSettings(watermarkSettings);

        // Watermark state and optional model name
        boolean watermark = settings.watermark;
        // The model name may be null; it decides both the WATERMARK_MODEL_NAME flag and whether
        // subtext is stored.
        String modelName = settings.modelName;

        // Set watermark restriction mode according to enforced policy
        cameraSettings.setSettingValue(SettingKey.WATERMARK_RESTRICTION_MODE, settings.restrictionMode ? 1 : 0);

        // Enable/disable watermark function
        cameraSettings.setSettingValue(SettingKey.WATERMARK, watermark ? 1 : 0);
        // The indicator always mirrors the watermark flag.
        cameraSettings.setSettingValue(SettingKey.WATERMARK_INDICATOR, watermark ? 1 : 0);

        // Optional device model name for watermark text
        cameraSettings.setSettingValue(SettingKey.WATERMARK_MODEL_NAME, modelName != null ? 1 : 0);
        // When no name is given, the flag becomes 0 but previously stored subtext is left in
        // place.
        if (modelName != null) {
            // Store the model name text
            DeviceUtils.putString(context.getApplicationContext(), "watermark_restriction_subtext", modelName);
        }

        // Date and time watermark display
        cameraSettings.setSettingValue(SettingKey.WATERMARK_DATE, settings.date ? 1 : 0);
        cameraSettings.setSettingValue(SettingKey.WATERMARK_TIME, settings.time ? 1 : 0);

        // Font index for watermark
        Integer font = settings.font;
        // Font and alignment are written only when parsing gave a valid index; otherwise the
        // earlier value stays.
        if (font != null) {
            cameraSettings.setSettingValue(SettingKey.WATERMARK_FONT, font);
        }

        // Alignment index for watermark
        Integer align = settings.alignment;
        if (align != null) {
            cameraSettings.setSettingValue(SettingKey.WATERMARK_ALIGNMENT, align);
        }
    }

    /**
     * Reads restrictions set for the settings package under the current user. Null covers no
     * manager, no restrictions, or no "watermark_settings" entry.
     */
    public static @Nullable Bundle getWatermarkSettings(@NonNull Context context) {

        // Obtain MDM manager for enterprise restriction retrieval
        SemEnterpriseDeviceManager edm =
                SemEnterpriseDeviceManager.getInstance(context);
        if (edm == null) {
            Log.w("WatermarkRestrictionHelper",
                    "getWatermarkSettings : Returned because SemEnterpriseDeviceManager is null");
            return null;
        }

        // Read enforced application restrictions from Settings package
        Bundle applicationRestrictions =
                edm.getApplicationRestrictions(
                        "com.android.settings",
                        UserHandle.semGetMyUserId());

        // An empty bundle is treated the same as none.
        if (applicationRestrictions == null || applicationRestrictions.isEmpty()) {
            Log.w("WatermarkRestrictionHelper", "getWatermarkSettings : Returned because getApplicationRestriction is null");
            return null;
        }

        // Retrieve the watermark_settings object from restriction bundle
        return applicationRestrictions.getBundle("watermark_settings");
    }

    /**
     * Missing keys read as false or null, so an empty bundle gives all flags off. Only the exact
     * string "1" turns a flag on; "true" or " 1" stay off.
     */
    public static @NonNull WatermarkSettings parseWatermarkSettings(@NonNull Bundle watermarkSettings) {

        // Flag indicating enforced watermark policy grayout state
        boolean enterpriseWatermarkRestrictionMode =
                watermarkSettings.getBoolean("grayout");

        // Extract watermark enabled state (value == "1")
        boolean watermark =
                "1".equals(watermarkSettings.getString("value"));

        // Extract optional device model name text
        String modelName =
                watermarkSettings.getString("model");

        // Extract date watermark display state
        boolean date =
                "1".equals(watermarkSettings.getString("date"));

        // Extract time watermark display state
        boolean time =
                "1".equals(watermarkSettings.getString("time"));

        // Validate and extract font index (0-3 range allowed)
        String fontValue =
                watermarkSettings.getString("font");

        Integer fontIndex = null;
        // No value leaves the index null, so the caller keeps the current font.
        if (fontValue != null) {
            try {
                int parsedFont =
                        Integer.parseInt(fontValue);
                // "2" gives 2. "7" or "-1" give null, and "abc" throws NumberFormatException,
                // which is swallowed and also gives null.
                if (parsedFont >= 0 && parsedFont <= 3) {
                    fontIndex = parsedFont;
                }
            } catch (NumberFormatException ignored) {
            }
        }

        // Validate and extract alignment index (0-5 range allowed)
        String alignValue =
                watermarkSettings.getString("align");

        Integer alignIndex = null;
        if (alignValue != null) {
            try {
                int parsedAlign =
                        Integer.parseInt(alignValue);
                // Range 0 to 5 inclusive; for example "5" is kept and "6" gives null.
                if (parsedAlign >= 0 && parsedAlign <= 5) {
                    alignIndex = parsedAlign;
                }
            } catch (NumberFormatException ignored) {
            }
        }

        // Return parsed configuration object
        return new WatermarkSettings(
                enterpriseWatermarkRestrictionMode,
                watermark,
                modelName,
                date,
                time,
                fontIndex,
                alignIndex);
    }

    /**
     * The watermark policy read from the enterprise restrictions: whether the settings are greyed
     * out, the watermark with its model name, date and time, and the font and alignment indexes
     * (null when absent or out of range).
     */
    public static final class WatermarkSettings {
        public final boolean restrictionMode;
        public final boolean watermark;
        public final String modelName;
        public final boolean date;
        public final boolean time;
        public final Integer font;
        public final Integer alignment;

        public WatermarkSettings(boolean restrictionMode, boolean watermark, String modelName, boolean date,
                boolean time, Integer font, Integer alignment) {
            this.restrictionMode = restrictionMode;
            this.watermark = watermark;
            this.modelName = modelName;
            this.date = date;
            this.time = time;
            this.font = font;
            this.alignment = alignment;
        }
    }
}
