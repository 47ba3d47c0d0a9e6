/*
 * Wraps an already inflated view tree in a binding: inflateBindings asks the data binding library
 * to collect the root and the views listed in sViewsWithIds into a slot array, casts the slots it
 * needs and passes them to the superclass constructor. After that the binding only tracks a dirty
 * flag under its own lock: invalidateAll sets it and schedules a rebind, hasPendingBindings reads
 * it, and executeBindings clears it without touching any view. No variable or observable field
 * feeds the views, so every rebind does no visible work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.menu.dorlabex.GreatestWidthHelper;

public final class AutoManualBinding extends ButtonPanelBinding3  {

    /**
     * Dirty bits guarded by this object's lock; zero means no rebind is pending.
     */
    public long mDirtyFlags;

    public AutoManualBinding(DataBindingComponent bindingComponent, View root, Button autoButton, ConstraintLayout indicatorLayout, Button manualButton, ImageView selectButtonBg) {
        super(bindingComponent, root, autoButton, indicatorLayout, manualButton, selectButtonBg);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library; the flag set above keeps
        // hasPendingBindings true until that runs.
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
        // Keys are view ids and values are slots in the array from mapBindings; slot 0 is kept for
        // the root, so the ids start at 1.
        sViewsWithIds.put(R.id.bottom_area_guideline, 1);
        sViewsWithIds.put(R.id.indicator_layout, 2);
        sViewsWithIds.put(R.id.select_button_bg, 3);
        sViewsWithIds.put(R.id.auto_button, 4);
        sViewsWithIds.put(R.id.manual_button, 5);
        sViewsWithIds.put(R.id.helper, 6);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static AutoManualBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = AutoManualBinding.sViewsWithIds;
                            // Seven slots: the root at 0 plus the six ids above, e.g. the view
                            // with R.id.auto_button lands in bindings[4].
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, AutoManualBinding.sViewsWithIds);
                            Button button = (Button) bindings[4];
                            Guideline guideline = (Guideline) bindings[1];
                            GreatestWidthHelper helper = (GreatestWidthHelper) bindings[6];
                            ConstraintLayout layout = (ConstraintLayout) bindings[2];
                            Button button1 = (Button) bindings[5];
                            ImageView view1 = (ImageView) bindings[3];
                            AutoManualBinding binding = new AutoManualBinding(dataBindingComponent, view, button, layout, button1, view1);
                            // Overwritten at once by invalidateAll below, which leaves the flags
                            // at 0x1.
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
