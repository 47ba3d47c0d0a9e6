package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;

/**
 * Binding with no views or variables of its own. Its only state is the dirty flag.
 */
public final class EmptyLayoutBinding extends BaseViewBinding {

    public long mDirtyFlags;

    /**
     * Callers choose the local field count. invalidateAll is not called here, so the flags start
     * at 0.
     */
    public EmptyLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        final long invalidateAll = 0x1L;
        synchronized (this) {
            mDirtyFlags = invalidateAll;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static EmptyLayoutBinding inflateBindings(DataBindingComponent component, View view) {
                    // Only the root is collected. It is fetched only so its tag can be cleared
                    // below; the binding constructor is not given the view from the slot.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
                    EmptyLayoutBinding binding = new EmptyLayoutBinding(component, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((DimScreenLayerView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
