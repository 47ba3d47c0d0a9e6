/*
 * Carries two int codes and an Intent across a Parcel as tagged fields 1, 2 and 3. ParcelCreators
 * with kind 0 reads them back by those same tags, so the writer and the reader must agree on the
 * tag numbers.
 */
package app.parcel;

import app.media.util.MediaUtils;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

public final class IntentResult extends BaseParcelable {
    /**
     * Kind 0 makes ParcelCreators take its IntentResult branch, which rebuilds this object from
     * tags 1 to 3.
     */
    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelCreators(0);
    public final int firstCode;
    public final int secondCode;
    public final Intent intent;

    public IntentResult(int i, int i2, Intent intent) {
        this.firstCode = i;
        this.secondCode = i2;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is kept so that finishSizeHeader can complete the enclosing header
        // once every field has been written.
        int markerPos = MediaUtils.writeSizeHeader(parcel, 20293);
        // Writes tag 1 paired with 4, matching the four bytes of the int that follows; tag 2 below
        // works the same way.
        MediaUtils.writeShortPair(parcel, 1, 4);
        parcel.writeInt(this.firstCode);
        MediaUtils.writeShortPair(parcel, 2, 4);
        parcel.writeInt(this.secondCode);
        MediaUtils.writeParcelable(parcel, 3, this.intent, flags);
        MediaUtils.finishSizeHeader(parcel, markerPos);
    }
}
