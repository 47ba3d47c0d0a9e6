package com.sec.android.app.camera;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Controls the smile shot screen. startDetect hides the side menu and shows a countdown view, and
 * stopDetect or stopSmileShot undo it. mIsDetecting records which state is active. Back and clicks
 * during detection are reported to an OnSmileDetectingStoppedListener instead of leaving the
 * screen. The activity must be a Camera for the shutter, tray and pause calls to work.
 */
public class SmileShotView extends MenuBase {

    private boolean mIsDetecting = false;
    private ViewGroup mIndicatorView;
    private CameraBaseIndicators mCameraBaseIndicator;
    private CameraSideMenu mSideMenu;

    protected OnSmileDetectingStoppedListener mOnSmileDetectingStoppedListener;

    public SmileShotView(AbstractCameraActivity activityContext, int layoutId, int layoutMenuId, ViewGroup baseView, MenuResourceData menuResourceData, int reference) {
        super(activityContext, layoutId, layoutMenuId, baseView, menuResourceData, reference, false);
        setCaptureEnabled (true);
        setTouchHandled(true);

        init();
    }

    private void init() {
        mSideMenu = (CameraSideMenu)mMenuResourceData.getMenuByLayoutId(R.layout.camera_sidemenu, mBaseView);
        mCameraBaseIndicator = (CameraBaseIndicators)mMenuResourceData.getMenuByLayoutId(R.layout.camera_base_indicators, mBaseView);
        mIndicatorView = (ViewGroup)mBaseView.findViewById(R.id.smile_shot_count_down_view);
        ImageView smileShotBlinkImage = (ImageView)mActivityContext.findViewById(R.id.smile_shot_blinking_image);
        ((AnimationDrawable)smileShotBlinkImage.getBackground()).start();
    }

    public boolean isDetecting() {
        return mIsDetecting;
    }

    /**
     * Restoring the indicators and then hiding their text leaves them visible without the hint
     * that onShow set.
     */
    public void startDetect() {
        mSideMenu.hideMenu();
        mCameraBaseIndicator.restoreMenu();
        mCameraBaseIndicator.hideTextMessage();

        mIndicatorView.setVisibility(View.VISIBLE);

        mIsDetecting = true;

        ((Camera)mActivityContext).showShutterButton();
        ((Camera)mActivityContext).hideTrayButton();
    }

    /**
     * Turns the side menu's animation on before restoring it and showing this menu again. It then
     * hides the countdown view shown by startDetect.
     */
    public void stopDetect() {
        mSideMenu.setAnimationEnabled(true);
        mSideMenu.restoreMenu();
        this.showMenu();
        mIndicatorView.setVisibility(View.INVISIBLE);

        mIsDetecting = false;
    }

    /**
     * Does nothing unless detection is running. Unlike stopDetect, it leaves the side menu and
     * this menu's visibility as they are.
     */
    public void stopSmileShot() {
        if (mIsDetecting) {
            mIsDetecting = false;
            mIndicatorView.setVisibility(View.INVISIBLE);
            this.setTouchHandled(true);
        }
    }

    public interface OnSmileDetectingStoppedListener {
        public void onSmileDetectingStopped();
    }

    /**
     * Fires for any view that sends a click here, without checking the id.
     */
    public void onClick(View v) {
        if (mOnSmileDetectingStoppedListener != null) {
            mOnSmileDetectingStoppedListener.onSmileDetectingStopped();
        }
    }

    public void setOnSmileDetectingStoppedListener(OnSmileDetectingStoppedListener _listener) {
        mOnSmileDetectingStoppedListener = _listener;
    }

    protected void onShow() {
        mIndicatorView.setVisibility(View.INVISIBLE);
        mCameraBaseIndicator.setTextMessage (R.string.smile_shot_hint_text);
        super.onShow();
    }

    public void hideMenu() {
        mCameraBaseIndicator.hideTextMessage();
        super.hideMenu();
    }

    /**
     * During detection, back only notifies the listener. Otherwise it goes to processBack.
     * super.onBack runs in both cases.
     */
    public void onBack() {
        if (mIsDetecting) {
            if (mOnSmileDetectingStoppedListener != null) {
                mOnSmileDetectingStoppedListener.onSmileDetectingStopped();
            }
        } else {
            mActivityContext.processBack();
        }

        super.onBack();
    }
    
    /**
     * Calls the Camera's handler directly, whether or not detection is running or a listener is
     * set.
     */
    public void onPause() {
        ((Camera)mActivityContext).onSmileDetectingStopped();
    }
    
} // end of SmileShotView class
