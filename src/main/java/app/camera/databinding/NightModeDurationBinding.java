/*
 * Builds a binding for a layout with off, auto and max options whose roots arrive as an array. The
 * public constructor maps all views into a ten-slot array once. The private one passes all ten
 * slots to NightModeDurationBindingBase, then clears the tags of the views held in
 * autoDurationButton and maxDurationButton. It then stores the binding on the roots and
 * invalidates. Afterwards only mDirtyFlags changes: invalidateAll sets it, hasPendingBindings
 * tests it and executeBindings clears it.
 */
package app.camera.databinding;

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
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class NightModeDurationBinding extends NightModeDurationBindingBase {

    /**
     * Maps eight layout ids to slots 2 to 9; slots 0 and 1 have no id entry, so they must be
     * filled from view binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.night_off_icon, 2);
        sViewsWithIds.put(AppResources.id.night_off_button, 3);
        sViewsWithIds.put(AppResources.id.night_auto_icon, 4);
        sViewsWithIds.put(AppResources.id.night_auto_button, 5);
        sViewsWithIds.put(AppResources.id.auto_duration_text, 6);
        sViewsWithIds.put(AppResources.id.night_max_icon, 7);
        sViewsWithIds.put(AppResources.id.night_max_button, 8);
        sViewsWithIds.put(AppResources.id.max_duration_text, 9);
    }

    public NightModeDurationBinding(
        DataBindingComponent bindingComponent,
        @NonNull View[] roots
    ) {
        // Size 10 gives slots 0 to 9. roots must hold at least one view, and roots[0] becomes the
        // binding's root.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10, null, sViewsWithIds));
    }

    // The views are mapped once and shared by all constructor arguments.
    private NightModeDurationBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Arguments follow the base constructor's parameter order rather than slot order, so slot
        // 6 goes first and slot 2 last.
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
        // Sets all bits; invalidateAll below replaces them with 0x1.
        this.mDirtyFlags = -1;
        // Dereferences both fields, so the base must have stored non-null views in them.
        this.autoDurationButton.setTag(null);
        this.maxDurationButton.setTag(null);
        // Stores this binding on each root view.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
