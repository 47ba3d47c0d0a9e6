package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * Bar binding with no variables. Rebinding only clears the dirty flag.
 */
public final class BottomButtonBarBinding extends ButtonBarBinding2 {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The slot order here is left, custom container, center, right, which differs from the
        // constructor order.
        sparseIntArray.put(R.id.left_button, 1);
        sparseIntArray.put(R.id.custom_left_button_container, 2);
        sparseIntArray.put(R.id.center_view, 3);
        sparseIntArray.put(R.id.right_button, 4);
    }

    /**
     * Stays 0 until invalidateAll runs, because the constructor never calls it.
     */
    public long mDirtyFlags;

    /**
     * The two FrameLayouts and the two ImageButtons each swap without a compile error, so keep the
     * base order.
     */
    public BottomButtonBarBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout customLeftButtonContainer, FrameLayout centerViewContainer, ImageButton leftButton,
            ImageButton rightButton) {
        super(bindingComponent, root, customLeftButtonContainer, centerViewContainer, leftButton, rightButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any id as set, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
