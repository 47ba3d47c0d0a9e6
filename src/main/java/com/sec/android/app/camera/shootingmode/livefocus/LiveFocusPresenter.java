/*
 * Runs the live focus (background blur) shooting mode: it sets up the effect controls, shows a
 * guide text that follows the bokeh state reported by the engine, draws the bokeh focused regions
 * over the preview, and sends analytics after capture. onActivate registers for view visibility
 * events, builds either an effect list with a button or a single blur slider, and then enables
 * managers, engine listeners and engine callbacks. onInactivate undoes these steps in reverse
 * order and clears every pending handler task. Engine reports reach onBokehInfoChanged, which
 * stores the requested state in shared fields. A main-thread runnable and updateLiveFocusGuide
 * read and update those fields, so a newly shown guide state stays on screen for about a second
 * before a newer one replaces it. The class also fills preview request settings, the quick
 * settings list and the zoom or lens buttons.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER;
import static com.sec.android.app.camera.util.LiveFocusUtil.getBokehCallbackState;
import static com.sec.android.app.camera.util.LiveFocusUtil.getBokehEffectTitle;
import static com.sec.android.app.camera.util.LiveFocusUtil.getDualBokehEffectLevelSettingKey;
import static com.sec.android.app.camera.util.LiveFocusUtil.getDualBokehGuideText;
import static com.sec.android.app.camera.util.Util.getNormalizedMatrix;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.data.BokehEffectItem;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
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
import com.sec.android.app.camera.shootingmode.manager.SceneDetectionCallbackManager;
import com.sec.android.app.camera.shootingmode.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.util.LiveFocusUtil.BokehCallbackState;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Presenter for the live focus view. One instance serves as the listener for bokeh info, screen
 * flash, setting changes, database updates, single capture results, preview events, face
 * detection, autofocus events and view visibility, and it registers itself for each of these only
 * while active.
 */
