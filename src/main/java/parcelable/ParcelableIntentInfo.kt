/*
 * Bundles a type, a code and an optional Intent so they can be passed through a Parcel.
 * writeToParcel emits them in that order as fields 1 to 3, between an opening s_2 call and a
 * closing one that receives the opener's return value; CREATOR comes from ParcelCreator.
 */
package parcelable

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator
import base.AbstractParcelable

import kotlin.jvm.internal.s_2

class ParcelableIntentInfo(
    @JvmField val type: Int,
    @JvmField val code: Int,
    @JvmField val data: Intent?,
) : AbstractParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = s_2.B0(dest, 20293)
        s_2.E0(dest, 1, 4)
        dest.writeInt(type)
        s_2.E0(dest, 2, 4)
        dest.writeInt(code)
        // data may be null and is passed on together with the caller's flags.
        s_2.w0(dest, 3, data, flags)
        s_2.D0(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableIntentInfo> = ParcelCreator(10)
    }
}
