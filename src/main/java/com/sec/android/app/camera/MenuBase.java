/*
 * Base class for a GL-drawn camera menu: each instance creates its own GLViewGroup, shifted down
 * by OFFSET, adds it to the given parent group and tracks whether it is visible and active.
 * showMenu pushes the menu onto the Camera activity's menu stack, raises its group and then calls
 * restoreMenu, which shows any child, runs the onShow hook and ShowListener, starts a show
 * animation and marks the menu visible and active. hideMenu reverses this: it animates or hides
 * the group, hides the child, runs onHide and the HideListener, and clears the active flag.
 * clear() detaches the group and drops the references, after which showMenu and hideMenu do
 * nothing.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.interpolator.SineEaseInOut;

import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;

/**
 * Subclasses override the empty lifecycle, key, touch and scale hooks below; the default handlers
 * all return false so that events are not consumed.
 */
public class MenuBase implements GLView.ClickListener {
	protected static final String TAG = "MenuBase";
	/**
	 * Z-order levels use the low four bits; Z_LEVEL_TOUCH_FOCUS (4) sits between Z_LEVEL_3 and
	 * Z_LEVEL_4, which is why Z_LEVEL_4 is 5 rather than 4.
	 */
	public static final int Z_LEVEL_0 = 0x00;
	public static final int Z_LEVEL_1 = 0x01;
	public static final int Z_LEVEL_2 = 0x02;
	public static final int Z_LEVEL_3 = 0x03;
	public static final int Z_LEVEL_TOUCH_FOCUS = 0x04;
	public static final int Z_LEVEL_4 = 0x05;
	public static final int Z_LEVEL_5 = 0x06;
	public static final int Z_LEVEL_6 = 0x07;
	public static final int Z_LEVEL_7 = 0x08;
	public static final int Z_LEVEL_8 = 0x09;
	public static final int Z_LEVEL_9 = 0x0a;
	public static final int Z_LEVEL_10 = 0x0b;
	public static final int Z_LEVEL_11 = 0x0c;
	public static final int Z_LEVEL_12 = 0x0d;
	public static final int Z_LEVEL_13 = 0x0e;
	public static final int Z_LEVEL_14 = 0x0f;

	/**
	 * Bits above Z_LEVEL_MASK act as flags, and Z_LEVEL_FULLSCREEN is the top flag plus level bit
	 * 1, so 0x11.
	 */
	public static final int Z_LEVEL_TOP = 0x10;
	public static final int Z_LEVEL_FULLSCREEN = (0x10 | 0x01);
	public static final int Z_LEVEL_MASK = 0x0f;

	public static final int LCD_HEIGHT = (int) GLContext.getDimension(R.dimen.lcd_real_height);
	public static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
	/**
	 * Vertical gap split evenly above and below the usable screen, using integer division; for
	 * example, heights of 1920 and 1800 give 60. Every constructor adds it to the group's top.
	 */
	public static final int OFFSET = ((LCD_HEIGHT - SCREEN_HEIGHT) / 2);

	public interface ShowListener {
		public void onShow(MenuBase menu);
	}

	public interface HideListener {
		public void onHide(MenuBase menu);
	}

	protected MenuBase mChild = null;
	private ShowListener mShowListener;
	private HideListener mHideListener;
	public int mViewId;
	protected Camera mActivityContext;
	private GLViewGroup mGLParentView;
	protected boolean mVisibility;
	private GLViewGroup mMenuGroup;
	protected MenuResourceDepot mMenuResourceDepot = null;
	protected int mZorder = Z_LEVEL_1;
	/**
	 * Read through isPreviewTouchEnabled and set through setTouchHandled.
	 */
	private boolean mPreviewTouchEnabled = false;
	private boolean mCaptureEnabled = false;

