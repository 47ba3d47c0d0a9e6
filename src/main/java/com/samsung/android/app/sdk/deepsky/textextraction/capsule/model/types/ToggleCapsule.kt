/*
 * Provides the base for capsules that switch between on and off. A toggle request works out the
 * opposite state and hands it to the listener as an event.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.CapsuleEvent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState

abstract class ToggleCapsule(
    override val id: String,
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    open var currentState: ToggleState,
) : SingleActionCapsule(id, title, actionType, icon, listener) {
    /**
     * Does not write currentState, so the capsule keeps its state until currentState is assigned.
     * Calling toggle twice before that sends the same next value twice.
     */
    fun toggle() {
        // The when covers On and Off with no else branch, so Off gives On and On gives Off.
        val next = when(currentState) {
            is ToggleState.On -> ToggleState.Off
            is ToggleState.Off -> ToggleState.On
        }
        listener.onCapsuleEvent(CapsuleEvent.OnToggled(this, next))
    }
}
