/*
 * Writes an int code and two nested Parcelables as tagged fields 1, 2 and 3 inside one enclosing
 * header. ParcelCreators reads them back through its default branch, matching each field by tag.
 */
package app.parcel;

import app.media.util.MediaUtils;

import android.os.Parcel;
import android.os.Parcelable;

import extra.ExtraParcel;
import nested.NestedParcel;
import parcelable.BaseParcelable;

/**
 * Parcelable: an int plus two nested Parcelables.
 */
public final class MixedParcel extends BaseParcelable {
    /**
     * Kind 2 is neither 0 nor 1, so ParcelCreators falls into its default branch, the one that
     * builds a MixedParcel.
     */
    public static final Parcelable.Creator<MixedParcel> CREATOR = new ParcelCreators(2);
    public final int code;
    public final NestedParcel nested;
    public final ExtraParcel extra;

    public MixedParcel(int i, NestedParcel cortexContext, ExtraParcel extra) {
        this.code = i;
        this.nested = cortexContext;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int markerPos = MediaUtils.writeSizeHeader(parcel, 20293);
        MediaUtils.writeShortPair(parcel, 1, 4);
        parcel.writeInt(this.code);
        // Tags 2 and 3 must stay the same as the cases in the reader, which picks the NestedParcel
        // or ExtraParcel creator by tag.
        MediaUtils.writeParcelable(parcel, 2, this.nested, flags);
        MediaUtils.writeParcelable(parcel, 3, this.extra, flags);
        MediaUtils.finishSizeHeader(parcel, markerPos);
    }
}
