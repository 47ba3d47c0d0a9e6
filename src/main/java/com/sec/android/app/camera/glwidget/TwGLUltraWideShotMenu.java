package com.sec.android.app.camera.glwidget;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {

	/** The Constant TAG. */
	protected static final String TAG = "TwGLUltraWideShotMenu";

	/** The Constant MESSAGE_TIMEOUT_CANCEL. */
	/* External message used in this class */
	protected static final int MESSAGE_TIMEOUT_CANCEL = 1;

	/** The Constant MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW. */
	private static final int MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW = 2;

	/** The Constant MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH. */
	private static final int MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH = 3;

	/** The Constant MESSAGE_START_ANIMATION. */
	private static final int MESSAGE_START_ANIMATION = 6;

	/** The Constant MESSAGE_TIMEOUT_GUIDETEXT. */
	private static final int MESSAGE_TIMEOUT_GUIDETEXT = 5;

	/** The Constant MESSAGE_SHOW_LIVEPREVIEW. */
	private static final int MESSAGE_SHOW_LIVEPREVIEW = 10;
	/** The Constant MESSAGE_TIMEOUT_SKIP_CAPTURE. */
	private static final int MESSAGE_TIMEOUT_SKIP_CAPTURE = 7;

	/** The Constant MESSAGE_TIMEOUT_SKIP_CHECK_WARNING. */
	private static final int MESSAGE_TIMEOUT_SKIP_CHECK_WARNING = 8;

	/** The Constant MESSAGE_PLAY_HAPTIC. */
	private static final int MESSAGE_PLAY_HAPTIC = 9;

	/* Delay time setting parameter */
	/** The Constant PROCESS_TIMER_TIMEOUT. */
	public static final int PROCESS_TIMER_TIMEOUT = 20000;

	/** The Constant GUIDE_LEFT. */
	public static final int GUIDE_LEFT = 1;

	/** The Constant GUIDE_ALL. */
	public static final int GUIDE_ALL = 0;

	/** The Constant GUIDE_RIGHT. */
	public static final int GUIDE_RIGHT = 2;

	/** The Constant GUIDETEXT_START. */
	public static final int GUIDETEXT_START = 0;

	/** The Constant GUIDETEXT_LEFT. */
	public static final int GUIDETEXT_LEFT = 1;

	/** The Constant GUIDETEXT_RIGHT. */
	public static final int GUIDETEXT_RIGHT = 2;

	/** The Constant GUIDETEXT_NONE. */
	public static final int GUIDETEXT_NONE = 3;

	/** The warning text types. */
	public static final int WARNINGTEXT_WARNING_UP = 0;

	/**
	 * The warning text types are numbered 0 to 4 and do not overlap.
	 */
	public static final int WARNINGTEXT_WARNING_DOWN = 1;

	public static final int WARNINGTEXT_WARNING_LEFT = 2;

	public static final int WARNINGTEXT_WARNING_RIGHT = 3;

	public static final int WARNINGTEXT_MOVE_SLOWLY = 4;

	/** The Constant PORTRAIT. */
	private static final int PORTRAIT = 1;

	/** The Constant LANDSCAPE. */
	private static final int LANDSCAPE = 0;

	/** The Constant CAPTURE_ANGLE_120. */
	private static final int CAPTURE_ANGLE_120 = 120;
	/** The Constant CAPTURE_ANGLE_150. */
	private static final int CAPTURE_ANGLE_150 = 150;

	/** The screen width. */
	protected static int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);

	/** The m listener of pn listener. */
	private OnUltraWideShotCaptureCancelListener mListener;

	/** The capture angle button. */
	private TwGLButton mCaptureAngleButton;

	/** The m capture count. */
	private int mCaptureCount = 0;

	/** The m skip frame count. */
	private int mSkipFrame = 0;

	/** The m is start capture. */
	private boolean mIsStartCapture = false;

	/** The m skip capture. */
	private boolean mSkipCapture = false;

	/** The m capture error. */
	private boolean mCaptureError = false;

	/** The m skip check warning. */
	private boolean mSkipCheckWarning = false;

	/** The mUltraWideShot warning condition. */
	private boolean mUltraWideShotWarning = false;

	/** Whether the live preview haptic keeps playing. */
	private boolean mPlayHaptic = false;

	private float mFocusRectCenterX;

	private float mFocusRectCenterY;

	private float mFocusRectLeft;

	private float mFocusRectTop;

	private boolean mIsUltraWideShotCapturing;

	private double mLandscapeOffset;

	private float mNextCaptureFocusRectLeft;

	private float mNextCaptureFocusRectTop;

	private int mPostProgress;

	private double mPotraitOffset;

	private float mPrevThumbnailHeight;

	private float mPrevThumbnailWidth;

	private float mPreviewThumbnailHeight;

	private float mPreviewThumbnailLeft;

	private float mPreviewThumbnailTop;

	private float mPreviewThumbnailWidth;

	/**
	 * This stays 0 until a previous thumbnail scale is recorded.
	 */
	private float mPrevThumbnailScaleFactor = 0.0F;

	private float mPrevFocusRectCenterX = 0.0F;

	private float mPrevFocusRectCenterY = 0.0F;

	/** The corner points of the capture focus area. */
	private float mLeftTopX = 0.0F;

	private float mLeftTopY = 0.0F;

	private float mRightTopX = 0.0F;

	private float mRightTopY = 0.0F;

	private float mRightBottomX = 0.0F;

	private float mRightBottomY = 0.0F;

	private float mLeftBottomX = 0.0F;

	private float mLeftBottomY = 0.0F;

	private float mWidth = 0.0F;

	private float mHeight = 0.0F;

	private boolean mStartCheckWarning = false;

	private TwGLImage[] mWarningArrow = new TwGLImage[4];

	private TwGLImage[] mGuideArrow = new TwGLImage[14];

	private TwGLImage[] mGuideRect = new TwGLImage[14];

	private TwGLImage mWarningBox = null;

	private boolean mAnimationDirection = false;

	private boolean mChanged = false;

	private TwGLImage[] mLeftGuideImage = new TwGLImage[2];

	private TwGLImage[] mCenterGuideImage = new TwGLImage[2];

	private TwGLImage[] mRightGuideImage = new TwGLImage[2];

	private Animation mGuideBlinkingAnimation = null;

	private boolean mGuideShow = false;

	private int mGuideOrient = 0;

	private int mGuideDirection = 0;

	/**
	 * The value 3 is GUIDETEXT_NONE.
	 */
	private int mGuideState = 3;

	private AlphaAnimation mBlinkAnimation = null;

	private AlphaAnimation mTwoBlinkAnimation = null;

	private TwGLViewGroup mLivePreviewGroup = null;

	private TwGLNinePatch mPreviewFocusRect = null;

	private TwGLViewGroup mBackgroundRectGroup = null;

	private TwGLBitmapTexture mLivePreview = null;

	private TwGLNinePatch mBackgroundRect = null;

	private TwGLNinePatch mCaptureFocusRect = null;

	private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;

	private TwGLImage mNextCaptureFocusRect = null;

	private TwGLImage mNextCaptureFocusRectPort = null;

	private float mNextCaptureFocusRectCenterX = 0.0F;

	private float mNextCaptureFocusRectCenterY = 0.0F;

	private int mNextCaptureFocusStep = 0;

	private int mDetectedDirection = 0;

	private int mCurrentDirection = 0;

	private float mLivePreviewRealThumbnailHeight = 0.0F;

	private float mLivePreviewPortraitHeightMargin = 0.0F;

	/**
	 * The default equals CAPTURE_ANGLE_120.
	 */
	private int mCaptureAngle = 120;

	private boolean mEncodingProgress = false;

	private boolean mMovingDetection = false;

	/** The guide text width. */
	private static final float GUIDE_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_width);

	/** The guide text height. */
	private static final float GUIDE_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_height);

	/** The guide text position. */
	private static final float GUIDE_TEXT_POS_X = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_pos_x);

	/** The guide text portrait height. */
	private static float GUIDE_TEXT_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_height);

	/** The guide text x position when portrait, for angle 120 and angle 150. */
	private static final float GUIDE_TEXT_PORTRAIT_X[] = { TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle120_pos_x),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle150_pos_x)
	};

	/**
	 * The guide text y position when portrait, for angle 120 and angle 150.
	 **/
	private static final float GUIDE_TEXT_PORTRAIT_Y[] = { TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle120_pos_y),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle150_pos_y)
	};

	/** The Constant GUIDE_TEXT_SIZE. */
	private static final float GUIDE_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);

	/** The shadow information. */
	private static final int GUIDE_TEXT_SHADOW_POS_Y = (int) TwGLContext
		.getDimension(R.dimen.mode_indicator_shadow_y_pos);

	/** The Constant GUIDE_TEXT_SET_SHADOW. */
	private static final boolean GUIDE_TEXT_SET_SHADOW = TwGLContext
		.getInteger(R.integer.help_text_set_shadow) == 1 ? true : false;

	/** The Constant GUIDE_TEXT_SHADOW_OFFSET. */
	private static final int GUIDE_TEXT_SHADOW_OFFSET = TwGLContext
		.getInteger(R.integer.indicator_shootingmode_text_shadow_offset);

	private static final int GUIDE_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);

	private static final int GUIDE_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);

	/** The arrow position. */
	private static final float ARROW_MARGIN = TwGLContext.getDimension(R.dimen.wideselfie_arrow_margin);

	private static final float ARROW_LANDSCAPE_OVERLAY = TwGLContext.getDimension(R.dimen.wideselfie_arrow_landscape_overlay);

	/** the Live preview information. */
	private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);

	/** the Live preview landscape height. */
	private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_landscape_height);

	/** the landscape start point for live preview. */
	private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_landscape_x);

	/** The live preview landscape y. */
	private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_landscape_y);

	/** The live preview portrait width. */
	private static final float LIVEPREVIEW_PORTRAIT_WIDTH = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_portrait_width);

	/** The live preview portrait height. */
	private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);

	/** the Live preview portrait x. */
	private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);

	/** the Live preview portrait y. */
	private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);

	/** The live preview rect thickness. */
	private static final float LIVEPREVIEW_RECT_THICKNESS = TwGLContext
		.getDimension(R.dimen.ultrawide_livepreview_rect_thickness);

	/**
	 * The single frame is 16:9 at the landscape strip height. For example, a height of 90 gives a
	 * width of 160.
	 */
	private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (16f / 9f);

	private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;

	/**
	 * This centres the single frame in the strip. For example, a width of 400 and a frame of 160
	 * give (400 - 160) / 2 = 120. Static fields are set in textual order, so this line must stay
	 * below LIVEPREVIEW_SINGLE_WIDTH, or it reads 0. It is computed once, so a later change to
	 * LIVEPREVIEW_LANDSCAPE_WIDTH does not move it.
	 */
	private static float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;

	private static final float LIVEPREVIEW_SINGLE_Y = 0.0F;

	private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;

	/**
	 * In portrait the frame is 16:9 across the preview width. For example, a width of 180 gives a
	 * height of 180 / (16 / 9) = 101.25.
	 */
	private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (16f / 9f);

	/**
	 * This centres the portrait frame vertically. It is computed once at class load from the value
	 * LIVEPREVIEW_PORTRAIT_HEIGHT has at that time.
	 */
	private static float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;

	private static final float LIVEPREVIEW_SINGLE_PORTRAIT_X = 0.0F;

	/** The next capture focus line. */
	private static final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = TwGLContext
		.getDimension(R.dimen.ultrawide_next_capture_focus_line_margin);

	/** The next capture focus x position when portrait. */
	private static final float NEXT_CAPTURE_FOCUS_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;

	/** The background rectangle position when portrait: angle 120 wide, angle 150, angle 120 normal. */
	private static final float BACKGROUND_RECT_PORTRAIT_X[] = { TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_x_wide),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle150_pos_x),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_x_normal)
	};
	/**
	 * Entries follow the same order as BACKGROUND_RECT_PORTRAIT_X: angle 120 wide, then angle 150,
	 * then angle 120 normal.
	 */
	private static final float BACKGROUND_RECT_PORTRAIT_Y[] = { TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_y_wide),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle150_pos_y),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_y_normal)
	};

	/** The rect information. */
	private static float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;

	private static final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;

	private static final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;

	/**
	 * The portrait focus rect is the portrait preview origin moved down by the vertical centring
	 * offset.
	 */
	private static float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

	/** The preview margins. */
	private static final float PREVIEW_TOP_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_top_margin);

	private static final float PREVIEW_LEFT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_left_margin);

	private static final float PREVIEW_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_portrait_margin);

	private static final float PREVIEW_EASYMODE_PORTRAIT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_easymode_portrait_margin);
	private static final float PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_easymode_guide_portrait_margin);

	private static final float ANIMATION_TOP_MARGIN_TOP = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_animation_margin_top);

	private static final float ANIMATION_TOP_MARGIN_LEFT = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_animation_margin_left);

	/** The guide indicator position for each orientation (0, 90, 180, 270). */

	private static final float[] DIRECTION_INDICATOR_POS_X = {
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_x_0),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_x_90),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_x_180),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_x_270)
	};

	/**
	 * Entries are indexed by orientation in the same order as DIRECTION_INDICATOR_POS_X.
	 */
	private static final float[] DIRECTION_INDICATOR_POS_Y = {
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_0),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_90),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_180),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_270)
	};

	private static final float CAPTURE_ANGLE_BUTTON_POS_Y = TwGLContext.getDimension(R.dimen.ultrawide_capture_angle_button_pos_y);

	private static final float CAPTURE_ANGLE_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_capture_angle_margin);

	private static final float CAPTURE_ANGLE_BUTTON_PORT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_capture_angle_button_margin_port);

	/**
	 * The portrait capture count is 5 and the landscape count is 3.
	 */
	private static int PORTRATE_CAPTURE_COUNT = 5;

	private static int LANDSCAPE_CAPTURE_COUNT = 3;

	/**
	 * The warning levels rise in order from NONE to STOP.
	 */
	private static int WARNING_LEVEL_NONE = 0;

	private static int WARNING_LEVEL_LOW = 1;

	private static int WARNING_LEVEL_HIGH = 2;

	private static int WARNING_LEVEL_STOP = 3;

	/**
	 * mWarningArrow holds four images, so only UP to RIGHT (0 to 3) fit as indices. WARNING_NONE
	 * (4) lies outside that range.
	 */
	private static int WARNING_UP = 0;

	private static int WARNING_DOWN = 1;

	private static int WARNING_LEFT = 2;

	private static int WARNING_RIGHT = 3;

	private static int WARNING_NONE = 4;

	private static int OFFSET_DISTANCE_VERTICAL = TwGLContext
		.getInteger(R.integer.ultrawideselfie_offset_distance_vertical);

	private static int OFFSET_DISTANCE_HORIZONTAL = TwGLContext
		.getInteger(R.integer.ultrawideselfie_offset_distance_horizontal);

	/**
	 * The cast to int drops the fractional part of the dimension.
	 */
	private static final int STOP_BUTTON_POS_X = (int) TwGLContext
		.getDimension(R.dimen.sidemenu_shutter_button_pos_x);

	private static final int STOP_BUTTON_POS_Y = (int) TwGLContext
		.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

	/**
	 * The listener interface for receiving onUltraWideShotCaptureCancel events.
	 */
	public interface OnUltraWideShotCaptureCancelListener {

		/**
		 * On ultra wide shot capture cancelled.
		 */
		public void onUltraWideShotCaptureCancelled();
	}

	/**
	 * Bound to the main looper, so every case below runs on the UI thread whichever thread posts
	 * the message. The warning and haptic cases post themselves again, so each forms a loop that
	 * runs until its flag is cleared.
	 */
	protected Handler mUltraWideShotMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "MainHandler handleMessage :: msg.what = " + msg.what);
			switch (msg.what) {
			case MESSAGE_TIMEOUT_CANCEL:
				// The listener is notified before any local cleanup. If that call throws a
				// NullPointerException, reset(), the sound and showPreviewGroup() are all skipped.
				try {
					Log.secI(TAG, "Inactivity timer is expired. finish.");
					mListener.onUltraWideShotCaptureCancelled();

					// The capture state is cleared before the preview group is shown again.
					reset();
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					showPreviewGroup();
					break;

				} catch (NullPointerException e) { // this code is for preventing internal end when onDestroy after MSG arrive.
					Log.secE(TAG, "MSG arrived after the onDestro. Ignore exception");
					break;
				}

			case MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW: {
				Log.secI(TAG, "MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW");
				// Both warning levels are cleared before either is posted, so at most one warning
				// loop is pending. Going from high to low replaces the faster loop instead of
				// running beside it.
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW);
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH);
				// The continuous live preview haptic stops so it does not overlap the warning
				// pulse below.
				stopLivePreviewHaptic();
				// The loop ends on the first tick that finds mUltraWideShotWarning false or no
				// activity context, because nothing is posted again.
				if (mActivityContext != null && mUltraWideShotWarning == true) {
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					mActivityContext.getGLContext().playHaptic(1);
					// The low level pulses once every 1000 ms.
					sendEmptyMessageDelayed(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW, 1000);
				}
				break;
			}

			case MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH: {
				Log.secI(TAG, "MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH");
				// The same clearing rule applies here as for the low level, with the removal order
				// swapped.
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH);
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW);
				stopLivePreviewHaptic();
				if (mActivityContext != null && mUltraWideShotWarning == true) {
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					mActivityContext.getGLContext().playHaptic(1);
					// The high level pulses every 500 ms, twice as often as the low level.
					sendEmptyMessageDelayed(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH, 500);
				}
				break;
			}

			case MESSAGE_TIMEOUT_GUIDETEXT: {
				this.removeMessages(MESSAGE_TIMEOUT_GUIDETEXT);
				hideGuideText();
				break;
			}
			// This case only drops duplicate pending messages and does nothing else.
			case MESSAGE_START_ANIMATION:
				this.removeMessages(MESSAGE_START_ANIMATION);
				break;
			case MESSAGE_TIMEOUT_SKIP_CAPTURE:
				this.removeMessages(MESSAGE_TIMEOUT_SKIP_CAPTURE);
				// Skipping capture ends when this delayed message fires.
				setSkipCapture(false);
				break;
			case MESSAGE_TIMEOUT_SKIP_CHECK_WARNING:
				this.removeMessages(MESSAGE_TIMEOUT_SKIP_CHECK_WARNING);
				// Skipping the warning check ends when this delayed message fires.
				setSkipCheckWarning(false);
				break;
			case MESSAGE_PLAY_HAPTIC:
				this.removeMessages(MESSAGE_PLAY_HAPTIC);
				// The level is read again on every tick, so a change takes effect within 50 ms.
				int level = getLivePreviewHapticLevel();
				// The loop stops on the first tick after mPlayHaptic turns false.
				if (mActivityContext != null && mPlayHaptic == true) {
					mActivityContext.getGLContext().playHaptic(level);
					sendEmptyMessageDelayed(MESSAGE_PLAY_HAPTIC, 50);
				}
				break;
			case MESSAGE_SHOW_LIVEPREVIEW:
				// Pending duplicates are removed, so several posts show the preview group only
				// once.
				this.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
				showPreviewGroup();
				break;
			default:
				break;
			}
		}
	};

}
