/*
 * Presents the touch AE/AF overlay. It turns preview touches, long presses, flings and EV slider
 * moves into calls on the engine's AeAfManager and on a set of touch controllers, and it turns
 * AE/AF UI state changes, camera setting changes and other views' visibility changes into show,
 * hide and move calls on the view. Touch events go through a fixed, ordered list of controllers,
 * and the first controller that consumes an event ends the search. Controllers report new
 * positions through one shared listener, which moves the overlay inside a movable boundary. A
 * main-thread handler runs two delayed messages that either hide the group or make it translucent,
 * and a pending hide message is also read as a sign that the group is still on screen.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import app.camera.settings.CommandDispatcher;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import state.CameraStateChecker;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaContract;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

/**
 * Receives AE/AF UI state, view visibility, camera setting and shooting mode events only between
 * start and stop, because those methods register and unregister it.
 */
public class AeAfPresenter implements AeAfContract.Presenter,
        AeAfManager.AeAfUiStateChangeListener,
        ViewVisibilityEventManager.VisibilityChangeListener, CameraSettings.CameraSettingChangedListener,
        CameraSettings.ShootingModeChangedListener {
    private static final String TAG = "AeAfPresenter";
    /**
     * Delay in milliseconds before TOUCH_AE_AF_HIDE_MSG fully hides the group. It is used when
     * isNeedToShowTouchEvSliderTranslucently is false.
     */
    private static final int TOUCH_AE_AF_HIDE_TIME_OUT = 3000;
    /**
     * Shorter delay in milliseconds before AE_AF_LOCK_TRANSPARENT_MSG makes a locked or
     * recording-time group translucent instead of hiding it.
     */
    private static final int AE_AF_LOCK_ALPHA_HIDE_TIME_OUT = 2000;
    /**
     * Handler message ids. startAeAfHideTimer removes both ids before it posts one, so at most one
     * of them is pending at a time.
     */
    private static final int TOUCH_AE_AF_HIDE_MSG = 1;
    private static final int AE_AF_LOCK_TRANSPARENT_MSG = 2;

    private  final CameraContext mCameraContext;
    private  final Engine mEngine;
    private  final AeAfContract.View mView;
    private  final CameraSettings mCameraSettings;
    private  final AeAfManager mAeAfManager;
    private  final DivideAeAfTouchController mDivideAeAfTouchController;
    private  final TouchAeAfTouchController mAeAfTouchController;
    private  final AeAfLockTouchController mAeAfLockTouchController;
    private  final PriveZaTouchController mPriveZaTouchController;
    private  final TouchEvController mTouchEvController;
    private  final AeLockController mAeLockController;
    private  final TouchAeController mTouchAeController;
    /**
     * Runs on the main looper, so the hide and fade messages are handled on the UI thread, and
     * clear removes every message it still holds.
     */
    private  final Handler mHandler = new MainHandler(this);
    /**
     * The set of views followed for visibility. start registers with this exact set and stop
     * unregisters with it, and onVisibilityChanged has a case for each id in it.
     */
    private  final EnumSet<ViewVisibilityEventManager.ViewId> mViewVisibilitySet = EnumSet.of(
            ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT,
            ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
            ViewVisibilityEventManager.ViewId.MENU_EFFECT,
            ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY,
            ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST,
            ViewVisibilityEventManager.ViewId.SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST,
            ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER,
            ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU,
            ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT,
            ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW
    );
    /**
     * Holds the presenter only through a weak reference, so a delayed message does not keep the
     * presenter reachable. After the presenter is collected, any message that arrives is logged
     * and dropped.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<AeAfPresenter> mManager;

        private MainHandler(AeAfPresenter manager) {
            super(Looper.getMainLooper());
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            AeAfPresenter presenter = mManager.get();
            if (presenter == null) {
                Log.e(TAG, "handleMessage : Reference is not valid, return.");
                return;
            }
            presenter.handleMessage(msg);
        }
    }
    /**
     * Replaced wholesale by onAeAfRefreshRequested. It decides whether position changes move the
     * EV slider, the text label, or neither.
     */
    private EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> mSupportUiSet = EnumSet.noneOf(PreviewOverlayLayerManager.AeAfSupportUi.class);
    /**
     * Filled once in the constructor. Its order is the priority for touch and long-press handling,
     * because iteration stops at the first controller that consumes the event.
     */
    private  final List<AbstractAeAfTouchController> mAeAfComponentList = new ArrayList<>();
    /**
     * True while one of the followed menus or lists is visible. While it is set,
     * isOnlySupportEvSlider returns false, and reset clears it.
     */
    private boolean mIsShootingModeMenuShowing = false;
    /**
     * Set to false when the refresh set contains NONE. It is the last check in
     * isTouchEventAvailable and also blocks long presses.
     */
    private boolean mIsTouchAvailable = true;
    /**
     * Orientation in degrees as the switches use it: 0, 90, -90 or 180. Any other value falls to
     * the default branches.
     */
    private int mOrientation = 0;
    private PriveZaContract.Presenter mPriveZaPresenter;
    /**
     * Empty until updateAeAfMovableBoundary sets it. While it is empty, getAeAfMovableBoundary
     * derives a boundary from the touch boundary and the zoom button area.
     */
    private  final Rect mMovableBoundary = RectFactory.create();
    /**
     * Built while fields are initialized, before the constructor body runs. The lambdas stored
     * here only call methods later, when a registered key changes.
     */
    private  final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    /**
     * Pixel widths of the left and right system-gesture insets. They stay 0 until
     * updateSystemGestureArea reads them in an eligible window state.
     */
    private int mSystemGestureLeft, mSystemGestureRight;

    /**
     * One shared listener that start hands to six controllers and stop clears. Each callback
     * passes the movable boundary and both restricted areas, so the view can place the overlay
     * against them.
     */
    private final AbstractAeAfTouchController.AeAfPositionChangeListener mAeAfPositionChangeListener = new AbstractAeAfTouchController.AeAfPositionChangeListener() {
        @Override
        public void onTouchAfPositionChanged(int x, int y) {
            mView.updateAeAfPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                    mAeAfTouchController.getTouchAeAfRestrictedRightArea());
            // A pure AF move labels the group with the AF string. Only the text follows the new
            // position here, and the EV slider does not.
            mView.setAeAfText(mCameraContext.getApplicationContext().getString(R.string.af));
            if(mSupportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.TEXT)){
                mView.updateAeAfTextPosition();
            }
        }

        @Override
        public void onTouchAePositionChanged(int x, int y) {
            mView.updateAeAfPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                    mAeAfTouchController.getTouchAeAfRestrictedRightArea());
            mView.setAeAfText(mCameraContext.getApplicationContext().getString(R.string.ae));
            // The EV slider takes precedence over the text label when both are supported. If
            // neither is in the set, only the group itself moves.
            if(mSupportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER)){
                mView.updateEvSliderPosition();
            }else if(mSupportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.TEXT)){
                mView.updateAeAfTextPosition();
            }
        }

        @Override
        public void onAeAfPositionChanged(int x, int y) {
            mView.updateAeAfPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                    mAeAfTouchController.getTouchAeAfRestrictedRightArea());
            // The combined label is only set in modes that support divided AE/AF. In other modes
            // the label keeps its previous text.
            if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                mView.setAeAfText(mCameraContext.getApplicationContext().getString(R.string.af_ae));
            }
            if(mSupportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER)){
                mView.updateEvSliderPosition();
            }else if(mSupportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.TEXT)){
                mView.updateAeAfTextPosition();
            }
        }

        @Override
        public void onDivideAfLockPositionChanged(int x, int y) {
            mView.updateDivideAfLockPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                    mAeAfTouchController.getTouchAeAfRestrictedRightArea());
        }

        @Override
        public void onDivideAeLockPositionChanged(int x, int y) {
            // While AF-only recording is enabled, the AE lock marker is not moved, which matches
            // the other paths that hide it in that state.
            if (!mAeAfManager.isAfOnlyWhileRecordingEnabled()){
                mView.updateDivideAeLockPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                        mAeAfTouchController.getTouchAeAfRestrictedRightArea());
            }
        }

        @Override
        public void onDivideAeAfLockPositionChanged(int x, int y) {
            mView.updateDivideAeAfLockPosition(x, y, getAeAfMovableBoundary(), mAeAfTouchController.getTouchAeAfRestrictedLeftArea(),
                    mAeAfTouchController.getTouchAeAfRestrictedRightArea());
            // After a combined lock move, the AF marker is always shown, and the AE marker is
            // shown only when AF-only recording is off.
            mView.showDivideAfLock();
            if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                mView.hideDivideAeLock();
            }else {
                mView.showDivideAeLock(false);
            }
        }
    };

    /**
     * Convenience constructor that builds the default controller container from the same context
     * and engine.
     */
    public AeAfPresenter(CameraContext cameraContext, Engine engine, AeAfContract.View view) {
        this(cameraContext, engine, view, new AeAfTouchControllerContainer(cameraContext, engine));
    }

    /**
     * Takes every controller from the given container. That lets a caller supply its own
     * controllers, and the list below fixes their touch priority.
     */
    public AeAfPresenter(CameraContext cameraContext, Engine engine, AeAfContract.View view,
            AeAfTouchControllerContainer touchControllerContainer) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        mCameraSettings = mCameraContext.getCameraSettings();
        mAeAfManager = mEngine.getAeAfManager();
        mDivideAeAfTouchController = touchControllerContainer.getDivideAeAfTouchController();
        mAeAfTouchController = touchControllerContainer.getAeAfTouchController();
        mAeAfLockTouchController = touchControllerContainer.getAeAfLockTouchController();
        mPriveZaTouchController = touchControllerContainer.getPriveZaTouchController();
        mTouchEvController = touchControllerContainer.getTouchEvController();
        mAeLockController = touchControllerContainer.getAeLockController();
        mTouchAeController = touchControllerContainer.getTouchAeController();

        // Touch AE/AF is tried first and the touch AE controller last. Reordering these lines
        // changes which controller wins when more than one would accept a touch.
        mAeAfComponentList.add(mAeAfTouchController);
        mAeAfComponentList.add(mPriveZaTouchController);
        mAeAfComponentList.add(mAeAfLockTouchController);
        mAeAfComponentList.add(mDivideAeAfTouchController);
        mAeAfComponentList.add(mTouchEvController);
        mAeAfComponentList.add(mAeLockController);
        mAeAfComponentList.add(mTouchAeController);
    }

    @Override
    public void start() {
        // Registers every listener before the system gesture insets are read and visibility events
        // are followed. Each registration here has a matching removal in stop.
        mAeAfManager.registerAeAfUiStateChangeListener(this);
        // mPriveZaPresenter must already be set by createPriveZaPresenter or injectMock
        // before start is called. Nothing here creates it.
        mPriveZaPresenter.start();
        mCameraSettings.registerShootingModeChangedListener(this);
        // Registers this presenter once per key in the setting map, so onCameraSettingChanged only
        // ever receives keys the map can dispatch.
        mSettingChangeConsumerMap.keySet().forEach(this::registerSettingListener);
        mAeAfTouchController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        mDivideAeAfTouchController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        mAeAfLockTouchController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        mTouchEvController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        mAeLockController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        mTouchAeController.setAeAfPositionChangeListener(mAeAfPositionChangeListener);
        // Read once per start. A later change to the insets is only seen when
        // updateSystemGestureArea is called again.
        updateSystemGestureArea();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);
    }

    @Override
    public void stop() {
        // reset runs first, so views are hidden, pending hide messages are removed, and the divide
        // controller is cleared before listeners go away.
        reset();
        mCameraSettings.unregisterShootingModeChangedListener(this);
        mSettingChangeConsumerMap.keySet().forEach(this::unregisterSettingListener);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);
        mAeAfManager.unregisterAeAfUiStateChangeListener(this);
        mPriveZaPresenter.stop();

        // Clearing the position listener stops controllers from calling into this presenter's view
        // after stop.
        mAeAfTouchController.setAeAfPositionChangeListener(null);
        mDivideAeAfTouchController.setAeAfPositionChangeListener(null);
        mAeAfLockTouchController.setAeAfPositionChangeListener(null);
        mTouchEvController.setAeAfPositionChangeListener(null);
        mAeLockController.setAeAfPositionChangeListener(null);
        mTouchAeController.setAeAfPositionChangeListener(null);
    }

    private void registerSettingListener(CameraSettings.Key key)
    {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterSettingListener(CameraSettings.Key key)
    {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    @Override
    public void clear() {
        // A null token removes every pending callback and message, so neither the hide message nor
        // the fade message fires afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void createPriveZaPresenter(PriveZaContract.View priveZaView) {
        // Creates the PriveZa presenter at most once. A later call with another view reuses the
        // same presenter and only binds it to that view.
        if (mPriveZaPresenter == null) {
            mPriveZaPresenter = new PriveZaPresenter(mCameraContext, mEngine, priveZaView);
        }
        priveZaView.setPresenter(mPriveZaPresenter);
    }

    /**
     * Replaces the PriveZa presenter that start and stop call, with no null check.
     */
    public void injectMock(PriveZaContract.Presenter presenter) {
        mPriveZaPresenter = presenter;
    }

    @Override
    public boolean onFlingHorizontal(int velocityX) {
        // Scrolls the shooting mode shortcut list when it can be moved. The fling counts as
        // consumed either way.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isTranslateListAvailable()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(velocityX);
        }
        return true;
    }

    @Override
    public boolean onFlingVertical(int velocityY) {
        // A setting value of 1 switches the camera in the fling direction, 2 runs the quick
        // setting gesture, and any other value does nothing. The fling is consumed in every case.
        switch (mCameraSettings.get(CameraSettings.Key.SWIPE_UP_DOWN)) {
            case 1: {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().setVerticalDirection(velocityY);
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, mCameraContext.getCommandReceiverManager(), CameraContext.InputType.GESTURE).execute();
                break;
            }
            case 2: {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().handleQuickSettingGesture();
                break;
            }
            default:
        }
        return true;
    }

    @Override
    public boolean onAeAfTouchEvent(MotionEvent event) {
        // Single-pointer events return false so other handlers can take them. Only multi-pointer
        // events reach a scale detector.
        if (event.getPointerCount() < 2) {
            return false;
        }

        // Picks the scale up/down detector when the zoom manager supports it, and the plain scale
        // gesture detector otherwise.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isScaleUpDownZoomSupported()) {
            return mCameraContext.getLayerManager().getScaleUpDownGestureDetector().onTouchEvent(event);
        } else {
            return mCameraContext.getLayerManager().getScaleGestureDetector().onTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEventRequested() {
        // The multi-touch check comes before the availability check, and each refusal logs its own
        // reason.
        if (mCameraContext.getLayerManager().isMultiTouchInProgress()) {
            Log.w(TAG, "onTouchEventRequested : Returned because multi touch is in progress");
            return false;
        }
        if (!isTouchEventAvailable()) {
            Log.w(TAG, "onTouchEventRequested : Returned because touch event is not available");
            return false;
        }
        return true;
    }

    @Override
    public void onGestureListenerTouchDown(MotionEvent event) {
        // Only checked in orientation 0, so in other orientations the previous system-gesture flag
        // on the view is kept.
        if (mOrientation != 0) {
            return;
        }

        // For example, with both insets 48 and a window width of 1080, a touch-down at x below 48
        // or above 1032 counts as inside a system gesture area.
        boolean isTouchDownInSystemGesture = event.getX() < mSystemGestureLeft || ((mCameraContext.getCurrentWindowWidth() - mSystemGestureRight) < event.getX());
        mView.setTouchDownInSystemGesture(isTouchDownInSystemGesture);
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        if (!isTouchEventAvailable()) {
            return false;
        }

        // ACTION_UP resets the touch EV before controllers see the event, unless AF-only recording
        // is enabled. If the hide timer is still pending, the key screen sub view is also hidden.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d(TAG, "ACTION_UP");
            if (!mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                resetTouchExposureValue();
            }
            if (mHandler.hasMessages(TOUCH_AE_AF_HIDE_MSG)) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().hideSubView(false);
            }
        }

        // Controllers are tried in list order, and the first that returns true consumes the event.
        for (AbstractAeAfTouchController component : mAeAfComponentList) {
            if (component.onTouchEvent(event)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onLongPressEvent(MotionEvent event) {
        // Long presses are ignored unless the activity is running, the engine is previewing or
        // recording, and the last refresh did not contain NONE.
        if (!mCameraContext.isRunning()) {
            return false;
        }
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING) && mEngine.getRecordingManager().getRecordingState()
                != RecordingManager.RecordingState.RECORDING) {
            return false;
        }
        if (!mIsTouchAvailable) {
            return false;
        }
        for (AbstractAeAfTouchController component : mAeAfComponentList) {
            // Uses view coordinates from getX and getY, while the divide touch handlers below use
            // raw screen coordinates.
            Point touchPoint = PointFactory.create((int) event.getX(), (int) event.getY());
            // The first controller that accepts the long press wins. Touch EV is then reset unless
            // AF-only recording is enabled.
            if (component.onLongPressed(touchPoint)) {
                if (!mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                    resetTouchExposureValue();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void onBoundaryChanged(Rect boundaryRect) {
        // Every controller gets the new touch boundary. On a tablet that is running, AE, AF and
        // AWB are also reset, because the old touch point may no longer fit.
        mAeAfComponentList.forEach(controller -> controller.updateTouchBoundary(boundaryRect));
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET) && mCameraContext.isRunning()) {
            mAeAfManager.resetAeAfAwb();
        }
    }

    @Override
    public void updateAeAfMovableBoundary(Rect boundaryRect) {
        // Copies the values into the existing field, so later changes to the caller's Rect do not
        // affect it.
        mMovableBoundary.set(boundaryRect);
    }

    @Override
    public void onShootingModeChanged(int oldShootingMode, int newShootingMode, boolean isSwitchCamera) {
        reset();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Changes that arrive while the shooting mode is not activated are dropped. Keys with no
        // entry in the map are ignored.
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    @Override
    public void onAeAfRefreshRequested(EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> supportUiSet) {
        Log.d(TAG, "onAeAfRefreshRequested : supportUiSet=" + supportUiSet);
        // Keeps the caller's set itself rather than a copy. A set containing NONE disables touch
        // and hides the group at once, and any other set enables touch again without showing
        // anything.
        mSupportUiSet = supportUiSet;
        if (supportUiSet.contains(PreviewOverlayLayerManager.AeAfSupportUi.NONE)) {
            mIsTouchAvailable = false;
            mView.hideAeAfGroup(false);
        }else{
            mIsTouchAvailable = true;
        }
    }

    @Override
    public boolean isInRestrictedArea(float x, float y) {
        Rect aeAfLeftExposureRect = mAeAfTouchController.getTouchAeAfRestrictedLeftArea();
        Rect aeAfRightExposureRect = mAeAfTouchController.getTouchAeAfRestrictedRightArea();

        // A missing restricted area on either side means no point counts as restricted.
        if (aeAfLeftExposureRect == null || aeAfRightExposureRect == null) {
            return false;
        }

        Rect aeAfLeftRect = new Rect();
        Rect aeAfRightRect = new Rect();
        int tempLeft = 0, tempTop = 0, tempRight = 0, tempBottom = 0;
        // The screen pixel size is fetched twice, once for the width and once for the height, and
        // the rotation cases below use it to map each restricted rect into the current
        // orientation.
        int displayWidth = Util.getScreenPixels(mCameraContext.getContext()).getWidth();
        int displayHeight = Util.getScreenPixels(mCameraContext.getContext()).getHeight();

        switch (mOrientation) {
            case 0:
                aeAfLeftRect.set(aeAfLeftExposureRect);
                aeAfRightRect.set(aeAfRightExposureRect);
                break;
            // For -90 degrees the rect is rotated using the display width. For example, with a
            // width of 1080, (10, 20, 110, 220) becomes (20, 970, 220, 1070).
            case -90:
                tempLeft = aeAfLeftExposureRect.top;
                tempTop = displayWidth - aeAfLeftExposureRect.right;
                tempRight = aeAfLeftExposureRect.bottom;
                tempBottom = displayWidth - aeAfLeftExposureRect.left;
                aeAfLeftRect.set(tempLeft, tempTop, tempRight, tempBottom);

                tempLeft = aeAfRightExposureRect.top;
                tempTop = displayWidth - aeAfRightExposureRect.right;
                tempRight = aeAfRightExposureRect.bottom;
                tempBottom = displayWidth - aeAfRightExposureRect.left;
                aeAfRightRect.set(tempLeft, tempTop, tempRight, tempBottom);
                break;
            // For 90 degrees the rect is rotated using the display height. For example, with a
            // height of 2000, (10, 20, 110, 220) becomes (1780, 10, 1980, 110).
            case 90:
                tempLeft = displayHeight - aeAfLeftExposureRect.bottom;
                tempTop = aeAfLeftExposureRect.left;
                tempRight = displayHeight - aeAfLeftExposureRect.top;
                tempBottom = aeAfLeftExposureRect.right;
                aeAfLeftRect.set(tempLeft, tempTop, tempRight, tempBottom);

                tempLeft = displayHeight - aeAfRightExposureRect.bottom;
                tempTop = aeAfRightExposureRect.left;
                tempRight = displayHeight - aeAfRightExposureRect.top;
                tempBottom = aeAfRightExposureRect.right;
                aeAfRightRect.set(tempLeft, tempTop, tempRight, tempBottom);
                break;
            // For 180 degrees both axes are mirrored. For example, with 1080 by 2000, (10, 20,
            // 110, 220) becomes (970, 1780, 1070, 1980).
            case 180:
                tempLeft = displayWidth - aeAfLeftExposureRect.right;
                tempTop = displayHeight - aeAfLeftExposureRect.bottom;
                tempRight = displayWidth - aeAfLeftExposureRect.left;
                tempBottom = displayHeight - aeAfLeftExposureRect.top;
                aeAfLeftRect.set(tempLeft, tempTop, tempRight, tempBottom);

                tempLeft = displayWidth - aeAfRightExposureRect.right;
                tempTop = displayHeight - aeAfRightExposureRect.bottom;
                tempRight = displayWidth - aeAfRightExposureRect.left;
                tempBottom = displayHeight - aeAfRightExposureRect.top;
                aeAfRightRect.set(tempLeft, tempTop, tempRight, tempBottom);
                break;
            // For an unknown orientation both rects stay all zero, so the tests below fail and the
            // method returns false.
            default:
                break;
        }

        // Comparisons are strict, so a point exactly on any edge is not counted as inside.
        if (aeAfLeftRect.left < x && aeAfLeftRect.right > x) {
            if (aeAfLeftRect.top < y && aeAfLeftRect.bottom > y) {
                return true;
            }
        }

        if (aeAfRightRect.left < x && aeAfRightRect.right > x) {
            if (aeAfRightRect.top < y && aeAfRightRect.bottom > y) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, viewId + " : isVisible = " + isVisible);
        switch (viewId) {
            case MENU_EFFECT:
            case MACRO_MENU_EFFECT:
            case MENU_BOKEH_BEAUTY:
            case SHOOTING_MODE_BOKEH_EFFECT_LIST:
            case SHOOTING_MODE_NIGHT_SHUTTER:
            case SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU:
            case EFFECT_DIALER_VIEW:
                // These menus cover the overlay. While one is visible the group is hidden, and
                // when it closes enableAeAfView decides whether the slider or the locked group
                // comes back.
                mIsShootingModeMenuShowing = isVisible;
                enableAeAfView(!isVisible);
                break;
            case SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST:
                mIsShootingModeMenuShowing = isVisible;
                // When the multi preview list closes and the group is hidden while its hide timer
                // is still pending, the group is shown again as it was. Otherwise it stays enabled
                // only if the list is closed or the group lies inside the movable boundary.
                if (!isVisible && mView.getAeAfGroupVisibleRect().isEmpty() && mHandler.hasMessages(TOUCH_AE_AF_HIDE_MSG)) {
                    mView.showAeAfGroup();
                } else {
                    enableAeAfView(!isVisible || !isOutOfMovableBoundary());
                }
                break;
            case KEY_SCREEN_ZOOM_GROUP:
            case KEY_SCREEN_ZOOM_LENS_SHORTCUT:
                // Zoom controls hide the overlay while they are visible, and their disappearance
                // may bring back the divide lock markers or the EV slider.
                handleZoomVisibility(isVisible);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAeAfUiStateChanged(AeAfManager.AeAfUiState state) {
        switch (state) {
            case IDLE:
                // Returning to IDLE hides everything, stops both timers and clears any divide lock
                // kept by the controller.
                hideAll();
                mDivideAeAfTouchController.clear();
                break;
            case TOUCH_AF_REQUESTED:
                // Each touch request shows the group with the stored touch EV, unlocked, and
                // restarts the hide timer. The third argument passes the AF-only recording flag.
                mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE),
                        false, mAeAfManager.isAfOnlyWhileRecordingEnabled());
                startAeAfHideTimer();
                break;
            case TOUCH_AE_REQUESTED:
                // A touch AE request shows nothing while AF-only recording is enabled, because AE
                // is not adjusted in that state.
                if(!mAeAfManager.isAfOnlyWhileRecordingEnabled()){
                    mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), false,
                            false);
                    startAeAfHideTimer();
                 }
                break;
            case TOUCH_AE_AF_REQUESTED:
                mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), false,
                        mAeAfManager.isAfOnlyWhileRecordingEnabled());
                startAeAfHideTimer();
                break;
            case AF_LOCK_REQUESTED:
                // In divide modes a lock request only shows the AF lock marker. Elsewhere the
                // group is shown locked and its hide timer restarts.
                if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                    mView.showDivideAfLock();
                } else {
                    mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), true,
                            mAeAfManager.isAfOnlyWhileRecordingEnabled());
                    startAeAfHideTimer();
                }
                break;
            case AF_LOCKED:
                // The AF lock marker is not shown while the zoom manager is extended, and the
                // analytics log is only sent when the marker is shown.
                if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend() &&
                        mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                    mView.showDivideAfLock();
                    SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_LOCK, SaLogDetail.SET_AF);
                }
                break;
            case AE_LOCK_REQUESTED:
                if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                    mView.showDivideAeLock(mAeAfManager.isAfOnlyWhileRecordingEnabled());
                    mView.hideDivideAfLock();
                } else {
                    mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), true,
                            mAeAfManager.isAfOnlyWhileRecordingEnabled());
                    startAeAfHideTimer();
                }
                break;
            case AE_LOCKED:
                // While the zoom manager is extended, nothing changes. Otherwise the AE marker
                // follows the AF-only recording flag in divide modes, and the AF marker is hidden
                // in all modes.
                if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
                    if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                        if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                            mView.hideDivideAeLock();
                        } else {
                            mView.showDivideAeLock(false);
                        }
                    }
                    mView.hideDivideAfLock();
                }
                break;
            case AE_AF_LOCK_REQUESTED:
                if (!mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                    mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), true,
                            mAeAfManager.isAfOnlyWhileRecordingEnabled());
                    startAeAfHideTimer();
                } else {
                    // If AE and AF are already divided, nothing changes here. Otherwise AF-only
                    // recording shows just the AF marker, and normal mode plays the divide
                    // animation.
                    if (!mDivideAeAfTouchController.isAeAfDivided()) {
                        if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                            mView.showDivideAfLock();
                            mView.hideAeAfGroup(false);
                            mView.hideDivideAeLock();
                        } else {
                            mView.showDivideAeAfAnimation();
                        }
                    }
                }
                break;
            case AE_AF_LOCKED:
                // The lock is reported twice: to analytics and as a spoken focus-locked
                // announcement.
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_LOCK, SaLogDetail.SET_AF_AE);
                VoiceAssistantManager.speakTtsAllAtOnce(mCameraContext.getContext(),
                        mCameraContext.getContext().getResources().getString(R.string.tts_focus_locked));
                break;
            default:
                break;
        }
    }

    /**
     * In the settled touch AE states the group shows the stored touch exposure value again. In
     * the touch and lock requested states, touch AE/AF restarts at the last touch position only
     * while TOUCH_AE_AF_HIDE_MSG is still pending. Every other state does nothing.
     */
    public void updateExposureState() {
        switch (mAeAfManager.getAeAfUiState()) {
            case TOUCH_AE_REQUESTED:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AE_AF_REQUESTED:
            case AE_AF_LOCK_REQUESTED:
            case AF_LOCK_REQUESTED:
            case AE_LOCK_REQUESTED:
                break;
            case TOUCH_AE_DONE:
            case TOUCH_AE_AF_FOCUSED:
                mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), false,
                        mAeAfManager.isAfOnlyWhileRecordingEnabled());
                mView.refreshAeAfProperty(mSupportUiSet);
                return;
            default:
                return;
        }
        // Restarts touch AE/AF at the last point with a focus size derived from that same point,
        // so the request matches the position already on screen.
        if (mHandler.hasMessages(TOUCH_AE_AF_HIDE_MSG)) {
            Point lastTouchPoint = mAeAfTouchController.getLastTouchAeAfPoint();
            mAeAfManager.setTouchAeAf(lastTouchPoint, mAeAfTouchController.getTransformedFocusSize(lastTouchPoint));
        }
    }

    @Override
    public void onAeUnlockButtonClick() {
        // Only the AE lock is released, and any AF lock stays in place.
        mAeAfManager.resetAeLock();
        SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AE);
    }

    @Override
    public void onShowAeAfLockRequested() {
        // Outside divide modes this request has no effect.
        if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            showDivideAeAfLock();
        }
    }

    @Override
    public void onShowAeAfLocked() {
        // Cases are ordinal values of AeAfManager.AeAfUiState
        switch (mAeAfManager.getAeAfUiState().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The lock is only applied while the hide timer is pending, so a group that has
                // already timed out is not locked.
                if (mHandler.hasMessages(TOUCH_AE_AF_HIDE_MSG)) {
                    setAeAfLock(mAeAfTouchController.getLastTouchAeAfPoint());
                }
                break;
            case 10:
            case 11:
                mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), true,
                        mAeAfManager.isAfOnlyWhileRecordingEnabled());
                startAeAfHideTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowDivideAfLockRequested() {
        // Like the lock button, but only while the group is still shown with its hide timer
        // pending.
        if (mHandler.hasMessages(TOUCH_AE_AF_HIDE_MSG)) {
            setAeAfLock(mAeAfTouchController.getLastTouchAeAfPoint());
        }
    }

    @Override
    public void onAeAfLockButtonClick() {
        // Locks at the last touch point whether or not the hide timer is pending.
        setAeAfLock(mAeAfTouchController.getLastTouchAeAfPoint());
    }

    @Override
    public void onAeAfUnlockButtonClick() {
        // Because && binds before ||, AF lock alone, or a divided AE/AF lock, or an undivided
        // AE/AF lock under AF-only recording, releases only AF. Any other state releases AE, AF
        // and touch EV together.
        if (!mAeAfTouchController.isAfLockState() && (!mAeAfTouchController.isAeAfLockState() ||
                !mDivideAeAfTouchController.isAeAfDivided() && !mAeAfManager.isAfOnlyWhileRecordingEnabled())) {
            mAeAfManager.resetAeAfLock();
            mAeAfManager.resetTouchEv();
            mView.hideDivideAeAfLock();
            SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AF_AE);
        } else {
            mAeAfManager.resetAfLock();
            mView.hideDivideAfLock();
            SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AF);
        }
    }

    @Override
    public void onStartEvSliderTouch() {
        // In IDLE the EV reset timer is paused while the slider is dragged, so the value is not
        // reset during the drag.
        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
            mAeAfManager.stopEvResetTimer();
        }
    }

    @Override
    public void onStopEvSliderTouch() {
        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
            mAeAfManager.startEvResetTimer();
        }
        // The hide timer restarts after every drag, even outside IDLE, and the final touch EV
        // value is logged once per drag.
        startAeAfHideTimer();
        RequestHelper.sendSettingSaLog(mCameraSettings, CameraSettings.Key.TOUCH_EXPOSURE_VALUE, SaLogEventId.SET_TOUCH_EXPOSURE_VALUE);
    }

    @Override
    public void onEvSliderChanged(int seekBarValue) {
        // Each slider step writes the setting. That change returns through the setting map to
        // handleExposureValueChanged, which restarts the timers.
        mCameraContext.getCameraSettings().set(CameraSettings.Key.TOUCH_EXPOSURE_VALUE, seekBarValue);
    }

    @Override
    public void onEvSliderShow() {
        startAeAfHideTimer();
    }

    @Override
    public void onDivideAeAfTouchEvent(MotionEvent event) {
        // Multi-pointer events are dropped, so a second finger cannot move a divide marker.
        if (event.getPointerCount() > 1) {
            Log.w(TAG, "onDivideAeAfTouchEvent : return because pointer count is " + event.getPointerCount());
            return;
        }

        // Raw screen coordinates are used here, unlike the view coordinates in onLongPressEvent.
        Point touchPoint = PointFactory.create((int) event.getRawX(), (int) event.getRawY());
        mDivideAeAfTouchController.handleDivideAeAfTouchEvent(event, touchPoint);
    }

    @Override
    public void onDivideAeTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            Log.w(TAG, "onDivideAeTouchEvent : return because pointer count is " + event.getPointerCount());
            return;
        }

        // The AE marker cannot be dragged while AF-only recording is enabled.
        if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
            return;
        }

        Point touchPoint = PointFactory.create((int) event.getRawX(), (int) event.getRawY());
        mDivideAeAfTouchController.handleDivideAeTouchEvent(event, touchPoint);
    }

    @Override
    public void onDivideAfAnimationCompleted() {
        // The group's visibility after the animation depends on the AF-only recording flag.
        mView.setAeAfVisibility(mAeAfManager.isAfOnlyWhileRecordingEnabled());
    }

    /**
     * Decides whether only the EV slider should appear. That happens in IDLE with a nonzero touch
     * EV, or in either AE lock state, and never while the zoom manager is extended or a followed
     * menu is showing.
     */
    private boolean isOnlySupportEvSlider() {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }

        if (mIsShootingModeMenuShowing) {
            return false;
        }

        switch (mAeAfManager.getAeAfUiState()) {
            case IDLE:
                if (mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE) != 0) {
                    return true;
                }
                break;
            case AE_LOCK_REQUESTED:
            case AE_LOCKED:
                return true;
            default:
                break;
        }
        return false;
    }

    private void handleExposureValueChanged() {
        // An exposure change keeps an active touch AE/AF alive by restarting its reset timer. If
        // the group is visible, its hide timer also restarts.
        if (mAeAfTouchController.isTouchAeAfStarted()) {
            mEngine.getAeAfManager().startTouchAeAfResetTimer();
        }
        if (!mView.getAeAfGroupVisibleRect().isEmpty()) {
            startAeAfHideTimer();
        }
        // In IDLE with only the slider in use, the EV reset timer is started again after each
        // change.
        if (isOnlySupportEvSlider()) {
            if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
                mAeAfManager.startEvResetTimer();
            }
        }
    }

    private void handleIsoChanged(int newValue) {
        // A new value of 0 leaves the lock state as it is. Any other value goes through
        // handleAeLockState.
        if (newValue == 0) {
            return;
        }

        handleAeLockState();
    }

    private void handleShutterSpeedChanged(int newValue) {
        if (newValue == 0) {
            return;
        }

        handleAeLockState();
    }

    private void handleAeLockState() {
        if (mAeAfTouchController.isTouchAeAfStarted()) {
            mAeAfManager.resetAeAfAwb();
        }
        // A manual ISO or shutter value releases any AE lock held by the divide controller and
        // hides its marker. An active touch AE/AF is also reset.
        if (mDivideAeAfTouchController.isAeLockState() || mDivideAeAfTouchController.isAeAfLockState()) {
            mView.hideDivideAeLock();
            mAeAfManager.resetAeLock();
        }
    }

    private void handleWhiteBalanceChanged(int newValue) {
        // Both the Kelvin and the white balance keys arrive here and are compared with the white
        // balance default. AWB is only unlocked when the lock controller is in its lock state.
        if (newValue != mCameraSettings.getDefaultValue(CameraSettings.Key.WHITE_BALANCE) && mAeAfLockTouchController.isLockState()) {
            mAeAfManager.unlockAwb();
        }
    }

    private void handleZoomValueChanged(int oldValue, int newValue) {
        // Equal old and new values do nothing. Any real change hides the overlay and stops both
        // timers first.
        if (oldValue != newValue) {
            Log.v(TAG, "handleZoomValueChanged");
            hideAll();

            // Divide modes only get the hide. Other modes reset the touch or lock state according
            // to the current UI state.
            if (!mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                switch (mAeAfManager.getAeAfUiState()) {
                    case TOUCH_AE_AF_REQUESTED:
                        mAeAfManager.resetAeAfAwb();
                        break;
                    case TOUCH_AE_DONE:
                    case TOUCH_AE_AF_FOCUSED:
                        mAeAfManager.resetTouchAeAf();
                        break;
                    case AE_AF_LOCK_REQUESTED:
                    case AE_AF_LOCKED:
                        mAeAfManager.unlockAwb();
                        mAeAfManager.resetAfLock();
                        break;
                    default:
                        break;
                }

                // With the auto framing setting at 1, the touch EV is reset instead of the EV
                // slider being shown again.
                if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    mAeAfManager.resetTouchEv();
                } else {
                    if (isOnlySupportEvSlider()) {
                        startAeAfHideTimer();
                        mView.showEvSlider();
                        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
                            mAeAfManager.startEvResetTimer();
                        }
                    }
                }
            }
        }
    }

    private void handleMessage(Message msg) {
        // The message is consumed without hiding anything unless the activity is running and the
        // engine is previewing or recording.
        if(!mCameraContext.isRunning()) {
            Log.w(TAG, "handleMessage - returned. Activity is not running");
            return;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING) && mEngine.getRecordingManager().getRecordingState()
                != RecordingManager.RecordingState.RECORDING) {
            return;
        }

        Log.v(TAG, "handleMessage :: [START] msg.what = " + msg.what);
        switch (msg.what) {
            case TOUCH_AE_AF_HIDE_MSG:
                // A full hide also tells the AE/AF manager that the view was hidden. The fade
                // message only changes transparency.
                mView.hideAeAfGroup(false);
                mAeAfManager.onAeAfViewHide();
                break;
            case AE_AF_LOCK_TRANSPARENT_MSG:
                mView.hideAeAfGroup(true);
                break;
            default:
                break;
        }
        Log.v(TAG, "handleMessage :: [END]");
    }

    private void handleZoomVisibility(boolean isVisible) {
        if (isVisible) {
            hideAll();
            // Every controller is told about the zoom view, after the overlay and both timers have
            // been cleared.
            mAeAfComponentList.forEach(e -> e.onZoomVisibilityChanged());
        } else {
            // When the zoom view goes away, divide modes restore their lock markers. Other modes
            // bring back the EV slider if only the slider applies.
            if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
                showDivideAeAfLock();
            } else if (isOnlySupportEvSlider()) {
                startAeAfHideTimer();
                mView.showEvSlider();
                if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
                    mAeAfManager.startEvResetTimer();
                }
            }
        }
    }

    private void enableAeAfView(boolean enable) {
        if (enable) {
            // The EV slider takes precedence over a locked group. When neither applies, enabling
            // shows nothing.
            if (isOnlySupportEvSlider()) {
                startAeAfHideTimer();
                mView.showEvSlider();
                if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
                    mAeAfManager.startEvResetTimer();
                }
            } else if (mAeAfLockTouchController.isLockState()) {
                mView.showAeAfGroup(mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE), true,
                        mAeAfManager.isAfOnlyWhileRecordingEnabled());
                startAeAfHideTimer();
            }
        } else {
            mView.hideAeAfGroup(false);
        }
    }

    /**
     * Shared by IDLE, zoom and reset paths. It hides the group and the divide markers and removes
     * both pending timer messages.
     */
    private void hideAll() {
        mView.hideAeAfGroup(false);
        mView.hideDivideAeAfLock();
        stopAeAfHideTimer();
    }

    /**
     * Also clears the divide controller and the menu flag. stop and every shooting mode change
     * call it.
     */
    private void reset() {
        hideAll();
        mDivideAeAfTouchController.clear();
        mIsShootingModeMenuShowing = false;
    }

    private void resetTouchExposureValue() {
        mAeAfManager.resetTouchEv();
    }

    private void setAeAfLock(Point aeAfLockPoint) {
        // Both timers stop before locking, so the locked overlay is not hidden or reset while the
        // lock is being applied.
        stopAeAfHideTimer();
        mAeAfManager.stopTouchAeAfResetTimer();

        if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            mView.hideAeAfGroup(false);
            mDivideAeAfTouchController.setDivideLock(aeAfLockPoint);
            if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                mView.hideDivideAeLock();
                // Under AF-only recording the AE marker is always hidden, and the AF marker is
                // shown unless an AE lock request is pending.
                if (mAeAfManager.getAeAfUiState() != AeAfManager.AeAfUiState.AE_LOCK_REQUESTED) {
                    mView.showDivideAfLock();
                }
            }
        } else {
            mAeAfLockTouchController.setLock(aeAfLockPoint);
        }
    }

    private void showDivideAeAfLock() {
        // States are checked in order: combined lock first, then AF-only lock, then AE-only lock.
        // If none holds, nothing is shown.
        if (mDivideAeAfTouchController.isAeAfLockState()) {
            if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                mView.showDivideAfLock();
            } else if (mDivideAeAfTouchController.isAeAfDivided()) {
                mView.showDivideAeLock(false);
                mView.showDivideAfLock();
            } else {
                mView.showDivideAeAfAnimation();
            }
        } else if (mDivideAeAfTouchController.isAfLockState()) {
            mView.showDivideAfLock();
        } else if (mDivideAeAfTouchController.isAeLockState()) {
            mView.showDivideAeLock(mAeAfManager.isAfOnlyWhileRecordingEnabled());
        }
    }

    private Rect getAeAfMovableBoundary() {
        // Returns the field itself when it is set, so callers share that Rect rather than a copy.
        if (!mMovableBoundary.isEmpty()) {
            return mMovableBoundary;
        }
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return mAeAfTouchController.getTouchBoundary();
        } else {
            // A copy of the touch boundary, so shrinking its bottom does not change the
            // controller's rect.
            Rect rect = RectFactory.create(mAeAfTouchController.getTouchBoundary());
            Rect buttonAreaRect = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getButtonAreaVisibleRect();
            if (buttonAreaRect.isEmpty()) {
                if (isPortraitMode()) {
                    // With no visible zoom button area, portrait mode still removes the slider
                    // height from the bottom edge.
                    rect.bottom -= getPortraitSliderHeight();
                }
                return rect;
            }

            // The bottom edge only moves up. For example, with a touch bottom of 2000 and a
            // rotated button top of 1800 the bottom becomes 1800, and a button top of 2100 keeps
            // it at 2000.
            int topPosition = Math.min(getRotatedRectTopPosition(buttonAreaRect), rect.bottom);
            rect.bottom = topPosition;
            return rect;
        }
    }

    private boolean isPortraitMode() {
        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 28
                || mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 41;
    }

    private int getPortraitSliderHeight() {
        return (int) (mCameraContext.getContext().getResources().getDimension(R.dimen.slider_widget_slider_height));
    }

    private boolean isOutOfMovableBoundary() {
        // An empty movable boundary contains no rect under Android's Rect.contains, so in that
        // case the group always counts as out of bounds.
        return !mMovableBoundary.contains(mView.getAeAfGroupVisibleRect());
    }

    private int getRotatedRectTopPosition(Rect rect) {
        switch (mOrientation) {
            case 90:
                // At 90 degrees the button area's left edge becomes its top. At -90 degrees the
                // window height minus its right edge does.
                return rect.left;
            case -90:
                return mCameraContext.getCurrentWindowHeight() - rect.right;
            default:
                // In orientation 0 or 180 the real top is used, lowered by the slider height in
                // portrait mode.
                return rect.top - (isPortraitMode() ? getPortraitSliderHeight() : 0);
        }
    }

    private boolean isNeedToShowTouchEvSliderTranslucently() {
        // A locked group, or a settled touch AE/AF state during recording, fades instead of
        // hiding.
        if (mAeAfTouchController.isLockState()) {
            return true;
        } else if (mEngine.getRecordingManager().isRecordingInProgress()) {
            switch (mEngine.getAeAfManager().getAeAfUiState()) {
                case TOUCH_AE_DONE:
                case TOUCH_AE_AF_FOCUSED:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    private boolean isTouchEventAvailable() {
        // Each check returns early. Feature, mode, engine, capture and timer checks come first,
        // then capability, touch blocking and open menus, and finally the flag from the last
        // refresh.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_AUTO_FOCUS)) {
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        if (mCameraContext.isCapturing()) {
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }

        if (!(mEngine.getCapability().isTouchAfSupported() || mEngine.getCapability().isTouchAeSupported() ||
                mAeAfManager.isTouchEvSupported())) {
            return false;
        }

        if (CameraStateChecker.isTouchBlocked(mCameraContext)) {
            return false;
        }

        // Any of the four front or back photo or video effect menus blocks touch.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS) ||
                mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS) ||
                mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS) ||
                mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS)) {
            return false;
        }

        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                || RequestHelper.isQuickSettingSubListActive2(mCameraContext)
                || mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            return false;
        }

        return mIsTouchAvailable;
    }

    private void startAeAfHideTimer() {
        mHandler.removeMessages(TOUCH_AE_AF_HIDE_MSG);
        mHandler.removeMessages(AE_AF_LOCK_TRANSPARENT_MSG);
        // The two timers replace each other, so restarting always resets the countdown to either
        // 2000 or 3000 milliseconds.
        if (isNeedToShowTouchEvSliderTranslucently()) {
            mHandler.sendEmptyMessageDelayed(AE_AF_LOCK_TRANSPARENT_MSG, AE_AF_LOCK_ALPHA_HIDE_TIME_OUT);
        }else{
            mHandler.sendEmptyMessageDelayed(TOUCH_AE_AF_HIDE_MSG, TOUCH_AE_AF_HIDE_TIME_OUT);
        }
    }

    private void stopAeAfHideTimer() {
        mHandler.removeMessages(TOUCH_AE_AF_HIDE_MSG);
        mHandler.removeMessages(AE_AF_LOCK_TRANSPARENT_MSG);
    }

    public void updateSystemGestureArea() {
        // Insets are only read in full-screen, non-resizable windows with display rotation 0.
        // Otherwise the previous values are kept.
        if (!(mCameraContext.getActivity().isInMultiWindowMode() || mCameraContext.getCameraSettings().isResizableMode()
                || mCameraContext.getDisplayRotation() != 0)) {
            WindowManager wm = (WindowManager) mCameraContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Insets insets = wm.getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.systemGestures());
            mSystemGestureLeft = insets.left;
            mSystemGestureRight = insets.right;
        }
    }

    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        // Each base key contributes the keys returned for both flag values, plus the base key
        // itself. A repeated key just overwrites its entry with the same handler.
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.EXPOSURE_VALUE,
                true).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleExposureValueChanged()));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.EXPOSURE_VALUE,
                false).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleExposureValueChanged()));
        map.put(CameraSettings.Key.EXPOSURE_VALUE, (settingKey, oldValue, newValue) -> handleExposureValueChanged());
        map.put(CameraSettings.Key.TOUCH_EXPOSURE_VALUE, (settingKey, oldValue, newValue) -> handleExposureValueChanged());
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.ISO,
                true).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleIsoChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.ISO,
                false).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleIsoChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.SHUTTER_SPEED,
                true).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleShutterSpeedChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.SHUTTER_SPEED,
                false).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleShutterSpeedChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.KELVIN_VALUE,
                true).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleWhiteBalanceChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.KELVIN_VALUE,
                false).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleWhiteBalanceChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.WHITE_BALANCE,
                true).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleWhiteBalanceChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.WHITE_BALANCE,
                false).forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleWhiteBalanceChanged(newValue)));
        // Zoom and both adaptive lens mode keys share the zoom handler, so a lens mode change
        // hides the overlay like a zoom change.
        map.put(CameraSettings.Key.ADAPTIVE_LENS_MODE, (settingKey, oldValue, newValue) -> handleZoomValueChanged(oldValue, newValue));
        map.put(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE, (settingKey, oldValue, newValue) -> handleZoomValueChanged(oldValue, newValue));
        map.put(CameraSettings.Key.ZOOM_VALUE, (settingKey, oldValue, newValue) -> handleZoomValueChanged(oldValue, newValue));
        return map;
    }
}
