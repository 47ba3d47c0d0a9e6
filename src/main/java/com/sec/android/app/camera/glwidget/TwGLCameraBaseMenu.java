/*
 * Builds and drives the GL camera side menu: init creates the shutter, recording, shooting mode,
 * quick menu, effect, thumbnail, group play, live beauty face and external download/preload views,
 * plus extra shutter, close, flash and gallery guide views when cover mode is on at build time,
 * nests them under one root group and adds that root to the given parent. Touches on the shutter
 * (tag 32) and recording (tag 65) views, and DPAD center or Enter keys on them, become camera or
 * media record key calls on the Camera activity. Clicks on the other views are dispatched by tag
 * in onClick, several of them by building a MenuCommand through CommandBuilder and executing it.
 * mIsEffectMenuOpen is shared by showEffectMenu, hideEffectMenu, resetEffectButton and onClick,
 * which backs out of an open effect menu before handling most clicks. The menu registers as a
 * camera settings observer at the end of init and unregisters in clear.
 */
package com.sec.android.app.camera.glwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.ExternalFilterLoader;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Locale;

/**
 * Extends MenuBase for the menu lifecycle (clear, onShow, onBack, onPause) and implements three
 * listener interfaces, so one object receives settings changes, key events and touch events;
 * clicks arrive through onClick, which init registers with setOnClickListener(this) on several
 * buttons.
 */
