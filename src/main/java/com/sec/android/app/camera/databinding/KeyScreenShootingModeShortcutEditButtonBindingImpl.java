/*
 * Builds the edit-button binding from an inflated tree. The root fills slot 0, and the background,
 * image and text are found by id into slots 1 to 3. No value is bound, so a binding pass only
 * clears the single dirty bit that invalidateAll sets.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeEditBackground;

public class KeyScreenShootingModeShortcutEditButtonBindingImpl extends KeyScreenShootingModeShortcutEditButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_button_background, 1);
        sViewsWithIds.put(R.id.edit_button_image, 2);
        sViewsWithIds.put(R.id.edit_button_text, 3);
    }

    /**
     * Starts fully set until the constructor's invalidateAll leaves only bit 1.
     */
    private long mDirtyFlags = -1L;

    public KeyScreenShootingModeShortcutEditButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private KeyScreenShootingModeShortcutEditButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout from slot 0 goes third, as editButtonLayout, to match the parent
        // constructor's order.
        super(bindingComponent, root, 0, (ShootingModeEditBackground) bindings[1],
                (ImageView) bindings[2], (RelativeLayout) bindings[0],
                (TextView) bindings[3]);
        // Clears the root's binding tag. The other three views were found by id.
        this.editButtonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit turns hasPendingBindings false. There is nothing to write to the views.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
