/*
 * Positions, sizes and syncs the inset area the camera engine draws a dual-camera effect into.
 * Most effects use a rectangle handle, effect 51 uses a four-corner quad handle, and the class
 * also drives the async-capture progress bars and a tracking-off button. An effect change enters
 * through setEffect (defaults or saved settings) or setEffectMenuSelect (keeps the current place
 * and scale); both place a handle and push its coordinates, minus mWidthOffsetForhandle and
 * mHeightOffsetForhandle, to the engine through coordinateSyncforDual. Drag callbacks, orientation
 * events and touches then keep handles and engine in step. Positions persist through the camera
 * settings, loaded in the constructor and saved on back and pause.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.DualEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Implements both move listener interfaces so each handle reports its drags back here. The code
 * shows one handle and hides the other depending on whether the current dual effect is 51.
 * mPreviousEffect, mOrientation, mInvisible and mTrackingStart are the shared state the methods
 * read to decide which handle to touch and whether to rotate it.
 */
public class TwGLDualMenu extends MenuBase implements TwGLRectHandler.onHandlerMoveListener, TwGLQuadHandler.onQuadHandlerMoveListener {

    private static final String TAG = "TwGLDualMenu";
    /**
     * Screen size in pixels, read once when the class loads; used for the starting handler
     * boundaries and for the on-screen check in setOrientationChanged.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    /**
     * Margin kept between the handle area and the offset edges;
     * calulateCoordinateForNormalPreviewRatio adds it to the offsets to get the boundaries.
     */
    private static final int HANDLER_AREA_PADDING = (int) TwGLContext.getDimension(R.dimen.autoportrait_handler_width);
    /**
     * Width-to-height ratios of default effect sizes; isDualEffectRectRightRatio compares a saved
     * rect against them at two decimals, for example 400/300 becomes 133 after multiplying by 100
     * and truncating.
     */
    private static final float DUAL_EFFECT_RATIO_SQUARE = TwGLContext.getDimension(R.dimen.dualshot_postcard_width) / TwGLContext.getDimension(R.dimen.dualshot_postcard_height);
    private static final float DUAL_EFFECT_RATIO_NORMAL = TwGLContext.getDimension(R.dimen.dualshot_normal_width) / TwGLContext.getDimension(R.dimen.dualshot_normal_height);
    private static final float DUAL_EFFECT_RATIO_OVAL_BLUR = TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) / TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height);
    private static final float DUAL_EFFECT_RATIO_CUBISM = TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) / TwGLContext.getDimension(R.dimen.dualshot_cubisim_height);

    /**
     * Layout of the progress group and its children for orientation 0; the _90, _180 and _270
     * values below become the group's left-top for orientations 1, 2 and 3.
     */
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_WIDTH = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_width);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_HEIGHT = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_height);
    private static final int DUAL_ASYNC_FRONT_ICON_POS_X = (int) TwGLContext.getDimension(R.dimen.dual_async_front_icon_pos_x);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_X = (int) TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_x);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_Y = (int) TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_y);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_WIDTH = (int) TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_width);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_HEIGHT = (int) TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_height);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_X = (int) TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_x);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_Y = (int) TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_y);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_WIDTH = (int) TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_width);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_HEIGHT = (int) TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_height);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_90 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_90);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_90 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_90);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_180 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_180);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_180 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_180);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_270 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_270);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_270 = (int) TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_270);
    /**
     * Position of the tracking-off button built in the constructor.
     */
    private static final int DUAL_TRACKING_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.dual_tracking_button_indicator_pos_x);
    private static final int DUAL_TRACKING_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.dual_tracking_button_indicator_pos_y);

    /**
     * Rectangle handle used for every effect other than 51; it reports drags through onMove.
     */
    private TwGLRectHandler mDualAreaHandle;
    /**
     * Quad handle used for effect 51; its four corners move freely and it reports drags through
     * onQuadHandlerMove.
     */
    private TwGLQuadHandler mGlueAreaHandle;
    /**
     * Area the handles may occupy, in screen pixels; these start from the padding alone and are
     * recomputed by calulateCoordinateForNormalPreviewRatio from the engine offset and the preview
     * aspect ratio.
     */
    private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
    private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_bottom_boundary = SCREEN_HEIGHT - HANDLER_AREA_PADDING;
    /**
     * Horizontal offset subtracted from handle x values before they reach the engine. The starting
     * value is the screen width minus a 4:3 width at full height, e.g. 1920 - 1080*4/3 = 480, and
     * the constructor replaces it with the engine's getDualHandlerOffset.
     */
    private int mWidthOffsetForhandle = SCREEN_WIDTH - (SCREEN_HEIGHT * 4 / 3);
    /**
     * Vertical counterpart of mWidthOffsetForhandle, chosen per preview aspect ratio in
     * calulateCoordinateForNormalPreviewRatio.
     */
    private int mHeightOffsetForhandle = 0;
    /**
     * Size and start of the split-view area used by effect 48; replaced per preview aspect ratio
     * before readEffectRectinfo builds mRectinfo[9] from them.
     */
    private int mDual_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_width);
    private int mDual_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_height);
    private int mDual_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posx);
    private int mDual_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posy);
    /**
     * Default screen rects per effect, indexed through getRectIndex: 0 to 8 for the sized effects,
     * 9 for effect 48 and 10 for effect 47. readEffectRectinfo rebuilds them all;
     * restoreDualEffectRectPosition and adjustRectMargin overwrite single entries.
     */
    private RectF[] mRectinfo = new RectF[11];
    /**
     * Default or restored quad corners as x,y pairs in the order left-top, right-top,
     * right-bottom, left-bottom, matching the settings getters that restoreDualEffectRectPosition
     * copies from.
     */
    private float[] mGluePointInfo = new float[8];
    private TwGLViewGroup mDualProgressBarGroup;
    private TwGLImage mAsyncRear;
    private TwGLImage mAsyncFront;
    private TwGLProgressBar mDualRearProgressBar;
    private TwGLProgressBar mDualFrontProgressBar;
    private TwGLButton mTrackingOffButton;
    /**
     * Created by setOrientationListener; enabled on show and resume, disabled on back, pause and
     * clear.
     */
    protected OrientationEventListener mOrientationListener = null;
    /**
     * Current orientation as a quarter-turn index from roundOrientation, or -1 before the first
     * update. setOrientationChanged compares its low bit to detect a switch between even and odd
     * indexes, and setEffect skips the engine orientation sync while it is -1.
     */
    private int mOrientation = -1;
    /**
     * True while the handles are hidden for tracking or recording; setOrientationChanged then
     * skips rotating the rect and only forwards the orientation.
     */
    private boolean mInvisible = false;
    /**
     * Set by needToOrientation so the next setPreviousPosition that refits a handle also resends
     * the orientation to the engine.
     */
    private boolean mNeedToOrientation = false;
    /**
     * Scale of the shown rect relative to the default size of the effect it was shown for;
     * computed by decideEffectSize and applied when setEffectMenuSelect switches effects.
     */
    private float mEffectSizeRatio = 1f;
    /**
     * Last effect placed by setEffect or setEffectMenuSelect; drives the rotation checks for 46
     * and 49 and the choice between a full reset and a size-keeping switch.
     */
    private int mPreviousEffect = 42;
    /**
     * A single blink animation shared by whichever progress bar is waiting, created lazily in
     * setAlphaDualModeProgressbar.
     */
    private AlphaAnimation mBlinkAnimation = null;
    /**
     * Scratch corner coordinates shared by several methods. showGlueHanlderRect and
     * saveDualLastTrackingPosition fill them with the offsets added, while checkTrackingBoundary
     * and setEffectMenuSelect fill them without, so each caller refills them before use.
     */
    private float[] mX = new float[4];
    private float[] mY = new float[4];
    /**
     * True while the engine tracks the quad for effect 51 and the handle is hidden behind the
     * tracking-off button; applyInvisible sets it, and applyVisible, setEffect and
     * applyInvisibleForDualOff clear it.
     */
    private boolean mTrackingStart = false;
    /**
     * True while the editable short menu is open; applyInvisible, applyVisible and onShow then
     * leave the tracking state alone.
     */
    private boolean mShowEditableShortMenu = false;

    /**
     * Message codes for mDualMsgHandler: HIDE_BOUNDRY hides the rect boundary after HIDE_TIMEOUT
     * ms, SHOW_BOUNDRY shows the quad boundary after SHOW_TIMEOUT ms, and DUAL_PROGRESS_TIMER_MSG
     * toggles a progress bar every DUAL_PROGRESS_UPDATE_TIME ms.
     */
    protected static final int HIDE_BOUNDRY = 1;
    protected static final int DUAL_PROGRESS_TIMER_MSG = 2;
    protected static final int SHOW_BOUNDRY = 3;
    protected static final int DUAL_PROGRESS_UPDATE_TIME = 200;
    public static final int SHOW_TIMEOUT = 1000;
    public static final int HIDE_TIMEOUT = 3000;
    /**
     * Tolerance for floatEquals; the float literal is widened to double, so the limit is the float
     * value nearest 0.0001 rather than 0.0001 exactly.
     */
    private static final double EPSILON = 0.0001f;

    /**
     * Builds both handles parked off screen, the progress group and the tracking button, adds them
     * to the parent GL view and applies the current orientation. The saved position is loaded from
     * preferences first, so later setEffect calls can find it in the settings.
     */
    public TwGLDualMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(
            activityContext, viewId, glParentView, menuResourceDepot, 6, true);

        // Load the saved dual effect position
        mActivityContext.getCameraSettings().loadDualEffectPositionFromPreference();

        // Both handles must exist before calulateCoordinateForNormalPreviewRatio, which pushes the
        // top and bottom boundaries into them.
        mDualAreaHandle = new TwGLRectHandler(activityContext, 4);
        mGlueAreaHandle = new TwGLQuadHandler(activityContext, 4);

        // Computes offsets and boundaries from the engine and preview; that method ends by calling
        // readEffectRectinfo as well, so the default rects are in place before the handles are
        // configured.
        calulateCoordinateForNormalPreviewRatio();
        setCaptureEnabled(true);
        readEffectRectinfo();

        // Parks the rect at -20,-20 with zero size so nothing shows until an effect places it.
        // setPreviousPosition treats the zero size as not yet placed and calls setEffect, and the
        // 0 < rect.left check in setOrientationChanged skips rotating it.
        mDualAreaHandle.setPosition(-20, -20, 0, 0);
        mDualAreaHandle.setMaxSizeF(mHandler_area_right_boundary, mHandler_area_bottom_boundary);
        mDualAreaHandle.setMinSizeF(0, 0);
        mDualAreaHandle.setMaxBound();
        mDualAreaHandle.setonHandlerMoveListener(this);
        mDualAreaHandle.hideBoundryRect();

        // All four quad corners start at -20,-20, a zero-size quad that setPreviousPosition
        // likewise treats as not yet placed.
        mGlueAreaHandle.setPosition(-20, -20, -20, -20, -20, -20, -20, -20);
        mGlueAreaHandle.setMaxSizeF(mHandler_area_right_boundary, mHandler_area_bottom_boundary);
        mGlueAreaHandle.setMinSizeF(0, 0);
        mGlueAreaHandle.setonQuadHandlerMoveListener(this);
        mGlueAreaHandle.hideBoundryRect();

        // Group holding the two async icons and the two bars; it starts invisible, and onShow or
        // onDualCaptureModeAsyncInit show it only when the dual capture mode is 1.
        mDualProgressBarGroup = new TwGLViewGroup(mActivityContext.getGLContext(), DUAL_PROGRESS_BAR_GROUP_POS_X, DUAL_PROGRESS_BAR_GROUP_POS_Y,
            DUAL_PROGRESS_BAR_GROUP_POS_WIDTH, DUAL_PROGRESS_BAR_GROUP_POS_HEIGHT);
        mAsyncRear = new TwGLImage(mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.async_icon_rear);
        mAsyncFront = new TwGLImage(mActivityContext.getGLContext(), DUAL_ASYNC_FRONT_ICON_POS_X, 0.0f, R.drawable.async_icon_front);
        mDualRearProgressBar = new TwGLProgressBar(mActivityContext.getGLContext(), DUAL_REAR_PROGRESS_BAR_POS_X, DUAL_REAR_PROGRESS_BAR_POS_Y,
            DUAL_REAR_PROGRESS_BAR_POS_WIDTH, DUAL_REAR_PROGRESS_BAR_POS_HEIGHT, R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress);

        mDualFrontProgressBar = new TwGLProgressBar(mActivityContext.getGLContext(), DUAL_FRONT_PROGRESS_BAR_POS_X, DUAL_FRONT_PROGRESS_BAR_POS_Y,
            DUAL_FRONT_PROGRESS_BAR_POS_WIDTH, DUAL_FRONT_PROGRESS_BAR_POS_HEIGHT, R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress);
        // The code sets progress only to 0 or 100, so the bars act as done or not-done markers
        // with a 0 to 100 range.
        mDualRearProgressBar.setMax(100);
        mDualFrontProgressBar.setMax(100);
        // Orientations 1 to 3 get their own left-top; orientation 0 keeps the position given to
        // the constructor.
        mDualProgressBarGroup.setRotatable(true);
        mDualProgressBarGroup.setLeftTop(1, DUAL_PROGRESS_BAR_GROUP_POS_X_90, DUAL_PROGRESS_BAR_GROUP_POS_Y_90);
        mDualProgressBarGroup.setLeftTop(2, DUAL_PROGRESS_BAR_GROUP_POS_X_180, DUAL_PROGRESS_BAR_GROUP_POS_Y_180);
        mDualProgressBarGroup.setLeftTop(3, DUAL_PROGRESS_BAR_GROUP_POS_X_270, DUAL_PROGRESS_BAR_GROUP_POS_Y_270);
        mDualProgressBarGroup.setVisibility(View.INVISIBLE);

        mDualProgressBarGroup.addView(mAsyncRear);
        mDualProgressBarGroup.addView(mAsyncFront);
        mDualProgressBarGroup.addView(mDualRearProgressBar);
        mDualProgressBarGroup.addView(mDualFrontProgressBar);

        // [TRACKING]
        mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
        // Button that ends tracking; onClick routes its press to showGlueHanlderRect. It is muted,
        // rotates about its center and starts hidden.
        mTrackingOffButton = new TwGLButton(mActivityContext.getGLContext(), DUAL_TRACKING_BUTTON_POS_X, DUAL_TRACKING_BUTTON_POS_Y,
        R.drawable.camera_tracking_off, R.drawable.camera_tracking_off_press, R.drawable.camera_tracking_off_dim, 0);
        mTrackingOffButton.setMute(true);
        mTrackingOffButton.setOnClickListener(this);
        mTrackingOffButton.setRotatable(true);
        mTrackingOffButton.setCenterPivot(true);
        mTrackingOffButton.setRotateAnimation(true);
        mTrackingOffButton.setTitle(mActivityContext.getString(R.string.glue_off));
        mTrackingOffButton.setVisibility(View.INVISIBLE);

        // clearGLView removes these same four views from the root view.
        glParentView.addView(mDualAreaHandle);
        glParentView.addView(mGlueAreaHandle);
        glParentView.addView(mTrackingOffButton);
        glParentView.addView(mDualProgressBarGroup);

        // Seeds the orientation from the GL context's last orientation as the absolute difference
        // from 3, e.g. a last orientation of 1 gives 2. Since mOrientation is still -1, the value
        // is stored and sent to the engine, and an even result also goes through the rotation
        // check.
        setOrientationChanged(Math.abs(TwGLContext.getLastOrientation() - 3), false);
        // Creates and enables the listener that keeps mOrientation current from sensor events.
        setOrientationListener();
        setTouchHandled(true);
    }

    /**
     * Re-registers both move listeners in case they were detached, restarts the orientation
     * listener and sets up the progress bars for dual capture mode 1. For effect 51 it restores
     * the tracking state: hidden handle with the tracking button while tracking, the editable quad
     * otherwise.
     */
    @Override
    public void onShow() {
        mGlueAreaHandle.setonQuadHandlerMoveListener(this);
        mDualAreaHandle.setonHandlerMoveListener(this);
        mOrientationListener.enable();
        // In capture mode 1 both bars restart at 0 and full opacity, then the bar for the current
        // camera mode starts blinking: the rear bar for mode 0, the front bar for any other mode.
        if (mActivityContext.getCameraSettings().getDualCaptureMode() == 1) {
            mDualProgressBarGroup.setVisibility(View.VISIBLE);
            mDualRearProgressBar.setProgress(0);
            mDualFrontProgressBar.setProgress(0);
            mDualRearProgressBar.setAlpha(1.0f);
            mDualFrontProgressBar.setAlpha(1.0f);
            if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
                setAlphaDualModeProgressbar(mDualRearProgressBar);
            } else {
                setAlphaDualModeProgressbar(mDualFrontProgressBar);
            }
        } else {
            // Any other capture mode hides the group and stops a running blink.
            mDualProgressBarGroup.setVisibility(View.INVISIBLE);
            if (mBlinkAnimation != null) {
                mBlinkAnimation.cancel();
            }
        }
        // For effect 51 nothing changes while the editable short menu is open; otherwise
        // mTrackingStart picks applyInvisible, which keeps tracking, or applyVisible, which ends
        // it.
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            if (!mShowEditableShortMenu) {
                if (mTrackingStart) {
                    applyInvisible();
                } else {
                    applyVisible();
                }
            }
        } else {
            mTrackingOffButton.setVisibility(View.INVISIBLE);
        }
        super.onShow();
    }

    /**
     * Hides both boundaries, the tracking button and the progress group and stops the blink before
     * the base class hides the menu; handle positions and tracking state are kept for the next
     * onShow.
     */
    @Override
    public void onHide() {
        if (mDualAreaHandle != null) {
            mDualAreaHandle.hideBoundryRect();
        }
        if (mGlueAreaHandle != null) {
            mGlueAreaHandle.hideBoundryRect();
        }
        mTrackingOffButton.setVisibility(View.INVISIBLE);
        if (mBlinkAnimation != null) {
            mBlinkAnimation.cancel();
        }
        mDualProgressBarGroup.setVisibility(View.INVISIBLE);
        super.onHide();
    }

    /**
     * Detaches the four views the constructor added; the null checks let this run after clear has
     * dropped them.
     */
    @Override
    public void clearGLView() {

        if(mDualAreaHandle != null)
            mActivityContext.getGLContext().getRootView().removeView(mDualAreaHandle);

        if(mGlueAreaHandle != null)
            mActivityContext.getGLContext().getRootView().removeView(mGlueAreaHandle);

        if(mTrackingOffButton != null)
            mActivityContext.getGLContext().getRootView().removeView(mTrackingOffButton);

        if(mDualProgressBarGroup != null)
            mActivityContext.getGLContext().getRootView().removeView(mDualProgressBarGroup);

        super.clearGLView();
    }

    /**
     * Releases the rect table, orientation listener, handles, progress group, tracking button and
     * message handler, then the base class. Afterwards those fields are null, so methods that use
     * them without a check, such as setEffect or sendHideBoundryRectMessage, must not run on this
     * menu again.
     */
    @Override
    public void clear() {
        if(mRectinfo != null) {
            for(int i=0;i<11;i++){
                mRectinfo[i] = null;
            }
            mRectinfo = null;
        }

        // Disabled before the reference is dropped so sensor events stop reaching
        // setOrientationChanged.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        mOrientationListener = null;

        // Listeners are detached before each handle is cleared, so neither handle keeps a
        // reference back to this menu.
        if(mDualAreaHandle != null) {
            mDualAreaHandle.setonHandlerMoveListener(null);
            mDualAreaHandle.clear();
            mDualAreaHandle = null;
        }

        if(mGlueAreaHandle != null) {
            mGlueAreaHandle.setonQuadHandlerMoveListener(null);
            mGlueAreaHandle.clear();
            mGlueAreaHandle = null;
        }

        if(mDualProgressBarGroup != null) {
            mDualProgressBarGroup.clear();
            mDualProgressBarGroup = null;
        }

        if(mTrackingOffButton != null) {
            mTrackingOffButton.setOnClickListener(null);
            mTrackingOffButton = null;
        }

        mDualMsgHandler = null;

        super.clear();
    }

    /**
     * Saves state before leaving: orientation updates stop, a tracked quad is copied into the
     * settings, the settings are written to preferences, and only then does the activity process
     * the back press.
     */
    @Override
    public void onBack() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // TRACKING
        saveDualLastTrackingPosition();
        mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
        mActivityContext.processBack();
    }

    /**
     * Handles only the tracking-off button, and only while the preview runs; returns true only
     * when the press was consumed.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean res = false;
        // Presses before the preview starts are logged and ignored, so tracking cannot be ended
        // then.
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (view.equals(mTrackingOffButton)) {
            // canceled tracking
            showGlueHanlderRect();
            res = true;
        }

        return res;
    }

    /**
     * Opens the thumbnail list menu with id 90, creating it from DualEffectResourceData and
     * caching it in the depot on first use. Animation is disabled for this showMenu call and
     * enabled again right after it.
     */
    public void showDualListMenu() {
        MenuBase base = mActivityContext.getMenuResourceDepot().mMenus.get(90);
        // Reusing the cached menu means repeated calls do not build a second list.
        if (base == null) {
            MenuResourceBase resourceData = new DualEffectResourceData(mActivityContext);
            base = new TwGLThumbnailListMenu(mActivityContext, 90, mActivityContext.getPopupMenuRoot(),
                resourceData, mActivityContext.getMenuResourceDepot(), 2, 3);
            mActivityContext.getMenuResourceDepot().mMenus.put(90, base);
        }
        if (base != null) {
            ((TwGLThumbnailListMenu) base).disableAnimation();
            base.showMenu();
            ((TwGLThumbnailListMenu) base).enableAnimation();
        }
        // The thumbnail list button is hidden while the list is open.
        mActivityContext.hideThumbnailListButton();
    }

    // [TRACKING]
    public void showGlueHanlderRect() {
        // Ends tracking and returns the quad to where the engine tracked it. Offsets and bound are
        // refreshed first because the tracked points in getSecImagingString are stored without
        // offsets, and the current offsets are added back here.
        calulateCoordinateForNormalPreviewRatio();
        mGlueAreaHandle.setMaxBound();
        // With an empty list, mX and mY keep whatever values the last user of those arrays left in
        // them.
        if (mActivityContext.getSecImagingString().size()!=0) {
            mX[0] = mActivityContext.getSecImagingString().get(0) + mWidthOffsetForhandle;
            mY[0] = mActivityContext.getSecImagingString().get(1) + mHeightOffsetForhandle;
            mX[1] = mActivityContext.getSecImagingString().get(2) + mWidthOffsetForhandle;
            mY[1] = mActivityContext.getSecImagingString().get(3) + mHeightOffsetForhandle;
            mX[2] = mActivityContext.getSecImagingString().get(4) + mWidthOffsetForhandle;
            mY[2] = mActivityContext.getSecImagingString().get(5) + mHeightOffsetForhandle;
            mX[3] = mActivityContext.getSecImagingString().get(6) + mWidthOffsetForhandle;
            mY[3] = mActivityContext.getSecImagingString().get(7) + mHeightOffsetForhandle;
        }

        // Tracked corners that pass the bound and size checks are used as they are; otherwise the
        // corners in mGluePointInfo are refitted through moveBy, stored back there and used
        // instead.
        if (!isOutOfBoundary(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2], mX[3], mY[3])) {
            mGlueAreaHandle.setPosition(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2], mX[3], mY[3]);
        } else {
            mGluePointInfo = mGlueAreaHandle.moveBy(mGluePointInfo);
            mGlueAreaHandle.setPosition(mGluePointInfo[0], mGluePointInfo[1], mGluePointInfo[2], mGluePointInfo[3], mGluePointInfo[4], mGluePointInfo[5], mGluePointInfo[6], mGluePointInfo[7]);
        }
        // applyVisible then clears mTrackingStart, turns engine tracking off and sends the new
        // quad to the engine.
        applyVisible();
    }

    /**
     * Resumes the orientation updates that onPause disabled.
     */
    @Override
    public void onResume() {
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
        super.onResume();
    }

    /**
     * Stops orientation updates, cancels a pending tracking start on the quad handle, stores a
     * tracked quad into the settings and writes the settings to preferences before the base class
     * pauses.
     */
    @Override
    public void onPause() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mGlueAreaHandle != null)
        {
            mGlueAreaHandle.removeMessageTrackingStart();
            saveDualLastTrackingPosition();
        }
        mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
        super.onPause();
    }

    /**
     * Called after the first of two async captures: the bar for the current camera mode is filled
     * to 100 and shown solid while the other bar starts blinking.
     */
    public void onDualModeAsyncFirstCapture() {
        // The shared blink animation is detached from both bars first, so only the bar chosen
        // below carries it afterwards.
        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        mDualRearProgressBar.setAlpha(1.0f);
        mDualFrontProgressBar.setAlpha(1.0f);
        if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
            mDualRearProgressBar.setProgress(100);
            mDualRearProgressBar.setVisibility(View.VISIBLE);
            setAlphaDualModeProgressbar(mDualFrontProgressBar);
        } else {
            mDualFrontProgressBar.setProgress(100);
            setAlphaDualModeProgressbar(mDualRearProgressBar);
            mDualRearProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes a view blink by fading alpha from 1 to 0 over 200 ms and back, repeating without end,
     * so one full blink takes 400 ms. The same animation object is reused on every call, moving
     * from view to view.
     */
    public void setAlphaDualModeProgressbar(TwGLView view) {
        if(mBlinkAnimation == null) {
            mBlinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible.
            mBlinkAnimation.setDuration(200); // duration - 200 ms.
            mBlinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinite times.
            mBlinkAnimation.setRepeatMode(AlphaAnimation.REVERSE); // Reverse animation at the end so the button will fade back in
        }
        view.setAnimation(mBlinkAnimation);
        view.setVisibility(View.VISIBLE);
        view.startAnimation();
    }

    /**
     * Both captures are done: the blink is removed and both bars are shown full and opaque.
     */
    public void onDualModeAsyncCaptureCompleted() {

        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        mDualFrontProgressBar.setProgress(100);
        mDualRearProgressBar.setProgress(100);
        mDualRearProgressBar.setAlpha(1.0f);
        mDualFrontProgressBar.setAlpha(1.0f);
        mDualRearProgressBar.setVisibility(View.VISIBLE);
        mDualFrontProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets both bars to 0 with no animation; in capture mode 1 the group is shown and the bar
     * for the current camera mode blinks, while any other mode hides the group.
     */
    public void onDualCaptureModeAsyncInit() {
        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        mDualFrontProgressBar.setProgress(0);
        mDualRearProgressBar.setProgress(0);
        if (mActivityContext.getCameraSettings().getDualCaptureMode() == 1) {
            mDualProgressBarGroup.setVisibility(View.VISIBLE);
            mDualRearProgressBar.setAlpha(1.0f);
            mDualFrontProgressBar.setAlpha(1.0f);
            mDualRearProgressBar.setVisibility(View.VISIBLE);
            mDualFrontProgressBar.setVisibility(View.VISIBLE);
            if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
                setAlphaDualModeProgressbar(mDualRearProgressBar);
            } else {
                setAlphaDualModeProgressbar(mDualFrontProgressBar);
            }
        } else {
            mDualProgressBarGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns touch handling back on and returns to the base menu.
     */
    public void reset() {
        setTouchHandled(true);
        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
        }
    }

    /**
     * Hides the handle for the current effect. For effect 51 outside recording and with the
     * editable short menu closed it also starts tracking: mTrackingStart becomes true, the
     * tracking-off button appears and the engine is told to track the quad.
     */
    public void applyInvisible() {
        mInvisible = true;
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            hideGlueAreaHandle();
        } else {
            hideDualAreaHandle();
        }
        // TRACKING
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && !mActivityContext.getEngine().isRecording() && !mShowEditableShortMenu) {
            mTrackingStart = true;
            showTrackingButton();
            mActivityContext.getEngine().setDualTrackingCoordinate(true);
        }
    }

    /**
     * Used when recording starts with effect 51: both handles are hidden and, if the quad handle
     * still has a delayed tracking start pending, that start is cancelled and tracking begins at
     * once.
     */
    public void applyInvisibleForGlueRecording() {
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            mInvisible = true;
            hideDualAreaHandle();
            hideGlueAreaHandle();
        }
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {

            if (mGlueAreaHandle.getHasMessageTrackingStart()) {
                mGlueAreaHandle.removeMessageTrackingStart();
                mTrackingStart = true;
                mActivityContext.getEngine().setDualTrackingCoordinate(true);

                // The handle's corners minus the offsets go into getSecImagingString at positions
                // 0 to 7, the same order and offset-free form that checkTrackingBoundary and
                // showGlueHanlderRect read back.
                float[] info = mGlueAreaHandle.getPosition();

                mActivityContext.getSecImagingString().add(0, (int) (info[0] - mWidthOffsetForhandle));
                mActivityContext.getSecImagingString().add(1, (int) (info[1] - mHeightOffsetForhandle));
                mActivityContext.getSecImagingString().add(2, (int) (info[2] - mWidthOffsetForhandle));
                mActivityContext.getSecImagingString().add(3, (int) (info[3] - mHeightOffsetForhandle));
                mActivityContext.getSecImagingString().add(4, (int) (info[4] - mWidthOffsetForhandle));
                mActivityContext.getSecImagingString().add(5, (int) (info[5] - mHeightOffsetForhandle));
                mActivityContext.getSecImagingString().add(6, (int) (info[6] - mWidthOffsetForhandle));
                mActivityContext.getSecImagingString().add(7, (int) (info[7] - mHeightOffsetForhandle));
            }
        }
    }

    /**
     * Hides both handles and clears mTrackingStart without changing the engine's tracking setting,
     * unlike applyVisible; the quad handle's pending tracking start is removed first.
     */
    public void applyInvisibleForDualOff() {
        mInvisible = true;
        if(mGlueAreaHandle!=null) {
            mGlueAreaHandle.removeMessageTrackingStart();
            hideGlueAreaHandle();
        }
        hideDualAreaHandle();
        mTrackingStart = false;
    }

    /**
     * Records whether the editable short menu is open. Opening it removes the quad handle's
     * pending tracking start, and while it is open applyInvisible, applyVisible and onShow leave
     * tracking alone.
     */
    public void setEditableShortMenuShow(boolean showEditableShortMenu){
        mShowEditableShortMenu = showEditableShortMenu;
        // [TRACKING]
        if (showEditableShortMenu){
            mGlueAreaHandle.removeMessageTrackingStart();
        }
    }

    public boolean getEditableShortMenuShow(){
        return mShowEditableShortMenu;
    }

    /**
     * Shows the handle for the current effect. For effect 51, when the engine is not in state 5
     * and the editable short menu is closed, it first turns engine tracking off and sends the
     * quad's current corners to the engine.
     */
    public void applyVisible() {
        if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && !mActivityContext.getEngine().isCurrentState(5) && !mShowEditableShortMenu) {
            mActivityContext.getEngine().setDualTrackingCoordinate(false);
            if (!mActivityContext.getEngine().isRecording()) {
                // After a switch-to-camera sync the boundary is shown through a SHOW_BOUNDRY
                // message delayed by SHOW_TIMEOUT, 1000 ms; otherwise it is shown at once. During
                // recording the boundary and the button are left as they are.
                if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
                    sendShowBoundryRectMessage();
                } else {
                    mGlueAreaHandle.showBoundryRect();
                }
                mTrackingOffButton.setVisibility(View.INVISIBLE);
            }
            mDualAreaHandle.setGrowable(true);
            mTrackingStart = false;
            // Corners are sent minus the offsets, and the offsets themselves are passed as well.
            float[] info = mGlueAreaHandle.getPosition();
            if (mActivityContext != null) {
                mActivityContext.getEngine().coordinateSyncforDual(info[0] - mWidthOffsetForhandle, info[1] - mHeightOffsetForhandle, info[2] - mWidthOffsetForhandle, info[3] - mHeightOffsetForhandle, info[4] - mWidthOffsetForhandle, info[5] - mHeightOffsetForhandle, info[6] - mWidthOffsetForhandle, info[7] - mHeightOffsetForhandle, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
            }
        }
        // mInvisible is cleared for every effect, even when the effect-51 block above was skipped.
        mInvisible = false;
        if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            showGlueAreaHandle();
        } else if (mActivityContext != null){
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
     * Resends the stored orientation to the engine without changing it.
     */
    public void setOrientationForDual() {
        mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
    }

    /**
     * Defers an orientation resend to the next setPreviousPosition call that refits a handle
     * rather than falling back to setEffect.
     */
    public void needToOrientation() {
        mNeedToOrientation = true;
    }

    /**
     * Attaches this menu as the rect handle's listener only when none is set, so an existing
     * listener is not replaced.
     */
    public void setonHandlerMoveListener() {
        if(mDualAreaHandle.getonHandlerMoveListener() == null) {
            mDualAreaHandle.setonHandlerMoveListener(this);
        }
    }

    /**
     * Quad-handle counterpart of setonHandlerMoveListener.
     */
    public void setonQuadHandlerMoveListener() {
        if(mGlueAreaHandle.getonQuadHandlerMoveListener() == null) {
            mGlueAreaHandle.setonQuadHandlerMoveListener(this);
        }
    }

    /**
     * Refreshes the offsets and the handle area from the engine offset and the preview aspect
     * ratio, pushes the top and bottom limits into both handles and rebuilds the default rects.
     * With a 1920-wide screen, offset 240 and padding 30, the left boundary is 270 and the right
     * is 1920 - 270 = 1650, so the area is symmetric.
     */
    public void calulateCoordinateForNormalPreviewRatio() {
        if (mActivityContext != null ) {
            mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
            // Effect 48 uses the offset alone as its left boundary, with no padding.
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
                mHandler_area_left_boundary = mWidthOffsetForhandle;
            } else {
                mHandler_area_left_boundary = HANDLER_AREA_PADDING + mWidthOffsetForhandle;
            }
            mHandler_area_right_boundary = SCREEN_WIDTH - mHandler_area_left_boundary;

            // Wide and square previews share one height offset; square swaps in its own split-view
            // size, and any other ratio uses the normal-ratio values.
            if ( mActivityContext.IsWideCameraPreviewAspectRatio() ) {
                mHeightOffsetForhandle = (int) TwGLContext.getDimension(R.dimen.dualshot_height_offset_for_handle);
                mDual_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_width);
                mDual_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_height);
                mDual_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posx);
                mDual_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posy);
            } else if (mActivityContext.isSquarePreviewAspectRatio()) {
                mHeightOffsetForhandle = (int) TwGLContext.getDimension(R.dimen.dualshot_height_offset_for_handle);
                mDual_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_square_ratio_width);
                mDual_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_square_ratio_height);
                mDual_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_square_ratio_start_posx);
                mDual_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_square_ratio_start_posy);
            } else {
                mHeightOffsetForhandle = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_ratio_height_offset_for_handle);
                mDual_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_width);
                mDual_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_height);
                mDual_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_start_posx);
                mDual_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_start_posy);
            }
            // Top and bottom keep the padding inside the vertical offset, e.g. padding 30 and
            // height offset 100 on a 1080-high screen give top 130 and bottom 950.
            mHandler_area_top_boundary = HANDLER_AREA_PADDING + mHeightOffsetForhandle;
            mHandler_area_bottom_boundary = SCREEN_HEIGHT - HANDLER_AREA_PADDING - mHeightOffsetForhandle;

            mDualAreaHandle.setHandlerAreaTopBoundary(mHandler_area_top_boundary);
            mDualAreaHandle.setHandlerAreaBottomBoundary(mHandler_area_bottom_boundary);
            mGlueAreaHandle.setHandlerAreaTopBoundary(mHandler_area_top_boundary);
            mGlueAreaHandle.setHandlerAreaBottomBoundary(mHandler_area_bottom_boundary);

            // Rebuilding here replaces any rect restored earlier, so setEffect calls this before
            // restoreDualEffectRectPosition.
            readEffectRectinfo();
        }
    }

    /**
     * Called while the rect handle is dragged or resized; ignored for effect 51 during recording.
     * Otherwise it refreshes bounds, rotates the rect when its shape does not fit the orientation
     * for effects 46 and 49, sends the rect to the engine, and shows the boundary once the rect
     * has left the spot where the drag began.
     */
    @Override
    public void onMove(TwGLView view, float left, float top, float width, float height) {
        if (mActivityContext != null && !(mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mActivityContext.getEngine() .isRecording())) {
            calulateCoordinateForNormalPreviewRatio();
            mDualAreaHandle.setMaxBound();
            // For effect 49 the rect is rotated when wider than tall at orientation 1 or 3, or
            // taller than wide at 0 or 2; effect 46 uses the opposite pairs. mPreviousEffect
            // stands for the effect on screen, since setEffect and setEffectMenuSelect keep it
            // current.
            if ((width > height && mPreviousEffect == 49 && (mOrientation == 3 || mOrientation == 1)) || (width < height && mPreviousEffect == 49 && (mOrientation == 2 || mOrientation == 0))
                || (width < height && mPreviousEffect == 46 && (mOrientation == 3 || mOrientation == 1)) || (width > height && mPreviousEffect == 46 && (mOrientation == 2 || mOrientation == 0))) {
                RectF rect = mDualAreaHandle.getPosition();
                RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);

            } else if (mActivityContext != null && mActivityContext.getEngine() != null) {
                // Ordinary moves use the overload without the trailing flag; the rotated case
                // above passes false.
                mActivityContext.getEngine().coordinateSyncforDual(left - mWidthOffsetForhandle, top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle);
            }
            // The first move away from the drag start shows the boundary, clears the touch-focus
            // box and enables drag and resize. Only left and top are compared, so a resize that
            // keeps the left-top corner in place does not trigger this.
            if (!mDualAreaHandle.getBoundryShowed() && (mDualAreaHandle.getRectBeforeDragged().left != left || mDualAreaHandle.getRectBeforeDragged().top != top)) {
                mDualAreaHandle.showBoundryRect();
                if (mActivityContext != null) {
                    mActivityContext.resetTouchFocus(); // Focus box needs to be disappeared immediately.
                    mActivityContext.resetTouchFocusState();
                }
                if (mDualAreaHandle.getSideLock() == TwGLRectHandler.NONE_LOCK) {
                    mDualAreaHandle.setDraggable(true);
                }
                mDualAreaHandle.setGrowable(true);
                // Starts the hide timer; each later move restarts it through the check below, so
                // the hide fires HIDE_TIMEOUT ms after the last move, and handleMessage acts on it
                // only in shooting mode 47.
                sendHideBoundryRectMessage();
            }
            if (mDualAreaHandle.getBoundryShowed()) {
                sendHideBoundryRectMessage();
            }
        }
    }

    // [TRACKING]
    @Override
    public void onQuadHandlerMove(float pt1X, float pt1Y,
                                  float pt2X, float pt2Y,
                                  float pt3X, float pt3Y,
                                  float pt4X, float pt4Y) {
        // Called while a quad corner is dragged. With effect 51 during recording it returns before
        // anything changes; otherwise bounds are refreshed and the four corners go to the engine
        // minus the offsets.
        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mActivityContext.getEngine() .isRecording()) {
                return;
            }
            calulateCoordinateForNormalPreviewRatio();
            if (mActivityContext.getEngine() != null) {
                mActivityContext.getEngine().coordinateSyncforDual(pt1X - mWidthOffsetForhandle,
                                                                    pt1Y - mHeightOffsetForhandle,
                                                                    pt2X - mWidthOffsetForhandle,
                                                                    pt2Y - mHeightOffsetForhandle,
                                                                    pt3X - mWidthOffsetForhandle,
                                                                    pt3Y - mHeightOffsetForhandle,
                                                                    pt4X - mWidthOffsetForhandle,
                                                                    pt4Y - mHeightOffsetForhandle,
                                                                    mWidthOffsetForhandle,
                                                                    mHeightOffsetForhandle, false);
            }
        }
        // left and top here hold the horizontal and vertical spans of the four corners; they are
        // compared with the handle's stored pre-drag values to decide whether to show the
        // boundary.
        float left = mGlueAreaHandle.getMaxValue(pt1X, pt2X, pt3X, pt4X) - mGlueAreaHandle.getMinValue(pt1X, pt2X, pt3X, pt4X);
        float top = mGlueAreaHandle.getMaxValue(pt1Y, pt2Y, pt3Y, pt4Y) - mGlueAreaHandle.getMinValue(pt1Y, pt2Y, pt3Y, pt4Y);
        if (!mGlueAreaHandle.getBoundryShowed() && (mGlueAreaHandle.geLeftBeforeDragged()[0] != left || mGlueAreaHandle.geLeftBeforeDragged()[1] != top)) {
            mGlueAreaHandle.showBoundryRect();
        }
    }

    /**
     * Refits the current handle to freshly computed bounds and resyncs the engine. It falls back
     * to setEffect for effect 48 and whenever nothing has been placed yet, which shows as zero
     * width or height.
     */
    public void setPreviousPosition(int effect) {
        calulateCoordinateForNormalPreviewRatio();
        mDualAreaHandle.setMaxBound();
        mGlueAreaHandle.setMaxBound();

        if (effect == 48) {
            setEffect(effect);
        } else {
            // The branch is chosen by the effect stored in settings, not by the argument.
            if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
                RectF rect = mDualAreaHandle.getPosition();
                if ((rect.width() == 0.0f) || (rect.height() == 0.0f)) {
                    setEffect(effect);
                    return;
                } else {
                    // moveBy with a zero offset refits the rect against the bound that setMaxBound
                    // just set, and the result becomes the handle position.
                    RectF newrect = mDualAreaHandle.moveBy(rect, 0.0f, 0.0f);
                    mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());

                    // The same orientation rule as onMove, applied after the refit.
                    if ((newrect.width() > newrect.height() && mPreviousEffect == 49 && (mOrientation == 3 || mOrientation == 1)) || (newrect.width() < newrect.height() && mPreviousEffect == 49 && (mOrientation == 2 || mOrientation == 0))
                        || (newrect.width() < newrect.height() && mPreviousEffect == 46 && (mOrientation == 3 || mOrientation == 1)) || (newrect.width() > newrect.height() && mPreviousEffect == 46 && (mOrientation == 2 || mOrientation == 0))) {
                        rect = mDualAreaHandle.getPosition();
                        RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                        mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());

                        mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    } else if (mActivityContext.getEngine() != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(newrect.left - mWidthOffsetForhandle, newrect.top - mHeightOffsetForhandle, newrect.width(), newrect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle);
                    }
                }
            } else {
                // The quad is judged by its bounding box, e.g. corners at x 100, 400, 400, 100 and
                // y 50, 50, 250, 250 give left 100, top 50, width 300 and height 200.
                float[] info = mGlueAreaHandle.getPosition();
                int left = (int) mGlueAreaHandle.getMinValue(info[0], info[2], info[4], info[6]);
                int top = (int) mGlueAreaHandle.getMinValue(info[1], info[3], info[5], info[7]);
                int width = (int) mGlueAreaHandle.getMaxValue(info[0], info[2], info[4], info[6]) - left;
                int height = (int) mGlueAreaHandle.getMaxValue(info[1], info[3], info[5], info[7]) - top;

                if ((width == 0) || (height == 0)) {
                    setEffect(effect);
                    return;
                } else {
                    // moveBy returns the refit corners as a new array, which replaces the handle
                    // position before being sent.
                    float[] pt = mGlueAreaHandle.moveBy(info);
                    mGlueAreaHandle.setPosition(pt[0], pt[1], pt[2], pt[3], pt[4], pt[5], pt[6], pt[7]);
                    if (mActivityContext != null && mActivityContext.getEngine() != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(pt[0] - mWidthOffsetForhandle, pt[1] - mHeightOffsetForhandle, pt[2] - mWidthOffsetForhandle, pt[3] - mHeightOffsetForhandle, pt[4] - mWidthOffsetForhandle, pt[5] - mHeightOffsetForhandle, pt[6] - mWidthOffsetForhandle, pt[7] - mHeightOffsetForhandle, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                }
            }
            // A pending request from needToOrientation is applied once here and then cleared.
            if (mNeedToOrientation) {
                mNeedToOrientation = false;
                if (mActivityContext != null && mActivityContext.getEngine() != null) {
                    mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
                }
            }
        }
    }

    /**
     * Long press shows the rect boundary, enables drag when no side is locked and enables resize,
     * then starts the hide timer. Effects 48 and 51 are skipped, as are external effects of 8000
     * and above whose handler string starts with "FALSE".
     */
    @Override
    public void onLongPressed() {
        if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 48 && (mActivityContext.getCameraSettings().getCameraDualEffect() < 8000 || !mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mActivityContext.getCameraSettings().getCameraDualEffect()).startsWith("FALSE")) && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
            if (!mDualAreaHandle.getBoundryShowed()) {
                mDualAreaHandle.showBoundryRect();
                if (mDualAreaHandle.getSideLock() == TwGLRectHandler.NONE_LOCK) {
                    mDualAreaHandle.setDraggable(true);
                }
                mDualAreaHandle.setGrowable(true);
                sendHideBoundryRectMessage();
            }
        }
    }

    public boolean getBoundryShowed() {
        return mDualAreaHandle.getBoundryShowed();
    }

    public boolean getGlueBoundryShowed() {
        return mGlueAreaHandle.getBoundryShowed();
    }

    /**
     * Hides the boundaries of both handles without changing their positions.
     */
    public void hideAllBoundryRect() {
        mDualAreaHandle.hideBoundryRect();
        mGlueAreaHandle.hideBoundryRect();
    }

    /**
     * Makes the rect handle visible with no side lock; for effect 48 the drag and disable states
     * are left unchanged.
     */
    public void showDualAreaHandle() {
        mDualAreaHandle.setBackGroundVisible();
        mDualAreaHandle.setSideLock(TwGLRectHandler.NONE_LOCK);
        if (mActivityContext.getCameraSettings().getCameraDualEffect() != 48) {
            mDualAreaHandle.setDraggable(true);
            mDualAreaHandle.setDisable(false);
        }
    }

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
     * Restarts the HIDE_BOUNDRY timer: a queued message is removed first, so repeated calls move
     * the hide to HIDE_TIMEOUT, 3000 ms, after the latest call instead of queuing several.
     */
    public void sendHideBoundryRectMessage() {
        if (mDualMsgHandler.hasMessages(HIDE_BOUNDRY)) {
            mDualMsgHandler.removeMessages(HIDE_BOUNDRY);
        }
        mDualMsgHandler.sendEmptyMessageDelayed(HIDE_BOUNDRY, HIDE_TIMEOUT);
    }

    /**
     * Same restart pattern for SHOW_BOUNDRY with SHOW_TIMEOUT, 1000 ms.
     */
    public void sendShowBoundryRectMessage() {
        if (mDualMsgHandler.hasMessages(SHOW_BOUNDRY)) {
            mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
        }
        mDualMsgHandler.sendEmptyMessageDelayed(SHOW_BOUNDRY, SHOW_TIMEOUT);
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built this menu.
     */
    protected Handler mDualMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_BOUNDRY:
                    // The boundary is hidden only in shooting mode 47 or when the activity is
                    // gone; in any other mode the message is dropped and the boundary stays.
                    if (mActivityContext != null && mActivityContext.getCameraSettings().getShootingMode() != 47) {
                        break;
                    }
                    Log.secI(TAG, "Hide Boundry");
                    if (mDualAreaHandle != null) {
                        mDualAreaHandle.hideBoundryRect();
                        mDualAreaHandle.setGrowable(false);
                    }
                    break;
                // Flips the bar for the current camera mode between visible and invisible and
                // posts itself again after DUAL_PROGRESS_UPDATE_TIME, 200 ms, so once started it
                // keeps repeating.
                case DUAL_PROGRESS_TIMER_MSG:
                    Log.secI(TAG, "Dual Shot Progress Timer");
                    if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraMode() == 0) {
                        if (mDualRearProgressBar.getVisibility() == View.VISIBLE) {
                            mDualRearProgressBar.setVisibility(View.INVISIBLE);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_PROGRESS_TIMER_MSG, DUAL_PROGRESS_UPDATE_TIME);
                        } else {
                            mDualRearProgressBar.setVisibility(View.VISIBLE);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_PROGRESS_TIMER_MSG, DUAL_PROGRESS_UPDATE_TIME);
                        }
                    } else {
                        if (mDualFrontProgressBar.getVisibility() == View.VISIBLE) {
                            mDualFrontProgressBar.setVisibility(View.INVISIBLE);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_PROGRESS_TIMER_MSG, DUAL_PROGRESS_UPDATE_TIME);
                        } else {
                            mDualFrontProgressBar.setVisibility(View.VISIBLE);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_PROGRESS_TIMER_MSG, DUAL_PROGRESS_UPDATE_TIME);
                        }
                    }
                    break;
                // Delayed show from sendShowBoundryRectMessage; skipped if the effect is no longer
                // 51 when it arrives.
                case SHOW_BOUNDRY:
                    if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                        mGlueAreaHandle.showBoundryRect();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // [TRACKING]
    public void showTrackingButton() {
        // Effect 51 while tracking shows the tracking-off button and hides and disables the quad
        // handle.
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mTrackingStart) {
            mTrackingOffButton.setVisibility(View.VISIBLE);
            mInvisible = true;
            mGlueAreaHandle.hideBoundryRect();
            mGlueAreaHandle.setDisable(true);
            mGlueAreaHandle.setBackGroundInvisible();
        } else if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && !mTrackingStart) {
            // Effect 51 without tracking does the reverse: the quad is shown and enabled and the
            // button hidden, with the boundary shown after the delay when a switch-to-camera sync
            // was called.
            if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
                sendShowBoundryRectMessage();
            } else {
                mGlueAreaHandle.showBoundryRect();
            }
            mTrackingOffButton.setVisibility(View.INVISIBLE);
            mInvisible = false;
            mGlueAreaHandle.setDisable(false);
            mGlueAreaHandle.setBackGroundVisible();
        }
    }

    // [TRACKING]
    public void hideTrackingButton() {
        // For effect 51, hides the tracking-off button and the rect handle; the quad handle is not
        // changed.
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            mInvisible = true;
            mDualAreaHandle.hideBoundryRect();
            mDualAreaHandle.setDisable(true);
            mDualAreaHandle.setBackGroundInvisible();
            mTrackingOffButton.setVisibility(View.INVISIBLE);
        }
    }

    public TwGLImage getBackGroundImage() {
        return mDualAreaHandle.getBackGroundImage();
    }

    /**
     * Builds the listener once and enables it; unknown readings are dropped and the rest are
     * rounded to a quarter-turn index.
     */
    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    setOrientationChanged(roundOrientation(orientation), false);
                }
            };
        }
        mOrientationListener.enable();
    }

    /**
     * Rounds degrees to the nearest quarter turn and returns its index: 100 gives 145/90*90 = 90,
     * index 1; 44 gives 0; 350 gives 395/90*90 = 360, which % 360 turns into index 0.
     */
    public int roundOrientation(int orientation) {
        return ((orientation + 45) / 90 * 90) % 360 / 90;
    }

    /**
     * Records a new orientation and forwards it to the engine. When the index switches between
     * even and odd, or forceUpdateHandler is set, the rect of some effects is rotated first.
     */
    public void setOrientationChanged(int orientation, boolean forceUpdateHandler) {
        if (mActivityContext != null && (mOrientation != orientation || forceUpdateHandler)) {
            // -1 & 1 is 1, so from the starting -1 an update to 0 or 2 counts as a change of
            // evenness while 1 or 3 does not.
            if ((mOrientation & 1) != (orientation & 1) || forceUpdateHandler) {
                // By Java precedence this reads as (not 42, 43, 46, 49 or 50, and below 8000) or
                // mInvisible. So only effects 42, 43, 46, 49, 50 and external effects are rotated,
                // and none while the handles are hidden.
                if (mActivityContext.getCameraSettings().getCameraDualEffect() != 42
                    && mActivityContext.getCameraSettings().getCameraDualEffect() != 43
                    && mActivityContext.getCameraSettings().getCameraDualEffect() != 46
                    && mActivityContext.getCameraSettings().getCameraDualEffect() != 49
                    && mActivityContext.getCameraSettings().getCameraDualEffect() != 50
                    && mActivityContext.getCameraSettings().getCameraDualEffect() < 8000
                    || mInvisible) {
                    mOrientation = orientation;
                    mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
                    return;
                }

                RectF rect = mDualAreaHandle.getPosition();
                // Only a rect lying within the screen width is rotated, so the parked -20 position
                // is left alone.
                if (0 < rect.left && rect.right < TwGLDualMenu.SCREEN_WIDTH) {
                    RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                    mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                    // Stores the rotated rect as the drag start, which onMove compares against
                    // when deciding whether to show the boundary.
                    mDualAreaHandle.updateRectBeforeDragged();
                    mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
            }
            // Reached for same-evenness changes and after a rotation; either way the orientation
            // is stored and sent.
            mOrientation = orientation;
            mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
        }
    }

    // [TRACKING]
    public boolean isOutOfBoundary(float X0, float Y0, float X1, float Y1, float X2, float Y2, float X3, float Y3) {
        // Tests the bounding box of the four corners, in order, against the max bound's edges, the
        // min and max sizes and a positive size, returning true at the first failure. E.g. with a
        // bound whose left is 270, corners starting at x 250 fail the first check.
        int left = (int) mGlueAreaHandle.getMinValue(X0, X1, X2, X3);
        int top = (int) mGlueAreaHandle.getMinValue(Y0, Y1, Y2, Y3);
        int width = (int) mGlueAreaHandle.getMaxValue(X0, X1, X2, X3) - left;
        int height = (int) mGlueAreaHandle.getMaxValue(Y0, Y1, Y2, Y3) - top;

        RectF boundRect = mGlueAreaHandle.getMaxBound();
        RectF minRect = mGlueAreaHandle.getMinSizeF();
        RectF maxRect = mGlueAreaHandle.getMaxSizeF();
        boolean result = false;
        if (left < boundRect.left) {
            result = true;
        } else if (left + width > boundRect.right) {
            result = true;
        } else if (top < boundRect.top) {
            result = true;
        } else if (top + height > boundRect.bottom) {
            result = true;
        } else if (width < minRect.width()) {
            result = true;
        } else if (width > maxRect.width()) {
            result = true;
        } else if (height < minRect.height()) {
            result = true;
        } else if (height > maxRect.height()) {
            result = true;
        } else if (width <= 0) {
            result = true;
        } else if (height <= 0) {
            result = true;
        }
        return result;
    }

    /**
     * Decides whether this menu consumes a touch, in priority order: inside the tracked quad while
     * tracking; outside a showing rect boundary, where UP hides it and DOWN is swallowed; on a
     * handle while the shutter is pressed, which is passed on; and any other touch on a handle,
     * which clears the focus box and is consumed.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        boolean res = false;
        if (mActivityContext != null) {
            // A touch inside the tracked quad is consumed; on release the focus box and its state
            // are also reset.
            if (mTrackingStart && checkTrackingBoundary(event.getX(), event.getY()) && mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mActivityContext.resetTouchFocus(); // Focus box needs to be disappeared immediately.
                    mActivityContext.resetTouchFocusState();
                }
                res = true;
            } else if (mDualAreaHandle != null && mDualAreaHandle.getBoundryShowed() && mActivityContext.getCameraSettings().getCameraDualEffect() != 51 && !mDualAreaHandle.contains(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_UP) {
                mDualAreaHandle.hideBoundryRect();
                res = true;
            } else if (mDualAreaHandle != null && mDualAreaHandle.getBoundryShowed() && mActivityContext.getCameraSettings().getCameraDualEffect() != 51 && !mDualAreaHandle.contains(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
                // The DOWN is consumed as well, and its matching UP then takes the branch above
                // and hides the boundary.
                res = true;
            } else if ((mDualAreaHandle != null && mDualAreaHandle.contains(event.getX(), event.getY()) && mActivityContext.isShutterPressed()) || (mGlueAreaHandle != null && mGlueAreaHandle.contains(event.getX(), event.getY()) && mActivityContext.isShutterPressed())) {
                // Touches on a handler are not consumed while the shutter is pressed.
            } else if ((mDualAreaHandle != null && mDualAreaHandle.contains(event.getX(), event.getY())) || (mGlueAreaHandle != null && mGlueAreaHandle.contains(event.getX(), event.getY()))) {
                // Touches on a handle clear the focus box at once and are consumed.
                mActivityContext.resetTouchFocus(); // Focus box needs to be disappeared immediately.
                mActivityContext.resetTouchFocusState();
                res = true;
            }
        }
        return res;
    }

    /**
     * Tests whether a screen touch lies inside the tracked quad held in getSecImagingString, using
     * an even-odd count of crossings along a horizontal ray. Returns false when no tracked points
     * are stored.
     */
    public boolean checkTrackingBoundary(float x, float y) {
        boolean res = false;
        if (mActivityContext != null && mActivityContext.getSecImagingString().size() != 0) {

            // The touch is shifted into the same offset-free form as the stored points, rather
            // than shifting the points.
            float x_modified = x - mWidthOffsetForhandle;
            float y_modified = y - mHeightOffsetForhandle;

            //polygon
            mX[0] = mActivityContext.getSecImagingString().get(0);
            mY[0] = mActivityContext.getSecImagingString().get(1);
            mX[1] = mActivityContext.getSecImagingString().get(2);
            mY[1] = mActivityContext.getSecImagingString().get(3);
            mX[2] = mActivityContext.getSecImagingString().get(4);
            mY[2] = mActivityContext.getSecImagingString().get(5);
            mX[3] = mActivityContext.getSecImagingString().get(6);
            mY[3] = mActivityContext.getSecImagingString().get(7);

            Log.secE(TAG,"mX[0]"+mX[0]+"mY[0]"+mY[0]+"mX[1]"+mX[1]+"mY[1]"+mY[1]+"mX[2]"+mX[2]+"mY[2]"+mY[2]+"mX[3]"+mX[3]+"mY[3]"+mY[3]);

            // Worked case: square (0,0), (100,0), (100,100), (0,100) with touch (50,50) counts one
            // crossing, on the right edge, so it is inside; at (150,50) no edge passes the x test,
            // the count is 0 and it is outside.
            int counter = 0;
            int max_count = mX.length - 1;
            // i runs 1 to 4 with j = i % 4, giving edges 0-1, 1-2, 2-3 and 3-0, which closes the
            // polygon.
            for (int i = 1; i <= max_count + 1; i++) {
                int j = i % (max_count + 1);
                // This x test uses the smaller x of corners 0 and 3 for every edge, not the
                // current edge's own corners.
                if (x_modified > getMinValue(mX[0], mX[max_count])) {
                    // The y range is open below and closed above, so a vertex shared by two edges
                    // is counted once.
                    if ((y_modified > getMinValue(mY[i - 1], mY[j])) && (y_modified <= getMaxValue(mY[i - 1], mY[j]))) {
                        if (x_modified <= getMaxValue(mX[i - 1], mX[j])) {
                            // Horizontal edges are skipped; they cannot cross a horizontal ray and
                            // would divide by zero below.
                            if (mY[i - 1] != mY[j]) {
                                // xinters is where the edge meets the touch's row; a crossing
                                // counts when the touch is left of it or the edge is vertical.
                                float xinters = (y_modified - mY[i - 1]) *
                                        (mX[j] - mX[i - 1]) / (mY[j] - mY[i - 1]) + mX[i - 1];
                                if (mX[i - 1] == mX[j] || (x_modified <= xinters))
                                    counter++;
                            }

                        }
                    }
                }
            }
            // An odd crossing count means inside.
            res = (counter % 2 != 0);
        }
        return res;
    }

    public float getMinValue(float v1, float v2) {
        return Math.min(v1, v2);
    }

    public float getMaxValue(float v1, float v2) {
        return Math.max(v1, v2);
    }

    /**
     * The record key stops a running recording. Back first hides a shown rect boundary for effects
     * other than 51, otherwise stops a running recording. Returns false whenever nothing was done.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_MEDIA_RECORD: {
                if (mActivityContext != null && mActivityContext.getEngine().isRecording())
                {
                    mActivityContext.onVideoRecordingStop();
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51 && mDualAreaHandle.getBoundryShowed())
                {
                    mDualAreaHandle.hideBoundryRect();
                    return true;
                } else if (mActivityContext != null && mActivityContext.getEngine().isRecording())
                {
                    mActivityContext.onVideoRecordingStop();
                    return true;
                }
                break;
            }
            default:
                return false;
        }
        return false;
    }

    /**
     * Switches effects while keeping the current place and scale: the new effect's default size is
     * multiplied by the old effect's scale, clamped into the handle area and sent to the engine.
     * Leaving effect 48, or leaving an external effect whose handler string starts with "FALSE",
     * goes through setEffect instead.
     */
    public void setEffectMenuSelect(int effect) {
        if (mActivityContext == null) {
            Log.secE(TAG, "setEffectMenuSelect : mActivityContext is null");
            return;
        }
        Log.secV(TAG, "setEffectMenuSelect : " + effect);
        // The current rect is the starting point for the new placement; bounds are refreshed after
        // it is read.
        RectF rect = mDualAreaHandle.getPosition();
        calulateCoordinateForNormalPreviewRatio();
        if (effect != 48 && mPreviousEffect == 48) {
            setEffect(effect);
        } else if (mPreviousEffect >= 8000 && effect != 48 && mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mPreviousEffect).startsWith("FALSE")) {
            setEffect(effect);
        } else {
            // Leaving effect 51 cancels the quad's pending tracking start and chooses where the
            // rect starts: at the first tracked corner while tracking, otherwise at the saved
            // left-top corner in settings.
            if (effect != 51 && mPreviousEffect == 51) {
                // [TRACKING]
                mGlueAreaHandle.removeMessageTrackingStart();

                // While tracking, the handle rect is moved to the first stored tracked point, with
                // the width and height offsets added back, and keeps its current size.
                if (mTrackingStart)
                {
                    mDualAreaHandle.setMaxBound();
                    if (mActivityContext.getSecImagingString().size()!=0) {
                        mX[0] = mActivityContext.getSecImagingString().get(0);
                        mY[0] = mActivityContext.getSecImagingString().get(1);
                        rect = new RectF(mX[0] + mWidthOffsetForhandle, mY[0] + mHeightOffsetForhandle, mX[0] + mWidthOffsetForhandle + rect.width(), mY[0] + mHeightOffsetForhandle + rect.height());
                    }
                    // The rebuilt rect is refitted against the current bound through moveBy and
                    // placed before its size changes below.
                    RectF newrect = mDualAreaHandle.moveBy(rect, 0.0f, 0.0f);
                    mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());
                    rect = newrect;
                }
                else
                {
                    rect = new RectF(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
                                         mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
                                         rect.width(),
                                         rect.height());
                }
            }
            // Scale of the old effect: effect 40 shown 600 wide over a default width of 400 gives
            // 1.5, so a new effect with default width 300 becomes 450 wide.
            mEffectSizeRatio = decideEffectSize(mPreviousEffect);
            mInvisible = false;
            // Effect 51 swaps to the quad handle; every other effect resets the rect handle and
            // shows it.
            if (effect == 51 ) {
                hideDualAreaHandle();
                showGlueAreaHandle();
            } else {
                // [TRACKING]
                mDualAreaHandle.resetHandler();
                hideGlueAreaHandle();
                showDualAreaHandle();
            }
            switch (effect) {
                case 40: {
                    // Casting the dimension to int before scaling drops any fractional pixel in
                    // the default size.
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * mEffectSizeRatio;
                    // Clamp order: right edge first, then left, so a rect wider than the area ends
                    // at the left boundary; the top is only pulled up from the bottom. E.g. right
                    // boundary 1650, left 1500, width 300: 1800 is 150 past it, so left becomes
                    // 1350.
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    // Resize limits are 150% and 60% of the default size in integer math, e.g. a
                    // default of 401x301 gives 601x451 and 240x180.
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                // Cases 41 to 46, 49 and 50 repeat case 40 with their own dimension pairs.
                case 41: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 42: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 43: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 44: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 45: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 46: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                // Effect 47 moves no handle; the engine gets mRectinfo[10] as stored.
                case 47: {
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[10].left, mRectinfo[10].top, mRectinfo[10].width(), mRectinfo[10].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                // Effect 48 puts the disabled rect on the split-view rect with equal min and max
                // size, locks its left side and turns dragging off, so its size is fixed.
                case 48: {
                    mDualAreaHandle.setDisable(true);
                    mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height());
                    mDualAreaHandle.setMaxSizeF(mDual_splitview_width, mDual_splitview_height);
                    mDualAreaHandle.setMinSizeF(mDual_splitview_width, mDual_splitview_height);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[9].left - mWidthOffsetForhandle, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    mDualAreaHandle.setSideLock(TwGLRectHandler.LEFT_LOCK);
                    mDualAreaHandle.setDraggable(false);
                    break;
                }
                case 49: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                case 50: {
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 6 / 10);
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                // Effect 51 turns engine tracking off, then builds an axis-aligned quad from the
                // scaled normal size at the clamped corner.
                case 51: {
                    // [TRACKING]
                    mActivityContext.getEngine().setDualTrackingCoordinate(false);
                    mTrackingStart = false;

                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * mEffectSizeRatio;
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += mHandler_area_left_boundary - rect.left;
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                    }
                    // The quad handle takes four corners, left-top, right-top, right-bottom,
                    // left-bottom, rather than a width and height.
                    mGlueAreaHandle.setPosition(rect.left, rect.top, rect.left + width, rect.top, rect.left + width, rect.top + height, rect.left, rect.top + height);
                    mGlueAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                    mGlueAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);
                    if (mActivityContext != null) {
                        // The engine gets the same four corners minus the offsets.
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, rect.left - mWidthOffsetForhandle + width, rect.top - mHeightOffsetForhandle, rect.left - mWidthOffsetForhandle + width, rect.top - mHeightOffsetForhandle + height, rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle + height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                    }
                    break;
                }
                default: {
                    // External effects of 8000 and above load the filter list on first use; if
                    // loading fails the method returns before mPreviousEffect changes.
                    if (mActivityContext != null && effect >= 8000) {
                        // Load external filter handler information
                        if (mActivityContext.getExternalFilterLoader().isExternalEffect(effect)) {
                            if (mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
                                if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
                                    Log.secE(TAG, "setDualEffectSync : fail to load external filters");
                                    return;
                                }
                            }
                        }
                        // Sizing follows the built-in cases with the filter's width and height;
                        // 3/5 is the same 60% minimum as 6/10. An IndexOutOfBoundsException from
                        // the loader skips the rest of the sizing.
                        try {
                            float width = mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * mEffectSizeRatio;
                            float height = mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * mEffectSizeRatio;
                            if (rect.left + width > mHandler_area_right_boundary) {
                                rect.left -= (rect.left + width) - mHandler_area_right_boundary;
                            }
                            if (rect.left < mHandler_area_left_boundary) {
                                rect.left += mHandler_area_left_boundary - rect.left;
                            }
                            if (rect.top + height > mHandler_area_bottom_boundary) {
                                rect.top -= (rect.top + height) - mHandler_area_bottom_boundary;
                            }
                            mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                            mDualAreaHandle.setMaxSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * 3 / 2, mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 2);
                            mDualAreaHandle.setMinSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * 3 / 5, mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 5);
                            if (mActivityContext != null) {
                                mActivityContext.getEngine().coordinateSyncforDual(rect.left - mWidthOffsetForhandle, rect.top - mHeightOffsetForhandle, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                            }
                        } catch (IndexOutOfBoundsException e) {

                        }
                    }
                    // This log line also runs after an external effect has been placed.
                    Log.secI(TAG, "setEffect :: unknown effext setting : " + effect);
                    break;
                }
            }
            // Uses the effect in settings, not the argument, to decide whether to lock the rect's
            // aspect ratio, stop resizing and hide the boundary.
            if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
                mDualAreaHandle.setAspectRatioLocked(true);
                mDualAreaHandle.setGrowable(false);
                mDualAreaHandle.hideBoundryRect();
            }
            // The orientation is sent only once one has been received.
            if (mOrientation != -1 && mActivityContext != null) {
                mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
            }
            // Updated before the rotation check below, which reads it.
            mPreviousEffect = effect;

            // Effects 49 and 46 at orientation 0 or 2 are rotated after placement.
            if ((mOrientation == 0 || mOrientation == 2) && (mPreviousEffect == 49 || mPreviousEffect == 46) && mActivityContext != null) {
                rect = mDualAreaHandle.getPosition();
                RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());

                mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
            }
        }
    }

    /**
     * Returns, and stores in mEffectSizeRatio, the rect handle's width over the given effect's
     * default width, so a new effect can be shown at the same scale. Effect 48 gives 1, as do 47,
     * external effects without a "TRUE" handler string and unknown effects.
     */
    public float decideEffectSize(int effect) {
        RectF rect = mDualAreaHandle.getPosition();
        switch (effect) {
            case 40:
                // Dividing by the int-cast dimension matches the int-cast defaults that
                // setEffectMenuSelect multiplies the ratio by.
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width);
                break;
            case 41:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width);
                break;
            case 42:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width);
                break;
            case 43:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width);
                break;
            case 44:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width);
                break;
            case 45:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width);
                break;
            case 46:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width);
                break;
            case 48:
                mEffectSizeRatio = 1f;
                break;
            case 49:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width);
                break;
            case 50:
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width);
                break;
            // Effect 51 measures the quad's bounding box against the normal size and keeps the
            // larger ratio, e.g. 600x300 against 400x300 gives max(1.5, 1.0) = 1.5; an
            // out-of-bound quad gives 1.
            case 51:
                float[] info = mGlueAreaHandle.getPosition();
                if (!isOutOfBoundary(info[0], info[1], info[2], info[3], info[4], info[5], info[6], info[7])) {
                    float left = mGlueAreaHandle.getMinValue(info[0], info[2], info[4], info[6]);
                    float top = mGlueAreaHandle.getMinValue(info[1], info[3], info[5], info[7]);
                    float width = mGlueAreaHandle.getMaxValue(info[0], info[2], info[4], info[6]) - left;
                    float height = mGlueAreaHandle.getMaxValue(info[1], info[3], info[5], info[7]) - top;
                    float mGlueEffectWidthRatio = (float) width / TwGLContext.getDimension(R.dimen.dualshot_normal_width);
                    float mGlueEffectHeightRatio = (float) height / TwGLContext.getDimension(R.dimen.dualshot_normal_height);
                    mEffectSizeRatio = Math.max(mGlueEffectWidthRatio, mGlueEffectHeightRatio);
                } else {
                    mEffectSizeRatio = 1.0f;
                }
                break;
            default:
                // On IndexOutOfBoundsException mEffectSizeRatio keeps its previous value, which is
                // what is returned.
                try {
                    if (effect >= 8000) {
                        if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(effect).startsWith("TRUE")) {
                            // Ratio of the current rect width to the external filter width.
                            mEffectSizeRatio = rect.width() / mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect);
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
     * Refits the stored rect for an effect, or the stored quad corners for 51, against the current
     * bound through moveBy with zero offset, without moving the handle. Effect 48 is left as
     * built.
     */
    public void adjustRectMargin(int mEffect) {
        Log.secV(TAG, "adjustRectMargin");
        mDualAreaHandle.setMaxBound();
        if (mEffect != 51 && mEffect != 48) {
            mRectinfo[getRectIndex(mEffect)] = mDualAreaHandle.moveBy(mRectinfo[getRectIndex(mEffect)], 0.0f, 0.0f);
        } else if (mEffect == 51) {
            mGlueAreaHandle.setMaxBound();
            mGluePointInfo = mGlueAreaHandle.moveBy(mGluePointInfo);
        }
    }

    /**
     * Same placement as effect 48 in setEffect: split-view rect, fixed size, left side locked, no
     * dragging.
     */
    public void resetCoordinateForDualSplitView() {
        mDualAreaHandle.setDisable(true);
        mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height());
        mDualAreaHandle.setMaxSizeF(mDual_splitview_width, mDual_splitview_height);
        mDualAreaHandle.setMinSizeF(mDual_splitview_width, mDual_splitview_height);
        if (mActivityContext != null) {
            mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[9].left - mWidthOffsetForhandle, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
        }
        mDualAreaHandle.setSideLock(TwGLRectHandler.LEFT_LOCK);
        mDualAreaHandle.setDraggable(false);
    }

    /**
     * Fully resets the handle for an effect: swap handles, refresh bounds and defaults, restore
     * the saved position when allowed, refit, then place the handle from mRectinfo or
     * mGluePointInfo and sync the engine. Unlike setEffectMenuSelect, it carries no scale over
     * from the previous effect.
     */
    public void setEffect(int effect) {
        Log.secV(TAG, "setEffect : " + effect);
        if (mActivityContext == null) {
            Log.secE(TAG, "setEffect : mActivityContext is null");
            return;
        }
        if (effect == 51) {
            hideDualAreaHandle();
            showGlueAreaHandle();
        }
        else {
            // [TRACKING]
            mDualAreaHandle.resetHandler();
            hideGlueAreaHandle();
            showDualAreaHandle();
        }
        mInvisible = false;

        // Rebuilds the default rects before the restore below; doing it afterwards would overwrite
        // the restored position.
        calulateCoordinateForNormalPreviewRatio();
        // Restoring is skipped when leaving effect 48 for another effect, so that switch starts
        // from defaults. Both helpers read the effect from settings rather than the argument.
        if (mActivityContext != null && canRestoreDualEffectRectPosition() && (effect == 48 || mPreviousEffect != 48)) {
            restoreDualEffectRectPosition();
        }

        // Stored here so the rotation check at the end sees the new effect.
        mPreviousEffect = effect;
        // Refits the chosen rect or corners against the bound before they are applied below.
        adjustRectMargin(effect);
        switch (effect) {
            case 40: {
                // Each built-in case places the handle at its mRectinfo entry, sets limits to 150%
                // and 60% of the default size and sends the rect minus offsets to the engine;
                // cases 41 to 46, 49 and 50 repeat this with their own entries.
                mDualAreaHandle.setPosition(mRectinfo[0].left, mRectinfo[0].top, mRectinfo[0].width(), mRectinfo[0].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[0].left - mWidthOffsetForhandle, mRectinfo[0].top - mHeightOffsetForhandle, mRectinfo[0].width(), mRectinfo[0].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 41: {
                mDualAreaHandle.setPosition(mRectinfo[1].left, mRectinfo[1].top, mRectinfo[1].width(), mRectinfo[1].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[1].left - mWidthOffsetForhandle, mRectinfo[1].top - mHeightOffsetForhandle, mRectinfo[1].width(), mRectinfo[1].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 42: {
                mDualAreaHandle.setPosition(mRectinfo[2].left, mRectinfo[2].top, mRectinfo[2].width(), mRectinfo[2].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[2].left - mWidthOffsetForhandle, mRectinfo[2].top - mHeightOffsetForhandle, mRectinfo[2].width(), mRectinfo[2].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 43: {
                mDualAreaHandle.setPosition(mRectinfo[3].left, mRectinfo[3].top, mRectinfo[3].width(), mRectinfo[3].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[3].left - mWidthOffsetForhandle, mRectinfo[3].top - mHeightOffsetForhandle, mRectinfo[3].width(), mRectinfo[3].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 44: {
                mDualAreaHandle.setPosition(mRectinfo[4].left, mRectinfo[4].top, mRectinfo[4].width(), mRectinfo[4].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[4].left - mWidthOffsetForhandle, mRectinfo[4].top - mHeightOffsetForhandle, mRectinfo[4].width(), mRectinfo[4].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 45: {
                mDualAreaHandle.setPosition(mRectinfo[5].left, mRectinfo[5].top, mRectinfo[5].width(), mRectinfo[5].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[5].left - mWidthOffsetForhandle, mRectinfo[5].top - mHeightOffsetForhandle, mRectinfo[5].width(), mRectinfo[5].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 46: {
                mDualAreaHandle.setPosition(mRectinfo[6].left, mRectinfo[6].top, mRectinfo[6].width(), mRectinfo[6].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[6].left - mWidthOffsetForhandle, mRectinfo[6].top - mHeightOffsetForhandle, mRectinfo[6].width(), mRectinfo[6].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }

            // As in setEffectMenuSelect, effect 47 only sends mRectinfo[10].
            case 47: {
                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[10].left, mRectinfo[10].top, mRectinfo[10].width(), mRectinfo[10].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 48: {
                mDualAreaHandle.setDisable(true);
                mDualAreaHandle.setPosition(mRectinfo[9].left, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height());
                mDualAreaHandle.setMaxSizeF(mDual_splitview_width, mDual_splitview_height);
                mDualAreaHandle.setMinSizeF(mDual_splitview_width, mDual_splitview_height);
                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[9].left - mWidthOffsetForhandle, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                mDualAreaHandle.setSideLock(TwGLRectHandler.LEFT_LOCK);
                mDualAreaHandle.setDraggable(false);
                break;
            }
            case 49: {
                mDualAreaHandle.setPosition(mRectinfo[7].left, mRectinfo[7].top, mRectinfo[7].width(), mRectinfo[7].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 6 / 10);

                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[7].left - mWidthOffsetForhandle, mRectinfo[7].top - mHeightOffsetForhandle, mRectinfo[7].width(), mRectinfo[7].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 50: {
                mDualAreaHandle.setPosition(mRectinfo[8].left, mRectinfo[8].top, mRectinfo[8].width(), mRectinfo[8].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 6 / 10);
                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[8].left - mWidthOffsetForhandle, mRectinfo[8].top - mHeightOffsetForhandle, mRectinfo[8].width(), mRectinfo[8].height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                break;
            }
            case 51: {
                // [TRACKING]
                mActivityContext.getEngine().setDualTrackingCoordinate(false);
                // Tracking is turned off in the engine and locally before the quad is placed.
                mTrackingStart = false;

                // Corners come from mGluePointInfo: the default quad, or the saved corners when
                // the restore above ran, after refitting.
                mGlueAreaHandle.setPosition(mGluePointInfo[0], mGluePointInfo[1], mGluePointInfo[2], mGluePointInfo[3], mGluePointInfo[4], mGluePointInfo[5], mGluePointInfo[6], mGluePointInfo[7]);
                mGlueAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 3 / 2, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                mGlueAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * 6 / 10, (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);
                if (mActivityContext != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mGluePointInfo[0] - mWidthOffsetForhandle, mGluePointInfo[1] - mHeightOffsetForhandle, mGluePointInfo[2] - mWidthOffsetForhandle, mGluePointInfo[3] - mHeightOffsetForhandle, mGluePointInfo[4] - mWidthOffsetForhandle, mGluePointInfo[5] - mHeightOffsetForhandle, mGluePointInfo[6] - mWidthOffsetForhandle, mGluePointInfo[7] - mHeightOffsetForhandle, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                }
                // Unlike the rect effects, whose boundary is hidden below, the quad's boundary is
                // shown at once.
                mGlueAreaHandle.showBoundryRect();
                break;
            }
            default: {
                if (effect >= 8000) {
                    // Load external filter handler information
                    if ((mActivityContext != null) && (mActivityContext.getExternalFilterLoader().isExternalEffect(effect))) {
                        if (mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
                            if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
                                Log.secE(TAG, "setDualEffectSync : fail to load external filters");
                                return;
                            }
                        }
                    }
                    try {
                        if (mActivityContext != null) {
                            // The handle gets the filter's position plus the offsets, while the
                            // engine gets the filter's own position.
                            int posx = mActivityContext.getExternalFilterLoader().getExternalFilterPosx(effect);
                            int posy = mActivityContext.getExternalFilterLoader().getExternalFilterPosy(effect);
                            int width = mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect);
                            int height = mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect);
                            Log.secE(TAG, "min setEffect :: unknown effext setting : " + posx + "posy" + posy + "width" + width + "height" + height);
                            mDualAreaHandle.setPosition(mWidthOffsetForhandle + posx, mHeightOffsetForhandle + posy, width, height);
                            mDualAreaHandle.setMaxSizeF(width * 3 / 2, height * 3 / 2);
                            mDualAreaHandle.setMinSizeF(width * 3 / 5, height * 3 / 5);
                            if (mActivityContext != null) {
                                mActivityContext.getEngine().coordinateSyncforDual(posx, posy, width, height, mWidthOffsetForhandle, mHeightOffsetForhandle, false);
                            }

                            // Filters whose handler string starts with "FALSE" get a fixed,
                            // disabled handle; setEffectMenuSelect sends switches away from them
                            // back through setEffect.
                            if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(effect).startsWith("FALSE")) {
                                // The handler stays fixed for this external filter.
                                mDualAreaHandle.setDisable(true);
                                mDualAreaHandle.setDraggable(false);
                                mGlueAreaHandle.setDisable(true);
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }
                }
                Log.secI(TAG, "setEffect :: unknown effext setting : " + effect);
                break;
            }
        }
        // Same finishing steps as setEffectMenuSelect: lock the rect for non-51 effects, send the
        // orientation, then rotate 49 and 46 at orientation 0 or 2.
        if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
            mDualAreaHandle.setAspectRatioLocked(true);
            mDualAreaHandle.setGrowable(false);
            mDualAreaHandle.hideBoundryRect();
        }
        if (mOrientation != -1 && mActivityContext != null) {
            mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
        }

        if (mActivityContext != null && (mOrientation == 0 || mOrientation == 2) && (mPreviousEffect == 49 || mPreviousEffect == 46))
        {
            RectF rect = mDualAreaHandle.getPosition();
            RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
            mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());

            mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), mWidthOffsetForhandle, mHeightOffsetForhandle, false);
        }
    }

    /**
     * Builds the default rects at dualshot_start_posx and posy shifted by the current offsets, one
     * per sized effect, plus the split-view rect, the exposure-dimension rect and the default quad
     * corners. Each call replaces every entry, so it must run before any restore.
     */
    private void readEffectRectinfo() {
        mRectinfo[0] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) + mHeightOffsetForhandle);
        mRectinfo[1] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) + mHeightOffsetForhandle);
        mRectinfo[2] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) + mHeightOffsetForhandle);
        mRectinfo[3] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) + mHeightOffsetForhandle);
        mRectinfo[4] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) + mHeightOffsetForhandle);
        mRectinfo[5] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) + mHeightOffsetForhandle);
        mRectinfo[6] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) + mHeightOffsetForhandle);
        mRectinfo[7] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) + mHeightOffsetForhandle);
        mRectinfo[8] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle, (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) + mHeightOffsetForhandle);
        // Split-view rect from the per-ratio values set in
        // calulateCoordinateForNormalPreviewRatio.
        mRectinfo[9] = new RectF(mDual_splitview_start_posX + mWidthOffsetForhandle, mDual_splitview_start_posY + mHeightOffsetForhandle, mDual_splitview_start_posX + mDual_splitview_width + mWidthOffsetForhandle, mDual_splitview_start_posY + mDual_splitview_height + mHeightOffsetForhandle);

        // Rect built from the exposure dimensions; effect 47 sends it to the engine as is.
        mRectinfo[10] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posx) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posy) + mHeightOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_width) + mWidthOffsetForhandle,
            (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_height) + mHeightOffsetForhandle);

        // Default quad is the normal-size rect as four corners, e.g. start 100,50 with a 400x300
        // normal size and zero offsets gives (100,50), (500,50), (500,350) and (100,350).
        mGluePointInfo[0] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle;
        mGluePointInfo[1] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle;

        mGluePointInfo[2] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) + mWidthOffsetForhandle;
        mGluePointInfo[3] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + mHeightOffsetForhandle;

        mGluePointInfo[4] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) + mWidthOffsetForhandle;
        mGluePointInfo[5] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) + mHeightOffsetForhandle;

        mGluePointInfo[6] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle;
        mGluePointInfo[7] = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) + mHeightOffsetForhandle;
    }

    /**
     * Decides whether the saved position in settings may be used. For effects other than 51 it
     * needs a saved rect width and height that are both nonzero. For 51 it refuses when the
     * bounding box of the four saved corners has no width or height, or when the saved values in
     * the pattern below all match.
     */
    private boolean canRestoreDualEffectRectPosition() {
        boolean result = true;
        // Bounding box of the saved corners, computed the same way as in isOutOfBoundary.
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

        // Protect invalid rect data.
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 ||
            mActivityContext.getCameraSettings().getDualEffectRectWidth() == 0 ||
            mActivityContext.getCameraSettings().getDualEffectRectHeight() == 0) {
            // This pattern compares several saved corner values, x and y getters mixed, and a full
            // match rejects the saved corners.
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 &&
                mActivityContext.getCameraSettings().getDualEffectRightTopX() == mActivityContext.getCameraSettings().getDualEffectRightBottomX() &&
                mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectLeftBottomX() &&
                mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectRightBottomY() &&
                mActivityContext.getCameraSettings().getDualEffectLeftBottomX() == mActivityContext.getCameraSettings().getDualEffectLeftBottomY() &&
                mActivityContext.getCameraSettings().getDualEffectRightBottomX() == mActivityContext.getCameraSettings().getDualEffectRightBottomY()) {
                result = false;
            } else if (mActivityContext.getCameraSettings().getCameraDualEffect() != 51 || width <= 0 || height <= 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Copies the saved position into the defaults for the effect in settings; effect 48 keeps its
     * default. Settings are written to preferences first. For rect effects the saved size is kept
     * only when its ratio fits the effect, otherwise the effect's default size is used at the
     * saved corner.
     */
    private void restoreDualEffectRectPosition() {
        int nEffectMode = mActivityContext.getCameraSettings().getCameraDualEffect();
        if (nEffectMode != 48) {
            mActivityContext.getCameraSettings().saveDualEffectPositionInPreference();
            if (nEffectMode != 51) {
                // isDualEffectRectRightRatio returns true for effects it does not list, so those
                // keep the saved size.
                if (isDualEffectRectRightRatio(nEffectMode, mActivityContext.getCameraSettings().getDualEffectRectWidth(), mActivityContext.getCameraSettings().getDualEffectRectHeight())) {
                    mRectinfo[getRectIndex(nEffectMode)] = new RectF(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopX() + mActivityContext.getCameraSettings().getDualEffectRectWidth(),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopY()+mActivityContext.getCameraSettings().getDualEffectRectHeight());
                } else {
                    mRectinfo[getRectIndex(nEffectMode)] = new RectF(mActivityContext.getCameraSettings().getDualEffectLeftTopX(),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopY(),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopX() + getDeafultDualEffectRectWidth(nEffectMode),
                                                                     mActivityContext.getCameraSettings().getDualEffectLeftTopY()+getDeafultDualEffectRectHeight(nEffectMode));
                }
            } else {
                // Effect 51 copies all eight saved corner values into mGluePointInfo in left-top,
                // right-top, right-bottom, left-bottom order.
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
     * Checks a saved width and height against the effect's default ratio, both as the ratio times
     * 100 truncated to int. Against a 400x300 default, 399x300 gives 133 and passes while 390x300
     * gives 130 and fails. Effects not listed log and return true.
     */
    public boolean isDualEffectRectRightRatio(int effect, float width, float height) {
        boolean result = false;
        switch (effect) {
            case 40:
                if (((int)((width/height)*100)) != ((int)(DUAL_EFFECT_RATIO_NORMAL*100))) {
                    Log.secE(TAG, "This dual effect rect ratio was wrong.");
                    return result;
                }
                break;
            case 41:
                if (((int)((width/height)*100)) != ((int)(DUAL_EFFECT_RATIO_CUBISM*100))) {
                    Log.secE(TAG, "This dual effect rect ratio was wrong.");
                    return result;
                }
                break;
            // Effects 42, 46, 49 and 50 all compare against the postcard ratio.
            case 42:
            case 46:
            case 49:
            case 50:
                if (((int)((width/height)*100)) != ((int)(DUAL_EFFECT_RATIO_SQUARE*100))) {
                    Log.secE(TAG, "This dual effect rect ratio was wrong.");
                    return result;
                }
                break;
            case 44:
                if (((int)((width/height)*100)) != ((int)(DUAL_EFFECT_RATIO_OVAL_BLUR*100))) {
                    Log.secE(TAG, "This dual effect rect ratio was wrong.");
                    return result;
                }
                break;
            default:
                Log.secE(TAG, "A wrong dual effect");
        }
        return true;
    }

    /**
     * Default width for the effects restoreDualEffectRectPosition may resize; any other effect
     * logs and returns 0.
     */
    public float getDeafultDualEffectRectWidth(int effect) {
        float rectWidth = (float) 0.0;
        switch (effect) {
            case 40:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_normal_width);
                break;
            case 41:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_cubisim_width);
                break;
            case 42:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_postcard_width);
                break;
            case 46:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_heart_width);
                break;
            case 49:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_polaroid_width);
                break;
            case 50:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_circlelens_width);
                break;
            case 44:
                rectWidth = TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width);
                break;
            default:
                Log.secE(TAG, "A wrong dual effect");
                break;
        }
        return rectWidth;
    }

    /**
     * Height counterpart of getDeafultDualEffectRectWidth; any other effect logs and returns 0.
     */
    public float getDeafultDualEffectRectHeight(int effect) {
        float rectHeight = (float) 0.0;
        switch (effect) {
            case 40:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_normal_height);
                break;
            case 41:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_cubisim_height);
                break;
            case 42:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_postcard_height);
                break;
            case 46:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_heart_height);
                break;
            case 49:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_polaroid_height);
                break;
            case 50:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_circlelens_height);
                break;
            case 44:
                rectHeight = TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height);
                break;
            default:
                Log.secE(TAG, "A wrong dual effect");
                break;
        }
        return rectHeight;
    }

    /**
     * Maps an effect to its mRectinfo index; 40 and any unlisted effect give 0, and 51 gives 11.
     */
    private int getRectIndex(int menu) {
        int index = 0;
        switch (menu) {
            case 41:
                index = 1;
                break;
            case 42:
                index = 2;
                break;
            case 43:
                index = 3;
                break;
            case 44:
                index = 4;
                break;
            case 45:
                index = 5;
                break;
            case 46:
                index = 6;
                break;
            case 49:
                index = 7;
                break;
            case 50:
                index = 8;
                break;
            case 48:
                index = 9;
                break;
            case 47:
                index = 10;
                break;
            case 51:
                index = 11;
                break;
            default:
                break;
        }
        return  index;
    }

    /**
     * While effect 51 is tracking, moves the quad handle to the tracked corners with the offsets
     * added back, or resets it when they do not fit, then saves the handle's corners into the
     * settings as ints. Does nothing when not tracking or when no points are stored.
     */
    public void saveDualLastTrackingPosition() {
        // [TRACKING]
        if ( mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mTrackingStart ) {
            if (mActivityContext.getSecImagingString().size() != 0) {
                // Stored points exclude the handler offsets, so add them back here
                mX[0] = mActivityContext.getSecImagingString().get(0) + mWidthOffsetForhandle;
                mY[0] = mActivityContext.getSecImagingString().get(1) + mHeightOffsetForhandle;
                mX[1] = mActivityContext.getSecImagingString().get(2) + mWidthOffsetForhandle;
                mY[1] = mActivityContext.getSecImagingString().get(3) + mHeightOffsetForhandle;
                mX[2] = mActivityContext.getSecImagingString().get(4) + mWidthOffsetForhandle;
                mY[2] = mActivityContext.getSecImagingString().get(5) + mHeightOffsetForhandle;
                mX[3] = mActivityContext.getSecImagingString().get(6) + mWidthOffsetForhandle;
                mY[3] = mActivityContext.getSecImagingString().get(7) + mHeightOffsetForhandle;
                // The handle's reset position is used when the tracked quad breaks the bound or
                // size limits.
                if (isOutOfBoundary(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2], mX[3], mY[3])) {
                    mGlueAreaHandle.resetHandler();
                } else {
                    mGlueAreaHandle.setPosition(mX[0], mY[0], mX[1], mY[1], mX[2], mY[2], mX[3], mY[3]);
                }

                // The saved values are whatever the handle holds after the step above, so a reset
                // handle is what gets saved.
                float[] info = mGlueAreaHandle.getPosition();
                mActivityContext.getCameraSettings().setDualEffectLeftTopX((int) info[0]);
                mActivityContext.getCameraSettings().setDualEffectLeftTopY((int) info[1]);

                mActivityContext.getCameraSettings().setDualEffectRightTopX((int) info[2]);
                mActivityContext.getCameraSettings().setDualEffectRightTopY((int) info[3]);

                mActivityContext.getCameraSettings().setDualEffectRightBottomX((int) info[4]);
                mActivityContext.getCameraSettings().setDualEffectRightBottomY((int) info[5]);

                mActivityContext.getCameraSettings().setDualEffectLeftBottomX((int) info[6]);
                mActivityContext.getCameraSettings().setDualEffectLeftBottomY((int) info[7]);
            }
        }
    }

    public boolean isInDualSplitAreaBoundary(float x, float y) {
        // The split area is never reported as touched.
        return false;
    }

    /**
     * Hit test in screen coordinates: false for effect 48, the quad's bounding box for 51, the
     * rect otherwise; points on the edges count as inside.
     */
    public boolean isInDualAreaBoundary(float x, float y) {
        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
                return false;
            } else if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                float[] info = mGlueAreaHandle.getPosition();
                int left = (int) mGlueAreaHandle.getMinValue(info[0], info[2], info[4], info[6]);
                int top = (int) mGlueAreaHandle.getMinValue(info[1], info[3], info[5], info[7]);
                int width = (int) mGlueAreaHandle.getMaxValue(info[0], info[2], info[4], info[6]) - left;
                int height = (int) mGlueAreaHandle.getMaxValue(info[1], info[3], info[5], info[7]) - top;
                if ( x >= left && x <= left + width && y >= top && y <= top + height) {
                    return true;
                }
            }
            else {
                RectF rect = mDualAreaHandle.getPosition();
                if ( x >= rect.left && x <= rect.left + rect.width() && y >= rect.top && y <= rect.top + rect.height()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the values differ by less than EPSILON; both terms are the same absolute
     * difference. E.g. 0.33330 and 0.33335 differ by 0.00005 and count as equal.
     */
    public static boolean floatEquals(double a, double b) {
        return Math.abs(a - b) < EPSILON || Math.abs(b - a) < EPSILON;
    }
}
