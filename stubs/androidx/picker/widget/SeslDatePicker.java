/*
 * Stand-in for the OneUI picker library's SeslDatePicker (androidx.picker.widget), which no registry
 * serves: the fork's calendar date picker. Here a FrameLayout around the framework's DatePicker
 * (calendar mode); the date is read and set through it.
 */
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

public class SeslDatePicker extends FrameLayout {

    /** Told of each change of the picked date. */
    public interface OnDateChangedListener {
        void onDateChanged(SeslDatePicker view, int year, int month, int day);
    }

    private final DatePicker picker;
    private OnDateChangedListener dateChangedListener;

    public SeslDatePicker(Context context) {
        this(context, null);
    }

    public SeslDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new DatePicker(context);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnDateChangedListener((view, year, month, day) -> {
            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(this, year, month, day);
            }
        });
    }

    public void updateDate(int year, int month, int day) {
        picker.updateDate(year, month, day);
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }
}
