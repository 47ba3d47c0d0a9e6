/*
 * Writes a nullable list of strings as field 1 and a label as field 2 inside one enclosing header.
 * ParcelCreators with kind 1 reads them back and keeps the list null when field 1 is absent.
 */
package app.parcel;

import app.media.util.MediaUtils;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable: a list of strings plus a label.
 */
public final class StringListParcel extends BaseParcelable {
    /**
     * Kind 1 makes ParcelCreators take its StringListParcel branch.
     */
    public static final Parcelable.Creator<StringListParcel> CREATOR = new ParcelCreators(1);
    public final List items;
    public final String label;

    public StringListParcel(ArrayList items, String label) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int markerPos = MediaUtils.writeSizeHeader(parcel, 20293);
        List items = this.items;
        // A null list writes no field 1 at all, so the reader leaves the list null.
        if (items != null) {
            // Opens field 1 with its own size header; the reader uses that size to jump past the
            // list.
            int markerPos2 = MediaUtils.writeSizeHeader(parcel, 1);
            parcel.writeStringList(items);
            MediaUtils.finishSizeHeader(parcel, markerPos2);
        }
        // The label always goes out as tag 2 through writeString, whatever its value.
        MediaUtils.writeString(parcel, 2, this.label);
        MediaUtils.finishSizeHeader(parcel, markerPos);
    }
}
