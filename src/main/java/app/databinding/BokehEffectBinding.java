/*
 * Binds a layout whose root FrameLayout holds a single LottieAnimationView, found by resource id
 * and handed to the LottieFrameBinding base. inflateBindings works on a root that is already
 * inflated: it fills a two-slot array through mapBindings, constructs the binding, clears the
 * root's plain tag, attaches the binding to the root and marks it dirty. The only state is a dirty
 * flag read and written under the instance lock. invalidateAll sets it to 1, hasPendingBindings
 * tests it for non-zero and executeBindings clears it; no variable or observed field ever sets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class BokehEffectBinding extends LottieFrameBinding {

    /**
     * Maps the button's resource id to slot 1 of the array that mapBindings fills. Slot 0 always
     * holds the root view.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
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
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.bokeh_effect_button, 1);
    }

    public BokehEffectBinding(DataBindingComponent component, View view, LottieAnimationView bokehEffectButton, FrameLayout bokehEffectLayout) {
        super(component,view,bokehEffectButton,bokehEffectLayout);
    }

    public static BokehEffectBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = BokehEffectBinding.viewIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, BokehEffectBinding.viewIds);
          LottieAnimationView view1 = (LottieAnimationView) objects[1];
          FrameLayout layout = (FrameLayout) objects[0];
          BokehEffectBinding binding = new BokehEffectBinding(bindingComponent, root, view1, layout);
          // Sets every bit first; invalidateAll then overwrites the flag with 1, so a new binding
          // reports pending work until executeBindings runs.
          binding.dirtyFlags = -1L;
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
