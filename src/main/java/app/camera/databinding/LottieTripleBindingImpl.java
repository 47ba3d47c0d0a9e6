/*
 * Builds a LottieTripleBinding from root views and tracks rebinds with one dirty flag. The public
 * constructor maps the roots into a three-slot array. The private constructor assigns the
 * animation views in reverse slot order, clears their tags, tags the roots and calls
 * invalidateAll. executeBindings only clears the flag.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieTripleBindingImpl extends LottieTripleBinding {
    public long dirtyFlags = -1L;

    public LottieTripleBindingImpl(DataBindingComponent component, View[] viewRoot) {
        // No viewIds map is given, so the three slots are filled from view tags alone.
        this(component, viewRoot, ViewDataBinding.mapBindings(component, viewRoot, 3, null, null));
    }

    private LottieTripleBindingImpl(
            DataBindingComponent component, View[] viewRoot, Object[] bindings) {
        // Slots map in reverse: bindings[2] is firstLottieView, bindings[1] is secondLottieView
        // and bindings[0] is thirdLottieView.
        super(component, viewRoot[0],
                (LottieAnimationView) bindings[2], (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[0]);
        firstLottieView.setTag(null);
        secondLottieView.setTag(null);
        thirdLottieView.setTag(null);
        // Must come after the fields are set, so a binding found from a root tag is already fully
        // built.
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }
}
