package com.samsung.android.app.sdk.deepsky.textextraction.util.sep

/**
 * Utility class to read boolean floating features specific to SEM platforms.
 */
object SemFloatingFeatureWrapper {
    fun getBoolean(tag: String): Boolean? {
        // Yields null, not false, when getInstance() returns null; callers must treat null
        // separately.
        return com.samsung.android.feature.SemFloatingFeature.getInstance()?.getBoolean(tag)
    }
}
