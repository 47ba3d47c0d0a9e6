/*
 * Runs a camera shooting mode that records frames while the user sweeps the device left or right,
 * shows on-screen guides and a stop button, and then saves the result and shows its thumbnail. A
 * status field goes from idle to starting on shutter release, to start when the engine confirms,
 * to capturing when a horizontal direction arrives, and to saving on stop or when saving progress
 * begins; reset returns it to idle. Keys, the stop button, the HRM shutter, engine warnings and a
 * timeout all end a shot through stopVirtualShot or cancelVirtualShot. Which one runs depends on
 * whether at least five frames arrived. onCreateView must run before onActivate.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.OverlayHelp;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Implements the shooting-mode contract plus listeners for database-row preparation,
 * interactive-shot events, the HRM shutter, start completion and engine state. onActivate hands
 * this object to four engine listener setters, and onInactivate passes null to the same four.
 */
public class VirtualShot implements ShootingMode, Engine.DBUpdateListener, SemCamera.InteractiveShotEventListener, CameraContext.HRMShutterListener
, Engine.StartVirtualShotListener, Engine.EngineStateListener {
    private static final String TAG = "VirtualShot";

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private CameraSettings mCameraSettings = null;

    /**
     * Stores only the context and settings. The engine arrives in onActivate, and the menu
     * controller, menu manager and all views arrive in onCreateView, so every other method depends
     * on those calls having happened first.
     */
    public VirtualShot(CameraContext cameraContext, CameraSettings cameraSettings) {
        SemLog.secV(TAG, "VirtualShot() - create");
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraSettings;
    }

    @Override
    public boolean isCapturing() {
        // True in every status except idle, including starting and saving, so shutter and record
        // input is refused even while a finished shot is still being written.
        return getVirtualShotStatus() != VIRTUALSHOT_STATUS_IDLE;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        this.mEngine = engine;
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);

        // New handlers are made on every activation with no looper argument, so they bind to the
        // looper of the thread calling onActivate; onInactivate clears their back-references so
        // messages left from an earlier activation become no-ops.
        mVirtualShotHandler = new VirtualShotHandler(this);
        mAnimationHandler = new AnimationHandler(this);

        // The receiver switches the HRM listener when a cover is attached or detached, and on the
        // fatal-error action it unregisters itself and drops both handlers.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        intentFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);

        // Facing value 1 is the case this class treats as front (setFrontMode receives true for
        // it); there the HRM shutter takes precedence, and the selfie overlay help is shown only
        // on devices without the heart-rate sensor feature.
        if (mCameraSettings.getCameraFacing() == 1) {
            if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
                setHRMSensor(true);
            } else if (OverlayHelp.isSelfieCaptureGuideEnabled(mCameraContext.getContext(), mCameraSettings)) {
                mBaseMenuController.getOverlayHelp().showHelp(175);
            }
        }
        mEngine.setVirtualShotListener(this);
        mEngine.setPrepareDBUpdateListener(this);
        mEngine.setStartVirtualShotListener(this);
        mEngine.sendOrientationInfoToHAL();
        mEngine.setEngineStateListener(this);
        // Skipped while saving, so re-activating during a save leaves the guide hidden and the
        // layout alone; onInteractiveProcessCompleted shows the guide again afterwards.
        if (getVirtualShotStatus() != VIRTUALSHOT_STATUS_SAVING) {
            setFrontMode(mCameraSettings.getCameraFacing() == 1);
            if (!mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
                showVirtualShotGuideGroup(true);
            } else {
                // Retry showing the guide once the camera switching animation is over
                showVirtualShotGuideGroup(false);
                // The VIRTUALSHOT_SHOW_UI case re-posts itself every 10 ms while the switching
                // animation runs, then shows the guide and resets an idle mode.
                if (mVirtualShotHandler != null) {
                    mVirtualShotHandler.sendEmptyMessageDelayed(VIRTUALSHOT_SHOW_UI, VIRTUALSHOT_SHOW_UI_RESTART_TIMER);
                }
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // Capture size is fixed at 1280x720, and the preview range is given in thousandths of a
        // frame per second, so 30000 to 30000 pins preview at exactly 30 fps.
        parameters.set("picture-size", "1280x720");
        parameters.setPreviewFpsRange(30000, 30000);
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup preview, GLViewGroup quickSetting, BaseMenuController baseMenuController, MenuManager menuManager) {
        this.mBaseMenuController = baseMenuController;
        this.mMenuManager = menuManager;
        // The group's position comes from VIRTUALSHOT_GUIDE_X and _Y, which centre it in the
        // preview area to the right of NORMAL_RATIO_PREVIEW_LEFT.
        mVirtualShotGuideGroup = new GLViewGroup(context, VIRTUALSHOT_GUIDE_X, VIRTUALSHOT_GUIDE_Y, VIRTUALSHOT_GUIDE_W, VIRTUALSHOT_GUIDE_H);
        mVirtualShotGuideGroup.setRotatable(true);
        mVirtualShotGuideGroup.setClipping(false);

        mCenterObjBG = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear);
        mCaptureGuideArrow = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_center);
        mCaptureAniGuideArrow = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_center);
        mCaptureAniGuideArrow.setVisibility(View.INVISIBLE);

        mCaptureGuideDevice = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_3);
        // Six progress segments, indexed 0 to 5, light up in order as capture progress rises;
        // updateCaptureLayout replaces their images to match the sweep direction and camera
        // facing.
        mProgressGuideFG[0] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_1);
        mProgressGuideFG[1] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_2);
        mProgressGuideFG[2] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_3);
        mProgressGuideFG[3] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_4);
        mProgressGuideFG[4] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_5);
        mProgressGuideFG[5] = new GLImage(context, 0, 0, R.drawable.camera_interactive_shot_rear_right_6);

        for (int i = 0; i < NUM_OF_DIRECTION; i++) {
            mProgressGuideFG[i].setVisibility(View.INVISIBLE);
        }

        // Five device frames are faded in and out in turn while status is START; frame 2 uses the
        // same image as the static mCaptureGuideDevice, so the cycle passes through the resting
        // pose.
        mAnimationGuideDevice[0] = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_1);
        mAnimationGuideDevice[1] = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_2);
        mAnimationGuideDevice[2] = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_3);
        mAnimationGuideDevice[3] = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_4);
        mAnimationGuideDevice[4] = new GLImage(context, 0, 0, R.drawable.camera_virtual_rear_device_5);

        for (int i = 0; i < NUM_OF_ANIMATION; i++) {
            mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
        }

        mVirtualShotGuideGroup.addView(mCenterObjBG);
        mVirtualShotGuideGroup.addView(mCaptureGuideArrow);
        mVirtualShotGuideGroup.addView(mCaptureAniGuideArrow);
        mVirtualShotGuideGroup.addView(mCaptureGuideDevice);
        for (int i = 0; i < NUM_OF_DIRECTION; i++) {
            mVirtualShotGuideGroup.addView(mProgressGuideFG[i]);
        }
        for (int i = 0; i < NUM_OF_ANIMATION; i++) {
            mVirtualShotGuideGroup.addView(mAnimationGuideDevice[i]);
        }
        mVirtualShotGuideGroup.setVisibility(View.INVISIBLE);
        // Per-orientation top-left corners: index 1 starts from the portrait position offset by +H
        // in x and -W in y, index 2 from the landscape position offset by +W and +H, and index 3
        // uses the portrait position unchanged; width and height swap roles between the portrait
        // and landscape values.
        mVirtualShotGuideGroup.setLeftTop(1, VIRTUALSHOT_GUIDE_PORTRAIT_X + VIRTUALSHOT_GUIDE_H,
                VIRTUALSHOT_GUIDE_PORTRAIT_Y - VIRTUALSHOT_GUIDE_W);
        mVirtualShotGuideGroup.setLeftTop(2, VIRTUALSHOT_GUIDE_X + VIRTUALSHOT_GUIDE_W,
                VIRTUALSHOT_GUIDE_Y + VIRTUALSHOT_GUIDE_H);
        mVirtualShotGuideGroup.setLeftTop(3, VIRTUALSHOT_GUIDE_PORTRAIT_X, VIRTUALSHOT_GUIDE_PORTRAIT_Y);

        preview.addView(mVirtualShotGuideGroup);

        // A square button as wide as the shutter, placed at STOP_BUTTON_POS_X/Y. It stays hidden
        // until the first progress report with progress 0 calls showStopButton.
        mCaptureStopButton = new GLButton(context, STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH,
                R.drawable.camera_main_btn_01_stop,
                R.drawable.camera_main_btn_01_stop_pressed,
                0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setClickListener(new GLView.ClickListener() {

            @Override
            public boolean onClick(GLView view) {
                // Idle means there is nothing to end, and saving means a stop already went
                // through, so a tap in either status is consumed and does nothing.
                if ((getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING)) {
                    SemLog.secV(TAG, "onClick - invalid status - " + getVirtualShotStatus());
                    return true;
                }
                // Five or more frames stops and saves, and fewer cancels and deletes the temp
                // file; for example, a tap after 4 frames cancels and a tap after 5 saves.
                if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                    SemLog.secV(TAG, "onClick : stop Virtual shot");
                    stopVirtualShot();
                } else {
                    SemLog.secV(TAG, "onClick : cancel Virtual shot");
                    cancelVirtualShot();
                }
                // Facing 0 and any other facing log different analytics event codes.
                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.sendSALog("2602");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("4221");
                }
                return true;
            }
        });

        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(STOP_BUTTON_DIAMETER);
        mCaptureStopButton.setVisibility(View.INVISIBLE);
        quickSetting.addView(mCaptureStopButton);
    }

    @Override
    public boolean onDBUpdatePrepared(ContentValues values, File file) {
        // Adds extra columns to the media row before it is inserted; the width and height come
        // from the resolution stored in settings.
        values.put("sef_file_type", 2256);
        values.put("height", CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));
        values.put("width", CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()));
        return false;
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state) {
        // On every transition to INITIALIZED the interactive-shot listener and the orientation are
        // sent to the engine again, not only once in onActivate.
        switch (state) {
        case INITIALIZED:
            mEngine.setVirtualShotListener(this);
            mEngine.sendOrientationInfoToHAL();
            break;

        default:
            break;
        }
    }

    @Override
    public void onHRMShutterDetected() {
        // The HRM trigger toggles: while a shot is active it ends it by the five-frame rule, and
        // while idle it acts as a shutter release tagged HRM_SHUTTER.
        if (getVirtualShotStatus() != VIRTUALSHOT_STATUS_IDLE) {
            if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                stopVirtualShot();
            } else {
                cancelVirtualShot();
            }
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    @Override
    public void onInactivate() {
        // Teardown order: receiver, HRM listener, any running shot (cancelling deletes its temp
        // file), engine listeners, guide, timers, shared animations, and the handlers last,
        // because reset and stopAnimationTimer still post through them.
        mBaseMenuController.removeSideQuickSettingItems();
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        if (mCameraSettings.getCameraFacing() == 1) {
            setHRMSensor(false);
        }
        if (getVirtualShotStatus() != VIRTUALSHOT_STATUS_IDLE) {
            cancelVirtualShot();
        }
        mEngine.setVirtualShotListener(null);
        mEngine.setPrepareDBUpdateListener(null);
        mEngine.setStartVirtualShotListener(null);
        mEngine.setEngineStateListener(null);
        showVirtualShotGuideGroup(false);
        stopCaptureExpireTimer();
        // Runs even when no shot was active, so progress images, guide images and status are
        // always back to idle before the next activation.
        reset();
        // Dropping the shared animations makes setAlphaArrow and virtualShotGuideDeviceAnimation
        // build fresh ones the next time they are used.
        mArrowAnimation = null;
        mDeviceFadeInAnimation = null;
        mDeviceFadeOutAnimation = null;
        stopAnimationTimer();
        initDeviceAnimation();

        if (mVirtualShotHandler != null) {
            mVirtualShotHandler.clear();
            mVirtualShotHandler = null;
        }
        if (mAnimationHandler != null) {
            mAnimationHandler.clear();
            mAnimationHandler = null;
        }
    }

    /**
     * The engine reports percent progress and the frame count so far. The frame count drives the
     * five-frame stop-or-cancel rule used everywhere else, progress 0 shows the stop button, and
     * progress 100 stops and saves on its own.
     */
    public void onInteractiveCaptureProgressed(int progress, int frame_count) {
        SemLog.secV(TAG, "onInteractiveCaptureProgressed - progress = " + progress + ", frame_count = " + frame_count);
        if (getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE) {
            SemLog.secE(TAG, "onInteractiveCaptureProgressed - wrong state, callback is returned.");
            return;
        }
        mProgress = progress;
        mFrames = frame_count;

        if (mProgress == 0) {
            showStopButton();
        }

        if (getCaptureDirection() == CAPTURE_DIRECTION_TO_LEFT || getCaptureDirection() == CAPTURE_DIRECTION_TO_RIGHT) {
            int index;

            // Maps percent to a segment in steps of about one sixth: 0-16 gives 0, 17-33 gives 1,
            // 34-50 gives 2, 51-67 gives 3, 68-84 gives 4 and above 84 gives 5; for example, 40
            // lands on index 2.
            if (mProgress >= 0 && mProgress <= 16) {
                index = 0;
            } else if (mProgress <= 33) {
                index = 1;
            } else if (mProgress <= 50) {
                index = 2;
            } else if (mProgress <= 67) {
                index = 3;
            } else if (mProgress <= 84) {
                index = 4;
            } else {
                index = 5;
            }

            // A segment is handled only when it first turns visible. It starts blinking, the
            // previous one stops blinking but stays lit, and any segments a jump skipped are
            // filled in. For example, 10 then 60 lights 0, then 3, and the loop also lights 1 and
            // 2, so the bar has no gaps.
            if (mProgressGuideFG[index].getVisibility() != View.VISIBLE) {
                SemLog.secV(TAG, "onInteractiveCaptureProgressed - mProgressGuideFG[" + index + "] will be VISIBLE");
                mProgressGuideFG[index].setVisibility(View.VISIBLE);
                setAlphaArrow(mProgressGuideFG[index], true);

                if (index > 0) {
                    setAlphaArrow(mProgressGuideFG[index - 1], false);
                    mProgressGuideFG[index - 1].setVisibility(View.VISIBLE);
                    for (int i = 0; i < index; i++) {
                        if (mProgressGuideFG[i].getVisibility() != View.VISIBLE) {
                            SemLog.secV(TAG, "onInteractiveCaptureProgressed - mProgressGuideFG[" + i + "] will be VISIBLE");
                            mProgressGuideFG[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // At 100 the last lit segment stops blinking so the bar rests fully lit before the
            // shot ends.
            if (mProgress == 100) {
                setAlphaArrow(mProgressGuideFG[index], false);
            }
        }

        // Applies whatever the direction, so reaching 100 always stops and saves.
        if (mProgress == 100) {
            stopVirtualShot();
        }
    }

    /**
     * Only left and right count; up, down and unknown are ignored. A horizontal direction during
     * starting, start or capturing is stored, cancels the seven-second timeout and switches to
     * capturing with matching guide images; a repeated report just repeats that switch.
     */
    public void onInteractiveDirectionChanged(int direction, int value) {
        SemLog.secV(TAG, "onInteractiveDirectionChanged - direction: " + direction + ", value: " + value);
        switch (direction) {
        case CAPTURE_DIRECTION_TO_LEFT:
        case CAPTURE_DIRECTION_TO_RIGHT:
            if (getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING) {
                SemLog.secV(TAG, "onInteractiveDirectionChanged - invalid status - " + getVirtualShotStatus());
                break;
            }
            mCaptureDirection = direction;
            stopCaptureExpireTimer();
            setCapturingVirtualShot();
            break;
        default:
            break;
        }
    }

    public void onInteractiveDirectionWarning(int warn_state) {
        Log.v(TAG, "onInteractiveDirectionWarning - warn_state: " + warn_state);
        final int warn_state_temp = warn_state;
        // Posted with runOnUiThread so the status checks, toast and view changes run on the UI
        // thread.
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (warn_state_temp) {
                // A wrong direction or going out of range ends the shot: five or more frames
                // saves, and fewer shows the not-enough-frames toast and cancels. Every other
                // warning value is ignored.
                case CAPTURE_WARN_WRONG_DIRECTION:
                case CAPTURE_WARN_OUT_OF_RANGE:
                    if (mCameraContext != null && getVirtualShotStatus() != VIRTUALSHOT_STATUS_IDLE) {
                        if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                            stopVirtualShot();
                        } else {
                            CameraToast.makeText(mCameraContext, R.string.interactive_error_not_enough_frames, Toast.LENGTH_SHORT).show();
                            cancelVirtualShot();
                        }
                    }
                    break;
                case CAPTURE_WARN_NO_ERROR:
                case CAPTURE_WARN_NOT_ENOUGH_FRAMES:
                default:
                    break;
                }
            }
        });
    }

    /**
     * Runs once saving ends. It renames the temp file through the engine, builds a thumbnail at
     * the engine's thumbnail size, then restores counters, audio focus, touch AF, face detection
     * and the idle UI; reset sets the status back to idle.
     */
    public void onInteractiveProcessCompleted() {
        SemLog.secV(TAG, "onInteractiveProcessCompleted");
        if (mCameraContext == null || mEngine == null) {
            return;
        }
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }

        hideStopButton();

        // When the rename returns null, only the thumbnail update is skipped; the cleanup below
        // still runs, so the mode still returns to idle.
        String filename = mEngine.renamePostSavingFile(getTempFileName());
        if (filename != null) {
            SemLog.secV(TAG, "interactive file name : " + filename);
            Size thumbnailSize = mEngine.getCurrentThumbnailSize();
            Bitmap thumnail;
            thumnail = ImageUtils.makeBitmap(filename, thumbnailSize.getWidth(), thumbnailSize.getHeight());
            // The thumbnail uses the orientation recorded when the shot was taken, converted to
            // picture orientation, not the current device orientation.
            int orientationToSet = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());
            mBaseMenuController.updateThumbnailButton(thumnail, orientationToSet, false);
        } else {
            SemLog.secE(TAG, "interactive output file error");
        }

        // The secure camera keeps its own list of the content it produced, so the last saved
        // item's URI is added to it.
        if (mCameraSettings.isSecureCamera()) {
            mCameraContext.addUriListInSecureCamera(mEngine.getLastContentData().getContentUri());
        }

        mCameraContext.updateRemainCounter();
        mCameraContext.updateLatestMedia();
        mCameraContext.abandonAudioFocus();
        mEngine.getAeAfManager().resetTouchAfIfNeeded();
        reset();
        mBaseMenuController.showView(-1);
        mEngine.startFaceDetection();
        // The guide is not shown during a camera switch; the guide stays hidden until a later call
        // shows it.
        if (!mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            showVirtualShotGuideGroup(true);
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            SamsungAnalyticsLogUtil.setSAScreenId("421");
        } else {
            SamsungAnalyticsLogUtil.setSAScreenId("261");
        }
        mEngine.scheduleSendCompletedMessageToWelnetix();
    }

    /**
     * A current value of 0 marks the start of saving: status becomes saving and the shutter wheel
     * appears. Later values move the wheel; max is only logged.
     */
    public void onInteractiveProcessProgressed(int current, int max) {
        SemLog.secV(TAG, "onInteractiveProcessProgressed - current: " + current + ", max: " + max);
        if (current == 0) {
            setVirtualShotStatus(VIRTUALSHOT_STATUS_SAVING);
            mBaseMenuController.startShutterProgressWheel();
        } else {
            mBaseMenuController.setShutterProgress(current);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; false leaves it to default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_ENTER:
            // In starting or start (capturing, but saving not yet allowed) a shutter-type key down
            // is swallowed; from capturing onward, or while idle, it passes through.
            if (isCapturing() && !isVirtualShotSavingAllowed()) {
                SemLog.secV(TAG, "onKeyDown : Ignore - VirtualShot can be saved (too short)");
                return true;
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (isCapturing()) {
                SemLog.secV(TAG, "onKeyDown : ignore - status " + getVirtualShotStatus());
                return true;
            }
            break;

        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back with five or more frames stops and saves, and with fewer frames in any non-idle
        // status it cancels; both consume the key, and idle with no frames lets back through.
        case KeyEvent.KEYCODE_BACK:
            if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                stopVirtualShot();
                return true;
            } else if (getVirtualShotStatus() != VIRTUALSHOT_STATUS_IDLE) {
                cancelVirtualShot();
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_ENTER:
            // During capture this ends the shot as the stop button does; in starting or start the
            // key is swallowed; in idle it returns false so normal shutter handling runs. The
            // saving check below returns false because both earlier tests pass while saving.
            if (isCapturing()) {
                if (isVirtualShotSavingAllowed()) {
                    if (getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING) {
                        SemLog.secV(TAG, "onKeyUp - invalid status - " + getVirtualShotStatus());
                        return false;
                    }
                    if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                        SemLog.secV(TAG, "onKeyUp : stop Virtual shot");
                        stopVirtualShot();
                    } else {
                        SemLog.secV(TAG, "onKeyUp : cancel Virtual shot");
                        cancelVirtualShot();
                    }
                } else {
                    SemLog.secI(TAG, "onKeyUp : Ignore - Virtual Shot can be saved (too short)");
                    return true;
                }
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            // A record key up is consumed whenever a shot is in any non-idle status.
            if (isCapturing()) {
                SemLog.secV(TAG, "onKeyUp : ignore - status " + getVirtualShotStatus());
                return true;
            }
            if ((getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING)) {
                break;
            }
            if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                SemLog.secV(TAG, "onKeyUp : stop Virtual shot");
                stopVirtualShot();
            } else {
                SemLog.secV(TAG, "onKeyUp : cancel Virtual shot");
                cancelVirtualShot();
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onMenuSelected(int index, int subMenuType) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // Pressing record switches the camera to recording mode, and returning false leaves the
        // key unconsumed.
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // A shot starts only from idle. The steps are: lock AE/AWB, stop face detection, optional
        // autofocus, timer handling, hide the mode text, give the engine the temp-file path, set
        // status to starting, then schedule the start. The engine answers with
        // onStartingVirtualShotCompleted.
        if (isCapturing()) {
            SemLog.secV(TAG, "Return, isCapturing");
            return true;
        }

        mEngine.lockAEAWB();
        mEngine.stopFaceDetection();
        // Autofocus is scheduled only when continuous AF is supported and neither a half-press nor
        // touch AF has already set focus.
        if (mEngine.isContinuousAutoFocusSupported() && !mEngine.isHalfShutter() && !mEngine.getAeAfManager().isTouchAfActive()) {
            mEngine.scheduleAutoFocus();
        }
        mEngine.handleTimer(captureMethod);
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        // Must come before scheduleStartVirtualShot so the engine already has the output path when
        // the start runs.
        setOutputFile();
        setVirtualShotStatus(VIRTUALSHOT_STATUS_STARTING);
        mEngine.scheduleStartVirtualShot();
        if (mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("1008");
        } else {
            SamsungAnalyticsLogUtil.sendSALog("4002");
        }
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int type) {
        SemLog.secI(TAG, "onSingleCaptureEvent : " + type);
        // Event type 1 cancels the shot; every other type is only logged.
        switch (type) {
        case 1:
            cancelVirtualShot();
            break;
        default:
            break;
        }
    }

    @Override
    public void onStartingVirtualShotCompleted() {
        // The engine confirmed the start: setStartVirtualShot arms the timeout and begins the
        // device animation.
        setStartVirtualShot();
        if (mCameraSettings.getCameraFacing() == 1) {
            SamsungAnalyticsLogUtil.setSAScreenId("422");
        } else {
            SamsungAnalyticsLogUtil.setSAScreenId("262");
        }
    }

    @Override
    public void onTimerEvent(int countdown) {
        SemLog.secI(TAG, "onTimerEvent: " + countdown);
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }
        if (mTimerMenu != null) {
            mTimerMenu.updateTime(countdown);
        }
        if (countdown == 0) {
            if (!mCameraContext.isCapturing()) {
                showVirtualShotGuideGroup(false);
            }
            mBaseMenuController.enableView(384);
        }
    }

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
            case "camera.action.COVER_ATTACHED":
                if (mCameraSettings.getCameraFacing() == 1) {
                    // Dialog display depends on a preference that defaults to true; the HRM
                    // listener is dropped either way because the sensor is covered.
                    if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "hrm_sensor_capture_unavailable_guide_popup", true)) {
                        mCameraContext.showCameraDialog(CameraContext.DialogID.UNAVAILABLE_HRM_CAPTURE_GUIDE, mCameraContext.getContext().getString(R.string.warning_msg),
                                mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                    }
                    setHRMSensor(false);
                }
                break;
            case "camera.action.COVER_DETACHED":
                if (mCameraSettings.getCameraFacing() == 1) {
                    setHRMSensor(true);
                }
                break;
            case "camera.action.ERROR_FINISH_CAMERA":
                // After this both handlers are null, so the timer helpers, which all check for
                // null, stop scheduling anything.
                if (mLocalBroadcastReceiver != null) {
                    CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                }
                clearMessageHandler();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Removes the pending show-UI and timeout messages; animation messages live on the other
     * handler and are removed by stopAnimationTimer.
     */
    private void cancelHandlerMessages() {
        if (mVirtualShotHandler != null) {
            if (mVirtualShotHandler.hasMessages(VIRTUALSHOT_SHOW_UI)) {
                mVirtualShotHandler.removeMessages(VIRTUALSHOT_SHOW_UI);
            }
            if (mVirtualShotHandler.hasMessages(VIRTUALSHOT_CAPTURE_EXPIRED)) {
                mVirtualShotHandler.removeMessages(VIRTUALSHOT_CAPTURE_EXPIRED);
            }
        }
    }

    /**
     * Abandons a shot without saving. In starting, start or capturing it cancels the engine
     * capture, restores audio focus and touch AF, and re-applies a non-zero flash mode from
     * settings. In every status it then deletes the temp file, resets to idle, restores the menus
     * and restarts face detection.
     */
    private void cancelVirtualShot() {
        Log.v(TAG, "cancelVirtualShot");
        if (mCameraContext == null || mEngine == null) {
            return;
        }
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }

        hideStopButton();
        if (!(getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING)) {
            SemLog.secV(TAG, "cancelVirtualShot : cancelCaptureForVirtualShot");
            mEngine.cancelTakePicture();
            setStopVirtualShot();
            if (mCameraSettings.getFlashMode() != 0) {
                mEngine.setFlashMode(CameraParameters.getFlashModeString(mCameraSettings.getFlashMode()));
            }
        }
        removeTempFile();
        reset();
        mBaseMenuController.showView(-1);
        mEngine.startFaceDetection();
    }

    /**
     * Unlike onInactivate, this first removes every pending message and callback on both handlers
     * before dropping them.
     */
    private void clearMessageHandler() {
        mAnimationHandler.removeCallbacksAndMessages(null);
        mAnimationHandler.clear();
        mAnimationHandler = null;
        mVirtualShotHandler.removeCallbacksAndMessages(null);
        mVirtualShotHandler.clear();
        mVirtualShotHandler = null;
    }

    /**
     * The minimum frame count a shot needs before it may be saved; every ending path below this
     * count cancels instead.
     */
    private static final int SAVE_RESTRICTION_FRAME_NUM = 5;
    /**
     * Direction codes as the engine reports them; only the left and right values are acted on.
     */
    private static final int CAPTURE_DIRECTION_UNKNOWN = 0;
    private static final int CAPTURE_DIRECTION_TO_UP = 1;
    private static final int CAPTURE_DIRECTION_TO_DOWN = 2;
    private static final int CAPTURE_DIRECTION_TO_RIGHT = 3;
    private static final int CAPTURE_DIRECTION_TO_LEFT = 4;
    /**
     * The background's alpha once a sweep direction is known, dimming it to 40 percent.
     */
    private static final float CAPTURED_OBJ_ALPHA_VALUE = 0.4f;
    /**
     * Screen sizes are read once when the object is built; the width leaves out the navigation
     * bar.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    /**
     * With a software navigation bar the base-menu width is a single dimension; without one it is
     * the shutter width plus the bottom margin.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar()
                                                    ? GLContext.getDimension(R.dimen.basemenu_group_width)
                                                    : GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) +
                                                      GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    private final float NORMAL_RATIO_PREVIEW_LEFT = GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float VIRTUALSHOT_GUIDE_W = GLContext.getDimension(R.dimen.virtualshot_guide_w);
    private final float VIRTUALSHOT_GUIDE_H = GLContext.getDimension(R.dimen.virtualshot_guide_h);
    /**
     * Centres the guide between NORMAL_RATIO_PREVIEW_LEFT and the right edge. For example, width
     * 1920, left 240 and guide 600 give (1920-240-600)/2+240 = 780, so the guide spans 780 to 1380
     * with 540 free on each side.
     */
    private final float VIRTUALSHOT_GUIDE_X = (SCREEN_WIDTH - NORMAL_RATIO_PREVIEW_LEFT - VIRTUALSHOT_GUIDE_W) / 2f + NORMAL_RATIO_PREVIEW_LEFT;
    /**
     * Vertical centre; for example, height 1080 and guide height 400 give 340.
     */
    private final float VIRTUALSHOT_GUIDE_Y = (SCREEN_HEIGHT - VIRTUALSHOT_GUIDE_H) / 2f;

    /**
     * Portrait treats H as the horizontal extent and W as the vertical one. Y is moved down by W,
     * so with height 1080 and W 600 it is 240+600 = 840, the lower edge of the centred box.
     */
    private final float VIRTUALSHOT_GUIDE_PORTRAIT_X = ((SCREEN_WIDTH - VIRTUALSHOT_GUIDE_H) / 2f);
    private final float VIRTUALSHOT_GUIDE_PORTRAIT_Y = ((SCREEN_HEIGHT - VIRTUALSHOT_GUIDE_W) / 2f) + VIRTUALSHOT_GUIDE_W;
    private final float CENTER_OBJECT_REAR_X = GLContext.getDimension(R.dimen.virtualshot_center_object_rear_x);
    private final float CENTER_OBJECT_REAR_Y = GLContext.getDimension(R.dimen.virtualshot_center_object_rear_y);
    private final float CENTER_OBJECT_FRONT_X = GLContext.getDimension(R.dimen.virtualshot_center_object_front_x);
    private final float CENTER_OBJECT_FRONT_Y = GLContext.getDimension(R.dimen.virtualshot_center_object_front_y);
    private final float PROGRESS_REAR_X = GLContext.getDimension(R.dimen.virtualshot_progress_rear_x);
    private final float PROGRESS_REAR_Y = GLContext.getDimension(R.dimen.virtualshot_progress_rear_y);
    private final float PROGRESS_FRONT_X = GLContext.getDimension(R.dimen.virtualshot_progress_front_x);
    private final float PROGRESS_FRONT_Y = GLContext.getDimension(R.dimen.virtualshot_progress_front_y);

    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Half of the space the base-menu group has beyond the shutter width; for example, group 300
     * and shutter 200 give 50.
     */
    private final float BASE_MENU_WEIGHT_VALUE = ((BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2f);
    /**
     * X is the group's left edge (screen width minus group width and navigator delta), shifted
     * right by that half gap only with a software bar. For example, 1920-300-20 = 1600, plus 50
     * gives 1650, which centres the button in the group.
     */
    private final int STOP_BUTTON_POS_X = (int) ((Util.isSoftwareNavigationBar() ? BASE_MENU_WEIGHT_VALUE : 0) + (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA));
    /**
     * Centres the square button vertically on the screen.
     */
    private final int STOP_BUTTON_POS_Y = (int)((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f);
    private final int STOP_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter);

    private BaseMenuController mBaseMenuController = null;

    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;

    /**
     * The temp file sits in the image saving folder. setOutputFile gives its path to the engine,
     * completion renames it, and cancel deletes it.
     */
    private String mTempFileName = ".virtualshot.temp";
    /**
     * Latest percent and frame count from the engine; reset sets both back to 0.
     */
    private int mProgress = 0;
    private int mFrames = 0;
    /**
     * Stays unknown until a horizontal direction arrives, and reset clears it again.
     */
    private int mCaptureDirection = CAPTURE_DIRECTION_UNKNOWN;
    /**
     * mCurrentGuideAni is the next device frame to fade in, cycling 0 to 4; the other two record
     * which frame the pending fade-in and fade-out messages act on.
     */
    private int mCurrentGuideAni = 0;
    private int mCurrentFadeInAni = 0;
    private int mCurrentFadeOutAni = 0;

    /**
     * Engine warning codes; only wrong direction and out of range end a shot.
     */
    private static final int CAPTURE_WARN_WRONG_DIRECTION = 1;
    private static final int CAPTURE_WARN_OUT_OF_RANGE = 2;
    private static final int CAPTURE_WARN_NO_ERROR = 0;
    private static final int CAPTURE_WARN_NOT_ENOUGH_FRAMES = 3;

    /**
     * Message codes for mAnimationHandler; the two mVirtualShotHandler codes, 6 and 7, are kept
     * apart from these.
     */
    private static final int VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT = 1;
    private static final int VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN = 2;
    private static final int VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT = 3;
    private static final int NUM_OF_ANIMATION = 5;

    private static final int VIRTUALSHOT_CAPTURE_EXPIRED = 7;
    /**
     * Milliseconds without a reported direction before the shot is cancelled.
     */
    private static final int VIRTUALSHOT_CAPTURE_EXPIRED_TIMER = 7000;

    private GLImage mCaptureGuideArrow;
    private GLImage mCaptureAniGuideArrow;
    private GLImage mCaptureGuideDevice;
    private GLImage mCenterObjBG;
    private GLViewGroup mVirtualShotGuideGroup;
    /**
     * Its length must equal NUM_OF_DIRECTION, because every loop over it runs to that constant;
     * mAnimationGuideDevice must likewise match NUM_OF_ANIMATION.
     */
    private GLImage[] mProgressGuideFG = {null, null, null, null, null, null};
    private static final int NUM_OF_DIRECTION = 6;

    private GLImage[] mAnimationGuideDevice = {null, null, null, null, null};

    private GLButton mCaptureStopButton = null;

    /**
     * A single blink animation is built lazily and attached to whichever progress segment is
     * newest.
     */
    private AlphaAnimation mArrowAnimation = null;

    private AlphaAnimation mDeviceFadeInAnimation = null;
    private AlphaAnimation mDeviceFadeOutAnimation = null;

    private AnimationHandler mAnimationHandler;
    private VirtualShotHandler mVirtualShotHandler;
    /**
     * The next frame fades in 100 ms after a fade-out begins, and each fade lasts 550 ms.
     */
    private static final int ANIMATION_NEXT_TIMER = 100;
    private static final int ANIMATION_FADE_INOUT_TIMER = 550;
    private static final int VIRTUALSHOT_SHOW_UI = 6;
    /**
     * How often, in milliseconds, the guide rechecks whether the camera switching animation has
     * ended.
     */
    private static final int VIRTUALSHOT_SHOW_UI_RESTART_TIMER = 10;

    /**
     * Status values 0 to 4 must keep this order: isVirtualShotSavingAllowed compares with greater
     * than START, and sVirtualShotStatus looks up names by value.
     */
    private int mVirtualShotStatus = VIRTUALSHOT_STATUS_IDLE;
    private static final int VIRTUALSHOT_STATUS_IDLE = 0;
    private static final int VIRTUALSHOT_STATUS_STARTING = 1;
    private static final int VIRTUALSHOT_STATUS_START = 2;
    private static final int VIRTUALSHOT_STATUS_CAPTURING = 3;
    private static final int VIRTUALSHOT_STATUS_SAVING = 4;
    private static final String[] sVirtualShotStatus = { "VIRTUALSHOT_STATUS_IDLE", "VIRTUALSHOT_STATUS_STARTING", "VIRTUALSHOT_STATUS_START",
            "VIRTUALSHOT_STATUS_CAPTURING", "VIRTUALSHOT_STATUS_SAVING" };

    private int getCaptureDirection() {
        return mCaptureDirection;
    }

    private String getTempFileName() {
        return mTempFileName;
    }

    private int getVirtualShotStatus() {
        return mVirtualShotStatus;
    }

    private void setVirtualShotStatus(int status) {
        SemLog.secV(TAG, "setVirtualShotStatus - status: " + sVirtualShotStatus[status]);
        if (status >= VIRTUALSHOT_STATUS_IDLE && status <= VIRTUALSHOT_STATUS_SAVING) {
            mVirtualShotStatus = status;
        }
    }

    private void hideStopButton() {
        SemLog.secI(TAG, "hideStopButton");
        mCaptureStopButton.setVisibility(View.INVISIBLE);
        // The focused stop button has just been hidden, so focus is handed back to the base menu
        // controller.
        mBaseMenuController.requestFocus(1);
    }

    /**
     * Cancels the frame's fade-out and hides it, ending its turn in the cycle.
     */
    private void hideVirtualShotGuideDeviceAnimation(int index) {
        if (mAnimationGuideDevice[index] != null) {
            SemLog.secV(TAG, "hideVirtualShotGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be invisible");
            mAnimationGuideDevice[index].cancelAnimation();
            mAnimationGuideDevice[index].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rewinds all three animation cursors so the next start status begins at frame 0.
     */
    private void initDeviceAnimation() {
        SemLog.secV(TAG, "initDeviceAnimation");
        mCurrentGuideAni = 0;
        mCurrentFadeInAni = 0;
        mCurrentFadeOutAni = 0;
    }

    /**
     * True only in capturing and saving, the two statuses above START.
     */
    private boolean isVirtualShotSavingAllowed() {
        return getVirtualShotStatus() > VIRTUALSHOT_STATUS_START;
    }

    /**
     * Builds the same path setOutputFile gave the engine. A failed delete, including when no file
     * exists, is only logged.
     */
    private void removeTempFile() {
        Log.v(TAG, "removeTempFile");
        String path = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        path = path + "/" + mTempFileName;

        File file;
        try {
            file = new File(path);
            if (!file.delete()) {
                SemLog.secW(TAG, "removeTempFile - failed to delete");
            }
        } catch (Exception ex) {
            SemLog.secE(TAG, "delete fail " + ex.getMessage());
        }
    }

    /**
     * Returns every per-shot value to idle: counters, direction, both timers, the pending show-UI
     * message, progress and device images, guide images for the current facing, and status. It
     * touches the views, so it needs onCreateView to have run.
     */
    private void reset() {
        Log.v(TAG, "reset");
        mProgress = 0;
        mFrames = 0;
        mCaptureDirection = CAPTURE_DIRECTION_UNKNOWN;
        stopCaptureExpireTimer();
        stopAnimationTimer();
        initDeviceAnimation();
        cancelHandlerMessages();
        resetProgressView();
        resetCaptureGuideRect();
        setVirtualShotStatus(VIRTUALSHOT_STATUS_IDLE);
        mCameraContext.updateRemainCounter();

        // Also clears the context's touch-to-capture flag so the next capture starts clean.
        if (mCameraContext.isTouchToCaptureStarted()) {
            mCameraContext.setTouchToCaptureStarted(false);
        }
    }

    /**
     * Restores the look before capture: a full-opacity background, the centre arrow for the
     * current facing, and the static device visible.
     */
    private void resetCaptureGuideRect() {
        SemLog.secV(TAG, "resetCaptureGuideRect");

        mCenterObjBG.setVisibility(View.VISIBLE);
        mCenterObjBG.setAlpha(1.0f);

        if (mCameraSettings.getCameraFacing() == 1) {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
        } else {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
        }

        mCaptureGuideArrow.setVisibility(View.VISIBLE);
        mCaptureAniGuideArrow.setVisibility(View.INVISIBLE);
        mCaptureGuideDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every progress segment and animated device frame; the static device is handled by
     * resetCaptureGuideRect.
     */
    private void resetProgressView() {
        SemLog.secV(TAG, "resetProgressView");
        mCurrentGuideAni = 0;

        for (int i = 0; i < NUM_OF_DIRECTION; i++) {
            mProgressGuideFG[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < NUM_OF_ANIMATION; i++) {
            mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With true it attaches the shared fade from alpha 0 to 1 over 250 ms, repeating forever in
     * reverse, so one blink cycle takes 500 ms. With false it cancels the view's animation.
     */
    private void setAlphaArrow(GLView cTextureView, boolean bAnimation) {
        if (bAnimation) {
            if (mArrowAnimation == null) {
                mArrowAnimation = new AlphaAnimation(0.f, 1.f);
                mArrowAnimation.setDuration(250);
                mArrowAnimation.setRepeatCount(Animation.INFINITE);
                mArrowAnimation.setRepeatMode(Animation.REVERSE);
            }
            cTextureView.setAnimation(mArrowAnimation);
            cTextureView.startAnimation();
        } else {
            cTextureView.cancelAnimation();
        }
    }

    /**
     * Switches to capturing, which also makes the animation handler ignore its pending steps,
     * removes those steps and shows the direction images.
     */
    private void setCapturingVirtualShot() {
        SemLog.secV(TAG, "setCapturingShot");
        setVirtualShotStatus(VIRTUALSHOT_STATUS_CAPTURING);

        stopAnimationTimer();
        initDeviceAnimation();
        updateCaptureLayout(getCaptureDirection());
    }

    /**
     * Swaps every guide image and position between the front and rear sets; it does nothing before
     * onCreateView has created the group.
     */
    private void setFrontMode(boolean bIsFront) {
        SemLog.secV(TAG, "setFrontMode: bIsFront-"+bIsFront);
        if (mVirtualShotGuideGroup != null) {
            if (bIsFront) {
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_front);
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
                mCaptureGuideDevice.setImageResources(R.drawable.camera_virtual_front_device_3);
                mCenterObjBG.moveBaseLayoutAbsolute(CENTER_OBJECT_FRONT_X, CENTER_OBJECT_FRONT_Y);
                mCaptureGuideArrow.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                mCaptureAniGuideArrow.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                mCaptureGuideDevice.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                for (int i = 0; i < NUM_OF_DIRECTION; i++) {
                    mProgressGuideFG[i].moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                }
                mAnimationGuideDevice[0].setImageResources(R.drawable.camera_virtual_front_device_1);
                mAnimationGuideDevice[1].setImageResources(R.drawable.camera_virtual_front_device_2);
                mAnimationGuideDevice[2].setImageResources(R.drawable.camera_virtual_front_device_3);
                mAnimationGuideDevice[3].setImageResources(R.drawable.camera_virtual_front_device_4);
                mAnimationGuideDevice[4].setImageResources(R.drawable.camera_virtual_front_device_5);
                for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                    mAnimationGuideDevice[i].moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                }
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_front);
            } else {
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_rear);
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
                mCaptureGuideDevice.setImageResources(R.drawable.camera_virtual_rear_device_3);
                mCenterObjBG.moveBaseLayoutAbsolute(CENTER_OBJECT_REAR_X, CENTER_OBJECT_REAR_Y);
                mCaptureGuideArrow.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                mCaptureAniGuideArrow.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                mCaptureGuideDevice.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                for (int i = 0; i < NUM_OF_DIRECTION; i++) {
                    mProgressGuideFG[i].moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                }
                mAnimationGuideDevice[0].setImageResources(R.drawable.camera_virtual_rear_device_1);
                mAnimationGuideDevice[1].setImageResources(R.drawable.camera_virtual_rear_device_2);
                mAnimationGuideDevice[2].setImageResources(R.drawable.camera_virtual_rear_device_3);
                mAnimationGuideDevice[3].setImageResources(R.drawable.camera_virtual_rear_device_4);
                mAnimationGuideDevice[4].setImageResources(R.drawable.camera_virtual_rear_device_5);
                for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                    mAnimationGuideDevice[i].moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                }
            }
        }
    }

    /**
     * Registers only when turning on and the HRM shutter setting is 1; every other case, including
     * turning on with the setting off, unregisters.
     */
    private void setHRMSensor(boolean isOn) {
        if (isOn && mCameraSettings.getHRMShutter() == 1) {
            mCameraContext.registerHRMShutterListener(this);
        } else {
            mCameraContext.unregisterHRMShutterListener();
        }
    }

    /**
     * Makes sure the storage root and the saving folder exist. A root failure is only logged, but
     * a saving-folder failure finishes the camera with an error and never gives the engine an
     * output path.
     */
    private void setOutputFile() {
        Log.v(TAG, "setOutputFile");
        String path = StorageUtils.getExternalStoragePath();
        File topDir = new File(path);
        if (!topDir.exists() && !topDir.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + path);
        }

        path = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + path);
            mCameraContext.finishOnError(-10);
        } else {
            path = path + "/" + mTempFileName;
            mEngine.setOutputFile(path);
        }
    }

    /**
     * Runs after the engine confirms the start. It arms the 7 s timeout, which a reported
     * direction clears, re-applies the facing layout, hides menus, sets start and shows
     * right-pointing arrows. Since the direction is normally still unknown here,
     * updateCaptureLayout only hides the static device before the device cycle begins.
     */
    private void setStartVirtualShot() {
        Log.v(TAG, "setStartVirtualShot");

        startCaptureExpireTimer();

        setFrontMode(mCameraSettings.getCameraFacing() == 1);
        mBaseMenuController.hideView(-385);
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        setVirtualShotStatus(VIRTUALSHOT_STATUS_START);

        if (mCameraSettings.getCameraFacing() == 1) {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
        } else {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
        }
        updateCaptureLayout(getCaptureDirection());
        startGuideDeviceNextAnimation();
    }

    /**
     * Shared by stop and cancel: releases audio focus and resets touch AF if the AF manager needs
     * it.
     */
    private void setStopVirtualShot() {
        Log.v(TAG, "setStopVirtualShot");
        mCameraContext.abandonAudioFocus();
        mEngine.getAeAfManager().resetTouchAfIfNeeded();
    }

    /**
     * Focus moves onto the stop button so key navigation reaches it during capture.
     */
    private void showStopButton() {
        SemLog.secI(TAG, "showStopButton");
        mBaseMenuController.showView(256);
        mCaptureStopButton.setVisibility(View.VISIBLE);
        mCaptureStopButton.requestFocus();
    }

    /**
     * Only flips between visible and invisible, so a group in any other visibility state is left
     * as it is.
     */
    private void showVirtualShotGuideGroup(boolean show) {
        if (mVirtualShotGuideGroup != null) {
            if (show) {
                if (mVirtualShotGuideGroup.getVisibility() == View.INVISIBLE) {
                    SemLog.secV(TAG, "showVirtualShotGuideGroup : will be visible");
                    mVirtualShotGuideGroup.setVisibility(View.VISIBLE);
                }
            } else {
                if (mVirtualShotGuideGroup.getVisibility() == View.VISIBLE) {
                    SemLog.secV(TAG, "showVirtualShotGuideGroup : will be invisible");
                    mVirtualShotGuideGroup.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Any pending timeout is removed first, so at most one is queued; it fires after 7000 ms, then
     * cancels the shot and shows a toast.
     */
    private void startCaptureExpireTimer() {
        SemLog.secV(TAG, "startCaptureExpireTimer");
        if (mVirtualShotHandler != null) {
            if (mVirtualShotHandler.hasMessages(VIRTUALSHOT_CAPTURE_EXPIRED)) {
                mVirtualShotHandler.removeMessages(VIRTUALSHOT_CAPTURE_EXPIRED);
            }
            mVirtualShotHandler.sendEmptyMessageDelayed(VIRTUALSHOT_CAPTURE_EXPIRED, VIRTUALSHOT_CAPTURE_EXPIRED_TIMER);
        }
    }

    /**
     * Schedules the switch from fade-in to fade-out of the current frame after 550 ms, or after
     * 1100 ms for the last frame, index 4.
     */
    private void startFadeInAnimationTimer() {
        SemLog.secV(TAG, "startFadeInAnimationTimer");
        if (mAnimationHandler != null) {
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN);
            }
            // The last device image stays visible twice as long
            if (mCurrentFadeInAni == 4) {
                mAnimationHandler.sendEmptyMessageDelayed(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN, ANIMATION_FADE_INOUT_TIMER + 550);
            } else {
                mAnimationHandler.sendEmptyMessageDelayed(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN, ANIMATION_FADE_INOUT_TIMER);
            }

        }
    }

    /**
     * Schedules hiding the frame when its 550 ms fade-out ends.
     */
    private void startFadeOutAnimationTimer() {
        SemLog.secV(TAG, "startFadeOutAnimationTimer");
        if (mAnimationHandler != null) {
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT);
            }
            mAnimationHandler.sendEmptyMessageDelayed(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT, ANIMATION_FADE_INOUT_TIMER);
        }
    }

    /**
     * Fades in the frame at the cursor and advances the cursor, wrapping from 4 to 0. Trace: frame
     * 0 fades in and after 550 ms starts fading out; 100 ms later frame 1 fades in, so
     * neighbouring frames overlap; frame 4 holds for 1100 ms before fading.
     */
    private void startGuideDeviceNextAnimation() {
        if (mAnimationGuideDevice[mCurrentGuideAni] != null) {
            virtualShotGuideDeviceAnimation(mCurrentGuideAni, true);
        }
        mCurrentGuideAni++;
        if (mCurrentGuideAni > 4) {
            mCurrentGuideAni = 0;
        }
    }

    private void startNextAnimationTimer() {
        SemLog.secV(TAG, "startNextAnimationTimer");
        if (mAnimationHandler != null) {
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT);
            }
            mAnimationHandler.sendEmptyMessageDelayed(VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT, ANIMATION_NEXT_TIMER);
        }
    }

    /**
     * Removes all three pending animation steps; fades already running on views are not cancelled
     * here.
     */
    private void stopAnimationTimer() {
        SemLog.secV(TAG, "stopAnimationTimer");
        if (mAnimationHandler != null) {
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT);
            }
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN);
            }
            if (mAnimationHandler.hasMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT)) {
                mAnimationHandler.removeMessages(VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT);
            }
        }
    }

    private void stopCaptureExpireTimer() {
        SemLog.secV(TAG, "stopCancelTimer");
        if (mVirtualShotHandler != null && mVirtualShotHandler.hasMessages(VIRTUALSHOT_CAPTURE_EXPIRED)) {
            mVirtualShotHandler.removeMessages(VIRTUALSHOT_CAPTURE_EXPIRED);
        }
    }

    /**
     * Ends capture and saves. It is ignored in idle and saving; otherwise it asks the engine to
     * stop, restores audio focus and touch AF, sets saving at once so further stop requests are
     * ignored, and hides the guide. The completion callback resets later.
     */
    private void stopVirtualShot() {
        Log.v(TAG, "stopVirtualShot");
        if (getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE || getVirtualShotStatus() == VIRTUALSHOT_STATUS_SAVING) {
            return;
        }
        if (mCameraContext == null || mEngine == null) {
            return;
        }
        mEngine.scheduleStopVirtualShot();
        setStopVirtualShot();

        setVirtualShotStatus(VIRTUALSHOT_STATUS_SAVING);
        showVirtualShotGuideGroup(false);
    }

    /**
     * For left or right it dims the background, hides the static and animated device frames, and
     * loads the arrow and segment images. Front facing uses the mirrored set (left loads right
     * images) while rear matches the direction. Any other value only hides the static device.
     */
    private void updateCaptureLayout(int direction) {
        SemLog.secV(TAG, "updateCaptureLayout(" + direction + ")");
        if (direction == CAPTURE_DIRECTION_TO_LEFT) {
            mCenterObjBG.setAlpha(CAPTURED_OBJ_ALPHA_VALUE);
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
            for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                if (mAnimationGuideDevice[i].getVisibility() == View.VISIBLE) {
                    mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
                }
            }
            if (mCameraSettings.getCameraFacing() == 1) {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_front_right_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_front_right_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_front_right_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_front_right_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_front_right_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_front_right_6);
            } else {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_left);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_rear_left_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_rear_left_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_rear_left_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_rear_left_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_rear_left_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_rear_left_6);
            }
        } else if (direction == CAPTURE_DIRECTION_TO_RIGHT) {
            mCenterObjBG.setAlpha(CAPTURED_OBJ_ALPHA_VALUE);
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
            for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                if (mAnimationGuideDevice[i].getVisibility() == View.VISIBLE) {
                    mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
                }
            }
            if (mCameraSettings.getCameraFacing() == 1) {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_left);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_front_left_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_front_left_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_front_left_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_front_left_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_front_left_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_front_left_6);
            } else {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_rear_right_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_rear_right_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_rear_right_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_rear_right_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_rear_right_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_rear_right_6);
            }
        } else {
            Log.e(TAG, "unknown direction - apply default direction");
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A fade-in starts the shared 550 ms fade, shows the frame, records it and schedules its
     * fade-out. A fade-out starts a 550 ms fade that keeps alpha 0 afterwards, records the frame,
     * schedules its hiding and schedules the next frame 100 ms later.
     */
    private void virtualShotGuideDeviceAnimation(int index, boolean animation) {
        SemLog.secV(TAG, "startGuideDeviceAnimation");
        if (mAnimationGuideDevice != null && mAnimationGuideDevice[index] != null) {
            if (animation) {
                SemLog.secV(TAG, "virtualShotGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be start fade-in animation");
                if (mDeviceFadeInAnimation == null) {
                    mDeviceFadeInAnimation = new AlphaAnimation(0.f, 1.f);
                    mDeviceFadeInAnimation.setDuration(ANIMATION_FADE_INOUT_TIMER);
                }
                mAnimationGuideDevice[index].setAnimation(mDeviceFadeInAnimation);
                mAnimationGuideDevice[index].startAnimation();

                if (mAnimationGuideDevice[index].getVisibility() == View.INVISIBLE) {
                    mAnimationGuideDevice[index].setVisibility(View.VISIBLE);
                }
                mCurrentFadeInAni = index;
                startFadeInAnimationTimer();
            } else {
                SemLog.secV(TAG, "virtualShotGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be start fade-out animation");
                if (mDeviceFadeOutAnimation == null) {
                    mDeviceFadeOutAnimation = new AlphaAnimation(1.f, 0.f);
                    mDeviceFadeOutAnimation.setDuration(ANIMATION_FADE_INOUT_TIMER);
                    mDeviceFadeOutAnimation.setFillAfter(true);
                }
                mAnimationGuideDevice[index].setAnimation(mDeviceFadeOutAnimation);
                mAnimationGuideDevice[index].startAnimation();

                mCurrentFadeOutAni = index;
                startFadeOutAnimationTimer();
                startNextAnimationTimer();
            }
        }
    }

    /**
     * Carries out the device-animation steps; each step acts only while status is START, so
     * leaving START halts the cycle. It reaches the mode through a WeakReference, and clear()
     * turns later messages into no-ops.
     */
    private static class AnimationHandler extends Handler {
        private WeakReference<VirtualShot> mVirtualShot;

        public AnimationHandler(VirtualShot virtualShot) {
            mVirtualShot = new WeakReference<VirtualShot>(virtualShot);
        }

        @Override
        public void handleMessage(Message msg) {
            final VirtualShot virtualShot = mVirtualShot.get();

            if (virtualShot != null) {
                switch (msg.what) {
                case VIRTUALSHOT_DEVICE_GUIDE_ANI_NEXT:
                    if (virtualShot.getVirtualShotStatus() == VIRTUALSHOT_STATUS_START) {
                        virtualShot.startGuideDeviceNextAnimation();
                    }
                    break;
                case VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEIN:
                    if (virtualShot.getVirtualShotStatus() == VIRTUALSHOT_STATUS_START) {
                        // The fade-in time for mCurrentFadeInAni has passed, so its fade-out
                        // begins.
                        virtualShot.virtualShotGuideDeviceAnimation(virtualShot.mCurrentFadeInAni, false);
                    }
                    break;
                case VIRTUALSHOT_DEVICE_GUIDE_ANI_FADEOUT:
                    if (virtualShot.getVirtualShotStatus() == VIRTUALSHOT_STATUS_START) {
                        // The fade-out of mCurrentFadeOutAni has finished, so it is hidden.
                        virtualShot.hideVirtualShotGuideDeviceAnimation(virtualShot.mCurrentFadeOutAni);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        private void clear() {
            mVirtualShot.clear();
        }
    }

    /**
     * Handles the capture timeout and the delayed guide display, with the same weak back-reference
     * and clear() as AnimationHandler.
     */
    private static class VirtualShotHandler extends Handler {
        private WeakReference<VirtualShot> mVirtualShot;

        public VirtualShotHandler(VirtualShot virtualShot) {
            mVirtualShot = new WeakReference<VirtualShot>(virtualShot);
        }

        @Override
        public void handleMessage(Message msg) {
            final VirtualShot virtualShot = mVirtualShot.get();

            if (virtualShot != null) {
                switch (msg.what) {
                case VIRTUALSHOT_CAPTURE_EXPIRED:
                    // No direction arrived in time: the shot is cancelled (temp file deleted,
                    // status idle) and the device-not-moved toast is shown.
                    virtualShot.stopCaptureExpireTimer();
                    virtualShot.cancelVirtualShot();
                    if (virtualShot.mCameraContext != null) {
                        CameraToast.makeText(virtualShot.mCameraContext, R.string.interactive_error_device_not_moved, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case VIRTUALSHOT_SHOW_UI:
                    // While the switching animation runs, the guide stays hidden and a check is
                    // re-posted every 10 ms. Once it ends, the guide is shown and an idle mode is
                    // reset so its images match the current facing.
                    if(virtualShot.mCameraContext != null && virtualShot.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()){
                        virtualShot.showVirtualShotGuideGroup(false);
                        if (virtualShot.mVirtualShotHandler != null) {
                            virtualShot.mVirtualShotHandler.sendEmptyMessageDelayed(VIRTUALSHOT_SHOW_UI, VIRTUALSHOT_SHOW_UI_RESTART_TIMER);
                        }
                    } else {
                        virtualShot.showVirtualShotGuideGroup(true);
                        if (virtualShot.getVirtualShotStatus() == VIRTUALSHOT_STATUS_IDLE
                                && virtualShot.mCameraContext != null && virtualShot.getVirtualShotStatus() != VIRTUALSHOT_STATUS_SAVING
                                && !virtualShot.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
                            virtualShot.reset();
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }

        private void clear() {
            mVirtualShot.clear();
        }
    }
}
