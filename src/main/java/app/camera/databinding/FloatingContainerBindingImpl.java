/*
 * Creates a FloatingContainerBinding2 from an inflated layout. It finds the four id-tagged views
 * in the root's tree and passes them to the base constructor by slot. The new binding starts with
 * a pending rebind, and executeBindings then only clears the flags, since nothing is bound into
 * the views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBindingImpl extends FloatingContainerBinding2 {

    /**
     * Slot numbers match the array indices read in inflateBindings. For example, top_guideline at
     * 1 becomes the first Guideline argument and dialer_wrapper at 4 becomes the widget.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.top_guideline, 1);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 2);
        sViewsWithIds.put(AppResources.id.shutter_area_center_guideline, 3);
        sViewsWithIds.put(AppResources.id.dialer_wrapper, 4);
    }

    public long mDirtyFlags;

    public FloatingContainerBindingImpl(View view, Guideline guideline, Guideline guideline1, Guideline guideline2,
            DataBindingComponent component, FloatingContainerWidget widget) {
        super(view, guideline, guideline1, guideline2, component, widget);
    }

    /** What the mapper's case for menu_recording_motion_speed_menu does: each view by its slot. */
    public static FloatingContainerBindingImpl inflateBindings(DataBindingComponent component, View root) {
        // The array has 5 entries: slot 0 for the root and slots 1 to 4 from sViewsWithIds. The
        // null means no included layouts are mapped.
        Object[] bindings = mapBindings(component, root, 5, null, sViewsWithIds);
        FloatingContainerBindingImpl binding = new FloatingContainerBindingImpl(root, (Guideline) bindings[1],
                (Guideline) bindings[2], (Guideline) bindings[3], component, (FloatingContainerWidget) bindings[4]);
        // This is set to all ones here and then replaced by 0x1 in invalidateAll below, so the net
        // state is exactly one pending rebind.
        binding.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // The root slot's tag was cleared just above. setRootTag now stores this binding on the
        // root view so the binding can be looked up from that view.
        binding.setRootTag(root);
        binding.invalidateAll();
        return binding;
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
        boolean variableSet = true;
        return variableSet;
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
}
