/*
 * Holds three animation views from a multi-root layout with no variables. The dirty flag only
 * records that a first or forced pass is pending, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieBindingImpl extends LottieAnimationsBinding {

    public long dirtyFlags = -1L;

    public LottieBindingImpl(DataBindingComponent bindingComponent, View[] views) {
        // Three slots, all found by binding tag, since no id map is given.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 3, null, null));
    }

    private LottieBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // Slot order runs opposite to parameter order: slot 2 is passed first and slot 0 last.
        super(bindingComponent, views[0],
                (LottieAnimationView) bindings[2],
                (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[0]);
        this.firstAnimation.setTag(null);
        this.secondAnimation.setTag(null);
        this.thirdAnimation.setTag(null);
        // Tags every root view so any of them leads back to this binding.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
