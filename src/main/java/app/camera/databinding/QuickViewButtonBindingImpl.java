/*
 * Binds the quick-view button layout and accepts one variable, the presenter. mapBindings fills
 * three slots from the root array and the id map. The private constructor assigns the container,
 * image and counter, tags the roots and invalidates. requestRebind later runs executeBindings,
 * which clears the flags without writing any view, so a presenter set through setVariable is only
 * stored.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonContract;

public final class QuickViewButtonBindingImpl extends QuickViewButtonBinding  {

    /**
     * Slot 0 is the root container, so quick_view takes slot 1 and counter takes slot 2, giving
     * the three slots requested from mapBindings.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.quick_view, 1);
        VIEW_ID_MAP.put(AppResources.id.counter, 2);
    }

    /**
     * Starts as all ones. invalidateAll sets it to 2, and executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public QuickViewButtonBindingImpl(DataBindingComponent component, View[] view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEW_ID_MAP));
    }

    // bindings holds the root at 0 and the views of VIEW_ID_MAP at their indexes
    private QuickViewButtonBindingImpl(DataBindingComponent component, View[] view, Object[] bindings) {
        // The argument order is counter, image, container, so slot 2 goes first and the root slot
        // 0 goes last.
        super(component, view[0], (TextView) bindings[2], (ImageView) bindings[1], (RelativeLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Uses the value 2 instead of 1, and any non-zero value counts as pending for
            // hasPendingBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 3 holds the presenter
        if (3 == variableId) {
            // The cast throws ClassCastException if the object is not a Presenter. The flag is
            // left unchanged, so setting the presenter schedules no rebind.
            this.presenter = (ScanQuickViewButtonContract.Presenter) variable;
        }
        else {
            // Any other id is refused, so the caller gets false and nothing changes.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Writes no view and only resets the flag under the lock.
            mDirtyFlags = 0;
        }
    }
}
