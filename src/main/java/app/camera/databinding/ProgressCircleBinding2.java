/*
 * Binds a layout that holds one ProgressCircle and has no variables. inflateBindings maps the
 * single slot from the given view and builds the binding. It then clears the circle's tag, tags
 * the root view with this binding and marks it dirty. After that, a rebind only resets dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.widget.ProgressCircle;
import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;

public final class ProgressCircleBinding2 extends ProgressCircleBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * When this constructor is called directly, dirtyFlags stays 0 and no rebind is requested;
     * inflateBindings does that setup.
     */
    public ProgressCircleBinding2(DataBindingComponent bindingComponent, View root, ProgressCircle circle) {
        super(bindingComponent, root, circle);
    }

    public static ProgressCircleBinding2 inflateBindings(DataBindingComponent component, View view) {
          // One slot and no id map are used, so only a tagged view can fill slot 0, and that slot
          // is taken as the circle.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          ProgressCircleBinding2 binding = new ProgressCircleBinding2(component, view, // 1
                (ProgressCircle) bindings[0]);
          // All bits are set here, then replaced by 1 in invalidateAll.
          binding.dirtyFlags = -1L;
          ((ProgressCircle) binding.progressCircle).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
