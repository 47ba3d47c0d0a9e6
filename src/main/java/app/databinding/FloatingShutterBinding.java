package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * Binding for the floating shutter layout, with a shutter button and a hide button. It evaluates
 * no expressions.
 */
public final class FloatingShutterBinding extends DualImageButtonBinding {

    /**
     * Maps the two button ids to slots 1 and 2.
     */
    public static final SparseIntArray indexByViewId;
    /**
     * Starts at 0, so no rebind is pending until invalidateAll sets a bit.
     */
    public long dirtyFlags;

    static {
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.floating_shutter_button, 1);
        indexByViewId.put(R.id.hide_button, 2);
    }

    public FloatingShutterBinding(DataBindingComponent component, View view, ImageButton floatingShutterButton, ImageButton hideButton) {
        super(component, view, floatingShutterButton, hideButton);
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
