/*
 * Builds the zoom-layout binding. One tree walk collects the root ZoomView and eleven child views
 * into an array. The constructor casts each slot to its type and passes them to the parent in the
 * parent's parameter order. The root is kept in a private field because the parent exposes no
 * handle for it. A dirty flag guarded by this object's lock records whether a rebind is pending.
 * With no variables or observed fields, executeBindings only clears that flag.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class KeyScreenZoomBindingImpl extends KeyScreenZoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads each view back by the index given here. For example, lens_button
        // put at 7 becomes bindings[7], is cast to RadioGroup and is passed as lensButton.
        sViewsWithIds.put(R.id.bottom_guideline, 1);
        sViewsWithIds.put(R.id.zoom_text_layout, 2);
        sViewsWithIds.put(R.id.zoom_text, 3);
        sViewsWithIds.put(R.id.zoom_in_mic, 4);
        sViewsWithIds.put(R.id.zoomInMicCircle, 5);
        sViewsWithIds.put(R.id.middle_area, 6);
        sViewsWithIds.put(R.id.lens_button, 7);
        sViewsWithIds.put(R.id.slider_layout, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.slider, 10);
        sViewsWithIds.put(R.id.shortcut, 11);
    }
    // views
    @NonNull
    private final com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView mboundView0;

    public KeyScreenZoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 for the root plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private KeyScreenZoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.sec.android.app.camera.layer.keyscreen.zoom.ZoomHorizontalScrollView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.sec.android.app.camera.layer.keyscreen.zoom.ZoomTickSlider) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.sec.android.app.camera.widget.ProgressCircle) bindings[5]
            , (com.sec.android.app.camera.widget.StrokedTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView) bindings[0];
        // Clears the root view's own tag before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whatever was pending collapses to the single bit 1, which is all this binding
                // tracks.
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
            // Because the flag is cleared under the lock, an invalidateAll on another thread
            // either lands before this and is cleared, or lands after and keeps the binding
            // pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
