/*
 * Binding for a layout with a relative layout background and an icon image. It maps the inflated
 * views into three slots and passes slots 1 and 2 to RelativeImageBinding2. No variables or
 * observables are bound, so the dirty-flag methods only track whether a rebind was requested since
 * the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public final class BackgroundIconBinding extends RelativeImageBinding2  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are found by view id, while slot 0, the root layout, has no entry and is
        // located by mapBindings from its view tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.icon, 2);
    }

    public BackgroundIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }
    private BackgroundIconBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Runs after the slot-0 lookup tag is cleared, and stores this binding on the root views
        // so it can be found from them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1, so hasPendingBindings reports true
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
