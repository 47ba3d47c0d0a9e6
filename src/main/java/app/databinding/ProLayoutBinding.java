/*
 * Binds a panel layout whose root is a popup layer view, holding nine horizontal and vertical
 * guidelines for top, bottom, preview and shutter edges, plus an expanded-panel area view.
 * inflateBindings maps the tree into eleven slots, reads each into a local, passes them to the
 * base constructor, clears a tag and records the binding on the root. No variables are bound, so
 * dirtyFlags only tracks whether a scheduled pass is still to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import androidx.databinding.ViewDataBinding;

public final class ProLayoutBinding extends ProPanelBaseBinding {
    /**
     * Ten ids fill slots 1 to 10, and slot 0 is the root PopupLayerView, hence the 11 slots below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.top_guideline, 1);
        viewIds.put(R.id.bottom_guideline, 2);
        viewIds.put(R.id.preview_top_guideline, 3);
        viewIds.put(R.id.preview_bottom_guideline, 4);
        viewIds.put(R.id.top_guideline_vertical, 5);
        viewIds.put(R.id.bottom_guideline_vertical, 6);
        viewIds.put(R.id.preview_top_guideline_vertical, 7);
        viewIds.put(R.id.preview_bottom_guideline_vertical, 8);
        viewIds.put(R.id.shutter_area_guideline_vertical, 9);
        viewIds.put(R.id.pro_expanded_panel_area, 10);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ProLayoutBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, Guideline guideline2, PopupLayerView popupLayerView, Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6, View view2, Guideline guideline7, Guideline guideline8, Guideline guideline9) {
        super(dataBindingComponent, view, guideline, guideline2, popupLayerView, guideline3, guideline4, guideline5, guideline6, view2, guideline7, guideline8, guideline9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public static ProLayoutBinding inflateBindings(DataBindingComponent component, View view) {
                        Object viewsWithIds = ProLayoutBinding.viewIds;
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, ProLayoutBinding.viewIds);
                        // Local names don't follow the ids. guideline holds slot 2,
                        // bottom_guideline, and guideline7 holds slot 1, top_guideline. Each local
                        // is read from the slot its id maps to, in the base constructor's argument
                        // order.
                        Guideline guideline = (Guideline) bindings[2];
                        Guideline guideline1 = (Guideline) bindings[6];
                        PopupLayerView view1 = (PopupLayerView) bindings[0];
                        Guideline guideline2 = (Guideline) bindings[4];
                        Guideline guideline3 = (Guideline) bindings[8];
                        Guideline guideline4 = (Guideline) bindings[3];
                        Guideline guideline5 = (Guideline) bindings[7];
                        // pro_expanded_panel_area in slot 10, the only child that is not a
                        // guideline, is read as a plain View.
                        View view2 = (View) bindings[10];
                        Guideline guideline6 = (Guideline) bindings[9];
                        Guideline guideline7 = (Guideline) bindings[1];
                        Guideline guideline8 = (Guideline) bindings[5];
                        // Eleven views go in, with the root PopupLayerView third.
                        ProLayoutBinding binding = new ProLayoutBinding(component, view, guideline, guideline1, view1, guideline2, guideline3,
                                guideline4, guideline5, view2, guideline6, guideline7, guideline8);
                        binding.dirtyFlags = -1L;
                        // The tag cleared here belongs to the view the base holds as
                        // popupLayerView. setRootTag then records the binding on the root that was
                        // passed in.
                        binding.popupLayerView.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
    }
}
