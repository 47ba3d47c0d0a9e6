/*
 * Binds a layout that is inflated as several root views and whose only referenced view is a
 * LottieAnimationView. It has no expressions, so invalidateAll just schedules a pass that clears
 * mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import app.camera.databinding.LottieBinding;

import androidx.databinding.DataBindingComponent;

public final class LottieBindingImpl2 extends LottieBinding {

    public LottieBindingImpl2(DataBindingComponent bindingComponent, View[] roots) {
        // roots[0] becomes the binding's root, while mapBindings walks all the roots into a
        // one-slot array holding the animation view.
        this(bindingComponent, roots[0], mapBindings(bindingComponent, roots, 1, null, null), roots);
    }
    private LottieBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings, View[] roots) {
        super(bindingComponent, root
            , (com.airbnb.lottie.LottieAnimationView) bindings[0]
            );
        // Clears the binding tag that mapBindings matched on the animation view.
        this.animationView.setTag(null);
        // Links the binding to every root view, not only roots[0].
        setRootTag(roots);
        // Replaces the initializer's all-ones mask with 0x1, so one pass is still pending.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
