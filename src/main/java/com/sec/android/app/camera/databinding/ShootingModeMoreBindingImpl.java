/*
 * Finds the sixteen views of the shooting mode "more" layout and passes them to
 * ShootingModeMoreBinding. The static table assigns fifteen view ids to slots 1 through 15.
 * mapBindings fills a sixteen-element array with the root at slot 0, and the constructor casts
 * each slot in the superclass's parameter order. There are no variables or observed fields, so a
 * rebind only clears the dirty flag.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeMoreBindingImpl extends ShootingModeMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here is the bindings index the constructor reads. For example, back_button
        // maps to 12, so bindings[12] is cast to ImageButton and becomes backButton.
        sViewsWithIds.put(R.id.more_info_button, 1);
        sViewsWithIds.put(R.id.top_help_text, 2);
        sViewsWithIds.put(R.id.grid_drag_area, 3);
        sViewsWithIds.put(R.id.more_top_button_layout, 4);
        sViewsWithIds.put(R.id.more_top_welnetix_button_layout, 5);
        sViewsWithIds.put(R.id.more_top_welnetix_button, 6);
        sViewsWithIds.put(R.id.more_top_ar_zone, 7);
        sViewsWithIds.put(R.id.more_grid_list_view, 8);
        sViewsWithIds.put(R.id.no_mode_in_list, 9);
        sViewsWithIds.put(R.id.more_linear_list_view, 10);
        sViewsWithIds.put(R.id.drag_area_group, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.save_button, 13);
        sViewsWithIds.put(R.id.bottom_guideline, 14);
        sViewsWithIds.put(R.id.top_guideline, 15);
    }

    public ShootingModeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 is slot 0 for the root plus slots 1 through 15 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ShootingModeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots appear out of numeric order because they follow the superclass fields: backButton
        // is slot 12, then bottomGuideline 14, then dragAreaGroup 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView) bindings[8]
            , (android.widget.Button) bindings[1]
            , (com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // The root's tag is cleared after mapBindings has read it; setRootTag then records this
        // binding on the root view.
        this.shootingModeMoreMain.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the 64-bit flag consistent with hasPendingBindings and executeBindings.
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
        // Any id is accepted and its value discarded, since no variables exist here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero observed fields.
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
}
