/*
 * Provides the base for capsules whose one action is a plain click, and turns each click into an
 * event for the listener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.CapsuleEvent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

abstract class SimpleCapsule(
    override val id: String,
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
) : SingleActionCapsule(id, title, actionType, icon, listener) {
    /**
     * Reports the click rather than acting on it: the listener receives an OnClick wrapping this
     * capsule and decides what happens, and nothing on the capsule changes here.
     */
    fun click() {
        listener.onCapsuleEvent(CapsuleEvent.OnClick(this))
    }
}
