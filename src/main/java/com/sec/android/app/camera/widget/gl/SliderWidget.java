/*
 * A slider group with a title on the left, a numeric level on the right, and a GLSlider gauge
 * below them. Steps are either zero-based or centred. In the centred case the slider's internal
 * step equals numOfStep / 2 plus the shown step, and a centre divider and zero step mark the
 * middle. refresh() maps a value in, updates the level text and makes the widget visible. Slider
 * callbacks map the step back, update the level text, speak it when a screen reader and TalkBack
 * are both active, and notify the change listener. The widget starts hidden.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.Context;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

import java.util.Locale;

public class SliderWidget extends GLViewGroup {
    private final static String TAG = "SliderWidget";

    private final float SLIDER_LEVEL_TEXT_WIDTH = GLContext.getDimension(R.dimen.slider_widget_title_width); //Width of level text like 0 , 1 2 ...
    private final float SLIDER_TITLE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height);
    private final float SLIDER_SIDE_MARGIN = GLContext.getDimension(R.dimen.slider_widget_slider_side_margin);
    private final float SLIDER_POS_X = SLIDER_SIDE_MARGIN;
    private final float SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_slider_height);
    private final float SLIDER_GAUGE_BAR_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_gauge_bar_height);
    /**
     * The gauge bar is centred vertically in the slider band below the title. For example, a title
     * height of 40, slider height of 30 and bar height of 10 gives 40 + 10 = 50.
     */
    private final float SLIDER_GAUGE_BAR_POS_Y = SLIDER_TITLE_TEXT_HEIGHT
            + (SLIDER_HEIGHT - SLIDER_GAUGE_BAR_HEIGHT) / 2.0f;
    private final float SLIDER_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.slider_widget_touch_area_width);
    private final float SLIDER_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_touch_area_height);

    private final float SLIDER_TEXT_SIZE = GLContext.getDimension(R.dimen.slider_widget_text_size);
    private final Typeface SLIDER_TEXT_FONT = Util.getRobotoRegular();
    private final int SLIDER_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int SLIDER_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int SLIDER_TEXT_STROKE_COLOR = GLContext.getColor(R.color.half_alpha_text_stroke_color);

    private GLText mTitleText, mLevelText;

    private GLSlider mSlider;
    private SliderChangeListener mSliderChangeListener;
    private CameraContext mCameraContext;

    /**
     * This stays false with the first constructor, which gives plain zero-based steps.
     */
    private boolean mIsNonZeroBase;

    public interface SliderChangeListener {
        void onStepChanged(int step);
    }

    public SliderWidget(CameraContext cameraContext, float start_x, float start_y, float width, float height, String title, int numOfStep) {
        super(cameraContext.getGLContext(), start_x, start_y, width, height);
        setClipping(false);
        mCameraContext = cameraContext;
        initSliderWidget(title, numOfStep);
    }

    public SliderWidget(CameraContext cameraContext, float start_x, float start_y, float width, float height, String title,
                        int numOfStep, boolean isNonZeroBase) {
        super(cameraContext.getGLContext(), start_x, start_y, width, height);
        setClipping(false);
        mCameraContext = cameraContext;
        // This must be set before initSliderWidget(), which reads it to add the centre divider and
        // zero step.
        mIsNonZeroBase = isNonZeroBase;
        initSliderWidget(title, numOfStep);
    }

    public void refresh(int step) {
        if (mIsNonZeroBase) {
            // The shown step is converted to the slider's internal step. For example, with 10
            // steps a shown step of -2 becomes 5 - 2 = 3.
            mSlider.setCurrentStep(mSlider.getNumOfStep() / 2 + step);
        } else {
            mSlider.setCurrentStep(step);
        }
        mSlider.setGaugeBarSize();
        // The level text always shows the caller's step, not the internal one.
        mLevelText.setText(String.format(Locale.getDefault(), "%d", step));
        // Visibility 0 shows the widget, undoing the 4 set at the end of initSliderWidget().
        setVisibility(0);
    }

    public void setSliderChangeListener(SliderChangeListener l) {
        mSliderChangeListener = l;
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void set4X3OffsetType(boolean isSet) {
        mSlider.setOffsetFor4X3(isSet);
    }

    private void initSliderWidget(String title, int numOfStep) {
        // The slider is the group width minus a margin on each side, and the level text sits at
        // its right end. For example, a width of 300 and a margin of 20 gives 260, and the level
        // text starts at 280 minus its own width.
        final float SLIDER_WIDGET_WIDTH = getWidth() - SLIDER_SIDE_MARGIN * 2;
        final float SLIDER_LEVEL_TEXT_POS_X = SLIDER_POS_X + SLIDER_WIDGET_WIDTH - SLIDER_LEVEL_TEXT_WIDTH;

        // The title takes the part of the row to the left of the level text.
        mTitleText = new GLText(mCameraContext.getGLContext(), SLIDER_POS_X, 0,
                SLIDER_WIDGET_WIDTH - SLIDER_LEVEL_TEXT_WIDTH,
                SLIDER_TITLE_TEXT_HEIGHT, title, SLIDER_TEXT_SIZE, SLIDER_TEXT_COLOR, false);

        mTitleText.setTextFont(SLIDER_TEXT_FONT);
        mTitleText.setAlign(1, 2);
        mTitleText.setStroke(true, SLIDER_TEXT_STROKE_WIDTH, SLIDER_TEXT_STROKE_COLOR);
        mTitleText.setBypassTouch(true);

        addView(mTitleText);

        mLevelText = new GLText(mCameraContext.getGLContext(), SLIDER_LEVEL_TEXT_POS_X, 0,
                SLIDER_LEVEL_TEXT_WIDTH, SLIDER_TITLE_TEXT_HEIGHT, "", SLIDER_TEXT_SIZE, SLIDER_TEXT_COLOR, false);
        mLevelText.setTextFont(SLIDER_TEXT_FONT);
        mLevelText.setAlign(2, 2);
        mLevelText.setStroke(true, SLIDER_TEXT_STROKE_WIDTH, SLIDER_TEXT_STROKE_COLOR);
        mLevelText.setBypassTouch(true);

        // Only on phones does the level text rotate around its centre.
        if (!Feature.DEVICE_TABLET) {
            mLevelText.setRotatable(true);
            mLevelText.setCenterPivot(true);
            mLevelText.setRotateAnimation(true);
        }

        addView(mLevelText);

        mSlider = new GLSlider(mCameraContext.getGLContext(), SLIDER_POS_X, SLIDER_GAUGE_BAR_POS_Y,
                SLIDER_WIDGET_WIDTH, SLIDER_GAUGE_BAR_HEIGHT,
                R.drawable.camera_progress_bar_bg,
                R.drawable.camera_progress_bar, numOfStep, true);
        // The accessibility title joins the widget title with the seek-control string; the TTS
        // phrase below uses the same join.
        mSlider.setTitle(title + GLContext.getString(R.string.SEEK_CONTROL));
        mSlider.setClickable(true);
        // The marker is a square whose sides equal the touch-area height.
        mSlider.setGaugeMarker(0, 0, (float) SLIDER_TOUCH_AREA_HEIGHT, SLIDER_TOUCH_AREA_HEIGHT,
                R.drawable.camera_progress_handler,
                R.drawable.camera_progress_handler_click,
                R.drawable.camera_progress_handler_disable);
        if (mIsNonZeroBase) {
            mSlider.setCenterDivider((SLIDER_WIDGET_WIDTH - GLContext.getDimension(R.dimen.slider_widget_center_divider_width)) / 2,
                    (SLIDER_GAUGE_BAR_HEIGHT - GLContext.getDimension(R.dimen.slider_widget_center_divider_height)) / 2,
                    GLContext.getDimension(R.dimen.slider_widget_center_divider_width),
                    GLContext.getDimension(R.dimen.slider_widget_center_divider_height),
                    R.drawable.camera_progress_center);
            // Integer division sets the middle step, so 9 steps give 4, and the slider starts
            // there.
            mSlider.setGaugeZeroStep(numOfStep / 2);
            mSlider.setCurrentStep(numOfStep / 2);
        }

        mSlider.expandTouchAreaFromCenter(SLIDER_TOUCH_AREA_WIDTH, SLIDER_TOUCH_AREA_HEIGHT);

        mSlider.setSliderChangeListener(step -> {
            if (mIsNonZeroBase) {
                // This reverses the mapping in refresh(): internal step 3 with 10 steps becomes
                // -2.
                step -= (mSlider.getNumOfStep() / 2);
            }
            mLevelText.setText(String.format(Locale.getDefault(), "%d", step));

            if (isTtsEnabled()) {
                // QUEUE_FLUSH replaces any pending speech, so a fast drag announces only the
                // latest step.
                mCameraContext.getGLContext().getTts().speak(
                        title + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step),
                        TextToSpeech.QUEUE_FLUSH, null, null);
            }

            if (mSliderChangeListener != null) {
                // The listener receives the shown step, after the centring offset has been
                // removed.
                mSliderChangeListener.onStepChanged(step);
            }
        });

        mSlider.setTouchListener((v, event) -> {
            boolean consumed = false;
            if (mTouchListener != null) {
                // Slider touches are forwarded with this widget as the source view; without a
                // touch listener, the touch is reported as not consumed.
                consumed = mTouchListener.onTouch(SliderWidget.this, event);
            }
            return consumed;
        });

        addView(mSlider);

        // The widget stays hidden until refresh() is called.
        setVisibility(4);
    }

    private boolean isTtsEnabled() {
        Context context = mCameraContext.getContext().getApplicationContext();
        // Speech requires both a screen reader and the TalkBack service to be active.
        return Util.isScreenReaderActive(context) && Util.isTalkBackServiceActive(context);
    }
}
