/*
 * Drives the single-camera bokeh portrait shooting mode. It takes engine callbacks about bokeh
 * state, faces, capture progress and night scenes, and turns them into guide text, face circle
 * animations, effect list and dialer state, the night mode button and SA log entries. onActivate
 * builds the helper managers and then turns on listeners and callbacks; onInactivate turns them
 * off in reverse order and resets the guide state. Bokeh state flows from onBokehInfoChanged or
 * onSingleBokehInfoChanged into mRequestedBokehState, and a one-second main-thread timer decides
 * when showGuide may replace the text on screen. Visibility events from other views pass through
 * mVisibilityChangeConsumerMap to handlers that hide or restore the effect button, the guide and
 * the night button, while night capture is tracked across onCaptureEvent and
 * onNightShutterAnimationEnd.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import logging.DebugLogger;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;


import camera.interfaces.menu.ItemCommand;

import app.camera.settings.MenuKeyMap;

import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;
import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogEventKeyConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.manager.BeautyManager;
import com.sec.android.app.camera.shootingmode.common.manager.NightSceneInfoCallbackManager;
import com.sec.android.app.camera.shootingmode.common.manager.SceneDetectionCallbackManager;
import com.sec.android.app.camera.shootingmode.common.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinController;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinPresenter;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.MakerParameter;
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

/**
 * One object receives every engine and layer event the mode needs. Engine listeners are attached
 * in enableEngineEventListeners from onActivate and detached again in onInactivate. The screen
 * flash listener is attached only on the front camera.
 */
