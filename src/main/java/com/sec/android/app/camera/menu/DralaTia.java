/*
 * Builds one pro-mode camera control panel as a GL view group, choosing its layout from the slider
 * id given to the constructor. Exposure, shutter speed, ISO, manual focus and recording shutter
 * speed each get a tick slider with step labels, plus auto and aperture buttons on some of them.
 * White balance instead gets a column of indicator buttons and a Kelvin color slider. User input
 * becomes a setting value (step plus a per-slider offset) sent to DralaTiaValueSelectListener,
 * while updateSliderValue pushes an outside value back into the widgets. A weak-reference Handler
 * runs a 6000 ms auto-hide, restarted on each interaction and paused during touches, and a 200 ms
 * long-press that starts manual focus assist.
 */
package com.sec.android.app.camera.menu;

import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.TickSlider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Registers itself as the orientation listener of its value texts, so each rotation realigns their
 * text before the group's own rotation handling runs.
 */
public class DralaTia extends GLViewGroup implements GLView.OrientationChangeListener {
    protected static final String TAG = "DralaTia";
    public static final int SLIDER_ID_EXPOSURE_VALUE = 0;
    public static final int SLIDER_ID_SHUTTER_SPEED = 1;
    public static final int SLIDER_ID_ISO = 2;
    public static final int SLIDER_ID_WB = 3;
    public static final int SLIDER_ID_MANUAL_FOCUS = 4;
    public static final int SLIDER_ID_RECORD_SHUTTER_SPEED = 5;
    /**
     * Message codes for DralaTiaHandler: one triggers the inactivity hide, the other fires after a
     * hold of MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION ms on the manual focus slider.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG = 1;
    private static final int MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION = 200;
    private static final int ANIMATION_DURATION_150 = 150;
    /**
     * Every vertical layout value below is derived from this height so that sliders, labels and
     * value texts are centered on the screen.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float PRO_SLIDE_BAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.dralatia_kelvin_slider_touch_area_width);
    private final float VALUE_TEXT_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_value_text_width);
    private final float VALUE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_value_text_height);
    private final float VALUE_TEXT_MARGIN = GLContext.getDimension(R.dimen.dralatia_slider_value_text_margin);
    private final float KELVIN_SLIDER_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_width);
    private final float KELVIN_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_height);
    /**
     * Centers the Kelvin slider vertically by splitting the remaining screen height equally above
     * and below it.
     */
    private final float KELVIN_SLIDER_TOP_MARGIN = (SCREEN_HEIGHT - KELVIN_SLIDER_HEIGHT) / 2f;
    private final float KELVIN_SLIDER_VALUE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_text_height);
    private final float KELVIN_SLIDER_RIGHT_MARGIN = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_right_margin);
    private final int VALUE_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_value_text_size);
    private final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private final int SHUTTER_SPEED_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);
    private final int RECORD_SHUTTER_SPEED_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_record_shutter_speed_num_of_step);
    private final int KELVIN_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
    /**
     * The Kelvin slider's steps map onto Kelvin values in hundreds that end at 100, so slider step
     * s stands for (KELVIN_LEVEL_START_STEP + s) * 100 K. For example, with 78 steps the start is
     * 23, so steps 0 to 77 give 2300K to 10000K.
     */
    private final int KELVIN_LEVEL_START_STEP = 100 - KELVIN_LEVEL_NUM_OF_STEP + 1;
    private final int INDICATOR_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);
    private final float SLIDER_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_top_margin);
    private final float AUTO_LABEL_TOP_MARGIN = GLContext.getDimension(R.dimen.dralatia_pro_auto_label_top_margin);
    /**
     * The white-balance column keeps AUTO_LABEL_TOP_MARGIN free above and below it.
     */
    private final float WB_LABEL_GROUP_HEIGHT = SCREEN_HEIGHT - AUTO_LABEL_TOP_MARGIN * 2;
    private final float SLIDER_WIDTH = GLContext.getDimension(R.dimen.pro_tick_slider_width);
    /**
     * The tick slider likewise leaves SLIDER_TOP_MARGIN at top and bottom.
     */
    private final float SLIDER_HEIGHT = SCREEN_HEIGHT - SLIDER_TOP_MARGIN * 2;
    private final float TICK_BAR_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_tickbar_height);
    private final float LABEL_TEXT_WIDTH = GLContext.getDimension(R.dimen.tick_slider_text_label_width);
    private final float LABEL_TEXT_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_text_label_height);
    private final float LABEL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.tick_slider_text_label_height);
    private final float LABEL_MARGIN = GLContext.getDimension(R.dimen.tick_slider_text_label_landscape_margin);
    /**
     * Offsets a label so that its vertical center lines up with the center of a tick bar drawn at
     * SLIDER_TOP_MARGIN.
     */
    private final float LABEL_TOP_MARGIN = SLIDER_TOP_MARGIN - (LABEL_TEXT_HEIGHT + TICK_BAR_HEIGHT) / 2f;
    private final float AUTO_LABEL_WIDTH = GLContext.getDimension(R.dimen.tick_slider_image_label_width);
    private final float AUTO_LABEL_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_auto_label_margin);
    /**
     * When manual aperture is supported, the auto and aperture buttons move further left by 1.5
     * times the auto margin; otherwise there is no extra gap.
     */
    private final float APERTURE_LABEL_MARGIN = Feature.SUPPORT_MANUAL_APERTURE
            ? GLContext.getDimension(R.dimen.pro_tick_slider_auto_label_margin) * 1.5f : 0;
    private final float INDICATOR_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_indicator_right_margin);
    private final int LABEL_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_indicator_size);
    private final int LABEL_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);
    private final int LABEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int LABEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int LABEL_NORMAL_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int LABEL_SELECTED_COLOR = GLContext.getColor(R.color.promode_selected_color);
    private final int LABEL_PRESSED_COLOR = GLContext.getColor(R.color.promode_pressed_color);
    /**
     * Each pair is passed, first element then second, as the two step-count arguments of the
     * TickSlider constructor in initDralaTia.
     */
    private final int[] NUM_OF_EXPOSURE_VALUE_STEP = new int[] { 5, 10 };
    private final int[] NUM_OF_SHUTTER_SPEEd_STEP = new int[] { 4, 11 };
    private final int[] NUM_OF_RECORDING_SHUTTER_SPEED_STEP = new int[] { 3, 10 };
    private final int[] NUM_OF_ISO_STEP = new int[] { 5, 3 };
    private final int[] NUM_OF_FOCUS_STEP = new int[] { 2, 92 };
    /**
     * Created at field initialization, so it exists before the constructor runs and before any
     * timer call. It holds the panel only weakly.
     */
    private DralaTiaHandler mDralaTiaHandler = new DralaTiaHandler(this);
    private TickSlider mSlider;
    private LabelGroup mLabelGroup;
    private GLText mValueText;
    private GLText mKelvinValueText;
    private GLSlider mKelvinSlider;
    /**
     * The label currently tinted as selected. It is put back to normal shading before another
     * label takes its place, and it is null when no labeled step is selected.
     */
    private GLView mSelectedLabel;
    private SliderChangeListener mSliderChangeListener = new SliderChangeListener();
    private SliderTouchListener mSliderTouchListener = new SliderTouchListener();
    private WBIndicatorTouchListener mWBIndicatorTouchListener = new WBIndicatorTouchListener();
    private LabelTouchListener mLabelTouchListener = new LabelTouchListener();
    private AutoLabelTouchListener mAutoLabelTouchListener = new AutoLabelTouchListener();
    private ApertureLabelTouchListener mApertureLabelTouchListener = new ApertureLabelTouchListener();
    private WBIndicatorGroup mWBIndicatorGroup;
    /**
     * The white-balance indicator that currently carries the selected tint; it is reset before a
     * new one is chosen.
     */
    private GLView mWBSelectedIndicator;
    protected DralaTiaHideListener mDralaTiaHideListener;
    protected DralaTiaValueSelectListener mDralaTiaValueSelectListener;
    protected DralaTiaManualFocusAssistListener mDralaTiaManualFocusAssistListener;
    protected DralaTiaLoggingListener mDralaTiaLoggingListener;
    /**
     * Chooses the branch in every switch of this class and is fixed by the constructor.
     */
    private int mSliderId = -1;
    private GLButton mAutoButton;
    private GLButton mApertureButton;
    /**
     * Set on ACTION_DOWN on the manual focus slider and cleared on release, cancel or hide. The
     * long-press message starts focus assist only while this is still true.
     */
    private boolean mIsManualFocusAssistPressed = false;
    /**
     * Only stored here; nothing in this class reads it.
     */
    private int mLastShutterSpeed = 0;
    /**
     * Last aperture pushed in from outside; the values 1 and 2 each select a different aperture
     * button icon.
     */
    private int mLastAperture = 1;
    private Animation mShowSliderAnimation;
    private Animation mHideSliderAnimation;
    private Animation mShowValueTextAnimation;
    private Animation mHideValueTextAnimation;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * Values passed to these callbacks are setting values, not raw slider steps. Slider and label
     * paths pass step plus getOffset(), and the Kelvin path passes KELVIN_LEVEL_START_STEP plus
     * step. Auto buttons pass 0 for shutter speed and ISO and -1 for manual focus.
     */
    public interface DralaTiaValueSelectListener {
        public void onExposureValueMenuSelect(int step);

        public void onShutterSpeedValueMenuSelect(int step);

        public void onISOValueMenuSelect(int step);

        public void onWBValueMenuSelect(int step);

        public void onKelvinValueMenuSelect(int step);

        public void onManualFocusValueMenuSelect(int step);

        public void onApertureValueSelect(int aperature);
    }

    /**
     * Called at the end of every hideSlider, including the automatic hide from the timeout
     * message.
     */
    public interface DralaTiaHideListener {
        public void onHideDralaTia(DralaTia slider);
    }

    /**
     * Started only after a 200 ms hold on the manual focus slider, and stopped on release, cancel
     * or hide.
     */
    public interface DralaTiaManualFocusAssistListener {
        public void onManualFocusAssistStarted();

        public void onManualFocusAssistStopped();
    }

    /**
     * onDralaTiaLoggingEvent receives the slider id; the manual-focus-auto event receives "1" when
     * auto is chosen and "0" when a manual step replaces it.
     */
    public interface DralaTiaLoggingListener {
        public void onDralaTiaLoggingEvent(int menuId);

        public void onKelvinSliderLoggingEvent();

        public void onManualFocusAutoLoggingEvent(String status);
    }

    /**
     * The size given to the superclass must already be set here, because initDralaTia positions
     * everything from getWidth(). The animations are built before initDralaTia runs. An unknown
     * sliderId creates only the value text.
     */
    public DralaTia(CameraContext context, float x, float y, float width, float height, int sliderId) {
        super(context.getGLContext(), x, y, width, height);
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        mSliderId = sliderId;
        mShowSliderAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mHideSliderAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mShowValueTextAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineInOut33());
        mHideValueTextAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineInOut33());
        initDralaTia();
    }

    /**
     * Also clears the handler's weak reference, so any hide or long-press message still queued
     * finds no panel and does nothing.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        mDralaTiaHandler.clear();
    }

    public void setOnHideSliderListener(DralaTiaHideListener listener) {
        mDralaTiaHideListener = listener;
    }

    public void setDralaTiaValueSelectListener(DralaTiaValueSelectListener listener) {
        mDralaTiaValueSelectListener = listener;
    }

    public void setDralaTiaManualFocusAssistListener(DralaTiaManualFocusAssistListener listener) {
        mDralaTiaManualFocusAssistListener = listener;
    }

    public void setDralaTiaLoggingListener(DralaTiaLoggingListener listener) {
        mDralaTiaLoggingListener = listener;
    }

    public void resetDralaTiaPosition() {
        moveBaseLayoutAbsolute(0, 0);
    }

    public void setDralaTiaPosition(float xPos, float yPos) {
        moveBaseLayoutAbsolute(xPos, yPos);
    }

    /**
     * Order matters: the fade-out starts, any held focus assist is stopped, the view is hidden,
     * the pending auto-hide is dropped, and an expanded slider is collapsed. Only then is the hide
     * listener told. The listener is called without a null check, so it must be set before the
     * first hide.
     */
    public void hideSlider() {
        if (mHideSliderAnimation != null) {
            setAnimation(mHideSliderAnimation, true);
            startAnimation();
        }
        // Without this, a press held while the panel hides would leave focus assist running, and
        // the flag would still be true for the next long-press message.
        if (mIsManualFocusAssistPressed) {
            stopManualFocusAssist();
            mIsManualFocusAssistPressed = false;
        }
        setVisibility(View.INVISIBLE);
        stopSliderMenuTimer();
        if (null != mSlider && mSlider.isExpanded()) {
            mSlider.stopSliderExpand();
        }
        mDralaTiaHideListener.onHideDralaTia(this);
    }

    /**
     * Shows the panel and arms the auto-hide timer, then mirrors the setting value sliderValue
     * into the widgets. For white balance the matching indicator is tinted. For the other sliders,
     * either the auto state is shown or the marker is moved to the step sliderValue - getOffset().
     */
    public void updateSliderValue(int sliderValue) {
        if (mShowSliderAnimation != null) {
            setAnimation(mShowSliderAnimation);
            startAnimation();
        }
        setVisibility(View.VISIBLE);
        restartSliderMenuTimer();
        if (mSliderId == SLIDER_ID_WB) {
            // Clears every indicator's tint first, because the previously selected one is not
            // tracked reliably when the value comes from outside.
            if (mWBIndicatorGroup.getList().size() > 0) {
                for (int i = 0; i < mWBIndicatorGroup.getList().size(); i++) {
                    ((GLButton) mWBIndicatorGroup.getList().get(i)).resetTint();
                }
            }
            // Indicators are tagged with their white-balance value, so this finds the one equal to
            // sliderValue, or null if none matches.
            mWBSelectedIndicator = mWBIndicatorGroup.getView(sliderValue);
            if (null != mWBSelectedIndicator) {
                mWBSelectedIndicator.setTint(LABEL_SELECTED_COLOR);
            }
            setValueText(sliderValue);
        } else {
            // These are the auto values: -1 for manual focus and 0 for ISO and shutter speed.
            // Exposure and recording shutter speed have no auto value and always take the else
            // branch.
            if (((mSliderId == SLIDER_ID_MANUAL_FOCUS) && (sliderValue == -1))
                    || ((mSliderId == SLIDER_ID_ISO) && (sliderValue == 0))
                    || ((mSliderId == SLIDER_ID_SHUTTER_SPEED) && (sliderValue == 0))) {
                // Only the shutter speed, ISO and manual focus sliders create an auto button. In
                // the auto state the marker is hidden and step -1 is set so that no tick is
                // current.
                if (null != mAutoButton) {
                    mSlider.setMarkerVisible(View.INVISIBLE);
                    mSlider.setCurrentStep(-1);
                    mAutoButton.setTint(LABEL_SELECTED_COLOR);
                    mAutoButton.setSelected(true);
                    // The aperture button is refreshed from the current camera setting only for
                    // shutter speed with manual aperture support, in both the auto and the manual
                    // branch.
                    if (Feature.SUPPORT_MANUAL_APERTURE && (mSliderId == SLIDER_ID_SHUTTER_SPEED)
                            && (sliderValue == 0)
                            && (mApertureButton != null)) {
                        setSensorDataAperture(mCameraSettings.getAperture());
                        mApertureButton.setSelected(true);
                    }
                }
                // Returns the previous label to normal shading. Its tint is not reset here, so
                // only shading marks it as deselected.
                if (null != mSelectedLabel) {
                    mSelectedLabel.setShaderProgram(1001);
                }
                // The auto state hides the numeric value text; the else branch makes it visible
                // again.
                if (mValueText.getVisibility() == View.VISIBLE) {
                    mValueText.setVisibility(View.INVISIBLE);
                }
            } else {
                if (null != mAutoButton) {
                    mAutoButton.resetTint();
                    mAutoButton.setSelected(false);
                    if (Feature.SUPPORT_MANUAL_APERTURE && (mSliderId == SLIDER_ID_SHUTTER_SPEED)
                            && (mApertureButton != null)) {
                        setSensorDataAperture(mCameraSettings.getAperture());
                        mApertureButton.setSelected(true);
                    }
                }
                mSlider.setMarkerVisible(View.VISIBLE);
                // The setting value is converted back to a slider step. For example, if
                // ISO_VALUE_OFFSET were 1, an ISO value of 4 would select step 3 and the label
                // tagged 3.
                mSlider.setCurrentStep(sliderValue - getOffset());
                if (null != mSelectedLabel) {
                    mSelectedLabel.setShaderProgram(1001);
                }
                // Not every step has a label, so the result can be null. In that case no label is
                // tinted, and the next change skips the reset.
                mSelectedLabel = mLabelGroup.getView(sliderValue - getOffset());
                if (null != mSelectedLabel) {
                    mSelectedLabel.setTint(LABEL_SELECTED_COLOR);
                }
                if (mValueText.getVisibility() == View.INVISIBLE) {
                    mValueText.setVisibility(View.VISIBLE);
                }
                setValueText(sliderValue);
            }
        }
    }

    public void setSensorDataShutterSpeed(int shutterSpeed) {
        mLastShutterSpeed = shutterSpeed;
    }

    /**
     * Only the values 2 and 1 change the icon, each using its own resource set. Any other value is
     * stored without touching the button. The button must exist when 1 or 2 is passed.
     */
    public void setSensorDataAperture(int aperture) {
        mLastAperture = aperture;
        if (mLastAperture == 2) {
            ResourceIDMap.ResourceIDSet set = ResourceIDMap.get(5532);
            mApertureButton.setButtonResources(set.mNormal, set.mPress, set.mDim, 0);
        } else if (mLastAperture == 1) {
            ResourceIDMap.ResourceIDSet set = ResourceIDMap.get(5531);
            mApertureButton.setButtonResources(set.mNormal, set.mPress, set.mDim, 0);
        }
    }

    public void stopSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    /**
     * Removes any pending hide first, so only one timeout is ever queued. Each interaction pushes
     * the hide 6000 ms into the future.
     */
    public void restartSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mDralaTiaHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, 6000);
    }

    /**
     * Only starts the fade-out animation. The visibility flag is not changed here.
     */
    public void hideValueText() {
        if (mHideValueTextAnimation != null) {
            mValueText.setAnimation(mHideValueTextAnimation, true);
            mValueText.startAnimation();
        }
    }

    /**
     * Visibility must be set before the fade-in starts, or the animation would run on an invisible
     * view.
     */
    public void showValueText() {
        if (mShowValueTextAnimation != null) {
            mValueText.setVisibility(View.VISIBLE);
            mValueText.setAnimation(mShowValueTextAnimation);
            mValueText.startAnimation();
        }
    }

    /**
     * Dimming always drops the tint. Undimming restores the selected tint only when auto is
     * currently selected. While dimmed, an ISO auto tap is ignored by AutoLabelTouchListener.
     */
    public void setAutoDim(boolean isDim) {
        if (isDim) {
            mAutoButton.resetTint();
        } else {
            if (mAutoButton.isSelected()) {
                mAutoButton.setTint(LABEL_SELECTED_COLOR);
            }
        }
        mAutoButton.setDim(isDim);
    }

    /**
     * Valid only for the white-balance panel, where mKelvinValueText and mKelvinSlider exist. The
     * main value text is filled with the Kelvin title and current reading, but it stays hidden
     * while the Kelvin reading is shown on its own.
     */
    public void showKelvinSlider() {
        mValueText.setText(mCameraContext.getContext().getString(R.string.WB_KELVIN) + " "
                + mKelvinValueText.getText());
        mValueText.setVisibility(View.INVISIBLE);
        mKelvinValueText.setVisibility(View.VISIBLE);
        mKelvinSlider.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showKelvinSlider so that the main value text is the visible reading again.
     */
    public void hideKelvinSlider() {
        mValueText.setVisibility(View.VISIBLE);
        mKelvinValueText.setVisibility(View.INVISIBLE);
        mKelvinSlider.setVisibility(View.INVISIBLE);
    }

    /**
     * step is in hundreds of Kelvin, not a slider step. For example, step 64 moves the slider to
     * 64 - KELVIN_LEVEL_START_STEP and shows "6400K".
     */
    public void updateKelvinSliderValue(int step) {
        mKelvinSlider.setCurrentStep(step - KELVIN_LEVEL_START_STEP);
        int kelvinValue = step * 100;
        mKelvinValueText.setText(String.valueOf(kelvinValue) + "K");
    }

    /**
     * Setting value = slider step + this offset. White balance and manual focus use 0, so their
     * steps and values are the same.
     */
    private int getOffset() {
        int offset;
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
        default:
            offset = 0;
            break;
        }
        return offset;
    }

    /**
     * The result always starts with a space so it can be appended to a preset name. Step 1 and any
     * unlisted step give only that space.
     */
    private String getWBKelvinString(int step) {
        String wbKelvinString = " ";
        switch (step) {
        case 1:
            break;
        case 2:
            wbKelvinString += mCameraContext.getContext().getString(R.string.wb_fluorescent_k);
            break;
        case 3:
            wbKelvinString += mCameraContext.getContext().getString(R.string.wb_incandescent_k);
            break;
        case 4:
            wbKelvinString += mCameraContext.getContext().getString(R.string.wb_cloudy_k);
            break;
        case 5:
            wbKelvinString += mCameraContext.getContext().getString(R.string.wb_daylight_k);
            break;
        }
        return wbKelvinString;
    }

    /**
     * The button sits left of the slider, separated by a label height, the auto margin and the
     * optional aperture margin, with its top at AUTO_LABEL_TOP_MARGIN. mSlider must already exist
     * because its x position is read here, and the button is created only once.
     */
    private void initAutoButton() {
        ResourceIDMap.ResourceIDSet set = ResourceIDMap.get(1500);
        if (null == mAutoButton) {
            mAutoButton = new GLButton(mCameraContext.getGLContext(), 
                    mSlider.getLayoutX() - LABEL_TEXT_HEIGHT - AUTO_LABEL_MARGIN - AUTO_LABEL_WIDTH - APERTURE_LABEL_MARGIN,
                    AUTO_LABEL_TOP_MARGIN, AUTO_LABEL_WIDTH, AUTO_LABEL_WIDTH, set.mNormal, set.mPress, set.mDim, 0);
            mAutoButton.setTitle(mCameraContext.getActivity().getString(set.mTitle));
            mAutoButton.setRotatable(true);
            mAutoButton.setCenterPivot(true);
            mAutoButton.setRotateAnimation(true);
            mAutoButton.setTouchListener(mAutoLabelTouchListener);
            mAutoButton.setKeyListener(mAutoLabelTouchListener);
            addView(mAutoButton);
        }
    }

    /**
     * The icon comes from a command id built from the current aperture setting. The button shares
     * the auto button's x and is placed at the bottom, mirroring the auto button's top margin.
     */
    private void initApertureButton() {
        int buttonId = CommandIdMap.getCommandId(138,
                mCameraSettings.getAperture());
        ResourceIDMap.ResourceIDSet set = ResourceIDMap.get(buttonId);
        if (null == mApertureButton) {
            mApertureButton = new GLButton(mCameraContext.getGLContext(), 
                    mSlider.getLayoutX() - LABEL_TEXT_HEIGHT - AUTO_LABEL_MARGIN - AUTO_LABEL_WIDTH - APERTURE_LABEL_MARGIN, 
                    SCREEN_HEIGHT - AUTO_LABEL_TOP_MARGIN - AUTO_LABEL_WIDTH, AUTO_LABEL_WIDTH, AUTO_LABEL_WIDTH,
                    set.mNormal, set.mPress, set.mDim, 0);
            mApertureButton.setTitle(mCameraContext.getActivity().getString(set.mTitle));
            mApertureButton.setRotatable(true);
            mApertureButton.setCenterPivot(true);
            mApertureButton.setRotateAnimation(true);
            mApertureButton.setTouchListener(mApertureLabelTouchListener);
            mApertureButton.setKeyListener(mApertureLabelTouchListener);
            addView(mApertureButton);
        }
    }

    /**
     * Only the branch for mSliderId runs. Each slider branch adds the label group before the
     * slider, so the slider is drawn above it. The value text is built last, for every id.
     */
    private void initDralaTia() {
        switch (mSliderId) {
        case SLIDER_ID_EXPOSURE_VALUE: {
            int[] ExopsureLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.exposure_label_step_array);
            String[] ExopsureStringLabel = mCameraContext.getContext().getResources()
                    .getStringArray(R.array.exposure_value);
            // The group starts at the slider's x; LabelGroup's text constructor then shifts itself
            // left by its own width so the labels sit beside the slider.
            mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, 0, LABEL_TEXT_HEIGHT,
                    SCREEN_HEIGHT, ExopsureLabelStep, ExopsureStringLabel, true);
            mLabelGroup.setClipping(false);

            mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN,
                    SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_EXPOSURE_VALUE_STEP[0], NUM_OF_EXPOSURE_VALUE_STEP[1], true);
            mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            // The slider reports layout resets and updates to the label group, so the labels
            // follow the ticks as the slider moves.
            mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
            mSlider.setSliderChangeListener(mSliderChangeListener);
            mSlider.setTouchListener(mSliderTouchListener);
            // Unlike the other sliders, exposure uses EXPOSURE_VALUE_OFFSET rather than 0 as both
            // the gauge zero step and the initial step.
            mSlider.setGaugeZeroStep(EXPOSURE_VALUE_OFFSET);
            mSlider.setCurrentStep(EXPOSURE_VALUE_OFFSET);

            addView(mLabelGroup);
            addView(mSlider);
        }
            break;
        case SLIDER_ID_SHUTTER_SPEED: {
            int[] ShutterSpeedLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.shutter_speed_label_step_array);
            String[] ShutterSpeedStringLabel = mCameraContext.getContext().getResources()
                    .getStringArray(R.array.shutter_time_value);
            mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, 0, LABEL_TEXT_HEIGHT,
                    SCREEN_HEIGHT, ShutterSpeedLabelStep, ShutterSpeedStringLabel, false);
            mLabelGroup.setClipping(false);

            mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN,
                    SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_SHUTTER_SPEEd_STEP[0], NUM_OF_SHUTTER_SPEEd_STEP[1], true);
            mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
            mSlider.setSliderChangeListener(mSliderChangeListener);
            mSlider.setTouchListener(mSliderTouchListener);
            mSlider.setGaugeZeroStep(0);
            mSlider.setCurrentStep(0);

            addView(mLabelGroup);
            addView(mSlider);
            initAutoButton();
            // The aperture button is created only for still shutter speed, and only when the
            // feature is supported.
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                initApertureButton();
            }
        }
            break;
        case SLIDER_ID_ISO: {
            int[] IsoLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.iso_label_step_array);
            String[] IsoStringLabel = mCameraContext.getContext().getResources().getStringArray(R.array.iso_value);
            mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, 0, LABEL_TEXT_HEIGHT,
                    SCREEN_HEIGHT, IsoLabelStep, IsoStringLabel, true);
            mLabelGroup.setClipping(false);

            mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN,
                    SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_ISO_STEP[0], NUM_OF_ISO_STEP[1], true);
            mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
            mSlider.setSliderChangeListener(mSliderChangeListener);
            mSlider.setTouchListener(mSliderTouchListener);
            mSlider.setGaugeZeroStep(0);
            mSlider.setCurrentStep(0);

            addView(mLabelGroup);
            addView(mSlider);
            initAutoButton();
        }
            break;
        case SLIDER_ID_WB: {
            int[] WBLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.whitebalance_label_step_array);
            // The indicators are stacked from AUTO_LABEL_TOP_MARGIN down, inset from the right
            // edge. The number 9 is the setting id used to look up each indicator's command id.
            mWBIndicatorGroup = new WBIndicatorGroup(mCameraContext.getGLContext(),
                    getWidth() - INDICATOR_RIGHT_MARGIN - AUTO_LABEL_WIDTH, AUTO_LABEL_TOP_MARGIN, AUTO_LABEL_WIDTH,
                    WB_LABEL_GROUP_HEIGHT, WBLabelStep, 9);
            mWBIndicatorGroup.setClipping(false);
            addView(mWBIndicatorGroup);
            // Placed left of the indicator column with its own right margin, and vertically
            // centered by KELVIN_SLIDER_TOP_MARGIN. It starts hidden until showKelvinSlider runs.
            mKelvinSlider = new GLSlider(mCameraContext.getGLContext(),
                    mWBIndicatorGroup.getLayoutX() - KELVIN_SLIDER_RIGHT_MARGIN - KELVIN_SLIDER_WIDTH,
                    KELVIN_SLIDER_TOP_MARGIN, KELVIN_SLIDER_WIDTH, KELVIN_SLIDER_HEIGHT,
                    R.drawable.camera_pro_wb_color_bar_v, KELVIN_LEVEL_NUM_OF_STEP, false);
            mKelvinSlider.setTitle(mCameraContext.getContext().getString(R.string.WB_KELVIN)
                    + mCameraContext.getContext().getString(R.string.SEEK_CONTROL));
            mKelvinSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal,
                    R.drawable.camera_control_zoom_pressed);
            mKelvinSlider.setGaugeZeroStep(0);
            mKelvinSlider.setCurrentStep(0);
            mKelvinSlider
                    .expandTouchAreaFromCenter(PRO_SLIDE_BAR_TOUCH_AREA_WIDTH, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            mKelvinSlider.setClickable(true);
            mKelvinSlider.setVisibility(View.INVISIBLE);
            // The listener is told before the text updates; the text is then refreshed from the
            // same Kelvin step. The timer restarts so that dragging keeps the panel open, and the
            // screen reader announces the title plus the new reading.
            mKelvinSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int step) {
                    mDralaTiaValueSelectListener.onKelvinValueMenuSelect(KELVIN_LEVEL_START_STEP + step);
                    updateKelvinSliderValue(KELVIN_LEVEL_START_STEP + step);
                    restartSliderMenuTimer();
                    if (isTtsEnabled()) {
                        speakTtsString(mKelvinSlider.getTitle() + mKelvinValueText.getText());
                    }
                }
            });
            // Holds the auto-hide while the finger is down, then re-arms and logs on release or
            // cancel. Returning false leaves the event to the slider itself.
            mKelvinSlider.setTouchListener(new GLView.TouchListener() {

                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        restartSliderMenuTimer();
                        mDralaTiaLoggingListener.onKelvinSliderLoggingEvent();
                    } else {
                        stopSliderMenuTimer();
                    }
                    return false;
                }
            });
            // Shows "6400K" until updateKelvinSliderValue sets the real value.
            mKelvinValueText = new GLText(mCameraContext.getGLContext(),
                    mKelvinSlider.getLayoutX() - LABEL_MARGIN - VALUE_TEXT_WIDTH, (SCREEN_HEIGHT + VALUE_TEXT_WIDTH)
                            / 2, VALUE_TEXT_WIDTH, KELVIN_SLIDER_VALUE_TEXT_HEIGHT, "6400K", VALUE_TEXT_FONT_SIZE,
                    INDICATOR_TEXT_COLOR, false);
            mKelvinValueText.setRotatable(true);
            mKelvinValueText.setTextFont(Util.getRobotoCondensedLightFont());
            mKelvinValueText.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
            mKelvinValueText.setOrientationChangeListener(this);
            mKelvinValueText.setAlign(2, 2);
            // Positions per orientation: 0, 2 (upside down), 3 and 1
            mKelvinValueText.setLeftTop(0,
                    mKelvinSlider.getLayoutX() - LABEL_MARGIN - VALUE_TEXT_WIDTH,
                    (SCREEN_HEIGHT - KELVIN_SLIDER_VALUE_TEXT_HEIGHT) / 2);
            mKelvinValueText.setLeftTop(2, mKelvinSlider.getLayoutX() - LABEL_MARGIN,
                    (SCREEN_HEIGHT + KELVIN_SLIDER_VALUE_TEXT_HEIGHT) / 2);
            mKelvinValueText.setLeftTop(3, mKelvinSlider.getLayoutX() - LABEL_MARGIN
                    - KELVIN_SLIDER_VALUE_TEXT_HEIGHT, (SCREEN_HEIGHT + VALUE_TEXT_WIDTH) / 2);
            mKelvinValueText.setLeftTop(1, mKelvinSlider.getLayoutX() - LABEL_MARGIN,
                    (SCREEN_HEIGHT - VALUE_TEXT_WIDTH) / 2);
            mKelvinValueText.setVisibility(View.INVISIBLE);

            addView(mKelvinSlider);
            addView(mKelvinValueText);
        }
            break;
        // Manual focus uses image labels looked up through setting id 24 rather than text labels,
        // and its slider is built with false as the last argument, unlike the other sliders.
        case SLIDER_ID_MANUAL_FOCUS: {
            int[] FocusLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.focus_label_step_array);
            mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH - LABEL_IMAGE_WIDTH,
                    0, LABEL_IMAGE_WIDTH, SCREEN_HEIGHT, FocusLabelStep, 24);
            mLabelGroup.setClipping(false);

            mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN,
                    SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_FOCUS_STEP[0], NUM_OF_FOCUS_STEP[1], false);
            mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
            mSlider.setSliderChangeListener(mSliderChangeListener);
            mSlider.setTouchListener(mSliderTouchListener);
            mSlider.setGaugeZeroStep(0);
            mSlider.setCurrentStep(0);

            addView(mLabelGroup);
            addView(mSlider);
            initAutoButton();
        }
            break;
        // No auto button is created here, so recording shutter speed never enters the auto branch
        // of updateSliderValue. setValueText shows auto only for values outside its range.
        case SLIDER_ID_RECORD_SHUTTER_SPEED: {
            int[] RecordingShutterSpeedLabelStep = mCameraContext.getContext().getResources()
                    .getIntArray(R.array.recording_shutter_speed_label_step_array);
            String[] ShutterSpeedStringLabel = mCameraContext.getContext().getResources()
                    .getStringArray(R.array.shutter_time_value);
            mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, 0, LABEL_TEXT_HEIGHT,
                    SCREEN_HEIGHT, RecordingShutterSpeedLabelStep, ShutterSpeedStringLabel, false);

            mLabelGroup.setClipping(false);
            mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN,
                    SLIDER_WIDTH, SLIDER_HEIGHT, NUM_OF_RECORDING_SHUTTER_SPEED_STEP[0],
                    NUM_OF_RECORDING_SHUTTER_SPEED_STEP[1], true);
            mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
            mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
            mSlider.setSliderChangeListener(mSliderChangeListener);
            mSlider.setTouchListener(mSliderTouchListener);
            mSlider.setGaugeZeroStep(0);
            mSlider.setCurrentStep(0);

            addView(mLabelGroup);
            addView(mSlider);
        }

            break;
        default:
            break;
        }
        // Placed left of the slider and its label column, and vertically centered. It starts empty
        // until a value is set.
        mValueText = new GLText(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT
                - VALUE_TEXT_MARGIN - VALUE_TEXT_WIDTH, (SCREEN_HEIGHT - VALUE_TEXT_HEIGHT) / 2, VALUE_TEXT_WIDTH,
                VALUE_TEXT_HEIGHT, "", VALUE_TEXT_FONT_SIZE, INDICATOR_TEXT_COLOR, false);
        mValueText.setRotatable(true);
        mValueText.setTextFont(Util.getRobotoCondensedLightFont());
        mValueText.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
        mValueText.setOrientationChangeListener(this);
        mValueText.setAlign(2, 2);
        // Orientation 0 uses the base position from the constructor; these lines give the left-top
        // corner for the other three orientations.
        mValueText.setLeftTop(2, getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN,
                (SCREEN_HEIGHT + VALUE_TEXT_HEIGHT) / 2);
        mValueText.setLeftTop(3, getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN
                - VALUE_TEXT_HEIGHT, (SCREEN_HEIGHT + VALUE_TEXT_WIDTH) / 2);
        mValueText.setLeftTop(1, getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN,
                (SCREEN_HEIGHT - VALUE_TEXT_WIDTH) / 2);
        addView(mValueText);
    }

    /**
     * Speech needs a GL context plus both checks on the application context: an active screen
     * reader and an active accessibility service.
     */
    private boolean isTtsEnabled() {
        return (mCameraContext.getGLContext() == null) ? false : Util.isScreenReaderActive(mCameraContext.getContext()
                .getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext());
    }

    /**
     * Handles a step chosen on the slider or by tapping a label. It leaves auto mode, retints
     * labels, reports step + getOffset() to the value listener, refreshes and shows the value
     * text, re-arms the timer, shows the marker and speaks the result. For example, if
     * ISO_VALUE_OFFSET were 1, step 2 would report ISO value 3.
     */
    private void setChangedStep(int step) {
        if (null != mAutoButton && mAutoButton.isSelected()) {
            mAutoButton.resetTint();
            mAutoButton.setSelected(false);
            switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                break;
            case SLIDER_ID_SHUTTER_SPEED:
                // Leaving auto is logged with "0" for shutter speed and ISO;
                // AutoLabelTouchListener logs "1" when auto is chosen.
                SamsungAnalyticsLogUtil.sendSALog("2027", Integer.parseInt("0"));
                break;
            case SLIDER_ID_ISO:
                SamsungAnalyticsLogUtil.sendSALog("2021", Integer.parseInt("0"));
                break;
            case SLIDER_ID_WB:
                break;
            case SLIDER_ID_MANUAL_FOCUS:
                mDralaTiaLoggingListener.onManualFocusAutoLoggingEvent("0");
                break;
            }
        }

        // Puts the old label back to normal color and shading before the new label is tinted
        // below.
        if (null != mSelectedLabel) {
            mSelectedLabel.setTint(LABEL_NORMAL_COLOR);
            mSelectedLabel.setShaderProgram(1001);
        }
        // Recording shutter speed reports through the same shutter speed callback as still shutter
        // speed, with its own offset.
        final int selectedValue = step + getOffset();
        switch (mSliderId) {
        case SLIDER_ID_EXPOSURE_VALUE:
            mDralaTiaValueSelectListener.onExposureValueMenuSelect(selectedValue);
            break;
        case SLIDER_ID_SHUTTER_SPEED:
            mDralaTiaValueSelectListener.onShutterSpeedValueMenuSelect(selectedValue);
            break;
        case SLIDER_ID_ISO:
            mDralaTiaValueSelectListener.onISOValueMenuSelect(selectedValue);
            break;
        case SLIDER_ID_WB:
            mDralaTiaValueSelectListener.onWBValueMenuSelect(selectedValue);
            break;
        case SLIDER_ID_MANUAL_FOCUS:
            mDralaTiaValueSelectListener.onManualFocusValueMenuSelect(selectedValue);
            break;
        case SLIDER_ID_RECORD_SHUTTER_SPEED:
            mDralaTiaValueSelectListener.onShutterSpeedValueMenuSelect(selectedValue);
            break;
        }
        setValueText(selectedValue);
        if (mValueText.getVisibility() == View.INVISIBLE) {
            showValueText();
        }
        restartSliderMenuTimer();
        // The label is looked up by the raw step, because labels are tagged with steps and not
        // with setting values.
        mSelectedLabel = mLabelGroup.getView(step);
        if (null != mSelectedLabel) {
            mSelectedLabel.setTint(LABEL_SELECTED_COLOR);
        }
        // Leaving auto mode also brings back the marker that the auto state hid.
        if (mSlider.getMarkerVisible() == View.INVISIBLE) {
            mSlider.setMarkerVisible(View.VISIBLE);
        }
        // Reads the value text just set above, so the announcement matches what is shown.
        if (isTtsEnabled()) {
            speakTtsString(mSlider.getTitle() + " " + mValueText.getText());
        }
    }

    /**
     * Turns a setting value into the reading shown beside the slider. For example, exposure 7
     * gives "+0.7", -5 gives "-0.5" and 0 gives "0.0" (only positive values get a plus sign).
     */
    private void setValueText(int value) {
        switch (mSliderId) {
        case SLIDER_ID_EXPOSURE_VALUE:
            mValueText.setText(String.format((value > 0) ? "+%.1f" : "%.1f", (float) value / 10));
            break;
        case SLIDER_ID_SHUTTER_SPEED:
            // 0 is auto. Otherwise value - offset is the slider step, used as an index into the
            // shutter time strings.
            if (value == 0) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
            } else {
                String[] ss = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                mValueText.setText(ss[value - getOffset()]);
            }
            break;
        case SLIDER_ID_ISO:
            if (value == 0) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
            } else {
                String[] iso = mCameraContext.getContext().getResources().getStringArray(R.array.iso_value);
                mValueText.setText(iso[value - getOffset()]);
            }
            break;
        case SLIDER_ID_WB:
            // Values 2 to 5 show a preset name followed by its Kelvin string, 1 shows the Kelvin
            // title with the current Kelvin reading, and any other value shows an empty text.
            if (value == 5) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.WB_DAYLIGHT) + getWBKelvinString(value));
            } else if (value == 4) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.WB_CLOUDY) + getWBKelvinString(value));
            } else if (value == 3) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.WB_INCANDESCENT)
                        + getWBKelvinString(value));
            } else if (value == 2) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.WB_FLUORESCENT)
                        + getWBKelvinString(value));
            } else if (value == 1) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.WB_KELVIN) + mKelvinValueText.getText());
            } else {
                mValueText.setText("");
            }
            break;
        case SLIDER_ID_MANUAL_FOCUS:
            // Negative values, such as the -1 sent by the auto button, show the autofocus label; 0
            // and above show the manual focus label.
            if (value < 0) {
                mValueText.setText(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            } else {
                mValueText.setText(mCameraContext.getContext().getString(R.string.F_MANUALFOCUS));
            }
            break;
        case SLIDER_ID_RECORD_SHUTTER_SPEED:
            // Values in [0, RECORD_SHUTTER_SPEED_NUM_OF_STEP) index the shutter time strings after
            // subtracting the offset; any other value is shown as auto.
            if (value >= 0 && value < RECORD_SHUTTER_SPEED_NUM_OF_STEP) {
                String[] ss = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
                mValueText.setText(ss[value - getOffset()]);
            } else {
                mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
            }
            break;
        }
    }

    /**
     * QUEUE_FLUSH drops whatever is still queued, so fast slider moves announce only the latest
     * value.
     */
    private void speakTtsString(String text) {
        mCameraContext.getGLContext().getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void startManualFocusAssist() {
        mDralaTiaManualFocusAssistListener.onManualFocusAssistStarted();
    }

    /**
     * Also drops a pending long-press message, so assist cannot start after it has been stopped.
     */
    private void stopManualFocusAssist() {
        mDralaTiaManualFocusAssistListener.onManualFocusAssistStopped();
        stopManualFocusAssistPressTimer();
    }

    /**
     * Arms the long press; if the press is still held when the message arrives, the handler starts
     * focus assist.
     */
    private void startManualFocusAssistPressTimer() {
        if (null != mDralaTiaHandler) {
            mDralaTiaHandler.sendEmptyMessageDelayed(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG,
                    MANUAL_FOCUS_ASSIST_LONG_PRESS_DURATION);
        }
    }

    private void stopManualFocusAssistPressTimer() {
        if (null != mDralaTiaHandler) {
            mDralaTiaHandler.removeMessages(MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG);
        }
    }

    /**
     * Horizontal alignment 3 is used for orientation 0, 1 for orientation 2 and 2 for the rest,
     * with vertical alignment fixed at 2. The superclass call comes last so children rotate after
     * the realignment.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
        case 0:
            if (null != mValueText) {
                mValueText.setAlign(3, 2);
            }
            if (null != mKelvinValueText) {
                mKelvinValueText.setAlign(3, 2);
            }
            break;
        case 2:
            if (null != mValueText) {
                mValueText.setAlign(1, 2);
            }
            if (null != mKelvinValueText) {
                mKelvinValueText.setAlign(1, 2);
            }
            break;
        default:
            if (null != mValueText) {
                mValueText.setAlign(2, 2);
            }
            if (null != mKelvinValueText) {
                mKelvinValueText.setAlign(2, 2);
            }
            break;
        }
        super.onOrientationChanged(orientation);
    }

    /**
     * Only a weak reference is held, so a queued delayed message does not keep a discarded panel
     * in memory.
     */
    private static class DralaTiaHandler extends Handler {
        private final WeakReference<DralaTia> mDralaTia;

        public DralaTiaHandler(DralaTia prosilder) {
            mDralaTia = new WeakReference<DralaTia>(prosilder);
        }

        public void clear() {
            mDralaTia.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            // Null after clear() or after the panel has been collected, in which case every
            // message is ignored.
            DralaTia prosilder = mDralaTia.get();
            if (null != prosilder) {
                switch (msg.what) {
                case HIDE_SLIDER_TIME_OUT_MSG:
                    prosilder.stopSliderMenuTimer();
                    prosilder.hideSlider();
                    break;
                // Starts assist only if the finger is still down after the delay. It then removes
                // any further long-press messages so assist starts once per press.
                case MANUAL_FOCUS_ASSIST_LONG_PRESS_MSG:
                    if (prosilder.mIsManualFocusAssistPressed) {
                        prosilder.startManualFocusAssist();
                        prosilder.stopManualFocusAssistPressTimer();
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Forwards every slider step change to setChangedStep, the same path used by label taps.
     */
    private class SliderChangeListener implements GLSlider.SliderChangeListener {
        @Override
        public void onStepChanged(int step) {
            setChangedStep(step);
        }
    }

    /**
     * On release or cancel, focus assist stops, the timer is re-armed and the interaction is
     * logged. ACTION_DOWN pauses the timer and arms the long press only on the manual focus
     * slider. Other actions, such as moves, pause the timer on every slider. Returning false lets
     * the slider process the event too.
     */
    private class SliderTouchListener implements GLView.TouchListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                if (mSliderId == SLIDER_ID_MANUAL_FOCUS) {
                    stopManualFocusAssist();
                    mIsManualFocusAssistPressed = false;
                }
                restartSliderMenuTimer();
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            } else {
                // On the other sliders ACTION_DOWN does nothing here, so the timer keeps running
                // until the first move.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mSliderId == SLIDER_ID_MANUAL_FOCUS) {
                        stopSliderMenuTimer();
                        startManualFocusAssistPressTimer();
                        mIsManualFocusAssistPressed = true;
                    }
                } else {
                    stopSliderMenuTimer();
                }
            }
            return false;
        }
    }

    /**
     * A label tap or Enter/center key jumps the slider to the label's step. Touch events are
     * consumed, and the timer is paused while the finger is down.
     */
    private class LabelTouchListener implements GLView.TouchListener, GLView.KeyListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(view);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView view, KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                handleTouchEvent(view);
                return true;
            }
            return false;
        }

        @Override
        public boolean onKeyUp(GLView view, KeyEvent keyEvent) {
            // Consumes the key-up for the same keys that onKeyDown handles, so the pair is not
            // seen elsewhere.
            return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER);
        }

        /**
         * The view's tag is a slider step, so it is passed straight to both the slider and
         * setChangedStep.
         */
        private void handleTouchEvent(GLView view) {
            if (mSlider.getMarkerVisible() == View.INVISIBLE) {
                mSlider.setMarkerVisible(View.VISIBLE);
            }
            // Setting the step here may also fire the slider change listener, depending on
            // TickSlider; setChangedStep is called explicitly either way.
            mSlider.setCurrentStep(view.getTag());
            setChangedStep(view.getTag());
            restartSliderMenuTimer();
            mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
        }
    }

    /**
     * Selects auto mode for the panel's slider on tap or Enter/center. A tap also logs the
     * interaction, while the key path does not.
     */
    private class AutoLabelTouchListener implements GLView.TouchListener, GLView.KeyListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(view);
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView view, KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                handleTouchEvent(view);
                return true;
            }
            return false;
        }

        @Override
        public boolean onKeyUp(GLView view, KeyEvent keyEvent) {
            return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER);
        }

        /**
         * Tells the listener about auto (0 for shutter speed and ISO, -1 for manual focus), then
         * shows the auto state: tinted and selected button, hidden marker, step -1 and fading
         * value text. The exposure and white-balance cases do nothing because those panels have no
         * auto button.
         */
        private void handleTouchEvent(GLView view) {
            if (mSelectedLabel != null) {
                mSelectedLabel.setTint(LABEL_NORMAL_COLOR);
                mSelectedLabel.setShaderProgram(1001);
            }
            switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                break;
            case SLIDER_ID_SHUTTER_SPEED:
                mDralaTiaValueSelectListener.onShutterSpeedValueMenuSelect(0);
                SamsungAnalyticsLogUtil.sendSALog("2027", Integer.parseInt("1"));
                break;
            case SLIDER_ID_ISO:
                // A dimmed ISO auto button returns before anything changes, so the current label's
                // normal tint is the only effect.
                if (!mAutoButton.isDim()) {
                    mDralaTiaValueSelectListener.onISOValueMenuSelect(0);
                    SamsungAnalyticsLogUtil.sendSALog("2021", Integer.parseInt("1"));
                } else {
                    return;
                }
                break;
            case SLIDER_ID_WB:
                break;
            case SLIDER_ID_MANUAL_FOCUS:
                mDralaTiaValueSelectListener.onManualFocusValueMenuSelect(-1);
                mDralaTiaLoggingListener.onManualFocusAutoLoggingEvent("1");
                break;
            }
            // Mirrors the auto branch of updateSliderValue, but fades the value text instead of
            // hiding it at once.
            mAutoButton.setTint(LABEL_SELECTED_COLOR);
            mAutoButton.setSelected(true);
            mSlider.setMarkerVisible(View.INVISIBLE);
            mSlider.setCurrentStep(-1);
            hideValueText();
            restartSliderMenuTimer();
        }
    }

    /**
     * Toggles the aperture between the values 1 and 2 on tap or Enter/center. A tap also logs the
     * interaction.
     */
    private class ApertureLabelTouchListener implements GLView.TouchListener, GLView.KeyListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(view);
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView view, KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                handleTouchEvent(view);
                return true;
            }
            return false;
        }

        @Override
        public boolean onKeyUp(GLView view, KeyEvent keyEvent) {
            return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER);
        }

        /**
         * The new value comes from the current camera setting, not from mLastAperture. The icon is
         * switched before the listener is told. Any setting other than 1 or 2 only marks the
         * button selected and re-arms the timer.
         */
        private void handleTouchEvent(GLView view) {
            if (mSelectedLabel != null) {
                mSelectedLabel.setTint(LABEL_NORMAL_COLOR);
                mSelectedLabel.setShaderProgram(1001);
            }
            // Toggle between the two aperture values
            if (mCameraSettings.getAperture() == 2) {
                ResourceIDMap.ResourceIDSet set = ResourceIDMap
                        .get(5531);
                mApertureButton.setButtonResources(set.mNormal, set.mPress, set.mDim, 0);
                mDralaTiaValueSelectListener.onApertureValueSelect(1);
            } else if (mCameraSettings.getAperture() == 1) {
                ResourceIDMap.ResourceIDSet set = ResourceIDMap
                        .get(5532);
                mApertureButton.setButtonResources(set.mNormal, set.mPress, set.mDim, 0);
                mDralaTiaValueSelectListener.onApertureValueSelect(2);
            }
            mApertureButton.setSelected(true);
            restartSliderMenuTimer();
        }
    }

    /**
     * Drives the white-balance indicators. Each event first clears the previous indicator's tint.
     * ACTION_UP selects the touched indicator. Any other action shows it in the pressed color and
     * pauses the timer.
     */
    private class WBIndicatorTouchListener implements GLView.TouchListener, GLView.KeyListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            // Resetting on every event means the old selection loses its tint as soon as a new
            // press begins.
            if (mWBSelectedIndicator != null) {
                ((GLButton) mWBSelectedIndicator).resetTint();
            }
            // Only the release commits the choice; the key path below commits at once on key-down.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.setTint(LABEL_SELECTED_COLOR);
                mWBSelectedIndicator = view;
                handleIndicatorTouchEvent(view);
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            } else {
                view.setTint(LABEL_PRESSED_COLOR);
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView view, KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (mWBSelectedIndicator != null) {
                    ((GLButton) mWBSelectedIndicator).resetTint();
                }
                view.setTint(LABEL_SELECTED_COLOR);
                mWBSelectedIndicator = view;
                handleIndicatorTouchEvent(view);
                return true;
            }
            return false;
        }

        @Override
        public boolean onKeyUp(GLView view, KeyEvent keyEvent) {
            return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER);
        }

        /**
         * White balance has offset 0, so the value sent is the indicator's tag. Nothing happens at
         * all when no value listener is set.
         */
        private void handleIndicatorTouchEvent(GLView view) {
            int wbValue = view.getTag() + getOffset();
            if (mDralaTiaValueSelectListener != null) {
                if (mSliderId == SLIDER_ID_WB) {
                    mDralaTiaValueSelectListener.onWBValueMenuSelect(wbValue);
                }
                setValueText(wbValue);
                restartSliderMenuTimer();
            }
        }
    }

    /**
     * Holds the step labels beside a tick slider, each tagged with the step it stands for. It
     * moves them as the slider's layout changes and realigns text labels on rotation.
     */
    private class LabelGroup extends GLViewGroup implements GLView.OrientationChangeListener,
            TickSlider.TickSliderLayoutUpdateListener {
        /**
         * Labels in the order built, from the bottom of the slider upward; getView and the layout
         * callbacks search this list.
         */
        private ArrayList<GLView> mList = new ArrayList<GLView>();
        /**
         * False only for text labels built without centered pivots; those get per-orientation
         * positions and realignment.
         */
        private boolean mIsCenterPivot = false;

        /**
         * Builds image labels whose images and titles come from command ids numbered from 1, so
         * label i uses id (settingId, i + 1). Each label is tagged with stepArray[i].
         */
        public LabelGroup(GLContext context, float x, float y, float width, float height, int[] stepArray,
                int settingId) {
            super(context, x, y, width, height);
            mIsCenterPivot = true;
            // Spreads the labels evenly over the slider height minus one tick bar. For example,
            // with 4 labels, a slider height of 1000 and a tick bar of 10, the interval is 330.
            float interval = (SLIDER_HEIGHT - TICK_BAR_HEIGHT) / (stepArray.length - 1);
            for (int i = 0; i < stepArray.length; i++) {
                int imageId = ResourceIDMap.get(CommandIdMap.getCommandId(settingId, i + 1)).mNormal;
                int titleId = ResourceIDMap.get(CommandIdMap.getCommandId(settingId, i + 1)).mTitle;
                GLImage imageLabel = new GLImage(mCameraContext.getGLContext(), 0, 0, imageId);
                imageLabel.setTitle(mCameraContext.getActivity().getString(titleId));
                imageLabel.setTag(stepArray[i]);
                imageLabel.setRotatable(true);
                imageLabel.setCenterPivot(true);
                imageLabel.setRotateAnimation(true);
                imageLabel.setClickable(true);
                imageLabel.setFocusable(true);
                imageLabel.setNextFocusRightView(mSlider);
                imageLabel.setTouchListener(mLabelTouchListener);
                imageLabel.setKeyListener(mLabelTouchListener);
                // Labels are placed from the bottom up. With the numbers above, the offsets from
                // LABEL_TOP_MARGIN are 1000, 670, 340 and 10.
                float value = LABEL_TOP_MARGIN + SLIDER_HEIGHT - (i * interval);
                imageLabel.moveBaseLayout(0, value);
                mList.add(imageLabel);
                addView(imageLabel);
            }
        }

        /**
         * Builds text labels whose text is titleArray[stepArray[i]], so every step value must be a
         * valid index into titleArray. Spacing and tagging match the image constructor.
         */
        public LabelGroup(GLContext context, float x, float y, float width, float height, int[] stepArray,
                String[] titleArray, boolean isCenterPivot) {
            super(context, x, y, width, height);
            mIsCenterPivot = isCenterPivot;
            float interval = (SLIDER_HEIGHT - TICK_BAR_HEIGHT) / (stepArray.length - 1);
            for (int i = 0; i < stepArray.length; i++) {
                GLText textLabel = new GLText(mCameraContext.getGLContext(), 0, 0, LABEL_TEXT_WIDTH, LABEL_TEXT_HEIGHT,
                        titleArray[stepArray[i]], LABEL_TEXT_SIZE, LABEL_TEXT_COLOR, false);
                textLabel.setTag(stepArray[i]);
                textLabel.setRotatable(true);
                textLabel.setTextFont(Util.getRobotoCondensedFont());
                textLabel.setAlign(2, 2);
                textLabel.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
                textLabel.setClickable(true);
                textLabel.setFocusable(true);
                textLabel.setNextFocusRightView(mSlider);
                textLabel.setTouchListener(mLabelTouchListener);
                textLabel.setKeyListener(mLabelTouchListener);
                float value = LABEL_TOP_MARGIN + SLIDER_HEIGHT - (i * interval);
                // Centered labels are shifted so that the wider label text is centered on the
                // group's width. Non-centered labels get a fixed left-top corner for each of the
                // four orientations instead.
                if (isCenterPivot) {
                    textLabel.setCenterPivot(true);
                    textLabel.setRotateAnimation(true);
                    textLabel.moveBaseLayout(-((LABEL_TEXT_WIDTH - width) / 2), value);
                } else {
                    textLabel.setCenterPivot(false);
                    textLabel.setRotateAnimation(false);
                    textLabel.setLeftTop(0, 0.0f - LABEL_MARGIN, value);
                    textLabel.setLeftTop(2, LABEL_TEXT_WIDTH - LABEL_MARGIN,
                            LABEL_TEXT_HEIGHT + value);
                    textLabel.setLeftTop(1, LABEL_TEXT_WIDTH, (LABEL_TEXT_HEIGHT - LABEL_TEXT_WIDTH)
                            / 2 + value);
                    textLabel.setLeftTop(3, LABEL_TEXT_WIDTH - LABEL_TEXT_HEIGHT,
                            (LABEL_TEXT_HEIGHT + LABEL_TEXT_WIDTH) / 2 + value);
                }
                mList.add(textLabel);
                addView(textLabel);
            }
            // Moves the whole group left by its width (the group width when centered,
            // LABEL_TEXT_WIDTH otherwise) so the labels end just left of the slider's x.
            moveBaseLayout((isCenterPivot) ? -width : -LABEL_TEXT_WIDTH, 0);
            setWidth((!isCenterPivot) ? LABEL_TEXT_WIDTH : width);
        }

        /**
         * Linear search that returns the first label whose tag matches, or null when no label has
         * that step.
         */
        public GLView getView(int tag) {
            for (GLView glView : mList) {
                if (glView.getTag() == tag) {
                    return glView;
                }
            }
            return null;
        }

        /**
         * Only non-centered groups realign. All of their children are GLText, because only the
         * text constructor can leave mIsCenterPivot false.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (!mIsCenterPivot) {
                int alignHorizontal = 2;
                switch (orientation) {
                case 0:
                    alignHorizontal = 3;
                    break;
                case 2:
                    alignHorizontal = 1;
                    break;
                case 1:
                case 3:
                    alignHorizontal = 2;
                    break;
                }
                for (GLView glView : mList) {
                    ((GLText) glView).setAlign(alignHorizontal, 2);
                }
            }
            super.onOrientationChanged(orientation);
        }

        /**
         * Removes every temporary translation applied during onTickSliderLayoutUpdating.
         */
        @Override
        public void onTickSliderLayoutReset() {
            for (GLView glView : mList) {
                glView.translateAbsolute(0, 0, false);
            }
        }

        @Override
        public void onTickSliderLayoutUpdated() {
            updateLayout(true);
        }

        /**
         * Only the label tagged with the given step is shifted vertically by interval; the others
         * keep their current translation.
         */
        @Override
        public void onTickSliderLayoutUpdating(int step, float interval) {
            for (GLView glView : mList) {
                if (glView.getTag() == step) {
                    glView.translateAbsolute(0, interval, false);
                }
            }
        }

        /**
         * Returns the widest rendered width among the strings, or 0 for an empty array.
         */
        private float getMaxTextWidth(String[] textArray, int textSize) {
            float maxWidth = 0;
            for (int i = 0; i < textArray.length; i++) {
                maxWidth = Math.max(maxWidth, Util.getStringWidth(textArray[i], textSize));
            }
            return maxWidth;
        }
    }

    /**
     * A vertical column of white-balance buttons, each tagged with its white-balance value and
     * spread evenly over the full group height.
     */
    private class WBIndicatorGroup extends GLViewGroup {
        private ArrayList<GLView> mList = new ArrayList<GLView>();

        public WBIndicatorGroup(GLContext context, float x, float y, float width, float height, int[] stepArray,
                int settingId) {
            super(context, x, y, width, height);
            // Unlike LabelGroup, command ids here are numbered from 0, so button i uses id
            // (settingId, i).
            for (int i = 0; i < stepArray.length; i++) {
                ResourceIDMap.ResourceIDSet set = ResourceIDMap.get(CommandIdMap.getCommandId(settingId, i));
                GLButton wbIndicator = new GLButton(mCameraContext.getGLContext(), 0, 0, AUTO_LABEL_WIDTH,
                        AUTO_LABEL_WIDTH, set.mNormal, set.mPress, set.mDim, 0);
                wbIndicator.setTitle(mCameraContext.getActivity().getString(set.mTitle));
                wbIndicator.setTag(stepArray[i]);
                wbIndicator.setRotatable(true);
                wbIndicator.setCenterPivot(true);
                wbIndicator.setRotateAnimation(true);
                wbIndicator.setClickable(true);
                wbIndicator.setFocusable(true);
                wbIndicator.setTouchListener(mWBIndicatorTouchListener);
                wbIndicator.setKeyListener(mWBIndicatorTouchListener);
                // The space left after all buttons is split into gaps between them. For example, 5
                // buttons 100 high in a height of 900 give gaps of (900 - 500) / 4 = 100 and tops
                // at 0, 200, 400, 600 and 800.
                float interval = (WB_LABEL_GROUP_HEIGHT - (wbIndicator.getHeight() * stepArray.length))
                        / (stepArray.length - 1);
                float yPos = (wbIndicator.getHeight() + interval) * i;
                wbIndicator.moveBaseLayout(0, yPos);
                mList.add(wbIndicator);
                addView(wbIndicator);
            }
        }

        /**
         * Returns the group's own list, not a copy, so callers see and can change the live set of
         * indicators.
         */
        public ArrayList<GLView> getList() {
            return mList;
        }
    }
}
