/*
 * Binds a floating container layout through the static inflateBindings. It maps four id-tagged
 * views and the tagged root into a five-slot array and passes them to the base class. It then
 * clears the root tag, registers the binding and requests the first rebind. No variables are
 * bound, so the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class FloatingContainerBinding extends GuidelineFloatingBaseBinding {

    /**
     * Slots 1 to 3 are guidelines and slot 4 is the slider view; slot 0 is the root, found by its
     * tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.preview_top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.slider, 4);
    }

    public FloatingContainerBinding(View root, Guideline guideline, Guideline guideline1, Guideline guideline2,
            DataBindingComponent bindingComponent, FloatingContainerWidget floatingContainer) {
        super(root, guideline, guideline1, guideline2, bindingComponent, floatingContainer);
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
     * Starts at 0. inflateBindings sets it to -1, and invalidateAll then sets it to 1 until
     * executeBindings clears it.
     */
    public long mDirtyFlags;

    public static FloatingContainerBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = FloatingContainerBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, FloatingContainerBinding.sViewsWithIds);
                    // Argument order matters: bottom_guideline goes first, preview_top_guideline
                    // second and top_guideline third, followed by the component and the slot-4
                    // widget.
                    Guideline guideline = (Guideline) bindings[3];
                    Guideline guideline1 = (Guideline) bindings[2];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[4];
                    Guideline guideline2 = (Guideline) bindings[1];
                    FloatingContainerBinding binding = new FloatingContainerBinding(view, guideline, guideline1, guideline2, component, widget);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
