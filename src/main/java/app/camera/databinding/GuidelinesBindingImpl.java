/*
 * Binds the food color tune menu layout onto FloatingContainerBinding7's guideline and container
 * fields. inflateBindings maps the inflated tree into six slots, casts them into the constructor's
 * order, tags the root and requests the first rebind. No expressions are bound, so executeBindings
 * only clears dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class GuidelinesBindingImpl extends FloatingContainerBinding7  {

    /**
     * Keys are resource ids and values are slot indexes; mapBindings writes each view it finds
     * into that index of its result array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bottom_guideline, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.preview_top_guideline, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_area_center_guideline, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.food_color_tune_slider, 5);
    }

    /**
     * Zero after the public constructor, so a binding built directly reports no pending bindings
     * until invalidateAll is called.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Views pass straight to the base class in this parameter order, which differs from the slot
     * order of the id table.
     */
    public GuidelinesBindingImpl(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline
            , FloatingContainerWidget guidelinesRoot, ConstraintLayout root1
            , Guideline shutterAreaCenterGuideline, Guideline previewTopGuideline
            , Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline, guidelinesRoot, root1, shutterAreaCenterGuideline, previewTopGuideline, topGuideline);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Builds the binding for menu_food_color_tune_menu (the com.sec mapper's case 61) as
     * FoodColorTuneMenuView uses it: the root ConstraintLayout in slot 0, the guidelines in slots 1
     * to 4 and food_color_tune_slider in slot 5, handed on in the constructor's order.
     */
    public static GuidelinesBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        GuidelinesBindingImpl binding = new GuidelinesBindingImpl(bindingComponent, root, (Guideline) bindings[1],
                (FloatingContainerWidget) bindings[5], layout, (Guideline) bindings[4], (Guideline) bindings[3],
                (Guideline) bindings[2]);
        // invalidateAll below overwrites this with 0x1. Until then, any nonzero value counts as
        // pending.
        binding.dirtyFlags = -1L;
        // Clears the plain tag on the root layout. setRootTag then stores this binding on root
        // under the library's keyed tag, so the binding can be found from the view.
        layout.setTag(null);
        binding.setRootTag(root);
        binding.invalidateAll();
        return binding;
    }
}
