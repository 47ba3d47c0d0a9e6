/*
 * Routes clicks, hardware keys, touches, swipes and orientation changes on the camera's main
 * button bar into calls on the camera context, the engine's recording manager and the main-button
 * click listener. Many branches depend on mCurrentMode being 2: in that state the center, right,
 * pause and snapshot buttons act through the listener, and key-up forwards a record key; otherwise
 * the center button acts as a shutter or record key and the right button switches cameras. Pause
 * state (mIsRecordingPausing), the one-hand zoom flag and the floating-button flag are shared
 * between handlers and decide where a center-button touch goes. Orientation changes resize the
 * button group and move each button from screen and margin dimensions, then refresh the shortcut
 * and quick settings views.
 */
package com.sec.android.app.camera.menu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {

    /**
     * These dimensions feed the offsets worked out in onOrientationChanged; SCREEN_WIDTH is the
     * group height used for orientations 1 and 3, SCREEN_HEIGHT_FULL for 0 and 2.
     */
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT_FULL;
    private final float CENTER_BUTTON_SIZE;
    private final float RIGHT_BUTTON_SIZE;
    private final float BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
    private final float BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;

    private GLViewGroup mMainButtonViewGroup;

    protected GLButton mStickerButtonOpt;

    /**
     * Read in onOrientationChanged only when Feature.DEVICE_TABLET is set; there it is reset or
     * moved together with the center button.
     */
    private TouchConsumeBackgroundView mTouchConsumeBackground;

    /**
     * When set (and one-hand zoom is supported), center-button touches go to
     * handleOneHandZoomShowing instead of the shutter, and a shooting mode change resets the zoom.
     */
    private boolean mIsOneHandZoomShowing;
    /**
     * When set, center-button touches outside mode 2 go to handleFloatingCameraButtonTouchEvent
     * and are not treated as a shutter press.
     */
    private boolean isMovingFloatingCameraButton;
    private int mOrientation;

    /**
     * Run directly by a sticker button click; a null command makes that click do nothing.
     */
    private MenuCommand mStickerCommand;

    @Override
    public boolean onClick(GLView view) {
        // The guards below run in order and each returns false, so no button acts while capturing,
        // saving, animating or before the shooting mode is active; mCameraContext is checked first
        // because every later guard dereferences it.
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

        // Only the thumbnail, the center button in mode 2 and the pause button set ret to true;
        // the right, sticker, sticker-option and snapshot branches can act but still return false.
        if (view.equals(mThumbnailButton)) {
            SamsungAnalyticsLogUtil.sendSALog("0110");
            mCameraContext.launchGallery("quickview");
            ret = true;
        } else if (view.equals(mCenterButton)) {
            if (mCurrentMode == 2) {
                if (mMainButtonClickListener != null) {
                    mMainButtonClickListener.onStopButtonClick();
                }
                ret = true;
            }
        } else if (view.equals(mRightButton)) {
            if (mCurrentMode == 2) {
                // With motor manager support the switch action wins when available; if it is not,
                // the snapshot check below still runs, so the same button falls back to a
                // snapshot.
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
                // The sticker listener is told before the switch command is sent, so it already
                // knows the camera switch happens in sticker mode.
                if(Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode ) {
                    if(mStickerButtonOptClickListener != null) {
                        mStickerButtonOptClickListener.isSwitchingInStickerMode(true);
                    }
                }

                mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_BUTTON);
            }
        } else if (view.equals(mPauseButton)) {
            // The pause state and the button's icon and title flip only when the listener reports
            // success; on false the button keeps its look and mIsRecordingPausing is unchanged,
            // yet the click still counts as handled.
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
            if (mStickerCommand != null) {
                Log.v("BaseMenu", "Execute Menu!!!!, CommandId = " + mStickerCommand);
                mStickerCommand.execute();
            }
        } else if (view.equals(mStickerButtonOpt)) {
            if(Feature.SUPPORT_STICKER_EMOJI_UI && mStickerButtonOptClickListener != null) {
                mStickerButtonOptClickListener.onStickerButtonOptClicked();
            }
        } else if (view.equals(mSnapShotButton) ) {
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
        return false;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean ret = false;
        if (view == null) {
            Log.w("BaseMenu", "View is null.");
            return ret;
        }

        // Only DPAD center and Enter on a view tagged 1 are handled; any other key or tag returns
        // false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch (view.getTag()) {
                case 1:
                    if (mCameraContext.getShootingModeFeature().isRecordingSupported()) {
                        // Repeated key-down events while held are consumed without forwarding, so
                        // one long press starts a single recording rather than many.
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
                        // The original event is passed on only with Feature.KEYPAD; otherwise a
                        // null event stands in, as in the record path.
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
                    // In mode 2 the key-up is forwarded as a record key-up whatever the shooting
                    // mode, the counterpart to the record key-down sent in onKeyDown.
                    if (mCurrentMode == 2) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            }
                        }
                    } else {
                        if (mCameraContext != null) {
                            // Breaking here skips ret = true, so a key-up while recording or with
                            // a dimmed center button returns false and is not forwarded.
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

    @Override
    public void onOrientationChanged(int orientation) {
        Log.d("BaseMenu", "onOrientationChanged : " + orientation);

        mOrientation = orientation;

        // Orientations 0 and 2 restore each button's base layout; 1 and 3 move buttons with
        // computed offsets. Any other value changes only mOrientation, but the animation and
        // refresh steps below still run.
        switch (mOrientation) {
            case 0:
            case 2:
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
                    mTouchConsumeBackground.resetBaseLayout();
                }

                if(Feature.DEVICE_TABLET && mShootingModeShortcut != null) {
                    mShootingModeShortcut.setHeight(GLContext.getDimension(R.dimen.shooting_mode_shortcut_height));
                    refreshShootingModeShortcut();
                }
                break;
            case 1:
            case 3:
                mMainButtonViewGroup.setSize(CENTER_BUTTON_SIZE, SCREEN_WIDTH);

                // Offset between the center button's y and the y that centers it in a group
                // SCREEN_WIDTH tall; e.g. SCREEN_WIDTH 1080, CENTER_BUTTON_SIZE 200,
                // mCenterButtonY 1500 gives 1500 - 440 = 1060, passed negated as -1060.
                float moveOffsetCenterY = mCenterButtonY - (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;

                if (Feature.DEVICE_TABLET) {
                    // On tablets the touch-consuming background gets the same offset, so it stays
                    // lined up with the center button.
                    mTouchConsumeBackground.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);
                }
                
                mCenterButton.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);
                mCenterProgressWheel.moveBaseLayoutAbsolute(0, -moveOffsetCenterY);

                float moveOffsetRightY;
                if (!Feature.DEVICE_TABLET) {
                    // Phone offset puts the right button one side margin plus its size from the
                    // SCREEN_WIDTH edge; e.g. 1080 - 40 - 150 = 890, so mRightButtonY 1800 gives
                    // 910.
                    moveOffsetRightY = mRightButtonY - (SCREEN_WIDTH - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN - RIGHT_BUTTON_SIZE);
                
                } else {
                    // On tablets the right button uses the same margin-based offset as the
                    // thumbnail and pause buttons rather than its own y.
                    moveOffsetRightY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
                }
                
                
                mRightButton.moveBaseLayoutAbsolute(0, -moveOffsetRightY);

                float moveOffsetLeftY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
                mThumbnailButton.moveBaseLayoutAbsolute(0, -moveOffsetLeftY);
                mPauseButton.moveBaseLayoutAbsolute(0, -moveOffsetLeftY);
                if (mStickerButton != null) {
                    // The sticker button offset subtracts the landscape bottom margin and half the
                    // sticker button size from the landscape top margin, so it is placed by its
                    // center.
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

        // Runs after the layout step for every orientation value.
        makeBaseMenuVIAnimation();

        // Tablets refresh the shortcut in the switch above, with a height chosen per orientation;
        // only phones refresh its item shader here.
        if (mShootingModeShortcut != null && !Feature.DEVICE_TABLET) {
            mShootingModeShortcut.refreshShootingModeShortcutItemShader(orientation);
        }

        // Quick settings are refreshed on every device but repositioned only on tablets here;
        // onPreviewLayoutChanged repositions them on any device.
        if (mQuickSetting != null) {
            mQuickSetting.refreshQuickSetting();
            
            if (Feature.DEVICE_TABLET) {
                refreshQuickSettingsPosition();
            }
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        refreshQuickSettingsPosition();
    }

    @Override
    public boolean onScrollDirection(int direction, int orientation, MotionEvent e1) {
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

        // If either flag is set the swipe is dropped and false is returned without reaching the
        // superclass handler.
        if (!modeChange && !isMotionDetectMode) {
            if (mCameraContext.getVisualInteractionProvider().isRecordingToShootingModeAnimationRunning()) {
                Log.w("BaseMenu", "Recording to shooting mode animation is now in progress.");
                return ret;
            }

            // The direction is remapped only on tablets; phones pass the raw direction to the
            // superclass.
            if (Feature.DEVICE_TABLET) {
                // Map the swipe direction for the current orientation
                direction = getDirection(orientation, direction);
            }

            ret = super.onScrollDirection(direction, orientation, e1);
        }

        return ret;
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int facing, boolean isFacingSwitch) {
        // Popups and the quick-setting toast are cleared on every change, whatever the mode,
        // facing or switch flag.
        mLanroRiaLayout.hideQuickSettingToast();
        mPopupLayout.hideAllPopup();

        if (Feature.SUPPORT_ONE_HAND_ZOOM && mIsOneHandZoomShowing) {
            resetOneHandZoom();
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Only an undimmed center button whose parent group has finished animating is handled;
        // every other touch returns false right away.
        if (view.equals(mCenterButton) && !mCenterButton.isDim() && getParentViewGroup().isAnimationFinished()) {
            if (mCurrentMode == 2) {
                // Returning true consumes the touch, so recording-control gestures are dropped
                // while the recording manager reports control unavailable.
                if (!mEngine.getRecordingManager().isRecordingControlAvailable()) {
                    return true;
                }

                /*
                 * One-handed control for the zooming (supported Feature for Video recording Mode)
                 */
                if ( Feature.SUPPORT_ONE_HAND_ZOOM && mIsOneHandZoomShowing) {
                    // In mode 2 a zoom gesture is consumed (true), while the non-mode-2 branch
                    // below returns false for the same case.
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

                if (isMovingFloatingCameraButton) {
                    handleFloatingCameraButtonTouchEvent(event);
                    return false;
                }

                // Here the center button acts as a record key: down, up and cancel map to record
                // key-down, key-up and key-cancel; other actions such as move fall through and
                // return false.
                if (mCameraContext.getShootingModeFeature().isRecordingMode() || mCameraContext.getCameraSettings().getStickerShootingMode() == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Titles are reset on release; the right button title is left alone in
                            // attach mode.
                            mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.record));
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
                    // Any other shooting mode sends the touch to the shutter handler, and the
                    // method then returns false.
                    handleShutterTouchEvent(event);
                }
            }
        } else {
            return false;
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Nothing is registered or unregistered while mAssistantMenu is null.
        if (mAssistantMenu == null) {
            return;
        }
        if (hasFocus) {
            // Each registration depends on its view existing with visibility 0; on focus loss 12
            // is unregistered no matter which registrations were made.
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
}
