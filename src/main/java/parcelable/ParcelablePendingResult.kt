/*
 * Carries a status and two optional nested values, a ParcelablePayload and an ApvFragment, through
 * a Parcel. writeToParcel writes status as field 1 and the two nullable values as fields 2 and 3,
 * between an opening s_2 call and a closing one that receives the opener's return value.
 */
package parcelable

import android.os.Parcel
import android.os.Parcelable

import app.camera.pro.ApvFragment
import app.parcel.ParcelCreator
import parcel.ParcelablePayload
import base.AbstractParcelable

import kotlin.jvm.internal.s_2

class ParcelablePendingResult(
    @JvmField val status: Int,
    @JvmField val payload: ParcelablePayload?,
    @JvmField val extra: ApvFragment?,
) : AbstractParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = s_2.B0(dest, 20293)
        s_2.E0(dest, 1, 4)
        dest.writeInt(status)
        s_2.w0(dest, 2, payload, flags)
        s_2.w0(dest, 3, extra, flags)
        s_2.D0(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelablePendingResult> = ParcelCreator(12)
    }
}
