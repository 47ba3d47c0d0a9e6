/*
 * Draws and drives the overlay for a multi-frame ultra-wide capture. The overlay has a live
 * stitched preview, a background frame, the current capture rectangle as a box or trapezoid, a
 * next-capture target, guide and warning arrows and texts, and a stop button, all built hidden in
 * the constructor. Engine and activity callbacks (onLivePreviewData, onUltraWideRectChanged,
 * onUltraWideDirectionChanged and the single-capture callbacks) update shared fields such as the
 * focus centres, mDetectedDirection and mNextCaptureFocusStep, which the drawing methods then
 * read. A main-looper Handler runs timeouts and repeating warning sounds and haptics. Layout
 * switches on mCurrentOrientation (0 and 2 landscape, 1 and 3 portrait) and rewrites non-final
 * static sizes; reset() returns everything to idle.
 */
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
import android.view.View;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.glview.TwGLText;
import android.view.KeyEvent;
import com.sec.android.app.camera.util.Util;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.nio.ByteBuffer;

/**
 * Menu that owns the ultra-wide overlay views. It registers itself as the
 * OnOrientationChangedListener of mBackgroundRectGroup in the constructor, which is how
 * onOrientationChanged gets called.
 */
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
	 * The WARNINGTEXT_* values 0 to 4 are the modes showWarningText switches on. Values 0 to 3
	 * equal WARNING_UP to WARNING_RIGHT, so showWarningArrow passes its arrow direction straight
	 * through as the text mode.
	 */
	public static final int WARNINGTEXT_WARNING_DOWN = 1;

	public static final int WARNINGTEXT_WARNING_LEFT = 2;

	public static final int WARNINGTEXT_WARNING_RIGHT = 3;

	/**
	 * Mode 4 selects the too-fast text whatever the orientation; MoveSlowly is the method that
	 * passes it.
	 */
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

	/**
	 * Scaled engine offset of the focus rectangle, written by setFocusRectLeftTop. It is relative
	 * to the base focus position, and adding that base gives mFocusRectLeft and mFocusRectTop.
	 */
	private float mFocusRectCenterX;

	private float mFocusRectCenterY;

	/**
	 * Absolute screen position of the focus rectangle: base position plus scaled offset, plus the
	 * idle margins that apply before capture starts.
	 */
	private float mFocusRectLeft;

	private float mFocusRectTop;

	/**
	 * Set by the first setCaptureProgressIncreased call and cleared by reset. It gates MoveSlowly,
	 * and in onLivePreviewData it picks the trapezoid over the plain rectangle.
	 */
	private boolean mIsUltraWideShotCapturing;

	/**
	 * Absolute horizontal engine offset from the latest onUltraWideRectChanged, unscaled, compared
	 * against OFFSET_DISTANCE_HORIZONTAL.
	 */
	private double mLandscapeOffset;

	/**
	 * Computed by onUltraWideSelfieNextCapturePosition. showNextCaptureFocusRect uses the left
	 * value in landscape and the top value in portrait.
	 */
	private float mNextCaptureFocusRectLeft;

	private float mNextCaptureFocusRectTop;

	/**
	 * Post-capture progress from setPostCaptureProgress. Any non-zero value stops showGuideText
	 * from changing the text and makes onKeyDown and onKeyUp consume back and camera keys. reset
	 * puts it back to 0.
	 */
	private int mPostProgress;

	/**
	 * Absolute vertical engine offset from the latest update, unscaled, compared against
	 * OFFSET_DISTANCE_VERTICAL.
	 */
	private double mPotraitOffset;

	/**
	 * Thumbnail size before the latest frame. onLivePreviewData copies the current size here
	 * before computing the new one. refreshBackgroundRect trims the frame only when this previous
	 * size is not smaller than the new one.
	 */
	private float mPrevThumbnailHeight;

	private float mPrevThumbnailWidth;

	/**
	 * Scaled size of the latest preview bitmap, set by getPreviewThumbnailSize, or the
	 * single-frame size after setPreviewThumbnailSizeToDefault.
	 */
	private float mPreviewThumbnailHeight;

	/**
	 * Where the stitched thumbnail starts inside the live preview group: left in landscape, top in
	 * portrait, both set by setPreviewThumbnailLeftTop.
	 */
	private float mPreviewThumbnailLeft;

	private float mPreviewThumbnailTop;

	private float mPreviewThumbnailWidth;

	/**
	 * Engine-to-screen factor, set once in the constructor. Every coordinate the engine reports is
	 * multiplied by it before use.
	 */
	private float mPrevThumbnailScaleFactor = 0.0F;

	/**
	 * Focus centre from the previous update. setFocusRectLeftTop saves it before overwriting,
	 * which gives getFocusRectDistance and checkWarningDirection a per-update movement.
	 */
	private float mPrevFocusRectCenterX = 0.0F;

	private float mPrevFocusRectCenterY = 0.0F;

	/** The corner points of the capture focus area. */
	private float mLeftTopX = 0.0F;

	/**
	 * Trapezoid corners in absolute screen units. setTrapezoidPosition writes them and
	 * resetTrapezoid zeroes them; several callers redraw them into mTrapezoidCaptureFocusRect.
	 */
	private float mLeftTopY = 0.0F;

	private float mRightTopX = 0.0F;

	private float mRightTopY = 0.0F;

	private float mRightBottomX = 0.0F;

	private float mRightBottomY = 0.0F;

	private float mLeftBottomX = 0.0F;

	private float mLeftBottomY = 0.0F;

	/**
	 * Bounding size of the trapezoid: the longer of its two horizontal edges and the longer of its
	 * two vertical edges.
	 */
	private float mWidth = 0.0F;

	private float mHeight = 0.0F;

	private boolean mStartCheckWarning = false;

	/**
	 * Filled in the constructor in the order up, down, left, right, which equals WARNING_UP to
	 * WARNING_RIGHT, so a direction can index it directly.
	 */
	private TwGLImage[] mWarningArrow = new TwGLImage[4];

	/**
	 * Indices 0 to 6 hold the landscape sweep arrows (three left, front at 3, three right).
	 * Indices 7 to 13 hold the portrait versions with front at 10. The mTwoBlinkAnimation listener
	 * steps through one half or the other.
	 */
	private TwGLImage[] mGuideArrow = new TwGLImage[14];

	/**
	 * Parallel to mGuideArrow: showGuideRect(i) shows the frame that belongs to arrow i during the
	 * sweep.
	 */
	private TwGLImage[] mGuideRect = new TwGLImage[14];

	private TwGLImage mWarningBox = null;

	/**
	 * Direction of the guide arrow sweep. False walks up the index range and true walks back down.
	 * onUltraWideRectChanged sets it true when movement is detected.
	 */
	private boolean mAnimationDirection = false;

	/**
	 * Becomes true when onUltraWideDirectionChanged reports a direction different from the latched
	 * one. From then on, onLivePreviewData trims the background frame on every frame. reset clears
	 * it.
	 */
	private boolean mChanged = false;

	private TwGLImage[] mLeftGuideImage = new TwGLImage[2];

	private TwGLImage[] mCenterGuideImage = new TwGLImage[2];

	private TwGLImage[] mRightGuideImage = new TwGLImage[2];

	private Animation mGuideBlinkingAnimation = null;

	/**
	 * Latch for isMaxPositionReached, so that it returns true only once per arrival at an edge.
	 */
	private boolean mGuideShow = false;

	private int mGuideOrient = 0;

	private int mGuideDirection = 0;

	/**
	 * Last state given to showGuideArrow, which redraws only on a change. The value 3 matches none
	 * of the drawing branches, so it means nothing is shown and forces the next 0, 1 or 2 to draw.
	 */
	private int mGuideState = 3;

	/**
	 * Both animations are built lazily, in showGuideArrow or prepareWarningArrow, and are reused
	 * for every arrow.
	 */
	private AlphaAnimation mBlinkAnimation = null;

	private AlphaAnimation mTwoBlinkAnimation = null;

	/**
	 * Holds the live preview texture and, before capture starts, mPreviewFocusRect. While this
	 * group is invisible, onUltraWideRectChanged ignores updates and onLivePreviewData does not
	 * replace the texture.
	 */
	private TwGLViewGroup mLivePreviewGroup = null;

	/**
	 * Recreated on each preview frame before capture starts, so it matches the latest frame size;
	 * the old one is released when replaced.
	 */
	private TwGLNinePatch mPreviewFocusRect = null;

	/**
	 * Rotatable group holding mBackgroundRect. refreshLivePreviewPosition positions and sizes it,
	 * and refreshBackgroundRect trims the rectangle inside it.
	 */
	private TwGLViewGroup mBackgroundRectGroup = null;

	/**
	 * Texture of the latest preview bitmap. It is null until onLivePreviewData installs one, and
	 * again after clearUltraWideRect or clear. isReadyToCapture and onUltraWideDirectionChanged
	 * test it.
	 */
	private TwGLBitmapTexture mLivePreview = null;

	private TwGLNinePatch mBackgroundRect = null;

	/**
	 * Plain capture rectangle. During capture it is hidden whenever the trapezoid corners are
	 * drawn instead.
	 */
	private TwGLNinePatch mCaptureFocusRect = null;

	private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;

	/**
	 * Next-capture target frames, one image per layout. showNextCaptureFocusRect shows one of the
	 * two and hides the other.
	 */
	private TwGLImage mNextCaptureFocusRect = null;

	private TwGLImage mNextCaptureFocusRectPort = null;

	/**
	 * Scaled target centre from onUltraWideSelfieNextCapturePosition. checkWarningDirection and
	 * getNextFocusRectDistance measure the focus centre against it.
	 */
	private float mNextCaptureFocusRectCenterX = 0.0F;

	private float mNextCaptureFocusRectCenterY = 0.0F;

	/**
	 * Count of completed single captures. onUltraWideSelfieSingleCaptureDone increments it and
	 * clamps it to LANDSCAPE_CAPTURE_COUNT - 1 or PORTRATE_CAPTURE_COUNT - 1. setStartCapture and
	 * reset zero it.
	 */
	private int mNextCaptureFocusStep = 0;

	/**
	 * First non-zero direction reported once a preview exists; it stays fixed until reset, while
	 * mCurrentDirection tracks each report. The value 0 means none yet.
	 */
	private int mDetectedDirection = 0;

	private int mCurrentDirection = 0;

	/**
	 * Portrait thumbnail extent, computed once by calcLivePreviewSize on the first update. The
	 * value 0 means not yet computed, and reset returns it to 0.
	 */
	private float mLivePreviewRealThumbnailHeight = 0.0F;

	/**
	 * How much the portrait preview shrank on the first capture. Half of it shifts the background
	 * rectangle and the portrait guide frames.
	 */
	private float mLivePreviewPortraitHeightMargin = 0.0F;

	/**
	 * Either 120 or 150. The portrait layout and step counts branch on it, while getCaptureAngle
	 * reports 120 for landscape regardless.
	 */
	private int mCaptureAngle = 120;

	/**
	 * While true, onShow does not redisplay the preview.
	 */
	private boolean mEncodingProgress = false;

	/**
	 * Set once the cross-axis offset exceeds 10. It hides the guide frames and makes showGuideRect
	 * a no-op until reset.
	 */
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

	/**
	 * Stroke width and colour applied to both texts in init.
	 */
	private static final int GUIDE_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);

	private static final int GUIDE_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);

	/** The arrow position. */
	private static final float ARROW_MARGIN = TwGLContext.getDimension(R.dimen.wideselfie_arrow_margin);

	/**
	 * Amount by which the guide arrows overlap the bottom edge of the landscape preview in
	 * showGuideArrow.
	 */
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
	 * The single frame is a 16:9 box filling the landscape preview height; for example, a height
	 * of 270 gives a width of 480.
	 */
	private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (16f / 9f);

	private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;

	/**
	 * Left offset that centres the single frame in the landscape preview; for example, width 1000
	 * and single width 480 give 260. It is recomputed whenever refreshLivePreviewPosition changes
	 * LIVEPREVIEW_LANDSCAPE_WIDTH.
	 */
	private static float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;

	private static final float LIVEPREVIEW_SINGLE_Y = 0.0F;

	private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;

	/**
	 * The portrait single frame spans the portrait width with a 16:9 proportion across it; for
	 * example, 540 wide gives 303.75 high.
	 */
	private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (16f / 9f);

	/**
	 * Vertical offset that centres the single frame. setPortraitModePosition and
	 * refreshLivePreviewPosition recompute it after changing LIVEPREVIEW_PORTRAIT_HEIGHT.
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
	 * Portrait background position per angle: refreshLivePreviewPosition reads index 0 for angle
	 * 120 and index 1 otherwise.
	 */
	private static final float BACKGROUND_RECT_PORTRAIT_Y[] = { TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_y_wide),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle150_pos_y),
		TwGLContext.getDimension(R.dimen.ultrawide_background_rect_angle120_pos_y_normal)
	};

	/** The rect information. */
	private static float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;

	/**
	 * Base focus positions are the preview origin plus the single-frame offset. The non-final ones
	 * are recomputed together with those offsets.
	 */
	private static final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;

	private static final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;

	/**
	 * Non-final because it depends on LIVEPREVIEW_SINGLE_PORTRAIT_Y, which changes with the angle
	 * and with the first capture.
	 */
	private static float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

	/** The preview margins. */
	private static final float PREVIEW_TOP_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_top_margin);

	/**
	 * Margins that shift the preview while idle. refreshLivePreviewPosition and
	 * setFocusRectLeftTop drop them to 0 once mIsStartCapture is set.
	 */
	private static final float PREVIEW_LEFT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_left_margin);

	private static final float PREVIEW_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_portrait_margin);

	/**
	 * Easy mode uses its own portrait margin for the idle preview.
	 */
	private static final float PREVIEW_EASYMODE_PORTRAIT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_easymode_portrait_margin);
	private static final float PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_preview_easymode_guide_portrait_margin);

	/**
	 * Offsets subtracted from the focus position to place the guide frames in the constructor.
	 */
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

	private static final float[] DIRECTION_INDICATOR_POS_Y = {
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_0),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_90),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_180),
		TwGLContext.getDimension(R.dimen.ultrawide_guide_indicator_pos_y_270)
	};

	private static final float CAPTURE_ANGLE_BUTTON_POS_Y = TwGLContext.getDimension(R.dimen.ultrawide_capture_angle_button_pos_y);

	/**
	 * Extra portrait height for angle 150. It is added to the portrait preview height, subtracted
	 * from the guide text height, and halved to shift the portrait guide frames.
	 */
	private static final float CAPTURE_ANGLE_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_capture_angle_margin);

	private static final float CAPTURE_ANGLE_BUTTON_PORT_MARGIN = TwGLContext
		.getDimension(R.dimen.ultrawide_capture_angle_button_margin_port);

	/**
	 * Step limits: onUltraWideSelfieSingleCaptureDone clamps mNextCaptureFocusStep to count - 1,
	 * so the step runs 0 to 4 in portrait and 0 to 2 in landscape. At angle 120 in portrait,
	 * onUltraWideSelfieSingleCaptureNew still treats step 2 as the last.
	 */
	private static int PORTRATE_CAPTURE_COUNT = 5;

	private static int LANDSCAPE_CAPTURE_COUNT = 3;

	/**
	 * Warning levels set in onUltraWideRectChanged: NONE below 10% of the movable distance, LOW
	 * below 30%, HIGH below 80%, and STOP beyond that.
	 */
	private static int WARNING_LEVEL_NONE = 0;

	private static int WARNING_LEVEL_LOW = 1;

	private static int WARNING_LEVEL_HIGH = 2;

	private static int WARNING_LEVEL_STOP = 3;

	/**
	 * Direction codes double as mWarningArrow indices. WARNING_NONE (4) lies outside the array,
	 * and showWarningArrow skips it.
	 */
	private static int WARNING_UP = 0;

	private static int WARNING_DOWN = 1;

	private static int WARNING_LEFT = 2;

	private static int WARNING_RIGHT = 3;

	private static int WARNING_NONE = 4;

	/**
	 * Thresholds in unscaled engine units for the absolute offsets kept in mPotraitOffset and
	 * mLandscapeOffset.
	 */
	private static int OFFSET_DISTANCE_VERTICAL = TwGLContext
		.getInteger(R.integer.ultrawideselfie_offset_distance_vertical);

	private static int OFFSET_DISTANCE_HORIZONTAL = TwGLContext
		.getInteger(R.integer.ultrawideselfie_offset_distance_horizontal);

	/**
	 * The stop button sits at the side-menu shutter position.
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
	 * Messages run on the main thread whatever thread posts them. Many call sites post raw numbers
	 * (1, 2, 3 and 5 to 10) equal to the MESSAGE_* constants, so those values must not change.
	 */
	protected Handler mUltraWideShotMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "MainHandler handleMessage :: msg.what = " + msg.what);
			switch (msg.what) {
			// Fires once 20 s pass with no restartCancelTimer or stopCancelTimer call.
			case MESSAGE_TIMEOUT_CANCEL:
				try {
					Log.secI(TAG, "Inactivity timer is expired. finish.");
					// Order: notify the listener, reset state, play the warning sound, then redraw
					// the idle preview.
					mListener.onUltraWideShotCaptureCancelled();

					reset();
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					showPreviewGroup();
					break;

				} catch (NullPointerException e) { // this code is for preventing internal end when onDestroy after MSG arrive.
					// Any NullPointerException in the try block, for example from fields already
					// released by clear, ends this case; the steps after the failing one do not
					// run.
					Log.secE(TAG, "MSG arrived after the onDestro. Ignore exception");
					break;
				}

			case MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW: {
				Log.secI(TAG, "MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW");
				// Removing both kinds first keeps at most one warning loop queued when switching
				// between low and high.
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW);
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH);
				// The sound loop replaces the live preview haptic loop.
				stopLivePreviewHaptic();
				// Reposts itself every second only while mUltraWideShotWarning stays true, so
				// clearing the flag or removing the message ends the loop.
				if (mActivityContext != null && mUltraWideShotWarning == true) {
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					mActivityContext.getGLContext().playHaptic(1);
					sendEmptyMessageDelayed(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW, 1000);
				}
				break;
			}

			case MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH: {
				Log.secI(TAG, "MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH");
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH);
				this.removeMessages(MESSAGE_ULTRA_WIDE_SHOT_WARNING_LOW);
				stopLivePreviewHaptic();
				if (mActivityContext != null && mUltraWideShotWarning == true) {
					mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
					mActivityContext.getGLContext().playHaptic(1);
					// Same loop at twice the rate, every 500 ms.
					sendEmptyMessageDelayed(MESSAGE_ULTRA_WIDE_SHOT_WARNING_HIGH, 500);
				}
				break;
			}

			case MESSAGE_TIMEOUT_GUIDETEXT: {
				// Posted by showGuideText to fire 3 s after the text appears.
				this.removeMessages(MESSAGE_TIMEOUT_GUIDETEXT);
				hideGuideText();
				break;
			}
			case MESSAGE_START_ANIMATION:
				this.removeMessages(MESSAGE_START_ANIMATION);
				break;
			// Ends the skip window opened by setDelayedSkipCapture (2 s) or by
			// onOrientationChanged (1.5 s).
			case MESSAGE_TIMEOUT_SKIP_CAPTURE:
				this.removeMessages(MESSAGE_TIMEOUT_SKIP_CAPTURE);
				setSkipCapture(false);
				break;
			// Ends the 1 s warning-check pause started by onUltraWideSelfieSingleCaptureNew.
			case MESSAGE_TIMEOUT_SKIP_CHECK_WARNING:
				this.removeMessages(MESSAGE_TIMEOUT_SKIP_CHECK_WARNING);
				setSkipCheckWarning(false);
				break;
			case MESSAGE_PLAY_HAPTIC:
				this.removeMessages(MESSAGE_PLAY_HAPTIC);
				// The level is recomputed on each tick from the current focus offset, so the
				// haptic strength follows the movement every 50 ms while mPlayHaptic is true.
				int level = getLivePreviewHapticLevel();
				if (mActivityContext != null && mPlayHaptic == true) {
					mActivityContext.getGLContext().playHaptic(level);
					sendEmptyMessageDelayed(MESSAGE_PLAY_HAPTIC, 50);
				}
				break;
			case MESSAGE_SHOW_LIVEPREVIEW:
				// Deferred redraw, posted by onOrientationChanged.
				this.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
				showPreviewGroup();
				break;
			default:
				break;
			}
		}
	};

	private int mCurrentOrientation;

	private TwGLText mGuideText;
	private TwGLText mWarningText;
	
	private TwGLButton mCaptureStopButton;
	
	/**
	 * Creates every overlay view hidden and registers it with the parent, then styles the texts in
	 * init. Most views start at 0,0 and are placed later by refreshLivePreviewPosition and the
	 * show methods.
	 */
	public TwGLUltraWideShotMenu(Camera activityContext, int id, TwGLViewGroup parentGLView,
			MenuResourceDepot resourceDepot) {
		super(activityContext, id, parentGLView, resourceDepot, 6, true);
		setCaptureEnabled(true);
		setTouchHandled(true);
		
		// Engine-to-screen factor: screen width over the width of the 1920x1080 resolution, times
		// 1.427 and 1.23 (1.75521 together). For example, a screen width of 1080 with a width of
		// 1920 gives 0.5625 * 1.75521, about 0.987.
		mPrevThumbnailScaleFactor = ((float)SCREEN_WIDTH / (float)CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080")))*1.427f*1.23f;

		// Starts from the last orientation known to the GL context; onOrientationChanged keeps it
		// current afterwards.
		mCurrentOrientation = TwGLContext.getLastOrientation();

		mLivePreviewGroup = new TwGLViewGroup(
				activityContext.getGLContext(),
				LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y,
				LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
		// Placeholder only; onLivePreviewData replaces it with a sized one for each frame.
		mPreviewFocusRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0.0f, 0.0f,
				R.drawable.camera_panorama_frame_focus);		
		mLivePreviewGroup.setVisibility(View.INVISIBLE);
		
		mBackgroundRectGroup = new TwGLViewGroup(
				activityContext.getGLContext(),
				0, 0,
				LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
		mBackgroundRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0, 0,
				R.drawable.camera_panorama_frame);
		// The group is rotatable and reports orientation changes to this menu.
		mBackgroundRectGroup.addView(mBackgroundRect);
		mBackgroundRectGroup.setCenterPivot(true);
		mBackgroundRectGroup.setRotatable(true);
		mBackgroundRectGroup.setOnOrientationChangedListener(this);
		mBackgroundRectGroup.setVisibility(View.INVISIBLE);
		
		// Starts at the single-frame size; onUltraWideDirectionChanged and
		// refreshLivePreviewPosition resize it.
		mCaptureFocusRect = new TwGLNinePatch(
				activityContext.getGLContext(),
				0.0f, 0.0f,
				LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT,
				R.drawable.camera_panorama_frame_focus);
		mCaptureFocusRect.setVisibility(View.INVISIBLE);

		mTrapezoidCaptureFocusRect = new TwGLTrapezoid(
			    activityContext.getGLContext(), 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
		mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);

		mNextCaptureFocusRect = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_frame_help);
		mNextCaptureFocusRectPort = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_wideselfie_frame_help_portrait);
		mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
		mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
		
		// The guide and warning texts share a size and position, and both are added to the parent
		// here, before the other overlays.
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
		
		// This order fixes the WARNING_* indices: up, down, left, right.
		mWarningArrow[0] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_up);
		mWarningArrow[1] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_down);
		mWarningArrow[2] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_left);
		mWarningArrow[3] = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.wideselfie_shot_right);
		
		// Landscape sweep arrows run from left03 through front to right03. Entries 7 to 13 repeat
		// the same order with the portrait images.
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
		
		// All landscape guide frames share one origin: the landscape focus position minus the
		// animation margins.
		mGuideRect[0] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left03);
		mGuideRect[1] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left02);
		mGuideRect[2] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left01);
		mGuideRect[3] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_front);
		mGuideRect[4] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right01);
		mGuideRect[5] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right02);
		mGuideRect[6] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_LANDSCAPE_X-ANIMATION_TOP_MARGIN_LEFT, (FOCUS_RECT_LANDSCAPE_Y-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right03);
		// Portrait frames use the resource portrait height rather than the current static, so they
		// start positioned for the default height. showGuideArrow state 0 later shifts them for
		// the angle and the shrink margin.
		mGuideRect[7] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left03_v);
		mGuideRect[8] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left02_v);
		mGuideRect[9] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_left01_v);
		mGuideRect[10] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_front_v);
		mGuideRect[11] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right01_v);
		mGuideRect[12] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right02_v);
		mGuideRect[13] = new TwGLImage(activityContext.getGLContext(), FOCUS_RECT_PORTRAIT_X-ANIMATION_TOP_MARGIN_LEFT, (LIVEPREVIEW_PORTRAIT_Y + ((TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2)-ANIMATION_TOP_MARGIN_TOP), R.drawable.camera_frame_right03_v);

		// The warning box matches one frame.
		mWarningBox = new TwGLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningframe);
		mWarningBox.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
		mWarningBox.setVisibility(View.INVISIBLE);

		// Muted, non-rotating button that ends capture through onClick; it stays hidden until
		// showStopButton.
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
		// Every arrow and frame starts hidden; the show methods choose which one appears.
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


		// Styling needs mGuideText and mWarningText, so it runs last.
		init();
	}

	/**
	 * Synchronized like onLivePreviewData. Returns true from the first installed preview texture
	 * until clearUltraWideRect or clear drops it.
	 */
	public synchronized boolean isReadyToCapture() {
		return mLivePreview != null;
	}

    /**
     * Gives both texts the same shadow and stroke taken from resources. In easy mode both use the
     * easymode_capture_help_text_size font size instead.
     */
    private void init() {
        mGuideText.setAlign(1, 2);
        mGuideText.setShadowLayer(true, (float) Math.PI, 0, GUIDE_TEXT_SHADOW_POS_Y, R.color.default_black_color);
        mGuideText.setShadowVisibility(GUIDE_TEXT_SET_SHADOW);
        mGuideText.setShadowOffset(0, GUIDE_TEXT_SHADOW_OFFSET);

        if (isEasyMode())
            mGuideText.setFontSize(TwGLContext.getInteger(R.integer.easymode_capture_help_text_size));

        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);

        mWarningText.setAlign(1, 2);
        mWarningText.setShadowLayer(true, (float) Math.PI, 0, GUIDE_TEXT_SHADOW_POS_Y, R.color.default_black_color);
        mWarningText.setShadowVisibility(GUIDE_TEXT_SET_SHADOW);
        mWarningText.setShadowOffset(0, GUIDE_TEXT_SHADOW_OFFSET);

        if (isEasyMode())
            mWarningText.setFontSize(TwGLContext.getInteger(R.integer.easymode_capture_help_text_size));

        mWarningText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
    }

    /**
     * Sets the guide text for a mode and shows it for 3 s: 0 for start, 1 for swivel left, 2 for
     * swivel right. These also draw guide arrow states 0, 2 and 1 respectively. Any other mode
     * keeps the current text but still shows it and restarts the timeout. Nothing happens while
     * post-capture progress is non-zero.
     */
    public void showGuideText(int mode) {
        Log.secI("TwGLUltraWideShotMenu", "showGuideText");
        if (mGuideText != null && mPostProgress == 0) {
            // Dropping the pending timeout first means each call restarts the full 3 s.
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.removeMessages(5);
            switch (mode) {
                case 0 :
                    showGuideArrow(0);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_start));
                    break;
                case 1 :
                    showGuideArrow(2);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_swivel_left));
                    break;
                case 2 :
                    showGuideArrow(1);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_swivel_right));
                    break;
                default :
                    break;
            }
            mGuideText.setVisibility(0);
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.sendEmptyMessageDelayed(5, 3000L);
        }
    }

    /**
     * Hides the text and cancels its timeout, so a later show starts a fresh one.
     */
    public void hideGuideText() {
        Log.secI("TwGLUltraWideShotMenu", "hideGuideText");

        if (mGuideText != null) {
            mGuideText.setVisibility(4);
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.removeMessages(5);
        }
    }

    /**
     * Sets the text for a WARNINGTEXT_* mode. Landscape orientations 0 and 2 use the string for
     * the same direction. Portrait rotates it: up shows the right string, down shows left, left
     * shows up, right shows down. Unknown modes keep the previous text but still make it visible.
     */
    public void showWarningText(int mode) {
        switch (mode) {
            case 0 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_up));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_right));
                break;
            case 1 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_down));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_left));
                break;
            case 2 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_left));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_up));
                break;
            case 3 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_right));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_down));
                break;
            case 4 :
                mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_too_fast));
                break;
            default :
                break;
        }
        mWarningText.setVisibility(0);
    }

    /**
     * Hides the warning text; its content is kept for the next show.
     */
    public void hideWarningText() {
        if (mWarningText != null)
            mWarningText.setVisibility(4);
    }

    public void stopGuideAnimation() {
        Log.secI("TwGLUltraWideShotMenu", "stopGuideAnimation");
        for (int i = 0; i < 2; i++) {
            mLeftGuideImage[i].cancelAnimation();
            mCenterGuideImage[i].cancelAnimation();
            mRightGuideImage[i].cancelAnimation();
            mLeftGuideImage[i].setVisibility(4);
            mCenterGuideImage[i].setVisibility(4);
            mRightGuideImage[i].setVisibility(4);
        }
    }

    /**
     * True when a context or list menu is open, when the base menu's mode menu is open, or when
     * recording runs and is not stopping. showPreviewGroup and startGuideAnimation return early in
     * that case.
     */
    public boolean isMenuOpened() {
        return (mActivityContext != null && (mActivityContext.isContextMenuOpened() || mActivityContext.isListMenuOpened()
                || (mActivityContext.getCameraBaseMenu() != null && mActivityContext.getCameraBaseMenu().isModeMenuOpened())
                || (mActivityContext.getEngine().isRecording() && !mActivityContext.getEngine().isRecorderStopping())));
    }

    public void startGuideAnimation(int mode) {
        if (mActivityContext == null
                || mActivityContext.getCameraSettings().getShootingMode() == 52) {
            Log.secI("TwGLUltraWideShotMenu", "startGuideAnimation : " + mode);

            if (isMenuOpened() || mIsStartCapture)
                return;

            mGuideDirection = mode;
            if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                mGuideOrient = 0;
            } else if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                mGuideOrient = 1;
                if (isEasyMode()) {
                    mCenterGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                    mLeftGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                    mRightGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                }
            } else {
                return;
            }

            if (mGuideDirection == 0) {
                mCenterGuideImage[mGuideOrient].setVisibility(0);
                mCenterGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                mCenterGuideImage[mGuideOrient].startAnimation();
            }
            if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                if (mGuideDirection == 1) {
                    mLeftGuideImage[mGuideOrient].setVisibility(0);
                    mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mLeftGuideImage[mGuideOrient].startAnimation();
                } else if (mGuideDirection == 2) {
                    mRightGuideImage[mGuideOrient].setVisibility(0);
                    mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mRightGuideImage[mGuideOrient].startAnimation();
                }
            } else {
                if (mGuideDirection == 1) {
                    mRightGuideImage[mGuideOrient].setVisibility(0);
                    mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mRightGuideImage[mGuideOrient].startAnimation();
                } else if (mGuideDirection == 2) {
                    mLeftGuideImage[mGuideOrient].setVisibility(0);
                    mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mLeftGuideImage[mGuideOrient].startAnimation();
                }
            }

            mGuideBlinkingAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (mActivityContext == null || mCenterGuideImage[mGuideOrient] == null || mLeftGuideImage[mGuideOrient] == null
                            || mRightGuideImage[mGuideOrient] == null)
                        return;

                    if (mCenterGuideImage[mGuideOrient].getVisibility() == 0) {
                        mCenterGuideImage[mGuideOrient].setVisibility(4);
                        if (mGuideDirection == 0) {
                            mLeftGuideImage[mGuideOrient].setVisibility(0);
                            mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mLeftGuideImage[mGuideOrient].startAnimation();
                        }
                    } else if (mLeftGuideImage[mGuideOrient].getVisibility() == 0) {
                        if (mActivityContext.isUltraWideShotCapturing() && (mPotraitOffset > OFFSET_DISTANCE_VERTICAL
                                || mLandscapeOffset > OFFSET_DISTANCE_HORIZONTAL)) {
                            mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mLeftGuideImage[mGuideOrient].startAnimation();
                        } else {
                            mLeftGuideImage[mGuideOrient].setVisibility(4);
                            if (mGuideDirection == 0) {
                                mRightGuideImage[mGuideOrient].setVisibility(0);
                                mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                                mRightGuideImage[mGuideOrient].startAnimation();
                            }
                        }
                    } else if (mRightGuideImage[mGuideOrient].getVisibility() == 0) {
                        if (mActivityContext.isUltraWideShotCapturing() && (mPotraitOffset > OFFSET_DISTANCE_VERTICAL
                                || mLandscapeOffset > OFFSET_DISTANCE_HORIZONTAL)) {
                            mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mRightGuideImage[mGuideOrient].startAnimation();
                        } else {
                            mRightGuideImage[mGuideOrient].setVisibility(4);
                            if (mGuideDirection == 0) {
                                mCenterGuideImage[mGuideOrient].setVisibility(0);
                                mCenterGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                                mCenterGuideImage[mGuideOrient].startAnimation();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });

        }
    }

    /**
     * Acts only during capture: replaces the guide text with the too-fast warning (mode 4).
     */
    public void MoveSlowly() {
        if (mIsUltraWideShotCapturing) {
            hideGuideText();
            showWarningText(4);
        }
    }

    /**
     * Redisplays the preview on resume; showPreviewGroup does its own mode and menu checks.
     */
    @Override
    public void onResume() {
        showPreviewGroup();
    }

    /**
     * Back handling has three cases. With at least one capture counted, the activity's stop path
     * runs. With engine capture running and no capture counted, a running shutter timer is
     * cancelled or else the capture is cancelled, and state resets. Otherwise normal back handling
     * runs. The capture-error flag is set first in every case.
     */
    @Override
    public void onBack() {
        setCaptureError(true);
        if (getCaptureProgressIncreased() > 0)
            mActivityContext.onUltraWideShotCaptureStopped();
        else if (mActivityContext.getEngine().isUltraWideShotCapturing() && mCaptureCount == 0) {
            if (mActivityContext.getEngine().isTimerCounting())
                mActivityContext.getEngine().doCancelShutterTimer();
            else
                mActivityContext.onUltraWideShotCaptureCancelled();

            reset();
        } else {
            mActivityContext.processBack();
        }
        // Wink detection is cleared whichever branch ran.
        mActivityContext.setWinkDetected(false);
    }

    /**
     * The progress value is not used: any acquisition progress disables touch and hides the base
     * menu for the virtual key.
     */
    public void setAcquisitionProgress(int nProgress) {
        setTouchHandled(false);
        mActivityContext.hideBaseMenuForVirtualKey();
    }

    /**
     * Recomputes the overlay layout from orientation, capture state and first-capture thumbnail
     * geometry, rewriting the static layout fields. Returns at once after clear has released the
     * views.
     */
    public void refreshLivePreviewPosition() {
        if (mLivePreviewGroup == null || mBackgroundRectGroup == null || mCaptureFocusRect == null) return;

        Log.secD("TwGLUltraWideShotMenu", "refreshLivePreviewPosition enter");

        if (mIsStartCapture) {
            // During capture with haptics on, redraws the trapezoid from the last corners, then
            // swaps the warning text for the start guide text.
            if (mCaptureFocusRect != null && mPlayHaptic) {
                float[] point = {mLeftTopX,
                        mLeftTopY,
                        mRightTopX,
                        mRightTopY,
                        mRightBottomX,
                        mRightBottomY,
                        mLeftBottomX,
                        mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, point);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            hideWarningText();
            showGuideText(0);
        }

        // Margins apply only before capture starts; after that the preview sits at its base
        // position.
        float TOP_MARGIN = 0;
        float LEFT_MARGIN = 0;
        float PORT_MARGIN = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (!mIsStartCapture) {
                    TOP_MARGIN = PREVIEW_TOP_MARGIN;
                } else {
                    TOP_MARGIN = 0f;
                }
                if (!mIsStartCapture) {
                    LEFT_MARGIN = PREVIEW_LEFT_MARGIN;
                } else {
                    LEFT_MARGIN = 0f;
                }

                // On the first capture the preview width becomes symmetric around the thumbnail.
                // For example, left 100 and width 600 give 100*2+600 = 800, and with a single
                // width of 480, LIVEPREVIEW_SINGLE_X becomes 160. Counts of 2 or more keep the
                // last values.
                if (mCaptureCount == 1) {
                    // Guide frames move by the thumbnail left minus the old single-frame offset,
                    // so this shift must run before LIVEPREVIEW_SINGLE_X is recomputed.
                    for (int i=0; i<7; i++) {
                        mGuideRect[i].translateAbsolute(mPreviewThumbnailLeft - LIVEPREVIEW_SINGLE_X, 0);
                    }

                    LIVEPREVIEW_LANDSCAPE_WIDTH = mPreviewThumbnailLeft * 2 + mPreviewThumbnailWidth;
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                } else if (mCaptureCount == 0) {
                    // A count of 0 restores the resource width and the offsets derived from it.
                    LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                }

                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0,
                        LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN,
                        LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);

                // The preview group itself is kept at orientation 0.
                mLivePreviewGroup.setOrientation(0);

                mBackgroundRectGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mBackgroundRectGroup.translateAbsolute(LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);
                mBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);

                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                // Guide and warning text share the landscape text position.
                mGuideText.translateAbsolute(GUIDE_TEXT_POS_X, LIVEPREVIEW_LANDSCAPE_Y);

                mWarningText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mWarningText.translateAbsolute(GUIDE_TEXT_POS_X, LIVEPREVIEW_LANDSCAPE_Y);
                break;
            case 1:
            case 3:
                // The portrait idle margin is horizontal and is applied to x only.
                if (!mIsStartCapture) {
                    if (isEasyMode()) {
                        PORT_MARGIN = PREVIEW_EASYMODE_PORTRAIT_MARGIN;
                    } else {
                        PORT_MARGIN = PREVIEW_PORTRAIT_MARGIN;
                    }
                } else {
                    PORT_MARGIN = 0f;
                }
                // Resets the portrait height for the current angle on every call, so counts of 2
                // or more use the default height for the angle. Only counts 1 and 0 override it
                // below.
                setPortraitModePosition();

                if (mCaptureCount == 1) {
                    // First-capture shrink: for example, default height 900, thumbnail top 50 and
                    // thumbnail height 700 give a new height of 800 and a margin of 100. Half of
                    // that margin moves the background rectangle by +50 in x and -50 in y.
                    mLivePreviewPortraitHeightMargin = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight);
                    LIVEPREVIEW_PORTRAIT_HEIGHT = mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight;
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else if (mCaptureCount == 0) {
                    // A count of 0 clears the margin and restores the resource height without the
                    // angle offset.
                    mLivePreviewPortraitHeightMargin = 0f;
                    LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                }

                mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                mLivePreviewGroup.setLeftTop(0,
                        LIVEPREVIEW_PORTRAIT_X + PORT_MARGIN,
                        LIVEPREVIEW_PORTRAIT_Y);
                mLivePreviewGroup.setOrientation(0);

                // The background group and rectangle take the portrait sizes with width and height
                // swapped relative to the preview group.
                mBackgroundRectGroup.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);

                // Angle 120 also compensates for the first-capture shrink margin; other angles use
                // the fixed angle-150 position with x negated.
                if (mCaptureAngle == 120) {
                    mBackgroundRectGroup.translateAbsolute(BACKGROUND_RECT_PORTRAIT_X[0] + PORT_MARGIN + mLivePreviewPortraitHeightMargin / 2,
                            BACKGROUND_RECT_PORTRAIT_Y[0] - mLivePreviewPortraitHeightMargin / 2);
                } else {
                    mBackgroundRectGroup.translateAbsolute(0f - BACKGROUND_RECT_PORTRAIT_X[1] + PORT_MARGIN,
                            BACKGROUND_RECT_PORTRAIT_Y[1]);
                }

                mBackgroundRect.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                mCaptureFocusRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X + PORT_MARGIN, FOCUS_RECT_PORTRAIT_Y);

                // The text boxes also take swapped portrait sizes and a position chosen by angle.
                mGuideText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                if (mCaptureAngle == 120) {
                    mGuideText.translateAbsolute(0f - GUIDE_TEXT_PORTRAIT_X[0],GUIDE_TEXT_PORTRAIT_Y[0]);
                } else {
                    mGuideText.translateAbsolute(GUIDE_TEXT_PORTRAIT_X[1],GUIDE_TEXT_PORTRAIT_Y[1]);
                }

                mWarningText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                if (mCaptureAngle == 120) {
                    mWarningText.translateAbsolute(0f - GUIDE_TEXT_PORTRAIT_X[0],GUIDE_TEXT_PORTRAIT_Y[0]);
                } else {
                    mWarningText.translateAbsolute(GUIDE_TEXT_PORTRAIT_X[1],GUIDE_TEXT_PORTRAIT_Y[1]);
                }
                break;
        }
    }

    /**
     * Applies the angle to the portrait layout. Angle 150 adds CAPTURE_ANGLE_MARGIN to the preview
     * height and takes it off the guide text height, then the centred offsets are recomputed. For
     * example, height 900, margin 60 and single height 303.75 give a height of 960 and an offset
     * of (960 - 303.75) / 2 = 328.125.
     */
    public void setPortraitModePosition() {
        float captureAngleOffset = 0;
        if (mCaptureAngle == 150) {
            captureAngleOffset = CAPTURE_ANGLE_MARGIN;
        }

        LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) + captureAngleOffset;
        LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
        FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

        GUIDE_TEXT_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_height) - captureAngleOffset;
    }

    /**
     * Lays out and shows the preview and background groups, only when there is no activity or its
     * shooting mode id is 52, and not while a menu is open.
     */
    public void showPreviewGroup() {
        if (mActivityContext == null || mActivityContext.getCameraSettings().getShootingMode() == 52) {
            Log.secD("TwGLUltraWideShotMenu", "showPreviewGroup");

            if (isMenuOpened()) {
                Log.secE("TwGLUltraWideShotMenu", "showPreviewGroup, isMenuOpened");
                return;
            }

            refreshLivePreviewPosition();

            if (mLivePreviewGroup != null) {
                mLivePreviewGroup.setVisibility(0);
            }
            if (mBackgroundRectGroup != null) {
                mBackgroundRectGroup.setVisibility(0);
            }
        }
    }

    /**
     * Shows the crop area and preview unless request 102 is queued, capture has started with
     * captures counted, or encoding runs.
     */
    @Override
    public void onShow() {
        if (!mActivityContext.getEngine().getRequestQueue().searchRequest(102)
                && (!mIsStartCapture || mCaptureCount <= 0)
                && !mEncodingProgress) {
            mActivityContext.showCropArea(mCurrentOrientation);
            showPreviewGroup();
        }
    }

    /**
     * Hides the crop area only when request 102 is queued. It then clears the overlays, stops
     * warning sounds and restores the default thumbnail size in every case.
     */
    @Override
    public void onHide() {
        if (mActivityContext.getEngine().getRequestQueue().searchRequest(102)) {
            mActivityContext.hideCropArea();
        }
        clearUltraWideRect();
        stopUltraWideShotSound();
        setPreviewThumbnailSizeToDefault();
    }

    /**
     * Opens a 2 s skip window: the flag is raised now and a fresh timeout replaces any pending
     * one, so repeated calls extend the window.
     */
    public void setDelayedSkipCapture() {
        Log.secD("TwGLUltraWideShotMenu", "setDelayedSkipCapture");
        if (mUltraWideShotMsgHandler != null) {
            setSkipCapture(true);
            mUltraWideShotMsgHandler.removeMessages(7);
            mUltraWideShotMsgHandler.sendEmptyMessageDelayed(7, 2000);
        }
    }

    public void setCaptureError(boolean error) {
        mCaptureError = error;
    }

    public boolean getCaptureError() {
        return mCaptureError;
    }

    public void setSkipCapture(boolean isSkip) {
        mSkipCapture = isSkip;
    }

    public boolean getSkipCapture() {
        return mSkipCapture;
    }

    /**
     * Either value restarts the step count at 0. Starting also disables touch; stopping leaves
     * touch as it is.
     */
    public void setStartCapture(boolean isStart) {
        mIsStartCapture = isStart;
        if (mIsStartCapture) {
            setTouchHandled(false);
        }
        mNextCaptureFocusStep = 0;
    }

    public void setSkipCheckWarning(boolean isSkip) {
        mSkipCheckWarning = isSkip;
    }

    public boolean getSkipCheckWarning() {
        return mSkipCheckWarning;
    }

    /**
     * Returns the menu to idle. It clears capture flags and counters, hides the overlays, cancels
     * timers, sounds, haptics and the pending start message, reshows the base menu and zeroes the
     * trapezoid.
     */
    public void reset() {
        Log.secD("TwGLUltraWideShotMenu", "reset");
        if (mActivityContext != null) {
            // Engine and activity state are reset before local state, and only when the activity
            // exists.
            mActivityContext.getEngine().resetUltraWideShotCapturing();
            mActivityContext.setOnWideSelfieCapturedMaxFrames(false);
        }
        mIsUltraWideShotCapturing = false;
        mIsStartCapture = false;
        mSkipCapture = false;
        mSkipCheckWarning = false;
        mChanged = false;
        mPostProgress = 0;
        mDetectedDirection = 0;
        mCurrentDirection = 0;
        mNextCaptureFocusStep = 0;
        mPrevThumbnailWidth = 0;
        mPrevThumbnailHeight = 0;
        mEncodingProgress = false;
        mMovingDetection = false;
        mLivePreviewRealThumbnailHeight = 0.0f;
        // The count is written under the same lock as the synchronized accessors that read and
        // increment it.
        synchronized (this) {
            mCaptureCount = 0;
        }

        setTouchHandled(true);
        clearUltraWideRect();
        stopCancelTimer();
        stopUltraWideShotSound();

        if (mUltraWideShotMsgHandler != null) {
            mUltraWideShotMsgHandler.removeMessages(6);
        }

        stopLivePreviewHaptic();
        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
        }

        // The value 3 matches no drawing branch in showGuideArrow, so the next guide state of 0, 1
        // or 2 redraws.
        mGuideState = 3;
        hideStopButton();
        setPreviewThumbnailSizeToDefault();
        resetTrapezoid();
    }

    public void showStopButton() {
        Log.secI("TwGLUltraWideShotMenu", "showStopButton");
        mCaptureStopButton.setVisibility(0);
    }

    public void hideStopButton() {
        Log.secI("TwGLUltraWideShotMenu", "hideStopButton");
        mCaptureStopButton.setVisibility(4);
    }

    /**
     * Replaces any pending inactivity timeout with a new 20 s one, the same value as
     * PROCESS_TIMER_TIMEOUT.
     */
    public void startCancelTimer() {
        if (mUltraWideShotMsgHandler.hasMessages(1)) {
            mUltraWideShotMsgHandler.removeMessages(1);
        }
        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(1, 20000L);
    }

    /**
     * onUltraWideRectChanged calls this on every update with no warning, so the timeout counts
     * from the last well-aligned update.
     */
    public void restartCancelTimer() {
        Log.secI("TwGLUltraWideShotMenu", "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    public void stopCancelTimer() {
        Log.secI("TwGLUltraWideShotMenu", "stopCancelTimer...");
        if (mUltraWideShotMsgHandler != null) {
            if (mUltraWideShotMsgHandler.hasMessages(1)) {
                mUltraWideShotMsgHandler.removeMessages(1);
            }
        }
    }

    /**
     * Landscape reports 120; portrait reports the stored angle.
     */
    public int getCaptureAngle() {
        if (mCurrentOrientation == 0 ||
                mCurrentOrientation == 2) {
            return 120;
        }

        return mCaptureAngle;
    }

    /**
     * Each counted capture marks capturing, increments the count and disables touch.
     */
    public synchronized void setCaptureProgressIncreased() {
        Log.secI("TwGLUltraWideShotMenu", "setCaptureProgressIncreased mCaptureCount: " + mCaptureCount);
        mIsUltraWideShotCapturing = true;
        ++mCaptureCount;
        setTouchHandled(false);
    }


    public synchronized int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Non-zero progress blocks guide text and keys; the stop button is hidden if it is showing.
     */
    public synchronized void setPostCaptureProgress(int progress) {
        Log.secI("TwGLUltraWideShotMenu", "setPostCaptureProgress :" + progress);
        mPostProgress = progress;
        if (mCaptureStopButton.getVisibility() == 0) {
            hideStopButton();
        }
    }

    /**
     * Stop button: unless the recorder is still starting, sets the error flag and stops capture
     * synchronously. The button is hidden and the click consumed either way; other views fall
     * through with false.
     */
    @Override
    public boolean onClick(TwGLView view) {
        if (view == mCaptureStopButton) {
            if (mActivityContext != null && mActivityContext.getEngine() != null) {
                if (!mActivityContext.getEngine().isRecorderStarting()) {
                    setCaptureError(true);
                    mActivityContext.getEngine().doStopUltraWideShotSync();
                }
            }
            hideStopButton();
            return true;
        }

        return false;
    }

    public void setOnUltraWideShotCaptureCancelledListener(OnUltraWideShotCaptureCancelListener listener) {
        mListener = listener;
    }

    /**
     * Back and camera keys are consumed while post-capture progress is above 0; everything else is
     * left to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hanlded = false;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // swallow the key while stitching is in progress
            if (mPostProgress > 0 ) {
                Log.secI("TwGLUltraWideShotMenu", "onKeyDown - it is stitching [" + mPostProgress + "]");
                hanlded = true;
            }
        }
        return hanlded;
    }

    /**
     * Camera key cases: before preview start it is consumed; during capture it acts as back and
     * reshows the preview; in low light it shows toast 39 and is consumed. Otherwise
     * MESSAGE_START_ANIMATION is queued after 3, 6 or 11 s for timer settings 1, 2 or 3, and
     * nothing is queued for other settings.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext != null) {
                if (mActivityContext.getEngine()!=null && !mActivityContext.getEngine().isPreviewStarted()) {
                    Log.secE("TwGLUltraWideShotMenu", "onKeyUp - Preview is not started yet");
                    return true;
                } else if (mActivityContext.getEngine()!=null && mActivityContext.getEngine().isUltraWideShotCapturing()) {
                    onBack();
                    showPreviewGroup();
                    return true;
                } else if (mActivityContext.IsWideSelfieLowLightDetected()) {
                    mActivityContext.showUltraWideShotToastPopup(39);
                    return true;
                }

                // delay depends on the selected timer setting
                switch (mActivityContext.getCameraSettings().getTimer()) {
                    case 1:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 3000L);
                        break;
                    case 2:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 6000L);
                        break;
                    case 3:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 11000L);
                        break;
                    default:
                        break;
                }
            }

            // Both keys are consumed during post-capture progress. Otherwise the stop button takes
            // focus unless touch exploration is on, and false lets the key go on.
            if (mPostProgress > 0) {
                return true;
            } else if (mActivityContext != null && mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mCaptureStopButton.requestFocus();
            }
        }
        return false;
    }

    /**
     * Pause cancels capture only when captures were counted, then resets in every case.
     */
    @Override
    public void onPause() {
        Log.secI("TwGLUltraWideShotMenu", "onPause - capture count : " + getCaptureProgressIncreased());
        if (getCaptureProgressIncreased() > 0) {
            mActivityContext.onUltraWideShotCaptureCancelled();
        }
        reset();
    }

    /**
     * Stops the inactivity timer, hides the stop button, and detaches and releases the preview
     * texture.
     */
    @Override
    public void onStop() {
        Log.secI("TwGLUltraWideShotMenu", "onStop");
        stopCancelTimer();
        hideStopButton();
        if (mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
    }

    /**
     * Returns false when there is no activity.
     */
    public boolean isEasyMode() {
        return mActivityContext != null ? mActivityContext.getCameraSettings().isEasyMode() : false;
    }

    public boolean isUltraWideShotCapturing() {
        return mIsUltraWideShotCapturing;
    }

    /**
     * Handles direction reports, ignored until a preview texture exists. The first non-zero
     * direction is latched, drives the guide arrow and text, and resizes the warning box and focus
     * rectangle to one frame for the orientation. Later reports that differ from the latched one,
     * 0 included, only set mChanged.
     */
    public void onUltraWideDirectionChanged(int direction) {
        Log.d("TwGLUltraWideShotMenu", "onUltraWideDirectionChanged: " + direction);
        mCurrentDirection = direction;

        if (mLivePreview != null) {
            if (!mChanged && mDetectedDirection != 0 && mDetectedDirection != direction) {
                mChanged = true;
            }

            if (direction != 0) {
                if (mDetectedDirection == 0) {

                    float width = 0.0f, height = 0.0f;

                    // Orientations outside 0 to 3 leave both sizes at 0.
                    switch (mCurrentOrientation) {
                        case 0:
                        case 2:
                            width = LIVEPREVIEW_SINGLE_WIDTH;
                            height = LIVEPREVIEW_SINGLE_HEIGHT;
                            break;
                        case 1:
                        case 3:
                            width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                            height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                            break;
                        default:
                            break;
                    }

                    if (mDetectedDirection != direction) {
                        mDetectedDirection = direction;
                        // The arrow state equals the direction, 1 or 2.
                        showGuideArrow(mDetectedDirection);

                        // in orientations 0 and 3 the guide text is mirrored
                        if (mCurrentOrientation == 0
                                || mCurrentOrientation == 3) {
                            if (mDetectedDirection == 2) {
                                hideWarningText();
                                showGuideText(1);
                            } else if (mDetectedDirection == 1) {
                                hideWarningText();
                                showGuideText(2);
                            }
                        } else {
                            // In orientations 1 and 2, direction 2 gives the swivel-right text
                            // (mode 2) and direction 1 the swivel-left text (mode 1).
                            if (mDetectedDirection == 2) {
                                hideWarningText();
                                showGuideText(2);
                            } else if (mDetectedDirection == 1) {
                                hideWarningText();
                                showGuideText(1);
                            }
                        }
                    }

                    mWarningBox.setSize(width, height); // warning box guide
                    mCaptureFocusRect.setSize(width, height);

                    Log.secI("TwGLUltraWideShotMenu", "onUltraWideDirectionChanged: mDetectedDirection: " + mDetectedDirection);
                }
            }
        }
    }

    /**
     * Trims the background frame to the stitched area once the latest thumbnail is no larger than
     * the previous one. Which edge moves depends on orientation and on the latched direction.
     */
    public void refreshBackgroundRect() {
        if (mCurrentOrientation == 0) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    // Orientation 0, direction 1: the frame spans from the group's left edge to
                    // the preview's right edge plus the frame thickness.
                    mBackgroundRect.setWidth(mLivePreview.getRight() - mLivePreviewGroup.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
                } else if (mDetectedDirection == 2) {
                    // Direction 2: the left edge follows the preview's left edge less the
                    // thickness, and the width shrinks by the same amount.
                    float movedAmount = mLivePreview.getCurrentLeft() - mLivePreviewGroup.getCurrentLeft() - LIVEPREVIEW_RECT_THICKNESS;
                    mBackgroundRect.setWidth(LIVEPREVIEW_LANDSCAPE_WIDTH - movedAmount);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                }
            }
        } else if (mCurrentOrientation == 2) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    // For example, width 800 with thumbnail left 100 and width 600 gives
                    // movedAmount = 800 - 700 = 100, so the frame becomes 700 wide and shifts 100.
                    float movedAmount = LIVEPREVIEW_LANDSCAPE_WIDTH - (mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.setWidth(mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                } else if (mDetectedDirection == 2) {
                    mBackgroundRect.setWidth(mLivePreviewGroup.getCurrentRight() - mLivePreview.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
                }
            }
        } else if (mCurrentOrientation == 1) {
            // Portrait sizes were set with the portrait height as the rectangle width, so the
            // trimmed portrait extent goes to setWidth.
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    // For example, height 800 and thumbnail top 100 make the frame 700 and shift
                    // it by 100.
                    float movedAmount = mPreviewThumbnailTop;
                    float rectangleHeight = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(rectangleHeight);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                } else if (mDetectedDirection == 2) {
                    float rectangleHeight = mPreviewThumbnailTop + mPreviewThumbnailHeight;
                    mBackgroundRect.setWidth(rectangleHeight);
                }
            }
        } else if (mCurrentOrientation == 3) {
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    float rectangleHeight = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(rectangleHeight);
                } else if (mDetectedDirection == 2) {
                    float movedAmount = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.setWidth(mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                }
            }
        }
    }

    /**
     * Puts the capture rectangle back at its base single-frame position and size, without the idle
     * margins.
     */
    public void resetFocusRect() {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X, FOCUS_RECT_LANDSCAPE_Y);
                break;
            case 1:
            case 3:
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X, FOCUS_RECT_PORTRAIT_Y);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels both warning sound loops and stops the sound; callers clear mUltraWideShotWarning
     * themselves where needed.
     */
    public void stopUltraWideShotSound() {
        if (mUltraWideShotMsgHandler != null) {
            if (mUltraWideShotMsgHandler.hasMessages(2)
                || mUltraWideShotMsgHandler.hasMessages(3)) {
                mUltraWideShotMsgHandler.removeMessages(2);
                mUltraWideShotMsgHandler.removeMessages(3);
            }
        }
        if (mActivityContext != null) {
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING);
        }
    }

    /**
     * Saves the previous centre, scales the new engine offset and derives the absolute left and
     * top. For example, scale 0.987 and centreX -100 give -98.7; with FOCUS_RECT_LANDSCAPE_X 300
     * and capture started, the left is 201.3.
     */
    public void setFocusRectLeftTop(float centerX, float centerY) {
        mPrevFocusRectCenterX = mFocusRectCenterX;
        mPrevFocusRectCenterY = mFocusRectCenterY;

        mFocusRectCenterX = mPrevThumbnailScaleFactor * centerX;
        mFocusRectCenterY = mPrevThumbnailScaleFactor * centerY;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                float TOP_MARGIN = mIsStartCapture ? 0 : PREVIEW_TOP_MARGIN;
                float LEFT_MARGIN = mIsStartCapture ? 0 : PREVIEW_LEFT_MARGIN;
                mFocusRectLeft = FOCUS_RECT_LANDSCAPE_X + mFocusRectCenterX + LEFT_MARGIN;
                mFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mFocusRectCenterY + TOP_MARGIN;
                break;
            case 1:
            case 3:
                // The portrait margin is horizontal only; the top follows the centred single-frame
                // slot.
                float MARGIN = mIsStartCapture ? 0 : isEasyMode() ? (PREVIEW_EASYMODE_PORTRAIT_MARGIN) : (PREVIEW_PORTRAIT_MARGIN);
                mFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mFocusRectCenterX + MARGIN;
                mFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + mFocusRectCenterY;
                break;
            default:
                break;
        }
    }

    /**
     * Converts engine trapezoid corners into absolute screen points and a bounding size. The
     * corners are given relative to an origin near the frame centre. For example, at scale 1 the
     * corners left-top (-100,-50), right-top (100,-40), right-bottom (90,40) and left-bottom
     * (-90,50) give edges 200 and 180, so mWidth is 200. The sides are 100 and 80, so mHeight is
     * 100.
     */
    public void setTrapezoidPosition(float leftTopX, float leftTopY, float rightTopX, float rightTopY,
                                          float rightBottomX, float rightBottomY, float leftBottomX, float leftBottomY) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                Log.secD("TwGLUltraWideShotMenu", "mFocusRectCenterX : " + mFocusRectCenterX + ", mFocusRectCenterY : " + mFocusRectCenterY);
                // Landscape origin: the centre of the single-frame slot.
                float mStartXPosition = FOCUS_RECT_LANDSCAPE_X + (LIVEPREVIEW_SINGLE_WIDTH) / 2;
                float mStartYPosition = LIVEPREVIEW_LANDSCAPE_Y + (LIVEPREVIEW_SINGLE_HEIGHT) / 2;
                mLeftTopX = mPrevThumbnailScaleFactor * leftTopX + mStartXPosition;
                mLeftTopY = mPrevThumbnailScaleFactor * leftTopY + mStartYPosition;
                mRightTopX = mPrevThumbnailScaleFactor * rightTopX + mStartXPosition;
                mRightTopY = mPrevThumbnailScaleFactor * rightTopY + mStartYPosition;
                mRightBottomX = mPrevThumbnailScaleFactor * rightBottomX + mStartXPosition;
                mRightBottomY = mPrevThumbnailScaleFactor * rightBottomY + mStartYPosition;
                mLeftBottomX = mPrevThumbnailScaleFactor * leftBottomX + mStartXPosition;
                mLeftBottomY = mPrevThumbnailScaleFactor * leftBottomY + mStartYPosition;
                mWidth = Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            case 1:
            case 3:
                // Portrait origin: x is the portrait preview left plus half the landscape single
                // width. y is the landscape preview top plus the portrait single offset, half the
                // landscape single height and the line width.
                float mStartXPositionP = LIVEPREVIEW_PORTRAIT_X + (LIVEPREVIEW_SINGLE_WIDTH) / 2;
                float mStartYPositionP = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + (LIVEPREVIEW_SINGLE_HEIGHT) / 2 + NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                mLeftTopX = mPrevThumbnailScaleFactor * leftTopX + mStartXPositionP;
                mLeftTopY = mPrevThumbnailScaleFactor * leftTopY + mStartYPositionP;

                mRightTopX = mPrevThumbnailScaleFactor * rightTopX + mStartXPositionP;
                mRightTopY = mPrevThumbnailScaleFactor * rightTopY + mStartYPositionP;
                mRightBottomX = mPrevThumbnailScaleFactor * rightBottomX + mStartXPositionP;
                mRightBottomY = mPrevThumbnailScaleFactor * rightBottomY + mStartYPositionP;
                mLeftBottomX = mPrevThumbnailScaleFactor * leftBottomX + mStartXPositionP;
                mLeftBottomY = mPrevThumbnailScaleFactor * leftBottomY + mStartYPositionP;
                mWidth = Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            default:
                break;
        }
    }

    /**
     * Extent of the stitched thumbnail along the sweep axis, taking equal space on both sides:
     * twice the leading edge plus the span, scaled. For example, top 100, bottom 500 and scale 1
     * give 200 + 400 = 600.
     */
    public float calcLivePreviewSize(float leftTopX, float leftTopY, float rightBottomX, float rightBottomY) {
        float previewWidth = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                previewWidth = (leftTopX * mPrevThumbnailScaleFactor * 2) + ((rightBottomX - leftTopX) * mPrevThumbnailScaleFactor);
                break;
            case 1:
            case 3:
                previewWidth = (leftTopY * mPrevThumbnailScaleFactor * 2) + ((rightBottomY - leftTopY) * mPrevThumbnailScaleFactor);
                break;
            default:
                break;
        }
        return previewWidth;
    }

    /**
     * Landscape: the thumbnail left is the scaled rect left, and the top is 0. Portrait: the full
     * extent is computed once, then top = extent - scaled bottom; for example, 600 - 500 = 100.
     * Other orientations leave both values unchanged.
     */
    public void setPreviewThumbnailLeftTop(float left, float top, float right, float bottom)
    {
        switch(mCurrentOrientation)
        {
            case 0:
            case 2:
                mPreviewThumbnailLeft = left * mPrevThumbnailScaleFactor;
                mPreviewThumbnailTop = 0;
                break;
            case 1:
            case 3:
                if(mLivePreviewRealThumbnailHeight == 0.0f)
                    mLivePreviewRealThumbnailHeight = calcLivePreviewSize(left, top, right, bottom);
                mPreviewThumbnailTop = mLivePreviewRealThumbnailHeight - ((bottom * mPrevThumbnailScaleFactor));
                break;
        }

    }

    /**
     * Handles one geometry update. The buffer holds fourteen 4-byte ints read with
     * Util.byteArrayToInt: thumbnail left, top, right and bottom; focus offset x and y; then the
     * trapezoid corners as x,y pairs. It therefore needs at least 56 bytes. The method updates
     * positions, grades a warning from the distance to the target, draws arrows and rectangles,
     * and may schedule a stop.
     */
    public void onUltraWideRectChanged(byte[] data) {
        int left = Util.byteArrayToInt(data,0);
        int top = Util.byteArrayToInt(data,4);
        int right = Util.byteArrayToInt(data,8);
        int bottom = Util.byteArrayToInt(data,12);
        int nOffsetX = Util.byteArrayToInt(data,16);
        int nOffsetY = Util.byteArrayToInt(data,20);
        int nLeftTopX = Util.byteArrayToInt(data, 24);
        int nLeftTopY= Util.byteArrayToInt(data, 28);
        int nRightTopX= Util.byteArrayToInt(data, 32);
        int nRightTopY= Util.byteArrayToInt(data, 36);
        int nLeftBottomX= Util.byteArrayToInt(data, 40);
        int nLeftBottomY= Util.byteArrayToInt(data, 44);
        int nRightBottomX= Util.byteArrayToInt(data, 48);
        int nRightBottomY= Util.byteArrayToInt(data, 52);

        // 4: invisible
        if(mActivityContext.getEngine() == null || mLivePreviewGroup.getVisibility() == 4)
        {
            // Parsed values are dropped when the engine is missing or the preview group is hidden.
            return;
        }

        // Focus comes first, so the previous centre is saved before this update. Then comes the
        // thumbnail origin, which the first-capture relayout needs. The trapezoid comes last,
        // using the layout just refreshed.
        setFocusRectLeftTop(nOffsetX,nOffsetY);
        setPreviewThumbnailLeftTop(left, top, right, bottom);
        if(mCaptureCount == 1)
            refreshLivePreviewPosition();

        setTrapezoidPosition(nLeftTopX,nLeftTopY,nRightTopX,nRightTopY,nRightBottomX,nRightBottomY,nLeftBottomX,nLeftBottomY);

        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mDetectedDirection: " + mDetectedDirection);
        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mFocusRectCenterX :" + mFocusRectCenterX + " mFocusRectCenterY : " + mFocusRectCenterY);
        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mFocusRectLeft :" + mFocusRectLeft + " mFocusRectTop : " + mFocusRectTop);

        double total;
        float movableDistance;
        int warningLevel = WARNING_LEVEL_NONE;
        int warningDirection;
        int guideDirection = WARNING_NONE;

        double yDistance = Math.abs(nOffsetY);
        double xDistance = Math.abs(nOffsetX);

        // Raw absolute offsets are kept for the guide blink thresholds before the locals are
        // reused below.
        mPotraitOffset = yDistance;
        mLandscapeOffset = xDistance;

        // The first time the cross-axis offset exceeds 10 engine units (y in landscape, x in
        // portrait), the guide frames go away until reset and the arrow sweep runs backward.
        if(!mMovingDetection && (((mCurrentOrientation == 0 ||
                mCurrentOrientation == 2) && yDistance > 10)||
                ((mCurrentOrientation == 1 ||
                mCurrentOrientation == 3) && xDistance > 10)))
        {
            Log.secD("TwGLUltraWideShotMenu", "xDistance : " + xDistance+ " , yDistance : " + yDistance);
            hideGuideRect();
            mMovingDetection = true;
            mAnimationDirection = true;
        }
        warningDirection = checkWarningDirection();

        // Along the sweep axis, the distance is measured to the next target, but only when
        // checkWarningDirection found a direction; otherwise it counts as 0. The cross-axis value
        // stays the raw offset.
        if(mCurrentOrientation != 0 && mCurrentOrientation != 2)
        {
            movableDistance = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
            if(warningDirection != WARNING_NONE) {
                yDistance = Math.abs(getNextFocusRectDistance());
            } else {
                yDistance = 0;
            }
        } else {
             movableDistance = LIVEPREVIEW_SINGLE_HEIGHT;
             if(warningDirection != WARNING_NONE) {
                 xDistance = Math.abs(getNextFocusRectDistance());
             } else {
                 xDistance = 0;
             }
        }
        // For example, a movable distance of 300 gives bands at 30, 90 and 240: a total of 20 is
        // NONE, 60 is LOW, 100 is HIGH and 250 is STOP.
        total = Math.max(xDistance,yDistance);
        if(total  < movableDistance * 0.1 )
        {
            warningLevel = WARNING_LEVEL_NONE;
        }
        else if (total  < movableDistance  * 0.3)
        {
            warningLevel = WARNING_LEVEL_LOW;
        }
        else if (total  < movableDistance  * 0.8)
        {
            warningLevel = WARNING_LEVEL_HIGH;
        }else {
            warningLevel = WARNING_LEVEL_STOP;
        }

        // A clean update restarts the 20 s inactivity timeout.
        if(warningLevel == WARNING_LEVEL_NONE)
            restartCancelTimer();

        // STOP is remembered here and handled at the end; for arrows and sound it is treated as
        // HIGH.
        boolean stopCapture = (warningLevel == WARNING_LEVEL_STOP);
        if(warningLevel == WARNING_LEVEL_STOP)
            warningLevel = WARNING_LEVEL_HIGH;

        prepareWarningArrow(warningLevel);

        if(warningLevel >= WARNING_LEVEL_LOW) {
            float nX,nY;
            if(warningLevel == WARNING_LEVEL_STOP)
                warningLevel = WARNING_LEVEL_HIGH;


            // Portrait: the arrow goes right of the preview, vertically centred. When the sweep
            // distance dominates, it follows warningDirection; otherwise the sign of the x offset
            // picks it, with a positive offset giving WARNING_LEFT.
            if (mCurrentOrientation != 0 && mCurrentOrientation != 2)  {

                    if(yDistance > xDistance) {
                        nX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        nY = LIVEPREVIEW_PORTRAIT_Y + ((LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight())/2);
                        showWarningArrow(nX,nY,warningDirection);
                    } else {
                        nX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        nY = LIVEPREVIEW_PORTRAIT_Y + ((LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight())/2);
                        if(nOffsetX > 0)
                            showWarningArrow(nX,nY, WARNING_LEFT);
                        else
                            showWarningArrow(nX,nY, WARNING_RIGHT);
                    }
            } else {
                    // Landscape: the arrow is centred under the preview. When the cross-axis
                    // offset dominates, a positive y offset gives WARNING_UP.
                    if(xDistance > yDistance) {
                        nX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2;
                        nY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT + ARROW_MARGIN;
                        showWarningArrow(nX,nY, warningDirection);
                    } else {
                        nX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2;
                        nY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT + ARROW_MARGIN;
                        if(nOffsetY > 0)
                            showWarningArrow(nX,nY, WARNING_UP);
                        else
                            showWarningArrow(nX,nY, WARNING_DOWN);
                    }
            }

            // While warning, the plain rectangle is hidden. The trapezoid is drawn only when no
            // guide frame is visible and the centre moved more than 1 unit since the last update.
            mCaptureFocusRect.setVisibility(4);
            if(!isRectGuideVisible() && getFocusRectDistance() > 1.0f) {
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged  Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY +
                      ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomY);
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged Warning mWidth : " + mWidth + ", mHeight : " + mHeight);

                float[] points = new float[]{mLeftTopX,mLeftTopY,mRightTopX,mRightTopY,mRightBottomX,mRightBottomY,mLeftBottomX,mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth,mHeight,points);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            // State 3 draws nothing in showGuideArrow, so the guide arrows stay cleared while the
            // warning arrow shows.
            guideDirection = 3;
            showGuideArrow(guideDirection);

        } else {
            if(!isRectGuideVisible() && getFocusRectDistance() > 1.0f) {
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged not Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY +
                      ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomY);
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged not Warning mWidth : " + mWidth + ", mHeight : " + mHeight);

                float[] points = new float[]{mLeftTopX,mLeftTopY,mRightTopX,mRightTopY,mRightBottomX,mRightBottomY,mLeftBottomX,mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth,mHeight,points);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            // Within 2 units of the target frame, the guide and warning arrows are cleared;
            // otherwise the arrow for the current step shows. getGuideDirection can return -1,
            // which, like 3, draws nothing.
            if(isNextFocusRectBoundary()) {
                guideDirection = 3;
                showGuideArrow(guideDirection);
                hideWarningArrow();
            } else {
                guideDirection = getGuideDirection(mNextCaptureFocusStep);
                showGuideArrow(guideDirection);
            }
            // The warning box is hidden whenever the level is below LOW.
            hideWarning();
        }

        // STOP: ends the warning loops and sound, flags the capture as an error and asks the
        // engine to schedule the stop.
        if(stopCapture)
        {
            Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: Stop case - totalDistance:" + total);
            mUltraWideShotWarning = false;
            hideWarning();
            hideWarningArrow();
            stopUltraWideShotSound();
            setCaptureError(true);
            mActivityContext.getEngine().scheduleStopUltraWideShot();
        }
    }

    /**
     * Returns which way the user should correct, or WARNING_NONE before a direction is latched or
     * during the skip window. Early steps (step 1 at angle 120, steps 1 and 2 at angle 150) test a
     * reversed current direction, then the target. Other steps test backward movement since the
     * last update, then the target. Landscape compares x values; portrait compares y values with
     * UP and DOWN.
     */
    public int checkWarningDirection() {

        if(mDetectedDirection == 0 || getSkipCheckWarning())
            return WARNING_NONE;

        if(mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            if(mDetectedDirection == 2) {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_DOWN;
                    } else {
                        if(mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
                            return WARNING_UP;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterY < mFocusRectCenterY) {
                        return WARNING_UP;
                    }
                    if(mFocusRectCenterY < mNextCaptureFocusRectCenterY ) {
                        return WARNING_DOWN;
                    }
                }
            } else {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_UP;
                    } else {
                        if(mFocusRectCenterY < mNextCaptureFocusRectCenterY ) {
                            return WARNING_DOWN;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterY > mFocusRectCenterY) {
                        return WARNING_DOWN;
                    }
                    if(mFocusRectCenterY > mNextCaptureFocusRectCenterY ) {
                        return WARNING_UP;
                    }
                }
            }
        } else {
            // For example, in landscape with direction 2 at step 1 and the same current direction,
            // centreX 50 with target 80 gives WARNING_RIGHT. At step 2, previous 60 and current 50
            // give WARNING_RIGHT, and current 90 with target 80 gives WARNING_LEFT.
            if(mDetectedDirection == 2) {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_LEFT;
                    } else {
                        if(mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
                            return WARNING_RIGHT;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterX > mFocusRectCenterX) {
                        return WARNING_RIGHT;
                    }
                    if(mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
                        return WARNING_LEFT;
                    }
                }
            } else {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_RIGHT;
                    } else {
                        if(mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
                            return WARNING_LEFT;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterX < mFocusRectCenterX) {
                        return WARNING_LEFT;
                    }
                    if(mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
                        return WARNING_RIGHT;
                    }
                }
            }
        }
        return WARNING_NONE;
    }

    /**
     * Signed distance from the focus centre to the next target along the sweep axis, both scaled;
     * callers take its absolute value.
     */
    public float getNextFocusRectDistance() {
        float distance;
        if(mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            distance = mNextCaptureFocusRectCenterY - mFocusRectCenterY;
        } else {
            distance = mNextCaptureFocusRectCenterX - mFocusRectCenterX;
        }

        return distance;
    }

    /**
     * True when the drawn capture rectangle's left (landscape) or top (portrait) is within 2 units
     * of the target frame's.
     */
    public boolean isNextFocusRectBoundary() {
        float BOUNDARY = 2.0f;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                return (Math.abs(mCaptureFocusRect.getCurrentLeft() - mNextCaptureFocusRect.getCurrentLeft()) <= BOUNDARY);
            case 1:
            case 3:
                return (Math.abs(mCaptureFocusRect.getCurrentTop() - mNextCaptureFocusRectPort.getCurrentTop()) <= BOUNDARY);
            default:
                return false;
        }
    }
    /**
     * True on the first call that finds the frame at the end of the preview in the latched
     * direction. Further calls there return false, and a call away from the end resets the latch.
     * For example, in landscape with direction 2, x at or left of LIVEPREVIEW_LANDSCAPE_X returns
     * true once.
     */
    public boolean isMaxPositionReached(float mTranslateX, float mTranslateY) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mDetectedDirection == 2) {
                    if (mTranslateX <= LIVEPREVIEW_LANDSCAPE_X) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (mDetectedDirection == 1) {
                    if (mTranslateX + LIVEPREVIEW_SINGLE_WIDTH >= LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                break;
            case 1:
            case 3:
                if (mDetectedDirection == 2) {
                    if (mTranslateY + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT >= LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (mDetectedDirection == 1) {
                    if (mTranslateY <= LIVEPREVIEW_PORTRAIT_Y) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                break;
        }

        mGuideShow = false;
        return false;
    }
    /**
     * Starts the sound and blink for a warning level. LOW or HIGH cancels a pending loop of the
     * other level and clears the flag, so loop and blink restart at the new rate; a flag already
     * set for the same level restarts nothing. Any other level clears the flag and stops the
     * sound.
     */
    public void prepareWarningArrow(int warningLevel) {
        if (warningLevel == WARNING_LEVEL_LOW) {
            if (mUltraWideShotMsgHandler.hasMessages(3)) {
                mUltraWideShotMsgHandler.removeMessages(3);
                mUltraWideShotWarning = false;
            }

            // A 250 ms fade in and out, repeating forever.
            if (mBlinkAnimation == null) {
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            if (!mUltraWideShotWarning) {
                mUltraWideShotMsgHandler.sendEmptyMessage(2);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mUltraWideShotWarning = true;
            }
        } else if (warningLevel == WARNING_LEVEL_HIGH) {
            if (mUltraWideShotMsgHandler.hasMessages(2)) {
                mUltraWideShotMsgHandler.removeMessages(2);
                mUltraWideShotWarning = false;
            }

            if (!mUltraWideShotWarning) {
                // High warnings also stop the live preview haptic loop before the sound starts.
                stopLivePreviewHaptic();
                mUltraWideShotMsgHandler.sendEmptyMessage(3);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mUltraWideShotWarning = true;
            }
        } else {
            mUltraWideShotWarning = false;
            stopUltraWideShotSound();
        }      
    }

    public void hideWarning() {
        Log.secV("TwGLUltraWideShotMenu", "hideWarning");
        mWarningBox.setVisibility(View.INVISIBLE);
    }
    

    /**
     * Hides the warning and guide arrows, undoing their translations, and hides all guide frames.
     */
    public void hideWarningArrow() {
        Log.secV("TwGLUltraWideShotMenu", "hideWarningArrow");
        for (int i=0; i<4; i++){
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(View.INVISIBLE);
        }
        for(int i=0;i<14;i++) {
            mGuideArrow[i].resetTranslate();
            mGuideArrow[i].setVisibility(View.INVISIBLE);
        }
        for(int i=0;i<14;i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows one warning arrow at the given point and hides all guide visuals; the guide text gives
     * way to the warning text for the same direction. WARNING_NONE does nothing, which also keeps
     * the array index in range.
     */
    public void showWarningArrow(float imageX, float imageY, int direction) {
        if (direction != WARNING_NONE) {
            mWarningArrow[direction].translateAbsolute(imageX, imageY);
            for(int i=0;i<14;i++)
                mGuideRect[i].setVisibility(View.INVISIBLE);
            for(int i=0;i<14;i++) {
                mGuideArrow[i].resetTranslate();
                mGuideArrow[i].setVisibility(View.INVISIBLE);}
            for (int i=0; i<4; i++){
                if (i == direction)
                    mWarningArrow[i].setVisibility(View.VISIBLE);
                else
                    mWarningArrow[i].setVisibility(View.INVISIBLE);
            }
            hideGuideText();
            showWarningText(direction);
        }
    }

    /**
     * Shows only frame num; it is a no-op once movement has been detected.
     */
    public void showGuideRect(int num) {
        if (mMovingDetection)
            return;
        for (int i=0; i<14; i++){
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
        mGuideRect[num].setVisibility(View.VISIBLE);

    }
    public void hideGuideRect() {
        for (int i=0; i<14; i++){
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Draws guide state 0 (animated sweep of arrows and frames) or states 1 and 2 (one blinking
     * warning arrow), and only when the state changes. Other values just record the state.
     */
    public void showGuideArrow(int state) {
        if (mGuideState != state) {
            mGuideState = state;

            if (mBlinkAnimation == null) {
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            // Alpha stays constant, so the animation acts as a timer: 70 ms played twice (one
            // reverse repeat) before onAnimationEnd steps the sweep. It is built once, with its
            // listener.
            if (state == 0) {
                if (mTwoBlinkAnimation == null) {
                    mTwoBlinkAnimation = new AlphaAnimation(1.0f, 1.0f);
                    mTwoBlinkAnimation.setDuration(70);
                    mTwoBlinkAnimation.setRepeatCount(1);
                    mTwoBlinkAnimation.setRepeatMode(Animation.REVERSE);

                    // Each time the blink ends, move the visible guide arrow one step,
                    // sweeping forward to the last arrow and then back to the first.
                    mTwoBlinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                        // Landscape ping-pongs over arrows 0 to 6, taking the arrow whose
                        // isVisible() returns 0 as the current one. For example, with 6 current
                        // and the sweep forward, 5 shows and the sweep turns backward. With 1
                        // current and the sweep backward, 0 shows and it turns forward.
                        public void onAnimationEnd(Animation animation) {
                            switch (mCurrentOrientation) {
                                case 0:
                                case 2:
                                    if (mGuideArrow[0].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[0].setVisibility(4);
                                        mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[1].startAnimation();
                                        mGuideArrow[1].setVisibility(0);
                                        showGuideRect(1);
                                    } else if (mGuideArrow[1].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[1].setVisibility(4);
                                        mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[2].startAnimation();
                                        mGuideArrow[2].setVisibility(0);
                                        showGuideRect(2);
                                    } else if (mGuideArrow[2].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[2].setVisibility(4);
                                        mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[3].startAnimation();
                                        mGuideArrow[3].setVisibility(0);
                                        showGuideRect(3);
                                    } else if (mGuideArrow[3].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[3].setVisibility(4);
                                        mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[4].startAnimation();
                                        mGuideArrow[4].setVisibility(0);
                                        showGuideRect(4);
                                    } else if (mGuideArrow[4].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[4].setVisibility(4);
                                        mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[5].startAnimation();
                                        mGuideArrow[5].setVisibility(0);
                                        showGuideRect(5);
                                    } else if (mGuideArrow[5].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[5].setVisibility(4);
                                        mGuideArrow[6].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[6].startAnimation();
                                        mGuideArrow[6].setVisibility(0);
                                        showGuideRect(6);
                                    } else if (mGuideArrow[6].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[6].setVisibility(4);
                                        mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[5].startAnimation();
                                        mGuideArrow[5].setVisibility(0);
                                        showGuideRect(5);
                                        mAnimationDirection = true;
                                    } else if (mGuideArrow[5].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[5].setVisibility(4);
                                        mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[4].startAnimation();
                                        mGuideArrow[4].setVisibility(0);
                                        showGuideRect(4);
                                    } else if (mGuideArrow[4].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[4].setVisibility(4);
                                        mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[3].startAnimation();
                                        mGuideArrow[3].setVisibility(0);
                                        showGuideRect(3);
                                    } else if (mGuideArrow[3].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[3].setVisibility(4);
                                        mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[2].startAnimation();
                                        mGuideArrow[2].setVisibility(0);
                                        showGuideRect(2);
                                    } else if (mGuideArrow[2].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[2].setVisibility(4);
                                        mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[1].startAnimation();
                                        mGuideArrow[1].setVisibility(0);
                                        showGuideRect(1);
                                    } else if (mGuideArrow[1].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[1].setVisibility(4);
                                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[0].startAnimation();
                                        mGuideArrow[0].setVisibility(0);
                                        showGuideRect(0);
                                        mAnimationDirection = false;
                                    }
                                    break;
                                case 1:
                                case 3:
                                    // Portrait does the same over arrows 7 to 13, turning at 13
                                    // and at 7.
                                    if (mGuideArrow[7].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[7].setVisibility(4);
                                        mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[8].startAnimation();
                                        mGuideArrow[8].setVisibility(0);
                                        showGuideRect(8);
                                    } else if (mGuideArrow[8].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[8].setVisibility(4);
                                        mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[9].startAnimation();
                                        mGuideArrow[9].setVisibility(0);
                                        showGuideRect(9);
                                    } else if (mGuideArrow[9].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[9].setVisibility(4);
                                        mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[10].startAnimation();
                                        mGuideArrow[10].setVisibility(0);
                                        showGuideRect(10);
                                    } else if (mGuideArrow[10].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[10].setVisibility(4);
                                        mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[11].startAnimation();
                                        mGuideArrow[11].setVisibility(0);
                                        showGuideRect(11);
                                    } else if (mGuideArrow[11].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[11].setVisibility(4);
                                        mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[12].startAnimation();
                                        mGuideArrow[12].setVisibility(0);
                                        showGuideRect(12);
                                    } else if (mGuideArrow[12].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[12].setVisibility(4);
                                        mGuideArrow[13].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[13].startAnimation();
                                        mGuideArrow[13].setVisibility(0);
                                        showGuideRect(13);
                                    } else if (mGuideArrow[13].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[13].setVisibility(4);
                                        mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[12].startAnimation();
                                        mGuideArrow[12].setVisibility(0);
                                        showGuideRect(12);
                                        mAnimationDirection = true;
                                    } else if (mGuideArrow[12].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[12].setVisibility(4);
                                        mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[11].startAnimation();
                                        mGuideArrow[11].setVisibility(0);
                                        showGuideRect(11);
                                    } else if (mGuideArrow[11].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[11].setVisibility(4);
                                        mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[10].startAnimation();
                                        mGuideArrow[10].setVisibility(0);
                                        showGuideRect(10);
                                    } else if (mGuideArrow[10].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[10].setVisibility(4);
                                        mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[9].startAnimation();
                                        mGuideArrow[9].setVisibility(0);
                                        showGuideRect(9);
                                    } else if (mGuideArrow[9].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[9].setVisibility(4);
                                        mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[8].startAnimation();
                                        mGuideArrow[8].setVisibility(0);
                                        showGuideRect(8);
                                    } else if (mGuideArrow[8].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[8].setVisibility(4);
                                        mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[7].startAnimation();
                                        mGuideArrow[7].setVisibility(0);
                                        showGuideRect(7);
                                        mAnimationDirection = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                }
            }
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    // Landscape states 1 and 2 reuse the right and left warning arrows. They are
                    // centred under the preview and overlap its bottom edge by
                    // ARROW_LANDSCAPE_OVERLAY.
                    if (state == 1) {
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        hideWarningArrow();
                        mWarningArrow[3].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(0);
                        mWarningArrow[3].setAnimation(mBlinkAnimation);
                        mWarningArrow[3].startAnimation();
                    } else if (state == 2) {
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        hideWarningArrow();
                        mWarningArrow[2].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(0);

                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[2].setAnimation(mBlinkAnimation);
                        mWarningArrow[2].startAnimation();
                    } else if (state == 0) {
                        // State 0 resets the sweep to forward, hides the focus rectangles, shows
                        // frame 0, moves all seven landscape arrows to one spot and starts at
                        // arrow 0.
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mGuideArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        mAnimationDirection = false;
                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(4);
                            mCaptureFocusRect.setVisibility(4);
                        }

                        showGuideRect(0);

                        for (int i = 0; i < 7; i++) {
                            mGuideArrow[i].translateAbsolute(posleft, postop);
                        }

                        mGuideArrow[0].setVisibility(0);
                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[0].startAnimation();
                    }
                    break;
                case 1:
                case 3:
                    // Portrait states 1 and 2 use the up and down warning arrows, placed right of
                    // the preview and vertically centred.
                    if (state == 1) {
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        hideWarningArrow();
                        mWarningArrow[0].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(0);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[0].setVisibility(0);
                        mWarningArrow[0].setAnimation(mBlinkAnimation);
                        mWarningArrow[0].startAnimation();
                    } else if (state == 2) {
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        hideWarningArrow();
                        mWarningArrow[1].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(0);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[1].setAnimation(mBlinkAnimation);
                        mWarningArrow[1].startAnimation();
                    } else if (state == 0) {
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        mAnimationDirection = false;
                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(4);
                            mCaptureFocusRect.setVisibility(4);
                            Log.secI("TwGLUltraWideShotMenu", "mCaptureFocusRect is INVISIBLE 1");
                        }

                        for (int i = 7; i < 14; i++) {
                            mGuideArrow[i].translateAbsolute(posleft, postop);
                        }
                        // Portrait frames shift by half the angle-150 margin, or by minus half the
                        // first-capture shrink margin at angle 120; for example, a margin of 60
                        // gives +30 in y.
                        for (int i = 7; i < 14; i++) {
                            if (mCaptureAngle == 150) {
                                mGuideRect[i].translateAbsolute(0, (CAPTURE_ANGLE_MARGIN / 2));
                            } else {
                                mGuideRect[i].translateAbsolute(0, (0 - mLivePreviewPortraitHeightMargin / 2));
                            }
                        }

                        showGuideRect(7);
                        mGuideArrow[7].setVisibility(0);
                        mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[7].startAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Hides every overlay and releases the preview texture, so isReadyToCapture turns false. The
	 * background group and rectangle lose their translations, which the next layout sets again.
	 */
	public void clearUltraWideRect(){
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(4);
			if (mLivePreview != null) {
				mLivePreviewGroup.removeView(mLivePreview);
				mLivePreview.clear();
				mLivePreview = null;
			}

			if (mPreviewFocusRect != null) {
				mPreviewFocusRect.setVisibility(4);
			}
		}

		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.resetTranslate();
			mBackgroundRect.resetTranslate();
			mBackgroundRectGroup.setVisibility(4);
		}
		
		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.setVisibility(4);
		}
		
		if (mGuideText != null) mGuideText.setVisibility(4);
		if (mWarningText != null) mWarningText.setVisibility(4);

		if (mNextCaptureFocusRect != null) {
			mNextCaptureFocusRect.setVisibility(4);
		}

		if (mNextCaptureFocusRectPort != null) {
			mNextCaptureFocusRectPort.setVisibility(4);
		}

		hideWarning();
		hideWarningArrow();
		mTrapezoidCaptureFocusRect.setVisibility(4);
	}

	/**
	 * Releases GL resources and nulls the fields. Afterwards refreshLivePreviewPosition returns
	 * early and onLivePreviewData skips drawing. The superclass clear runs last.
	 */
	@Override
	public void clear() {
		Log.secV("TwGLUltraWideShotMenu", "clear");

		if (mLivePreview != null) {
			mLivePreview.clear();
			mLivePreview = null;
		}

		if (mPreviewFocusRect != null) {
			mPreviewFocusRect.clear();
			mPreviewFocusRect = null;
		}

		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.clear();
			mLivePreviewGroup = null;
		}
		
		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.clear();
			mBackgroundRectGroup = null;
		}

		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.clear();
			mCaptureFocusRect = null;
		}
		
		super.clear();
	}

	public void setLowResolutionBitmap(Bitmap bmp) {
		Log.secD("TwGLUltraWideShotMenu", "Fancy progress bar is not implemented yet.");
	}

	/**
	 * Baseline for the thumbnail-size comparison in refreshBackgroundRect: one single frame.
	 */
	public void setPreviewThumbnailSizeToDefault() {
		mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
		mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
	}

	/**
	 * Stores the bitmap size in screen units; for example, 1000x300 at 0.987 gives 987x296.1.
	 */
	public void getPreviewThumbnailSize(int width, int height) {
		mPreviewThumbnailWidth = width * mPrevThumbnailScaleFactor;
		mPreviewThumbnailHeight = height * mPrevThumbnailScaleFactor;
	}

	/**
	 * Stores the scaled target centre and snaps the target frame to one end of the preview: by the
	 * sign of posX in landscape and of posY in portrait. A positive value picks the far end and
	 * anything else the start. Each edge is pulled back by the frame line width, then the frame is
	 * drawn.
	 */
	public void onUltraWideSelfieNextCapturePosition(int posX, int posY) {
		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieNextCapturePosition : posX : " + posX
				+ ", posY : " + posY);
		
		mNextCaptureFocusRectCenterX = posX * mPrevThumbnailScaleFactor;
		mNextCaptureFocusRectCenterY = posY * mPrevThumbnailScaleFactor;

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			float TOP_MARGIN;
			if(mIsStartCapture){
				TOP_MARGIN = 0;
			}else{
				TOP_MARGIN = PREVIEW_TOP_MARGIN;
			}

			// The landscape top follows the target centre plus the idle margin;
			// showNextCaptureFocusRect nonetheless draws at a fixed top.
			mNextCaptureFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mNextCaptureFocusRectCenterY
					+ TOP_MARGIN - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			if (posX > 0) {
				mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X
						+ LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			} else {
				mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			}
			break;
		case 1:
		case 3:
			mNextCaptureFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mNextCaptureFocusRectCenterX;
			if (posY > 0) {
					mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			} else {
				mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
			}
			break;
		}

		showNextCaptureFocusRect();
	}

	/**
	 * Arrow state for a step. In landscape and at angle 120, step 1 points in the latched
	 * direction and other steps point the other way; at angle 150 in portrait, steps 1 and 2 point
	 * in the latched direction. For example, with direction 2, step 1 gives 2 and step 2 gives 1.
	 * Returns -1 with no latched direction.
	 */
	public int getGuideDirection(int step) {
		if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
			if (mDetectedDirection == 2) {
				if (step == 1) {
					return 2;
				} else {
					return 1;
				}
			} else if (mDetectedDirection == 1) {
				if (step == 1) {
					return 1;
				} else {
					return 2;
				}
			}
		} else {
			switch (mCaptureAngle) {
			case 120:
				if (mDetectedDirection == 2) {
					if (step == 1) {
						return 2;							
					} else {
						return 1;
					}
				} else if (mDetectedDirection == 1) {
					if (step == 1) {
						return 1;							
					} else {
						return 2;
					}
				}
				break;
				
			case 150:
				if (mDetectedDirection == 2) {
					if (step == 1 || step == 2) {
						return 2;							
					} else {
						return 1;
					}
				} else if (mDetectedDirection == 1) {
					if (step == 1 || step == 2) {
						return 1;							
					} else {
						return 2;
					}
				}
				break;
			}
		}
		return -1;
	}

	/**
	 * Per-capture feedback. At step 0 it marks capture start and plays shutter feedback, then
	 * returns. It also returns without feedback at the last step (2 in landscape and at angle 120,
	 * 4 at angle 150). Middle steps pause warning checks for 1 s and play the feedback.
	 */
	public void onUltraWideSelfieSingleCaptureNew() {
		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieSingleCaptureNew");

		if (mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		if (mNextCaptureFocusStep == 0) {
			mActivityContext.setUltraWideShotStartCapture(true);
			mActivityContext.startBlinkBlackScreenShutterAnimation();
			mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SINGLE_SHOT, 0);
			mActivityContext.getGLContext().playHaptic(1);
		}
	
		switch (mCurrentOrientation) {
		case 0:
		case 2:
			if (mNextCaptureFocusStep == 0
					|| mNextCaptureFocusStep == LANDSCAPE_CAPTURE_COUNT - 1)
				return;
			break;

		case 1:
		case 3:
			if (mNextCaptureFocusStep == 0
					|| (mCaptureAngle == 150 && mNextCaptureFocusStep == PORTRATE_CAPTURE_COUNT - 1)
					|| (mCaptureAngle == 120 && mNextCaptureFocusStep == LANDSCAPE_CAPTURE_COUNT - 1))
					return;
			break;
		}

		if (mUltraWideShotMsgHandler != null) {
			setSkipCheckWarning(true);
			mUltraWideShotMsgHandler.sendEmptyMessageDelayed(8, 1000L);
		}

		mActivityContext.startBlinkBlackScreenShutterAnimation();
		mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SINGLE_SHOT, 0);
		mActivityContext.getGLContext().playHaptic(1);
	}

	/**
	 * Advances the step after each capture. Step 0 first shows the start text, then the step
	 * increments and is clamped. The first capture, or any capture without a latched direction,
	 * only shows the stop button. Later steps update the swivel text in landscape or at the
	 * midpoint (step 2 at angle 120, step 3 at angle 150), then show the arrow for the previous
	 * step.
	 */
	public void onUltraWideSelfieSingleCaptureDone() {
		int result;

		if(mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		if(mNextCaptureFocusStep == 0){
			hideWarningText();
			showGuideText(0);
		}

		mNextCaptureFocusStep++;

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			if (mNextCaptureFocusStep > LANDSCAPE_CAPTURE_COUNT - 1)
				mNextCaptureFocusStep = LANDSCAPE_CAPTURE_COUNT - 1;
			break;

		case 1:
		case 3:
			if (mNextCaptureFocusStep > PORTRATE_CAPTURE_COUNT - 1)
				mNextCaptureFocusStep = PORTRATE_CAPTURE_COUNT - 1;
			break;
		}		

		Log.secE("TwGLUltraWideShotMenu", "onUltraWideSelfieSingleCaptureDone invisible next capture mDetectedDirection : "
				+ mDetectedDirection + ", mNextCaptureFocusStep:" + mNextCaptureFocusStep);

		if (mDetectedDirection == 0 || mNextCaptureFocusStep == 1) {
			showStopButton();
			
			return;
		}

		// Here orientations 0 and 3 map direction 2 to swivel right (mode 2), the reverse of the
		// mapping in onUltraWideDirectionChanged.
		if (mCurrentOrientation == 0 || mCurrentOrientation == 2 
				|| (mNextCaptureFocusStep == 2 && mCaptureAngle == 120)
				|| (mNextCaptureFocusStep == 3 && mCaptureAngle == 150)){
			if(mCurrentOrientation == 0 || mCurrentOrientation == 3) {
				if (mDetectedDirection == 2){
					hideWarningText();
					showGuideText(2);
				}else if(mDetectedDirection == 1){
					hideWarningText();
					showGuideText(1);
				}
			} else {
				if(mDetectedDirection == 2){
					hideWarningText();
					showGuideText(1);
				}else if(mDetectedDirection == 1){
					hideWarningText();
					showGuideText(2);
				}
			}				
		
		}
		
		// For example, in portrait at angle 150 with direction 1, step 2 shows state 1, step 3
		// shows state 1 with new text, and step 4 shows state 2.
		result = getGuideDirection(mNextCaptureFocusStep - 1);
		showGuideArrow(result);		
	}

	/**
	 * Draws the target frame for the current layout, only during capture; both frames'
	 * translations are reset before placing one.
	 */
	public void showNextCaptureFocusRect() {
		Log.secV("TwGLUltraWideShotMenu", "showNextCaptureFocusRect left : " + mNextCaptureFocusRectLeft + " top : " + mNextCaptureFocusRectTop);

		if (mActivityContext.isUltraWideShotCapturing() == false){
			return;
		}
		
		mNextCaptureFocusRect.resetTranslate();
		mNextCaptureFocusRectPort.resetTranslate();

		switch (mCurrentOrientation) {
		case 0:
		case 2:
			mNextCaptureFocusRectPort.setVisibility(4);
			mNextCaptureFocusRect.translateAbsolute(mNextCaptureFocusRectLeft,
					LIVEPREVIEW_LANDSCAPE_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH);
			mNextCaptureFocusRect.setVisibility(0);
			break;
		case 1:
		case 3:
			mNextCaptureFocusRect.setVisibility(4);

			mNextCaptureFocusRectPort.translateAbsolute(NEXT_CAPTURE_FOCUS_PORTRAIT_X, mNextCaptureFocusRectTop);
			mNextCaptureFocusRectPort.setVisibility(0);
			break;
		}
	}

    /**
     * Installs one preview frame. It decodes the RGBA buffer, drops frames while the activity asks
     * to skip, and rotates or mirrors by capture count. Then it records the old and new thumbnail
     * sizes, chooses the frame rectangle, and swaps the texture and focus overlays under the
     * group's lock. When the direction has changed, it trims the background.
     */
    public synchronized void onLivePreviewData(byte[] data) {
        float height = 0;
        float width = 0;
        float x = 0;
        float y = 0;

        Bitmap bmp = decodeRgbaBitmap(data);
        if (bmp == null) {
            Log.secE("TwGLUltraWideShotMenu", "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
            return;
        }
        // Skip window: three frames are dropped, each one clearing the overlays. On the third, the
        // preview is shown again, the activity flag cleared and the counter reset.
        if (mActivityContext.mSkipFrameOnUltraWideShot && mSkipFrame < 3) {
            clearUltraWideRect();
            mSkipFrame++;
            if (mSkipFrame == 3) {
                showPreviewGroup();
                mActivityContext.mSkipFrameOnUltraWideShot = false;
                mSkipFrame = 0;
            }
            return;
        }
        // Counts 0 and 1 get a mirrored, unrotated image. Later frames during capture are rotated
        // 180 in portrait, or in landscape when the context's last orientation is 1 or 3.
        if (mCaptureCount == 1 || mCaptureCount == 0) {
            bmp = Util.rotateAndMirror(bmp, 0, true);
            mStartCheckWarning = false;
        } else if (mActivityContext.isUltraWideShotCapturing()) {
            if (mCurrentOrientation == 1 || mCurrentOrientation == 3)
                bmp = Util.rotateAndMirror(bmp, 180, false);
            else {
                if (TwGLContext.getLastOrientation() == 1) {
                    bmp = Util.rotateAndMirror(bmp, 180, false);
                } else if (TwGLContext.getLastOrientation() == 3) {
                    bmp = Util.rotateAndMirror(bmp, 180, false);
                }
            }
        }

        // The old size is saved before the new one is computed, for refreshBackgroundRect.
        mPrevThumbnailWidth = mPreviewThumbnailWidth;
        mPrevThumbnailHeight = mPreviewThumbnailHeight;
        getPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Up to the first capture, the texture fills the centred single-frame slot;
                // afterwards it takes the stitched thumbnail size at mPreviewThumbnailLeft.
                if (mCaptureCount <= 1) {
                    width = LIVEPREVIEW_SINGLE_WIDTH;
                    height = LIVEPREVIEW_SINGLE_HEIGHT;
                    x = LIVEPREVIEW_SINGLE_X;
                    y = 0;
                } else {
                    width = mPreviewThumbnailWidth;
                    height = LIVEPREVIEW_SINGLE_HEIGHT;
                    x = mPreviewThumbnailLeft;
                    y = 0;
                    if (mDetectedDirection == 2) {
                        if (mFocusRectLeft > LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)
                            mStartCheckWarning = true;
                    } else if (mDetectedDirection == 1
                            && mFocusRectLeft < LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)
                        mStartCheckWarning = true;
                }
                break;
            case 1:
            case 3:
                if (mCaptureCount <= 1) {
                    width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                    x = 0;
                    y = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else {
                    width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    height = mPreviewThumbnailHeight;
                    x = 0;
                    y = mPreviewThumbnailTop;
                    if (mDetectedDirection == 2) {
                        if (mFocusRectTop < LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)
                            mStartCheckWarning = true;
                    } else if (mDetectedDirection == 1
                            && mFocusRectTop > LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)
                        mStartCheckWarning = true;
                }
                break;

            default:
                // For an unknown orientation the frame is dropped.
                Log.secE("TwGLUltraWideShotMenu", "onLivePreviewData : invalid orientation " + mCurrentOrientation);
                return;
        }

        // Swaps the texture only while the group is visible; the old texture and focus rectangle
        // are removed and released first.
        if (mLivePreviewGroup != null && mLivePreviewGroup.getVisibility() == 0) {
            synchronized (mLivePreviewGroup) {
                if (mLivePreview != null) {
                    mLivePreviewGroup.removeView(mLivePreview);
                    mLivePreview.clear();
                }
                if (mPreviewFocusRect != null) {
                    mLivePreviewGroup.removeView(mPreviewFocusRect);
                    mPreviewFocusRect.clear();
                }

                // The texture is inset by the frame thickness on each side; for example, x 260,
                // width 480 and thickness 4 give x 264 and width 472.
                mLivePreview = new TwGLBitmapTexture(mGLParentView.getContext(), x
                        + LIVEPREVIEW_RECT_THICKNESS, y + LIVEPREVIEW_RECT_THICKNESS, width - 2
                        * LIVEPREVIEW_RECT_THICKNESS, height - 2
                        * LIVEPREVIEW_RECT_THICKNESS, bmp);
                mLivePreviewGroup.addView(mLivePreview);

                // During capture the preview focus rectangle hides. Unless a warning or a guide
                // frame shows, the trapezoid is drawn once captures are counted, and the plain
                // rectangle before that.
                if (mIsStartCapture) {
                    if (mPreviewFocusRect != null && mPreviewFocusRect.getVisibility() == 0) {
                        mPreviewFocusRect.setVisibility(4);
                    }

                    if (mCaptureFocusRect != null
                            && !mUltraWideShotWarning && !isRectGuideVisible()) {
                        if (mIsUltraWideShotCapturing) {
                            mCaptureFocusRect.setVisibility(4);
                            float[] points = {
                                    mLeftTopX, mLeftTopY, mRightTopX, mRightTopY, mRightBottomX,
                                    mRightBottomY, mLeftBottomX, mLeftBottomY
                            };
                            mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, points);
                            mTrapezoidCaptureFocusRect.setVisibility(0);
                        } else
                            mCaptureFocusRect.setVisibility(0);
                    }
                } else {
                    // Before capture, a new focus rectangle sized to this frame is added to the
                    // group.
                    if (mCaptureFocusRect != null)
                        mCaptureFocusRect.setVisibility(4);
                    mPreviewFocusRect = new TwGLNinePatch(mGLParentView.getContext(), x, y,
                            R.drawable.camera_panorama_frame_focus);
                    mPreviewFocusRect.setSize(width, height);

                    mLivePreviewGroup.addView(mPreviewFocusRect);
                }

                if (mChanged)
                    refreshBackgroundRect();
            }
        }
    }

    /**
     * Per-update movement of the focus centre along the sweep axis.
     */
    public float getFocusRectDistance() {
        float distance;
        distance = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                distance = Math.abs(mPrevFocusRectCenterX - mFocusRectCenterX);

                break;

            case 1:
            case 3:
                distance = Math.abs(mPrevFocusRectCenterY - mFocusRectCenterY);
                break;
        }
        return distance;
    }

    /**
     * Besides the haptic loop, this flag gates the trapezoid redraw in refreshLivePreviewPosition.
     */
    public void setHapticEnabled(boolean enable) {
        mPlayHaptic = enable;
    }

    private void startLivePreviewHaptic() {
        if (mUltraWideShotMsgHandler != null)
            mUltraWideShotMsgHandler.sendEmptyMessage(9);
    }

    private void stopLivePreviewHaptic() {

        if (mUltraWideShotMsgHandler != null) {
            mUltraWideShotMsgHandler.removeMessages(9);
        }
    }

    public boolean isRectGuideVisible() {
        for (int i = 0; i < 14; i++) {
            if (mGuideRect[i].isVisible() == 0)
                return true;
        }
        return false;
    }

    /**
     * Maps the focus offset to a haptic level in bands of one eighth of the travel. For example, a
     * travel of 400 gives bands of 50: an offset of 30 gives 8, 70 gives 9, 120 gives 10 and 200
     * gives 11.
     */
    public int getLivePreviewHapticLevel() {
        float distance;
        float totalDistance;
        float deltaDistance;
        if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
            distance = Math.abs(mFocusRectCenterX);
            totalDistance = LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH;
            deltaDistance = totalDistance / 8;
        } else {
            distance = Math.abs(mFocusRectCenterY);
            totalDistance = LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
            deltaDistance = totalDistance / 8;
        }

        if (distance < deltaDistance) {
            return 8;
        }
        if (distance < 2 * deltaDistance) {
            return 9;
        } else if (distance < 3 * deltaDistance) {
            return 10;
        } else {
            return 11;
        }
    }

    /**
     * Reacts only in shooting mode 52 with no context menu open and no recording; otherwise it
     * just records the orientation. Any change clears the overlays. Before a direction is latched,
     * a change during capture resets and cancels it, or finishes a running timer count. Once a
     * direction is latched, every call during capture stops it. When not capturing, a 1.5 s skip
     * window opens and the preview returns after 100 ms.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.secI("TwGLUltraWideShotMenu", "onOrientationChanged - mCurrentOrientation : " + mCurrentOrientation + ", orientation:" + orientation);
        if (null != mActivityContext && mActivityContext.getCameraSettings().getShootingMode() == 52
                && !mActivityContext.isContextMenuOpened() && !mActivityContext.getEngine().isRecording()) {
            if (mCurrentOrientation != orientation) {
                clearUltraWideRect();
            }
            if (mActivityContext.isUltraWideShotCapturing()) {
                if (mDetectedDirection == 0) {
                    if (mCurrentOrientation != orientation) {
                        Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged Stop case - orientation changed");
                        // The orientation is stored before reset, so the later layout uses the new
                        // one.
                        mCurrentOrientation = orientation;
                        reset();
                        mUltraWideShotWarning = false;
                        if (mActivityContext.getEngine().isTimerCounting()) {
                            Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged isTimerCounting return");
                            refreshLivePreviewPosition();
                            // Timer path: lays out now and returns, skipping the shared tail.
                            mActivityContext.finishTimerCount();
                            return;
                        } else {
                            mActivityContext.onUltraWideShotCaptureCancelled();
                            mActivityContext.showUltraWideShotToastPopup(1);
                            if (mUltraWideShotMsgHandler != null) {
                                // The preview comes back 500 ms later.
                                mUltraWideShotMsgHandler.removeMessages(10);
                                mUltraWideShotMsgHandler.sendEmptyMessageDelayed(10, 500);
                            }
                        }
                    }
                } else {
                    if (!mActivityContext.getEngine().isUltraWideShotStopping()) {
                        setCaptureError(true);
                        mActivityContext.getEngine().scheduleStopUltraWideShot();
                    }
                    hideStopButton();
                }
            } else {
                if (mUltraWideShotMsgHandler != null) {
                    setSkipCapture(true);
                    mUltraWideShotMsgHandler.removeMessages(7);
                    mUltraWideShotMsgHandler.sendEmptyMessageDelayed(7, 1500);
                    mUltraWideShotMsgHandler.removeMessages(10);
                    mUltraWideShotMsgHandler.sendEmptyMessageDelayed(10, 100);
                }
            }

            // Shared tail: stores the orientation, lays out, and shows the crop area when not
            // recording.
            mCurrentOrientation = orientation;
            refreshLivePreviewPosition();
            if (!mActivityContext.getEngine().isRecording())
                mActivityContext.showCropArea(mCurrentOrientation);
        } else {
            Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged - Already mActivityContext is null or This is not a WideSelfie mode");
            mCurrentOrientation = orientation;
        }
    }

    /**
     * Builds a {@link android.graphics.Bitmap} from a buffer that is expected to contain encoded raw
     * RGBA data. The buffer must begin with a 16 bytes header which has the following format:
     *
     * - 'RGBA' (4 bytes) - Image width (as an integer on 4 bytes) - Image height (as an integer on
     * 4 bytes), followed by the pixel data.
     *
     * @param data The buffer containing the image data.
     * @return A valid {@link android.graphics.Bitmap} object or null in case something went wrong
     */
    private Bitmap decodeRgbaBitmap(byte[] data) {
        Bitmap bmp = null;

        if (data == null || data.length < 16) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Received null or invalid data");
            return null;
        }
        if (data[0] != 'R' || data[1] != 'G' || data[2] != 'B' || data[3] != 'A') {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
            return null;
        }

        int width;
        int height;
        int rotation;

        try {
            width = Util.byteArrayToInt(data, 4);
            height = Util.byteArrayToInt(data, 8);
            rotation = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
            return null;
        }

        // For example, a 100x50 image needs 100*50*4 + 16 = 20016 bytes.
        if (data.length < width * height * 4 + 16) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: The buffer is too small to contain a image of " +
                    width + "x" + height);
            return null;
        }

        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Out of memory [1]");
            return null;
        }

        // Copies every byte after the 16-byte header into the buffer from which the bitmap reads
        // its pixels.
        ByteBuffer bbuf = ByteBuffer.allocate(data.length - 16);
        bbuf.put(data, 16, data.length - 16);
        bbuf.rewind();
        bmp.copyPixelsFromBuffer(bbuf);
        bbuf.clear();

        if (rotation != 0) {
            while (rotation < 0) {
                rotation += 360;
            }

            int transX = 0;
            int transY = 0;

            if (rotation % 360 == 90) {
                width = bmp.getHeight();
                height = bmp.getWidth();
                transY = bmp.getWidth();
            } else if (rotation % 360 == 180) {
                width = bmp.getWidth();
                height = bmp.getHeight();
                transX = bmp.getWidth();
                transY = bmp.getHeight();
            } else if (rotation % 360 == 270) {
                width = bmp.getHeight();
                height = bmp.getWidth();
                transX = bmp.getHeight();
            } else {
                Log.secE("TwGLUltraWideShotMenu",
                        "Util.decodeRgbaBitmap: Rotation flag is invalid (" + rotation
                                + "). Discarded thumbnail.");
                return null;
            }

            Bitmap cvBmp;
            try {
                cvBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Out of memory [2]");
                return null;
            }

            Canvas cv = new Canvas(cvBmp);
            cv.save();
            cv.translate(transX, transY);
            cv.drawBitmap(bmp, 0, 0, null);
            cv.restore();
            bmp = cvBmp;
        }

        return bmp;
    }

    /**
     * Zeroes the corner points, ready for the next session.
     */
    private void resetTrapezoid() {
        mLeftTopX = 0;
        mLeftTopY = 0;
        mRightTopX = 0;
        mRightTopY = 0;
        mRightBottomX = 0;
        mRightBottomY = 0;
        mLeftBottomX = 0;
        mLeftBottomY = 0;
    }

    /**
     * While set, onShow leaves the preview hidden.
     */
    public void setEncodingProgress(boolean bEncoding) {
        mEncodingProgress = bEncoding;
    }

}
