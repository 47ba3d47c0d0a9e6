/*
 * Shows and hides a full-screen Android view that guides the HRM sensor capture, layered over the
 * camera through the activity's content view. showHRMSensorCaptureGuide inflates one of two
 * layouts depending on keyboard cover mode and attaches the view on the UI thread.
 * hideHRMSensorCaptureGuide detaches it and re-enables focus navigation. The single
 * mHRMSensorCaptureGuideView field is the shared state: it is non-null from inflation until
 * removal, and it is visible only after the posted add has run.
 */
package com.sec.android.app.camera.layout.gl;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.glview.GLViewGroup;

public class OverlayHelp extends GLViewGroup{
	protected static final String TAG = "OverlayHelp";
    protected CameraSettings mCameraSettings = null;
    protected CommonEngine mEngine = null;
    private final Camera mActivityContext;
    private View mHRMSensorCaptureGuideView;
	
	public OverlayHelp(Camera activityContext) {
		super(activityContext.getGLContext());
        mActivityContext = activityContext;
        mCameraSettings = mActivityContext.getCameraSettings();
        mEngine = mActivityContext.getEngine();
	}
	
	public void showHRMSensorCaptureGuide() {
         // Nothing is inflated when the guide is disabled in settings or when a visible guide is
         // already on screen.
         if (!mCameraSettings.isHRMSensorCaptureGuideEnabled() || isHRMSensorCaptureGuideShowing()) {
              return;
        }
            
         // GL focus navigation stays off while the guide covers the screen;
         // hideHRMSensorCaptureGuide turns it back on.
         mActivityContext.getGLContext().disableFocusNavigation();
         
		LayoutInflater inflater = mActivityContext.getLayoutInflater();
		if(!mCameraSettings.isKeyBoardCoverMode()){
			mHRMSensorCaptureGuideView = inflater.inflate(R.layout.hrm_sensor_capture_dialog ,null);
		}else{
			mHRMSensorCaptureGuideView = inflater.inflate(R.layout.hrm_sensor_capture_dialog_for_keyboard_cover ,null);
		}

          // Consume all touches so they do not reach the camera preview underneath
          mHRMSensorCaptureGuideView.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View view, MotionEvent event) {
                   return true;
              }
         });

         // Closing the guide turns it off in settings before hiding it, so later show calls return
         // early.
         Button button = (Button) mHRMSensorCaptureGuideView.findViewById(R.id.sensorcaptrue_close_button);
         button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   if (mCameraSettings != null) {
                       mCameraSettings.setHRMSensorCaptureGuideEnabled(false);
                   }
                   hideHRMSensorCaptureGuide();
              }
        });
         
         // Adding to the activity's content must run on the UI thread. The null check covers a
         // hide that ran first and cleared the field.
         mActivityContext.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                   if (mHRMSensorCaptureGuideView != null) {
                       mActivityContext.addContentView(mHRMSensorCaptureGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                       mHRMSensorCaptureGuideView.setVisibility(View.VISIBLE);
                   }
              }
         });
    }

    public void hideHRMSensorCaptureGuide() {
         // Returns early if nothing was inflated or the view has not been attached yet, since
         // removal needs a parent.
         if (mHRMSensorCaptureGuideView == null || mHRMSensorCaptureGuideView.getParent() == null) {
              return;
        }

         mActivityContext.getGLContext().enableFocusNavigation();

         mActivityContext.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                   if (mHRMSensorCaptureGuideView != null) {
                       mHRMSensorCaptureGuideView.setVisibility(View.INVISIBLE);
                       ((ViewManager) mHRMSensorCaptureGuideView.getParent()).removeView(mHRMSensorCaptureGuideView);
                       // Clearing the field makes isHRMSensorCaptureGuideShowing false and forces
                       // a fresh inflation on the next show.
                       mHRMSensorCaptureGuideView = null;
                   }
              }
         });
         
         // Face detection is restarted only when the face detection mode is 1 and an engine is
         // present.
         if(mCameraSettings != null && mCameraSettings.getFaceDetectionMode() == 1 && mEngine != null){
            mEngine.startFaceDetection();
        }
    }

    public boolean isHRMSensorCaptureGuideShowing() {
         return mHRMSensorCaptureGuideView != null && mHRMSensorCaptureGuideView.getVisibility() == View.VISIBLE;
    }
	
}
