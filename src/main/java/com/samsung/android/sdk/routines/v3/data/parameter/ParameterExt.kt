/*
 * Reports whether every Parameter in the list passes its own isValid check, treating an empty list
 * as valid.
 */
package com.samsung.android.sdk.routines.v3.data.parameter

import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter

fun List<Parameter>.isValid(): Boolean {
    if (isEmpty()) {
        return true
    }
    for (parameter in this) {
        if (!parameter.isValid()) {
            return false
        }
    }
    return true
}
