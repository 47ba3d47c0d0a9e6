/*
 * Builds the camera's base on-screen menu as a tree of GL views and routes touches, clicks and
 * keys on them into CameraContext key events and listener callbacks. The views include a main
 * button group (shutter, switch, thumbnail, pause and snapshot buttons), quick settings, a
 * shooting mode shortcut, an action bar, indicators and an optional floating shutter. Visibility
 * is driven by bit masks: disableView and enableView set sticky disable flags, and hideView and
 * showView only touch views whose flag is clear. mCurrentMode is set to 2 by the
 * shooting-to-recording transition and to 1 by the reverse one, and it decides how the center,
 * right and pause buttons behave. A sideways drag on the shutter starts one-hand zoom, which a
 * background handler thread turns into zoom steps every 30 ms; a drag away from it spawns the
 * floating shutter, whose spot is kept as screen fractions in shared preferences. onShow creates
 * the listeners and the zoom thread that onHide tears down.
 */
package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGradientRectangle;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

import java.lang.ref.WeakReference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import android.graphics.PointF;
import android.provider.Settings;
import android.view.animation.TranslateAnimation;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import android.hardware.camera2.CameraCharacteristics;
import com.samsung.android.view.animation.ElasticCustom;
import com.samsung.android.glview.GLText;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.widget.gl.ActionBarItem;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import java.util.ArrayList;
import android.view.View;
import com.sec.android.app.camera.widget.gl.FloatingButton;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;
import android.util.Size;

/**
 * Besides being the menu, the instance is its own listener for shooting mode changes (registered
 * in onShow, removed in onHide), camera id changes (registered in the constructor, removed in
 * clear), orientation changes of the tablet main button group and, on tablets, preview layout
 * changes.
 */
