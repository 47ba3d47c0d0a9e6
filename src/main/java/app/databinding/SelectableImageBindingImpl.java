/*
 * Builds a ProgressBinding for a layout rooted in a ConstraintLayout that holds two image views
 * and a progress bar. inflateBindings has mapBindings fill 4 slots by viewIdMap, casts slots 1 to
 * 3 and passes them to the constructor, then settles tags and requests the first pass. No data
 * variables or observable fields exist, so dirtyFlags only records a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class SelectableImageBindingImpl extends ProgressBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.imageView, 1);
        viewIdMap.put(R.id.selectView, 2);
        viewIdMap.put(R.id.loading_view, 3);
    }

    public SelectableImageBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView imageView, SeslProgressBar seslProgressBar, ImageView imageView2) {
        super(dataBindingComponent, view, imageView, seslProgressBar, imageView2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public static SelectableImageBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = SelectableImageBindingImpl.viewIdMap;
                    // Slot 1 is imageView, slot 2 is selectView, slot 3 is loading_view, and slot
                    // 0 is the root.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, SelectableImageBindingImpl.viewIdMap);
                    ImageView view1 = (ImageView) bindings[1];
                    SeslProgressBar bar = (SeslProgressBar) bindings[3];
                    ImageView view2 = (ImageView) bindings[2];
                    // The progress bar from slot 3 goes between the two images, matching
                    // ProgressBinding's parameter order rather than slot order.
                    SelectableImageBindingImpl binding = new SelectableImageBindingImpl(component, view, view1, bar, view2);
                    // All bits stay set until invalidateAll replaces the value with 1.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Stores the binding as the root view's tag so it can be retrieved from the
                    // view.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
