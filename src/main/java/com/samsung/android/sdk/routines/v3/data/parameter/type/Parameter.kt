package com.samsung.android.sdk.routines.v3.data.parameter.type

/** One value handed to or from a tool operation, with its kind. */
interface Parameter {
    val type: ParameterType

    fun isValid(): Boolean
}
