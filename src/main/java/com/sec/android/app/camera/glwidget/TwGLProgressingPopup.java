/*
 * Shows a titled progress bar in a popup for capture acquisition, post-capture and rendering
 * progress. The constructor stores the menu id, parent and title, then init builds a wrapper group
 * holding a title text and a bar (max 100), attaches it to the parent and resets progress. The
 * first setAcquisitionProgress after a reset hides the base menu items and turns off touch
 * handling; resetAcquisitionProgress turns it back on. The wrapper's visibility is switched only
 * by hidePostCaptureLayout (4) and showPostCaptureLayout (0), and the key and back handlers read
 * that visibility to decide whether to consume input.
 */
package com.sec.android.app.camera.glwidget;

import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLProgressingPopup extends MenuBase {

	/**
	 * Geometry is read from resources once per class load and truncated to int; the portrait
	 * values are used only by the setLeftTop calls in init.
	 */
	private static final int POPUP_POS_X = (int) TwGLContext.getDimension(R.dimen.progressing_popup_pos_x);
	private static final int POPUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.progressing_popup_pos_y);
	private static final int POPUP_PORTRAIT_POS_X = (int) TwGLContext.getDimension(R.dimen.progressing_popup_portrait_pos_x);
	private static final int POPUP_PORTRAIT_POS_Y = (int) TwGLContext.getDimension(R.dimen.progressing_popup_portrait_pos_y);
	private static final int POPUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.progressing_popup_width);
	private static final int POPUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.progressing_popup_height);

	private static final int PROGRESSING_ITEM_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.progressing_item_left_padding);
	private static final int PROGRESSING_TITLE_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.progressing_title_top_padding);
	private static final int PROGRESSING_TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.progressing_title_height);
	private static final float PROGRESSING_TITLE_SIZE = TwGLContext.getInteger(R.integer.progressing_title_size);
	private static final int PROGRESSING_TITLE_COLOR = TwGLContext.getColor(R.color.progressing_title_color);
	private static final int PROGRESSING_BAR_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.progressing_bar_top_padding);
	private static final int PROGRESSING_BAR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.progressing_bar_height);

	private TwGLViewGroup mMenuWrapper;
	private TwGLText mTitle;
	private TwGLProgressBar mProgressingBar;
	private TwGLViewGroup mParentView;
	/**
	 * Read only by init when building the title text; changing it afterwards does not update the
	 * shown text.
	 */
	private String title = null;

	private int mMenuID;

	/**
	 * True once setAcquisitionProgress has run since the last resetAcquisitionProgress, so
	 * hideBaseMenuItems and setTouchHandled(false) happen once per acquisition rather than on
	 * every progress update.
	 */
	private boolean mSideMenuHidden = false;
	private TwGLCameraBaseIndicators mTwGLCameraBaseIndicator;

	/**
	 * The fields must be assigned before init runs, because init reads mMenuID, mParentView and
	 * title.
	 */
	public TwGLProgressingPopup(Camera cameraContext, int menuID, TwGLViewGroup parentView, MenuResourceDepot menuResourceDepot, String title) {
		super(cameraContext, menuID, parentView, menuResourceDepot, 6, false);
		mMenuID = menuID;
		mParentView = parentView;
		this.title = title;
		init();
	}

	private void init() {
		// Takes entry 49 of the depot's menu list, cast to TwGLCameraBaseIndicators; onPause
		// checks it for null before use.
		mTwGLCameraBaseIndicator = (TwGLCameraBaseIndicators) mMenuResourceDepot.mMenus.get(49);

		mMenuWrapper = new TwGLViewGroup(mActivityContext.getGLContext(), POPUP_POS_X, POPUP_POS_Y, POPUP_WIDTH, POPUP_HEIGHT);
		mMenuWrapper.setNinePatchBackground(R.drawable.camera_capturing_bg);
		mMenuWrapper.setTag(mMenuID);
		mMenuWrapper.setRotatable(true);
		// The popup is built with visibility 4, the same value hidePostCaptureLayout sets, so
		// nothing shows until showPostCaptureLayout is called.
		mMenuWrapper.setVisibility(4);
		// Each index gets its own left-top pair, built from the portrait or landscape position
		// plus the popup height or width.
		mMenuWrapper.setLeftTop(1, POPUP_PORTRAIT_POS_Y + POPUP_HEIGHT, POPUP_PORTRAIT_POS_X);
		mMenuWrapper.setLeftTop(2, POPUP_POS_X + POPUP_WIDTH, POPUP_POS_Y + POPUP_HEIGHT);
		mMenuWrapper.setLeftTop(3, POPUP_PORTRAIT_POS_Y, POPUP_PORTRAIT_POS_X + POPUP_WIDTH);

		// The text is inset by the left padding on both sides: with a width of 400 and a padding
		// of 20, it is 360 wide starting at x 20.
		mTitle = new TwGLText(mActivityContext.getGLContext(), PROGRESSING_ITEM_LEFT_PADDING, PROGRESSING_TITLE_TOP_PADDING, POPUP_WIDTH
				- PROGRESSING_ITEM_LEFT_PADDING * 2, PROGRESSING_TITLE_HEIGHT, title, PROGRESSING_TITLE_SIZE, PROGRESSING_TITLE_COLOR);
		mTitle.setAlign(1, 2);
		mMenuWrapper.addView(mTitle);

		// The bar is stacked under the title, at y = title top padding + title height + bar top
		// padding, and has the same inset width as the title.
		mProgressingBar = new TwGLProgressBar(mActivityContext.getGLContext(), PROGRESSING_ITEM_LEFT_PADDING, PROGRESSING_TITLE_TOP_PADDING
				+ PROGRESSING_TITLE_HEIGHT + PROGRESSING_BAR_TOP_PADDING, POPUP_WIDTH - PROGRESSING_ITEM_LEFT_PADDING * 2, PROGRESSING_BAR_HEIGHT,
				R.drawable.tw_progress_bg_holo_dark, R.drawable.tw_progress_primary_holo_dark, 1);
		mProgressingBar.setMax(100);
		mMenuWrapper.addView(mProgressingBar);

		mParentView.addView(mMenuWrapper);

		setCaptureEnabled(true);
		setTouchHandled(true);
		resetAcquisitionProgress();
	}

	@Override
	public void onShow() {
		// Showing the menu hides the wrapper first, so the bar appears only after a later
		// showPostCaptureLayout call.
		hidePostCaptureLayout();
		super.onShow();
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onBack() {
		if (mActivityContext != null) {
			// Back is forwarded to the activity only when the bar is at 0 and the wrapper has
			// visibility 4; in every other case it is dropped silently.
			if ((mProgressingBar.getProgress() == 0) && (mMenuWrapper.getVisibility() == 4)) {
				mActivityContext.processBack();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the wrapper has visibility 0, back and camera keys are consumed on key down;
		// onKeyUp does the same, so neither half of the press reaches other handlers.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) && (mMenuWrapper.getVisibility() == 0)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) && (mMenuWrapper.getVisibility() == 0)) {
			return true;
		}

		return false;
	}

	/**
	 * Also restores the max to 100, which undoes any setPostCaptureProgressMax call.
	 */
	public void resetAcquisitionProgress() {
		mProgressingBar.setProgress(0);
		mProgressingBar.setMax(100);
		setTouchHandled(true);
		mSideMenuHidden = false;
	}

	/**
	 * The value is passed to the bar without a range check. Only the first call after a reset
	 * hides the base menu items; later calls just move the bar.
	 */
	public void setAcquisitionProgress(int nProgress) {
		mProgressingBar.setProgress(nProgress);
		if (mSideMenuHidden == false) {
			mSideMenuHidden = true;
			setTouchHandled(false);
			if (mActivityContext != null) {
				mActivityContext.hideBaseMenuItems();
			}
		}
	}

	// Post capture
	public void setPostCaptureProgress(int nProgress) {
		mProgressingBar.setProgress(nProgress);
	}

	public void setPostCaptureProgressMax(int max) {
		mProgressingBar.setMax(max);
	}

	public int getPostCaptureProgressMax() {
		return mProgressingBar.getMax();
	}

	public void hidePostCaptureLayout() {
		mMenuWrapper.setVisibility(4);
	}

	public void showPostCaptureLayout() {
		mMenuWrapper.setVisibility(0);
	}

	public int getPostCaptureLayoutVisibility() {
		return mMenuWrapper.getVisibility();
	}

	public void setRederingProgress(int nProgress) {
		mProgressingBar.setProgress(nProgress);
	}

	/**
	 * Unlike resetAcquisitionProgress, this leaves the max, touch handling and mSideMenuHidden as
	 * they are.
	 */
	public void reset() {
		mProgressingBar.setProgress(0);
		hidePostCaptureLayout();
	}

	@Override
	public void onPause() {
		// The focus indicator is shown again on every pause when the indicator entry was found.
		if (mTwGLCameraBaseIndicator != null) {
			mTwGLCameraBaseIndicator.showFocusIndicator();
		}
		// Partial progress, or a started acquisition still at 0, is discarded on pause, and the max
		// goes back to 100.
		if (mProgressingBar.getProgress() > 0 || mSideMenuHidden) {
			resetAcquisitionProgress();
		}
	}

	@Override
	public void onResume() {
		// Each resume zeros the bar and hides the wrapper, whatever state it was left in.
		reset();
	}

    public int getProgressValue() {
        return mProgressingBar.getProgress();
    }
}
