/*
 * Runs a rear-camera selfie mode that watches face-detection results against a square on-screen
 * guide frame and takes a picture automatically once a face sits fully inside it. Each face
 * callback maps detected faces from the engine's -1000..1000 space into screen pixels, grades each
 * face against the frame, keeps the best grade and passes it to a state tracker. When the state
 * changes to the fully-inside grade, a sound or haptic cue plays and the nested handler schedules
 * a countdown sound, an optional Smart Glow LED step and the shutter release. Any other state
 * change, a manual key, a menu opening or deactivation cancels those pending messages.
 * onCreateView must run before onActivate, because onActivate uses the menu controller and preview
 * rectangle stored there.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.HapticFeedback;
import com.sec.android.app.camera.util.SmartGlowUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Registers itself with the engine as face-detection, beauty-progress and database-update listener
 * while active, and with the mode list menu as show listener.
 */
public class MirrorSelfie implements ShootingMode
        , Engine.FaceDetectionListener
, Engine.DBUpdateListener
        , MenuBase.OnShowListener
        , SemCamera.BeautyEventListener
{
    protected static final String TAG = "MirrorSelfie";
    /**
     * Side length of the square guide frame; the frame is built with this value for both width and
     * height.
     */
    private final float SELFIE_MIRROR_GUIDE_WIDTH = GLContext.getDimension(R.dimen.selfie_mirror_guide_width);
    /**
     * Left position that centres the frame horizontally on the screen; resetSelfieGuideFrame later
     * shifts it to the preview's centre.
     */
    private final float SELFIE_MIRROR_GUIDE_POS_X = (GLContext.getScreenWidthPixels() - SELFIE_MIRROR_GUIDE_WIDTH) / 2;
    private final float SELFIE_MIRROR_GUIDE_POS_Y = (GLContext.getScreenHeightPixels() - SELFIE_MIRROR_GUIDE_WIDTH) / 2;
    /**
     * Message codes for RearSelfieHandler; the first three make up the auto-capture sequence and
     * are cancelled together by removeRearSelfieCaptureMessage, while the storage message is not.
     */
    private static final int SELFSHOT_CAPTURE_START = 1;
    private static final int SELFSHOT_CAPTURE_TIMER = 2;
    private static final int SELFSHOT_LED_OFF = 3;
    private static final int SHOW_STORAGEPOPUP_MIRRORSELFIE = 4;


    /**
     * Time from the countdown sound to the shutter release; with Smart Glow the release waits 500
     * ms longer, so the total from the trigger is 3000 ms instead of 2500 ms.
     */
    private static final int DELAY_TIME_TO_INTERVAL_SHOT_CAPTURE = Feature.SUPPORT_SMART_GLOW ? 2500 : 2000;
    private static final int DELAY_TIME_TO_LED_OFF = 550;
    private static final int DELAY_TIME_TO_INTERVAL_SHOT_FACE_DETECT = 500;
    private static final int DELAY_TIME_TO_SHOW_STORAGEPOPUP = 100;

    private static final int SELFIE_GUIDE_WIDTH_MIN = 0;
    private static final int SELFIE_GUIDE_HEIGHT_MIN = 1;
    private static final int SELFIE_GUIDE_WIDTH_MAX = 2;
    private static final int SELFIE_GUIDE_HEIGHT_MAX = 3;
    /**
     * Grades for a face against the guide frame. checkShotROIState relies on the numeric ranges
     * 20..23 and 30..33 to recognise the two "TO_" bands, so new values must not fall inside those
     * ranges.
     */
    private static final int MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE = 0;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE = 10;
    /**
     * Highest grade: the whole margin-shrunk face lies inside the frame, which starts the
     * auto-capture sequence.
     */
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100 = 4;
    /**
     * Face centre is outside the frame but within half a face size (less a 5 px gap) of it; the
     * suffix 0..3 names the side checked first: left, right, top, otherwise bottom.
     */
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50 = 20;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_51 = 21;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_52 = 22;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_53 = 23;
    /**
     * Face centre is inside the frame but an edge of the face crosses it; same side suffix order
     * as the 20..23 band.
     */
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100 = 30;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_101 = 31;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_102 = 32;
    private static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_103 = 33;

    private GLNinePatch mSelfieGuideFrame;

    private RearSelfieHandler mRearSelfieMSGHandler = null;

    /**
     * Last grade for which feedback was played; comparing against it keeps the same grade on every
     * frame from restarting the countdown.
     */
    private int mRearSelfieGuideState = 0;
    /**
     * Holds the screen-space rectangle of the last face processed in the most recent callback.
     */
    private Rect mFaceDetectionRect = new Rect(0, 0, 0, 0);
    private Rect mPreviewRect = null;
    /**
     * Starts at 0.0, so the first isPreviewRatioChanged call always reports a change.
     */
    private double mPreviewRatio = 0.0f;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private MenuManager mMenuManager = null;
    private ModeListMenu mModeListMenu;
    private BaseMenuController mBaseMenuController = null;

    public MirrorSelfie(CameraContext context, CameraSettings settings) {
        mCameraContext = context;
        mCameraSettings = settings;
    }

    @Override
    public void onActivate(Engine engine) {
        SemLog.secI(TAG, "onActivate");
        mEngine = engine;

        // Needs mBaseMenuController and mMenuManager, which are only set in onCreateView.
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);
        mModeListMenu = (ModeListMenu) mMenuManager.getMenu(2);
        mModeListMenu.setOnShowListener(this);

        // Pushes the stored beauty level to the engine before the beauty listener is attached
        // below.
        mEngine.setFaceRetouchLevelSync(mCameraSettings.getBeautyLevel());

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.ERROR_FINISH_CAMERA");
        // Lets an error-finish broadcast tear down the message handler so no delayed capture fires
        // after the camera is closing.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, filter);

        mCameraSettings.setBeautyLevel(mCameraSettings.getBeautyLevel());
        mEngine.setBeautyListener(this);
        mEngine.setFaceDetectionListener(this);
        mEngine.setPrepareDBUpdateListener(this);

        // Refreshes mPreviewRect and re-centres the frame over the preview only when the
        // resolution's aspect ratio differs from the one seen last time.
        if (isPreviewRatioChanged())
            resetSelfieGuideFrame();

        // Runs before the handler exists, so the capture-message cancel inside it only stops sound
        // or haptics.
        reset();
        showSelfieGuideFrame();
        // Created only after the frame is shown, and dropped again in clearMessageHandler; every
        // post checks it for null.
        mRearSelfieMSGHandler = new RearSelfieHandler(this);

        // Warns the user once per activation when the ring flash is off while Smart Glow is
        // supported.
        if (Feature.SUPPORT_SMART_GLOW && !SmartGlowUtil.isRingFlashOn(mCameraContext.getContext()))
            CameraToast.makeText(mCameraContext, R.string.smart_glow_disabled_msg, 1);
    }

    @Override
    public void onInactivate() {
        SemLog.secI(TAG, "onInActivate");

        if (Feature.SUPPORT_SMART_GLOW) {
            // Sets the glow pattern that onFaceDetection also uses when no face is found.
            SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
        }

        mBaseMenuController.removeSideQuickSettingItems();
        mBaseMenuController.endShutterProgressWheel();
        mModeListMenu.setOnShowListener(null);
        mModeListMenu = null;
        // Face detection stops before the listeners are detached, so later callbacks should not
        // reach this mode.
        mEngine.stopFaceDetection();

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        mEngine.setBeautyListener(null);
        mEngine.setFaceDetectionListener(null);
        mEngine.setPrepareDBUpdateListener(null);

        // Hiding also drives the guide state back to OUT, which cancels any pending auto capture.
        hideSelfieGuideFrame();
        removeRearSelfieCaptureMessage();
        stopRearSelfieGuideStateSound();
        onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
        // Must come last: the calls above still post to or remove from the handler, and this nulls
        // it.
        clearMessageHandler();
    }


    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, GLViewGroup controllerLayout,
                             BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        // Cached here because resetSelfieGuideFrame and onFaceDetection read it; onActivate
        // refreshes it.
        mPreviewRect = mCameraContext.getPreviewSurfaceRect();

        // Starts as a square centred on the screen; the next call moves it horizontally over the
        // preview.
        mSelfieGuideFrame = new GLNinePatch(mCameraContext.getGLContext(), SELFIE_MIRROR_GUIDE_POS_X, SELFIE_MIRROR_GUIDE_POS_Y, SELFIE_MIRROR_GUIDE_WIDTH, SELFIE_MIRROR_GUIDE_WIDTH, R.drawable.camera_mirror_cam_selfie_outline);
        resetSelfieGuideFrame();
        mSelfieGuideFrame.setClickable(true);
        mSelfieGuideFrame.setTitle(mCameraContext.getContext().getString(R.string.Title_Frame));
        // Kept hidden until onActivate calls showSelfieGuideFrame.
        mSelfieGuideFrame.setVisibility(4);
        viewLayout.addView(mSelfieGuideFrame);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {

        // Cancels any running countdown before leaving for recording so no auto shot fires
        // mid-switch.
        stopRearSelfieGuideStateSound();
        removeRearSelfieCaptureMessage();

        mBaseMenuController.getOverlayLayoutController().hideFaceRect(true);
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod triggeredBy) {
        // A manual shutter release cancels the pending auto capture and cue, then hands the
        // trigger source to the engine.
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        mBaseMenuController.getOverlayLayoutController().hideFaceRect(true);

        removeRearSelfieCaptureMessage();
        stopRearSelfieGuideStateSound();
        mEngine.handleSingleShutterReleased(triggeredBy);
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int what) {
        switch (what) {
            // For event code 3, clears the Smart Glow capturing flag that the LED_OFF message
            // sets.
            case 3:
                if (Feature.SUPPORT_SMART_GLOW) {
                    SmartGlowUtil.setSmartGlowCapturing(false);
                }
                break;
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMenuSelected(int menuId, int value) {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public boolean isCapturing() {
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public void onTimerEvent(int second) {

    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {

    }

    @Override
    public void onShow(MenuBase menuBase) {
        if (menuBase != null) {
            // Opening the mode list clears the face state, which drops the guide state to OUT and
            // cancels a pending capture.
            if (menuBase.equals(mModeListMenu)) {
                resetFaceDetectionRect();
            }
        }
    }

    @Override
    public synchronized boolean onFaceDetection(Rect[] rects) {
        RectF singleRearSelfieFDRectF = new RectF();
        int rearSelfieCheckResult = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
        // One grade slot per face; indexes past rects.length stay 0 (OUT) and are never read
        // because checkShotROIState stops at the face count.
        int[] accumulatedRearSelfieTypesArray = new int[10];
        mEngine.removeHideFaceRectMessage();

        // Any cached storage status other than 1 skips all face analysis; the storage dialog is
        // posted at most once while a message is pending (hasMessages guard), 100 ms later.
        if (StorageUtils.getCachedStorageStatus(mCameraSettings.getStorage()) != 1) {
            if (mRearSelfieMSGHandler != null && !mRearSelfieMSGHandler.hasMessages(SHOW_STORAGEPOPUP_MIRRORSELFIE)) {
                mRearSelfieMSGHandler.sendEmptyMessageDelayed(SHOW_STORAGEPOPUP_MIRRORSELFIE, DELAY_TIME_TO_SHOW_STORAGEPOPUP);
            }
            return false;
        }

        // No faces: clears the rectangle, forces the OUT state and sets the idle glow pattern.
        if (rects == null || rects.length <= 0) {
            resetFaceDetectionRect();  // Set null condition without faces
            onRearSelfieGuideStateChanged(rearSelfieCheckResult, true);
            SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
            SemLog.secV(TAG, "RearSelfieFDRectChanged resetFaceDetectionRect");
            return true;
        }

        // Faces are only graded while the guide frame reports visible; otherwise the else branch
        // resets as if no face were seen.
        if (isRearSelfieFDDetecting()) {
            for (int i = 0; i < rects.length; ++i) {
                singleRearSelfieFDRectF.set(rects[i]);

                // Convert from -1000~1000 to preview coordinates
                singleRearSelfieFDRectF.left = deNormalize(singleRearSelfieFDRectF.left, mPreviewRect.width());
                singleRearSelfieFDRectF.right = deNormalize(singleRearSelfieFDRectF.right, mPreviewRect.width());

                singleRearSelfieFDRectF.top = deNormalize(singleRearSelfieFDRectF.top, mPreviewRect.height());
                singleRearSelfieFDRectF.bottom = deNormalize(singleRearSelfieFDRectF.bottom, mPreviewRect.height());

                // Set FD as regular rectangle instead of square
                singleRearSelfieFDRectF.top += (singleRearSelfieFDRectF.top - (singleRearSelfieFDRectF.top * 0.8));

                //Add margin to FD rectangle for more exact FD check
                float margin = (singleRearSelfieFDRectF.right - singleRearSelfieFDRectF.left) * 0.1f;
                singleRearSelfieFDRectF.left += margin;
                singleRearSelfieFDRectF.right -= margin;

                margin = (singleRearSelfieFDRectF.bottom - singleRearSelfieFDRectF.top) * 0.1f;
                singleRearSelfieFDRectF.top += margin;
                singleRearSelfieFDRectF.bottom -= margin;

                // The preview offset is added only when its left edge is non-zero; in that case
                // both left and top offsets are applied.
                if (mPreviewRect.left != 0) {
                    singleRearSelfieFDRectF.left += mPreviewRect.left;
                    singleRearSelfieFDRectF.top += mPreviewRect.top;
                    singleRearSelfieFDRectF.right += mPreviewRect.left;
                    singleRearSelfieFDRectF.bottom += mPreviewRect.top;
                }

                // A box at or beyond the top-left corner, or with no width and height, is treated
                // as no face and ends the whole callback, skipping any remaining faces.
                if ((singleRearSelfieFDRectF.left <= 0 && singleRearSelfieFDRectF.top <= 0) ||
                        singleRearSelfieFDRectF.width() <= 0 && singleRearSelfieFDRectF.height() <= 0) {
                    resetFaceDetectionRect();  // Set null condition without faces
                    onRearSelfieGuideStateChanged(rearSelfieCheckResult, true);
                    SemLog.secV(TAG, "RearSelfieFDRectChanged resetFaceDetectionRect return");
                    return true;
                }

                // Uses the frame's current screen edges, which include the horizontal translate
                // from resetSelfieGuideFrame.
                float mSelfieGuideFrameLeft = mSelfieGuideFrame.getCurrentLeft();
                float mSelfieGuideFrameRight = mSelfieGuideFrame.getCurrentRight();
                float mSelfieGuideFrameTop = mSelfieGuideFrame.getCurrentTop();
                float mSelfieGuideFrameBottom = mSelfieGuideFrame.getCurrentBottom();

                // Tolerance in pixels used by the near-frame and outside checks below.
                float boundary_gap = 5.0f;
                float FDCenX = singleRearSelfieFDRectF.centerX();
                float FDCenY = singleRearSelfieFDRectF.centerY();

                // Grades are tested in order: fully inside, centre inside, centre near, clearly
                // outside, then near an edge; the first matching test wins.
                if (mSelfieGuideFrameLeft <= singleRearSelfieFDRectF.left   //// FRAME_LEFT <= 100%_FD_LEFT
                        && mSelfieGuideFrameRight >= singleRearSelfieFDRectF.right  //// FRAME_RIGHT >= 100%_FD_RIGHT
                        && mSelfieGuideFrameTop <= singleRearSelfieFDRectF.top  // FRAME_TOP <= 100%_FD_TOP
                        && mSelfieGuideFrameBottom >= singleRearSelfieFDRectF.bottom) { //// FRAME_BOTTOM >= 100%_FD_BOTTOM
                    accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100;
                } else if (mSelfieGuideFrameLeft <= FDCenX && mSelfieGuideFrameRight >= FDCenX     // FD center is inside the guide frame
                        && mSelfieGuideFrameTop <= FDCenY && mSelfieGuideFrameBottom >= FDCenY) {
                    if (mSelfieGuideFrameLeft >= singleRearSelfieFDRectF.left) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100;
                    } else if (mSelfieGuideFrameRight <= singleRearSelfieFDRectF.right) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_101;
                    } else if (mSelfieGuideFrameTop >= singleRearSelfieFDRectF.top) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_102;
                    } else {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_103;
                    }
                } else if ((mSelfieGuideFrameLeft - singleRearSelfieFDRectF.width() / 2 + boundary_gap <= FDCenX) &&      //2nd stage FD_left - 50% < FD_Center_X < FD_right - 50%
                        (mSelfieGuideFrameRight + singleRearSelfieFDRectF.width() / 2 - boundary_gap >= FDCenX) &&
                        (mSelfieGuideFrameTop - singleRearSelfieFDRectF.height() / 2 + boundary_gap <= FDCenY) &&
                        (mSelfieGuideFrameBottom + singleRearSelfieFDRectF.height() / 2 - boundary_gap >= FDCenY)) {
                    if (mSelfieGuideFrameLeft >= singleRearSelfieFDRectF.left) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50;

                    } else if (mSelfieGuideFrameRight <= singleRearSelfieFDRectF.right) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_51;

                    } else if (mSelfieGuideFrameTop >= singleRearSelfieFDRectF.top) {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_52;

                    } else {
                        accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_53;
                    }


                } else if ((mSelfieGuideFrameLeft > singleRearSelfieFDRectF.right + boundary_gap) || // 2nd guide frame is totally outside of FD
                        (mSelfieGuideFrameRight + boundary_gap < singleRearSelfieFDRectF.left) ||
                        (mSelfieGuideFrameTop > singleRearSelfieFDRectF.bottom + boundary_gap) ||
                        (mSelfieGuideFrameBottom + boundary_gap < singleRearSelfieFDRectF.top)) {
                    accumulatedRearSelfieTypesArray[i] = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
                } else if ((mSelfieGuideFrameLeft <= singleRearSelfieFDRectF.right + boundary_gap) || //main fd is about to be outside of 1st guide frame
                        (mSelfieGuideFrameRight <= singleRearSelfieFDRectF.left + boundary_gap) ||
                        (mSelfieGuideFrameTop <= singleRearSelfieFDRectF.bottom + boundary_gap) ||
                        (mSelfieGuideFrameBottom <= singleRearSelfieFDRectF.top + boundary_gap)) {
                    accumulatedRearSelfieTypesArray[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE;  //Entering or outing.
                } else {
                    SemLog.secE(TAG, "Boundary line check error");
                }

                // Overwritten for each face, so after the loop it holds the last face processed.
                mFaceDetectionRect.left = (int) singleRearSelfieFDRectF.left;
                mFaceDetectionRect.top = (int) singleRearSelfieFDRectF.top;
                mFaceDetectionRect.right = (int) singleRearSelfieFDRectF.right;
                mFaceDetectionRect.bottom = (int) singleRearSelfieFDRectF.bottom;
            }

            // Reduces all face grades to one state; the LED pattern and the sound/capture logic
            // both use this single result.
            rearSelfieCheckResult = checkShotROIState(accumulatedRearSelfieTypesArray, rects.length);
            if (Feature.SUPPORT_SMART_GLOW) {
                checkLEDState(rearSelfieCheckResult);
            }

            onRearSelfieGuideStateChanged(rearSelfieCheckResult, false);
            // Returns isCapturing(), which in this class is false.
            return isCapturing();
        } else {
            resetFaceDetectionRect();
            onRearSelfieGuideStateChanged(rearSelfieCheckResult, true);
            SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
            SemLog.secV(TAG, "RearSelfieFDRectChanged resetFaceDetectionRect");
            return true;
        }
    }

    /**
     * Picks the state by priority, not by face order: any fully inside face wins, then the first
     * face in the 20..23 band, then the first in the 30..33 band, then any near-edge face, else
     * OUT. Example: grades [10, 31, 22] give 22.
     */
    private int checkShotROIState(int[] MainFDApproachGuideBoundaryTypeArray, int faceCount) {
        for (int i = 0; i < faceCount; i++) {
            if (MainFDApproachGuideBoundaryTypeArray[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100;
            }
        }
        for (int i = 0; i < faceCount; i++) {
            if (MainFDApproachGuideBoundaryTypeArray[i] >= MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50 && MainFDApproachGuideBoundaryTypeArray[i] <= MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_53) {
                return MainFDApproachGuideBoundaryTypeArray[i];
            }
        }
        for (int i = 0; i < faceCount; i++) {
            if (MainFDApproachGuideBoundaryTypeArray[i] >= MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100 && MainFDApproachGuideBoundaryTypeArray[i] <= MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_103) {
                return MainFDApproachGuideBoundaryTypeArray[i];
            }
        }
        for (int i = 0; i < faceCount; i++) {
            if (MainFDApproachGuideBoundaryTypeArray[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE;
            }
        }
        return MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
    }

    private void clearMessageHandler() {
        if (mRearSelfieMSGHandler == null) {
            return;
        }
        // Drops all pending messages first, then breaks the handler's weak link so a message
        // already being dispatched finds no target.
        mRearSelfieMSGHandler.removeCallbacksAndMessages(null);
        mRearSelfieMSGHandler.clear();
        mRearSelfieMSGHandler = null;
    }

    /**
     * Maps -1000..1000 linearly onto 0..length: -1000 gives 0, 0 gives length/2, 1000 gives
     * length.
     */
    private float deNormalize(float rate, int length) {
        return ((1000 + rate) / 2000) * length;
    }

    private float getSelfieGuideBoxResizeRange(Rect rect, int size) {
        if (rect == null)
            return 0;
        switch (size) {
            case SELFIE_GUIDE_WIDTH_MIN:
                return rect.width() * 0.4f;
            case SELFIE_GUIDE_HEIGHT_MIN:
                return rect.height() * 0.4f;
            case SELFIE_GUIDE_WIDTH_MAX:
                return rect.width() * 0.9f;
            case SELFIE_GUIDE_HEIGHT_MAX:
                return rect.height() * 0.9f;
        }
        return 0.0f;
    }

    private void hideSelfieGuideFrame() {

        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.setVisibility(4);
        }

        if (mCameraContext != null) {
            onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
        }
    }

    private boolean isPreviewRatioChanged() {
        boolean retVal = true;
        // Also refreshes mPreviewRect as a side effect, even when the ratio is unchanged.
        mPreviewRect = mCameraContext.getPreviewSurfaceRect();

        int resolution = mCameraSettings.getCameraResolution();
        // Preview width assumed to fill the screen height at the resolution's ratio: a 4000x3000
        // resolution with 1080 px screen height gives 1080 * 1.333 = 1440 px.
        int width = (int) (GLContext.getScreenHeightPixels() * ((float) CameraResolution.getIntWidth(resolution) / CameraResolution.getIntHeight(resolution)));
        int height = GLContext.getScreenHeightPixels();
        double ratio = Util.getAspectRatio(width, height);

        // On a change the new ratio is stored, so the next call with the same resolution returns
        // false.
        if (!Util.doubleEquals(mPreviewRatio, ratio)) {
            SemLog.secV(TAG, "isPreviewRatioChanged - Preview ratio is changed");
            mPreviewRatio = ratio;
        } else {
            retVal = false;
        }

        return retVal;
    }

    private boolean isRearSelfieFDDetecting() {
        // True only when the frame exists and its isVisible() reports 0; face grading and the
        // guide state depend on this.
        return mSelfieGuideFrame != null && mSelfieGuideFrame.isVisible() == 0;
    }

    private void onRearSelfieGuideStateChanged(int mRearSelfieAheadState, boolean isRearSelfieFDNull) {
        // With no faces in the engine, any requested grade is replaced by OUT.
        if (mEngine.getFaceCount() == 0) {
            mRearSelfieAheadState = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
        }
        // Feedback changes only when the grade differs from the last one; a repeat of the same
        // grade leaves the running countdown alone.
        if (isRearSelfieFDDetecting() && !isRearSelfieFDNull && mRearSelfieAheadState != MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE) {
            if (mRearSelfieGuideState != mRearSelfieAheadState) {
                mRearSelfieGuideState = mRearSelfieAheadState;
                // The old countdown and cue are cancelled before the new grade's cue is played.
                removeRearSelfieCaptureMessage();
                stopRearSelfieGuideStateSound();
                playRearSelfieGuideStateSound(mRearSelfieAheadState);
            }
        } else {
            // Any reset, hidden frame or OUT grade clears the stored state, so the next
            // fully-inside grade triggers a fresh countdown.
            mRearSelfieGuideState = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
            stopRearSelfieGuideStateSound();
            removeRearSelfieCaptureMessage();
        }
    }

    private void playRearSelfieGuideStateSound(int mRearSelfieCaptureState) {
        SemLog.secI(TAG, "playRearSelfieGuideStateSound");
        // Only the fully-inside grade acts; every other grade produces no cue here.
        switch (mRearSelfieCaptureState) {
            case MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE:
                break;
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_51:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_52:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_53:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_101:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_102:
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_103:
                break;
            case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100:
                // Entering the fully-inside grade counts as user activity for the inactivity
                // timer.
                mCameraContext.restartInactivityTimer();
                stopRearSelfieGuideStateSound();

                // A forced shutter sound plays regardless of ringer mode; otherwise silent and
                // vibrate use haptics and normal uses the sound.
                if (mCameraSettings.getForcedShutterSound() == 1) {
                    mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
                } else {
                    AudioManager mAudioMgr = (AudioManager) mCameraContext.getContext().getSystemService(Context.AUDIO_SERVICE);
                    switch (mAudioMgr.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                        case AudioManager.RINGER_MODE_VIBRATE:
                            HapticFeedback.playHaptic(mCameraContext.getContext(), 4);
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
                            break;
                    }
                }

                // Schedules the sequence: countdown sound at 500 ms, LED step at 550 ms with Smart
                // Glow, then the shutter at 2500 ms, or 3000 ms with Smart Glow.
                if (mRearSelfieMSGHandler != null) {
                    mRearSelfieMSGHandler.sendEmptyMessageDelayed(SELFSHOT_CAPTURE_TIMER, DELAY_TIME_TO_INTERVAL_SHOT_FACE_DETECT);
                    if (Feature.SUPPORT_SMART_GLOW) {
                        mRearSelfieMSGHandler.sendEmptyMessageDelayed(SELFSHOT_LED_OFF, DELAY_TIME_TO_LED_OFF);
                    }
                    mRearSelfieMSGHandler.sendEmptyMessageDelayed(SELFSHOT_CAPTURE_START, DELAY_TIME_TO_INTERVAL_SHOT_CAPTURE + DELAY_TIME_TO_INTERVAL_SHOT_FACE_DETECT);
                }
                break;
            default:
                break;
        }
    }

    private void removeRearSelfieCaptureMessage() {
        // Stops the cue the same way as stopRearSelfieGuideStateSound before removing the
        // scheduled messages.
        AudioManager mAudioMgr = (AudioManager) mCameraContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (mAudioMgr.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                HapticFeedback.stopHaptic(mCameraContext.getContext());
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mCameraContext.stopCameraSound(CameraContext.SoundID.REAR_SELF_SHOT);
                break;
        }

        if (mRearSelfieMSGHandler != null) {
            // If the shutter message is still pending, the Smart Glow capturing flag set by the
            // LED step is cleared before the sequence is dropped.
            if (Feature.SUPPORT_SMART_GLOW && mRearSelfieMSGHandler.hasMessages(SELFSHOT_CAPTURE_START)) {
                setSelfieAssistCapture(false);
            }
            mRearSelfieMSGHandler.removeMessages(SELFSHOT_CAPTURE_START);
            if (Feature.SUPPORT_SMART_GLOW) {
                mRearSelfieMSGHandler.removeMessages(SELFSHOT_LED_OFF);
            }
            // SHOW_STORAGEPOPUP_MIRRORSELFIE is not removed here and can still fire.
            mRearSelfieMSGHandler.removeMessages(SELFSHOT_CAPTURE_TIMER);
        }
    }

    private void reset() {
        // Goes through the state tracker so stored state, sound and pending messages are reset
        // together.
        onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
    }

    private void resetFaceDetectionRect() {
        if (mFaceDetectionRect != null)
            mFaceDetectionRect.setEmpty();
        // Also clears the engine's face rectangle, and the state change below cancels any
        // countdown.
        mEngine.resetFaceRect();  //Set null condition without faces
        onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, true);
    }

    private void resetSelfieGuideFrame() {
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.resetTranslate();
            mSelfieGuideFrame.setSize(SELFIE_MIRROR_GUIDE_WIDTH, SELFIE_MIRROR_GUIDE_WIDTH);
            // Horizontal offset from screen centre to preview centre: preview 0..1440 on a 2220 px
            // wide screen gives 720 - 1110 = -390, moving the frame 390 px left; uses
            // mPreviewRect, which must be set.
            float x = (mPreviewRect.left + mPreviewRect.right) * 0.5f - (GLContext.getScreenWidthPixels() * 0.5f);
            mSelfieGuideFrame.translate(x, 0);

        }
    }

    private void showSelfieGuideFrame() {

        // While the camera-switch animation runs, the calling thread sleeps 500 ms before showing
        // the frame; an interruption is ignored.
        if (mCameraContext != null && mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                // ignore exception
            }
        }

        // Changes visibility only when the frame still holds the value 4 it was hidden with.
        if (mSelfieGuideFrame != null && mSelfieGuideFrame.getVisibility() == 4) {
            mSelfieGuideFrame.setVisibility(0);
        }
    }

    private void startSelfShotCapture() {

        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();

        // Fires only if the frame is still visible when the delayed message arrives; otherwise the
        // capture is skipped.
        if (isRearSelfieFDDetecting()) {
            mBaseMenuController.getOverlayLayoutController().hideFaceRect(true);

            removeRearSelfieCaptureMessage();
            stopRearSelfieGuideStateSound();

            SamsungAnalyticsLogUtil.sendSALog("3001");

            // Auto capture goes through the same engine path as a manual shutter release, tagged
            // as a button press.
            mEngine.handleSingleShutterReleased(CameraContext.CaptureMethod.BUTTON);
        }
    }

    /**
     * Silent and vibrate modes stop haptics, normal mode stops the countdown sound; other ringer
     * values do nothing.
     */
    private void stopRearSelfieGuideStateSound() {
        AudioManager mAudioMgr = (AudioManager) mCameraContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (mAudioMgr.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                HapticFeedback.stopHaptic(mCameraContext.getContext());
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mCameraContext.stopCameraSound(CameraContext.SoundID.REAR_SELF_SHOT);
                break;
        }
    }

    /**
     * Holds the mode only weakly so pending delayed messages do not keep it alive; messages
     * arriving after the reference is gone or cleared are ignored.
     */
    private static class RearSelfieHandler extends Handler {
        private final WeakReference<MirrorSelfie> mRearSelfie;

        public RearSelfieHandler(MirrorSelfie rearSelfie) {
            mRearSelfie = new WeakReference<>(rearSelfie);
        }

        @Override
        public void handleMessage(Message msg) {

            MirrorSelfie mirror = mRearSelfie.get();
            if (mirror != null) {
                Log.i(TAG, "MainHandler handleMessage :: msg.what = " + msg.what);
                switch (msg.what) {
                    case SELFSHOT_CAPTURE_TIMER:
                        // The countdown sound plays in forced-sound mode or a normal ringer;
                        // silent and vibrate get no cue here.
                        if (mirror.mCameraSettings.getForcedShutterSound() == 1) {
                            mirror.mCameraContext.playCameraSound(CameraContext.SoundID.REAR_SELF_SHOT, 0);
                        } else {
                            AudioManager mAudioMgr = (AudioManager) mirror.mCameraContext.getContext().getSystemService(Context.AUDIO_SERVICE);
                            switch (mAudioMgr.getRingerMode()) {
                                case AudioManager.RINGER_MODE_NORMAL:
                                    mirror.mCameraContext.playCameraSound(CameraContext.SoundID.REAR_SELF_SHOT, 0);
                                    break;
                            }
                        }
                        break;
                    case SELFSHOT_CAPTURE_START:
                        mirror.startSelfShotCapture();
                        break;
                    case SELFSHOT_LED_OFF:
                        // Sets the near-edge glow pattern, then marks Smart Glow as capturing
                        // until the shutter fires or the sequence is cancelled.
                        mirror.checkLEDState(MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE);
                        mirror.setSelfieAssistCapture(true);
                        break;
                    case SHOW_STORAGEPOPUP_MIRRORSELFIE:
                        // Rechecks storage when the message runs and shows the dialog only if it
                        // is still needed and not already visible.
                        if (StorageUtils.getCachedStorageStatus(mirror.mCameraSettings.getStorage()) != 1 && !mirror.mCameraContext.isCameraDialogVisible(CameraContext.DialogID.STORAGE_STATUS)) {
                            mirror.mCameraContext.showCameraDialog(CameraContext.DialogID.STORAGE_STATUS);
                        }
                        break;
                }
            }
        }

        private void clear() {
            mRearSelfie.clear();
        }
    }


    private void checkLEDState(int state) {
        SemLog.secV(TAG, "checkLEDState: " + state);
        // Glow pattern updates happen only while the frame's isVisible() is not 4.
        if (mSelfieGuideFrame.isVisible() != 4) {
            switch (state) {
                // Grades in the 20..23 and 30..33 bands share one pattern per side; OUT and
                // unknown values leave the current pattern unchanged.
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 5);
                    break;
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
                    break;
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50:
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 1);
                    break;
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_51:
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_101:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 3);
                    break;
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_52:
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_102:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 2);
                    break;
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_53:
                case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_103:
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 0);
                    break;
            }
        }
    }

    private void setSelfieAssistCapture(boolean isCaptureState) {
        SmartGlowUtil.setSmartGlowCapturing(isCaptureState);
    }

    /**
     * Handles only the error-finish action; after unregistering it clears the handler so no
     * capture fires while the camera closes.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.ERROR_FINISH_CAMERA":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    clearMessageHandler();
                    break;
            }
        }
    };

    @Override
    public void onBeautySavingProgress(int progress) {
        SemLog.secI(TAG, "onBeautyShotSavingProgress: " + progress);

        // While saving is below 100 the power and home keys are requested; at 100 they are
        // released; each call checks current state first so requests are not repeated.
        if (progress < 100) {
            if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
            }

            if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
            }
        } else {
            if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
            }

            if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
            }
        }

        switch (progress) {
            // Progress 0 starts the wheel and hides the guide frame, which cancels any pending
            // auto capture; every other value, including 100, just updates the wheel.
            case 0:
                mBaseMenuController.startShutterProgressWheel();

                hideSelfieGuideFrame();
                mCameraContext.acquireDVFS(3000);
                break;
            default:
                mBaseMenuController.setShutterProgress(progress);
                break;
        }
    }


    @Override
    public boolean onImageStoringCompleted() {
        // Silent and vibrate modes get a haptic cue on save; normal ringer mode gets none here.
        AudioManager mAudioMgr = (AudioManager) mCameraContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (mAudioMgr.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                HapticFeedback.playHaptic(mCameraContext.getContext(), 1);
                break;
        }

        mBaseMenuController.endShutterProgressWheel();
        mEngine.resetFaceRect();
        // Resetting the stored state lets the next fully-inside face start a new countdown.
        mRearSelfieGuideState = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
        // Showing the frame again resumes face grading after it was hidden at progress 0.
        showSelfieGuideFrame();

        return false;
    }

    @Override
    public boolean onDBUpdatePrepared(ContentValues filteredContentValues, File image) {
        // Tags the image's content values with a file-type entry before the database insert; the
        // method returns false.
        filteredContentValues.put("sef_file_type", 2304);
        return false;
    }
}