public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener, CameraContext.PreviewLayoutChangedListener {

    // Runs shortcut hide and center button resize animations on the main thread.
    private static class MainHandler extends Handler {
        /**
         * Weak so that a delayed message still queued on the main looper does not keep the menu
         * reachable; once the menu has been collected, handleMessage finds null and drops the
         * message.
         */
        private final WeakReference<BaseMenu> mBaseMenu;

        private MainHandler(BaseMenu baseMenu) {
            // Bound to the main looper whatever thread builds the menu, so the 10 ms resize steps
            // that startMainButtonAnimation and the resize methods post run on the main thread's
            // queue.
            super(Looper.getMainLooper());
            mBaseMenu = new WeakReference<>(baseMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the menu has been garbage collected; every message is then ignored.
            BaseMenu baseMenu = mBaseMenu.get();
            if (baseMenu != null) {
                switch (msg.what) {
                    // Posted as literal 1 by startMainButtonAnimation, 3000 ms after the sticker
                    // list has opened or at once when it closes; the called method only hands
                    // mIsOpenStickerList to the sticker option listener.
                    case HIDE_SHOOTING_MODE_SHORTCUT_MSG:
                        baseMenu.startShootingModeShortcutHideAnimation(baseMenu.mIsOpenStickerList);
                        break;
                    // One step of the center button resize loop: each resize method reposts
                    // message 2 until mAnimationScale passes its bound, and the sticker list slide
                    // removes any pending step when it ends, so the loop also stops with the
                    // slide.
                    case MAKE_CENTER_BUTTON_ANIMATION:
                        // Opening the list shrinks the shutter and closing grows it back; 0.05 is
                        // the change of mAnimationScale per step, as a fraction of
                        // CENTER_BUTTON_SIZE.
                        if (baseMenu.mIsOpenStickerList) {
                            baseMenu.resizeCenterButtonToSmall(0.05f);
                            break;
                        }
                        baseMenu.resizeCenterButtonToLarge(0.05f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static final String TAG = "BaseMenu";
    /**
     * Sticker list toggle at the right end of the main group; makeMainButtonGroup creates and adds
     * it only when Feature.SUPPORT_STICKER_EMOJI_UI is set, otherwise it stays null.
     */
    protected GLButton mStickerButtonOpt;
    /**
     * Holds the shutter, switch, thumbnail, pause and snapshot buttons, the progress wheel and the
     * one-hand zoom images; a full-width row at the bottom on phones and a rotatable full-height
     * strip at the right edge on tablets, resized in onOrientationChanged.
     */
    private GLViewGroup mMainButtonViewGroup;

    // AnimatonSet Area
    private AnimationSet mRightButtonHideAnimationSet;
    /**
     * Right button scales 0.8 to 1 and fades in; makeBaseMenuVIAnimation creates it in the
     * constructor and again on each orientation change, and both recording transitions and the
     * one-hand zoom release reuse it.
     */
    private AnimationSet mRightButtonShowAnimationSet;
    /**
     * One-hand zoom sets for the thumbnail; unlike the inherited mThumbnailButtonHideAnimationSet
     * they scale to 0.8 rather than 0, and they are built lazily on first use and then kept.
     */
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mThumbnailShowAnimationSet;
    /**
     * Snapshot button sets, started only when Feature.SUPPORT_CAMERA_MOTOR_RECORDING is on and a
     * snapshot is available during recording.
     */
    private AnimationSet mSnapShotButtonHideAnimationSet;
    private AnimationSet mSnapShotButtonShowAnimationSet;
    /**
     * These animate mPauseButton, which stands in the thumbnail slot during recording, when
     * one-hand zoom starts and ends in mode 2.
     */
    private AnimationSet mSnapshotHideAnimationSet;
    private AnimationSet mSnapshotShowAnimationSet;
    /**
     * Fade sets for the plus and minus zoom images; the hide sets start 66 ms late and make their
     * image invisible at the end.
     */
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    /**
     * Alpha fade pair for the shooting mode shortcut, both with the same duration resource; the
     * hide one makes the shortcut invisible when it ends.
     */
    private Animation mShootingModeShortcutShowAnimation;
    private Animation mShootingModeShortcutHideAnimation;

    /**
     * Created anew on each one-hand zoom release; while it runs, handleShutterTouchEvent ignores
     * move events so a new zoom or floating drag cannot start mid-bounce.
     */
    private ValueAnimator mShutterButtonBounceAnimator;
    /**
     * Built once in makeStickerButton for the sticker shooting mode and executed when
     * mStickerButton is clicked; null when that button is not made.
     */
    private MenuCommand mStickerCommand;

    /**
     * Tablet-only view placed first in the main group; hideView and showView switch it with bit
     * 0x1000, and on phones it stays null.
     */
    private TouchConsumeBackgroundView mTouchConsumeBackground;

    private final int DISPLAY_CUTOUT_LEFT = 0;
    private final int DISPLAY_CUTOUT_CENTER = 1;
    private final int DISPLAY_CUTOUT_RIGHT = 2;

    // fixed size resource
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Screen sizes are read once per instance; Java runs these initializers after the super
     * constructor returns and before the constructor body, so the layout code called there can use
     * them. This height excludes the navigation bar and is used for phone layout and drag bounds.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    /**
     * Full height including navigation; tablet layouts center on it.
     */
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float CENTER_BUTTON_SIZE =
            GLContext.getDimension(R.dimen.base_menu_center_button_size);
    private final float RIGHT_BUTTON_SIZE =
            GLContext.getDimension(R.dimen.base_menu_right_button_size);
    private final float THUMBNAIL_BUTTON_SIZE =
            GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size);
    private final float FLOATING_CAMERA_BUTTON_GROUP_MARGIN =
            GLContext.getDimension(R.dimen.base_menu_floating_camera_button_group_margin);
    /**
     * The floating shutter group is the button plus a margin on every side: a 200 px button with a
     * 30 px margin gives a 260 px square.
     */
    private final float FLOATING_CAMERA_BUTTON_GROUP_SIZE =
            CENTER_BUTTON_SIZE + 2 * FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
    /**
     * One distance used several ways: the sideways drag that starts one-hand zoom or the outward
     * drag that spawns the floating shutter, the zoom dead zone before zoom starts moving, and
     * half the radius within which a dropped floating shutter counts as back on the main shutter.
     */
    private final float FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD =
            GLContext.getDimension(R.dimen.base_menu_floating_camera_button_move_thresh_hold);

    private final float ONE_HAND_ZOOM_LONG_GUIDE_WIDTH =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_long_guide_width);
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_SIZE =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_side_image_size);
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_side_image_margin);

    /**
     * Furthest the shutter may slide left or right during one-hand zoom: a 400 px slide area and a
     * 200 px button give 100 px each way.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE =
            (GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_slide_area)
            - CENTER_BUTTON_SIZE) / 2f;
    /**
     * Gap from each screen edge to the outer buttons when the three main buttons and two inside
     * margins are centered: a 1080 px screen, 120 px side buttons, a 200 px shutter and 100 px
     * margins give (1080 − 120 − 200 − 120 − 200) / 2 = 220 px.
     */
    private final float BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN =
            (SCREEN_WIDTH - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2) / 2f;
    /**
     * Same centering along the tablet's long axis, measured below the preview top; it places the
     * right button at the top of the vertical strip and the thumbnail below the shutter.
     */
    private final float BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND =
            (GLContext.getScreenHeightPixels() - GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2) / 2f;
    private static final long DELAY_TIME_TO_HIDE_CLOSE_BUTTON = 3000L; // 3sec

    /**
     * While true, a dead zone of FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD is taken off the slide
     * before zoom grows; each zoom start sets it, and it clears for the rest of the gesture once
     * the slide crosses to the side opposite the first drag.
     */
    private boolean mNeedShutterTranslationCorrection = true;
    /**
     * Signed first drag offset when zoom started; only its sign is compared with the current
     * translation.
     */
    private float mFirstShutterTranslationValue = 0f;
    /**
     * Sum of sub-level zoom steps, applied once it passes 1 so slow slides still change zoom.
     */
    private float mMinuteShutterTranslationSum = 0f;

    /**
     * Opacity of the dark gradient strip drawn at the bottom of the screen.
     */
    private static final float GRADIENT_NAVIGATION_BAR_OPACITY = 0.2f;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;
    /**
     * Set when a shutter drag spawns the floating shutter; while true, onTouch sends the shutter's
     * events to handleFloatingCameraButtonTouchEvent instead of the shutter logic.
     */
    private boolean isMovingFloatingCameraButton = false;
    /**
     * Keys for the floating shutter spot, saved as fractions of screen width and of height without
     * navigation; the same strings also appear as literals in the load, save and remove calls.
     */
    private static final String KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_X = "camera_floating_camera_mode_percent_pos_x_key";
    private static final String KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_Y = "camera_floating_camera_mode_percent_pos_y_key";
    /**
     * Volatile because the zoom handler thread reads it to decide whether to repost its 30 ms
     * tick, while touch handling on the main thread sets and clears it.
     */
    private volatile boolean mIsOneHandZoomShowing = false;
    private GLGradientRectangle mNavigationBG;

    private boolean mIsTouchDown = false;         //To detect if touch is down on shutter
    private float mShutterButtonTouchDownX = 0;   //Store TouchDownX for moving distance over threshold
    private float mTouchPosXOnShutterButton = 0;  //Touch position of touch-down point on shutter button
    private float mTouchPosYOnShutterButton = 0; //Touch position of touch-down point on shutter button
    /**
     * Same value as the literal 2 that startMainButtonAnimation and the resize methods post.
     */
    private static final int MAKE_CENTER_BUTTON_ANIMATION    = 2;

    private static final int DELAY_TIME_TO_CHECK_SHUTTER_MOVE = 30; //msec
    /**
     * Both codes are 1 but go to different handlers: this one to MainHandler, the zoom one to the
     * handler thread made in onShow.
     */
    private static final int HIDE_SHOOTING_MODE_SHORTCUT_MSG = 1;
    private static final int ONE_HAND_ZOOM_MOVE_MSG  = 1;
    /**
     * Created and started in onShow when one-hand zoom is supported and quit and joined in onHide;
     * the zoom handler posts to its looper, so it exists only between those calls.
     */
    private HandlerThread mOneHandZoomAnimationHandlerThread;
    private Handler mOneHandZoomAnimationHandler;
    /**
     * Held in one field so postDelayed in showCloseButton and removeCallbacks in hideCloseButton
     * see the same Runnable; removeCallbacks matches by identity, and a method reference written
     * at each call need not yield the same object.
     */
    private final Runnable mHideFloatingCameraCloseButtonRunnable = this::hideFloatingCameraCloseButton;
    /**
     * Smallest top a dragged floating shutter may reach: the preview top on tablets, 0 on phones.
     */
    private float mFloatingButtonTopBound = 0f;
    private MainHandler mHandler = new MainHandler(this);
    /**
     * Shutter scale as a fraction of CENTER_BUTTON_SIZE during the sticker list resize: 1 when the
     * list opens and it shrinks, 0.5 when it closes and it grows, 0 after
     * resetMainButtonAnimation.
     */
    private float mAnimationScale = 0f;
    /**
     * True while the thumbnail grow of the recording-to-shooting transition runs;
     * startMainButtonAnimation checks it to hide the pause button and clear it.
     */
    private boolean mIsThumbnailBtnShowAnimationRunning = false;
    /**
     * True from the shooting-to-recording transition until the reverse one; in sticker mode it
     * selects the stop icon for the shutter.
     */
    private boolean mIsRecordingAnimationStarted = false;
    /**
     * Whether video was the mode selected before the sticker mode, so the non-sticker shutter can
     * keep the record icon; set in refreshQuickSetting.
     */
    private boolean mIsPrevStickerShootingModeVideo = false;
    /**
     * Last orientation, 0 to 3 as the switches use it, from GLContext or onOrientationChanged; it
     * selects the rotated coordinate math in the tablet touch and boundary checks.
     */
    private int mOrientation;

    protected BaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
                       MenuManager.MenuId viewId, GLViewGroup glParentView, int zOrder) {
        super(cameraContext, engine, menuManager, viewId, glParentView, zOrder);
        mOrientation = GLContext.getLastOrientation();
        // Must run first: it creates mMainButtonViewGroup and the buttons that makeStickerButton,
        // makeTouchConsumeBackground and the addView calls below rely on.
        makeMainButtonGroup();
        setPreviewTouchEnabled(true);
        getMenuViewGroup().setTouchListener(this);
        getMenuViewGroup().setClipping(false);

        // Quick settings are built in every mode, since addView below adds mQuickSetting
        // unconditionally.
        makeQuickSetting();
        // In either attach mode no shortcut, sticker button or action bar is made, which is why
        // those fields are null-checked throughout.
        if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
                && mCameraContext.getCameraSettings().getAttachMode() == 0) {
            makeShootingModeShortcut();
            // Tablets without the checked package get a sticker button in the main strip, subject
            // to one more Util mode check; every other case that reaches here gets the action bar.
            if (Feature.DEVICE_TABLET && !Util.isPkgExistAsUser(mCameraContext.getContext(),
                    "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                if (!Util.isKNOXMode()) {
                    makeStickerButton();
                }
            } else {
                makeActionBarGroup();
            }
        }

        // The floating group is built here but added to the overlay root further down, not to this
        // menu.
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            makeFloatingCameraButton();
        }
        if (Feature.DEVICE_TABLET) {
            // Runs after makeStickerButton, because the background's height and top depend on
            // whether the sticker button exists.
            makeTouchConsumeBackground();
        }

        // Indicators start visible; disableView and hideView bit 0x20 can hide them later.
        mIndicators = new Indicators(cameraContext);
        mIndicators.setVisibility(GLView.VISIBLE);

        mOverlayHelp = new OverlayHelp(mCameraContext, mMenuManager);

        // Dark gradient strip along the bottom, base_menu_navigation_bg_height tall and full
        // width, drawn at GRADIENT_NAVIGATION_BAR_OPACITY.
        mNavigationBG = new GLGradientRectangle(mCameraContext.getGLContext(),
                0f,
                GLContext.getScreenHeightPixels() - GLContext.getDimension(R.dimen.base_menu_navigation_bg_height),
                SCREEN_WIDTH, GLContext.getDimension(R.dimen.base_menu_navigation_bg_height),
                cameraContext.getActivity().getColor(R.color.default_black_color), GRADIENT_NAVIGATION_BAR_OPACITY);
        addView(mNavigationBG);

        // Children are added in this order; the optional shortcut and action bar are skipped when
        // null.
        addView(mPreviewOverlayLayout);
        addView(mShootingModeViewGroup);
        addView(mLanroRiaLayout);
        if (mShootingModeShortcut != null) {
            addView(mShootingModeShortcut);
        }
        if (mActionBarGroup != null) {
            addView(mActionBarGroup);
        }
        addView(mQuickSetting);
        addView(mMainButtonViewGroup);
        addView(mIndicators);
        addView(mCaptureProgressText);
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            // Goes to the overlay root, so the floating shutter is not part of this menu's view
            // tree.
            mMenuManager.getOverlayRoot().addView(mFloatingCameraButtonViewGroup);
        }

        // init animation
        makeBaseMenuVIAnimation();
        // Shortcut fades are built once here; unlike the button sets they are not rebuilt on
        // orientation change.
        makeShootingModeShortcutAnimation();

        setAttachMode(cameraContext.getCameraSettings().isAttachMode());
        // HDR state goes straight to mIndicators; clear unregisters it.
        mEngine.getCallbackManager().registerHdrStateListener(mIndicators);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);

        if (Feature.DEVICE_TABLET) {
            cameraContext.registerPreviewLayoutChangedListener(this);
        }
    }


    /**
     * Removes the listeners the constructor registered and clears the child layouts before the
     * parent tears down the rest.
     */
    @Override
    public void clear() {
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        mEngine.getCallbackManager().unregisterHdrStateListener(mIndicators);
        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
        mPreviewOverlayLayout.clear();
        mLanroRiaLayout.clear();
        mQuickSetting.clear();

        super.clear();
    }

    /**
     * viewValue is a bit mask: 0x1 shutter, 0x2 right button, 0x8 thumbnail, 0x10 quick setting,
     * 0x20 indicators, 0x40 preview overlay, 0x80 mLanroRiaLayout, 0x100 shooting mode view, 0x200
     * action bar, 0x400 shortcut, 0x800 zoom bar, 0x2000 sticker button, 0x4000 sticker option.
     * For example 0x9 disables shutter and thumbnail. Each set bit also raises a disable flag that
     * hideView and showView respect until enableView clears it.
     */
    @Override
    public void disableView(int viewValue) {
        if ((viewValue & 0x1) == 0x1) {
            mDisableShutterButton = true;
            // hideCenterButton also hides the floating shutter and ends any active one-hand zoom.
            hideCenterButton();
        }

        if ((viewValue & 0x2) == 0x2) {
            mDisableRightButton = true;
            mRightButton.setVisibility(GLView.INVISIBLE, false);
        }

        if ((viewValue & 0x8) == 0x8) {
            mDisableThumbnailButton = true;
            // hideThumbnailButton also drops the thumbnail's assistant item (8).
            hideThumbnailButton();
        }

        if ((viewValue & 0x10) == 0x10) {
            mDisableQuickSetting = true;
            // hideQuickSetting also drops the quick setting assistant item (4).
            hideQuickSetting();
        }

        if ((viewValue & 0x100) == 0x100) {
            mDisableShootingModeView = true;
            mShootingModeViewGroup.setVisibility(GLView.INVISIBLE, false);
        }

        if ((viewValue & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = true;
            mPreviewOverlayLayout.setVisibility(GLView.INVISIBLE);
        }

        if ((viewValue & 0x80) == 0x80) {
            mDisableLanroRiaLayout = true;
            mLanroRiaLayout.setVisibility(GLView.INVISIBLE);
        }

        if ((viewValue & 0x20) == 0x20) {
            mDisableIndicators = true;
            mIndicators.setVisibility(GLView.INVISIBLE, false);
        }

        if ((viewValue & 0x200) == 0x200) {
            mDisableActionBar = true;
            if (mActionBarGroup != null) {
                mActionBarGroup.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if ((viewValue & 0x400) == 0x400) {
            mDisableShootingModeShortcut = true;
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(GLView.INVISIBLE);
            }
        }

        if ((viewValue & 0x800) == 0x800) {
            mDisableZoomBar = true;
            hideZoomBar();
        }

        // The sticker button exists only on tablets that made it, hence the null check.
        if (mStickerButton != null && (viewValue & 0x2000) == 0x2000) {
            mDisableStickerButton = true;
            mStickerButton.setVisibility(GLView.INVISIBLE, false);
        }

        // The sticker option has no disable flag of its own; the feature check covers it because
        // the button is made only under that feature.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && (viewValue & 0x4000) == 0x4000) {
            mStickerButtonOpt.setVisibility(GLView.INVISIBLE, false);
        }

        // Marks the GL scene dirty so the visibility changes are drawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Clears the disable flags for the same bit layout as disableView and shows each selected
     * view, so later showView calls may show them again.
     */
    @Override
    public void enableView(int viewValue) {
        if ((viewValue & 0x1) == 0x1) {
            mDisableShutterButton = false;
            // showCenterButton also shows or hides the zoom guide and the floating shutter
            // according to the current settings.
            showCenterButton();
        }

        if ((viewValue & 0x2) == 0x2) {
            mDisableRightButton = false;
            mRightButton.setVisibility(GLView.VISIBLE, false);
        }

        if ((viewValue & 0x8) == 0x8) {
            mDisableThumbnailButton = false;
            showThumbnailButton();
        }

        if ((viewValue & 0x10) == 0x10) {
            mDisableQuickSetting = false;
            // showQuickSetting also registers the quick setting assistant item (4).
            showQuickSetting();
        }

        if ((viewValue & 0x100) == 0x100) {
            mDisableShootingModeView = false;
            mShootingModeViewGroup.setVisibility(GLView.VISIBLE, false);
        }

        if ((viewValue & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = false;
            mPreviewOverlayLayout.setVisibility(GLView.VISIBLE);
        }

        if ((viewValue & 0x80) == 0x80) {
            mDisableLanroRiaLayout = false;
            mLanroRiaLayout.setVisibility(GLView.VISIBLE);
        }

        if ((viewValue & 0x20) == 0x20) {
            mDisableIndicators = false;
            mIndicators.setVisibility(GLView.VISIBLE, false);
        }

        if ((viewValue & 0x200) == 0x200) {
            mDisableActionBar = false;
            if (mActionBarGroup != null) {
                mActionBarGroup.setVisibility(GLView.VISIBLE, false);
            }
        }

        if ((viewValue & 0x400) == 0x400) {
            mDisableShootingModeShortcut = false;
            // Goes through showShootingModeShortcut, which null-checks and restarts the overlay
            // blink.
            showShootingModeShortcut();
        }

        if ((viewValue & 0x800) == 0x800) {
            mDisableZoomBar = false;
            showZoomBar();
        }

        if (mStickerButton != null && (viewValue & 0x2000) == 0x2000) {
            mDisableStickerButton = false;
            mStickerButton.setVisibility(GLView.VISIBLE, false);
        }

        // The sticker option reappears only while sticker mode is on.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode && (viewValue & 0x4000) == 0x4000) {
            mStickerButtonOpt.setVisibility(GLView.VISIBLE, false);
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public float getBaseMenuGroupHeight() {
        return GLContext.getDimension(R.dimen.base_menu_group_height);
    }

    /**
     * 0 when no shortcut was made, as in attach modes.
     */
    @Override
    public float getShootingModeShortcutY() {
        return mShootingModeShortcut == null ? 0 : mShootingModeShortcut.getTop();
    }

    @Override
    public GLView getTouchConsumeView() {
        // Null on phones, where the tablet-only background is not made.
        return mTouchConsumeBackground;
    }

    /**
     * Temporarily hides views by the same bit layout as disableView, plus 0x1000 for the tablet
     * touch background; a view whose disable flag is set is left alone, and no flag changes, so
     * showView can bring the view back.
     */
    @Override
    public void hideView(int bitMarker) {
        Log.v(TAG, "hideView : " + Integer.toHexString(bitMarker));

        if ((bitMarker & 0x20) == 0x20) {
            if (!mDisableIndicators) {
                mIndicators.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x40) == 0x40) {
            if (!mDisablePreviewOverlayLayout) {
                mPreviewOverlayLayout.setVisibility(GLView.INVISIBLE);
            }
        }

        if ((bitMarker & 0x80) == 0x80) {
            if (!mDisableLanroRiaLayout) {
                mLanroRiaLayout.setVisibility(GLView.INVISIBLE);
            }
        }

        if ((bitMarker & 0x10) == 0x10) {
            if (!mDisableQuickSetting) {
                hideQuickSetting();
            }
        }

        if ((bitMarker & 0x100) == 0x100) {
            if (!mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x1) == 0x1) {
            if (!mDisableShutterButton) {
                hideCenterButton();
            }
        }

        if ((bitMarker & 0x2) == 0x2) {
            if (!mDisableRightButton) {
                mRightButton.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x8) == 0x8) {
            if (!mDisableThumbnailButton) {
                hideThumbnailButton();
            }
        }

        if ((bitMarker & 0x200) == 0x200) {
            if (!mDisableActionBar && mActionBarGroup != null) {
                mActionBarGroup.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x400) == 0x400) {
            if (!mDisableShootingModeShortcut && mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(GLView.INVISIBLE);
            }
        }

        if ((bitMarker & 0x800) == 0x800) {
            if (!mDisableZoomBar) {
                hideZoomBar();
            }
        }

        // The tablet background goes GONE rather than INVISIBLE and has no disable flag.
        if (Feature.DEVICE_TABLET && (bitMarker & 0x1000) == 0x1000) {
            mTouchConsumeBackground.setVisibility(GLViewGroup.GONE);
        }

        if (mStickerButton != null && (bitMarker & 0x2000) == 0x2000) {
            if (!mDisableStickerButton) {
                mStickerButton.setVisibility(GLView.INVISIBLE, false);
            }
        }

        if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerButtonOpt != null && (bitMarker & 0x4000) == 0x4000) {
            if (!mDisableStickerButton) {
                mStickerButtonOpt.setVisibility(GLView.INVISIBLE, false);
            }
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public boolean isOneHandZoomShowing() {
        return mIsOneHandZoomShowing;
    }

    /**
     * Any camera id change, before or after the switch, asks again for the zoom bar; showView
     * still skips it while disabled or while the shortcut is mid-change.
     */
    @Override
    public void onCameraIdChanged(int camId, int facing, boolean isPreChanged) {
        showView(0x800);
    }

    @Override
    public boolean onClick(GLView view) {
        // Returns false without acting while capture, saving, preview or recording-transition
        // animations run, or before the shooting mode is active; returns true only when the
        // thumbnail, the pause button or the shutter in mode 2 is handled.
        boolean ret = false;
        if (mCameraContext == null) {
            Log.w("BaseMenu", "CameraContext is null.");
            return ret;
        } else if (view == null) {
            Log.w("BaseMenu", "View is null.");
            return ret;
        } else if (mCameraContext.isCapturing() || isShutterProgressWheelVisible()) {
            Log.w("BaseMenu", "Capture is now in progress.");
            return ret;
        } else if (mEngine.isPictureSaving()) {
            Log.w("BaseMenu", "Picture saving is now in progress.");
            return ret;
        } else if (mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()) {
            Log.w("BaseMenu", "Preview animation is now in progress.");
            return ret;
        } else if (mCameraContext.getVisualInteractionProvider().isRecordingToShootingModeAnimationRunning()) {
            Log.w("BaseMenu", "Recording to shooting mode animation is now in progress.");
            return ret;
        } else if (!mCameraContext.isShootingModeActivated()) {
            Log.w("BaseMenu", "ShootingMode is not activated yet.");
            return ret;
        }

        Log.v("BaseMenu", "onClick : " + view.getTag());

        // The thumbnail sends an analytics event and then opens the gallery quick view.
        if (view.equals(mThumbnailButton)) {
            SamsungAnalyticsLogUtil.sendSALog("0110");
            mCameraContext.launchGallery("quickview");
            ret = true;
        } else if (view.equals(mCenterButton)) {
            // Mode 2 is set by startShootingModeToRecordingAnimation; there a shutter click stops
            // recording, while in other modes the shutter acts through onTouch.
            if (mCurrentMode == 2) {
                if (mMainButtonClickListener != null) {
                    mMainButtonClickListener.onStopButtonClick();
                }
                ret = true;
            }
        } else if (view.equals(mRightButton)) {
            // In mode 2 the right button switches camera while recording when the motor feature
            // allows switching, otherwise takes a snapshot if one is available, otherwise does
            // nothing; outside mode 2 it switches camera.
            if (mCurrentMode == 2) {
                if (Feature.SUPPORT_CAMERA_MOTOR_MANAGER && mEngine.getRecordingManager().isSwitchingAvailable()) {
                    if (mMainButtonClickListener != null) {
                        mMainButtonClickListener.onSwitchButtonClick();
                    }
                } else if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                    if (mMainButtonClickListener != null) {
                        mMainButtonClickListener.onSnapshotButtonClick();
                    }
                }
            } else {
                // In sticker mode the listener is told first that the coming switch happens in
                // sticker mode.
                if(Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode ) {
                    if(mStickerButtonOptClickListener != null) {
                        mStickerButtonOptClickListener.isSwitchingInStickerMode(true);
                    }
                }

                // The camera switch goes through the command receiver with the switch button
                // command id.
                mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_BUTTON);
            }
        } else if (view.equals(mPauseButton)) {
            // Pause toggle: the icon, the title and mIsRecordingPausing change only when the
            // listener accepts the resume or pause.
            if (mIsRecordingPausing) {
                if (mMainButtonClickListener != null && mMainButtonClickListener.onResumeButtonClick()) {
                    mPauseButton.setButtonResources(R.drawable.camera_main_btn_02_pause, 0, 0, 0);
                    mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
                    mIsRecordingPausing = false;

                }
            } else {
                if (mMainButtonClickListener != null && mMainButtonClickListener.onPauseButtonClick()) {
                    mPauseButton.setButtonResources(R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
                    mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
                    mIsRecordingPausing = true;
                }
            }
            ret = true;
        } else if (view.equals(mStickerButton)) {
            // mStickerCommand is null when the sticker button was not made, so the click then does
            // nothing.
            if (mStickerCommand != null) {
                Log.v("BaseMenu", "Execute Menu!!!!, CommandId = " + mStickerCommand);
                mStickerCommand.execute();
            }
        } else if (view.equals(mStickerButtonOpt)) {
            if(Feature.SUPPORT_STICKER_EMOJI_UI && mStickerButtonOptClickListener != null) {
                mStickerButtonOptClickListener.onStickerButtonOptClicked();
            }
        } else if (view.equals(mSnapShotButton) ) {
            // The snapshot button acts only during recording when a snapshot is available and a
            // listener is set.
            if (mCurrentMode == 2
                    && mEngine.getRecordingManager().isSnapshotAvailable()
                    && mMainButtonClickListener != null) {
                mMainButtonClickListener.onSnapshotButtonClick();
            }
        }

        return ret;
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        // Flings are never handled here.
        return false;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean ret = false;
        if (view == null) {
            Log.w("BaseMenu", "View is null.");
            return ret;
        }

        // Only center and enter keys on the shutter (tag 1) are handled; other keys and views
        // return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch (view.getTag()) {
                case 1:
                    // Modes that can record send a media record key down; repeats of a held key
                    // return true at once so the press is acted on once.
                    if (mCameraContext.getShootingModeFeature().isRecordingSupported()) {
                        if (event.getRepeatCount() > 0) {
                            return true;
                        }
                        // Close shooting mode overlay layout
                        mLanroRiaLayout.hideShootingModeHelpText();

                        // Close All Popup
                        mPopupLayout.hideAllPopup();

                        if (mCameraContext != null) {
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        }
                    } else {
                        // With Feature.KEYPAD the original event goes along with the camera key
                        // code; otherwise null is passed.
                        if (Feature.KEYPAD) {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, event);
                            }
                        } else {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                            }
                        }
                    }
                    ret = true;
                    break;
                default:
                    break;
            }
        }

        return ret;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        boolean ret = false;
        if (view == null) {
            Log.w("BaseMenu", "View is null.");
            return ret;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch (view.getTag()) {
                case 1:
                    // In mode 2 the release becomes a media record key up.
                    if (mCurrentMode == 2) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            }
                        }
                    } else {
                        if (mCameraContext != null) {
                            // While recording or while the shutter is dim, break leaves the switch
                            // before ret is set, so no key is sent and the method returns false.
                            if (mCameraContext.isRecording() || mCenterButton.isDim()) {
                                break;
                            }
                            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                                mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            } else {
                                if (Feature.KEYPAD) {
                                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, event);
                                } else {
                                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                                }
                            }
                        }
                    }

                    ret = true;
                    break;
                default:
                    break;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mFloatingCameraButtonViewGroup != null) {
                hideCloseButton();
            }
        }
        return ret;
    }

    /**
     * Lays out the main strip for portrait (0, 2) or landscape (1, 3), then rebuilds the side
     * button animation sets and refreshes the shortcut shading and quick settings. Portrait
     * restores every base layout; landscape moves each button by an absolute offset within a strip
     * as long as the screen width.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.d("BaseMenu", "onOrientationChanged : " + orientation);

        mOrientation = orientation;

        switch (mOrientation) {
            case 0:
            case 2:
                // Portrait: the strip spans the full screen height and every button returns to its
                // base spot from creation.
                mMainButtonViewGroup.setSize(CENTER_BUTTON_SIZE, SCREEN_HEIGHT_FULL);

                mCenterButton.resetBaseLayout();
                mCenterProgressWheel.resetBaseLayout();
                
                mRightButton.resetBaseLayout();
                mThumbnailButton.resetBaseLayout();
                mPauseButton.resetBaseLayout();
                if (mStickerButton != null) {
                    mStickerButton.resetBaseLayout();
                }

                if (Feature.DEVICE_TABLET) {
                    // The tablet background returns with the buttons it sits behind.
                    mTouchConsumeBackground.resetBaseLayout();
                }

                // Tablet shortcut height switches to the portrait resource and the shortcut is
                // refreshed; the landscape case uses the landscape resource.
                if(Feature.DEVICE_TABLET && mShootingModeShortcut != null) {
                    mShootingModeShortcut.setHeight(GLContext.getDimension(R.dimen.shooting_mode_shortcut_height));
                    refreshShootingModeShortcut();
                }
                break;
            case 1:
            case 3:
                mMainButtonViewGroup.setSize(CENTER_BUTTON_SIZE, SCREEN_WIDTH);

                // Offset that centers the shutter in a strip SCREEN_WIDTH long: a 2560 px full
                // height, 1600 px width and 200 px button put mCenterButtonY at 1180 and the
                // target at (1600 − 200) / 2 = 700, so the button moves up 480 px.
                float moveOffsetCenterY = mCenterButtonY - (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;

                if (Feature.DEVICE_TABLET) {
                    // The tablet background moves by the same offset so it stays behind the
                    // shutter.
                    mTouchConsumeBackground.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);
                }
                
                mCenterButton.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);
                mCenterProgressWheel.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);

                float moveOffsetRightY;
                // Phones and tablets measure the right button's offset differently; on tablets it
                // is the land top margin less the side margin.
                if (!Feature.DEVICE_TABLET) {
                    moveOffsetRightY = mRightButtonY - (SCREEN_WIDTH - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN - RIGHT_BUTTON_SIZE);
                
                } else {
                    moveOffsetRightY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
                }
                
                
                mRightButton.moveBaseLayoutAbsolute(0, -moveOffsetRightY);

                // Thumbnail and pause share one slot, so they move by the same offset.
                float moveOffsetLeftY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
                mThumbnailButton.moveBaseLayoutAbsolute(0, -moveOffsetLeftY);
                mPauseButton.moveBaseLayoutAbsolute(0, -moveOffsetLeftY);
                if (mStickerButton != null) {
                    // The sticker button sits above the land top margin by its landscape bottom
                    // margin and half its size.
                    float moveOffsetStickerY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND
                            - GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom_land) 
                            - GLContext.getDimension(R.dimen.base_menu_sticker_button_size) / 2.0f;
                    mStickerButton.moveBaseLayoutAbsolute(0, -moveOffsetStickerY);
                }

                if(Feature.DEVICE_TABLET && mShootingModeShortcut != null) {
                    mShootingModeShortcut.setHeight(GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape));
                    refreshShootingModeShortcut();
                }
                break;
        }

        // The side button sets are built again after the moves.
        makeBaseMenuVIAnimation();

        // Phones refresh the shortcut item shading here; on tablets refreshQuickSettingsPosition
        // does it.
        if (mShootingModeShortcut != null && !Feature.DEVICE_TABLET) {
            mShootingModeShortcut.refreshShootingModeShortcutItemShader(orientation);
        }

        if (mQuickSetting != null) {
            mQuickSetting.refreshQuickSetting();
            
            if (Feature.DEVICE_TABLET) {
                refreshQuickSettingsPosition();
            }
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        // A tablet preview size change moves quick settings, action bar and shortcut to suit the
        // new aspect ratio.
        refreshQuickSettingsPosition();
    }

    @Override
    public boolean onScrollDirection(int direction, int orientation, MotionEvent e1) {
        // Returns false when the swipe is dropped: an attach-mode swipe in direction 1 or 3, a
        // super slow motion detection recording, or a running recording-to-shooting animation.
        boolean ret = false;
        Log.v("BaseMenu", "onScrollDirection direction : " + direction + ", orientation : " + orientation);

        /*
         *  Sticker Mode
         *  In attach mode, swipes in direction 1 or 3 are not handled here.
         */
        boolean modeChange = ((mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode() || mCameraContext.getCameraSettings().getAttachMode() != 0)
                && (direction == 3 || direction == 1));

        /*
         *  SuperSlow Motion
         *  During background recording with motion detection type 1, swipes take no action.
         */
        boolean isMotionDetectMode = ((mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)) &&
                        (mCameraContext.getCameraSettings().getSuperSlowMotionDetectionType() == 1));

        if (!modeChange && !isMotionDetectMode) {
            if (mCameraContext.getVisualInteractionProvider().isRecordingToShootingModeAnimationRunning()) {
                Log.w("BaseMenu", "Recording to shooting mode animation is now in progress.");
                return ret;
            }

            if (Feature.DEVICE_TABLET) {
                // Map the swipe direction for the current orientation
                direction = getDirection(orientation, direction);
            }

            // The parent handles the swipe with the possibly remapped direction.
            ret = super.onScrollDirection(direction, orientation, e1);
        }

        return ret;
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int facing, boolean isFacingSwitch) {
        // A mode change dismisses the quick setting toast and popups and resets an active one-hand
        // zoom so the shutter returns to center.
        mLanroRiaLayout.hideQuickSettingToast();
        mPopupLayout.hideAllPopup();

        if (Feature.SUPPORT_ONE_HAND_ZOOM && mIsOneHandZoomShowing) {
            resetOneHandZoom();
        }
    }

    /**
     * Only the shutter's touches are handled, and only when it is not dim and the parent's
     * animation has finished; other views return false. In mode 2, touches drive one-hand zoom or
     * the shutter handler and return true. Otherwise zoom and floating drags return false,
     * record-style modes map down, up and cancel to the media record key and return true, and
     * photo modes go to handleShutterTouchEvent.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (view.equals(mCenterButton) && !mCenterButton.isDim() && getParentViewGroup().isAnimationFinished()) {
            if (mCurrentMode == 2) {
                // While recording controls are unavailable the touch is consumed and ignored.
                if (!mEngine.getRecordingManager().isRecordingControlAvailable()) {
                    return true;
                }

                /*
                 * One-handed control for the zooming (supported Feature for Video recording Mode)
                 */
                if ( Feature.SUPPORT_ONE_HAND_ZOOM && mIsOneHandZoomShowing) {
                    // Zoom takes every touch while it shows, including the release that ends it.
                    handleOneHandZoomShowing(event);
                    return true;
                }

                handleShutterTouchEvent(event);
            } else {
                /*
                 * One-handed control for the zooming (supported Feature for Image Taking Mode)
                 */
                if ( Feature.SUPPORT_ONE_HAND_ZOOM && mIsOneHandZoomShowing ) {
                    handleOneHandZoomShowing(event);
                    return false;
                }

                // Once a drag has spawned the floating shutter, the rest of the gesture moves that
                // button.
                if (isMovingFloatingCameraButton) {
                    handleFloatingCameraButtonTouchEvent(event);
                    return false;
                }

                // Video-style modes, including sticker shooting mode 1, record on touch: down
                // sends a media record key down, up restores the record and capture titles before
                // the key up.
                if (mCameraContext.getShootingModeFeature().isRecordingMode() || mCameraContext.getCameraSettings().getStickerShootingMode() == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.record));
                            // In attach mode the right button title is left unchanged.
                            if(!mAttachMode) {
                                mRightButton.setTitle(mCameraContext.getContext().getString(R.string.capture_tts));
                            }
                            mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;
                        case MotionEvent.ACTION_DOWN:
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;
                        case MotionEvent.ACTION_CANCEL:
                            mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                            return true;
                    }
                } else {
                    // Photo modes use the shared shutter handler, which also detects the zoom and
                    // floating-shutter drags.
                    handleShutterTouchEvent(event);
                }
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Registers the assistant items for visible quick settings (4) and thumbnail (8) when focus
     * returns and unregisters both with 12, which is 4 | 8, when it is lost; nothing happens while
     * no assistant menu exists.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (mAssistantMenu == null) {
            return;
        }
        if (hasFocus) {
            if (mQuickSetting != null && mQuickSetting.getVisibility() == 0) {
                registerEAM(4);
            }
            if (mThumbnailButton != null && mThumbnailButton.getVisibility() == 0) {
                registerEAM(8);
            }
        } else {
            unregisterEAM(12);
        }
    }
 // you can check previous shooting mode

    @Override
    public void refreshQuickSetting(CommandId commandId) {
        // Rebuilds the quick setting row for the given shooting mode: old items go first, then
        // each case picks items by facing, resolution and feature flags, and modes that show a
        // picture ratio item rebuild that sub-menu beforehand. The settings launcher leads every
        // list except one case that shows only a flash item.
        Log.v("BaseMenu", "refreshQuickSetting: "+commandId.name());
        removeQuickSettingItems();
        // Video sets the flag, sticker keeps it and any other mode clears it, so it tells whether
        // video came right before the sticker mode.
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (commandId == CommandId.SHOOTING_MODE_VIDEO) {
                mIsPrevStickerShootingModeVideo = true;
            } else if (commandId != CommandId.SHOOTING_MODE_STICKER) {
                mIsPrevStickerShootingModeVideo = false;
            }
        }
        // camera facing: 0 = front, 1 = back
        switch (commandId) {
            case SHOOTING_MODE_PHOTO:
                makeCameraPictureRatioMenu();
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    // Super large back resolution swaps in the limited flash item.
                    if (mCameraContext.getCameraSettings().getBackCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                                CommandId.BACK_LIMITED_FLASH_MENU, CommandId.BACK_TIMER_MENU,
                                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.BACK_PHOTO_EFFECTS_MENU);
                    } else {
                        // The effects item is dropped only when live beauty in auto mode is
                        // unsupported and the Util mode check here is on.
                        if (!Feature.SUPPORT_LIVE_BEAUTY_IN_AUTO_MODE && Util.isKNOXMode()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.BACK_PHOTO_EFFECTS_MENU);
                        }
                    }
                } else {
                    // Front super large resolution also uses the limited flash item and keeps the
                    // effects item.
                    if (mCameraContext.getCameraSettings().getFrontCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_LIMITED_FLASH_MENU,
                                CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.FRONT_PHOTO_EFFECTS_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_FLASH_MENU,
                                CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.FRONT_PHOTO_EFFECTS_MENU);
                    }
                }
                break;
            case SHOOTING_MODE_VIDEO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    // Back video adds super stabilization only when both the back wide camera and
                    // super stabilization are supported; isFilterSupported decides the effects
                    // item in every video branch.
                    if (Feature.SUPPORT_BACK_WIDE_CAMERA && Feature.SUPPORT_SUPER_VIDEO_STABILIZATION) {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.SUPER_VIDEO_STABILIZATION,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU, CommandId.BACK_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.SUPER_VIDEO_STABILIZATION,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    } else {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU, CommandId.BACK_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    }
                } else {
                    // Front video adds super stabilization only with its own front feature flag.
                    if (Feature.SUPPORT_FRONT_SUPER_VIDEO_STABILIZATION) {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_SUPER_VIDEO_STABILIZATION,
                                    CommandId.FRONT_CAMCORDER_RATIO_MENU, CommandId.FRONT_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_SUPER_VIDEO_STABILIZATION,
                                    CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        }
                    } else {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU, CommandId.FRONT_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        }
                    }
                }
                break;
            case SHOOTING_MODE_PANORAMA:
                // Panorama shows only the settings launcher.
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                break;
            case SHOOTING_MODE_PRO:
            case SHOOTING_MODE_PRO_LITE:
                makeCameraPictureRatioMenu();
                // With multi AF, shutter speed 0 keeps the normal flash item and any other speed
                // uses the manual flash item.
                if (Feature.SUPPORT_MULTI_AF) {
                    if (mCameraContext.getCameraSettings().getShutterSpeed() == 0) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                                CommandId.EXPOSURE_METERING_MENU, CommandId.MULTI_AF_MODE_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                                CommandId.EXPOSURE_METERING_MENU, CommandId.MULTI_AF_MODE_MENU);
                    }
                } else {
                    // Without multi AF, super large back resolution uses the limited flash item.
                    if (mCameraContext.getCameraSettings().getBackCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_LIMITED_FLASH_MENU, CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.EXPOSURE_METERING_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.EXPOSURE_METERING_MENU);
                    }
                }
                break;
            case SHOOTING_MODE_HYPER_LAPSE:
                // Hyper lapse adds the torch only for facing 1, next to the motion speed item.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                            CommandId.RECORDING_MOTION_SPEED_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.RECORDING_MOTION_SPEED_MENU);
                }
                break;
            case SHOOTING_MODE_LIVE_FOCUS:
                makeCameraPictureRatioMenu();

                // Front or back ids are chosen once, so the three lists below differ only in which
                // optional items they add.
                final boolean isFront = mCameraContext.getCameraSettings().getCameraFacing() == 0;

                final CommandId timerMenu = isFront ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU;
                final CommandId pictureRatioMenu = isFront ? CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
                final CommandId galbeFen = isFront ? CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU: CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU;

                // Dual capture is listed only when live focus beauty is also supported.
                if (Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
                    if (Feature.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                                pictureRatioMenu, CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, galbeFen);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                                pictureRatioMenu, galbeFen);
                    }
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                            pictureRatioMenu);
                }
                break;
            case SHOOTING_MODE_SELECTIVE_FOCUS:
                makeCameraPictureRatioMenu();
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                }
                break;
            case SHOOTING_MODE_SELFIE_FOCUS:
                makeCameraPictureRatioMenu();
                // Selfie focus uses front ids and the selfie focus beauty item for either facing.
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_FLASH_MENU,
                        CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.SELFIE_FOCUS_BEAUTY_MENU);
                break;
            case SHOOTING_MODE_REAR_FOCUS_LITE:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.SELFIE_FOCUS_BEAUTY_MENU);
                break;
            // Food mode lists back ratio, blur and color tune items without a timer.
            case SHOOTING_MODE_FOOD:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                        CommandId.FOOD_BLUR_EFFECT_MENU, CommandId.FOOD_COLOR_TUNE_MENU);
                break;
            case SHOOTING_MODE_SLOW_MOTION:
                // Slow motion shows the back torch item for either facing.
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU);
                break;
            case SHOOTING_MODE_WIDE_SELFIE:
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.FRONT_TIMER_MENU);
                break;
            // Tablets and sticker emoji builds show a timer with picture ratio, or a video ratio
            // item; other devices show only a timer for pictures and just the launcher for video.
            case SHOOTING_MODE_STICKER:
                // sticker shooting mode: 0 = picture
                if (Feature.DEVICE_TABLET || Feature.SUPPORT_STICKER_EMOJI_UI) {
                    if (mCameraContext.getCameraSettings().getStickerShootingMode() == 0) {
                        if (mCameraContext.getCameraSettings().
                                getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU,
                                    CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                        }
                    } else {
                        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    }
                } else {
                    if (mCameraContext.getCameraSettings().getStickerShootingMode() == 0) {
                        if (mCameraContext.getCameraSettings().
                                getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                        }
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                    }
                }
                break;
            case SHOOTING_MODE_TAG_SHOT:
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                // Recording mode 1 adds the FRC item next to detection.
                if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
                    if (mCameraContext.getCameraSettings().getSuperSlowMotionRecordingMode() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU,
                                CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, CommandId.SUPER_SLOW_MOTION_FRC_MODE);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU,
                                CommandId.SUPER_SLOW_MOTION_DETECTION_MENU);
                    }
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU);
                }
                break;
            case SHOOTING_MODE_LIVE_FOCUS_VIDEO:
                // Live focus video adds the torch only for facing 1.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                }
                break;
            case SHOOTING_MODE_SPORTS_SCENE:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                break;
            // Only a flash item for the current facing, with no settings launcher.
            case SHOOTING_MODE_INSTAGRAM:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.BACK_FLASH_MENU);
                } else {
                    setQuickSettingItems(CommandId.FRONT_FLASH_MENU);
                }
                break;
            case SHOOTING_MODE_BRIGHT_NIGHT:
                makeCameraPictureRatioMenu();
                // Bright night picks timer and ratio ids by facing, back for 1 and front
                // otherwise.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                }
                break;
            default:
                // Any other mode gets the launcher and the timer for its facing.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                }
                break;
        }
    }

    @Override
    public void removeQuickSettingItems() {
        // Clears the row and its toast; refreshQuickSetting calls this before adding new items.
        mQuickSetting.clearQuickSetting();
        mLanroRiaLayout.hideQuickSettingToast();
    }

    /**
     * Returns the main group, shutter, shortcut, thumbnail, right button and sticker option to
     * their unanimated base state and turns sticker mode off; it uses the shortcut and sticker
     * option without null checks, so both must exist.
     */
    @Override
    public void resetMainButtonAnimation() {
        if (mShootingModeShortcut.isAnimationFinished()) {
            mShootingModeShortcut.cancelAnimation();
        }
        mIsStickerMode = false;
        mAnimationScale = 0.0F;
        mCenterButton.setAlpha(1.0f);
        mCenterButton.setSize(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE);
        mCenterButton.resetBaseLayout();
        mMainButtonViewGroup.resetBaseLayout();
        mShootingModeShortcut.resetBaseLayout();
        mShootingModeShortcut.setAnimation(null);
        mShootingModeShortcut.setAlpha(1.0f);
        mThumbnailButton.setAnimation(null);
        mThumbnailButton.setAlpha(1.0f);
        mRightButton.setAnimation(null);
        mRightButton.setAlpha(1.0f);
        mStickerButtonOpt.setButtonResources(R.drawable.camera_ar_smile_ic, 0, 0, 0);
        mStickerButtonOpt.resetBaseLayout();
    }

    @Override
    public void setDim(final int viewId, boolean dim) {
        // The parent applies the dim; for viewId 1, the zoom short guide is hidden while dimmed
        // and shown when undimmed, provided zoom is available.
        super.setDim(viewId, dim);
        switch (viewId) {
            case 1:
                if (isOneHandZoomAvailable()) {
                    // 4 = invisible, 0 = visible
                    if (dim) {
                        mOneHandZoomShortGuide.setVisibility(4);
                    } else {
                        mOneHandZoomShortGuide.setVisibility(0);
                    }
                }
                break;
        }
    }

    @Override
    public void setStickerButtonOptClickListener(BaseMenuController.StickerButtonOptClickListener listener) {
        mStickerButtonOptClickListener = listener;
    }

    @Override
    public void showView(int bitMarker) {
        // The whole call is skipped while the shortcut's focused item is not selected yet, unless
        // the camera switch animation is running, so views stay hidden during a mode change.
        if (mShootingModeShortcut != null && !mShootingModeShortcut.isCurrentFocusItemSelected()
                && !mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            Log.v("BaseMenu", "Shooting mode is changing.");
            return;
        }

        Log.v("BaseMenu", "showView : " + Integer.toHexString(bitMarker));
        // each bit of bitMarker selects one view to show; visibility 0 = visible
        if ((bitMarker & 0x20) == 0x20) {
            if (!mDisableIndicators) {
                mIndicators.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x40) == 0x40) {
            if (!mDisablePreviewOverlayLayout) {
                mPreviewOverlayLayout.setVisibility(0);
            }
        }
        if ((bitMarker & 0x80) == 0x80) {
            if (!mDisableLanroRiaLayout) {
                mLanroRiaLayout.setVisibility(0);
            }
        }
        if ((bitMarker & 0x01) == 0x01) {
            if (!mDisableShutterButton) {
                showCenterButton();
            }
        }
        if ((bitMarker & 0x02) == 0x02) {
            if (!mDisableRightButton) {
                mRightButton.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x08) == 0x08) {
            if (!mDisableThumbnailButton) {
                showThumbnailButton();
            }
        }
        if ((bitMarker & 0x10) == 0x10) {
            if (!mDisableQuickSetting) {
                showQuickSetting();
            }
        }
        if ((bitMarker & 0x100) == 0x100) {
            if (!mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(0, false);
            }

        }
        if ((bitMarker & 0x200) == 0x200) {
            if (!mDisableActionBar && mActionBarGroup != null) {
                mActionBarGroup.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x400) == 0x400) {
            if (!mDisableShootingModeShortcut) {
                showShootingModeShortcut();
            }
        }
        if ((bitMarker & 0x800) == 0x800) {
            if (!mDisableZoomBar) {
                showZoomBar();
            }
        }
        // Bit 0x1000 shows the tablet background, which has no disable flag.
        if (Feature.DEVICE_TABLET) {
            if ((bitMarker & 0x1000) == 0x1000) {
                mTouchConsumeBackground.setVisibility(0);
            }
        }
        // Only the sticker button is handled here; bit 0x4000 for the sticker option is not.
        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                if (!mDisableStickerButton) {
                    mStickerButton.setVisibility(0, false);
                }
            }
        }
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Same tag text as TAG.
     */
    private static final String LOG_TAG = "BaseMenu";

    /**
     * Slides the main strip up to make room for the sticker list, or back down when it closes,
     * swaps the sticker option icon and starts the shutter resize loop. Opening hides the
     * thumbnail and right button and, after the slide, schedules message 1 for 3000 ms; closing
     * shows them, posts message 1 at once and puts the shutter back at its base spot when the
     * slide ends.
     */
    @Override
    public void startMainButtonAnimation(boolean openStickerList) {
        mIsOpenStickerList = openStickerList;

        int iconId = openStickerList ? R.drawable.camera_ar_smile_on_ic
                : R.drawable.camera_ar_smile_ic;

        // Stored shutter coordinates are reset to the tablet values from makeCenterButton: x 0 and
        // y centered on the full screen height.
        mCenterButtonX = 0;
        mCenterButtonY = (SCREEN_HEIGHT_FULL - CENTER_BUTTON_SIZE) / 2.0f;

        if (openStickerList) {
            float fromX = 0f;
            float toX = 0f;
            float fromY = 0f;

            // Slide target: a 300 px group height and a 200 px shutter give a rise of 300 + 50 =
            // 350 px.
            float toY = -GLContext.getDimension(R.dimen.base_menu_group_height)
                    - (CENTER_BUTTON_SIZE / 4);

            TranslateAnimation gotoStickerList = new TranslateAnimation(fromX, toX, fromY, toY);
            // A TranslateAnimation needs initialize with the object and parent sizes before use;
            // the full screen height is given as the parent height.
            gotoStickerList.initialize((int) mMainButtonViewGroup.getWidth(),
                    (int) mMainButtonViewGroup.getHeight(), (int) mMainButtonViewGroup.getWidth(),
                    GLContext.getScreenHeightPixels());
            gotoStickerList.setInterpolator(new SineInOut33());
            gotoStickerList.setDuration(GLContext.getInteger(R.integer.animation_duration_sticker_list_open_close));
            // Fill-after keeps the strip at its moved spot once the animation ends.
            gotoStickerList.setFillAfter(true);

            mMainButtonViewGroup.setAnimation(gotoStickerList);
            mMainButtonViewGroup.startAnimation();

            gotoStickerList.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Opening starts the resize at full size; the handler shrinks it by 0.05 every
                    // 10 ms.
                    mAnimationScale = 1f;
                    mHandler.sendEmptyMessageDelayed(2, 10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mMainButtonViewGroup.setVisibility(0);
                    // Any pending resize step is dropped when the slide ends, so the shutter keeps
                    // the size reached.
                    mHandler.removeMessages(2);
                    // The shortcut message is delayed 3000 ms after the list has opened.
                    mHandler.sendEmptyMessageDelayed(1, 3000);

                    startStickerModeCenterButtonAnimation(true, false);
                }
            });

            // Side buttons hide at once while the list opens.
            mThumbnailButton.setVisibility(4);
            mRightButton.setVisibility(4);

            // The sticker option shows the "on" icon while the list is open.
            mStickerButtonOpt.setButtonResources(iconId, 0, 0, 0);
            mStickerButtonOpt.resetBaseLayout();
            mMainButtonViewGroup.updateLayout();
        } else {
            float fromX = 0f;
            float toX = 0f;
            // Closing slides from an offset of the navigation delta plus the group height back to
            // 0.
            float fromY = -GLContext.getDimension(R.dimen.base_menu_navigator_delta_size)
                    - GLContext.getDimension(R.dimen.base_menu_group_height);
            float toY = 0f;

            TranslateAnimation gotoStickerList = new TranslateAnimation(fromX, toX, fromY, toY);

            gotoStickerList.initialize((int) mMainButtonViewGroup.getWidth(),
                    (int) mMainButtonViewGroup.getHeight(), (int) mMainButtonViewGroup.getWidth(),
                    GLContext.getScreenHeightPixels());
            gotoStickerList.setInterpolator(new SineInOut33());
            gotoStickerList.setDuration(GLContext.getInteger(R.integer.animation_duration_sticker_list_open_close));
            gotoStickerList.setFillAfter(true);

            mMainButtonViewGroup.setAnimation(gotoStickerList);
            mMainButtonViewGroup.startAnimation();

            gotoStickerList.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Closing starts the resize at half size and grows it; a delayed shortcut
                    // message is replaced by one sent now.
                    mAnimationScale = 0.5f;
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 0);
                    mHandler.sendEmptyMessageDelayed(2, 10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mMainButtonViewGroup.setVisibility(0);
                    mHandler.removeMessages(2);
                    // The resize steps moved the shutter's base layout; this puts it back at the
                    // origin.
                    mCenterButton.moveBaseLayoutAbsolute(0, 0);
                    mCenterButton.updateLayout();

                    startStickerModeCenterButtonAnimation(true, true);
                }
            });

            // Closing shows the strip and shutter at once so the slide is visible.
            mMainButtonViewGroup.setVisibility(0, false);
            mCenterButton.setVisibility(0, false);
            mThumbnailButton.setVisibility(0);
            mRightButton.setVisibility(0);

            mStickerButtonOpt.setButtonResources(R.drawable.camera_ar_smile_ic, 0, 0, 0);
            mStickerButtonOpt.resetBaseLayout();
            mMainButtonViewGroup.updateLayout();
        }

        // A still-running thumbnail grow from the recording-to-shooting transition means the pause
        // button may still show; it is hidden now and the flag cleared.
        if (mIsThumbnailBtnShowAnimationRunning) {
            mPauseButton.setVisibility(4);
            mIsThumbnailBtnShowAnimationRunning = false;
        }
    }

    /**
     * Returns the menu from recording to shooting: titles reset, the floating shutter returns if
     * enabled, the thumbnail grows back over the pause button, side buttons reappear, and the
     * visual interaction provider runs its transition unless sticker mode only swaps the shutter
     * icon. Ends by setting mode 1.
     */
    @Override
    public void startRecordingToShootingModeAnimation(CommandId cmdId, GLView... exceptViews) {
        Log.v(LOG_TAG, "startRecordingToShootingModeAnimation");

        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.record));
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));

        // Cleared before startStickerModeCenterButtonAnimation below so it picks a non-stop icon.
        mIsRecordingAnimationStarted = false;

        // The floating shutter reappears only when the feature, the mode and the stored setting 1
        // all allow it.
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()
                && mCameraContext.getCameraSettings().getFloatingCameraButton() == 1) {
            mFloatingCameraButtonViewGroup.setVisibility(0, false);
        }

        if (!mAttachMode) {
            mThumbnailButton.setVisibility(0);
            // A fresh set each time: the thumbnail scales from 0 to 1 over 500 ms and stays there.
            mThumbnailButtonShowAnimationSet = new AnimationSet(false);
            mThumbnailButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0, 1, 0,
                    1, mThumbnailButton, new SineInOut80(),
                    500,
                    0));

            mThumbnailButtonShowAnimationSet.setFillAfter(true);
            mThumbnailButtonShowAnimationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d(LOG_TAG, "ThumbnailButtonShowAnimation onAnimationStart");
                    mIsThumbnailBtnShowAnimationRunning = true;
                    // The pause button's icon goes back to pause as the thumbnail starts to grow.
                    mPauseButton.setButtonResources(
                            R.drawable.camera_main_btn_02_pause, 0, 0, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(LOG_TAG, "ThumbnailButtonShowAnimation onAnimationEnd");
                    mIsThumbnailBtnShowAnimationRunning = false;
                    // The pause button hides only after the thumbnail has grown over its slot.
                    mPauseButton.setVisibility(4);
                }
            });
            mThumbnailButton.setAnimation(mThumbnailButtonShowAnimationSet);
            Log.v(LOG_TAG, "startRecordingToShootingModeAnimation : " + mThumbnailButtonShowAnimationSet);
            mThumbnailButton.startAnimation();
        } else {
            // In attach mode there is no thumbnail, so the pause button hides at once.
            mPauseButton.setVisibility(4);
        }

        // The right button shows again unless both snapshot and switching are available.
        if (!mEngine.getRecordingManager().isSnapshotAvailable()
                || !mEngine.getRecordingManager().isSwitchingAvailable()) {
            mRightButton.setVisibility(0);
            mRightButton.setAnimation(mRightButtonShowAnimationSet);
            mRightButton.startAnimation();
        }
        // With the motor recording feature the snapshot button scales and fades out, then turns
        // invisible.
        if (Feature.SUPPORT_CAMERA_MOTOR_RECORDING && mEngine.getRecordingManager().isSnapshotAvailable()) {
            mSnapShotButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSnapShotButton.setVisibility(4);
                }
            });
            mSnapShotButton.setAnimation(mSnapShotButtonHideAnimationSet);
            mSnapShotButton.startAnimation();
        }

        // In sticker mode only the shutter icon changes; otherwise the shared transition runs,
        // leaving out exceptViews.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode) {
            startStickerModeCenterButtonAnimation(true, false);
        } else {
            mCameraContext.getVisualInteractionProvider()
                    .startRecordingToShootingModeAnimation(exceptViews, cmdId);
        }

        mCurrentMode = 1;
    }

    @Override
    public void startShootingModeToRecordingAnimation(CommandId cmdId,
            final boolean isThumbnailAnimation,
            GLView... exceptViews) {
        // Mode 2 selects the recording behavior of the shutter, right and pause buttons; the pause
        // state and the recording flag start fresh.
        mCurrentMode = 2;
        mIsRecordingPausing = false;
        mIsRecordingAnimationStarted = true;
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        // In attach video mode the shutter is undimmed explicitly.
        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(false);
        }

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mFloatingCameraButtonViewGroup != null
                && mFloatingCameraButtonViewGroup.getVisibility() == 0) {
            // The floating shutter hides for the recording.
            mFloatingCameraButtonViewGroup.setVisibility(4, false);
        }

        // The zoom guide shows during recording when one-hand zoom is available.
        if (isOneHandZoomAvailable()) {
            mOneHandZoomShortGuide.setVisibility(0, false);
        }

        if (!mAttachMode) {

            // The thumbnail scales to 0 and turns invisible; with isThumbnailAnimation the pause
            // button appears in its slot as soon as the shrink starts.
            mThumbnailButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isThumbnailAnimation) {
                        if (mPauseButton != null) {
                            mPauseButton.setVisibility(0);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mThumbnailButton.setVisibility(4);
                }
            });
            mThumbnailButton.setAnimation(mThumbnailButtonHideAnimationSet, true);
            mThumbnailButton.startAnimation();

            // The thumbnail's assistant item (8) is dropped while it is hidden.
            unregisterEAM(8);
        } else {
            mPauseButton.setVisibility(0);
        }

        // The right button hides when it has nothing to do while recording: without the motor
        // feature when no snapshot is available, with it when switching is unavailable.
        if (!Feature.SUPPORT_CAMERA_MOTOR_RECORDING
                && !mEngine.getRecordingManager().isSnapshotAvailable()
                || (Feature.SUPPORT_CAMERA_MOTOR_RECORDING && !mEngine.getRecordingManager()
                        .isSwitchingAvailable())) {
            mRightButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRightButton.setVisibility(4);
                }
            });
            mRightButton.setAnimation(mRightButtonHideAnimationSet);
            mRightButton.startAnimation();
        }
        // With the motor feature and an available snapshot, the snapshot button scales and fades
        // in.
        if (Feature.SUPPORT_CAMERA_MOTOR_RECORDING && mEngine.getRecordingManager().isSnapshotAvailable()) {
            mSnapShotButton.setVisibility(0);
            mSnapShotButton.setAnimation(mSnapShotButtonShowAnimationSet);
            mSnapShotButton.startAnimation();
        }

        if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode) {
            startStickerModeCenterButtonAnimation(true, false);
        } else {
            mCameraContext.getVisualInteractionProvider()
                    .startShootingModeToRecordingAnimation(exceptViews, cmdId);
        }

    }

    // Mode button animation
    @Override
    public void startStickerModeCenterButtonAnimation(boolean isCenterButtonAnimation,
                boolean isLarge) {
        // Sticker mode picks stop, record or photo icons in large or small size; during recording
        // it returns right after setting the stop icon, without marking the scene dirty. Outside
        // sticker mode the shutter shows the record icon when video preceded the sticker mode,
        // else the auto photo icons.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && isCenterButtonAnimation && mIsStickerMode) {
            if (mIsRecordingAnimationStarted) {
                mCenterButton.setButtonResources((isLarge ? R.drawable.camera_main_btn_01_ar_stop
                        : R.drawable.camera_main_btn_01_ar_stop_small), 0, 0, 0);
                return;
            } else if (mCameraContext.getCameraSettings().getStickerShootingMode() == 1) {
                mCenterButton.setButtonResources(isLarge ? R.drawable.camera_main_btn_01_ar_rec
                        : R.drawable.camera_main_btn_01_ar_rec_small, 0, 0, 0);
            } else {
                mCenterButton.setButtonResources(
                        (isLarge ? R.drawable.camera_main_btn_01_ar
                                : R.drawable.camera_main_btn_01_ar_small),
                        (isLarge ? R.drawable.camera_main_btn_01_ar_pressed
                                : R.drawable.camera_main_btn_01_ar_pressed_small),
                        0, 0);
            }
        } else {
            if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsPrevStickerShootingModeVideo) {
                mCenterButton.setButtonResources(R.drawable.camera_main_btn_13_rec, 0, 0, 0);
            } else {
                mCenterButton.setButtonResources(R.drawable.camera_main_btn_auto_13,
                        R.drawable.camera_main_btn_01_auto_pressed, 0, 0);
            }
        }
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void stickerModeEnable(boolean enable) {
        mIsStickerMode = enable;
    }

    @Override
    public void updateBadge() {
        // The badge count is 0 or 1 from one stored flag; the settings launcher item shows a badge
        // when it is above 0.
        int numberOfAvailableBadges = 0;

        boolean updateFlag = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "update_badge_enabled", false);
        if (updateFlag) {
            numberOfAvailableBadges++;
        }

        if (mQuickSetting != null) {
            Log.v(LOG_TAG, "updateBadge : " + numberOfAvailableBadges);
            mQuickSetting.setBadgeVisibility(CommandId.LAUNCH_SETTING_ACTIVITY,
                    numberOfAvailableBadges > 0 ? true : false);
        }
    }

    /**
     * Preview touch is off while the shooting mode change timer runs; an up or cancel outside the
     * floating group hides its close button; quick settings see the event first and the parent
     * gets it only if they do not consume it.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {

        boolean handled = false;

        if (isShootingModeChangeTimerRunning()) {
            setPreviewTouchEnabled(false);
        } else {
            setPreviewTouchEnabled(true);
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mFloatingCameraButtonViewGroup != null
                    && !mFloatingCameraButtonViewGroup.contains((int) event.getX(), (int) event
                            .getY())) {
                hideCloseButton();
            }
        }

        handled = mQuickSetting.onActivityTouchEvent(event);
        return handled ? true : super.onActivityTouchEvent(event);
    }

    @Override
    protected void onHide() {
        // Undoes onShow: the shooting mode listener, the AE/AF listener and the quick setting
        // listeners are removed.
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mEngine.getAeAfManager().setAeAfEventListener(null);

        mQuickSetting.deInitializeListener();

        // Assistant items are unregistered and the assistant dropped, so onShow makes a new one if
        // the system setting is still on.
        if (mAssistantMenu != null) {
            mAssistantMenu.unregisterItem(
                    mEAMGalleryReceiver,
                    2);
            mAssistantMenu.unregisterItem(
                    mEAMSwitchCameraReceiver,
                    1);
            mAssistantMenu.clear();
            mAssistantMenu = null;
        }

        // quitSafely delivers messages already due and drops later ones, including the next 30 ms
        // tick, so join returns once the loop ends; the field is nulled for the next onShow.
        if (Feature.SUPPORT_ONE_HAND_ZOOM && mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        // A visible progress wheel is ended so it does not carry over to the next show.
        if(mCenterProgressWheel.isVisible()) {
            endShutterProgressWheel();
        }
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mFloatingCameraButtonViewGroup.getVisibility() == 0) {
            mFloatingCameraButtonViewGroup.setVisibility(4, false);
        }

        if (mOverlayHelp.isShowing()) {
            mOverlayHelp.hideHelp(false);
        }

        // Focus, exposure, tracking and face overlays are cleared on hide.
        mPreviewOverlayLayout.hideAfButton();
        mPreviewOverlayLayout.hideTouchAeButton();
        mPreviewOverlayLayout.hideDivideAfButton();
        mPreviewOverlayLayout.hideRecordingAfLockedIndicator();
        mPreviewOverlayLayout.resetObjectTrackingView();
        mPreviewOverlayLayout.resetFaceRectView();

        // The palm rectangle is hidden only when palm detection is on.
        if (mCameraContext.getCameraSettings().getPalmDetection() == 1) {
            mPreviewOverlayLayout.hidePalmRect();
        }

        // The voice indicator goes back to status 0.
        mIndicators.setVoiceIndicatorStatus(0);

        mPopupLayout.hideAllPopup();
    }


    /**
     * Key down goes in turn to the overlay help when showing, the popup layout and the quick
     * settings; the first that handles it ends the chain with true, and the parent gets it
     * otherwise.
     */
    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (mOverlayHelp.isShowing()) {
            handled = mOverlayHelp.onKeyDownEvent(keyCode, event);

            if (handled)
                return true;
        }

        handled = mPopupLayout.onKeyDownEvent(keyCode, event);

        if (handled)
            return true;

        handled = mQuickSetting.onKeyDown(keyCode, event);

        return handled ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // getting Back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The zoom bar gets first chance at back, before the same help, popup and quick
            // setting chain as onKeyDown.
            if (mZoomBar.onKeyUp(keyCode, event)) {
                return true;
            }
        }

        if (mOverlayHelp.isShowing()) {
            handled = mOverlayHelp.onKeyUpEvent(keyCode, event);

            if (handled)
                return true;
        }

        handled = mPopupLayout.onKeyUpEvent(keyCode, event);

        if (handled)
            return true;

        handled = mQuickSetting.onKeyUp(keyCode, event);

        return handled ? true : super.onKeyUp(keyCode, event);
    }

    /**
     * Registers what onHide removes, picks the shutter's default icon and, with one-hand zoom,
     * starts a fresh zoom thread.
     */
    @Override
    protected void onShow() {
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        // AE/AF events go to the preview overlay while the menu is shown.
        mEngine.getAeAfManager().setAeAfEventListener(mPreviewOverlayLayout.getAeAfEventListener());

        mQuickSetting.initializeListener();

        // Icon source: the shortcut's focused item when a shortcut exists, shooting mode 1's
        // command in attach video mode, else the default mode for the current facing.
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.checkInstagramPackage();
            setMainButtonDefaultResource(
                    mShootingModeShortcut.getFocusItemCommandId());
        } else if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            setMainButtonDefaultResource(
                    CameraShootingMode.getCommandId(1));
        } else {
            setMainButtonDefaultResource(
                    CameraShootingMode.getCommandId(mCameraContext.getCameraSettings().getDefaultShootingMode(
                            mCameraContext.getCameraSettings().getCameraFacing())));
        }

        mPreviewOverlayLayout.refreshOverlayLayout();

        mIndicators.refreshIndicators();

        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
            // A new thread and handler on each show; onHide quits and joins the previous one.
            mOneHandZoomAnimationHandlerThread = new HandlerThread("AnimationHandlerThread");
            mOneHandZoomAnimationHandlerThread.start();
            mOneHandZoomAnimationHandler = new Handler(
                    mOneHandZoomAnimationHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // Keep repeating while the one hand zoom is showing
                            if (mIsOneHandZoomShowing) {
                                handleOneHandZoomMessage();
                                // A new Message each tick, reposted 30 ms later, so zoom steps
                                // arrive about 33 times a second until the flag clears or the
                                // looper quits.
                                Message message = new Message();
                                message.what = msg.what;
                                mOneHandZoomAnimationHandler.sendMessageDelayed(message, 30L);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // The shutter takes focus unless touch exploration is on.
        if (mCameraContext.getGLContext() != null
                && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
        // A progress wheel left visible from before is hidden.
        if(mCenterProgressWheel.getVisibility() == 0) {
            mCenterProgressWheel.setVisibility(4);
        }

        // Restores the floating shutter spot from its stored fractions.
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            refreshFloatingCameraButtonPosition();
        }
        // An assistant menu is made when the system setting assistant_menu is 1 and none exists.
        if (Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
                "assistant_menu", 0) == 1) {
            if (mAssistantMenu == null) {
                mAssistantMenu = new EnhancedAssistant(mCameraContext, mEngine);
            }
        }
    }

    /**
     * Each item's on-screen position, looked up by the command's ordinal, is passed to the popup
     * layout so its popup opens at that item; nothing happens without a quick setting.
     */
    @Override
    protected void setQuickSettingItems(CommandId... cmdIds) {
        if (mQuickSetting != null) {
            mQuickSetting.updateQuickSetting(cmdIds);
            if (cmdIds.length != 0) {
                for (CommandId cmdId : cmdIds) {
                    PointF point = mQuickSetting.getQuickSettingItemPosition(cmdId.ordinal());
                    mPopupLayout.makeQuickSettingItemMap(cmdId, point.x, point.y);
                }
            }
        }
    }

    /**
     * True when the floating shutter lies within twice the move threshold of the main shutter on
     * both axes, so a drop there counts as back on it; with a 20 px threshold that is under 40 px
     * each way. Tablet landscape adds posY and the button size to compare across the rotated
     * coordinates.
     */
    private boolean checkFloatingCameraButtonBoundary() {

        boolean canChangeMode;
        // Same offset onOrientationChanged uses to center the shutter in landscape.
        float posY = mCenterButtonY - ((SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2.0f);

        if (Feature.DEVICE_TABLET) {
            switch (mOrientation) {
                case 1 :
                    canChangeMode = (Math.abs(mFloatingCameraButton.getCurrentLeft() + CENTER_BUTTON_SIZE + posY - mCenterButton.getLeft()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f
                            && Math.abs(mFloatingCameraButton.getCurrentTop() + CENTER_BUTTON_SIZE + posY - mCenterButton.getTop()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f);
                    break;
                case 3 :
                    canChangeMode = (Math.abs(mFloatingCameraButton.getCurrentLeft() + CENTER_BUTTON_SIZE + posY - mCenterButton.getLeft()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f
                            && Math.abs((mFloatingCameraButton.getCurrentTop()) - (mCenterButton.getTop()
                            + (CENTER_BUTTON_SIZE + posY + GLContext.getDimension(R.dimen.base_menu_group_padding)) * 2.0f)) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f);
                    break;
                default :
                    canChangeMode = Math.abs(mFloatingCameraButton.getCurrentLeft() - mCenterButton.getLeft()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f
                                    && Math.abs(mFloatingCameraButton.getCurrentTop() - mCenterButton.getTop()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f;
                    break;
            }
        } else {
            canChangeMode = Math.abs(mFloatingCameraButton.getCurrentLeft() - mCenterButton.getLeft()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f
                            && Math.abs(mFloatingCameraButton.getCurrentTop() - mCenterButton.getTop()) < FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD * 2.0f;
        }

        return canChangeMode;
    }

    /**
     * Rotates swipe codes for tablet landscape: orientation 1 adds 1 mod 4, so direction 3 becomes
     * 0; orientation 3 adds 3 mod 4, so direction 0 becomes 3; other orientations keep the code.
     */
    private int getDirection(int orientation, int direction) {

        int convertedDirection;

        if (orientation == 1) {
            convertedDirection = (direction + 1) % 4;
        } else if (orientation == 3) {
            convertedDirection = (direction + 3) % 4;
        } else {
            convertedDirection = direction;
        }

        return convertedDirection;
    }

    /**
     * Navigation delta resource, used to lift layouts above it.
     */
    private float getNavigatorDeltaSize() {

        return GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
    }

    /**
     * Moves the floating shutter during a gesture begun on the main shutter. Down places it under
     * the finger and stores setting 1; up hides it when dropped back on the shutter or else takes
     * a picture; moves reach it while touch is down; cancel stores a visible spot and then hides
     * it or cancels the camera key.
     */
    private void handleFloatingCameraButtonTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v("BaseMenu", "showFloatingCameraButton");
                isMovingFloatingCameraButton = true;
                mFloatingCameraButton.touchEvent(motionEvent);
                // Translates the group so the floating button lands where the shutter was grabbed:
                // with the finger at x 600, the floating button's left at 500 and a grab offset of
                // 80, the translation is 20.
                mFloatingCameraButtonViewGroup.translateAbsolute(motionEvent.getX() - mFloatingCameraButton.getLeft() - mTouchPosXOnShutterButton,
                                                                 motionEvent.getY() - mFloatingCameraButton.getTop() - mTouchPosYOnShutterButton);
                // Setting 1 marks the floating shutter as on; showCenterButton restores it from
                // that.
                mCameraContext.getCameraSettings().setFloatingCameraButton(1);
                mFloatingCameraButtonViewGroup.setVisibility(0);
                SamsungAnalyticsLogUtil.sendSALog("0121");
                break;
            case MotionEvent.ACTION_UP:
                // Up ends both the floating drag and the touch-down state and hides the close
                // button before deciding.
                isMovingFloatingCameraButton = false;
                mIsTouchDown = false;
                hideCloseButton();
                mFloatingCameraButton.touchEvent(motionEvent);
                if (checkFloatingCameraButtonBoundary()) {
                    hideFloatingCameraButton();
                } else {
                    // A drop away from the shutter collapses menus and sends a camera key up.
                    mMenuManager.collapseMenu();
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                    if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                        SamsungAnalyticsLogUtil.sendSALog("0011", "1");
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("2002", "1");
                    }
                }
                break;
            // Moves reach the button only while the shutter touch is still down.
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchDown) {
                    mFloatingCameraButton.touchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isMovingFloatingCameraButton = false;
                mIsTouchDown = false;
                mFloatingCameraButton.touchEvent(motionEvent);
                // The spot is saved on cancel only if the group is visible.
                if (mFloatingCameraButtonViewGroup.getVisibility() == 0) {
                    saveFloatingCameraButtonPosition();
                }
                if (checkFloatingCameraButtonBoundary()) {
                    hideFloatingCameraButton();
                } else {
                    mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the zoom handler thread every 30 ms. It turns the shutter's sideways offset into a
     * zoom step that grows with the square of the slide past the dead zone and with the current
     * zoom, then raises zoom for right slides and lowers it for left ones, clamped to the engine
     * limits.
     */
    private void handleOneHandZoomMessage() {
        float accZoomValue = 0.0f;

        // No offset means no zoom step.
        if (Util.floatEquals(mCenterButton.getTranslateX(), 0.0f)) {
            return;
        }

        float zeroPointMove = 0.0f;

        if (mNeedShutterTranslationCorrection) {
            zeroPointMove = FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD;
        }

        // Once the slide crosses to the side opposite the first drag, the dead zone is dropped for
        // the rest of the gesture.
        if (mNeedShutterTranslationCorrection
            && (mFirstShutterTranslationValue * mCenterButton.getTranslateX()) < 0.0f) {
            zeroPointMove = 0.0f;
            mNeedShutterTranslationCorrection = false;
        }

        if (Math.abs(mCenterButton.getTranslateX()) - zeroPointMove >= 0.0f) {
            // Fraction of the usable slide: offset 60, dead zone 20 and limit 100 give (60 − 20) /
            // (100 − 20) = 0.5.
            accZoomValue = (float) ((Math.abs(mCenterButton.getTranslateX()) - zeroPointMove) / (ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE - zeroPointMove));
            // That fraction squared times a factor running from √max at zoom −1 to about 10 at the
            // top zoom; with max 81 and zoom 39 the factor is 9 + (1 / 80) × 40 = 9.5, so the step
            // is 0.25 × 9.5 = 2.375 levels.
            accZoomValue = (float) (accZoomValue * accZoomValue *
                    (Math.pow(mEngine.getMaxZoomLevel(), 0.5)
                    + ((10.0 - Math.pow(mEngine.getMaxZoomLevel(), 0.5))/(mEngine.getMaxZoomLevel() - 1)) * (mCameraContext.getCameraSettings().getZoomValue() + 1)));
        }

        // Small steps are accumulated until they add up to more than one zoom level
        if (accZoomValue < 1.0f) {
            // Steps below one level pile up: 0.4 per tick gives 0.4, 0.8, then 1.2, applied as one
            // level with the remainder dropped.
            mMinuteShutterTranslationSum += accZoomValue;
            if (mMinuteShutterTranslationSum > 1.0f) {
                accZoomValue = mMinuteShutterTranslationSum;
                mMinuteShutterTranslationSum = 0.0f;
            }
        }

        int possibleZoomValue;
        if (mCenterButton.getTranslateX() > 0.0f) {
            // The step is cut to whole levels: 2.375 from zoom 39 gives 41, capped at
            // getMaxZoomLevel.
            possibleZoomValue = mCameraContext.getCameraSettings().getZoomValue() +
                    (int) accZoomValue;
            if (possibleZoomValue > mEngine.getMaxZoomLevel()) {
                possibleZoomValue = mEngine.getMaxZoomLevel();
            }
            mCameraContext.getCameraSettings().setZoomValue(possibleZoomValue);
        } else if (mCenterButton.getTranslateX() < 0.0f) {
            // Left slides subtract, floored at getMinZoomLevel.
            possibleZoomValue = mCameraContext.getCameraSettings().getZoomValue() -
                    (int) accZoomValue;
            if (possibleZoomValue < mEngine.getMinZoomLevel()) {
                possibleZoomValue = mEngine.getMinZoomLevel();
            }
            mCameraContext.getCameraSettings().setZoomValue(possibleZoomValue);
        }
    }

    /**
     * Moves the shutter along x with the finger during zoom: the target offset is the finger's
     * distance from the button center plus the current translation, clamped to
     * ±ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE. On up or cancel it ends zoom: the tick loop and zoom
     * bar stop, side buttons come back, plus and minus fade, and the shutter bounces back to 0.
     */
    private void handleOneHandZoomShowing(MotionEvent motionEvent) {
        float translateTo = motionEvent.getX() - mCenterButton.getCurrentLeft() -
                (mCenterButton.getWidth() / 2.0f) + mCenterButton.getTranslateX();

        if (translateTo < -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translateTo = -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        } else if (translateTo > ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translateTo = ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        }
        mCenterButton.translateAbsolute(translateTo, 0.0f);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tick loop stops before the flag clears, so no more zoom steps are queued.
                mOneHandZoomAnimationHandler.removeMessages(1);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;
                mShutterButtonTouchDownX = 0.0f;

                mZoomBar.stopZooming();
                // Show sets are made if missing before they are assigned below.
                makeOneHandShutterZoomHideAnimation();

                mRightButton.setAnimation(mRightButtonShowAnimationSet);
                if (mCurrentMode == 2) {
                    if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                        mPauseButton.setAnimation(mSnapshotShowAnimationSet);
                    }
                } else {
                    mThumbnailButton.setAnimation(mThumbnailShowAnimationSet);
                }
                mOneHandZoomPlus.setAnimation(mOneHandZoomPlusHideAnimationSet);
                mOneHandZoomMinus.setAnimation(mOneHandZoomMinusHideAnimationSet);

                // Bounce: the animated value runs 0 to 50 under an elastic curve, value − 50 is
                // applied with the sign of the current translation each frame, and the last value
                // 50 leaves an offset of 0.
                mShutterButtonBounceAnimator = ValueAnimator.ofFloat(0f, 50.0f);
                mShutterButtonBounceAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_shutter_button_bounce));
                mShutterButtonBounceAnimator.setInterpolator(new ElasticCustom(1.0f, 0.5f));
                mShutterButtonBounceAnimator.addUpdateListener((ValueAnimator animation) -> {
                    float moveDistance = (float) animation.getAnimatedValue();
                    moveDistance = moveDistance - 50.0f;
                    moveDistance = moveDistance * (mCenterButton.getTranslateX() > 0.0f ? 1.0f : -1.0f);
                    mCenterButton.translateAbsolute(moveDistance, 0.0f);
                });
                mShutterButtonBounceAnimator.start();

                // The right button stays hidden in the emoji creation attach mode.
                if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()) {
                    mRightButton.setVisibility(0, false);
                }
                // The pause button returns in mode 2 only with snapshot support; in attach mode
                // the thumbnail stays hidden.
                if (mCurrentMode == 2) {
                    if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                        mPauseButton.setVisibility(0);
                    }
                } else if (!mAttachMode) {
                    mThumbnailButton.setVisibility(0, false);
                }
                // Guides swap back: short shown, long hidden.
                mOneHandZoomShortGuide.setVisibility(0, false);
                mOneHandZoomLongGuide.setVisibility(4);

                mRightButton.startAnimation();
                if (mCurrentMode == 2) {
                    if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                        mPauseButton.startAnimation();
                    }
                } else {
                    mThumbnailButton.startAnimation();
                }
                mOneHandZoomPlus.startAnimation();
                mOneHandZoomMinus.startAnimation();

                // Logs zoom divided by 10 with integer division, so zoom 0 to 9 reports 0.
                SamsungAnalyticsLogUtil.sendSALog("0112",
                        mCameraContext.getCameraSettings().getZoomValue() / 10);
                break;
        }
    }

    /**
     * Drives the shutter for the first pointer only. Down records where it was grabbed and, in
     * mode 1, sends a camera key down; up sends the key up; a move past the threshold starts
     * one-hand zoom or spawns the floating shutter; cancel cancels the key.
     */
    private void handleShutterTouchEvent(MotionEvent motionEvent) {
        //For Multi-Touch
        if (motionEvent.getActionIndex() == 0) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mIsTouchDown = true;
                    // Grab point relative to the button, reused by the floating shutter so it
                    // appears under the finger.
                    mShutterButtonTouchDownX = motionEvent.getX();
                    mTouchPosXOnShutterButton = motionEvent.getX() - mCenterButton.getLeft();
                    mTouchPosYOnShutterButton = motionEvent.getY() - mCenterButton.getTop();

                    // Tablets in orientation 1 or 3 recompute the grab offsets from the rotated
                    // strip's left-top and the button's layout position.
                    if (Feature.DEVICE_TABLET) {
                        float [] leftTop = mMainButtonViewGroup.getLeftTop(mOrientation);
                        float layoutX = mCenterButton.getLayoutX();
                        float layoutY = mCenterButton.getLayoutY();
                        if (mOrientation == 1) {
                            mTouchPosXOnShutterButton = motionEvent.getX() - layoutY;
                            mTouchPosYOnShutterButton = ((leftTop[1]) - layoutX) - motionEvent.getY();
                        } else if (mOrientation == 3) {
                            mTouchPosXOnShutterButton = motionEvent.getX() - layoutY;
                            mTouchPosYOnShutterButton = motionEvent.getY() - (leftTop[1]) + layoutX;
                        }
                    }

                    // Mode 1 sends the camera key down here and the matching up on release.
                    if (mCurrentMode == 1) {
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Release also hides the floating close button.
                    mIsTouchDown = false;
                    hideCloseButton();

                    if (mCurrentMode == 1) {
                        mCenterButton.setPressed(false);
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                        // Analytics is sent only when the sticker shooting mode setting is 0, with
                        // a code chosen by facing.
                        if (mCameraContext.getCameraSettings().getStickerShootingMode() == 0) {
                            if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                                SamsungAnalyticsLogUtil.sendSALog("0011", "1");
                            } else {
                                SamsungAnalyticsLogUtil.sendSALog("2002", "1");
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored after release and while the shutter bounce runs.
                    if (mIsTouchDown && !isRunningShutterBounceAnimator()) {

                        // Zoom starts when not capturing, zoom is available, no camera switch
                        // animation runs, the finger moved more than the threshold sideways and
                        // stays within the threshold above or below the button.
                        if (!mCameraContext.isCapturing() && isOneHandZoomAvailable() && !mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()
                            && Math.abs(motionEvent.getX() - mShutterButtonTouchDownX) > FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD
                            && motionEvent.getY() > mCenterButton.getTop() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD
                            && motionEvent.getY() < mCenterButton.getTop() + mCenterButton.getHeight() + FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD) {

                            mIsOneHandZoomShowing = true;
                            mNeedShutterTranslationCorrection = true;
                            // Signed first offset, such as −30 for a start to the left, whose sign
                            // later decides when the dead zone is dropped.
                            mFirstShutterTranslationValue = motionEvent.getX() - mShutterButtonTouchDownX;
                            mCenterButton.setPressed(false);

                            // The pending camera key is cancelled so the zoom gesture sends no key
                            // up.
                            if (mCurrentMode == 1) {
                                mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
                            }

                            // Hide sets are made if missing, then side buttons shrink and fade
                            // while plus and minus fade in.
                            makeOneHandShutterZoomShowAnimation();

                            mRightButton.setAnimation(mRightButtonHideAnimationSet);
                            if (mCurrentMode == 2) {
                                if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                                    mPauseButton.setAnimation(mSnapshotHideAnimationSet);
                                }
                            } else {
                                mThumbnailButton.setAnimation(mThumbnailHideAnimationSet);
                            }
                            mOneHandZoomPlus.setAnimation(mOneHandZoomPlusShowAnimationSet);
                            mOneHandZoomMinus.setAnimation(mOneHandZoomMinusShowAnimationSet);

                            // Plus and minus become visible so their fade-in shows, and the guides
                            // swap to the long one.
                            mOneHandZoomPlus.setVisibility(0, false);
                            mOneHandZoomMinus.setVisibility(0, false);
                            mOneHandZoomShortGuide.setVisibility(4, false);
                            mOneHandZoomLongGuide.setVisibility(0);

                            mRightButton.startAnimation();
                            if (mCurrentMode == 2) {
                                if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                                    mPauseButton.startAnimation();
                                }
                            } else {
                                mThumbnailButton.startAnimation();
                            }
                            mOneHandZoomPlus.startAnimation();
                            mOneHandZoomMinus.startAnimation();

                            // The zoom slider shows and the zoom bar enters its zooming state for
                            // the gesture.
                            mZoomBar.showZoomSlider();
                            mZoomBar.startZooming();

                            // Starts the 30 ms tick loop on the zoom thread.
                            Message message = new Message();
                            message.what = 1;
                            mOneHandZoomAnimationHandler.sendMessage(message);
                        } else if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                                    && mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()
                                    && mCameraContext.getCameraSettings().getFloatingCameraButton() == 0
                                    && mIsTouchDown
                                    && !mCameraContext.isCapturing()
                                    && mCurrentMode == 1) {
                            // The floating shutter spawns when the finger leaves the shutter by
                            // more than the threshold: leftward in tablet orientation 0, along y
                            // in tablet orientations 1 and 3, upward on phones. The move event is
                            // rewritten to down and handed over.
                            if (Feature.DEVICE_TABLET) {
                                float [] leftTop = mMainButtonViewGroup.getLeftTop(mOrientation);
                                float layoutX = mCenterButton.getLayoutX();
                                if (mOrientation == 0) {
                                    if (motionEvent.getX() < (mCenterButton.getLeft() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                        motionEvent.setAction(MotionEvent.ACTION_DOWN);
                                        handleFloatingCameraButtonTouchEvent(motionEvent);
                                    }
                                } else if (mOrientation == 1) {
                                    if (motionEvent.getY() > ((leftTop[1]) - layoutX + FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                        motionEvent.setAction(MotionEvent.ACTION_DOWN);
                                        handleFloatingCameraButtonTouchEvent(motionEvent);
                                    }
                                } else if (mOrientation == 3) {
                                    if (motionEvent.getY() < ((leftTop[1]) + layoutX - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                        motionEvent.setAction(MotionEvent.ACTION_DOWN);
                                        handleFloatingCameraButtonTouchEvent(motionEvent);
                                    }
                                }
                            } else {
                                if (motionEvent.getY() < (mCenterButton.getTop() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                                    handleFloatingCameraButtonTouchEvent(motionEvent);
                                }
                            }
                        }
                    }
                    break;

                // Cancel saves a visible floating spot and cancels the camera key, only in mode 1.
                case MotionEvent.ACTION_CANCEL:
                    mIsTouchDown = false;
                    if (mCurrentMode == 1) {
                        if (mFloatingCameraButtonViewGroup != null && mFloatingCameraButtonViewGroup.getVisibility() == 0) {
                            saveFloatingCameraButtonPosition();
                        }
                        mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides the shutter and what is tied to it: the floating shutter, any active zoom and the zoom
     * guide.
     */
    private void hideCenterButton() {
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            if (mFloatingCameraButtonViewGroup.getVisibility() == 0) {
                mFloatingCameraButtonViewGroup.setVisibility(4, false);
            }
        }
        mCenterButton.setVisibility(4, false);
        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
            if (mIsOneHandZoomShowing) {
                resetOneHandZoom();
            }
            mOneHandZoomShortGuide.setVisibility(4);
        }
    }

    /**
     * Hides the close button, undims the floating shutter except in attach video mode and cancels
     * the pending auto-hide.
     */
    private void hideCloseButton() {
        if (mCloseButton != null) {
            mCloseButton.setVisibility(4);
        }
        if ((mFloatingCameraButton != null) && (!mCameraContext.getCameraSettings().isAttachVideoMode())) {
            mFloatingCameraButton.setDim(false);
        }
        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mHideFloatingCameraCloseButtonRunnable);
        }
    }

    /**
     * Turns the floating shutter off: setting 0, hidden, and the stored fractions removed so the
     * next show starts from the default spot.
     */
    private void hideFloatingCameraButton() {
        Log.v("BaseMenu", "hideFloatingCameraButton");
        mFloatingCameraButtonViewGroup.setVisibility(4);
        hideCloseButton();
        mCameraContext.getCameraSettings().setFloatingCameraButton(0);
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key");
        }
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key");
        }
        SamsungAnalyticsLogUtil.sendSALog("0123");
    }

    private void hideQuickSetting() {
        // Quick settings hide together with their assistant item (4).
        mQuickSetting.setVisibility(4);
        unregisterEAM(4);
    }

    private void hideThumbnailButton() {
        Log.v("BaseMenu", "hideThumbnailButton");
        mThumbnailButton.setVisibility(4);
        unregisterEAM(8);
    }

    private boolean isFilterSupported() {
        // Effects need neither simple nor resizable mode, and neither of the two Util mode checks
        // may be on.
        return !mCameraContext.getCameraSettings().isSimpleMode()
                && !mCameraContext.getCameraSettings().isResizableMode()
                && !Util.isKNOXMode()
                && !Util.isAFWMode(mCameraContext.getContext());
    }

    /**
     * False before the first zoom release creates the animator.
     */
    private boolean isRunningShutterBounceAnimator() {
        return mShutterButtonBounceAnimator != null
                && mShutterButtonBounceAnimator.isRunning();
    }

    /**
     * Builds the action bar from the ACTION_BAR_MENU sub-commands, dropping items whose package or
     * feature is missing; an empty list leaves mActionBarGroup null. Items go left to right with
     * twice the button padding between them, except that the second item on tablets or with cutout
     * position 1 is pinned to the right edge.
     */
    private void makeActionBarGroup() {
        ArrayList<CommandId> actionBarIdList = CommandIdMap.getSubCommandIdList(CommandId.ACTION_BAR_MENU);
        int actionBarIdListSize;

        // Package-backed items are dropped when the package is not installed for the current user.
        if (!Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
            actionBarIdList.remove(CommandId.ACTION_BAR_WELNETIX_VISION);
        }

        if (!Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.aremoji", UserHandle.semGetMyUserId())) {
            actionBarIdList.remove(CommandId.ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE);
        }

        // The internal AR emoji item needs both its feature and sticker support.
        if (!Feature.SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER
                || !mCameraContext.isStickerSupported()) {
            actionBarIdList.remove(CommandId.ACTION_BAR_AR_EMOJI_INTERNAL_SHOOTING_MODE);
        }

        if (!actionBarIdList.isEmpty()) {
            final float menuTopPadding = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            final float menuHeight = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height);
            float currentX = 0;

            // Resource sets come back in id order, so index i matches the id at i.
            ArrayList<ResourceIdMap.ResourceIdSet> actionBarResIdList = ResourceIdMap.get(actionBarIdList);
            actionBarIdListSize = actionBarResIdList.size();

            // Tablets inset the group by the action bar x plus the quick setting x and add spots
            // for orientations 1 and 3.
            if (Feature.DEVICE_TABLET) {
                float actionBarPosX = GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x);
                float menuBottomPadding = actionBarPosX + GLContext.getDimension(R.dimen.quick_setting_pos_x);
                float menuBottomPaddingLandscape = actionBarPosX + GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                float menuBottomWidth = SCREEN_WIDTH - 2.0f * menuBottomPadding;
                mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), menuBottomPadding, menuTopPadding, menuBottomWidth, menuHeight);
                mActionBarGroup.setRotatable(true);
                // Positions for the 90 and 270 degree orientations
                mActionBarGroup.setLeftTop(1, GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), SCREEN_HEIGHT_FULL - menuBottomPaddingLandscape);
                mActionBarGroup.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), menuBottomPaddingLandscape);
            } else {
                // A non-zero cutout position uses the plain x offset; position 0 adds the extra
                // left margin.
                if (Feature.DISPLAY_CUTOUT_POSITION != 0) {
                    mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x), menuTopPadding, SCREEN_WIDTH - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) * 2), menuHeight);
                } else {
                    mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) + GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_left_margin)), menuTopPadding, SCREEN_WIDTH - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) * 2), menuHeight);
                }
            }
            MenuCommand menuCommand;

            for (int i = 0; i < actionBarIdListSize; i++) {
                // Each item gets a command built for its id and the resource set at the same
                // index.
                menuCommand = CommandBuilder.buildCommand(actionBarIdList.get(i), mCameraContext.getCommandReceiver());
                ActionBarItem moreActionBarItem = new ActionBarItem(mCameraContext, 0, 0, menuHeight, actionBarResIdList.get(i), actionBarIdList.get(i), menuCommand);
                // The second item is aligned to the right edge of the group
                if ((Feature.DEVICE_TABLET && i == 1)
                        || (Feature.DISPLAY_CUTOUT_POSITION == 1 && i == 1)) {
                    currentX = mActionBarGroup.getWidth() - moreActionBarItem.getWidth();
                    moreActionBarItem.moveLayoutAbsolute(currentX, 0);
                } else {
                    moreActionBarItem.moveLayoutAbsolute(currentX, 0);
                    currentX += moreActionBarItem.getWidth() + GLContext.getDimension(R.dimen.base_menu_action_bar_button_padding) * 2;
                }
                mActionBarGroup.addView(moreActionBarItem);
            }
        }
    }

    /**
     * Builds fresh thumbnail hide, right button hide and show, and snapshot show and hide sets;
     * called from the constructor and on each orientation change. The thumbnail shrinks to 0 over
     * 500 ms; the others scale between 1 and 0.8 with a fade.
     */
    private void makeBaseMenuVIAnimation() {
        mThumbnailButtonHideAnimationSet = new AnimationSet(false);
        mThumbnailButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        mThumbnailButton, new SineInOut80(),
                        500, 0));
        mThumbnailButtonHideAnimationSet.setFillAfter(true);

        mRightButtonHideAnimationSet = new AnimationSet(false);
        mRightButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                        mRightButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mRightButtonHideAnimationSet.addAnimation(
                AnimationUtil.getAlphaOffAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mRightButtonHideAnimationSet.setFillAfter(true);

        mRightButtonShowAnimationSet = new AnimationSet(false);
        mRightButtonShowAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        mRightButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mRightButtonShowAnimationSet.addAnimation(
                AnimationUtil.getAlphaOnAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mRightButtonShowAnimationSet.setFillAfter(true);

        mSnapShotButtonShowAnimationSet = new AnimationSet(false);
        mSnapShotButtonShowAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        mSnapShotButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mSnapShotButtonShowAnimationSet.addAnimation(
                AnimationUtil.getAlphaOnAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mSnapShotButtonShowAnimationSet.setFillAfter(true);

        mSnapShotButtonHideAnimationSet = new AnimationSet(false);
        mSnapShotButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                        mSnapShotButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mSnapShotButtonHideAnimationSet.addAnimation(
                AnimationUtil.getAlphaOffAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mSnapShotButtonHideAnimationSet.setFillAfter(true);
    }

    /**
     * Adds the super large entry at index 0 when it is missing, or removes it when present, in the
     * facing's picture ratio list; a present entry with a lens type other than 1 and a missing one
     * with lens type 1 are both left as they are.
     */
    private void makeCameraPictureRatioMenu() {
        Log.v("BaseMenu", "makeCameraPictureRatioMenu");

        boolean isFrontCamera = mCameraContext.getCameraSettings().getCameraFacing() == 0;
        final boolean isSuperLargeResolutionSupported = mCameraContext.getShootingModeFeature()
                .isSuperLargeResolutionSupported(mCameraContext.getCameraSettings().getCameraFacing());

        // The super large ratio is offered only when supported and the lens type is not 1
        if (isFrontCamera) {
            ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);

            if (isSuperLargeResolutionSupported) {
                if (!commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    if (mCameraContext.getCameraSettings().getFrontCameraLensType() != 1) {
                        commandIdList.add(0, CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                    }
                } else if (commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)
                        && mCameraContext.getCameraSettings().getFrontCameraLensType() == 1) {
                    commandIdList.remove(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            } else {
                if (commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    commandIdList.remove(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            }
        } else {
            ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);

            if (isSuperLargeResolutionSupported) {
                if (!commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    if (mCameraContext.getCameraSettings().getBackCameraLensType() != 1) {
                        commandIdList.add(0, CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                    }
                } else if (commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)
                        && mCameraContext.getCameraSettings().getBackCameraLensType() == 1) {
                    commandIdList.remove(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            } else {
                if (commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    commandIdList.remove(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            }
        }
    }

    /**
     * Places the burst count text above the shutter on phones, its y being the shutter top less
     * the text's bottom margin and height; tablets put it left of the strip, centered on the full
     * height, with rotated spots for orientations 1 and 3. The text starts hidden.
     */
    private void makeCaptureProgressText() {
        float width = GLContext.getDimension(R.dimen.base_menu_burst_progress_text_width);
        float height = GLContext.getDimension(R.dimen.base_menu_burst_progress_text_height);
        float x = (SCREEN_WIDTH - width) / 2;
        float y = SCREEN_HEIGHT - getNavigatorDeltaSize()
                - ((getBaseMenuGroupHeight() - CENTER_BUTTON_SIZE) / 2)
                - CENTER_BUTTON_SIZE
                - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_bottom_margin)
                - height;

        if (!Feature.DEVICE_TABLET) {
            mCaptureProgressText = new GLText(mCameraContext.getGLContext(), x, y, width, height, "0",
                    GLContext.getDimension(R.dimen.base_menu_burst_progress_text_size) * mCameraContext.getFontScale(),
                    GLContext.getColor(R.color.default_text_color), false);
            mCaptureProgressText.setCenterPivot(true);
            mCaptureProgressText.setAlign(2, 2);
        } else {
            x = SCREEN_WIDTH - CENTER_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_group_padding)
                    - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                    - width;
            y = (SCREEN_HEIGHT_FULL - height) / 2;
            mCaptureProgressText = new GLText(mCameraContext.getGLContext(), x, y, width, height, "0",
                    GLContext.getDimension(R.dimen.base_menu_burst_progress_text_size) * mCameraContext.getFontScale(),
                    GLContext.getColor(R.color.default_text_color), false);
            mCaptureProgressText.setAlign(3, 2);
            mCaptureProgressText.setLeftTop(1, (SCREEN_WIDTH - height) / 2,
                    SCREEN_HEIGHT
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                            - width
                            - getNavigatorDeltaSize());
            mCaptureProgressText.setLeftTop(3, (SCREEN_WIDTH + height) / 2,
                    SCREEN_HEIGHT
                            - CENTER_BUTTON_SIZE
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                            - width
                            - getNavigatorDeltaSize());
        }
        mCaptureProgressText.setTextFont(Util.getRobotoRegular());
        mCaptureProgressText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mCaptureProgressText.setRotatable(true);
        mCaptureProgressText.setVisibility(4);
    }

    /**
     * Phones center the shutter across the row; tablets center it along the full height of the
     * strip.
     */
    private void makeCenterButton() {
        if (!Feature.DEVICE_TABLET) {
            mCenterButtonX = (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;
            mCenterButtonY = 0;

            mCenterButton = new GLButton(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_auto,
                    R.drawable.camera_main_btn_01_auto_pressed,
                    0, 0, true);
            mCenterButton.setRotatable(true);
            mCenterButton.setCenterPivot(true);
            mCenterButton.setRotateAnimation(true);
        } else {
            mCenterButtonX = 0;
            mCenterButtonY = (SCREEN_HEIGHT_FULL - CENTER_BUTTON_SIZE) / 2;

            mCenterButton = new GLButton(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_auto,
                    R.drawable.camera_main_btn_01_auto_pressed,
                    0, 0, true);
        }

        // Tag 1 matches the 0x1 shutter bit and is the value the key handlers switch on.
        mCenterButton.setTag(1);
        // Muted and not draggable; drags are read in handleShutterTouchEvent instead.
        mCenterButton.setMute(true);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        mCenterButton.setTouchListener(this);
        mCenterButton.setKeyListener(this);
        mCenterButton.setClickListener(this);
        mCenterButton.setDraggable(false);
        mCenterButton.enableRippleEffect(false);
    }

    /**
     * The progress wheel takes the shutter's spot and size and starts hidden.
     */
    private void makeCenterButtonProgress() {
        if (!Feature.DEVICE_TABLET) {
            mCenterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    mCenterButtonX, 0,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, 1);
            mCenterProgressWheel.setRotatable(true);
            mCenterProgressWheel.setCenterPivot(true);
        } else {
            mCenterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, 1);
        }
        mCenterProgressWheel.setVisibility(4);
    }

    // Floating Camera Button

    private void makeFloatingCameraButton() {
        // Builds the floating shutter group: the button inset by the margin and a close button at
        // its top right. A long press that is not a drag shows the close button, a click sends a
        // camera key up, dragging keeps it on screen and below mFloatingButtonTopBound, and a drag
        // end saves the spot and hides it when dropped on the main shutter.
        mFloatingCameraButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext()
                , 0, 0
                , FLOATING_CAMERA_BUTTON_GROUP_SIZE
                , FLOATING_CAMERA_BUTTON_GROUP_SIZE);

        mFloatingCameraButtonViewGroup.setVisibility(View.INVISIBLE);
        mFloatingCameraButtonViewGroup.setRotatable(true);
        mFloatingCameraButtonViewGroup.setCenterPivot(true);
        mFloatingCameraButtonViewGroup.setRotateAnimation(false);

        mFloatingCameraButton = new FloatingButton(mCameraContext.getGLContext()
                , FLOATING_CAMERA_BUTTON_GROUP_MARGIN, FLOATING_CAMERA_BUTTON_GROUP_MARGIN
                , CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE
                , R.drawable.camera_main_btn_floating_shutter
                , R.drawable.camera_main_btn_floating_shutter_pressed
                , 0, 0);

        mFloatingCameraButton.setMute(true);
        mFloatingCameraButton.setContentDescription(mCameraContext.getContext().getString(R.string.Title_FloatingCameraButton));
        mFloatingCameraButton.setDragSensitivity(0);
        mFloatingCameraButton.enableRippleEffect(true);
        // The long press dims the button and releases its pressed state, and returns true.
        mFloatingCameraButton.setLongClickListener((view) -> {
            if (!view.isDragging()) {
                showCloseButton();
                ((GLButton) view).setPressed(false);
            }
            return true;
        });

        mFloatingButtonTopBound = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.normal_ratio_preview_top) : 0;

        mFloatingCameraButton.setClickListener((view) -> {
            // A click makes the button draggable and sends a camera key up, then logs by facing.
            view.setDraggable(true);
            mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);

            if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                SamsungAnalyticsLogUtil.sendSALog("0011", "4");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("2002", "4");
            }

            return true;
        });

        mFloatingCameraButton.setDragListener(new GLView.DragListener() {

            @Override
            public void onDragStart(GLView view, float x, float y) {

            }

            @Override
            public void onDrag(GLView view, float x, float y, float diffX, float diffY) {
                // Keep the button inside the screen and below the top bound
                if (view.getCurrentLeft() + view.getWidth() + diffX > SCREEN_WIDTH) {
                    // Clamps the step: a 200 px button at left 850 asking for +100 px on a 1080 px
                    // screen gets 1080 − 850 − 200 = 30 px.
                    diffX = SCREEN_WIDTH - view.getCurrentLeft() - view.getWidth();
                } else if (view.getCurrentLeft() + diffX < 0) {
                    diffX = -view.getCurrentLeft();
                }

                if (view.getCurrentTop() + view.getHeight() + diffY > SCREEN_HEIGHT) {
                    diffY = SCREEN_HEIGHT - view.getCurrentTop() - view.getHeight();
                } else if (view.getCurrentTop() + diffY < mFloatingButtonTopBound) {
                    diffY = mFloatingButtonTopBound - view.getCurrentTop();
                }

                mFloatingCameraButtonViewGroup.translate(diffX, diffY);
            }

            @Override
            public void onDragEnd(GLView view, float x, float y) {
                // Drag end clears the moving flag, saves the spot and hides the button if dropped
                // back on the shutter.
                isMovingFloatingCameraButton = false;
                saveFloatingCameraButtonPosition();

                if (checkFloatingCameraButtonBoundary()) {
                    hideFloatingCameraButton();
                }
            }
        });

        // The close button overlaps the button's top right, pulled left and down by its padding
        // resources.
        float leftMargin = FLOATING_CAMERA_BUTTON_GROUP_MARGIN + CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_left_padding);
        float topMargin = FLOATING_CAMERA_BUTTON_GROUP_MARGIN + GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_top_padding);

        if (!Feature.DEVICE_TABLET) {
            mCloseButton = new GLButton(mCameraContext.getGLContext()
                    , leftMargin, topMargin
                    , R.drawable.camera_mode_manage_deleted_ic_normal
                    , 0, 0, 0);
        } else {
            float size = GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_size);
            mCloseButton = new GLButton(mCameraContext.getGLContext(), leftMargin, topMargin, size, size, R.drawable.camera_mode_manage_deleted_ic_normal, 0, 0, 0);
        }

        mCloseButton.setVisibility(View.INVISIBLE);

        mCloseButton.setClickListener((view) -> {
            // Close turns the setting off and hides the group but keeps the stored spot, unlike
            // hideFloatingCameraButton.
            mCameraContext.getCameraSettings().setFloatingCameraButton(0);
            mFloatingCameraButtonViewGroup.setVisibility(View.INVISIBLE);
            hideCloseButton();

            SamsungAnalyticsLogUtil.sendSALog("0123");

            return true;
        });

        mFloatingCameraButtonViewGroup.addView(mFloatingCameraButton);
        mFloatingCameraButtonViewGroup.addView(mCloseButton);
    }

    // Main Buttons

    private void makeMainButtonGroup() {

        // Phones put the strip across the bottom, above the navigation delta and centered in the
        // group height; tablets put it at the right edge spanning the full height, rotatable with
        // spots for orientations 1 and 3.
        if (!Feature.DEVICE_TABLET) {
            float left = 0, top = 0;

            top = SCREEN_HEIGHT - getNavigatorDeltaSize() - (getBaseMenuGroupHeight() - CENTER_BUTTON_SIZE) / 2 - CENTER_BUTTON_SIZE;

            mMainButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, SCREEN_WIDTH, CENTER_BUTTON_SIZE);
        } else {
            float left = 0, top = 0;

            left = SCREEN_WIDTH - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_padding);
            top = 0;
            mMainButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, CENTER_BUTTON_SIZE, SCREEN_HEIGHT_FULL);

            mMainButtonViewGroup.setRotatable(true);
            mMainButtonViewGroup.setOrientationChangeListener(this);
            // Orientation 1 spot: left 0 and a top above the navigation padding and delta.
            mMainButtonViewGroup.setLeftTop(1, 0, SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding) - getNavigatorDeltaSize());
            mMainButtonViewGroup.setLeftTop(3, SCREEN_WIDTH, SCREEN_HEIGHT - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding) - getNavigatorDeltaSize());
        }

        // The shutter comes first because the zoom guide, progress wheel and sticker option read
        // mCenterButtonX or mCenterButtonY, and the thumbnail before pause and snapshot, which
        // read its slot.
        makeCenterButton();

        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
            makeOneHandZoomGuide();
        }

        makeCenterButtonProgress();
        makeRightButton();
        makeThumbnailButton();
        makePauseButton();
        makeSnapShotButton();

        makeCaptureProgressText();

        // Side buttons and zoom images are added before the shutter and progress wheel.
        mMainButtonViewGroup.addView(mPauseButton);
        mMainButtonViewGroup.addView(mSnapShotButton);
        mMainButtonViewGroup.addView(mThumbnailButton);
        mMainButtonViewGroup.addView(mRightButton);

        if (Feature.SUPPORT_ONE_HAND_ZOOM) {

            mMainButtonViewGroup.addView(mOneHandZoomShortGuide);
            mMainButtonViewGroup.addView(mOneHandZoomLongGuide);
            mMainButtonViewGroup.addView(mOneHandZoomPlus);
            mMainButtonViewGroup.addView(mOneHandZoomMinus);
        }

        mMainButtonViewGroup.addView(mCenterButton);
        mMainButtonViewGroup.addView(mCenterProgressWheel);

        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            makeStickerButtonOpt();
            mMainButtonViewGroup.addView(mStickerButtonOpt);
        }
    }

    // Animations

    private void makeOneHandShutterZoomHideAnimation() {
        // Creates the zoom-release show sets and the plus and minus hide sets when missing and
        // keeps them.
        if (mRightButtonShowAnimationSet == null) {
            mRightButtonShowAnimationSet = new AnimationSet(false);
            mRightButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mRightButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mRightButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mRightButtonShowAnimationSet.setFillAfter(true);
        }
        if (mThumbnailShowAnimationSet == null) {
            mThumbnailShowAnimationSet = new AnimationSet(false);
            mThumbnailShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mThumbnailButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mThumbnailShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mThumbnailShowAnimationSet.setFillAfter(true);
        }
        if (mSnapshotShowAnimationSet == null) {
            mSnapshotShowAnimationSet = new AnimationSet(false);
            mSnapshotShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mPauseButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mSnapshotShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mSnapshotShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomPlusHideAnimationSet == null) {
            mOneHandZoomPlusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomPlusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            // Plus fades out 66 ms after the others start; minus uses the same offset.
            mOneHandZoomPlusHideAnimationSet.setStartOffset(66);
            mOneHandZoomPlusHideAnimationSet.setFillAfter(true);

            mOneHandZoomPlusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomPlus.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (mOneHandZoomMinusHideAnimationSet == null) {
            mOneHandZoomMinusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomMinusHideAnimationSet.setStartOffset(66);
            mOneHandZoomMinusHideAnimationSet.setFillAfter(true);

            mOneHandZoomMinusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomMinus.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void makeOneHandShutterZoomShowAnimation() {
        // Creates the zoom-start hide sets when missing: side buttons shrink to 0.8, fade, then
        // turn invisible; plus and minus fade in over 266 ms.
        if (mRightButtonHideAnimationSet == null) {
            mRightButtonHideAnimationSet = new AnimationSet(false);
            mRightButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mRightButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mRightButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mRightButtonHideAnimationSet.setFillAfter(true);
            mRightButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRightButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (mThumbnailHideAnimationSet == null) {
            mThumbnailHideAnimationSet = new AnimationSet(false);
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mThumbnailButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mThumbnailHideAnimationSet.setFillAfter(true);
            mThumbnailHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // With snapshot recording support the pause button hides as soon as the
                    // thumbnail starts to shrink.
                    if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
                        mPauseButton.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mThumbnailButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (mSnapshotHideAnimationSet == null) {
            mSnapshotHideAnimationSet = new AnimationSet(false);
            mSnapshotHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mPauseButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mSnapshotHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mSnapshotHideAnimationSet.setFillAfter(true);
            mSnapshotHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPauseButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (mOneHandZoomPlusShowAnimationSet == null) {
            mOneHandZoomPlusShowAnimationSet = new AnimationSet(false);
            mOneHandZoomPlusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomPlusShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomMinusShowAnimationSet == null) {
            mOneHandZoomMinusShowAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomMinusShowAnimationSet.setFillAfter(true);
        }
    }

    private void makeOneHandZoomGuide() {
        // Places the zoom images: short and long guides centered on the shutter, plus right of the
        // long guide and minus left of it, all vertically centered and hidden; plus and minus
        // start fully transparent for their fade-in.
        float shortGuideHeight = GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_short_guide_height);

        mOneHandZoomShortGuide = new GLImage(mCameraContext.getGLContext(),
                mCenterButtonX + CENTER_BUTTON_SIZE / 2 -
                        GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_short_guide_width) / 2,
                CENTER_BUTTON_SIZE / 2 - shortGuideHeight / 2,
                R.drawable.camera_zoom_dot_default_bar);
        mOneHandZoomShortGuide.setOrientation(0);
        mOneHandZoomShortGuide.setRotatable(false);
        mOneHandZoomShortGuide.setVisibility(4);

        float longGuideHeight = GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_long_guide_height);

        mOneHandZoomLongGuide = new GLImage(mCameraContext.getGLContext(),
                mCenterButtonX + (CENTER_BUTTON_SIZE - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2,
                (CENTER_BUTTON_SIZE - longGuideHeight) / 2,
                R.drawable.camera_zoom_pressed);
        mOneHandZoomLongGuide.setOrientation(0);
        mOneHandZoomLongGuide.setRotatable(false);
        mOneHandZoomLongGuide.setVisibility(4);

        float bgPositionX;
        float bgPositionY = (CENTER_BUTTON_SIZE - ONE_HAND_ZOOM_SIDE_IMAGE_SIZE) / 2;

        // Plus x is the screen center plus half the long guide plus the margin: 1080 px, a 600 px
        // guide and a 20 px margin give 540 + 300 + 20 = 860.
        bgPositionX = (SCREEN_WIDTH + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2 + ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN;
        mOneHandZoomPlus = new GLImage(mCameraContext.getGLContext(),
                bgPositionX, bgPositionY, R.drawable.camera_main_btn_onehand_plus);
        mOneHandZoomPlus.setRotatable(false);
        mOneHandZoomPlus.setVisibility(4, false);
        mOneHandZoomPlus.setAlpha(0.0f);

        // Minus mirrors it and also subtracts its own width, so its right edge sits one margin
        // before the guide.
        bgPositionX = (SCREEN_WIDTH - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
                - ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN - ONE_HAND_ZOOM_SIDE_IMAGE_SIZE;
        mOneHandZoomMinus = new GLImage(mCameraContext.getGLContext(),
                bgPositionX, bgPositionY, R.drawable.camera_main_btn_onehand_minus);
        mOneHandZoomMinus.setRotatable(true);
        mOneHandZoomMinus.setCenterPivot(true);
        mOneHandZoomMinus.setVisibility(4, false);
        mOneHandZoomMinus.setAlpha(0.0f);
    }

    private void makePauseButton() {
        // The pause button takes the thumbnail's slot at RIGHT_BUTTON_SIZE, so makeThumbnailButton
        // must have run; it starts hidden.
        mPauseButton = new GLButton(mCameraContext.getGLContext(),
                mThumbnailButtonX, mThumbnailButtonY, RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE,
                R.drawable.camera_main_btn_02_pause, 0, 0, 0);

        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);

        if (!Feature.DEVICE_TABLET) {
            mPauseButton.setRotatable(true);
            mPauseButton.setCenterPivot(true);
            mPauseButton.setRotateAnimation(true);
        }

        mPauseButton.updateLayout();
        mPauseButton.setRippleDiameter(RIGHT_BUTTON_SIZE);

        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        mPauseButton.setVisibility(4);
    }

    /**
     * Builds the quick setting row inset by quick_setting_pos_x on each side.
     */
    private void makeQuickSetting() {
        // Height is common for both portrait and landscape mode.
        float quickSettingHeight = GLContext.getDimension(R.dimen.quick_setting_height);

        // Position in portrait mode; posX is also used for the tablet layout.
        float quickSettingPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
        float quickSettingPosY = GLContext.getDimension(R.dimen.quick_setting_pos_y);

        mQuickSetting =
                new QuickSetting(mCameraContext, mEngine, mMenuManager,
                        quickSettingPosX, quickSettingPosY, SCREEN_WIDTH - (quickSettingPosX * 2.0f),
                        quickSettingHeight);

        // Tablets build the row again with a top that adds the action bar height when the checked
        // package is installed, and give it rotated spots for orientations 1 and 3.
        if (Feature.DEVICE_TABLET) {
            // posY depends on whether the action bar group height has to be added.
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                quickSettingPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            } else {
                quickSettingPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            }
            float actionBarGroupLeftPadding = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
            float actionBarGroupTopPaddingLandscape;
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                actionBarGroupTopPaddingLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            } else {
                actionBarGroupTopPaddingLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            }

            mQuickSetting =
                    new QuickSetting(mCameraContext, mEngine, mMenuManager, quickSettingPosX, quickSettingPosY,
                            SCREEN_WIDTH - (quickSettingPosX * 2.0f), quickSettingHeight);

            // Left-top positions of the quick setting view for the landscape orientations.
            mQuickSetting.setLeftTop(1, actionBarGroupTopPaddingLandscape,
                    SCREEN_HEIGHT_FULL - actionBarGroupLeftPadding);

            mQuickSetting.setLeftTop(3,
                    SCREEN_WIDTH - actionBarGroupTopPaddingLandscape, actionBarGroupLeftPadding);

            mQuickSetting.setRotatable(true);
        }
    }

    private void makeRightButton() {
        // Phones put the right button at the screen width less the side margin and the thumbnail
        // width, mirroring the thumbnail, vertically centered on the shutter.
        mRightButtonX = SCREEN_WIDTH - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN - THUMBNAIL_BUTTON_SIZE;
        mRightButtonY = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY,
                    RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_switch, 0, 0, 0, true);
            mRightButton.setRotatable(true);
            mRightButton.setCenterPivot(true);
            mRightButton.setRotateAnimation(true);
        } else {
            // Tablets center it across the strip at the land top margin, the top of the vertical
            // stack.
            mRightButtonX = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;
            mRightButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY,
                    RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_switch, 0, 0, 0, true);
        }

        // Tag 2 matches the 0x2 right button bit.
        mRightButton.setTag(2);
        mRightButton.setClickListener(this);
        mRightButton.setMute(true);

        mRightButton.setRippleDiameter(RIGHT_BUTTON_SIZE);
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));

        mRightButton.setKeyListener(this);
        mRightButton.setDraggable(false);
    }

    /**
     * Phones put the shortcut full width right above the main group; tablets center a fixed-width
     * shortcut just above the navigation delta and add rotated spots for orientations 1 and 3.
     */
    private void makeShootingModeShortcut() {
        float shootingModeShortcutHeight = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
        float pos = SCREEN_HEIGHT - getNavigatorDeltaSize() - getBaseMenuGroupHeight() - shootingModeShortcutHeight;

    if (!Feature.DEVICE_TABLET) {
        mShootingModeShortcut = new ShootingModeShortcut(
                mCameraContext, mEngine, this, 0, pos, SCREEN_WIDTH, shootingModeShortcutHeight);
    } else {
       float deltaHeight = getNavigatorDeltaSize();
       pos = SCREEN_HEIGHT - deltaHeight - shootingModeShortcutHeight;
       mShootingModeShortcut = new ShootingModeShortcut(
                 mCameraContext, mEngine, this, (SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2, pos,
                     GLContext.getDimension(R.dimen.shooting_mode_shortcut_width), shootingModeShortcutHeight);
       mShootingModeShortcut.setRotatable(true);
       // Orientation 1 spot: x at the screen width less the landscape bottom margin and height, y
       // at the lower end of the shortcut width centered on the full height.
       mShootingModeShortcut.setLeftTop(1,
               (SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)),
                    SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
       mShootingModeShortcut.setLeftTop(3,
               GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                    (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
    }
  }

    /**
     * Hide and show fade over the same duration resource; the hide listener makes the shortcut
     * invisible once faded.
     */
    private void makeShootingModeShortcutAnimation() {
        mShootingModeShortcutHideAnimation = AnimationUtil.getAlphaOffAnimation(
                GLContext.getInteger(R.integer.animation_duration_sticker_list_open_shutter_mode_shortcut_off),
                new SineInOut33());
        mShootingModeShortcutHideAnimation.setFillAfter(true);
        mShootingModeShortcutHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShootingModeShortcut.setVisibility(4);
            }
        });

        mShootingModeShortcutShowAnimation = AnimationUtil.getAlphaOnAnimation(
                GLContext.getInteger(R.integer.animation_duration_sticker_list_open_shutter_mode_shortcut_off),
                new SineInOut33());
        mShootingModeShortcutShowAnimation.setFillAfter(true);
    }

    private void makeSnapShotButton() {
        // The snapshot button sits one button width plus 10 px left of the thumbnail slot and
        // starts hidden.
        mSnapShotButton = new GLButton(mCameraContext.getGLContext(),
                mThumbnailButtonX - RIGHT_BUTTON_SIZE - 10, mThumbnailButtonY, RIGHT_BUTTON_SIZE,
                RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_capture, 0, 0, 0);

        mSnapShotButton.setMute(true);
        mSnapShotButton.setClickListener(this);
        mSnapShotButton.setRotatable(true);
        mSnapShotButton.setCenterPivot(true);
        mSnapShotButton.setRotateAnimation(true);
        mSnapShotButton.updateLayout();
        mSnapShotButton.setRippleDiameter(RIGHT_BUTTON_SIZE);
        mSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.take_picture));
        mSnapShotButton.setVisibility(4);
    }

    private void makeStickerButton() {
        // The sticker button is centered across the tablet strip, above the land top margin by its
        // bottom margin and its size.
        float stickerButtonX = (CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_sticker_button_size)) / 2;
        float stickerButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        mStickerButton = new GLButton(mCameraContext.getGLContext(), stickerButtonX, stickerButtonY,
                GLContext.getDimension(R.dimen.base_menu_sticker_button_size),
                GLContext.getDimension(R.dimen.base_menu_sticker_button_size),
                R.drawable.camera_main_btn_02_sticker, 0, 0, 0, true);
        // Tag 8192 is the 0x2000 sticker button bit.
        mStickerButton.setTag(8192);
        mStickerButton.setClickListener(this);
        mStickerButton.setMute(true);
        mStickerButton.setRippleDiameter(GLContext.getDimension(R.dimen.base_menu_sticker_button_size));
        mStickerButton.setTitle(mCameraContext.getContext().getString(R.string.sticker));
        mStickerButton.setKeyListener(this);
        mStickerButton.setDraggable(false);

        // Builds the sticker shooting mode command once and keeps it for clicks.
        CommandId shootingMode = CommandId.valueOf("SHOOTING_MODE_STICKER");
        ResourceIdMap.ResourceIdSet stickerIds = ResourceIdMap.get(shootingMode);
        stickerIds.setCommandId(shootingMode);
        CommandId stickerCommandId = stickerIds.getCommandId();
        mStickerCommand = CommandBuilder.buildShootingModeCommand(stickerCommandId, false,
                mCameraContext.getCommandReceiver());

        mMainButtonViewGroup.addView(mStickerButton);
    }

    /**
     * Placed at the screen width less the side margin and its size, vertically centered on the
     * shutter, and hidden at first.
     */
    private void makeStickerButtonOpt() {
        float size = GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        float x = SCREEN_WIDTH - GLContext.getDimension(R.dimen.sticker_button_side_margin) - size;
        float y = mCenterButtonY + (CENTER_BUTTON_SIZE - size) / 2;

        mStickerButtonOpt = new GLButton(mCameraContext.getGLContext(), x, y, size, size,
                R.drawable.camera_ar_smile_ic, R.drawable.camera_ar_smile_ic, 0, 0, false);
        mStickerButtonOpt.setRotatable(true);
        mStickerButtonOpt.setCenterPivot(true);
        mStickerButtonOpt.setRotateAnimation(true);
        mStickerButtonOpt.setTitle(mCameraContext.getContext().getString(R.string.sticker_list_expand));
        // Tag 16384 is the 0x4000 sticker option bit.
        mStickerButtonOpt.setTag(16384);
        mStickerButtonOpt.setClickListener(this);
        mStickerButtonOpt.setVisibility(4);
    }

    private void makeThumbnailButton() {
        // Phones put the thumbnail at the side margin, vertically centered on the shutter.
        mThumbnailButtonX = BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
        mThumbnailButtonY = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        } else {
            // Tablets stack it below the right button, the shutter and two inside margins.
            mThumbnailButtonX = (CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE) / 2;
            mThumbnailButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND + THUMBNAIL_BUTTON_SIZE + CENTER_BUTTON_SIZE
                    + GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2;
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        }
        mThumbnailButton.setTag(8);
        mThumbnailButton.setClickListener(this);
    }

    /**
     * Sizes the tablet background to cover the vertical stack, extended upward over the sticker
     * button when it exists, and twice the shutter width wide.
     */
    private void makeTouchConsumeBackground() {
        float viewHeight, viewY;

        if (mStickerButton != null) {
            viewHeight = CENTER_BUTTON_SIZE + (RIGHT_BUTTON_SIZE * 2)
                    + (GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2)
                    + GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                    + GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        } else {
            viewHeight = CENTER_BUTTON_SIZE + (RIGHT_BUTTON_SIZE * 2)
                    + (GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2);
        }

        viewY = mStickerButton != null
                ? BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                - (GLContext.getDimension(R.dimen.base_menu_sticker_button_size) / 2)
                : BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;

        mTouchConsumeBackground = new TouchConsumeBackgroundView(
                mCameraContext.getGLContext(), 0, viewY, (CENTER_BUTTON_SIZE * 2), viewHeight);
        // Index 0 puts it before every child already in the group.
        mMainButtonViewGroup.addView(0, mTouchConsumeBackground);
    }

    /**
     * Sets the floating shutter's spot: a default (right side and vertically centered on phones,
     * screen center on tablets), replaced by stored fractions times the current screen size, then
     * clamped so the button stays on screen. The group moves only when the mode supports it and
     * the spot changed.
     */
    private void refreshFloatingCameraButtonPosition() {
        float posX, posY;

        if (!Feature.DEVICE_TABLET) {
            posX = SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_floating_camera_button_left_margin_x)
                    - FLOATING_CAMERA_BUTTON_GROUP_SIZE + FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
            posY = (SCREEN_HEIGHT - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;

        } else {
            posX = (SCREEN_WIDTH - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;
            posY = (SCREEN_HEIGHT_FULL - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;
        }

        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key")) {
            // A stored fraction of 0.5 on a 1080 px wide screen gives x 540.
            posX = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key", posX) *
                    GLContext.getScreenWidthPixels();
        }

        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key")) {
            posY = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key", posY) *
                    GLContext.getScreenHeightPixelsExceptNavigation();
        }

        // The group margin is counted so the button itself, not the group, stays inside the
        // screen.
        if (mFloatingCameraButton.getWidth() + posX + FLOATING_CAMERA_BUTTON_GROUP_MARGIN > GLContext.getScreenWidthPixels()) {
            posX = (float) GLContext.getScreenWidthPixels() - mFloatingCameraButton.getWidth() - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        } else if (posX + FLOATING_CAMERA_BUTTON_GROUP_MARGIN < 0) {
            posX = -FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        }

        if (mFloatingCameraButton.getHeight() + posY + FLOATING_CAMERA_BUTTON_GROUP_MARGIN > GLContext.getScreenHeightPixelsExceptNavigation()) {
            posY = (float) GLContext.getScreenHeightPixelsExceptNavigation() - mFloatingCameraButton.getHeight() - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        } else if (posY + FLOATING_CAMERA_BUTTON_GROUP_MARGIN < 0) {
            // A y above the top is reset to the top bound less the margin.
            posY = mFloatingButtonTopBound - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        }

        if (mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()) {
            if (!Util.floatEquals(mFloatingCameraButtonViewGroup.getCurrentLeft(), posX) ||
                    !Util.floatEquals(mFloatingCameraButtonViewGroup.getCurrentTop(), posY)) {
                // moveBaseLayout takes a delta, hence the subtraction of the current spot.
                mFloatingCameraButtonViewGroup.moveBaseLayout(posX - mFloatingCameraButtonViewGroup.getCurrentLeft(),
                        posY - mFloatingCameraButtonViewGroup.getCurrentTop());
            }
        }
    }

    /**
     * Tablet-only repositioning of quick settings, action bar and shortcut for the landscape
     * orientations, based on the fixed surface aspect ratio; returns early without a shortcut or
     * quick setting.
     */
    private void refreshQuickSettingsPosition() {
        if (mShootingModeShortcut == null || mQuickSetting == null) {
            return;
        }
        Size previewSize = mEngine.getFixedSurfaceSize();
        float shootingModePosX = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
        float shootingModePosY = Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId()) ? GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape) : GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);

        switch (Util.getAspectRatioType(Util.getAspectRatio(previewSize.getWidth(), previewSize.getHeight()))) {
            case RATIO_4x3:
                float quickSettingOffsetPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
                // For 4:3, 1.3333334 × SCREEN_WIDTH is the preview length along the long side and
                // the row is centered on it: width 1600 and pos x 100 give a preview near 2133 and
                // a row of 1400, so the ends fall near 1767 and 367.
                float shootingModePosRight = (1.3333334F * SCREEN_WIDTH + (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                float shootingModePosLeft = (1.3333334F * SCREEN_WIDTH - (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                mQuickSetting.setLeftTop(1, shootingModePosY, shootingModePosRight);
                mQuickSetting.setLeftTop(3, SCREEN_WIDTH - shootingModePosY, shootingModePosLeft);
                if (mActionBarGroup != null) {
                    quickSettingOffsetPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x) + GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x);
                    shootingModePosRight = (1.3333334F * SCREEN_WIDTH + (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                    shootingModePosLeft = (1.3333334F * SCREEN_WIDTH - (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                    mActionBarGroup.setLeftTop(1, GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), shootingModePosRight);
                    mActionBarGroup.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), shootingModePosLeft);
                }
                shootingModePosRight = (1.3333334F * SCREEN_WIDTH + GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2;
                mShootingModeShortcut.setLeftTop(1, SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) -
                        GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), shootingModePosRight);
                shootingModePosLeft = (1.3333334F * SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2;
                mShootingModeShortcut.setLeftTop(3, GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
                        GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), shootingModePosLeft);
                break;
            default:
                // Other ratios center on the full height, as the initial layout does.
                mQuickSetting.setLeftTop(1, shootingModePosY, SCREEN_HEIGHT_FULL - shootingModePosX);
                mQuickSetting.setLeftTop(3, SCREEN_WIDTH - shootingModePosY, shootingModePosX);
                mShootingModeShortcut.setLeftTop(1, SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) -
                        GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                mShootingModeShortcut.setLeftTop(3, GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
                        GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                if (mActionBarGroup != null) {
                    shootingModePosX = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape) + GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x);
                    mActionBarGroup.setLeftTop(1, GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), SCREEN_HEIGHT_FULL - shootingModePosX);
                    mActionBarGroup.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), shootingModePosX);
                }
                break;
        }
        // The new spots take effect after the shading refresh and layout updates.
        mShootingModeShortcut.refreshShootingModeShortcutItemShader(mOrientation);
        mLanroRiaLayout.refreshTouchSvSliderPosition();
        mShootingModeShortcut.updateLayout();
        mQuickSetting.updateLayout();
        if (mActionBarGroup != null) {
            mActionBarGroup.updateLayout();
        }
    }
    /**
     * Ends one-hand zoom without animation: stops the tick loop, centers the shutter and restores
     * side buttons, guides and zoom images at once; it needs the handler made in onShow.
     */
    private void resetOneHandZoom() {
        mOneHandZoomAnimationHandler.removeMessages(1);
        mIsOneHandZoomShowing = false;
        mIsTouchDown = false;
        mShutterButtonTouchDownX = 0.0f;

        mCenterButton.resetTranslate();

        if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()) {
            mRightButton.setAnimation(null);
            mRightButton.resetScale();
            mRightButton.setAlpha(1.0f);
            mRightButton.setVisibility(0, false);
        }
        if (!mAttachMode) {
            mThumbnailButton.setAnimation(null);
            mThumbnailButton.resetScale();
            mThumbnailButton.setAlpha(1.0f);
            mThumbnailButton.setVisibility(0, false);
        }
        mOneHandZoomShortGuide.setVisibility(0, false);
        mOneHandZoomLongGuide.setVisibility(4, false);
        mOneHandZoomPlus.setVisibility(4, false);
        mOneHandZoomMinus.setVisibility(4);
    }

    /**
     * Blocks until the zoom thread ends; an interrupt ends the wait early.
     */
    private void waitForOneHandZoomAnimationHandlerThread() {
        Log.v("BaseMenu", "waitForOneHandZoomAnimationHandlerThread - start");
        try {
            if (mOneHandZoomAnimationHandlerThread != null) {
                mOneHandZoomAnimationHandlerThread.join();
            }
        } catch (InterruptedException e) {
        }
        Log.v("BaseMenu", "waitForOneHandZoomAnimationHandlerThread - end");
    }

    /**
     * One grow step: sizes the shutter at mAnimationScale of full size, moves it left by half this
     * step's growth to keep its center, then adds count and reposts while the scale is at most 1.
     * At scale 0.55 a 200 px shutter is 110 wide and moves (110 − 100) / 2 = 5 px left; from 0.5
     * that is about eleven 10 ms steps.
     */
    private void resizeCenterButtonToLarge(float count) {
        mCenterButton.setSize(CENTER_BUTTON_SIZE * mAnimationScale, CENTER_BUTTON_SIZE * mAnimationScale);
        mCenterButton.updateLayout();
        float width = (mCenterButton.getWidth() - CENTER_BUTTON_SIZE * (mAnimationScale - count)) / 2.0f;
        mCenterButton.moveBaseLayout(-width, 0.0f);
        mCenterButton.updateLayout();
        if (mAnimationScale <= 1.0f) {
            mAnimationScale += count;
            mHandler.sendEmptyMessageDelayed(2, 10);
        }
    }

    /**
     * One shrink step, mirroring the grow: moves right by half the shrink and lifts the sticker
     * option by a fortieth of the full size (5 px for 200), subtracting count and reposting while
     * the scale is at least 0.5.
     */
    private void resizeCenterButtonToSmall(float count) {
        mCenterButton.setSize(CENTER_BUTTON_SIZE * mAnimationScale, CENTER_BUTTON_SIZE * mAnimationScale);
        mCenterButton.updateLayout();
        float width = (CENTER_BUTTON_SIZE * (mAnimationScale + count) - mCenterButton.getWidth()) / 2.0f;
        float height = -CENTER_BUTTON_SIZE / 40.0f;
        mCenterButton.moveBaseLayout(width, 0.0f);
        mStickerButtonOpt.moveBaseLayout(0.0f, height);
        mCenterButton.updateLayout();
        if (mAnimationScale >= 0.5f) {
            mAnimationScale -= count;
            mHandler.sendEmptyMessageDelayed(2, 10);
        }
    }

    /**
     * Stores the group's spot as fractions of the screen: left 540 on a 1080 px wide screen saves
     * 0.5.
     */
    private void saveFloatingCameraButtonPosition() {
        float percentPosX = mFloatingCameraButtonViewGroup.getCurrentLeft() / (float) GLContext.getScreenWidthPixels();
        float percentPosY = mFloatingCameraButtonViewGroup.getCurrentTop() / (float) GLContext.getScreenHeightPixelsExceptNavigation();

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key", percentPosX);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key", percentPosY);
    }

    /**
     * Shows the shutter with its zoom guide when zoom is available, and the floating shutter when
     * its setting is 1, refreshing its spot and hiding the close button; the shutter takes focus
     * unless touch exploration is on.
     */
    private void showCenterButton() {
        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                if (isOneHandZoomAvailable()) {
                    mOneHandZoomShortGuide.setVisibility(0, false);
                } else {
                    mOneHandZoomShortGuide.setVisibility(4, false);
                }
        }

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            if (mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported() &&
                    mCameraContext.getCameraSettings().getFloatingCameraButton() == 1) {

                refreshFloatingCameraButtonPosition();
                mFloatingCameraButtonViewGroup.setVisibility(0, false);
                hideCloseButton();
            } else {
                mFloatingCameraButtonViewGroup.setVisibility(4, false);
            }
        }

        mCenterButton.setVisibility(0);
        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
    }

    /**
     * Shows the close button and dims the floating shutter for 3000 ms; a pending auto-hide is
     * removed first, so repeated long presses restart the timer.
     */
    private void showCloseButton() {

        if (mCloseButton != null) {
            mCloseButton.setVisibility(0);
        }

        if (mFloatingCameraButton != null) {
            mFloatingCameraButton.setDim(true);
        }

        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mHideFloatingCameraCloseButtonRunnable);
            mCameraContext.getMainHandler().postDelayed(mHideFloatingCameraCloseButtonRunnable, 3000L);
        }
    }

    private void showQuickSetting() {
        // Quick settings show together with their assistant item (4).
        mQuickSetting.setVisibility(0);
        registerEAM(4);
    }

    private void showShootingModeShortcut() {
        if (mShootingModeShortcut != null) {
            // Showing also restarts the shortcut's overlay blink.
            mShootingModeShortcut.setVisibility(0);
            mShootingModeShortcut.startOverlayViewBlinkAnimation();
        }
    }

    /**
     * Only passes the sticker list state to the sticker option listener under the sticker emoji
     * feature; no animation runs here.
     */
    private void startShootingModeShortcutHideAnimation(boolean isStickerMode) {
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerButtonOptClickListener != null) {
            mStickerButtonOptClickListener.enableStickerShootingModeList(isStickerMode);
        }
    }
}
