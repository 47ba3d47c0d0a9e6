/*
 * Wraps audio file parameters as a LIST_AUDIO_FILE parameter that can be sent as a Parcel.
 * writeToParcel writes the element count and then each element in order, and Creator reads them
 * back in that same order. The two sides must therefore change together.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.data.parameter.isValid

@Keep
data class AudioFileListParameter(override val parameters: List<AudioFileParameter>) : ListParameter, Parcelable {
    override val type: ParameterType get() = ParameterType.LIST_AUDIO_FILE

    override fun isValid(): Boolean = parameters.isValid()

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // element count first, then each element
        dest.writeInt(parameters.size)
        parameters.forEach {
            it.writeToParcel(dest, flags)
        }
    }


    class Creator : Parcelable.Creator<AudioFileListParameter> {
        override fun createFromParcel(parcel: Parcel): AudioFileListParameter {
            val parameters = mutableListOf<AudioFileParameter>()

            // Reads the count written first, then decodes that many elements one after another. A
            // count of zero gives an empty list.
            repeat(parcel.readInt()) {
                AudioFileParameter.CREATOR.createFromParcel(parcel).let {
                    parameters.add(it)
                }
            }

            return AudioFileListParameter(parameters)
        }

        override fun newArray(size: Int): Array<AudioFileListParameter?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioFileListParameter> = Creator()
    }
}
