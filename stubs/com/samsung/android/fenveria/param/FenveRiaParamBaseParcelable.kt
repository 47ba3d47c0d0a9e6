// Stands in for the vendor vision framework SDK's codec base for Parcelable parameters
// (com.samsung.android.fenveria), which no registry serves. The value travels as its parcel's bytes:
// toBuffer marshals the value into a Parcel, fromBuffer rebuilds it with the value's creator.
package com.samsung.android.fenveria.param

import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteBuffer

abstract class FenveRiaParamBaseParcelable<T : Parcelable>(
    private val creatorProvider: () -> Parcelable.Creator<T>,
) : FenveRiaParamBaseBuffer<T>() {
    override fun fromBuffer(buffer: ByteBuffer): T {
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return creatorProvider().createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    override fun toBuffer(value: T): ByteBuffer {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            return allocateBuffer(bytes.size).put(bytes).apply { flip() }
        } finally {
            parcel.recycle()
        }
    }
}
