/*
 * Binds a layout whose HorizontalScrollView root holds a ViewStub, wrapping the stub in a
 * ViewStubProxy that is handed to ViewStubBinding. inflateBindings builds the proxy, links it back
 * to this binding and registers the binding on the root. executeBindings clears the dirty flag,
 * then runs the stub layout's binding once the stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

public final class ZoomTickSliderStubBinding extends ViewStubBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one id into slot 1, so mapBindings needs two slots, with the root at 0.
        sViewsWithIds.put(R.id.zoom_tick_slider_stub, 1);
    }

    public ZoomTickSliderStubBinding(final DataBindingComponent bindingComponent,
            final View root, final ViewStubProxy viewStubProxy) {
        super(bindingComponent, root, viewStubProxy);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the nested binding runs, so an invalidation made during
            // that work stays pending.
            mDirtyFlags = 0x0L;
        }

        // getBinding is null until the stub is inflated with a bound layout, so nothing is
        // forwarded before then.
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    public static ZoomTickSliderStubBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ZoomTickSliderStubBinding.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, ZoomTickSliderStubBinding.sViewsWithIds);
                            ViewStub stub = (ViewStub) bindings[1];
                            // The proxy has to exist before the binding, since the constructor
                            // takes it.
                            ViewStubProxy proxy = new ViewStubProxy(stub);
                            ZoomTickSliderStubBinding binding = new ZoomTickSliderStubBinding(dataBindingComponent, view, proxy);
                            binding.mDirtyFlags = -1L;
                            ((HorizontalScrollView) bindings[0]).setTag(null);
                            // Links the proxy back to this binding, which only now exists; the
                            // proxy relies on this link when the stub is later inflated.
                            proxy.setContainingBinding(binding);
                            binding.setRootTag(view);
                            // Narrows the all-ones flags to 0x1 and schedules the first
                            // executeBindings.
                            binding.invalidateAll();
                            return binding;
    }
}
