package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

/**
 * Bottom menu controller handling shutter touches. A horizontal drag zooms, an outward drag pulls
 * out a floating camera button, and a plain press and release drives the camera key.
 */
public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {
    private final int SCREEN_WIDTH;
    private GLViewGroup mMainButtonViewGroup;
    private final float FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD;
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
    private boolean mNeedShutterTranslationCorrection;
    private float mFirstShutterTranslationValue;
    private float mMinuteShutterTranslationSum;
    private boolean isMovingFloatingCameraButton;
    private boolean mIsOneHandZoomShowing;
    private boolean mIsTouchDown;
    private float mShutterButtonTouchDownX;
    private float mTouchPosXOnShutterButton;
    private float mTouchPosYOnShutterButton;
    private Handler mOneHandZoomAnimationHandler;
    private AnimationSet mRightButtonHideAnimationSet;
    private AnimationSet mRightButtonShowAnimationSet;
    private AnimationSet mSnapshotHideAnimationSet;
    private AnimationSet mSnapshotShowAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mThumbnailShowAnimationSet;
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    private final float CENTER_BUTTON_SIZE;
    private final Runnable mHideFloatingCameraCloseButtonRunnable;
    private ValueAnimator mShutterButtonBounceAnimator;
    private int mOrientation;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;

    /**
     * Returns true when the floating button has been dropped within twice the threshold of the
     * shutter on both axes. Callers then hide it instead of capturing. In tablet orientations 1
     * and 3 the shutter's coordinates are shifted by posY to match the rotated layout.
     */
    private boolean checkFloatingCameraButtonBoundary() {

        boolean canChangeMode;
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
     * Rotates a direction in 0..3 by one step for orientation 1 and back by one step for
     * orientation 3. For example, direction 3 becomes 0 in orientation 1 and 2 in orientation 3.
     * Other orientations pass it through unchanged.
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

    private float getNavigatorDeltaSize() {

        return GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
    }

    private void handleFloatingCameraButtonTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v("BaseMenu", "showFloatingCameraButton");
                isMovingFloatingCameraButton = true;
                mFloatingCameraButton.touchEvent(motionEvent);
                // Keeps the finger at the same offset inside the button as when it touched the
                // shutter, so the button does not jump under the finger.
                mFloatingCameraButtonViewGroup.translateAbsolute(motionEvent.getX() - mFloatingCameraButton.getLeft() - mTouchPosXOnShutterButton,
                                                                 motionEvent.getY() - mFloatingCameraButton.getTop() - mTouchPosYOnShutterButton);
                mCameraContext.getCameraSettings().setFloatingCameraButton(1);
                mFloatingCameraButtonViewGroup.setVisibility(0);
                SamsungAnalyticsLogUtil.sendSALog("0121");
                break;
            case MotionEvent.ACTION_UP:
                isMovingFloatingCameraButton = false;
                mIsTouchDown = false;
                hideCloseButton();
                mFloatingCameraButton.touchEvent(motionEvent);
                // Releasing back over the shutter dismisses the floating button; releasing
                // anywhere else sends a camera key up.
                if (checkFloatingCameraButtonBoundary()) {
                    hideFloatingCameraButton();
                } else {
                    mMenuManager.collapseMenu();
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                    if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                        SamsungAnalyticsLogUtil.sendSALog("0011", "1");
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("2002", "1");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are forwarded only while a touch that began on the shutter is still down.
                if (mIsTouchDown) {
                    mFloatingCameraButton.touchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isMovingFloatingCameraButton = false;
                mIsTouchDown = false;
                mFloatingCameraButton.touchEvent(motionEvent);
                // The position is saved only while the button is shown, before the boundary check
                // may hide it.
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

    private void handleOneHandZoomMessage() {
        float accZoomValue = 0.0f;

        // With the button exactly at rest there is no direction, so the zoom is left unchanged.
        if (Util.floatEquals(mCenterButton.getTranslateX(), 0.0f)) {
            return;
        }

        float zeroPointMove = 0.0f;

        // Until the first crossing, the first threshold's worth of travel gives no zoom. This
        // matches the slop that had to be passed to start one-hand zoom.
        if (mNeedShutterTranslationCorrection) {
            zeroPointMove = FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD;
        }

        // A negative product means the finger has crossed to the other side of where the drag
        // started. From then on the dead zone is dropped for the rest of this gesture, so moving
        // back through the centre does not stall.
        if (mNeedShutterTranslationCorrection
            && (mFirstShutterTranslationValue * mCenterButton.getTranslateX()) < 0.0f) {
            zeroPointMove = 0.0f;
            mNeedShutterTranslationCorrection = false;
        }

        if (Math.abs(mCenterButton.getTranslateX()) - zeroPointMove >= 0.0f) {
            // Ease-in curve: the drag ratio is squared, then scaled by a factor that grows with
            // the current zoom value. With max zoom level 81 at zoom 0 the factor is 9 + (1/80)*1
            // ≈ 9.01, so a half-way drag gives 0.25 * 9.01 ≈ 2.25, which is 2 levels per step; a
            // full drag gives about 9.
            accZoomValue = (float) ((Math.abs(mCenterButton.getTranslateX()) - zeroPointMove) / (ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE - zeroPointMove));
            accZoomValue = (float) (accZoomValue * accZoomValue *
                    (Math.pow(mEngine.getMaxZoomLevel(), 0.5)
                    + ((10.0 - Math.pow(mEngine.getMaxZoomLevel(), 0.5))/(mEngine.getMaxZoomLevel() - 1)) * (mCameraContext.getCameraSettings().getZoomValue() + 1)));
        }

        // Small steps are accumulated until they add up to more than one zoom level
        if (accZoomValue < 1.0f) {
            // Steps below one level would truncate to 0 in the int casts below. The sum carries
            // them between calls, and once it passes 1 the whole sum is applied at once and reset.
            mMinuteShutterTranslationSum += accZoomValue;
            if (mMinuteShutterTranslationSum > 1.0f) {
                accZoomValue = mMinuteShutterTranslationSum;
                mMinuteShutterTranslationSum = 0.0f;
            }
        }

        int possibleZoomValue;
        if (mCenterButton.getTranslateX() > 0.0f) {
            possibleZoomValue = mCameraContext.getCameraSettings().getZoomValue() +
                    (int) accZoomValue;
            // Clamp to the engine's range so a large accelerated step cannot overshoot.
            if (possibleZoomValue > mEngine.getMaxZoomLevel()) {
                possibleZoomValue = mEngine.getMaxZoomLevel();
            }
            mCameraContext.getCameraSettings().setZoomValue(possibleZoomValue);
        } else if (mCenterButton.getTranslateX() < 0.0f) {
            possibleZoomValue = mCameraContext.getCameraSettings().getZoomValue() -
                    (int) accZoomValue;
            if (possibleZoomValue < mEngine.getMinZoomLevel()) {
                possibleZoomValue = mEngine.getMinZoomLevel();
            }
            mCameraContext.getCameraSettings().setZoomValue(possibleZoomValue);
        }
    }

    private void handleOneHandZoomShowing(MotionEvent motionEvent) {
        // The button centre follows the finger: the finger's offset from the button centre is
        // added to the current translation, then clamped to plus or minus the maximum translation.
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
                // Removing message 1 stops further zoom steps before the UI is restored.
                mOneHandZoomAnimationHandler.removeMessages(1);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;
                mShutterButtonTouchDownX = 0.0f;

                mZoomBar.stopZooming();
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

                // The value runs from 0 to 50, and subtracting 50 maps it to -50..0, so the button
                // finishes at translation 0. The sign is read from the translation on every frame.
                // MOVE events are ignored while this runs.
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

                if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()) {
                    mRightButton.setVisibility(0, false);
                }
                if (mCurrentMode == 2) {
                    if (mEngine.getRecordingManager().isSnapshotAvailable()) {
                        mPauseButton.setVisibility(0);
                    }
                } else if (!mAttachMode) {
                    mThumbnailButton.setVisibility(0, false);
                }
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

                SamsungAnalyticsLogUtil.sendSALog("0112",
                        mCameraContext.getCameraSettings().getZoomValue() / 10);
                break;
        }
    }

    /**
     * Only events whose action index is 0 are handled. A second finger's down or up is ignored,
     * and ACTION_POINTER_UP for index 0 is treated like ACTION_UP.
     */
    private void handleShutterTouchEvent(MotionEvent motionEvent) {
        //For Multi-Touch
        if (motionEvent.getActionIndex() == 0) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mIsTouchDown = true;
                    mShutterButtonTouchDownX = motionEvent.getX();
                    mTouchPosXOnShutterButton = motionEvent.getX() - mCenterButton.getLeft();
                    mTouchPosYOnShutterButton = motionEvent.getY() - mCenterButton.getTop();

                    // In tablet orientations 1 and 3 the layout X and Y are swapped, so the offset
                    // inside the button is rebuilt from the group's left-top and the swapped
                    // layout position.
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

                    // In mode 1 touching the shutter acts as pressing the camera key, and
                    // ACTION_UP releases it.
                    if (mCurrentMode == 1) {
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mIsTouchDown = false;
                    hideCloseButton();

                    if (mCurrentMode == 1) {
                        mCenterButton.setPressed(false);
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                        // Capture analytics are skipped while a sticker shooting mode is set.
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
                    if (mIsTouchDown && !isRunningShutterBounceAnimator()) {

                        // One-hand zoom is checked first and wins over the floating button. It
                        // needs a horizontal move past the threshold while the finger stays within
                        // the button's height plus the threshold above and below.
                        if (!mCameraContext.isCapturing() && isOneHandZoomAvailable() && !mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()
                            && Math.abs(motionEvent.getX() - mShutterButtonTouchDownX) > FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD
                            && motionEvent.getY() > mCenterButton.getTop() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD
                            && motionEvent.getY() < mCenterButton.getTop() + mCenterButton.getHeight() + FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD) {

                            mIsOneHandZoomShowing = true;
                            // The sign of this first offset gives the starting direction.
                            // handleOneHandZoomMessage compares the current translation against it
                            // to detect the first crossing.
                            mNeedShutterTranslationCorrection = true;
                            mFirstShutterTranslationValue = motionEvent.getX() - mShutterButtonTouchDownX;
                            mCenterButton.setPressed(false);

                            if (mCurrentMode == 1) {
                                // Turning the drag into a zoom cancels the camera key pressed on
                                // ACTION_DOWN, so the later release does not take a picture.
                                mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
                            }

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

                            mZoomBar.showZoomSlider();
                            mZoomBar.startZooming();

                            Message message = new Message();
                            message.what = 1;
                            // what = 1 is the same code removed on release in
                            // handleOneHandZoomShowing, so the two must stay in step.
                            mOneHandZoomAnimationHandler.sendMessage(message);
                        } else if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                                    && mCameraContext.getShootingModeFeature().isFloatingCameraButtonSupported()
                                    && mCameraContext.getCameraSettings().getFloatingCameraButton() == 0
                                    && mIsTouchDown
                                    && !mCameraContext.isCapturing()
                                    && mCurrentMode == 1) {
                            if (Feature.DEVICE_TABLET) {
                                float [] leftTop = mMainButtonViewGroup.getLeftTop(mOrientation);
                                float layoutX = mCenterButton.getLayoutX();
                                if (mOrientation == 0) {
                                    if (motionEvent.getX() < (mCenterButton.getLeft() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                        // The caller's event is rewritten in place to ACTION_DOWN,
                                        // so the floating button handler starts its drag from this
                                        // position.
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
                                // On phones the button is dragged out by pulling upward past the
                                // top of the shutter by more than the threshold.
                                if (motionEvent.getY() < (mCenterButton.getTop() - FLOATING_CAMERA_BUTTON_MOVE_THRESH_HOLD)) {
                                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                                    handleFloatingCameraButtonTouchEvent(motionEvent);
                                }
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mIsTouchDown = false;
                    // In mode 1 the key pressed on ACTION_DOWN is always cancelled here. The
                    // floating position is saved first if that button is shown.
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

    private void hideCenterButton() {
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON) {
            if (mFloatingCameraButtonViewGroup.getVisibility() == 0) {
                mFloatingCameraButtonViewGroup.setVisibility(4, false);
            }
        }
        mCenterButton.setVisibility(4, false);
        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
            // A zoom gesture in progress is reset so it does not outlive the hidden button.
            if (mIsOneHandZoomShowing) {
                resetOneHandZoom();
            }
            mOneHandZoomShortGuide.setVisibility(4);
        }
    }

    private void hideCloseButton() {
        if (mCloseButton != null) {
            mCloseButton.setVisibility(4);
        }
        // The dim state is left alone in attach video mode.
        if ((mFloatingCameraButton != null) && (!mCameraContext.getCameraSettings().isAttachVideoMode())) {
            mFloatingCameraButton.setDim(false);
        }
        if (mCameraContext != null) {
            // Removes the pending hide task so it cannot fire later against a button that has
            // already been hidden.
            mCameraContext.getMainHandler().removeCallbacks(mHideFloatingCameraCloseButtonRunnable);
        }
    }

    private void hideFloatingCameraButton() {
        Log.v("BaseMenu", "hideFloatingCameraButton");
        mFloatingCameraButtonViewGroup.setVisibility(4);
        hideCloseButton();
        mCameraContext.getCameraSettings().setFloatingCameraButton(0);
        // Both saved percentage position keys are removed, and only when present.
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_x_key");
        }
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), "camera_floating_camera_mode_percent_pos_y_key");
        }
        SamsungAnalyticsLogUtil.sendSALog("0123");
    }

    private void hideQuickSetting() {
        mQuickSetting.setVisibility(4);
        unregisterEAM(4);
    }

    private void hideThumbnailButton() {
        Log.v("BaseMenu", "hideThumbnailButton");
        mThumbnailButton.setVisibility(4);
        unregisterEAM(8);
    }

}
