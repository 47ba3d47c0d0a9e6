/*
 * Carries an optional list of strings and an optional label through a Parcel: the list is written
 * as field 1 and the label as field 2, inside one opening and closing s_2 pair.
 */
package parcelable

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator
import base.AbstractParcelable

import kotlin.jvm.internal.s_2

class ParcelableStringList(
    items: ArrayList<String>?,
    @JvmField val label: String?,
) : AbstractParcelable() {
    /**
     * The constructor takes an ArrayList, but this field exposes the same object only through the
     * read-only List type.
     */
    @JvmField
    val items: List<String>? = items

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = s_2.B0(dest, 20293)
        // A null list writes nothing for field 1; a non-null list, even an empty one, is written
        // inside its own opening and closing pair.
        if (items != null) {
            val listStart = s_2.B0(dest, 1)
            dest.writeStringList(items)
            s_2.D0(dest, listStart)
        }
        s_2.x0(dest, 2, label)
        s_2.D0(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableStringList> = ParcelCreator(11)
    }
}
