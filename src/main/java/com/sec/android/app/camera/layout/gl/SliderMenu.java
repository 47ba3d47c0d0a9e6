package com.sec.android.app.camera.layout.gl;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;

/**
 * A slider menu that receives GL view animation, click, touch, key and orientation events and is
 * notified of camera setting changes. Its layout comes from the resource-derived constants below.
 */
public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener,
        GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {

    private static final String TAG = "SliderMenu";

    /**
     * Menu type identifiers. Each value must stay distinct, or two menu types could not be told
     * apart.
     */
    private static final int ZOOM_MENU_TYPE = 1;
    private static final int BEAUTYLEVEL_MENU_TYPE = 2;
    private static final int EXPOSURE_MENU_TYPE = 3;
    private static final int ISO_MENU_TYPE = 4;
    private static final int MANUAL_FOCUS_MENU_TYPE = 5;
    private static final int WB_MENU_TYPE = 6;
    private static final int ANTI_FOG_MENU_TYPE = 7;
    private static final int SHUTTERSPEED_MENU_TYPE = 8;
    private static final int KELVIN_MENU_TYPE = 9;
    private static final int FOOD_MENU_TYPE = 10;

    private static final int FOCUS_INDICATOR_COUNT = 2;
    private static final int SHUTTER_SPEED_INDICATOR_COUNT = 4;
    private static final int WB_INDICATOR_COUNT = 5;
    /**
     * A pinch is only recognised with this many pointers.
     */
    private static final int NUM_POINTER_ALLOWED_FOR_PINCH = 2;

    /**
     * Every resource-derived constant is read once, during class initialization. GLContext must
     * already be able to resolve resources before this class is first touched. Later resource
     * changes are not picked up.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static final int SLIDE_BEAUTYFACE_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_x);
    private static final int SLIDE_BEAUTYFACE_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_y);
    private static final int SLIDE_BEAUTYFACE_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_width);
    private static final int SLIDE_BEAUTYFACE_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_height);
    private static final int SLIDE_BEAUTYFACE_GAP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_multi_slide_gap_height);
    /**
     * The slim face group sits one group width plus one gap to the right of the beauty face group.
     * For example, x 10, width 100 and gap 20 give 130.
     */
    private static final int SLIDE_SLIMFACE_GROUP_POS_X = SLIDE_BEAUTYFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SLIDE_BEAUTYFACE_GAP_HEIGHT;
    /**
     * The eye enlarge group is shifted by the same width plus gap again, so the example above
     * gives 250. All three groups must keep the same width for this spacing to hold.
     */
    private static final int SLIDE_EYEENLARGE_GROUP_POS_X = SLIDE_SLIMFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SLIDE_BEAUTYFACE_GAP_HEIGHT;

    private static final int SLIDE_ANTI_FOG_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_x);
    private static final int SLIDE_ANTI_FOG_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_y);
    private static final int SLIDE_ANTI_FOG_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_width);
    private static final int SLIDE_ANTI_FOG_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_height);

    private static final int KELVIN_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_pos_x);
    private static final int KELVIN_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_width);
    private static final int KELVIN_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_height);
    private static final int KELVIN_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_width);
    private static final int KELVIN_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_height);
    private static final int KELVIN_SLIDEBAR_RIGHT_PADDING = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_right_padding);
    private static final int KELVIN_INDICATOR_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_pos_x);
    private static final int KELVIN_INDICATOR_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_width);
    private static final int KELVIN_SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_touch_area_width);
    private static final int KELVIN_SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_touch_area_height);
    private static final int KELVIN_INDICATOR_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_height);
    /**
     * Font size and colour values are used as returned, not cast like the dimension values.
     */
    private static final int KELVIN_INDICATOR_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.kelvin_value_text_font_size);
    private static final int KELVIN_INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.kelvin_text_color);

    private static final int ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_landscape_pos_x);
    private static final int ZOOM_SLIDEBAR_LANDSCAPE_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_landscape_pos_y);
    private static final int ZOOM_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_width);
    private static final int ZOOM_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_height);

    private static final int BEAUTY_SLIDEBAR_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_slider_pos_x);
    private static final int BEAUTY_SLIDEBAR_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_slider_pos_y);
    private static final int BEAUTY_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_slider_width);
    private static final int BEAUTY_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_slider_height);

    private static final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_width);
    private static final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_height);
    private static final int SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_height_extra);

    private static final int BEAUTY_LEVEL_TEXT_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_x);
    private static final int BEAUTY_LEVEL_TEXT_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_y);
    private static final int BEAUTY_LEVEL_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_width);
    private static final int BEAUTY_LEVEL_TEXT_HEIGTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_height);
    private static final int BEAUTY_LEVEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.beauty_level_text_stroke_color);

    private static final int BEAUTY_TITLE_ICON_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_pos_x);
    private static final int BEAUTY_TITLE_ICON_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_pos_y);
    private static final int BEAUTY_TITLE_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_width);
    private static final int BEAUTY_TITLE_ICON_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_height);

    private static final int ZOOM_VALUE_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.zoom_value_text_font_size);
    private static final int ZOOM_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private static final int ZOOM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final int ZOOM_TEXT_COLOR = GLContext.getColor(R.color.zoom_text_color);

    /**
     * The anti-fog level text reuses the beauty level text dimension resources. Changing those
     * beauty dimensions moves the anti-fog text too.
     */
    private static final int ANTI_FOG_LEVEL_TEXT_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_x);
    private static final int ANTI_FOG_LEVEL_TEXT_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_y);
    private static final int ANTI_FOG_LEVEL_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_width);
    private static final int ANTI_FOG_LEVEL_TEXT_HEIGTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_height);

    /**
     * The anti-fog title icon likewise takes its position and size from the beauty title icon
     * resources.
     */
    private static final int ANTI_FOG_TITLE_ICON_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_pos_x);
    private static final int ANTI_FOG_TITLE_ICON_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_pos_y);
    private static final int ANTI_FOG_TITLE_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_width);
    private static final int ANTI_FOG_TITLE_ICON_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_title_icon_height);

    private static final int BEAUTY_LEVEL_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.beauty_level_text_font_size);
    private static final int BEAUTY_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.beauty_level_text_stroke_width);
    private static final int ANTI_FOG_LEVEL_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.anti_fog_level_text_font_size);
    private static final int ANTI_FOG_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.anti_fog_level_text_stroke_width);

    private static final int SLIDE_FOODLEVEL_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slide_group_pos_x);
    private static final int SLIDE_FOODLEVEL_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slide_group_pos_y);
    private static final int SLIDE_FOODLEVEL_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slide_group_width);
    private static final int SLIDE_FOODLEVEL_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slide_group_height);
    private static final int FOODLEVEL_SLIDEBAR_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slider_pos_x);
    private static final int FOODLEVEL_SLIDEBAR_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slider_pos_y);
    private static final int FOODLEVEL_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slider_width);
    private static final int FOODLEVEL_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_level_slider_height);

    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_indicator_value_text_width);
    private static final int ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_indicator_value_text_height);
    /**
     * The zoom indicator group's left edge is the screen width minus its right margin, right
     * padding, zoom slider width and value text width. For example, 1920 - (40 + 10 + 60 + 100) =
     * 1710. Each dimension is truncated to int before it is summed.
     */
    private static final int ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_X = SCREEN_WIDTH
            - ((int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_margin)
            + (int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_padding)
            + (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_width)
            + ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH);
    /**
     * The indicator group is centred vertically. Integer division rounds down, so (1080 - 45) / 2
     * gives 517.
     */
    private static final int ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y = (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;

    private static final int ANTI_FOG_SLIDEBAR_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_pos_x);
    private static final int ANTI_FOG_SLIDEBAR_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_pos_y);
    private static final int ANTI_FOG_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_width);
    private static final int ANTI_FOG_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_height);

    private static final int MSG_TIME_OUT = 1;
    private static final long MENU_TIMER_INTERVAL = 3000;

    /**
     * These zoom bounds are public, so other classes can read them. Changing the resource values
     * changes DEFAULT_ZOOM_STEP as well.
     */
    public static final int MAX_ZOOM_RATIO = GLContext.getInteger(R.integer.max_zoom_ratio);
    public static final int MIN_ZOOM_RATIO = GLContext.getInteger(R.integer.min_zoom_ratio);
    /**
     * MAX_ZOOM_LEVEL must not be zero, because DEFAULT_ZOOM_STEP divides by it during class
     * initialization. A zero here throws ArithmeticException, and the class then fails to load
     * with ExceptionInInitializerError.
     */
    public static final int MAX_ZOOM_LEVEL = GLContext.getInteger(R.integer.max_zoom_level);
    // Integer division, widened to float afterwards
    public static final float DEFAULT_ZOOM_STEP = (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;
    private static final int ZOOM_DIVIDE_FACTOR = GLContext.getInteger(R.integer.zoom_divide_factor);

    private static final int BEAUTYFACE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_beautyface_level_num_of_step);
    private static final int SLIMFACE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_slimface_level_num_of_step);
    private static final int EYEENLARGE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_eyeenlarge_level_num_of_step);
    private static final int ANTI_FOG_LEVEL_NUM_OF_STEP_10 = GLContext.getInteger(R.integer.slidermenu_anti_fog_level_num_of_step);
    private static final int KELVIN_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.slidermenu_kelvin_level_num_of_step);

    private static final int NUMBER_OF_EXPOSURE_ITEM = 5;
    private static final int DUMMY_STEP = 33;
    private static final int SS_DUMMY_STEP = 11;

    private static final int PRO_SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.proslidemenu_slider_touch_area_width);
    private static final int PRO_SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.proslidemenu_slider_touch_area_height);

    private static final int EXPOSURE_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_exposure_num_of_step);
    private static final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private static final int PROEXPOSURE_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_proexposure_num_of_step);

}
