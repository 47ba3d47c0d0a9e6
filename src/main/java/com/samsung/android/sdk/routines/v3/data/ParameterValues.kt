package com.samsung.android.sdk.routines.v3.data

import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter

/**
 * The named parameters of a tool operation: put chains, and a typed getter gives null for a
 * missing name or a parameter of another type.
 */
class ParameterValues private constructor() {
    private val values = LinkedHashMap<String, Parameter>()

    fun put(key: String, parameter: Parameter): ParameterValues {
        values[key] = parameter
        return this
    }

    fun getBooleanParameter(key: String): BooleanParameter? = values[key] as? BooleanParameter

    fun getEnumerationParameter(key: String): EnumerationParameter? = values[key] as? EnumerationParameter

    companion object {
        @JvmStatic
        fun newInstance(): ParameterValues = ParameterValues()
    }
}
