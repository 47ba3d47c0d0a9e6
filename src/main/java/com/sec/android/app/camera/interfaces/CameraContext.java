package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.belrorix.camerakit.lenses.LensesComponent;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Central access point through which screen components reach the managers, window sizes and
 * capture state, and register listeners for shared events.
 */
public interface CameraContext extends ActivityContext {
    enum LaunchType {
        GENERAL_LAUNCH,

        QUICK_LAUNCH_BY_POWER_BUTTON,

        ATTACH_CAMERA,

        WIDGET,

        QR_CODE_SCANNER,

        WATCH,

        SHORTCUT,

        LOCK_SCREEN_SWIPE,
    }

    /**
     * Gives each haptic event a pattern id. Ids are not unique. CAMERA_LIST_SCROLLING,
     * ZOOM_SLIDER_LARGE_TICK and FILTER_SLIDER_DEFAULT_TICK all carry 49, so an id cannot be
     * mapped back to a single constant.
     */
    enum HapticPattern {
        CAMERA_SHUTTER_MID(1),
        CAMERA_SHUTTER(37),

        VIDEO_RECORD(38),
        SLIDER(41),
        QR_CODE_DETECTED(44),

        CAMERA_SHUTTER_CALLBACK(48),

        CAMERA_LIST_SCROLLING(49),
        ZOOM_SLIDER_LARGE_TICK(49),
        LEVELMETER_AND_INCLINOMETER(41),
        CAMERA_QUICK_SETTING_STABILIZATION(54),
        CAMERA_QUICK_SETTING_MOTION_PHOTO(55),
        FLOATING_SHUTTER_SHOW_HIDE(41),

        DRAG_AND_DROP_FLOATING(108),
        FILTER_SLIDER_TICK(41),
        FILTER_SLIDER_DEFAULT_TICK(49),
        EXPOSURE_SLIDER_LARGE_TICK(49),

        FOOD_COLOR_TUNE_DEFAULT_VALUE(49),

        TEXT_BUTTON_CLICK(1),
        SCAN_BUTTON_CLICK(48);

        HapticPattern(int patternId) {
            this.mPatternId = patternId;
        }

        /**
         * Returns the id fixed at construction; it never changes afterwards.
         */
        public int getPatternId() {
            return mPatternId;
        }

        private final int mPatternId;
    }

    /**
     * Source of a user action, passed with commands such as onSwitchCameraSelect.
     */
    enum InputType {
        VIEW_CLICK,
        VIEW_LONG_CLICK,
        CAMERA_KEY,
        VOLUME_KEY,
        FUNCTION_KEY_DOUBLE_CLICK,
        GESTURE,
        PALM_DETECTION,
        VOICE_COMMAND,
        SCREEN_TOUCH,
        WELNETIX_COMMAND,
        BLE_SPEN,
        FLOATING_SHUTTER,
        WATCH_COMMAND,
        SMART_ANGLE_CHANGE,
        HID_COMMAND,
        RING_GESTURE_COMMAND,
        BLE_CONTROLLER_COMMAND,
        FACE_CENTER_DETECTED,
        ZOOM_TAP,
        ZOOM_BAR,
    }

    /**
     * How a shutter or record key release was triggered, passed to the shooting mode's
     * onShutterKeyReleased and onRecordKeyReleased.
     */
    enum CaptureMethod {
        BUTTON,
        VOLUME_KEY,
        BLE_SPEN,
        VOICE_COMMAND,
        WELNETIX_COMMAND,
        HRM_SHUTTER,
    }

    interface LowMemoryListener {
        void onLowMemory();
    }

    interface PictureSavingEventListener {
        void onPictureSaved(ContentData contentData);
    }

    interface CameraDeviceErrorEventListener {
        void onCameraDeviceError();
    }

    /**
     * Fun mode lens callbacks. The context methods updateBottomButtonGroupShrinkStateFunMode,
     * addFunModeLens and showFunModeLensGuide take the same arguments.
     */
    interface FunListener {
        /**
         * Call when lens added to FunAdapter
         *
         * @param lenses       Added lens list
         * @param articleGroup If articleGroup, set true
         */
        void addLens(final List<LensesComponent.Lens> lenses, boolean articleGroup);

