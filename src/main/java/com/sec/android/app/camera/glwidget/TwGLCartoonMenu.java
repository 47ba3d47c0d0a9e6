/*
 * Runs a capture menu that shows a help caption while idle and, during capture, a rotatable
 * processing popup plus a progress bar whose max is 100. The constructor adds these views to the
 * parent group hidden, then init fetches the base indicators menu and sets per-slot positions. The
 * first acquisition progress update hides the base menu items and turns off touch handling,
 * tracked by mSideMenuHidden; resetAcquisitionProgress undoes this. Back and camera keys are
 * consumed while the bar is visible, and onBack passes back only when the bar is at 0 and the
 * popup hidden; onPause and onResume reset the state.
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

public class TwGLCartoonMenu extends MenuBase {

    private static float CARTOONSHOT_POPUP_GROUP_X = TwGLContext.getDimension(R.dimen.capture_popup_group_x);
    private static float CARTOONSHOT_POPUP_GROUP_Y = TwGLContext.getDimension(R.dimen.capture_popup_group_y);
    private static float CARTOONSHOT_POPUP_GROUP_WIDTH = TwGLContext.getDimension(R.dimen.capture_popup_group_width);
    private static float CARTOONSHOT_POPUP_GROUP_HEIGHT = TwGLContext.getDimension(R.dimen.capture_popup_group_height);

    private static float CARTOONSHOT_PROGRESS_TEXT_X = TwGLContext.getDimension(R.dimen.capture_progressbar_text_x);
    private static float CARTOONSHOT_PROGRESS_TEXT_Y = TwGLContext.getDimension(R.dimen.capture_progressbar_text_y);
    private static float CARTOONSHOT_PROGRESS_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.capture_progressbar_text_width);
    private static float CARTOONSHOT_PROGRESS_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.capture_progressbar_text_height);
    private static float CARTOONSHOT_PROGRESS_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_progressbar_text_size); 

    private static float CARTOONSHOT_PROGRESSBAR_WIDTH = TwGLContext.getDimension(R.dimen.capture_progressbar_width);
    private static float CARTOONSHOT_PROGRESSBAR_HEIGHT = TwGLContext.getDimension(R.dimen.progressbar_height);
    private static float CARTOONSHOT_PROGRESSBAR_X = TwGLContext.getDimension(R.dimen.capture_progressbar_pos_x);
    private static float CARTOONSHOT_PROGRESSBAR_Y = TwGLContext.getDimension(R.dimen.capture_progressbar_pos_y);

    /**
     * Index 0 feeds setLeftTop slot 1 and index 1 feeds slot 3; slot 2 is computed in init.
     */
    private static float[] CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_X = new float[]{TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_0), TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_90)};
    private static float[] CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y = new float[]{TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_0), TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_90)};

    private static float STATUSBAR_HEIGHT = TwGLContext.getDimension(R.dimen.statusbar_height);

    private static final float HELP_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.capture_help_text_width);
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.capture_help_text_height);
    /**
     * Centres the caption in the screen width, then shifts it left by the side menu width: screen
     * 800, caption 400, side menu 100 gives (800 - 400) / 2 - 100 = 100. Y pins the caption to the
     * bottom edge.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2 - TwGLContext.getDimension(R.dimen.sidemenu_width);

    private static final float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT;
    private static final float HELP_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);

    private TwGLViewGroup mPopupGroup;
    private TwGLText mProgressText;
    private TwGLProgressBar mPostCaptureProgressBar;
    private TwGLCameraBaseIndicators mTwGLCameraBaseIndicator;
    private TwGLText mHelpText;
       
    private boolean mSideMenuHidden = false;

    public TwGLCartoonMenu(Camera activityContext, int id, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, glParentView, menuResourceDepot, 6, true);

        mPopupGroup = new TwGLViewGroup(activityContext.getGLContext(), CARTOONSHOT_POPUP_GROUP_X,
                CARTOONSHOT_POPUP_GROUP_Y, CARTOONSHOT_POPUP_GROUP_WIDTH, CARTOONSHOT_POPUP_GROUP_HEIGHT);

        mProgressText = new TwGLText(activityContext.getGLContext(), CARTOONSHOT_PROGRESS_TEXT_X, 
                CARTOONSHOT_PROGRESS_TEXT_Y, CARTOONSHOT_PROGRESS_TEXT_WIDTH,
                CARTOONSHOT_PROGRESS_TEXT_HEIGHT, activityContext.getString(R.string.processing_msg), CARTOONSHOT_PROGRESS_TEXT_SIZE);
        mPostCaptureProgressBar = new TwGLProgressBar(activityContext.getGLContext(), CARTOONSHOT_PROGRESSBAR_X, 
                CARTOONSHOT_PROGRESSBAR_Y, CARTOONSHOT_PROGRESSBAR_WIDTH, 
                CARTOONSHOT_PROGRESSBAR_HEIGHT, R.drawable.camera_zoom_progress_bg, 
                R.drawable.camera_zoom_progress, 1);       
        
        // Help Text
        mHelpText = new TwGLText(activityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y,
                HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT,
                mActivityContext.getString(R.string.Cartoon_Helptext), HELP_TEXT_SIZE);
        
        mPopupGroup.setRotatable(true);
        mPostCaptureProgressBar.setRotatable(true);
        mHelpText.setRotatable(true);
        mPopupGroup.setCenterPivot(true);
        mPopupGroup.addView(mProgressText);
        // Throughout this file 4 hides a view and 0 shows it, as hideHelpText and showHelpText
        // pair them.
        mPopupGroup.setVisibility(4);
        mPostCaptureProgressBar.setVisibility(4);
        mHelpText.setVisibility(4);
        
        // The views are attached to the parent group rather than to this menu and stay there;
        // later code only toggles their visibility.
        glParentView.addView(mPopupGroup);  
        glParentView.addView(mPostCaptureProgressBar); 
        glParentView.addView(mHelpText); 
        this.setCaptureEnabled(true);
        this.setTouchHandled(true);

         // init reads the views built above, so it must run after them.
         init();


    }

    private void init() {
        // onPause calls this without a null check, so depot entry 49 must hold a
        // TwGLCameraBaseIndicators before this menu is built.
        mTwGLCameraBaseIndicator = (TwGLCameraBaseIndicators)  mMenuResourceDepot.mMenus.get(49);
        mPopupGroup.setNinePatchBackground(R.drawable.tw_btn_01_default_disable);
        mPopupGroup.setVisibility(4);   
        mPostCaptureProgressBar.setVisibility(4);        
        mProgressText.setAlign(1, 2);
        // Slots 1 and 3 take resource positions; slot 2 moves x right by the bar's own width and
        // measures y from the screen bottom, less half the status bar: height 480, y 100 and
        // status bar 40 give 480 - 100 - 20 = 360.
        mPostCaptureProgressBar.setLeftTop(1, CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_X[0],             
                 CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[0]);
        mPostCaptureProgressBar.setLeftTop(2,
                CARTOONSHOT_PROGRESSBAR_X + mPostCaptureProgressBar.getWidth(),
                TwGLContext.getDimension(R.dimen.screen_height) - CARTOONSHOT_PROGRESSBAR_Y - STATUSBAR_HEIGHT / 2);
        mPostCaptureProgressBar.setLeftTop(3, 
                CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_X[1],
                CARTOONSHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[1]);
        
        // HelpText
        mHelpText.setAlign(2, 2);
        // Slot 1 puts the caption at (HELP_TEXT_HEIGHT, 0), slot 2 at its right edge in the
        // default layout, and slot 3 at the far screen corner less the caption height.
        mHelpText.setLeftTop(1,
                HELP_TEXT_HEIGHT, 0);
        mHelpText.setLeftTop(2,
                HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT);
        mHelpText.setLeftTop(3, (int) TwGLContext
                .getDimension(R.dimen.screen_width)
                - HELP_TEXT_HEIGHT, (int) TwGLContext
                .getDimension(R.dimen.screen_height));
		mPostCaptureProgressBar.setMax(100);
        // At construction this also shows the base menu items and turns touch handling on.
        resetAcquisitionProgress();

    }

    public void showHelpText() {
        if (mActivityContext != null) {
            // If menu 39 is active, processBack is called first; the caption is then shown either
            // way.
            MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(39);
            if (menu != null && menu.isActive() )
                 mActivityContext.processBack();
        }
        
        if (mHelpText != null)
            mHelpText.setVisibility(0);
    }

    public void hideHelpText() {
        if (mHelpText != null)
            mHelpText.setVisibility(4);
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
         // Back is ignored while progress is above 0 or the popup is showing, so it cannot
         // interrupt capture or processing.
         if(mPostCaptureProgressBar.getProgress() == 0 && mPopupGroup.getVisibility() == 4) {
          mActivityContext.processBack();
        }
    }
    
    public void resetAcquisitionProgress() {
        mPostCaptureProgressBar.setProgress(0);
		mPostCaptureProgressBar.setMax(100);
       mActivityContext.showBaseMenuItems();
       this.setTouchHandled(true);        
       mSideMenuHidden  = false;
    }
    
    /**
     * Only the first call after a reset hides the base items and turns off touch handling; later
     * calls just move the bar until resetAcquisitionProgress clears the flag.
     */
    public void setAcquisitionProgress (int nProgress) {
        mPostCaptureProgressBar.setProgress(nProgress);
        if(!mSideMenuHidden) {
        	mSideMenuHidden = true;
        	this.setTouchHandled(false);
        	mActivityContext.hideBaseMenuItems();
        }
    }
    
    public void setPostCaptureProgress (int progress) {
       
    }
    
    public void setPostCaptureProgressMax (int max) {
    	
    }
    
    public void hidePostCaptureLayout() {
        mPopupGroup.setVisibility(4);
        mPostCaptureProgressBar.setVisibility(4);
    }
    
    public void showPostCaptureLayout() {
        mPopupGroup.setVisibility(0);
        mPostCaptureProgressBar.setVisibility(0);
        hideHelpText();
    }
    /**
     * Writes the same bar as setAcquisitionProgress but leaves the base menu and touch state
     * alone.
     */
    public void setRederingProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        
        // Returns true only for back or camera while the bar is visible; onKeyUp applies the same
        // rule so each down and up pair is treated alike.
        return (( keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) && mPostCaptureProgressBar.getVisibility() == 0 );
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       return (( keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) && mPostCaptureProgressBar.getVisibility() == 0 );
    }

    /**
     * Zeroes the bar without restoring the base menu or touch handling; those are restored only
     * through resetAcquisitionProgress.
     */
    public void reset() {
        mPostCaptureProgressBar.setProgress(0);
        hidePostCaptureLayout();
        showHelpText();
    }

    @Override
    public void onPause() {
        // Runs on every pause, whatever the acquisition state.
        mTwGLCameraBaseIndicator.showFocusIndicator();
        // Acquisition state is reset when progress was made or the base menu was hidden, which
        // brings back the base menu and touch handling.
        if(mPostCaptureProgressBar.getProgress() > 0 || mSideMenuHidden) {
            resetAcquisitionProgress();;
        }
    }

    @Override
    public void onResume() {
      reset();
    }
    
    /**
     * The value lies in 0–100 because init and every reset set the max to 100.
     */
    public int getProgressValue() {
    	return mPostCaptureProgressBar.getProgress();
    }

}
