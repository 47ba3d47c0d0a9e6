/*
 * Coordinates the camera's sub-view menus. It owns a base menu built in the constructor and a
 * recording menu built lazily when base menu loading completes or recording is shown, and it
 * forwards show/hide, dimming, shortcut and indicator calls to them behind null checks. Two
 * orientation listeners drive rotation: the first rounds device orientation into mLastOrientation
 * and calls rotateMenu, and the second re-reads the display rotation into mDisplayOrientation and
 * calls rotateLayout and handleDimButtons. In landscape mode rotateLayout hides the base menu and
 * posts a delayed message to mMainHandler that shows it again. clear() disables both listeners,
 * releases both menus and empties the view group.
 */
package com.sec.android.app.camera.subview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.ViewGroup;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.util.Util;

public class SubViewManager {
	private static final String TAG = "SubViewManager";
	public static final int DISPLAY_ORIENTATION_0 = 0;
	public static final int DISPLAY_ORIENTATION_90 = 3;
	public static final int DISPLAY_ORIENTATION_180 = 2;
	public static final int DISPLAY_ORIENTATION_270 = 1;
	
	/**
	 * rotateLayout posts this message in landscape mode, and mMainHandler handles it after
	 * UPDATE_LANDSCAPE_MENU_DELAY milliseconds.
	 */
	private static final int MSG_UPDATE_LANDSCAPE_MENU = 1;
	private static final int UPDATE_LANDSCAPE_MENU_DELAY = 200;
	/**
	 * Static, so every SubViewManager shares it and each constructor call overwrites it with the
	 * activity's current easy-mode setting. When it is true, setOrientationListener never creates
	 * the first listener.
	 */
	private static boolean mEasyMode;
	private Camera mActivityContext;
	
	/**
	 * Holds the last value returned by Util.roundOrientation. Only a change reaches rotateMenu,
	 * which hands it to the base menu.
	 */
	private int mLastOrientation = 0;
	/**
	 * Holds the raw Display.getRotation value, refreshed by initialize and the second listener and
	 * pushed to both menus in rotateLayout.
	 */
	private int mDisplayOrientation = DISPLAY_ORIENTATION_0;
	/**
	 * Set only by setLandscapeMode. It gates enabling of the first listener, the delayed reshow in
	 * rotateLayout, the rerotation in mMainHandler and translateMenu2 in hideRecordingMenu.
	 */
	private boolean mLandscapeMode = false;
	
	private SubViewBaseMenu mBaseMenu;
	private SubViewRecordingMenu mRecordingMenu;
	/**
	 * This class only empties it (rotateLayout, clear) or returns it. While it is null, those
	 * steps are skipped.
	 */
	protected ViewGroup mSubViewGroup;	
	protected OrientationEventListener mOrientationListener = null;
	protected OrientationEventListener mOrientationListener2 = null;
    
    /**
     * The base menu exists before initialize runs. mRecordingMenu stays null until
     * onBaseMenuLoadingComplete or showRecordingMenu creates it.
     */
    public SubViewManager(Camera activity) {
    	mActivityContext = activity;
		mEasyMode = mActivityContext.isEasyModeSettingOn();
        mActivityContext.getWindowManager().getDefaultDisplay().getRotation();
    	mBaseMenu = new SubViewBaseMenu(activity, this);
    	
    	initialize();
    }
    
    /**
     * Creates both listeners, leaving the first disabled and the second enabled. It then seeds
     * mDisplayOrientation from the current display rotation, so the second listener reacts only
     * when the rotation later differs.
     */
    public void initialize(){
    	Log.secD(TAG, "initialize");
    	
		setOrientationListener();
		setOrientationListener2();
		
		if(mActivityContext != null){
			mDisplayOrientation = mActivityContext.getWindowManager().getDefaultDisplay().getRotation();
		}
    }

    public boolean isEasyMode() {
        return mEasyMode;
    }
    
