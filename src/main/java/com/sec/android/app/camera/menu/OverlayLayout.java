package com.sec.android.app.camera.menu;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.AfAeButton;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.GuideLineView;
import com.sec.android.app.camera.widget.gl.MultiAfView;
import com.sec.android.app.camera.widget.gl.ObjectTrackingView;
import com.sec.android.app.camera.widget.gl.StickerRectHandler;
import com.sec.android.app.camera.widget.gl.TouchEVSliderGroup;

/**
 * Overlay drawn above the camera preview. It listens for preview size, setting, orientation, AE
 * state and AF changes. Every layout constant below is read from GLContext in a field initializer,
 * so GLContext must be ready before an instance is built. Java runs these initializers in text
 * order, so a derived value must stay below the values it reads.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController, CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener {
    private static final int MAX_FACE_COUNT = 10;
    private static final int MAX_ESD_EFFECT_COUNT = 12;
    /**
     * Three-way horizontal position codes. They reuse the values 0 to 2, which overlap the public
     * grid codes below, so the two sets must not be mixed.
     */
    private static final int FACE_IS_LEFT = 1;
    private static final int FACE_IS_RIGHT = 2;
    private static final int FACE_IS_CENTER = 0;
    /**
     * Nine-cell grid codes numbered row by row, left to right, top to bottom: top row 1 to 3,
     * middle row 4 to 6, bottom row 7 to 9.
     */
    public static final int FACE_IS_LEFT_TOP = 1;
    public static final int FACE_IS_RIGHT_TOP = 3;
    public static final int FACE_IS_CENTER_TOP = 2;
    public static final int FACE_IS_LEFT_MIDDLE = 4;
    public static final int FACE_IS_CENTER_MIDDLE = 5;
    public static final int FACE_IS_RIGHT_MIDDLE = 6;
    public static final int FACE_IS_LEFT_BOTTOM = 7;
    public static final int FACE_IS_CENTER_BOTTOM = 8;
    public static final int FACE_IS_RIGHT_BOTTOM = 9;

    /**
     * Consecutive codes from 0 to 6; keep them unique because each one selects a single message.
     */
    public static final int OUTFOCUS_MESSAGE_ENTERING_GUIDE = 0;
    public static final int OUTFOCUS_MESSAGE_ADJUST_DEPTH_LEVEL = 1;
    public static final int OUTFOCUS_MESSAGE_SUBJECT_TOO_CLOSE = 2;
    public static final int OUTFOCUS_MESSAGE_CANNOT_MAKE_DEPTH = 3;
    public static final int OUTFOCUS_MESSAGE_LOW_LIGHT_CONDITION = 4;
    public static final int OUTFOCUS_MESSAGE_BLOCK_BY_OBJECT = 5;
    public static final int OUTFOCUS_MESSAGE_SUBJECT_TOO_FAR = 6;

    private static final int MAX_VISION_INTELLIGENCE_EFFECT_COUNT = 12;

    private static final int HELPTEXT_TIMEOUT = 7000;
    private static final int TOAST_TIMEOUT = 2000;

    protected static final String TAG = "OverlayLayout";

    /**
     * Screen sizes are read once per instance. Since these fields are final, every position
     * derived from them keeps the values from construction time.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();


    /**
     * With a software navigation bar, the group width is a single dimension. Otherwise it is the
     * shutter button width plus the no-soft-key bottom margin.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ? GLContext.getDimension(R.dimen.basemenu_group_width) : GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_text_size);
    private final float TOAST_TEXT_HEIGHT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_toast_text_height_size);

    private final int TEXT_COLOR = GLContext.getColor(R.color.default_text_color);
    private final int TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final int SHOOTINGMODE_LANDSCAPE_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_landscape_top_margin);
    private final int SHOOTINGMODE_PORTRAIT_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_portrait_top_margin);
    private final int SHOOTINGMODE_WIDTH = (int)GLContext.getDimension(R.dimen.overlay_layout_shootingmode_width);
    private final int SHOOTINGMODE_HEIGHT = (int)GLContext.getDimension(R.dimen.overlay_layout_shootingmode_height);
    private final int SHOOTINGMODE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int SHOOTINGMODE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.mode_text_stroke_color);

    private final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private final int HELP_TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private final int HELP_TEXT_HEIGHT_VERTICAL = (int)GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    private final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);

    /**
     * Centers the help text within the width that excludes the navigation bar. Example: a width of
     * 1920 and a text width of 1000 give x = 460.
     */
    private final float HELP_TEXT_POS_X = ((SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_WIDTH)/2);
    /**
     * Anchors the help text to the bottom edge: its top sits one text height plus the bottom
     * margin above the screen bottom.
     */
    private final float HELP_TEXT_POS_Y = SCREEN_HEIGHT - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_MARGIN;

    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    private final float HELP_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    /**
     * Only an integer resource value of exactly 1 enables the shadow; any other value leaves it
     * off.
     */
    private final boolean HELP_TEXT_SET_SHADOW = (1 == GLContext.getInteger(R.integer.help_text_set_shadow));

    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_burstpanorama);
    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_burstpanorama);

    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_and_timer_height);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_90_270);

    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_rear_cam_selfie);
    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_rear_cam_selfie);

    private final float HELP_TEXT_FOOD_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_food);
    private final float HELP_TEXT_VIRTUAL_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_virtual);

    /**
     * SCREEN_HEIGHT * 4/3 is the width of a 4:3 area as tall as the screen. The result is the
     * width left over after the preview's left offset and that area. Example: width 2220, left
     * 100, height 1080 gives 2220 - 100 - 1440 = 680. It turns negative when the 4:3 area does not
     * fit.
     */
    private final float HELP_TEXT_WIDE_SELFIE_BOTTOM_MARGIN_PORTRAIT = SCREEN_WIDTH_EXCEPT_NAVIGATION - GLContext.getDimension(R.dimen.normal_ratio_preview_left) - ((float) SCREEN_HEIGHT * 4.0f/3.0f);

    /**
     * Centers the guide width in the space right of the preview's left offset, shifts the result
     * back by that offset, then adds the guide height.
     */
    private final float HELP_TEXT_VIRTUAL_SHOT_X = ((SCREEN_WIDTH - GLContext.getDimension(R.dimen.normal_ratio_preview_left)
            - GLContext.getDimension(R.dimen.virtualshot_guide_w))/2)+GLContext.getDimension(R.dimen.normal_ratio_preview_left)+GLContext.getDimension(R.dimen.virtualshot_guide_h);

    private final float HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_margin_for_virtualshot);

    private final int FACE_COLOR = GLContext.getColor(R.color.face_color);
    private final int VI_EFFECT_DEFAULT_COLOR = GLContext.getColor(R.color.vision_intelligence_default_color);
    private final int VI_EFFECT_WHITE_COLOR = GLContext.getColor(R.color.vision_intelligence_white_color);

    /**
     * Position, size and start-offset arrays are read by the same index, so entry i of each
     * describes the same effect. All four must hold exactly MAX_VISION_INTELLIGENCE_EFFECT_COUNT
     * (12) entries.
     */
    private final int[] VI_EFFECT_POS_X = { (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_1), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_2), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_3),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_4), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_5), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_6),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_7), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_8), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_9),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_10), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_11), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_x_12) };
    private final int[] VI_EFFECT_POS_Y = { (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_1), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_2), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_3),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_4), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_5), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_6),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_7), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_8), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_9),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_10), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_11), (int)GLContext.getDimension(R.dimen.vision_intelligence_pos_y_12)};
    private final int[] VI_EFFECT_SIZE = { (int)GLContext.getDimension(R.dimen.vision_intelligence_size_1), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_2), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_3),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_size_4), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_5), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_6),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_size_7), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_8), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_9),
            (int)GLContext.getDimension(R.dimen.vision_intelligence_size_10), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_11), (int)GLContext.getDimension(R.dimen.vision_intelligence_size_12)};
    private final int[] VI_EFFECT_START_OFFSET = { 300, 367, 367, 300, 300, 300, 633, 300, 633, 467, 300, 467};

    private final int FACE_CIRCLE_DEFAULT_THICKNESS = (int)GLContext.getDimension(R.dimen.face_default_thickness);

    private final int PALM_COLOR = GLContext.getColor(R.color.palm_color);
    private final int PALM_RECT_DEFAULT_THICKNESS = GLContext.getInteger(R.integer.palm_default_thickness);

    private final int TOAST_WIDTH = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final int TOAST_HEIGHT = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final int TOAST_LANDSCAPE_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_landscape_top_margin);
    private final int TOAST_PORTRAIT_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_portrait_top_margin);
    private final int TOAST_SIDE_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_side_margin);

    private final int SIDE_QUICK_SETTING_WIDTH = (int)GLContext.getDimension(R.dimen.side_quick_setting_width);

    private final float TOAST_TEXT_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_text_margin);

    private final RectF mObjectTrackingRect = new RectF();

    private final Matrix mMatrixForObjectTracking = new Matrix();
    private final Matrix mMatrixForFace = new Matrix();
    private final RectF mRect = new RectF();

    private ObjectTrackingView mObjectTrackingView;

    private MultiAfView mMultiAfView;

    private final float JUMP_ZOOM_BUTTON_SIZE = GLContext.getDimension(R.dimen.jump_zoom_button_size);
    private final int FRONT_LENS_SWITCH_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.front_lens_switch_button_size);
    /**
     * Stacks leftward from the right edge: the base menu group, navigator delta, shortcut margin
     * and shortcut width, then one button size. This value uses BASEMENU_GROUP_WIDTH, so it shifts
     * with the navigation bar mode. The front lens switch positions below read
     * basemenu_group_width directly instead.
     */
    private final float JUMP_ZOOM_VIEW_GROUP_POS_X = GLContext.getScreenWidthPixelsExceptNavigation() - BASEMENU_GROUP_WIDTH - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - GLContext.getDimension(R.dimen.shortcut_margin) - GLContext.getDimension(R.dimen.shortcut_width) - JUMP_ZOOM_BUTTON_SIZE;
    /**
     * Each (int) cast truncates its own term before the subtraction, so the result can differ by a
     * pixel or so from subtracting the floats first.
     */
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X = (int) (GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width) - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - GLContext.getDimension(R.dimen.shortcut_margin) - GLContext.getDimension(R.dimen.shortcut_width)- (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE);
    /**
     * Same as above, but without the shortcut margin and shortcut width, so the button sits closer
     * to the base menu.
     */
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_NO_NAVIGATION = (int) (GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width) - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE);
    /**
     * Bottom-anchored: one button size plus the outside gap above the screen bottom.
     */
    private final float FRONT_LENS_SWITCH_BUTTON_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.selfie_keyscreen_outside_gap) - FRONT_LENS_SWITCH_BUTTON_SIZE;
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_MOBILE_KEYBOARD = GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard) - (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE;
    private final float JUMP_ZOOM_VIEW_GROUP_POS_X_FOR_MOBILE_KEYBOARD = GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard) - JUMP_ZOOM_BUTTON_SIZE;
    /**
     * Centers the button vertically on the screen.
     */
    private final float JUMP_ZOOM_VIEW_GROUP_POS_Y = (SCREEN_HEIGHT - JUMP_ZOOM_BUTTON_SIZE)/2;

    private final int EFFECT_EDIT_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.effect_edit_button_width);
    /**
     * Centers the edit button in the jump zoom column. Example: a button size of 120 and an edit
     * width of 80 give an offset of (120 - 80)/2 = 20. The division is in float because
     * JUMP_ZOOM_BUTTON_SIZE is a float.
     */
    private final float EFFECT_EDIT_BUTTON_X = JUMP_ZOOM_VIEW_GROUP_POS_X + (JUMP_ZOOM_BUTTON_SIZE - EFFECT_EDIT_BUTTON_WIDTH)/2;
    private final int EFFECT_EDIT_BUTTON_Y = (int)GLContext.getDimension(R.dimen.effect_edit_button_pos_y);

    private final int SMART_TIPS_HINT_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.smart_tips_button_size);

    private final float SIDE_QUICK_SETTING_ITEM_WIDTH = GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final float SIDE_QUICK_SETTING_ITEM_HEIGHT = GLContext.getDimension(R.dimen.side_quick_setting_item_height);

    private final int STICKER_RANDOM_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.sticker_sound_button_width);
    /**
     * Uses the same column centering as the edit button, so it must stay declared after
     * JUMP_ZOOM_VIEW_GROUP_POS_X.
     */
    private final float STICKER_RANDOM_BUTTON_POS_X = JUMP_ZOOM_VIEW_GROUP_POS_X + (JUMP_ZOOM_BUTTON_SIZE - STICKER_RANDOM_BUTTON_SIZE)/2;
    /**
     * Bottom-anchored with the side margin used as the gap to the screen bottom.
     */
    private final float STICKER_RANDOM_BUTTON_POS_Y = SCREEN_HEIGHT - STICKER_RANDOM_BUTTON_SIZE - GLContext.getDimension(R.dimen.sticker_sound_button_side_margin);

    private final float LIVE_FOCUS_BUTTON_WIDTH = GLContext.getDimension(R.dimen.live_focus_button_width);
    /**
     * Places the button's center on the screen's vertical midpoint.
     */
    private final float LIVE_FOCUS_BUTTON_POS_Y = GLContext.getScreenHeightPixels()/2.0f - (LIVE_FOCUS_BUTTON_WIDTH/2);
    private final float LIVE_FOCUS_SLIDER_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_width);
    private final float LIVE_FOCUS_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.live_focus_slider_height);
    private final float LIVE_FOCUS_SLIDER_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_touch_area_width);
    private final float LIVE_FOCUS_SLIDER_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.live_focus_slider_touch_area_height);
    private final float LIVE_FOCUS_SLIDER_GROUP_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_group_width);
    /**
     * The slider group spans the full screen height.
     */
    private final float LIVE_FOCUS_SLIDER_GROUP_HEIGHT = SCREEN_HEIGHT;

    private GLImage mPlusImage;
    private GLImage mMinusImage;

    private GLButton mSmartTipsLiveFocusHintButton;
    private GLViewGroup mSmartTipsLiveFocusHintViewGroup;
    private GLImage mSmartTipsLiveFocusHintImage;

    private GLButton mSmartTipsDualShotHintButton;
    private GLViewGroup mSmartTipsDualShotHintViewGroup;
    private GLImage mSmartTipsDualShotHintImage;

    private GLViewGroup mLiveFocusSliderGroup;

    private GLViewGroup mLiveFocusGuideGroup;
    private GLText mLiveFocusGuideText;
    private GLText mLiveFocusSliderText;
    private GLSlider mLiveFocusSlider;

    private AfButton mAfButton;
    private AfAeButton mAfAeButton;

    private GLButton mJumpZoomButton;
    private GLButton mFrontLiveFocusButton;
    private GLButton mFrontCameraLensChangeButton;
    private GLButton mEffectEditButton;

    private TouchEVSliderGroup mTouchEVSliderGroup;

    private GLText mShootingModeText;
    private GLViewGroup mShootingModeTextGroup;

    private GLText mHelpText;
    private GuideLineView mGuideLineView;
    private GLText mSideQuickSettingToast;
    private GLViewGroup mSideQuickSettingToastGroup;
    private GLText mCoverSideQuickSettingToast;
    private GLViewGroup mCoverSideQuickSettingToastGroup;
    private StickerRectHandler mStickerRectHandler;
    private GLButton mRandomStickerButton;
    private GLButton mStickerSoundMuteButton;
    private OverlayLayoutController.VisionIntelligenceEffectAnimationListener mAnimationListener;
    private OverlayLayoutController.ESDEffectAnimationListener mESDAnimationListener;
    private GLButton mAutoFilterPinButton;
}
