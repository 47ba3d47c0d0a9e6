package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a dialer image and scroll view. It has no variables and nothing to write on rebind.
 */
public final class DialerBinding3 extends DialerScrollBinding2 {

    /**
     * The -1 is replaced by 0x1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public DialerBinding3(DataBindingComponent bindingComponent, @NonNull View[] rootArray) {
        // Two slots and no id map, so both views are found through their binding tags only.
        this(bindingComponent, rootArray, ViewDataBinding.mapBindings(bindingComponent, rootArray, 2,
                null, null));
    }

    private DialerBinding3(DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // bindings[0] is the scroll view and bindings[1] the image view. The base constructor
        // takes the image first.
        super(bindingComponent, root[0], ((android.widget.ImageView) bindings[1]),
                ((com.sec.android.app.camera.widget.dialer.DialerScrollView) bindings[0]));
        ((DialerBinding3) this).imageView.setTag(null);
        ((DialerBinding3) this).scrollView.setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the binding is attached before the first rebind is scheduled.
        invalidateAll();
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
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
