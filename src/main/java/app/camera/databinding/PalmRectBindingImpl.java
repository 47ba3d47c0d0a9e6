/*
 * Concrete binding for a single PalmRectView, passed to PalmRectBinding with no id table or view
 * mapping. Its binding cycle only toggles dirtyFlags between 0x1 and 0, since nothing is bound.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;

public final class PalmRectBindingImpl extends PalmRectBinding {

    /**
     * 0 at construction, so hasPendingBindings is false until invalidateAll runs.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public PalmRectBindingImpl(DataBindingComponent bindingComponent, View root, PalmRectView palmRect) {
        super(bindingComponent, root, palmRect);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
}
