/*
 * Holds the views of a filter item layout that has no bound expressions. inflateBindings is the
 * entry point: it collects the views through mapBindings and sViewsWithIds, passes them in the
 * base constructor's order, clears the root's binding tag and schedules a pass that only clears
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;
public final class FilterItemBindingImpl extends FilterItemBinding {

    /**
     * Maps each view id to its array slot. Slot 0, the root filterItemLayout, is absent because
     * mapBindings fills it from the root's binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filter_dot, 1);
        sViewsWithIds.put(R.id.filter_preview, 2);
        sViewsWithIds.put(R.id.filter_item_thumbnail_overlay, 3);
        sViewsWithIds.put(R.id.filter_item_thumbnail, 4);
        sViewsWithIds.put(R.id.filter_overlay, 5);
        sViewsWithIds.put(R.id.filter_item_badge, 6);
        sViewsWithIds.put(R.id.filter_item_title_gradient, 7);
        sViewsWithIds.put(R.id.filter_item_title, 8);
    }

    public FilterItemBindingImpl(DataBindingComponent bindingComponent, View root, ImageView filterDot,
            ImageView filterItemBadge, FrameLayout filterItemLayout, ImageView filterItemThumbnail,
            FrameLayout filterItemThumbnailOverlay, TextView filterItemTitle, View filterItemTitleGradient,
            FrameLayout filterOverlay, TextureView filterPreview) {
        super(bindingComponent, root, filterDot, filterItemBadge, filterItemLayout, filterItemThumbnail,
                filterItemThumbnailOverlay, filterItemTitle, filterItemTitleGradient, filterOverlay, filterPreview);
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
    public final boolean setVariable(int variableId, Object variable)  {
        // No variable is stored, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever asks for a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        // With no expressions, the pass only zeroes the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static FilterItemBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = FilterItemBindingImpl.sViewsWithIds;
                    // The array length of 9 covers slots 0 to 8.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, FilterItemBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[1];
                    ImageView view2 = (ImageView) bindings[6];
                    // The root in slot 0 becomes filterItemLayout, the third view argument,
                    // because the arguments follow the constructor's order rather than slot order.
                    FrameLayout layout = (FrameLayout) bindings[0];
                    ImageView view3 = (ImageView) bindings[4];
                    FrameLayout layout1 = (FrameLayout) bindings[3];
                    TextView view4 = (TextView) bindings[8];
                    View view5 = (View) bindings[7];
                    FrameLayout layout2 = (FrameLayout) bindings[5];
                    TextureView view6 = (TextureView) bindings[2];
                    FilterItemBindingImpl binding = new FilterItemBindingImpl(component, view, view1, view2, layout, view3, layout1, view4, view5, layout2,
                            view6);
                    // Replaced by invalidateAll's 0x1 three lines later; either value counts as
                    // pending.
                    binding.mDirtyFlags = -1L;
                    // Clears the root's binding tag before setRootTag links the binding to the
                    // root.
                    binding.filterItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
