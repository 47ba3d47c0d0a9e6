package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * Binding for the pro main item layout. It evaluates no expressions, so a binding pass only clears
 * the dirty mask.
 */
public final class ProMainItemBinding extends SingleViewBinding {

    /**
     * Maps six layout view ids to slots 1 to 6.
     */
    public static final SparseIntArray indexByViewId;
    /**
     * Starts at 0, so no rebind is pending until invalidateAll sets a bit.
     */
    public long dirtyFlags;

    static {
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.pro_main_item_button, 1);
        indexByViewId.put(R.id.pro_main_item_title, 2);
        indexByViewId.put(R.id.pro_main_item_text_wrapper, 3);
        indexByViewId.put(R.id.pro_main_item_text, 4);
        indexByViewId.put(R.id.pro_main_item_text_background, 5);
        indexByViewId.put(R.id.reset_rotation_animation, 6);
    }

    public ProMainItemBinding(DataBindingComponent component, View view, View background) {
        super(component, view, background);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a rebind as pending.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
