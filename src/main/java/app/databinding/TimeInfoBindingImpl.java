package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class TimeInfoBindingImpl extends TimeInfoBinding  {

    /**
     * Maps each view id to its slot, 1 to 11. Slot 0 is left for the root.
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
     * Starts at 0, and the constructor does not call invalidateAll, so hasPendingBindings stays
     * false until something calls invalidateAll.
     */
    public long mDirtyFlags;

    /**
     * Takes views that were already found. It does no mapping, clears no tags and sets no root
     * tag.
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
        // Arguments must stay in the base constructor's order, since several of them share a type
        // and a swap would still compile.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
