/*
 * Shows a blinking help-focus image for a capture-mode tutorial and keeps it placed through device
 * rotation. The image, its blink animation and a flag tracking whether the blink is running are
 * static, so every instance shares them. An orientation listener built in the constructor starts
 * disabled: onShow enables it, and onHide and clear disable it. While the view is shown, the
 * listener re-runs the layout whenever the orientation taken from the display changes. The
 * tutorial step methods start or stop the blink and show or hide the view through the base class.
 */
package com.sec.android.app.camera.subview;

import android.graphics.Point;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewTutorialCaptureMode extends SubViewBase {
	private static final String TAG 					= "SubViewTutorialCaptureMode";

	protected OrientationEventListener mOrientationListener = null;
	
	private static ImageView mHelpFocus;

	// HELP Animation
	private static Animation blinkAnimation;

	// For HELP Animation
	private static boolean mPlayAnimation = false;

	public SubViewTutorialCaptureMode(Camera activitycontext, SubViewManager subviewmanager)
	{
		super(activitycontext, subviewmanager);

		blinkAnimation = AnimationUtils.loadAnimation(mActivityContext, R.anim.blinkanimation);
		// The listener keeps mPlayAnimation true only between the start and end of the blink, so
		// onHide and setStepComplete cancel the blink only while it runs.
		blinkAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mPlayAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mPlayAnimation = false;
			}
		});
		mPlayAnimation = false;

		setOrientationListener();
		initLayout();
	}

	protected void setOrientationListener() {
		if (mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(mActivityContext) {
				@Override
				public void onOrientationChanged(int orientation) {
					if (isShown()) {
						// Raw sensor angles only trigger the check. The new orientation comes from
						// the display rotation, and the layout is redone only when it differs from
						// mLastOrientation.
						if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
							Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
						} else {
							int newOrientaion = Util.getOrientationFromtDisplayRotation(mActivityContext);
							if (mLastOrientation != newOrientaion) {
								Log.secD(TAG, "mLastOrientation= " + mLastOrientation + " newOrientation= " + newOrientaion);
								mLastOrientation = newOrientaion;
								rotateLayout();
							}
						}
					}
				}
			};
		}
		
		// Created once per instance, the listener stays off until onShow enables it.
		mOrientationListener.disable();
	}
	
	@Override
	public void initLayout() {
		super.initLayout();
		
		// The help image is looked up in mHelpLayout after the base layout is set up, and it
		// replaces the static reference shared by all instances.
		mHelpFocus = (ImageView) mHelpLayout.findViewById(R.id.subview_help_capture);
	}
	
	@Override
	public void clear() {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}

		if (blinkAnimation != null) {
			blinkAnimation.setAnimationListener(null);
			blinkAnimation = null;
		}

		mHelpFocus = null;
	}
	
	public void rotateLayout() {
		// Visibility is read before initLayout replaces mHelpFocus and is applied to the new view
		// only while shown. The tutorial then moves its help focus picker to match the new layout.
		int visibility = mHelpFocus.getVisibility();
		
		initLayout();
		
		if (isShown()) {
			mHelpFocus.setVisibility(visibility);

			if(mActivityContext != null && mActivityContext.mTutorialCaptureMode != null) {
				mActivityContext.mTutorialCaptureMode.onMoveHelpFocusPicker(); 	// for help focus
			}
	    }
	}

	@Override
	public void onShow()	{
		// The last orientation is set to the fixed one before the listener is enabled, so the
		// first callback rotates only if the display has turned since.
		setFixedOrientation();
		setLastOrientation(getFixedOrientation());

		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
		
		// The image shows and the base onShow runs only when help mode is 201 and the tutorial
		// exists and is not at step 1; otherwise only the orientation setup is done.
		if(mActivityContext.getCameraSettings().getHelpMode() == 201) {
			if(mActivityContext.mTutorialCaptureMode != null && mActivityContext.mTutorialCaptureMode.mTutorialStep != 1) {
				if (mHelpFocus!= null)
					mHelpFocus.setVisibility(View.VISIBLE);

				super.onShow();
			}
		}
	}

	@Override
	public void onHide()	{
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}

		if (mHelpFocus!= null) {
			if(mPlayAnimation)
				blinkAnimation.cancel();
			
			mHelpFocus.clearAnimation();
			mHelpFocus.setVisibility(View.INVISIBLE);
		}
		
		super.onHide();
	}

	/**
	 * Gives a hard-coded x for the last orientation, with y 0, only while the image is visible.
	 * For example, orientation 90 gives (250, 0). Any other orientation, or a hidden or missing
	 * image, gives (0, 0).
	 */
	public Point getFocusPosition() {       
		Point point = new Point();      
		int orientation = this.getLastOrientation();

	    if(mHelpFocus!=null) {
	    	if(mHelpFocus.getVisibility() == View.VISIBLE) { 
	    		if(orientation==270) {
	    			point.set(2154, 0);            		
	    		} else if(orientation==180) {
	    			point.set(1108, 0);
            	} else if(orientation==90) {
	    			point.set(250, 0);
            	} else if(orientation==0) {
	    			point.set(1286, 0);
				}
	    	}
	   	}

		return point;
	}

	/**
	 * The single-shot and burst-shot steps both show the image, start the shared blink and show
	 * the base view.
	 */
	public void setStepSingleShot() {
		Log.secD(TAG, "setStepSingleShot");
		if(mHelpFocus!=null) {
			mHelpFocus.setVisibility(View.VISIBLE);
			mHelpFocus.startAnimation(blinkAnimation);
    	}

		super.onShow();
	}
	
	public void setStepBurstShot() {
		Log.secD(TAG, "setStepBurstShot");
		if(mHelpFocus!=null) {
			mHelpFocus.setVisibility(View.VISIBLE);
			mHelpFocus.startAnimation(blinkAnimation);
    	}

		super.onShow();
	}

	/**
	 * Stops a running blink, detaches the animation and hides the image before hiding the base
	 * view.
	 */
	public void setStepComplete() {
		Log.secD(TAG, "setStepComplete");
		if(mHelpFocus!=null) {
			if(mPlayAnimation)
				blinkAnimation.cancel();
			
			mHelpFocus.clearAnimation();
			mHelpFocus.setVisibility(View.INVISIBLE);
    	}

		super.onHide();
	}


}
