/*
 * Drives a nine-shot burst screen made of two layouts. A capture layout has a bar and "n/9" text
 * that track shots taken, and a post-capture layout has a progress bar whose maximum comes from
 * the caller. It treats the activity as Camera to stop a running burst on back and on pause. On
 * pause it returns the screen to its pre-capture state, clears the burst counters in the camera
 * settings and restores the side menu found in init.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ContinuousShotView extends MenuBase {
    private RelativeLayout mContinuousCaptureLayout;
    private RelativeLayout mPostCaptureLayout;
    private ProgressBar mCaptureProgressBar;
    private ProgressBar mPostCaptureProgressBar;
    private TextView mCaptureProgressText;
    /**
     * Looked up once in init by layout id, and onPause re-enables its animation and restores it.
     */
    private CameraSideMenu  mSideMenu;

    public ContinuousShotView(AbstractCameraActivity activityContext, int layoutID, int baseViewID, ViewGroup baseLayout,
            MenuResourceData menuResourceData, int zOrder) {
        super(activityContext, layoutID, baseViewID, baseLayout, menuResourceData, zOrder, false);

        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }

    private void init() {
        mContinuousCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.camera_layout_continuous_capture);
        mPostCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.camera_layout_continuous_post_capture);
        mCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.continuous_shot_capture_progress_bar);
        // A max of 9 matches the fixed "/9" in the text, so progress 9 fills the bar.
        mCaptureProgressBar.setMax(9);
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressText = (TextView) mActivityContext.findViewById(R.id.continuous_shot_capture_progress_text);
        mPostCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.camera_layout_continuous_capture_progress_bar);
        mPostCaptureProgressBar.setProgress(0);
        // The menu found for this layout id is cast to CameraSideMenu, so it must be of that type
        // or init throws ClassCastException.
        mSideMenu = (CameraSideMenu) mMenuResourceData.getMenuByLayoutId(2130903055, mBaseView);
    }

    @Override
    public void onBack() {
        // A running burst is stopped first, and then back is processed.
        if (((Camera) mActivityContext).isContinuousShotInProgress()) {
            ((Camera) mActivityContext).doTerminateContinuous();
        }
        mActivityContext.processBack();
    }

    public void resetCapture() {
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressText.setText("0/9");
        // Turns touch handling back on, as the constructor does.
        setTouchHandled(true);
    }

    public void setProgressText(int count) {
        // Only the text changes, and count is not bounded, so 12 would show "12/9".
        mCaptureProgressText.setText(count + "/9");
    }

    public void setCaptureProgress(int progress) {
        mCaptureProgressBar.setProgress(progress);
    }

    public void setPostCaptureProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    public void setPostCaptureProgressMax(int max) {
        mPostCaptureProgressBar.setMax(max);
    }

    public void hidePostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.GONE);
        // Zeroing both max and progress on hide means the next showing starts from an empty bar
        // until the caller sets a new max.
        setPostCaptureProgressMax(0);
        setPostCaptureProgress(0);
    }

    public void showPostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.VISIBLE);
    }

    public void hideCaptureLayout() {
        // INVISIBLE, unlike GONE, keeps the layout's space.
        mContinuousCaptureLayout.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        mContinuousCaptureLayout.setVisibility(View.VISIBLE);
    }

    public boolean isPostCaptureLayoutVisible() {
        return (mPostCaptureLayout.getVisibility() == View.VISIBLE);
    }

    public int getPostCaptureProgress() {
        return mPostCaptureProgressBar.getProgress();
    }

    /**
     * Power passes through, the lock consumes every other key, and Back or Camera are consumed
     * only while the post-capture layout is visible.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() == true)
            return true;

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return (mPostCaptureLayout.getVisibility() == View.VISIBLE);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() == true)
            return true;

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return (mPostCaptureLayout.getVisibility() == View.VISIBLE);
        }

        return false;
    }

    @Override
    public void onPause() {
        if (((Camera) mActivityContext).isContinuousShotInProgress()) {
            ((Camera) mActivityContext).doTerminateContinuous();
        }
        // After the burst is stopped, both layouts go back to their pre-capture look: the counter
        // reads 0/9, the capture layout is shown, and the post-capture layout is hidden and
        // emptied.
        resetCapture();
        showCaptureLayout();
        hidePostCaptureLayout();

        ((Camera) mActivityContext).resetContinuousShot();
        // The saved and captured shot counts in settings both return to 0, so a later burst starts
        // counting afresh.
        mActivityContext.getCameraSettings().setNumberOfCsShotSaved(0);
        mActivityContext.getCameraSettings().setNumberOfCsShotCaptured(0);

        mSideMenu.setAnimationEnabled(true);
        mSideMenu.restoreMenu();

    }


}
