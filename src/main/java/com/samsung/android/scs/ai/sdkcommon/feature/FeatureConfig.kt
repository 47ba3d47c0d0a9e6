/*
 * Holds an app version and a string-to-integer features map, kept from shrinking by @Keep, with
 * internal JSON key constants.
 */
package com.samsung.android.scs.ai.sdkcommon.feature

import androidx.annotation.Keep

@Keep
data class FeatureConfig(
    val appVersion: String,
    val features: Map<String, Int>) {
    companion object {
        internal const val JSON_KEY_APP_VERSION: String = "app_version"
        internal const val JSON_KEY_FEATURES: String = "features"
    }
}
