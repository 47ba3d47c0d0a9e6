/*
 * Saves and restores one checked flag alongside a view's parent saved state, so the flag survives
 * Parcel round trips.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class CheckedSavedState extends AbsSavedState {
    /**
     * Both creator variants build through the same constructor, and the one without a class loader
     * passes null on to the parent state.
     */
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new Parcelable.ClassLoaderCreator<CheckedSavedState>() {
        @Override
        public CheckedSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new CheckedSavedState(parcel, classLoader);
        }

        @Override
        public CheckedSavedState createFromParcel(Parcel parcel) {
            return new CheckedSavedState(parcel, null);
        }

        @Override
        public CheckedSavedState[] newArray(int size) {
            return new CheckedSavedState[size];
        }
    };

    public boolean checked;

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckedSavedState.class.getClassLoader();
        }
        // Must be read after the parent state, from the slot writeToParcel writes; any stored
        // value other than 1 restores as false.
        this.checked = parcel.readInt() == 1;
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Wraps the view's parent state for saving, and checked starts false until the caller sets it.
     */
    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
