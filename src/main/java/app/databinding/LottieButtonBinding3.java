package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LottieButtonBinding3 extends LottieButtonBinding2 {

    /**
     * The -1 is overwritten with 0x1 by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    public LottieButtonBinding3(DataBindingComponent bindingComponent, @NonNull View[] rootArray) {
        // Two slots and no id map. Both the button and the animation view are found by their
        // binding tags.
        this(bindingComponent, rootArray, ViewDataBinding.mapBindings(bindingComponent, rootArray, 2,
                null, null));
    }

    private LottieButtonBinding3(DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // Slot 0 is the button and slot 1 the animation view, which is the same order the base
        // constructor takes.
        super(bindingComponent, root[0], ((android.widget.Button) bindings[0]),
                ((com.airbnb.lottie.LottieAnimationView) bindings[1]));
        ((LottieButtonBinding3) this).button.setTag(null);
        ((LottieButtonBinding3) this).animationView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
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
        // Returns true for every id, even though no variable exists.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
