/*
 * Binds a fragment layout that includes a scan filter list. The list's binding, overlayView, is
 * inherited from GuidelinePairBinding along with two guidelines. This class forwards the lifecycle
 * owner, invalidation, pending checks and execution to overlayView. It sets bit 0x1 when the
 * overlay reports a change on observed slot 0, and a full invalidation sets 0x2.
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

public final class ScanFilterFragmentBinding extends GuidelinePairBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // A capacity of 4 fits slots 0 to 3. Slot 0 is the root that holds the include, and the
        // scan_filter_list binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"scan_filter_list"},
            new int[] {1},
            new int[] {AppResources.layout.scan_filter_list});
        // The two guidelines take slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.top_guideline, 2);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 3);
    }
    /**
     * 0x1 means the overlay changed and 0x2 means a full invalidation; any nonzero value means a
     * rebind is pending.
     */
    public long dirtyFlags;
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding keeps its own owner, so the owner is passed down explicitly.
        overlayView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // Only slot 0, the overlay binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((FilterDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(FilterDialogBinding Overlay, int fieldId) {
        // Field id 0 means the whole overlay object changed. More specific field ids are not acted
        // on.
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
                // Assigning 0x2 replaces any pending 0x1, and the value stays nonzero either way.
                dirtyFlags = 0x2L;
        }
        // The overlay is invalidated too, so the executeBindingsOn call in executeBindings has
        // work to run.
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
        // The overlay's pending state counts here because executeBindings flushes it along with
        // this binding.
        if (overlayView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public ScanFilterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FilterDialogBinding Overlay, Guideline shutterAreaGuideline, Guideline topGuideline) {
        super(bindingComponent, root, Overlay, shutterAreaGuideline, topGuideline);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Flushes the overlay's pending bindings synchronously as part of this pass.
        ViewDataBinding.executeBindingsOn(overlayView);
    }
}
