/*
 * Binds the button-bar layout with no variables and no expressions: the views arrive ready-made
 * through the constructor, and the rebind cycle only sets and clears a dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public final class ButtonBarBinding extends AbstractButtonBarBinding {
    /**
     * Slot table for ViewDataBinding.mapBindings: left_button goes to index 1, center_view to 2
     * and right_button to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, because the constructor never calls invalidateAll, so hasPendingBindings is
     * false until invalidateAll runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.left_button, 1);
        sViewsWithIds.put(R.id.center_view, 2);
        sViewsWithIds.put(R.id.right_button, 3);
    }

    public ButtonBarBinding(DataBindingComponent bindingComponent, View root, FrameLayout centerView, ImageButton leftButton, ImageButton rightButton) {
        super(bindingComponent, root, centerView, leftButton, rightButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
