/*
 * Shows a short text message in the GL view tree. The text is drawn into a string texture inside a
 * nine-patch frame, placed for three screen rotations, and shown or hidden with an optional alpha
 * fade. Constructors and setText overloads store the text, size and color, then initContent or
 * updateContent measure the text, size the texture and the group, and realign it. show posts
 * mHideToast on the context's main handler so hide runs after mDuration. hide, clear and each
 * content rebuild cancel that pending callback, and the display listener is told of visibility
 * changes.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.FloatMath;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLStringTexture;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLToast extends TwGLViewGroup{

	/**
	 * Durations are milliseconds, passed to postDelayed in show.
	 */
	public static final int TOAST_LENGTH_SHORT = 1500;
	public static final int TOAST_LENGTH_HALF = 3000;
	public static final int TOAST_LENGTH_LONG = 5000;
	/**
	 * With this value show posts no auto-hide, so the toast stays until hide or clear is called.
	 */
	public static final int TOAST_LENGTH_INFINITE = -1;

	private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

	/**
	 * Added once on each side of the measured text width and height, so a texture is 2 pixels
	 * larger in each direction than the raw text.
	 */
	private static int DEFAULT_PADDING = 1;
	private static final int DEFAULT_PADDING_LEFT_RIGHT = (int) TwGLContext.getDimension(R.dimen.golf_default_padding_left_right);
	private static final int DEFAULT_PADDING_UP_DOWN = (int) TwGLContext.getDimension(R.dimen.golf_default_padding_up_down);
	/**
	 * Screen height minus four vertical paddings; for example a height of 1080 and a padding of 20
	 * give 1000.
	 */
	private static final int DEFAULT_TEXT_MAX_WIDTH = SCREEN_HEIGHT - DEFAULT_PADDING_UP_DOWN*4;

	/**
	 * Codes read by setToastAlign: horizontal 2 centers, vertical 1, 2 and 3 place the toast near
	 * the top fifth, the middle and the bottom fifth; the defaults give a centered toast near the
	 * bottom.
	 */
	private int mH_Align = 2;
	private int mV_Align = 3;

	/**
	 * When set, its width and height replace the screen size in setToastAlign.
	 */
	private TwGLView mParentView = null;
	private String mText = null;
	private int mTextSize = TwGLContext.getInteger(R.integer.golf_shot_toast_text_size);
	private int mTextColor = Color.rgb(215, 215, 215);

	private int mMax_Width = DEFAULT_TEXT_MAX_WIDTH;
	private int mDuration = TOAST_LENGTH_HALF;

	private TwGLStringTexture mMessage = null;
	private boolean mAnimationEnable = false;

	private OnToastDisplayListener mOnToastDisplayListener = null;

	/**
	 * Each constructor assigns its fields before calling initContent, so the text is measured with
	 * the final size, color and max width; a resource id is resolved to its string first.
	 */
	public TwGLToast(TwGLContext context, int rId) {
		super(context);
		mText = TwGLContext.getString(rId);
		initContent();
	}

	public TwGLToast(TwGLContext context, int rId, int textsize) {
		super(context);
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		initContent();
	}

	public TwGLToast(TwGLContext context, int rId, int textsize, int textcolor) {
		super(context);
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		mTextColor = textcolor;
		initContent();
	}

	public TwGLToast(TwGLContext context, int rId, int textsize, int textcolor, int maxwidth) {
		super(context);
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		mTextColor = textcolor;
		mMax_Width = maxwidth;
		initContent();
	}

	public TwGLToast(TwGLContext context, int rId, int textsize, int textcolor, int maxwidth, int duration) {
		super(context);
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		mTextColor = textcolor;
		mMax_Width = maxwidth;
		mDuration = duration;
		initContent();
	}

	public TwGLToast(TwGLContext context, String text) {
		super(context);
		mText = text;
		initContent();
	}

	public TwGLToast(TwGLContext context, String text, int textsize) {
		super(context);
		mText = text;
		mTextSize = textsize;
		initContent();
	}

	public TwGLToast(TwGLContext context, String text, int textsize, int textcolor) {
		super(context);
		mText = text;
		mTextSize = textsize;
		mTextColor = textcolor;
		initContent();
	}

	public TwGLToast(TwGLContext context, String text, int textsize, int textcolor, int maxwidth) {
		super(context);
		mText = text;
		mTextSize = textsize;
		mTextColor = textcolor;
		mMax_Width = maxwidth;
		initContent();
	}

	public TwGLToast(TwGLContext context, String text, int textsize, int textcolor, int maxwidth, int duration) {
		super(context);
		mText = text;
		mTextSize = textsize;
		mTextColor = textcolor;
		mMax_Width = maxwidth;
		mDuration = duration;
		initContent();
	}

	public static interface OnToastDisplayListener {
		/**
		 * visibility is View.VISIBLE or View.INVISIBLE.
		 */
		public void onToastDisplay(TwGLToast toast, int visibility);
	}

	public void setOnToastDisplayListener(OnToastDisplayListener l) {
		mOnToastDisplayListener = l;
	}

	/**
	 * The setText overloads reuse the existing texture through updateContent; a size or color not
	 * passed keeps its last value.
	 */
	public void setText(String text) {
		mText = text;
		updateContent();
	}

	public void setText(String text, int textsize) {
		mText = text;
		mTextSize = textsize;
		updateContent();
	}

	public void setText(String text, int textsize, int textcolor) {
		mText = text;
		mTextSize = textsize;
		mTextColor = textcolor;
		updateContent();
	}

	public void setText(int rId) {
		mText = TwGLContext.getString(rId);
		updateContent();
	}

	public void setText(int rId, int textsize) {
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		updateContent();
	}

	public void setText(int rId, int textsize, int textcolor) {
		mText = TwGLContext.getString(rId);
		mTextSize = textsize;
		mTextColor = textcolor;
		updateContent();
	}

	private synchronized void initContent() {
		// The toast starts hidden and only becomes visible through show.
		setVisibility(View.INVISIBLE);

		// With no context or empty text, nothing is built and mMessage stays null; updateContent
		// creates the texture later if that happens.
		if (getContext() == null || mText.isEmpty()) {
			return;
		}

		Paint mPaint = new Paint();
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		Paint.FontMetricsInt mMetrics = mPaint.getFontMetricsInt();

		// Rounds up so no glyph is clipped; a measured width of 101.3 becomes 102, plus 2 padding
		// gives 104.
		int mStringWidth = (int) FloatMath.ceil(mPaint.measureText(mText)) + DEFAULT_PADDING * 2;
		// Ascent is negative, so ascent -30 and descent 8 give 38, plus 2 padding gives 40.
		int mStringHeight = mMetrics.descent - mMetrics.ascent + DEFAULT_PADDING * 2;

		// The texture is offset by the frame padding inside the group; it is created empty and
		// filled by the setText call that follows.
		mMessage = new TwGLStringTexture(getContext(), DEFAULT_PADDING_LEFT_RIGHT, DEFAULT_PADDING_UP_DOWN,
				mStringWidth, mStringHeight,
				2, 2,
				"",
				mTextSize,
				mTextColor,
				false);
		mMessage.setText(mText, mTextSize, mTextColor);
		// A texture wider than mMax_Width goes to setDynamicHeight with that width before the
		// group size is read from it.
		if (mMessage.getWidth() > mMax_Width) {
			mMessage.setDynamicHeight(mMax_Width);
		}

		// The frame adds padding on both sides; a 104 by 40 texture with paddings of 20 and 10
		// gives a 144 by 60 toast.
		setSize(mMessage.getWidth() + DEFAULT_PADDING_LEFT_RIGHT * 2,
				mMessage.getHeight() + DEFAULT_PADDING_UP_DOWN * 2);

		setNinePatchBackground(R.drawable.tw_toast_frame_holo_dark);
		addView(mMessage);
		// Must follow setSize, because the positions are computed from getWidth and getHeight.
		setToastAlign(mH_Align, mV_Align);
		setRotatable(true);

		// Drops any pending auto-hide, so a timer from an earlier show cannot hide the rebuilt
		// toast.
		if (getContext().getMainHandler() != null) {
			getContext().getMainHandler().removeCallbacks(mHideToast);
		}
	}

	/**
	 * If mMessage is null, it is created first.
	 */
	private synchronized void updateContent() {
		setVisibility(View.INVISIBLE);
		if (getContext() == null || mText.isEmpty()) {
			return;
		}

		Paint mPaint = new Paint();
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		Paint.FontMetricsInt mMetrics = mPaint.getFontMetricsInt();

		int mStringWidth = (int) FloatMath.ceil(mPaint.measureText(mText)) + DEFAULT_PADDING * 2;
		int mStringHeight = mMetrics.descent - mMetrics.ascent + DEFAULT_PADDING * 2;

		// The background, the child and rotation are set up only when the texture is first
		// created, which keeps mMessage from being added to the group twice.
		boolean isNewMessage = mMessage == null;
		if (isNewMessage) {
			mMessage = new TwGLStringTexture(getContext(), DEFAULT_PADDING_LEFT_RIGHT, DEFAULT_PADDING_UP_DOWN,
					mStringWidth, mStringHeight,
					2, 2,
					"",
					mTextSize,
					mTextColor,
					false);
		}
		mMessage.setText(mText, mTextSize, mTextColor);
		if (mMessage.getWidth() > mMax_Width) {
			mMessage.setDynamicHeight(mMax_Width);
		}

		setSize(mMessage.getWidth() + DEFAULT_PADDING_LEFT_RIGHT * 2,
				mMessage.getHeight() + DEFAULT_PADDING_UP_DOWN * 2);
		if (isNewMessage) {
			setNinePatchBackground(R.drawable.tw_toast_frame_holo_dark);
			addView(mMessage);
			setRotatable(true);
		}
		// Realigned on every update because the size may have changed.
		setToastAlign(mH_Align, mV_Align);

		if (getContext().getMainHandler() != null) {
			getContext().getMainHandler().removeCallbacks(mHideToast);
		}
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	/**
	 * Computes a left and top for rotations 0, 90 and 270 and stores them under indices 0, 1 and
	 * 3. Rotated positions are measured along the opposite screen axis. Example: a 1920 wide
	 * screen and a 400 wide toast give mLeft_0 = 960 - 200 = 760.
	 */
	public void setToastAlign(int h_align, int v_align) {

		mH_Align = h_align;
		mV_Align = v_align;

		int mScreen_Width = SCREEN_WIDTH;
		int mScreen_Height = SCREEN_HEIGHT;

		if (mParentView != null) {
			mScreen_Width = (int) mParentView.getWidth();
			mScreen_Height = (int) mParentView.getHeight();
		}

		int mLeft_0 = 0;
		int mTop_0 = 0;
		int mLeft_90 = 0;
		int mTop_90 = 0;
		int mLeft_270 = 0;
		int mTop_270 = 0;

		// only horizontal centering is supported
		switch (mH_Align) {
		case 2:
			mLeft_0 = (int) (mScreen_Width / 2 - getWidth() / 2f);
			mLeft_90 = (int) (mScreen_Height / 2 - getWidth() / 2f);
			// For the 270 position the half width is added instead of subtracted.
			mLeft_270 = (int) (mScreen_Height / 2 + getWidth() / 2f);
			break;
		default :
			break;

		}

		// An unknown vertical code leaves every top at 0.
		switch (mV_Align) {
		case 1:
			mTop_0 = (int) (mScreen_Height / 5 - getHeight() / 2f);
			mTop_90 = (int) (mScreen_Width * 6 / 8 + getHeight() / 2f);
			mTop_270 = (int) (mScreen_Width * 2 / 8 - getHeight() / 2f);
			break;
		case 2:
			mTop_0 = (int) (mScreen_Height / 2 - getHeight() / 2f);
			mTop_90 = (int) (mScreen_Width / 2 + getHeight() / 2f);
			mTop_270 = (int) (mScreen_Width / 2 - getHeight() / 2f);
			break;
		case 3:
			// A screen height of 1080 and a toast 60 tall give 864 - 30 = 834.
			mTop_0 = (int) (mScreen_Height * 4 / 5 - getHeight() / 2f);
			mTop_90 = (int) (mScreen_Width * 2 / 8 + getHeight() / 2f);
			mTop_270 = (int) (mScreen_Width * 6 / 8 - getHeight() / 2f);
			break;
		default :
			break;
		}

		// rotated orientations swap the axes
		setLeftTop(0, mLeft_0, mTop_0);
		setLeftTop(1, mTop_90, mLeft_90);
		// Index 2 is not set by this method.
		setLeftTop(3, mTop_270, mLeft_270);

	}

	/**
	 * Shows the toast and schedules the auto-hide. If an auto-hide is already pending, the call
	 * returns at once, so repeated calls neither extend the timer nor replay the fade.
	 */
	public void show() {

		if (mDuration != TOAST_LENGTH_INFINITE && getContext().getMainHandler() != null) {
			if(getContext().getMainHandler().hasCallbacks(mHideToast)) return;
			getContext().getMainHandler().removeCallbacks(mHideToast);
			getContext().getMainHandler().postDelayed(mHideToast, mDuration);
		}

		// With fading on, the listener is also told VISIBLE when the fade-in ends, in addition to
		// the call made directly below.
		if (mAnimationEnable) {
			setAnimation(TwGLUtil.getAlphaOnAnimation());
			setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {

				@Override
				public boolean onAnimationStart(Animation animation) {
					return false;
				}

				@Override
				public boolean onAnimationEnd(Animation animation) {
					if (mOnToastDisplayListener != null) {
						mOnToastDisplayListener.onToastDisplay(TwGLToast.this, View.VISIBLE);
					}
					return false;
				}
			});
			startAnimation();
		} else {
			setAnimation(null);
			setAlpha(1f);
		}
		// Set right after the fade-in starts, not when it finishes.
		setVisibility(View.VISIBLE);

		if (mOnToastDisplayListener != null) {
			mOnToastDisplayListener.onToastDisplay(this, View.VISIBLE);
		}

	}

	/**
	 * Cancels the auto-hide first, so a manual hide is not followed by a second one from the
	 * timer.
	 */
	public void hide() {

		if (getContext().getMainHandler() != null) {
			getContext().getMainHandler().removeCallbacks(mHideToast);
		}

		// A toast that is already hidden only reports INVISIBLE to the listener.
		if ( getVisibility() == View.INVISIBLE ) {
			if (mOnToastDisplayListener != null) {
				mOnToastDisplayListener.onToastDisplay(this, View.INVISIBLE);
			}
		} else {
			if (mAnimationEnable) {
				// Fade-out path: the listener hears INVISIBLE only once the animation ends.
				setAnimation(TwGLUtil.getAlphaOffAnimation(), true);
				setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {

					@Override
					public boolean onAnimationStart(Animation animation) {
						return false;
					}

					@Override
					public boolean onAnimationEnd(Animation animation) {
						if (mOnToastDisplayListener != null) {
							mOnToastDisplayListener.onToastDisplay(TwGLToast.this, View.INVISIBLE);
						}
						return false;
					}
				});
				startAnimation();
			} else {
				setAnimation(null);
				setVisibility(View.INVISIBLE);
				if (mOnToastDisplayListener != null) {
					mOnToastDisplayListener.onToastDisplay(this, View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Cancels the pending hide before the base clear, so the timer cannot run hide on a cleared
	 * view.
	 */
	@Override
	public void clear() {

		if (getContext().getMainHandler() != null) {
			getContext().getMainHandler().removeCallbacks(mHideToast);
		}

		super.clear();
	}

	/**
	 * Executed on the main thread (UI thread).
	 */
	private Runnable mHideToast = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Takes effect at the next setToastAlign call, including the ones made by setText.
	 */
	public void setParentView(TwGLView parentView) {
		mParentView = parentView;
	}

	/**
	 * Read by the next show or hide; a fade already running is not changed.
	 */
	public void setAnimationEnable(boolean enable) {
		mAnimationEnable = enable;
	}

}
