/*
 * Wraps one Dialer widget for a single color tune value and tracks what it shows. setupDialer
 * builds the dialer scale from resources and attaches a listener tied to an adapter position.
 * setValue moves the dialer programmatically and marks the move as pending, so the listener can
 * tell those ticks from user drags.
 */
package app.camera.colortune;

import android.util.SparseIntArray;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;

public final class ColorTuneSlider {
    public final ManualColorTuneSettingView presenter;
    public int value = 0;
    /**
     * Target of the latest programmatic move; read only while valueChanged is true.
     */
    public int pendingValue = 0;
    /**
     * True while a programmatic move has not yet reached pendingValue; the listener ignores ticks
     * during that time.
     */
    public boolean valueChanged = false;
    public final Dialer dialer;
    public final int tuneIndex;
    public final int defaultValue;
    public final int stepCount;
    // Lowest dialer value; the range is centered on zero
    public final int minOffset;

    public ColorTuneSlider(ManualColorTuneSettingView manualColorTuneSettingView, int i, int i2) {
        this.presenter = manualColorTuneSettingView;
        this.dialer = new Dialer(manualColorTuneSettingView.getContext());
        this.tuneIndex = i;
        this.defaultValue = i2;
        this.stepCount = manualColorTuneSettingView.getResources().getInteger(R.integer.color_tune_slide_num_of_step);
        // Java negates before dividing and truncates toward zero, so 21 steps give -(20)/2 = -10,
        // and 20 steps give -19/2 = -9.
        this.minOffset = -(this.stepCount - 1) / 2;
    }

    public final int getTuneIndex() {
        return this.tuneIndex;
    }

    public final void setupDialer(int i) {
        SparseIntArray sparseIntArray = new SparseIntArray();
        // The zero-bar drawable goes at step -minOffset, the step where value 0 falls; with 21
        // steps and minOffset -10 that is step 10.
        sparseIntArray.put(-this.minOffset, R.drawable.slider_bar_zero);
        DialerScaleBuilder createDefault = DialerScaleBuilder.createDefault();
        createDefault.totalStep = this.stepCount;
        createDefault.stepMap = sparseIntArray;
        createDefault.tickDistance = this.presenter.getResources().getDimensionPixelSize(R.dimen.pro_dialer_color_tune_tick_distance);
        ManualColorTuneSettingView manualColorTuneSettingView = this.presenter;
        createDefault.labels = Stream.of(manualColorTuneSettingView.getResources().getStringArray(R.array.color_tune_value)).collect(Collectors.toList());
        this.dialer.bindModel(this.defaultValue, this.minOffset, new DialerScale(createDefault));
        // The position passed in is what the listener refreshes on each tick, so it must match
        // this slider's adapter position.
        this.dialer.setDialerScrollListener(new ColorTuneDialerListener(this, i));
    }

    public final void setValue(int i) {
        this.value = i;
        // The flag is raised only when the dialer shows a different value, because setting an
        // equal value may produce no tick to clear it.
        if (this.dialer.getValue() != i) {
            this.pendingValue = i;
            this.valueChanged = true;
        }
        // Called even when the value is unchanged, after value and the pending state are already
        // recorded.
        this.dialer.setValue(i);
    }

    public final void setDialerVisibility(int i) {
        this.dialer.setVisibility(i);
    }
}
