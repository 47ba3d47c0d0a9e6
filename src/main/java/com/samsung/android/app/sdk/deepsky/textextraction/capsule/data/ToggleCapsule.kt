/*
 * Describes an on/off capsule that reports through a toggle listener rather than a click listener.
 * defaultValue holds its starting state and, being a var, can be changed after construction.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class ToggleCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: TextExtractionDrawHelper.OnToggleCapsuleListener,
    var defaultValue: Boolean = false,
) : Capsule(title, capsuleActionType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleCapsule) return false

        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false
        // Two toggles with the same title, action type, icon and listener but a different
        // defaultValue are unequal.
        return defaultValue == other.defaultValue
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + (if (defaultValue) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ToggleCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener, defaultValue=$defaultValue)"
    }
}
