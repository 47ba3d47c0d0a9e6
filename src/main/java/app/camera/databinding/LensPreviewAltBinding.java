/*
 * Binds a lens preview item with no variables: the public constructor maps the root into six
 * slots, the private one passes the badge, preview, preview layout, selected-rect and title views
 * to OverlayLayoutBinding, then tags the root and schedules a rebind that only clears the dirty
 * flag.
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

public final class LensPreviewAltBinding extends OverlayLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 until the constructor's invalidateAll sets it to 0x1; either value leaves a rebind
     * pending after construction.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.lens_preview_layout, 1);
        sViewsWithIds.put(R.id.lens_preview, 2);
        sViewsWithIds.put(R.id.selected_rect, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public LensPreviewAltBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LensPreviewAltBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Base-constructor order, not slot order: slot 4 (badge) first, then 2, 1, 3 and 5; slot 0
        // is the root FrameLayout.
        super(bindingComponent, root, (ImageView) bindings[4], (ImageView) bindings[2], (FrameLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[5]);
        ((FrameLayout) bindings[0]).setTag(null);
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
        // Returns true for any id; nothing is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
