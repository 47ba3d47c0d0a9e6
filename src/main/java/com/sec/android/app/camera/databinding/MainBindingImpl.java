/*
 * Fills the MainBinding fields from the main layout tree and links the layer manager stub to this
 * binding. mapBindings fills a 6-slot array: slot 0 is the MainLayout root and slots 1 to 5 are
 * the ids in sViewsWithIds. The ViewStub in slot 3 is wrapped in a ViewStubProxy. This binding
 * writes no values of its own, but executeBindings forwards to the stub's binding once the stub
 * has inflated. invalidateAll sets the dirty flag, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class MainBindingImpl extends MainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 5. An id that is not found leaves a null slot, and a null ViewStub
     * slot would still be wrapped in a proxy.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.camera_preview_texture_view, 2);
        sViewsWithIds.put(R.id.layer_manager, 3);
        sViewsWithIds.put(R.id.CameraPausingView, 4);
        sViewsWithIds.put(R.id.attach_layout, 5);
    }

    public MainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes baseLayout, so no separate rootView field exists. Slot 3 is
        // wrapped in a proxy rather than cast, so the stub can inflate later.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.sec.android.app.camera.MainLayout) bindings[0]
            , (android.view.SurfaceView) bindings[1]
            , (android.view.TextureView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        // Clears the root's marker tag so setRootTag can hold this binding instead.
        this.baseLayout.setTag(null);
        // Gives the proxy its parent binding, so the layout the stub inflates can be bound with
        // this binding's component.
        this.layerManager.setContainingBinding(this);
        setRootTag(root);
        // Narrows the all-ones initial flag to 1 and schedules the first executeBindings.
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

    /**
     * Returns true for any id without storing anything; no variables exist here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag first, so a rebind requested while the child binding runs is not lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub inflates, so nothing is forwarded before then.
        // Afterwards executeBindingsOn runs the child's pending bindings in the same pass as this
        // one.
        if (layerManager.getBinding() != null) {
            executeBindingsOn(layerManager.getBinding());
        }    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
