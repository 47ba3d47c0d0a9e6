/*
 * Builds a MenuCreateMyFilterMenuBinding by locating the layout's seven views in one pass over the
 * tree and handing them to the parent's final fields. No variables or expressions are bound, so
 * the only state is one dirty flag. invalidateAll sets that flag, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public class MenuCreateMyFilterMenuBindingImpl extends MenuCreateMyFilterMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 6 of the array that mapBindings returns; slot 0 is the root view,
        // so the root needs no entry.
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.thumbnail_background, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.thumbnail_image, 5);
        sViewsWithIds.put(R.id.save_button, 6);
    }

    public MenuCreateMyFilterMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 7 slots: the root at 0, plus one for each id mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MenuCreateMyFilterMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order: slot 4 (R.id.name)
        // becomes name, and slot 6 (R.id.save_button) becomes saveButton. bindings[0], the root,
        // must really be a RotatableConstraintLayout, or the cast throws.
        super(bindingComponent, root, 0
            , (RotatableConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[5]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on root for later lookup.
        this.createMyFilterMenu.setTag(null);
        setRootTag(root);
        // Sets flag 0 and requests a rebind, so the binding reports pending work until its first
        // pass.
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
            // With nothing to apply, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
