/*
 * Draws the large detail slider as a row of rounded bars and turns horizontal drags into a stepped
 * filter parameter value. onTouchEvent maps the touch x onto the track, snaps the offset to the
 * step and hands it to updateValue, which updates the bar level and reports the absolute value to
 * the listener. The range, default, offset and step are inherited fields that setRangeAndValue
 * fills; the move path reads the range, so that call must come before any drag. stopSlider closes
 * every drag, whether it ends in up, cancel or a call from outside.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Range;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.camera.ui.ButtonAccessibilityDelegate;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.R;

import filtermenu.FilterDetailSlider;
import filtermenu.ViewAction;

public class FilterDetailBigSliderView extends FilterDetailSlider {
    /**
     * Number of bars drawn; the bar level kept in sliderHeight runs from 0 to sliderCount - 1.
     */
    public final int sliderCount = getResources().getInteger(R.integer.filter_slider_big_count);
    /**
     * Bar count of the small slider, used to convert this slider's level into the small slider's
     * bar index that goes to the listener.
     */
    public final int smallSliderCount = getResources().getInteger(R.integer.filter_slider_small_count);
    public static final int DEFAULT_VALUE = 0;

    public final float sidePadding = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_side_padding);
    public final float bottomPadding = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bottom_padding);
    public final float barWidth = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bar_width);
    public final float barHeight = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bar_height);
    public final float barRadius = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bar_radius);
    public final float barMargin = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bar_margin);

    /**
     * True from a down event until stopSlider.
     */
    public boolean touching = false;
    public FilterSliderEventListener listener;

    /**
     * The filter menu view that shows this slider (FilterMenuV2View registers itself): it hears the
     * drag start, each value change and the release, with the slider's detail type as index.
     */
    public interface FilterSliderEventListener {
        void onSliderChangeStart(int index);

        void onSliderChangeEnd(int index);

        void onSliderChanged(String name, int index, int value, int total, int min);
    }

    public FilterDetailBigSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gradientWidth = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_width);
        strokePaint.setColor(getContext().getColor(R.color.filter_detail_big_slider_stroke_color));

        // With voice assistant active, the whole view is handled as one button whose action target
        // is a ViewAction built on this view.
        if (VoiceAssistantManager.isVoiceAssistantActive(context)) {
            ButtonAccessibilityDelegate buttonAccessibilityDelegate = new ButtonAccessibilityDelegate();
            ViewCompat.setAccessibilityDelegate(this, buttonAccessibilityDelegate);
            buttonAccessibilityDelegate.target = new ViewAction(this, 0);
        }
    }

    // Gives the accessibility description provider access to the private description.
    public static String bigSliderContentDescriptionOf(FilterDetailBigSliderView view) {
        return view.getBigSliderContentDescription();
    }

    private String getContentsDescription() {
        // Maps detail types 0 to 4 to the parameter's spoken name; any other type is read as
        // strength.
        switch (detailType) {
            case 1:
                return getResources().getString(R.string.filter_detail_temparature);
            case 2:
                return getResources().getString(R.string.filter_detail_contrast);
            case 3:
                return getResources().getString(R.string.filter_detail_saturation);
            case 4:
                return getResources().getString(R.string.filter_detail_grain);
            case 0:
            default:
                return getResources().getString(R.string.filter_detail_strength);
        }
    }

    private String getBigSliderContentDescription() {
        // Speaks the current whole bar level out of the top level, sliderCount - 1, then the word
        // for filter and the parameter name.
        String localString2 = getResources().getString(R.string.filter_detail_slider_tts, (int) this.sliderHeight, sliderCount - 1)
                + ", " + getResources().getString(R.string.filter) + " " + getContentsDescription();
        return localString2;
    }

    private float getTrackWidth() {
        // Touch x is mapped only across this inner span, so a touch inside the side padding pins
        // the value to an end.
        return gradientWidth - (sidePadding * 2);
    }

    /**
     * Recomputes the bar level as offset / range scaled to sliderCount - 1 and clamped; for
     * example, a range of 200, offset 150 and 21 bars give level 15.0. It repaints only when the
     * whole bar changes and notifies only when the offset differs from prevOffset.
     */
    public final void updateValue(int prevOffset) {
        int range = this.range.getUpper() - this.range.getLower();
        float result = (float) offset / range;

        float sliderHeight = Math.min(sliderCount - 1,
                Math.max(0, result * (sliderCount - 1)));
        if (((int) sliderHeight) != ((int) this.sliderHeight)) {
            setBarStep((int) sliderHeight);
        }

        if (prevOffset != offset && listener != null) {
            // Sends the absolute value (offset + lower), the default, and the small bar as
            // round((smallSliderCount - 1) * level / (sliderCount - 1)); with 21 big and 11 small
            // bars, level 15.0 gives 7.5, rounded to 8.
            listener.onSliderChanged(filterName, detailType,
                    offset + this.range.getLower(), defaultValue,
                    sliderCount <= 1 ? 0 : Math.round((smallSliderCount - 1) * sliderHeight / (sliderCount - 1)));
        }
    }

    /**
     * Converts an offset measured from the lower bound into the x centre of the bar that shows it,
     * or the first bar's centre when no range is set. Example: span 200, index 100, 21 bars gives
     * bar 10, at sidePadding + 10 * (barWidth + barMargin) + barWidth / 2.
     */
    public final float getPosXForIndex(int index) {
        if (range == null) {
            return sidePadding + (barWidth / 2.0f);
        } else {
            final int n = range.getUpper() - range.getLower();
            int pos = 0;
            if (n > 0) {
                pos = Math.round(((float) index) / ((float) n) * (sliderCount - 1));
                // Indices outside the range, such as a default below the lower bound, land on the
                // end bars.
                pos = Math.min(sliderCount - 1, Math.max(0, pos));
            }
            return sidePadding + (barWidth + barMargin) * pos + (barWidth / 2.0f);
        }
    }

    public void setBarStep(int barStep) {
        // Stores the whole bar level and repaints; the listener is not called here.
        sliderHeight = barStep;
        invalidate();
    }

    public final void setRangeAndValue(Range<Integer> range, int defaultValue, int offset, int step) {
        this.range = range;
        this.defaultValue = defaultValue;
        // The argument is absolute and is stored relative to the lower bound.
        this.offset = Math.abs(offset - range.getLower());
        this.step = step;

        int normalizedRange = range.getUpper() - range.getLower();
        float heightRatio = ((float) this.offset) / normalizedRange;
        sliderHeight = (sliderCount - 1) * heightRatio;

        // Unlike updateValue, this notifies on every call and passes the absolute offset argument
        // as the value.
        if (listener != null) {
            listener.onSliderChanged(filterName, detailType, offset, defaultValue,
                    sliderCount <= 1 ? 0 : Math.round((smallSliderCount - 1) * sliderHeight / (sliderCount - 1)));
        }
        setGradientColor(smallSliderCount);
        invalidate();

        // The description names only the parameter here; each move event replaces it with one that
        // includes the level.
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            String description = getResources().getString(R.string.filter) + " " + getContentsDescription();
            setContentDescription(description);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewHeight = getHeight();
        float endY = viewHeight - bottomPadding;
        float startY = endY - barHeight;
        // Each bar is bottom-aligned and barHeight tall, starts after sidePadding and sits
        // barWidth + barMargin from the previous one; the gradient fill goes first and the stroke
        // over it.
        for (int i = 0; i < sliderCount; i++) {
            float startX = sidePadding + (barWidth + barMargin) * i;
            canvas.drawRoundRect(startX, startY, startX + barWidth, endY, barRadius, barRadius, gradientPaint);
            canvas.drawRoundRect(startX, startY, startX + barWidth, endY, barRadius, barRadius, strokePaint);
        }
    }

    /**
     * The menu enables the slider as the detail container shows (FilterMenuV2Animator) and
     * disables it as the detail layout collapses (FilterMenuV2View); a disabled slider takes no
     * drag.
     */
    public final void enableSlider() {
        setEnabled(true);
    }

    public final void disableSlider() {
        setEnabled(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false, so it consumes no event of the gesture.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN :
                touching = true;
                // Stops the parent from intercepting the drag until stopSlider gives interception
                // back.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The menu view marks the detail item, lifts the current point and shows the
                // default point (FilterMenuV2View.onSliderChangeStart).
                if (listener != null) {
                    listener.onSliderChangeStart(detailType);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reads this.range, so a range must have been set before a drag.
                int range = this.range.getUpper() - this.range.getLower();
                int prevOffset = this.offset;

                float trackWidth = getTrackWidth();
                float touchX = event.getX();
                float startX = sidePadding;
                // Clamps touch x to the track and measures it from the track start, giving 0 to
                // trackWidth.
                float progressPos = Math.min(sidePadding + trackWidth, Math.max(startX, touchX)) - sidePadding;

                // Rounds up, drops to a multiple of step, and snaps to the full range when within
                // one step of the end. Example: range 200, step 30, progress 0.9 gives 180, and
                // since 200 - 180 < 30 the offset becomes 200.
                offset = (int) Math.ceil(range * progressPos / trackWidth);
                offset -= offset % step;
                if (range - offset < step) {
                    offset = range;
                }

                updateValue(prevOffset);

                setContentDescription(getBigSliderContentDescription());
                return true;
            // 3 and 1 are ACTION_CANCEL and ACTION_UP; both end the drag.
            case 3:
            case 1:
                stopSlider();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends the drag: the release of up/cancel, also run by the menu when it collapses the detail
     * layout mid-drag.
     */
    public final void stopSlider() {
        touching = false;
        // Gives touch interception back to the parent.
        getParent().requestDisallowInterceptTouchEvent(false);
        if (listener != null) {
            listener.onSliderChangeEnd(detailType);
        }
    }

    public float getCurrentPosX() {
        // offset is already relative to the lower bound, so it goes to getPosXForIndex unchanged.
        return getPosXForIndex(offset);
    }

    public float getDefaultPosX() {
        if (range == null) {
            return getPosXForIndex(0);
        }
        // The default is absolute, so it is shifted by the lower bound first.
        return getPosXForIndex(defaultValue - range.getLower());
    }

    public void setFilterSliderEventListener(FilterSliderEventListener listener) {
        this.listener = listener;
    }
}
