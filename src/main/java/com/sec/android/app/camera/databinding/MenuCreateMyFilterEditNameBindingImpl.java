/*
 * Fills the edit-name binding's view fields from one pass over the inflated view tree and tracks a
 * single dirty flag. The layout binds no expressions, so executeBindings only clears that flag. As
 * a result, hasPendingBindings stays true from construction or invalidateAll until the next
 * binding pass.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class MenuCreateMyFilterEditNameBindingImpl extends MenuCreateMyFilterEditNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar_guideline, 1);
        sViewsWithIds.put(R.id.edit_name, 2);
        sViewsWithIds.put(R.id.text_input_error, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.rename_button, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public MenuCreateMyFilterEditNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root into 7 slots: the root plus the six ids above.
        // sIncludes is null, so no included binding layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MenuCreateMyFilterEditNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the slots in sViewsWithIds; for example, slot 4 is R.id.cancel_button
        // and becomes cancelButton. Changing a view's type in the layout makes the matching cast
        // throw ClassCastException here.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[6]
            , (EditText) bindings[2]
            , (Guideline) bindings[1]
            , (Button) bindings[5]
            , (TextView) bindings[3]
            );
        // Clears the root's layout tag that was used to locate it. setRootTag then records this
        // binding on the view, so it can be found from the view later.
        this.createMyFilterMenu.setTag(null);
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
        // With a local field count of 0, no observables are registered, so no field change can
        // schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's closing invalidateAll then narrows it to 0x1,
     * flag 0 being the only one defined.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