    public int getDisplayOrientation(){
    	return mDisplayOrientation;
    }
    
    public ViewGroup getSubViewGroup(){    	
    	return mSubViewGroup;
    }
    
    public SubViewBaseMenu getCameraBaseMenu(){
    	return mBaseMenu;
    }
    
    public SubViewRecordingMenu getCamcorderRecordingMenu(){
    	return mRecordingMenu;
    }
    
    public SubViewEditableSideBar getCameraEditableSideBar(){
    	return (mBaseMenu != null) ? mBaseMenu.getEditableSideBar() : null;
    }
    
    public SubViewEditableSideBar getCameraEditableSideBar(int command){
    	return (mBaseMenu != null) ? mBaseMenu.getEditableSideBar(command) : null;
    }
    
	/**
	 * The ticker is re-enabled only outside multi-window. Both menus are hidden, but the second
	 * listener stays enabled until clear.
	 */
	public void onPause(){
		Log.secD(TAG, "onPause");
		
		if(!mActivityContext.isMultiWindow()){
			mActivityContext.enableNotificationTicker();
		}
		
		if(mBaseMenu != null){
			mBaseMenu.onHide();
		}
		
		if(mRecordingMenu != null){
			mRecordingMenu.onHide();
		}
	}
	
    /**
     * Hides the recording menu instead of showing anything, because onBaseMenuLoadingComplete is
     * what shows the base menu. The dimming call returns early while base menu loading is
     * incomplete.
     */
    public void onResume() {
    	Log.secD(TAG, "onResume");
		
		if(mRecordingMenu != null){
			mRecordingMenu.onHide();
		}
		
		handleDimButtons();
		
		if(!mActivityContext.isMultiWindow()){
			mActivityContext.disableNotificationTicker();
		}
	}
	
