/*
 * Binds a layout with two guidelines and an included scan_remove_list layout under a root
 * ConstraintLayout in slot 0. The included layout has its own binding, a HeaderBinding, which sits
 * in slot 1. The parent keeps the nested header in step: executeBindings runs it,
 * hasPendingBindings also asks it, invalidateAll invalidates it before requesting a rebind, and
 * setLifecycleOwner hands it the same owner. inflateBindings registers the header as contained
 * once the binding is constructed.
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

public final class ZenneTiaBinding extends GuidelinePairBinding {

    /**
     * There are four slots: the root at 0, the included header binding at 1 and the guidelines at
     * 2 and 3.
     */
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    /**
     * invalidateAll sets this to 2, and onFieldChange adds bit 1 when field 0 changes with flag 0,
     * so 2 | 1 = 3.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

        // Runs the header's bindings each time, after this binding's flag is reset.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        // The header is invalidated before this binding's rebind is requested.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int variableId, Object object, int bindingFlags) {
        boolean result = false;
        switch (variableId) {
            case 0:
                HeaderBinding headerBinding = (HeaderBinding)object;
                // Any other flag leaves dirtyFlags alone and returns false.
                if (bindingFlags == 0) {
                    // the included header changed, so this binding is dirty too
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    result = true;
                }
                break;
        }
        return result;

    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.header.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        String[] header_areas = {"scan_remove_list"};
        int[] headerID = {R.layout.scan_remove_list};
        // Index 0 means the include sits directly in the root, and {1} puts its binding in slot 1.
        includedLayouts.setIncludes(0, header_areas, new int[]{1}, headerID);
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_guideline, 2);
        viewIds.put(R.id.shutter_area_guideline, 3);
    }

    public ZenneTiaBinding(DataBindingComponent component, View view, HeaderBinding header, Guideline topGuide, Guideline bottomGuide) {
        super(component, view, header, topGuide, bottomGuide);
    }

    public static ZenneTiaBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ZenneTiaBinding.includedLayouts, ZenneTiaBinding.viewIds);
          // includedLayouts routes the scan_remove_list binding to slot 1, so that slot is cast to
          // HeaderBinding rather than to a view.
          ZenneTiaBinding binding = new ZenneTiaBinding(component, view, (HeaderBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // binding.header comes from the base, so this call must follow construction.
          binding.setContainedBinding(binding.header);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
