/*
 * Holds a Context in a class with no methods and an empty companion object.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.Context

class KeyEventHelper(
    private val context: Context
) {
    companion object {

    }
}
