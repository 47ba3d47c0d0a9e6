/*
 * Gives a TextButtonBinding its rebind bookkeeping through one dirty flag and an ID table. The
 * constructor receives the text wrapper, button and stroked text view already found. viewIds
 * routes four IDs to slots 1 through 4. invalidateAll sets the flag and schedules a rebind that
 * clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ProItemBindingImpl extends TextButtonBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public ProItemBindingImpl(
            DataBindingComponent component, View viewRoot,
            FrameLayout textWrapper, Button proItem, StrokedTextView proItemText) {
        super(component, viewRoot,
                textWrapper, proItem, proItemText);
    }

    static {
        viewIds = new SparseIntArray();
        // The button goes to slot 1, the wrapper to 2 and the text to 3, while the constructor
        // takes them in the order wrapper, button, text.
        viewIds.put(AppResources.id.pro_item_button, 1);
        viewIds.put(AppResources.id.pro_item_text_wrapper,2);
        viewIds.put(AppResources.id.pro_item_text,3);
        // The reset-rotation view is mapped to slot 4 but not passed to the constructor.
        viewIds.put(AppResources.id.reset_rotation_animation,4);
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
            // Clearing the flag is the whole rebind, since no variables exist.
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
            // Any nonzero value counts as pending in hasPendingBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
