/*
 * Locates the five shutter animation views in an inflated widget_night_shutter tree and hands them
 * to WidgetNightShutterBinding. The static id table maps each view id to a slot in the array that
 * mapBindings fills, and slot 0 holds the RelativeLayout root. No expressions or variables are
 * bound, so mDirtyFlags only records whether a rebind is pending. invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings clears it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class WidgetNightShutterBindingImpl extends WidgetNightShutterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings reserves index 0 for the root, and the array size
        // in the constructor must be one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moon_animation_shutter, 1);
        sViewsWithIds.put(R.id.moon_fill_and_stop_animation_shutter, 2);
        sViewsWithIds.put(R.id.hole_animation_shutter, 3);
        sViewsWithIds.put(R.id.stop_moon_fill_animation_shutter, 4);
        sViewsWithIds.put(R.id.stop_moon_fill_and_stop_animation_shutter, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public WidgetNightShutterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: one root slot plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetNightShutterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked. Slots are reordered to match the
        // superclass parameters: slot 3 (hole) goes first, slot 1 (moon) second, and slot 5
        // (stop-moon-fill-and-stop) fourth.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag the root view carried when mapBindings matched it to slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings
        // take, because a long write is not guaranteed atomic across threads.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing the bindings amounts to clearing the
            // pending flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no field change calls for a rebind.
        return false;
    }
}
