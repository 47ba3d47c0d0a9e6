/*
 * Turns a quick-setting command into an action tag string, either a fixed name or a localized
 * title. A static EnumMap is filled once, when the class is initialized, pairing each listed
 * CommandId with a string that spells out that constant's own name. getActTag asks
 * QuickSettingResourceIdMap for the command's resource record. When that record carries a non-zero
 * subtitle ID it returns the fixed string from this map; otherwise it resolves the record's title
 * ID through the caller's Context. The class has a private constructor and no instance state, so
 * every call goes through the static method and the shared map.
 */
package com.sec.android.app.camera.resourcedata;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;

/**
 * Holder for a lookup table that is read only through getActTag; nothing outside the class can see
 * or change the map.
 */
public class QuickSettingActTagMap {
    /**
     * Private so the class is never instantiated; all access goes through static members.
     */
    private QuickSettingActTagMap() {
    }

    /**
     * Keyed by the CommandId enum, so each constant can hold at most one tag and get on a constant
     * that was never put here returns null instead of throwing. The map is written only in the
     * static block below. The JVM completes class initialization before getActTag can run on any
     * thread, so every caller sees the finished table.
     */
    private static EnumMap<CommandId, String> mQuickSettingActTagMap = new EnumMap<CommandId, String>(CommandId.class);

