/*
 * Binds a lens preview item layout that has no variables or expressions: mapBindings fills six
 * slots from the root, the private constructor casts them and hands five to OverlayLayoutBinding,
 * and construction ends with the root tagged and a rebind requested.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class LensPreviewBinding extends OverlayLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x1, so
     * hasPendingBindings is true until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.lens_preview_layout, 1);
        sViewsWithIds.put(R.id.lens_preview, 2);
        sViewsWithIds.put(R.id.selected_rect, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public LensPreviewBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LensPreviewBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots go as 4 (badge), 2 (lens_preview), 1 (lens_preview_layout), 3 (selected_rect), 5
        // (title), following the base signature; a view of the wrong type throws
        // ClassCastException here.
        super(bindingComponent, root, (ImageView) bindings[4], (ImageView) bindings[2], (FrameLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[5]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view after the root's own tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
