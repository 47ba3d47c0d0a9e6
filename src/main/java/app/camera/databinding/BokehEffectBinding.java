/*
 * Binding for a layout with a Lottie animation view and a frame layout, which the caller hands in
 * and which go straight to the LottieViewBinding base. It has no variables or expressions, so its
 * only state is one dirty flag. invalidateAll sets the flag and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero. Its id table maps two view ids
 * to slots 1 and 2.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class BokehEffectBinding extends LottieViewBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Only resets the flag, because there are no expressions to evaluate or views to update.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        BokehEffectBinding.sViewsWithIds.put(AppResources.id.bokeh_effect_button, 1);
        BokehEffectBinding.sViewsWithIds.put(AppResources.id.select_bg, 2);
    }

    public BokehEffectBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView lottieAnimationViewRef, FrameLayout frameLayoutRef) {
        super(bindingComponent, root, lottieAnimationViewRef, frameLayoutRef);
        return;
    }
}
