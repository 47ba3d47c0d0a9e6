/*
 * Draws and drives the overlay for a panorama capture in a GL-drawn camera screen: help text,
 * blinking direction arrows, a movable guide rectangle, a strip of live-preview frame textures, a
 * stop button, and a post-capture popup with a progress bar. Outside callers feed it events: frame
 * counts, direction codes, guide positions, RGBA preview frames and stitching progress. It
 * rearranges its views in response to each. The fields mCaptureCount, mPostProgress and
 * mDetectedDirection are shared by the layout code, key handling and back handling, and reset
 * returns them to zero and detaches the preview textures. A handler-based inactivity timer, armed
 * by callers, abandons the capture through the listener after 20 seconds. The stitching layout is
 * locked once per capture, from the first single direction code or else from the rotation of a
 * decoded frame.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTriangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Builds on MenuBase, which supplies mActivityContext, mGLParentView, setTouchHandled,
 * setCaptureEnabled and the show, hide, back, key and lifecycle hooks overridden here.
 */
public class TwGLPanoramaMenu extends MenuBase {
    /**
     * The only message code the handler acts on; startCancelTimer and stopCancelTimer keep at most
     * one such message queued at a time.
     */
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;

    /**
     * Delay in milliseconds passed to sendEmptyMessageDelayed, so 20000 gives 20 seconds without a
     * restart before the capture is abandoned.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 20000;

    protected static final String TAG = "TwGLPanoramaMenu";

    /**
     * Frame limit of one panorama. It splits the preview strip into 8 + 1 = 9 equal slots and
     * stops the focus frame from returning after the eighth frame. The camera key is swallowed
     * once the count equals exactly 8.
     */
    public static final int PANORAMAX_MAX_IMAGE_COUNT = 8;
    
    /**
     * Raised when a capture is abandoned by the back key or by the inactivity timeout; onPause
     * reports to the activity instead.
     */
    public static interface OnPanoramaCaptureCancelListener {
        public void onPanoramaCaptureCancelled();
    }

    /**
     * Frames taken in the current capture. It is raised by setCaptureProgressIncreased and zeroed
     * by reset, and it is read by back handling, key handling and every live-preview layout
     * formula.
     */
    private int mCaptureCount = 0;

    /**
     * Horizontal offset added to the guide rectangle's x in panoramaRectChanged and folded into
     * several help text positions.
     */
    private static final float PANORAMASHOT_ROOT_SHIFT = TwGLContext.getDimension(R.dimen.panoramashot_root_shift);
    private static float PANORAMASHOT_POPUP_GROUP_X = TwGLContext.getDimension(R.dimen.capture_popup_group_x);
    private static float PANORAMASHOT_POPUP_GROUP_Y = TwGLContext.getDimension(R.dimen.capture_popup_group_y);
    private static float PANORAMASHOT_POPUP_GROUP_WIDTH = TwGLContext.getDimension(R.dimen.capture_popup_group_width);
    private static float PANORAMASHOT_POPUP_GROUP_HEIGHT = TwGLContext
            .getDimension(R.dimen.capture_popup_group_height);

