/*
 * Binds a time display layout whose eleven views are looked up by id into slots 1 to 11, with the
 * root ConstraintLayout in slot 0. inflateBindings maps twelve slots and casts each slot to a
 * local. It passes the locals to the constructor in the order TimeInfoBinding expects, clears one
 * view's tag, tags the root and invalidates. The constructor only forwards the views, and with no
 * variables, executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TimeInfoBindingImpl extends TimeInfoBinding  {

    /**
     * Each id gets its own slot from 1 to 11.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.time_bg, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.time, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.time_limit_divider, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.time_bracket_open, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.time_bracket_close, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.recording_time_layout, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.recording_time, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.remain_time_layout, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.remain_time, 9);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.system_time_layout, 10);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.system_time, 11);
    }

    /**
     * No initializer, so it stays 0 after plain construction until inflateBindings sets it.
     */
    public long mDirtyFlags;

    /**
     * These parameter types fix which class inflateBindings must cast to at each position.
     */
    public TimeInfoBindingImpl(DataBindingComponent bindingComponent, View root
            , TextView timeBg
            , RelativeLayout time
            , TextView timeLimitDivider
            , RelativeLayout timeBracketOpen
            , TextView timeBracketClose
            , RelativeLayout recordingTimeLayout
            , ImageView recordingTime
            , ImageView remainTimeLayout
            , ImageView remainTime
            , ConstraintLayout systemTimeLayout
            , ImageView systemTime
    ) {
        super(bindingComponent, root, timeBg
            , time
            , timeLimitDivider
            , timeBracketOpen
            , timeBracketClose
            , recordingTimeLayout
            , recordingTime
            , remainTimeLayout
            , remainTime
            , systemTimeLayout
            , systemTime
            );
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The -1 set in inflateBindings also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so only the flag is reset.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Entry point that completes setup; calling the constructor directly leaves the root untagged
     * and the flag at 0.
     */
    public static TimeInfoBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = TimeInfoBindingImpl.sViewsWithIds;
                            // Twelve slots: the root and the eleven ids in the table.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, TimeInfoBindingImpl.sViewsWithIds);
                            // Each cast must match the class of the view at that slot, or a
                            // ClassCastException is thrown here.
                            TextView view1 = (TextView) bindings[7];
                            RelativeLayout layout = (RelativeLayout) bindings[6];
                            TextView view2 = (TextView) bindings[9];
                            RelativeLayout layout1 = (RelativeLayout) bindings[8];
                            TextView view3 = (TextView) bindings[11];
                            RelativeLayout layout2 = (RelativeLayout) bindings[10];
                            RelativeLayout layout3 = (RelativeLayout) bindings[2];
                            ImageView view4 = (ImageView) bindings[1];
                            ImageView view5 = (ImageView) bindings[5];
                            ImageView view6 = (ImageView) bindings[4];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[0];
                            ImageView view7 = (ImageView) bindings[3];
                            // The argument order here, not the local names, decides which base
                            // field receives each view.
                            TimeInfoBindingImpl binding = new TimeInfoBindingImpl(dataBindingComponent, view, view1, layout, view2, layout1, view3, layout3, view4,
                                    view5, view6, layout4, view7);
                            // invalidateAll replaces this with 1 three steps later.
                            binding.mDirtyFlags = -1L;
                            // Clears the binding tag on the base binding's topRec view.
                            binding.topRec.setTag(null);
                            // Registers the binding on the root view.
                            binding.setRootTag(view);
                            // Marks the binding dirty and schedules the first rebind.
                            binding.invalidateAll();
                            return binding;
    }
}
