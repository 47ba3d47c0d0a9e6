/*
 * Binds the zoom control layout to ZoomControlBindingBase fields: guidelines, a zoom text view,
 * shortcut and expanded shortcut lists, a lens list, a slider layout and a floating container.
 * inflateBindings asks mapBindings for one slot per listed id plus the ZoomView root. It casts
 * each slot to the type its constructor parameter expects, builds the binding and registers it on
 * the root. No variables or observed fields exist, so executeBindings only clears the single bit
 * that invalidateAll sets and hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomControlBinding extends ZoomControlBindingBase {

    /**
     * Maps thirteen ids into slots 1 to 13. Slot 0 is the ZoomView root, which is not passed to
     * the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 after construction, becomes 0x1 on invalidateAll and 0 after executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_guideline, 1);
        sViewsWithIds.put(R.id.shutter_area_guideline, 2);
        sViewsWithIds.put(R.id.shutter_shrink_area_guideline, 3);
        sViewsWithIds.put(R.id.zoom_text_view, 4);
        sViewsWithIds.put(R.id.zoom_button_list_layout, 5);
        sViewsWithIds.put(R.id.expanded_shortcut_list, 6);
        sViewsWithIds.put(R.id.zoom_button_list, 7);
        sViewsWithIds.put(R.id.slider_layout, 8);
        sViewsWithIds.put(R.id.slider_wrapper_view, 9);
        sViewsWithIds.put(R.id.slider_center_bar, 10);
        sViewsWithIds.put(R.id.dummy_slider_wrapper_view, 11);
        sViewsWithIds.put(R.id.shortcut_list, 12);
        sViewsWithIds.put(R.id.resizable_shutter_area, 13);
    }

    public ZoomControlBinding(final DataBindingComponent bindingComponent,
            final View root,
            final Guideline bottomGuideline,
            final View shutterAreaGuideline,
            final ZoomExpandedShortcutListView expandedShortcutList,
            final View zoomButtonListLayout,
            final ZoomShortcutListView zoomButtonList,
            final Guideline shutterShrinkAreaGuideline,
            final ImageView sliderCenterBar,
            final ConstraintLayout sliderLayout,
            final FloatingContainerWidget sliderWrapperView,
            final ZoomLensListView dummySliderWrapperView,
            final ConstraintLayout shortcutList,
            final ZoomTextView zoomTextView) {
        super(bindingComponent, root, bottomGuideline,
                shutterAreaGuideline,
                expandedShortcutList,
                zoomButtonListLayout,
                zoomButtonList,
                shutterShrinkAreaGuideline,
                sliderCenterBar,
                sliderLayout,
                sliderWrapperView,
                dummySliderWrapperView,
                shortcutList,
                zoomTextView);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the instance lock keeps this in step with invalidateAll and
        // hasPendingBindings on other threads.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Every invalidation sets the same bit, so repeated calls before the next rebind leave
            // one pending state to clear.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    public static ZoomControlBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = ZoomControlBinding.sViewsWithIds;
                    // Requests fourteen slots: thirteen mapped ids plus the root. The casts that
                    // follow throw ClassCastException if the layout puts another widget type under
                    // an id.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, ZoomControlBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[1];
                    View view1 = (View) bindings[11];
                    ZoomExpandedShortcutListView view2 = (ZoomExpandedShortcutListView) bindings[6];
                    View view3 = (View) bindings[13];
                    ZoomShortcutListView view4 = (ZoomShortcutListView) bindings[12];
                    Guideline guideline1 = (Guideline) bindings[2];
                    Guideline guideline2 = (Guideline) bindings[3];
                    ImageView view5 = (ImageView) bindings[10];
                    ConstraintLayout layout = (ConstraintLayout) bindings[8];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[9];
                    ZoomLensListView view6 = (ZoomLensListView) bindings[7];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                    ZoomTextView view7 = (ZoomTextView) bindings[4];
                    // The fourteen arguments come straight from the casts above and are handed
                    // unchanged to the base constructor.
                    ZoomControlBinding binding = new ZoomControlBinding(component, view, guideline, view1, view2, view3, view4, guideline1, view5,
                            layout, widget, view6, layout1, view7);
                    // The all-ones flags are set first. The next statement clears the ZoomView
                    // root's plain tag, and setRootTag then stores the binding on the given view.
                    binding.mDirtyFlags = -1L;
                    ((ZoomView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    // Narrows the flags to 0x1 and schedules the first executeBindings.
                    binding.invalidateAll();
                    return binding;
    }
}
