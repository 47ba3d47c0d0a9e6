/*
 * Builds and drives the camera preview overlay: focus and exposure indicators, face and palm
 * markers, object tracking, guide lines, shooting-mode titles and help text, quick-setting toasts,
 * sticker, zoom, lens and live-focus controls, and two twelve-circle effect animations. The
 * constructor makes four screen-sized layers and init() fills them, registers for setting and
 * preview-size changes and a local reset broadcast, and schedules the mode title to hide after 7
 * seconds; clear() undoes those registrations. Camera callbacks for AF, AE, orientation, settings
 * and face results arrive through the implemented listener interfaces and show, hide, move or
 * relabel the children. Face and tracking rectangles from the camera driver reach the screen
 * through a matrix built by prepareMatrixForFaceRect, and the hide methods check each view for
 * null because several views exist only with certain features or after first use.
 */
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
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import android.view.MotionEvent;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.util.SmartTipsUtil;
import android.graphics.PointF;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import android.content.IntentFilter;
import com.samsung.android.glview.GLSelectButton;
import com.sec.android.app.camera.util.AnimationUtil;
import android.hardware.Camera;
import android.speech.tts.TextToSpeech;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import android.animation.ValueAnimator;
import android.view.animation.AnimationSet;
import com.sec.android.app.camera.util.interpolator.SineOut33;
import android.view.Surface;
import android.view.TextureView;

