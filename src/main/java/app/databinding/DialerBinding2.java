/*
 * Binds a layout holding two guidelines and a floating container widget, which has no variables or
 * expressions to apply. The public constructor maps the view tree into four slots. The private
 * constructor passes slots 2, 3 and 1 to the base and then marks the binding dirty, so a first
 * rebind is scheduled. After that, mDirtyFlags is read and written under the binding's own lock,
 * and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class DialerBinding2 extends FloatingContainerBinding2 {
    /**
     * Maps the layout's view ids to slots of the mapBindings array. Slot 0 is not listed here; it
     * is filled from the layout's own binding tag.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.top_guideline, 1);
        VIEW_IDS.put(R.id.bottom_guideline, 2);
        VIEW_IDS.put(R.id.dialer_wrapper, 3);
    }

    public DialerBinding2(View root, DataBindingComponent dataBindingComponent) {
        // the views have to be looked up before the base constructor can receive them
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, VIEW_IDS));
    }

    private DialerBinding2(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, (Guideline) bindings[2], (FloatingContainerWidget) bindings[3], (Guideline) bindings[1]);


        // invalidateAll just below replaces this -1 with its single bit 1, so hasPendingBindings
        // stays true until the first executeBindings.
        mDirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
