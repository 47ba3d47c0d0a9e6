/*
 * Recording-time sub-view with two image buttons, focus (CAF) and PIP, looked up in the base
 * layout built by SubViewBase. Its own orientation listener is created disabled and then enabled
 * by the constructor and onShow. The listener snaps readings to a multiple of 90, stores the
 * previous and new values and rotates both buttons unless in easy mode. onShow picks which button
 * appears from the shooting mode, and onHide disables the listener and hides both buttons. A
 * release on either button closes the zoom menu if it is shown and forwards a click to the
 * activity's camcorder recording menu.
 */
package com.sec.android.app.camera.subview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewRecordingMenu extends SubViewBase {
	private static final String TAG = "SubViewRecordingMenu";

	private ImageView mCAFButton;
	private ImageView mDualButton;

	/**
	 * Separate from the manager's listeners. It is disabled during rotateMenu and by onHide, and
	 * released in clear.
	 */
	protected OrientationEventListener mOrientationListener = null;
	
	/**
	 * The listener is enabled before initialize looks up the buttons. The manager creates this
	 * object when base menu loading completes or recording is shown.
	 */
	public SubViewRecordingMenu(Camera activity, SubViewManager subViewManager) {
		super(activity, subViewManager);
				
		setOrientationListener();
		
		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
		
		initialize();
	}

	public void initialize(){
		Log.d(TAG, "initialize");
		initLayout();
	}
	
	/**
	 * Looks up both buttons again after the superclass rebuilds the layout and reattaches the
	 * shared touch listener. rotateLayout calls this, so the buttons are rebound on every display
	 * rotation, and the old references are kept if mBaseLayout is null.
	 */
	public void initLayout() {
		super.initLayout();

		if(mBaseLayout != null){
			mCAFButton = (ImageView) mBaseLayout.findViewById(R.id.subview_focus);
			
			if(mCAFButton != null){
				mCAFButton.setOnTouchListener(mSubViewOnTouchListener);
			}
			
			mDualButton = (ImageView) mBaseLayout.findViewById(R.id.subview_pip);
				
			if(mDualButton != null){
				mDualButton.setOnTouchListener(mSubViewOnTouchListener);
			}
		}
	}
	
	/**
	 * Detaches the touch listeners and drops both buttons before the superclass clear runs.
	 */
	public void clear() {
		if(mOrientationListener != null){
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		
		if(mCAFButton != null){
			mCAFButton.setOnTouchListener(null);
			mCAFButton = null;
		}
		
		if(mDualButton != null){
			mDualButton.setOnTouchListener(null);
			mDualButton = null;
		}
		
		super.clear();
	}
	
	protected void setOrientationListener() {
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
                    
                    // Integer division forces a multiple of 90; for example, 135 would become 90
                    // and 270 stays 270.
                    int orientationRoundTo90 = (Util.roundOrientation(orientation) / 90 )*90;
                	if (mLastOrientation != orientationRoundTo90){
                		Log.secD(TAG, "onOrientationChanged mLastOrientation="+mLastOrientation+", newOrientation="+orientationRoundTo90);
                    	mPrevOrientation = mLastOrientation;
                    	mLastOrientation = orientationRoundTo90;
                    	rotateMenu();	                    	
                    }
                }
            };
        }
        
        mOrientationListener.disable();
    }
	
	public void rotateLayout() {
		Log.i(TAG, "rotateLayout");
		
		initLayout();
	}
	
    public void rotateImageButtons() {
    	rotateImages(mCAFButton);
    	rotateImages(mDualButton);
    }
	
	/**
	 * The listener is re-enabled whenever it exists, whatever its earlier state. In easy mode the
	 * buttons keep their current rotation.
	 */
	public void rotateMenu() {
		Log.d(TAG, "rotateMenu " + mLastOrientation + ", " + mOrientationMainLCD);
		
        if (mOrientationListener != null) {
        	Log.d(TAG, "orientation listener disabled");
            mOrientationListener.disable();
        }
        
        if(!mEasyMode){
        	rotateImages(mCAFButton);
        	rotateImages(mDualButton);
        }
        
        if(mOrientationListener != null){
        	Log.d(TAG, "orientation listener enabled");
        	mOrientationListener.enable();
        }
	}
	
	/**
	 * Seeds the last orientation from getFixedOrientation() before enabling the listener and
	 * rotating the buttons, so the first rotation starts from the fixed value.
	 */
	public void onShow(){
		Log.d(TAG, "onShow");
		setFixedOrientation();
		setLastOrientation(getFixedOrientation());
		
		// Mode 47 shows only the PIP button, with its recording image, and removes focus. Every
		// other mode leaves focus INVISIBLE, still taking layout space, and removes PIP.
		if(mActivityContext.getCameraSettings().getShootingMode() == 47){
			if(mCAFButton != null){
				mCAFButton.setVisibility(View.GONE);
			}
			
			if(mDualButton != null){
				mDualButton.setImageResource(R.drawable.camera_preview_bended_button_rec_pip);
				mDualButton.setVisibility(View.VISIBLE);
			}
		}else{
			if(mCAFButton != null){
				mCAFButton.setVisibility(View.INVISIBLE);
			}
			
			if(mDualButton != null){
				mDualButton.setVisibility(View.GONE);
			}
		}
		
		if(mOrientationListener != null){
        	Log.d(TAG, "orientation listener enabled");
        	mOrientationListener.enable();
        }
		
		rotateImageButtons();

		super.onShow();
	}
	
	public void onHide(){
		Log.d(TAG, "onHide");
		
		if(mOrientationListener != null){
			Log.d(TAG, "orientation listener disabled");
			mOrientationListener.disable();
        }
		
		if(mCAFButton != null){
			mCAFButton.setVisibility(View.GONE);
		}
		
		if(mDualButton != null){
			mDualButton.setVisibility(View.GONE);
		}
		
		super.onHide();
	}
	
	/**
	 * The pressed state follows the gesture: DOWN and MOVE set it, and UP or CANCEL act only while
	 * it is still set, so a repeated release is consumed without a click. MOVE returns false and
	 * the other handled actions return true. Other views, or a null activity, return false.
	 */
	View.OnTouchListener mSubViewOnTouchListener = new View.OnTouchListener() {		
		public boolean onTouch(View view, MotionEvent event) {
			boolean returnValue = false;
			
			if(mActivityContext == null){
				Log.secE(TAG, "mActivityContext is null!");
			}else{
				if(view.getId() == R.id.subview_focus){
					switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						mCAFButton.setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (!mCAFButton.isPressed())
							return true;
						mCAFButton.setPressed(false);
						if(isShowZoomMenu()){
							mActivityContext.processBack();
						}
						
						// The click is not handled here. The activity's camcorder recording menu
						// receives onClick with its own CAF button as the view.
						if(mActivityContext.getCamcorderRecordingMenu() != null){
							mActivityContext.getCamcorderRecordingMenu().onClick(mActivityContext.getCamcorderRecordingMenu().getCamcorderRecordingCAFButton());
						}
						break;
					case MotionEvent.ACTION_MOVE:
						mCAFButton.setPressed(true);
						return returnValue;
					default:
						mCAFButton.setPressed(false);
						break;
					}
					returnValue = true;
				}else if(view.getId() == R.id.subview_pip){
					switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						mDualButton.setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (!mDualButton.isPressed())
							return true;
						mDualButton.setPressed(false);
						if(isShowZoomMenu()){
							mActivityContext.processBack();
						}
						
						if(mActivityContext.getCamcorderRecordingMenu() != null){
							mActivityContext.getCamcorderRecordingMenu().onClick(mActivityContext.getCamcorderRecordingMenu().getCamcorderRecordingDualButton());
						}
						break;
					case MotionEvent.ACTION_MOVE:
						mDualButton.setPressed(true);
						return returnValue;
					default:
						mDualButton.setPressed(false);
						break;
					}
					returnValue = true;
				}
			}
			
			return returnValue;
		}
	};
	
	/**
	 * 0 makes the button VISIBLE and any other value makes it INVISIBLE.
	 */
	public void setCAFButtonVisibility(int isRecording){
		Log.secD(TAG, "setCAFButtonVisibility " + isRecording);
		if(mCAFButton != null){
			mCAFButton.setVisibility((isRecording == 0) ?  View.VISIBLE : View.INVISIBLE);
		}
	}
	
	/**
	 * The focus button flips: if it is not GONE it becomes GONE, and if it is GONE it becomes
	 * INVISIBLE. The argument is then reused as a visibility value, with 0 giving VISIBLE and
	 * anything else GONE. mCAFButton must be non-null whenever mDualButton is.
	 */
	public void setDualButtonVisibility(int isRecording){
		Log.secD(TAG, "setDualButtonVisibility " + isRecording);
		
		if(mDualButton != null){
			if(mCAFButton.getVisibility() != View.GONE){
				mCAFButton.setVisibility(View.GONE);
			}else{
				mCAFButton.setVisibility(View.INVISIBLE);
			}
			
			isRecording = (isRecording == 0) ?  View.VISIBLE : View.GONE;
			Log.secD(TAG, "setDualButtonVisibility " + isRecording);
			
			mDualButton.setVisibility(isRecording);
		}
	}
}
