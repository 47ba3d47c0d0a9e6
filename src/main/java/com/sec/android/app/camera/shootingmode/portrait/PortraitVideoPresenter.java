/*
 * Drives a portrait video recording mode on top of the shared recording presenter, routing engine
 * bokeh callbacks, view visibility events, setting changes, touches and recording events to the
 * mode's view. onActivate registers every listener and starts the optional QuadaTro and zoom
 * rocker helpers, and onInactivate removes them and resets the shared guide state. Bokeh info from
 * the engine lands in mRequestedBokehState, and a main-looper handler with a one-second timer
 * controls how fast it reaches the on-screen guide through mCurrentBokehState. Effect selection
 * uses a list of item commands built from menu sub-options, and recording events toggle the guide,
 * the zoom rocker and analytics logs.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.settings.MenuKeyMap;
import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;
import camera.interfaces.menu.ItemCommand;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogEventKeyConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter.TimerEvent;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroContract;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroManager;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroPresenter;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Registered as the listener for each implemented interface: engine preview, face detection,
 * shutter timer and bokeh info, view visibility, camera id changes, zoom rocker touches and AE/AF
 * touches. onActivate makes every registration and onInactivate clears each one again.
 */
public class PortraitVideoPresenter extends AbstractRecordingModePresenter<PortraitVideoContract.View> implements PortraitVideoContract.Presenter,
        CallbackManager.BokehInfoListener, CallbackManager.FaceDetectionListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CameraSettings.CameraIdChangedListener, ZoomRockerPresenter.ZoomRockerTouchEventListener,
        PreviewOverlayLayerManager.AeAfTouchEventListener {

    private static final String TAG = "PortraitVideoPresenter";

    /**
     * Used for both the width and the height of the focus area passed to getTransformedFocusArea
     * and startManualPriveZa.
     */
    private static final int TRACKING_AF_LOCK_FOCUS_SIZE = 3;
    /**
     * Minimum time a guide text stays before updateGuide may replace it, because every updateGuide
     * call rearms the timer with this delay.
     */
    private static final int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000; // 1 sec
    /**
     * Delay of the first mUpdateGuideTextRunnable post in onActivate; until it fires,
     * mIsGuideTimerExpired stays false, so onBokehInfoChanged only records states and shows
     * nothing.
     */
    private static final int DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT = 2000; // 2 sec

    /**
     * Created by createZoomRockerPresenter; start and stop are skipped while it is null or while
     * the zoom rocker feature is off.
     */
    @Nullable
    private ZoomRockerPresenter mZoomRockerPresenter;

    /**
     * Created lazily by enableQuadaTro and kept across activations; camera id and resolution
     * changes reset its manual tracking when it exists.
     */
    @Nullable
    private QuadaTroManager mQuadaTroManager;

    /**
     * Created once by createQuadaTroPresenter and reused for later views; enableQuadaTro and
     * onInactivate dereference it when natural blur is supported.
     */
    @Nullable
    private QuadaTroPresenter mQuadaTroPresenter;

    /**
     * Main-looper handler that carries the guide timer and the post-start recording guide update;
     * onInactivate drops all of its pending work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * State whose text is currently shown; it is written only by updateGuide and by the NONE
     * resets in onActivate and onInactivate.
     */
    private BokehUtil.BokehCallbackState mCurrentBokehState = BokehUtil.BokehCallbackState.NONE;
    /**
     * Latest state reported by onBokehInfoChanged; it can run ahead of mCurrentBokehState while
     * the guide timer is pending.
     */
    private BokehUtil.BokehCallbackState mRequestedBokehState = BokehUtil.BokehCallbackState.NONE;
    /**
     * True once the timer fired with nothing new to show; the next differing bokeh report is then
     * shown at once instead of waiting for another timer.
     */
    private boolean mIsGuideTimerExpired;
    /**
     * Whether the last shown state counted as success; passed to updateEffectButtonResource and
     * updateGuideText so both pick their success or non-success form.
     */
    private boolean mIsGuideSuccess;

    /**
     * Maps each watched view id to its handler; onActivate and onInactivate register and
     * unregister exactly this key set, and onVisibilityChanged dispatches through it.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();

    /**
     * Both guide flags start false, so onActivate first requests the non-success effect button
     * resource.
     */
    public PortraitVideoPresenter(@NonNull CameraContext cameraContext, @NonNull PortraitVideoContract.View view, int modeId) {
        super(cameraContext, view, modeId);
        mIsGuideTimerExpired = false;
        mIsGuideSuccess = false;
    }

    /**
     * Switches the engine's bokeh info callback and sets or clears this presenter as its listener
     * in the same step, so the two never disagree.
     */
    private void enableEngineCallbacks(boolean enable) {
        mEngine.getCallbackManager().enableBokehInfoCallback(enable);
        mEngine.getCallbackManager().setBokehInfoListener(enable ? this : null);
    }

    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        // The face detection listener is set only when enabling outside an active recording;
        // enabling during a recording clears it instead.
        mEngine.getCallbackManager().setFaceDetectionListener(enable && !mRecordingManager.isRecordingInProgress() ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
    }

    /**
     * The manager is created once, on first enable, and handed to the presenter. Later enables
     * reuse it. mQuadaTroPresenter must already exist through createQuadaTroPresenter before
     * this is called.
     */
    private void enableQuadaTro(boolean enable) {
        if (enable) {
            if (mQuadaTroManager == null) {
                mQuadaTroManager = new QuadaTroManager(mEngine);
                mQuadaTroPresenter.onManagerCreated(mQuadaTroManager);
            }
            mQuadaTroPresenter.start();
        } else {
            mQuadaTroPresenter.stop();
        }
    }

    /**
     * Returns the value used for both ends of the fps range: 30 when the all-effects 30fps feature
     * is on or the passed value is 0, otherwise 24. Callers pass the VIDEO_BOKEH_EFFECT_TYPE
     * value, so for example type 2 with the feature off gives 24, and the range becomes Range(24,
     * 24).
     */
    private int getEffectFps(int effectLevel) {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO) || effectLevel == 0 ? 30 : 24;
    }

    /**
     * With seamless zoom support the current ZOOM_VALUE is kept; otherwise the start is the
     * minimum digital zoom for the facing's zoom type and the current camcorder resolution.
     */
    private int getInitialZoomValue(Capability capability) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
            return mCameraSettings.get(Key.ZOOM_VALUE);
        }
        // Zoom values are kept as the zoom ratio multiplied by 1000
        return (int) (capability.getScalerAvailableMinDigitalZoom(
                mCameraContext.getShootingModeFeature().getSupportedZoomType(mCameraSettings.getCameraFacing()),
                Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))) * 1000.0F);
    }

    /**
     * The level key depends on both the current effect type and the facing, so each caller looks
     * it up again instead of caching it.
     */
    private Key getVideoBokehEffectLevelSettingKey() {
        return BokehUtil.getVideoBokehEffectLevelSettingKey(mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE), mCameraSettings.getCameraFacing());
    }

    /**
     * True on any facing other than 1 when BACK_TORCH is 1 or 2; updateGuide then turns a low
     * light report into SUCCESS.
     */
    private boolean isLowLightConditionGuideNotRequired() {
        return mCameraSettings.getCameraFacing() != 1 && (mCameraSettings.get(Key.BACK_TORCH) == 2
                || mCameraSettings.get(Key.BACK_TORCH) == 1);
    }

    /**
     * Checks blockers in order and returns false at the first hit: recording started without
     * multi-effect support, the bokeh beauty menu for the current facing, either quick setting
     * list, an extended zoom manager, or the exposure value menu. Only when none applies may the
     * effect button show.
     */
    private boolean isShowEffectButtonAvailable() {
        if (isRecordingStarted() && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() == 0 && mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.BACK_VIDEO_BOKEH_BEAUTY)) {
            return false;
        }
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }
        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.EXPOSURE_VALUE_MENU)) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() == 1 && mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.FRONT_VIDEO_BOKEH_BEAUTY)) {
            return false;
        }
        return true;
    }

    /**
     * Ignores unchanged values. Otherwise it resolves the camera id for the new lens on the
     * current facing and sets ZOOM_VALUE to that camera's minimum zoom before switchCamera, so the
     * switch does not carry over the old lens's zoom.
     */
    private void handleLensChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }
        CameraId cameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), newValue,
                mCameraContext.isCameraRecoveryMode());
        mCameraSettings.set(Key.ZOOM_VALUE, mEngine.getMinZoomLevel(cameraId));
        switchCamera(cameraId);
    }

    /**
     * Guide visibility is set to the inverse of the sub list; the storage indicator is hidden
     * while the list shows and refreshed through updateStorageIndicator once it hides.
     */
    private void handleQuickSettingIndicatorSubListVisibilityChanged(boolean isVisible) {
        updateGuideVisibility(!isVisible);
        if (isVisible) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        } else {
            updateStorageIndicator();
        }
    }

    /**
     * Picks the bokeh beauty menu by facing, with 1 selecting the front menu, and hides it only
     * when it is active; this runs when recording starts.
     */
    private void hideZaltaVoMenu() {
        MenuId currentMenuId = mCameraSettings.getCameraFacing() == 1 ? MenuId.FRONT_VIDEO_BOKEH_BEAUTY : MenuId.BACK_VIDEO_BOKEH_BEAUTY;
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(currentMenuId)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(currentMenuId);
        }
    }

    /**
     * Zoom group, quick setting list, bokeh beauty and exposure value menus set the effect views
     * opposite to their own visibility, while the restriction, quick setting and widget tips
     * popups change only the guide. The exposure value indicator follows the effect view rule on
     * tablets and the sub list handling on other devices.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> consumerMap = new EnumMap<>(
                ViewVisibilityEventManager.ViewId.class);
        consumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                (viewId, isVisible) -> updateBokehEffectViewsVisibility(!isVisible, true));
        consumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                (viewId, isVisible) -> updateBokehEffectViewsVisibility(!isVisible, true));
        consumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingIndicatorSubListVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY,
                (viewId, isVisible) -> updateBokehEffectViewsVisibility(!isVisible, true));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (viewId, isVisible) -> updateBokehEffectViewsVisibility(!isVisible, true));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                (viewId, isVisible) -> {
                    if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                        updateBokehEffectViewsVisibility(!isVisible, true);
                    } else {
                        handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
                    }
                });
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        return consumerMap;
    }

    /**
     * The guide stays hidden while any of these holds: the quick setting indicator, exposure
     * metering or zoom restriction popup is shown, the quick setting indicator sub list is active,
     * the exposure value indicator is visible, the widget tips popup is shown, or a shutter timer
     * is running.
     */
    private boolean isGuideDisplayAvailable() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.QUICK_SETTING_INDICATOR, PopupId.EXPOSURE_METERING_SETTING_INDICATOR,
                PopupId.ZOOM_RESTRICTION)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR))) {
            return false;
        } else if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.WIDGET_SETTING_TIPS)) {
            return false;
        } else if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        return true;
    }

    /**
     * Broadcasts the preview start or stop together with the current facing; called with true on
     * activation and false on inactivation.
     */
    private void notifyCameraInfo(boolean flag) {
        Log.v(TAG, "notifyCameraInfo : isStarting=" + flag);
        BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(), "Camera_preview_LiveFocusVideo", flag, mCameraSettings.getCameraFacing());
    }

    /**
     * Runs when the guide timer fires. If a newer state arrived during the delay, it is shown now,
     * which rearms the timer; otherwise the flag lets onBokehInfoChanged show the next change
     * immediately. Example: SUCCESS is shown, ERROR_LOW_LIGHT_CONDITION arrives 300 ms later and
     * is only stored, and at 1000 ms this call shows it.
     */
    private void onGuideTimerExpired() {
        if (mCurrentBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
        } else {
            mIsGuideTimerExpired = true;
        }
    }

    /**
     * Logs recording stop with the effect level, the skin smoothness level and the effect type.
     * Facing 1 uses the FRONT keys and event, and any other facing uses the BACK ones; the effect
     * type value is read once and logged as a plain string.
     */
    private void sendSaLogForRecordingCompleted() {
        HashMap<SaLogEventKey, String> contextData = new HashMap<>();
        int value = mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE);
        SaLogEventKey effectLevelKey = SaLogEventKeyConverter.getVideoBokehEffectEventKey(mCameraSettings.getCameraFacing(), value);
        RequestHelper.putSettingValue(mCameraSettings, getVideoBokehEffectLevelSettingKey(), contextData, effectLevelKey);
        SaLogEventId eventId = SaLogEventId.FRONT_VIDEO_BOKEH_RECORD_STOP;
        if (mCameraSettings.getCameraFacing() == 1) {
            SaLogEventKey skinSmoothnessLevelKey = SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL;
            RequestHelper.putSettingValue(mCameraSettings, Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, contextData, skinSmoothnessLevelKey);
            SaLogEventKey effectTypeKey = SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_STOP_EFFECT;
            contextData.put(effectTypeKey, String.valueOf(value));
        } else {
            eventId = SaLogEventId.BACK_VIDEO_BOKEH_RECORD_STOP;
            SaLogEventKey skinSmoothnessLevelKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL;
            RequestHelper.putSettingValue(mCameraSettings, Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, contextData, skinSmoothnessLevelKey);
            SaLogEventKey effectTypeKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_STOP_EFFECT;
            contextData.put(effectTypeKey, String.valueOf(value));
        }
        SaLogUtil.sendSaLog(eventId, contextData);
    }

    /**
     * Builds the record start log. Facing 1 adds the effect, skin level and resolution; other
     * facings also add flash and level guide data plus a lens entry. That entry comes from the
     * lens type setting when lens change is supported, or is derived from the current zoom against
     * the engine's seamless zoom array. HLG and exposure entries are added for both.
     */
    private void sendSaLogRecordingStarted() {
        HashMap<SaLogEventKey, String> contextData = new HashMap<>();
        SaLogEventId eventId = SaLogEventId.FRONT_VIDEO_BOKEH_RECORD;
        String resolution = SaLogDetailConverter
                .getDetailByPortraitVideoResolution(mCameraSettings.getCamcorderResolution(mCameraSettings.getCameraId())).getId();
        if (mCameraSettings.getCameraFacing() == 1) {
            SaLogEventKey effectTypeKey = SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_SELECT_EFFECT;
            RequestHelper.putSettingValue(mCameraSettings, Key.VIDEO_BOKEH_EFFECT_TYPE, contextData, effectTypeKey);
            SaLogEventKey skinSmoothnessLevelKey = SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL;
            RequestHelper.putSettingValue(mCameraSettings, Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, contextData, skinSmoothnessLevelKey);
            SaLogEventKey resolutionKey = SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_RESOLUTION;
            contextData.put(resolutionKey, resolution);
        } else {
            updateSALogFlashCustomDimen(contextData);
            updateBackCameraLevelGuideEventLog(contextData);
            SaLogEventKey effectTypeKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_SELECT_EFFECT;
            RequestHelper.putSettingValue(mCameraSettings, Key.VIDEO_BOKEH_EFFECT_TYPE, contextData, effectTypeKey);
            SaLogEventKey skinSmoothnessLevelKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL;
            RequestHelper.putSettingValue(mCameraSettings, Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, contextData, skinSmoothnessLevelKey);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                SaLogEventKey lensTypeKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_LENS;
                String value = (mCameraSettings.get(Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE) == 0
                        ? SaLogDetail.LENS_TYPE_NORMAL : SaLogDetail.LENS_TYPE_TELE).getId();
                contextData.put(lensTypeKey, value);
            } else {
                SaLogEventKey lensTypeKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_LENS;
                int[] zoomValues = mEngine.getSeamlessZoomValueArray();
                int currentZoomValue = mCameraSettings.get(Key.ZOOM_VALUE);
                String value = SaLogDetailConverter.getLensType(zoomValues, currentZoomValue);
                contextData.put(lensTypeKey, value);
            }

            SaLogEventKey resolutionKey = SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_RESOLUTION;
            contextData.put(resolutionKey, resolution);
            eventId = SaLogEventId.BACK_VIDEO_BOKEH_RECORD;
        }
        SaLogEventKey hlgKey = SaLogEventKey.VIDEO_RECORD_HLG;
        RequestHelper.putSettingValue(mCameraSettings, Key.HLG, contextData, hlgKey);
        SaLogEventKey totalExposureKey = SaLogEventKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE;
        contextData.put(totalExposureKey,
                SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(Key.EXPOSURE_VALUE),
                mCameraSettings.get(Key.TOUCH_EXPOSURE_VALUE)));
        SaLogEventKey quickExposureKey = SaLogEventKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE;
        RequestHelper.putSettingValue(mCameraSettings, Key.EXPOSURE_VALUE, contextData, quickExposureKey);
        SaLogUtil.sendSaLog(eventId, contextData);
        // A separate event reports 360 audio and passes the negation of is360RecordingAvailable.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
        }
    }

    /**
     * After the button is shown, updateDialerVisibility reports the effect dialer as hidden when
     * dual bokeh effect is off.
     */
    private void showEffectButton() {
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
            updateDialerVisibility();
        }
    }

    /**
     * The zoom range is read from the engine on each start, right before the rocker starts; this
     * runs when recording starts.
     */
    private void startZoomRocker() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && mZoomRockerPresenter != null) {
            mZoomRockerPresenter.setZoomRange(mEngine.getMaxZoomLevel(), mEngine.getMinZoomLevel());
            mZoomRockerPresenter.start();
        }
    }

    /**
     * Called before the base stop and cancel handling, so the rocker stops before the recording
     * ends.
     */
    private void stopZoomRocker() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && mZoomRockerPresenter != null) {
            mZoomRockerPresenter.stop();
        }
    }

    /**
     * Registration changes are skipped while recording is in progress, so the back listener keeps
     * whatever state it had before.
     */
    private void updateBackInvokedEventListener(boolean isActive) {
        DebugLogger.logBoolean("updateBackInvokedEventListener ", TAG, isActive);
        if (mRecordingManager.isRecordingInProgress()) {
            return;
        }
        if (isActive) {
            mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        } else {
            mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
        }
    }

    /**
     * True shows the effect button, still subject to its availability checks; false hides the
     * effect views and passes the second argument through to hideBokehEffectViews.
     */
    private void updateBokehEffectViewsVisibility(boolean flag, boolean z) {
        if (flag) {
            showEffectButton();
        } else {
            mView.hideBokehEffectViews(z);
        }
    }

    /**
     * Returns early when the camera is not running. Otherwise it applies the low light override,
     * then updates the success flag, button, guide text, visibility and TTS, records the state as
     * current and restarts the one-second timer with the expired flag cleared.
     */
    private void updateGuide(@NonNull BokehUtil.BokehCallbackState state) {
        if (!mCameraContext.isRunning()) {
            return;
        }

        Log.v(TAG, "updateGuide : " + state);
        // With the torch setting at 1 or 2 on a non-front facing, a low light report shows as
        // SUCCESS on both the button and the text.
        if (state == BokehUtil.BokehCallbackState.ERROR_LOW_LIGHT_CONDITION && isLowLightConditionGuideNotRequired()) {
            Log.w(TAG, "updateGuide : low light condition state is considered as ready state, when torch flash is enabled");
            state = BokehUtil.BokehCallbackState.SUCCESS;
        }
        // Both success variants count as success for the button and text, but only the AF locked
        // variant is logged.
        mIsGuideSuccess = (state == BokehUtil.BokehCallbackState.SUCCESS || state == BokehUtil.BokehCallbackState.SUCCESS_TRACKING_AF_LOCKED);
        if (state == BokehUtil.BokehCallbackState.SUCCESS_TRACKING_AF_LOCKED) {
            SaLogUtil.sendSaLog(SaLogEventId.VIDEO_BOKEH_TRACKING_AF_LOCKED);
        }

        mView.updateEffectButtonResource(mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE), mIsGuideSuccess);
        String guideText = BokehUtil.getVideoBokehGuideText(mCameraContext.getApplicationContext(), state, mCameraSettings.getCameraFacing());
        mView.updateGuideText(guideText, mIsGuideSuccess);
        updateGuideVisibility(true);
        VoiceAssistantManager.speakTtsAllAtOnce(mCameraContext.getContext(), guideText);
        mCurrentBokehState = state;
        mIsGuideTimerExpired = false;
        // Removing the runnable first keeps at most one timer pending, so rapid calls push the
        // deadline back instead of stacking timers.
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }

    /**
     * During recording the guide shows only for tracking AF lock, whether already shown or still
     * pending. In that case the pending timer is dropped and its handler runs at once, so a
     * pending AF locked state appears without the one-second wait; in every other case the guide
     * is hidden.
     */
    private void updateGuideTextForRecording() {
        boolean isVisible;
        if (mCurrentBokehState == BokehUtil.BokehCallbackState.SUCCESS_TRACKING_AF_LOCKED
                || mRequestedBokehState == BokehUtil.BokehCallbackState.SUCCESS_TRACKING_AF_LOCKED) {
            mHandler.removeCallbacks(mUpdateGuideTextRunnable);
            mUpdateGuideTextRunnable.run();
            isVisible = true;
        } else {
            isVisible = false;
        }
        if (isVisible) {
            mView.showGuideText();
        } else {
            mView.hideGuideText();
        }
    }

    /**
     * Does nothing while recording is in progress or starting, which leaves visibility during
     * recording to updateGuideTextForRecording. Otherwise it shows the guide only when asked and
     * when isGuideDisplayAvailable agrees.
     */
    private void updateGuideVisibility(boolean isShow) {
        if (!mRecordingManager.isRecordingInProgress() && !mRecordingManager.getRecordingState().equals(RecordingManager.RecordingState.STARTING)) {
            if (isShow && isGuideDisplayAvailable()) {
                mView.showGuideText();
            } else {
                mView.hideGuideText();
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks cancels exactly the post made by updateGuide or
     * onActivate.
     */
    private final Runnable mUpdateGuideTextRunnable = new Runnable() {
        @Override
        public void run() {
            onGuideTimerExpired();
        }
    };

    @Override
    public boolean cancelRecording() {
        stopZoomRocker();
        return super.cancelRecording();
    }

    /**
     * Reuses an existing presenter when there is one, but binds it to the given view on every
     * call.
     */
    @Override
    public void createQuadaTroPresenter(@NonNull QuadaTroContract.View view) {
        if (mQuadaTroPresenter == null) {
            mQuadaTroPresenter = new QuadaTroPresenter(mCameraContext, view);
        }
        view.setPresenter(mQuadaTroPresenter);
    }

    /**
     * Reuses an existing presenter, binds it to the given view and enables minimized button
     * support on every call.
     */
    @Override
    public void createZoomRockerPresenter(ZoomRockerContract.View view) {
        if (mZoomRockerPresenter == null) {
            mZoomRockerPresenter = new ZoomRockerPresenter(mCameraContext, view, true);
        }
        view.setPresenter(mZoomRockerPresenter);
        view.setMinimizedButtonSupported(true);
    }

    /**
     * Back closes the effect dialer when it is visible and not animating, and consumes the event;
     * during the list animation, or with no dialer, the base handling runs.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mView.isBokehEffectDialerVisible()) {
            if (!mView.isBokehEffectListAnimationRunning()) {
                mView.hideBokehEffectViews(true);
                return true;
            }
        }
        return super.handleBackInvoked();
    }

    /**
     * Returns false for every input type, leaving the shutter click unhandled here.
     */
    @Override
    public boolean handleShutterButtonClick(@NonNull CameraContext.InputType inputType) {
        return false;
    }

    /**
     * Adds the effect type key only with multi-effect support, the torch and lens type keys only
     * for facing 0, the resolution key chosen by facing, and the back skin tone level key for
     * every facing.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            mSettingChangedListenerKeys.add(mCameraSettings.getCameraFacing() == 1 ? Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE : Key.BACK_VIDEO_BOKEH_EFFECT_TYPE);
        }
        if (mCameraSettings.getCameraFacing() == 0) {
            mSettingChangedListenerKeys.add(Key.BACK_TORCH);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                mSettingChangedListenerKeys.add(Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE);
            }
        }
        mSettingChangedListenerKeys.add(mCameraSettings.getCameraFacing() == 1
                ? Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION : Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
        mSettingChangedListenerKeys.add(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
    }

    /**
     * Replaces all three helpers; a manager set here is reused by enableQuadaTro instead of a new
     * one being created.
     */
    @VisibleForTesting
    public void injectMock(@NonNull QuadaTroManager quadaTroManager, @NonNull QuadaTroPresenter quadaTroPresenter,
            @NonNull ZoomRockerPresenter zoomRockerPresenter) {
        mQuadaTroManager = quadaTroManager;
        mQuadaTroPresenter = quadaTroPresenter;
        mZoomRockerPresenter = zoomRockerPresenter;
    }

    /**
     * Requires facing 0, while the front check below requires facing 1, so at most one of the two
     * can be true.
     */
    public boolean isBackVideoZaltaVoSupported() {
        return mCameraContext.getCameraSettings().getCameraFacing() == 0
                && ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY);
    }

    public boolean isFrontVideoZaltaVoSupported() {
        return mCameraContext.getCameraSettings().getCameraFacing() == 1
                && ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
    }

    /**
     * Resets the shown state, registers for AE/AF touch and visibility events, shows the effect
     * button and, with multi-effect support, builds the effect list before reading its position.
     * It then schedules the first guide check after two seconds, starts QuadaTro when natural blur
     * is supported, attaches the zoom rocker and engine listeners, broadcasts the start and
     * listens for camera id changes.
     */
    @Override
    public void onActivate() {
        mCurrentBokehState = BokehUtil.BokehCallbackState.NONE;
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setAeAfTouchEventListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        mView.updateEffectButtonResource(mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE), mIsGuideSuccess);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            // getBokehEffectItems must run before getBokehEffectItemPosition, which iterates the
            // list it fills.
            mView.setBokehListAdapter(getBokehEffectItems());
            mView.setInitialBokehEffect(getBokehEffectItemPosition());
        }
        showEffectButton();
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            enableQuadaTro(true);
        }
        mZoomRockerPresenter.setZoomRockerEventListener(this);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
        notifyCameraInfo(true);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
    }

    /**
     * Only handled for effect types where natural blur is available; returning false leaves the
     * touch to normal AE/AF. The touch is mapped to a 3 by 3 focus area in preview coordinates.
     * Current AF is reset before tracking starts at the new point. Returning true consumes the
     * touch. This relies on mQuadaTroManager having been created by enableQuadaTro.
     */
    @Override
    public boolean onAeAfTouchEvent(MotionEvent event, @NonNull Rect previewRect) {
        if (!BokehUtil.isQuadaTroAvailable(mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE))) {
            return false;
        }

        // Touch coordinates are truncated to whole pixels before the transform.
        Point focusPoint = PointFactory.create((int) event.getX(), (int) event.getY());
        Size priveZaLockFocusSize = SizeFactory.create(TRACKING_AF_LOCK_FOCUS_SIZE, TRACKING_AF_LOCK_FOCUS_SIZE);

        // The transformed point replaces the raw one and feeds both the lock check and the
        // tracking start.
        focusPoint = Util.getTransformedFocusArea(focusPoint, priveZaLockFocusSize, previewRect, mCameraContext);
        if (mQuadaTroPresenter.isPriveZaLockRequired(focusPoint)) {
            mQuadaTroManager.resetAf();
            mQuadaTroManager.startManualPriveZa(focusPoint, priveZaLockFocusSize);
            SaLogUtil.sendSaLog(SaLogEventId.VIDEO_BOKEH_CHANGE_MAIN_OBJECT);
            return true;
        }
        return false;
    }

    /**
     * Ignored while the camera is not running; otherwise the level is stored under the key for the
     * current effect type and facing.
     */
    @Override
    public void onBokehEffectLevelChanged(int value) {
        if (mCameraContext.isRunning()) {
            Key key = getVideoBokehEffectLevelSettingKey();
            mCameraSettings.set(key, value);
        }
    }

    @Override
    public void onBokehEffectScrollTickReached() {
        mCameraContext.playHaptic(HapticPattern.SLIDER);
    }

    /**
     * Converts and stores the reported state, and shows it only when the timer has already expired
     * with nothing pending and the state differs. Example: SUCCESS was shown and a second passed
     * without change, so an ERROR_LOW_LIGHT_CONDITION report updates the guide at once.
     */
    @Override
    public void onBokehInfoChanged(int info, @NonNull Map<Integer, Rect> rectMapForObject, @NonNull Map<Integer, Rect> rectMapForAf) {
        Log.i(TAG, "onBokehInfoChanged : " + info);
        mRequestedBokehState = BokehUtil.getBokehCallbackState(info);
        if (mIsGuideTimerExpired && mCurrentBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
        }
    }

    /**
     * Rejects the selection without multi-effect support or when the index is already current.
     * Otherwise it runs the item's command and plays a scroll haptic only if the command
     * succeeded, returning that outcome.
     */
    @Override
    public boolean onBokehItemSelected(int index) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            return false;
        }

        if (index == getBokehEffectItemPosition()) {
            return false;
        }

        ItemCommand command = mBokehEffectItems.get(index);
        if (RequestHelper.executeCommand(mCameraContext, command.commandId, null)) {
            mCameraContext.playHaptic(HapticPattern.CAMERA_LIST_SCROLLING);
            return true;
        }
        return false;
    }

    /**
     * The effect button comes back only while the mode is active and recording is not stopping;
     * without multi-effect support, the center button must also be idle. The hidden list is then
     * announced and the back listener is removed.
     */
    @Override
    public void onBokehListHide() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            if (mCameraContext.isShootingModeActivated() && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.STOPPING) {
                showEffectButton();
            }
        } else {
            if (mCameraContext.isShootingModeActivated() && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.STOPPING
                    && mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.IDLE) {
                showEffectButton();
            }
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);
        updateBackInvokedEventListener(false);
    }

    /**
     * Any camera id change, including a facing change, clears manual tracking when a manager
     * exists.
     */
    @Override
    public void onCameraIdChanged(CameraId cameraId, int selectedLens, boolean isFacingChanged) {
        if (mQuadaTroManager != null) {
            mQuadaTroManager.resetManualPriveZa();
        }
    }

    /**
     * Torch changes during recording clear the restore auto torch flag. Effect type changes reload
     * the dialer level and default, refresh the button and fix the recording fps range. Resolution
     * changes reset manual tracking, and lens type changes go through handleLensChanged.
     */
    @Override
    public void onCameraSettingChanged(@NonNull Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key + ", value=" + newValue);
        switch (key) {
            case BACK_TORCH:
                if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
                    mRecordingManager.setRestoreAutoTorchRequired(false);
                }
                break;
            case BACK_VIDEO_BOKEH_EFFECT_TYPE:
            case FRONT_VIDEO_BOKEH_EFFECT_TYPE:
                // The level key is read after the type change, so the dialer shows the level
                // stored for the new type.
                mView.setBokehEffectDialerLevel(
                        mCameraSettings.get(getVideoBokehEffectLevelSettingKey()),
                        mCameraSettings.getDefaultValue(getVideoBokehEffectLevelSettingKey()));
                mView.updateEffectButtonResource(newValue, mIsGuideSuccess);
                int fps = getEffectFps(newValue);
                // The same value at both ends pins the rate, for example Range(30, 30).
                mRecordingManager.setFpsRange(new Range<>(fps, fps));
                break;
            case BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
                if (mQuadaTroManager != null) {
                    mQuadaTroManager.resetManualPriveZa();
                }
                break;
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE:
                handleLensChanged(oldValue, newValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCollapseNightButtonRequested() {
        // do nothing
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        // Not in use
    }

    /**
     * Opens the effect dialer view without dual bokeh effect support, or the effect list with it.
     * It then registers back handling, syncs the dialer to the stored level and logs the current
     * effect type for the facing.
     */
    @Override
    public void onEffectButtonClick() {

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW, true);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
        }
        updateBackInvokedEventListener(true);
        mView.setBokehEffectDialerLevel(mCameraSettings.get(getVideoBokehEffectLevelSettingKey()),
                mCameraSettings.getDefaultValue(getVideoBokehEffectLevelSettingKey()));
        if (mCameraSettings.getCameraFacing() == 1) {
            RequestHelper.sendSettingSaLog(mCameraSettings, Key.VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_VIDEO_BOKEH_SELECT_OPTION);
        } else {
            RequestHelper.sendSettingSaLog(mCameraSettings, Key.VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_VIDEO_BOKEH_SELECT_OPTION);
        }
    }

    /**
     * With face rect update support the result follows the natural blur feature; without it, the
     * result is always true.
     */
    @Override
    public boolean onFaceDetection(Rect[] faceRects) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE)) {
                return ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
        }

        return true;
    }

    /**
     * Runs the base inactivation first, then reverses onActivate: it stops and clears QuadaTro,
     * detaches listeners, hides the indicators and effect views, and resets the guide state.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            enableQuadaTro(false);
            mQuadaTroPresenter.clear();
        }

        mZoomRockerPresenter.setZoomRockerEventListener(null);
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        notifyCameraInfo(false);
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setAeAfTouchEventListener(null);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        mView.hideBokehEffectViews(false);
        // The guide is hidden before the states are reset; while a recording is in progress or
        // starting, this call changes nothing.
        updateGuideVisibility(false);
        mCurrentBokehState = mRequestedBokehState = BokehUtil.BokehCallbackState.NONE;
        mIsGuideTimerExpired = false;
        mIsGuideSuccess = false;
        // A null token drops every pending runnable, including the guide timer and any posted
        // updateGuideTextForRecording.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        // Not in use
        return false;
    }

    @Override
    public void onNightCaptureStopButtonClick() {
        // do nothing
    }

    @Override
    public void onNightModeButtonClick(boolean checked) {
        // do nothing
    }

    @Override
    public void onNightShutterAnimationEnd() {
        // do nothing
    }

    @Override
    public void onPhotoNightMaxIconButtonClicked(int level) {
        // do nothing
    }

    @Override
    public void onPhotoNightMaxIconExpanded() {
        // do nothing
    }

    /**
     * Ignored while capturing or without multi-effect support. It moves one step from the current
     * position and passes only in-range indexes to the view: backward from 0 gives -1, and forward
     * from the last item gives the list size, and both are dropped.
     */
    @Override
    public void onPreviewSwipeEvent(boolean isForwardSwipe) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            if (mCameraContext.isCapturing()) {
                return;
            }
            int index = getBokehEffectItemPosition();
            index = isForwardSwipe ? ++index : --index;
            if (index >= 0 && index < getBokehEffectItems().size()) {
                mView.setCurrentBokehEffect(index);
            }
        }
    }

    /**
     * The pause log is sent only when the base class handled the click, and that result is
     * returned unchanged; resume below follows the same pattern.
     */
    @Override
    public boolean onRecordPauseButtonClick(@NonNull CameraContext.InputType inputType) {
        Log.v(TAG, "onRecordPauseButtonClick");
        if (super.onRecordPauseButtonClick(inputType)) {
            if (mCameraSettings.getCameraFacing() == 1) {
                SaLogUtil.sendSaLog(SaLogEventId.FRONT_VIDEO_BOKEH_PAUSE_RESUME, SaLogDetail.RECORDING_PAUSE);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.BACK_VIDEO_BOKEH_PAUSE_RESUME, SaLogDetail.RECORDING_PAUSE);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRecordResumeButtonClick(@NonNull CameraContext.InputType inputType) {
        Log.v(TAG, "onResumeButtonClick");
        if (super.onRecordResumeButtonClick(inputType)) {
            if (mCameraSettings.getCameraFacing() == 1) {
                SaLogUtil.sendSaLog(SaLogEventId.FRONT_VIDEO_BOKEH_PAUSE_RESUME, SaLogDetail.RECORDING_RESUME);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.BACK_VIDEO_BOKEH_PAUSE_RESUME, SaLogDetail.RECORDING_RESUME);
            }
            return true;
        }
        return false;
    }

    /**
     * PREPARED shows or hides the remain time indicator. STARTED hides the bokeh beauty menu,
     * refreshes zoom, starts the rocker, posts the recording guide update and logs the start.
     * STOPPED and CANCELLED hide the progress wheel, restore the guide, refresh zoom and log
     * completion. The base handler runs last for every event.
     */
    @Override
    public void onRecordingEvent(@NonNull RecordingManager.RecordingEvent event) {
        Log.i(TAG, "onRecordingEvent : " + event);
        switch (event) {
            case PREPARED:
                if (isShowRemainTimeIndicatorRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                            .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
                } else {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                }
                break;
            case STARTED:
                hideZaltaVoMenu();
                mShootingModeZoomController.refreshZoomProperty();
                startZoomRocker();
                // Posting runs the guide check later on the main looper instead of inline during
                // this event handling.
                mHandler.post(this::updateGuideTextForRecording);
                sendSaLogRecordingStarted();
                break;
            case STOPPED:
            case CANCELLED:
                hideShutterProgressWheelLayout();
                // The guide can show again here only once the recording manager reports neither in
                // progress nor starting, because updateGuideVisibility checks both.
                updateGuideVisibility(true);
                mShootingModeZoomController.refreshZoomProperty();
                sendSaLogForRecordingCompleted();
                break;
            default:
                break;
        }
        super.onRecordingEvent(event);
    }

    /**
     * Logs the level setting once per scroll gesture, at its END state, using the event id mapped
     * from the current level key.
     */
    @Override
    public void onScrollEvent(@NonNull ScrollState state) {
        if (state == ScrollState.END) {
            Key key = getVideoBokehEffectLevelSettingKey();
            SaLogEventId eventId = SaLogEventIdConverter.getBokehEffectEventId(key);
            RequestHelper.sendSettingSaLog(mCameraSettings, key, eventId);
        }
    }

    /**
     * Base handling runs first. A starting timer hides the guide and the effect views, a cancel
     * restores the guide, and every event other than STARTED asks to show the effect button, which
     * still goes through its availability checks.
     */
    @Override
    public void onShutterTimerEvent(@NonNull TimerEvent event) {
        super.onShutterTimerEvent(event);
        Log.i(TAG, "onShutterTimerEvent : " + event);
        switch (event) {
            case STARTED:
                updateGuideVisibility(false);
                break;
            case CANCELED:
                updateGuideVisibility(true);
                break;
            default:
                break;

        }
        updateBokehEffectViewsVisibility((event == TimerEvent.STARTED ? false : true), false);
    }

    /**
     * After every completed preview start, the view gets the current preview layout rect and the
     * storage indicator is refreshed.
     */
    @Override
    public void onStartPreviewCompleted() {
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        updateStorageIndicator();
    }

    /**
     * Sets per-preview engine parameters: a fixed AE fps range from the effect type, the beauty
     * skin colour from the facing's skin tone setting when supported, the initial zoom when the
     * zoom controller allows it, and the OIS mode from the back OIS feature.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        int effectFps = getEffectFps(mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE));
        makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(effectFps, effectFps));
        if (capability.isBeautyFaceSupported()) {
            if (isBackVideoZaltaVoSupported()) {
                makerSettings.set(SemCaptureRequest.beautyFaceSkinColor,
                        mCameraSettings.get(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));
            } else if (isFrontVideoZaltaVoSupported()) {
                makerSettings.set(SemCaptureRequest.beautyFaceSkinColor,
                        mCameraSettings.get(Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));
            }
        }

        // The cast requires mShootingModeZoomController to be a PortraitVideoZoomController; any
        // other type throws ClassCastException here.
        if (((PortraitVideoZoomController) mShootingModeZoomController).isPortraitVideoZoomChangeAvailable()) {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, getInitialZoomValue(capability));
        }
        makerSettings.set(MakerPublicKey.LENS_OPTICAL_STABILIZATION_MODE,
                MakerParameter.getOisMode(ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_OIS)));
    }

    @Override
    public void onStartPreviewRequested() {
        // Not in use
    }

    /**
     * View ids with no map entry are ignored; onActivate registers the same key set, so each
     * delivered id normally has one.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged : viewId=" + viewId + ", isVisible=" + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public void onZoomRockerSideButtonLongPressed() {
        // Not in use
    }

    /**
     * Touch down starts transient zooming and touch up stops it with false, so the two calls pair
     * around one press.
     */
    @Override
    public void onZoomRockerTouchDown(boolean isZoomRockerOnRight) {
        mEngine.startTransientZooming();
    }

    @Override
    public void onZoomRockerTouchUp(boolean isZoomRockerOnRight) {
        mEngine.stopTransientZooming(false);
    }

    @Override
    public boolean startRecording() {
        DebugLogger.prepareRecording(mCameraContext);
        RequestHelper.hideKeyScreenView(mCameraContext, 166);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        stopZoomRocker();
        return super.stopRecording();
    }

    /**
     * Reports the effect dialer as hidden only without dual bokeh effect support and while the
     * camera is running.
     */
    @Override
    public void updateDialerVisibility() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && mCameraContext.isRunning()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW, false);
        }
    }

    /**
     * After the base layout update, the effect button is offered again, subject to its
     * availability checks.
     */
    @Override
    public void updateStopRecordingLayout() {
        super.updateStopRecordingLayout();
        showEffectButton();
    }

    /**
     * Passes the engine to the base constructor, rebuilds the visibility map and takes
     * mShootingModeZoomController from the argument.
     */
    public PortraitVideoPresenter(Engine engine, CameraContext cameraContext, PortraitVideoContract.View view, int modeId,
            ShootingModeZoomController shootingModeZoomController) {
        super(engine, cameraContext, view, modeId);
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
        mShootingModeZoomController = shootingModeZoomController;
    }

    /**
     * Filled by getBokehEffectItems and null until then, so position and selection lookups depend
     * on onActivate having built it with multi-effect support.
     */
    private ArrayList<ItemCommand> mBokehEffectItems;

    /**
     * Returns the index of the first item whose command maps to the current effect type value, or
     * 0 when none matches, so an unknown type reads as the first item.
     */
    private int getBokehEffectItemPosition() {
        for (ItemCommand bokehItem: mBokehEffectItems) {
            if (MenuKeyMap.getValue(bokehItem.commandId) == mCameraSettings.get(Key.VIDEO_BOKEH_EFFECT_TYPE)) {
                return mBokehEffectItems.indexOf(bokehItem);
            }
        }
        return 0;
    }

    /**
     * Facing 1 uses the front sub-options and any other facing uses the back ones. Commands and
     * resource items are paired by index, bounded by the resource list size. Each call replaces
     * mBokehEffectItems, so the size check in onPreviewSwipeEvent rebuilds the list too.
     */
    private ArrayList<ItemCommand> getBokehEffectItems() {
        CommandId id;
        if (mCameraSettings.getCameraFacing() == 1) {
            id = CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU;
        } else {
            id = CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU;
        }

        ArrayList<CommandId> mCommandIdSetList = MenuKeyMap.getSubOptions(id);

        ArrayList<BaseItem> mResourceIdSetList = CommandResourceMap.getResourceList(mCommandIdSetList);

        mBokehEffectItems = new ArrayList<ItemCommand>();

        androidx.compose.ui.text.input.a_2.logVerboseWithInt(mResourceIdSetList.size(), "mResourceIdSetList.size: ", TAG);
        for (int i = 0; i < mResourceIdSetList.size(); i++) {

            CommandId commandId =  mCommandIdSetList.get(i);
            BaseItem item = mResourceIdSetList.get(i);

            // Each resource item gets its command id before wrapping, so both the item and its
            // ItemCommand carry the same id.
            item.setCommandId(commandId);

            mBokehEffectItems.add(new ItemCommand(item, commandId));
        }

        return mBokehEffectItems;
    }

}
