/*
 * Concrete binding for the effects menu layout. mapBindings scans the view tree into a ten-slot
 * array, with the root in slot 0 and nine id'd views in slots 1 to 9. The private constructor
 * reorders those slots into the base constructor's parameter list. No variables or observed fields
 * exist, so binding work reduces to setting one dirty bit and clearing it again.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class MenuEffectsMenuBindingImpl extends MenuEffectsMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indices follow layout order, but the base constructor takes views alphabetically.
        // For example, tabs sits in slot 5 yet is the ninth argument, and top_guideline in slot 1
        // is the last argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.effects_tab, 3);
        sViewsWithIds.put(R.id.effects_tab_select_bg, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.filter_view, 6);
        sViewsWithIds.put(R.id.my_filter_view, 7);
        sViewsWithIds.put(R.id.beauty_view, 8);
        sViewsWithIds.put(R.id.body_beauty_view, 9);
    }

    public MenuEffectsMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 must stay equal to the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MenuEffectsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.layer.menu.effects.beauty.BeautyTabView) bindings[8]
            , (com.sec.android.app.camera.layer.menu.effects.beauty.BeautyTabView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (com.sec.android.app.camera.layer.menu.effects.filter.FilterTabView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sec.android.app.camera.layer.menu.effects.myfilter.MyFilterTabView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // The root is already stored as menuEffectsMenu from bindings[0], so its tag is cleared
        // through that field. setRootTag then records this binding on root.
        this.menuEffectsMenu.setTag(null);
        setRootTag(root);
        // Comes after all fields are set; it marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags; there are no expressions to apply to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
