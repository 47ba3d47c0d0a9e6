package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep

/** A true/false parameter (a toggle's current or target value). */
@Keep
data class BooleanParameter(val value: Boolean) : Parameter {
    override val type get() = ParameterType.BOOLEAN

    override fun isValid() = true
}