	// Show and hide animations
	private final static int DURATION_NORMAL = GLContext.getInteger(R.integer.animation_duration_effect_menu);
	/**
	 * Used on every show or hide when set; it stays null unless effect is true or a setter
	 * supplies one.
	 */
	private Animation mShowAnimation;
	private Animation mHideAnimation;
	/**
	 * Used once, instead of the regular animation, on the next show or hide after the matching
	 * setOneTime call, then the request flag is cleared.
	 */
	private Animation mOneTimeShowAnimation;
	private Animation mOneTimeHideAnimation;
	private boolean mEffect = false;
	private boolean mActive = false;
	private boolean mHasShowViewMsg = false;

	private boolean mOneTimeShowAnimationRequested = false;
	private boolean mOneTimeHideAnimationRequested = false;

	protected GLImage mAnchor;
	protected float mLaunchX;
	protected float mLaunchY;

	/**
	 * Instance fields, so the fade durations and interpolators configured in one menu's
	 * constructor do not touch another menu's animations.
	 */
	private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(
	        0f, 1f);
	private final AlphaAnimation mHideAlphaViewAnimation = new AlphaAnimation(
	        1f, 0f);

	/**
	 * Creates the menu group with an explicit size at (left, top + OFFSET), tags it with viewId
	 * and attaches it to the parent right away; the menu starts hidden and inactive.
	 */
	public MenuBase(Camera activityContext, int viewId, GLViewGroup glParentView,
	        float left, float top, float width, float height, MenuResourceDepot menuResourceDepot, int zOrder, boolean effect) {
		mGLParentView = glParentView;

		// Menu view group
		mMenuGroup = new GLViewGroup(activityContext.getGLContext(), left, top
		        + OFFSET, width, height);
		mMenuGroup.setTag(viewId);
		mGLParentView.addView(mMenuGroup);
		mActivityContext = activityContext;
		mMenuResourceDepot = menuResourceDepot;
		mZorder = zOrder;
		mViewId = viewId;
		mVisibility = false;
		mEffect = effect;
		// Without effect, both animations stay null, so hideMenu sets the group INVISIBLE directly
		// and restoreMenu shows it without a fade unless a setter supplies an animation.
		if (mEffect) {
			mShowAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mShowAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mShowAnimation = mShowAlphaViewAnimation;

			mHideAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mHideAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mHideAnimation = mHideAlphaViewAnimation;
		}
	}

	/**
	 * Same as the sized constructor, but lets GLViewGroup size itself from its position alone.
	 */
	public MenuBase(Camera activityContext, int viewId, GLViewGroup glParentView,
	        float left, float top, MenuResourceDepot menuResourceDepot, int zOrder, boolean effect) {
		mGLParentView = glParentView;

		// Menu view group
		mMenuGroup = new GLViewGroup(activityContext.getGLContext(), left, OFFSET + top);
		mMenuGroup.setTag(viewId);
		mGLParentView.addView(mMenuGroup);
		mActivityContext = activityContext;
		mMenuResourceDepot = menuResourceDepot;
		mZorder = zOrder;
		mViewId = viewId;
		mVisibility = false;
		mEffect = effect;
		if (mEffect) {
			mShowAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mShowAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mShowAnimation = mShowAlphaViewAnimation;

			mHideAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mHideAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mHideAnimation = mHideAlphaViewAnimation;
		}
	}
	
	/**
	 * Places the group at x 0 and y OFFSET, the top-left of the usable screen.
	 */
	public MenuBase(Camera activityContext, int viewId, GLViewGroup glParentView,
	        MenuResourceDepot menuResourceDepot, int zOrder, boolean effect) {
		mGLParentView = glParentView;

		// Menu view group
		mMenuGroup = new GLViewGroup(activityContext.getGLContext(), 0.0f, OFFSET );
		mMenuGroup.setTag(viewId);
		mGLParentView.addView(mMenuGroup);
		mActivityContext = activityContext;
		mMenuResourceDepot = menuResourceDepot;
		mZorder = zOrder;
		mViewId = viewId;
		mVisibility = false;
		mEffect = effect;
		if (mEffect) {
			mShowAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mShowAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mShowAnimation = mShowAlphaViewAnimation;

			mHideAlphaViewAnimation.setDuration(DURATION_NORMAL);
			mHideAlphaViewAnimation.setInterpolator(new SineEaseInOut());
			mHideAnimation = mHideAlphaViewAnimation;
		}
	}

