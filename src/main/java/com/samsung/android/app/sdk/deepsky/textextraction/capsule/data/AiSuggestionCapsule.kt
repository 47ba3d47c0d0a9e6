/*
 * Holds one AI suggestion capsule: an optional title, its action type, an optional icon and an
 * optional click listener. All four fields take part in equality and hashing, so equal capsules
 * hash alike.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class AiSuggestionCapsule(
    override val title: String?,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri?,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener?,
) : Capsule(title, capsuleActionType) {
    /**
     * Equal only to another AiSuggestionCapsule whose four fields all match; a null title, icon or
     * listener matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiSuggestionCapsule) return false

        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        return listener == other.listener
    }

    override fun hashCode(): Int {
        // Null fields add 0. For example, with title, icon and listener all null, the result is
        // 961 (31 × 31) times the action type's hash.
        var result = title?.hashCode() ?: 0
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AiSuggestionCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener)"
    }
}
