/*
 * Binds the slider layout. mapBindings places the root ConstraintLayout at slot 0 and the two
 * guidelines and slider wrapper at slots 1 to 3, which are then passed to SliderLayoutBinding.
 * With no variables or observable fields, dirtyFlags only tracks whether a rebind is pending.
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

public final class SliderLayoutBindingImpl extends SliderLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.top_guideline, 1);
        viewIdMap.put(R.id.bottom_guideline, 2);
        viewIdMap.put(R.id.slider_wrapper, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SliderLayoutBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIdMap));
    }

    private SliderLayoutBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objArr) {
        // Slot 2 (bottom_guideline) fills the first Guideline parameter and slot 1 (top_guideline)
        // the last. SliderLayoutBinding stores these as bottomGuideline and topGuideline
        // respectively.
        super(dataBindingComponent, view, (Guideline) objArr[2], (FloatingContainerWidget) objArr[3], (Guideline) objArr[1]);
        // -1 sets every bit. invalidateAll then leaves 1 until executeBindings clears it.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Stores this binding as the root view's tag.
        setRootTag(view);
        invalidateAll();
    }
}
