/*
 * Builds and runs the main camera control layer in the GL view tree. It covers the shutter,
 * record, switch-camera, mode, thumbnail, thumbnail-list and side quick-menu controls, with
 * alternate layouts for cover mode, keyboard-cover mode and easy mode. The constructor calls init
 * to create the widgets and add them to this menu's group, then setPreviewRect to paint black bars
 * outside the camera preview. Touches, clicks and keys come back through onTouch, onClick,
 * onKeyDown and onKeyUp, which dispatch on each widget's tag and turn shutter and record presses
 * into camera and record key events on the activity. The class also observes camera-setting
 * changes to reskin the shutter per shooting mode, takes fling gestures that open the mode menu or
 * gallery, and owns a lazily created QuickView for post-capture review; clear undoes the observer
 * and fling registrations made in init.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Trace;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.interpolator.CubicEaseOut;
import com.sec.android.app.camera.util.interpolator.QuintOut80;
import android.view.animation.interpolator.SineEaseInOut;
import android.view.animation.interpolator.SineEaseOut;
import com.samsung.android.view.animation.SineIn33;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraGestureListener;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.PreviewFrameLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.engine.CameraHolder;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.EasySideQuickMenu;
import com.sec.android.app.camera.widget.gl.Item;
import com.sec.android.app.camera.widget.gl.ItemDataButton;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.tools.logger.StreamlineAnnotate;

import java.io.File;
import java.util.Locale;

public class BaseMenu extends MenuBase implements GLView.TouchListener, GLView.KeyListener, CameraSettings.OnCameraSettingsChangedObserver, CameraGestureListener.FlingEventListener {
    /**
     * Callback told on every call to setShutterButtonDimmed, including calls that set the same dim
     * value again, so a listener may see repeats.
     */
    public static interface ShutterButtonDimListener {
        public abstract void onShutterButtonDim(boolean dim);
    }

    /**
     * Gets the first look at every touch reaching onTouch; when it returns true, onTouch returns
     * false at once and does none of its own shutter, record or list handling for that event.
     */
    public static interface ShootingModeShutterTouchListener {
        public abstract boolean onTouch(GLView glview, MotionEvent motionevent);
    }

    protected static final String TAG = "CameraBaseMenu";
    /**
     * Millisecond durations for the recording show/hide sets built in makeRecordingAnimation: 570
     * drives the shutter and record translate and scale and the record fade, 400 the shutter fade,
     * and 200 both the fade and the scale of the switch-camera button.
     */
    private static final int ANIMATION_DURATION_200 = 200;
    private static final int ANIMATION_DURATION_400 = 400;
    private static final int ANIMATION_DURATION_570 = 570;
    /**
     * Constants declared here without a value are assigned in the static block below, because
     * several are derived from others, such as the cover-mode positions that add the cover window
     * offset.
     */
    private static final int BUTTON_TOUCH_AREA_OFFSET;
    private static final int COVERMODE_CLOSE_BUTTON_POS_X;
    private static final int COVERMODE_CLOSE_BUTTON_POS_Y;
    /**
     * Tag for the cover-mode close button; onClick maps case -1 to handleCoverModeClosed. It is
     * the only negative tag set in this class, so it cannot match any of the positive tags the
     * other handlers test.
     */
    private static final int COVERMODE_CLOSE_CAMERA = -1;
    private static final int COVERMODE_FLASH_BUTTON_ITEM_HEIGHT;
    private static final int COVERMODE_FLASH_BUTTON_ITEM_WIDTH;
    private static final int COVERMODE_FLASH_BUTTON_POS_X;
    private static final int COVERMODE_FLASH_BUTTON_POS_Y;
    private static final int COVERMODE_RECORDING_BUTTON_DIAMETER;
    private static final int COVERMODE_RECORD_BUTTON_POS_X;
    private static final int COVERMODE_RECORD_BUTTON_POS_Y;
    private static final int COVERMODE_SHUTTER_BUTTON_DIAMETER;
    private static final int COVERMODE_SHUTTER_BUTTON_POS_X;
    private static final int COVERMODE_THUMBNAIL_BUTTON_POS_X;
    private static final int COVERMODE_THUMBNAIL_BUTTON_POS_Y;
    private static final int COVER_SCREEN_WINDOW_HEIGHT = (int) GLContext.getDimension(R.dimen.cover_screen_window_height);
    private static final int COVER_SCREEN_WINDOW_OFFSET;
    private static final int DELAY_TIME_TO_LAUNCH_GALLERY = 100;
    private static final int DELAY_TIME_TO_LAUNCH_GALLERY_COVER = 100;
    private static final int EASY_QUICKMENU_POS_X = (int) GLContext.getDimension(R.dimen.easy_quickmenu_pos_x);
    private static final int EASY_QUICKMENU_POS_Y = (int) GLContext.getDimension(R.dimen.easy_quickmenu_pos_y);
    private static final int EASY_QUICKMENU_WIDTH = (int) GLContext.getDimension(R.dimen.easy_sidebar_width);
    public static final int ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.item_height);
    public static final int ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.item_width);
    private static final int KEYBOARD_COVER_OFFSET_POS_X;
    private static final int KEYBOARD_COVER_QUICKMENU_HEIGHT;
    private static final int KEYBOARD_COVER_QUICKMENU_POS_X;
    private static final int KEYBOARD_COVER_QUICKMENU_POS_Y;
    private static final int KEYBOARD_COVER_RECORDING_WIDTH;
    private static final int KEYBOARD_COVER_SIDEMENU_RECORDING_POS_X;
    private static final int KEYBOARD_COVER_SIDEMENU_SHUTTER_POS_X;
    private static final int KEYBOARD_COVER_SIDEMENU_SWITCH_CAMERA_BUTTON_POS_X;
    private static final int KEYBOARD_COVER_SIDEMENU_THUMBNAIL_BUTTON_POS_X;
    private static final int PRO_SHUTTER_PROGRESS_GRUOP_POS_X;
    private static final int PRO_SHUTTER_PROGRESS_GRUOP_POS_Y;
    private static final float PRO_SHUTTER_PROGRESS_GROUP_HIGHT;
    private static final int PRO_SHUTTER_PROGRESS_TEXT_COLOR;
    private static final int PRO_SHUTTER_PROGRESS_TEXT_HIGHT;
    private static final float PRO_SHUTTER_PROGRESS_TEXT_SIDE_MARGIN;
    private static final int PRO_SHUTTER_PROGRESS_TEXT_SIZE;
    private static final float PRO_SHUTTER_PROGRESS_TEXT_TOP_MARGIN;
    private static final int PRO_SHUTTER_PROGRESS_TEXT_WIDTH;
    private static final int PRO_SHUTTER_PROGRESS_TITLE_HIGHT;
    private static final int QUICKMENU_HEIGHT = (int) GLContext.getDimension(R.dimen.quickmenu_height);
    private static final int QUICKMENU_POS_X = (int) GLContext.getDimension(R.dimen.quickmenu_pos_x);
    private static final int QUICKMENU_POS_Y = (int) GLContext.getDimension(R.dimen.quickmenu_pos_y);
    private static final int QUICKMENU_WIDTH = (int) GLContext.getDimension(R.dimen.quickmenu_width);
    private static final int QUICKVIEW_ANIMATION_DURATION;
    private static final int RATIO_4_3_MARGIN;
    private static final int RECORDING_BUTTON_DIAMETER;
    private static final int RECORDING_BUTTON_EXPAND_AREA;
    private static final int RECORDING_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.sidemenu_recording_button_pos_x);
    private static final int RECORDING_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_recording_button_pos_y);
    private static final int RECORDING_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_recording_button_width);
    private static final int REVIEW_HIDE_ANIMATION_DURATION;
    public static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    public static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SHOOTINGMODE_BUTTON_DIAMETER;
    private static final int SHOOTINGMODE_BUTTON_POS_X;
    private static final int SHOOTINGMODE_BUTTON_POS_Y;
    private static final int SHOOTINGMODE_BUTTON_WIDTH;
    private static final int SHOOTINGMODE_TEXT_SIZE_DEFAULT;
    private static final int SHOOTINGMODE_TEXT_SIZE_EXTRA_SMALL;
    private static final int SHOOTINGMODE_TEXT_SIZE_LARGE;
    private static final int SHOOTINGMODE_TEXT_SIZE_SMALL;
    private static final int SHUTTER_BUTTON_EXPAND_AREA = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_expand_area);
    private static final int SHUTTER_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int SHUTTER_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int SHUTTER_BUTTON_PROGRESS_POS_X = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_progress_pos_x);
    private static final int SHUTTER_BUTTON_PROGRESS_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_progress_pos_y);
    private static final int SHUTTER_BUTTON_PROGRESS_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_progress_width);
    private static final int SHUTTER_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final int SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION;
    private static final int SNAPSHOT_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_shutter_button_pos_y);
    private static final int SNAPSHOT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_snapshot_button_width);
    private static final int SWITCH_CAMERA_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.sidemenu_switch_camera_button_pos_x);
    private static final int SWITCH_CAMERA_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_switch_camera_button_pos_y);
    private static final int SWITCH_CAMERA_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_switch_camera_button_width);
    private static final int THUMBNAIL_BUTTON_POS_X;
    private static final int THUMBNAIL_BUTTON_POS_Y;
    private static final int THUMBNAIL_LIST_BUTTON_HEIGHT;
    private static final int THUMBNAIL_LIST_BUTTON_POS_Y;
    private static final int THUMBNAIL_LIST_BUTTON_WIDTH;
    private static final float TRANSLATION_DELTA_Y;
    /**
     * Cover-mode controls, created in init only when cover mode is on at construction time and
     * null otherwise; hideCoverCameraMenu and setCoverCameraMode use them directly.
     */
    private GLButton mCoverModeCloseButton;
    private Item mCoverModeFlashButton;
    private GLButton mCoverModeRecordButton;
    private GLButton mCoverModeShutterButton;
    /**
     * init creates exactly one of mEasyQuickMenu and mQuickMenu, chosen by easy mode, and leaves
     * the other null; the reset, refresh, show and hide helpers branch on easy mode the same way.
     */
    private EasySideQuickMenu mEasyQuickMenu;
    private CameraGestureListener mGestureListener;
    private GLViewGroup mProModeShutterProgressGroup;
    private GLText mProModeShutterProgressHelpText;
    private GLText mProModeShutterProgressTitle;
    private SideQuickMenu mQuickMenu;
    /**
     * Created only when easy mode is off and keyboard-cover mode is off, so every use outside init
     * null-checks it.
     */
    private GLButton mQuickMenuButton;
    private QuickView mQuickView;
    private GLButton mRecordingButton;
    /**
     * Built lazily by startShutterAnimation and dropped by endShutterAnimation, so the absolute
     * pivot is recomputed from the image's current position the next time the animation starts.
     */
    private RotateAnimation mRotateAnimation;
    private GLText mShootingModeText;
    private GLImage mShutterAnimationImage;
    private GLButton mShutterButton;
    private ThumbnailButton mThumbnailButton;
    private GLButton mThumbnailListButton;
    private GLViewGroup mThumbnailListGroup;
    /**
     * Rotation animations for the quick-menu button, built once by makeQuickMenuButtonAnimation
     * and reused on every open or close.
     */
    private Animation quickMenuButtonCloseAnimation;
    private Animation quickMenuButtonOpenAnimation;
    /**
     * Show and hide sets for the recording transition, built by makeRecordingAnimation after the
     * buttons exist; each uses fill-after, so the last frame stays applied until onPause or the
     * switch-camera end listener resets the button.
     */
    private AnimationSet recordingButtonHideAnimationSet;
    private AnimationSet recordingButtonShowAnimationSet;
    private AnimationSet shutterButtonHideAnimationSet;
    private AnimationSet shutterButtonShowAnimationSet;
    private AnimationSet switchCameraHideAnimationSet;
    private AnimationSet switchCameraShowAnimationSet;
    /**
     * Black bars covering screen areas outside the preview; setPreviewRect creates them on first
     * call and only resizes them afterwards.
     */
    private GLRectangle mPreviewLeftMargin = null;
    private GLRectangle mPreviewRightMargin = null;
    /**
     * Besides showing capture progress, its visibility acts as the busy flag: isShutterProgressing
     * is true exactly while it is shown, and onClick, onTouch and flings back off during that
     * time.
     */
    private ProgressWheel mShutterProgressWheel = null;
    private GLButton mSwitchCameraButton = null;
    private GLButton mSubScreenButton = null;
    private GLButton mShootingModeButton = null;
    /**
     * Two display states of mQuickView: startQuickViewAnimation sets quick view on and review off,
     * and showReview refuses to start while quick view is on.
     */
    private boolean mQuickViewShowing = false;
    private boolean mReviewShowing = false;
    /**
     * Gates that tell the show paths whether they may reveal the record, mode and thumbnail
     * buttons; updateShutterLayout sets the record gate per shooting mode, and setAttachMode sets
     * the mode and thumbnail gates.
     */
    private boolean mRecordingButtonSupported = true;
    private boolean mModeButtonSupported = true;
    private boolean mThumbnailButtonSupported = true;
    /**
     * Last show or hide request, set before any animation finishes, so isBaseMenuItemsVisible
     * reports the intended state rather than what is drawn at that moment.
     */
    private boolean mBaseMenuItemsVisibility = true;
    /**
     * Set by showThumbnailListMenu and cleared by hideThumbnailListMenu and onPause; while it is
     * set, onClick and checkStartAvailable first try to back out of the list.
     */
    public boolean mIsThumbnailListMenuOpen = false;
    public boolean mCameraEnterKeyReleased = false;
    public boolean mAttachMode = false;
    protected ShutterButtonDimListener mShutterButtonDimListener;
    protected ShootingModeShutterTouchListener mShootingModeShutterTouchListener;
    /**
     * Dim state of the shutter saved when the progress wheel or the spin animation starts, which
     * force the dim on; the matching end call undims only when this is false, so an earlier dim
     * survives.
     */
    private boolean mDimState = false;
    /**
     * True only while setShutterDimmedByRestriction itself dimmed the shutter, so leaving a
     * restricted mode undims only a dim that method caused and leaves other dims alone.
     */
    private boolean mIsShutterDimmedByRestriction = false;
    /**
     * Requested visibility of the sub-screen button; it is kept even when the button is null so
     * the show paths can read it later.
     */
    private boolean mSubScreenButtonVisible = false;
    /**
     * Posted on the main handler 100 ms after startQuickViewAnimation. In cover mode it opens the
     * cover gallery; otherwise it launches the gallery for the quick view's content type and hides
     * the quick view when that launch returns false.
     */
    private Runnable mLaunchGalleryRunnable = new Runnable() {
        @Override
        public void run() {
            // The post is delayed, so the activity or its settings may be gone by the time it
            // runs.
            if (BaseMenu.this.mActivityContext == null || BaseMenu.this.mActivityContext.getCameraSettings() == null) {
                return;
            }
            if (BaseMenu.this.mActivityContext.getCameraSettings().isCoverMode()) {
                BaseMenu.this.mActivityContext.showCoverModeGallery();
            } else if (BaseMenu.this.mQuickView != null && !BaseMenu.this.mActivityContext.onLaunchGalleryForImage("quickview", null, BaseMenu.this.mQuickView.getType())) {
                BaseMenu.this.hideQuickView();
            }
        }
    };

    static {
        // Reads each layout dimension once, when the class loads; the order matters because later
        // values are built from earlier ones.
        RECORDING_BUTTON_EXPAND_AREA = (int) GLContext.getDimension(R.dimen.sidemenu_recording_button_expand_area);
        RECORDING_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_recording_button_diameter);
        THUMBNAIL_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_button_pos_x);
        THUMBNAIL_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_button_pos_y);
        SHOOTINGMODE_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_button_pos_y);
        SHOOTINGMODE_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_button_width);
        // Centres the wider mode button on a span of thumbnail_frame_height starting at the
        // thumbnail x. Example: thumbnail x 100, button width 80, frame 60 gives 100 - (80 - 60) /
        // 2 = 90.
        SHOOTINGMODE_BUTTON_POS_X = THUMBNAIL_BUTTON_POS_X - ((SHOOTINGMODE_BUTTON_WIDTH - ((int) GLContext.getDimension(R.dimen.thumbnail_frame_height))) / 2);
        SHOOTINGMODE_TEXT_SIZE_DEFAULT = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_text_size_default);
        SHOOTINGMODE_TEXT_SIZE_LARGE = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_text_size_large);
        SHOOTINGMODE_TEXT_SIZE_SMALL = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_text_size_small);
        SHOOTINGMODE_TEXT_SIZE_EXTRA_SMALL = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_text_size_extra_small);
        SHOOTINGMODE_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shootingmode_button_diameter);
        BUTTON_TOUCH_AREA_OFFSET = (int) GLContext.getDimension(R.dimen.sidemenu_touch_area_offset);
        PRO_SHUTTER_PROGRESS_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.pro_shutter_progress_text_side_margin);
        PRO_SHUTTER_PROGRESS_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_shutter_progress_text_top_margin);
        // Text width is the screen height less a side margin on each side. Example: height 1080
        // with margin 40 gives 1080 - 80 = 1000.
        PRO_SHUTTER_PROGRESS_TEXT_WIDTH = (int) (SCREEN_HEIGHT - (PRO_SHUTTER_PROGRESS_TEXT_SIDE_MARGIN * 2.0f));
        PRO_SHUTTER_PROGRESS_TITLE_HIGHT = (int) GLContext.getDimension(R.dimen.pro_shutter_progress_title_height);
        PRO_SHUTTER_PROGRESS_TEXT_HIGHT = (int) GLContext.getDimension(R.dimen.pro_shutter_progress_text_height);
        PRO_SHUTTER_PROGRESS_TEXT_SIZE = GLContext.getInteger(R.integer.pro_shutter_progress_text_size);
        PRO_SHUTTER_PROGRESS_TEXT_COLOR = GLContext.getColor(R.color.pro_shutter_progress_text_color);
        // Group height stacks the title, the text and a top margin counted twice. Example: 50 + 2
        // * 10 + 100 = 170.
        PRO_SHUTTER_PROGRESS_GROUP_HIGHT = PRO_SHUTTER_PROGRESS_TITLE_HIGHT + (PRO_SHUTTER_PROGRESS_TEXT_TOP_MARGIN * 2.0f) + PRO_SHUTTER_PROGRESS_TEXT_HIGHT;
        // Centres the group on screen. Example: width 1920 with text width 1000 gives x 460;
        // height 1080 with group height 170 gives y 455.
        PRO_SHUTTER_PROGRESS_GRUOP_POS_X = (SCREEN_WIDTH - PRO_SHUTTER_PROGRESS_TEXT_WIDTH) / 2;
        PRO_SHUTTER_PROGRESS_GRUOP_POS_Y = (int) ((SCREEN_HEIGHT - PRO_SHUTTER_PROGRESS_GROUP_HIGHT) / 2.0f);
        THUMBNAIL_LIST_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_pos_y);
        THUMBNAIL_LIST_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_width);
        THUMBNAIL_LIST_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_height);
        // Top of a cover window of height COVER_SCREEN_WINDOW_HEIGHT centred vertically. Example:
        // screen 1080 and window 400 give offset 340, so the window spans 340 to 740.
        COVER_SCREEN_WINDOW_OFFSET = (SCREEN_HEIGHT - COVER_SCREEN_WINDOW_HEIGHT) / 2;
        COVERMODE_SHUTTER_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_shutter_button_pos_x);
        COVERMODE_RECORD_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_record_button_pos_x);
        // Puts the record button's bottom edge an offset above the window bottom. Example: 340 +
        // 400 - 20 - 60 = 660 for a 20 offset and a 60 high button.
        COVERMODE_RECORD_BUTTON_POS_Y = (COVER_SCREEN_WINDOW_OFFSET + COVER_SCREEN_WINDOW_HEIGHT) - ((int) GLContext.getDimension(R.dimen.covermode_record_button_pos_y_offset)) - ((int) GLContext.getDimension(R.dimen.covermode_record_button_height));
        COVERMODE_CLOSE_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_close_button_x);
        // Close button y is measured up from the bottom of the cover window, while the flash and
        // thumbnail y values below are measured down from its top.
        COVERMODE_CLOSE_BUTTON_POS_Y = (COVER_SCREEN_WINDOW_OFFSET + COVER_SCREEN_WINDOW_HEIGHT) - ((int) GLContext.getDimension(R.dimen.covermode_close_button_y_offset));
        COVERMODE_FLASH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_flash_button_x);
        COVERMODE_FLASH_BUTTON_POS_Y = COVER_SCREEN_WINDOW_OFFSET + ((int) GLContext.getDimension(R.dimen.covermode_flash_button_y));
        COVERMODE_FLASH_BUTTON_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.covermode_flash_item_width);
        COVERMODE_FLASH_BUTTON_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.covermode_flash_item_height);
        COVERMODE_THUMBNAIL_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_thumbnail_button_pos_x);
        COVERMODE_THUMBNAIL_BUTTON_POS_Y = COVER_SCREEN_WINDOW_OFFSET + ((int) GLContext.getDimension(R.dimen.covermode_thumbnail_button_pos_y));
        COVERMODE_SHUTTER_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.cover_shutter_button_diameter);
        COVERMODE_RECORDING_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.cover_recording_button_diameter);
        KEYBOARD_COVER_QUICKMENU_POS_X = (int) GLContext.getDimension(R.dimen.keyboard_cover_quickmenu_pos_x);
        KEYBOARD_COVER_QUICKMENU_POS_Y = (int) GLContext.getDimension(R.dimen.keyboard_cover_quickmenu_pos_y);
        KEYBOARD_COVER_QUICKMENU_HEIGHT = (int) GLContext.getDimension(R.dimen.keyboard_cover_quickmenu_height);
        KEYBOARD_COVER_OFFSET_POS_X = (int) GLContext.getDimension(R.dimen.keyboard_cover_offset_x);
        // The keyboard-cover layout loses KEYBOARD_COVER_OFFSET_POS_X on the right, so the shutter
        // is aligned to that reduced right edge: screen width minus offset, minus the margin,
        // minus the shutter width.
        KEYBOARD_COVER_SIDEMENU_SHUTTER_POS_X = (SCREEN_WIDTH - KEYBOARD_COVER_OFFSET_POS_X) - ((int) GLContext.getDimension(R.dimen.keyboard_cover_shutter_margin)) - ((int) GLContext.getDimension(R.dimen.keyboard_cover_shutter_width));
        KEYBOARD_COVER_RECORDING_WIDTH = (int) GLContext.getDimension(R.dimen.keyboard_cover_recording_width);
        // Record x uses the same reduced right edge; the switch-camera button below reuses this x,
        // and the thumbnail is centred in the same column.
        KEYBOARD_COVER_SIDEMENU_RECORDING_POS_X = ((SCREEN_WIDTH - KEYBOARD_COVER_OFFSET_POS_X) - ((int) GLContext.getDimension(R.dimen.keyboard_cover_recording_margin))) - KEYBOARD_COVER_RECORDING_WIDTH;
        KEYBOARD_COVER_SIDEMENU_SWITCH_CAMERA_BUTTON_POS_X = KEYBOARD_COVER_SIDEMENU_RECORDING_POS_X;
        // Centres the thumbnail in the record column. Example: record x 1600, record width 120,
        // thumbnail width 80 gives 1600 + 20 = 1620.
        KEYBOARD_COVER_SIDEMENU_THUMBNAIL_BUTTON_POS_X = KEYBOARD_COVER_SIDEMENU_RECORDING_POS_X + ((KEYBOARD_COVER_RECORDING_WIDTH - ((int) GLContext.getDimension(R.dimen.thumbnail_width))) / 2);
        RATIO_4_3_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);
        // Vertical distance between the centres of the shutter and snapshot buttons, taking widths
        // as heights. Example: shutter y 800 width 200, snapshot y 900 width 120 gives 100 - 40 =
        // 60. The width difference is halved in integer arithmetic before the float conversion.
        TRANSLATION_DELTA_Y = ((SNAPSHOT_BUTTON_POS_Y - SHUTTER_BUTTON_POS_Y) - ((SHUTTER_BUTTON_WIDTH - SNAPSHOT_BUTTON_WIDTH) / 2));
        QUICKVIEW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_quickview);
        REVIEW_HIDE_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_review_hide);
        SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_side_quick_menu_button_click);
    }

    /**
     * Marks the menu visible with capture and touch handling on before init builds the widgets;
     * setPreviewRect then adds the margin bars to the base indicator root, a separate group from
     * this menu's own.
     */
    public BaseMenu(Camera camera, int menuID, GLViewGroup rootViewGroup, MenuResourceDepot menuRersourceDepot) {
        super(camera, menuID, rootViewGroup, menuRersourceDepot, 1, false);
        this.mVisibility = true;
        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
        setPreviewRect();
    }

    /**
     * Creates every widget once. Each gets its position from the layout variant (keyboard cover or
     * normal), a tag that the touch, click and key handlers dispatch on, its listeners, and a
     * place in the dim controller. They are then added to this menu's group in a fixed order. With
     * no activity it returns at once and leaves every widget null.
     */
    private void init() {
        if (this.mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
            return;
        }
        if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            // The bounds grow by SHUTTER_BUTTON_EXPAND_AREA on every side to widen the touch
            // target, and setResourceOffset draws the image back at the original spot. Example: x
            // 1700, width 200, expand 20 gives bounds from 1680, 240 wide, with the image offset
            // by 20.
            this.mShutterButton = new GLButton(this.mActivityContext.getGLContext(), KEYBOARD_COVER_SIDEMENU_SHUTTER_POS_X - SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_POS_Y - SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2, SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2, R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
        } else {
            this.mShutterButton = new GLButton(this.mActivityContext.getGLContext(), SHUTTER_BUTTON_POS_X - SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_POS_Y - SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2, SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2, R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
        }
        // The handlers recognise the shutter by tag 32; updateShutterLayout rewrites it to 400 or
        // 401 in some modes, after which touches no longer take the tag-32 branch and Enter key
        // presses take the record branch.
        this.mShutterButton.setTag(32);
        this.mShutterButton.setResourceOffset(SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_EXPAND_AREA);
        this.mShutterButton.setMute(true);
        this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.shutter));
        this.mShutterButton.setRotatable(true);
        this.mShutterButton.setCenterPivot(true);
        this.mShutterButton.setRotateAnimation(true);
        this.mShutterButton.setTouchListener(this);
        this.mShutterButton.setKeyListener(this);
        this.mShutterButton.setDraggable(false);
        this.mShutterButton.enableRippleEffect(false);
        // Registered so the synchronizeDim calls made at the end of init, in onShow and in onClick
        // update this button together with the others.
        this.mActivityContext.getMenuDimController().addButton(this.mShutterButton);
        // The wheel stays hidden until startShutterProgressWheel and is hidden again by
        // endShutterProgressWheel.
        this.mShutterProgressWheel = new ProgressWheel(this.mActivityContext.getGLContext(), SHUTTER_BUTTON_PROGRESS_POS_X, SHUTTER_BUTTON_PROGRESS_POS_Y, SHUTTER_BUTTON_PROGRESS_WIDTH, SHUTTER_BUTTON_PROGRESS_WIDTH, 1);
        this.mShutterProgressWheel.setRotatable(true);
        this.mShutterProgressWheel.setCenterPivot(true);
        this.mShutterProgressWheel.setVisibility(4);
        this.mShutterAnimationImage = new GLImage(this.mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.camera_lls);
        // Centres the spin image on the shutter using the button's expanded size. Example: shutter
        // x 1700, image 260 wide, button 240 wide gives x 1700 - 10 = 1690.
        this.mShutterAnimationImage.moveBaseLayoutAbsolute(SHUTTER_BUTTON_POS_X - ((this.mShutterAnimationImage.getWidth() - this.mShutterButton.getWidth()) / 2.0f), SHUTTER_BUTTON_POS_Y - ((this.mShutterAnimationImage.getHeight() - this.mShutterButton.getHeight()) / 2.0f));
        this.mShutterAnimationImage.setVisibility(4);
        if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            // In the keyboard-cover layout the record button takes its size from its drawable,
            // with no expanded touch margin added to its bounds.
            this.mRecordingButton = new GLButton(this.mActivityContext.getGLContext(), KEYBOARD_COVER_SIDEMENU_RECORDING_POS_X, RECORDING_BUTTON_POS_Y, R.drawable.camera_main_btn_02_recorder, R.drawable.camera_main_btn_02_recorder_pressed, 0, 0);
        } else {
            this.mRecordingButton = new GLButton(this.mActivityContext.getGLContext(), RECORDING_BUTTON_POS_X - RECORDING_BUTTON_EXPAND_AREA, RECORDING_BUTTON_POS_Y - RECORDING_BUTTON_EXPAND_AREA, RECORDING_BUTTON_WIDTH + RECORDING_BUTTON_EXPAND_AREA * 2, RECORDING_BUTTON_WIDTH + RECORDING_BUTTON_EXPAND_AREA * 2, R.drawable.camera_main_btn_02_recorder, R.drawable.camera_main_btn_02_recorder_pressed, 0, 0);
        }
        this.mRecordingButton.setTag(65);
        this.mRecordingButton.setTouchListener(this);
        this.mRecordingButton.setResourceOffset(RECORDING_BUTTON_EXPAND_AREA, RECORDING_BUTTON_EXPAND_AREA);
        this.mRecordingButton.setMute(true);
        this.mRecordingButton.setTitle(this.mActivityContext.getString(R.string.record));
        this.mRecordingButton.setRotatable(true);
        this.mRecordingButton.setCenterPivot(true);
        this.mRecordingButton.setRotateAnimation(true);
        this.mRecordingButton.setKeyListener(this);
        this.mRecordingButton.setDraggable(false);
        this.mRecordingButton.setRippleDiameter(RECORDING_BUTTON_DIAMETER);
        this.mActivityContext.getMenuDimController().addButton(this.mRecordingButton);
        // The switch-camera button exists only when the device has more than one camera; otherwise
        // it stays null, which is why every later use checks it.
        if (CameraHolder.instance().getNumberOfCameras() > 1) {
            if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                this.mSwitchCameraButton = new GLButton(this.mActivityContext.getGLContext(), KEYBOARD_COVER_SIDEMENU_SWITCH_CAMERA_BUTTON_POS_X, SWITCH_CAMERA_BUTTON_POS_Y, R.drawable.camera_main_btn_02_switch, 0, 0, 0);
            } else {
                this.mSwitchCameraButton = new GLButton(this.mActivityContext.getGLContext(), SWITCH_CAMERA_BUTTON_POS_X - RECORDING_BUTTON_EXPAND_AREA, SWITCH_CAMERA_BUTTON_POS_Y - RECORDING_BUTTON_EXPAND_AREA, SWITCH_CAMERA_BUTTON_WIDTH + RECORDING_BUTTON_EXPAND_AREA * 2, SWITCH_CAMERA_BUTTON_WIDTH + RECORDING_BUTTON_EXPAND_AREA * 2, R.drawable.camera_main_btn_02_switch, 0, 0, 0);
            }
            this.mSwitchCameraButton.setTag(36);
            this.mSwitchCameraButton.setTouchListener(this);
            this.mSwitchCameraButton.setClickListener(this);
            this.mSwitchCameraButton.setContentDescription(this.mActivityContext.getString(R.string.switch_camera_title));
            // The subtitle states the current facing for spoken feedback; onCameraSettingsChanged
            // case 36 updates it after a switch.
            if (this.mActivityContext.getCameraSettings().isFrontCamera() || this.mActivityContext.getCameraSettings().isDualFrontCamera()) {
                this.mSwitchCameraButton.setSubTitle(this.mActivityContext.getString(R.string.tts_switch_camera_current_mode_front));
            } else {
                this.mSwitchCameraButton.setSubTitle(this.mActivityContext.getString(R.string.tts_switch_camera_current_mode_rear));
            }
            this.mSwitchCameraButton.setResourceOffset(RECORDING_BUTTON_EXPAND_AREA, RECORDING_BUTTON_EXPAND_AREA);
            this.mSwitchCameraButton.setRotatable(true);
            this.mSwitchCameraButton.setCenterPivot(true);
            this.mSwitchCameraButton.setRotateAnimation(true);
            this.mSwitchCameraButton.setKeyListener(this);
            this.mSwitchCameraButton.setDraggable(false);
            this.mSwitchCameraButton.setRippleDiameter(RECORDING_BUTTON_DIAMETER);
            this.mActivityContext.getMenuDimController().addButton(this.mSwitchCameraButton);
        }
        // Mode label in upper case, sized for the current language by
        // getCurrentLocaleModeTextSize.
        this.mShootingModeText = new GLText(this.mActivityContext.getGLContext(), 0.0f, 0.0f, SHOOTINGMODE_BUTTON_WIDTH, SHOOTINGMODE_BUTTON_WIDTH, GLContext.getString(R.string.mode_text_abb).toUpperCase(), getCurrentLocaleModeTextSize(), GLContext.getColor(R.color.mode_item_title_color), false);
        this.mShootingModeText.setAlign(2, 2);
        this.mShootingModeText.setTextFont(Util.getRobotoLightBOLDFont());
        this.mShootingModeText.setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
        // The mode button has no drawables; its face is the text label set just below.
        this.mShootingModeButton = new GLButton(this.mActivityContext.getGLContext(), SHOOTINGMODE_BUTTON_POS_X, SHOOTINGMODE_BUTTON_POS_Y, 0, 0, 0, 0);
        this.mShootingModeButton.setTag(1);
        this.mShootingModeButton.setTitle(this.mActivityContext.getString(R.string.MODE));
        this.mShootingModeButton.setText(this.mShootingModeText);
        this.mShootingModeButton.setRippleDiameter(SHOOTINGMODE_BUTTON_DIAMETER);
        if (Util.isButtonHighlightEnable(this.mActivityContext)) {
            this.mShootingModeButton.setNinePatchBackground(R.drawable.button_bg_highlight);
            this.mShootingModeButton.setBackgroundAlpha(1.0f);
        }
        this.mShootingModeButton.setRotatable(true);
        this.mShootingModeButton.setRotateAnimation(true);
        this.mShootingModeButton.setCenterPivot(true);
        this.mShootingModeButton.setClickListener(this);
        if (Util.isKNOXMode()) {
            this.mShootingModeButton.setDim(true);
        }
        this.mActivityContext.getMenuDimController().addButton(this.mShootingModeButton);
        if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            // Shifts the thumbnail's origin up by BUTTON_TOUCH_AREA_OFFSET, and left by the same
            // amount outside the keyboard-cover layout.
            this.mThumbnailButton = new ThumbnailButton(this.mActivityContext, KEYBOARD_COVER_SIDEMENU_THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y - BUTTON_TOUCH_AREA_OFFSET);
        } else {
            this.mThumbnailButton = new ThumbnailButton(this.mActivityContext, THUMBNAIL_BUTTON_POS_X - BUTTON_TOUCH_AREA_OFFSET, THUMBNAIL_BUTTON_POS_Y - BUTTON_TOUCH_AREA_OFFSET);
        }
        this.mThumbnailButton.setTag(29);
        this.mThumbnailButton.setClickListener(this);
        // In secure or cover mode the thumbnail starts hidden and is revealed later by
        // updateThumbnailButton or showThumbnailButton once there is something to show.
        if (!this.mActivityContext.getCameraSettings().isSecureMode() && !this.mActivityContext.getCameraSettings().isCoverMode()) {
            this.mThumbnailButton.setVisibility(0);
        }
        this.mActivityContext.getMenuDimController().addButton(this.mThumbnailButton);
        // On a wide-ratio screen whose capture resolution is neither wide nor square, the list
        // group is shifted left by RATIO_4_3_MARGIN; onCameraSettingsChanged case 4 repeats this
        // test when the resolution changes.
        if (Util.isDeviceScreenWideRatio() && !CameraResolution.isWideResolution(this.mActivityContext.getCameraSettings().getCameraResolution()) && !CameraResolution.isSquareResolution(this.mActivityContext.getCameraSettings().getCameraResolution())) {
            this.mThumbnailListGroup = new GLViewGroup(this.mActivityContext.getGLContext(), (SCREEN_WIDTH / 2) - (THUMBNAIL_LIST_BUTTON_WIDTH / 2), THUMBNAIL_LIST_BUTTON_POS_Y, THUMBNAIL_LIST_BUTTON_WIDTH, THUMBNAIL_LIST_BUTTON_HEIGHT);
            this.mThumbnailListGroup.translateAbsolute(-RATIO_4_3_MARGIN, 0.0f);
        } else {
            this.mThumbnailListGroup = new GLViewGroup(this.mActivityContext.getGLContext(), (SCREEN_WIDTH / 2) - (THUMBNAIL_LIST_BUTTON_WIDTH / 2), THUMBNAIL_LIST_BUTTON_POS_Y, THUMBNAIL_LIST_BUTTON_WIDTH, THUMBNAIL_LIST_BUTTON_HEIGHT);
        }
        // Hidden at first; the end of init shows it only when isThumbnailListMenuEnabled is true.
        this.mThumbnailListGroup.setVisibility(4);
        this.mThumbnailListButton = new GLButton(this.mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.camera_btn_open, 0, 0, 0);
        this.mThumbnailListButton.setTag(113);
        // Shooting modes 35 and 47 get their own spoken titles; showThumbnailListButton later
        // refreshes the title only for mode 47.
        int mode = this.mActivityContext.getCameraSettings().getShootingMode();
        if (mode == 35) {
            this.mThumbnailListButton.setTitle(this.mActivityContext.getString(R.string.Title_ShowSoundAndshotModes));
        } else if (mode == 47) {
            this.mThumbnailListButton.setTitle(this.mActivityContext.getString(R.string.Title_ShowDualStyles));
        } else {
            this.mThumbnailListButton.setTitle(this.mActivityContext.getString(R.string.open));
        }
        this.mThumbnailListButton.setMute(true);
        this.mThumbnailListButton.setTouchListener(this);
        this.mThumbnailListButton.setClickListener(this);
        this.mThumbnailListGroup.addView(this.mThumbnailListButton);
        this.mActivityContext.getMenuDimController().addButton(this.mThumbnailListButton);
        // Touches on the group itself also reach onTouch, which returns false for any tag it does
        // not handle; clipping on the group is turned off.
        getMenuViewGroup().setTouchListener(this);
        getMenuViewGroup().setClipping(false);
        if (this.mActivityContext.getCameraSettings().isEasyMode()) {
            // The quick menu sits one z-order above this menu's own.
            this.mEasyQuickMenu = new EasySideQuickMenu(this.mActivityContext, EASY_QUICKMENU_POS_X, EASY_QUICKMENU_POS_Y, EASY_QUICKMENU_WIDTH, SCREEN_HEIGHT, getZorder() + 1);
            addView(this.mEasyQuickMenu);
        } else {
            if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                this.mQuickMenu = new SideQuickMenu(this.mActivityContext, KEYBOARD_COVER_QUICKMENU_POS_X, KEYBOARD_COVER_QUICKMENU_POS_Y, QUICKMENU_WIDTH, KEYBOARD_COVER_QUICKMENU_HEIGHT, getZorder() + 1);
            } else {
                this.mQuickMenu = new SideQuickMenu(this.mActivityContext, QUICKMENU_POS_X, QUICKMENU_POS_Y, QUICKMENU_WIDTH, QUICKMENU_HEIGHT, getZorder() + 1);
            }
            if (!this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                this.mQuickMenuButton = new GLButton(this.mActivityContext.getGLContext(), QUICKMENU_POS_X, QUICKMENU_POS_Y, R.drawable.camera_quick_menu_ic_more, 0, 0, 0);
                this.mQuickMenuButton.setTag(27);
                this.mQuickMenuButton.setTouchListener(this);
                this.mQuickMenuButton.setClickListener(this);
                this.mQuickMenuButton.setCenterPivot(true);
            }
            // In cover mode the quick-menu button is created but hidden.
            if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                this.mQuickMenuButton.setVisibility(4);
            }
            // The initial orientation and title follow the quick menu's open state: open gives
            // orientation 2 and a close title, closed gives orientation 0 and an open title.
            // makeQuickMenuButtonAnimation reads the same state to pick its rotation angles.
            if (this.mQuickMenu.isOpen()) {
                if (!this.mActivityContext.getCameraSettings().isCoverMode()) {
                    this.mQuickMenu.setVisibility(0);
                } else {
                    this.mQuickMenu.setVisibility(4);
                }
                if (this.mQuickMenuButton != null) {
                    addView(this.mQuickMenuButton);
                    this.mQuickMenuButton.setOrientation(2);
                    this.mQuickMenuButton.setTitle(this.mActivityContext.getString(R.string.close).concat(" ").concat(this.mActivityContext.getString(R.string.quick_settings)));
                }
            } else if (this.mQuickMenuButton != null) {
                addView(this.mQuickMenuButton);
                this.mQuickMenuButton.setOrientation(0);
                this.mQuickMenuButton.setTitle(this.mActivityContext.getString(R.string.open).concat(" ").concat(this.mActivityContext.getString(R.string.quick_settings)));
            }
            if (!this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                makeQuickMenuButtonAnimation();
            }
            addView(this.mQuickMenu);
        }
        // Children are added in a fixed order, ending with the shutter, its wheel and its spin
        // image, then the mode button and list group.
        addView(this.mThumbnailButton);
        addView(this.mRecordingButton);
        if (this.mSwitchCameraButton != null) {
            addView(this.mSwitchCameraButton);
        }
        if (this.mSubScreenButton != null) {
            addView(this.mSubScreenButton);
        }
        addView(this.mShutterButton);
        addView(this.mShutterProgressWheel);
        addView(this.mShutterAnimationImage);
        // The mode button is added only outside keyboard-cover mode; in that mode it is kept but
        // hidden, and showModeMenu returns early.
        if (!this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            if (this.mShootingModeButton != null) {
                addView(this.mShootingModeButton);
            }
        } else if (this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(4);
        }
        addView(this.mThumbnailListGroup);
        // The cover-mode controls use fixed orientation 3 and do not rotate, unlike the main
        // buttons.
        if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            this.mCoverModeShutterButton = new GLButton(this.mActivityContext.getGLContext(), COVERMODE_SHUTTER_BUTTON_POS_X, SHUTTER_BUTTON_POS_Y, R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
            this.mCoverModeShutterButton.setTag(32);
            this.mCoverModeShutterButton.setMute(true);
            this.mCoverModeShutterButton.setTitle(this.mActivityContext.getString(R.string.shutter));
            this.mCoverModeShutterButton.setCenterPivot(true);
            this.mCoverModeShutterButton.setOrientation(3);
            this.mCoverModeShutterButton.setRotatable(false);
            this.mCoverModeShutterButton.setRotateAnimation(false);
            this.mCoverModeShutterButton.setTouchListener(this);
            this.mCoverModeShutterButton.setKeyListener(this);
            this.mCoverModeShutterButton.setDraggable(false);
            this.mCoverModeShutterButton.setRippleDiameter(COVERMODE_SHUTTER_BUTTON_DIAMETER);
            this.mActivityContext.getMenuDimController().addButton(this.mCoverModeShutterButton);
            this.mCoverModeRecordButton = new GLButton(this.mActivityContext.getGLContext(), COVERMODE_RECORD_BUTTON_POS_X, COVERMODE_RECORD_BUTTON_POS_Y, R.drawable.camera_cover_view_main_btn_02_recorder, R.drawable.camera_cover_view_main_btn_02_recorder_pressed, 0, 0);
            this.mCoverModeRecordButton.setTag(65);
            this.mCoverModeRecordButton.setMute(true);
            this.mCoverModeRecordButton.setTitle(this.mActivityContext.getResources().getString(R.string.record));
            this.mCoverModeRecordButton.setCenterPivot(true);
            this.mCoverModeRecordButton.setOrientation(3);
            this.mCoverModeRecordButton.setRotatable(false);
            this.mCoverModeRecordButton.setRotateAnimation(false);
            this.mCoverModeRecordButton.setTouchListener(this);
            this.mCoverModeRecordButton.setKeyListener(this);
            this.mCoverModeRecordButton.setDraggable(false);
            this.mCoverModeRecordButton.setRippleDiameter(COVERMODE_RECORDING_BUTTON_DIAMETER);
            this.mActivityContext.getMenuDimController().addButton(this.mCoverModeRecordButton);
            // With a right-to-left locale the close button and the flash item swap places: close
            // takes the flash coordinates and flash takes the close coordinates.
            if (Util.isLocaleRTL()) {
                this.mCoverModeCloseButton = new GLButton(this.mActivityContext.getGLContext(), COVERMODE_FLASH_BUTTON_POS_X, COVERMODE_FLASH_BUTTON_POS_Y, R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                this.mCoverModeCloseButton.setCenterPivot(true);
                this.mCoverModeCloseButton.setOrientation(1);
            } else {
                this.mCoverModeCloseButton = new GLButton(this.mActivityContext.getGLContext(), COVERMODE_CLOSE_BUTTON_POS_X, COVERMODE_CLOSE_BUTTON_POS_Y, R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                this.mCoverModeCloseButton.setCenterPivot(true);
                this.mCoverModeCloseButton.setOrientation(3);
            }
            this.mCoverModeCloseButton.setTag(COVERMODE_CLOSE_CAMERA);
            this.mCoverModeCloseButton.setTitle(this.mActivityContext.getString(R.string.close));
            this.mCoverModeCloseButton.setCenterPivot(true);
            this.mCoverModeCloseButton.setVisibility(0);
            this.mCoverModeCloseButton.setClickListener(this);
            // The flash item's images, title and command all come from id 3 in the resource map
            // and CommandBuilder.
            ResourceIDMap.ResourceIDSet resourceSet = this.mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3);
            MenuResourceBundle dataBundle = new MenuResourceBundle(resourceSet.mNormal, resourceSet.mPress, resourceSet.mDim, 3, resourceSet.mTitle, 0);
            MenuCommand command = CommandBuilder.buildCommand(3, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mMenuResourceDepot, 3);
            if (Util.isLocaleRTL()) {
                this.mCoverModeFlashButton = new Item(this.mActivityContext, COVERMODE_CLOSE_BUTTON_POS_X, COVERMODE_CLOSE_BUTTON_POS_Y, COVERMODE_FLASH_BUTTON_ITEM_WIDTH, COVERMODE_FLASH_BUTTON_ITEM_HEIGHT, dataBundle, command, 1);
            } else {
                this.mCoverModeFlashButton = new Item(this.mActivityContext, COVERMODE_FLASH_BUTTON_POS_X, COVERMODE_FLASH_BUTTON_POS_Y, COVERMODE_FLASH_BUTTON_ITEM_WIDTH, COVERMODE_FLASH_BUTTON_ITEM_HEIGHT, dataBundle, command, 1);
            }
            this.mCoverModeFlashButton.setCenterPivot(true);
            this.mCoverModeFlashButton.setOrientation(3);
            this.mCoverModeFlashButton.setRotatable(false);
            this.mCoverModeFlashButton.setVisibility(0);
            addView(this.mCoverModeShutterButton);
            addView(this.mCoverModeRecordButton);
            addView(this.mCoverModeCloseButton);
            // The flash item is added to the view only when torch status is 0; it is still created
            // either way, and the cover show and hide paths toggle its visibility.
            if (this.mActivityContext.getCameraSettings().getTorchLightStatus() == 0) {
                addView(this.mCoverModeFlashButton);
            }
            // Swaps the normal controls out for the cover ones right after they are built.
            setCoverCameraMode(this.mActivityContext.getCameraSettings().isCoverMode());
        }
        // Must run after every button exists, because the animation sets are bound to those
        // buttons and their sizes.
        makeRecordingAnimation();
        Log.e("AXLOG", "BaseMenu-loading**added[" + System.currentTimeMillis() + "]**");
        Trace.asyncTraceEnd(4096L, "Add View", 0);
        StreamlineAnnotate.end(1);
        // Attach mode is on when the activity holds a key from the calling app; setAttachMode then
        // hides the mode and thumbnail buttons.
        setAttachMode(this.mActivityContext.getChkKeyFromApp() != null);
        // Syncs the dim state once every button has been registered with the dim controller above.
        this.mActivityContext.getMenuDimController().synchronizeDim();
        if (!this.mActivityContext.isThumbnailListMenuEnabled()) {
            this.mThumbnailListGroup.setVisibility(4);
        } else {
            this.mThumbnailListGroup.setVisibility(0);
        }
        // Registers for setting changes and flings; clear unregisters both.
        this.mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
        this.mGestureListener = this.mActivityContext.getCameraGestureListener();
        if (this.mGestureListener != null) {
            this.mGestureListener.registerFlingEventListener(this);
        }
    }

    /**
     * Sends the reset to whichever quick menu init created, chosen by easy mode; it does nothing
     * when there is no activity.
     */
    public void resetSideQuickMenuItemList() {
        if (this.mActivityContext != null) {
            if (this.mActivityContext.getCameraSettings().isEasyMode()) {
                if (this.mEasyQuickMenu != null) {
                    this.mEasyQuickMenu.resetEasySideQuickMenu();
                }
            } else if (this.mQuickMenu != null) {
                this.mQuickMenu.resetSideQuickMenu();
            }
        }
    }

    /**
     * Same routing as resetSideQuickMenuItemList, with an extra guard for missing settings.
     */
    public void refreshSideQuickMenuItemList() {
        if (this.mActivityContext != null && this.mActivityContext.getCameraSettings() != null) {
            if (this.mActivityContext.getCameraSettings().isEasyMode()) {
                if (this.mEasyQuickMenu != null) {
                    this.mEasyQuickMenu.refreshEasySideQuickMenu();
                }
            } else if (this.mQuickMenu != null) {
                this.mQuickMenu.refreshSideQuickMenu();
            }
        }
    }

    /**
     * Acts only on the normal quick menu and does nothing in easy mode.
     */
    public void visibleSideQuickMenu() {
        if (this.mQuickMenu != null) {
            this.mQuickMenu.visibleSideQuickMenuItemList();
        }
    }

    /**
     * Undoes init's settings-observer and fling registrations, disposes the quick view and drops
     * the gallery runnable before MenuBase.clear runs; the enter-key and restriction flags are
     * reset as well.
     */
    public void clear() {
        Log.secV(TAG, "clear");
        this.mCameraEnterKeyReleased = false;
        this.mIsShutterDimmedByRestriction = false;
        if (this.mActivityContext != null) {
            this.mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }
        if (this.mQuickView != null) {
            this.mQuickView.clear();
            this.mQuickView = null;
        }
        if (this.mGestureListener != null) {
            this.mGestureListener.unregisterFlingEventListener(this);
            this.mGestureListener = null;
        }
        this.mLaunchGalleryRunnable = null;
        super.clear();
    }

    public void updateThumbnailButton() {
        // Skips the refresh while the activity is being destroyed.
        if (this.mActivityContext != null && !this.mActivityContext.isActivityDestoying() && this.mThumbnailButton != null) {
            this.mThumbnailButton.update();
        }
    }

    public void updateEmptyButton() {
        if (this.mActivityContext != null && this.mThumbnailButton != null) {
            this.mThumbnailButton.updateEmptyButton();
        }
    }

    /**
     * Secure and cover modes start with the thumbnail hidden, so a new image reveals it here
     * before the bitmap is applied.
     */
    public void updateThumbnailButton(Bitmap image, int rotationDegree, boolean flipHorizontal) {
        if (this.mThumbnailButton != null) {
            if (this.mActivityContext.getCameraSettings().isSecureMode() || this.mActivityContext.getCameraSettings().isCoverMode()) {
                this.mThumbnailButton.setVisibility(0, false);
            }
            this.mThumbnailButton.update(image, rotationDegree, flipHorizontal);
        }
    }

    /**
     * In secure mode the thumbnail is revealed only once the secure URI list holds an entry.
     * Outside secure mode, cover mode reveals it, and with the cover open during cover recording
     * an extra update message is queued before the bitmap is applied.
     */
    public void updateThumbnailButton(Bitmap image, int rotationDegree) {
        if (this.mThumbnailButton != null) {
            if (this.mActivityContext.getCameraSettings().isSecureMode()) {
                if (!this.mActivityContext.getCameraSettings().getUriListInSecureMode().isEmpty()) {
                    this.mThumbnailButton.setVisibility(0, false);
                }
            } else {
                if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                    this.mThumbnailButton.setVisibility(0, false);
                }
                if (this.mActivityContext.mIsCoverOpen && this.mActivityContext.getCoverRecordingState()) {
                    this.mThumbnailButton.sendUpdateMessage();
                }
            }
            this.mThumbnailButton.update(image, rotationDegree, false);
        }
    }

    public void updateThumbnailButton(String imageURI) {
        if (this.mActivityContext != null && this.mThumbnailButton != null) {
            this.mThumbnailButton.update(imageURI);
        }
    }

    /**
     * Status 0 gives the off icon and spoken subtitle, 1 gives the on ones, and any other value
     * changes nothing.
     */
    public void setDualPreviewIcon(int status) {
        switch (status) {
            case 0:
                this.mSubScreenButton.setButtonResources(R.drawable.camera_main_btn_02_subscreen_off, 0, 0, 0);
                this.mSubScreenButton.mSubTitle = this.mActivityContext.getString(R.string.BUTTON_OFF);
                return;
            case 1:
                this.mSubScreenButton.setButtonResources(R.drawable.camera_main_btn_02_subscreen_on, 0, 0, 0);
                this.mSubScreenButton.mSubTitle = this.mActivityContext.getString(R.string.BUTTON_ON);
                return;
            default:
                return;
        }
    }

    public void setShootingModeShutterTouchListener(ShootingModeShutterTouchListener shootingModeShutterTouchListener) {
        this.mShootingModeShutterTouchListener = shootingModeShutterTouchListener;
    }

    public void setShutterButtonDimListener(ShutterButtonDimListener shutterButtonDimListener) {
        this.mShutterButtonDimListener = shutterButtonDimListener;
    }

    /**
     * One touch listener for the shutter, record, switch-camera, thumbnail-list and quick-menu
     * buttons and for the group, dispatched on the view's tag. True consumes the event and false
     * passes it on. Quick-menu item buttons and a missing activity are passed through untouched.
     */
    public boolean onTouch(GLView v, MotionEvent event) {
        if (v instanceof ItemDataButton) {
            return false;
        } else if (this.mActivityContext == null) {
            return false;
        } else {
            if (this.mShootingModeShutterTouchListener != null && this.mShootingModeShutterTouchListener.onTouch(v, event)) {
                return false;
            }
            boolean consumed;
            MenuBase soundshotMenu;
            // Shutter branch: the press is ignored while recording, while the shutter is dimmed,
            // or while the camera is switching or its switch animation shows.
            if (v.getTag() == 32) {
                consumed = false;
                if (this.mActivityContext.getEngine().isRecording()) {
                    return false;
                }
                if (this.mShutterButton.isDim()) {
                    return false;
                }
                if (this.mActivityContext.getEngine().isSwitchingCamera() || this.mActivityContext.isShowSwitchCameraAnimation()) {
                    Log.secV(TAG, "return isSwitchingCamera..");
                    return false;
                }
                // If menu 77 is active it is closed first so the shot is not taken under it.
                soundshotMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(77);
                if (soundshotMenu != null && soundshotMenu.isActive()) {
                    this.mActivityContext.processBack();
                }
                // The zoom menu is hidden only when no zoom is in progress, so a running zoom
                // keeps its control.
                if (!this.mActivityContext.getEngine().isZoomStarted()) {
                    this.mActivityContext.hideZoomMenu();
                }
                this.mActivityContext.hideEffectEditMenu();
                this.mActivityContext.hideExposureValueMenu();
                this.mActivityContext.hideBeautyFaceLevelMenu();
                this.mActivityContext.hideBeautyListMenu();
                this.mActivityContext.hideAntiFogLevelMenu();
                this.mActivityContext.hideFoodModeLevelMenu();
                hideThumbnailListMenu();
                if (isThumbnailListMenuOpened()) {
                    this.mActivityContext.processBack();
                }
                // In cover mode the cover shutter gets the event, otherwise the main shutter; the
                // event counts only if that button accepted it.
                if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                    if (this.mCoverModeShutterButton.onTouchEvent(event)) {
                        consumed = true;
                    }
                } else if (this.mShutterButton.onTouchEvent(event)) {
                    consumed = true;
                }
                if (consumed) {
                    switch (event.getAction()) {
                        // ACTION_DOWN is sent to the activity as a KEYCODE_CAMERA key down, but
                        // only while capture is enabled; otherwise the touch is not consumed.
                        case 0:
                            Log.secV(TAG, "onTouch MotionEvent.ACTION_DOWN");
                            if (this.mActivityContext.isCaptureEnabled()) {
                                this.mActivityContext.onKeyDown(27, null);
                                break;
                            }
                            return false;
                        // On ACTION_UP, if capture is disabled because a menu is on top and no
                        // timer is counting, processBack is repeated until capture is enabled and
                        // the release is swallowed without taking a picture; otherwise
                        // KEYCODE_CAMERA key up fires the capture.
                        case 1:
                            Log.secV(TAG, "onTouch MotionEvent.ACTION_UP : " + this.mActivityContext.isCaptureEnabled());
                            if (!this.mActivityContext.isCaptureEnabled() && !this.mActivityContext.getEngine().isTimerCounting()) {
                                while (!this.mActivityContext.isCaptureEnabled()) {
                                    this.mActivityContext.processBack();
                                }
                                return true;
                            }
                            this.mActivityContext.onKeyUp(27, null);
                            break;
                        // On ACTION_CANCEL the activity is told to cancel, so a press started on
                        // down is not left half done.
                        case 3:
                            Log.secV(TAG, "onTouch MotionEvent.ACTION_CANCEL");
                            this.mActivityContext.shutterButtonCancelAction();
                            break;
                    }
                }
                return consumed;
            } else if (v.getTag() == 65) {
                consumed = false;
                if (this.mRecordingButton.isDim()) {
                    return false;
                }
                boolean touchConsumed = this.mActivityContext.getCameraSettings().isCoverMode() ? this.mCoverModeRecordButton.onTouchEvent(event) : this.mRecordingButton.onTouchEvent(event);
                if (!touchConsumed) {
                    return consumed;
                }
                if (isThumbnailListMenuOpened()) {
                    this.mActivityContext.processBack();
                }
                switch (event.getAction()) {
                    // ACTION_DOWN goes to the activity as a KEYCODE_MEDIA_RECORD key down.
                    case 0:
                        this.mActivityContext.onKeyDown(130, null);
                        break;
                    // On ACTION_UP, nothing is sent while already recording or autofocusing,
                    // though the touch is still consumed; otherwise the open level menus are
                    // hidden before the record key up.
                    case 1:
                        if (this.mActivityContext.getEngine().isRecording()) {
                            Log.secV(TAG, "return isRecording..");
                            return true;
                        } else if (this.mActivityContext.getEngine().isAutoFocusing()) {
                            Log.secV(TAG, "return isAutoFocusing..");
                            return true;
                        } else {
                            this.mActivityContext.hideZoomMenu();
                            this.mActivityContext.hideEffectEditMenu();
                            this.mActivityContext.hideExposureValueMenu();
                            this.mActivityContext.hidePromodeMenu();
                            this.mActivityContext.hideBeautyListMenu();
                            this.mActivityContext.hideBeautyFaceLevelMenu();
                            this.mActivityContext.hideAntiFogLevelMenu();
                            this.mActivityContext.hideFoodModeLevelMenu();
                            if (!this.mActivityContext.isCaptureEnabled() && !this.mActivityContext.getEngine().isTimerCounting()) {
                                while (!this.mActivityContext.isCaptureEnabled()) {
                                    this.mActivityContext.processBack();
                                }
                                return true;
                            }
                            this.mActivityContext.onKeyUp(130, null);
                            break;
                        }
                }
                // Other actions, such as moves, are consumed whenever the button accepted them,
                // but nothing is sent for them.
                return touchConsumed;
            } else if (v.getTag() == 36) {
                Log.secV(TAG, "onTouch MotionEvent");
                if (this.mSwitchCameraButton != null && (this.mSwitchCameraButton.isDim() || !this.mSwitchCameraButton.onTouchEvent(event))) {
                    return false;
                }
                consumed = true;
                if (isShutterProgressing()) {
                    Log.secV(TAG, "return isShutterProgressing..");
                    return false;
                }
                // On press, an open thumbnail list is closed, and the engine's thumbnail preview
                // callback is stopped first.
                if (event.getAction() == 0 && isThumbnailListMenuOpened()) {
                    this.mActivityContext.getEngine().stopThumbnailPreviewCallback();
                    this.mActivityContext.processBack();
                }
                return consumed;
            } else if (v.getTag() == 113) {
                switch (event.getAction()) {
                    case 0:
                        this.mThumbnailListButton.setAlpha(0.4f);
                        return true;
                    case 1:
                        if (this.mActivityContext == null) {
                            return false;
                        }
                        if (this.mActivityContext.getCameraBaseIndicator() != null) {
                            this.mActivityContext.getCameraBaseIndicator().hideHelpText();
                        }
                        int commandId = 0;
                        // Mode 47 opens command 90; every other mode opens command 0.
                        if (this.mActivityContext.getCameraSettings().getShootingMode() == 47) {
                            commandId = 90;
                        }
                        // Finds the menu that command opens through CommandIdMap and refuses while
                        // that menu's animation is still running, so a second tap cannot reopen it
                        // mid-animation.
                        soundshotMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(CommandIdMap.getCommandId(CommandIdMap.getMenuIDByCommandID(commandId)));
                        if (soundshotMenu != null && !soundshotMenu.isAnimationFinished()) {
                            return false;
                        }
                        this.mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                        MenuCommand command = CommandBuilder.buildCommand(commandId, this.mActivityContext, this.mActivityContext.getPopupMenuRoot(), this.mActivityContext.getMenuResourceDepot(), 2);
                        this.mThumbnailListButton.setAlpha(1.0f);
                        if (command != null) {
                            command.execute();
                        }
                        return true;
                    default:
                        return true;
                }
            } else if (v.getTag() != 27 || event.getAction() != 1) {
                return false;
            } else {
                this.mActivityContext.passTouchEventToMenu(event);
                return false;
            }
        }
    }

    /**
     * Click handler for the mode, thumbnail, switch-camera, quick-menu, thumbnail-list and cover
     * close buttons, plus several ids handled only by tag. Every click first goes through a chain
     * of busy checks, and any capture, burst start, panorama, recorder start, camera switch,
     * gallery launch, stopped preview or shutter progress makes it return false and ignore the
     * click.
     */
    public boolean onClick(GLView v) {
        if (this.mActivityContext == null) {
            Log.secV(TAG, "mActivityContext is null");
            return false;
        } else if (v == null) {
            Log.secV(TAG, "v is null");
            return false;
        } else {
            // Shutter, record and thumbnail clicks skip the dim sync; all others resync dims
            // first.
            if (!(v.getTag() == 32 || v.getTag() == 65 || v.getTag() == 29)) {
                this.mActivityContext.getMenuDimController().synchronizeDim();
            }
            MenuCommand command;
            // While capturing, a tap on the quick-menu button also shows a processing toast before
            // the click is dropped.
            if (this.mActivityContext.getEngine().isCapturing()) {
                if (v.getTag() == 27) {
                    CameraToast.makeText(this.mActivityContext, R.string.processing_msg, 0).show();
                }
                Log.secV(TAG, "return isCapturing..");
                return false;
            } else if (this.mActivityContext.getEngine().isBurstCaptureStarting()) {
                Log.secV(TAG, "return isBurstCaptureStarting..");
                return false;
            } else if (this.mActivityContext.getEngine().isPanoramaCapturing()) {
                Log.secV(TAG, "return isPanoramaCapturing..");
                return false;
            } else if (this.mActivityContext.getEngine().isWideSelfieCapturing()) {
                Log.secV(TAG, "return isWideSelfieCapturing..");
                return false;
            } else if (this.mActivityContext.getEngine().isInteractiveCapturing()) {
                Log.secV(TAG, "return isInteractiveCapturing..");
                return false;
            } else if (!this.mActivityContext.getEngine().isPreviewStarted()) {
                Log.secV(TAG, "return isStartPreview..");
                return false;
            } else if (this.mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
                return false;
            } else if (this.mActivityContext.getEngine().isRecorderStarting()) {
                Log.secV(TAG, "return isPrepareRecording..");
                return false;
            } else if (this.mActivityContext.getEngine().isRecorderPreviewSwitching()) {
                Log.secV(TAG, "return isRecorderPreviewSwitching..");
                return false;
            } else if (this.mActivityContext.getEngine().isSwitchingCamera() || this.mActivityContext.isShowSwitchCameraAnimation()) {
                Log.secV(TAG, "return isSwitchingCamera..");
                return false;
            } else if (isShutterProgressing()) {
                Log.secV(TAG, "return isShutterProgressing..");
                return false;
            } else {
                // Despite the log text this does not return: with capture disabled it backs out
                // once and then goes on to handle the click.
                if (this.mIsThumbnailListMenuOpen) {
                    Log.secV(TAG, "return mIsThumbnailListMenuOpen..");
                    if (!this.mActivityContext.isCaptureEnabled()) {
                        this.mActivityContext.processBack();
                    }
                }
                // When review is set to 1, the click waits for the review update thread before
                // acting.
                if (this.mActivityContext.getCameraSettings().getReview() == 1) {
                    this.mActivityContext.waitForReviewUpdateThread();
                }
                Log.v(TAG, "onClick : " + v.getTag());
                MenuBase menuBase;
                switch (v.getTag()) {
                    case -1:
                        this.mActivityContext.handleCoverModeClosed();
                        return true;
                    // Mode button ids 1 and 78: the mode menu opens unless the black rectangle
                    // shows, or mode 46 is in the middle of its capture. It stops the burst timer
                    // and pops every layer until capture is enabled before running command 1.
                    case 1:
                    case 78:
                        if ((this.mActivityContext.getBlackRect() == null || this.mActivityContext.getBlackRect().isVisible() != 0) && (this.mActivityContext.getCameraSettings().getShootingMode() != 46 || !this.mActivityContext.isShotAndMoreCapturing())) {
                            this.mActivityContext.stopBurstShotTimer();
                            while (!this.mActivityContext.isCaptureEnabled()) {
                                this.mActivityContext.processBack();
                            }
                            command = CommandBuilder.buildCommand(1, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot(), 2);
                            if (command != null) {
                                command.execute();
                            }
                            this.mActivityContext.sendBroadcastChangeSettings(1, 7201);
                            return true;
                        }
                        return false;
                    // Thumbnail: first waits for the current picture to finish saving so the
                    // newest image is there to open. An empty secure list or interval-shot
                    // scanning ignores the click, an empty thumbnail shows the no-image popup, and
                    // otherwise the gallery opens for the quick view's type, or 0 when there is no
                    // quick view.
                    case 29:
                        this.mActivityContext.getEngine().waitForCurrentPictureSaving();
                        if (this.mActivityContext.getCameraSettings().isSecureMode() && this.mActivityContext.getCameraSettings().getUriListInSecureMode().isEmpty()) {
                            return false;
                        }
                        if (this.mActivityContext.mIsIntervalShotScanning) {
                            Log.v(TAG, "MENUID_IMAGEVIEWER onClick return. mActivityContext.mIsIntervalShotScanning : " + this.mActivityContext.mIsIntervalShotScanning);
                            return false;
                        }
                        if (isThumbnailButtonDisabled()) {
                            this.mActivityContext.showNoImagePopup();
                        } else {
                            this.mActivityContext.sendBroadcastChangeSettings(29, 7201);
                            if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                                this.mActivityContext.showCoverModeGallery();
                            } else if (this.mQuickView != null) {
                                this.mActivityContext.onLaunchGalleryForImage("quickview", null, this.mQuickView.getType());
                            } else {
                                this.mActivityContext.onLaunchGalleryForImage("quickview", null, 0);
                            }
                        }
                        return true;
                    // Switch camera runs only when there is no quick menu or its animation has
                    // finished. It pops layers and hides the level menus, then
                    // onCameraModeChangeSelected performs the switch.
                    case 36:
                        if (this.mQuickMenu == null || this.mQuickMenu.isAnimationFinished()) {
                            while (!this.mActivityContext.isCaptureEnabled()) {
                                this.mActivityContext.processBack();
                            }
                            this.mActivityContext.hideEffectEditMenu();
                            this.mActivityContext.hideBeautyFaceLevelMenu();
                            this.mActivityContext.hideExposureValueMenu();
                            this.mActivityContext.hidePromodeMenu();
                            this.mActivityContext.hideAntiFogLevelMenu();
                            this.mActivityContext.hideFoodModeLevelMenu();
                            this.mActivityContext.hideInteractiveMenu();
                            this.mActivityContext.onCameraModeChangeSelected();
                            this.mActivityContext.hideBurstPanoramaMenu();
                            return true;
                        }
                        Log.secV(TAG, "return.. QuickMenu animation is Running..");
                        return false;
                    // Toggles the quick menu with animation, broadcasting 7203 when closing and
                    // 7202 when opening.
                    case 27:
                        if (this.mQuickMenu == null) {
                            return false;
                        } else if (this.mQuickMenu.isOpen()) {
                            this.mActivityContext.sendBroadcastChangeSettings(27, 7203);
                            hideSideQuickMenuWithAnimation();
                        } else {
                            this.mActivityContext.sendBroadcastChangeSettings(27, 7202);
                            ShowSideQuickMenuWithAnimation();
                        }
                        return true;
                    // Opens command 109 after closing one menu layer and hiding zoom, exposure,
                    // anti-fog and food menus; cases 112 and 128 only do the clean-up, while their
                    // commands are run from showAntiFogController and showFoodLevelController.
                    case 109:
                        if (!this.mActivityContext.isCaptureEnabled()) {
                            this.mActivityContext.processBack();
                        }
                        this.mActivityContext.hideZoomMenu();
                        this.mActivityContext.hideExposureValueMenu();
                        this.mActivityContext.hideAntiFogLevelMenu();
                        this.mActivityContext.hideFoodModeLevelMenu();
                        command = CommandBuilder.buildCommand(109, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot());
                        if (command != null) {
                            command.execute();
                        }
                        return true;
                    case 112:
                        if (!this.mActivityContext.isCaptureEnabled()) {
                            this.mActivityContext.processBack();
                        }
                        this.mActivityContext.hideZoomMenu();
                        this.mActivityContext.hideExposureValueMenu();
                        return true;
                    // Same path as the touch release for tag 113, without the alpha feedback.
                    case 113:
                        if (this.mActivityContext.getCameraBaseIndicator() != null) {
                            this.mActivityContext.getCameraBaseIndicator().hideHelpText();
                        }
                        int command_id = 0;
                        if (this.mActivityContext.getCameraSettings().getShootingMode() == 47) {
                            command_id = 90;
                        }
                        menuBase = this.mActivityContext.getMenuResourceDepot().mMenus.get(CommandIdMap.getCommandId(CommandIdMap.getMenuIDByCommandID(command_id)));
                        if (menuBase != null && !menuBase.isAnimationFinished()) {
                            return false;
                        }
                        this.mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                        command = CommandBuilder.buildCommand(command_id, this.mActivityContext, this.mActivityContext.getPopupMenuRoot(), this.mActivityContext.getMenuResourceDepot(), 2);
                        if (command != null) {
                            command.execute();
                        }
                        return true;
                    case 128:
                        if (!this.mActivityContext.isCaptureEnabled()) {
                            this.mActivityContext.processBack();
                        }
                        this.mActivityContext.hideZoomMenu();
                        this.mActivityContext.hideExposureValueMenu();
                        return true;
                    // A non-zero dual-preview state finishes the expanded activity; at 0 the sub
                    // screen is started with 1.
                    case 140:
                        if (this.mActivityContext.getCameraSettings().getDualPreviewState() != 0) {
                            this.mActivityContext.finishExpandActivity(false);
                        } else {
                            this.mActivityContext.runSubScreen(1);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }
    }

    /**
     * Shared guard for showQuickView and showModeMenu. It returns false if the view is dimmed or
     * any busy state holds. Unlike onClick, an open thumbnail list is closed with one processBack
     * and false is returned, so the gesture has to be repeated. With review set to 1 it waits for
     * the review update thread before returning true.
     */
    public boolean checkStartAvailable(GLView view) {
        if (view.isDim()) {
            return false;
        }
        if (this.mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (this.mActivityContext.getEngine().isBurstCaptureStarting() || this.mActivityContext.isBurstCapturing()) {
            Log.secV(TAG, "return isBurstCaptureStarting..");
            return false;
        } else if (this.mActivityContext.getEngine().isPanoramaCapturing()) {
            Log.secV(TAG, "return isPanoramaCapturing..");
            return false;
        } else if (this.mActivityContext.isInteractiveCapturing()) {
            Log.secV(TAG, "return isInteractiveCapturing..");
            return false;
        } else if (!this.mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (this.mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (this.mActivityContext.getEngine().isRecorderStarting()) {
            Log.secV(TAG, "return isPrepareRecording..");
            return false;
        } else if (this.mIsThumbnailListMenuOpen) {
            Log.secV(TAG, "return mIsThumbnailListMenuOpen..");
            this.mActivityContext.processBack();
            return false;
        } else if (this.mActivityContext.getEngine().isSwitchingCamera() || this.mActivityContext.isShowSwitchCameraAnimation()) {
            Log.secV(TAG, "return isSwitchingCamera..");
            return false;
        } else if (this.mActivityContext.getCameraSettings().getReview() != 1) {
            return true;
        } else {
            this.mActivityContext.waitForReviewUpdateThread();
            return true;
        }
    }

    /**
     * Needs thumbnail support, which attach mode turns off. It waits for the current save, shows
     * the no-image popup for an empty secure list or an empty thumbnail, and otherwise opens the
     * cover gallery or the regular gallery for the quick view's type, or 0 when there is no quick
     * view.
     */
    public void showQuickView(int orientation) {
        Log.d(TAG, "showQuickView");
        if (checkStartAvailable(this.mThumbnailButton) && this.mThumbnailButtonSupported) {
            this.mActivityContext.getEngine().waitForCurrentPictureSaving();
            if (this.mActivityContext.getCameraSettings().isSecureMode() && this.mActivityContext.getCameraSettings().getUriListInSecureMode().isEmpty()) {
                this.mActivityContext.showNoImagePopup();
            } else if (this.mThumbnailButton.noImage()) {
                this.mActivityContext.showNoImagePopup();
            } else if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                this.mActivityContext.showCoverModeGallery();
            } else if (this.mQuickView != null) {
                this.mActivityContext.onLaunchGalleryForImage("quickview", null, this.mQuickView.getType());
            } else {
                this.mActivityContext.onLaunchGalleryForImage("quickview", null, 0);
            }
        }
    }

    /**
     * Does nothing in keyboard-cover mode, while the black rectangle shows, or while mode 46 is
     * mid-capture. When a screen reader and TalkBack are both active, a background thread speaks
     * the MODE string 700 ms after it starts while the command runs at once.
     */
    public void showModeMenu() {
        Log.d(TAG, "showModeMenu");
        if (this.mShootingModeButton != null && checkStartAvailable(this.mShootingModeButton)) {
            if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                return;
            }
            if (this.mActivityContext.getBlackRect() != null && this.mActivityContext.getBlackRect().isVisible() == 0) {
                return;
            }
            if (this.mActivityContext.getCameraSettings().getShootingMode() != 46 || !this.mActivityContext.isShotAndMoreCapturing()) {
                MenuCommand command = CommandBuilder.buildCommand(1, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot(), 2);
                if (command != null) {
                    if (GLContext.isScreenReaderActive() && GLContext.isTalkBackServiceActive()) {
                        new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(700);
                                    BaseMenu.this.mActivityContext.getGLContext().getTts().speak(BaseMenu.this.mActivityContext.getString(R.string.MODE), 0, null);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    command.execute();
                }
            }
        }
    }

    /**
     * Acts only when the quick menu is open. The title switches to "open" because the next tap
     * reopens the menu, and the button rotates with the close animation.
     */
    public void hideSideQuickMenuWithAnimation() {
        if (this.mQuickMenu != null && this.mQuickMenu.isOpen()) {
            this.mQuickMenu.startCloseSettingAnimation();
            if (this.mQuickMenuButton != null) {
                this.mQuickMenuButton.setTitle(this.mActivityContext.getString(R.string.open).concat(" ").concat(this.mActivityContext.getString(R.string.quick_settings)));
                this.mQuickMenuButton.setAnimation(this.quickMenuButtonCloseAnimation);
                this.mQuickMenuButton.startAnimation();
            }
        }
    }

    /**
     * Hides at once without animation and leaves the open state alone, so showSideQuickMenu brings
     * the menu back only if it is still marked open.
     */
    public void hideSideQuickMenu() {
        if (this.mActivityContext != null) {
            if (this.mActivityContext.getCameraSettings().isEasyMode()) {
                if (this.mEasyQuickMenu != null) {
                    this.mEasyQuickMenu.setVisibility(4);
                }
            } else {
                this.mQuickMenu.setVisibility(4);
                if (this.mQuickMenuButton != null) {
                    this.mQuickMenuButton.setVisibility(4);
                }
            }
        }
    }

    /**
     * Mirror of hideSideQuickMenuWithAnimation: acts only when the menu is closed, switches the
     * title to "close" and plays the open rotation.
     */
    public void ShowSideQuickMenuWithAnimation() {
        if (this.mQuickMenu != null && !this.mQuickMenu.isOpen()) {
            this.mQuickMenu.startOpenSettingAnimation();
            if (this.mQuickMenuButton != null) {
                this.mQuickMenuButton.setTitle(this.mActivityContext.getString(R.string.close).concat(" ").concat(this.mActivityContext.getString(R.string.quick_settings)));
                this.mQuickMenuButton.setAnimation(this.quickMenuButtonOpenAnimation);
                this.mQuickMenuButton.startAnimation();
            }
        }
    }

    /**
     * In easy mode the easy menu is reset before it is shown. Otherwise the quick menu is shown
     * only if it is marked open, while its button is always shown when it exists.
     */
    public void showSideQuickMenu() {
        if (this.mActivityContext != null) {
            if (this.mActivityContext.getCameraSettings().isEasyMode()) {
                if (this.mEasyQuickMenu != null) {
                    this.mEasyQuickMenu.resetEasySideQuickMenu();
                    this.mEasyQuickMenu.setVisibility(0);
                }
                return;
            }
            if (this.mQuickMenu.isOpen()) {
                this.mQuickMenu.setVisibility(0);
            }
            if (this.mQuickMenuButton != null) {
                this.mQuickMenuButton.setVisibility(0);
            }
        }
    }

    /**
     * The three show controllers each hide the zoom and exposure menus, then run one command: 109
     * here, 112 for anti-fog, 128 for food level.
     */
    public void showLiveBeautyController() {
        this.mActivityContext.hideZoomMenu();
        this.mActivityContext.hideExposureValueMenu();
        MenuCommand command = CommandBuilder.buildCommand(109, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot());
        if (command != null) {
            command.execute();
        }
    }

    public void showAntiFogController() {
        this.mActivityContext.hideZoomMenu();
        this.mActivityContext.hideExposureValueMenu();
        MenuCommand command = CommandBuilder.buildCommand(112, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot());
        if (command != null) {
            command.execute();
        }
    }

    public void showFoodLevelController() {
        this.mActivityContext.hideZoomMenu();
        this.mActivityContext.hideExposureValueMenu();
        MenuCommand command = CommandBuilder.buildCommand(128, this.mActivityContext, this.mActivityContext.getMenuRoot(), this.mActivityContext.getMenuResourceDepot());
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Every call reaches the listener, even when the dim value does not change.
     */
    public void setShutterButtonDimmed(boolean dim) {
        this.mShutterButton.setDim(dim);
        if (this.mShutterButtonDimListener != null) {
            this.mShutterButtonDimListener.onShutterButtonDim(dim);
        }
    }

    public boolean isShutterButtonDimmed() {
        return this.mShutterButton.isDim();
    }

    public void setRecordingButtonDimmed(boolean dim) {
        Log.v(TAG, "set Recording Button Dimmed: " + dim);
        this.mRecordingButton.setDim(dim);
    }

    public boolean isRecordingButtonDimmed() {
        return this.mRecordingButton.isDim();
    }

    public boolean isBaseMenuItemsVisible() {
        return this.mBaseMenuItemsVisibility;
    }

    /**
     * Reverses hideBaseMenuWithRecordingVI. Modes 63, 64 and 69, where updateShutterLayout hides
     * the record button, skip the record show animation. Focus goes to the shutter unless touch
     * exploration is on, since moving focus would disturb the screen reader's cursor.
     */
    public void showBaseMenuWithRecordingVI() {
        this.mBaseMenuItemsVisibility = true;
        showSideQuickMenu();
        if (!(this.mActivityContext.getCameraSettings().getShootingMode() == 63 || this.mActivityContext.getCameraSettings().getShootingMode() == 64 || this.mActivityContext.getCameraSettings().getShootingMode() == 69)) {
            this.mRecordingButton.setVisibility(0);
            this.mRecordingButton.setAnimation(this.recordingButtonShowAnimationSet);
            this.mRecordingButton.startAnimation();
        }
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(0);
        }
        // The sub-screen button is shown when it exists and either the stored flag is set or dual
        // preview is supported.
        if (!(this.mSubScreenButton == null || (!this.mSubScreenButtonVisible && !this.mActivityContext.isSupportDualPreviewMode()))) {
            this.mSubScreenButton.setVisibility(0);
        }
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setAnimation(this.switchCameraShowAnimationSet);
            this.mSwitchCameraButton.startAnimation();
        }
        if (this.mShutterButton != null) {
            this.mShutterButton.setAnimation(this.shutterButtonShowAnimationSet);
            this.mShutterButton.startAnimation();
        }
        showThumbnailButton();
        if (this.mModeButtonSupported && this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(0);
        }
        if (this.mActivityContext.isThumbnailListMenuEnabled()) {
            this.mThumbnailListGroup.setVisibility(0);
        }
        if (this.mShutterButton != null) {
            this.mShutterButton.setVisibility(0);
            if (!(this.mActivityContext.getGLContext() == null || this.mActivityContext.getGLContext().isTouchExplorationEnabled())) {
                this.mShutterButton.requestFocus();
            }
        }
    }

    public void showShutterButtonOnlyWithRecordingVI() {
        if (this.mShutterButton != null) {
            this.mShutterButton.setAnimation(this.shutterButtonShowAnimationSet);
            this.mShutterButton.startAnimation();
            this.mShutterButton.setVisibility(0);
            if (!(this.mActivityContext.getGLContext() == null || this.mActivityContext.getGLContext().isTouchExplorationEnabled())) {
                this.mShutterButton.requestFocus();
            }
        }
    }

    /**
     * Starts the group animation, then shows the items at once so they are visible while it runs.
     */
    public void showBaseMenuWithAnimation(Animation showAnimation) {
        this.mBaseMenuItemsVisibility = true;
        getMenuViewGroup().setAnimation(showAnimation);
        getMenuViewGroup().startAnimation();
        showBaseMenu();
    }

    /**
     * The visibility flag drops at once, but the items are hidden only in the end listener so they
     * stay drawn while the hide animation plays.
     */
    public void hideBaseMenuWithAnimation(Animation hideAnimation) {
        this.mBaseMenuItemsVisibility = false;
        getMenuViewGroup().setAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                BaseMenu.this.hideBaseMenu();
            }
        });
        getMenuViewGroup().startAnimation();
    }

    /**
     * Shows every item allowed by its support flag. The shutter stays hidden when mode 23 has
     * request 9 at the head of the engine queue and the recorder is not starting; focus then moves
     * to the shutter unless touch exploration is on.
     */
    public void showBaseMenu() {
        this.mBaseMenuItemsVisibility = true;
        showSideQuickMenu();
        if (this.mRecordingButtonSupported) {
            this.mRecordingButton.setVisibility(0);
        }
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(0);
        }
        if (!(this.mSubScreenButton == null || (!this.mSubScreenButtonVisible && !this.mActivityContext.isSupportDualPreviewMode()))) {
            this.mSubScreenButton.setVisibility(0);
        }
        showThumbnailButton();
        if (this.mModeButtonSupported && this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(0);
        }
        if (this.mActivityContext.isThumbnailListMenuEnabled()) {
            this.mThumbnailListGroup.setVisibility(0);
        }
        if (this.mShutterButton != null) {
            if (this.mActivityContext.getCameraSettings().getShootingMode() != 23 || !this.mActivityContext.getEngine().getRequestQueue().isFirstRequest(9) || this.mActivityContext.getEngine().isRecorderStarting()) {
                this.mShutterButton.setVisibility(0);
            }
            if (!(this.mActivityContext.getGLContext() == null || this.mActivityContext.getGLContext().isTouchExplorationEnabled())) {
                this.mShutterButton.requestFocus();
            }
        }
    }

    /**
     * Shutter and record play their hide sets and keep the final frame; they are not made
     * invisible. The quick menu, sub-screen, list, thumbnail and mode buttons are hidden at once,
     * and modes 63, 64 and 69 leave the record button untouched.
     */
    public void hideBaseMenuWithRecordingVI() {
        this.mBaseMenuItemsVisibility = false;
        hideSideQuickMenu();
        this.mShutterButton.setAnimation(this.shutterButtonHideAnimationSet, true);
        this.mShutterButton.startAnimation();
        if (!(this.mActivityContext.getCameraSettings().getShootingMode() == 63 || this.mActivityContext.getCameraSettings().getShootingMode() == 64 || this.mActivityContext.getCameraSettings().getShootingMode() == 69)) {
            this.mRecordingButton.setAnimation(this.recordingButtonHideAnimationSet, true);
            this.mRecordingButton.startAnimation();
        }
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setAnimation(this.switchCameraHideAnimationSet, true);
            this.mSwitchCameraButton.startAnimation();
        }
        if (this.mSubScreenButton != null) {
            this.mSubScreenButton.setVisibility(4);
        }
        this.mThumbnailListGroup.setVisibility(4);
        this.mThumbnailButton.setVisibility(4);
        if (this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(4);
        }
    }

    /**
     * Hides every item at once; in cover mode the cover controls are hidden too.
     */
    public void hideBaseMenu() {
        this.mBaseMenuItemsVisibility = false;
        hideSideQuickMenu();
        if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            hideCoverCameraMenu();
        }
        this.mShutterButton.setVisibility(4);
        this.mRecordingButton.setVisibility(4);
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(4);
        }
        if (this.mSubScreenButton != null) {
            this.mSubScreenButton.setVisibility(4);
        }
        this.mThumbnailListGroup.setVisibility(4);
        this.mThumbnailButton.setVisibility(4);
        if (this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(4);
        }
    }

    /**
     * Same as hideBaseMenu but leaves the shutter in place.
     */
    public void hideBaseMenuIgnoreSutterButton() {
        this.mBaseMenuItemsVisibility = false;
        hideSideQuickMenu();
        if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            hideCoverCameraMenu();
        }
        this.mRecordingButton.setVisibility(4);
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(4);
        }
        if (this.mSubScreenButton != null) {
            this.mSubScreenButton.setVisibility(4);
        }
        this.mThumbnailListGroup.setVisibility(4);
        this.mThumbnailButton.setVisibility(4);
        if (this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(4);
        }
    }

    /**
     * Like hideBaseMenuWithAnimation, but the quick menu is left alone, the items are hidden only
     * when the animation ends, and the mode button is hidden only when it is supported.
     */
    public void hideBaseMenuForEffectMenu(Animation hideAnimation) {
        this.mBaseMenuItemsVisibility = false;
        getMenuViewGroup().setAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                BaseMenu.this.mShutterButton.setVisibility(4);
                BaseMenu.this.mRecordingButton.setVisibility(4);
                if (BaseMenu.this.mSwitchCameraButton != null) {
                    BaseMenu.this.mSwitchCameraButton.setVisibility(4);
                }
                if (BaseMenu.this.mSubScreenButton != null) {
                    BaseMenu.this.mSubScreenButton.setVisibility(4);
                }
                BaseMenu.this.mThumbnailListGroup.setVisibility(4);
                BaseMenu.this.mThumbnailButton.setVisibility(4);
                if (BaseMenu.this.mModeButtonSupported && BaseMenu.this.mShootingModeButton != null) {
                    BaseMenu.this.mShootingModeButton.setVisibility(4);
                }
            }
        });
        getMenuViewGroup().startAnimation();
    }

    /**
     * Starts the show animation and reveals the items at once; the list group is shown without
     * checking isThumbnailListMenuEnabled, and the quick menu and sub-screen button are not
     * touched.
     */
    public void showBaseMenuForEffectMenu(Animation showAnimation) {
        this.mBaseMenuItemsVisibility = true;
        getMenuViewGroup().setAnimation(showAnimation);
        getMenuViewGroup().startAnimation();
        this.mShutterButton.setVisibility(0);
        if (this.mRecordingButtonSupported) {
            this.mRecordingButton.setVisibility(0);
        }
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(0);
        }
        this.mThumbnailListGroup.setVisibility(0);
        showThumbnailButton();
        if (this.mModeButtonSupported && this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(0);
        }
    }

    /**
     * Needs the cover widgets, which exist only when cover mode was on during init.
     */
    public void hideCoverCameraMenu() {
        this.mCoverModeShutterButton.setVisibility(4);
        this.mCoverModeRecordButton.setVisibility(4);
        this.mCoverModeCloseButton.setVisibility(4);
        this.mCoverModeFlashButton.setVisibility(4);
    }

    /**
     * Hides a subset chosen by shooting mode. Mode 17 and modes 46, 47 and 58 hide everything
     * except the shutter. Modes 49, 62, 63, 64 and 68 also hide the shutter but keep the quick
     * menu and list group. Any other mode falls back to the full hideBaseMenu.
     */
    public void hideBaseMenu(int mode) {
        this.mBaseMenuItemsVisibility = false;
        switch (mode) {
            case 17:
                hideSideQuickMenu();
                if (this.mShootingModeButton != null) {
                    this.mShootingModeButton.setVisibility(4);
                }
                this.mRecordingButton.setVisibility(4);
                if (this.mSwitchCameraButton != null) {
                    this.mSwitchCameraButton.setVisibility(4);
                }
                this.mThumbnailListGroup.setVisibility(4);
                this.mThumbnailButton.setVisibility(4);
                return;
            case 46:
            case 47:
            case 58:
                hideSideQuickMenu();
                this.mThumbnailButton.setVisibility(4);
                if (this.mShootingModeButton != null) {
                    this.mShootingModeButton.setVisibility(4);
                }
                this.mRecordingButton.setVisibility(4);
                if (this.mSwitchCameraButton != null) {
                    this.mSwitchCameraButton.setVisibility(4);
                }
                this.mThumbnailListGroup.setVisibility(4);
                return;
            case 49:
            case 62:
            case 63:
            case 64:
            case 68:
                this.mThumbnailButton.setVisibility(4);
                if (this.mShootingModeButton != null) {
                    this.mShootingModeButton.setVisibility(4);
                }
                this.mRecordingButton.setVisibility(4);
                if (this.mSwitchCameraButton != null) {
                    this.mSwitchCameraButton.setVisibility(4);
                }
                this.mShutterButton.setVisibility(4);
                return;
            default:
                hideBaseMenu();
                return;
        }
    }

    /**
     * Refreshes the title because the shooting mode may have changed since init: mode 47 gets the
     * dual-styles title and all others the generic open title.
     */
    public void showThumbnailListButton() {
        if (this.mActivityContext.getCameraSettings().getShootingMode() == 47) {
            this.mThumbnailListButton.setTitle(this.mActivityContext.getString(R.string.Title_ShowDualStyles));
        } else {
            this.mThumbnailListButton.setTitle(this.mActivityContext.getString(R.string.open));
        }
        this.mThumbnailListGroup.setVisibility(0);
    }

    public void hideThumbnailListButton() {
        this.mThumbnailListGroup.setVisibility(4);
    }

    public void showRecordingButton() {
        this.mRecordingButton.setVisibility(0);
    }

    public void hideRecordingButton() {
        this.mRecordingButton.setVisibility(4);
    }

    public void showShutterButton() {
        if (this.mActivityContext != null) {
            this.mShutterButton.setVisibility(0);
        }
    }

    public void hideShutterButton() {
        this.mShutterButton.setVisibility(4);
    }

    /**
     * The flag is stored even when the button is null, so the show paths can read it later.
     */
    public void setDualPreviewButtonVisible(boolean visible) {
        Log.d(TAG, "setDualPreviewButtonVisible: " + visible);
        if (this.mActivityContext == null) {
            Log.e(TAG, "mActivityContext is null, return");
            return;
        }
        if (this.mSubScreenButtonVisible != visible) {
            this.mSubScreenButtonVisible = visible;
        }
        if (this.mSubScreenButton == null) {
            return;
        }
        if (visible) {
            this.mSubScreenButton.setVisibility(0);
        } else {
            this.mSubScreenButton.setVisibility(4);
        }
    }

    /**
     * Releases the pressed state, saves the current dim and forces the shutter dimmed so it cannot
     * fire while the wheel runs, then shows the wheel at 0.
     */
    public void startShutterProgressWheel() {
        this.mShutterButton.setPressed(false);
        this.mDimState = this.mShutterButton.isDim();
        this.mShutterButton.setDim(true);
        this.mShutterButton.setVisibility(0);
        this.mShutterProgressWheel.setProgress(0);
        this.mShutterProgressWheel.setVisibility(0);
    }

    /**
     * Undims only if the shutter was not dimmed before the wheel started.
     */
    public void endShutterProgressWheel() {
        if (!this.mDimState) {
            this.mShutterButton.setDim(false);
        }
        this.mShutterProgressWheel.setVisibility(4);
    }

    public boolean isShutterProgressing() {
        return this.mShutterProgressWheel.getVisibility() == 0;
    }

    /**
     * Takes a percentage from 0 to 100; 3.6 per percent maps 100 to 360. Example: 25 gives 90 and
     * 33 gives 118 after truncation.
     */
    public void setShutterProgress(int percentage) {
        // Percentage to arc degrees.
        this.mShutterProgressWheel.setProgress((int) (3.6d * ((double) percentage)));
    }

    /**
     * Saves and forces the dim as the progress wheel does, then spins the image endlessly at 2000
     * ms per turn. The animation is reused until endShutterAnimation drops it.
     */
    public void startShutterAnimation() {
        this.mShutterButton.setPressed(false);
        this.mDimState = this.mShutterButton.isDim();
        this.mShutterButton.setDim(true);
        if (this.mRotateAnimation == null) {
            // Pivot type 0 is Animation.ABSOLUTE, so the pivot is the image's centre in screen
            // coordinates: left plus half the width, top plus half the height.
            this.mRotateAnimation = new RotateAnimation(0.0f, 360.0f, 0, this.mShutterAnimationImage.getLeft() + (this.mShutterAnimationImage.getWidth() / 2.0f), 0, (this.mShutterAnimationImage.getHeight() / 2.0f) + this.mShutterAnimationImage.getTop());
            this.mRotateAnimation.initialize((int) this.mShutterAnimationImage.getWidth(), (int) this.mShutterAnimationImage.getHeight(), this.mActivityContext.getGLContext().getScreenWidth(), this.mActivityContext.getGLContext().getScreenHeight());
            this.mRotateAnimation.setRepeatCount(-1);
            this.mRotateAnimation.setDuration(2000);
        }
        this.mShutterAnimationImage.setVisibility(0);
        this.mShutterAnimationImage.setAnimation(this.mRotateAnimation);
        this.mShutterAnimationImage.startAnimation();
    }

    /**
     * Drops the rotation so the next start rebuilds its pivot, and restores the dim only if the
     * shutter was not dimmed beforehand.
     */
    public void endShutterAnimation() {
        this.mRotateAnimation = null;
        this.mShutterAnimationImage.setVisibility(4);
        if (!this.mDimState) {
            this.mShutterButton.setDim(false);
        }
    }

    /**
     * Does nothing in attach mode; in secure mode the thumbnail is shown only when the secure URI
     * list has an entry.
     */
    public void showThumbnailButton() {
        if (!this.mAttachMode) {
            if (this.mActivityContext != null && this.mActivityContext.getCameraSettings().isSecureMode()) {
                if (!this.mActivityContext.getCameraSettings().getUriListInSecureMode().isEmpty()) {
                    setThumbnailButtonVisible(true);
                }
            } else {
                setThumbnailButtonVisible(true);
            }
        }
    }

    public void hideThumbnailButton() {
        this.mThumbnailButton.setVisibility(4);
    }

    /**
     * Each part is null-checked before use; the text is reset to the capturing help string each
     * time it is shown.
     */
    public void showProModeShutterProgressHelpText() {
        if (this.mProModeShutterProgressGroup != null) {
            this.mProModeShutterProgressGroup.setVisibility(0);
        }
        if (this.mProModeShutterProgressTitle != null) {
            this.mProModeShutterProgressTitle.setVisibility(0);
        }
        if (this.mProModeShutterProgressHelpText != null) {
            this.mProModeShutterProgressHelpText.setText(GLContext.getString(R.string.capturing_Helptext));
            this.mProModeShutterProgressHelpText.setVisibility(0);
        }
    }

    public void hideProModeShutterProgressHelpText() {
        if (this.mProModeShutterProgressGroup != null) {
            this.mProModeShutterProgressGroup.setVisibility(4);
        }
        if (this.mProModeShutterProgressTitle != null) {
            this.mProModeShutterProgressTitle.setVisibility(4);
        }
        if (this.mProModeShutterProgressHelpText != null) {
            this.mProModeShutterProgressHelpText.setVisibility(4);
        }
    }

    /**
     * Hides the title and swaps the text to the wait message while the help group stays visible.
     */
    public void showProModeShutterProgressHelpTextCancelwait() {
        this.mProModeShutterProgressTitle.setVisibility(4);
        this.mProModeShutterProgressHelpText.setText(GLContext.getString(R.string.capturing_wait));
    }

    /**
     * Resyncs dims, then focuses the shutter, or the record button when the shutter is dimmed;
     * with touch exploration on it clears focus instead. The list button follows
     * isThumbnailListMenuEnabled.
     */
    protected void onShow() {
        this.mActivityContext.getMenuDimController().synchronizeDim();
        if (this.mActivityContext.getGLContext() == null || !this.mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            if (this.mShutterButton.isDim()) {
                this.mRecordingButton.requestFocus();
            } else {
                this.mShutterButton.requestFocus();
            }
        } else {
            this.mActivityContext.getGLContext().clearFocus();
        }
        if (this.mActivityContext.isThumbnailListMenuEnabled()) {
            showThumbnailListButton();
        } else {
            hideThumbnailListButton();
        }
    }

    public void setThumbnailButtonVisible(boolean visible) {
        if (this.mActivityContext == null) {
            Log.e(TAG, "mActivityContext is null, return");
        } else if (visible) {
            this.mThumbnailButton.setVisibility(0);
        } else {
            this.mThumbnailButton.setVisibility(4);
        }
    }

    /**
     * Back on the base menu closes the activity.
     */
    public void onBack() {
        this.mActivityContext.finish();
    }

    /**
     * Cancels the pending thumbnail update and gallery launch so neither fires while paused, and
     * with review set to 1 stops the review timeout and animation. It then undoes the filled-after
     * transforms left by the recording animations, resets the shutter to its expanded size, and
     * ends a visible progress wheel so the saved dim is restored.
     */
    public void onPause() {
        this.mCameraEnterKeyReleased = false;
        if (this.mThumbnailButton != null) {
            this.mThumbnailButton.removeUpdateMessage();
        }
        this.mIsThumbnailListMenuOpen = false;
        this.mActivityContext.getMainHandler().removeCallbacks(this.mLaunchGalleryRunnable);
        if (this.mActivityContext.getCameraSettings().getReview() == 1) {
            if (this.mQuickView != null) {
                this.mQuickView.removeReviewTimeOutCallback();
                this.mQuickView.cancelAnimation();
            }
        }
        this.mRecordingButton.resetTranslate();
        this.mRecordingButton.setAlpha(1.0f);
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.resetTranslate();
            this.mSwitchCameraButton.setAlpha(1.0f);
        }
        this.mShutterButton.resetTranslate();
        this.mShutterButton.setSize(SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2, SHUTTER_BUTTON_WIDTH + SHUTTER_BUTTON_EXPAND_AREA * 2);
        this.mShutterButton.setAlpha(1.0f);
        this.mShutterButton.setPressed(false);
        if (this.mShutterProgressWheel.isVisible() == 0) {
            endShutterProgressWheel();
        }
    }

    /**
     * Restores full alpha on the buttons that the recording animations fade.
     */
    public void onResume() {
        this.mRecordingButton.setAlpha(1.0f);
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setAlpha(1.0f);
        }
        this.mShutterButton.setAlpha(1.0f);
    }

    /**
     * Does nothing when the mode is unchanged. Entering attach mode hides the mode and thumbnail
     * buttons, marks them unsupported so the show paths skip them, and dims record in
     * attach-camera mode. Leaving attach mode restores them only outside cover mode, and the
     * thumbnail stays hidden in secure mode.
     */
    public void setAttachMode(boolean isAttachMode) {
        if (this.mAttachMode != isAttachMode) {
            this.mAttachMode = isAttachMode;
            if (isAttachMode) {
                if (this.mShootingModeButton != null) {
                    this.mShootingModeButton.setVisibility(4);
                }
                this.mModeButtonSupported = false;
                setThumbnailButtonVisible(false);
                this.mThumbnailButtonSupported = false;
                if (this.mActivityContext.getCameraSettings().isAttachCameraMode()) {
                    this.mRecordingButton.setDim(true);
                    return;
                }
                return;
            }
            if (!this.mActivityContext.getCameraSettings().isCoverMode()) {
                if (this.mShootingModeButton != null) {
                    this.mShootingModeButton.setVisibility(0);
                }
                this.mModeButtonSupported = true;
                setThumbnailButtonVisible(!this.mActivityContext.getCameraSettings().isSecureMode());
                this.mThumbnailButtonSupported = true;
                if (this.mActivityContext.getCameraSettings().isAttachCameraMode()) {
                    this.mRecordingButton.setDim(false);
                }
            }
        }
    }

    /**
     * True hides the quick menu, moves the thumbnail by the gap between its cover and normal
     * positions without rotation, hides the normal controls and shows the cover ones. Example:
     * cover x 300 against normal x 100 moves it 200 right. The thumbnail is shown only when
     * mIscheckforcover is set.
     */
    public void setCoverCameraMode(boolean coverMode) {
        Log.v(TAG, "setCoverCameraMode = " + coverMode);
        if (coverMode) {
            hideSideQuickMenu();
            this.mThumbnailButton.translateAbsolute(COVERMODE_THUMBNAIL_BUTTON_POS_X - THUMBNAIL_BUTTON_POS_X, COVERMODE_THUMBNAIL_BUTTON_POS_Y - THUMBNAIL_BUTTON_POS_Y, true);
            this.mThumbnailButton.setRotatableForCoverMode(false);
            if (this.mActivityContext.mIscheckforcover) {
                showThumbnailButton();
            }
            this.mRecordingButton.setVisibility(4);
            if (this.mSwitchCameraButton != null) {
                this.mSwitchCameraButton.setVisibility(4);
            }
            this.mShutterButton.setVisibility(4);
            if (this.mShootingModeButton != null) {
                this.mShootingModeButton.setVisibility(4);
            }
            this.mCoverModeRecordButton.setVisibility(0);
            this.mCoverModeShutterButton.setVisibility(0);
            this.mCoverModeCloseButton.setVisibility(0);
            this.mCoverModeFlashButton.setVisibility(0);
            return;
        }
        // Leaving cover mode resets the quick menu, undoes the thumbnail move, and in secure mode
        // clears the saved URI list and the engine's last URI so nothing from that session stays
        // viewable; the normal controls then come back and the cover ones are hidden.
        resetSideQuickMenuItemList();
        showSideQuickMenu();
        if (this.mQuickView != null) {
            this.mQuickView.setCoverMode(false);
        }
        this.mThumbnailButton.resetTranslate();
        this.mThumbnailButton.setRotatableForCoverMode(true);
        if (this.mActivityContext.getCameraSettings().isSecureMode()) {
            this.mActivityContext.getCameraSettings().clearUriListInSecureMode();
            this.mActivityContext.getEngine().clearLastContentUri();
            this.mThumbnailButton.setVisibility(4);
        } else {
            this.mThumbnailButton.setVisibility(0);
        }
        this.mThumbnailButton.sendUpdateMessage();
        if (this.mShootingModeButton != null) {
            this.mShootingModeButton.setVisibility(0);
        }
        this.mRecordingButton.setVisibility(0);
        if (this.mSwitchCameraButton != null) {
            this.mSwitchCameraButton.setVisibility(0);
        }
        this.mShutterButton.setVisibility(0);
        this.mCoverModeShutterButton.setVisibility(4);
        this.mCoverModeRecordButton.setVisibility(4);
        this.mCoverModeCloseButton.setVisibility(4);
        this.mCoverModeFlashButton.setVisibility(4);
    }

    /**
     * Entering secure mode shows the thumbnail only when the secure URI list has an entry. Leaving
     * it outside cover mode shows the thumbnail and queues an update to reload the latest image.
     */
    public void setSecureMode(boolean secureMode) {
        if (secureMode) {
            if (this.mActivityContext.getCameraSettings().getUriListInSecureMode().isEmpty()) {
                setThumbnailButtonVisible(false);
            } else {
                setThumbnailButtonVisible(true);
            }
            if (this.mActivityContext.getCameraSettings().isEasyMode() && this.mEasyQuickMenu != null) {
                this.mEasyQuickMenu.resetEasySideQuickMenu();
            }
        } else if (!this.mActivityContext.getCameraSettings().isCoverMode()) {
            setThumbnailButtonVisible(true);
            if (this.mThumbnailButton != null) {
                this.mThumbnailButton.sendUpdateMessage();
            }
        }
    }

    /**
     * Reads whichever shutter is in use: the cover one in cover mode, otherwise the main one.
     */
    public boolean isShutterPressed() {
        if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            return this.mCoverModeShutterButton.isPressed();
        }
        return this.mShutterButton.isPressed();
    }

    public boolean isRecordingButtonPressed() {
        if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            return this.mCoverModeRecordButton.isPressed();
        }
        return this.mRecordingButton.isPressed();
    }

    /**
     * Marks the list open and hides the open button while the list is up.
     */
    public void showThumbnailListMenu() {
        if (!this.mIsThumbnailListMenuOpen) {
            this.mIsThumbnailListMenuOpen = true;
            this.mThumbnailListGroup.setVisibility(4);
        }
    }

    /**
     * On close, the open button comes back only if the list menu is still enabled.
     */
    public void hideThumbnailListMenu() {
        if (this.mIsThumbnailListMenuOpen) {
            this.mIsThumbnailListMenuOpen = false;
            if (this.mActivityContext.isThumbnailListMenuEnabled()) {
                showThumbnailListButton();
            } else {
                hideThumbnailListButton();
            }
        }
    }

    /**
     * Hides any active menu among ids 8, 102, 90 and 9001, the same set isThumbnailListMenuOpened
     * checks.
     */
    public void hideThumbnailList() {
        Log.v(TAG, "hideThumbnailList");
        if (this.mActivityContext != null) {
            MenuBase rearMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(8);
            if (rearMenu != null && rearMenu.isActive()) {
                rearMenu.hideMenu();
            }
            MenuBase frontMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(102);
            if (frontMenu != null && frontMenu.isActive()) {
                frontMenu.hideMenu();
            }
            MenuBase dualMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(90);
            if (dualMenu != null && dualMenu.isActive()) {
                dualMenu.hideMenu();
            }
            MenuBase extMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(9001);
            if (extMenu != null && extMenu.isActive()) {
                extMenu.hideMenu();
            }
        }
    }

    /**
     * True when any of menus 8, 102, 90 or 9001 is active.
     */
    public boolean isThumbnailListMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase rearMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(8);
        MenuBase frontMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(102);
        MenuBase dualMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(90);
        MenuBase extMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(9001);
        if (rearMenu != null && rearMenu.isActive()) {
            bActive = true;
        } else if (frontMenu != null && frontMenu.isActive()) {
            bActive = true;
        } else if (dualMenu != null && dualMenu.isActive()) {
            bActive = true;
        } else if (extMenu != null && extMenu.isActive()) {
            bActive = true;
        }
        return bActive;
    }

    /**
     * Checks menus 1 and 100, the same ids onFlingDirection picks for the rear and front mode
     * menus outside easy mode.
     */
    public boolean isModeMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(1);
        if (modeMenu != null && modeMenu.isActive()) {
            return true;
        }
        modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(100);
        if (modeMenu == null || !modeMenu.isActive()) {
            return bActive;
        }
        return true;
    }

    /**
     * Checks menus 78 and 79, the easy-mode mode menus onFlingDirection picks for rear and front.
     */
    public boolean isEasyModeMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(78);
        if (modeMenu != null && modeMenu.isActive()) {
            return true;
        }
        modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(79);
        if (modeMenu == null || !modeMenu.isActive()) {
            return bActive;
        }
        return true;
    }

    /**
     * True when any of menus 6, 11, 77, 4, 131 or 132 is active.
     */
    public boolean isListMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase timerMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(6);
        MenuBase exposuremeterMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(11);
        MenuBase soundshotMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(77);
        MenuBase framesizeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(4);
        MenuBase clipmovieTypeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(131);
        MenuBase clipmovieRecordingTimeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(132);
        if (timerMenu != null && timerMenu.isActive()) {
            bActive = true;
        } else if (exposuremeterMenu != null && exposuremeterMenu.isActive()) {
            bActive = true;
        } else if (soundshotMenu != null && soundshotMenu.isActive()) {
            bActive = true;
        } else if (framesizeMenu != null && framesizeMenu.isActive()) {
            bActive = true;
        } else if (clipmovieTypeMenu != null && clipmovieTypeMenu.isActive()) {
            bActive = true;
        } else if (clipmovieRecordingTimeMenu != null && clipmovieRecordingTimeMenu.isActive()) {
            bActive = true;
        }
        return bActive;
    }

    /**
     * Checks menus 8 and 102, which are also the first two ids checked by
     * isThumbnailListMenuOpened.
     */
    public boolean isEffectMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase effectMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(8);
        if (effectMenu != null && effectMenu.isActive()) {
            return true;
        }
        effectMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(102);
        if (effectMenu == null || !effectMenu.isActive()) {
            return bActive;
        }
        return true;
    }

    public boolean isEffectEditMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase effectEditMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(9007);
        if (effectEditMenu == null || !effectEditMenu.isActive()) {
            return bActive;
        }
        return true;
    }

    public boolean isProCustomDialogOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase proCustomDialog = this.mActivityContext.getMenuResourceDepot().mMenus.get(25);
        if (proCustomDialog != null && proCustomDialog.isActive()) {
            return true;
        }
        proCustomDialog = this.mActivityContext.getMenuResourceDepot().mMenus.get(2000);
        if (proCustomDialog == null || !proCustomDialog.isActive()) {
            return bActive;
        }
        return true;
    }

    /**
     * Enter (66) or D-pad centre (23) on the shutter becomes a KEYCODE_CAMERA key down carrying
     * the event. On the record button or on a view tagged 400, such as the shutter after
     * updateShutterLayout, it becomes a KEYCODE_MEDIA_RECORD key down with a null event. Other
     * keys are not consumed.
     */
    public boolean onKeyDown(GLView view, KeyEvent event) {
        if (event.getKeyCode() == 66 || event.getKeyCode() == 23) {
            if (view.getTag() == 32 || (this.mCoverModeShutterButton != null && view.equals(this.mCoverModeShutterButton))) {
                if (this.mActivityContext != null) {
                    this.mActivityContext.onKeyDown(27, event);
                }
                return true;
            } else if (view.equals(this.mRecordingButton) || ((this.mCoverModeRecordButton != null && view.equals(this.mCoverModeRecordButton)) || view.getTag() == 400)) {
                if (this.mActivityContext != null) {
                    this.mActivityContext.onKeyDown(130, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Enter or D-pad centre release. A shutter release is refused while recording or while the
     * shutter is dimmed; otherwise the level menus are hidden before the KEYCODE_CAMERA key up.
     * Record releases follow the same rule with the record button's dim. Switch-camera and
     * sub-screen releases are consumed with only a log.
     */
    public boolean onKeyUp(GLView view, KeyEvent event) {
        if (view != null && (event.getKeyCode() == 66 || event.getKeyCode() == 23)) {
            if (view.getTag() == 32 || (this.mCoverModeShutterButton != null && view.equals(this.mCoverModeShutterButton))) {
                if (this.mActivityContext != null) {
                    if (this.mActivityContext.getEngine().isRecording()) {
                        return false;
                    }
                    if (this.mShutterButton.isDim()) {
                        return false;
                    }
                    if (!this.mActivityContext.getEngine().isZoomStarted()) {
                        this.mActivityContext.hideZoomMenu();
                    }
                    this.mActivityContext.hideEffectEditMenu();
                    this.mActivityContext.hideExposureValueMenu();
                    this.mActivityContext.hideBeautyFaceLevelMenu();
                    this.mActivityContext.hideAntiFogLevelMenu();
                    this.mActivityContext.hideFoodModeLevelMenu();
                }
                if (this.mActivityContext != null) {
                    this.mActivityContext.onKeyUp(27, event);
                }
                return true;
            } else if (view.equals(this.mRecordingButton) || ((this.mCoverModeRecordButton != null && view.equals(this.mCoverModeRecordButton)) || view.getTag() == 400)) {
                if (this.mActivityContext != null) {
                    if (this.mActivityContext.getEngine().isRecording()) {
                        return false;
                    }
                    if (this.mRecordingButton.isDim()) {
                        return false;
                    }
                    this.mActivityContext.hideZoomMenu();
                    this.mActivityContext.hideEffectEditMenu();
                    this.mActivityContext.hideExposureValueMenu();
                    this.mActivityContext.hidePromodeMenu();
                    this.mActivityContext.hideBeautyFaceLevelMenu();
                }
                if (this.mActivityContext != null) {
                    this.mActivityContext.onKeyUp(130, null);
                }
                return true;
            } else if (this.mSwitchCameraButton != null && view.equals(this.mSwitchCameraButton)) {
                Log.secV(TAG, "onKeyUp - SwitchCameraButton");
                return true;
            } else if (this.mSubScreenButton != null && view.equals(this.mSubScreenButton)) {
                Log.secV(TAG, "onKeyUp - mSubScreenButton");
                return true;
            }
        }
        return false;
    }

    /**
     * Setting 1 carries the new shooting mode. Modes 7, 55, 60 and 73 reapply the beauty,
     * slim-face and eye levels. Mode 62 skips the layout update, and mode 49 re-sends setting 117
     * with the anti-fog level first. Setting 4 re-places the list group for the rear camera,
     * setting 8 only logs, and setting 36 refreshes the switch-camera subtitle.
     */
    public void onCameraSettingsChanged(int setting, int val) {
        switch (setting) {
            case 1:
                if (val == 7 || val == 55 || val == 60 || val == 73) {
                    this.mActivityContext.onBeautyLevelMenuSelect(this.mActivityContext.getCameraSettings().getBeautyLevel());
                    this.mActivityContext.onSlimFaceLevelMenuSelect(this.mActivityContext.getCameraSettings().getSlimFaceLevel());
                    this.mActivityContext.onEyeEnlargeLevelMenuSelect(this.mActivityContext.getCameraSettings().getEyeEnlargeLevel());
                }
                if (val != 62) {
                    if (val == 49) {
                        this.mActivityContext.getCameraSettings().notifyCameraSettingsChanged(117, this.mActivityContext.getCameraSettings().getAntiFogLevel());
                    }
                    updateShutterLayout(val);
                }
                return;
            case 4:
                if (!this.mActivityContext.getCameraSettings().isFrontCamera()) {
                    // Uses the same wide-screen test as init, either moving the list group left or
                    // undoing that move before relaying it out.
                    if (Util.isDeviceScreenWideRatio() && !CameraResolution.isWideResolution(this.mActivityContext.getCameraSettings().getCameraResolution()) && !CameraResolution.isSquareResolution(this.mActivityContext.getCameraSettings().getCameraResolution())) {
                        this.mThumbnailListGroup.translateAbsolute(-RATIO_4_3_MARGIN, 0.0f);
                    } else {
                        this.mThumbnailListGroup.resetTranslate();
                    }
                    this.mThumbnailListGroup.updateLayout(true);
                    return;
                }
                return;
            case 8:
                if (this.mActivityContext.getEngine().isWaitForThumbnailPreviewCallback()) {
                    Log.secV(TAG, "waiting for thumbnail previewCallback");
                    return;
                }
                return;
            case 36:
                if (this.mSwitchCameraButton != null) {
                    if (this.mActivityContext.getCameraSettings().isFrontCamera() || this.mActivityContext.getCameraSettings().isDualFrontCamera()) {
                        this.mSwitchCameraButton.setSubTitle(this.mActivityContext.getString(R.string.tts_switch_camera_current_mode_front));
                        return;
                    } else {
                        this.mSwitchCameraButton.setSubTitle(this.mActivityContext.getString(R.string.tts_switch_camera_current_mode_rear));
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets the shutter's drawable, tag and title and the record button's visibility and support
     * for a shooting mode. Mode 62 switches to a stop shutter with tag 401 while an interactive
     * capture runs. Modes 63, 64 and 69 use a record-style shutter with tag 400 and hide record,
     * and mode 68 keeps the normal shutter but hides record. Each path ends with
     * setShutterDimmedByRestriction, except the early return below.
     */
    public void updateShutterLayout(int shootingMode) {
        switch (shootingMode) {
            case 62:
                this.mRecordingButtonSupported = true;
                if (this.mActivityContext == null || !this.mActivityContext.isInteractiveCapturing()) {
                    this.mRecordingButton.setVisibility(0);
                    this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
                    this.mShutterButton.setTag(32);
                    this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.shutter));
                    break;
                }
                this.mRecordingButton.setVisibility(4);
                this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
                this.mShutterButton.setTag(401);
                this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.stop));
                break;
            case 63:
            case 64:
                this.mRecordingButton.setVisibility(4);
                this.mRecordingButtonSupported = false;
                this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_02_shutter, R.drawable.camera_main_btn_02_shutter_pressed, 0, 0);
                this.mShutterButton.setTag(400);
                this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.record));
                break;
            case 68:
                this.mRecordingButton.setVisibility(4);
                this.mRecordingButtonSupported = false;
                this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
                this.mShutterButton.setTag(32);
                this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.shutter));
                break;
            case 69:
                this.mRecordingButton.setVisibility(4);
                this.mRecordingButtonSupported = false;
                this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_02_shutter, R.drawable.camera_main_btn_02_shutter_pressed, 0, 0);
                this.mShutterButton.setTag(400);
                this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.record));
                break;
            default:
                // Any other mode leaves the layout and dim untouched while the mode menu is open,
                // a panorama is capturing, or the recording menu is on top.
                if (isModeMenuOpened() || (this.mActivityContext != null && (this.mActivityContext.getEngine().isPanoramaCapturing() || this.mActivityContext.isRecordingMenuTop()))) {
                    return;
                }
                this.mRecordingButton.setVisibility(0);
                this.mRecordingButtonSupported = true;
                this.mShutterButton.setButtonResources(R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
                this.mShutterButton.setTag(32);
                this.mShutterButton.setTitle(this.mActivityContext.getString(R.string.shutter));
                break;
        }
        setShutterDimmedByRestriction();
    }

    /**
     * Modes 63, 64 and 69 dim the shutter when the temperature is too high to record or call
     * status is 1; mode 35 dims it on call status 1 only. In any other mode the shutter is
     * undimmed only if this method dimmed it, and the layout is then refreshed.
     */
    public void setShutterDimmedByRestriction() {
        int shootingMode = this.mActivityContext.getCameraSettings().getShootingMode();
        if (shootingMode == 63 || shootingMode == 64 || shootingMode == 69) {
            if (this.mActivityContext.getCameraSettings().isTemperatureHighToRecord() || this.mActivityContext.getCameraSettings().getCallStatus() == 1) {
                Log.d(TAG, "setShutterDimmedByRestriction - shutter is dimmed");
                this.mIsShutterDimmedByRestriction = true;
                setShutterButtonDimmed(true);
            } else {
                setShutterButtonDimmed(false);
                this.mIsShutterDimmedByRestriction = false;
            }
        } else if (shootingMode == 35) {
            if (this.mActivityContext.getCameraSettings().getCallStatus() == 1) {
                this.mIsShutterDimmedByRestriction = true;
                setShutterButtonDimmed(true);
            } else {
                setShutterButtonDimmed(false);
                this.mIsShutterDimmedByRestriction = false;
            }
        } else if (this.mIsShutterDimmedByRestriction && isShutterButtonDimmed()) {
            setShutterButtonDimmed(false);
            this.mIsShutterDimmedByRestriction = false;
        }
        if (this.mShutterButton != null) {
            this.mShutterButton.updateLayout(true);
        }
    }

    /**
     * Same value as isShutterButtonDimmed.
     */
    public boolean getSuttherState() {
        return this.mShutterButton.isDim();
    }

    public void setCameraEnterKeyState(boolean CameraHardKey) {
        this.mCameraEnterKeyReleased = CameraHardKey;
    }

    public boolean getCameraEnterKeyState() {
        return this.mCameraEnterKeyReleased;
    }

    /**
     * Focuses the main shutter and, in cover mode, the cover shutter after it; touch exploration
     * blocks both.
     */
    public void setCameraBaseMenuRequestFocus() {
        if (!(this.mShutterButton == null || this.mActivityContext.getGLContext() == null || this.mActivityContext.getGLContext().isTouchExplorationEnabled())) {
            this.mShutterButton.requestFocus();
        }
        if (this.mActivityContext.getCameraSettings().isCoverMode() && this.mCoverModeShutterButton != null && this.mActivityContext.getGLContext() != null && !this.mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            this.mCoverModeShutterButton.requestFocus();
        }
    }

    public boolean isThumbnailButtonDisabled() {
        return this.mThumbnailButton.noImage();
    }

    /**
     * Checks whether menu 18 is active.
     */
    public boolean isCameraZoomrMenuOpened() {
        if (this.mActivityContext == null) {
            return false;
        }
        boolean bActive = false;
        MenuBase menu = this.mActivityContext.getMenuResourceDepot().mMenus.get(18);
        if (menu == null || !menu.isActive()) {
            return bActive;
        }
        return true;
    }

    public boolean isReviewShowing() {
        return this.mReviewShowing;
    }

    public void setReviewShowing(boolean bShowing) {
        this.mReviewShowing = bShowing;
    }

    public boolean isQuickViewShowing() {
        return this.mQuickViewShowing;
    }

    /**
     * Hides the review at once with no fade, cancelling its timeout so it cannot fire later.
     */
    public void hideReview() {
        if (this.mQuickView != null) {
            this.mReviewShowing = false;
            this.mQuickView.removeReviewTimeOutCallback();
            this.mQuickView.setVisibility(4);
        }
    }

    /**
     * Also hides the black rectangle that startQuickViewAnimation faded in behind the quick view.
     */
    public void hideQuickView() {
        if (this.mQuickView != null) {
            this.mQuickViewShowing = false;
            this.mQuickView.setVisibility(4);
            this.mActivityContext.hideBlackRect();
        }
    }

    /**
     * Skipped while the recording menu is on top, the shutter is held, the activity is pausing, or
     * the quick view is showing. On first use it creates the QuickView hidden on the popup root,
     * flagged for cover mode when needed. The delete listener is replaced on every call.
     */
    public void showReview(Bitmap image, int orientation, String filepath, Uri uri) {
        Log.d(TAG, "showReview");
        if (this.mActivityContext.isRecordingMenuTop() || isShutterPressed()) {
            return;
        }
        if (this.mActivityContext.isActivityPausing()) {
            Log.secV(TAG, "do not show review, activity is pausing");
        } else if (this.mQuickViewShowing) {
            Log.d(TAG, "returning because it is quick view showing");
        } else {
            if (this.mQuickView == null) {
                this.mQuickView = new QuickView(this.mActivityContext);
                if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                    this.mQuickView.setCoverMode(true);
                }
                this.mQuickView.setVisibility(4);
                this.mActivityContext.getPopupMenuRoot().addView(this.mQuickView);
            }
            this.mQuickView.updateReview(image, orientation, filepath, uri);
            this.mQuickView.setDeleteListener(new QuickView.DeleteListener() {
                public void onDeleteClicked() {
                    // Delete works only while the review shows: it fades the review, clears the
                    // engine's capture data, then removes the file and its content-resolver row
                    // and refreshes the remaining counter and thumbnail; an
                    // UnsupportedOperationException from the delete is ignored.
                    if (BaseMenu.this.mReviewShowing) {
                        if (BaseMenu.this.mActivityContext == null) {
                            Log.secE(BaseMenu.TAG, "mActivityContext is null!");
                            return;
                        }
                        boolean isRawFileExist = false;
                        File rawCaptureFile = null;
                        BaseMenu.this.hideReviewAnimation();
                        if (BaseMenu.this.mActivityContext.getEngine() != null) {
                            BaseMenu.this.mActivityContext.getEngine().clearCaptureImageData();
                        }
                        // Both a file name and a content URI are needed before anything is
                        // deleted.
                        if (!(BaseMenu.this.mQuickView == null || BaseMenu.this.mQuickView.getCaptureFileName() == null || BaseMenu.this.mQuickView.getContentUri() == null)) {
                            try {
                                new File(BaseMenu.this.mQuickView.getCaptureFileName()).delete();
                                if (isRawFileExist) {
                                    rawCaptureFile.delete();
                                }
                                Uri uri = Uri.parse(BaseMenu.this.mQuickView.getContentUri().toString());
                                if (!(uri == null || BaseMenu.this.mActivityContext.getContentResolver() == null)) {
                                    BaseMenu.this.mActivityContext.getContentResolver().delete(uri, null, null);
                                }
                                BaseMenu.this.mActivityContext.updateRemainCounter();
                                BaseMenu.this.mActivityContext.updateThumbnailButton();
                            } catch (UnsupportedOperationException e) {
                            }
                        }
                    }
                }
            });
            if (this.mQuickView != null) {
                this.mQuickView.startReviewAnimation();
            }
            this.mReviewShowing = true;
        }
    }

    /**
     * Creates the QuickView the same way showReview and updateQuickView do, then passes the
     * explicit size with no flip.
     */
    public void updateFirstQuickView(Bitmap image, int width, int height, int orientation, int type) {
        if (this.mQuickView == null) {
            this.mQuickView = new QuickView(this.mActivityContext);
            if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                this.mQuickView.setCoverMode(true);
            }
            this.mQuickView.setVisibility(4);
            this.mActivityContext.getPopupMenuRoot().addView(this.mQuickView);
        }
        this.mQuickView.updateQuickView(image, width, height, orientation, false, type);
    }

    /**
     * Type 0 uses the camera resolution's aspect ratio and any other type the camcorder's. For
     * type 0 the image is flipped only on the front camera with self-flip 1, and never when the
     * thumbnail comes from JPEG or a single-shot burst. For other types it is flipped on the front
     * camera with self-flip 0.
     */
    public void updateQuickView(Bitmap image, int orientation, int type) {
        if (this.mQuickView == null) {
            this.mQuickView = new QuickView(this.mActivityContext);
            if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                this.mQuickView.setCoverMode(true);
            }
            this.mQuickView.setVisibility(4);
            this.mActivityContext.getPopupMenuRoot().addView(this.mQuickView);
        }
        boolean isFrontPreviewFlipped = false;
        if (type == 0) {
            if (this.mActivityContext.getEngine().isThumbnailUseJPEG() || this.mActivityContext.getEngine().isSingleShotBurst()) {
                isFrontPreviewFlipped = false;
            } else if (this.mActivityContext.getCameraSettings().isFrontCamera() && this.mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                isFrontPreviewFlipped = true;
            } else {
                isFrontPreviewFlipped = false;
            }
            this.mQuickView.updateQuickView(image, CameraResolution.getAspectRatio(this.mActivityContext.getCameraSettings().getCameraResolution()), orientation, isFrontPreviewFlipped, type);
            return;
        }
        if (this.mActivityContext.getCameraSettings().isFrontCamera() && this.mActivityContext.getCameraSettings().getSelfFlip() == 0) {
            isFrontPreviewFlipped = true;
        } else {
            isFrontPreviewFlipped = false;
        }
        this.mQuickView.updateQuickView(image, CameraResolution.getAspectRatio(this.mActivityContext.getCameraSettings().getCamcorderResolution()), orientation, isFrontPreviewFlipped, type);
    }

    /**
     * The timeout is removed first so it cannot fire during the fade. The fade runs only while the
     * review shows, and the view is hidden when it ends.
     */
    public void hideReviewAnimation() {
        Log.d(TAG, "hideReviewAnimation");
        if (this.mQuickView != null) {
            this.mQuickView.removeReviewTimeOutCallback();
        }
        Animation hideAnimationn = AnimationUtil.getAlphaOffAnimation(REVIEW_HIDE_ANIMATION_DURATION, new SineEaseOut());
        hideAnimationn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                BaseMenu.this.mQuickView.setVisibility(4);
            }
        });
        if (this.mQuickView != null && this.mReviewShowing) {
            this.mQuickView.setAnimation(hideAnimationn);
            this.mQuickView.startAnimation();
            this.mReviewShowing = false;
        }
    }

    /**
     * In cover mode it skips the animation and launches the cover gallery 100 ms later. Otherwise
     * it fades the black rectangle to 0.8 alpha on the recording root, then grows the quick view
     * from half size while moving it from start to end and fading it in. Removing earlier
     * callbacks before each post leaves at most one gallery launch pending.
     */
    public void startQuickViewAnimation(float startX, float endX, float startY, float endY) {
        Log.d(TAG, "startQuickViewAnimation S");
        if (this.mQuickView == null) {
            Log.d(TAG, "mQuickView is null");
        } else if (this.mActivityContext.getCameraSettings().isCoverMode()) {
            this.mActivityContext.getMainHandler().removeCallbacks(this.mLaunchGalleryRunnable);
            this.mActivityContext.getMainHandler().postDelayed(this.mLaunchGalleryRunnable, 100);
        } else {
            this.mQuickViewShowing = true;
            this.mReviewShowing = false;
            Animation fadeIn = new AlphaAnimation(0.0f, 0.8f);
            fadeIn.setDuration(QUICKVIEW_ANIMATION_DURATION);
            fadeIn.setFillAfter(true);
            fadeIn.setInterpolator(new AccelerateInterpolator());
            this.mActivityContext.showBlackRectWithAnimation(fadeIn, this.mActivityContext.getRecordingMenuRoot());
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(AnimationUtil.getTranslationAnimation(startX, endX, startY, endY, this.mQuickView, (int) this.mQuickView.getWidth(), (int) this.mQuickView.getHeight(), new QuintOut80(), QUICKVIEW_ANIMATION_DURATION));
            set.addAnimation(AnimationUtil.getScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, this.mQuickView, new QuintOut80(), QUICKVIEW_ANIMATION_DURATION, 0));
            set.addAnimation(AnimationUtil.getAlphaOnAnimation(QUICKVIEW_ANIMATION_DURATION));
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation aniamation) {
                    Log.d(BaseMenu.TAG, "QuickViewAnimation E");
                }
            });
            this.mQuickView.showQuickViewImage();
            this.mQuickView.setAnimation(set);
            this.mQuickView.startAnimation();
            this.mQuickView.setVisibility(0);
            this.mActivityContext.getMainHandler().removeCallbacks(this.mLaunchGalleryRunnable);
            this.mActivityContext.getMainHandler().postDelayed(this.mLaunchGalleryRunnable, 100);
        }
    }

    /**
     * Picks the angles from the menu's open state at build time. Open uses close 0 to 180 and open
     * 180 to 0; closed uses close -180 to 0 and open 0 to -180. Fill-after holds the final angle
     * between taps.
     */
    public void makeQuickMenuButtonAnimation() {
        if (this.mQuickMenu.isOpen()) {
            this.quickMenuButtonCloseAnimation = AnimationUtil.getRotateAnimation(0.0f, 180.0f, this.mQuickMenuButton, new CubicEaseOut(), SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION, 0);
            this.quickMenuButtonCloseAnimation.setFillAfter(true);
            this.quickMenuButtonOpenAnimation = AnimationUtil.getRotateAnimation(180.0f, 0.0f, this.mQuickMenuButton, new CubicEaseOut(), SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION, 0);
            this.quickMenuButtonOpenAnimation.setFillAfter(true);
            return;
        }
        this.quickMenuButtonCloseAnimation = AnimationUtil.getRotateAnimation(-180.0f, 0.0f, this.mQuickMenuButton, new CubicEaseOut(), SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION, 0);
        this.quickMenuButtonCloseAnimation.setFillAfter(true);
        this.quickMenuButtonOpenAnimation = AnimationUtil.getRotateAnimation(0.0f, -180.0f, this.mQuickMenuButton, new CubicEaseOut(), SIDE_QUICKMENU_BUTTON_ANIMATION_DURATION, 0);
        this.quickMenuButtonOpenAnimation.setFillAfter(true);
    }

    /**
     * The switch-camera button fades and shrinks to nothing over 200 ms, and its show set resets
     * the translate, expanded size and alpha when it ends. The shutter hide shrinks to 0.71 and
     * moves down by TRANSLATION_DELTA_Y / 0.71, so 60 gives about 84.5; record grows to 1.4 and
     * moves by the delta divided by 1.4, so 60 gives about 42.9.
     */
    public void makeRecordingAnimation() {
        if (this.mSwitchCameraButton != null) {
            this.switchCameraHideAnimationSet = new AnimationSet(false);
            this.switchCameraHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_200, new SineIn33()));
            this.switchCameraHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, this.mSwitchCameraButton, new SineEaseInOut(), ANIMATION_DURATION_200, 0));
            this.switchCameraHideAnimationSet.setFillAfter(true);
            this.switchCameraShowAnimationSet = new AnimationSet(false);
            this.switchCameraShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_200, new SineIn33()));
            this.switchCameraShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, this.mSwitchCameraButton, new SineEaseInOut(), ANIMATION_DURATION_200, 0));
            this.switchCameraShowAnimationSet.setFillAfter(true);
            this.switchCameraShowAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    if (BaseMenu.this.mSwitchCameraButton != null) {
                        BaseMenu.this.mSwitchCameraButton.resetTranslate();
                        BaseMenu.this.mSwitchCameraButton.setSize(BaseMenu.SWITCH_CAMERA_BUTTON_WIDTH + BaseMenu.RECORDING_BUTTON_EXPAND_AREA * 2, BaseMenu.SWITCH_CAMERA_BUTTON_WIDTH + BaseMenu.RECORDING_BUTTON_EXPAND_AREA * 2);
                        BaseMenu.this.mSwitchCameraButton.setAlpha(1.0f);
                    }
                }
            });
        }
        this.shutterButtonHideAnimationSet = new AnimationSet(false);
        this.shutterButtonHideAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, TRANSLATION_DELTA_Y / 0.71f, this.mShutterButton, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        this.shutterButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_400, new SineEaseOut()));
        this.shutterButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 0.71f, 1.0f, 0.71f, this.mShutterButton, new SineEaseOut(), ANIMATION_DURATION_570, 0));
        this.shutterButtonHideAnimationSet.setFillAfter(true);
        this.shutterButtonShowAnimationSet = new AnimationSet(false);
        this.shutterButtonShowAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, TRANSLATION_DELTA_Y / 0.71f, 0.0f, this.mShutterButton, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        this.shutterButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_400, new SineEaseOut()));
        this.shutterButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1.0f, 0.71f, 1.0f, this.mShutterButton, new SineEaseOut(), ANIMATION_DURATION_570, 0));
        this.shutterButtonShowAnimationSet.setFillAfter(true);
        this.recordingButtonHideAnimationSet = new AnimationSet(false);
        this.recordingButtonHideAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, TRANSLATION_DELTA_Y / 1.4f, this.mRecordingButton, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        this.recordingButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_570, new SineEaseOut()));
        this.recordingButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, this.mRecordingButton, new SineEaseOut(), ANIMATION_DURATION_570, 0));
        this.recordingButtonHideAnimationSet.setFillAfter(true);
        this.recordingButtonShowAnimationSet = new AnimationSet(false);
        this.recordingButtonShowAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, TRANSLATION_DELTA_Y / 1.4f, 0.0f, this.mRecordingButton, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        this.recordingButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_570, new SineEaseOut()));
        this.recordingButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, this.mRecordingButton, new SineEaseOut(), ANIMATION_DURATION_570, 0));
        this.recordingButtonShowAnimationSet.setFillAfter(true);
    }

    /**
     * Ignored while recording, while the shutter is held, or while progress runs. The mode menu id
     * depends on easy mode and camera facing (79, 78, 100 or 1), and face rectangles are hidden
     * for every fling past those checks. Angle 0 opens the mode menu and returns true even if it
     * is already open. Angle 1 opens the quick view, or backs out when the mode menu is open. A
     * touch-exposure or divided-AF drag blocks both.
     */
    public boolean onFlingDirection(int angle, int orientation) {
        boolean result = false;
        if (this.mActivityContext.getEngine().isRecording()) {
            return false;
        }
        if (isShutterPressed()) {
            return false;
        }
        if (isShutterProgressing()) {
            return false;
        }
        MenuBase modeMenu;
        if (this.mActivityContext.getCameraSettings().isEasyMode()) {
            if (this.mActivityContext.getCameraSettings().isFrontCamera()) {
                modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(79);
            } else {
                modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(78);
            }
        } else if (this.mActivityContext.getCameraSettings().isFrontCamera()) {
            modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(100);
        } else {
            modeMenu = this.mActivityContext.getMenuResourceDepot().mMenus.get(1);
        }
        this.mActivityContext.getEngine().setFaceRectHidden(true);
        this.mActivityContext.getEngine().stopHideFaceRectTimer();
        this.mActivityContext.hideAllFaceRect(false);
        if (angle == 0) {
            if (modeMenu == null || !modeMenu.isActive()) {
                if (this.mActivityContext.mIsTouchAEDrag || this.mActivityContext.mIsDivideAFDrag || this.mActivityContext.mIsDivideAFStarted || this.mActivityContext.mIsTouchEVChanged) {
                    return false;
                }
                this.mActivityContext.removeMSGToStopTouchAE();
                this.mActivityContext.resetTouchFocus();
                this.mActivityContext.resetTouchFocusState();
                showModeMenu();
            }
            this.mActivityContext.sendBroadcastChangeSettings(1, 7200);
            return true;
        } else if (angle != 1) {
            return result;
        } else {
            if (modeMenu == null || !modeMenu.isActive()) {
                if (this.mActivityContext.mIsTouchAEDrag || this.mActivityContext.mIsDivideAFDrag || this.mActivityContext.mIsDivideAFStarted || this.mActivityContext.mIsTouchEVChanged) {
                    return false;
                }
                this.mActivityContext.removeMSGToStopTouchAE();
                this.mActivityContext.resetTouchFocus();
                this.mActivityContext.resetTouchFocusState();
                showQuickView(orientation);
                this.mActivityContext.sendBroadcastChangeSettings(29, 7200);
                return true;
            }
            this.mActivityContext.processBack();
            return true;
        }
    }

    /**
     * Compares Locale.getDefault().getLanguage() against fixed language codes: "hu" gets extra
     * small, "da", "lv" and "lt" get small, the listed languages get large, and any other gets the
     * default size.
     */
    public static int getCurrentLocaleModeTextSize() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("hu")) {
            return SHOOTINGMODE_TEXT_SIZE_EXTRA_SMALL;
        }
        if (lang.equals("da") || lang.equals("lv") || lang.equals("lt")) {
            return SHOOTINGMODE_TEXT_SIZE_SMALL;
        }
        if (lang.equals("am") || lang.equals("ar") || lang.equals("as") || lang.equals("bn") || lang.equals("zh") || lang.equals("el") || lang.equals("gu") || lang.equals("he") || lang.equals("hi") || lang.equals("is") || lang.equals("ko") || lang.equals("mr") || lang.equals("ne") || lang.equals("pa") || lang.equals("te") || lang.equals("ur")) {
            return SHOOTINGMODE_TEXT_SIZE_LARGE;
        }
        return SHOOTINGMODE_TEXT_SIZE_DEFAULT;
    }

    /**
     * Works out two black bars that hide the screen outside the preview. The bar rectangles are
     * created once on the base indicator root with touches passing through, and later calls only
     * resize them.
     */
    public void setPreviewRect() {
        Log.v(TAG, "setPreviewRect start");
        GLViewGroup rootViewGroup = this.mActivityContext.getBaseIndicatorsRoot();
        if (rootViewGroup == null) {
            Log.v(TAG, "setPreviewRect return. rootViewGroup is null");
            return;
        }
        Rect previewLeftMarginRect = new Rect();
        Rect previewRightMarginRect = new Rect();
        int viewWidth = (int) this.mActivityContext.getResources().getDimension(R.dimen.screen_width);
        int viewHeight = (int) this.mActivityContext.getResources().getDimension(R.dimen.screen_height);
        // In the keyboard-cover layout the preview width is the screen height times the
        // resolution's width-to-height ratio, and is kept only if it fits. Example: height 1080 at
        // 4:3 gives 1440; screen 1920 less offset 200 gives 1720, so one bar covers 1440 to 1920
        // and the other stays empty.
        if (this.mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            int actualWidth = (int) (this.mActivityContext.getResources().getDimension(R.dimen.screen_height) * (((float) CameraResolution.getIntWidth(this.mActivityContext.getCameraSettings().getCameraResolution())) / CameraResolution.getIntHeight(this.mActivityContext.getCameraSettings().getCameraResolution())));
            int actualHeight = (int) this.mActivityContext.getResources().getDimension(R.dimen.screen_height);
            int scaledWidth = ((int) this.mActivityContext.getResources().getDimension(R.dimen.screen_width)) - ((int) this.mActivityContext.getResources().getDimension(R.dimen.keyboard_cover_offset_x));
            if (actualWidth <= scaledWidth && actualHeight <= this.mActivityContext.getResources().getDimension(R.dimen.screen_height)) {
                scaledWidth = actualWidth;
            }
            previewRightMarginRect.set(scaledWidth, 0, viewWidth, viewHeight);
        } else {
            Rect previewRect = ((PreviewFrameLayout) this.mActivityContext.findViewById(R.id.camera_preview)).getPreviewRect();
            // A preview inset left and right with full height gets side bars at its left and right
            // edges. Full width with a top inset and a short bottom gets bars above and below,
            // stored in the same two fields. Any other shape leaves both bars empty.
            if (previewRect.left <= 0 || previewRect.top != 0 || previewRect.right >= viewWidth || previewRect.bottom != viewHeight) {
                if (previewRect.left == 0 && previewRect.top > 0 && previewRect.right == viewWidth && previewRect.bottom < viewHeight) {
                    previewLeftMarginRect.set(0, 0, viewWidth, previewRect.top);
                    previewRightMarginRect.set(0, previewRect.bottom, viewWidth, viewHeight);
                } else {
                    Log.w(TAG, "setPreviewRect - Exceptional cases");
                    previewLeftMarginRect.set(0, 0, 0, 0);
                    previewRightMarginRect.set(0, 0, 0, 0);
                }
            } else {
                previewLeftMarginRect.set(0, 0, previewRect.left, viewHeight);
                previewRightMarginRect.set(previewRect.right, 0, viewWidth, viewHeight);
            }
        }
        if (this.mPreviewLeftMargin == null) {
            this.mPreviewLeftMargin = new GLRectangle(this.mActivityContext.getGLContext(), previewLeftMarginRect.left, previewLeftMarginRect.top, previewLeftMarginRect.width(), previewLeftMarginRect.height(), this.mActivityContext.getColor(R.color.default_black_color), 1.0f, 1);
            this.mPreviewLeftMargin.setBypassTouch(true);
            rootViewGroup.addView(this.mPreviewLeftMargin);
        } else {
            this.mPreviewLeftMargin.setRect(new RectF(previewLeftMarginRect));
        }
        if (this.mPreviewRightMargin == null) {
            this.mPreviewRightMargin = new GLRectangle(this.mActivityContext.getGLContext(), previewRightMarginRect.left, previewRightMarginRect.top, previewRightMarginRect.width(), previewRightMarginRect.height(), this.mActivityContext.getColor(R.color.default_black_color), 1.0f, 1);
            this.mPreviewRightMargin.setBypassTouch(true);
            rootViewGroup.addView(this.mPreviewRightMargin);
            return;
        }
        this.mPreviewRightMargin.setRect(new RectF(previewRightMarginRect));
    }

    public ThumbnailButton getThumbnailButton() {
        return this.mThumbnailButton;
    }

    /**
     * True only while updateShutterLayout has given the shutter tag 400, which it does for modes
     * 63, 64 and 69.
     */
    public boolean isShutterButtonRecordingRescource() {
        boolean bOn = false;
        if (this.mShutterButton != null) {
            if (this.mShutterButton.getTag() == 400) {
                bOn = true;
            } else {
                bOn = false;
            }
        }
        return bOn;
    }
}
