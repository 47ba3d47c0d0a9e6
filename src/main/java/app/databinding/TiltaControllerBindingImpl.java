/*
 * Binds a controller list panel with no variables. inflateBindings maps five slots from an
 * inflated root, keeps only the list from slot 4, tags the root and schedules a first pass. The
 * guidelines in slots 1 to 3 are matched by id but not stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class TiltaControllerBindingImpl extends TiltaControllerBinding {

    /**
     * Ids map to slots 1 to 4 and slot 0 is the root, which is why five slots are mapped.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_guideline, 1);
        viewIdMap.put(R.id.bottom_guideline, 2);
        viewIdMap.put(R.id.shutter_area_guideline, 3);
        viewIdMap.put(R.id.tilta_controller_list, 4);
    }

    /**
     * 0 until inflateBindings sets -1 and invalidateAll narrows it to 1; executeBindings resets it
     * to 0.
     */
    public long dirtyFlags;

    public TiltaControllerBindingImpl(DataBindingComponent bindingComponent, View root,
            RecyclerView tiltaControllerList) {
        super(bindingComponent, root, tiltaControllerList);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set.
        return true;
    }

    public static TiltaControllerBindingImpl inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, TiltaControllerBindingImpl.viewIdMap);
          TiltaControllerBindingImpl binding = new TiltaControllerBindingImpl(component, view, // 5
                (RecyclerView) bindings[4]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // The root's layout tag is cleared first, so setRootTag can make the root lead back to
          // this binding.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
