/*
 * Collects the views of a LUT tips layout through sViewsWithIds and passes them to LutTipsBinding
 * in its constructor order. The layout has no variables or expressions, so invalidateAll schedules
 * a pass that only clears mDirtyFlags. hasPendingBindings reports true until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
public final class LutTipsBindingImpl extends LutTipsBinding {

    /**
     * Slots are indexes into the array mapBindings returns. Slot 0 is the root ConstraintLayout,
     * found by its binding tag rather than by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.lut_tips, 4);
        sViewsWithIds.put(R.id.lut_tips_title, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.lut_tips_description, 7);
        sViewsWithIds.put(R.id.lut_tips_image, 8);
        sViewsWithIds.put(R.id.lut_menu, 9);
        sViewsWithIds.put(R.id.lut_slider, 10);
    }

    public LutTipsBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The array length of 11 covers slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private LutTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: close_button (slot 6)
        // comes first and top_guideline (slot 1) last.
        super(bindingComponent, root
            , (android.widget.ImageButton) bindings[6]
            , (com.sec.android.app.camera.layer.menu.lut.LutContainerWidget) bindings[9]
            , (com.sec.android.app.camera.layer.menu.lut.LutList) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Links this binding to the root so it can be looked up from that view.
        setRootTag(root);
        // Overrides the all-ones initializer with 0x1; the scheduled pass then zeroes it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
