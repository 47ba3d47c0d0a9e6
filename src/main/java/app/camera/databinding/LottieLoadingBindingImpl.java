/*
 * Binds a loading layout made of three root views: an image, an animation and a label, taken in
 * that order from the mapped root array. The constructor clears their layout tags, tags the roots
 * with this binding and marks it dirty. The executeBindings call that follows only zeroes
 * mDirtyFlags, since it binds no values.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLoadingBindingImpl extends LottieLoadingBinding  {

    /**
     * Starts as all ones. invalidateAll narrows it to 1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public LottieLoadingBindingImpl(DataBindingComponent component, View[] root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    // bindings holds the three root views in layout order
    private LottieLoadingBindingImpl(DataBindingComponent component, View[] root, Object[] bindings) {
        super(component, root[0], (ImageView) bindings[0], (LottieAnimationView) bindings[1],
                (TextView) bindings[2]);
        this.image.setTag(null);
        this.animation.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
