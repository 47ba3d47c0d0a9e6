/*
 * Holds one alarm's id, label, time of day, status and day pattern, and its companion names and
 * pulls out a label field and a date-time field.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.data.parameter.ParameterField

/**
 * Alarm structured parameter. See [AlarmParameter.Companion] for available field names.
 */
@Keep
data class AlarmParameter(val id: String?,
                          val label: String? = "",
                          val timeOfDay: TimeOfDayParameter.Impl = TimeOfDayParameter.Impl(),
                          val alarmStatus: String? = null,
                          val dayPattern: DayPattern? = null
) : Parameter {
    override val type get() = ParameterType.ALARM

    /**
     * Only the id is checked: a null or empty id makes the alarm invalid, whatever the other
     * fields hold.
     */
    override fun isValid() = !id.isNullOrEmpty()

    companion object : StructuredParameter {
        const val FIELD_LABEL = "label"
        const val FIELD_DATE_TIME = "dateTime"

        override val extractableFields: List<ParameterField>
            get() = listOf(
                ParameterField(FIELD_LABEL, ParameterType.STRING),
                ParameterField(FIELD_DATE_TIME, ParameterType.DATE_TIME))

        override fun extractField(parameter: Parameter, nameId: String): Parameter? {
            // Anything that is not an AlarmParameter yields null, as does an unknown field name
            // below.
            if(parameter !is AlarmParameter) return null

            return when (nameId) {
                // A null label becomes an empty StringParameter rather than null.
                FIELD_LABEL -> StringParameter(parameter.label.orEmpty())
                // The field listed as DATE_TIME returns a new TimeOfDayParameter.Impl built from
                // the alarm's hours, minutes and seconds.
                FIELD_DATE_TIME -> TimeOfDayParameter.Impl(
                    parameter.timeOfDay.hours,
                    parameter.timeOfDay.minutes,
                    parameter.timeOfDay.seconds)
                            else -> null
            }
        }
    }
}
