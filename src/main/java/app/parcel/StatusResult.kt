/*
 * Parcelable pairing a Status with an optional FlagSet2. It writes them as fields 1 and 2 and
 * passes the write flags on to each.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Status
import kotlin.jvm.internal.s_2

class StatusResult : safeparcel.SafeParcelableBase {
    val status: Status
    /**
     * This is null when no flag set comes with the status.
     */
    val data: FlagSet2?

    constructor(status: Status, data: FlagSet2?) {
        this.status = status
        this.data = data
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val pos = s_2.B0(dest, 20293)
        s_2.w0(dest, 1, status, flags)
        s_2.w0(dest, 2, data, flags)
        s_2.D0(dest, pos)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<StatusResult> = ParcelCreator(2)
    }
}
