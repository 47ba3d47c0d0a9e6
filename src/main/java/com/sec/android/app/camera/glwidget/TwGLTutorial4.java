/*
 * Shows a multi-step help overlay on the GL camera screen. It has a text popup with a pointer
 * image, a blinking tap marker and four corner drag markers, all held in one inner view group.
 * Each public setStep method stores its step in STEP_NUM, places the marker and pointer, then
 * calls setHelpText. That call loads the step's string, sizes the popup for the current
 * orientation and records a popup position for each of the four orientations. The step method then
 * starts the show and blink animations and passes the step number to the activity's menu dim
 * controller. STEP_NUM is also read by setSizeForOrientation on rotation and by hideHelpView, so a
 * step method must have run before those rely on it.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Paint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * The overlay itself is sized to the caller's bounds and holds only mHelpViewGroup; constructing
 * it already shows step 1.
 */
public class TwGLTutorial4 extends TwGLViewGroup{

	protected static final String TAG = "TwGLTutorial";

	private static final int SCREEN_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.screen_height);
	private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext
			.getDimension(R.dimen.help_tutorial_text_width_margin);
	private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext
			.getDimension(R.dimen.help_tutorial_text_height_margin);
	/**
	 * Index 0 is used for orientations 0 and 2 and index 1 for orientations 1 and 3, both in
	 * setHelpText and in setSizeForOrientation.
	 */
	private static final float[] HELP_TEXT_WIDTH = {
			TwGLContext.getDimension(R.dimen.help_tutorial_text_width),
			TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port)};
	private static final float HELP_TEXT_HEIGHT = TwGLContext
			.getDimension(R.dimen.help_tutorial_text_height);
	private static final float HELP_TEXT_WIDTH_OFFSET = TwGLContext
			.getDimension(R.dimen.help_tutorial_text_width_port_offset);
	/**
	 * Text width plus one margin on each side, for example 400 + 2*20 = 440.
	 */
	private static final float[] HELP_POPUP_WIDTH = {
			HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN*2,
			HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN*2};	
	/**
	 * Height of a one-row popup; a popup of n rows is this plus (n-1)*HELP_TEXT_HEIGHT, for
	 * example text height 30, margin 10, 3 rows: 50 + 60 = 110, which equals 3*30 + 2*10.
	 */
	private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT
			+ HELP_TEXT_HEIGHT_MARGIN * 2;
	private static final float HELP_POPUP_PICKER_PADDING = TwGLContext
			.getDimension(R.dimen.help_tutorial_popup_picker_padding);
	private static final float HELP_POPUP_UP_OFFSET = TwGLContext
			.getDimension(R.dimen.help_tutorial_popup_up_offset);
	/**
	 * Read by index 0 to 2 as offsets inside the popup position formulas in setHelpText.
	 */
	private static final float[] HELP_POPUP_PADDING = {
			TwGLContext.getDimension(R.dimen.help_tutorial_popup_r_l_padding),
			TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
			TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding)};

	private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);
	private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);
	private static final int  DUAL_MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectmenu_height);
	private static final int FOCUS_PADDING = (int) TwGLContext.getDimension(R.dimen.help_toturial_touch_focus_padding);
	/**
	 * Both shutter marker coordinates include FOCUS_PADDING; setStep8 places the tap marker here,
	 * and the completion step uses SHUTTER_FOCUS_X for its orientation-3 position.
	 */
	private static final int SHUTTER_FOCUS_X = (int) TwGLContext.getDimension(R.dimen.help_tutorial_sidemenu_focus_x) + FOCUS_PADDING;
	private static final int SHUTTER_FOCUS_Y = (int) (TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y)
			+ TwGLContext.getDimension(R.dimen.help_tutorial_shutter_button_focus_y) + FOCUS_PADDING);
	private static final int SWITCHCAMERA_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_switchcamera_button_pos_x);
	private static final int DUAL_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_dualcamera_button_pos_x);
	private static final int DUAL_PIP_FOCUS_X = (int) TwGLContext.getDimension(R.dimen.help_tutorial_dual_pip_focus_x);
	private static final int DUAL_PIP_FOCUS_X_NORMAL = (int)TwGLContext.getDimension(R.dimen.help_tutorial_dual_pip_focus_x_normal_resolution);
	private static final int DUAL_PIP_FOCUS_Y = (int) TwGLContext.getDimension(R.dimen.help_tutorial_dual_pip_focus_y);
	public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_width);
	public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);
	

	/**
	 * The completion step is LAST_STEP + 1 = 9, the value that setHelpText's case 9 and the != 9
	 * checks in setSizeForOrientation test for.
	 */
	public static final int LAST_STEP = 8;
	/**
	 * Written by each setStep method and read by setSizeForOrientation and hideHelpView; the value
	 * 4 is only reached through hideHelpView.
	 */
	public int STEP_NUM;
	/**
	 * Loaded once in the constructor and attached to the tap marker, which each step restarts with
	 * startAnimation.
	 */
	public Animation blinkAnimation;
	private Camera mActivityContext;

	/**
	 * Container for every help view; created with its origin at minus half the screen, which is
	 * why popup positions in setHelpText add SCREEN_WIDTH/2 and SCREEN_HEIGHT/2.
	 */
	private TwGLViewGroup mHelpViewGroup;
	private TwGLViewGroup mHelpPopup;
	private TwGLText mHelpText;
	private TwGLImage mHelpPopupPicker;
	/**
	 * Second pointer image, made visible only in step 3 for orientations 1 and 3, where it sits to
	 * the right of the marker instead of below it.
	 */
	private TwGLImage mHelpPopupPicker2;
	private TwGLImage mHelpFocus;
	/**
	 * Four corner drag images; drawResizeGuide shows at most one of them and setStep6 hides all
	 * four again.
	 */
	private TwGLImage mHelpDraw1;
	private TwGLImage mHelpDraw2;
	private TwGLImage mHelpDraw3;
	private TwGLImage mHelpDraw4;

	/**
	 * Fades the popup in from fully transparent to opaque.
	 */
	private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);

	/**
	 * Grows from 60% to 104% around the view's centre.
	 */
	private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1.04f, 0.6f, 1.04f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	/**
	 * false means the set does not share one interpolator, so the scale keeps its overshoot
	 * interpolator while the alpha keeps its own.
	 */
	private final AnimationSet mShowAnimationSet = new AnimationSet(false);
	/**
	 * One instance is set on the popup and on the pointers, so they run the same show animation
	 * each time a step starts them.
	 */
	private Animation mShowAnimation;
	
	public TwGLTutorial4(Camera activityContext, float left, float top, float width, float height) {

		super(activityContext.getGLContext(), left, top, width, height);

		mActivityContext = activityContext;

		// Spans the whole screen; setHelpText places the popup by coordinates inside this group.
		mHelpViewGroup = new TwGLViewGroup(activityContext.getGLContext(),
				-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2, SCREEN_WIDTH, SCREEN_HEIGHT);
		// Starts at the orientation-0 width; setHelpText and setSizeForOrientation resize it for
		// each step and rotation.
		mHelpPopup = new TwGLViewGroup(activityContext.getGLContext(),
				0,0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
		mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);
		mHelpText = new TwGLText(activityContext.getGLContext(), 
				HELP_TEXT_WIDTH_MARGIN, HELP_TEXT_HEIGHT_MARGIN, HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);
		
		mHelpText.setAlign(1, 2);	
		
		mHelpPopupPicker = new TwGLImage(activityContext.getGLContext(),
				0, 0, R.drawable.help_popup_picker_t_c);
		mHelpPopupPicker2 = new TwGLImage(activityContext.getGLContext(),
				0, 0, R.drawable.help_popup_picker_r_c);
		blinkAnimation = AnimationUtils.loadAnimation(activityContext,
				R.anim.blinkanimation);
		
		mHelpFocus = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.help_tap);
		mHelpFocus.setAnimation(blinkAnimation);
		
		// The overshoot interpolator drives the scale past its end value before it settles, giving
		// the popup a bounce on showing.
		mShowScaleAnimation.setInterpolator(new OvershootInterpolator());
		
		mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
		mShowAnimationSet.addAnimation(mShowScaleAnimation);

		mShowAlphaViewAnimation.setDuration(500);
		mShowScaleAnimation.setDuration(500);	
		
		mShowAnimation = mShowAnimationSet;
		
		mHelpDraw1 = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.help_drag_camera_t_l);
		mHelpDraw2 = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.help_drag_camera_t_r);
		mHelpDraw3 = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.help_drag_camera_b_l);
		mHelpDraw4 = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.help_drag_camera_b_r);
		
		// The drag markers stay hidden until drawResizeGuide picks one.
		mHelpDraw1.setVisibility(INVISIBLE);
		mHelpDraw2.setVisibility(INVISIBLE);
		mHelpDraw3.setVisibility(INVISIBLE);
		mHelpDraw4.setVisibility(INVISIBLE);
	
		// Only the text is a child of the popup; pointers, marker and drag images are siblings in
		// the group, so each is positioned separately.
		mHelpPopup.addView(mHelpText);
		mHelpViewGroup.addView(mHelpPopup);
		mHelpViewGroup.addView(mHelpPopupPicker);
		mHelpViewGroup.addView(mHelpPopupPicker2);
		mHelpViewGroup.addView(mHelpFocus);
		mHelpViewGroup.addView(mHelpDraw1);
		mHelpViewGroup.addView(mHelpDraw2);
		mHelpViewGroup.addView(mHelpDraw3);
		mHelpViewGroup.addView(mHelpDraw4);
		// The group starts hidden and bypasses touch; setStep1 below makes it visible.
		mHelpViewGroup.setVisibility(INVISIBLE);
		mHelpViewGroup.setBypassTouch(true);
		addView(mHelpViewGroup);	
		setStep1();
	}

	/**
	 * Loads the text for STEP, sizes text and popup for the current orientation, then stores
	 * positions for all four orientations so a later rotation has one ready. The position formulas
	 * read the marker's and pointers' translation and size, so callers must place those first. A
	 * STEP with no case here leaves helptext null, and that null is passed to setText.
	 */
	public void setHelpText(int STEP){
		String helptext = null;

		int rows;
		
		switch(STEP){
	
		case 1:
			helptext = mActivityContext.getString(R.string.help_tutorial_dual_camera_1);
			// Only the current orientation decides the size; in steps 1, 2 and 6, orientations 1
			// and 3 use the index-1 width reduced by HELP_TEXT_WIDTH_OFFSET.
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows*HELP_TEXT_HEIGHT);
				// The popup height grows by one text row for each row past the first, keeping the
				// margins fixed.
				mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			case 1:
			case 3:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, rows*HELP_TEXT_HEIGHT);
		         
				mHelpPopup.setSize(HELP_POPUP_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			}
			
			// Rows are measured again at the index-0 width so the orientation 0 and 2 positions
			// fit that layout even while the device is in orientation 1 or 3.
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
			// The first argument is the orientation index, matching the values of
			// getLastOrientation; in step 1 the x anchors to half of DUAL_BUTTON_POS_X.
			mHelpPopup.setLeftTop(0, DUAL_BUTTON_POS_X/2 + SCREEN_WIDTH/2,
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING - HELP_POPUP_UP_OFFSET);
			mHelpPopup.setLeftTop(2,  DUAL_BUTTON_POS_X/2 + HELP_POPUP_WIDTH[0] + SCREEN_WIDTH/2,
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_PADDING + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT));

			// Rows are measured again at the narrower width used by orientations 1 and 3 for their
			// two positions.
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
			mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() - mHelpPopupPicker.getWidth() + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT),
					mHelpPopupPicker.getHeight() + mHelpFocus.getHeight() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]) + SCREEN_HEIGHT/2);
			mHelpPopup.setLeftTop(3,  mHelpPopupPicker.getTranslateX() - HELP_TEXT_HEIGHT,
					HELP_POPUP_WIDTH[1] - HELP_TEXT_WIDTH_OFFSET + mHelpPopupPicker.getHeight() + mHelpFocus.getHeight() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]) + SCREEN_HEIGHT/2);
		
	
			// After all four positions are stored, the popup applies the current orientation and
			// gets the show animation; the calling setStep method starts it.
			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopupPicker.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);

			break;
		case 2:
			helptext = mActivityContext.getString(R.string.help_tutorial_dual_camera_2);
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			case 1:
			case 3:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, rows*HELP_TEXT_HEIGHT);
		         
				mHelpPopup.setSize(HELP_POPUP_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			}
			
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
			// Step 2 anchors x to the marker, which setStep2 has already moved over the
			// switch-camera button.
			mHelpPopup.setLeftTop(0, mHelpFocus.getTranslateX(),
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING - HELP_POPUP_UP_OFFSET);
			mHelpPopup.setLeftTop(2,  mHelpFocus.getTranslateX() + HELP_POPUP_WIDTH[0],
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_PADDING + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT));

			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
			mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() - mHelpPopupPicker.getWidth() + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT),
					mHelpPopupPicker.getHeight() + mHelpFocus.getHeight() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]) + SCREEN_HEIGHT/2);
			mHelpPopup.setLeftTop(3,  mHelpPopupPicker.getTranslateX() - HELP_TEXT_HEIGHT,
					HELP_POPUP_WIDTH[1] - HELP_TEXT_WIDTH_OFFSET + mHelpPopupPicker.getHeight() + mHelpFocus.getHeight() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]) + SCREEN_HEIGHT/2);

			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopupPicker.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);
		
			break;
		case 3:
			helptext = mActivityContext.getString(R.string.help_tutorial_dual_camera_3);
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				// In step 3 the pointer depends on orientation: the bottom pointer for 0 and 2,
				// the side pointer picker2 for 1 and 3; setSizeForOrientation repeats this swap on
				// rotation.
				mHelpPopupPicker.setVisibility(VISIBLE);
				mHelpPopupPicker2.setVisibility(INVISIBLE);
				break;
			case 1:
			case 3:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[1], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				mHelpPopupPicker.setVisibility(INVISIBLE);
				mHelpPopupPicker2.setVisibility(VISIBLE);
				break;
			}
			
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
			mHelpPopup.setLeftTop(0, mHelpFocus.getTranslateX(),
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING - HELP_POPUP_UP_OFFSET);
			mHelpPopup.setLeftTop(2,  mHelpFocus.getTranslateX() + HELP_POPUP_WIDTH[0],
					mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_PADDING + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT));

			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);

			// For orientations 1 and 3 the popup is placed from picker2 and centred on the screen
			// height, (SCREEN_HEIGHT - popup width)/2, since the width then runs vertically.
			mHelpPopup.setLeftTop(1, mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT) - (HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING),
					(SCREEN_HEIGHT - HELP_POPUP_WIDTH[1])/2 + SCREEN_HEIGHT/2);
			mHelpPopup.setLeftTop(3,  mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() - (HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_PADDING) - HELP_POPUP_UP_OFFSET,
					SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1])/2 + SCREEN_HEIGHT/2);
					
			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopupPicker.setAnimation(mShowAnimation);
			mHelpPopupPicker2.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);
	
			break;
		case 6:
			helptext = mActivityContext.getString(R.string.help_tutorial_dual_camera_6);
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			case 1:
			case 3:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, rows*HELP_TEXT_HEIGHT);
		         
				mHelpPopup.setSize(HELP_POPUP_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			}
			
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
			// Step 6 centres the popup horizontally above the pointer, for example (1280 - 440)/2
			// = 420, plus 640 for the group's half-screen origin.
			mHelpPopup.setLeftTop(0, (SCREEN_WIDTH - HELP_POPUP_WIDTH[0])/2 + SCREEN_WIDTH/2,
					mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT) + (HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING));
			mHelpPopup.setLeftTop(2,  (SCREEN_WIDTH - HELP_POPUP_WIDTH[0])/2 + HELP_POPUP_WIDTH[0] + SCREEN_WIDTH/2,
					mHelpPopupPicker.getTranslateY() + (HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_PADDING) + HELP_POPUP_UP_OFFSET);

			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, helptext, FONT_SIZE);
			mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + mHelpPopupPicker.getWidth()
					+ (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT - mHelpPopupPicker.getHeight())/2,
					mHelpPopupPicker.getTranslateY() - HELP_POPUP_WIDTH[1] + HELP_TEXT_WIDTH_OFFSET + (HELP_POPUP_PADDING[0] + HELP_POPUP_PICKER_PADDING));
			mHelpPopup.setLeftTop(3,  mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT - mHelpPopupPicker.getHeight())/2,
					mHelpPopupPicker.getTranslateY() + (HELP_POPUP_PADDING[0] + HELP_POPUP_PICKER_PADDING));
		
	
			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopupPicker.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);

			break;
		case 8:
			helptext = mActivityContext.getString(R.string.help_tutorial_dual_camera_8);
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			case 1:
			case 3:
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
				mHelpText.setSize(HELP_TEXT_WIDTH[1], rows*HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT);
				
				break;
			}
			
			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
			// Step 8 places the popup left of the pointer and centres it vertically on the
			// pointer's height.
			mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
					mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT - mHelpPopupPicker.getHeight())/2);
			mHelpPopup.setLeftTop(2,  mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
					mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight())/2);

			rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
			mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() - HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] + HELP_POPUP_UP_OFFSET,
					(SCREEN_HEIGHT - HELP_POPUP_WIDTH[1])/2 + SCREEN_HEIGHT/2);
			mHelpPopup.setLeftTop(3,  mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows-1)*HELP_TEXT_HEIGHT) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING,
					SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1])/2 + SCREEN_HEIGHT/2);
		
			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopupPicker.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);

			break;
		case 9:
			
			helptext = mActivityContext.getString(R.string.help_tutorial_complete);
			// The completion text is measured as one line with a Paint at FONT_SIZE, so the popup
			// fits the text plus two margins in one row, for example 200 + 2*20 = 240; both
			// orientation branches set the same size.
			android.graphics.Paint mPaint = new Paint();
			mPaint.setTextSize(FONT_SIZE);
			float mTextSize = mPaint.measureText(helptext);
			
			switch (getContext().getLastOrientation()) {
			case 0:
			case 2:
				mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN*2+mTextSize, HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN*2+mTextSize, HELP_POPUP_HEIGHT);
				
				break;
			case 1:
			case 3:
				mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN*2+mTextSize, HELP_TEXT_HEIGHT);
				mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN*2+mTextSize, HELP_POPUP_HEIGHT);
				
				break;
			}
			
		
			
			// These positions use the popup's own width and height, so the setSize calls above
			// must come first.
			mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth()/2,
					SCREEN_HEIGHT + SCREEN_HEIGHT/2 - mHelpPopup.getHeight());
			mHelpPopup.setLeftTop(2,  SCREEN_WIDTH + mHelpPopup.getWidth()/2,
					SCREEN_HEIGHT - SCREEN_HEIGHT/2 + mHelpPopup.getHeight());
			mHelpPopup.setLeftTop(1, (mHelpPopup.getHeight()) + SCREEN_WIDTH/2,
					(SCREEN_HEIGHT - mHelpPopup.getWidth())/2 + SCREEN_HEIGHT/2);
			mHelpPopup.setLeftTop(3,  SCREEN_WIDTH -mHelpPopup.getHeight() - (SCREEN_WIDTH - SHUTTER_FOCUS_X) + SCREEN_WIDTH/2,
					SCREEN_HEIGHT - (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2 + SCREEN_HEIGHT/2);
		  
			mHelpPopup.setOrientation(getContext().getLastOrientation());
			mHelpPopup.setAnimation(mShowAnimation);
			mHelpPopup.updateLayout(true);

			break;
		}
		// The text is set only after sizing and positioning; for a STEP without a case it is null.
		mHelpText.setText(helptext);
	}
	
	/**
	 * Centres the marker over the item at DUAL_BUTTON_POS_X, for example 100 + (80 - 60)/2 = 110,
	 * and puts the pointer centred below it at the marker's height. This must happen before
	 * setHelpText, whose formulas read both views.
	 */
	public void setStep1() {
		STEP_NUM = 1;
		
		mHelpFocus.translateAbsolute(DUAL_BUTTON_POS_X+(ITEM_WIDTH-mHelpFocus.getWidth())/2, 0);
		// The popup's translation is reset to minus half the screen because its placement comes
		// from the positions that setHelpText stores.
		mHelpPopup.translateAbsolute(-SCREEN_WIDTH/2, -SCREEN_HEIGHT/2);
		mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() + (mHelpFocus.getWidth()-mHelpPopupPicker.getWidth())/2,
				mHelpFocus.getHeight());
		mHelpPopupPicker.setVisibility(VISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpViewGroup.translateAbsolute(SCREEN_WIDTH/2, SCREEN_HEIGHT/2);
		
		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);

		mHelpPopup.startAnimation();
		mHelpPopupPicker.startAnimation();
	
		mHelpFocus.startAnimation();
	    // Every step except the completion step passes 204 together with its step number.
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	public void setStep2() {
		STEP_NUM = 2;
	
		// The group is set to zero while the children are placed, then moved back to half the
		// screen, the same end position step 1 leaves it at.
		mHelpViewGroup.translateAbsolute(0, 0);
		// The marker moves to the switch-camera button, centred on the item width as in step 1.
		mHelpFocus.translateAbsolute(SWITCHCAMERA_BUTTON_POS_X +(ITEM_WIDTH-mHelpFocus.getWidth())/2, 0);
		mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() + (mHelpFocus.getWidth()-mHelpPopupPicker.getWidth())/2,
				mHelpFocus.getHeight());
		mHelpViewGroup.translateAbsolute(SCREEN_WIDTH/2, SCREEN_HEIGHT/2);

		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);
		mHelpPopup.startAnimation();
		mHelpPopupPicker.startAnimation();
		mHelpFocus.startAnimation();
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	public void setStep3() {
		STEP_NUM = 3;
	
		mHelpViewGroup.translateAbsolute(0, 0);
		// Step 3 swaps the marker image to help_tap_2; setStep6 restores help_tap.
		mHelpFocus.setImageResources(R.drawable.help_tap_2);
		// The preview aspect ratio selects between two x positions for the marker, and both use
		// the same y.
		if(mActivityContext.IsWideCameraPreviewAspectRatio()){
			mHelpFocus.translateAbsolute(DUAL_PIP_FOCUS_X, DUAL_PIP_FOCUS_Y);
		}else{
			mHelpFocus.translateAbsolute(DUAL_PIP_FOCUS_X_NORMAL, DUAL_PIP_FOCUS_Y);
		}
		mHelpFocus.setVisibility(VISIBLE);
		mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() + (mHelpFocus.getWidth()-mHelpPopupPicker.getWidth())/2,
				mHelpFocus.getTranslateY() + mHelpFocus.getHeight());
		// Both pointers are placed, one below the marker and one to its right centred on the
		// marker's height; the orientation decides which one is shown.
		mHelpPopupPicker2.translateAbsolute(mHelpFocus.getTranslateX() + mHelpFocus.getWidth(),
				mHelpFocus.getTranslateY() + (mHelpFocus.getHeight()-mHelpPopupPicker2.getHeight())/2);
		mHelpPopupPicker.setVisibility(VISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpViewGroup.translateAbsolute(SCREEN_WIDTH/2, SCREEN_HEIGHT/2);

		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);
		mHelpPopup.startAnimation();
		mHelpPopupPicker.startAnimation();
		mHelpPopupPicker2.startAnimation();
		mHelpFocus.startAnimation();
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	/**
	 * Shows one corner drag marker for the rectangle given in right, left, top, bottom order. For
	 * each corner it adds the horizontal and vertical gaps to the matching screen corner and picks
	 * the largest. For example, on a 1280x720 screen with left 100, top 50, right 500, bottom 350,
	 * the sums are tl 150, tr 830, bl 470, br 1150, so mHelpDraw4 is shown at (500, 350).
	 */
	public void drawResizeGuide(int right, int left, int top, int bottom){
		int dist_tl = left + top;
		int dist_tr = SCREEN_WIDTH - right + top;
		int dist_bl = left + (SCREEN_HEIGHT - bottom);
		int dist_br = SCREEN_WIDTH - right + (SCREEN_HEIGHT - bottom);
		
		int top_max = Math.max(dist_tl, dist_tr);
		int bottom_max = Math.max(dist_bl, dist_br);
		
		int max = Math.max(top_max, bottom_max);
		
		// One of the four sums always equals the maximum, so exactly one branch runs; ties go to
		// the earlier test in the order tl, tr, bl, br.
		if(max == dist_tl) {
			mHelpDraw1.setVisibility(VISIBLE);
			mHelpDraw2.setVisibility(INVISIBLE);
			mHelpDraw3.setVisibility(INVISIBLE);
			mHelpDraw4.setVisibility(INVISIBLE);
			// The top-left marker is offset by its own size so it sits outside the rectangle's
			// corner.
			mHelpDraw1.translateAbsolute(left - mHelpDraw1.getWidth(), top - mHelpDraw1.getHeight());
		} else if(max == dist_tr) {
			mHelpDraw1.setVisibility(INVISIBLE);
			mHelpDraw2.setVisibility(VISIBLE);
			mHelpDraw3.setVisibility(INVISIBLE);
			mHelpDraw4.setVisibility(INVISIBLE);
			mHelpDraw2.translateAbsolute(right + 0, top - mHelpDraw1.getHeight());
		} else if(max == dist_bl) {
			mHelpDraw1.setVisibility(INVISIBLE);
			mHelpDraw2.setVisibility(INVISIBLE);
			mHelpDraw3.setVisibility(VISIBLE);
			mHelpDraw4.setVisibility(INVISIBLE);
			mHelpDraw3.translateAbsolute(left - mHelpDraw1.getWidth(), bottom + 0);
		} else if(max == dist_br) {
			mHelpDraw1.setVisibility(INVISIBLE);
			mHelpDraw2.setVisibility(INVISIBLE);
			mHelpDraw3.setVisibility(INVISIBLE);
			mHelpDraw4.setVisibility(VISIBLE);
			mHelpDraw4.translateAbsolute(right + 0, bottom + 0);
		}
	}
	
	/**
	 * Step 5 shows only the resize guide; marker, pointers and popup are hidden and setHelpText is
	 * not called, so the popup text is left unchanged.
	 */
	public void setStep5(int right, int left, int top, int bottom) {
		STEP_NUM = 5;	
		drawResizeGuide(right, left, top, bottom);
		mHelpFocus.setVisibility(INVISIBLE);
		mHelpPopupPicker.setVisibility(INVISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpPopup.setVisibility(INVISIBLE);
		
		mHelpViewGroup.setVisibility(VISIBLE);

		mHelpFocus.startAnimation();
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	/**
	 * Clears the drag guides from step 5 and restores the plain tap image that step 3 replaced.
	 */
	public void setStep6() {
		STEP_NUM = 6;	
		
		mHelpDraw1.setVisibility(INVISIBLE);
		mHelpDraw2.setVisibility(INVISIBLE);
		mHelpDraw3.setVisibility(INVISIBLE);
		mHelpDraw4.setVisibility(INVISIBLE);
		mHelpFocus.setImageResources(R.drawable.help_tap);
		// The marker is centred horizontally at the bottom edge of the screen.
		mHelpFocus.translateAbsolute((SCREEN_WIDTH - mHelpFocus.getWidth())/2,
				SCREEN_HEIGHT - mHelpFocus.getHeight());
		mHelpFocus.setVisibility(VISIBLE);
		mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_b_c);
		// The pointer switches to the bottom-pointing image above the marker; this step does not
		// translate mHelpViewGroup, so the pointer's coordinates subtract half the screen.
		mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() + (mHelpFocus.getWidth()-mHelpPopupPicker.getWidth())/2 -  SCREEN_WIDTH/2,
				mHelpFocus.getTranslateY() - mHelpPopupPicker.getHeight() - SCREEN_HEIGHT/2);
		mHelpPopupPicker.setVisibility(VISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpPopup.setVisibility(VISIBLE);

		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);
		mHelpPopup.startAnimation();
		mHelpPopupPicker.startAnimation();
		mHelpFocus.startAnimation();
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	/**
	 * Step 7 hides the marker, pointers and popup; the pointer is moved to a third of the screen
	 * width above the menu height but stays invisible, so only the dim refresh has a visible
	 * effect.
	 */
	public void setStep7() {
		STEP_NUM = 7;	
		mHelpFocus.setVisibility(INVISIBLE);
		mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_b_c);
		mHelpPopupPicker.translateAbsolute(SCREEN_WIDTH/3,
				SCREEN_HEIGHT - DUAL_MENU_HEIGHT - mHelpPopupPicker.getHeight());
		mHelpPopupPicker.setVisibility(INVISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpPopup.setVisibility(INVISIBLE);
		
		mHelpViewGroup.setVisibility(VISIBLE);
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	public void setStep8() {
		STEP_NUM = 8;	
	
		// The group is hidden while the marker and pointer are moved, and shown again after
		// setHelpText.
		mHelpViewGroup.setVisibility(INVISIBLE);
		mHelpFocus.translateAbsolute(SHUTTER_FOCUS_X, SHUTTER_FOCUS_Y);
		mHelpFocus.setVisibility(VISIBLE);
		// The pointer switches to the left-pointing image and sits left of the shutter marker,
		// centred on the marker's height.
		mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_l_c);
		mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth() - SCREEN_WIDTH/2,
				SHUTTER_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight())/2);
		mHelpPopupPicker.setVisibility(VISIBLE);
		mHelpPopupPicker2.setVisibility(INVISIBLE);
		mHelpPopup.setVisibility(VISIBLE);

		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);
		mHelpPopup.startAnimation();
		mHelpPopupPicker.startAnimation();
		mHelpFocus.startAnimation();
	    mActivityContext.getMenuDimController().refreshButtonDim(204, STEP_NUM);
	}
	
	/**
	 * Sets the step to 9, which selects the text-width sizing in setHelpText and makes
	 * setSizeForOrientation keep that size.
	 */
	public void setStep_complete() {
		STEP_NUM = LAST_STEP + 1;
		
		mHelpFocus.setVisibility(INVISIBLE);
		mHelpPopupPicker.setVisibility(INVISIBLE);
		setHelpText(STEP_NUM);
		mHelpViewGroup.setVisibility(VISIBLE);
		mHelpPopup.startAnimation(); 
		
	    // Unlike the other steps, the completion step passes 203 to the dim controller.
	    mActivityContext.getMenuDimController().refreshButtonDim(203, STEP_NUM);
		
	}
	
	/**
	 * Hides the overlay; only step 3 advances, to 4, and no other step number changes here.
	 */
	public void hideHelpView(){
		mHelpViewGroup.setVisibility(INVISIBLE);
		
		if(STEP_NUM == 3){
			STEP_NUM = 4;
		}
	}
	
	/**
	 * Clears and drops six of the help views; setHelpText and the setStep methods use these fields
	 * without null checks, so they must not run after this, while setSizeForOrientation checks
	 * each one for null.
	 */
	public void hideHelpTutorial(){
		if(mHelpViewGroup != null){
			
			mHelpViewGroup.clear();
			mHelpViewGroup = null;
		}
		if(mHelpPopup != null){
			mHelpPopup.clear();
			mHelpPopup = null;
		}
		if(mHelpText != null){
			mHelpText.clear();
			mHelpText = null;
		}
		if(mHelpPopupPicker != null){
			mHelpPopupPicker.clear();
			mHelpPopupPicker = null;
		}
		if(mHelpPopupPicker2 != null){
			mHelpPopupPicker2.clear();
			mHelpPopupPicker2 = null;
		}
		if(mHelpFocus != null){
			mHelpFocus.clear();
			mHelpFocus = null;
		}
	}	

	/**
	 * Reports every point as inside the overlay, whatever its bounds.
	 */
	@Override
	public synchronized boolean contains(float x, float y) {
		
		return true;
	}

	/**
	 * Never reports a child at any coordinate, so no help view is returned as a touch target.
	 */
	@Override
	public synchronized TwGLView findViewByCoordinate(float x, float y) {
	
		return null;
	}

	/**
	 * Resizes the text and popup for a new orientation using the text already shown, choosing the
	 * same widths that setHelpText uses for the current STEP_NUM. In step 9 the measured size is
	 * kept and only the orientation is applied. If mHelpText is null, rows stays 0.
	 */
	public void setSizeForOrientation(int orientation) {
		int rows = 0;
		switch (orientation) {
		case 0:
		case 2:
			
			if(mHelpText!= null && STEP_NUM != 9){
				rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE);
				
				mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
			}
			
			if(mHelpPopup !=null){
				if (STEP_NUM != 9) {
					mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT+(rows-1)*HELP_TEXT_HEIGHT);
				}
				mHelpPopup.setOrientation(orientation);
			}
			
			if(STEP_NUM == 3 && mHelpPopupPicker != null && mHelpPopupPicker2 != null){
				mHelpPopupPicker.setVisibility(VISIBLE);
				mHelpPopupPicker2.setVisibility(INVISIBLE);
			}
				
			break;
		case 1:
		case 3:
			// Steps 1, 2 and 6 use the narrower width reduced by HELP_TEXT_WIDTH_OFFSET, matching
			// their cases in setHelpText; other steps use the full index-1 width as in cases 3 and
			// 8.
			if(STEP_NUM != 1 && STEP_NUM != 2 && STEP_NUM != 6) {
				
				if(mHelpText != null && STEP_NUM != 9){
					rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE);
					
					mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
				}
				
				if(mHelpPopup !=null){
					if (STEP_NUM != 9) {
						mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT+(rows-1)*HELP_TEXT_HEIGHT);
					}
					mHelpPopup.setOrientation(orientation);
				}
				
			} else {
				if(mHelpText != null && STEP_NUM != 9){
					rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET, mHelpText.getText(), FONT_SIZE);
					mHelpText.setSize(HELP_TEXT_WIDTH[1] -HELP_TEXT_WIDTH_OFFSET , rows * HELP_TEXT_HEIGHT);
				}
				
				if(mHelpPopup !=null){
					if (STEP_NUM != 9) {
						mHelpPopup.setSize(HELP_POPUP_WIDTH[1]-HELP_TEXT_WIDTH_OFFSET, HELP_POPUP_HEIGHT+(rows-1)*HELP_TEXT_HEIGHT);
					}
					mHelpPopup.setOrientation(orientation);
				}
			}	
							
			// Repeats step 3's swap to the side pointer for orientations 1 and 3.
			if(STEP_NUM == 3 && mHelpPopupPicker != null && mHelpPopupPicker2 != null){
				mHelpPopupPicker.setVisibility(INVISIBLE);
				mHelpPopupPicker2.setVisibility(VISIBLE);
			}
			
			break;
		}
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		// Sizes and orientation are set on the popup before the base class handles the orientation
		// change.
		setSizeForOrientation(orientation);
		super.onOrientationChanged(orientation);
	}

	
}
