/*
 * Draws a tap-to-focus indicator over a GL camera preview. It keeps two groups: mFocus holds three
 * solid rectangles (not-ready, ready, fail), of which at most one is shown, and mFocus_Ani holds a
 * larger touch rectangle that carries the animations. Callers move the widget with onFocus, which
 * plays the touch animation when it enters MODE_FOCUS. They then report the result through
 * setFocusRectIndicator, or call shrinkRect, whose grow animation chains into a shrink that ends
 * by showing the not-ready rectangle. mMode records which of these states is on screen, and the
 * widget never reports a touch hit.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLResourceTexture;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLFocusButton extends TwGLViewGroup {

	protected static final String TAG = "TwGLFocusButton";

	public static final int FOCUS_NOT_STARTED = 0;
	public static final int FOCUSING = 1;
	public static final int FOCUS_SUCCESS = 2;
	public static final int FOCUS_FAIL = 3;
	
	/**
	 * Size of each solid rectangle; the touch rectangle size and the shrink offsets are fixed
	 * multiples of it.
	 */
	private static final int SOLID_RECT_WIDTH = (int) TwGLContext.getDimension(R.dimen.af_focus_solid_rect_width);
	private static final int SOLID_RECT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.af_focus_solid_rect_height);
	public static final int MODE_NOTREADY = 10;
	public static final int MODE_FOCUS = 11;
	public static final int MODE_READY = 12;
	public static final int MODE_FAIL = 13;

	private TwGLResourceTexture mFocus_LeftTop;
	private TwGLResourceTexture mFocus_RightTop;
	private TwGLResourceTexture mFocus_LeftBottom;
	private TwGLResourceTexture mFocus_RightBottom;
	private TwGLNinePatch mFocusRect_NotReady;
	private TwGLNinePatch mFocusRect_Ready;
	private TwGLNinePatch mFocusRect_Fail;
	private TwGLNinePatch mFocusRect_Touch;
	private TwGLViewGroup mFocus;
	private TwGLViewGroup mFocus_Ani;
	Animation aniLeftTopShrink;
	Animation aniRightTopShrink;
	Animation aniLeftBottomShrink;
	Animation aniRightBottomShrink;
	Animation aniRectShrink;
	Animation aniRectGrow;
	Animation aniRectTranslateGrow;
	private boolean mSolidRect;
	/**
	 * Holds one of the MODE_* values, never a FOCUS_* value; onFocus reads it so a repeated call
	 * does not restart the touch animation.
	 */
	private int mMode = MODE_NOTREADY;
	/**
	 * Size of the touch rectangle, 1.2 times the solid size; half of it turns a requested centre
	 * point into the top-left corner the widget is moved to.
	 */
	private int mFocusRectSizeX;
	private int mFocusRectSizeY;
	private int mShrinkOffsetX;
	private int mShrinkOffsetY;

	/**
	 * mInitPos is the top-left of the home position, and mOldPos is the last top-left actually
	 * applied, which onFocus compares against.
	 */
	private int mInitPosX = 0;
	private int mInitPosY = 0;
	private int mOldPosX = 0;
	private int mOldPosY = 0;

	public TwGLFocusButton(TwGLContext context, float posX, float posY, boolean solidRect) {
		super(context, 0, 0);

		mSolidRect = solidRect;

		this.setBypassTouch(true);

		// Solid focus rectangles for the not-ready, ready and fail states
		{
			mFocusRect_NotReady = new TwGLNinePatch(context, 0, 0, SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT,
					R.drawable.camera_caf_w_l);
			mFocusRect_NotReady.setVisibility(INVISIBLE);

			mFocusRect_Ready = new TwGLNinePatch(context, 0, 0, SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT,
					R.drawable.camera_caf_g_l);
			mFocusRect_Ready.setVisibility(INVISIBLE);

			mFocusRect_Fail = new TwGLNinePatch(context, 0, 0, SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT,
					R.drawable.camera_caf_r_l);
			mFocusRect_Fail.setVisibility(INVISIBLE);

			mFocusRect_Touch = new TwGLNinePatch(context, 0, 0, (int) (SOLID_RECT_WIDTH * 1.2f),
					(int) (SOLID_RECT_HEIGHT * 1.2f), R.drawable.camera_caf_w_l);
			// For example, with a solid size of 100x80 the touch area is 120x96 and the shrink
			// offsets are 90x72.
			mFocusRectSizeX = (int) (SOLID_RECT_WIDTH * 1.2f);
			mFocusRectSizeY = (int) (SOLID_RECT_HEIGHT * 1.2f);
			mShrinkOffsetX = (int) (SOLID_RECT_WIDTH * 0.9f);
			mShrinkOffsetY = (int) (SOLID_RECT_HEIGHT * 0.9f);

			// With a width of 100 the x offset is (120 - 90 - 10) / 2 = 10, which centres the
			// 100-wide solid group in the 120-wide touch area.
			mFocus = new TwGLViewGroup(context, (mFocusRectSizeX - mShrinkOffsetX - 10) / 2, (mFocusRectSizeY
					- mShrinkOffsetY - 10) / 2, SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT);

			mFocus.setRotatable(true);
			mFocus.setCenterPivot(true);
			mFocus.setRotateAnimation(false);
			mFocus.setClipping(false);
			mFocus.addView(mFocusRect_NotReady);
			mFocus.addView(mFocusRect_Ready);
			mFocus.addView(mFocusRect_Fail);
			addView(mFocus);

			// Shrink animation
			mFocus_Ani = new TwGLViewGroup(context, 0, 0, mFocusRectSizeX, mFocusRectSizeY);
			mFocus_Ani.setRotatable(true);
			mFocus_Ani.setCenterPivot(true);
			mFocus_Ani.setRotateAnimation(false);
			mFocus_Ani.setClipping(false);
			mFocus_Ani.setVisibility(INVISIBLE);
			mFocus_Ani.addView(mFocusRect_Touch);

			addView(mFocus_Ani);

			// Scales from 1.1 down to 0.8 about the centre over 300 ms, starting at the scale
			// where aniRectGrow stops; fill-after keeps the final scale.
			aniRectShrink = new ScaleAnimation(1.1f, 0.8f, 1.1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aniRectShrink.initialize(mFocusRectSizeX, mFocusRectSizeY, getContext().getScreenWidth(), getContext()
					.getScreenHeight());
			aniRectShrink.setDuration(300);
			aniRectShrink.setInterpolator(new OvershootInterpolator());
			aniRectShrink.setFillAfter(true);
			aniRectShrink.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation ani) {
					// When the shrink ends, the touch group is swapped back for the solid
					// not-ready rectangle.
					mFocus.setVisibility(VISIBLE);
					mFocusRect_NotReady.setVisibility(VISIBLE);
					mFocusRect_Ready.setVisibility(INVISIBLE);
					mFocusRect_Fail.setVisibility(INVISIBLE);
					mFocus_Ani.setVisibility(INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationStart(Animation ani) {
					// Resetting the mode when the animation starts lets a later onFocus call play
					// the touch animation again.
					mMode = MODE_NOTREADY;
				}
			});

			aniRectGrow = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aniRectGrow.initialize(mFocusRectSizeX, mFocusRectSizeY, getContext().getScreenWidth(), getContext()
					.getScreenHeight());
			aniRectGrow.setDuration(100);
			aniRectGrow.setInterpolator(new OvershootInterpolator());
			aniRectGrow.setFillAfter(true);
			aniRectGrow.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation ani) {
					// Grow and shrink run as a chain: the end of the 100 ms grow starts the
					// shrink.
					mFocus_Ani.setAnimation(aniRectShrink);
					mFocus_Ani.startAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationStart(Animation ani) {
					mMode = MODE_NOTREADY;
				}
			});

			// A translation from 0 to 0 moves nothing, so over 50 ms it only shows the touch
			// group; it has no listener, so the group stays visible until another call hides it.
			aniRectTranslateGrow = new TranslateAnimation(0, 0, 0, 0);
			aniRectTranslateGrow.initialize((int) (SOLID_RECT_WIDTH * 1.2f), (int) (SOLID_RECT_HEIGHT * 1.2f),
					getContext().getScreenWidth(), getContext().getScreenHeight());
			aniRectTranslateGrow.setDuration(50);
			aniRectTranslateGrow.setInterpolator(new OvershootInterpolator());
			aniRectTranslateGrow.setFillAfter(true);

		}

		// Turns the centre point into the top-left corner, e.g. posX 540 with a touch width of 120
		// gives 480.
		mInitPosX = (int) posX - (mFocusRectSizeX / 2);
		mInitPosY = (int) posY - (mFocusRectSizeY / 2);

		mOldPosX = mInitPosX;
		mOldPosY = mInitPosY;

		// translate is relative, so the current translation is subtracted to land exactly on
		// mInitPos.
		translate(mInitPosX - getTranslateX(), mInitPosY - getTranslateY());
	}

	/**
	 * Returning no view here and false from contains, together with setBypassTouch(true), keeps
	 * this widget from claiming touches on the preview.
	 */
	@Override
	public synchronized TwGLView findViewByCoordinate(float x, float y) {
		return null;
	}

	@Override
	public synchronized boolean contains(float x, float y) {
		return false;
	}

	public void onFocus(int posX, int posY) {
		onFocus(posX, posY, true);
	}

	/**
	 * Only records a new home position without moving the widget; it takes effect at the next
	 * resetPosIndicator.
	 */
	public void resetInit(int posX, int posY) {
		mInitPosX = posX - (mFocusRectSizeX / 2);
		mInitPosY = posY - (mFocusRectSizeY / 2);
	}

	public void onFocus(int posX, int posY, boolean doAnimation) {
		int newX = posX - (mFocusRectSizeX / 2);
		int newY = posY - (mFocusRectSizeY / 2);

		// Move only when the position changed by more than 6 pixels
		if (Math.abs(mOldPosX - newX) > 6 || Math.abs(mOldPosY - newY) > 6) {
			mOldPosX = newX;
			mOldPosY = newY;

			translateAbsolute(newX, newY);
		}

		if (doAnimation) {
			// While already in MODE_FOCUS, further taps only move the widget and do not restart
			// the animation.
			if (mMode != MODE_FOCUS) {
				mFocus.setVisibility(INVISIBLE);
				mFocus_Ani.setVisibility(VISIBLE);
				mFocus_Ani.setAnimation(aniRectTranslateGrow);
				mFocus_Ani.startAnimation();

				mMode = MODE_FOCUS;
			}
		}
	}

	public void resetPosIndicator() {
		setFocusRectIndicator(FOCUS_NOT_STARTED);
		// Restoring mOldPos makes the next onFocus measure its 6-pixel threshold from the home
		// position.
		mOldPosX = mInitPosX;
		mOldPosY = mInitPosY;
		translate(mInitPosX - getTranslateX(), mInitPosY - getTranslateY());
	}

	public void hideFocusRect() {
		mFocus.setVisibility(INVISIBLE);
		mFocusRect_NotReady.setVisibility(INVISIBLE);
		mFocusRect_Ready.setVisibility(INVISIBLE);
		mFocusRect_Fail.setVisibility(INVISIBLE);
		mFocus_Ani.setVisibility(INVISIBLE);
	}

	/**
	 * Acts only for FOCUS_NOT_STARTED, and unlike setDefaultFocusIndicator it leaves mMode
	 * unchanged.
	 */
	public void showFocusIndicator(int mode) {

		if (mode == FOCUS_NOT_STARTED) {
			mFocus.setVisibility(VISIBLE);
			mFocusRect_NotReady.setVisibility(VISIBLE);
			mFocusRect_Ready.setVisibility(INVISIBLE);
			mFocusRect_Fail.setVisibility(INVISIBLE);
			mFocus_Ani.setVisibility(INVISIBLE);
		}
	}

	public void setDefaultFocusIndicator() { // show normal focus bracket ignore mode
		mFocus.setVisibility(VISIBLE);
		mFocusRect_NotReady.setVisibility(VISIBLE);
		mFocusRect_Ready.setVisibility(INVISIBLE);
		mFocusRect_Fail.setVisibility(INVISIBLE);
		mFocus_Ani.setVisibility(INVISIBLE);

		mMode = MODE_NOTREADY;
	}

	/**
	 * Maps focus results to modes: FOCUSING and FOCUS_SUCCESS both show the ready rectangle,
	 * FOCUS_NOT_STARTED hides everything, and any other value changes nothing.
	 */
	public void setFocusRectIndicator(int mode) {
		switch (mode) {
		case FOCUS_NOT_STARTED:
			mFocus.setVisibility(INVISIBLE);
			mFocusRect_NotReady.setVisibility(INVISIBLE);
			mFocusRect_Ready.setVisibility(INVISIBLE);
			mFocusRect_Fail.setVisibility(INVISIBLE);
			mFocus_Ani.setVisibility(INVISIBLE);
			mMode = MODE_NOTREADY;
			break;
		case FOCUS_SUCCESS:
		case FOCUSING:
			mFocus.setVisibility(VISIBLE);
			mFocusRect_NotReady.setVisibility(INVISIBLE);
			mFocusRect_Ready.setVisibility(VISIBLE);
			mFocusRect_Fail.setVisibility(INVISIBLE);
			mFocus_Ani.setVisibility(INVISIBLE);
			mMode = MODE_READY;
			break;
		case FOCUS_FAIL:
			mFocus.setVisibility(VISIBLE);
			mFocusRect_NotReady.setVisibility(INVISIBLE);
			mFocusRect_Ready.setVisibility(INVISIBLE);
			mFocusRect_Fail.setVisibility(VISIBLE);
			mFocus_Ani.setVisibility(INVISIBLE);
			mMode = MODE_FAIL;
			break;
		}
	}

	public void shrinkRect() {
		mFocus.setVisibility(INVISIBLE);

		mFocus_Ani.setVisibility(VISIBLE);
		// The corner textures animate only when the widget is not a solid rectangle and
		// mFocus_LeftTop is set; otherwise the touch group plays the grow-then-shrink chain.
		if (mSolidRect == false && mFocus_LeftTop != null) {
			mFocus_LeftTop.setAnimation(aniLeftTopShrink);
			mFocus_RightTop.setAnimation(aniRightTopShrink);
			mFocus_LeftBottom.setAnimation(aniLeftBottomShrink);
			mFocus_RightBottom.setAnimation(aniRightBottomShrink);

			mFocus_LeftTop.startAnimation();
			mFocus_RightTop.startAnimation();
			mFocus_LeftBottom.startAnimation();
			mFocus_RightBottom.startAnimation();
		} else {
			mFocus_Ani.setAnimation(aniRectGrow);
			mFocus_Ani.startAnimation();
		}

		// Set at once, before either animation starts, so onFocus treats the widget as not
		// focusing right away.
		mMode = MODE_NOTREADY;
	}

	public int getXDelta() {
		// Gives the solid group's width, or the top-left corner texture's width when corner
		// textures are in use.
		return (mSolidRect || mFocus_LeftTop == null) ? (int) (mFocus.getWidth()) : (int) (mFocus_LeftTop.getWidth());
	}

	public int getYDelta() {
		return (mSolidRect || mFocus_LeftTop == null) ? (int) (mFocus.getHeight()) : (int) (mFocus_LeftTop.getHeight());
	}
}
