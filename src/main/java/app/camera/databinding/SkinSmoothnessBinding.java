/*
 * Concrete binding for a skin-smoothness slider layout built on FloatingContainerBinding4.
 * inflateBindings maps the inflated root into four slots using a three-entry id table, builds the
 * binding from those views, tags the root and invalidates once. After that, invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one dirty flag under the
 * binding's monitor.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class SkinSmoothnessBinding extends FloatingContainerBinding4 {
    public static final SparseIntArray guideIds;
    public long dirtyFlags;

    public SkinSmoothnessBinding(DataBindingComponent dataBindingComponent, View root, Guideline bottomGuideline2, ConstraintLayout skinSmoothnessSlider2, Guideline shutterAreaCenterGuideline2, FloatingContainerWidget floatingContainer2) {
        super(dataBindingComponent, root, bottomGuideline2, skinSmoothnessSlider2, shutterAreaCenterGuideline2, floatingContainer2);
    }

    static {
        guideIds = new SparseIntArray();
        guideIds.put(AppResources.id.bottom_guideline, 1);
        guideIds.put(AppResources.id.skin_smoothness_slider, 2);
        guideIds.put(AppResources.id.shutter_area_center_guideline, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean hasNext;
        synchronized(this) {
            hasNext = this.dirtyFlags != 0;
        }
        return hasNext;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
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
     * Builds the binding for menu_bokeh_beauty_menu (the com.sec mapper's case 49) as
     * ZaltaVoMenuView uses it: the root ConstraintLayout in slot 0 is the layout that the view
     * re-constrains, skin_smoothness_slider in slot 2 the floating container inside it.
     */
    public static SkinSmoothnessBinding inflateBindings(DataBindingComponent bindingComponent, View view) {
        // guideIds fills slot 1 with bottom_guideline, slot 2 with skin_smoothness_slider and slot
        // 3 with shutter_area_center_guideline. The null argument means no included layouts.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, guideIds);
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        // Slot 2 goes to the widget parameter and slot 3 to the center guideline, matching the
        // superclass constructor's order rather than the slot order.
        SkinSmoothnessBinding binding = new SkinSmoothnessBinding(bindingComponent, view, (Guideline) bindings[1],
                layout, (Guideline) bindings[3], (FloatingContainerWidget) bindings[2]);
        // invalidateAll below replaces this -1 with 1, so the binding ends up with one pending
        // rebind.
        binding.dirtyFlags = -1L;
        layout.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
