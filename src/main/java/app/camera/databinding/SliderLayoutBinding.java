/*
 * Binds a layout of three guidelines and a floating slider wrapper, with no binding expressions.
 * inflateBindings maps the root's views by id, builds the binding, registers it on the root and
 * requests the first rebind. Afterwards, dirtyFlags only marks a pending rebind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class SliderLayoutBinding extends FloatingContainerBinding8 {
    public long dirtyFlags;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.shutter_area_center_guideline, 1);
        VIEW_IDS.put(AppResources.id.top_guideline, 2);
        VIEW_IDS.put(AppResources.id.bottom_guideline, 3);
        VIEW_IDS.put(AppResources.id.slider_wrapper, 4);
    }

    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Forwards the root, three guidelines, the component and the widget to the base in the order
     * received.
     */
    public SliderLayoutBinding(View root, Guideline bindingComponent, Guideline fieldId, Guideline object, DataBindingComponent localFieldId, FloatingContainerWidget object1) {
        super(root, bindingComponent, fieldId, object, localFieldId, object1);
    }

    /**
     * What the mapper's case for menu_hyper_lapse_duration_menu does. The view uses its start, center
     * and end guidelines as RecordingMotionSpeedMenuView uses its top, shutter-area center and bottom
     * ones, so they take those ids.
     */
    public static SliderLayoutBinding inflateBindings(DataBindingComponent component, View root) {
        // Five slots: 0 for the root and 1 to 4 from VIEW_IDS.
        Object[] bindings = mapBindings(component, root, 5, null, VIEW_IDS);
        // For example, top_guideline fills slot 2 and becomes the first guideline argument;
        // bottom, from slot 3, is the second and the shutter-area center, from slot 1, the third.
        SliderLayoutBinding binding = new SliderLayoutBinding(root, (Guideline) bindings[2], (Guideline) bindings[3],
                (Guideline) bindings[1], component, (FloatingContainerWidget) bindings[4]);
        // Overwritten with 1 by invalidateAll below.
        binding.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        binding.setRootTag(root);
        // Schedules the first rebind before the binding is handed back.
        binding.invalidateAll();
        return binding;
    }
}
