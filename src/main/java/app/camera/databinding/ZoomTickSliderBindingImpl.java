/*
 * Gives ViewStubBinding its rebind bookkeeping for the zoom tick slider stub. viewIds routes the
 * stub ID to slot 1, and the constructor receives the stub already wrapped in a ViewStubProxy.
 * executeBindings clears the dirty flag and then runs the binding of the inflated stub, if there
 * is one. invalidateAll sets the flag and schedules that rebind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;

public final class ZoomTickSliderBindingImpl extends ViewStubBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public ZoomTickSliderBindingImpl(
            DataBindingComponent component, View viewRoot,
            ViewStubProxy zoomSliderStub) {
        super(component, viewRoot,
                zoomSliderStub);
    }

    static {
        viewIds = new SparseIntArray();
        // The stub is found by ID and placed at slot 1.
        viewIds.put(AppResources.id.zoom_tick_slider_stub, 1);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared before the nested rebind, so a request raised during it is not lost.
            dirtyFlags = 0L;
        }
        // getBinding stays null until the stub is inflated and bound, so nothing runs for an
        // uninflated slider.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Makes hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
