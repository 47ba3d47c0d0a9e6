/*
 * Builds and drives one pro-mode camera adjustment strip chosen by a slider id: exposure value,
 * shutter speed, recording shutter speed, ISO, white balance in Kelvin, or manual focus. Each id
 * gets a slider, usually a row of tappable step labels, a floating value text, and for some ids an
 * auto button and an aperture toggle. Slider moves, label taps and external updates all pass
 * through setChangedStep or updateSliderValue, which add a per-id offset, notify the value
 * listener and refresh the marker, labels and text. A main-looper handler hides the strip after
 * three seconds without touch and starts manual focus assist after a 200 ms hold.
 */
package com.sec.android.app.camera.widget.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DralaTia extends GLViewGroup implements GLView.OrientationChangeListener {
    private static final String TAG = "DralaTia";
    /**
     * Idle time in milliseconds after which the strip hides itself; every touch or value change
     * reposts the timeout, so only uninterrupted idleness hides it.
     */
    private static final long HIDE_SLIDER_TIMER_INTERVAL = 3000L;
    /**
     * What-codes for the two messages that DralaTiaHandler handles; removeMessages uses them to
     * cancel one timer without touching the other.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG = 1;
    /**
     * A finger must stay on the manual focus slider this many milliseconds before assist starts; a
     * shorter tap is released first, which clears the pressed flag the handler checks.
     */
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION = 200;
    private static final int ANIMATION_DURATION_150 = 150;

    public static final int SLIDER_ID_EXPOSURE_VALUE = 0;
    public static final int SLIDER_ID_SHUTTER_SPEED = 1;
    public static final int SLIDER_ID_ISO = 2;
    public static final int SLIDER_ID_WB = 3;
    public static final int SLIDER_ID_MANUAL_FOCUS = 4;
    public static final int SLIDER_ID_RECORD_SHUTTER_SPEED = 5;

    /**
     * Kelvin values at which a preset icon is shown beside the value text; a kelvin value shows an
     * icon only when value times 100 equals one of these exactly.
     */
    private static final int WB_INCANDESCENT = 2800;
    private static final int WB_FLUORESCENT = 4000;
    private static final int WB_DAYLIGHT = 5500;
    private static final int WB_CLOUDY = 6500;

    /**
     * Pixel width of the screen; the slider, label rows and value text are all centred or margined
     * against it rather than against this group's width.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

    private final float PRO_SLIDEBAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_touch_area_width);

    // Value Text
    private final float VALUE_TEXT_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_value_text_width);
    private final float VALUE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_value_text_height);
    private final float VALUE_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.dralatia_slider_value_text_bottom_margin);
    private final float KELVIN_SLIDER_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_width);
    private final float KELVIN_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_height);
    /**
     * Centres the Kelvin color bar horizontally: half the space left over on each side.
     */
    private final float KELVIN_SLIDER_LEFT_MARGIN = (SCREEN_WIDTH - KELVIN_SLIDER_WIDTH) / 2;
    private final int VALUE_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_value_text_size);
    private final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private final int SHUTTER_SPEED_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);
    private final int RECORD_SHUTTER_SPEED_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_record_shutter_speed_num_of_step);
    private final int KELVIN_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
    /**
     * First slider step of the Kelvin range, counted so the last step lands on 100. For example,
     * with 71 steps this is 30, so slider step 25 becomes value 55 and displays as 5500K.
     */
    private final int KELVIN_LEVEL_START_STEP = 100 - KELVIN_LEVEL_NUM_OF_STEP + 1;
    private final int INDICATOR_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);

    private final float SLIDER_SIDE_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_side_margin);
    private final float SLIDER_HEIGHT = GLContext.getDimension(R.dimen.pro_tick_slider_height);
    /**
     * Tick slider width leaves SLIDER_SIDE_MARGIN free on both sides; label spacing and positions
     * are derived from this same width so labels line up with ticks.
     */
    private final float SLIDER_WIDTH = SCREEN_WIDTH - SLIDER_SIDE_MARGIN * 2;
    private final float SLIDER_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.pro_slider_bottom_margin);
    private final float TICK_BAR_WIDTH = GLContext.getDimension(R.dimen.tick_slider_tickbar_width);
    private final float LABEL_TEXT_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_text_label_height);
    private final float LABEL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.tick_slider_image_label_width);
    private final float LABEL_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_image_label_height);
    // When align center image, detract image size from start margin to adjust center
    private final float LABEL_IMAGE_SIDE_MARGIN = SLIDER_SIDE_MARGIN - LABEL_IMAGE_WIDTH / 2 + TICK_BAR_WIDTH / 2;
    private final float AUTO_LABEL_WIDTH = GLContext.getDimension(R.dimen.dralatia_auto_label_width);
    private final float AUTO_LABEL_HEIGHT = AUTO_LABEL_WIDTH;
    private final float AUTO_LABEL_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.dralatia_auto_label_bottom_margin);
    private final float AUTO_LABEL_SIDE_MARGIN = GLContext.getDimension(R.dimen.dralatia_auto_label_side_margin);
    private final float AUTO_LABEL_LANDSCAPE_SIDE_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_auto_label_landscape_side_margin);
    // When align center image, detract image size from start margin to adjust center
    private final float APERTURE_BUTTON_SIDE_MARGIN = SLIDER_SIDE_MARGIN - AUTO_LABEL_WIDTH / 2 - TICK_BAR_WIDTH / 2;
    private final int LABEL_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_indicator_size);
    private final int LABEL_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);
    private final int LABEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int LABEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int LABEL_NORMAL_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int LABEL_SELECTED_COLOR = GLContext.getColor(R.color.promode_selected_color);

    private final float WB_INDICATOR_SIZE = GLContext.getDimension(R.dimen.pro_tick_slider_wb_indicator_size);

    // Data
    private final int[] NUM_OF_EXPOSURE_VALUE_STEP = new int[]{5, 10};
    /**
     * Each pair is passed as the two step counts of the TickSlider for its slider id.
     */
    private final int[] NUM_OF_SHUTTER_SPEEd_STEP = new int[]{4, 11};
    private final int[] NUM_OF_RECORDING_SHUTTER_SPEED_STEP = new int[]{3, 10};
    private final int[] NUM_OF_ISO_STEP = new int[]{5, 3};
    private final int[] NUM_OF_FOCUS_STEP = new int[]{2, 92};

    /**
     * Holds only a weak reference back to this view, so queued timeout or long-press messages do
     * not keep the strip alive.
     */
    private DralaTiaHandler mDralaTiaHandler = new DralaTiaHandler(this);

    private SliderChangeListener mSliderChangeListener = new SliderChangeListener();
    private SliderTouchListener mSliderTouchListener = new SliderTouchListener();
    private LabelTouchListener mLabelTouchListener = new LabelTouchListener();
    private AutoLabelTouchListener mAutoLabelTouchListener = new AutoLabelTouchListener();

    // Member Variables
    private Animation mShowSliderAnimation;
    private Animation mShowValueTextAnimation;
    private Animation mHideValueTextAnimation;

    private LabelGroup mLabelGroup;
    private GLSlider mSlider;
    private GLText mValueText;
    private GLImage mWbIconImage;
    private GLButton mAutoButton;
    private GLButton mApertureButton;
    private GLViewGroup mValueTextGroup;

    private CameraContext mCameraContext;

    private DralaTiaHideListener mDralaTiaHideListener;
    private DralaTiaValueChangeListener mDralaTiaValueChangeListener;
    private DralaTiaAutoButtonClickListener mDralaTiaAutoButtonClickListener;
    private DralaTiaLoggingListener mDralaTiaLoggingListener;
    private DralaTiaManualFocusAssistListener mDralaTiaManualFocusAssistListener;

    /**
     * Picks which controls makeDralaTia builds and how every later value is offset, formatted and
     * reported; set once in the constructor and never changed.
     */
    private int mSliderId = -1;

    /**
     * True between a press on the manual focus slider and its release or the strip hiding; the
     * long-press message starts assist only while this is still true.
     */
    private boolean mIsManualFocusAssistPressed = false;

    /**
     * Order matters here: the context and slider id must be stored before makeDralaTia, because
     * every builder reads them to choose resources and controls.
     */
    public DralaTia(final CameraContext cameraContext, final float x, final float y, final float width, final float height, final int viewId) {
        super(cameraContext.getGLContext(), x, y, width, height);

        mCameraContext = cameraContext;
        mSliderId = viewId;

        mShowSliderAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mShowValueTextAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineInOut33());
        mHideValueTextAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineInOut33());

        // A touch-consuming background spans the full width and a fixed-height strip at the bottom
        // of this group, so touches between the controls do not reach views underneath; it is
        // added before the slider controls.
        TouchConsumeBackgroundView backgroundView = new TouchConsumeBackgroundView(cameraContext.getGLContext(), 0, getHeight() - GLContext.getDimension(R.dimen.proslidemenu_background_view_height),
                getWidth(), GLContext.getDimension(R.dimen.proslidemenu_background_view_height));
        this.addView(backgroundView);

        // Builds the slider, labels, optional buttons and value text for mSliderId in one pass.
        makeDralaTia();
    }

    /**
     * Besides clearing the child views, drops the handler's reference to this view, so messages
     * still queued afterwards find nothing and do nothing.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        mDralaTiaHandler.clear();
    }

    /**
     * Called by the idle timeout or from outside. It ends any running manual focus assist first,
     * hides the value text at once without its fade, hides the strip, cancels the pending timeout,
     * collapses an expanded tick slider and finally tells the hide listener, which must already be
     * set.
     */
    public void hideSlider() {
        if (mIsManualFocusAssistPressed) {
            stopManualFocusAssist();
            mIsManualFocusAssistPressed = false;
        }
        // Visibility 4 is the hidden state and 0 the shown state, as used throughout this class.
        mValueTextGroup.setVisibility(4);

        setVisibility(4);
        stopSliderMenuTimer();

        if (mSlider instanceof TickSlider && ((TickSlider) mSlider).isExpanded()) {
            ((TickSlider) mSlider).stopSliderExpand();
        }

        mDralaTiaHideListener.onHideDralaTia(this);
    }

    /**
     * Fades the value text out; the group's visibility is left as is, which is why showValueText
     * checks for the hidden state rather than relying on the animation.
     */
    public void hideValueText() {
        if (mValueTextGroup != null) {
            mValueTextGroup.setAnimation(mHideValueTextAnimation, true);
            mValueTextGroup.startAnimation();
        }
    }

    /**
     * Registered on the value text group in makeValueTextGroup, so the text alignment and white
     * balance icon follow each rotation.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mValueTextGroup != null) {
            refreshValueTextGroupLayout(orientation);
        }
    }

    /**
     * Removing before sending keeps at most one timeout queued, so repeated touches push the hide
     * out to three seconds after the last one.
     */
    public void restartSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mDralaTiaHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, HIDE_SLIDER_TIMER_INTERVAL);
    }

    /**
     * Dimming forces the normal tint even when auto is selected; undimming restores the selected
     * tint only if auto is selected, and leaves an unselected button's tint untouched.
     */
    public void setAutoDim(boolean isDimmed) {
        if (isDimmed) {
            mAutoButton.setTint(LABEL_NORMAL_COLOR);
        } else if (mAutoButton.isSelected()) {
            mAutoButton.setTint(LABEL_SELECTED_COLOR);
        }

        mAutoButton.setDim(isDimmed);
    }

    public void setOnAutoButtonClickedListener(DralaTiaAutoButtonClickListener dralaTiaAutoButtonClickListener) {
        mDralaTiaAutoButtonClickListener = dralaTiaAutoButtonClickListener;
    }

    public void setOnHideSliderListener(DralaTiaHideListener dralaTiaHideListener) {
        mDralaTiaHideListener = dralaTiaHideListener;
    }

    public void setDralaTiaLoggingListener(DralaTiaLoggingListener dralaTiaLoggingListener) {
        mDralaTiaLoggingListener = dralaTiaLoggingListener;
    }

    public void setDralaTiaManualFocusAssistListener(DralaTiaManualFocusAssistListener dralaTiaManualFocusAssistListener) {
        mDralaTiaManualFocusAssistListener = dralaTiaManualFocusAssistListener;
    }

    public void setDralaTiaValueChangedListener(DralaTiaValueChangeListener dralaTiaValueChangeListener) {
        mDralaTiaValueChangeListener = dralaTiaValueChangeListener;
    }

    /**
     * Only acts when the group is hidden, so repeated value changes do not restart the fade-in on
     * every step.
     */
    public void showValueText() {
        if (mValueTextGroup != null && mValueTextGroup.getVisibility() == 4) {
            mValueTextGroup.setVisibility(0);
            mValueTextGroup.setAnimation(mShowValueTextAnimation);
            mValueTextGroup.startAnimation();
        }
    }

    public void stopSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    /**
     * Applies a value coming from the camera settings, in the same units the value listener
     * receives, so the offset is removed to get the slider step. Shows the strip with a fade if it
     * was hidden and always restarts the idle timer at the end.
     */
    public void updateSliderValue(final int value) {
        if (getVisibility() == 4) {
            this.setAnimation(mShowSliderAnimation);
            this.startAnimation();
            this.setVisibility(0);
        }

        // These values mean auto for their slider: -1 for manual focus and 0 for ISO, shutter
        // speed and white balance. Recording shutter speed and exposure have no auto value here.
        if ((mSliderId == SLIDER_ID_MANUAL_FOCUS && value == -1)
                || (mSliderId == SLIDER_ID_ISO && value == 0)
                || (mSliderId == SLIDER_ID_SHUTTER_SPEED && value == 0)
                || (mSliderId == SLIDER_ID_WB && value == 0)) {
            if (mAutoButton != null) {
                mAutoButton.setSelected(true);
            }

            // Auto has no step on the slider, so the marker is hidden and the step set to -1
            // before the label selection and value text are cleared.
            mSlider.setMarkerVisible(4);
            mSlider.setCurrentStep(-1);

            if (mLabelGroup != null) {
                mLabelGroup.resetSelectedLabel();
            }

            hideValueText();
        } else {
            // The step goes through setChangedStep, which adds the offset back, so the value
            // listener hears the same value that came in and TTS speaks it when enabled. For
            // example, with an offset of 30, value 55 becomes step 25 and is reported again as 55.
            setChangedStep(value - getOffset());
            mSlider.setCurrentStep(value - getOffset());

            if (mSlider.getMarkerVisible() == 4) {
                mSlider.setMarkerVisible(0);
            }

            if (mLabelGroup != null) {
                mLabelGroup.refresh(value - getOffset());
            }

            setValueText(value);
            showValueText();
        }

        // Reached on both branches, so any external update keeps the strip up for another full
        // interval.
        restartSliderMenuTimer();
    }

    /**
     * Called after the value text changes, so the icon is repositioned against the new text width
     * before it is shown. Only the four preset Kelvin values show an icon; any other value hides
     * it.
     */
    private void changeWbIconImage(final int kelvinValue) {
        switch (kelvinValue) {
            case WB_INCANDESCENT:
                refreshWbIconPosition(GLContext.getLastOrientation());
                mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_incandescent_normal);
                mWbIconImage.setVisibility(0);
                break;
            case WB_FLUORESCENT:
                refreshWbIconPosition(GLContext.getLastOrientation());
                mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_fluorescent_normal);
                mWbIconImage.setVisibility(0);
                break;
            case WB_DAYLIGHT:
                refreshWbIconPosition(GLContext.getLastOrientation());
                mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_daylight_normal);
                mWbIconImage.setVisibility(0);
                break;
            case WB_CLOUDY:
                refreshWbIconPosition(GLContext.getLastOrientation());
                mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_cloudy_normal);
                mWbIconImage.setVisibility(0);
                break;
            default:
                mWbIconImage.setVisibility(4);
                break;
        }
    }

    /**
     * Returns what is added to a slider step to get the setting value, and subtracted to go back.
     * Manual focus and any unlisted id use 0, and both shutter sliders share one offset.
     */
    private int getOffset() {
        int offset = 0;

        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                offset = EXPOSURE_VALUE_OFFSET;
                break;
            case SLIDER_ID_SHUTTER_SPEED:
            case SLIDER_ID_RECORD_SHUTTER_SPEED:
                offset = SHUTTER_SPEED_VALUE_OFFSET;
                break;
            case SLIDER_ID_ISO:
                offset = ISO_VALUE_OFFSET;
                break;
            case SLIDER_ID_WB:
                offset = KELVIN_LEVEL_START_STEP;
                break;
        }
        return offset;
    }

    /**
     * TTS speaks only when the GL context exists and both the screen reader check and the TalkBack
     * check pass.
     */
    private boolean isTtsEnabled() {
        return mCameraContext.getGLContext() != null && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext());
    }

    /**
     * Built only for the shutter speed slider and only once. It sits at the left above the label
     * row, at the same height as the auto button, with its own corner positions for orientations 1
     * and 3.
     */
    private void makeApertureButton() {
        if (mApertureButton == null) {
            // Stacks upward from the bottom: slider margin, slider, label row, the button's bottom
            // margin, then the button's own height gives its top.
            final float posY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - LABEL_TEXT_HEIGHT - AUTO_LABEL_BOTTOM_MARGIN - AUTO_LABEL_HEIGHT;
            final float landPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - AUTO_LABEL_LANDSCAPE_SIDE_MARGIN - AUTO_LABEL_HEIGHT;
            mApertureButton = new GLButton(mCameraContext.getGLContext(), APERTURE_BUTTON_SIDE_MARGIN, posY, AUTO_LABEL_WIDTH, AUTO_LABEL_HEIGHT,
                    R.drawable.camera_pro_mode_ic_f15, 0, 0, 0);

            mApertureButton.setTitle(mCameraContext.getContext().getString(R.string.Title_Aperture));
            mApertureButton.setRotatable(true);
            mApertureButton.setLeftTop(1, APERTURE_BUTTON_SIDE_MARGIN, AUTO_LABEL_HEIGHT + landPosY);
            mApertureButton.setLeftTop(3, APERTURE_BUTTON_SIDE_MARGIN + AUTO_LABEL_HEIGHT, landPosY);
            mApertureButton.enableRippleEffect(false);
            // The click reads the current aperture from the camera settings rather than the
            // button, so the toggle stays right even if the setting changed elsewhere.
            mApertureButton.setClickListener(view -> {
                // Toggle between the two aperture values (0: F1.5, 1: F2.4)
                final int newAperture;
                if (mCameraContext.getCameraSettings().getAperture() == 0) {
                    newAperture = 1;
                } else {
                    newAperture = 0;
                }
                // The listener is told first, then the icon and subtitle are updated and the idle
                // timer restarted; returning true consumes the click.
                mDralaTiaValueChangeListener.onApertureValueChanged(newAperture);
                setApertureButtonResource(newAperture);
                restartSliderMenuTimer();
                SamsungAnalyticsLogUtil.sendSALog("1323", newAperture);
                return true;
            });

            this.addView(mApertureButton);
            // Starts the button in the current setting's state rather than the drawable given to
            // the constructor.
            setApertureButtonResource(mCameraContext.getCameraSettings().getAperture());
        }
    }

    /**
     * Builds the auto button once, at the right edge above the label row. The shutter speed button
     * uses fixed corner positions for orientations 1 and 3 to match the aperture button; the
     * others rotate about their centre with animation.
     */
    private void makeAutoButton() {
        if (mAutoButton == null) {
            // Right-aligned: screen width minus the side margin and the button width.
            final float posX = SCREEN_WIDTH - AUTO_LABEL_SIDE_MARGIN - AUTO_LABEL_WIDTH;
            final float posY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - LABEL_TEXT_HEIGHT - AUTO_LABEL_BOTTOM_MARGIN - AUTO_LABEL_HEIGHT;
            final float landPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - AUTO_LABEL_LANDSCAPE_SIDE_MARGIN - AUTO_LABEL_HEIGHT;
            mAutoButton = new GLButton(mCameraContext.getGLContext(), posX, posY, AUTO_LABEL_HEIGHT, AUTO_LABEL_HEIGHT,
                    R.drawable.camera_pro_mode_ic_manual, R.drawable.camera_pro_mode_ic_auto_selected, 0, 0);

            mAutoButton.setTitle(GLContext.getString(R.string.AUTO));
            if (mSliderId == SLIDER_ID_SHUTTER_SPEED) {
                mAutoButton.setRotatable(true);
                mAutoButton.setLeftTop(1, posX, AUTO_LABEL_HEIGHT + landPosY);
                mAutoButton.setLeftTop(3, AUTO_LABEL_HEIGHT + posX, landPosY);
            } else {
                mAutoButton.setRotatable(true);
                mAutoButton.setCenterPivot(true);
                mAutoButton.setRotateAnimation(true);
            }
            mAutoButton.setTouchListener(mAutoLabelTouchListener);
            mAutoButton.setKeyListener(mAutoLabelTouchListener);
            // Selection drives the tint, so any code that selects or deselects auto also recolours
            // it.
            mAutoButton.setButtonSelectListener((button, isSelected) -> {
                if (isSelected) {
                    mAutoButton.setTint(LABEL_SELECTED_COLOR);
                } else {
                    mAutoButton.resetTint();
                }

            });

            this.addView(mAutoButton);
        }
    }

    /**
     * The slider row's top is measured up from the bottom of this group; label rows are placed
     * relative to the same posY. Each case builds labels, then the slider, wires the slider's
     * offset updates to the labels and adds both; the value text group is built last for every id.
     */
    private void makeDralaTia() {
        final float posY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT;

        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                int[] stepArray = mCameraContext.getContext().getResources().getIntArray(R.array.exposure_label_step_array);
                String[] textArray = mCameraContext.getContext().getResources().getStringArray(R.array.exposure_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, posY, SCREEN_WIDTH,
                        LABEL_TEXT_HEIGHT, stepArray, textArray, true);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, posY,
                        SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_EXPOSURE_VALUE_STEP[0], NUM_OF_EXPOSURE_VALUE_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                // Exposure starts with its gauge zero and current step at the exposure offset
                // instead of step 0, unlike the other tick sliders.
                mSlider.setGaugeZeroStep(EXPOSURE_VALUE_OFFSET);
                mSlider.setCurrentStep(EXPOSURE_VALUE_OFFSET);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                this.addView(mSlider);
                this.addView(mLabelGroup);
                break;

            case SLIDER_ID_RECORD_SHUTTER_SPEED:
                int[] stepRecordingArray = mCameraContext.getContext().getResources().getIntArray(R.array.recording_shutter_speed_label_step_array);
                String[] stringRecordingArray = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, posY, SCREEN_WIDTH,
                        LABEL_TEXT_HEIGHT, stepRecordingArray, stringRecordingArray, false);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, posY,
                        SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_RECORDING_SHUTTER_SPEED_STEP[0], NUM_OF_RECORDING_SHUTTER_SPEED_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                this.addView(mSlider);
                this.addView(mLabelGroup);
                break;

            case SLIDER_ID_SHUTTER_SPEED:
                int[] stepArray2 = mCameraContext.getContext().getResources().getIntArray(R.array.shutter_speed_label_step_array);
                String[] textArray2 = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, posY, SCREEN_WIDTH,
                        LABEL_TEXT_HEIGHT, stepArray2, textArray2, false);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, posY,
                        SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_SHUTTER_SPEEd_STEP[0], NUM_OF_SHUTTER_SPEEd_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                this.addView(mSlider);
                this.addView(mLabelGroup);
                // Only shutter speed gets both the auto and aperture buttons; ISO, white balance
                // and manual focus get only auto, and exposure and recording shutter speed get
                // neither.
                makeAutoButton();
                makeApertureButton();
                break;

            case SLIDER_ID_ISO:
                int[] stepArray3 = mCameraContext.getContext().getResources().getIntArray(R.array.iso_label_step_array);
                String[] textArray3 = mCameraContext.getContext().getResources().getStringArray(R.array.iso_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, posY, SCREEN_WIDTH,
                        LABEL_TEXT_HEIGHT, stepArray3, textArray3, true);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, posY,
                        SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_ISO_STEP[0], NUM_OF_ISO_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                this.addView(mSlider);
                this.addView(mLabelGroup);
                makeAutoButton();
                break;

            case SLIDER_ID_WB:
                // White balance uses a plain GLSlider with a color bar and
                // KELVIN_LEVEL_NUM_OF_STEP steps, and no label row, so mLabelGroup stays null for
                // this id and every label call is guarded.
                mSlider = new GLSlider(mCameraContext.getGLContext(), KELVIN_SLIDER_LEFT_MARGIN, posY, KELVIN_SLIDER_WIDTH, KELVIN_SLIDER_HEIGHT,
                        R.drawable.camera_pro_mode_wb_color_bar, KELVIN_LEVEL_NUM_OF_STEP, false);

                mSlider.setTitle(mCameraContext.getContext().getString(R.string.WB_KELVIN) + mCameraContext.getContext().getString(R.string.SEEK_CONTROL));
                mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_WIDTH);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                mSlider.setClickable(true);

                this.addView(mSlider);
                makeAutoButton();
                break;

            case SLIDER_ID_MANUAL_FOCUS:
                int[] stepArray5 = mCameraContext.getContext().getResources().getIntArray(R.array.focus_label_step_array);
                // Manual focus labels are images, so the row sits a full image height above the
                // slider instead of using the text label height.
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, posY - LABEL_IMAGE_HEIGHT, SCREEN_WIDTH,
                        LABEL_IMAGE_HEIGHT, stepArray5, CommandId.MANUAL_FOCUS_MENU);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, posY,
                        SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_FOCUS_STEP[0], NUM_OF_FOCUS_STEP[1], false);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                this.addView(mSlider);
                this.addView(mLabelGroup);

                makeAutoButton();
                break;
        }

        // Built after the slider so every id, including white balance, has value text.
        makeValueTextGroup();
    }

    /**
     * The value text group is centred horizontally and placed above the label row; its children
     * are the text and the white balance icon, which shares the text's box.
     */
    private void makeValueTextGroup() {
        // Measured up from the bottom: slider margin, slider, label row and the text's bottom
        // margin give the text's bottom edge.
        final float textPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - LABEL_TEXT_HEIGHT - VALUE_TEXT_BOTTOM_MARGIN;
        mValueTextGroup = new GLViewGroup(mCameraContext.getGLContext(), (SCREEN_WIDTH - VALUE_TEXT_WIDTH) / 2,
                textPosY - VALUE_TEXT_HEIGHT, VALUE_TEXT_WIDTH, VALUE_TEXT_HEIGHT);

        mValueTextGroup.setRotatable(true);
        mValueTextGroup.setOrientationChangeListener(this);

        // The shutter sliders place the text for orientations 1 and 3 at the
        // AUTO_LABEL_LANDSCAPE_SIDE_MARGIN offset above the slider instead of above the label row;
        // width and height are swapped in these positions.
        if (mSliderId == SLIDER_ID_SHUTTER_SPEED || mSliderId == SLIDER_ID_RECORD_SHUTTER_SPEED) {
            final float landTextPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT - AUTO_LABEL_LANDSCAPE_SIDE_MARGIN;
            mValueTextGroup.setLeftTop(1, (SCREEN_WIDTH - VALUE_TEXT_HEIGHT) / 2, landTextPosY);
            mValueTextGroup.setLeftTop(3, (SCREEN_WIDTH + VALUE_TEXT_HEIGHT) / 2, landTextPosY - VALUE_TEXT_WIDTH);
        } else {
            mValueTextGroup.setLeftTop(1, (SCREEN_WIDTH - VALUE_TEXT_HEIGHT) / 2, textPosY);
            mValueTextGroup.setLeftTop(3, (SCREEN_WIDTH + VALUE_TEXT_HEIGHT) / 2, textPosY - VALUE_TEXT_WIDTH);
        }

        // Starts with empty text; the first value change fills it.
        mValueText = new GLText(mCameraContext.getGLContext(), 0, 0, VALUE_TEXT_WIDTH, VALUE_TEXT_HEIGHT, "",
                VALUE_TEXT_FONT_SIZE, INDICATOR_TEXT_COLOR, false);
        mValueText.setTextFont(Util.getRobotoCondensedLightFont());
        mValueText.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);

        // Created hidden and only made visible by changeWbIconImage for a preset Kelvin value, so
        // other slider ids never show it.
        mWbIconImage = new GLImage(mCameraContext.getGLContext(), 0, 0, WB_INDICATOR_SIZE, WB_INDICATOR_SIZE,
                true, R.drawable.camera_pro_mode_wb_ic_daylight_normal);
        mWbIconImage.setVisibility(4);

        mValueTextGroup.addView(mValueText);
        mValueTextGroup.addView(mWbIconImage);
        this.addView(mValueTextGroup);
    }

    /**
     * Sets the text alignment for orientations 1 and 3 and a shared default for every other value.
     * For white balance it also places the icon and, in orientation 1, shifts the text right by
     * the icon width plus margin so the icon at x 0 does not overlap it.
     */
    private void refreshValueTextGroupLayout(int orientation) {
        switch (orientation) {
            case 1:
                mValueText.setAlign(1, 2);
                break;
            case 3:
                mValueText.setAlign(3, 2);
                break;
            default:
                mValueText.setAlign(2, 2);
                break;
        }

        if (mSliderId == SLIDER_ID_WB) {
            refreshWbIconPosition(orientation);

            if (orientation == 1) {
                final float iconSideMargin = GLContext.getDimension(R.dimen.dralatia_icon_side_margin);
                mValueText.translateAbsolute(mWbIconImage.getWidth() + iconSideMargin, 0f);
            } else {
                mValueText.resetTranslate();
            }
        }
    }

    /**
     * Positions the icon next to the text using the measured text width at the current font scale.
     * It is vertically centred in the text box; the horizontal place depends on orientation.
     */
    private void refreshWbIconPosition(int orientation) {
        final float iconSideMargin = GLContext.getDimension(R.dimen.dralatia_icon_side_margin);
        // Applies the font scale to the base size so the measured width matches what is drawn.
        final float textSize = VALUE_TEXT_FONT_SIZE * mCameraContext.getFontScale();
        final float valueTextWidth = Util.getStringWidth(mValueText.getText(), textSize, Util.getRobotoCondensedLightFont());

        float posX = 0;
        float posY = (VALUE_TEXT_HEIGHT - mWbIconImage.getHeight()) / 2f;
        switch (orientation) {
            // Puts the icon just left of centred text. For example, a 200 wide box, text 80 wide,
            // margin 8 and a 24 icon give (200 - 80) / 2 - 8 - 24 = 28.
            case 0:
                posX = (VALUE_TEXT_WIDTH - valueTextWidth) / 2 - iconSideMargin - mWbIconImage.getWidth();
                break;
            case 1:
                posX = 0;
                break;
            case 3:
                // Puts the icon just left of text that is flush right in the box. Orientations
                // other than 0, 1 and 3 leave posX at 0.
                posX = VALUE_TEXT_WIDTH - valueTextWidth - iconSideMargin - mWbIconImage.getWidth();
                break;
        }

        mWbIconImage.translateAbsolute(posX, posY);
    }

    /**
     * Value 0 selects the F1.5 icon and subtitle; any other value selects F2.4.
     */
    private void setApertureButtonResource(final int aperture) {
        if (aperture == 0) {
            mApertureButton.setButtonResources(R.drawable.camera_pro_mode_ic_f15, 0, 0, 0);
            mApertureButton.setSubTitle("F1.5");
        } else {
            mApertureButton.setButtonResources(R.drawable.camera_pro_mode_ic_f24, 0, 0, 0);
            mApertureButton.setSubTitle("F2.4");
        }
    }

    /**
     * Central path for a new slider step from a drag, a label or an external update. It converts
     * the step to a setting value, notifies the listener for this id, leaves auto if it was
     * selected, shows the marker, selects the matching label, updates and shows the text, speaks
     * it when TTS is on and restarts the idle timer.
     */
    private void setChangedStep(int step) {
        // From here step holds the setting value, not the slider index; the label refresh below
        // subtracts the offset again.
        step += getOffset();

        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                mDralaTiaValueChangeListener.onExposureValueChanged(step);
                break;
            case SLIDER_ID_SHUTTER_SPEED:
            case SLIDER_ID_RECORD_SHUTTER_SPEED:
                mDralaTiaValueChangeListener.onShutterSpeedValueChanged(step);
                break;
            case SLIDER_ID_ISO:
                mDralaTiaValueChangeListener.onIsoValueChanged(step);
                break;
            case SLIDER_ID_WB:
                mDralaTiaValueChangeListener.onKelvinValueChanged(step);
                break;
            case SLIDER_ID_MANUAL_FOCUS:
                mDralaTiaValueChangeListener.onManualFocusValueChanged(step);
                break;
        }

        // Moving off auto deselects the button and logs the auto-off event for this id; no log is
        // sent when auto was already off.
        if (mAutoButton != null && mAutoButton.isSelected()) {
            mAutoButton.setSelected(false);
            switch (mSliderId) {
                case SLIDER_ID_ISO:
                    SamsungAnalyticsLogUtil.sendSALog("1321", Integer.parseInt("0"));
                    break;
                case SLIDER_ID_SHUTTER_SPEED:
                    SamsungAnalyticsLogUtil.sendSALog("1324", Integer.parseInt("0"));
                    break;
                case SLIDER_ID_WB:
                    SamsungAnalyticsLogUtil.sendSALog("1333", Integer.parseInt("0"));
                    break;
                case SLIDER_ID_MANUAL_FOCUS:
                    mDralaTiaLoggingListener.onManualFocusAutoLoggingEvent("0");
                    break;
            }
        }

        if (mSlider.getMarkerVisible() == 4) {
            mSlider.setMarkerVisible(0);
        }

        // Labels are tagged with slider steps, so the setting value is turned back into a step to
        // find the one to select.
        if (mLabelGroup != null) {
            mLabelGroup.refresh(step - getOffset());
        }

        setValueText(step);
        showValueText();

        // Reads the text just set, so the spoken string is the slider title followed by the new
        // displayed value.
        if (isTtsEnabled()) {
            speakTtsString(mSlider.getTitle() + " " + mValueText.getText());
        }
        restartSliderMenuTimer();
    }

    /**
     * Formats a setting value, not a slider step, for the floating text.
     */
    private void setValueText(final int value) {
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // Tenths with an explicit plus sign for positive values: 5 shows "+0.5", -10 shows
                // "-1.0" and 0 shows "0.0".
                mValueText.setText(String.format(value > 0 ? "+%.1f" : "%.1f", (value / 10.0f)));
                break;
            case SLIDER_ID_RECORD_SHUTTER_SPEED:
                // Values below zero or at or beyond the step count show the auto text; anything
                // else indexes the shutter time strings after removing the offset.
                if (value < 0 || value >= RECORD_SHUTTER_SPEED_NUM_OF_STEP) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
                } else {
                    String[] shutterString = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                    mValueText.setText(shutterString[value - getOffset()]);
                }
                break;
            case SLIDER_ID_SHUTTER_SPEED:
                if (value == 0) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
                } else {
                    String[] shutterString = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                    mValueText.setText(shutterString[value - getOffset()]);
                }
                break;
            case SLIDER_ID_ISO:
                if (value == 0) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
                } else {
                    String[] isoString = mCameraContext.getContext().getResources().getStringArray(R.array.iso_value);
                    mValueText.setText(isoString[value - getOffset()]);
                }
                break;
            case SLIDER_ID_WB:
                // Each Kelvin step is worth 100 K, so value 55 shows "5500K" and matches the
                // daylight icon.
                int kelvinValue = value * 100;
                mValueText.setText(String.valueOf(kelvinValue) + "K");
                changeWbIconImage(kelvinValue);
                break;
            // Any negative focus value reads as autofocus and every other value as manual focus;
            // the number itself is not shown.
            case SLIDER_ID_MANUAL_FOCUS: {
                if (value < 0) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
                } else {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.F_MANUALFOCUS));
                }
            }
            break;
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued, so fast slider movement speaks only the most recent
     * value.
     */
    private void speakTtsString(final String text) {
        mCameraContext.getGLContext().getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    private void startManualFocusAssist() {
        mDralaTiaManualFocusAssistListener.onManualFocusAssistStarted();
    }

    /**
     * Posts the long-press message; if the finger lifts first, the pressed flag is cleared and the
     * message does nothing.
     */
    private void startManualFocusAssistPressTimer() {
        if (mDralaTiaHandler != null) {
            mDralaTiaHandler.sendEmptyMessageDelayed(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG, MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION);
        }
    }

    /**
     * Tells the listener assist stopped even when a short tap never started it, and cancels any
     * long press still pending.
     */
    private void stopManualFocusAssist() {
        mDralaTiaManualFocusAssistListener.onManualFocusAssistStopped();
        stopManualFocusAssistPressTimer();
    }

    private void stopManualFocusAssistPressTimer() {
        if (mDralaTiaHandler != null) {
            mDralaTiaHandler.removeMessages(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG);
        }
    }

    /**
     * Handles the auto button for touch and the Enter key. Touches other than up and cancel pause
     * the idle timer so the strip stays while the finger is down.
     */
    private class AutoLabelTouchListener implements TouchListener, KeyListener {
        @Override
        public boolean onKeyDown(GLView v, KeyEvent event) {
            boolean keyDown = false;

            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(v);
                keyDown = true;
            }

            return keyDown;
        }

        @Override
        public boolean onKeyUp(GLView v, KeyEvent event) {
            return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        }

        /**
         * On release, an already-selected auto button only restarts the timer and notifies the
         * click listener; otherwise auto is applied and a logging event sent. Always returns true,
         * so the touch is consumed.
         */
        @Override
        public boolean onTouch(final GLView view, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mAutoButton.isSelected()) {
                    restartSliderMenuTimer();
                    if (mDralaTiaAutoButtonClickListener != null) {
                        mDralaTiaAutoButtonClickListener.onAutoButtonClicked(DralaTia.this);
                    }
                } else {
                    handleTouchEvent(view);
                    mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }

            return true;
        }

        /**
         * Applies auto for the current id by sending that id's auto value to the listener and
         * logging, then marks auto selected, hides the marker, clears the step and label
         * selection, hides the value text and restarts the timer.
         */
        private void handleTouchEvent(GLView v) {
            switch (mSliderId) {
                case SLIDER_ID_EXPOSURE_VALUE:
                    break;
                case SLIDER_ID_SHUTTER_SPEED:
                    mDralaTiaValueChangeListener.onShutterSpeedValueChanged(0);
                    SamsungAnalyticsLogUtil.sendSALog("1324", Integer.parseInt("1"));
                    break;
                case SLIDER_ID_ISO:
                    // A dimmed ISO auto button ignores the tap and returns before anything is
                    // selected or the timer restarted.
                    if (!mAutoButton.isDim()) {
                        mDralaTiaValueChangeListener.onIsoValueChanged(0);
                        SamsungAnalyticsLogUtil.sendSALog("1321", Integer.parseInt("1"));
                    } else {
                        return;
                    }
                    break;
                case SLIDER_ID_WB:
                    mDralaTiaValueChangeListener.onWhiteBalanceValueChanged(0);
                    SamsungAnalyticsLogUtil.sendSALog("1333", Integer.parseInt("1"));
                    break;
                case SLIDER_ID_MANUAL_FOCUS:
                    // Manual focus reports -1 for auto, the same value updateSliderValue treats as
                    // auto; white balance instead reports 0 through onWhiteBalanceValueChanged.
                    mDralaTiaValueChangeListener.onManualFocusValueChanged(-1);
                    mDralaTiaLoggingListener.onManualFocusAutoLoggingEvent("1");
                    break;
            }

            // The slider is set to step -1 with its marker hidden, matching what updateSliderValue
            // does for an auto value.
            mAutoButton.setSelected(true);
            mSlider.setMarkerVisible(4);
            mSlider.setCurrentStep(-1);

            if (mLabelGroup != null) {
                mLabelGroup.resetSelectedLabel();
            }

            hideValueText();
            restartSliderMenuTimer();
        }
    }

    /**
     * A row of tappable labels aligned with the slider's ticks, tagged with the step each stands
     * for. It follows the tick slider's layout updates and keeps at most one label selected.
     */
    private class LabelGroup extends GLViewGroup implements TickSlider.TickSliderLayoutUpdateListener {

        private ArrayList<GLView> mList = new ArrayList<>();
        private GLButton mSelectedLabel;

        public LabelGroup(GLContext context, float x, float y, float width, float height, int[] stepArray,
                          CommandId commandId) {
            super(context, x, y, width, height);
            // Spreads the labels evenly from the first tick to the last, so the step array needs
            // at least two entries.
            float offset = (SLIDER_WIDTH - TICK_BAR_WIDTH) / (stepArray.length - 1);

            ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(commandId);
            // The sub-command list is read from index 1, so it must hold one more entry than
            // stepArray; entry i + 1 supplies label i's image and title.
            for (int i = 0; i < stepArray.length; i++) {
                final int resource = ResourceIdMap.get(commandIdList.get(i + 1)).getNormalImageId();
                final int title = ResourceIdMap.get(commandIdList.get(i + 1)).getTitleId();
                GLButton imageLabel = new GLButton(mCameraContext.getGLContext(), 0, 0, resource, 0, 0,
                        0);
                imageLabel.setTitle(mCameraContext.getActivity().getString(title));
                imageLabel.setPressedTint(LABEL_SELECTED_COLOR);
                imageLabel.setTag(stepArray[i]);
                imageLabel.setRotatable(true);
                imageLabel.setCenterPivot(true);
                imageLabel.setRotateAnimation(true);
                imageLabel.setClickable(true);
                imageLabel.setFocusable(true);
                imageLabel.setNextFocusRightView(mSlider);
                imageLabel.setTouchListener(mLabelTouchListener);
                imageLabel.setKeyListener(mLabelTouchListener);
                imageLabel.setButtonSelectListener((button, isSelected) -> {

                    if (isSelected) {
                        imageLabel.setTint(LABEL_SELECTED_COLOR);
                    } else {
                        imageLabel.resetTint();
                    }

                });

                // LABEL_IMAGE_SIDE_MARGIN centres the image on the first tick; each further label
                // moves one tick spacing.
                final float posX = LABEL_IMAGE_SIDE_MARGIN + i * offset;
                imageLabel.moveBaseLayout(posX, 0);
                mList.add(imageLabel);
                this.addView(imageLabel);
            }
        }

        /**
         * Text label row. Every stepArray entry is both the label's tag and an index into
         * textArray, so each must be a valid index there.
         */
        public LabelGroup(GLContext context, float x, float y, float width, float height, int[] stepArray,
                          String[] textArray, boolean isCenterPivot) {
            super(context, x, y, width, height);

            // All labels share the widest text's width so they have equal boxes.
            float textWidth = getMaxTextWidth(textArray, LABEL_TEXT_SIZE);
            float textHeight = LABEL_TEXT_HEIGHT;
            float offset = (SLIDER_WIDTH - TICK_BAR_WIDTH) / (stepArray.length - 1);

            // The group is moved up by its own height so labels sit above the slider row. Without
            // the centre pivot, the height becomes the text width, leaving room for labels laid
            // out with width and height swapped in orientations 1 and 3.
            moveBaseLayout(0, isCenterPivot ? -height : -textWidth);
            setHeight(isCenterPivot ? height : textWidth);

            for (int i = 0; i < stepArray.length; i++) {
                GLButton textLabel = new GLButton(mCameraContext.getGLContext(), 0, 0, textWidth, textHeight, 0, 0, 0, 0);
                textLabel.setTag(stepArray[i]);
                // Shows the text at the step's own index, so labels may skip entries of textArray.
                textLabel.setText(textArray[stepArray[i]], LABEL_TEXT_SIZE, LABEL_TEXT_COLOR, false);
                textLabel.setTextFont(Util.getRobotoCondensedFont());
                textLabel.setTextAlign(2, 2);
                textLabel.setPressedTint(LABEL_SELECTED_COLOR);
                textLabel.setRotatable(true);
                textLabel.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
                textLabel.setClickable(true);
                textLabel.setFocusable(true);
                textLabel.setNextFocusRightView(mSlider);
                textLabel.setTouchListener(mLabelTouchListener);
                textLabel.setKeyListener(mLabelTouchListener);
                textLabel.setButtonSelectListener((button, isSelected) -> {

                    if (isSelected) {
                        textLabel.setTint(LABEL_SELECTED_COLOR);
                    } else {
                        textLabel.resetTint();
                    }

                });

                // Centres each label over its tick. For example, margin 40, tick width 4, spacing
                // 100, text width 60 and i = 2 give 40 - 30 + 2 + 200 = 212.
                float posX = SLIDER_SIDE_MARGIN - textWidth / 2.0f + TICK_BAR_WIDTH / 2.0f + i * offset;
                float posY = getHeight() - textHeight;

                // Centre-pivot labels rotate in place; the others get fixed corner positions for
                // orientation 0, 1 and 3 instead.
                if (isCenterPivot) {
                    textLabel.setCenterPivot(true);
                    textLabel.setRotateAnimation(true);
                    textLabel.moveBaseLayout(posX, 0);
                } else {
                    textLabel.setCenterPivot(false);
                    textLabel.setRotateAnimation(false);
                    textLabel.setLeftTop(0, posX, posY);
                    textLabel.setLeftTop(1, SLIDER_SIDE_MARGIN - textHeight / 2.0f + i * offset, textWidth);
                    textLabel.setLeftTop(3, SLIDER_SIDE_MARGIN + textHeight / 2.0f + i * offset, 0);
                }

                mList.add(textLabel);
                this.addView(textLabel);
            }
        }

        /**
         * Finds the first label whose tag equals the given step, or null if none does.
         */
        @Override
        public GLView getView(int index) {
            for (GLView view : mList) {
                if (view.getTag() == index) {
                    return view;
                }
            }
            return null;
        }

        /**
         * Puts every label back at its base position when the tick slider resets its layout.
         */
        @Override
        public void onTickSliderLayoutReset() {
            for (GLView view : mList) {
                view.translateAbsolute(0f, 0f, false);
            }
        }

        @Override
        public void onTickSliderLayoutUpdated() {
            updateLayout();
        }

        /**
         * Moves only the label tagged with this step, so it follows its tick while the slider
         * changes layout.
         */
        @Override
        public void onTickSliderLayoutUpdating(int tag, float translateX) {
            for (GLView view : mList) {
                if (view.getTag() == tag) {
                    view.translateAbsolute(translateX, 0f, false);
                }
            }
        }

        /**
         * Deselects the previous label before selecting the one for this step; a step with no
         * label leaves nothing selected.
         */
        void refresh(final int index) {
            resetSelectedLabel();
            mSelectedLabel = (GLButton) getView(index);
            if (mSelectedLabel != null) {
                mSelectedLabel.setSelected(true);
            }
        }

        /**
         * The reference is kept, so a later refresh deselects the same label again with no harm.
         */
        void resetSelectedLabel() {
            if (mSelectedLabel != null) {
                mSelectedLabel.setSelected(false);
            }
        }

        /**
         * Returns 0 for an empty array.
         */
        private float getMaxTextWidth(String[] textArray, int size) {
            float maxTextWidth = 0.f;

            for (String text : textArray) {
                maxTextWidth = Math.max(maxTextWidth, Util.getStringWidth(text, size));
            }
            return maxTextWidth;
        }
    }

    /**
     * Handles a step label for touch and the Enter key; a release or Enter jumps the slider to
     * that label's step.
     */
    private class LabelTouchListener implements TouchListener, KeyListener {
        @Override
        public boolean onKeyDown(GLView v, KeyEvent event) {
            boolean keyDown = false;

            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(v);
                keyDown = true;
            }

            return keyDown;
        }

        @Override
        public boolean onKeyUp(GLView v, KeyEvent event) {
            return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        }

        /**
         * Non-release actions pause the idle timer while the finger is down; cancel restarts it.
         * Always consumes the touch.
         */
        @Override
        public boolean onTouch(final GLView view, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(view);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }

            return true;
        }

        /**
         * Moves the slider to the label's step and runs it through setChangedStep, which reports
         * the value, updates the text and deselects auto.
         */
        private void handleTouchEvent(GLView view) {
            mSlider.setCurrentStep(((int) view.getTag()));
            setChangedStep(((int) view.getTag()));

            // A logging event is sent when auto is not selected at this point.
            if (mAutoButton != null && mAutoButton.isSelected()) {
                mAutoButton.setSelected(false);
            } else {
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            }

            mSlider.setMarkerVisible(0);
            if (mLabelGroup != null) {
                mLabelGroup.refresh(((int) view.getTag()));
            }

            restartSliderMenuTimer();
        }
    }

    /**
     * Timer messages for hiding and for the manual focus long press run on the main looper.
     */
    private static class DralaTiaHandler extends Handler {
        private final WeakReference<DralaTia> mDralaTia;

        public DralaTiaHandler(final DralaTia dralaTia) {
            // Bound to the main looper so the view is touched from the main thread whichever
            // thread builds the strip.
            super(Looper.getMainLooper());
            mDralaTia = new WeakReference<>(dralaTia);
        }

        /**
         * After this, get() returns null, so every message still queued is ignored.
         */
        public void clear() {
            mDralaTia.clear();
        }

        @Override
        public void handleMessage(final Message msg) {
            final DralaTia dralaTia = mDralaTia.get();
            if (dralaTia != null) {
                switch (msg.what) {
                    case MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG:
                        // The long press only starts assist if the finger is still down, then
                        // removes any duplicate long-press message.
                        if (dralaTia.mIsManualFocusAssistPressed) {
                            dralaTia.startManualFocusAssist();
                            dralaTia.stopManualFocusAssistPressTimer();
                        }
                        break;
                    // The idle timeout cancels itself and hides the whole strip.
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        dralaTia.stopSliderMenuTimer();
                        dralaTia.hideSlider();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Forwards every slider step change to setChangedStep, which does all reporting and
     * refreshing.
     */
    private class SliderChangeListener implements GLSlider.SliderChangeListener {
        @Override
        public void onStepChanged(final int currentStep) {
            setChangedStep(currentStep);
        }
    }

    /**
     * Returns false so the slider still handles each touch itself; this listener only manages
     * timers, manual focus assist and logging.
     */
    private class SliderTouchListener implements TouchListener {
        @Override
        public boolean onTouch(final GLView view, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing the manual focus slider pauses the idle timer and arms the 200 ms
                    // long-press timer for assist.
                    if (mSliderId == SLIDER_ID_MANUAL_FOCUS) {
                        stopSliderMenuTimer();
                        startManualFocusAssistPressTimer();
                        mIsManualFocusAssistPressed = true;
                    }
                    break;
                // On release or cancel, assist ends for manual focus, the idle timer restarts, and
                // a logging event is sent only when an auto button exists and is not selected.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSliderId == SLIDER_ID_MANUAL_FOCUS) {
                        stopManualFocusAssist();
                        mIsManualFocusAssistPressed = false;
                    }
                    restartSliderMenuTimer();
                    if (mAutoButton != null && !mAutoButton.isSelected()) {
                        mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
                    }
                    break;
                default:
                    stopSliderMenuTimer();
                    break;
            }
            return false;
        }
    }

    /**
     * Told when an already-selected auto button is tapped again.
     */
    public interface DralaTiaAutoButtonClickListener {
        void onAutoButtonClicked(DralaTia object);
    }

    /**
     * Called from hideSlider every time the strip hides, whether by timeout or directly.
     */
    public interface DralaTiaHideListener {
        void onHideDralaTia(DralaTia object);
    }

    /**
     * Receives logging events that need data from the caller; touch handlers call
     * onDralaTiaLoggingEvent with the slider id.
     */
    public interface DralaTiaLoggingListener {
        void onKelvinSliderLoggingEvent();

        void onManualFocusAutoLoggingEvent(String event);

        void onDralaTiaLoggingEvent(int sliderId);
    }

    /**
     * Paired calls around a manual focus long press; stopped can arrive without a prior started.
     */
    public interface DralaTiaManualFocusAssistListener {
        void onManualFocusAssistStarted();

        void onManualFocusAssistStopped();
    }

    /**
     * Receives setting values with the step offset already added; auto arrives as 0 for ISO,
     * shutter speed and white balance and as -1 for manual focus.
     */
    public interface DralaTiaValueChangeListener {
        void onApertureValueChanged(int apertureValue);

        void onExposureValueChanged(int exposureValue);

        void onIsoValueChanged(int isoValue);

        void onKelvinValueChanged(int kelvinValueP);

        void onManualFocusValueChanged(int focusValue);

        void onShutterSpeedValueChanged(int shutterSpeedValue);

        void onWhiteBalanceValueChanged(int whiteBalanceValue);
    }
}
