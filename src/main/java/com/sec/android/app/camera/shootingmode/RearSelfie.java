/*
 * Draws a guide frame over the camera preview that the user can drag or resize, and turns
 * face-detection results from the engine into a guide state that drives sounds, haptics and a
 * delayed capture. onTouch hit-tests a corner with setSelectedSelfieGuide, then either translates
 * the frame or calls resizeSelfieGuide. mAmountDeltaX/Y hold the total size change, so the frame's
 * size is the base size plus those deltas. Each face rectangle from onRearSelfieFDRectChanged is
 * denormalized, shrunk, compared with the frame's current bounds, and reduced by checkShotROIState
 * to one state. onRearSelfieGuideStateChanged then uses the main-looper handler to queue a timer
 * sound and a shutter release.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLNinePatch;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

import java.util.ArrayList;

/**
 * Set as the guide frame's touch listener in the constructor and as the engine's face-rectangle
 * listener in init. clear removes only the face listener; clearBurstProgressBar removes the
 * settings observer.
 */
public class RearSelfie extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver,
        GLView.TouchListener, SecCamera.BeautyEventListener, CommonEngine.RearSelfieFDRectChangeListener {
    protected static final String TAG = "RearSelfie";
    private static final int DELAY_TIME_TO_SMART_SELFSHOT_CAPTURE = 2000; // 2s
    /**
     * The timer message is sent after this delay and the capture message after this plus the 2 s
     * delay, so a capture fires 2500 ms after a face is first found fully inside the frame.
     */
    private static final int DELAY_TIME_TO_SMART_SELFSHOT_FACE_DETECT = 500; // 0.5s
    /**
     * Message codes for mRearSelfieMSGHandler; removeRearSelfieCaptureMessage removes both.
     */
    private static final int SELFSHOT_CAPTURE_START = 1;
    private static final int SELFSHOT_CAPTURE_TIMER = 2;
    private int mViewModeState;
    /**
     * Last state passed on by onRearSelfieGuideStateChanged. A repeated identical state is
     * ignored, so an already scheduled capture keeps running.
     */
    private int mRearSelfieGuideState = 0; // one of the MAIN_FD_* guide states
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    /**
     * Bounds of the last face processed in onRearSelfieFDRectChanged, in screen pixels; emptied by
     * resetFaceDetectionRect.
     */
    private Rect mFaceDetectionRect = new Rect(0, 0, 0, 0);
    /**
     * Side length of the square hit area inside each corner of the frame.
     */
    private static final int TOUCH_VERTEX_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.selfie_vertex_area_width); // Touch area
    /**
     * Touch point that move deltas are measured from. It is updated only after a move passes the
     * threshold, so small moves add up until they count.
     */
    private PointF mMovePoint = new PointF();
    /**
     * Values of mSelfieGuideMode: NONE between gestures, RESIZING after a corner hit, MOVING after
     * a hit anywhere else on the frame.
     */
    private static final int NONE = 0;
    private static final int RESIZING = 1;
    private static final int MOVING = 2;
    public static final int MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE = 0;
    public static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE = 1;
    public static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50 = 2;
    public static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100 = 3;
    public static final int MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100 = 4;
    /**
     * Corner codes; they also index RES_ID_SELFIE_GUIDE_FRAME_IMAGE, where TOUCH_VERTEX_NON (0)
     * picks the default outline.
     */
    private static final int TOUCH_VERTEX_NON = 0;
    private static final int TOUCH_VERTEX_LT = 1;
    private static final int TOUCH_VERTEX_LB = 2;
    private static final int TOUCH_VERTEX_RT = 3;
    private static final int TOUCH_VERTEX_RB = 4;
    /**
     * Preview bounds in screen coordinates, used to clamp moves, size resize limits and map face
     * coordinates. Must be non-null before resetSelfieGuideFrame or any face callback runs.
     */
    private Rect mPreviewRect = null;
    // define guide lines for Rear Selfie
    private int mSelfieGuideMode = 0;
    /**
     * Total width change from resizing; the frame width is always set to SELFIE_GUIDE_WIDTH plus
     * this value, and resetSelfieGuideFrame returns it to 0.
     */
    private float mAmountDeltaX = 0;
    private float mAmountDeltaY = 0;
    private int mSelectedSelfieGuide = 0;
    private ArrayList<String> mCapturedFileList = null;
    /**
     * Pixel distance one axis must reach before a move event changes the frame.
     */
    private static final float DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD = 5;
    /**
     * Top position that centres the frame vertically on the screen.
     */
    private static final float SELFIE_GUIDE_POS_Y = (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.selfie_guide_height)) / 2;
    private static final float SELFIE_GUIDE_WIDTH = GLContext.getDimension(R.dimen.selfie_guide_width);
    private static final float SELFIE_GUIDE_HEIGHT = GLContext.getDimension(R.dimen.selfie_guide_height);
    /**
     * Left position that centres the frame on the screen; resetSelfieGuideFrame then shifts it to
     * the preview's centre.
     */
    private static final float SELFIE_GUIDE_POS_LANDSCAPE_X = (SCREEN_WIDTH - SELFIE_GUIDE_WIDTH) / 2;
    /**
     * Selectors for getSelfieGuideBoxResizeRange.
     */
    private static final int SELFIE_GUIDE_WIDTH_MIN = 0;
    private static final int SELFIE_GUIDE_HEIGHT_MIN = 1;
    private static final int SELFIE_GUIDE_WIDTH_MAX = 2;
    private static final int SELFIE_GUIDE_HEIGHT_MAX = 3;
    /**
     * Order must match the TOUCH_VERTEX_* values, since those values index this array directly.
     */
    private final int[] RES_ID_SELFIE_GUIDE_FRAME_IMAGE = {
            R.drawable.camera_rear_cam_selfie_outline, // Default
            R.drawable.camera_rear_cam_selfie_outline_press_l_t, // Left Top
            R.drawable.camera_rear_cam_selfie_outline_press_l_b, // Left Bottom
            R.drawable.camera_rear_cam_selfie_outline_press_r_t, // Right Top
            R.drawable.camera_rear_cam_selfie_outline_press_r_b // Right Bottom
    };

    private GLNinePatch mSelfieGuideFrame;

    /**
     * Set from outside through setRearSelfieMode and read only by showPostCaptureLayout.
     */
    private boolean mRearSelfieMode = false;

    /**
     * Preview aspect ratio last seen. onCameraSettingsChanged resets the frame only when a newly
     * computed ratio differs from it.
     */
    private double mPreviewRatio = 0.0;

    public RearSelfie(Camera activityContext, int id, GLViewGroup parent,
            MenuResourceDepot menuResourceDepot, int modeId) {
        // The menu takes the parent's position and size.
        super(activityContext, id, parent, parent.getLeft(), parent.getTop(),
                parent.getWidth(), parent.getHeight(), menuResourceDepot, 6, true);
        setCaptureEnabled(true);

        // Set Rear Selfie Guide Frame
        mSelfieGuideFrame = new GLNinePatch(activityContext.getGLContext(),
                SELFIE_GUIDE_POS_LANDSCAPE_X, SELFIE_GUIDE_POS_Y, SELFIE_GUIDE_WIDTH,
                SELFIE_GUIDE_HEIGHT, R.drawable.camera_rear_cam_selfie_outline);
        mSelfieGuideFrame.setTouchListener(this);
        mSelfieGuideFrame.setClickable(true);
        mSelfieGuideFrame.setTitle(mActivityContext.getResources().getString(R.string.Title_Frame));
        // The frame starts with visibility value 4, the value showSelfieGuideFrame checks before
        // showing it.
        mSelfieGuideFrame.setVisibility(4);
        addView(mSelfieGuideFrame);

        // Must run after the frame exists, because init ends with resetSelfieGuideFrame, which
        // resizes and moves the frame.
        init();

    }

    private void init() {
        mActivityContext.getEngine().setRearSelfieFDRectChangeListener(this);

        // The settings observer is registered only when the shooting mode is 56 at creation time.
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
        }

        mViewModeState = mActivityContext.getCameraSettings().getViewMode();

        // mPreviewRect must be read before resetSelfieGuideFrame, which uses its left and right
        // edges to centre the frame.
        mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();
        resetSelfieGuideFrame();
    }

    @Override
    public void clear() {
        // Removes the face listener before the superclass clears, so the engine stops sending face
        // results to this menu.
        mActivityContext.getEngine().setRearSelfieFDRectChangeListener(null);
        super.clear();
    }

    @Override
    public void onBack() {
        mActivityContext.processBack();
    }

    @Override
    public void onShow() {
        // Does nothing in shooting modes 0, 17 and 58. In mode 56 it refreshes the preview
        // rectangle and ratio before resetting, so later ratio checks compare against the current
        // preview.
        if (mActivityContext.getCameraSettings().getShootingMode() != 0
                && mActivityContext.getCameraSettings().getShootingMode() != 17
                && mActivityContext.getCameraSettings().getShootingMode() != 58) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
                mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();
                mPreviewRatio = Util.getAspectRatio(mPreviewRect.width(), mPreviewRect.height());
            }
            reset();
            showCaptureLayout();
        }

    }

    @Override
    public void onHide() {
        if (mActivityContext != null) {
            mActivityContext.hideAllFaceRect(true);
        }

        hideCaptureLayout();
    }

    /**
     * Ends any drag, drops the captured-file list, and in mode 56 forces the out-of-guide state,
     * which stops guide sounds and cancels any queued capture.
     */
    public void reset() {
        mSelfieGuideMode = 0;
        setTouchHandled(true);
        if (mCapturedFileList != null && mCapturedFileList.size() > 0) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
        }
    }

    /**
     * Only logs the value; no progress display is updated here.
     */
    public void setPostCaptureProgress(int progress) {
        Log.secI(TAG, "setPostCaptureProgress" + progress);
    }

    /**
     * Forwards the maximum to the progressing popup when one exists.
     */
    public void setPostCaptureProgressMax(int max) {

        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setPostCaptureProgressMax(max);
        }
    }

    public void hidePostCaptureLayout() {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
    }

    /**
     * When mRearSelfieMode is set, this hides the popup's post-capture layout; in every case it
     * also hides the guide frame.
     */
    public void showPostCaptureLayout() {
        if (mRearSelfieMode && mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
        hideCaptureLayout();
    }

    public boolean isPostCaptureLayoutVisible() {
        return true;
    }

    public void hideCaptureLayout() {
        hideSelfieGuideFrame();
    }

    /**
     * The guide frame is shown only in mode 56; the post-capture layout is hidden in every mode.
     */
    public void showCaptureLayout() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            showSelfieGuideFrame();
        }
        hidePostCaptureLayout();
    }

    public void SelfieProgressLayout() {
        hideSelfieGuideFrame();
    }

    /**
     * Tears down the frame and unregisters the settings observer. Afterwards mSelfieGuideFrame is
     * null, isRearSelfieFDDetecting returns false, and face callbacks stop early.
     */
    public void clearBurstProgressBar() {
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.clear();
            removeView(mSelfieGuideFrame);
            mSelfieGuideFrame = null;
        }
    }

    @Override
    public void onResume() {
        // Re-shows the capture layout before the superclass resumes.
        if (mActivityContext != null) {
            showCaptureLayout();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");

        // In mode 56 it cancels queued timer and capture messages and stops sounds, so no shutter
        // release fires while paused.
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            removeRearSelfieCaptureMessage();
            onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
        }

    }

    public boolean isRearSelfieMode() {
        return mRearSelfieMode;
    }

    public void setRearSelfieMode(boolean smartSelfieMode) {
        this.mRearSelfieMode = smartSelfieMode;
    }

    /**
     * Returns without showing while the thumbnail list menu is open. While the switch-camera
     * animation runs, it blocks the calling thread for 500 ms first and ignores any interruption.
     */
    public void showSelfieGuideFrame() {
        if (mActivityContext != null && mActivityContext.isThumbnailListMenuOpened()) {
            Log.secD(TAG, "Menu opened, return showselfieGuideFrame");
            return;
        } else {
            if (mActivityContext != null && mActivityContext.isShowSwitchCameraAnimation()) {
                try { // wait while the switch camera animation is shown
                    Thread.sleep(500);
                } catch (Exception e) {

                }
            }
            // Visibility changes only when the frame currently has the hidden value 4.
            if (mSelfieGuideFrame != null && mSelfieGuideFrame.getVisibility() == 4) {
                mSelfieGuideFrame.setVisibility(0);
            }
        }
    }

    /**
     * Besides hiding the frame, this forces the out-of-guide state so guide sounds stop and
     * pending capture messages are removed.
     */
    public void hideSelfieGuideFrame() {
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.setVisibility(4);
        }
        if (mActivityContext != null) {
            onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, false);
        }
    }

    /**
     * Returns the frame to its base size and position, then shifts it horizontally so its centre
     * lines up with the preview's centre. Example: preview left 100 and right 1700 on a 1920-wide
     * screen gives (100+1700)/2 − 960 = −60, so the frame moves 60 px left.
     */
    public void resetSelfieGuideFrame() {
        mSelfieGuideMode = 0;
        mSelectedSelfieGuide = 0;

        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.resetTranslate();
            mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH, SELFIE_GUIDE_HEIGHT);
            float deltaX = (((float) mPreviewRect.left + (float) mPreviewRect.right) * 0.5f)
                    - ((float) SCREEN_WIDTH * 0.5f);
            mSelfieGuideFrame.translate(deltaX, 0.0f);
            // Cleared because the frame is back at its base size.
            mAmountDeltaX = 0.0f;
            mAmountDeltaY = 0.0f;
        }

    }

    /**
     * True for shooting modes 56 and 58, and for modes 0 and 55 when burst mode is 1.
     */
    public boolean isNeedInternalStorage() {
        return mActivityContext.getCameraSettings().getShootingMode() == 56
                || mActivityContext.getCameraSettings().getShootingMode() == 58
                || ((mActivityContext.getCameraSettings().getShootingMode() == 0) && (mActivityContext
                        .getCameraSettings().getBurstMode() == 1))
                || ((mActivityContext.getCameraSettings().getShootingMode() == 55) && (mActivityContext
                        .getCameraSettings().getBurstMode() == 1));
    }

    /**
     * Corners are tested in the order LT, RT, LB, RB, and the first match wins, so where hit areas
     * overlap on a small frame the earlier corner is chosen. Bounds are strict, so a touch exactly
     * on an edge selects nothing. Example: frame left 200, top 100, hit width 80: a touch at
     * (250,150) selects LT.
     */
    private void setSelectedSelfieGuide(float xPos, float yPos) {
        float guideLeft = mSelfieGuideFrame.getCurrentLeft();
        float guideRight = mSelfieGuideFrame.getCurrentRight();
        float guideTop = mSelfieGuideFrame.getCurrentTop();
        float guideBottom = mSelfieGuideFrame.getCurrentBottom();

        if (guideLeft < xPos && (guideLeft + TOUCH_VERTEX_AREA_WIDTH) > xPos
                && guideTop < yPos && (guideTop + TOUCH_VERTEX_AREA_WIDTH) > yPos) {
            mSelectedSelfieGuide = TOUCH_VERTEX_LT;
        } else if ((guideRight - TOUCH_VERTEX_AREA_WIDTH) < xPos && guideRight > xPos
                && guideTop < yPos && (guideTop + TOUCH_VERTEX_AREA_WIDTH) > yPos) {
            mSelectedSelfieGuide = TOUCH_VERTEX_RT;
        } else if (guideLeft < xPos && (guideLeft + TOUCH_VERTEX_AREA_WIDTH) > xPos
                && (guideBottom - TOUCH_VERTEX_AREA_WIDTH) < yPos
                && guideBottom > yPos) {
            mSelectedSelfieGuide = TOUCH_VERTEX_LB;
        } else if ((guideRight - TOUCH_VERTEX_AREA_WIDTH) < xPos && guideRight > xPos
                && (guideBottom - TOUCH_VERTEX_AREA_WIDTH) < yPos && guideBottom > yPos) {
            mSelectedSelfieGuide = TOUCH_VERTEX_RB;
        } else {
            mSelectedSelfieGuide = TOUCH_VERTEX_NON;
        }

        if (mSelectedSelfieGuide != TOUCH_VERTEX_NON) {
            // Shows the pressed-corner outline, then sets the size again from the totals so the
            // frame keeps its resized dimensions.
            mSelfieGuideFrame.setNinePatch(RES_ID_SELFIE_GUIDE_FRAME_IMAGE[mSelectedSelfieGuide]);
            mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH + mAmountDeltaX, SELFIE_GUIDE_HEIGHT + mAmountDeltaY);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isTouch = false;
        if (mActivityContext != null) {
            // Frame touches are ignored while recording and return false. Touches on any other
            // view are only logged.
            if (view == mSelfieGuideFrame && !mActivityContext.getEngine().isRecording()) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mActivityContext.getCameraBaseIndicator().hideHelpText();
                    // The down point becomes the origin for the first move delta.
                    mMovePoint.set(event.getX(), event.getY());

                    setSelectedSelfieGuide(event.getX(), event.getY());

                    // A corner hit starts a resize; a hit anywhere else on the frame starts a
                    // move.
                    if (mSelectedSelfieGuide != TOUCH_VERTEX_NON) {
                        mSelfieGuideMode = RESIZING;
                    } else {
                        mSelfieGuideMode = MOVING;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // After a resize, the default outline comes back and the size is set again
                    // from the totals.
                    if (mSelfieGuideMode == RESIZING) {
                        mSelfieGuideFrame
                                .setNinePatch(RES_ID_SELFIE_GUIDE_FRAME_IMAGE[TOUCH_VERTEX_NON]);
                        mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH + mAmountDeltaX,
                                SELFIE_GUIDE_HEIGHT + mAmountDeltaY);
                    }
                    mSelfieGuideMode = NONE;
                    mSelectedSelfieGuide = TOUCH_VERTEX_NON;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves act only after a DOWN has set a mode, so a stray move with no gesture
                    // in progress changes nothing.
                    if (mSelfieGuideMode != NONE) {
                        float DeltaX = event.getX() - mMovePoint.x;
                        float DeltaY = event.getY() - mMovePoint.y;

                        // If both axes are under 5 px, mMovePoint stays where it was, so the
                        // offset keeps growing. Example: moves of 2 px then 4 px from the origin
                        // are ignored; a move to 6 px translates the frame by the full 6.
                        if (Math.abs(DeltaX) < DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD
                                && Math.abs(DeltaY) < DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD) {
                            break;
                        }

                        if (mSelfieGuideMode == MOVING) {
                            // When a move step would reach or cross a preview edge, that axis's
                            // step is zeroed. The frame stops short of the edge instead of
                            // snapping to it.
                            if ((mSelfieGuideFrame.getCurrentLeft() + DeltaX) <= mPreviewRect.left) {
                                DeltaX = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentRight() + DeltaX) >= mPreviewRect.right) {
                                DeltaX = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentTop() + DeltaY) <= mPreviewRect.top) {
                                DeltaY = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentBottom() + DeltaY) >= mPreviewRect.bottom) {
                                DeltaY = 0;
                            }
                            mSelfieGuideFrame.translate(DeltaX, DeltaY);
                        } else if (mSelfieGuideMode == RESIZING) {
                            // During a resize, only the edges the dragged corner controls are
                            // checked against the preview; for example, LT checks only left and
                            // top.
                            if ((mSelfieGuideFrame.getCurrentLeft() + DeltaX) <= mPreviewRect.left
                                    && (TOUCH_VERTEX_LT == mSelectedSelfieGuide || TOUCH_VERTEX_LB == mSelectedSelfieGuide)) {
                                DeltaX = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentRight() + DeltaX) >= mPreviewRect.right
                                    && (TOUCH_VERTEX_RT == mSelectedSelfieGuide || TOUCH_VERTEX_RB == mSelectedSelfieGuide)) {
                                DeltaX = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentTop() + DeltaY) <= mPreviewRect.top
                                    && (TOUCH_VERTEX_LT == mSelectedSelfieGuide || TOUCH_VERTEX_RT == mSelectedSelfieGuide)) {
                                DeltaY = 0;
                            }
                            if ((mSelfieGuideFrame.getCurrentBottom() + DeltaY) >= mPreviewRect.bottom
                                    && (TOUCH_VERTEX_LB == mSelectedSelfieGuide || TOUCH_VERTEX_RB == mSelectedSelfieGuide)) {
                                DeltaY = 0;
                            }
                            Log.v(TAG, "[SelfShot][ROWAN]onTouch ACTION_MOVE / RESIZING" + ": mSelectedSelfieGuide : "
                                    + mSelectedSelfieGuide + ", DeltaX : " + mAmountDeltaX
                                    + ", DeltaY : " + mAmountDeltaY);

                            // resizeSelfieGuide updates mAmountDeltaX/Y itself and sets the new
                            // frame size.
                            resizeSelfieGuide(mSelectedSelfieGuide, DeltaX, DeltaY, mAmountDeltaX,
                                    mAmountDeltaY);
                        }

                        // Resetting the origin after each applied step keeps later deltas relative
                        // to the last one.
                        mMovePoint.set(event.getX(), event.getY());
                    }
                    break;
                }
                // Every action on the frame counts as handled, including moves under the
                // threshold.
                isTouch = true;
            } else {
                Log.e(TAG, "[SelfShot]view is not self shot frame view");
            }
        }
        return isTouch;
    }

    /**
     * Resize limits are 40% and 90% of the preview's size. Example: a 1600x900 preview allows
     * widths 640–1440 and heights 360–810. A null rectangle or unknown selector gives 0.
     */
    private float getSelfieGuideBoxResizeRange(Rect previewRect, int dimen) {
        if (previewRect != null) {
            switch (dimen) {
            case SELFIE_GUIDE_WIDTH_MIN:
                return previewRect.width() * 0.4f;
            case SELFIE_GUIDE_HEIGHT_MIN:
                return previewRect.height() * 0.4f;
            case SELFIE_GUIDE_WIDTH_MAX:
                return previewRect.width() * 0.9f;
            case SELFIE_GUIDE_HEIGHT_MAX:
                return previewRect.height() * 0.9f;
            }
        }
        return 0;
    }

    /**
     * Synchronized with the face callback, which reads the frame's bounds. At left and top
     * corners, a positive delta moves the edge inward, so the size shrinks by the delta and the
     * frame is moved by it, keeping the opposite edge fixed. At right and bottom corners, the
     * delta adds to the size. A delta is capped only when it pushes further past a limit.
     */
    private synchronized void resizeSelfieGuide(int rT, float touchDeltaX, float touchDeltaY,
            float amountSizeX, float amountSizeY) {

        float MIN_ROIWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_WIDTH_MIN);
        float MIN_ROIHEIGHT = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_HEIGHT_MIN);

        float MAX_ROIWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_WIDTH_MAX);
        float MAX_ROIHEIGHT = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_HEIGHT_MAX);

        float DeltaSizeX = touchDeltaX;
        float DeltaSizeY = touchDeltaY;

        switch (rT) {
        case TOUCH_VERTEX_LT:

            // Example: width 700, minimum 640, delta +80 would give 620. The delta is cut to 60,
            // so the width lands on exactly 640.
            if ((mSelfieGuideFrame.getWidth() - DeltaSizeX) <= MIN_ROIWIDTH) {
                if (DeltaSizeX >= 0) {
                    DeltaSizeX = mSelfieGuideFrame.getWidth() - MIN_ROIWIDTH;
                }
            } else if ((mSelfieGuideFrame.getWidth() - DeltaSizeX) >= MAX_ROIWIDTH) {
                if (DeltaSizeX <= 0) {
                    DeltaSizeX = mSelfieGuideFrame.getWidth() - MAX_ROIWIDTH;
                }
            }

            if ((mSelfieGuideFrame.getHeight() - DeltaSizeY) <= MIN_ROIHEIGHT) {
                if (DeltaSizeY >= 0) {
                    DeltaSizeY = mSelfieGuideFrame.getHeight() - MIN_ROIHEIGHT;
                }
            } else if ((mSelfieGuideFrame.getHeight() - DeltaSizeY) >= MAX_ROIHEIGHT) {
                if (DeltaSizeY <= 0) {
                    DeltaSizeY = mSelfieGuideFrame.getHeight() - MAX_ROIHEIGHT;
                }
            }

            // Moving the left or top edge inward by a positive delta narrows the frame, so the
            // totals are reduced by it.
            mAmountDeltaX -= DeltaSizeX;
            mAmountDeltaY -= DeltaSizeY;

            // Shifts the frame by the same deltas, which keeps the right and bottom edges in
            // place.
            mSelfieGuideFrame.translate(DeltaSizeX, DeltaSizeY, false);
            break;

        case TOUCH_VERTEX_LB:

            if ((mSelfieGuideFrame.getWidth() - DeltaSizeX) <= MIN_ROIWIDTH) {
                if (DeltaSizeX >= 0) {
                    DeltaSizeX = (int) mSelfieGuideFrame.getWidth() - MIN_ROIWIDTH;
                }
            } else if ((mSelfieGuideFrame.getWidth() - DeltaSizeX) >= MAX_ROIWIDTH) {
                if (DeltaSizeX <= 0) {
                    DeltaSizeX = mSelfieGuideFrame.getWidth() - MAX_ROIWIDTH;
                }
            }

            // For LB, dragging down (positive) makes the frame taller, so height limits use
            // addition and the clamp signs are reversed.
            if ((mSelfieGuideFrame.getHeight() + DeltaSizeY) <= MIN_ROIHEIGHT) {
                if (DeltaSizeY <= 0) {
                    DeltaSizeY = MIN_ROIHEIGHT - mSelfieGuideFrame.getHeight();
                }
            } else if ((mSelfieGuideFrame.getHeight() + DeltaSizeY) >= MAX_ROIHEIGHT) {
                if (DeltaSizeY >= 0) {
                    DeltaSizeY = MAX_ROIHEIGHT - mSelfieGuideFrame.getHeight();
                }
            }

            mAmountDeltaX -= DeltaSizeX;
            mAmountDeltaY += DeltaSizeY;

            // Only a horizontal shift is needed, because the top edge stays fixed for LB.
            mSelfieGuideFrame.translate(DeltaSizeX, 0, false);
            break;

        case TOUCH_VERTEX_RT:

            // For RT, the width grows with a positive delta, while the height uses the same
            // top-edge rule as LT.
            if ((mSelfieGuideFrame.getWidth() + DeltaSizeX) <= MIN_ROIWIDTH) {
                if (DeltaSizeX <= 0) {
                    DeltaSizeX = MIN_ROIWIDTH - mSelfieGuideFrame.getWidth();
                }
            } else if ((mSelfieGuideFrame.getWidth() + DeltaSizeX) >= MAX_ROIWIDTH) {
                if (DeltaSizeX >= 0) {
                    DeltaSizeX = MAX_ROIWIDTH - mSelfieGuideFrame.getWidth();
                }
            }

            if ((mSelfieGuideFrame.getHeight() - DeltaSizeY) <= MIN_ROIHEIGHT) {
                if (DeltaSizeY >= 0) {
                    DeltaSizeY = mSelfieGuideFrame.getHeight() - MIN_ROIHEIGHT;
                }
            } else if ((mSelfieGuideFrame.getHeight() - DeltaSizeY) >= MAX_ROIHEIGHT) {
                if (DeltaSizeY <= 0) {
                    DeltaSizeY = mSelfieGuideFrame.getHeight() - MAX_ROIHEIGHT;
                }
            }

            mAmountDeltaX += DeltaSizeX;
            mAmountDeltaY -= DeltaSizeY;

            // Only a vertical shift is needed, because the left edge stays fixed for RT.
            mSelfieGuideFrame.translate(0, DeltaSizeY, false);
            break;

        case TOUCH_VERTEX_RB:

            if ((mSelfieGuideFrame.getWidth() + DeltaSizeX) <= MIN_ROIWIDTH) {
                if (DeltaSizeX <= 0) {
                    DeltaSizeX = MIN_ROIWIDTH - mSelfieGuideFrame.getWidth();
                }
            } else if ((mSelfieGuideFrame.getWidth() + DeltaSizeX) >= MAX_ROIWIDTH) {
                if (DeltaSizeX >= 0) {
                    DeltaSizeX = MAX_ROIWIDTH - mSelfieGuideFrame.getWidth();
                }
            }

            if ((mSelfieGuideFrame.getHeight() + DeltaSizeY) <= MIN_ROIHEIGHT) {
                if (DeltaSizeY <= 0) {
                    DeltaSizeY = MIN_ROIHEIGHT - mSelfieGuideFrame.getHeight();
                }
            } else if ((mSelfieGuideFrame.getHeight() + DeltaSizeY) >= MAX_ROIHEIGHT) {
                if (DeltaSizeY >= 0) {
                    DeltaSizeY = MAX_ROIHEIGHT - mSelfieGuideFrame.getHeight();
                }
            }

            // For RB, the top-left corner stays fixed, so nothing is translated. The new totals
            // are cut to whole pixels toward zero.
            mAmountDeltaX = (int) (mAmountDeltaX + DeltaSizeX);
            mAmountDeltaY = (int) (mAmountDeltaY + DeltaSizeY);
            break;
        }
        // The size always comes from the base size plus the totals, so the totals and the drawn
        // size never drift apart.
        mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH + mAmountDeltaX, SELFIE_GUIDE_HEIGHT
                + mAmountDeltaY);
    }

    public boolean isRearSelfieFDDetecting() {
        // Face classification, guide sounds and capture all depend on this being true: the frame
        // exists and isVisible() returns 0.
        return (mSelfieGuideFrame != null) && (mSelfieGuideFrame.isVisible() == 0);
    }

    public GLNinePatch getSelfieGuideFrame() {
        return mSelfieGuideFrame;
    }

    /**
     * Maps a face coordinate from [-1000, 1000] onto [0, range]. Example: range 1600 maps −1000 to
     * 0, 0 to 800 and 1000 to 1600.
     */
    public float deNormalize(float value, int range) {
        // face coordinates are normalized to [-1000, 1000]
        float normalizedRange = 1000.0f * 2;
        return (value + 1000.0f) / normalizedRange * range;
    }

    /**
     * Pixel tolerance between a face rectangle and the frame edges when classifying a face.
     */
    private static final float FACE_GUIDE_BOUNDARYLINE_GAP = 5;

    @Override
    public synchronized void onRearSelfieFDRectChanged(SecCamera.Face[] faces) {
        // A null array counts as zero faces.
        int mFaceCount = faces != null ? faces.length : 0;
        int[] selfShotROIState = new int[10];
        int selfShotROIStateResult = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;

        // Results are ignored when the battery level is 0 or less.
        if (mActivityContext.getBatteryLevel() <= 0) {
            return;
        }

        // When the memory status is non-zero, dialog 401 is shown if not already visible and the
        // result is dropped.
        if (mActivityContext.getMemoryStatus() != 0) {
            if (mActivityContext.isCameraDialogVisible(401) == false) {
                mActivityContext.showCameraDialog(401);
            }
            return;
        }
        // With no faces, or with the frame not in its detecting state, the stored rectangle is
        // emptied and the state is forced out-of-guide, which cancels any queued capture.
        if (!(mFaceCount > 0 && isRearSelfieFDDetecting())) {
            resetFaceDetectionRect();
            onRearSelfieGuideStateChanged(selfShotROIStateResult, true);
            Log.secV(TAG, "RearSelfieFDRectChanged resetFaceDetectionRect");
            return;
        }

        RectF faceFrameRect = new RectF();

        for (int i = 0; i < mFaceCount; i++) {

            // One RectF is reused for every face and overwritten each pass.
            faceFrameRect.set(faces[i].rect);

            faceFrameRect.left = deNormalize(faceFrameRect.left, mPreviewRect.width());
            faceFrameRect.right = deNormalize(faceFrameRect.right, mPreviewRect.width());
            faceFrameRect.top = deNormalize(faceFrameRect.top, mPreviewRect.height());
            faceFrameRect.bottom = deNormalize(faceFrameRect.bottom, mPreviewRect.height());

            float margin;

            // Scales the top to 1.2 times its value, moving it down by a fifth of its distance
            // from the preview top. Example: top 300 becomes 360.
            faceFrameRect.top = faceFrameRect.top + (float) (faceFrameRect.top - (faceFrameRect.top * 0.8));

            // Trims 10% of the width from each side; the vertical trim then uses the already
            // lowered top. Example: width 200 gives a margin of 20, so left moves +20 and right
            // −20.
            margin = (float) ((faceFrameRect.right - faceFrameRect.left) * 0.1f);
            faceFrameRect.left = faceFrameRect.left + margin;
            faceFrameRect.right = faceFrameRect.right - margin;

            margin = (float) ((faceFrameRect.bottom - faceFrameRect.top) * 0.1f);
            faceFrameRect.top = faceFrameRect.top + margin;
            faceFrameRect.bottom = faceFrameRect.bottom - margin;

            // The preview's offset is added on both axes only when mPreviewRect.left is non-zero.
            if (mPreviewRect.left != 0) {
                faceFrameRect.left = faceFrameRect.left + mPreviewRect.left;
                faceFrameRect.top = faceFrameRect.top + mPreviewRect.top;
                faceFrameRect.right = faceFrameRect.right + mPreviewRect.left;
                faceFrameRect.bottom = faceFrameRect.bottom + mPreviewRect.top;
            }

            // A rectangle with its top-left at or beyond the origin, or with no positive width and
            // height, resets the state and returns. States already found for earlier faces are
            // discarded.
            if ((faceFrameRect.left <= 0 && faceFrameRect.top <= 0)
                    || (faceFrameRect.width() <= 0 && faceFrameRect.height() <= 0)) {
                resetFaceDetectionRect();
                onRearSelfieGuideStateChanged(selfShotROIStateResult, true);
                Log.secV(TAG, "RearSelfieFDRectChanged resetFaceDetectionRect return");
                return;
            }

            float guideLeft = mSelfieGuideFrame.getCurrentLeft();
            float guideRight = mSelfieGuideFrame.getCurrentRight();
            float guideTop = mSelfieGuideFrame.getCurrentTop();
            float guideBottom = mSelfieGuideFrame.getCurrentBottom();
            float boundary_gap = FACE_GUIDE_BOUNDARYLINE_GAP;

            // Each face is graded in this order: fully inside the frame; centre inside; centre
            // inside the frame widened by half the face size minus the gap; separated from the
            // frame by more than the gap; otherwise approaching. Example: a face 100 px wide can
            // have its centre up to 45 px left of the frame and still get TO_50.
            if (guideLeft <= faceFrameRect.left && guideRight >= faceFrameRect.right
                    && guideTop <= faceFrameRect.top && guideBottom >= faceFrameRect.bottom) {
                selfShotROIState[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100;
            } else {
                float FDCenX = faceFrameRect.centerX();
                float FDCenY = faceFrameRect.centerY();
                // Match center point of guideline and facedetection rectangle
                // while fixed gap
                if (guideLeft <= FDCenX
                        && guideRight >= FDCenX
                        && guideTop <= FDCenY && guideBottom >= FDCenY) {
                    selfShotROIState[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100;
                } else if ((guideLeft - (faceFrameRect.width() / 2 - boundary_gap) <= FDCenX)
                        && (guideRight + (faceFrameRect.width() / 2 - boundary_gap) >= FDCenX)
                        && (guideTop - (faceFrameRect.height() / 2 - boundary_gap) <= FDCenY)
                        && (guideBottom + (faceFrameRect.height() / 2 - boundary_gap) >= FDCenY)) {
                    selfShotROIState[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50;
                } else if (guideLeft > faceFrameRect.right + boundary_gap
                        || guideRight + boundary_gap < faceFrameRect.left
                        || guideTop > faceFrameRect.bottom + boundary_gap
                        || guideBottom + boundary_gap < faceFrameRect.top) {
                    selfShotROIState[i] = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
                } else if (guideLeft <= faceFrameRect.right + boundary_gap
                        || guideRight <= faceFrameRect.left + boundary_gap
                        || guideTop <= faceFrameRect.bottom + boundary_gap
                        || guideBottom <= faceFrameRect.top + boundary_gap) {
                    selfShotROIState[i] = MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE;
                } else {
                    Log.secE(TAG, "Boundary line check error");
                }
            }

            // Overwritten for every face, so the last face in the array is the one kept.
            mFaceDetectionRect.left = (int) faceFrameRect.left;
            mFaceDetectionRect.top = (int) faceFrameRect.top;
            mFaceDetectionRect.right = (int) faceFrameRect.right;
            mFaceDetectionRect.bottom = (int) faceFrameRect.bottom;
        }

        // Multiple faces are reduced to one state and passed on without the null flag, so sounds
        // and capture can start.
        selfShotROIStateResult = checkShotROIState(selfShotROIState, mFaceCount);
        onRearSelfieGuideStateChanged(selfShotROIStateResult, false);

    }

    /**
     * Clears the stored face rectangle and forces the out-of-guide state.
     */
    private void resetFaceDetectionRect() {
        if (mFaceDetectionRect != null) {
            mFaceDetectionRect.setEmpty();
        }
        if (mActivityContext != null) {
            onRearSelfieGuideStateChanged(MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE, true);
        }
    }

    /**
     * Returns the highest-priority state among the first facecount entries. The order is 100, then
     * TO_50, then TO_100, then APPROACH, then OUT; note that TO_50 ranks above TO_100. Example:
     * states [TO_100, TO_50] give TO_50. With zero faces, the result is OUT.
     */
    private int checkShotROIState(int[] roistate, int facecount) {
        int i = 0;

        for (i = 0; i < facecount; i++) {
            if (roistate[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100;
            }
        }
        for (i = 0; i < facecount; i++) {
            if (roistate[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_50;
            }
        }
        for (i = 0; i < facecount; i++) {
            if (roistate[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_TO_100;
            }
        }
        for (i = 0; i < facecount; i++) {
            if (roistate[i] == MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE) {
                return MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE;
            }
        }
        return MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
    }

    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        Log.secV(TAG, "onCameraSettingsChanged menuid=" + menuid + " modeid=" + modeid);
        // Acts only in shooting mode 56, and only for menu id 4.
        if (mActivityContext != null
                && mActivityContext.getCameraSettings().getShootingMode() == 56) {
            switch (menuid) {
            case 4:
                if (mActivityContext.getEngine() != null
                        && mActivityContext.getEngine().getSurfaceView() != null) {
                    mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();
                }
                int resolution = mActivityContext.getCameraSettings().getCameraResolution();
                // The expected preview width is the screen height times the resolution's
                // width-to-height ratio. Example: a 4:3 resolution with a 1080 screen height gives
                // 1440, so the ratio is that of 1440x1080.
                int width = (int) (mActivityContext.getResources().getDimension(R.dimen.screen_height) * ((float) CameraResolution
                        .getIntWidth(resolution) / CameraResolution.getIntHeight(resolution)));
                int height = (int) mActivityContext.getResources()
                        .getDimension(R.dimen.screen_height);

                double ratio = Util.getAspectRatio(width, height);

                // The frame is reset and queued capture messages are dropped only when the ratio
                // actually changes, so an unchanged ratio keeps the user's placement.
                if (!Util.doubleEquals(mPreviewRatio, ratio)) {
                    mPreviewRatio = ratio;
                    removeRearSelfieCaptureMessage();
                    resetSelfieGuideFrame();
                }
                break;
            }

        }
    }

    /**
     * Runs from the capture message. It triggers autofocus and the shutter only if the frame is
     * still in its detecting state; the help text is hidden either way.
     */
    public void startSelfShotCapture() {
        if (mActivityContext != null && mActivityContext.getCameraBaseIndicator() != null) {
            mActivityContext.getCameraBaseIndicator().hideHelpText();
        }
        if (isRearSelfieFDDetecting()) {
            if (mActivityContext != null && mActivityContext.getEngine() != null) {
                mActivityContext.getEngine().scheduleAutoFocus();
                mActivityContext.getEngine().handleShutterReleaseEvent();
            }
        }
    }

    /**
     * A face count of 0 from the indicator overrides the given state with OUT. Not detecting, the
     * null flag, OUT, or a showing review all store OUT, stop sounds and drop queued messages.
     * Otherwise, only a change of state restarts the sound and schedule; for example, a drop from
     * 100 to TO_100 cancels the capture and schedules nothing new.
     */
    public void onRearSelfieGuideStateChanged(int guideFrameState, boolean isMainFDOrROINull) {

        if (mActivityContext.getCameraBaseIndicator().getFaceCount() == 0) {
            guideFrameState = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
        }

        if (!isRearSelfieFDDetecting() || isMainFDOrROINull || guideFrameState == MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE
                || mActivityContext.getCameraBaseMenu().isReviewShowing() == true) {
            mRearSelfieGuideState = MAIN_FD_OUT_OF_GUIDE_BOUNDARYLINE;
            stopRearSelfieGuideStateSound();
            removeRearSelfieCaptureMessage();
        } else {
            if (mRearSelfieGuideState != guideFrameState) {
                mRearSelfieGuideState = guideFrameState;
                removeRearSelfieCaptureMessage();
                stopRearSelfieGuideStateSound();
                playRearSelfieGuideStateSound(guideFrameState);
            }
        }

    }

    /**
     * Stops the haptic or selfshot sound according to the ringer mode, then drops both queued
     * handler messages.
     */
    public void removeRearSelfieCaptureMessage() {
        AudioManager mAudioManager = (AudioManager) mActivityContext
                .getSystemService(Context.AUDIO_SERVICE);
        switch (mAudioManager.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
        case AudioManager.RINGER_MODE_VIBRATE:
            mActivityContext.getHapticFeedback().stopHaptic();
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            mActivityContext.stopCameraSound(Camera.SOUND_ID_SELFSHOT);
            break;
        }
        if (mRearSelfieMSGHandler != null) {
            mRearSelfieMSGHandler.removeMessages(SELFSHOT_CAPTURE_START);
            mRearSelfieMSGHandler.removeMessages(SELFSHOT_CAPTURE_TIMER);
        }
    }

    /**
     * Same ringer-based stop as removeRearSelfieCaptureMessage, but queued messages stay in place.
     */
    public void stopRearSelfieGuideStateSound() {
        AudioManager mAudioManager = (AudioManager) mActivityContext
                .getSystemService(Context.AUDIO_SERVICE);

        switch (mAudioManager.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
        case AudioManager.RINGER_MODE_VIBRATE:
            mActivityContext.getHapticFeedback().stopHaptic();
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            mActivityContext.stopCameraSound(Camera.SOUND_ID_SELFSHOT);
            break;
        }
    }

    /**
     * Only the fully-inside state plays anything and schedules a capture; every other state
     * returns without effect.
     */
    public void playRearSelfieGuideStateSound(int state) {
        Log.secI(TAG, "playRearSelfieGuideStateSound");

        switch (state) {
        case MAIN_FD_APPROACH_GUIDE_BOUNDARYLINE_100:
            mActivityContext.restartInactivityTimer();
            stopRearSelfieGuideStateSound();

            // A forced shutter sound setting of 1 plays the sound whatever the ringer mode is.
            // Otherwise, silent and vibrate modes get haptic pattern 4 and normal mode gets the
            // sound.
            if (mActivityContext.getCameraSettings().getForcedShutterSound() == 1) {
                mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_END, 0);
            } else {
                AudioManager am = (AudioManager) mActivityContext.getSystemService(Context.AUDIO_SERVICE);
                switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    mActivityContext.getHapticFeedback().playHaptic(4);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_END, 0);
                    break;
                }
            }
            if (mRearSelfieMSGHandler != null) {
                // Queues the timer sound at 500 ms and the shutter release at 2500 ms; a later
                // state change removes both before they run.
                mRearSelfieMSGHandler.sendEmptyMessageDelayed(SELFSHOT_CAPTURE_TIMER,
                        DELAY_TIME_TO_SMART_SELFSHOT_FACE_DETECT);
                mRearSelfieMSGHandler.sendEmptyMessageDelayed(SELFSHOT_CAPTURE_START,
                        DELAY_TIME_TO_SMART_SELFSHOT_FACE_DETECT + DELAY_TIME_TO_SMART_SELFSHOT_CAPTURE);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Bound to the main looper, so the queued sound and shutter release run on the UI thread
     * whatever thread scheduled them.
     */
    protected Handler mRearSelfieMSGHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SELFSHOT_CAPTURE_START:
                startSelfShotCapture();
                break;
            case SELFSHOT_CAPTURE_TIMER:
                // The countdown sound follows the same forced-sound rule, but silent and vibrate
                // modes get nothing here, not even haptics.
                if (mActivityContext.getCameraSettings().getForcedShutterSound() == 1) {
                    mActivityContext.playCameraSound(Camera.SOUND_ID_SELFSHOT, 0);

                } else {
                    AudioManager am = (AudioManager) mActivityContext.getSystemService(Context.AUDIO_SERVICE);
                    switch (am.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        mActivityContext.playCameraSound(Camera.SOUND_ID_SELFSHOT, 0);
                        break;
                    }
                }
                break;
            }
        }
    };

    /**
     * While progress is below 100, the power and home keys are requested so the app receives them;
     * at 100 or more they are released. Each request is made only if its current state differs.
     */
    public void onBeautySavingProgress(int progress) {

        Log.secI(TAG, "onBeautyShotSavingProgress: " + progress);

        if (progress < 100) {
            if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
            }
            if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
            }
        } else {
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
            }
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
            }
        }

        // Every progress value starts the shutter progress wheel; progress 0 also hides the guide
        // frame, which stops guide sounds and queued capture, and calls acquireDVFS with 3000.
        switch (progress) {
        case 0:
            mActivityContext.startShutterProgressWheel();

            hideSelfieGuideFrame();
            mActivityContext.acquireDVFS(3000);
            break;
        default:
            mActivityContext.startShutterProgressWheel();
            break;
        }

    }
}
