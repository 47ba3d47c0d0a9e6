/*
 * Value holder that pairs API and signing keys, an app id and an access token with a server URL.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

data class TranslationTokenInfo(
    val apiKey: String,
    val signingKey: String,
    val appId: String,
    val accessToken: String,
    val serverUrl: String
)
