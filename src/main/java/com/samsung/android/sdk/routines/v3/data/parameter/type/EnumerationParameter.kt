package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep

/** One choice out of a tool's enumeration, named by its identifier. */
@Keep
data class EnumerationParameter(val value: Enum?) : Parameter {
    override val type get() = ParameterType.ENUM

    /** Gson may leave the value or its identifier null; such a parameter names no choice. */
    override fun isValid() = !value?.identifier.isNullOrEmpty()

    @Keep
    data class Enum(val identifier: String?)
}
