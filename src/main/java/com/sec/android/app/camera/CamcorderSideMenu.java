/*
 * Drives the camcorder's two side-menu strips. It builds their buttons from a shared resource map,
 * sends button touches either to popup submenus or to activity actions, and slides the strips in
 * and out. Hiding and showing are animated by runnables on mAnimHandler. Each tick moves the left
 * and right margins by mAnimDelta until the left margin reaches minus its width or zero, and
 * mAnimInProgress and mAnimationEnabled are cleared when either animation stops. A five-second
 * timer, armed on the first onShow, hides the menu with animation, and any touch cancels that
 * timer. mInflatedMenu holds the submenu a button opened, so pressing the same button again closes
 * it.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.TwImageButton;
import com.sec.android.app.camera.widget.TwSideMenu;
import com.sec.android.app.camera.widget.TwSideMenuPopupTextLayout;

public class CamcorderSideMenu extends MenuBase implements View.OnTouchListener,
	CameraSettings.OnCameraSettingsChangedObserver {
	private TwSideMenu mLeftSideMenu;
	private TwSideMenu mRightSideMenu;
	private TwImageButton mTrayButton;
	/**
	 * Background drawable ids, assigned in init; updateBackgroundTransparency picks the
	 * transparent pair or the opaque pair for both strips.
	 */
	private int leftTransparentBackground;
	private int leftOpaqueBackground;
	private int rightTransparentBackground;
	private int rightOpaqueBackground;

	private CamcorderSideMenuResourceData mCamcorderSideMenuResourceData = null;

	private TwImageButton mShutterButton = null;

	/**
	 * True only until the first onShow, so the auto-hide timer is armed on the first show and on
	 * no later one.
	 */
	private boolean mAutoHiding = true;
	/**
	 * Chooses the animated path in hideMenu and restoreMenu; either stop method resets it to false
	 * once a running animation ends.
	 */
	private boolean mAnimationEnabled = false;
	private int mAnimDelay = 5; // 5 ms
	private MenuBase mInflatedMenu = null;
	/**
	 * Pixels moved per tick. With a width of 100, hiding from 0 steps through -20, -40, -60, -80
	 * and -100; at -100 the test against -100 fails and the animation stops after five ticks.
	 */
	private int mAnimDelta = 20;
	/**
	 * True while a show or hide runnable is queued; the stop methods remove callbacks and reset
	 * mAnimationEnabled only when this is set.
	 */
	private boolean mAnimInProgress = false;

	Handler mAnimHandler = new Handler();

	/**
	 * Slide-out step. The base view is kept visible so the strips stay drawn while their margins
	 * shrink, and only the left margin decides when to stop.
	 */
	Runnable mHideAnimRunnable = new Runnable() {
		@Override
		public void run() {
			if (mActivityContext != null) {
				mActivityContext.findViewById(mBaseViewId).setVisibility(
					View.VISIBLE);
				RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mLeftSideMenu
					.getLayoutParams();
				leftParams.leftMargin -= mAnimDelta;
				mLeftSideMenu.setLayoutParams(leftParams);
				RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) mRightSideMenu
					.getLayoutParams();
				rightParams.rightMargin -= mAnimDelta;
				mRightSideMenu.setLayoutParams(rightParams);

				// Reposts itself while the left margin is still above minus its width; once it
				// reaches or passes that, the tray button is shown in place of the strips.
				if (leftParams.leftMargin > leftParams.width * -1) {
					mLeftSideMenu.setLayoutParams(leftParams);
					mRightSideMenu.setLayoutParams(rightParams);
					mAnimHandler.postDelayed(mHideAnimRunnable, mAnimDelay);
					mAnimInProgress = true;
				} else {
					stopHideAnimation();
					mActivityContext.showTrayButton();
				}
			}
		}
	};

	/**
	 * Slide-in step, the mirror of the hide runnable: margins grow by mAnimDelta until the left
	 * margin is no longer negative.
	 */
	Runnable mShowAnimRunnable = new Runnable() {
		@Override
		public void run() {
			if (mActivityContext != null) {
				RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mLeftSideMenu
					.getLayoutParams();
				RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) mRightSideMenu
					.getLayoutParams();
				// If both margins are already zero the menu is fully shown, so it finishes at once
				// without moving, putting the side shutter back and hiding the activity's shutter.
				if (leftParams.leftMargin == 0 && rightParams.rightMargin == 0) {
					stopShowAnimation();
					showShutterButton();
					mActivityContext.hideShutterButton();
				} else {
					leftParams.leftMargin += mAnimDelta;
					mLeftSideMenu.setLayoutParams(leftParams);
					rightParams.rightMargin += mAnimDelta;
					mRightSideMenu.setLayoutParams(rightParams);

					// From -100 the left margin goes -80, -60, -40, -20 and then 0, which ends the
					// loop.
					if (leftParams.leftMargin < 0) {
						mLeftSideMenu.setLayoutParams(leftParams);
						mRightSideMenu.setLayoutParams(rightParams);
						mAnimHandler.postDelayed(mShowAnimRunnable, mAnimDelay);
						mAnimInProgress = true;
					} else {
						stopShowAnimation();
						showShutterButton();
						mActivityContext.hideShutterButton();
					}
				}
			}
		}
	};
	/**
	 * Set in onHide and cleared in onShow; while set, onTouch returns false and ignores every
	 * event.
	 */
	private boolean mHidingSideMenu = false;
	private Handler mHideMenuTimeoutHandler = new Handler();

	/**
	 * Auto-hide: animation is enabled only around the activity's hideSideMenu call and is disabled
	 * again right after, then the pending timeout is cancelled.
	 */
	private Runnable mHideMenuTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if (mActivityContext != null) {
				setAnimationEnabled(true);
				mActivityContext.hideSideMenu();
				setAnimationEnabled(false);
				stopHideMenuTimer();
			}
		}
	};


	public CamcorderSideMenu(AbstractCameraActivity camcorder, int layoutId,
		int baseViewId, ViewGroup view, MenuResourceData mrd, int priority,
		CamcorderSideMenuResourceData cameraSMenuResourceData) {
		super(camcorder, layoutId, baseViewId, view, mrd, priority, false);
		// Must be stored before init, which reads it to initialise the strips and popups.
		mCamcorderSideMenuResourceData = cameraSMenuResourceData;
		setTouchHandled(true);

		init();

		// Registered after init because the callback writes to mLeftSideMenu and mRightSideMenu.
		mActivityContext.getCameraSettings()
			.registerCameraSettingsChangedObserver(this);
	}

	/**
	 * Finds both strips and their popup layouts, then adds each button under its numeric id
	 * together with a popup text for the same id; each button's tag is the id that the touch
	 * handling switches on.
	 */
	private void init() {
		mLeftSideMenu = (TwSideMenu) mActivityContext
			.findViewById(R.id.left_side_menu);
		mRightSideMenu = (TwSideMenu) mActivityContext
			.findViewById(R.id.right_side_menu);

		mLeftSideMenu.initSideMenu(
			mCamcorderSideMenuResourceData.getResource(), this);
		mRightSideMenu.initSideMenu(
			mCamcorderSideMenuResourceData.getResource(), this);

		TwSideMenuPopupTextLayout lPopups = (TwSideMenuPopupTextLayout) mActivityContext
			.findViewById(R.id.left_side_menu_popup_text);
		TwSideMenuPopupTextLayout rPopups = (TwSideMenuPopupTextLayout) mActivityContext
			.findViewById(R.id.right_side_menu_popup_text);

		lPopups.initResources(mCamcorderSideMenuResourceData.getResource());
		rPopups.initResources(mCamcorderSideMenuResourceData.getResource());

		// recording mode
		mLeftSideMenu.addSideMenuButton(
			101,
			lPopups.addPopupText(101));
		TwImageButton recordingModeButton = mLeftSideMenu
			.getSideMenuButton(101);

		// flash mode
		mLeftSideMenu.addSideMenuButton(
			103,
			lPopups.addPopupText(103));
		// Seeds the flash and resolution images from current settings; later changes arrive
		// through onCameraSettingsChanged.
		mLeftSideMenu.updateButtonImage(
			103, mActivityContext
				.getCameraSettings().getCamcorderFlashMode());

		// exposure value
		mLeftSideMenu.addSideMenuButton(
			109,
			lPopups.addPopupText(109));

		// camcorder resolution
		mLeftSideMenu.addSideMenuButton(
			104,
			lPopups.addPopupText(104));

		mLeftSideMenu.updateButtonImage(
			104, mActivityContext
				.getCameraSettings().getCamcorderResolution());

		// settings
		mLeftSideMenu.addSideMenuButton(
			27,
			lPopups.addPopupText(27));

		mLeftSideMenu.setBottomButton(27);

		// mode
		mRightSideMenu
			.addSideMenuButton(0, rPopups
				.addPopupText(0));

		// shutter
		mRightSideMenu.addSideMenuButton(32,
			rPopups.addEmptyPopupText(32, 2));

		TwImageButton modeButton = mRightSideMenu
			.getSideMenuButton(0);

		TwImageButton sceneModeButton = mLeftSideMenu
			.getSideMenuButton(102);

		TwImageButton exposureValueButton = mLeftSideMenu
			.getSideMenuButton(109);

		TwImageButton imageViewerButton = null;

		TwImageButton resolutionButton = mLeftSideMenu
			.getSideMenuButton(104);

		// Kept so the side shutter can be hidden and shown against the activity's own shutter.
		mShutterButton = mRightSideMenu
			.getSideMenuButton(32);

		leftTransparentBackground = 2130837641;
		leftOpaqueBackground = 2130837640;
		rightTransparentBackground = 2130837977;
		rightOpaqueBackground = 2130837976;

		mTrayButton = (TwImageButton) mActivityContext
			.findViewById(R.id.side_menu_tray);

		// Tray clicks are handled by onClick in this class.
		mTrayButton.setOnClickListener(this);

		// Registers buttons with the dim controller under its own keys; synchronizeDim then
		// applies the current dim state to them.
		MenuDimController dimController = mActivityContext
			.getMenuDimController();

		dimController.addButton(24, modeButton);
		dimController.addButton(25,
			recordingModeButton);
		dimController.addButton(27,
			exposureValueButton);
		dimController
			.addButton(26, sceneModeButton);
		dimController.addButton(23,
			imageViewerButton);
		dimController.addButton(
			28,
			resolutionButton);
		dimController.synchronizeDim();

		updateBackgroundTransparency();
	}

	public void hideShutterButton() {
		if (mShutterButton != null) {
			mShutterButton.setVisibility(View.INVISIBLE);
		}
	}

	public void showShutterButton() {
		if (mShutterButton != null) {
			mShutterButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false without consuming the event when there is no activity or the menu is hiding;
	 * otherwise the event is consumed and the auto-hide timer is cancelled.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		if (mActivityContext == null) {
			Log.e("CamcorderSideMenu", "onTouch : mActivityContext is null - MotionEvent["
				+ event.getAction() + "]");
			return result;
		}

		if (mHidingSideMenu) { // Stop processing more touch events; we're
			// hiding.
			return result;
		}

		result = true;
		stopHideMenuTimer(); // Don't hide while the user is touching the menu.

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The view tag must be an Integer button id. A press on any button other than the
			// shutter (32) closes an open submenu and clicks; a press on the shutter instead backs
			// out of a visible submenu and marks itself selected.
			if (((Integer) v.getTag()).intValue() != 32) {
				if (mInflatedMenu != null) {
					mInflatedMenu.hideMenu();
				}
				v.playSoundEffect(SoundEffectConstants.CLICK);
			} else {
				if (mInflatedMenu != null && mInflatedMenu.getVisibility()) {
					mActivityContext.processBack();
					mActivityContext.onInflatedMenuHidden();
					mShutterButton.setSelected(true);
				}
			}

			mActivityContext.invalidatePreview();
			break;

		case MotionEvent.ACTION_UP:
			// Release dispatches the button action first; for the shutter it then closes a submenu
			// that is still visible.
			handleTouchUp(v);
			if (((Integer) v.getTag()).intValue() == 32) {
				if (mInflatedMenu != null && mInflatedMenu.getVisibility()) {
					mActivityContext.processBack();
					mActivityContext.onInflatedMenuHidden();
					mShutterButton.setSelected(false);
				}
			}
			mActivityContext.invalidatePreview();
			break;

		case MotionEvent.ACTION_CANCEL:
			// On cancel, a submenu that the press hid is shown again.
			if (mInflatedMenu != null) {
				if (!mInflatedMenu.getVisibility()) {
					mInflatedMenu.showMenu();
				}
				mShutterButton.setSelected(false);
			}
			mActivityContext.invalidatePreview();
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Clears pressed and dim state before the recording check, so buttons reset even during
	 * recording; while recording nothing is selected or dispatched. Most submenu cases toggle: if
	 * mInflatedMenu is already that layout's menu, it is cleared and processBack is called;
	 * otherwise the menu is shown, given the activity as listener and stored.
	 */
	public void handleTouchUp(View v) {
		
		mRightSideMenu.resetPressedButtons();
		mLeftSideMenu.resetPressedButtons();
		mActivityContext.getMenuDimController().synchronizeDim();

		if (((Camcorder) mActivityContext).isRecording()) {
			Log.v("CamcorderSideMenu", "return isRecording..");
			return;
		}

		v.setSelected(true);
		MenuBase mb;

		switch (((Integer) v.getTag()).intValue()) {
		case 0: // mode
			mActivityContext.onModechanged();
			break;

		case 104: // camcorder resolution
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903047, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				CamcorderResolutionMenu menu = (CamcorderResolutionMenu) mMenuResourceData
					.getMenuByLayoutId(
						2130903047, mBaseView);
				menu.showMenu();
				menu.setOnCamcorderResolutionChangedListener(mActivityContext);
				mInflatedMenu = menu;
			}
			break;

		case 27: // settings
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903048, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				CamcorderSettingsMenu menu = (CamcorderSettingsMenu) mMenuResourceData
					.getMenuByLayoutId(2130903048, mBaseView);
				menu.showMenu();
				menu.refreashButtonText();
				mInflatedMenu = menu;
			}
			break;

		case 28:
			mActivityContext.processBack();
			break;

		case 106: // timer
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903097, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				TimerMenu menu = (TimerMenu) mMenuResourceData
					.getMenuByLayoutId(2130903097, mBaseView);
				menu.showMenu();
				menu.setOnTimerChangedListener(mActivityContext);
				mInflatedMenu = menu;
			}
			break;

		 // Opens the gallery, and backs out as well when capture is disabled.
		 case 29: // quick view
			 ((Camcorder) mActivityContext).onLaunchGallery("quickview");
			 if (!mActivityContext.isCaptureEnabled()) {
				 mActivityContext.processBack();
			 }
			 mRightSideMenu.resetPressedButtons();
			 break;

		case 101: // recording mode
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903080, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				RecordingModeMenu menu = (RecordingModeMenu) mMenuResourceData
					.getMenuByLayoutId(2130903080,
						mBaseView);
				menu.showMenu();
				menu.setOnRecordingModeChangedListener(mActivityContext);
				mInflatedMenu = menu;
			}
			break;

		case 32: // shutter
			// Shutter release is forwarded to the activity as a camera key-up with no event
			// object.
			mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
			mRightSideMenu.resetPressedButtons();
			break;

		case 102: // scene mode
			// Toggles by the scene menu's own visibility and never stores it in mInflatedMenu, so
			// the close-on-press in onTouch does not apply to it.
			mb = mMenuResourceData.getMenuByLayoutId(
				2130903087, mBaseView);
			if (mb.getVisibility()) {
				mActivityContext.processBack();
			} else {
				SceneModeMenu menu = (SceneModeMenu) mMenuResourceData
					.getMenuByLayoutId(2130903087, mBaseView);
				menu.showMenu();
				menu.setOnSceneModeChangedListener(mActivityContext);
			}
			break;

		case 109: // exposure value
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903064, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				ExposureValueMenu menu = (ExposureValueMenu) mMenuResourceData
					.getMenuByLayoutId(
						2130903064, mBaseView);
				menu.showMenu();
				menu.setOnExposureValueChangedListener(mActivityContext);
				mInflatedMenu = menu;
			}
			break;

		case 103: // flash mode
			if (mInflatedMenu != null
				&& mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(
					2130903065, mBaseView))) {
				setInflatedMenu(null);
				mActivityContext.processBack();
			} else {
				FlashModeMenu menu = (FlashModeMenu) mMenuResourceData
					.getMenuByLayoutId(2130903065, mBaseView);
				menu.showMenu();
				menu.setOnFlashModeChangedListener(mActivityContext);
				mInflatedMenu = menu;
			}
			break;

		default:
			break;
		}
	}

     /**
      * Same toggle as the recording-mode button but with no recording check; it cancels the
      * auto-hide timer so the menu stays up while the popup is open.
      */
     public void onRecordingModeMenuDisplayInStartUp() {

           stopHideMenuTimer();
           if (mInflatedMenu != null
                     && mInflatedMenu.equals(mMenuResourceData
                                .getMenuByLayoutId(2130903080,mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
           } else {
                RecordingModeMenu menu = (RecordingModeMenu) mMenuResourceData
                          .getMenuByLayoutId(2130903080,mBaseView);
                menu.showMenu();
                menu.setOnRecordingModeChangedListener(mActivityContext);
                mInflatedMenu = menu;
           }

        }
    /**
     * Passes every key and value to both strips to refresh images; key 34 with value 1 locks all
     * buttons and clears presses, and any other value unlocks them.
     */
    @Override
    public void onCameraSettingsChanged(int key, int value) {
	mLeftSideMenu.updateButtonImage(key, value);
	mRightSideMenu.updateButtonImage(key, value);
	mActivityContext.invalidatePreview();

	switch (key) {
	case 34: // lock
	    if (value == 1) {
		setButtonLocked();
		resetPressedButtons();
	    } else {
		setButtonUnlocked();
	    }
	    break;

	default:
	    break;
	}
    }

    public void updateBackgroundTransparency() {
	// Wide camcorder resolutions get the transparent backgrounds; all others get the opaque pair.
	if (CameraResolution.isWideResolution(mActivityContext
		.getCameraSettings().getCamcorderResolution())) {
	    mLeftSideMenu.setBackgroundResource(leftTransparentBackground);
	    mRightSideMenu.setBackgroundResource(rightTransparentBackground);
	} else {
	    mLeftSideMenu.setBackgroundResource(leftOpaqueBackground);
	    mRightSideMenu.setBackgroundResource(rightOpaqueBackground);
	}
    }

    /**
     * Called after a side menu is shown.
     */
    @Override
    protected void onShow() {
	mHidingSideMenu = false;
	stopHideAnimation();
	// Clears touch blocking and any pending slide-out, so a menu shown mid-hide stops animating.
	resetPressedButtons();

	if (mAutoHiding) {
	    startHideMenuTimer();
	    mAutoHiding = false;
	}

	mActivityContext.getMenuDimController().synchronizeDim();
    }

    public void resetPressedButtons() {
	mLeftSideMenu.resetPressedButtons();
	mRightSideMenu.resetPressedButtons();
	// The tray button may be null here, so it is checked before use.
	if (mTrayButton != null) {
	    mTrayButton.refreshButtonImage();
	}
    }

    public void setButtonLocked() {
	mLeftSideMenu.setButtonLocked();
	mRightSideMenu.setButtonLocked();
	if (mTrayButton != null) {
	    mTrayButton.setDisabled(true);
	}
    }

    public void setButtonUnlocked() {
	mLeftSideMenu.setButtonUnlocked();
	mRightSideMenu.setButtonUnlocked();
	if (mTrayButton != null) {
	    mTrayButton.setDisabled(false);
	}
    }

    /**
     * Calling finish() on back key pressed
     */
    @Override
    public void onBack() {
	mActivityContext.finish();
    }

    /**
     * Called to make this menu visible (if not already)
     */
    @Override
    public void restoreMenu() {
	mActivityContext.showReviewButton();
	if (!mAnimationEnabled) {
	    super.restoreMenu();
	} else {
	    mActivityContext.hideTrayButton();
	    startShowAnimation();
	    super.restoreMenu();
	}
    }

    /**
     * Forces the base view visible if the menu is not visible; the handler callback and flags are
     * cleared only when an animation was running.
     */
    private void stopShowAnimation() {
	Log.v("CamcorderSideMenu", "stopShowAnimation");
	if (!getVisibility()) {
	    mActivityContext.findViewById(mBaseViewId).setVisibility(
		View.VISIBLE);
	}

	if (mAnimInProgress) {
	    mAnimInProgress = false;
	    mAnimHandler.removeCallbacks(mShowAnimRunnable);
            setAnimationEnabled(false);
	}
    }

    private void startShowAnimation() {
	Log.v("CamcorderSideMenu", "startShowAnimation");
	if (!getVisibility()) {
	    mActivityContext.findViewById(mBaseViewId).setVisibility(
		View.VISIBLE);
	}

	mAnimInProgress = true;
	mAnimHandler.postDelayed(mShowAnimRunnable, mAnimDelay);
    }

    /**
     * Called to hide this menu.
     */
    @Override
    public void hideMenu() {
	Log.v("CamcorderSideMenu", "hideMenu");

	if (!mAnimationEnabled) {
	    mActivityContext.hideReviewButton();
	    super.hideMenu();
	} else {
	    hideShutterButton();
	    mActivityContext.showShutterButton();
	    mActivityContext.hideTrayButton();
	    startHideAnimation();
	    super.hideMenu();
	    mActivityContext.findViewById(mBaseViewId).setVisibility(
		View.VISIBLE);
	}
    }

    /**
     * Hides the base view when the menu is no longer visible; the callback and flags are cleared
     * only when an animation was running.
     */
    private void stopHideAnimation() {
	if (!getVisibility()) {
	    mActivityContext.findViewById(mBaseViewId).setVisibility(
		View.INVISIBLE);
	}

	if (mAnimInProgress) {
	    mAnimInProgress = false;
	    mAnimHandler.removeCallbacks(mHideAnimRunnable);
	    setAnimationEnabled(false);
	}
    }

    private void startHideAnimation() {
	mActivityContext.findViewById(mBaseViewId).setVisibility(View.VISIBLE);
	mAnimInProgress = true;
	mAnimHandler.postDelayed(mHideAnimRunnable, mAnimDelay);
    }

    /**
     * Each call queues one more run; stopHideMenuTimer removes every pending one.
     */
    public void startHideMenuTimer() {
	mHideMenuTimeoutHandler.postDelayed(mHideMenuTimeoutRunnable,
	    5000L); // 5 sec delay
    }

    /**
     * Called when a side menu is hidden.
     */
    @Override
    protected void onHide() {
	stopHideMenuTimer();
	mHidingSideMenu = true;
	super.onHide();
    }

    public void stopHideMenuTimer() {
	mHideMenuTimeoutHandler.removeCallbacks(mHideMenuTimeoutRunnable);
    }

    public void setAnimationEnabled(boolean mAnimationEnabled) {
	this.mAnimationEnabled = mAnimationEnabled;
    }

    public void setInflatedMenu(MenuBase md) {
	mInflatedMenu = md;
    }

    public boolean isAnimationInProgress() {
	return mAnimInProgress;
    }

    @Override
    public void onClick(View view) {
	if (!mActivityContext.getCameraSettings().getLock()) {
	    if (view.getId() == R.id.side_menu_tray) {
		mActivityContext.hideSideMenu();
	    }
	    super.onClick(view);
	}

    }

	/**
	 * Returns true for camera, enter and D-pad centre keys without acting on them, and false for
	 * any other key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_CAMERA :
			case KeyEvent.KEYCODE_ENTER :
				break;

			case KeyEvent.KEYCODE_DPAD_CENTER :
				break;
			default:
				consume = false;
				break;
		}
		return consume;
	}

    /**
     * Same key set as onKeyDown: consumed with no action, and every other key is declined.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	boolean consume = true;
	switch (keyCode) {
	case KeyEvent.KEYCODE_CAMERA:
	case KeyEvent.KEYCODE_ENTER:
	    break;

	case KeyEvent.KEYCODE_DPAD_CENTER:
	    break;
	default:
	    consume = false;
	    break;
	}
	return consume;
    }



}
