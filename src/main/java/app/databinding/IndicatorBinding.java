/*
 * Binds a rotatable constraint layout holding seven text views: the ae_lock, af_lock,
 * tracking_af_lock, storage, remain_counter, remain_time and scan_counter indicators.
 * inflateBindings maps the tree into eight slots, reads each slot into a typed local, builds the
 * binding, clears the root's tag and attaches the binding to the root. invalidateAll then marks
 * mDirtyFlags and schedules a pass, and executeBindings clears it, so hasPendingBindings turns
 * false once that pass runs.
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
 * Binding with no variables or observed fields; mDirtyFlags is its only state.
 */
public final class IndicatorBinding extends RotatableInfoBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Written under the instance lock by invalidateAll and executeBindings, and read under the
     * same lock by hasPendingBindings.
     */
    public long mDirtyFlags;

    static {
        // Uses slots 1–7, identical to RotatableIndicatorBinding's map; slot 0 is the root.
        sViewsWithIds.put(R.id.ae_lock_indicator, 1);
        sViewsWithIds.put(R.id.af_lock_indicator, 2);
        sViewsWithIds.put(R.id.tracking_af_lock_indicator, 3);
        sViewsWithIds.put(R.id.storage_indicator, 4);
        sViewsWithIds.put(R.id.remain_counter_indicator, 5);
        sViewsWithIds.put(R.id.remain_time_indicator, 6);
        sViewsWithIds.put(R.id.scan_counter_indicator, 7);
    }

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

    public IndicatorBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, RotatableConstraintLayout rotatableConstraintLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(dataBindingComponent, view, textView, textView2, rotatableConstraintLayout, textView3, textView4, textView5, textView6, textView7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public static IndicatorBinding inflateBindings(DataBindingComponent component, View view) {
                        Object viewsWithIds = IndicatorBinding.sViewsWithIds;
                        // Eight slots: the seven mapped ids plus the root.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, IndicatorBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[1];
                        TextView view2 = (TextView) bindings[2];
                        // The root comes from slot 0 and is passed as the third view, after the
                        // text views from slots 1 and 2.
                        RotatableConstraintLayout layout = (RotatableConstraintLayout) bindings[0];
                        TextView view3 = (TextView) bindings[5];
                        TextView view4 = (TextView) bindings[6];
                        TextView view5 = (TextView) bindings[7];
                        // Locals are numbered by argument position, not by slot. storage_indicator
                        // sits in slot 4, is read into view6 and is passed as textView6, while
                        // tracking_af_lock_indicator in slot 3 becomes textView7.
                        TextView view6 = (TextView) bindings[4];
                        TextView view7 = (TextView) bindings[3];
                        IndicatorBinding binding = new IndicatorBinding(component, view, view1, view2, layout, view3, view4, view5, view6, view7);
                        binding.mDirtyFlags = -1L;
                        // Clearing the root's tag, then setRootTag and invalidateAll, leaves a
                        // binding with exactly one pass scheduled.
                        layout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
    }
}
