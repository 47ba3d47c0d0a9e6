package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

/**
 * Binding with one ImageView found by id under a ConstraintLayout root. It has no variables.
 */
public final class CenterButtonBinding extends ImageViewBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.center_button, 1);
    }

    /**
     * The -1 is overwritten with 0x1 by the constructor's call to invalidateAll.
     */
    public long m_dirtyFlags = -1L;

    /**
     * Takes root first and component second, the reverse of the private constructor.
     */
    public CenterButtonBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // Two slots: slot 0 is the root ConstraintLayout, and slot 1 is center_button from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                null, sViewsWithIds));
    }

    private CenterButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((android.widget.ImageView) bindings[1]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root tag is cleared, so the root then holds this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            m_dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (m_dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            m_dirtyFlags = 0;
        }
    }
}
