/*
 * Binds a key screen layout made of several root views. The public constructor maps ids across all
 * roots into 15 slots. The private constructor casts them, in the base binding's parameter order,
 * into views such as center, left and right buttons, progress views, a zoom view and guidelines.
 * It then clears tags on seven base fields, attaches itself to each root and starts dirty. After
 * that, binding only sets and clears mDirtyFlags under its lock.
 */
package app.databinding;

import app.camera.databinding.AbstractShootingKeyScreenBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.EmptyShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.EmptyZoomView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class ShutterLayoutBindingImpl extends AbstractShootingKeyScreenBinding {

    /**
     * The ids take slots 7 to 14. Slots 0 to 6 are not in this map; the constructor casts them to
     * Guideline (0 to 3), FrameLayout (4), EmptyZoomView (5) and ConstraintLayout (6).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shooting_mode_list, 7);
        sViewsWithIds.put(R.id.shutter_progress_wheel, 8);
        sViewsWithIds.put(R.id.left_button, 9);
        sViewsWithIds.put(R.id.center_button, 10);
        sViewsWithIds.put(R.id.right_button, 11);
        sViewsWithIds.put(R.id.progress_circle, 12);
        sViewsWithIds.put(R.id.progress_circle_background, 13);
        sViewsWithIds.put(R.id.shutter_spinning_wheel_animation_view, 14);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public ShutterLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        // Size 15 covers slots 0 to 14. The array goes through this(...) because no local can come
        // before the super call.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 15, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped by id, looked up once.
    private ShutterLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // viewArr[0] becomes the binding's root. As an example, slot 10 (R.id.center_button) is
        // cast to CenterButtonView and slot 14 to LottieAnimationView. A view of another type
        // throws ClassCastException.
        super(dataBindingComponent, viewArr[0], (ConstraintLayout) bindings[6], (Guideline) bindings[2], (CenterButtonView) bindings[10], (LeftButtonView) bindings[9], (ProgressCircle) bindings[12], (RelativeLayout) bindings[13], (Guideline) bindings[0], (RightButtonView) bindings[11], (EmptyShootingModeListView) bindings[7], (FrameLayout) bindings[4], (Guideline) bindings[3], (ShutterProgressWheel) bindings[8], (LottieAnimationView) bindings[14], (Guideline) bindings[1], (EmptyZoomView) bindings[5]);
        // All bits set; invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        // Clears the plain tag on each of these seven views before the roots are tagged.
        this.keyScreenLayout.setTag((Object) null);
        this.fourthGuideline.setTag((Object) null);
        this.secondGuideline.setTag((Object) null);
        this.shootingModeListLayout.setTag((Object) null);
        this.thirdGuideline.setTag((Object) null);
        this.firstGuideline.setTag((Object) null);
        this.zoomManager.setTag((Object) null);
        // Attaches this binding to every root view in the array.
        setRootTag(viewArr);
        // Leaves the binding with a pending rebind after construction.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, then requests the rebind outside it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing only clears the flag.
            this.mDirtyFlags = 0;
        }
    }
}