	/**
	 * Each listener is disabled before its reference is dropped so it stops receiving sensor
	 * events. Each menu is cleared before it is nulled, and afterwards the forwarding methods that
	 * check the menu fields do nothing.
	 */
	public void clear(){
		Log.secD(TAG, "clear");
		
		if(mOrientationListener != null){
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		
		if(mOrientationListener2 != null){
			mOrientationListener2.disable();
			mOrientationListener2 = null;
		}
		
		if(mBaseMenu != null){
			mBaseMenu.clear();
			mBaseMenu = null;
		}
		
		if(mRecordingMenu != null){
			mRecordingMenu.clear();
			mRecordingMenu = null;
		}
		
		if(mSubViewGroup != null){
			mSubViewGroup.removeAllViews();
			mSubViewGroup = null;
		}
	}
    
	/**
	 * In easy mode no listener is built, so setLandscapeMode and rotateMenu find it null and skip
	 * it. Otherwise the listener is created once and left disabled until setLandscapeMode(true)
	 * enables it.
	 */
	protected void setOrientationListener() {
		Log.secD(TAG, "setOrientationListener");
		
		if(mEasyMode){
			Log.secD(TAG, "Don't rotate recording menu");
		}else{
	        if (mOrientationListener  == null) {
	        	mOrientationListener = new OrientationEventListener(mActivityContext) {
	                @Override
	                public void onOrientationChanged(int orientation) {
	                    // We keep the last known orientation. So if the user first orient
	                    // the camera then point the camera to floor or sky, we still have
	                    // the correct orientation.
	                    if (orientation == ORIENTATION_UNKNOWN) {
	                    	Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
	                        return;
	                    }
	                    
	                    int orientationRoundTo90 = Util.roundOrientation(orientation);
	                    // Readings that round to the same value as before do nothing, so
	                    // rotateMenu runs only on a real step change.
	                    if (mLastOrientation != orientationRoundTo90){
	                    	mLastOrientation = orientationRoundTo90;
	                    	rotateMenu();	                    	
	                    }
	                }
	            };
	        }
			mOrientationListener.disable();
		}
	}
	
    /**
     * Built on the application context and enabled at once. Its sensor events only prompt a
     * re-read of the display rotation, and that rotation, not the event angle, is what gets
     * compared.
     */
    protected void setOrientationListener2() {
        Log.secD(TAG, "setOrientationListener2");

        if (mOrientationListener2  == null) {
        	mOrientationListener2 = new OrientationEventListener(mActivityContext.getApplicationContext()) {
        		
                @Override
                public void onOrientationChanged(int orientation) {
                	// Stays 0 when the activity is null, so rotation 0 is assumed.
                	int lastDisplayRotation = 0;
                	if(mActivityContext != null){
                		lastDisplayRotation = mActivityContext.getWindowManager().getDefaultDisplay().getRotation();
                	}
                	
                	// With an unknown orientation (for example, the device lying flat), the layout
                	// is resynced to the current display rotation even if it is unchanged, unless
                	// the engine is recording, in which case nothing is touched.
                	if (orientation == ORIENTATION_UNKNOWN) {
                    	 Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
                		if(mActivityContext != null && mActivityContext.getEngine() != null && mActivityContext.getEngine().isRecording()){
                			
                		}else{
                			mDisplayOrientation = lastDisplayRotation;
                			rotateLayout();
                			handleDimButtons();
                		}
                		return;
                	}
                	
                    Log.e(TAG, "onOrientationChanged : " + mDisplayOrientation + "," + lastDisplayRotation);
					// Example: the display rotation goes from 0 to 1, so the field becomes 1, both
					// menus are re-laid out for 1 and dimming is reapplied. Later events while the
					// rotation stays 1 do nothing.
					if(mDisplayOrientation != lastDisplayRotation){
						mDisplayOrientation = lastDisplayRotation;

						rotateLayout();
						handleDimButtons();
					}
                }
            };
        }
        
        mOrientationListener2.enable();
    }
    
	/**
	 * Shows the base menu unless the engine is recording or paused, re-lays out outside
	 * multi-window, reapplies dimming and refreshes shortcuts. It creates the recording menu last,
	 * so rotateLayout here reaches only an existing recording menu. getEngine() must be non-null.
	 */
	public void onBaseMenuLoadingComplete(){
        Log.secD(TAG, "onBaseMenuLoadingComplete");
        
        if(mActivityContext == null){
        	Log.secE(TAG, "mActivityContext is null");
        	return;
        }
                
        if(!mActivityContext.getEngine().isRecording() && !mActivityContext.getEngine().isRecordingPause()){
            if(mBaseMenu != null){
            	mBaseMenu.onShow();
            }
        }
        
		if (!mActivityContext.isMultiWindow()) {
			rotateLayout();
		}
		
		handleDimButtons();
		
		// Add shortcut icons
        if(mBaseMenu != null && mBaseMenu.getEditableSideBar() != null) {
        	mBaseMenu.getEditableSideBar().refreshShortcutMenu();
        	
			if (!mActivityContext.isContextMenuOpened() && !mActivityContext.getEngine().isRecording()){
        	}
        }
		
		if(mRecordingMenu == null){
			mRecordingMenu = new SubViewRecordingMenu(mActivityContext, this);
		}
	}
	
	/**
	 * Only true is passed to the base menu. Going to portrait just disables the first listener,
	 * while the recording menu receives either value.
	 */
	public void setLandscapeMode(boolean landscape){
		Log.secD(TAG, "setLandscapeMode : landscapemode="+landscape);
		
		mLandscapeMode = landscape;
		
		if(mLandscapeMode){
			if(mBaseMenu != null){
				mBaseMenu.setLandscapeMode(landscape);
			}
			
			if(mOrientationListener != null){
				mOrientationListener.enable();
			}
		}else{
			if(mOrientationListener != null){
				mOrientationListener.disable();
			}
		}
		
		if(mRecordingMenu != null){
			mRecordingMenu.setLandscapeMode(landscape);
		}
	}
	
	/**
	 * The first listener is disabled while the base menu rotates to mLastOrientation, then
	 * re-enabled whenever it exists, whatever its earlier state.
	 */
	public void rotateMenu(){
		Log.secD(TAG, "rotateMenu");
		
		if (mOrientationListener != null) {
			mOrientationListener.disable();
        }
		
		if(mBaseMenu != null){
            mBaseMenu.setLastOrientation(mLastOrientation);
            mBaseMenu.rotateMenu();
        }
		
        if(mOrientationListener != null){
        	mOrientationListener.enable();
        }
	}
	
	/**
	 * Empties the view group, then re-lays out each existing menu for mDisplayOrientation. In
	 * landscape mode the base menu is hidden and shown again after the delay. Each call posts a
	 * new message, so quick successive rotations queue several reshows.
	 */
	public void rotateLayout(){
		Log.d(TAG, "rotateLayout : " + mDisplayOrientation);
		if(mActivityContext == null){
			Log.secE(TAG, "mActivityContext is null");
			return;
		}
		
        if(mSubViewGroup != null){
        	mSubViewGroup.removeAllViews();
        }
        
		if(mBaseMenu != null){
			mBaseMenu.setOrientation(mDisplayOrientation);
			mBaseMenu.rotateLayout();
        }
		
		if(mRecordingMenu != null){
			mRecordingMenu.setOrientation(mDisplayOrientation);
			mRecordingMenu.rotateLayout();
        }
		
		if(mLandscapeMode){
			if(mBaseMenu != null){
				mBaseMenu.hideBaseMenu();
			}
			
			if(mMainHandler != null){
				mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_LANDSCAPE_MENU, UPDATE_LANDSCAPE_MENU_DELAY);
			}
		}
	}
	
