/*
 * Starts an intent and reports its result code and optional result intent through a callback.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Intent

public interface SamsungAccountLauncher {
    fun launch(intent: Intent, onResult: (Int, Intent?) -> Unit)
}
