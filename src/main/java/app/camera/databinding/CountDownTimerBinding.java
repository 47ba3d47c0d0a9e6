/*
 * Builds the binding for a count-down timer layout whose roots arrive as an array. The public
 * constructor maps the views once. The private one passes roots[0] and the timer TextView to
 * CountDownTimerBindingBase, clears the slot-0 view's tag, stores the binding on the roots and
 * invalidates. After that, mDirtyFlags is the only state that changes, and it is guarded by the
 * binding's monitor.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class CountDownTimerBinding extends CountDownTimerBindingBase {

    /**
     * One layout id is mapped to slot 1; slot 0 is found by its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.count_down_timer, 1);
    }

    public CountDownTimerBinding(
        DataBindingComponent bindingComponent,
        @NonNull View[] roots
    ) {
        // Size 2 covers slot 0, the RelativeLayout, and slot 1, the count_down_timer TextView.
        // roots must hold at least one view.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the root setup.
    private CountDownTimerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
        , (TextView) bindings[1]
    );
        // Sets all bits; invalidateAll below narrows them to 0x1 and requests the first rebind.
        this.mDirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);
        // setRootTag stores this binding on each root view, so the library can look it up from the
        // views.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // The base declares zero observed fields, so every field change reports false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
