/*
 * Builds a GuidelinePairBinding whose layout includes a second layout, bound as a HeaderBinding.
 * inflateBindings maps the root to slot 0, the included layout to slot 1 and two guidelines to
 * slots 2 and 3, then registers the header as a contained binding. Invalidation, pending checks,
 * execution and the lifecycle owner are all passed on to the header. In dirtyFlags, value 1 marks
 * a header change and value 2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScanLayoutBindingImpl extends GuidelinePairBinding {
    /**
     * Declares that the layout at slot 0 includes scan_remove_list, whose binding goes to slot 1.
     * The object is sized to the 4 slots mapBindings fills.
     */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(4);
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        includedLayouts.setIncludes(0, new String[]{"scan_remove_list"}, new int[]{1}, new int[]{R.layout.scan_remove_list});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.top_guideline, 2);
        viewIdMap.put(R.id.shutter_area_guideline, 3);
    }

    public ScanLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, HeaderBinding headerBinding, Guideline guideline, Guideline guideline2) {
        super(dataBindingComponent, view, headerBinding, guideline, guideline2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The header keeps its own flags, so this binding counts as pending if either it or the
        // header is.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the header, the only observed field, so any other id is ignored.
        if (i != 0) {
            return false;
        }
        return onChangeHeader((HeaderBinding) obj, i2);
    }

    private boolean onChangeHeader(HeaderBinding headerBinding, int i) {
        // Only field id 0 marks the header as changed. For example, (header, 0) sets value 1 and
        // returns true, while (header, 3) returns false and leaves the flags alone.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    public static ScanLayoutBindingImpl inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanLayoutBindingImpl.includedLayouts, ScanLayoutBindingImpl.viewIdMap);
          ScanLayoutBindingImpl binding = new ScanLayoutBindingImpl(component, view, (HeaderBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Registers the header as contained, so its rebind requests are routed through this
          // binding.
          binding.setContainedBinding(binding.header);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
