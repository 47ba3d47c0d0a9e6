/*
 * Builds the binding for a layout whose only mapped child is a LinearLayout, with no bound
 * variables or expressions. inflateBindings maps two slots and gives the LinearLayout to the base
 * constructor. It then clears the root's layout tag, attaches the binding to the root and
 * schedules a first rebind. The overridden methods then only set, test and clear mDirtyFlags under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class TickSliderBinding extends SingleLayoutBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // tick_slider_layout fills slot 1. Slot 0 is the root, found by its layout tag.
        VIEW_IDS.put(R.id.tick_slider_layout, 1);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public TickSliderBinding(DataBindingComponent dataBindingComponent, View root, LinearLayout layoutTickSlider) {
        super(dataBindingComponent, root, (android.widget.LinearLayout) layoutTickSlider);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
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
        // No observables exist, so no change notification causes a rebind.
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
        // Any id is accepted, and its value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    public static TickSliderBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = TickSliderBinding.VIEW_IDS;
                            // Two slots: the root plus the one id above.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, TickSliderBinding.VIEW_IDS);
                            LinearLayout layout = (LinearLayout) bindings[1];
                            TickSliderBinding binding = new TickSliderBinding(dataBindingComponent, view, layout);
                            // Replaced by bit 1 when invalidateAll runs below, so a rebind is
                            // pending straight after inflation.
                            binding.mDirtyFlags = -1L;
                            ((View) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
