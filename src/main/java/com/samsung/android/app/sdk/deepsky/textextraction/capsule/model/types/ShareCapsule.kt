/*
 * Defines a concrete one-click capsule that carries a text string and a priority on top of the
 * fields it passes to SimpleCapsule.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * The id defaults to "SHARE" and priority to 1. A click sends this capsule itself to the listener,
 * so the listener can read the text from it.
 */
class ShareCapsule(
    override val id: String = "SHARE",
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    override val priority: Int = 1,
    val text: String,
) : SimpleCapsule(id, title, actionType, icon, listener), Prioritized {
}
