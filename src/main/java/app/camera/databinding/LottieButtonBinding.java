/*
 * Binds a play button and a Lottie loading animation from a layout with no variables. The
 * constructor maps two tagged views in one pass, clears their tags, tags the roots and schedules a
 * bind; each bind only clears the pending flag.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieButtonBinding extends LottieLoadingBinding2  {

    /**
     * -1 marks a bind as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable)  {
        // Any id counts as set; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public LottieButtonBinding(DataBindingComponent bindingComponent, View[] roots) {
        // No id map is passed, so both slots come from tagged views.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, null));
    }

    // Takes the views found by a single mapBindings pass.
    private LottieButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 is the play button and slot 1 the loading view; swapping them breaks the casts.
        super(bindingComponent, roots[0], (Button) bindings[0], (LottieAnimationView) bindings[1]);
        this.playButton.setTag(null);
        this.loadingView.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }
}
