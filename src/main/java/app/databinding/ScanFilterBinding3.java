/*
 * Binds a layout that includes a child list layout: inflateBindings maps four slots, where slot 1
 * is the child's ListLayoutBinding built from the include and slots 2 and 3 are guidelines, then
 * makes this binding the child's container. Invalidation, pending checks, execution and the
 * lifecycle owner all pass from this binding to the child, and a whole-object change reported for
 * the child sets dirty bit 0x1. The parent's own dirty flag is guarded by its lock.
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

public final class ScanFilterBinding3 extends ScanFilterBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits in the root at index 0 and its binding goes to slot 1; the
        // IncludedLayouts size of 4 matches the slot count in inflateBindings.
        sIncludes.setIncludes(0, new String[]{"scan_filter_list"}, new int[]{1}, new int[]{R.layout.scan_filter_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
    }

    public long mDirtyFlags;

    public ScanFilterBinding3(DataBindingComponent bindingComponent, View root, ListLayoutBinding scanFilterList,
            Guideline topGuideline, Guideline shutterAreaGuideline) {
        super(bindingComponent, root, scanFilterList, topGuideline, shutterAreaGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation, separate from the 0x1 bit set when the child
            // reports a change.
            mDirtyFlags = 0x2L;
        }
        this.scanFilterList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A binding is also pending while its included child still has work.
        if (this.scanFilterList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanFilterList((ListLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeScanFilterList(ListLayoutBinding ScanFilterList, int fieldId) {
        // fieldId 0 is the id data binding uses for a change to the whole object.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after the parent's own flags are cleared.
        executeBindingsOn(scanFilterList);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.scanFilterList.setLifecycleOwner(lifecycleOwner);
    }

    public static ScanFilterBinding3 inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanFilterBinding3.sIncludes, ScanFilterBinding3.sViewsWithIds);
          ScanFilterBinding3 binding = new ScanFilterBinding3(component, view, (ListLayoutBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.mDirtyFlags = -1L;
          // Makes this binding the child's container, so the child's rebind requests go through
          // this binding.
          binding.setContainedBinding(binding.scanFilterList);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
