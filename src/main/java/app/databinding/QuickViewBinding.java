/*
 * Binds a quick-view layout, spread across several root views, to RelativeImageBinding fields: a
 * RelativeLayout root, two image views and a counter text view. Unlike its siblings, it accepts
 * only one variable id and uses bit 0x2 as its pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.thumbnail.ManagedLifecycle;

import com.sec.android.app.camera.R;

public final class QuickViewBinding extends RelativeImageBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Set after the superclass constructor returns, then narrowed to 0x2 by invalidateAll at the
     * end of the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_view, 1);
        sViewsWithIds.put(R.id.ripple_effect_view, 2);
        sViewsWithIds.put(R.id.counter, 3);
    }

    /**
     * Maps all roots into four slots (the root at 0 plus three ids), then delegates so the array
     * can be read as constructor arguments.
     */
    public QuickViewBinding(final DataBindingComponent bindingComponent, final View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, sViewsWithIds));
    }

    private QuickViewBinding(final DataBindingComponent bindingComponent, final View[] roots,
            final Object[] bindings) {
        super(bindingComponent, roots[0],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only id 3 is accepted, and the cast throws ClassCastException for a non-ManagedLifecycle
        // value. Any other id returns false to say it was not handled.
        if (3 == variableId) {
            ManagedLifecycle lifecycle = (ManagedLifecycle) variable;
            return true;
        }
        return false;
    }
}