	public boolean isActive() {
		return mActive;
	}

	public void setShowListener(ShowListener listener) {
		mShowListener = listener;
	}

	public void setHideListener(HideListener listener) {
		mHideListener = listener;
	}

	public void setShowAnimation(Animation animation) {
		mShowAnimation = animation;
	}

	public void setHideAnimation(Animation animation) {
		mHideAnimation = animation;
	}

	public void setOneTimeShowAnimation(Animation animation) {
		mOneTimeShowAnimation = animation;
		mOneTimeShowAnimationRequested = true;
	}

	public void setOneTimeHideAnimation(Animation animation) {
		mOneTimeHideAnimation = animation;
		mOneTimeHideAnimationRequested = true;
	}

	/**
	 * pushMenu and bringToFront run before restoreMenu, so the menu is registered with the
	 * activity and drawn above its siblings before any listener sees it.
	 */
	public void showMenu() {
		if (mActivityContext != null) {		
			mActivityContext.pushMenu(this);

			if (mMenuGroup != null) {
				mMenuGroup.bringToFront();
			}
			
			restoreMenu();
		}
	}

	/**
	 * The group is animated or hidden only if the menu was visible, but the child is hidden,
	 * onHide and the HideListener run, and mActive is cleared on every call while an activity is
	 * attached. mVisibility becomes false even when the GL context is missing.
	 */
	public void hideMenu() {
		if (mActivityContext != null) {
			if (mVisibility) {
				if (mActivityContext.getGLContext() != null && mMenuGroup != null) {
					// A pending one-time hide animation takes precedence over mHideAnimation and
					// is consumed here. The animated branches leave the visibility change to the
					// animation.
					if (mOneTimeHideAnimationRequested && mOneTimeHideAnimation != null) {
						mMenuGroup.setAnimation(mOneTimeHideAnimation, true);
						mMenuGroup.startAnimation();
						mOneTimeHideAnimationRequested = false;
					} else if (mHideAnimation != null) {
						mMenuGroup.setAnimation(mHideAnimation, true);
						mMenuGroup.startAnimation();
					} else {
						mMenuGroup.setVisibility(View.INVISIBLE);
					}
				}
				mVisibility = false;
			}
			if (mChild != null) {
				mChild.hideMenu();
			}

			if (mMenuGroup != null) {
				onHide();
			}

			if (mHideListener != null) {
				mHideListener.onHide(this);
			}
			mActive = false;
		}
	}

	/**
	 * Also called on its own to re-show a menu without pushing it again. The child is shown before
	 * this menu's own onShow and listener run.
	 */
	public void restoreMenu() {	
		if (mMenuGroup != null) {
			// A menu that was hidden is set INVISIBLE first, so the show animation starts from a
			// hidden group before VISIBLE is applied at the end.
			if (!mVisibility) {
				mMenuGroup.setVisibility(View.INVISIBLE);
			}

			if (mChild != null) {
				mChild.showMenu();
			}
			onShow();

			if (mShowListener != null) {
				mShowListener.onShow(this);
			}

			// The one-time show animation wins over mShowAnimation and is used only once; with
			// neither set, the group simply becomes visible.
			if (mOneTimeShowAnimationRequested && mOneTimeShowAnimation != null) {
				mMenuGroup.setAnimation(mOneTimeShowAnimation, true);
				mMenuGroup.startAnimation();
				mOneTimeShowAnimationRequested = false;
			} else if (mShowAnimation != null) {
				mMenuGroup.setAnimation(mShowAnimation);
				mMenuGroup.startAnimation();
			}
			mMenuGroup.setVisibility(View.VISIBLE);
			mVisibility = true;
			mActive = true;
		}
	}

