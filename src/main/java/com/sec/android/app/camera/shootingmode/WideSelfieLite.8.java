package com.sec.android.app.camera.shootingmode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.Trapezoid;

public class WideSelfieLite
		implements ShootingMode, SemCamera.WideSelfieEventListener, GLView.OrientationChangeListener,
		CameraContext.HRMShutterListener, Engine.DBUpdateListener {
	private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext
			.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);

	private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = GLContext
			.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
	/**
	 * Portrait focus line sits left of the live preview by one line width, so it frames the
	 * preview's left edge.
	 */
	private final float NEXT_CAPTURE_FOCUS_PORTRAIT_X =
			LIVEPREVIEW_PORTRAIT_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;

	private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

	private int mCaptureCount = 0;

	private boolean mIsCapturePreparing = false;

	private int mCurrentOrientation = 0;

	private boolean mIsWideSelfieCaptureStarted = false;
	private boolean misWideSelfieStopping = false;

	private GLImage[] mWarningArrow = new GLImage[4];
	private GLImage[] mGuideArrow = new GLImage[14];
	private GLImage[] mGuideRect = new GLImage[14];
	private GLButton mCaptureStopButton = null;
	private GLText mGuideText = null;
	private GLText mWarningText = null;

	private int mPostProgress = 0;
	private CameraContext mCameraContext = null;
	private Engine mEngine = null;
	private BaseMenuController mBaseMenuController = null;
	private GLViewGroup mLivePreviewGroup = null;

	private GLViewGroup mBackgroundRectGroup = null;

	private Trapezoid mTrapezoidCaptureFocusRect = null;

	private GLImage mNextCaptureFocusRect = null;
	private GLImage mNextCaptureFocusRectPort = null;
	private float mNextCaptureFocusRectLeft = 0.0f;
	private float mNextCaptureFocusRectTop = 0.0f;

	private boolean mMovingDetection = false;

	/**
	 * Index must be 0..13. While moving detection is on, the current rect stays as it is;
	 * otherwise exactly one rect is left visible.
	 */
	private void showGuideRect(int num) {
		if (!mMovingDetection) {
			for (int i = 0; i < 14; i++) {
				mGuideRect[i].setVisibility(View.INVISIBLE);
			}
			mGuideRect[num].setVisibility(View.VISIBLE);
		}
	}

	private void showGuideText(int type) {
		SemLog.secI("WideSelfieLite", "showGuideText");
		// No guide is shown while post-processing progress is non-zero.
		if (mGuideText == null || mPostProgress != 0) {
			return;
		}
		if (mWideSelfieMsgHandler != null) {
			// Drops a pending hide (message 4) so an earlier timer cannot hide this new text
			// before its own 3 seconds pass.
			mWideSelfieMsgHandler.removeMessages(4);
		}
		switch (type) {
		case 0:
			showGuideArrow(0);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_start));
			break;

		case 1:
			// Type 1 (swivel left) shows arrow 2 and type 2 (swivel right) shows arrow 1.
			showGuideArrow(2);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_left));
			break;

		case 2:
			showGuideArrow(1);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_right));
			break;

		default:
			break;
		}

		mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
		mGuideText.setVisibility(View.VISIBLE);
		if (mWideSelfieMsgHandler != null) {
			// hide the guide text again after 3 seconds
			mWideSelfieMsgHandler.sendEmptyMessageDelayed(4, 3000L);
		}
	}

	private void showNextCaptureFocusRect() {
		SemLog.secV("WideSelfieLite", "showNextCaptureFocusRect left : " + mNextCaptureFocusRectLeft + " top : "
				+ mNextCaptureFocusRectTop);

		// Only placed during a capture. Orientations 0 and 2 use the landscape rect at a fixed Y
		// and a moving left; 1 and 3 use the portrait rect at a fixed X and a moving top.
		if (mIsWideSelfieCaptureStarted) {
			mNextCaptureFocusRect.resetTranslate();
			mNextCaptureFocusRectPort.resetTranslate();

			switch (mCurrentOrientation) {
			case 0:
			case 2:
				mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
				mNextCaptureFocusRect.translateAbsolute(mNextCaptureFocusRectLeft,
						LIVEPREVIEW_LANDSCAPE_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH);
				mNextCaptureFocusRect.setVisibility(View.VISIBLE);
				break;

			case 1:
			case 3:
				mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
				mNextCaptureFocusRectPort.translateAbsolute(NEXT_CAPTURE_FOCUS_PORTRAIT_X,
						mNextCaptureFocusRectTop);
				mNextCaptureFocusRectPort.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	private void showPreviewGroup() {
		Log.v("WideSelfieLite", "showPreviewGroup");
		refreshLivePreviewPosition();
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(View.VISIBLE);
		}
		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.setVisibility(View.VISIBLE);
		}
	}

	private void showStopButton() {
		SemLog.secI("WideSelfieLite", "showStopButton");
		mBaseMenuController.showView(256);
		mCaptureStopButton.setVisibility(View.VISIBLE);
	}

	private void showWarningArrow(float left, float top, int way) {
		// Way 4 has no arrow (the array holds 0..3), so it changes nothing here.
		if (way != 4) {
			mWarningArrow[way].translateAbsolute(left, top);

			for (int i = 0; i < 14; i++) {
				mGuideRect[i].setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < 14; i++) {
				mGuideArrow[i].resetTranslate();
				mGuideArrow[i].setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < 4; i++) {
				if (i == way) {
					mWarningArrow[i].setVisibility(View.VISIBLE);
				} else {
					mWarningArrow[i].setVisibility(View.INVISIBLE);
				}
			}

			hideGuideText();

			// The text follows the orientation-corrected direction. For orientation 2, way 0
			// becomes 1, which shows the "down" text.
			int warningType = translateRelativeDirection(way);
			showWarningText(warningType);
		}
	}

	/**
	 * Text depends on type and orientation. An unknown type keeps the previous text but still
	 * shows it and recolors the trapezoid.
	 */
	private void showWarningText(int type) {
		switch (type) {
		case 0:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_up));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_right));
			}
			break;

		case 1:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_down));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_left));
			}
			break;

		case 2:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_left));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_up));
			}
			break;

		case 3:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_right));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_down));
			}
			break;

		case 4:
			mWarningText.setText(mCameraContext.getContext()
					.getString(R.string.wideselfie_warning_text_too_fast));
			break;

		default:
			break;
		}

		mWarningText.setVisibility(View.VISIBLE);

		mTrapezoidCaptureFocusRect.changeColor(true);
	}

	private void showWideSelfieToastPopup(final int error) {
		// Toasts are posted to the UI thread. Error 3 and unlisted codes show nothing.
		mCameraContext.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (error) {
				case 0:
					CameraToast.makeText(mCameraContext, R.string.image_stitching_fail,
							Toast.LENGTH_LONG).show();
					break;

				case 1:
					CameraToast.makeText(mCameraContext, R.string.wideselfie_no_direction,
							Toast.LENGTH_LONG).show();
					break;

				case 2:
					CameraToast.makeText(mCameraContext, R.string.wideselfie_error_tracing,
							Toast.LENGTH_LONG).show();
					break;

				case 4:
					CameraToast
							.makeText(mCameraContext, R.string.wideselfie_error_blurred_result_image,
									Toast.LENGTH_LONG)
							.show();
					break;

				default:
					break;
				}
			}
		});
	}

	private void startCancelTimer() {
		if (mWideSelfieMsgHandler != null) {
			// Any pending cancel is removed first, so only one 20 second countdown is ever queued.
			if (mWideSelfieMsgHandler.hasMessages(1)) {
				mWideSelfieMsgHandler.removeMessages(1);
			}
			// cancel the capture after 20 seconds
			mWideSelfieMsgHandler.sendEmptyMessageDelayed(1, 20000L);
		}
	}

	private void stopCancelTimer() {
		SemLog.secI("WideSelfieLite", "stopCancelTimer...");
		if (mWideSelfieMsgHandler != null && mWideSelfieMsgHandler.hasMessages(1)) {
			mWideSelfieMsgHandler.removeMessages(1);
		}
	}

	/**
	 * Returns whether the stop was consumed. While preparing it is consumed with no action. If
	 * there is no camera context it also returns true.
	 */
	private boolean stopWideSelfie() {
		if (mIsCapturePreparing) {
			return true;
		}

		// Set before any branch, even when the event is then reported as unhandled.
		setCaptureError(true);

		boolean isEventHandled = true;
		if (mCameraContext != null) {
			// Once progress has increased, frames are kept and cropped. With no frames yet, a
			// running shutter timer is cancelled; otherwise the capture itself is cancelled.
			if (getCaptureProgressIncreased() > 0) {
				stopWideSelfieCapture();
				showCropArea(mCurrentOrientation);
			} else if (mIsWideSelfieCaptureStarted && mCaptureCount == 0) {
				if (mEngine.isTimerCounting()) {
					mEngine.cancelShutterTimer();
					mEngine.startFaceDetection();
					setGestureControl(true);
				} else {
					clearWideSelfieRect();
					setHapticEnabled(false);
					if (mCameraContext.isTouchToCaptureStarted()) {
						mCameraContext.setTouchToCaptureStarted(false);
					}
					cancelWideSelfieCapture();
				}
				reset();
			} else {
				// Neither a capture in progress nor a pending start, so the caller handles the
				// event.
				isEventHandled = false;
			}
		}
		return isEventHandled;
	}

	private void stopWideSelfieCapture() {
		// Flag is raised before the engine stop so callbacks arriving during the stop can see it.
		misWideSelfieStopping = true;
		clearWideSelfieRect();
		setHapticEnabled(false);
		if (mEngine != null) {
			mEngine.stopWideSelfie();
		}
	}

	private void stopWideSelfieSound() {
		if (mWideSelfieMsgHandler != null) {
			// Both sound messages are removed if either is pending.
			if (mWideSelfieMsgHandler.hasMessages(2)
					|| mWideSelfieMsgHandler.hasMessages(3)) {
				mWideSelfieMsgHandler.removeMessages(2);
				mWideSelfieMsgHandler.removeMessages(3);
			}
		}
		if (mCameraContext != null) {
			mCameraContext.stopCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
		}
	}

	// Swaps opposite directions for the orientations 1 and 2
	private int translateRelativeDirection(int direction) {
		// Orientations 0 and 3, and direction 4, pass through unchanged.
		if (mCurrentOrientation == 1
				|| mCurrentOrientation == 2) {
			switch (direction) {
			case 0:
				direction = 1;
				break;
			case 1:
				direction = 0;
				break;
			case 2:
				direction = 3;
				break;
			case 3:
				direction = 2;
				break;
			default:
				break;
			}
		}
		return direction;
	}
}
