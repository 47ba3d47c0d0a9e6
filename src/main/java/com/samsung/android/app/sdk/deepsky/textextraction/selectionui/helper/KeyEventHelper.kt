/*
 * Only holds a Context; it has no methods and its companion object is empty.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context

class KeyEventHelper(private val context: Context) {
    companion object
}
