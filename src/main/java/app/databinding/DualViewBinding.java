/*
 * Binds a layout whose root is the only view used: mapBindings is asked for a single slot with no
 * ids, and that root is cast to DummyFocusableView and handed to the superclass as its preview
 * view. The binding carries no data; its dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;

public final class DualViewBinding extends SingleViewBinding  {

    public long mDirtyFlags;

    public DualViewBinding(DataBindingComponent bindingComponent, View root, View previewDual) {
        super(bindingComponent, root, previewDual);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static DualViewBinding inflateBindings(DataBindingComponent component, View view) {
                    // One slot and no id table mean bindings[0] is the root itself, so inflation
                    // fails with ClassCastException unless the root is a DummyFocusableView.
                    DummyFocusableView view1 = (DummyFocusableView) ViewDataBinding.mapBindings(component, view, 1,
                            null, null)[0];
                    DualViewBinding binding = new DualViewBinding(component, view, view1);
                    binding.mDirtyFlags = -1L;
                    view1.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
