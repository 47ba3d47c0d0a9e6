/*
 * Builds a bottom-of-screen camera control for one setting chosen by the slider id: exposure or
 * ISO on a tick slider with tappable labels, or white balance as either a Kelvin colour-bar slider
 * or a row of preset buttons, depending on a feature flag. Touches on the slider, labels,
 * white-balance buttons or auto button funnel into setChangedStep or the auto handler. These
 * report the value to a DralaTiaValueChangeListener, move the label highlight, rewrite the value
 * text above the slider and restart a three-second hide timer. Callers push values in through
 * updateSliderValue, which fades the control in and mirrors the value on screen. The timer runs on
 * a main-looper handler that holds the slider weakly; when it fires, hideSlider hides everything
 * and calls the hide listener, so the hide and logging listeners must be set before the user can
 * touch the control or the timer can fire.
 */
package com.sec.android.app.camera.widget.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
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

/**
 * Registered as the orientation listener of the value text group and its text on phones, so a
 * rotation re-aligns the value text and the white-balance icon through onOrientationChanged.
 */
public class ProLiteSlider extends GLViewGroup implements GLView.OrientationChangeListener {

    private static final String TAG = "ProLiteSlider";
    /**
     * Slider ids; makeDralaTia, getOffset and setValueText all switch on these, and an unknown id
     * builds no slider.
     */
    public static final int SLIDER_ID_EXPOSURE_VALUE = 0;
    public static final int SLIDER_ID_ISO = 1;
    public static final int SLIDER_ID_WB = 2;

    /**
     * Length in milliseconds of every fade built in the constructor, for both the whole slider and
     * the value text.
     */
    private static final int ANIMATION_DURATION = 150;
    /**
     * Milliseconds of no interaction after which the handler hides the slider; each
     * restartSliderMenuTimer call pushes this deadline back to the full interval.
     */
    private static final long HIDE_SLIDER_TIMER_INTERVAL = 3000;
    /**
     * The only message the handler acts on; stopSliderMenuTimer removes pending copies of it.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;

    // White balance
    private static final int WB_FLUORESCENT = 4000;
    /**
     * Kelvin readings (slider value times 100) that changeWbIconImage matches to a preset icon on
     * the Kelvin slider path; a reading between them, such as 4100, hides the icon.
     */
    private static final int WB_INCANDESCENT = 2800;
    private static final int WB_DAYLIGHT = 5500;
    private static final int WB_CLOUDY = 6500;

    /**
     * Screen width is the base for every horizontal centering below, so the layout assumes this
     * group spans the full screen width.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float PRO_SLIDEBAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_touch_area_width);
    private final float VALUE_TEXT_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_value_text_width);
    private final float VALUE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_value_text_height);
    private final float VALUE_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.dralatia_slider_value_text_bottom_margin);
    private final float KELVIN_SLIDER_WIDTH = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_width);
    private final float KELVIN_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.dralatia_slider_kelvin_height);
    /**
     * Centers the Kelvin bar horizontally: a 1080-pixel screen and an 800-pixel bar give a left
     * margin of 140.
     */
    private final float KELVIN_SLIDER_LEFT_MARGIN = (SCREEN_WIDTH - KELVIN_SLIDER_WIDTH) / 2;

