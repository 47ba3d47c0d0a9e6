/*
 * A second implementation of MenuCreateMyFilterMenuBinding whose id-to-slot table and casts match
 * MenuCreateMyFilterMenuBindingImpl slot for slot. Code holding the abstract type therefore sees
 * the same seven views, whichever class was built. Like that class, it binds nothing and keeps
 * only a dirty flag, which is set by invalidateAll and cleared by executeBindings.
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

public class MenuCreateMyFilterMenuBindingLandImpl extends MenuCreateMyFilterMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The casts below rely on this table; for example, slot 3 holds R.id.thumbnail, which is
        // cast to RelativeLayout for thumbnail, and slot 2 holds R.id.thumbnail_background.
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.thumbnail_background, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.thumbnail_image, 5);
        sViewsWithIds.put(R.id.save_button, 6);
    }

    public MenuCreateMyFilterMenuBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches the tree under root and returns 7 entries, with index 0 being root.
        // sIncludes is null, so no nested bindings are built.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MenuCreateMyFilterMenuBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RotatableConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[5]
            );
        // Removes the root's locating tag; setRootTag then attaches this binding to root.
        this.createMyFilterMenu.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
     * Initialised to all bits before the constructor body runs; invalidateAll at the end of the
     * constructor narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
