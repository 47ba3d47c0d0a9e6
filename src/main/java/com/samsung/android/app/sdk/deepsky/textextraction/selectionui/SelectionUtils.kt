/*
 * Copies text to the system clipboard as an unlabeled plain-text clip, turning any Throwable from
 * setPrimaryClip into a false result.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object SelectionUtils {

    private fun setPrimaryClip(context: Context, data: ClipData): Boolean {
        val cm: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return try {
            cm.setPrimaryClip(data)
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun copyClipboard(context: Context, text: String) {
        val clipData = ClipData.newPlainText(null, text)
        // The Boolean result is ignored, so a failed copy is silent to callers.
        setPrimaryClip(context, clipData)
    }
}
