/*
 * Exposes six radio-button camera settings to routines, chosen by mode 0 to 5. The companion
 * functions give the setting key and notify ID that are passed up to EnumSetting. valueFor and
 * identifierFor then hold one identifier table per mode. isSupported adds feature checks for the
 * three motion photo modes and leaves the rest to SettingBase.
 */
package app.routine

import android.content.Context
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera.settings.SettingKey
import com.samsung.android.sdk.routines.v3.data.SupportStatus
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation

// Radio-button camera settings exposed to routines; [mode] selects the setting.
class RadioSetting(val mode: Int) : EnumSetting(settingKeyFor(mode), notifyIdFor(mode)) {
    /**
     * These take mode as a parameter because they run in the superclass constructor call, before
     * this instance's mode property can be read.
     */
    companion object {
        private fun settingKeyFor(mode: Int): SettingKey = when (mode) {
            0 -> SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE
            1 -> SettingKey.MOTION_PHOTO_CAPTURE_MODE
            2 -> SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING
            3 -> SettingKey.QUALITY_OPTIMIZATION
            4 -> SettingKey.SWIPE_UP_DOWN
            5 -> SettingKey.VOLUME_KEY_TO
            else -> SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE
        }

        private fun notifyIdFor(mode: Int): String = when (mode) {
            0 -> "camera.trigger.notify.radio.motionPhotoAudioFeedback"     // motion photo audio feedback
            1 -> "camera.trigger.notify.radio.motionPhotoCaptureRange"      // motion photo capture range
            2 -> "camera.trigger.notify.radio.motionPhotoTiming"            // motion photo timing
            3 -> "camera.trigger.notify.radio.photoEnhancer"                // photo enhancer
            4 -> "camera.trigger.notify.radio.swipePreviewUpDown"           // swipe on camera preview
            5 -> "camera.trigger.notify.radio.volumeButtonsAction"          // volume buttons action
            else -> "camera.trigger.notify.radio.motionPhotoAudioFeedback"
        }
    }

    /**
     * Each mode has its own table, and the same integers mean different things in each. For
     * example, "balanced" gives 1 under mode 3, while "zoom" gives 1 under the final branch. An
     * identifier missing from the current mode's table gives null, which makes hasTargetValue
     * false and applyValue throw.
     */
    override fun valueFor(identifier: String): Int? = when (mode) {
        0 -> when (identifier) {
            "recording_finished_sound" -> 0
            "camera_shutter_sound" -> 1
            else -> null
        }
        1 -> when (identifier) {
            "before_and_after_shutter" -> 0
            "before_shutter_only" -> 1
            else -> null
        }
        2 -> when (identifier) {
            "when_recording_finishes" -> 0
            "when_picture_is_taken" -> 1
            else -> null
        }
        3 -> when (identifier) {
            "prioritize_quality" -> 0
            "balanced" -> 1
            "prioritize_speed" -> 2
            else -> null
        }
        4 -> when (identifier) {
            "off" -> 0
            "switch_camera" -> 1
            "open_quick_controls" -> 2
            else -> null
        }
        else -> when (identifier) {
            "take_picture_or_record_video" -> 0
            "zoom" -> 1
            "control_system_volume" -> 2
            else -> null
        }
    }

    /**
     * Each branch is the exact inverse of the matching valueFor branch. A stored value outside a
     * table, such as 3 under mode 3, gives null, and EnumSetting then falls back to the default
     * value's identifier.
     */
    override fun identifierFor(value: Int): String? = when (mode) {
        0 -> when (value) {
            0 -> "recording_finished_sound"
            1 -> "camera_shutter_sound"
            else -> null
        }
        1 -> when (value) {
            0 -> "before_and_after_shutter"
            1 -> "before_shutter_only"
            else -> null
        }
        2 -> when (value) {
            0 -> "when_recording_finishes"
            1 -> "when_picture_is_taken"
            else -> null
        }
        3 -> when (value) {
            0 -> "prioritize_quality"
            1 -> "balanced"
            2 -> "prioritize_speed"
            else -> null
        }
        4 -> when (value) {
            0 -> "off"
            1 -> "switch_camera"
            2 -> "open_quick_controls"
            else -> null
        }
        else -> when (value) {
            0 -> "take_picture_or_record_video"
            1 -> "zoom"
            2 -> "control_system_volume"
            else -> null
        }
    }

    /**
     * Modes 0 to 2 need both the general motion photo feature and their specific sub-feature. If
     * either is off, the setting is NOT_SUPPORTED. Modes 3 and above use the inherited check.
     */
    override fun isSupported(context: Context, target: UnifiedToolOperation): SupportStatus = when (mode) {
        0 -> if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)) SupportStatus.SUPPORTED else SupportStatus.NOT_SUPPORTED
        1 -> if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) SupportStatus.SUPPORTED else SupportStatus.NOT_SUPPORTED
        2 -> if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) SupportStatus.SUPPORTED else SupportStatus.NOT_SUPPORTED
        else -> super.isSupported(context, target)
    }

}
