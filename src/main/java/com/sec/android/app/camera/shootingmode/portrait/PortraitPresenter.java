/*
 * Presenter for the back-camera bokeh shooting mode: it feeds camera connection and preview
 * requests with zoom, night-shot, beauty and edge settings, receives engine callbacks (bokeh info,
 * face rects, capture events, estimated capture duration, night scene) and drives the view's
 * effect list or dialer, guide text, night-mode button and night shutter animation. Guide text is
 * rate-limited by a main-thread runnable that compares the last requested bokeh state with the one
 * on screen. A night-capturing flag, set at capture start and cleared when the night shutter
 * animation ends, blocks most UI changes in between. onActivate registers listeners, managers and
 * callbacks, and onInactivate undoes them and resets the shared state. Visibility events from
 * other views are routed through an EnumMap to small handlers that hide or restore the effect
 * button, night button and guide.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;
import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;
import app.camera.settings.MenuKeyMap;
import camera.interfaces.menu.ItemCommand;
import logging.DebugLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import com.google.common.collect.ImmutableSet;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager.BokehInfoListener;
import com.sec.android.app.camera.engine.interfaces.CallbackManager.EstimatedCaptureDurationListener;
import com.sec.android.app.camera.engine.interfaces.CallbackManager.FaceDetectionListener;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.DbUpdateCompleteListener;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.ScreenFlashEventListener;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.PreviewEventListener;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonChangeAnimationEventListener;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationType;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogEventKeyConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.manager.NightSceneInfoCallbackManager;
import com.sec.android.app.camera.shootingmode.common.manager.NightSceneInfoCallbackManager.NightSceneDetectionListener;
import com.sec.android.app.camera.shootingmode.common.manager.SceneDetectionCallbackManager;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.BokehUtil.BokehCallbackState;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class PortraitPresenter extends AbstractShootingModePresenter<PortraitContract.View> implements
        PortraitContract.Presenter, BokehInfoListener, ScreenFlashEventListener, DbUpdateCompleteListener,
        PreviewEventListener, FaceDetectionListener, VisibilityChangeListener, EstimatedCaptureDurationListener,
        PreviewAnimationViewSizeChangeListener, NightSceneDetectionListener, CenterButtonChangeAnimationEventListener,
        SeamlessPreviewRatioChangeAnimationListener {

    protected static final String TAG = "PortraitPresenter";
    /**
     * Night capture shows a stop button only when the estimated duration, rounded up to whole
     * seconds, reaches this value; for example 3500 ms rounds to 4 and qualifies, while 3000 ms
     * gives 3 and does not.
     */
    private static final int SHOWING_STOP_BUTTON_AVAILABLE_SECONDS = 4;
    /**
     * Minimum time in milliseconds between two guide text changes; updateGuide re-posts the guide
     * runnable with this delay after every change it shows.
     */
    private static final int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000;
    /**
     * Built by getBokehEffectItems and read by position lookups and item selection, so those
     * lookups depend on the list having been built first, as onActivate does when dual bokeh
     * effects are supported.
     */
    private ArrayList<ItemCommand> mBokehEffectItems;
    private NightSceneInfoCallbackManager mNightSceneInfoCallbackManager;
    private SceneDetectionCallbackManager mSceneDetectionManager;
    /**
     * Bound to the main looper so the guide runnable touches views on the UI thread; onInactivate
     * clears every pending callback on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Views that need the back gesture routed to this mode; updateBackInvokedEventListener keeps
     * the shooting-mode back listener registered while any of the three is visible.
     */
    private final Set<ViewId> mBackInvokedEventConsumerViewIdSet = ImmutableSet.of(
            ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST,
            ViewId.EFFECT_DIALER_VIEW,
            ViewId.SHOOTING_MODE_NIGHT_SHUTTER);
    /**
     * Last focused-rect map from a bokeh callback, kept so CAPTURE_COMPLETED can redraw the faces
     * that were hidden during capture.
     */
    private Map<Integer, Rect> mRequestedBokehFocusedRect = null;
    /**
     * Last face-detection result; null means no result yet, while an empty array means the last
     * frame found no face and leads to hiding the face group after capture.
     */
    private Rect[] mFaceRect = null;
    /**
     * Latest state reported by the engine, which may not be on screen yet if the guide timer has
     * not expired.
     */
    private BokehCallbackState mRequestedBokehState = BokehCallbackState.NONE;
    /**
     * State whose guide text is on screen; compared with the requested state to decide whether a
     * new update is needed.
     */
    private BokehCallbackState mCurrentShowingBokehState = BokehCallbackState.NONE;
    /**
     * True once the guide timer fired with nothing new to show, meaning the next bokeh callback
     * may update the guide immediately instead of waiting.
     */
    private boolean mIsGuideTimerExpired = false;
    /**
     * Whether the guide currently reports a usable bokeh state; also passed to the effect button
     * so its icon reflects readiness.
     */
    private boolean mIsGuideSuccess = false;
    /**
     * Set at CAPTURE_STARTED for a night-capable scene and cleared only in
     * onNightShutterAnimationEnd; while true, back is consumed and guide, effect button and night
     * button updates are refused.
     */
    private boolean mIsNightCapturing = false;
    /**
     * Decided at night capture start from the estimated duration and cleared on completion, stop,
     * cancel or interruption; isStopShootingAvailable requires it.
     */
    private boolean mIsStopButtonShowRequired = false;
    /**
     * Maps each watched view to its handler; its key set is also the set registered with the
     * visibility event manager in onActivate.
     */
    private EnumMap<ViewId, VisibilityChangeListener> mVisibilityChangeConsumerMap;

    /**
     * Posted once on activation and after every shown guide change; see onGuideTimerExpired for
     * how it throttles updates.
     */
    private final Runnable mUpdateGuideTextRunnable = this::onGuideTimerExpired;

    public PortraitPresenter(CameraContext cameraContext, PortraitContract.View view, int viewId) {
        super(cameraContext, view, viewId);
        // Built in the constructor so onActivate can register its key set; both constructors do
        // the same.
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    }

    public PortraitPresenter(Engine engine, CameraContext cameraContext, PortraitContract.View view, int viewId) {
        super(engine, cameraContext, view, viewId);
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Each key added here makes onCameraSettingChanged receive that setting; keys are added
        // only for features the device supports, so the matching switch cases never run otherwise.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_FLASH);
        if (isNightCaptureSupported()) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE);
        }
        // The lens-type key is also needed when night capture is supported, because a lens change
        // can change whether the night button is available.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) || isNightCaptureSupported()) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE);
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.ZOOM_VALUE);
        }
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        // When the floating camera button setting is 1, touch-down does not capture and returns
        // false; otherwise touch-down itself triggers the click path.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return onShutterButtonClick(inputType);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Capturing while the effect list scrolls is refused so the selected effect cannot change
        // under the shot.
        if (mView.isBokehEffectListScrolling()) {
            Log.w(TAG, "handleShutterButtonClick : Bokeh effect list is scrolling - return");
            return false;
        }

        // Confirmation is sent only when the capture manager accepted the request; the method
        // still returns true and clears face rects even if it refused.
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
        return true;
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        // During a night capture the back gesture is consumed without doing anything, so the mode
        // cannot be left mid-exposure.
        if (mIsNightCapturing) {
            return true;
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && mView.isBokehEffectListVisible()) {
            // While the list is still animating the back press is consumed but the list stays,
            // avoiding a hide during its own transition.
            if (!mView.isBokehEffectListAnimationRunning()) {
                mView.hideBokehEffectViews(true);
            }
            return true;
        } else if (mView.isBokehEffectDialerVisible()) {
            mView.hideBokehEffectViews(true);
            mView.showEffectButton();
            updateDialerVisibility();
            return true;
        }
        return super.handleBackInvoked();
    }

    @Override
    public void onActivate() {
        // Reset so the first bokeh callback after activation is treated as a change and shown.
        mCurrentShowingBokehState = BokehCallbackState.NONE;
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(this);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(
                this);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            // The stored effect type is validated before the adapter is built, so
            // getBokehEffectItemPosition below can find a matching item.
            initializeBokehEffect();
            ((PortraitContract.View) mView).setBokehListAdapter(getBokehEffectItems());
            mView.setInitialBokehEffect(getBokehEffectItemPosition());
        }
        mView.updateEffectButtonResource(
                mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE), mIsGuideSuccess);
        if (isNightCaptureSupported()) {
            updateSuperNightMode();
        }
        mView.updateViewBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getCurrentWindowHeight());
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        // First guide check after activation waits for a delay from resources instead of the fixed
        // one-second throttle.
        mHandler.postDelayed(mUpdateGuideTextRunnable,
                mCameraContext.getContext().getResources().getInteger(
                        R.integer.back_bokeh_guide_show_delay)
        );

        // Filter-related intent extras are dropped when filters cannot be used, so the chain below
        // falls through to showing the key screen.
        if (!mCameraContext.isFilterSupported() || !mCameraContext.getFilterManager().isFilterLoaded()) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }

        // Only the first matching extra is handled, in this priority: picked image for a new
        // custom filter, filter download request, filter rename result, and otherwise the plain
        // key screen.
        if (RequestHelper.getIntentStringExtra(mCameraContext,
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "request_download_filter", false)) {
            showFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(
                mCameraContext, "RENAME_MY_FILTER", false)) {
            handleFilterRenameResult();
        } else {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
        }
        showEffectButton();
        // Managers, engine listeners and engine callbacks are enabled in this order and disabled
        // in the reverse order in onInactivate.
        enableManagers(true);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);

        // Listens for filter name changes so a rename finished elsewhere reopens the filter menu.
        registerLocalBroadcast();
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(null);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(
                null);
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        enableManagers(false);
        setBokehFocusedRectHighlight(false);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(true);
        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        updateNightModeButton(false, false);
        updateGuideVisibility(false);
        // Both bokeh states and the guide flags return to their start values so the next
        // activation shows the first guide afresh.
        mCurrentShowingBokehState = mRequestedBokehState = BokehCallbackState.NONE;
        mIsGuideTimerExpired = false;
        mIsGuideSuccess = false;
        // Removes the pending guide runnable together with any other callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            // The current zoom is copied to the portrait-specific key before the zoom controller
            // is notified, so the portrait zoom survives leaving the mode.
            mCameraSettings.set(CameraSettings.Key.BACK_PORTRAIT_ZOOM_VALUE,
                    mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
            getPortraitZoomController().handleZoomValueChange(Integer.MIN_VALUE);
        }

        // Clears the filter preview size that onConnectMakerPrepared may have set.
        mCameraContext.getFilterManager().setFilterPreviewCallbackSize(null);

        unregisterLocalBroadcast();
    }

    private void enableEngineCallbacks(boolean enable) {
        // The bokeh info callback is always toggled; the duration callback only with night capture
        // support, and the physical camera and lens info callbacks only for camera facing 0 with
        // the seamless-lens-change limitation feature.
        mEngine.getCallbackManager().enableBokehInfoCallback(enable);
        if (isNightCaptureSupported()) {
            mEngine.getCallbackManager().enableEstimatedCaptureDurationCallback(enable);
        }
        if (mCameraSettings.getCameraFacing() == 0
                && ConfigHolder.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    private void enableEngineEventListeners(boolean enable) {
        // Passing null on disable detaches this presenter from each engine source, so no callback
        // arrives after inactivation.
        mEngine.getCaptureManager().setScreenFlashEventListener(enable ? this : null);
        mEngine.getCaptureManager().setDbUpdateCompleteListener(enable ? this : null);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
        mEngine.getCallbackManager().setBokehInfoListener(enable ? this : null);
        if (isNightCaptureSupported()) {
            mEngine.getCallbackManager().setEstimatedCaptureDurationListener(enable ? this : null);
        }
    }

    private void enableManagers(boolean enable) {
        // Managers are created lazily on the first call, even when disabling, and are never
        // replaced afterwards; this is also why managers given through injectMock are kept.
        if (mNightSceneInfoCallbackManager == null) {
            mNightSceneInfoCallbackManager = new NightSceneInfoCallbackManager(mCameraContext, mEngine);
        }
        if (mSceneDetectionManager == null) {
            mSceneDetectionManager = new SceneDetectionCallbackManager(mCameraContext, mEngine);
        }
        if (enable) {
            // Scene detection needs both the feature and the scene optimizer setting at 1; it is
            // started before its mode is turned on, and turned off after it is stopped.
            if (isSceneDetectionSupported()) {
                mSceneDetectionManager.start();
                mSceneDetectionManager.setSceneDetectionMode(true);
            }
            if (isBokehNightSceneSupported()) {
                // The night-scene listener is attached before start and removed only after stop,
                // so no detection is delivered to a detached listener.
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(this);
                mNightSceneInfoCallbackManager.start();
            }
        } else {
            if (isSceneDetectionSupported()) {
                mSceneDetectionManager.stop();
                mSceneDetectionManager.setSceneDetectionMode(false);
            }
            if (isBokehNightSceneSupported()) {
                mNightSceneInfoCallbackManager.stop();
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(null);
            }
        }
    }

    private void initializeBokehEffect() {
        // Resets the stored effect type to its default when it does not map to any sub-option of
        // the effect menu, for example after a settings restore with an effect this device does
        // not list.
        ArrayList<CommandId> backBokehEffectCommandIds =
                MenuKeyMap.getSubOptions(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU);
        CameraSettings.Key backBokehEffectSettingKey =
                MenuKeyMap.getKey(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU);
        CameraSettings.Key settingKey = MenuKeyMap.getKey(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU);
        int backBokehEffectType = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
        CommandId commandId = MenuKeyMap.getCommandId(backBokehEffectType, settingKey);
        if (!backBokehEffectCommandIds.contains(commandId)) {
            if (backBokehEffectSettingKey != null) {
                mCameraSettings.set(backBokehEffectSettingKey,
                        mCameraSettings.getDefaultValue(backBokehEffectSettingKey));
            }
        }

    }

    @Override
    public void onPreviewSwipeEvent(boolean isRightSwipe) {
        if (mCameraContext.isCapturing()) {
            return;
        }
        // A right swipe moves to the next effect and a left swipe to the previous one; moving past
        // either end is ignored, so from position 0 a left swipe does nothing.
        int currentBokehEffectPosition = getBokehEffectItemPosition();
        int newBokehEffectPosition = (isRightSwipe) ? currentBokehEffectPosition + 1 : currentBokehEffectPosition - 1;
        // The list is rebuilt by getBokehEffectItems here, and its size bounds the new position.
        if (newBokehEffectPosition >= 0 && newBokehEffectPosition < getBokehEffectItems().size()) {
            mView.setCurrentBokehEffect(newBokehEffectPosition);
        }
    }

    @Override
    public void onCaptureEvent(CaptureEvent captureEvent) {
        switch (captureEvent) {
            case CAPTURE_REQUESTED:
                // A performance lock is taken on every capture request, night or not.
                mCameraContext.acquireDvfsLock(3000);
                // Night handling depends on isNightCaptureAvailableScene, which needs night
                // capture on the current lens, an estimated duration of at least 1000 ms and a
                // night scene from the night-scene manager.
                if (isNightCaptureAvailableScene()) {
                    handleNightCaptureRequested();
                }
                // The effect dialer cannot be scrolled from request until the shutter is received,
                // so the effect level stays fixed for the shot.
                mView.setDialerScrollEnabled(false);
                break;
            case CAPTURE_STARTED:
                if (isNightCaptureAvailableScene()) {
                    mIsNightCapturing = true;
                    handleNightCaptureStart();
                }
                break;
            case SHUTTER_RECEIVED:
                // With an interval timer running, the key screen comes back right after the
                // shutter so the next timed shot can proceed.
                if (mIsNightCapturing) {
                    mView.setNightGuideVisibility(false);
                    mView.endNightShutterAnimation(true);
                    if (mIntervalManager.isIntervalTimerRunning()) {
                        RequestHelper.showKeyScreenView(mCameraContext, 1);
                    }
                }
                mView.setDialerScrollEnabled(true);
                break;
            case CAPTURE_COMPLETED:
                // Face rects hidden while capturing are restored from the last bokeh callback,
                // unless the face circle guide is in use; an empty last face-detection result then
                // hides the group.
                if (mRequestedBokehFocusedRect != null && !isFaceCircleGuideAvailable()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                            .updateFace(mRequestedBokehFocusedRect);
                    if (mFaceRect != null && mFaceRect.length == 0) {
                        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceGroup();
                    }
                }
                if (isNightModeButtonAvailable()) {
                    updateNightModeButton(true, false);
                }
                mIsStopButtonShowRequired = false;
                break;
            case CAPTURE_STOPPED:
            // All three end states stop the night shutter animation without completion and clear
            // the stop-button requirement.
            case CAPTURE_CANCELLED:
            case CAPTURE_INTERRUPTED:
                if (mIsNightCapturing) {
                    mView.endNightShutterAnimation(false);
                    mView.setNightGuideVisibility(false);
                }
                mIsStopButtonShowRequired = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        // View ids without a handler in the map are ignored.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public void onBokehEffectLevelChanged(int seekBarDialedLevel) {
        // The level is stored under the key of the current effect type, so each effect keeps its
        // own level.
        mCameraSettings.set(getBokehEffectLevelSettingKey(), seekBarDialedLevel);
    }

    @Override
    public void onStartPreviewRequested() {
        //Do nothing
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo info) {
        Log.v(TAG, "onConnectMakerPrepared");
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION)) {
            // The setting value 1 maps to MID, 2 to MIN and any other value to MAX; see
            // getQualityOptimizationMode.
            info.setQualityOptimizationMode(getQualityOptimizationMode());
        }

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            info.setEffectProcessorMode(mCameraContext.getFilterManager().isFilterEnabled() ? 6 : 0);

            // The size is passed both to the connection and to the filter manager, which
            // onInactivate later clears; nothing is set when no size is returned.
            Size filterPreviewCallbackSize = getFilterPreviewCallbackSize(capability);
            if (filterPreviewCallbackSize != null) {
                info.setMainPreviewCallbackSize(filterPreviewCallbackSize);
                mCameraContext.getFilterManager().setFilterPreviewCallbackSize(filterPreviewCallbackSize);
            }
        }
        info.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        ZoomType zoomType = mCameraContext.getShootingModeFeature().
                getSupportedZoomType(mCameraSettings.getCameraFacing());
        Resolution previewResolution = Resolution.getResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        // Zoom values are kept as ratio times 1000; a minimum digital zoom of 1.0 is passed as
        // 1000, and if the controller returns 2000 the stored zoom is 2000 and the initial ratio
        // 2.0f.
        int portraitZoomWideValue = getPortraitZoomController().getBokehLensZoomValue(
                (int) (capability.getScalerAvailableMinDigitalZoom(zoomType, previewResolution) * 1000));
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, portraitZoomWideValue);
        info.setInitialZoomRatio(portraitZoomWideValue / 1000.0f);
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings settings) {
        if (capability.isBeautyFaceSupported()) {
            settings.set(SemCaptureRequest.beautyFaceSkinColor,
                    mCameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL));
        }
        // Frame rate range for preview comes from the dual-bokeh range the capability reports.
        settings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, capability.getAvailableDualBokehFpsRange());

        ZoomType zoomType = mCameraContext.getShootingModeFeature().
                getSupportedZoomType(mCameraSettings.getCameraFacing());
        Resolution previewResolution = Resolution.getResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        // Same zoom derivation as onConnectMakerPrepared, repeated so the preview request carries
        // the ratio and ZOOM_VALUE matches it.
        int portraitZoomWideValue = getPortraitZoomController().getBokehLensZoomValue(
                (int) (capability.getScalerAvailableMinDigitalZoom(zoomType, previewResolution) * 1000));

        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, portraitZoomWideValue);
        settings.set(MakerPublicKey.ZOOM_RATIO, portraitZoomWideValue / 1000.0f);
        // A crop region is set only when the lens can zoom digitally, that is when max digital
        // zoom exceeds min for this zoom type and resolution.
        if (capability.getScalerAvailableMaxDigitalZoom(zoomType, previewResolution)
                > capability.getScalerAvailableMinDigitalZoom(zoomType, previewResolution)) {
            Rect cropRegion = Util.getScalerCropRegion(portraitZoomWideValue,
                    capability.getSensorInfoActiveArraySize(),
                    mCameraSettings.getCameraFacing());
            settings.set(MakerPublicKey.SCALER_CROP_REGION, cropRegion);
        }

        if (capability.isBokehNightSupported()) {
            // Night mode setting 1 turns the night shot mode on in the request; any other value,
            // including 2, sends 0 here.
            if (mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE) == 1) {
                settings.set(SemCaptureRequest.superNightShotMode, 1);
            } else {
                settings.set(SemCaptureRequest.superNightShotMode, 0);
            }
        }

        if (capability.isSuperNightPPPSupported()
                && ConfigHolder.isSupported(CameraFeature.SUPPORT_LENS_SHADING_DATA_NIGHT)) {
            settings.set(MakerPublicKey.lensShadingMapMode, 1);
        }

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING)) {
            int softenPicture = mCameraSettings.get(CameraSettings.Key.SOFTEN_PICTURE);
            int softenPictureCaptureResult = MakerParameter.getEdgeMode(softenPicture);
            // The edge mode is written only when it differs from the value already in the
            // settings.
            if (!settings.equals(MakerPublicKey.EDGE_MODE, softenPictureCaptureResult)) {
                settings.set(MakerPublicKey.EDGE_MODE, softenPictureCaptureResult);
            }
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // Callbacks are enabled again after each preview start, which covers restarts after a
        // camera switch.
        enableEngineCallbacks(true);
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        // Scene detection mode follows the current feature and scene optimizer state on every
        // preview start, not only on activation.
        if (isSceneDetectionSupported()) {
            mSceneDetectionManager.setSceneDetectionMode(true);
        } else {
            mSceneDetectionManager.setSceneDetectionMode(false);
        }
        updateSuperNightMode();
    }

    @Override
    public void onScrollEvent(ScrollState scrollState) {
        // Only the END of a dial scroll is logged, so one log entry is sent per gesture instead of
        // per tick.
        switch (scrollState) {
            case END:
                CameraSettings.Key key = getBokehEffectLevelSettingKey();
                SaLogEventId eventId = SaLogEventIdConverter.getBokehEffectEventId(key);
                RequestHelper.sendSettingSaLog(mCameraSettings, key, eventId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBokehEffectScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public boolean onBokehItemSelected(int newPosition) {
        boolean ret = false;
        // Selecting the current position runs no command and returns false.
        if (newPosition == getBokehEffectItemPosition()) {
            return false;
        }

        ItemCommand item = mBokehEffectItems.get(newPosition);
        CommandId commandId = item.commandId;
        // The effect changes through the command for the selected item; haptic feedback plays only
        // when that command reports success.
        ret = RequestHelper.executeCommand(
                mCameraContext,
                commandId,
                null
        );

        if (ret) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
        }
        return ret;
    }

    private int getBokehEffectItemPosition() {
        // Returns the index of the item whose command maps to the stored effect type, and 0 when
        // none does.
        int backBokehEffectType = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
        for (ItemCommand item : mBokehEffectItems) {
            if (MenuKeyMap.getValue(item.commandId) == backBokehEffectType) {
                return mBokehEffectItems.indexOf(item);
            }
        }

        return 0;
    }

    private ArrayList<ItemCommand> getBokehEffectItems() {
        ArrayList<CommandId> commandIdSetList =
                MenuKeyMap.getSubOptions(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU);
        // The i-th command id is paired with the i-th resource item, so both lists must be in the
        // same order; the loop runs for the resource list's size.
        ArrayList<BaseItem> resourceIdSetList =
                CommandResourceMap.getResourceList(commandIdSetList);
        // A fresh list replaces the field on every call, so positions always reflect the current
        // sub-options.
        mBokehEffectItems = new ArrayList<>();
        int count = resourceIdSetList.size();
        androidx.compose.ui.text.input.a_2.logVerboseWithInt(count, "mResourceIdSetList.size: ", TAG);
        for (int i = 0; i < count; i++) {
            CommandId commandId = commandIdSetList.get(i);
            BaseItem baseItem = resourceIdSetList.get(i);
            baseItem.setCommandId(commandId);
            ItemCommand item = new ItemCommand(baseItem, commandId);
            mBokehEffectItems.add(item);
        }
        return mBokehEffectItems;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key + ", value=" + newValue);
        switch (key) {
            case BACK_BOKEH_EFFECT_TYPE:
                // A new effect type has its own level key, so the dialer is refreshed with that
                // key's current and default values.
                mView.setBokehEffectDialerLevel(mCameraSettings.get(getBokehEffectLevelSettingKey()),
                        mCameraSettings.getDefaultValue(getBokehEffectLevelSettingKey()));
                mView.updateEffectButtonResource(newValue, mIsGuideSuccess);
                // With the face circle guide the face rect view is reset; otherwise the face guide
                // is hidden.
                if (isFaceCircleGuideAvailable()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                } else {
                    mView.hideFaceGuide();
                }
                // A setting notification with an unchanged value does not redraw the guide.
                if (oldValue != newValue) {
                    updateGuide(mCurrentShowingBokehState);
                }
                break;
            case BACK_BOKEH_NIGHT_MODE:
                handleNightModeSettingChanged(oldValue, newValue);
                break;
            case BACK_CAMERA_BOKEH_LENS_TYPE:
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
                    // Touch exposure is reset before the lens change handling, which may switch
                    // camera or reconnect.
                    mEngine.getAeAfManager().resetTouchEv();
                    handleLensChanged(oldValue, newValue);
                }
                if (isNightCaptureSupported()) {
                    // Night support can differ per lens, so the night button is re-evaluated with
                    // auto show or hide.
                    updateNightModeButton(isNightModeButtonAvailable(), true);
                }
                break;
            case ZOOM_VALUE:
                if (oldValue != newValue) {
                    getPortraitZoomController().handleZoomValueChange(newValue);
                }
                break;
            case BACK_FLASH:
                // Flash changes matter to the guide only in the low-light state, because
                // updateGuide treats low light as success when flash is 1 or 2.
                if (mCurrentShowingBokehState == BokehCallbackState.ERROR_LOW_LIGHT_CONDITION) {
                    updateGuide(mCurrentShowingBokehState);
                }
                break;
            default:
            break;
        }
    }

    private void handleLensChanged(int prevLensType, int newLensType) {
        // A notification with the same lens type does nothing.
        if (prevLensType == newLensType) {
            return;
        }

        CameraId newCameraId = mCameraContext.getShootingModeFeature().getCameraId(
                0, newLensType,
                mCameraContext.isCameraRecoveryMode());
        // Types 0 and 4 fall through to the zoom reset and possible reconnect below; type 2 sets
        // the minimum zoom and switches camera; any other type switches camera without touching
        // zoom.
        switch (newLensType) {
            case 0:
            case 4:
                break;
            case 2:
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel(newCameraId));
                switchCamera(newCameraId);
                return;
            default:
                switchCamera(newCameraId);
                return;
        }

        int minZoomLevel = mEngine.getMinZoomLevel(newCameraId);
        // lens type 4 starts from a fixed zoom value instead of the lens minimum
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, newLensType == 4 ? 2000 : minZoomLevel);
        // With the crop-zoom feature and the same camera id, the preview animates and the camera
        // reconnects instead of switching, since only zoom changes.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)
                && newCameraId == mCameraSettings.getCameraId()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                    .requestPreviewAnimation(PreviewAnimationType.PREVIEW_CHANGE,
                            mCameraContext.getPreviewManager().getPreviewLayoutRect());
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.reconnectMaker();
            return;
        }
        switchCamera(newCameraId);
    }

    public void setSuperNightMode(boolean enable) {
        DebugLogger.logFlag("setSuperNightMode enable : ", TAG, enable);
        if (enable) {
            // Night shot mode is 2 when the night max mode value is selected and night capture is
            // available, 1 for other enabled cases, and 0 when disabled; the view's selected state
            // follows the flag.
            if (isPhotoNightMaxModeAvailable()) {
                mEngine.setSuperNightShotMode(2);
            } else {
                mEngine.setSuperNightShotMode(1);
            }
        } else {
            mEngine.setSuperNightShotMode(0);
        }
        mView.setNightModeSelected(enable);
    }

    @Override
    public boolean onFaceDetection(Rect[] rect) {
        // Only cached here; the value decides after capture whether the face group is hidden, and
        // returning true always reports the result as handled.
        mFaceRect = rect;
        return true;
    }

    @Override
    public void onDbUpdateCompleted(File file) {
        try {
            // Invalid files are skipped without logging; otherwise the first two data types
            // checked mark the shot with result "1", and every other case, including the last two
            // checks, logs "0".
            if (SemExtendedFormat.isValidFile(file)) {
                int isBokeh = 0;
                if (SemExtendedFormat.hasData(file, 2736)) {
                    isBokeh = 1;
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_INFO");
                } else if (SemExtendedFormat.hasData(file, 2752)) {
                    isBokeh = 1;
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_ZOOMINOUT");
                } else if (SemExtendedFormat.hasData(file, 2768)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_ONLY");
                } else if (SemExtendedFormat.hasData(file, 2784)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_BOKEH_INFO");
                }
                SaLogUtil.sendSaLog(SaLogEventId.BACK_BOKEH_CAPTURE_RESULT, (isBokeh != 0) ? "1" : "0");
            }
        } catch (IOException e) {
            Log.e(TAG, "onDBUpdateCompleted : " + e);
        }
    }

    @Override
    public void handlePictureSaved(ContentData contentData) {
        // After each saved picture both managers refresh their detected scene, each only when its
        // feature is supported.
        if (isSceneDetectionSupported()) {
            mSceneDetectionManager.updateDetectedScene();
        }
        if (isBokehNightSceneSupported()) {
            mNightSceneInfoCallbackManager.updateDetectedScene();
        }
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {
        // The zoom controller refreshes its zoom properties as soon as the seamless ratio
        // animation begins.
        this.mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {
        // After the ratio animation the view takes the new preview rect and its background is
        // recomputed for the window height.
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updateViewBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean shouldHideChildView, boolean isOutFinished) {
        // Background and child background follow the animated preview rect, with the child aligned
        // to its bottom edge.
        mView.updateViewBackground(previewRect, mCameraContext.getCurrentWindowHeight());
        mView.updateChildBackground(previewRect.bottom);
    }

    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> eventLogMap) {
        int backBokehEffectType = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);

        // The effect level is logged under an event key chosen by effect type, using the level key
        // of that type.
        SaLogEventKey bokehEffectEventKey = SaLogEventKeyConverter.getBokehEffectTypeEventKey(
                0, backBokehEffectType);
        RequestHelper.putSettingValue(mCameraSettings,
                getBokehEffectLevelSettingKey(), eventLogMap, bokehEffectEventKey);

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            // With bokeh lighting support, the lighting level is added only when a lighting event
            // key exists for the current effect type.
            Optional.ofNullable(SaLogEventKeyConverter.getBokehEffectLightingEventKey(0,
                            backBokehEffectType))
                    .ifPresent(key -> consumeCaptureEventLogKey(eventLogMap, key));
        }

        eventLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_TYPE, String.valueOf(backBokehEffectType));
        // Night data is logged only for a night scene; the event key and detail format depend on
        // whether night max mode is supported.
        if (isNightCaptureSupported() && mNightSceneInfoCallbackManager.isNightScene()) {
            eventLogMap.put(isPhotoNightMaxModeSupported() ? SaLogEventKey.CAMERA_CAPTURE_NIGHT_SHOOTING_OPTION :
                    SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_NIGHT_SHOT,
                    SaLogDetailConverter.getNightMode(isPhotoNightMaxModeSupported(),
                            mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE)));
        }
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                eventLogMap, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_SKIN_SMOOTHNESS_LEVEL);
        // Zoom is logged relative to the engine's minimum zoom level.
        eventLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM,
                SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE),
                        mEngine.getMinZoomLevel()));
        mCameraContext.getFilterManager().updateSaLogForPictureTaken(eventLogMap);
    }

    @Override
    public void onEstimatedCaptureDurationChanged(int estimatedCaptureDuration, int cameraId) {
        // A report of zero duration for camera id 0 is ignored and leaves the view's value in
        // place.
        if (estimatedCaptureDuration == 0 && cameraId == 0) {
            return;
        }
        mView.setEstimatedCaptureDurationTime(estimatedCaptureDuration, cameraId,
                isPhotoNightMaxModeSupported());
    }

    @Override
    public void onBokehInfoChanged(int bokehInfo, Map<Integer, Rect> focusedRectMap, Map<Integer, Rect> petRectMap) {
        Log.i(TAG, "onBokehInfoChanged : " + bokehInfo);
        // The requested state is always updated; the guide changes at once only if the throttle
        // timer has already expired with nothing pending, otherwise onGuideTimerExpired shows the
        // latest state later.
        BokehCallbackState state = BokehUtil.getBokehCallbackState(bokehInfo);
        if (mRequestedBokehState != state) {
            mRequestedBokehState = state;
        }
        if (mIsGuideTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
        }
        // Face rects come from this callback only when the face circle guide is not in use; during
        // capture the face group is hidden and the rects are not stored.
        if (!isFaceCircleGuideAvailable()) {
            if (mCameraContext.isCapturing()) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceGroup();
                return;
            }
            if (focusedRectMap != null) {
                // Stored so CAPTURE_COMPLETED can restore the same rects after capture.
                mRequestedBokehFocusedRect = focusedRectMap;
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateFace(focusedRectMap);
            }
            if (petRectMap != null) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updatePetFace(petRectMap);
            }
        }
    }

    @Override
    public void onScreenFlashStarted() {
        // A debug log marks the screen flash animation request before it starts.
        DebugLogger.onShutterAnimationRequested(mCameraContext);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
    }

    @Override
    public void onIntervalUpdate() {
        // During night capture an interval tick hides the night shutter view instead of the
        // default interval handling.
        if (mIsNightCapturing) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        } else {
            super.onIntervalUpdate();
        }
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        // List touches are intercepted while a capture runs, so the effect cannot be changed by
        // touch.
        return mCameraContext.isCapturing();
    }

    @Override
    public void onBokehListHide() {
        // Nothing is done before the layers exist; the effect and night buttons return only when
        // neither the custom filter nor the back effects menu is active.
        if (mCameraContext.isLayerInitialized()) {
            if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                    MenuId.CREATE_MY_FILTER, MenuId.BACK_BOKEH_EFFECTS)) {
                showEffectButton();
                updateNightModeButton(isNightModeButtonAvailable(), false);
            }
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);
            // The dialer-hidden event is sent only while the quick setting main list is active.
            if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .sendViewVisibilityEvent(ViewId.EFFECT_DIALER_VIEW, false);
            }
        }
    }

    @Override
    public void onEffectButtonClick() {
        // Without dual bokeh effects the single level dialer opens; with them, the effect list
        // opens.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.EFFECT_DIALER_VIEW, true);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
        }
        mView.setBokehEffectDialerLevel(mCameraSettings.get(getBokehEffectLevelSettingKey()),
                mCameraSettings.getDefaultValue(getBokehEffectLevelSettingKey()));
        // The night button is hidden while effect selection is open and returns through
        // onBokehListHide.
        updateNightModeButton(false, false);
        SaLogEventId eventId = SaLogEventId.BACK_BOKEH_EFFECT_SELECT_OPTION;
        RequestHelper.sendSettingSaLog(
                mCameraSettings,
                CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE,
                eventId
        );
    }

    private ConnectionInfo.QualityOptimizationMode getQualityOptimizationMode() {
        // QUALITY_OPTIMIZATION 1 gives MID, 2 gives MIN, and any other value, including 0, gives
        // MAX.
        switch (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION)) {
            case 1:
                return ConnectionInfo.QualityOptimizationMode.MID;
            case 2:
                return ConnectionInfo.QualityOptimizationMode.MIN;
            default:
                return ConnectionInfo.QualityOptimizationMode.MAX;
        }
    }

    @Override
    public void onNightSceneDetected(boolean isNightSceneDetected) {
        Log.v(TAG, "onNightSceneDetected : isNightSceneDetected = " + isNightSceneDetected);
        // The button visibility is recomputed from all conditions, not from the detected flag
        // alone, and is shown or hidden with auto animation.
        updateNightModeButton(isNightModeButtonAvailable(), true);
    }

    @Override
    public void onCenterButtonChangeAnimationStarted(float centerButtonCenter,
                                                     float qualityButtonCenter, long duration) {
        // Keeps the night shutter aligned with the center button while the key screen animates it.
        mView.startNightShutterScaleAndTranslateAnimation(centerButtonCenter, qualityButtonCenter, duration);
    }

    @Override
    public void onNightShutterAnimationEnd() {
        // Cleared first because showEffectButton, isNightModeButtonAvailable and updateGuide all
        // refuse to act while it is set.
        mIsNightCapturing = false;
        // With an interval timer running, only the progress dots resume; the effect button, guide
        // and key screen stay hidden until the series ends.
        if (mIntervalManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getOverlayLayerManager().startIntervalProgressDotBlinkAnimation(
                    mIntervalManager.getIntervalCount(),
                    mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT),
                    mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL));
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
            // Guide updates are skipped during night capture, so the state shown before capture is
            // redrawn here.
            updateGuide(mCurrentShowingBokehState);
            // The key screen view value depends on whether a quick setting list is open.
            if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                    || RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
                RequestHelper.showKeyScreenView(mCameraContext, -65);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, -1);
            }
            RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }

        // The preview overlay hidden at night capture start is shown again on both paths.
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    @Override
    public void updateDialerVisibility() {
        // With dual bokeh effects the list is used instead of the dialer, so nothing is sent then,
        // nor when the context is not running.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && mCameraContext.isRunning()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.EFFECT_DIALER_VIEW, false);
        }
    }

    @Override
    public void onPhotoNightMaxIconButtonClicked(int buttonIndex) {
        CameraSettings.Key key = CameraSettings.Key.BACK_BOKEH_NIGHT_MODE;
        // The button index is used as the night mode setting value to find its command; the
        // setting is logged only when the command runs.
        CommandId commandId = MenuKeyMap.getCommandId(buttonIndex, key);
        if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
            SaLogEventId eventId = SaLogEventId.PHOTO_NIGHT_SHOOTING_OPTION;
            RequestHelper.sendSettingSaLog(mCameraSettings, key, eventId);
        }
    }

    @Override
    public void onPhotoNightMaxIconExpanded() {
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
    }

    @Override
    public void onNightModeButtonClick(boolean nightModeSelected) {
        // Selection maps to the auto command and deselection to the off command; the log value is
        // 1 or 0 accordingly.
        CommandId commandId = (nightModeSelected) ? CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_AUTO :
                CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_OFF;
        if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
            String logData = String.valueOf(nightModeSelected ? 1 : 0);
            SaLogUtil.sendSaLog(SaLogEventId.BACK_BOKEH_NIGHT_SHOT, logData);
        }
    }

    @Override
    public void onCollapseNightButtonRequested() {
        // The max-mode menu exists only with both night capture and max-mode support, so otherwise
        // there is nothing to close.
        if (!isNightCaptureSupported() || !isPhotoNightMaxModeSupported()) {
            return;
        }
        mView.closeNightSceneDetectMaxButtonMenu();
    }

    private boolean isGuideDisplayAvailable() {
        // Returns false when any of these popups, the indicator sub-list, these menus, a shutter
        // timer, a night capture or a screen flash animation is showing; only then is the guide
        // text allowed.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.QUICK_SETTING_INDICATOR,
                PopupId.EXPOSURE_METERING_SETTING_INDICATOR,
                PopupId.FLASH_RESTRICTION)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.ZOOM_RESTRICTION)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.WIDGET_SETTING_TIPS)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                Set.of(ViewId.MENU_BOKEH_LIGHTING_INDICATOR,
                        ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                        ViewId.MENU_CREATE_MY_FILTER,
                        ViewId.MENU_FILTER_IMAGE_PICKER))) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mIsNightCapturing) {
            return false;
        }
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isScreenFlashAnimationRunning()) {
            return false;
        }

        return true;
    }

    private void setBokehFocusedRectHighlight(boolean taken) {
        // The highlight colour marks a usable bokeh state; otherwise the normal face colour is
        // used, and the same colour applies to human and pet face rects.
        int faceRectColor = (taken)
                ? mCameraContext.getApplicationContext().getColor(
                        AppResources.color.bokeh_effect_focused_rect_highlight_color)
                : mCameraContext.getApplicationContext().getColor(AppResources.color.face_color);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectColor(faceRectColor);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setPetFaceRectColor(faceRectColor);
    }

    private boolean isFaceCircleGuideAvailable() {
        // Needs a lighting feature, dual bokeh effects, and the stored effect type 8, 9 or 10.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)
                && !ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
            return false;
        }
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return false;
        }
        int bokehEffectType = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
        return bokehEffectType == 8
                || bokehEffectType == 9
                || bokehEffectType == 10;
    }

    private boolean isNightModeButtonAvailable() {
        // Beyond night support on the current lens, the button is withheld while the effect list
        // is visible or animating, while these menus are open, during night capture or a shutter
        // timer, and while the exposure menu shows; it needs a detected night scene.
        if (!isNightCaptureAvailable()) {
            return false;
        }
        if (mView.isBokehEffectListVisible() || mView.isBokehEffectListAnimationRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuId.BACK_BOKEH_BEAUTY, MenuId.CREATE_MY_FILTER, MenuId.BACK_BOKEH_EFFECTS)) {
            return false;
        }
        if (mIsNightCapturing) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewId.MENU_EXPOSURE_VALUE))) {
            return false;
        }
        return mNightSceneInfoCallbackManager.isNightScene();
    }

    private boolean isPhotoNightMaxModeSupported() {
        // Max night mode is never reported in resizable or attach mode, whatever the feature flag.
        if (!mCameraSettings.isResizableMode() && !mCameraSettings.isAttachMode()) {
            return ConfigHolder.isSupported(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }
        return false;
    }

    private void handleNightModeSettingChanged(int oldNightMode, int newNightMode) {
        if (oldNightMode == newNightMode) {
            return;
        }
        // Any non-zero night mode counts as selected, so values 1 and 2 both enable super night
        // shot.
        boolean nightModeSelected = newNightMode != 0;
        setSuperNightMode(nightModeSelected);
        mView.startNightModeButtonClickAnimation(nightModeSelected);
        // The on or off toast is shown only while the night button is visible, with the popup
        // style switched to match.
        if (mView.isNightButtonVisible()) {
            PopupId popupId = PopupId.NIGHT_SHOT_SETTING;
            PopupStyle popupStyle = nightModeSelected
                    ? PopupStyleRegistry.getToggleOnStyle(popupId) : PopupStyleRegistry.getStyle(popupId);
            mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(
                    popupId, popupStyle.styleResource);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId,
                    AppResources.string.night_shot_toast,
                    nightModeSelected ? AppResources.string.toast_on : AppResources.string.toast_off);
        }
    }

    private boolean isBokehNightSceneSupported() {
        // Shares its feature flag with isSceneDetectionSupported, which also needs the scene
        // optimizer setting at 1.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_SCENE_DETECTION);
    }

    private boolean isSceneDetectionSupported() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_SCENE_DETECTION)
                && mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1;
    }

    private void updateNightModeButton(boolean show, boolean autoShowHide) {
        int backFilterValue = mCameraSettings.get(CameraSettings.Key.BACK_PORTRAIT_FILTER);
        // A non-zero portrait filter value hides the button even when showing was asked for.
        if (show && backFilterValue == 0) {
            if (isPhotoNightMaxModeSupported()) {
                // The indicator is logged only when the button goes from hidden to visible, not on
                // each refresh.
                if (!mView.isNightButtonVisible()) {
                    RequestHelper.sendSettingSaLog(mCameraSettings, CameraSettings.Key.BACK_BOKEH_NIGHT_MODE,
                            SaLogEventId.PHOTO_NIGHT_SHOOTING_INDICATOR);
                }
                mView.updatePhotoNightMaxButton(mNightSceneInfoCallbackManager.isNightScene(),
                        mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE));
            } else {
                boolean isNightModeSelected = (mCameraSettings.get(
                        CameraSettings.Key.BACK_BOKEH_NIGHT_MODE) != 0);
                mView.showNightModeButton(autoShowHide, mNightSceneInfoCallbackManager.isNightScene(),
                        isNightModeSelected);
            }
        } else {
            // Hiding also closes the night shot popup so it does not outlive its button.
            mView.hideNightModeButton(autoShowHide,
                    mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE));
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.NIGHT_SHOT_SETTING);
        }
    }

    private void updateSuperNightMode() {
        if (!isNightCaptureSupported()) {
            return;
        }
        // When the current lens cannot do night capture, the mode is forced off even though the
        // setting keeps its value.
        if (!isNightCaptureAvailable()) {
            setSuperNightMode(false);
            return;
        }

        boolean nightModeSelected = (mCameraSettings.get(
                CameraSettings.Key.BACK_BOKEH_NIGHT_MODE) != 0);
        setSuperNightMode(nightModeSelected);
    }

    public boolean isPhotoNightMaxModeAvailable() {
        if (!isNightCaptureAvailable()) {
            return false;
        }
        // For facing 1 the front night mode value is checked instead of the back setting; value 2
        // means max mode in both.
        if (mCameraSettings.getCameraFacing() == 1) {
            return mCameraSettings.getFrontNightMode() == 2;
        }
        return mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE) == 2;
    }

    private boolean isNightCaptureAvailable() {
        if (!isNightCaptureSupported()) {
            return false;
        }
        // With lens changes and no seamless zoom the capability of the camera for the current lens
        // type is checked; otherwise the current capability is used.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)
                && !ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            int backBokehCameraLens = mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE);
            return mEngine.getCapability(
                    CameraShootingMode.getCameraId(
                            CommandId.SHOOTING_MODE_PORTRAIT,
                            0,
                            backBokehCameraLens,
                            mCameraContext.isCameraRecoveryMode()))
                    .isBokehNightSupported();
        }
        return mEngine.getCapability().isBokehNightSupported();
    }

    private boolean isNightCaptureSupported() {
        if (!isBokehNightSceneSupported()) {
            return false;
        }
        // Support is true when any portrait camera can do bokeh night: lens 0, lens 2 with the
        // tele dual feature, or lens 3 with the second tele dual feature; isNightCaptureAvailable
        // asks only about the current lens.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)
                && !ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            CameraId wideCameraId = CameraShootingMode.getCameraId(
                    CommandId.SHOOTING_MODE_PORTRAIT,
                    0,
                    0,
                    mCameraContext.isCameraRecoveryMode());
            CameraId teleCameraId =
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)
                    ? CameraShootingMode.getCameraId(
                            CommandId.SHOOTING_MODE_PORTRAIT,
                            0,
                            2,
                            mCameraContext.isCameraRecoveryMode()) : null;
            CameraId secondTeleCameraId =
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL)
                    ? CameraShootingMode.getCameraId(
                            CommandId.SHOOTING_MODE_PORTRAIT,
                            0,
                            3,
                            mCameraContext.isCameraRecoveryMode()) : null;
            return mEngine.getCapability(wideCameraId).isBokehNightSupported()
                    || (teleCameraId != null && mEngine.getCapability(teleCameraId).isBokehNightSupported())
                    || (secondTeleCameraId != null && mEngine.getCapability(
                                secondTeleCameraId).isBokehNightSupported());
        }
        return mEngine.getCapability().isBokehNightSupported();
    }

    private boolean isNightCaptureAvailableScene() {
        if (!isNightCaptureAvailable()) {
            return false;
        }
        // Estimated durations under 1000 ms are captured as normal shots without the night shutter
        // UI.
        if (mEngine.getEstimatedCaptureDuration() < 1000) {
            return false;
        }
        return mNightSceneInfoCallbackManager.isNightCaptureAvailableScene();
    }

    private void handleNightCaptureRequested() {
        DebugLogger.onShutterAnimationRequested(mCameraContext);
        // An open quick setting sub-list is closed first so it does not cover the night shutter.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }
        mView.showNightShutter();
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startNightShutterAnimation(
                mEngine.getEstimatedCaptureDuration());
    }

    private void handleNightCaptureStart() {
        // Night capture start hides the overlay, key screen, floating shutter, quick setting
        // popups, effect views, face guide, guide text and night button;
        // onNightShutterAnimationEnd restores them.
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewId.SHOOTING_MODE_NIGHT_SHUTTER, true);
        DebugLogger.onNightCaptureStarted(mCameraContext);
        RequestHelper.hideKeyScreenView(mCameraContext, -1);
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, false);
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupId.QUICK_SETTING,
                PopupId.QUICK_SETTING_INDICATOR);

        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        mView.hideGuideText();

        // With an interval timer the progress dots move to the next shot.
        if (mIntervalManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getOverlayLayerManager()
                    .updateTimerIntervalProgressDot(
                            mIntervalManager.getIntervalCount(),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
        }
        updateNightModeButton(false, false);

        int estimatedCaptureDuration = mEngine.getEstimatedCaptureDuration();
        DebugLogger.logValue(estimatedCaptureDuration, "onNightCaptureStarted : nightCaptureTime = ", TAG);

        int seconds = getEstimatedCaptureDurationInSeconds(estimatedCaptureDuration);
        // Example: 4500 ms gives 5 seconds, so with the stop feature the stop button is requested;
        // 2000 ms gives 2 and it is not.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)
                && seconds >= SHOWING_STOP_BUTTON_AVAILABLE_SECONDS) {
            mIsStopButtonShowRequired = true;
        }
        mView.showCountDownTimer(estimatedCaptureDuration, true);
        mView.startNightShutterAnimation(estimatedCaptureDuration, mIsStopButtonShowRequired);
        mView.updateNightGuidePosition(mIntervalManager.isIntervalTimerRunning());
        mView.setNightGuideVisibility(true);
    }

    private void handleQuickSettingListVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideBokehEffectViews(true);
            // The dialer-hidden event is sent only if the dialer was visible; the night max menu
            // is closed as well.
            if (mView.isBokehEffectDialerVisible()) {
                updateDialerVisibility();
            }
            mView.closeNightSceneDetectMaxButtonMenu();
        } else {
            showEffectButton();
        }
    }

    private void handleZaltaVoVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideBokehEffectViews(true);
            updateNightModeButton(false, false);
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
        }
    }

    private void handleExposureValueMenuVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideBokehEffectViews(true);
            updateNightModeButton(false, false);
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
        }
    }

    private void handleQuickSettingIndicatorSubListVisibilityChanged(boolean isVisible) {
        // The guide is hidden while the sub-list shows and comes back, subject to
        // isGuideDisplayAvailable, when it closes.
        updateGuideVisibility(!isVisible);
        if (isVisible) {
            mView.hideBokehEffectViews(false, false);
        }
    }

    private void handleLanroRiaTimerVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideBokehEffectViews(false);
            updateNightModeButton(false, false);
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
        }

        // Face rects and guide are turned off while the timer or screen flash overlay shows and
        // return when it hides.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(!isVisible);
        updateGuideVisibility(!isVisible);
    }

    private PortraitZoomController getPortraitZoomController() {
        // Cast with no check; the mode's zoom controller must be a PortraitZoomController, or a
        // ClassCastException is thrown.
        return (PortraitZoomController) mShootingModeZoomController;
    }

    private void handleFilterRenameResult() {
        String originName = RequestHelper.getIntentStringExtra(
                mCameraContext, "MY_FILTER_ORIGIN_NAME");
        String editName = RequestHelper.getIntentStringExtra(
                mCameraContext, "MY_FILTER_EDIT_NAME");
        // Both names are removed from the intent at once so a later activation does not handle
        // them again.
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_EDIT_NAME");
        // A real rename updates the filter and keeps the rename flag, which onFilterNameChanged
        // clears once the change is broadcast; otherwise the flag is removed and the menu opens at
        // once.
        if (editName != null && originName != null && !editName.equals(originName)) {
            mCameraContext.getFilterManager().updateFilterName(originName, editName);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    private void showFilterMenu() {
        // Facing 1 uses the single bokeh effects menu, any other facing the back one; an already
        // active menu only gets a visibility event.
        MenuId menuId = (mCameraSettings.getCameraFacing() == 1)
                ? MenuId.SINGLE_BOKEH_EFFECTS : MenuId.BACK_BOKEH_EFFECTS;
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewId.MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    private void showMyFilterMenu() {
        if (!Objects.equals(mCameraContext.getActivity().getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuId.CREATE_MY_FILTER);
        } else {
            // Otherwise the image extra is removed so later activations take a different path, and
            // the effects menu for the current facing opens.
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            MenuId menuId = (mCameraSettings.getCameraFacing() == 1)
                    ? MenuId.SINGLE_BOKEH_EFFECTS : MenuId.BACK_BOKEH_EFFECTS;
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    public void injectMock(
            SceneDetectionCallbackManager sceneDetectionCallbackManager,
            NightSceneInfoCallbackManager nightSceneInfoCallbackManager) {
        // Replaces both managers; enableManagers creates its own only when these are null, so they
        // are kept.
        mSceneDetectionManager = sceneDetectionCallbackManager;
        mNightSceneInfoCallbackManager = nightSceneInfoCallbackManager;
    }

    @Override
    public void stopCapture() {
        // Stopping is requested only while the engine is in the capturing state.
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d(TAG, "stopCapture : Current capture state is not capturing, return.");
            return;
        }
        mEngine.getCaptureManager().stopCapture(CaptureManager.CaptureType.SINGLE_CAPTURE);
    }

    @Override
    public boolean isStopShootingAvailable() {
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            return false;
        }
        if (!mIsStopButtonShowRequired) {
            Log.d(TAG, "isStopShootingAvailable : Stop button is not required, return.");
            return false;
        }
        if (!mCameraContext.isCapturing()) {
            Log.d(TAG, "isStopShootingAvailable : Night is not capturing, return.");
            return false;
        }

        // Elapsed time is the estimate minus the remaining seconds shown; with 5000 ms and 4 s
        // remaining it is 1000 ms and stop is refused, with 3 s remaining it is 2000 ms and
        // allowed.
        int captureElapsedTime = mEngine.getEstimatedCaptureDuration() - (mView.getCaptureRemainTime() * 1000);
        if (captureElapsedTime < 2000) {
            Log.d(TAG, "isStopShootingAvailable : "
                    + "Night capture cannot be stopped unless at least the minimum capture time is reached, return.");
            return false;
        }
        return true;
    }

    @Override
    public void onNightCaptureStopButtonClick() {
        // The same checks as the availability query are re-run at click time, since the capture
        // may have ended or advanced.
        if (isStopShootingAvailable()) {
            stopCapture();
        }
    }

    private void onGuideTimerExpired() {
        // A state that changed during the throttle window is shown now, and updateGuide posts the
        // next window; with nothing pending the flag lets the next bokeh callback show its state
        // at once.
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
            return;
        }
        mIsGuideTimerExpired = true;
    }

    private void updateGuide(BokehCallbackState bokehState) {
        // Nothing is shown or re-posted while stopped or during night capture; the state is
        // redrawn after night capture in onNightShutterAnimationEnd.
        if (!mCameraContext.isRunning() || mIsNightCapturing) {
            return;
        }

        Log.i(TAG, "updateGuide : " + bokehState);
        // With flash setting 1 or 2, a low-light result is shown as success.
        if (bokehState == BokehCallbackState.ERROR_LOW_LIGHT_CONDITION && isLowLightConditionGuideNotRequired()) {
            Log.w(TAG, "updateGuide : low light condition state is considered as ready state, "
                    + "when torch flash is enabled");
            bokehState = BokehCallbackState.SUCCESS;
        }

        mIsGuideSuccess = (bokehState == BokehCallbackState.SUCCESS)
                || (bokehState == BokehCallbackState.SUCCESS_PET_ONLY);
        // With dual bokeh effects, NONE also counts as success, so no error colour is shown before
        // the first result.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mIsGuideSuccess |= (bokehState == BokehCallbackState.NONE);
        }

        mView.updateEffectButtonResource(
                mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE), mIsGuideSuccess);
        setBokehFocusedRectHighlight(mIsGuideSuccess);
        String guideText = getGuideString(bokehState);
        mView.updateGuideText(guideText, mIsGuideSuccess);
        updateGuideVisibility(true);
        // Runs before the current state is updated, so the face animation compares against the
        // previously shown state.
        updateFaceCircleGuide(bokehState);
        // The guide text is also sent to the voice assistant on each change.
        VoiceAssistantManager.speakTtsAllAtOnce(
                mCameraContext.getContext(), guideText);
        mCurrentShowingBokehState = bokehState;
        mIsGuideTimerExpired = false;
        // The pending run is cancelled before re-posting, so only one guide runnable is ever
        // queued.
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }

    private String getGuideString(BokehCallbackState bokehState) {
        // With the face circle guide and no face, effect types 8 and 9 get the subject guide when
        // object detection is supported, other types the face guide; all other cases use the
        // shared text.
        if (isFaceCircleGuideAvailable() && bokehState == BokehCallbackState.ERROR_NO_FACE_DETECTED) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_OBJECT_DETECTION)) {
                int bokehEffectType = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
                if (bokehEffectType == 8
                        || bokehEffectType == 9) {
                    return mCameraContext.getApplicationContext().getString(
                            AppResources.string.live_focus_subject_guide);
                }
            }
            return mCameraContext.getApplicationContext().getString(
                    AppResources.string.live_focus_face_guide);
        }
        return BokehUtil.getDualBokehGuideText(mCameraContext.getApplicationContext(), bokehState);
    }

    private boolean isLowLightConditionGuideNotRequired() {
        return mCameraSettings.get(CameraSettings.Key.FLASH) == 2
                || mCameraSettings.get(CameraSettings.Key.FLASH) == 1;
    }

    private void updateFaceCircleGuide(BokehCallbackState bokehState) {
        if (!isFaceCircleGuideAvailable()) {
            return;
        }
        // The detect animation plays only on entering a success state, with a flag for pet-only;
        // other states show the static face guide.
        if (bokehState == BokehCallbackState.SUCCESS || bokehState == BokehCallbackState.SUCCESS_PET_ONLY) {
            if (bokehState != mCurrentShowingBokehState) {
                mView.startFaceDetectGuideAnimation(bokehState == BokehCallbackState.SUCCESS_PET_ONLY);
            }
        } else {
            mView.showFaceGuide();
        }
    }

    private void updateGuideVisibility(boolean isVisible) {
        // Showing still has to pass isGuideDisplayAvailable; hiding always goes through.
        if (isVisible && isGuideDisplayAvailable()) {
            mView.showGuideText();
        } else {
            mView.hideGuideText();
        }
    }

    /**
     * The consume methods adapt handlers to the listener signature (view id and visibility) used
     * by the visibility map; the view id is ignored.
     */
    private void consumeQuickSettingListMenuVisibility(ViewId viewId, boolean isVisible) {
        handleQuickSettingListVisibilityChanged(isVisible);
    }

    private void consumeZoomGroupVisibility(ViewId viewId, boolean isVisible) {
        handleZoomGroupVisibilityChanged(isVisible);
    }

    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideBokehEffectViews(true);
            updateNightModeButton(false, false);
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
        }
    }

    private void consumeEffectVisibility(ViewId viewId, boolean isVisible) {
        handleEffectVisibilityChanged(isVisible);
    }

    private void handleEffectVisibilityChanged(boolean isVisible) {
        boolean isFilterSupported = ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER);
        if (isVisible) {
            // Without custom filter data the key screen is made visible when the effect menu
            // opens; the effect and night buttons switch only when filters are supported.
            if (mCameraContext.getFilterManager().getMyFilterData() == null) {
                mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            }
            if (isFilterSupported) {
                mView.hideBokehEffectViews(true);
                updateNightModeButton(false, false);
            }
        } else if (isFilterSupported) {
            showEffectButton();
            updateNightModeButton(isNightModeButtonAvailable(), false);
        }
    }

    private void showEffectButton() {
        // The button is shown only when no blocking menu, list, zoom extension, exposure or
        // lighting menu, night capture or timer is present; the dialer visibility is then
        // refreshed.
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
            updateDialerVisibility();
        }
    }

    private boolean isShowEffectButtonAvailable() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.CREATE_MY_FILTER, MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY,
                MenuId.BACK_BOKEH_EFFECTS)) {
            return false;
        }
        if (mIsNightCapturing) {
            return false;
        }
        if (RequestHelper.isQuickSettingMainListActive2(
                mCameraContext)) {
            return false;
        }
        if (RequestHelper.isQuickSettingSubListActive2(
                mCameraContext)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewId.MENU_EXPOSURE_VALUE, ViewId.MENU_BOKEH_LIGHTING))) {
            return false;
        }
        return !mEngine.getShutterTimerManager().isTimerRunning();
    }

    private void consumeQuickSettingIndicatorSubListMenuVisibility(ViewId viewId, boolean isVisible) {
        handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
    }

    private void consumeCaptureEventLogKey(HashMap<SaLogEventKey, String> eventLogMap, SaLogEventKey eventKey) {
        // The lighting level is stored under the given event key, using the level key of the
        // current effect type.
        RequestHelper.putSettingValue(mCameraSettings,
                getBokehLightingLevelSettingKey(), eventLogMap, eventKey);
    }

    private void consumeZaltaVoVisibility(ViewId viewId, boolean isVisible) {
        handleZaltaVoVisibilityChanged(isVisible);
    }

    private void consumeGuideVisibilityForPopup(ViewId viewId, boolean isPopupVisible) {
        updateGuideVisibility(!isPopupVisible);
    }

    private void consumeExposureValueMenuVisibility(ViewId viewId, boolean isVisible) {
        handleExposureValueMenuVisibilityChanged(isVisible);
    }

    private void consumeGuideVisibilityForZoomRestriction(ViewId viewId, boolean isPopupVisible) {
        updateGuideVisibility(!isPopupVisible);
    }

    private void consumeOverlayScreenFlashVisibility(ViewId viewId, boolean isVisible) {
        handleLanroRiaTimerVisibilityChanged(isVisible);
    }

    private void consumeQuickSettingListVisibility(ViewId viewId, boolean isVisible) {
        handleQuickSettingListVisibilityChanged(isVisible);
    }

    private void consumeOverlayTimerVisibility(ViewId viewId, boolean isVisible) {
        handleLanroRiaTimerVisibilityChanged(isVisible);
    }

    private void consumeQuickSettingIndicatorVisibility(ViewId viewId, boolean isVisible) {
        handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
    }

    private void consumeGuideVisibilityForSmartTips(ViewId viewId, boolean isVisible) {
        updateGuideVisibility(!isVisible);
    }

    private void consumeGuideVisibilityFromView(ViewId viewId, boolean isVisible) {
        updateGuideVisibility(!isVisible);
    }

    private void consumeQuickSettingIndicatorSubListVisibility(ViewId viewId, boolean isVisible) {
        handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
    }

    public void initVisibilityChangeConsumerMap() {
        // Rebuilds the map from scratch; listeners registered earlier still use the old key set
        // until the next onActivate.
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    }

    private EnumMap<ViewId, VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewId, VisibilityChangeListener> map = new EnumMap<>(ViewId.class);
        map.put(ViewId.MENU_EFFECT, this::consumeEffectVisibility);
        map.put(ViewId.MENU_CREATE_MY_FILTER, this::consumeGuideVisibilityFromView);
        map.put(ViewId.MENU_FILTER_IMAGE_PICKER, this::consumeGuideVisibilityFromView);
        map.put(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, this::consumeQuickSettingListMenuVisibility);
        map.put(ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                this::consumeQuickSettingIndicatorSubListMenuVisibility);
        map.put(ViewId.KEY_SCREEN_ZOOM_GROUP, this::consumeZoomGroupVisibility);
        map.put(ViewId.MENU_BOKEH_BEAUTY, this::consumeZaltaVoVisibility);
        map.put(ViewId.MENU_EXPOSURE_VALUE, this::consumeExposureValueMenuVisibility);
        map.put(ViewId.MENU_EXPOSURE_VALUE_INDICATOR, this::consumeQuickSettingIndicatorVisibility);
        map.put(ViewId.POPUP_FLASH_RESTRICTION, this::consumeGuideVisibilityForPopup);
        map.put(ViewId.POPUP_QUICK_SETTING, this::consumeGuideVisibilityForPopup);
        map.put(ViewId.POPUP_ZOOM_RESTRICTION, this::consumeGuideVisibilityForZoomRestriction);
        map.put(ViewId.POPUP_SMART_TIPS_WIDGET_SETTING, this::consumeGuideVisibilityForSmartTips);
        // The three back-consuming views share one handler that keeps the back listener registered
        // while any of them is visible.
        map.put(ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, this::updateBackInvokedEventListener);
        map.put(ViewId.SHOOTING_MODE_NIGHT_SHUTTER, this::updateBackInvokedEventListener);
        map.put(ViewId.EFFECT_DIALER_VIEW, this::updateBackInvokedEventListener);
        map.put(ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, this::consumeOverlayScreenFlashVisibility);
        map.put(ViewId.SHOOTING_MODE_OVERLAY_TIMER, this::consumeOverlayTimerVisibility);
        map.put(ViewId.MENU_BOKEH_LIGHTING, this::consumeQuickSettingListVisibility);
        map.put(ViewId.MENU_BOKEH_LIGHTING_INDICATOR, this::consumeQuickSettingIndicatorSubListVisibility);

        return map;
    }

    private CameraSettings.Key getBokehEffectLevelSettingKey() {
        // Level key depends on the effect type, so it must be re-read after the type changes.
        return BokehUtil.getDualBokehEffectLevelSettingKey(
                mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE));
    }

    private CameraSettings.Key getBokehLightingLevelSettingKey() {
        return BokehUtil.getDualBokehLightingLevelSettingKey(
                mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE));
    }

    private int getEstimatedCaptureDurationInSeconds(int estimatedCaptureDurationInMs) {
        // Durations under one second give 0; others round up, so 1001 ms gives 2 seconds.
        return (estimatedCaptureDurationInMs >= 1000)
                ? (int) Math.ceil(estimatedCaptureDurationInMs / 1000.0f) : 0;
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter("camera.action.FILTER_NAME_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(),
                mLocalBroadcastReceiver, intentFilter);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            // Only the filter-name action is handled, though the filter already restricts
            // registration to it.
            if ("camera.action.FILTER_NAME_CHANGED".equals(intent.getAction())) {
                onFilterNameChanged();
            }
        }
    };

    private void onFilterNameChanged() {
        // Only acts when a rename is pending, clearing it so the menu opens once.
        if (RequestHelper.getBooleanIntentExtra(mCameraContext, "RENAME_MY_FILTER", false)) {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    private void updateBackInvokedEventListener(ViewId viewId, boolean isVisible) {
        if (isVisible) {
            // Registers the back listener only if the layer has none, so repeat visible events do
            // not stack registrations.
            if (!mCameraContext.getLayerManager().getBackInvokedEventManager().hasListener(
                    LayerManager.LayerId.SHOOTING_MODE_LAYER)) {
                mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(
                        LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
            }
        } else {
            // Copies the set without the view that just hid and unregisters only when none of the
            // other consumer views is still visible; for example, hiding the effect list while the
            // dialer shows keeps the listener.
            EnumSet<ViewId> consumerViewIdSet = EnumSet.copyOf(mBackInvokedEventConsumerViewIdSet);
            consumerViewIdSet.remove(viewId);
            if (!mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(consumerViewIdSet)) {
                mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(
                        LayerManager.LayerId.SHOOTING_MODE_LAYER);
            }
        }
    }
}
