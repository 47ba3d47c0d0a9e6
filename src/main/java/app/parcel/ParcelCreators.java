/*
 * Rebuilds IntentResult, StringListParcel and MixedParcel objects from parcels that were written
 * as tagged fields inside one enclosing header. Each branch reads the header's end position and
 * then loops over field headers until that end is reached. Fields are dispatched by tag, and
 * unknown tags are skipped, so the fields may arrive in any order. Fields that never appear keep
 * their defaults.
 */
package app.parcel;

import parcelreader.Localizer;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import extra.ExtraParcel;
import nested.NestedParcel;

import java.util.ArrayList;

/**
 * Parcelable.Creator implementations.
 *
 * <p>{@code kind} selects the target: {@code 0} -> {@link IntentResult},
 * {@code 1} -> {@link StringListParcel}, any other value -> {@link MixedParcel}
 */
public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Set once by each class's CREATOR: 0 for IntentResult, 1 for StringListParcel and 2 for
     * MixedParcel.
     */
    public final int kind;

    public ParcelCreators(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                // readHeader returns the data position where this object's fields end, and the
                // loop below stops there.
                int end = Localizer.readHeader(in);
                // These defaults are returned when a tag is absent: a null intent and zero codes.
                Intent intent = null;
                int i = 0;
                int i2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field tag;
                    // for example, a header of 0x00040001 gives tag 1.
                    switch ((char) header) {
                        case 3:
                            intent = (Intent) Localizer.readParcelable(in, header, Intent.CREATOR);
                            break;
                        default:
                            switch ((char) header) {
                                case 1:
                                    i = Localizer.readIntField(in, header);
                                    break;
                                case 2:
                                    i2 = Localizer.readIntField(in, header);
                                    break;
                                default:
                                    // Unrecognised tags go to skipUnknownField, so extra fields
                                    // from the writer do not stop the loop from reaching end.
                                    Localizer.skipUnknownField(in, header);
                                    break;
                            }
                            break;
                    }
                }
                // Called only after the loop has consumed every field up to end.
                Localizer.finishHeader(in, end);
                return new IntentResult(i, i2, intent);
            }
            case 1: {
                int end = Localizer.readHeader(in);
                ArrayList strings = null;
                String str = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            // The list is read by hand: a size of 0 yields null, and otherwise the
                            // list is created from the parcel.
                            int size = Localizer.readFieldSize(in, header);
                            int pos = in.dataPosition();
                            strings = size == 0
                                    ? null
                                    : in.createStringArrayList();
                            // Jumps to the end of the field whatever createStringArrayList
                            // consumed; for example, pos 100 and size 24 put the next header at
                            // 124.
                            in.setDataPosition(size + pos);
                            break;
                        case 2:
                            str = Localizer.readStringField(in, header);
                            break;
                        default:
                            Localizer.skipUnknownField(in, header);
                            break;
                    }
                }
                Localizer.finishHeader(in, end);
                // strings stays null when field 1 is missing, which is how the writer sends a null
                // list, or when its size is 0.
                return new StringListParcel(strings, str);
            }
            default: {
                int end = Localizer.readHeader(in);
                int i = 0;
                NestedParcel parcelable = null;
                ExtraParcel parcelable2 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            // Tags 2 and 3 pick the creator for the nested type, and tag 1 is read
                            // as an int in the inner switch.
                            parcelable = (NestedParcel) Localizer.readParcelable(in, header, NestedParcel.CREATOR);
                            break;
                        case 3:
                            parcelable2 = (ExtraParcel) Localizer.readParcelable(in, header, ExtraParcel.CREATOR);
                            break;
                        default:
                            switch ((char) header) {
                                case 1:
                                    i = Localizer.readIntField(in, header);
                                    break;
                                default:
                                    Localizer.skipUnknownField(in, header);
                                    break;
                            }
                            break;
                    }
                }
                Localizer.finishHeader(in, end);
                return new MixedParcel(i, parcelable, parcelable2);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Uses the same kind-to-class mapping as createFromParcel, so arrays match the objects
        // this creator builds.
        switch (kind) {
            case 0:
                return new IntentResult[size];
            case 1:
                return new StringListParcel[size];
            default:
                return new MixedParcel[size];
        }
    }
}
