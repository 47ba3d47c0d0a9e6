/*
 * Keeps the behavior's h value across view state save and restore. The int is written right after
 * the superclass data, and the parcel constructor reads it back in the same order once the
 * superclass has read its part. Changing one side without the other misaligns the parcel.
 */
package sidesheet;

import parcel.DimConsumer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new DimConsumer(5);
    public final int state;

    public SideSheetSavedState(Parcelable superState, SideSheetBehavior<?> sideSheetBehavior) {
        super(superState);
        this.state = sideSheetBehavior.h;
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state);
    }

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.state = source.readInt();
    }
}
