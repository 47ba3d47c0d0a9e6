/*
 * Builds one side control for exposure, ISO or white balance, chosen by the id given to the
 * constructor, and turns user input on it into reported values. Drags on the tick slider and taps
 * on its text labels go through setChangedStep. The auto button and the white balance buttons have
 * their own handlers. Each path adds the per-kind offset to the step, calls the value select
 * listener and refreshes the value text. updateSliderValue works the other way, showing the
 * control at a value set elsewhere. Every show or touch restarts a six second timer on a handler,
 * and when it fires the control hides itself and calls the hide listener.
 */
package com.sec.android.app.camera.menu;

import android.os.Handler;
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
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.TickSlider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One pro-lite control that is built as exposure, ISO or white balance depending on the view id.
 * Steps are reported to DralaTiaValueSelectListener, and the slider hides itself after a period
 * with no use.
 */
public class ProLiteSlider extends GLViewGroup implements GLView.OrientationChangeListener {
    private static final String TAG = "ProLiteSlider";
    private static final int ANIMATION_DURATION_150 = 150;
    public static final int SLIDER_ID_EXPOSURE_VALUE = 0;
    public static final int SLIDER_ID_ISO = 1;
    public static final int SLIDER_ID_WB = 2;

    /**
     * Read once per instance; the slider height, the white balance band height and the value
     * text's vertical centring are all derived from it.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float PRO_SLIDE_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_item_right_margin);
    private final float PRO_SLIDE_BAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.dralatia_kelvin_slider_touch_area_width);
    private final float PRO_RECORDING_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_lite_recording_item_right_margin);
    /**
     * Gap between the recording right margin and the normal one. updateProRecordingSliderPosition
     * moves the base layout by its negative. For example, with margins of 40 and 24 the offset is
     * 16 and the layout moves by -16.
     */
    private final float PRO_SLIDE_RECORDING_SLIDER_OFFSET_X = PRO_RECORDING_RIGHT_MARGIN - PRO_SLIDE_RIGHT_MARGIN;
    private final float VALUE_TEXT_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_value_text_width);
    private final float VALUE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_value_text_height);
    private final float VALUE_TEXT_MARGIN = GLContext.getDimension(R.dimen.dralatia_slider_value_text_margin);
    /**
     * Tibetan text gets its own size resource; every other language shares the normal one.
     */
    private final int VALUE_TEXT_FONT_SIZE = Util.isTibetanLanguage()?(int)GLContext.getDimension(R.dimen.proslidemenu_value_text_size_tibetan):(int) GLContext.getDimension(R.dimen.proslidemenu_value_text_size);
    /**
     * Added to a slider step to get the reported exposure value, and subtracted to go back. The
     * resource is chosen by whether the compensation step is 0.5. Its negation is both the gauge
     * zero and the starting step set in initDralaTia.
     */
    private final int EXPOSURE_VALUE_OFFSET = Util.floatEquals(Feature.EXPOSURE_COMPENSATION_STEP, 0.5f) ?
            GLContext.getInteger(R.integer.proliteslidemenu_proexposure_value_offset) : GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    /**
     * Same role as the exposure offset, for ISO. A reported ISO value of 0 is kept for auto and
     * never reaches the slider.
     */
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);
    private final int INDICATOR_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);

    // Additional slider layout information for ProLite
    private final float SLIDER_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_top_margin);
    private final float AUTO_LABEL_TOP_MARGIN = GLContext.getDimension(R.dimen.dralatia_pro_auto_label_top_margin);
    /**
     * Screen height less the auto label top margin at both ends, so the white balance buttons fill
     * a band centred vertically.
     */
    private final float WB_LABEL_GROUP_HEIGHT = SCREEN_HEIGHT - AUTO_LABEL_TOP_MARGIN * 2;
    private final float SLIDER_WIDTH = GLContext.getDimension(R.dimen.pro_tick_slider_width);
    /**
     * Screen height less the slider top margin at both ends, so the slider is centred vertically.
     */
    private final float SLIDER_HEIGHT = SCREEN_HEIGHT - SLIDER_TOP_MARGIN * 2;
    private final float TICK_BAR_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_tickbar_height);
    private final float LABEL_TEXT_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_text_label_height);
    private final float LABEL_MARGIN = GLContext.getDimension(R.dimen.tick_slider_text_label_landscape_margin);
    /**
     * Traced through LabelGroup, the centre of label i falls at SLIDER_TOP_MARGIN + SLIDER_HEIGHT
     * - TICK_BAR_HEIGHT / 2 - i * interval. Label 0 therefore sits half a tick bar above the
     * slider's bottom edge.
     */
    private final float LABEL_TOP_MARGIN = SLIDER_TOP_MARGIN - (LABEL_TEXT_HEIGHT + TICK_BAR_HEIGHT) / 2;
    private final float AUTO_LABEL_WIDTH = GLContext.getDimension(R.dimen.tick_slider_image_label_width);
    private final float AUTO_LABEL_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_auto_label_margin);
    private final float INDICATOR_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_indicator_right_margin);

    private final int LABEL_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_indicator_size);
    private final int LABEL_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);
    private final int LABEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int LABEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int LABEL_NORMAL_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int LABEL_SELECTED_COLOR = GLContext.getColor(R.color.promode_selected_color);
    private final int LABEL_PRESSED_COLOR = GLContext.getColor(R.color.promode_pressed_color);

    /**
     * The two counts passed to the exposure TickSlider constructor. They are chosen by the same
     * 0.5 test as EXPOSURE_VALUE_OFFSET, so the counts and the offset always change together.
     */
    private final int[] NUM_OF_EXPOSURE_VALUE_STEP = Util.floatEquals(Feature.EXPOSURE_COMPENSATION_STEP, 0.5f) ?
            new int[] {5, 2} : new int[] {5, 10};
    /**
     * Compares against the string "400", so the feature value must match exactly. The same test
     * chooses the ISO label arrays in initDralaTia.
     */
    private final int[] NUM_OF_ISO_STEP = Feature.CAMERA_MAX_ISO.equals("400") ? new int[] {3, 1} : new int[] {4, 1};

    /**
     * Holds the labels beside the slider, found by tag. It stays null for the white balance kind,
     * which builds no label group.
     */
    private LabelGroup mLabelGroup;
    private GLButton mAutoButton;
    private GLText mValueText;
    /**
     * The label currently tinted as selected. setChangedStep and the auto handler restore its
     * normal look before another label takes its place.
     */
    private GLView mSelectedLabel;

    /**
     * Posts the hide timeout. It holds this slider only through a weak reference.
     */
    private DralaTiaHandler mDralaTiaHandler = new DralaTiaHandler(this);
    private SliderChangeListener mSliderChangeListener = new SliderChangeListener();
    private SliderTouchListener mSliderTouchListener = new SliderTouchListener();
    private WBIndicatorTouchListener mWBIndicatorTouchListener = new WBIndicatorTouchListener();
    private LabelTouchListener mLabelTouchListener = new LabelTouchListener();
    private AutoLabelTouchListener mAutoLabelTouchListener = new AutoLabelTouchListener();
    private Animation mShowSliderAnimation;
    private Animation mHideSliderAnimation;
    private Animation mShowValueTextAnimation;
    private Animation mHideValueTextAnimation;

    /**
     * The only message the handler acts on. restartSliderMenuTimer and stopSliderMenuTimer remove
     * it by this id.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;
    private WBIndicatorGroup mWBIndicatorGroup;
    /**
     * The white balance button tinted as selected. Touch, key and updateSliderValue handling all
     * reset its tint before replacing it.
     */
    private GLView mWBSelectedIndicator;
    protected DralaTiaHideListener mDralaTiaHideListener;
    /**
     * Built only for exposure and ISO, so it stays null for the white balance kind.
     */
    private TickSlider mSlider;
    protected DralaTiaValueSelectListener mDralaTiaValueSelectListener;

    /**
     * Chosen once in the constructor. It picks the branch in every switch below; any other id
     * builds only the value text and reports nothing.
     */
    private int mSliderId = -1;
    private CameraContext mCameraContext;

    /**
     * The slider kind must be known before initDralaTia runs, because initDralaTia builds only
     * that kind's children.
     */
    public ProLiteSlider(CameraContext cameraContext, float left, float top, float width, float height, int viewId) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mSliderId = viewId;
        // Slider fades use a sine ease; value text fades use the other interpolator. All of them
        // last 150 ms.
        mShowSliderAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mHideSliderAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mShowValueTextAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineInOut33());
        mHideValueTextAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineInOut33());
        // Must follow the super call, because the layout inside initDralaTia reads getWidth().
        initDralaTia();
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mDralaTiaHandler.clear();
    }

    /**
     * Fades out and hides the control, cancels the timeout and stops any slider expansion. The
     * hide listener is called last, so setOnHideSliderListener must have been called first.
     */
    public void hideSlider() {
        if (mHideSliderAnimation != null) {
            setAnimation(mHideSliderAnimation, true);
            startAnimation();
        }
        // 4 is the same visibility value that updateSliderValue and setChangedStep test for
        // hidden.
        setVisibility(4);
        stopSliderMenuTimer();
        if (mSlider != null && mSlider.isExpanded()) {
            mSlider.stopSliderExpand();
        }
        mDralaTiaHideListener.onHideDralaTia(this);
    }

    /**
     * Starts only the fade-out animation. It does not change the text's visibility value, so
     * setChangedStep's check for 4 does not see this as hidden.
     */
    public void hideValueText() {
        if (mHideValueTextAnimation != null) {
            mValueText.setAnimation(mHideValueTextAnimation, true);
            mValueText.startAnimation();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case 0:
                if (mValueText != null) {
                    mValueText.setAlign(3, 2);
                }
                break;
            case 2:
                if (mValueText != null) {
                    mValueText.setAlign(1, 2);
                }
                break;
            default:
                if(mValueText != null) {
                    mValueText.setAlign(2, 2);
                }
                break;
        }
        // Called last so children, the group's own orientation handling included, still get the
        // change.
        super.onOrientationChanged(orientation);
    }

    /**
     * Removing first keeps at most one timeout pending, so the 6000 ms always counts from the
     * latest call.
     */
    public void restartSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mDralaTiaHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, 6000);
    }

    /**
     * A dimmed auto button loses any selected tint. Undimming restores the tint only when the
     * button is still selected, so the tint always matches the selection.
     */
    public void setAutoDim(boolean isDimmed) {
        if (isDimmed) {
            mAutoButton.resetTint();
        } else if (mAutoButton.isSelected()) {
            mAutoButton.setTint(LABEL_SELECTED_COLOR);
        }
        mAutoButton.setDim(isDimmed);
    }

    public void setOnHideSliderListener(DralaTiaHideListener l) {
        mDralaTiaHideListener = l;
    }

    public void setDralaTiaValueSelectListener(DralaTiaValueSelectListener l) {
        mDralaTiaValueSelectListener = l;
    }

    /**
     * Sets the text visible before starting the fade-in so the animation can be seen. Nothing
     * happens if no show animation exists.
     */
    public void showValueText() {
        if (mShowValueTextAnimation != null) {
            mValueText.setVisibility(0);
            mValueText.setAnimation(mShowValueTextAnimation);
            mValueText.startAnimation();
        }
    }

    /**
     * Cancels a pending hide without hiding. Touch handlers call it while a finger is down.
     */
    public void stopSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    public void updateProRecordingSliderPosition() {
        this.moveBaseLayoutAbsolute(-PRO_SLIDE_RECORDING_SLIDER_OFFSET_X, 0f);
    }

    /**
     * Moves the base layout back to zero, the position updateProRecordingSliderPosition shifted
     * away from.
     */
    public void updateDralaTiaPosition() {
        this.moveBaseLayoutAbsolute(0f, 0f);
    }

    /**
     * Shows the control at a value chosen elsewhere, the reverse of setChangedStep: the step
     * argument is a reported value, not a slider step. It does not call the value select listener.
     */
    public void updateSliderValue(int step) {
        if (mShowSliderAnimation != null) {
            setAnimation(mShowSliderAnimation);
            startAnimation();
        }
        setVisibility(0);
        restartSliderMenuTimer();

        if (mSliderId == SLIDER_ID_WB) {
            // Clears the tint of every white balance button, so at most one is tinted after this
            // call.
            if (mWBIndicatorGroup.getList().size() > 0) {
                for (int i = 0; i < mWBIndicatorGroup.getList().size(); i++) {
                    ((GLButton) mWBIndicatorGroup.getList().get(i)).resetTint();
                }
            }
            // The white balance buttons skip index 1 when built, so values above 1 are looked up
            // one lower. Values 0 and 1 are looked up unchanged.
            if (step > 1) {
                mWBSelectedIndicator = mWBIndicatorGroup.getView(step - 1);
            } else {
                mWBSelectedIndicator = mWBIndicatorGroup.getView(step);
            }
            if (mWBSelectedIndicator != null) {
                mWBSelectedIndicator.setTint(LABEL_SELECTED_COLOR);
            }
            setValueText(step);
        } else if (mSliderId == SLIDER_ID_ISO && step == 0) {
            if (mAutoButton != null) {
                mSlider.setMarkerVisible(4);
                mSlider.setCurrentStep(-1);
                mAutoButton.setTint(LABEL_SELECTED_COLOR);
                mAutoButton.setSelected(true);
            }
            if (mSelectedLabel != null) {
                mSelectedLabel.setShaderProgram(1001);
            }
            // Auto shows no number, so visible value text is hidden outright rather than faded.
            if (mValueText.getVisibility() == 0) {
                mValueText.setVisibility(4);
            }
        } else {
            if (mAutoButton != null) {
                mAutoButton.resetTint();
                mAutoButton.setSelected(false);
            }
            mSlider.setMarkerVisible(0);
            // Converts the value back to a slider step by subtracting the offset. For example,
            // with an offset of -20, a value of 5 puts the slider at step 25, and setChangedStep
            // turns 25 back into 5.
            mSlider.setCurrentStep(step - this.getOffset());
            if (mSelectedLabel != null) {
                mSelectedLabel.setShaderProgram(1001);
            }
            // The label's tag is compared with the slider step, so labels are found in slider-step
            // numbering.
            mSelectedLabel = mLabelGroup.getView(step - this.getOffset());
            if (mSelectedLabel != null) {
                mSelectedLabel.setTint(LABEL_SELECTED_COLOR);
            }
            if (mValueText.getVisibility() == 4) {
                mValueText.setVisibility(0);
            }
            setValueText(step);
        }
    }

    /**
     * Only exposure and ISO have offsets; white balance and any other id use 0, so their steps are
     * reported as they are.
     */
    private int getOffset() {
        int offset = 0;
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                offset = EXPOSURE_VALUE_OFFSET;
                break;
            case SLIDER_ID_ISO:
                offset = ISO_VALUE_OFFSET;
                break;
        }
        return offset;
    }

    /**
     * Starts from a single space so the kelvin text is separated from the mode name. Steps 2 to 5
     * each append one string; any other step leaves just the space.
     */
    private String getWBKelvinString(int step) {
        String wbKelvinString;
        wbKelvinString = " ";
        switch (step) {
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
     * Creates the button once; later calls keep the existing one. It reads mSlider's layout, so it
     * must run after the slider is built.
     */
    private void initAutoButton() {
        ResourceIDMap.ResourceIDSet res = ResourceIDMap.get(1500);
        if (mAutoButton == null) {
            // Placed to the left of the slider by one label height, the auto label margin and its
            // own width. The button is square, AUTO_LABEL_WIDTH on each side.
            mAutoButton = new GLButton(mCameraContext.getGLContext(),
                                        mSlider.getLayoutX() - LABEL_TEXT_HEIGHT - AUTO_LABEL_MARGIN - AUTO_LABEL_WIDTH,
                                        AUTO_LABEL_TOP_MARGIN, 
                                        AUTO_LABEL_WIDTH, AUTO_LABEL_WIDTH, 
                                        res.mNormal, res.mPress, res.mDim, 0);
            mAutoButton.setTitle(mCameraContext.getActivity().getString(res.mTitle));
            mAutoButton.setRotatable(true);
            mAutoButton.setCenterPivot(true);
            mAutoButton.setRotateAnimation(true);
            mAutoButton.setTouchListener(mAutoLabelTouchListener);
            mAutoButton.setKeyListener(mAutoLabelTouchListener);
            addView(mAutoButton);
        }
    }

    /**
     * Builds the children for this slider kind and then the shared value text. The order of steps
     * within each case matters, as noted below.
     */
    private void initDralaTia() {
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // Each entry of the step array is both a label's tag and an index into the value
                // strings, so every entry must be a valid index of that string array.
                int[] exposureValueLabelArray = mCameraContext.getContext().getResources().getIntArray(R.array.exposure_label_step_array);
                String[] exposureValueArray = mCameraContext.getContext().getResources().getStringArray(R.array.exposure_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH,
                        0f, LABEL_TEXT_HEIGHT, SCREEN_HEIGHT, exposureValueLabelArray, exposureValueArray, true);
                mLabelGroup.setClipping(false);
                // The slider sits flush with the group's right edge; the labels are built just
                // left of it.
                mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN, SLIDER_WIDTH,
                        SLIDER_HEIGHT, NUM_OF_EXPOSURE_VALUE_STEP[0], NUM_OF_EXPOSURE_VALUE_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
                // Lets the label group follow the slider's tick layout changes through the
                // TickSliderLayoutUpdateListener callbacks.
                mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                // The gauge zero and the starting step are both at the negated offset, which is the
                // step whose reported value, step plus offset, is zero.
                mSlider.setGaugeZeroStep(-EXPOSURE_VALUE_OFFSET);
                mSlider.setCurrentStep(-EXPOSURE_VALUE_OFFSET);
                // Labels are built before the slider exists, so their right focus target is set
                // here, once mSlider is assigned.
                for (GLView label : mLabelGroup.mList) {
                    label.setNextFocusRightView(mSlider);
                }
                addView(mLabelGroup);
                addView(mSlider);
                break;
            case SLIDER_ID_ISO:
                int[] isoLabelArray;
                // The same exact "400" test picks both the label steps and the label strings, so
                // the two always come from the same set.
                if (Feature.CAMERA_MAX_ISO.equals("400")) {
                    isoLabelArray = mCameraContext.getContext().getResources().getIntArray(R.array.iso_lite_label_step_array_400);
                } else {
                    isoLabelArray = mCameraContext.getContext().getResources().getIntArray(R.array.iso_lite_label_step_array);
                }
                String[] isoLabelStrings = Feature.CAMERA_MAX_ISO.equals("400") ?
                        mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value_400) :
                            mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value);
                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH,
                        0f, LABEL_TEXT_HEIGHT, SCREEN_HEIGHT, isoLabelArray, isoLabelStrings, true);
                mLabelGroup.setClipping(false);
                mSlider = new TickSlider(mCameraContext.getGLContext(), getWidth() - SLIDER_WIDTH, SLIDER_TOP_MARGIN, SLIDER_WIDTH,
                        SLIDER_HEIGHT, NUM_OF_ISO_STEP[0], NUM_OF_ISO_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(0, PRO_SLIDE_BAR_TOUCH_AREA_WIDTH);
                for (GLView label : mLabelGroup.mList) {
                    label.setNextFocusRightView(mSlider);
                }

                mSlider.setTickSliderOffsetChangeListener(mLabelGroup);
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                addView(mLabelGroup);
                addView(mSlider);
                // Must come after the slider is created, because the button's x position is taken
                // from mSlider.
                initAutoButton();
                break;
            case SLIDER_ID_WB:
                int[] wbLabelStepArray = mCameraContext.getContext().getResources().getIntArray(R.array.whitebalance_label_step_array);
                // White balance uses a column of buttons instead of a slider. The column is inset
                // from the right edge by the indicator margin and the button width.
                mWBIndicatorGroup = new WBIndicatorGroup(mCameraContext.getGLContext(),
                        getWidth() - INDICATOR_RIGHT_MARGIN - AUTO_LABEL_WIDTH, AUTO_LABEL_TOP_MARGIN,
                        AUTO_LABEL_WIDTH, WB_LABEL_GROUP_HEIGHT, wbLabelStepArray, 9);
                mWBIndicatorGroup.setClipping(false);
                addView(mWBIndicatorGroup);
                break;
        }
        // Placed left of the slider and label column by the value text margin and its own width,
        // and centred vertically on the screen.
        mValueText = new GLText(mCameraContext.getGLContext(),
                                            getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN - VALUE_TEXT_WIDTH, 
                                            (SCREEN_HEIGHT - VALUE_TEXT_HEIGHT) / 2, 
                                            VALUE_TEXT_WIDTH, VALUE_TEXT_HEIGHT, 
                                            "", VALUE_TEXT_FONT_SIZE, INDICATOR_TEXT_COLOR, false);
        mValueText.setRotatable(true);
        mValueText.setTextFont(Util.getRobotoCondensedLightFont());
        mValueText.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
        mValueText.setOrientationChangeListener(this);
        mValueText.setAlign(2, 2);
        // Sets positions for the keys 2, 3 and 1 around the same centre line. Keys 3 and 1 measure
        // the vertical offset with the text width instead of its height.
        mValueText.setLeftTop(2,getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN,
                (SCREEN_HEIGHT + VALUE_TEXT_HEIGHT) / 2);
        mValueText.setLeftTop(3,
                getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN - VALUE_TEXT_HEIGHT,
                (SCREEN_HEIGHT + VALUE_TEXT_WIDTH) / 2);
        mValueText.setLeftTop(1,getWidth() - SLIDER_WIDTH - LABEL_TEXT_HEIGHT - VALUE_TEXT_MARGIN,
                (SCREEN_HEIGHT - VALUE_TEXT_WIDTH) / 2);
        addView(mValueText);
    }

    /**
     * Spoken feedback needs a GL context plus both the screen reader check and the TalkBack check
     * to pass.
     */
    private boolean isTtsEnabled() {
        return mCameraContext.getGLContext() != null
                && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext());
    }

    /**
     * Handles a new slider step from a drag or a label tap. It clears the auto and old-label
     * selection, reports step plus offset and updates the text. It then restarts the timer, tints
     * the label whose tag equals the step, shows the marker and speaks the result.
     */
    private void setChangedStep(int step) {
        if (mAutoButton != null && mAutoButton.isSelected()) {
            mAutoButton.resetTint();
            mAutoButton.setSelected(false);
        }
        if (mSelectedLabel != null) {
            mSelectedLabel.setTint(LABEL_NORMAL_COLOR);
            mSelectedLabel.setShaderProgram(1001);
        }
        // Example: an ISO offset of 1 turns slider step 2 into reported value 3. The same value
        // feeds both the listener and the text.
        final int value = step + this.getOffset();
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // The value select listener is called without a null check, so it must be set
                // before the user can move the slider.
                mDralaTiaValueSelectListener.onExposureValueMenuSelect(value);
                break;
            case SLIDER_ID_ISO:
                mDralaTiaValueSelectListener.onISOValueMenuSelect(value);
                break;
            case SLIDER_ID_WB:
                mDralaTiaValueSelectListener.onWBValueMenuSelect(value);
                break;
        }
        this.setValueText(value);
        // The text may have been hidden by the ISO auto path; setting any step brings it back with
        // a fade.
        if (mValueText.getVisibility() == 4) {
            this.showValueText();
        }
        restartSliderMenuTimer();
        mSelectedLabel = mLabelGroup.getView(step);
        if (mSelectedLabel != null) {
            mSelectedLabel.setTint(LABEL_SELECTED_COLOR);
        }
        // Undoes the hidden marker left by auto selection, so any real step shows the marker
        // again.
        if (mSlider.getMarkerVisible() == 4) {
            mSlider.setMarkerVisible(0);
        }
        if (this.isTtsEnabled()) {
            // Speaks the slider title followed by the text just set, so the spoken value matches
            // the one on screen.
            this.speakTtsString(mSlider.getTitle() + " " + mValueText.getText());
        }
    }

    /**
     * Takes a reported value, not a slider step, and formats it for the current slider kind.
     */
    private void setValueText(int value) {
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // Tenths of a stop, with a sign added for positive values: 5 becomes "+0.5", -10
                // becomes "-1.0" and 0 becomes "0.0". String.format uses the default locale, so
                // the decimal separator follows it.
                mValueText.setText(String.format(value > 0 ? "+%.1f" : "%.1f", value / 10.0f));
                break;
            case SLIDER_ID_ISO:
                if (value == 0) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
                } else {
                    String[] isoString = mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value);
                    // Subtracts the offset again to index the strings by slider step; value 0
                    // never reaches here because it shows the auto text.
                    mValueText.setText(isoString[value-this.getOffset()]);
                }
                break;
            case SLIDER_ID_WB:
                // Only values 2 to 5 get a mode name plus kelvin text; any other value clears the
                // text.
                if (value == 5) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.WB_DAYLIGHT) + getWBKelvinString(value));
                } else if (value == 4) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.WB_CLOUDY) + getWBKelvinString(value));
                } else if (value == 3) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.WB_INCANDESCENT) + getWBKelvinString(value));
                } else if (value == 2) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.WB_FLUORESCENT) + getWBKelvinString(value));
                } else {
                    mValueText.setText("");
                }
                break;
        }
    }

    private void speakTtsString(String ttsString) {
        // QUEUE_FLUSH drops any speech still queued, so fast steps announce only the latest value.
        mCameraContext.getGLContext().getTts().speak(ttsString, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Handles the white balance buttons for both touch and key input. The chosen button is tinted
     * as selected and its value is reported.
     */
    private class WBIndicatorTouchListener implements TouchListener, KeyListener {
        private WBIndicatorTouchListener() {
        }

        public boolean onKeyDown(GLView v, KeyEvent event) {
            // Only the center and enter keys act; the new button is tinted before the value is
            // reported.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (mWBSelectedIndicator != null) {
                    ((GLButton) mWBSelectedIndicator).resetTint();
                }
                v.setTint(LABEL_SELECTED_COLOR);
                mWBSelectedIndicator = v;
                handleIndicatorTouchEvent(v);
                return true;
            }
            return false;
        }

        public boolean onKeyUp(GLView v, KeyEvent event) {
            // Consumes the release of the same keys onKeyDown acts on, and lets all other keys
            // pass.
            return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }

        public boolean onTouch(GLView v, MotionEvent event) {
            // Runs on every touch event, so the previous button loses its tint as soon as a press
            // starts.
            if (mWBSelectedIndicator != null) {
                ((GLButton) mWBSelectedIndicator).resetTint();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setTint(LABEL_SELECTED_COLOR);
                mWBSelectedIndicator = v;
                handleIndicatorTouchEvent(v);
            } else {
                v.setTint(LABEL_PRESSED_COLOR);
                stopSliderMenuTimer();
            }
            return true;
        }

        private void handleIndicatorTouchEvent(GLView v) {
            // The button's tag is its step from the white balance step array; the offset is 0
            // here, so the tag is reported as it is.
            final int value = v.getTag() + ProLiteSlider.this.getOffset();
            // Both the text update and the timer restart happen only when a listener is set.
            if (mDralaTiaValueSelectListener != null) {
                if (mSliderId == SLIDER_ID_WB) {
                    mDralaTiaValueSelectListener.onWBValueMenuSelect(value);
                }
                ProLiteSlider.this.setValueText(value);
                restartSliderMenuTimer();
            }
        }
    }

    /**
     * A vertical column of white balance buttons, one for each entry of the step array except
     * index 1.
     */
    private class WBIndicatorGroup extends GLViewGroup {
        private ArrayList<GLView> mList;

        public WBIndicatorGroup(GLContext glContext, float posX, float posY, float width, float height,
                int[] stepIndexArray, int settingId) {
            super(glContext, posX, posY, width, height);

            mList = new ArrayList<GLView>();
            GLButton indicatorObject;
            ResourceIDMap.ResourceIDSet res;
            int commandId;
            int titleId;
            float interval;
            float top;
            // One button fewer than the array length, because index 1 is skipped.
            int indicatorStepId = stepIndexArray.length - 1;
            for (int i = 0; i < stepIndexArray.length; i++) {
                if (i != 1) {
                    // The button resources come from the setting id and the array position i. Its
                    // tag is the array value at i.
                    commandId = CommandIdMap.getCommandId(settingId, i);
                    res = ResourceIDMap.get(commandId);
                    indicatorObject = new GLButton(mCameraContext.getGLContext(), 0.0f, 0.0f, AUTO_LABEL_WIDTH, AUTO_LABEL_WIDTH,
                            res.mNormal, res.mPress, res.mDim, 0);
                    titleId = res.mTitle;
                    indicatorObject.setTitle(mCameraContext.getActivity().getString(titleId));
                    indicatorObject.setTag(stepIndexArray[i]);
                    indicatorObject.setRotatable(true);
                    indicatorObject.setCenterPivot(true);
                    indicatorObject.setRotateAnimation(true);
                    indicatorObject.setClickable(true);
                    indicatorObject.setFocusable(true);
                    indicatorObject.setTouchListener(mWBIndicatorTouchListener);
                    indicatorObject.setKeyListener(mWBIndicatorTouchListener);
                    // Spreads the buttons over the band: with 6 entries there are 5 buttons and 4
                    // gaps, so interval = (H - 5h) / 4. The last one, at i = 5, lands at 4(h +
                    // interval) = H - h, flush with the band's bottom.
                    interval = (WB_LABEL_GROUP_HEIGHT - indicatorObject.getHeight() * indicatorStepId) / (indicatorStepId - 1);
                    top = (indicatorObject.getHeight() + interval) * i;
                    // Closes the gap left by the skipped index 1, so i = 2 takes the second slot.
                    if (i > 1) {
                        top = (indicatorObject.getHeight() + interval) * (i - 1);
                    }
                    indicatorObject.moveBaseLayout(0.0f, top);
                    mList.add(indicatorObject);
                    addView(indicatorObject);
                }
            }
        }

        public ArrayList<GLView> getList() {
            return mList;
        }

    }

    /**
     * Pauses the timeout while a finger is on the slider and restarts it on up or cancel, so the
     * control cannot hide mid-drag.
     */
    private class SliderTouchListener implements TouchListener {
        private SliderTouchListener() {
        }

        public boolean onTouch(GLView v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
                return false;
            } else {
                stopSliderMenuTimer();
                return false;
            }
        }
    }

    /**
     * Passes every step change from the slider into setChangedStep.
     */
    private class SliderChangeListener implements GLSlider.SliderChangeListener {
        private SliderChangeListener() {
        }

        @Override
        public void onStepChanged(int step) {
            setChangedStep(step);
        }
    }

    /**
     * Handles the text labels beside the slider. A tap or a center or enter key jumps the slider
     * to that label's step.
     */
    private class LabelTouchListener implements TouchListener, KeyListener {
        private LabelTouchListener() {
        }

        public boolean onKeyDown(GLView v, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(v);
                return true;
            }
            return false;
        }

        public boolean onKeyUp(GLView v, KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }

        public boolean onTouch(GLView v, MotionEvent event) {
            // Up selects the label; cancel only restarts the timer; any other event pauses it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(v);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        /**
         * The label's tag is used as the slider step, so it must share the slider's numbering.
         */
        private void handleTouchEvent(GLView v) {
            if (mSlider.getMarkerVisible() == 4) {
                mSlider.setMarkerVisible(0);
            }
            // The slider is moved before setChangedStep runs, so the marker and the reported value
            // agree.
            mSlider.setCurrentStep(v.getTag());
            setChangedStep(v.getTag());
            restartSliderMenuTimer();
        }
    }

    /**
     * Handles the ISO auto button. On the ISO kind a dimmed button ignores the press.
     */
    private class AutoLabelTouchListener implements TouchListener, KeyListener {
        private AutoLabelTouchListener() {
        }

        public boolean onKeyDown(GLView v, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(v);
                return true;
            }
            return false;
        }

        public boolean onKeyUp(GLView v, KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }

        public boolean onTouch(GLView v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(v);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        /**
         * Restores the previously selected label's tint, switches the control to auto and fades
         * out the value text.
         */
        private void handleTouchEvent(GLView v) {
            if (mSelectedLabel != null) {
                mSelectedLabel.setTint(LABEL_NORMAL_COLOR);
                mSelectedLabel.setShaderProgram(1001);
            }
            // On ISO, an undimmed button reports 0 for auto; a dimmed one returns before any state
            // changes. Other kinds report nothing but still fall through to the shared steps
            // below.
            switch (mSliderId) {
                case SLIDER_ID_ISO:
                    if (!mAutoButton.isDim()) {
                        mDralaTiaValueSelectListener.onISOValueMenuSelect(0);
                        break;
                    } else {
                        return;
                    }
            }
            mAutoButton.setTint(LABEL_SELECTED_COLOR);
            mAutoButton.setSelected(true);
            // Hides the marker and sets step -1, matching the auto state updateSliderValue builds
            // for ISO value 0.
            mSlider.setMarkerVisible(4);
            mSlider.setCurrentStep(-1);
            hideValueText();
            restartSliderMenuTimer();
        }
    }

    /**
     * Static, holding the slider only weakly, so a pending timeout does not keep the slider
     * reachable.
     */
    private static class DralaTiaHandler extends Handler {
        private final WeakReference<ProLiteSlider> mDralaTia;

        public DralaTiaHandler(ProLiteSlider dralaTia) {
            mDralaTia = new WeakReference<ProLiteSlider>(dralaTia);
        }

        public void clear() {
            // Empties the reference; any timeout handled after this finds null and is ignored.
            mDralaTia.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores the message once the slider has been cleared or collected.
            ProLiteSlider dralaTia = mDralaTia.get();
            if (dralaTia != null) {
                switch (msg.what) {
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        dralaTia.stopSliderMenuTimer();
                        dralaTia.hideSlider();
                    break;
                }
            }
        }
    }

    /**
     * Text or image labels beside the slider, each tagged with its slider step. The group moves
     * its labels as the slider's tick layout changes.
     */
    private class LabelGroup extends GLViewGroup implements OrientationChangeListener,TickSlider.TickSliderLayoutUpdateListener {
        private ArrayList<GLView> mList;
        private boolean mIsCenterPivot;

        /**
         * Builds one text label per step entry. Each label's text is stringArray indexed by that
         * entry, so every entry must be a valid index.
         */
        public LabelGroup(GLContext glContext, float posX, float posY, float width, float height,
                int[] stepIndexArray, String[] stringArray, boolean isCenterPivot) {
            super(glContext, posX, posY, width, height);
            mList = new ArrayList<GLView>();
            mIsCenterPivot = isCenterPivot;
            // Every label gets the width of the widest string plus a margin on both sides, so all
            // labels are the same width.
            float maxTextWidth = getMaxTextWidth(stringArray, LABEL_TEXT_SIZE) + LABEL_MARGIN * 2;
            float textHeight = LABEL_TEXT_HEIGHT;
            // Divides the slider height less one tick bar into equal gaps. With 5 labels, height
            // 400 and a tick bar of 20, the interval is 95.
            float interval = (SLIDER_HEIGHT - TICK_BAR_HEIGHT) / (stepIndexArray.length - 1);
            GLText text;
            float top;
            for (int i = 0; i < stepIndexArray.length; i++) {
                text = new GLText(mCameraContext.getGLContext(), 
                                                    0.0f, 0.0f, maxTextWidth, textHeight, 
                                                    stringArray[stepIndexArray[i]], LABEL_TEXT_SIZE, 
                                                    LABEL_TEXT_COLOR, false);
                text.setTag(stepIndexArray[i]);
                text.setRotatable(true);
                text.setTextFont(Util.getRobotoCondensedFont());
                text.setAlign(2, 2);
                text.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
                text.setClickable(true);
                text.setFocusable(true);
                text.setNextFocusRightView(mSlider);
                text.setTouchListener(mLabelTouchListener);
                text.setKeyListener(mLabelTouchListener);
                // Index 0 goes lowest. Each later label sits one interval higher, so the last is
                // at LABEL_TOP_MARGIN + TICK_BAR_HEIGHT.
                top = LABEL_TOP_MARGIN + SLIDER_HEIGHT - (i * interval);
                if (isCenterPivot) {
                    text.setCenterPivot(true);
                    text.setRotateAnimation(true);
                    // Centres the wider text box over the group's width and lets it rotate around
                    // its centre.
                    text.moveBaseLayout(-(maxTextWidth - width) / 2, top);
                } else {
                    text.setCenterPivot(false);
                    text.setRotateAnimation(false);
                    // Without a centre pivot, keys 0 to 3 each get a fixed left and top, and
                    // onOrientationChanged realigns the text.
                    text.setLeftTop(0, 0f - LABEL_MARGIN, top);
                    text.setLeftTop(2, maxTextWidth - LABEL_MARGIN, top + textHeight);
                    text.setLeftTop(1, maxTextWidth, (textHeight - maxTextWidth) / 2 + top);
                    text.setLeftTop(3, maxTextWidth - textHeight, (textHeight + maxTextWidth) / 2 + top);
                }
                mList.add(text);
                addView(text);
            }
            // Shifts the group by minus its final width: the given width when centre-pivoted,
            // otherwise the widest label.
            moveBaseLayout(isCenterPivot ? -width : -maxTextWidth, 0.0f);
            setWidth(isCenterPivot ? width : maxTextWidth);
        }

        /**
         * The image form. Labels are images and titles from the setting id, spaced like the text
         * labels, and are always centre-pivoted.
         */
        public LabelGroup(GLContext glContext, float posX, float posY, float width, float height,
                int[] stepIndexArray, int settingId) {
            super(glContext, posX, posY, width, height);
            mIsCenterPivot = true;
            mList = new ArrayList<GLView>();
            int commandId;
            int imageId;
            int titleId;
            float interval = (SLIDER_HEIGHT - TICK_BAR_HEIGHT) / (stepIndexArray.length - 1);
            GLImage image;
            float top;
            for (int i = 0; i < stepIndexArray.length; i++) {
                // Resources are taken from position i + 1, while the tag still comes from the step
                // array at i.
                commandId = CommandIdMap.getCommandId(settingId, i + 1);
                imageId = ResourceIDMap.get(commandId).mNormal;
                titleId = ResourceIDMap.get(commandId).mTitle;
                image = new GLImage(mCameraContext.getGLContext(), 0.0f, 0.0f, imageId);
                image.setTitle(mCameraContext.getActivity().getString(titleId));
                image.setTag(stepIndexArray[i]);
                image.setRotatable(true);
                image.setCenterPivot(true);
                image.setRotateAnimation(true);
                image.setClickable(true);
                image.setFocusable(true);
                image.setNextFocusRightView(mSlider);
                image.setTouchListener(mLabelTouchListener);
                image.setKeyListener(mLabelTouchListener);
                top = LABEL_TOP_MARGIN + SLIDER_HEIGHT - (i * interval);
                image.moveBaseLayout(0.0f, top);
                mList.add(image);
                addView(image);
            }
        }

        @Override
        public GLView getView(int index) {
            for (GLView image : mList) {
                if (image.getTag() == index) {
                    return image;
                }
            }
            return null;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (!mIsCenterPivot) {
                int hAlign = 2;
                switch (orientation) {
                    case 0:
                        hAlign = 3;
                        break;
                    case 1:
                    case 3:
                        hAlign = 2;
                        break;
                    case 2:
                        hAlign = 1;
                        break;
                }
                for (GLView label : mList) {
                    ((GLText) label).setAlign(hAlign, 2);
                }
            }
            super.onOrientationChanged(orientation);
        }

        /**
         * Returns the widest measured string at the given text size, or 0 for an empty array.
         */
        private float getMaxTextWidth(String[] stringArray, int textSize) {
            float maxTextWidth = 0;
            for (int i = 0; i < stringArray.length; i++) {
                maxTextWidth = Math.max(maxTextWidth, Util.getStringWidth(stringArray[i], textSize));
            }
            return maxTextWidth;
        }

        @Override
        public void onTickSliderLayoutReset() {
            for (GLView view:mList) {
                view.translateAbsolute(0f, 0f, false);
            }
        }

        @Override
        public void onTickSliderLayoutUpdating(int step, float offset) {
            for (GLView view:mList) {
                if (view.getTag()==step) {
                    view.translateAbsolute(0f, offset, false);
                }
            }
        }

        @Override
        public void onTickSliderLayoutUpdated() {
            updateLayout(true);
        }
    }

    /**
     * Called at the end of hideSlider with the slider that hid.
     */
    public interface DralaTiaHideListener {
        public void onHideDralaTia(ProLiteSlider slider);
    }

    /**
     * Each method receives a reported value, slider step plus offset, not a raw slider step. ISO
     * auto reports 0.
     */
    public interface DralaTiaValueSelectListener {
        public void onExposureValueMenuSelect(int step);

        public void onISOValueMenuSelect(int step);

        public void onWBValueMenuSelect(int step);
    }
}