        /**
         * Call when lens selected
         *
         * @param lensId     lens id
         * @param articleApp if articleApp, set true
         */
        void showLensGuide(final String lensId, boolean articleApp);

        /**
         * @param shrink True : shrink bottom button group
         */
        void updateBottomButtonGroupShrinkStateFunMode(boolean shrink);
    }

    /**
     * Receives face rectangles keyed by Integer, together with the isFixedTouch flag.
     */
    interface FaceDetectionListener {
        void onFaceDetection(Map<Integer, Rect> faceInfoMap, boolean isFixedTouch);
    }

    Insets getNavigationBarInsets();

    LayerManager getLayerManager();

    int getCurrentWindowWidth();

    int getCurrentWindowWidthWithoutPadding();

    int getCurrentWindowHeight();

    int getCurrentWindowHeightWithoutPadding();

    /**
     * Get Handler assigned in main thread.
     * If you want to do the work on the main thread, use this handler.
     */
    Handler getMainHandler();

    /**
     * Get Handler assigned in Background thread.
     * If you want to do the work on background thread, use this handler.
     * <p>
     * Not every work needs to do in the background thread.
     * Before you put the work into background thread, you must check the work CPU consumes a lot.
     */
    Handler getBackgroundHandler();

    CameraDialogManager getCameraDialogManager();

    CameraAudioManager getCameraAudioManager();

    CommandReceiverManager getCommandReceiverManager();

    CommandInterface getCommandReceiver();

    LayoutStateManager getLayoutStateManager();

    PlugInFilterManager getPlugInFilterManager();

    MediaItemLoader getMediaItemLoader();

    ItemRepository<RecentMedia> getRecentMediaItemRepository();

    Resolution getCurrentResolution();

    boolean isCaptureViewSupported();

    boolean isPopOverCreateMyFilterActivated();

    void showCreateMyFilterBackground();

    void hideCreateMyFilterBackground();

    LatestMedia getLatestMedia();

    ShootingModeProvider getShootingModeProvider();

    ShootingModeFeature getShootingModeFeature();

    CameraSettings getCameraSettings();

    FilterManager getFilterManager();

    WatchServiceManager getWatchServiceManager();

    app.dispatch3.ScanManager getScanManager();
    DocumentScanManager getDocumentScanManager();

    PreviewManager getPreviewManager();

    CameraRecoveryManager getCameraRecoveryManager();

    AttachModeManager getAttachModeManager();

    PreviewLutManager getPreviewLutManager();

    void resetSeamlessZoomValue(int option);

    // Named getActivityInfo() in the code; the framework's Activity declares a final getActivityInfo()
    // (returning ActivityInfo), which the activity implementing this cannot override.
    String getActivityTag();

    boolean isCaptureAvailable();

    boolean isCapturing();

    /**
     * Whether a camera error reported now is still to be handled (CameraErrorEventHandler): only
     * while this activity is the top resumed one and its engine is not stopping.
     */
    boolean isNeedToHandleCameraError();

    /** Whether a video call holds the device (the busy-camera error then says so). */
    boolean isVtCallOngoing();

    /** Whether the assistant's rule executor is carrying out a rule's actions now. */
    boolean isWelnetixRuleRunning();

    boolean isRecording();

    boolean isRecordingAvailable(boolean showToast);

    boolean isPostProcessingCapturing();

    boolean isCaptureRequested();

    boolean isMultiMediaRecorderRequired();

    boolean isShootingModeActivated();

    /**
     * Flag kept by this getter and setter pair; the getter returns whatever was last set.
     */
    boolean isNeedToOpenAddingFilterMenu();

    void setIsNeedToOpenAddingFilterMenu(boolean isNeedToOpenAddingFilterMenu);

    boolean isFilterSupported();

    boolean isMyFilterSupported();

