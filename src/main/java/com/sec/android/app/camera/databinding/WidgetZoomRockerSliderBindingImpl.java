/*
 * Finds the minus button, plus button and SeekBar of an inflated widget_zoom_rocker_slider tree
 * and passes them to WidgetZoomRockerSliderBinding. mapBindings fills an array with the
 * RelativeLayout root in slot 0 and the id-mapped views in slots 1 to 3. Nothing is bound by
 * expression, so mDirtyFlags only marks a pending rebind: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class WidgetZoomRockerSliderBindingImpl extends WidgetZoomRockerSliderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // With the root in slot 0, these three ids fill slots 1 to 3, so the array needs four
        // entries.
        sViewsWithIds.put(R.id.minus_button, 1);
        sViewsWithIds.put(R.id.plus_button, 2);
        sViewsWithIds.put(R.id.slider, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starting at -1 keeps hasPendingBindings true until the first execution.
     */
    private long mDirtyFlags = -1L;

    public WidgetZoomRockerSliderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: the root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetZoomRockerSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 1, 2, 3 already matches the superclass parameters (minus, plus, slider), so
        // no reordering is needed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root had when it was mapped to slot 0.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the view can lead back to it.
        setRootTag(root);
        // Sets the dirty flag and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its lock with hasPendingBindings and executeBindings.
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
        // Keeps no variable and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Executing the bindings only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: no field change asks for a rebind.
        return false;
    }
}
