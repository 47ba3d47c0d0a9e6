/*
 * Manages a full-screen help overlay for the settings screen: a dimmed background, a guide
 * picture, a line of help text and an OK button, all in one view group added to the parent view.
 * initSettingOverlayGuide builds and attaches the views and must run before onShow, onHide or
 * onOrientationChanged, which use the group without a null check. The orientation is kept in
 * mOrientation, taken from the last known value at construction and then from the guide image's
 * listener, and setAlignForOrientation applies it when the overlay is shown. Pressing OK stores a
 * settings value and asks the activity to hide the overlay, and clear releases every view.
 */
package com.sec.android.app.camera.glwidget;

import android.util.secutil.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLSettingOverlayGuideMenu extends MenuBase
            implements TwGLView.OnTouchListener, TwGLView.OnOrientationChangedListener {

    protected static final String TAG = "TwGLSettingOverlayGuideMenu";

    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension( R.dimen.preview_wide_width );
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension( R.dimen.preview_wide_height );

    private static final int GUIDE_IMAGE_WIDTH = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_width );
    private static final int GUIDE_IMAGE_HEIGHT = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_height );
    private static final int GUIDE_IMAGE_X = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_pos_x );
    private static final int GUIDE_IMAGE_Y = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_pos_y );
    private static final int GUIDE_IMAGE_X_PORT = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_pos_x_port );
    private static final int GUIDE_IMAGE_Y_PORT = (int) TwGLContext.getDimension( R.dimen.guide_setting_image_pos_y_port );

    private static final int GUIDE_TEXT_WIDTH = (int) TwGLContext.getDimension( R.dimen.guide_setting_text_width );
    private static final int GUIDE_TEXT_HEIGHT = (int) TwGLContext.getDimension( R.dimen.guide_setting_text_height );
    private static final int GUIDE_TEXT_WIDTH_PORT = (int) TwGLContext.getDimension( R.dimen.guide_setting_text_width_port );
    private static final int GUIDE_TEXT_HEIGHT_PORT = (int) TwGLContext.getDimension( R.dimen.guide_setting_text_height_port );
    private static final float GUIDE_TEXT_X = TwGLContext.getDimension( R.dimen.guide_setting_text_pos_x );
    private static final float GUIDE_TEXT_Y = TwGLContext.getDimension( R.dimen.guide_setting_text_pos_y );
    private static final float GUIDE_TEXT_X_PORT = TwGLContext.getDimension( R.dimen.guide_setting_text_pos_x_port );
    private static final float GUIDE_TEXT_Y_PORT = TwGLContext.getDimension( R.dimen.guide_setting_text_pos_y_port );
    private static final float GUIDE_TEXT_FONT_SIZE = (int) TwGLContext.getDimension( R.dimen.guide_setting_text_font_size );

    private static final float GUIDE_BUTTON_WIDTH =  TwGLContext.getDimension( R.dimen.guide_setting_button_width );
    private static final float GUIDE_BUTTON_HEIGHT =  TwGLContext.getDimension( R.dimen.guide_setting_button_height );
    private static final float GUIDE_BUTTON_X =  TwGLContext.getDimension( R.dimen.guide_setting_button_pos_x );
    private static final float GUIDE_BUTTON_Y =  TwGLContext.getDimension( R.dimen.guide_setting_button_pos_y );
    private static final float GUIDE_BUTTON_X_PORT =  TwGLContext.getDimension( R.dimen.guide_setting_button_pos_x_port );
    private static final float GUIDE_BUTTON_Y_PORT =  TwGLContext.getDimension( R.dimen.guide_setting_button_pos_y_port );
    private static final float GUIDE_BUTTON_FONT_SIZE = (int) TwGLContext.getDimension( R.dimen.guide_setting_button_font_size );

    /**
     * Orientation index 0 to 3 that picks the guide artwork and text size. It is updated even
     * while the overlay is hidden, so the next show uses the latest value.
     */
    private int mOrientation = 0;
    private TwGLImage mGuideImage;
    private TwGLText mGuideText;

    private TwGLRectangle mOverlayGuideBackgroundImage;
    private TwGLViewGroup mSettingOverlayGuide;
    private TwGLButton mCloseButton;

    public TwGLSettingOverlayGuideMenu(Camera activityContext, int id, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, glParentView, menuResourceDepot, 3, false);
        mOrientation = TwGLContext.getLastOrientation();
    }

    /**
     * Does nothing until initSettingOverlayGuide has created the image and text, or after clear.
     * Orientations 0 and 2 use the landscape text size and 1 and 3 the portrait one; any other
     * value leaves both unchanged.
     */
    public void setAlignForOrientation() {
        if (mGuideImage == null || mGuideText == null)
            return;

        switch (mOrientation) {
            case 0 :
                mGuideImage.setImageResources( R.drawable.overlay_help_setting );
                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                break;
            case 2 :
                mGuideImage.setImageResources( R.drawable.overlay_help_setting_revert );
                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                break;
            case 3 :
                mGuideImage.setImageResources( R.drawable.overlay_help_setting_v );
                mGuideText.setSize(GUIDE_TEXT_WIDTH_PORT, GUIDE_TEXT_HEIGHT_PORT);
                break;
            case 1 :
                mGuideImage.setImageResources( R.drawable.overlay_help_setting_revert_v );
                mGuideText.setSize(GUIDE_TEXT_WIDTH_PORT, GUIDE_TEXT_HEIGHT_PORT);
                break;
        }
    }

    public void initSettingOverlayGuide() {
        TwGLContext glContext = mActivityContext.getGLContext();

        // Create parent
        mSettingOverlayGuide = new TwGLViewGroup(glContext, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mSettingOverlayGuide.setInternalFocus(true);
        mGLParentView.addView(mSettingOverlayGuide);

        mOverlayGuideBackgroundImage = new TwGLOverlayRectangle(glContext, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, TwGLContext.getColor(R.color.overlay_background_color), 1f, 3);

        // The constructor coordinates serve orientation 0, and setLeftTop gives the position for
        // orientations 1 to 3. For orientation 2, x is moved right by the image width and y is
        // measured up from the screen bottom; for 3, the portrait y is measured from the bottom.
        mGuideImage = new TwGLImage( glContext, GUIDE_IMAGE_X , GUIDE_IMAGE_Y, R.drawable.overlay_help_setting );
        mGuideImage.setRotatable(true);
        // Only this image reports orientation changes to the menu; the text and button do not
        // register the listener.
        mGuideImage.setOnOrientationChangedListener(this);
        mGuideImage.setLeftTop(1,  GUIDE_IMAGE_WIDTH + GUIDE_IMAGE_X_PORT, GUIDE_IMAGE_Y_PORT );
        mGuideImage.setLeftTop(2,  GUIDE_IMAGE_WIDTH + GUIDE_IMAGE_X , SCREEN_HEIGHT - GUIDE_IMAGE_Y );
        mGuideImage.setLeftTop(3,  GUIDE_IMAGE_X_PORT , SCREEN_HEIGHT - GUIDE_IMAGE_Y_PORT );

        mGuideText = new TwGLText(glContext, GUIDE_TEXT_X , GUIDE_TEXT_Y, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, mActivityContext.getString( R.string.editableshortcut_helptext), GUIDE_TEXT_FONT_SIZE, TwGLContext.getColor(R.color.default_white_color), false);
        mGuideText.setTextFont(Util.getRobotoLightFont());
        mGuideText.setRotatable(true);
        mGuideText.setAlign(2, 2);
        // Uses the same placement scheme as the image with the portrait text offsets; for
        // orientation 1, x is shifted by the portrait text height.
        mGuideText.setLeftTop( 1 ,  GUIDE_TEXT_HEIGHT_PORT + GUIDE_TEXT_X_PORT , GUIDE_TEXT_Y_PORT );
        mGuideText.setLeftTop( 2 ,  GUIDE_TEXT_WIDTH + GUIDE_TEXT_X, SCREEN_HEIGHT - GUIDE_TEXT_Y );
        mGuideText.setLeftTop( 3 ,  GUIDE_TEXT_X_PORT, SCREEN_HEIGHT - GUIDE_TEXT_Y_PORT );

        mCloseButton = new TwGLButton(glContext, GUIDE_BUTTON_X, GUIDE_BUTTON_Y, R.drawable.overlay_help_button_normal, R.drawable.overlay_help_button_normal, R.drawable.overlay_help_button_normal, 0 );
        mCloseButton.setText(mActivityContext.getString(R.string.crop_okay_text), GUIDE_BUTTON_FONT_SIZE, TwGLContext.getColor(R.color.default_white_color), false);
        mCloseButton.setContentDescription(mActivityContext.getString(R.string.crop_okay_text) + " " + mActivityContext.getString(R.string.button_text));
        mCloseButton.setRotatable(true);
        // Uses the same placement scheme with the button offsets; clicks go to this menu's
        // onClick.
        mCloseButton.setLeftTop( 1 , GUIDE_BUTTON_HEIGHT + GUIDE_BUTTON_X_PORT, GUIDE_BUTTON_Y_PORT );
        mCloseButton.setLeftTop( 2 , GUIDE_BUTTON_WIDTH + GUIDE_BUTTON_X, SCREEN_HEIGHT - GUIDE_BUTTON_Y );
        mCloseButton.setLeftTop( 3 , GUIDE_BUTTON_X_PORT, SCREEN_HEIGHT - GUIDE_BUTTON_Y_PORT );
        mCloseButton.setOnClickListener(this);

        // The background is added first, ahead of the image, text and button in the group's child
        // order.
        mSettingOverlayGuide.addView( mOverlayGuideBackgroundImage );
        mSettingOverlayGuide.addView( mGuideImage );
        mSettingOverlayGuide.addView(mGuideText);
        mSettingOverlayGuide.addView(mCloseButton);
    }

    @Override
    public void clear() {
        // Each view is released, detached from the group and set to null, so a second call skips
        // every branch and setAlignForOrientation returns early afterwards. The group itself is
        // cleared last because the child removals go through it.
        Log.secV(TAG, "Clear");
        if (mOverlayGuideBackgroundImage != null) {
            mOverlayGuideBackgroundImage.clear();
            mSettingOverlayGuide.removeView(mOverlayGuideBackgroundImage);
            mOverlayGuideBackgroundImage = null;
        }

        if (mGuideImage != null) {
            mGuideImage.clear();
            mSettingOverlayGuide.removeView(mGuideImage);
            mGuideImage = null;
        }

        if (mGuideText != null) {
            mGuideText.clear();
            mSettingOverlayGuide.removeView(mGuideText);
            mGuideText = null;
        }

        if(mCloseButton != null){
            mCloseButton.clear();
            mSettingOverlayGuide.removeView( mCloseButton );
            mCloseButton = null;
        }

        if (mSettingOverlayGuide != null) {
            mSettingOverlayGuide.clear();
            mSettingOverlayGuide = null;
        }

        super.clear();
    }

    @Override
    public void onBack() {
        // Marks touch as handled before the base class processes the back action; onShow resets it
        // to false.
        setTouchHandled(true);
        super.onBack();
    }

    @Override
    protected void onShow() {
        // Applies the stored orientation first, since changes are not applied while hidden. It
        // then shows the group above its siblings and gives it focus.
        setAlignForOrientation();
        mSettingOverlayGuide.setVisibility(View.VISIBLE);
        mSettingOverlayGuide.bringToFront();
        mSettingOverlayGuide.requestFocus();
        setTouchHandled(false);
        super.onShow();
    }

    @Override
    public void onPause() {
        // A pause is routed through the activity's back processing instead of the base pause
        // handling.
        mActivityContext.processBack();
    }

    @Override
    protected void onHide() {
        mSettingOverlayGuide.setVisibility(View.INVISIBLE);
        super.onHide();
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        // Returns true for every event, reporting it as consumed.
        Log.secV(TAG, "onTouch");
        return true;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        mOrientation = newOrientation;

        // While hidden, only the value is stored; onShow applies it later.
        if (mSettingOverlayGuide.getVisibility() == View.INVISIBLE) {
            return;
        }

        Log.secV(TAG, "onOrientationChanged " + mOrientation);
        setAlignForOrientation();
    }

    @Override
    public boolean onClick(TwGLView v) {
        // With no activity or settings nothing happens, but the click is still reported as
        // handled. Otherwise the value 1 is stored through setSettingOverlayHelpDialog, the
        // activity hides the overlay, and the image stops reporting orientation changes.
        if (mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            mActivityContext.getCameraSettings().setSettingOverlayHelpDialog(1);
            mActivityContext.hideSettingOverlayHelpDialog();
            mGuideImage.setOnOrientationChangedListener(null);
        }

        return true;
    }

}
