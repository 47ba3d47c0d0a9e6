/*
 * Pairs an Int receiver value with a Long sender value, both -1 by default, and makes the pair
 * Parcelable.
 */
package com.samsung.android.sdk.quickshare.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Change points of the sender and receiver
 */
data class ChangePoint(
    val receiver: Int = -1,
    val sender: Long = -1,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes receiver before sender, and createFromParcel reads in that same order, so the two
     * must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(receiver)
        dest.writeLong(sender)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangePoint> = object : Parcelable.Creator<ChangePoint> {
            // Reads the Int and then the Long, mirroring writeToParcel; swapping them would
            // misread the parcel.
            override fun createFromParcel(parcel: Parcel) = ChangePoint(parcel.readInt(), parcel.readLong())

            override fun newArray(size: Int): Array<ChangePoint?> = arrayOfNulls(size)
        }
    }
}
