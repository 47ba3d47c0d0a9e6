package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state

/** The two states of a toggle capsule. */
sealed interface ToggleState {
    object On : ToggleState

    object Off : ToggleState
}