    private final int VALUE_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_value_text_size);
    private final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);
    private final int KELVIN_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
    /**
     * First Kelvin value, chosen so the last step lands on 100: with 80 steps it is 21, so step 0
     * reports 21, shown as 2100K, and step 79 reports 100, shown as 10000K.
     */
    private final int KELVIN_LEVEL_START_STEP = 100 - KELVIN_LEVEL_NUM_OF_STEP + 1;

    private final int INDICATOR_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);

    private final float SLIDER_SIDE_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_side_margin);
    private final float SLIDER_HEIGHT = GLContext.getDimension(R.dimen.pro_tick_slider_height);
    /**
     * The tick slider keeps the same margin on both sides, so label positions below are measured
     * from SLIDER_SIDE_MARGIN.
     */
    private final float SLIDER_WIDTH = SCREEN_WIDTH - SLIDER_SIDE_MARGIN * 2;
    private final float SLIDER_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.pro_slider_bottom_margin);

    private final float TICK_BAR_WIDTH = GLContext.getDimension(R.dimen.tick_slider_tickbar_width);
    private final float LABEL_TEXT_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_text_label_height);
    private final float LABEL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.tick_slider_image_label_width);
    private final float LABEL_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_image_label_height);
    /**
     * Left edge of the first image label, chosen so the image's center lines up with the center of
     * the first tick bar.
     */
    private final float LABEL_IMAGE_SIDE_MARGIN = SLIDER_SIDE_MARGIN - LABEL_IMAGE_WIDTH / 2 + (TICK_BAR_WIDTH / 2);

    private final float AUTO_LABEL_WIDTH = GLContext.getDimension(R.dimen.dralatia_auto_label_width);
    private final float AUTO_LABEL_HEIGHT = AUTO_LABEL_WIDTH;
    private final float AUTO_LABEL_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.dralatia_auto_label_bottom_margin);
    /**
     * Side inset of the auto button; it also sets both ends of the white-balance button row, so
     * the row and the auto button share an edge.
     */
    private final float AUTO_LABEL_SIDE_MARGIN = SLIDER_SIDE_MARGIN - AUTO_LABEL_WIDTH / 2 + TICK_BAR_WIDTH;
    private final float AUTO_LABEL_LANDSCAPE_SIDE_MARGIN = GLContext.getDimension(R.dimen.pro_tick_slider_auto_label_landscape_side_margin);

    /**
     * Width of the white-balance button row: the screen minus the auto-button inset on each side.
     */
    private final float WB_LABEL_GROUP_WIDTH = SCREEN_WIDTH - AUTO_LABEL_SIDE_MARGIN * 2;
    private final float WB_INDICATOR_SIZE = GLContext.getDimension(R.dimen.pro_tick_slider_wb_indicator_size);

    private final int LABEL_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.proslidemenu_indicator_size);
    private final int LABEL_TEXT_COLOR = GLContext.getInteger(R.color.default_text_color);
    private final int LABEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int LABEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int LABEL_NORMAL_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int LABEL_SELECTED_COLOR = GLContext.getColor(R.color.promode_selected_color);
    private final int LABEL_PRESSED_COLOR = GLContext.getColor(R.color.promode_pressed_color);

    /*EXPOSURE VALUE*/
    private final int[] NUM_OF_EXPOSURE_VALUE_STEP = {5, 10};

    /*ISO*/
    private final int[] NUM_OF_ISO_STEP = Feature.CAMERA_MAX_ISO.equals("400") ? new int[]{3, 1} : new int[]{4, 1};

    /**
     * Holds a TickSlider for exposure and ISO and a plain GLSlider for Kelvin; it stays null when
     * white balance uses the preset buttons.
     */
    private GLSlider mSlider;
    /**
     * Posts and removes the delayed hide message; built in a field initializer so the timer
     * methods work from the constructor onward.
     */
    private DralaTiaHandler mDralaTiaHandler = new DralaTiaHandler(this);
    private SliderChangeListener mSliderChangeListener = new SliderChangeListener();
    private SliderTouchListener mSliderTouchListener = new SliderTouchListener();
    private LabelTouchListener mLabelTouchListener = new LabelTouchListener();
    private AutoLabelTouchListener mAutoLabelTouchListener = new AutoLabelTouchListener();
    private WBIndicatorTouchListener mWBIndicatorTouchListener = new WBIndicatorTouchListener();
    /**
     * Value text, its group and the white-balance icon are built together by makeValueTextGroup at
     * the end of makeDralaTia, after the slider-specific children.
     */
    private GLText mValueText;
    private GLViewGroup mValueTextGroup;
    private GLImage mWbIconImage;
    private DralaTiaValueChangeListener mDralaTiaValueChangeListener;
    private CameraContext mCameraContext;
    private DralaTiaHideListener mDralaTiaHideListener;
    /**
     * Set once in the constructor before makeDralaTia; every switch on the slider id reads this
     * value.
     */
    private int mSliderId = -1;
    /**
     * Only exposure and ISO build a label group, so white-balance paths see null here and skip
     * label refreshes.
     */
    private LabelGroup mLabelGroup;
    /**
     * Built only for ISO and for the Kelvin white-balance slider; exposure and preset white
     * balance leave it null.
     */
    private GLButton mAutoButton;
    private DralaTiaAutoButtonClickListener mDralaTiaAutoButtonClickListener;
    private Animation mShowSliderAnimation;
    private Animation mHideSliderAnimation;
    private Animation mShowValueTextAnimation;
    private Animation mHideValueTextAnimation;
    private DralaTiaLoggingListener mDralaTiaLoggingListener;

    private final float SLIDER_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_touch_area_height);
    /**
     * The preset-button row and the button currently tinted as selected; both are used only when
     * the white-balance lite feature is on.
     */
    private WBIndicatorGroup mWBIndicatorGroup;
    private GLView mWBSelectedIndicator;

    /**
     * Field initializers run after super() and before this body. The GLContext dimensions, the
     * handler and all listeners therefore exist when makeDralaTia wires them, and GLContext must
     * already be initialised when a slider is created.
     */
    public ProLiteSlider(CameraContext cameraContext, float left, float top, float width, float height, int sliderId) {
        // The group is placed by the caller; the children below are laid out against its height
        // and the full screen width.
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mSliderId = sliderId;

        // Fade animations are built once here and reused by every show and hide call.
        mShowSliderAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION, new SineEaseInOut());
        mHideSliderAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION, new SineEaseInOut());
        mShowValueTextAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33());
        mHideValueTextAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION, new SineInOut33());

        // A full-width strip along the bottom of the group, as tall as the background dimension,
        // added before any slider child.
        TouchConsumeBackgroundView backgroundView = new TouchConsumeBackgroundView(cameraContext.getGLContext(), 0,
                getHeight() - GLContext.getDimension(R.dimen.proslidemenu_background_view_height),
                getWidth(), GLContext.getDimension(R.dimen.proslidemenu_background_view_height));
        addView(backgroundView);

        // Builds the children for mSliderId, which must already be assigned above.
        makeDralaTia();
    }

    @Override
    public synchronized void clear() {
        // Clearing the handler's weak reference makes any hide message still queued find no slider
        // and do nothing.
        super.clear();
        mDralaTiaHandler.clear();
    }

    /**
     * Hides at once without a fade, drops the pending timeout, collapses a tick slider that is
     * still expanded and then calls the hide listener, which must have been set.
     */
    public void hideSlider() {
        mValueTextGroup.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);

        stopSliderMenuTimer();
        if (mSlider instanceof TickSlider && ((TickSlider) mSlider).isExpanded()) {
            ((TickSlider) mSlider).stopSliderExpand();
        }
        mDralaTiaHideListener.onHideDralaTia(ProLiteSlider.this);

    }

    /**
     * Fades the value text out; unlike hideSlider it leaves the rest of the control showing.
     */
    public void hideValueText() {
        if (mValueTextGroup != null) {
            mValueTextGroup.setAnimation(mHideValueTextAnimation, true);
            mValueTextGroup.startAnimation();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The value text group exists from construction on, so this guard only matters for calls
        // made during the super constructor.
        if (mValueTextGroup != null) {
            refreshValueTextGroupLayout(orientation);
        }
    }

    public void restartSliderMenuTimer() {
        // Removing first keeps at most one timeout pending, so the slider hides three seconds
        // after the latest interaction rather than the first.
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mDralaTiaHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, HIDE_SLIDER_TIMER_INTERVAL);
    }

    public void setAutoDim(boolean isDim) {
        // Dimming drops the selected tint; undimming restores it only when auto is still selected.
        // This method assumes the auto button exists, which holds only for ISO and the Kelvin
        // slider.
        if (isDim) {
            mAutoButton.setTint(LABEL_NORMAL_COLOR);
        } else {
            if (mAutoButton.isSelected()) {
                mAutoButton.setTint(LABEL_SELECTED_COLOR);
            }
        }
        mAutoButton.setDim(isDim);
    }

    public void setOnAutoButtonClickedListener(DralaTiaAutoButtonClickListener listener) {
        mDralaTiaAutoButtonClickListener = listener;
    }

    public void setOnHideSliderListener(DralaTiaHideListener listener) {
        mDralaTiaHideListener = listener;
    }

    public void setDralaTiaLoggingListener(DralaTiaLoggingListener listener) {
        mDralaTiaLoggingListener = listener;
    }

    public void setDralaTiaValueChangedListener(DralaTiaValueChangeListener listener) {
        mDralaTiaValueChangeListener = listener;
    }

    public void showValueText() {
        // The visibility check stops repeated calls from restarting the fade-in while the text is
        // already visible.
        if (mValueTextGroup != null && mValueTextGroup.getVisibility() == View.INVISIBLE) {
            mValueTextGroup.setVisibility(View.VISIBLE);
            mValueTextGroup.setAnimation(mShowValueTextAnimation);
            mValueTextGroup.startAnimation();
        }
    }

    public void stopSliderMenuTimer() {
        mDralaTiaHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    public void updateDralaTiaPosition() {
        // Puts this group back at its base layout position with no offset.
        moveBaseLayoutAbsolute(0, 0);
    }

    /**
     * Fades the control in if it was hidden, then shows the value in one of three ways: the
     * white-balance preset buttons, the auto state for a value of 0 on ISO or white balance, or a
     * slider step equal to value minus the offset. Each path ends by restarting the hide timer.
     */
    public void updateSliderValue(int value) {
        if (getVisibility() == View.INVISIBLE) {
            setAnimation(mShowSliderAnimation);
            startAnimation();
            setVisibility(View.VISIBLE);
        }

        if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER && mSliderId == SLIDER_ID_WB) {
            Log.d("ProLiteSlider", "WB: updateSliderValue: " + value);
            // The previous selection loses its tint before a new button is looked up, so at most
            // one button carries the selected tint.
            if (mWBSelectedIndicator != null) {
                ((GLButton) mWBSelectedIndicator).resetTint();
            }
            // Values above 1 take the child one below them and lower values take the child with
            // the same index: value 5 uses child 4, while values 1 and 0 use children 1 and 0.
            if (value > 1) {
                mWBSelectedIndicator = mWBIndicatorGroup.getView(value - 1);
            } else {
                mWBSelectedIndicator = mWBIndicatorGroup.getView(value);
            }

            if (mWBSelectedIndicator != null) {
                mWBSelectedIndicator.setTint(LABEL_SELECTED_COLOR);
            }
            setValueText(value);
            showValueText();
        } else if (mSliderId == SLIDER_ID_ISO && value == 0
                || (mSliderId == SLIDER_ID_WB && value == 0)) {
            if (mAutoButton != null) {
                // Value 0 means auto: the auto button is selected, the slider marker is hidden and
                // parked at step -1, no label stays highlighted and the value text fades out.
                mAutoButton.setSelected(true);
            }
            mSlider.setMarkerVisible(View.INVISIBLE);
            mSlider.setCurrentStep(-1);
            if (mLabelGroup != null) {
                mLabelGroup.resetSelectedLabel();
            }
            hideValueText();
        } else {
            // Goes through setChangedStep, so a value pushed in from outside is also reported back
            // through the value listener. With an offset of 20, value 25 becomes step 5.
            setChangedStep(value - getOffset());
            mSlider.setCurrentStep(value - getOffset());
            if (mSlider.getMarkerVisible() == View.INVISIBLE) {
                mSlider.setMarkerVisible(View.VISIBLE);
            }
            if (mLabelGroup != null) {
                mLabelGroup.refresh(value - getOffset());
            }
            setValueText(value);
            showValueText();
        }

        // Every update, whichever branch ran, pushes back the hide deadline.
        restartSliderMenuTimer();
    }

    /**
     * Picks the white-balance icon shown beside the value text. Its position is computed from the
     * text currently in mValueText, so the text must be set before this is called, as setValueText
     * does.
     */
    private void changeWbIconImage(int wbModeValue) {
        Log.d("ProLiteSlider", "changeWbIconImage: " + wbModeValue);
        // On the preset-button path the value is a white-balance mode number; modes 2 to 5 each
        // have an icon and any other mode hides it.
        if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
            switch (wbModeValue) {
                case 5:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_daylight_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_cloudy_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_fluorescent_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_incandescent_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    mWbIconImage.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // On the Kelvin path the value is the Kelvin reading, and only the four preset
            // readings show an icon.
            switch (wbModeValue) {
                case WB_FLUORESCENT:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_fluorescent_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case WB_INCANDESCENT:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_incandescent_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case WB_DAYLIGHT:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_daylight_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                case WB_CLOUDY:
                    refreshWbIconPosition(GLContext.getLastOrientation());
                    mWbIconImage.setImageResources(R.drawable.camera_pro_mode_wb_ic_cloudy_normal);
                    mWbIconImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    mWbIconImage.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Offset added to a slider step to get the reported value. Exposure and ISO read theirs from
     * resources, Kelvin uses its start step, and preset white balance and unknown ids use 0.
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

            case SLIDER_ID_WB:
                if (!Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                    offset = KELVIN_LEVEL_START_STEP;
                }
                break;
        }

        return offset;
    }

    private String getWBKelvinString(int value) {
        // Starts with a space so the result can be appended straight after a mode name; a value
        // outside 2 to 5 returns just that space.
        String kelvin = " ";
        switch (value) {
            case 5:
                kelvin += mCameraContext.getContext().getString(R.string.wb_daylight_k);
                break;
            case 4:
                kelvin += mCameraContext.getContext().getString(R.string.wb_cloudy_k);
                break;
            case 2:
                kelvin += mCameraContext.getContext().getString(R.string.wb_fluorescent_k);
                break;
            case 3:
                kelvin += mCameraContext.getContext().getString(R.string.wb_incandescent_k);
                break;
        }

        return kelvin;
    }

    private boolean isTtsEnabled() {
        boolean isEnabled = false;

        if (mCameraContext.getGLContext() != null) {
            // Speech is used only when both the screen reader and the TalkBack service checks
            // pass, and never when the GL context is missing.
            boolean isScreenReaderActive = (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()))
                    && (Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext()));
            if (isScreenReaderActive) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    private void makeAutoButton() {
        // The null check makes this build the auto button at most once, however often it is
        // called.
        if (mAutoButton == null) {
            // Right-aligns the button inside the auto inset.
            float autoButtonPosX = SCREEN_WIDTH - AUTO_LABEL_SIDE_MARGIN - AUTO_LABEL_WIDTH;
            float autoBottonPosY;
            float autoButtonPosLandscapeTabletY;
            // On phones the bottom margin is subtracted twice, so the button sits higher than on
            // tablets; both layouts stack it above the slider, the label row and the auto bottom
            // margin.
            if (!Feature.DEVICE_TABLET) {
                autoBottonPosY = getHeight() - SLIDER_BOTTOM_MARGIN * 2 - SLIDER_HEIGHT -
                        LABEL_TEXT_HEIGHT - AUTO_LABEL_BOTTOM_MARGIN - AUTO_LABEL_HEIGHT;
                autoButtonPosLandscapeTabletY = autoBottonPosY;
            } else {
                autoBottonPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT -
                        LABEL_TEXT_HEIGHT - AUTO_LABEL_BOTTOM_MARGIN - AUTO_LABEL_HEIGHT;
                autoButtonPosLandscapeTabletY = getHeight() - SLIDER_BOTTOM_MARGIN -
                        SLIDER_HEIGHT - AUTO_LABEL_LANDSCAPE_SIDE_MARGIN - AUTO_LABEL_HEIGHT;
            }

            // The two drawables act as normal and selected images, and the button is square, using
            // AUTO_LABEL_HEIGHT for both sides.
            mAutoButton = new GLButton(mCameraContext.getGLContext(), autoButtonPosX, autoBottonPosY,
                    AUTO_LABEL_HEIGHT, AUTO_LABEL_HEIGHT,
                    R.drawable.camera_pro_mode_ic_manual, R.drawable.camera_pro_mode_ic_auto_selected,
                    0, 0);
            mAutoButton.setTitle(GLContext.getString(R.string.AUTO));
            if (!Feature.DEVICE_TABLET) {
                mAutoButton.setRotatable(true);
                mAutoButton.setCenterPivot(true);
                mAutoButton.setRotateAnimation(true);
            }
            mAutoButton.setTouchListener(mAutoLabelTouchListener);
            mAutoButton.setKeyListener(mAutoLabelTouchListener);
            // Tints the button while it is selected and clears the tint otherwise, so selection
            // state and colour change together wherever setSelected is called.
            mAutoButton.setButtonSelectListener((glView, isSelected) -> {
                if (isSelected) {
                    mAutoButton.setTint(LABEL_SELECTED_COLOR);
                } else {
                    mAutoButton.resetTint();
                }
            });
            addView(mAutoButton);
        }
    }

    public void set4X3OffsetType(boolean isFull) {
        // Only the three known ids reach mSlider, so an unknown id leaves the slider untouched.
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
            case SLIDER_ID_ISO:
            case SLIDER_ID_WB:
                mSlider.setOffsetFor4X3(isFull);
                break;
        }
    }

    private void makeDralaTia() {
        // Every slider and label row shares this top edge, which sits SLIDER_BOTTOM_MARGIN above
        // the bottom of the group.
        float sliderPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT;

        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // Label steps and label strings come from resources; each entry of the id array is
                // both a slider step and an index into the string array.
                int[] valueIdArray = mCameraContext.getContext().getResources().getIntArray(R.array.exposure_label_step_array);
                String[] valueStringArray = mCameraContext.getContext().getResources().getStringArray(R.array.exposure_value);

                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, sliderPosY,
                        SCREEN_WIDTH, LABEL_TEXT_HEIGHT, valueIdArray, valueStringArray, true);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, sliderPosY,
                        SLIDER_WIDTH, SLIDER_HEIGHT,
                        NUM_OF_EXPOSURE_VALUE_STEP[0], NUM_OF_EXPOSURE_VALUE_STEP[1], true);
                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                // The labels were built before mSlider existed, so their right-focus target is set
                // again here now that the slider is available.
                for (GLView label : mLabelGroup.mList) {
                    label.setNextFocusRightView(mSlider);
                }
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                // The exposure slider starts at step -EXPOSURE_VALUE_OFFSET, whose value, step plus
                // offset, is zero.
                mSlider.setGaugeZeroStep(-EXPOSURE_VALUE_OFFSET);
                mSlider.setCurrentStep(-EXPOSURE_VALUE_OFFSET);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                addView(mSlider);
                addView(mLabelGroup);

                break;
            case SLIDER_ID_ISO:
                int[] isoIdArray;
                String[] isoStringArray;
                // A 400 maximum ISO selects a shorter label set and uses the same check as
                // NUM_OF_ISO_STEP, so the label count and the tick layout agree.
                if (Feature.CAMERA_MAX_ISO.equals("400")) {
                    isoIdArray = mCameraContext.getContext().getResources().getIntArray(R.array.iso_lite_label_step_array_400);
                    isoStringArray = mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value_400);
                } else {
                    isoIdArray = mCameraContext.getContext().getResources().getIntArray(R.array.iso_lite_label_step_array);
                    isoStringArray = mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value);
                }

                mLabelGroup = new LabelGroup(mCameraContext.getGLContext(), 0, sliderPosY,
                        SCREEN_WIDTH, LABEL_TEXT_HEIGHT, isoIdArray, isoStringArray, true);
                mLabelGroup.setClipping(false);

                mSlider = new TickSlider(mCameraContext.getGLContext(), SLIDER_SIDE_MARGIN, sliderPosY,
                        SLIDER_WIDTH, SLIDER_HEIGHT,
                        NUM_OF_ISO_STEP[0], NUM_OF_ISO_STEP[1], true);

                mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, SLIDER_BOTTOM_MARGIN);
                for (GLView label : mLabelGroup.mList) {
                    label.setNextFocusRightView(mSlider);
                }
                mSlider.setSliderChangeListener(mSliderChangeListener);
                mSlider.setTouchListener(mSliderTouchListener);
                // ISO starts at step 0 with zero as its gauge reference, unlike exposure, which
                // starts at its negative offset.
                mSlider.setGaugeZeroStep(0);
                mSlider.setCurrentStep(0);
                ((TickSlider) mSlider).setTickSliderOffsetChangeListener(mLabelGroup);

                addView(mSlider);
                addView(mLabelGroup);

                /* AUTO ISO */
                makeAutoButton();
                break;
            case SLIDER_ID_WB:
                // With the lite feature the control is just a row of preset buttons: no mSlider,
                // no labels and no auto button are built.
                if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                    int[] valueIndicatorArray = mCameraContext.getContext().getResources().getIntArray(R.array.whitebalance_lite_label_step_array);

                    // The row sits WB_INDICATOR_SIZE above the bottom margin and spans
                    // WB_LABEL_GROUP_WIDTH starting at the auto inset.
                    mWBIndicatorGroup = new WBIndicatorGroup(mCameraContext.getGLContext(),
                            AUTO_LABEL_SIDE_MARGIN, getHeight() - SLIDER_BOTTOM_MARGIN - WB_INDICATOR_SIZE,
                            WB_LABEL_GROUP_WIDTH, WB_INDICATOR_SIZE, valueIndicatorArray, CommandId.WHITE_BALANCE_MENU);
                    mWBIndicatorGroup.setClipping(false);

                    addView(mWBIndicatorGroup);

                } else {
                    /* KELVIN */
                    mSlider = new GLSlider(mCameraContext.getGLContext(), KELVIN_SLIDER_LEFT_MARGIN, sliderPosY,
                            KELVIN_SLIDER_WIDTH, KELVIN_SLIDER_HEIGHT, R.drawable.camera_pro_mode_wb_color_bar,
                            KELVIN_LEVEL_NUM_OF_STEP, false);
                    // This title is spoken before the value text when speech is active, as
                    // setChangedStep shows.
                    mSlider.setTitle(mCameraContext.getContext().getString(R.string.WB_KELVIN) + mCameraContext.getContext().getString(R.string.SEEK_CONTROL));
                    // The marker is a square as large as the touch area height, with separate
                    // images for normal, pressed and disabled states.
                    mSlider.setGaugeMarker(0, 0, SLIDER_TOUCH_AREA_HEIGHT, SLIDER_TOUCH_AREA_HEIGHT,
                            R.drawable.camera_progress_handler, R.drawable.camera_progress_handler_click, R.drawable.camera_progress_handler_disable);

                    mSlider.setGaugeZeroStep(0);
                    mSlider.setCurrentStep(0);

                    // Widens the touch area in both directions by the same amount, unlike the tick
                    // sliders, which use the bottom margin vertically.
                    mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_WIDTH);
                    mSlider.setSliderChangeListener(mSliderChangeListener);

                    mSlider.setTouchListener(mSliderTouchListener);
                    mSlider.setClickable(true);

                    addView(mSlider);
                    makeAutoButton();
                }
                break;
        }

        // Runs for every id, so the value text group exists even when the id matched no case.
        makeValueTextGroup();

    }

    /**
     * Places the value text box centered horizontally, with its bottom at VALUE_TEXT_BOTTOM_MARGIN
     * above the label row.
     */
    private void makeValueTextGroup() {
        float textGroupPosY = getHeight() - SLIDER_BOTTOM_MARGIN - SLIDER_HEIGHT -
                LABEL_TEXT_HEIGHT - VALUE_TEXT_BOTTOM_MARGIN;
        mValueTextGroup = new GLViewGroup(mCameraContext.getGLContext(),
                (SCREEN_WIDTH - VALUE_TEXT_WIDTH) / 2, textGroupPosY - VALUE_TEXT_HEIGHT,
                VALUE_TEXT_WIDTH, VALUE_TEXT_HEIGHT);
        // On phones the group also gets left-top positions for orientations 1 and 3 in which width
        // and height are swapped, so the rotated box stays centered above the labels.
        if (!Feature.DEVICE_TABLET) {
            mValueTextGroup.setRotatable(true);
            mValueTextGroup.setOrientationChangeListener(this);
            mValueTextGroup.setLeftTop(1, (SCREEN_WIDTH - VALUE_TEXT_HEIGHT) / 2, textGroupPosY);
            mValueTextGroup.setLeftTop(3, (SCREEN_WIDTH + VALUE_TEXT_HEIGHT) / 2, textGroupPosY - VALUE_TEXT_WIDTH);
        }

        // The text fills the whole group and starts empty; setValueText supplies the text.
        mValueText = new GLText(mCameraContext.getGLContext(), 0, 0,
                VALUE_TEXT_WIDTH, VALUE_TEXT_HEIGHT, "", VALUE_TEXT_FONT_SIZE,
                INDICATOR_TEXT_COLOR, false);
        mValueText.setTextFont(Util.getRobotoCondensedLightFont());
        mValueText.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
        mValueText.setAlign(2, 2);
        if (!Feature.DEVICE_TABLET) {
            mValueText.setOrientationChangeListener(this);
        }

        // The icon starts hidden and is shown only by changeWbIconImage, which also positions it.
        mWbIconImage = new GLImage(mCameraContext.getGLContext(), 0, 0, WB_INDICATOR_SIZE, WB_INDICATOR_SIZE,
                true, R.drawable.camera_pro_mode_wb_ic_daylight_normal);
        mWbIconImage.setVisibility(View.INVISIBLE);

        mValueTextGroup.addView(mValueText);
        mValueTextGroup.addView(mWbIconImage);

        addView(mValueTextGroup);
    }

    /**
     * Re-aligns the value text for the new orientation; for white balance it also moves the icon
     * and the text so that they do not overlap.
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

        // Only white balance shows an icon, so the other sliders keep their text untranslated.
        if (mSliderId == SLIDER_ID_WB) {
            refreshWbIconPosition(orientation);

            // In orientation 1 the icon sits at the start, so shift the text past it
            if (orientation == 1) {
                float side_margin = GLContext.getDimension(R.dimen.dralatia_icon_side_margin);
                mValueText.translateAbsolute(mWbIconImage.getWidth() + side_margin, 0);
            } else {
                mValueText.resetTranslate();
            }
        }
    }

    private void refreshWbIconPosition(int orientation) {
        float side_margin = GLContext.getDimension(R.dimen.dralatia_icon_side_margin);
        // Measures the current text at the scaled font size, so the icon tracks the real text
        // width and accessibility font scaling.
        float textSize = VALUE_TEXT_FONT_SIZE * mCameraContext.getFontScale();
        float valueTextWidth = Util.getStringWidth(mValueText.getText(), textSize, Util.getRobotoCondensedLightFont());

        float posX = 0;
        // The icon is centered vertically inside the text box.
        float posY = (VALUE_TEXT_HEIGHT - mWbIconImage.getHeight()) / 2;
        if (!Feature.DEVICE_TABLET) {
            switch (orientation) {
                case 0:
                    // Puts the icon just left of the centered text: box 300, text 100, margin 8
                    // and icon 40 give (300 - 100) / 2 - 8 - 40 = 52.
                    posX = (VALUE_TEXT_WIDTH - valueTextWidth) / 2 - side_margin - mWbIconImage.getWidth();
                    break;
                case 1:
                    posX = 0;
                    break;
                case 3:
                    // In orientation 3 the text is pushed to the far end, so the icon goes just
                    // before the right-aligned text.
                    posX = VALUE_TEXT_WIDTH - valueTextWidth - side_margin - mWbIconImage.getWidth();
                    break;
                default:
                    break;
            }
        } else {
            posX = (VALUE_TEXT_WIDTH - valueTextWidth) / 2 - side_margin - mWbIconImage.getWidth();
        }

        mWbIconImage.translateAbsolute(posX, posY);
    }

    /**
     * Central handler for a new step from the slider, a label or updateSliderValue. It reports
     * step plus offset to the value listener, leaves the auto state, highlights the matching
     * label, rewrites and shows the value text, speaks it when TalkBack is active and restarts the
     * hide timer.
     */
    private void setChangedStep(int step) {
        int value = step + getOffset();

        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // The value listener is called without a null check, so it must be set before the
                // slider can change.
                mDralaTiaValueChangeListener.onExposureValueChanged(value);
                break;
            case SLIDER_ID_ISO:
                mDralaTiaValueChangeListener.onIsoValueChanged(value);
                break;
            case SLIDER_ID_WB:
                if (!Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                    mDralaTiaValueChangeListener.onKelvinValueChanged(value);
                }
                break;
        }

        // Picking a real step ends the auto state and sends one analytics event for ISO or white
        // balance.
        if (mAutoButton != null && mAutoButton.isSelected()) {
            mAutoButton.setSelected(false);
            switch (mSliderId) {
                case SLIDER_ID_ISO:
                    SamsungAnalyticsLogUtil.sendSALog("1321", Integer.parseInt("0"));
                    break;
                case SLIDER_ID_WB:
                    SamsungAnalyticsLogUtil.sendSALog("1333", Integer.parseInt("0"));
                    break;
            }
        }

        // The marker may have been hidden by the auto state, so it is shown again here.
        if (mSlider.getMarkerVisible() == View.INVISIBLE) {
            mSlider.setMarkerVisible(View.VISIBLE);
        }

        if (mLabelGroup != null) {
            mLabelGroup.refresh(step);
        }

        setValueText(value);
        showValueText();

        // QUEUE_FLUSH in speakTtsString makes fast dragging speak only the latest value.
        if (isTtsEnabled()) {
            speakTtsString(mSlider.getTitle() + " " + mValueText.getText());
        }
        restartSliderMenuTimer();
    }

    private void setValueText(int value) {
        // Formats the value for display; an unknown id leaves the previous text in place.
        switch (mSliderId) {
            case SLIDER_ID_EXPOSURE_VALUE:
                // Exposure values are tenths with an explicit plus sign above zero: 5 shows as
                // +0.5, -10 as -1.0 and 0 as 0.0.
                mValueText.setText(String.format(value > 0 ? "+%.1f" : "%.1f", value / 10.0f));
                break;
            case SLIDER_ID_ISO:
                if (value == 0) {
                    mValueText.setText(mCameraContext.getContext().getString(R.string.Abb_AUTO));
                } else {
                    // Non-auto ISO values are turned back into an index by subtracting the offset,
                    // so value minus offset must be inside the string array.
                    String[] isoString = mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value);
                    mValueText.setText(isoString[value - getOffset()]);
                }
                break;
            case SLIDER_ID_WB:
                if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                    Log.d("ProLiteSlider", "setValueText: " + value);
                    String kelvin = getWBKelvinString(value);
                    switch (value) {
                        case 5:
                            mValueText.setText(mCameraContext.getContext().getString(R.string.WB_DAYLIGHT) + kelvin);
                            break;
                        case 4:
                            mValueText.setText(mCameraContext.getContext().getString(R.string.WB_CLOUDY) + kelvin);
                            break;
                        case 2:
                            mValueText.setText(mCameraContext.getContext().getString(R.string.WB_FLUORESCENT) + kelvin);
                            break;
                        case 3:
                            mValueText.setText(mCameraContext.getContext().getString(R.string.WB_INCANDESCENT) + kelvin);
                            break;
                        default:
                            mValueText.setText("");
                            break;
                    }
                } else {
                    // Kelvin values are hundreds of kelvin: value 55 shows as 5500K and selects
                    // the daylight icon.
                    int wbKelvinValue = value * 100;
                    mValueText.setText(String.valueOf(wbKelvinValue) + "K");
                    // Called after the text is set because the icon's position is measured from
                    // that text.
                    changeWbIconImage(wbKelvinValue);
                }
                break;
        }
    }

    private void speakTtsString(String string) {
        // QUEUE_FLUSH drops anything still queued or being spoken before this string.
        mCameraContext.getGLContext().getTts().speak(string, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * Support white balance lite slider
     */
    private class WBIndicatorTouchListener implements GLView.TouchListener, GLView.KeyListener {
        /**
         * Any touch event first clears the tint of the last selected button; the touched button
         * then gets the pressed tint while held and the selected tint on release.
         */
        @Override
        public boolean onTouch(GLView glView, MotionEvent event) {
            if (mWBSelectedIndicator != null) {
                GLButton wbIndicator = (GLButton) mWBSelectedIndicator;
                wbIndicator.resetTint();
            }

            // Only release commits the choice, reports it and logs it; the logging listener must
            // be set.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                glView.setTint(LABEL_SELECTED_COLOR);
                mWBSelectedIndicator = glView;

                handleIndicatorTouchEvent(glView);
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            } else {
                // While a finger is down the hide timer is stopped, so the control cannot vanish
                // mid-press; release restarts it through handleIndicatorTouchEvent.
                glView.setTint(LABEL_PRESSED_COLOR);
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            // Enter on key down commits like a tap but does not change the tint or the selected
            // button, and key up only consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                handleIndicatorTouchEvent(glView);
                consume = true;
            }

            return consume;
        }

        @Override
        public boolean onKeyUp(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                consume = true;
            }

            return consume;
        }

        private void handleIndicatorTouchEvent(GLView glView) {
            // The button's tag, set from the resource step array, plus the offset, which is 0 on
            // the lite path, is the white-balance value reported and displayed.
            int value = glView.getTag() + getOffset();
            // Without a value listener nothing is reported, the text is not updated and the timer
            // is not restarted.
            if (mDralaTiaValueChangeListener != null) {

                if (mSliderId == SLIDER_ID_WB) {
                    mDralaTiaValueChangeListener.onWhiteBalanceValueChanged(value);
                }
                setValueText(value);
                restartSliderMenuTimer();
            }
        }
    }

    /**
     * Support white balance lite slider
     */
    private class WBIndicatorGroup extends GLViewGroup {
        /**
         * Keeps the buttons in creation order; the selection code goes through getView on the
         * group instead.
         */
        private ArrayList<GLView> mList = new ArrayList<GLView>();

        public WBIndicatorGroup(GLContext context, float left, float top, float width,
                                float height, int[] idArray, CommandId commandId) {
            super(context, left, top, width, height);

            // Each entry of the id array indexes the sub-command list of the white-balance menu,
            // which supplies the button's images and title.
            ArrayList<CommandId> subCommandIdList = CommandIdMap.getSubCommandIdList(commandId);
            for (int i = 0; i < idArray.length; i++) {
                CommandId resId = subCommandIdList.get(idArray[i]);
                ResourceIdMap.ResourceIdSet resourceIdSet = ResourceIdMap.get(resId);

                GLButton wbIndicator = new GLButton(mCameraContext.getGLContext(), 0, 0,
                        WB_INDICATOR_SIZE, WB_INDICATOR_SIZE, resourceIdSet.getNormalImageId(),
                        resourceIdSet.getPressImageId(), resourceIdSet.getDimImageId(), 0);
                wbIndicator.setTitle(mCameraContext.getActivity().getString(resourceIdSet.getTitleId()));
                wbIndicator.setTag(idArray[i]);

                wbIndicator.setRotatable(true);
                wbIndicator.setCenterPivot(true);
                wbIndicator.setRotateAnimation(true);
                wbIndicator.setClickable(true);
                wbIndicator.setFocusable(true);
                wbIndicator.setTouchListener(mWBIndicatorTouchListener);
                wbIndicator.setKeyListener(mWBIndicatorTouchListener);

                // Spreads the buttons evenly over the row: width 500, size 50 and 5 buttons give
                // gaps of (500 - 250) / 4 = 62.5.
                float incrementOfPosition = (WB_LABEL_GROUP_WIDTH - WB_INDICATOR_SIZE * idArray.length) / (idArray.length - 1);
                float posX = (WB_INDICATOR_SIZE + incrementOfPosition) * i;
                // Buttons are placed from the right edge leftward, so the first entry sits at the
                // right end; with the numbers above, button 1 starts at 500 - 112.5 - 50 = 337.5.
                wbIndicator.moveBaseLayout(getWidth() - posX - WB_INDICATOR_SIZE, 0);
                mList.add(wbIndicator);
                addView(wbIndicator);
            }
        }
    }

    /**
     * Manages the hide timer around slider drags; value changes arrive separately through
     * SliderChangeListener.
     */
    private class SliderTouchListener implements GLView.TouchListener {
        @Override
        public boolean onTouch(GLView glView, MotionEvent event) {
            // Down leaves the timer running, any other movement stops it, and release or cancel
            // restarts it and sends a logging event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restartSliderMenuTimer();
                    mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
                    break;
                default:
                    stopSliderMenuTimer();
                    break;
            }
            // Returns false so the slider still handles the event and moves its marker.
            return false;
        }
    }

    /**
     * Routes every step change from the slider widget into setChangedStep.
     */
    private class SliderChangeListener implements GLSlider.SliderChangeListener {

        @Override
        public void onStepChanged(int currentStep) {
            setChangedStep(currentStep);
        }
    }

    /**
     * Handles taps and Enter on exposure and ISO labels, using each label's tag as the slider step
     * to jump to.
     */
    private class LabelTouchListener implements GLView.TouchListener, GLView.KeyListener {
        @Override
        public boolean onTouch(GLView glView, MotionEvent event) {
            // The timer is stopped while a label is pressed and restarted on release or cancel;
            // the event is always consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchEvent(glView);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        @Override
        public boolean onKeyDown(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(glView);
                consume = true;
            }

            return consume;
        }

        @Override
        public boolean onKeyUp(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                consume = true;
            }

            return consume;
        }

        /**
         * Moves the slider to the label's step, reports the new value through setChangedStep, logs
         * the event and highlights the label.
         */
        private void handleTouchEvent(GLView glView) {
            // The slider is moved before the value is reported so setChangedStep sees the new
            // position.
            mSlider.setCurrentStep(glView.getTag());
            setChangedStep(glView.getTag());

            if (mAutoButton != null && mAutoButton.isSelected()) {
                mAutoButton.setSelected(false);
            } else {
                mDralaTiaLoggingListener.onDralaTiaLoggingEvent(mSliderId);
            }

            mSlider.setMarkerVisible(View.VISIBLE);
            if (mLabelGroup != null) {
                mLabelGroup.refresh(glView.getTag());
            }

            restartSliderMenuTimer();
        }
    }

    /**
     * A row of labels laid out under the tick positions; it also follows the tick slider's layout
     * callbacks to shift the label beside an expanding tick.
     */
    private class LabelGroup extends GLViewGroup
            implements TickSlider.TickSliderLayoutUpdateListener {
        private ArrayList<GLView> mList = new ArrayList<GLView>();
        private GLButton mSelectedLabel;

        public LabelGroup(GLContext context, float left, float top,
                          float width, float height, int[] idArray, CommandId commandId) {
            super(context, left, top, width, height);

            // Ticks are spaced evenly across the slider width minus one tick bar, so the first and
            // last labels sit on the first and last ticks.
            float incrementOfPosition = (SLIDER_WIDTH - TICK_BAR_WIDTH) / (idArray.length - 1);

            ArrayList<CommandId> subCommandIdList = CommandIdMap.getSubCommandIdList(commandId);
            for (int i = 0; i < idArray.length; i++) {
                // Sub-commands are read from index i + 1, so the first entry of the sub-command
                // list never gets a label.
                int idNormal = ResourceIdMap.get(subCommandIdList.get(i + 1)).getNormalImageId();
                int title = ResourceIdMap.get(subCommandIdList.get(i + 1)).getTitleId();

                GLButton imageLabel = new GLButton(mCameraContext.getGLContext(), 0, 0,
                        idNormal, 0, 0, 0);
                imageLabel.setTitle(mCameraContext.getActivity().getString(title));
                imageLabel.setPressedTint(LABEL_SELECTED_COLOR);
                imageLabel.setTag(idArray[i]);
                if (!Feature.DEVICE_TABLET) {
                    imageLabel.setRotatable(true);
                    imageLabel.setCenterPivot(true);
                    imageLabel.setRotateAnimation(true);
                }
                imageLabel.setClickable(true);
                imageLabel.setFocusable(true);
                imageLabel.setNextFocusRightView(mSlider);
                imageLabel.setTouchListener(mLabelTouchListener);
                imageLabel.setKeyListener(mLabelTouchListener);
                imageLabel.setButtonSelectListener((glView, isSelected) -> {
                    if (isSelected) {
                        imageLabel.setTint(LABEL_SELECTED_COLOR);
                    } else {
                        imageLabel.resetTint();
                    }
                });

                // Image labels start at LABEL_IMAGE_SIDE_MARGIN, which already centers the image
                // on the first tick, and then step by the tick spacing.
                float posX = LABEL_IMAGE_SIDE_MARGIN + (i * incrementOfPosition);
                imageLabel.moveBaseLayout(posX, 0);
                mList.add(imageLabel);
                this.addView(imageLabel);
            }
        }

        /**
         * Builds text labels; every label takes the width of the widest string so that all of them
         * center the same way on their ticks.
         */
        public LabelGroup(GLContext context, float left, float top,
                          float width, float height, int[] idArray, String[] stringArray,
                          boolean isCenterPivot) {
            super(context, left, top, width, height);

            // Measures every string, including ones no label uses, so the width can exceed what
            // the shown labels need.
            float textWidth = getMaxTextWidth(stringArray, LABEL_TEXT_SIZE);
            float textHeight = LABEL_TEXT_HEIGHT;
            float incrementOfPosition = (SLIDER_WIDTH - TICK_BAR_WIDTH) / (idArray.length - 1);

            // With the center pivot the group is moved up by its own height so the labels sit just
            // above the slider's top edge; otherwise it is moved up by the text width.
            this.moveBaseLayout(0, isCenterPivot ? -height : -textWidth);
            this.setHeight(isCenterPivot ? height : textWidth);

            for (int i = 0; i < idArray.length; i++) {
                GLButton textLabel = new GLButton(mCameraContext.getGLContext(), 0, 0,
                        textWidth, textHeight, 0, 0, 0, 0);
                textLabel.setTag(idArray[i]);
                textLabel.setText(stringArray[idArray[i]], LABEL_TEXT_SIZE,
                        LABEL_TEXT_COLOR, false);
                textLabel.setTextFont(Util.getRobotoCondensedFont());
                textLabel.setTextAlign(2, 2);
                textLabel.setPressedTint(LABEL_SELECTED_COLOR);
                if (!Feature.DEVICE_TABLET) {
                    textLabel.setRotatable(true);
                }
                textLabel.setStroke(true, LABEL_TEXT_STROKE_WIDTH, LABEL_TEXT_STROKE_COLOR);
                textLabel.setClickable(true);
                textLabel.setFocusable(true);
                textLabel.setNextFocusRightView(mSlider);
                textLabel.setTouchListener(mLabelTouchListener);
                textLabel.setKeyListener(mLabelTouchListener);
                textLabel.setButtonSelectListener((glView, isSelected) -> {
                    if (isSelected) {
                        textLabel.setTint(LABEL_SELECTED_COLOR);
                    } else {
                        textLabel.resetTint();
                    }
                });

                // Centers the label on tick i: the label's midpoint falls on SLIDER_SIDE_MARGIN
                // plus half a tick bar plus i tick spacings.
                float posX = SLIDER_SIDE_MARGIN - (textWidth / 2) +
                        ((TICK_BAR_WIDTH) / 2) + (i * incrementOfPosition);
                float posY = getHeight() - textHeight;
                if (isCenterPivot) {
                    if (!Feature.DEVICE_TABLET) {
                        textLabel.setCenterPivot(true);
                        textLabel.setRotateAnimation(true);
                    }
                    textLabel.moveBaseLayout(posX, 0);
                } else {
                    // Without the center pivot the label gets fixed positions for orientations 0,
                    // 1 and 3 instead of a rotation animation, with the text width and height
                    // swapped for the side orientations.
                    textLabel.setCenterPivot(false);
                    textLabel.setRotateAnimation(false);
                    textLabel.setLeftTop(0, posX, posY);
                    textLabel.setLeftTop(1,
                            SLIDER_SIDE_MARGIN - (textHeight / 2) +
                                    (i * incrementOfPosition), textWidth);
                    textLabel.setLeftTop(3,
                            SLIDER_SIDE_MARGIN + (textHeight / 2) +
                                    (i * incrementOfPosition), 0);
                }

                mList.add(textLabel);
                addView(textLabel);
            }
        }

        /**
         * Looks a label up by its tag, which is a slider step, not by its position in the list; it
         * returns null when no label has that step.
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
         * Returns every label to its base position when the tick slider resets its layout.
         */
        @Override
        public void onTickSliderLayoutReset() {
            for (GLView view : mList) {
                view.translateAbsolute(0, 0, false);
            }

        }

        @Override
        public void onTickSliderLayoutUpdated() {
            this.updateLayout();
        }

        /**
         * Shifts only the label whose tag equals the given step by the given distance, keeping it
         * clear of the expanded tick.
         */
        @Override
        public void onTickSliderLayoutUpdating(int stepBeside, float distance) {
            for (GLView view : mList) {
                if (view.getTag() == stepBeside) {
                    view.translateAbsolute(distance, 0, false);
                }
            }
        }

        /**
         * Moves the highlight to the label for the given step; a step with no label leaves no
         * label highlighted.
         */
        void refresh(int currentStep) {
            resetSelectedLabel();

            mSelectedLabel = (GLButton) getView(currentStep);
            if (mSelectedLabel != null) {
                mSelectedLabel.setSelected(true);
            }
        }

        void resetSelectedLabel() {
            if (mSelectedLabel != null) {
                mSelectedLabel.setSelected(false);
            }
        }

        /**
         * Returns 0 for an empty array, so each label would then be zero pixels wide.
         */
        private float getMaxTextWidth(String[] stringArray, int textSize) {
            float maxWidth = 0;
            for (String string : stringArray) {
                maxWidth = Math.max(maxWidth, Util.getStringWidth(string, textSize));
            }
            return maxWidth;
        }
    }

    /**
     * Handles the auto button for ISO and the Kelvin slider; switching to auto reports 0, which
     * updateSliderValue also treats as auto.
     */
    private class AutoLabelTouchListener implements GLView.TouchListener, GLView.KeyListener {

        @Override
        public boolean onKeyDown(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                handleTouchEvent(glView);
                consume = true;
            }

            return consume;
        }

        @Override
        public boolean onKeyUp(GLView glView, KeyEvent event) {
            boolean consume = false;
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                consume = true;
            }

            return consume;
        }

        @Override
        public boolean onTouch(GLView glView, MotionEvent event) {
            // Tapping auto while it is already selected changes nothing here; it only restarts the
            // timer and tells the click listener, if one is set.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mAutoButton.isSelected()) {
                    restartSliderMenuTimer();
                    if (mDralaTiaAutoButtonClickListener != null) {
                        mDralaTiaAutoButtonClickListener.onAutoButtonClicked(ProLiteSlider.this);
                    }
                } else {
                    handleTouchEvent(glView);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
            return true;
        }

        /**
         * Enters the auto state: reports 0 to the value listener, selects the auto button, hides
         * the slider marker, parks the slider at step -1, clears the label highlight, fades out
         * the value text and restarts the timer.
         */
        private void handleTouchEvent(GLView glView) {

            switch (mSliderId) {
                case SLIDER_ID_ISO:
                    // A dimmed auto button ignores ISO input completely, leaving the selection,
                    // marker and timer as they were.
                    if (mAutoButton.isDim()) {
                        return;
                    }
                    mDralaTiaValueChangeListener.onIsoValueChanged(0);
                    SamsungAnalyticsLogUtil.sendSALog("1321", Integer.parseInt("1"));
                    break;
                case SLIDER_ID_WB:
                    mDralaTiaValueChangeListener.onWhiteBalanceValueChanged(0);
                    SamsungAnalyticsLogUtil.sendSALog("1333", Integer.parseInt("1"));
                    break;
            }

            // setSelected triggers the button's select listener, which applies the selected tint.
            mAutoButton.setSelected(true);

            mSlider.setMarkerVisible(View.INVISIBLE);
            mSlider.setCurrentStep(-1);
            if (mLabelGroup != null) {
                mLabelGroup.resetSelectedLabel();
            }
            hideValueText();
            restartSliderMenuTimer();
        }
    }

    /**
     * Receives new values: exposure and ISO from setChangedStep or the auto button, Kelvin from
     * the Kelvin slider, and preset white balance from the preset buttons or the auto button.
     */
    public interface DralaTiaValueChangeListener {
        void onExposureValueChanged(int value);

        void onIsoValueChanged(int value);

        void onKelvinValueChanged(int value);

        void onWhiteBalanceValueChanged(int value);
    }

    /**
     * Called only when auto is tapped while it is already selected.
     */
    public interface DralaTiaAutoButtonClickListener {
        void onAutoButtonClicked(ProLiteSlider dralaTia);
    }

    /**
     * Called each time hideSlider runs, including when the timeout fires.
     */
    public interface DralaTiaHideListener {
        void onHideDralaTia(ProLiteSlider dralaTia);
    }

    /**
     * Receives the slider id after a slider release, a preset-button tap or a label tap.
     */
    public interface DralaTiaLoggingListener {
        void onDralaTiaLoggingEvent(int sliderId);

        void onKelvinSliderLoggingEvent();
    }

    /**
     * Runs the hide timeout on the main thread and holds the slider weakly, so a queued message
     * does not keep a discarded slider alive.
     */
    private static class DralaTiaHandler extends Handler {
        private final WeakReference<ProLiteSlider> mDralaTia;

        public DralaTiaHandler(ProLiteSlider dralaTia) {
            // Bound to the main looper, so the hide runs on the main thread whichever thread
            // posted it.
            super(Looper.getMainLooper());
            mDralaTia = new WeakReference<>(dralaTia);
        }

        public void clear() {
            // After this, get() returns null and any later message is ignored.
            mDralaTia.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            ProLiteSlider dralaTia = mDralaTia.get();

            if (dralaTia != null) {
                switch (msg.what) {
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        // Removes any other pending timeout before hiding, so the hide runs once
                        // per expiry.
                        dralaTia.stopSliderMenuTimer();
                        dralaTia.hideSlider();
                        break;
                }
            }
        }
    }
}
