/*
 * Binds a multi-root layout to the three animation views of LottieTripleBinding. The public
 * constructor maps three slots from the roots, and the private one passes them on, clears each
 * view's tag, tags the roots and schedules the first rebind. No expressions are bound, so
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieTripleBindingImpl extends LottieTripleBinding  {

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public LottieTripleBindingImpl(DataBindingComponent bindingComponent,
                            View[] roots) {
        // No id map is passed, so slots 0 to 2 are filled only from tagged views; a slot left null
        // would make the setTag calls in the private constructor throw NullPointerException.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    // Receives the views that mapBindings found, indexed by binding position
    private LottieTripleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots go in reverse: slot 2 becomes firstAnimation, slot 1 secondAnimation and slot 0
        // thirdAnimation.
        super(bindingComponent, roots[0], (LottieAnimationView) bindings[2]
            , (LottieAnimationView) bindings[1]
            , (LottieAnimationView) bindings[0]
        );
        // Clears the tags mapBindings used to locate the three views.
        this.firstAnimation.setTag(null);
        this.secondAnimation.setTag(null);
        this.thirdAnimation.setTag(null);
        // Tags every root with this binding before the first rebind is requested.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
