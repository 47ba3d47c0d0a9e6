package com.sec.android.app.camera.shootingmode;
import android.graphics.Bitmap;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Trapezoid;

public class WideSelfieLite implements
        ShootingMode,
        SemCamera.WideSelfieEventListener,
        GLView.OrientationChangeListener,
        CameraContext.HRMShutterListener,
        Engine.DBUpdateListener {
    /**
     * These values are read from GLContext when the instance is constructed, so the context must
     * be able to supply them by then, and they stay fixed for the object's lifetime.
     */
    private final int LIVEPREVIEW_SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.wideselfie_screen_width);
    /**
     * Width excludes the navigation area; height is the full screen height.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float GUIDE_TEXT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_width);
    private final float GUIDE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_guide_text_height);
    private final float GUIDE_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size_small);
    private final int GUIDE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int GUIDE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int GUIDE_TEXT_FONT_COLOR = GLContext.getColor(R.color.guide_text_color);
    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * Fields initialise in declaration order, so LIVEPREVIEW_LANDSCAPE_HEIGHT must be declared
     * above this one. One frame is 4:3 of the landscape height, e.g. height 300 gives width 400.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (4f / 3f);
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    /**
     * Portrait single frame keeps 4:3, e.g. width 400 gives height 300.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (4f / 3f);
    private final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;
    private final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    private final float ANIMATION_TOP_MARGIN_TOP = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_top);
    private final float ANIMATION_TOP_MARGIN_LEFT = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_left);
    private final int STOP_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter);
    private final int SCREEN_CROP_LANDSCAPE_HEIGHT = (int) GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_height);
    private final int SCREEN_CROP_PORTRAIT_WIDTH_NORMAL = (int) GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_width_normal);
    private final int SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * Subtracts the same dimension that sets the top offset, e.g. 200 - 80 leaves a bottom offset
     * of 120.
     */
    private final int SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL = SCREEN_CROP_PORTRAIT_OFFSET_NORMAL
            - (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Truncated to int after the base menu terms are combined.
     */
    private final int STOP_BUTTON_POS_X = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA
            + BASE_MENU_WEIGHT_VALUE);
    /**
     * Centres a square of SHUTTER_BUTTON_WIDTH vertically, e.g. (1080 - 200) / 2 = 440, truncated
     * to int.
     */
    private final int STOP_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f);
    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    /**
     * Computed once when the object is built from the values at that moment; later changes to the
     * operands do not move it.
     */
    private float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private int mCurrentOrientation = 0;
    private boolean misWideSelfieCapturing = false;
    private boolean misWideSelfieStopping = false;
    private float mPrevThumbnailScaleFactor = 0f;
    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;

    @Override
    public void onCreateView(GLContext context, GLViewGroup cameraViewGroup, GLViewGroup controllerViewGroup, BaseMenuController baseMenuController,
            MenuManager menuManager) {
        mGLContext = context;
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = cameraViewGroup;

        // Divides the height of a 4:3 frame of the live preview screen width by the wide selfie
        // resolution width, then applies two fixed factors (1.427 × 1.23 ≈ 1.755). With a width of
        // 1200 and a resolution width of 1920: 1200 / (4/3) = 900, 900 / 1920 = 0.469, × 1.755 ≈
        // 0.823. This is float division, so a zero resolution width gives Infinity rather than an
        // exception.
        mPrevThumbnailScaleFactor = LIVEPREVIEW_SCREEN_WIDTH / (4f / 3f) / CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.WIDE_SELFIE_RESOLUTION)) * 1.427f * 1.23f;

        // Orientation is re-read each time the view is created instead of keeping the earlier
        // value.
        mCurrentOrientation = GLContext.getLastOrientation();

        // The live preview group always starts at the landscape position and size, whatever the
        // current orientation.
        mLivePreviewGroup = new GLViewGroup(context, LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mPreviewFocusRect = new GLNinePatch(context, 0, 0, R.drawable.camera_panorama_thumbnail_preview_line);
        mLivePreviewGroup.addView(mPreviewFocusRect);
        // Starts with zero size and no bitmap.
        mLivePreview = new GLImage(mGLContext, 0f, 0f, 0f, 0f, (Bitmap) null);
        mLivePreviewGroup.addView(mLivePreview);
        mLivePreviewGroup.setVisibility(4);

        mBackgroundRectGroup = new GLViewGroup(context, 0, 0, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mBackgroundRect = new GLNinePatch(context, 0, 0, R.drawable.camera_panorama_frame);
        mBackgroundRectGroup.addView(mBackgroundRect);
        // Rotates about its own centre, and orientation changes on it are reported to this object.
        mBackgroundRectGroup.setCenterPivot(true);
        mBackgroundRectGroup.setRotatable(true);
        mBackgroundRectGroup.setOrientationChangeListener(this);
        mBackgroundRectGroup.setVisibility(4);
        mBackgroundRectGroup.setBypassTouch(true);

        mCaptureFocusRect = new GLNinePatch(context, 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT, R.drawable.camera_panorama_thumbnail_preview_line);
        mCaptureFocusRect.setVisibility(4);
        mCaptureFocusRect.setBypassTouch(true);

        mTrapezoidCaptureFocusRect = new Trapezoid(context, 0f, 0f, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
        mTrapezoidCaptureFocusRect.setVisibility(4);
        mTrapezoidCaptureFocusRect.setBypassTouch(true);

        mNextCaptureFocusRect = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_frame_help_02);
        mNextCaptureFocusRectPort = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_frame_help_portrait_02);
        mNextCaptureFocusRect.setVisibility(4);
        mNextCaptureFocusRectPort.setVisibility(4);

        // Text size follows the user font scale; mCameraSettings is not assigned here and must be
        // set before this method runs, as must mCameraContext for the stop title.
        mGuideText = new GLText(context, 0f, 0f, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mGuideText.setRotatable(true);
        mGuideText.setCenterPivot(true);
        mGuideText.setAlign(1, 2);
        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mGuideText.setTextFont(Util.getRobotoRegular());
        mGuideText.setVisibility(4);

        mWarningText = new GLText(context, 0f, 0f, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mWarningText.setRotatable(true);
        mWarningText.setCenterPivot(true);
        mWarningText.setAlign(1, 2);
        mWarningText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mWarningText.setTextFont(Util.getRobotoRegular());
        mWarningText.setVisibility(4);

        // Index map: 0 left vertical, 1 right vertical, 2 right, 3 left.
        mWarningArrow[0] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
        mWarningArrow[1] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);
        mWarningArrow[2] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03);
        mWarningArrow[3] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03);

        // Indexes 0 to 6 run left03, left02, left01, front, right01, right02, right03; 7 to 13
        // hold the vertical drawables in the same order, so index + 7 gives the vertical
        // counterpart.
        mGuideArrow[0] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03);
        mGuideArrow[1] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left02);
        mGuideArrow[2] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left01);
        mGuideArrow[3] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_front);
        mGuideArrow[4] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right01);
        mGuideArrow[5] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right02);
        mGuideArrow[6] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03);
        mGuideArrow[7] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
        mGuideArrow[8] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left02_v);
        mGuideArrow[9] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left01_v);
        mGuideArrow[10] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_front_v);
        mGuideArrow[11] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right01_v);
        mGuideArrow[12] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right02_v);
        mGuideArrow[13] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);

        // Landscape guide frames 0 to 6 share one position, shifted up and left by the animation
        // margins from the landscape focus rect.
        mGuideRect[0] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_02);
        mGuideRect[1] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_02);
        mGuideRect[2] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_02);
        mGuideRect[3] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[4] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_02);
        mGuideRect[5] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_02);
        mGuideRect[6] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_02);
        // Centres the single portrait frame inside the portrait preview height, e.g. Y + (500 -
        // 300) / 2 = Y + 100, then applies the animation margins.
        mGuideRect[7] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_v_02);
        mGuideRect[8] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_v_02);
        mGuideRect[9] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_v_02);
        mGuideRect[10] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[11] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_v_02);
        mGuideRect[12] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_v_02);
        mGuideRect[13] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_v_02);

        // Placed in the controller group, not the camera group, with fixed coordinates.
        mCaptureStopButton = new GLButton(context, STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        // Neither rotates nor animates rotation, so it stays at its computed position in every
        // orientation.
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        // The stop button only acts while a capture is running; otherwise the click is swallowed
        // and nothing changes.
        mCaptureStopButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                if (misWideSelfieCapturing) {
                    if (mEngine != null) {
                        // No stop is sent while the recorder is still starting, or when there is
                        // no engine, but the button is hidden in every capturing case.
                        if (!mEngine.isRecorderStarting()) {
                            // The stopping flag and the capture error are set before
                            // stopWideSelfie runs, so this state is already marked during the
                            // stop.
                            misWideSelfieStopping = true;
                            setCaptureError(true);
                            mEngine.stopWideSelfie();
                        }
                    }
                    hideStopButton();
                }
                // Always returns true, so the click is consumed whether or not a stop was sent.
                return true;
            }
        });
        mCaptureStopButton.setFocusable(true);
        // The ripple uses a separate diameter dimension from the button's width.
        mCaptureStopButton.setRippleDiameter(STOP_BUTTON_DIAMETER);
        mCaptureStopButton.setVisibility(4);

        controllerViewGroup.addView(mCaptureStopButton);

        // Black frames covering the screen outside the capture crop area
        mCropLandscapeUpArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        // Sits flush with the bottom edge, e.g. 1080 - 150 = 930.
        mCropLandscapeDownArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, SCREEN_HEIGHT - SCREEN_CROP_LANDSCAPE_HEIGHT, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT,
                R.drawable.wide_selfie_bg_black_frame);
        mCropPortraitUpArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL, SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        // Right-hand strip ends the bottom offset short of the screen edge, e.g. 2000 - 300 - 120
        // = 1580.
        mCropPortraitDownArea = new GLNinePatch(context, SCREEN_WIDTH - SCREEN_CROP_PORTRAIT_WIDTH_NORMAL - SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL,
                SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);

        // All four crop areas are created hidden.
        mCropLandscapeUpArea.setVisibility(4);
        mCropLandscapeDownArea.setVisibility(4);
        mCropPortraitUpArea.setVisibility(4);
        mCropPortraitDownArea.setVisibility(4);

        // The crop areas go into the camera group before the guide views, which are added
        // afterwards.
        cameraViewGroup.addView(mCropLandscapeUpArea);
        cameraViewGroup.addView(mCropLandscapeDownArea);
        cameraViewGroup.addView(mCropPortraitUpArea);
        cameraViewGroup.addView(mCropPortraitDownArea);

        cameraViewGroup.addView(mGuideText);
        cameraViewGroup.addView(mWarningText);
        cameraViewGroup.addView(mBackgroundRectGroup);
        cameraViewGroup.addView(mLivePreviewGroup);
        cameraViewGroup.addView(mCaptureFocusRect);
        cameraViewGroup.addView(mTrapezoidCaptureFocusRect);
        cameraViewGroup.addView(mNextCaptureFocusRect);
        cameraViewGroup.addView(mNextCaptureFocusRectPort);
        // Loop bounds must match the number of entries filled above: 4 warning arrows, 14 guide
        // arrows and 14 guide frames.
        for (int i = 0; i < 4; i++) {
            mWarningArrow[i].setVisibility(4);
            cameraViewGroup.addView(mWarningArrow[i]);
        }
        for (int i = 0; i < 14; i++) {
            mGuideArrow[i].setVisibility(4);
            cameraViewGroup.addView(mGuideArrow[i]);
        }
        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(4);
            cameraViewGroup.addView(mGuideRect[i]);
        }
    }
}
