package com.sec.android.app.camera;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.TwStopMotionPreview;

/**
 * Wraps the TwStopMotionPreview widget and a progress layout. It passes the widget's editing
 * events on to an OnStopMotionPreviewEventListener and mirrors the settings lock onto the widget's
 * buttons. mAddThumbnailImage marks whether any thumbnail was added since the last reset.
 * addThumbnailImage switches the screen into preview mode, and reset returns it to capture mode.
 * That flag decides whether onBack resets or calls processBack, and whether showMenu hides the
 * widget.
 */
public class StopMotionPreview extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver, TwStopMotionPreview.TwStopMotionPreviewEventListener {
    
    TwStopMotionPreview mStopMotionPreview;

    private CameraBaseIndicators mCameraBaseIndicator;
    private ViewGroup mIndicatorView;
    private CameraSideMenu mSideMenu;
    
    private RelativeLayout mStopMotionProgressLayout;
    private ProgressBar mStopMotionProgressBar;
    
    OnStopMotionPreviewEventListener mListener = null;
    /**
     * Set by addThumbnailImage and cleared only by reset.
     */
    private boolean mAddThumbnailImage = false;
    
    public StopMotionPreview (AbstractCameraActivity activityContext, int layoutId, int layoutMenuId, ViewGroup baseView, MenuResourceData menuResourceData, int reference) {
        super(activityContext, layoutId, layoutMenuId, baseView, menuResourceData, reference);	
        setCaptureEnabled (true);
        setTouchHandled(true);
        
        init();

    }
    
    public interface OnStopMotionPreviewEventListener {
    	public void onStopMotionPreviewEditingFinished (byte[] PreviewThumbnailImage, boolean chkAppendFrameComplete);
    	public void onStopMotionRestoreMenu();
    }
    
    public void setStopMotionPreviewEventListener(OnStopMotionPreviewEventListener _listener) {
    	mListener = _listener;
    }
    
    /**
     * The progress bar starts at 0 and hidden. Registering as a settings observer routes lock
     * changes to onCameraSettingsChanged.
     */
    private void init() {
		mStopMotionPreview = (TwStopMotionPreview)mActivityContext.findViewById(R.id.stop_motion_preview_view);
		mStopMotionPreview.setTwStopMotionPreviewEventListener(this);
		
		mStopMotionProgressLayout = (RelativeLayout)mActivityContext.findViewById(R.id.stop_motion_progress_layout);
		mStopMotionProgressBar = (ProgressBar)mActivityContext.findViewById(R.id.stop_motion_progress_bar);
		mStopMotionProgressBar.setProgress(0);
		
		hideStopMotionProgressLayout();
		
        mSideMenu = (CameraSideMenu)mMenuResourceData.getMenuByLayoutId(R.layout.camera_sidemenu, mBaseView);
        mCameraBaseIndicator = (CameraBaseIndicators)mMenuResourceData.getMenuByLayoutId(R.layout.camera_base_indicators, mBaseView);
        mIndicatorView = (ViewGroup)mBaseView.findViewById(R.id.stop_motion_preview_count_down_view);

        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }
    
    /**
     * Every call adds the image. Only while the widget is not yet visible does it also swap the
     * side menu and tray for the preview and shutter button, and it turns off setTouchHandled.
     */
    public void addThumbnailImage(byte[] thumbnailImage){
    	Log.v("StopMotionPreview","addThumbnailImage");
    	mStopMotionPreview.addThumbNailImage(thumbnailImage);
    	mAddThumbnailImage = true;
    	if(mStopMotionPreview.getVisibility()!=View.VISIBLE){
            mStopMotionPreview.setVisibility(View.VISIBLE);
            mSideMenu.hideMenu();
            mCameraBaseIndicator.restoreMenu();
            mCameraBaseIndicator.hideTextMessage();
                        
            this.setTouchHandled(false);

            ((Camera)mActivityContext).showShutterButton();
            ((Camera)mActivityContext).hideTrayButton();
    	}
    }
    
