/*
 * Drives the live focus video shooting mode by tying its view to camera settings, engine callbacks
 * and recording, keeping a bokeh guide message and the effect controls current. onActivate
 * registers visibility, preview, face and bokeh listeners and starts a guide timer on a
 * main-looper handler, and onInactivate undoes this and resets the shared guide state. Bokeh
 * callbacks only record a requested state. The guide text moves to that state either at once, when
 * the timer has already expired, or when the timer runnable fires, so the text changes at most
 * once per second. Effect type changes refresh the slider and effect button and pin the recording
 * frame rate.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.data.BokehEffectItem;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.LiveFocusUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFocusVideoPresenter extends AbstractRecordingModePresenter<LiveFocusVideoContract.View>
        implements LiveFocusVideoContract.Presenter,
        CameraSettings.CameraSettingChangedListener, CallbackManager.BokehInfoListener,
        ViewVisibilityEventManager.VisibilityChangeListener, Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener {

    private static final String TAG = "LiveFocusVideoPresenter";

    /**
     * Analytics event id per front effect type, read by sendSALogForRecordingCompleted when
     * recording stops; only types 0 to 3 have an entry, so any other type gives a null id.
     */
    private static final Map<Integer, String> mEventIdByFrontVideoBokehEffectArray = new HashMap<Integer, String>() {

        {
            put(0, "9104");
            put(1, "9106");
            put(2, "9015");
            put(3, "9107");
        }
    };

    /**
     * Back-camera counterpart of the front map, with the same keys 0 to 3 and the same use when
     * recording stops.
     */
    private static final Map<Integer, String> mEventIdByBackVideoBokehEffectArray = new HashMap<Integer, String>() {

        {
            put(0, "9100");
            put(1, "9102");
            put(2, "9101");
            put(3, "9103");
        }
    };

    private final static int DELAY_TIME_SHOW_GUIDE_TEXT = 200;
    private final static int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000;
    private final static int DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT = 2000;

    /**
     * Bokeh state the guide currently shows; updateLiveFocusVideoGuide sets it, and onActivate and
     * onInactivate reset it to NONE.
     */
    private LiveFocusUtil.BokehCallbackState mCurrentBokehState = LiveFocusUtil.BokehCallbackState.NONE;

    /**
     * Latest state reported by the engine that has not yet reached the guide; the timer runnable
     * and onBokehInfoChanged compare it with the current state.
     */
    private LiveFocusUtil.BokehCallbackState mRequestedBokehState = LiveFocusUtil.BokehCallbackState.NONE;

    /**
     * True once the timer fired with nothing new to show, so the next differing bokeh callback
     * updates the guide at once instead of waiting for another tick.
     */
    private boolean mIsLiveFocusVideoGuideTimerExpired = false;
    /**
     * Whether the last guide update counted as success, with low light under a back torch counting
     * as success; passed to the effect button resource so the button reflects readiness.
     */
    private boolean mIsGuideSuccess = false;

    /**
     * Posts the guide timer on the main looper, so the runnable reaches the view on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Timer tick: if a new state arrived since the last update, show it, and that call reposts
     * this runnable after 1000 ms; otherwise mark the timer expired and stop ticking. Example: a
     * state change arriving 300 ms after an update waits about 700 ms for this tick.
     */
    private final Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentBokehState != mRequestedBokehState) {
            updateLiveFocusVideoGuide(mRequestedBokehState);
        } else {
            mIsLiveFocusVideoGuideTimerExpired = true;
        }
    };

    /**
     * Effect list rebuilt by getBokehEffectItems on activation; onBokehItemClicked indexes it by
     * list position.
     */
    private ArrayList<BokehEffectItem> mBokehEffectItems;

    public LiveFocusVideoPresenter(CameraContext cameraContext, LiveFocusVideoContract.View view, int layerId) {
        super(cameraContext, view, layerId);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.PAUSE_STOP,
                R.drawable.ic_camera_main_btn_01_rec);
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Only the effect type key of the current facing is watched, so onCameraSettingChanged
        // sees changes for the camera in use.
        if (Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            mSettingChangedListenerKeys.add(isFrontCamera()
                    ? CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE
                    : CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE);
        }
    }

    @Override
    public void onActivate() {
        // Resetting the shown state makes any non-NONE callback count as a change, so the first
        // real state reaches the guide.
        mCurrentBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY,
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT,
                        ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER), this);

        // With the effect feature the mode offers an effect button and list, and the slider is
        // refreshed later when the list opens; without it the level slider for the current type is
        // shown directly.
        if (Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            mView.updateEffectButtonResource(isFrontCamera() ?
                    mCameraSettings.getFrontVideoBokehEffectType() :
                    mCameraSettings.getBackVideoBokehEffectType(), mIsGuideSuccess);
            mView.setCurrentBokehEffect(isFrontCamera() ?
                    mCameraSettings.getFrontVideoBokehEffectType() :
                    mCameraSettings.getBackVideoBokehEffectType());
            mView.setBokehListAdapter(getBokehEffectItems());
            showEffectButton();
        } else {
            mView.refreshBokehSlider(LiveFocusUtil.getVideoBokehEffectTitle(getCurrentVideoBokehEffectType()),
                    mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                    mCameraSettings.getSettingValue(getVideoBokehEffectKey()));
            mView.showEffectSlider();
        }

        // The first guide update waits 2000 ms after activation; callbacks before then are only
        // stored in mRequestedBokehState.
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
        notifyCameraInfo(true);
    }

    @Override
    public boolean onBackKey() {
        if (Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            // Back closes an open effect list and consumes the key; otherwise the superclass
            // handles it.
            if (mView.isBokehEffectListVisible()) {
                mView.hideBokehEffectViews(true);
                return true;
            }
        }
        return super.onBackKey();
    }

    @Override
    public void onBokehInfoChanged(int bokehState, MeteringRectangle[] subjectRegionInfoArray,
                                   Rect blurredRegionInfo) {
        Log.i(TAG, "onBokehInfoChanged : " + bokehState);
        // The engine value is mapped to a callback state, and only the latest one is kept, so
        // intermediate states between ticks are dropped.
        LiveFocusUtil.BokehCallbackState newState = LiveFocusUtil.getBokehCallbackState(bokehState);
        if (mRequestedBokehState != newState) {
            mRequestedBokehState = newState;
        }

        // Shows the new state at once only when the timer is idle; while it is pending, the
        // runnable picks up mRequestedBokehState when it fires.
        if (mIsLiveFocusVideoGuideTimerExpired && mCurrentBokehState != mRequestedBokehState) {
            updateLiveFocusVideoGuide(mRequestedBokehState);
        }
    }

    @Override
    public boolean onBokehItemClicked(int position) {
        // The position must index mBokehEffectItems, which getBokehEffectItems fills only when the
        // effect feature is on; the item's command id is executed through the command receiver.
        return CommandBuilder.buildCommand(mBokehEffectItems.get(position).getCommandId(),
                mCameraContext.getCommandReceiver()).execute();
    }

    @Override
    public void onBokehListHide() {
        showEffectButton();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().
                sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);

        // The bottom background is reset only while idle, matching onEffectButtonClicked, which
        // moves it only while idle.
        if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.IDLE) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                    resetBottomBackground(true);
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key + ", value=" + value);

        switch (key) {
            case BACK_VIDEO_BOKEH_EFFECT_TYPE:
            case FRONT_VIDEO_BOKEH_EFFECT_TYPE:
                // The slider reads the level key derived from the current settings, and its title
                // comes from the new type value.
                mView.refreshBokehSlider(LiveFocusUtil.getVideoBokehEffectTitle(value),
                        mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                        mCameraSettings.getSettingValue(getVideoBokehEffectKey()));
                mView.updateEffectButtonResource(value, mIsGuideSuccess);

                // Effect type 0 runs at a fixed 30 fps and every other type at 24; for example
                // value 2 gives Range(24, 24).
                int targetFps = (value == 0) ? 30 : 24;
                mRecordingManager.setFpsRange(new Range<>(targetFps, targetFps));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEffectButtonClicked() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().
                sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
        mView.refreshBokehSlider(LiveFocusUtil.getVideoBokehEffectTitle(getCurrentVideoBokehEffectType()),
                mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                mCameraSettings.getSettingValue(getVideoBokehEffectKey()));

        // While recording, the bottom background is left where it is; only an idle preview moves
        // it up to the top of the effect list.
        if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.IDLE) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                    setBottomBackgroundPosition(mView.getBokehEffectListTopPosition(), 0);
        }
    }

    @Override
    public void onInactivate() {
        // Callbacks are turned off before the listeners and the broadcast, so no bokeh update
        // reaches the view after it starts hiding.
        super.onInactivate();

        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        notifyCameraInfo(false);

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY,
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT,
                        ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER), this);

        mView.hideBokehEffectViews(false);
        updateGuideVisibility(false);

        // Clearing both states, the expired flag and every pending handler message stops the guide
        // runnable from firing after inactivation and makes the next activation start fresh.
        mRequestedBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mCurrentBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mIsLiveFocusVideoGuideTimerExpired = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSliderProgressChanged(int value) {
        CameraSettingsBase.Key key = getVideoBokehEffectKey();
        // The slider value is stored under the level key of the current effect type and facing, so
        // each type keeps its own level.
        mCameraSettings.setSettingValue(key, value);
    }

    @Override
    public void onStartPreviewCompleted() {
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        // Same frame-rate rule as onCameraSettingChanged, applied as the AE target range before
        // preview starts, so preview and recording agree from the first frame.
        int targetFps = (isFrontCamera() ? mCameraSettings.getFrontVideoBokehEffectType() :
                mCameraSettings.getBackVideoBokehEffectType()) == 0 ? 30 : 24;
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                new Range<>(targetFps, targetFps));

        // The skin-tone retouch level of the current facing is sent only when the device
        // capability and the feature flag both allow beauty.
        if (capability.isBeautyFaceSupported() && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY)) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_RETOUCH_LEVEL,
                isFrontCamera() ? mCameraSettings.getFrontLiveFocusVideoSkinToneLevel() :
                    mCameraSettings.getBackLiveFocusVideoSkinToneLevel());
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        switch (viewId) {
            case MENU_LIVE_FOCUS_BEAUTY:
            case MENU_LIVE_FOCUS_RELIGHT:
                if (visible) {
                    mView.hideBokehEffectViews(true);
                } else {
                    // Showing the button still passes through isShowEffectButtonAvailable, which
                    // can refuse while a beauty menu is active.
                    showEffectButton();
                }
                break;
            case POPUP_QUICK_SETTING:
            case SHOOTING_MODE_OVERLAY_TIMER:
                // The guide hides while the quick setting popup or the timer overlay is visible;
                // showing it again also rechecks isGuideDisplayAvailable.
                updateGuideVisibility(!visible);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWatchEvent(ShootingModeProvider.WatchEvent event) {
        if (event == ShootingModeProvider.WatchEvent.CANCEL_SHOOTING) {
            // Cancel stops and keeps the recording when stopping is possible; otherwise the
            // recording is cancelled.
            if (mRecordingManager.isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    @Override
    public boolean stopRecording() {
        // The log runs before the superclass stops, reading the effect type and level in effect
        // for this recording.
        sendSALogForRecordingCompleted();
        return super.stopRecording();
    }

    @Override
    protected List<CommandId> getQuickSettingItemList() {
        // During recording only the back camera offers one item, the manual torch, and the front
        // offers none. When idle, settings always appear, the back adds the torch, and either
        // facing adds its beauty menu when the feature is on.
        if (mEngine.getRecordingManager().getRecordingState() !=
                RecordingManager.RecordingState.IDLE) {
            return (mCameraContext.getCameraSettings().getCameraFacing()
                    == CameraCharacteristics.LENS_FACING_BACK)
                    ? Collections.singletonList(CommandId.BACK_MANUAL_TORCH_MENU)
                    : Collections.emptyList();
        }
        return (mCameraContext.getCameraSettings().getCameraFacing() ==
                CameraCharacteristics.LENS_FACING_BACK) ?
                (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY) ?
                        Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                                CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU) :
                        Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU)) :
                (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY) ?
                        Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY,
                                CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU) :
                        Collections.singletonList(CommandId.LAUNCH_SETTING_ACTIVITY));
    }

    @Override
    protected boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // In this mode the shutter button takes a still snapshot from the video stream and always
        // reports the click as handled.
        mEngine.takeVideoSnapshot();
        return true;
    }

    @Override
    protected boolean startRecording() {
        // Before delegating to the superclass, the key-screen view 54 is hidden and the beauty
        // menu of the current facing is closed if it is active.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(54);
        MenuLayerManager.MenuId menuId = isFrontCamera() ? MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY
                : MenuLayerManager.MenuId.BACK_LIVE_FOCUS_VIDEO_BEAUTY;

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(menuId);
        }

        return super.startRecording();
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, ConnectionInfo connectionInfo) {

    }

    @Override
    public void onPictureSaved() {

    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent captureEvent) {

    }

    @Override
    public void onStartPreviewRequested() {

    }

    /**
     * Ignores the face rectangles and returns true; the listener is registered so face detection
     * callbacks reach this mode.
     */
    @Override
    public boolean onFaceDetection(Rect[] rects) {
        return true;
    }

    /**
     * The callback is enabled and the listener is set or cleared together, so bokeh info only
     * arrives while the mode is active.
     */
    private void enableEngineCallbacks(boolean enableCallback) {
        mEngine.getCallbackManager().enableBokehInfoCallback(enableCallback);
        mEngine.getCallbackManager().setBokehInfoListener(enableCallback ? this : null);
    }

    /**
     * Registers or clears the preview, face detection and shutter timer trigger listeners as one
     * group; onActivate and onInactivate call it with true and false.
     */
    private void enableEngineEventListeners(boolean isEnabled) {
        if (isEnabled) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setFaceDetectionListener((isEnabled) ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(!isEnabled ? null : this);
    }

    /**
     * Pairs sub-command ids of the facing's effect menu with their resource sets by index, tags
     * each set with its command id, and replaces mBokehEffectItems with the result.
     */
    private ArrayList<BokehEffectItem> getBokehEffectItems() {
        ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(isFrontCamera() ?
                CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU : CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU);
        ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSetList = ResourceIdMap.get(commandIdList);

        mBokehEffectItems = new ArrayList<>();

        int size = resourceIdSetList.size();
        Log.v(TAG, "mResourceIdSetList.size: " + size);
        // The loop runs over the resource list size and reads the command list at the same index,
        // so both lists must stay aligned.
        for (int i = 0; i < size; i++) {
            CommandId commandId = commandIdList.get(i);
            ResourceIdMap.ResourceIdSet resourceIdSet = resourceIdSetList.get(i);
            resourceIdSet.setCommandId(commandId);
            mBokehEffectItems.add(new BokehEffectItem(resourceIdSet, commandId));
        }
        return mBokehEffectItems;
    }

    private int getCurrentVideoBokehEffectType() {
        return isFrontCamera() ?
                mCameraSettings.getFrontVideoBokehEffectType() :
                mCameraSettings.getBackVideoBokehEffectType();
    }

    /**
     * The level setting key depends on both the current effect type and the facing, so it has to
     * be looked up again after either one changes.
     */
    private CameraSettingsBase.Key getVideoBokehEffectKey() {
        return LiveFocusUtil.getVideoBokehEffectLevelSettingKey(
                getCurrentVideoBokehEffectType(), mCameraSettings.getCameraFacing());
    }

    private boolean isFrontCamera() {
        return mCameraSettings.getCameraFacing() == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * The guide is suppressed while the quick setting popup is visible or the shutter timer is
     * running.
     */
    private boolean isGuideDisplayAvailable() {
        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING)) {
            return false;
        }

        return !mEngine.getShutterTimerManager().isTimerRunning();
    }

    /**
     * On the back camera, torch setting values 1 and 2 make the low-light guide unnecessary; the
     * front camera always keeps it.
     */
    private boolean isLowLightConditionGuideNotRequired() {
        if (isFrontCamera()) {
            return false;
        }
        return mCameraSettings.getBackTorch() == 2 ||
                mCameraSettings.getBackTorch() == 1;
    }

    private boolean isShowEffectButtonAvailable() {
        if (mEngine.getRecordingManager().getRecordingState() !=
                RecordingManager.RecordingState.IDLE) {
            return true;
        }

        // When idle, the button is refused if the beauty menu of the current facing is active; the
        // other facing's menu does not matter.
        return !(!isFrontCamera() && mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_VIDEO_BEAUTY)) &&
                !(isFrontCamera() && mCameraContext.getLayerManager().getMenuLayerManager()
                        .isActive(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY));
    }

    private void notifyCameraInfo(boolean isStarting) {
        Log.v(TAG, "notifyCameraInfo : isStarting=" + isStarting);
        BroadcastUtil.notifyCameraInfo(mCameraContext.getContext(), "Camera_preview_LiveFocusVideo", isStarting);
    }

    private void sendSALogForRecordingCompleted() {
        int bokehEffectType = isFrontCamera() ? mCameraSettings.getFrontVideoBokehEffectType() :
                mCameraSettings.getBackVideoBokehEffectType();

        // The event id comes from the map for the current facing, and the level of the current
        // effect type is sent as the value.
        String SAEventId = ((isFrontCamera()) ? mEventIdByFrontVideoBokehEffectArray
                : mEventIdByBackVideoBokehEffectArray).get(bokehEffectType);

        SamsungAnalyticsLogUtil.sendSALog(SAEventId, String.valueOf(mCameraSettings.getSettingValue(getVideoBokehEffectKey())));
    }

    private void showEffectButton() {
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
        }
    }

    private void updateGuideVisibility(boolean visible) {
        // Passing true shows the guide only if isGuideDisplayAvailable agrees; otherwise it is
        // hidden.
        if (visible && isGuideDisplayAvailable()) {
            mView.showLiveFocusGuide();
        } else {
            mView.hideLiveFocusGuide();
        }
    }

    private void updateLiveFocusVideoGuide(LiveFocusUtil.BokehCallbackState bokehCallbackState) {
        // Does nothing once the camera context has stopped running, so a late callback or timer
        // tick cannot touch the view.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.v(TAG, "updateLiveFocusGuide : " + bokehCallbackState);

        // A low-light error with the back torch in use is treated as SUCCESS, which changes both
        // the text and the success flag.
        if (bokehCallbackState == LiveFocusUtil.BokehCallbackState.ERROR_LOW_LIGHT_CONDITION &&
                isLowLightConditionGuideNotRequired()) {
            Log.w(TAG, "updateLiveFocusGuide : low light condition state is considered as ready state, " +
                    "when torch flash is enabled");
            bokehCallbackState = LiveFocusUtil.BokehCallbackState.SUCCESS;
        }

        // The success flag is stored for later use by onActivate and onCameraSettingChanged when
        // they redraw the effect button.
        mIsGuideSuccess = (bokehCallbackState == LiveFocusUtil.BokehCallbackState.SUCCESS);

        if (Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            mView.updateEffectButtonResource(isFrontCamera() ?
                    mCameraSettings.getFrontVideoBokehEffectType() :
                    mCameraSettings.getBackVideoBokehEffectType(), mIsGuideSuccess);
        }
        String guideText = LiveFocusUtil.getVideoBokehGuideText(mCameraContext.getContext(),
                bokehCallbackState, mCameraSettings.getCameraFacing());

        mView.updateLiveFocusGuide(guideText, mIsGuideSuccess);
        updateGuideVisibility(true);

        // Records the shown state and restarts the 1000 ms timer, so the next different state has
        // to wait for the runnable unless the timer expires first.
        mCurrentBokehState = bokehCallbackState;
        mIsLiveFocusVideoGuideTimerExpired = false;
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }
}
