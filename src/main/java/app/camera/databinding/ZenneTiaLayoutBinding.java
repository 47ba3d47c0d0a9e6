/*
 * Concrete binding holding a nested binding, aeAfGroup, and two guidelines, with the same include
 * table, guideline ids and flag handling as ZenneTiaGuidelineBinding. A reported change from the
 * child ORs 1 into dirtyFlags, and invalidateAll sets 2 and also invalidates the child.
 * executeBindings clears the flags before running the child's pending bindings, so the two
 * bindings are refreshed together.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

public final class ZenneTiaLayoutBinding extends GuidelineBindingBase {
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(4);
    public static final SparseIntArray guidelineIds;
    public long dirtyFlags;

    public ZenneTiaLayoutBinding(DataBindingComponent dataBindingComponent, View view, ZenneTiaBinding zenneTiaList, Guideline guideline, Guideline guideline2) {
        super(dataBindingComponent, view, zenneTiaList, guideline, guideline2);
    }

    static {
        // Binding slot 0 includes the scan_remove_list layout, whose binding goes to slot 1;
        // guidelineIds then takes slots 2 and 3, for four slots in all.
        includedLayouts.setIncludes(0, new String[]{"scan_remove_list"}, new int[]{1}, new int[]{AppResources.layout.scan_remove_list});
        guidelineIds = new SparseIntArray();
        guidelineIds.put(AppResources.id.top_guideline, 2);
        guidelineIds.put(AppResources.id.shutter_area_guideline, 3);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        return onFieldChange((ZenneTiaBinding) object, fieldId);
    }

    private boolean onFieldChange(ZenneTiaBinding object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.aeAfGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.aeAfGroup);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) return true;
        }
        // With none of its own bits set, pending work in the child still makes this binding report
        // pending.
        return this.aeAfGroup.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, so a pending value of 1 is replaced by 2. The child is
            // invalidated before this binding requests its own rebind.
            this.dirtyFlags = 2;
        }
        this.aeAfGroup.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
