/*
 * Binds the dual-view recording menu layout. The constructor maps the inflated views into a
 * ten-slot array and hands the typed views to the base binding. It then registers itself on the
 * root and marks everything dirty. The layout has no variables or observable fields, so a rebind
 * only clears the dirty flag. Every read and write of that flag goes through this object's
 * monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DualPipRect;

public final class DualPipMenuBindingImpl extends DualPipMenuBinding  {

    /**
     * Maps each view id to its slot in the binding array; slot 0 is not in the table and holds the
     * root layout, which the constructor casts to ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_view_recording_dual_view_layout, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.wrapper_layout, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_view_recording_dual_pip_rect, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_pip_stand_by_layout, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_pip_size_toggle_menu, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_pip_size_off_menu, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.dual_pip_size_on_menu, 9);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public DualPipMenuBindingImpl(View rootView, DataBindingComponent bindingComponent) {
        // The count 10 must exceed the highest slot index used, which is 9 for the size-on button.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 10, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private DualPipMenuBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(
            bindingComponent,
            rootView,
            (ImageButton) bindings[8],
            (ImageButton) bindings[9],
            (ImageButton) bindings[7],
            (FrameLayout) bindings[6],
            (ConstraintLayout) bindings[0],
            (DualPipRect) bindings[5],
            (RelativeLayout) bindings[3],
            (Guideline) bindings[1],
            (Guideline) bindings[2]
        );
        RelativeLayout wrapperLayout = (RelativeLayout) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(rootView);
        // Sets the dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses and stands for a full refresh.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings instead of running it at once, so several
        // invalidations before the next frame lead to one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without storing either, and reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view property is bound to an
            // expression.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field change never sets the dirty flag here.
        return false;
    }
}
