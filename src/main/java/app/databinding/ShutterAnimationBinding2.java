package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public final class ShutterAnimationBinding2 extends ShutterAnimationBinding {

    /**
     * Maps the five shutter animation view ids to slots 1 to 5.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, and this constructor does not call invalidateAll, so nothing is pending until a
     * caller invalidates.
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
        // Only stores the five animation views; nothing is bound on construction.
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
            // No expressions are bound, so running bindings only clears the flags.
            this.dirtyFlags = 0;
        }
    }
}