	/**
	 * Returns early while the activity reports base menu loading incomplete, so calls from
	 * onResume and the second listener may have no effect then. mActivityContext must be non-null
	 * here.
	 */
	public void handleDimButtons() {
	    Log.d(TAG, "handleDimButtons");
		
	    if (!mActivityContext.isBaseMenuLoadingComplete()) {
		    Log.d(TAG, "return handleDimButtons because basemenu is still loading");
			return;
		}
		
		if (mBaseMenu != null) {
			mBaseMenu.handleDimButtons();
		}
	}
	
	/**
	 * Passes an explicit dim flag to the base menu without the loading check that handleDimButtons
	 * applies.
	 */
	public void setButtonsDimControlForOverlayDialog(boolean dim) {
	    Log.d(TAG, "setButtonsDimControlForOverlayDialog");

	    if (mBaseMenu != null) {
	        mBaseMenu.handleDimButtons(dim);
	    }
	}
	
	public boolean isShutterPressed(){
		return (mBaseMenu != null) ? mBaseMenu.isShutterPressed() : false;
	}
	
	public void setShutterBtnPressed(boolean pressed){
		if(mBaseMenu != null){
			mBaseMenu.setShutterBtnPressed(pressed);
		}		
	}
	
	public void setShutterButtonDimmed(boolean dimmed){
		if(mBaseMenu != null){
			mBaseMenu.setShutterButtonDimmed(dimmed);
		}		
	}
	
	public void showBaseMenu(){
		if(mBaseMenu != null){
			mBaseMenu.showBaseMenu();
		}		
	}
	
	public void showBaseMenuForEditQuickSettings(){
		if(mBaseMenu != null){
			mBaseMenu.showBaseMenuForEditQuickSettings();
		}		
	}
	
	public void hideBaseMenu(){
		if(mBaseMenu != null){
			mBaseMenu.hideBaseMenu();
		}		
	}

	public void hideBaseMenuForBestShot(){
		if(mBaseMenu != null){
			mBaseMenu.hideBaseMenuForBestShot();
		}		
	}
	
	public void hideBaseMenuForShootingMode(){
		if(mBaseMenu != null){
			mBaseMenu.hideBaseMenuForShootingMode();
		}		
	}
	
