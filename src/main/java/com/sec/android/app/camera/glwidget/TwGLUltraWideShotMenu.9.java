package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
	/**
	 * The single-shot sizes below are derived from these static values when the class loads, so
	 * they must be set before them.
	 */
	private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
	private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
	private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);
	private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
	private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);
	private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);
	// single thumbnail uses a 16:9 aspect ratio
	private static final float LIVEPREVIEW_SINGLE_WIDTH = TwGLUltraWideShotMenu.LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.7777778F;
	private static final float LIVEPREVIEW_SINGLE_HEIGHT = TwGLUltraWideShotMenu.LIVEPREVIEW_LANDSCAPE_HEIGHT;
	/**
	 * A portrait single shot keeps the same 16:9 ratio turned on its side: a width of 160 gives a
	 * height of 90.
	 */
	private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = TwGLUltraWideShotMenu.LIVEPREVIEW_PORTRAIT_WIDTH / 1.7777778F;
	private static final float PREVIEW_TOP_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_top_margin);

	private static final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_next_capture_focus_line_margin);
	/**
	 * Starts one focus line width left of the portrait preview so the frame's line sits outside
	 * it: an x of 20 with a line of 4 gives 16.
	 */
	private static final float NEXT_CAPTURE_FOCUS_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;

	/**
	 * Steps run from 0 to the count minus 1, so portrait uses steps 0 to 4 and landscape uses 0 to
	 * 2.
	 */
	private static int PORTRATE_CAPTURE_COUNT = 5;
	private static int LANDSCAPE_CAPTURE_COUNT = 3;

	private boolean mIsStartCapture = false;
	/* preview thumbnail */
	private TwGLViewGroup mLivePreviewGroup = null;
	private TwGLNinePatch mPreviewFocusRect = null;
	private TwGLViewGroup mBackgroundRectGroup = null;
	private TwGLBitmapTexture mLivePreview = null;
	private TwGLNinePatch mBackgroundRect = null;

	private TwGLNinePatch mCaptureFocusRect = null;
	private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;
	private TwGLImage mNextCaptureFocusRect = null;
	private TwGLImage mNextCaptureFocusRectPort = null;
	private float mNextCaptureFocusRectCenterX = 0;
	private float mNextCaptureFocusRectCenterY = 0;
	private float mNextCaptureFocusRectLeft;
	private float mNextCaptureFocusRectTop;

	private int mNextCaptureFocusStep = 0;
	private float mPreviewThumbnailWidth;
	private float mPreviewThumbnailHeight;
	private float mPrevThumbnailScaleFactor = 0;
	private int mDetectedDirection = 0;

	/* guide and warning text */
	private TwGLText mGuideText;
	private TwGLText mWarningText;
	private int mCurrentOrientation;
	private int mCaptureAngle = 120;

	/**
	 * Hides and resets the overlays but keeps most views for reuse; only the live preview texture
	 * is released.
	 */
	public void clearUltraWideRect(){
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(4);
			if (mLivePreview != null) {
				mLivePreviewGroup.removeView(mLivePreview);
				mLivePreview.clear();
				mLivePreview = null;
			}

			if (mPreviewFocusRect != null) {
				mPreviewFocusRect.setVisibility(4);
			}
		}

		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.resetTranslate();
			mBackgroundRect.resetTranslate();
			mBackgroundRectGroup.setVisibility(4);
		}
		
		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.setVisibility(4);
		}
		
		if (mGuideText != null) mGuideText.setVisibility(4);
		if (mWarningText != null) mWarningText.setVisibility(4);

		if (mNextCaptureFocusRect != null) {
			mNextCaptureFocusRect.setVisibility(4);
		}

		if (mNextCaptureFocusRectPort != null) {
			mNextCaptureFocusRectPort.setVisibility(4);
		}

		hideWarning();
		hideWarningArrow();
		mTrapezoidCaptureFocusRect.setVisibility(4);
	}

	@Override
	public void clear() {
		Log.secV("TwGLUltraWideShotMenu", "clear");

		if (mLivePreview != null) {
			mLivePreview.clear();
			mLivePreview = null;
		}

		if (mPreviewFocusRect != null) {
			mPreviewFocusRect.clear();
			mPreviewFocusRect = null;
		}

		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.clear();
			mLivePreviewGroup = null;
		}
		
		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.clear();
			mBackgroundRectGroup = null;
		}

		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.clear();
			mCaptureFocusRect = null;
		}
		
		super.clear();
	}

	public void setLowResolutionBitmap(Bitmap bmp) {
		Log.secD("TwGLUltraWideShotMenu", "Fancy progress bar is not implemented yet.");
	}

	public void setPreviewThumbnailSizeToDefault() {
		mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
		mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
	}

	public void getPreviewThumbnailSize(int width, int height) {
		// The scale factor starts at 0, so until it is assigned both sizes come out as 0.
		mPreviewThumbnailWidth = width * mPrevThumbnailScaleFactor;
		mPreviewThumbnailHeight = height * mPrevThumbnailScaleFactor;
	}

	public void onUltraWideSelfieNextCapturePosition(int posX, int posY) {
		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieNextCapturePosition : posX : " + posX
				+ ", posY : " + posY);
		
		// Maps the position into thumbnail space with the same factor used for the thumbnail size.
		mNextCaptureFocusRectCenterX = posX * mPrevThumbnailScaleFactor;
		mNextCaptureFocusRectCenterY = posY * mPrevThumbnailScaleFactor;

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			float TOP_MARGIN;
			// The top margin applies only before capture starts.
			if(mIsStartCapture){
				TOP_MARGIN = 0;
			}else{
				TOP_MARGIN = PREVIEW_TOP_MARGIN;
			}

			mNextCaptureFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mNextCaptureFocusRectCenterY
					+ TOP_MARGIN - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			// A positive x puts the frame at the right end: an x of 20, a width of 600, a single
			// width of 160 and a line of 4 give a left of 456. Otherwise the left is 20 - 4 = 16.
			if (posX > 0) {
				mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X
						+ LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			} else {
				mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			}
			break;
		case 1:
		case 3:
			mNextCaptureFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mNextCaptureFocusRectCenterX;
			// Same rule on the vertical axis: a positive y puts the frame at the bottom end.
			if (posY > 0) {
					mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			} else {
				mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			}
			break;
		}

		showNextCaptureFocusRect();
	}

	/**
	 * Returns 1 or 2 from the detected direction and the step: the early steps follow the
	 * detection and later ones reverse it. Returns -1 when no direction is detected, or in
	 * portrait when the angle is neither 120 nor 150.
	 */
	public int getGuideDirection(int step) {
		if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
			if (mDetectedDirection == 2) {
				if (step == 1) {
					return 2;
				} else {
					return 1;
				}
			} else if (mDetectedDirection == 1) {
				if (step == 1) {
					return 1;
				} else {
					return 2;
				}
			}
		} else {
			switch (mCaptureAngle) {
			case 120:
				if (mDetectedDirection == 2) {
					if (step == 1) {
						return 2;							
					} else {
						return 1;
					}
				} else if (mDetectedDirection == 1) {
					if (step == 1) {
						return 1;							
					} else {
						return 2;
					}
				}
				break;
				
			case 150:
				if (mDetectedDirection == 2) {
					if (step == 1 || step == 2) {
						return 2;							
					} else {
						return 1;
					}
				} else if (mDetectedDirection == 1) {
					if (step == 1 || step == 2) {
						return 1;							
					} else {
						return 2;
					}
				}
				break;
			}
		}
		return -1;
	}

	public void onUltraWideSelfieSingleCaptureNew() {
		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieSingleCaptureNew");

		if (mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		// Step 0 is the first shot: it sets the start flag and plays its own feedback, then
		// returns in the switch below so the feedback does not play twice.
		if (mNextCaptureFocusStep == 0) {
			mActivityContext.setUltraWideShotStartCapture(true);
			mActivityContext.startBlinkBlackScreenShutterAnimation();
			mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SINGLE_SHOT, 0);
			mActivityContext.getGLContext().playHaptic(1);
		}
	
		switch (mCurrentOrientation) {
		case 0:
		case 2:
			if (mNextCaptureFocusStep == 0
					|| mNextCaptureFocusStep == LANDSCAPE_CAPTURE_COUNT - 1)
				return;
			break;

		case 1:
		case 3:
			// The last step depends on the angle: 2 at 120 and 4 at 150.
			if (mNextCaptureFocusStep == 0
					|| (mCaptureAngle == 150 && mNextCaptureFocusStep == PORTRATE_CAPTURE_COUNT - 1)
					|| (mCaptureAngle == 120 && mNextCaptureFocusStep == LANDSCAPE_CAPTURE_COUNT - 1))
					return;
			break;
		}

		if (mUltraWideShotMsgHandler != null) {
			// Middle steps skip the warning check and post message 8 after one second.
			setSkipCheckWarning(true);
			mUltraWideShotMsgHandler.sendEmptyMessageDelayed(8, 1000L);
		}

		mActivityContext.startBlinkBlackScreenShutterAnimation();
		mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SINGLE_SHOT, 0);
		mActivityContext.getGLContext().playHaptic(1);
	}

	public void onUltraWideSelfieSingleCaptureDone() {
		int result;

		if(mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		if(mNextCaptureFocusStep == 0){
			hideWarningText();
			showGuideText(0);
		}

		// Increments, then clamps, so repeated callbacks stay on the last step.
		mNextCaptureFocusStep++;

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			if (mNextCaptureFocusStep > LANDSCAPE_CAPTURE_COUNT - 1)
				mNextCaptureFocusStep = LANDSCAPE_CAPTURE_COUNT - 1;
			break;

		case 1:
		case 3:
			if (mNextCaptureFocusStep > PORTRATE_CAPTURE_COUNT - 1)
				mNextCaptureFocusStep = PORTRATE_CAPTURE_COUNT - 1;
			break;
		}		

		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieSingleCaptureDone invisible next capture mDetectedDirection : "
				+ mDetectedDirection + ", mNextCaptureFocusStep:" + mNextCaptureFocusStep);

		// With no detected direction, or after the first shot, only the stop button is shown.
		if (mDetectedDirection == 0 || mNextCaptureFocusStep == 1) {
			showStopButton();
			
			return;
		}

		// Landscape updates the guide text on every step; portrait does so only on step 2 at 120
		// or step 3 at 150.
		if (mCurrentOrientation == 0 || mCurrentOrientation == 2 
				|| (mNextCaptureFocusStep == 2 && mCaptureAngle == 120)
				|| (mNextCaptureFocusStep == 3 && mCaptureAngle == 150)){
			// Orientations 0 and 3 show text matching the detected direction; 1 and 2 show the
			// opposite.
			if(mCurrentOrientation == 0 || mCurrentOrientation == 3) {
				if (mDetectedDirection == 2){
					hideWarningText();
					showGuideText(2);
				}else if(mDetectedDirection == 1){
					hideWarningText();
					showGuideText(1);
				}
			} else {
				if(mDetectedDirection == 2){
					hideWarningText();
					showGuideText(1);
				}else if(mDetectedDirection == 1){
					hideWarningText();
					showGuideText(2);
				}
			}				
		
		}
		
		// The step was already incremented above, so the guide uses the previous step.
		result = getGuideDirection(mNextCaptureFocusStep - 1);
		showGuideArrow(result);		
	}

	public void showNextCaptureFocusRect() {
		Log.secV("TwGLUltraWideShotMenu", "showNextCaptureFocusRect left : " + mNextCaptureFocusRectLeft + " top : " + mNextCaptureFocusRectTop);

		if (mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		// Both frames are reset, not only the shown one, so a change of orientation leaves no old
		// offset on the other.
		mNextCaptureFocusRect.resetTranslate();
		mNextCaptureFocusRectPort.resetTranslate();

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			mNextCaptureFocusRectPort.setVisibility(4);
			// Landscape uses the computed left with a fixed top; portrait uses a fixed x with the
			// computed top.
			mNextCaptureFocusRect.translateAbsolute(mNextCaptureFocusRectLeft,
					LIVEPREVIEW_LANDSCAPE_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH);
			mNextCaptureFocusRect.setVisibility(0);
			break;
		case 1:
		case 3:
			mNextCaptureFocusRect.setVisibility(4);

			mNextCaptureFocusRectPort.translateAbsolute(NEXT_CAPTURE_FOCUS_PORTRAIT_X, mNextCaptureFocusRectTop);
			mNextCaptureFocusRectPort.setVisibility(0);
			break;
		}
	}

}
