/*
 * Shows a full-screen menu layer holding a hidden, rotatable panel with a title and a progress
 * bar. The first setAcquisitionProgress call of a run hides the camera's base menu and sets touch
 * handling off. Later calls of the run only move the bar, until resetAcquisitionProgress clears
 * that state. The post-capture methods drive the same bar and show or hide the panel. Key and back
 * handling depend on the panel's visibility value and the bar's progress. onPause resets a run
 * that has started, and onResume zeroes the bar and hides the panel.
 */
package com.sec.android.app.camera.layout.gl;

import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.CameraBaseIndicators;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLProgressBar;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;

public class ProgressingPopup extends MenuBase {

    /**
     * Full-screen size, passed to the super constructor so the layer covers the whole screen while
     * the panel sits inside it at its own position.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static final int POPUP_POS_X = (int) GLContext.getDimension(R.dimen.progressing_popup_pos_x);
    private static final int POPUP_POS_Y = (int) GLContext.getDimension(R.dimen.progressing_popup_pos_y);
    private static final int POPUP_PORTRAIT_POS_X = (int) GLContext.getDimension(R.dimen.progressing_popup_portrait_pos_x);
    private static final int POPUP_PORTRAIT_POS_Y = (int) GLContext.getDimension(R.dimen.progressing_popup_portrait_pos_y);
    private static final int POPUP_WIDTH = (int) GLContext.getDimension(R.dimen.progressing_popup_width);
    private static final int POPUP_HEIGHT = (int) GLContext.getDimension(R.dimen.progressing_popup_height);

    private static final int PROGRESSING_ITEM_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.progressing_item_left_padding);

    private static final int PROGRESSING_TITLE_TOP_PADDING = (int) GLContext.getDimension(R.dimen.progressing_title_top_padding);
    private static final int PROGRESSING_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.progressing_title_height);
    private static final float PROGRESSING_TITLE_SIZE = GLContext.getInteger(R.integer.progressing_title_size);
    private static final int PROGRESSING_TITLE_COLOR = GLContext.getColor(R.color.progressing_title_color);

    private static final int PROGRESSING_BAR_TOP_PADDING = (int) GLContext.getDimension(R.dimen.progressing_bar_top_padding);
    private static final int PROGRESSING_BAR_HEIGHT = (int) GLContext.getDimension(R.dimen.progressing_bar_height);

    private CameraBaseIndicators mCameraBaseIndicator = null;
    private boolean mSideMenuHidden = false;
    private GLProgressBar mProgressingBar;
    private GLViewGroup mMenuWrapper;
    private GLText mTitle;

    private String title;

    public ProgressingPopup(Camera activityContext, int layerIndex, GLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, String aTitle) {
        super(activityContext, layerIndex, glParentView, 0.0f, 0.0f, SCREEN_WIDTH,
                SCREEN_HEIGHT, menuResourceDepot, 6, false);
        title = aTitle;
        init();
    }

    private void init() {
        // Takes the menu stored at index 49 in the depot and casts it to CameraBaseIndicators;
        // onPause null-checks the result before using it.
        mCameraBaseIndicator = (CameraBaseIndicators) mMenuResourceDepot.mMenus.get(49);

        mMenuWrapper = new GLViewGroup(mActivityContext.getGLContext(),
                POPUP_POS_X,
                POPUP_POS_Y,
                POPUP_WIDTH,
                POPUP_HEIGHT);
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_mode_help_popup_bg);
        mMenuWrapper.setRotatable(true);
        // Starts at 4, the value hidePostCaptureLayout sets, so the panel stays hidden until
        // showPostCaptureLayout sets 0.
        mMenuWrapper.setVisibility(4);
        // Left-top positions for the 90, 180 and 270 degree orientations
        mMenuWrapper.setLeftTop(1,
                POPUP_PORTRAIT_POS_Y + POPUP_HEIGHT, POPUP_PORTRAIT_POS_X);
        // Orientation 2 anchors the opposite corner: with x 100, y 200, width 300 and height 150
        // the left-top becomes (400, 350).
        mMenuWrapper.setLeftTop(2, POPUP_POS_X
                + POPUP_WIDTH, POPUP_POS_Y + POPUP_HEIGHT);
        mMenuWrapper.setLeftTop(3, POPUP_PORTRAIT_POS_Y,
                POPUP_PORTRAIT_POS_X + POPUP_WIDTH);

        // Inset by the left padding on both sides, so its width is the popup width less twice that
        // padding.
        mTitle = new GLText(mActivityContext.getGLContext(),
                PROGRESSING_ITEM_LEFT_PADDING,
                PROGRESSING_TITLE_TOP_PADDING,
                POPUP_WIDTH - PROGRESSING_ITEM_LEFT_PADDING * 2,
                PROGRESSING_TITLE_HEIGHT,
                title,
                PROGRESSING_TITLE_SIZE,
                PROGRESSING_TITLE_COLOR, false);
        mTitle.setAlign(1, 2);
        mTitle.setTextFont(Util.getRobotoLightFont());
        mMenuWrapper.addView(mTitle);

        // Same horizontal inset as the title, placed below it at title top padding + title height
        // + bar top padding.
        mProgressingBar = new GLProgressBar(mActivityContext.getGLContext(),
                PROGRESSING_ITEM_LEFT_PADDING,
                PROGRESSING_TITLE_TOP_PADDING + PROGRESSING_TITLE_HEIGHT + PROGRESSING_BAR_TOP_PADDING,
                POPUP_WIDTH - PROGRESSING_ITEM_LEFT_PADDING * 2,
                PROGRESSING_BAR_HEIGHT,
                R.drawable.camera_popup_progress_bar_bg,
                R.drawable.camera_popup_progress_bar_primary,
                1);
        // Default maximum; setPostCaptureProgressMax can change it, and resetAcquisitionProgress
        // sets it back to 100.
        mProgressingBar.setMax(100);
        mMenuWrapper.addView(mProgressingBar);

        addView(mMenuWrapper);

        setCaptureEnabled(true);
        setTouchHandled(true);

        // Starts with progress 0 and mSideMenuHidden false, so the first setAcquisitionProgress
        // call hides the base menu.
        resetAcquisitionProgress();

    }

    @Override
    public void onShow() {
        // Hides the panel before the layer is shown, so showing the popup alone does not reveal
        // it; showPostCaptureLayout is needed for that.
        hidePostCaptureLayout();
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onBack() {
        // Back reaches the activity only when no progress has been made and the panel is at 4;
        // during a run, or while the panel is visible, back does nothing here.
        if (mActivityContext != null && mProgressingBar.getProgress() == 0
                && mMenuWrapper.getVisibility() == 4) {
            mActivityContext.processBack();
        }
    }

    public void resetAcquisitionProgress() {
        mProgressingBar.setProgress(0);
        // Also undoes any maximum set by setPostCaptureProgressMax.
        mProgressingBar.setMax(100);
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    public void setAcquisitionProgress(int nProgress) {
        mProgressingBar.setProgress(nProgress);
        // The flag makes the base-menu hiding run once per run: progress 10 hides the menu and
        // turns touch handling off, then 20 and 30 only move the bar.
        if (!mSideMenuHidden) {
            mSideMenuHidden = true;
            setTouchHandled(false);
            if (mActivityContext != null) {
                mActivityContext.hideBaseMenu();
            }
        }
    }

    /**
     * Unlike setAcquisitionProgress, leaves touch handling, the base menu and mSideMenuHidden
     * unchanged.
     */
    public void setPostCaptureProgress(int progress) {
        mProgressingBar.setProgress(progress);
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

    public void setRederingProgress(int progress) {
        mProgressingBar.setProgress(progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back and capture keys return true only while the panel's visibility is 0; any other key,
        // or a panel at any other value, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAPTURE) {
            if (mMenuWrapper.getVisibility() == 0) {
                ret = true;
            } else {
               ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rule as onKeyDown, so the down and up events of a key get the same result.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAPTURE) {
            if (mMenuWrapper.getVisibility() == 0) {
                ret = true;
            } else {
               ret = false;
            }
        }
        return ret;
    }

    public void reset() {
        // Unlike resetAcquisitionProgress, keeps the maximum, touch handling and mSideMenuHidden
        // as they are.
        mProgressingBar.setProgress(0);
        hidePostCaptureLayout();
    }

    @Override
    public void onPause() {
        if(mCameraBaseIndicator != null){
            mCameraBaseIndicator.showFocusIndicator();
        }
        // A started acquisition, even one still at 0, is reset, which turns touch handling back
        // on.
        if (mProgressingBar.getProgress() > 0 || mSideMenuHidden) {
            resetAcquisitionProgress();
        }
    }

    @Override
    public void onResume() {
        // Every resume starts with the bar at 0 and the panel hidden.
        reset();
    }

    public int getProgressValue(){
        return mProgressingBar.getProgress();
    }
}
