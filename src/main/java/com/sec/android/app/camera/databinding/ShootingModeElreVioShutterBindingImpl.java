/*
 * Concrete shutter binding. The constructor has mapBindings collect the root and two id-mapped
 * views into a three-slot array, casts them into the parent's fields, and requests an initial
 * binding pass. No variables or observed fields exist, so a binding pass only resets mDirtyFlags,
 * which is guarded by synchronized(this).
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class ShootingModeElreVioShutterBindingImpl extends ShootingModeElreVioShutterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers do not follow the parent's parameter order: the shutter is slot 1 and the
        // progress wheel is slot 2, so the private constructor passes bindings[2] first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shutter, 1);
        sViewsWithIds.put(R.id.progress_wheel, 2);
    }

    public ShootingModeElreVioShutterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 array slots: the root at 0 plus the two views registered by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShootingModeElreVioShutterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.widget.ShutterProgressWheel) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Removes the lookup tag the layout left on the root; setRootTag then records this binding
        // on the root view.
        this.elreVioShutter.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings through requestRebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id as set but keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
