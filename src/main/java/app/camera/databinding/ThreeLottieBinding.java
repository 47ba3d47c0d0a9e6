/*
 * Binds a layout of three Lottie animations with no variables: the constructor maps three tagged
 * views in one pass, clears their tags and schedules a bind, which only clears the pending flag.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public final class ThreeLottieBinding extends ThreeLottieBaseBinding {
    /**
     * -1 marks a bind as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ThreeLottieBinding(DataBindingComponent bindingComponent, View[] roots) {
        // No id map is passed, so all three slots come from tagged views.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, null));
    }

    // Takes the views found by a single mapBindings pass.
    private ThreeLottieBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The slots are taken in reverse: slot 2 becomes firstAnimation, slot 1 secondAnimation
        // and slot 0 thirdAnimation.
        super(bindingComponent, roots[0], (LottieAnimationView)bindings[2], (LottieAnimationView)bindings[1], (LottieAnimationView)bindings[0]);
        this.firstAnimation.setTag((Object)null);
        this.secondAnimation.setTag((Object)null);
        this.thirdAnimation.setTag((Object)null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set; nothing is stored.
        return true;
    }
}
