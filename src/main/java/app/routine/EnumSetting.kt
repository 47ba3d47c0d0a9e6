/*
 * Converts a setting's stored integer to and from a string identifier so that routines exchange it
 * as an enumeration parameter. buildParameters reports the current identifier under
 * "current_value", while hasTargetValue and applyValue read "target_value" and turn it back into
 * an integer through valueFor before saveValue stores it. Subclasses supply only the two mapping
 * functions.
 */
package app.routine

import android.content.Context
import app.accessibility.delegate.CameraSettings
import app.camera.settings.SettingKey
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter

/**
 * Routine setting whose value is one of a fixed set of string identifiers.
 */
abstract class EnumSetting(
    settingKey: SettingKey,
    notifyId: String
) : SettingBase(settingKey, notifyId) {

    /**
     * Returns null for an identifier the subclass does not recognise, and both target-value
     * methods treat that null as having no usable target.
     */
    abstract fun valueFor(identifier: String): Int?
    abstract fun identifierFor(value: Int): String?

    final override fun buildParameters(context: Context): ParameterValues {
        val currentValue = readValue(context)
        // If the stored value has no identifier, the default value's identifier is reported
        // instead. If that has none either, the call throws.
        val currentId = identifierFor(currentValue)
            ?: run {
                val defaultValue = CameraSettings.getDefaultValue(settingKey)
                identifierFor(defaultValue)
                    ?: throw IllegalArgumentException("Missing identifier for the default setting value")
            }

        return ParameterValues.newInstance()
            .put("current_value", EnumerationParameter(EnumerationParameter.Enum(currentId)))
    }

    /**
     * True only when the parameter is present and valueFor maps it. A present but unknown
     * identifier still gives false.
     */
    final override fun hasTargetValue(parameters: ParameterValues): Boolean {
        val targetId = parameters.getEnumerationParameter("target_value")?.value?.identifier
        val targetValue = targetId?.let(::valueFor)
        return targetValue != null
    }

    /**
     * Throws for a missing or unknown identifier, so saveValue only ever receives a value that
     * valueFor produced.
     */
    final override fun applyValue(context: Context, parameters: ParameterValues) {
        val targetId = parameters.getEnumerationParameter("target_value")?.value?.identifier
        val targetValue = targetId?.let(::valueFor)
            ?: throw IllegalArgumentException("Missing or invalid target_value parameter")
        saveValue(targetValue, context)
    }

}