/**
 * One controller for every overlay view, acting as listener for preview-size, setting,
 * orientation, AE and AF callbacks as well as the OverlayLayoutController API. init() registers it
 * for setting and preview-size changes; clear() removes exactly those two registrations, cancels
 * its pending hide runnables and unregisters the reset broadcast receiver.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController, CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener {
    /**
     * Cap on tracked faces. mFaceInfo, mFaceCircle and the face loops use the literal 10, so this
     * value and those literals have to change together.
     */
    private static final int MAX_FACE_COUNT = 10;
    /**
     * Number of ESD effect circles; mESDEffect, mESDEffectAnimator and their loops use the literal
     * 12, as do the shared VI_EFFECT_* tables that place the circles.
     */
    private static final int MAX_ESD_EFFECT_COUNT = 12;
    /**
     * Relative positions returned by getRectPosition for two or three faces: playFacePosition
     * speaks the center string for 0, the left string for 1 and the right string for any other
     * value.
     */
    private static final int FACE_IS_LEFT = 1;
    private static final int FACE_IS_RIGHT = 2;
    private static final int FACE_IS_CENTER = 0;
    /**
     * Cells of a 3 by 3 screen grid numbered row by row from the top left, as returned by
     * getRectPositionBasedScreenForVoiceGuide and read by
     * playFacePositionBasedScreenForVoiceGuide; for example 5 is the middle cell and 9 the bottom
     * right one.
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
     * Message ids accepted by setDualGuideText, whose switch cases 0 to 6 use these same values;
     * any other id leaves the previous guide string in place.
     */
    public static final int OUTFOCUS_MESSAGE_ENTERING_GUIDE = 0;
    public static final int OUTFOCUS_MESSAGE_ADJUST_DEPTH_LEVEL = 1;
    public static final int OUTFOCUS_MESSAGE_SUBJECT_TOO_CLOSE = 2;
    public static final int OUTFOCUS_MESSAGE_CANNOT_MAKE_DEPTH = 3;
    public static final int OUTFOCUS_MESSAGE_LOW_LIGHT_CONDITION = 4;
    public static final int OUTFOCUS_MESSAGE_BLOCK_BY_OBJECT = 5;
    public static final int OUTFOCUS_MESSAGE_SUBJECT_TOO_FAR = 6;

    /**
     * Count of vision intelligence circles, matching the twelve entries of each VI_EFFECT_* table
     * and the literal 12 in the animation loops.
     */
    private static final int MAX_VISION_INTELLIGENCE_EFFECT_COUNT = 12;

    /**
     * Delay before the mode title and help text hide; the postDelayed calls for
     * mHideShootingModeText pass the same 7000 ms as a literal.
     */
    private static final int HELPTEXT_TIMEOUT = 7000;
    /**
     * Toast lifetime; showSideQuickSettingToast schedules mHideToastView with the same 2000 ms as
     * a literal.
     */
    private static final int TOAST_TIMEOUT = 2000;

    protected static final String TAG = "OverlayLayout";

    /**
     * Screen sizes are read once when the instance is built and never refreshed; every final
     * layout value below derives from these snapshots.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();


    /**
     * Width reserved for the base menu at the right edge: the base menu group width when a
     * software navigation bar is present, otherwise the shutter button width plus its bottom
     * margin. Several X positions below subtract it from the screen width.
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

    /**
     * Help text box sizes for the landscape rotations and, in the _VERTICAL pair, for rotations 1
     * and 3; the mutable mHelpText* fields start from these values.
     */
    private final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private final int HELP_TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private final int HELP_TEXT_HEIGHT_VERTICAL = (int)GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    private final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);

    /**
     * Centres the help text horizontally and rests it HELP_TEXT_BOTTOM_MARGIN above the bottom;
     * e.g. a 2220 px wide screen with a 1000 px box gives X = 610, and a 1080 px height with a 60
     * px box and a 40 px margin gives Y = 980.
     */
    private final float HELP_TEXT_POS_X = ((SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_WIDTH)/2);
    private final float HELP_TEXT_POS_Y = SCREEN_HEIGHT - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_MARGIN;

    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    private final float HELP_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    /**
     * True only when the integer resource equals 1; used as the shadow switch for the help, guide
     * and slider texts.
     */
    private final boolean HELP_TEXT_SET_SHADOW = (1 == GLContext.getInteger(R.integer.help_text_set_shadow));

    /**
     * Bottom margins for the panorama help text in landscape and in the rotated layouts;
     * showShootingModeHelpText reads them for commands 302 and 354.
     */
    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_burstpanorama);
    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_burstpanorama);

    /**
     * Margins for the sound and shot help text; the progress bar height is added in the auto mode
     * so the text stays above the bar.
     */
    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_and_timer_height);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_90_270);

    /**
     * Margins used by commands 343 and 363 in showShootingModeHelpText.
     */
    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_rear_cam_selfie);
    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_rear_cam_selfie);

    private final float HELP_TEXT_FOOD_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_food);
    private final float HELP_TEXT_VIRTUAL_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_virtual);

    /**
     * Width left to the right of a 4:3 preview that fills the screen height, after the preview's
     * left offset; e.g. 2220 px wide, left 0 and 1080 px high gives 2220 - 1440 = 780. The wide
     * selfie rotated help text builds on it.
     */
    private final float HELP_TEXT_WIDE_SELFIE_BOTTOM_MARGIN_PORTRAIT = SCREEN_WIDTH_EXCEPT_NAVIGATION - GLContext.getDimension(R.dimen.normal_ratio_preview_left) - ((float) SCREEN_HEIGHT * 4.0f/3.0f);

    /**
     * X for the virtual shot help text in rotations 1 and 3: the guide width is centred in the
     * area right of the normal preview's left offset, then shifted right by that offset and by the
     * guide height.
     */
    private final float HELP_TEXT_VIRTUAL_SHOT_X = ((SCREEN_WIDTH - GLContext.getDimension(R.dimen.normal_ratio_preview_left)
            - GLContext.getDimension(R.dimen.virtualshot_guide_w))/2)+GLContext.getDimension(R.dimen.normal_ratio_preview_left)+GLContext.getDimension(R.dimen.virtualshot_guide_h);

    private final float HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_margin_for_virtualshot);

    /**
     * Face circle colour, and the two effect colours: effect circles start white and switch to the
     * default colour halfway through their size animation.
     */
    private final int FACE_COLOR = GLContext.getColor(R.color.face_color);
    private final int VI_EFFECT_DEFAULT_COLOR = GLContext.getColor(R.color.vision_intelligence_default_color);
    private final int VI_EFFECT_WHITE_COLOR = GLContext.getColor(R.color.vision_intelligence_white_color);

    /**
     * Per-circle centres and diameters for the twelve effect circles. Index i of each table
     * belongs to circle i of both the vision intelligence and the ESD effects, and setCircle
     * receives the VI_EFFECT_POS_Y entry as its first coordinate.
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
    /**
     * Start delays in milliseconds for each circle's 666 ms value animator; the largest, 633, ends
     * at 633 + 666 = 1299 ms, the same offset at which the fly-away translation begins.
     */
    private final int[] VI_EFFECT_START_OFFSET = { 300, 367, 367, 300, 300, 300, 633, 300, 633, 467, 300, 467};

    /**
     * Ring thickness of face circles and of the palm marker, passed to their constructors in init.
     */
    private final int FACE_CIRCLE_DEFAULT_THICKNESS = (int)GLContext.getDimension(R.dimen.face_default_thickness);

    private final int PALM_COLOR = GLContext.getColor(R.color.palm_color);
    private final int PALM_RECT_DEFAULT_THICKNESS = GLContext.getInteger(R.integer.palm_default_thickness);

    /**
     * Default toast box and margins; updateSideQuickSettingToast later resizes the box to the
     * text, while init and onLayoutChanged build the text view at this size.
     */
    private final int TOAST_WIDTH = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final int TOAST_HEIGHT = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final int TOAST_LANDSCAPE_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_landscape_top_margin);
    private final int TOAST_PORTRAIT_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_portrait_top_margin);
    private final int TOAST_SIDE_MARGIN = (int)GLContext.getDimension(R.dimen.overlay_layout_toast_side_margin);

    /**
     * Width of the side quick setting bar, added to the portrait top margin so rotated toasts
     * clear the bar.
     */
    private final int SIDE_QUICK_SETTING_WIDTH = (int)GLContext.getDimension(R.dimen.side_quick_setting_width);

    private final float TOAST_TEXT_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_text_margin);

    /**
     * Scratch geometry reused for every face or tracking update, so no objects are made per
     * callback. After updateFaceRect, mRect still holds the last mapped face, which the
     * single-face voice guide reads.
     */
    private final RectF mObjectTrackingRect = new RectF();

    private final Matrix mMatrixForObjectTracking = new Matrix();
    private final Matrix mMatrixForFace = new Matrix();
    private final RectF mRect = new RectF();

    /**
     * Built in init only when object tracking AF is supported; otherwise it stays null.
     */
    private ObjectTrackingView mObjectTrackingView;

    /**
     * Built hidden by the first showMultiAfView call and then kept.
     */
    private MultiAfView mMultiAfView;

    /**
     * Jump zoom column X: screen width minus base menu width, navigator delta, shortcut margin and
     * width, and the button size. Effect edit, pin and sticker buttons are centred in this same
     * column.
     */
    private final float JUMP_ZOOM_BUTTON_SIZE = GLContext.getDimension(R.dimen.jump_zoom_button_size);
    private final int FRONT_LENS_SWITCH_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.front_lens_switch_button_size);
    private final float JUMP_ZOOM_VIEW_GROUP_POS_X = GLContext.getScreenWidthPixelsExceptNavigation() - BASEMENU_GROUP_WIDTH - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - GLContext.getDimension(R.dimen.shortcut_margin) - GLContext.getDimension(R.dimen.shortcut_width) - JUMP_ZOOM_BUTTON_SIZE;
    /**
     * Front lens switch X with a software navigation bar follows the jump zoom chain plus the gap
     * between shortcut and button; the _FOR_NO_NAVIGATION variant leaves out the shortcut margin
     * and width.
     */
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X = (int) (GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width) - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - GLContext.getDimension(R.dimen.shortcut_margin) - GLContext.getDimension(R.dimen.shortcut_width)- (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE);
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_NO_NAVIGATION = (int) (GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width) - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE);
    /**
     * Bottom-aligned: screen height minus the outside gap and the button size.
     * showRandomStickerButton stacks the random sticker button one gap above this row when moved.
     */
    private final float FRONT_LENS_SWITCH_BUTTON_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.selfie_keyscreen_outside_gap) - FRONT_LENS_SWITCH_BUTTON_SIZE;
    /**
     * Mobile keyboard variants measure from the keyboard-specific base menu width and skip the
     * navigator and shortcut terms.
     */
    private final int FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_MOBILE_KEYBOARD = GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard) - (int)GLContext.getDimension(R.dimen.front_lens_switch_shortcut_between_margin) - FRONT_LENS_SWITCH_BUTTON_SIZE;
    private final float JUMP_ZOOM_VIEW_GROUP_POS_X_FOR_MOBILE_KEYBOARD = GLContext.getScreenWidthPixelsExceptNavigation() - (int)GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard) - JUMP_ZOOM_BUTTON_SIZE;
    /**
     * Vertically centred; e.g. a 1080 px height and a 120 px button give 480.
     */
    private final float JUMP_ZOOM_VIEW_GROUP_POS_Y = (SCREEN_HEIGHT - JUMP_ZOOM_BUTTON_SIZE)/2;

    private final int EFFECT_EDIT_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.effect_edit_button_width);
    /**
     * Centres the effect edit and auto filter pin buttons in the jump zoom column; e.g. column X
     * 1800, column size 120 and button width 80 give 1820.
     */
    private final float EFFECT_EDIT_BUTTON_X = JUMP_ZOOM_VIEW_GROUP_POS_X + (JUMP_ZOOM_BUTTON_SIZE - EFFECT_EDIT_BUTTON_WIDTH)/2;
    private final int EFFECT_EDIT_BUTTON_Y = (int)GLContext.getDimension(R.dimen.effect_edit_button_pos_y);

    private final int SMART_TIPS_HINT_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.smart_tips_button_size);

    /**
     * Size of one side quick setting item; the dual shot hint anchors to the right edge and
     * vertical centre of item 13.
     */
    private final float SIDE_QUICK_SETTING_ITEM_WIDTH = GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final float SIDE_QUICK_SETTING_ITEM_HEIGHT = GLContext.getDimension(R.dimen.side_quick_setting_item_height);

    private final int STICKER_RANDOM_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.sticker_sound_button_width);
    /**
     * Sticker buttons share the jump zoom column, centred like the effect edit button; the random
     * one defaults to the bottom edge minus its side margin, the sound one to the top edge plus
     * that margin.
     */
    private final float STICKER_RANDOM_BUTTON_POS_X = JUMP_ZOOM_VIEW_GROUP_POS_X + (JUMP_ZOOM_BUTTON_SIZE - STICKER_RANDOM_BUTTON_SIZE)/2;
    private final float STICKER_RANDOM_BUTTON_POS_Y = SCREEN_HEIGHT - STICKER_RANDOM_BUTTON_SIZE - GLContext.getDimension(R.dimen.sticker_sound_button_side_margin);

    private final float LIVE_FOCUS_BUTTON_WIDTH = GLContext.getDimension(R.dimen.live_focus_button_width);
    /**
     * Centres the live focus button vertically; the live focus hint uses its centre line too.
     */
    private final float LIVE_FOCUS_BUTTON_POS_Y = GLContext.getScreenHeightPixels()/2.0f - (LIVE_FOCUS_BUTTON_WIDTH/2);
    private final float LIVE_FOCUS_SLIDER_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_width);
    private final float LIVE_FOCUS_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.live_focus_slider_height);
    private final float LIVE_FOCUS_SLIDER_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_touch_area_width);
    private final float LIVE_FOCUS_SLIDER_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.live_focus_slider_touch_area_height);
    private final float LIVE_FOCUS_SLIDER_GROUP_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_group_width);
    /**
     * The slider group spans the whole screen height so its icon and slider stack can be centred
     * vertically inside it.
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
    /**
     * Slider group sits to the left of the base menu by the portrait bottom margin.
     */
    private final float LIVE_FOCUS_SLIDER_GROUP_POS_X = SCREEN_WIDTH_EXCEPT_NAVIGATION
                                                                                    - GLContext.getDimension(R.dimen.basemenu_group_width)
                                                                                    - GLContext.getDimension(R.dimen.live_focus_slider_bottom_margin_portrait);
    private final float LIVE_FOCUS_ICON_HEIGHT = GLContext.getDimension(R.dimen.live_focus_icon_height);
    private final float LIVE_FOCUS_ICON_MARGIN = GLContext.getDimension(R.dimen.live_focus_icon_margin);
    private final float LIVE_FOCUS_SLIDER_MARGIN = GLContext.getDimension(R.dimen.live_focus_slider_margin);
    /**
     * Icons and slider are centred in the group width, and the plus icon Y centres the stack plus,
     * margin, slider, margin, minus in the group height. E.g. height 1080, slider 600, icon 60,
     * margin 20: plus at 160, slider at 240, minus at 860, ending at 920 with 160 px below.
     */
    private final float LIVE_FOCUS_ICON_POS_X = (LIVE_FOCUS_SLIDER_GROUP_WIDTH - LIVE_FOCUS_ICON_HEIGHT) / 2f;
    private final float LIVE_FOCUS_SLIDER_POS_X = (LIVE_FOCUS_SLIDER_GROUP_WIDTH - LIVE_FOCUS_SLIDER_WIDTH) / 2f;
    private final float LIVE_FOCUS_PLUS_ICON_POS_Y = (LIVE_FOCUS_SLIDER_GROUP_HEIGHT - LIVE_FOCUS_SLIDER_HEIGHT - LIVE_FOCUS_ICON_HEIGHT * 2 - LIVE_FOCUS_ICON_MARGIN * 2) / 2f;
    /**
     * Gap kept right of popup balloons, subtracted when placing the live focus hint.
     */
    private final float POPUP_GROUP_RIGHT_GAP = GLContext.getDimension(R.dimen.text_balloon_group_right_gap);

    /**
     * Collaborators from the constructor; mCameraSettings is taken from mCameraContext once and
     * cached.
     */
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private Engine mEngine;

    /**
     * Public arrays of twelve circles each, built in init on the preview layer and animated by the
     * start*EffectAnimation methods.
     */
    public GLCircle[] mVisionIntelligenceEffect = null;
    public GLCircle[] mESDEffect = null;

    /**
     * Left edge of the mode title group in resizable windows, set in init; onLayoutChanged moves
     * the group by its distance from the newly centred position. It stays 0 for fixed screens.
     */
    private float SHOOTINGMODE_TEXT_GROUP_X = 0;
    /**
     * Palm marker and face circles are built in init and dropped to null by clear(), after which
     * the face hide paths return early.
     */
    private GLRectangle mPalmRectangle = null;
    private GLCircle[] mFaceCircle = null;

    /**
     * Last step of every face hide, run on the main handler: makes all ten circles invisible and
     * clears their translation. Returns when clear() has dropped the array.
     */
    private final Runnable mHideFaceRectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFaceCircle == null || mFaceCircle[0] == null) {
                return;
            }
            for (int i = 0; i < 10; i++) {
                mFaceCircle[i].setVisibility(View.INVISIBLE);
                mFaceCircle[i].resetTranslate();
            }
        }
    };

    /**
     * The set is reused across runs while the twelve animators are rebuilt on each start. The
     * completed flag becomes true when circle 0's view animation ends with a listener set, and the
     * reset broadcast clears it.
     */
    private AnimatorSet mVisionIntelligenceAnimatorset = null;
    private Animator[] mVisionIntelligenceEffectAnimator = new Animator[12];
    private boolean mIsVisionIntelligenceAnimationCompleted = false;

    /**
     * Same arrangement for the ESD effect, reported to mESDAnimationListener.
     */
    private AnimatorSet mESDAnimatorset = null;
    private Animator[] mESDEffectAnimator = new Animator[12];
    private boolean mIsESDAnimationCompleted = false;
    /**
     * Current help text box, starting from the landscape defaults; showShootingModeHelpText and
     * showLiveFocusGuideText recompute it and setAlignForOrientation reapplies it on rotation.
     */
    private float mHelpTextWidth = HELP_TEXT_WIDTH;
    private float mHelpTextPosX = HELP_TEXT_POS_X;
    private int mHelpTextHeight = HELP_TEXT_HEIGHT;
    private int mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;

    /**
     * Raised by the 7 s timeout; while set, hideShootingModeText and hideShootingModeHelpText do
     * nothing. showShootingModeText clears it when it reschedules the timeout.
     */
    private boolean mIsShootingModeTextHidedByTimeOut = false;
    private final Runnable mHideShootingModeText = new Runnable() {
        @Override
        public void run() {
            // Hides first and raises the flag afterwards, so the hide itself is not blocked by the
            // flag.
            hideShootingModeText();
            mIsShootingModeTextHidedByTimeOut = true;
        }
    };

    /**
     * Guards hideLiveFocusGuideText in the same way; showLiveFocusGuideText clears it.
     */
    private boolean mIsLiveFocusGuideTextHidedByTimeOut = false;
    /**
     * Posted 2 s after each toast show; hides whichever toast group the current camera type uses.
     */
    private final Runnable mHideToastView = new Runnable() {
        @Override
        public void run() {
            hideSideQuickSettingToast();
        }
    };

    /**
     * Four screen-sized layers made by the constructor: the preview layer holds guide lines, face
     * and effect circles and the multi AF view; the LanroRia layer holds buttons, texts and
     * markers; the always-visible layer is only returned by its getter and skipped by
     * setVisibility; the toast layer holds the quick setting toasts.
     */
    private GLViewGroup mPreviewOverLayViewGroup;
    private GLViewGroup mLanroRiaViewGroup;
    private GLViewGroup mAlwaysVisibleOverLayViewGroup;
    private GLViewGroup mToastViewGroup;

    /**
     * Rotation index 0 to 3: 0 and 2 use the landscape layouts, 1 and 3 the rotated ones. Set in
     * init and by onOrientationChanged.
     */
    private int mOrientation = 0;
    /**
     * Latest face rectangles in camera driver coordinates, one slot per circle and null beyond the
     * detected count; clear() nulls the whole array, after which updateFaceRect(Rect[], boolean)
     * returns early.
     */
    private Rect[] mFaceInfo = new Rect[10];
    /**
     * The previous count lets updateFaceRect speak a voice guide only when the number of faces
     * changes.
     */
    private int mDetectedFaceCount = 0;
    private int mOldDetectedFaceCount = 0;
    /**
     * When true, face results are ignored; hideFaceRect (and so resetFaceRect) and a palm
     * detection set it, and only resetFaceRectVisibility clears it.
     */
    private boolean mFaceRectInvisibled = false;

    /**
     * Whether each smart tips hint is shown; the orientation refresh reshows a hint only while its
     * flag is true.
     */
    private boolean mSmartTipsDualShotHintVisibled = false;
    private boolean mSmartTipsLiveFocusHintVisibled = false;

    /**
     * Last AE and AF states from the callbacks; state 3 in either counts as moving for
     * isTouchAeAfMoving.
     */
    private int mTouchAeState = 0;
    private int mTouchAfState = 0;
    /**
     * Guide string and its highlight choice, picked by setDualGuideText and drawn by
     * showLiveFocusGuideText.
     */
    private String mLiveFocusGuide = null;
    private Boolean mIsLiveFocusGuideUseColor = false;

    // Resets the overlay state when the camera is reset
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the camera reset action does anything: the vision intelligence completion flag
            // goes back to false, and an existing sticker handler gets the default position for
            // sticker 10000, the same id its delete button selects.
            switch (intent.getAction()) {
                case "camera.action.CAMERA_RESET":
                    mIsVisionIntelligenceAnimationCompleted = false;
                    if (mStickerRectHandler != null) {
                        mStickerRectHandler.setDefaultPosition(10000, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Null when built through the two-argument constructor; the smart tips hints, their clicks and
     * the effect edit click read it.
     */
    private MenuManager mMenuManager;


    /**
     * The four layers are made before init() because init adds its children to them.
     */
    protected OverlayLayout(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();

        mPreviewOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mLanroRiaViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mAlwaysVisibleOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mToastViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        init();
    }

    /**
     * Same as the two-argument constructor but also stores the MenuManager needed by the smart
     * tips hints and the effect edit menu.
     */
    protected OverlayLayout(CameraContext cameraContext, Engine engine,
                            MenuManager menuManager) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mMenuManager = menuManager;

        mPreviewOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mLanroRiaViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mAlwaysVisibleOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mToastViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        init();
    }

    /**
     * Releases what init() set up. Afterwards mFaceInfo and mFaceCircle are null, so face updates
     * and face hides return early instead of touching cleared views.
     */
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        }

        if (mCameraContext != null) {
            mCameraContext.unregisterPreviewSizeChangedListener(this);
            // Cancels pending timeouts so no hide runnable fires on views after their layers are
            // cleared.
            mCameraContext.getMainHandler().removeCallbacks(mHideShootingModeText);
            mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
            mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
            if (mLocalBroadcastReceiver != null) {
                CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
            }
        }

        // Empties each face slot and then nulls the array.
        if (mFaceInfo != null) {
            resetFaceInfo();
        }

        // Drops the circles, the vision intelligence animators and the palm marker.
        mFaceCircle = null;
        mVisionIntelligenceAnimatorset = null;
        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffectAnimator[i] = null;
        }
        mPalmRectangle = null;


        // Layers are cleared last, after the listeners and runnables that could reach them are
        // gone.
        mPreviewOverLayViewGroup.clear();
        mLanroRiaViewGroup.clear();
        mAlwaysVisibleOverLayViewGroup.clear();
        mToastViewGroup.clear();
    }

    @Override
    public GLViewGroup getAlwaysVisibleOverlayViewGroup() {
        return mAlwaysVisibleOverLayViewGroup;
    }

    public int getFaceCount() {
        return mDetectedFaceCount;
    }

    public GLViewGroup getPreviewOverLayViewGroup() {
        return mPreviewOverLayViewGroup;
    }

    public GLViewGroup getLanroRiaViewGroup() {
        return mLanroRiaViewGroup;
    }

    public GLViewGroup getToastViewGroup() {
        return mToastViewGroup;
    }

    @Override
    public void hideAfButton() {
        if (mAfButton != null) {
            mAfButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideAutoFilterPinButton() {
        if (mAutoFilterPinButton != null) {
            mAutoFilterPinButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideDivideAfButton() {
        if (mAfAeButton != null) {
            mAfAeButton.hideDivideAfButton();
        }
    }

    @Override
    public void hideEffectEditButton() {
        if (mEffectEditButton != null) {
            mEffectEditButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the ten face circles either with a 300 ms fade or at once; in both cases the actual
     * hide is done later by mHideFaceRectRunnable on the main handler. Does nothing before init or
     * after clear.
     */
    @Override
    public void hideFaceRect(boolean bAnimation) {
        if (mFaceCircle == null || mFaceCircle[0] == null) {
            return;
        }

        // Set before hiding so incoming face results are ignored until resetFaceRectVisibility.
        mFaceRectInvisibled = true;

        if (bAnimation) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            // All ten circles share this one animation; its end queues the hide runnable after
            // removing any queued copy, so the hide runs once.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (mCameraContext != null) {
                        mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
                        mCameraContext.getMainHandler().post(mHideFaceRectRunnable);
                    }
                }
            });
            anim.setDuration(300);

            for (int i = 0; i < 10; i++) {
                mFaceCircle[i].setAnimation(anim, true);
                mFaceCircle[i].startAnimation();
            }

        } else {
            // Stops fades in progress before queuing the immediate hide; without a camera context
            // the circles are left as they are.
            if (mCameraContext != null) {
                for (int i = 0; i < 10; i++) {
                    mFaceCircle[i].cancelAnimation();
                }
                mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
                mCameraContext.getMainHandler().post(mHideFaceRectRunnable);
            }
        }
    }

    @Override
    public void hideFrontCameraLensSwitch() {
        // Only acts on devices with front lens change, the only ones where init builds this
        // button.
        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE && mFrontCameraLensChangeButton != null) {
            mFrontCameraLensChangeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideJumpZoomButton() {
        if (mJumpZoomButton != null) {
            mJumpZoomButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLiveFocusButton() {
        if (mFrontLiveFocusButton != null) {
            mFrontLiveFocusButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLiveFocusGuideText() {
        // Hides the guide group and the mode title group together, unless the timeout flag is set.
        if (!mIsLiveFocusGuideTextHidedByTimeOut) {
            if (mLiveFocusGuideGroup != null) {
                mLiveFocusGuideGroup.setVisibility(View.INVISIBLE);
            }

            if (mShootingModeTextGroup != null) {
                mShootingModeTextGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideLiveFocusSlider() {
        if (mLiveFocusSliderGroup != null) {
            mLiveFocusSliderGroup.setVisibility(View.INVISIBLE);
        }

        if (mLiveFocusSliderText != null) {
            mLiveFocusSliderText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideObjectTrackingView() {
        if (mObjectTrackingView != null) {
            mObjectTrackingView.setVisibility(View.INVISIBLE);
            mObjectTrackingView.resetTranslate();
        }
    }

    @Override
    public void hidePalmRect() {
        if (mPalmRectangle != null) {
            mPalmRectangle.setVisibility(View.INVISIBLE);
            mPalmRectangle.resetTranslate();
        }
    }

    @Override
    public void hideRandomStickerButton() {
        if (mRandomStickerButton != null) {
            mRandomStickerButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideShootingModeHelpText() {
        // Leaves the help text alone once the 7 s timeout has hidden it.
        if (!mIsShootingModeTextHidedByTimeOut && mHelpText != null) {
            mHelpText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideShootingModeText() {
        // Hides help text and title group; both calls are skipped while the timeout flag is set.
        if (!mIsShootingModeTextHidedByTimeOut) {
            if (mHelpText != null) {
                mHelpText.setVisibility(View.INVISIBLE);
            }

            if (mShootingModeTextGroup != null) {
                mShootingModeTextGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideSideQuickSettingToast() {
        // Cover cameras use their own toast group, built in init only for them; each branch checks
        // its group for null.
        if (mCameraSettings.isCoverCamera()) {
            if (mCoverSideQuickSettingToastGroup != null) {
                mCoverSideQuickSettingToastGroup.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mSideQuickSettingToastGroup != null) {
                mSideQuickSettingToastGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideSmartTipsDualShotHintButton() {
        // Clears the shown flag only when it actually hides the group, which keeps the orientation
        // refresh from bringing the hint back.
        if (mSmartTipsDualShotHintViewGroup != null) {
            if (mSmartTipsDualShotHintViewGroup.isVisible() == View.VISIBLE) {
                mSmartTipsDualShotHintViewGroup.setVisibility(View.INVISIBLE);
                mSmartTipsDualShotHintVisibled = false;
            }
        }
    }

    @Override
    public void hideSmartTipsLiveFocusHintButton() {
        // Same pattern as the dual shot hint, for the live focus hint.
        if (mSmartTipsLiveFocusHintViewGroup != null) {
            if (mSmartTipsLiveFocusHintViewGroup.isVisible() == View.VISIBLE) {
                mSmartTipsLiveFocusHintViewGroup.setVisibility(View.INVISIBLE);
                mSmartTipsLiveFocusHintVisibled = false;
            }
        }
    }

    @Override
    public void hideStickerRectHandler(boolean isStickerTouchOverlayEnabled) {
        if (mStickerRectHandler != null) {
            mStickerRectHandler.hideRectHandler(isStickerTouchOverlayEnabled);
        }
    }

    @Override
    public void hideStickerSoundMuteButton() {
        if (mStickerSoundMuteButton != null) {
            mStickerSoundMuteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideTouchAeButton() {
        if (mAfAeButton != null) {
            mAfAeButton.hideTouchAeButton();
        }
    }

    @Override
    public void hideTouchEVSlider() {
        if (mTouchEVSliderGroup != null) {
            mTouchEVSliderGroup.hideTouchEVSlider();
        }
    }

    @Override
    public void hideVisionIntelligenceEffect() {
        // Stops the effect only while circle 0 is visible and its view animation has not finished:
        // cancels the running value animators, detaches each circle's view animation and hides all
        // twelve.
        if (mVisionIntelligenceAnimatorset != null && mVisionIntelligenceEffect != null) {
            if (mVisionIntelligenceEffect[0].getVisibility() == View.VISIBLE
                    && !mVisionIntelligenceEffect[0].isAnimationFinished()) {
                if (mVisionIntelligenceAnimatorset.isRunning()) {
                    mVisionIntelligenceAnimatorset.cancel();
                }

                for (int i = 0; i < 12; i++) {
                    mVisionIntelligenceEffect[i].setAnimation(null);
                    mVisionIntelligenceEffect[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void hideESDEffect() {
        // Like hideVisionIntelligenceEffect, but gated only on circle 0's view animation being
        // unfinished, without the visibility test.
        if (mESDAnimatorset != null && mESDEffect != null) {
            if (!mESDEffect[0].isAnimationFinished()) {
                if (mESDAnimatorset.isRunning()) {
                    mESDAnimatorset.cancel();
                }

                for (int i = 0; i < 12; i++) {
                    mESDEffect[i].setAnimation(null);
                    mESDEffect[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isStickerImageUpdating() {
        // False when no sticker handler exists yet.
        if (mStickerRectHandler != null) {
            return mStickerRectHandler.isStickerImageUpdating();
        }
        return false;
    }

    @Override
    public int isVisibleLiveFocusGuideText() {
        // Returns a View visibility constant, INVISIBLE when the text has not been built.
        if (mLiveFocusGuideText != null) {
            return mLiveFocusGuideText.isVisible();
        } else {
            return View.INVISIBLE;
        }
    }

    @Override
    public int isVisibleShootingModeHelpText() {
        if (mHelpText != null) {
            return mHelpText.isVisible();
        } else {
            return View.INVISIBLE;
        }
    }

    @Override
    public boolean isVisionIntelligenceAnimationCompleted() {
        return mIsVisionIntelligenceAnimationCompleted;
    }

    @Override
    public boolean isESDAnimationCompleted() {
        return mIsESDAnimationCompleted;
    }

    @Override
    public void onAeStateChanged(int aeState) {
        // Stores the AE state for isTouchAeAfMoving; state 0 removes the touch AE indicator and
        // the divided AF indicator, other states change nothing here.
        SemLog.secV("OverlayLayout", "onAeStateChanged : " + aeState);
        mTouchAeState = aeState;

        switch (aeState) {
            case 0:
                hideTouchAeButton();
                hideDivideAfButton();

                break;
            default:
                break;
        }
    }

    @Override
    public void onAfStateChanged(int afState) {
        // Stores the AF state and updates the focus indicators: state 0 ends touch focus, state 1
        // starts the focus progress, others are only stored.
        SemLog.secV("OverlayLayout", "onAfStateChanged : " + afState);
        mTouchAfState = afState;

        switch (afState) {
            case 0:
                // Only one indicator is hidden: the AF button when visible, else the tracking
                // view. mAfButton is always built in init.
                if (mAfButton.getVisibility() == View.VISIBLE) {
                    hideAfButton();
                } else if (mObjectTrackingView != null && mObjectTrackingView.getVisibility() == View.VISIBLE) {
                    hideObjectTrackingView();
                }

                // After focus ends the multi AF grid may return only in multi AF mode 1, when not
                // recording and with no faces on screen; showMultiAfView adds further conditions.
                if (mCameraSettings.getMultiAFMode() == 1
                        && !mEngine.isRecording() && mDetectedFaceCount == 0) {
                    showMultiAfView();
                }

                break;
            case 1:
                // Focus starts: the multi AF grid gives way to the progress animation on the AF
                // button.
                hideMultiAfView();
                showAfProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraSettingChanged(int menuId, int modeId)
    {
        // menuId is the changed setting and modeId its new value; ids not listed are ignored.
        // setVisibility takes 0 for View.VISIBLE and 4 for View.INVISIBLE.
        switch (menuId)
        {
            // Id 19 toggles guide lines: any non-zero value shows them.
            case 19:
                if (mGuideLineView != null)
                {
                    if (modeId != 0)
                        mGuideLineView.setVisibility(0);
                    else
                        mGuideLineView.setVisibility(4);
                }
                break;
            // Ids 1 and 18 relabel the jump zoom button from current state rather than modeId.
            // Dual camera mode 2 or a zoom ratio of at least 1.1 gives the _01 icon and the
            // one-time title, anything else the _02 icon and the two-time title; e.g. zoom 1.0 in
            // another mode gives _02, zoom 2.0 gives _01.
            case 1:
            case 18:
                if (mJumpZoomButton != null)
                {
                    if (mCameraSettings.getDualCameraMode() == 2
                            || mEngine.getZoomRatio() >= 1.1F)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_01,
                                R.drawable.camera_main_btn_ic_zoom_01_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_one_time_zoom));
                    } else
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_02,
                                R.drawable.camera_main_btn_ic_zoom_02_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_two_time_zoom));
                    }
                }
                break;
            // Id 182 picks the icon straight from the value: 2 gives the _01 icon, 3 the _02 icon,
            // other values leave it.
            case 182:
                if (modeId == 2)
                {
                    if (mJumpZoomButton != null)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_01,
                                R.drawable.camera_main_btn_ic_zoom_01_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_one_time_zoom));
                    }
                }
                else if (modeId == 3)
                {
                    if (mJumpZoomButton != null)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_02,
                                R.drawable.camera_main_btn_ic_zoom_02_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_two_time_zoom));
                    }
                }
                break;
            // Id 183 swaps the front lens icon: 5 gives dual_02 at once, 3 gives dual_01 but only
            // while not recording.
            case 183:
                if (modeId == 5)
                {
                    if (mFrontCameraLensChangeButton != null)
                    {
                        mFrontCameraLensChangeButton.setButtonResources(
                                R.drawable.camera_ic_dual_02,
                                R.drawable.camera_ic_dual_02_pressed, 0, 0);
                    }
                }
                else if (modeId == 3)
                {
                    if (mFrontCameraLensChangeButton != null)
                    {
                        if (!mEngine.isRecording())
                        {
                            mFrontCameraLensChangeButton.setButtonResources(
                                    R.drawable.camera_ic_dual_01,
                                    R.drawable.camera_ic_dual_01_pressed, 0, 0);
                        }
                    }
                }
                break;
            // Id 77 relays out the help text and restarts the 7 s timeout without showing the mode
            // title.
            case 77:
                showShootingModeText(false);
                break;
            // Id 8 hides the effect edit button when the single effect becomes 0, only where
            // effect categories are supported.
            case 8:
                if (ExternalFilterLoader.isEffectCategorySupported())
                {
                    if (mCameraSettings.getCameraSingleEffect() == 0)
                    {
                        mEffectEditButton.setVisibility(4);
                    }
                }
                break;
            // Id 5 clears the face markers unless the focus mode is 4.
            case 5:
                if (mCameraSettings.getCameraFocusMode() != 4)
                    resetFaceRect();
                break;
            // Id 311 reports whether cover camera mode is on; only the off case changes anything
            // in setCoverCamera.
            case 311:
                if (modeId == 1)
                    setCoverCamera(true);
                 else
                    setCoverCamera(false);
                break;
            default:
                break;
        }
    }

    public void onLayoutChanged(int orientation, int previewWidth, int previewHeight)
    {
        // The orientation argument is only logged; the toast placement below uses mOrientation.
        SemLog.secV("OverlayLayout", "onLayoutChanged : orientation=" + orientation + ", width=" + previewWidth + ", height=" + previewHeight);
        // All four layers and the guide lines take the new preview size.
        mPreviewOverLayViewGroup.setSize(previewWidth, previewHeight);
        mLanroRiaViewGroup.setSize(previewWidth, previewHeight);
        mAlwaysVisibleOverLayViewGroup.setSize(previewWidth, previewHeight); // Always onscreen
        mToastViewGroup.setSize(previewWidth, previewHeight);

        mGuideLineView.setSize(previewWidth, previewHeight);

        // Moves the title group from its stored left edge to the newly centred one: e.g. stored X
        // 300, window 1200 wide, title 400 wide gives target 400 and moveX = -100, so the group
        // moves 100 px right.
        float moveX = SHOOTINGMODE_TEXT_GROUP_X
                - ((mCameraContext.getCurrentWindowWidth() - SHOOTINGMODE_WIDTH) / 2.0F);
        mShootingModeTextGroup.moveBaseLayoutAbsolute(-moveX, 0);

        // Side quick setting Toast
        GLContext context = mCameraContext.getGLContext();
        // Visibility and text are read before the old toast is detached; the text goes into the
        // rebuilt text view, and the visibility is reapplied where the group itself is replaced.
        int savedVisibility = mSideQuickSettingToastGroup.getVisibility();
        String text = mSideQuickSettingToast.getText();

        // Resizable windows get a new group centred in the preview width: at the landscape top
        // margin for orientations 0 and 2, below the side quick setting bar otherwise.
        if (mCameraSettings.isResizableCamera())
        {
            mToastViewGroup.removeView(mSideQuickSettingToastGroup);
            mSideQuickSettingToastGroup.clear();
            mSideQuickSettingToastGroup = null;

            if (mOrientation == 0 || mOrientation == 2)
            {
                mSideQuickSettingToastGroup = new GLViewGroup(context, (previewWidth - TOAST_WIDTH) / 2.0F,
                        TOAST_LANDSCAPE_TOP_MARGIN);
            } else
            {
                mSideQuickSettingToastGroup = new GLViewGroup(context, (previewWidth - TOAST_WIDTH) / 2.0F,
                        SIDE_QUICK_SETTING_WIDTH + TOAST_PORTRAIT_TOP_MARGIN);
            }
            mSideQuickSettingToastGroup.setVisibility(savedVisibility);
        } else
        {
            // Fixed screens keep the group: the text view and the group are detached here and
            // re-added below.
            mSideQuickSettingToastGroup.removeView(mSideQuickSettingToast);
            mToastViewGroup.removeView(mSideQuickSettingToastGroup);
        }
        mSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);
        // A fresh text view holds the saved text at the default toast size;
        // updateSideQuickSettingToast fits it to the text on the next show.
        mSideQuickSettingToast = new GLText(context, TOAST_TEXT_MARGIN, 0,
                TOAST_WIDTH, TOAST_HEIGHT, text, TEXT_SIZE, TEXT_COLOR, false);
        mSideQuickSettingToast.setAlign(2, 2);

        mSideQuickSettingToast.setFocusable(false);
        mSideQuickSettingToastGroup.addView(mSideQuickSettingToast);
        mToastViewGroup.addView(mSideQuickSettingToastGroup);
    }

    @Override
    public void onMultiAfChanged(byte[] multiAfData)
    {
        if(mMultiAfView != null)
            mMultiAfView.onMultiAfChanged(multiAfData);
    }

    @Override
    public void onOrientationChanged(int orientation)
    {
        mOrientation = orientation;

        // Resizes the help text for its own current orientation.
        setAlignForOrientation();

        // Smart tips hints are redrawn only on the standard camera, not in easy, resizable, cover,
        // keyboard cover or attach mode.
        if (!mCameraSettings.isEasyCamera() && !mCameraSettings.isResizableCamera()
                && !mCameraSettings.isCoverCamera() && !mCameraSettings.isKeyboardCoverCamera() &&
                mCameraContext.isAttachMode() == false)
        {
            // Each hint is refreshed only when its smart tips popup is still enabled and the menu
            // chain up to the overlay controller exists; the set* helpers further require the hint
            // to be built and shown.
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT) && mMenuManager != null
                    && mMenuManager.getBaseMenuController() != null
                    && mMenuManager.getBaseMenuController().getOverlayLayoutController() != null) {
                setSmartTipsDualShotHint();
            }
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS) && mMenuManager != null
                    && mMenuManager.getBaseMenuController() != null
                    && mMenuManager.getBaseMenuController().getOverlayLayoutController() != null) {
                setSmartTipsLiveFocusHint();
            }
        }
    }

    @Override
    public void onPhaseAfChanged(int positionGap, int reliability)
    {
        // Forwards phase AF gap and reliability to the AF button when it exists.
        if (mAfButton != null)
        {
            mAfButton.setPositionGap(positionGap);
            mAfButton.setReliability(reliability);
        }
    }

    @Override
    public void onPreviewSizeChanged()
    {
        SemLog.secV("OverlayLayout", "onPreviewSizeChanged");

        // Update guide line size
        updateGuideLineSize();
    }

    @Override
    public boolean onTouchEVSliderTouchEvent(MotionEvent event)
    {
        // Returns false when the EV slider group has not been made yet.
        boolean ret = false;

        if (mTouchEVSliderGroup != null)
        {
            boolean busy = false;

            // Without fast reactive AF the slider is told it is busy while the engine is focusing
            // or processing touch AE.
            if (!Feature.SUPPORT_FAST_REACTIVE_AF)
            {
                if (mEngine.isAutoFocusing() || mEngine.isTouchAEProcessing())
                    busy |= true;
            }
            ret = mTouchEVSliderGroup.onTouchEVSliderTouchEvent(event, busy);
        }
        return ret;
    }

    @Override
    public void refreshOverlayLayout()
    {
        // Effect buttons are only touched where effect categories are supported.
        if (ExternalFilterLoader.isEffectCategorySupported())
        {
            // With a single effect on, the edit button shows unless the effect is 1024, in which
            // case it is left as is and updateAutoFilterPinButton may show the pin button at the
            // same spot. With it off, the edit button hides.
            if (mCameraSettings.isSingleEffect())
            {
                if (mCameraSettings.getCameraSingleEffect() != 1024)
                {
                    showEffectEditButton();
                }
            } else
            {
                hideEffectEditButton();
            }
            updateAutoFilterPinButton();
        }

        // Guide lines follow the saved guideline value: non-zero shows them.
        if (mCameraSettings.getGuideline() != 0)
        {
            mGuideLineView.setVisibility(0);
        } else
        {
            mGuideLineView.setVisibility(4);
        }

        // The tracking view hides for facing 1 or when the tracking setting is 0, and reappears
        // only if the engine already started tracking.
        if (mCameraSettings.getCameraFacing() == 1
                || mCameraSettings.getObjectPriveZa() == 0)
        {
            hideObjectTrackingView();
        } else if (mEngine.isObjectPriveZaStarted())
        {
            mObjectTrackingView.setVisibility(0);
        }
    }

    @Override
    public void resetFaceRect() {
        // Hides circles at once and zeroes both counts, so the next detection counts as a change
        // for the voice guide. Through hideFaceRect this also sets mFaceRectInvisibled, so faces
        // stay hidden until resetFaceRectVisibility.
        if (mFaceCircle != null && mFaceCircle[0] != null)
        {
            hideFaceRect(false);
            mOldDetectedFaceCount = mDetectedFaceCount = 0;
        }
    }

    @Override
    public void resetFaceRectVisibility()
    {
        // Lets updateFaceRect(Rect[], boolean) draw faces again after a hide or a palm detection.
        mFaceRectInvisibled = false;
    }

    @Override
    public void setDivideAfPosition(int x, int y)
    {
        // Moves the divided AF indicator and sends analytics event 2011 each time; nothing happens
        // without touch AE support.
        if (mAfAeButton != null)
        {
            mAfAeButton.setDivideAfPosition(x, y);
            SamsungAnalyticsLogUtil.sendSALog("2011");
        }
    }

    @Override
    public void setDualGuideText(int id)
    {
        // The colour flag is reset first, so only id 1 leaves it set; an unknown id keeps the old
        // string but still clears the flag. The string is only drawn by the next
        // showLiveFocusGuideText.
        mIsLiveFocusGuideUseColor = false;

        if (mCameraContext == null)
            return;

        switch (id)
        {
            case 0:
                // Id 0 uses the front dual wording on devices with front dual camera mode.
                if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.front_dual_portrait_guide_text);
                } else {
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.dual_portrait_guide_text);
                }
                break;
            case 1:
                mIsLiveFocusGuideUseColor = true;
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.outfocus_slider_text);
                break;
            case 2:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_too_close);
                break;
            case 3:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_cannot_make_depth);
                break;
            case 4:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_low_light);
                break;
            case 5:
                // Id 5 uses the rear wording for facing 0 and the front wording otherwise.
                if (mCameraSettings.getCameraFacing() == 0)
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.dual_portrait_blocked_object);
                else
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.front_dual_portrait_blocked_object);
                break;
            case 6:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_too_far);
                break;
            default:
                break;
        }
    }

    @Override
    public void setEVSliderVisibilityChangedListener(OverlayLayoutController.EVSliderVisibilityChangedListener listener)
    {
        // Makes the EV slider group on demand so the listener can be attached before the slider is
        // first shown.
        if (mTouchEVSliderGroup == null)
            makeTouchEVSliderGroup();
        mTouchEVSliderGroup.setVisibilityChangedListener(listener);
    }

    @Override
    public void setStickerDefaultPosition(int stickerId, int stickerType)
    {
        SemLog.secV("OverlayLayout", "setStickerDefaultPosition");
        // The handler is made and added to the LanroRia layer once; later calls only set the
        // default position for the given sticker.
        if (mStickerRectHandler == null)
        {
            mStickerRectHandler = new StickerRectHandler(mCameraContext);
            mStickerRectHandler.setRotatable(true);
            mStickerRectHandler.setCenterPivot(true);
            mStickerRectHandler.setClipping(false);
            // Delete asks the command receiver to select sticker 10000, the same id the reset
            // broadcast passes to setDefaultPosition.
            mStickerRectHandler.setDeleteClickListener(new StickerRectHandler.DeleteClickListener() {
                @Override
                public void onDeleteClick()
                {
                    mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                }
            });
            // Coordinate and image updates from dragging the sticker go straight to the engine as
            // effect parameters.
            mStickerRectHandler.setStickerCoordinateUpdateListener(new StickerRectHandler.StickerCoordinateUpdateListener() {
                @Override
                public void onStickerCoordinateUpdate(String params)
                {
                    mEngine.setEffectParameter(params);
                }
            });
            mStickerRectHandler.setStickerUpdateListener(new StickerRectHandler.StickerImageUpdateListener() {
                @Override
                public void onStickerImageUpdate(int id, Object bitmap, int width, int height)
                {
                    mEngine.setEffectParameter(id, bitmap, width, height);
                }
            });

            mLanroRiaViewGroup.addView(mStickerRectHandler);
        }
        mStickerRectHandler.setDefaultPosition(stickerId, stickerType);
    }

    @Override
    public void setTouchAePosition(int x, int y)
    {
        if (mAfAeButton != null)
            mAfAeButton.setTouchAePosition(x, y);
    }

    @Override
    public void setTouchAfPosition(int x, int y)
    {
        // Always moves the AF button, but makes it visible only while touch AF is active.
        if (mAfButton != null)
        {
            if (mEngine.getAeAfManager().isTouchAfActive())
                mAfButton.setVisibility(0);
            mAfButton.setTouchAfPosition(x, y);
        }
    }

    public void setVisibility(int visibility)
    {
        // Applies to the preview, LanroRia and toast layers; the always-visible layer keeps its
        // state.
        mPreviewOverLayViewGroup.setVisibility(visibility);
        mLanroRiaViewGroup.setVisibility(visibility);
        mToastViewGroup.setVisibility(visibility);
    }

    @Override
    public void setVisionIntelligenceEffectAnimationListener(OverlayLayoutController.VisionIntelligenceEffectAnimationListener listener)
    {
        mAnimationListener = listener;
    }

    @Override
    public void setESDEffectAnimationListener(OverlayLayoutController.ESDEffectAnimationListener listener)
    {
         mESDAnimationListener = listener;
    }

    @Override
    public void showEffectEditButton()
    {
        if (mEffectEditButton != null)
        {
            mEffectEditButton.setVisibility(0);
        }
    }

    @Override
    public void showFrontCameraLensSwitch()
    {
        // Shows the lens switch only with the feature on and while front dual camera mode is not
        // 4.
        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE)
        {
            if (mFrontCameraLensChangeButton != null
                    && mCameraSettings.getFrontDualCameraMode() != 4)
                mFrontCameraLensChangeButton.setVisibility(0);
        }
    }

    @Override
    public void showJumpZoomButton()
    {
        if (mJumpZoomButton != null)
        {
            mJumpZoomButton.setVisibility(0);
        }
    }

    @Override
    public void showLiveFocusButton()
    {
        // Front camera only. The button is selected when front dual mode is 4 or background blur
        // is 1, and made visible unless front dual mode is 5; in that case it is not hidden here
        // either.
        if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE ||
                Feature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR)
        {
            if (mCameraSettings.getCameraFacing() == 1)
            {
                if (mFrontLiveFocusButton != null)
                {
                    if (mCameraSettings.getFrontDualCameraMode() == 4
                            || mCameraSettings.getFrontSingleCameraBackgroundBlur() == 1)
                        mFrontLiveFocusButton.setSelected(true);
                    else
                        mFrontLiveFocusButton.setSelected(false);

                    if (mCameraSettings.getFrontDualCameraMode() != 5)
                        mFrontLiveFocusButton.setVisibility(0);
                }
            }
        }
    }

    @Override
    public void showLiveFocusGuideText(boolean showModeTitle) {
        // Shows the live focus guide and, when asked, the mode title placed as in
        // showShootingModeText, but schedules no hide timeout. In resizable windows only the title
        // part runs.
        hideLiveFocusGuideText();
        float ratio_margin;

        if (showModeTitle) {
            if (needToSetShootingModeText()) {
                mShootingModeText.setText(mCameraSettings.getShootingModeResourceString());
            }
            // Offset between screen centre and preview centre, subtracted so the title centres
            // over the preview: e.g. a 2220 px screen with the preview centred at 1000 gives 110,
            // moving the title 110 px left.
            ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f)
                    - mCameraContext.getPreviewSurfaceRect().centerX();

            // An empty title leaves the group hidden.
            if (!"".equals(mShootingModeText.getText())) {
                if (!mCameraSettings.isResizableCamera()) {
                    // Rotation 0 gets the top-left corner and rotation 2 the bottom-right corner
                    // of the same centred box.
                    mShootingModeTextGroup.setLeftTop(0,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);

                    mShootingModeTextGroup.setLeftTop(2,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
                }
                mShootingModeTextGroup.updateLayout(true);
                mShootingModeTextGroup.setVisibility(0);
            }
        }

        if (!mCameraSettings.isResizableCamera()) {
            // Text wider than the screen height less four margins is wrapped at that width;
            // shorter text takes its measured width in the bold or regular condensed font that
            // matches the colour mode.
            float max_width = SCREEN_HEIGHT - (TOAST_TEXT_MARGIN * 4.0f);

            mLiveFocusGuideText.setText(mLiveFocusGuide);
            if (Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE) > max_width) {
                mHelpTextWidth = max_width;
            } else {
                if (mIsLiveFocusGuideUseColor) {
                    mHelpTextWidth = Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE, Util.getRobotoCondensedBOLDFont());
                } else {
                    mHelpTextWidth = Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE, Util.getRobotoCondensedFont());
                }
            }

            // Height grows by one toast text line per extra row: e.g. 3 rows give 2 ×
            // TOAST_TEXT_HEIGHT_SIZE plus the live_focus_guide_text_height dimension.
            int rows = GLText.measureRows(max_width, mLiveFocusGuide, TEXT_SIZE, Util.getRobotoRegular());
            mHelpTextHeight = (int) ((TOAST_TEXT_HEIGHT_SIZE * (rows - 1)) + GLContext.getDimension(R.dimen.live_focus_guide_text_height));

            mLiveFocusGuideText.setSize(mHelpTextWidth, mHelpTextHeight);
            mLiveFocusGuideGroup.setSize(mLiveFocusGuideText.getWidth() + TOAST_TEXT_MARGIN,
                    mHelpTextHeight);
            // Centres the group in a span SCREEN_HEIGHT wide that starts at the square preview's
            // left edge.
            mHelpTextPosX = GLContext.getDimension(R.dimen.square_ratio_preview_left)
                    + (SCREEN_HEIGHT / 2) - (mLiveFocusGuideGroup.getWidth() / 2.0f);
            mLiveFocusGuideText.setAlign(2, 2);

            // Portrait camera mode, outside keyboard cover, sets the anchors for all four
            // rotations. In landscape camera mode the stored anchors are reused, and the method
            // returns before showing anything while the engine switches dual camera mode.
            if (mCameraSettings.isPortraitCameraMode()) {
                if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                    mLiveFocusGuideGroup.setLeftTop(0, mHelpTextPosX,
                            SCREEN_HEIGHT - (TOAST_HEIGHT + HELP_TEXT_BOTTOM_MARGIN));

                    mLiveFocusGuideGroup.setLeftTop(2, mHelpTextPosX + mHelpTextWidth,
                            TOAST_HEIGHT + HELP_TEXT_BOTTOM_MARGIN);

                    mLiveFocusGuideGroup.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION
                            - HELP_TEXT_SIDE_MARGIN,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2.0f);
                    mLiveFocusGuideGroup.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION -
                            GLContext.getDimension(R.dimen.live_focus_guide_text_bottom_margin_portrait) - (mHelpTextHeight / 2),
                            (SCREEN_HEIGHT + mLiveFocusGuideGroup.getWidth()) / 2.0f);

                }
            } else {
                if (mEngine.isSwitchingDualCameraMode()) {
                    SemLog.secV("OverlayLayout", "showLiveFocusGuideText Return, DualCameraMode is switching.");
                    return;
                }
            }

            // Highlighted text is black on the active blur background; the normal style is white
            // on the toast background.
            if (mIsLiveFocusGuideUseColor) {
                mLiveFocusGuideText.setTextFont(Util.getRobotoCondensedBOLDFont());
                mLiveFocusGuideText.setColor(GLContext.getColor(R.color.default_black_color));
                mLiveFocusGuideGroup.setNinePatchBackground(R.drawable.camera_blur_text_bg_active, 1.0f);
            } else {
                mLiveFocusGuideText.setTextFont(Util.getRobotoCondensedFont());
                mLiveFocusGuideText.setColor(GLContext.getColor(R.color.default_white_color));
                mLiveFocusGuideGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg, 0.0f);
            }

            // Clears the timeout flag so the next hideLiveFocusGuideText call can hide the guide.
            mIsLiveFocusGuideTextHidedByTimeOut = false;

            mLiveFocusGuideGroup.setVisibility(0);
            mLiveFocusGuideGroup.updateLayout(true);
        }
    }

    @Override
    public void showLiveFocusSlider() {
        // Syncs the slider step from the saved outfocus level before showing it, then sizes the
        // gauge bar; the title text shows on its own check.
        if (mLiveFocusSlider != null && mLiveFocusSliderGroup != null) {
            mLiveFocusSlider.setCurrentStep(mCameraSettings.getOutfocusLevel());
            mLiveFocusSliderGroup.setVisibility(0);
            mLiveFocusSlider.setGaugeBarSize();
        }

        if (mLiveFocusSliderText != null) {
            mLiveFocusSliderText.setVisibility(0);
        }
    }

    @Override
    public void showRandomStickerButton() {
        // Social preview support needs the feature, the social mode package installed, and none of
        // the easy, resizable, keyboard cover or attach modes.
        boolean mIsSocialLivePreviewButtonSupported = Feature.SUPPORT_SOCIAL_MODE &&
                Util.isPkgExist(mCameraContext.getContext(), "com.sec.android.app.camera.shootingmode.social") &&
                !mCameraSettings.isEasyCamera() &&
                !mCameraSettings.isResizableCamera() &&
                !mCameraSettings.isKeyboardCoverCamera() &&
                !mCameraSettings.isAttachImageMode() &&
                !mCameraSettings.isAttachVideoMode();

        // Made and added to the LanroRia layer on first call only; later calls just reposition and
        // show it.
        if (mRandomStickerButton == null) {
            mRandomStickerButton = new GLButton(mCameraContext.getGLContext(),
                    STICKER_RANDOM_BUTTON_POS_X, STICKER_RANDOM_BUTTON_POS_Y,
                    STICKER_RANDOM_BUTTON_SIZE, STICKER_RANDOM_BUTTON_SIZE,
                    R.drawable.camera_sticker_random, R.drawable.camera_sticker_random_pressed, 0);
            mRandomStickerButton.setTitle(GLContext.getString(R.string.sticker_random));
            mRandomStickerButton.setRotatable(true);
            mRandomStickerButton.setCenterPivot(true);
            mRandomStickerButton.setRotateAnimation(true);
            mRandomStickerButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView view) {
                    // A click selects sticker id 9005 through the settings and sends analytics
                    // event 1082.
                    mCameraSettings.setStickerId(9005);
                    SamsungAnalyticsLogUtil.sendSALog("1082");
                    return false;
                }
            });
            mRandomStickerButton.setTag(9005);
            mRandomStickerButton.enableRippleEffect(false);
            mLanroRiaViewGroup.addView(mRandomStickerButton);
        }

        // Facing 1 is the front camera
        if ((mCameraSettings.getCameraFacing() == 1 &&
                (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE || mIsSocialLivePreviewButtonSupported)) ||
                (mCameraSettings.getCameraFacing() != 1 &&
                !Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE && mIsSocialLivePreviewButtonSupported)) {
            // Moves the button above the front lens switch row: its target top is that row's top
            // minus the button size and one outside gap. The shift passed is measured from the
            // default Y, and it is applied only when the current top differs from the target.
            float randomStickerButtonPosY = FRONT_LENS_SWITCH_BUTTON_POS_Y - STICKER_RANDOM_BUTTON_SIZE -
                    GLContext.getDimension(R.dimen.selfie_keyscreen_outside_gap);
            if (mRandomStickerButton.getTop() != randomStickerButtonPosY) {
                float moveTop = randomStickerButtonPosY - STICKER_RANDOM_BUTTON_POS_Y;
                mRandomStickerButton.moveLayout(0, moveTop);
            }
        } else {
            // Otherwise the button returns to its default bottom position, shifted by the distance
            // from its current top.
            if (mRandomStickerButton.getTop() != STICKER_RANDOM_BUTTON_POS_Y) {
                mRandomStickerButton.moveLayout(0, (STICKER_RANDOM_BUTTON_POS_Y - mRandomStickerButton.getTop()));
            }
        }

        mRandomStickerButton.setVisibility(0);
    }

    @Override
    public void showShootingModeText(boolean showModeTitle) {
        float ratio_margin;
        // Restarts the mode text display from a hidden state; in resizable windows no help text is
        // laid out.
        hideShootingModeText();

        if (!mCameraSettings.isResizableCamera()) {
            showShootingModeHelpText();
        }
        // A toast on screen is hidden so the title and the toast do not overlap.
        if (mSideQuickSettingToastGroup != null &&
                mSideQuickSettingToastGroup.isVisible() == 0) {
            hideSideQuickSettingToast();
        }

        if (showModeTitle) {
            // Plug-in shooting modes keep the title text they already have;
            // needToSetShootingModeText decides.
            if (needToSetShootingModeText()) {
                mShootingModeText.setText(mCameraSettings.getShootingModeResourceString());
            }
            ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f)
                    - mCameraContext.getPreviewSurfaceRect().centerX();

            if (!"".equals(mShootingModeText.getText())) {
                if (!mCameraSettings.isResizableCamera()) {
                    mShootingModeTextGroup.setLeftTop(0,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);

                    mShootingModeTextGroup.setLeftTop(2,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
                }
                mShootingModeTextGroup.updateLayout(true);
                mShootingModeTextGroup.setVisibility(0);
            }
        }
        // Clearing the flag and removing the pending runnable first means only this call's 7 s
        // timeout stays active.
        mIsShootingModeTextHidedByTimeOut = false;
        mCameraContext.getMainHandler().removeCallbacks(mHideShootingModeText);
        mCameraContext.getMainHandler().postDelayed(mHideShootingModeText, 7000L);
    }

    @Override
    public void showSideQuickSettingToast(String text) {
        // Hides a visible mode title, then a visible toast of the current camera type, before
        // refilling and showing the toast; each call restarts the 2 s timer.
        if (mShootingModeTextGroup.isVisible() == 0) {
            hideShootingModeText();
        }
        if (mCameraSettings.isCoverCamera()) {
            if (mCoverSideQuickSettingToastGroup.isVisible() == 0) {
                hideSideQuickSettingToast();
            }
        } else {
            if (mSideQuickSettingToastGroup.isVisible() == 0) {
                hideSideQuickSettingToast();
            }
        }
        updateSideQuickSettingToast(text);

        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
            mCameraContext.getMainHandler().postDelayed(mHideToastView, 2000L);
        }
    }

    @Override
    public void showSmartTipsDualShotHintButton() {
        // Anchors at item 13's right edge and vertical centre; e.g. the item at (100, 400) with
        // width 120 and height 80 gives (220, 440). Each call makes a new group and adds it to the
        // LanroRia layer.
        PointF coordinate = mMenuManager.getBaseMenuController().getPopupLayoutController().getSmartTipsSideQuickSettingCoordinate(13);
        float sx = coordinate.x + SIDE_QUICK_SETTING_ITEM_WIDTH;
        float sy = coordinate.y + (SIDE_QUICK_SETTING_ITEM_HEIGHT / 2.0f);

        mSmartTipsDualShotHintViewGroup = new GLViewGroup(mCameraContext.getGLContext(), sx, sy);
        // Rotation anchors: 0 at the anchor point, 2 one hint size right and down, 3 one hint size
        // down.
        mSmartTipsDualShotHintViewGroup.setLeftTop(0, sx, sy);
        mSmartTipsDualShotHintViewGroup.setLeftTop(2, SMART_TIPS_HINT_BUTTON_SIZE + sx, SMART_TIPS_HINT_BUTTON_SIZE + sy);
        mSmartTipsDualShotHintViewGroup.setLeftTop(3, sx, SMART_TIPS_HINT_BUTTON_SIZE + sy);
        mSmartTipsDualShotHintViewGroup.setRotatable(true);
        mSmartTipsDualShotHintViewGroup.setOrientationChangeListener(this);

        // The first background depends only on orientation 0 versus the others;
        // setSmartTipsDualShotHint later picks it per orientation.
        mSmartTipsDualShotHintImage = new GLImage(
                mCameraContext.getGLContext(),
                0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, true, (mOrientation == 0) ? R.drawable.camera_smart_tips_hint_transparent_bg_04
                                : R.drawable.camera_smart_tips_hint_transparent_bg_01);

        mSmartTipsDualShotHintButton = new GLButton(
                mCameraContext.getGLContext(),
                0,
                0,
                SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE,
                R.drawable.camera_smart_tips_hint_ic, 0, 0);

        mSmartTipsDualShotHintButton.setTitle(GLContext.getString(R.string.dual_shot_hint_button));
        mSmartTipsDualShotHintButton.enableRippleEffect(false);
        mSmartTipsDualShotHintButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                // A click opens the dual shot smart tips popup, hides the hint and clears its
                // flag.
                mMenuManager.getBaseMenuController().getPopupLayoutController().showPopup(PopupLayoutController.PopupID.SMART_TIPS_DUAL_SHOT);
                mSmartTipsDualShotHintViewGroup.setVisibility(4);
                mSmartTipsDualShotHintVisibled = false;
                return false;
            }
        });

        mSmartTipsDualShotHintViewGroup.addView(mSmartTipsDualShotHintImage);
        mSmartTipsDualShotHintViewGroup.addView(mSmartTipsDualShotHintButton);
        mLanroRiaViewGroup.addView(mSmartTipsDualShotHintViewGroup);
        mSmartTipsDualShotHintVisibled = true;
    }

    @Override
    public void showTouchEVSlider() {
        // Makes the EV slider group on first show.
        if (mTouchEVSliderGroup == null) {
            makeTouchEVSliderGroup();
        }

        mTouchEVSliderGroup.showTouchEVSlider();
    }

    @Override
    public void translateAbsoluteJumpZoomButton(float translateX, float translateY) {

        // Moves the jump zoom button to an absolute offset; nothing happens where the feature is
        // off.
        if (mJumpZoomButton != null) {
            mJumpZoomButton.moveLayoutAbsolute(translateX, translateY);
        }

    }

    @Override
    public void showSmartTipsLiveFocusHintButton(){
        // Hint X sits left of the shortcut column by the popup gap; every anchor below uses the
        // live focus button's centre line as Y, and rotation 2 anchors at the right end.
        float smartTipsLiveFocusHintButtonPosX = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH - GLContext.getDimension(R.dimen.shortcut_margin)
                - GLContext.getDimension(R.dimen.shortcut_width) - POPUP_GROUP_RIGHT_GAP;

        mSmartTipsLiveFocusHintViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(0, smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(2, smartTipsLiveFocusHintButtonPosX, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(3, smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setRotatable(true);
        mSmartTipsLiveFocusHintViewGroup.setOrientationChangeListener(this);

        int id;

        // Background per orientation: 0 uses _01, 2 uses _04, 1 and 3 use _03, the same choice as
        // setSmartTipsLiveFocusHint.
        if (mOrientation == 0) {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_01;
        } else if (mOrientation == 2) {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_04;
        } else {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_03;
        }

        mSmartTipsLiveFocusHintImage = new GLImage(mCameraContext.getGLContext(), 0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, true, id);

        mSmartTipsLiveFocusHintButton = new GLButton(mCameraContext.getGLContext(), 0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, R.drawable.camera_smart_tips_hint_ic, 0, 0);
        mSmartTipsLiveFocusHintButton.setTitle(GLContext.getString(R.string.live_focus_hint_button));
        mSmartTipsLiveFocusHintButton.enableRippleEffect(false);
        mSmartTipsLiveFocusHintButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                // A click opens the live focus smart tips popup, hides the hint and clears its
                // flag.
                mMenuManager.getBaseMenuController().getPopupLayoutController().showPopup(PopupLayoutController.PopupID.SMART_TIPS_LIVE_FOCUS);
                mSmartTipsLiveFocusHintViewGroup.setVisibility(4);
                mSmartTipsLiveFocusHintVisibled = false;

                return false;

            }
        });

        mSmartTipsLiveFocusHintViewGroup.addView(mSmartTipsLiveFocusHintImage);
        mSmartTipsLiveFocusHintViewGroup.addView(mSmartTipsLiveFocusHintButton);
        mLanroRiaViewGroup.addView(mSmartTipsLiveFocusHintViewGroup);

        mSmartTipsLiveFocusHintVisibled = true;
    }

    @Override
    public void showSticker(boolean isRectHandlerEnabled) {
        if (mStickerRectHandler != null) {
            mStickerRectHandler.showSticker(isRectHandlerEnabled);
        }
    }

    @Override
    public void showStickerSoundMuteButton() {
        int stickerSoundResId = R.drawable.camera_sticker_sound;
        int stickerSoundPressedResId = R.drawable.camera_sticker_sound_pressed;

        // Made on first call at the top of the jump zoom column; each call then syncs icon and
        // subtitle with the mute setting and shows it.
        if (mStickerSoundMuteButton == null) {
            mStickerSoundMuteButton = new GLButton(mCameraContext.getGLContext(),
                    STICKER_RANDOM_BUTTON_POS_X, GLContext.getDimension(R.dimen.sticker_sound_button_side_margin),
                    STICKER_RANDOM_BUTTON_SIZE, STICKER_RANDOM_BUTTON_SIZE,
                    R.drawable.camera_sticker_sound, R.drawable.camera_sticker_sound_pressed, 0);
            mStickerSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));
            mStickerSoundMuteButton.setRotatable(true);
            mStickerSoundMuteButton.setCenterPivot(true);
            mStickerSoundMuteButton.setRotateAnimation(true);
			mStickerSoundMuteButton.enableRippleEffect(false);

			mStickerSoundMuteButton.setClickListener(new GLView.ClickListener() {
				@Override
				public boolean onClick(GLView view) {

                    // A click flips the mute value between 0 and 1 and redraws from the new value:
                    // 0 shows the sound icon and ON, 1 the mute icon and OFF. Analytics event 5054
                    // carries 1 when sound is on and 0 when muted.
                    mCameraSettings.setStickerSoundMute((mCameraSettings.getStickerSoundMute() == 0) ? 1 : 0);

					mStickerSoundMuteButton.setButtonResources(
							mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound : R.drawable.camera_sticker_sound_mute,
							mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_pressed : R.drawable.camera_sticker_sound_mute_pressed, 0, 0);
					mStickerSoundMuteButton.setSubTitle(
							mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
					SamsungAnalyticsLogUtil.sendSALog("5054", (mCameraSettings.getStickerSoundMute() == 0 ? 1L : 0L));
					return false;
				}
			});
            mLanroRiaViewGroup.addView(mStickerSoundMuteButton);
        }

        // Any non-zero mute value shows the mute icon.
        mStickerSoundMuteButton.setButtonResources(
                mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute : stickerSoundResId,
                mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute_pressed : stickerSoundPressedResId, 0, 0);
        mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
        mStickerSoundMuteButton.setVisibility(0);
    }

    @Override
    public void showVisionIntelligenceEffect() {
        // Posts the start to the UI thread, so callers on other threads are served and the
        // animation begins after this call returns.
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startVisionIntelligenceEffectAnimation();
            }
        });
    }

    @Override
    public void showESDEffect() {
        // Same posting for the ESD effect.
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startESDEffectAnimation();
            }
        });
    }

    @Override
    public void updateAutoFilterPinButton() {
        // The pin button mirrors the saved pin state and is visible only for single effect 1024
        // while not recording.
        if (mAutoFilterPinButton != null) {
            if (mCameraSettings.getAutoFilterPinSelected()) {
                mAutoFilterPinButton.setSelected(true);
            } else {
                mAutoFilterPinButton.setSelected(false);
            }
            int currentMode = mCameraSettings.getCameraSingleEffect();
            if (currentMode == 1024 && !mEngine.isRecording()) {
                mAutoFilterPinButton.setVisibility(0);
            } else {
                mAutoFilterPinButton.setVisibility(4);
            }
        }
    }

    @Override
    public void updateFaceRect(Rect[] faces, boolean isPalm) {
        // Front dual mode 4 on the front camera ignores results while the AF button is visible
        // (isVisible returns 0, View.VISIBLE, for a shown view).
        if (mCameraSettings.getCameraFacing() == 1 && mCameraSettings.getFrontDualCameraMode() == 4 && mAfButton.isVisible() == 0) {
            return;
        }

        // Nothing to store when no faces are passed or after clear().
        if (faces == null || mFaceInfo == null) {
            return;
        }

        // A front camera palm result takes only faces[0], is drawn once while the marker is
        // hidden, and then suppresses face drawing until resetFaceRectVisibility.
        if (mCameraSettings.getCameraFacing() == 1 && isPalm) {
            if (mPalmRectangle.isVisible() != 0){
                mDetectedFaceCount = 1;
                mFaceInfo[0] = faces[0];
                updatePalmRect();
                mFaceRectInvisibled = true;
            }
        } else if (!mFaceRectInvisibled){
            // The count is capped at ten; e.g. 12 results fill slots 0 to 9, and 3 results fill
            // slots 0 to 2 and null the rest.
            mDetectedFaceCount = faces.length;

            if (mDetectedFaceCount > 10) {
                mDetectedFaceCount = 10;
            }

            for (int i = 0; i < 10; i++) {
                if (i > (faces.length - 1)) {
                    mFaceInfo[i] = null;
                } else {
                    mFaceInfo[i] = faces[i];
                }
            }
            updateFaceRect();
        }
    }
    @Override
    public void updateGuideLineSize() {
        // Fits guide lines to the current preview rectangle and saved guideline type.
        Rect mPreviewRect = mCameraContext.getPreviewSurfaceRect();
        if (mGuideLineView != null) {
            mGuideLineView.setGuideLineSize(mPreviewRect, mCameraSettings.getGuideline());
        }
    }

    @Override
    public void updateMultiAfLayout() {
        // Passes the current preview rectangle to an existing multi AF view.
        if (mMultiAfView != null) {
            mMultiAfView.updateMultiAfLayout(mCameraContext.getPreviewSurfaceRect());
        }
    }

    @Override
    public void updateObjectTrackingRect(Rect rect) {
        // Hides, then maps the tracking rectangle from driver coordinates with the same transform
        // as faces, rounds it to whole pixels and shows the view. Needs the tracking view, which
        // exists only with object tracking AF.
        hideObjectTrackingView();

        prepareMatrixForFaceRect(mMatrixForObjectTracking);

        mObjectTrackingRect.set(rect);
        mMatrixForObjectTracking.mapRect(mObjectTrackingRect);

        mObjectTrackingView.setRect(Math.round(mObjectTrackingRect.left), Math.round(mObjectTrackingRect.top),
                Math.round(mObjectTrackingRect.width()), Math.round(mObjectTrackingRect.height()));
        mObjectTrackingView.setVisibility(0, false);
    }

    protected boolean isTouchAeAfMoving() {
        // Read by showMultiAfView, which keeps the grid hidden while either state is 3.
        return mTouchAeState == 3 || mTouchAfState == 3;
    }

    protected boolean isTouchEVStartMove() {
        // False while the EV slider group does not exist.
        return (mTouchEVSliderGroup != null) ? mTouchEVSliderGroup.isTouchEVStartMove() : false;
    }

    private int getBigRect(int faceCount) {
        // Index of the widest face among the first faceCount; ties keep the earlier index. E.g.
        // widths 80, 120, 120 give 1. Every slot below faceCount has to hold a rectangle.
        int BigRectIndex = 0;
        float MaxValue = getFaceRect(0).width();
        for (int i = 0; i < faceCount; i++) {
            SemLog.secI("OverlayLayout", "rect i=" + i + "  width:" + getFaceRect(i).width()
                    + "  height:" + getFaceRect(i).height());
            if (i + 1 >= faceCount) {
                break;
            }
            if (MaxValue < getFaceRect(i + 1).width()) {
                BigRectIndex = i + 1;
                MaxValue = getFaceRect(i + 1).width();
            }
        }
        return BigRectIndex;
    }

    private int getDownRect(int faceCount, int BigRectIndex) {
        // Counts faces whose top is below the reference face's top; getUpRect counts those above,
        // getLeftRect those further left and getRightRect those further right.
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).top < getFaceRect(i).top) {
                Index++;
            }
        }
        return Index;
    }

    private Rect getFaceRect(int index) {
        // Returns the stored rectangle, or null for an empty slot.
        return mFaceInfo[index] == null ? null : mFaceInfo[index];
    }

    private int getLeftRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).left > getFaceRect(i).left) {
                Index++;
            }
        }
        return Index;
    }

    private int getRectPosition(int faceCount, int orientation) {
        // Ranks the widest face against the rest along the orientation: 0 counts faces to its
        // left, 2 to its right, 3 below it and 1 above it. Two faces: none before it gives 1, else
        // 2. Three faces: 0 gives 1, one gives 0, two give 2. E.g. three faces in orientation 0
        // with the widest in the middle return 0.
        int BigRectIndex = 0;
        int CountIndex = 0;

        if (orientation == 0) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getLeftRect(faceCount, BigRectIndex);
        } else if (orientation == 3) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getDownRect(faceCount, BigRectIndex);
        } else if (orientation == 2) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getRightRect(faceCount, BigRectIndex);
        } else if (orientation == 1) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getUpRect(faceCount, BigRectIndex);
        }

        SemLog.secI("OverlayLayout", "BigRectIndex=" + BigRectIndex + "   CountIndex=" + CountIndex);

        if (faceCount == 2) {
            return CountIndex == 0 ? 1 : 2;
        } else {
            return CountIndex == 0 ? 1 : (CountIndex == 1 ? 0 : 2);
        }
    }

    private int getRectPositionBasedScreenForVoiceGuide(int currentOrientation, RectF face) {
        // Maps a face centre to a 3 by 3 grid cell whose bands split each axis at 3/8 and 5/8.
        // E.g. a 1920 by 1080 screen in orientation 0 has eighths of 240 and 135; a centre at
        // (1000, 200) lies in the middle column and top row, giving 2.
        int position = 1;
        float rectCenter_col = 0f;
        float rectCenter_row = 0f;
        float oneColumnSize = 0f;
        float oneRowSize = 0f;

        if (currentOrientation == 0) {
            oneColumnSize = (float) GLContext.getScreenWidthPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenHeightPixels() / 8f;

            rectCenter_col = (face.left + face.right) / 2;
            rectCenter_row = (face.top + face.bottom) / 2;

        } else if (currentOrientation == 1) {
            // Orientations 1 and 3 measure columns along the height and rows along the width with
            // the face axes swapped; orientations 2 and 3 first mirror the centre against the
            // screen size.
            oneColumnSize = (float) GLContext.getScreenHeightPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenWidthPixels() / 8f;

            rectCenter_col = (face.top + face.bottom) / 2;
            rectCenter_row = (face.left + face.right) / 2;

        } else if (currentOrientation == 2) {
            oneColumnSize = (float) GLContext.getScreenWidthPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenHeightPixels() / 8f;

            rectCenter_col = ((GLContext.getScreenWidthPixels() - face.right) + (GLContext.getScreenWidthPixels() - face.left)) / 2;
            rectCenter_row = ((GLContext.getScreenHeightPixels() - face.top) + (GLContext.getScreenHeightPixels() - face.bottom)) / 2;

        } else {
            oneColumnSize = (float) GLContext.getScreenHeightPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenWidthPixels() / 8f;

            rectCenter_col = ((GLContext.getScreenHeightPixels() - face.top) + (GLContext.getScreenHeightPixels() - face.bottom)) / 2;
            rectCenter_row = ((GLContext.getScreenWidthPixels() - face.right) + (GLContext.getScreenWidthPixels() - face.left)) / 2;

        }

        // Rows are flipped for orientations 1 and 3: a row value below 3/8 gives the bottom cell
        // (7, 8, 9) there instead of the top one (1, 2, 3).
        if (rectCenter_col < (oneColumnSize * 3)) {
            if (rectCenter_row < (oneRowSize * 3)) {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 7 : 1;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 4;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 1 : 7;
            }

        } else if ((rectCenter_col >= (oneColumnSize * 3)) && (rectCenter_col < (oneColumnSize * 5))) {
            if (rectCenter_row < (oneRowSize * 3)) {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 8 : 2;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 5;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 2 : 8;
            }
        } else {
            if (rectCenter_row < (oneRowSize * 3)) {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 9 : 3;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 6;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 3 : 9;
            }
        }

        return position;
    }

    private int getRightRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).left < getFaceRect(i).left) {
                Index++;
            }
        }
        return Index;
    }

    private int getShootingmodeHelpTextResIdByCommandId(int commandID) {
        // Maps a shooting mode command id to its help string, or -1 when the mode has none.
        int helpTextResId = -1;

        switch (commandID) {
            case 314: case 319: case 320: case 333: case 338:
                helpTextResId = R.string.MultiFrame_Helptext;
                break;
            case 301: case 317: case 349:
                helpTextResId = R.string.AnimatedGif_Helptext;
                break;
            case 335:
                helpTextResId = R.string.aquashot_helptext;
                break;
            case 353:
                helpTextResId = R.string.help_text_food;
                break;
            case 302: case 354:
                helpTextResId = R.string.help_text_panorama;
                break;
            case 347:
                helpTextResId = R.string.interactive_helptext;
                break;
            case 337:
                helpTextResId = R.string.Selective_Focus_Helptext;
                break;
            case 342:
            case 358:
            case 359:
                helpTextResId = R.string.help_text_wideselfie;
                break;
            case 329:
                // Command 329 depends on the sound and shot mode and stays -1 for values other
                // than 0 and 1.
                if (mCameraSettings.getSoundAndShotMode() == 0) {
                    helpTextResId = R.string.sound_and_shot_auto_guidetext;
                } else if (mCameraSettings.getSoundAndShotMode() == 1) {
                    helpTextResId = R.string.sound_and_shot_add_voice_guidetext;
                }
                break;
            case 362:
                helpTextResId = R.string.tap_camera_button_to_start_product_recognition;
                break;
            case 343:
                helpTextResId = R.string.selfie_alarm_help_text;
                break;
            case 363:
                helpTextResId = R.string.mirror_alarm_help_text;
                break;
            default:
                break;
        }

        return helpTextResId;
    }

    private int getUpRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).top > getFaceRect(i).top) {
                Index++;
            }
        }
        return Index;
    }

    private void hideMultiAfView() {
        // Hides the multi AF grid and clears its layout, only while it is visible.
        if (mMultiAfView != null && mMultiAfView.getVisibility() == 0) {
            SemLog.secV("OverlayLayout", "hideMultiAfView");
            mMultiAfView.setVisibility(4, false);
            mMultiAfView.hideMultiAfLayout();
        }
    }

    private void init() {
        // Builds every permanent overlay view, adds it to its layer and registers listeners. Views
        // tied to optional features are built only when the feature is on and stay null otherwise.
        GLContext glContext = mCameraContext.getGLContext();
        // Offset of the preview centre from the screen centre, used to centre the title and toast
        // over the preview.
        float ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0F) - mCameraContext.getPreviewSurfaceRect().centerX();

        // Resizable windows take their orientation from the window; fixed screens from the last GL
        // orientation.
        if (mCameraSettings.isResizableCamera()) {
            mOrientation = mCameraContext.getCurrentWindowOrientation();
        } else {
            mOrientation = GLContext.getLastOrientation();
        }

        // The AF button always exists and starts hidden; several methods use it without a null
        // check.
        mAfButton = new AfButton(mCameraContext, 0, 0);
        mAfButton.setVisibility(4);

        if (Feature.SUPPORT_TOUCH_AE) {
            mAfAeButton = new AfAeButton(mCameraContext, 0, 0);
        }

        mGuideLineView
                = new GuideLineView(mCameraContext, SCREEN_WIDTH, SCREEN_HEIGHT, mCameraContext.getPreviewSurfaceRect()
                , mCameraSettings.getGuideline());

        // Guide lines start visible only for a non-zero guideline setting.
        if (mCameraSettings.getGuideline() != 0) {
            mGuideLineView.setVisibility(0);
        } else {
            mGuideLineView.setVisibility(4);
        }


        // Resizable windows centre the title in the window width. While the window size is still 0
        // by 0, orientations 1 and 3 use the screen width and 0 and 2 the screen height; e.g. a 0
        // by 0 window in orientation 0 on a 1080 px high screen with a 400 px title gives X = 340.
        if (mCameraSettings.isResizableCamera()) {
            SHOOTINGMODE_TEXT_GROUP_X = (mCameraContext.getCurrentWindowWidth() - SHOOTINGMODE_WIDTH) / 2.0F;
            if (mOrientation != 0 && mOrientation != 2) {
                if (mCameraContext.getCurrentWindowWidth() == 0 && mCameraContext.getCurrentWindowHeight() == 0) {
                    SHOOTINGMODE_TEXT_GROUP_X = (GLContext.getScreenWidthPixels() - SHOOTINGMODE_WIDTH) / 2.0F;
                }
                mShootingModeTextGroup = new GLViewGroup(glContext, SHOOTINGMODE_TEXT_GROUP_X, SHOOTINGMODE_PORTRAIT_TOP_MARGIN);
            } else {
                if (mCameraContext.getCurrentWindowWidth() == 0 && mCameraContext.getCurrentWindowHeight() == 0) {
                    SHOOTINGMODE_TEXT_GROUP_X = (GLContext.getScreenHeightPixels() - SHOOTINGMODE_WIDTH) / 2.0F;
                }
                mShootingModeTextGroup = new GLViewGroup(glContext, SHOOTINGMODE_TEXT_GROUP_X, SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
            }
        } else {
            mShootingModeTextGroup = new GLViewGroup(glContext, (SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0F, SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
        }

        String shootingModeString = mCameraSettings.getShootingModeResourceString();

        // The title font size follows the user font scale.
        mShootingModeText = new GLText(glContext, 0, 0, SHOOTINGMODE_WIDTH, SHOOTINGMODE_HEIGHT, shootingModeString,
                TEXT_SIZE * mCameraSettings.getFontScale(), TEXT_COLOR, false);

        mShootingModeText.setTextFont(Util.getRobotoCondensedFont());
        mShootingModeText.setAlign(2, 2);
        mShootingModeText.setStroke(true, SHOOTINGMODE_TEXT_STROKE_WIDTH, SHOOTINGMODE_TEXT_STROKE_COLOR);
        mShootingModeText.setOrientationChangeListener(this);
        mShootingModeText.setFocusable(false);

        // The group fades in through the alpha animation from AnimationUtil.
        mShootingModeTextGroup.setClipping(false);
        mShootingModeTextGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());

        // Fixed screens get rotatable title anchors for all four rotations: centred over the
        // preview in 0 and 2, centred on the screen height in 1 and 3.
        if (!mCameraSettings.isResizableCamera()) {
            mShootingModeTextGroup.setRotatable(true);
            mShootingModeTextGroup.setLeftTop(0,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0F) - ratio_margin,
                    SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
            mShootingModeTextGroup.setLeftTop(2,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0F) - ratio_margin,
                    SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
            mShootingModeTextGroup.setLeftTop(1,
                    SHOOTINGMODE_HEIGHT + SHOOTINGMODE_PORTRAIT_TOP_MARGIN,
                    (SCREEN_HEIGHT - SHOOTINGMODE_WIDTH) / 2.0F);
            mShootingModeTextGroup.setLeftTop(3,
                    SHOOTINGMODE_PORTRAIT_TOP_MARGIN,
                    (SCREEN_HEIGHT + SHOOTINGMODE_WIDTH) / 2.0F);
        }

        mShootingModeTextGroup.setVisibility(0);
        mShootingModeTextGroup.addView(mShootingModeText);
        mPreviewOverLayViewGroup.addView(mGuideLineView);

        if (mAfAeButton != null) {
            mLanroRiaViewGroup.addView(mAfAeButton);
        }

        mLanroRiaViewGroup.addView(mAfButton);
        // Cover and keyboard cover cameras do not get the title group here; setCoverCamera adds it
        // when cover mode turns off.
        if (!mCameraContext.getCameraSettings().isCoverCamera() && !mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mLanroRiaViewGroup.addView(mShootingModeTextGroup);
        }

        if (mCameraSettings.isCoverCamera()) {

            // The cover toast is fixed to orientation 3, not rotatable, and pushed left by half
            // the screen height plus half the toast width; it starts empty and hidden.
            mCoverSideQuickSettingToastGroup = new GLViewGroup(glContext, 0, 0);
            mCoverSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);
            mCoverSideQuickSettingToastGroup.setRotatable(false);
            mCoverSideQuickSettingToastGroup.setOrientation(3);

            mCoverSideQuickSettingToastGroup.moveLayoutAbsolute(-((SCREEN_HEIGHT + TOAST_WIDTH) / 2.0F),
                    TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            mCoverSideQuickSettingToastGroup.setClipping(false);
            mCoverSideQuickSettingToast = new GLText(glContext, TOAST_TEXT_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "",
                    TEXT_SIZE, TEXT_COLOR, false);
            mCoverSideQuickSettingToast.setAlign(2, 2);
            mCoverSideQuickSettingToastGroup.setVisibility(4);
            mCoverSideQuickSettingToastGroup.addView(mCoverSideQuickSettingToast);

            mToastViewGroup.addView(mCoverSideQuickSettingToastGroup);
        }

        // Side toast group: resizable windows centre it in the window width, below the side bar in
        // orientations 1 and 3; fixed screens get a rotatable group sized to the default toast.
        if (mCameraSettings.isResizableCamera()) {
            if (mOrientation != 0 && mOrientation != 2) {
                mSideQuickSettingToastGroup = new GLViewGroup(glContext, (mCameraContext.getCurrentWindowWidth() - TOAST_WIDTH) / 2.0F, TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            } else {
                mSideQuickSettingToastGroup = new GLViewGroup(glContext, (mCameraContext.getCurrentWindowWidth() - TOAST_WIDTH) / 2.0F, TOAST_LANDSCAPE_TOP_MARGIN);
            }

        } else {
            mSideQuickSettingToastGroup = new GLViewGroup(glContext, (SCREEN_WIDTH_EXCEPT_NAVIGATION - TOAST_WIDTH) / 2.0F,
                    TOAST_LANDSCAPE_TOP_MARGIN,
                    TOAST_WIDTH,
                    TOAST_HEIGHT);

            mSideQuickSettingToastGroup.setClipping(false);
            mSideQuickSettingToastGroup.setRotatable(true);
        }

        mSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);

        mSideQuickSettingToast = new GLText(glContext, TOAST_TEXT_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "", TEXT_SIZE,
                TEXT_COLOR, false);
        mSideQuickSettingToast.setAlign(2, 2);
        mSideQuickSettingToast.setFocusable(false);

        // Fixed screens anchor the toast for all four rotations around its default width;
        // updateSideQuickSettingToast recomputes these anchors for each text.
        if (!mCameraSettings.isResizableCamera()) {
            mSideQuickSettingToast.setOrientationChangeListener(this);
            mSideQuickSettingToastGroup.setLeftTop(0,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION - mSideQuickSettingToastGroup.getWidth()) / 2.0F) - ratio_margin,
                    TOAST_LANDSCAPE_TOP_MARGIN);
            mSideQuickSettingToastGroup.setLeftTop(2,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION + mSideQuickSettingToastGroup.getWidth()) / 2.0F) - ratio_margin,
                    TOAST_LANDSCAPE_TOP_MARGIN + TOAST_HEIGHT);
            mSideQuickSettingToastGroup.setLeftTop(1,
                    TOAST_HEIGHT + TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH,
                    (SCREEN_HEIGHT - mSideQuickSettingToastGroup.getWidth()) / 2.0F);
            mSideQuickSettingToastGroup.setLeftTop(3,
                    TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH,
                    (SCREEN_HEIGHT + mSideQuickSettingToastGroup.getWidth()) / 2.0F);
        }

        mSideQuickSettingToastGroup.setVisibility(4);
        mSideQuickSettingToastGroup.addView(mSideQuickSettingToast);
        mToastViewGroup.addView(mSideQuickSettingToastGroup);

        // Ten hidden face circles on the preview layer, one per mFaceInfo slot.
        mFaceCircle = new GLCircle[10];
        for (int i = 0; i < mFaceCircle.length; i++) {
            mFaceCircle[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, FACE_COLOR, (float) FACE_CIRCLE_DEFAULT_THICKNESS);
            mFaceCircle[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mFaceCircle[i]);
        }

        // Twelve hidden circles for each effect, also on the preview layer; the animator sets are
        // made once here and reused by every start.
        mVisionIntelligenceEffect = new GLCircle[12];
        for (int i = 0; i < mVisionIntelligenceEffect.length; i++) {
            mVisionIntelligenceEffect[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, VI_EFFECT_WHITE_COLOR, 1.0F, 1);
            mVisionIntelligenceEffect[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mVisionIntelligenceEffect[i]);
        }
        mVisionIntelligenceAnimatorset = new AnimatorSet();

        mESDEffect = new GLCircle[12];
        for (int i = 0; i < mESDEffect.length; i++) {
            mESDEffect[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, VI_EFFECT_WHITE_COLOR, 1.0F, 1);
            mESDEffect[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mESDEffect[i]);
        }
        mESDAnimatorset = new AnimatorSet();

        // Palm marker starts hidden on the LanroRia layer.
        mPalmRectangle = new GLRectangle(mCameraContext.getGLContext(), 0, 0, 60, 60, PALM_COLOR, (float) PALM_RECT_DEFAULT_THICKNESS);
        mPalmRectangle.setVisibility(4);
        mLanroRiaViewGroup.addView(mPalmRectangle);

        if (Feature.SUPPORT_OBJECT_TRACKING_AF) {
            mObjectTrackingView = new ObjectTrackingView(mCameraContext.getGLContext(), R.drawable.camera_af_tracking);
            mObjectTrackingView.setVisibility(4);
            mLanroRiaViewGroup.addView(mObjectTrackingView);
        }

        // Help text starts empty and hidden at the landscape default box, with its font scaled by
        // the user font scale.
        mHelpText = new GLText(mCameraContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y,
                HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE * mCameraSettings.getFontScale());
        mHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mHelpText.setVisibility(4);
        mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        // Fixed screens get anchors for rotations 1 to 3 and orientation callbacks for the help
        // text.
        if (!mCameraSettings.isResizableCamera()) {
            mHelpText.setRotatable(true);
            mHelpText.setLeftTop(1,
                    SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,
                    (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2);
            mHelpText.setLeftTop(2,
                    HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                    SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
            mHelpText.setLeftTop(3,
                    SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_HEIGHT_VERTICAL - HELP_TEXT_SIDE_MARGIN,
                    (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2);
            mHelpText.setOrientationChangeListener(this);
        }
        // Orientation is taken from mOrientation so the help text is sized right from the first
        // layout.
        mHelpText.setOrientation(mOrientation);
        mHelpText.setFocusable(false);
        mLanroRiaViewGroup.addView(mHelpText);

        // The live focus guide group holds one text view; it starts with the default guide string
        // and hidden.
        mLiveFocusGuideGroup = new GLViewGroup(glContext);
        mLiveFocusGuideGroup.setClipping(false);
        mLiveFocusGuideGroup.setRotatable(true);
        mLiveFocusGuideText = new GLText(glContext, GLContext.getDimension(R.dimen.live_focus_help_text_side_margin), 0,
                TOAST_WIDTH, TOAST_HEIGHT, "", TEXT_SIZE, TEXT_COLOR, false);
        mLiveFocusGuideText.setAlign(2, 2);
        mLiveFocusGuideText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mLiveFocusGuideText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        if (!mCameraSettings.isResizableCamera()) {
            mHelpText.setOrientationChangeListener(this);
        }
        mLiveFocusGuide = mCameraContext.getContext().getString(R.string.dual_portrait_guide_text);
        mLiveFocusGuideText.setText(mLiveFocusGuide);
        mLiveFocusGuideGroup.setVisibility(4);
        mLiveFocusGuideGroup.addView(mLiveFocusGuideText);
        mLanroRiaViewGroup.addView(mLiveFocusGuideGroup);

        // GPU effect devices get the effect edit and auto filter pin buttons at the same spot;
        // refreshOverlayLayout and updateAutoFilterPinButton decide which one shows.
        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectEditButton = new GLButton(mCameraContext.getGLContext(), EFFECT_EDIT_BUTTON_X, EFFECT_EDIT_BUTTON_Y,
                    EFFECT_EDIT_BUTTON_WIDTH, EFFECT_EDIT_BUTTON_WIDTH,
                    R.drawable.camera_effect_edit_detail_bar_ic, R.drawable.camera_effect_edit_detail_bar_ic_pressed,
                    0, 0, false);
            mEffectEditButton.setCenterPivot(true);
            mEffectEditButton.setVisibility(4);
            mEffectEditButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    // Clicks during a timer countdown are ignored; otherwise the button hides,
                    // menu 9007 opens, the EV slider hides and analytics event 5006 is sent.
                    if (mEngine.isTimerCounting()) {
                        SemLog.secV("OverlayLayout", "timer is counting, ignore onClick");
                        return false;
                    }
                    mEffectEditButton.setVisibility(4);
                    mMenuManager.showMenu(9007);
                    hideTouchEVSlider();
                    SamsungAnalyticsLogUtil.sendSALog("5006");
                    return false;
                }
            });
            mEffectEditButton.setTag(9007);
            mEffectEditButton.setTitle(
                    GLContext.getString(R.string.tts_effect_edit_btn_filter)
                            + GLContext.getString(R.string.tts_effect_edit_btn_settings));
            mEffectEditButton.enableRippleEffect(false);

            mAutoFilterPinButton = new GLSelectButton(mCameraContext.getGLContext(), EFFECT_EDIT_BUTTON_X, EFFECT_EDIT_BUTTON_Y,
                    EFFECT_EDIT_BUTTON_WIDTH, EFFECT_EDIT_BUTTON_WIDTH, R.drawable.effect_pin_ic, R.drawable.effect_pin_ic_selected, 0);
            mAutoFilterPinButton.setRotatable(true);
            mAutoFilterPinButton.setCenterPivot(true);
            mAutoFilterPinButton.setRotateAnimation(true);
            mAutoFilterPinButton.setVisibility(4);
            mAutoFilterPinButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    // The select button toggles its own state; the handler copies the new state
                    // into the settings and logs 1 or 0.
                    if (((GLSelectButton) v).isSelected()) {
                        mCameraSettings.setAutoFilterPinSelected(true);
                        SamsungAnalyticsLogUtil.sendSALog("1081", 1L);
                    } else {
                        mCameraSettings.setAutoFilterPinSelected(false);
                        SamsungAnalyticsLogUtil.sendSALog("1081", 0L);
                    }
                    return false;
                }
            });
            mAutoFilterPinButton.setTag(9008);
            mAutoFilterPinButton.enableRippleEffect(false);

            mLanroRiaViewGroup.addView(mEffectEditButton);
            mLanroRiaViewGroup.addView(mAutoFilterPinButton);
        }


        // Jump zoom button, placed for keyboard cover or regular layout, hidden until
        // showJumpZoomButton.
        if (Feature.SUPPORT_JUMP_ZOOM_BUTTON) {
            if(mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                mJumpZoomButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X_FOR_MOBILE_KEYBOARD, JUMP_ZOOM_VIEW_GROUP_POS_Y
                        , JUMP_ZOOM_BUTTON_SIZE, JUMP_ZOOM_BUTTON_SIZE, R.drawable.camera_main_btn_ic_zoom_02, R.drawable.camera_main_btn_ic_zoom_02_pressed, 0);
            } else {
                mJumpZoomButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X, JUMP_ZOOM_VIEW_GROUP_POS_Y
                        , JUMP_ZOOM_BUTTON_SIZE, JUMP_ZOOM_BUTTON_SIZE, R.drawable.camera_main_btn_ic_zoom_02, R.drawable.camera_main_btn_ic_zoom_02_pressed, 0);
            }
            mJumpZoomButton.setVisibility(4);
            mJumpZoomButton.setTitle(GLContext.getString(R.string.title_Lens_Change));
            mJumpZoomButton.setRippleDiameter(GLContext.getDimension(R.dimen.jump_zoom_button_ripple_size));
            mJumpZoomButton.setRotatable(true);
            mJumpZoomButton.setCenterPivot(true);
            mJumpZoomButton.setRotateAnimation(true);
            // A click stops both effect animations before the camera context handles the zoom, and
            // returns its result.
            mJumpZoomButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    hideVisionIntelligenceEffect();
                    hideESDEffect();
                    return mCameraContext.onJumpZoomButtonClicked();
                }
            });
            mLanroRiaViewGroup.addView(mJumpZoomButton);
        }

        // Front lens switch, hidden until showFrontCameraLensSwitch; clicks go to the camera
        // context.
        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
            if(!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                mFrontCameraLensChangeButton = new GLButton(mCameraContext.getGLContext(), Util.isSoftwareNavigationBar() ? (float) FRONT_LENS_SWITCH_BUTTON_POS_X : FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_NO_NAVIGATION
                        , FRONT_LENS_SWITCH_BUTTON_POS_Y, FRONT_LENS_SWITCH_BUTTON_SIZE, FRONT_LENS_SWITCH_BUTTON_SIZE, R.drawable.camera_ic_dual_01, R.drawable.camera_ic_dual_01_pressed, 0,0);
            } else {
                mFrontCameraLensChangeButton = new GLButton(mCameraContext.getGLContext(), FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_MOBILE_KEYBOARD
                        , FRONT_LENS_SWITCH_BUTTON_POS_Y, FRONT_LENS_SWITCH_BUTTON_SIZE, FRONT_LENS_SWITCH_BUTTON_SIZE, R.drawable.camera_ic_dual_01, R.drawable.camera_ic_dual_01_pressed, 0,0);
            }
            mFrontCameraLensChangeButton.setTitle(GLContext.getString(R.string.title_Lens_Change));
            mFrontCameraLensChangeButton.setTag(178);
            mFrontCameraLensChangeButton.setRotatable(true);
            mFrontCameraLensChangeButton.setCenterPivot(true);
            mFrontCameraLensChangeButton.setRotateAnimation(true);
            mFrontCameraLensChangeButton.setRippleDiameter(GLContext.getDimension(R.dimen.front_lens_switch_button_ripple_size));
            mFrontCameraLensChangeButton.setVisibility(4);
            mFrontCameraLensChangeButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    return mCameraContext.onFrontCameraLensChange();
                }
            });
            mLanroRiaViewGroup.addView(mFrontCameraLensChangeButton);
        }

        // Live focus controls exist only when the mode is available; the front toggle button
        // additionally needs front dual mode or front background blur support.
        if (mCameraContext.isLiveFocusModeAvailable()) {
            if(Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE ||
                    Feature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR) {
                mFrontLiveFocusButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X, LIVE_FOCUS_BUTTON_POS_Y
                        , LIVE_FOCUS_BUTTON_WIDTH, LIVE_FOCUS_BUTTON_WIDTH, R.drawable.camera_blur_ic, R.drawable.camera_blur_ic_on, 0);
                mFrontLiveFocusButton.setVisibility(4);
                mFrontLiveFocusButton.setTitle(GLContext.getString(R.string.Title_OutFocus) + " " + GLContext.getString(R.string.MODE));
                mFrontLiveFocusButton.enableRippleEffect(false);
                mFrontLiveFocusButton.setRotatable(true);
                mFrontLiveFocusButton.setCenterPivot(true);
                mFrontLiveFocusButton.setRotateAnimation(true);
                // Front dual devices toggle command 183 and follow the front dual mode: 4 selects
                // the button, hides effect edit and shows the slider; other values deselect it and
                // hide slider and mode text. Returns true only when the command receiver accepted
                // the toggle.
                if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
                    mFrontLiveFocusButton.setClickListener(new GLView.ClickListener() {
                        @Override
                        public boolean onClick(GLView v) {
                            boolean camera_receiver_done = false;
                            if(mCameraContext.getCommandReceiver().onToggleSelect(183)) {
                                if(mCameraSettings.getFrontDualCameraMode() == 4) {
                                    mFrontLiveFocusButton.setSelected(true);
                                    hideEffectEditButton();
                                    showLiveFocusSlider();
                                } else {
                                    mFrontLiveFocusButton.setSelected(false);
                                    hideLiveFocusSlider();
                                    hideShootingModeText();
                                }
                                camera_receiver_done = true;
                            }
                            return camera_receiver_done;
                        }
                    });
                } else {
                    // Otherwise command 185 toggles background blur: 1 selects the button and
                    // hides effect edit, other values deselect it and hide the mode text.
                    mFrontLiveFocusButton.setTag(179);
                    mFrontLiveFocusButton.setClickListener(new GLView.ClickListener() {
                        @Override
                        public boolean onClick(GLView v) {
                            boolean camera_receiver_done = false;
                            if(mCameraContext.getCommandReceiver().onToggleSelect(185)) {
                                if(mCameraSettings.getFrontSingleCameraBackgroundBlur() == 1) {
                                    mFrontLiveFocusButton.setSelected(true);
                                    hideEffectEditButton();
                                } else {
                                    mFrontLiveFocusButton.setSelected(false);
                                    hideShootingModeText();
                                }
                                camera_receiver_done = true;
                            }
                            return camera_receiver_done;
                        }
                    });
                }
                mLanroRiaViewGroup.addView(mFrontLiveFocusButton);
            }


            //Add live focus slider
            mLiveFocusSliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    LIVE_FOCUS_SLIDER_GROUP_POS_X, 0, LIVE_FOCUS_SLIDER_GROUP_WIDTH, LIVE_FOCUS_SLIDER_GROUP_HEIGHT);
            // The slider group is focusable and clickable and starts hidden; see the LIVE_FOCUS_*
            // constants for a worked vertical layout.
            mLiveFocusSliderGroup.setClipping(false);
            mLiveFocusSliderGroup.setFocusable(true);
            mLiveFocusSliderGroup.setClickable(true);

            // Plus icon at the top of the stack, minus icon one slider height plus one icon height
            // and two margins lower.
            mPlusImage = new GLImage(mCameraContext.getGLContext(),
                    LIVE_FOCUS_ICON_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y, R.drawable.camera_live_focus_control_plus);
            mPlusImage.setRotatable(true);
            mPlusImage.setCenterPivot(true);
            mPlusImage.setRotateAnimation(true);
            mLiveFocusSliderGroup.addView(mPlusImage);

            mMinusImage = new GLImage(mCameraContext.getGLContext(),
                    LIVE_FOCUS_ICON_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y + LIVE_FOCUS_SLIDER_HEIGHT + LIVE_FOCUS_ICON_HEIGHT + LIVE_FOCUS_ICON_MARGIN * 2.0F, R.drawable.camera_live_focus_control_minus);
            mMinusImage.setRotatable(true);
            mMinusImage.setCenterPivot(true);
            mMinusImage.setRotateAnimation(true);
            mLiveFocusSliderGroup.addView(mMinusImage);

            // The slider sits one margin and one icon height below the plus icon and starts at the
            // saved outfocus level.
            mLiveFocusSlider = new GLSlider(mCameraContext.getGLContext(),
                    LIVE_FOCUS_SLIDER_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y + LIVE_FOCUS_ICON_MARGIN + LIVE_FOCUS_ICON_HEIGHT,
                    LIVE_FOCUS_SLIDER_WIDTH, LIVE_FOCUS_SLIDER_HEIGHT, R.drawable.camera_live_focus_slider_bg, R.drawable.camera_progress_primary,
                    8, true);
            mLiveFocusSlider.setTitle(GLContext.getString(R.string.BLUR_BAR_SLIDER));
            mLiveFocusSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mLiveFocusSlider.setCurrentStep(mCameraSettings.getOutfocusLevel());
            // Touch area is enlarged around the slider's centre.
            mLiveFocusSlider.expandTouchAreaFromCenter(LIVE_FOCUS_SLIDER_TOUCH_AREA_WIDTH, LIVE_FOCUS_SLIDER_TOUCH_AREA_HEIGHT);
            mLiveFocusSlider.setClickable(true);
            mLiveFocusSlider.setClipping(false);
            // Each step change saves the level and, with the screen reader checks passing, speaks
            // the slider title followed by the step number.
            mLiveFocusSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    mCameraContext.getCameraSettings().setOutfocusLevel(i);
                    if (mCameraContext.getGLContext() != null) {
                        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                                Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                            mCameraContext.getGLContext().getTts().speak(GLContext.getString(R.string.BLUR_BAR_SLIDER) + String.valueOf(i), 0, null);
                        }
                    }
                }
            });
            // Sends analytics event 1059 with the saved level when the finger lifts.
            mLiveFocusSlider.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        SamsungAnalyticsLogUtil.sendSALog("1059", mCameraContext.getCameraSettings().getOutfocusLevel());
                    }

                    return false;
                }
            });
            mLiveFocusSliderGroup.addView(mLiveFocusSlider);
            mLiveFocusSliderGroup.setVisibility(4);
            mLanroRiaViewGroup.addView(mLiveFocusSliderGroup);

            // Slider title is fixed in orientation 3, not rotatable, and anchored beside the
            // slider group at the bottom of the screen.
            mLiveFocusSliderText = new GLText(mCameraContext.getGLContext(),
                    0, 0, SCREEN_HEIGHT, GLContext.getDimension(R.dimen.live_focus_slider_title_height)
                    , GLContext.getString(R.string.outfocus_slider_title), TEXT_SIZE);
            mLiveFocusSliderText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
            mLiveFocusSliderText.setVisibility(4);
            mLiveFocusSliderText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
            mLiveFocusSliderText.setRotatable(false);
            mLiveFocusSliderText.setTextFont(Util.getRobotoCondensedFont());
            mLiveFocusSliderText.setLeftTop(3, LIVE_FOCUS_SLIDER_GROUP_POS_X + LIVE_FOCUS_SLIDER_MARGIN, SCREEN_HEIGHT);
            mLiveFocusSliderText.setAlign(2, 1);
            mLiveFocusSliderText.setOrientation(3);
            mLiveFocusSliderText.setFocusable(false);
            mLiveFocusSliderText.setVisibility(4);


            mLanroRiaViewGroup.addView(mLiveFocusSliderText);
        }

        // Registrations paired with clear(); the first 7 s title timeout starts here, and the
        // receiver listens for the camera reset action.
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraContext.registerPreviewSizeChangedListener(this);
        mCameraContext.getMainHandler().postDelayed(mHideShootingModeText, 7000L);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CAMERA_RESET");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

    private void makeTouchEVSliderGroup() {
        // mCameraContext has to implement TouchEVSliderGroup.TouchEVSliderChangeListener; the cast
        // throws ClassCastException otherwise.
        mTouchEVSliderGroup = new TouchEVSliderGroup(mCameraContext);
        mTouchEVSliderGroup.setTouchEVSliderChangeListener((TouchEVSliderGroup.TouchEVSliderChangeListener) mCameraContext);
        mLanroRiaViewGroup.addView(mTouchEVSliderGroup);
    }

    private boolean needToSetShootingModeText() {
        // False only for plug-in shooting modes kept separate when downloadable modes are
        // supported; those keep their own title.
        int currentShootingModeId = mCameraSettings.getCommandIdByCurrentShootingMode();
        boolean isSeparatedShootingMode = Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && PlugInShootingModesLoader.isSeparatedShootingMode(currentShootingModeId);
        return !isSeparatedShootingMode;
    }

    private void playFaceCount(int faceCount) {
        // Speaks the face count through the GL context's TTS, flushing earlier speech: 0 the
        // no-face string, 1 the single-face string, 2 the plural string, 3 or more the many-faces
        // string. Speech happens only when both the screen reader and talk-back checks pass.
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            if(faceCount == 0){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_no_face);
            } else if(faceCount == 1){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_detected);
            } else if(faceCount >= 3){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_more_faces, faceCount);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.faces_detected, faceCount);
            }

            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void playFacePosition(int faceCount, int position) {
        // Speaks the relative position from getRectPosition with the face count: 0 center, 1 left,
        // any other value right.
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            if(position == 0){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_center, faceCount);
            } else if(position == 1){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_left, faceCount);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_right, faceCount);
            }

            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void playFacePositionBasedScreenForVoiceGuide(int position) {
        // Speaks the grid cell from getRectPositionBasedScreenForVoiceGuide; any value other than
        // 1 to 8 falls to the bottom-right string.
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            if(position == 1) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_top);
            } else if(position == 4) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_middle);
            } else if(position == 7) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_bottom);
            } else if(position == 2) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_top);
            } else if(position == 5) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_middle);
            } else if(position == 8) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_bottom);
            } else if(position == 3) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_top);
            } else if(position == 6) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_middle);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_bottom);
            }

            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void prepareMatrixForFaceRect(Matrix matrix) {
        // Builds the driver-to-screen transform in order: mirror for the front camera, rotate by
        // the display orientation, scale to the preview, move the origin to the preview centre,
        // then offset by the preview position. The order matters, since the mirror and rotation
        // must act around the driver origin.
        boolean mirror = (mCameraSettings.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT);
        int canvasWidth = mCameraContext.getPreviewSurfaceRect().width();
        int canvasHeight = mCameraContext.getPreviewSurfaceRect().height();

        // E.g. a 1440 by 1080 preview with no mirror and rotation 0 maps (0, 0) to (720, 540) and
        // (1000, 1000) to (1440, 1080) before the final offset.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(mEngine.getCameraDisplayOrientation()); // Camera driver coordinates range from (-1000, 1000). It is mapped to View coordinates  [0,0, getWidth(), getHeight()]. UI coordinates range from(0, 0) to (width, height)
        matrix.postScale((float) canvasWidth / 2000f, (float) canvasHeight / 2000f);  // Need to scale point to fit the preview surface.
        matrix.postTranslate((float) canvasWidth / 2f, (float) canvasHeight / 2f);    // Need to translate the point from the offset (target view center point) to absolute position.

        /* correct face rect position for the full screen preview */
        if (!mCameraSettings.isResizableCamera() && Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN &&
                mCameraContext.isWidePreviewAspectRatio() &&
                mCameraSettings.getViewMode() == 1) {
            // This height override comes after the scaling, so it only changes the final vertical
            // offset.
            canvasHeight = Feature.CAMERA_FULL_SCREEN_PREVIEW_HEIGHT;
        }

        // Centres vertically in the window or screen height: e.g. height 1080 with a 1080 canvas
        // gives no shift, with an 810 canvas a shift of 135.
        if (mCameraSettings.isResizableCamera()) {
            matrix.postTranslate((float) mCameraContext.getPreviewSurfaceRect().left, ((float) mCameraContext.getCurrentWindowHeight() - (float) canvasHeight) / 2f);  // Need to translate because canvas (window) size is smaller than SurfaceView size.
        } else {
            matrix.postTranslate((float) mCameraContext.getPreviewSurfaceRect().left, ((float) SCREEN_HEIGHT - (float) canvasHeight) / 2f);  // Need to translate because canvas (window) size is smaller than SurfaceView size.
        }
    }

    private void resetFaceInfo() {
        // Empties the slots and drops the array; only clear() calls this.
        for (int i = 0; i < 10; i++) {
            mFaceInfo[i] = null;
        }
        mFaceInfo = null;
    }

    private void setAlignForOrientation() {

        // Sizes follow the help text's own orientation: the current landscape box for 0 and 2, the
        // vertical box for 1 and 3.
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(mHelpTextWidth, mHelpTextHeight);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERTICAL, mHelpTextHeightVertical);
                break;
        }
    }

    private void setCoverCamera(boolean isCover) {
        // Leaving cover mode adds the title group back and hides the cover toast; entering cover
        // mode changes nothing here.
        if (!isCover) {
            mLanroRiaViewGroup.addView(mShootingModeTextGroup);
            if (mCoverSideQuickSettingToastGroup != null) {
                mCoverSideQuickSettingToastGroup.setVisibility(4);
            }
        }
    }

    private void setSmartTipsDualShotHint() {
        // Does nothing unless the hint was built and is flagged as shown; then picks the
        // background for the orientation, shows the group and marks the GL scene dirty so it
        // redraws.
        if (mSmartTipsDualShotHintImage == null || mSmartTipsDualShotHintViewGroup == null || mSmartTipsDualShotHintButton == null || !mSmartTipsDualShotHintVisibled) {
            return;
        }
        switch (mOrientation) {
            case 0:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_04);
                break;
            case 1:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 2:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 3:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
        }

        mSmartTipsDualShotHintViewGroup.setVisibility(0);
        mCameraContext.getGLContext().setDirty(true);
    }

    private void setSmartTipsLiveFocusHint() {
        // Same steps for the live focus hint with its own backgrounds per orientation.
        if (mSmartTipsLiveFocusHintImage == null || mSmartTipsLiveFocusHintViewGroup == null || mSmartTipsLiveFocusHintButton == null || !mSmartTipsLiveFocusHintVisibled) {
            return;
        }
        switch (mOrientation) {
            case 0:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 1:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_03);
                break;
            case 2:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_04);
                break;
            case 3:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_03);
                break;
        }

        mSmartTipsLiveFocusHintViewGroup.setVisibility(0);
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void showAfProgress() {
        SemLog.secV("OverlayLayout", "showAfProgress");
        // Starts the focus progress on the AF button when it exists.
        if (mAfButton != null) {
            mAfButton.showAfProgress();
        }
    }

    private void showMultiAfView() {
        if (mMultiAfView == null) {
            // created hidden on first use
            mMultiAfView = new MultiAfView(mCameraContext.getGLContext(),
                    SCREEN_WIDTH_EXCEPT_NAVIGATION, SCREEN_HEIGHT, mCameraContext.getPreviewSurfaceRect());
            mMultiAfView.setVisibility(4, false);
            mPreviewOverLayViewGroup.addView(mMultiAfView);
        }

        // Shows the grid only with no touch AF, no AE or AF move, no object tracking, a focus mode
        // other than 3, and the grid currently hidden.
        if (!mEngine.getAeAfManager().isTouchAfActive()
                && !isTouchAeAfMoving()
                && !mEngine.isObjectPriveZaStarted()
                && (mCameraSettings.getCameraFocusMode() != 3)
                && (mMultiAfView.getVisibility() == 4)) {
            SemLog.secV("OverlayLayout", "showMultiAfView");
            mMultiAfView.setVisibility(0, false);
        }
    }

    private void showShootingModeHelpText() {

        // Sizes, places and fills the help text for the current shooting mode; visibility is only
        // set in the cases that show text, the caller having hidden it first.
        float ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f) - mCameraContext.getPreviewSurfaceRect().centerX();

        // Box width is the screen less two base menu widths and the preview's left offset, centred
        // on the screen; e.g. 2220 px screen, 200 px menu and 0 left give width 1820 and X 200.
        mHelpTextWidth = SCREEN_WIDTH_EXCEPT_NAVIGATION - (2 * BASEMENU_GROUP_WIDTH) - mCameraContext.getPreviewSurfaceRect().left;
        mHelpTextPosX = (SCREEN_WIDTH_EXCEPT_NAVIGATION - mHelpTextWidth)/2.0f;

        int shootingModeCommandId = mCameraSettings.getCommandIdByCurrentShootingMode();
        int helpTextResId = getShootingmodeHelpTextResIdByCommandId(shootingModeCommandId);

        // Heights come from the wrapped line count: lines times line height plus spacing between
        // lines, e.g. 40 px lines, 2 rows and 8 px spacing give 88 px. The vertical height wraps
        // at HELP_TEXT_WIDTH_VERTICAL; modes without text fall back to the defaults.
        if(helpTextResId != -1){
            float heightPixels = Util.getStringHeight(GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
            float rows = GLText.measureRows(mHelpTextWidth, GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
            float rows1 = GLText.measureRows(HELP_TEXT_WIDTH_VERTICAL, GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(),
                    Util.getRobotoRegular());
            mHelpTextHeight= (int) (heightPixels *(rows) + HELP_TEXT_LINE_SPACING *(rows-1));
            mHelpTextHeightVertical= (int) (heightPixels *(rows1) + HELP_TEXT_LINE_SPACING *(rows1-1));
        }else{
            mHelpTextHeight = HELP_TEXT_HEIGHT;
            mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;
        }

        mHelpText.setColor(TEXT_COLOR);

        // Position the help text for each orientation according to the current shooting mode command id
        switch (shootingModeCommandId) {
            // Each case sets anchors for all four rotations and the text; this group uses the
            // standard bottom and side margins and is shifted by ratio_margin.
            case 301:
            case 314:
            case 317:
            case 319:
            case 320:
            case 333:
            case 335:
            case 337:
            case 338:
            case 349:
            case 362:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            // Panorama modes use their own margins and are not shifted by ratio_margin.
            case 302:
            case 354:
                mHelpText.setLeftTop(0, mHelpTextPosX, SCREEN_HEIGHT - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT + mHelpTextHeightVertical,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX, SCREEN_HEIGHT - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            // Command 340 and any unlisted mode only clear the text.
            case 340:
                mHelpText.setText("");
                break;
            // Sound and shot: the auto mode keeps the text above the progress bar; both strings
            // take 9 as their format argument.
            case 329:
                if(mCameraSettings.getSoundAndShotMode() == 0){
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - mHelpTextHeight - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN
                            - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN -
                            HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(mCameraContext.getContext().getString(R.string.sound_and_shot_auto_guidetext, Integer.valueOf(9)));
                }else if(mCameraSettings.getSoundAndShotMode() == 1){
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - mHelpTextHeight - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(mCameraContext.getContext().getString(R.string.sound_and_shot_add_voice_guidetext, Integer.valueOf(9)));
                }
                mHelpText.setVisibility(0);
                break;
            // Commands 343 and 363 use the rear camera selfie margins; 343's string takes 2 as its
            // format argument.
            case 343:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT) - (mHelpTextHeightVertical),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(mCameraContext.getContext().getString(helpTextResId, Integer.valueOf(2)));
                mHelpText.setVisibility(0);
                break;
            case 363:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT) - (mHelpTextHeightVertical),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            case 353:
                // Food mode shows help only with blur type 1; otherwise nothing is set here.
                if(mCameraSettings.getFoodBlurType() == 1){
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_FOOD_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(GLContext.getString(helpTextResId));
                    mHelpText.setVisibility(0);
                }
                break;
            // Virtual shot places the rotated text relative to HELP_TEXT_VIRTUAL_SHOT_X.
            case 347:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_VIRTUAL_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - HELP_TEXT_VIRTUAL_BOTTOM_MARGIN);
                mHelpText.setLeftTop(1, HELP_TEXT_VIRTUAL_SHOT_X + HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT + mHelpTextHeightVertical,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, HELP_TEXT_VIRTUAL_SHOT_X + HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            case 342:
            case 358:
            case 359:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);

                // Wide selfie centres the rotated text in the crop area right of the 4:3 preview;
                // when the screen width is exactly 4:3 of its height, rotation 3 uses the plain
                // side margin instead.
                float helpTextLeft = HELP_TEXT_WIDE_SELFIE_BOTTOM_MARGIN_PORTRAIT +
                        GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_wideselfie) +
                        (GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_width_normal) - mHelpTextHeightVertical) / 2f;
                float helpTextMargin = helpTextLeft;
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - helpTextLeft,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                if(SCREEN_WIDTH_EXCEPT_NAVIGATION - ((float)SCREEN_HEIGHT * 4f / 3f) == 0.0f) {
                    helpTextMargin = HELP_TEXT_SIDE_MARGIN;
                }
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - helpTextMargin,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            default:
                mHelpText.setText("");
                break;
        }

        // Applies the size for the text's current orientation and relays out.
        if(mHelpText.getOrientation() == 0 || mHelpText.getOrientation() == 2){
            mHelpText.setSize(mHelpTextWidth, mHelpTextHeight);
        }else{
            mHelpText.setSize(HELP_TEXT_WIDTH_VERTICAL, mHelpTextHeightVertical);
        }

        mHelpText.updateLayout(true);
    }

    private void startVisionIntelligenceEffectAnimation() {

        // Resets all twelve circles to base size and transparent, builds one 666 ms value animator
        // per circle with its start delay, plays them together, then gives each circle a view
        // animation that flies it toward the shortcut area from 1299 ms and fades it from 1629 ms.
        // Circle 0's view animation end reports completion.
        SemLog.secV("OverlayLayout", "startVisionIntelligenceEffectAnimation start");

        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffect[i].setCircle(VI_EFFECT_POS_Y[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_POS_X[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_SIZE[i],
                                                   VI_EFFECT_SIZE[i]);
            mVisionIntelligenceEffect[i].setAlpha(0.f);
        }

        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffectAnimator[i] = null;
        }


        for (int i = 0; i < 12; i++) {
            final int tempI = i;
            // Always true here, since the slots were just emptied.
            if (mVisionIntelligenceEffectAnimator[i] == null) {
                ValueAnimator animator1 = new ValueAnimator();
                // The value runs from 0 to 666 over 666 ms, so it equals 666 times the
                // SineOut33-eased fraction.
                animator1 = ValueAnimator.ofFloat(0.f, 333.f * 2);
                animator1.setDuration(333 * 2);
                animator1.setStartDelay(VI_EFFECT_START_OFFSET[i]);
                animator1.setInterpolator(new SineOut33());
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {


                        float value = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                        if (mVisionIntelligenceEffect[tempI] != null
                           && mCameraContext.getGLContext() != null){

                            /* Alpha animation */
                            if (value < 268) {
                                // Alpha rises from 0 to about 1 below value 268, falls to 0.3
                                // strictly between 268 and 301, and climbs back toward 1 strictly
                                // between 301 and 334; beyond that it keeps its last value.
                                mVisionIntelligenceEffect[tempI].setAlpha(1.f * value / 267);
                            } else if (268 < value && value < 301) {
                                mVisionIntelligenceEffect[tempI].setAlpha(
                                        1.f - 0.7f * (value - 268) / (301 - 268));
                            } else if (value > 301 && value < 334) {
                                mVisionIntelligenceEffect[tempI].setAlpha(
                                        0.3f + 0.7f * (value - 301) / (334 - 301));
                            }

                            /* Size animation */
                            if (value < 333) {
                                // Diameter scale grows from 0 to 1.65 up to value 333 (e.g. 166.5
                                // gives 0.825), then shrinks from 1.65 to 1.0 at 666 (e.g. 499.5
                                // gives 1.325), always centred on the circle's table point.
                                float temp = 1.65f - (333 - value) * 1.65f / 333;
                                if (temp < 0) temp = 1.f;
                                mVisionIntelligenceEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            } else {
                                float temp = 1.65f - 0.65f * (value - 333) / 333;
                                mVisionIntelligenceEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            }

                            /* Color animation */
                            if (333 < value) {
                                // Past value 333 the circle turns from white to the default
                                // colour.
                                mVisionIntelligenceEffect[tempI]
                                        .setColor(VI_EFFECT_DEFAULT_COLOR);
                            }

                            // Marks the GL scene dirty so every step redraws.
                            mCameraContext.getGLContext().setDirty(true);

                        }

                    }

                });
                mVisionIntelligenceEffect[i].setVisibility(View.VISIBLE);
                mVisionIntelligenceEffectAnimator[i] = animator1;
            }
        }

        // All twelve animators start together; their own start delays stagger them.
        mVisionIntelligenceAnimatorset
                .play(mVisionIntelligenceEffectAnimator[0])
                .with(mVisionIntelligenceEffectAnimator[1])
                .with(mVisionIntelligenceEffectAnimator[2])
                .with(mVisionIntelligenceEffectAnimator[3])
                .with(mVisionIntelligenceEffectAnimator[4])
                .with(mVisionIntelligenceEffectAnimator[5])
                .with(mVisionIntelligenceEffectAnimator[6])
                .with(mVisionIntelligenceEffectAnimator[7])
                .with(mVisionIntelligenceEffectAnimator[8])
                .with(mVisionIntelligenceEffectAnimator[9])
                .with(mVisionIntelligenceEffectAnimator[10])
                .with(mVisionIntelligenceEffectAnimator[11]);
        mVisionIntelligenceAnimatorset.start();

        // Fly-away target near the shortcut area at the bottom right, left of the base menu.
        float toXValue = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH -
                GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_width);
        float toYValue = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_item_width) / 2;

        for (int i = 0; i < 12; i++) {
            AnimationSet animationset = new AnimationSet(false);
            // Translation delta from each circle's current position to the target, offset by the
            // circle's size; it runs 500 ms from 1299 ms, when the last delayed animator has
            // ended.
            Animation an = AnimationUtil.getTranslationAnimation(0,
                    toXValue - mVisionIntelligenceEffect[i].getCurrentLeft() + mVisionIntelligenceEffect[i].getWidth(),
                    0,
                    toYValue - mVisionIntelligenceEffect[i].getCurrentTop() + mVisionIntelligenceEffect[i].getHeight(),
                    mVisionIntelligenceEffect[i],
                    SCREEN_WIDTH_EXCEPT_NAVIGATION,
                    SCREEN_HEIGHT,
                    new SineOut33(),
                    500);

            an.setStartOffset(1299);
            an.setFillAfter(true);

            // Fade-out starts at 1629 ms; fill-after keeps circles in their end state.
            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation();
            alphaAnimation.setStartOffset(1629);

            an.setFillAfter(true);

            animationset.addAnimation(an);
            animationset.addAnimation(alphaAnimation);

            animationset.setFillAfter(true);

            mVisionIntelligenceEffect[i].setAnimation(animationset);
            mVisionIntelligenceEffect[i].startAnimation();

            // Only circle 0's set reports completion, and the completed flag is set only when a
            // listener is registered.
            if (i == 0) {
                animationset.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mAnimationListener != null) {
                            mIsVisionIntelligenceAnimationCompleted = true;
                            mAnimationListener.onVisionIntelligenceEffectAnimationComplete();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        SemLog.secV("OverlayLayout", "startVisionIntelligenceEffectAnimation end");
    }

    private void startESDEffectAnimation() {

        // Same sequence as startVisionIntelligenceEffectAnimation on the ESD circles and animator
        // set, reporting to the ESD listener; its translation passes SCREEN_WIDTH where the other
        // passes the width without navigation.
        SemLog.secV("OverlayLayout", "startESDEffectAnimation start");

        for (int i = 0; i < 12; i++) {
            mESDEffect[i].setCircle(VI_EFFECT_POS_Y[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_POS_X[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_SIZE[i],
                                                   VI_EFFECT_SIZE[i]);
            mESDEffect[i].setAlpha(0.f);
        }

        for (int i = 0; i < 12; i++) {
            mESDEffectAnimator[i] = null;
        }


        for (int i = 0; i < 12; i++) {
            final int tempI = i;
            if (mESDEffectAnimator[i] == null) {
                ValueAnimator animator1 = new ValueAnimator();
                animator1 = ValueAnimator.ofFloat(0.f, 333.f * 2);
                animator1.setDuration(333 * 2);
                animator1.setStartDelay(VI_EFFECT_START_OFFSET[i]);
                animator1.setInterpolator(new SineOut33());
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {


                        float value = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                        if (mESDEffect[tempI] != null
                                && mCameraContext.getGLContext() != null){

                            /* Alpha animation */
                            if (value < 268) {
                                // Same alpha bands as the vision intelligence effect.
                                mESDEffect[tempI].setAlpha(1.f * value / 267);
                            } else if (268 < value && value < 301) {
                                mESDEffect[tempI].setAlpha(
                                        1.f - 0.7f * (value - 268) / (301 - 268));
                            } else if (value > 301 && value < 334) {
                                mESDEffect[tempI].setAlpha(
                                        0.3f + 0.7f * (value - 301) / (334 - 301));
                            }

                            /* Size animation */
                            if (value < 333) {
                                // Same size curve: 0 to 1.65 up to value 333, then down to 1.0 at
                                // 666.
                                float temp = 1.65f - (333 - value) * 1.65f / 333;
                                if (temp < 0) temp = 1.f;
                                mESDEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            } else {
                                float temp = 1.65f - 0.65f * (value - 333) / 333;
                                mESDEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            }

                            /* Color animation */
                            if (333 < value) {
                                // Switches to the default colour past value 333.
                                mESDEffect[tempI]
                                        .setColor(VI_EFFECT_DEFAULT_COLOR);
                            }

                            mCameraContext.getGLContext().setDirty(true);

                        }

                    }

                });
                mESDEffect[i].setVisibility(View.VISIBLE);

                mESDEffectAnimator[i] = animator1;
            }
        }

        mESDAnimatorset
                .play(mESDEffectAnimator[0])
                .with(mESDEffectAnimator[1])
                .with(mESDEffectAnimator[2])
                .with(mESDEffectAnimator[3])
                .with(mESDEffectAnimator[4])
                .with(mESDEffectAnimator[5])
                .with(mESDEffectAnimator[6])
                .with(mESDEffectAnimator[7])
                .with(mESDEffectAnimator[8])
                .with(mESDEffectAnimator[9])
                .with(mESDEffectAnimator[10])
                .with(mESDEffectAnimator[11]);
        mESDAnimatorset.start();

        float toXValue = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH -
                GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_width);

        float toYValue = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_item_width) / 2;

        for (int i = 0; i < 12; i++) {

            AnimationSet animationset = new AnimationSet(false);
            // Same fly-away delta and timing as the vision intelligence effect.
            Animation an = AnimationUtil.getTranslationAnimation(0,
                    toXValue - mESDEffect[i].getCurrentLeft() + mESDEffect[i].getWidth(),
                    0,
                    toYValue - mESDEffect[i].getCurrentTop() + mESDEffect[i].getHeight(),
                    mESDEffect[i],
                    SCREEN_WIDTH,
                    SCREEN_HEIGHT,
                    new SineOut33(),
                    500);

            an.setStartOffset(1299);
            an.setFillAfter(true);

            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation();
            alphaAnimation.setStartOffset(1629);

            an.setFillAfter(true);

            animationset.addAnimation(an);
            animationset.addAnimation(alphaAnimation);
            animationset.setFillAfter(true);

            mESDEffect[i].setAnimation(animationset);
            mESDEffect[i].startAnimation();

            if (i == 0) {
                animationset.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mESDAnimationListener != null) {
                            mIsESDAnimationCompleted = true;
                            mESDAnimationListener.onESDEffectAnimationComplete();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }

        SemLog.secV("OverlayLayout", "startESDEffectAnimation end");
    }

    private void updateFaceRect() {

        // Redraws face circles from mFaceInfo: maps each detected face and shows its circle, hides
        // extra circles, and speaks a voice guide when the count changed.
        prepareMatrixForFaceRect(mMatrixForFace);

        boolean bUpdate = false;

        int i = 0;
        for (i = 0; i < 10; i++) {
            Rect r = getFaceRect(i);

            // A slot is drawn only below the detected count and when it holds a rectangle.
            if (i <= mDetectedFaceCount - 1 && r != null) {
                mRect.set(r);

                mMatrixForFace.mapRect(mRect);
                mFaceCircle[i].setCircle(mRect.left, mRect.top, mRect.width(), mRect.height());
                mFaceCircle[i].setVisibility(View.VISIBLE, false);
                bUpdate = true;

            } else {
                // Stops at the first circle already hidden, relying on shown circles always
                // forming a prefix of the array.
                if (mFaceCircle[i].getVisibility() == View.INVISIBLE) {
                    break;
                } else {
                    mFaceCircle[i].setVisibility(View.INVISIBLE, false);
                    mFaceCircle[i].resetTranslate();
                }
            }

        }

        if (bUpdate) {
            int minFaceCounts = 0;

            // Voice guide: two or three faces give their relative position, one face its grid cell
            // from mRect (the last mapped face, here face 0), four or more the count. A count of 0
            // draws nothing, so it does not reach this branch.
            if (mOldDetectedFaceCount != mDetectedFaceCount
                    && mDetectedFaceCount >= minFaceCounts) {
                SemLog.secI("OverlayLayout", "updateFaceRect: Face Detected " + mDetectedFaceCount);


                if (mDetectedFaceCount == 2 || mDetectedFaceCount == 3) {
                    int pos = getRectPosition(mDetectedFaceCount,
                            mShootingModeText.getOrientation());
                    playFacePosition(mDetectedFaceCount, pos);
                } else if (mDetectedFaceCount == 1) {
                    int pos = getRectPositionBasedScreenForVoiceGuide(
                            mShootingModeText.getOrientation(), mRect);
                    playFacePositionBasedScreenForVoiceGuide(pos);
                } else {
                    playFaceCount(mDetectedFaceCount);
                }
            }

            /* Hide the AF button while faces are detected */
            if (mDetectedFaceCount != 0
                    && mAfButton.getVisibility() == View.VISIBLE) {
                mAfButton.setVisibility(View.INVISIBLE, false);
            }

        }
        // Stored even when nothing was drawn, so a drop to zero and back counts as a change.
        mOldDetectedFaceCount = mDetectedFaceCount;
    }

    private void updatePalmRect() {
        // Draws the palm marker as a square: maps faces[0], keeps the shorter side centred on the
        // same point, hides face circles, sets gesture control mode 0 and sends message 101 to the
        // main handler after 300 ms. E.g. a mapped 200 by 120 rect centred at (500, 300) becomes a
        // 120 px square at (440, 240).
        Rect r = getFaceRect(0);

        hideFaceRect(false);

        prepareMatrixForFaceRect(mMatrixForFace);

        mRect.set(r);

        mMatrixForFace.mapRect(mRect);

        float cX = mRect.left + mRect.width() / 2;
        float cY = mRect.top + mRect.height() / 2;

        float fixedSize;
        if (mRect.width() > mRect.height()) {

            fixedSize = mRect.height();

        } else {

            fixedSize = mRect.width();

        }
        mRect.left = cX - fixedSize / 2;
        mRect.top = cY - fixedSize / 2;

        mPalmRectangle.setRect(mRect.left, mRect.top, fixedSize, fixedSize);

        mPalmRectangle.setVisibility(View.VISIBLE);

        mEngine.setGestureControlMode(0);

        mCameraContext.getMainHandler().sendEmptyMessageDelayed(101, 300L);
    }

    private void updateSideQuickSettingToast(String text) {
        // Fills and sizes the toast for the text, then places and shows it; hiding is left to the
        // caller's timer.
        float ratio_margin = SCREEN_WIDTH_EXCEPT_NAVIGATION / 2f - mCameraContext.getPreviewSurfaceRect().centerX();
        // Cover toast: width fits the text plus two margins, and the group is pushed left by half
        // of the screen height plus its width, as in init.
        if (mCameraSettings.isCoverCamera()) {
            mCoverSideQuickSettingToast.setText(text);
            mCoverSideQuickSettingToast.setWidth(Util.getStringWidth(text, TEXT_SIZE));
            mCoverSideQuickSettingToast.setAlign(2, 2);
            mCoverSideQuickSettingToastGroup.setWidth(mCoverSideQuickSettingToast.getWidth() + TOAST_TEXT_MARGIN * 2);
            mCoverSideQuickSettingToastGroup.moveLayoutAbsolute(-((SCREEN_HEIGHT + mCoverSideQuickSettingToastGroup.getWidth()) / 2), TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            mCoverSideQuickSettingToastGroup.setVisibility(TextureView.VISIBLE);
            mCoverSideQuickSettingToastGroup.updateLayout(true);
        } else {
            mSideQuickSettingToast.setText(text);
            float max_width;
            int row = 1;
            // Wrap width: window width in resizable mode, preview width in rotations 0 and 180,
            // screen height in 90 and 270, each less two side margins.
            if (mCameraSettings.isResizableCamera()) {
                max_width = mCameraContext.getCurrentWindowWidth() - (TOAST_SIDE_MARGIN * 2);
            } else if (mSideQuickSettingToast.getOrientation() == Surface.ROTATION_0 || mSideQuickSettingToast.getOrientation() == Surface.ROTATION_180) {
                max_width = mCameraContext.getPreviewSurfaceRect().width() - (TOAST_SIDE_MARGIN * 2);
            } else {
                max_width = SCREEN_HEIGHT - (TOAST_SIDE_MARGIN * 2);
            }

            // Long text is wrapped to that width and its rows counted; short text keeps one row at
            // its natural width.
            if (Util.getStringWidth(text, TEXT_SIZE) > max_width) {
                mSideQuickSettingToast.setWidth(max_width);
                row = GLText.measureRows(max_width, text, TEXT_SIZE, Util.getRobotoRegular());
            } else {
                mSideQuickSettingToast.setWidth(Util.getStringWidth(text, TEXT_SIZE));
            }

            // Height is TOAST_HEIGHT plus one text line per extra row: e.g. 3 rows give
            // TOAST_HEIGHT + 2 × TOAST_TEXT_HEIGHT_SIZE.
            mSideQuickSettingToast.setSize(mSideQuickSettingToast.getWidth(), (TOAST_TEXT_HEIGHT_SIZE * row + TOAST_HEIGHT - TOAST_TEXT_HEIGHT_SIZE));
            mSideQuickSettingToast.setAlign(2, 2);
            mSideQuickSettingToastGroup.setSize(mSideQuickSettingToast.getWidth() + TOAST_TEXT_MARGIN * 2, (TOAST_TEXT_HEIGHT_SIZE * row + TOAST_HEIGHT - TOAST_TEXT_HEIGHT_SIZE));

            // Fixed screens re-anchor all four rotations around the new width, centred over the
            // preview in 0 and 180; resizable windows shift left by half the growth beyond
            // TOAST_WIDTH.
            if (!mCameraSettings.isResizableCamera()) {
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_0, (SCREEN_WIDTH_EXCEPT_NAVIGATION - mSideQuickSettingToastGroup.getWidth()) / 2f - ratio_margin, TOAST_LANDSCAPE_TOP_MARGIN);
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_180, (SCREEN_WIDTH_EXCEPT_NAVIGATION + mSideQuickSettingToastGroup.getWidth()) / 2f - ratio_margin, TOAST_LANDSCAPE_TOP_MARGIN + TOAST_HEIGHT);
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_90, TOAST_HEIGHT + TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH, (SCREEN_HEIGHT - mSideQuickSettingToastGroup.getWidth()) / 2f);
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_270, TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH, (SCREEN_HEIGHT + mSideQuickSettingToastGroup.getWidth()) / 2f);
            } else {
                mSideQuickSettingToastGroup.moveLayoutAbsolute(-(mSideQuickSettingToastGroup.getWidth() - TOAST_WIDTH) / 2, 0.0F);
            }
            mSideQuickSettingToastGroup.setVisibility(TextureView.VISIBLE);
            mSideQuickSettingToastGroup.updateLayout(true);
        }
    }
}
