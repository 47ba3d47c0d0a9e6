/*
 * Builds a binding for a super slow motion layout. inflateBindings looks up 12 slots with
 * mapBindings and casts them to layouts, guidelines, an ImageView, a ResizableRect and two
 * LottieAnimationViews. It passes ten of them with the root to the constructor, which forwards
 * them unchanged to the base binding. The binding then clears the root layout's tag, attaches
 * itself to the root and starts dirty. After that, binding only toggles mDirtyFlags under its
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ResizableRect;
import androidx.databinding.ViewDataBinding;

public final class SuperSlowMotionBindingImpl extends SuperSlowMotionBinding {
    /**
     * The ids take slots 1 to 11, and slot 0 is cast to ConstraintLayout in inflateBindings. For
     * example, R.id.movable_super_slow_motion_rect maps to 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 5);
        sViewsWithIds.put(R.id.fixed_super_slow_motion_rect, 6);
        sViewsWithIds.put(R.id.wrapper_layout, 7);
        sViewsWithIds.put(R.id.movable_super_slow_motion_rect, 8);
        sViewsWithIds.put(R.id.bottom_area, 9);
        sViewsWithIds.put(R.id.super_slow_shutter_loading, 10);
        sViewsWithIds.put(R.id.super_slow_shutter_saving, 11);
    }

    /**
     * Nonzero while a rebind is pending; read and written only inside synchronized (this).
     */
    public long mDirtyFlags;

    /**
     * Performs no lookup itself; callers pass views already found, as inflateBindings does.
     */
    public SuperSlowMotionBindingImpl(DataBindingComponent dataBindingComponent, View view, RelativeLayout bottomArea, Guideline bottomGuideline, ImageView fixedSuperSlowMotionRect, ResizableRect movableSuperSlowMotionRect, Guideline navigationBarGuideline, ConstraintLayout wrapperLayout, Guideline quickSettingIndicatorGuideline, LottieAnimationView superSlowShutterLoading, LottieAnimationView superSlowShutterSaving, Guideline topGuideline) {
        super(dataBindingComponent, view, bottomArea, bottomGuideline, fixedSuperSlowMotionRect, movableSuperSlowMotionRect, navigationBarGuideline, wrapperLayout, quickSettingIndicatorGuideline, superSlowShutterLoading, superSlowShutterSaving, topGuideline);
    }

    @Override
    public final boolean setVariable(int i, Object o) {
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
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing only clears the flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Expects a view tree inflated from the matching layout. A view of the wrong type at any
     * mapped id makes a cast below throw ClassCastException.
     */
    public static SuperSlowMotionBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = SuperSlowMotionBindingImpl.sViewsWithIds;
                            // Size 12 covers slot 0 plus the eleven id slots. For example,
                            // R.id.super_slow_shutter_saving maps to 11, which is cast to
                            // LottieAnimationView.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, SuperSlowMotionBindingImpl.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[9];
                            Guideline guideline = (Guideline) bindings[3];
                            ImageView view1 = (ImageView) bindings[6];
                            ResizableRect rect = (ResizableRect) bindings[8];
                            Guideline guideline1 = (Guideline) bindings[5];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[4];
                            LottieAnimationView view2 = (LottieAnimationView) bindings[10];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[11];
                            Guideline guideline4 = (Guideline) bindings[2];
                            RelativeLayout layout2 = (RelativeLayout) bindings[7];
                            // Builds the binding from the root view and ten of the looked-up
                            // views, in the constructor's parameter order.
                            SuperSlowMotionBindingImpl binding = new SuperSlowMotionBindingImpl(dataBindingComponent, view, layout, guideline, view1, rect, guideline2, layout1,
                                    guideline3, view2, view3, guideline4);
                            // All bits set; invalidateAll below replaces this with 1.
                            binding.mDirtyFlags = -1L;
                            // Clears the plain tag on the base binding's root layout before the
                            // binding is attached to the root.
                            binding.rootLayout.setTag(null);
                            // Attaches this binding to the root view so it can be found from it
                            // later.
                            binding.setRootTag(view);
                            // Leaves the new binding with a pending rebind, so hasPendingBindings
                            // is true until executeBindings runs.
                            binding.invalidateAll();
                            return binding;
    }
}
