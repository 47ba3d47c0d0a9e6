/*
 * Builds a slider binding by walking an inflated layout. The public constructor calls mapBindings
 * with four slots and the id table, and the private one casts those slots into the
 * FilterSliderBinding base. After that the binding tags its root, marks itself dirty and requests
 * a rebind. With no variables or expressions, executeBindings just clears the flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;

public final class FilterDetailSliderBinding extends FilterSliderBinding {
    public long mDirtyFlags;
    /**
     * Maps each layout view id to its slot in the array mapBindings returns: detail_name to 1,
     * detail_slider to 2, default_small_point to 3. Slot 0 has no id entry and is read as the root
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        FilterDetailSliderBinding.sViewsWithIds.put(AppResources.id.detail_name, 1);
        FilterDetailSliderBinding.sViewsWithIds.put(AppResources.id.detail_slider, 2);
        FilterDetailSliderBinding.sViewsWithIds.put(AppResources.id.default_small_point, 3);
    }

    public FilterDetailSliderBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, FilterDetailSliderBinding.sViewsWithIds));
    }

    // Receives the views mapped from the layout before passing them to the base binding.
    private FilterDetailSliderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go to the base in its own parameter order: 3 (the point image) first, then 0, 1
        // and 2.
        super(bindingComponent, view, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1], (FilterDetailSmallSliderView) bindings[2]);
        // All bits are set, so the binding counts as dirty before invalidateAll runs.
        this.mDirtyFlags = -1;
        // The root carried a data-binding tag so mapBindings could find it; once it is mapped,
        // that tag is cleared.
        this.constraintLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
