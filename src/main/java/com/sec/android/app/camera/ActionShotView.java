/*
 * Shows the action-shot progress overlays and switches the screen between its idle and capturing
 * states. The first progress update from the activity hides the side menu, turns off touch
 * handling and swaps the tray button for the shutter button. resetAcquisitionProgress undoes those
 * steps, and resetUI also hides both overlays. Back and pause both cancel a capture that is
 * running: back reports it to the registered listener, while pause calls the activity directly.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ActionShotView extends MenuBase {

    private CameraSideMenu mSideMenu;
    private CameraBaseIndicators mCameraBaseIndicator;
    private ViewGroup mIndicatorView;
    private RelativeLayout mCaptureLayout;
    private ProgressBar mCaptureProgressBar;
    private RelativeLayout mPostCaptureLayout;
    private ProgressBar mPostCaptureProgressBar;
    /**
     * Set by the first setAcquisitionProgress call so the menu-hiding steps run once per capture;
     * resetAcquisitionProgress clears it so the next capture repeats them.
     */
    private boolean mSideMenuHidden = false;
    private ActionShotCaptureCancelListener mListener = null;

    public interface ActionShotCaptureCancelListener {
        void onActionShotCaptureCancelled();
    }

    public ActionShotView(AbstractCameraActivity activityContext, int layout, int menuId, ViewGroup parentLayout, MenuResourceData menuResource, int zorderMapIndex) {
        // init reads inherited fields (mActivityContext, mMenuResourceData, mBaseView), so it must
        // run after the super call.
        super(activityContext, layout, menuId, parentLayout, menuResource, zorderMapIndex, false);

        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }

    private void init() {
        mCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.capture_layout_action_shot);
        mCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.capture_progress_action_shot);
        // The capture bar runs from 0 to 100, so setAcquisitionProgress takes percentages: a value
        // of 50 fills half the bar.
        mCaptureProgressBar.setMax(100);

        mPostCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.postcapture_layout_action_shot);
        mPostCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.post_capture_progress_action_shot);
        // Only the progress is set here; the post-capture maximum comes from
        // setPostCaptureProgressMax.
        mPostCaptureProgressBar.setProgress(0);

        mSideMenu = (CameraSideMenu) mMenuResourceData.getMenuByLayoutId(R.layout.menu_left_panel, mBaseView);
        mCameraBaseIndicator = (CameraBaseIndicators)mMenuResourceData.getMenuByLayoutId(R.layout.camera_base_indicators, mBaseView);
        mIndicatorView = (ViewGroup)mBaseView.findViewById(R.id.camera_indicator);
        // This needs mSideMenu, so it runs only after the menu lookups above.
        resetAcquisitionProgress();

    }

    @Override
    public void onBack() {
        // Idle means the bar is at 0 and the capture layout is INVISIBLE, which is the state
        // hideCaptureLayout leaves. If the bar is at 0 but the layout is still showing, the
        // capture is cancelled instead of going back.
        if (mCaptureProgressBar.getProgress() == 0 && mCaptureLayout.getVisibility() == View.INVISIBLE) {
            mActivityContext.processBack();
        } else {
            mListener.onActionShotCaptureCancelled();
            resetUI();
        }
    }

    public void resetUI() {
        hidePostCaptureLayout();
        hideCaptureLayout();
        resetAcquisitionProgress();
    }

    /**
     * Reverses what the first setAcquisitionProgress call did: resets the bar, restores and
     * animates the side menu and this menu, and turns touch handling back on.
     */
    public void resetAcquisitionProgress() {
        mCaptureProgressBar.setProgress(0);
        mSideMenu.setAnimationEnabled(true);
        mSideMenu.restoreMenu();
        showMenu();
        restoreMenu();
        setTouchHandled(true);

        mSideMenuHidden = false;
    }

    /**
     * Every call updates the bar. The hiding block runs only on the first call after a reset,
     * whatever the value, so even a first call with 0 hides the side menu.
     */
    public void setAcquisitionProgress(int nProgress) {
        mCaptureProgressBar.setProgress(nProgress);

        if (!mSideMenuHidden) {
            mSideMenuHidden = true;
            setTouchHandled(false);
            mSideMenu.hideMenu();
            mCameraBaseIndicator.restoreMenu();
            mCameraBaseIndicator.hideTextMessage();
            ((Camera)mActivityContext).showShutterButton();
            ((Camera)mActivityContext).hideTrayButton();
       }
    }

    public void setPostCaptureProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    public void setPostCaptureProgressMax(int max) {
        mPostCaptureProgressBar.setMax(max);
    }

    public void hideCaptureLayout() {
        // INVISIBLE rather than GONE here, because onBack checks for INVISIBLE when deciding
        // whether the view is idle.
        mCaptureLayout.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        mCaptureLayout.setVisibility(View.VISIBLE);
    }

    public void hidePostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.GONE);
    }

    public void showPostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.VISIBLE);
    }

    public void setActionShotCancelListener(ActionShotCaptureCancelListener listenr) {
        mListener = listenr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Power is never consumed. A lock or either volume key is always consumed. Back and camera
        // are consumed only while the post-capture layout is visible. Everything else is passed
        // on.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rules as onKeyDown, so down and up events for a key are always handled alike.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        // A bar above 0 means a capture is running. The activity is told directly, not through
        // mListener, and the UI returns to idle.
        if (mCaptureProgressBar.getProgress() > 0) {
            ((Camera)mActivityContext).onActionShotCaptureCancelled();
            resetUI();
        }
    }
}
