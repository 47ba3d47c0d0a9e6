/*
 * Gives camera menus a shared show and hide lifecycle on top of a GL view tree. Each instance
 * creates its own view group and adds it to a parent group in the constructor. showMenu pushes the
 * menu on the manager, brings the group and any anchor to the front and calls restoreMenu, which
 * shows the child, runs the subclass onShow hook and starts a show animation. hideMenu works in
 * reverse: it animates or hides the group, hides the child, runs onHide, pops the manager and
 * notifies listeners. One shared animation listener sends start and end events to the four
 * abstract hooks, and clear() detaches everything.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

/**
 * Base class for menus
 *
 */
public abstract class AbstractMenu implements MenuBase {

	protected static final String TAG = "AbstractMenu";
	protected CameraContext mCameraContext;
	private GLViewGroup mMenuGroup;
	private GLViewGroup mGLParentView;
	protected GLImage mAnchor;
	protected Engine mEngine;
	protected MenuManagerImpl mMenuManager;
	/**
	 * Optional nested menu; restoreMenu shows it and hideMenu hides it together with this one, and
	 * clear() drops the reference.
	 */
	protected AbstractMenu mChild = null;
	protected Animation mHideAnimation;
	private Animation mShowAnimation;
	/**
	 * Packed layer value: getZorder reads its low byte, setZorder keeps bits 0xf0 and ORs in the
	 * new value, and isFullScreen compares the whole value with 17.
	 */
	protected int mZorder = 1;
	/**
	 * Set true by restoreMenu; hideMenu clears it even when there is no GL context or group to
	 * hide.
	 */
	protected boolean mVisibility;
	private boolean mPreviewTouchEnabled = false;
	private MenuManager.MenuId mMenuId;
	protected CommandId mCommandId;
	private boolean mEffect = false;
	/**
	 * Set only by restoreMenu and cleared by hideMenu; while it is false hideMenu returns at once,
	 * so hiding twice, or hiding before the first show, does nothing.
	 */
	private boolean mActive = false;
	/**
	 * One-time flags are set when a non-null one-time animation is supplied. The next show or hide
	 * that plays it clears the flag, and after that the regular animation is used again.
	 */
	private boolean mOneTimeShowAnimationRequested = false;
	private boolean mOneTimeHideAnimationRequested = false;
	private Animation mOneTimeHideAnimation;
	private Animation mOneTimeShowAnimation;

	private static final int ANIMATION_DURATION_200 = 200;

	private OnHideListener mHideListener;
	private OnShowListener mShowListener;

	public final MenuManager.MenuId getMenuId() {
		return mMenuId;
	}

	public boolean isActive() {
		return mActive;
	}

