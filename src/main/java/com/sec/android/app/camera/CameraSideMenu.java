/*
 * Drives the camera screen's two side-button strips: it fills them with buttons, routes touches on
 * those buttons to shooting, popup-menu and mode actions, and slides the strips off and on screen.
 * init builds both TwSideMenu strips from the resource data and wires buttons into the activity's
 * dim controller, and the constructor then registers this object for settings changes. A touch
 * reaches onTouch, which passes a press to handleTouchDown and a release to handleTouchUp; the
 * release opens or closes one popup at a time, remembered in mInflatedMenu. hideMenu and
 * restoreMenu choose an instant or animated path from mAnimationEnabled, and the two animation
 * runnables share mAnimInProgress and the strips' layout margins with the stop methods. A
 * five-second timer, armed on the first show, hides the strips unless a touch cancels it.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.TwImageButton;
import com.sec.android.app.camera.widget.TwSideMenu;
import com.sec.android.app.camera.widget.TwSideMenuPopupTextLayout;

/**
 * init passes this object to both strips' initSideMenu, and it observes camera settings so button
 * images follow each change.
 */
public class CameraSideMenu extends MenuBase implements View.OnTouchListener,
        CameraSettings.OnCameraSettingsChangedObserver {
    private CameraSideMenuResourceData mCameraSideMenuResourceData = null;
    private TwImageButton mShutterButton = null;
    /**
     * Set on a shutter press in shooting mode 1 and cleared on shutter release or cancel; a cancel
     * ends the shot through handleTouchUp only while it is set.
     */
    private boolean mContinousProgressing = false;
    /**
     * True only until the first onShow, so the auto-hide timer is armed on the first show alone.
     */
    private boolean mAutoHiding = true; 
    /**
     * Picks the animated or instant path in hideMenu and restoreMenu; the stop methods turn it
     * back off when an animation ends.
     */
    private boolean mAnimationEnabled = false;
    /**
     * Milliseconds between animation steps.
     */
    private int mAnimDelay = 5; 
    /**
     * Menu drawn over the side menu: a non-shutter press hides it, and a cancel or the gallery
     * button shows it again.
     */
    private MenuBase mOverlappingMenu = null;
    /**
     * True from onHide until the next onShow; onTouch ignores every touch while it is set.
     */
    private boolean mHidingSideMenu = false;
    /**
     * The popup opened from a side button, or null; pressing the same button again closes it
     * through processBack.
     */
    private MenuBase mInflatedMenu = null;

    /**
     * Pixels the margins move per step; a 100-pixel-wide strip hides in five steps: -20, -40, -60,
     * -80, -100.
     */
    private int mAnimDelta = 20;
    /**
     * Shared by both runnables, so the stop methods remove pending steps only when a slide was
     * marked running.
     */
    private boolean mAnimInProgress = false;
    Handler mAnimHandler = new Handler();

    /**
     * Each step pushes the left strip past its left edge and the right strip past its right edge
     * by mAnimDelta, then reposts itself. With width 100 the left margin goes -20 through -100; at
     * -100 the check below fails, so the slide stops and the tray button is shown.
     */
    Runnable mHideAnimRunnable = new Runnable() {
        public void run() {
            if (mActivityContext != null) {
                View v = mActivityContext.findViewById(mBaseViewId);
                // Keeps the base view visible while the strips move; stopHideAnimation makes it
                // invisible at the end once the menu counts as hidden.
                v.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lpl = (RelativeLayout.LayoutParams) mLeftSideMenu.getLayoutParams();
                RelativeLayout.LayoutParams lpr = (RelativeLayout.LayoutParams) mRightSideMenu.getLayoutParams();

                // 사이드메뉴 움직이자
                lpl.leftMargin -= mAnimDelta;
                mLeftSideMenu.setLayoutParams(lpl);
                lpr.rightMargin -= mAnimDelta;
                mRightSideMenu.setLayoutParams(lpr);

                // Only the left strip's margin decides when both strips stop.
                if (lpl.leftMargin > lpl.width * -1) {
                    mLeftSideMenu.setLayoutParams(lpl);
                    mRightSideMenu.setLayoutParams(lpr);
                    mAnimHandler.postDelayed(mHideAnimRunnable, mAnimDelay);
                    mAnimInProgress = true;
                } else {
                    stopHideAnimation(); // 애니메이션 제대로 수행했으니, 다음 상태 반영하고 애니메이션 종료하자
                    mActivityContext.showTrayButton();
                }
            }
        }
    };

    /**
     * Reverse of the hide step: margins grow by mAnimDelta until the left one reaches zero, for
     * example -100, -80, -60, -40, -20, 0, and then this menu's shutter button takes over from the
     * activity's.
     */
    Runnable mShowAnimRunnable = new Runnable() {
        public void run() {
            if (mActivityContext != null) {
                RelativeLayout.LayoutParams lpl = (RelativeLayout.LayoutParams) mLeftSideMenu.getLayoutParams();
                RelativeLayout.LayoutParams lpr = (RelativeLayout.LayoutParams) mRightSideMenu.getLayoutParams();

                // Already fully on screen, as when restoreMenu runs on strips that never moved, so
                // it finishes without touching the margins.
                if (lpl.leftMargin == 0 && lpr.rightMargin == 0) {
                    stopShowAnimation();
                    showShutterButton();
                    mActivityContext.hideShutterButton();
                } else {
                    // 사이드메뉴 움직이자
                    lpl.leftMargin += mAnimDelta;
                    mLeftSideMenu.setLayoutParams(lpl);
                    lpr.rightMargin += mAnimDelta;
                    mRightSideMenu.setLayoutParams(lpr);

                    // Reposts while the left margin is still negative; at zero or above the slide
                    // ends.
                    if (lpl.leftMargin < 0) {
                        mLeftSideMenu.setLayoutParams(lpl);
                        mRightSideMenu.setLayoutParams(lpr);
                        mAnimHandler.postDelayed(mShowAnimRunnable, mAnimDelay);
                        mAnimInProgress = true;
                    } else {
                        stopShowAnimation(); // 애니메이션 제대로 수행했으니, 다음 상태 반영하고 애니메이션 종료하자
                        showShutterButton();
                        mActivityContext.hideShutterButton();
                    }
                }
            }
        }
    };

    /**
     * Delay in milliseconds before the first shown menu hides itself.
     */
    private static final int HIDE_MENU_TIMEOUT = 5000;
    private Handler mHideMenuTimeoutHandler = new Handler();
    /**
     * Hides the focus text around an animated hideSideMenu; animation is enabled only for that
     * call and turned off right after it, so later hides are instant unless a caller enables it
     * again.
     */
    private Runnable mHideMenuTimeoutRunnable = new Runnable()
    {
        public void run()
        {
            ((Camera)mActivityContext).hideFocusText();
            setAnimationEnabled(true);
            mActivityContext.hideSideMenu();
            setAnimationEnabled(false);
            stopHideMenuTimer();
            ((Camera)mActivityContext).showFocusText();
        }
    };
    
    private TwSideMenu mRightSideMenu;
    private TwSideMenu mLeftSideMenu;

    /**
     * Drawables chosen by updateBackgroundTransparency: the scene pair for wide resolutions, the
     * normal pair otherwise.
     */
    private int leftTransparentBackground;
    private int leftOpaqueBackground;
    private int rightTransparentBackground;
    private int rightOpaqueBackground;
    private TwImageButton mTrayButton;
    
    /**
     * mCameraSideMenuResourceData is stored before init because init reads it, and the observer is
     * registered last, after both strips exist, so settings callbacks find them.
     */
    public CameraSideMenu(AbstractCameraActivity activityContext, int menuLayoutId, int baseViewId, ViewGroup baseView,
        MenuResourceData menuResourceData, int noneCheckedItem,
        CameraSideMenuResourceData cameraSideMenuResourceData) {
        super(activityContext, menuLayoutId, baseViewId, baseView, menuResourceData, noneCheckedItem, false);
        mCameraSideMenuResourceData = cameraSideMenuResourceData;
        setTouchHandled(true);
        init();
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    /**
     * Looks up views in the activity's layout, so the strip, popup and tray ids must already be on
     * screen; a missing one ends in a NullPointerException on its first use.
     */
    private void init() {
        mLeftSideMenu = (TwSideMenu) mActivityContext.findViewById(R.id.left_sidemenu);
        mRightSideMenu = (TwSideMenu) mActivityContext.findViewById(R.id.right_sidemenu);
        mLeftSideMenu.initSideMenu(mCameraSideMenuResourceData.getResource(), this);
        mRightSideMenu.initSideMenu(mCameraSideMenuResourceData.getResource(), this);
        TwImageButton modeButton = null;
        TwImageButton flashButton = null;
        TwImageButton shootingModeButton = null;
        TwImageButton exposureValueButton = null;
        TwImageButton imageViewerButton = null;

        // Each button is paired with a popup text from the same side's layout; addSideMenuButton
        // takes the view that addPopupText returns.
        TwSideMenuPopupTextLayout lPopups = (TwSideMenuPopupTextLayout) mActivityContext
            .findViewById(R.id.left_sidemenu_popup_text_layout);
        TwSideMenuPopupTextLayout rPopups = (TwSideMenuPopupTextLayout) mActivityContext
            .findViewById(R.id.right_sidemenu_popup_text_layout);
        lPopups.initResources(mCameraSideMenuResourceData.getResource());
        rPopups.initResources(mCameraSideMenuResourceData.getResource());

        // left side: self mode, shooting mode, flash, exposure value, quick settings
        mLeftSideMenu.addSideMenuButton(36, lPopups
            .addPopupText(36));
        mLeftSideMenu.addSideMenuButton(1, lPopups
            .addPopupText(1));
        mLeftSideMenu.addSideMenuButton(3, lPopups
            .addPopupText(3));
        // The flash button image starts from the current flash mode; later changes arrive through
        // onCameraSettingsChanged.
        mLeftSideMenu.updateButtonImage(3, mActivityContext.getCameraSettings()
            .getCameraFlashMode());
        mLeftSideMenu.addSideMenuButton(7, lPopups
            .addPopupText(7));
        mLeftSideMenu.addSideMenuButton(27, lPopups
            .addPopupText(27));
        mLeftSideMenu.setBottomButton(27);

        // right side: mode change and shutter button
        mRightSideMenu.addSideMenuButton(0, rPopups
            .addPopupText(0));
        mRightSideMenu.addSideMenuButton(32, rPopups
            .addEmptyPopupText(32, 2));

        // Buttons are read back from the strips after adding, so the dim controller and
        // mShutterButton hold the instances the strips own.
        modeButton = mRightSideMenu.getSideMenuButton(0);
        flashButton = mLeftSideMenu.getSideMenuButton(3);
        shootingModeButton = mLeftSideMenu.getSideMenuButton(1);
        exposureValueButton = mLeftSideMenu.getSideMenuButton(7);
        mLeftSideMenu.getSideMenuButton(6);
        mShutterButton = mRightSideMenu.getSideMenuButton(32);

        leftTransparentBackground = R.drawable.bg_side_scene_l_camera; 
        leftOpaqueBackground = R.drawable.bg_side_normal_l_camera; 
        rightTransparentBackground = R.drawable.bg_side_scene_r_camera; 
        rightOpaqueBackground = R.drawable.bg_side_normal_r_camera; 

        mTrayButton = (TwImageButton)mActivityContext.findViewById(R.id.tray_button);
        mTrayButton.setOnClickListener(this);

        // synchronizeDim runs once after every button is added, and again on each release in
        // handleTouchUp.
        MenuDimController d = mActivityContext.getMenuDimController();

        d.addButton(0, modeButton);
        d.addButton(10, flashButton);
        d.addButton(5, shootingModeButton);
        d.addButton(15, exposureValueButton);
        d.addButton(23, imageViewerButton);

        d.synchronizeDim();

        // Sets the starting backgrounds from the current resolution.
        updateBackgroundTransparency();
    }

    /**
     * Used when the strips slide away and the activity shows its own shutter button in place of
     * this one.
     */
    public void hideShutterButton() {
        if (mShutterButton != null) 
            mShutterButton.setVisibility(View.INVISIBLE);
    }

    public void showShutterButton() {
        if (mShutterButton != null) {
            mShutterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true to consume the event; false when the activity is gone or the menu is hiding.
     */
    public boolean onTouch(View v, MotionEvent arg1) {
        if (mActivityContext == null) {
            Log.e("CameraSideMenu", "onTouch : mActivityContext is null - MotionEvent[" + arg1.getAction() + "]");
            return false;
        }

        if (mHidingSideMenu) {
            return false;
        }

        // Any touch cancels the pending auto-hide, and nothing here arms it again.
        stopHideMenuTimer();

        switch (arg1.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 32 is the shutter button
            if (((Integer)v.getTag()).intValue() != 32) { // 계속 찍기 버튼 누를 때는 설정값 숨기면 안된다. 
                // Pressing any other button first closes the open popup; mInflatedMenu is kept, so
                // releasing the same button is still seen as a toggle.
                if (mInflatedMenu != null) {
                    mInflatedMenu.hideMenu();
                }
            } else if (mInflatedMenu != null) {
                // A shutter press while a popup is visible closes it through the back path and
                // marks the shutter selected.
                if (mInflatedMenu.getVisibility()) {
                    mActivityContext.processBack();
                    mActivityContext.onInflatedMenuHidden();
                    mShutterButton.setSelected(true);
                }
            }
            handleTouchDown(v);
            mActivityContext.invalidatePreview();
            break;

        // A cancelled gesture shows again the menus hidden on press and, if a continuous shot had
        // started, ends it through handleTouchUp as a release would.
        case MotionEvent.ACTION_CANCEL:
            mActivityContext.onTouchEvent(arg1);
            if (mOverlappingMenu != null) 
                if (!mOverlappingMenu.getVisibility()) {
                    mOverlappingMenu.showMenu();
                }
            if (mInflatedMenu != null) {
                if (!mInflatedMenu.getVisibility()) {
                    mInflatedMenu.showMenu();
                }
				mShutterButton.setSelected(false);
            }
            if (((Integer)v.getTag()).intValue() == 32 && mContinousProgressing) {
                    handleTouchUp(v);
                    mContinousProgressing = false;
            }
            mActivityContext.invalidatePreview();
            break;

        // The button's action runs first, then the shutter's continuous state is cleared.
        case MotionEvent.ACTION_UP:
            handleTouchUp(v);
            if (((Integer)v.getTag()).intValue() == 32) mContinousProgressing = false;

            // Touch focus is reset only for non-shutter buttons while not capturing; otherwise a
            // visible popup is closed and the shutter deselected.
            if (((Integer)v.getTag()).intValue() != 32
                && !((Camera)mActivityContext).isCapturing()) {// 정지가 아닐 때만 touch 해제
                ((Camera)mActivityContext).resetTouchFocus();
            } else if (mInflatedMenu != null) {
                if (mInflatedMenu.getVisibility()) {
                    mActivityContext.processBack();
                    mActivityContext.onInflatedMenuHidden();
                    mShutterButton.setSelected(false);
                }
            }
            mActivityContext.invalidatePreview();
            break;
        }
        return true;
    }

    /**
     * Nothing happens while capturing, during a continuous shot, before preview starts, or while
     * the gallery launches; in those cases the overlapping menu stays as it is.
     */
    public void handleTouchDown(View v) {
        if (((Camera)mActivityContext).isCapturing() || ((Camera)mActivityContext).isContinuousShotInProgress()) {
            Log.v("CameraSideMenu", "return isCapturing..");
            return;
        }

        if (!((Camera)mActivityContext).isPreviewStarted()) {
            Log.v("CameraSideMenu", "return isStartPreview..");
            return;
        }

        if (((Camera)mActivityContext).getIsLaunchGallery()) {
            Log.v("CameraSideMenu", "return getIsLaunchGallery..");
            return;
        }

        int id = ((Integer)v.getTag()).intValue();
        switch (id) {
        case 32:
            // Only in shooting mode 1 does a press set the state that a cancel must end; the press
            // goes to the activity as key 27 with a null event.
            if (mActivityContext.getCameraSettings().getShootingMode() == 1) {
                mContinousProgressing = true;
            }
            mActivityContext.onKeyDown(27, null);
            break;
        default:
            // Non-shutter buttons only play a click sound on press; their action waits for
            // release.
            v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
            break;
        }

        // A shutter press leaves the overlapping menu in place.
        if (mOverlappingMenu != null
            && (((Integer)v.getTag()).intValue() != 32)) {
            if (mOverlappingMenu.getVisibility()) {
                mOverlappingMenu.hideMenu();
            }
        }
    }

    /**
     * Pressed looks and dim are reset before the guard checks, so they clear even when the action
     * itself is skipped.
     */
    public void handleTouchUp(View v) {
        mRightSideMenu.resetPressedButtons();
        mLeftSideMenu.resetPressedButtons();
        mActivityContext.getMenuDimController().synchronizeDim();

        if (((Camera)mActivityContext).isCapturing()) {
            Log.v("CameraSideMenu", "return isCapturing..");
            return;
        }

        if (!((Camera)mActivityContext).isPreviewStarted()) {
            Log.v("CameraSideMenu", "return isStartPreview..");
            return;
        }

        if (((Camera)mActivityContext).getIsLaunchGallery()) {
            Log.v("CameraSideMenu", "return getIsLaunchGallery..");
            return;
        }

        // During a continuous shot only the shutter release gets through, so the shot can end;
        // every button that passes is marked selected.
        if (((Camera)mActivityContext).isContinuousShotInProgress()
            && ((Integer)v.getTag()).intValue() != 32) {
            return;
        } else {
            v.setSelected(true);
        }

        int id = ((Integer)v.getTag()).intValue();
        switch (id) {
        // If capture is not enabled, a back step runs first, then the activity switches mode and
        // the left strip's pressed looks are cleared.
        case 36:
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }
            mActivityContext.onSelfModechanged();
            mLeftSideMenu.resetPressedButtons();
            break;
        // Toggle: if the popup for this layout is already the open one, forget it and step back to
        // close it; otherwise show it, attach the activity as listener and record it. The menu is
        // fetched by layout id each time, so equals compares against the instance
        // getMenuByLayoutId returns.
        case 1: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(R.layout.dialog_mode_selection_camera, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                ShootingModeMenu menu = (ShootingModeMenu) mMenuResourceData.getMenuByLayoutId(
                        R.layout.dialog_mode_selection_camera, mBaseView);
                menu.showMenu();
                menu.setOnShootingModeChangedListener(mActivityContext);
                setInflatedMenu(menu);
            }
        }
            break;
        // Same toggle, with the popup keyed by a numeric layout id.
        case 2: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(2130903087, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                SceneModeMenu menu = (SceneModeMenu) mMenuResourceData.getMenuByLayoutId(
                        2130903087, mBaseView);
                menu.showMenu();
                menu.setOnSceneModeChangedListener(mActivityContext);
                setInflatedMenu(menu);
            }
        }
            break;
        case 3: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(R.layout.dialog_flash_camera, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                FlashModeMenu menu = (FlashModeMenu) mMenuResourceData.getMenuByLayoutId(
                        R.layout.dialog_flash_camera, mBaseView);
                menu.showMenu();
                menu.setOnFlashModeChangedListener(mActivityContext);
                setInflatedMenu(menu);
            }
        }
            break;
        case 6: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(2130903097, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                TimerMenu menu = (TimerMenu) mMenuResourceData.getMenuByLayoutId(
                        2130903097, mBaseView);
                menu.showMenu();
                menu.setOnTimerChangedListener(mActivityContext);
                setInflatedMenu(menu);
            }
        }
            break;
        // Mode change needs no popup; the activity handles it directly.
        case 0:
            mActivityContext.onModechanged();
            break;
        // Sends the key-up matching the key-down from handleTouchDown.
        case 32:
            mActivityContext.onKeyUp(27, null);
            mRightSideMenu.resetPressedButtons();
            break;
        case 7: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(R.layout.dialog_ev_camera, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                ExposureValueMenu menu = (ExposureValueMenu) mMenuResourceData.getMenuByLayoutId(
                        R.layout.dialog_ev_camera, mBaseView);
                menu.showMenu();
                menu.setOnExposureValueChangedListener(mActivityContext);
                setInflatedMenu(menu);
            }
        }
            break;
        // The settings popup gets no change listener; its button texts are refreshed on every
        // open.
        case 27: {
            if (mInflatedMenu != null && mInflatedMenu.equals(mMenuResourceData.getMenuByLayoutId(R.layout.dialog_settings_camera, mBaseView))) {
                setInflatedMenu(null);
                mActivityContext.processBack();
            } else {
                CameraSettingsMenu menu = (CameraSettingsMenu) mMenuResourceData.getMenuByLayoutId(
                        R.layout.dialog_settings_camera, mBaseView);
                menu.showMenu();
                menu.refreashButtonText();
                setInflatedMenu(menu);
            }
        }
            break;
        case 28:
            mActivityContext.processBack();
            break;
        // Opens the gallery quick view, runs a back step if capture is not enabled, and shows
        // again the overlapping menu hidden on press.
        case 29:
            ((Camera)mActivityContext).onLaunchGallery("quickview",null);
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }
            mRightSideMenu.resetPressedButtons();
            if (mOverlappingMenu != null)
                if (!mOverlappingMenu.getVisibility()) {
                    mOverlappingMenu.showMenu();
                }
            break;

        default:
            break;
        }
    }

    /**
     * Both strips get every change, whatever the entry, and the preview is redrawn.
     */
    public void onCameraSettingsChanged(int entry, int newValue) {
        mLeftSideMenu.updateButtonImage(entry, newValue);
        mRightSideMenu.updateButtonImage(entry, newValue);
        mActivityContext.invalidatePreview();
        switch (entry) {
        // A value of 1 locks buttons and tray and clears pressed looks; any other value unlocks
        // them.
        case 34: // lock setting
            if (newValue == 1) {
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
        if (CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            mLeftSideMenu.setBackgroundResource(leftTransparentBackground);
            mRightSideMenu.setBackgroundResource(rightTransparentBackground);
        } else {
            mLeftSideMenu.setBackgroundResource(leftOpaqueBackground);
            mRightSideMenu.setBackgroundResource(rightOpaqueBackground);
        }
    }

    /**
     * Clears the hiding flag so touches count again, stops any hide slide still running, and arms
     * the auto-hide timer on the first show alone.
     */
    @Override
    protected void onShow() {
        mHidingSideMenu = false;
        stopHideAnimation();
        resetPressedButtons();
        if (mAutoHiding) 
            startHideMenuTimer();
        mAutoHiding = false;
        mActivityContext.getMenuDimController().synchronizeDim();
    }

    /**
     * The tray button is null-checked and only has its image refreshed.
     */
    public void resetPressedButtons() {
        mLeftSideMenu.resetPressedButtons();
        mRightSideMenu.resetPressedButtons();
        if (mTrayButton != null) 
            mTrayButton.refreshButtonImage();
    }

    public void setButtonLocked() {
        mLeftSideMenu.setButtonLocked();
        mRightSideMenu.setButtonLocked();
        if (mTrayButton != null) 
            mTrayButton.setDisabled(true);
    }

    public void setButtonUnlocked() {
        mLeftSideMenu.setButtonUnlocked();
        mRightSideMenu.setButtonUnlocked();
        if (mTrayButton != null) 
            mTrayButton.setDisabled(false);
    }

    /**
     * Back on the side menu itself finishes the activity.
     */
    @Override
    public void onBack() {
        mActivityContext.finish();
    }

    /**
     * The review button is shown on both paths; the animated path also hides the tray and starts
     * the slide before the base restore.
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
     * When a show was marked running, drops its pending steps and turns animation off, so the next
     * hide or restore is instant unless enabled again.
     */
    private void stopShowAnimation() {
    	Log.v("CameraSideMenu", "stopShowAnimation");
        if (!getVisibility()) {
        	View v = mActivityContext.findViewById(mBaseViewId);
            v.setVisibility(View.VISIBLE);
        }
        if (mAnimInProgress) {
            mAnimInProgress = false;
            mAnimHandler.removeCallbacks(mShowAnimRunnable);
            setAnimationEnabled(false);
        }
    }

    /**
     * Posts only the first step; each step reposts itself.
     */
    private void startShowAnimation() {
    	Log.v("CameraSideMenu", "startShowAnimation");
        View v = mActivityContext.findViewById(mBaseViewId);
        v.setVisibility(View.VISIBLE);       
        mAnimInProgress = true;
        mAnimHandler.postDelayed(mShowAnimRunnable, mAnimDelay);
    }

    /**
     * The instant path hides the review button; the animated path swaps in the activity's shutter
     * button, hides the tray and starts the slide, then makes the base view visible again after
     * the base hide so the moving strips can be seen.
     */
    @Override
    public void hideMenu() {
    	Log.v("CameraSideMenu", "hideMenu");
        if (!mAnimationEnabled) {
            mActivityContext.hideReviewButton();
            super.hideMenu();
        } else {
            hideShutterButton();
            mActivityContext.showShutterButton();
            mActivityContext.hideTrayButton();
            startHideAnimation();
            super.hideMenu();
            View v = mActivityContext.findViewById(mBaseViewId);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the base view invisible once the menu counts as hidden, ending the visibility forced
     * during the slide.
     */
    private void stopHideAnimation() {
        if (!getVisibility()) {
            View v = mActivityContext.findViewById(mBaseViewId);
            v.setVisibility(View.INVISIBLE);
        }
        if (mAnimInProgress) {
            mAnimInProgress = false;
            mAnimHandler.removeCallbacks(mHideAnimRunnable);
            setAnimationEnabled(false);
        }
    }

    /**
     * Posts only the first step; each step reposts itself until the strips are off screen.
     */
    private void startHideAnimation() {
        View v = mActivityContext.findViewById(mBaseViewId);
        v.setVisibility(View.VISIBLE);
        mAnimInProgress = true;
        mAnimHandler.postDelayed(mHideAnimRunnable, mAnimDelay);
    }

    public void setOverLappingMenu(MenuBase menu) {
        mOverlappingMenu = menu;
    }

    /**
     * Arms one delayed hide; stopHideMenuTimer removes every pending copy.
     */
    public void startHideMenuTimer()
    {
        mHideMenuTimeoutHandler.postDelayed(mHideMenuTimeoutRunnable, HIDE_MENU_TIMEOUT);
    }

    /**
     * Cancels the timer and blocks touches until the next onShow.
     */
    @Override
    protected void onHide() {
        stopHideMenuTimer();
        mHidingSideMenu = true;
        super.onHide();
    }

    public void stopHideMenuTimer()
    {
        mHideMenuTimeoutHandler.removeCallbacks(mHideMenuTimeoutRunnable);
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    public void setInflatedMenu(MenuBase menu) {
        mInflatedMenu = menu;
    }

    /**
     * True while a show or hide step is pending.
     */
    public boolean isAnimationInProgress() {
        return mAnimInProgress;
    }

    /**
     * While the lock setting is on, every click is ignored, the base handling included; the tray
     * button hides the side menu before the base click runs.
     */
    public void onClick(View arg0) {
        if (mActivityContext.getCameraSettings().getLock()) {
            return;
        }
        if (arg0.getId() == R.id.tray_button) {
            mActivityContext.hideSideMenu();
        }
        super.onClick(arg0);
    }

    /**
     * Reports the camera, d-pad center and enter keys as handled without acting on them; any other
     * key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        else
            return false;
    }

    /**
     * Same key set as onKeyDown, applied to key releases.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        else
            return false;
    }

}
