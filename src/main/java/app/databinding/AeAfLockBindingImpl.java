/*
 * Binds a layout that has more than one root view. The public constructor runs mapBindings over
 * all roots to fill five view slots, and the private one hands them to FocusBinding. It then
 * clears the tags on topFrame and bottomFrame, tags the roots with this binding and schedules the
 * first rebind. No expressions are bound, so the dirty flag only moves between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class AeAfLockBindingImpl extends FocusBinding  {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 have no entry in this map but hold the two FrameLayouts the constructor
        // reads, so five slots cover indices 0 to 4.
        sViewsWithIds.put(R.id.divide_ae_af_lock_text, 2);
        sViewsWithIds.put(R.id.divide_ae_af_lock_btn, 3);
        sViewsWithIds.put(R.id.divide_ae_af_lock_circle, 4);
    }

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 1; hasPendingBindings
     * only tests for nonzero, so either value reports pending work.
     */
    public long mDirtyFlags = -1L;

    public AeAfLockBindingImpl(DataBindingComponent bindingComponent,
                            View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, sViewsWithIds));
    }

    // Receives the views that mapBindings found, indexed by binding position
    private AeAfLockBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (FrameLayout) bindings[1]
            , (FrameLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[2]
        );
        this.topFrame.setTag(null);
        this.bottomFrame.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public final boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
}
