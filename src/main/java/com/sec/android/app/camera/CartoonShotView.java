/*
 * Manages a post-capture panel with a 0 to 100 progress bar for one capture mode, and callers show
 * or hide the panel and push progress into it. While the panel is visible, Back and Camera keys
 * are consumed. Pause and resume reset it depending on how far progress got. init must run, as the
 * constructor does, before the other methods, since each of them uses the views it looks up.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CartoonShotView extends MenuBase {
    private RelativeLayout mPostCaptureLayout;
    private ProgressBar mPostCaptureProgressBar;

    public CartoonShotView(AbstractCameraActivity activityContext, int layoutID, int baseViewID, ViewGroup baseLayout,
            MenuResourceData menuResourceData, int zOrder) {
        super(activityContext, layoutID, baseViewID, baseLayout, menuResourceData, zOrder, false);

        setCaptureEnabled(true);
        setTouchHandled(true);

        init();
    }

    /**
     * Views are looked up on the activity, so its current layout must contain both ids, because
     * findViewById returns null otherwise and later calls would fail.
     */
    private void init() {
        mPostCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.camera_layout_cartoonshot_post_capture);
        mPostCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.camera_layout_cartoonshot_capture_progress_bar);
        mPostCaptureProgressBar.setProgress(0);
        mPostCaptureProgressBar.setMax(100);
    }

    @Override
    public void onBack() {
        mActivityContext.processBack();
    }

    /**
     * ProgressBar clamps the value to the 0 to 100 range set in init, so a value of 150 shows as
     * full.
     */
    public void setRederingProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    public void hidePostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.GONE);
    }

    public void showPostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        hidePostCaptureLayout();
    }

    /**
     * Power is checked first so it is never consumed, even while the settings lock is on, and the
     * lock then consumes every other key.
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

    public void reset() {
        mPostCaptureProgressBar.setProgress(0);
        hidePostCaptureLayout();
    }

    /**
     * Any partial progress, for example 40, clears the bar and hides the panel.
     */
    @Override
    public void onPause() {
        if (mPostCaptureProgressBar.getProgress() > 0)
            reset();
    }

    /**
     * Only a finished run at exactly 100 is cleared on resume, and lower values stay as they were.
     */
    @Override
    public void onResume() {
        if (mPostCaptureProgressBar.getProgress() == 100)
            reset();
    }

}
