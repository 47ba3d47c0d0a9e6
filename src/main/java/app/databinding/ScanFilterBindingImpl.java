/*
 * Binds a layout that includes a nested ListLayoutBinding plus two guidelines. The parent forwards
 * invalidation, pending checks, execution and the lifecycle owner to the child. It hears about
 * changes in the child through local field 0. inflateBindings maps four slots, builds the binding,
 * links the child as contained, clears the root tag and invalidates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScanFilterBindingImpl extends ScanFilterBaseBinding  {

    /**
     * Describes the include inside the root: layout scan_filter_list placed at binding slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 4 is the slot count and matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The first argument, 0, is the slot of the view that holds the include, which is the
        // root.
        sIncludes.setIncludes(0, 
            new String[] {"scan_filter_list"},
            new int[] {1},
            new int[] {com.sec.android.app.camera.R.layout.scan_filter_list});
        // The two guidelines take slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_area_guideline, 3);
    }

    // 0x1: the included list binding changed, 0x2: everything was invalidated
    public long dirtyFlags;

    /**
     * The constructor only stores the views; inflateBindings finishes the setup.
     */
    public ScanFilterBindingImpl(DataBindingComponent bindingComponent, View root
            , ListLayoutBinding scanFilterList
            , Guideline topGuideline
            , Guideline shutterAreaGuideline
    ) {
        super(bindingComponent, root, scanFilterList
            , topGuideline
            , shutterAreaGuideline
            );
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any 0x1 bit, since a full invalidation covers a list change too.
            dirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both refresh on the next pass.
        scanFilterList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the child is dirty.
        if (scanFilterList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings within this pass instead of leaving
        // them for a separate rebind.
        ViewDataBinding.executeBindingsOn(scanFilterList);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as the parent.
        scanFilterList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included list binding; other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeScanFilterList((ListLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Other field ids return false and leave the flags as they are.
     */
    private boolean onChangeScanFilterList(ListLayoutBinding ScanFilterList, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                // Adds bit 0x1 without clearing 0x2, so for example flags of 0x2 become 0x3.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public static ScanFilterBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // Four slots: the root, the included list and the two guidelines.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanFilterBindingImpl.sIncludes, ScanFilterBindingImpl.sViewsWithIds);
          ScanFilterBindingImpl binding = new ScanFilterBindingImpl(component, view, (ListLayoutBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          // invalidateAll replaces this with 0x2 below.
          binding.dirtyFlags = -1L;
          // Makes this binding the child's container, so rebinds the child requests are routed
          // through this binding.
          binding.setContainedBinding(binding.scanFilterList);
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Registers the binding on the root view.
          binding.setRootTag(view);
          // Invalidates both this binding and the child, and schedules the first rebind.
          binding.invalidateAll();
          return binding;
    }
}
