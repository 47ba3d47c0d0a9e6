/*
 * Builds the filter detail binding from a view through the static inflateBindings. It maps views
 * to slots, hands them to the constructor, clears the root's tag and registers the binding on the
 * root. There are no variables, so the dirty-flag methods only track whether a rebind is pending,
 * and executeBindings just clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;
import androidx.databinding.ViewDataBinding;

public final class FilterDetailBindingImpl extends FilterDetailBinding {

    /**
     * Maps view ids to slots 1 to 4; slot 0 is the root, which mapBindings finds through its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.detail_name, 1);
        sViewsWithIds.put(R.id.detail_slider_group, 2);
        sViewsWithIds.put(R.id.detail_slider, 3);
        sViewsWithIds.put(R.id.default_small_point, 4);
    }

    public FilterDetailBindingImpl(DataBindingComponent bindingComponent, View root, ImageView icon, FrameLayout sliderGroup,
            TextView name, FilterDetailSmallSliderView slider, FrameLayout defaultPoint) {
        super(bindingComponent, root, icon, sliderGroup, name, slider, defaultPoint);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Has no initializer, so it starts at 0; inflateBindings sets it before requesting the first
     * rebind.
     */
    public long mDirtyFlags;

    public static FilterDetailBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = FilterDetailBindingImpl.sViewsWithIds;
                    // Five slots: the root in slot 0 plus the four ids above.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, FilterDetailBindingImpl.sViewsWithIds);
                    // Slot 4 (default_small_point) becomes the icon field, slot 0 becomes
                    // sliderGroup, and slot 2 (detail_slider_group) becomes defaultPoint. Each
                    // cast throws ClassCastException if the layout holds a different view type.
                    ImageView view1 = (ImageView) bindings[4];
                    FrameLayout layout = (FrameLayout) bindings[0];
                    TextView view2 = (TextView) bindings[1];
                    FilterDetailSmallSliderView view3 = (FilterDetailSmallSliderView) bindings[3];
                    FrameLayout layout1 = (FrameLayout) bindings[2];
                    FilterDetailBindingImpl binding = new FilterDetailBindingImpl(component, view, view1, layout, view2, view3, layout1);
                    binding.mDirtyFlags = -1L;
                    // Clears the binding tag the layout left on the slot-0 view; setRootTag then
                    // stores this binding on the view so it can be looked up from it.
                    layout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
