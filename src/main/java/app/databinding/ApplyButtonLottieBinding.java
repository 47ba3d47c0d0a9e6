/*
 * Binds a layout made of several root views, holding one button and one Lottie animation view that
 * are found by binding tags rather than by ids. The public constructor maps the roots. The private
 * constructor hands the two views to LottieButtonLayoutBinding, clears their tags and schedules
 * the first bind. With no variables, executeBindings only zeroes mDirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ApplyButtonLottieBinding extends LottieButtonLayoutBinding  {

    /**
     * Starts with all bits set. The constructor's invalidateAll call then replaces this value with
     * 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public ApplyButtonLottieBinding(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings scans all roots and fills two slots from their binding tags: slot 0 is cast
        // to Button and slot 1 to LottieAnimationView. No id map is passed.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }
    private ApplyButtonLottieBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (Button) bindings[0]
            , (LottieAnimationView) bindings[1]
            );
        // Clears the tags that mapBindings read, so each view's tag is free after binding.
        this.button.setTag(null);
        this.lottieView.setTag(null);
        // The layout has several roots, so each of them is tagged with this binding.
        setRootTag(roots);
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
    public boolean setVariable(int variableId, Object variable) {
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
}
