/*
 * Binds the popup layer layout: sixteen guideline and panel ids get slots through indexMap, and
 * the constructor forwards the found views, including a PopupLayerView and one plain View, to
 * LayerPopupBinding. It declares no variables or observables, so a rebind only clears dirtyFlags.
 * PopupLayerOverlayBinding carries the same table and the same methods.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class PopupLayerBinding extends LayerPopupBinding {
    
    /**
     * Slot numbers for mapBindings; slot 0 is the root, so these 16 ids need a 17-entry array. The
     * numbers must agree with the code that turns that array into constructor arguments.
     */
    public static final SparseIntArray indexMap = new SparseIntArray();
    
    /**
     * Starts at 0 because the constructor leaves it, so the binding reads as clean until
     * invalidateAll.
     */
    public long dirtyFlags;

    static {
        indexMap.put(AppResources.id.top_guideline, 1);
        indexMap.put(AppResources.id.bottom_guideline, 2);
        indexMap.put(AppResources.id.preview_top_guideline, 3);
        indexMap.put(AppResources.id.preview_bottom_guideline, 4);
        indexMap.put(AppResources.id.top_guideline_vertical, 5);
        indexMap.put(AppResources.id.bottom_guideline_vertical, 6);
        indexMap.put(AppResources.id.preview_top_guideline_vertical, 7);
        indexMap.put(AppResources.id.popup_layer_top_guideline, 8);
        indexMap.put(AppResources.id.popup_layer_bottom_guideline, 9);
        indexMap.put(AppResources.id.popup_layer_start_guideline, 10);
        indexMap.put(AppResources.id.popup_layer_end_guideline, 11);
        indexMap.put(AppResources.id.preview_bottom_guideline_vertical, 12);
        indexMap.put(AppResources.id.shutter_area_guideline_vertical, 13);
        indexMap.put(AppResources.id.shutter_area_center_guideline, 14);
        indexMap.put(AppResources.id.popup_layer_mode_suggestion_guideline, 15);
        indexMap.put(AppResources.id.pro_expanded_panel_area, 16);
    }

    /**
     * Sets the pending bit under the lock, then asks for a rebind outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, executing only clears the pending bit.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    /**
     * Takes seventeen views, the root first, and forwards them unchanged; root tagging and
     * invalidateAll are not done here.
     */
    public PopupLayerBinding(DataBindingComponent bindingComponent, View view, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, PopupLayerView popupLayerView, Guideline guideline5, Guideline guideline6, Guideline guideline7, Guideline guideline8, Guideline guideline9, Guideline guideline10, Guideline guideline11, View view2, Guideline guideline12, Guideline guideline13, Guideline guideline14) {
        super(bindingComponent, view, guideline, guideline2, guideline3, guideline4, popupLayerView, guideline5, guideline6, guideline7, guideline8, guideline9, guideline10, guideline11, view2, guideline12, guideline13, guideline14);
    }
}
