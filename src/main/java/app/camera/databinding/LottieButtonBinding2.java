/*
 * Binds a layout of one or more roots holding a Button and a LottieAnimationView. Both views are
 * placed through binding tags, since no id map is given. The binding carries no variables, so its
 * dirty flag only records whether executeBindings has run since invalidateAll.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieButtonBinding2 extends AbstractLottieButtonBinding {

    /**
     * All bits are set at first, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public LottieButtonBinding2(DataBindingComponent dataBindingComponent, View[] views) {
        // Two slots and a null id map: slot 0 must be the button and slot 1 the animation view,
        // each placed by its binding tag.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 2, null, null));
    }

    private LottieButtonBinding2(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        super(dataBindingComponent, views[0], (Button) bindings[0], (LottieAnimationView) bindings[1]);
        this.button.setTag(null);
        this.animationView.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
