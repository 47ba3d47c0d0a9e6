package androidx.glance.appwidget

import android.os.Parcel
import android.widget.RemoteViews

// Size of the RemoteViews once written to a Parcel, or 0 if writing fails.
internal fun RemoteViews.byteSizes(): Int {
    var result: Int = 0
    try {
        val parcel = Parcel.obtain()
        try {
            this.writeToParcel(parcel, 0)
            result = parcel.dataSize()
        } finally {
            // Recycled even when writing throws, returning the parcel to its pool.
            parcel.recycle()
        }
        return result
    } catch (e: Throwable) {
        // Any failure, including from obtain, reports 0 instead of propagating.
        return 0
    }
}
