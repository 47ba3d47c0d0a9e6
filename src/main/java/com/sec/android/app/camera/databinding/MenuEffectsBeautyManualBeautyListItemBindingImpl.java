/*
 * Builds the list item binding by finding its two views in one pass over the inflated tree. No
 * expressions are bound, so the binding's only state is one dirty flag. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class MenuEffectsBeautyManualBeautyListItemBindingImpl extends MenuEffectsBeautyManualBeautyListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the button needs an id entry; slot 0 is reserved for the root RelativeLayout.
        sViewsWithIds.put(R.id.beauty_list_item_button, 1);
    }

    public MenuEffectsBeautyManualBeautyListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root, and index 1 for the button mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MenuEffectsBeautyManualBeautyListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes beautyListItemButton and bindings[0] becomes beautyListItemLayout. A
        // type change in the layout makes these casts throw ClassCastException at construction.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then records this
        // binding on root so it can be looked up from the view.
        this.beautyListItemLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1, the only
     * defined flag.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
