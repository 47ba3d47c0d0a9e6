/*
 * Concrete binding for the panorama guide layout. It gathers the root and fourteen id-bearing
 * views into a fifteen-slot array and hands the fourteen views to the parent constructor. It keeps
 * the root in a private field, because the root has no public field in the parent. A dirty-flag
 * word records whether a binding pass is pending; with no variables bound, a pass only resets it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePanoramaGuideBindingImpl extends ShootingModePanoramaGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 14 follow this table, and slot 0 is the root, which gives the array size of
        // 15 passed to mapBindings.
        sViewsWithIds.put(R.id.guide_background, 1);
        sViewsWithIds.put(R.id.help_guide_text, 2);
        sViewsWithIds.put(R.id.live_thumbnail, 3);
        sViewsWithIds.put(R.id.guide_rect, 4);
        sViewsWithIds.put(R.id.guide_rect_warning, 5);
        sViewsWithIds.put(R.id.left_arrow, 6);
        sViewsWithIds.put(R.id.right_arrow, 7);
        sViewsWithIds.put(R.id.up_arrow, 8);
        sViewsWithIds.put(R.id.down_arrow, 9);
        sViewsWithIds.put(R.id.left_arrow_warning, 10);
        sViewsWithIds.put(R.id.right_arrow_warning, 11);
        sViewsWithIds.put(R.id.up_arrow_warning, 12);
        sViewsWithIds.put(R.id.down_arrow_warning, 13);
        sViewsWithIds.put(R.id.guide_text, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ShootingModePanoramaGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShootingModePanoramaGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects views in alphabetical field order, so the slot numbers below jump
        // around: downArrow is slot 9, downArrowWarning slot 13, guideBackground slot 1, and so
        // on.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            );
        // Inside this class the root stays reachable through mboundView0; outside code uses
        // getRoot().
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a binding pass, so hasPendingBindings reports true
        // until that pass runs.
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
            // Any set bit means invalidateAll has run since the last executeBindings.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
