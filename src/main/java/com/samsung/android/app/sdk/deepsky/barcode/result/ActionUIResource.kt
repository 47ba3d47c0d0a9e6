package com.samsung.android.app.sdk.deepsky.barcode.result

import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Every field defaults to empty, so Barcode uses ActionUIResource() when it has no UI data.
 */
data class ActionUIResource(
    /* action title. */
    val title: String = "",
    /* action body. */
    val body: String = "",
    /* action body for tts. */
    private val bodyTts: String = "",
    /* action list. */
    val actions: List<Action> = emptyList(),
)
