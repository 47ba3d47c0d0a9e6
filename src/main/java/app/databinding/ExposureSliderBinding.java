/*
 * Builds the binding inside its own constructors: the public constructor maps the root and four
 * ids into a five-slot array, and the private one casts three guidelines and a
 * FloatingContainerWidget out of it for the superclass. It then clears the root's tag, registers
 * the binding on the root and requests a first rebind. No data is bound, so a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class ExposureSliderBinding extends FloatingGuidelineBinding  {

    /**
     * Java runs this initializer after super(...) returns and before the rest of the private
     * constructor, so invalidateAll there replaces -1 with 0x1.
     */
    public long mDirtyFlags = -1;

    public ExposureSliderBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 5, null, ExposureSliderBinding.sViewsWithIds));
    }

    private ExposureSliderBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots come from sViewsWithIds: R.id.bottom_guideline maps to 3, so bindings[3] is the
        // first guideline argument.
        super(root, ((Guideline) bindings[3]), ((Guideline) bindings[2]), ((Guideline) bindings[1]), bindingComponent, ((FloatingContainerWidget) bindings[4]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.preview_top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.exposure_value_slider, 4);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
