/*
 * Fills the two ImageButton fields of LayerLanroRiaFloatingShutterButtonBinding from an inflated
 * tree. mapBindings puts the LinearLayout root in slot 0, the floating button in slot 1 and the
 * hide button in slot 2. No values are bound to the buttons. The dirty flag is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class LayerLanroRiaFloatingShutterButtonBindingImpl extends LayerLanroRiaFloatingShutterButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot map used by mapBindings. Slot 0 is the root, and an id that is not found leaves a
     * null field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.floating_button, 1);
        sViewsWithIds.put(R.id.hide_button, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public LayerLanroRiaFloatingShutterButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root and the two mapped buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayerLanroRiaFloatingShutterButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag from the root so setRootTag can store this binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // The field initializer has already set all 64 flag bits. This call reduces them to bit 0
        // and schedules the first executeBindings.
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

    /**
     * Returns true for any id without storing the value, since the binding has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies nothing to the buttons. It only clears mDirtyFlags, which makes hasPendingBindings
     * return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
