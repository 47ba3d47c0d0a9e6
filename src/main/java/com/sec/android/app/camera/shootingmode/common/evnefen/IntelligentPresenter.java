/*
 * Presents the intelligent shooting-mode overlay. It turns IntelligentManager callbacks (scene,
 * night, text, document and macro detection, night-capture progress) and camera setting, dim and
 * view-visibility events into calls on an IntelligentContract.View and the shared popup and
 * key-screen layers. Setting, dim and visibility events go through three EnumMaps of lambdas, so
 * one listener method serves many keys. Handlers share the latest smoothed document corners, the
 * auto-scan state, the shown help guide and several night-capture flags. The manager must arrive
 * through onIntelligentManagerCreated before start(), which registers the listeners that stop()
 * removes.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import app.feature.ConfigHolder;

import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import app.camera.filter.PopupStyleRegistry;

import app.feature2.CameraFeature;

import logging.DebugLogger;


import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.PixelCopy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.IntelligentUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.stabilizer.StabilizerManager;

import java.time.Clock;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The class is registered as its own listener for settings, dims, view visibility, preview layout,
 * preview-animation size and center-button animation. start() and stop() pair those registrations,
 * and the manager's event listener is this instance only between them.
 */
public class IntelligentPresenter implements IntelligentContract.Presenter, IntelligentManager.IntelligentEventListener,
        CameraSettings.CameraSettingChangedListener, CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewManager.PreviewLayoutChangedListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        KeyScreenLayerManager.CenterButtonChangeAnimationEventListener {
    private static final String TAG = "IntelligentPresenter";

    /**
     * Not final because it is assigned later by onIntelligentManagerCreated. Apart from
     * onCollapseNightButtonRequested, the handlers dereference it without a null check, so no
     * event may arrive before that call.
     */
    private IntelligentManager mIntelligentManager;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final IntelligentContract.View mView;
    /**
     * Last value from onOrientationChanged. handleScanButtonClicked logs LANDSCAPE when it is a
     * multiple of 180 (0 or 180) and PORTRAIT otherwise (90 or 270).
     */
    private int mOrientation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Used as a help-guide type, not a state. It shares mHelpGuideType with the two
     * HELP_GUIDE_TYPE values, so the three values must stay distinct for hideHelpGuide to match
     * the right guide.
     */
    private static final int SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING = 3;
    private static final int HELP_GUIDE_TYPE_NONE = 0;
    private static final int HELP_GUIDE_TYPE_SUPER_NIGHT = 1;
    /**
     * Threshold in whole seconds, with the estimate rounded up. An estimate of 3001 ms becomes 4
     * seconds and qualifies for the stop button, while 3000 ms becomes 3 and does not.
     */
    private static final int SHOWING_NIGHT_STOP_BUTTON_AVAILABLE_SECONDS = 4;
    /**
     * Gate for the macro suggestion popup. hideMacroSuggestionGuidePopup clears it after hiding a
     * visible popup, and start() sets it again only when getCameraFacing() is 0.
     */
    private boolean mIsMacroSuggestionGuideEnabled = true;
    /**
     * Set in onNightCaptureStarted when the capture-stop feature is on and the estimate reaches
     * the threshold. It is cleared on night capture completion, on cancel and on any capture
     * completion. isStopShootingAvailable requires it.
     */
    private boolean mIsNightStopButtonShowRequired = false;
    /**
     * Mirrors the low-performance saving toast, as reported by its visibility event. While it is
     * true, isPhotoNightButtonShowRequired refuses the night button when getCameraFacing() is 0.
     */
    private boolean mIsLowPerformanceSavingToastShowing = false;
    /**
     * Set when a scene-optimizer dim arrives at high resolution. The next dim at normal resolution
     * uses it to restore the night button once, and then clears it.
     */
    private boolean mIsSceneOptimizerDimmed = false;
    /**
     * Cleared at the top of start() and set at its end to whether the scene optimizer is
     * supported. When it is false, handleSceneOptimizerDim rebuilds the night buttons and restarts
     * the manager.
     */
    private boolean mIsInitialized = false;
    /**
     * True while night frames are still processed after capture, under the multi-capture
     * post-processing limitation. It keeps the help guide and night shutter on screen until
     * onNightCaptureFrameProcessingCompleted or stop() clears it.
     */
    private boolean mIsProcessingInsideCameraNeeded = false;
    /**
     * Last state returned by the condition checker, null before the first check.
     * resetAutoScanConditionChecker forces it to IDLE, and getSmartScanPolygonType reads it to
     * draw the outline differently while the timer runs.
     */
    private AutoScanConditionChecker.AutoScanState mAutoScanState;
    private final AutoScanConditionChecker mAutoScanConditionChecker;
    /**
     * Milliseconds after a scan thumbnail update during which ElreLia auto-scan checks are
     * skipped. It is compared against differences of Clock.systemUTC().millis().
     */
    private static final long AUTO_SCAN_STATE_CHECK_INTERVAL = 1000;
    /**
     * True from setMultiCaptureStarted(true) until the next onScanThumbnailUpdated or stop().
     * While it is true, shouldSkipAutoScanCheck suspends auto scan in ElreLia mode.
     */
    private boolean mIsMultiCaptureStarted;
    /**
     * Latest document corners as four x,y pairs: the smoothed result of each detection, all zeros
     * after a loss. The button handlers, getCropBitmap and setMultiCaptureStarted read it. clear()
     * sets it to null.
     */
    private float[] mSmartScanResult;
    /**
     * Guide currently shown: HELP_GUIDE_TYPE_NONE, HELP_GUIDE_TYPE_SUPER_NIGHT or
     * SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING. showHelpGuide and hideHelpGuide compare against it
     * before acting.
     */
    private int mHelpGuideType;
    /**
     * Dim handlers keyed by setting, built in the constructor. onDimChanged ignores keys without
     * an entry.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener> mDimChangeConsumerMap;
    /**
     * Receives the actual scan request. A false return makes the click handlers roll the capturing
     * type back to NONE. It is called without a null check, unlike mAutoScanStateListener.
     */
    private final TextScanEventListener mTextScanEventListener;
    /**
     * May be null. In that case handleAutoScanState drives the view's own auto-scan animation
     * instead.
     */
    private final AutoScanStateListener mAutoScanStateListener;
    /**
     * View ids handed to the visibility manager. start() rebuilds the set on each call, and stop()
     * adds ids, unregisters the set, then empties it.
     */
    private EnumSet<ViewVisibilityEventManager.ViewId> mVisibilityEventSet = EnumSet.noneOf(ViewVisibilityEventManager.ViewId.class);

    /**
     * Matrix received with the last drawn document. getCropBitmap copies it to map the stored
     * corners into the coordinates of the preview copy.
     */
    private final Matrix mLatestScanTranslateMatrix = new Matrix();
    /**
     * Smooths successive corner sets stored under the single key 0. It is reset when the document
     * is lost and in stop().
     */
    private final StabilizerManager<float[]> mStabilizerManager = new StabilizerManager<>(new ScanPositionStabilizerFactory());

    /**
     * Handles a scan request. The click handlers treat true as accepted and false as rejected.
     */
    public interface TextScanEventListener {
        boolean onTextScanButtonClickEvent();
    }

    /**
     * Told when the auto-scan timer starts and when auto scan stops or is reset.
     */
    public interface AutoScanStateListener {
        void onStartAutoScan();
        void onStopAutoScan();
    }

    /**
     * Only stores collaborators and builds the dim map; the manager arrives later. The setting and
     * visibility maps come from field initializers that have already run before this body. This
     * works because their lambdas read mIntelligentManager only when invoked.
     */
    public IntelligentPresenter(CameraContext cameraContext, IntelligentContract.View view,
                                TextScanEventListener textScanEventListener, AutoScanStateListener autoScanStateListener) {
        // Eight zeros, four corners at the origin, mean "no document": getCropBitmap treats an
        // all-zero array as an empty area.
        mSmartScanResult = new float[8];
        mHelpGuideType = HELP_GUIDE_TYPE_NONE;
        mView = view;

        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mAutoScanConditionChecker = new AutoScanConditionChecker(cameraContext);
        mTextScanEventListener = textScanEventListener;
        mAutoScanStateListener = autoScanStateListener;
        mDimChangeConsumerMap = initializeDimChangeConsumerMap();
    }

    /**
     * Time of the last onScanThumbnailUpdated, in UTC milliseconds. It is 0 until then, so the
     * first interval check in shouldSkipAutoScanCheck never skips.
     */
    private long mLatestThumbnailTimeStamp = 0L;

    /**
     * Built by a field initializer. The lambdas capture this and look up mIntelligentManager only
     * when a setting event is dispatched.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap
            = initializeSettingChangeConsumerMap();
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap
            = initializeVisibilityChangeConsumerMap();

    /**
     * Closes the extended night menu only when the night button is shown and extended, night mode
     * is supported and a night scene is detected. The null check on the manager lets this run
     * before onIntelligentManagerCreated.
     */
    @Override
    public void onCollapseNightButtonRequested() {
        if (mView.isPhotoNightButtonVisible() && mView.isPhotoNightButtonExtended()
                && mIntelligentManager != null && mIntelligentManager.isPhotoNightModeSupported() && mIntelligentManager.isNightSceneDetected()) {
            mView.closeNightSceneDetectMaxButtonMenu();
        }
    }

    /**
     * Acts only when the caller names the guide type currently recorded, so hiding the capturing
     * guide leaves a super-night guide on screen. For the super-night type it also sends the
     * visibility-off event that mirrors the one sent in showHelpGuide.
     */
    private void hideHelpGuide(int guideType) {
        if (mHelpGuideType == guideType) {
            if (mHelpGuideType == HELP_GUIDE_TYPE_SUPER_NIGHT) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT, false);
            }
            mView.hideHelpGuide();
            mHelpGuideType = HELP_GUIDE_TYPE_NONE;
        }
    }

    /**
     * Clears the macro gate only when the popup was actually visible. A hide request while the
     * popup is absent therefore does not suppress later macro suggestions.
     */
    private void hideMacroSuggestionGuidePopup() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.MACRO_MODE_SUGGESTION_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.MACRO_MODE_SUGGESTION_TIPS);
            setModeSuggestionGuideFlag(PopupId.MACRO_MODE_SUGGESTION_TIPS, false);
        }
    }

    /**
     * Night suggestion popups are hidden first. When a help guide is recorded, it is hidden and
     * the method returns, so the macro popup check runs only when no help guide is recorded.
     */
    private void hideModeSuggestionGuidePopup() {
        Log.v(TAG, "hideModeSuggestionGuidePopup");

        mCameraContext.getLayerManager().getPopupLayerManager()
                .hideVisiblePopup(PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS, PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS);

        if (mHelpGuideType != HELP_GUIDE_TYPE_NONE) {
            hideHelpGuide(mHelpGuideType);
            return;
        }

        hideMacroSuggestionGuidePopup();
    }

    /**
     * Records the QR popup state on the view and moves the scan button to suit it. The scan button
     * is shown again when the text conditions still hold; nothing is hidden here when they fail.
     */
    private void handleQrCollapsedPopupVisibilityChanged(boolean isVisible) {
        mView.setQrPopupVisible(isVisible);
        mView.updateScanButtonLocation(isVisible);

        if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
            showScanButton(true);
        }
    }

    /**
     * An expanded QR popup hides the scan button without animation. When the popup closes, the
     * button returns only if isTextScanButtonShowRequired still holds for the manager's current
     * text state.
     */
    private void handleQrExpandedPopupVisibilityChanged(boolean isVisible) {
        mView.setQrPopupVisible(isVisible);

        if (isVisible) {
            mView.hideScanButton(false);
        } else if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
            showScanButton(true);
        }
    }

    /**
     * A smart-scan outline appearing takes priority: any mode suggestion popup or recorded help
     * guide is hidden.
     */
    private void handleSmartScanVisibilityChanged(boolean visible) {
        if (visible) {
            hideModeSuggestionGuidePopup();
        }
    }

    /**
     * Both night-mode keys share handlePhotoNightModeDim. The SCENE_OPTIMIZER entry drops the dim
     * flag because handleSceneOptimizerDim decides from the current resolution instead.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener> initializeDimChangeConsumerMap() {
        final EnumMap<CameraSettings.Key, CameraSettings.DimChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        map.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
                (key, isDim) -> handleDocumentScanEnabledDim(isDim));
        map.put(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED,
                (key, isDim) -> handleSceneOptimizerEnabledDim(isDim));
        map.put(CameraSettings.Key.SCENE_OPTIMIZER,
                (key, isDim) -> handleSceneOptimizerDim());
        map.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE,
                (key, isDim) -> handlePhotoNightModeDim(isDim));
        map.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE,
                (key, isDim) -> handlePhotoNightModeDim(isDim));
        map.put(CameraSettings.Key.COMPOSITION_GUIDE,
                (key, isDim) -> handleCompositionGuideDim(isDim));
        return map;
    }

    /**
     * Does nothing when the same type is already recorded or when the quick-setting or indicator
     * popups are visible. The super-night type picks the tablet or default string and announces
     * itself with a visibility event; the capturing type uses the default string. The type is
     * recorded only after the view shows it.
     */
    private void showHelpGuide(int guideType) {
        if (mHelpGuideType != guideType && !mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.QUICK_SETTING)
                && !mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupId.QUICK_SETTING_INDICATOR, PopupId.EXPOSURE_METERING_SETTING_INDICATOR)) {
            int helpTextStringId = 0;
            if (guideType == HELP_GUIDE_TYPE_SUPER_NIGHT) {
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    helpTextStringId = R.string.help_text_brightnight_tablet;
                } else {
                    helpTextStringId = R.string.night_mode_ppp_help_text;
                }
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT, true);
            } else if (guideType == SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING) {
                helpTextStringId = R.string.night_mode_ppp_help_text;
            }
            mView.showHelpGuide(helpTextStringId);
            mHelpGuideType = guideType;
        }
    }

    /**
     * SCENE_OPTIMIZER and BACK_PHOTO_FILTER both re-evaluate scene detection from
     * isSceneOptimizerAvailable. The two night-mode keys share one method reference whose
     * signature matches the listener. A handler only receives events for keys that start()
     * subscribes to.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        map.put(CameraSettings.Key.DETAIL_ENHANCER_MODE,
                (key, oldValue, newValue) -> handleDetailEnhancerModeSettingChanged(oldValue, newValue));
        map.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION,
                (key, oldValue, newValue) -> handleBackCameraResolutionSettingChanged());
        map.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION,
                (key, oldValue, newValue) -> handleFrontCameraResolutionSettingChanged());
        map.put(CameraSettings.Key.SCENE_OPTIMIZER,
                (key, oldValue, newValue) -> mIntelligentManager.enableSceneDetection(
                        mIntelligentManager.isSceneOptimizerAvailable()));
        final CameraSettings.CameraSettingChangedListener sceneDetectListener
                = (key, oldValue, newValue) -> mIntelligentManager.enableSceneDetection(
                        mIntelligentManager.isSceneOptimizerAvailable());
        map.put(CameraSettings.Key.BACK_PHOTO_FILTER, sceneDetectListener);
        map.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE,
                (key, oldValue, newValue) -> handleBodyBeautyTypeSettingChanged(newValue));
        final CameraSettings.CameraSettingChangedListener nightModeListener = this::handlePhotoNightModeSettingChanged;
        map.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, nightModeListener);
        map.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, nightModeListener);
        map.put(CameraSettings.Key.ZOOM_VALUE,
                (key, oldValue, newValue) -> handleZoomValueChanged(newValue));
        map.put(CameraSettings.Key.BACK_MULTI_SCAN_TYPE,
                (key, oldValue, newValue) -> handleElreLiaTypeChanged(newValue));
        return map;
    }

    /**
     * Several popups share handlePopupVisibilityChanged and the two selfie tips share one handler.
     * The three suggestion popups use handleModeSuggestionPopupVisibilityChanged, which takes the
     * view id directly.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map
                = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        map.put(ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                (viewId, isVisible) -> handleEffectVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SELFIE_TONE_V3_TIPS,
                (viewId, isVisible) -> handleSelfieTonePopUpVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SELFIE_ANGLE_TIPS,
                (viewId, isVisible) -> handleSelfieTonePopUpVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN,
                (viewId, isVisible) -> handleSmartScanVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION,
                this::handleModeSuggestionPopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION,
                this::handleModeSuggestionPopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_MACRO_MODE_SUGGESTION,
                this::handleModeSuggestionPopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.POPUP_DETAIL_ENHANCER_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_FOCUS_ENHANCER_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                (viewId, isVisible) -> handlePopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_TEXT_DETECTED_TIPS,
                (viewId, isVisible) -> handleTextDetectedTipsVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST,
                (viewId, isVisible) -> handleToastSavingVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                (viewId, isVisible) -> handleZoomGroupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                (viewId, isVisible) -> handleTimerVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (viewId, isVisible) -> handleExposureMenuVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP,
                (viewId, isVisible) -> handleQrCollapsedPopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP,
                (viewId, isVisible) -> handleQrExpandedPopupVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingVisibilityChanged(isVisible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingVisibilityChanged(isVisible));
        return map;
    }

    /**
     * Reads x at even indexes and y at odd ones, so the array needs at least one pair and an even
     * length. For {10,120, 110,120, 110,320, 10,320} it returns left 10, top 120, right 110,
     * bottom 320.
     */
    private RectF calculateBoundingBox(float[] points) {
        float left = points[0];
        float right = points[0];
        float top = points[1];
        float bottom = points[1];

        for (int i = 2; i < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Fills the quadrilateral, shifted so the box's top-left becomes 0,0, into a new bitmap the
     * size of the box; pixels outside the path stay transparent. The shader offset maps
     * preview-copy pixels into crop space: with previewRect top-left (0,100) and box top-left
     * (10,120) the translate is (-10,-20), so copy pixel (10,20) lands at crop (0,0).
     */
    private Bitmap createCroppedBitmapFromPath(Bitmap bitmap, float[] points,
                                               RectF rectF, Rect previewRect) {
        // The int casts truncate, so a box 100.7 wide yields a 100-pixel bitmap.
        final Bitmap croppedBitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(croppedBitmap);
        final Path path = new Path();
        path.moveTo(points[0] - rectF.left, points[1] - rectF.top);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i] - rectF.left, points[i + 1] - rectF.top);
        }
        path.close();
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Matrix shaderMatrix = new Matrix();
        shaderMatrix.setTranslate(-(rectF.left - previewRect.left), -(rectF.top - previewRect.top));
        shader.setLocalMatrix(shaderMatrix);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawPath(path, paint);

        return croppedBitmap;
    }

    /**
     * Takes ownership of the copied preview bitmap only on some paths. It returns null without
     * recycling when no result or no fallback exists, and recycles the bitmap itself on an empty
     * box or after cropping, so callers recycle only when isRecycled() is false.
     */
    private CropResult getCropBitmap(Bitmap bitmap, Rect previewRect) {
        final float[] smartScanResult = mSmartScanResult;
        if (smartScanResult == null) {
            return null;
        }

        float[] transformPoint = Arrays.copyOf(smartScanResult, smartScanResult.length);
        Matrix matrix = new Matrix(mLatestScanTranslateMatrix);

        boolean isEmptyArea = true;
        for (float point : transformPoint) {
            if (point != 0) {
                isEmptyArea = false;
                break;
            }
        }
        // An all-zero result falls back to the manager's default document area mapped with the
        // preview display matrix. ElreLia mode or fewer than 8 values give null instead.
        if (isEmptyArea) {
            if (isElreLia() || transformPoint.length < 8) {
                return null;
            }
            transformPoint = mIntelligentManager.getDefaultDocumentArea();
            matrix = mCameraContext.getPreviewManager().getPreviewDisplayMatrix();
        }
        // Only the first eight values, the four corners, are mapped. An array shorter than eight
        // would make the copy in transformScanPoints throw.
        final float[] finalTransformPoint = transformScanPoints(transformPoint, matrix);

        RectF rectF = calculateBoundingBox(finalTransformPoint);
        // A degenerate box, such as every corner on one vertical line giving width 0, cannot back
        // a bitmap, because Bitmap.createBitmap rejects non-positive sizes.
        if (rectF.width() <= 0 || rectF.height() <= 0) {
            Log.e(TAG, "getCropBitmap: Invalid crop size.");
            bitmap.recycle();
            return null;
        }
        // The source is recycled once the crop is drawn, and the returned CropResult owns only the
        // new cropped bitmap.
        Bitmap croppedBitmap = createCroppedBitmapFromPath(bitmap, finalTransformPoint, rectF, previewRect);
        bitmap.recycle();

        return new CropResult(croppedBitmap, rectF, finalTransformPoint, previewRect);
    }

    private Bitmap prepareBitmapForAspectRatio(Bitmap bitmap, AspectRatio aspectRatio) {
        Bitmap preparedBitmap;

        if (aspectRatio == AspectRatio.RATIO_1x1) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

            int xOffset = (bitmap.getWidth() - size) / 2;
            int yOffset = (bitmap.getHeight() - size) / 2;

            Bitmap squareBitmap = Bitmap.createBitmap(bitmap, xOffset, yOffset, size, size);
            bitmap.recycle();
            preparedBitmap = squareBitmap;
        } else if (aspectRatio == AspectRatio.RATIO_4x3) {
            preparedBitmap = bitmap;
        } else {
            float scaleX = mCameraContext.getPreviewManager().getPreviewViewScaleX();
            float scaleY = mCameraContext.getPreviewManager().getPreviewViewScaleY();
            float px = (float) bitmap.getWidth() / 2;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY, px, 0);

            Bitmap newBitmap = Bitmap.createBitmap(Math.round(bitmap.getWidth() * scaleX), Math.round(bitmap.getHeight() * scaleY), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            bitmap.recycle();
            preparedBitmap = newBitmap;
        }
        return preparedBitmap;
    }

    /**
     * Returns (fillType, polygonType) for the outline. Scan mode gives (0,1). Otherwise it gives
     * (1,0), or (1,1) while auto scan is enabled and the checker's timer is running.
     */
    private Pair<Integer, Integer> getSmartScanPolygonType() {
        int fillType = 0;
        int polygonType = 1;

        if (!mCameraSettings.isScanMode()) {
            fillType = 1;
            polygonType = 0;
            if (isAutoScanEnabled() && mAutoScanState == AutoScanConditionChecker.AutoScanState.TIMER_RUNNING) {
                polygonType = 1;
            }
        }
        return Pair.create(fillType, polygonType);
    }

    /**
     * Without the extra document-scan feature, the scene-only variant of the filter tip is used.
     * isSceneTurnedOffGuideAvailable checks the enabled flag of the same choice.
     */
    private PopupId getSceneTurnOffPopupId() {
        PopupId tipsId = PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS;
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN)) {
            tipsId = PopupId.SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS;
        }
        return tipsId;
    }

    /**
     * Returns 0 only when multi-scan is supported and the camera is not in scan mode, and 1
     * otherwise.
     */
    private int getSmartScanRectColor() {
        int rectColor = 1;
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN) && !mCameraSettings.isScanMode()) {
            rectColor = 0;
        }
        return rectColor;
    }

    /**
     * Drives auto scan from each detection. When auto scan is unavailable or an ElreLia check is
     * being skipped, the checker is reset and listeners are told it stopped. Otherwise the
     * checker's verdict starts the guide and animation, fires the scan, or stops both.
     */
    private void handleAutoScanState(boolean documentDetected, float[] documentArea, Matrix areaMatrix) {
        if (!mIntelligentManager.isAutoScanAvailable()) {
            resetAutoScanConditionChecker();
            return;
        }

        if (shouldSkipAutoScanCheck()) {
            resetAutoScanConditionChecker();
            return;
        }

        mAutoScanState = mAutoScanConditionChecker.getAutoScanState(documentDetected, documentArea, areaMatrix);
        switch (mAutoScanState) {
            case TIMER_RUNNING:
                showAutoScanGuide();
                if (mAutoScanStateListener == null) {
                    mView.startAutoScanAnimation();
                } else {
                    mAutoScanStateListener.onStartAutoScan();
                }
                break;
            // On expiry, multi-scan devices stop the animation and then either send the scan event
            // directly in scan mode or run the full scan-button path. Other devices run the
            // text-scan click path with the raw, unsmoothed area.
            case TIMER_EXPIRED:
                hideAutoScanGuide();
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    if (mAutoScanStateListener != null){
                        mAutoScanStateListener.onStopAutoScan();
                    }
                    if (mCameraSettings.isScanMode()) {
                        mTextScanEventListener.onTextScanButtonClickEvent();
                    } else {
                        onScanButtonClicked();
                    }
                } else {
                    handleTextScanButtonClicked(documentArea);
                }
                break;
            case IDLE:
                hideAutoScanGuide();
                if (mAutoScanStateListener == null) {
                    mView.stopAutoScanAnimation();
                } else {
                    mAutoScanStateListener.onStopAutoScan();
                }
                break;
        }
    }

    /**
     * Hides the composition guide and any outline because both depend on the old preview geometry.
     * It then re-derives the detail enhancer button from the new resolution and republishes the
     * manager's night condition.
     */
    private void handleBackCameraResolutionSettingChanged() {
        if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
            mView.hideCompositionGuide();
        }
        if (mView.isSmartScanVisible()) {
            mView.hideSmartScan();
        }
        hideAutoScanGuide();
        mView.setDetailEnhancerButtonSelect(
                mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1);
        updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), true);

        int previewRectBottom = getPreviewRect().bottom;
        mView.updateDetailEnhancerButtonBackground(previewRectBottom);
        mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, mIntelligentManager.getPhotoNightCondition());
    }

    /**
     * Any non-zero body-beauty type sets ZOOM_VALUE to 1000, which also fires the ZOOM_VALUE
     * listener when subscribed.
     */
    private void handleBodyBeautyTypeSettingChanged(int beautyType) {
        final IntelligentManager intelligentManager = mIntelligentManager;
        intelligentManager.enableSceneDetection(intelligentManager.isSceneOptimizerAvailable());
        if (beautyType != 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
        }
    }

    /**
     * Only acts on tablets. The first visible suggestion popup, checked in the order back night,
     * front night, macro, is shifted by the text-box dimension while the button is visible and
     * moved back to 0 otherwise.
     */
    private void handleButtonVisibilityChanged(boolean visible){
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            final PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
            PopupId popupId = null;
            if (popupLayerManager.isPopupVisible(PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS)) {
                popupId = PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS;
            } else if (popupLayerManager.isPopupVisible(PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS)) {
                popupId = PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS;
            } else if (popupLayerManager.isPopupVisible(PopupId.MACRO_MODE_SUGGESTION_TIPS)) {
                popupId = PopupId.MACRO_MODE_SUGGESTION_TIPS;
            }

            if (popupId != null) {
                final float translationX = visible
                        ? mCameraContext.getApplicationContext().getResources().getDimension(
                        R.dimen.smart_tips_text_box_night_suggestion_text_translation_x_distance) : 0;
                mCameraContext.getLayerManager().getPopupLayerManager().translateAbsolute(popupId,
                        translationX, 0);
            }
        }
    }

    private void handleCompositionGuideDim(boolean isDim) {
        if (isDim) {
            mView.hideCompositionGuide();
        }
    }

    /**
     * Repeated values are ignored. Enabling (1) hides the composition guide, and any change hides
     * the auto-scan guide, both scan buttons and the outline; the buttons are animated when the
     * detail enhancer button is displayable.
     */
    private void handleDetailEnhancerModeSettingChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }

        if (newValue == 1) {
            mView.hideCompositionGuide();
        }
        hideAutoScanGuide();
        mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
        mView.hideScanButton(isDetailEnhancerButtonDisplayAvailable());
        hideSmartScan();
    }

    /**
     * When no outline is showing yet, this is a first appearance: the back night suggestion is
     * dropped, buttons may show, a detection event is logged and the smart-scan visibility event
     * is sent. The outline and stored matrix update only when not capturing and the matrix is
     * non-null; the corners are stored either way.
     */
    private void handleDocumentFound(float[] finalTransformPoint, Matrix matrix) {
        boolean isVisible = !mView.isSmartScanVisible();
        if (isVisible) {
            if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS)) {
                hideModeSuggestionGuidePopup();
            }
            if (isTextScanButtonDisplayable()) {
                showTextScanButton(true);
                showScanButton(true);
            }
            if (isElreLia()) {
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_DETECT_DOCUMENT);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_DETECT_SCAN, SaLogDetail.SCAN_DOCUMENT);
            }
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN, true);
        }
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupId.FOCUS_ENHANCER_GUIDE);
        if (!mIntelligentManager.isSmartScanCapturing() && matrix != null) {
            Pair<Integer, Integer> polygonType = getSmartScanPolygonType();
            mView.updateSmartScan(finalTransformPoint, matrix, isVisible, polygonType.first, polygonType.second,
                    getSmartScanRectColor());
            mLatestScanTranslateMatrix.set(matrix);

            if (isTextScanButtonDisplayable()) {
                showTextScanButton(true);
                showScanButton(true);
            }
        }
        mSmartScanResult = finalTransformPoint;
    }

    /**
     * Zeroes the manager's corners with a fresh array but fills mSmartScanResult in place. An
     * array another holder received earlier, for example through setMultiCaptureStarted, would
     * also read as zeros afterwards.
     */
    private void handleDocumentLost() {
        hideSmartScan();
        mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        Arrays.fill(mSmartScanResult, 0);
    }

    /**
     * A dim on document scan turns smart scan off and zeroes the manager's corners. An undim does
     * nothing here; detection re-enables scan through other handlers.
     */
    private void handleDocumentScanEnabledDim(boolean isDim) {
        if (isDim) {
            mIntelligentManager.enableSmartScan(false);
            mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            hideSmartScan();
        }
    }

    /**
     * While the effect menu is open the night button and composition guide are hidden. On close
     * the night button is re-evaluated, and the filter tip is offered unless the timer overlay is
     * showing.
     */
    private void handleEffectVisibilityChanged(boolean visible) {
        if (visible){
            hidePhotoNightButton(false);
            mView.hideCompositionGuide();
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            if (!mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
                showSceneTurnedOffGuidePopup();
            }
        }
    }

    /**
     * On tablets the open exposure menu takes the text scan button's space; the button comes back
     * through updateIntelligentButton paths.
     */
    private void handleExposureMenuVisibilityChanged(boolean visible) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && visible) {
            mView.hideTextScanButton(true);
        }
    }

    private void handleExposureValueVisibilityChanged(boolean visible) {
        updateIntelligentButton(visible);
    }

    private void handleFrontCameraResolutionSettingChanged() {
        mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, mIntelligentManager.getPhotoNightCondition());
    }

    /**
     * A suggestion popup coming up closes the night, focus enhancer and detail enhancer setting
     * popups, so only one tip-like surface is visible.
     */
    private void handleModeSuggestionPopupVisibilityChanged(ViewId viewId, boolean visible) {
        if (visible) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.NIGHT_SHOT_SETTING, PopupId.FOCUS_ENHANCER_SETTING, PopupId.DETAIL_ENHANCER_SETTING,
                    PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    /**
     * A multi-capture start crops the current preview for the ElreLia animation using the last
     * stored corners.
     */
    @Override
    public void handleMultiCaptureStarted() {
        handleMultiPostScanImage();
    }

    /**
     * Copies the whole preview surface into a bitmap sized to the preview layout rect, then on the
     * main handler crops it for the ElreLia animation. Unlike handlePostScanImage, it has no
     * seamless-ratio crop and does not hide buttons afterwards.
     */
    private void handleMultiPostScanImage() {
        final Rect previewRect = getPreviewRect();
        final Bitmap bitmap = Bitmap.createBitmap(previewRect.width(), previewRect.height(), Bitmap.Config.ARGB_8888);
        final PixelCopy.OnPixelCopyFinishedListener listener = copyResult -> {
            if (copyResult != PixelCopy.SUCCESS) {
                androidx.compose.ui.text.input.a_2.logWarningWithInt(copyResult, "Preview copy is fail : ", TAG);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return;
            }

            final CropResult cropResult = getCropBitmap(bitmap, previewRect);
            if (cropResult != null) {
                mCameraContext.getLayerManager().getScanAnimationManager().setElreLiaCropImage(
                        cropResult.mBounds, cropResult.mBitmap, cropResult.mTransformPoint, cropResult.mPreviewRect);
            } else {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        };

        final PreviewManager previewManager = mCameraContext.getPreviewManager();
        PixelCopy.request(previewManager.getCurrentPreviewSurface(mCameraSettings.getCameraId()),
                bitmap, listener, mCameraContext.getMainHandler());
    }

    /**
     * Type 1 turns auto scan off outright: the checker, guide and view animation are all reset.
     */
    private void handleElreLiaTypeChanged(int type) {
        if (type == 1) {
            resetAutoScanConditionChecker();
            hideAutoScanGuide();
            mView.stopAutoScanAnimation();
        }
    }

    /**
     * Super night mode follows the dim and availability together: dimmed or unavailable turns it
     * off. Undimming re-evaluates the button from the current night detection.
     */
    private void handlePhotoNightModeDim(boolean isDim) {
        mIntelligentManager.setSuperNightMode(!isDim && mIntelligentManager.isPhotoNightModeAvailable());

        if (isDim) {
            hidePhotoNightButton(false);
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
        }
    }

    /**
     * Repeated values are ignored. Turning night mode off also drops suggestions and zeroes
     * PHOTO_NIGHT_CONDITION. Every change closes competing popups and animates the button to the
     * new state.
     */
    private void handlePhotoNightModeSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }

        mIntelligentManager.setSuperNightMode(newValue != 0);
        final boolean isPhotoNightOn = newValue != 0;
        if (!isPhotoNightOn) {
            hideModeSuggestionGuidePopup();
            mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
        }

        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupId.FOCUS_ENHANCER_GUIDE, PopupId.FOCUS_ENHANCER_SETTING,
                PopupId.QUICK_SETTING, PopupId.DETAIL_ENHANCER_SETTING);
        mView.startPhotoNightButtonClickAnimation(isPhotoNightOn);

        // Without night-max mode, a visible night button under a night scene gets a toast-style
        // popup restyled for on or off before it is shown.
        if (!mIntelligentManager.isPhotoNightMaxModeSupported() && mIntelligentManager.isNightSceneDetected()
                && mView.isPhotoNightButtonVisible()) {
            final PopupId popupId = PopupId.PHOTO_NIGHT_SHOT_SETTING;
            int resourceId;

            if (isPhotoNightOn) {
                resourceId = PopupStyleRegistry.getToggleOnStyle(popupId).styleResource;
            } else {
                resourceId = PopupStyleRegistry.getStyle(popupId).styleResource;
            }

            mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(
                    popupId, resourceId);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId,
                    R.string.night_shot_toast,
                    isPhotoNightOn ? R.string.toast_on : R.string.toast_off);
        }
    }

    /**
     * Any listed setting popup appearing clears suggestions, the filter tip, the scan buttons, the
     * night menu and the auto-scan guide. When it closes, the buttons and smart scan come back
     * only if the text conditions still hold.
     */
    private void handlePopupVisibilityChanged(boolean visible) {
        if (visible) {
            hideModeSuggestionGuidePopup();
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mView.hideScanButton(isDetailEnhancerButtonDisplayAvailable());

            if (isCloseNightSceneDetectMaxButtonMenuRequired()) {
                mView.closeNightSceneDetectMaxButtonMenu();
            }
            hideAutoScanGuide();
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                showTextScanButton(true);
                showScanButton(true);
                mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
            }
        }
    }

    /**
     * Copies the preview into a bitmap sized to the layout rect and crops it with the stored
     * corners on the main handler. The crop goes to the scan animation, the buttons and outline
     * are hidden, and the bitmap is recycled on copy failure or a null crop.
     */
    private void handlePostScanImage() {
        final PreviewManager previewManager = mCameraContext.getPreviewManager();
        if (previewManager == null) {
            Log.e(TAG, "handlePostScanImage: PreviewManager is null.");
            return;
        }

        final Rect previewRect = previewManager.getPreviewLayoutRect();
        final Bitmap bitmap = Bitmap.createBitmap(previewRect.width(), previewRect.height(), Bitmap.Config.ARGB_8888);
        final PixelCopy.OnPixelCopyFinishedListener listener = copyResult -> {
            if (copyResult != PixelCopy.SUCCESS) {
                Log.w(TAG, "Preview copy is fail : " + copyResult);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return;
            }
            final CropResult cropResult = getCropBitmap(bitmap, previewRect);
            if (cropResult != null) {
                mCameraContext.getLayerManager().getScanAnimationManager().setScanCropImage(cropResult.mBounds,
                        cropResult.mBitmap, cropResult.mTransformPoint, cropResult.mPreviewRect);
            } else {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mView.hideScanButton(false);
            mView.hideTextScanButton(false);
            hideSmartScan();
        };

        // With seamless ratio change, only a sub-rect of the preview resolution is copied,
        // computed from its height, then width, and the layout ratio width/height; a 1080x1440
        // layout gives 0.75.
        if (mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
            final int width = previewRect.width();
            final int height = previewRect.height();

            final Resolution previewResolution = mCameraContext.getShootingModeFeature().getSeamlessPreviewResolution();
            final Rect cropRect = ImageUtils.getCropRectByRatio(previewResolution.getHeight(),
                    previewResolution.getWidth(), (float) width / height);
            PixelCopy.request(previewManager.getCurrentPreviewSurface(mCameraSettings.getCameraId()),
                    cropRect, bitmap, listener, mCameraContext.getMainHandler());
        } else {
            PixelCopy.request(previewManager.getCurrentPreviewSurface(mCameraSettings.getCameraId()),
                    bitmap, listener, mCameraContext.getMainHandler());
        }
    }

    /**
     * An open quick-setting list closes the night menu and hides the detail enhancer button. On
     * close the button's availability is re-checked, which also excludes itself while the main
     * list is still visible.
     */
    private void handleQuickSettingVisibilityChanged(boolean visible) {
        if (visible) {
            mView.closeNightSceneDetectMaxButtonMenu();
            mView.hideDetailEnhancerButton(false);
        } else {
            updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), false);
        }
    }

    /**
     * Repeats the capture guards of onScanButtonClicked because the auto-scan expiry path reaches
     * this code without them. It logs rotation and zoom, reserves resources, resets auto scan and
     * marks the capture before asking the listener.
     */
    private boolean handleScanButtonClicked(float[] smartScanResult) {
        Log.i(TAG, "handleScanButtonClicked");

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "handleScanButtonClicked : Returned because capture is now in progress.");
            return false;
        }

        if (mIntelligentManager.isSmartScanCapturing()) {
            Log.w(TAG, "handleScanButtonClicked : Returned because smart scan capture is now in progress.");
            return false;
        }

        final HashMap<SaLogEventKey, String> saEventData = new HashMap<>();
        final SaLogDetail scanButtonRotation = mOrientation % 180 == 0 ? SaLogDetail.LANDSCAPE : SaLogDetail.PORTRAIT;
        saEventData.put(SaLogEventKey.PREVIEW_SCAN_BUTTON_ROTATION, scanButtonRotation.getId());
        saEventData.put(SaLogEventKey.SCAN_ZOOM_BUTTON, SaLogDetailConverter.getDetailByZoomValue(
                mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE),
                    mIntelligentManager.getMinZoomLevel()));
        SaLogUtil.sendSaLog(SaLogEventId.PREVIEW_SCAN_BUTTON, saEventData);

        // Takes the DVFS lock with the argument 4000 before the scan request; the text-scan path
        // uses the same value.
        mCameraContext.acquireDvfsLock(4000);
        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        resetAutoScanConditionChecker();
        // Marking SCAN_BUTTON before notifying the listener makes the guards above reject a second
        // press meanwhile. The mark is reverted to NONE when the listener declines.
        mIntelligentManager.setSmartScanCapturing(IntelligentContract.SmartScanCapturingType.SCAN_BUTTON);
        mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
        mIntelligentManager.updateSmartScanCorner(smartScanResult);

        hideAutoScanGuide();

        boolean eventResult = mTextScanEventListener.onTextScanButtonClickEvent();
        if (!eventResult) {
            mIntelligentManager.setSmartScanCapturing(IntelligentContract.SmartScanCapturingType.NONE);
        }
        return eventResult;
    }

    /**
     * At high resolution the night button is hidden and the dimmed flag set. Later, at normal
     * resolution with the optimizer setting on, an uninitialized presenter rebuilds the night
     * buttons and restarts the manager; in either case the button and its selection are refreshed
     * and the flag cleared.
     */
    private void handleSceneOptimizerDim() {
        final boolean isHighResolution = CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));

        if (isHighResolution) {
            hidePhotoNightButton(false);
            mIsSceneOptimizerDimmed = true;
            return;
        }

        if (mIsSceneOptimizerDimmed && mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1) {
            if (!mIsInitialized && mIntelligentManager.isSceneOptimizerSupported()) {
                onSceneDetectEffectOff();

                if (isPhotoNightButtonShowRequired()) {
                    mView.initializeNightButtons(getPreviewRect().bottom,
                            mIntelligentManager.isPhotoNightMaxModeSupported());
                    mView.setPhotoNightButtonSelected(mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED) == 1);
                    updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
                }
                mIntelligentManager.start();
            }
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());

            mView.setPhotoNightButtonSelected(mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED) == 1);
            mIsSceneOptimizerDimmed = false;
        }
    }

    /**
     * Scene detection stays on only while the setting is undimmed and the manager reports the
     * optimizer available.
     */
    private void handleSceneOptimizerEnabledDim(boolean isDim) {
        final IntelligentManager intelligentManager = mIntelligentManager;
        intelligentManager.enableSceneDetection(!isDim && intelligentManager.isSceneOptimizerAvailable());
    }

    /**
     * Selfie tone and angle tips occupy the night button's place. It is hidden while either tip
     * shows and re-evaluated when one closes.
     */
    private void handleSelfieTonePopUpVisibilityChanged(boolean visible) {
        if (visible) {
            hidePhotoNightButton(false);
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
        }
    }

    /**
     * The text-detected tip replaces the scan buttons while visible. When it closes they return
     * with smart scan re-enabled, if the text conditions still hold.
     */
    private void handleTextDetectedTipsVisibilityChanged(boolean visible) {
        if (visible) {
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mView.hideScanButton(isDetailEnhancerButtonDisplayAvailable());
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                showTextScanButton(true);
                showScanButton(true);
                mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
            }
        }
    }

    /**
     * Same guards and rollback as handleScanButtonClicked, but marked T_BUTTON. It also requests
     * system key events and resets only the checker, so the auto-scan listener is not told to stop
     * here.
     */
    private boolean handleTextScanButtonClicked(float[] smartScanResult) {
        Log.i(TAG, "handleTextScanButtonClicked");

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "handleTextScanButtonClicked : Returned because capture is now in progress.");
            return false;
        }

        if (mIntelligentManager.isSmartScanCapturing()) {
            Log.w(TAG, "handleTextScanButtonClicked : Returned because smart scan capture is now in progress.");
            return false;
        }

        mCameraContext.requestSystemKeyEvents(true);
        mCameraContext.acquireDvfsLock(4000);
        SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_BUTTON);
        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        mAutoScanConditionChecker.reset();
        mIntelligentManager.setSmartScanCapturing(IntelligentContract.SmartScanCapturingType.T_BUTTON);
        mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
        mIntelligentManager.updateSmartScanCorner(smartScanResult);

        hideAutoScanGuide();

        boolean eventResult = mTextScanEventListener.onTextScanButtonClickEvent();
        if (!eventResult) {
            mIntelligentManager.setSmartScanCapturing(IntelligentContract.SmartScanCapturingType.NONE);
        }
        return eventResult;
    }

    /**
     * Timer overlay and exposure value share updateIntelligentButton: visible clears the scan UI
     * and night button, hidden restores them.
     */
    private void handleTimerVisibilityChanged(boolean visible) {
        updateIntelligentButton(visible);
    }

    /**
     * The flag is stored before the night button is re-evaluated, because
     * isPhotoNightButtonShowRequired reads it. Nothing changes on screen when the scene optimizer
     * is unsupported.
     */
    private void handleToastSavingVisibilityChanged(boolean isShowing) {
        mIsLowPerformanceSavingToastShowing = isShowing;
        if (mIntelligentManager.isSceneOptimizerSupported()) {
            if (isShowing) {
                hidePhotoNightButton(false);
            } else {
                updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            }
        }
    }

    private void handleZoomGroupVisibilityChanged(boolean visible) {
        if (visible) {
            hideModeSuggestionGuidePopup();
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.FOCUS_ENHANCER_GUIDE, PopupId.FOCUS_ENHANCER_SETTING,
                    PopupId.QUICK_SETTING, PopupId.DETAIL_ENHANCER_SETTING,
                    PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    /**
     * High-magnification zoom without a 10x maximum clears the outline, buttons, corners and
     * auto-scan guide. Any other zoom restores the buttons and smart scan when the text conditions
     * hold.
     */
    private void handleZoomValueChanged(int value) {
        if (IntelligentUtil.isHighMagnificationZoom(value)
                && !mCameraContext.isMaxZoomLevel10x()) {
            mView.hideSmartScan();
            mView.hideTextScanButton(false);
            mView.hideScanButton(false);
            mIntelligentManager.updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            hideAutoScanGuide();
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                showTextScanButton(true);
                showScanButton(true);
                mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
            }
        }

        // The composition guide is hidden at a stored zoom value of 20000 or more.
        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 20000) {
            mView.hideCompositionGuide();
        }
    }

    private void hideAutoScanGuide() {
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.AUTO_SCAN_GUIDE);
    }

    /**
     * Passes the current night-mode value of the facing's key (FRONT for facing 1, BACK otherwise)
     * so the view can hide the matching state. It also closes the night-shot setting popup.
     */
    @Override
    public void hidePhotoNightButton(boolean immediately) {
        final CameraSettings.Key key = mCameraSettings.getCameraFacing() == 1
                ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE
                : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
        mView.hidePhotoNightButton(immediately, mCameraSettings.get(key));

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.PHOTO_NIGHT_SHOT_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }
    }

    private void hideSmartScan() {
        if (mView.isSmartScanVisible()) {
            mView.hideSmartScan();
        }
    }

    /**
     * Either setting enables auto scan, including BACK_MULTI_SCAN_TYPE 0. onShutterButtonClicked
     * and handleElreLiaTypeChanged use the same type values.
     */
    private boolean isAutoScanEnabled() {
        return mCameraSettings.get(CameraSettings.Key.DOCUMENT_AUTO_SCAN) == 1
                || mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_TYPE) == 0;
    }

    private boolean isCloseNightSceneDetectMaxButtonMenuRequired() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.PHOTO_NIGHT_SHOT_SETTING, PopupId.FOCUS_ENHANCER_SETTING, PopupId.QUICK_SETTING)) {
            return true;
        }

        return false;
    }

    /**
     * Requires both detail enhancer features, facing 0, neither resizable nor attach mode, no
     * night capture and no open quick-setting list. The final answer comes from whether the stored
     * resolution counts as high resolution.
     */
    private boolean isDetailEnhancerButtonDisplayAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER)) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON)) {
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

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU))) {
            return false;
        }

        return CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
    }

    /**
     * Refuses while any suggestion popup is already visible and in resizable or attach mode.
     * Otherwise it requires both scene optimizer settings to be non-zero.
     */
    private boolean isMacroPopupDisplayAvailable() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.MACRO_MODE_SUGGESTION_TIPS)) {
            return false;
        }
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        // check scene optimizer is activated
        if (mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED) == 0) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) != 0;
    }

    private boolean isMaxZoomLevel10x() {
        List<?> list = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getShortCutList();
        return list != null && !list.isEmpty() && list.get(list.size() - 1) == CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10;
    }

    /**
     * General popup rules come first, then capture, night capture, ElreLia, outline and the
     * popup's own enabled or visible state. The macro popup also needs its own checks, the macro
     * mode and the gate; any other id needs the night mode enabled.
     */
    private boolean isModeSuggestionGuideAvailable(PopupId popupId) {
        if (!isPopupDisplayAvailable()) {
            return false;
        }
        if (mCameraContext.isCapturing()) {
            return false;
        }
        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }
        if (isElreLia()) {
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
        switch (popupId) {
            case MACRO_MODE_SUGGESTION_TIPS:
                return isMacroPopupDisplayAvailable()
                        && CameraShootingMode.isEnable(mCameraContext.getApplicationContext(),
                        CommandId.SHOOTING_MODE_MACRO)
                        && mIsMacroSuggestionGuideEnabled;
            default:
                return CameraShootingMode.isEnable(mCameraContext.getApplicationContext(),
                        CommandId.SHOOTING_MODE_NIGHT);
        }
    }

    /**
     * MULTI_SCAN_MODE 1 switches many paths: no text scan or scan button, no suggestions, no
     * default crop fallback, a different log event and crop target, and interval-gated auto scan.
     */
    private boolean isElreLia() {
        return mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE) == 1;
    }

    /**
     * The night button is refused under effect or beauty menus, active effects, night capture, QR
     * or selfie tips, a front camera without front-night support, stereo photo and a running
     * interval timer. With facing 0 the saving toast, some scene events, lens type 1 and some
     * high-resolution cases also refuse it.
     */
    private boolean isPhotoNightButtonShowRequired() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.CREATE_MY_FILTER,
                MenuId.BACK_PHOTO_EFFECTS, MenuId.FRONT_PHOTO_EFFECTS, MenuId.BACK_PHOTO_BEAUTY,
                MenuId.FRONT_PHOTO_BEAUTY, MenuId.BACK_PHOTO_BODY, MenuId.MORE_MENU)) {
            return false;
        }

        if (mIntelligentManager.isEffectActivated()) {
            return false;
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.QR_CODE)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.SELFIE_TONE_V3_TIPS, PopupId.SELFIE_ANGLE_TIPS)) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT) && (mCameraSettings.getCameraFacing() == 1)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 0) {

            if (mIsLowPerformanceSavingToastShowing) {
                return false;
            }

            Log.d(TAG, "Detected scene event: " + mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT));
            if ((mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT) == 43)
                    || (mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT) == 45)) {
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT)) {
                    return false;
                }
            }

            if ((mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS)) {
                return false;
            }

            if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) &&
                        ConfigHolder.isEnabled(CameraFeature.SUPPORT_NO_NIGHT_ICON_IN_HIGH_RESOLUTION)) {
                    return false;
                }
            }
        }

        if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            return false;
        }

        if (mIntelligentManager.isIntervalTimerRunning()) {
            return false;
        }

        return true;
    }

    /**
     * Shared gate for tips: no resizable or attach mode, shop demo or unpack binary build, no
     * filter or effect menus shown or requested, no extended zoom bar and no timer overlay.
     */
    private boolean isPopupDisplayAvailable() {
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        if (Util.isShopDemo(mCameraContext.getApplicationContext())) {
            return false;
        }
        if (ConfigHolder.isEnabled(CameraFeature.IS_UNPACK_BINARY)) {
            return false;
        }
        // check whether the create-my-filter menu is requested
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isShowRequested(MenuId.CREATE_MY_FILTER)) {
            return false;
        }
        // check whether effect menu displayed
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuId.CREATE_MY_FILTER, MenuId.BACK_PHOTO_EFFECTS, MenuId.FRONT_PHOTO_EFFECTS,
                MenuId.BACK_PHOTO_BEAUTY, MenuId.FRONT_PHOTO_BEAUTY, MenuId.BACK_PHOTO_BODY, MenuId.MORE_MENU)) {
            return false;
        }
        // check zoom progress bar extended
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }
        // check whether the timer menu displayed
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            Log.w(TAG, "isPopupDisplayAvailable : Return, Timer is showing");
            return false;
        }
        return true;
    }

    /**
     * A visible focus enhancer setting popup suppresses the document outline, and
     * onSmartScanUpdated then treats the document as lost.
     */
    private boolean isScanButtonDisplayAvailable() {
        // check whether Focus Enhancer setting popup is displayed
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.FOCUS_ENHANCER_SETTING)) {
            return false;
        }
        return true;
    }

    /**
     * Only on multi-scan devices and outside ElreLia mode. The quick-setting popup and the
     * expanded QR popup block it, and an extended night menu blocks it unless night-max is
     * supported and no QR popup shows. Otherwise SCAN_DOCUMENTS must be 1.
     */
    private boolean isScanButtonShowRequired() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
            return false;
        }

        if (isElreLia()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.QUICK_SETTING)) {
            return false;
        }

        if (mView.isPhotoNightButtonExtended()) {
            if (!mIntelligentManager.isPhotoNightMaxModeSupported() || mView.isQrPopupVisible()) {
                return false;
            }
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP))) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.SCAN_DOCUMENTS) == 1;
    }

    /**
     * Either document scanning or ElreLia mode turns document detection handling on in
     * onSmartScanUpdated and enables smart scan.
     */
    private boolean isScanDocumentAvailable() {
        return mCameraSettings.get(CameraSettings.Key.SCAN_DOCUMENTS) == 1
                || mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE) == 1;
    }

    /**
     * Offered only for facing 0, with a filter or body-beauty type applied, and when popups are
     * allowed. Either tip already shown twice with KEEP_FILTERS 0 ends it; after that the debug
     * block and scene optimizer support decide, and finally the enabled flag of the variant this
     * device uses.
     */
    private boolean isSceneTurnedOffGuideAvailable() {
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }
        if (!isPopupDisplayAvailable()) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_FILTER) == 0
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 0) {
            return false;
        }


        PopupId tipsId = PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS;
        // A count of exactly 2 with KEEP_FILTERS 0 stops the tip: after the second showing,
        // showSceneTurnedOffGuidePopup raises the count from 1 to 2, so this check blocks it from
        // then on.
        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(tipsId) == 2
                && mCameraSettings.get(CameraSettings.Key.KEEP_FILTERS) == 0) {
            return false;
        }

        tipsId = PopupId.SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS;
        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(tipsId) == 2
                && mCameraSettings.get(CameraSettings.Key.KEEP_FILTERS) == 0) {
            return false;
        }

        if (DebugLogger.isGuideBlocked(mCameraContext)) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER)) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN)) {
            return mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                    PopupId.SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS);
        }

        return mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
    }

    /**
     * The stop button acts only with max night shot support, during capture, when
     * onNightCaptureStarted allowed it, and once the manager accepts the view's remaining time.
     */
    private boolean isStopShootingAvailable(){
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)) {
            return false;
        }
        if (!mCameraContext.isCapturing()) {
            Log.d(TAG, "isStopShootingAvailable : Night is not capturing, return.");
            return false;
        }
        if (!mIsNightStopButtonShowRequired) {
            Log.d(TAG, "isStopShootingAvailable : Stop button is not required, return.");
            return false;
        }
        if (!mIntelligentManager.isNightStopAvailable(mView.getCaptureRemainTime())) {
            Log.d(TAG, "isStopShootingAvailable : Night capture cannot be stopped unless at least the minimum capture time is reached, return.");
            return false;
        }
        return true;
    }

    private boolean isTabletExposureMenuVisible() {
        return ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)
                && mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuId.EXPOSURE_VALUE_MENU);
    }

    /**
     * Used only where multi-scan is unsupported. The button must not already be visible, no
     * smart-scan capture or text tip may be active, the tablet exposure menu must be closed and
     * SCAN_TEXT must be 1.
     */
    private boolean isTextScanButtonDisplayable() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) return false;
        if (mView.isTextScanButtonVisible()) return false;
        if (mIntelligentManager.isSmartScanCapturing()) return false;
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.TEXT_DETECTED_TIPS)) return false;
        if (isTabletExposureMenuVisible()) return false;

        return mCameraSettings.get(CameraSettings.Key.SCAN_TEXT) == 1;
    }

    /**
     * Needs smart-scan support, detected text and the document-scan feature. A night scene blocks
     * it unless night-max is supported and in night-max-only state; high magnification without a
     * 10x maximum, the interval timer and the tablet exposure menu block it too. Multi-scan then
     * needs SCAN_TEXT or SCAN_DOCUMENTS, others ADDITIONAL_SCENE_DOCUMENT_SCAN.
     */
    private boolean isTextScanButtonShowRequired(boolean isTextDetected) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
            return false;
        }

        if (!isTextDetected) {
            return false;
        }

        if (mIntelligentManager.isNightSceneDetected() &&
                (!mIntelligentManager.isPhotoNightMaxModeSupported() || !mIntelligentManager.isNightMaxOnlyState())) {
            return false;
        }

        if (IntelligentUtil.isHighMagnificationZoom(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE))
                && !mCameraContext.isMaxZoomLevel10x()) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN)) {
            return false;
        }

        if (mIntelligentManager.isIntervalTimerRunning()) {
            return false;
        }

        if (isTabletExposureMenuVisible()) {
            return false;
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
            return mCameraSettings.get(CameraSettings.Key.SCAN_TEXT) == 1
                    || mCameraSettings.get(CameraSettings.Key.SCAN_DOCUMENTS) == 1;
        }

        return mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 1;
    }

    /**
     * Forces the state to IDLE as well as resetting the checker, so getSmartScanPolygonType stops
     * drawing the timer style. The listener, when present, is told auto scan stopped.
     */
    private void resetAutoScanConditionChecker() {
        mAutoScanState = AutoScanConditionChecker.AutoScanState.IDLE;
        mAutoScanConditionChecker.reset();
        if (mAutoScanStateListener != null) {
            mAutoScanStateListener.onStopAutoScan();
        }
    }

    /**
     * Only the macro suggestion has a gate; other ids are ignored.
     */
    private void setModeSuggestionGuideFlag(PopupId popupId, boolean isEnabled) {
        switch (popupId) {
            case MACRO_MODE_SUGGESTION_TIPS:
                mIsMacroSuggestionGuideEnabled = isEnabled;
                break;
            default:
                break;
        }
    }

    /**
     * Outside ElreLia mode it never skips. In ElreLia mode it skips during multi-capture and
     * within 1000 ms of the last thumbnail: a thumbnail at 5000 and a check at 5600 differ by 600,
     * so the check is skipped.
     */
    private boolean shouldSkipAutoScanCheck() {
        if (!isElreLia()) {
            return false;
        }

        long currentTimeStamp = Clock.systemUTC().millis();
        return mIsMultiCaptureStarted || (currentTimeStamp - mLatestThumbnailTimeStamp < AUTO_SCAN_STATE_CHECK_INTERVAL);
    }

    /**
     * Not shown over the quick-setting sub-list, exposure indicator or their popups, nor when
     * already visible or disabled. In scan mode, showing it once also disallows showing it again.
     */
    private void showAutoScanGuide() {
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                        ViewId.MENU_EXPOSURE_VALUE_INDICATOR))) {
            return;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.QUICK_SETTING_INDICATOR, PopupId.EXPOSURE_METERING_SETTING_INDICATOR)) {
            return;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.AUTO_SCAN_GUIDE)) {
            return;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                PopupId.AUTO_SCAN_GUIDE)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.AUTO_SCAN_GUIDE);
            if (mCameraSettings.isScanMode()) {
                mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(PopupId.AUTO_SCAN_GUIDE, false);
            }
        }
    }

    /**
     * The argument differs while a quick setting list (main or sub) is active.
     */
    private void showKeyScreenLayerView() {
        if (!RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                && !RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            RequestHelper.showKeyScreenView(mCameraContext, -1);
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, -65);
        }
    }

    /**
     * Clears competing surfaces before showing: quick settings and the current suggestion or help
     * guide. On tablets the popup is shifted aside when the night or text button is visible. The
     * show count rises only when showPopup reports success.
     */
    private void showModeSuggestionGuidePopup(PopupId popupId) {
        if (!isModeSuggestionGuideAvailable(popupId)) {
            return;
        }
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                new PopupId[]{PopupId.QUICK_SETTING});
        hideModeSuggestionGuidePopup();
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.QUICK_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.QUICK_SETTING);
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId)) {
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                if (mView.isPhotoNightButtonVisible() || mView.isTextScanButtonVisible()) {
                    final float translationX = mCameraContext.getApplicationContext().getResources().getDimension(
                            R.dimen.smart_tips_text_box_night_suggestion_text_translation_x_distance);
                    mCameraContext.getLayerManager().getPopupLayerManager().translateAbsolute(popupId,
                            translationX, 0);
                } else {
                    mCameraContext.getLayerManager().getPopupLayerManager().translateAbsolute(popupId,
                            0, 0);
                }
            }

            int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId);
            popupCount++;
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(popupId, popupCount);
        }
    }

    private void showScanButton(boolean animation) {
        if (!isScanButtonShowRequired()) {
            return;
        }
        mView.showScanButton(animation);
    }

    /**
     * Shows the variant chosen by getSceneTurnOffPopupId, forbids it from reappearing and
     * increments its count, which isSceneTurnedOffGuideAvailable compares with 2.
     */
    private void showSceneTurnedOffGuidePopup() {
        if (!isSceneTurnedOffGuideAvailable()) {
            return;
        }
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(getSceneTurnOffPopupId());
        mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(
                getSceneTurnOffPopupId(), false);

        int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(getSceneTurnOffPopupId());
        popupCount++;
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(getSceneTurnOffPopupId(), popupCount);
    }

    /**
     * The text button is never shown in ElreLia mode or with SCAN_TEXT 0. Showing it also moves
     * the night-max button to make room.
     */
    private void showTextScanButton(boolean animation) {
        if (isElreLia() || mCameraSettings.get(CameraSettings.Key.SCAN_TEXT) == 0) {
            return;
        }
        mView.showTextScanButton(animation);
        mView.updatePhotoNightMaxButtonLocation(true, animation);
    }

    /**
     * Maps exactly the first four x,y pairs into a new eight-float buffer, so the input is left
     * unchanged.
     */
    private float[] transformScanPoints(float[] finalTransformPoint, Matrix matrix) {
        float[] sizeTransformBuffer = new float[8];
        System.arraycopy(finalTransformPoint, 0 , sizeTransformBuffer, 0, 8);
        matrix.mapPoints(sizeTransformBuffer);
        return sizeTransformBuffer;
    }

    /**
     * Hiding also closes the detail enhancer setting popup, so a popup never outlives its button.
     */
    private void updateDetailEnhancerButton(boolean isDetailEnhancerButtonDisplayAvailable,
                                            boolean isAnimated) {
        if (isDetailEnhancerButtonDisplayAvailable) {
            mView.showDetailEnhancerButton(isAnimated);
        } else {
            mView.hideDetailEnhancerButton(isAnimated);
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.DETAIL_ENHANCER_SETTING);
        }
    }

    /**
     * Visible overlays clear the outline, scan buttons and night button. When they hide, the text
     * buttons and smart scan return if the conditions hold, the night button is re-evaluated and
     * the filter tip is offered.
     */
    private void updateIntelligentButton(boolean visible){
        if (visible) {
            mView.hideSmartScan();
            mView.hideTextScanButton(isDetailEnhancerButtonDisplayAvailable());
            mView.hideScanButton(isDetailEnhancerButtonDisplayAvailable());
            hidePhotoNightButton(false);
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                showTextScanButton(true);
                showScanButton(true);
                mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
            }
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            showSceneTurnedOffGuidePopup();
        }
    }

    /**
     * First checks whether a night button may show at all and hides it if not. A night scene hides
     * the scan buttons unless night-max is supported; no night scene lets them return without
     * animation. The view then draws the max button with the raw mode value or the simple button
     * with a selected flag.
     */
    private void updatePhotoNightButton(boolean isNightSceneDetected) {
        if (!isPhotoNightButtonShowRequired()) {
            hidePhotoNightButton(false);
            return;
        }

        final CameraSettings.Key key = mCameraSettings.getCameraFacing() == 1
                ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE
                : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
        final boolean isSelected = mCameraSettings.get(key) != 0;

        if (isNightSceneDetected) {
            if (mView.isTextScanButtonVisible() && !mIntelligentManager.isPhotoNightMaxModeSupported()) {
                mView.hideTextScanButton(false);
                mView.hideScanButton(false);
            }
        } else {
            if (isTextScanButtonShowRequired(mIntelligentManager.isTextDetected())) {
                showTextScanButton(false);
                showScanButton(false);
            }
        }

        mView.setPhotoNightButtonSelected(mIntelligentManager.isPhotoNightModeAvailable());
        if (mIntelligentManager.isPhotoNightMaxModeSupported()) {
            if (!mView.isPhotoNightButtonVisible() && isNightSceneDetected) {
                // The indicator event is logged only when the button goes from hidden to shown
                // because of a night scene.
                RequestHelper.sendSettingSaLog(mCameraSettings, key, SaLogEventId.PHOTO_NIGHT_SHOOTING_INDICATOR);
            }
            mView.updatePhotoNightMaxButton(isNightSceneDetected,
                    mCameraSettings.get(key),
                    isDetailEnhancerButtonDisplayAvailable());
        } else {
            mView.updatePhotoNightButton(isNightSceneDetected, isSelected,
                    isDetailEnhancerButtonDisplayAvailable());
        }
    }

    /**
     * During a night capture the scan buttons stay only when text is detected in night-max-only
     * state; otherwise both are hidden without animation.
     */
    private void updatePhotoNightTextScanButton() {
        if (mIntelligentManager.isTextDetected() && mIntelligentManager.isNightMaxOnlyState()) {
            showTextScanButton(false);
            showScanButton(false);
        } else {
            mView.hideTextScanButton(false);
            mView.hideScanButton(false);
        }
    }

    /**
     * Drops the stored corners. Later reads such as handleDocumentLost, stop() or getCropBitmap
     * meet null rather than an empty array.
     */
    @Override
    public void clear() {
        mSmartScanResult = null;
    }

    @Override
    public Rect getPreviewRect() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect();
    }

    @Override
    public void hideCompositionGuide() {
        mView.hideCompositionGuide();
    }

    /**
     * Asks the manager for the result saved at capture, not mSmartScanResult. A null array or
     * all-zero array means no region.
     */
    @Override
    public boolean isScanRoiDetected() {
        float[] scanResult = mIntelligentManager.getCaptureSmartScanResult();

        if (scanResult == null) {
            return false;
        }

        boolean isAllZero = true;
        for (float f : scanResult) {
            if (f != 0) {
                isAllZero = false;
                break;
            }
        }
        return !isAllZero;
    }

    /**
     * Keys without a map entry are logged and ignored.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);
        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    /**
     * Any capture completion clears the stop-button requirement and offers the filter tip again,
     * subject to its availability rules.
     */
    @Override
    public void onCaptureCompleted() {
        Log.i(TAG, "onCaptureCompleted");
        mIsNightStopButtonShowRequired = false;
        showSceneTurnedOffGuidePopup();
    }

    @Override
    public void onCenterButtonChangeAnimationStarted(float finalScale, float finalTranslation,
                                                     long duration) {
        mView.startNightShutterScaleAndTranslateAnimation(finalScale, finalTranslation, duration);
    }

    @Override
    public void onCompositionGuideTargetReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.LEVELMETER_AND_INCLINOMETER);
    }

    @Override
    public void onCompositionGuideUpdated(PointF awbScreenPos, float angleValue, int guideState) {
        mView.updateCompositionGuide(awbScreenPos, angleValue, guideState);
    }

    /**
     * A selected button sends the DISABLED command and an unselected one sends ENABLED. The view
     * flips only when the command executes.
     */
    @Override
    public void onDetailEnhancerButtonClick(boolean isSelected) {
        final CommandId commandId = isSelected ? CommandId.DETAIL_ENHANCER_MODE_BUTTON_DISABLED
                : CommandId.DETAIL_ENHANCER_MODE_BUTTON_ENABLED;
        boolean isExecuted = RequestHelper.executeCommand(mCameraContext, commandId, null);
        if (isExecuted) {
            mView.setDetailEnhancerButtonSelect(!isSelected);
        }
    }

    /**
     * Keys without a map entry are logged and ignored.
     */
    @Override
    public void onDimChanged(CameraSettings.Key key, boolean bDim) {
        Log.v(TAG, "onDimChanged   : " + key.name() + ", isDim=" + bDim);

        Optional.ofNullable(mDimChangeConsumerMap.get(key)).ifPresent(
                listener -> listener.onDimChanged(key, bDim));
    }

    /**
     * A pair of zeros carries no estimate and is ignored. Any other update refreshes the countdown
     * and decides whether the scan buttons may stay.
     */
    @Override
    public void onEstimatedCaptureDurationChanged(int captureDuration, int captureRemain) {
        if (captureDuration != 0 || captureRemain != 0) {
            mView.setEstimatedCaptureDurationTime(captureDuration, captureRemain,
                    mIntelligentManager.isPhotoNightMaxModeAvailable());
            updatePhotoNightTextScanButton();
        }
    }

    /**
     * The night shutter stays while in-camera processing is still pending or the VI IPP feature is
     * on. In those cases onNightCaptureFrameProcessingCompleted hides it later.
     */
    @Override
    public void onFillMoonAnimationCompleted() {
        if (!mIsProcessingInsideCameraNeeded && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mView.hideNightShutter();
        }
    }

    /**
     * Must run before start() and before any event, since most handlers dereference the manager
     * directly.
     */
    @Override
    public void onIntelligentManagerCreated(IntelligentManager intelligentManager) {
        mIntelligentManager = intelligentManager;
    }

    /**
     * Skipped while quick-setting tips are visible; a lost macro lens hides only the macro popup.
     */
    @Override
    public void onMacroLensDetected(boolean isFound) {
        if (isFound) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
                return;
            }
            showModeSuggestionGuidePopup(PopupId.MACRO_MODE_SUGGESTION_TIPS);
        } else {
            hideMacroSuggestionGuidePopup();
        }
    }

    /**
     * Ends the shutter animation as failed and restores the center button and preview overlay.
     * With the interval timer running, the key screen returns with the list-dependent argument.
     */
    @Override
    public void onNightCaptureCanceled() {
        Log.i(TAG, "onNightCaptureCanceled");
        mIsNightStopButtonShowRequired = false;
        mView.endNightShutterAnimation(false);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mIntelligentManager.setPhotoNightCaptureCompleted();
        }

        hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();

        if (mIntelligentManager.isIntervalTimerRunning()) {
            showKeyScreenLayerView();
        }
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    /**
     * Ends the shutter animation as successful. The help guide stays while in-camera processing is
     * pending, so onNightCaptureFrameProcessingCompleted hides it instead.
     */
    @Override
    public void onNightCaptureCompleted() {
        DebugLogger.logWithBoolean(new StringBuilder("onNightCaptureCompleted mIsProcessingInsideCameraNeeded: "),
                mIsProcessingInsideCameraNeeded, TAG);
        mIsNightStopButtonShowRequired = false;
        mView.endNightShutterAnimation(true);
        if (!mIsProcessingInsideCameraNeeded) {
            hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);
        }
        if (mIntelligentManager.isIntervalTimerRunning()) {
            RequestHelper.showKeyScreenView(mCameraContext, 1);
        }
    }

    /**
     * Closes the processing phase started by onNightCaptureFrameProcessingStarted: stops its
     * animation, hides the guide and shutter, and clears the pending flag.
     */
    @Override
    public void onNightCaptureFrameProcessingCompleted() {
        Log.i(TAG, "onNightCapturePostprocessingCompleted");
        mView.stopNightShutterProcessingAnimation();
        hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);
        mView.hideNightShutter();
        mIsProcessingInsideCameraNeeded = false;

        if (mIntelligentManager.isIntervalTimerRunning()) {
            RequestHelper.showKeyScreenView(mCameraContext, 1);
        }
    }

    @Override
    public void onNightCaptureFrameProcessingStarted() {
        Log.i(TAG, "onNightCaptureFrameProcessingStarted");
        mView.startNightShutterProcessingAnimation();
    }

    /**
     * Prepares the night shutter before capture starts: cancels running animations, hides the
     * night and detail buttons, disables the key screen and starts the preview shutter animation
     * for the given duration.
     */
    @Override
    public void onNightCaptureRequested(int duration) {
        Log.i(TAG, "onNightCaptureRequested");
        mView.cancelRunningAnimation();
        mView.showNightShutter();
        hidePhotoNightButton(false);
        updateDetailEnhancerButton(false, false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(-1);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startNightShutterAnimation(duration);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, true);
    }

    /**
     * Hides the overlay and key screen and decides whether a stop button will be offered. It
     * updates interval progress, records whether processing continues in camera and shows the
     * super-night guide. The countdown and shutter animation start only for estimates of 1000 ms
     * or more.
     */
    @Override
    public void onNightCaptureStarted(int durationTimeMillis) {
        DebugLogger.log(durationTimeMillis, "onNightCaptureStarted : estimatedCaptureDurationTime = ", TAG);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);
        RequestHelper.hideKeyScreenView(mCameraContext, -1);

        final int durationTime = getEstimatedCaptureDurationInSeconds(durationTimeMillis);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)
                && durationTime >= SHOWING_NIGHT_STOP_BUTTON_AVAILABLE_SECONDS) {
            mIsNightStopButtonShowRequired = true;
        }

        if (mIntelligentManager.isIntervalTimerRunning()) {
            final int currentCount = mIntelligentManager.getIntervalCount();
            final int totalCount = mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT);
            mCameraContext.getLayerManager().getOverlayLayerManager().updateTimerIntervalProgressDot(currentCount, totalCount);
        }

        mIsProcessingInsideCameraNeeded = ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)
                && mIntelligentManager.isPhotoNightCapturing();
        mView.updateHelpGuidePosition(mIntelligentManager.isIntervalTimerRunning());
        showHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);

        if (durationTimeMillis >= 1000) {
            mView.showCountDownTimer(durationTimeMillis, true);
            mView.startNightShutterAnimation(durationTimeMillis, mIsNightStopButtonShowRequired);
        }
    }

    /**
     * Rounds up to whole seconds and returns 0 below one second: 999 gives 0, 1000 gives 1 and
     * 2500 gives 3.
     */
    private int getEstimatedCaptureDurationInSeconds(int durationMillis) {
        return durationMillis >= 1000 ? (int) Math.ceil(durationMillis / 1000.f) : 0;
    }

    /**
     * Ignored unless isStopShootingAvailable holds, so early or short captures cannot be stopped.
     */
    @Override
    public void onNightCaptureStopButtonClick() {
        if (isStopShootingAvailable()) {
            mIntelligentManager.stopCapture();
        }
    }

    /**
     * Skipped while quick-setting tips are visible. On tablets a visible text scan button and the
     * outline are hidden first to free space, then the back or front popup is chosen by facing.
     */
    @Override
    public void onNightModeSuggestion(boolean isFound) {
        if (isFound) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
                return;
            }
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && mView.isTextScanButtonVisible()) {
                hideSmartScan();
                mView.hideTextScanButton(false);
            }

            if (mCameraSettings.getCameraFacing() == 0) {
                showModeSuggestionGuidePopup(PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS);
            } else {
                showModeSuggestionGuidePopup(PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS);
            }
        } else {
            hideModeSuggestionGuidePopup();
        }
    }

    /**
     * Ignored on devices without photo night support.
     */
    @Override
    public void onNightSceneDetected(boolean detected) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT)) {
            return;
        }

        Log.v(TAG, "onNightSceneDetected : isNightDetected = " + detected);
        updatePhotoNightButton(detected);
    }

    /**
     * Marks night capture finished. During an interval timer only the progress dots blink;
     * otherwise the night button, center button, overlay, detail button and key screen are
     * restored and the shutter visibility event is cleared. A requested processing animation then
     * hides the key screen and starts the spinning wheel.
     */
    @Override
    public void onNightShutterAnimationEnd() {
        mIntelligentManager.setPhotoNightCaptureCompleted();
        if (mIntelligentManager.isIntervalTimerRunning()) {
            final int currentCount = mIntelligentManager.getIntervalCount();
            final int totalCount = mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT);
            final int intervalTimerDurationTime = mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL);
            mCameraContext.getLayerManager().getOverlayLayerManager().startIntervalProgressDotBlinkAnimation(currentCount, totalCount, intervalTimerDurationTime);
        } else {
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
            mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();
            mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
            updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), true);
            showKeyScreenLayerView();
            mCameraContext.getLayerManager().getKeyScreenLayerManager().enableView(-1);
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }

        if (mIntelligentManager.getCaptureProcessingAnimationRequested()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 1);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().startShutterSpinningWheelAnimation();
            mIntelligentManager.setCaptureProcessingAnimationRequested(false);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Ignored without a night scene. Facing 1 dispatches the FRONT command and other facings the
     * BACK one; selected maps to AUTO and unselected to OFF. The event is logged only when
     * execution succeeds.
     */
    @Override
    public void onPhotoNightButtonClicked(boolean isSelected) {
        if (!mIntelligentManager.isNightSceneDetected()) {
            return;
        }
        boolean isExecuted = (mCameraSettings.getCameraFacing() == 1
                ? CommandDispatcher.dispatch(isSelected ? CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO : CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF,
                        mCameraContext.getCommandReceiverManager(), null)
                : CommandDispatcher.dispatch(isSelected ? CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO : CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF,
                        mCameraContext.getCommandReceiverManager(), null)).execute();
        if (isExecuted) {
            SaLogUtil.sendSaLog(SaLogEventId.CAMERA_NIGHT_SHOT_BUTTON,
                    isSelected ? SaLogDetail.NIGHT_SHOT_BUTTON_ON : SaLogDetail.NIGHT_SHOT_BUTTON_OFF);
        }
    }

    @Override
    public void onPhotoNightButtonVisibilityChanged(boolean visible) {
        handleButtonVisibilityChanged(visible);
    }

    /**
     * The option is turned into a command for the facing's night key. In night-max-only state with
     * text detected and the QR popup visible, the scan button is shown again.
     */
    @Override
    public void onPhotoNightMaxIconButtonClicked(int option) {
        if (mIntelligentManager.isNightSceneDetected()) {
            final CameraSettings.Key key = mCameraSettings.getCameraFacing() == 1
                    ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE
                    : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
            boolean isExecuted = RequestHelper.executeCommand(mCameraContext,
                    MenuKeyMap.getCommandId(option, key), null);
            if (isExecuted) {
                RequestHelper.sendSettingSaLog(mCameraSettings, key, SaLogEventId.PHOTO_NIGHT_SHOOTING_OPTION);
            }
            if (mIntelligentManager.isNightMaxOnlyState() && mIntelligentManager.isTextDetected()
                    && mView.isQrPopupVisible()) {
                showScanButton(false);
            }
        }
    }

    /**
     * Opening the night-max menu closes the quick-setting list and the competing setting popups.
     * It hides the scan button when text is detected and the QR popup is visible, mirroring
     * onPhotoNightMaxIconButtonClicked.
     */
    @Override
    public void onPhotoNightMaxIconExtended() {
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        if (mIntelligentManager.isTextDetected() && mView.isQrPopupVisible()) {
            mView.hideScanButton(false);
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.PHOTO_NIGHT_SHOT_SETTING, PopupId.FOCUS_ENHANCER_SETTING,
                PopupId.QUICK_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupId.PHOTO_NIGHT_SHOT_SETTING, PopupId.FOCUS_ENHANCER_SETTING,
                    PopupId.QUICK_SETTING);
        }
    }

    /**
     * Hides only the capturing guide and restores the center button, overlay and key screen.
     */
    @Override
    public void onPhotoNightStillCaptureCanceled() {
        Log.i(TAG, "onPhotoNightStillCaptureCanceled");
        hideHelpGuide(SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().enableView(-1);
    }

    /**
     * Same restoration as on cancel, plus a fresh night button state instead of hiding a guide.
     */
    @Override
    public void onPhotoNightStillCaptureCompleted() {
        Log.i(TAG, "onPhotoNightStillCaptureCompleted");
        updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().resetCenterButtonScale();
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().enableView(-1);
    }

    @Override
    public void onPhotoNightStillCaptureProgressChange() {
        Log.i(TAG, "onPhotoNightStillCaptureProgressChange");
        hideHelpGuide(SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING);
    }

    @Override
    public void onPhotoNightStillCaptureRequested() {
        Log.i(TAG, "onPhotoNightStillCaptureRequested");
        hidePhotoNightButton(false);
    }

    /**
     * Hides the overlay, night and detail buttons, swaps the key screen for the variant with
     * argument 1 and disables it, then shows the capturing guide.
     */
    @Override
    public void onPhotoNightStillCaptureStarted() {
        Log.i(TAG, "onPhotoNightStillCaptureStarted");
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);
        hidePhotoNightButton(false);
        updateDetailEnhancerButton(false, false);

        RequestHelper.hideKeyScreenView(mCameraContext, -1);
        RequestHelper.showKeyScreenView(mCameraContext, 1);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(-1);

        showHelpGuide(SUPER_PHOTO_NIGHT_GUIDE_STATE_CAPTURING);
    }

    /**
     * Ignored without a night scene. The option is always mapped against FRONT_PHOTO_NIGHT_MODE,
     * and a non-zero option is logged as ON.
     */
    @Override
    public void onPhotoNightTimeButtonClicked(int option) {
        if (mIntelligentManager.isNightSceneDetected()) {
            boolean isExecuted = RequestHelper.executeCommand(mCameraContext,
                    MenuKeyMap.getCommandId(option, CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE), null);
            if (isExecuted) {
                SaLogUtil.sendSaLog(SaLogEventId.CAMERA_NIGHT_SHOT_BUTTON,
                        option != 0 ? SaLogDetail.NIGHT_SHOT_BUTTON_ON : SaLogDetail.NIGHT_SHOT_BUTTON_OFF);
            }
        }
    }

    /**
     * Only the bottom edge of the new animation area is used, to place the night button
     * background.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isOrientationChanged, boolean isUiLayoutChanged) {
        mView.updatePhotoNightButtonBackground(rect.bottom);
    }

    /**
     * Passes the layout rect and display matrix together, so outlines drawn later use matching
     * geometry.
     */
    @Override
    public void onPreviewLayoutChanged() {
        final Rect previewRect = getPreviewRect();
        mView.updatePreviewRect(previewRect, mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
    }

    /**
     * On touch down, reports whether the night-shot setting popup is visible without changing it.
     * On any other touch event, it hides that popup and returns true only if it was visible.
     */
    @Override
    public boolean onTouch(boolean isTouch) {
        if (isTouch) {
            return mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                    PopupId.PHOTO_NIGHT_SHOT_SETTING);
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.PHOTO_NIGHT_SHOT_SETTING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupId.PHOTO_NIGHT_SHOT_SETTING);
            return true;
        }
        return false;
    }

    /**
     * View ids without a map entry are logged and ignored.
     */
    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " +
                isVisible);

        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId)).ifPresent(
                listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    /**
     * Hands the current corners to the manager as the capture result, which isScanRoiDetected
     * later reads. The flag suspends ElreLia auto-scan checks.
     */
    @Override
    public void setMultiCaptureStarted(boolean isMultiCaptureStarted) {
        mIsMultiCaptureStarted = isMultiCaptureStarted;
        mIntelligentManager.setCaptureSmartScanResult(mSmartScanResult);
    }

    /**
     * Ends the multi-capture pause and starts the 1000 ms quiet window checked by
     * shouldSkipAutoScanCheck.
     */
    @Override
    public void onScanThumbnailUpdated() {
        mIsMultiCaptureStarted = false;
        mLatestThumbnailTimeStamp = Clock.systemUTC().millis();
    }

    /**
     * Guards against capture and a scan already in progress, then runs the scan request. Only an
     * accepted request plays the haptic, copies and crops the preview, and initializes the single
     * processor.
     */
    @Override
    public void onScanButtonClicked() {
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onScanButtonClicked : Returned because capture is now in progress.");
            return;
        }

        if (mIntelligentManager.isSmartScanCapturing()) {
            Log.w(TAG, "onScanButtonClicked : Returned because smart scan capture is now in progress.");
            return;
        }

        if (handleScanButtonClicked(mSmartScanResult)) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.SCAN_BUTTON_CLICK);
            handlePostScanImage();
            mCameraContext.getScanManager().initializeSingleProcessor();
        }
    }

    /**
     * Hides the outline. The scan buttons are animated only when no text is detected.
     */
    @Override
    public void onSceneDetectEffectOff() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
            hideSmartScan();
            mView.hideTextScanButton(!mIntelligentManager.isTextDetected());
            mView.hideScanButton(!mIntelligentManager.isTextDetected());
        }
    }

    /**
     * BACK_MULTI_SCAN_TYPE 0 means auto scan is active, so a manual shutter press cancels any
     * running auto-scan timer.
     */
    @Override
    public void onShutterButtonClicked() {
        if (mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_TYPE) == 0) {
            resetAutoScanConditionChecker();
        }
    }

    /**
     * Ignored unless document scanning or ElreLia mode is on. A visible focus enhancer setting
     * forces a loss. Outside ElreLia a document counts only with text detected. Found corners are
     * smoothed before drawing, while auto scan receives the raw points and matrix.
     */
    @Override
    public void onSmartScanUpdated(boolean documentDetected, float[] points, Matrix latestScanTranslateMatrix) {
        if (isScanDocumentAvailable()) {
            if (!isScanButtonDisplayAvailable()) {
                handleDocumentLost();
                return;
            }

            if (mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE) != 1) {
                documentDetected = documentDetected && mIntelligentManager.isTextDetected();
            }

            if (documentDetected) {
                // The stabilizer works on maps, so the single document is stored and read back
                // under key 0.
                float[] smoothedScanResult = mStabilizerManager.update(Map.of(0, points)).get(0);
                handleDocumentFound(smoothedScanResult, latestScanTranslateMatrix);
            } else {
                mStabilizerManager.reset();
                handleDocumentLost();
            }

            if (isAutoScanEnabled()) {
                handleAutoScanState(documentDetected, points, latestScanTranslateMatrix);
            }
        }
    }

    /**
     * Detected text that meets isTextScanButtonShowRequired enables smart scan, shows the buttons,
     * clears the composition guide and competing popups and logs a text detection. Otherwise the
     * buttons are hidden with animation and the manager is told to skip smart scan.
     */
    @Override
    public void onTextDetected(boolean isTextDetected) {
        Log.v(TAG, "onTextDetected : isTextDetected = " + isTextDetected);
        if (isTextScanButtonShowRequired(isTextDetected)) {
            if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
                mView.hideCompositionGuide();
            }
            mIntelligentManager.enableSmartScan(isScanDocumentAvailable());
            showTextScanButton(true);
            showScanButton(true);
            final PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
            popupLayerManager.hideVisiblePopup(PopupId.FOCUS_ENHANCER_GUIDE,
                    PopupId.FOCUS_ENHANCER_SETTING, PopupId.QUICK_SETTING);

            SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_DETECT_SCAN, SaLogDetail.SCAN_TEXT);
        } else {
            mView.hideTextScanButton(true);
            mView.hideScanButton(true);
            mIntelligentManager.skipSmartScan(true);
        }
    }

    /**
     * The haptic plays before the guards, so even a rejected press gives feedback.
     */
    @Override
    public void onTextScanButtonClicked() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.TEXT_BUTTON_CLICK);
        handleTextScanButtonClicked(mSmartScanResult);
    }

    @Override
    public void onTextScanButtonVisibilityChanged(boolean visible) {
        handleButtonVisibilityChanged(visible);
    }

    /**
     * Clears mIsInitialized first so dims during startup see it false. It attaches the manager,
     * subscribes to settings and dims by facing and features, and builds the view-id set before
     * registering it in one call at the end. Facing 0 registers the back keys and facing 1 the
     * front ones under night support.
     */
    @Override
    public void start() {
        Log.v(TAG, "IntelligentManager start");
        mIsInitialized = false;
        mIntelligentManager.setIntelligentEventListener(this);
        mIntelligentManager.start();
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mView.updatePreviewRect(getPreviewRect(), mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
        if (mIntelligentManager.isCompositionGuideAvailable()) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        } else {
            mView.hideCompositionGuide();
        }

        mVisibilityEventSet.clear();
        if (mCameraSettings.getCameraFacing() == 0) {
            setModeSuggestionGuideFlag(PopupId.MACRO_MODE_SUGGESTION_TIPS, true);

            mVisibilityEventSet.add(ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN);
            mVisibilityEventSet.add(ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION);
            mVisibilityEventSet.add(ViewId.POPUP_SMART_TIPS_MACRO_MODE_SUGGESTION);
            mVisibilityEventSet.add(ViewId.POPUP_DETAIL_ENHANCER_SETTING);
            mVisibilityEventSet.add(ViewId.POPUP_FOCUS_ENHANCER_SETTING);
            mVisibilityEventSet.add(ViewId.POPUP_QUICK_SETTING);
            mVisibilityEventSet.add(ViewId.KEY_SCREEN_ZOOM_GROUP);
            mVisibilityEventSet.add(ViewId.POPUP_FLASH_RESTRICTION);
            mVisibilityEventSet.add(ViewId.POPUP_TEXT_DETECTED_TIPS);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE)) {
                mVisibilityEventSet.add(ViewId.SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
                mVisibilityEventSet.add(ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP);
                mVisibilityEventSet.add(ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP);
            }

            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
            }
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_FILTER, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DETAIL_ENHANCER_MODE, this);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT)) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
            }
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);

            final CameraSettings.Key sceneDim = CameraSettings.Key.SCENE_OPTIMIZER_ENABLED;
            mCameraSettings.registerDimChangedListener(sceneDim, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, this);
            final CameraSettings.Key photoNightDim = CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
            mCameraSettings.registerDimChangedListener(photoNightDim, this);

            // With KEEP_FILTERS on, a tip already shown twice is offered again on each start,
            // since the count check only blocks when KEEP_FILTERS is 0.
            if (mCameraSettings.get(CameraSettings.Key.KEEP_FILTERS) == 1
                    && mCameraContext.getLayerManager().getPopupLayerManager()
                    .getPopupCount(PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS) == 2) {
                showSceneTurnedOffGuidePopup();
            }

            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(this);
        }
        // Set only after the night and optimizer setup above, so handleSceneOptimizerDim can tell
        // whether initialization finished.
        mIsInitialized = mIntelligentManager.isSceneOptimizerSupported();

        if (mCameraSettings.isScanMode()) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, this);
        }

        if (mIntelligentManager.isPhotoNightModeSupported()) {
            mView.initializeNightButtons(getPreviewRect().bottom,
                    mIntelligentManager.isPhotoNightMaxModeSupported());
            updatePhotoNightButton(mIntelligentManager.isNightSceneDetected());

            if (mCameraSettings.getCameraFacing() == 1) {
                mVisibilityEventSet.add(ViewId.POPUP_SELFIE_TONE_V3_TIPS);
                mVisibilityEventSet.add(ViewId.POPUP_SELFIE_ANGLE_TIPS);
                mVisibilityEventSet.add(ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION);

                mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                    mCameraSettings.registerDimChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                }
            }
        }

        mView.setDetailEnhancerButtonSelect(
                mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1);
        int previewRectBottom = getPreviewRect().bottom;
        mView.updateDetailEnhancerButtonBackground(previewRectBottom);
        updateDetailEnhancerButton(isDetailEnhancerButtonDisplayAvailable(), false);

        mVisibilityEventSet.add(ViewId.MENU_EFFECT);
        mVisibilityEventSet.add(ViewId.SHOOTING_MODE_OVERLAY_TIMER);
        mVisibilityEventSet.add(ViewId.MENU_EXPOSURE_VALUE);
        mVisibilityEventSet.add(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);
        mVisibilityEventSet.add(ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER)
                && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER_WITH_3_4H)) {
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mVisibilityEventSet, this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                registerPreviewAnimationViewSizeChangeListener(this);
    }

    /**
     * Reverses start(): resets the detected scene event, drops the preview and center-button
     * listeners, tears down pending in-camera processing and hides the composition guide, scan UI,
     * suggestions and night button. It unregisters settings, dims and views, resets the
     * stabilizer, stops the manager, clears its listener and zeros the stored corners in place.
     */
    @Override
    public void stop() {
        Log.v(TAG, " stop");
        mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(null);

        updateDetailEnhancerButton(false, false);
        // A capture still processing in camera would otherwise leave the shutter and guide on
        // screen, because onNightCaptureFrameProcessingCompleted is not delivered after the
        // listener is removed below.
        if (mIsProcessingInsideCameraNeeded) {
            mIsProcessingInsideCameraNeeded = false;
            mView.stopNightShutterProcessingAnimation();
            hideHelpGuide(HELP_GUIDE_TYPE_SUPER_NIGHT);
            mView.hideNightShutter();
        }
        if (mIntelligentManager.isCompositionGuideAvailable()) {
            mView.hideCompositionGuide();
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        }
        if (mIntelligentManager.isSceneOptimizerSupported()) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
                onSceneDetectEffectOff();
            }
            mView.hideScanButton(false);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
                mVisibilityEventSet.add(ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP);
                mVisibilityEventSet.add(ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP);
            }
            hideModeSuggestionGuidePopup();
            mView.cancelRunningAnimation();
            hidePhotoNightButton(false);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MACRO_NUDGE)) {
            hideModeSuggestionGuidePopup();
        }
        if (mIntelligentManager.isPhotoNightModeSupported()) {
            hideModeSuggestionGuidePopup();
            mView.cancelRunningAnimation();
            hidePhotoNightButton(false);
            mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, 0);
            if (mCameraSettings.getCameraFacing() == 1) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) {
                    mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                    mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, this);
                }
            }
        }
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_FILTER, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DETAIL_ENHANCER_MODE, this);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT)) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, this);
        }
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);

        final CameraSettings.Key sceneDim = CameraSettings.Key.SCENE_OPTIMIZER_ENABLED;
        mCameraSettings.unregisterDimChangedListener(sceneDim, this);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER)
                && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER_WITH_3_4H)) {
            mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.SCENE_OPTIMIZER, this);
        }
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, this);

        final CameraSettings.Key photoNightDim = CameraSettings.Key.BACK_PHOTO_NIGHT_MODE;
        mCameraSettings.unregisterDimChangedListener(photoNightDim, this);

        if (mCameraSettings.isScanMode()) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, this);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
        }

        mVisibilityEventSet.add(ViewId.MENU_EXPOSURE_VALUE);
        mVisibilityEventSet.add(ViewId.SHOOTING_MODE_OVERLAY_TIMER);
        mVisibilityEventSet.add(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);
        mVisibilityEventSet.add(ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mVisibilityEventSet, this);
        mVisibilityEventSet.clear();

        mStabilizerManager.reset();

        mIntelligentManager.stop();
        mIntelligentManager.setIntelligentEventListener(null);
        mHandler.removeCallbacksAndMessages(null);

        mIsMultiCaptureStarted = false;
        Arrays.fill(mSmartScanResult, 0);
    }

    /**
     * Result of getCropBitmap: the cropped bitmap, its bounding box, the mapped corners and the
     * preview rect, passed unchanged to the scan animation manager.
     */
    public static class CropResult {
        final Bitmap mBitmap;
        final RectF mBounds;
        final float[] mTransformPoint;
        final Rect mPreviewRect;

        public CropResult(Bitmap bitmap, RectF bounds, float[] transformPoint, Rect previewRect) {
            this.mBitmap = bitmap;
            this.mBounds = bounds;
            this.mTransformPoint = transformPoint;
            this.mPreviewRect = previewRect;
        }

    }
}
