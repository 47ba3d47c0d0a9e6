package com.sec.android.app.camera.menu;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;

/**
 * Bottom menu that follows shooting mode, camera id, orientation and preview layout changes, lays
 * out the quick settings and floating shutter, and animates the center button.
 */
public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener,
        CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {

    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_HEIGHT_FULL;
    private final float CENTER_BUTTON_SIZE;

    private final float FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
    private final float FLOATING_CAMERA_BUTTON_GROUP_SIZE;

    private final Runnable mHideFloatingCameraCloseButtonRunnable;

    private MainHandler mHandler;
    private float mAnimationScale;
    private int mOrientation;
    private float mFloatingButtonTopBound;
    protected GLButton mStickerButtonOpt;
    private boolean mIsOneHandZoomShowing;
    private boolean mIsTouchDown;
    private float mShutterButtonTouchDownX;

    private void refreshFloatingCameraButtonPosition() {
        float posX, posY;

        // With no saved position, phones place the button near the right edge and centered
        // vertically, while tablets center it on the full screen height.
        if (!Feature.DEVICE_TABLET) {
            posX = SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_floating_camera_button_left_margin_x)
                    - FLOATING_CAMERA_BUTTON_GROUP_SIZE + FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
            posY = (SCREEN_HEIGHT - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;

        } else {
            posX = (SCREEN_WIDTH - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;
            posY = (SCREEN_HEIGHT_FULL - FLOATING_CAMERA_BUTTON_GROUP_SIZE) / 2f;
        }

        // Saved positions are fractions of the screen size, written by
        // saveFloatingCameraButtonPosition, so they still fit after a screen size change. For
        // example, 0.5 on a 1080 px wide screen puts the left edge at 540.
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key")) {
            posX = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key", posX) *
                    GLContext.getScreenWidthPixels();
        }

        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key")) {
            posY = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key", posY) *
                    GLContext.getScreenHeightPixelsExceptNavigation();
        }

        // Keep the whole button on screen, allowing the group margin to hang past the edge. The
        // right and bottom edges are clamped against the button size, and the left and top against
        // zero.
        if (mFloatingCameraButton.getWidth() + posX + FLOATING_CAMERA_BUTTON_GROUP_MARGIN > GLContext.getScreenWidthPixels()) {
            posX = (float) GLContext.getScreenWidthPixels() - mFloatingCameraButton.getWidth() - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        } else if (posX + FLOATING_CAMERA_BUTTON_GROUP_MARGIN < 0) {
            posX = -FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        }

        if (mFloatingCameraButton.getHeight() + posY + FLOATING_CAMERA_BUTTON_GROUP_MARGIN > GLContext.getScreenHeightPixelsExceptNavigation()) {
            posY = (float) GLContext.getScreenHeightPixels() - mFloatingCameraButton.getHeight() - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        } else if (posY + FLOATING_CAMERA_BUTTON_GROUP_MARGIN < 0) {
            // Too far up snaps the button to the top bound rather than to zero.
            posY = mFloatingButtonTopBound - FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
        }

        if (mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()) {
            // moveBaseLayout takes a delta from the current position, so the group only moves when
            // either axis really differs.
            if (!Util.floatEquals(mFloatingCameraButtonViewGroup.getCurrentLeft(), posX) ||
                    !Util.floatEquals(mFloatingCameraButtonViewGroup.getCurrentTop(), posY)) {
                mFloatingCameraButtonViewGroup.moveBaseLayout(posX - mFloatingCameraButtonViewGroup.getCurrentLeft(),
                        posY - mFloatingCameraButtonViewGroup.getCurrentTop());
            }
        }
    }

    private void refreshQuickSettingsPosition() {
        if (mShootingModeShortcut == null || mQuickSetting == null) {
            return;
        }
        Size previewSize = mEngine.getFixedSurfaceSize();
        float shootingModePosX = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
        // When that package is installed, the quick settings row moves down by the action bar
        // height to leave room for the bar above it.
        float shootingModePosY = Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId()) ? GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape) : GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);

        switch (Util.getAspectRatioType(Util.getAspectRatio(previewSize.getWidth(), previewSize.getHeight()))) {
            case RATIO_4x3:
                float quickSettingOffsetPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
                // 1.3333334 * SCREEN_WIDTH is the long side of a 4:3 preview. These two lines
                // center a span of SCREEN_WIDTH - 2 * offset inside it. With a width of 1080 and
                // an offset of 100, the span is 880, right = (1440 + 880) / 2 = 1160 and left =
                // (1440 - 880) / 2 = 280.
                float shootingModePosRight = (1.3333334F * SCREEN_WIDTH + (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                float shootingModePosLeft = (1.3333334F * SCREEN_WIDTH - (SCREEN_WIDTH - 2 * quickSettingOffsetPosX)) / 2;
                mQuickSetting.setLeftTop(1, shootingModePosY, shootingModePosRight);
                mQuickSetting.setLeftTop(3, SCREEN_WIDTH - shootingModePosY, shootingModePosLeft);
                if (mActionBarGroup != null) {
                    // The action bar group adds its own x offset, which narrows the span it is
                    // centered in.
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
            // Other ratios measure from the ends of the full screen height instead of from the 4:3
            // preview.
            default:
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
        // Positions set above only take effect after updateLayout, so every group is refreshed
        // once the values are in place.
        mShootingModeShortcut.refreshShootingModeShortcutItemShader(mOrientation);
        mLanroRiaLayout.refreshTouchSvSliderPosition();
        mShootingModeShortcut.updateLayout();
        mQuickSetting.updateLayout();
        if (mActionBarGroup != null) {
            mActionBarGroup.updateLayout();
        }
    }

    private Handler mOneHandZoomAnimationHandler;
    private HandlerThread mOneHandZoomAnimationHandlerThread;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;
    /**
     * Puts everything one-hand zoom changed back to rest: it cancels the pending animation message
     * and restores the buttons' scale, alpha and visibility. The right and thumbnail buttons are
     * left alone in the modes that do not show them.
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
     * Blocks the caller until the animation thread has ended. An interrupt ends the wait early and
     * is not rethrown.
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
     * One step of the grow animation, driven by message 2 every 10 ms. The scale goes up by count
     * while it is at most 1.0. Starting from 0.5 with a step of 0.05, that is about 11 steps.
     */
    private void resizeCenterButtonToLarge(float count) {
        mCenterButton.setSize(CENTER_BUTTON_SIZE * mAnimationScale, CENTER_BUTTON_SIZE * mAnimationScale);
        mCenterButton.updateLayout();
        // Half the growth since the last step. Moving left by it keeps the button's horizontal
        // center in place.
        float width = (mCenterButton.getWidth() - CENTER_BUTTON_SIZE * (mAnimationScale - count)) / 2.0f;
        mCenterButton.moveBaseLayout(-width, 0.0f);
        mCenterButton.updateLayout();
        if (mAnimationScale <= 1.0f) {
            mAnimationScale += count;
            mHandler.sendEmptyMessageDelayed(2, 10);
        }
    }

    private void resizeCenterButtonToSmall(float count) {
        mCenterButton.setSize(CENTER_BUTTON_SIZE * mAnimationScale, CENTER_BUTTON_SIZE * mAnimationScale);
        mCenterButton.updateLayout();
        // Half the shrink since the last step. Moving right by it keeps the center in place, and
        // the sticker button rises by 1/40 of the size on each step.
        float width = (CENTER_BUTTON_SIZE * (mAnimationScale + count) - mCenterButton.getWidth()) / 2.0f;
        float height = -CENTER_BUTTON_SIZE / 40.0f;
        mCenterButton.moveBaseLayout(width, 0.0f);
        mStickerButtonOpt.moveBaseLayout(0.0f, height);
        mCenterButton.updateLayout();
        // The animation stops once the scale drops below 0.5.
        if (mAnimationScale >= 0.5f) {
            mAnimationScale -= count;
            mHandler.sendEmptyMessageDelayed(2, 10);
        }
    }

    /**
     * Stores the position as fractions of the screen so that refreshFloatingCameraButtonPosition
     * can scale it back.
     */
    private void saveFloatingCameraButtonPosition() {
        float percentPosX = mFloatingCameraButtonViewGroup.getCurrentLeft() / (float) GLContext.getScreenWidthPixels();
        float percentPosY = mFloatingCameraButtonViewGroup.getCurrentTop() / (float) GLContext.getScreenHeightPixelsExceptNavigation();

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key", percentPosX);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key", percentPosY);
    }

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

                // Position the floating button before showing it, so it never appears at a stale
                // spot.
                refreshFloatingCameraButtonPosition();
                mFloatingCameraButtonViewGroup.setVisibility(0, false);
                hideCloseButton();
            } else {
                mFloatingCameraButtonViewGroup.setVisibility(4, false);
            }
        }

        mCenterButton.setVisibility(0);
        // Focus is not moved while touch exploration is on, so the accessibility focus is left
        // where the user put it.
        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
    }

    private void showCloseButton() {

        if (mCloseButton != null) {
            mCloseButton.setVisibility(0);
        }

        if (mFloatingCameraButton != null) {
            mFloatingCameraButton.setDim(true);
        }

        if (mCameraContext != null) {
            // Restart the 3-second auto-hide rather than queueing a second one, so that repeated
            // calls extend the time the button stays shown.
            mCameraContext.getMainHandler().removeCallbacks(mHideFloatingCameraCloseButtonRunnable);
            mCameraContext.getMainHandler().postDelayed(mHideFloatingCameraCloseButtonRunnable, 3000L);
        }
    }

    private void showQuickSetting() {
        mQuickSetting.setVisibility(0);
        registerEAM(4);
    }

    private void showShootingModeShortcut() {
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.setVisibility(0);
            mShootingModeShortcut.startOverlayViewBlinkAnimation();
        }
    }

    private void startShootingModeShortcutHideAnimation(boolean isStickerMode) {
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerButtonOptClickListener != null) {
            mStickerButtonOptClickListener.enableStickerShootingModeList(isStickerMode);
        }
    }

    /**
     * Holds the menu weakly, so delayed messages do not keep a released menu alive. It runs on the
     * main looper because its work touches views.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<BaseMenu> mBaseMenu;

        private MainHandler(BaseMenu baseMenu) {
            super(Looper.getMainLooper());

            mBaseMenu = new WeakReference<>(baseMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseMenu baseMenu = mBaseMenu.get();
            if (baseMenu == null) {
                return;
            }
            // 1: shooting mode shortcut hide animation, 2: one step of the center button resize
            switch (msg.what) {
                case 1: {
                    baseMenu.startShootingModeShortcutHideAnimation(baseMenu.mIsOpenStickerList);
                    break;
                }
                case 2: {
                    // The sticker list state picks the direction. The message repeats itself until
                    // the scale limit of that direction is reached.
                    if(baseMenu.mIsOpenStickerList) {
                        baseMenu.resizeCenterButtonToSmall(0.05F);
                    } else {
                        baseMenu.resizeCenterButtonToLarge(0.05F);
                    }
                    break;
                }
            }
        }
    }
}
