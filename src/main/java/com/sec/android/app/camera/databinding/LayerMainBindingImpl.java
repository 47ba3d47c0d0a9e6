/*
 * Builds the binding for layer_main by finding its views once, storing them in the base class
 * fields, and later rebinding any stub layouts that have been inflated. The constructor chain runs
 * mapBindings over the tree, wraps each ViewStub in a ViewStubProxy, tags the root with this
 * binding, and calls invalidateAll, which schedules executeBindings. The layout declares no
 * variables or observed fields, so a single dirty bit is enough. For the same reason,
 * executeBindings only forwards the rebind to the child bindings held by the stubs.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;

public class LayerMainBindingImpl extends LayerMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the ids start at 1. For example, menu_layer_stub goes to slot 6, and the
     * constructor wraps that slot as menuLayerStub.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_layer, 1);
        sViewsWithIds.put(R.id.preview_overlay_layer_stub, 2);
        sViewsWithIds.put(R.id.shooting_mode_layer_background, 3);
        sViewsWithIds.put(R.id.shooting_mode_layer_stub, 4);
        sViewsWithIds.put(R.id.key_screen_layer, 5);
        sViewsWithIds.put(R.id.menu_layer_stub, 6);
        sViewsWithIds.put(R.id.shooting_mode_overlay_layer_stub, 7);
        sViewsWithIds.put(R.id.popup_layer_background, 8);
        sViewsWithIds.put(R.id.popup_layer_stub, 9);
    }

    public LayerMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 10 covers the root plus the nine mapped ids. There are no included
        // layouts, so sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayerMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the layout having that view type at that id; a mismatch fails with
        // ClassCastException during construction. The stub slots 2, 4, 6, 7 and 9 are each wrapped
        // in a new ViewStubProxy.
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView) bindings[5]
            , (com.sec.android.app.camera.layer.LayerManagerView) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[6])
            , (android.view.View) bindings[8]
            , new ViewStubProxy((ViewStub) bindings[9])
            , (com.sec.android.app.camera.layer.preview.PreviewAnimationLayerView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (android.view.View) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[7])
            );
        // Clears the marker tag that the layout put on the root, now that mapBindings has read it.
        this.layerManagerMain.setTag(null);
        // Linking each stub to this binding lets the binding created when the stub inflates take
        // this binding's component. The link has to be in place before any stub is inflated.
        this.menuLayerStub.setContainingBinding(this);
        this.popupLayerStub.setContainingBinding(this);
        this.previewOverlayLayerStub.setContainingBinding(this);
        this.shootingModeLayerStub.setContainingBinding(this);
        this.lanroRiaLayerStub.setContainingBinding(this);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and it stands for a full rebind.
                // Assigning it replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later rather than calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with the writes in invalidateAll and
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so nothing is stored. Any id is accepted and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notice can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so an invalidateAll that arrives during
            // the rebind stays set for the next pass.
            mDirtyFlags = 0;
        }
        // getBinding stays null until its stub is inflated, so only the layers that already exist
        // are rebound here.
        if (this.menuLayerStub.getBinding() != null) {
            executeBindingsOn(this.menuLayerStub.getBinding());
        }
        if (this.popupLayerStub.getBinding() != null) {
            executeBindingsOn(this.popupLayerStub.getBinding());
        }
        if (this.previewOverlayLayerStub.getBinding() != null) {
            executeBindingsOn(this.previewOverlayLayerStub.getBinding());
        }
        if (this.shootingModeLayerStub.getBinding() != null) {
            executeBindingsOn(this.shootingModeLayerStub.getBinding());
        }
        if (this.lanroRiaLayerStub.getBinding() != null) {
            executeBindingsOn(this.lanroRiaLayerStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
