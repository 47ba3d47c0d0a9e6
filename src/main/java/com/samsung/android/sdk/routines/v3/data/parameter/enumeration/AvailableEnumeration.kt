package com.samsung.android.sdk.routines.v3.data.parameter.enumeration

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter

/** The choices that an enumeration parameter offers now, each named by its identifier. */
@Keep
data class AvailableEnumeration(val values: List<EnumerationParameter.Enum>) {
    companion object {
        /** The answer for several parameters at once, as JSON keyed by parameter (null where none). */
        @JvmStatic
        fun mapToJsonString(enumerations: Map<String, AvailableEnumeration?>): String =
            GsonBuilder().serializeNulls().create().toJson(enumerations)
    }
}
