/*
 * Runs a camera shooting mode in which a square on-screen frame marks the part of the preview that
 * stays sharp: the frame's bounds are converted to landscape preview coordinates, scaled to
 * 0..1000 and sent to the engine as a blur parameter string, and a masking effect stays on while
 * the frame is being placed. The frame can be dragged or resized from a corner by touch, and
 * engine region callbacks also move and resize it. A tap elsewhere on the preview sends a blur
 * focus position. onCreateView must run before onActivate, because it builds the frame and stores
 * the menu objects that onActivate uses; onInactivate undoes the registrations. The frame centre,
 * the accumulated size change and the selected corner are shared by the touch, resize and reset
 * helpers, and a main-looper handler turns masking off three seconds after placement ends.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;

/**
 * One object receives engine preview events, region callbacks, changes to the blur toggle, menu
 * creation and show events, preview layout changes and zoom-slider visibility. Those listeners are
 * registered in onActivate and released in onInactivate, while the touch listener is attached to
 * the frame in onCreateView.
 */
class Food implements ShootingMode, GLView.TouchListener, MenuBase.OnShowListener,
                      MenuManager.MenuCreateListener, CameraSettings.CameraSettingChangedListener,
                      Engine.PreviewEventListener, CameraContext.PreviewLayoutChangedListener,
                      MakerInterface.FoodEventCallback,
                      ZoomSliderController.ZoomSliderShowListener {
    private static final String TAG = "Food";

    /**
     * Upper bound of the normalized coordinate space used by normalizeCoordinate: preview pixels
     * are scaled into the range 0..1000 before they are sent to the engine.
     */
    private static final int SECIMAGE_COORDINATE_MAX = 1000;

    /**
     * [[]] effect guide moving & resizing area defined to find border of effectGuide.
     * <p>
     * TOUCH_OUTSIDE_AREA : outside of the effect guide
     * TOUCH_VERTEX_LT : left top
     * TOUCH_VERTEX_LB : left bottom
     * TOUCH_VERTEX_RT : right top
     * TOUCH_VERTEX_RB : right bottom
     * TOUCH_INSIDE_AREA : inside of the effect guide
     *
     */
    private static final int TOUCH_OUTSIDE_AREA = 0;
    private static final int TOUCH_VERTEX_LT = 1;
    private static final int TOUCH_VERTEX_LB = 2;
    private static final int TOUCH_VERTEX_RT = 3;
    private static final int TOUCH_VERTEX_RB = 4;
    /**
     * Corner and area values are only compared for equality against mSelectedVertex, so the jump
     * from 4 to 7 has no effect on behaviour.
     */
    private static final int TOUCH_INSIDE_AREA = 7;

    /**
     * Drag state is chosen on ACTION_DOWN in onTouch. NONE ignores moves, MOVING routes them to
     * moveEffectGuide, and RESIZING routes them to resizeEffectGuideWithDrag.
     */
    private static final int GUIDE_STATE_NONE = 0;
    private static final int GUIDE_STATE_RESIZING = 1;
    private static final int GUIDE_STATE_MOVING = 2;
    /**
     * Pixels a finger must travel on at least one axis before a move is applied; mMovePoint is not
     * advanced for smaller moves, so they add up until one axis reaches 5 px.
     */
    private static final float DEFAULT_BLUR_EFFECT_MOVING_THRESHOLD = 5.0f;

    private static final int DELAY_TIME_TO_HIDE_MASKING_EFFECT = 3000; // 3 seconds
    /**
     * This is the only message the handler processes; MainHandler turns the masking effect off
     * when it arrives.
     */
    private static final int MESSAGE_FOOD_HIDE_MASKING_EFFECT = 1;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL  = GLContext.getScreenHeightPixels();
    /**
     * Bounds on the square frame's side. On a 1080 px wide screen the minimum is 432 px and the
     * maximum is 1080 px; both resize helpers clamp against these values.
     */
    private final float EFFECT_GUIDE_MIN_SIZE = SCREEN_WIDTH * 0.4f;
    private final float EFFECT_GUIDE_MAX_SIZE = SCREEN_WIDTH;
    /**
     * On phones the default side is 30% of the height without the navigation bar. For a 2000 px
     * height that is 600 px, placed at ((1080-600)/2, (2000-600)/2) = (240, 700), so the frame
     * starts centred.
     */
    private final float EFFECT_GUIDE_DEFAULT_FRAME_SIZE = SCREEN_HEIGHT * 0.3f;
    private final float EFFECT_GUIDE_FRAME_POS_X = (SCREEN_WIDTH - EFFECT_GUIDE_DEFAULT_FRAME_SIZE) / 2f;
    private final float EFFECT_GUIDE_FRAME_POS_Y = (SCREEN_HEIGHT - EFFECT_GUIDE_DEFAULT_FRAME_SIZE) / 2f;
    private final float NORMAL_PREVIEW_BOTTOM_BASELINE =
            GLContext.getScreenHeightPixelsExceptNavigation()
                    - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    /**
     * Tablets take the default side from a dimension resource, and the frame is centred vertically
     * on the full height, navigation bar included.
     */
    private final float EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE = GLContext.getDimension(R.dimen.food_handler_size);
    private final float EFFECT_GUIDE_FRAME_TABLET_POS_X = (SCREEN_WIDTH - EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE) / 2f;
    private final float EFFECT_GUIDE_FRAME_TABLET_POS_Y = (SCREEN_HEIGHT_FULL - EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE) / 2f;
    /**
     * Half-width of the square hit zone around each frame corner; decideSelectedVertex uses it to
     * tell a corner grab from an inside grab.
     */
    private final int TOUCH_VERTEX_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.food_vertex_area_width);

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private AeAfManager mAeAfManager = null;
    private CameraSettings mCameraSettings = null;
    /**
     * Set in onCreateView, not in the constructor, so onActivate and onInactivate depend on
     * onCreateView having run first.
     */
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * Created along with the instance and bound to the main looper; it keeps only a weak reference
     * back to this object.
     */
    private MainHandler mHandler = new MainHandler(this);

    /**
     * To set focus for blur center point
     */
    private boolean mIsTouchAeAfRequired = false;

    /**
     * Selected vertex of effectguide for resizing
     */
    private int mSelectedVertex = TOUCH_OUTSIDE_AREA;

    /**
     * Effect guide state for operation touch area
     */
    private int mGuideState = GUIDE_STATE_NONE;

    /**
     * View for effect
     */
    private GLViewGroup mDrawingArea = null;

    /**
     * Frame drawn as a nine-patch. Its current bounds are read by enableBlurEffect,
     * decideSelectedVertex and the region callback, so every change to the frame goes through
     * translate or setSize on this view.
     */
    private GLNinePatch mEffectGuide = null;
    /**
     * Variable to detect right touch guide event
     */
    private PointF mMovePoint = new PointF();

    /**
     * Amount of the guide zooming
     * Unit is pixel
     */
    private float mAmountDeltaX = 0f;
    /**
     * Grows in step with mAmountDeltaX, but only mAmountDeltaX feeds setSize, so the frame stays
     * square.
     */
    private float mAmountDeltaY = 0f;
    /**
     * Current frame centre in screen pixels, updated with every translation. Moves compute their
     * delta from it, and a finger lift focuses on it.
     */
    private PointF mEffectGuideCenter = new PointF(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f);
    /**
     * Target point for resetEffectGuide. Only y is refreshed when the layout changes; x stays at
     * half the screen width.
     */
    private PointF mPreviewCenter = new PointF(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f);

    /**
     * Null until onCreateView fills it and refreshed in onPreviewLayoutChanged. Every coordinate
     * conversion in this class reads its top, left, width and height.
     */
    private Rect mPreviewRect = null;
    private TimerCountingMenu mTimerCountingMenu = null;

    /**
     * Stores only the context and settings; the engine, menus and views arrive later through
     * onCreateView and onActivate.
     */
    Food(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onActivate(Engine engine) {
        Log.d(TAG, "onActivate");

        mEngine = engine;
        mAeAfManager = mEngine.getAeAfManager();

        mMenuManager.registerMenuCreateListener(this);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_FOOD);

        mBaseMenuController.getLanroRiaLayoutController().showShootingModeHelpText();

        mBaseMenuController.showView(-1);

        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(this);

        // On a camera-busy broadcast the receiver unregisters itself and clears pending handler
        // work.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);

        enableEngineEventListener(true);
        enableEngineCallbacks(true);

        // The colour tune menu may already exist when the mode activates. If it does not,
        // onMenuCreated attaches the show listener once the menu is built.
        if (mMenuManager.exists(MenuManager.MenuId.FOOD_COLOR_TUNE_VALUE)) {
            mMenuManager.getMenu(MenuManager.MenuId.FOOD_COLOR_TUNE_VALUE).setOnShowListener(this);
        }
        // Only the blur toggle key is observed; each change is handled by onCameraSettingChanged.
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FOOD_BLUR_EFFECT, this);
        mCameraContext.registerPreviewLayoutChangedListener(this);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        boolean isTouchConsumed = false;

        // With blur off (setting 0) the touch is left for other handlers.
        if (mCameraSettings.getFoodBlurEffect() == 0) {
            return isTouchConsumed;
        }

        // Touches above or below the valid preview band are consumed, so no other handler starts
        // AE/AF there.
        if (!isValidTouchArea(event.getY())) { // to prevent AE/AF after touch clip area
            isTouchConsumed = true;
            return isTouchConsumed;
        }

        switch (event.getActionMasked()) {
            // A down only arms the tap and returns false, so other handlers still see the gesture.
            // A second pointer or a cancel disarms it and is consumed.
            case MotionEvent.ACTION_DOWN:
                mIsTouchAeAfRequired = true;
                return isTouchConsumed;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchAeAfRequired = false;
                break;
            // On an armed lift the tap is converted by convertPositionForSending and sent as the
            // blur position, then false is returned. An unarmed lift falls through and is
            // consumed.
            case MotionEvent.ACTION_UP:
                if (mIsTouchAeAfRequired) {
                    mMovePoint.set(event.getX(), event.getY());
                    PointF focusPoint = convertPositionForSending(mMovePoint);
                    mEngine.setFoodBlurPosition(focusPoint);

                    mIsTouchAeAfRequired = false;
                    return isTouchConsumed;
                }
                break;
            // Moves and other actions always return false; only pointer-down, cancel and an
            // unarmed up reach the consumed return below.
            default:
                return isTouchConsumed;
        }
        isTouchConsumed = true;
        return isTouchConsumed;
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingsChanged: key = " + key + ", value = " + value);
        switch (key) {
            case FOOD_BLUR_EFFECT:
                // Both branches first reset AE/AF and return the frame to its default size at the
                // preview centre, so toggling never keeps an old placement.
                mAeAfManager.resetAeAfAwb();
                resetEffectGuide();
                if (value == 1) {
                    showEffectGuide();
                    enableBlurEffect(true);
                    enableMaskingEffect(true);
                    startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
                } else {
                    // The pending hide message is dropped because masking is switched off directly
                    // on the next lines.
                    mHandler.removeMessages(MESSAGE_FOOD_HIDE_MASKING_EFFECT);
                    hideEffectGuide();
                    enableBlurEffect(false);
                    enableMaskingEffect(false);
                    mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(Capability capabilities, Engine.ConnectionInfo connectionInfo) {
        connectionInfo.setEffectProcessorMode(5);
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        Log.d(TAG, "onCreateView");
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        // The group holds only the frame; onPreviewLayoutChanged clips it to the preview
        // rectangle.
        mDrawingArea = new GLViewGroup(mCameraContext.getGLContext());

        mPreviewRect = mCameraContext.getPreviewLayoutRect();

        if (!Feature.DEVICE_TABLET) {
            mEffectGuide = new GLNinePatch(context,
                    EFFECT_GUIDE_FRAME_POS_X,
                    EFFECT_GUIDE_FRAME_POS_Y,
                    EFFECT_GUIDE_DEFAULT_FRAME_SIZE,
                    EFFECT_GUIDE_DEFAULT_FRAME_SIZE,
                    R.drawable.camera_food_handler);
        } else {
            mEffectGuide = new GLNinePatch(context,
                    EFFECT_GUIDE_FRAME_TABLET_POS_X,
                    EFFECT_GUIDE_FRAME_TABLET_POS_Y,
                    EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE,
                    EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE,
                    R.drawable.camera_food_handler);
        }

        mEffectGuide.setTouchListener(this);
        mEffectGuide.setClickable(true);
        mEffectGuide.setTitle(mCameraContext.getContext().getString(R.string.Title_Frame));
        // Starts hidden. It is shown when blur turns on, on a layout change while blur is on, or
        // by a region callback.
        mEffectGuide.setVisibility(GLView.INVISIBLE);
        mDrawingArea.addView(mEffectGuide);

        // Matches the phone's initial centred position; resetEffectGuide later moves the centre
        // onto the preview centre.
        mEffectGuideCenter.set(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f);

        viewLayout.addView(mDrawingArea);
    }

    @Override
    public void onFoodResultRegion(@NonNull int[] regionInfo) {
        // Posting to the handler runs the update on the main looper whatever thread delivered the
        // callback. The check inside drops results that arrive after deactivation or while blur is
        // off.
        mHandler.post(() -> {
            if (!mCameraContext.isShootingModeActivated()
                    || mCameraSettings.getFoodBlurEffect() == 0) {
                return;
            }
            Log.v(TAG, "onFoodResultRegion");

            RectF guideRegion = new RectF();
            // Index 0 is skipped; left, top, right and bottom follow it
            guideRegion.set(regionInfo[1],
                    regionInfo[2],
                    regionInfo[3],
                    regionInfo[4]);
            // Maps the region with the inverse of transformCoordinateToLandscape, so it is in the
            // same screen pixels as the frame.
            guideRegion = transformCoordinateToPortrait(guideRegion);

            // New radius is half the region width, and the old radius is half the frame width. For
            // a converted region from 300 to 700 the centre is 500 and the radius 200. Against a
            // 600 px frame (radius 300) the delta is -100, but 600-200 = 400 is below the 432
            // minimum, so the resize clamps the delta to -84.
            float newPosX = (guideRegion.left + guideRegion.right) / 2f;
            float newPosY = (guideRegion.top + guideRegion.bottom) / 2f;
            float newRadius = Math.abs(newPosX - guideRegion.left);
            float prevRadius = Math.abs(mEffectGuideCenter.x - mEffectGuide.getCurrentLeft());

            // Moving first matters: the resize shifts left and top by the radius change, so it
            // grows or shrinks around the new centre.
            moveEffectGuide(new PointF(newPosX, newPosY));
            resizeEffectGuideByRadiusDelta(newRadius - prevRadius);
            showEffectGuide();
            enableBlurEffect(true);
            enableMaskingEffect(true);
            startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
        });
    }

    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");

        // Teardown follows the registrations made in onActivate, with engine links removed before
        // anything else.
        enableEngineCallbacks(false);
        enableEngineEventListener(false);

        // Drops the pending masking-hide message and any region updates still queued from
        // onFoodResultRegion.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(null);

        mMenuManager.unregisterMenuCreateListener(this);

        if (mMenuManager.exists(MenuManager.MenuId.FOOD_COLOR_TUNE_VALUE)) {
            mMenuManager.hideMenu(MenuManager.MenuId.FOOD_COLOR_TUNE_VALUE);
            mMenuManager.getMenu(MenuManager.MenuId.FOOD_COLOR_TUNE_VALUE).setOnShowListener(null);
        }

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FOOD_BLUR_EFFECT, this);
        // The frame is reset and hidden so the next activation starts from the default geometry.
        resetEffectGuide();
        hideEffectGuide();
        mCameraContext.unregisterPreviewLayoutChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onMenuCreated(MenuManager.MenuId menuId, MenuBase menu) {
        switch (menuId) {
            case FOOD_COLOR_TUNE_VALUE:
                menu.setOnShowListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPictureSaved() {

    }

    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        // The clip keeps the frame from drawing outside the preview. The preview centre y is
        // recomputed so the reset below centres the frame vertically on the new preview.
        mPreviewRect = mCameraContext.getPreviewLayoutRect();
        mDrawingArea.setClipRect(mPreviewRect);
        mDrawingArea.setClipping(true);
        mPreviewCenter.y = (mPreviewRect.top + mPreviewRect.bottom) / 2f;
        resetEffectGuide();
        if (mCameraSettings.getFoodBlurEffect() == 1) {
            showEffectGuide();
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod method) {
        return false;
    }

    @Override
    public void onShow(MenuBase menuBase) {
        switch (menuBase.getMenuId()) {
            case FOOD_COLOR_TUNE_VALUE:
                // Showing the colour tune menu hides the mode's help text.
                mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        // Reports the key as handled only while blur is on (setting 1).
        return mCameraSettings.getFoodBlurEffect() == 1;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        // Every release starts a single capture and logs the current colour tune and blur values;
        // false is always returned.
        mEngine.handleShutterReleased(method, Engine.CaptureType.SINGLE_CAPTURE);
        SamsungAnalyticsLogUtil.sendSALog("1604", mCameraSettings.getFoodColorTuneValue());
        SamsungAnalyticsLogUtil.sendSALog("1605", mCameraSettings.getFoodBlurEffect());
        return false;
    }

    @Override
    public void onShutterTimerCanceled() {
        // Cancel and finish of the shutter timer restore the same view state.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerStarted() {
        // The counting menu is shown and linked as the timer listener only when it is not already
        // active, so a repeated start does not create a second menu.
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent captureEvent) {

    }

    @Override
    public void onStartPreviewCompleted() {
        // After each preview start with blur on, the region and masking are sent again and the
        // hide timer is restarted.
        if (mCameraSettings.getFoodBlurEffect() == 1) {
            enableBlurEffect(true);
            enableMaskingEffect(true);
            startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings preferences, Capability deviceCapability) {
        Log.v(TAG, "onStartPreviewPrepared");
        // The white-balance level is sent as 4 minus the colour tune value; for example, tune
        // value 1 gives level 3.
        preferences.set(MakerPublicKey.SEM_REQUEST_CONTROL_WB_LEVEL,
                4 - mCameraSettings.getFoodColorTuneValue());
    }

    @Override
    public boolean onTouch(GLView glView, MotionEvent event) {
        boolean isTouchConsumed = false;

        // Touches outside the valid preview band are not consumed and leave the drag state
        // unchanged.
        if (!isValidTouchArea(event.getY())) {
            return isTouchConsumed;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMovePoint.set(event.getX(), event.getY());
                mGuideState = GUIDE_STATE_NONE;
                // With the frame hidden the down is not consumed. Otherwise the pending hide is
                // cancelled so masking stays on while the user works.
                if (mEffectGuide.getVisibility() == GLView.VISIBLE) {
                    mHandler.removeMessages(MESSAGE_FOOD_HIDE_MASKING_EFFECT);
                    decideSelectedVertex(event.getX(), event.getY());
                    // A grab inside the frame moves it and a grab on a corner resizes it. An
                    // outside grab leaves the state at NONE, but the down is still consumed
                    // through the break.
                    if (mSelectedVertex == TOUCH_INSIDE_AREA) {
                        mGuideState = GUIDE_STATE_MOVING;
                        enableMaskingEffect(true);
                    } else if (mSelectedVertex != TOUCH_OUTSIDE_AREA) {
                        mGuideState = GUIDE_STATE_RESIZING;
                        enableMaskingEffect(true);
                    }
                } else {
                    return isTouchConsumed;
                }
                break;
            // A second finger ends the drag, restores the normal nine-patch and turns masking off;
            // it is consumed only if a drag was active.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mGuideState != GUIDE_STATE_NONE) {
                    mEffectGuide.setNinePatch(R.drawable.camera_food_handler);
                    mGuideState = GUIDE_STATE_NONE;
                    enableMaskingEffect(false);
                } else {
                    return isTouchConsumed;
                }
                break;
            // On lift after a drag, focus is started at the frame centre and the hide timer is
            // restarted. ACTION_UP is always consumed.
            case MotionEvent.ACTION_UP:
                if (mGuideState != GUIDE_STATE_NONE) {
                    mEffectGuide.setNinePatch(R.drawable.camera_food_handler);
                    mGuideState = GUIDE_STATE_NONE;
                    Point touchPoint = new Point((int) mEffectGuideCenter.x, (int) mEffectGuideCenter.y);
                    mAeAfManager.startFoodFocus(touchPoint);
                    startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGuideState != GUIDE_STATE_NONE) {
                    float deltaX = event.getX() - mMovePoint.x;
                    float deltaY = event.getY() - mMovePoint.y;
                    // Sub-threshold moves keep the old mMovePoint, so deltas add up. A 3 px move
                    // is ignored, and a further 3 px yields a 6 px delta that is applied.
                    if (Math.abs(deltaX) < DEFAULT_BLUR_EFFECT_MOVING_THRESHOLD
                            && Math.abs(deltaY) < DEFAULT_BLUR_EFFECT_MOVING_THRESHOLD) {
                        return isTouchConsumed;
                    }

                    mMovePoint.set(event.getX(), event.getY());
                    if (mGuideState == GUIDE_STATE_MOVING) {
                        float newPosX = mEffectGuideCenter.x + deltaX;
                        float newPosY = mEffectGuideCenter.y + deltaY;
                        moveEffectGuide(new PointF(newPosX, newPosY));
                    } else if (mGuideState == GUIDE_STATE_RESIZING) {
                        resizeEffectGuideWithDrag(mSelectedVertex, deltaX, deltaY);
                    }
                    // The blur region is sent again after each applied move, so the engine follows
                    // the frame as it changes; MOVE itself always returns false.
                    enableBlurEffect(true);
                }
                return isTouchConsumed;
            default:
                return isTouchConsumed;
        }
        isTouchConsumed = true;
        return isTouchConsumed;
    }

    @Override
    public void onZoomSliderShow() {
        mMenuManager.getBaseMenuController().getLanroRiaLayoutController().hideShootingModeHelpText();
    }

    /**
     * method to convert effect guide coordinate
     */
    private PointF convertPositionForSending(PointF touchPoint) {
        PointF result = new PointF();
        // Rotates a screen point into landscape preview coordinates. With preview top 200 and
        // width 1080, a tap at (300, 900) becomes (900-200, 1080-300) = (700, 780).
        result.x = touchPoint.y - mPreviewRect.top;
        result.y = mPreviewRect.width() - touchPoint.x;
        return result;
    }

    /**
     * select and decide vertex of the FoodView for resizing
     *
     * @param posX : touch position x
     * @param posY : touch position y
     */
    private void decideSelectedVertex(float posX, float posY) {
        float curGuideLeft = mEffectGuide.getCurrentLeft();
        float curGuideRight = mEffectGuide.getCurrentRight();
        float curGuideTop = mEffectGuide.getCurrentTop();
        float curGuideBottom = mEffectGuide.getCurrentBottom();

        // Corners are tested in the order left-top, right-top, left-bottom, right-bottom, and the
        // first match wins when hit zones overlap. Each corner swaps in its own pressed
        // nine-patch; the inside test uses strict bounds.
        if (Math.abs(curGuideLeft - posX) < TOUCH_VERTEX_AREA_WIDTH
                && Math.abs(curGuideTop - posY) < TOUCH_VERTEX_AREA_WIDTH) {
            mEffectGuide.setNinePatch(R.drawable.camera_food_handler_pressed_l_t);
            mSelectedVertex = TOUCH_VERTEX_LT;

        } else if (Math.abs(curGuideRight - posX) < TOUCH_VERTEX_AREA_WIDTH
                && Math.abs(curGuideTop - posY) < TOUCH_VERTEX_AREA_WIDTH) {
            mEffectGuide.setNinePatch(R.drawable.camera_food_handler_pressed_r_t);
            mSelectedVertex = TOUCH_VERTEX_RT;
        } else if (Math.abs(curGuideLeft - posX) < TOUCH_VERTEX_AREA_WIDTH
                && Math.abs(curGuideBottom - posY) < TOUCH_VERTEX_AREA_WIDTH) {
            mEffectGuide.setNinePatch(R.drawable.camera_food_handler_pressed_l_b);
            mSelectedVertex = TOUCH_VERTEX_LB;
        } else if (Math.abs(curGuideRight - posX) < TOUCH_VERTEX_AREA_WIDTH
                && Math.abs(curGuideBottom - posY) < TOUCH_VERTEX_AREA_WIDTH) {
            mEffectGuide.setNinePatch(R.drawable.camera_food_handler_pressed_r_b);
            mSelectedVertex = TOUCH_VERTEX_RB;
        } else if ((posX > curGuideLeft) && (posX < curGuideRight)
                && (posY > curGuideTop) && (posY < curGuideBottom)) {
            mSelectedVertex = TOUCH_INSIDE_AREA;
        } else {
            mSelectedVertex = TOUCH_OUTSIDE_AREA;
        }
    }

    private void enableBlurEffect(boolean enable) {
        if (enable) {
            RectF effectGuideRegion = new RectF();
            // The region is inset by a padding resource so the blur boundary sits inside the drawn
            // frame border.
            int paddingSize = (int) GLContext.getDimension(R.dimen.food_margin_between_effect_frame);

            float curDrawingLeft = mEffectGuide.getCurrentLeft() + paddingSize;
            float curDrawingTop = mEffectGuide.getCurrentTop() + paddingSize;
            float curDrawingRight = mEffectGuide.getCurrentRight() - paddingSize;
            float curDrawingBottom = mEffectGuide.getCurrentBottom() - paddingSize;
            effectGuideRegion.set(curDrawingLeft, curDrawingTop, curDrawingRight, curDrawingBottom);
            // The region is converted to landscape preview pixels and then scaled to 0..1000, and
            // each value is truncated to int in the string below.
            effectGuideRegion = transformCoordinateToLandscape(effectGuideRegion);
            effectGuideRegion = normalizeCoordinate(effectGuideRegion);
            String param = "FOOD=1" + ",LE=" + (int) effectGuideRegion.left
                    + ",TO=" + (int) effectGuideRegion.top
                    + ",RI=" + (int) effectGuideRegion.right
                    + ",BO=" + (int) effectGuideRegion.bottom;
            Log.v(TAG, "enableBlurEffect - setEffectParameter String : " + param);
            mEngine.setEffectParameter(param);
        } else {
            // Turning blur off sends only the switch, with no region.
            mEngine.setEffectParameter("FOOD=0");
        }
    }

    private void enableEngineCallbacks(boolean enable) {
        // Passing null detaches this object from the engine's region callback.
        mEngine.getCallbackManager().setFoodEventCallback(enable ? this : null);
    }

    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    private void enableMaskingEffect(boolean enable) {
        mEngine.setEffectParameter(enable ? "ENHANCED=1" : "ENHANCED=0");
    }

    private void hideEffectGuide() {
        Log.v(TAG, "hideEffectGuide");
        mEffectGuide.setVisibility(GLView.INVISIBLE);
    }

    private boolean isResizingEffectGuideAvailable(float deltaX, float deltaY) {
        // Resizing is allowed only when both deltas are nonzero and share a sign. Mixed signs come
        // from dragging along the wrong diagonal, and zero comes from clamping when the frame is
        // already at a bound.
        if (deltaX * deltaY < 0f) {
            return false;
        } else if (deltaX == 0 || deltaY == 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidTouchArea(float posY) {
        Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(
                Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                        mCameraContext.getPreviewLayoutRect().height()));
        // For the listed wide ratios the valid band lies between a fixed top resource and the
        // bottom baseline. Other ratios use the preview rectangle's top and bottom.
        switch (aspectRatio) {
            case RATIO_16x9:
            case RATIO_18DOT5x9:
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_19DOT5x9:
            case RATIO_16x10:
                int topBaseline = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_top);
                if (posY < topBaseline || posY > NORMAL_PREVIEW_BOTTOM_BASELINE) {
                    return false;
                }
                break;
            default:
                if (posY < mPreviewRect.top || posY > mPreviewRect.bottom) {
                    return false;
                }
        }
        return true;
    }

    private void moveEffectGuide(PointF newPosition) {
        // The delta is taken from the stored centre because translate is relative to the frame's
        // current offset.
        float deltaX = newPosition.x - mEffectGuideCenter.x;
        float deltaY = newPosition.y - mEffectGuideCenter.y;

        mEffectGuideCenter.set(newPosition.x, newPosition.y);
        mEffectGuide.translate(deltaX, deltaY);
    }

    private RectF normalizeCoordinate(RectF normalizedRegion) {
        RectF coordinate = new RectF();
        // Horizontal landscape values are divided by the preview height and vertical ones by its
        // width, because the landscape width is the portrait height. For example, left 270 with
        // height 1440 gives round(187.5) = 188.
        coordinate.left = Math.round(normalizedRegion.left / mPreviewRect.height() * SECIMAGE_COORDINATE_MAX);
        coordinate.right = Math.round(normalizedRegion.right / mPreviewRect.height() * SECIMAGE_COORDINATE_MAX);
        coordinate.top = Math.round(normalizedRegion.top / mPreviewRect.width() * SECIMAGE_COORDINATE_MAX);
        coordinate.bottom = Math.round(normalizedRegion.bottom / mPreviewRect.width() * SECIMAGE_COORDINATE_MAX);

        return coordinate;
    }

    /**
     * Restores the default size, clears the accumulated change and drops every translation, then
     * places the centre on mPreviewCenter.
     */
    private void resetEffectGuide() {
        if (!Feature.DEVICE_TABLET) {
            mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_SIZE,
                    EFFECT_GUIDE_DEFAULT_FRAME_SIZE);
        } else {
            mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE,
                    EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE);
        }

        mAmountDeltaX = 0f;
        mAmountDeltaY = 0f;
        mEffectGuide.resetTranslate();
        mEffectGuideCenter.set((mEffectGuide.getLeft() + mEffectGuide.getRight()) / 2f,
                (mEffectGuide.getTop() + mEffectGuide.getBottom()) / 2f);
        // Offsets from the untranslated position by the preview centre minus the base centre. With
        // a base centre y of 1000 and a preview centre y of 1100, the frame moves down 100.
        mEffectGuide.translateAbsolute(mPreviewCenter.x - mEffectGuideCenter.x,
                mPreviewCenter.y - mEffectGuideCenter.y);
        mEffectGuideCenter.set(mPreviewCenter.x, mPreviewCenter.y);
    }

    private void resizeEffectGuideByRadiusDelta(float deltaRadius) {

        // The change is clamped so the width stays within the size bounds. A 500 px frame with
        // delta -50 would reach 400, so the delta becomes (432-500)/2 = -34.
        if (deltaRadius < 0f && (mEffectGuide.getWidth() + 2f * deltaRadius < EFFECT_GUIDE_MIN_SIZE)) {
            deltaRadius = (EFFECT_GUIDE_MIN_SIZE - mEffectGuide.getWidth()) / 2.0f;
        } else if (deltaRadius > 0f && (mEffectGuide.getWidth() + 2f * deltaRadius > EFFECT_GUIDE_MAX_SIZE)) {
            deltaRadius = (EFFECT_GUIDE_MAX_SIZE - mEffectGuide.getWidth()) / 2.0f;
        }

        mAmountDeltaX += deltaRadius;
        mAmountDeltaY += deltaRadius;

        // Shifting left and top by minus the delta while the size is derived from the total change
        // keeps the centre fixed. A 600 px default with a delta of 50 shifts by -50 and sizes to
        // 700.
        mEffectGuide.translate(-deltaRadius, -deltaRadius, false);
        if (!Feature.DEVICE_TABLET) {
            mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_SIZE + 2f * mAmountDeltaX,
                    EFFECT_GUIDE_DEFAULT_FRAME_SIZE + 2f * mAmountDeltaX);
        } else {
            mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE + 2f * mAmountDeltaX,
                    EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE + 2f * mAmountDeltaX);
        }
    }

    private void resizeEffectGuideWithDrag(int area, float deltaX, float deltaY) {
        // Collapses the drag onto a diagonal by copying the larger magnitude to the other axis,
        // with the opposite sign if the signs differ; for example, (10, -4) becomes (10, -10).
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (deltaY * deltaX < 0f) {
                deltaY = -1.0f * deltaX;
            } else {
                deltaY = deltaX;
            }
        } else {
            if (deltaY * deltaX < 0f) {
                deltaX = -1.0f * deltaY;
            } else {
                deltaX = deltaY;
            }
        }

        // Signs are flipped per corner so that a positive value means shrinking. At the right-top
        // corner an up-right drag (10, -10) becomes (-10, -10) and grows the frame, while (10, 10)
        // becomes (-10, 10) and is rejected below.
        switch (area) {
            case TOUCH_VERTEX_RT:
                deltaX *= -1.0f;
                break;
            case TOUCH_VERTEX_LB:
                deltaY *= -1.0f;
                break;
            case TOUCH_VERTEX_RB:
                deltaX *= -1.0f;
                deltaY *= -1.0f;
                break;
            default:
                break;
        }

        // Shrinking may not pass the minimum and growing may not pass the maximum. A 500 px frame
        // with deltaX 50 would reach 400, so deltaX becomes (500-432)/2 = 34.
        if (deltaX >= 0f && mEffectGuide.getWidth() - 2f * deltaX <= EFFECT_GUIDE_MIN_SIZE) {
            deltaX = (mEffectGuide.getWidth() - EFFECT_GUIDE_MIN_SIZE) / 2.0f;
        } else if (deltaX <= 0f && mEffectGuide.getWidth() - 2f * deltaX >= EFFECT_GUIDE_MAX_SIZE) {
            deltaX = (mEffectGuide.getWidth() - EFFECT_GUIDE_MAX_SIZE) / 2.0f;
        }

        if (deltaY >= 0f && mEffectGuide.getHeight() - 2f * deltaY <= EFFECT_GUIDE_MIN_SIZE) {
            deltaY = (mEffectGuide.getHeight() - EFFECT_GUIDE_MIN_SIZE) / 2.0f;
        } else if (deltaY <= 0f && mEffectGuide.getHeight() - 2f * deltaY >= EFFECT_GUIDE_MAX_SIZE) {
            deltaY = (mEffectGuide.getHeight() - EFFECT_GUIDE_MAX_SIZE)  / 2.0f;
        }

        // Positive deltas shrink the frame, so they are subtracted from the accumulated change.
        // Translating by the same deltas moves the top-left inward, so the frame changes evenly
        // about its centre whichever corner is dragged.
        if (isResizingEffectGuideAvailable(deltaX, deltaY)) {
            mAmountDeltaX -= deltaX;
            mAmountDeltaY -= deltaY;

            mEffectGuide.translate(deltaX, deltaY, false);
            if (!Feature.DEVICE_TABLET) {
                mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_SIZE + 2f * mAmountDeltaX,
                        EFFECT_GUIDE_DEFAULT_FRAME_SIZE + 2f * mAmountDeltaX);
            } else {
                mEffectGuide.setSize(EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE + 2f * mAmountDeltaX,
                        EFFECT_GUIDE_DEFAULT_FRAME_TABLET_SIZE + 2f * mAmountDeltaX);
            }
        }
    }

    private void showEffectGuide() {
        Log.v(TAG, "showEffectGuide");
        mEffectGuide.setVisibility(GLView.VISIBLE);
    }

    private void startMaskingEffectHideTimer(int timeMills) {
        // Any earlier hide message is removed so only the latest timer fires.
        if (mHandler.hasMessages(MESSAGE_FOOD_HIDE_MASKING_EFFECT)) {
            mHandler.removeMessages(MESSAGE_FOOD_HIDE_MASKING_EFFECT);
        }

        mHandler.sendEmptyMessageDelayed(MESSAGE_FOOD_HIDE_MASKING_EFFECT, timeMills);
    }

    private RectF transformCoordinateToLandscape(RectF normalizedRegion) {
        RectF coordinate = new RectF();
        // The distance below the preview top becomes x, and the preview width minus screen x
        // becomes y, with right and left swapped to keep the rectangle ordered.
        coordinate.left = normalizedRegion.top - mPreviewRect.top;
        coordinate.right = normalizedRegion.bottom - mPreviewRect.top;
        coordinate.top = mPreviewRect.width() - normalizedRegion.right;
        coordinate.bottom = mPreviewRect.width() - normalizedRegion.left;
        // On tablets with a 16:9 preview, the preview's left offset is added to the vertical
        // landscape values.
        if (Feature.DEVICE_TABLET && (Resolution.ASPECT_RATIO.RATIO_16x9
                == Util.getAspectRatioType(Util.getAspectRatio(mPreviewRect.width(), mPreviewRect.height())))) {
            coordinate.top += mPreviewRect.left;
            coordinate.bottom += mPreviewRect.left;
        }
        return coordinate;
    }

    private RectF transformCoordinateToPortrait(RectF normalizedRegion) {
        RectF coordinate = new RectF();
        // Inverse of the landscape mapping without the tablet offset. With width 1080 and top 200,
        // the region (100, 200, 500, 600) becomes left 480, top 300, right 880, bottom 700.
        coordinate.left = mPreviewRect.width() - normalizedRegion.bottom;
        coordinate.right = mPreviewRect.width() - normalizedRegion.top;
        coordinate.top = normalizedRegion.left + mPreviewRect.top;
        coordinate.bottom = normalizedRegion.right + mPreviewRect.top;
        return coordinate;
    }

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A static nested class holding only a weak reference, so a queued message does not keep the
     * mode object reachable.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<Food> mFood;

        private MainHandler(Food food) {
            // Bound to the main looper, so messages and posted region updates run on the UI thread
            // whatever thread created the handler.
            super(Looper.getMainLooper());
            mFood = new WeakReference<>(food);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage :: msg.what = " + msg.what);
            Food food = mFood.get();
            // If the mode object has already been collected, the message is dropped.
            if (food == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_FOOD_HIDE_MASKING_EFFECT:
                    food.enableMaskingEffect(false);
                    break;
                default:
                    break;
            }
        }
    }
}