	/**
	 * A dim of false passes 0, which equals View.VISIBLE. This changes only the group and does not
	 * update mVisibility.
	 */
	public final void setDim(boolean dim) {
		if (mMenuGroup != null) {
			mMenuGroup.setVisibility(dim ? 32 : 0);
		}
	}

	public final int getBaseViewId() {
		return mViewId;
	}

	public final void setBaseViewId(int viewId) {
		mViewId = viewId;
	}

	public final boolean getVisibility() {
		return mVisibility;
	}

	public final void setChild(MenuBase child) {
		mChild = child;
	}

	public final int getZorder() {
		// Returns only the level bits; for example, Z_LEVEL_FULLSCREEN (0x11) reports level 1.
		return mZorder & Z_LEVEL_MASK;
	}
	
	public final void setZorder(int zorder) {
		// Keeps the flag bits of the current value and ORs in the argument, dropping the old
		// level. From 0x11, setZorder(3) gives 0x13. The argument is not masked, so its own high
		// bits also become flags.
		mZorder = (mZorder & 0xf0) | zorder;
	}

	public final void setAnchor(GLImage anchor) {
		mAnchor = anchor;
	}

	public final void setLaunchPosition(float x, float y) {
		mLaunchX = x;
		mLaunchY = y;
	}

	/**
	 * Requires both the top flag and level bit 0: 0x11 and 0x13 count as full screen, but 0x12
	 * gives 0x12 & 0x11 = 0x10 and does not.
	 */
	public final boolean isFullScreen() {
		return (mZorder & Z_LEVEL_FULLSCREEN) == Z_LEVEL_FULLSCREEN ? true : false;
	}

	public final boolean isPreviewTouchEnabled() {
		return mPreviewTouchEnabled;
	}
	
	public final boolean isCaptureEnabled() {
		return mCaptureEnabled;
	}

	protected void setTouchHandled(boolean handle) {
		mPreviewTouchEnabled = handle;
	}
	
	protected void setCaptureEnabled(boolean capture) {
		mCaptureEnabled = capture;
	}

	@Override
	public boolean onClick(GLView view) {
		return false;
	}

	/**
	 * Detaches the group from the parent, clears it and nulls all references. Nulling
	 * mActivityContext is what turns later showMenu and hideMenu calls into no-ops.
	 */
	public void clear() {
		if (mMenuGroup != null) {
			if (mGLParentView != null) {
				mGLParentView.removeView(mMenuGroup);
			}
			mMenuGroup.clear();
			mMenuGroup = null;
		}
		mGLParentView = null;
		mActivityContext = null;
		mChild = null;
		mMenuResourceDepot = null;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}
	
	public void onBack() {
	}
	
	protected void onShow() {
	}

	protected void onHide() {
	}

	/**
	 * Requires the group to exist, so this must not be called after clear().
	 */
	protected void addView(GLView view) {
		mMenuGroup.addView(view);
	}
	
	protected void removeView(GLView view) {
		mMenuGroup.removeView(view);
	}
	
	protected GLViewGroup getMenuViewGroup() {
		return mMenuGroup;
	}

	protected GLViewGroup getParentViewGroup() {
		return mGLParentView;
	}
	
	/**
	 * A cleared menu has no group and reports its animation as finished.
	 */
	public boolean isAnimationFinished() {
		return (mMenuGroup != null) ? mMenuGroup.isAnimationFinished() : true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onActivityTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Only stored here; the shown code never reads it except through hasShowNextViewMsg.
	 */
	public void setShowNextViewMsg(boolean showNextView) {
		mHasShowViewMsg = showNextView;
	}

	public boolean hasShowNextViewMsg() {
		return mHasShowViewMsg;
	}

	public boolean onScale(int scaleRatio) {
		return false;
	}
}
