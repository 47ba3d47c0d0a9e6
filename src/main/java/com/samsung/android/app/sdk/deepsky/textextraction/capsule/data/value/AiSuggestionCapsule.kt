/*
 * A value object for a capsule with a title, action type, icon and click listener. Its equality,
 * hashing and text form are written by hand over those four properties.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

class AiSuggestionCapsule (
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: SimpleCapsuleClickListener,
) : SimpleCapsule(title, capsuleActionType, icon, listener) {

    /**
     * Only another AiSuggestionCapsule can be equal, so a BasicCapsule with identical properties
     * is not. Listeners are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiSuggestionCapsule) return false
        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "AiSuggestionCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener)"
    }
}
