/*
 * Describes a plain action capsule whose title, icon and click listener are all required, plus a
 * private defaultValue flag. Equality, hashing and the text form cover all five fields.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class BasicCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener,
    private val defaultValue: Boolean = false,
) : Capsule(title, capsuleActionType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicCapsule) return false

        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false
        return defaultValue == other.defaultValue
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        // The Boolean adds 1 for true and 0 for false, so flipping it alone changes the hash by
        // exactly 1.
        result = 31 * result + (if (defaultValue) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BasicCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener, defaultValue=$defaultValue)"
    }
}
