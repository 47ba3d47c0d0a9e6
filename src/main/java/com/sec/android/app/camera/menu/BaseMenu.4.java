package com.sec.android.app.camera.menu;

import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

/**
 * The shooting mode listener is registered only between onShow and onHide.
 */
public class BaseMenu extends AbstractBaseMenu implements
        CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener,
        CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {

    private static final String LOG_TAG = "BaseMenu";

    private final int SCREEN_HEIGHT_FULL;

    private boolean mIsOneHandZoomShowing;
    private boolean mIsThumbnailBtnShowAnimationRunning;
    private boolean mIsRecordingAnimationStarted;
    private boolean mIsPrevStickerShootingModeVideo;

    private final float CENTER_BUTTON_SIZE;

    private MainHandler mHandler;
    private float mAnimationScale;

    private Handler mOneHandZoomAnimationHandler;
    private HandlerThread mOneHandZoomAnimationHandlerThread;

    private GLViewGroup mMainButtonViewGroup;
    protected GLButton mStickerButtonOpt;

    @Override
    public void startMainButtonAnimation(boolean openStickerList) {
        mIsOpenStickerList = openStickerList;

        int iconId = openStickerList ? R.drawable.camera_ar_smile_on_ic
                : R.drawable.camera_ar_smile_ic;

        mCenterButtonX = 0;
        // Centers the button vertically. For example, a full height of 2220 and a button size of
        // 200 give 1010.
        mCenterButtonY = (SCREEN_HEIGHT_FULL - CENTER_BUTTON_SIZE) / 2.0f;

        if (openStickerList) {
            float fromX = 0f;
            float toX = 0f;
            float fromY = 0f;

            // Moves the group up by its height plus a quarter of the button size. For example, a
            // group height of 300 and a button size of 200 give -350.
            float toY = -GLContext.getDimension(R.dimen.base_menu_group_height)
                    - (CENTER_BUTTON_SIZE / 4);

            TranslateAnimation gotoStickerList = new TranslateAnimation(fromX, toX, fromY, toY);
            // The from and to values are absolute pixels, so the sizes passed here do not change
            // the distance travelled.
            gotoStickerList.initialize((int) mMainButtonViewGroup.getWidth(),
                    (int) mMainButtonViewGroup.getHeight(), (int) mMainButtonViewGroup.getWidth(),
                    GLContext.getScreenHeightPixels());
            gotoStickerList.setInterpolator(new SineInOut33());
            gotoStickerList.setDuration(GLContext.getInteger(R.integer.animation_duration_sticker_list_open_close));
            // Keeps the group at the end offset after the animation finishes instead of snapping
            // back.
            gotoStickerList.setFillAfter(true);

            mMainButtonViewGroup.setAnimation(gotoStickerList);
            mMainButtonViewGroup.startAnimation();

            gotoStickerList.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mAnimationScale = 1f;
                    mHandler.sendEmptyMessageDelayed(2, 10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mMainButtonViewGroup.setVisibility(0);
                    mHandler.removeMessages(2, 100);
                    mHandler.sendEmptyMessageDelayed(1, 3000);

                    startStickerModeCenterButtonAnimation(true, false);
                }
            });

            // While the sticker list is open these two buttons are hidden. The close branch shows
            // them again.
            mThumbnailButton.setVisibility(4);
            mRightButton.setVisibility(4);

            mStickerButtonOpt.setButtonResources(iconId, 0, 0, 0);
            mStickerButtonOpt.resetBaseLayout();
            mMainButtonViewGroup.updateLayout();
        } else {
            float fromX = 0f;
            float toX = 0f;
            // The close path starts from the raised offset (navigator delta plus group height) and
            // returns to the resting offset 0.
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
                    mAnimationScale = 0.5f;
                    // This replaces the message 1 queued 3000 ms after the open animation ends
                    // with one sent at once, so only one copy is pending.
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
                    // The center button is put back at its base position before the large icon is
                    // applied.
                    mCenterButton.moveBaseLayoutAbsolute(0, 0);
                    mCenterButton.updateLayout();

                    startStickerModeCenterButtonAnimation(true, true);
                }
            });

            mMainButtonViewGroup.setVisibility(0, false);
            mCenterButton.setVisibility(0, false);
            mThumbnailButton.setVisibility(0);
            mRightButton.setVisibility(0);

            mStickerButtonOpt.setButtonResources(R.drawable.camera_ar_smile_ic, 0, 0, 0);
            mStickerButtonOpt.resetBaseLayout();
            mMainButtonViewGroup.updateLayout();
        }

        // If the thumbnail show animation was cut short, its end callback may not hide the pause
        // button, so the pause button is hidden and the flag reset here.
        if (mIsThumbnailBtnShowAnimationRunning) {
            mPauseButton.setVisibility(4);
            mIsThumbnailBtnShowAnimationRunning = false;
        }
    }

    private AnimationSet mRightButtonShowAnimationSet;
    private AnimationSet mRightButtonHideAnimationSet;
    private AnimationSet mSnapShotButtonShowAnimationSet;
    private AnimationSet mSnapShotButtonHideAnimationSet;

    @Override
    public void startRecordingToShootingModeAnimation(CommandId cmdId, GLView... exceptViews) {
        Log.v(LOG_TAG, "startRecordingToShootingModeAnimation");

        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.record));
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));

        // Cleared before the sticker center button update below, so that method picks the record
        // or capture icon and not the stop icon.
        mIsRecordingAnimationStarted = false;

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()
                && mCameraContext.getCameraSettings().getFloatingCameraButton() == 1) {
            mFloatingCameraButtonViewGroup.setVisibility(0, false);
        }

        if (!mAttachMode) {
            mThumbnailButton.setVisibility(0);
            // A new show set is built on each call: a 0 to 1 scale over 500 ms with no delay.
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
                    mPauseButton.setVisibility(4);
                }
            });
            mThumbnailButton.setAnimation(mThumbnailButtonShowAnimationSet);
            Log.v(LOG_TAG, "startRecordingToShootingModeAnimation : " + mThumbnailButtonShowAnimationSet);
            mThumbnailButton.startAnimation();
        } else {
            mPauseButton.setVisibility(4);
        }

        if (!mEngine.getRecordingManager().isSnapshotAvailable()
                || !mEngine.getRecordingManager().isSwitchingAvailable()) {
            mRightButton.setVisibility(0);
            mRightButton.setAnimation(mRightButtonShowAnimationSet);
            mRightButton.startAnimation();
        }
        if (Feature.SUPPORT_CAMERA_MOTOR_RECORDING && mEngine.getRecordingManager().isSnapshotAvailable()) {
            // The listener is replaced on each call. The snapshot button is hidden only once its
            // hide animation ends.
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
        mCurrentMode = 2;
        mIsRecordingPausing = false;
        // Set before the sticker center button update at the end, so the stop icon is chosen.
        mIsRecordingAnimationStarted = true;
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(false);
        }

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mFloatingCameraButtonViewGroup != null
                && mFloatingCameraButtonViewGroup.getVisibility() == 0) {
            mFloatingCameraButtonViewGroup.setVisibility(4, false);
        }

        if (isOneHandZoomAvailable()) {
            mOneHandZoomShortGuide.setVisibility(0, false);
        }

        if (!mAttachMode) {

            // The hide set is reused. Setting the listener replaces the one from the previous
            // call, so only the current isThumbnailAnimation is seen.
            mThumbnailButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The pause button appears only when the caller asks for the thumbnail
                    // animation.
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

            unregisterEAM(8);
        } else {
            mPauseButton.setVisibility(0);
        }

        // Java binds && tighter than ||, so this reads (no motor recording and no snapshot) or
        // (motor recording and no switching). The other combinations leave the right button
        // visible during recording.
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
        if (Feature.SUPPORT_STICKER_EMOJI_UI && isCenterButtonAnimation && mIsStickerMode) {
            // The stop icon wins over every sticker shooting mode. This early return also skips
            // the setDirty call at the end of the method.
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
        int numberOfAvailableBadges = 0;

        // The badge count is 0 or 1 and comes from one preference that defaults to false. The
        // badge shows only when the count is above 0.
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

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {

        boolean handled = false;

        // Checked again on every touch, so preview touch turns back on as soon as the mode change
        // timer stops.
        if (isShootingModeChangeTimerRunning()) {
            setPreviewTouchEnabled(false);
        } else {
            setPreviewTouchEnabled(true);
        }

        // On up or cancel outside the floating button group, the close button is hidden.
        // Coordinates are truncated to int.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mFloatingCameraButtonViewGroup != null
                    && !mFloatingCameraButtonViewGroup.contains((int) event.getX(), (int) event
                            .getY())) {
                hideCloseButton();
            }
        }

        // Quick settings see the event first. The base class gets it only if quick settings did
        // not handle it.
        handled = mQuickSetting.onActivityTouchEvent(event);
        return handled ? true : super.onActivityTouchEvent(event);
    }

    @Override
    protected void onHide() {
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mEngine.getAeAfManager().setAeAfEventListener(null);

        mQuickSetting.deInitializeListener();

        if (mAssistantMenu != null) {
            // Both receivers are unregistered before the menu is cleared and dropped. onShow
            // recreates it only when the system setting is on.
            mAssistantMenu.unregisterItem(
                    mEAMGalleryReceiver,
                    2);
            mAssistantMenu.unregisterItem(
                    mEAMSwitchCameraReceiver,
                    1);
            mAssistantMenu.clear();
            mAssistantMenu = null;
        }

        if (Feature.SUPPORT_ONE_HAND_ZOOM && mOneHandZoomAnimationHandlerThread != null) {
            // quitSafely lets messages already due run and drops delayed ones, so the 30 ms repost
            // loop ends. The thread is waited on and dropped here, and onShow starts a new one.
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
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

        mPreviewOverlayLayout.hideAfButton();
        mPreviewOverlayLayout.hideTouchAeButton();
        mPreviewOverlayLayout.hideDivideAfButton();
        mPreviewOverlayLayout.hideRecordingAfLockedIndicator();
        mPreviewOverlayLayout.resetObjectTrackingView();
        mPreviewOverlayLayout.resetFaceRectView();

        if (mCameraContext.getCameraSettings().getPalmDetection() == 1) {
            mPreviewOverlayLayout.hidePalmRect();
        }

        mIndicators.setVoiceIndicatorStatus(0);

        mPopupLayout.hideAllPopup();
    }


    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Key order: overlay help (only while showing), then popups, then quick settings, then the
        // base class.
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

    @Override
    protected void onShow() {
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mEngine.getAeAfManager().setAeAfEventListener(mPreviewOverlayLayout.getAeAfEventListener());

        mQuickSetting.initializeListener();

        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.checkInstagramPackage();
            // The main button resource comes from the shortcut's focused item if a shortcut
            // exists. Otherwise attach video mode uses shooting mode 1, and all other cases use
            // the default mode for the current facing.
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
            mOneHandZoomAnimationHandlerThread = new HandlerThread("AnimationHandlerThread");
            mOneHandZoomAnimationHandlerThread.start();
            mOneHandZoomAnimationHandler = new Handler(
                    mOneHandZoomAnimationHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            handleOneHandZoomMessage();
                            // Keep repeating while the one hand zoom is showing
                            if (mIsOneHandZoomShowing) {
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

        if (mCameraContext.getGLContext() != null
                && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
        if(mCenterProgressWheel.getVisibility() == 0) {
            mCenterProgressWheel.setVisibility(4);
        }

        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            refreshFloatingCameraButtonPosition();
        }
        // A missing setting reads as 0, so no assistant menu is created. An existing one is kept,
        // not replaced.
        if (Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
                "assistant_menu", 0) == 1) {
            if (mAssistantMenu == null) {
                mAssistantMenu = new EnhancedAssistant(mCameraContext, mEngine);
            }
        }
    }

    @Override
    protected void setQuickSettingItems(CommandId... cmdIds) {
        if (mQuickSetting != null) {
            mQuickSetting.updateQuickSetting(cmdIds);
            if (cmdIds.length != 0) {
                for (CommandId cmdId : cmdIds) {
                    // Positions are read per command by ordinal, after updateQuickSetting has
                    // received the same commands.
                    PointF point = mQuickSetting.getQuickSettingItemPosition(cmdId.ordinal());
                    mPopupLayout.makeQuickSettingItemMap(cmdId, point.x, point.y);
                }
            }
        }
    }
}
