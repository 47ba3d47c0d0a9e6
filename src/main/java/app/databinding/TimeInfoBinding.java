package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.widget_recording_time_indicator: the recording, remaining and system
 * time labels with their layouts, the time group and its background, brackets and divider, and the
 * root layout. The constructor takes them in the order the binder mapper hands them in.
 */
public abstract class TimeInfoBinding extends ViewDataBinding {
    public final TextView recordingTime;
    public final RelativeLayout recordingTimeLayout;
    public final TextView remainTime;
    public final RelativeLayout remainTimeLayout;
    public final TextView systemTime;
    public final RelativeLayout time;
    public final ImageView timeBg;
    public final ImageView timeBracketClose;
    public final ImageView timeBracketOpen;
    public final ConstraintLayout rootLayout;
    public final ImageView timeLimitDivider;

    public TimeInfoBinding(DataBindingComponent bindingComponent, View root,
            TextView recordingTime,
            RelativeLayout recordingTimeLayout,
            TextView remainTime,
            RelativeLayout remainTimeLayout,
            TextView systemTime,
            RelativeLayout time,
            ImageView timeBg,
            ImageView timeBracketClose,
            ImageView timeBracketOpen,
            ConstraintLayout rootLayout,
            ImageView timeLimitDivider) {
        super((Object) bindingComponent, root, 0);
        this.recordingTime = recordingTime;
        this.recordingTimeLayout = recordingTimeLayout;
        this.remainTime = remainTime;
        this.remainTimeLayout = remainTimeLayout;
        this.systemTime = systemTime;
        this.time = time;
        this.timeBg = timeBg;
        this.timeBracketClose = timeBracketClose;
        this.timeBracketOpen = timeBracketOpen;
        this.rootLayout = rootLayout;
        this.timeLimitDivider = timeLimitDivider;
    }
}
