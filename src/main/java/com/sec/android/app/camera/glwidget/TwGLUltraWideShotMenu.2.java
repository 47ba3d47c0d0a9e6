package com.sec.android.app.camera.glwidget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Menu for the ultra-wide shot mode. It builds all of its GL views once, in the constructor, and
 * attaches them to the parent view hidden. It also listens for orientation changes on the
 * rotatable background group.
 */
public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
	/**
	 * Static fields are resolved once, at class load and in textual order, so TwGLContext must be
	 * able to answer dimension queries before this class is first touched.
	 */
	protected static int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
	
	private static final float GUIDE_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_width);
	private static final float GUIDE_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_height);
	private static final float GUIDE_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);
	
	private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
	private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_height);
	private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
	private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);
	private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);
	
	// single frames use a 16:9 aspect ratio
	private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.7777778f;
	/**
	 * The single frame keeps the landscape preview height, so with width = height * 1.7777778 the
	 * frame stays 16:9. For example, a height of 540 gives a width of 960.
	 */
	private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
	/**
	 * This is the portrait counterpart of the single frame height. A width of 900 divided by 16/9
	 * gives 506.25.
	 */
	private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (16.0f / 9.0f);
	
	/**
	 * The landscape focus rect starts at the preview group's x, shifted by LIVEPREVIEW_SINGLE_X.
	 */
	private static float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
	private static final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;
	private static final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;

	private static final float ANIMATION_TOP_MARGIN_TOP = TwGLContext.getDimension(R.dimen.ultrawide_preview_animation_margin_top);
	private static final float ANIMATION_TOP_MARGIN_LEFT = TwGLContext.getDimension(R.dimen.ultrawide_preview_animation_margin_left);
	
	private static final int STOP_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
	private static final int STOP_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
	
	private float mPrevThumbnailScaleFactor = 0.0f;
	private TwGLImage[] mWarningArrow = new TwGLImage[4];
	private TwGLImage[] mGuideArrow = new TwGLImage[14];
	private TwGLImage[] mGuideRect = new TwGLImage[14];
	private TwGLImage mWarningBox = null;
	private Animation mGuideBlinkingAnimation = null;

	private int mCurrentOrientation;
	
	private TwGLViewGroup mLivePreviewGroup = null;
	private TwGLNinePatch mPreviewFocusRect = null;
	
	private TwGLViewGroup mBackgroundRectGroup = null;
	private TwGLBitmapTexture mLivePreview = null;
	private TwGLNinePatch mBackgroundRect = null;
	
	private TwGLNinePatch mCaptureFocusRect = null;
	private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;
	private TwGLImage mNextCaptureFocusRect = null;
	private TwGLImage mNextCaptureFocusRectPort = null;

	private TwGLText mGuideText;
	private TwGLText mWarningText;
	
	private TwGLButton mCaptureStopButton;
	
	public TwGLUltraWideShotMenu(Camera activityContext, int id, TwGLViewGroup parentGLView,
			MenuResourceDepot resourceDepot) {
		super(activityContext, id, parentGLView, resourceDepot, 6, true);
		setCaptureEnabled(true);
		setTouchHandled(true);
		
		// Computed once per menu instance. If SCREEN_WIDTH equals the width of the 1920x1080
		// resolution, the ratio is 1 and the factor is 1.427 * 1.23, about 1.755.
		mPrevThumbnailScaleFactor = ((float)SCREEN_WIDTH / (float)CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080")))*1.427f*1.23f;

		// Start from the last known orientation so the first layout matches the device before any
		// orientation callback arrives.
		mCurrentOrientation = TwGLContext.getLastOrientation();

		mLivePreviewGroup = new TwGLViewGroup(
				activityContext.getGLContext(),
				LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y,
				LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
		mPreviewFocusRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0.0f, 0.0f,
				R.drawable.camera_panorama_frame_focus);		
		// The preview group stays hidden after construction. isReadyToCapture() also stays false
		// until mLivePreview is assigned, which this constructor never does.
		mLivePreviewGroup.setVisibility(View.INVISIBLE);
		
		mBackgroundRectGroup = new TwGLViewGroup(
				activityContext.getGLContext(),
				0, 0,
				LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
		mBackgroundRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0, 0,
				R.drawable.camera_panorama_frame);
		mBackgroundRectGroup.addView(mBackgroundRect);
		// With a centre pivot and rotation enabled, the frame turns in place when the orientation
		// changes, and this menu is told through onOrientationChanged.
		mBackgroundRectGroup.setCenterPivot(true);
		mBackgroundRectGroup.setRotatable(true);
		mBackgroundRectGroup.setOnOrientationChangedListener(this);
		mBackgroundRectGroup.setVisibility(View.INVISIBLE);
		
		mCaptureFocusRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0.0f, 0.0f,
				LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT,
				R.drawable.camera_panorama_frame_focus);
		mCaptureFocusRect.setVisibility(View.INVISIBLE);

		// The trapezoid frame uses the same 16:9 single-frame size as mCaptureFocusRect.
		mTrapezoidCaptureFocusRect = new TwGLTrapezoid(
			    activityContext.getGLContext(), 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
		mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);

		mNextCaptureFocusRect = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_frame_help);
		mNextCaptureFocusRectPort = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_frame_help_portrait);
		mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
		mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
		
		mGuideText = new TwGLText(activityContext.getGLContext(),
								  0, 0,
								  GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT,
								  "", GUIDE_TEXT_SIZE);
		mGuideText.setRotatable(true);
		mGuideText.setCenterPivot(true);
		mGuideText.setVisibility(View.INVISIBLE);
		parentGLView.addView(mGuideText);
		
		mWarningText = new TwGLText(activityContext.getGLContext(),
				  0, 0,
				  GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT,
				  "", GUIDE_TEXT_SIZE);
		mWarningText.setRotatable(true);
		mWarningText.setCenterPivot(true);
		mWarningText.setVisibility(View.INVISIBLE);
		parentGLView.addView(mWarningText);
		
		// Index order is a rule for callers: 0 up, 1 down, 2 left, 3 right.
		mWarningArrow[0] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_up);
		mWarningArrow[1] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_down);
		mWarningArrow[2] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_left);
		mWarningArrow[3] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_right);
		
		// Indices 0 to 6 run left03, left02, left01, front, right01, right02, right03 for
		// landscape. Indices 7 to 13 repeat that sequence with the _v drawables, so the portrait
		// index is always the landscape index + 7.
		mGuideArrow[0] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left03);
		mGuideArrow[1] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left02);
		mGuideArrow[2] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left01);
		mGuideArrow[3] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_front);
		mGuideArrow[4] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right01);
		mGuideArrow[5] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right02);
		mGuideArrow[6] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right03);
		mGuideArrow[7] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
		mGuideArrow[8] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left02_v);
		mGuideArrow[9] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_left01_v);
		mGuideArrow[10] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_front_v);
		mGuideArrow[11] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right01_v);
		mGuideArrow[12] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right02_v);
		mGuideArrow[13] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);
		
		// Landscape guide frames sit at the landscape focus rect origin, moved left and up by the
		// animation margins.
		mGuideRect[0] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left03);
		mGuideRect[1] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left02);
		mGuideRect[2] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left01);
		mGuideRect[3] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_front);
		mGuideRect[4] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right01);
		mGuideRect[5] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right02);
		mGuideRect[6] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right03);
		// Portrait y centres the single frame inside the wide portrait preview:
		// LIVEPREVIEW_PORTRAIT_Y plus half the height difference, minus the top margin. A wide
		// height of 1200 and a single height of 506 add 347 to the preview y.
		mGuideRect[7] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left03_v);
		mGuideRect[8] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left02_v);
		mGuideRect[9] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left01_v);
		mGuideRect[10] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_front_v);
		mGuideRect[11] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right01_v);
		mGuideRect[12] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right02_v);
		mGuideRect[13] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right03_v);

		mWarningBox = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningframe);
		// The warning box covers exactly one single-frame area.
		mWarningBox.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
		mWarningBox.setVisibility(View.INVISIBLE);

		// Sound is off and rotation is disabled, so the button keeps a fixed position in every
		// orientation. Clicks are routed to this menu.
		mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
				STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y,
				R.drawable.camera_rec_stop, R.drawable.camera_rec_stop_press,
				0, 0);
		mCaptureStopButton.setMute(true);
		mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
		mCaptureStopButton.setRotatable(false);
		mCaptureStopButton.setRotateAnimation(false);
		mCaptureStopButton.setOnClickListener(this);
		mCaptureStopButton.setFocusable(true);
		mCaptureStopButton.setVisibility(View.INVISIBLE);

        mGuideBlinkingAnimation = new AlphaAnimation(1.0f, 1.0f);
        mGuideBlinkingAnimation.setDuration(700);
        mGuideBlinkingAnimation.setRepeatMode(Animation.REVERSE); 

		parentGLView.addView(mCaptureStopButton);
		parentGLView.addView(mBackgroundRectGroup);
		parentGLView.addView(mLivePreviewGroup);
		parentGLView.addView(mCaptureFocusRect);
		parentGLView.addView(mTrapezoidCaptureFocusRect);
		parentGLView.addView(mNextCaptureFocusRect);
		parentGLView.addView(mNextCaptureFocusRectPort);
		parentGLView.addView(mWarningBox);
		// Each array slot must already hold an image at this point, or these loops fail with a
		// NullPointerException. The bounds 4 and 14 must match the array sizes declared above.
		for (int i=0; i<4; i++) {
			mWarningArrow[i].setVisibility(View.INVISIBLE);
			parentGLView.addView(mWarningArrow[i]);
		}
		for (int i=0; i<14; i++) {
			mGuideArrow[i].setVisibility(View.INVISIBLE);
			parentGLView.addView(mGuideArrow[i]);
		}
		for (int i=0; i<14; i++) {
			mGuideRect[i].setVisibility(View.INVISIBLE);
			parentGLView.addView(mGuideRect[i]);
		}


		// init() runs only after every view has been created and attached to the parent.
		init();
	}

	/**
	 * Synchronized, so the check sees mLivePreview consistently with other synchronized access on
	 * this menu. The method returns true only once a live preview texture has been set.
	 */
	public synchronized boolean isReadyToCapture() {
		return mLivePreview != null;
	}
	
}
