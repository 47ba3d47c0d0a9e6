/*
 * Binds a layout containing an included scan filter list plus top and shutter-area guidelines. It
 * has the same structure and behaviour as ScanFilterFragmentBinding. The inherited overlayView
 * child receives the lifecycle owner, invalidations, pending checks and execution from this
 * binding. Bit 0x1 records an overlay change on observed slot 0, and 0x2 records a full
 * invalidation.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

public final class ScanFilterGuidelineBinding extends GuidelinePairBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The four slots run from 0 to 3. The include sits under slot 0, and its scan_filter_list
        // binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"scan_filter_list"},
            new int[] {1},
            new int[] {AppResources.layout.scan_filter_list});
        // top_guideline maps to slot 2 and shutter_area_guideline to slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.top_guideline, 2);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 3);
    }
    /**
     * A nonzero value means work is pending: 0x1 comes from an overlay change and 0x2 from
     * invalidateAll.
     */
    public long dirtyFlags;
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without passing the owner on, the child binding would keep none of its own.
        overlayView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // The overlay binding at slot 0 is the only local field watched.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((FilterDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(FilterDialogBinding Overlay, int fieldId) {
        // Only a whole-object change, field id 0, sets the bit; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so an earlier 0x1 is dropped, but the flag remains
                // nonzero.
                dirtyFlags = 0x2L;
        }
        // Invalidating the child here ensures executeBindingsOn later finds something to apply.
        overlayView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work is included because this binding's executeBindings is what
        // flushes it.
        if (overlayView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public ScanFilterGuidelineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FilterDialogBinding Overlay, Guideline shutterAreaGuideline, Guideline topGuideline) {
        super(bindingComponent, root, Overlay, shutterAreaGuideline, topGuideline);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The child's pending bindings run immediately within this binding's pass.
        ViewDataBinding.executeBindingsOn(overlayView);
    }
}
