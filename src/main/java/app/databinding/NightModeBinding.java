/*
 * Binds a night mode selector with off, auto and max options, each with an icon and a button, plus
 * duration texts for auto and max. The constructor maps 10 slots and passes them in
 * NightModeBaseBinding's parameter order. No variables are bound, so the overrides manage one
 * dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public final class NightModeBinding extends NightModeBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 9 are found by id, while slots 0 and 1 have no entry and are found by tag, so
        // only those two views need their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.night_off_icon, 2);
        sViewsWithIds.put(R.id.night_off_button, 3);
        sViewsWithIds.put(R.id.night_auto_icon, 4);
        sViewsWithIds.put(R.id.night_auto_button, 5);
        sViewsWithIds.put(R.id.auto_duration_text, 6);
        sViewsWithIds.put(R.id.night_max_icon, 7);
        sViewsWithIds.put(R.id.night_max_button, 8);
        sViewsWithIds.put(R.id.max_duration_text, 9);
    }

    public NightModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, null, sViewsWithIds));
    }
    private NightModeBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order and argument order differ: slot 6, the auto duration text, goes first and
        // slot 2 goes last.
        super(bindingComponent, roots[0]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[9]
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[0]
            , (Button) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            );
        this.buttonBackground.setTag(null);
        this.effectView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so after construction bit 0x1 alone marks the
                // pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
