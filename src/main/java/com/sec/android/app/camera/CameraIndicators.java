/*
 * Shows a GPS indicator over the camera view and keeps it in step with the GPS setting and the
 * device orientation. Construction registers this class as a settings observer, starts an
 * orientation listener and applies the current GPS setting. Settings changes with menu id 20 and
 * connection-state calls update the indicator, while orientation changes move and rotate it
 * through rotateButton. The listener, onResume and both GPS methods share mLastOrientation, and
 * rotateButton may rewrite it to 360. Call clear last, because it nulls the indicator that onBack,
 * onPause and ChangeGPS use without checking.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.TwIndicatorGPS;

public class CameraIndicators extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver {


	private TwIndicatorGPS mIndicatorGPS;
	private OrientationEventListener mOrientationListener = null;

	/**
	 * Angle in degrees last applied to the indicator: 0, 90, 180 or 270, or 360 for a moment while
	 * rotateButton bridges the wrap from 0 to 270.
	 */
	public int     mLastOrientation = 0;

	private AlphaAnimation mShowAlphaViewAnimation = null;
	private AlphaAnimation mHideAlphaViewAnimation = null;
	private AnimationSet mAnimationSet = null;
	private RotateAnimation mRotateAnimation = null;

	public CameraIndicators(AbstractCameraActivity activityContext,
							int layoutId,
							int viewId,
							ViewGroup baseLayout,
							MenuResourceDepot menuResourceDepot,
							int zOrder) {
		super(activityContext,
			  layoutId,
			  viewId,
			  baseLayout,
			  menuResourceDepot,
			  zOrder,
			  false);

		setTouchHandled(true);
		init();
	}

	/**
	 * The indicator view must be found before initIndicators runs, because ChangeGPS uses it right
	 * away.
	 */
	private void init() {
		mIndicatorGPS = (TwIndicatorGPS)mActivityContext.findViewById(R.id.gps_indicator);

		mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);

		setOrientationListener();
		initIndicators();
	}

	@Override
	public void clear() {
		mIndicatorGPS.clear();
		mIndicatorGPS = null;
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}

		super.clear();
	}


	/**
	 * Applies the stored GPS mode at once, so the indicator is correct before any change
	 * notification arrives.
	 */
	public void initIndicators() {
		CameraSettings camSettings = mActivityContext.getCameraSettings();
		ChangeGPS(camSettings.getGPS());

	}

	@Override
	public void onBack() {
		mIndicatorGPS.clear();
		mActivityContext.processBack();
	}

	@Override
	public void onResume() {
		// With auto rotation off, the indicator snaps back to angle 0. The field is set to 0
		// first, so rotateButton animates from 0 to 0 and only repositions the indicator. The -1
		// argument makes its change test pass.
		if ( (!mActivityContext.getAutoRotation()) && (mLastOrientation != 0) ) {
			mLastOrientation = 0;
			if (mIndicatorGPS != null) {
				rotateButton(mLastOrientation, -1, mIndicatorGPS);
			}
		}
	}

	@Override
	public void onPause() {
		mIndicatorGPS.pause();
	}

	/**
	 * The listener is null after clear, so both of these methods check for null first.
	 */
	public void resumeOrientationListener() {
		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
	}

	public void disableOrientationListener() {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	@Override
	public void onCameraSettingsChanged(int menuid, int modeid) {


		// Only menu id 20 is handled here; every other id is ignored.
		switch (menuid) {

		case 20: // GPS menu
			ChangeGPS(modeid);
			break;

		}
	}

	// MENU_GPS
	protected void ChangeGPS(int modeid) {
		// Mode 0 hides the indicator. Mode 1 shows GPS state 1 and reapplies the current angle.
		// Any other mode leaves the indicator visible in its current state.
		mIndicatorGPS.clearAnimation();
		mIndicatorGPS.setVisibility(View.VISIBLE);
		switch (modeid) {
		case 0:
			mIndicatorGPS.setVisibility(View.GONE);
			break;

		case 1:
			mIndicatorGPS.setGPS(1);
			rotateButton(mLastOrientation, -1, mIndicatorGPS);
			break;

		default:
			break;
		}
	}

	// MENU_GPS
	public void setConnectingStateGPS(int state) {
		// States 0, 1 and 2 go straight to the indicator, and other states keep its current look.
		// In every case the indicator is made visible and re-rotated, because -1 always differs
		// from the angle.
		mIndicatorGPS.clearAnimation();
		mIndicatorGPS.setVisibility(View.VISIBLE);

		switch (state) {
		case 0:
			mIndicatorGPS.setGPS(0);
			break;

		case 1:
			mIndicatorGPS.setGPS(1);
			break;

		case 2:
			mIndicatorGPS.setGPS(2);
			break;

		default:
			break;
		}

		rotateButton(mLastOrientation, -1, mIndicatorGPS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the camera, D-pad center and Enter keys as consumed, both here and in onKeyUp;
		// other keys return false.
		if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		} else {
			return false;
		}
	}

	// Rotate indicator.
	private void rotateButton(int orientation, int lastOrientation, View _indicatorView) {
		// The second argument only decides whether to act. The start angle comes from the field
		// mLastOrientation, which the caller updates after this returns.
		if (orientation != lastOrientation) {
			// Turns the wrap between 270 and 0 into a 90-degree step. If the last angle is 270 and
			// the new one is 0, the new one becomes 360, so the rotation runs from 90 to 0 rather
			// than 90 to 360. The reverse case rewrites the field itself to 360.
			if (orientation == 0 && mLastOrientation == 270) {
				orientation = 360;
			} else if (orientation == 270 && mLastOrientation == 0) {
				mLastOrientation = 360;
			}

			mAnimationSet = new AnimationSet(true); // Shared Interpolator
			mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
			mHideAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
			// Both angles are 360 minus the orientation, so the indicator turns against the
			// orientation value and pivots about its own centre.
			mRotateAnimation = new RotateAnimation(360 - mLastOrientation,
												   360 - orientation,
												   Animation.RELATIVE_TO_SELF,
												   0.5f,
												   Animation.RELATIVE_TO_SELF,
												   0.5f);

			// Reposition.
			RelativeLayout.LayoutParams rectParams = null;

			// Margins place the indicator at a fixed offset from a corner. Angles 0/360 and 90 use
			// the landscape or portrait offsets directly. Angles 180 and 270 mirror those offsets
			// from the screen width and height and also subtract the indicator width. For example,
			// width 800, offset 10 and indicator 40 give a left margin of 750.
			rectParams = (RelativeLayout.LayoutParams)mIndicatorGPS.getLayoutParams();
			// This switch uses the possibly rewritten angle, which is why 360 is grouped with 0.
			switch (orientation) {
			case 180:
				rectParams.leftMargin = ((int)mActivityContext.getResources().getDimension(R.dimen.screen_width)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_landscape_pos_x)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_indicator_width));
				rectParams.topMargin = ((int)mActivityContext.getResources().getDimension(R.dimen.screen_height)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_landscape_pos_y)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_indicator_width));

				mIndicatorGPS.setLayoutParams(rectParams);
				break;
			case 90:
				rectParams.leftMargin = (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_portrait_pos_x);
				rectParams.topMargin  = (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_portrait_pos_y);

				mIndicatorGPS.setLayoutParams(rectParams);
				break;
			case 270:
				rectParams.leftMargin = ((int)mActivityContext.getResources().getDimension(R.dimen.screen_width)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_portrait_pos_x)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_indicator_width));
				rectParams.topMargin  = ((int)mActivityContext.getResources().getDimension(R.dimen.screen_height)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_portrait_pos_y)
										 - (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_indicator_width));

				mIndicatorGPS.setLayoutParams(rectParams);
				break;
			case 0:
			case 360:
				rectParams.leftMargin = (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_landscape_pos_x);
				rectParams.topMargin  = (int)mActivityContext.getResources().getDimension(R.dimen.cameraindicator_landscape_pos_y);

				mIndicatorGPS.setLayoutParams(rectParams);
				break;
			default:
				break;
			}

			// Fill-after keeps the final rotation once the set ends, and a rotate duration of 0
			// makes the turn instant while the 200 ms fades run.
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setRepeatCount(0);
			mRotateAnimation.initialize(_indicatorView.getWidth(),
										_indicatorView.getHeight(),
										_indicatorView.getWidth(),
										_indicatorView.getHeight());

			mShowAlphaViewAnimation.setDuration(200);
			mRotateAnimation.setDuration(0);
			mHideAlphaViewAnimation.setDuration(200);

			mAnimationSet.addAnimation(mShowAlphaViewAnimation);
			mAnimationSet.addAnimation(mRotateAnimation);
			mAnimationSet.addAnimation(mHideAlphaViewAnimation);

			_indicatorView.setAnimation(mAnimationSet);
			_indicatorView.startAnimation(mAnimationSet);
		}
	}

	/**
	 * The listener is created only once, but it is enabled on every call.
	 */
	private void setOrientationListener() {
		if (mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(mActivityContext) {
				@Override
				public void onOrientationChanged(int orientation) {
					if (orientation == ORIENTATION_UNKNOWN) {
						return;
					}

					try {
						// We keep the last known orientation. So if the user first orient
						// the camera then point the camera to floor or sky, we still have
						// the correct orientation.

						int orientationInput = roundOrientation(orientation);
						// Shifts the rounded sensor angle by 90 and wraps it. For example, a
						// reading of 300 rounds to 270, becomes 360 and wraps to 0.
						orientationInput += 90;
						if (orientationInput >= 360) {
							orientationInput -= 360;
						}

						if (orientationInput != mLastOrientation) {
							// Nothing changes when auto rotation is off, so the stored angle stays
							// as onResume left it.
							if (mActivityContext.getAutoRotation()) {
								// A hidden indicator is not animated, but the angle is still
								// recorded, so a later GPS call rotates the indicator to the
								// current angle.
								if ((mIndicatorGPS != null) && (mIndicatorGPS.getVisibility() == View.VISIBLE)) {
									rotateButton(orientationInput, mLastOrientation, mIndicatorGPS);
								}

								// Updated only after rotateButton, because rotateButton reads the
								// old value as its start angle.
								mLastOrientation = orientationInput;
							}
						}
					} catch (NullPointerException e) {
						// Do nothing.
					}
				}
			};
		}

		mOrientationListener.enable();
	}

	/**
	 * Snaps the angle to the nearest multiple of 90, and 315 or more wraps to 0. For example, 44
	 * gives 0, 45 gives 90, 200 gives 180 and 330 gives 0.
	 */
	private int roundOrientation(int orientation) {
		int retVal = 0;

		int orientationInput = 0;
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			orientationInput = 0;
		} else {
			orientationInput = orientation;
		}

		orientationInput = orientationInput % 360;
		if (orientationInput < (0 * 90) + 45) {
			retVal = 0;
		} else if (orientationInput < (1 * 90) + 45) {
			retVal = 90;
		} else if (orientationInput < (2 * 90) + 45) {
			retVal = 180;
		} else if (orientationInput < (3 * 90) + 45) {
			retVal = 270;
		} else {
			retVal = 0;
		}

		return retVal;
	}
}
