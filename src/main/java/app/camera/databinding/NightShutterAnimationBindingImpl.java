/*
 * Concrete binding that holds six LottieAnimationView shutter animations for the night shutter and
 * passes them unchanged to LottieAnimationsBinding. No expressions are bound, so invalidateAll
 * only sets dirtyFlags to 0x1 and requests a rebind, and executeBindings resets it to 0.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public final class NightShutterAnimationBindingImpl extends LottieAnimationsBinding {

    /**
     * Maps the Lottie view ids to mapBindings slots 1 to 6. Slot 1 is moon_animation_shutter,
     * while the first constructor view is named nightModeShutterAnimation. The other five follow
     * the same order as the parameters.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.moon_animation_shutter, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.moon_fill_and_stop_animation_shutter, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.hole_animation_shutter, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.stop_moon_fill_animation_shutter, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.night_shutter_progress_animation, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.stop_moon_fill_and_stop_animation_shutter, 6);
    }

    /**
     * 0 after construction, so hasPendingBindings turns true only once invalidateAll runs.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public NightShutterAnimationBindingImpl(DataBindingComponent bindingComponent, View root, LottieAnimationView nightModeShutterAnimation
            , LottieAnimationView moonFillAndStopAnimationShutter, LottieAnimationView holeAnimationShutter
            , LottieAnimationView stopMoonFillAnimationShutter, LottieAnimationView nightShutterProgressAnimation
            , LottieAnimationView stopMoonFillAndStopAnimationShutter) {
        // All six views reach the base class in parameter order.
        super(bindingComponent, root, nightModeShutterAnimation, moonFillAndStopAnimationShutter, holeAnimationShutter, stopMoonFillAnimationShutter, nightShutterProgressAnimation, stopMoonFillAndStopAnimationShutter);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and discards the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
