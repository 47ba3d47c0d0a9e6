/*
 * Gives the rotatable indicator layout a binding with nothing to bind. inflateBindings maps the
 * root and seven indicator views into slots, builds the binding and asks for one rebind, whose
 * executeBindings only clears the dirty flag. hasPendingBindings reports that flag, and all three
 * state methods lock on the binding, so the flag is read and written under one monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables or observed fields; its only state is mDirtyFlags, which is 1 after
 * invalidateAll and 0 after executeBindings.
 */
public final class RotatableIndicatorBinding extends RotatableInfoBinding {
    /**
     * Filled once in the static block; mapBindings reads it to place each id's view in its slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, since this constructor never calls invalidateAll.
     */
    public long mDirtyFlags;

    static {
        // Maps layout ids to binding slots 1–7, with slot 0 left for the root. These are the same
        // ids and slots as IndicatorBinding.
        sViewsWithIds.put(R.id.ae_lock_indicator, 1);
        sViewsWithIds.put(R.id.af_lock_indicator, 2);
        sViewsWithIds.put(R.id.tracking_af_lock_indicator, 3);
        sViewsWithIds.put(R.id.storage_indicator, 4);
        sViewsWithIds.put(R.id.remain_counter_indicator, 5);
        sViewsWithIds.put(R.id.remain_time_indicator, 6);
        sViewsWithIds.put(R.id.scan_counter_indicator, 7);
    }

    /**
     * There are no views to update, so a pass only marks the binding clean, and hasPendingBindings
     * returns false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public RotatableIndicatorBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, RotatableConstraintLayout rotatableConstraintLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(dataBindingComponent, view, textView, textView2, rotatableConstraintLayout, textView3, textView4, textView5, textView6, textView7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is raised before requestRebind so the scheduled pass sees pending work.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is ever registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Reports every variable id as handled without storing the value.
        return true;
    }

    public static RotatableIndicatorBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = RotatableIndicatorBinding.sViewsWithIds;
                    // Eight slots cover the root at 0 and the ids at 1 to 7; no included layouts
                    // are passed.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, RotatableIndicatorBinding.sViewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    TextView view2 = (TextView) bindings[2];
                    // Views reach the constructor in their own order, not by slot: after slots 1
                    // and 2 and the root come 5, 6 and 7, then 4 (storage), and 3 (tracking AF
                    // lock) last.
                    RotatableConstraintLayout layout = (RotatableConstraintLayout) bindings[0];
                    TextView view3 = (TextView) bindings[5];
                    TextView view4 = (TextView) bindings[6];
                    TextView view5 = (TextView) bindings[7];
                    TextView view6 = (TextView) bindings[4];
                    TextView view7 = (TextView) bindings[3];
                    RotatableIndicatorBinding binding = new RotatableIndicatorBinding(component, view, view1, view2, layout, view3, view4, view5, view6, view7);
                    // invalidateAll overwrites this at once, leaving the flag at 1 and requesting
                    // the first pass.
                    binding.mDirtyFlags = -1L;
                    // Clears the root layout's tag once mapBindings is done with it.
                    layout.setTag(null);
                    // Stores the binding on the root view so the library can find it from that
                    // view later.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
