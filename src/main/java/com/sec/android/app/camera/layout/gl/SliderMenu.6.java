package com.sec.android.app.camera.layout.gl;

import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.shootingmode.Pro;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;

/**
 * Slider for a single camera setting chosen by mId. It keeps the slider step and value text in
 * step with settings changes, key input and pinch zoom.
 */
public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener
    , GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {
    private static final int ZOOM_DIVIDE_FACTOR = GLContext.getInteger(R.integer.zoom_divide_factor);
    private static final int EXPOSURE_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_exposure_value_offset);
    private static final int PROEXPOSURE_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_proexposure_value_offset);
    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_width);
    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_height);
    /**
     * Centers the indicator vertically on the screen.
     */
    private static final int ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y = (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;
    private static final int ZOOM_VALUE_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.zoom_value_text_font_size);
    private static final int ZOOM_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private static final int ZOOM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final int ZOOM_TEXT_COLOR = GLContext.getColor(R.color.zoom_text_color);
    private static final int WB_INDICATOR_TTS_TEXT[] = {
            R.string.Abb_AUTO, R.string.WB_DAYLIGHT, R.string.WB_CLOUDY,
            R.string.WB_INCANDESCENT, R.string.WB_FLUORESCENT, R.string.WB_KELVIN
    };
    private static final String WB_INDICATOR_KELVIN_TEXT[] = {
        GLContext.getString(R.string.wb_daylight_k),
        GLContext.getString(R.string.wb_cloudy_k),
        GLContext.getString(R.string.wb_incandescent_k),
        GLContext.getString(R.string.wb_fluorescent_k)
    };
    private int mCurrentOrientation = 0;
    private boolean mIsTouchDownStarted = false;
    private boolean mAutoDim = false;
    private GLText mProItemsText;
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;
    private CameraSettings mCameraSettings;
    private int mId;
    private GLSlider mSlider;
    private String mSSList[];
    private GLImage mAutoIcon;
    private GLText[] mShutterSpeedIndicator;
    private GLText mCommonLevelText;


    /**
     * Rebuilds the zoom indicator from scratch. The old text is removed and cleared first so that
     * two copies are never attached.
     */
    public void resetPositionForCoverMode() {
        // recall constructor of indicator
        if (mCommonLevelText != null) {
            removeView(mCommonLevelText);
            mCommonLevelText.clear();
            mCommonLevelText = null;
        }
        mCommonLevelText = new GLText(
                mActivityContext.getGLContext(), ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_X,
                ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y,
                ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0",
                ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
        mCommonLevelText.setTextFont(Util.getRobotoLightFont());
        mCommonLevelText.setAlign(2, 2);
        mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
        // Runs after the new text is assigned; setZoomValueText does nothing while
        // mCommonLevelText is null.
        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
        mCommonLevelText.setClipping(false);
        mCommonLevelText.setCenterPivot(true);
        mCommonLevelText.setRotatable(true);
        mCommonLevelText.setRotateAnimation(true);
        addView(mCommonLevelText);
        addView(mSlider);
    }

    /**
     * Status 0 selects focus mode 5 and any other status selects mode 2. The broadcast goes out
     * only when the mode actually changes.
     */
    public void setFocusStatus(int status) {
        if (status == 0) {
            if (mCameraSettings.getProCameraFocusMode() != 5) {
                mCameraSettings.setProCameraFocusMode(5, true);
                mActivityContext.sendBroadcastChangeSettings(81, 5);
            }
        } else {
            if (mCameraSettings.getProCameraFocusMode() != 2) {
                mCameraSettings.setProCameraFocusMode(2, true);
                mActivityContext.sendBroadcastChangeSettings(81, 703);
            }
        }
    }

    /**
     * Only the menu with id 7502 has an auto icon to dim; other ids ignore the call.
     */
    public void enableAutoDim(boolean enable) {
        switch (mId) {
            case 7502:
                mAutoDim = enable;
                if (mAutoIcon != null) mAutoIcon.setDim(enable);
                break;
        }
    }

    /**
     * Any key replays a synthetic ACTION_DOWN at (0,0) to the view's touch listener, but only
     * center and enter are reported as consumed.
     */
    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean result = false;

        if (view != null && view.getTouchListener() != null) {
            long time = SystemClock.uptimeMillis();
            MotionEvent me = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN, 0, 0, 0);
            view.getTouchListener().onTouch(view, me);
            // The obtained event goes back to the pool after dispatch, so listeners must not keep
            // it.
            me.recycle();
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        boolean result = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (view != null && view.getTouchListener() != null) {
                long time = SystemClock.uptimeMillis();
                MotionEvent me = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 0, 0, 0);
                view.getTouchListener().onTouch(view, me);
                me.recycle();
            }
            result = true;
        }
        return result;
    }

    /**
     * Pinch zoom moves the slider by scalefactor / ZOOM_DIVIDE_FACTOR in integer division, so
     * remainders are dropped and small pinches may move no step: with a factor of 10, 25 moves 2
     * steps and 7 moves none. The listener still receives the raw scalefactor. The text is read
     * back from settings after the listener runs, so it shows the value the listener stored.
     */
    @Override
    public boolean onScale(int scalefactor) {
        restartSliderMenuTimer();
        mIsTouchDownStarted = false;
        if (mSlider != null) {
            mSlider.moveStep(scalefactor / ZOOM_DIVIDE_FACTOR);
        }
        if (mZoomValueChangeListener != null) {
            mZoomValueChangeListener.onZoomValueMenuSelect(scalefactor);
            setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
        }

        if (mActivityContext.getGLContext() != null) {
            if (Util.isScreenReaderActive(mActivityContext)) {
                if (Util.isTalkBackServiceActive(mActivityContext)) {
                }
            }
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        mCurrentOrientation = orientation;

        // Orientations 1 and 3 share the centered alignment; 0 and 2 use opposite sides.
        switch (mCurrentOrientation) {
            case 0:
                mProItemsText.setAlign(3, 2);
                break;
            case 1:
            case 3:
                mProItemsText.setAlign(2, 2);
                break;
            case 2:
                mProItemsText.setAlign(1, 2);
                break;
        }
        // Assumes the shutter speed menu holds at least four indicators.
        if (mId == 64) {
            // when orientation changes, the title items of slide menu should be aligned.
            switch (mCurrentOrientation) {
                case 0:
                    int sizeLength = 4;
                    for (int i = 0; i < sizeLength; i++) {
                        mShutterSpeedIndicator[i].setAlign(3, 2);
                    }
                    break;
                case 1:
                case 3:
                    int sizeLength2 = 4;
                    for (int i = 0; i < sizeLength2; i++) {
                        mShutterSpeedIndicator[i].setAlign(2, 2);
                    }
                    break;
                case 2:
                    int sizeLength3 = 4;
                    for (int i = 0; i < sizeLength3; i++) {
                        mShutterSpeedIndicator[i].setAlign(1, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Changes to other settings are ignored, except that a shutter speed change dims the auto icon
     * of menu 7502.
     */
    @Override
    public void onCameraSettingsChanged(int menuId, int value) {
        int id = CommandIdMap.getCommandId(menuId);

        if (id != mId) {
            switch (mId) {
                case 7502:
                    // a shutter speed value of -1 means auto
                    if (id == 64) {
                        enableAutoDim(value != -1);
                    }
                    break;
            }
            return;
        }

        Log.secD("SliderMenu", "onCameraSettingsChanged: " + menuId + ", " + value + ", " + id);
        switch (id) {
            case 31:
            case 64:
            case 81:
            case 7500:
            case 7501:
            case 7502:
                updateProSettingValueText(menuId, value);
                // While the marker is pressed the step is not overwritten, so a setting echoed
                // back during a drag does not move the slider under the finger.
                if (mSlider != null && !mSlider.getMarkerPressed()) {
                    mSlider.setCurrentStep(getSlideStepFromSettingsValue(id, value));
                    mSlider.setGaugeBarSize();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts a stored setting value into a slider step index for the given command id. Unhandled
     * ids give step 0.
     */
    private int getSlideStepFromSettingsValue(int id, int value) {
        int ret = 0;
        switch (id) {
            case 7500:
                // With no activity context the exposure step stays 0.
                if (mActivityContext != null) {
                    // the settings value is the exposure value times 10
                    ret = value
                            / (int) (mActivityContext.getEngine().getExposureCompensationStep() * 10);
                    if (Util.floatEquals(
                            mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                        ret += PROEXPOSURE_VALUE_OFFSET;
                    } else {
                        ret += EXPOSURE_VALUE_OFFSET;
                    }
                }
                break;
            case 81:
                if (mCameraSettings.getProCameraFocusMode() == 2) {
                    // Only mode 2 maps to a slider position, shifted by 33. Any other focus mode
                    // pins the slider at step 0.
                    ret = value + 33;
                } else {
                    ret = 0;
                }
                break;
            case 64:
                // -1 is the auto shutter speed
                if (value != -1) {
                    // Step is value + 11 while the label index is value + 1, with index 0 reserved
                    // for auto: value 0 gives step 11 and label mSSList[1].
                    ret = value + 11;
                    mProItemsText.setText(mSSList[value + 1]);
                    mProItemsText.setContentDescription(null);
                } else {
                    ret = 0;
                    mProItemsText.setText(mSSList[ret]);
                    mProItemsText.setContentDescription(
                            GLContext.getString(R.string.AUTO));
                }
                break;
            case 31:
                ret = value;
                break;
            case 7501:
                // The value indexes WB_INDICATOR_TTS_TEXT directly, so it must be 0..5. Values
                // 1..4 also take the Kelvin text at value - 1.
                ret = value;
                String tts = GLContext.getString(WB_INDICATOR_TTS_TEXT[ret]);
                switch (ret) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        tts += (" " + WB_INDICATOR_KELVIN_TEXT[ret - 1]);
                        break;
                    default:
                        break;
                }
                mProItemsText.setText(tts);
                mProItemsText.setContentDescription(tts);
                mProItemsText.setVisibility(4);
                break;
            case 7502:
                // Integer division groups three setting values per step: 7 gives step 2.
                ret = value / 3;
                break;

            default:
                break;
        }
        Log.secD("SliderMenu", "getSlideStepFromSettingsValue: " + id + ", " + ret);
        return ret;
    }

    public void updateProSettingValueText(int menuId, int value) {
        int commandId = CommandIdMap.getCommandId(menuId);
        String text = null;

        Log.secD("SliderMenu", "updateProSettingValueText: " + menuId + ", " + value + " , " + commandId);
        int id = CommandIdMap.getCommandId(menuId, value);
        if (commandId == 81) {
            // For focus the resource is picked by the current focus mode (1 when mode 2, else 0),
            // not by the incoming value.
            id = CommandIdMap.getCommandId(menuId, (mCameraSettings.getProCameraFocusMode() == 2) ? 1 : 0);
        }
        if (mActivityContext == null) {
            Log.secE("SliderMenu", "mActivityContext is null.. retrun");
            return;
        }

        ResourceIDMap.ResourceIDSet resID = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(id);

        if (resID == null) {
            Log.secE("SliderMenu", "Missing resource for CommandID:" + id);
            return;
        }
        text = mActivityContext.getString(resID.mTitle);
        switch (commandId) { // High level switch
            case 31:
                if (mProItemsText != null) {
                    mProItemsText.setVisibility(4);
                }
                if (mCommonLevelText != null) {
                    mCommonLevelText.setText(text + "K");
                }
                setKelvinTextProItem();
                break;
            case 64:
                if (mProItemsText != null) {
                    mProItemsText.setVisibility(0);
                    mProItemsText.setText(text);
                }
                break;
            case 81:
                if (mProItemsText != null) {
                    mProItemsText.setVisibility(0);
                    mProItemsText.setText(text);
                }
                break;
            case 7500:
                if (mProItemsText != null) {
                    mProItemsText.setVisibility(4);
                    mProItemsText.setText(text);
                }
                break;
            case 7501:
                if (mProItemsText != null) {
                    // Value 7 shows no title text and only refreshes the Kelvin label of the pro
                    // item.
                    if (value == 7) {
                        mProItemsText.setVisibility(4);
                        setKelvinTextProItem();
                        break;
                    }
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            text = GLContext.getString(WB_INDICATOR_TTS_TEXT[value]) + " " + text;
                            break;

                        default:
                            break;
                    }
                    mProItemsText.setVisibility(4);
                    mProItemsText.setText(text);
                }
                break;
            case 7502:
                if (mProItemsText != null) {
                    mProItemsText.setVisibility(4);
                    mProItemsText.setText(text);
                }
                break;

            default:
                break;
        }
        // The content description is compared against the abbreviated auto title so that screen
        // readers hear the full word.
        if (text.equals(GLContext.getString(R.string.Abb_AUTO))) {
            if (mProItemsText != null) {
                mProItemsText.setContentDescription(GLContext.getString(R.string.AUTO));
            }
        } else {
            if (mProItemsText != null) {
                mProItemsText.setContentDescription(null);
            }
        }

    }

    private void setKelvinTextProItem() {
        // No-op when the pro shooting mode or its Kelvin item is absent.
        Pro mShootingMode = (Pro) mMenuResourceDepot.mMenus.get(114);
        if (mShootingMode != null) {
            ProItem item = mShootingMode.getProItemView(7501);
            if (item != null) {
                item.setKelvinDataText(mCameraSettings.getProKelvinValueTextWithK());
            }
        }
    }

    /**
     * Prefixes the value for display, "1.5" becomes "x1.5". The spoken form uses the zoom label
     * instead of the "x".
     */
    public void setZoomValueText(String tmptext) {
        if (mCommonLevelText != null) {
            mCommonLevelText.setText("x" + tmptext);
            mCommonLevelText.setContentDescription(GLContext.getString(R.string.zoom_tts)
                    + " " + tmptext);
        }
    }

    /**
     * Speaks only for the zoom menu (id 18). The first call flushes the speech queue and the
     * second is queued after it, so the title precedes the value.
     */
    public void speakZoomText() {
        if (mId == 18) {
            if (mActivityContext.getGLContext() != null) {
                if (Util.isScreenReaderActive(mActivityContext)) {
                    if (Util.isTalkBackServiceActive(mActivityContext)) {
                        mActivityContext.getGLContext().getTts().speak(mSlider.getTitle()
                                + " " + GLContext.getString(R.string.SEEK_CONTROL), 0, null);
                        mActivityContext.getGLContext().getTts().speak(
                                GLContext.getString(R.string.zoom_tts) + " "
                                + getZoomText(mCameraSettings.getZoomValue()), 1, null);

                    }
                }
            }
        }
    }

    public interface ZoomMenuOpenListener {
        void onZoomMenuOpened(boolean status);
    }

    public interface ZoomValueMenuSelectListener {
        void onZoomValueMenuSelect(int zoomvalue);
    }

    public interface ShutterSpeedValueMenuSelectListener {
        void onShutterSpeedValueMenuSelect(int value);
    }

    public interface WBValueMenuSelectListener {
        void onWBValueMenuSelect(int value);
    }

    public interface KelvinValueMenuSelectListener {
        void onKelvinValueMenuSelect(int value);
    }

    public interface ISOValueMenuSelectListener {
        void onISOValueMenuSelect(int value);
    }

    public interface ManualFocusValueMenuSelectListener {
        void onManualFocusValueMenuSelect(int value, boolean canceledAF);
    }

    public interface FoodLevelMenuSelectListener {
        void onFoodLevelMenuSelect(int level);
    }

    public interface ExposureValueMenuSelectListener {
        void onExposureValueMenuSelect(int value);
    }

    public interface AntiFogLevelMenuSelectListener {
        void onAntiFogLevelMenuSelect(int level);
    }

    public interface EyeEnlargeLevelMenuSelectListener {
        void onEyeEnlargeLevelMenuSelect(int level);
    }

    public interface SlimFaceLevelMenuSelectListener {
        void onSlimFaceLevelMenuSelect(int level);
    }

    public interface BeautyLevelMenuSelectListener {
        void onBeautyLevelMenuSelect(int level);
    }

}