    /**
     * Clears the flag before showMenu runs, so the showMenu override hides the widget again. The
     * side menu's animation is turned on before it is restored.
     */
    public void reset(){
    	mStopMotionPreview.reset();
    	mAddThumbnailImage = false;
    	mStopMotionPreview.setVisibility(View.INVISIBLE);
        this.setTouchHandled(true);
        mSideMenu.setAnimationEnabled(true);
        mSideMenu.restoreMenu();
        this.showMenu();
    	this.restoreMenu();
    }
    
    /**
     * The power key passes through, and every key is consumed while locked. BACK and CAMERA are
     * consumed only while the progress layout is visible, and all other keys are left unhandled.
     * onKeyUp applies the same rule.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }
    	
    	if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }

    	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA){
    		if(mStopMotionProgressLayout.getVisibility() == View.VISIBLE){
    			return true;
    		}
    	}
    	return false;
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }
    	
    	if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }

    	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA){
    		if(mStopMotionProgressLayout.getVisibility() == View.VISIBLE){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * With thumbnails added, back resets to capture mode instead of leaving. super.onBack runs
     * either way.
     */
    public void onBack() {
    	if(mAddThumbnailImage){
	    	Log.v("StopMotionPreview","StopMotionPreview onBack 1");
	    	reset();
    	}else {
    		mActivityContext.processBack();
    	}
    	super.onBack();
    }
    
    /**
     * If no listener is set, the image and the completion flag are dropped.
     */
    public void onTwStopMotionPreviewEditingFinished (byte[] PreviewThumbnailImage, boolean chkAppendFrameComplete){
    	Log.v("StopMotionPreview","onTwStopMotionPreviewEditingFinished");
    	if(mListener!=null){
    		Log.v("StopMotionPreview","onTwStopMotionPreviewEditingFinished : mListener != null");
    		mListener.onStopMotionPreviewEditingFinished (PreviewThumbnailImage, chkAppendFrameComplete);
    	}
    }
    
    public void onTwStopMotionCaptureEditingStarted(){
    	((Camera)mActivityContext).showShutterButton();
    }
    
    public void onTwStopMotionPreviewEditingStarted(){
    	((Camera)mActivityContext).hideShutterButton();
    }
    
    public void onTwStopMotionRestoreMenu(){
    	Log.v("StopMotionPreview","onTwStopMotionRestoreMenu");
    	if(mListener!=null){
    		Log.v("StopMotionPreview","onTwStopMotionRestoreMenu : mListener != null");
    		mListener.onStopMotionRestoreMenu();
    	}
    }

    /**
     * Only menu ID 34 is handled. A value of 1 locks the widget's buttons and any other value
     * unlocks them.
     */
    public void onCameraSettingsChanged(int menuID, int value) {
        switch (menuID) {
            case 34:    // lock setting
                if (value == 1) {
                    mStopMotionPreview.setButtonLocked();
                } else {
                    mStopMotionPreview.setButtonUnlocked();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * ProgressBar keeps its progress within 0 and this max, so set the max before reporting
     * progress.
     */
    public void setStopMotionProgressMax(int _max){
    	Log.v("StopMotionPreview","setStopMotionProgressMax");
    	mStopMotionProgressBar.setMax(_max);
    }
    
    public void setStopMotionProgress(int _progress){
    	Log.v("StopMotionPreview","setStopMotionProgress");
    	mStopMotionProgressBar.setProgress(_progress);
    }
    
    public void hideStopMotionProgressLayout(){
    	Log.v("StopMotionPreview","hideStopMotionProgressLayout");
    	mStopMotionProgressLayout.setVisibility(View.INVISIBLE);
    }
    
    public void showStopMotionProgressLayout(){
    	Log.v("StopMotionPreview","showStopMotionProgressLayout");
    	mStopMotionProgressLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * When no thumbnail was added, the widget is hidden before the base menu is shown. Otherwise
     * it keeps its current visibility.
     */
    public void showMenu(){
    	if(!mAddThumbnailImage)
    		mStopMotionPreview.setVisibility(View.INVISIBLE);
    	super.showMenu();
    }
    
}
