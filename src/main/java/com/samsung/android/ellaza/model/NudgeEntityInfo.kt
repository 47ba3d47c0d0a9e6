/*
 * Carries a text entity's title, type, bounds, optional action, priority and extras, and moves it
 * through a Parcel. The secondary constructor reads fields in the same order writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor. getMatchKey builds an identity
 * from four fields, while equals and hashCode use all eight.
 */
package com.samsung.android.ellaza.model

import android.app.RemoteAction
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NudgeEntityInfo(
    val textActionId: Int,
    val title: String,
    val type: String,
    val text: String,
    val boundingBox: RectF?,
    val remoteAction: RemoteAction? = null,
    val priority: Int = 0,
    val metadata: Bundle? = null
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, or every later field is misread. A null
     * string read back becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(RectF::class.java.classLoader),
        parcel.readParcelable(RemoteAction::class.java.classLoader),
        parcel.readInt(),
        parcel.readBundle()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textActionId)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeParcelable(boundingBox, flags)
        parcel.writeParcelable(remoteAction, flags)
        parcel.writeInt(priority)
        parcel.writeBundle(metadata)
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Uses only id, title, type and text: id 3, title "Call", type "phone" and text "x" give
     * "3:Call:phone:x". Entities that differ only in bounds, action, priority or metadata share a
     * key.
     */
    fun getMatchKey(): String {
        return "$textActionId:$title:$type:$text"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NudgeEntityInfo) return false

        if (textActionId != other.textActionId) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (text != other.text) return false
        if (boundingBox != other.boundingBox) return false
        if (remoteAction != other.remoteAction) return false
        if (priority != other.priority) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textActionId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (boundingBox?.hashCode() ?: 0)
        result = 31 * result + (remoteAction?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<NudgeEntityInfo> {
        override fun createFromParcel(parcel: Parcel): NudgeEntityInfo {
            return NudgeEntityInfo(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<NudgeEntityInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Leaves out boundingBox, remoteAction and metadata.
     */
    override fun toString(): String {
        return "NudgeEntityInfo(textActionId=$textActionId, title='$title', type='$type', text='$text', priority=$priority)"
    }
}
