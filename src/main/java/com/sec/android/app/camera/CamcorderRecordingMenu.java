/*
 * Runs the on-screen controls shown while a camcorder recording is running: the elapsed time, the
 * file size or MMS size progress, a low-battery icon, the stop buttons and a guideline overlay.
 * The constructor calls init, which binds the activity's views and registers for settings changes
 * and device orientation. startTimer starts a Handler loop that calls the activity's timer
 * callback every 100 ms. The activity reports back through updateRecordingTime and
 * updateProgressBarText. A stop comes from a stop button, a key release or the MMS size limit, and
 * needs at least one recorded second. It then sends command 2 to the activity and dims the buttons
 * until onShow enables them again.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.widget.TwGuidelineView;
import com.sec.android.app.camera.widget.TwImageButton;
import com.sec.android.app.camera.widget.TwIndicatorBattery;

public class CamcorderRecordingMenu extends MenuBase implements
		CameraSettings.OnCameraSettingsChangedObserver {
	/**
	 * Starts at 2, the same value the stop paths set; startTimer sets it to 3.
	 */
	private int mRecordingState = 2;
	/**
	 * 295 * 1024 = 302080 bytes; updateProgressBarText divides by this for the MMS percentage and
	 * stops recording at it.
	 */
	private final long MAX_MMS_SIZE = 295 * 1024;	// 295 KB
	private final long MAX_MMS_SIZE_KOR = 950 * 1024;   // 950 KB
	private String mHMS = "00:00:00";
	/**
	 * Last second count passed to updateRecordingTime; both stop paths do nothing while it is
	 * below 1, and stopTimer resets it to 0.
	 */
	private int mRecordingTime = 0;

	/**
	 * Passed to setImageResource in init and again in onShow, so it must name a drawable resource.
	 */
	private final int mRecImageId = 2130837945;

	private RelativeLayout mIndicatorGroup;
	private TextView mRecTimeText;
	private ImageView mRecIcon;
	private TwIndicatorBattery mBattery;
	private TwImageButton mStopLightButton;
	private TwImageButton mStopDarkButton;
	private RelativeLayout mMMSLayout;
	private RelativeLayout mRecCurSizeLayout;
	private ProgressBar mProgressBar;
	private TextView mRecSizeText;
	private TextView mRecMMSSizeText;
	private TextView mRecMaxSize;
	private TwImageButton mBackButton;
	private TwGuidelineView mGuideLineView;
	private boolean isMMSMode = false;

	/**
	 * Set by disableButtons after a stop and cleared by enableButtons in onShow; onKeyUp checks it
	 * so repeated key releases send only one stop command.
	 */
	private boolean mStopping = false;
	private boolean mOrientationEnabled = true;

	/**
	 * Any message with what 1 calls stepSecond, which posts the next such message, so the loop
	 * runs until stopTimer removes it or clear sets this field to null.
	 */
	private Handler mRecordingProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				stepSecond();
			}
		}
	};

	private OrientationEventListener mOrientationListener = null;
	/**
	 * The rounded orientation the indicator views were last rotated to (0, 90, 180 or 270);
	 * rotateButton may set it to 360 for a moment during a wrap.
	 */
	public int mLastOrientation = 0;
	private AlphaAnimation mShowAlphaViewAnimation = null;
	private AlphaAnimation mHideAlphaViewAnimation = null;
	private AnimationSet mAnimationSet = null;
	private RotateAnimation mRotateAnimation = null;
	private TranslateAnimation mTranslateAnimation = null;

	public CamcorderRecordingMenu(AbstractCameraActivity activityContext,
			int layout, int root, ViewGroup layoutObjectForHideAll,
			MenuResourceDepot menuResourceDepot, int defaultStyle) {
		super(activityContext, layout, root, layoutObjectForHideAll,
				menuResourceDepot, defaultStyle, false);
		init();
	}

	public int getRecordingState() {
		return mRecordingState;
	}

	private void init() {
		// Every view is looked up from the activity, so the activity's layout must already be
		// inflated before this menu is built.
		mIndicatorGroup = (RelativeLayout) mActivityContext.findViewById(R.id.indicator_group_Id);
		mMMSLayout = (RelativeLayout) mActivityContext.findViewById(R.id.control_scrop_data_Id);
		mRecCurSizeLayout = (RelativeLayout) mActivityContext.findViewById(R.id.rec_progress_Id);
		mRecIcon = (ImageView) mActivityContext.findViewById(R.id.rec_icon_Id);
		mRecIcon.setImageResource(mRecImageId);
		mRecTimeText = (TextView) mActivityContext.findViewById(R.id.rec_time_Id);
		// hmsConvert only writes mHMS, so the text is read from that field right after the call.
		hmsConvert(mRecordingTime);
		mRecTimeText.setText(mHMS);

		mBattery = (TwIndicatorBattery) mActivityContext.findViewById(R.id.recording_battery_icon_Id);
		mBattery.setLevel(7);
		mBattery.setVisibility(View.GONE);
		((Camcorder) mActivityContext).checkBatteryStatus();

		mStopLightButton = (TwImageButton) mActivityContext.findViewById(R.id.stop_lightBtn_Id);
		mStopDarkButton = (TwImageButton) mActivityContext.findViewById(R.id.stop_darkBtn_Id);
		mStopLightButton.setSoundEffectsEnabled(false);
		mStopDarkButton.setSoundEffectsEnabled(false);
		mStopLightButton.setOnClickListener(this);				
		mStopDarkButton.setOnClickListener(this);				
		mStopLightButton.setVisibility(View.INVISIBLE);
		mStopDarkButton.setVisibility(View.VISIBLE);
		mProgressBar = (ProgressBar) mActivityContext.findViewById(R.id.mms_progressbar_Id);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mRecSizeText = (TextView) mActivityContext.findViewById(R.id.max_data_size_Id);
		mRecMMSSizeText = (TextView) mActivityContext.findViewById(R.id.cur_mms_data_size_Id);
		mRecMaxSize = (TextView) mActivityContext.findViewById(R.id.mms_data_max_size_Id);
		mGuideLineView = (TwGuidelineView) mActivityContext.findViewById(R.id.guide_line_Id);
		mGuideLineView.setSurfaceView(mActivityContext.findViewById(R.id.surface_view_Id));
		mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
		// Only guideline changes are acted on; see onCameraSettingsChanged.
		mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);

		setOrientationListener();
	}

	@Override
	public void clear() {
		if (mStopLightButton != null) {
			mStopLightButton.clear();
			mStopLightButton.setOnClickListener(null);
			mStopLightButton = null;
		}
		if (mStopDarkButton != null) {
			mStopDarkButton.clear();
			mStopDarkButton.setOnClickListener(null);
			mStopDarkButton = null;
		}
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}

		mRecIcon = null;
		mRecTimeText = null;
		mBattery = null;
		mProgressBar = null;
		mRecMMSSizeText = null;
		mRecMaxSize = null;
		mRecSizeText = null;
		mBackButton = null;
		mGuideLineView = null;

		mIndicatorGroup = null;
		mRecCurSizeLayout = null;
		mMMSLayout = null;
		// With the handler null, stepSecond stops posting further ticks; with the activity null,
		// it skips the timer callback.
		mRecordingProgressHandler = null;
		mActivityContext = null;
		super.clear();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.stop_lightBtn_Id:
			case R.id.stop_darkBtn_Id: {
				doStop();
				break;
			}
			default:
				break;
		}
		// The parent's click handling runs for every view, including the two stop buttons.
		super.onClick(view);
	}

	private void doStop() {
		// Recording shorter than one reported second cannot be stopped; onKeyUp applies the same
		// check.
		if (mRecordingTime >= 1) {
			stopTimer();
			((Camcorder) mActivityContext).handleRecordingCommand(2);
			disableButtons();
			mRecordingState = 2;
		}
	}

	/**
	 * Stops the inactivity timer so it cannot fire during recording; stopTimer restarts it.
	 */
	public void startTimer() {
		mActivityContext.stopInactivityTimer();
		mRecordingState = 3;
		hmsConvert(0);
		mRecTimeText.setText(mHMS);
		// The first tick runs at once, and stepSecond schedules each later one.
		stepSecond();
	}

	public void stepSecond() {
		if (mActivityContext != null) {
			((Camcorder) mActivityContext).handleRecordingTimerElapsed();
		}
		if (mRecordingProgressHandler != null) {
			// The delay is 100 ms, so the activity's callback runs about ten times a second, not
			// once.
			mRecordingProgressHandler.sendEmptyMessageDelayed(1, 100);
		}
	}

	public void stopTimer() {
		// Removes pending ticks, which ends the self-posting loop; callers must call this before
		// clear, since clear sets the handler to null.
		mRecordingProgressHandler.removeMessages(1);
		mRecordingTime = 0;
		mActivityContext.restartInactivityTimer();
	}

	@Override
	protected void onHide() {
		// Resets the timer, progress, size text, stop-button images and time text, so the next
		// onShow starts from 00:00:00.
		stopTimer();
		mProgressBar.setProgress(0);
		mRecSizeText.setText("");
		if (((Camcorder) mActivityContext).IsShutterButtonHidden()) {
			((Camcorder) mActivityContext).ShutterButtonIsRestored();
		}
		unlockButtons();
		mStopDarkButton.setVisibility(View.VISIBLE);
		mStopLightButton.setVisibility(View.INVISIBLE);
		mRecTimeText.setText("00:00:00");
		super.onHide();
		// Runs after the parent hides the menu, as the reverse of hideSideMenuItems in onShow.
		mActivityContext.showSideMenuItems();
	}

	@Override
	protected void onShow() {
		// Without a timer the side menu is hidden; otherwise the shutter button is shown.
		if (mActivityContext.getCameraSettings().getCamcorderTimer() == 0) {
			mActivityContext.hideSideMenuItems();
		} else {
			((Camcorder) mActivityContext).showShutterButton();
		}
		mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());

		// Recording mode 1 switches to MMS mode, which shows the progress bar and MMS size texts
		// and hides the plain size text; updateProgressBarText branches on the same flag.
		if (mActivityContext.getCameraSettings().getRecordingMode() == 1) {
			isMMSMode = true;
			mProgressBar.setVisibility(View.VISIBLE);
			mRecMMSSizeText.setVisibility(View.VISIBLE);
			mRecMaxSize.setVisibility(View.VISIBLE);
			mRecSizeText.setVisibility(View.GONE);
		} else {
			isMMSMode = false;
			mProgressBar.setVisibility(View.GONE);
			mRecMMSSizeText.setVisibility(View.GONE);
			mRecMaxSize.setVisibility(View.GONE);
			mRecSizeText.setVisibility(View.VISIBLE);
		}

		mRecIcon.setImageResource(mRecImageId);
		mRecIcon.setVisibility(View.VISIBLE);
		mRecTimeText.setVisibility(View.VISIBLE);
		// Undims the stop buttons and clears mStopping so the next stop can go through.
		enableButtons();
		super.onShow();
	}

	public void updateProgressBarText(long cursize) {
		if (isMMSMode) {
			// Example: cursize 151040 gives 151040 * 100 / 302080 = 50 percent; the long math
			// avoids int overflow before the cast.
			int percent = (int) (cursize * 100 / MAX_MMS_SIZE);
			mProgressBar.setProgress(percent);
			if (cursize >= MAX_MMS_SIZE) {
				// Reaching the limit acts like pressing the stop button, so doStop's one-second
				// check still applies.
				onClick(mStopLightButton);
			}
			mRecMMSSizeText.setText(Long.toString(cursize / 1024) + "K");
		} else {
            // Shows kilobytes recorded against available storage plus 5242880 bytes (5 MiB), in
            // whole MiB; for example 2097152 bytes recorded shows "2048K".
            mRecSizeText.setText( Long.toString(cursize / 1024)  + "K / " + (mActivityContext.getAvailableStorage() + 5242880L)/(1024*1024) + "M" );
		}
	}

	/**
	 * Shows the icon at level 7, the same level init sets before hiding it.
	 */
	public void setBatteryCharging() {
		mBattery.setVisibility(View.VISIBLE);
		mBattery.setLevel(7);
		mIndicatorGroup.invalidate();
	}

	public void setBatteryLevel(int level) {
		// Zero and negative values fall into this first range. Levels up to 24 show the icon at
		// one of three levels (0 to 4 gives 0, 5 to 14 gives 1, 15 to 24 gives 2). Anything above
		// 24 hides it.
		if (level <= 4) {
			mBattery.setVisibility(View.VISIBLE);
			mBattery.setLevel(0);
		} else if (level > 4 && level <= 14) {
			mBattery.setVisibility(View.VISIBLE);
			mBattery.setLevel(1);
		} else if (level > 14 && level <= 24) {
			mBattery.setVisibility(View.VISIBLE);
			mBattery.setLevel(2);
		} else if (level > 24 && level <= 39) {
			mBattery.setVisibility(View.GONE);
		} else if (level > 39 && level <= 59) {
			mBattery.setVisibility(View.GONE);
		} else if (level > 59 && level <= 79) {
			mBattery.setVisibility(View.GONE);
		} else {
			mBattery.setVisibility(View.GONE);
		}
		mIndicatorGroup.invalidate();
	}

	public void updateRecordingTime(int second) {
		// Also feeds the one-second check used by doStop and onKeyUp.
		mRecordingTime = second;
		hmsConvert(second);
		mRecTimeText.setText(mHMS);
		mIndicatorGroup.invalidate();
	}

	public int getRecordingTime() {
		return mRecordingTime;
	}

	/**
	 * Swaps which stop-button image is visible on each call; init and onHide start from the dark
	 * one shown.
	 */
	public void updateRecImage() {
		if (mStopLightButton.getVisibility() == View.VISIBLE) {
			mStopLightButton.setVisibility(View.GONE);
			mStopDarkButton.setVisibility(View.VISIBLE);
		} else {
			mStopLightButton.setVisibility(View.VISIBLE);
			mStopDarkButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Values above 86399 are clamped so the text never passes 23:59:59. Example: 3725 gives hour
	 * 1, min 62 - 60 = 2, sec 5, so the text is "01:02:05".
	 */
	private void hmsConvert(int sec) {
		if (sec > 86399) {
			sec = 86399;
		}
		int nsec;
		nsec = sec % 60;
		int hour = sec / 3600;
		int min = (sec / 60) - (hour * 60);

		String strSec;
		String strMin;
		String strHour;
		if (nsec < 10) {
			strSec = "0" + nsec;
		} else {
			strSec = Integer.toString(nsec);
		}
		if (min < 10) {
			strMin = "0" + min;
		} else {
			strMin = Integer.toString(min);
		}
		if (hour < 10) {
			strHour = "0" + hour;
		} else {
			strHour = Integer.toString(hour);
		}
		mHMS = strHour + ":" + strMin + ":" + strSec;
	}

	@Override
	public void onCameraSettingsChanged(int settingId, int value) {
		switch (settingId) {
			// Only setting id 19 is handled, and it re-reads the guideline from the settings
			// instead of using value.
			case 19:
				mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
				break;
			default:
				break;
		}
	}

	private void disableButtons() {
		mStopLightButton.setDim(true);
		mStopDarkButton.setDim(true);
		mStopping = true;
	}

	private void enableButtons() {
		mStopLightButton.setDim(false);
		mStopDarkButton.setDim(false);
		mStopping = false;
	}

	private void unlockButtons() {
		mStopLightButton.setDisabled(false);
		mStopDarkButton.setDisabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {   
		boolean isValidKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			isValidKey = true;
			// After a stop, mStopping stays true until onShow, so more key releases are consumed
			// but send nothing.
			if (!mStopping) {
				if (mRecordingTime >= 1) {
					stopTimer();
					((Camcorder) mActivityContext).handleRecordingCommand(2);
					disableButtons();
					mRecordingState = 2;
				}
			}
		}
		return isValidKey;
	}

	private void rotateButton(int orientation, int lastOrientation, View view, boolean rotation, boolean alpha, int right, int top) {
		if (orientation == lastOrientation) {
			return;
		} else {
			// Going from 270 to 0 is treated as 270 to 360, and 0 to 270 as 360 to 270, so the
			// view turns one 90-degree step and not three the other way. The second case writes
			// the field, not the lastOrientation parameter.
			orientation = (orientation == 0 && mLastOrientation == 270) ? 360 : orientation;
			if (orientation == 270 && mLastOrientation == 0) mLastOrientation = 360;

			mAnimationSet = new AnimationSet(true);
			mShowAlphaViewAnimation = new AlphaAnimation(0, 1.0f);
			mHideAlphaViewAnimation = new AlphaAnimation(0, 1.0f);
			// Angles are 360 minus orientation, so the view turns against the device. Example:
			// last 270 to new 0 (now 360) rotates from 90 to 0.
			mRotateAnimation = new RotateAnimation(360 - mLastOrientation, 360 - orientation, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

			if (rotation) {
				switch (orientation) {
					case 0:
						mTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
						break;

					case 90:
						// Only 90 and 270 move the view, by opposite offsets built from right and
						// top; the other angles leave it in place.
						mTranslateAnimation = new TranslateAnimation(0, -right, 0, top);
						break;

					case 180:
						mTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
						break;

					case 270:
						mTranslateAnimation = new TranslateAnimation(0, right, 0, -top);
						break;
					case 360:
						mTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
						break;
				}
			}

			// Fill-after keeps the final rotation and offset once the set ends; with alpha on,
			// rotation and translation take no time and only the 200 ms fades are seen.
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setRepeatCount(0);
			mRotateAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());

			if (rotation) mTranslateAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());

			if (alpha) {
				mShowAlphaViewAnimation.setDuration(200);
				mRotateAnimation.setDuration(0);
			}
			if (rotation) {
				if (alpha) mTranslateAnimation.setDuration(0);
			}
			if (alpha) {
				mHideAlphaViewAnimation.setDuration(200);
			}

			mAnimationSet.addAnimation(mShowAlphaViewAnimation);
			mAnimationSet.addAnimation(mRotateAnimation);
			if (rotation) {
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
				@Override
				public void onOrientationChanged(int orientation) {
					// Unknown readings are ignored. Others are snapped to a multiple of 90 and
					// shifted by 90: raw 200 snaps to 180, becomes 270; raw 260 snaps to 270,
					// becomes 360, wraps to 0.
					if (orientation == ORIENTATION_UNKNOWN) return;
					try {
						orientation = roundOrientation(orientation) + 90;
						orientation = (orientation >= 360) ? (orientation - 360) : orientation;
						if (orientation == mLastOrientation) return;

						// Views rotate only when the activity reports auto-rotation and
						// orientation is enabled, and each of the three layouts only when visible,
						// each with its own offsets.
						if (mActivityContext.getAutoRotation() && mOrientationEnabled) {
							if (mIndicatorGroup != null && mIndicatorGroup.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation, mIndicatorGroup, true, true, 120, 120);
							}
							if (mRecCurSizeLayout != null && mRecCurSizeLayout.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation, mRecCurSizeLayout, true, true, -120, 120);
							}
							if (mMMSLayout != null && mMMSLayout.getVisibility() == View.VISIBLE) {
								rotateButton(orientation, mLastOrientation, mMMSLayout, true, true, -80, 0);
							}
							// Updated after all three views, so each rotateButton call uses the
							// same starting angle.
							mLastOrientation = orientation;
						}
					} catch (NullPointerException e) {
						return;
					}
				}
			};
		}
		mOrientationListener.enable();
	}

	private int roundOrientation(int orientation) {
		int retVal;

		// -1 is treated as 0. Values are snapped to the nearest multiple of 90, so 44 gives 0, 45
		// gives 90, and 315 and above wrap to 0.
		retVal = (orientation == -1) ? 0 : orientation;
		retVal = retVal % 360;

		if (retVal < 45) {
			retVal = 0;
		} else if (retVal < 45 + 90) {
			retVal = 90;
		} else if (retVal < 45 + 90 * 2) {
			retVal = 180;
		} else if (retVal < 45 + 90 * 3) {
			retVal = 270;
		} else {
			retVal = 0;
		}
		return retVal;
	}
}
