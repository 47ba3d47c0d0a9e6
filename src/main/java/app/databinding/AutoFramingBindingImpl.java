/*
 * Builds the auto-framing binding from an inflated view tree and tracks whether a rebind is
 * pending. inflateBindings maps the tree into a five-slot array, casts the slots into the view
 * arguments, marks the binding dirty, clears the root's tag, records the binding on the root and
 * schedules a rebind. dirtyFlags is the only state the methods share: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each while holding the binding's own
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;
import androidx.databinding.ViewDataBinding;

public final class AutoFramingBindingImpl extends AutoFramingBinding {

    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slots 1 to 4
     * follow the order of the puts, and slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.auto_framing_rect_view, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
    }
    // dirty flag
    public long dirtyFlags;
    public AutoFramingBindingImpl(DataBindingComponent bindingComponent, View root,
            ConstraintLayout layout,
            AutoFramingRectView autoFramingRectView,
            Guideline topGuideline,
            Guideline shutterAreaGuideline,
            Guideline bottomGuideline) {
        super(bindingComponent, root, layout, autoFramingRectView, topGuideline, shutterAreaGuideline, bottomGuideline);
    }
    @Override
    public final void executeBindings() {
        // Resetting the flags is all a rebind does here, because no variables or expressions are
        // bound.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether it is the -1 written during inflation
            // or the 1 set by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing; every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so there is nothing to react to and
        // no change is reported.
        return false;
    }

    public static AutoFramingBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = AutoFramingBindingImpl.sViewsWithIds;
                            // Five slots: the root at 0, plus the four ids registered above.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, AutoFramingBindingImpl.sViewsWithIds);
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            AutoFramingRectView view1 = (AutoFramingRectView) bindings[1];
                            Guideline guideline = (Guideline) bindings[4];
                            Guideline guideline1 = (Guideline) bindings[3];
                            Guideline guideline2 = (Guideline) bindings[2];
                            AutoFramingBindingImpl binding = new AutoFramingBindingImpl(dataBindingComponent, view, layout, view1, guideline, guideline1, guideline2);
                            binding.dirtyFlags = -1L;
                            // Clears the tag that was used to locate the root, so that setRootTag
                            // can then record this binding on the root view.
                            layout.setTag(null);
                            binding.setRootTag(view);
                            // Replaces the -1 with 1 and requests a rebind, so hasPendingBindings
                            // stays true until executeBindings runs.
                            binding.invalidateAll();
                            return binding;
    }
}
