/*
 * Holds a preview item's button, frame and selection image, passed in already found, and binds no
 * data. The dirty word starts at zero. invalidateAll sets bit 0x1 and requests a rebind,
 * hasPendingBindings reports any non-zero value, and executeBindings does nothing but clear it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class MultiPreviewItemLayoutBindingImpl
        extends app.camera.databinding.AbstractPreviewItemBinding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Slots 1 to 3 by view id. The constructor receives the views directly rather than through
        // mapBindings.
        sViews.put(AppResources.id.multi_preview_item, 1);
        sViews.put(AppResources.id.multi_preview_stroke, 2);
        sViews.put(AppResources.id.selected_rect, 3);
    }

    public MultiPreviewItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            ImageButton multiPreviewItem, FrameLayout multiPreviewLayout, ImageView selectedRect) {
        super(bindingComponent, root, multiPreviewItem, multiPreviewLayout, selectedRect);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids exist, so every change notice returns false and nothing is marked
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
