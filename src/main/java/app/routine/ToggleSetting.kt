/*
 * Exposes eleven on/off camera settings to routines, chosen by mode 0 to 10, as boolean parameters
 * stored as 1 or 0. buildParameters reports whether readValue equals 1. applyValue turns the
 * target boolean into 1 or 0, runs any side effect for the mode, and then calls saveValue. Touch
 * vibrations (mode 10) read from and write to the system setting "camera_feedback_vibrate", in
 * addition to the inherited save.
 */
package app.routine

import android.content.Context
import android.provider.Settings
import app.accessibility.delegate.CameraSettings
import app.feature2.CameraFeature
import app.feature2.CameraLayoutParam
import feature.FeatureChecker
import app.camera.settings.SettingKey
import app.camera2.DeviceUtils
import com.sec.android.app.camera.R
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.SupportStatus
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation

// On/off camera settings exposed to routines; [mode] selects the setting.
class ToggleSetting : SettingBase {
    /**
     * Starts at 0 and is only changed by the mode constructor. The mode-based branches of
     * isSupported, readValue and applyValue all read it.
     */
    var mode: Int = 0

    /**
     * An instance built this way keeps mode 0, so it gets mode 0's support check and side effects
     * whatever key it was given.
     */
    constructor(settingKey: SettingKey, notifyId: String) : super(settingKey, notifyId)

    /**
     * The delegated constructor runs first, so mode is assigned only after SettingBase has been
     * built with the derived key and notify ID.
     */
    constructor(mode: Int) : this(settingKeyFor(mode), notifyIdFor(mode)) {
        this.mode = mode
    }

    companion object {
        private fun settingKeyFor(mode: Int): SettingKey = when (mode) {
            0 -> SettingKey.APV
            1 -> SettingKey.AUDIO_PLAYBACK
            2 -> SettingKey.FLOATING_CAMERA_BUTTON
            3 -> SettingKey.KEEP_CAMERA_MODE
            4 -> SettingKey.KEEP_EXPOSURE_VALUE
            5 -> SettingKey.KEEP_FILTERS
            6 -> SettingKey.KEEP_HIGH_PICTURE_RESOLUTION
            7 -> SettingKey.KEEP_PORTRAIT_ZOOM
            8 -> SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE
            9 -> SettingKey.KEEP_SUPER_STEADY
            10 -> SettingKey.TOUCH_VIBRATIONS
            else -> SettingKey.APV
        }

        private fun notifyIdFor(mode: Int): String = when (mode) {
            0 -> "camera.trigger.notify.toggle.apv"                     // APV
            1 -> "camera.trigger.notify.toggle.audioPlayback"          // audio playback
            2 -> "camera.trigger.notify.toggle.floatingShutterButton"  // floating shutter button
            3 -> "camera.trigger.notify.toggle.keepCameraMode"         // keep camera mode
            4 -> "camera.trigger.notify.toggle.keepExposureValue"      // keep exposure value
            5 -> "camera.trigger.notify.toggle.keepFilters"            // keep filters
            6 -> "camera.trigger.notify.toggle.keepHighPictureResolution" // keep high picture resolution
            7 -> "camera.trigger.notify.toggle.keepPortraitZoom"       // keep portrait zoom
            8 -> "camera.trigger.notify.toggle.keepSelfieAngle"        // keep selfie angle
            9 -> "camera.trigger.notify.toggle.keepSuperSteady"        // keep super steady
            10 -> "camera.trigger.notify.toggle.vibrationFeedback"     // vibration feedback
            else -> "camera.trigger.notify.toggle.apv"
        }
    }

    override fun isSupported(context: Context, target: UnifiedToolOperation): SupportStatus = when (mode) {
        0 -> if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) SupportStatus.SUPPORTED else SupportStatus.NOT_SUPPORTED
        // The portrait zoom setting is NOT_SUPPORTED only when both bokeh lens change and portrait
        // seamless zoom are absent. Either feature alone makes it SUPPORTED.
        7 -> if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)
        ) SupportStatus.NOT_SUPPORTED else SupportStatus.SUPPORTED
        else -> super.isSupported(context, target)
    }

    /**
     * For touch vibrations, the system setting is read, with the setting key's default used when
     * the entry is absent. Every other mode uses the inherited read.
     */
    override fun readValue(context: Context): Int = when (mode) {
        10 -> Settings.System.getInt(
            context.applicationContext.contentResolver,
            "camera_feedback_vibrate",
            CameraSettings.getDefaultValue(settingKey)
        )
        else -> super.readValue(context)
    }

    /**
     * Any stored value other than 1, such as 0 or 2, is reported as false.
     */
    final override fun buildParameters(context: Context): ParameterValues =
        ParameterValues.newInstance().put("current_value", BooleanParameter(readValue(context) == 1))

    final override fun hasTargetValue(parameters: ParameterValues): Boolean =
        parameters.getBooleanParameter("target_value") != null

    final override fun applyValue(context: Context, parameters: ParameterValues) {
        val booleanParameter = parameters.getBooleanParameter("target_value")
            ?: throw IllegalArgumentException("Missing target_value parameter")
        val enabled = booleanParameter.value
        val newValue = if (enabled) 1 else 0

        // The side effects run before saveValue, so the related preferences are already updated
        // when the setting itself changes.
        when (mode) {
            // Turning APV off also resets both the HDR and log indicator preferences to 0. Turning
            // it on leaves them as they are.
            0 -> if (newValue == 0) {
                val appContext = context.applicationContext
                DeviceUtils.setInt(appContext, SettingKey.APV_HDR_INDICATOR.key(), 0)
                DeviceUtils.setInt(appContext, SettingKey.APV_LOG_INDICATOR.key(), 0)
            }
            10 -> {
                // Touch vibrations — write to system Settings (camera_feedback_vibrate)
                Settings.System.putInt(
                    context.applicationContext.contentResolver,
                    "camera_feedback_vibrate",
                    newValue
                )
            }
            // Turning the floating shutter button on writes a default position, and turning it off
            // removes the stored position.
            2 -> {
                val appContext = context.applicationContext
                if (newValue != 0) {
                    // A base and parent base of 1 return the resource fraction unscaled.
                    val x = context.resources.getFraction(
                        R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_x,
                        1,
                        1
                    )
                    // y is placed above the shutter area guide line by the delta fraction. For
                    // example, a guide line of 0.8 and a delta of 0.1 give 0.7.
                    val y = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) -
                        context.resources.getFraction(
                            R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y,
                            1,
                            1
                        )
                    DeviceUtils.setFloat(appContext, "pref_floating_camera_button_percent_pos_x", x)
                    DeviceUtils.setFloat(appContext, "pref_floating_camera_button_percent_pos_y", y)
                } else {
                    DeviceUtils.remove(appContext, "pref_floating_camera_button_percent_pos_x")
                    DeviceUtils.remove(appContext, "pref_floating_camera_button_percent_pos_y")
                }
            }
        }
        // Runs for every mode, including touch vibrations, so the inherited save happens even
        // after the system setting is written.
        saveValue(newValue, context)
    }

    fun onToggleChanged(context: Context, enabled: Boolean) {}

}
