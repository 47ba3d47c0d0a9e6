/*
 * Runs the HDR capture screen's progress and help overlays: a popup group holding a "processing"
 * text, a progress bar and a help text, all attached to the parent view and hidden at first.
 * During acquisition, the first progress update hides the side menu and turns off touch handling,
 * and resetAcquisitionProgress restores both. Showing the post-capture layout reveals the popup
 * and bar and hides the help text. While the bar is visible, back and camera keys are swallowed,
 * and onBack reaches the activity only when the bar is at 0 and the popup is hidden. onPause
 * undoes any acquisition state, and onResume clears the bar and hides the post-capture layout.
 */
package com.sec.android.app.camera.glwidget;

import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLHDRMenu extends MenuBase {
    /**
     * Two entries each: init uses index 0 for setLeftTop slot 1 and index 1 for slot 3. Slot 2 is
     * computed there instead.
     */
    private static float[] HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_X = {
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_0),
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_90)};
    private static float[] HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y = {
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_0),
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_90)};
    private static float HDRSHOT_POPUP_GROUP_X = TwGLContext.getDimension(R.dimen.capture_popup_group_x);
    private static float HDRSHOT_POPUP_GROUP_Y = TwGLContext.getDimension(R.dimen.capture_popup_group_y);
    private static float HDRSHOT_POPUP_GROUP_WIDTH = TwGLContext.getDimension(R.dimen.capture_popup_group_width);
    private static float HDRSHOT_POPUP_GROUP_HEIGHT = TwGLContext.getDimension(R.dimen.capture_popup_group_height);
    private static float HDRSHOT_PROGRESS_TEXT_X = TwGLContext.getDimension(R.dimen.capture_progressbar_text_x);
    private static float HDRSHOT_PROGRESS_TEXT_Y = TwGLContext.getDimension(R.dimen.capture_progressbar_text_y);
    private static float HDRSHOT_PROGRESS_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.capture_progressbar_text_width);
    private static float HDRSHOT_PROGRESS_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.capture_progressbar_text_height);
    private static float HDRSHOT_PROGRESS_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_progressbar_text_size);
    private static float HDRSHOT_PROGRESSBAR_WIDTH = TwGLContext.getDimension(R.dimen.capture_progressbar_width);
    private static float HDRSHOT_PROGRESSBAR_HEIGHT = TwGLContext.getDimension(R.dimen.capture_progressbar_height);
    private static float HDRSHOT_PROGRESSBAR_X = TwGLContext.getDimension(R.dimen.capture_progressbar_pos_x);
    private static float HDRSHOT_PROGRESSBAR_Y = TwGLContext.getDimension(R.dimen.capture_progressbar_pos_y);
    private boolean mSideMenuHidden = false;

    private TwGLText mProgressText, mHelpText;
    private TwGLViewGroup mPopupGroup;
    private TwGLProgressBar mPostCaptureProgressBar;
    private TwGLCameraBaseIndicators mTwGLCameraBaseIndicator;
    private static final float HELP_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.capture_help_text_width);
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.capture_help_text_height);

    /**
     * Centres the help text across the screen width, then shifts it left by the side menu width.
     * For example, a screen of 1280, text of 600 and side menu of 100 give (1280 - 600) / 2 - 100
     * = 240.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH)
            / 2 - TwGLContext.getDimension(R.dimen.sidemenu_width);
    /**
     * Places the help text against the bottom edge: screen height minus text height.
     */
    private static final float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height)
            - HELP_TEXT_HEIGHT;

    private static final float HELP_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);

    /**
     * The widgets must exist before init() runs, because init configures all of them and ends in
     * resetAcquisitionProgress, which also uses mActivityContext from the superclass.
     */
    public TwGLHDRMenu(AbstractCameraActivity activityContext,
            int viewId, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 5, true);

        mPopupGroup = new TwGLViewGroup(activityContext.getGLContext(),
                HDRSHOT_POPUP_GROUP_X, HDRSHOT_POPUP_GROUP_Y, HDRSHOT_POPUP_GROUP_WIDTH, HDRSHOT_POPUP_GROUP_HEIGHT);
        mProgressText = new TwGLText(activityContext.getGLContext(), HDRSHOT_PROGRESS_TEXT_X,
                HDRSHOT_PROGRESS_TEXT_Y, HDRSHOT_PROGRESS_TEXT_WIDTH,
                HDRSHOT_PROGRESS_TEXT_HEIGHT, activityContext.getString(R.string.processing_msg),
                HDRSHOT_PROGRESS_TEXT_SIZE);
        mPostCaptureProgressBar = new TwGLProgressBar(activityContext.getGLContext(),
                HDRSHOT_PROGRESSBAR_X, HDRSHOT_PROGRESSBAR_Y,
                HDRSHOT_PROGRESSBAR_WIDTH, HDRSHOT_PROGRESSBAR_HEIGHT,
                R.drawable.tw_progressbar_bg, R.drawable.tw_progressbar, 1);
        mHelpText = new TwGLText(activityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y,
                HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, activityContext
                .getString(R.string.HDR_Helptext),
                HELP_TEXT_SIZE);

        mPopupGroup.setRotatable(true);
        mPostCaptureProgressBar.setRotatable(true);
        mHelpText.setRotatable(true);

        mPopupGroup.setCenterPivot(true);

        // The progress text is a child of the popup group, so it shows, hides and rotates with the
        // group; only the group, the bar and the help text are added to glParentView directly.
        mPopupGroup.addView(mProgressText);

        mPopupGroup.setVisibility(View.INVISIBLE);
        mPostCaptureProgressBar.setVisibility(View.INVISIBLE);
        mHelpText.setVisibility(View.INVISIBLE);

        glParentView.addView(mPopupGroup);
        glParentView.addView(mPostCaptureProgressBar);
        glParentView.addView(mHelpText);

        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }

    private void init() {
        // onPause calls showFocusIndicator on this field, so it must be set here. The cast throws
        // if the depot entry at index 49 is of another type.
        mTwGLCameraBaseIndicator =
                (TwGLCameraBaseIndicators) mMenuResourceDepot.mMenus.get(49);
        mPopupGroup.setNinePatchBackground(R.drawable.tw_btn_01_default_disable);
        mPopupGroup.setVisibility(View.INVISIBLE);
        mPostCaptureProgressBar.setVisibility(View.INVISIBLE);
        mProgressText.setAlign(1, 2);
        mPostCaptureProgressBar.setLeftTop(1, HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_X[0],
                HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[0]);
        // Slot 2 is derived from the bar's own width and from the screen height minus the bar's y,
        // not from the two POS arrays.
        mPostCaptureProgressBar.setLeftTop(2, HDRSHOT_PROGRESSBAR_X + mPostCaptureProgressBar.getWidth(),
                TwGLContext.getDimension(R.dimen.screen_height) - HDRSHOT_PROGRESSBAR_Y);
        mPostCaptureProgressBar.setLeftTop(3, HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_X[1],
                HDRSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[1]);

        mHelpText.setAlign(2, 2);
        mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT, 0);
        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT);
        mHelpText.setLeftTop(3, (int) TwGLContext.getDimension(R.dimen.preview_normal_width)
                - HELP_TEXT_HEIGHT, (int) TwGLContext.getDimension(R.dimen.preview_normal_height));

        // The max is also reset to 100 by resetAcquisitionProgress, which overrides any value
        // given to setPostCaptureProgressMax.
        mPostCaptureProgressBar.setMax(100);
        resetAcquisitionProgress();
    }

    public void showHelpText() {
        if (mHelpText != null) {
            mHelpText.setVisibility(View.VISIBLE);
        }
    }

    public void hideHelpText() {
        if (mHelpText != null) {
            mHelpText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShow() {
        showHelpText();
        hidePostCaptureLayout();
    }

    @Override
    public void onHide() {
        hideHelpText();
    }

    @Override
    public void onBack() {
        // A nonzero bar or a visible popup means work is under way, so back is ignored then
        // instead of being passed to processBack.
        if (mPostCaptureProgressBar.getProgress() == 0 &&
                mPopupGroup.getVisibility() == View.INVISIBLE) {
            mActivityContext.processBack();
        }
    }

    /**
     * Puts the bar back to 0 of 100, shows the side menu, re-enables touch handling and clears
     * mSideMenuHidden, so the next setAcquisitionProgress call hides the side menu again.
     */
    public void resetAcquisitionProgress() {
        mPostCaptureProgressBar.setProgress(0);
        mPostCaptureProgressBar.setMax(100);
        mActivityContext.showSideMenuItems();
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    /**
     * The flag makes the side menu hide and touch disabling happen once per cycle. Later calls
     * only move the bar until resetAcquisitionProgress clears the flag.
     */
    public void setAcquisitionProgress(int nProgress) {
        mPostCaptureProgressBar.setProgress(nProgress);
        if (!mSideMenuHidden) {
            mSideMenuHidden = true;
            setTouchHandled(false);
            mActivityContext.hideSideMenuItems();
        }
    }

    /**
     * Writes the same bar as setAcquisitionProgress but leaves the side menu and touch handling
     * unchanged.
     */
    public void setPostCaptureProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    public void setPostCaptureProgressMax(int max) {
        mPostCaptureProgressBar.setMax(max);
    }

    public void hidePostCaptureLayout() {
        mPopupGroup.setVisibility(View.INVISIBLE);
        mPostCaptureProgressBar.setVisibility(View.INVISIBLE);
    }

    public void showPostCaptureLayout() {
        mPopupGroup.setVisibility(View.VISIBLE);
        mPostCaptureProgressBar.setVisibility(View.VISIBLE);
        // The help text is hidden so it does not show alongside the processing popup.
        hideHelpText();
    }

    /**
     * Same effect as setPostCaptureProgress: only the shared bar's value changes.
     */
    public void setRederingProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and camera presses while the bar is shown; every other key,
        // or any key with the bar hidden, is left to other handlers.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) &&
                mPostCaptureProgressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown so the down and up halves of a key press are consumed together.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) &&
                mPostCaptureProgressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the bar and hides the popup and bar, but leaves the side menu, touch handling and
     * mSideMenuHidden as they are.
     */
    public void reset() {
        mPostCaptureProgressBar.setProgress(0);
        hidePostCaptureLayout();
    }

    @Override
    public void onPause() {
        mTwGLCameraBaseIndicator.showFocusIndicator();

        // Any nonzero bar value, from acquisition or post-capture, or a hidden side menu brings the
        // side menu and touch handling back before pausing.
        if (mPostCaptureProgressBar.getProgress() > 0 || mSideMenuHidden) {
            resetAcquisitionProgress();
        }
    }

    @Override
    public void onResume() {
        reset();
    }

    /**
     * Reads the one bar that acquisition, post-capture and rendering progress all write to, so the
     * value reflects whichever setter ran last.
     */
    public int getProgressValue() {
        return mPostCaptureProgressBar.getProgress();
    }
}
