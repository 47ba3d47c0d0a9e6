/*
 * Builds a context that resolves resources in night mode while keeping the base context's theme.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

fun forcedNightContext(base: Context): Context = ContextThemeWrapper(base, 0).apply {
    applyOverrideConfiguration(Configuration().apply { uiMode = Configuration.UI_MODE_NIGHT_YES })
    // Copies the base theme, since the wrapper is created with theme resource 0.
    theme.setTo(base.theme)
}
