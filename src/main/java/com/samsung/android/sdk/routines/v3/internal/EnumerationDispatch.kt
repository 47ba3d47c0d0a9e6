/*
 * Answers an enumeration request by asking the handler for one AvailableEnumeration per parameter
 * key listed in extras. It returns the results as a single JSON string in a new Bundle. A handler
 * that is not an EnumerationProvider yields an empty map instead of an error.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.content.Context
import android.os.Bundle
import com.samsung.android.sdk.routines.v3.data.parameter.enumeration.AvailableEnumeration
import com.samsung.android.sdk.routines.v3.interfaces.EnumerationProvider

object EnumerationDispatch {
    @JvmStatic
    fun getAvailableEnumerations(
        context: Context,
        handler: Any,
        tag: String,
        extras: Bundle
    ): Bundle {
        // A missing key list is treated as empty, which produces the JSON of an empty map.
        val parameterKeys =
            extras.getStringArrayList(ExtraKey.PARAMETER_KEYS.value) ?: emptyList<String>()
        val enumerationProvider = handler as? EnumerationProvider
        val availableEnumerations = if (enumerationProvider != null) {
            // The provider is called once per listed key and may return null. For a duplicated key
            // it is called again, and the last result replaces the earlier one.
            parameterKeys.associateWith { key ->
                enumerationProvider.getAvailableEnumeration(context, tag, key)
            }
        } else {
            Log.e(
                "EnumerationDispatch",
                "getAvailableEnumerations: handler does not implement EnumerationProvider. "
                    + "tag=$tag, parameterKeys=$parameterKeys, handler=${handler.javaClass.name}"
            )
            // The reply is still a Bundle, so the caller receives the JSON of an empty map.
            emptyMap<String, AvailableEnumeration?>()
        }
        return Bundle().apply {
            putString(
                ExtraKey.AVAILABLE_ENUMERATIONS.value,
                AvailableEnumeration.mapToJsonString(availableEnumerations)
            )
        }
    }
}
