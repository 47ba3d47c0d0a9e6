/*
 * The same four-property value object as AiSuggestionCapsule. The type check in equals keeps the
 * two kinds from ever comparing equal.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

class BasicCapsule (
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: SimpleCapsuleClickListener,
) : SimpleCapsule(title, capsuleActionType, icon, listener) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicCapsule) return false
        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * Folds the four hashes with multiplier 31, in the order equals checks them:
     * 31*(31*(31*title+type)+icon)+listener. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "BasicCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener)"
    }
}
