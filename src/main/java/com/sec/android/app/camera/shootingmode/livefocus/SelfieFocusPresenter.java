/*
 * Runs the front-camera live-focus shooting mode: it takes bokeh results and face data from the
 * camera engine and drives the effect list, the blur slider, the face rectangle and the guide text
 * on the view. Bokeh-info callbacks and software face detection write a requested guide state. A
 * runnable on a main-thread handler compares that with the state on screen and paces guide changes
 * to one per delay window. onActivate registers visibility listeners, engine listeners, callbacks
 * and the angle manager, and onInactivate undoes each of them and resets the guide state. Effect
 * picks go out as commands, and the resulting setting changes come back through
 * onCameraSettingChanged.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.media.SemExtendedFormat;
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
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.util.LiveFocusUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfieFocusPresenter extends AbstractShootingModePresenter<SelfieFocusContract.View>
        implements SelfieFocusContract.Presenter, CaptureManager.ScreenFlashEventListener, CameraSettings.CameraSettingChangedListener,
        CaptureManager.DbUpdateCompleteListener, CameraContext.HrmShutterListener, CallbackManager.SwFaceDetectionListener,
        MakerInterface.SingleBokehEventCallback, CallbackManager.FaceDetectionListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener {
    protected static final String TAG = SelfieFocusPresenter.class.getSimpleName();

    /**
     * Milliseconds a guide text stays before mUpdateGuideTextRunnable checks again;
     * updateLiveFocusGuide reposts the runnable with this delay.
     */
    private static final int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000;
    /**
     * Delay after onActivate before the first guide check, so the first guide appears later than
     * later changes do.
     */
    private static final int DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT = 2000;
    private static final int DELAY_TIME_TO_SHOW_GUIDE_TEXT = 200;
    /**
     * Maps a single bokeh effect type to the analytics event ID used when a picture is saved; a
     * type with no entry makes get return null.
     */
    private static final Map<Integer, String> mEventIdByFrontBokehEffectArray = new HashMap<Integer, String>() {{
        put(0, "2020");
        put(1, "2021");
        put(2, "2022");
        put(7, "2027");
        put(6, "2023");
    }};

    /**
     * Bound to the main looper whatever thread builds the presenter, so guide timing and posted
     * bokeh results run on the main thread.
     */
    private final Handler mHandler;
    /**
     * Rebuilt by getBokehEffectItems; onBokehItemClicked indexes it by list position, so its order
     * must match the adapter given to the view.
     */
    private ArrayList<BokehEffectItem> mBokehEffectItems;
    /**
     * Latest state reported by the bokeh callback or by software face detection; it may differ
     * from what is on screen until the timer lets it through.
     */
    private LiveFocusUtil.BokehCallbackState mRequestedBokehState;
    /**
     * State last passed to updateLiveFocusGuide, compared with mRequestedBokehState to decide
     * whether the guide needs changing.
     */
    private LiveFocusUtil.BokehCallbackState mCurrentShowingBokehState;
    /**
     * True once a delay window ended with nothing new to show; a callback seeing true may update
     * the guide at once instead of waiting.
     */
    private boolean mIsGuideToastTimerExpired;
    /**
     * Written only by onSwFaceDetection, and only when single bokeh effects are unsupported;
     * onHrmShutterDetected reads it to decide whether to capture.
     */
    private boolean mIsFaceDetected;
    /**
     * Result of the last guide update, passed to the view so the effect button resource can
     * reflect success.
     */
    private boolean mIsGuideSuccess;
    private final SmartSelfieAngleManager mSmartSelfieAngleManager;
    /**
     * Fires after each delay window. If a new state arrived meanwhile it is shown, and
     * updateLiveFocusGuide reposts this runnable; otherwise the expired flag is set. Example:
     * SUCCESS shown at 0 ms, ERROR_NO_FACE_DETECTED reported at 300 ms, so ERROR appears at 1000
     * ms.
     */
    private final Runnable mUpdateGuideTextRunnable =
            () -> {
                if (mCurrentShowingBokehState != mRequestedBokehState) {
                    updateLiveFocusGuide(mRequestedBokehState);
                } else {
                    mIsGuideToastTimerExpired = true;
                }
            };

    public SelfieFocusPresenter(CameraContext context, SelfieFocusContract.View view, int zorderOnSurface) {
        super(context, view, zorderOnSurface);
        mHandler = new Handler(Looper.getMainLooper());
        mRequestedBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mCurrentShowingBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mIsGuideToastTimerExpired = false;
        mIsFaceDetected = false;
        mIsGuideSuccess = false;
        // Started in onActivate and stopped in onInactivate.
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(context);
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mSettingChangedListenerKeys.add(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE);
        }
        mSettingChangedListenerKeys.add(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION);
    }

    @Override
    public void onActivate() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY,
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT,
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH,
                        ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING)
                , this);

        // Keeps the face rectangle on screen so it can mark the focused region; onInactivate turns
        // auto hide back on.
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(false);
        }

        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            // Resets a stored effect type that the menu does not offer, so the button, current
            // effect and list below all use a valid type.
            initializeBokehEffect();
            mView.updateEffectButtonResource(mCameraSettings.getSingleBokehEffectType(), mIsGuideSuccess);
            mView.setCurrentBokehEffect(mCameraSettings.getSingleBokehEffectType());
            mView.setBokehListAdapter(getBokehEffectItems());

            showEffectButton();
        } else {
            // Without an effect list only a slider is shown, with the step count from resources
            // and the level stored under the current effect's key.
            mView.refreshBokehSlider(
                    LiveFocusUtil.getBokehEffectTitle(mCameraSettings.getSingleBokehEffectType()),
                    mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                    mCameraSettings.getSettingValue(getBokehEffectKey()));
            mView.showEffectSlider();
        }
        // At this point the showing state is NONE, so the runnable shows whatever state has been
        // reported by then, or marks the timer expired if it is still NONE.
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT);
        mSmartSelfieAngleManager.start();
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
    }

    @Override
    public boolean onBackKey() {
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT) && mView.isBokehEffectListVisible()) {
            mView.hideBokehEffectViews(true);
            return true;
        }
        return super.onBackKey();
    }

    @Override
    public boolean onBokehItemClicked(int position) {
        return CommandBuilder.buildCommand(mBokehEffectItems.get(position).getCommandId(), mCameraContext.getCommandReceiver())
                .execute();
    }

    @Override
    public void onBokehListHide() {
        showEffectButton();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetBottomBackground(true);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key settingKey, int settingValue) {
        Log.v(TAG, "onCameraSettingChanged : settingKey=" + settingKey + ", settingValue=" + settingValue);
        // The effect type case titles the slider with the new value but reads its level through
        // getBokehEffectKey, which reads the type from the settings.
        switch (settingKey) {
            case SINGLE_BOKEH_EFFECT_TYPE:
                mView.refreshBokehSlider(
                        LiveFocusUtil.getBokehEffectTitle(settingValue),
                        mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                        mCameraSettings.getSettingValue(getBokehEffectKey()));
                mView.updateEffectButtonResource(settingValue, mIsGuideSuccess);
                // Effect types with a face circle guide hide the face rectangle, and the others
                // hide the face guide, so only one face indicator shows.
                if (isFaceCircleGuideAvailable()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceRectView();
                } else {
                    mView.hideFaceGuide();
                }
                break;
            case FRONT_CAMERA_RESOLUTION:
                // A new resolution changes the preview, so any face rectangle drawn for the old
                // one is cleared.
                if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                }
                break;
        }
    }

    @Override
    public void onDbUpdateCompleted(File jpgFile) {
        try {
            if (SemExtendedFormat.isValidFile(jpgFile)) {
                if (SemExtendedFormat.hasData(jpgFile, 2880)) {
                    Log.d(TAG, "onDBUpdatePrepared : SINGLE_SHOT_BOKEH_INFO");
                    SamsungAnalyticsLogUtil.sendSALog("2017", "1");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2017", "0");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "onDBUpdatePrepared : " + e.toString());
        }
    }

    @Override
    public void onEffectButtonClicked() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);

        mView.refreshBokehSlider(LiveFocusUtil.getBokehEffectTitle(mCameraSettings.getSingleBokehEffectType()),
                mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                mCameraSettings.getSettingValue(getBokehEffectKey()));
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBottomBackgroundPosition(mView.getBokehEffectListTopPosition(), 0);
    }

    @Override
    public boolean onFaceDetection(Rect[] rects) {
        return Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION);
    }

    @Override
    public void onHrmShutterDetected() {
        // An HRM shutter captures only after software face detection last reported at least one
        // face.
        if (!mIsFaceDetected) {
            Log.w(TAG, "onHrmShutterDetected : Returned because face is not detected");
            return;
        }
        onShutterButtonClick(CameraContext.InputType.HRM_SHUTTER);
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY,
                        ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT,
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH,
                        ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING)
                , this);
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);

        mSmartSelfieAngleManager.stop();
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            // Returns the face rectangle to the normal face color before auto hide is enabled
            // again.
            setBokehFocusedRectHighlight(false);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(true);
        }
        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        updateGuideVisibility(false);
        mRequestedBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mCurrentShowingBokehState = LiveFocusUtil.BokehCallbackState.NONE;
        mIsGuideToastTimerExpired = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPictureSaved() {
        // Analytics for the effect and level are sent only after the picture has been saved.
        sendSALogForBokehPictureTaken();
    }

    @Override
    public void onScreenFlashStarted() {
        // Closes popups so none sits over the screen flash animation.
        mCameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
    }

    @Override
    public void onSingleBokehInfoChanged(final int bokehResult, final Rect[] faceRects, CamDevice device) {
        // Posts to the main handler so the guide fields and views change only on the main thread.
        mHandler.post(
                () -> {
                    // A result can arrive after the mode was left; it is then dropped.
                    if (!mCameraContext.isShootingModeActivated()) {
                        return;
                    }
                    LiveFocusUtil.BokehCallbackState returnedBokehResult =
                            LiveFocusUtil.getBokehCallbackState(bokehResult);
                    Log.i(TAG, "onSingleBokehInfoChanged : " + bokehResult);
                    if (mRequestedBokehState != returnedBokehResult) {
                        mRequestedBokehState = returnedBokehResult;
                    }
                    // The guide changes at once only if the last delay window ended and the state
                    // is new; otherwise the runnable picks it up when the window ends.
                    if (mIsGuideToastTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
                        updateLiveFocusGuide(mRequestedBokehState);
                    }

                    // Face rectangles are drawn only with focused-region support, only while
                    // previewing, and never when the face circle guide is in use.
                    if (!Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION) ||
                            !mEngine.isCurrentState(Engine.State.PREVIEWING) ||
                            isFaceCircleGuideAvailable()) {
                        return;
                    }
                    // A null array means no face, so the rectangle view is reset instead of
                    // updated.
                    if (faceRects != null) {
                        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateFaceRect(faceRects);
                    } else {
                        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                    }
                });
    }

    @Override
    public void onSliderProgressChanged(int progress) {
        // Stores the level under the key for the current effect type, so each effect keeps its own
        // level.
        mCameraSettings.setSettingValue(getBokehEffectKey(), progress);
    }

    @Override
    public void onStartPreviewCompleted() {
        // Gives the view the preview layout rectangle once preview has started, so its overlays
        // line up with the preview.
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        // Applies the stored selfie tone preset when the device and feature support it, the
        // activity was not launched with the selfie_tone_camera extra, and the preset is not
        // already set.
        if (capability.isSelfieToneModeSupported() && Feature.get(BooleanTag.SUPPORT_SELFIE_TONE_MODE)
                && !mCameraContext.getActivity().getIntent().getBooleanExtra("selfie_tone_camera", false)
                && !makerSettings.equals(MakerPublicKey.SEM_REQUEST_CONTROL_PERSONAL_PRESET_INDEX,
                mCameraSettings.getSelfieToneMode())) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_PERSONAL_PRESET_INDEX, mCameraSettings.getSelfieToneMode());
        }
    }

    @Override
    public boolean onSwFaceDetection(Rect[] rects) {
        // Software face detection drives the guide only without single bokeh effects, where no
        // bokeh-info callback is registered; an empty array gives ERROR_NO_FACE_DETECTED.
        if (!Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mIsFaceDetected = rects.length > 0;
            LiveFocusUtil.BokehCallbackState returnedBokehResult =
                    mIsFaceDetected ? LiveFocusUtil.BokehCallbackState.SUCCESS
                            : LiveFocusUtil.BokehCallbackState.ERROR_NO_FACE_DETECTED;
            if (mRequestedBokehState != returnedBokehResult) {
                mRequestedBokehState = returnedBokehResult;
            }
            // Unlike the bokeh callback, this updates whenever the window has ended, even if the
            // state is unchanged.
            if (mIsGuideToastTimerExpired) {
                updateLiveFocusGuide(mRequestedBokehState);
            }
        }
        return Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Beauty, relight and zoom views hide the effect views with true; the timer and flash
        // overlays hide them with false and also hide the guide and face rectangle while visible.
        switch (viewId) {
            case MENU_LIVE_FOCUS_BEAUTY:
            case MENU_LIVE_FOCUS_RELIGHT:
            case KEY_SCREEN_ZOOM_GROUP:
                if (isVisible) {
                    mView.hideBokehEffectViews(true);
                } else {
                    // showEffectButton brings the button back only if no timer runs and neither
                    // the beauty nor the relight menu is active.
                    showEffectButton();
                }
                break;
            case SHOOTING_MODE_OVERLAY_TIMER:
            case SHOOTING_MODE_OVERLAY_SCREEN_FLASH:
                if (isVisible) {
                    mView.hideBokehEffectViews(false);
                } else {
                    showEffectButton();
                }
                updateGuideVisibility(!isVisible);
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(!isVisible);
                break;
            case POPUP_QUICK_SETTING:
                // The quick settings popup hides the guide while open; isGuideDisplayAvailable
                // also checks for it when the guide is shown again.
                updateGuideVisibility(!isVisible);
                break;
            default:
                break;
        }
    }

    @Override
    protected List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        return Arrays.asList(KeyScreenLayerManager.CenterButtonAction.SWIPE_UP);
    }

    @Override
    protected Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, 0);
    }

    @Override
    protected void onCaptureEvent(CaptureEvent event) {
        return;
    }

    @Override
    protected List<CommandId> getQuickSettingItemList() {
        CommandId beautyOrRelightMenu = (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT))
                ? CommandId.SELFIE_FOCUS_RELIGHT_MENU
                : CommandId.SELFIE_FOCUS_BEAUTY_MENU;
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                CommandId.FRONT_FLASH_MENU,
                CommandId.FRONT_TIMER_MENU,
                CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                beautyOrRelightMenu);
    }

    @Override
    protected boolean handleShutterButtonClick(CameraContext.InputType type) {
        mEngine.handleShutterReleased(type, CaptureManager.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    @Override
    protected void refreshZoomProperty() {
        List<Pair<CommandId, Integer>> zoomItemInfoList = Arrays.asList(
                new Pair<>(CommandId.FRONT_CAMERA_ANGLE_FULL, 0),
                new Pair<>(CommandId.FRONT_CAMERA_ANGLE_CROP, 1));

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().refreshProperty(
                ZoomManager.ZoomCategory.FOV,
                EnumSet.of(ZoomManager.ZoomSupportUi.BUTTON),
                ZoomManager.ZoomPositionType.NORMAL,
                zoomItemInfoList);
    }

    @Override
    public void onStartPreviewRequested() {
        return;
    }

    @Override
    public void onError(int error, CamDevice camDevice) {
        return;
    }

    @Override
    public void onWatchEvent(ShootingModeProvider.WatchEvent event) {
        return;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, ConnectionInfo connectionInfo) {
        return;
    }

    /**
     * Passing null detaches this presenter; nothing is set when single bokeh effects are
     * unsupported.
     */
    private void enableEngineCallbacks(boolean enable) {
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mEngine.getCallbackManager().setSingleBokehEventCallback(
                    !enable ? null : this);
        }
    }

    /**
     * Attaches or detaches as a group the listeners this presenter implements; the face detection
     * listener is attached only with focused-region support.
     */
    private void enableEngineEventListeners(boolean enable) {
        mEngine.getCallbackManager().setSwFaceDetectionListener(enable ? this : null);
        mEngine.setScreenFlashEventListener(enable ? this : null);
        mEngine.setDbUpdateCompleteListener(enable ? this : null);
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
        }
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    /**
     * Pairs sub-command IDs with their resource sets by index. The loop runs over the resource
     * list, so the command list must be at least as long. Also writes each command ID into its
     * resource set.
     */
    private ArrayList<BokehEffectItem> getBokehEffectItems() {
        ArrayList<CommandId> commandIds = CommandIdMap.getSubCommandIdList(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU);
        ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSetArray = ResourceIdMap.get(commandIds);
        mBokehEffectItems = new ArrayList<>();
        int size = resourceIdSetArray.size();
        Log.v(TAG, "mResourceIdSetList.size: " + size);
        for (int index = 0; index < size; ++index) {
            CommandId commandId = commandIds.get(index);
            ResourceIdMap.ResourceIdSet resourceIdSet = resourceIdSetArray.get(index);
            resourceIdSet.setCommandId(commandId);
            mBokehEffectItems.add(new BokehEffectItem(resourceIdSet, commandId));
        }
        return mBokehEffectItems;
    }

    /**
     * Each effect type has its own level key, so the slider and logs follow the current effect.
     */
    private CameraSettingsBase.Key getBokehEffectKey() {
        return LiveFocusUtil.getSingleBokehEffectLevelSettingKey(mCameraSettings.getSingleBokehEffectType());
    }

    private String getGuideString(LiveFocusUtil.BokehCallbackState state) {
        // A missing face with the face circle guide in use gets its own face guide text; every
        // other case uses the shared guide text for the camera facing.
        if (isFaceCircleGuideAvailable()
                && state == LiveFocusUtil.BokehCallbackState.ERROR_NO_FACE_DETECTED) {
            return mCameraContext.getContext().getString(R.string.live_focus_face_guide);
        }
        return LiveFocusUtil.getDualBokehGuideText(mCameraContext.getContext(), state, mCameraSettings.getCameraFacing());
    }

    private void initializeBokehEffect() {
        CommandId menuId = CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU;
        ArrayList<CommandId> subItems = CommandIdMap.getSubCommandIdList(menuId);
        CameraSettingsBase.Key initializeSettingKey = CommandIdMap.getSettingKey(menuId);
        // Maps the stored type back to its menu command so it can be checked against the menu's
        // sub-items.
        CommandId initialClick = CommandIdMap.getCommandId(CommandIdMap.getSettingKey(menuId),
                mCameraSettings.getSingleBokehEffectType());
        // Fall back to the default effect when the stored one is not offered in the menu
        if (!subItems.contains(initialClick) && initializeSettingKey != null) {
            mCameraSettings.setSettingValue(
                    initializeSettingKey, mCameraSettings.getDefaultValue(initializeSettingKey));
        }
    }

    private boolean isFaceCircleGuideAvailable() {
        // Needs both the relight and the single bokeh effect features, and only effect types 8 and
        // 9 use the face circle guide.
        if (!Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            return false;
        }
        if (!Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return false;
        }
        int effectType = mCameraSettings.getSingleBokehEffectType();
        return effectType == 8 || effectType == 9;
    }

    private boolean isGuideDisplayAvailable() {
        // The guide is kept hidden while the quick settings popup, the shutter timer or the screen
        // flash animation is active.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.QUICK_SETTING)) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isScreenFlashAnimationRunning()) {
            return false;
        }
        return true;
    }

    /**
     * The effect button stays hidden while the timer runs or the beauty or relight menu is active.
     */
    private boolean isShowEffectButtonAvailable() {
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.SELFIE_FOCUS_RELIGHT)) {
            return false;
        }
        return true;
    }

    private void sendSALogForBokehPictureTaken() {
        // Sends the level under the effect's own event ID, then the effect type. Example: type 1
        // at level 5 sends "2021" with "5", then "2018" with "1".
        int bokehEffectType = mCameraSettings.getSingleBokehEffectType();
        SamsungAnalyticsLogUtil.sendSALog(mEventIdByFrontBokehEffectArray.get(bokehEffectType),
                String.valueOf(mCameraSettings.getSettingValue(getBokehEffectKey())));
        SamsungAnalyticsLogUtil.sendSALog("2018", String.valueOf(bokehEffectType));
    }

    private void setBokehFocusedRectHighlight(boolean shouldHighlight) {
        // Success shows the highlight color and any other result shows the normal face color.
        int color = shouldHighlight
                ? mCameraContext.getContext().getColor(R.color.live_focus_bokeh_focused_rect_highlight_color)
                : mCameraContext.getContext().getColor(R.color.face_color);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectColor(color);
    }

    private void showEffectButton() {
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
        }
    }

    private void updateGuideVisibility(boolean isVisible) {
        // Showing requires both the request and a free screen; anything else hides the guide.
        if (isVisible && isGuideDisplayAvailable()) {
            mView.showLiveFocusGuide();
        } else {
            mView.hideLiveFocusGuide();
        }
    }

    private void updateLiveFocusGuide(LiveFocusUtil.BokehCallbackState state) {
        // While the context is not running nothing changes and no check is rescheduled.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.v(TAG, "updateLiveFocusGuide : " + state);
        // With dual bokeh, NONE also counts as success, and the effect button is refreshed to
        // match.
        mIsGuideSuccess = (state == LiveFocusUtil.BokehCallbackState.SUCCESS);
        if (Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mIsGuideSuccess |= (state == LiveFocusUtil.BokehCallbackState.NONE);
            mView.updateEffectButtonResource(mCameraSettings.getSingleBokehEffectType(), mIsGuideSuccess);
        }
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            setBokehFocusedRectHighlight(mIsGuideSuccess);
        }
        // With the face circle guide, success starts the detect animation and any other state
        // shows the face guide.
        if (isFaceCircleGuideAvailable()) {
            if (state == LiveFocusUtil.BokehCallbackState.SUCCESS) {
                mView.startFaceDetectGuideAnimation();
            } else {
                mView.showFaceGuide();
            }
        }
        mView.updateLiveFocusGuide(getGuideString(state), mIsGuideSuccess);
        updateGuideVisibility(true);
        // Records what is shown and restarts the delay window, so a later state waits until the
        // runnable fires unless the window has already expired.
        mCurrentShowingBokehState = state;
        mIsGuideToastTimerExpired = false;
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }
}
