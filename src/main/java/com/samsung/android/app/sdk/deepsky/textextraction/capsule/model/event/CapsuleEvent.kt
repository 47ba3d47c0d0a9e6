package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.SimpleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ToggleCapsule

/** What a capsule reports to its listener. */
sealed class CapsuleEvent {
    /** The capsule was clicked. */
    data class OnClick(val capsule: SimpleCapsule) : CapsuleEvent()

    /** The capsule asks to be switched to [state]. */
    data class OnToggled(val capsule: ToggleCapsule, val state: ToggleState) : CapsuleEvent()
}
