/*
 * Keeps the camcorder's on-screen indicators (lock, resolution, white balance, timer, outdoor
 * visibility) in step with camera settings and device orientation. Setting changes arrive through
 * onCameraSettingsChanged, which routes each observable code to a Change method that updates or
 * hides one indicator. The Change method then re-applies the current rotation. An orientation
 * listener, built in init and disabled in clear, rotates every visible indicator when the device
 * moves into a new quadrant. mLastOrientation is shared by both paths and holds the angle the
 * indicators were last turned to.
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

import com.sec.android.app.camera.widget.TwIndicatorOutdoorVisibility;
import com.sec.android.app.camera.widget.TwIndicatorResolution;
import com.sec.android.app.camera.widget.TwIndicatorTimer;
import com.sec.android.app.camera.widget.TwIndicatorWhiteBalance;

public class CamcorderIndicators extends MenuBase implements
		CameraSettings.OnCameraSettingsChangedObserver {

	private View mLock;
	private TwIndicatorResolution mIndicatorResolution;
	private TwIndicatorWhiteBalance mIndicatorWhiteBalance;
	private TwIndicatorTimer mIndicatorTimer;
	private TwIndicatorOutdoorVisibility mIndicatorOutdoorVisibility;

	private OrientationEventListener mOrientationListener = null;
	/**
	 * Degrees the indicators currently show: 0, 90, 180 or 270, and briefly 360 inside
	 * rotateButton. It is the start angle of the next rotation.
	 */
	public int mLastOrientation = 0;
	private AlphaAnimation mShowAlphaViewAnimation = null;
	private AlphaAnimation mHideAlphaViewAnimation = null;
	private AnimationSet mAnimationSet = null;
	private RotateAnimation mRotateAnimation = null;

	public CamcorderIndicators(AbstractCameraActivity activityContext,
			int theme, int layoutResId, ViewGroup vgParent,
			MenuResourceDepot menuResourceDepot, int keyCodeMenu) {
		super(activityContext, theme, layoutResId, vgParent,
				menuResourceDepot, keyCodeMenu, false);
		// init runs after the super constructor because it looks views up through
		// mActivityContext.
		setTouchHandled(true);
		init();
	}

	private void init() {
		mLock = mActivityContext.findViewById(R.id.camcorder_lock);
		mIndicatorResolution = (TwIndicatorResolution) mActivityContext
				.findViewById(R.id.camcorder_resolution_indicator);
		mIndicatorWhiteBalance = (TwIndicatorWhiteBalance) mActivityContext
				.findViewById(R.id.camcorder_whitebalance_indicator);
		mIndicatorTimer = (TwIndicatorTimer) mActivityContext
				.findViewById(R.id.camcorder_timer_indicator);
		mIndicatorOutdoorVisibility = (TwIndicatorOutdoorVisibility) mActivityContext
				.findViewById(R.id.camcorder_outdoor_indicator);

		// After this call, setting changes reach onCameraSettingsChanged for as long as this
		// object lives.
		mActivityContext.getCameraSettings()
				.registerCameraSettingsChangedObserver(this);

		setOrientationListener();
	}

	/**
	 * View fields are nulled here, and the orientation listener null-checks each one, so a late
	 * callback skips views that are gone.
	 */
	public void clear() {
		mIndicatorResolution.clear();
		mIndicatorResolution = null;
		mIndicatorWhiteBalance.clear();
		mIndicatorWhiteBalance = null;
		mIndicatorTimer.clear();
		mIndicatorTimer = null;
		mIndicatorOutdoorVisibility.clear();
		mIndicatorOutdoorVisibility = null;
		mLock = null;
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}

		super.clear();
	}

	/**
	 * Back handling is passed straight to the activity.
	 */
	public void onBack() {
		mActivityContext.processBack();
	}

	@Override
	public void onCameraSettingsChanged(int requestedObservables, int param) {
		// Codes not listed are ignored, so their indicators keep their current state.
		switch (requestedObservables) {
		case 106:
			ChangeTimer(param);
			break;
		case 107:
			ChangeWhiteBalance(param);
			break;
		case 121:
			ChangeOutdoorVisibility(param);
			break;
		case 104:
			ChangeResolution(param);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a stored resolution value to the indicator's own value, for example 11 shows 18 and 13
	 * shows 15.
	 */
	protected void ChangeResolution(int param) {
		mIndicatorResolution.clearAnimation();

		switch (param) {
		case 11:
			mIndicatorResolution.setResolution(18);
			break;
		case 13:
			mIndicatorResolution.setResolution(15);
			break;
		case 14:
			mIndicatorResolution.setResolution(16);
			break;
		case 15:
			mIndicatorResolution.setResolution(17);
			break;
		case 17:
			mIndicatorResolution.setResolution(19);
			break;
		case 18:
			mIndicatorResolution.setResolution(20);
			break;
		// Any unlisted value, such as 12 or 16, is replaced by the default resolution and written
		// back to settings. The indicator is not set in this call.
		default:
			CameraSettings settings = mActivityContext.getCameraSettings();
			param = settings.getDefaultCamcorderResolution();
			settings.setCamcorderResolution(param);
			break;
		}

		// A previous orientation of -1 never equals a real angle, so rotateButton always runs. Its
		// false flag leaves the animation durations at zero, so the new icon snaps to
		// mLastOrientation.
		rotateButton(mLastOrientation, -1, mIndicatorResolution, false);
	}

	protected void ChangeWhiteBalance(int param) {
		mIndicatorWhiteBalance.clearAnimation();
		// Made visible first so that only value 0 hides it; an unlisted value keeps the previous
		// icon visible.
		mIndicatorWhiteBalance.setVisibility(View.VISIBLE);

		switch (param) {
		case 0:
			mIndicatorWhiteBalance.setVisibility(View.GONE);
			break;
		case 1:
			// Values 1 and 2, and likewise 3 and 4, are swapped on their way to the indicator.
			mIndicatorWhiteBalance.setWhiteBalance(2);
			break;
		case 2:
			mIndicatorWhiteBalance.setWhiteBalance(1);
			break;
		case 3:
			mIndicatorWhiteBalance.setWhiteBalance(4);
			break;
		case 4:
			mIndicatorWhiteBalance.setWhiteBalance(3);
			break;
		default:
			break;
		}

		rotateButton(mLastOrientation, -1, mIndicatorWhiteBalance, false);
	}

	protected void ChangeTimer(int param) {
		mIndicatorTimer.clearAnimation();
		// The same pattern as white balance: value 0 hides the timer, and values 1 to 3 pass
		// through unchanged.
		mIndicatorTimer.setVisibility(View.VISIBLE);

		switch (param) {
		case 0:
			mIndicatorTimer.setVisibility(View.GONE);
			break;
		case 1:
			mIndicatorTimer.setTimer(1);
			break;
		case 2:
			mIndicatorTimer.setTimer(2);
			break;
		case 3:
			mIndicatorTimer.setTimer(3);
			break;
		default:
			break;
		}

		rotateButton(mLastOrientation, -1, mIndicatorTimer, false);
	}

	protected void ChangeOutdoorVisibility(int param) {
		mIndicatorOutdoorVisibility.clearAnimation();
		mIndicatorOutdoorVisibility.setVisibility(View.VISIBLE);

		switch (param) {
		case 0:
			mIndicatorOutdoorVisibility.setVisibility(View.GONE);
			break;
		case 1:
			mIndicatorOutdoorVisibility.setOutdoorVisibility(1);
			break;
		default:
			break;
		}

		rotateButton(mLastOrientation, -1, mIndicatorOutdoorVisibility, false);
	}

	/**
	 * Camera, D-pad centre and Enter are consumed so they go no further; all other keys return
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		}
		return false;
	}

	private void rotateButton(int orientation, int prevOrientation, View button,
			boolean isOrientationChanged) {

		// Nothing to do when the target angle equals the previous one.
		if (orientation == prevOrientation) {
			return;
		}

		// Keeps the turn at 90 degrees across the wrap. For 270 to 0 the target becomes 360, so
		// the rotation runs from 90 to 0 instead of from 90 to 360. For 0 to 270 the start is set
		// to 360, giving 0 to 90. The listener overwrites mLastOrientation afterwards.
		if (orientation == 0 && mLastOrientation == 270) {
			orientation = 360;
		} else if (orientation == 270 && mLastOrientation == 0) {
			mLastOrientation = 360;
		}

		mAnimationSet = new AnimationSet(true);
		mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
		mHideAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);

		// Angles are taken from 360 so the view turns against the device's turn, about its own
		// centre.
		mRotateAnimation = new RotateAnimation(360 - mLastOrientation,
				360 - orientation, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// fillAfter keeps the final angle once the animation ends. Without it, the zero-length
		// rotations from the Change methods would fall back to upright.
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setRepeatCount(0);

		mRotateAnimation.initialize(button.getWidth(), button.getHeight(),
				button.getWidth(), button.getHeight());

		// Only orientation changes get a 500 ms fade. The rotation itself stays instant, so the
		// icon jumps to its new angle while fading in.
		if (isOrientationChanged) {
			mShowAlphaViewAnimation.setDuration(500);
			mRotateAnimation.setDuration(0);
			mHideAlphaViewAnimation.setDuration(500);
		}

		mAnimationSet.addAnimation(mShowAlphaViewAnimation);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mHideAlphaViewAnimation);

		button.setAnimation(mAnimationSet);
		button.startAnimation(mAnimationSet);
	}

	private void setOrientationListener() {
		if (mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(
					mActivityContext) {
				@Override
				public void onOrientationChanged(int orientation) {
					// ORIENTATION_UNKNOWN is reported while the device lies flat.
					if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
						return;

					try {
						// Adds 90 to the rounded quadrant and wraps at 360. For example, a raw
						// reading of 100 becomes 90 and then 180, and 300 becomes 270, then 360,
						// then 0.
						orientation = roundOrientation(orientation) + 90;
						orientation = orientation >= 360 ? orientation - 360
								: orientation;

						// Readings within the same quadrant cause no animation.
						if (orientation == mLastOrientation) {
							return;
						}

						// With auto-rotation off, nothing rotates and mLastOrientation keeps its
						// old value.
						if (mActivityContext.getAutoRotation() == true) {
							if (mLock != null
									&& mLock.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation,
										mLock, true);
							}

							if (mIndicatorResolution != null
									&& mIndicatorResolution.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation,
										mIndicatorResolution,
										true);
							}

							if (mIndicatorWhiteBalance != null
									&& mIndicatorWhiteBalance.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation,
										mIndicatorWhiteBalance,
										true);
							}

							if (mIndicatorTimer != null
									&& mIndicatorTimer.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation,
										mIndicatorTimer,
										true);
							}

							if (mIndicatorOutdoorVisibility != null
									&& mIndicatorOutdoorVisibility.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation,
										mIndicatorOutdoorVisibility,
										true);
							}

							// Updated only after every view has rotated, so each view starts from
							// the same old angle.
							mLastOrientation = orientation;
						}
					} catch (NullPointerException e) {
					}
				}
			};
		}
		mOrientationListener.enable();
	}

	private int roundOrientation(int orientation) {
		// ORIENTATION_UNKNOWN, which is -1, is treated as 0.
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			orientation = 0;
		}

		orientation = orientation % 360;
		int retVal;

		// Buckets are centred on each right angle. For example, 44 gives 0, 45 gives 90, and 315
		// and above wrap back to 0.
		if (orientation < 45) {
			retVal = 0;
		} else if (orientation < 135) {
			retVal = 90;
		} else if (orientation < 225) {
			retVal = 180;
		} else if (orientation < 315) {
			retVal = 270;
		} else {
			retVal = 0;
		}

		return retVal;
	}
}