public class LiveFocusPresenter extends AbstractShootingModePresenter<LiveFocusContract.View> implements LiveFocusContract.Presenter,
        CallbackManager.BokehInfoListener,
        CaptureManager.ScreenFlashEventListener,
        CameraSettings.CameraSettingChangedListener,
        CaptureManager.DbUpdateCompleteListener, Engine.SingleCaptureResultListener, Engine.PreviewEventListener, CallbackManager.FaceDetectionListener,
        AeAfManager.AutoFocusEventListener, ViewVisibilityEventManager.VisibilityChangeListener {
    protected static final String TAG = "LiveFocusPresenter";
    /**
     * Time in ms that a newly shown guide state stays on screen before mUpdateGuideTextRunnable
     * may replace it with the latest requested state.
     */
    private static final int DELAY_TIME_TO_CHANGE_GUIDE_TEXT = 1000;
    private static final int DELAY_TIME_TO_SHOW_GUIDE_TEXT = 200;
    /**
     * Delay in ms after onActivate before the runnable first runs. Until it runs,
     * mIsGuideToastTimerExpired stays false, so bokeh callbacks only record the requested state.
     */
    private static final int DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT = 2000;

    /**
     * Bound to the main looper, so posted work runs on the UI thread. It carries the guide timer
     * and the failure toast, and onInactivate removes everything queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt on each getBokehEffectItems call. onBokehItemClicked indexes it by list position, so
     * it must match the list handed to the view's adapter.
     */
    private ArrayList<BokehEffectItem> mBokehEffectItems;

    private SceneDetectionCallbackManager mSceneDetectionManager;

    /**
     * Last bokeh focused regions, already mapped into preview layout coordinates. They are kept so
     * onTouchAfFocused can redraw them.
     */
    private Rect[] mRequestedBokehFocusedRect = null;
    /**
     * Latest state mapped from the engine's bokeh report, which may not be on screen yet.
     */
    private BokehCallbackState mRequestedBokehState = BokehCallbackState.NONE;
    /**
     * State the guide currently shows. Comparing it with mRequestedBokehState tells whether a
     * guide update is pending.
     */
    private BokehCallbackState mCurrentShowingBokehState = BokehCallbackState.NONE;

    /**
     * True once the guide timer has run out with nothing pending. onBokehInfoChanged then shows a
     * changed state at once instead of waiting for the runnable.
     */
    private boolean mIsGuideToastTimerExpired = false;
    /**
     * Whether the last shown guide counts as success. It picks the effect button resource and the
     * focused rect highlight colour.
     */
    private boolean mIsGuideSuccess = false;

    private final SmartSelfieAngleManager mSmartSelfieAngleManager;

    /**
     * The smart selfie angle manager is created once here; enableManagers starts and stops it on
     * each activation.
     */
    public LiveFocusPresenter(CameraContext cameraContext, LiveFocusContract.View view, int modeType) {
        super(cameraContext, view, modeType);
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(cameraContext);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        // Always uses the normal capture resource with 0 as the paired value.
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, 0);
    }

    /**
     * Registers setting keys whose changes reach onCameraSettingChanged. The effect type key is
     * added only for the current facing and only when the effect list is supported.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mSettingChangedListenerKeys.add(isFrontCamera() ? CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE
                    : CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE);
        }
        // BACK_FLASH is watched only on the rear camera, because
        // isLowLightConditionGuideNotRequired waives the low light guide only there.
        if (!isFrontCamera()) {
            mSettingChangedListenerKeys.add(CameraSettingsBase.Key.BACK_FLASH);
        }
    }

    @Override
    public void onActivate() {
        // Nothing is shown yet and the timer has not expired, so bokeh reports during the first
        // two seconds only update mRequestedBokehState.
        mCurrentShowingBokehState = BokehCallbackState.NONE;
        mIsGuideToastTimerExpired = false;

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(EnumSet.of(MENU_LIVE_FOCUS_BEAUTY, MENU_LIVE_FOCUS_RELIGHT, KEY_SCREEN_ZOOM_GROUP,
                        SHOOTING_MODE_OVERLAY_TIMER, SHOOTING_MODE_OVERLAY_SCREEN_FLASH, POPUP_QUICK_SETTING), this);

        // Auto hide is turned off so that focused regions drawn with updateFaceRect stay visible.
        // onInactivate turns it back on.
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(false);
        }

        if (Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            // Runs first so that a stored effect type that is no longer offered is reset before
            // the lines below read it.
            initializeBokehEffect();
            mView.updateEffectButtonResource(isFrontCamera() ? mCameraSettings.getFrontBokehEffectType()
                    : mCameraSettings.getBackBokehEffectType(), mIsGuideSuccess);
            mView.setCurrentBokehEffect(isFrontCamera() ? mCameraSettings.getFrontBokehEffectType()
                    : mCameraSettings.getBackBokehEffectType());
            mView.setBokehListAdapter(getBokehEffectItems());
            showEffectButton();
        } else {
            // Without the effect list there is one slider. Its step count comes from resources,
            // and its position is the level stored under the level key for the current effect
            // type.
            mView.refreshBokehSlider(getBokehEffectTitle(getCurrentBokehEffectType()),
                    mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                    mCameraSettings.getSettingValue(getBokehEffectKey()));
            mView.showEffectSlider();
        }

        // Starts the first guide timer. When it fires, the runnable either shows the state
        // requested so far or marks the timer as expired.
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_SHOW_FIRST_GUIDE_TEXT);

        // Listeners and callbacks are enabled after the views are ready. onInactivate disables
        // them in reverse order.
        enableManagers(true);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
    }

    @Override
    public boolean onBackKey() {
        // The back key is consumed only to close an open effect list; otherwise the base class
        // handles it.
        if (Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT) && mView.isBokehEffectListVisible()) {
            mView.hideBokehEffectViews(true);
            return true;
        }
        return super.onBackKey();
    }

    @Override
    public void onBokehInfoChanged(int bokehState, MeteringRectangle[] bokehFocusedRectFromPreview, Rect previewRectInfo) {
        // Without partial result support, a bokeh report of 101 (logged as capture processing
        // failure) shows the cannot-make-depth toast, and 100 is dropped; neither changes the
        // guide. With partial result support, onSingleCaptureResult handles the failure instead.
        if (!mEngine.getCapability().isRequestPartialResultSupported()) {
            if (Objects.equals(bokehState, 101)) {
                Log.d(TAG, "onBokehInfoChanged : CONTROL_BOKEH_STATE_CAPTURE_PROCESSING_FAIL");
                CameraToast.makeText(mCameraContext, R.string.dual_portrait_cannot_make_depth, Toast.LENGTH_SHORT).show();
                return;
            } else if (Objects.equals(bokehState, 100)) {
                return;
            }
        }
        Log.i(TAG, "onBokehInfoChanged : " + bokehState);
        // The raw engine value is mapped to a BokehCallbackState and stored as the requested
        // state.
        BokehCallbackState currentRequestBokehState = getBokehCallbackState(bokehState);
        if (mRequestedBokehState != currentRequestBokehState) {
            mRequestedBokehState = currentRequestBokehState;
        }

        // Shows the new state at once only if the timer has expired. Example: while SUCCESS is
        // held for its second, an error report just updates mRequestedBokehState; when the timer
        // fires, the runnable sees the two states differ and calls updateLiveFocusGuide with the
        // error.
        if (mIsGuideToastTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
            updateLiveFocusGuide(mRequestedBokehState);
        }

        // Focused regions are drawn only when the engine sent both the regions and the preview
        // rect, and the face circle guide is not in use, because that guide hides the face rect
        // view instead.
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION) && bokehFocusedRectFromPreview
                != null && previewRectInfo != null && !isFaceCircleGuideAvailable()) {
            mRequestedBokehFocusedRect = getTranslatedBokehFocusedRects(bokehFocusedRectFromPreview, previewRectInfo);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateFaceRect(mRequestedBokehFocusedRect);
        }
    }

    @Override
    public boolean onBokehItemClicked(int position) {
        // position must be a valid index into mBokehEffectItems. The item's command is built
        // against the command receiver and run, and its result is returned.
        return CommandBuilder.buildCommand(mBokehEffectItems.get(position).getCommandId(),
                mCameraContext.getCommandReceiver()).execute();
    }

    @Override
    public void onBokehListHide() {
        // Shows the effect button again, but only if no timer or beauty or relight menu blocks it.
        // It then announces that the list is hidden and restores the bottom background that
        // onEffectButtonClicked moved.
        showEffectButton();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(SHOOTING_MODE_BOKEH_EFFECT_LIST, false);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetBottomBackground(true);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key + ", value=" + value);
        switch (key) {
            case BACK_FLASH:
                // Re-runs the guide only while low light is shown. Example: the low light error is
                // on screen and the user sets the flash to torch; updateLiveFocusGuide then finds
                // the guide not required and switches to SUCCESS.
                if (mCurrentShowingBokehState == BokehCallbackState.ERROR_LOW_LIGHT_CONDITION) {
                    updateLiveFocusGuide(mCurrentShowingBokehState);
                }
                break;
            case FRONT_BOKEH_EFFECT_TYPE:
            case BACK_BOKEH_EFFECT_TYPE:
                // The title comes from the new value. The slider level is read through
                // getBokehEffectKey, which gives each effect type its own stored level.
                mView.refreshBokehSlider(getBokehEffectTitle(value),
                        mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                        mCameraSettings.getSettingValue(getBokehEffectKey()));
                mView.updateEffectButtonResource(value, mIsGuideSuccess);
                // After a type change, the old face rect or face circle guide is cleared,
                // depending on whether the face circle guide applies to the new type.
                if (isFaceCircleGuideAvailable()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceRectView();
                } else {
                    mView.hideFaceGuide();
                }
                break;
        }
    }

    @Override
    public void onCaptureEvent(CaptureEvent captureEvent) {
        // Only the capture-requested event is handled. It takes a DVFS lock on the camera context.
        if (captureEvent == CaptureEvent.CAPTURE_REQUESTED) {
            mCameraContext.acquireDVFSLock(3000);
        }
    }

    @Override
    public void onDbUpdateCompleted(File file) {
        // Checks the saved file's extended format data in a fixed order, and the first match wins.
        // Only the first two matches (logged as dual shot info and zoom in/out) count as a dual
        // capture. Invalid files send no log, and read errors are only logged.
        try {
            int isDualCapture = 0;
            if (SemExtendedFormat.isValidFile(file)) {
                if (SemExtendedFormat.hasData(file, 2736)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_INFO");
                    isDualCapture = 1;
                } else if (SemExtendedFormat.hasData(file, 2752)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_ZOOMINOUT");
                    isDualCapture = 1;
                } else if (SemExtendedFormat.hasData(file, 2768)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_ONLY");
                } else if (SemExtendedFormat.hasData(file, 2784)) {
                    Log.d(TAG, "onDBUpdateCompleted : DUAL_SHOT_BOKEH_INFO");
                }
                // One analytics event per saved file, with the event chosen by facing and the
                // value "1" for a dual capture and "0" otherwise.
                SamsungAnalyticsLogUtil.sendSALog(isFrontCamera() ? "2017" : "1104", isDualCapture == 0 ? "0" : "1");
            }
        } catch (IOException e) {
            Log.e(TAG, "onDBUpdateCompleted : " + e.toString());
        }
    }

    @Override
    public void onEffectButtonClicked() {
        // Announces the list as visible, so listeners react, and refreshes the slider for the
        // current effect. The bottom background is then moved up to the list's top edge.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
        mView.refreshBokehSlider(getBokehEffectTitle(getCurrentBokehEffectType()),
                mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_blur_level_num_of_step),
                mCameraSettings.getSettingValue(getBokehEffectKey()));
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBottomBackgroundPosition(
                mView.getBokehEffectListTopPosition(), 0);
    }

    @Override
    public boolean onFaceDetection(Rect[] faces) {
        // The face rects are unused here. The result depends only on whether bokeh focused regions
        // are supported.
        return Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION);
    }

    @Override
    public void onInactivate() {
        // The base class is inactivated first. The steps below then undo onActivate in reverse
        // order.
        super.onInactivate();

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(EnumSet.of(MENU_LIVE_FOCUS_BEAUTY, MENU_LIVE_FOCUS_RELIGHT, KEY_SCREEN_ZOOM_GROUP,
                        SHOOTING_MODE_OVERLAY_TIMER, SHOOTING_MODE_OVERLAY_SCREEN_FLASH, POPUP_QUICK_SETTING), this);

        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        enableManagers(false);

        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            // Restores the normal face colour and auto hide, so other modes do not inherit the
            // bokeh highlight.
            setBokehFocusedRectHighlight(false);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(true);
        }

        mView.hideBokehEffectViews(false);
        mView.hideFaceGuide();
        updateGuideVisibility(false);

        // Both states are cleared so the next activation starts with no pending guide change.
        mRequestedBokehState = BokehCallbackState.NONE;
        mCurrentShowingBokehState = BokehCallbackState.NONE;

        // A null token removes every pending task, including mUpdateGuideTextRunnable, so the
        // guide cannot update after inactivation.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPictureSaved() {
        // Scene detection runs only on the rear camera when the feature is present, and the
        // manager is then refreshed after each saved picture.
        if (isSceneDetectionSupported()) {
            mSceneDetectionManager.updateDetectedScene();
        }

        sendSALogForBokehPictureTaken();
    }

    @Override
    public void onScreenFlashStarted() {
        // Popups are hidden before the flash animation starts so they do not cover it.
        mCameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
    }

    @Override
    public void onSingleCaptureResult(CaptureResult result) {
        try {
            Integer value = result.get(MakerPublicKey.SEM_RESULT_CONTROL_BOKEH_STATE);
            if (value != null && value == 101) {
                Log.d(TAG, "onSingleCaptureResult : CONTROL_BOKEH_STATE_CAPTURE_PROCESSING_FAIL");
                // The toast is posted to the main-looper handler.
                mHandler.post(() -> CameraToast.makeText(mCameraContext,
                        R.string.dual_portrait_cannot_make_depth, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            // Reading the vendor key can throw when it is not supported; the error is logged and
            // ignored.
            Log.e(TAG, "SEM_RESULT_CONTROL_BOKEH_STATE key is not supported");
        }
    }

    @Override
    public void onSliderProgressChanged(int progress) {
        // Stores the level under the key for the current effect type and facing, so each effect
        // keeps its own blur level.
        mCameraSettings.setSettingValue(getBokehEffectKey(), progress);
    }

    @Override
    public void onStartPreviewCompleted() {
        // The view gets the preview layout rect once the preview is running, and scene detection
        // starts only after that point.
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        if (isSceneDetectionSupported()) {
            mSceneDetectionManager.enableSceneDetection(true);
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        if (capability.isZoomInOutPhotoSupported()) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_ZOOM_IN_OUT_PHOTO,
                    mCameraSettings.getDualCaptureInLiveFocus());
        }
        if (capability.isBeautyFaceSupported()) {
            if (isFrontCamera()) {
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_RETOUCH_LEVEL,
                        mCameraSettings.getFrontLiveFocusSkinToneLevel());
            } else {
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_RETOUCH_LEVEL,
                        mCameraSettings.getBackLiveFocusSkinToneLevel());
            }
        }
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                capability.getAvailableDualBokehFpsRange());
    }

    @Override
    public void onTouchAfFocused() {
        // After touch AF, the stored regions are shown again, but only while the guide shows
        // SUCCESS and regions have been received.
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION) && mCurrentShowingBokehState == BokehCallbackState.SUCCESS &&
                mRequestedBokehFocusedRect != null) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(true);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateFaceRect(mRequestedBokehFocusedRect);
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        switch (viewId) {
            // The beauty and relight menus and the zoom group share the bottom area. When one
            // opens, the effect views are hidden with the animated flag set to true; when it
            // closes, the button returns if allowed.
            case MENU_LIVE_FOCUS_BEAUTY:
            case MENU_LIVE_FOCUS_RELIGHT:
            case KEY_SCREEN_ZOOM_GROUP:
                if (isVisible) {
                    mView.hideBokehEffectViews(true);
                } else {
                    showEffectButton();
                }
                break;
            // The timer or screen flash overlay also hides the guide and the face rects while it
            // is visible, and brings them back when it goes away.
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
                // The quick settings popup hides only the guide.
                updateGuideVisibility(!isVisible);
                break;
        }
    }

    @Override
    protected List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        // Swiping up on the center button is the only action.
        return Arrays.asList(
                KeyScreenLayerManager.CenterButtonAction.SWIPE_UP
        );
    }

    @Override
    protected List<CommandId> getQuickSettingItemList() {
        // Facing is read from the context's settings and picks between the front and rear variants
        // of each command.
        boolean isFrontCamera = mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_FRONT;

        CommandId timerCommand = isFrontCamera ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU;
        CommandId pictureRatioCommand = isFrontCamera ? CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU
                : CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
        CommandId flashCommand = isFrontCamera ? CommandId.FRONT_FLASH_MENU : CommandId.BACK_FLASH_MENU;
        CommandId relightCommand;
        // The last slot is the relight menu when relight is supported, otherwise the beauty menu.
        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            relightCommand = isFrontCamera ? CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU : CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU;
        } else {
            relightCommand = isFrontCamera ? CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU : CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU;
        }

        // Settings always comes first. Example: with torch flash and dual capture supported there
        // are six items (settings, flash, timer, ratio, dual capture, relight or beauty); with
        // neither supported there are four.
        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_TORCH_FLASH)) {
            if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE)) {
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, flashCommand, timerCommand,
                        pictureRatioCommand, CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, relightCommand);
            } else {
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, flashCommand, timerCommand,
                        pictureRatioCommand, relightCommand);
            }
        } else {
            if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE)) {
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, timerCommand,
                        pictureRatioCommand, CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, relightCommand);
            } else {
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, timerCommand,
                        pictureRatioCommand, relightCommand);
            }
        }
    }

    @Override
    protected boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Each shutter press asks the engine for one single capture, and the click is reported as
        // handled.
        mEngine.handleShutterReleased(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refreshZoomProperty() {
        // On the front camera with angle change supported, buttons switch the field of view
        // between full (0) and crop (1).
        if (isFrontCamera()) {
            if (mCameraContext.isAngleChangeSupported()) {
                List<Pair<CommandId, Integer>> cameraAngleList = Arrays.asList(new Pair<>(CommandId.FRONT_CAMERA_ANGLE_FULL, 0),
                        new Pair<>(CommandId.FRONT_CAMERA_ANGLE_CROP, 1));
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                        .refreshProperty(ZoomManager.ZoomCategory.FOV, EnumSet.of(ZoomManager.ZoomSupportUi.BUTTON),
                                ZoomManager.ZoomPositionType.NORMAL, cameraAngleList);
            } else {
                super.refreshZoomProperty();
            }
        } else if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE)) {
            List<Pair<CommandId, Integer>> cameraLensList = Arrays.asList(new Pair<>(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL, 0),
                    new Pair<>(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE, 2));
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                    .refreshProperty(ZoomManager.ZoomCategory.LENS, EnumSet.of(ZoomManager.ZoomSupportUi.BUTTON),
                            ZoomManager.ZoomPositionType.NORMAL, cameraLensList);
        } else {
            super.refreshZoomProperty();
        }
    }

    /**
     * Starts or stops the helper managers. The scene detection manager is created once on first
     * use and then reused across activations.
     */
    private void enableManagers(boolean isEnabled) {
        if (isEnabled) {
            mSmartSelfieAngleManager.start();
            if (isSceneDetectionSupported()) {
                if (mSceneDetectionManager == null) {
                    mSceneDetectionManager = new SceneDetectionCallbackManager(mCameraContext, mEngine,
                            mEngine.getCapability().isSceneOptimizerSupported());
                }
                mSceneDetectionManager.start();
            }
        } else {
            mSmartSelfieAngleManager.stop();
            if (isSceneDetectionSupported()) {
                mSceneDetectionManager.stop();
            }
        }
    }

    private void enableEngineCallbacks(boolean isEnabled) {
        // The bokeh info callback and its listener are switched together. This presenter receives
        // bokeh reports only while active.
        mEngine.getCallbackManager().enableBokehInfoCallback(isEnabled);
        mEngine.getCallbackManager().setBokehInfoListener(isEnabled ? this : null);
    }

    private void enableEngineEventListeners(boolean isEnabled) {
        // The single capture result listener is set only when partial results are supported, which
        // matches the branch in onBokehInfoChanged that leaves failures to onSingleCaptureResult.
        if (mEngine.getCapability().isRequestPartialResultSupported()) {
            mEngine.setSingleCaptureResultListener(isEnabled ? this : null);
        }
        mEngine.setScreenFlashEventListener(isEnabled ? this : null);
        mEngine.setDbUpdateCompleteListener(isEnabled ? this : null);
        if (isEnabled) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        // Face detection and AF listeners matter only for focused region drawing, so they are set
        // only with that feature.
        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            mEngine.getCallbackManager().setFaceDetectionListener(isEnabled ? this : null);
            mEngine.getAeAfManager().setAutoFocusEventListener(isEnabled ? this : null);
        }
    }

    /**
     * Builds one item per sub-command of the facing's effect type menu and pairs each command with
     * its resource set by index. The loop runs over the resource list's size, and each resource
     * set is tagged with its command id.
     */
    private ArrayList<BokehEffectItem> getBokehEffectItems() {
        CommandId groupCommandId = isFrontCamera() ? CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU
                : CommandId.BACK_BOKEH_EFFECT_TYPE_MENU;
        ArrayList<CommandId> bokehEffectSubCommandList = CommandIdMap.getSubCommandIdList(groupCommandId);
        ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSetList = ResourceIdMap.get(bokehEffectSubCommandList);

        mBokehEffectItems = new ArrayList<>();

        int size = resourceIdSetList.size();
        Log.v(TAG, "mResourceIdSetList.size: " + size);

        for (int i = 0; i < size; i++) {
            CommandId commandId = bokehEffectSubCommandList.get(i);
            ResourceIdMap.ResourceIdSet resourceIdSet = resourceIdSetList.get(i);
            resourceIdSet.setCommandId(commandId);
            BokehEffectItem bokehItem = new BokehEffectItem(resourceIdSet, commandId);
            mBokehEffectItems.add(bokehItem);
        }
        return mBokehEffectItems;
    }

    private CameraSettingsBase.Key getBokehEffectKey() {
        // The level key depends on both the current effect type and the facing, so the same slider
        // stores a separate level per effect and per camera.
        return getDualBokehEffectLevelSettingKey(getCurrentBokehEffectType(), mCameraSettings.getCameraFacing());
    }

    private int getCurrentBokehEffectType() {
        return isFrontCamera() ? mCameraSettings.getFrontBokehEffectType() : mCameraSettings.getBackBokehEffectType();
    }

    private String getGuideString(BokehCallbackState bokehCallbackState) {
        // While the face circle guide applies, the no-face error shows the face guide string;
        // every other state uses the facing-specific dual bokeh text.
        if (isFaceCircleGuideAvailable() && bokehCallbackState == BokehCallbackState.ERROR_NO_FACE_DETECTED) {
            return mCameraContext.getContext().getString(R.string.live_focus_face_guide);
        }
        return getDualBokehGuideText(mCameraContext.getContext(), bokehCallbackState, mCameraSettings.getCameraFacing());
    }

    private Rect[] getTranslatedBokehFocusedRects(MeteringRectangle[] bokehFocusedRectFromPreview, Rect previewRectInfo) {
        // Maps engine regions into preview layout coordinates with a matrix built from the preview
        // rect, the sensor active array and the layout rect. One RectF is reused for every region,
        // and roundOut writes the smallest enclosing integer bounds back into faceRects[i]. Empty
        // input gives an empty array.
        Rect[] faceRects;
        Matrix mapMatrix = getNormalizedMatrix(previewRectInfo,
                mEngine.getSensorInfoActiveArraySize(),
                mCameraContext.getPreviewManager().getPreviewLayoutRect());
        RectF bokehFocusedFaceRectF = new RectF();

        int size = bokehFocusedRectFromPreview.length;
        faceRects = new Rect[size];
        for (int i = 0; i < size; i++) {
            faceRects[i] = bokehFocusedRectFromPreview[i].getRect();
            bokehFocusedFaceRectF.set(faceRects[i]);
            mapMatrix.mapRect(bokehFocusedFaceRectF);
            bokehFocusedFaceRectF.roundOut(faceRects[i]);
        }

        return faceRects;
    }

    private void initializeBokehEffect() {
        CommandId targetCommandId = isFrontCamera() ? CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU
                : CommandId.BACK_BOKEH_EFFECT_TYPE_MENU;
        ArrayList<CommandId> bokehEffectSubCommandList = CommandIdMap.getSubCommandIdList(targetCommandId);
        // The setting key is read once and checked for null, because the reset below needs it.
        CameraSettingsBase.Key targetSettingKey = CommandIdMap.getSettingKey(targetCommandId);
        int currentSettingValue = isFrontCamera() ? mCameraSettings.getFrontBokehEffectType() : mCameraSettings
                .getBackBokehEffectType();
        // Looks up the command that the stored effect type value maps to for the menu's setting
        // key.
        CommandId currentCommandId = CommandIdMap.getCommandId(CommandIdMap.getSettingKey(targetCommandId), currentSettingValue);

        // If the stored type is not one of the menu's sub-commands, for example a value this
        // device's menu lacks, the setting is reset to its default so the list and button show a
        // valid effect.
        if (!bokehEffectSubCommandList.contains(currentCommandId) && targetSettingKey != null) {
            mCameraSettings.setSettingValue(targetSettingKey, mCameraSettings.getDefaultValue(targetSettingKey));
        }
    }

    private boolean isFaceCircleGuideAvailable() {
        // Requires both relight and the effect list, and then only effect types 8 or 9 use the
        // face circle guide.
        if (!Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            return false;
        }
        if (!Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return false;
        }
        int currentBokehEffectType = isFrontCamera() ? mCameraSettings.getFrontBokehEffectType() : mCameraSettings
                .getBackBokehEffectType();
        return currentBokehEffectType == 8 || currentBokehEffectType == 9;
    }

    private boolean isFrontCamera() {
        return mCameraSettings.getCameraFacing() == CameraCharacteristics.LENS_FACING_FRONT;
    }

    private boolean isGuideDisplayAvailable() {
        // PopupQuickSetting is opened
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING)) {
            return false;
        }
        // Key screen timer is counting
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        // Screen flash layer is animating
        return !mCameraContext.getLayerManager().getOverlayLayerManager().isScreenFlashAnimationRunning();
    }

    private boolean isLowLightConditionGuideNotRequired() {
        // The front camera always keeps the low light guide. On the rear camera, torch or single
        // flash counts the scene as lit enough, and updateLiveFocusGuide then treats low light as
        // SUCCESS.
        if (isFrontCamera()) {
            return false;
        }

        return (mCameraSettings.getFlash() == CameraCharacteristics.FLASH_MODE_TORCH) || (mCameraSettings.getFlash() ==
                CameraCharacteristics.FLASH_MODE_SINGLE);
    }

    private boolean isSceneDetectionSupported() {
        // Scene detection is used only on the rear camera, and only when the feature is present.
        return Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE) && !isFrontCamera();
    }

    private boolean isShowEffectButtonAvailable() {
        // The effect button stays hidden while the shutter timer runs or any front or rear beauty
        // or relight menu is active.
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }

        return !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_BEAUTY)
                && !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY)
                && !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_RELIGHT)
                && !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_RELIGHT);
    }

    private void sendSALogForBokehPictureTaken() {
        int currentBokehEffectType;
        if (isFrontCamera()) {
            currentBokehEffectType = mCameraSettings.getFrontBokehEffectType();
        } else {
            currentBokehEffectType = mCameraSettings.getBackBokehEffectType();
        }
        // The event id is chosen by effect type from the facing's map, and its value is the
        // current blur level. A second event logs the effect type itself, and a third logs the
        // dual capture setting when that feature exists.
        Map<Integer, String> mEventIdByBokehEffectArray = isFrontCamera() ?
                mEventIdByFrontBokehEffectArray : mEventIdByBackBokehEffectArray;

        SamsungAnalyticsLogUtil.sendSALog(mEventIdByBokehEffectArray.get(currentBokehEffectType),
                String.valueOf(mCameraSettings.getSettingValue(getBokehEffectKey())));
        SamsungAnalyticsLogUtil.sendSALog(isFrontCamera() ? "2018" : "1105", String.valueOf(currentBokehEffectType));

        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE)) {
            SamsungAnalyticsLogUtil.sendSALog("1106", mCameraSettings.getDualCaptureInLiveFocus());
        }
    }

    private void setBokehFocusedRectHighlight(boolean isEnable) {
        // The highlight colour marks regions during a successful guide; otherwise the normal face
        // colour is restored.
        int highlightColor = isEnable ? mCameraContext.getContext().getColor(R.color
                .live_focus_bokeh_focused_rect_highlight_color) : mCameraContext.getContext().getColor(R.color.face_color);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFaceRectColor(highlightColor);
    }

    private void showEffectButton() {
        // Every request to show the button goes through isShowEffectButtonAvailable.
        if (isShowEffectButtonAvailable()) {
            mView.showEffectButton();
        }
    }

    private void updateGuideVisibility(boolean isVisible) {
        // Hiding always works, while showing also needs isGuideDisplayAvailable, so the guide
        // stays hidden under quick settings, the timer or screen flash.
        if (isVisible && isGuideDisplayAvailable()) {
            mView.showLiveFocusGuide();
        } else {
            mView.hideLiveFocusGuide();
        }
    }

    private void updateLiveFocusGuide(BokehCallbackState state) {
        // Does nothing while the camera context is not running. In that case
        // mCurrentShowingBokehState and the timer stay as they were.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.v(TAG, "updateLiveFocusGuide : " + state);
        if (state == BokehCallbackState.ERROR_LOW_LIGHT_CONDITION && isLowLightConditionGuideNotRequired()) {
            Log.w(TAG, "updateLiveFocusGuide : low light condition state is considered as ready state, when torch flash is enabled");
            state = BokehCallbackState.SUCCESS;
        }

        // With the effect list, NONE also counts as success, so before the first report the button
        // is not shown in its error form.
        mIsGuideSuccess = state == BokehCallbackState.SUCCESS;

        if (Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mIsGuideSuccess |= state == BokehCallbackState.NONE;
            mView.updateEffectButtonResource(isFrontCamera() ? mCameraSettings.getFrontBokehEffectType()
                    : mCameraSettings.getBackBokehEffectType(), mIsGuideSuccess);
        }

        if (Feature.get(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION)) {
            setBokehFocusedRectHighlight(mIsGuideSuccess);
        }
        // Under the face circle guide, SUCCESS plays the detect animation and any other state
        // shows the static face guide.
        if (isFaceCircleGuideAvailable()) {
            if (state == BokehCallbackState.SUCCESS) {
                mView.startFaceDetectGuideAnimation();
            } else {
                mView.showFaceGuide();
            }
        }
        mView.updateLiveFocusGuide(getGuideString(state), mIsGuideSuccess);
        updateGuideVisibility(true);

        // Records what is now shown and restarts the one second timer. Until the timer fires, new
        // reports are only stored, which keeps each state visible for at least that long unless a
        // flash setting change forces an update.
        mCurrentShowingBokehState = state;
        mIsGuideToastTimerExpired = false;
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_TO_CHANGE_GUIDE_TEXT);
    }

    /**
     * Fires when the timer ends. If a different state arrived in the meantime it is shown, which
     * restarts the timer; otherwise the timer is marked expired so the next differing report is
     * shown at once.
     */
    private final Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateLiveFocusGuide(mRequestedBokehState);
        } else {
            mIsGuideToastTimerExpired = true;
        }
    };

    /**
     * Rear camera analytics event ids keyed by effect type. Only the five listed types have an id.
     */
    private static final Map<Integer, String> mEventIdByBackBokehEffectArray =
            new HashMap<Integer, String>() {
                {
                    put(0, "1130");
                    put(1, "1131");
                    put(2, "1132");
                    put(7, "1133");
                    put(6, "1136");
                }
            };

    /**
     * Front camera analytics event ids keyed by the same effect types as the rear map.
     */
    private static final Map<Integer, String> mEventIdByFrontBokehEffectArray =
            new HashMap<Integer, String>() {
                {
                    put(0, "2020");
                    put(1, "2021");
                    put(2, "2022");
                    put(7, "2027");
                    put(6, "2023");
                }
            };

    /**
     * Required by the implemented listener interfaces. This mode has no work for these events.
     */
    @Override
    public void onAeAfLocked() {
        // do nothing
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, ConnectionInfo connectionInfo) {
        // do nothing
    }

    @Override
    public void onContinuousAfFocused() {
        // do nothing
    }

    @Override
    public void onStartPreviewRequested() {
        // do nothing
    }

    @Override
    public void onPriveZaRequested() {
        // do nothing
    }

    @Override
    public void onWatchEvent(ShootingModeProvider.WatchEvent watchEvent) {
        // do nothing
    }
}
