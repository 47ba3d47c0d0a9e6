/*
 * Manages the on-preview area of the dual-shot effect. This covers the draggable, resizable
 * handle, the two tracking on/off buttons and a pair of capture progress bars. Effect changes go
 * through setEffect or setEffectMenuSelect, which size and place the handle from mRectinfo or its
 * current rectangle, inside boundaries from calulateCoordinateForNormalPreviewRatio. They then
 * push the rectangle to the engine with coordinateSyncforDual in preview coordinates, which are
 * handle coordinates minus mWidthOffsetForhandle and mHeightOffsetForhandle. Drags arrive through
 * onMove, rotation through an OrientationEventListener, and mDualMsgHandler hides or shows the
 * boundary after delays. For tracking, applyInvisible stores the rectangle's corners in
 * getSecImagingString, later read back to re-anchor the handle and hit-test touches.
 */
package com.sec.android.app.camera.glwidget;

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
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * A MenuBase for the dual-shot effect area; it also registers itself as the handle's move
 * listener, so handle moves and drags arrive in onMove, onDragStart and onDragEnd.
 */
public class TwGLDualShotMenu extends MenuBase implements TwGLHandler.onHandlerMoveListener {
    
    /**
     * Delay in milliseconds before a shown boundary is hidden by HIDE_BOUNDRY; onMove and
     * onLongPressed post it and onMove re-posts it on every move.
     */
    public static final int HIDE_TIMEOUT = 3000;
    /**
     * Delay in milliseconds before SHOW_BOUNDRY shows the boundary, used instead of showing it at
     * once while the engine reports getIsCalledSwitchToCameraSync.
     */
    public static final int SHOW_TIMEOUT = 1000;

    private static final String TAG = "TwGLDualShotMenu";

    /**
     * Message codes for mDualMsgHandler; DUAL_SHOT_PROGRESS_UPDATE_TIME is the period in
     * milliseconds at which the progress-timer message toggles a bar.
     */
    protected static final int HIDE_BOUNDRY = 1;
    protected static final int DUAL_SHOT_PROGRESS_TIMER_MSG = 2;
    protected static final int SHOW_BOUNDRY = 3;
    protected static final int DUAL_SHOT_PROGRESS_UPDATE_TIME = 200;