	/*
	 * Animation and listener definition
	 */
	private	Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			if (animation.equals(mShowAnimation) || animation.equals(mOneTimeShowAnimation)) {
				onShowAnimationEnd(animation);
			} else if (animation.equals(mHideAnimation) || animation.equals(mOneTimeHideAnimation)) {
				onHideAnimationEnd(animation);
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			if (animation.equals(mShowAnimation) || animation.equals(mOneTimeShowAnimation)) {
				onShowAnimationStart(animation);
			} else if (animation.equals(mHideAnimation) || animation.equals(mOneTimeHideAnimation)) {
				onHideAnimationStart(animation);
			}
		}
		
	};

	public void setHideAnimation(Animation animation) {
		mHideAnimation = animation;
		if (mHideAnimation != null) {
			mHideAnimation.setAnimationListener(mAnimationListener);
		}
	}

	public void setOnHideListener(OnHideListener onHideListener) {
		mHideListener = onHideListener;
	}

	public void setOnShowListener(OnShowListener onShowListener) {
		mShowListener = onShowListener;
	}

	/**
	 * Passing null cancels a pending one-time hide. A non-null animation is played by the next
	 * hideMenu in place of mHideAnimation and is not requested again.
	 */
	public void setOneTimeHideAnimation(Animation animation) {
		mOneTimeHideAnimation = animation;
		if (mOneTimeHideAnimation == null) {
			mOneTimeHideAnimationRequested = false;
		} else {
			mOneTimeHideAnimationRequested = true;
			mOneTimeHideAnimation.setAnimationListener(mAnimationListener);
		}
	}

	public void setOneTimeShowAnimation(Animation animation) {
		mOneTimeShowAnimation = animation;
		if (mOneTimeShowAnimation == null) {
			mOneTimeShowAnimationRequested = false;
		} else {
			mOneTimeShowAnimationRequested = true;
			mOneTimeShowAnimation.setAnimationListener(mAnimationListener);
		}
	}

	public void setShowAnimation(Animation animation) {
		mShowAnimation = animation;
		if (mShowAnimation != null) {
			mShowAnimation.setAnimationListener(mAnimationListener);
		}
	}

	protected void addView(GLView view) {
		mMenuGroup.addView(view);
	}

	/**
	 * Removes the group and anchor from the parent and drops the context, parent and child.
	 * Afterwards showMenu and hideMenu return early because mCameraContext is null, and addView or
	 * removeView need the group, so call them before this.
	 */
	protected void clear() {
		if (mMenuGroup != null) {
			if (mGLParentView != null) {
				mGLParentView.removeView(mMenuGroup);
			}
			mMenuGroup.clear();
			mMenuGroup = null;
		}
		if (mAnchor != null) {
			if (mGLParentView != null) {
				mGLParentView.removeView(mAnchor);
			}
			mAnchor = null;
		}
		mGLParentView = null;
		mCameraContext = null;
		mChild = null;
	}

    /**
     * Get the view group that holds the views of this menu
     * 
     * @return The menu view group
     */
    protected GLViewGroup getMenuViewGroup() {
        return mMenuGroup;
    }

	protected GLViewGroup getParentViewGroup() {
		return mGLParentView;
	}

	protected final boolean getVisibility() {
		return mVisibility;
	}

	/**
	 * Example: with mZorder 0x111 the result is 0x11 (17); bits above the low byte are dropped
	 * here but still count in isFullScreen.
	 */
	protected final int getZorder() {
		return mZorder & 0xff;
	}

	/**
	 * Keeps only bits 0xf0 of the old value, so bits 0x0f and anything above 0xff are discarded.
	 * For example, old 17 (0x11) and zOrder 2 give 0x10 | 2 = 18. The bits of zOrder itself are
	 * ORed in without a mask.
	 */
	protected final void setZorder(int zOrder) {
		mZorder = (mZorder & 0xf0) | zOrder;
	}

	protected abstract void onShow();

	protected abstract void onHide();

	/**
	 * Order matters: visuals first, then the child, then the subclass onHide (skipped once the
	 * group is cleared), then the manager pop, the active flag, the hide listener and finally
	 * onHideMenu. An active child's own hideMenu also pops the manager, so hiding with an active
	 * child gives two pops.
	 */
	protected void hideMenu() {
		if (mCameraContext == null || mActive == false) {
			return;
		}
		if (mVisibility) {
			if (mCameraContext.getGLContext() != null && mMenuGroup != null) {
				// When the camera context is not running, no animation is played and the group is
				// hidden at once.
				if (mCameraContext.isRunning()) {
					// A requested one-time hide animation takes priority over mHideAnimation and
					// is used only once. With neither animation the group is hidden directly.
					if (mOneTimeHideAnimationRequested && mOneTimeHideAnimation != null) {
						mMenuGroup.setAnimation(mOneTimeHideAnimation, true);
						mMenuGroup.startAnimation();
						mOneTimeHideAnimationRequested = false;
					} else if (mHideAnimation != null) {
						mMenuGroup.setAnimation(mHideAnimation, true);
						mMenuGroup.startAnimation();
					} else {
						mMenuGroup.setVisibility(4);
					}
				} else {
					mMenuGroup.setVisibility(4);
				}
			}
			mVisibility = false;
		}
		// The child is hidden even when this menu itself was not visible.
		if (mChild != null) {
			mChild.hideMenu();
		}
		if (mMenuGroup != null) {
			onHide();
		}
		mMenuManager.popMenu();
		mActive = false;

		if (null != mHideListener) {
			mHideListener.onHide(this);
		}

		mMenuManager.onHideMenu(this);
	}

	protected abstract void onHideAnimationStart(Animation animation);

	protected abstract void onHideAnimationEnd(Animation animation);

	protected abstract void onShowAnimationStart(Animation animation);

	protected abstract void onShowAnimationEnd(Animation animation);

	/**
	 * With the group cleared nothing can be animating, so it reports true.
	 */
	protected boolean isAnimationFinished() {
		if (mMenuGroup != null) {
			return mMenuGroup.isAnimationFinished();
		} else {
			return true;
		}
	}

	/**
	 * Compares the whole stored value, not the low byte that getZorder returns.
	 */
	protected final boolean isFullScreen() {
		return (mZorder == 17);
	}

	protected final boolean isPreviewTouchEnabled() {
		return mPreviewTouchEnabled;
	}

	protected void setPreviewTouchEnabled(boolean enable) {
		mPreviewTouchEnabled = enable;
	}

	/**
	 * Closes the menu when a finger lifts and consumes that event; other actions return false.
	 */
	protected boolean onActivityTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			hideMenu();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reports DPAD center and Enter as handled; other keys return false.
	 */
	protected boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		default:
			break;
		}
		return false;
    }

    protected boolean onKeyUp(int keyCode, KeyEvent event) {
	    switch (keyCode) {
		    case KeyEvent.KEYCODE_DPAD_CENTER:
		    case KeyEvent.KEYCODE_ENTER:
		        return true;
		}
		return false;
	}

	protected void onStop() {
	}

	protected void removeView(GLView view) {
		mMenuGroup.removeView(view);
	}

	/**
	 * If the menu was not visible, the group is set to visibility 4 before the child, onShow and
	 * the show listener run. It changes to 0 only after the show animation has started. This
	 * method also sets mActive, which hideMenu needs before it does anything. With a cleared group
	 * it does nothing.
	 */
	protected void restoreMenu() {
		if (mMenuGroup != null) {
			if (!mVisibility) {
				mMenuGroup.setVisibility(4);
			}
			if (mChild != null) {
				mChild.showMenu();
			}
			onShow();
			 
			if (null != mShowListener) {
				mShowListener.onShow(this);
			}
			// A pending one-time show animation is played once in place of mShowAnimation.
			if (mOneTimeShowAnimationRequested && mOneTimeShowAnimation != null) {
				mMenuGroup.setAnimation(mOneTimeShowAnimation);
				mMenuGroup.startAnimation();
				mOneTimeShowAnimationRequested = false;
			} else if (mShowAnimation != null) {
				mMenuGroup.setAnimation(mShowAnimation);
				mMenuGroup.startAnimation();
			}

			mMenuGroup.setVisibility(0);
			mVisibility = true;
			mActive = true;
		}
	}

	/**
	 * The anchor goes into the parent group, not the menu group, so the parent must be set.
	 * showMenu brings the anchor to the front after the group, which keeps the anchor above it.
	 */
	protected final void setAnchor(com.samsung.android.glview.GLImage image) {
		mAnchor = image;
		mGLParentView.addView(mAnchor);
	}

	protected final void setChild(AbstractMenu child) {
		mChild = child;
	}

	/**
	 * The menu is pushed on the manager before restoreMenu runs. onShowMenu is still called after
	 * a NullPointerException raised while showing has been caught and logged.
	 */
	protected void showMenu() {
		if (mCameraContext == null) {
			return;
		}
		mMenuManager.pushMenu(this);
		
		try {
			if (mMenuGroup != null) {
			    mMenuGroup.bringToFront();
			}
			if (mAnchor != null) {
				mAnchor.bringToFront();
			}
			restoreMenu();
		} catch (NullPointerException e) {
		    Log.e(TAG, "showMenu: " + e.getMessage());
		}

		mMenuManager.onShowMenu(this);
	}

	// Notifies the menu manager only when the shooting mode view should be hidden
	protected void showMenu(boolean hideShootingModeView) {
		if (mCameraContext == null) {
			return;
		}
		mMenuManager.pushMenu(this);
		
		try {
			if (mMenuGroup != null) {
			    mMenuGroup.bringToFront();
			}
			if (mAnchor != null) {
				mAnchor.bringToFront();
			}
			restoreMenu();
		} catch (NullPointerException e) {
		    Log.e(TAG, "showMenu: " + e.getMessage());
		}

		if (hideShootingModeView) {
		mMenuManager.onShowMenu(this);
		}
	}

	/**
	 * cameraContext and parentView are dereferenced, so neither may be null. The group gets the
	 * given bounds and joins the parent at once. With effect set, 200 ms alpha fade-in and
	 * fade-out animations sharing one interpolator type become the default show and hide
	 * animations.
	 */
	protected AbstractMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager, MenuManager.MenuId ID, GLViewGroup parentView, float left, float top, float width, float height, int zOrder, boolean effect, CommandId commandId) {
		mGLParentView = parentView;
		mMenuGroup = new GLViewGroup(cameraContext.getGLContext(), left, top, width, height);
		mGLParentView.addView(mMenuGroup);
		mCameraContext = cameraContext;
		mEngine = engine;
		mMenuManager = manager;
		mZorder = zOrder;
		mMenuId = ID;
		mCommandId = commandId;
		mVisibility = false;
		mEffect = effect;
		if (mEffect) {
			mShowAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mShowAnimation.setAnimationListener(mAnimationListener);
			mHideAnimation.setAnimationListener(mAnimationListener);
		}
	}
	
	/**
	 * Same as the bounded constructor, but the group is created without explicit bounds and
	 * mCommandId stays null.
	 */
	protected AbstractMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager, MenuManager.MenuId ID, GLViewGroup parentView, int zOrder, boolean effect) {
		mGLParentView = parentView;
		mMenuGroup = new GLViewGroup(cameraContext.getGLContext());
		mGLParentView.addView(mMenuGroup);
		mCameraContext = cameraContext;
		mEngine = engine;
		mMenuManager = manager;
		mZorder = zOrder;
		mMenuId = ID;
		mVisibility = false;
		mEffect = effect;
		if (mEffect) {
			mShowAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mShowAnimation.setAnimationListener(mAnimationListener);
			mHideAnimation.setAnimationListener(mAnimationListener);
		}
	}
	
	/**
	 * Like the previous constructor, but it also stores the command id.
	 */
	protected AbstractMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager, MenuManager.MenuId ID, GLViewGroup parentView, int zOrder, boolean effect, CommandId commandId) {
		mGLParentView = parentView;
		mMenuGroup = new GLViewGroup(cameraContext.getGLContext());
		mGLParentView.addView(mMenuGroup);
		mCameraContext = cameraContext;
		mEngine = engine;
		mMenuManager = manager;
		mZorder = zOrder;
		mMenuId = ID;
		mCommandId = commandId;
		mVisibility = false;
		mEffect = effect;
		if (mEffect) {
			mShowAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_200, new SineInOut33());
			mShowAnimation.setAnimationListener(mAnimationListener);
			mHideAnimation.setAnimationListener(mAnimationListener);
		}
	}
}
