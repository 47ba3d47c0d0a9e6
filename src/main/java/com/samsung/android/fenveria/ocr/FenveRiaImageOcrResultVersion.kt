/*
 * Lists the OCR result versions and passes them through parcels by constant name. The companion
 * gives the shared parcelable base a lambda that returns CREATOR. Deferring the lookup this way
 * avoids touching CREATOR before the companion has initialized it.
 */
package com.samsung.android.fenveria.ocr

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.fenveria.param.FenveRiaParamBaseParcelable

/**
 * Result version of OCR results.
 *
 * Each version is an enum element.
 * It will be passed as a [Parcelable] object.
 */
enum class FenveRiaImageOcrResultVersion : Parcelable {
    RESULT_V1,

    RESULT_V2,

    RESULT_V3,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so reading depends on the constant names staying unchanged
        // rather than on their order.
        dest.writeString(name)
    }

    companion object : FenveRiaParamBaseParcelable<FenveRiaImageOcrResultVersion>(
        { FenveRiaImageOcrResultVersion.CREATOR },
    ) {
        @Suppress("ACCIDENTAL_OVERRIDE")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FenveRiaImageOcrResultVersion> {
            // A missing string throws NullPointerException, and an unrecognized name throws
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): FenveRiaImageOcrResultVersion = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<FenveRiaImageOcrResultVersion?> = kotlin.arrayOfNulls(size)
        }
    }
}
