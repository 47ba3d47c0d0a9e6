/*
 * Drives the camcorder's on-screen indicators: remaining recording time, low battery, storage
 * media, focus and the guideline overlay. It registers with the camera settings as an observer, so
 * storage and guideline changes reach their views. An orientation listener rotates and shifts the
 * whole indicator group to the device's right-angle orientation when the activity allows auto
 * rotation. onPause disables that listener, and only resumeOrientationListener enables it again.
 * onResume re-applies the last rotation and refreshes storage, while clear disables the listener
 * and drops the view references.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.widget.TwGuidelineView;
import com.sec.android.app.camera.widget.TwIndicatorBattery;
import com.sec.android.app.camera.widget.TwIndicatorFocus;
import com.sec.android.app.camera.widget.TwIndicatorStorage;
import com.sec.android.app.camera.widget.TwTouchFocusRectView;

public class CamcorderBaseIndicators extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver {

	private RelativeLayout mIndicatorGroup;
	private TwIndicatorBattery mIndicatorBattery;
	private TextView mIndicatorRemainTime;
	private TwIndicatorStorage mIndicatorStorageMedia;
	private TwTouchFocusRectView mTouchFocusRectView;
	private TwIndicatorFocus mIndicatorFocus;
 
	private final int SECONDS_IN_AN_HOUR = 60*60; // 3 600 seconds equals one hour
    private final int SECONDS_IN_A_DAY    = 60*60*24; // 86 400 seconds equals one day
    private final int MAX_RECORDING_TIME = 60 * 60 * 24 - 1; // one second short of a day
    
	/**
	 * Last string built by hmsConvert, read by setRemainTime.
	 */
	private String mHMS = "00:00:00";
	
	/**
	 * -1 until setBatteryLevel first runs; after that it holds the raw level last passed in.
	 */
	private int mBatteryLevel = -1;
	private TwGuidelineView mGuideLineView;
	private Context mContext;
	
	private OrientationEventListener mOrientationListener = null;
	/**
	 * Angle the indicator group was last rotated to: 0, 90, 180 or 270, and briefly 360 inside
	 * rotateButton while crossing between 270 and 0.
	 */
	public int mLastOrientation = 0;
	/**
	 * Rebuilt on each rotation by rotateButton and kept as fields so clear can release them.
	 */
	private AlphaAnimation mShowAlphaViewAnimation = null;
	private AlphaAnimation mHideAlphaViewAnimation = null;
	private AnimationSet mAnimationSet = null;
	private RotateAnimation mRotateAnimation = null;
	private TranslateAnimation mTranslateAnimation = null;
	
	public CamcorderBaseIndicators(AbstractCameraActivity activityContext,
			int column, int row, ViewGroup parent, MenuResourceDepot res, int order) {
		super(activityContext, column, row, parent, res, order, false);
		
		mContext = activityContext;
		setCaptureEnabled(true);
		setTouchHandled(true);
		init();
	}
	

	/**
	 * The touch-focus view gets its own clear before it is dropped. The orientation listener is
	 * disabled, so no reading arrives after the fields are nulled.
	 */
	public void clear() {
		mIndicatorBattery = null;
		mGuideLineView = null;
		if(mTouchFocusRectView != null){
			mTouchFocusRectView.clear();
			mTouchFocusRectView = null;
		}
		mIndicatorFocus=null;
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		mShowAlphaViewAnimation = null;
		mHideAlphaViewAnimation = null;
		mAnimationSet = null;
		mRotateAnimation = null;
		mTranslateAnimation = null;
		super.clear();
	}

	/**
	 * The battery starts hidden at level 7, the same level setBatteryCharging sets, and the focus
	 * indicator starts hidden. Storage and guideline are taken from the current settings. The
	 * orientation listener is created and enabled last.
	 */
	private void init(){
		mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
		mIndicatorGroup = (RelativeLayout)mActivityContext.findViewById(R.id.camcorderIndicatorLayout);
		mIndicatorBattery = (TwIndicatorBattery)mActivityContext.findViewById(R.id.indicatorBattery);
		mIndicatorBattery.setLevel(7);
		mIndicatorBattery.setVisibility(View.GONE);

		mIndicatorRemainTime = (TextView)mActivityContext.findViewById(R.id.indicatorCamcorderRemainTime);

		mIndicatorStorageMedia = (TwIndicatorStorage)mActivityContext.findViewById(R.id.indicatorStorageMedia);
		mIndicatorStorageMedia.setStorage(mActivityContext.getCameraSettings().getStorage());
		
		mIndicatorFocus = (TwIndicatorFocus) mActivityContext.findViewById(R.id.indicatorFocus);
		mIndicatorFocus.setVisibility(View.GONE); 
		mIndicatorFocus.setFocusIndicator(0);
		
		mTouchFocusRectView = (TwTouchFocusRectView)mActivityContext.findViewById(R.id.touchFocusRectView);
		mGuideLineView = (TwGuidelineView)mActivityContext.findViewById(R.id.guidelineView);
		mGuideLineView.setSurfaceView(mActivityContext.findViewById(R.id.surface_view));
		mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
		setOrientationListener();

	}
	public void onBack() {
		mActivityContext.processBack();
	}

	/**
	 * Reads the system auto-rotate setting, treating a missing value as off, and snaps the group
	 * back to 0 when it is off. Passing -1 as the previous angle forces rotateButton to apply the
	 * current rotation, since no real angle equals -1.
	 */
	public void onResume() {
		boolean ori = android.provider.Settings.System.getInt(mContext.getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

		if (!ori && mLastOrientation != 0) {
			 mLastOrientation = 0;
		}

		if (mIndicatorGroup != null) {
			rotateButton(mLastOrientation, -1, mIndicatorGroup, true);
		}
		updateStorageIndicator();
	}
	
	/**
	 * Only disables the listener; onResume does not enable it again, so resumeOrientationListener
	 * must be called to restore rotation tracking.
	 */
	public void onPause() {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	public void resumeOrientationListener() {
		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
	}

	/**
	 * Keys other than storage and guideline are ignored.
	 */
	public void onCameraSettingsChanged(int key, int value) {
		switch(key){
		case 22: // storage
			mIndicatorStorageMedia.setStorage(value);
			mIndicatorGroup.invalidate();
			break;
		case 122: // guideline
			mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds, zero-pads each to two digits and stores the
	 * result in mHMS. Example: 3725 gives sec 5, hr 1 and min 62 - 60 = 2, so "01:02:05". Anything
	 * above MAX_RECORDING_TIME is capped to "23:59:59", so hours never exceed two digits.
	 */
	private void hmsConvert(int seconds){
		int sec, min, hr;
		String secText, minText, hrText, hms;
        if (seconds > MAX_RECORDING_TIME)
            seconds = MAX_RECORDING_TIME;     //One Day Recording Limit
		sec = seconds % 60;
		hr = seconds/SECONDS_IN_AN_HOUR;
		min = (seconds/60) - (hr*60);
		
        /// SEC ///
        if (sec < 10)
            secText = "0" + sec;
        else
            secText = Integer.toString(sec);
        /// MIN ///
        if (min < 10)
            minText = "0" + min;
        else
            minText = Integer.toString(min);
         /// HOUR ///
        if (hr < 10)
            hrText = "0" + hr;
        else
            hrText = Integer.toString(hr);
		
		hms = hrText + ":" + minText + ":" + secText;
		mHMS = hms;
	}
	
	public void setRemainTime(int seconds){
		hmsConvert(seconds);
		mIndicatorRemainTime.setText(mHMS);
	}
	/**
	 * Shows the icon at level 7 whatever the last level was, without changing mBatteryLevel.
	 */
	public void setBatteryCharging(){
		mIndicatorBattery.setVisibility(View.VISIBLE);
		mIndicatorBattery.setLevel(7);
		mIndicatorGroup.invalidate();
	 }
	/**
	 * Only levels of 24 or below show the icon: step 0 up to 4, step 1 from 5 to 14, and step 2
	 * from 15 to 24. Above 24 every band hides it. Example: 10 shows step 1, and 50 hides the
	 * icon.
	 */
	public void setBatteryLevel(int level){
		mBatteryLevel = level;
//		Battery[
				if (level <= 4) {
					mIndicatorBattery.setVisibility(View.VISIBLE);
					mIndicatorBattery.setLevel(0);
				} else if (level > 4 && level <= 14) {
					mIndicatorBattery.setVisibility(View.VISIBLE);
					mIndicatorBattery.setLevel(1);
				} else if (level > 14 && level <= 24) {
					mIndicatorBattery.setVisibility(View.VISIBLE);
					mIndicatorBattery.setLevel(2);
				} else if (level > 24 && level <= 39) {
					mIndicatorBattery.setVisibility(View.GONE);
				} else if (level > 39 && level <= 59) {
					mIndicatorBattery.setVisibility(View.GONE);
				} else if (level > 59 && level <= 79) {
					mIndicatorBattery.setVisibility(View.GONE);
				} else {
					mIndicatorBattery.setVisibility(View.GONE);
				}
//		 Battery]
		mIndicatorGroup.invalidate();
	}
	public int getBatteryLevel () {
		return mBatteryLevel;
	}

	public void updateStorageIndicator() {
		mIndicatorStorageMedia.setStorage(mActivityContext.getCameraSettings().getStorage());
	}
	
	/**
	 * Nothing happens when current equals pre. Rotation runs from 360 - mLastOrientation to 360 -
	 * current about the view's centre. The 270/0 cases keep the turn at 90 degrees: last 270 and
	 * current 0 make current 360, giving 90 to 0 rather than 90 to 360. Last 0 and current 270 set
	 * mLastOrientation to 360, giving 0 to 90 rather than 360 to 90.
	 */
	private void rotateButton(int current, int pre, View view, boolean bT) {
		if (current != pre) {
			if (current == 0 && mLastOrientation == 270) {
				current = 360;
			}
			else if (current == 270 && mLastOrientation == 0) {
				mLastOrientation = 360;
			}

			mAnimationSet = new AnimationSet(true);
			mShowAlphaViewAnimation = new AlphaAnimation(0f, 1f);
			mHideAlphaViewAnimation = new AlphaAnimation(0f, 1f);
			mRotateAnimation = new RotateAnimation(360 - mLastOrientation, 360 - current, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			// With bT set, 90 and 270 also shift the group by 80 px: 90 moves it left and down,
			// and 270 moves it right and up. 0, 360 and 180 add no shift.
			if (bT) {
				switch (current) {
				case 0:
				case 360:
					mTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
					break;
				case 90:
					mTranslateAnimation = new TranslateAnimation(0, -80, 0, 80);
					break;
				case 180:
					mTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
					break;
				case 270:
					mTranslateAnimation = new TranslateAnimation(0, 80, 0, -80);
					break;
				default:
					break;
				}
			}

			// Rotation and shift take zero time and fillAfter keeps their end state. Both alpha
			// animations run from 0 to 1 over 200 ms, so the group fades in at its new angle.
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setRepeatCount(0);

			mRotateAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
			if (bT) {
				mTranslateAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
			}

			mShowAlphaViewAnimation.setDuration(200);
			mRotateAnimation.setDuration(0);
			if (bT) {
				mTranslateAnimation.setDuration(0);
			}
			mHideAlphaViewAnimation.setDuration(200);

			mAnimationSet.addAnimation(mShowAlphaViewAnimation);
			mAnimationSet.addAnimation(mRotateAnimation);
			if (bT) {
				mAnimationSet.addAnimation(mTranslateAnimation);
			}
			mAnimationSet.addAnimation(mHideAlphaViewAnimation);

			view.setAnimation(mAnimationSet);
			view.startAnimation(mAnimationSet);
		 }
	 }
	
	private void setOrientationListener() {
		if (mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(mActivityContext) {

				// -1 is the listener's unknown-orientation value and is skipped. The rounded angle
				// is offset by 90 and wrapped. Example: raw 100 rounds to 90 and becomes 180,
				// while raw 300 rounds to 270, becomes 360 and wraps to 0. Nothing changes while
				// the activity's getAutoRotation returns false.
				public void onOrientationChanged(int orientation) {
					if (orientation != -1) {
						try {
							int current = roundOrientation(orientation) + 90;
							// Wrap back into 0..359
							if (current >= 360) {
								current = current - 360;
							}
							if (current != mLastOrientation && mActivityContext.getAutoRotation()) {
								if (mIndicatorGroup != null) {
									rotateButton(current, mLastOrientation, mIndicatorGroup, true);
								}
								// Stores the wrapped angle, replacing any 360 that rotateButton
								// set, so the field stays within 0 to 270.
								mLastOrientation = current;
							}
						} catch (NullPointerException e) {
							// Just in case
						}
					}
				}
			};
		}
		mOrientationListener.enable();
	}
	/**
	 * Boundaries fall at 45, 135, 225 and 315. Example: 44 gives 0, 45 gives 90, 224 gives 180 and
	 * 314 gives 270. Values from 315 to 359 match no branch and keep 0, and -1 is treated as 0.
	 */
	private int roundOrientation(int orientation) {
		// Round off to a right angle
		int retVal = 0;
		
		if (orientation == -1)
			orientation = 0;
		orientation = orientation % 360;
		if (orientation < 45) {
			retVal = 0;
		}
		else if (orientation < 3 * 45) {
			retVal = 90;
		}
		else if (orientation < 5 * 45) {
			retVal = 180;
		}
		else if (orientation < 315) {
			retVal = 270;
		}
		
		return retVal;
	}
}
