package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no id map or variables; both views go straight to SingleViewBinding.
 */
public final class PairViewBinding extends SingleViewBinding {
    /**
     * 0 until invalidateAll, and only 0 or 1 is ever written.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public PairViewBinding(DataBindingComponent dataBindingComponent, View view, View view2) {
        super(dataBindingComponent, view, view2);
    }

    /** The popup_toast case's order: the root, its text (slot 1), the root again as slot 0, the component. */
    public PairViewBinding(View root, TextView text, ConstraintLayout layout, DataBindingComponent component) {
        this(component, root, text);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public static PairViewBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          // The component comes last in this constructor's parameter order.
          PairViewBinding binding = new PairViewBinding(view, // 2
                (TextView) bindings[1],
                (ConstraintLayout) bindings[0],
                component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
