/*
 * A value object for an on/off capsule: title, action type, icon, toggle listener and a mutable
 * isOn flag that defaults to off. Its equality, hashing and text form cover all five.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ToggleCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

class ToggleCapsule (
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: ToggleCapsuleListener,
    var isOn: Boolean = false
) : Capsule(title, capsuleActionType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleCapsule) return false
        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false
        if (isOn != other.isOn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        // isOn adds 1 or 0 as the last term, so two otherwise identical toggles differ in hash by
        // exactly 1. Flipping isOn also changes the hash of an instance already stored in a hashed
        // collection.
        result = 31 * result + (if (isOn) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ToggleCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener, isOn=$isOn)"
    }
}
