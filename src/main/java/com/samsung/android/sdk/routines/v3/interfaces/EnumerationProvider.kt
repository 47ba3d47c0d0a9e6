package com.samsung.android.sdk.routines.v3.interfaces

import android.content.Context
import com.samsung.android.sdk.routines.v3.data.parameter.enumeration.AvailableEnumeration

/** A handler whose enumeration parameters offer choices that it gives at run time, by parameter key. */
interface EnumerationProvider {
    fun getAvailableEnumeration(context: Context, tag: String, parameterKey: String): AvailableEnumeration?
}
