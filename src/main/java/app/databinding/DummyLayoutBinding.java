/*
 * Binds a one-view layout whose root is itself the bound view, a PalmRectView. inflateBindings
 * maps the tree, passes the root to SingleViewBinding as both the root and the view, clears its
 * tag, tags it with the binding and schedules the first bind. No variables or observable fields
 * exist, so executeBindings only zeroes mDirtyFlags, which invalidateAll sets and
 * hasPendingBindings reads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;

public final class DummyLayoutBinding extends SingleViewBinding  {

    public long mDirtyFlags;

    public DummyLayoutBinding(DataBindingComponent bindingComponent, View root, View view) {
        super(bindingComponent, root, view);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DummyLayoutBinding inflateBindings(DataBindingComponent component, View view) {
          // One slot and no id map: slot 0 holds the tagged root. The cast below means a root of
          // any type other than PalmRectView throws ClassCastException.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          DummyLayoutBinding binding = new DummyLayoutBinding(component, view, // 1
                (PalmRectView) bindings[0]);
          // Marks every bit dirty during setup. invalidateAll below leaves the flags at 1 and
          // schedules the bind.
          binding.mDirtyFlags = -1L;
          ((PalmRectView) bindings[0]).setTag(null);
          // Lets a lookup from the root view return this binding.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
