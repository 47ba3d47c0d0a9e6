/*
 * Binds a pro panel layout made mostly of guidelines. inflateBindings maps ten id-tagged views and
 * the root into an eleven-slot array and passes them to the base class in a fixed order. It then
 * clears the root tag, registers the binding and requests the first rebind. No variables are
 * bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import androidx.databinding.ViewDataBinding;

public final class ProPanelGuidelinesBinding extends ProPanelBaseBinding {

    /**
     * Slots 1 to 9 are guidelines and slot 10 is the expanded panel area view; slot 0, the root,
     * is found by its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.preview_top_guideline, 3);
        sViewsWithIds.put(R.id.preview_bottom_guideline, 4);
        sViewsWithIds.put(R.id.top_guideline_vertical, 5);
        sViewsWithIds.put(R.id.bottom_guideline_vertical, 6);
        sViewsWithIds.put(R.id.preview_top_guideline_vertical, 7);
        sViewsWithIds.put(R.id.preview_bottom_guideline_vertical, 8);
        sViewsWithIds.put(R.id.shutter_area_guideline_vertical, 9);
        sViewsWithIds.put(R.id.pro_expanded_panel_area, 10);
    }

    public ProPanelGuidelinesBinding(DataBindingComponent bindingComponent, View root, Guideline guideline, Guideline guideline1,
            PopupLayerView popupLayerView, Guideline guideline2, Guideline guideline3, Guideline guideline4,
            Guideline guideline5, View panelArea, Guideline guideline6, Guideline guideline7, Guideline guideline8) {
        super(bindingComponent, root, guideline, guideline1, popupLayerView, guideline2, guideline3, guideline4, guideline5, panelArea,
                guideline6, guideline7, guideline8);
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

    public long mDirtyFlags;

    public static ProPanelGuidelinesBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = ProPanelGuidelinesBinding.sViewsWithIds;
                    // Eleven slots: the root plus the ten ids above.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, ProPanelGuidelinesBinding.sViewsWithIds);
                    // The locals follow the constructor's order, not slot order: bottom_guideline,
                    // bottom_guideline_vertical, the root PopupLayerView,
                    // preview_bottom_guideline, preview_bottom_guideline_vertical,
                    // preview_top_guideline, preview_top_guideline_vertical, the panel area view,
                    // shutter_area_guideline_vertical, top_guideline, top_guideline_vertical.
                    // Swapping two guideline arguments still compiles but binds the wrong views.
                    Guideline guideline = (Guideline) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[6];
                    // The root must be a PopupLayerView, or this cast throws ClassCastException.
                    PopupLayerView view1 = (PopupLayerView) bindings[0];
                    Guideline guideline2 = (Guideline) bindings[4];
                    Guideline guideline3 = (Guideline) bindings[8];
                    Guideline guideline4 = (Guideline) bindings[3];
                    Guideline guideline5 = (Guideline) bindings[7];
                    // pro_expanded_panel_area is cast only to View, so any view type is accepted
                    // there.
                    View view2 = (View) bindings[10];
                    Guideline guideline6 = (Guideline) bindings[9];
                    Guideline guideline7 = (Guideline) bindings[1];
                    Guideline guideline8 = (Guideline) bindings[5];
                    ProPanelGuidelinesBinding binding = new ProPanelGuidelinesBinding(component, view, guideline, guideline1, view1, guideline2, guideline3,
                            guideline4, guideline5, view2, guideline6, guideline7, guideline8);
                    binding.mDirtyFlags = -1L;
                    // Clears the binding tag through the inherited popupLayerView field before
                    // setRootTag registers this binding on the view.
                    binding.popupLayerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