public class TwGLCameraBaseMenu extends MenuBase
    implements CameraSettings.OnCameraSettingsChangedObserver, TwGLView.OnKeyListener, TwGLView.OnTouchListener {

    protected static final String TAG = "TwGLCameraBaseMenu";

    private static final int GROUP_PLAY_BUTTON = 0;

    /**
     * Layout sizes are read from resources through TwGLContext once, when the class is
     * initialised. Like every static dimension below they are cast to int, so a fractional value
     * is truncated, e.g. 199.6 becomes 199.
     */
    public static final int BASE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
    public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_width);
    public static final int ITEM_EFFECT_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_effect_width);
    public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);

    /**
     * The side menu is anchored at the right edge: x = screen width - side menu width. With a 1920
     * wide screen and a 200 wide menu this is 1720, and the shutter, shooting mode and recording X
     * positions below add their own offsets to it.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) - BASE_MENU_WIDTH;
    private static final int SHUTTER_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int SHUTTER_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    /**
     * The shutter icon is placed relative to the shutter background rather than the screen, so
     * moving the background moves both. Example: background at (1760, 400) with icon offsets (30,
     * 30) puts the icon at (1790, 430).
     */
    private static final int SHUTTER_BUTTON_ICON_POS_X = SHUTTER_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int SHUTTER_BUTTON_ICON_POS_Y = SHUTTER_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);

    /**
     * Only the group carries this screen position; the mode button and its text image sit at 0,0
     * inside the group.
     */
    private static final int SHOOTINGMODE_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shootingmode_button_pos_x);
    private static final int SHOOTINGMODE_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shootingmode_button_pos_y);
    /**
     * Applied as the same padding on all four sides of the shooting mode group in init.
     */
    private static final int SHOOTINGMODE_BUTTON_PADDINGS = (int) TwGLContext.getDimension(R.dimen.mode_menu_button_padding);

    private static final int RECORDING_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_recording_button_pos_x);
    private static final int RECORDING_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_recording_button_pos_y);
    /**
     * The quick menu row: switch camera, dual mode, quick setting button and both separators share
     * SWITCHCAMERA_BUTTON_POS_Y, and unlike the side menu buttons above their X values are not
     * offset from RIGHT_SIDE_MENU_POS_X.
     */
    private static final int SWITCHCAMERA_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_switchcamera_button_pos_x);
    private static final int SWITCHCAMERA_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_switchcamera_button_pos_y);
    private static final int DUAL_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_dualcamera_button_pos_x);
    private static final int DUAL_BUTTON_POS_Y = SWITCHCAMERA_BUTTON_POS_Y;
    private static final int QUICKSETTING_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_quicksetting_button_pos_x);
    private static final int QUICKSETTING_BUTTON_POS_Y = SWITCHCAMERA_BUTTON_POS_Y;
    /**
     * The first separator sits at SEPARATOR_POS_X and the second at SEPARATOR_POS_X +
     * SEPARATOR_OFFSET_X, e.g. 300 and 300 + 150 = 450.
     */
    private static final int SEPARATOR_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_separator_pos_x);
    private static final int SEPARATOR_POS_Y = SWITCHCAMERA_BUTTON_POS_Y;
    private static final int SEPARATOR_OFFSET_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_separator_offset_x);
    /**
     * Shared by the thumbnail button and the return-to-group-play button, which occupy the same
     * spot; init starts with the group play button invisible and the thumbnail visible.
     */
    private static final int THUMBNAIL_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.basemenu_thumbnail_button_pos_x);
    private static final int THUMBNAIL_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.basemenu_thumbnail_button_pos_y);

    public static final int QUICKSETTING_ITEM_INTERVAL = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_item_interval);
    public static final int QUICKSETTING_MENU_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_item_width);
    public static final int QUICKSETTING_MENU_BOX_WIDTH = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_width);

    /**
     * Position of the effect button group; the effect button inside it sits at 0,0 and the group
     * is ITEM_EFFECT_WIDTH by ITEM_HEIGHT.
     */
    private static final int EFFECT_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_effect_button_pos_x);
    private static final int EFFECT_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_effect_button_pos_y);

    /**
     * Public styling values for mode button text: the shadow is offset by 0 on X and -2 on Y.
     */
    public static final int MODE_BUTTON_SHADOW_OFFSET_X = 0;
    public static final int MODE_BUTTON_SHADOW_OFFSET_Y = -2;
    public static final int MODE_BUTTON_TEXT_COLOR = TwGLContext.getColor(R.color.mode_btn_text_color);
    public static final int MODE_BUTTON_SHADOW_COLOR = TwGLContext.getColor(R.color.mode_btn_shadow_color);
    public static final int MODE_BUTTON_FONT_SIZE = TwGLContext.getInteger(R.integer.mode_button_font_size);

    /**
     * Position of the live beauty face button, which starts invisible and is shown only from
     * onShow, showBaseMenuItems and showBaseMenuForEditQuickSettings in shooting mode 7, or from
     * onCameraSettingsChanged.
     */
    private static final int LIVE_BEAUTY_FACE_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.basemenu_live_beauty_face_button_pos_x);
    private static final int LIVE_BEAUTY_FACE_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.basemenu_live_beauty_face_button_pos_y);

    /* Download Effect Button. */
    private static final int EXT_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.ext_button_pos_x);
    private static final int EXT_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.ext_button_pos_y);
    /**
     * The download and preload groups are built with the same position and size, so they cover one
     * rectangle; the rotated anchors passed to setLeftTop in init are also derived from these four
     * values.
     */
    private static final int EXT_BUTTON_WIDTH = (int) TwGLContext.getDimension(R.dimen.ext_button_width);
    private static final int EXT_BUTTON_HEIGHT = (int) TwGLContext.getDimension(R.dimen.ext_button_height);
    private static final int EXT_TEXT_SIZE = (int) TwGLContext.getDimension(R.dimen.ext_button_text_size);
    /**
     * The two buttons share a size but use different text X offsets and alignments.
     */
    private static final int EXT_TEXT_POS_DOWNLOAD_X = (int) TwGLContext.getDimension(R.dimen.ext_download_button_text_pos_x);
    private static final int EXT_TEXT_POS_PRELOAD_X = (int) TwGLContext.getDimension(R.dimen.ext_preload_button_text_pos_x);
    private static final int EXT_ICON_POS_X = (int) TwGLContext.getDimension(R.dimen.ext_button_icon_pos_x);
    private static final int EXT_ICON_POS_Y = (int) TwGLContext.getDimension(R.dimen.ext_button_icon_pos_y);

    /**
     * Root of this menu: every view built in init is added to it, directly or through a sub-group,
     * and only this group is added to the parent passed to the constructor.
     */
    private TwGLViewGroup mBaseMenuGroup;
    private TwGLViewGroup mShootingModeGroup;
    /**
     * Holds the shutter background and its icon, so enableShutterButton and disableShutterButton
     * change both at once.
     */
    private TwGLViewGroup mShutterButtonGroup;
    private TwGLViewGroup mQuickMenuGroup;
    private TwGLViewGroup mEffectButtonGroup;
    /**
     * hideBaseMenuItems hides this group only when it is non-null.
     */
    private TwGLViewGroup mShutterButtonForSoundshotGroup;

    /**
     * The background receives touches and keys; the image on top is a separate button that
     * bypasses touch.
     */
    private TwGLButton mShutterButton;
    private TwGLButton mShutterButtonImage;
    /**
     * Built from a resource bundle and their own MenuCommand; no click listener is set on them
     * here.
     */
    private TwGLItem mSwitchCameraButton;
    private TwGLItem mDualModeButton;
    private TwGLButton mQuickSettingButton;
    private TwGLButton mShootingModeButton;
    private TwGLButton mRecordingButton;
    private TwGLButton mEffectButton;
    private TwGLButton mReturnGroupPlayButton;

    /**
     * External filter download and preload buttons, each wrapped in a group with its icon; both
     * groups stay invisible until showEffectMenu fades them in.
     */
    private TwGLButton mExtDownloadButton;
    private TwGLButton mExtPreloadButton;
    private TwGLImage mExtDownloadIcon;
    private TwGLImage mExtPreloadIcon;
    private TwGLViewGroup mExtDownloadGroup;
    private TwGLViewGroup mExtPreloadGroup;

    private TwGLButton mLiveBeautyFaceButton;
    /**
     * Text image drawn over the shooting mode button; its drawable IDs come from
     * getCurrentLocaleModeText.
     */
    private TwGLButton mShootingModeTextImage;

    /**
     * Thumbnail of the last capture and, through tag 29, the entry point to the gallery.
     */
    private TwGLThumbnailButton mThumbnailButton;

    /**
     * Set true at the end of init and by showBaseMenuItems; set false by hideBaseMenuItems and by
     * the best shot, dual shot, dual lite shot and dual mode async shot hide variants. Read back
     * through getChkBaseMenuItemsShow.
     */
    private boolean mChkBaseMenuItemsShow;

    /**
     * Drawable IDs for the mode text image, normal and dim; 0 until getCurrentLocaleModeText fills
     * them just before the text image is constructed.
     */
    private int mModeTextImageResId = 0;
    private int mModeTextDimImageResId = 0;

    /* Cover mode. */
    private static final int COVERMODE_CLOSE_CAMERA = -1;
    /**
     * The cover mode shutter layout is absolute, not offset from RIGHT_SIDE_MENU_POS_X; the icon
     * is again positioned relative to its background, e.g. background (500, 900) plus icon offsets
     * (40, 40) gives (540, 940).
     */
    private static final int COVERMODE_SHUTTER_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.covermode_sidemenu_shutter_button_pos_x);
    private static final int COVERMODE_SHUTTER_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.covermode_sidemenu_shutter_button_pos_y);
    private static final int COVERMODE_SHUTTER_BUTTON_ICON_POS_X = COVERMODE_SHUTTER_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.covermode_sidemenu_shutter_button_icon_pos_x);
    private static final int COVERMODE_SHUTTER_BUTTON_ICON_POS_Y = COVERMODE_SHUTTER_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.covermode_sidemenu_shutter_button_icon_pos_y);
    private static final int COVERMODE_CLOSE_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.covermode_close_button_x);
    private static final int COVERMODE_CLOSE_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.covermode_close_button_y);
    private static final int COVERMODE_FLASH_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.covermode_flash_button_x);
    private static final int COVERMODE_FLASH_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.covermode_flash_button_y);
    /**
     * Thumbnail offsets applied in setCoverCameraMode; the Y offset is negated there, so a value
     * of 30 moves the thumbnail by -30 on Y.
     */
    private static final int COVERMODE_THUMBNAIL_BUTTON_OFFSET_X = (int) TwGLContext.getDimension(R.dimen.covermode_thumbnail_button_offset_x);
    private static final int COVERMODE_THUMBNAIL_BUTTON_OFFSET_Y = (int) TwGLContext.getDimension(R.dimen.covermode_thumbnail_button_offset_y);
    /**
     * Frame of the gallery guide popup and the text placed inside it; these are only used when
     * cover mode is on during init.
     */
    private static final int COVERMODE_GALLERY_GUIDE_POPUP_POS_X = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_popup_pos_x);
    private static final int COVERMODE_GALLERY_GUIDE_POPUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_popup_pos_y);
    private static final int COVERMODE_GALLERY_GUIDE_POPUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_popup_width);
    private static final int COVERMODE_GALLERY_GUIDE_POPUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_popup_height);
    private static final int COVERMODE_GALLERY_GUIDE_TEXT_POS_X = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_text_pos_x);
    private static final int COVERMODE_GALLERY_GUIDE_TEXT_POS_Y = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_text_pos_y);
    private static final int COVERMODE_GALLERY_GUIDE_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_text_width);
    private static final int COVERMODE_GALLERY_GUIDE_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.covermode_gallery_guide_text_height);
    private static final int COVERMODE_GALLERY_GUIDE_TEXT_FONT_SIZE = TwGLContext.getInteger(R.integer.covermode_gallery_guide_text_font_size);

    /**
     * Cover mode views are created only when cover mode is on during init and stay null otherwise;
     * onKeyDown, onKeyUp, setCameraBaseMenuRequestFocus and isGalleryGuidePopupVisible null-check
     * them before use.
     */
    private TwGLViewGroup mCoverModeShutterButtonGroup;
    private TwGLButton mCoverModeShutterButton;
    private TwGLButton mCoverModeShutterButtonImage;
    private TwGLButton mCoverModeCloseButton;
    private TwGLItem mCoverModeFlashButton;
    private TwGLViewGroup mGalleryGuidePopupGroup;
    private TwGLText mGalleryGuideText;

    /* External Filter. */
    private static final int EXT_ICON_ANIMATION_DURATION = 100;

    /**
     * True from showEffectMenu until hideEffectMenu or resetEffectButton. While true, onClick
     * sends one processBack for any click except quick settings (66), download (9003) and preload
     * (9004) and returns without handling it. Show and hide test it first, so repeated calls do
     * not restart the fade.
     */
    public boolean mIsEffectMenuOpen = false;

    /**
     * Cleared in clear and onPause; otherwise changed through setCameraEnterKeyState and read
     * through getCameraEnterKeyState.
     */
    public boolean mCameraEnterKeyReleased = false;

    /**
     * Instance initialisers run after the MenuBase constructor returns and before the constructor
     * body calls init. onClick passes this loader true before the download command and false
     * before the preload command.
     */
    private ExternalFilterLoader mExternalFilterLoader = mActivityContext.getExternalFilterLoader();

    /**
     * Marks the menu visible, turns on capture and touch handling through MenuBase, then builds
     * every view in init; once it returns the views are in the parent hierarchy and settings
     * observation is active.
     */
    public TwGLCameraBaseMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        // Passes the activity, view id, parent and resource depot on to MenuBase together with the
        // fixed arguments 1 and false.
        super(activityContext, viewId, glParentView, menuResourceDepot, 1, false);
        mVisibility = true;

        // Set before init, so these flags are on even if init returns early without an activity.
        setCaptureEnabled(true);
        setTouchHandled(true);

        init(glParentView, viewId);
    }

    /**
     * Builds the views in dependency order: sub-groups and buttons first, cover mode extras when
     * needed, then the root group, which is attached to parent. Activity presets (thumbnail lock,
     * effect, shutter and quick menu state) are applied after attaching, and observer registration
     * comes last.
     */
    private void init(TwGLViewGroup parent, final int viewId) {

        // Without an activity nothing is built and every view field stays null.
        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
            return;
        }

        // Created at the origin; its children carry their own absolute positions.
        mQuickMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0.0f, 0.0f);

        /* Effect click button. */
        mEffectButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), EFFECT_BUTTON_POS_X, EFFECT_BUTTON_POS_Y, ITEM_EFFECT_WIDTH, ITEM_HEIGHT);

        /* Shutter button. */
        mShutterButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mShutterButton = new TwGLButton(mActivityContext.getGLContext(), SHUTTER_BUTTON_POS_X, SHUTTER_BUTTON_POS_Y,
                R.drawable.camera_btn_camera_bg, R.drawable.camera_btn_camera_bg_press, R.drawable.camera_btn_camera_bg_press, 0);
        // Tag 32 is set on the shutter background, its icon and their group; onTouch recognises
        // the shutter by this tag and onClick skips its dim resync for it.
        mShutterButton.setTag(32);
        mShutterButton.setMute(true);
        mShutterButton.setTitle(mActivityContext.getResources().getString(R.string.shutter));
        // The background does not rotate with the device while the icon on top of it does, so only
        // the glyph turns.
        mShutterButton.setRotatable(false);
        mShutterButton.setRotateAnimation(false);
        // Touches and keys from this button go to onTouch and onKeyDown/onKeyUp; no click listener
        // is set on it here.
        mShutterButton.setOnTouchListener(this);
        mShutterButton.setOnKeyListener(this);
        mShutterButton.setDraggable(false);
        mShutterButtonImage = new TwGLButton(mActivityContext.getGLContext(), SHUTTER_BUTTON_ICON_POS_X, SHUTTER_BUTTON_ICON_POS_Y,
                R.drawable.camera_btn_camera_icon, 0, R.drawable.camera_btn_camera_icon_dim, 0);
        mShutterButtonImage.setTag(32);
        mShutterButtonImage.setRotatable(true);
        mShutterButtonImage.setCenterPivot(true);
        mShutterButtonImage.setRotateAnimation(true);
        mShutterButtonImage.setFocusable(false);
        // Bypassing touch sends presses to mShutterButton underneath instead of the icon.
        mShutterButtonImage.setBypassTouch(true);
        mShutterButtonGroup.addView(mShutterButton);
        mShutterButtonGroup.addView(mShutterButtonImage);
        mShutterButtonGroup.setTag(32);
        // Registered with the menu dim controller, whose synchronizeDim is called later in init,
        // in onClick and in onShow.
        mActivityContext.getMenuDimController().addButton(mShutterButton);
        mActivityContext.getMenuDimController().addButton(mShutterButtonImage);

        /* Shooting mode button. */
        mShootingModeButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.camera_btn_mode,
                R.drawable.camera_btn_mode_press, R.drawable.camera_btn_mode_press, 0);
        // Tag 1 routes clicks on this button to the shooting mode case in onClick.
        mShootingModeButton.setTag(1);
        mShootingModeButton.setTitle(mActivityContext.getResources().getString(R.string.MODE));
        mShootingModeButton.setRotatable(true);
        mShootingModeButton.setRotateAnimation(true);
        mShootingModeButton.setCenterPivot(true);
        mShootingModeButton.setOnClickListener(this);
        // The group takes the button's own size, read after the button was built, so the text
        // image can be centred within it.
        mShootingModeGroup = new TwGLViewGroup(mActivityContext.getGLContext(), SHOOTINGMODE_BUTTON_POS_X, SHOOTINGMODE_BUTTON_POS_Y,
                mShootingModeButton.getWidth(), mShootingModeButton.getHeight());
        // Must run before the text image is created: the constructor below reads
        // mModeTextImageResId and mModeTextDimImageResId, which are 0 until this call.
        getCurrentLocaleModeText();
        mShootingModeTextImage = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, mModeTextImageResId, 0, mModeTextDimImageResId, 0);
        mShootingModeTextImage.setTag(1);
        // The text image does not take touches, so taps fall through to the mode button
        // underneath.
        mShootingModeTextImage.setBypassTouch(true);
        mShootingModeTextImage.setRotatable(true);
        mShootingModeTextImage.setRotateAnimation(true);
        mShootingModeTextImage.setCenterPivot(true);
        mShootingModeTextImage.setFocusable(false);
        // Centres the text image on the button: offset = (button size - text size) / 2 on each
        // axis, e.g. a 120 by 120 button and an 80 by 40 text give (20, 40).
        mShootingModeTextImage.moveBaseLayoutAbsolute(((mShootingModeButton.getWidth() - mShootingModeTextImage.getWidth()) / 2.0f),
                ((mShootingModeButton.getHeight() - mShootingModeTextImage.getHeight()) / 2.0f), false);
        mShootingModeGroup.addView(mShootingModeButton);
        mShootingModeGroup.addView(mShootingModeTextImage);
        mShootingModeGroup.setPaddings(new Rect(SHOOTINGMODE_BUTTON_PADDINGS, SHOOTINGMODE_BUTTON_PADDINGS, SHOOTINGMODE_BUTTON_PADDINGS, SHOOTINGMODE_BUTTON_PADDINGS));
        mShootingModeGroup.setTag(1);
        mActivityContext.getMenuDimController().addButton(mShootingModeButton);
        mActivityContext.getMenuDimController().addButton(mShootingModeTextImage);

        /* Recording button. */
        mRecordingButton = new TwGLButton(mActivityContext.getGLContext(), RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                R.drawable.camera_btn_camcorder, R.drawable.camera_btn_camcorder_press, R.drawable.camera_btn_camcorder_dim, 0);
        // Tag 65 routes this button to the recording branch of onTouch; like the shutter it gets
        // touch and key listeners and no click listener.
        mRecordingButton.setTag(65);
        mRecordingButton.setOnTouchListener(this);
        mRecordingButton.setMute(true);
        mRecordingButton.setTitle(mActivityContext.getResources().getString(R.string.record));
        mRecordingButton.setRotatable(true);
        mRecordingButton.setCenterPivot(true);
        mRecordingButton.setRotateAnimation(true);
        mRecordingButton.setOnKeyListener(this);
        mRecordingButton.setDraggable(false);
        mActivityContext.getMenuDimController().addButton(mRecordingButton);

        /* QuickSetting button. */
        mQuickSettingButton = new TwGLButton(mActivityContext.getGLContext(), QUICKSETTING_BUTTON_POS_X, QUICKSETTING_BUTTON_POS_Y,
                R.drawable.camera_quick_settings_open, R.drawable.camera_quick_settings_open_press, R.drawable.camera_quick_settings_open_dim, 0);
        // Tag 66 selects the quick settings case in onClick and also exempts this button from the
        // effect menu guard there.
        mQuickSettingButton.setTag(66);
        mQuickSettingButton.setTitle(mActivityContext.getResources().getString(R.string.open_quick_settings));
        mQuickSettingButton.setOnClickListener(this);
        mQuickSettingButton.setMute(true);
        mActivityContext.getMenuDimController().addButton(mQuickSettingButton);

        /* Switch camera button. */
        ResourceIDMap.ResourceIDSet resIDsSelf = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(36);
        MenuResourceBundle bundleSelf = new MenuResourceBundle(
                resIDsSelf.mNormal, resIDsSelf.mPress, resIDsSelf.mDim, resIDsSelf.mTitle, 36);
        // The command gets one above this menu's z-order as its last argument, as the quick
        // settings and effect commands in onClick do.
        MenuCommand cmdSelf = CommandBuilder.buildCommand(36,
                mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
        mSwitchCameraButton = new TwGLItem(mActivityContext, SWITCHCAMERA_BUTTON_POS_X, SWITCHCAMERA_BUTTON_POS_Y,
                ITEM_WIDTH, ITEM_HEIGHT, bundleSelf, cmdSelf, 2);
        // Only the switch camera item is made a toggle button; the dual mode item is not.
        mSwitchCameraButton.setToggleButton();

        /* Dual Mode button. */
        ResourceIDMap.ResourceIDSet resIDsDual = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(87);
        MenuResourceBundle bundleDual = new MenuResourceBundle(
                resIDsDual.mNormal, resIDsDual.mPress, resIDsDual.mDim, resIDsDual.mTitle, 87);
        MenuCommand cmdDual = CommandBuilder.buildCommand(87,
                mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
        mDualModeButton = new TwGLItem(mActivityContext, DUAL_BUTTON_POS_X, DUAL_BUTTON_POS_Y,
                ITEM_WIDTH, ITEM_HEIGHT, bundleDual, cmdDual, 2);

        /* Group. */
        mReturnGroupPlayButton = new TwGLButton(mActivityContext.getGLContext(), THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                R.drawable.groupcast_camera_icon, R.drawable.groupcast_camera_icon, 0, 0);
        mReturnGroupPlayButton.setTag(GROUP_PLAY_BUTTON);
        mReturnGroupPlayButton.setMute(true);
        mReturnGroupPlayButton.setTitle(mActivityContext.getResources().getString(R.string.Title_GroupPlay));
        mReturnGroupPlayButton.setOnClickListener(this);
        mReturnGroupPlayButton.setRotatable(true);
        mReturnGroupPlayButton.setCenterPivot(true);
        mReturnGroupPlayButton.setRotateAnimation(true);

        /* Gallery. */
        if (mActivityContext.getChkKeyFromApp() == null) {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                    true, false);
        } else {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                    true, true);
        }
        // Tag 29 routes clicks to the gallery case in onClick and also skips the synchronizeDim
        // call there.
        mThumbnailButton.setTag(29);
        mThumbnailButton.setOnClickListener(this);
        mThumbnailButton.setClipping(false);
        mReturnGroupPlayButton.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);

        /* QuickMenu. */
        mQuickMenuGroup.addView(mSwitchCameraButton);
        // Order inside the quick menu row: switch camera, separator, dual mode, separator, quick
        // settings.
        mQuickMenuGroup.addView(new TwGLImage(mActivityContext.getGLContext(), SEPARATOR_POS_X, SEPARATOR_POS_Y,
                R.drawable.camera_quick_settings_line));
        mQuickMenuGroup.addView(mDualModeButton);
        mQuickMenuGroup.addView(new TwGLImage(mActivityContext.getGLContext(), SEPARATOR_POS_X + SEPARATOR_OFFSET_X,
                SEPARATOR_POS_Y, R.drawable.camera_quick_settings_line));
        mQuickMenuGroup.addView(mQuickSettingButton);

        /* Effect Click. */
        mEffectButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.camera_effect_open,
                R.drawable.camera_effect_open_press, R.drawable.camera_effect_open_dim, 0);
        // Tag 8 routes clicks to the effect case in onClick.
        mEffectButton.setTag(8);
        // Chooses the effect button title at build time: a dual back or front camera gives the
        // dual styles title, otherwise shooting mode 35 gives the soundshot title, else the
        // effects title. showEffectButton makes the same choice later but tests getDualMode() == 1
        // for the first case.
        if (mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowDualStyles));
        } else if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowSoundshotModes));
        } else {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowEffects));
        }
        mEffectButton.setMute(true);
        mEffectButton.setOnClickListener(this);
        mEffectButtonGroup.addView(mEffectButton);
        mEffectButton.setTag(8);
        mActivityContext.getMenuDimController().addButton(mEffectButton);

        /* Download. */
        mExtDownloadGroup = new TwGLViewGroup(mActivityContext.getGLContext(), EXT_BUTTON_POS_X, EXT_BUTTON_POS_Y,
                EXT_BUTTON_WIDTH, EXT_BUTTON_HEIGHT);
        mExtDownloadButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f,
                R.drawable.effect_btn, R.drawable.effect_btn_press, 0, EXT_BUTTON_WIDTH, EXT_BUTTON_HEIGHT);
        // Tags 9003 and 9004 are exempt from the effect menu guard in onClick, so these buttons
        // respond while the effect menu is open.
        mExtDownloadButton.setTag(9003);
        mExtDownloadButton.setTitle(mActivityContext.getString(R.string.EXT_DOWNLOADS));
        mExtDownloadButton.setText(mActivityContext.getString(R.string.EXT_DOWNLOADS), EXT_TEXT_SIZE,
                TwGLContext.getColor(R.color.download_btn_text_color), false);
        mExtDownloadButton.setTextPosition(EXT_TEXT_POS_DOWNLOAD_X, 0.0f);
        mExtDownloadButton.setTextAlign(2, 2);
        mExtDownloadButton.setOnClickListener(this);
        // The download icon sits at x 0 of its group, while the preload icon uses EXT_ICON_POS_X.
        mExtDownloadIcon = new TwGLImage(mActivityContext.getGLContext(), 0.0f, EXT_ICON_POS_Y,
                R.drawable.effect_btn_ic_downloads);
        mExtDownloadGroup.addView(mExtDownloadButton);
        mExtDownloadGroup.addView(mExtDownloadIcon);
        // Rotatable group with explicit anchors for rotation indices 1 to 3. With position (100,
        // 500), width 200 and height 60 the anchors are (160, 360), (300, 560) and (100, 560); the
        // preload group below uses the same values.
        mExtDownloadGroup.setRotatable(true);
        mExtDownloadGroup.setLeftTop(1, EXT_BUTTON_POS_X + EXT_BUTTON_HEIGHT,
                EXT_BUTTON_POS_Y - EXT_BUTTON_WIDTH + EXT_BUTTON_HEIGHT);
        mExtDownloadGroup.setLeftTop(2, EXT_BUTTON_POS_X + EXT_BUTTON_WIDTH,
                EXT_BUTTON_POS_Y + EXT_BUTTON_HEIGHT);
        mExtDownloadGroup.setLeftTop(3, EXT_BUTTON_POS_X, EXT_BUTTON_POS_Y + EXT_BUTTON_HEIGHT);
        // Starts hidden; showEffectMenu shows it, hideEffectMenu hides it when its fade-out ends,
        // and onPause hides it directly.
        mExtDownloadGroup.setVisibility(TwGLView.INVISIBLE);

        /* Preload. */
        mExtPreloadGroup = new TwGLViewGroup(mActivityContext.getGLContext(), EXT_BUTTON_POS_X, EXT_BUTTON_POS_Y,
                EXT_BUTTON_WIDTH, EXT_BUTTON_HEIGHT);
        mExtPreloadButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f,
                R.drawable.effect_btn, R.drawable.effect_btn_press, 0, EXT_BUTTON_WIDTH, EXT_BUTTON_HEIGHT);
        mExtPreloadButton.setTag(9004);
        mExtPreloadButton.setTitle(mActivityContext.getString(R.string.EXT_PRELOAD));
        mExtPreloadButton.setText(mActivityContext.getString(R.string.EXT_PRELOAD), EXT_TEXT_SIZE,
                TwGLContext.getColor(R.color.download_btn_text_color), false);
        mExtPreloadButton.setTextPosition(EXT_TEXT_POS_PRELOAD_X, 0.0f);
        mExtPreloadButton.setTextAlign(1, 2);
        mExtPreloadButton.setOnClickListener(this);
        mExtPreloadIcon = new TwGLImage(mActivityContext.getGLContext(), EXT_ICON_POS_X, EXT_ICON_POS_Y,
                R.drawable.effect_btn_ic_preloads);
        mExtPreloadGroup.addView(mExtPreloadButton);
        mExtPreloadGroup.addView(mExtPreloadIcon);
        mExtPreloadGroup.setRotatable(true);
        mExtPreloadGroup.setLeftTop(1, EXT_BUTTON_POS_X + EXT_BUTTON_HEIGHT,
                EXT_BUTTON_POS_Y - EXT_BUTTON_WIDTH + EXT_BUTTON_HEIGHT);
        mExtPreloadGroup.setLeftTop(2, EXT_BUTTON_POS_X + EXT_BUTTON_WIDTH,
                EXT_BUTTON_POS_Y + EXT_BUTTON_HEIGHT);
        mExtPreloadGroup.setLeftTop(3, EXT_BUTTON_POS_X, EXT_BUTTON_POS_Y + EXT_BUTTON_HEIGHT);
        mExtPreloadGroup.setVisibility(TwGLView.INVISIBLE);

        /* Root View. */
        mBaseMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0.0f, 0.0f);
        // The root carries the menu's view id as its tag and forwards touches to onTouch, which
        // acts only on tags 32 and 65 and otherwise returns false.
        mBaseMenuGroup.setTag(viewId);
        mBaseMenuGroup.setOnTouchListener(this);

        /* Live Beauty Face. */
        mLiveBeautyFaceButton = new TwGLButton(mActivityContext.getGLContext(), LIVE_BEAUTY_FACE_BUTTON_POS_X, LIVE_BEAUTY_FACE_BUTTON_POS_Y,
                R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, 0);
        // Tag 81 reaches the live beauty face case in onClick, which builds command 109 rather
        // than 81.
        mLiveBeautyFaceButton.setTag(81);
        mLiveBeautyFaceButton.setTitle(mActivityContext.getString(R.string.beautyface_live_on));
        mLiveBeautyFaceButton.setCenterPivot(true);
        mLiveBeautyFaceButton.setRotatable(true);
        mLiveBeautyFaceButton.setRotateAnimation(true);
        mLiveBeautyFaceButton.setOnClickListener(this);
        mLiveBeautyFaceButton.setVisibility(TwGLView.INVISIBLE);

        // Cover mode is checked here only once: its extra views exist only if it was on when the
        // menu was built.
        if (mActivityContext.getCameraSettings().isCoverMode()) {
            mCoverModeShutterButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
            mCoverModeShutterButton = new TwGLButton(mActivityContext.getGLContext(), COVERMODE_SHUTTER_BUTTON_POS_X,
                    COVERMODE_SHUTTER_BUTTON_POS_Y, R.drawable.covermode_camera_btn_camera_bg,
                    R.drawable.covermode_camera_btn_camera_bg_press, R.drawable.covermode_camera_btn_camera_bg_press, 0);
            // Same tag 32 as the normal shutter, so onTouch treats both alike and then forwards
            // the event to whichever button matches the current cover mode setting.
            mCoverModeShutterButton.setTag(32);
            mCoverModeShutterButton.setMute(true);
            mCoverModeShutterButton.setTitle(mActivityContext.getResources().getString(R.string.shutter));
            mCoverModeShutterButton.setRotatable(false);
            mCoverModeShutterButton.setRotateAnimation(false);
            mCoverModeShutterButton.setOnTouchListener(this);
            mCoverModeShutterButton.setOnKeyListener(this);
            mCoverModeShutterButton.setDraggable(false);
            // Unlike the normal shutter icon, the cover mode icon does not rotate.
            mCoverModeShutterButtonImage = new TwGLButton(mActivityContext.getGLContext(), COVERMODE_SHUTTER_BUTTON_ICON_POS_X,
                    COVERMODE_SHUTTER_BUTTON_ICON_POS_Y, R.drawable.covermode_camera_btn_camera_icon, 0, 0, 0);
            mCoverModeShutterButtonImage.setTag(32);
            mCoverModeShutterButtonImage.setRotatable(false);
            mCoverModeShutterButtonImage.setRotateAnimation(false);
            mCoverModeShutterButtonImage.setFocusable(false);
            mCoverModeShutterButtonImage.setBypassTouch(true);
            mCoverModeShutterButtonGroup.addView(mCoverModeShutterButton);
            mCoverModeShutterButtonGroup.addView(mCoverModeShutterButtonImage);
            mCoverModeShutterButtonGroup.setTag(32);
            mActivityContext.getMenuDimController().addButton(mCoverModeShutterButton);
            mActivityContext.getMenuDimController().addButton(mCoverModeShutterButtonImage);
            mCoverModeShutterButtonGroup.setVisibility(TwGLView.VISIBLE);

            mCoverModeCloseButton = new TwGLButton(mActivityContext.getGLContext(),
                    COVERMODE_CLOSE_BUTTON_POS_X, COVERMODE_CLOSE_BUTTON_POS_Y,
                    R.drawable.clear_camera_close, R.drawable.clear_camera_close_pressed, 0, 0);
            // Tag -1 makes onClick call setCoverModeClose(true) on the camera settings.
            mCoverModeCloseButton.setTag(COVERMODE_CLOSE_CAMERA);
            mCoverModeCloseButton.setTitle(mActivityContext.getResources().getString(R.string.close));
            mCoverModeCloseButton.setVisibility(TwGLView.VISIBLE);
            mCoverModeCloseButton.setOnClickListener(this);

            // The flash item is built from resource map entry 3 like the quick menu items, but its
            // command gets 3 as the last argument instead of getZorder() + 1, and the item is
            // fixed at orientation 0 and not rotatable.
            ResourceIDMap.ResourceIDSet flashResIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3);
            MenuResourceBundle flashResBundle = new MenuResourceBundle(flashResIDs.mNormal, flashResIDs.mPress,
                    flashResIDs.mDim, flashResIDs.mTitle, 3);
            MenuCommand flashCommand = CommandBuilder.buildCommand(3,
                    mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);
            mCoverModeFlashButton = new TwGLItem(mActivityContext, COVERMODE_FLASH_BUTTON_POS_X, COVERMODE_FLASH_BUTTON_POS_Y,
                    ITEM_WIDTH, ITEM_HEIGHT, flashResBundle, flashCommand, 2);
            mCoverModeFlashButton.setOrientation(0);
            mCoverModeFlashButton.setRotatable(false);
            mCoverModeFlashButton.setVisibility(TwGLView.VISIBLE);

            // Popup with a nine-patch frame and a centred text; it starts hidden and is shown from
            // the gallery click when cover mode is on and the keyguard is locked.
            mGalleryGuidePopupGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
                    COVERMODE_GALLERY_GUIDE_POPUP_POS_X, COVERMODE_GALLERY_GUIDE_POPUP_POS_Y,
                    COVERMODE_GALLERY_GUIDE_POPUP_WIDTH, COVERMODE_GALLERY_GUIDE_POPUP_HEIGHT);
            mGalleryGuidePopupGroup.setNinePatchBackground(R.drawable.popup_toast_frame_holo_dark);
            mGalleryGuideText = new TwGLText(mActivityContext.getGLContext(),
                    COVERMODE_GALLERY_GUIDE_TEXT_POS_X, COVERMODE_GALLERY_GUIDE_TEXT_POS_Y,
                    COVERMODE_GALLERY_GUIDE_TEXT_WIDTH, COVERMODE_GALLERY_GUIDE_TEXT_HEIGHT,
                    mActivityContext.getResources().getString(R.string.covermode_secure_lock), COVERMODE_GALLERY_GUIDE_TEXT_FONT_SIZE);
            mGalleryGuideText.setAlign(2, 2);
            mGalleryGuideText.setShadowVisibility(false);
            mGalleryGuidePopupGroup.addView(mGalleryGuideText);
            mGalleryGuidePopupGroup.setVisibility(TwGLView.INVISIBLE);

            mBaseMenuGroup.addView(mCoverModeShutterButtonGroup);
            mBaseMenuGroup.addView(mCoverModeCloseButton);
            mBaseMenuGroup.addView(mCoverModeFlashButton);
            mBaseMenuGroup.addView(mGalleryGuidePopupGroup);

            // Needs mThumbnailButton and the cover mode views, all created above; it hides the
            // regular controls and shows the cover ones.
            setCoverCameraMode(true);
        }

        // Common views go into the root after any cover mode views. The download and preload
        // groups are added only when the activity supports download effects, though showEffectMenu
        // and hideEffectMenu change their visibility either way.
        mBaseMenuGroup.addView(mQuickMenuGroup);
        mBaseMenuGroup.addView(mThumbnailButton);
        mBaseMenuGroup.addView(mReturnGroupPlayButton);
        mBaseMenuGroup.addView(mShutterButtonGroup);
        mBaseMenuGroup.addView(mShootingModeGroup);
        mBaseMenuGroup.addView(mRecordingButton);
        mBaseMenuGroup.addView(mEffectButtonGroup);
        mBaseMenuGroup.addView(mLiveBeautyFaceButton);
        if (mActivityContext.isDownloadEffectSupport()) {
            mBaseMenuGroup.addView(mExtDownloadGroup);
            mBaseMenuGroup.addView(mExtPreloadGroup);
        }
        // Only from here on is the menu part of the parent's view tree.
        parent.addView(mBaseMenuGroup);
        // Logs the wall-clock time at which the menu was attached, under the AXLOG tag.
        Log.secE("AXLOG", "BaseMenu-loading**added[" + System.currentTimeMillis() + "]**");

        /* Gallery */
        if ((mActivityContext.getCameraSettings().getAttachCameraMode() && !mActivityContext.isFromGroupPlay())
                || mActivityContext.getCameraSettings().getAttachCamcorderMode()
                || mActivityContext.getCameraSettings().getSecureMode()) {
            // Attach camera mode (unless launched from group play), attach camcorder mode and
            // secure mode lock the thumbnail and make it fully transparent; the tutorial help
            // modes 201 to 204 only lock it.
            setThumbnailButtonDimmed(true);
            mThumbnailButton.setAlpha(0.0f);
        } else if (mActivityContext.getCameraSettings().getHelpMode() == 201
                || mActivityContext.getCameraSettings().getHelpMode() == 202
                || mActivityContext.getCameraSettings().getHelpMode() == 203
                || mActivityContext.getCameraSettings().getHelpMode() == 204) {
            setThumbnailButtonDimmed(true);
        }

        /* Presets. */
        mActivityContext.getMenuDimController().synchronizeDim();
        // Applies the activity's current flags after the dim sync: the effect group is hidden if
        // effects are disabled, and the shutter and quick menu are disabled or hidden through the
        // activity's own methods.
        if (!mActivityContext.isEffectMenuEnabled()) {
            mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        }
        if (!mActivityContext.isShutterButtonEnabled()) {
            mActivityContext.disableShutterButton();
        }
        if (!mActivityContext.isQuickMenuVisible()) {
            mActivityContext.hideQuickMenu();
        }

        // Items count as shown once init has placed them.
        setChkBaseMenuItemsShow(true);

        // Registered last, so onCameraSettingsChanged cannot run before mLiveBeautyFaceButton and
        // the other views exist; clear undoes this.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    @Override
    public void clear() {
        // Resets the enter key state and stops settings callbacks before MenuBase clears the rest;
        // the null check matches init's early return without an activity.
        mCameraEnterKeyReleased = false;
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }
        super.clear();
    }

    /**
     * Refreshes the thumbnail, passing true when the share mode is 1; skipped once the activity
     * reports it is being destroyed or before the thumbnail exists.
     */
    public void updateThumbnailButton() {
        if (mActivityContext != null
                && !mActivityContext.isActivityDestoying()
                && mThumbnailButton != null) {
            mThumbnailButton.update(mActivityContext.getCameraSettings().getShareMode() == 1 ? true : false);
        }
    }

    /**
     * Forwards to the thumbnail button and does nothing before it exists.
     */
    public void updateEmptyButton() {
        if (mThumbnailButton != null) {
            mThumbnailButton.updateEmptyButton();
        }
    }

    /**
     * Updates the thumbnail with a captured bitmap, its rotation and whether to animate; ignored
     * when the thumbnail does not exist.
     */
    public void updateThumbnailButton(Bitmap data, int rotation, boolean bAnimation) {
        // Tutorial help modes keep the thumbnail unchanged
        if ((mActivityContext.getCameraSettings().getHelpMode() != 201)
                && (mActivityContext.getCameraSettings().getHelpMode() != 202)
                && (mActivityContext.getCameraSettings().getHelpMode() != 203)
                && (mActivityContext.getCameraSettings().getHelpMode() != 204)) {
            if (mThumbnailButton != null) {
                mThumbnailButton.update(data, rotation, bAnimation);
            }
        }
    }

    /**
     * Updates from a file name; the single-argument overload further down does the same with
     * animation off.
     */
    public void updateThumbnailButton(String filename, boolean bAnimation) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(filename, bAnimation);
        }
    }

    /**
     * Handles touches for the two capture buttons. For the shutter (tag 32) it closes the
     * soundshot, zoom, exposure, beauty level and effect menus, lets the real button consume the
     * event, and maps DOWN, UP and CANCEL onto camera key down, key up and cancel on the activity.
     * The recording button (tag 65) follows a similar pattern with the media record key. Returning
     * false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(TwGLView v, MotionEvent event) {

        // Data buttons are never handled here, whatever their tag.
        if (v instanceof TwGLItemDataButton) {
            return false;
        }

        if (v.getTag() == 32) {
            // A dimmed shutter or an active recording makes the shutter ignore the touch,
            // returning false.
            if (mActivityContext.getEngine().isRecording() || mShutterButton.isDim()) {
                return false;
            }

            // The menu stored under 77 (named soundshotMenu here) is closed with one back step
            // when it is active.
            MenuBase soundshotMenu = mActivityContext.getMenuResourceDepot().mMenus.get(77);
            if (soundshotMenu != null && soundshotMenu.isActive()) {
                mActivityContext.processBack();
            }
            mActivityContext.hideZoomMenu();
            mActivityContext.hideExposureValueMenu();
            mActivityContext.hideBeautyFaceLevelMenu();
            // hideEffectMenu does nothing unless mIsEffectMenuOpen is set.
            hideEffectMenu();

            // Quick settings are backed out only when they are the top menu, while an open effect
            // menu is backed out in any case.
            if ((isQuickSettingMenuOpened() && mActivityContext.isQuickSettingMenuTop()) || isEffectMenuOpened()) {
                mActivityContext.processBack();
            }

            // The event goes to the shutter matching the current cover mode setting so that button
            // tracks its pressed state; if that button rejects the event, the touch is left
            // unconsumed.
            if ((mActivityContext.getCameraSettings().isCoverMode() ?
                    mCoverModeShutterButton.onTouchEvent(event) : mShutterButton.onTouchEvent(event)) == false) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.secV(TAG, "onTouch MotionEvent.ACTION_DOWN");
                    // On press the touch becomes a camera key down only when capture is enabled,
                    // and mTutorial1 hides its step when help mode 201 is at step 2.
                    if (mActivityContext.isCaptureEnabled()) {
                        mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                        if (mActivityContext.mTutorial1 != null
                                && mActivityContext.getCameraSettings().getHelpMode() == 201
                                && mActivityContext.mTutorial1.STEP_NUM == 2) {
                            mActivityContext.mTutorial1.setStepHide();
                        }
                    } else {
                        return false;
                    }
                    break;
                // On release an open effect menu first disables the preview callback manager.
                case MotionEvent.ACTION_UP:
                    Log.secV(TAG, "onTouch MotionEvent.ACTION_UP : " + mActivityContext.isCaptureEnabled());
                    if (isEffectMenuOpened()) {
                        mActivityContext.getEngine().disablePreviewCallbackManager();
                    }
                    // A camera key up is sent if capture is enabled or a timer is counting;
                    // mTutorial1 hides its step when help mode 201 is at step 1.
                    if (mActivityContext.isCaptureEnabled() || mActivityContext.getEngine().isTimerCounting()) {
                        mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                        if (mActivityContext.mTutorial1 != null
                                && mActivityContext.getCameraSettings().getHelpMode() == 201
                                && mActivityContext.mTutorial1.STEP_NUM == 1) {
                            mActivityContext.mTutorial1.setStepHide();
                        }
                    } else {
                        // Otherwise processBack is repeated until the activity reports capture
                        // enabled again, and the touch is consumed with no key up.
                        while (!mActivityContext.isCaptureEnabled()) {
                            mActivityContext.processBack();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.secV(TAG, "onTouch MotionEvent.ACTION_CANCEL");
                    // A cancelled gesture is reported to the activity instead of sending a key up.
                    mActivityContext.shutterButtonCancelAction();
                    break;
            }
            return true;
        } else if (v.getTag() == 65) {
            // A dimmed recording button ignores touches; an active recording is not checked before
            // the switch, so presses still reach the DOWN case during recording.
            if (mRecordingButton.isDim()) {
                return false;
            }

            if (mRecordingButton.onTouchEvent(event) == false) {
                return false;
            }

            // Here quick settings are backed out whenever they are open, not only when on top as
            // in the shutter branch, and only after the button accepted the event.
            if (isQuickSettingMenuOpened() || isEffectMenuOpened()) {
                mActivityContext.processBack();
            }

            MenuBase soundshotMenu = mActivityContext.getMenuResourceDepot().mMenus.get(77);
            if (soundshotMenu != null && soundshotMenu.isActive()) {
                mActivityContext.processBack();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The record key down is sent without any capture-enabled check.
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release during recording is consumed without a key up and without hiding
                    // the zoom, exposure or beauty level menus.
                    if (mActivityContext.getEngine().isRecording()) {
                        Log.secV(TAG, "return isRecording..");
                        return true;
                    }

                    mActivityContext.hideZoomMenu();
                    mActivityContext.hideExposureValueMenu();
                    mActivityContext.hideBeautyFaceLevelMenu();

                    // Same rule as the shutter release: a key up when capture is enabled or a
                    // timer counts (mTutorial2 hiding its step at help mode 202, step 1), else
                    // back out until capture is enabled.
                    if (mActivityContext.isCaptureEnabled() || mActivityContext.getEngine().isTimerCounting()) {
                        mActivityContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        if (mActivityContext.mTutorial2 != null
                                && mActivityContext.getCameraSettings().getHelpMode() == 202
                                && mActivityContext.mTutorial2.STEP_NUM == 1) {
                            mActivityContext.mTutorial2.setStepHide();
                        }
                    } else {
                        while (!mActivityContext.isCaptureEnabled()) {
                            mActivityContext.processBack();
                        }
                        return true;
                    }
                    break;
            }
            return true;
        }
        // Any other tag, including the root group's, is left unhandled.
        return false;
    }

    /**
     * Dispatches clicks by tag after guards that reject a click while capturing, burst or panorama
     * capturing, before preview starts, or while the gallery is launching; rejected clicks return
     * false. Each case then sets its own result, e.g. quick settings returns true during a mode
     * change without opening anything.
     */
    @Override
    public boolean onClick(TwGLView v) {
        boolean ret = false;
        if (mActivityContext == null) {
            Log.secV(TAG, "mActivityContext is null");
            return ret;
        }

        if (v == null) {
            Log.secV(TAG, "v is null");
            return ret;
        }

        // Dim state is resynchronised for every click except shutter, recording and thumbnail, and
        // this runs before the guards below, so even rejected clicks resync.
        if ((v.getTag() != 32) && (v.getTag() != 65) && (v.getTag() != 29)) {
            mActivityContext.getMenuDimController().synchronizeDim();
        }

        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return ret;
        }

        if (mActivityContext.getEngine().isBurstCaptureStarting() || mActivityContext.isBurstCapturing()) {
            Log.secV(TAG, "return isBurstCaptureStarting..");
            return ret;
        }

        if (mActivityContext.getEngine().isPanoramaCapturing()) {
            Log.secV(TAG, "return isPanoramaCapturing..");
            return ret;
        }

        if (mActivityContext.getEngine().isPreviewStarted() == false) {
            Log.secV(TAG, "return isStartPreview..");
            return ret;
        }

        if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return ret;
        }

        // While the effect menu is open, any click other than quick settings, download or preload
        // closes it with one back step and is otherwise dropped, returning false.
        if (mIsEffectMenuOpen && v.getTag() != 66
                && v.getTag() != 9003 && v.getTag() != 9004) {
            Log.secV(TAG, "return mIsEffectMenuOpen..");
            mActivityContext.processBack();
            return ret;
        }

        Log.secV(TAG, "onClick: " + v.getTag());

        switch (v.getTag()) {
            case COVERMODE_CLOSE_CAMERA:
                mActivityContext.getCameraSettings().setCoverModeClose(true);
                ret = true;
                break;
            case 1: // shooting mode
                // A starting recorder blocks the mode menu; the case exits with false.
                if (mActivityContext.getEngine().isRecorderStarting()) {
                    Log.secV(TAG, "return isPrepareRecording..");
                    break;
                }
                if (mActivityContext.isCaptureEnabled() == false) {
                    mActivityContext.processBack();
                }

                // For help mode 203 with mTutorial3 at step 1, the step is hidden before the mode
                // command runs and moved to step 2 after it.
                if (mActivityContext.getCameraSettings().getHelpMode() == 203
                        && mActivityContext.mTutorial3.STEP_NUM == 1) {
                    mActivityContext.mTutorial3.setStepHide();
                }

                // Built without a z-order argument, unlike the quick settings and effect commands;
                // a null command is skipped.
                MenuCommand shootingModeCommand = CommandBuilder.buildCommand(1,
                        mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (shootingModeCommand != null) {
                    shootingModeCommand.execute();
                }

                if (mActivityContext.getCameraSettings().getHelpMode() == 203
                        && mActivityContext.mTutorial3.STEP_NUM == 1) {
                    mActivityContext.mTutorial3.setStep2();
                }
                ret = true;
                break;
            case 66: // quick settings
                // During a mode change the click is swallowed and reported as handled.
                if (mActivityContext.getModeChange()) {
                    return true;
                }

                // Finds the quick settings menu through the command id map (command 66 to menu id,
                // then back to the key used in mMenus). The command runs only if that menu does
                // not exist yet or has finished animating, so a click during its animation returns
                // false.
                int quickSettingMenuId = mActivityContext.getCommandIdMap().getMenuIDByCommandID(66);
                MenuBase quickSettingMenu = mActivityContext.getMenuResourceDepot().mMenus
                                .get(mActivityContext.getCommandIdMap().getCommandId(quickSettingMenuId));
                if (quickSettingMenu == null || quickSettingMenu.isAnimationFinished()) {

                    mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                    MenuCommand quickSettingCommand = CommandBuilder.buildCommand(
                            66,
                            mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(),
                            this.getZorder() + 1);
                    if (quickSettingCommand != null) {
                        quickSettingCommand.execute();
                    }
                    ret = true;
                }
                break;
            case 8: // effect
                if (mActivityContext != null) {
                    mActivityContext.getCameraBaseIndicator().hideHelpText();
                    // In shooting mode 35 the effect button opens command 77 instead of 8; the
                    // same animation-finished check as quick settings blocks a second command
                    // while that menu animates. Help text on the base indicator is hidden first
                    // either way.
                    int effectCID = 8;
                    if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
                        effectCID = 77;
                    }
                    int effectMenuId = mActivityContext.getCommandIdMap().getMenuIDByCommandID(effectCID);
                    MenuBase effectMenu = mActivityContext.getMenuResourceDepot().mMenus
                            .get(mActivityContext.getCommandIdMap().getCommandId(effectMenuId));
                    if (effectMenu == null || effectMenu.isAnimationFinished()) {

                        mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                        MenuCommand effectModeCommand = CommandBuilder.buildCommand(effectCID,
                                mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(),
                                this.getZorder() + 1);
                        if (effectModeCommand != null) {
                            effectModeCommand.execute();
                        }

                        // For help mode 204, mTutorial4 advances from step 6 to step 7 when the
                        // effect command has run.
                        if (mActivityContext.getCameraSettings().getHelpMode() == 204
                                && mActivityContext.mTutorial4.STEP_NUM == 6) {
                            mActivityContext.mTutorial4.setStep7();
                        }
                        ret = true;
                    }
                }
                break;
            case 29: // gallery thumbnail
                // From group play the click ends the activity with RESULT_OK, returning the
                // launching intent with the collected file paths under filepathlist.
                if (mActivityContext.isFromGroupPlay()) {
                    Log.secD(TAG, "Attach = group-play");
                    Intent intent = mActivityContext.getIntent();
                    intent.putStringArrayListExtra("filepathlist", mActivityContext.getFileListForGroupPlay());
                    mActivityContext.setResult(Activity.RESULT_OK, intent);
                    mActivityContext.finish();
                    return true;
                }

                // With no image a toast is shown. Otherwise the gallery opens, except in cover
                // mode, where a locked keyguard shows the guide popup and an unlocked one opens
                // the cover mode gallery, both returning before the back step below.
                if (mThumbnailButton.noImage()) {
                    mActivityContext.noImageToastPopup();
                } else {
                    if (mActivityContext.getCameraSettings().isCoverMode()) {
                        if (mActivityContext.isKeyguardLocked()) {
                            showGalleryGuidePopup();
                        } else {
                            mActivityContext.getCameraSettings().setCoverModeGallery(true);
                            mActivityContext.showCoverModeGallery();
                        }
                        return true;
                    }
                    mActivityContext.onLaunchGalleryForImage("quickview", null);
                }

                // After a normal gallery launch or the no-image toast, one back step is taken if
                // capture is disabled; every branch of this case returns true.
                if (mActivityContext.isCaptureEnabled() == false) {
                    mActivityContext.processBack();
                }
                return true;

            case 9003: // external download
                // The loader is told true before the download command and false before the preload
                // command, so the flag is in place before execute runs.
                mExternalFilterLoader.setExternalMenuView(true);

                MenuCommand downloadCommand = CommandBuilder.buildCommand(9003,
                        mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (downloadCommand != null) {
                    downloadCommand.execute();
                }
                ret = true;
                break;

            case 9004: // external preload
                mExternalFilterLoader.setExternalMenuView(false);

                MenuCommand preloadCommand = CommandBuilder.buildCommand(9004,
                        mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (preloadCommand != null) {
                    preloadCommand.execute();
                }
                ret = true;
                break;
            case 81: // live beauty face
                // Backs out if capture is disabled, hides the zoom and exposure menus and runs
                // command 109.
                if (mActivityContext.isCaptureEnabled() == false) {
                    mActivityContext.processBack();
                }

                mActivityContext.hideZoomMenu();
                mActivityContext.hideExposureValueMenu();

                MenuCommand beautyFaceCommand = CommandBuilder.buildCommand(109,
                        mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (beautyFaceCommand != null) {
                    beautyFaceCommand.execute();
                }
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Hides the capture controls while quick settings are being edited; the live beauty button is
     * touched only in shooting mode 7. showBaseMenuForEditQuickSettings reverses exactly these
     * views.
     */
    public void hideBaseMenuForEditQuickSettings() {
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        if (mActivityContext.getCameraSettings().getShootingMode() == 7) {
            mLiveBeautyFaceButton.setVisibility(TwGLView.INVISIBLE);
        }
    }

    public void showBaseMenuForEditQuickSettings() {
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.VISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
        mRecordingButton.setVisibility(TwGLView.VISIBLE);
        if (mActivityContext.getCameraSettings().getShootingMode() == 7) {
            mLiveBeautyFaceButton.setVisibility(TwGLView.VISIBLE);
        }
    }

    /**
     * Hides everything except the shutter group and effect group for a dual lite shot, and records
     * the items as hidden.
     */
    public void hideBaseMenuForDualLiteShot() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        setChkBaseMenuItemsShow(false);
    }

    /**
     * Dims only the shutter background, not the icon or group; enableShutterButton and
     * disableShutterButton work on the whole group instead.
     */
    public void setShutterButtonDimmed(boolean dim) {
        mShutterButton.setDim(dim);
    }

    public boolean getShutterButtonDimmed() {
        return mShutterButton.isDim();
    }

    public void setRecordingButtonDimmed(boolean dim) {
        mRecordingButton.setDim(dim);
    }

    public boolean getRecordingButtonDimmed() {
        return mRecordingButton.isDim();
    }

    public void setChkBaseMenuItemsShow(boolean setChk) {
        mChkBaseMenuItemsShow = setChk;
    }

    public boolean getChkBaseMenuItemsShow() {
        return mChkBaseMenuItemsShow;
    }

    /**
     * Restores the capture controls and the switch camera item, then re-applies the activity's
     * effect, shutter and quick menu flags, so a disabled shutter or hidden quick menu stays that
     * way even though the groups were made visible just above. Live beauty returns only in
     * shooting mode 7.
     */
    public void showBaseMenuItems() {
        mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
        mRecordingButton.setVisibility(TwGLView.VISIBLE);
        mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.VISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
        mRecordingButton.setVisibility(TwGLView.VISIBLE);

        mSwitchCameraButton.setVisibility(TwGLView.VISIBLE);

        if (mActivityContext.isEffectMenuEnabled()) {
            mEffectButtonGroup.setVisibility(TwGLView.VISIBLE);
        }
        if (mActivityContext.isShutterButtonEnabled()) {
            enableShutterButton();
        } else {
            disableShutterButton();
        }
        if (mActivityContext.isQuickMenuVisible()) {
            showQuickMenu();
        } else {
            hideQuickMenu();
        }
        if (mActivityContext.getCameraSettings().getShootingMode() == 7) {
            mLiveBeautyFaceButton.setVisibility(TwGLView.VISIBLE);
        }
        setChkBaseMenuItemsShow(true);
    }

    /**
     * Hides every capture control including the effect and live beauty buttons, and the soundshot
     * shutter group if present; the root group and switch camera item keep their own visibility.
     */
    public void hideBaseMenuItems() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        mLiveBeautyFaceButton.setVisibility(TwGLView.INVISIBLE);
        if (mShutterButtonForSoundshotGroup != null) {
            mShutterButtonForSoundshotGroup.setVisibility(TwGLView.INVISIBLE);
        }
        setChkBaseMenuItemsShow(false);
    }

    /**
     * Best shot variant: like hideBaseMenuItems but the shutter group and live beauty button are
     * left as they were.
     */
    public void hideBaseMenuForBestShot() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        setChkBaseMenuItemsShow(false);
    }

    /**
     * Dual shot variant: additionally hides the switch camera item, which the best shot and dual
     * mode async variants leave alone.
     */
    public void hideBaseMenuForDualShot() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mSwitchCameraButton.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        setChkBaseMenuItemsShow(false);
    }

    /**
     * Hides the same views as hideBaseMenuForBestShot.
     */
    public void hideBaseMenuForDualModeAsyncShot() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
        mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        setChkBaseMenuItemsShow(false);
    }

    /**
     * Shows the root group and the core controls, then applies the shutter enable and quick menu
     * flags; unlike showBaseMenuItems it does not touch the effect group or the live beauty
     * button.
     */
    public void showBaseMenu() {
        mBaseMenuGroup.setVisibility(TwGLView.VISIBLE);

        mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.VISIBLE);

        if (mActivityContext.isShutterButtonEnabled()) {
            enableShutterButton();
        } else {
            disableShutterButton();
        }

        if (mActivityContext.isQuickMenuVisible()) {
            showQuickMenu();
        } else {
            hideQuickMenu();
        }

        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
        mRecordingButton.setVisibility(TwGLView.VISIBLE);
    }

    /**
     * Hides the root and the core controls individually; showBaseMenu shows the same set again.
     */
    public void hideBaseMenu() {
        mBaseMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
        mShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
    }

    /**
     * Restores the quick menu row, effect group and flags after the quick menu closes, but does
     * nothing during burst capture, panorama capture or recording. The base indicator is shown
     * again at the end.
     */
    public void showBaseMenuForQuickMenu() {
        Log.v(TAG, "showBaseMenuForQuickMenu");
        if (mActivityContext.isBurstCapturing() || mActivityContext.isPanoramaCapturing() ||
                mActivityContext.getEngine().isRecording()) {
            return;
        }
        mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
        if (mActivityContext.isEffectMenuEnabled()) {
            mEffectButtonGroup.setVisibility(TwGLView.VISIBLE);
        }
        if (mActivityContext.isShutterButtonEnabled()) {
            enableShutterButton();
        } else {
            disableShutterButton();
        }
        if (mActivityContext.isQuickMenuVisible()) {
            showQuickMenu();
        } else {
            hideQuickMenu();
        }
        mActivityContext.getCameraBaseIndicator().showCameraBaseIndicator();
    }

    /**
     * When effects are enabled, the preview callback manager is disabled before the effect group
     * is hidden; the base indicator hides either way.
     */
    public void hideBaseMenuForQuickMenu() {
        Log.v(TAG, "hideBaseMenuForQuickMenu");
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
        if (mActivityContext.isEffectMenuEnabled()) {
            mActivityContext.getEngine().disablePreviewCallbackManager();
            mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
        }
        mActivityContext.getCameraBaseIndicator().hideCameraBaseIndicator();
    }

    /**
     * Sets the title by dual mode or shooting mode 35 and then shows the group; it does not check
     * isEffectMenuEnabled, which hideEffectMenu tests before calling it.
     */
    public void showEffectButton() {
        if (mActivityContext.getCameraSettings().getDualMode() == 1) {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowDualStyles));
        } else if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowSoundshotModes));
        } else {
            mEffectButton.setTitle(mActivityContext.getResources().getString(R.string.Title_ShowEffects));
        }
        mEffectButtonGroup.setVisibility(TwGLView.VISIBLE);
    }

    public void hideEffectButton() {
        mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
    }

    public void showRecordingButton() {
        mRecordingButton.setVisibility(TwGLView.VISIBLE);
    }

    public void hideRecordingButton() {
        mRecordingButton.setVisibility(TwGLView.INVISIBLE);
    }

    /**
     * Shows the shutter group together with the thumbnail; does nothing without an activity.
     */
    public void showShutterButton() {
        if (mActivityContext != null) {
            mShutterButtonGroup.setVisibility(TwGLView.VISIBLE);
            mThumbnailButton.setVisibility(TwGLView.VISIBLE);
        }
    }

    /**
     * Swaps the drawables and accessibility title between the on and off sets; visibility is left
     * unchanged.
     */
    public void setLiveBeautyMode(boolean isOn) {
        if (isOn) {
            mLiveBeautyFaceButton.setButtonResources(R.drawable.camera_beauty_face_on,
                    R.drawable.camera_beauty_face_on_press, 0, 0);
            mLiveBeautyFaceButton.setTitle(mActivityContext.getResources().getString(R.string.beautyface_live_on));
        } else {
            mLiveBeautyFaceButton.setButtonResources(R.drawable.camera_beauty_face_off,
                    R.drawable.camera_beauty_face_off_press, 0, 0);
            mLiveBeautyFaceButton.setTitle(mActivityContext.getResources().getString(R.string.beautyface_live_off));
        }
    }

    public void hideShutterButton() {
        mShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);
    }

    /**
     * Clears dim on the whole shutter group, background and icon together.
     */
    public void enableShutterButton() {
        mShutterButtonGroup.setDim(false);
    }

    /**
     * Dims the whole group through setDimNonTransparent rather than setDim(true).
     */
    public void disableShutterButton() {
        mShutterButtonGroup.setDimNonTransparent();
    }

    public void showQuickMenu() {
        mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
    }

    public void hideQuickMenu() {
        mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
    }

    public void showShootingModeButton() {
        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
    }

    public void hideShootingModeButton() {
        mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
    }

    public void showReturnGroupPlayButton() {
        mReturnGroupPlayButton.setVisibility(TwGLView.VISIBLE);
    }

    public void hideReturnGroupPlayButton() {
        mReturnGroupPlayButton.setVisibility(TwGLView.INVISIBLE);
    }

    public void showThumbnailButton() {
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
    }

    public void hideThumbnailButton() {
        mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
    }

    public void hideDownloadButton() {
        mExtDownloadGroup.setVisibility(TwGLView.INVISIBLE);
    }

    public void hidePreloadButton() {
        mExtPreloadGroup.setVisibility(TwGLView.INVISIBLE);
    }

    @Override
    protected void onShow() {
        // Resyncs dim state, then moves focus: to the recording button when the shutter is dimmed,
        // otherwise to the shutter unless touch exploration is on. Shows live beauty in shooting
        // mode 7.
        mActivityContext.getMenuDimController().synchronizeDim();
        if (mShutterButton.isDim()) {
            mRecordingButton.requestFocus();
        } else {
            if (mActivityContext.getGLContext() != null
                    && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mShutterButton.requestFocus();
            }
        }

        if (mActivityContext.getCameraSettings().getShootingMode() == 7) {
            mLiveBeautyFaceButton.setVisibility(TwGLView.VISIBLE);
        }
    }

    @Override
    public void onBack() {
        // Back on the base menu finishes the camera activity.
        mActivityContext.finish();
    }

    @Override
    public void onPause() {
        // Resets the effect menu state and layout, drops pending thumbnail update messages, clears
        // the enter key state and hides both external filter groups without animation.
        resetEffectButton();
        mThumbnailButton.removeUptateMessage();
        mCameraEnterKeyReleased = false;

        /* Hide external filter buttons on pause. */
        hidePreloadButton();
        hideDownloadButton();
    }

    public void updateThumbnailButton(String path) {
        if (mThumbnailButton != null)
            mThumbnailButton.update(path, false);
    }

    /**
     * A dimmed thumbnail is implemented by locking the button; does nothing before it exists.
     */
    public void setThumbnailButtonDimmed(boolean dim) {
        if (mThumbnailButton != null)
            mThumbnailButton.lockButton(dim);
    }

    /**
     * Switches between the cover layout and the regular one. The cover branch hides the regular
     * controls, offsets the thumbnail, makes it non-rotating and invisible, and shows the cover
     * shutter, close and flash views; the other branch reverses this and refreshes the thumbnail.
     * Both branches use the cover views, so they must have been built in init.
     */
    public void setCoverCameraMode(boolean cover) {
        Log.v(TAG, "setCoverCameraMode = " + cover);
        // Clears any earlier translation first, so switching back and forth does not stack the
        // cover offsets.
        mThumbnailButton.resetTranslate();
        if (cover) {
            mQuickMenuGroup.setVisibility(TwGLView.INVISIBLE);
            mRecordingButton.setVisibility(TwGLView.INVISIBLE);
            mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);

            // X offset as is, Y negated: offsets (40, 30) move the thumbnail by (40, -30).
            mThumbnailButton.translateAbsolute(COVERMODE_THUMBNAIL_BUTTON_OFFSET_X, -COVERMODE_THUMBNAIL_BUTTON_OFFSET_Y, true);
            mThumbnailButton.setOrientation(1);
            mThumbnailButton.setRotatableForCoverMode(false);
            mThumbnailButton.setVisibility(TwGLView.INVISIBLE);

            mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
            mShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);

            mCoverModeShutterButtonGroup.setVisibility(TwGLView.VISIBLE);
            mCoverModeCloseButton.setVisibility(TwGLView.VISIBLE);
            mCoverModeFlashButton.setVisibility(TwGLView.VISIBLE);
        } else {
            mQuickMenuGroup.setVisibility(TwGLView.VISIBLE);
            mRecordingButton.setVisibility(TwGLView.VISIBLE);
            mShootingModeGroup.setVisibility(TwGLView.VISIBLE);

            mThumbnailButton.setOrientation(0);
            mThumbnailButton.setRotatableForCoverMode(true);
            mThumbnailButton.update();

            mThumbnailButton.setVisibility(TwGLView.VISIBLE);

            mEffectButtonGroup.setVisibility(TwGLView.VISIBLE);
            mShutterButtonGroup.setVisibility(TwGLView.VISIBLE);

            mCoverModeShutterButtonGroup.setVisibility(TwGLView.INVISIBLE);
            mCoverModeCloseButton.setVisibility(TwGLView.INVISIBLE);
            mCoverModeFlashButton.setVisibility(TwGLView.INVISIBLE);
        }
    }

    /**
     * Popup exists only in cover mode; the show and hide methods dereference it directly.
     */
    public void showGalleryGuidePopup() {
        mGalleryGuidePopupGroup.setVisibility(TwGLView.VISIBLE);
    }

    public void hideGalleryGuidePopup() {
        mGalleryGuidePopupGroup.setVisibility(TwGLView.INVISIBLE);
    }

    public boolean isGalleryGuidePopupVisible() {
        // Returns false when the popup was not built.
        return (mGalleryGuidePopupGroup != null) && (mGalleryGuidePopupGroup.isVisible() == TwGLView.VISIBLE);
    }

    public boolean isShutterPressed() {
        // Reports the pressed state of whichever shutter matches the current cover mode setting.
        return mActivityContext.getCameraSettings().isCoverMode() ?
                mCoverModeShutterButton.isPressed() : mShutterButton.isPressed();
    }

    public boolean isRecordingButtonPressed() {
        return mRecordingButton.isPressed();
    }

    /**
     * Opens the base menu side of the effect menu: hides the effect group, and except in shooting
     * mode 35 the thumbnail and mode button, then shows the download and preload groups and fades
     * them in over 100 ms. Does nothing if already open.
     */
    public void showEffectMenu() {
        Log.secV(TAG, "showEffectMenu");
        if (!mIsEffectMenuOpen) {
            mIsEffectMenuOpen = true;
            mEffectButtonGroup.setVisibility(TwGLView.INVISIBLE);
            if (mActivityContext.getCameraSettings().getShootingMode() != 35) {
                mThumbnailButton.setVisibility(TwGLView.INVISIBLE);
                mShootingModeGroup.setVisibility(TwGLView.INVISIBLE);
            }

            // One animation instance is shared by both groups; its listener callbacks are empty.
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(EXT_ICON_ANIMATION_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The groups are set visible and then faded in from alpha 0. fillAfter keeps the
            // final alpha once the animation ends.
            anim.setFillAfter(true);

            mExtDownloadGroup.setVisibility(TwGLView.VISIBLE);
            mExtPreloadGroup.setVisibility(TwGLView.VISIBLE);
            mExtDownloadGroup.setAnimation(anim);
            mExtPreloadGroup.setAnimation(anim);
            mExtDownloadGroup.startAnimation();
            mExtPreloadGroup.startAnimation();
        }
    }

    /**
     * Clears the open flag without animating, resets the download and preload groups' base layout
     * and shows the thumbnail and mode button; the groups' visibility is left to the caller, and
     * onPause hides them right after.
     */
    public void resetEffectButton() {
        mIsEffectMenuOpen = false;
        mExtDownloadGroup.resetBaseLayout();
        mExtPreloadGroup.resetBaseLayout();
        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
    }

    /**
     * Closes the base menu side of the effect menu if open: hides the effect thumbnail lists in
     * shooting mode 35, fades the download and preload groups out, restores thumbnail, mode button
     * and indicators, and, unless quick settings are open, re-applies the effect, shutter and
     * quick menu flags.
     */
    public void hideEffectMenu() {
        Log.secV(TAG, "hideEffectMenu");
        if (mIsEffectMenuOpen) {
            mIsEffectMenuOpen = false;
            if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
                hideThumbnailList();
            }

            // Fade from 1 to 0 over 100 ms; when it ends the groups become invisible and the
            // thumbnail, mode button and indicators come back.
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(EXT_ICON_ANIMATION_DURATION);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mExtDownloadGroup.setVisibility(TwGLView.INVISIBLE);
                    mExtPreloadGroup.setVisibility(TwGLView.INVISIBLE);
                    // The thumbnail and mode button stay hidden only for shooting mode 44 with a
                    // light pip shot count of 1; any other combination restores them.
                    if (mActivityContext.getCameraSettings().getShootingMode() != 44 ||
                            mActivityContext.getEngine().getLightPipShotCount() != 1) {
                        mThumbnailButton.setVisibility(TwGLView.VISIBLE);
                        mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
                    }
                    mActivityContext.getCameraBaseIndicator().showIndicators();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mExtDownloadGroup.setAnimation(anim);
            mExtPreloadGroup.setAnimation(anim);
            mExtDownloadGroup.startAnimation();
            mExtPreloadGroup.startAnimation();

            // Runs right after the fade starts: if both groups already read invisible, or download
            // effects are unsupported, the thumbnail, mode button and indicators are restored now
            // instead of at the animation end.
            if (mExtDownloadGroup.isVisible() == TwGLView.INVISIBLE &&
                    mExtPreloadGroup.isVisible() == TwGLView.INVISIBLE) {
                if (mActivityContext.getCameraSettings().getShootingMode() != 44 ||
                        mActivityContext.getEngine().getLightPipShotCount() != 1) {
                    mThumbnailButton.setVisibility(TwGLView.VISIBLE);
                    mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
                }
                mActivityContext.getCameraBaseIndicator().showIndicators();
            } else if (!mActivityContext.isDownloadEffectSupport()) {
                if (mActivityContext.getCameraSettings().getShootingMode() != 44 ||
                        mActivityContext.getEngine().getLightPipShotCount() != 1) {
                    mThumbnailButton.setVisibility(TwGLView.VISIBLE);
                    mShootingModeGroup.setVisibility(TwGLView.VISIBLE);
                }
                mActivityContext.getCameraBaseIndicator().showIndicators();
            }

            if (!isQuickSettingMenuOpened()) {
                if (mActivityContext.isEffectMenuEnabled()) {
                    showEffectButton();
                } else {
                    hideEffectButton();
                }

                if (mActivityContext.isShutterButtonEnabled()) {
                    enableShutterButton();
                } else {
                    disableShutterButton();
                }

                if (mActivityContext.isQuickMenuVisible()) {
                    showQuickMenu();
                } else {
                    hideQuickMenu();
                }
            }
        }
    }

    /**
     * Hides whichever of the menus stored under 8, 102, 91, 9001 and 77 are active; missing
     * entries are skipped, and nothing happens without an activity.
     */
    public void hideThumbnailList() {
        if (mActivityContext != null) {
            MenuBase backMenu = mActivityContext.getMenuResourceDepot().mMenus.get(8);
            if (backMenu != null && backMenu.isActive()) {
                backMenu.hideMenu();
            }
            MenuBase frontMenu = mActivityContext.getMenuResourceDepot().mMenus.get(102);
            if (frontMenu != null && frontMenu.isActive()) {
                frontMenu.hideMenu();
            }
            MenuBase dualMenu = mActivityContext.getMenuResourceDepot().mMenus.get(91);
            if (dualMenu != null && dualMenu.isActive()) {
                dualMenu.hideMenu();
            }
            MenuBase extmenu = mActivityContext.getMenuResourceDepot().mMenus
                    .get(9001);
            if (extmenu != null && extmenu.isActive()) {
                extmenu.hideMenu();
            }
            MenuBase soundshotMenu = mActivityContext.getMenuResourceDepot().mMenus.get(77);
            if (soundshotMenu != null && soundshotMenu.isActive()) {
                soundshotMenu.hideMenu();
            }
        }
    }

    /**
     * True if any of the menus under 8, 102, 91 or 9001 is active; unlike hideThumbnailList it
     * does not look at 77. False without an activity.
     */
    public boolean isEffectMenuOpened() {
        boolean isOpened = false;
        MenuBase rearMenu = null;
        MenuBase frontMenu = null;
        MenuBase dualMenu = null;
        MenuBase extmenu = null;

        if (mActivityContext != null) {
            rearMenu = mActivityContext.getMenuResourceDepot().mMenus.get(8);
            frontMenu = mActivityContext.getMenuResourceDepot().mMenus
                    .get(102);
            dualMenu = mActivityContext.getMenuResourceDepot().mMenus.get(91);
            extmenu = mActivityContext.getMenuResourceDepot().mMenus
                    .get(9001);

            if (rearMenu != null && rearMenu.isActive()) {
                isOpened = true;
            } else if (frontMenu != null && frontMenu.isActive()) {
                isOpened = true;
            } else if (dualMenu != null && dualMenu.isActive()) {
                isOpened = true;
            } else if (extmenu != null && extmenu.isActive()) {
                isOpened = true;
            }
        }
        return isOpened;
    }

    /**
     * True when the menu stored under 66 exists and is active; false without an activity.
     */
    public boolean isQuickSettingMenuOpened() {
        boolean isOpened = false;
        MenuBase quicksettingMenu = null;
        if (mActivityContext != null) {
            quicksettingMenu = mActivityContext.getMenuResourceDepot().mMenus.get(
                    66);
            if (quicksettingMenu != null && quicksettingMenu.isActive()) {
                isOpened = true;
            }
        }
        return isOpened;
    }

    /**
     * Maps the default locale's language code to the mode text drawables, starting from the US
     * English pair so unlisted languages keep it. Several languages share one image, e.g. ru uses
     * the bulgarian pair, hr the slovenian one and pt, it and es the galician one. init reads the
     * fields once, right after calling this.
     */
    public void getCurrentLocaleModeText() {
        String langCode = Locale.getDefault().getLanguage();

        mModeTextImageResId = R.drawable.camera_mode_text_english_us;
        mModeTextDimImageResId = R.drawable.camera_mode_text_english_us_dim;

        if (langCode.equals("as")) {
            mModeTextImageResId = R.drawable.camera_mode_text_assamese;
            mModeTextDimImageResId = R.drawable.camera_mode_text_assamese_dim;
        } else if (langCode.equals("bn")) {
            mModeTextImageResId = R.drawable.camera_mode_text_bengali;
            mModeTextDimImageResId = R.drawable.camera_mode_text_bengali_dim;
        } else if (langCode.equals("az") || langCode.equals("sq") || langCode.equals("uz")) {
            mModeTextImageResId = R.drawable.camera_mode_text_azerbaijani;
            mModeTextDimImageResId = R.drawable.camera_mode_text_azerbaijani_dim;
        } else if (langCode.equals("bg") || langCode.equals("ru")) {
            mModeTextImageResId = R.drawable.camera_mode_text_bulgarian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_bulgarian_dim;
        } else if (langCode.equals("cs") || langCode.equals("sr") || langCode.equals("sk")) {
            mModeTextImageResId = R.drawable.camera_mode_text_czech;
            mModeTextDimImageResId = R.drawable.camera_mode_text_czech_dim;
        } else if (langCode.equals("da")) {
            mModeTextImageResId = R.drawable.camera_mode_text_danish;
            mModeTextDimImageResId = R.drawable.camera_mode_text_danish_dim;
        } else if (langCode.equals("de") || langCode.equals("no") || langCode.equals("nb")) {
            mModeTextImageResId = R.drawable.camera_mode_text_german;
            mModeTextDimImageResId = R.drawable.camera_mode_text_german_dim;
        } else if (langCode.equals("en")) {
            mModeTextImageResId = R.drawable.camera_mode_text_english_us;
            mModeTextDimImageResId = R.drawable.camera_mode_text_english_us_dim;
        } else if (langCode.equals("et")) {
            mModeTextImageResId = R.drawable.camera_mode_text_estonian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_estonian_dim;
        } else if (langCode.equals("eu")) {
            mModeTextImageResId = R.drawable.camera_mode_text_basque;
            mModeTextDimImageResId = R.drawable.camera_mode_text_basque_dim;
        } else if (langCode.equals("fa")) {
            mModeTextImageResId = R.drawable.camera_mode_text_farsi;
            mModeTextDimImageResId = R.drawable.camera_mode_text_farsi_dim;
        } else if (langCode.equals("fi")) {
            mModeTextImageResId = R.drawable.camera_mode_text_finnish;
            mModeTextDimImageResId = R.drawable.camera_mode_text_finnish_dim;
        } else if (langCode.equals("ga")) {
            mModeTextImageResId = R.drawable.camera_mode_text_irish;
            mModeTextDimImageResId = R.drawable.camera_mode_text_irish_dim;
        } else if (langCode.equals("gl") || langCode.equals("pt") || langCode.equals("it")
                || langCode.equals("es")) {
            mModeTextImageResId = R.drawable.camera_mode_text_galician;
            mModeTextDimImageResId = R.drawable.camera_mode_text_galician_dim;
        } else if (langCode.equals("gu")) {
            mModeTextImageResId = R.drawable.camera_mode_text_gujarati;
            mModeTextDimImageResId = R.drawable.camera_mode_text_gujarati_dim;
        } else if (langCode.equals("he")) {
            mModeTextImageResId = R.drawable.camera_mode_text_hebrew;
            mModeTextDimImageResId = R.drawable.camera_mode_text_hebrew_dim;
        } else if (langCode.equals("hi") || langCode.equals("mr") || langCode.equals("ne")) {
            mModeTextImageResId = R.drawable.camera_mode_text_hindi;
            mModeTextDimImageResId = R.drawable.camera_mode_text_hindi_dim;
        } else if (langCode.equals("hr")) {
            mModeTextImageResId = R.drawable.camera_mode_text_slovenian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_slovenian_dim;
        } else if (langCode.equals("hy")) {
            mModeTextImageResId = R.drawable.camera_mode_text_armenian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_armenian_dim;
        } else if (langCode.equals("ja")) {
            mModeTextImageResId = R.drawable.camera_mode_text_japanese;
            mModeTextDimImageResId = R.drawable.camera_mode_text_japanese_dim;
        } else if (langCode.equals("ka")) {
            mModeTextImageResId = R.drawable.camera_mode_text_georgian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_georgian_dim;
        } else if (langCode.equals("km")) {
            mModeTextImageResId = R.drawable.camera_mode_text_khmer;
            mModeTextDimImageResId = R.drawable.camera_mode_text_khmer_dim;
        } else if (langCode.equals("kn")) {
            mModeTextImageResId = R.drawable.camera_mode_text_kannada;
            mModeTextDimImageResId = R.drawable.camera_mode_text_kannada_dim;
        } else if (langCode.equals("ko")) {
            mModeTextImageResId = R.drawable.camera_mode_text_korean;
            mModeTextDimImageResId = R.drawable.camera_mode_text_korean_dim;
        } else if (langCode.equals("lo")) {
            mModeTextImageResId = R.drawable.camera_mode_text_lao;
            mModeTextDimImageResId = R.drawable.camera_mode_text_lao_dim;
        } else if (langCode.equals("lt")) {
            mModeTextImageResId = R.drawable.camera_mode_text_lithuanian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_lithuanian_dim;
        } else if (langCode.equals("lv")) {
            mModeTextImageResId = R.drawable.camera_mode_text_latvian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_latvian_dim;
        } else if (langCode.equals("mk")) {
            mModeTextImageResId = R.drawable.camera_mode_text_macedonian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_macedonian_dim;
        } else if (langCode.equals("ml")) {
            mModeTextImageResId = R.drawable.camera_mode_text_malayalam;
            mModeTextDimImageResId = R.drawable.camera_mode_text_malayalam_dim;
        } else if (langCode.equals("ms") || langCode.equals("tr") || langCode.equals("ro")) {
            mModeTextImageResId = R.drawable.camera_mode_text_malay;
            mModeTextDimImageResId = R.drawable.camera_mode_text_malay_dim;
        } else if (langCode.equals("my")) {
            mModeTextImageResId = R.drawable.camera_mode_text_myanmar;
            mModeTextDimImageResId = R.drawable.camera_mode_text_myanmar_dim;
        } else if (langCode.equals("nl")) {
            mModeTextImageResId = R.drawable.camera_mode_text_dutch;
            mModeTextDimImageResId = R.drawable.camera_mode_text_dutch_dim;
        } else if (langCode.equals("or")) {
            mModeTextImageResId = R.drawable.camera_mode_text_oriya;
            mModeTextDimImageResId = R.drawable.camera_mode_text_oriya_dim;
        } else if (langCode.equals("pa")) {
            mModeTextImageResId = R.drawable.camera_mode_text_punjabi;
            mModeTextDimImageResId = R.drawable.camera_mode_text_punjabi_dim;
        } else if (langCode.equals("pl")) {
            mModeTextImageResId = R.drawable.camera_mode_text_polish;
            mModeTextDimImageResId = R.drawable.camera_mode_text_polish_dim;
        } else if (langCode.equals("sl")) {
            mModeTextImageResId = R.drawable.camera_mode_text_slovenian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_slovenian_dim;
        } else if (langCode.equals("sv")) {
            mModeTextImageResId = R.drawable.camera_mode_text_spanish_swedish;
            mModeTextDimImageResId = R.drawable.camera_mode_text_spanish_swedish_dim;
        } else if (langCode.equals("ta")) {
            mModeTextImageResId = R.drawable.camera_mode_text_tamil;
            mModeTextDimImageResId = R.drawable.camera_mode_text_tamil_dim;
        } else if (langCode.equals("te")) {
            mModeTextImageResId = R.drawable.camera_mode_text_telugu;
            mModeTextDimImageResId = R.drawable.camera_mode_text_telugu_dim;
        } else if (langCode.equals("th")) {
            mModeTextImageResId = R.drawable.camera_mode_text_thai;
            mModeTextDimImageResId = R.drawable.camera_mode_text_thai_dim;
        } else if (langCode.equals("vi")) {
            mModeTextImageResId = R.drawable.camera_mode_text_vietnamese;
            mModeTextDimImageResId = R.drawable.camera_mode_text_vietnamese_dim;
        } else if (langCode.equals("zh")) {
            mModeTextImageResId = R.drawable.camera_mode_text_chinese_simplified;
            mModeTextDimImageResId = R.drawable.camera_mode_text_chinese_simplified_dim;
        } else if (langCode.equals("ar") || langCode.equals("ur")) {
            mModeTextImageResId = R.drawable.camera_mode_text_arabic;
            mModeTextDimImageResId = R.drawable.camera_mode_text_arabic_dim;
        } else if (langCode.equals("el")) {
            mModeTextImageResId = R.drawable.camera_mode_text_greek;
            mModeTextDimImageResId = R.drawable.camera_mode_text_greek_dim;
        } else if (langCode.equals("ha")) {
            mModeTextImageResId = R.drawable.camera_mode_text_hausa;
            mModeTextDimImageResId = R.drawable.camera_mode_text_hausa_dim;
        } else if (langCode.equals("hu")) {
            mModeTextImageResId = R.drawable.camera_mode_text_hungarian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_hungarian_dim;
        } else if (langCode.equals("is")) {
            mModeTextImageResId = R.drawable.camera_mode_text_icelandic;
            mModeTextDimImageResId = R.drawable.camera_mode_text_icelandic_dim;
        } else if (langCode.equals("ig")) {
            mModeTextImageResId = R.drawable.camera_mode_text_igbo;
            mModeTextDimImageResId = R.drawable.camera_mode_text_igbo_dim;
        } else if (langCode.equals("kk")) {
            mModeTextImageResId = R.drawable.camera_mode_text_kazakh;
            mModeTextDimImageResId = R.drawable.camera_mode_text_kazakh_dim;
        } else if (langCode.equals("si")) {
            mModeTextImageResId = R.drawable.camera_mode_text_sinhala;
            mModeTextDimImageResId = R.drawable.camera_mode_text_sinhala_dim;
        } else if (langCode.equals("sw")) {
            mModeTextImageResId = R.drawable.camera_mode_text_swahili;
            mModeTextDimImageResId = R.drawable.camera_mode_text_swahili_dim;
        } else if (langCode.equals("uk")) {
            mModeTextImageResId = R.drawable.camera_mode_text_ukrainian;
            mModeTextDimImageResId = R.drawable.camera_mode_text_ukrainian_dim;
        } else if (langCode.equals("yo")) {
            mModeTextImageResId = R.drawable.camera_mode_text_yoruba;
            mModeTextDimImageResId = R.drawable.camera_mode_text_yoruba_dim;
        }
    }

    /**
     * DPAD center or Enter on either shutter sends a camera key down to the activity, and on the
     * recording button a media record key down; those views return true even without an activity,
     * other keys and views return false. No dim or recording checks are made here, unlike onKeyUp.
     */
    @Override
    public boolean onKeyDown(TwGLView v, KeyEvent event) {
        boolean ret = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (v.equals(mShutterButton) ||
                    (mCoverModeShutterButton != null && v.equals(mCoverModeShutterButton))) {
                ret = true;

                if (mActivityContext != null) {
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                }
            } else if (v.equals(mRecordingButton)) {
                ret = true;

                if (mActivityContext != null) {
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
            }
        }

        return ret;
    }

    /**
     * Release mirrors the touch release more simply: for a shutter it returns false without
     * sending anything while recording or when the normal shutter is dimmed; otherwise it hides
     * the zoom, exposure and beauty level menus, backs out of top-most quick settings and sends a
     * camera key up. The recording button does the same with its own dim state and the media
     * record key.
     */
    @Override
    public boolean onKeyUp(TwGLView v, KeyEvent event) {
        boolean ret = false;

        if (v != null && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (v.equals(mShutterButton) ||
                    (mCoverModeShutterButton != null && v.equals(mCoverModeShutterButton))) {
                if (mActivityContext != null) {
                    // The dim test reads mShutterButton even when the key came from the cover mode
                    // shutter.
                    if (mActivityContext.getEngine().isRecording() || mShutterButton.isDim()) {
                        return ret;
                    }
                    mActivityContext.hideZoomMenu();
                    mActivityContext.hideExposureValueMenu();
                    mActivityContext.hideBeautyFaceLevelMenu();
                }

                if (isQuickSettingMenuOpened() && mActivityContext.isQuickSettingMenuTop()) {
                    mActivityContext.processBack();
                }

                if (mActivityContext != null) {
                    mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                }
                ret = true;
            } else if (v.equals(mRecordingButton)) {
                if (mActivityContext != null) {
                    if (mActivityContext.getEngine().isRecording() || mRecordingButton.isDim()) {
                        return ret;
                    }
                    mActivityContext.hideZoomMenu();
                    mActivityContext.hideExposureValueMenu();
                    mActivityContext.hideBeautyFaceLevelMenu();
                }

                if (isQuickSettingMenuOpened() && mActivityContext.isQuickSettingMenuTop()) {
                    mActivityContext.processBack();
                }

                if (mActivityContext != null) {
                    mActivityContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Reacts to two setting ids. For 1, option 7 shows the live beauty face button, calls
     * onBeautyLevelMenuSelect with the current level and sets the on or off look, while any other
     * option hides the button; for 118 only the look is refreshed. A level above 0 counts as on,
     * e.g. 0 is off and 3 is on.
     */
    @Override
    public void onCameraSettingsChanged(int nCID, int option) {
        if (nCID == 1) {
            if (option == 7) {
                mActivityContext.onBeautyLevelMenuSelect(mActivityContext.getCameraSettings().getBeautyLevel());
                if (mActivityContext.getCameraSettings().getBeautyLevel() > 0) {
                    setLiveBeautyMode(true);
                } else {
                    setLiveBeautyMode(false);
                }
                mLiveBeautyFaceButton.setVisibility(TwGLView.VISIBLE);
            } else {
                mLiveBeautyFaceButton.setVisibility(TwGLView.INVISIBLE);
            }
        } else if (nCID == 118) {
            if (mActivityContext.getCameraSettings().getBeautyLevel() > 0) {
                setLiveBeautyMode(true);
            } else {
                setLiveBeautyMode(false);
            }
        }
    }

    /**
     * Returns the same value as getShutterButtonDimmed.
     */
    public boolean getSuttherState() {
        return mShutterButton.isDim();
    }

    public void setCameraEnterKeyState(boolean state) {
        mCameraEnterKeyReleased = state;
    }

    public boolean getCameraEnterKeyState() {
        return mCameraEnterKeyReleased;
    }

    /**
     * Requests focus for the normal shutter and then, in cover mode, for the cover shutter, which
     * is requested last; both requests are skipped while touch exploration is on or the GL context
     * is missing.
     */
    public void setCameraBaseMenuRequestFocus() {
        if (mShutterButton != null) {
            if (mActivityContext.getGLContext() != null
                    && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mShutterButton.requestFocus();
            }
        }

        if (mActivityContext.getCameraSettings().isCoverMode()) {
            if (mCoverModeShutterButton != null) {
                if (mActivityContext.getGLContext() != null
                        && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                    mCoverModeShutterButton.requestFocus();
                }
            }
        }
    }
}
