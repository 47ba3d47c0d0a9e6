/*
 * A concrete dialer binding that takes its views already found and binds no data. A dirty-flag
 * word drives it: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, each under the object's lock. The word starts at zero and the constructor does not
 * invalidate, so no bind is pending until invalidateAll runs.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

public final class DialerLayoutBindingImpl extends app.camera.databinding.DialerLayoutBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-to-slot table with one entry, which places the tick view in slot 1.
        sViewsWithIds.put(AppResources.id.dialer_tick_view, 1);
    }

    public DialerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout, DialerTickView tickView) {
        super(bindingComponent, root, rootLayout, tickView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits are replaced by 0x1, and requestRebind then schedules a bind
                // pass that will clear it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so the switch has no cases and a change notice never
        // marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    public  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