    private static float PANORAMASHOT_PROGRESS_TEXT_X = TwGLContext
            .getDimension(R.dimen.panorama_capture_progressbar_text_x);
    private static float PANORAMASHOT_PROGRESS_TEXT_Y = TwGLContext
            .getDimension(R.dimen.capture_progressbar_text_y);
    private static float PANORAMASHOT_PROGRESS_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.capture_progressbar_text_width);
    private static float PANORAMASHOT_PROGRESS_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.capture_progressbar_text_height);
    private static float PANORAMASHOT_PROGRESS_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_progressbar_text_size);

    private static float PANORAMASHOT_PROGRESSBAR_WIDTH = TwGLContext
            .getDimension(R.dimen.capture_progressbar_width);
    private static float PANORAMASHOT_PROGRESSBAR_HEIGHT = TwGLContext
            .getDimension(R.dimen.progressbar_height);
    private static float PANORAMASHOT_PROGRESSBAR_X = TwGLContext
            .getDimension(R.dimen.capture_progressbar_pos_x);
    private static float PANORAMASHOT_PROGRESSBAR_Y = TwGLContext
            .getDimension(R.dimen.capture_progressbar_pos_y);

    /**
     * Two alternate bar positions; init applies entry 0 to position index 1 of the bar and entry 1
     * to index 3.
     */
    private static float[] PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X = { TwGLContext
            .getDimension(R.dimen.postcapture_progressbar_pos_x_0), TwGLContext
            .getDimension(R.dimen.postcapture_progressbar_pos_x_90) };

    private static float[] PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y = { TwGLContext
            .getDimension(R.dimen.postcapture_progressbar_pos_y_0), TwGLContext
            .getDimension(R.dimen.postcapture_progressbar_pos_y_90) };

    private static float STATUSBAR_HEIGHT = TwGLContext
            .getDimension(R.dimen.statusbar_height);

    /**
     * One entry per arrow, indexed like mPanoramaTri; arrow i is built from entry i with the angle
     * argument 0, 90, 180 or 270.
     */
    private static final int[] PANORAMASHOT_TRI_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_x_270) };

    private static final int[] PANORAMASHOT_TRI_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.panoramashot_tri_pos_y_270) };

    private static final int PANORAMASHOT_TRI_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.panoramashot_tri_width);
    private static final int PANORAMASHOT_TRI_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.panoramashot_tri_height);

    /**
     * Guide rectangle moved by panoramaRectChanged; it is shown when a non-zero direction code
     * arrives and hidden by clearPanoramaRect.
     */
    private TwGLRectangle mPanoramaRect = null;
    /**
     * Four arrows whose visibility is chosen by panoramaDirectionChanged from the direction code.
     */
    private TwGLTriangle[] mPanoramaTri = new TwGLTriangle[4];
    /**
     * A single blink animation given to every arrow, built lazily by the first setAlphaArrow call.
     */
    private AlphaAnimation mBlinkAnimation = null;
    /**
     * True while acquisition has hidden the base menu items, so setAcquisitionProgress hides them
     * only on its first call after a reset.
     */
    private boolean mSideMenuHidden = false;

    private static final float PANORAMASHOT_RECT_WIDTH = TwGLContext
            .getDimension(R.dimen.panoramashot_rect_width);
    private static final float PANORAMASHOT_RECT_HEIGHT = TwGLContext
            .getDimension(R.dimen.panoramashot_rect_height);
    private static final float PANORAMASHOT_RECT_MARGIN = TwGLContext
            .getDimension(R.dimen.panoramashot_rect_margin);

    private static final float HELP_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.capture_help_text_width);
    private static final float HELP_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.capture_help_text_height);

    /**
     * Centers the text across the full screen width, then moves it left by the side menu width and
     * right by the root shift. For example, a 1280 wide screen, 600 wide text, a 160 wide menu and
     * no shift give x = 340 - 160 = 180.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2 
                                                    - TwGLContext.getDimension(R.dimen.sidemenu_width) + PANORAMASHOT_ROOT_SHIFT;
    /**
     * Bottom-aligned: screen height minus the text height minus two rectangle margins.
     */
    private static final float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height)
                                                    - HELP_TEXT_HEIGHT - (PANORAMASHOT_RECT_MARGIN * 2); 
    private static final float HELP_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_help_text_size);

    private static final float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_landscape_height);
    private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_landscape_x);
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_landscape_y);

    private static final float LIVEPREVIEW_PORTRAIT_WIDTH = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_portrait_width);
    private static final float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_portrait_height);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_portrait_y);

    private static final float LIVEPREVIEW_SINGLE_WIDTH = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_single_width);
    private static final float LIVEPREVIEW_SINGLE_HEIGHT = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_single_height);

    private static final float LIVEPREVIEW_RECT_THICKNESS = TwGLContext.getDimension(
            R.dimen.panoramashot_livepreview_rect_thickness);

    /**
     * Fade length in milliseconds used for the live-preview group and for every fade of the focus
     * frame.
     */
    private static final int LIVEPREVIEW_ALPHA_ANIM_TIME = 500;
    /**
     * Holds the border nine-patch, the focus frame and up to two frame textures: mLivePreview for
     * the newest decoded frame and mLivePreviewPrevious for the one before it.
     */
    private TwGLViewGroup mLivePreviewGroup = null;
    private TwGLBitmapTexture mLivePreview = null;
    private TwGLBitmapTexture mLivePreviewPrevious = null;
    private TwGLNinePatch mLivePreviewRect = null;
    private TwGLNinePatch mLivePreviewFocus = null;
    /**
     * Chosen once per capture. True selects a strip that grows in width from the left; false
     * selects one that grows upward in height.
     */
    private boolean mLandscapeStitching = true;
    /**
     * 0 until a stitching layout is locked. Afterwards it holds 1, 2, 4 or 8, which blocks further
     * changes until reset sets it back to 0.
     */
    private int mDetectedDirection = 0;

    private static final float VIEWFINDER_DESTINATION_X = TwGLContext.getDimension(
            R.dimen.panoramashot_viewfinder_destination_x);
    private static final float VIEWFINDER_DESTINATION_Y = TwGLContext.getDimension(
            R.dimen.panoramashot_viewfinder_destination_y);
    private static final float VIEWFINDER_DESTINATION_WIDTH = TwGLContext.getDimension(
            R.dimen.panoramashot_viewfinder_destination_width);
    private static final float VIEWFINDER_DESTINATION_HEIGHT = TwGLContext.getDimension(
            R.dimen.panoramashot_viewfinder_destination_height);
    private static final int PANORAMASHOT_VIEWFINDER_THICKNESS = (int) TwGLContext
            .getDimension(R.dimen.panoramashot_viewfinder_thickness);    
    
    private static final int PANORAMASHOT_VIEWFINDER_COLOR = TwGLContext
            .getColor(R.color.default_cyan_color);
    private static final int PANORAMASHOT_ARROWS_COLOR = TwGLContext
            .getColor(R.color.default_white_color);
            
    private static final int PANORAMASHOT_VIEWFINDER_DESTINATION_COLOR = TwGLContext
                    .getColor(R.color.default_white_color);
    private static final int PANORAMASHOT_VIEWFINDER_DESTINATION_THICKNESS = 1;

    /**
     * Puts the stop button where the side menu's shutter sits: the right screen edge minus the
     * menu width, plus the shutter's offset within that menu. The icon positions below add their
     * own offsets to this button position.
     */
    private static final int STOP_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) 
                                                    - (int) TwGLContext.getDimension(R.dimen.sidemenu_width) 
                                                    + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);    
    
    /**
     * Easy mode right-aligns the button: screen width minus the button width minus its right
     * margin.
     */
    private static final int EASYMODE_STOP_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) 
                                                            - (int) TwGLContext.getDimension(R.dimen.easycameraRecording_recording_button_width)
                                                            - (int) TwGLContext.getDimension(R.dimen.easycameraRecording_right_button_margin_right);
    private static final int EASYMODE_STOP_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycameraRecording_right_button_margin_top);
    private static final int EASYMODE_STOP_BUTTON_ICON_POS_X = EASYMODE_STOP_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_left);
    private static final int EASYMODE_STOP_BUTTON_ICON_POS_Y = EASYMODE_STOP_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_top);
    
    /**
     * Processing popup holding mProgressText; its visibility, together with the bar's progress,
     * decides whether onBack passes the key on.
     */
    private TwGLViewGroup mPopupGroup;
    private TwGLText mProgressText;
    private TwGLProgressBar mPostCaptureProgressBar;
    private TwGLText mHelpText;

    /**
     * Set by setCaptureProgressIncreased, cleared by reset, and read only through
     * isPanoramaCapturing.
     */
    private boolean mIsPanoramaCapturing;
    /**
     * Last stitching progress stored by setPostCaptureProgress. While it is above 0, the back and
     * camera keys are swallowed by onKeyDown and onKeyUp.
     */
    private int mPostProgress;
    private OnPanoramaCaptureCancelListener mListener;
    
    private TwGLViewGroup mCaptureStopButtonGroup;
    private TwGLButton mCaptureStopButton;
    private TwGLImage mCaptureStopButtonImage;
    
    /**
     * Outline shown with the help text and hidden by hideCaptureLayout; it is the only overlay
     * attached to the GL root view rather than to the parent group.
     */
    private TwGLRectangle mViewFinderDestination = null;

    /**
     * Builds each overlay once and attaches it. Every view it attaches starts hidden except the
     * viewfinder destination box, which starts shown.
     */
    public TwGLPanoramaMenu(Camera activityContext, int viewId,
            TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);
        // The group starts at the landscape strip bounds; updateLivePreviewLayout later resizes it
        // for the single, landscape or portrait layout.
        mLivePreviewGroup = new TwGLViewGroup(activityContext.getGLContext(), LIVEPREVIEW_LANDSCAPE_X,
                LIVEPREVIEW_LANDSCAPE_Y, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);

        mLivePreviewRect = new TwGLNinePatch(activityContext.getGLContext(), 0, 0, LIVEPREVIEW_LANDSCAPE_WIDTH,
                LIVEPREVIEW_LANDSCAPE_HEIGHT, R.drawable.camera_panorama_bg);
        // The focus frame is one single-frame cell inset by the border thickness on every side, so
        // it fits inside the border drawn by mLivePreviewRect.
        mLivePreviewFocus = new TwGLNinePatch(activityContext.getGLContext(), 0, 0,
                (LIVEPREVIEW_SINGLE_WIDTH - (LIVEPREVIEW_RECT_THICKNESS * 2)),
                (LIVEPREVIEW_SINGLE_HEIGHT - (LIVEPREVIEW_RECT_THICKNESS * 2)),
                R.drawable.camera_panorama_focus_bg);

        mLivePreviewGroup.addView(mLivePreviewRect);
        mLivePreviewGroup.addView(mLivePreviewFocus);

        glParentView.addView(mLivePreviewGroup);

        // mCaptureCount is still 0 here, so this takes the first branch and only hides the
        // live-preview group.
        updateLivePreviewLayout(false); 

        mPopupGroup = new TwGLViewGroup(activityContext.getGLContext(),
                PANORAMASHOT_POPUP_GROUP_X, PANORAMASHOT_POPUP_GROUP_Y,
                PANORAMASHOT_POPUP_GROUP_WIDTH,
                PANORAMASHOT_POPUP_GROUP_HEIGHT);

        mProgressText = new TwGLText(activityContext.getGLContext(),
                PANORAMASHOT_PROGRESS_TEXT_X,
                PANORAMASHOT_PROGRESS_TEXT_Y, PANORAMASHOT_PROGRESS_TEXT_WIDTH,
                PANORAMASHOT_PROGRESS_TEXT_HEIGHT, activityContext
                        .getString(R.string.panorama_processing_msg),
                PANORAMASHOT_PROGRESS_TEXT_SIZE);

        mPostCaptureProgressBar = new TwGLProgressBar(activityContext
                .getGLContext(), 
                PANORAMASHOT_PROGRESSBAR_X, PANORAMASHOT_PROGRESSBAR_Y,
                PANORAMASHOT_PROGRESSBAR_WIDTH,PANORAMASHOT_PROGRESSBAR_HEIGHT,
                R.drawable.camera_zoom_progress_bg,
                R.drawable.camera_zoom_progress, 1);

        mHelpText = new TwGLText(activityContext.getGLContext(), HELP_TEXT_POS_X,
                HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT,
                activityContext.getString(R.string.help_text_panorama),
                HELP_TEXT_SIZE);

        // The button and its icon share one group, so showStopButton and hideStopButton switch
        // both together.
        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        
        // The easy-mode setting is read only here, so the button's background, position and icon
        // are fixed for the life of this menu.
        if(mActivityContext.isEasyModeSettingOn()) {
		    mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
		            EASYMODE_STOP_BUTTON_POS_X, EASYMODE_STOP_BUTTON_POS_Y,
		            R.drawable.easy_camera_btn_camera_bg,
		            R.drawable.easy_camera_btn_camera_bg_press,
		            0, 0);
        } else {
            mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                    STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y,
                    R.drawable.camera_btn_camera_bg,
                    R.drawable.camera_btn_camera_bg_press,
                    0, 0);	
        }        
        // Clicks reach onClick through this listener; the button stays unrotated when the device
        // turns.
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setOnClickListener(this);
        
        if(mActivityContext.isEasyModeSettingOn()) {
		    mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
		            EASYMODE_STOP_BUTTON_ICON_POS_X, EASYMODE_STOP_BUTTON_ICON_POS_Y,
		            R.drawable.easy_camera_btn_stop_icon);    
        } else {
            mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                    STOP_BUTTON_ICON_POS_X, STOP_BUTTON_ICON_POS_Y,
                    R.drawable.sounddshot_camera_btn_icon_stop);
        }        
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        mCaptureStopButtonImage.setBypassTouch(true);
        
        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);
        mCaptureStopButtonGroup.setVisibility(4);
        
        mPopupGroup.setRotatable(true);
        mPostCaptureProgressBar.setRotatable(true);
        mHelpText.setRotatable(true);

        mPopupGroup.setCenterPivot(true);

        mPopupGroup.addView(mProgressText);
        mPopupGroup.setVisibility(4);
        mPostCaptureProgressBar.setVisibility(4);
        mHelpText.setVisibility(4);
        
        glParentView.addView(mCaptureStopButtonGroup);
        
        glParentView.addView(mPopupGroup);
        glParentView.addView(mPostCaptureProgressBar);
        glParentView.addView(mHelpText);

        // Arrows are built at the matching table entries with angle arguments 0, 90, 180 and 270.
        // panoramaDirectionChanged addresses them by these indices.
        mPanoramaTri[0] = new TwGLTriangle(activityContext.getGLContext(),
                PANORAMASHOT_TRI_POS_X[0], PANORAMASHOT_TRI_POS_Y[0],
                PANORAMASHOT_TRI_WIDTH, PANORAMASHOT_TRI_HEIGHT, 0,
                PANORAMASHOT_ARROWS_COLOR, 1);
        mPanoramaTri[1] = new TwGLTriangle(activityContext.getGLContext(),
                PANORAMASHOT_TRI_POS_X[1], PANORAMASHOT_TRI_POS_Y[1],
                PANORAMASHOT_TRI_WIDTH, PANORAMASHOT_TRI_HEIGHT, 90,
                PANORAMASHOT_ARROWS_COLOR, 1);
        mPanoramaTri[2] = new TwGLTriangle(activityContext.getGLContext(),
                PANORAMASHOT_TRI_POS_X[2], PANORAMASHOT_TRI_POS_Y[2],
                PANORAMASHOT_TRI_WIDTH, PANORAMASHOT_TRI_HEIGHT, 180,
                PANORAMASHOT_ARROWS_COLOR, 1);
        mPanoramaTri[3] = new TwGLTriangle(activityContext.getGLContext(),
                PANORAMASHOT_TRI_POS_X[3], PANORAMASHOT_TRI_POS_Y[3],
                PANORAMASHOT_TRI_WIDTH, PANORAMASHOT_TRI_HEIGHT, 270,
                PANORAMASHOT_ARROWS_COLOR, 1);
        // The guide rectangle is the configured size minus one margin on each side; it starts at
        // 0,0 and is placed by panoramaRectChanged.
        mPanoramaRect = new TwGLRectangle(
                activityContext.getGLContext(), 0, 0, PANORAMASHOT_RECT_WIDTH
                        - (PANORAMASHOT_RECT_MARGIN * 2),
                PANORAMASHOT_RECT_HEIGHT - (PANORAMASHOT_RECT_MARGIN * 2),
                PANORAMASHOT_VIEWFINDER_COLOR,
                PANORAMASHOT_VIEWFINDER_THICKNESS);

        mPanoramaRect.setVisibility(4);
        mPanoramaTri[0].setVisibility(4);
        mPanoramaTri[1].setVisibility(4);
        mPanoramaTri[2].setVisibility(4);
        mPanoramaTri[3].setVisibility(4);

        mViewFinderDestination = new TwGLRectangle(activityContext.getGLContext(), VIEWFINDER_DESTINATION_X,
                VIEWFINDER_DESTINATION_Y, VIEWFINDER_DESTINATION_WIDTH, VIEWFINDER_DESTINATION_HEIGHT,
                PANORAMASHOT_VIEWFINDER_DESTINATION_COLOR, (float) PANORAMASHOT_VIEWFINDER_DESTINATION_THICKNESS);
        mViewFinderDestination.setVisibility(0);
        
        glParentView.addView(mPanoramaTri[0]);
        glParentView.addView(mPanoramaTri[1]);
        glParentView.addView(mPanoramaTri[2]);
        glParentView.addView(mPanoramaTri[3]);
        glParentView.addView(mPanoramaRect);
        // Inserted at index 0 of the root view's children instead of into glParentView.
        activityContext.getGLContext().getRootView().addView(0, mViewFinderDestination);

        // Every arrow receives the same animation object, created on the first of these calls.
        setAlphaArrow(mPanoramaTri[0]);
        setAlphaArrow(mPanoramaTri[1]);
        setAlphaArrow(mPanoramaTri[2]);
        setAlphaArrow(mPanoramaTri[3]);
        // Runs last because it configures views created above.
        init();
    }

    /**
     * Initializes the popup, progress bar and help text layout.
     */
    private void init() {
    	// Sets the popup background and the alternate positions the bar and help text use for
    	// position indices 1 to 3. Index 0 is not set here.
    	mPopupGroup.setNinePatchBackground(R.drawable.tw_btn_01_default_disable);
        mPopupGroup.setVisibility(4);
        mPostCaptureProgressBar.setVisibility(4);
        mProgressText.setAlign(1, 2);
        mPostCaptureProgressBar.setLeftTop(1,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X[0],
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[0]);
        // Index 2 places the bar one bar width right of its base x and mirrors its y from the
        // bottom of the screen, less half the status bar height.
        mPostCaptureProgressBar.setLeftTop(2,
                PANORAMASHOT_PROGRESSBAR_X + mPostCaptureProgressBar.getWidth(),
                TwGLContext.getDimension(R.dimen.screen_height)
                        - PANORAMASHOT_PROGRESSBAR_Y - STATUSBAR_HEIGHT / 2);
        mPostCaptureProgressBar.setLeftTop(3,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X[1],
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[1]);

        mHelpText.setAlign(2, 2);
        // Index 1 uses the text height plus two margins and the root shift as x, and puts y at the
        // near end of the text width centered along the screen height. Index 3 takes the same
        // distance from the right screen edge and the far end of that span.
        mHelpText.setLeftTop(1,
                HELP_TEXT_HEIGHT
                        + (PANORAMASHOT_RECT_MARGIN * 2.0f) + (PANORAMASHOT_ROOT_SHIFT),
                (float) ((int) TwGLContext
                        .getDimension(R.dimen.screen_height) - HELP_TEXT_WIDTH) / 2.0f );
        mHelpText.setLeftTop(2,
                HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                HELP_TEXT_HEIGHT + PANORAMASHOT_RECT_MARGIN * 2.0f);
        mHelpText.setLeftTop(3,
                (int) TwGLContext.getDimension(R.dimen.screen_width) - PANORAMASHOT_ROOT_SHIFT - HELP_TEXT_HEIGHT - PANORAMASHOT_RECT_MARGIN * 2.0f,
                ((HELP_TEXT_WIDTH + (int) TwGLContext.getDimension(R.dimen.screen_height)) / 2.0f));
        
        // Progress values are percentages from 0 to 100; resetAcquisitionProgress restores the
        // same maximum.
        mPostCaptureProgressBar.setMax(100);
    }


    /**
     * Show help text.
     */
    public void showHelpText() {
        // Also re-shows the viewfinder destination box, so reset brings it back along with the
        // help text.
        if (mHelpText != null) {
            mHelpText.setVisibility(0);
        }
        mViewFinderDestination.setVisibility(0);
        
    }

    /**
     * Hide help text.
     */
    public void hideHelpText() {

        if (mHelpText != null) {
            mHelpText.setVisibility(4);
        }
    }

    /**
     * @see com.sec.android.app.camera.MenuBase#onBack()
     */
    @Override
    public void onBack() {
        // With frames taken, back abandons the capture: the listener is told first, then reset
        // clears all state. With none, back leaves the mode only when the bar is at 0 and the
        // popup is hidden. Otherwise this method does nothing with it.
        if (mCaptureCount > 0) {
            mListener.onPanoramaCaptureCancelled();
            reset();
        } else if (mPostCaptureProgressBar.getProgress() == 0 && mPopupGroup.getVisibility() == 4) {
            mActivityContext.processBack();
        }
    }

    /**
     * Reset acquisition progress.
     */
    public void resetAcquisitionProgress() {
        // Undoes setAcquisitionProgress: it clears the bar, restores the base menu and touch
        // handling, and clears mSideMenuHidden so the next acquisition hides the menu again.
        mPostCaptureProgressBar.setProgress(0);
        mPostCaptureProgressBar.setMax(100);
        mActivityContext.showBaseMenuItems();
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    /**
     * Sets the acquisition progress.
     *
     * @param nProgress the progress value between 0 and 100
     */
    public void setAcquisitionProgress(int nProgress) {
        // The bar takes every value, but hiding the base menu and releasing touch handling happen
        // only on the first call after a reset.
        mPostCaptureProgressBar.setProgress(nProgress);
        if(!mSideMenuHidden) {
            mSideMenuHidden = true;
            setTouchHandled(false);
            mActivityContext.hideBaseMenuItems();
        }
    }

    /**
     * Show stop button.
     */
    public void showStopButton() {
        mCaptureStopButtonGroup.setVisibility(0);
    }

    /**
     * Hide stop button.
     */
    public void hideStopButton() {
        mCaptureStopButtonGroup.setVisibility(4);
    }

    @Override
    public void onShow() {
        showCaptureLayout();
    }

    @Override
    public void onHide() {
        hideCaptureLayout();
    }

    @Override
    public boolean onClick(TwGLView v) {
        boolean handled = false;
        // Only the stop button is handled: it calls the engine's doStopPanoramaSync and hides
        // itself. Any other view returns false for the caller.
        if (v == mCaptureStopButton) {
            mActivityContext.getEngine().doStopPanoramaSync();
            hideStopButton();
            handled = true;
        }
        return handled;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this menu, and the timeout runs on that thread.
     */
    @SuppressWarnings("synthetic-access")
    protected Handler mPanoramaMsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Expiry acts like back with frames taken: notify the listener, then reset.
                case MESSAGE_TIMEOUT_CANCEL:
                {
                    try
                    {
                        Log.secI(TAG, "Inactivity timer is expired. finish.");
                        mListener.onPanoramaCaptureCancelled();
                        reset();
                    } catch (NullPointerException ex)
                    {
                        // Engine already on destroy
                        Log.secE(TAG, "MSG arrived after the onDestro. Ignore exception");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Reset the panorama mode information.
     */
    public void reset() {
        // Order matters here. The counters are zeroed before updateLivePreviewLayout(false), so
        // that call hides the live-preview group. stopCancelTimer drops any queued timeout, so it
        // cannot trigger a second cancel.
        mPostCaptureProgressBar.setProgress(0);
        resetAcquisitionProgress();
        mIsPanoramaCapturing = false;
        mCaptureCount = 0;
        mPostProgress = 0;
        mDetectedDirection = 0;
        setTouchHandled(true);
        hidePostCaptureLayout();
        showHelpText();
        stopCancelTimer();
        updateLivePreviewLayout(false);
        hideStopButton();
        if (mActivityContext != null) {
            mActivityContext.showBaseMenuItems();
        }

        // Textures are detached and cleared, then both fields are nulled, so the next
        // onLivePreviewData starts with no frame to shift into mLivePreviewPrevious.
        if (mLivePreviewPrevious != null) {
            mLivePreviewGroup.removeView(mLivePreviewPrevious);
            mLivePreviewPrevious.clear();
        }
        if (mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
        mLivePreviewPrevious = null;
        mLivePreview = null;
        // Stays hidden until a locked direction lays the strip out again; the single-frame layout
        // keeps it hidden too.
        mLivePreviewFocus.setVisibility(4);
    }

    /**
     * Start cancel timer.
     */
    public void startCancelTimer() {
        // Remove message only if it already exist in Queue
        if(mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            // Removing first keeps one timeout queued at most, so each call moves the deadline to
            // 20 seconds from now instead of adding a second message.
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
        mPanoramaMsgHandler.sendEmptyMessageDelayed(
        MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Restart cancel timer.
     */
    public void restartCancelTimer() {
        Log.secI(TAG, "call restartCancelTimer...");
        // Drops any queued timeout and queues a fresh one 20 seconds out.
        stopCancelTimer();
        startCancelTimer();
    }

    /**
     * Stop cancel timer.
     */
    public void stopCancelTimer() {
        Log.secI(TAG, "stopCancelTimer...");
        if(mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Sets the capture progress increased.
     */
    public synchronized void setCaptureProgressIncreased () {
        // Synchronized like the other methods that read mCaptureCount. Each call counts one more
        // frame, marks capture as running and hides the help text. Touch handling stays off until
        // reset or resetAcquisitionProgress.
        Log.secI(TAG, "mCaptureCount" + mCaptureCount);
        mIsPanoramaCapturing = true;
        mCaptureCount ++;

        if( mCaptureCount >= 1 ) {
            hideHelpText();
        } else {
            showHelpText();
        }
        setTouchHandled(false);
    }

    /**
     * Gets the increased capture progress.
     *
     * @return the increased capture progress
     */
    public int getCaptureProgressIncreased() {
        // Returns the raw frame count. onKeyDown, onKeyUp and onPause compare it with 0 and with
        // the frame limit.
        return mCaptureCount;
    }

    /**
     * Sets the post capture progress.
     *
     * @param progress the progress value between 0 and 100
     */
    public synchronized void setPostCaptureProgress(int progress) {
        Log.secI(TAG, "setPostCaptureProgress :" + progress);
        // The first stitching value ends the capture stage: the stop button is hidden, and the
        // popup and bar are shown if the bar is still hidden.
        if(mCaptureStopButtonGroup.getVisibility() == 0) {
            hideStopButton();
        }
        if(mPostCaptureProgressBar.getVisibility() == 4) {
            showPostCaptureLayout();
        }
        // A 0 with fewer than 8 frames fades the focus frame out over 500 ms. From the eighth
        // frame on, onLivePreviewData has already started that fade.
        if (progress == 0) {
            if (mCaptureCount < PANORAMAX_MAX_IMAGE_COUNT) {
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(LIVEPREVIEW_ALPHA_ANIM_TIME);
                mLivePreviewFocus.setAnimation(aa, true);
                mLivePreviewFocus.startAnimation();
            }
        }
        // Kept for the key handlers, which swallow back and camera while this is above 0.
        mPostProgress = progress;
        mPostCaptureProgressBar.setProgress(progress);
    }

    /**
     * Gets the post capture progress.
     *
     * @param progress the progress value between 0 and 100
     * @return the increased post capture progress
     */
    public int getPostCaptureProgress(int progress) {
        // The argument is only logged; the value stored by setPostCaptureProgress is returned.
        Log.secI(TAG, "getPostCaptureProgress :" + progress);
        return mPostProgress;
    }

    /**
     * Hide capture layout.
     */
    public void hideCaptureLayout() {
        // Used by onHide: only the help text and destination box are hidden; the preview strip and
        // post-capture views keep their state.
        mHelpText.setVisibility(4);
        mViewFinderDestination.setVisibility(4);
    }

    /**
     * Show capture layout.
     */
    public void showCaptureLayout() {
        // Returns to the pre-capture view: popup and bar hidden, help text and destination box
        // shown, and the live-preview strip hidden.
        hidePostCaptureLayout();
        mHelpText.setVisibility(0);
        mViewFinderDestination.setVisibility(0);
        mLivePreviewGroup.setVisibility(4);
    }

    /**
     * Hide post capture layout.
     */
    public void hidePostCaptureLayout() {
        mPopupGroup.setVisibility(4);
        mPostCaptureProgressBar.setVisibility(4);
    }

    /**
     * Show post capture layout.
     */
    public void showPostCaptureLayout() {
        mPopupGroup.setVisibility(0);
        mPostCaptureProgressBar.setVisibility(0);
        hideHelpText();
    }

    /**
     * Sets the on panorama capture cancelled listener.
     *
     * @param listener the listener
     */
    public void setOnPanoramaCaptureCancelledListener(
            OnPanoramaCaptureCancelListener listener) {
        // onBack calls this listener whenever frames have been taken, so it must be set before a
        // capture begins.
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Volume keys are always swallowed. Back and camera are swallowed while stitching progress
        // is above 0, and camera also when exactly 8 frames are taken. Any other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            consumed = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_CAMERA) && mPostProgress > 0) {
            Log.secI(TAG, "onKeyDown - it is stitching [" + mPostProgress + "]");
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA
                && getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
            Log.secI(TAG, "onKeyDown - PANORAMAX_MAX_IMAGE_COUNT");
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean keyUpConsumed = false;
        // By operator precedence the && binds only to the back/camera pair. Volume keys are
        // therefore consumed on every release, and back or camera only while mPostProgress is
        // above 0, matching onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_CAMERA) && mPostProgress > 0) {
            keyUpConsumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA
                && getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
            Log.secI(TAG, "onKeyUp - PANORAMAX_MAX_IMAGE_COUNT");
            keyUpConsumed = true;
        }
        return keyUpConsumed;
    }

    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        // An interrupted capture is reported to the activity, not to mListener, and then reset.
        // With no frames taken nothing changes.
        if (getCaptureProgressIncreased() > 0) {
            mActivityContext.onPanoramaCaptureCancelled();
            reset();
        }
    }

    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");
        // Only the timer is stopped; counters and views keep their state.
        stopCancelTimer();
    }

    /**
     * Checks if is panorama capturing.
     *
     * @return true, if is panorama capturing
     */
    public boolean isPanoramaCapturing() {
        return mIsPanoramaCapturing;
    }

    /**
     * Notiy panorama direction change.
     *
     * @param orientation the current pressed panorama direction
     */
    public void panoramaDirectionChanged(int orientation) {
        // Single codes 1, 2, 4 and 8 show triangles 0, 2, 3 and 1 respectively. Codes 5, 10, 9 and
        // 6 are the bitwise OR of two single codes and show the union of their arrows; for example
        // 5 = 1 | 4 shows triangles 0 and 3. Any other code, 0 included, shows all four.
        switch(orientation) {
            case 1:
                mPanoramaTri[0].setVisibility(0);
                mPanoramaTri[1].setVisibility(4);
                mPanoramaTri[2].setVisibility(4);
                mPanoramaTri[3].setVisibility(4);
                break;
            case 2:
                mPanoramaTri[0].setVisibility(4);
                mPanoramaTri[1].setVisibility(4);
                mPanoramaTri[2].setVisibility(0);
                mPanoramaTri[3].setVisibility(4);
                break;
            case 4:
                mPanoramaTri[0].setVisibility(4);
                mPanoramaTri[1].setVisibility(4);
                mPanoramaTri[2].setVisibility(4);
                mPanoramaTri[3].setVisibility(0);
                break;
            case 8:
                mPanoramaTri[0].setVisibility(4);
                mPanoramaTri[1].setVisibility(0);
                mPanoramaTri[2].setVisibility(4);
                mPanoramaTri[3].setVisibility(4);
                break;
            case 5:
                mPanoramaTri[0].setVisibility(0);
                mPanoramaTri[1].setVisibility(4);
                mPanoramaTri[2].setVisibility(4);
                mPanoramaTri[3].setVisibility(0);
                break;
            case 10:
                mPanoramaTri[0].setVisibility(4);
                mPanoramaTri[1].setVisibility(0);
                mPanoramaTri[2].setVisibility(0);
                mPanoramaTri[3].setVisibility(4);
                break;
            case 9:
                mPanoramaTri[0].setVisibility(0);
                mPanoramaTri[1].setVisibility(0);
                mPanoramaTri[2].setVisibility(4);
                mPanoramaTri[3].setVisibility(4);
                break;
            case 6:
                mPanoramaTri[0].setVisibility(4);
                mPanoramaTri[1].setVisibility(4);
                mPanoramaTri[2].setVisibility(0);
                mPanoramaTri[3].setVisibility(0);
                break;
            default :
                mPanoramaTri[0].setVisibility(0);
                mPanoramaTri[1].setVisibility(0);
                mPanoramaTri[2].setVisibility(0);
                mPanoramaTri[3].setVisibility(0);
                break;
        };
        // Any non-zero code shows the guide rectangle. Only the first single code after a reset
        // locks the layout: 1 or 2 selects landscape, 4 or 8 portrait. Combined codes never lock
        // it, and the layout call also shows the stop button.
        if (orientation != 0) {
            mPanoramaRect.setVisibility(0);
            if (mDetectedDirection == 0) {
                if (orientation == 4
                        || orientation == 8) {
                    mDetectedDirection = orientation;
                    mLandscapeStitching = false;
                    updateLivePreviewLayout(true);
                } else if (orientation == 1
                        || orientation == 2) {
                    mDetectedDirection = orientation;
                    mLandscapeStitching = true;
                    updateLivePreviewLayout(true);
                }
            }
        }
    }

    /**
     * Sets the alpha arrow.
     *
     * @param view the view
     */
    public void setAlphaArrow(TwGLView view) {
        // The 250 ms fade from transparent to opaque repeats forever in reverse, so each arrow
        // goes from hidden to fully shown and back every 500 ms.
        if (mBlinkAnimation == null) {
            mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
            mBlinkAnimation.setDuration(250);
            mBlinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            mBlinkAnimation
                    .setRepeatMode(AlphaAnimation.REVERSE);
        }
        view.setAnimation(mBlinkAnimation);
        view.startAnimation();
    }

    /**
     * Notify the panorama rectangle change.
     *
     * @param x the x
     * @param y the y
     */
    public void panoramaRectChanged(int x, int y) {
        // The root shift is added to x only; y is used as given.
        mPanoramaRect.translateAbsolute(x + PANORAMASHOT_ROOT_SHIFT, y);
    }

    /**
     * Clear the panorama rectangle.
     */
    public void clearPanoramaRect() {
        // Hides the rectangle, the arrows and the whole preview group, and detaches both frame
        // textures. Unlike reset, the texture fields keep their references and no counter changes.
        if (mPanoramaRect != null) {
            mPanoramaRect.setVisibility(4);
            mPanoramaRect.resetTranslate();
        }
        // The bound comes from the position table, which has four entries like mPanoramaTri.
        for (int i = 0; i < PANORAMASHOT_TRI_POS_X.length; i++) {
            if (mPanoramaTri[i] != null) {
                mPanoramaTri[i].setVisibility(4);
            }
        }
        mLivePreviewGroup.setVisibility(4);
        if (mLivePreviewPrevious != null) {
            mLivePreviewGroup.removeView(mLivePreviewPrevious);
            mLivePreviewPrevious.clear();
        }
        if (mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
    }

    /**
     * Lays out the live preview area based on current capture count and detected orientation.
     *
     * @param detectedDirection updates live preview with current orientation if true,
     * otherwise updates only live preview
     */
    private synchronized void updateLivePreviewLayout(boolean detectedDirection) {
        Log.secD(TAG, "updateLivePreviewLayout: " + mCaptureCount);
        // No frames hides the strip. One frame with no locked direction shows a single cell with a
        // fade-in. A locked direction lays out the full strip and shows the focus frame and the
        // stop button. With more than one frame and no locked direction, no branch runs.
        if (mCaptureCount <= 0) {
            mLivePreviewGroup.setVisibility(4);
        } else if (mCaptureCount == 1 && !detectedDirection){
            mLivePreviewFocus.setVisibility(4);
            mLivePreviewGroup
                    .setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
            mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X,
                    LIVEPREVIEW_LANDSCAPE_Y);
            mLivePreviewGroup.setOrientation(0);
            mLivePreviewRect.setSize(LIVEPREVIEW_SINGLE_WIDTH,
                    LIVEPREVIEW_SINGLE_HEIGHT);

            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(LIVEPREVIEW_ALPHA_ANIM_TIME);
            mLivePreviewGroup.setAnimation(aa);
            mLivePreviewGroup.startAnimation();
            mLivePreviewGroup.setVisibility(0);
        } else if (detectedDirection) {
            mLivePreviewGroup.setVisibility(0);
            if (mLandscapeStitching) {
                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH,
                        LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X,
                        LIVEPREVIEW_LANDSCAPE_Y);
                mLivePreviewGroup.setOrientation(0);
                mLivePreviewRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH,
                        LIVEPREVIEW_LANDSCAPE_HEIGHT);
                // In landscape the focus frame sits half a cell width from the left and one border
                // thickness from the top.
                mLivePreviewFocus.moveLayoutAbsolute(LIVEPREVIEW_SINGLE_WIDTH
                        / 2.0f, LIVEPREVIEW_RECT_THICKNESS);
            } else {
                mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH,
                        LIVEPREVIEW_PORTRAIT_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_PORTRAIT_X,
                        LIVEPREVIEW_PORTRAIT_Y);
                mLivePreviewGroup.setOrientation(0);
                mLivePreviewRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH,
                        LIVEPREVIEW_PORTRAIT_HEIGHT);
                // Slot of the newest frame in 9 equal slots counted from the top: top = t + inner
                // * (8 - count) / 9. With 3 frames this is t + inner * 5/9.
                float top = LIVEPREVIEW_RECT_THICKNESS
                        + (LIVEPREVIEW_PORTRAIT_HEIGHT
                                - (LIVEPREVIEW_RECT_THICKNESS * 2))
                                * (PANORAMAX_MAX_IMAGE_COUNT - mCaptureCount)
                                / (PANORAMAX_MAX_IMAGE_COUNT + 1);
                if (mLivePreview != null) {
                    mLivePreview.moveLayoutAbsolute(0, top);
                }
                // The focus frame is raised half a cell height above the newest frame's top.
                mLivePreviewFocus.moveLayoutAbsolute(
                        LIVEPREVIEW_RECT_THICKNESS, LIVEPREVIEW_RECT_THICKNESS
                                + top - LIVEPREVIEW_SINGLE_HEIGHT / 2.0f);

                if (mLivePreviewPrevious != null) {
                     // The previous frame sits one slot lower, at (9 - count) / 9; with 3 frames
                     // that is t + inner * 6/9.
                     top = LIVEPREVIEW_RECT_THICKNESS
                            + (LIVEPREVIEW_PORTRAIT_HEIGHT
                                    - (LIVEPREVIEW_RECT_THICKNESS * 2))
                                    * ((PANORAMAX_MAX_IMAGE_COUNT + 1) - mCaptureCount)
                                    / (PANORAMAX_MAX_IMAGE_COUNT + 1);
                    mLivePreviewPrevious.moveLayoutAbsolute(0, top);
                }
            }

            mLivePreviewFocus.setVisibility(0);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(LIVEPREVIEW_ALPHA_ANIM_TIME);
            mLivePreviewFocus.setAnimation(aa);
            mLivePreviewFocus.startAnimation();
            // The stop button appears once a layout direction is known.
            showStopButton();
        }
    }

    /**
     * Notify new low resolution bitmap for live preview.
     *
     * @param bmp the new low resolution bitmap for live preview
     */
    public void setLowResolutionBitmap(Bitmap bmp) {
        // This is not used for now, because is still not implemented fancy
        // progress bar.
        Log.secD(TAG, "Fancy progress bar is not implemented yet.");
    }

    /**
     * Notify that new live preview data is available that has to be shown
     * in the live preview area.
     *
     * @param data live preview data in RGBA format
     */
    public synchronized void onLivePreviewData(byte[] data) {
        float top;
        Integer[] rotation = new Integer[1];
        // The decoder fills the one-element array, which is read below only by the orientation
        // fallback.
        Bitmap bmp = Util.decodeRgbaBitmap(data, rotation);

        // Runs only when a new bitmap decoded and a current texture exists. The older previous
        // texture is discarded, and the current one becomes previous while staying in the group.
        // Each decode therefore leaves at most the current and previous textures in the group.
        if (mLivePreview != null && bmp != null) {
            if (mLivePreviewPrevious != null) {
                mLivePreviewGroup.removeView(mLivePreviewPrevious);
                mLivePreviewPrevious.clear();
                mLivePreviewPrevious = null;
            }
            // The textures are shifted only when decoding has succeeded.
            mLivePreviewPrevious = mLivePreview;
        }

        if (bmp == null) {
            Log.secE(TAG, "Unable to decode RGBA data for live preview. Data: " + data);
        } else {
            // The first frame uses the single-cell layout.
            if (mCaptureCount == 1){
                updateLivePreviewLayout(false);
            }

            else if (mCaptureCount > 1 && mDetectedDirection == 0) {
                // If by any reason the orientation was not set before we get the second frame, force orientation
                mLandscapeStitching = (rotation[0] % 180 != 0);
                // A rotation of 90 or 270 gives landscape with code 1; 0 or 180 gives portrait
                // with code 8. The layout is then locked as if panoramaDirectionChanged had set
                // it.
                mDetectedDirection = mLandscapeStitching ? 1 : 8;
                Log.secD(TAG, "Orientation was not set before the second frame! " +
                        "Forcing orientation to " + mDetectedDirection);
                updateLivePreviewLayout(true);
            }

            float focusLeft, focusTop;
            float rectWidth, rectHeight;
            // Every texture starts one border thickness in from the left.
            float rectLeft = LIVEPREVIEW_RECT_THICKNESS;
            if (mCaptureCount == 1){
                // Single frame, set size of whole area
                rectWidth = LIVEPREVIEW_SINGLE_WIDTH - (LIVEPREVIEW_RECT_THICKNESS * 2);
                rectHeight = LIVEPREVIEW_SINGLE_HEIGHT - (LIVEPREVIEW_RECT_THICKNESS * 2);
                top = LIVEPREVIEW_RECT_THICKNESS;
                focusLeft = LIVEPREVIEW_RECT_THICKNESS;
                focusTop = LIVEPREVIEW_RECT_THICKNESS;
            } else if (mLandscapeStitching) {
                // The landscape texture covers one more slot than the frame count out of 9: width
                // = inner * (1 + count) / 9. So 2 frames cover a third and 8 frames the full inner
                // width. The focus frame starts half a cell before the texture's right end, plus
                // three border widths.
                rectHeight = LIVEPREVIEW_LANDSCAPE_HEIGHT
                        - (LIVEPREVIEW_RECT_THICKNESS * 2);
                rectWidth = (LIVEPREVIEW_LANDSCAPE_WIDTH
                        - (LIVEPREVIEW_RECT_THICKNESS * 2))
                        * (1 + mCaptureCount) / (PANORAMAX_MAX_IMAGE_COUNT + 1);
                top = LIVEPREVIEW_RECT_THICKNESS;
                focusLeft = rectWidth - LIVEPREVIEW_SINGLE_WIDTH / 2 + LIVEPREVIEW_RECT_THICKNESS * 3;
                focusTop = LIVEPREVIEW_RECT_THICKNESS;
            } else {
                rectWidth = LIVEPREVIEW_PORTRAIT_WIDTH
                        - (LIVEPREVIEW_RECT_THICKNESS * 2);
                // The portrait texture grows upward from the bottom: height = inner * (1 + count)
                // / 9 and top = H - height - t. With 3 frames it covers 4/9 of the inner height.
                rectHeight = (LIVEPREVIEW_PORTRAIT_HEIGHT
                        - (LIVEPREVIEW_RECT_THICKNESS * 2))
                        * ((1+mCaptureCount)) / (PANORAMAX_MAX_IMAGE_COUNT + 1);

                top = LIVEPREVIEW_PORTRAIT_HEIGHT - rectHeight
                        - LIVEPREVIEW_RECT_THICKNESS;
                focusLeft = LIVEPREVIEW_RECT_THICKNESS;
                // The focus top is inner * (7 - count) / 9, one slot plus one border thickness
                // above the texture's top. With 3 frames that is inner * 4/9 against a texture top
                // of t + inner * 5/9.
                focusTop =
                        (LIVEPREVIEW_PORTRAIT_HEIGHT - (LIVEPREVIEW_RECT_THICKNESS * 2))
                                * ((PANORAMAX_MAX_IMAGE_COUNT - 1) - mCaptureCount)
                                / (PANORAMAX_MAX_IMAGE_COUNT + 1);
            }

            // A new texture is made for every decoded frame and added after the existing children.
            mLivePreview = new TwGLBitmapTexture(mGLParentView.getContext(),
                    rectLeft, top, rectWidth, rectHeight, bmp);
            mLivePreviewGroup.addView(mLivePreview);

            // Below 8 frames, from the second frame on, the focus frame fades in at its new slot.
            // At 8 or more it fades out instead.
            if (mCaptureCount < PANORAMAX_MAX_IMAGE_COUNT) {
                if (mCaptureCount > 1){
                    mLivePreviewFocus.setVisibility(0);
                    AlphaAnimation aa = new AlphaAnimation(0, 1);
                    aa.setDuration(LIVEPREVIEW_ALPHA_ANIM_TIME);
                    mLivePreviewFocus.setAnimation(aa);
                    mLivePreviewFocus.startAnimation();
                    mLivePreviewFocus.moveLayoutAbsolute(focusLeft, focusTop);
                }
            } else {
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(LIVEPREVIEW_ALPHA_ANIM_TIME);
                mLivePreviewFocus.setAnimation(aa, true);
                mLivePreviewFocus.startAnimation();
            }
            // Re-raised after every addView, so the focus frame stays above the frame textures in
            // the group's order.
            mLivePreviewFocus.bringToFront();
        }
    }
}
