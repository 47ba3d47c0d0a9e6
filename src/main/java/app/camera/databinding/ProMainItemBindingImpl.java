/*
 * Gives ProMainItemBinding its rebind bookkeeping through one dirty flag and an ID table. viewIds
 * routes six IDs to slots 1 through 6. The constructor takes only the item layout. invalidateAll
 * sets the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class ProMainItemBindingImpl extends ProMainItemBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public ProMainItemBindingImpl(
            DataBindingComponent component, View viewRoot,
            FrameLayout itemLayout) {
        super(component, viewRoot,
                itemLayout);
    }

    static {
        viewIds = new SparseIntArray();
        // Button, title, text wrapper, text, text background and reset-rotation view take slots 1
        // to 6 in that order.
        viewIds.put(AppResources.id.pro_main_item_button, 1);
        viewIds.put(AppResources.id.pro_main_item_title,2);
        viewIds.put(AppResources.id.pro_main_item_text_wrapper,3);
        viewIds.put(AppResources.id.pro_main_item_text,4);
        viewIds.put(AppResources.id.pro_main_item_text_background,5);
        // A mapped array over this table needs at least seven slots, because index 6 is used.
        viewIds.put(AppResources.id.reset_rotation_animation,6);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag; no view is updated here.
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Stays set until the scheduled executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
