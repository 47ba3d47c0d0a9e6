/*
 * Manages the on-screen area where each dual effect value is drawn: a resizable rectangle handle
 * for most effects, a four-corner quad handle for effect 51, and a button that ends tracking of
 * that quad. Handle positions are kept in screen coordinates, while the engine and the
 * tracked-point list from getSecImagingString hold values with mWidthOffsetForhandle and
 * mHeightOffsetForhandle removed. For that reason every engine sync subtracts the offsets and
 * every read of tracked points adds them back. calulateCoordinateForNormalPreviewRatio recomputes
 * the offsets, the drag bounds and the default rectangles, and most paths run it before placing a
 * handle. setEffect places a handle from defaults or a saved position, and setEffectMenuSelect
 * carries the current position and scale over to the next effect. Drag, long-press, touch, key and
 * orientation callbacks keep the handles and the engine in step, and positions are written back to
 * camera settings on back and pause.
 */
package com.sec.android.app.camera.shootingmode;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraGestureListener;
import com.sec.android.app.camera.CameraOrientationEventManager;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layout.gl.ThumbnailListMenu;
import com.sec.android.app.camera.resourcedata.DualEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.QuadHandler;
import com.sec.android.app.camera.widget.gl.RectHandler;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;

/**
 * One object serves as listener for the rectangle handle's moves, the quad handle's moves, double
 * taps and camera orientation changes. The constructor registers it for each of these, and clear
 * detaches the handle and double-tap listeners again.
 */
