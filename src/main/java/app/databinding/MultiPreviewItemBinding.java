/*
 * Wraps a small inflated layout: inflateBindings maps the root and three ids into four slots and
 * passes the root FrameLayout as the container, along with the views at slots 1 and 3, to the
 * superclass. It then registers the binding on the root. No data is bound, so the dirty flag it
 * keeps under its lock only marks a pending rebind that changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class MultiPreviewItemBinding extends MultiPreviewItemBaseBinding  {

    public long mDirtyFlags;

    public MultiPreviewItemBinding(DataBindingComponent bindingComponent, View root, ImageButton multiPreviewItem,
            FrameLayout button, ImageView selectedRect) {
        super(bindingComponent, root, multiPreviewItem, button, selectedRect);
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

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slot indexes in the mapBindings result; 0 is the root, hence the count of 4
        // below.
        sViewsWithIds.put(R.id.multi_preview_item, 1);
        sViewsWithIds.put(R.id.multi_preview_stroke, 2);
        sViewsWithIds.put(R.id.selected_rect, 3);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MultiPreviewItemBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, MultiPreviewItemBinding.sViewsWithIds);
          // bindings[0] is the root itself, so the container field and the binding's root are the
          // same FrameLayout; R.id.selected_rect maps to 3 and becomes the imageView.
          MultiPreviewItemBinding binding = new MultiPreviewItemBinding(component, view, // 4
                (ImageButton) bindings[1],
                (FrameLayout) bindings[0],
                (ImageView) bindings[3]);
          binding.mDirtyFlags = -1L;
          ((FrameLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