public class SingleBokehPortraitPresenter extends AbstractShootingModePresenter<SingleBokehPortraitContract.View>
        implements SingleBokehPortraitContract.Presenter, CaptureManager.ScreenFlashEventListener,
        CaptureManager.DbUpdateCompleteListener, CallbackManager.SwFaceDetectionListener,
        CallbackManager.BokehInfoListener, CallbackManager.SingleBokehEventListener,
        CallbackManager.FaceDetectionListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CallbackManager.EstimatedCaptureDurationListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        NightSceneInfoCallbackManager.NightSceneDetectionListener,
        PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener {
    /**
     * Minimum time in milliseconds a guide text stays on screen before showGuide may replace it;
     * mHandleToastTimerExpired runs when it ends.
     */
    private static final int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000;
    /**
     * When SUPPORT_NIGHT_CAPTURE_STOP is on, a night capture whose estimate rounds up to this many
     * seconds or more gets a stop button.
     */
    private static final int SHOWING_STOP_BUTTON_AVAILABLE_SECONDS = 4;
    protected static final String TAG = "SingleBokehPortraitPresenter";
    private BeautyManager mBeautyManager;
    private ArrayList<ItemCommand> mBokehEffectItems;
    /**
     * Listens on the local broadcast channel between registerLocalBroadcast in onActivate and
     * unregisterLocalBroadcast in onInactivate; FILTER_NAME_CHANGED is the only action acted on.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            if ("camera.action.FILTER_NAME_CHANGED".equals(intent.getAction())) {
                onFilterNameChanged();
            }
        }

        private void onFilterNameChanged() {
            // The RENAME_MY_FILTER extra is consumed here, so the filter menu reopens once per
            // rename. handleFilterRenameResult leaves this extra set when it actually sends a
            // rename.
            if (RequestHelper.getBooleanIntentExtra(mCameraContext, "RENAME_MY_FILTER", false)) {
                RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
                showFilterMenu();
            }
        }
    };
    /**
     * Main-looper handler for the guide timer. onInactivate clears every callback and message on
     * it, so a pending guide update cannot run after the mode is left.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guide state currently on screen, compared with mRequestedBokehState to decide whether a new
     * guide is due. NONE means nothing has been shown since activation, or since a screen flash
     * view hid the face guide.
     */
    private BokehUtil.BokehCallbackState mCurrentShowingBokehState = BokehUtil.BokehCallbackState.NONE;
    /**
     * Set when the one-second hold ended while the requested state still matched the shown one.
     * The next differing state from onSingleBokehInfoChanged is then shown at once instead of
     * waiting for the timer.
     */
    private boolean mIsGuideToastTimerExpired = false;
    /**
     * True when the last shown state was SUCCESS or SUCCESS_PET_ONLY. It also selects the effect
     * button resource and the focused rect color.
     */
    private boolean mIsGuideSuccess = false;
    /**
     * Created only when isNightCaptureSupported holds, or set through injectMock.
     */
    private NightSceneInfoCallbackManager mNightSceneInfoCallbackManager;
    private final SmartSelfieAngleManager mSmartSelfieAngleManager;
    /**
     * Created in createManagers only when SUPPORT_NIGHT_SCREEN_FLASH is on. While it reports
     * started, updateGuide and face rect drawing are skipped.
     */
    private WelneLinController mWelneLinController;
    private WelneLinContract.Presenter mWelneLinPresenter;
    private SceneDetectionCallbackManager mSceneDetectionManager;
    /**
     * True from CAPTURE_STARTED of a night capture until onNightShutterAnimationEnd. While set,
     * guide updates are skipped and the effect and night buttons stay hidden.
     */
    private boolean mIsNightCapturing = false;
    /**
     * True from CAPTURE_REQUESTED of a night capture until CAPTURE_STARTED, so the effect button
     * stays blocked in the gap between those events.
     */
    private boolean mIsNightCaptureRequested = false;
    /**
     * Records that onScreenFlashStarted began the flash animation, so onInactivate hides it only
     * if it is still running.
     */
    private boolean mIsScreenFlashStarted = false;
    /**
     * Latest bokeh state reported by the engine. It can be ahead of mCurrentShowingBokehState
     * while the guide timer holds the old text.
     */
    private BokehUtil.BokehCallbackState mRequestedBokehState = BokehUtil.BokehCallbackState.NONE;
    /**
     * Set when a night capture starts with a long enough estimate. isStopShootingAvailable reads
     * it, and it is cleared on completion, stop, cancel or interruption.
     */
    private boolean mIsStopButtonShowRequired = false;
    /**
     * Runs DELAY_TIME_TO_CHANGE_GUIDE_TEXT after each showGuide, and once after activation with
     * the front_bokeh_guide_show_delay resource as its delay.
     */
    private final Runnable mUpdateGuideTextRunnable = new Runnable() {
        @Override
        public void run() {
            mHandleToastTimerExpired();
        }
    };
    /**
     * Built during construction, after the super constructor has run. The lambdas capture this
     * presenter but run only when onVisibilityChanged dispatches an event, and the map's key set
     * is what onActivate registers with the visibility manager.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    /**
     * Both the scene detection feature flag and the engine capability must hold. The night scene
     * and scene detection managers are created only when this is true, and calls on them below sit
     * behind this check, either directly or through isNightModeButtonAvailable.
     */
    private boolean isNightCaptureSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_SCENE_DETECTION) &&
                mEngine.getCapability().isBokehNightSupported();
    }

    /**
     * Each manager is created only while its field is null, so repeated activations and objects
     * set through injectMock are kept. mWelneLinPresenter must already exist (see
     * createWelneLinPresenter) when SUPPORT_NIGHT_SCREEN_FLASH is on, or the notify call
     * below fails.
     */
    private void createManagers() {
        if (isNightCaptureSupported() && mNightSceneInfoCallbackManager == null) {
            mNightSceneInfoCallbackManager = new NightSceneInfoCallbackManager(mCameraContext, mEngine);
        }

        if (isNightCaptureSupported() && mSceneDetectionManager == null) {
            mSceneDetectionManager = new SceneDetectionCallbackManager(mCameraContext, mEngine);
        }

        //Screen flash for Night mode
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH) && mWelneLinController == null) {
            mWelneLinController = new WelneLinController(mCameraContext, mEngine);
            // The controller is handed to the presenter as soon as it is created, so the presenter
            // already holds it when enableWelneLinPresenter calls start.
            mWelneLinPresenter.onWelneLinControllerCreated(mWelneLinController);
        }

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION) && mBeautyManager == null) {
            mBeautyManager = new BeautyManager(mCameraContext, mEngine);
        }
    }

    /**
     * HAL bokeh support chooses between two callbacks. The bokeh info callback arrives in
     * onBokehInfoChanged and the single bokeh event callback in onSingleBokehInfoChanged; both end
     * in onSingleBokehInfoChanged. onStartPreviewCompleted calls this again, so the callbacks are
     * re-enabled after each preview start.
     */
    private void enableEngineCallbacks(boolean enable) {
        if (isNightCaptureSupported()) {
            mEngine.getCallbackManager().enableEstimatedCaptureDurationCallback(enable);
        }

        if (mEngine.getCapability().isSingleBokehInHalSupported()) {
            mEngine.getCallbackManager().enableBokehInfoCallback(enable);
        } else {
            mEngine.getCallbackManager().enableSingleBokehEventCallback(enable);
        }
    }

    /**
     * Passing this attaches the presenter and passing null detaches it. The choice of bokeh
     * listener has to match the callback chosen in enableEngineCallbacks, which uses the same
     * capability check.
     */
    private void enableEngineEventListeners(boolean enable) {
        mEngine.getCallbackManager().setSwFaceDetectionListener(enable ? this : null);

        if (isFrontCamera()) {
            mEngine.getCaptureManager().setScreenFlashEventListener(enable ? this : null);
        }

        mEngine.getCaptureManager().setDbUpdateCompleteListener(enable ? this : null);

        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);

        if (mEngine.getCapability().isSingleBokehInHalSupported()) {
            mEngine.getCallbackManager().setBokehInfoListener(enable ? this : null);
        } else {
            mEngine.getCallbackManager().setSingleBokehEventListener(enable ? this : null);
        }

        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        if (isNightCaptureSupported()) {
            mEngine.getCallbackManager().setEstimatedCaptureDurationListener(enable ? this : null);
        }
    }

    /**
     * Starts or stops the managers built by createManagers, so createManagers must run first, as
     * onActivate does just before calling this. The night scene listener is set before start and
     * cleared after stop.
     */
    private void enableManagers(boolean enable) {
        if (enable) {
            mSmartSelfieAngleManager.start();
            if (isNightCaptureSupported()) {
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(this);
                mNightSceneInfoCallbackManager.start();
                mSceneDetectionManager.start();
                mSceneDetectionManager.setSceneDetectionMode(true);
            }

            // mBeautyManager exists only when this same flag was on during createManagers.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
                mBeautyManager.start();
            }
        } else {
            mSmartSelfieAngleManager.stop();
            if (isNightCaptureSupported()) {
                mNightSceneInfoCallbackManager.stop();
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(null);
                mSceneDetectionManager.stop();
                mSceneDetectionManager.setSceneDetectionMode(false);
            }

            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
                mBeautyManager.stop();
            }
        }
        enableWelneLinPresenter(enable);
    }

    /**
     * Needs mWelneLinPresenter from createWelneLinPresenter whenever SUPPORT_NIGHT_SCREEN_FLASH is
     * on.
     */
    private void enableWelneLinPresenter(boolean enable) {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return;
        }
        if (enable) {
            mWelneLinPresenter.start();
        } else {
            mWelneLinPresenter.stop();
        }
    }

    /**
     * Compares the mapped value of each item in mBokehEffectItems with the stored
     * SINGLE_BOKEH_EFFECT_TYPE and returns the first match's index, or 0 when none matches. For
     * example, if the stored value belongs to the third item, 2 is returned. getBokehEffectItems
     * must have filled mBokehEffectItems first.
     */
    private int getBokehEffectItemPosition() {
        int registeredEffectType = mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE);
        ArrayList<ItemCommand> bokehEffectList = mBokehEffectItems;
        for (ItemCommand item : bokehEffectList) {
            if (MenuKeyMap.getValue(item.commandId) == registeredEffectType) {
                return bokehEffectList.indexOf(item);
            }
        }

        return 0;
    }

    /**
     * Rebuilds mBokehEffectItems from the sub options of the effect type menu, pairing the i-th
     * command id with the i-th resource item. The command list must hold at least as many entries
     * as the resource list, and each call replaces the list held in the field.
     */
    private ArrayList<ItemCommand> getBokehEffectItems() {
        ArrayList<CommandId> bokehEffectArrayList = MenuKeyMap.getSubOptions(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU);
        ArrayList<BaseItem> bokehEffectItems = CommandResourceMap.getResourceList(bokehEffectArrayList);
        mBokehEffectItems = new ArrayList<>();
        int bokehEffectItemsSize = bokehEffectItems.size();

        androidx.compose.ui.text.input.a_2.logVerboseWithInt(bokehEffectItemsSize, "mResourceIdSetList.size: ", TAG);

        for (int indexOfArray = 0; indexOfArray < bokehEffectItemsSize; indexOfArray++) {

            CommandId commandId = bokehEffectArrayList.get(indexOfArray);
            BaseItem item = bokehEffectItems.get(indexOfArray);
            item.setCommandId(commandId);
            mBokehEffectItems.add(new ItemCommand(item, commandId));
        }

        return mBokehEffectItems;
    }

    /**
     * Level key for the current effect type and camera facing. The dialer level,
     * onBokehEffectLevelChanged, onScrollEvent and the capture log all use it.
     */
    private CameraSettings.Key getBokehEffectKey() {
        return BokehUtil.getSingleBokehEffectLevelSettingKey(
                mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE), mCameraSettings.getCameraFacing());
    }

    private CameraSettings.Key getBokehLightingKey() {
        return BokehUtil.getSingleBokehLightingLevelSettingKey(
                mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE));
    }

    /**
     * Converts the engine estimate from milliseconds to whole seconds, rounding up, but anything
     * under one second counts as 0. Examples: 999 gives 0, 1000 gives 1 and 2500 gives 3.
     */
    private int getEstimatedCaptureDurationInSeconds(int nightCaptureTime) {
        int resultInSeconds = 0;
        if (nightCaptureTime >= 1000) {
            resultInSeconds = (int) Math.ceil(nightCaptureTime / 1000f);
        }
        return resultInSeconds;
    }

    /**
     * When the face circle guide is in use and no face is found, a dedicated text is chosen. It is
     * the subject text when object detection is supported and the effect type is 8 or 9, and the
     * face text otherwise. Every other case takes the text BokehUtil maps for the state.
     */
    private String getGuideString(BokehUtil.BokehCallbackState bokehState) {
        String result;
        if (isFaceCircleGuideAvailable() && bokehState == BokehUtil.BokehCallbackState.ERROR_NO_FACE_DETECTED) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_OBJECT_DETECTION) &&
                    (mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE) == 8
                            || mCameraSettings.get(
                            CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE) == 9)) {
                result = mCameraContext.getApplicationContext().getString(R.string.live_focus_subject_guide);
            } else {
                result = mCameraContext.getApplicationContext().getString(R.string.live_focus_face_guide);
            }
        } else {
            result = BokehUtil.getSingleBokehGuideText(mCameraContext.getApplicationContext(), bokehState);
        }
        return result;
    }

    /**
     * Maps QUALITY_OPTIMIZATION: 2 gives MIN, 1 gives MID, and any other value, 0 included, gives
     * MAX.
     */
    private ConnectionInfo.QualityOptimizationMode getQualityOptimizationMode() {
        switch (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION)) {
            case 2:
                return ConnectionInfo.QualityOptimizationMode.MIN;

            case 1:
                return ConnectionInfo.QualityOptimizationMode.MID;

            default:
                return ConnectionInfo.QualityOptimizationMode.MAX;
        }
    }

    /**
     * While this menu is visible the effect views and the night button are hidden. When it closes,
     * the effect button comes back if isShowEffectButtonAvailable allows, and the night button is
     * asked to show.
     */
    private void handleZaltaVoVisibilityChanged(boolean isZaltaVoVisible) {
        if (isZaltaVoVisible) {
            mView.hideBokehEffectViews(true);
        } else {
            showEffectButton();
        }
        updateNightModeButton(!isZaltaVoVisible, false);
    }

    /**
     * The bokeh views are hidden or restored only when SUPPORT_PORTRAIT_FILTER is on. Without that
     * flag, the only effect is making the key screen layer visible when the effect menu opens with
     * no my filter data.
     */
    private void handleEffectVisibilityChanged(boolean isEffectVisible) {
        final boolean isPortraitFilterSupported = ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER);

        if (isEffectVisible) {
            if (mCameraContext.getFilterManager().getMyFilterData() == null) {
                mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            }

            if (isPortraitFilterSupported) {
                mView.hideBokehEffectViews(true);
                updateNightModeButton(false, false);
                return;
            }

        } else {
            if (isPortraitFilterSupported) {
                showEffectButton();
                updateNightModeButton(isNightModeButtonAvailable(), false);
                return;
            }
        }
    }

    /**
     * Hides the effect views and the night button while the exposure menu is open. On close it
     * restores the effect button, and shows the night button only when isNightModeButtonAvailable
     * holds.
     */
    private void handleExposureValueMenuVisibilityChanged(boolean isExposureMenuVisible) {
        if (isExposureMenuVisible) {
            mView.hideBokehEffectViews(true);
            updateNightModeButton(false, false);
        } else {
            showEffectButton();
            if (isNightModeButtonAvailable()) {
                updateNightModeButton(true, false);
            }
        }
    }

    /**
     * Reads and clears both name extras. A real change, with both names present and different, is
     * sent to the filter manager, and RENAME_MY_FILTER stays set so the receiver's
     * onFilterNameChanged reopens the filter menu when the FILTER_NAME_CHANGED broadcast arrives.
     * Otherwise the flag is cleared and the filter menu opens at once.
     */
    private void handleFilterRenameResult() {
        String originName = RequestHelper.getIntentStringExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        String name = RequestHelper.getIntentStringExtra(mCameraContext, "MY_FILTER_EDIT_NAME");

        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_EDIT_NAME");

        if (name != null && originName != null && !name.equals(originName)) {
            mCameraContext.getFilterManager().updateFilterName(originName, name);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    /**
     * Runs at CAPTURE_REQUESTED for a night-capable scene. It shows the night shutter and starts
     * the preview animation for the engine's estimated duration.
     */
    private void handleNightCaptureRequested() {
        DebugLogger.prepareCaptureAnimation(mCameraContext);
        mView.showNightShutter();
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .startNightShutterAnimation(mEngine.getEstimatedCaptureDuration());
    }

    /**
     * Runs at CAPTURE_STARTED. It hides the overlays, key screen, effect views, face guide, guide
     * text and night button, then starts the countdown and the night shutter. The stop button is
     * required when SUPPORT_NIGHT_CAPTURE_STOP is on and the estimate rounds to 4 s or more: 3001
     * ms gives 4 s and needs it, while 3000 ms gives 3 s and does not.
     */
    private void handleNightCaptureStart() {
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);

        DebugLogger.prepareNightCapture(mCameraContext);
        RequestHelper.hideKeyScreenView(mCameraContext, -1);

        RequestHelper.refreshFloatingShutterButton2(mCameraContext, false);

        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        mView.hideGuideText();
        updateNightModeButton(false, false);

        int nightCaptureTime = mEngine.getEstimatedCaptureDuration();
        DebugLogger.logValue(nightCaptureTime, "onNightCaptureStarted : nightCaptureTime = ", TAG);
        int nightCaptureTimeInSeconds = getEstimatedCaptureDurationInSeconds(nightCaptureTime);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP) &&
                nightCaptureTimeInSeconds >= SHOWING_STOP_BUTTON_AVAILABLE_SECONDS) {
            mIsStopButtonShowRequired = true;
        }
        mView.showCountDownTimer(nightCaptureTime, true);
        mView.startNightShutterAnimation(nightCaptureTime, mIsStopButtonShowRequired);
        // The night guide position depends on whether an interval timer is running.
        mView.updateNightGuidePosition(mIntervalManager.isIntervalTimerRunning());
        mView.setNightGuideVisibility(true);
    }

    /**
     * Acts only on a real change, with any nonzero value meaning on. It sets the engine mode and
     * animates the button, and restyles and shows the toggle popup only while the night button is
     * visible.
     */
    private void handleNightModeSettingChanged(int oldValue, int newValue) {
        if (oldValue != newValue) {
            boolean isEnabled = newValue != 0;
            setSuperNightMode(isEnabled);
            mView.startNightModeButtonClickAnimation(isEnabled);
            if (mView.isNightButtonVisible()) {
                PopupStyle popupStyle;
                PopupLayerManager.PopupId nightShotMode = PopupLayerManager.PopupId.NIGHT_SHOT_SETTING;
                if (isEnabled) {
                    popupStyle = PopupStyleRegistry.getToggleOnStyle(nightShotMode);
                } else {
                    popupStyle = PopupStyleRegistry.getStyle(nightShotMode);
                }
                mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(nightShotMode,
                        popupStyle.styleResource);
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(nightShotMode, R.string.night_shot_toast,
                        isEnabled ? R.string.toast_on : R.string.toast_off);
            }
        }
    }

    /**
     * The guide text shows only while the sub list is hidden and isGuideDisplayAvailable agrees.
     * Opening the sub list also hides the effect views, with both flags false.
     */
    private void handleQuickSettingIndicatorSubListVisibilityChanged(boolean isQuickSettingIndicatorSubListVisible) {
        updateGuideVisibility(!isQuickSettingIndicatorSubListVisible);
        if (isQuickSettingIndicatorSubListVisible) {
            mView.hideBokehEffectViews(false, false);
        }
    }

    /**
     * Opening the list hides the effect views, drops the dialer if it was visible and closes the
     * night max button menu; closing restores the effect button. MENU_BOKEH_LIGHTING uses this
     * handler as well.
     */
    private void handleQuickSettingListVisibilityChanged(boolean isQuickSettingListVisible) {
        if (isQuickSettingListVisible) {
            mView.hideBokehEffectViews(true);
            if (mView.isBokehEffectDialerVisible()) {
                updateDialerVisibility();
            }
            mView.closeNightSceneDetectMaxButtonMenu();
        } else {
            showEffectButton();
        }
    }

    /**
     * Driven by DETECTED_SCENE_EVENT. A value of 0 hides the night button and 43, 44 or 45 show
     * it, both with delay; any other value leaves the button as it is. Showing still passes the
     * availability checks in updateNightModeButton.
     */
    private void handleSceneDetectionInfo(int sceneDetectionInfo) {
        switch (sceneDetectionInfo) {
            case 0:
                updateNightModeButton(false, true);
                break;
            case 43:
            case 44:
            case 45:
                updateNightModeButton(true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the night screen flash, overlay timer and overlay screen flash views, and the
     * overlay screen flash is ignored on the rear camera. For the two flash views the face guide
     * is hidden and mCurrentShowingBokehState is reset to NONE, so the next guide counts as a
     * change and a success state replays its face circle animation. When the view closes,
     * updateGuideAfterNightCapture shows mRequestedBokehState again.
     */
    private void handleLanroRiaTimerVisibilityChanged(
            ViewVisibilityEventManager.ViewId viewId, boolean isLanroRiaTimerVisible, boolean isBeforeCapture) {
        if (viewId == ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH &&
                !isFrontCamera()) {
            return;
        }

        if (isLanroRiaTimerVisible) {
            if (isBeforeCapture) {
                mView.hideFaceGuide();
                mCurrentShowingBokehState = BokehUtil.BokehCallbackState.NONE;
            }
            mView.hideBokehEffectViews(false);
            // Beauty menus for both facings are closed while the timer or flash view is visible.
            if (mCameraContext.getLayerManager().getMenuLayerManager()
                    .isActive(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY)) {
                mCameraContext.getLayerManager().getMenuLayerManager()
                        .hideMenu(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY);
            }
            if (mCameraContext.getLayerManager().getMenuLayerManager()
                    .isActive(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY)) {
                mCameraContext.getLayerManager().getMenuLayerManager()
                        .hideMenu(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY);
            }
        } else {
            showEffectButton();
            updateGuideAfterNightCapture();
        }
        updateNightModeButton(!isLanroRiaTimerVisible, false);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                .enableFaceRectView(!isLanroRiaTimerVisible);
        updateGuideVisibility(!isLanroRiaTimerVisible);
    }

    private void handleZoomGroupVisibilityChanged(boolean isZoomGroupVisible) {
        if (isZoomGroupVisible) {
            mView.hideBokehEffectViews(true);
        } else {
            showEffectButton();
        }

        updateNightModeButton(!isZoomGroupVisible, false);
    }

    /**
     * When the timer ends, a state the engine reported while the text was held is shown now, and
     * showing it re-arms the timer. If nothing changed, the timer is marked expired so
     * onSingleBokehInfoChanged can show the next change without waiting. Example: with SUCCESS
     * shown, the engine reports ERROR_NO_FACE_DETECTED 300 ms later, and that text appears when
     * this runs 700 ms after.
     */
    private void mHandleToastTimerExpired() {
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
        } else {
            mIsGuideToastTimerExpired = true;
        }
    }

    /**
     * Resets SINGLE_BOKEH_EFFECT_TYPE to its default when the stored value does not map to any sub
     * option of the effect menu, so the list and getBokehEffectItemPosition start from a valid
     * entry.
     */
    private void initializeBokehEffect() {
        CommandId bokehEffectCommandId = CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU;
        ArrayList<CommandId> bokehEffectArrayList = MenuKeyMap.getSubOptions(bokehEffectCommandId);
        CameraSettings.Key settingKey = MenuKeyMap.getKey(bokehEffectCommandId);
        CommandId settingKeyCommandId =
                MenuKeyMap.getCommandId(mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE), settingKey);

        //Check validation of bokeh effect type on initial state
        if (!bokehEffectArrayList.contains(settingKeyCommandId) && settingKey != null) {
            mCameraSettings.set(settingKey, mCameraSettings.getDefaultValue(settingKey));
        }
    }

    // Maps each watched view to the handler of its visibility changes
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        map.put(ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                (viewId, isVisible) -> handleEffectVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_FILTER_IMAGE_PICKER,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingListVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingIndicatorSubListVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                (viewId, isVisible) -> handleZoomGroupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY,
                (viewId, isVisible) -> handleZaltaVoVisibilityChanged(isVisible));
        // The lighting menu reuses the quick setting list handling, and its indicator reuses the
        // sub list handling.
        map.put(ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING,
                (viewId, isVisible) -> handleQuickSettingListVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING_INDICATOR,
                (viewId, isVisible) -> handleQuickSettingIndicatorSubListVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (viewId, isVisible) -> handleExposureValueMenuVisibilityChanged(isVisible));
        // On tablets the exposure indicator is handled like the exposure menu; on other devices it
        // is handled like a quick setting sub list.
        map.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR, (viewId, isVisible) -> {
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                handleExposureValueMenuVisibilityChanged(isVisible);
                return;
            }
            handleQuickSettingIndicatorSubListVisibilityChanged(isVisible);
        });
        map.put(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING,
                (viewId, isVisible) -> updateGuideVisibility(!isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH,
                (viewId, isVisible) -> handleLanroRiaTimerVisibilityChanged(viewId, isVisible, true));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                (viewId, isVisible) -> handleLanroRiaTimerVisibilityChanged(viewId, isVisible, false));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH,
                (viewId, isVisible) -> handleLanroRiaTimerVisibilityChanged(viewId, isVisible, true));
        return map;
    }

    /**
     * Counts as active when the engine's effect processor runs or FRONT_PORTRAIT_FILTER is
     * nonzero; either case keeps the night button hidden.
     */
    private boolean isEffectActivated() {
        if (mEngine.isEffectProcessorActivated()) {
            return true;
        }
        return mCameraSettings.get(CameraSettings.Key.FRONT_PORTRAIT_FILTER) != 0;
    }

    /**
     * Needs one of the two lighting features, the single bokeh effect feature, and an effect type
     * of 8, 9 or 10. When true, faces are shown through the face circle guide, and
     * onSingleBokehInfoChanged leaves the face rects alone.
     */
    private boolean isFaceCircleGuideAvailable() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)
                && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
            return false;
        }
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return false;
        }
        int effectType = mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE);
        return effectType == 8 || effectType == 9 || effectType == 10;
    }

    /**
     * A facing value of 1 is treated as front throughout this class.
     */
    private boolean isFrontCamera() {
        return mCameraSettings.getCameraFacing() == 1;
    }

    /**
     * The guide text may show only when none of these is visible: the indicator, zoom restriction
     * or widget tips popups, a quick setting sub list, the lighting or exposure indicator, or a my
     * filter menu. In addition, no shutter timer may be running and no screen flash animation
     * playing.
     */
    private boolean isGuideDisplayAvailable() {
        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                        PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupLayerManager.PopupId.ZOOM_RESTRICTION)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupLayerManager.PopupId.WIDGET_SETTING_TIPS)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .isVisible(Set.of(ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING_INDICATOR,
                        ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                        ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                        ViewVisibilityEventManager.ViewId.MENU_FILTER_IMAGE_PICKER))) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        return !mCameraContext.getLayerManager().getOverlayLayerManager().isScreenFlashAnimationRunning();
    }

    private boolean isNightCaptureAvailable() {
        if (!isNightCaptureSupported()) {
            return false;
        }
        return mEngine.getCapability().isBokehNightSupported();
    }

    /**
     * A capture counts as a night capture only when night capture is supported, the scene manager
     * reports a suitable scene and the estimate is at least 1000 ms. Both CAPTURE_REQUESTED and
     * CAPTURE_STARTED check this.
     */
    private boolean isNightCaptureAvailableScene() {
        return isNightCaptureSupported() && mNightSceneInfoCallbackManager.isNightCaptureAvailableScene()
                && mEngine.getEstimatedCaptureDuration() >= 1000;
    }

    /**
     * Checks run in order, and any one of them rules the button out: no night support, an active
     * effect, the effect list showing or animating, a beauty, my filter or effects menu, a night
     * capture, a shutter timer, or the exposure menu. If all pass, the result is whether the
     * current scene is a night scene.
     */
    private boolean isNightModeButtonAvailable() {
        if (!isNightCaptureSupported()) {
            return false;
        }
        if (isEffectActivated()) {
            return false;
        }
        if (mView.isBokehEffectListVisible() || mView.isBokehEffectListAnimationRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY, MenuLayerManager.MenuId.CREATE_MY_FILTER,
                        MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS)) {
            return false;
        }
        if (mIsNightCapturing) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU)) {
            return false;
        }
        return mNightSceneInfoCallbackManager.isNightScene();
    }

    /**
     * Max night mode is never offered in resizable or attach mode, whatever the feature flag says.
     */
    private boolean isPhotoNightMaxModeSupported() {
        if (!mCameraSettings.isResizableMode() && !mCameraSettings.isAttachMode()) {
            return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }
        return false;
    }

    /**
     * The effect button stays hidden while any of these holds: a bokeh or filter menu is active, a
     * night capture is requested or running, a quick setting list is open, the zoom is extended,
     * the exposure or lighting menu is visible, or a shutter timer runs.
     */
    private boolean isShowEffectButtonAvailable() {
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER, MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY,
                        MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS)) {
            return false;
        }
        if (mIsNightCapturing || mIsNightCaptureRequested) {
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
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                        ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING))) {
            return false;
        }
        return !mEngine.getShutterTimerManager().isTimerRunning();
    }

    private void mInvokeVisibilityListener(ViewVisibilityEventManager.ViewId viewId, boolean isVisible,
            ViewVisibilityEventManager.VisibilityChangeListener callback) {
        callback.onVisibilityChanged(viewId, isVisible);
    }

    private void mPutBokehLightingEventLog(HashMap<SaLogEventKey, String> captureEventLog,
            SaLogEventKey saLogEventKey) {
        RequestHelper.putSettingValue(mCameraSettings, getBokehLightingKey(), captureEventLog, saLogEventKey);
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter("camera.action.FILTER_NAME_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver,
                intentFilter);
    }

    /**
     * Face and pet face rects get the same color: the highlight color for a successful bokeh
     * state, the normal face color otherwise.
     */
    private void setBokehFocusedRectHighlight(boolean isFocusedRectHighlight) {
        int focusedRectColor;
        if (isFocusedRectHighlight) {
            focusedRectColor = mCameraContext.getApplicationContext().getColor(
                    R.color.bokeh_effect_focused_rect_highlight_color);
        } else {
            focusedRectColor = mCameraContext.getApplicationContext().getColor(R.color.face_color);
        }

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectColor(focusedRectColor);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setPetFaceRectColor(focusedRectColor);
    }

    /**
     * Both the button and the dialer refresh depend on isShowEffectButtonAvailable. When it fails
     * nothing changes, so this never hides a button that is already showing.
     */
    private void showEffectButton() {
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
            updateDialerVisibility();
        }
    }

    /**
     * If the effects menu for the current facing is already active, a MENU_EFFECT visible event is
     * sent instead of opening it again. This presenter routes that event to
     * handleEffectVisibilityChanged.
     */
    private void showFilterMenu() {
        MenuLayerManager.MenuId menuId = mCameraSettings.getCameraFacing() == 1
                ? MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS
                : MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS;

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    /**
     * Shows the guide for bokehState and arms the one-second hold. mIsGuideSuccess is computed
     * first because the effect button, rect color and text style use it. updateFaceCircleGuide
     * must run before mCurrentShowingBokehState changes, since it compares against the previous
     * state so the detect animation plays only when entering success. Pending runnables are
     * removed first so that only one timer is pending.
     */
    private void showGuide(BokehUtil.BokehCallbackState bokehState) {
        mIsGuideSuccess = (bokehState == BokehUtil.BokehCallbackState.SUCCESS)
                || (bokehState == BokehUtil.BokehCallbackState.SUCCESS_PET_ONLY);
        mView.updateEffectButtonResource(mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE),
                mIsGuideSuccess);

        Log.i(TAG, "showGuide : bokehState=" + bokehState);

        this.setBokehFocusedRectHighlight(mIsGuideSuccess);
        String bokehFocusGuideText = getGuideString(bokehState);
        mView.updateGuideText(bokehFocusGuideText, mIsGuideSuccess);
        updateGuideVisibility(true);
        updateFaceCircleGuide(bokehState);

        VoiceAssistantManager.speakTtsAllAtOnce(mCameraContext.getContext(), bokehFocusGuideText);
        mCurrentShowingBokehState = bokehState;
        mIsGuideToastTimerExpired = false;

        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }

    /**
     * Any URI value other than an empty string, null included, opens the create my filter menu. An
     * empty value is dropped from the intent, and the effects menu for the current facing opens
     * instead.
     */
    private void showMyFilterMenu() {
        String filterUri = mCameraContext.getActivity().getIntent()
                .getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        if (!Objects.equals(filterUri, "")) {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.CREATE_MY_FILTER);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(
                    mCameraSettings.getCameraFacing() == 1 ?
                            MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS : MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS);
        }
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    /**
     * Does nothing unless the face circle guide is in use. A success state plays the detect
     * animation only when it differs from the state on screen, using the pet variant for
     * SUCCESS_PET_ONLY; any other state shows the static face guide.
     */
    private void updateFaceCircleGuide(BokehUtil.BokehCallbackState bokehState) {
        if (!isFaceCircleGuideAvailable()) {
            return;
        }

        if (bokehState == BokehUtil.BokehCallbackState.SUCCESS
                || bokehState == BokehUtil.BokehCallbackState.SUCCESS_PET_ONLY) {
            if (bokehState != mCurrentShowingBokehState) {
                mView.startFaceDetectGuideAnimation(bokehState == BokehUtil.BokehCallbackState.SUCCESS_PET_ONLY);
            }
        } else {
            mView.showFaceGuide();
        }
    }

    /**
     * Skipped while the app is not running, during a night capture, or while the screen flash
     * controller is started. In those cases the shown state and the timer are left unchanged.
     */
    private void updateGuide(BokehUtil.BokehCallbackState bokehState) {
        if (!mCameraContext.isRunning() || mIsNightCapturing) {
            return;
        }
        if (mWelneLinController != null && mWelneLinController.isWelneLinStarted()) {
            return;
        }
        showGuide(bokehState);
    }

    /**
     * Unlike updateGuide, this skips the night capture and controller checks and shows the latest
     * requested state.
     */
    private void updateGuideAfterNightCapture() {
        if (!mCameraContext.isRunning()) {
            return;
        }
        showGuide(mRequestedBokehState);
    }

    private void updateGuideVisibility(boolean isGuideVisible) {
        if (isGuideVisible && isGuideDisplayAvailable()) {
            mView.showGuideText();
        } else {
            mView.hideGuideText();
        }
    }

    /**
     * The button is shown only when asked and FRONT_PORTRAIT_FILTER is 0. If it is then
     * unavailable, the method returns and leaves the button as it is. In max night mode an SA log
     * is sent only when the button was not yet visible, and then the max button is updated;
     * otherwise the plain toggle shows, checked when SINGLE_BOKEH_NIGHT_MODE is nonzero. Hiding
     * also closes the night shot popup.
     */
    private void updateNightModeButton(boolean shouldShowButton, boolean shouldDelay) {
        int effectType = mCameraSettings.get(CameraSettings.Key.FRONT_PORTRAIT_FILTER);
        if (shouldShowButton && effectType == 0) {
            if (!isNightModeButtonAvailable()) {
                return;
            }

            if (isPhotoNightMaxModeSupported()) {
                if (!mView.isNightButtonVisible()) {
                    RequestHelper.sendSettingSaLog(
                            mCameraSettings, CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE,
                            SaLogEventId.PHOTO_NIGHT_SHOOTING_INDICATOR);
                }
                mView.updatePhotoNightMaxButton(
                        mNightSceneInfoCallbackManager.isNightScene(),
                        mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE));
            } else {
                boolean isChecked = mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE) != 0;
                mView.showNightModeButton(shouldDelay, mNightSceneInfoCallbackManager.isNightScene(), isChecked);
            }
        } else {
            mView.hideNightModeButton(shouldDelay,
                    mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE));

            mCameraContext.getLayerManager().getPopupLayerManager()
                    .hidePopup(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        }
    }

    /**
     * Both constructors create the final SmartSelfieAngleManager, which enableManagers starts and
     * stops; the other managers are created lazily in createManagers.
     */
    public SingleBokehPortraitPresenter(CameraContext cameraContext, SingleBokehPortraitContract.View view,
            int startViewId) {
        super(cameraContext, view, startViewId);
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(cameraContext);
    }

    public SingleBokehPortraitPresenter(Engine engine, CameraContext cameraContext,
            SingleBokehPortraitContract.View view, int startViewId) {
        super(engine, cameraContext, view, startViewId);
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(cameraContext);
    }

    /**
     * Must be called before onActivate when SUPPORT_NIGHT_SCREEN_FLASH is on. A presenter created
     * earlier or set through injectMock is reused and attached to the new view.
     */
    @Override
    public void createWelneLinPresenter(WelneLinContract.View view) {
        if (mWelneLinPresenter == null) {
            mWelneLinPresenter = new WelneLinPresenter(mCameraContext, view);
        }
        view.setPresenter(mWelneLinPresenter);
    }

    /**
     * A visible effect list consumes back: it is hidden unless its animation is running, and true
     * is returned either way. A visible dialer is hidden and replaced by the effect button. In all
     * other cases the base class decides.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT) && mView.isBokehEffectListVisible()) {
            if (!mView.isBokehEffectListAnimationRunning()) {
                mView.hideBokehEffectViews(true);
            }
            return true;
        }

        if (mView.isBokehEffectDialerVisible()) {
            mView.hideBokehEffectViews(true);
            mView.showEffectButton();
            updateDialerVisibility();
            return true;
        }

        return super.handleBackInvoked();
    }

    /**
     * After each saved picture, the night scene and scene detection managers refresh their
     * detected scene.
     */
    @Override
    public void handlePictureSaved(ContentData contentData) {
        if (isNightCaptureSupported()) {
            mNightSceneInfoCallbackManager.updateDetectedScene();
            mSceneDetectionManager.updateDetectedScene();
        }
    }

    /**
     * Refused while the effect list is scrolling. The capture is confirmed only when the request
     * is accepted, but the face rect view is reset and true is returned either way.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (mView.isBokehEffectListScrolling()) {
            Log.w(TAG, "handleShutterButtonClick : Bokeh effect list is scrolling - return");
            return false;
        }

        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
        return true;
    }

    /**
     * Rebuilds the visibility map. The keys registered in onActivate come from whichever map is
     * held at that moment.
     */
    public void initVisibilityChangeConsumerMap() {
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    }

    /**
     * Lists the settings whose changes reach onCameraSettingChanged. SENSOR_CROP is added only
     * under SUPPORT_PORTRAIT_SELFIE_CORRECTION, the same flag under which mBeautyManager exists,
     * so the SENSOR_CROP branch can use it. The effect and resolution keys depend on the facing at
     * the time of the call.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE);
            CameraSettings.Key mBokehEffectSettingKey =
                    mCameraSettings.getCameraFacing() == 1 ?
                            CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE :
                            CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE;
            mSettingChangedListenerKeys.add(mBokehEffectSettingKey);
        }

        CameraSettings.Key mResolutionSettingKey =
                isFrontCamera() ? CameraSettings.Key.FRONT_CAMERA_RESOLUTION :
                        CameraSettings.Key.BACK_CAMERA_RESOLUTION;
        mSettingChangedListenerKeys.add(mResolutionSettingKey);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.SENSOR_CROP);
        }
        if (isNightCaptureSupported()) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.DETECTED_SCENE_EVENT);
            mSettingChangedListenerKeys.add(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE);
        }

        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL);
    }

    /**
     * Sets all five managers directly. Because createManagers only fills null fields, values set
     * here before onActivate are kept.
     */
    public void injectMock(SceneDetectionCallbackManager sceneDetectionCallbackManager,
            NightSceneInfoCallbackManager nightSceneInfoCallbackManager,
            WelneLinContract.Presenter presenter, WelneLinController controller,
            BeautyManager beautyManager) {
        mSceneDetectionManager = sceneDetectionCallbackManager;
        mNightSceneInfoCallbackManager = nightSceneInfoCallbackManager;
        mWelneLinPresenter = presenter;
        mWelneLinController = controller;
        mBeautyManager = beautyManager;
    }

    /**
     * The front camera uses getFrontNightMode and the back camera uses BACK_BOKEH_NIGHT_MODE. A
     * value of 2 in either means max mode, which setSuperNightMode turns into engine mode 2.
     */
    public boolean isPhotoNightMaxModeAvailable() {
        if (!isNightCaptureAvailable()) {
            return false;
        }

        boolean isPhotoNightMaxModeAvailable;
        if (mCameraSettings.getCameraFacing() == 1) {
            isPhotoNightMaxModeAvailable =
                    mCameraSettings.getFrontNightMode() == 2;
        } else {
            isPhotoNightMaxModeAvailable = mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE) == 2;
        }
        return isPhotoNightMaxModeAvailable;
    }

    /**
     * Stop is allowed only when the feature is on, mIsStopButtonShowRequired is set, a capture is
     * running and at least 2 s have passed. The elapsed part is the estimate minus the view's
     * remaining time times 1000: with a 10000 ms estimate, 9 remaining gives 1000 and refuses,
     * while 7 remaining gives 3000 and allows.
     */
    @Override
    public boolean isStopShootingAvailable() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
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
        final int MIN_HIDING_REMAIN_TIME_IN_MILLIS = 2 * 1000;  //2s
        int remainedCaptureTime = mEngine.getEstimatedCaptureDuration() -
                (mView.getCaptureRemainTime() * 1000);
        if (remainedCaptureTime < MIN_HIDING_REMAIN_TIME_IN_MILLIS) {
            Log.d(TAG, "isStopShootingAvailable : Night capture cannot be stopped unless at least the minimum capture time is reached, return.");
            return false;
        }
        return true;
    }

    /**
     * Order matters here. mRequestedBokehState is set to ERROR_NO_FACE_DETECTED, so the first
     * timer run shows the no-face guide unless a callback changes it sooner. The effect list is
     * prepared and the intent extras are handled, and only then do createManagers, enableManagers,
     * the listeners, the callbacks and the broadcast receiver start, in that order.
     */
    @Override
    public void onActivate() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(mVisibilityChangeConsumerMap.keySet(), this);

        mRequestedBokehState = BokehUtil.BokehCallbackState.ERROR_NO_FACE_DETECTED;

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(this);

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(false);

        // The dialer gets both the stored level and the default value for the same key.
        mView.setBokehEffectDialerLevel(mCameraSettings.get(getBokehEffectKey()),
                mCameraSettings.getDefaultValue(getBokehEffectKey()));

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            initializeBokehEffect();
            mView.setBokehListAdapter(getBokehEffectItems());
            mView.setInitialBokehEffect(getBokehEffectItemPosition());
        }

        mView.updateEffectButtonResource(mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE), mIsGuideSuccess);

        mHandler.postDelayed(mUpdateGuideTextRunnable, mCameraContext.getContext().getResources()
                .getInteger(R.integer.front_bokeh_guide_show_delay));
        // Filter requests from the intent are dropped when filters are unsupported or not loaded,
        // so the chain below can only reach the rename case or the default.
        if (!mCameraContext.isFilterSupported() || !mCameraContext.getFilterManager().isFilterLoaded()) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }
        // At most one intent request is served, in this order of priority; when none is present,
        // the key screen layer is made visible.
        if (RequestHelper.getIntentStringExtra(mCameraContext,
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "request_download_filter", false)) {
            showFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "RENAME_MY_FILTER", false)) {
            handleFilterRenameResult();
        } else {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
        }
        showEffectButton();
        createManagers();
        enableManagers(true);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
        registerLocalBroadcast();
        // Scene detection mode is switched off and DETECTED_SCENE_EVENT is reset to 0. The engine
        // night mode then follows the stored front night mode.
        if (isNightCaptureSupported()) {
            mSceneDetectionManager.setSceneDetectionMode(false);
            mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);
            boolean isNightShotModeActive =
                    mCameraSettings.getFrontNightMode() != 0;
            setSuperNightMode(isNightShotModeActive);
        }

        mView.updateViewBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getCurrentWindowHeight());
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    /**
     * Level changes from the dialer are stored only while the app is running.
     */
    @Override
    public void onBokehEffectLevelChanged(int value) {
        if (mCameraContext.isRunning()) {
            mCameraSettings.set(getBokehEffectKey(), value);
        }
    }

    @Override
    public void onBokehEffectScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    /**
     * The HAL bokeh info path is handled exactly like the single bokeh event path.
     */
    @Override
    public void onBokehInfoChanged(int bokehState, Map<Integer, Rect> faceAreaMap,
            Map<Integer, Rect> petFaceAreaMap) {
        onSingleBokehInfoChanged(bokehState, faceAreaMap, petFaceAreaMap);
    }

    /**
     * Returns false without running anything when the chosen position is already selected. Haptic
     * feedback plays only when the command succeeds.
     */
    @Override
    public boolean onBokehItemSelected(int itemPos) {
        if (itemPos == getBokehEffectItemPosition()) {
            return false;
        }

        if (RequestHelper.executeCommand(mCameraContext, mBokehEffectItems.get(itemPos).commandId, null)) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
            return true;
        }

        return false;
    }

    /**
     * Counterpart of onEffectButtonClick: it announces that the list is hidden and unregisters the
     * back listener registered there. The effect and night buttons are restored only when neither
     * CREATE_MY_FILTER nor SINGLE_BOKEH_EFFECTS is active, and nothing runs before the layers are
     * initialized.
     */
    @Override
    public void onBokehListHide() {
        if (!mCameraContext.isLayerInitialized()) {
            return;
        }
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER,
                MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS)) {
            this.showEffectButton();
            updateNightModeButton(isNightModeButtonAvailable(), false);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);

        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW, false);
        }

        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    /**
     * Only keys added in initializeSettingChangedListenerKey arrive here.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key settingKey, int oldValue, int settingValue) {
        Log.v(TAG, "onCameraSettingChanged : settingKey=" + settingKey + ", settingValue=" + settingValue);

        switch (settingKey) {
            case SINGLE_BOKEH_EFFECT_TYPE:
            case FRONT_SINGLE_BOKEH_EFFECT_TYPE:
            case BACK_SINGLE_BOKEH_EFFECT_TYPE:
                mView.setBokehEffectDialerLevel(mCameraSettings.get(getBokehEffectKey()),
                        mCameraSettings.getDefaultValue(getBokehEffectKey()));
                mView.updateEffectButtonResource(settingValue, mIsGuideSuccess);
                if (isFaceCircleGuideAvailable()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                } else {
                    mView.hideFaceGuide();
                }
                // A real change re-shows the state already on screen, so the text matches the new
                // effect type.
                if (oldValue != settingValue) {
                    updateGuide(mCurrentShowingBokehState);
                }
                break;

            case SINGLE_BOKEH_NIGHT_MODE:
                handleNightModeSettingChanged(oldValue, settingValue);
                break;

            case FRONT_CAMERA_RESOLUTION:
            case BACK_CAMERA_RESOLUTION:
                if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    mView.hideFaceGuide();
                }
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                break;

            case DETECTED_SCENE_EVENT:
                handleSceneDetectionInfo(settingValue);
                break;

            // mBeautyManager is non-null here, because SENSOR_CROP is registered only under the
            // same feature flag that creates it.
            case SENSOR_CROP:
                mBeautyManager.enableShapeCorrection(mBeautyManager.isShapeCorrectionAvailable());
                break;

            default:
                break;
        }
    }

    /**
     * Tracks the night capture life cycle. REQUESTED and STARTED act only for a night-capable
     * scene, while SHUTTER_RECEIVED and the stop cases act only during a night capture.
     * mIsNightCapturing stays true until onNightShutterAnimationEnd, not until completion.
     */
    @Override
    public void onCaptureEvent(CaptureEvent captureEvent) {
        switch (captureEvent) {
            case CAPTURE_REQUESTED:
                if (isNightCaptureAvailableScene()) {
                    mIsNightCaptureRequested = true;
                    handleNightCaptureRequested();
                }
                break;

            case CAPTURE_STARTED:
                if (isNightCaptureAvailableScene()) {
                    mIsNightCapturing = true;
                    handleNightCaptureStart();
                    // Cleared only after handleNightCaptureStart, so the effect button stays
                    // blocked across the hand-over from request to capture.
                    mIsNightCaptureRequested = false;
                }
                break;

            case SHUTTER_RECEIVED:
                if (mIsNightCapturing) {
                    mView.setNightGuideVisibility(false);
                    mView.endNightShutterAnimation(true);
                    // During an interval shot, the key screen view is shown again after each
                    // shutter.
                    if (mIntervalManager.isIntervalTimerRunning()) {
                        RequestHelper.showKeyScreenView(mCameraContext, 1);
                    }
                }
                break;

            case CAPTURE_COMPLETED:
                // Completion of any capture asks to show the night button again, which still
                // passes its availability checks.
                updateNightModeButton(true, false);
                mIsStopButtonShowRequired = false;
                break;

            case CAPTURE_STOPPED:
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

    /**
     * Relevant only when both night capture and the max button are supported.
     */
    @Override
    public void onCollapseNightButtonRequested() {
        if (!isNightCaptureSupported() || !isPhotoNightMaxModeSupported()) {
            return;
        }
        mView.closeNightSceneDetectMaxButtonMenu();
    }

    /**
     * Runs before the engine connects. It sets quality optimization when supported. With the
     * portrait filter, it picks effect processor mode 6 when a filter is enabled and 0 otherwise,
     * and passes any filter preview callback size to both the connection and the filter manager.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION)) {
            connectionInfo.setQualityOptimizationMode(getQualityOptimizationMode());
        }

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            connectionInfo.setEffectProcessorMode(mCameraContext.getFilterManager()
                    .isFilterEnabled() ? 6 : 0);

            Size filterPreviewCallbackSize = getFilterPreviewCallbackSize(capability);
            if (filterPreviewCallbackSize != null) {
                connectionInfo.setMainPreviewCallbackSize(filterPreviewCallbackSize);
                mCameraContext.getFilterManager().setFilterPreviewCallbackSize(filterPreviewCallbackSize);
            }
        }
    }

    /**
     * Sends a capture result SA log for the saved file: 1 when the file holds data of type 2880
     * and 0 otherwise, under the front or back event depending on facing. Files that fail
     * isValidFile send nothing, and read errors are only logged.
     */
    @Override
    public void onDbUpdateCompleted(File filePath) {
        try {
            if (SemExtendedFormat.isValidFile(filePath)) {
                if (SemExtendedFormat.hasData(filePath, 2880)) {
                    Log.d(TAG, "onDBUpdatePrepared : SINGLE_SHOT_BOKEH_INFO");
                    if (isFrontCamera()) {
                        SaLogUtil.sendSaLog(SaLogEventId.FRONT_BOKEH_CAPTURE_RESULT, "1");
                    } else {
                        SaLogUtil.sendSaLog(SaLogEventId.BACK_BOKEH_CAPTURE_RESULT, "1");
                    }
                } else {
                    if (isFrontCamera()) {
                        SaLogUtil.sendSaLog(SaLogEventId.FRONT_BOKEH_CAPTURE_RESULT, "0");
                    } else {
                        SaLogUtil.sendSaLog(SaLogEventId.BACK_BOKEH_CAPTURE_RESULT, "0");
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "onDBUpdatePrepared : " + e.toString());
        }
    }

    /**
     * Opens the effect dialer when single bokeh effects are not supported and the effect list when
     * they are, then registers the back listener that onBokehListHide removes. Tablets return
     * right after, so they keep the night button and send no SA log.
     */
    @Override
    public void onEffectButtonClick() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW, true);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
        }

        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            return;
        }

        updateNightModeButton(false, false);

        RequestHelper.sendSettingSaLog(
                mCameraSettings, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE,
                SaLogEventId.FRONT_BOKEH_EFFECT_SELECT_OPTION);
    }

    /**
     * Skips updates where both values are 0; every other pair is forwarded to the view.
     */
    @Override
    public void onEstimatedCaptureDurationChanged(int oldValue, int estimatedValue) {
        if (oldValue == 0 && estimatedValue == 0) {
            return;
        }

        mView.setEstimatedCaptureDurationTime(oldValue, estimatedValue, this.isPhotoNightMaxModeSupported());
    }

    /**
     * The faces passed here are not used; face rects are drawn in onSingleBokehInfoChanged.
     */
    @Override
    public boolean onFaceDetection(Rect[] faces) {
        return true;
    }

    /**
     * After the base class, tears down in the reverse order of onActivate: callbacks, listeners
     * and managers, then the UI and the guide state. All handler callbacks are removed so no guide
     * runnable fires later, and the filter preview callback size is cleared.
     */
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
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        enableManagers(false);

        // Without single bokeh effects, the dialer visibility event is sent as hidden.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            updateDialerVisibility();
        }
        this.setBokehFocusedRectHighlight(false);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(true);

        if (mIsScreenFlashStarted) {
            mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
            mIsScreenFlashStarted = false;
        }

        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        updateNightModeButton(false, false);
        updateGuideVisibility(false);

        // Guide state returns to its initial values, so the next onActivate starts from NONE.
        mCurrentShowingBokehState = BokehUtil.BokehCallbackState.NONE;
        mRequestedBokehState = BokehUtil.BokehCallbackState.NONE;
        mIsGuideToastTimerExpired = false;
        mIsGuideSuccess = false;

        mHandler.removeCallbacksAndMessages(null);

        mCameraContext.getFilterManager().setFilterPreviewCallbackSize(null);

        unregisterLocalBroadcast();
    }

    /**
     * List touches are intercepted while a capture is in progress.
     */
    @Override
    public boolean onListTouchEventIntercepted() {
        return mCameraContext.isCapturing();
    }

    /**
     * Uses the same conditions that decide whether the stop button may act.
     */
    @Override
    public void onNightCaptureStopButtonClick() {
        if (isStopShootingAvailable()) {
            stopCapture();
        }
    }

    /**
     * Checked maps to the AUTO command and unchecked to OFF. The SA log records 1 or 0 only if the
     * command ran.
     */
    @Override
    public void onNightModeButtonClick(boolean isChecked) {
        CommandId commandId = (isChecked) ? CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_AUTO :
                CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_OFF;

        if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_BOKEH_NIGHT_SHOT, String.valueOf(isChecked ? 1 : 0));
        }
    }

    /**
     * Each detection change re-evaluates the night button, with delay.
     */
    @Override
    public void onNightSceneDetected(boolean isNightSceneDetected) {
        Log.v(TAG, "onNightSceneDetected : isNightSceneDetected = " + isNightSceneDetected);
        updateNightModeButton(isNightModeButtonAvailable(), true);
    }

    /**
     * Clears the night capture flag. During an interval shot only the progress dots blink.
     * Otherwise the effect button, night button, guide, key screen and floating shutter are
     * restored, with a different key screen argument while a quick setting list is open. The
     * preview overlay becomes visible in both cases.
     */
    @Override
    public void onNightShutterAnimationEnd() {
        mIsNightCapturing = false;
        if (mIntervalManager.isIntervalTimerRunning()) {
           mCameraContext.getLayerManager().getOverlayLayerManager()
                   .startIntervalProgressDotBlinkAnimation(
                           mIntervalManager.getIntervalCount(),
                           mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT),
                           mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL)
                   );
        } else {
            showEffectButton();
            updateNightModeButton(true, false);
            updateGuide(mCurrentShowingBokehState);

            if (!RequestHelper.isQuickSettingMainListActive2(mCameraContext) &&
                    !RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
                RequestHelper.showKeyScreenView(mCameraContext, -1);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, -65);
            }
            RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        }
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    /**
     * Maps the chosen night mode value to its command; the SA log is sent only when the command
     * succeeds.
     */
    @Override
    public void onPhotoNightMaxIconButtonClicked(int newValue) {
        CameraSettings.Key settingKey = CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE;
        CommandId commandId = MenuKeyMap.getCommandId(newValue, settingKey);
        if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
            RequestHelper.sendSettingSaLog(mCameraSettings, settingKey, SaLogEventId.PHOTO_NIGHT_SHOOTING_OPTION);
        }
    }

    /**
     * Expanding the max night icon closes the quick setting list.
     */
    @Override
    public void onPhotoNightMaxIconExpanded() {
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean isImmediate, boolean isAnimationRunning) {
        mView.updateViewBackground(previewRect, mCameraContext.getCurrentWindowHeight());
        mView.updateChildBackground(previewRect.bottom);
    }

    /**
     * Moves the selected effect one step per swipe, and is ignored during capture. Moving past
     * either end is ignored: a previous swipe at position 0 gives -1 and returns. The upper bound
     * is the size of a freshly rebuilt item list.
     */
    @Override
    public void onPreviewSwipeEvent(boolean isNext) {
        if (mCameraContext.isCapturing()) {
            return;
        }
        int bokehEffectItemPosition = getBokehEffectItemPosition();
        if (isNext) {
            bokehEffectItemPosition++;
        } else {
            bokehEffectItemPosition--;
        }

        if ((bokehEffectItemPosition < 0) || (bokehEffectItemPosition >= getBokehEffectItems().size())) {
            return;
        }

        mView.setCurrentBokehEffect(bokehEffectItemPosition);
    }

    /**
     * Paired with onScreenFlashStopped; the flag lets onInactivate hide an animation that is still
     * running.
     */
    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;
        DebugLogger.prepareCaptureAnimation(mCameraContext);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mIsScreenFlashStarted = false;
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
    }

    /**
     * Only the end of a scroll sends an SA log, recording the level for the current effect key.
     */
    @Override
    public void onScrollEvent(ScrollState event) {
        switch (event) {
            case END:
                CameraSettings.Key bokehLevelKey = getBokehEffectKey();
                SaLogEventId saLogEventId = SaLogEventIdConverter.getBokehEffectEventId(bokehLevelKey);
                RequestHelper.sendSettingSaLog(
                        mCameraSettings, bokehLevelKey,
                        saLogEventId);
                break;
            default:
                break;
        }
    }

    /**
     * After a ratio animation, the view takes the new preview rect and background.
     */
    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updateViewBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {
        mShootingModeZoomController.refreshZoomProperty();
    }

    /**
     * With FLOATING_CAMERA_BUTTON set to 1, touch-down never captures; otherwise it is handled as
     * a click.
     */
    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }

        return onShutterButtonClick(inputType);
    }

    /**
     * Every report updates mRequestedBokehState, but it is shown at once only when the hold has
     * expired and the state differs; otherwise mHandleToastTimerExpired picks it up. Face rects
     * are handled here only in PREVIEWING without the face circle guide. Two null maps reset the
     * view, a capture hides the face group, and a started screen flash controller skips drawing;
     * otherwise each non-null map is drawn.
     */
    @Override
    public void onSingleBokehInfoChanged(int bokehState, Map<Integer, Rect> faceAreaMap,
            Map<Integer, Rect> petFaceAreaMap) {
        BokehUtil.BokehCallbackState newBokehState = BokehUtil.getBokehCallbackState(bokehState);

        DebugLogger.logValue(bokehState, "onSingleBokehInfoChanged : ", TAG);
        if (mRequestedBokehState != newBokehState) {
            mRequestedBokehState = newBokehState;
        }

        if (mIsGuideToastTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
            updateGuide(mRequestedBokehState);
        }

        if (mEngine.isCurrentState(Engine.State.PREVIEWING) && !isFaceCircleGuideAvailable()) {
            if (faceAreaMap == null && petFaceAreaMap == null) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
                return;
            }

            if (mCameraContext.isCapturing()) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceGroup();
                return;
            }

            if (mWelneLinController != null && mWelneLinController.isWelneLinStarted()) {
                return;
            }

            if (faceAreaMap != null) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateFace(faceAreaMap);
            }

            if (petFaceAreaMap != null) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updatePetFace(petFaceAreaMap);
            }
        }
    }

    /**
     * Runs after each preview start. It re-enables callbacks, shows the face guide on tablets when
     * the circle guide is in use, and reapplies night mode and shape correction.
     */
    @Override
    public void onStartPreviewCompleted() {
        enableEngineCallbacks(true);

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            if (isFaceCircleGuideAvailable()) {
                mView.showFaceGuide();
            }
        }
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        if (isNightCaptureSupported()) {
            mSceneDetectionManager.setSceneDetectionMode(false);
            boolean isNightShotModeActive = mCameraSettings.getFrontNightMode() != 0;
            setSuperNightMode(isNightShotModeActive);
        }

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
            if (mBeautyManager.isShapeCorrectionAvailable()) {
                mBeautyManager.enableShapeCorrection(true);
            }
        }
    }

    /**
     * Sets the AE target FPS range from the facing's minimum preview fps to the single live focus
     * maximum, then the selfie tone mode. With picture softening it also sets the edge mode for
     * SOFTEN_PICTURE, writing it only when it differs from the current value.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE,
                // AE FPS range
                new Range<>(
                        ConfigHolder.getIntValue(isFrontCamera() ?
                                CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN :
                                CameraConfigKey.CAMERA_PREVIEW_FPS_MIN),
                        ConfigHolder.getIntValue(
                                CameraConfigKey.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX)));

        setSelfieToneMode(capability, makerSettings);

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING)) {
            int edgeMode = MakerParameter.getEdgeMode(mCameraSettings.get(CameraSettings.Key.SOFTEN_PICTURE));
            if (!makerSettings.equals(MakerPublicKey.EDGE_MODE, edgeMode)) {
                makerSettings.set(MakerPublicKey.EDGE_MODE, edgeMode);
            }
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public boolean onSwFaceDetection(Rect[] faces) {
        return true;
    }

    /**
     * Dispatches to the handler mapped for viewId; ids with no handler are ignored.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        Optional.ofNullable(
                        mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(callback -> mInvokeVisibilityListener(viewId, isVisible, callback));
    }

    /**
     * Engine mode is 2 when night is on and max mode is available, 1 when night is on otherwise,
     * and 0 when it is off. The view's selected state follows isNightModeActive.
     */
    public void setSuperNightMode(boolean isNightModeActive) {
        DebugLogger.logFlag("setSuperNightMode enable : ", TAG, isNightModeActive);
        if (isNightModeActive) {
            if (isPhotoNightMaxModeAvailable()) {
                mEngine.setSuperNightShotMode(2);
            } else {
                mEngine.setSuperNightShotMode(1);
            }
        } else {
            mEngine.setSuperNightShotMode(0);
        }

        mView.setNightModeSelected(isNightModeActive);
    }

    /**
     * Stops only a capture the engine reports as CAPTURING; any other state is logged and ignored.
     */
    @Override
    public void stopCapture() {
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d(TAG, "stopCapture : Current capture state is not capturing, return.");
            return;
        }

        mEngine.getCaptureManager().stopCapture(CaptureManager.CaptureType.SINGLE_CAPTURE);
    }

    /**
     * Adds to the capture log the bokeh effect type and level, the lighting level when the
     * converter returns a key, the night option in a night scene, the skin tone level, the lens
     * angle and the filter data.
     */
    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> captureEventLog) {
        // Bokeh effect type
        int bokehEffectType = mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE);
        SaLogEventKey bokehEffectEventKey = SaLogEventKeyConverter.getBokehEffectTypeEventKey(
                1,
                bokehEffectType);

        RequestHelper.putSettingValue(mCameraSettings, getBokehEffectKey(), captureEventLog,
                bokehEffectEventKey);

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            Optional.ofNullable(SaLogEventKeyConverter.getBokehEffectLightingEventKey(
                            1, bokehEffectType))
                    .ifPresent(saLogEventKey -> mPutBokehLightingEventLog(captureEventLog, saLogEventKey));
        }

        captureEventLog.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_TYPE, String.valueOf(bokehEffectType));

        // Nothing is logged outside a night scene, and both the night key and its value depend on
        // max mode support.
        if (isNightCaptureSupported() && mNightSceneInfoCallbackManager.isNightScene()) {
            SaLogEventKey nightModeEventKey =
                    isPhotoNightMaxModeSupported() ? SaLogEventKey.CAMERA_CAPTURE_NIGHT_SHOOTING_OPTION :
                            SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_NIGHT_SHOT;
            captureEventLog.put(nightModeEventKey,
                    SaLogDetailConverter.getNightMode(isPhotoNightMaxModeSupported(),
                            mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE)));
        }

        RequestHelper.putSettingValue(mCameraSettings,
                CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, captureEventLog,
                SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_SKIN_SMOOTHNESS_LEVEL);

        String angleType = SaLogDetailConverter.getDetailFrontAngleType(
                this.mCameraSettings.get(CameraSettings.Key.SENSOR_CROP));
        captureEventLog.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_LENS, angleType);

        mCameraContext.getFilterManager().updateSaLogForPictureTaken(captureEventLog);
    }

    /**
     * Acts only without single bokeh effects and while the app is running, sending the dialer view
     * as hidden.
     */
    @Override
    public void updateDialerVisibility() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT) && mCameraContext.isRunning()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.EFFECT_DIALER_VIEW, false);
        }
    }
}