public class Dual extends MenuBase
		implements
			RectHandler.onHandlerMoveListener,
			QuadHandler.QuadHandlerEventListener,
			CameraGestureListener.DoubleTapEventListener,
			CameraOrientationEventManager.CameraOrientationEventListener {
	private static final String TAG = "Dual";
	/**
	 * Screen and preview sizes are read once from dimension resources when the class loads, and
	 * the drag bounds and split-view size below are derived from them.
	 */
	private static final int SCREEN_WIDTH = (int) GLContext
			.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int) GLContext
			.getDimension(R.dimen.lcd_real_height);
	private static final int PREVIEW_WIDE_WIDTH = (int) GLContext
			.getDimension(R.dimen.preview_wide_width);
	private static final int PREVIEW_WIDE_HEIGHT = (int) GLContext
			.getDimension(R.dimen.preview_wide_height);
	private static final int PREVIEW_NORMAL_WIDTH = (int) GLContext
			.getDimension(R.dimen.preview_normal_width);
	private static final int PREVIEW_NORMAL_HEIGHT = (int) GLContext
			.getDimension(R.dimen.preview_normal_height);
	/**
	 * Inset kept between a handle and the screen edge. For example,
	 * calulateCoordinateForNormalPreviewRatio sets the left bound to this padding plus the width
	 * offset for every effect except 48.
	 */
	private static final int HANDLER_AREA_PADDING = (int) GLContext
			.getDimension(R.dimen.autoportrait_handler_width);
	private static final int DUAL_TRACKING_BUTTON_POS_X = (int) GLContext
			.getDimension(R.dimen.dual_tracking_button_indicator_pos_x);
	private static final int DUAL_TRACKING_BUTTON_POS_Y = (int) GLContext
			.getDimension(R.dimen.dual_tracking_button_indicator_pos_y);
	/**
	 * Drag area bounds in screen pixels. These starting values are replaced each time
	 * calulateCoordinateForNormalPreviewRatio runs, so code should not rely on them after
	 * construction.
	 */
	private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
	private int mHandler_area_right_boundary = SCREEN_WIDTH
			- HANDLER_AREA_PADDING;
	private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
	private int mHandler_area_bottom_boundary = SCREEN_HEIGHT
			- HANDLER_AREA_PADDING;
	/**
	 * Horizontal distance between the screen origin and the preview origin. The value from the 4:3
	 * formula is only a starting point, because the constructor overwrites it with the engine's
	 * getDualHandlerOffset.
	 */
	private int mWidthOffsetForhandle = SCREEN_WIDTH - (SCREEN_HEIGHT * 4 / 3);
	private int mHeightOffsetForhandle = 0;
	/**
	 * Split-view size and top-left start. Later each becomes half of the engine's preview surface
	 * size, and the start Y is set so the area is vertically centred on the screen.
	 */
	private int mDual_splitview_width = PREVIEW_WIDE_WIDTH / 2;
	private int mDual_splitview_height = PREVIEW_WIDE_HEIGHT / 2;
	private int mDual_splitview_start_posX = 0;
	private int mDual_splitview_start_posY = (SCREEN_HEIGHT - mDual_splitview_height) / 2;
	private int mDual_pip_start_posX = (int) GLContext
			.getDimension(R.dimen.dualshot_start_posx);
	/**
	 * Default or restored rectangle for each effect in screen coordinates. Slot numbers come from
	 * getRectIndex: slots 0 to 8 start at the dualshot start position with each effect's own base
	 * size, slot 9 is the split view and slot 10 is the exposure area.
	 */
	private RectF mRectinfo[] = new RectF[11];
	/**
	 * Four quad corners as x,y pairs in screen coordinates, in the order left-top, right-top,
	 * right-bottom, left-bottom. This matches how restoreDualEffectRectPosition fills it from
	 * settings and how readEffectRectinfo builds the default.
	 */
	private float[] mGluePointInfo = new float[8];
	/**
	 * Holds -1 until the first orientation is applied. setEffect sends an orientation to the
	 * engine only after this changes, and because -1 & 1 is 1, the first parity test in
	 * setOrientationChanged treats -1 as odd.
	 */
	private int mOrientation = -1;
	/**
	 * True while the handles are hidden. setOrientationChanged checks it to skip rotating the
	 * rectangle, and isInvisibleMode exposes it.
	 */
	private boolean mInvisible = false;
	private boolean mNeedToOrientation = false;
	/**
	 * Scale of the current handle against the base size of the previous effect. decideEffectSize
	 * computes it, and setEffectMenuSelect multiplies the next effect's base size by it.
	 */
	private float mEffectSizeRatio = 1.0f;
	/**
	 * Effect value that was last applied. setEffectMenuSelect chooses between a full reset and
	 * carrying the position over based on this value, and also measures the scale against it.
	 */
	private int mPreviousEffect = 42;
	private AlphaAnimation mBlinkAnimation = null;
	/**
	 * Length in milliseconds of one fade of the blink animation. With reverse repeat, one full
	 * fade-out and fade-in takes 400 ms.
	 */
	protected static final int DUAL_PROGRESS_UPDATE_TIME = 200;
	/**
	 * Scratch arrays for the four tracked quad corners. Several methods overwrite them, and
	 * showGlueHanlderRect reuses whatever values are left when the tracked list is empty.
	 */
	private float[] mX = new float[4];
	private float[] mY = new float[4];
	/**
	 * True while the quad is being tracked, with its handle hidden and the tracking-off button
	 * shown instead. applyInvisible sets it, and applyVisible, setEffect for effect 51 and
	 * applyInvisibleForDualOff clear it.
	 */
	private boolean mTrackingStart = false;
	/**
	 * While true, applyVisible, applyInvisible and onShow leave the tracking state alone, and
	 * setting it also cancels a pending tracking start on the quad handle.
	 */
	private boolean mShowEditableShortMenu = false;
	private RectHandler mDualAreaHandle;
	private QuadHandler mGlueAreaHandle;
	private GLButton mTrackingOffButton;
	private CameraGestureListener mGestureListener;
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds this object. It
	 * handles the two delayed messages posted by sendHideBoundryRectMessage and
	 * sendShowBoundryRectMessage.
	 */
	protected Handler mDualMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Runs HIDE_TIMEOUT ms after the last rectangle move or long press. It hides the
				// rectangle boundary and stops resizing only while shooting mode 47 is active or
				// the activity reference is gone.
				case HIDE_BOUNDRY :
					if (mActivityContext == null
							|| mActivityContext.getCameraSettings()
									.getShootingMode() == 47) {
						Log.secI(TAG, "Hide Boundry");
						if (mDualAreaHandle != null) {
							mDualAreaHandle.hideBoundryRect();
							mDualAreaHandle.setGrowable(false);
						}
					}
					break;
				// The effect is checked again when the message arrives, so a switch away from 51
				// during the delay leaves the quad boundary hidden.
				case SHOW_BOUNDRY :
					if (mActivityContext != null
							&& mActivityContext.getCameraSettings()
									.getCameraDualEffect() == 51) {
						mGlueAreaHandle.showBoundryRect();
					}
					break;
				default :
					break;
			}
		}
	};
	/**
	 * Message codes and their delays in milliseconds: 3000 ms before hiding the rectangle
	 * boundary, 1000 ms before showing the quad boundary.
	 */
	protected static final int HIDE_BOUNDRY = 1;
	public static final int HIDE_TIMEOUT = 3000;
	protected static final int SHOW_BOUNDRY = 3;
	public static final int SHOW_TIMEOUT = 1000;
	/**
	 * Sets up both handles and the tracking-off button, adds them to the parent view group and
	 * registers the listeners. Both handles must exist before
	 * calulateCoordinateForNormalPreviewRatio runs, because it pushes the top and bottom bounds
	 * into each of them.
	 */
	public Dual(Camera activityContext, int layer, GLViewGroup parentView,
			MenuResourceDepot menuResourceDepot) {
		super(activityContext, layer, parentView, menuResourceDepot,
				6, true);
		// Loads saved positions into camera settings before canRestoreDualEffectRectPosition or
		// restoreDualEffectRectPosition can read them during a later setEffect.
		mActivityContext.getCameraSettings().loadDualEffectPositionFromPreference();
		mDualAreaHandle = new RectHandler(activityContext, 4);
		mGlueAreaHandle = new QuadHandler(activityContext, 4);
		calulateCoordinateForNormalPreviewRatio();
		setCaptureEnabled(true);
		readEffectRectinfo();
		// Both handles start at -20 with zero size, or with all corners at -20, until setEffect or
		// setEffectMenuSelect places them.
		mDualAreaHandle.setPosition(-20, -20, 0, 0);
		mDualAreaHandle.setMaxSizeF(mHandler_area_right_boundary,
				mHandler_area_bottom_boundary);
		mDualAreaHandle.setMinSizeF(0, 0);
		mDualAreaHandle.setMaxBound();
		mDualAreaHandle.setonHandlerMoveListener(this);
		mDualAreaHandle.hideBoundryRect();
		mDualAreaHandle.setObjectTag("DUAL_AREA_RECT");
		mGlueAreaHandle.setPosition(-20, -20, -20, -20, -20, -20, -20, -20);
		mGlueAreaHandle.setMaxSizeF(mHandler_area_right_boundary,
				mHandler_area_bottom_boundary);
		mGlueAreaHandle.setMinSizeF(0, 0);
		mGlueAreaHandle.setQuadHandlerEventListener(this);
		mGlueAreaHandle.hideBoundryRect();
		mGlueAreaHandle.setObjectTag("GLUE_AREA_RECT");
		mWidthOffsetForhandle = mActivityContext.getEngine()
				.getDualHandlerOffset();
		// The tracking-off button starts with visibility 4, the same value that onHide and
		// applyVisible set to hide it again. showTrackingButton switches it to 0 while tracking.
		mTrackingOffButton = new GLButton(
				mActivityContext.getGLContext(),
				DUAL_TRACKING_BUTTON_POS_X,
				DUAL_TRACKING_BUTTON_POS_Y,
				R.drawable.camera_tracking_off, 0, 0, 0);
		mTrackingOffButton.setMute(true);
		mTrackingOffButton.setClickListener(this);
		mTrackingOffButton.setRotatable(true);
		mTrackingOffButton.setCenterPivot(true);
		mTrackingOffButton.setRotateAnimation(true);
		mTrackingOffButton.setTitle(mActivityContext
				.getString(R.string.glue_off));
		mTrackingOffButton.setVisibility(4);
		mTrackingOffButton.setObjectTag("TRACKING_AREA_RECT");
		getParentViewGroup().addView(mDualAreaHandle);
		getParentViewGroup().addView(mGlueAreaHandle);
		getParentViewGroup().addView(mTrackingOffButton);
		// The initial orientation index comes from the last GL orientation. For example, a last
		// orientation of 1 gives |1 - 3| = 2. This always differs from the starting -1, so the
		// first call always applies it.
		setOrientationChanged(Math.abs(GLContext.getLastOrientation() - 3),
				false);
		setTouchHandled(true);
		// The gesture listener may be absent. When it is, double taps never reach onDoubleTap, and
		// clear has nothing to detach.
		mGestureListener = mActivityContext.getCameraGestureListener();
		if (mGestureListener != null) {
			mGestureListener.setDoubleTapEventListener(this);
		}
		mActivityContext.registerOrientationListener(this);
	}

	/**
	 * Listeners are set again here because clear and other paths can leave them null. Any running
	 * blink is stopped. For effect 51, the hidden tracking state or the visible quad state is
	 * restored, unless the editable short menu is shown.
	 */
	@Override
	public void onShow() {
		mGlueAreaHandle.setQuadHandlerEventListener(this);
		mDualAreaHandle.setonHandlerMoveListener(this);
		if (mBlinkAnimation != null) {
			mBlinkAnimation.cancel();
		}
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
			if (!mShowEditableShortMenu) {
				if (mTrackingStart) {
					applyInvisible();
				} else {
					applyVisible();
				}
			}
		} else {
			mTrackingOffButton.setVisibility(4);
		}
		super.onShow();
	}

	/**
	 * Hides both boundaries and the tracking-off button and stops the blink. It also drops a
	 * pending SHOW_BOUNDRY message, so the quad boundary does not reappear after the menu has
	 * gone.
	 */
	@Override
	public void onHide() {
		if (mDualAreaHandle != null) {
			mDualAreaHandle.hideBoundryRect();
		}
		if (mGlueAreaHandle != null) {
			mGlueAreaHandle.hideBoundryRect();
		}
		mTrackingOffButton.setVisibility(4);
		if (mBlinkAnimation != null) {
			mBlinkAnimation.cancel();
		}
		mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
		super.onHide();
	}

	/**
	 * Releases the rectangle table, both handles, the button and the gesture hook, and removes
	 * every queued message before the base class clears itself. After this the handles, button and
	 * message handler are null, so methods that use them must not be called again.
	 */
	@Override
	public void clear() {
		if (mRectinfo != null) {
			for (int i = 0; i < 11; i++) {
				mRectinfo[i] = null;
			}
			mRectinfo = null;
		}
		if (mDualAreaHandle != null) {
			mDualAreaHandle.setonHandlerMoveListener(null);
			mDualAreaHandle.clear();
			mDualAreaHandle = null;
		}
		if (mGlueAreaHandle != null) {
			mGlueAreaHandle.setQuadHandlerEventListener(null);
			mGlueAreaHandle.clear();
			mGlueAreaHandle = null;
		}
		if (mTrackingOffButton != null) {
			mTrackingOffButton.setClickListener(null);
			mTrackingOffButton = null;
		}
		if (mDualMsgHandler != null) {
			mDualMsgHandler.removeCallbacksAndMessages(null);
		}
		mDualMsgHandler = null;
		if (mGestureListener != null) {
			mGestureListener.setDoubleTapEventListener(null);
			mGestureListener = null;
		}
		super.clear();
	}

	/**
	 * Copies any tracked quad position into settings first, so the preference save that follows
	 * stores where the quad ended up and not where it started.
	 */
	@Override
	public void onBack() {
		saveDualLastTrackingPosition();
		mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
		mActivityContext.processBack();
	}

	/**
	 * Clicks are ignored until the engine reports that the preview has started. The tracking-off
	 * button then ends tracking through showGlueHanlderRect and consumes the click.
	 */
	@Override
	public boolean onClick(GLView view) {
		if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else {
			if (view.equals(mTrackingOffButton)) {
				showGlueHanlderRect();
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the thumbnail list menu for key 90 the first time it is needed and stores it in the
	 * depot's map, so later calls reuse the same menu object.
	 */
	public void showDualListMenu() {
		MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(90);
		if (menu == null) {
			MenuResourceBase resourceData = new DualEffectResourceData(mActivityContext);
			menu = new ThumbnailListMenu(
					mActivityContext, 90, mActivityContext.getPopupMenuRoot(), resourceData,
					mActivityContext.getMenuResourceDepot(), 2, 3);
			mActivityContext.getMenuResourceDepot().mMenus.put(90, menu);
		}

		if (menu != null) {
			menu.showMenu();
		}
		mActivityContext.hideThumbnailListButton();
	}

	/**
	 * Ends tracking by moving the quad handle to the last tracked corners and then making it
	 * visible again.
	 */
	public void showGlueHanlderRect() {
		calulateCoordinateForNormalPreviewRatio();
		mGlueAreaHandle.setMaxBound();
		// Tracked values are stored with the offsets removed, so the offsets are added back to
		// return to screen coordinates. For example, an x of 200 with a width offset of 40 gives
		// 240. When the list is empty, mX and mY keep their previous contents.
		if (mActivityContext.getSecImagingString().size() != 0) {
			mX[0] = mActivityContext.getSecImagingString().get(0)
					+ mWidthOffsetForhandle;
			mY[0] = mActivityContext.getSecImagingString().get(1)
					+ mHeightOffsetForhandle;

			mX[1] = mActivityContext.getSecImagingString().get(2)
					+ mWidthOffsetForhandle;
			mY[1] = mActivityContext.getSecImagingString().get(3)
					+ mHeightOffsetForhandle;

			mX[2] = mActivityContext.getSecImagingString().get(4)
					+ mWidthOffsetForhandle;
			mY[2] = mActivityContext.getSecImagingString().get(5)
					+ mHeightOffsetForhandle;

			mX[3] = mActivityContext.getSecImagingString().get(6)
					+ mWidthOffsetForhandle;
			mY[3] = mActivityContext.getSecImagingString().get(7)
					+ mHeightOffsetForhandle;
		}
		// If the tracked quad falls outside the handle's bounds or size limits, the saved default
		// corners are passed through the quad handle's moveBy and used in its place.
		if (!isOutOfBoundary(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2],
				mX[3], mY[3])) {
			mGlueAreaHandle.setPosition(mX[0], mY[0], mX[1], mY[1], mX[2],
					mY[2], mX[3], mY[3]);
		} else {

			mGluePointInfo = mGlueAreaHandle.moveBy(mGluePointInfo);
			mGlueAreaHandle.setPosition(mGluePointInfo[0],
					mGluePointInfo[1], mGluePointInfo[2],
					mGluePointInfo[3], mGluePointInfo[4],
					mGluePointInfo[5], mGluePointInfo[6],
					mGluePointInfo[7]);
		}
		// applyVisible clears the tracking flag, tells the engine tracking coordinates are off and
		// syncs the quad's corners.
		applyVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mGlueAreaHandle != null) {
			// A pending tracking start on the quad is cancelled before the tracked position is
			// saved, so tracking cannot begin after the activity has paused.
			mGlueAreaHandle.removeMessageTrackingStart();
			saveDualLastTrackingPosition();
		}
		mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
		super.onPause();
	}

	/**
	 * Creates the blink animation once and reuses it for every view passed in. It fades from
	 * opacity 1 to 0 in 200 ms and reverses endlessly until cancel runs in onShow or onHide.
	 */
	public void setAlphaDualModeProgressbar(GLView m) {
		if (mBlinkAnimation == null) {
			mBlinkAnimation = new AlphaAnimation(1.0f, 0.0f);
			mBlinkAnimation.setDuration(DUAL_PROGRESS_UPDATE_TIME);
			mBlinkAnimation.setRepeatCount(Animation.INFINITE);
			mBlinkAnimation.setRepeatMode(Animation.REVERSE);
		}
		m.setAnimation(mBlinkAnimation);
		m.setVisibility(0);
		m.startAnimation();
	}
	/**
	 * Turns touch handling back on and asks the activity to show its base menu.
	 */
	public void reset() {

		setTouchHandled(true);
		if (mActivityContext != null) {
			mActivityContext.showBaseMenu();
		}
	}
	/**
	 * Hides the handle for the current effect. For effect 51, it also starts tracking, but only
	 * when not recording and when the editable short menu is hidden: the tracking-off button
	 * appears and the engine switches to tracking coordinates.
	 */
	public void applyInvisible() {
		mInvisible = true;
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
			hideGlueAreaHandle();
		} else {
			hideDualAreaHandle();
		}
		// If recording, this block is skipped, so the handle is hidden while mTrackingStart stays
		// false.
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
				!mActivityContext.getEngine().isRecording() && !mShowEditableShortMenu) {
			mTrackingStart = true;
			showTrackingButton();
			mActivityContext.getEngine().setDualTrackingCoordinate(true);
		}
	}

	/**
	 * Used while recording with effect 51. It hides both handles, and if the quad handle has a
	 * tracking start pending, it starts tracking now.
	 */
	public void applyInvisibleForGlueRecording() {
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
			mInvisible = true;
			hideDualAreaHandle();
			hideGlueAreaHandle();
		}
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
				mGlueAreaHandle.getHasMessageTrackingStart()) {
			mGlueAreaHandle.removeMessageTrackingStart();
			mTrackingStart = true;
			mActivityContext.getEngine().setDualTrackingCoordinate(true);
			float pts[] = mGlueAreaHandle.getPosition();
			// The quad's current corners are handed over as tracked values, converted to preview
			// coordinates in the same x,y order as the corner array, at list indices 0 to 7.
			mActivityContext.getSecImagingString().add(0,
					(int) (pts[0] - mWidthOffsetForhandle));
			mActivityContext.getSecImagingString().add(1,
					(int) (pts[1] - mHeightOffsetForhandle));
			mActivityContext.getSecImagingString().add(2,
					(int) (pts[2] - mWidthOffsetForhandle));
			mActivityContext.getSecImagingString().add(3,
					(int) (pts[3] - mHeightOffsetForhandle));
			mActivityContext.getSecImagingString().add(4,
					(int) (pts[4] - mWidthOffsetForhandle));
			mActivityContext.getSecImagingString().add(5,
					(int) (pts[5] - mHeightOffsetForhandle));
			mActivityContext.getSecImagingString().add(6,
					(int) (pts[6] - mWidthOffsetForhandle));
			mActivityContext.getSecImagingString().add(7,
					(int) (pts[7] - mHeightOffsetForhandle));
		}
	}

	/**
	 * Hides both handles and clears the tracking flag without telling the engine. It is the
	 * counterpart to the effect-51 paths that set tracking on.
	 */
	public void applyInvisibleForDualOff() {
		mInvisible = true;
		hideGlueAreaHandle();
		hideDualAreaHandle();
		mTrackingStart = false;
	}

	/**
	 * Records whether the editable short menu is shown. When it is shown, a pending quad tracking
	 * start is cancelled.
	 */
	public void setEditableShortMenuShow(boolean show) {
		mShowEditableShortMenu = show;
		if (show) {
			mGlueAreaHandle.removeMessageTrackingStart();
		}
	}

	public boolean getEditableShortMenuShow() {
		return mShowEditableShortMenu;
	}

	/**
	 * Makes the current handle visible again. For effect 51, this happens only when the engine is
	 * not in state 5 and the editable short menu is hidden; in that case tracking stops, the quad
	 * boundary is shown, and the quad's corners are sent to the engine in preview coordinates.
	 */
	public void applyVisible() {
		if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
				!mActivityContext.getEngine().isCurrentState(5) && !mShowEditableShortMenu) {
			mActivityContext.getEngine().setDualTrackingCoordinate(false);
			if (!mActivityContext.getEngine().isRecording()) {
				// After a camera switch the boundary is shown with a 1000 ms delay instead of at
				// once. The delayed message checks the effect again before drawing.
				if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
					sendShowBoundryRectMessage();
				} else {
					mGlueAreaHandle.showBoundryRect();
				}
				mTrackingOffButton.setVisibility(4);
			}
			mDualAreaHandle.setGrowable(true);
			mTrackingStart = false;
			// The corners are sent even while recording, so the engine learns where the quad was
			// left when tracking ended.
			float pts[] = mGlueAreaHandle.getPosition();
			if (mActivityContext != null) {
				mActivityContext.getEngine().coordinateSyncforDual(pts[0] - mWidthOffsetForhandle,
						pts[1] - mHeightOffsetForhandle,
						pts[2] - mWidthOffsetForhandle,
						pts[3] - mHeightOffsetForhandle,
						pts[4] - mWidthOffsetForhandle,
						pts[5] - mHeightOffsetForhandle,
						pts[6] - mWidthOffsetForhandle,
						pts[7] - mHeightOffsetForhandle,
						mWidthOffsetForhandle,
						mHeightOffsetForhandle, false);
			}
		}
		// This runs on every call, even when the effect-51 block above was skipped, so the handle
		// is enabled whatever the engine state.
		mInvisible = false;
		if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
			showGlueAreaHandle();
		} else if (mActivityContext != null) {
			showDualAreaHandle();
		}
	}

	public boolean isTrackingStart() {
		return mTrackingStart;
	}

	public void setTrackingStart(boolean TrackingStart) {
		mTrackingStart = TrackingStart;
	}

	public boolean isInvisibleMode() {
		return mInvisible;
	}

	/**
	 * Sends the last applied orientation index to the engine again without changing it.
	 */
	public void setOrientationForDual() {
		mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
	}

	/**
	 * Sets a one-shot flag. The next setPreviousPosition call for an effect other than 48 sends
	 * the orientation to the engine and then clears the flag.
	 */
	public void needToOrientation() {
		mNeedToOrientation = true;
	}

	/**
	 * Re-registers this object on the rectangle handle only if it currently has no listener. The
	 * quad-handle method below does the same for the quad.
	 */
	public void setonHandlerMoveListener() {
		if (mDualAreaHandle.getonHandlerMoveListener() == null) {
			mDualAreaHandle.setonHandlerMoveListener(this);
		}
	}

	public void setonQuadHandlerMoveListener() {
		if (mGlueAreaHandle.getonQuadHandlerMoveListener() == null) {
			mGlueAreaHandle.setQuadHandlerEventListener(this);
		}
	}

	/**
	 * Recomputes the screen-to-preview offsets, the handle drag bounds and the split-view geometry
	 * from the engine's current preview surface, then rebuilds every default rectangle. It does
	 * nothing if the activity reference is null.
	 */
	public void calulateCoordinateForNormalPreviewRatio() {
		if (mActivityContext != null) {
			mWidthOffsetForhandle = mActivityContext.getEngine()
					.getDualHandlerOffset();
			// Effect 48 keeps its area flush with the preview's left edge. Every other effect is
			// inset by the padding. For example, with an offset of 40 and a padding of 30, the
			// left bound is 40 for effect 48 and 70 otherwise. The right bound mirrors the left
			// bound from the screen width.
			if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
				mHandler_area_left_boundary = mWidthOffsetForhandle;
			} else {
				mHandler_area_left_boundary = HANDLER_AREA_PADDING
						+ mWidthOffsetForhandle;
			}
			mHandler_area_right_boundary = SCREEN_WIDTH
					- mHandler_area_left_boundary;

			// Only the height offset differs between wide, square and normal previews: a
			// wide-specific dimension, zero, or a normal-ratio dimension. The split-view size is
			// half the preview surface in each case. For example, a surface height of 1080 on a
			// 1080-high screen gives a split height of 540 starting at y 270.
			if (mActivityContext.isWideCameraPreviewAspectRatio()) {
				mHeightOffsetForhandle = (int) GLContext
						.getDimension(R.dimen.dualshot_height_offset_for_handle);
				mDual_splitview_width = mActivityContext.getEngine()
						.getPreviewSurfaceWidth()
						/ 2;
				mDual_splitview_height = mActivityContext.getEngine()
						.getPreviewSurfaceHeight()
						/ 2;
				mDual_splitview_start_posX = 0;
				mDual_splitview_start_posY = (SCREEN_HEIGHT - mDual_splitview_height) / 2;
			} else if (mActivityContext.isSquarePreviewAspectRatio()) {
				mHeightOffsetForhandle = 0;
				mDual_splitview_width = mActivityContext.getEngine()
						.getPreviewSurfaceWidth()
						/ 2;
				mDual_splitview_height = mActivityContext.getEngine()
						.getPreviewSurfaceHeight()
						/ 2;
				mDual_splitview_start_posX = 0;
				mDual_splitview_start_posY = (SCREEN_HEIGHT - mDual_splitview_height) / 2;
			} else {
				mHeightOffsetForhandle = (int) GLContext
						.getDimension(R.dimen.dualshot_normal_ratio_height_offset_for_handle);
				mDual_splitview_width = mActivityContext.getEngine()
						.getPreviewSurfaceWidth()
						/ 2;
				mDual_splitview_height = mActivityContext.getEngine()
						.getPreviewSurfaceHeight()
						/ 2;
				mDual_splitview_start_posX = 0;
				mDual_splitview_start_posY = (SCREEN_HEIGHT - mDual_splitview_height) / 2;
			}
			// The vertical bounds apply the padding and the height offset on both sides. For
			// example, with a screen height of 1080, a padding of 30 and an offset of 60, the area
			// runs from 90 to 990.
			mHandler_area_top_boundary = HANDLER_AREA_PADDING
					+ mHeightOffsetForhandle;
			mHandler_area_bottom_boundary = SCREEN_HEIGHT
					- HANDLER_AREA_PADDING - mHeightOffsetForhandle;

			mDualAreaHandle
					.setHandlerAreaTopBoundary(mHandler_area_top_boundary);
			mDualAreaHandle
					.setHandlerAreaBottomBoundary(mHandler_area_bottom_boundary);
			mGlueAreaHandle
					.setHandlerAreaTopBoundary(mHandler_area_top_boundary);
			mGlueAreaHandle
					.setHandlerAreaBottomBoundary(mHandler_area_bottom_boundary);
			// readEffectRectinfo replaces every stored default, including restored or adjusted
			// ones. For this reason setEffect calls this method before it restores a saved
			// position, not after.
			readEffectRectinfo();
		}
	}

	/**
	 * Called as the rectangle handle moves. The change is passed to the engine unless effect 51 is
	 * recording. If the handle has moved away from where the drag began, its boundary is shown and
	 * the 3-second hide timer restarts.
	 */
	@Override
	public void onMove(GLView v, float x, float y, float right,
			float bottom) {
		if (mActivityContext != null
				&& (mActivityContext.getCameraSettings().getCameraDualEffect() != 51 ||
				!mActivityContext.getEngine().isRecording())) {
			calulateCoordinateForNormalPreviewRatio();
			mDualAreaHandle.setMaxBound();
			if (mActivityContext != null && mActivityContext.getEngine() != null) {
				// Only the left and top values have the offsets removed. The two trailing values
				// are passed on unchanged, together with the offsets themselves.
				mActivityContext.getEngine().coordinateSyncforDual(
						x - mWidthOffsetForhandle,
						y - mHeightOffsetForhandle,
						right,
						bottom,
						mWidthOffsetForhandle,
						mHeightOffsetForhandle);
			}
			// Float comparison with its pre-drag left and top tells a real move apart from a touch
			// with no movement. Only a real move shows the boundary, clears touch focus and makes
			// the handle draggable again when no side is locked.
			if (!mDualAreaHandle.getBoundryShowed()
					&& (!Util.floatEquals(mDualAreaHandle
							.getRectBeforeDragged().left, x) || !Util
							.floatEquals(mDualAreaHandle
									.getRectBeforeDragged().top, y))) {
				mDualAreaHandle.showBoundryRect();
				if (mActivityContext != null) {
					mActivityContext.resetTouchFocus();
					mActivityContext.resetTouchFocusState();
				}
				if (mDualAreaHandle.getSideLock() == RectHandler.NONE_LOCK) {
					mDualAreaHandle.setDraggable(true);
				}
				mDualAreaHandle.setGrowable(true);
				sendHideBoundryRectMessage();
			}
			// Each further move while the boundary is visible pushes the hide 3 seconds later,
			// because sendHideBoundryRectMessage removes the earlier message first.
			if (mDualAreaHandle.getBoundryShowed()) {
				sendHideBoundryRectMessage();
			}
		}
	}

	/**
	 * Called as a quad corner moves. The four corners are sent to the engine in preview
	 * coordinates, except when effect 51 is recording, in which case the method returns before
	 * doing anything else.
	 */
	@Override
	public void onQuadHandlerMove(float X0_pt, float Y0_pt,
			float X1_pt, float Y1_pt, float X2_pt,
			float Y2_pt, float X3_pt, float Y3_pt) {
		if (mActivityContext != null) {
			if (mActivityContext.getCameraSettings().getCameraDualEffect() != 51 ||
					(mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
					!mActivityContext.getEngine().isRecording())) {
				calulateCoordinateForNormalPreviewRatio();
				if (mActivityContext != null && mActivityContext.getEngine() != null) {
					mActivityContext.getEngine().coordinateSyncforDual(
							X0_pt - mWidthOffsetForhandle,
							Y0_pt - mHeightOffsetForhandle,
							X1_pt - mWidthOffsetForhandle,
							Y1_pt - mHeightOffsetForhandle,
							X2_pt - mWidthOffsetForhandle,
							Y2_pt - mHeightOffsetForhandle,
							X3_pt - mWidthOffsetForhandle,
							Y3_pt - mHeightOffsetForhandle,
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				}
			} else {
				return;
			}
		}
		// The quad's bounding-box size is compared with the width and height recorded before the
		// drag. The boundary appears only after a real resize or reshape and not on a simple tap.
		float width = mGlueAreaHandle.getMaxValue(X0_pt, X1_pt, X2_pt,
				X3_pt)
				- mGlueAreaHandle.getMinValue(X0_pt, X1_pt, X2_pt, X3_pt);
		float height = mGlueAreaHandle.getMaxValue(Y0_pt, Y1_pt, Y2_pt,
				Y3_pt)
				- mGlueAreaHandle.getMinValue(Y0_pt, Y1_pt, Y2_pt, Y3_pt);
		if (!mGlueAreaHandle.getBoundryShowed()
				&& (!Util.floatEquals(mGlueAreaHandle.geLeftBeforeDragged()[0], width) || !Util
						.floatEquals(mGlueAreaHandle.geLeftBeforeDragged()[1], height))) {
			mGlueAreaHandle.showBoundryRect();
		}
	}

	/**
	 * Fits the current handle back inside freshly computed bounds, for example after the preview
	 * size changes. A handle of zero width or height, and effect 48, go through a full setEffect
	 * instead.
	 */
	public void setPreviousPosition(int effect) {
		calulateCoordinateForNormalPreviewRatio();
		mDualAreaHandle.setMaxBound();
		mGlueAreaHandle.setMaxBound();
		if (effect == 48) {
			setEffect(effect);
		} else {
			if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
				RectF rect = mDualAreaHandle.getPosition();
				if (rect.width() == 0 || rect.height() == 0) {
					setEffect(effect);
					return;
				}
				// moveBy with zero deltas is used to move the current rectangle back within the
				// new bounds, and the result is sent to the engine.
				RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
				mDualAreaHandle.setPosition(newrect.left, newrect.top,
						newrect.width(), newrect.height());
				if (mActivityContext.getEngine() != null) {
					mActivityContext.getEngine().coordinateSyncforDual(
							newrect.left - mWidthOffsetForhandle,
							newrect.top - mHeightOffsetForhandle,
							newrect.width(),
							newrect.height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle);
				}
			} else {
				// The quad's bounding box is taken only to detect a zero size. The corners
				// themselves go through moveBy unchanged in shape.
				float pts[] = mGlueAreaHandle.getPosition();
				int left = (int) mGlueAreaHandle.getMinValue(pts[0],
						pts[2], pts[4], pts[6]);
				int top = (int) mGlueAreaHandle.getMinValue(pts[1], pts[3],
						pts[5], pts[7]);
				int width = (int) mGlueAreaHandle.getMaxValue(pts[0], pts[2],
						pts[4], pts[6])
						- left;
				int height = (int) mGlueAreaHandle.getMaxValue(pts[1], pts[3],
						pts[5], pts[7])
						- top;
				if (width == 0 || height == 0) {
					setEffect(effect);
					return;
				}
				float[] newpts = mGlueAreaHandle.moveBy(pts);
				mGlueAreaHandle.setPosition(newpts[0], newpts[1], newpts[2],
						newpts[3], newpts[4], newpts[5], newpts[6], newpts[7]);
				if (mActivityContext != null && mActivityContext.getEngine() != null) {
					mActivityContext.getEngine().coordinateSyncforDual(
							newpts[0] - mWidthOffsetForhandle,
							newpts[1] - mHeightOffsetForhandle,
							newpts[2] - mWidthOffsetForhandle,
							newpts[3] - mHeightOffsetForhandle,
							newpts[4] - mWidthOffsetForhandle,
							newpts[5] - mHeightOffsetForhandle,
							newpts[6] - mWidthOffsetForhandle,
							newpts[7] - mHeightOffsetForhandle,
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				}
			}
			// This one-shot orientation sync, requested through needToOrientation, is skipped on
			// the effect-48 path because that path returns through setEffect above.
			if (mNeedToOrientation) {
				mNeedToOrientation = false;
				if (mActivityContext != null && mActivityContext.getEngine() != null) {
					mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
				}
			}

		}

	}

	/**
	 * A long press shows the rectangle boundary, makes the rectangle draggable and starts the
	 * 3-second hide timer. It does not apply to effect 48 or 51, or to an external effect whose
	 * handler string begins with "FALSE".
	 */
	@Override
	public void onLongPressed() {
		if (mActivityContext != null) {
			// External effects use values of 8000 and above, so values below 8000 skip the
			// external filter lookup entirely.
			if (mActivityContext.getCameraSettings().getCameraDualEffect() != 48
					&& (mActivityContext.getCameraSettings().getCameraDualEffect() < 8000
							|| !mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mActivityContext.getCameraSettings().getCameraDualEffect()).startsWith("FALSE"))
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {

				if (!mDualAreaHandle.getBoundryShowed()) {
					mDualAreaHandle.showBoundryRect();
					if (mDualAreaHandle.getSideLock() == RectHandler.NONE_LOCK) {
						mDualAreaHandle.setDraggable(true);
					}
					mDualAreaHandle.setGrowable(true);
					sendHideBoundryRectMessage();
				}
			}
		}
	}

	public boolean getBoundryShowed() {
		return mDualAreaHandle.getBoundryShowed();
	}

	public boolean getGlueBoundryShowed() {
		return mGlueAreaHandle.getBoundryShowed();
	}

	public void hideAllBoundryRect() {
		mDualAreaHandle.hideBoundryRect();
		mGlueAreaHandle.hideBoundryRect();
	}

	/**
	 * Effect 48 stays non-draggable and keeps its existing disabled state, so it only gets its
	 * background shown and its side lock cleared here.
	 */
	public void showDualAreaHandle() {
		mDualAreaHandle.setBackGroundVisible();
		mDualAreaHandle.setSideLock(RectHandler.NONE_LOCK);
		if (mActivityContext.getCameraSettings().getCameraDualEffect() != 48) {
			mDualAreaHandle.setDraggable(true);
			mDualAreaHandle.setDisable(false);
		}
	}

	/**
	 * Turns drag and input off before hiding the boundary and background, so a hidden handle no
	 * longer takes touches.
	 */
	public void hideDualAreaHandle() {
		mDualAreaHandle.setDraggable(false);
		mDualAreaHandle.setDisable(true);
		mDualAreaHandle.hideBoundryRect();
		mDualAreaHandle.setBackGroundInvisible();
	}

	public void showGlueAreaHandle() {
		mGlueAreaHandle.setDisable(false);
		mGlueAreaHandle.setBackGroundVisible();
	}

	public void hideGlueAreaHandle() {
		mGlueAreaHandle.setDisable(true);
		mGlueAreaHandle.hideBoundryRect();
		mGlueAreaHandle.setBackGroundInvisible();
	}

	/**
	 * Any earlier hide message is removed first, so only one is ever queued and the 3000 ms count
	 * starts again from this call.
	 */
	public void sendHideBoundryRectMessage() {
		if (mDualMsgHandler.hasMessages(HIDE_BOUNDRY)) {
			mDualMsgHandler.removeMessages(HIDE_BOUNDRY);
		}
		mDualMsgHandler.sendEmptyMessageDelayed(HIDE_BOUNDRY, HIDE_TIMEOUT);
	}

	/**
	 * Works the same way for the 1000 ms show message, so repeated calls leave a single pending
	 * show.
	 */
	public void sendShowBoundryRectMessage() {
		if (mDualMsgHandler.hasMessages(SHOW_BOUNDRY)) {
			mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
		}
		mDualMsgHandler.sendEmptyMessageDelayed(SHOW_BOUNDRY, SHOW_TIMEOUT);
	}

	/**
	 * For effect 51 this sets the pair of states that go with tracking. While tracking, the button
	 * is shown and the quad is hidden and disabled. Otherwise the button is hidden and the quad is
	 * enabled with its boundary shown, delayed after a camera switch.
	 */
	public void showTrackingButton() {
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mTrackingStart) {
			mTrackingOffButton.setVisibility(0);
			mInvisible = true;
			mGlueAreaHandle.hideBoundryRect();
			mGlueAreaHandle.setDisable(true);
			mGlueAreaHandle.setBackGroundInvisible();
		} else if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && !mTrackingStart) {
			if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
				sendShowBoundryRectMessage();
			} else {
				mGlueAreaHandle.showBoundryRect();
			}
			mTrackingOffButton.setVisibility(4);
			mInvisible = false;
			mGlueAreaHandle.setDisable(false);
			mGlueAreaHandle.setBackGroundVisible();
		}
	}

	/**
	 * For effect 51 this hides and disables the rectangle handle and the tracking-off button. The
	 * quad handle is left as it is.
	 */
	public void hideTrackingButton() {

		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
			mInvisible = true;
			mDualAreaHandle.hideBoundryRect();
			mDualAreaHandle.setDisable(true);
			mDualAreaHandle.setBackGroundInvisible();
			mTrackingOffButton.setVisibility(4);
		}
	}

	public GLImage getBackGroundImage() {
		return mDualAreaHandle.getBackGroundImage();
	}

	/**
	 * Applies a new orientation index, from 0 to 3, to the engine. When the index changes between
	 * odd and even, or when the UI has changed, the rectangle of some effects is rotated so its
	 * on-screen box stays consistent.
	 */
	public void setOrientationChanged(int orientation, boolean uiChanged) {
		if (mActivityContext != null && (mOrientation != orientation || uiChanged)) {
			if (mActivityContext.getExternalFilterLoader() != null
					&& mActivityContext.getExternalFilterLoader().getExternalEffects() != null
					&& mActivityContext.getCameraSettings() != null) {

				// The lowest bit tells odd indices from even ones. For example, going from 0 to 2
				// keeps the bit, so only the index is stored and sent. Going from 0 to 1 changes
				// it and reaches the rotation checks.
				if ((mOrientation & 0x01) != (orientation & 0x01) || uiChanged) {
					// By Java precedence this reads as "(effect not in 42, 43, 46, 49, 50, and
					// below 8000) or invisible". Those effects, and hidden handles, get the new
					// index without any rectangle rotation.
					if ((
							mActivityContext.getCameraSettings().getCameraDualEffect() != 42
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 43
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 46
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 49
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 50) &&
					(mActivityContext.getCameraSettings().getCameraDualEffect() < 8000)
								|| mInvisible) {
						mOrientation = orientation;
						mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
						return;
					} else {
						RectF rect = mDualAreaHandle.getPosition();
						// The rectangle is rotated only when it lies strictly inside the screen
						// width. Its pre-drag rectangle is refreshed afterwards, so the next
						// onMove does not mistake the rotation for a drag.
						if (0 < rect.left && rect.right < SCREEN_WIDTH) {
							RectF rotate_rect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
							mDualAreaHandle.setPosition(rotate_rect.left,
									rotate_rect.top, rotate_rect.width(),
									rotate_rect.height());
							mDualAreaHandle.updateRectBeforeDragged();
							mActivityContext.getEngine().coordinateSyncforDual(
									rotate_rect.left - mWidthOffsetForhandle,
									rotate_rect.top - mHeightOffsetForhandle,
									rotate_rect.width(),
									rotate_rect.height(),
									mWidthOffsetForhandle,
									mHeightOffsetForhandle, false);
						}
					}
				}
				mOrientation = orientation;
				mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
			}
		}
	}

	/**
	 * Returns true when the bounding box of the four points leaves the quad handle's max bound or
	 * breaks its min or max size, or has no area. Values are truncated to int first. For example,
	 * corners spanning x 100.9 to 400.2 give a left of 100 and a width of 300.
	 */
	public boolean isOutOfBoundary(float X0, float Y0, float X1, float Y1,
			float X2, float Y2, float X3, float Y3) {
		int left = (int) mGlueAreaHandle.getMinValue(X0, X1, X2, X3);
		int top = (int) mGlueAreaHandle.getMinValue(Y0, Y1, Y2, Y3);
		int width = (int) mGlueAreaHandle.getMaxValue(X0, X1, X2, X3) - left;
		int height = (int) mGlueAreaHandle.getMaxValue(Y0, Y1, Y2, Y3) - top;
		RectF rectF = mGlueAreaHandle.getMaxBound();
		RectF minSizeF = mGlueAreaHandle.getMinSizeF();
		RectF maxSizeF = mGlueAreaHandle.getMaxSizeF();
		if (left < rectF.left
				|| left + width > rectF.right
				|| top < rectF.top
				|| top + height > rectF.bottom
				|| width < minSizeF.width()
				|| width > maxSizeF.width()
				|| height < minSizeF.height()
				|| height > maxSizeF.height()) {
			return true;
		} else {
			// A box of zero or negative size is rejected even when the size limits allow 0. The
			// constructor sets a minimum size of 0 by 0, so this check can be reached.
			if (width <= 0 || height <= 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Returns true when this menu consumes the touch. The branches are tested in order, and the
	 * first match wins.
	 */
	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		if (mActivityContext != null) {
			// While tracking with effect 51, a touch inside the tracked quad is always consumed.
			// On ACTION_UP it also clears touch focus, so tapping the tracked area never refocuses
			// the camera.
			if (mTrackingStart && checkTrackingBoundary(event.getX(),
					event.getY())
					&& mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mActivityContext.resetTouchFocus();
					mActivityContext.resetTouchFocusState();
				}
				return true;
			}
			// With the rectangle boundary shown, a tap outside the rectangle only hides the
			// boundary. The matching ACTION_DOWN is consumed too, so the tap does nothing else.
			if (mDualAreaHandle != null
					&& mDualAreaHandle.getBoundryShowed()
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 51
					&& !mDualAreaHandle.contains(event.getX(), event.getY())
					&& event.getAction() == MotionEvent.ACTION_UP) {
				mDualAreaHandle.hideBoundryRect();
				return true;
			} else if (mDualAreaHandle != null
					&& mDualAreaHandle.getBoundryShowed()
					&& mActivityContext.getCameraSettings().getCameraDualEffect() != 51
					&& !mDualAreaHandle.contains(event.getX(), event.getY())
					&& event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} else if ((mDualAreaHandle != null
					&& mDualAreaHandle.contains(event.getX(), event.getY()) && mActivityContext
					.isShutterPressed())
					|| (mGlueAreaHandle != null
							&& mGlueAreaHandle.contains(event.getX(), event
							.getY()) && mActivityContext.isShutterPressed())) {
				// Touches on a handle while the shutter is pressed are not consumed.
			} else if ((mDualAreaHandle != null && mDualAreaHandle.contains(
					event.getX(), event.getY()))
					|| (mGlueAreaHandle != null && mGlueAreaHandle.contains(
							event.getX(), event.getY()))) {
				// A touch on either handle is consumed and clears any touch focus, so dragging a
				// handle does not also focus the camera.
				mActivityContext.resetTouchFocus();
				mActivityContext.resetTouchFocusState();
				return true;
			} else if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48
							&& isInDualSplitAreaBoundary(event.getX(),
									event.getY())
							&& event.getAction() == MotionEvent.ACTION_UP) {
				// For effect 48, a tap inside the split area switches cameras, and the recording
				// variant of the switch is used during recording.
				if (mActivityContext.getEngine().isRecording()) {
					mActivityContext.onDualModeRecodingSwitchCamera();
				} else {
					mActivityContext.onDualModeSwitchCamera();
				}
				return true;
			}

		}
		return false;
	}

	/**
	 * Tests whether a screen point lies inside the last tracked quad. It returns false when the
	 * tracked list is empty or the activity reference is null.
	 */
	public boolean checkTrackingBoundary(float x, float y) {
		boolean ret = false;
		if (mActivityContext != null && mActivityContext.getSecImagingString().size() != 0) {

			// The point is moved into preview coordinates instead of moving the stored points,
			// because the tracked list is kept without the offsets.
			float y_point = y - mHeightOffsetForhandle;
			float x_point = x - mWidthOffsetForhandle;

			mX[0] = mActivityContext.getSecImagingString().get(0);
			mY[0] = mActivityContext.getSecImagingString().get(1);
			mX[1] = mActivityContext.getSecImagingString().get(2);
			mY[1] = mActivityContext.getSecImagingString().get(3);
			mX[2] = mActivityContext.getSecImagingString().get(4);
			mY[2] = mActivityContext.getSecImagingString().get(5);
			mX[3] = mActivityContext.getSecImagingString().get(6);
			mY[3] = mActivityContext.getSecImagingString().get(7);
			Log.secE(TAG, "mX[0]" + mX[0] + "mY[0]" + mY[0] + "mX[1]" + mX[1] + "mY[1]" + mY[1]
									+ "mX[2]" + mX[2] + "mY[2]" + mY[2] + "mX[3]" + mX[3] + "mY[3]" + mY[3]);
			// Counts edge crossings of the tracked quad; an odd count means the point is inside.
			int counter = 0;
			int max_count = 3;
			// The loop visits the edges 0-1, 1-2, 2-3 and 3-0, with j wrapping to 0 on the last
			// pass. For example, the square (0,0), (10,0), (10,10), (0,10) with the point (5,5)
			// counts only the vertical edge at x 10, giving 1, so the point is inside.
			for (int i = 1; i <= max_count + 1; i++) {
				int j = i % (max_count + 1);
				if (x_point > getMinValue(mX[0], mX[max_count])) {
					if (y_point > getMinValue(mY[i - 1], mY[j])
							&& y_point <= getMaxValue(mY[i - 1], mY[j])
							&& x_point <= getMaxValue(mX[i - 1], mX[j])) {

						// A horizontal edge is skipped before the division below, whose divisor
						// mY[j] - mY[i - 1] would be zero.
						if (Util.floatEquals(mY[i - 1], mY[j])) {
							continue;
						}
						// This is the x where the edge crosses the horizontal line through the
						// point. A crossing at or to the right of the point counts.
						float xinters = ((y_point - mY[i - 1]) * (mX[j] - mX[i - 1]) / (mY[j] - mY[i - 1])) + mX[i - 1];

						// A vertical edge is counted directly, because every x along it is the
						// same and the point is already known to be left of it.
						if (Util.floatEquals(mX[i - 1], mX[j])) {
							counter++;
						} else {

							if (x_point <= xinters) {
								counter++;
							}

						}

					}
				}
			}
			if (counter % 2 != 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return ret;
		}
	}

	public float getMinValue(float a, float b) {
		return Math.min(a, b);

	}

	public float getMaxValue(float a, float b) {
		return Math.max(a, b);

	}

	/**
	 * The media record key stops an ongoing recording. The back key first hides a visible
	 * rectangle boundary and otherwise stops recording. In any other case false is returned, so
	 * the key goes on to other handlers.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MEDIA_RECORD :
				if (mActivityContext != null
						&& mActivityContext.getEngine().isRecording()) {
					mActivityContext.onVideoRecordingStop();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_BACK :
				if (mActivityContext != null &&
						mActivityContext.getCameraSettings().getCameraDualEffect() != 51 &&
						mDualAreaHandle.getBoundryShowed()) {

					mDualAreaHandle.hideBoundryRect();
					return true;
				}
				if (mActivityContext != null && mActivityContext.getEngine().isRecording()) {
					mActivityContext.onVideoRecordingStop();
					return true;
				}
		}

		return false;

	}

	/**
	 * Places the locked split-view rectangle from the slot 9 default, fixes its size to exactly
	 * half the preview, sends it to the engine and locks its left side without dragging. This is
	 * the same setup setEffect uses for effect 48.
	 */
	public void resetCoordinateForDualSplitView() {
		mDualAreaHandle.setDisable(true);
		mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top,
				mRectinfo[9].width(), mRectinfo[9].height());
		mDualAreaHandle.setMaxSizeF(mDual_splitview_width,
				mDual_splitview_height);
		mDualAreaHandle.setMinSizeF(mDual_splitview_width,
				mDual_splitview_height);
		if (mActivityContext != null)
			mActivityContext.getEngine().coordinateSyncforDual(
					mRectinfo[9].left - mWidthOffsetForhandle,
					mRectinfo[9].top,
					mRectinfo[9].width(),
					mRectinfo[9].height(),
					mWidthOffsetForhandle,
					mHeightOffsetForhandle, false);
		mDualAreaHandle.setSideLock(RectHandler.LEFT_LOCK);
		mDualAreaHandle.setDraggable(false);
	}
	/**
	 * Switches to a newly selected effect while keeping the current handle's place and scale where
	 * possible. Leaving effect 48, or leaving an external effect whose handler begins with
	 * "FALSE", falls back to setEffect and its stored defaults instead.
	 */
	public void setEffectMenuSelect(int effect) {
		if (mActivityContext == null) {
			Log.secE(TAG, "setEffectMenuSelect : mActivityContext is null");
			return;
		}

		Log.secV(TAG, "setEffectMenuSelect : " + effect);

		// The current rectangle is read before the bounds are recomputed, so the position the user
		// sees is what gets carried over.
		RectF rect = mDualAreaHandle.getPosition();
		calulateCoordinateForNormalPreviewRatio();
		if (effect != 48
				&& mPreviousEffect == 48) {
			setEffect(effect);
		} else if (mPreviousEffect >= 8000 &&
				effect != 48 &&
				mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mPreviousEffect).startsWith("FALSE")) {
			setEffect(effect);
		} else {
			// When leaving 51, the quad's position has to be converted into a rect. During
			// tracking, it comes from the first tracked corner, and the width and height offsets
			// are added back. Otherwise it comes from the saved top-left with the current rect size.
			if (effect != 51
					&& mPreviousEffect == 51) {
				mGlueAreaHandle.removeMessageTrackingStart();
				if (mTrackingStart) {
					mDualAreaHandle.setMaxBound();
					if (mActivityContext.getSecImagingString().size() != 0) {
						mX[0] = mActivityContext.getSecImagingString().get(0);
						mY[0] = mActivityContext.getSecImagingString().get(1);
						// For example, a first tracked corner of (200, 150) with offsets 40 and
						// 60, and a current size of 300 by 200, gives a rectangle from (240, 210)
						// to (540, 410), which moveBy then fits inside the bounds.
						rect = new RectF(mX[0]
								+ mWidthOffsetForhandle, mY[0] + mHeightOffsetForhandle, mX[0]
								+ mWidthOffsetForhandle
								+ rect.width(),
								mY[0] + mHeightOffsetForhandle + rect.height());
					}
					RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
					mDualAreaHandle.setPosition(newrect.left, newrect.top,
							newrect.width(), newrect.height());
					rect = newrect;
				} else {
					rect = new RectF(
							mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
							mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
							rect.width(),
							rect.height());
				}
			}
			// The scale is measured against the previous effect's base width. For example, a
			// 450-pixel-wide handle after effect 40 with a base width of 300 gives 1.5, so a new
			// effect with a base width of 200 opens 300 wide.
			mEffectSizeRatio = decideEffectSize(mPreviousEffect);
			mInvisible = false;
			// Only the handle that matches the new effect stays enabled. The rectangle is reset
			// before it is shown for all effects other than 51.
			if (effect == 51) {
				hideDualAreaHandle();
				showGlueAreaHandle();
			} else {
				mDualAreaHandle.resetHandler();
				hideGlueAreaHandle();
				showDualAreaHandle();
			}

			// Each case below scales its base size by mEffectSizeRatio, shifts the left edge so
			// the right edge fits, then shifts it right past the left bound, then shifts the top
			// so the bottom fits. For example, with a left of 800, a width of 300 and a right
			// bound of 1000, the left moves back to 700.
			switch (effect) {
				case 40 : {
					float dual_normal_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_normal_width)
							* mEffectSizeRatio;
					float dual_normal_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_normal_height)
							* mEffectSizeRatio;
					if (rect.left + dual_normal_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_normal_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_normal_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_normal_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_normal_p_w, dual_normal_l_w);
					// These limits use integer arithmetic, unlike the float form in setEffect. For
					// example, a base width of 301 gives a maximum of 451 and a minimum of 180.
					// The range is 0.6 to 1.5 times the base size.
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_width)
									* (float) (3) / (float) (2),
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_height)
									* (float) (3) / (float) (2));
					mDualAreaHandle
							.setMinSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_normal_width)
											* 6 / 10,
									(int) GLContext
											.getDimension(R.dimen.dualshot_normal_height)
											* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_normal_p_w,
								dual_normal_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				case 41 : {
					float dual_cubisim_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_cubisim_width)
							* mEffectSizeRatio;
					float dual_cubisim_l_h = (int) GLContext
							.getDimension(R.dimen.dualshot_cubisim_height)
							* mEffectSizeRatio;
					if (rect.left + dual_cubisim_l_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_cubisim_l_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_cubisim_l_h > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_cubisim_l_h - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_cubisim_l_w, dual_cubisim_l_h);
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_cubisim_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_cubisim_height)
									* 3 / 2);
					mDualAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_cubisim_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_cubisim_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_cubisim_l_w,
								dual_cubisim_l_h,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				case 42 : {
					float dual_postcard_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_postcard_width)
							* mEffectSizeRatio;
					float dual_postcard_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_postcard_height)
							* mEffectSizeRatio;
					if (rect.left + dual_postcard_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_postcard_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_postcard_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_postcard_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_postcard_p_w, dual_postcard_l_w);
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_postcard_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_postcard_height)
									* 3 / 2);
					mDualAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_postcard_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_postcard_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_postcard_p_w,
								dual_postcard_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				case 43 : {
					float dual_signature_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_signature_width)
							* mEffectSizeRatio;
					float dual_signature_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_signature_height)
							* mEffectSizeRatio;
					if (rect.left + dual_signature_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_signature_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_signature_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_signature_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_signature_p_w, dual_signature_l_w);
					mDualAreaHandle
							.setMaxSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_signature_width)
											* 3 / 2,
									(int) GLContext
											.getDimension(R.dimen.dualshot_signature_height)
											* 3 / 2);
					mDualAreaHandle
							.setMinSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_signature_width)
											* 6 / 10,
									(int) GLContext
											.getDimension(R.dimen.dualshot_signature_height)
											* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_signature_p_w,
								dual_signature_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				case 44 : {
					float dual_ovalblur_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_ovalblur_width)
							* mEffectSizeRatio;
					float dual_ovalblur_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_ovalblur_height)
							* mEffectSizeRatio;
					if (rect.left + dual_ovalblur_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_ovalblur_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_ovalblur_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_ovalblur_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_ovalblur_p_w, dual_ovalblur_l_w);
					mDualAreaHandle
							.setMaxSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_ovalblur_width)
											* 3 / 2,
									(int) GLContext
											.getDimension(R.dimen.dualshot_ovalblur_height)
											* 3 / 2);
					mDualAreaHandle
							.setMinSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_ovalblur_width)
											* 6 / 10,
									(int) GLContext
											.getDimension(R.dimen.dualshot_ovalblur_height)
											* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_ovalblur_p_w,
								dual_ovalblur_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}

				case 45 : {
					float dual_shiny_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_shiny_width)
							* mEffectSizeRatio;
					float dual_shiny_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_shiny_height)
							* mEffectSizeRatio;
					if (rect.left + dual_shiny_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_shiny_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_shiny_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_shiny_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_shiny_p_w, dual_shiny_l_w);
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_shiny_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_shiny_height)
									* 3 / 2);
					mDualAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_shiny_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_shiny_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_shiny_p_w,
								dual_shiny_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}

				case 46 : {
					float dual_heart_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_heart_width)
							* mEffectSizeRatio;
					float dual_heart_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_heart_height)
							* mEffectSizeRatio;
					if (rect.left + dual_heart_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_heart_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_heart_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_heart_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_heart_p_w, dual_heart_l_w);
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_heart_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_heart_height)
									* 3 / 2);
					mDualAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_heart_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_heart_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_heart_p_w,
								dual_heart_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}

				case 49 : {
					float dual_polaroid_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_polaroid_width)
							* mEffectSizeRatio;
					float dual_polaroid_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_polaroid_height)
							* mEffectSizeRatio;
					if (rect.left + dual_polaroid_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_polaroid_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_polaroid_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_polaroid_l_w - mHandler_area_bottom_boundary);
					}

					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_polaroid_p_w, dual_polaroid_l_w);
					mDualAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_polaroid_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_polaroid_height)
									* 3 / 2);
					mDualAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_polaroid_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_polaroid_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_polaroid_p_w,
								dual_polaroid_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				case 50 : {
					float dual_circlelens_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_circlelens_width)
							* mEffectSizeRatio;
					float dual_circlelens_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_circlelens_height)
							* mEffectSizeRatio;
					if (rect.left + dual_circlelens_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_circlelens_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_circlelens_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_circlelens_l_w - mHandler_area_bottom_boundary);
					}
					mDualAreaHandle.setPosition(rect.left, rect.top,
							dual_circlelens_p_w, dual_circlelens_l_w);
					mDualAreaHandle
							.setMaxSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_circlelens_width)
											* 3 / 2,
									(int) GLContext
											.getDimension(R.dimen.dualshot_circlelens_height)
											* 3 / 2);
					mDualAreaHandle
							.setMinSizeF(
									(int) GLContext
											.getDimension(R.dimen.dualshot_circlelens_width)
											* 6 / 10,
									(int) GLContext
											.getDimension(R.dimen.dualshot_circlelens_height)
											* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								dual_circlelens_p_w,
								dual_circlelens_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				// Effect 48 ignores the carried position and scale. It always uses the fixed,
				// locked split-view rectangle from slot 9.
				case 48 : {
					mDualAreaHandle.setDisable(true);
					mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top,
							mRectinfo[9].width(), mRectinfo[9].height());
					mDualAreaHandle.setMaxSizeF(mDual_splitview_width,
							mDual_splitview_height);
					mDualAreaHandle.setMinSizeF(mDual_splitview_width,
							mDual_splitview_height);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								mRectinfo[9].left - mWidthOffsetForhandle,
								mRectinfo[9].top,
								mRectinfo[9].width(),
								mRectinfo[9].height(),
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					mDualAreaHandle.setSideLock(RectHandler.LEFT_LOCK);
					mDualAreaHandle.setDraggable(false);
					break;
				}
				// Effect 51 turns the carried rectangle into an axis-aligned quad of the scaled
				// normal size, with its corners listed left-top, right-top, right-bottom,
				// left-bottom, and ends any tracking.
				case 51 : {
					mActivityContext.getEngine().setDualTrackingCoordinate(false);
					mTrackingStart = false;
					float dual_glue_p_w = (int) GLContext
							.getDimension(R.dimen.dualshot_normal_width)
							* mEffectSizeRatio;
					float dual_glue_l_w = (int) GLContext
							.getDimension(R.dimen.dualshot_normal_height)
							* mEffectSizeRatio;
					if (rect.left + dual_glue_p_w > mHandler_area_right_boundary) {
						rect.left -= (rect.left + dual_glue_p_w - mHandler_area_right_boundary);
					}
					if (rect.left < mHandler_area_left_boundary) {
						rect.left += (mHandler_area_left_boundary - rect.left);
					}
					if (rect.top + dual_glue_l_w > mHandler_area_bottom_boundary) {
						rect.top -= (rect.top + dual_glue_l_w - mHandler_area_bottom_boundary);
					}
					mGlueAreaHandle.setPosition(rect.left, rect.top, rect.left
							+ dual_glue_p_w, rect.top, rect.left + dual_glue_p_w,
							rect.top + dual_glue_l_w, rect.left, rect.top
									+ dual_glue_l_w);
					mGlueAreaHandle.setMaxSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_width)
									* 3 / 2,
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_height)
									* 3 / 2);
					mGlueAreaHandle.setMinSizeF(
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_width)
									* 6 / 10,
							(int) GLContext
									.getDimension(R.dimen.dualshot_normal_height)
									* 6 / 10);
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle,
								rect.left - mWidthOffsetForhandle + dual_glue_p_w,
								rect.top - mHeightOffsetForhandle,
								rect.left - mWidthOffsetForhandle + dual_glue_p_w,
								rect.top - mHeightOffsetForhandle + dual_glue_l_w,
								rect.left - mWidthOffsetForhandle,
								rect.top - mHeightOffsetForhandle + dual_glue_l_w,
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				// Effect 47 moves no handle. It only sends the slot 10 rectangle to the engine
				// unchanged, without removing the offsets.
				case 47 : {
					if (mActivityContext != null)
						mActivityContext.getEngine().coordinateSyncforDual(
								mRectinfo[10].left, mRectinfo[10].top,
								mRectinfo[10].width(), mRectinfo[10].height(),
								mWidthOffsetForhandle,
								mHeightOffsetForhandle, false);
					break;
				}
				default :
					// External filters are loaded when needed. If loading fails, the method
					// returns before mPreviousEffect is updated. An IndexOutOfBoundsException from
					// the loader leaves the handle where it was, and the log line after it runs
					// for every unmatched value.
					if (mActivityContext != null && effect >= 8000) {
						if (mActivityContext.getExternalFilterLoader().isExternalEffect(effect)
								&& mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
							if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
								Log.secE(TAG, "setDualEffectSync : fail to load external filters");
								return;
							}
						}
						try {
							float dual_e_p_w = mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect)
									* mEffectSizeRatio;
							float dual_e_l_w = mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect)
									* mEffectSizeRatio;
							if (rect.left + dual_e_p_w > mHandler_area_right_boundary) {
								rect.left -= (rect.left + dual_e_p_w - mHandler_area_right_boundary);
							}
							if (rect.left < mHandler_area_left_boundary) {
								rect.left += (mHandler_area_left_boundary - rect.left);
							}
							if (rect.top + dual_e_l_w > mHandler_area_bottom_boundary) {
								rect.top -= (rect.top + dual_e_l_w - mHandler_area_bottom_boundary);
							}
							mDualAreaHandle.setPosition(rect.left, rect.top,
									dual_e_p_w, dual_e_l_w);
							// External limits use 1.5 and 0.6 times the filter's own width and
							// height, the same range used for the built-in effects.
							mDualAreaHandle
									.setMaxSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * 3 / 2,
											mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 2);
							mDualAreaHandle
									.setMinSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * 3 / 5,
											mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 5);
							if (mActivityContext != null) {
								mActivityContext.getEngine().coordinateSyncforDual(
										rect.left - mWidthOffsetForhandle,
										rect.top - mHeightOffsetForhandle,
										dual_e_p_w,
										dual_e_l_w,
										mWidthOffsetForhandle, mHeightOffsetForhandle,
										false);
							}
						} catch (IndexOutOfBoundsException e) {
						}
					}
					Log.secI(TAG, "setEffect :: unknown effext setting : " + effect);
					break;
			}
			// This checks the effect currently in settings, not the new value passed in. When that
			// is not 51, the rectangle keeps its aspect ratio, cannot grow and has its boundary
			// hidden until a move or long press shows it.
			if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
				mDualAreaHandle.setAspectRatioLocked(true);
				mDualAreaHandle.setGrowable(false);

				mDualAreaHandle.hideBoundryRect();
			}
			if (mOrientation != -1 && mActivityContext != null) {
				mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
			}
			// This is reached only on the carry-over path. The setEffect paths update
			// mPreviousEffect themselves.
			mPreviousEffect = effect;
		}
	}

	/**
	 * Stores and returns how much the current handle is scaled compared with the given effect's
	 * base width. Effect 48, values without a case, and external effects whose handler does not
	 * begin with "TRUE" give 1.0. Any other case divides the rectangle width by the base width.
	 */
	public float decideEffectSize(int effect) {
		RectF rect = this.mDualAreaHandle.getPosition();
		switch (effect) {
			case 40 :
				// For example, a rectangle 360 pixels wide against a base width of 300 gives 1.2.
				// The base width is truncated to int before the division.
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_normal_width);
				break;
			case 42 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_postcard_width);
				break;
			case 43 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_signature_width);
				break;
			case 44 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_ovalblur_width);
				break;
			case 45 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_shiny_width);
				break;
			case 41 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_cubisim_width);
				break;
			case 46 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_heart_width);
				break;
			case 49 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_polaroid_width);
				break;
			case 50 :
				mEffectSizeRatio = rect.width()
						/ (int) GLContext
								.getDimension(R.dimen.dualshot_circlelens_width);
				break;
			case 48 :
				mEffectSizeRatio = 1.0f;
				break;
			// For the quad, the larger of its width and height scales against the normal size is
			// used. For example, a 450 by 200 box over a 300 by 250 base gives max(1.5, 0.8) =
			// 1.5. A quad out of bounds falls back to 1.0.
			case 51 :
				float pts[] = mGlueAreaHandle.getPosition();
				if (!isOutOfBoundary(pts[0], pts[1], pts[2], pts[3], pts[4],
						pts[5], pts[6], pts[7])) {
					float left = mGlueAreaHandle.getMinValue(pts[0], pts[2],
							pts[4], pts[6]);
					float top = mGlueAreaHandle.getMinValue(pts[1], pts[3],
							pts[5], pts[7]);
					float width = mGlueAreaHandle.getMaxValue(pts[0], pts[2],
							pts[4], pts[6])
							- left;
					float height = mGlueAreaHandle.getMaxValue(pts[1], pts[3],
							pts[5], pts[7])
							- top;
					float width_scale = width
							/ GLContext
									.getDimension(R.dimen.dualshot_normal_width);
					float height_scale = height
							/ GLContext
									.getDimension(R.dimen.dualshot_normal_height);
					mEffectSizeRatio = Math.max(width_scale, height_scale);
				} else {
					mEffectSizeRatio = 1.0f;
				}
				break;
			// If the loader throws IndexOutOfBoundsException, the previous ratio is kept and
			// returned.
			default :
				try {
					if (effect >= 8000) {
						if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(effect).startsWith("TRUE")) {
							mEffectSizeRatio = rect.width()
									/ mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect);
						} else {
							mEffectSizeRatio = 1.0f;
						}
					} else {
						mEffectSizeRatio = 1.0f;
					}
				} catch (IndexOutOfBoundsException e) {
				}
				break;
		}
		return mEffectSizeRatio;
	}
	/**
	 * Moves the stored default for the given effect, or the saved quad corners for effect 51,
	 * inside the handle's current max bound through moveBy, so the switch in setEffect places it
	 * inside the drag area. Effect 48 is left untouched.
	 */
	public void adjustRectMargin(int mEffect) {
		Log.secV(TAG, "adjustRectMargin");
		mDualAreaHandle.setMaxBound();
		if (mEffect != 51
				&& mEffect != 48) {
			mRectinfo[getRectIndex(mEffect)] = mDualAreaHandle
					.moveBy(mRectinfo[getRectIndex(mEffect)], 0, 0);
		} else if (mEffect == 51) {
			mGlueAreaHandle.setMaxBound();
			mGluePointInfo = mGlueAreaHandle
					.moveBy(mGluePointInfo);
		}
	}
	/**
	 * Places the handle for an effect from its stored default or its restored saved position, sets
	 * its size limits and sends it to the engine. The order of the steps is needed: bounds and
	 * defaults are rebuilt, then a saved position is restored, then it is fitted to the bounds,
	 * and only then is the handle positioned.
	 */
	public void setEffect(int mEffect) {
		Log.secV(TAG, "setEffect : " + mEffect);
		if (mActivityContext == null) {
			Log.secE(TAG, "setEffect : mActivityContext is null");
			return;
		}

		if (mEffect == 51) {
			hideDualAreaHandle();
			showGlueAreaHandle();
		} else {
			mDualAreaHandle.resetHandler();
			hideGlueAreaHandle();
			showDualAreaHandle();
		}
		mInvisible = false;
		// Defaults are rebuilt before the restore on purpose, because readEffectRectinfo would
		// otherwise overwrite the restored slot.
		calulateCoordinateForNormalPreviewRatio();
		// A saved position is restored unless the switch comes from effect 48 to another effect.
		// In that case the other effect opens at its default position.
		if (mActivityContext != null &&
				canRestoreDualEffectRectPosition() &&
				(mEffect == 48 || mPreviousEffect != 48)) {
			restoreDualEffectRectPosition();
		}
		// mPreviousEffect is updated before the switch runs, so a later setEffectMenuSelect
		// measures its scale against this effect.
		mPreviousEffect = mEffect;
		adjustRectMargin(mEffect);
		switch (mEffect) {

			// For effects 40 to 50 and 49, the handle takes its slot from mRectinfo as-is, and its
			// size may range from 0.6 to 1.5 times the effect's base size, computed in float.
			case 40 :
				mDualAreaHandle.setPosition(mRectinfo[0].left,
						mRectinfo[0].top, mRectinfo[0].width(),
						mRectinfo[0].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_normal_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_normal_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_normal_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_normal_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[0].left - mWidthOffsetForhandle,
							mRectinfo[0].top - mHeightOffsetForhandle,
							mRectinfo[0].width(),
							mRectinfo[0].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 41 :
				mDualAreaHandle.setPosition(mRectinfo[1].left,
						mRectinfo[1].top, mRectinfo[1].width(),
						mRectinfo[1].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_cubisim_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_cubisim_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_cubisim_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_cubisim_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[1].left - mWidthOffsetForhandle,
							mRectinfo[1].top - mHeightOffsetForhandle,
							mRectinfo[1].width(),
							mRectinfo[1].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 42 :
				mDualAreaHandle.setPosition(mRectinfo[2].left,
						mRectinfo[2].top, mRectinfo[2].width(),
						mRectinfo[2].height());
				mDualAreaHandle
						.setMaxSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_postcard_width)
										* (float) (3) / (float) (2),
								(int) GLContext
										.getDimension(R.dimen.dualshot_postcard_height)
										* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_postcard_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_postcard_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[2].left - mWidthOffsetForhandle, mRectinfo[2].top
									- mHeightOffsetForhandle, mRectinfo[2]
									.width(), mRectinfo[2].height(),
							mWidthOffsetForhandle, mHeightOffsetForhandle, false);
				break;
			case 43 :
				mDualAreaHandle.setPosition(mRectinfo[3].left,
						mRectinfo[3].top, mRectinfo[3].width(),
						mRectinfo[3].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_signature_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_signature_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_signature_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_signature_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[3].left - mWidthOffsetForhandle,
							mRectinfo[3].top - mHeightOffsetForhandle,
							mRectinfo[3].width(),
							mRectinfo[3].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 44 :
				mDualAreaHandle.setPosition(mRectinfo[4].left,
						mRectinfo[4].top, mRectinfo[4].width(),
						mRectinfo[4].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_ovalblur_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_ovalblur_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_ovalblur_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_ovalblur_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[4].left - mWidthOffsetForhandle,
							mRectinfo[4].top - mHeightOffsetForhandle,
							mRectinfo[4].width(),
							mRectinfo[4].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 45 :
				mDualAreaHandle.setPosition(mRectinfo[5].left,
						mRectinfo[5].top, mRectinfo[5].width(),
						mRectinfo[5].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_shiny_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_shiny_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_shiny_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_shiny_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[5].left - mWidthOffsetForhandle,
							mRectinfo[5].top - mHeightOffsetForhandle,
							mRectinfo[5].width(),
							mRectinfo[5].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 46 :
				mDualAreaHandle.setPosition(mRectinfo[6].left,
						mRectinfo[6].top, mRectinfo[6].width(),
						mRectinfo[6].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_heart_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_heart_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_heart_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_heart_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[6].left - mWidthOffsetForhandle,
							mRectinfo[6].top - mHeightOffsetForhandle,
							mRectinfo[6].width(),
							mRectinfo[6].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 49 :
				mDualAreaHandle.setPosition(mRectinfo[7].left,
						mRectinfo[7].top, mRectinfo[7].width(),
						mRectinfo[7].height());
				mDualAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_polaroid_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_polaroid_height)
								* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_polaroid_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_polaroid_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[7].left - mWidthOffsetForhandle,
							mRectinfo[7].top - mHeightOffsetForhandle,
							mRectinfo[7].width(),
							mRectinfo[7].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			case 50 :
				mDualAreaHandle.setPosition(mRectinfo[8].left,
						mRectinfo[8].top, mRectinfo[8].width(),
						mRectinfo[8].height());
				mDualAreaHandle
						.setMaxSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_circlelens_width)
										* (float) (3) / (float) (2),
								(int) GLContext
										.getDimension(R.dimen.dualshot_circlelens_height)
										* (float) (3) / (float) (2));
				mDualAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_circlelens_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_circlelens_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null) {
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[8].left - mWidthOffsetForhandle,
							mRectinfo[8].top - mHeightOffsetForhandle,
							mRectinfo[8].width(),
							mRectinfo[8].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				}
				break;
			// The split view is disabled for input, fixed at exactly half the preview surface in
			// both directions, left-locked and not draggable, so it can only be tapped and never
			// moved or resized.
			case 48 :
				mDualAreaHandle.setDisable(true);
				mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top,
						mRectinfo[9].width(), mRectinfo[9].height());
				mDualAreaHandle.setMaxSizeF(mDual_splitview_width,
						mDual_splitview_height);
				mDualAreaHandle.setMinSizeF(mDual_splitview_width,
						mDual_splitview_height);
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[9].left - mWidthOffsetForhandle,
							mRectinfo[9].top,
							mRectinfo[9].width(),
							mRectinfo[9].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);

				mDualAreaHandle.setSideLock(RectHandler.LEFT_LOCK);
				mDualAreaHandle.setDraggable(false);
				break;
			case 47 :
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mRectinfo[10].left, mRectinfo[10].top,
							mRectinfo[10].width(), mRectinfo[10].height(),
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				break;
			// Ends any tracking, then places the quad at the saved or default corners and shows
			// its boundary at once.
			case 51 :
				mActivityContext.getEngine().setDualTrackingCoordinate(false);
				mTrackingStart = false;
				mGlueAreaHandle.setPosition(mGluePointInfo[0],
						mGluePointInfo[1], mGluePointInfo[2],
						mGluePointInfo[3], mGluePointInfo[4],
						mGluePointInfo[5], mGluePointInfo[6],
						mGluePointInfo[7]);
				mGlueAreaHandle.setMaxSizeF(
						(int) GLContext
								.getDimension(R.dimen.dualshot_normal_width)
								* (float) (3) / (float) (2),
						(int) GLContext
								.getDimension(R.dimen.dualshot_normal_height)
								* (float) (3) / (float) (2));
				mGlueAreaHandle
						.setMinSizeF(
								(int) GLContext
										.getDimension(R.dimen.dualshot_normal_width)
										* (float) (6) / (float) (10),
								(int) GLContext
										.getDimension(R.dimen.dualshot_normal_height)
										* (float) (6) / (float) (10));
				if (mActivityContext != null)
					mActivityContext.getEngine().coordinateSyncforDual(
							mGluePointInfo[0] - mWidthOffsetForhandle,
							mGluePointInfo[1] - mHeightOffsetForhandle,
							mGluePointInfo[2] - mWidthOffsetForhandle,
							mGluePointInfo[3] - mHeightOffsetForhandle,
							mGluePointInfo[4] - mWidthOffsetForhandle,
							mGluePointInfo[5] - mHeightOffsetForhandle,
							mGluePointInfo[6] - mWidthOffsetForhandle,
							mGluePointInfo[7] - mHeightOffsetForhandle,
							mWidthOffsetForhandle,
							mHeightOffsetForhandle, false);
				mGlueAreaHandle.showBoundryRect();
				break;
			default :
				// External effects are placed at the loader's position plus the offsets, while the
				// engine receives the raw position. A handler string beginning with "FALSE"
				// disables both handles and stops dragging.
				if (mEffect >= 8000) {
					if (mActivityContext != null && mActivityContext.getExternalFilterLoader().isExternalEffect(mEffect)
							&& mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
						if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
							Log.secE(TAG, "setDualEffectSync : fail to load external filters");
							return;
						}
					}
					try {
						if (mActivityContext != null) {
							int posx = (int) mActivityContext.getExternalFilterLoader().getExternalFilterPosx(mEffect);
							int posy = (int) mActivityContext.getExternalFilterLoader().getExternalFilterPosy(mEffect);
							int width = (int) mActivityContext.getExternalFilterLoader().getExternalFilterWidth(mEffect);
							int height = (int) mActivityContext.getExternalFilterLoader().getExternalFilterHeight(mEffect);
							Log.secE(TAG,
									"min setEffect :: unknown effext setting : "
											+ posx + "posy" + posy + "width"
											+ width + "height" + height);
							mDualAreaHandle.setPosition(
									posx + mWidthOffsetForhandle,
									posy + mHeightOffsetForhandle, width,
									height);
							mDualAreaHandle
									.setMaxSizeF(width * (float) (3)
											/ (float) (2), height
											* (float) (3) / (float) (2));
							mDualAreaHandle
									.setMinSizeF(width * (float) (3) / (float) (5),
											height * (float) (3) / (float) (5));
							if (mActivityContext != null)
								mActivityContext.getEngine().coordinateSyncforDual(
										posx, posy, width,
										height, mWidthOffsetForhandle,
										mHeightOffsetForhandle, false);
							if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mEffect).startsWith("FALSE")) {
								mDualAreaHandle.setDisable(true);
								mDualAreaHandle.setDraggable(false);
								mGlueAreaHandle.setDisable(true);
							}
						}
					} catch (IndexOutOfBoundsException e) {

					}
				}
				Log.secI(TAG, "setEffect :: unknown effext setting : " + mEffect);
				break;
		}
		// Same final step as in setEffectMenuSelect: it reads the effect currently in settings and
		// locks the rectangle's aspect ratio, stops growth and hides the boundary.
		if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
			mDualAreaHandle.setAspectRatioLocked(true);
			mDualAreaHandle.setGrowable(false);
			mDualAreaHandle.hideBoundryRect();
		}
		if (mOrientation != -1 && mActivityContext != null) {
			mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
		}
	}

	/**
	 * Rebuilds every default rectangle and the default quad in screen coordinates from dimension
	 * resources and the current offsets. For example, a start x of 100, a width offset of 40 and a
	 * base width of 300 give a left of 140 and a right of 440.
	 */
	private void readEffectRectinfo() {
		mRectinfo[0] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_normal_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_normal_height)
				+ mHeightOffsetForhandle);

		mRectinfo[1] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_cubisim_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_cubisim_height)
				+ mHeightOffsetForhandle);

		mRectinfo[2] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_postcard_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_postcard_height)
				+ mHeightOffsetForhandle);

		mRectinfo[3] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_signature_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_signature_height)
				+ mHeightOffsetForhandle);

		mRectinfo[4] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_ovalblur_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_ovalblur_height)
				+ mHeightOffsetForhandle);

		mRectinfo[5] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_shiny_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_shiny_height)
				+ mHeightOffsetForhandle);

		mRectinfo[6] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_heart_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_heart_height)
				+ mHeightOffsetForhandle);
		mRectinfo[7] = new RectF(mDual_pip_start_posX
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle, mDual_pip_start_posX
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_polaroid_width)
				+ mWidthOffsetForhandle, (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_polaroid_height)
				+ mHeightOffsetForhandle);

		mRectinfo[8] = new RectF(
				mDual_pip_start_posX
						+ mWidthOffsetForhandle,
				(int) GLContext.getDimension(R.dimen.dualshot_start_posy)
						+ mHeightOffsetForhandle,
				mDual_pip_start_posX
						+ (int) GLContext
								.getDimension(R.dimen.dualshot_circlelens_width)
						+ mWidthOffsetForhandle, (int) GLContext
						.getDimension(R.dimen.dualshot_start_posy)
						+ (int) GLContext
								.getDimension(R.dimen.dualshot_circlelens_height)
						+ mHeightOffsetForhandle);
		// Slot 9 spans the split-view size from its start point. Its centred start Y comes from
		// calulateCoordinateForNormalPreviewRatio, and both offsets are added to it.
		mRectinfo[9] = new RectF(mDual_splitview_start_posX
				+ mWidthOffsetForhandle, mDual_splitview_start_posY
				+ mHeightOffsetForhandle, mDual_splitview_start_posX
				+ mDual_splitview_width + mWidthOffsetForhandle,
				mDual_splitview_start_posY + mDual_splitview_height
						+ mHeightOffsetForhandle);

		// Slot 10 uses its own exposure start position and size instead of the shared dualshot
		// start position.
		mRectinfo[10] = new RectF(
				(int) GLContext
						.getDimension(R.dimen.dualshot_exposure_start_posx)
						+ mWidthOffsetForhandle,
				(int) GLContext
						.getDimension(R.dimen.dualshot_exposure_start_posy)
						+ mHeightOffsetForhandle,
				(int) GLContext
						.getDimension(R.dimen.dualshot_exposure_start_posx)
						+ (int) GLContext
								.getDimension(R.dimen.dualshot_exposure_width)
						+ mWidthOffsetForhandle, (int) GLContext
						.getDimension(R.dimen.dualshot_exposure_start_posy)
						+ (int) GLContext
								.getDimension(R.dimen.dualshot_exposure_height)
						+ mHeightOffsetForhandle);
		// The default quad is the normal-size rectangle at the shared start position, with its
		// corners in the left-top, right-top, right-bottom, left-bottom order of mGluePointInfo.
		mGluePointInfo[0] = mDual_pip_start_posX
				+ mWidthOffsetForhandle;
		mGluePointInfo[1] = (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle;
		mGluePointInfo[2] = mDual_pip_start_posX
				+ (int) GLContext.getDimension(R.dimen.dualshot_normal_width)
				+ mWidthOffsetForhandle;
		mGluePointInfo[3] = (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ mHeightOffsetForhandle;
		mGluePointInfo[4] = mDual_pip_start_posX
				+ (int) GLContext.getDimension(R.dimen.dualshot_normal_width)
				+ mWidthOffsetForhandle;
		mGluePointInfo[5] = (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_normal_height)
				+ mHeightOffsetForhandle;
		mGluePointInfo[6] = mDual_pip_start_posX
				+ mWidthOffsetForhandle;
		mGluePointInfo[7] = (int) GLContext
				.getDimension(R.dimen.dualshot_start_posy)
				+ (int) GLContext
						.getDimension(R.dimen.dualshot_normal_height)
				+ mHeightOffsetForhandle;
	}
	/**
	 * Decides whether saved values in settings can replace the default position. For effects other
	 * than 51, a saved rectangle width or height of 0 blocks the restore. For effect 51, the
	 * corner-equality test below or a saved bounding box with zero or negative width or height
	 * blocks it.
	 */
	private boolean canRestoreDualEffectRectPosition() {
		boolean returnValue = true;
		int left = (int) mGlueAreaHandle.getMinValue(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
				mActivityContext.getCameraSettings().getDualEffectRightTopX(),
				mActivityContext.getCameraSettings().getDualEffectRightBottomX(),
				mActivityContext.getCameraSettings().getDualEffectLeftBottomX());
		int top = (int) mGlueAreaHandle.getMinValue(mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
				mActivityContext.getCameraSettings().getDualEffectRightTopY(),
				mActivityContext.getCameraSettings().getDualEffectRightBottomY(),
				mActivityContext.getCameraSettings().getDualEffectLeftBottomY());
		int width = (int) mGlueAreaHandle.getMaxValue(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
				mActivityContext.getCameraSettings().getDualEffectRightTopX(),
				mActivityContext.getCameraSettings().getDualEffectRightBottomX(),
				mActivityContext.getCameraSettings().getDualEffectLeftBottomX()) - left;
		int height = (int) mGlueAreaHandle.getMaxValue(mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
				mActivityContext.getCameraSettings().getDualEffectRightTopY(),
				mActivityContext.getCameraSettings().getDualEffectRightBottomY(),
				mActivityContext.getCameraSettings().getDualEffectLeftBottomY()) - top;

		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51
				|| mActivityContext.getCameraSettings().getDualEffectRectWidth() == 0
				|| mActivityContext.getCameraSettings().getDualEffectRectHeight() == 0) {
			if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51
					&& mActivityContext.getCameraSettings().getDualEffectRightTopX() == mActivityContext.getCameraSettings().getDualEffectRightBottomX()
					&& mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectLeftBottomX()
					&& mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectRightBottomY()
					&& mActivityContext.getCameraSettings().getDualEffectLeftBottomX() == mActivityContext.getCameraSettings().getDualEffectLeftBottomY()
					&& mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectRightBottomY()) {
				returnValue = false;
			} else if (mActivityContext.getCameraSettings().getCameraDualEffect() != 51
					|| width <= 0 || height <= 0) {
				returnValue = false;
			}
		}
		return returnValue;
	}
	/**
	 * Copies saved values from settings into the stored slot of the current effect: the left-top
	 * corner plus the saved width and height for a rectangle, or all eight corner values for
	 * effect 51. Effect 48 keeps its fixed layout.
	 */
	private void restoreDualEffectRectPosition() {
		int nEffectMode = mActivityContext.getCameraSettings().getCameraDualEffect();

		if (nEffectMode != 48) {
			// The current settings are written to preferences before being copied into the stored
			// slot.
			mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
			if (nEffectMode != 51) {
				mRectinfo[getRectIndex(nEffectMode)] = new RectF(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
						mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
						mActivityContext.getCameraSettings().getDualEffectLeftTopX()
								+ mActivityContext.getCameraSettings().getDualEffectRectWidth(),
						mActivityContext.getCameraSettings().getDualEffectLeftTopY()
								+ mActivityContext.getCameraSettings().getDualEffectRectHeight());
			} else {
				mGluePointInfo[0] = mActivityContext.getCameraSettings().getDualEffectLeftTopX();
				mGluePointInfo[1] = mActivityContext.getCameraSettings().getDualEffectLeftTopY();
				mGluePointInfo[2] = mActivityContext.getCameraSettings().getDualEffectRightTopX();
				mGluePointInfo[3] = mActivityContext.getCameraSettings().getDualEffectRightTopY();
				mGluePointInfo[4] = mActivityContext.getCameraSettings().getDualEffectRightBottomX();
				mGluePointInfo[5] = mActivityContext.getCameraSettings().getDualEffectRightBottomY();
				mGluePointInfo[6] = mActivityContext.getCameraSettings().getDualEffectLeftBottomX();
				mGluePointInfo[7] = mActivityContext.getCameraSettings().getDualEffectLeftBottomY();
			}
		}
	}
	/**
	 * Maps an effect value to its slot in mRectinfo, in the same order readEffectRectinfo fills
	 * the slots: 41 to 46 map to 1 to 6, 49 and 50 to 7 and 8, 48 to 9 and 47 to 10. Effect 40 and
	 * any unlisted value give 0.
	 */
	private int getRectIndex(int menu) {
		int index = 0;
		switch (menu) {

			case 41 :
				index = 1;
				break;
			case 42 :
				index = 2;
				break;
			case 43 :
				index = 3;
				break;
			case 44 :
				index = 4;
				break;
			case 45 :
				index = 5;
				break;
			case 46 :
				index = 6;
				break;
			case 49 :
				index = 7;
				break;
			case 50 :
				index = 8;
				break;
			case 48 :
				index = 9;
				break;
			case 47 :
				index = 10;
				break;
			case 51 :
				index = 11;
				break;

			default :
				break;
		}
		return index;
	}

	/**
	 * While effect 51 is being tracked, converts the last tracked corners to screen coordinates
	 * and writes them into settings as ints. If the tracked quad is out of bounds, the quad handle
	 * is reset and its resulting corners are saved instead. With no tracked points, nothing
	 * changes.
	 */
	public void saveDualLastTrackingPosition() {
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mTrackingStart) {
			if (mActivityContext.getSecImagingString().size() != 0) {
				mX[0] = mActivityContext.getSecImagingString().get(0)
						+ mWidthOffsetForhandle;
				mY[0] = mActivityContext.getSecImagingString().get(1)
						+ mHeightOffsetForhandle;

				mX[1] = mActivityContext.getSecImagingString().get(2)
						+ mWidthOffsetForhandle;
				mY[1] = mActivityContext.getSecImagingString().get(3)
						+ mHeightOffsetForhandle;

				mX[2] = mActivityContext.getSecImagingString().get(4)
						+ mWidthOffsetForhandle;
				mY[2] = mActivityContext.getSecImagingString().get(5)
						+ mHeightOffsetForhandle;

				mX[3] = mActivityContext.getSecImagingString().get(6)
						+ mWidthOffsetForhandle;
				mY[3] = mActivityContext.getSecImagingString().get(7)
						+ mHeightOffsetForhandle;
				if (isOutOfBoundary(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2],
						mX[3], mY[3])) {
					mGlueAreaHandle.resetHandler();
				} else {
					mGlueAreaHandle.setPosition(mX[0], mY[0], mX[1], mY[1],
							mX[2], mY[2], mX[3], mY[3]);
				}
				// The corners are read back from the handle instead of from mX and mY, so the
				// saved values match wherever the handle actually ends up.
				float pts[] = mGlueAreaHandle.getPosition();
				mActivityContext.getCameraSettings().setDualEffectLeftTopX((int) pts[0]);
				mActivityContext.getCameraSettings().setDualEffectLeftTopY((int) pts[1]);
				mActivityContext.getCameraSettings().setDualEffectRightTopX((int) pts[2]);
				mActivityContext.getCameraSettings().setDualEffectRightTopY((int) pts[3]);
				mActivityContext.getCameraSettings().setDualEffectRightBottomX((int) pts[4]);
				mActivityContext.getCameraSettings().setDualEffectRightBottomY((int) pts[5]);
				mActivityContext.getCameraSettings().setDualEffectLeftBottomX((int) pts[6]);
				mActivityContext.getCameraSettings().setDualEffectLeftBottomY((int) pts[7]);
			}
		}
	}
	/**
	 * True for effect 48 when the point is in the activity's touch-focus area and inside slot 9,
	 * taken as a band centred on the screen width. For example, a left of 60 on a 1920-wide screen
	 * gives x from 60 to 1860.
	 */
	public boolean isInDualSplitAreaBoundary(float x, float y) {
		if (mActivityContext == null)
			return false;
		if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48 &&
				mActivityContext.isTouchAutoFocusArea((int) x, (int) y) &&
				(x >= mRectinfo[9].left &&
				x <= SCREEN_WIDTH - mRectinfo[9].left &&
				y >= mRectinfo[9].top &&
				y <= mRectinfo[9].bottom)) {
			return true;
		}
		return false;
	}
	/**
	 * Tests a point against the current handle: always false for effect 48, the int-truncated
	 * bounding box of the quad for effect 51, and the rectangle for any other effect. Edges count
	 * as inside.
	 */
	public boolean isInDualAreaBoundary(float x, float y) {
		if (mActivityContext != null) {
			if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
				return false;
			} else if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
				float pts[] = mGlueAreaHandle.getPosition();
				int left = (int) mGlueAreaHandle.getMinValue(pts[0], pts[2], pts[4], pts[6]);
				int top = (int) mGlueAreaHandle.getMinValue(pts[1], pts[3], pts[5], pts[7]);
				int width = (int) mGlueAreaHandle.getMaxValue(pts[0], pts[2], pts[4], pts[6]) - left;
				int height = (int) mGlueAreaHandle.getMaxValue(pts[1], pts[3], pts[5], pts[7]) - top;
				if (x >= left && x <= left + width && y >= top && y <= top + height) {
					return true;
				}
			} else {
				RectF rect = mDualAreaHandle.getPosition();
				if ((x >= rect.left &&
					x <= rect.left + rect.width() &&
					y >= rect.top &&
					y <= rect.top + rect.height())) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * A double tap only acts in shooting mode 47 with effect 51 while the thumbnail list is
	 * closed. When not tracking, a double tap on the handle background starts tracking. While
	 * tracking, a double tap inside the tracked quad ends it.
	 */
	@Override
	public boolean onDoubleTap(float x, float y) {
		if (mActivityContext != null &&
				mActivityContext.getCameraSettings() != null &&
				mActivityContext.getCameraSettings().getShootingMode() == 47 &&
				mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
				!mActivityContext.isThumbnailListMenuOpened()) {
			if (!isTrackingStart()) {
				if (getBackGroundImage() != null && getBackGroundImage().contains(x, y)) {
					applyInvisible();
					return true;
				}
			} else {
				if (checkTrackingBoundary(x, y) && isTrackingStart()) {
					Log.secE(TAG, "onDoubleTap glue off");
					showGlueHanlderRect();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unknown orientation events are dropped. Any other angle is rounded to an index from 0 to 3
	 * and applied without forcing a UI change.
	 */
	@Override
	public void onCameraOrientationChanged(int orientation) {
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			setOrientationChanged(roundOrientation(orientation), false);
		}
	}
	/**
	 * Rounds degrees to the nearest quarter turn and returns its index. For example, 100 gives
	 * (145 / 90) * 90 = 90, which becomes 1. 350 gives 395 / 90 * 90 = 360, which wraps to 0.
	 */
	public int roundOrientation(int orientation) {
		return (((orientation + 45) / 90 * 90) % 360) / 90;
	}
}
