package com.sec.android.app.camera.layout.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener,
        GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {

    /**
     * All of these constants are read once, when the class is first loaded; later changes to the
     * resources are not picked up.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);

    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_width);
    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_height);

    private static final int PROEXPOSURE_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_proexposure_value_offset);
    private static final int EXPOSURE_INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.title_text_color);

    private static final int ISO_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_iso_num_of_step);
    /**
     * Both operands are string literals that differ, so this always evaluates to 4, the same as
     * the number of entries in ISO_TEXT.
     */
    private static final int ISO_INDICATOR_COUNT = "800".equals("400") ? 3 : 4;
    private static final int ISO_TEXT_FONT_COLOR = GLContext.getColor(R.color.title_text_color);
    private static final float ISO_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.color_tune_font_size);
    /**
     * Auto first, then ascending ISO labels; ISO_TEXT below runs in descending order, so indices
     * do not line up between the two.
     */
    private static final String[] ISO_INDICATOR_TTS_TEXT = {
            GLContext.getString(R.string.AUTO),
            GLContext.getString(R.string.PRO_ISO_100),
            GLContext.getString(R.string.PRO_ISO_200),
            GLContext.getString(R.string.PRO_ISO_400),
            GLContext.getString(R.string.PRO_ISO_800)
    };

    /**
     * The last two entries are the same pair of auto icons as AUTO_ICON.
     */
    private static final int[] WB_INDICATOR_IMAGE = new int[]{
            R.drawable.camera_pro_mode_wb_ic_fluorescent_normal,
            R.drawable.camera_pro_mode_wb_ic_incandescent_normal,
            R.drawable.camera_pro_mode_wb_ic_cloudy_normal,
            R.drawable.camera_pro_mode_wb_ic_daylight_normal,
            R.drawable.camera_pro_mode_ic_auto,
            R.drawable.camera_pro_mode_ic_auto_kr
    };

    private static final int[] WB_INDICATOR_TEXT = new int[]{
            R.string.WB_FLUORESCENT,
            R.string.WB_INCANDESCENT,
            R.string.WB_CLOUDY,
            R.string.WB_DAYLIGHT
    };

    /**
     * This order differs from WB_INDICATOR_IMAGE and WB_INDICATOR_TEXT, so an index into one of
     * these arrays does not pick the same preset in another.
     */
    private static final int[] WB_INDICATOR_TTS_TEXT = {
            R.string.Abb_AUTO,
            R.string.WB_DAYLIGHT,
            R.string.WB_CLOUDY,
            R.string.WB_INCANDESCENT,
            R.string.WB_FLUORESCENT,
            R.string.WB_KELVIN
    };

    /**
     * Daylight, cloudy, incandescent, fluorescent: the reverse of WB_INDICATOR_TEXT, so the two
     * arrays cannot share an index.
     */
    private static final String[] WB_INDICATOR_KELVIN_TEXT = {
            GLContext.getString(R.string.wb_daylight_k),
            GLContext.getString(R.string.wb_cloudy_k),
            GLContext.getString(R.string.wb_incandescent_k),
            GLContext.getString(R.string.wb_fluorescent_k)
    };

    private static final int WB_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_wb_num_of_step);

    private static final int[] FOCUS_INDICATOR_IMAGE = new int[]{
            R.drawable.camera_pro_mode_controller_ic_02_normal,
            R.drawable.camera_pro_mode_controller_ic_01_normal,
            R.drawable.camera_pro_mode_ic_auto,
            R.drawable.camera_pro_mode_ic_auto_kr
    };

    private static final int FOCUS_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_focus_num_of_step) + 33;
    private static final String SLIDER_FOCAL_LENGTH = GLContext.getString(R.string.FOCAL_LENGTH)
            + GLContext.getString(R.string.SEEK_CONTROL);

    private static final int PRO_ITEM_VALUE_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.slidermenu_pro_item_value_text_width);
    private static final int PRO_ITEM_VALUE_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_text_height);
    /**
     * Measured leftward from the right screen edge. With a screen width of 1920 and an offset of
     * 300, the center is at x = 1620.
     */
    private static final int PRO_ITEM_VALUE_TEXT_CENTER_POS_X = SCREEN_WIDTH
            - (int) GLContext.getDimension(R.dimen.slidermenu_pro_item_value_text_center_pos_x);
    private static final int PRO_ITEM_VALUE_TEXT_CENTER_POS_Y = (int) GLContext
            .getDimension(R.dimen.slidermenu_pro_item_value_text_center_pos_y);
    /**
     * Distance from the right edge to the slider group: right padding, plus one menu item height,
     * plus the group's own padding.
     */
    private static final int SLIDER_GROUP_BASE_POS_X = (int) GLContext.getDimension(R.dimen.pro_menu_right_padding)
            + (int) GLContext.getDimension(R.dimen.pro_menu_item_height)
            + (int) GLContext.getDimension(R.dimen.slidermenu_slider_group_right_padding);
    private static final int SLIDER_BG_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_bg_width);
    private static final int SLIDER_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_width);
    /**
     * Centers the slider inside its background. With a width of 100 and a slider of 80, the
     * padding is 10; an odd difference loses its half pixel to integer division.
     */
    private static final int SLIDER_LEFT_PADDING = (SLIDER_BG_WIDTH - SLIDER_WIDTH) / 2;
    private static final int SLIDER_TOP_PADDING = (int) GLContext.getDimension(R.dimen.slidermenu_slider_top_padding);
    private static final int SLIDER_GUAGE_CENTER_WIDTH = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_center_width);
    private static final int INDICATOR_RIGHT_PADDING = (int) GLContext
            .getDimension(R.dimen.slidermenu_indicator_right_padding);
    private static final int INDICATOR_SIZE = (int) GLContext.getDimension(R.dimen.slidermenu_indicator_size);
    private static final int[] AUTO_ICON = {R.drawable.camera_pro_mode_ic_auto, R.drawable.camera_pro_mode_ic_auto_kr};

    private static final float EV_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.slidermenu_ev_text_font_size);

    private static final String[] EV_TEXT = {
            GLContext.getString(R.string.pro_ev_minus_2),
            GLContext.getString(R.string.pro_ev_minus_1),
            GLContext.getString(R.string.pro_ev_0),
            GLContext.getString(R.string.pro_ev_plus_1),
            GLContext.getString(R.string.pro_ev_plus_2)
    };

    private static final int[] ISO_TEXT = {
            R.string.PRO_ISO_800,
            R.string.PRO_ISO_400,
            R.string.PRO_ISO_200,
            R.string.PRO_ISO_100
    };

    private static final int FOCUS_INDICATOR_SIZE = (int) GLContext
            .getDimension(R.dimen.slidermenu_focus_indicator_size);

    private static final int COMMON_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.common_stroke_width);

    private static final int SHUTTER_SPEED_NUM_OF_STEP = GLContext
            .getInteger(R.integer.proslidemenu_shutter_speed_num_of_step) + 11;

    private static final int SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.shutter_speed_indicator_font_size);
    private static final int SHUTTER_SPEED_INDICATOR_WIDTH = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_indicator_width);
    private static final int SHUTTER_SPEED_INDICATOR_OFFSET = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_indicator_offset);
    private static final int SHUTTER_SPEED_INDICATOR_TEXT_RIGHT_MARGIN = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_indicator_right_margin);
    private static final int SHUTTER_SPEED_TEXT_BOTTOM_MARGIN = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_indicator_bottom_margin)
            + (int) GLContext.getDimension(R.dimen.slidermenu_shutter_speed_indicator_height)
            + (int) GLContext.getDimension(R.dimen.slidermenu_shutter_speed_indicator_text_bottom_margin);

    private static final int SHUTTER_SPEED_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.shutter_speed_value_text_font_size);
    /**
     * Right-anchored like the slider group: screen width, minus the group offset, minus the
     * indicator padding.
     */
    private static final int SHUTTER_SPEED_TEXT_POS_X = SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X
            - INDICATOR_RIGHT_PADDING;

    /**
     * Fixed literals, used as they stand rather than loaded from resources.
     */
    private static final String[] SHUTTER_SPEED_INDICATOR_TEXT = {"10", "1/10", "1/500", "1/24000"};
    private static final int KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.keyboard_cover_slidermenu_zoom_slider_landscape_pos_x);
    /**
     * Starts from the slider x, steps left by the padding and the text width, then adds back half
     * the width/height difference. With x 500, padding 10, width 60 and height 40, this gives 500
     * - 10 - 60 + 10 = 440.
     */
    private static final int KEYBOARD_COVER_INDICATOR_GROUP_POS_X = KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X
            - (int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_padding)
            - ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH
            + (ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;
    private static final int COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.cover_slidermenu_zoom_slider_landscape_pos_x);
    private static final int COVER_INDICATOR_GROUP_POS_X = COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X
            - (int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_padding)
            - ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH
            + (ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;

    private static final int STEP_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_step_button_width);
    private static final int STEP_BUTTON_EXPAND_AREA = (int) GLContext
            .getDimension(R.dimen.sidemenu_step_button_expand_area);
    private static final int STEP_BUTTON_DIAMETER = (int) GLContext
            .getDimension(R.dimen.sidemenu_step_button_diameter);
    /**
     * Each term moves the button further left of the indicators. The expand area is subtracted so
     * that the enlarged touch region still clears the indicator column.
     */
    private static final int STEP_BUTTON_POS_X = SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING
            - INDICATOR_SIZE - STEP_BUTTON_EXPAND_AREA
            - (int) GLContext.getDimension(R.dimen.slidermenu_step_button_padding);

    private static final int STEP_BUTTON_POS_Y = (int) GLContext
            .getDimension(R.dimen.slidermenu_step_button_pos_y);

    /**
     * These listeners may be unset; in the shown code only mZoomMenuOpenListener is null-checked
     * before use.
     */
    protected ISOValueMenuSelectListener mISOValueChangeListener;
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;
    protected WBValueMenuSelectListener mWBValueChangeListener;
    protected KelvinValueMenuSelectListener mKelvinValueChangeListener;
    protected ManualFocusValueMenuSelectListener mManualFocusValueChangeListener;
    protected ExposureValueMenuSelectListener mExposureValueChangeListener;
    protected ShutterSpeedValueMenuSelectListener mShutterSpeedValueChangeListener;
    protected FoodLevelMenuSelectListener mOnFoodLevelChangedListener;
    protected BeautyLevelMenuSelectListener mBeautyLevelChangeListener;
    protected ZoomMenuOpenListener mZoomMenuOpenListener;
    protected SlimFaceLevelMenuSelectListener mSlimFaceLevelChangeListener;
    protected EyeEnlargeLevelMenuSelectListener mEyeEnlargeLevelChangeListener;
    protected AntiFogLevelMenuSelectListener mAntiFogLevelChangeListener;
    private int mZoomNumOfStep = 0;
    private boolean mZoomNumOfStepChanged = false;

    private GLViewGroup mSliderGroup;
    private GLViewGroup mSliderGroup2;
    private GLViewGroup mSliderGroup3;
    private GLSlider mSlider;
    private GLSlider mSlider2;
    private GLSlider mSlider3;
    private GLText mCommonLevelText;
    private GLText mCommonLevelText2;
    private GLText mCommonLevelText3;
    private GLText mProItemsText;
    private String[] mSSList;
    private GLText[] mShutterSpeedIndicator;
    private GLButton mSliderStepUpButton;
    private GLButton mSliderStepDownButton;
    private GLImage mAutoIcon;
    private GLImage[] mFocusIndicator;
    private GLText[] mISOIndicator;
    private GLText[] mExposureIndicator;
    private GLImage[] mWBIndicator;
    private GLButton mTitleButton;
    private GLButton mTitleButton2;
    private GLButton mTitleButton3;
    private int mType = 0;
    private CameraSettings mCameraSettings;
    private int mCurrentOrientation = 0;
    private int mId;
    private boolean mIsConstantGrowthRateZoomSupported = false;
    private int mMaxZoomLevel = 0;
    private int mMaxZoomRatio = 0;

    private boolean mIsTouchDownStarted = false;

    //*********************************************************************************************
    // SLIDER MENU INTERFACE
    //*********************************************************************************************

    public interface ISOValueMenuSelectListener {
        void onISOValueMenuSelect(int value);
    }

    public interface WBValueMenuSelectListener {
        void onWBValueMenuSelect(int value);
    }

    public interface KelvinValueMenuSelectListener {
        void onKelvinValueMenuSelect(int temp);
    }

    public interface ManualFocusValueMenuSelectListener {
        void onManualFocusValueMenuSelect(int mValue, boolean changeLayout);
    }

    public interface FoodLevelMenuSelectListener {
        void onFoodLevelMenuSelect(int value);
    }

    public interface BeautyLevelMenuSelectListener {
        void onBeautyLevelMenuSelect(int value);
    }

    public interface SlimFaceLevelMenuSelectListener {
        void onSlimFaceLevelMenuSelect(int value);
    }

    public interface EyeEnlargeLevelMenuSelectListener {
        void onEyeEnlargeLevelMenuSelect(int value);
    }

    public interface AntiFogLevelMenuSelectListener {
        void onAntiFogLevelMenuSelect(int value);
    }

    public interface ExposureValueMenuSelectListener {
        void onExposureValueMenuSelect(int value);
    }

    public interface ShutterSpeedValueMenuSelectListener {
        void onShutterSpeedValueMenuSelect(int value);
    }

    public interface ZoomValueMenuSelectListener {
        void onZoomValueMenuSelect(int value);
    }

    public interface ZoomMenuOpenListener {
        void onZoomMenuOpened(boolean mIsOpen);
    }

    GLSlider.SliderChangeListener mOnSliderChangeListener = null;
    private boolean mAutoDim = false;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread, whichever thread
     * posts the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any NullPointerException in the steps below is caught and dropped, so a null field
            // ends the handling early and skips every later step, including showCustomIcon.
            try {
                switch (msg.what) {
                    // Message 1 closes the slider menu.
                    case 1:
                        // Detach the sliders and close the menu
                        stopSliderMenuTimer();
                        // Listeners are detached before the menu closes so that a late touch or
                        // value change cannot reach sliders that are being torn down.
                        if (mSlider != null) {
                            mSlider.setTouchListener(null);
                            mSlider.setSliderChangeListener(null);
                        }
                        if (mSlider2 != null) {
                            mSlider2.setTouchListener(null);
                            mSlider2.setSliderChangeListener(null);
                        }
                        if (mSlider3 != null) {
                            mSlider3.setTouchListener(null);
                            mSlider3.setSliderChangeListener(null);
                        }
                        // In shooting mode 59 with a pro-mode slider showing, only that slider is
                        // hidden; otherwise the whole menu is closed through processBack.
                        if (isActivePromodeSlider()
                                && mCameraSettings.getShootingMode() == 59) {
                            hidePromodeSlider();
                        } else {
                            mActivityContext.processBack();
                        }
                        // Runs on both paths above, so the custom icon is restored however the
                        // menu was dismissed.
                        mActivityContext.showCustomIcon();
                        // Only menu id 18 reports the close to the zoom-open listener, and only if
                        // one has been set.
                        if (mId == 18 && mZoomMenuOpenListener != null) {
                            mZoomMenuOpenListener.onZoomMenuOpened(false);
                        }
                        break;

                    default:
                        break;
                }
            } catch (NullPointerException e) {
            }
        }
    };
}
