/*
 * Concrete binding that wraps a nested binding, aeAfGroup, alongside two guidelines, and keeps its
 * own dirty bits next to the child's state. Changes reported by the child OR in value 1, and
 * invalidateAll sets value 2 and invalidates the child too. hasPendingBindings is true if either
 * binding has work, and executeBindings clears this binding's bits before running the child's
 * pending bindings.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

/**
 * Same layout mapping and flag handling as ZenneTiaLayoutBinding; change both together.
 */
public final class ZenneTiaGuidelineBinding extends GuidelineBindingBase {
    /**
     * Four binding slots: slot 0 holds the view that includes scan_remove_list, whose binding
     * takes slot 1, and the guideline table fills slots 2 and 3.
     */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(4);
    public static final SparseIntArray guidelineIds;
    public long dirtyFlags;

    public ZenneTiaGuidelineBinding(DataBindingComponent dataBindingComponent, View root, ZenneTiaBinding zenneTiaList, Guideline topGuideline, Guideline shutterAreaGuideline) {
        super(dataBindingComponent, root, zenneTiaList, topGuideline, shutterAreaGuideline);
    }

    static {
        includedLayouts.setIncludes(0, new String[]{"scan_remove_list"}, new int[]{1}, new int[]{AppResources.layout.scan_remove_list});
        guidelineIds = new SparseIntArray();
        guidelineIds.put(AppResources.id.top_guideline, 2);
        guidelineIds.put(AppResources.id.shutter_area_guideline, 3);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id is ignored.
        if (localFieldId != 0) return false;
        return onFieldChange((ZenneTiaBinding) object, fieldId);
    }

    private boolean onFieldChange(ZenneTiaBinding object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                // ORed so that a pending invalidation value of 2 survives; for example, 2 becomes
                // 3, and executeBindings later clears both.
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the child observes with it too.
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
        return this.aeAfGroup.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
