/*
 * Holds the recording time indicator's views as final fields, each set once from the constructor
 * in the order of its parameters; nothing is observed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The views of R.layout.widget_recording_time_indicator that RecordingTimeIndicator reads, in the
 * order TimeInfoBindingImpl hands them in (the binder mapper's slots 7, 6, 9, 8, 11, 2, 1, 5, 4, 0
 * and 3).
 */
public abstract class TimeInfoBinding extends ViewDataBinding {
    public final TextView recTime;
    public final RelativeLayout proModeHolder;
    public final TextView recTimeStopped;
    public final RelativeLayout recTimeStoppedHolder;
    public final TextView recTimeWithTime;
    public final RelativeLayout recTimeLayout;
    public final ImageView recTimeBg;
    public final ImageView recordTime;
    public final ImageView recTimeDivider;
    public final ConstraintLayout topRec;
    public final ImageView stopTimeDivider;

    /**
     * Ten of the eleven parameters share a type with another (three TextViews, three
     * RelativeLayouts, four ImageViews), so only the subclass's order keeps them apart. Tracing
     * the slots, recTime is slot 7, recTimeLayout is slot 2 and topRec is slot 0, the root.
     */
    public TimeInfoBinding(DataBindingComponent bindingComponent, View root, TextView recTime,
            RelativeLayout proModeHolder, TextView recTimeStopped, RelativeLayout recTimeStoppedHolder,
            TextView recTimeWithTime, RelativeLayout recTimeLayout, ImageView recTimeBg,
            ImageView recordTime, ImageView recTimeDivider, ConstraintLayout topRec,
            ImageView stopTimeDivider) {
        // Zero local fields, so no field change triggers a rebind.
        super((Object) bindingComponent, root, 0);
        this.recTime = recTime;
        this.proModeHolder = proModeHolder;
        this.recTimeStopped = recTimeStopped;
        this.recTimeStoppedHolder = recTimeStoppedHolder;
        this.recTimeWithTime = recTimeWithTime;
        this.recTimeLayout = recTimeLayout;
        this.recTimeBg = recTimeBg;
        this.recordTime = recordTime;
        this.recTimeDivider = recTimeDivider;
        this.topRec = topRec;
        this.stopTimeDivider = stopTimeDivider;
    }
}
