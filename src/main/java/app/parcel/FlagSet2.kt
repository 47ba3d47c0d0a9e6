/*
 * Parcelable holding six booleans, which writeToParcel writes in a fixed order: flagA through
 * flagF under field ids 1 through 6. The position from the opening call is kept and handed to the
 * closing call. Its CREATOR is a ParcelCreator built with 3, while ParcelableItemList and
 * StatusResult use 1 and 2.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.s_2

class FlagSet2 : safeparcel.SafeParcelableBase {
    val flagA: Boolean
    val flagB: Boolean
    val flagC: Boolean
    val flagD: Boolean
    val flagE: Boolean
    val flagF: Boolean

    constructor(flagA: Boolean, flagB: Boolean, flagC: Boolean, flagD: Boolean, flagE: Boolean, flagF: Boolean) {
        this.flagA = flagA
        this.flagB = flagB
        this.flagC = flagC
        this.flagD = flagD
        this.flagE = flagE
        this.flagF = flagF
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val pos = s_2.B0(dest, 20293)
        // Each flag is written as a 4-byte int field with ids 1..6.
        s_2.E0(dest, 1, 4)
        // Each flag is written as 1 for true and 0 for false. For example, flagA = true writes 1
        // right after the field-1 call.
        dest.writeInt(if (flagA) 1 else 0)
        s_2.E0(dest, 2, 4)
        dest.writeInt(if (flagB) 1 else 0)
        s_2.E0(dest, 3, 4)
        dest.writeInt(if (flagC) 1 else 0)
        s_2.E0(dest, 4, 4)
        dest.writeInt(if (flagD) 1 else 0)
        s_2.E0(dest, 5, 4)
        dest.writeInt(if (flagE) 1 else 0)
        s_2.E0(dest, 6, 4)
        dest.writeInt(if (flagF) 1 else 0)
        s_2.D0(dest, pos)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<FlagSet2> = ParcelCreator(3)
    }
}