    static {
        // Back flash
        mQuickSettingActTagMap.put(CommandId.BACK_FLASH_AUTO, "BACK_FLASH_AUTO");
        // Within each feature group every selectable value gets its own entry, so the tag already
        // encodes the chosen value (for example OFF versus ON) and callers need not append it.
        mQuickSettingActTagMap.put(CommandId.BACK_FLASH_OFF, "BACK_FLASH_OFF");
        mQuickSettingActTagMap.put(CommandId.BACK_FLASH_ON, "BACK_FLASH_ON");

        // Back torch (flash during recording)
        mQuickSettingActTagMap.put(CommandId.BACK_TORCH_AUTO, "BACK_TORCH_AUTO");
        // The torch entries parallel the flash entries but use separate CommandId constants, so
        // photo and recording flash choices produce different tags.
        mQuickSettingActTagMap.put(CommandId.BACK_TORCH_OFF, "BACK_TORCH_OFF");
        mQuickSettingActTagMap.put(CommandId.BACK_TORCH_ON, "BACK_TORCH_ON");

        // Front flash
        mQuickSettingActTagMap.put(CommandId.FRONT_FLASH_AUTO, "FRONT_FLASH_AUTO");
        mQuickSettingActTagMap.put(CommandId.FRONT_FLASH_OFF, "FRONT_FLASH_OFF");
        mQuickSettingActTagMap.put(CommandId.FRONT_FLASH_ON, "FRONT_FLASH_ON");

        // Back timer
        mQuickSettingActTagMap.put(CommandId.BACK_TIMER_OFF, "BACK_TIMER_OFF");
        // Timer tags carry the delay in their name, so BACK_TIMER_5S maps to "BACK_TIMER_5S" and
        // is distinct from the front timer of the same length.
        mQuickSettingActTagMap.put(CommandId.BACK_TIMER_2S, "BACK_TIMER_2S");
        mQuickSettingActTagMap.put(CommandId.BACK_TIMER_5S, "BACK_TIMER_5S");
        mQuickSettingActTagMap.put(CommandId.BACK_TIMER_10S, "BACK_TIMER_10S");

        // Front timer
        mQuickSettingActTagMap.put(CommandId.FRONT_TIMER_OFF, "FRONT_TIMER_OFF");
        mQuickSettingActTagMap.put(CommandId.FRONT_TIMER_2S, "FRONT_TIMER_2S");
        mQuickSettingActTagMap.put(CommandId.FRONT_TIMER_5S, "FRONT_TIMER_5S");
        mQuickSettingActTagMap.put(CommandId.FRONT_TIMER_10S, "FRONT_TIMER_10S");

        // Exposure metering
        mQuickSettingActTagMap.put(CommandId.EXPOSURE_METERING_CENTER, "EXPOSURE_METERING_CENTER");
        mQuickSettingActTagMap.put(CommandId.EXPOSURE_METERING_MATRIX, "EXPOSURE_METERING_MATRIX");
        // A put with a key that is already present silently replaces the earlier string, so a
        // copied line with an unchanged key would drop a tag without any error.
        mQuickSettingActTagMap.put(CommandId.EXPOSURE_METERING_SPOT, "EXPOSURE_METERING_SPOT");
        
        // Motion speed
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_AUTO, "RECORDING_MOTION_SPEED_AUTO");
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_4X, "RECORDING_MOTION_SPEED_4X");
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_8X, "RECORDING_MOTION_SPEED_8X");
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_16X, "RECORDING_MOTION_SPEED_16X");
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_32X, "RECORDING_MOTION_SPEED_32X");
        // Motion speed has six values, from AUTO to 64X, and each needs a line; a speed constant
        // left out here yields null from getActTag whenever its resource record has a subtitle.
        mQuickSettingActTagMap.put(CommandId.RECORDING_MOTION_SPEED_64X, "RECORDING_MOTION_SPEED_64X");
        
        // Super slow motion FRC mode
        mQuickSettingActTagMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF, "SUPER_SLOW_MOTION_FRC_MODE_OFF");
        mQuickSettingActTagMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON, "SUPER_SLOW_MOTION_FRC_MODE_ON");

        // Food blur effect
        mQuickSettingActTagMap.put(CommandId.FOOD_BLUR_EFFECT_OFF, "FOOD_BLUR_EFFECT_OFF");
        mQuickSettingActTagMap.put(CommandId.FOOD_BLUR_EFFECT_ON, "FOOD_BLUR_EFFECT_ON");

        // Back camera picture ratio
        mQuickSettingActTagMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, "BACK_CAMERA_PICTURE_RATIO_NORMAL");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, "BACK_CAMERA_PICTURE_RATIO_WIDE");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, "BACK_CAMERA_PICTURE_RATIO_SQUARE");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, "BACK_CAMERA_PICTURE_RATIO_FULL");
        // The SUPER_RESOLUTION ratio follows the same pattern as the other ratios; the string is
        // the exact text of the constant, not a derived value.
        mQuickSettingActTagMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, "BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION");

        // Front camera picture ratio
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, "FRONT_CAMERA_PICTURE_RATIO_NORMAL");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, "FRONT_CAMERA_PICTURE_RATIO_WIDE");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, "FRONT_CAMERA_PICTURE_RATIO_SQUARE");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, "FRONT_CAMERA_PICTURE_RATIO_FULL");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, "FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION");

        // Back camera video ratio
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_WIDE, "BACK_CAMCORDER_RATIO_WIDE");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_WIDE_SUPER, "BACK_CAMCORDER_RATIO_WIDE_SUPER");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_SQUARE, "BACK_CAMCORDER_RATIO_SQUARE");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_FULL, "BACK_CAMCORDER_RATIO_FULL");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_CINEMA, "BACK_CAMCORDER_RATIO_CINEMA");
        // Back video ratio entries are kept apart from the front and pro ratio entries because
        // each is its own CommandId, even where the suffixes match.
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RATIO_CINEMA_SUPER, "BACK_CAMCORDER_RATIO_CINEMA_SUPER");

        // Front camera video ratio
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_WIDE, "FRONT_CAMCORDER_RATIO_WIDE");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_WIDE_SUPER, "FRONT_CAMCORDER_RATIO_WIDE_SUPER");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, "FRONT_CAMCORDER_RATIO_SQUARE");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_FULL, "FRONT_CAMCORDER_RATIO_FULL");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_CINEMA, "FRONT_CAMCORDER_RATIO_CINEMA");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RATIO_CINEMA_SUPER, "FRONT_CAMCORDER_RATIO_CINEMA_SUPER");
        
        // Pro video ratio
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, "BACK_PRO_CAMCORDER_RATIO_WIDE");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER, "BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, "BACK_PRO_CAMCORDER_RATIO_SQUARE");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, "BACK_PRO_CAMCORDER_RATIO_FULL");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, "BACK_PRO_CAMCORDER_RATIO_CINEMA");
        // Pro video ratios mirror the back video ratio list with a BACK_PRO_ prefix, so the tags
        // stay distinguishable in whatever consumes them.
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER, "BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER");
        
        // Live focus dual capture
        mQuickSettingActTagMap.put(CommandId.LIVE_FOCUS_DUAL_CAPTURE_OFF, "LIVE_FOCUS_DUAL_CAPTURE_OFF");
        mQuickSettingActTagMap.put(CommandId.LIVE_FOCUS_DUAL_CAPTURE_ON, "LIVE_FOCUS_DUAL_CAPTURE_ON");
        
        // Super video stabilization
        mQuickSettingActTagMap.put(CommandId.SUPER_VIDEO_STABILIZATION_OFF, "SUPER_VIDEO_STABILIZATION_OFF");
        mQuickSettingActTagMap.put(CommandId.SUPER_VIDEO_STABILIZATION_ON, "SUPER_VIDEO_STABILIZATION_ON");

        // Night calnelia
        mQuickSettingActTagMap.put(CommandId.HYPER_LAPSE_NIGHT_OFF, "HYPER_LAPSE_NIGHT_OFF");
        // Each on/off pair from here on maps both states, so toggling a setting produces two
        // different tags.
        mQuickSettingActTagMap.put(CommandId.HYPER_LAPSE_NIGHT_ON, "HYPER_LAPSE_NIGHT_ON");

        // Calnelia back camera resolution
        mQuickSettingActTagMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD, "BACK_HYPER_LAPSE_RESOLUTION_FHD");
        mQuickSettingActTagMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD, "BACK_HYPER_LAPSE_RESOLUTION_UHD");

        // Calnelia front camera resolution
        mQuickSettingActTagMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD, "FRONT_HYPER_LAPSE_RESOLUTION_FHD");
        mQuickSettingActTagMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD, "FRONT_HYPER_LAPSE_RESOLUTION_UHD");

        // Composition guide
        mQuickSettingActTagMap.put(CommandId.COMPOSITION_GUIDE_OFF, "COMPOSITION_GUIDE_OFF");
        mQuickSettingActTagMap.put(CommandId.COMPOSITION_GUIDE_ON, "COMPOSITION_GUIDE_ON");

        // Motion photo
        mQuickSettingActTagMap.put(CommandId.MOTION_PHOTO_OFF, "MOTION_PHOTO_OFF");
        // If a new two-state setting is added to CommandId and its resource record has a subtitle,
        // both of its states need lines here, or getActTag returns null for them.
        mQuickSettingActTagMap.put(CommandId.MOTION_PHOTO_ON, "MOTION_PHOTO_ON");
        
        // Back button
        mQuickSettingActTagMap.put(CommandId.BACK_BUTTON, "BACK_BUTTON");
        
        // Multi AF
        mQuickSettingActTagMap.put(CommandId.MULTI_AF_MODE_OFF, "MULTI_AF_MODE_OFF");
        // BACK_BUTTON, just above, is the only entry with a single value rather than a set of
        // options.
        mQuickSettingActTagMap.put(CommandId.MULTI_AF_MODE_ON, "MULTI_AF_MODE_ON");
        
        // Histogram
        mQuickSettingActTagMap.put(CommandId.HISTOGRAM_OFF, "HISTOGRAM_OFF");
        mQuickSettingActTagMap.put(CommandId.HISTOGRAM_ON, "HISTOGRAM_ON");
        
        // Back camera video resolution
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, "BACK_CAMCORDER_RESOLUTION_8K_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, "BACK_CAMCORDER_RESOLUTION_8K_24");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, "BACK_CAMCORDER_RESOLUTION_UHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, "BACK_CAMCORDER_RESOLUTION_UHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, "BACK_CAMCORDER_RESOLUTION_UHD_24");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, "BACK_CAMCORDER_RESOLUTION_FHD_AUTO");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, "BACK_CAMCORDER_RESOLUTION_FHD_120");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, "BACK_CAMCORDER_RESOLUTION_FHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, "BACK_CAMCORDER_RESOLUTION_FHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, "BACK_CAMCORDER_RESOLUTION_FHD_24");
        // Resolution tags combine size and frame rate, such as UHD_60 or FHD_AUTO, so the same
        // size at two frame rates needs two entries.
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, "BACK_CAMCORDER_RESOLUTION_HD_30");

        // Front camera video resolution
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, "FRONT_CAMCORDER_RESOLUTION_8K_30");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, "FRONT_CAMCORDER_RESOLUTION_8K_24");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, "FRONT_CAMCORDER_RESOLUTION_UHD_60");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, "FRONT_CAMCORDER_RESOLUTION_UHD_30");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, "FRONT_CAMCORDER_RESOLUTION_UHD_24");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, "FRONT_CAMCORDER_RESOLUTION_FHD_AUTO");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, "FRONT_CAMCORDER_RESOLUTION_FHD_120");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, "FRONT_CAMCORDER_RESOLUTION_FHD_60");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, "FRONT_CAMCORDER_RESOLUTION_FHD_30");
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, "FRONT_CAMCORDER_RESOLUTION_FHD_24");
        // The front resolution list matches the back list constant for constant, with the FRONT_
        // prefix.
        mQuickSettingActTagMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, "FRONT_CAMCORDER_RESOLUTION_HD_30");

        // Back camera super steady video resolution
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24");
        // Super steady resolutions reuse the same size and frame-rate suffixes but are separate
        // constants, so they get their own lines.
        mQuickSettingActTagMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30");
        
        // Pro video resolution
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, "BACK_PRO_CAMCORDER_RESOLUTION_8K_30");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, "BACK_PRO_CAMCORDER_RESOLUTION_8K_24");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_24");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_120");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_60");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_30");
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_24");
        // Last entry of the table; the static block ends here, and no other code in this class
        // writes to the map.
        mQuickSettingActTagMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, "BACK_PRO_CAMCORDER_RESOLUTION_HD_30");
    }
    
    // Items with a subtitle use the fixed tag from the map; others use their localized title.
    public static String getActTag(Context context, CommandId commandId) {
        // The subtitle ID acts as the switch. Android never assigns resource ID 0, so a zero here
        // means the record has no subtitle. The resource record is looked up again in the else
        // branch rather than reused from this test.
        if (QuickSettingResourceIdMap.get(commandId).getSubTitleId() != 0) {
            // A fixed, locale-independent tag. For BACK_FLASH_ON with a non-zero subtitle ID this
            // returns "BACK_FLASH_ON". If the command has no entry in the map, the result is null.
            return mQuickSettingActTagMap.get(commandId);
        } else {
            // Without a subtitle the tag is the title text in the device's current locale, so the
            // same command can give different strings on differently configured devices. getString
            // throws Resources.NotFoundException if the title ID names no string resource.
            return context.getResources().getString(QuickSettingResourceIdMap.get(commandId).getTitleId());
        }
    }
}
