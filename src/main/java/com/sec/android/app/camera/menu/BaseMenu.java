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

public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener, CameraContext.PreviewLayoutChangedListener {

    // Runs shortcut hide and center button resize animations on the main thread.
    private static class MainHandler extends Handler {
        /**
         * Held weakly so a message still queued after the menu is dropped does not keep it alive.
         * A cleared reference makes every message a no-op.
         */
        private final WeakReference<BaseMenu> mBaseMenu;

        private MainHandler(BaseMenu baseMenu) {
            super(Looper.getMainLooper());
            mBaseMenu = new WeakReference<>(baseMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseMenu baseMenu = mBaseMenu.get();
            if (baseMenu != null) {
                switch (msg.what) {
                    case HIDE_SHOOTING_MODE_SHORTCUT_MSG:
                        baseMenu.startShootingModeShortcutHideAnimation(baseMenu.mIsOpenStickerList);
                        break;
                    case MAKE_CENTER_BUTTON_ANIMATION:
                        // The open sticker list shrinks the center button, otherwise it is
                        // enlarged. Both resizes use the same 0.05 argument.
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
    protected GLButton mStickerButtonOpt;
    private GLViewGroup mMainButtonViewGroup;

    // AnimatonSet Area
    private AnimationSet mRightButtonHideAnimationSet;
    private AnimationSet mRightButtonShowAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mThumbnailShowAnimationSet;
    private AnimationSet mSnapShotButtonHideAnimationSet;
    private AnimationSet mSnapShotButtonShowAnimationSet;
    private AnimationSet mSnapshotHideAnimationSet;
    private AnimationSet mSnapshotShowAnimationSet;
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    private Animation mShootingModeShortcutShowAnimation;
    private Animation mShootingModeShortcutHideAnimation;

    private ValueAnimator mShutterButtonBounceAnimator;
    private MenuCommand mStickerCommand;

    private TouchConsumeBackgroundView mTouchConsumeBackground;

    private final int DISPLAY_CUTOUT_LEFT = 0;
    private final int DISPLAY_CUTOUT_CENTER = 1;
    private final int DISPLAY_CUTOUT_RIGHT = 2;

    // fixed size resource
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * These sizes are read once when the menu is built and stay fixed for its life. Each derived
     * field below must stay after the fields it uses, since initializers run in textual order.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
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
     * Center button plus a margin on each side. For example, a 200 px button with a 20 px margin
     * gives a 240 px group.
     */
    private final float FLOATING_CAMERA_BUTTON_GROUP_SIZE =
            CENTER_BUTTON_SIZE + 2 * FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
    private final float FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD =
            GLContext.getDimension(R.dimen.base_menu_floating_camera_button_move_thresh_hold);

    private final float ONE_HAND_ZOOM_LONG_GUIDE_WIDTH =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_long_guide_width);
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_SIZE =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_side_image_size);
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN =
            GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_side_image_margin);

    /**
     * Half of the slide area left over around the center button, so the travel each way. For
     * example, a 600 px area with a 200 px button gives 200 px.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE =
            (GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_slide_area)
            - CENTER_BUTTON_SIZE) / 2f;
    /**
     * Width left after the three buttons and two inside gaps, split across both sides. For
     * example, 1080 - 120 - 200 - 120 - 2*100 = 440, which gives 220 per side.
     */
    private final float BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN =
            (SCREEN_WIDTH - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2) / 2f;
    /**
     * The same split as the side margin, taken along the height below the normal-ratio preview
     * top, for landscape.
     */
    private final float BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND =
            (GLContext.getScreenHeightPixels() - GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2) / 2f;
    private static final long DELAY_TIME_TO_HIDE_CLOSE_BUTTON = 3000L; // 3sec

    private boolean mNeedShutterTranslationCorrection = true;
    private float mFirstShutterTranslationValue = 0f;
    private float mMinuteShutterTranslationSum = 0f;

    private static final float GRADIENT_NAVIGATION_BAR_OPACITY = 0.2f;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;
    private boolean isMovingFloatingCameraButton = false;
    private static final String KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_X = "camera_floating_camera_mode_percent_pos_x_key";
    private static final String KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_Y = "camera_floating_camera_mode_percent_pos_y_key";
    private boolean mIsOneHandZoomShowing = false;
    private GLGradientRectangle mNavigationBG;

    private boolean mIsTouchDown = false;         //To detect if touch is down on shutter
    private float mShutterButtonTouchDownX = 0;   //Store TouchDownX for moving distance over threshold
    private float mTouchPosXOnShutterButton = 0;  //Touch position of touch-down point on shutter button
    private float mTouchPosYOnShutterButton = 0; //Touch position of touch-down point on shutter button
    /**
     * Must not equal HIDE_SHOOTING_MODE_SHORTCUT_MSG, since MainHandler tells the two apart only
     * by msg.what.
     */
    private static final int MAKE_CENTER_BUTTON_ANIMATION    = 2;

    private static final int DELAY_TIME_TO_CHECK_SHUTTER_MOVE = 30; //msec
    private static final int HIDE_SHOOTING_MODE_SHORTCUT_MSG = 1;
    /**
     * Same value as HIDE_SHOOTING_MODE_SHORTCUT_MSG. It must only go to
     * mOneHandZoomAnimationHandler, because on mHandler it would run the shortcut hide animation.
     */
    private static final int ONE_HAND_ZOOM_MOVE_MSG  = 1;
    private HandlerThread mOneHandZoomAnimationHandlerThread;
    private Handler mOneHandZoomAnimationHandler;
    /**
     * One fixed instance, so the same object that is posted with a delay can later be removed.
     */
    private final Runnable mHideFloatingCameraCloseButtonRunnable = this::hideFloatingCameraCloseButton;
    private float mFloatingButtonTopBound = 0f;
    private MainHandler mHandler = new MainHandler(this);
    private float mAnimationScale = 0f;
    private boolean mIsThumbnailBtnShowAnimationRunning = false;
    private boolean mIsRecordingAnimationStarted = false;
    private boolean mIsPrevStickerShootingModeVideo = false;
    private int mOrientation;

    protected BaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
                       MenuManager.MenuId viewId, GLViewGroup glParentView, int zOrder) {
        super(cameraContext, engine, menuManager, viewId, glParentView, zOrder);
        mOrientation = GLContext.getLastOrientation();
        makeMainButtonGroup();
        setPreviewTouchEnabled(true);
        getMenuViewGroup().setTouchListener(this);
        getMenuViewGroup().setClipping(false);

        makeQuickSetting();
        // The shootingmode shortcut, sticker button and action bar exist only outside attach
        // modes. Otherwise they stay null, which is why later code null-checks
        // mShootingModeShortcut and mActionBarGroup.
        if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
                && mCameraContext.getCameraSettings().getAttachMode() == 0) {
            makeShootingModeShortcut();
            // Tablets without that package, and outside KNOX, get a sticker button instead of the
            // action bar. In KNOX they get neither.
            if (Feature.DEVICE_TABLET && !Util.isPkgExistAsUser(mCameraContext.getContext(),
                    "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                if (!Util.isKNOXMode()) {
                    makeStickerButton();
                }
            } else {
                makeActionBarGroup();
            }
        }

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            makeFloatingCameraButton();
        }
        if (Feature.DEVICE_TABLET) {
            makeTouchConsumeBackground();
        }

        mIndicators = new Indicators(cameraContext);
        mIndicators.setVisibility(GLView.VISIBLE);

        mOverlayHelp = new OverlayHelp(mCameraContext, mMenuManager);

        mNavigationBG = new GLGradientRectangle(mCameraContext.getGLContext(),
                0f,
                GLContext.getScreenHeightPixels() - GLContext.getDimension(R.dimen.base_menu_navigation_bg_height),
                SCREEN_WIDTH, GLContext.getDimension(R.dimen.base_menu_navigation_bg_height),
                cameraContext.getActivity().getColor(R.color.default_black_color), GRADIENT_NAVIGATION_BAR_OPACITY);
        addView(mNavigationBG);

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
            // The floating button goes into the overlay root, not this group, so it is not hidden
            // with the menu's own children.
            mMenuManager.getOverlayRoot().addView(mFloatingCameraButtonViewGroup);
        }

        // init animation
        makeBaseMenuVIAnimation();
        makeShootingModeShortcutAnimation();

        // Runs after every view and animation above exists, since attach mode may change their
        // state.
        setAttachMode(cameraContext.getCameraSettings().isAttachMode());
        mEngine.getCallbackManager().registerHdrStateListener(mIndicators);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);

        if (Feature.DEVICE_TABLET) {
            cameraContext.registerPreviewLayoutChangedListener(this);
        }
    }


    @Override
    public void clear() {
        // Undoes each registration made in the constructor, under the same tablet condition,
        // before the views are cleared.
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
     * Each bit both changes visibility and sets a sticky mDisable flag. While that flag is set,
     * hideView leaves the view alone. Bits: 0x1 shutter, 0x2 right button, 0x8 thumbnail, 0x10
     * quick setting, 0x20 indicators, 0x40 preview overlay, 0x80 mode overlay, 0x100 mode view,
     * 0x200 action bar, 0x400 shortcut, 0x800 zoom bar, 0x2000 sticker button, 0x4000 sticker
     * option button.
     */
    @Override
    public void disableView(int viewValue) {
        if ((viewValue & 0x1) == 0x1) {
            mDisableShutterButton = true;
            hideCenterButton();
        }

        if ((viewValue & 0x2) == 0x2) {
            mDisableRightButton = true;
            mRightButton.setVisibility(GLView.INVISIBLE, false);
        }

        if ((viewValue & 0x8) == 0x8) {
            mDisableThumbnailButton = true;
            hideThumbnailButton();
        }

        if ((viewValue & 0x10) == 0x10) {
            mDisableQuickSetting = true;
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

        if (mStickerButton != null && (viewValue & 0x2000) == 0x2000) {
            mDisableStickerButton = true;
            mStickerButton.setVisibility(GLView.INVISIBLE, false);
        }

        if (Feature.SUPPORT_STICKER_EMOJI_UI && (viewValue & 0x4000) == 0x4000) {
            mStickerButtonOpt.setVisibility(GLView.INVISIBLE, false);
        }

        // Marks the GL context dirty so the visibility changes are drawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Clears the mDisable flags set by disableView and shows the same bit-mapped views.
     */
    @Override
    public void enableView(int viewValue) {
        if ((viewValue & 0x1) == 0x1) {
            mDisableShutterButton = false;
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

        // Goes through showShootingModeShortcut rather than setting visibility directly. This also
        // covers a null shortcut.
        if ((viewValue & 0x400) == 0x400) {
            mDisableShootingModeShortcut = false;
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

        // The sticker option button comes back only while sticker mode is on.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode && (viewValue & 0x4000) == 0x4000) {
            mStickerButtonOpt.setVisibility(GLView.VISIBLE, false);
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public float getBaseMenuGroupHeight() {
        return GLContext.getDimension(R.dimen.base_menu_group_height);
    }

    @Override
    public float getShootingModeShortcutY() {
        // Returns 0 when the menu was built without a shortcut.
        return mShootingModeShortcut == null ? 0 : mShootingModeShortcut.getTop();
    }

    @Override
    public GLView getTouchConsumeView() {
        return mTouchConsumeBackground;
    }

    /**
     * A transient hide that keeps the mDisable flags unchanged. Views already disabled are
     * skipped. Bit 0x1000 is extra here: on tablets it removes the touch-consuming background.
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

        if (Feature.DEVICE_TABLET && (bitMarker & 0x1000) == 0x1000) {
            mTouchConsumeBackground.setVisibility(GLViewGroup.GONE);
        }

        if (mStickerButton != null && (bitMarker & 0x2000) == 0x2000) {
            if (!mDisableStickerButton) {
                mStickerButton.setVisibility(GLView.INVISIBLE, false);
            }
        }

        // Guarded by the sticker button's disable flag, because the option button has none of its
        // own.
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
     * Runs for both the pre-change and post-change calls and ignores its arguments. It always asks
     * for the zoom bar (0x800) to be shown.
     */
    @Override
    public void onCameraIdChanged(int camId, int facing, boolean isPreChanged) {
        showView(0x800);
    }
}
