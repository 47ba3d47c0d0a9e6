/*
 * Drives the on-screen overlay for an action-shot capture. It uses a rotatable progress bar, a
 * rotatable help text and two outlined rectangles, a white guide and a green tracked area, all
 * added hidden to the parent GL view group. The help text and progress bar take turns through
 * showCaptureLayout and hideCaptureLayout. setAcquisitionProgress advances the bar and, once per
 * run, hides the activity's base menu items until resetAcquisitionProgress brings them back. Bytes
 * passed to actionShotRectChanged place the green box, and the back, pause and key handlers read
 * the bar's progress, mPostProgress and the creating flag to decide whether to cancel a run, hand
 * off to the activity or report a key as skipped.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLActionMenu extends MenuBase  implements TwGLView.OnOrientationChangedListener{
    protected static final String TAG = "TwGLActionMenu";

    /**
     * Progress bar left edge for each orientation index 0 to 3, matching the _0, _90, _180 and
     * _270 resource suffixes; index 0 goes to the constructor and the rest are registered in init.
     */
    private static final int[] ACTIONSHOT_CAPTURE_PROGRESSBAR_X = {
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_x_0),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_x_90),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_x_180),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_x_270)

    };

    /**
     * Progress bar top edge for each orientation index, laid out like the X table.
     */
    private static final int[] ACTIONSHOT_CAPTURE_PROGRESSBAR_Y = {
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_y_0),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_y_90),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_y_180),
        (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_y_270)

    };
    private static final int ACTIONSHOT_CAPTURE_PROGRESSBAR_WIDTH = (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_width);
    private static final int ACTIONSHOT_CAPTURE_PROGRESSBAR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.progressbar_height);
    private static final int ACTIONSHOT_CAPTURE_PROGRESSBAR_ALPHA = (int)TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_alpha);
    /**
     * Holds only two widths: setSizeForOrientation uses entry 0 for orientations 0 and 2 and entry
     * 1 for orientations 1 and 3.
     */
    private static final float[] ACTIONSHOT_CAPTURE_PROGRESSBAR_SETSIZE_WIDTH = {
        TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_setsize_width_0),
        TwGLContext.getDimension(R.dimen.actionshot_capture_progressbar_setsize_width_90),
    };
    /**
     * Help text left edge for each orientation index; index 0 goes to the constructor and indices
     * 1 to 3 to init.
     */
    private static final int[] ACTIONSHOT_HELP_TEXT_X  = {
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_0),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_90),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_180),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_270)
    };
    private static final int[] ACTIONSHOT_HELP_TEXT_Y = {
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_0),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_90),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_180),
        (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_x_270)
    };
    private static final int ACTIONSHOT_HELP_TEXT_WIDTH = (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_width);
    private static final int ACTIONSHOT_HELP_TEXT_HEIGHT = (int)TwGLContext.getDimension(R.dimen.actionshot_help_text_height);
    private static final float ACTIONSHOT_HELP_TEXT_SIZE = (float)TwGLContext.getInteger(R.integer.capture_help_text_size);

    /**
     * Both rectangles share one starting position and size; actionShotRectChanged later moves only
     * the green one.
     */
    private static final int ACTIONSHOT_RECT_POS_X = (int)TwGLContext.getDimension(R.dimen.actionshot_rect_pos_x);
    private static final int ACTIONSHOT_RECT_POS_Y = (int)TwGLContext.getDimension(R.dimen.actionshot_rect_pos_y);
    private static final int ACTIONSHOT_RECT_WIDTH = (int)TwGLContext.getDimension(R.dimen.actionshot_rect_width);
    private static final int ACTIONSHOT_RECT_HEIGHT = (int)TwGLContext.getDimension(R.dimen.actionshot_rect_height);

    private TwGLProgressBar  mCaptureProgressBar   = null;
    private TwGLText         mHelpText             = null;
    private TwGLRectangle    mActionRect                  = null;
    private TwGLRectangle    mActionGuideRect             = null;

    /**
     * Set by the first setAcquisitionProgress after a reset, so the base menu is hidden and touch
     * handling dropped only once per run.
     */
    private boolean mSideMenuHidden       = false;
    /**
     * Post-capture progress from setPostCaptureProgress; onKeyDown compares it with 100 and
     * onKeyUp with 0 to decide whether back and camera keys are reported as skipped.
     */
    private int     mPostProgress         = 0;
    /**
     * True from actionShotCreatingResultStarted until the next reset; while it is set, both key
     * handlers report the camera key as skipped.
     */
    private boolean mIsCreatingResultStarted = false;
    /**
     * Notified from onBack when a run is cancelled; onPause goes through the activity instead.
     */
    private OnActionShotCaptureCancelListener mListener = null;

    public interface OnActionShotCaptureCancelListener{
        public void onActionShotCaptureCancelled();
    }

    public TwGLActionMenu(Camera activityContext,
                           int viewId,
                           TwGLViewGroup glParentView,
                           MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);

        // All four widgets start at their orientation-0 coordinates and hidden (visibility 4), and
        // are added to the parent so they draw over it.
        mCaptureProgressBar  = new TwGLProgressBar(activityContext.getGLContext(),
                                                   ACTIONSHOT_CAPTURE_PROGRESSBAR_X[0],
                                                   ACTIONSHOT_CAPTURE_PROGRESSBAR_Y[0],
                                                   ACTIONSHOT_CAPTURE_PROGRESSBAR_WIDTH,
                                                   ACTIONSHOT_CAPTURE_PROGRESSBAR_HEIGHT,
                                                   R.drawable.camera_zoom_progress_bg,
                                                   R.drawable.camera_zoom_progress,
                                                   ACTIONSHOT_CAPTURE_PROGRESSBAR_ALPHA);
        mHelpText            = new TwGLText(activityContext.getGLContext(),
                                            ACTIONSHOT_HELP_TEXT_X[0],
                                            ACTIONSHOT_HELP_TEXT_Y[0],
                                            ACTIONSHOT_HELP_TEXT_WIDTH,
                                            ACTIONSHOT_HELP_TEXT_HEIGHT,
                                            activityContext.getString(R.string.Action_Shot_Helptext),
                                            ACTIONSHOT_HELP_TEXT_SIZE);

        mActionRect = new TwGLRectangle(activityContext.getGLContext(),
                                      ACTIONSHOT_RECT_POS_X,
                                      ACTIONSHOT_RECT_POS_Y,
                                      ACTIONSHOT_RECT_WIDTH,
                                      ACTIONSHOT_RECT_HEIGHT,
                                      TwGLContext.getColor(R.color.default_green_color),
                                      5);
        // Same bounds as the green rectangle but white; it stays in place as the guide while the
        // green one follows the reported area.
        mActionGuideRect = new TwGLRectangle(activityContext.getGLContext(),
                                      ACTIONSHOT_RECT_POS_X,
                                      ACTIONSHOT_RECT_POS_Y,
                                      ACTIONSHOT_RECT_WIDTH,
                                      ACTIONSHOT_RECT_HEIGHT,
                                      TwGLContext.getColor(R.color.default_white_color),
                                      5);

        mCaptureProgressBar.setRotatable(true);
        mHelpText.setRotatable(true);
        mCaptureProgressBar.setVisibility(4);
        mHelpText.setVisibility(4);
        mActionRect.setVisibility(4);
        mActionGuideRect.setVisibility(4);

        glParentView.addView(mCaptureProgressBar);
        glParentView.addView(mHelpText);
        glParentView.addView(mActionRect);
        glParentView.addView(mActionGuideRect);

        // Only the progress bar reports orientation changes, and its orientation then sizes the
        // bar and realigns the help text.
        mCaptureProgressBar.setOnOrientationChangedListener(this);

        // init ends with resetAcquisitionProgress, so construction also leaves the bar at 0 of
        // 100, the base menu items shown and the run flags cleared.
        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }

    private void init(){
        mCaptureProgressBar.setVisibility(4);
        mHelpText.setAlign(2, 2);

        // Registers the 90, 180 and 270 positions as indices 1 to 3; index 0 was set at
        // construction.
        mCaptureProgressBar.setLeftTop(1,
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_X[1],
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_Y[1]);
        mCaptureProgressBar.setLeftTop(2,
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_X[2],
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_Y[2]);
        mCaptureProgressBar.setLeftTop(3,
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_X[3],
                                       ACTIONSHOT_CAPTURE_PROGRESSBAR_Y[3]);
        mHelpText.setLeftTop(1,
                             ACTIONSHOT_HELP_TEXT_X[1],
                             ACTIONSHOT_HELP_TEXT_Y[1]);
        mHelpText.setLeftTop(2,
                             ACTIONSHOT_HELP_TEXT_X[2],
                             ACTIONSHOT_HELP_TEXT_Y[2]);
        mHelpText.setLeftTop(3,
                             ACTIONSHOT_HELP_TEXT_X[3],
                             ACTIONSHOT_HELP_TEXT_Y[3]);

        resetAcquisitionProgress();
    }

    public void showHelpText(){
        mHelpText.setVisibility(0);
    }

    public void hideHelpText(){
        mHelpText.setVisibility(4);
    }

    /**
     * Showing or hiding the menu only toggles the help text; the capture widgets are left as they
     * are.
     */
    @Override
    public void onShow() {
        showHelpText();
    }

    @Override
    public void onHide() {
        hideHelpText();
    }

    @Override
    public void onBack() {
        // Both rectangles are hidden on every back press, whichever branch follows.
        mActionRect.setVisibility(4);
        mActionGuideRect.setVisibility(4);

        // The && binds before the ||. With an untouched, hidden bar, or with the help text on
        // screen, back goes to the activity. Otherwise, for example with the bar visible at
        // progress 30, the listener is told the run was cancelled and the state is reset, so
        // setActionShotCancelListener must have been called before this branch is reached.
        if(mCaptureProgressBar.getProgress() == 0 && mCaptureProgressBar.getVisibility() == 4
            || ( mHelpText.getVisibility()== 0)) {
            mActivityContext.processBack();
        } else {
            mListener.onActionShotCaptureCancelled();
            resetAcquisitionProgress();
        }
    }

    /**
     * Returns the menu to idle: an empty bar on a 0 to 100 scale, base menu items back, touch
     * handling on, and both run flags cleared so the next setAcquisitionProgress hides the menu
     * again.
     */
    public void resetAcquisitionProgress() {
        mIsCreatingResultStarted = false;
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressBar.setMax(100);
        mActivityContext.showBaseMenuItems();

        mPostProgress = 0;
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    /**
     * Updates the bar value on every call, but hides the menu and releases touch only on the first
     * call after a reset, guarded by mSideMenuHidden.
     */
    public void setAcquisitionProgress(int nProgress){
        mCaptureProgressBar.setProgress(nProgress);
        if (!mSideMenuHidden) {

            mSideMenuHidden = true;

            setTouchHandled(false);
            mActivityContext.hideBaseMenuItems();
        }
    }

    public void setPostCaptureProgress(int progress) {
        Log.secV(TAG, "setPostCaptureProgress : " + progress);
        mPostProgress = progress;
    }

    /**
     * Leaves capture layout: the bar and both rectangles are hidden and the help text is shown,
     * which also makes onBack hand off to the activity.
     */
    public void hideCaptureLayout(){
        mCaptureProgressBar.setVisibility(4);
        showHelpText();
        mActionRect.setVisibility(4);
        mActionGuideRect.setVisibility(4);
    }

    /**
     * Rectangles are not shown here; they appear when actionShotRectChanged receives data.
     */
    public void showCaptureLayout(){
        mCaptureProgressBar.setVisibility(0);
        hideHelpText();
    }

    public void setActionShotCancelListener(OnActionShotCaptureCancelListener listener){
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are always reported as skipped. Back and camera are skipped while
        // mPostProgress is below 100, for example at 40. At 100, the camera key is still skipped
        // once result creation has started, but back is not.
        boolean skip = false;
        if( keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA)
                    && mPostProgress < 100)) {
            skip = true;
        } else if ((keyCode == KeyEvent.KEYCODE_CAMERA) && mIsCreatingResultStarted) {
            skip = true;
            Log.secI(TAG, "onKeyDown - mIsCreatingResultStarted is true");
        }
        return skip;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown with the opposite threshold: back and camera releases are skipped once
        // mPostProgress is above 0, so at 0 only the volume keys, and the camera key after result
        // creation starts, are skipped.
        boolean skip = false;
        if( keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA)
                    && mPostProgress > 0)) {
            skip = true;
        } else if ((keyCode == KeyEvent.KEYCODE_CAMERA) && mIsCreatingResultStarted) {
            skip = true;
            Log.secI(TAG, "onKeyUp - mIsCreatingResultStarted is true");
        }
        return skip;
    }

    @Override
    public void onPause(){
        // A bar above 0 means a run was under way, so it is cancelled through the activity rather
        // than mListener and the state is reset; a bar at 0 leaves everything as it is.
        if(mCaptureProgressBar.getProgress() > 0){
            mActivityContext.onActionShotCaptureCancelled();
            resetAcquisitionProgress();
        }
    }
    public int getProgressValue(){
        return mCaptureProgressBar.getProgress();
    }

    /**
     * Orientation values outside 0 to 3 match no case and change nothing; both branches apply the
     * same help text alignment.
     */
    public void setSizeForOrientation(){
        int orientation = mCaptureProgressBar.getOrientation();
        switch(orientation){
            case 0:
            case 2:
                mCaptureProgressBar.setSize(ACTIONSHOT_CAPTURE_PROGRESSBAR_SETSIZE_WIDTH[0],
                                        ACTIONSHOT_CAPTURE_PROGRESSBAR_HEIGHT);
                mHelpText.setAlign(2, 2);
                break;
            case 1:
            case 3:
                mCaptureProgressBar.setSize(ACTIONSHOT_CAPTURE_PROGRESSBAR_SETSIZE_WIDTH[1],
                                        ACTIONSHOT_CAPTURE_PROGRESSBAR_HEIGHT);
                mHelpText.setAlign(2, 2);
                break;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        setSizeForOrientation();
    }

    /**
     * From here until the next reset, both key handlers report the camera key as skipped, and the
     * rectangles are hidden.
     */
    public void actionShotCreatingResultStarted() {
        mIsCreatingResultStarted = true;
        if(mActionGuideRect != null)
            mActionGuideRect.setVisibility(4);
        if(mActionRect != null)
            mActionRect.setVisibility(4);
    }

    /**
     * data needs at least 16 bytes; a shorter array throws ArrayIndexOutOfBoundsException at the
     * first index past its end.
     */
    public void actionShotRectChanged(byte[] data) {
        // Four little-endian ints: left, top, right, bottom
        int offset = 0;
        // Each byte is masked with 0xff so sign extension does not leak into higher bits; bytes
        // 0x2c 0x01 0x00 0x00 give 0x012c, which is 300. A set top bit in the fourth byte makes
        // the value negative.
        int nLeft = (int)(0xff&data[offset]) | (int)(0xff&data[offset+1])<<8 | (int)(0xff&data[offset+2])<<16 | (int)(0xff&data[offset+3])<<24;
        offset += 4;
        int nTop = (int)(0xff&data[offset]) | (int)(0xff&data[offset+1])<<8 | (int)(0xff&data[offset+2])<<16 | (int)(0xff&data[offset+3])<<24;
        offset += 4;
        int nRight = (int)(0xff&data[offset]) | (int)(0xff&data[offset+1])<<8 | (int)(0xff&data[offset+2])<<16 | (int)(0xff&data[offset+3])<<24;
        offset += 4;
        int nBottom = (int)(0xff&data[offset]) | (int)(0xff&data[offset+1])<<8 | (int)(0xff&data[offset+2])<<16 | (int)(0xff&data[offset+3])<<24;

        // The white guide is shown for every report, the green box only when width and height are
        // both positive. Left 10, top 20, right 110, bottom 70 gives setRect(10, 20, 100, 50),
        // while right equal to left leaves the green box unchanged.
        mActionGuideRect.setVisibility(0);
        if(nRight-nLeft>0 && nBottom-nTop>0){
            mActionRect.setVisibility(0);
            mActionRect.setRect(nLeft, nTop, nRight-nLeft, nBottom-nTop);
        }

        // A visible help text overrides the report and hides both boxes again, keeping them off
        // screen outside capture layout.
        if(mHelpText.getVisibility() == 0) {
            mActionRect.setVisibility(4);
            mActionGuideRect.setVisibility(4);
        }
    }

    /**
     * Hides only the rectangles; progress and flags are left for resetAcquisitionProgress.
     */
    public void actionShotCaptureCancelled() {
        mActionGuideRect.setVisibility(4);
        mActionRect.setVisibility(4);
    }
}
