/*
 * Drives the smile-shot overlay of the GL camera screen: a help text, a looping blinking
 * indicator, and five face plus five smile rectangles, all added once to the parent view group in
 * the constructor and then only shown, hidden or moved. startDetect hides the base menu items,
 * shows the indicator and stores the scale and x offset that smileShotFaceRectChanged and
 * smileShotSmileRectChanged use to map native byte records onto the screen. startDetect must run
 * before those rect updates are useful, because the ratio starts at 0, so every decoded rectangle
 * collapses to zero size and is hidden. stopDetect, stopSmileShot and reset bring back the help
 * text and the base menu, while clicks and back presses while detecting are passed to the
 * registered stop listener.
 */
package com.sec.android.app.camera.glwidget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLSmileMenu extends MenuBase {
	protected static final String TAG = "TwGLSmileMenu";

	protected static final int MESSAGE_TIMEOUT_CANCEL = 1;

	public static final int PROCESS_TIMER_TIMEOUT = 20000;

	public static OnSmileDetectingStoppedListener OnSmileDetectingStoppedListener;

	public TwGLText mHelpText;

	private TwGLImage mBlinkImage;

	private static final int INT_10 = 10;

	private static final int HELP_TEXT_WIDTH = (int)TwGLContext.getDimension(R.dimen.smileshot_help_text_width);

	private static final int HELP_TEXT_HEIGHT = (int)TwGLContext.getDimension(R.dimen.smileshot_help_text_height);

	private static final float HELP_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);

	private static final int SIDEMENU_WIDTH = (int)TwGLContext.getDimension(R.dimen.smileshot_sidemenu_width);

	private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);

	private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);

	/**
	 * Centres the help text in the space between a side menu on each side; e.g. screen 800, side
	 * menu 100, text 400 gives 100 + (800 - 200 - 400) / 2 = 200.
	 */
	private static final int HELP_TEXT_X = SIDEMENU_WIDTH + (SCREEN_WIDTH - SIDEMENU_WIDTH * 2 - HELP_TEXT_WIDTH) / 2;

	/**
	 * Places the help text flush with the bottom edge of the screen.
	 */
	private static final int HELP_TEXT_Y = SCREEN_HEIGHT - HELP_TEXT_HEIGHT;

	private static final int SMILESHOT_BLINK_IMAGE_X = (int)TwGLContext.getDimension(R.dimen.smileshot_blink_image_x);

	private static final int SMILESHOT_BLINK_IMAGE_Y = (int)TwGLContext.getDimension(R.dimen.smileshot_blink_image_y);

	private static final int SMILESHOT_BLINK_IMAGE_WIDTH = (int)TwGLContext.getDimension(R.dimen.smileshot_blink_image_width);

	private static final int SMILESHOT_BLINK_IMAGE_HEIGHT = (int)TwGLContext.getDimension(R.dimen.smileshot_blink_image_height);

	private static final int SMILESHOT_RECT_POS_X = (int)TwGLContext.getDimension(R.dimen.smileshot_rect_pos_x);

	private static final int SMILESHOT_RECT_THICKNESS = (int)TwGLContext.getDimension(R.dimen.smileshot_rect_thickness);

	public Animation blinkAnimation;

	public boolean mIsDetecting = false;

	/**
	 * Handles only MESSAGE_TIMEOUT_CANCEL, by calling reset(); any other message is ignored.
	 */
	protected Handler mPanoramaMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_TIMEOUT_CANCEL:
				Log.secI(TAG, "Inactivity timer is expired. finish.");
				reset();
				break;
			default:
				break;
			}
		}
	};

	protected OrientationEventListener mOrientationListener = null;

	public interface OnSmileDetectingStoppedListener {
		void onSmileDetectingStopped();
	}

	private OnSmileDetectingStoppedListener mOnSmileDetectingStoppedListener;

	private float mPreviewResizeRatio = 0;

	private int mPreviewStartPosition = 0;

	/**
	 * Both arrays hold one slot per record of the five-record byte buffer, so slot i always shows
	 * record i.
	 */
	private TwGLRectangle[] mFaceRect = new TwGLRectangle[5];

	private TwGLRectangle[] mSmileRect = new TwGLRectangle[5];

	public TwGLSmileMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot)
	{
		super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);

		setCaptureEnabled(true);
		setTouchHandled(true);

		mHelpText = new TwGLText(activityContext.getGLContext(),
				HELP_TEXT_X, HELP_TEXT_Y,
				HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT,
				activityContext.getString(R.string.SmileShot_message), HELP_TEXT_SIZE);

		mBlinkImage = new TwGLImage(
				activityContext.getGLContext(),
				SMILESHOT_BLINK_IMAGE_X, SMILESHOT_BLINK_IMAGE_Y,
				SMILESHOT_BLINK_IMAGE_WIDTH, SMILESHOT_BLINK_IMAGE_HEIGHT,
				false, R.drawable.camera_indicator_smile_shot);

		mHelpText.setRotatable(true);
		mBlinkImage.setVisibility(4);
		mBlinkImage.setRotatable(true);
		// Gives the indicator a separate left-top position for each of the indices 1 to 3,
		// mirroring the constructor offsets against the screen edges and side menu width.
		mBlinkImage.setLeftTop(1, SCREEN_WIDTH - (SIDEMENU_WIDTH + INT_10), SMILESHOT_BLINK_IMAGE_Y);
		mBlinkImage.setLeftTop(3, SIDEMENU_WIDTH + INT_10, SCREEN_HEIGHT - SMILESHOT_BLINK_IMAGE_Y);
		mBlinkImage.setLeftTop(2, SCREEN_WIDTH - SMILESHOT_BLINK_IMAGE_X, SCREEN_HEIGHT - SMILESHOT_BLINK_IMAGE_Y);

		blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blinkanimation);
		mBlinkImage.setAnimation(blinkAnimation);
		// The animation is started while the image is still hidden, so the loop is already running
		// when startDetect makes it visible.
		mBlinkImage.startAnimation();
		mBlinkImage.setVisibility(4);

		mHelpText.setVisibility(4);

		glParentView.addView(mHelpText);
		glParentView.addView(mBlinkImage);

		// Each pair is added to the parent here and never removed; later updates only change
		// position and visibility.
		for (int i = 0; i < 5; i++) {
			mSmileRect[i] = new TwGLRectangle(activityContext.getGLContext(), SMILESHOT_RECT_POS_X, 0, 0, 0,
					TwGLContext.getColor(R.color.smile_rect_color), SMILESHOT_RECT_THICKNESS);
			mFaceRect[i] = new TwGLRectangle(activityContext.getGLContext(), SMILESHOT_RECT_POS_X, 0, 0, 0,
					TwGLContext.getColor(R.color.default_green_color), SMILESHOT_RECT_THICKNESS);
			mSmileRect[i].setVisibility(4);
			mFaceRect[i].setVisibility(4);
			glParentView.addView(mSmileRect[i]);
			glParentView.addView(mFaceRect[i]);
		}

		// Restart the blink animation whenever it ends so it loops
		mBlinkImage.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener()
		{
			@Override
			public boolean onAnimationStart(Animation animation)
			{
				return true;

			}

			@Override
			public boolean onAnimationEnd(Animation animation)
			{
				Log.secE("Debug", "anim end");
				mBlinkImage.setAnimation(blinkAnimation);
				mBlinkImage.startAnimation();
				return true;
			}
		});

		init();
	}

	private void init() {

		mHelpText.setAlign(2, 2);
		// Sets help-text positions for indices 1 to 3, each derived from the screen size, side
		// menu width and swapped text width and height.
		mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT + SIDEMENU_WIDTH, (SCREEN_HEIGHT - HELP_TEXT_WIDTH) / 2);
		mHelpText.setLeftTop(2, HELP_TEXT_X + HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
		mHelpText.setLeftTop(3, SCREEN_WIDTH - SIDEMENU_WIDTH - HELP_TEXT_HEIGHT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH) / 2);
	}

	public boolean isDetecting() {
		return mIsDetecting;
	}

	/**
	 * Computes the preview-to-screen scale and the left offset of a centred viewfinder; e.g.
	 * viewfinder 720, preview 640, screen 800 gives ratio 1.125 and offset (800 - 720) / 2 = 40.
	 */
	public void startDetect(int originalViewFinderWidth, int previewWidth) {
		mActivityContext.hideBaseMenuItems();
		mHelpText.setVisibility(4);
		mBlinkImage.setVisibility(0);
		mBlinkImage.startAnimation();
		mIsDetecting = true;
		mPreviewResizeRatio = (float)originalViewFinderWidth / (float)previewWidth;
		mPreviewStartPosition = (SCREEN_WIDTH - originalViewFinderWidth) / 2;
	}

	public void stopDetect() {
		mActivityContext.showBaseMenuItems();
		mHelpText.setVisibility(0);
		mBlinkImage.setVisibility(4);
		mIsDetecting = false;
	}

	/**
	 * Unlike stopDetect, this changes the overlay only while detecting, and it also re-enables
	 * touch handling; the base menu is shown in either case.
	 */
	public void stopSmileShot()
	{
		mActivityContext.showBaseMenu();
		if (mIsDetecting) {
			mIsDetecting = false;
			mHelpText.setVisibility(0);
			mBlinkImage.setVisibility(4);
			setTouchHandled(true);
		}
	}

	@Override
	public boolean onClick(TwGLView view)
	{
		boolean isHandled = false;

		if (mOnSmileDetectingStoppedListener != null) {
			mOnSmileDetectingStoppedListener.onSmileDetectingStopped();
			isHandled = true;
		}

		return isHandled;
	}

	public void setOnSmileDetectingStoppedListener(OnSmileDetectingStoppedListener listener) {
		mOnSmileDetectingStoppedListener = listener;
	}

	@Override
	protected void onShow() {
		showHelpText();
	}

	@Override
	public void onHide() {
		showPostCaptureLayout();
		hideHelpText();
	}

	@Override
	public void onBack() {
		if (mIsDetecting) {
			if (mOnSmileDetectingStoppedListener != null) {
				mOnSmileDetectingStoppedListener.onSmileDetectingStopped();
			}
		} else {
			mActivityContext.processBack();
		}
		super.onBack();
	}

	@Override
	public void onPause() {
		// Hides the indicator and asks the activity to stop detection; the help text and
		// rectangles are left as they are.
		mBlinkImage.setVisibility(4);
		mActivityContext.onSmileDetectingStopped();
	}

	public void showHelpText() {
		if(mHelpText != null)
			mHelpText.setVisibility(0);
	}

	public void hideHelpText() {
		if(mHelpText != null)
			mHelpText.setVisibility(4);
	}

	/**
	 * Restores idle touch handling, the help text and the base menu items without touching the
	 * indicator or the rectangles; the timeout handler uses it.
	 */
	public void reset() {
		setTouchHandled(true);
		showHelpText();

		if(mActivityContext != null)
			mActivityContext.showBaseMenuItems();
	}

	public void hidePostCaptureLayout() {
		mBlinkImage.setVisibility(0);
		mHelpText.setVisibility(4);
	}

	public void showPostCaptureLayout() {
		mBlinkImage.setVisibility(4);
		mHelpText.setVisibility(0);
	}

	/**
	 * Returns true whatever the current visibility of the indicator and help text.
	 */
	public boolean isPostCaptureLayoutVisible() {
		return true;
	}

	public void hideCaptureLayout() {
		mHelpText.setVisibility(4);
	}

	public void showCaptureLayout() {
		mHelpText.setVisibility(0);
	}

	@Override
	public void onStop() {
		mBlinkImage.setVisibility(4);
		Log.secI(TAG, "onStop");
	}

	// ptrArray holds five 20-byte records; the first 16 bytes of each are little-endian left, top, right, bottom in preview coordinates
	public void smileShotFaceRectChanged(byte[] ptrArray)
	{
		// Reads bytes up to index 95, so the buffer needs at least 96 bytes; bytes 16 to 19 of
		// each record are skipped.
		for (int i = 0; i < 5; i++) {
			int left = ((ptrArray[i * 20 + 0] & 0xFF) | ((ptrArray[i * 20 + 1] & 0xFF) << 8) | ((ptrArray[i * 20 + 2] & 0xFF) << 16) | ((ptrArray[i * 20 + 3] & 0xFF) << 24));
			int top = ((ptrArray[i * 20 + 4] & 0xFF) | ((ptrArray[i * 20 + 5] & 0xFF) << 8) | ((ptrArray[i * 20 + 6] & 0xFF) << 16) | ((ptrArray[i * 20 + 7] & 0xFF) << 24));
			int right = ((ptrArray[i * 20 + 8] & 0xFF) | ((ptrArray[i * 20 + 9] & 0xFF) << 8) | ((ptrArray[i * 20 + 10] & 0xFF) << 16) | ((ptrArray[i * 20 + 11] & 0xFF) << 24));
			int bottom = ((ptrArray[i * 20 + 12] & 0xFF) | ((ptrArray[i * 20 + 13] & 0xFF) << 8) | ((ptrArray[i * 20 + 14] & 0xFF) << 16) | ((ptrArray[i * 20 + 15] & 0xFF) << 24));

			// Both axes are scaled by the same width-based ratio, but only x gets the viewfinder
			// offset added below. E.g. left 100, right 300 with ratio 1.125 gives 112 and 337, so
			// x = 40 + 112 = 152 and width 225.
			left = (int)(left * mPreviewResizeRatio);
			top = (int)(top * mPreviewResizeRatio);
			right = (int)(right * mPreviewResizeRatio);
			bottom = (int)(bottom * mPreviewResizeRatio);

			// A record with zero or negative width or height marks an empty slot; its rectangle is
			// hidden and its translation reset, but only if it was showing.
			if ((right - left) > 0 && (bottom - top) > 0) {
				mFaceRect[i].setRect(mPreviewStartPosition + left, top, right - left, bottom - top);
				mFaceRect[i].setVisibility(0);
			} else if(mFaceRect[i].getVisibility() == 0) {
				mFaceRect[i].setVisibility(4);
				mFaceRect[i].resetTranslate();
			}
		}
	}

	// Same record layout as smileShotFaceRectChanged
	public void smileShotSmileRectChanged(byte[] ptrArray)
	{
		// Uses the same decoding, scaling and empty-slot rule as smileShotFaceRectChanged, but
		// updates the smile rectangles instead of the face rectangles.
		for (int i = 0; i < 5; i++) {
			int left = ((ptrArray[i * 20 + 0] & 0xFF) | ((ptrArray[i * 20 + 1] & 0xFF) << 8) | ((ptrArray[i * 20 + 2] & 0xFF) << 16) | ((ptrArray[i * 20 + 3] & 0xFF) << 24));
			int top = ((ptrArray[i * 20 + 4] & 0xFF) | ((ptrArray[i * 20 + 5] & 0xFF) << 8) | ((ptrArray[i * 20 + 6] & 0xFF) << 16) | ((ptrArray[i * 20 + 7] & 0xFF) << 24));
			int right = ((ptrArray[i * 20 + 8] & 0xFF) | ((ptrArray[i * 20 + 9] & 0xFF) << 8) | ((ptrArray[i * 20 + 10] & 0xFF) << 16) | ((ptrArray[i * 20 + 11] & 0xFF) << 24));
			int bottom = ((ptrArray[i * 20 + 12] & 0xFF) | ((ptrArray[i * 20 + 13] & 0xFF) << 8) | ((ptrArray[i * 20 + 14] & 0xFF) << 16) | ((ptrArray[i * 20 + 15] & 0xFF) << 24));

			left = (int)(left * mPreviewResizeRatio);
			top = (int)(top * mPreviewResizeRatio);
			right = (int)(right * mPreviewResizeRatio);
			bottom = (int)(bottom * mPreviewResizeRatio);

			if ((right - left) > 0 && (bottom - top) > 0) {
				mSmileRect[i].setRect(mPreviewStartPosition + left, top, right - left, bottom - top);
				mSmileRect[i].setVisibility(0);
			} else if(mSmileRect[i].getVisibility() == 0) {
				mSmileRect[i].setVisibility(4);
				mSmileRect[i].resetTranslate();
			}
		}
	}

	/**
	 * Hides every face and smile rectangle that is currently showing and resets its translation,
	 * leaving the stored positions for the next update to overwrite.
	 */
	public void cleanSmileRect() {
		for (int i = 0; i < 5; i++) {
			if(mFaceRect[i].getVisibility() == 0) {
				mFaceRect[i].setVisibility(4);
				mFaceRect[i].resetTranslate();
			}
			if(mSmileRect[i].getVisibility() == 0) {
				mSmileRect[i].setVisibility(4);
				mSmileRect[i].resetTranslate();
			}
		}
	}

}
