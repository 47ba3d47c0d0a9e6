/*
 * Concrete binding for the timeline adjust layout. The constructor has mapBindings collect ten
 * views (the root plus nine registered ids) into an array, passes nine of them to the parent, and
 * keeps the root privately. It then requests a first binding pass. The layout has no variables or
 * observed fields, so a binding pass only clears mDirtyFlags, which every method touches under
 * synchronized(this).
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class ShootingModeElreVioTimelineAdjustBindingImpl extends ShootingModeElreVioTimelineAdjustBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 9; the private constructor reads them out of order to match the
        // parent's parameters, for example centerBar from slot 8 and timeIndicatorText from slot
        // 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_indicator_layout, 1);
        sViewsWithIds.put(R.id.time_indicator_text, 2);
        sViewsWithIds.put(R.id.dummy_text01, 3);
        sViewsWithIds.put(R.id.dummy_text02, 4);
        sViewsWithIds.put(R.id.slider_group, 5);
        sViewsWithIds.put(R.id.horizontal_scroll_view, 6);
        sViewsWithIds.put(R.id.slider_bar_layout, 7);
        sViewsWithIds.put(R.id.center_bar, 8);
        sViewsWithIds.put(R.id.slider_text, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ShootingModeElreVioTimelineAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at index 0 plus the nine views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ShootingModeElreVioTimelineAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests executeBindings.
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
        // Reports every id as set while storing nothing.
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
