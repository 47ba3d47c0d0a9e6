package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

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

    public static BottomButtonBarBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = BottomButtonBarBinding.sViewsWithIds;
                            // 5 slots, indices 0 to 4. The root ConstraintLayout in slot 0 is not
                            // passed to the constructor.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, BottomButtonBarBinding.sViewsWithIds);
                            FrameLayout layout = (FrameLayout) bindings[2];
                            FrameLayout layout1 = (FrameLayout) bindings[3];
                            ImageButton button = (ImageButton) bindings[1];
                            ImageButton button1 = (ImageButton) bindings[4];
                            BottomButtonBarBinding binding = new BottomButtonBarBinding(dataBindingComponent, view, layout, layout1, button, button1);
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
