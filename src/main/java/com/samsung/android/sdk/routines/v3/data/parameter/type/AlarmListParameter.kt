/*
 * Groups alarm parameters into a LIST_ALARM parameter whose validity comes from the list-level
 * isValid extension.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.data.parameter.isValid

@Keep
data class AlarmListParameter(override val parameters: List<AlarmParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_ALARM

    override fun isValid() = parameters.isValid()
}
