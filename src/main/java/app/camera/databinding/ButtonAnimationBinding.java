/*
 * Binds a layout made of a Button and a Lottie animation view, with no variables and no observed
 * fields, so a rebind only clears dirtyFlags. The constructor maps both views from the given roots
 * and clears their tags. It then tags the roots with this binding and calls invalidateAll, which
 * schedules executeBindings.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ButtonAnimationBinding extends ButtonLottieBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * roots must hold at least one view, since roots[0] is read first. Two slots are mapped with
     * no id map: slot 0 becomes actionButton and slot 1 becomes animationView.
     */
    public ButtonAnimationBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], (Button) ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null)[0],
                (LottieAnimationView) ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null)[1]);
        // All bits are set here, then replaced by 1 when invalidateAll runs at the end.
        this.dirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.animationView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
}
