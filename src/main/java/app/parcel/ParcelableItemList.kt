/*
 * Parcelable pairing a list of items with two booleans. They are written as fields 1, 2 and 3
 * between an opening call and a closing call that share the start position.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.s_2

class ParcelableItemList : safeparcel.SafeParcelableBase {
    val items: List<Any?>
    val flagOne: Boolean
    val flagTwo: Boolean

    constructor(items: ArrayList<Any?>, flagOne: Boolean, flagTwo: Boolean) {
        // The caller's list is stored by reference, so later changes to it show up in items.
        this.items = items
        this.flagOne = flagOne
        this.flagTwo = flagTwo
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val startObjectPosition = s_2.i(dest)
        s_2.z0(dest, java.util.Collections.unmodifiableList(items), 1)
        s_2.s0(dest, 2, flagOne)
        s_2.s0(dest, 3, flagTwo)
        s_2.w(dest, startObjectPosition)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<ParcelableItemList> = ParcelCreator(1)
    }
}