    /**
     * Screen size and handle padding in pixels, read once when the class loads; they seed the
     * boundaries that keep the handle on screen.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int HANDLER_AREA_PADDING = (int) TwGLContext.getDimension(R.dimen.autoportrait_handler_width);
    /**
     * Layout of the progress bar group and its four children; the _90, _180 and _270 pairs give
     * the group's left-top for rotation indexes 1, 2 and 3.
     */
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_WIDTH = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_width);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_HEIGHT = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_height);
    private static final int DUAL_ASYNC_FRONT_ICON_POS_X = (int)TwGLContext.getDimension(R.dimen.dual_async_front_icon_pos_x);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_X = (int)TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_x);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_Y = (int)TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_y);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_WIDTH = (int)TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_width);
    private static final int DUAL_REAR_PROGRESS_BAR_POS_HEIGHT = (int)TwGLContext.getDimension(R.dimen.dual_rear_progress_bar_indicator_pos_height);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_X = (int)TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_x);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_Y = (int)TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_y);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_WIDTH = (int)TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_width);
    private static final int DUAL_FRONT_PROGRESS_BAR_POS_HEIGHT = (int)TwGLContext.getDimension(R.dimen.dual_front_progress_bar_indicator_pos_height);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_90 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_90);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_90 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_90);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_180 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_180);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_180 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_180);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_X_270 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_x_270);
    private static final int DUAL_PROGRESS_BAR_GROUP_POS_Y_270 = (int)TwGLContext.getDimension(R.dimen.dual_progress_bar_indicator_pos_y_270);
    /**
     * Both tracking buttons share this position; showTrackingButton, applyVisible and
     * hideTrackingButton make one of them visible and hide the other.
     */
    private static final int DUAL_TRACKING_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.dual_tracking_button_indicator_pos_x);
    private static final int DUAL_TRACKING_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.dual_tracking_button_indicator_pos_y);
    
    /**
     * Area inside which setEffectMenuSelect clamps the handle; these defaults assume no offsets
     * and are replaced by calulateCoordinateForNormalPreviewRatio, which also hands top and bottom
     * to the handle.
     */
    private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
    
    private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_bottom_boundary = SCREEN_HEIGHT- HANDLER_AREA_PADDING;
    
    /**
     * Offsets between handle (screen) coordinates and the preview coordinates the engine receives:
     * engine values are handle values minus these. 240 is only a starting value; the constructor
     * and calulateCoordinateForNormalPreviewRatio replace it.
     */
    private int mWidthOffsetForhandle =240;
    private int mHeightOffsetForhandle = 0;
    
    /**
     * Split-view size and start, refreshed for the preview aspect ratio by
     * calulateCoordinateForNormalPreviewRatio; they build mRectinfo[9] and fix the split view's
     * max and min size.
     */
    private int mDualshot_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_width);
    private int mDualshot_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_height);
    private int mDualshot_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posx);
    private int mDualshot_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posy);

    /**
     * The draggable, resizable area whose rectangle is synced to the engine.
     */
    private TwGLHandler mDualAreaHandle;
    /**
     * Default rectangle per effect in preview coordinates, indexed as getRectIndex maps them: 0
     * normal, 1 cubism, 2 postcard, 3 signature, 4 oval blur, 5 shiny, 6 heart, 7 polaroid, 8
     * circle lens, 9 split view, 10 exposure, 11 tracking. readEffectRectinfo rebuilds all slots;
     * restoreDualEffectRectPosition may replace one with a saved rectangle.
     */
    private RectF[] mRectinfo = new RectF[12];
    
    protected OrientationEventListener mOrientationListener = null;
    /**
     * Current rounded orientation 0 to 3, or -1 before the first update. mPreOrientation is the
     * orientation when tracking began; the quarter turns between the two choose the anchor corner
     * and the hit test.
     */
    private int mOrientation = -1;
    private int mPreOrientation = -1;

    /**
     * True while the handle is disabled with its background hidden; setOrientationChanged then
     * skips rotating the rectangle.
     */
    private boolean mInvisible = false;
    /**
     * Set by needToOrientation and consumed once by setPreviousPosition, which then resends the
     * orientation to the engine.
     */
    private boolean mNeedToOrientation = false;
    
    /**
     * Scale of the handle against the default size of the effect it was shaped for, from
     * decideEffectSize; setEffectMenuSelect multiplies the new effect's default size by it.
     */
    private float mEffectSizeRatio = 1.0f;
    
    /**
     * Effect last applied by setEffect or setEffectMenuSelect, starting at 42 (postcard); onMove,
     * setPreviousPosition and the final rotation step test it for polaroid and heart.
     */
    private int mPreviousEffect = 42;
    
    /**
     * Created once by setAlphaDualModeProgressbar and shared by both progress bars, so the methods
     * that change which bar blinks clear both bars' animations first.
     */
    private AlphaAnimation mBlinkAnimation = null;
    
    /**
     * Rotatable group holding the two direction icons and the two progress bars; shown only for
     * dual-shot mode 1.
     */
    private TwGLViewGroup mDualProgressBarGroup;
    private TwGLImage mAsyncRear;
    private TwGLImage mAsyncFront;
    private TwGLProgressBar mDualRearProgressBar;
    private TwGLProgressBar mDualFrontProgressBar;
    
    /**
     * Scratch corner coordinates in preview space, loaded from the first eight entries of
     * getSecImagingString as x0,y0 to x3,y3. applyInvisible writes them as left-top, right-top,
     * right-bottom, left-bottom, so corner 0 starts top-left and the order runs clockwise.
     * decideGlueHanlderRect and decideGlueHandlerArea read them, so they must be loaded first.
     */
    private float [] mX = new float[4];
    private float [] mY = new float[4];
    
    /**
     * Tracking-on is shown while tracking is off and tracking-off while it runs; both click into
     * onClick.
     */
    private TwGLButton mTrackingOnButton;
    private TwGLButton mTrackingOffButton;
    /**
     * Set when applyInvisible starts tracking; cleared by applyVisible, applyInvisibleForDualOff
     * and by setEffect or setEffectMenuSelect choosing tracking.
     */
    private boolean  mTrackingStart = false;
    
    /**
     * While true, onShow leaves the tracking state untouched and applyInvisible does not start
     * tracking.
     */
    private boolean  mShowEditableShortMenu = false;
    
    /**
     * Outside listener that receives the handle's drag start and end; null means nothing is
     * forwarded.
     */
    protected onGLHandlerDragChangedListener mDragChangedListener = null;

    /**
     * Replaces the single drag listener; both forwarding paths check for null, so passing null
     * turns forwarding off.
     */
    public void setonGLHandlerChangedListener(onGLHandlerDragChangedListener l) {
        mDragChangedListener = l;
    }
    
    /**
     * Builds the handle, the progress group and both tracking buttons, adds them to glParentView
     * and starts orientation updates. calulateCoordinateForNormalPreviewRatio runs first because
     * setMaxSizeF and the effect rectangles read the offsets, split sizes and boundaries it fills.
     */
    public TwGLDualShotMenu(Camera activityContext,
            int id, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, glParentView, menuResourceDepot, 6, true);
        mDualAreaHandle = new TwGLHandler(activityContext, 4);
        
        calulateCoordinateForNormalPreviewRatio();
        setCaptureEnabled(true);
        // Filled again here so mRectinfo holds rectangles even when
        // calulateCoordinateForNormalPreviewRatio skipped its body for a null activity.
        readEffectRectinfo();
        // The handle starts off screen with zero size until an effect gives it a rectangle; its
        // growth is capped at the right and bottom boundaries just computed.
        mDualAreaHandle.setPosition(-20, -20, 0, 0);
        mDualAreaHandle.setMaxSizeF(mHandler_area_right_boundary, mHandler_area_bottom_boundary);
        mDualAreaHandle.setMinSizeF(0, 0);
        mDualAreaHandle.setMaxBound();
        mDualAreaHandle.setonHandlerMoveListener(this);
        mDualAreaHandle.setDragVibration(false);
        mDualAreaHandle.hideBoundryRect();

        mDualProgressBarGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
                DUAL_PROGRESS_BAR_GROUP_POS_X, DUAL_PROGRESS_BAR_GROUP_POS_Y,
                DUAL_PROGRESS_BAR_GROUP_POS_WIDTH, DUAL_PROGRESS_BAR_GROUP_POS_HEIGHT);
        
        mAsyncRear = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.async_icon_rear);
        mAsyncFront = new TwGLImage(mActivityContext.getGLContext(), DUAL_ASYNC_FRONT_ICON_POS_X, 0, R.drawable.async_icon_front);
        
        mDualRearProgressBar = new TwGLProgressBar(mActivityContext.getGLContext(),
                DUAL_REAR_PROGRESS_BAR_POS_X, DUAL_REAR_PROGRESS_BAR_POS_Y,
                DUAL_REAR_PROGRESS_BAR_POS_WIDTH, DUAL_REAR_PROGRESS_BAR_POS_HEIGHT,
                R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress);
        
        mDualFrontProgressBar = new TwGLProgressBar(mActivityContext.getGLContext(),
                DUAL_FRONT_PROGRESS_BAR_POS_X, DUAL_FRONT_PROGRESS_BAR_POS_Y,
                DUAL_FRONT_PROGRESS_BAR_POS_WIDTH, DUAL_FRONT_PROGRESS_BAR_POS_HEIGHT,
                R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress);
        
        // Capture callbacks set progress to 0 or 100 on this 0 to 100 scale.
        mDualRearProgressBar.setMax(100);
        mDualFrontProgressBar.setMax(100);

        // The group rotates with the device and setLeftTop gives its position for rotation indexes
        // 1 to 3; it starts hidden (4) until onShow or onDualModeAsyncCaptureInit shows it for
        // dual-shot mode 1.
        mDualProgressBarGroup.setRotatable(true);
        mDualProgressBarGroup.setLeftTop(1, DUAL_PROGRESS_BAR_GROUP_POS_X_90, DUAL_PROGRESS_BAR_GROUP_POS_Y_90);
        mDualProgressBarGroup.setLeftTop(2, DUAL_PROGRESS_BAR_GROUP_POS_X_180, DUAL_PROGRESS_BAR_GROUP_POS_Y_180);
        mDualProgressBarGroup.setLeftTop(3, DUAL_PROGRESS_BAR_GROUP_POS_X_270, DUAL_PROGRESS_BAR_GROUP_POS_Y_270);
        mDualProgressBarGroup.setVisibility(4);

        mDualProgressBarGroup.addView(mAsyncRear);
        mDualProgressBarGroup.addView(mAsyncFront);
        mDualProgressBarGroup.addView(mDualRearProgressBar);
        mDualProgressBarGroup.addView(mDualFrontProgressBar);
        
        // Replaces the offset from calulateCoordinateForNormalPreviewRatio with the engine's value
        // even for a wide preview, where that method used 0; the next recalculation sets it again.
        mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
        
        // Same forwarding as onDragStart and onDragEnd, for drag events the handle reports through
        // its drag listener.
        mDualAreaHandle.setonHandlerDragChangedListener(new TwGLHandler.onHandlerDragChangedListener() {
            @Override
            public void onHandlerDragStart(TwGLHandler view) {
                if (mDragChangedListener != null) {
                    mDragChangedListener.onHandlerDragStart(view);
                }
            }
            @Override
            public void onHandlerDragEnd(TwGLHandler view) {
                if (mDragChangedListener != null) {
                    mDragChangedListener.onHandlerDragEnd(view);
                }
            }
        });
        
        // Both buttons are muted, rotate about their centre with animation, and start hidden (4);
        // they differ only in images and title.
        mTrackingOnButton = new TwGLButton(mActivityContext.getGLContext(),
                DUAL_TRACKING_BUTTON_POS_X, DUAL_TRACKING_BUTTON_POS_Y, 
                R.drawable.dual_tracking_on, R.drawable.dual_tracking_on_press,
                R.drawable.dual_tracking_on_dim, 0);
        mTrackingOnButton.setMute(true);
        mTrackingOnButton.setOnClickListener(this);
        mTrackingOnButton.setRotatable(true);
        mTrackingOnButton.setCenterPivot(true);
        mTrackingOnButton.setRotateAnimation(true);
        mTrackingOnButton.setTitle(mActivityContext.getString(R.string.glue_on));
        mTrackingOnButton.setVisibility(4);
        
        mTrackingOffButton = new TwGLButton(mActivityContext.getGLContext(),
                DUAL_TRACKING_BUTTON_POS_X, DUAL_TRACKING_BUTTON_POS_Y, 
                R.drawable.dual_tracking_off, R.drawable.dual_tracking_off_press,
                R.drawable.dual_tracking_off_dim, 0);
        mTrackingOffButton.setMute(true);
        mTrackingOffButton.setOnClickListener(this);
        mTrackingOffButton.setRotatable(true);
        mTrackingOffButton.setCenterPivot(true);
        mTrackingOffButton.setRotateAnimation(true);
        mTrackingOffButton.setTitle(mActivityContext.getString(R.string.glue_off));
        mTrackingOffButton.setVisibility(4);

        glParentView.addView(mDualAreaHandle);
        glParentView.addView(mTrackingOnButton);
        glParentView.addView(mTrackingOffButton);
        glParentView.addView(mDualProgressBarGroup);
        // Seeds mOrientation from the GL context's last orientation before the sensor listener
        // starts. Because mOrientation is still -1, this call also sends that orientation to the
        // engine.
        setOrientationChanged(Math.abs(TwGLContext.getLastOrientation() - 3));
        setOrientationListener();
        setTouchHandled(true);
    }
    
    /**
     * Re-registers the move listener and resumes orientation events, then sets up progress bars
     * and tracking buttons from the current settings before MenuBase's onShow runs.
     */
    @Override
    public void onShow() {
        mDualAreaHandle.setonHandlerMoveListener(this);
        mOrientationListener.enable();
        // Dual-shot mode 1 shows the group with both bars reset to 0 and opaque, then blinks the
        // bar for the camera mode (rear for 0, front otherwise). Other modes hide the group and
        // stop the shared blink.
        if (mActivityContext.getCameraSettings().getDualShotMode() == 1) {
            mDualProgressBarGroup.setVisibility(0);
            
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
            mDualProgressBarGroup.setVisibility(4);
            if (mBlinkAnimation != null){
                mBlinkAnimation.cancel();
            }
        }
        
        // 51: tracking effect
        if (mActivityContext.getCameraSettings().getCameraEffect() == 51) {
            // Unless the editable short menu is up, the tracking state is reapplied:
            // applyInvisible if tracking was running, which stores the current corners at the
            // front of the list again, or applyVisible otherwise.
            if (mShowEditableShortMenu == false) {
                if (mTrackingStart) {
                    applyInvisible();
                }else {
                    applyVisible();
                }
            }
            // Both buttons get their layout updated whichever one is visible.
            mTrackingOnButton.updateLayout(true);
            mTrackingOffButton.updateLayout(true);
        } else {
            mTrackingOnButton.setVisibility(4);
            mTrackingOffButton.setVisibility(4);
        }
        
        super.onShow();
    }
    
    /**
     * Hides the boundary, both buttons and the progress group and stops the blink. Only a pending
     * SHOW_BOUNDRY is removed; a pending HIDE_BOUNDRY or progress-timer message still runs.
     */
    @Override
    public void onHide() {
        if (mDualAreaHandle != null) {
            mDualAreaHandle.hideBoundryRect();
        }
        mTrackingOnButton.setVisibility(4);
        mTrackingOffButton.setVisibility(4);
        if (mBlinkAnimation != null) {
            mBlinkAnimation.cancel();
        }
        mDualProgressBarGroup.setVisibility(4);
        mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
        super.onHide();
    }
    
    /**
     * Releases what the menu holds: empties and drops mRectinfo, stops and drops the orientation
     * listener, detaches and clears the handle and group, detaches button clicks and drops every
     * pending message before MenuBase's clear. Most methods use these fields without null checks,
     * so the menu must not be used after clear.
     */
    @Override
    public void clear() {
        if (mRectinfo != null) {
            for (int i = 0; i < 12; i++) {
                mRectinfo[i] = null;
            }
            mRectinfo = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
        if (mDualAreaHandle != null) {
            mDualAreaHandle.setonHandlerMoveListener(null);
            mDualAreaHandle.clear();
            mDualAreaHandle = null;
        }
        if (mDualProgressBarGroup != null) {
            mDualProgressBarGroup.clear();
            mDualProgressBarGroup = null;
        }
        if (mTrackingOnButton != null) {
            mTrackingOnButton.setOnClickListener(null);
            mTrackingOnButton = null;
        }
        if (mTrackingOffButton != null) {
            mTrackingOffButton.setOnClickListener(null);
            mTrackingOffButton = null;
        }
        // Passing null removes every pending message and callback, including a self-repeating
        // progress-timer message.
        if (mDualMsgHandler != null) {
            mDualMsgHandler.removeCallbacksAndMessages(null);
        }
        mDualMsgHandler = null;
        super.clear();
    }
    
    /**
     * Back is passed straight to the activity.
     */
    @Override
    public void onBack() {
        mActivityContext.processBack();
    }

    /**
     * Runs delayed UI work on the looper of the thread that creates the menu, since the
     * no-argument Handler constructor binds to it. HIDE_BOUNDRY hides the boundary and makes the
     * engine effect invisible, SHOW_BOUNDRY shows it, and DUAL_SHOT_PROGRESS_TIMER_MSG blinks one
     * progress bar.
     */
    protected Handler mDualMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_BOUNDRY:
                    // The boundary is kept when tracking (51) is selected or dual mode is 0.
                    // Otherwise it is hidden, growth is turned off and the engine is told the
                    // effect is not visible.
                    if (mActivityContext!= null) {
                        if ((mActivityContext.getCameraSettings().getCameraEffect() == 51)
                                || (mActivityContext!= null) && (mActivityContext.getCameraSettings().getDualMode() == 0)) {
                            break;
                        }
                    }
                    Log.secI(TAG, "Hide Boundry");
                    if (mDualAreaHandle != null) {
                        mDualAreaHandle.hideBoundryRect();
                        mDualAreaHandle.setGrowable(false);
                    }
                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().setEffectVisibleSync(false);
                    }
                    break;
                // Toggles the current camera mode's bar between visibility 0 and 4 and re-posts
                // itself after DUAL_SHOT_PROGRESS_UPDATE_TIME, so it repeats until removed; in
                // this class clear is what removes it.
                case DUAL_SHOT_PROGRESS_TIMER_MSG:
                    Log.secI(TAG, "Dual Shot Progress Timer");
                    if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
                        if(mDualRearProgressBar.getVisibility() == 0) {
                            mDualRearProgressBar.setVisibility(4);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_SHOT_PROGRESS_TIMER_MSG, DUAL_SHOT_PROGRESS_UPDATE_TIME);
                        } else {
                            mDualRearProgressBar.setVisibility(0);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_SHOT_PROGRESS_TIMER_MSG, DUAL_SHOT_PROGRESS_UPDATE_TIME);
                        }
                    } else {
                        if(mDualFrontProgressBar.getVisibility() == 0) {
                            mDualFrontProgressBar.setVisibility(4);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_SHOT_PROGRESS_TIMER_MSG, DUAL_SHOT_PROGRESS_UPDATE_TIME);
                        } else {
                            mDualFrontProgressBar.setVisibility(0);
                            mDualMsgHandler.sendEmptyMessageDelayed(DUAL_SHOT_PROGRESS_TIMER_MSG, DUAL_SHOT_PROGRESS_UPDATE_TIME);
                        }
                    }
                    break;
                // Posted by applyVisible and showTrackingButton; the effect is checked again when
                // the message runs, so leaving tracking before SHOW_TIMEOUT ends means nothing is
                // shown.
                case SHOW_BOUNDRY:
                    if (mActivityContext.getCameraSettings().getCameraEffect() == 51) {
                        mDualAreaHandle.showBoundryRect();
                    }
                    break;
            }
        }
    };

    /**
     * Receives drag start and end of the handle, forwarded from TwGLHandler.
     */
    public interface onGLHandlerDragChangedListener {
        public void onHandlerDragStart(TwGLHandler view);
        public void onHandlerDragEnd(TwGLHandler view);
    }
    
    /**
     * Makes the handle's shape match the tracked quad after a rotation, from the four sides
     * between the corners in mX/mY (a01, a23 join corners 0-1 and 2-3; a12, a03 join 1-2 and 0-3).
     * Modes 1 and 3 transpose a wider-than-tall handle when the longest side is 0-1 or 2-3, and a
     * taller-than-wide one when it is 1-2 or 0-3. Mode 2 reverses both tests and mode 4 changes
     * nothing. Transposing swaps left with top and width with height.
     */
    public void decideGlueHanlderRect(int mGlueOrientation){
        RectF rect = mDualAreaHandle.getPosition();
        double a01 = Math.sqrt( Math.pow(mX[1]-mX[0],2) + Math.pow(mY[1]-mY[0],2));
        double a02 = Math.sqrt( Math.pow(mX[2]-mX[0],2) + Math.pow(mY[2]-mY[0],2));
        double a03 = Math.sqrt( Math.pow(mX[3]-mX[0],2) + Math.pow(mY[3]-mY[0],2));
        double a13 = Math.sqrt( Math.pow(mX[3]-mX[1],2) + Math.pow(mY[3]-mY[1],2));
        double a12 = Math.sqrt( Math.pow(mX[2]-mX[1],2) + Math.pow(mY[2]-mY[1],2));
        double a23 = Math.sqrt( Math.pow(mX[3]-mX[2],2) + Math.pow(mY[3]-mY[2],2));
        switch (mGlueOrientation) {
        case 1:
            // Math.max returns one of its arguments, so the exact == finds the pair holding the
            // longest side, and a tie is taken by the first test. Example: corners
            // (0,0),(300,0),(300,200),(0,200) give a01 = a23 = 300 and a12 = a03 = 200, so a
            // 300x200 handle becomes 200x300.
            if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a01) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a23)) {
                if ( (rect.width() > rect.height()) ) {
                    mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                }
            } else if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a12) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a03)) {
                 if ( (rect.width() < rect.height()) ) {
                     mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                 }
             }  
            break;
        case 2:
            // With the same corners, mode 2 keeps a 300x200 handle and transposes a 200x300 one.
            if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a01) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a23)) {
                if ( (rect.width() < rect.height()) ) {
                    mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                }
            } else if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a12) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a03)) {
                if ( (rect.width() > rect.height()) ) {
                    mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                }
            }  
            break;
        case 3:
            // Mode 3 uses the same tests as mode 1.
            if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a01) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a23)) {
                if ( (rect.width() > rect.height()) ) {
                    mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                }
            } else if ((Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a12) || (Math.max(Math.max(a12,a03),Math.max(a01, a23)) == a03)) {
                 if ( (rect.width() < rect.height()) ) {
                     mDualAreaHandle.setPosition(rect.top, rect.left, rect.height(), rect.width());
                 }
             }             
            break;
        // No reshaping for this mode.
        case 4:
            break;
        }
    }

    /**
     * Tracking-on hides the handle and starts tracking through applyInvisible. Tracking-off
     * rebuilds the handle over the tracked quad and shows it again, the same steps as
     * showGlueHanlderRect. Any other view returns false.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean handled = true;
        if(view.equals(mTrackingOnButton)) {
            applyInvisible();
            // Set here even when applyInvisible did not start tracking.
            mPreOrientation = mOrientation;
        } else if(view.equals(mTrackingOffButton)) {
            // Bounds are recalculated first so the offsets used for the conversion below match the
            // current preview ratio.
            calulateCoordinateForNormalPreviewRatio();
            mDualAreaHandle.setMaxBound();
            // Without stored corners this rectangle, read after setMaxBound, is reused as the
            // target.
            RectF rect = mDualAreaHandle.getPosition();
            // A non-empty list must hold at least eight values, the four corners in the order
            // applyInvisible wrote them.
            if(mActivityContext.getSecImagingString().size() != 0){
                mX[0] = mActivityContext.getSecImagingString().get(0);
                mY[0] = mActivityContext.getSecImagingString().get(1);
                mX[1] = mActivityContext.getSecImagingString().get(2);
                mY[1] = mActivityContext.getSecImagingString().get(3);
                mX[2] = mActivityContext.getSecImagingString().get(4);
                mY[2] = mActivityContext.getSecImagingString().get(5);
                mX[3] = mActivityContext.getSecImagingString().get(6);
                mY[3] = mActivityContext.getSecImagingString().get(7);
                
                Log.secE(TAG, "mX[0]"+mX[0]+"mY[0]"+mY[0]+
                        "mX[1]"+mX[1]+"mY[1]"+mY[1]+
                        "mX[2]"+mX[2]+"mY[2]"+mY[2]+
                        "mX[3]"+mX[3]+"mY[3]"+mY[3]);
                
                // Chooses the handle's top-left from the corner matching the rotation since
                // tracking began. decideGlueHanlderRect runs first whenever the orientation
                // changed, and the size is read again after it. With no turn from 0 the handle's
                // bottom-left goes on corner 3: x3 = 100, y3 = 400 and height 150 give (100, 250).
                switch (mPreOrientation) {
                case 0:
                    if(mOrientation == 0){
                            mX[0] = mX[3];
                            mY[0] = mY[3] - rect.height();
                    }
                    else if (mOrientation == 1){
                        decideGlueHanlderRect(1);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[3] - rect.width();
                        mY[0] = mY[3] - rect.height();
                    }
                    else if (mOrientation == 2){
                        decideGlueHanlderRect(2);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[3] - rect.width();
                        mY[0] = mY[3];
                    }
                    else if (mOrientation == 3){
                        decideGlueHanlderRect(3);
                        mX[0] = mX[3];
                        mY[0] = mY[3];
                    }
                    break;
                // From orientation 1 corner 2 is the anchor; with no turn the handle's
                // bottom-right sits on it (x2 - width, y2 - height).
                case 1:
                    if(mOrientation == 1){
                        mX[0] = mX[2] - rect.width();
                        mY[0] = mY[2] - rect.height();
                    }
                    else if (mOrientation == 2){
                        decideGlueHanlderRect(1);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[2] - rect.width();
                        mY[0] = mY[2];
                    }
                    else if (mOrientation == 3){
                        decideGlueHanlderRect(2);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[2];
                        mY[0] = mY[2];
                    }
                    else if (mOrientation == 0){
                        decideGlueHanlderRect(3);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[2];
                        mY[0] = mY[2] - rect.height();
                    }
                    break;
                // From orientation 2 corner 1 is the anchor; with no turn the handle's top-right
                // sits on it (x1 - width, y1).
                case 2:
                    if(mOrientation == 2){
                        mX[0] = mX[1] - rect.width();
                        mY[0] = mY[1];
                    }
                    else if (mOrientation == 3){
                        decideGlueHanlderRect(1);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[1];
                        mY[0] = mY[1];
                    }
                    else if (mOrientation == 0){
                        decideGlueHanlderRect(2);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[1];
                        mY[0] = mY[1] - rect.height();
                    }
                    else if (mOrientation == 1){
                        decideGlueHanlderRect(3);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[1] - rect.width();
                        mY[0] = mY[1] - rect.height();
                    }
                    break;
                // From orientation 3 corner 0 is the anchor; with no branch for mOrientation 3, x0
                // and y0 stay as stored and the handle's top-left goes there. An mPreOrientation
                // of -1 matches no case and has the same result.
                case 3:
                    if(mOrientation == 0){
                        decideGlueHanlderRect(1);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[0];
                        mY[0] = mY[0] - rect.height();
                    }
                    else if (mOrientation == 1){
                        decideGlueHanlderRect(2);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[0] - rect.width();
                        mY[0] = mY[0] - rect.height();
                    }
                    else if (mOrientation == 2){
                        decideGlueHanlderRect(3);
                        rect = mDualAreaHandle.getPosition();
                        mX[0] = mX[0] - rect.width();
                        mY[0] = mY[0];
                    }
                    break;
                }
                
                // x and y are converted back to handle coordinates, by adding mWidthOffsetForhandle
                // and mHeightOffsetForhandle. The size is taken from the handle after any transpose.
                rect = mDualAreaHandle.getPosition();
                rect = new RectF(mWidthOffsetForhandle + mX[0], mHeightOffsetForhandle + mY[0], mWidthOffsetForhandle + mX[0] + rect.width(), mHeightOffsetForhandle + mY[0] + rect.height());
                
                Log.secE(TAG, "mX[0]"+mX[0]+"mY[0]"+mY[0]);
            }
            
            // The target goes through moveBy with zero deltas, and the rectangle it returns is
            // what the handle is set to.
            RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
            mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());

            // applyVisible then ends tracking, swaps the buttons and syncs the new rectangle to
            // the engine.
            applyVisible();
        } else {
            handled = false;
        }
        return handled;
    }
    
    /**
     * Same re-anchoring as the tracking-off branch of onClick without a click. It recalculates
     * bounds, loads the stored corners, places the handle against the corner for the current
     * rotation and then calls applyVisible.
     */
    public void showGlueHanlderRect() {
        calulateCoordinateForNormalPreviewRatio();
        mDualAreaHandle.setMaxBound();
        RectF rect = mDualAreaHandle.getPosition();
        if(mActivityContext.getSecImagingString().size() != 0){
            mX[0] = mActivityContext.getSecImagingString().get(0);
            mY[0] = mActivityContext.getSecImagingString().get(1);
            mX[1] = mActivityContext.getSecImagingString().get(2);
            mY[1] = mActivityContext.getSecImagingString().get(3);
            mX[2] = mActivityContext.getSecImagingString().get(4);
            mY[2] = mActivityContext.getSecImagingString().get(5);
            mX[3] = mActivityContext.getSecImagingString().get(6);
            mY[3] = mActivityContext.getSecImagingString().get(7);
            
            Log.secE(TAG, "mX[0]"+mX[0]+"mY[0]"+mY[0]+
                    "mX[1]"+mX[1]+"mY[1]"+mY[1]+
                    "mX[2]"+mX[2]+"mY[2]"+mY[2]+
                    "mX[3]"+mX[3]+"mY[3]"+mY[3]);
            
            // Same corner choice per rotation as in onClick.
            switch (mPreOrientation) {
            case 0:
                if(mOrientation == 0){
                        mX[0] = mX[3];
                        mY[0] = mY[3] - rect.height();
                }
                else if (mOrientation == 1){
                    decideGlueHanlderRect(1);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[3] - rect.width();
                    mY[0] = mY[3] - rect.height();
                }
                else if (mOrientation == 2){
                    decideGlueHanlderRect(2);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[3] - rect.width();
                    mY[0] = mY[3];
                }
                else if (mOrientation == 3){
                    decideGlueHanlderRect(3);
                    mX[0] = mX[3];
                    mY[0] = mY[3];
                }
                break;
            case 1:
                if(mOrientation == 1){
                    mX[0] = mX[2] - rect.width();
                    mY[0] = mY[2] - rect.height();
                }
                else if (mOrientation == 2){
                    decideGlueHanlderRect(1);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[2] - rect.width();
                    mY[0] = mY[2];
                }
                else if (mOrientation == 3){
                    decideGlueHanlderRect(2);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[2];
                    mY[0] = mY[2];
                }
                else if (mOrientation == 0){
                    decideGlueHanlderRect(3);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[2];
                    mY[0] = mY[2] - rect.height();
                }
                break;
            case 2:
                if(mOrientation == 2){
                    mX[0] = mX[1] - rect.width();
                    mY[0] = mY[1];
                }
                else if (mOrientation == 3){
                    decideGlueHanlderRect(1);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[1];
                    mY[0] = mY[1];
                }
                else if (mOrientation == 0){
                    decideGlueHanlderRect(2);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[1];
                    mY[0] = mY[1] - rect.height();
                }
                else if (mOrientation == 1){
                    decideGlueHanlderRect(3);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[1] - rect.width();
                    mY[0] = mY[1] - rect.height();
                }
                break;
            case 3:
                if(mOrientation == 0){
                    decideGlueHanlderRect(1);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[0];
                    mY[0] = mY[0] - rect.height();
                }
                else if (mOrientation == 1){
                    decideGlueHanlderRect(2);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[0] - rect.width();
                    mY[0] = mY[0] - rect.height();
                }
                else if (mOrientation == 2){
                    decideGlueHanlderRect(3);
                    rect = mDualAreaHandle.getPosition();
                    mX[0] = mX[0] - rect.width();
                    mY[0] = mY[0];
                }
                break;
            }
            rect = mDualAreaHandle.getPosition();
            // Converts the anchored top-left back to handle coordinates by adding the offsets,
            // keeping the handle's size as left by any transpose.
            rect = new RectF(mWidthOffsetForhandle + mX[0], mHeightOffsetForhandle + mY[0], mWidthOffsetForhandle + mX[0] + rect.width(), mHeightOffsetForhandle + mY[0] + rect.height());
            
            Log.secE(TAG, "mX[0]"+mX[0]+"mY[0]"+mY[0]);
        }
        
        RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
        mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());

        applyVisible();
    }
    
    /**
     * Restarts orientation events; after clear the listener is null and nothing is enabled.
     */
    @Override
    public void onResume() {
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
        super.onResume();
    }

    /**
     * Stops orientation events, then saves the tracked rectangle into camera settings so setEffect
     * can restore it.
     */
    @Override
    public void onPause() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        restoreDualTrackingEffectRectPosition();
        super.onPause();
    }

    /**
     * Move-listener callback; forwards to mDragChangedListener when one is set.
     */
    public void onDragStart(TwGLHandler view) {
        if (mDragChangedListener != null) {
            mDragChangedListener.onHandlerDragStart(view);
        }
    }

    /**
     * Move-listener callback; forwards drag end to mDragChangedListener when one is set.
     */
    public void onDragEnd(TwGLHandler view) {
        if (mDragChangedListener != null) {
            mDragChangedListener.onHandlerDragEnd(view);
        }
    }
    
    /**
     * Marks the first of two asynchronous captures done. Both bars lose their animation, the bar
     * for the camera mode (rear for 0) is filled to 100 and held steady, and the other bar starts
     * blinking.
     */
    public void onDualModeAsyncFirstCapture() {
        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        
        mDualRearProgressBar.setAlpha(1.0f);
        mDualFrontProgressBar.setAlpha(1.0f);
        if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
            mDualRearProgressBar.setProgress(100);
            mDualRearProgressBar.setVisibility(0);
            setAlphaDualModeProgressbar(mDualFrontProgressBar);
        } else {
            mDualFrontProgressBar.setProgress(100);
            setAlphaDualModeProgressbar(mDualRearProgressBar);
            mDualRearProgressBar.setVisibility(0);
        }
    }

    /**
     * Blinks a view by fading alpha from 1 to 0 and back over 200 ms per fade, repeating without
     * end through INFINITE with REVERSE. The animation is built once and reused for whichever view
     * is passed. The view is set visible (0) before the animation starts.
     */
    public void setAlphaDualModeProgressbar(TwGLView view) {
        if (mBlinkAnimation == null) {
            mBlinkAnimation = new AlphaAnimation(1.f, 0.f);
            mBlinkAnimation.setDuration(200);
            mBlinkAnimation.setRepeatCount(Animation.INFINITE);
            mBlinkAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.setAnimation(mBlinkAnimation);
        view.setVisibility(0);
        view.startAnimation();
    }
    
    /**
     * Both captures done: animations are removed and both bars show 100, opaque and visible.
     */
    public void onDualModeAsyncCaptureCompleted() {
        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        
        mDualFrontProgressBar.setProgress(100);
        mDualRearProgressBar.setProgress(100);
        
        mDualRearProgressBar.setAlpha(1.0f);
        mDualFrontProgressBar.setAlpha(1.0f);
        mDualRearProgressBar.setVisibility(0);
        mDualFrontProgressBar.setVisibility(0);
    }
    
    /**
     * Prepares for a new capture. Both bars lose any earlier blink and go to 0. In dual-shot mode
     * 1 the group is shown with both bars steady and the camera mode's bar blinking; other modes
     * hide the group.
     */
    public void onDualModeAsyncCaptureInit() {
        mDualFrontProgressBar.setAnimation(null);
        mDualRearProgressBar.setAnimation(null);
        
        mDualFrontProgressBar.setProgress(0);
        mDualRearProgressBar.setProgress(0);
        
        if (mActivityContext.getCameraSettings().getDualShotMode() == 1) {
            mDualProgressBarGroup.setVisibility(0);
            
            mDualRearProgressBar.setAlpha(1.0f);
            mDualFrontProgressBar.setAlpha(1.0f);
            mDualRearProgressBar.setVisibility(0);
            mDualFrontProgressBar.setVisibility(0);
           
            if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
                setAlphaDualModeProgressbar(mDualRearProgressBar);
            } else {
                setAlphaDualModeProgressbar(mDualFrontProgressBar);
            }
        } else {
            mDualProgressBarGroup.setVisibility(4);
        }
    }
    
    /**
     * Takes touch handling back and shows the activity's base menu items again.
     */
    public void reset() {
        setTouchHandled(true);
        if (mActivityContext!= null)
            mActivityContext.showBaseMenuItems();
    }
    
    /**
     * Disables and hides the handle. When tracking is selected, nothing is recording and the
     * editable short menu is not up, it also starts tracking. It sets mTrackingStart before
     * showTrackingButton, which reads it to show the off button, switches the engine to tracking
     * coordinates and records the orientation and corners.
     */
    public void applyInvisible() {
        mInvisible = true;
        mDualAreaHandle.hideBoundryRect();
        mDualAreaHandle.setDisable(true);
        mDualAreaHandle.setBackGroundInvisible();
        if (mActivityContext.getCameraSettings().getCameraEffect() == 51 
                && mActivityContext.getEngine().isRecording() == false && mShowEditableShortMenu == false) {
            mTrackingStart = true;
            showTrackingButton();
            mActivityContext.getEngine().setDualTrackingCoordinate(true);
            mPreOrientation = mOrientation;
            // Stores the corners in preview coordinates at indexes 0 to 7 as left-top, right-top,
            // right-bottom, left-bottom, and readers take the first eight entries. Example: handle
            // (340,250)-(640,400) with offsets 240 and 0 stores 100,250, 400,250, 400,400,
            // 100,400.
            RectF Rect = mDualAreaHandle.getPosition();
            mActivityContext.getSecImagingString().add(0, (int)(Rect.left - mWidthOffsetForhandle));                       
            mActivityContext.getSecImagingString().add(1, (int)(Rect.top - mHeightOffsetForhandle));   
            mActivityContext.getSecImagingString().add(2, (int)(Rect.right - mWidthOffsetForhandle));                       
            mActivityContext.getSecImagingString().add(3, (int)(Rect.top - mHeightOffsetForhandle));   
            mActivityContext.getSecImagingString().add(4, (int)(Rect.right - mWidthOffsetForhandle));   
            mActivityContext.getSecImagingString().add(5, (int)(Rect.bottom - mHeightOffsetForhandle));   
            mActivityContext.getSecImagingString().add(6, (int)(Rect.left - mWidthOffsetForhandle));                       
            mActivityContext.getSecImagingString().add(7, (int)(Rect.bottom - mHeightOffsetForhandle));
        }
    }

    /**
     * apply the DUALSHOT effects invisible when DUALSHOT off.
     */
    public void applyInvisibleForDualOff() {
        // Same hiding as applyInvisible, but ends tracking without touching the buttons, the
        // engine or the corner list.
        mInvisible = true;
        mDualAreaHandle.hideBoundryRect();
        mDualAreaHandle.setDisable(true);
        mDualAreaHandle.setBackGroundInvisible();
        mTrackingStart = false;
    }

    /**
     * Read by onShow and applyInvisible, which leave tracking alone while the menu is up.
     */
    public void setEditableShortMenuShow (boolean show) {
        mShowEditableShortMenu = show;
    }

    public boolean getEditableShortMenuShow () {
        return mShowEditableShortMenu;
    }
    
    /**
     * Shows and enables the handle. With tracking selected and the engine not in state 5, it also
     * stops tracking first. It unlocks the aspect ratio, turns off engine tracking coordinates,
     * and, when not recording, shows the boundary and the on button. It then makes the handle
     * growable and syncs its rectangle.
     */
    public void applyVisible() {
        if (mActivityContext!= null) {
            if (mActivityContext.getCameraSettings().getCameraEffect() == 51 
                    && mActivityContext.getEngine().isCurrentState(5) == false) {
                mDualAreaHandle.setAspectRatioLocked(false);
                mActivityContext.getEngine().setDualTrackingCoordinate(false);
                if (mActivityContext.getEngine().isRecording() == false ) {
                    // During a switch-to-camera sync the boundary appears after SHOW_TIMEOUT, and
                    // any pending SHOW_BOUNDRY is replaced, so repeated calls give one delayed
                    // show.
                    if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
                        if (mDualMsgHandler.hasMessages(SHOW_BOUNDRY)) {
                            mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
                        }
                        mDualMsgHandler.sendEmptyMessageDelayed(SHOW_BOUNDRY, SHOW_TIMEOUT);
                    } else {
                        mDualAreaHandle.showBoundryRect();
                    }
                    mTrackingOnButton.setVisibility(0);
                    // Help mode 204 shows the button dimmed.
                    if(mActivityContext.getCameraSettings().getHelpMode() == 204) {
                        mTrackingOnButton.setDim(true);
                    }
                    mTrackingOffButton.setVisibility(4);
                }
                mDualAreaHandle.setGrowable(true);
                mTrackingStart =false;
                // The handle's rectangle, converted to preview coordinates, is sent to the engine.
                RectF Rect = mDualAreaHandle.getPosition();
                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(Rect.left - mWidthOffsetForhandle, Rect.top- mHeightOffsetForhandle, Rect.width(), Rect.height(),false);
                }
            }
        }
        // These run for any effect or state, so the handle comes back enabled and visible even
        // when the tracking block is skipped.
        mInvisible = false;
        mDualAreaHandle.setDisable(false);
        mDualAreaHandle.setBackGroundVisible();
    }
    
    public boolean isTrackingStart() {
        return mTrackingStart;
    }
    
    public boolean isInvisibleMode() {
        return mInvisible;
    }
    
    public void setResizeHandleDragVibration(boolean bool){
        mDualAreaHandle.setResizeHandleDragVibration(bool);
    }
    
    /**
     * Resends the current orientation to the engine; before the first update that value is -1.
     */
    public void setOrientationForDual() {
        mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
    }
    
    /**
     * Asks the next setPreviousPosition to resend the orientation.
     */
    public void needToOrientation() {
        mNeedToOrientation = true;
    }
    
    /**
     * Registers this menu only when the handle has no move listener, so an existing one is kept.
     */
    public void setonHandlerMoveListener() {
        if(mDualAreaHandle.getonHandlerMoveListener() == null) {
            mDualAreaHandle.setonHandlerMoveListener(this);
        }
    }
    
    /**
     * Recomputes offsets, split-view geometry and boundaries for the preview ratio, hands top and
     * bottom to the handle and rebuilds mRectinfo. A normal-ratio preview is shifted sideways by
     * the engine's getDualHandlerOffset with mirrored left and right boundaries; a wide one has no
     * side offset. Split view (48) drops the side padding. Example: width 1920, padding 30, offset
     * 240 give left 270 and right 1650, or 30 and 1890 when wide.
     */
    public void calulateCoordinateForNormalPreviewRatio() {
        if(mActivityContext != null) {
            if (!mActivityContext.IsWideCameraPreviewAspectRatio()) {
                mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
                mHeightOffsetForhandle = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_ratio_height_offset_for_handle);
                mDualshot_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_width);
                mDualshot_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_height);
                mDualshot_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_start_posx);
                mDualshot_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_normal_ratio_start_posy);
                // 48: split view effect
                if (mActivityContext.getCameraSettings().getCameraEffect() == 48) {
                    mHandler_area_left_boundary = mWidthOffsetForhandle;
                } else {
                    mHandler_area_left_boundary = HANDLER_AREA_PADDING + mWidthOffsetForhandle;
                }
                // Mirror of the left boundary, so the allowed strip is centred on the screen.
                mHandler_area_right_boundary = SCREEN_WIDTH - mHandler_area_left_boundary;
            } else {
                mWidthOffsetForhandle = 0;
                mHeightOffsetForhandle = (int) TwGLContext.getDimension(R.dimen.dualshot_height_offset_for_handle);
                mDualshot_splitview_width = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_width);
                mDualshot_splitview_height = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_height);
                mDualshot_splitview_start_posX = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posx);
                mDualshot_splitview_start_posY = (int) TwGLContext.getDimension(R.dimen.dualshot_splitview_start_posy);
                if (mActivityContext.getCameraSettings().getCameraEffect() == 48) {
                    mHandler_area_left_boundary = 0;
                    mHandler_area_right_boundary = SCREEN_WIDTH;
                } else {
                    mHandler_area_left_boundary = HANDLER_AREA_PADDING;
                    mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
                }
            }
            // Top and bottom are inset by padding plus the height offset in both cases; height
            // 1080, padding 30 and offset 60 give 90 and 990.
            mHandler_area_top_boundary = HANDLER_AREA_PADDING + mHeightOffsetForhandle;
            mHandler_area_bottom_boundary= SCREEN_HEIGHT - HANDLER_AREA_PADDING - mHeightOffsetForhandle;
            mDualAreaHandle.setHandlerAreaTopBoundary(mHandler_area_top_boundary);
            mDualAreaHandle.setHandlerAreaBottomBoundary(mHandler_area_bottom_boundary); 
            // mRectinfo is rebuilt from dimensions here, which drops any slot
            // restoreDualEffectRectPosition filled; setEffect therefore restores after calling
            // this.
            readEffectRectinfo();
        }
        
    }

    /**
     * Handle move callback. Skipped while tracking is selected and recording. Otherwise bounds are
     * recomputed, the rectangle is synced to the engine, and the boundary is shown with a fresh
     * HIDE_TIMEOUT.
     */
    @Override
    public void onMove(TwGLView view, float left, float top, float width,
            float height) {
        if(mActivityContext.getCameraSettings().getCameraEffect() != 51 ||
                mActivityContext.getEngine().isRecording() == false) {
            calulateCoordinateForNormalPreviewRatio();
            mDualAreaHandle.setMaxBound();
            // 49: polaroid, 46: heart
            if((width > height && mPreviousEffect == 49 && (mOrientation == 3 || mOrientation == 1)) 
                    || (width < height && mPreviousEffect == 49 && (mOrientation == 2 || mOrientation == 0)) 
                    || (width < height && mPreviousEffect == 46 && (mOrientation == 3 || mOrientation == 1))
                    || (width > height && mPreviousEffect == 46 && (mOrientation == 2 || mOrientation == 0))) {
                // The handle is rotated with calcRotatePostion when polaroid (49) is wider than
                // tall in orientation 1 or 3, or taller than wide in 0 or 2; heart (46) uses the
                // opposite shapes. The rotated rectangle is synced instead of the moved one.
                RectF rect = mDualAreaHandle.getPosition();
                RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, 
                        rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), false);
            } else {
                if (mActivityContext != null && mActivityContext.getEngine() != null) {
                    // Ordinary moves use the four-argument sync with the handle values turned into
                    // preview coordinates.
                    mActivityContext.getEngine().coordinateSyncforDual(left - mWidthOffsetForhandle, top - mHeightOffsetForhandle, width, height);
                }
            }
            // The first move that shifts the top-left from where the drag began shows the
            // boundary. It makes the handle draggable unless a side is locked, makes it growable
            // and starts the hide timer.
            if (!mDualAreaHandle.getBoundryShowed()
                    && (mDualAreaHandle.getRectBeforeDragged().left != left || mDualAreaHandle.getRectBeforeDragged().top != top)) {
                mDualAreaHandle.showBoundryRect();
                if (mDualAreaHandle.getSideLock() == TwGLHandler.NONE_LOCK) {
                    mDualAreaHandle.setDraggable(true);
                }
                mDualAreaHandle.setGrowable(true);

                if (mDualMsgHandler.hasMessages(HIDE_BOUNDRY)) {
                    mDualMsgHandler.removeMessages(HIDE_BOUNDRY);
                }
                mDualMsgHandler.sendEmptyMessageDelayed(HIDE_BOUNDRY, HIDE_TIMEOUT);
            }
            // While the boundary is shown, each move pushes the hide back to HIDE_TIMEOUT from
            // now; on the first move this replaces the message posted just above.
            if (mDualAreaHandle.getBoundryShowed()) {
                if (mDualMsgHandler.hasMessages(HIDE_BOUNDRY)) {
                    mDualMsgHandler.removeMessages(HIDE_BOUNDRY);
                }
                mDualMsgHandler.sendEmptyMessageDelayed(HIDE_BOUNDRY, HIDE_TIMEOUT);
            }
        }
    }

    /**
     * Reapplies the handle's current rectangle after bounds are recalculated. For any effect but
     * split view (48), the rectangle goes through moveBy, polaroid or heart are rotated on a shape
     * mismatch, and the engine is synced. The boundary is hidden unless tracking, and the
     * orientation is sent once if needToOrientation asked. Split view is rebuilt by setEffect.
     */
    public void setPreviousPosition(int effect) {
        calulateCoordinateForNormalPreviewRatio();
        mDualAreaHandle.setMaxBound();
        RectF rect = mDualAreaHandle.getPosition(); 
        if (effect != 48) {
            RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
            mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());
            // The shape test uses mPreviousEffect rather than the effect argument, with the same
            // rules as onMove.
            if ((newrect.width() > newrect.height() && mPreviousEffect == 49 && (mOrientation == 3 || mOrientation == 1)) 
                    || (newrect.width() < newrect.height() && mPreviousEffect == 49 && (mOrientation == 2 || mOrientation == 0)) 
                    || (newrect.width() < newrect.height() && mPreviousEffect == 46 && (mOrientation == 3 || mOrientation == 1))
                    || (newrect.width() > newrect.height() && mPreviousEffect == 46 && (mOrientation == 2 || mOrientation == 0))) {
                rect = mDualAreaHandle.getPosition();                
                RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, 
                        rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), false);
            } else {
                if (mActivityContext != null && mActivityContext.getEngine() != null) {
                    mActivityContext.getEngine().coordinateSyncforDual(
                            newrect.left - mWidthOffsetForhandle, newrect.top - mHeightOffsetForhandle, newrect.width(), newrect.height());
                }
            }
            if (mActivityContext.getCameraSettings().getCameraEffect() != 51) {
                mDualAreaHandle.hideBoundryRect();
            }
            // The flag is cleared before sending, so each needToOrientation call causes one
            // resend.
            if (mNeedToOrientation == true){
                mNeedToOrientation = false;
                if (mActivityContext!= null && mActivityContext.getEngine() != null) {
                    mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
                }
            }
        } else {
            setEffect(effect);
        }
    }

    /**
     * A long press reveals the boundary for resizing, except for split view, tracking, or an
     * external effect whose handler string starts with FALSE. The engine is then made to show the
     * effect.
     */
    @Override
    public void onLongPressed() {
        // 8000 and above: external effects
        if (mActivityContext!= null 
                && mActivityContext.getCameraSettings().getCameraEffect() != 48 &&
                (mActivityContext.getCameraSettings().getCameraEffect() < 8000 || 
                !mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mActivityContext.getCameraSettings().getCameraEffect()).startsWith("FALSE")) &&
                mActivityContext.getCameraSettings().getCameraEffect() != 51) {
            // Only a hidden boundary is shown and given a hide timer; an already shown one keeps
            // its pending timer, though the engine is still told the effect is visible.
            if(!mDualAreaHandle.getBoundryShowed()) {
                mDualAreaHandle.showBoundryRect();
                if(mDualAreaHandle.getSideLock() == TwGLHandler.NONE_LOCK) {
                    mDualAreaHandle.setDraggable(true);
                }
                mDualAreaHandle.setGrowable(true);

                if(mDualMsgHandler.hasMessages(HIDE_BOUNDRY)){
                    mDualMsgHandler.removeMessages(HIDE_BOUNDRY);
                }
                mDualMsgHandler.sendEmptyMessageDelayed(HIDE_BOUNDRY, HIDE_TIMEOUT);
            }
            if (mActivityContext!= null) {
                mActivityContext.getEngine().setEffectVisibleSync(true);
            }
        }
    }
    
    public boolean getBoundryShowed() {
        return mDualAreaHandle.getBoundryShowed();
    }

    public void hideBoundryRect() {
        mDualAreaHandle.hideBoundryRect();
    }
    
    /**
     * Shows the button for the tracking state when tracking (51) is selected and does nothing
     * otherwise. While tracking, the off button is shown and the handle hidden and disabled.
     * Otherwise the on button is shown, the boundary appears (after SHOW_TIMEOUT during a
     * switch-to-camera sync) and the handle is enabled.
     */
    public void showTrackingButton(){
        if(mActivityContext.getCameraSettings().getCameraEffect() == 51 && mTrackingStart) {
            mTrackingOnButton.setVisibility(4);
            mTrackingOffButton.setVisibility(0);
            if(mActivityContext.getCameraSettings().getHelpMode() == 204) {
                // Help mode 204 shows the button dimmed.
                mTrackingOffButton.setDim(true);
            }
            mInvisible = true;
            mDualAreaHandle.hideBoundryRect();
            mDualAreaHandle.setDisable(true);
            mDualAreaHandle.setBackGroundInvisible();
        }else if (mActivityContext.getCameraSettings().getCameraEffect() == 51 && !mTrackingStart){
            if (mActivityContext.getEngine().getIsCalledSwitchToCameraSync()) {
                if (mDualMsgHandler.hasMessages(SHOW_BOUNDRY)) {
                    mDualMsgHandler.removeMessages(SHOW_BOUNDRY);
                }
                mDualMsgHandler.sendEmptyMessageDelayed(SHOW_BOUNDRY, SHOW_TIMEOUT);
            } else {
                mDualAreaHandle.showBoundryRect();
            }
            mTrackingOnButton.setVisibility(0);
            if(mActivityContext.getCameraSettings().getHelpMode() == 204) {
                mTrackingOnButton.setDim(true);
            }
            mTrackingOffButton.setVisibility(4);
            mInvisible = false;
            mDualAreaHandle.setDisable(false);
            mDualAreaHandle.setBackGroundVisible();
        }
    }
    
    /**
     * With tracking selected, hides and disables the handle and both buttons without changing
     * mTrackingStart.
     */
    public void hideTrackingButton(){
        if(mActivityContext.getCameraSettings().getCameraEffect() == 51) {
            mInvisible = true;
            mDualAreaHandle.hideBoundryRect();
            mDualAreaHandle.setDisable(true);
            mDualAreaHandle.setBackGroundInvisible();
            mTrackingOnButton.setVisibility(4);
            mTrackingOffButton.setVisibility(4);
        }   
    }

    public TwGLImage getBackGroundImage() {
        return mDualAreaHandle.getBackGroundImage();
    }
    
    /**
     * Creates the listener once and enables it. Each reading other than ORIENTATION_UNKNOWN is
     * rounded to 0 to 3 and passed to setOrientationChanged, which ignores repeats.
     */
    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation != ORIENTATION_UNKNOWN) {
                        setOrientationChanged(roundOrientation(orientation));
                    }
                }
            };
       }
       mOrientationListener.enable();
    }
    
    /**
     * Rounds degrees to the nearest quarter turn and returns its index with integer division: 44
     * gives 89/90 = 0, 46 gives 1, 300 gives 345/90*90 = 270 and so 3, and 350 gives 360 % 360 =
     * 0.
     */
    public int roundOrientation(int orientation) {
        return ((orientation + 45) / 90 * 90) % 360/90;
    }
    
    /**
     * Acts only when the orientation changes. On a switch between an even and an odd value with
     * postcard, signature, heart, polaroid, circle lens or an external effect selected, the handle
     * is rotated and the new rectangle synced. The orientation is then stored and sent to the
     * engine.
     */
    public void setOrientationChanged(int orientation) {
        if (mActivityContext != null) {
            if (mOrientation != orientation) {
                // Parity test on the low bit; -1 has its low bit set, so a first update to 0 or 2
                // counts as a switch and one to 1 or 3 does not.
                if ((mOrientation & 1) != (orientation & 1)) {
                    if (mActivityContext.getCameraSettings().getCameraEffect() == 42 
                            || mActivityContext.getCameraSettings().getCameraEffect() == 43 
                            || mActivityContext.getCameraSettings().getCameraEffect() == 46 
                            || mActivityContext.getCameraSettings().getCameraEffect() == 49 
                            || mActivityContext.getCameraSettings().getCameraEffect() == 50 
                            || mActivityContext.getCameraSettings().getCameraEffect() >= 8000
                            ) {
                        // A hidden handle keeps its shape, but the orientation is still stored and
                        // sent; the return avoids sending it twice.
                        if (mInvisible) {
                            mOrientation = orientation;
                            mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
                            return;
                        }
                        RectF rect = mDualAreaHandle.getPosition();
                        // Only a rectangle with left above 0 and right below SCREEN_WIDTH is
                        // rotated, so the off-screen start position is left as it is.
                        if ((0.f < rect.left && rect.right < SCREEN_WIDTH)) {
                             RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                             mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                             // The rotated rectangle becomes the pre-drag reference onMove
                             // compares against, so a rotation alone does not count as a move.
                             mDualAreaHandle.updateRectBeforeDragged();
                             mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, 
                                     rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), false);
                        }
                    }
                }
                mOrientation = orientation;
                mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
            }
        }
    }
    
    /**
     * Decides whether a touch on the activity belongs to this menu and returns true to consume it.
     * The branches are tested in order and the first match wins.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        boolean handled = true;
        // During tracking, touches inside the tracked quad are consumed, and lifting resets touch
        // focus.
        if(mTrackingStart && checkTrackingBoundary(event.getX(), event.getY()) && mActivityContext.getCameraSettings().getCameraEffect() == 51) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mActivityContext.resetTouchFocusState();
            }
        } else if (mDualAreaHandle != null && mDualAreaHandle.getBoundryShowed()
                && mActivityContext.getCameraSettings().getCameraEffect() != 51
                    && !mDualAreaHandle.contains(event.getX(), event.getY())
                    && event.getAction() == MotionEvent.ACTION_UP) {
            // A touch lifted outside the handle while its boundary shows hides the boundary and is
            // consumed.
            mDualAreaHandle.hideBoundryRect();
        } else if (mDualAreaHandle != null && mDualAreaHandle.getBoundryShowed()
                && mActivityContext.getCameraSettings().getCameraEffect() != 51
                && !mDualAreaHandle.contains(event.getX(), event.getY())
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consume a press outside the shown boundary.
        } else if (mDualAreaHandle != null && mDualAreaHandle.contains(event.getX(), event.getY()) && mActivityContext.isShutterPressed()) {
            // While the shutter is pressed, touches on the handle are passed on.
            handled = false;
        } else if (mDualAreaHandle != null && mDualAreaHandle.contains(event.getX(), event.getY())) {
            // Other touches on the handle are consumed, and lifting resets touch focus.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mActivityContext.resetTouchFocusState();
            }
        } else {
                // Touches elsewhere are left for other handlers.
                handled = false;
        }
        return handled;
    }
    
    /**
     * Tests whether a touch lies inside the tracked quad. The touch is moved into preview
     * coordinates, the corners are loaded, and the quarter turns from mPreOrientation to
     * mOrientation pick the test: none gives mode 1, one gives 3, two give 2, three give 4 (3 to 0
     * is one turn). Returns false with no stored corners or an orientation outside 0 to 3.
     */
    public boolean checkTrackingBoundary(float mTouchX, float mTouchY) {
        if (mActivityContext.getSecImagingString().size() != 0) {
            float mEventX = mTouchX - mWidthOffsetForhandle;
            float mEventY = mTouchY - mHeightOffsetForhandle;
            mX[0] = mActivityContext.getSecImagingString().get(0);
            mY[0] = mActivityContext.getSecImagingString().get(1);
            mX[1] = mActivityContext.getSecImagingString().get(2);
            mY[1] = mActivityContext.getSecImagingString().get(3);
            mX[2] = mActivityContext.getSecImagingString().get(4);
            mY[2] = mActivityContext.getSecImagingString().get(5);
            mX[3] = mActivityContext.getSecImagingString().get(6);
            mY[3] = mActivityContext.getSecImagingString().get(7);
            
            switch (mPreOrientation) {
            case 0:
                if (mOrientation == 0) {
                    return decideGlueHandlerArea(mEventX, mEventY, 1);
                } else if (mOrientation == 1) {
                    return decideGlueHandlerArea(mEventX, mEventY, 3);
                } else if (mOrientation == 2) {
                    return decideGlueHandlerArea(mEventX, mEventY, 2);
                } else if (mOrientation == 3) {
                    return decideGlueHandlerArea(mEventX, mEventY, 4);
                }
                break;
            case 1:
                if (mOrientation == 1) {
                    return decideGlueHandlerArea(mEventX, mEventY, 1);
                } else if (mOrientation == 2) {
                    return decideGlueHandlerArea(mEventX, mEventY, 3);
                } else if (mOrientation == 3) {
                    return decideGlueHandlerArea(mEventX, mEventY, 2);
                } else if (mOrientation == 0) {
                    return decideGlueHandlerArea(mEventX, mEventY, 4);
                }
                break;
            case 2:
                if (mOrientation == 2) {
                    return decideGlueHandlerArea(mEventX, mEventY, 1);
                } else if (mOrientation == 3) {
                    return decideGlueHandlerArea(mEventX, mEventY, 3);
                } else if (mOrientation == 0) {
                    return decideGlueHandlerArea(mEventX, mEventY, 2);
                } else if (mOrientation == 1) {
                    return decideGlueHandlerArea(mEventX, mEventY, 4);
                }
                break;
            case 3:
                if (mOrientation == 3) {
                    return decideGlueHandlerArea(mEventX, mEventY, 1);
                } else if (mOrientation == 0) {
                    return decideGlueHandlerArea(mEventX, mEventY, 3);
                } else if (mOrientation == 1) {
                    return decideGlueHandlerArea(mEventX, mEventY, 2);
                } else if (mOrientation == 2) {
                    return decideGlueHandlerArea(mEventX, mEventY, 4);
                }
                break;
            }
        }
        return false;
    }           
    
    /**
     * Checks a point against the quad's four sides, each written as the line through two corners.
     * Mode 1 needs the point right of side 0-3, left of 1-2, below 0-1 and above 3-2 (y grows
     * downward). Mode 2 flips every comparison. Modes 3 and 4 compare y against sides 0-3 and 1-2
     * and x against 0-1 and 2-3, in opposite directions. Any other mode returns false.
     */
    public boolean decideGlueHandlerArea(float mEventX, float mEventY, int mGlueOrientation){
        boolean handled = true;
        switch (mGlueOrientation) {
        case 1:
            // Example, mode 1, corners (0,0),(100,0),(100,100),(0,100), point (50,50): side 0-3
            // gives x 0 < 50, side 1-2 gives x 100 > 50, side 0-1 gives y 0 < 50 and side 3-2
            // gives y 100 > 50, so true; (150,50) fails the side 1-2 test.
            if ((((mEventY-mY[0])*(mX[3]-mX[0])/(mY[3]-mY[0])+mX[0]) < mEventX) && 
                    (mEventX < ((mEventY-mY[1])*(mX[2]-mX[1])/(mY[2]-mY[1])+mX[1])) && 
                    (((mY[1]-mY[0])/(mX[1]-mX[0])*(mEventX-mX[0])+mY[0]) < mEventY) && 
                    (((mY[3]-mY[2])/(mX[3]-mX[2])*(mEventX-mX[2])+mY[2]) > mEventY))
                handled = handled && true;
            else
                handled = handled && false;
            break;
        case 2:
            // Mode 1 with every comparison reversed.
            if ((((mEventY-mY[0])*(mX[3]-mX[0])/(mY[3]-mY[0])+mX[0]) > mEventX) && 
                    (mEventX > ((mEventY-mY[1])*(mX[2]-mX[1])/(mY[2]-mY[1])+mX[1])) && 
                    (((mY[1]-mY[0])/(mX[1]-mX[0])*(mEventX-mX[0])+mY[0]) > mEventY) && 
                    (((mY[3]-mY[2])/(mX[3]-mX[2])*(mEventX-mX[2])+mY[2]) < mEventY))
                handled = handled && true;
            else
                handled = handled && false;
            break;
        case 3:
            if ((((mY[3]-mY[0])/(mX[3]-mX[0])*(mEventX-mX[0])+mY[0]) > mEventY) && 
                    (mEventY > ((mY[2]-mY[1])/(mX[2]-mX[1])*(mEventX-mX[1])+mY[1])) && 
                    (mEventX > ((mEventY-mY[0])*(mX[1]-mX[0])/(mY[1]-mY[0])+mX[0])) &&
                    (mEventX < ((mEventY-mY[2])*(mX[3]-mX[2])/(mY[3]-mY[2])+mX[2])))
                handled = handled && true;
            else
                handled = handled && false;
            break;
        case 4:
            if ((((mY[3]-mY[0])/(mX[3]-mX[0])*(mEventX-mX[0])+mY[0]) < mEventY) && 
                    (mEventY < ((mY[2]-mY[1])/(mX[2]-mX[1])*(mEventX-mX[1])+mY[1])) && 
                    (mEventX < ((mEventY-mY[0])*(mX[1]-mX[0])/(mY[1]-mY[0])+mX[0])) && 
                    (mEventX > ((mEventY-mY[2])*(mX[3]-mX[2])/(mY[3]-mY[2])+mX[2])))
                handled = handled && true;
            else
                handled = handled && false;
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }
    
    /**
     * Back first hides a shown boundary outside tracking; otherwise it stops an ongoing recording
     * or is returned unhandled. The record key only stops an ongoing recording. Other keys are
     * unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mActivityContext.getCameraSettings().getCameraEffect() != 51 && mDualAreaHandle.getBoundryShowed()) {
                    mDualAreaHandle.hideBoundryRect();
                } else {
                    if (mActivityContext != null && mActivityContext.getEngine().isRecording()) {
                        mActivityContext.onVideoRecordingStop();
                    }
                    else {
                        handled = false;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mActivityContext != null && mActivityContext.getEngine().isRecording()) {
                    mActivityContext.onVideoRecordingStop();
                }
                else {
                    handled = false;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
    
    /**
     * Switches effect from the menu while keeping the handle's place and relative size. Leaving
     * split view, or leaving a FALSE-handler external effect for anything but split view, falls
     * back to setEffect and its defaults. Otherwise the new effect's default size is scaled by the
     * current rectangle's ratio to the old default and clamped before it is applied and synced.
     */
    public void setEffectMenuSelect(int effect) {
        // Read before bounds are recalculated, so it still has the previous effect's size.
        RectF rect = mDualAreaHandle.getPosition();
        calulateCoordinateForNormalPreviewRatio();
        if (effect != 48 && mPreviousEffect == 48) {
            setEffect(effect);
        } else if (mPreviousEffect >= 8000 && (effect != 48 
                && mActivityContext.getExternalFilterLoader().getExternalFilterHandler(mPreviousEffect).startsWith("FALSE"))) {
            setEffect(effect);
        } else {
            // Leaving tracking while it runs re-anchors the handle to stored corner 0, converting
            // x and y back with the width and height offsets. Its size stays the same.
            if (effect != 51 && mPreviousEffect == 51 && mTrackingStart) {
                mDualAreaHandle.setMaxBound();
                if(mActivityContext.getSecImagingString().size() != 0){
                    mX[0] = mActivityContext.getSecImagingString().get(0);
                    mY[0] = mActivityContext.getSecImagingString().get(1);
                    
                    rect = new RectF(mWidthOffsetForhandle + mX[0], mHeightOffsetForhandle + mY[0], mWidthOffsetForhandle + mX[0] + rect.width(), mHeightOffsetForhandle + mY[0] + rect.height());
                    
                    Log.secE(TAG, "mX[0]"+mX[0]+"mY[0]"+mY[0]);
                }
                
                // The re-anchored rectangle goes through moveBy with zero deltas, and rect follows
                // the result so the clamps below start there.
                RectF newrect = mDualAreaHandle.moveBy(rect, 0, 0);
                mDualAreaHandle.setPosition(newrect.left, newrect.top, newrect.width(), newrect.height());
                rect = newrect;
            }
            // Example: a 450-wide normal rectangle with default width 300 gives 1.5, so a new
            // effect with default 200x100 becomes 300x150.
            mEffectSizeRatio = decideEffectSize(mPreviousEffect);
            mInvisible = false;
            if (effect != 51) {
                // resetHandler is skipped when switching to tracking.
                mDualAreaHandle.resetHandler();
            }
            // Unlocked, draggable and enabled by default; the split view case locks and disables
            // it again.
            mDualAreaHandle.setSideLock(TwGLHandler.NONE_LOCK);
            mDualAreaHandle.setDraggable(true);
            mDualAreaHandle.setDisable(false);

            switch (effect) {
                // Split view ignores the current rectangle. It takes mRectinfo[9] shifted by the
                // side offset only, with max and min both equal to the split size so it cannot be
                // resized, locked on the left side and not draggable.
                case 48: // split view
                    mDualAreaHandle.setDisable(true);
                    mDualAreaHandle.setPosition(mRectinfo[9].left + mWidthOffsetForhandle, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height());
                    mDualAreaHandle.setMaxSizeF(mDualshot_splitview_width, mDualshot_splitview_height);
                    mDualAreaHandle.setMinSizeF(mDualshot_splitview_width, mDualshot_splitview_height);
                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[9].left, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height(),false);
                    }
                    mDualAreaHandle.setSideLock(TwGLHandler.LEFT_LOCK);
                    mDualAreaHandle.setDraggable(false);
                    break;
                // Tracking clears any running tracking and scales the normal size.
                case 51: // tracking
                    mDualAreaHandle.setAspectRatioLocked(false);
                    mActivityContext.getEngine().setDualTrackingCoordinate(false);
                    mTrackingStart = false;
                    float width = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * mEffectSizeRatio;
                    float height = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * mEffectSizeRatio;
                    // Clamp order: shift left when the right edge passes the right boundary, then
                    // shift right when left is below the left boundary, so left wins for an
                    // over-wide rectangle. Then shift up when the bottom passes. The top is not
                    // checked. Example: left 900, width 360, right boundary 1100 give left 740.
                    if (rect.left + width > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + width - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + height > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + height - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, width, height);
                    // Limits are 3/2 and 6/10 of the default size in int arithmetic on the
                    // truncated dimension; 301 gives 451 and 180.
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, rect.top- mHeightOffsetForhandle, width, height,false);
                    }
                    break;
                // Normal, oval blur, cubism, polaroid, circle lens, shiny, postcard, signature and
                // heart repeat the tracking steps with their own dimensions: scale, clamp, apply,
                // set limits and sync.
                case 40: // normal
                    float normalWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) * mEffectSizeRatio;
                    float normalHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * mEffectSizeRatio;
                    if (rect.left + normalWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + normalWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + normalHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + normalHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, normalWidth, normalHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, normalWidth, normalHeight,false);
                    }
                    break;
                case 44: // oval blur
                    float ovalblurWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) * mEffectSizeRatio;
                    float ovalblurHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * mEffectSizeRatio;
                    if (rect.left + ovalblurWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + ovalblurWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + ovalblurHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + ovalblurHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, ovalblurWidth, ovalblurHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, ovalblurWidth, ovalblurHeight,false);
                    }
                    break;
                case 41: // cubism
                    float cubismWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) * mEffectSizeRatio;
                    float cubismHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * mEffectSizeRatio;
                    if (rect.left + cubismWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + cubismWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + cubismHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + cubismHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, cubismWidth, cubismHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, cubismWidth, cubismHeight,false); 
                    }
                    break;
                case 49: // polaroid
                    float polaroidWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) * mEffectSizeRatio;
                    float polaroidHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * mEffectSizeRatio;
                    if (rect.left + polaroidWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + polaroidWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + polaroidHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + polaroidHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, polaroidWidth, polaroidHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, polaroidWidth, polaroidHeight,false);
                    }
                    break;
                case 50: // circle lens
                    float circlelensWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) * mEffectSizeRatio;
                    float circlelensHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * mEffectSizeRatio;
                    if (rect.left + circlelensWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + circlelensWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + circlelensHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + circlelensHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, circlelensWidth, circlelensHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, circlelensWidth, circlelensHeight,false);
                    }
                    break;
                case 45: // shiny
                    float shinyWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) * mEffectSizeRatio;
                    float shinyHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * mEffectSizeRatio;
                    if (rect.left + shinyWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + shinyWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + shinyHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + shinyHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition( rect.left, rect.top, shinyWidth, shinyHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, shinyWidth, shinyHeight,false);
                    }
                    break;
                case 42: // postcard
                    float postcardWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) * mEffectSizeRatio;
                    float postcardHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * mEffectSizeRatio;
                    if (rect.left + postcardWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + postcardWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + postcardHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + postcardHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, postcardWidth, postcardHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, postcardWidth, postcardHeight,false);
                    }
                    break;
                case 43: // signature
                    float signatureWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) * mEffectSizeRatio;
                    float signatureHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * mEffectSizeRatio;
                    if (rect.left + signatureWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + signatureWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + signatureHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + signatureHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, signatureWidth, signatureHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                rect.top- mHeightOffsetForhandle, signatureWidth, signatureHeight,false);
                    }
                    break;
                case 46: // heart
                    float heartWidth = (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) * mEffectSizeRatio;
                    float heartHeight = (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * mEffectSizeRatio;
                    if (rect.left + heartWidth > mHandler_area_right_boundary) {
                        rect.left -= (rect.left + heartWidth - mHandler_area_right_boundary);
                    }
                    if (rect.left < mHandler_area_left_boundary) {
                        rect.left += (mHandler_area_left_boundary - rect.left);
                    }
                    if (rect.top + heartHeight > mHandler_area_bottom_boundary) {
                        rect.top -= (rect.top + heartHeight - mHandler_area_bottom_boundary);
                    }
                    mDualAreaHandle.setPosition(rect.left, rect.top, heartWidth, heartHeight);
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle,
                                rect.top- mHeightOffsetForhandle, heartWidth, heartHeight,false);
                    }
                    break;
                // Exposure only sends mRectinfo[10] to the engine; the handle keeps its rectangle
                // and limits.
                case 47: // exposure
                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[10].left, mRectinfo[10].top, mRectinfo[10].width(), mRectinfo[10].height(),false);
                    }
                    break;
                default:
                    // External effects (8000 and above) load the external filter list when it is
                    // empty. If loading fails the method returns here and skips the finishing
                    // steps, so mPreviousEffect keeps the old effect.
                    if (effect >= 8000) {
                        if (mActivityContext.getExternalFilterLoader().isExternalEffect(effect)
                                && mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
                            if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
                                Log.secE(TAG, "setDualEffectSync : fail to load external filters");
                                return;
                            }
                       }

                       // Loader sizes are scaled and clamped like the built-in effects, with a
                       // minimum of 3/5 of the default. An IndexOutOfBoundsException from the
                       // loader is swallowed and the rest of this block is skipped.
                       try {
                            if (mActivityContext != null) {
                                float externalWidth = mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) * mEffectSizeRatio;
                                float externalHeight = mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * mEffectSizeRatio;
                                if (rect.left + externalWidth > mHandler_area_right_boundary) {
                                    rect.left -= (rect.left + externalWidth - mHandler_area_right_boundary);
                                }
                                if (rect.left < mHandler_area_left_boundary) {
                                    rect.left += (mHandler_area_left_boundary - rect.left);
                                }
                                if (rect.top + externalHeight > mHandler_area_bottom_boundary) {
                                    rect.top -= (rect.top + externalHeight - mHandler_area_bottom_boundary);
                                }
                                mDualAreaHandle.setPosition(rect.left, rect.top, externalWidth, externalHeight);
                                mDualAreaHandle.setMaxSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) *  3 / 2,
                                        mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 2);
                                mDualAreaHandle.setMinSizeF(mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect) *  3 / 5,
                                        mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect) * 3 / 5);

                                if (mActivityContext!= null) {
                                    mActivityContext.getEngine().coordinateSyncforDual(rect.left- mWidthOffsetForhandle, 
                                            rect.top- mHeightOffsetForhandle, externalWidth, externalHeight,false);
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                    // Runs for every effect reaching the default branch, external ones included.
                    Log.secI(TAG, "setEffect :: unknown effext setting : " + effect);
                    break;
            }

          // Outside tracking the handle keeps its aspect ratio, stops growing and hides its
          // boundary. This tests the effect in camera settings, not the effect argument.
          if (mActivityContext.getCameraSettings().getCameraEffect() != 51) {
              mDualAreaHandle.setAspectRatioLocked(true);
              mDualAreaHandle.setGrowable(false);
              mDualAreaHandle.hideBoundryRect();
          }
          // The orientation is sent only once it is known.
          if (mOrientation != -1) {
              if (mActivityContext!= null) {
                  mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
              }
          }
          // Recorded after the new shape is set, so decideEffectSize above measured against the
          // old effect.
          mPreviousEffect = effect;
          // Polaroid and heart are rotated once more in orientations 0 and 2, the shape rule
          // onMove also applies.
          if ((mOrientation == 0 || mOrientation == 2) && (mPreviousEffect == 49 || mPreviousEffect == 46)) {
              if (mActivityContext!= null) {
                  rect = mDualAreaHandle.getPosition();
                  RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
                  mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
                  mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, 
                          rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), false);
              }
          } 
        }
    }
    
    /**
     * Returns the handle's width over the default width of the given effect and also stores it in
     * mEffectSizeRatio. Tracking uses its longer side against the normal size. Split view, other
     * built-in codes and external effects whose handler string does not start with TRUE give 1. An
     * IndexOutOfBoundsException from the loader keeps the previous ratio. rect.width() keeps the
     * division in float.
     */
    public float decideEffectSize(int effect) {
        RectF rect = mDualAreaHandle.getPosition();
        switch(effect) {
        case 40:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width); 
            break;
        case 44:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width); 
            break;
        case 41:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width); 
            break;
        case 49:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width); 
            break;
        case 50:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width); 
            break;
        case 45:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width);
            break;
        case 42:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width);                    
            break;                    
        case 43:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width);
            break;
        case 46:
            mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width); 
            break;
        case 51:
            if (rect.width() > rect.height()) {
                mEffectSizeRatio = rect.width() / (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width);
            } else {
                mEffectSizeRatio = rect.height() / (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height);
            }
            break;
        case 48:
            mEffectSizeRatio = 1.f;
            break;
        default:      
            try{ 
                if (effect >= 8000) {
                    if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(effect).startsWith("TRUE")) {
                        mEffectSizeRatio = rect.width() /  mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect);
                    } else {
                        mEffectSizeRatio = 1.f;
                    }
                } else {
                    mEffectSizeRatio = 1.f;
                }
            } catch (IndexOutOfBoundsException e) {
            }
            break;
        }
        return mEffectSizeRatio;
    }
    /**
     * Applies an effect at its default rectangle. It resets the handle, may restore a saved
     * rectangle into mRectinfo, places the handle at the effect's slot plus the offsets, sets size
     * limits and syncs the slot to the engine. It then locks, orients and rotates as
     * setEffectMenuSelect does.
     */
    public void setEffect(int effect) {
        mDualAreaHandle.setBackGroundVisible();
        mInvisible = false;
        // Recalculation rebuilds mRectinfo, so it must come before restoreDualEffectRectPosition
        // or the restored slot would be overwritten.
        calulateCoordinateForNormalPreviewRatio();
        if (effect != 51) {
            mDualAreaHandle.resetHandler();
        }
        mDualAreaHandle.setSideLock(TwGLHandler.NONE_LOCK);
        mDualAreaHandle.setDraggable(true);
        mDualAreaHandle.setDisable(false);
        
        // A saved rectangle is restored when its width and height are non-zero and mTutorial4 is
        // null. It is not restored when moving from split view to another effect.
        if (canRestoreDualEffectRectPosition()
                && (effect == 48 || mPreviousEffect != 48)) {
            if (mActivityContext.mTutorial4 == null) {
                restoreDualEffectRectPosition();
            }
        }

        // Set before the switch, so an early return from the external branch still leaves
        // mPreviousEffect at the new effect.
        mPreviousEffect = effect;
        switch (effect) {
            case 40: // normal
                // The handle gets the slot plus the offsets, while the engine gets the slot as is,
                // already in preview coordinates.
                mDualAreaHandle.setPosition(mRectinfo[0].left + mWidthOffsetForhandle, mRectinfo[0].top + mHeightOffsetForhandle, mRectinfo[0].width(), mRectinfo[0].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual( mRectinfo[0].left, mRectinfo[0].top, mRectinfo[0].width(), mRectinfo[0].height(),false);
                }
                break;
            case 44: // oval blur
                mDualAreaHandle.setPosition(mRectinfo[4].left + mWidthOffsetForhandle, mRectinfo[4].top + mHeightOffsetForhandle, mRectinfo[4].width(), mRectinfo[4].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[4].left, mRectinfo[4].top, mRectinfo[4].width(), mRectinfo[4].height(),false);
                }
                break;
            case 41: // cubism
                mDualAreaHandle.setPosition(mRectinfo[1].left + mWidthOffsetForhandle, mRectinfo[1].top + mHeightOffsetForhandle, mRectinfo[1].width(), mRectinfo[1].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[1].left, mRectinfo[1].top, mRectinfo[1].width(), mRectinfo[1].height(),false); 
                }
                break;
            case 49: // polaroid
                mDualAreaHandle.setPosition(mRectinfo[7].left + mWidthOffsetForhandle, mRectinfo[7].top + mHeightOffsetForhandle, mRectinfo[7].width(), mRectinfo[7].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[7].left, mRectinfo[7].top, mRectinfo[7].width(), mRectinfo[7].height(),false);
                }
                break;
            case 50: // circle lens
                mDualAreaHandle.setPosition(mRectinfo[8].left + mWidthOffsetForhandle, mRectinfo[8].top + mHeightOffsetForhandle, mRectinfo[8].width(), mRectinfo[8].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[8].left, mRectinfo[8].top, mRectinfo[8].width(), mRectinfo[8].height(),false);
                }
                break;
            case 45: // shiny
                mDualAreaHandle.setPosition(mRectinfo[5].left + mWidthOffsetForhandle, mRectinfo[5].top + mHeightOffsetForhandle, mRectinfo[5].width(), mRectinfo[5].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[5].left, mRectinfo[5].top, mRectinfo[5].width(), mRectinfo[5].height(),false);
                }
                break;
            case 42: // postcard
                mDualAreaHandle.setPosition(mRectinfo[2].left + mWidthOffsetForhandle, mRectinfo[2].top + mHeightOffsetForhandle, mRectinfo[2].width(), mRectinfo[2].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[2].left, mRectinfo[2].top, mRectinfo[2].width(), mRectinfo[2].height(),false);
                }
                break;
                case 43: // signature
                    mDualAreaHandle.setPosition(mRectinfo[3].left + mWidthOffsetForhandle, mRectinfo[3].top + mHeightOffsetForhandle, mRectinfo[3].width(), mRectinfo[3].height());
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_signature_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[3].left, mRectinfo[3].top, mRectinfo[3].width(), mRectinfo[3].height(),false);
                    }
                    break;
                case 46: // heart
                    mDualAreaHandle.setPosition(mRectinfo[6].left + mWidthOffsetForhandle, mRectinfo[6].top + mHeightOffsetForhandle, mRectinfo[6].width(), mRectinfo[6].height());
                    mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) *  3 / 2,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 3 / 2);
                    mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_heart_width) *  6 / 10,
                            (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height) * 6 / 10);

                    if (mActivityContext!= null) {
                        mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[6].left, mRectinfo[6].top, mRectinfo[6].width(), mRectinfo[6].height(),false);
                    }
                    break;
            // Split view adds only the side offset and fixes the size by setting max and min
            // equal; it is also locked left and not draggable.
            case 48: // split view
                mDualAreaHandle.setDisable(true);
                mDualAreaHandle.setPosition(mRectinfo[9].left + mWidthOffsetForhandle, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height());
                mDualAreaHandle.setMaxSizeF(mDualshot_splitview_width, mDualshot_splitview_height);
                mDualAreaHandle.setMinSizeF(mDualshot_splitview_width, mDualshot_splitview_height);
                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[9].left, mRectinfo[9].top, mRectinfo[9].width(), mRectinfo[9].height(),false);
                }
                mDualAreaHandle.setSideLock(TwGLHandler.LEFT_LOCK);
                mDualAreaHandle.setDraggable(false);
                break;
            // Tracking starts from slot 11 with tracking cleared and the aspect ratio unlocked.
            case 51: // tracking
                mDualAreaHandle.setAspectRatioLocked(false);
                mActivityContext.getEngine().setDualTrackingCoordinate(false);
                mTrackingStart =false;
                mDualAreaHandle.setPosition(mRectinfo[11].left + mWidthOffsetForhandle, mRectinfo[11].top + mHeightOffsetForhandle, mRectinfo[11].width(), mRectinfo[11].height());
                mDualAreaHandle.setMaxSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  3 / 2,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
                mDualAreaHandle.setMinSizeF((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width) *  6 / 10,
                        (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height) * 6 / 10);

                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[11].left, mRectinfo[11].top, mRectinfo[11].width(), mRectinfo[11].height(),false);
                }
                break;
            // Exposure only syncs slot 10; the handle is not moved.
            case 47: // exposure
                if (mActivityContext!= null) {
                    mActivityContext.getEngine().coordinateSyncforDual(mRectinfo[10].left, mRectinfo[10].top, mRectinfo[10].width(), mRectinfo[10].height(),false);
                }
                break;
            default:
                // External effects take position and size straight from the loader. A handler
                // string starting with FALSE also disables the handle and stops dragging. Limits
                // use integer math on int sizes; 301 gives 451 and 180.
                if (effect >= 8000) {
                    if (mActivityContext.getExternalFilterLoader().isExternalEffect(effect)  
                            && mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty()) {
                        if (!mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
                            Log.secE(TAG, "setDualEffectSync : fail to load external filters");
                            return;
                        }
                    }

                    try {
                        if (mActivityContext != null) {
                            int posx = mActivityContext.getExternalFilterLoader().getExternalFilterPosx(effect);
                            int posy = mActivityContext.getExternalFilterLoader().getExternalFilterPosy(effect);
                            int width = mActivityContext.getExternalFilterLoader().getExternalFilterWidth(effect);
                            int height = mActivityContext.getExternalFilterLoader().getExternalFilterHeight(effect);
                            
                            Log.secE(TAG, "min setEffect :: unknown effext setting : " + posx + "posy" + posy + "width" + width + "height" + height );
                            mDualAreaHandle.setPosition(mWidthOffsetForhandle + posx, mHeightOffsetForhandle +posy, width, height);
                            mDualAreaHandle.setMaxSizeF(width *  3 / 2, height * 3 / 2);
                            mDualAreaHandle.setMinSizeF(width *  3 / 5, height * 3 / 5);

                            if (mActivityContext!= null) {
                                mActivityContext.getEngine().coordinateSyncforDual(posx, posy, width, height,false);
                            }
                        }
                        if (mActivityContext.getExternalFilterLoader().getExternalFilterHandler(effect).startsWith("FALSE")) {
                            mDualAreaHandle.setDisable(true);
                            mDualAreaHandle.setDraggable(false);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                Log.secI(TAG, "setEffect :: unknown effext setting : " + effect);
                break;
        }
        // Same finishing steps as in setEffectMenuSelect, again testing the effect in camera
        // settings rather than the argument.
        if(mActivityContext.getCameraSettings().getCameraEffect() != 51) {
            mDualAreaHandle.setAspectRatioLocked(true);
            mDualAreaHandle.setGrowable(false);
            mDualAreaHandle.hideBoundryRect();
        }
        if (mOrientation != -1) {
            if (mActivityContext!= null) {
                mActivityContext.getEngine().doSetEffectOrientationSync(mOrientation);
            }
        }
        // Polaroid and heart are rotated once more in orientations 0 and 2, and the rotated
        // rectangle is synced.
        if (mActivityContext!= null && (mOrientation == 0 || mOrientation == 2) && (mPreviousEffect == 49 || mPreviousEffect == 46)) {
            RectF rect = mDualAreaHandle.getPosition();
            RectF rotateRect = mDualAreaHandle.calcRotatePostion(rect, 1, true);
            mDualAreaHandle.setPosition(rotateRect.left, rotateRect.top, rotateRect.width(), rotateRect.height());
            mActivityContext.getEngine().coordinateSyncforDual(rotateRect.left - mWidthOffsetForhandle, 
                    rotateRect.top - mHeightOffsetForhandle, rotateRect.width(), rotateRect.height(), false);
        }
    }
    
    /**
     * Fills all 12 slots of mRectinfo in preview coordinates from dimension resources. Slots 0 to
     * 8 and 11 share the common dualshot start with per-effect sizes. Slot 9 uses the split-view
     * fields set by calulateCoordinateForNormalPreviewRatio, and slot 10 has its own exposure
     * position and size. Each dimension is truncated to int before the sum.
     */
    private void readEffectRectinfo() {
        mRectinfo[0] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) +  (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height));
       
        mRectinfo[1] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy),  
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_cubisim_height));
        
        mRectinfo[2] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_postcard_height));
        
        mRectinfo[3] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_signature_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_signature_height));
        
        mRectinfo[4] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy),  
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_ovalblur_height));
        
        mRectinfo[5] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_width),
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_shiny_height));
        
        mRectinfo[6] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_heart_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_heart_height));
        
        mRectinfo[7] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) , 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_polaroid_height));
        
        mRectinfo[8] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) , 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_circlelens_height));
        
        mRectinfo[9] = new RectF(mDualshot_splitview_start_posX, 
                mDualshot_splitview_start_posY, 
                mDualshot_splitview_start_posX + mDualshot_splitview_width, 
                mDualshot_splitview_start_posY + mDualshot_splitview_height);
        
        mRectinfo[10] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posx) , 
                (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posx) + (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_exposure_height));
        
        mRectinfo[11] = new RectF((int) TwGLContext.getDimension(R.dimen.dualshot_start_posx), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) +  (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width), 
                (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy) + (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height));
   }
    
    /**
     * A saved rectangle counts only when both its stored width and height are non-zero.
     */
    private boolean canRestoreDualEffectRectPosition() {
        return (mActivityContext.getCameraSettings().getDualEffectRectWidth() != 0 && mActivityContext.getCameraSettings().getDualEffectRectHeight() != 0);
    }

    /**
     * Replaces the slot of the effect in camera settings with the saved position and size, except
     * for split view; an effect without its own slot writes into slot 0.
     */
    private void restoreDualEffectRectPosition() {
        int nEffectMode = mActivityContext.getCameraSettings().getCameraEffect();
        if (nEffectMode != 48) {
            mRectinfo[getRectIndex(nEffectMode)] = new RectF(mActivityContext.getCameraSettings().getDualEffectRectPosX(),
                    mActivityContext.getCameraSettings().getDualEffectRectPosY(),
                    mActivityContext.getCameraSettings().getDualEffectRectPosX() + mActivityContext.getCameraSettings().getDualEffectRectWidth(),
                    mActivityContext.getCameraSettings().getDualEffectRectPosY() + mActivityContext.getCameraSettings().getDualEffectRectHeight());
        }
    }

    /**
     * Maps an effect to its mRectinfo slot; normal (40), external and unknown effects map to 0.
     */
    private int getRectIndex(int menu) {
        int result = 0;
        switch (menu) {
            case 44:
                result = 4;
                break;
            case 41:
                result = 1;
                break;
            case 49:
                result = 7;
                break;
            case 50:
                result = 8;
                break;
            case 45:
                result = 5;
                break;
            case 42:
                result = 2;
                break;
            case 43:
                result = 3;
                break;
            case 46:
                result = 6;
                break;
            case 48:
                result = 9;
                break;
            case 47:
                result = 10;
                break;
            case 51:
                result = 11;
                break;
        }
        return result;
    }
    
    /**
     * When tracking is running and mTutorial4 is null, moves the handle so its top-left is stored
     * corner 0, keeping its size. It then saves that rectangle, truncated to int, in camera
     * settings for setEffect to restore. Corner 0 is used as stored, without adding the offsets.
     */
    public void restoreDualTrackingEffectRectPosition(){
        if (mActivityContext.mTutorial4 == null) {
            if (mActivityContext.getCameraSettings().getCameraEffect() == 51
                    && mTrackingStart) {
                if (mActivityContext.getSecImagingString().size() != 0) {
                    mX[0] = mActivityContext.getSecImagingString().get(0);
                    mY[0] = mActivityContext.getSecImagingString().get(1);
                    RectF rect = mDualAreaHandle.getPosition();
                    RectF newrect = new RectF(mX[0], mY[0], mX[0] + rect.width(),
                            mY[0] + rect.height());
                    // The rectangle goes through moveBy with zero deltas, and its result is both
                    // applied and saved.
                    RectF movedrect = mDualAreaHandle.moveBy(newrect, 0, 0);
                    mDualAreaHandle.setPosition(movedrect.left, movedrect.top, movedrect.width(), movedrect.height());

                    mActivityContext.getCameraSettings().setDualEffectRectPosX(
                            (int) movedrect.left);
                    mActivityContext.getCameraSettings().setDualEffectRectPosY(
                            (int) movedrect.top);
                    mActivityContext.getCameraSettings().setDualEffectRectWidth(
                            (int) movedrect.width());
                    mActivityContext.getCameraSettings().setDualEffectRectHeight(
                            (int) movedrect.height());
                }
            }
        }
    }
}
