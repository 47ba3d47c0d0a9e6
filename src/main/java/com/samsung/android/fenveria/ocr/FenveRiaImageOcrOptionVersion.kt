/*
 * Lists the OCR option versions and makes them Parcelable. Each constant is written and read by
 * its name, so a renamed constant cannot be read from a parcel written before the rename.
 */
package com.samsung.android.fenveria.ocr

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.fenveria.param.FenveRiaParamBaseParcelable

enum class FenveRiaImageOcrOptionVersion : Parcelable {
    V1,

    V2,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object : FenveRiaParamBaseParcelable<FenveRiaImageOcrOptionVersion>(
        { FenveRiaImageOcrOptionVersion.CREATOR },
    ) {
        @Suppress("ACCIDENTAL_OVERRIDE")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FenveRiaImageOcrOptionVersion> {
            // A null string throws NullPointerException, and an unknown name throws
            // IllegalArgumentException from valueOf.
            override fun createFromParcel(parcel: Parcel): FenveRiaImageOcrOptionVersion = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<FenveRiaImageOcrOptionVersion?> = kotlin.arrayOfNulls(size)
        }
    }
}
