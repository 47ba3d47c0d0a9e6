/*
 * Builds the zoom rocker binding from an inflated tree whose root is a ConstraintLayout.
 * inflateBindings maps the tree into a thirteen-slot array, casts the slots to their view types,
 * and passes eleven of them to the constructor, which forwards them unchanged to the superclass.
 * It then sets dirtyFlags to -1, clears the root's tag, records the binding on the root and
 * schedules a rebind. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under
 * the binding's lock; no variables or observable fields are bound, so executeBindings only clears
 * the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ZoomRockerBindingImpl extends ZoomRockerBinding {

    /**
     * Slots 1 to 12 follow the order of the puts; slot 0 is the ConstraintLayout root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shutter_area_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.expanded_panel, 3);
        sViewsWithIds.put(R.id.zoom_rocker, 4);
        sViewsWithIds.put(R.id.zoom_text_layout, 5);
        sViewsWithIds.put(R.id.zoom_rocker_text, 6);
        sViewsWithIds.put(R.id.zoom_button_x, 7);
        sViewsWithIds.put(R.id.toggle_button, 8);
        sViewsWithIds.put(R.id.toggle_button_text, 9);
        sViewsWithIds.put(R.id.toggle_button_zoom_text, 10);
        sViewsWithIds.put(R.id.toggle_button_zoom_x, 11);
        sViewsWithIds.put(R.id.toggle_button_icon, 12);
    }
    // dirty flag
    public long dirtyFlags;
    /**
     * Arguments are forwarded to the superclass in the same order; inflateBindings supplies them
     * from the mapped array.
     */
    public ZoomRockerBindingImpl(DataBindingComponent bindingComponent, View root,
            Guideline shutterAreaGuideline,
            View bottomGuideline,
            RelativeLayout expandedPanel,
            ImageView zoomButtonX,
            LinearLayout zoomTextLayout,
            TextView toggleButtonText,
            ImageView toggleButton,
            ImageView toggleButtonIcon,
            ZoomRockerSlider zoomRocker,
            StrokedTextView toggleButtonZoomX,
            ZoomRockerTextView zoomRockerText) {
        super(bindingComponent, root, shutterAreaGuideline, bottomGuideline, expandedPanel, zoomButtonX, zoomTextLayout, toggleButtonText, toggleButton, toggleButtonIcon, zoomRocker, toggleButtonZoomX, zoomRockerText);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Stores nothing; every variable id is reported as set.
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to react to and no change is
        // reported.
        return false;
    }

    public static ZoomRockerBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ZoomRockerBindingImpl.sViewsWithIds;
          // Thirteen slots: the root plus the twelve ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 13, null, ZoomRockerBindingImpl.sViewsWithIds);
          // Slots are read out of id order; each cast must match the view actually found at that
          // slot, or a ClassCastException is thrown.
          Guideline guideline = (Guideline) objects[2];
          View view1 = (View) objects[3];
          Guideline guideline1 = (Guideline) objects[1];
          RelativeLayout layout = (RelativeLayout) objects[8];
          ImageView view2 = (ImageView) objects[12];
          LinearLayout layout1 = (LinearLayout) objects[9];
          TextView view3 = (TextView) objects[10];
          ImageView view4 = (ImageView) objects[11];
          ImageView view5 = (ImageView) objects[7];
          ZoomRockerSlider slider = (ZoomRockerSlider) objects[4];
          StrokedTextView view6 = (StrokedTextView) objects[6];
          ZoomRockerTextView view7 = (ZoomRockerTextView) objects[5];
          // Constructor arguments come from slots 2, 3, 8, 12, 9, 10, 11, 7, 4, 6 and 5, in that
          // order.
          ZoomRockerBindingImpl binding = new ZoomRockerBindingImpl(bindingComponent, root, guideline, view1, layout, view2, layout1, view3, view4, view5, slider, view6, view7);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          // The -1 becomes 1 and a rebind is requested; hasPendingBindings then reports true until
          // executeBindings resets the flags to zero.
          binding.invalidateAll();
          return binding;
    }
}
