/*
 * Binds a layout whose views may span several root views. It collects one LottieAnimationView with
 * ViewDataBinding.mapBindings and passes it to LottieBinding. The private constructor then clears
 * that view's tag, records the binding on the roots and calls invalidateAll. executeBindings
 * afterwards only clears the dirty flag.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieAnimationBinding extends LottieBinding {

    public LottieAnimationBinding(DataBindingComponent bindingComponent, View[] roots) {
        // One slot and a null id table, so only a tagged view can fill bindings[0]. roots must
        // hold at least one view, because roots[0] becomes the base root.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }

    // bindings holds the views found by mapBindings, indexed by their binding tag
    private LottieAnimationBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The cast throws ClassCastException if slot 0 holds anything other than a
        // LottieAnimationView, and an empty roots array fails on roots[0].
        super(bindingComponent, roots[0]
            , (LottieAnimationView) bindings[0]);
        this.animationView.setTag(null);
        // The array form of setRootTag tags every root, not only roots[0].
        setRootTag(roots);
        // mDirtyFlags has just been set to all ones by its initializer; this call replaces that
        // with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
