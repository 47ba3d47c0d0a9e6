/*
 * Fills ShootingModePhotoIntelligentSmartScanBinding from the smart scan layout. mapBindings
 * collects five views, four go to the parent in its argument order, and the root ConstraintLayout
 * stays in a local field. mDirtyFlags alone tracks pending work, set by invalidateAll and cleared
 * by executeBindings under the instance lock.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePhotoIntelligentSmartScanBindingImpl extends ShootingModePhotoIntelligentSmartScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smart_scan_button, 1);
        sViewsWithIds.put(R.id.smart_scan_rect, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        // Four ids fill slots 1 to 4 after the root in slot 0, so mapBindings is sized 5.
        sViewsWithIds.put(R.id.top_guideline, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout smartScanLayout;

    public ShootingModePhotoIntelligentSmartScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShootingModePhotoIntelligentSmartScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: bottom_guideline sits in slot 3 but is the first
        // view argument, and top_guideline in slot 4 is the last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.sec.android.app.camera.widget.Quadrangle) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        this.smartScanLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read from the root, then setRootTag records this binding on
        // the root.
        this.smartScanLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with bit 0 and requests the first rebind.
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
            // No view is updated, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
