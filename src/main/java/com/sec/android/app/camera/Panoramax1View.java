/*
 * Drives the on-screen state of a multi-shot panorama capture. It shows a progress bar and an
 * "n/8" counter, a help text, a stitching progress layout, the side menu and the base indicators.
 * Each shot reported through setCaptureProgressIncreased raises the count, hides the side menu and
 * turns touch handling off. Cancellation comes from the back key or onPause when at least one shot
 * was taken, or from the delayed handler message expiring. Each of these paths announces the
 * cancel and then calls reset, which restores the idle layout and stops the timer. Key handlers
 * swallow volume keys, all keys while settings are locked, and back or camera while the stitching
 * layout is visible.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * Panoramax1view : panorama shift mode view (combination.)
 */
public class Panoramax1View extends MenuBase {
    private static final String TAG = "Panoramax1View";

    private static final int MSG_DISMISS_PANORAMA = 1;
    // Inactivity timeout before a started panorama shot is cancelled, in milliseconds
    private static final long DELAY_TIME = 20000L;

    /**
     * Handler with the default constructor, bound to the Looper of the thread that builds this
     * view. It only acts on MSG_DISMISS_PANORAMA, which startCancelTimer posts after DELAY_TIME.
     */
    protected Handler mPanoramaMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               case MSG_DISMISS_PANORAMA:
                   Log.i(TAG,"Inactivity timer is expired. finish.");
                   // The registered cancel listener is told first, and reset then returns the view
                   // to its idle state and clears any pending timer message.
                   mListener.onPanoramaCaptureCancelled();
                   reset();
                   break;
               default:
                   break;
            }
        }
    };

    private TextView mHelpText;
    private RelativeLayout mCaptureLayout;
    private ProgressBar mCaptureProgressBar;
    private ProgressBar mPostCaptureProgressBar;
    private TextView mCaptureProgressText;

    private RelativeLayout mPostCaptureLayout;
    private CameraBaseIndicators mCameraBaseIndicator;
    
    /**
     * Number of shots taken in the current panorama. Zero means no shot is in progress, and onBack
     * and onPause test it with > 0 to decide between cancelling and ordinary handling.
     */
    private int mCaptureCount = 0;

    /**
     * Set on the first shot and cleared only by reset. It is read through isPanoramaCapturing.
     */
    private boolean mIsPanoramaCapturing;

    private CameraSideMenu mSideMenu;

    private ViewGroup mIndicatorView;

    public Panoramax1View(AbstractCameraActivity activityContext, int flattenLayout, int flattenID, ViewGroup rootContainer,
            MenuResourceData menuResourceData, int ZOrder) {
        super(activityContext, flattenLayout, flattenID, rootContainer, menuResourceData, ZOrder, false);
        setCaptureEnabled(true);
        
        // Touch handling starts on. setCaptureProgressIncreased turns it off once shooting begins,
        // and reset turns it back on.
        setTouchHandled(true);
        
        init();
    }

    private void init() {
        mCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.panorama_capture_layout);
        mPostCaptureLayout = (RelativeLayout) mActivityContext.findViewById(R.id.panorama_stitching_layout);

        mCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.panorama_capture_progress);
        // The maximum of 8 matches the "/8" suffix written in reset and
        // setCaptureProgressIncreased, so the three must change together.
        mCaptureProgressBar.setMax(8);
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressText = (TextView) mActivityContext.findViewById(R.id.panorama_capture_progress_text);

        mHelpText = (TextView) mActivityContext.findViewById(R.id.panorama_help_text);
        mHelpText.setText(R.string.panorama_help_text);
        showHelpText();

        mPostCaptureProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.panorama_stitching_progress);
        mPostCaptureProgressBar.setProgress(0);
        mSideMenu = (CameraSideMenu) mMenuResourceData.getMenuByLayoutId(R.layout.camera_side_menu, mBaseView);
        mCameraBaseIndicator = (CameraBaseIndicators)mMenuResourceData.getMenuByLayoutId(R.layout.camera_base_indicator, mBaseView);
        
        mIndicatorView = (ViewGroup)mBaseView.findViewById(R.id.indicator);
        // Runs last because reset touches the progress views, help text and side menu, which must
        // all be looked up above first.
        reset();
    }

    public void showHelpText() {
        mHelpText.setVisibility(View.VISIBLE);
    }

    public void hideHelpText() {
    	// Fades from fully opaque to transparent over 500 ms only when the text is showing.
    	// Visibility is set to INVISIBLE in either case.
    	if(mHelpText.getVisibility() == View.VISIBLE)
    	{
    		AlphaAnimation aAni = new AlphaAnimation(1f, 0f);
    		aAni.setDuration(500);
    		mHelpText.setAnimation(aAni);
    		mHelpText.startAnimation(aAni);
    	}
        mHelpText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBack() {
        // With at least one shot taken, back cancels the panorama and stays in this view. With
        // none, it leaves through the activity's normal back handling.
        if (mCaptureCount > 0){
            mListener.onPanoramaCaptureCancelled();
            reset();
        } else {
            mActivityContext.processBack();
        }
        
    }
    
    public void reset() {
        mIsPanoramaCapturing = false;
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressText.setText("0/8");
        mCaptureCount = 0;
        setTouchHandled(true);
        /* align the animation effect when it displays the cancellation panorama mode. */
        mSideMenu.setAnimationEnabled(true);
        mSideMenu.restoreMenu();
        
        showMenu();
        restoreMenu();
        showHelpText();
        // Clears any pending dismiss message so a timer started before the reset cannot fire later
        // and cancel again.
        stopCancelTimer();
    }

    public void startCancelTimer() {
        // Removing before sending keeps at most one dismiss message pending. Each call moves the
        // deadline to DELAY_TIME from now.
        if(mPanoramaMsgHandler.hasMessages(MSG_DISMISS_PANORAMA))
           mPanoramaMsgHandler.removeMessages(MSG_DISMISS_PANORAMA);
        mPanoramaMsgHandler.sendEmptyMessageDelayed(MSG_DISMISS_PANORAMA,
                DELAY_TIME);
    }
    
    public void restartCancelTimer() {
        Log.i(TAG, "call restartCancelTimer...");
        // Has the same effect as startCancelTimer alone, since that already removes a pending
        // message.
        stopCancelTimer();
        startCancelTimer();
    }
    
    public void stopCancelTimer() {
        Log.i(TAG, "stopCancelTimer...");
        if(mPanoramaMsgHandler.hasMessages(MSG_DISMISS_PANORAMA))
            mPanoramaMsgHandler.removeMessages(MSG_DISMISS_PANORAMA);
    }

    public void setCaptureProgressIncreased() {
        mIsPanoramaCapturing = true;

        // Pre-increment, so the first shot sets progress 1 and text "1/8". Count 1 shows the help
        // text, and count 2 or more fades it out.
        mCaptureProgressBar.setProgress(++mCaptureCount);
        if (mCaptureCount > 1){
            /* After taking two or more shots, hide the 'Help Text' */
            if (mHelpText.getVisibility() == View.VISIBLE){
                hideHelpText();
            }
        }
        else{
			/* Show 'Help Text' for the first shot */
            showHelpText();
        }
        mCaptureProgressText.setText(mCaptureCount + "/8");
        
    	// Once shooting has begun, the side menu is hidden and touch handling is turned off until
    	// reset.
    	mSideMenu.hideMenu();
    	mCameraBaseIndicator.restoreMenu();
    	mCameraBaseIndicator.hideTextMessage();
    	setTouchHandled(false);
    	
        ((Camera)mActivityContext).showShutterButton();
        ((Camera)mActivityContext).hideTrayButton();
    }

    /**
     * Returns the shot count, not a boolean. onPause uses it to detect a shot in progress.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    public void setPostCaptureProgress(int residue) {
        // The value is passed straight to the stitching bar, whose range comes from
        // setPostCaptureProgressMax.
        mPostCaptureProgressBar.setProgress(residue);
    }

    public void setPostCaptureProgressMax(int max) {
        mPostCaptureProgressBar.setMax(max);
    }

    public void hidePostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.GONE);
    }

    public void showPostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.VISIBLE);
    }

    public void hideCaptureLayout() {
        // INVISIBLE keeps the capture layout's space, while the stitching layout uses GONE and
        // frees it.
        mCaptureLayout.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        mCaptureLayout.setVisibility(View.VISIBLE);
    }

    public interface OnPanoramaCaptureCancelListener {
        public void onPanoramaCaptureCancelled();
    }

    private OnPanoramaCaptureCancelListener mListener;

    public void setOnPanoramaCaptureCancelledListener(
            OnPanoramaCaptureCancelListener listener) {
        mListener = listener;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // The power key is never consumed, even while settings are locked.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }
        
        // While the camera settings lock is on, every other key is consumed.
        if(mActivityContext.getCameraSettings().getLock()){
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA){
            /* No back or camera key while post capture */
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE){
                // Back and camera are consumed only while the stitching layout is visible.
                // Otherwise they fall through to return false.
                return true;
            }
        }
        
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown so the down and up events of a key are handled the same way.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }
        
        if(mActivityContext.getCameraSettings().getLock()){
            return true;
        }
        
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA){
            /* No back or camera key while post capture */
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE){
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        // Calls the activity's own cancel method directly rather than the registered listener,
        // then resets.
        if(getCaptureProgressIncreased() > 0) { // during ongoing panorama shot
            ((Camera)mActivityContext).onPanoramaCaptureCancelled();        
            reset();
        }        
    }
    
    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        // Only stops the timer and does not reset the capture state.
        stopCancelTimer();
    }

    public boolean isPanoramaCapturing() {
        return mIsPanoramaCapturing;
    }
}
