/*
 * Gives ZenneTiaBinding a binding lifecycle that holds no data. invalidateAll raises one dirty
 * flag and requests a rebind, executeBindings lowers it and hasPendingBindings reports it.
 * onFieldChange and setVariable only return fixed answers.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

public final class ZenneTiaBindingImpl extends ZenneTiaBinding {

    /**
     * Slots 1 to 5. title takes slot 2, though ZenneTiaBinding keeps no field for it.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // The slot order (container 1, list 3, radio 4, close 5) differs from the constructor
        // order, which takes the close button first, then the list, then the radio, then the
        // container.
        viewIndexes.put(AppResources.id.scan_remove_container, 1);
        viewIndexes.put(AppResources.id.title, 2);
        viewIndexes.put(AppResources.id.list, 3);
        viewIndexes.put(AppResources.id.remove_apply_all, 4);
        viewIndexes.put(AppResources.id.close_button, 5);
    }

    /**
     * 0 until invalidateAll, then 1 until executeBindings runs.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            // Read under the same lock that invalidateAll and executeBindings hold while writing.
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        // Returns false, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    /**
     * Forwarded by position to ZenneTiaBinding, so the order must match that constructor.
     */
    public ZenneTiaBindingImpl(DataBindingComponent component, View zenneTiaRoot, Button zenneTiaCloseButton, RecyclerView zenneTiaList, RadioButton removeApplyAll, ConstraintLayout zenneTiaContainer) {
        super(component, zenneTiaRoot, zenneTiaCloseButton, zenneTiaList, removeApplyAll, zenneTiaContainer);
    }
}