    boolean isCameraNotchHidden();

    boolean isAngleChangeSupported();

    boolean isTouchPreviewArea(int x, int y);

    boolean isInLockTaskMode();

    boolean isFirstStartingPreviewCompleted();

    boolean isSettingActivityLaunching();

    boolean isCameraRecoveryMode();

    void restartCameraForRecoveryMode();

    void changeShootingModeInRecoveryMode(int targetMode, boolean startImmediately);

    boolean isSensorCropEnabled();

    boolean changeShootingMode(int newMode, boolean immediate);

    boolean isDocumentScanFragmentVisible();

    boolean isAttachFragmentVisible();
    boolean isWelnetixRunning();

    void updateLatestMedia();

    void updateThumbnail();

    boolean isLatestMediaUpdated();

    boolean isUsbStorageAvailable();

    void addUsbFileUri(Uri uri);

    void updateSecureUriList();

    void addSecureContentData(Uri contentUri, int secureType);

    boolean startCameraSettingActivity();

    boolean isGalleryActivityLaunching();

    void launchGallery(ImageView shotModeListGalleryButton);

    boolean isSeamlessZoomAvailable(CameraId cameraId);

    void onPreviewRatioChanged();

    void stopVoiceRecognizer();

    void startVoiceRecognizer();

    void restartInactivityTimer();

    void stopInactivityTimer();

    void requestHighAccuracyLocationMode();

    void setPictureSavingEventListener(PictureSavingEventListener pictureSavingEventListener);

    void onChangePreviewSurfaceSizeRequested();

    /**
     * A listener is tied to a set of event ids. Unregister with the ids it should stop receiving.
     */
    void registerGenericEventListener(final Set<CameraGenericEvent.EventId> eventIds, final CameraGenericEvent.EventListener eventListener);
    void unregisterGenericEventListener(final Set<CameraGenericEvent.EventId> eventIds, final CameraGenericEvent.EventListener eventListener);

    /**
     * Pairs with hideLastFrame, which takes no arguments.
     */
    void showLastFrame(final Bitmap preview, final Rect previewViewRect);
    void hideLastFrame();

    boolean isSeamlessPreviewRatioChangeAvailable();

    boolean isRecordingProcessStarted();

    /**
     * Register and unregister each listener with the same instance.
     */
    void registerLowMemoryListener(LowMemoryListener listener);
    void unregisterLowMemoryListener(LowMemoryListener listener);

    boolean isLayerInitialized();

    void updateBottomButtonGroupShrinkStateFunMode(boolean shouldShrink);
    void addFunModeLens(final List<LensesComponent.Lens> lenses, boolean articleGroup);
    void showFunModeLensGuide(final String lensId, boolean articleGroup);

    /**
     * Unlike the other listener pairs, unregistering takes no listener argument.
     */
    void registerFunAdapterListener(FunListener listener);
    void unregisterFunAdapterListener();

    void pausePresentation();
    void resumePresentation();

    /**
     * Register and unregister with the same listener instance.
     */
    void registerFaceDetectionListener(FaceDetectionListener listener);
    void unregisterFaceDetectionListener(FaceDetectionListener listener);

    /**
     * Only the My Filter launch reports a boolean result; the two scan variants return nothing.
     */
    boolean launchGalleryForSelectMyFilterImage();
    void launchGalleryForSelectRetakeScanImage();
    void launchGalleryForSelectElreLiaImage();

    /**
     * Flag kept by this getter and setter pair; the getter returns whatever was last set.
     */
    boolean isNeedUpdateLatestMediaForOverlayQuickView();
    void setIsNeedUpdateLatestMediaForOverlayQuickView(boolean isNeedUpdateLatestMediaForOverlayQuickView);

    /**
     * Several patterns share a pattern id; see HapticPattern.
     */
    void playHaptic(HapticPattern haptic);

    boolean isStopBackgroundRecordingRequested();
    boolean isLiveHdrSupported(int shootingMode);
    boolean isMaxZoomLevel10x();
}
