/*
 * Coordinates the base camera menu's side bars and indicator row. It picks which of four side bars
 * is active, forwards show, hide, rotate and dimming calls to it, and releases its parts on clear.
 * getSideBar chooses by mEasyMode and by whether the settings report a front camera, so each
 * forwarding method acts only on the bar for the current mode and camera and skips silently when
 * that bar is null. resetCameraSideBar handles a camera switch by hiding the other camera's bar,
 * rebuilding the active one, and then reapplying the focus dimming kept in mbFocused.
 */
package com.sec.android.app.camera.subview;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SubViewBaseMenu extends SubViewBase {

    private final static String TAG = "SubViewBaseMenu"; //$NON-NLS-1$
    /**
     * rotateLayout, handleDimButtons and clear act on the indicator row only when it is non-null.
     */
    private SubViewBaseIndicators mIndicators;

    /**
     * Normal-mode rear and front bars, with the easy-mode pair below; getSideBar picks one of the
     * four.
     */
    private SubViewSideBar mSideBar;
    private SubViewSideBar mFrontSideBar;

    private SubViewSideBar mEasyModeSideBar;
    private SubViewSideBar mEasyModeFrontSideBar;

    public SubViewBaseMenu(Camera activityContext,
            SubViewManager subViewManager) {
        super(activityContext, subViewManager);
        initialize();
    }

    public void initialize() {
        Log.d(TAG, "initialize"); //$NON-NLS-1$

        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public void clear() {
        if (mSideBar != null) {
            mSideBar.clear();
            mSideBar = null;
        }

        if (mFrontSideBar != null) {
            mFrontSideBar.clear();
            mFrontSideBar = null;
        }

        if (mIndicators != null) {
            mIndicators.clear();
            mIndicators = null;
        }

        super.clear();
    }

    public SubViewBaseIndicators getBaseIndicators() {
        return mIndicators;
    }

    public SubViewEditableSideBar getEditableSideBar() {
        return getSideBar() != null ? getSideBar().getEditableSideBar() : null;
    }

    /**
     * Mode 66 asks for the rear bar's editable part and 117 for the front bar's; when that bar is
     * null, or for any other mode, this falls back to the bar getSideBar picks.
     */
    public SubViewEditableSideBar getEditableSideBar(int mode) {
        if (mode == 66) {
            if (mSideBar != null) {
                return mSideBar.getEditableSideBar();
            }
        } else if (mode == 117) {
            if (mFrontSideBar != null) {
                return mFrontSideBar.getEditableSideBar();
            }
        }

        return getSideBar() != null ? getSideBar().getEditableSideBar() : null;
    }

    /**
     * Does nothing while the engine reports recording; otherwise the active bar receives the main
     * LCD orientation and the last orientation before its rotateMenu.
     */
    public void rotateMenu() {
        if (!mActivityContext.getEngine().isRecording()) {
            translateMenu();
            if (getSideBar() != null) {
                getSideBar().setFixedOrientation(mOrientationMainLCD);
                getSideBar().setLastOrientation(mLastOrientation);
                getSideBar().rotateMenu();
            }
        }
    }

    private void translateMenu() {
    }

    public void translateMenu2() {
    }

    /**
     * Rebuilds layout and background, then passes mDisplayOrientation to the bar and to the
     * indicators before each rotateLayout.
     */
    public void rotateLayout() {
        initLayout();
        setBackGround();

        if (getSideBar() != null) {
            getSideBar().setOrientation(mDisplayOrientation);
            getSideBar().rotateLayout();
        }
        if (mIndicators != null) {
            mIndicators.setOrientation(mDisplayOrientation);
            mIndicators.rotateLayout();
        }

        handleDimButtons();
    }

    /**
     * Skipped entirely while mbFocused is true.
     */
    public void handleDimButtons() {
        Log.d(TAG, "handleDimButtons"); //$NON-NLS-1$

        if (!mbFocused) {
            if (getSideBar() != null) {
                getSideBar().handleDimButtons();
            }
            if (mIndicators != null) {
                mIndicators.handleDimButtons();
            }
        }
    }

    /**
     * Stores the flag first so the no-argument handleDimButtons sees it; the active bar receives
     * the flag in both cases.
     */
    public void handleDimButtons(boolean bFocused) {
        this.mbFocused = bFocused;

        if (!bFocused) {
            handleDimButtons();
        }

        if (getSideBar() != null) {
            getSideBar().handleDimButtons(bFocused);
        }
    }

    public void refreshShortcutMenu() {
        if (getSideBar() != null) {
            getSideBar().refreshShortcutMenu();
        }
    }

    @Override
    public void onShow() {
        showBaseMenu();

        super.onShow();
    }

    @Override
    public void onHide() {
        hideBaseMenu();

        super.onHide();
    }

    /**
     * Rotates only in landscape mode, and only after the side bar is shown.
     */
    public void showBaseMenu() {
        setBackGround();

        if (getSideBar() != null) {
            getSideBar().showSideBar();
        }

        if (mbLandscapeMode)
            rotateMenu();

        super.onShow();
    }

    public void showBaseMenuForEditQuickSettings() {
        if (getSideBar() != null) {
            getSideBar().showSideBarForEditQuickSettings();
        }
        super.onShow();
    }

    public void hideBaseMenu() {
        if (getSideBar() != null) {
            getSideBar().hideSideBar();
        }
        super.onHide();
    }

    public void hideBaseMenuForBestShot() {
        if (getSideBar() != null) {
            getSideBar().hideSideBar();
        }
        super.onHide();
    }

    public void hideBaseMenuForRecording() {
        if (getSideBar() != null) {
            getSideBar().hideSideBar();
        }
        super.onHide();
    }

    /**
     * Unlike the other hide variants, this one leaves the side bar as it is.
     */
    public void hideBaseMenuForSFRecording() {
        super.onHide();
    }

    public void hideSFRecordingMenu() {
        super.onHide();
    }

    public void hideBaseMenuForShootingMode() {
        if (getSideBar() != null) {
            getSideBar().hideSideBar();
        }
        super.onHide();
    }

    public void hideBaseMenuForEditQuickSettings() {
        if (getSideBar() != null) {
            getSideBar().hideSideBarForEditQuickSettings();
        }
        super.onHide();
    }

    public void onCameraSettingsChanged(int commandType, int commandSub) {

    }

    public boolean isShutterPressed() {
        return false;
    }

    public void setShutterBtnPressed(boolean bPressed) {
    }

    public void setShutterButtonDimmed(boolean bDim) {
    }

    /**
     * Returns null when the chosen bar is unset; a null activity or settings falls to the rear bar
     * of the current mode.
     */
    public SubViewSideBar getSideBar() {
        SubViewSideBar subViewSideBar = null;
        if (mEasyMode) {
            if (mActivityContext != null && mActivityContext.getCameraSettings() != null
                    && mActivityContext.getCameraSettings().isFrontCamera()) {
                subViewSideBar = mEasyModeFrontSideBar;
            } else {
                subViewSideBar = mEasyModeSideBar;
            }
        } else {
            if (mActivityContext != null && mActivityContext.getCameraSettings() != null
                    && mActivityContext.getCameraSettings().isFrontCamera()) {
                subViewSideBar = mFrontSideBar;
            } else {
                subViewSideBar = mSideBar;
            }
        }

        return subViewSideBar;
    }

    /**
     * Hides the other camera's bar only if it is shown, then reinitialises the active one in this
     * order: layout, editable shortcuts, shortcut refresh, show.
     */
    public void resetCameraSideBar() {
        if (mEasyMode) {
            if (mActivityContext != null && mActivityContext.getCameraSettings() != null
                    && mActivityContext.getCameraSettings().isFrontCamera()) {
                if (mEasyModeSideBar != null && mEasyModeSideBar.isShown()) {
                    mEasyModeSideBar.onHide();
                }

                if (mEasyModeFrontSideBar != null) {
                    mEasyModeFrontSideBar.initLayout();
                    mEasyModeFrontSideBar.initEditableShortcut();
                    mEasyModeFrontSideBar.refreshShortcutMenu();
                    mEasyModeFrontSideBar.onShow();
                }
            } else {
                if (mEasyModeFrontSideBar != null && mEasyModeFrontSideBar.isShown()) {
                    mEasyModeFrontSideBar.onHide();
                }

                if (mEasyModeSideBar != null) {
                    mEasyModeSideBar.initLayout();
                    mEasyModeSideBar.initEditableShortcut();
                    mEasyModeSideBar.refreshShortcutMenu();
                    mEasyModeSideBar.onShow();
                }
            }
        } else {
            if (mActivityContext != null && mActivityContext.getCameraSettings() != null
                    && mActivityContext.getCameraSettings().isFrontCamera()) {
                if (mSideBar != null && mSideBar.isShown()) {
                    mSideBar.onHide();
                }

                if (mFrontSideBar != null) {
                    mFrontSideBar.initLayout();
                    mFrontSideBar.initEditableShortcut();
                    mFrontSideBar.refreshShortcutMenu();
                    mFrontSideBar.onShow();
                }
            } else {
                if (mFrontSideBar != null && mFrontSideBar.isShown()) {
                    mFrontSideBar.onHide();
                }

                if (mSideBar != null) {
                    mSideBar.initLayout();
                    mSideBar.initEditableShortcut();
                    mSideBar.refreshShortcutMenu();
                    mSideBar.onShow();
                }
            }
        }

        // Passes the stored focus state to the freshly shown bar.
        if (mbFocused && getSideBar() != null) {
            getSideBar().handleDimButtons(mbFocused);
        }
    }
}