	public void hideBaseMenuForEditQuickSettings(){
		if(mBaseMenu != null){
			mBaseMenu.hideBaseMenuForEditQuickSettings();
		}
	}
		
	public void refreshShortcutMenu(){
		if(mBaseMenu != null){
			mBaseMenu.refreshShortcutMenu();
		}		
	}
	
	/**
	 * Hides the base menu through its recording-specific variant, then creates the recording menu
	 * if needed and shows it.
	 */
	public void showRecordingMenu(){
		if(mBaseMenu != null){
			mBaseMenu.hideBaseMenuForRecording();
		}
		
		if(mRecordingMenu == null){
			mRecordingMenu = new SubViewRecordingMenu(mActivityContext, this);
		}
		
		if(mRecordingMenu != null){
			mRecordingMenu.onShow();
		}
	}
	
	/**
	 * After the base menu is shown again, landscape mode also calls translateMenu2 on it.
	 */
	public void hideRecordingMenu(){
		if(mRecordingMenu != null){
			mRecordingMenu.onHide();
		}
		
		if(mBaseMenu != null){
			mBaseMenu.showBaseMenu();
			
			if(mLandscapeMode){
				mBaseMenu.translateMenu2();
			}
		}
	}
	
	public void onCameraSettingsChanged(int cameraId, int mode){
		if(mBaseMenu != null){
			mBaseMenu.onCameraSettingsChanged(cameraId, mode);
		}		
	}
	
	public void resetCameraSideBar(){
		Log.secD(TAG, "resetCameraSideBar");
		if(mBaseMenu != null){
			mBaseMenu.resetCameraSideBar();
		}		
	}
	
	/**
	 * This and every indicator method below go through getBaseIndicators and are silently dropped
	 * when the base menu or its indicators are null.
	 */
	public void showCameraBaseIndicator(){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().showCameraBaseIndicator();
		}		
	}
	
	public void hideCameraBaseIndicator(){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().hideCameraBaseIndicator();
		}		
	}
	
	public void setBatteryLevel(int batteryLevel, boolean charging){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setBatteryLevel(batteryLevel, charging);
		}		
	}
	
	public void setRemainCountIndicator(int shotCount){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setRemainCountIndicator(shotCount);
		}		
	}
	
	public void setTimerIndicator(int mode){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setTimerIndicator(mode);
		}		
	}
	
	public void setFlashIndicator(int flashMode){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setFlashIndicator(flashMode);
		}		
	}
	
	public void setLowlightIndicator(int lowlightMode){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setLowlightIndicator(lowlightMode);
		}		
	}
	
	public void setStorageIndicator(int storage){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setStorageIndicator(storage);
		}		
	}
	
	public void setGPSIndicator(int gps){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setGPSIndicator(gps);
		}		
	}
	
	public void setRecordingModeIndicator(int recordingSize){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setRecordingModeIndicator(recordingSize);
		}		
	}
	
	public void showVoiceInputIndicator(int voiceInputMode){
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().showVoiceInputIndicator(voiceInputMode);
		}		
	}
	
	public void setVoiceStatus(int status) {
		if(mBaseMenu != null && mBaseMenu.getBaseIndicators() != null){
			mBaseMenu.getBaseIndicators().setVoiceStatus(status);
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the manager. It
	 * handles only MSG_UPDATE_LANDSCAPE_MENU and rechecks mLandscapeMode when the message arrives,
	 * because the mode may have changed during the delay.
	 */
	protected Handler mMainHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d(TAG, "handleMessage :: msg.what = " + msg.what);
			
			switch (msg.what) {
			case MSG_UPDATE_LANDSCAPE_MENU:
				if(mBaseMenu != null){
					mBaseMenu.showBaseMenu();
				}
				
				if(mLandscapeMode){
					rotateMenu();
				}
				break;
			}
		}
	};
}
