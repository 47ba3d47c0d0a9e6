/*
 * Maps the slider, level and title views of an inflated widget_slider tree into
 * WidgetSliderBinding. The static id table assigns each id a slot in the array mapBindings builds,
 * and slot 0 is the RelativeLayout root. With nothing bound by expression, mDirtyFlags only flags
 * a pending rebind, which invalidateAll sets and executeBindings clears.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class WidgetSliderBindingImpl extends WidgetSliderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 sit after the root's slot 0, giving an array of four.
        sViewsWithIds.put(R.id.slider_title, 1);
        sViewsWithIds.put(R.id.slider_level, 2);
        sViewsWithIds.put(R.id.slider, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Begins at -1 so a binding counts as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WidgetSliderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: the root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass wants SeekBar, level, title, so the slots arrive reversed: 3, 2, then 1.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag the root held when it was recognised as slot 0.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view for later lookup from that view.
        setRootTag(root);
        // Flags the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is synchronized on this binding, matching the readers in hasPendingBindings
        // and executeBindings.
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
        // No variable is stored, and any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is clearing the pending flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change ever requests a rebind.
        return false;
    }
}
