/*
 * Binds a shutter-animation layout made of a relative-layout root and five Lottie animation views.
 * The static factory maps the tree into six slots through viewIdMap and passes the five animation
 * views to the base binding. It then clears the root's binding tag and attaches the binding to the
 * root. There are no variables or observed fields, so invalidateAll only sets dirtyFlags and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class ShutterAnimationBinding2 extends ShutterAnimationBinding {

    /**
     * Id-to-slot map for the five animation views in slots 1 to 5; the root in slot 0 is found by
     * its tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Stays 0 until the factory sets it to -1; invalidateAll then leaves 0x1 until executeBindings
     * clears it.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.moon_animation_shutter, 1);
        viewIdMap.put(R.id.moon_fill_and_stop_animation_shutter, 2);
        viewIdMap.put(R.id.hole_animation_shutter, 3);
        viewIdMap.put(R.id.stop_moon_fill_animation_shutter, 4);
        viewIdMap.put(R.id.stop_moon_fill_and_stop_animation_shutter, 5);
    }

    public ShutterAnimationBinding2(DataBindingComponent bindingComponent, View root, LottieAnimationView hole, LottieAnimationView moon, LottieAnimationView moonFillAndStop, LottieAnimationView stopMoonFill, LottieAnimationView stopMoonFillAndStop) {
        super(bindingComponent, root, hole, moon, moonFillAndStop, stopMoonFill, stopMoonFillAndStop);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static ShutterAnimationBinding2 inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ShutterAnimationBinding2.viewIdMap;
                            // Six slots: the root plus five mapped ids; a view absent from the
                            // inflated layout leaves its slot null.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, ShutterAnimationBinding2.viewIdMap);
                            // The hole, moon and moon-fill-and-stop views come from slots 3, 1 and
                            // 2, matching their ids in viewIdMap.
                            LottieAnimationView view1 = (LottieAnimationView) bindings[3];
                            LottieAnimationView view2 = (LottieAnimationView) bindings[1];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[2];
                            LottieAnimationView view4 = (LottieAnimationView) bindings[5];
                            LottieAnimationView view5 = (LottieAnimationView) bindings[4];
                            ShutterAnimationBinding2 binding = new ShutterAnimationBinding2(dataBindingComponent, view, view1, view2, view3, view4, view5);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            // Replaces the -1 set above with 0x1 and requests a rebind.
                            binding.invalidateAll();
                            return binding;
    }
}
