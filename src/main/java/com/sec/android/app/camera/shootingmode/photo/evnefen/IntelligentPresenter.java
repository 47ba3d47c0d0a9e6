/*
 * Coordinates the intelligent photo features (text scan, auto scan, night shot, detail enhancer,
 * composition guide and scene-turned-off tips) between an IntelligentManager, a view and the
 * camera's layer managers. Setting changes, dim changes and view visibility events arrive through
 * single listener methods and are routed through three EnumMaps to private handlers. Manager
 * callbacks such as text detection, scan corners, night scene detection and the night capture
 * lifecycle update the view and popups directly. The manager must be handed over through
 * onIntelligentManagerCreated before start(), which registers listeners according to camera facing
 * and feature support; stop() unregisters them and resets shared state. mHelpGuideType records the
 * one help guide on screen, so shows and hides of different guide types do not undo each other.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomLayerHelper;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.IntelligentUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

import animation.AnimatorStarter;

import feature.FeatureChecker;

import command.CommandFactory;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupStyle;
import popupstyle.PopupStyleProvider;

/**
 * Implements the presenter contract and six listener interfaces so one object receives every event
 * it reacts to. Almost every handler dereferences mIntelligentManager, so events must not arrive
 * before onIntelligentManagerCreated has run.
 */
public class IntelligentPresenter implements IntelligentContract.Presenter, IntelligentManager.IntelligentEventListener,
        CameraSettings.CameraSettingChangedListener,
        CameraSettings.DimChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewManager.PreviewLayoutChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        KeyScreenLayerManager.CenterButtonChangeAnimationEventListener {

    private static final String TAG = "IntelligentPresenter";

    private final IntelligentContract.View mView;
    private final CameraContext mCameraContext;
    /**
     * Built once per presenter from the camera context; handleAutoScanState asks it for the
     * current auto scan state on each scan update, and it is reset whenever auto scan is
     * unavailable or a text scan capture starts.
     */
    private final AutoScanConditionChecker mAutoScanConditionChecker;
    /**
     * Performs the actual text scan capture; its boolean answer becomes the manager's smart-scan
     * capturing flag in handleTextScanButtonClicked.
     */
    private final TextScanEventListener mTextScanEventListener;
    private final CameraSettings mCameraSettings;

    /**
     * Bound to the main looper; stop() calls removeCallbacksAndMessages(null) on it, which drops
     * every pending callback and message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until onIntelligentManagerCreated assigns it; the map lambdas read this field when they
     * run, not when the maps are built, so they see the assigned manager.
     */
    private IntelligentManager mIntelligentManager;

    /**
     * Only one guide type is tracked at a time: showHelpGuide ignores a repeat of the current
     * type, and hideHelpGuide acts only when asked for the type that is showing.
     */
    private int mHelpGuideType = HELP_GUIDE_TYPE_NONE;
    private static final int HELP_GUIDE_TYPE_NONE = 0;
    private static final int HELP_GUIDE_TYPE_SUPER_NIGHT = 1;
    private static final int HELP_GUIDE_TYPE_AUTO_SCAN = 2;

    /**
     * Last scan corners from onSmartScanUpdated, kept so a button click can pass them to
     * updateSmartScanCorner; eight floats, the same length as the zeroed arrays sent to the
     * manager elsewhere.
     */
    private float[] mSmartScanResult = new float[8];

    /**
     * Field initializers run before the constructor body, so these maps exist before any listener
     * can be registered in start().
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener>
            mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    private final EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener>
            mDimChangeConsumerMap = initializeDimChangeConsumerMap();

    /**
     * Only stores collaborators and creates the auto scan checker; no listener is registered until
     * start().
     */
    public IntelligentPresenter(CameraContext cameraContext, IntelligentContract.View view,
            TextScanEventListener textScanEventListener) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mAutoScanConditionChecker = new AutoScanConditionChecker(cameraContext);
        mTextScanEventListener = textScanEventListener;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int preValue, int value) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + value);
        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                consumer -> consumer.onCameraSettingChanged(key, preValue, value));
    }

    @Override
    public void onDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.v(TAG, "onDimChanged   : " + key.name() + ", isDim=" + isDim);
        Optional.ofNullable(mDimChangeConsumerMap.get(key)).ifPresent(
                consumer -> consumer.onDimChanged(key, isDim));
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId)).ifPresent(
                consumer -> consumer.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public void onPreviewLayoutChanged() {
        mView.updatePreviewRect(
                mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
    }

    @Override
    public void clear() {
        mSmartScanResult = null;
    }

    @Override
    public void start() {
        Log.v(TAG, "IntelligentManager start");

        // The presenter is attached before the manager starts; stop() reverses the order by
        // stopping the manager first and detaching afterwards.
        mIntelligentManager.setIntelligentEventListener(this);
        mIntelligentManager.start();

        EnumSet<ViewVisibilityEventManager.ViewId> viewListeningList =
                EnumSet.noneOf(ViewVisibilityEventManager.ViewId.class);

        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        // Pushed right after registering, so the view has the current layout even if no change
        // event follows.
        mView.updatePreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
        // The setting listener is registered only when the guide is available; otherwise the guide
        // is hidden at once. stop() unregisters it under the same check.
        if (mIntelligentManager.isCompositionGuideAvailable()) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        } else {
            mView.hideCompositionGuide();
        }

        // Facing 0 is the branch that registers the BACK_ setting keys, the back night suggestion
        // popup and the text scan related popups.
        if (mCameraSettings.getCameraFacing() == 0) {
            viewListeningList.add(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_DETAIL_ENHANCER_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_FOCUS_ENHANCER_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_TEXT_DETECTED_TIPS);
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
            }
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_FILTER, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DETAIL_ENHANCER_MODE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
            // Re-shows the scene-turned-off tip when KEEP_FILTERS is 1 and the tip count has
            // reached 2. isSceneTurnedOffGuideAvailable blocks a count of 2 only when KEEP_FILTERS
            // is 0, so here the tip can still show, and showing it raises the count to 3.
            if ((mCameraSettings.get(CameraSettings.Key.KEEP_FILTERS) == 1)
                    && (mCameraContext.getLayerManager().getPopupLayerManager()
                    .getPopupCount(PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS) == 2)) {
                showSceneTurnedOffGuidePopup();
            }

            // Set only for facing 0, but stop() clears it with null whatever the facing.
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(this);
        }

        if (mIntelligentManager.isPhotoNightModeSupported()) {
            // The preview bottom edge sets the night button background at start;
            // onPreviewAnimationViewSizeChanged later updates it with the animation view's bottom.
            mView.initializePhotoNightButtonBackground(
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            // Front night mode keys and the front suggestion popup are registered only when night
            // mode is supported and facing is 1; stop() unregisters them under the same two
            // conditions.
            if (mCameraSettings.getCameraFacing() == 1) {
                viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                mCameraSettings.registerDimChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
            }
        }

        // Selection comes from DETAIL_ENHANCER_MODE being 1, and visibility from the display
        // availability check, without auto hide.
        mView.setDetailEnhancerButtonSelect(
                mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1);
        updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), false);

        // These four ids are listened to whatever the facing and feature support.
        viewListeningList.add(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.MENU_EFFECT);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(viewListeningList,
                this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void stop() {
        Log.v(TAG, " stop");

        EnumSet<ViewVisibilityEventManager.ViewId> viewListeningList = EnumSet.noneOf(ViewVisibilityEventManager.ViewId.class);

        mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);

        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .setCenterButtonChangeAnimationEventListener(null);

        // Passing false hides the detail enhancer button and also closes its settings popup.
        updateDetailEnhancerButton(false, false);
        if (mIntelligentManager.isCompositionGuideAvailable()) {
            mView.hideCompositionGuide();
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        }
        // With scene optimizer support the scan overlay is removed (only when smart scan is a
        // feature), suggestion tips are hidden, view animations are cancelled and the night button
        // is hidden.
        if (mIntelligentManager.isSceneOptimizerSupported()) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
                onSceneDetectEffectOff();
            }

            hideModeSuggestionGuidePopup();
            mView.cancelRunningAnimation();
            hidePhotoNightButton(false);
        }

        if (mIntelligentManager.isSceneOptimizerSupported() || mCameraSettings.getCameraFacing() == 0) {
            viewListeningList.add(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_DETAIL_ENHANCER_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_FOCUS_ENHANCER_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION);
            viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_TEXT_DETECTED_TIPS);
        }

        // PHOTO_NIGHT_CONDITION is reset to 0 here, as it is on resolution changes and when night
        // mode is turned off.
        if (mIntelligentManager.isPhotoNightModeSupported()) {
            hideModeSuggestionGuidePopup();
            mView.cancelRunningAnimation();
            hidePhotoNightButton(false);
            mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
            if (mCameraSettings.getCameraFacing() == 1) {
                viewListeningList.add(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
            }
        }

        // unregister listener related back camera only.
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_FILTER, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DETAIL_ENHANCER_MODE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, this);
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
        // Guarded by the same feature check as the registration in start().
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
        }

        viewListeningList.add(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.MENU_EFFECT);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE);
        viewListeningList.add(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER);
        // Built from the same ids start() may have registered, then removed in one call.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(viewListeningList, this);

        // The manager is stopped while the presenter is still its listener, and detached only
        // afterwards.
        mIntelligentManager.stop();
        mIntelligentManager.setIntelligentEventListener(null);

        mHandler.removeCallbacksAndMessages(null);

        // Zeroing keeps the eight-element array, so a later text scan click sends all-zero corners
        // instead of stale ones.
        Arrays.fill(mSmartScanResult, 0);
    }

    @Override
    public void onIntelligentManagerCreated(IntelligentManager intelligentManager) {
        // Single point where the manager is supplied; start(), stop() and the handlers depend on
        // it.
        mIntelligentManager = intelligentManager;
    }

    @Override
    public void onDetailEnhancerButtonClick(boolean isCurrentlySelected) {
        // Chooses the command opposite to the current state: a selected button sends DISABLED, an
        // unselected one ENABLED. The view flips its selection and plays the click animation only
        // when the call returns true.
        CommandId commandId = isCurrentlySelected ? CommandId.DETAIL_ENHANCER_MODE_BUTTON_DISABLED :
                CommandId.DETAIL_ENHANCER_MODE_BUTTON_ENABLED;

        if (com.google.common.base.a_2.B(
                mCameraContext, commandId, null)) {
            mView.setDetailEnhancerButtonSelect(!isCurrentlySelected);
            mView.startDetailEnhancerButtonClickAnimation();
        }
    }

    @Override
    public void onPhotoNightButtonClicked(boolean isSelected) {
        // Ignored unless a night scene is detected. Facing 1 uses the FRONT commands, any other
        // facing the BACK ones, and isSelected true picks ENABLED. The analytics event is sent
        // only when the command reports it executed.
        if (mIntelligentManager.isNightSceneDetected()) {
            boolean isExecuted = (mCameraSettings.getCameraFacing() == 1 ?
                    CommandFactory.create(isSelected ?
                    CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_ENABLED : CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_DISABLED,
                    mCameraContext.getCommandReceiverManager(), null) :
                    CommandFactory.create(isSelected ?
                    CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_ENABLED : CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_DISABLED,
                    mCameraContext.getCommandReceiverManager(), null)).execute();
            if (isExecuted) {
                SaLogUtil.sendSaLog(SaLogEventId.CAMERA_NIGHT_SHOT_BUTTON,
                        isSelected ? SaLogDetail.NIGHT_SHOT_BUTTON_ON : SaLogDetail.NIGHT_SHOT_BUTTON_OFF);
            }
        }
    }

    @Override
    public void onTextDetected(boolean isTextDetected) {
        Log.v(TAG, "onTextDetected : isTextDetected = " + isTextDetected);

        if (isTextScanButtonShowRequired(isTextDetected)) {
            if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
                mView.hideCompositionGuide();
            }
            mIntelligentManager.enableSmartScan(true);
            mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE,
                    PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING,
                    PopupLayerManager.PopupId.QUICK_SETTING);
            SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_DETECT_SCAN, SaLogDetail.SCAN_DOCUMENT);
        } else {
            mView.hideTextScanButton(true);
            mIntelligentManager.skipSmartScan(true);
        }
    }

    @Override
    public void onSceneDetectEffectOff() {
        hideSmartScan();
        mView.hideTextScanButton(!mIntelligentManager.isTextDetected());
    }

    @Override
    public void onSmartScanUpdated(boolean isScanAvailable, float[] result, Matrix matrix) {
        if (mIntelligentManager.isTextDetected() && isScanAvailable) {
            boolean sendSalog = false;
            if (!mView.isSmartScanVisible()) {
                if (mCameraContext.getLayerManager().getPopupLayerManager().
                        isPopupVisible(PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS)) {
                    hideModeSuggestionGuidePopup();
                }
                // The button is shown only if it is not already visible, no scan capture is
                // running and the text detected tip is not covering it.
                if (!mView.isTextScanButtonVisible() && !mIntelligentManager.isSmartScanCapturing()
                        && !mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                        PopupLayerManager.PopupId.TEXT_DETECTED_TIPS)) {
                    mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
                }
                SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_DETECT_SCAN, SaLogDetail.SCAN_TEXT);
                sendSalog = true;
            }

            mCameraContext.getLayerManager().getPopupLayerManager()
                    .hideVisiblePopup(PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE);

            // While a scan capture is running the overlay is frozen, but the new corners are still
            // stored below.
            if (!mIntelligentManager.isSmartScanCapturing()) {
                mView.updateSmartScan(result, matrix, sendSalog);
            }

            if (sendSalog) {
                // The visibility event reaches handleSmartScanVisibilityChanged through the map,
                // which hides the mode suggestion tips.
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN, true);
            }

            mSmartScanResult = result;
        } else {
            hideSmartScan();
            mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            Arrays.fill(mSmartScanResult, 0);
        }

        if (mCameraSettings.get(CameraSettings.Key.DOCUMENT_AUTO_SCAN) == 1) {
            // Receives the same condition that chose the scan branch above, so auto scan sees
            // false whenever the overlay was hidden.
            boolean isSmartScanGuideBoxTouchedToFocus = mIntelligentManager.isTextDetected() && isScanAvailable;
            handleAutoScanState(isSmartScanGuideBoxTouchedToFocus, result, matrix);
        }
    }

    @Override
    public void onTextScanButtonClicked() {
        // Uses the corners kept from the last scan update; after stop() these are all zero.
        handleTextScanButtonClicked(mSmartScanResult);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isTouchable, boolean isKeepTransformInfo) {
        // Only the bottom edge of the new rect is used, to place the night button background.
        mView.updatePhotoNightButtonBackground(rect.bottom);
    }

    @Override
    public void onCenterButtonChangeAnimationStarted(float x, float y, long duration) {
        mView.startNightShutterScaleAndTranslateAnimation(x, y, duration);
    }

    @Override
    public void onCaptureCompleted() {
        Log.i(TAG, "onCaptureCompleted");
        showSceneTurnedOffGuidePopup();
    }

    @Override
    public void onEstimatedCaptureDurationChanged(int duration) {
        mView.setEstimatedCaptureDurationTime(duration);
    }

    @Override
    public void onNightCaptureCompleted() {
        Log.i(TAG, "onNightCaptureCompleted");

        mView.endNightShutterAnimation(true);

        hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();
        if (mIntelligentManager.isIntervalTimerRunning()) {
            AnimatorStarter.showKeyScreenViews(mCameraContext, 1);
        }
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    @Override
    public void onNightCaptureCanceled() {
        Log.i(TAG, "onNightCaptureCanceled");

        mView.endNightShutterAnimation(false);

        hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();
        if (mIntelligentManager.isIntervalTimerRunning()) {
            showKeyScreenLayerView();
        }
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }
    @Override
    public boolean onTouch(boolean isIntelligentSuggestion) {
        if (isIntelligentSuggestion) {
            return mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                    PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING);
            return true;
        }
        return false;
    }

    @Override
    public void onCompositionGuideUpdated(PointF compositionPoint, float angle, int type) {
        mView.updateCompositionGuide(compositionPoint, angle, type);
    }

    @Override
    public void onCompositionGuideTargetReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.LEVELMETER_AND_INCLINOMETER);
    }

    @Override
    public void onNightModeSuggestion(boolean isSuggestion) {
        if (isSuggestion) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                    .isQuickSettingTipsVisible()) {
                return;
            }

            if (mCameraSettings.getCameraFacing() == 0) {
                showModeSuggestionGuidePopup(PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS);
            } else {
                showModeSuggestionGuidePopup(PopupLayerManager.PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS);
            }
        } else {
            hideModeSuggestionGuidePopup();
        }
    }

    @Override
    public void onNightCaptureStarted(int estimatedCaptureDurationTime) {
        com.google.common.base.a_2.C(estimatedCaptureDurationTime,
                "onNightCaptureStarted : estimatedCaptureDurationTime = ", TAG);

        // Hides the preview overlay and key screen views for the capture; onNightCaptureCompleted
        // and onNightCaptureCanceled show the overlay again.
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);
        AnimatorStarter.hideKeyScreenViews(mCameraContext, -1);

        // With the interval timer running, the progress dots are set from the current interval
        // count and TIMER_SHOT_COUNT.
        if (mIntelligentManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getOverlayLayerManager().updateTimerIntervalProgressDot(
                    mIntelligentManager.getIntervalCount(),
                    mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
        }

        mView.showCountDownTimer(estimatedCaptureDurationTime, true);

        mView.startNightShutterAnimation(estimatedCaptureDurationTime);

        // The guide is positioned for the interval timer case before it is shown.
        mView.updateHelpGuidePosition(mIntelligentManager.isIntervalTimerRunning());
        showHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);
    }

    @Override
    public void onNightCaptureRequested(int estimatedCaptureDurationTime) {
        mView.showNightShutter();

        hidePhotoNightButton(false);

        updateDetailEnhancerButton(false, false);
        ZoomLayerHelper.setZoomVisibility(mCameraContext, false);

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .startNightShutterAnimation(estimatedCaptureDurationTime);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, true);
    }

    @Override
    public void onNightShutterAnimationEnd() {
        mIntelligentManager.setPhotoNightCaptureCompleted();
        if (mIntelligentManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getOverlayLayerManager()
                    .startIntervalProgressDotBlinkAnimation(
                            mIntelligentManager.getIntervalCount(),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL));
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());

            updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), true);

            showKeyScreenLayerView();

            ZoomLayerHelper.setZoomVisibility(mCameraContext, true);

            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }

        if (mIntelligentManager.getCaptureProcessingAnimationRequested()) {
            AnimatorStarter.hideKeyScreenViews(mCameraContext, 1);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().startShutterSpinningWheelAnimation();
            mIntelligentManager.setCaptureProcessingAnimationRequested(false);
        }
    }

    @Override
    public void onNightSceneDetected(boolean isNightDetected) {
        Log.v(TAG, "onNightSceneDetected : isNightDetected = " + isNightDetected);
        updatePhotoNightButton(isNightDetected);
    }

    /**
     * SCENE_OPTIMIZER and BACK_PHOTO_FILTER share one behaviour, re-enabling scene detection from
     * the manager's availability; both night mode keys share a handler that receives the key.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> consumerMap
                = new EnumMap<>(CameraSettings.Key.class);

        consumerMap.put(CameraSettings.Key.DETAIL_ENHANCER_MODE,
                (key, preValue, value) -> handleDetailEnhancerModeSettingChanged(preValue, value));

        consumerMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION,
                (key, preValue, value) -> handleBackCameraResolutionSettingChanged());

        consumerMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION,
                (key, preValue, value) -> handleFrontCameraResolutionSettingChanged());

        consumerMap.put(CameraSettings.Key.SCENE_OPTIMIZER,
                (key, preValue, value) -> {
                    // Read when the lambda runs; when the map is built the field is still null.
                    IntelligentManager intelligentManager = mIntelligentManager;
                    boolean enable = intelligentManager.isSceneOptimizerAvailable();
                    intelligentManager.enableSceneDetection(enable);
                });

        consumerMap.put(CameraSettings.Key.BACK_PHOTO_FILTER,
                (key, preValue, value) -> {
                    IntelligentManager intelligentManager = mIntelligentManager;
                    boolean enable = intelligentManager.isSceneOptimizerAvailable();
                    intelligentManager.enableSceneDetection(enable);
                });

        consumerMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE,
                (key, preValue, value) -> handleBodyBeautyTypeSettingChanged(value));

        consumerMap.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE,
                (key, preValue, value) -> {
                    handlePhotoNightModeSettingChanged(key, preValue, value);
                });
        consumerMap.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE,
                (key, preValue, value) -> {
                    handlePhotoNightModeSettingChanged(key, preValue, value);
                });

        consumerMap.put(CameraSettings.Key.ZOOM_VALUE,
                (key, preValue, value) -> {
                    handleZoomValueChanged(value);
                });

        return consumerMap;
    }

    /**
     * MENU_EXPOSURE_VALUE and SHOOTING_MODE_OVERLAY_TIMER both end in updateIntelligentButton;
     * four popup ids share handlePopupVisibilityChanged.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> consumerMap =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);

        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                (viewId, isVisible) -> handleEffectVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (viewId, isVisible) -> handleExposureValueVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN,
                (viewId, isVisible) -> handleSmartScanVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION,
                (viewId, isVisible) -> handleModeSuggestionPopupVisibilityChanged(viewId, isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION,
                (viewId, isVisible) -> handleModeSuggestionPopupVisibilityChanged(viewId, isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_DETAIL_ENHANCER_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_FOCUS_ENHANCER_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                (viewId, isVisible) -> handleZoomGroupVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_TEXT_DETECTED_TIPS,
                (viewId, isVisible) -> handleTextDetectedTipsVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                (viewId, isVisible) -> handleTimerVisibilityChanged(isVisible));

        return consumerMap;
    }

    /**
     * Both night mode keys share one dim handler; the other three keys each have their own.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener> initializeDimChangeConsumerMap() {
        final EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener> consumerMap =
                new EnumMap<>(CameraSettings.Key.class);

        consumerMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
                (key, isDim) -> handleDocumentScanEnabledDim(isDim));

        consumerMap.put(CameraSettings.Key.SCENE_OPTIMIZER,
                (key, isDim) -> handleSceneOptimizerEnabledDim(isDim));

        consumerMap.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE,
                (key, isDim) -> handlePhotoNightModeDim(isDim));

        consumerMap.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE,
                (key, isDim) -> handlePhotoNightModeDim(isDim));

        consumerMap.put(CameraSettings.Key.COMPOSITION_GUIDE,
                (key, isDim) -> handleCompositionGuideDim(isDim));

        return consumerMap;
    }

    /**
     * When auto scan is unavailable the checker is reset so a later start begins from scratch.
     * IDLE hides the guide and stops the animation; TIMER_RUNNING shows the guide, which
     * showHelpGuide ignores on repeat updates, and starts the animation; TIMER_EXPIRED hides the
     * guide and captures with the current result rather than the stored one.
     */
    private void handleAutoScanState(boolean isSmartScanGuideBoxTouchedToFocus, float[] result, Matrix matrix) {
        if (!mIntelligentManager.isAutoScanAvailable()) {
            mAutoScanConditionChecker.reset();
            return;
        }

        AutoScanConditionChecker.AutoScanState currentAutoScanState =
                mAutoScanConditionChecker.getAutoScanState(isSmartScanGuideBoxTouchedToFocus, result, matrix);
        switch (currentAutoScanState) {
            case IDLE:
                hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
                mView.stopAutoScanAnimation();
                break;
            case TIMER_RUNNING:
                showHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
                mView.startAutoScanAnimation();
                break;
            case TIMER_EXPIRED:
                hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
                handleTextScanButtonClicked(result);
                break;
            default:
                break;
        }
    }

    /**
     * Refuses while a normal capture or a scan capture is in progress. Otherwise it resets the
     * auto scan checker, sets the capturing flag, enables scanning, sends the corners and hides
     * the auto scan guide before calling the listener.
     */
    private boolean handleTextScanButtonClicked(float[] lastSmartScanResult) {
        Log.i(TAG, "handleTextScanButtonClicked");

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "handleTextScanButtonClicked : Returned because capture is now in progress.");
            return false;
        }

        if (mIntelligentManager.isSmartScanCapturing()) {
            Log.w(TAG, "handleTextScanButtonClicked : Returned because smart scan capture is now in progress.");
            return false;
        }

        mCameraContext.acquireDvfsLock(4000);

        SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_BUTTON);
        com.google.common.base.a_2.q(mCameraContext,
                false, true);

        mAutoScanConditionChecker.reset();

        // The flag is true before the listener runs and then replaced by its answer, so a false
        // return clears it again.
        mIntelligentManager.setSmartScanCapturing(true);
        mIntelligentManager.enableSmartScan(true);
        mIntelligentManager.updateSmartScanCorner(lastSmartScanResult);
        hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);

        boolean isCapturing = mTextScanEventListener.onTextScanButtonClickEvent();
        mIntelligentManager.setSmartScanCapturing(isCapturing);

        return isCapturing;
    }

    private void handleSmartScanVisibilityChanged(boolean isVisible) {
        // Only the shown case matters: a visible scan overlay closes the mode suggestion tips.
        if (isVisible) {
            hideModeSuggestionGuidePopup();
        }
    }

    private void handleTimerVisibilityChanged(boolean isVisible) {
        updateIntelligentButton(isVisible);
    }

    private void handleExposureValueVisibilityChanged(boolean isVisible) {
        updateIntelligentButton(isVisible);
    }

    /**
     * True hides the scan overlay, the scan button and the night button; false re-shows the scan
     * button when isTextScanButtonShowRequired allows and refreshes the night button.
     */
    private void updateIntelligentButton(boolean isShootingModeEffectMenuVisible) {
        if (isShootingModeEffectMenuVisible) {
            mView.hideSmartScan();
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            hidePhotoNightButton(false);
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
                mIntelligentManager.enableSmartScan(true);
            }
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
        }
    }

    private void handleEffectVisibilityChanged(boolean isMenuVisible) {
        // Opening hides the night button and composition guide; closing refreshes the night button
        // and may show the scene-turned-off tip.
        if (isMenuVisible) {
            hidePhotoNightButton(false);
            mView.hideCompositionGuide();
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            showSceneTurnedOffGuidePopup();
        }
    }

    private void handleModeSuggestionPopupVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // When either night suggestion tip appears, the four setting popups listed are hidden.
        if (isVisible) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.NIGHT_SHOT_SETTING,
                    PopupId.FOCUS_ENHANCER_SETTING,
                    PopupId.DETAIL_ENHANCER_SETTING,
                    PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    private void handlePopupVisibilityChanged(boolean isMenuVisible) {
        // Showing one of the four popups hides the suggestion tips, the scene tip, the scan button
        // and the auto scan guide; hiding it re-shows the scan button only when required.
        if (isMenuVisible) {
            hideModeSuggestionGuidePopup();
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
        } else if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
            mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mIntelligentManager.enableSmartScan(true);
        }
    }

    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        // A visible zoom group hides the suggestion tips and five setting popups; hiding it
        // changes nothing.
        if (isVisible) {
            hideModeSuggestionGuidePopup();
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE,
                    PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING,
                    PopupLayerManager.PopupId.QUICK_SETTING,
                    PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING,
                    PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    private void handleTextDetectedTipsVisibilityChanged(boolean isTipShown) {
        // The text detected tip and the scan button are not shown together: the tip hides the
        // button, and its removal restores the button if required.
        if (isTipShown) {
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
        } else if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
            mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mIntelligentManager.enableSmartScan(true);
        }
    }

    private void handleDetailEnhancerModeSettingChanged(int preValue, int value) {
        // Same-value notifications are ignored; a real change hides the auto scan guide, the night
        // button with auto hide, the scan button and the overlay.
        if (preValue == value) {
            return;
        }

        hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
        hidePhotoNightButton(true);
        mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
        hideSmartScan();
    }

    private void handleBackCameraResolutionSettingChanged() {
        // Hides the composition guide if its setting is on and the overlay if visible, then
        // recomputes the detail enhancer button for the new resolution with auto hide and clears
        // PHOTO_NIGHT_CONDITION.
        if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
            mView.hideCompositionGuide();
        }
        if (mView.isSmartScanVisible()) {
            mView.hideSmartScan();
        }

        hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
        mView.setDetailEnhancerButtonSelect(
                mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1);
        updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), true);
        mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
    }

    private void handleFrontCameraResolutionSettingChanged() {
        mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
    }

    private void handleBodyBeautyTypeSettingChanged(int value) {
        // Scene detection is re-evaluated first, since body beauty can change availability.
        IntelligentManager intelligentManager = mIntelligentManager;
        intelligentManager.enableSceneDetection(intelligentManager.isSceneOptimizerAvailable());
        // Body beauty resets the zoom to 1x
        if (value != 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
        }
    }

    private void handleDocumentScanEnabledDim(boolean dim) {
        // Only dimming acts: scanning stops and corners are zeroed. Undimming does nothing here;
        // later text detection or visibility handlers enable scanning again.
        if (dim) {
            mIntelligentManager.enableSmartScan(false);
            mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            hideSmartScan();
        }
    }

    private void handleSceneOptimizerEnabledDim(boolean dim) {
        IntelligentManager intelligentManager = mIntelligentManager;
        // Detection runs only when undimmed and available; for example dim false with availability
        // true enables it, and dim true disables it whatever the availability.
        boolean enable = !dim && intelligentManager.isSceneOptimizerAvailable();
        intelligentManager.enableSceneDetection(enable);
    }

    private void handlePhotoNightModeDim(boolean dim) {
        IntelligentManager intelligentManager = mIntelligentManager;
        // Super night mode follows the same rule of undimmed and available; dimming also hides the
        // night button and undimming refreshes it.
        boolean enableSuperNightMode = !dim && intelligentManager.isPhotoNightModeAvailable();
        intelligentManager.setSuperNightMode(enableSuperNightMode);
        if (dim) {
            hidePhotoNightButton(false);
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
        }
    }

    private void handleCompositionGuideDim(boolean dim) {
        if (dim) {
            mView.hideCompositionGuide();
        }
    }

    private void handlePhotoNightModeSettingChanged(CameraSettings.Key key, int preValue, int value) {
        // Same-value notifications are ignored. Value 1 from 0 turns super night mode on, closes
        // four popups, animates the button and, if a night scene is detected and the button is
        // visible, shows the night shot popup in its on style with the turn-on text. Value 0 also
        // hides the suggestion tips, clears PHOTO_NIGHT_CONDITION and uses the off style and
        // turn-off text.
        if (preValue == value) {
            return;
        }

        boolean isNightMode = value == 1;
        mIntelligentManager.setSuperNightMode((value) == 1);

        if (!isNightMode) {
            hideModeSuggestionGuidePopup();
            mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
        }
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE,
                PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING,
                PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING);
        mView.startPhotoNightButtonClickAnimation(isNightMode);
        if (mIntelligentManager.isNightSceneDetected() && mView.isPhotoNightButtonVisible()) {
            PopupLayerManager.PopupId popupId =
                    PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING;
            PopupStyle styleResource = isNightMode ? PopupStyleProvider.getOnStyle(popupId)
                    : PopupStyleProvider.getOffStyle(popupId);

            mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(popupId,
                    styleResource.styleResId);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId,
                    R.string.quick_setting_tips_accessibility_talkback, isNightMode ?
                            R.string.night_mode_turn_on_guide_popup_text :
                            R.string.night_mode_turn_off_guide_popup_text);
        }
    }

    private void updateDetailEnhancerButton(boolean visible, boolean autoHide) {
        // Hiding also closes the detail enhancer settings popup; showing leaves popups alone.
        if (visible) {
            mView.showDetailEnhancerButton(autoHide);
        } else {
            mView.hideDetailEnhancerButton(autoHide);
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING);
        }
    }

    private void showKeyScreenLayerView() {
        // The argument passed to showKeyScreenViews depends on whether either quick setting list
        // is active.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingMainListActive()
                || mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingSubListActive()) {
            AnimatorStarter.showKeyScreenViews(mCameraContext, -65);
        } else {
            AnimatorStarter.showKeyScreenViews(mCameraContext, -1);
        }
    }

    private boolean isDetailEnhancerButtonDisplayAvailable() {
        // Every check must pass: both detail enhancer features, facing 0, neither resizable nor
        // attach mode, no night capture in progress, and a high resolution for CAMERA_RESOLUTION.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER)) {
            return false;
        }

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }

        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }

        int cameraResolution = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        return CameraResolution.isHighResolution(cameraResolution);
    }

    private boolean isTextScanButtonShowRequired(boolean isTextDetected) {
        // The button is required only with the smart scan feature, detected text, no night scene,
        // no high magnification zoom, no running interval timer and ADDITIONAL_SCENE_DOCUMENT_SCAN
        // set to 1. For example detected text with a night scene gives false, so the night button
        // takes precedence.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
            return false;
        }

        if (!isTextDetected) {
            return false;
        }

        if (mIntelligentManager.isNightSceneDetected()) {
            return false;
        }

        int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        if (IntelligentUtil.isHighMagnificationZoom(zoomValue)) {
            return false;
        }

        if (mIntelligentManager.isIntervalTimerRunning()) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 1;
    }

    private void handleZoomValueChanged(int zoomValue) {
        // At high magnification the overlay, button, corners and auto scan guide are cleared;
        // otherwise the button is restored when required. The composition guide check reads the
        // current ZOOM_VALUE setting against 20000 rather than the passed value.
        if (IntelligentUtil.isHighMagnificationZoom(zoomValue)) {
            mView.hideSmartScan();
            mView.hideTextScanButton(false);
            mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            hideHelpGuide(HELP_GUIDE_TYPE_AUTO_SCAN);
        } else if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
            mView.showTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mIntelligentManager.enableSmartScan(true);
        }
        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 20000) {
            mView.hideCompositionGuide();
        }
    }

    private void updatePhotoNightButton(boolean isNightDetected) {
        // Returns before touching the view when the button may not show. When no text is detected
        // the scan button is hidden, and selection follows the manager's night mode availability
        // while the on state comes from the facing's night mode key.
        if (!isPhotoNightButtonShowRequired()) {
            return;
        }

        CameraSettings.Key nightModeKey = mCameraSettings.getCameraFacing()
                == 1 ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE :
                CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
        boolean isNightModeOn = mCameraSettings.get(nightModeKey) == 1;
        if (!mIntelligentManager.isTextDetected()) {
            mView.hideTextScanButton(false);
        }

        mView.setPhotoNightButtonSelected(mIntelligentManager.isPhotoNightModeAvailable());

        mView.updatePhotoNightButton(isNightDetected, isNightModeOn, isDetailEnhancerButtonDisplayAvailable());
    }

    private boolean isPhotoNightButtonShowRequired() {
        // False while any listed menu is active, an effect is applied, a night capture runs, the
        // QR code popup is visible, STEREO_PHOTO is 1 or the interval timer runs.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuId.CREATE_MY_FILTER, MenuId.BACK_PHOTO_EFFECTS, MenuId.FRONT_PHOTO_EFFECTS,
                MenuId.BACK_PHOTO_BEAUTY, MenuId.FRONT_PHOTO_BEAUTY, MenuId.BACK_PHOTO_BODY,
                MenuId.MORE_MENU)) {
            return false;
        }

        if (mIntelligentManager.isEffectActivated()) {
            return false;
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.QR_CODE)) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            return false;
        }

        if (mIntelligentManager.isIntervalTimerRunning()) {
            return false;
        }

        return true;
    }

    private void showHelpGuide(int helpGuideType) {
        // A repeat of the current type returns at once, so per-frame calls from the auto scan
        // timer state show the guide only once. The guide is also withheld while either indicator
        // popup is visible, and mHelpGuideType is updated only after a guide is shown.
        if (mHelpGuideType == helpGuideType) {
            return;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.QUICK_SETTING_INDICATOR,
                PopupId.EXPOSURE_METERING_SETTING_INDICATOR)) {
            return;
        }

        // Text resource ids of the help guide message
        int textResId = 0;
        if (helpGuideType == HELP_GUIDE_TYPE_SUPER_NIGHT) {
            // Each guide type picks its own message resource here; SUPER_NIGHT also reports its
            // guide as visible.
            textResId = FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                    ? 2131952890 :
                    2131952887;
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT, true);
        } else if (helpGuideType == HELP_GUIDE_TYPE_AUTO_SCAN) {
            textResId = 2131952890;
        }

        mView.showHelpGuide(textResId);
        mHelpGuideType = helpGuideType;
    }

    private void hideHelpGuide(int helpGuideType) {
        // Acts only when the requested type is the one showing; for example hiding AUTO_SCAN while
        // SUPER_NIGHT is shown does nothing. A SUPER_NIGHT guide also reports its view as hidden.
        if (mHelpGuideType == helpGuideType) {
            if (mHelpGuideType == HELP_GUIDE_TYPE_SUPER_NIGHT) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT, false);
            }
            mView.hideHelpGuide();
            mHelpGuideType = HELP_GUIDE_TYPE_NONE;
        }
    }

    private void showSceneTurnedOffGuidePopup() {
        // Shows the tip, turns off its show-again flag and raises its count; the count rises even
        // though the result of showPopup is not checked. A count of 2 later blocks the tip unless
        // KEEP_FILTERS is 1.
        if (!isSceneTurnedOffGuideAvailable()) {
            return;
        }

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
        mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(
                PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS, false);

        int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(
                PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS, ++popupCount);
    }

    private void hideSmartScan() {
        if (mView.isSmartScanVisible()) {
            mView.hideSmartScan();
        }
    }

    private void hidePhotoNightButton(boolean autoHide) {
        // Hides the button, with or without auto hide, and also closes the night shot settings
        // popup if open.
        mView.hidePhotoNightButton(autoHide);

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    private boolean isModeSuggestionGuideAvailable(PopupLayerManager.PopupId popupId) {
        // The suggestion shows only when popups may display, no capture or night capture is
        // running, the scan overlay is hidden, the popup is enabled and not already visible, and
        // the night shooting mode is enabled.
        if (!isPopupDisplayAvailable()) {
            return false;
        }

        if (mCameraContext.isCapturing()) {
            return false;
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }

        if (mView.isSmartScanVisible()) {
            return false;
        }

        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(popupId)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(popupId)) {
            return false;
        }

        return CameraShootingMode.isEnable(
                mCameraContext.getApplicationContext(), CommandId.SHOOTING_MODE_NIGHT);
    }

    private void showModeSuggestionGuidePopup(PopupLayerManager.PopupId popupId) {
        // Besides the availability checks it yields to the burst shot guide, closes quick settings
        // and any suggestion tip first, and raises the popup count only when showPopup reports
        // success.
        if (!isModeSuggestionGuideAvailable(popupId)) {
            return;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.BURST_SHOT_GUIDE_ON_QUICK_TAKE)) {
            return;
        }

        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.QUICK_SETTING);

        hideModeSuggestionGuidePopup();

        if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId)) {
            int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId);
            popupCount++;
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(popupId, popupCount);
        }
    }

    private boolean isPopupDisplayAvailable() {
        // False in resizable or attach mode, in shop demo, for the unpack binary feature, while
        // the filter creation menu is requested or any listed menu is active, when zoom is
        // extended, or while the timer is showing.
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }

        if (Util.isShopDemo(mCameraContext.getApplicationContext())) {
            return false;
        }

        if (FeatureChecker.isEnabled(CameraFeature.IS_UNPACK_BINARY)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isShowRequested(
                MenuId.CREATE_MY_FILTER)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuId.CREATE_MY_FILTER, MenuId.BACK_PHOTO_EFFECTS, MenuId.FRONT_PHOTO_EFFECTS,
                MenuId.BACK_PHOTO_BEAUTY, MenuId.FRONT_PHOTO_BEAUTY, MenuId.BACK_PHOTO_BODY,
                MenuId.MORE_MENU)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            Log.w(TAG, "isPopupDisplayAvailable : Return, Timer is showing");
            return false;
        }

        return true;
    }

    private void hideModeSuggestionGuidePopup() {
        // Hides both the back and the front suggestion tips, whichever is visible.
        Log.v(TAG, "hideModeSuggestionGuidePopup");
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS,
                PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS);
    }

    private boolean isSceneTurnedOffGuideAvailable() {
        // Requires facing 0, popup display availability, and body beauty or a filter in use.
        // Example: count 2 with KEEP_FILTERS 0 returns false, while count 2 with KEEP_FILTERS 1
        // falls through to the enabled check.
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }

        if (!isPopupDisplayAvailable()) {
            return false;
        }

        if ((mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 0)
                && (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_FILTER) == 0)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(
                PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS) == 2
                && mCameraSettings.get(CameraSettings.Key.KEEP_FILTERS) == 0) {
            return false;
        }

        return mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupEnabled(PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
    }

    /**
     * The implementer performs the scan capture when the button is clicked or auto scan expires;
     * its return value becomes the manager's smart-scan capturing flag.
     */
    public interface TextScanEventListener {
        boolean onTextScanButtonClickEvent();
    }
}
