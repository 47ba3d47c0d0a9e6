/*
 * Represents a capsule tied to an entity, identified by an entityType string alongside the title,
 * action type, icon and click listener. Icon and listener are private, so callers read only the
 * title, action type and entityType, yet all five fields decide equality and hashing.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class EntityCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    private val icon: Uri,
    private val listener: TextExtractionDrawHelper.OnCapsuleClickListener,
    val entityType: String,
) : Capsule(title, capsuleActionType) {
    /**
     * Each field is compared with equals, so capsules built with different listener instances are
     * unequal unless the listener defines its own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityCapsule) return false

        if (title != other.title) return false
        if (capsuleActionType != other.capsuleActionType) return false
        if (icon != other.icon) return false
        if (listener != other.listener) return false
        if (entityType != other.entityType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + capsuleActionType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + entityType.hashCode()
        return result
    }

    override fun toString(): String {
        return "EntityCapsule(title=$title, capsuleActionType=$capsuleActionType, icon=$icon, listener=$listener, entityType=$entityType)"
    }
}
