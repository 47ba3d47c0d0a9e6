package com.sec.android.app.camera.qrcode;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

public class QRCodeReader implements SecCamera.QRCodeDetectEventListener, GLView.ClickListener{
	private static final String TAG = "QRCodeReader";
	private static final String[] URL_PREFIX = {"http://", "https://"};
	private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.qrcode_screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.qrcode_screen_height);
    private static final float QR_BUTTON_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.qrcode_button_text_size);
    private static final float QR_BUTTON_TEXT_LEFT_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_text_left_margin);
    private static final float QR_BUTTON_TEXT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_text_right_margin);
    private static final float QR_BUTTON_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_text_top_margin);
    private static final float QR_BUTTON_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_text_bottom_margin);
    /**
     * Padding equals one font size and is added to both the text width and the text height in the
     * constructor.
     */
    private static final float QR_BUTTON_TEXT_PADDING = QR_BUTTON_TEXT_FONT_SIZE;
    private static final int QR_BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private static final float QR_BUTTON_ICON_WIDTH = GLContext.getDimension(R.dimen.qrcode_button_icon_width);
    private static final float QR_BUTTON_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_bottom_margin);
    private static final float QR_SHUTTER_BUTTON_MARGIN = GLContext.getDimension(R.dimen.qrcode_shutter_button_margin);
	/**
	 * Message code for the delayed auto-hide that showQRButton posts.
	 */
	private static final int MESSAGE_HIDE_QRBUTTON = 1;
	
	// 	QR code decoder error codes
	private static final int QR_CODE_ERROR_CORRECTION_FAILED = -2;
	private static final int QR_CODE_UNRECOGNIZED_MODE       = -3;
	private static final int QR_CODE_UNRECOGNIZED_FORMAT     = -4;
	private static final int QR_CODE_UNRECOGNIZED_VERSION    = -5;
	private static final int QR_CODE_INCOMPATIBLE_IMAGE_BUFFER = -6; 
	private static final int QR_CODE_CANT_DECODE			 = -7;
	//	QR code other cases
	private static final int QR_CODE_SCAN_ERROR				 = -1;
	
	private Camera mActivityContext = null;
	private GLViewGroup mQRViewGroup;
	private GLButton mQRButton;
	private GLText mQRFoundText;
	/**
	 * Taken from the last GL orientation at construction and used only to set the group's initial
	 * orientation.
	 */
	private int mOrientation = 0;

	/**
	 * Written only in onQRCodeDetect, just before the button is shown, so a tap always sends the
	 * most recently accepted text.
	 */
	private String mFoundURL = null;
	/**
	 * Held so that a newer error, or the button appearing, can cancel the toast currently on
	 * screen.
	 */
	private Toast mErrorToast = null;

	/**
	 * Builds the button once and leaves it hidden; it is attached to the root view only in
	 * showQRButton.
	 */
	public QRCodeReader(Camera activityContext) {
		mActivityContext = activityContext;
		mOrientation = GLContext.getLastOrientation();

		String qrText = mActivityContext.getString(R.string.qrcode_read);
		
		// Sizes come from the label. For a label measured at 200 px with a 20 px font, the text
		// box is 200/2 + 20 = 120 wide and 20*2 + 20 = 60 high, and the button adds the four text
		// margins around it.
		float qrTextWidth = Util.getStringWidth(qrText, QR_BUTTON_TEXT_FONT_SIZE, Util.getRobotoRegular()) / 2 + QR_BUTTON_TEXT_PADDING;
		float qrTextHeight = QR_BUTTON_TEXT_FONT_SIZE * 2 + QR_BUTTON_TEXT_PADDING;
        float qrButtonWidth = QR_BUTTON_TEXT_LEFT_MARGIN + qrTextWidth + QR_BUTTON_TEXT_RIGHT_MARGIN;
        float qrButtonHeight = QR_BUTTON_TEXT_TOP_MARGIN + qrTextHeight + QR_BUTTON_TEXT_BOTTOM_MARGIN;

		mQRFoundText = new GLText(mActivityContext.getGLContext(), 0, 0, qrTextWidth, qrTextHeight, qrText, QR_BUTTON_TEXT_FONT_SIZE,QR_BUTTON_FONT_COLOR, false);
        mQRFoundText.setTextFont(Util.getRobotoRegular());
        mQRFoundText.setAlign(2, 2);
        mQRFoundText.setTitle(qrText);
        mQRFoundText.setRotatable(false);
		
		mQRButton = new GLButton(mActivityContext.getGLContext(), 0, 0, qrButtonWidth, qrButtonHeight, R.drawable.qr_code_found_arrow, 0, 0, 0);
        mQRButton.setNinePatchBackground(R.drawable.qr_code_found_bg);
        mQRButton.setText(mQRFoundText);
        mQRButton.setTextPosition(QR_BUTTON_TEXT_LEFT_MARGIN, QR_BUTTON_TEXT_TOP_MARGIN);
        // Places the arrow icon just right of the text and centres it vertically: the text top
        // plus half of (text height minus icon width).
        mQRButton.setResourceOffset(mQRFoundText.getCurrentRight(), mQRFoundText.getCurrentTop()+(mQRFoundText.getHeight()-QR_BUTTON_ICON_WIDTH)/2);
        mQRButton.setTitle(qrText);
        mQRButton.setRotatable(false);
        mQRButton.enableRippleEffect(false);
        // Taps come back to onClick below.
        mQRButton.setClickListener(this);

        mQRViewGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0);
        mQRViewGroup.setRotatable(true);
	    // Each of the indices 0 to 3 gets its own left-top. Index 0 centres the button
	    // horizontally at (SCREEN_WIDTH - qrButtonWidth)/2 and sets it one bottom margin above the
	    // screen bottom.
	    mQRViewGroup.setLeftTop(0, (SCREEN_WIDTH - qrButtonWidth)/2, (SCREEN_HEIGHT - qrButtonHeight - QR_BUTTON_BOTTOM_MARGIN));
        mQRViewGroup.setLeftTop(1, QR_SHUTTER_BUTTON_MARGIN + QR_BUTTON_BOTTOM_MARGIN, (SCREEN_HEIGHT - qrButtonWidth)/2);
        mQRViewGroup.setLeftTop(2, (SCREEN_WIDTH - qrButtonWidth)/2 + qrButtonWidth, QR_BUTTON_BOTTOM_MARGIN + qrButtonHeight);
        mQRViewGroup.setLeftTop(3, SCREEN_WIDTH - QR_SHUTTER_BUTTON_MARGIN - QR_BUTTON_BOTTOM_MARGIN - qrButtonHeight, (SCREEN_HEIGHT - qrButtonWidth)/2 + qrButtonWidth);
        mQRViewGroup.setOrientation(mOrientation);
        mQRViewGroup.addView(mQRButton);

        // Starts hidden, so isShowingQRButton reports false until a URL is found.
        mQRViewGroup.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onQRCodeDetect(byte[] data, SecCamera mCamera) {
		// When feedback is blocked, a button that is already visible is also taken down, so it
		// doesn't outlive the state that allowed it.
		if (!checkQRDetectCondition()) {
			Log.secV(TAG, "onQRCodeDetect can't display QR button");
			hideQRButton();
		} else {
			Log.secV(TAG, "onQRCodeDetect");
			// Decodes the bytes with the platform default charset.
			String URL = new String(data);
			if (URL != null && isSupportQRCode(URL)) {
				mFoundURL = URL;
				showQRButton();
			} else {
				// Text without an http or https prefix gets the same not-supported toast as an
				// unrecognized-mode error.
				onQRErrorToast(QR_CODE_UNRECOGNIZED_MODE);
			}
		}
	}

	@Override
	public void onQRDetectError(int errCase) {
		Log.secV(TAG, "onQRDetectError");
		// Errors also arrive while a found URL is on screen; they are dropped then, so a failing
		// frame doesn't cover a valid result with a toast.
		if(!isShowingQRButton()) {
			onQRErrorToast(errCase);
		}
	}

	private void onQRErrorToast(int errCase) {
		if (checkQRDetectCondition()) {
			// Cancels the previous toast first, so messages from successive frames replace each
			// other instead of queueing.
			hideQRErrorToast();
			switch (errCase) {

			case QR_CODE_UNRECOGNIZED_MODE:
				mErrorToast = CameraToast.makeText(mActivityContext, R.string.qrcode_code_not_supported, Toast.LENGTH_SHORT);
				break;

			case QR_CODE_SCAN_ERROR:
				mErrorToast = CameraToast.makeText(mActivityContext, R.string.qrcode_scan_error, Toast.LENGTH_SHORT);
				break;

			// These decoder failures share one generic message; codes that are not listed create
			// no new toast.
			case QR_CODE_ERROR_CORRECTION_FAILED:
			case QR_CODE_UNRECOGNIZED_FORMAT:
			case QR_CODE_UNRECOGNIZED_VERSION:
			case QR_CODE_INCOMPATIBLE_IMAGE_BUFFER:
			case QR_CODE_CANT_DECODE:
				mErrorToast = CameraToast.makeText(mActivityContext, R.string.qrcode_code_error, Toast.LENGTH_SHORT);
				break;
			}
			if (mErrorToast != null) {
				mErrorToast.show();
			}
		}
	}

	public void hideQRErrorToast() {
		if (isShowingQRErrorToast() && mErrorToast != null) {
			Log.secV(TAG, "onQRErrorToast cancel");
			mErrorToast.cancel();
			mErrorToast = null;
		}
	}

	private boolean isShowingQRErrorToast() {
		// A toast whose getView() returns null is treated as showing, so it can still be
		// cancelled.
		return mErrorToast != null && (mErrorToast.getView() == null || mErrorToast.getView().isShown());
	}

	boolean isSupportQRCode(String result) {
		return result.contains(URL_PREFIX[0]) || result.contains(URL_PREFIX[1]);
	}
	
	@Override
	public boolean onClick(GLView view) {
		// Opens the result screen, then hides the button, which also removes the pending auto-hide
		// message.
		if (view.equals(mQRButton)) {
			launchResultActivity();
			hideQRButton();
		}

		return false;
	}
	
	public void showQRButton() {
		Log.secV(TAG, "showQRButton");
		hideQRErrorToast();
		if(mQRViewGroup != null) {
			if (mActivityContext.getGLContext().getRootView() != null) {
				// Remove first for avoiding redundant adding
				mActivityContext.getGLContext().getRootView().removeView(mQRViewGroup);
				mActivityContext.getGLContext().getRootView().addView(mQRViewGroup);
			}
			mQRViewGroup.setVisibility(View.VISIBLE);
		}
		// Each call restarts the 3000 ms timer, so repeated detections keep the button up until
		// they stop.
		if ( mQRMsgHandler != null) {
			mQRMsgHandler.removeMessages(MESSAGE_HIDE_QRBUTTON);
			mQRMsgHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_QRBUTTON, 3000);
		}
	}
	
	/**
	 * Runs on every blocked detection, so it is also called when the button is already hidden.
	 */
	public void hideQRButton() {
		Log.secV(TAG, "hideQRButton");
		if(mQRViewGroup != null) {
			mQRViewGroup.setVisibility(View.INVISIBLE);
			if (mActivityContext.getGLContext().getRootView() != null) {
				mActivityContext.getGLContext().getRootView().removeView(mQRViewGroup);
			}
		}
		if ( mQRMsgHandler != null) {
			mQRMsgHandler.removeMessages(MESSAGE_HIDE_QRBUTTON);
		}
	}
	
	public boolean isShowingQRButton() {
		return mQRViewGroup != null && (mQRViewGroup.getVisibility() == View.VISIBLE);
	}
	
	public void launchResultActivity() {
		Log.secV(TAG, "launchResultActivity");
        Intent intent = new Intent();
        // Targets the result activity by class name and passes the text under the "URL" key that
        // QRCodeScanResultActivity reads in onResume.
        intent.setClassName(mActivityContext, "com.sec.android.app.camera.qrcode.QRCodeScanResultActivity");
        intent.putExtra("URL", mFoundURL);
        mActivityContext.startActivity(intent);
	}

	/**
	 * Afterwards, show and hide skip both the view and the timer because the fields are null; a
	 * hide message already queued only logs.
	 */
	public void clear() {
		if(mQRViewGroup != null) {
			mQRViewGroup.clear();
			mQRViewGroup = null;
		}

		if(mQRMsgHandler != null) {
			mQRMsgHandler = null;
		}

		hideQRErrorToast();
	}
	
	/**
	 * Created as a field initializer, so it exists before the constructor body runs. It is bound
	 * to the main looper, so the delayed hide runs on the main thread.
	 */
	protected Handler mQRMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "handleMessage : msg.what = " + msg.what);
			switch (msg.what) {

			case MESSAGE_HIDE_QRBUTTON: {
				removeMessages(MESSAGE_HIDE_QRBUTTON);
				hideQRButton();
				break;
			}
			
			}
		}
	};
	
	/**
	 * Checks blocking states in order, logs the first one found, and returns true only when none
	 * of them apply. Both the button and every error toast depend on this result.
	 */
	public boolean checkQRDetectCondition() {
		boolean canDetect = false;
		// 20: pending camera switch request
		if (mActivityContext.getEngine().getRequestQueue().searchRequest(20)) {
			Log.secV(TAG, "checkQRDetectCondition return CE_SWITCH_CAMERA");
		} else if(mActivityContext.isActivityPausing()) {
			Log.secV(TAG, "checkQRDetectCondition return isPausing");
		} else if(!mActivityContext.getEngine().isPreviewStarted()){
			Log.secV(TAG, "checkQRDetectCondition return isStartPreview");
		} else if(mActivityContext.isShutterPressed()) {
			Log.secV(TAG, "checkQRDetectCondition return shutter key is already pressed");
		} else if (mActivityContext.getEngine().isCapturing() || mActivityContext.getEngine().isSingleShotBurst()) {
			Log.secV(TAG, "checkQRDetectCondition return burst shot is capturing");
		} else if (mActivityContext.getEngine().isPrepareRecording() || mActivityContext.getEngine().isRecorderStarting() || mActivityContext.getEngine().isRecording()) {
			Log.secV(TAG, "checkQRDetectCondition return recording");
		} else if(mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "checkQRDetectCondition return getIsLaunchGallery");
		} else if (mActivityContext.isThumbnailListMenuOpened() || mActivityContext.getCameraBaseMenu().isListMenuOpened()) {
			Log.secV(TAG, "checkQRDetectCondition return ThumbnailListMenuOpened");
		} else if (mActivityContext.getCameraBaseMenu().isModeMenuOpened() || mActivityContext.getCameraBaseMenu().isEasyModeMenuOpened()) {
			Log.secV(TAG, "checkQRDetectCondition return ModeMenuOpened");
		} else if (mActivityContext.isTouchEVSliderEnabled()) {
			Log.secV(TAG, "checkQRDetectCondition return TouchEVSlider enabled");
		} else {
			canDetect = true;
		}
		return canDetect;
	}
}
