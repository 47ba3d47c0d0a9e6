/*
 * Builds and drives the camera's on-screen slider menus. One class serves zoom, beauty face (three
 * sliders), anti fog, food level, kelvin white balance and the pro mode exposure, ISO, shutter
 * speed, white balance and manual focus controls, picked by the menu resource id in the
 * constructor. The constructor lays out the slider, its indicators and the step buttons. onShow
 * installs change listeners, arms the auto-close timer and moves the slider to the value read from
 * CameraSettings. Drags, indicator taps, step buttons, keys and pinches become setting values
 * passed to listener interfaces. onCameraSettingsChanged pushes outside changes back into the
 * slider and value text.
 */
package com.sec.android.app.camera.layout.gl;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import java.util.Locale;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.os.SystemClock;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.shootingmode.Pro;
import com.sec.android.app.camera.widget.gl.ProItem;

/**
 * The class implements the GL listener interfaces itself, so one instance can be attached as
 * touch, click, key and orientation listener to the views it builds. It is also a CameraSettings
 * observer: the constructor registers it and clear() unregisters it, so the two must stay paired
 * or the settings object keeps a reference after the menu is torn down.
 */
public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener,
        GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {

    private static final String TAG = "SliderMenu";

    /**
     * Named values for mType, which the constructor sets per menu id and onShow switches on to
     * read the right setting back into the slider. The code writes the matching literals directly,
     * for example 1 for zoom, 6 for white balance and 9 for kelvin, so changing a value here does
     * not change the behaviour.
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

    /**
     * Indicator counts for the focus, shutter speed and white balance sliders. The constructor
     * allocates arrays of the same sizes with literals (2, 4 and 5), and onOrientationChanged
     * loops over four shutter speed indicators, so these counts and those literals must agree.
     */
    private static final int FOCUS_INDICATOR_COUNT = 2;
    private static final int SHUTTER_SPEED_INDICATOR_COUNT = 4;
    private static final int WB_INDICATOR_COUNT = 5;
    private static final int NUM_POINTER_ALLOWED_FOR_PINCH = 2;

    /**
     * Screen size read once, at class load, from dimension resources. The menu is created as a
     * full-screen view (0, 0, SCREEN_WIDTH, SCREEN_HEIGHT), and most right-aligned pro mode
     * positions below are computed by subtracting from SCREEN_WIDTH.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static final int SLIDE_BEAUTYFACE_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_x);
    private static final int SLIDE_BEAUTYFACE_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_y);
    private static final int SLIDE_BEAUTYFACE_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_width);
    private static final int SLIDE_BEAUTYFACE_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_height);
    private static final int SLIDE_BEAUTYFACE_GAP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_multi_slide_gap_height);
    /**
     * The slim face and eye enlarge groups sit to the right of the beauty face group, each shifted
     * by one group width plus the gap. For example, with a beauty x of 100, width 200 and gap 20,
     * slim face starts at 320 and eye enlarge at 540, so the three equal groups form a row.
     */
    private static final int SLIDE_SLIMFACE_GROUP_POS_X = SLIDE_BEAUTYFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SLIDE_BEAUTYFACE_GAP_HEIGHT;
    private static final int SLIDE_EYEENLARGE_GROUP_POS_X = SLIDE_SLIMFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SLIDE_BEAUTYFACE_GAP_HEIGHT;

    /**
     * Anti fog uses its own group rectangle. Its level text and title icon below read the beauty
     * face dimension resources, so the two menus place their number and icon identically inside
     * their groups.
     */
    private static final int SLIDE_ANTI_FOG_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_x);
    private static final int SLIDE_ANTI_FOG_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_y);
    private static final int SLIDE_ANTI_FOG_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_width);
    private static final int SLIDE_ANTI_FOG_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_height);

    /**
     * Kelvin layout values. The kelvin slider is horizontal and lives in its own group, placed to
     * the left of the pro mode indicators and vertically centred. The indicator text dimensions
     * are used for per-orientation positions of the kelvin value label in the constructor.
     */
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

    /**
     * Sizes passed to expandTouchAreaFromCenter, so the slider reacts to touches in a box larger
     * than its drawn bar. Beauty, anti fog and food sliders add SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA
     * to the height, while zoom uses the plain height.
     */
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
     * These anti fog positions read the very same resources as the beauty level text and title
     * icon, so a change to those dimensions moves both menus.
     */
    private static final int ANTI_FOG_LEVEL_TEXT_X = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_x);
    private static final int ANTI_FOG_LEVEL_TEXT_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_pos_y);
    private static final int ANTI_FOG_LEVEL_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_width);
    private static final int ANTI_FOG_LEVEL_TEXT_HEIGTH = (int) GLContext.getDimension(R.dimen.slidermenu_beauty_level_text_height);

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
     * Left edge of the zoom value text, measured back from the right screen edge by the margin,
     * padding, slider width and text width. For example, a 1920 wide screen with margin 40,
     * padding 10, slider 60 and text 120 gives 1920 - 230 = 1690.
     */
    private static final int ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_X = SCREEN_WIDTH
            - ((int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_margin)
            + (int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_padding)
            + (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_width)
            + ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH);
    /**
     * Centres the zoom value text vertically: (SCREEN_HEIGHT - text height) / 2, for example (1080
     * - 60) / 2 = 510. The kelvin label reuses this same formula in the constructor.
     */
    private static final int ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y = (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;

    private static final int ANTI_FOG_SLIDEBAR_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_pos_x);
    private static final int ANTI_FOG_SLIDEBAR_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_pos_y);
    private static final int ANTI_FOG_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_width);
    private static final int ANTI_FOG_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_height);

    private static final int MSG_TIME_OUT = 1;
    /**
     * Three seconds of inactivity before an auto-closing menu hides. restartSliderMenuTimer posts
     * with the literal 3000L, which equals this value.
     */
    private static final long MENU_TIMER_INTERVAL = 3000;

    /**
     * Zoom ratio range and level count from integer resources, used only by getZoomText when the
     * engine has no constant growth rate zoom. MAX_ZOOM_LEVEL is the resource value; the
     * per-camera limit read from the engine is kept separately in mMaxZoomLevel.
     */
    public static final int MAX_ZOOM_RATIO = GLContext.getInteger(R.integer.max_zoom_ratio);
    public static final int MIN_ZOOM_RATIO = GLContext.getInteger(R.integer.min_zoom_ratio);
    /**
     * MAX_ZOOM_LEVEL must not be zero, because DEFAULT_ZOOM_STEP divides by it.
     */
    public static final int MAX_ZOOM_LEVEL = GLContext.getInteger(R.integer.max_zoom_level);
    // Float division, so the fraction is kept
    public static final float DEFAULT_ZOOM_STEP = (float) (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;
    /**
     * Groups zoom levels into coarser slider steps when the engine has many levels. A slider step
     * i then stands for zoom level i * ZOOM_DIVIDE_FACTOR, and a zoom level maps back to step
     * ceil(level / factor).
     */
    private static final int ZOOM_DIVIDE_FACTOR = GLContext.getInteger(R.integer.zoom_divide_factor);

    /**
     * Step counts for the beauty face, slim face, eye enlarge, anti fog and kelvin sliders, read
     * from integer resources. The food level slider also uses the beauty face count.
     */
    private static final int BEAUTYFACE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_beautyface_level_num_of_step);
    private static final int SLIMFACE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_slimface_level_num_of_step);
    private static final int EYEENLARGE_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_eyeenlarge_level_num_of_step);
    private static final int ANTI_FOG_LEVEL_NUM_OF_STEP_10 = GLContext.getInteger(R.integer.slidermenu_anti_fog_level_num_of_step);
    private static final int KELVIN_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.slidermenu_kelvin_level_num_of_step);

    private static final int NUMBER_OF_EXPOSURE_ITEM = 5;
    /**
     * Sizes of the leading zone that the manual focus (33) and shutter speed (11) sliders reserve
     * before the first real value. The code writes 33 and 11 as literals throughout, so these
     * names document the meaning but are not what the code reads.
     */
    private static final int DUMMY_STEP = 33;
    private static final int SS_DUMMY_STEP = 11;

    private static final int PRO_SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.proslidemenu_slider_touch_area_width);
    private static final int PRO_SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.proslidemenu_slider_touch_area_height);

    /**
     * Exposure step counts and gauge zero step, in two variants chosen at runtime: the PRO pair
     * when the engine's exposure compensation step is 0.1, the plain pair otherwise. A slider step
     * minus the offset is the value sent to the exposure listener.
     */
    private static final int EXPOSURE_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_exposure_num_of_step);
    private static final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private static final int PROEXPOSURE_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_proexposure_num_of_step);

    private static final int PROEXPOSURE_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_proexposure_value_offset);
    private static final int EXPOSURE_INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.title_text_color);

    private static final int ISO_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_iso_num_of_step);
    private static final int ISO_INDICATOR_COUNT = "800".equals("400") ? 3 : 4;
    private static final int ISO_TEXT_FONT_COLOR = GLContext.getColor(R.color.title_text_color);
    private static final float ISO_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.color_tune_font_size);
    /**
     * Spoken text for the ISO slider, indexed by slider step: step 0 is auto, then ascending ISO
     * values. onStepChanged for the ISO menu speaks ISO_INDICATOR_TTS_TEXT[step], so the ISO step
     * count must not exceed this array's length.
     */
    private static final String[] ISO_INDICATOR_TTS_TEXT = {
            GLContext.getString(R.string.AUTO),
            GLContext.getString(R.string.PRO_ISO_100),
            GLContext.getString(R.string.PRO_ISO_200),
            GLContext.getString(R.string.PRO_ISO_400),
            GLContext.getString(R.string.PRO_ISO_800)
    };

    /**
     * Icons for the five white balance indicators. Entries 0 to 3 belong to the fixed presets,
     * entry 4 is the auto icon, and entry 5 is the auto icon used instead of entry 4 when the
     * default language is Korean.
     */
    private static final int[] WB_INDICATOR_IMAGE = new int[]{
            R.drawable.camera_pro_mode_wb_ic_fluorescent_normal,
            R.drawable.camera_pro_mode_wb_ic_incandescent_normal,
            R.drawable.camera_pro_mode_wb_ic_cloudy_normal,
            R.drawable.camera_pro_mode_wb_ic_daylight_normal,
            R.drawable.camera_pro_mode_ic_auto,
            R.drawable.camera_pro_mode_ic_auto_kr
    };

    /**
     * Titles for the four preset white balance indicators, in the same order as entries 0 to 3 of
     * WB_INDICATOR_IMAGE.
     */
    private static final int[] WB_INDICATOR_TEXT = new int[]{
            R.string.WB_FLUORESCENT,
            R.string.WB_INCANDESCENT,
            R.string.WB_CLOUDY,
            R.string.WB_DAYLIGHT
    };

    /**
     * White balance names indexed by the white balance setting value: 0 auto, 1 daylight, 2
     * cloudy, 3 incandescent, 4 fluorescent, 5 kelvin. The preset indicators send 4 - index, so
     * indicator 0 (fluorescent) sends 4 and indicator 3 (daylight) sends 1, matching this table.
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
     * Kelvin labels appended to preset names, indexed by white balance value minus one. Value 1
     * (daylight) picks entry 0 and value 4 (fluorescent) picks entry 3.
     */
    private static final String[] WB_INDICATOR_KELVIN_TEXT = {
            GLContext.getString(R.string.wb_daylight_k),
            GLContext.getString(R.string.wb_cloudy_k),
            GLContext.getString(R.string.wb_incandescent_k),
            GLContext.getString(R.string.wb_fluorescent_k)
    };

    private static final int WB_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_wb_num_of_step);

    /**
     * Focus icons. Entry 0 is drawn at the last slider step with the infinity title, entry 1 at
     * step 33 with the macro title, entry 2 is the auto icon, and entry 3 is the auto icon for the
     * Korean locale.
     */
    private static final int[] FOCUS_INDICATOR_IMAGE = new int[]{
            R.drawable.camera_pro_mode_controller_ic_02_normal,
            R.drawable.camera_pro_mode_controller_ic_01_normal,
            R.drawable.camera_pro_mode_ic_auto,
            R.drawable.camera_pro_mode_ic_auto_kr
    };

    /**
     * The manual focus slider gets 33 extra steps in front of the real focus range: step 0 means
     * auto, steps 1 to 32 snap to auto or to manual, and step 33 is manual value 0.
     */
    private static final int FOCUS_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_focus_num_of_step) + 33;
    private static final String SLIDER_FOCAL_LENGTH = GLContext.getString(R.string.FOCAL_LENGTH)
            + GLContext.getString(R.string.SEEK_CONTROL);

    private static final int PRO_ITEM_VALUE_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.slidermenu_pro_item_value_text_width);
    private static final int PRO_ITEM_VALUE_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_text_height);
    private static final int PRO_ITEM_VALUE_TEXT_CENTER_POS_X = SCREEN_WIDTH
            - (int) GLContext.getDimension(R.dimen.slidermenu_pro_item_value_text_center_pos_x);
    private static final int PRO_ITEM_VALUE_TEXT_CENTER_POS_Y = (int) GLContext
            .getDimension(R.dimen.slidermenu_pro_item_value_text_center_pos_y);
    /**
     * Distance from the right screen edge to the pro slider group: the pro menu's right padding,
     * one pro menu item height and the slider group's own padding. Pro group x positions are
     * SCREEN_WIDTH minus this and the indicator size.
     */
    private static final int SLIDER_GROUP_BASE_POS_X = (int) GLContext.getDimension(R.dimen.pro_menu_right_padding)
            + (int) GLContext.getDimension(R.dimen.pro_menu_item_height)
            + (int) GLContext.getDimension(R.dimen.slidermenu_slider_group_right_padding);
    private static final int SLIDER_BG_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_bg_width);
    private static final int SLIDER_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_width);
    /**
     * Centres the slider inside its background column. For example, a 60 wide background and a 20
     * wide slider give (60 - 20) / 2 = 20.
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

    /**
     * Labels for the five exposure indicators, from minus two to plus two. Index i is also the
     * indicator's tag, which the touch handler scales into an exposure value.
     */
    private static final String[] EV_TEXT = {
            GLContext.getString(R.string.pro_ev_minus_2),
            GLContext.getString(R.string.pro_ev_minus_1),
            GLContext.getString(R.string.pro_ev_0),
            GLContext.getString(R.string.pro_ev_plus_1),
            GLContext.getString(R.string.pro_ev_plus_2)
    };

    /**
     * ISO labels with the highest value first. The ISO indicator at index i shows ISO_TEXT[i] and
     * selects step ISO_NUM_OF_STEP - i - 1, so the first label maps to the top step.
     */
    private static final int[] ISO_TEXT = {
            R.string.PRO_ISO_800,
            R.string.PRO_ISO_400,
            R.string.PRO_ISO_200,
            R.string.PRO_ISO_100
    };

    private static final int FOCUS_INDICATOR_SIZE = (int) GLContext
            .getDimension(R.dimen.slidermenu_focus_indicator_size);

    private static final int COMMON_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.common_stroke_width);

    /**
     * Shutter speed slider steps: the resource count plus an 11-step leading zone. Step 0 is auto,
     * steps 1 to 10 snap to auto or to the first speed, and step 11 is speed index 0.
     */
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
    /**
     * Vertical space below a shutter speed indicator, the sum of the indicator's bottom margin,
     * its height and the text's bottom margin.
     */
    private static final int SHUTTER_SPEED_TEXT_BOTTOM_MARGIN = (int) GLContext
            .getDimension(R.dimen.slidermenu_shutter_speed_indicator_bottom_margin)
            + (int) GLContext.getDimension(R.dimen.slidermenu_shutter_speed_indicator_height)
            + (int) GLContext.getDimension(R.dimen.slidermenu_shutter_speed_indicator_text_bottom_margin);

    private static final int SHUTTER_SPEED_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.shutter_speed_value_text_font_size);
    private static final int SHUTTER_SPEED_TEXT_POS_X = SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X
            - INDICATOR_RIGHT_PADDING;

    /**
     * Fixed labels for the four shutter speed indicators, from the slowest speed to the fastest.
     * The order matches the values their touch handlers send, from the largest index down to 0.
     */
    private static final String[] SHUTTER_SPEED_INDICATOR_TEXT = {"10", "1/10", "1/500", "1/24000"};
    private static final int KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.keyboard_cover_slidermenu_zoom_slider_landscape_pos_x);
    /**
     * Left edge of the zoom value text in keyboard cover mode. It starts at the cover slider x,
     * moves left by the padding and text width, then right by half of (width - height).
     */
    private static final int KEYBOARD_COVER_INDICATOR_GROUP_POS_X = KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X
            - (int) GLContext.getDimension(R.dimen.slidermenu_indicator_group_right_padding)
            - ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH
            + (ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2;
    private static final int COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.cover_slidermenu_zoom_slider_landscape_pos_x);
    /**
     * Same computation as the keyboard cover position, based on the cover mode slider x.
     */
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
     * Right-aligned x of the step buttons. It is the left edge of the pro indicator column, minus
     * the expand area and button padding. The constructor subtracts STEP_BUTTON_WIDTH again to get
     * the button's left edge.
     */
    private static final int STEP_BUTTON_POS_X = SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING
            - INDICATOR_SIZE - STEP_BUTTON_EXPAND_AREA
            - (int) GLContext.getDimension(R.dimen.slidermenu_step_button_padding);

    private static final int STEP_BUTTON_POS_Y = (int) GLContext
            .getDimension(R.dimen.slidermenu_step_button_pos_y);

    /**
     * Value listeners for each kind of menu. An instance usually has only the listeners for its
     * own kind set. onClick, onKeyDown and the step buttons choose their behaviour by which
     * listener is non-null, checking in a fixed order.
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
    /**
     * Number of zoom slider steps. It is either the engine's level count plus one, or the grouped
     * count when ZOOM_DIVIDE_FACTOR applies.
     */
    private int mZoomNumOfStep = 0;
    /**
     * True when zoom steps are grouped. Every place that turns a slider step into a zoom level
     * multiplies by ZOOM_DIVIDE_FACTOR only while this is set.
     */
    private boolean mZoomNumOfStepChanged = false;

    /**
     * Only the beauty face menu fills the second and third group, slider, level text and title
     * button. Every other menu uses just the first, which is why those fields are null-checked
     * wherever they are touched.
     */
    private GLViewGroup mSliderGroup;
    private GLViewGroup mSliderGroup2;
    private GLViewGroup mSliderGroup3;
    private GLSlider mSlider;
    private GLSlider mSlider2;
    private GLSlider mSlider3;
    private GLText mCommonLevelText;
    private GLText mCommonLevelText2;
    private GLText mCommonLevelText3;
    /**
     * Value label shared by the pro menus, created for every menu id. updateProSettingValueText
     * and getSlideStepFromSettingsValue write its text, visibility and spoken description, and
     * onOrientationChanged realigns it.
     */
    private GLText mProItemsText;
    /**
     * Shutter speed labels from an array resource, filled only for the shutter speed menu. Index 0
     * is the auto label and index n + 1 is the label for shutter speed value n.
     */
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
    /**
     * Kind of menu (see the *_MENU_TYPE values), used by onShow, onHide and onKeyDown.
     */
    private int mType = 0;
    private CameraSettings mCameraSettings;
    private int mCurrentOrientation = 0;
    /**
     * Menu resource id, which decides the timer policy, listener wiring and close behaviour. The
     * zoom ids 18 and 3013 share mType 1 but are told apart by this field in several places.
     */
    private int mId;
    /**
     * Engine zoom capabilities read in the zoom branch of the constructor. getZoomText uses them
     * to format the ratio, and onKeyDown compares the zoom value with mMaxZoomLevel.
     */
    private boolean mIsConstantGrowthRateZoomSupported = false;
    private int mMaxZoomLevel = 0;
    private int mMaxZoomRatio = 0;

    /**
     * True from a single-finger touch-down while the zoom slider is active until a pinch or scale
     * cancels it. A touch-up closes the zoom menu only while it is still set, so a tap closes the
     * menu but a pinch does not.
     */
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

    /**
     * value -1 means auto focus and 0 upward is a manual focus position. changeLayout is true only
     * when a focus end indicator is tapped.
     */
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

    /**
     * value -1 means auto shutter speed; 0 upward indexes the speed list, one less than its index
     * in mSSList.
     */
    public interface ShutterSpeedValueMenuSelectListener {
        void onShutterSpeedValueMenuSelect(int value);
    }

    public interface ZoomValueMenuSelectListener {
        void onZoomValueMenuSelect(int value);
    }

    /**
     * Called with true when the zoom menu is shown by onShow and with false when the timeout
     * closes the zoom menu with id 18.
     */
    public interface ZoomMenuOpenListener {
        void onZoomMenuOpened(boolean mIsOpen);
    }

    GLSlider.SliderChangeListener mOnSliderChangeListener = null;
    /**
     * Set by enableAutoDim for the ISO menu while the shutter speed is not auto. While set, ISO
     * step 0 (auto) is refused: the slider, the auto icon and the step-down button all fall back
     * to step 1.
     */
    private boolean mAutoDim = false;

    /**
     * Runs on the main looper, so the timeout work happens on the UI thread whichever thread
     * called restartSliderMenuTimer. Only message 1 (the value of MSG_TIME_OUT) is used.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // Detach the sliders and close the menu
                        stopSliderMenuTimer();
                        // The sliders are detached before the menu closes, so drags during the
                        // close animation cannot change settings. onShow reattaches the touch
                        // listeners and installs fresh change listeners on the next show.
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
                        // A pro mode slider in shooting mode 59 is popped through
                        // hidePromodeSlider, which also resets the pro item. Any other menu goes
                        // through the activity's back handling.
                        if (isActivePromodeSlider()
                                && mCameraSettings.getShootingMode() == 59) {
                            hidePromodeSlider();
                        } else {
                            mActivityContext.processBack();
                        }
                        mActivityContext.showCustomIcon();
                        // Only the plain zoom menu (18) reports closure, not the keyboard cover
                        // zoom (3013).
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

    /**
     * Creates a full-screen menu whose content depends on menuResourceBase.getId(). Every menu
     * gets the two step buttons and the pro value label, hidden; each id then builds its own
     * slider, indicators and animations, and the menu view group starts hidden until shown.
     */
    public SliderMenu(Camera activityContext, int id, GLViewGroup groupView, MenuResourceBase menuResourceBase, MenuResourceDepot menuResourceDepot, int zorderBase, int layoutId) {
        super(activityContext, id, groupView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot, zorderBase, false);

        setCaptureEnabled(true);

        // The button rectangle is grown by STEP_BUTTON_EXPAND_AREA on every side, to give a larger
        // touch target. setResourceOffset moves the image back by the same amount so the icon
        // stays in place. Repeat click on long press makes holding the button call onClick
        // repeatedly, one step at a time.
        mSliderStepUpButton = new GLButton(mActivityContext.getGLContext(), STEP_BUTTON_POS_X - STEP_BUTTON_WIDTH, STEP_BUTTON_POS_Y - STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, R.drawable.camera_pro_mode_ic_step_up, R.drawable.camera_pro_mode_ic_step_up, 0, 0);
        // The tag selects the "pro mode value plus" branch in onClick; the down button below uses
        // 106.
        mSliderStepUpButton.setTag(105);
        mSliderStepUpButton.setTitle(GLContext.getString(R.string.pro_slider_step_button_plus));
        mSliderStepUpButton.setClickListener(this);
        mSliderStepUpButton.setRepeatClickWhenLongClicked(true);
        mSliderStepUpButton.setVisibility(4);
        mSliderStepUpButton.setResourceOffset(STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_EXPAND_AREA);
        mSliderStepUpButton.setRippleDiameter(STEP_BUTTON_DIAMETER);
        // Registered with the activity's menu dim controller, which receives both step buttons.
        mActivityContext.getMenuDimController().addButton(mSliderStepUpButton);
        addView(mSliderStepUpButton);

        // Mirrors the up button vertically: its top is SCREEN_HEIGHT - STEP_BUTTON_POS_Y -
        // STEP_BUTTON_WIDTH, less the expand area, so the two buttons sit the same distance from
        // the top and bottom edges.
        mSliderStepDownButton = new GLButton(mActivityContext.getGLContext(), STEP_BUTTON_POS_X - STEP_BUTTON_WIDTH, SCREEN_HEIGHT - STEP_BUTTON_POS_Y - STEP_BUTTON_WIDTH - STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, R.drawable.camera_pro_mode_ic_step_down, R.drawable.camera_pro_mode_ic_step_down, 0, 0);
        mSliderStepDownButton.setTag(106);
        mSliderStepDownButton.setTitle(GLContext.getString(R.string.pro_slider_step_button_minus));
        mSliderStepDownButton.setClickListener(this);
        mSliderStepDownButton.setRepeatClickWhenLongClicked(true);
        mSliderStepDownButton.setVisibility(4);
        mSliderStepDownButton.setResourceOffset(STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_EXPAND_AREA);
        mSliderStepDownButton.setRippleDiameter(STEP_BUTTON_DIAMETER);
        mActivityContext.getMenuDimController().addButton(mSliderStepDownButton);
        addView(mSliderStepDownButton);

        // The label starts as the auto text. setLeftTop gives separate positions for orientations
        // 1, 2 and 3, so when the view rotates the text stays beside the step buttons rather than
        // spinning about its centre.
        mProItemsText = new GLText(activityContext.getGLContext(), STEP_BUTTON_POS_X - PRO_ITEM_VALUE_TEXT_WIDTH, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y - PRO_ITEM_VALUE_TEXT_HEIGHT / 2, PRO_ITEM_VALUE_TEXT_WIDTH, PRO_ITEM_VALUE_TEXT_HEIGHT, GLContext.getString(R.string.AUTO), SHUTTER_SPEED_TEXT_FONT_SIZE, KELVIN_INDICATOR_TEXT_COLOR, false);
        mProItemsText.setLeftTop(3, PRO_ITEM_VALUE_TEXT_CENTER_POS_X, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y + PRO_ITEM_VALUE_TEXT_WIDTH / 2);
        mProItemsText.setLeftTop(2, STEP_BUTTON_POS_X, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y + PRO_ITEM_VALUE_TEXT_HEIGHT / 2);
        mProItemsText.setLeftTop(1, PRO_ITEM_VALUE_TEXT_CENTER_POS_X + PRO_ITEM_VALUE_TEXT_HEIGHT, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y - PRO_ITEM_VALUE_TEXT_WIDTH / 2);
        mProItemsText.setTextFont(Util.getRobotoLightFont());
        mProItemsText.setStroke(true, COMMON_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
        mProItemsText.setClipping(false);
        mProItemsText.setRotatable(true);
        mProItemsText.setVisibility(4);
        mProItemsText.setOrientationChangeListener(this);
        addView(mProItemsText);

        getMenuViewGroup().setInternalFocus(false);

        mCameraSettings = activityContext.getCameraSettings();
        // The registration must be undone in clear(), which calls
        // unregisterCameraSettingsChangedObserver before super.clear().
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        mId = menuResourceBase.getId();
        // Each case fills mType, the slider fields and the views for one menu id. Ids not listed
        // leave mSlider null, which makes onShow return early.
        switch (menuResourceBase.getId()) {
        case 18: // zoom
        case 3013: // zoom, keyboard cover
            this.setTouchHandled(true);
            mType = 1;
            mIsConstantGrowthRateZoomSupported = mActivityContext.getEngine().isConstantGrowthRateZoomSupported();
            mMaxZoomLevel = mActivityContext.getEngine().getMaxZoomLevel();
            mMaxZoomRatio = mActivityContext.getEngine().getMaxZoomRatio();

            // With a divide factor greater than one and a positive level count, the levels are
            // grouped. For example, 100 engine levels and a factor of 10 give ceil(100 / 10) + 1 =
            // 11 steps, and step 7 means zoom level 70. A factor of 1 falls to the else branch,
            // giving one step per level plus the zero step.
            if (mMaxZoomLevel > mMaxZoomLevel/ZOOM_DIVIDE_FACTOR) {
                mZoomNumOfStep = (int)Math.ceil((float) mMaxZoomLevel / ZOOM_DIVIDE_FACTOR) + 1;
                mZoomNumOfStepChanged = true;
            } else {
                mZoomNumOfStep = mMaxZoomLevel + 1;
            }

            // Keyboard cover mode only changes the slider's x position; size, images and step
            // count are the same.
            if (mCameraSettings.isKeyBoardCoverMode()) {
                mSlider = new GLSlider(activityContext.getGLContext(), KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X, ZOOM_SLIDEBAR_LANDSCAPE_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, mZoomNumOfStep, true);
            } else {
                mSlider = new GLSlider(activityContext.getGLContext(), ZOOM_SLIDEBAR_LANDSCAPE_POS_X, ZOOM_SLIDEBAR_LANDSCAPE_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, mZoomNumOfStep, true);
            }
            // This listener serves until the first onShow, which replaces it with one that also
            // checks isActive and refreshes the value text.
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mZoomValueChangeListener != null) {
                        // Turns the step into a zoom level, for example step 3 with factor 10
                        // becomes level 30 when steps are grouped, or 3 when they are not.
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.zoom_key));

            // The value text sits left of the slider; keyboard cover, cover and normal modes each
            // use their own x position.
            if (mCameraSettings.isKeyBoardCoverMode()) {
                mCommonLevelText = new GLText(activityContext.getGLContext(), KEYBOARD_COVER_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            } else if (mCameraSettings.isCoverMode()) {
                mCommonLevelText = new GLText(activityContext.getGLContext(), COVER_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            } else {
                mCommonLevelText = new GLText(activityContext.getGLContext(), ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            }
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
            mCommonLevelText.setClipping(false);
            mCommonLevelText.setCenterPivot(true);
            // In cover mode the slider is never added and the text is locked to orientation 3
            // without rotation. resetPositionForCoverMode rebuilds the text at the normal position
            // and adds the slider.
            if (!mCameraSettings.isCoverMode()) {
                mCommonLevelText.setRotatable(true);
                mCommonLevelText.setRotateAnimation(true);
                addView(mSlider);
            } else {
                mCommonLevelText.setOrientation(3);
            }
            addView(mCommonLevelText);
            mSliderStepUpButton.setVisibility(4);
            mSliderStepDownButton.setVisibility(4);
            break;

        case 7501: // pro white balance
            this.setTouchHandled(true);
            mType = 6;
            // The group spans from the left of the indicator column to the right screen edge and
            // the full height. Its width is SCREEN_WIDTH minus its own x.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // A vertical slider the height of the screen minus top and bottom padding, placed
            // right of the indicator column.
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, WB_NUM_OF_STEP, true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.Title_WhiteBalance) + GLContext.getString(R.string.SEEK_CONTROL));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            mWBIndicator = new GLImage[5];
            for (int index = 0 ; index < 5 ; index++) {
                PointF point = mSlider.getStepPosition(index);
                // Index 4 is the auto indicator: Korean or default icon, a fixed object tag of
                // 900, and a touch handler that selects value 0.
                if (index == 4) {
                    if (Locale.getDefault().getLanguage().equals("ko")) {
                        mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index + 1]);
                    } else {
                        mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index]);
                    }
                    mWBIndicator[index].setTag(index);
                    mWBIndicator[index].setObjectTag(900);
                    mWBIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            // close the kelvin menu when auto white balance is chosen
                            MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(31);
                            if (menu != null && menu.isActive()) {
                                mActivityContext.popMenu(menu.getZorder());
                            }

                            // As in all indicator handlers here, every action restarts the timer
                            // and is consumed (returns true), but only ACTION_UP selects a value.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mWBValueChangeListener != null) {
                                    mWBValueChangeListener.onWBValueMenuSelect(0);
                                }
                            }
                            return true;
                        }
                    });
                    mWBIndicator[index].setTitle(GLContext.getString(R.string.AUTO));
                } else {
                    mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index]);
                    mWBIndicator[index].setTitle(GLContext.getString(WB_INDICATOR_TEXT[index]));
                    mWBIndicator[index].setTag(index);
                    mWBIndicator[index].setObjectTag(905 - (index + 1));
                    mWBIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mWBValueChangeListener != null) {
                                    // Sends 5 - (tag + 1) = 4 - index, for example indicator 1
                                    // (incandescent) sends 3, which is the index of incandescent
                                    // in WB_INDICATOR_TTS_TEXT.
                                    mWBValueChangeListener.onWBValueMenuSelect(5 - (view.getTag() + 1));
                                }
                            }
                            return true;
                        }
                    });
                }
                mWBIndicator[index].setClickable(true);
                mWBIndicator[index].setCenterPivot(true);
                mWBIndicator[index].setRotatable(true);
                mWBIndicator[index].setRotateAnimation(true);
                mWBIndicator[index].setFocusable(true);
                mWBIndicator[index].setKeyListener(this);
                // Focus navigation moves from any indicator to the slider on the right.
                mWBIndicator[index].setNextFocusRightView(mSlider);
                mWBIndicator[index].setOrientation(GLContext.getLastOrientation());
                mSliderGroup.addView(mWBIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 7502: // pro ISO
            this.setTouchHandled(true);
            mType = 4;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // ISO slider using the pro vertical geometry, with ISO_NUM_OF_STEP steps.
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, ISO_NUM_OF_STEP, true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.setTitle(GLContext.getString(R.string.Title_ISO) + GLContext.getString(R.string.SEEK_CONTROL));
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSliderGroup.addView(mSlider);
            mSlider.setClickable(true);
            mISOIndicator = new GLText[ISO_INDICATOR_COUNT];
            for (int index = 0 ; index < ISO_INDICATOR_COUNT ; index++) {
                // The loop index is both the position used for layout and the view tag read back
                // in the touch handler.
                int isoText = index;
                PointF point = mSlider.getStepPosition(isoText);
                if ("800".equals("400")) {
                    mISOIndicator[index] = new GLText(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, GLContext.getString(ISO_TEXT[index + 1]), ISO_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                } else {
                    mISOIndicator[index] = new GLText(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, GLContext.getString(ISO_TEXT[index]), ISO_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                }
                mISOIndicator[index].setTag(isoText);
                // Object tags count down from 1101 + ISO_INDICATOR_COUNT as the index rises, so
                // the top label gets the largest tag.
                mISOIndicator[index].setObjectTag(1101 + ISO_INDICATOR_COUNT - index);
                mISOIndicator[index].setRotatable(true);
                mISOIndicator[index].setCenterPivot(true);
                mISOIndicator[index].setFocusable(true);
                mISOIndicator[index].setKeyListener(this);
                mISOIndicator[index].setNextFocusRightView(mSlider);
                mISOIndicator[index].setRotateAnimation(true);
                mISOIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mISOIndicator[index].setStrokeVisibility(true);
                mISOIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                mISOIndicator[index].setAlign(2, 2);
                mISOIndicator[index].setTouchListener(new GLView.TouchListener() {

                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        int mIsoText = view.getTag();
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mISOValueChangeListener != null) {
                                // Reverses the layout order. For example, with five ISO steps,
                                // indicator 0 (the highest label) sends step 4 and indicator 3
                                // sends step 1.
                                mISOValueChangeListener.onISOValueMenuSelect(ISO_NUM_OF_STEP - mIsoText - 1);
                            }
                        }
                        return true;
                    }
                });
                mSliderGroup.addView(mISOIndicator[index]);
            }
            // The auto icon sits at the step just past the last indicator.
            PointF point = mSlider.getStepPosition(ISO_INDICATOR_COUNT);
            if (Locale.getDefault().getLanguage().equals("ko")) {
                mAutoIcon = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, AUTO_ICON[1]);
            } else {
                mAutoIcon = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, AUTO_ICON[0]);
            }
                mAutoIcon.setRotatable(true);
                mAutoIcon.setCenterPivot(true);
                mAutoIcon.setRotateAnimation(true);
                mAutoIcon.setOrientation(GLContext.getLastOrientation());
                mAutoIcon.setTitle(GLContext.getString(R.string.AUTO));
                mAutoIcon.setClickable(true);
                mAutoIcon.setFocusable(true);
                mAutoIcon.setKeyListener(this);
                mAutoIcon.setNextFocusRightView(mSlider);
                mAutoIcon.setObjectTag(1100);
                mAutoIcon.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // While auto is dimmed the icon selects step 1 instead of step 0, so
                            // auto ISO is never chosen while the shutter speed is manual.
                            if (mAutoDim) {
                                if (mISOValueChangeListener != null) {
                                    mISOValueChangeListener.onISOValueMenuSelect(1);
                                }
                            } else {
                                if (mISOValueChangeListener != null) {
                                    mISOValueChangeListener.onISOValueMenuSelect(0);
                                }
                            }
                        }
                        return true;
                    }
                });
                mSliderGroup.addView(mAutoIcon);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 64: // pro shutter speed
            this.setTouchHandled(true);
            mType = 8;
            // Loaded here only; this list must hold the auto label first and then one label per
            // shutter speed, because getSlideStepFromSettingsValue and the shutter TTS index it
            // with value + 1.
            mSSList = activityContext.getResources().getStringArray(R.array.shutter_speed_list);
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - SHUTTER_SPEED_INDICATOR_WIDTH, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - SHUTTER_SPEED_INDICATOR_WIDTH), SCREEN_HEIGHT);
            mSlider = new GLSlider(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, SHUTTER_SPEED_NUM_OF_STEP, true);
            mSlider.setClickable(true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);

            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);

            // A divider marks step 11, the boundary between the leading zone and the first real
            // shutter speed. The y offset uses SCREEN_HEIGHT - padding - point.y, while the
            // indicators use top-measured formulas.
            point = mSlider.getStepPosition(11);
            GLView divider = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH + point.x - SLIDER_WIDTH * 0.5f, SCREEN_HEIGHT - SLIDER_TOP_PADDING - SLIDER_GUAGE_CENTER_WIDTH * 0.5f - point.y, R.drawable.camera_pro_focus_bar_divider);
            mSlider.setTitle(GLContext.getString(R.string.Title_ShutterSpeed) + GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(divider);
            mSliderGroup.addView(mSlider);
            // The auto icon is placed at step 0, the auto end of the slider.
            point = mSlider.getStepPosition(0);
            if (Locale.getDefault().getLanguage().equals("ko")) {
                mAutoIcon = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, AUTO_ICON[1]);
            } else {
                mAutoIcon = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, AUTO_ICON[0]);
            }
            mAutoIcon.setRotatable(true);
            mAutoIcon.setCenterPivot(true);
            mAutoIcon.setOrientation(GLContext.getLastOrientation());
            mAutoIcon.setTitle(GLContext.getString(R.string.AUTO));
            mAutoIcon.setClickable(true);
            mAutoIcon.setFocusable(true);
            mAutoIcon.setKeyListener(this);
            mAutoIcon.setNextFocusRightView(mSlider);
            mAutoIcon.setObjectTag(1700);
            mAutoIcon.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch (GLView view, MotionEvent event) {
                    restartSliderMenuTimer();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mShutterSpeedValueChangeListener != null) {
                            // -1 selects auto shutter speed; the label is set immediately to the
                            // list's first entry and described as auto for screen readers.
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(-1);
                            mProItemsText.setText(mSSList[0]);
                            mProItemsText.setContentDescription(GLContext.getString(R.string.AUTO));
                        }
                    }
                    return true;
                }
            });
            mSliderGroup.addView(mAutoIcon);
            // Four indicators whose positions and values are tied to steps 0, 33, 22 and 11; each
            // sends the speed index for its place on the slider.
            mShutterSpeedIndicator = new GLText[4];
            for (int index = 0 ; index < 4 ; index++) {
                if (index == 0) {
                    point = mSlider.getStepPosition(0);
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setCenterPivot(true);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    // Sends the largest speed index, SHUTTER_SPEED_NUM_OF_STEP -
                                    // 11 - 1, which is the last slider step minus the 11-step
                                    // zone.
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(SHUTTER_SPEED_NUM_OF_STEP - 11 - 1);
                                }
                            }
                            return true;
                        }
                    });
                } else if (index == 1) {
                    point = mSlider.getStepPosition(33);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), 7, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    // Separate positions for orientations 3, 1 and 2, since the label is wider
                    // than it is tall and would overlap the slider when rotated about its centre.
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2f);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2f);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    // This indicator is placed at step 33 and sends 33 - 11 = 22,
                                    // the speed index of that step.
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(22);
                                }
                            }
                            return true;
                        }
                    });
                } else if (index == 2) {
                    point = mSlider.getStepPosition(22);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), 7, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    // Placed at step 22, so it sends 22 - 11 = 11.
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(11);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    point = mSlider.getStepPosition(11);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_OFFSET, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    // Placed at step 11, the first real speed, so it sends index
                                    // 0.
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(0);
                                }
                            }
                            return true;
                        }
                    });
                }
                mShutterSpeedIndicator[index].setRotatable(true);
                mShutterSpeedIndicator[index].setFocusable(true);
                mShutterSpeedIndicator[index].setKeyListener(this);
                mShutterSpeedIndicator[index].setNextFocusRightView(mSlider);
                mShutterSpeedIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mShutterSpeedIndicator[index].setStrokeVisibility(true);
                mShutterSpeedIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                // The indicators receive orientation callbacks so onOrientationChanged can realign
                // their text.
                mShutterSpeedIndicator[index].setOrientationChangeListener(this);
                mSliderGroup.addView(mShutterSpeedIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 31: // kelvin white balance
            mType = 9;
            // The kelvin group sits left of the pro indicator column by KELVIN_GROUP_POS_X and is
            // vertically centred. It is opened alongside the white balance menu, which is why
            // several close paths pop both.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE - KELVIN_GROUP_POS_X, ((SCREEN_HEIGHT - KELVIN_GROUP_HEIGHT) / 2), KELVIN_GROUP_WIDTH + KELVIN_SLIDEBAR_RIGHT_PADDING, KELVIN_GROUP_HEIGHT);
            // The last constructor argument is false here, while the pro sliders pass true. This
            // is the horizontal colour bar centred in the group's height.
            mSlider = new GLSlider(activityContext.getGLContext(), KELVIN_GROUP_WIDTH - KELVIN_SLIDEBAR_WIDTH, ((KELVIN_GROUP_HEIGHT - KELVIN_SLIDEBAR_HEIGHT) / 2), KELVIN_SLIDEBAR_WIDTH, KELVIN_SLIDEBAR_HEIGHT, R.drawable.camera_pro_wb_progress_color_bg_h, KELVIN_LEVEL_NUM_OF_STEP, false);
            mSlider.setClickable(true);
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(KELVIN_SLIDEBAR_TOUCH_AREA_WIDTH, KELVIN_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.WB_KELVIN)+ GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(mSlider);
            // The kelvin value label starts at the placeholder "2300K"; onShow and
            // updateProSettingValueText write the real value with a K suffix.
            mCommonLevelText = new GLText(activityContext.getGLContext(), 0, (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2, KELVIN_INDICATOR_TEXT_WIDTH, KELVIN_INDICATOR_TEXT_HEIGHT, "2300K", KELVIN_INDICATOR_TEXT_FONT_SIZE, KELVIN_INDICATOR_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            mCommonLevelText.setClipping(false);
            mCommonLevelText.setRotatable(true);
            // Each orientation has its own label corner, so the text follows the device rotation
            // without overlapping the horizontal bar.
            mCommonLevelText.setLeftTop(0, 0,  (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2 - KELVIN_INDICATOR_TEXT_HEIGHT);
            mCommonLevelText.setLeftTop(2, KELVIN_INDICATOR_TEXT_WIDTH, (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2);
            mCommonLevelText.setLeftTop(3, KELVIN_INDICATOR_TEXT_POS_X, (KELVIN_GROUP_HEIGHT - KELVIN_INDICATOR_TEXT_WIDTH) / 2 +KELVIN_INDICATOR_TEXT_WIDTH);
            mCommonLevelText.setLeftTop(1, KELVIN_INDICATOR_TEXT_POS_X + KELVIN_INDICATOR_TEXT_HEIGHT, (KELVIN_GROUP_HEIGHT - KELVIN_INDICATOR_TEXT_WIDTH)  / 2);
            mSliderGroup.addView(mCommonLevelText);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            // Pushes the current kelvin text into the white balance pro item as soon as the menu
            // is built.
            setKelvinTextProItem();
            addView(mSliderGroup);
            break;
        case 81: // pro manual focus
            this.setTouchHandled(true);
            mType = 5;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // The focus slider has FOCUS_NUM_OF_STEP steps, including the 33-step leading zone.
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, FOCUS_NUM_OF_STEP, true);
            mSlider.setClickable(true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);

            // A divider marks step 33, where manual focus value 0 begins.
            point = mSlider.getStepPosition(33);
            divider = new GLImage(activityContext.getGLContext(), INDICATOR_SIZE + point.x - SLIDER_WIDTH * 0.5f, SCREEN_HEIGHT - SLIDER_TOP_PADDING - SLIDER_GUAGE_CENTER_WIDTH * 0.5f - point.y, R.drawable.camera_pro_focus_bar_divider);
            mSliderGroup.addView(divider);
            mSliderGroup.addView(mSlider);
            point = mSlider.getStepPosition(0);
            GLImage autoImage = null;
            if (Locale.getDefault().getLanguage().equals("ko")) {
                autoImage = new GLImage(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[3]);
            } else {
                autoImage = new GLImage(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[2]);
            }
            autoImage.setRotatable(true);
            autoImage.setCenterPivot(true);
            autoImage.setRotateAnimation(true);
            autoImage.setOrientation(GLContext.getLastOrientation());
            autoImage.setTitle(GLContext.getString(R.string.AUTO));
            autoImage.setClickable(true);
            autoImage.setFocusable(true);
            autoImage.setKeyListener(this);
            autoImage.setNextFocusRightView(mSlider);
            autoImage.setObjectTag(701);
            autoImage.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    restartSliderMenuTimer();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The focus mode switches to auto before the listener is told -1, so
                        // settings and listener agree.
                        setFocusStatus(0);
                        if (mManualFocusValueChangeListener != null) {
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(-1, false);
                        }
                    }
                    return true;
                }
            });
            mSliderGroup.addView(autoImage);

            mFocusIndicator = new GLImage[2];
            for (int index = 0; index < 2 ; index++) {
                if (index == 0) {
                    // Indicator 0 sits at the last step and selects the highest manual value,
                    // FOCUS_NUM_OF_STEP - 33 - 1.
                    point = mSlider.getStepPosition(FOCUS_NUM_OF_STEP - 1);
                    mFocusIndicator[index] = new GLImage(activityContext.getGLContext(), (INDICATOR_SIZE - FOCUS_INDICATOR_SIZE) * 0.5f , SCREEN_HEIGHT - SLIDER_TOP_PADDING - FOCUS_INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[index]);
                    mFocusIndicator[index].setTitle(GLContext.getString(R.string.INFINITY_INDICATOR));
                } else {
                    // Indicator 1 sits at step 33 and selects manual value 0.
                    point = mSlider.getStepPosition(33);
                    mFocusIndicator[index] = new GLImage(activityContext.getGLContext(), (INDICATOR_SIZE - FOCUS_INDICATOR_SIZE) * 0.5f , SCREEN_HEIGHT - SLIDER_TOP_PADDING - FOCUS_INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[index]);
                    mFocusIndicator[index].setTitle(GLContext.getString(R.string.MACRO_INDICATOR));
                }
                mFocusIndicator[index].setRotatable(true);
                mFocusIndicator[index].setCenterPivot(true);
                mFocusIndicator[index].setRotateAnimation(true);
                mFocusIndicator[index].setClickable(true);
                mFocusIndicator[index].setFocusable(true);
                mFocusIndicator[index].setKeyListener(this);
                mFocusIndicator[index].setNextFocusRightView(mSlider);
                mFocusIndicator[index].setOrientation(GLContext.getLastOrientation());
                if (index == 0) {
                    mFocusIndicator[index].setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                setFocusStatus(1);
                                if (mManualFocusValueChangeListener != null) {
                                    mManualFocusValueChangeListener.onManualFocusValueMenuSelect(FOCUS_NUM_OF_STEP - 33 - 1, true);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    mFocusIndicator[index].setObjectTag(703);
                    mFocusIndicator[index].setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                setFocusStatus(1);
                                if (mManualFocusValueChangeListener != null) {
                                    mManualFocusValueChangeListener.onManualFocusValueMenuSelect(0, true);
                                }
                            }
                            return true;
                        }
                    });
                }
                mSliderGroup.addView(mFocusIndicator[index]);
            }
            // Moves the slider above the divider, auto icon and indicators that were added to the
            // group before and after it.
            mSlider.bringToFront();
            mSlider.setClickable(true);
            mSlider.setTitle(SLIDER_FOCAL_LENGTH);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 7500: // pro exposure
            this.setTouchHandled(true);
            mType = 3;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // The engine's exposure compensation step decides the scale. A 0.1 step uses the finer
            // PROEXPOSURE step count and zero step; any other step uses the coarser pair. The same
            // test is repeated in the indicators, touch handlers and onShow.
            if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING , SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, PROEXPOSURE_NUM_OF_STEP, true);
                mSlider.setGaugeZeroStep(PROEXPOSURE_VALUE_OFFSET);
            } else {
                mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING , SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, EXPOSURE_NUM_OF_STEP, true);
                mSlider.setGaugeZeroStep(EXPOSURE_VALUE_OFFSET);
            }
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setClickable(true);
            mSlider.setTitle(GLContext.getString(R.string.Title_ExposureValue)+ GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(mSlider);
            mExposureIndicator = new GLText[5];
            for (int index = 0; index < 5 ; index++) {
                int ev = 0;
                int evText = 0;
                if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                    // Spaces five labels across the slider. For example, 41 steps with offset 20
                    // give ev = 10 and 41 / 20 = 2, so the labels land on steps 0, 10, 20, 30 and
                    // 40, centred on the zero step. With 9 steps and offset 4, ev = 2 and the
                    // labels land on steps 0 to 8 in steps of 2.
                    ev = (PROEXPOSURE_NUM_OF_STEP - 1) / 4;
                    evText = PROEXPOSURE_VALUE_OFFSET + (index - PROEXPOSURE_NUM_OF_STEP / PROEXPOSURE_VALUE_OFFSET) * ev;
                } else {
                    ev = (EXPOSURE_NUM_OF_STEP - 1) / 4;
                    evText = EXPOSURE_VALUE_OFFSET + (index - EXPOSURE_NUM_OF_STEP / EXPOSURE_VALUE_OFFSET) * ev;
                }
                point = mSlider.getStepPosition(evText);
                mExposureIndicator[index] = new GLText(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, INDICATOR_SIZE, INDICATOR_SIZE, EV_TEXT[index], EV_TEXT_FONT_SIZE, EXPOSURE_INDICATOR_TEXT_COLOR, false);
                mExposureIndicator[index].setTag(index);
                // Object tags step by ev, for example 3600, 3610, 3620 and so on with ev = 10.
                mExposureIndicator[index].setObjectTag(3600 + (index * ev));
                mExposureIndicator[index].setTouchListener(new GLView.TouchListener() {

                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                                // Tag times 10 minus the offset; for example, with offset 20
                                // indicator 0 sends -20 and indicator 4 sends 20. The other branch
                                // uses tag times 2, so with offset 4 it sends -4 to 4.
                                int value = (view.getTag() * 10);
                                if (mExposureValueChangeListener != null) {
                                    mExposureValueChangeListener.onExposureValueMenuSelect(value - PROEXPOSURE_VALUE_OFFSET);
                                }
                            } else {
                                int value = (view.getTag() * 2);
                                if (mExposureValueChangeListener != null) {
                                    mExposureValueChangeListener.onExposureValueMenuSelect(value - EXPOSURE_VALUE_OFFSET);
                                }
                            }
                        }
                        return true;
                    }
                });
                mExposureIndicator[index].setRotatable(true);
                mExposureIndicator[index].setCenterPivot(true);
                mExposureIndicator[index].setRotateAnimation(true);
                mExposureIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mExposureIndicator[index].setStrokeVisibility(true);
                mExposureIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                mExposureIndicator[index].setAlign(2, 2);
                mExposureIndicator[index].setPaddings(new Rect(0, 0, 0, 0));
                mExposureIndicator[index].setFocusable(true);
                mExposureIndicator[index].setKeyListener(this);
                mExposureIndicator[index].setNextFocusRightView(mSlider);
                mSliderGroup.addView(mExposureIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 109: // beauty face
            mType = 2;
            // Beauty face group with a title icon, a number and a slider; the slim face and eye
            // enlarge groups below repeat the same layout.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_BEAUTYFACE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            mTitleButton = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_beauty_face, R.drawable.camera_beauty_ic_beauty_face, 0, 0);
            mTitleButton.setRotatable(true);
            mTitleButton.setCenterPivot(true);
            mTitleButton.setRotateAnimation(true);
            mTitleButton.setFocusable(false);
            mTitleButton.enableRippleEffect(false);
            mTitleButton.setTitle(GLContext.getString(R.string.Title_RetouchFace));
            mSliderGroup.addView(mTitleButton);
            mCommonLevelText = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y,BEAUTY_LEVEL_TEXT_WIDTH, BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText.setRotatable(true);
            mCommonLevelText.setCenterPivot(true);
            mCommonLevelText.setRotateAnimation(true);
            // The number starts from the stored beauty level; onShow refreshes it each time the
            // menu opens.
            mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
            mSliderGroup.addView(mCommonLevelText);
            mSlider = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, BEAUTYFACE_LEVEL_NUM_OF_STEP_9, true);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider.setTitle(GLContext.getString(R.string.Title_RetouchFace));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            // The second group reuses the beauty y, width and height, shifted right to
            // SLIDE_SLIMFACE_GROUP_POS_X.
            mSliderGroup2 = new GLViewGroup(activityContext.getGLContext(), SLIDE_SLIMFACE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup2.setClipping(false);
            mTitleButton2 = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_slim_face, R.drawable.camera_beauty_ic_slim_face, 0, 0);
            mTitleButton2.setRotatable(true);
            mTitleButton2.setCenterPivot(true);
            mTitleButton2.setRotateAnimation(true);
            mTitleButton2.setFocusable(false);
            mTitleButton2.setTitle(GLContext.getString(R.string.Title_SlimFace));
            mTitleButton2.enableRippleEffect(false);
            mSliderGroup2.addView(mTitleButton2);
            mCommonLevelText2 = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y, BEAUTY_LEVEL_TEXT_WIDTH,BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText2.setAlign(2, 2);
            mCommonLevelText2.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText2.setRotatable(true);
            mCommonLevelText2.setCenterPivot(true);
            mCommonLevelText2.setRotateAnimation(true);
            mCommonLevelText2.setText(String.format("%d", mCameraSettings.getSlimFaceLevel()));
            mSliderGroup2.addView(mCommonLevelText2);
            mSlider2 = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, SLIMFACE_LEVEL_NUM_OF_STEP_9, true);
            mSlider2.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mSlimFaceLevelChangeListener != null) {
                        mSlimFaceLevelChangeListener.onSlimFaceLevelMenuSelect(i);
                    }
                }
            });
            mSlider2.setTouchListener(this);
            mSlider2.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider2.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider2.setTitle(GLContext.getString(R.string.Title_SlimFace));
            mSlider2.setClickable(true);
            mSliderGroup2.addView(mSlider2);
            mSliderGroup3 = new GLViewGroup(activityContext.getGLContext(), SLIDE_EYEENLARGE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup3.setClipping(false);
            mTitleButton3 = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_eye_enlarge, R.drawable.camera_beauty_ic_eye_enlarge, 0, 0);
            mTitleButton3.setRotatable(true);
            mTitleButton3.setCenterPivot(true);
            mTitleButton3.setRotateAnimation(true);
            mTitleButton3.setFocusable(false);
            mTitleButton3.setTitle(GLContext.getString(R.string.Title_EyeEnlarge));
            mTitleButton3.enableRippleEffect(false);
            mSliderGroup3.addView(mTitleButton3);
            mCommonLevelText3 = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y, BEAUTY_LEVEL_TEXT_WIDTH,BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText3.setAlign(2, 2);
            mCommonLevelText3.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText3.setRotatable(true);
            mCommonLevelText3.setCenterPivot(true);
            mCommonLevelText3.setRotateAnimation(true);
            mCommonLevelText3.setText(String.format("%d", mCameraSettings.getEyeEnlargeLevel()));
            mSliderGroup3.addView(mCommonLevelText3);
            mSlider3 = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, EYEENLARGE_LEVEL_NUM_OF_STEP_9, true);
            mSlider3.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mEyeEnlargeLevelChangeListener != null) {
                        mEyeEnlargeLevelChangeListener.onEyeEnlargeLevelMenuSelect(i);
                    }
                }
            });
            mSlider3.setTouchListener(this);
            mSlider3.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider3.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider3.setTitle(GLContext.getString(R.string.Title_EyeEnlarge));
            mSlider3.setClickable(true);
            mSliderGroup3.addView(mSlider3);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());

            // All three groups are added to the menu, so the three sliders show and hide together.
            addView(mSliderGroup);
            addView(mSliderGroup2);
            addView(mSliderGroup3);
            break;
        case 112: // anti fog
            mType = 7;
            // Anti fog builds a single group like the first beauty face group, with its own icon,
            // number and step count.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_ANTI_FOG_GROUP_POS_X, SLIDE_ANTI_FOG_GROUP_POS_Y, SLIDE_ANTI_FOG_GROUP_WIDTH, SLIDE_ANTI_FOG_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            mTitleButton = new GLButton(activityContext.getGLContext(), ANTI_FOG_TITLE_ICON_X, ANTI_FOG_TITLE_ICON_Y, ANTI_FOG_TITLE_ICON_WIDTH, ANTI_FOG_TITLE_ICON_HEIGHT, R.drawable.camera_quick_menu_ic_anti_fog, R.drawable.camera_quick_menu_ic_anti_fog, 0, 0);
            mTitleButton.setRotatable(true);
            mTitleButton.setCenterPivot(true);
            mTitleButton.setRotateAnimation(true);
            mTitleButton.setFocusable(false);
            mTitleButton.enableRippleEffect(false);
            mTitleButton.setTitle(GLContext.getString(R.string.SM_ANTI_FOG));
            mSliderGroup.addView(mTitleButton);
            mCommonLevelText = new GLText(activityContext.getGLContext(), ANTI_FOG_LEVEL_TEXT_X, ANTI_FOG_LEVEL_TEXT_Y,ANTI_FOG_LEVEL_TEXT_WIDTH, ANTI_FOG_LEVEL_TEXT_HEIGTH, "", ANTI_FOG_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ANTI_FOG_LEVEL_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            mCommonLevelText.setRotatable(true);
            mCommonLevelText.setCenterPivot(true);
            mCommonLevelText.setRotateAnimation(true);
            mCommonLevelText.setText(String.format("%d", mCameraSettings.getAntiFogLevel()));
            mSliderGroup.addView(mCommonLevelText);
            mSlider = new GLSlider(activityContext.getGLContext(), ANTI_FOG_SLIDEBAR_POS_X, ANTI_FOG_SLIDEBAR_POS_Y, ANTI_FOG_SLIDEBAR_WIDTH, ANTI_FOG_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, ANTI_FOG_LEVEL_NUM_OF_STEP_10, true);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mAntiFogLevelChangeListener != null) {
                        mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider.setTitle(GLContext.getString(R.string.SM_ANTI_FOG));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 128: // food level
            mType = 10;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_FOODLEVEL_GROUP_POS_X, SLIDE_FOODLEVEL_GROUP_POS_Y, SLIDE_FOODLEVEL_GROUP_WIDTH, SLIDE_FOODLEVEL_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            // Food level uses a single image bar, the beauty step count, and false as the last
            // argument, as the kelvin bar does.
            mSlider = new GLSlider(activityContext.getGLContext(), FOODLEVEL_SLIDEBAR_POS_X, FOODLEVEL_SLIDEBAR_POS_Y, FOODLEVEL_SLIDEBAR_WIDTH, FOODLEVEL_SLIDEBAR_HEIGHT, R.drawable.camera_food_progress, BEAUTYFACE_LEVEL_NUM_OF_STEP_9, false);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider.setCurrentStep(4 - mCameraSettings.getFoodLevel());
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
			break;
		default:
			break;
        }
        // Every menu starts hidden. The animation listener makes onAnimationEnd run, which reveals
        // the anchor once the show animation ends.
        if (getMenuViewGroup() != null) {
            getMenuViewGroup().setVisibility(4);
            getMenuViewGroup().setAnimationEventListener(this);
        }
    }

    /**
     * Removing any pending timeout before posting a new one means each call pushes the close time
     * 3000 ms after the latest interaction rather than queuing several timeouts. Menus outside the
     * listed ids only cancel the timer, so they stay until closed by touch, keys or the pro mode
     * paths.
     */
    public void restartSliderMenuTimer() {
        mHandler.removeMessages(1);
        // only zoom, beauty face, anti fog and food level menus hide themselves automatically
        if (mId == 18 || mId == 3013 || mId == 109 || mId == 112
        		|| mId == 128) {
            mHandler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    /**
     * Cancels a pending timeout. onTouch calls it on touch-down so the menu cannot close while a
     * slider is held, and onHide and onBack call it so a hidden menu does not fire.
     */
    public void stopSliderMenuTimer() {
        mHandler.removeMessages(1);
    }

    /**
     * The setters only store the listener; passing null removes it, after which the matching value
     * changes are no longer reported.
     */
    public void setManualFocusValueChangeListener(ManualFocusValueMenuSelectListener listener) {
        mManualFocusValueChangeListener = listener;
    }

    public void setExposureValueChangeListener(ExposureValueMenuSelectListener listener) {
        mExposureValueChangeListener = listener;
    }

    public void setShutterSpeedValueChangeListener(ShutterSpeedValueMenuSelectListener listener) {
        mShutterSpeedValueChangeListener = listener;
    }

    public void setKelvinValueChangeListener(KelvinValueMenuSelectListener listener) {
        mKelvinValueChangeListener = listener;
    }

    public void setISOValueChangeListener(ISOValueMenuSelectListener listener) {
        mISOValueChangeListener = listener;
    }

    public void setWBValueChangeListener(WBValueMenuSelectListener listener) {
        mWBValueChangeListener = listener;
    }

    public void setZoomValueChangeListener(ZoomValueMenuSelectListener listener) {
        mZoomValueChangeListener = listener;
    }

    public void setZoomMenuOpenListener(ZoomMenuOpenListener listener) {
        mZoomMenuOpenListener = listener;
    }

    public void setBeautyLevelChangeListener(BeautyLevelMenuSelectListener listener) {
        mBeautyLevelChangeListener = listener;
    }

    public void setSlimFaceLevelChangeListener(SlimFaceLevelMenuSelectListener listener) {
        mSlimFaceLevelChangeListener = listener;
    }

    public void setEyeEnlargeLevelChangeListener(EyeEnlargeLevelMenuSelectListener listener) {
        mEyeEnlargeLevelChangeListener = listener;
    }

    public void setAntifogLevelChangeListener(AntiFogLevelMenuSelectListener listener){
    	mAntiFogLevelChangeListener = listener;
    }
    
    public void setOnFoodLevelChangedListener(FoodLevelMenuSelectListener listener){
    	mOnFoodLevelChangedListener = listener;
    }

    /**
     * Runs each time the menu is shown. It reattaches the slider touch listeners the timeout
     * cleared, installs fresh change listeners per id, restarts the timer, moves each slider to
     * the stored setting, then lets the base class finish the show.
     */
    @Override
    protected void onShow() {
        // Menus without a slider, that is ids not handled by the constructor, skip all of this,
        // including super.onShow().
        if (mSlider == null) {
            return;
        }
        // The timeout handler nulls these listeners, so without this step a menu reopened after a
        // timeout would ignore drags.
        mSlider.setTouchListener(this);
        if (mSlider2 != null) {
            mSlider2.setTouchListener(this);
        }
        if (mSlider3 != null) {
            mSlider3.setTouchListener(this);
        }
        // These listeners replace the constructor's. They ignore steps while the menu is inactive,
        // so setCurrentStep calls during hide or startup do not send values.
        switch (mId) {
            case 18:
            case 3013:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        if (isActive()) {
                            restartSliderMenuTimer();

                            if (mZoomValueChangeListener != null) {
                                mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? step
                                        * ZOOM_DIVIDE_FACTOR : step);
                                // The text is read back from CameraSettings after the listener
                                // ran, so it shows the value actually applied.
                                setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                            }
                        }
                    }
                });
                break;
            case 109:
                if (mActivityContext != null) {
                    // Face rectangles are hidden while the beauty sliders are open, and their hide
                    // timer is stopped.
                    mActivityContext.getEngine().setFaceRectHidden(true);
                    mActivityContext.getEngine().stopHideFaceRectTimer();
                    mActivityContext.hideAllFaceRect(false);
                }
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (isActive()) {
                            restartSliderMenuTimer();
                            if (mBeautyLevelChangeListener != null) {
                                mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                                mCommonLevelText.setText(String.format("%d",
                                        mCameraSettings.getBeautyLevel()));
                            }

                            // When a screen reader and TalkBack are active, the slider title is
                            // spoken, flushing the queue, and then the new level is queued after
                            // it.
                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle()
                                                + GLContext.getString(R.string.SEEK_CONTROL),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                mActivityContext.getGLContext().getTts()
                                        .speak(String.format("%d", mCameraSettings.getBeautyLevel()),
                                                TextToSpeech.QUEUE_ADD, null);
                            }

                        }
                    }
                });
                if (mSlider2 != null) {
                    mSlider2.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();
                                if (mSlimFaceLevelChangeListener != null) {
                                    mSlimFaceLevelChangeListener.onSlimFaceLevelMenuSelect(i);
                                    mCommonLevelText2.setText(String.format("%d",
                                            mCameraSettings.getSlimFaceLevel()));
                                }
                            }
                        }
                    });
                }
                if (mSlider3 != null) {
                    mSlider3.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();
                                if (mEyeEnlargeLevelChangeListener != null) {
                                    mEyeEnlargeLevelChangeListener.onEyeEnlargeLevelMenuSelect(i);
                                    mCommonLevelText3.setText(String.format("%d",
                                            mCameraSettings.getEyeEnlargeLevel()));
                                }
                            }
                        }
                    });
                }
                break;
            case 112:
                if (mSlider != null) {
                    mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();

                                if (mAntiFogLevelChangeListener != null) {
                                    mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                                    mCommonLevelText.setText(String.format("%d",
                                            mCameraSettings.getAntiFogLevel()));
                                }
                            }
                        }
                    });
                }
                break;
            case 128:
                if (mSlider != null) {
                    mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int step) {
                            if (isActive()) {
                                restartSliderMenuTimer();

                                if (mOnFoodLevelChangedListener != null) {
                                    mOnFoodLevelChangedListener.onFoodLevelMenuSelect(step);
                                }
                            }
                        }
                    });
                }
                break;
            case 7500:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        // Sends step minus the gauge zero step for the current exposure scale; for
                        // example step 25 with offset 20 sends 5.
                        if (Util.floatEquals(mActivityContext.getEngine()
                                .getExposureCompensationStep(), 0.1f)) {
                            if (mExposureValueChangeListener != null) {
                                mExposureValueChangeListener.onExposureValueMenuSelect(i
                                        - PROEXPOSURE_VALUE_OFFSET);

                                if (mActivityContext.getGLContext() != null &&
                                        Util.isScreenReaderActive(mActivityContext) &&
                                        Util.isTalkBackServiceActive(mActivityContext)) {
                                    mActivityContext.getGLContext().getTts()
                                            .speak(mSlider.getTitle(),
                                                    TextToSpeech.QUEUE_FLUSH, null);
                                    // Speaks the stored exposure value divided by ten with one
                                    // decimal, for example 5 is spoken as "0.5".
                                    mActivityContext
                                            .getGLContext()
                                            .getTts()
                                            .speak(String.format("%.1f",
                                                    (float) (mCameraSettings.getProExposureValue() / 10.0)),
                                                    TextToSpeech.QUEUE_ADD, null);

                                }
                            }
                        } else {
                            if (mExposureValueChangeListener != null) {
                                mExposureValueChangeListener.onExposureValueMenuSelect(i
                                        - EXPOSURE_VALUE_OFFSET);
                            }
                        }
                    }
                });
                break;
            case 7501:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        String onStepChangeText = null;
                        int index = i;

                        if (mWBValueChangeListener != null) {
                            mWBValueChangeListener.onWBValueMenuSelect(i);
                        }

                        // The step is used directly as the white balance value and as the index
                        // into WB_INDICATOR_TTS_TEXT. Step 5 is spoken with the current kelvin
                        // text instead of the generic name.
                        onStepChangeText = GLContext.getString(WB_INDICATOR_TTS_TEXT[index]);
                        if (index == 5 /*kelvin index*/) {
                            onStepChangeText = mCameraSettings.getProKelvinValueTextWithK();
                        }

                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts()
                                    .speak(mSlider.getTitle(), TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(onStepChangeText, TextToSpeech.QUEUE_ADD, null);
                        }
                    }

                });
                // While the engine is capturing, touches on the white balance slider are consumed
                // and ignored. On release or cancel the slider snaps back to the stored white
                // balance, so the marker ends on the value actually applied. Every other path
                // returns false.
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        if (mActivityContext.getEngine().isCapturing()) {
                            Log.secV("SliderMenu", "mSlider onTouch return, isCapturing..");
                            return true;
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                int setStep = mCameraSettings.getProWhiteBalance();

                                mSlider.setCurrentStep(setStep);
                                mSlider.setMarkerPressed(false);
                            }
                        }

                        return false;
                    }
                });
                break;
            case 7502:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        int index = i;

                        // With auto dimmed, reaching step 0 is turned into step 1: the slider is
                        // moved, the marker released and ISO step 1 sent instead of auto.
                        if (i == 0 && mAutoDim) {
                            mSlider.setCurrentStep(1);
                            mSlider.setMarkerPressed(false);
                            mISOValueChangeListener.onISOValueMenuSelect(1);
                        } else {
                            if (mISOValueChangeListener != null) {
                                mISOValueChangeListener.onISOValueMenuSelect(i);
                            }

                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle(),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                mActivityContext.getGLContext().getTts()
                                        .speak(ISO_INDICATOR_TTS_TEXT[index],
                                                TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                    }
                });
                // The same auto dim rule applied at release: a slider let go at step 0 moves to
                // step 1 and reports it, and the event is consumed.
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                int setStep = mSlider.getCurrentStep();

                                if (setStep == 0 && mAutoDim) {
                                    mSlider.setCurrentStep(1);
                                    if (mISOValueChangeListener != null) {
                                        mISOValueChangeListener.onISOValueMenuSelect(1);
                                    }
                                    mSlider.setMarkerPressed(false);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
                break;
            case 81:
                GLSlider.SliderChangeListener sliderChangeListener = new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }

                        int value;
                        int focusOnValue;
                        String onStepChangedText = null;

                        // steps up to 33 snap to auto focus or to the start of manual focus
                        if (i <= 33) {
                            // 16.5 is the middle of the 33-step zone, so releases nearer the
                            // manual end count as manual value 0. For example, step 20 gives value
                            // 0 with manual focus, step 10 gives -1 (auto), and step 40 gives
                            // manual value 7.
                            if (i > 16.5f) {
                                value = 0;
                                focusOnValue = 1;
                                setFocusStatus(1);
                            } else {
                                value = -1;
                                focusOnValue = 0;
                                setFocusStatus(0);
                            }
                        } else {
                            value = i - 33;
                            focusOnValue = 1;
                            setFocusStatus(1);
                        }

                        if (mManualFocusValueChangeListener != null) {
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(value, false);
                        }

                        if (focusOnValue == 1) {
                            onStepChangedText = GLContext.getString(R.string.MF_ON);
                        } else {
                            onStepChangedText = GLContext.getString(R.string.Abb_AUTO);
                        }

                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts()
                                    .speak(mSlider.getTitle(),
                                            TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(onStepChangedText,
                                            TextToSpeech.QUEUE_ADD, null);
                        }
                    }
                };
                // D-pad handling for the focus slider. The key that means "down the slider"
                // depends on the last orientation, so the same physical direction moves the marker
                // the same way on screen.
                GLView.KeyListener mfKeyListener = new GLView.KeyListener() {
                    @Override
                    public boolean onKeyDown(GLView view, KeyEvent event) {
                        int curr_step;
                        GLButton markerView_;
                        int orientation = GLContext.getLastOrientation();
                        // Decrease: step 33 jumps straight to 0, skipping the leading zone; at
                        // step 0 the key is consumed without moving. Otherwise the step drops by
                        // one.
                        if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                            || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                            || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (mSlider != null) {
                                markerView_ = mSlider.getGaugeMarker();
                                if (markerView_ != null) {
                                    markerView_.requestFocus();
                                    curr_step = mSlider.getCurrentStep();
                                    if (curr_step == 33) {
                                        mSlider.setCurrentStep(0);
                                    } else {
                                        if (curr_step == 0) {
                                            return true;
                                        }
                                        mSlider.setCurrentStep(curr_step - 1);
                                    }
                                    mSlider.setGaugeBarSize();
                                }

                                // The new step is reported through the same change listener touch
                                // uses, so keys and drags apply the same auto and manual rules and
                                // TTS.
                                if (sliderChangeListener != null) {
                                    sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                }
                            }
                            return true;
                        } else if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                            || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                            || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (mSlider != null) {
                                markerView_ = mSlider.getGaugeMarker();
                                if (markerView_ != null) {
                                    markerView_.requestFocus();
                                    curr_step = mSlider.getCurrentStep();
                                    if (curr_step == 0) {
                                        // Increase: from step 0 the marker jumps to 33, the first
                                        // manual value; at the last step the key is consumed
                                        // without moving.
                                        mSlider.setCurrentStep(33);
                                    } else {
                                        if (curr_step == mSlider.getNumOfStep() - 1) {
                                            return true;
                                        }
                                        mSlider.setCurrentStep(curr_step + 1);
                                    }
                                    mSlider.setGaugeBarSize();
                                }

                                if (sliderChangeListener != null) {
                                    sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                }
                            }
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            return true;
                        } else {
                            if (mSlider != null) {
                                // Any other key moves focus back to the slider and returns false.
                                mSlider.requestFocus();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onKeyUp(GLView view, KeyEvent event) {
                        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                            return false;
                        }
                        return true;
                    }
                };
                mSlider.setSliderChangeListener(sliderChangeListener);
                mSlider.setKeyListener(mfKeyListener);
                // The gauge marker receives the same key listener, since keyReferences hand it
                // focus on each step.
                if (mSlider.getGaugeMarker() != null) {
                    mSlider.getGaugeMarker().setKeyListener(mfKeyListener);
                }
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                int setStep = mSlider.getCurrentStep();

                                // A release inside the leading zone snaps to the nearer end. For
                                // example, step 20 moves to 33 and selects manual value 0; step 10
                                // moves to 0 and selects auto. Steps from 33 upward are left to
                                // normal slider handling.
                                if (setStep >= 0 && setStep < 33) {
                                    if (setStep > 16.5f) {
                                        mSlider.setCurrentStep(33);
                                        setFocusStatus(1);
                                        if (mManualFocusValueChangeListener != null) {
                                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(0, false);
                                        }
                                    } else {
                                        mSlider.setCurrentStep(0);
                                        setFocusStatus(0);
                                        if (mManualFocusValueChangeListener != null) {
                                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(-1, false);
                                        }
                                    }
                                    mSlider.setMarkerPressed(false);
                                    return true;
                                }
                            }
                        }

                        return false;
                    }
                });
                break;
            case 64:
                {
                    GLSlider.SliderChangeListener slider4sliderChangeListener = new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (!isActive()) {
                                return;
                            }

                            int orgIndex = -1;

                            // 5.5 is the middle of the 11-step zone. For example, step 7 sends
                            // index 0, step 4 sends -1 (auto), and step 15 sends index 4.
                            if (i <= 11) {
                                if (i > 5.5f) {
                                    // ON
                                    orgIndex = 0;
                                } else {
                                    // OFF
                                    orgIndex = -1;
                                }
                            } else {
                                // seek to shutter speed
                                orgIndex = i - 11;
                            }
                            if (mShutterSpeedValueChangeListener != null) {
                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(orgIndex);
                            }

                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle(),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                // mSSList holds the auto label at index 0, so orgIndex + 1 turns
                                // -1 into the auto label and index n into the label of speed n.
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSSList[orgIndex + 1],
                                                TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                    };
                    mSlider.setSliderChangeListener(slider4sliderChangeListener);
                    // Same D-pad scheme as the focus slider, with step 11 instead of 33 as the
                    // jump point between auto and the first speed.
                    GLView.KeyListener slider4KeyListener = new GLView.KeyListener() {
                        @Override
                        public boolean onKeyDown(GLView view, KeyEvent event) {
                            int curr_step;
                            GLButton markerView_;
                            int orientation = GLContext.getLastOrientation();
                            if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (mSlider != null) {
                                    markerView_ = mSlider.getGaugeMarker();
                                    if (markerView_ != null) {
                                        markerView_.requestFocus();
                                        curr_step = mSlider.getCurrentStep();
                                        if (curr_step == 11) {
                                            mSlider.setCurrentStep(0);
                                        } else {
                                            if (curr_step == 0) {
                                                return true;
                                            }
                                            mSlider.setCurrentStep(curr_step - 1);
                                        }
                                        mSlider.setGaugeBarSize();
                                    }
                                    if (slider4sliderChangeListener != null) {
                                        slider4sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                    }
                                }
                                return true;
                            } else if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (mSlider != null) {
                                    markerView_ = mSlider.getGaugeMarker();
                                    if (markerView_ != null) {
                                        markerView_.requestFocus();
                                        curr_step = mSlider.getCurrentStep();
                                        if (curr_step == 0) {
                                            mSlider.setCurrentStep(11);
                                        } else {
                                            if (curr_step == mSlider.getNumOfStep() - 1) {
                                                return true;
                                            }
                                            mSlider.setCurrentStep(curr_step + 1);
                                        }
                                        mSlider.setGaugeBarSize();
                                    }
                                    if (slider4sliderChangeListener != null) {
                                        slider4sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                    }
                                }
                                return true;
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                return true;
                            } else {
                                if (mSlider != null) {
                                    mSlider.requestFocus();
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onKeyUp(GLView view, KeyEvent event) {
                            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                                return false;
                            }
                            return true;
                        }
                    };
                    mSlider.setKeyListener(slider4KeyListener);
                    if (mSlider.getGaugeMarker() != null) {
                        mSlider.getGaugeMarker().setKeyListener(slider4KeyListener);
                    }
                    mSlider.setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                if (mSlider != null) {
                                    int setStep = mSlider.getCurrentStep();

                                    // A release inside the zone snaps to step 11 (speed index 0)
                                    // above 5.5, or to step 0 (auto) otherwise, and consumes the
                                    // event.
                                    if (setStep >= 0 && setStep < 11) {
                                        if (setStep > 5.5f) {
                                            // on
                                            mSlider.setCurrentStep(11);
                                            if (mShutterSpeedValueChangeListener != null) {
                                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(0);
                                            }
                                        } else {
                                            // off
                                            mSlider.setCurrentStep(0);
                                            if (mShutterSpeedValueChangeListener != null) {
                                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(-1);
                                            }
                                        }
                                        mSlider.setMarkerPressed(false);
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    break;
                }
            case 31:
                // Kelvin steps are sent to the listener unchanged; the spoken text is read back
                // from CameraSettings after the listener has run.
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }

                        if (mKelvinValueChangeListener != null) {
                            mKelvinValueChangeListener.onKelvinValueMenuSelect(i);
                        }
                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts().speak(mSlider.getTitle(),
                                    TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(mCameraSettings.getProKelvinValueTextWithK(), TextToSpeech.QUEUE_ADD,
                                            null);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Restarted only after the listeners are in place, so auto-closing menus hide 3000 ms
        // after opening unless used.
        restartSliderMenuTimer();

        int currentStep = 0;

        switch (mType) {
            case 1:
                // When steps are grouped, a level maps back with ceil(level / factor). For
                // example, level 25 with factor 10 becomes step 3, so the marker never sits below
                // the applied zoom.
                currentStep = mCameraSettings.getZoomValue();
                if (mZoomNumOfStepChanged) {
                    currentStep = (int) Math.ceil((float) currentStep / ZOOM_DIVIDE_FACTOR);
                }
                Log.secV("SliderMenu", "zoom : " + currentStep);
                // Tells the listener the zoom menu is open before the slider is moved.
                if (mZoomMenuOpenListener != null) {
                    mZoomMenuOpenListener.onZoomMenuOpened(true);
                }
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                break;
            case 2:
                currentStep = mCameraSettings.getBeautyLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(String.format("%d",
                        mCameraSettings.getBeautyLevel()));

                if (mSlider2 != null) {
                    currentStep = mCameraSettings.getSlimFaceLevel();
                    mSlider2.setCurrentStep(currentStep);
                    mSlider2.setGaugeBarSize();
                    mCommonLevelText2.setText(String.format("%d",
                            mCameraSettings.getSlimFaceLevel()));
                }

                if (mSlider3 != null) {
                    currentStep = mCameraSettings.getEyeEnlargeLevel();
                    mSlider3.setCurrentStep(currentStep);
                    mSlider3.setGaugeBarSize();
                    mCommonLevelText3.setText(String.format("%d",
                            mCameraSettings.getEyeEnlargeLevel()));
                }
                break;
            case 3:
                currentStep = mCameraSettings.getProExposureValue();
                Log.secV("SliderMenu", "pro slidemenu expoure value : " + currentStep);
                // The exposure slider step is derived through getSlideStepFromSettingsValue,
                // because the stored value is scaled and offset differently from the slider.
                mSlider.setCurrentStep(getSlideStepFromSettingsValue(7500,
                        currentStep));
                mSlider.setGaugeBarSize();
                updateProSettingValueText(31, currentStep);

                break;
            case 4:
                currentStep = mCameraSettings.getProCameraISO();
                Log.secV("SliderMenu", "pro slidemenu iso : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(7502,
                        currentStep));
                mSlider.setGaugeBarSize();

                // A manual shutter speed (not -1) dims ISO auto as soon as the menu opens,
                // matching what onCameraSettingsChanged does for later changes.
                if (mCameraSettings.getCameraShutterSpeed() != -1)
                    enableAutoDim(true);

                // Menu ids passed here go through CommandIdMap inside updateProSettingValueText,
                // so they are not the same numbers as the menu ids used in this class's switches.
                updateProSettingValueText(30, currentStep);
                break;
            case 8:
                currentStep = mCameraSettings.getCameraShutterSpeed();
                Log.secV("SliderMenu", "pro slidemenu shutter-speed : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        64,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(64, currentStep);
                break;
            case 9:
                // Kelvin steps equal the stored kelvin value, since getSlideStepFromSettingsValue
                // returns it unchanged for this id.
                currentStep = mCameraSettings.getProKelvinValue();

                Log.secV("SliderMenu", "pro slidemenu kelvin : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        31,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(41, currentStep);
                break;
            case 6:
                currentStep = mCameraSettings.getProWhiteBalance();

                Log.secV("SliderMenu", "pro slidemenu wb : " + currentStep);
                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        7501,
                        currentStep));
                mSlider.setGaugeBarSize();
                break;
            case 5:
                currentStep = mCameraSettings.getManualFocus();

                Log.secV("SliderMenu", "pro slidemenu manual focus : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        81,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(24, currentStep);
                break;
            case 7:
                currentStep = mCameraSettings.getAntiFogLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(String.format("%d",
                         mCameraSettings.getAntiFogLevel()));
                break;
            case 10:
                currentStep = mCameraSettings.getFoodLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
              break;
        }

        // A marker left pressed by an interrupted drag would block onCameraSettingsChanged from
        // moving the slider, so the pressed state is cleared on every show.
        if (mSlider != null && mSlider.getMarkerPressed()) {
            mSlider.setMarkerPressed(false);
        }
        if (mSlider2 != null && mSlider2.getMarkerPressed()) {
            mSlider2.setMarkerPressed(false);
        }
        if (mSlider3 != null && mSlider3.getMarkerPressed()) {
            mSlider3.setMarkerPressed(false);
        }

        // The base class's show runs last, after every slider already shows the stored values.
        super.onShow();
    }
    /**
     * Back only stops the timeout; closing is left to the caller.
     */
    @Override
    public void onBack() {
        stopSliderMenuTimer();
    }

    /**
     * Stops the timeout so a hidden menu does not try to close itself, and hides the anchor. A
     * closing zoom menu restarts continuous autofocus.
     */
    @Override
    protected void onHide() {
        stopSliderMenuTimer();
        if (mAnchor != null) mAnchor.setVisibility(4);
        if (mType == 1) if (mActivityContext != null) mActivityContext.startContinuousAF();
    }

    /**
     * Handles the step buttons (105, 106) and the other button tags. Any tag while active restarts
     * the timer; handled tags return true and unknown tags return false. Inactive menus return
     * false without acting.
     */
    @Override
    public boolean onClick(GLView v) {
        if (isActive()) {
            restartSliderMenuTimer();
            int i = 0;

            switch (v.getTag()) {
                case 105:    // pro mode value plus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        // The first non-null listener, in the order exposure, shutter speed, ISO
                        // and manual focus, decides which rules apply. Exposure always subtracts
                        // PROEXPOSURE_VALUE_OFFSET.
                        if (mExposureValueChangeListener != null) {
                            if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                                mExposureValueChangeListener.onExposureValueMenuSelect(i - PROEXPOSURE_VALUE_OFFSET);
                            }
                        } else if (mShutterSpeedValueChangeListener != null) {
                            // From inside the 11-step zone the plus button jumps straight to step
                            // 11 (speed index 0). At the last step it breaks out of the switch
                            // without sending, and onClick still returns true.
                            if (i < 11) {
                                i = 11;
                            } else if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                            } else {
                                break;
                            }
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(i - 11);
                        } else if (mISOValueChangeListener != null) {
                            if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                                mISOValueChangeListener.onISOValueMenuSelect(i);
                            }
                        } else if (mManualFocusValueChangeListener != null) {
                            // From the auto zone the plus button jumps to step 33 (manual 0);
                            // otherwise it adds one, sets manual focus and sends step - 33.
                            if (i < 33) {
                                i = 33;
                            } else if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                            } else {
                                break;
                            }
                            setFocusStatus(1);
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(i - 33, false);
                        } else if (mKelvinValueChangeListener != null) {
                        }
                    }
                    break;
                case 106:    // pro mode value minus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (mExposureValueChangeListener != null) {
                            if (i > 0) {
                                i--;
                                mExposureValueChangeListener.onExposureValueMenuSelect(i - PROEXPOSURE_VALUE_OFFSET);
                            }
                        } else if (mShutterSpeedValueChangeListener != null) {
                            // Above 11 the minus button drops one speed. From steps 1 to 11 it
                            // goes to step 10, which sends 10 - 11 = -1 (auto). At step 0 nothing
                            // is sent.
                            if (i > 11) {
                                i--;
                            } else if (i > 0) {
                                i = 10;
                            } else {
                                break;
                            }
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(i - 11);
                        } else if (mISOValueChangeListener != null) {
                            // The minus button reaches step 0 (auto) only when auto is not dimmed;
                            // with auto dimmed, step 1 is the floor.
                            if (i > 1) {
                                i--;
                            } else if (i == 1 && !mAutoDim) {
                                i--;
                            } else {
                                break;
                            }
                            mISOValueChangeListener.onISOValueMenuSelect(i);
                        } else if (mManualFocusValueChangeListener != null) {
                            // Above 33 the minus button drops one manual step. From steps 1 to 33
                            // it goes to 32, which sends 32 - 33 = -1 with auto focus set. At step
                            // 0 nothing is sent.
                            if (i > 33) {
                                i--;
                                setFocusStatus(1);
                            } else if (i > 0) {
                                i = 32;
                                setFocusStatus(0);
                            } else {
                                break;
                            }
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(i - 33, false);
                        } else if (mKelvinValueChangeListener != null) {
                        }
                    }
                    break;
                case 109:
                case 112:
                    // Beauty face and anti fog tags close the menu through the activity's back
                    // handling.
                    if (isActive()) {
                        mActivityContext.processBack();
                    }
                    break;
                case 6100:    // zoom plus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            // moveStep is called only below the last step. The listener is still
                            // called at the end with the unchanged step, so the text refresh
                            // always runs.
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    }
                    break;
                case 6101:    // zoom minus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i > 0) {
                            mSlider.moveStep(--i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    }
                    break;

                // Beauty level plus: one step up, then the listener is given the step and the
                // number is read back from settings.
                case 6600:    // beauty level up
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    }
                    break;
                case 6900:    // anti-fog level up
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mAntiFogLevelChangeListener != null) {
                        mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getAntiFogLevel()));
                    }
                    break;
                default:
                    // Unknown tags are not consumed, so other click listeners can handle them.
                    return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    /**
     * Once the show animation ends the anchor fades in, except for beauty face (109) and anti fog
     * (112), which do not show it.
     */
    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        if (this.isActive()) {
            if (mAnchor != null && mId != 109 && mId != 112) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }

    /**
     * Screen touches outside the slider while the menu is open. The result is false while a pinch
     * zoom is running and in the pro mode, zoom move and other marked branches, and true
     * otherwise.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // During a pinch zoom with the zoom slider active, touches only keep the menu alive.
        if (mActivityContext.isScaleZoomWorking() && mActivityContext.isActiveZoomSliderMenu()) {
            restartSliderMenuTimer();
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // In shooting mode 59 with a pro slider open, a touch-down cancels any running
                // touch autofocus and goes no further.
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    if (mActivityContext.getEngine().isTouchAutoFocusing()) {
                        mActivityContext.resetTouchFocus();
                    }
                    return false;
                }

                // A touch-down on the zoom menu starts tap tracking only while the zoom slider is
                // active, so a touch that began before the slider opened cannot close it.
                if (mId == 18 || mId == 3013) {
                    mIsTouchDownStarted = false;
                    if (mActivityContext.isActiveZoomSliderMenu()) {
                        mIsTouchDownStarted = true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    if (mActivityContext.getEngine().isTouchAutoFocusing()) {
                        mActivityContext.resetTouchFocus();
                    }

                    // Touch released while a pro mode slider is shown: close the slider.
                    hidePromodeSlider();
                    // Closing the kelvin menu also closes the white balance menu it was opened
                    // from, if it is still active.
                    if (mId == 31) {
                        MenuBase slidermenu_wb = mActivityContext.getMenuResourceDepot().mMenus
                                .get(7501);
                        if (slidermenu_wb != null && slidermenu_wb.isActive()) {
                            mActivityContext.popMenu(slidermenu_wb.getZorder());
                        }
                    }
                    mActivityContext.showCustomIcon();
                    return false;
                }

                // Zoom closes only on a tap that was tracked since touch-down. Every other menu
                // closes on any touch-up outside its views.
                if (mId == 18 || mId == 3013) {
                    if (mIsTouchDownStarted) {
                        mIsTouchDownStarted = false;
                        mActivityContext.processBack();
                    }
                } else {
                    mActivityContext.processBack();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((mId == 18 || mId == 3013) && mActivityContext.isActiveZoomSliderMenu()) {
                    // A second finger turns the touch into a pinch, so the release that follows
                    // does not close the zoom menu.
                    if (event.getPointerCount() == 2) {
                        mIsTouchDownStarted = false;
                    }
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True when any of the five pro slider menus (exposure, shutter speed, white balance, ISO,
     * focus) is active, whichever instance asks. Menus missing from the depot count as inactive.
     */
    public boolean isActivePromodeSlider() {
        Log.d("SliderMenu", "isActivePromodeSlider");
        boolean ret = false;
        MenuBase slidermenu_expousre = mMenuResourceDepot.mMenus.get(7500);
        MenuBase slidermenu_shutterspeed = mMenuResourceDepot.mMenus
                .get(64);
        MenuBase slidermenu_wb = mMenuResourceDepot.mMenus.get(7501);
        MenuBase slidermenu_iso = mMenuResourceDepot.mMenus.get(7502);
        MenuBase slidermenu_focus = mMenuResourceDepot.mMenus.get(81);
        if ((slidermenu_expousre != null && slidermenu_expousre.isActive())
                || (slidermenu_shutterspeed != null && slidermenu_shutterspeed.isActive())
                || (slidermenu_wb != null && slidermenu_wb.isActive())
                || (slidermenu_iso != null && slidermenu_iso.isActive())
                || (slidermenu_focus != null && slidermenu_focus.isActive())) {
            ret = true;
        }
        return ret;
    }

    /**
     * Pops this menu by its z-order, then resets the pro mode item so the pro mode controls leave
     * their selected state.
     */
    public void hidePromodeSlider() {
        Log.d("SliderMenu", "hidePromodeSlider");
        mActivityContext.popMenu(this.getZorder());
        mActivityContext.resetProModeItem();
    }

    /**
     * Releasing a zoom key stops the continuous zoom that onKeyDown starts on key repeat. Back
     * closes a pro slider in shooting mode 59, or goes through back handling otherwise, and is
     * always consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                mActivityContext.getEngine().stopZoom();
                break;
            case KeyEvent.KEYCODE_BACK:
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    hidePromodeSlider();
                    // As on touch-up, closing the kelvin menu also pops an active white balance
                    // menu.
                    if (mId == 31) {
                        MenuBase slidermenu_wb = mActivityContext.getMenuResourceDepot().mMenus
                                .get(7501);
                        if (slidermenu_wb != null && slidermenu_wb.isActive()) {
                            mActivityContext.popMenu(slidermenu_wb.getZorder());
                        }
                    }
                } else {
                    mActivityContext.processBack();
                }
                mActivityContext.showCustomIcon();
                return true;
        }
        return false;
    }

    /**
     * Volume and plus/minus keys step the zoom slider by one step per press. Only zoom menus
     * (mType 1) consume them; other menus restart the timer and return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        restartSliderMenuTimer();
        int i = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                if (mType == 1) {

                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        // When user press zoom up/down key len should move continuously.
                        if (event != null && event.getRepeatCount() == 1) {
                            if (mCameraSettings.getZoomValue() != mMaxZoomLevel) {
                                mActivityContext.getEngine().startZoom();
                            }
                        }
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    } else if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    } else if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }

                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                if (mType == 1) {
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i > 0) {
                            mSlider.moveStep(--i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        // When user press zoom up/down key len should move continuously.
                        if (event != null && event.getRepeatCount() == 1) {
                            // On the first repeat the engine starts continuous zoom unless zoom is
                            // already 0.
                            if (mCameraSettings.getZoomValue() != 0) {
                                mActivityContext.getEngine().startZoom();
                            }
                        }
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    } else if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    } else if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }

                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Touch listener for the level sliders. Touch-down stops the timeout so the menu cannot close
     * mid-drag. Release or cancel restarts it and clears touch autofocus and the pending touch
     * exposure stop. Returns false while active and true while inactive.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (this.isActive()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopSliderMenuTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
                if (mActivityContext != null) {
                    if (mActivityContext.getTouchAFStarted()) mActivityContext.clearTouchAFEvent();
                    mActivityContext.removeMSGToStopTouchAE();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hide animation is removed before closing, so pausing the activity closes the menu at
     * once instead of fading.
     */
    @Override
    public void onPause() {
        setHideAnimation(null);
        mActivityContext.processBack();
    }

    /**
     * Unregisters the observer added in the constructor before the base clear runs.
     */
    @Override
    public void clear() {
        mCameraSettings.unregisterCameraSettingsChangedObserver(this);
        super.clear();
    }

    /**
     * With constant growth rate zoom, the ratio comes from the engine's level count and maximum
     * ratio. Otherwise it is level / DEFAULT_ZOOM_STEP + 1 with one decimal; for example a step of
     * 10 and level 15 give "2.5".
     */
    public String getZoomText(int zoomValue) {
        if (mIsConstantGrowthRateZoomSupported) {
            return String.format("%.1f",
                    Util.getConstantGrowthRateZoomRatio(mMaxZoomLevel, mMaxZoomRatio, zoomValue));
        } else {
            return String.format("%.1f", (float) (zoomValue / DEFAULT_ZOOM_STEP + 1));
        }
    }


    /**
     * Rebuilds the zoom value text at the normal position with rotation, and adds the slider that
     * cover mode left out in the constructor.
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
        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
        mCommonLevelText.setClipping(false);
        mCommonLevelText.setCenterPivot(true);
        mCommonLevelText.setRotatable(true);
        mCommonLevelText.setRotateAnimation(true);
        addView(mCommonLevelText);
        // The slider is added only here and in the constructor's non-cover path, so this method
        // assumes it was built in cover mode; otherwise the slider would be added twice.
        addView(mSlider);
    }

    /**
     * Status 0 selects focus mode 5 and any other status selects mode 2, which
     * getSlideStepFromSettingsValue treats as the manual range. The setting is written and
     * broadcast only when the mode actually changes, so repeated calls during a drag send nothing.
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
     * Only the ISO menu (7502) stores the flag and dims its auto icon; other menus ignore the
     * call.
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
     * Key-down on a focused indicator is passed to its touch listener as a synthetic ACTION_DOWN
     * at (0, 0). Indicator handlers act only on ACTION_UP, so this just restarts the timer.
     */
    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean result = false;

        if (view != null && view.getTouchListener() != null) {
            long time = SystemClock.uptimeMillis();
            MotionEvent me = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN, 0, 0, 0);
            view.getTouchListener().onTouch(view, me);
            me.recycle();
        }
        // Centre and enter are consumed; other keys are left to other handlers, though the
        // synthetic touch was already sent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            result = true;
        }
        return result;
    }

    /**
     * Releasing centre or enter sends a synthetic ACTION_UP at (0, 0) to the focused view's touch
     * listener, so pressing centre on an indicator selects it just as a tap would.
     */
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
     * scalefactor is a zoom level from the pinch gesture. The slider moves to level /
     * ZOOM_DIVIDE_FACTOR with integer division, for example level 25 with factor 10 gives step 2.
     * The listener still receives the exact level, and tap tracking is cancelled so the release
     * does not close the menu.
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

    /**
     * Aligns the pro value label, and for the shutter speed menu all four indicator labels, to the
     * new orientation: orientation 0 and 2 use opposite alignments, and 1 and 3 centre the text.
     */
    @Override
    public void onOrientationChanged(int orientation) {

        mCurrentOrientation = orientation;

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
     * Called for every settings change. Changes to other menus are ignored, except that the ISO
     * menu dims auto when the shutter speed changes. Changes to this pro menu update the value
     * text, and the slider too unless the user is holding the marker.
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
                // A held marker is left alone so an outside update does not yank it from under the
                // finger; onShow clears a stale pressed state.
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
     * Turns a stored setting into a slider step for the given menu id. For shutter speed and white
     * balance it also writes the pro value label as a side effect; unknown ids return step 0.
     */
    private int getSlideStepFromSettingsValue(int id, int value) {
        int ret = 0;
        switch (id) {
            case 7500:
                if (mActivityContext != null) {
                    // the settings value is the exposure value times 10
                    ret = value
                            / (int) (mActivityContext.getEngine().getExposureCompensationStep() * 10);
                    // Adds the gauge zero step for the active scale. For example, -10 with an
                    // engine step of 0.5 gives -10 / 5 = -2, plus an offset of 4 gives step 2.
                    if (Util.floatEquals(
                            mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                        ret += PROEXPOSURE_VALUE_OFFSET;
                    } else {
                        ret += EXPOSURE_VALUE_OFFSET;
                    }
                }
                break;
            case 81:
                // Manual focus values start at step 33, for example value 7 becomes step 40. Any
                // other focus mode is drawn at step 0, the auto end.
                if (mCameraSettings.getProCameraFocusMode() == 2) {
                    ret = value + 33;
                } else {
                    ret = 0;
                }
                break;
            case 64:
                // -1 is the auto shutter speed
                if (value != -1) {
                    // Value 3 becomes step 14 and the label shows mSSList[4]. The spoken
                    // description is cleared so the label text itself is read.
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
                ret = value;
                // The step equals the white balance value, and the label is its name plus, for
                // presets 1 to 4, the kelvin label. For example, 2 gives the cloudy name followed
                // by WB_INDICATOR_KELVIN_TEXT[1]. The label is hidden even though its text is set.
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
                // ISO settings are three times the slider step, for example stored 6 gives step 2;
                // integer division drops any remainder.
                ret = value / 3;
                break;

            default:
                break;
        }
        Log.secD("SliderMenu", "getSlideStepFromSettingsValue: " + id + ", " + ret);
        return ret;
    }

    /**
     * Fills the pro value label and the kelvin text from the resource title for a setting. The
     * title comes from the menu resource depot, keyed by the command id for this menu and value; a
     * missing entry is logged and nothing changes.
     */
    public void updateProSettingValueText(int menuId, int value) {
        int commandId = CommandIdMap.getCommandId(menuId);
        String text = null;

        Log.secD("SliderMenu", "updateProSettingValueText: " + menuId + ", " + value + " , " + commandId);
        int id = CommandIdMap.getCommandId(menuId, value);
        if (commandId == 81) {
            // Manual focus looks up its title by mode alone: 1 when in mode 2 (manual), 0
            // otherwise, instead of by the focus position.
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
        // Each command decides whether the shared label is shown. Shutter speed and focus make it
        // visible (0), the others hide it (4), and kelvin writes the number with a K into the
        // kelvin label instead.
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
                    // White balance value 7 only hides the label and refreshes the kelvin item
                    // text; the description update after the switch still runs.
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
        // When the title is the short auto text, the full auto word is set as the spoken
        // description; any other title clears the description so the text is read as shown.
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

    /**
     * Writes the current kelvin text, with its K suffix, into the white balance item of the pro
     * shooting mode menu (id 114). It does nothing if that menu or item is missing.
     */
    private void setKelvinTextProItem() {
        Pro mShootingMode = (Pro) mMenuResourceDepot.mMenus.get(114);
        if (mShootingMode != null) {
            ProItem item = mShootingMode.getProItemView(7501);
            if (item != null) {
                item.setKelvinDataText(mCameraSettings.getProKelvinValueTextWithK());
            }
        }
    }

    /**
     * Shows the ratio with an "x" prefix, for example "2.5" becomes "x2.5". The spoken description
     * is the zoom word followed by the bare ratio.
     */
    public void setZoomValueText(String tmptext) {
        if (mCommonLevelText != null) {
            mCommonLevelText.setText("x" + tmptext);
            mCommonLevelText.setContentDescription(GLContext.getString(R.string.zoom_tts)
                    + " " + tmptext);
        }
    }

    /**
     * Only the plain zoom menu (18) speaks, and only with a screen reader and TalkBack active.
     * Queue mode 0 (QUEUE_FLUSH) replaces pending speech with the title, and 1 (QUEUE_ADD) queues
     * the ratio after it.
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

}
