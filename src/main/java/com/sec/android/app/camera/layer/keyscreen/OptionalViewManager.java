/*
 * Decides whether each optional key-screen button (capture view, rear selfie, quick setting
 * drawer) is enabled and shown, and sends the results to the key-screen view as bitmasks. A button
 * is available when it is supported and its layout, lid or setting conditions hold. It is visible
 * when it is available and its runtime checks also pass: recording, timer, burst, menus, popups
 * and the key-screen bitmask. After start(), callbacks from the engine, settings, layout,
 * view-visibility and lid sources trigger the recomputation, along with the public update methods.
 * stop() undoes those registrations and disables every optional view.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.content.Intent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.LayoutStateManager;
import com.sec.android.app.camera.interfaces.LidStateManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import lid.DialerOverriddenColorConsumer;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * One instance serves as every listener type, so each source registers `this`. Per-ViewId and
 * per-setting-key routing then goes through the two maps below.
 */
final class OptionalViewManager implements LayoutStateManager.LayoutStateChangedListener,
        VisibilityChangeListener, LidStateManager.LidStateListener,
        Engine.CaptureStateListener, Engine.BurstCaptureEventListener, RecordingManager.RecordingStateListener,
        CameraSettings.CameraSettingChangedListener, CameraSettings.ShootingModeChangedListener {
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    /**
     * Created in start() only when the rear selfie feature is enabled, and released and nulled in
     * stop(). The null check in start() prevents a second instance if start() runs twice.
     */
    private LidStateManager mLidStateManager;

    /**
     * Each key is a ViewId whose visibility change triggers the mapped handler. start() registers
     * exactly this key set with the visibility event manager, so adding an entry both subscribes
     * to that ID and routes it.
     */
    private final Map<ViewId, VisibilityChangeListener> mVisibilityViewIdMap = new EnumMap<>(ViewId.class);
    /**
     * Filled only for supported buttons. An unsupported button therefore causes no settings
     * listener to be registered in start().
     */
    private final Map<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = new EnumMap<>(CameraSettings.Key.class);
    private final KeyScreenLayerContract.View mView;
    /**
     * Kept so isLongTakeCaptureState asks the engine only while the center button is not IDLE.
     */
    private KeyScreenLayerManager.CenterButtonState mCenterButtonState = KeyScreenLayerManager.CenterButtonState.IDLE;
    /**
     * Any set bit makes the visible-state checks treat the key screen as shown. The quick setting
     * drawer check also tests the bit selected by mask 8 on its own.
     */
    private int mKeyScreenVisibilityBitmask;
    /**
     * Starts at 0, so the quick setting drawer stays hidden until updateQuickSettingItemCount
     * reports a positive count.
     */
    private int mQuickSettingItemCount = 0;
    /**
     * Stays 0 until the first onShootingModeChanged callback arrives.
     */
    private int mCurrentShootingMode;
    private boolean mIsBurstCapturing = false;

    /**
     * Both maps are built only here, so the support checks they depend on (feature flags, capture
     * view support, quick shot mode) are read once per instance.
     */
    public OptionalViewManager(CameraContext context, Engine engine, KeyScreenLayerContract.View view, int keyScreenVisibilityBitmask) {
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        mEngine = engine;
        mView = view;
        mKeyScreenVisibilityBitmask = keyScreenVisibilityBitmask;
        initializeVisibilityViewIdMap();
        initializeSettingChangeConsumerMap();
    }

    private void initializeSettingChangeConsumerMap() {
        if (isSupported(KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON)) {
            // The lambda ignores the values it receives; onCameraSettingChanged has already
            // dropped calls where the previous and updated values are equal.
            mSettingChangeConsumerMap.put(CameraSettings.Key.PREVIEW_TRANSITION, (key, previousValue, updatedValue) -> updateCaptureViewVisibilityOnSetting());
        }
        if (isSupported(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON)) {
            // REAR_SELFIE_MODE feeds isRearSelfieButtonAvailable, so it updates enable state.
            // WATCH_MODE is read only in isRearSelfieButtonVisibleState, so it updates visibility.
            mSettingChangeConsumerMap.put(CameraSettings.Key.REAR_SELFIE_MODE, (key, previousValue, updatedValue) -> updateRearSelfieAvailabilityOnSetting(key, previousValue, updatedValue));
            mSettingChangeConsumerMap.put(CameraSettings.Key.WATCH_MODE, (key, previousValue, updatedValue) -> updateRearSelfieVisibilityOnSetting(key, previousValue, updatedValue));
        }
    }

    private void initializeVisibilityViewIdMap() {
        // These three IDs are mapped whatever the feature support, and each one recomputes the
        // visibility of all optional views.
        mVisibilityViewIdMap.put(ViewId.SHOOTING_MODE_OVERLAY_TIMER, (id, visible) -> handleAllVisibilityUpdate(id));
        mVisibilityViewIdMap.put(ViewId.MENU_CREATE_MY_FILTER, (id, visible) -> handleAllVisibilityRefresh(id));
        mVisibilityViewIdMap.put(ViewId.MENU_EFFECT, (id, visible) -> handleAllVisibilityRecheck(id));
        if (isSupported(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON)) {
            mVisibilityViewIdMap.put(ViewId.KEY_SCREEN_QUICK_SETTING, (id, visible) -> handleQuickSettingDrawerVisibility(id));
            mVisibilityViewIdMap.put(ViewId.POPUP_SHUTTER_MOVE_HELP, (id, visible) -> handlePopupQuickSettingVisibility(id));
            mVisibilityViewIdMap.put(ViewId.POPUP_QUICK_SHOT_GUIDE, (id, visible) -> handleQuickSettingVisibilityRefresh(id));
        }
    }

    /**
     * An unavailable view returns false before any runtime check. A constant with no case throws,
     * and this switch, isAvailable and isSupported are all reached for every constant through
     * values(). Any new OptionalView constant therefore needs a case in all three, or the all-view
     * updates throw.
     */
    public boolean isVisibleState(KeyScreenLayerManager.OptionalView optionalView) {
        if (!isAvailable(optionalView)) {
            return false;
        }
        switch (optionalView) {
            case CAPTURE_VIEW_BUTTON:
                return isCaptureViewButtonVisibleState();
            case REAR_SELFIE_BUTTON:
                return isRearSelfieButtonVisibleState();
            case QUICK_SETTING_DRAWER_BUTTON:
                return isQuickSettingDrawerButtonVisibleState();
            default:
                throw new IllegalArgumentException("isVisibleState. There is no implementation for OptionalView(" + optionalView + ")");
        }
    }

    private boolean isAvailable(KeyScreenLayerManager.OptionalView optionalView) {
        switch (optionalView) {
            case CAPTURE_VIEW_BUTTON:
                return isCaptureViewButtonAvailable();
            case REAR_SELFIE_BUTTON:
                return isRearSelfieButtonAvailable();
            case QUICK_SETTING_DRAWER_BUTTON:
                return isQuickSettingDrawerButtonAvailable();
            default:
                throw new IllegalArgumentException("isAvailable. There is no implementation for OptionalView(" + optionalView + ")");
        }
    }

    private boolean isSupported(KeyScreenLayerManager.OptionalView optionalView) {
        switch (optionalView) {
            case CAPTURE_VIEW_BUTTON:
                // Support comes from the capture view flag, the feature flags and quick shot mode.
                // Availability builds on it and adds layout, lid and setting conditions.
                return mCameraContext.isCaptureViewSupported();
            case REAR_SELFIE_BUTTON:
                return FeatureChecker.isEnabled(CameraFeature.SUPPORT_REAR_SELFIE);
            case QUICK_SETTING_DRAWER_BUTTON:
                return FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING) && mCameraSettings.isQuickShotMode();
            default:
                throw new IllegalArgumentException("isSupported. There is no implementation for OptionalView(" + optionalView + ")");
        }
    }

    private boolean isCaptureViewButtonAvailable() {
        if (!isSupported(KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON)) {
            return false;
        }
        // The layout type is read fresh on every call. onLayoutStateChanged re-runs availability
        // so the view follows layout changes.
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();
        return layoutState.getType() == LayoutState.Type.TABLET
            || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW;
    }

    private boolean isCaptureViewButtonVisibleState() {
        // Checks run in order and the first failing one returns false. Shooting mode 35 is
        // excluded before anything else is read.
        if (mCurrentShootingMode == 35) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.PREVIEW_TRANSITION) == 0) {
            return false;
        }
        if (isCreateMyFilterActivated()) {
            return false;
        }
        if (isLongTakeCaptureState() || mIsBurstCapturing) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        // Worked cases: mode 37 with bitmask 0 gives true; another mode with bitmask 0 gives
        // false; bitmask 4 gives bitCount 1, so true.
        return mCurrentShootingMode == 37
            || Integer.bitCount(mKeyScreenVisibilityBitmask) > 0;
    }

    /**
     * Create-my-filter counts as active when any one of three sources reports it: the pop-over
     * flag, a non-empty image URI extra on the activity intent, or the CREATE_MY_FILTER menu being
     * active.
     */
    private boolean isCreateMyFilterActivated() {
        if (mCameraContext.isPopOverCreateMyFilterActivated()) {
            return true;
        }
        // A null intent gives an empty Optional. A missing extra makes getStringExtra return null,
        // which Optional.map turns into empty. An empty string fails isNotEmpty. All three cases
        // yield false.
        boolean isCreateMyFilterByExternalSource = Optional.ofNullable(mCameraContext.getActivity().getIntent())
            .map(OptionalViewManager::readCreateMyFilterImageUri)
            .map(OptionalViewManager::isNotEmpty)
            .orElse(false);
        if (isCreateMyFilterByExternalSource) {
            return true;
        }
        return mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER);
    }

    private boolean isLongTakeCaptureState() {
        // Requires both a non-IDLE center button and the engine's long-take picture state.
        return (mCenterButtonState != KeyScreenLayerManager.CenterButtonState.IDLE)
            && mEngine.isLongTakePictureState();
    }

    private boolean isQuickSettingDrawerButtonAvailable() {
        return isSupported(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON);
    }

    private boolean isQuickSettingDrawerButtonVisibleState() {
        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        // Either popup being visible hides the drawer button. The handlers mapped to
        // POPUP_SHUTTER_MOVE_HELP and POPUP_QUICK_SHOT_GUIDE recompute this when those popups
        // change.
        if (popupLayerManager.isPopupVisible(new PopupLayerManager.PopupId[] {PopupLayerManager.PopupId.SHUTTER_MOVE_HELP, PopupLayerManager.PopupId.QUICK_SHOT_GUIDE})) {
            return false;
        }

        if (isLongTakeCaptureState() || mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (isRecordingState()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isEffectMenuActive()) {
            return false;
        }
        // Example: bitmask 12 gives 12 & 8 = 8, so the button is hidden. Bitmask 4 gives 0 and
        // passes this check.
        if ((mKeyScreenVisibilityBitmask & 8) == 8) {
            return false;
        }
        // Zero or negative counts hide the button, including the initial 0 before any count is
        // reported.
        if (mQuickSettingItemCount <= 0) {
            return false;
        }
        return Integer.bitCount(mKeyScreenVisibilityBitmask) > 0;
    }

    /**
     * Reached only with non-null strings, because Optional.map in isCreateMyFilterActivated skips
     * a null URI.
     */
    private static boolean isNotEmpty(String str) {
        return !str.isEmpty();
    }

    private static String readCreateMyFilterImageUri(Intent i) {
        return i.getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
    }

    private boolean isRearSelfieButtonAvailable() {
        if (!isSupported(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON)) {
            return false;
        }
        // With REAR_SELFIE_MODE at 1 the button is disabled. Its settings handler updates
        // availability, not visibility.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.REAR_SELFIE_MODE) == 1) {
            return false;
        }
        // Requires FoldUtil to report the lid closed. onLidStateChanged re-runs this check
        // whenever the lid state changes.
        if (!FoldUtil.isLidStateClosed(mCameraContext.getContext())) {
            return false;
        }
        return mCameraContext.getLayoutStateManager().getLayoutState().getType() == LayoutState.Type.PHONE;
    }

    private boolean isRearSelfieButtonVisibleState() {
        // Checked in order, cheapest-to-state first. The WATCH_MODE setting and burst flag read
        // here are each kept current by their own callbacks.
        if (!mCameraContext.getShootingModeFeature().isRearSelfieSupported()) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.ATTACH_MODE) != 0) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.WATCH_MODE) == 1) {
            return false;
        }
        if (isCreateMyFilterActivated()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isEffectMenuActive()) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (isRecordingState()) {
            return false;
        }
        if (isLongTakeCaptureState()) {
            return false;
        }
        if (mEngine.isElreVioStarted()) {
            return false;
        }
        if (mIsBurstCapturing) {
            return false;
        }
        return Integer.bitCount(mKeyScreenVisibilityBitmask) > 0;
    }

    private boolean isRecordingState() {
        // Also true while the recording manager is STARTING, so buttons hide before recording is
        // fully running.
        return mCameraContext.isRecording()
            || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING
            || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORDING;
    }

    private void resetFlags() {
        // Only the burst flag is reset. The center button state, bitmask, item count and shooting
        // mode persist across stop() and start().
        mIsBurstCapturing = false;
    }

    private void updateAllOptionalViewVisibility() {
        // Iterates every enum constant, so each one must be handled by the three switch methods.
        updateVisibility(KeyScreenLayerManager.OptionalView.values());
    }

    private void updateAllOptionalViewAvailability() {
        updateAvailability(KeyScreenLayerManager.OptionalView.values());
    }

    private void updateCaptureViewVisibilityOnSetting() {
        updateVisibility(KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON);
    }

    /**
     * The key and value parameters are unused; they exist so the method fits the settings listener
     * lambda.
     */
    private void updateRearSelfieVisibilityOnSetting(CameraSettings.Key key, int previousValue, int updatedValue) {
        updateVisibility(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON);
    }

    private void updateRearSelfieAvailabilityOnSetting(CameraSettings.Key key, int previousValue, int updatedValue) {
        updateAvailability(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON);
    }

    /**
     * Each view's getKey() is ORed into the visible or the invisible mask, so the view receives at
     * most one show and one hide call. Example: only the capture view passes, so
     * showOptionalView(capture key) is sent, then hideOptionalView(rear selfie key | drawer key).
     * An empty mask sends nothing.
     */
    private void updateVisibility(KeyScreenLayerManager.OptionalView... optionalViews) {
        int visibleViewMask = 0;
        int invisibleViewMask = 0;
        for (KeyScreenLayerManager.OptionalView view : optionalViews) {
            if (isAvailable(view) && isVisibleState(view)) {
                visibleViewMask |= view.getKey();
            } else {
                invisibleViewMask |= view.getKey();
            }
        }
        if (Integer.bitCount(visibleViewMask) > 0) {
            mView.showOptionalView(visibleViewMask);
        }
        if (Integer.bitCount(invisibleViewMask) > 0) {
            mView.hideOptionalView(invisibleViewMask);
        }
    }

    /**
     * Works like updateVisibility but tests availability alone, driving enable and disable instead
     * of show and hide.
     */
    private void updateAvailability(KeyScreenLayerManager.OptionalView... optionalViews) {
        int enabledViewMask = 0;
        int disabledViewMask = 0;
        for (KeyScreenLayerManager.OptionalView view : optionalViews) {
            if (isAvailable(view)) {
                enabledViewMask |= view.getKey();
            } else {
                disabledViewMask |= view.getKey();
            }
        }
        if (Integer.bitCount(enabledViewMask) > 0) {
            mView.enableOptionalView(enabledViewMask);
        }
        if (Integer.bitCount(disabledViewMask) > 0) {
            mView.disableOptionalView(disabledViewMask);
        }
    }
    

    /**
     * The ViewId is ignored. This handler and the next two each recompute only the drawer button.
     */
    private void handlePopupQuickSettingVisibility(ViewId viewId) {
        updateVisibility(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON);
    }

    private void handleQuickSettingVisibilityRefresh(ViewId viewId) {
        updateVisibility(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON);
    }

    private void handleQuickSettingDrawerVisibility(ViewId viewId) {
        updateVisibility(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON);
    }

    /**
     * Registers `this`, so changes arrive in onCameraSettingChanged, which dispatches them through
     * mSettingChangeConsumerMap.
     */
    private void registerCameraSettingListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterCameraSettingListener(CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    private void handleAllVisibilityUpdate(ViewId viewId) {
        updateAllOptionalViewVisibility();
    }

    private void handleAllVisibilityRefresh(ViewId viewId) {
        updateAllOptionalViewVisibility();
    }

    private void handleAllVisibilityRecheck(ViewId viewId) {
        updateAllOptionalViewVisibility();
    }

    public void start() {
        // Availability is pushed before any listener is registered. Visibility is not computed
        // here and waits for the first callback or update call.
        updateAllOptionalViewAvailability();
        mEngine.registerBurstCaptureEventListener(this);
        mEngine.registerAgifBurstCaptureEventListener(this);
        mEngine.getCaptureStateManager().registerCaptureStateListener(this);
        mEngine.getRecordingManager().registerRecordingStateListener(this);
        mCameraSettings.registerShootingModeChangedListener(this);
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mVisibilityViewIdMap.keySet(), this);
        // The lid listener is needed only for rear selfie availability, so it is created only when
        // that feature is enabled.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_REAR_SELFIE) && mLidStateManager == null) {
            mLidStateManager = new DialerOverriddenColorConsumer(mCameraContext.getContext());
            mLidStateManager.registerLidStateChangedListener(this);
        }
        mSettingChangeConsumerMap.keySet().forEach(key -> registerCameraSettingListener(key));
    }

    public void stop() {
        // Unregisters in roughly the reverse order of start(). The lid manager is unregistered,
        // cleared and nulled so a later start() creates a new one.
        mSettingChangeConsumerMap.keySet().forEach(key -> unregisterCameraSettingListener(key));
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_REAR_SELFIE) && mLidStateManager != null) {
            mLidStateManager.unregisterLidStateChangedListener(this);
            mLidStateManager.clear();
            mLidStateManager = null;
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mVisibilityViewIdMap.keySet(), this);
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        mCameraSettings.unregisterShootingModeChangedListener(this);
        mEngine.getRecordingManager().unregisterRecordingStateListener(this);
        mEngine.getCaptureStateManager().unregisterCaptureStateListener(this);
        mEngine.unregisterAgifBurstCaptureEventListener(this);
        mEngine.unregisterBurstCaptureEventListener(this);
        resetFlags();
        // ~0 equals -1, with every bit set, so all optional views are disabled whatever their
        // keys.
        mView.disableOptionalView(~0);
    }

    public void updateCenterButtonState(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // Repeating the current state is ignored, so no view update is sent.
        if (mCenterButtonState != centerButtonState) {
            mCenterButtonState = centerButtonState;
            updateAllOptionalViewVisibility();
        }
    }

    public void updateKeyScreenVisibilityBitmask(int keyScreenVisibilityBitmask) {
        // Same no-op rule: an unchanged bitmask sends nothing.
        if (mKeyScreenVisibilityBitmask != keyScreenVisibilityBitmask) {
            mKeyScreenVisibilityBitmask = keyScreenVisibilityBitmask;
            updateAllOptionalViewVisibility();
        }
    }

    public void updateQuickSettingItemCount(int quickSettingItemCount) {
        if (mQuickSettingItemCount != quickSettingItemCount) {
            mQuickSettingItemCount = quickSettingItemCount;
            // Only the drawer is recomputed, and only when it is available. Otherwise the new
            // count is just stored.
            if (isAvailable(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON)) {
                updateVisibility(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON);
            }
        }
    }

    @Override
    public void onLayoutStateChanged(LayoutState layoutState, int flag) {
        // Availability depends on layout type, so it is recomputed only when LayoutUtil reports
        // the change tested with flag value 2. Other flag changes are ignored.
        if (LayoutUtil.isStateChanged(flag, 2)) {
            updateAllOptionalViewAvailability();
        }
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean visible) {
        // IDs without a map entry are ignored. Mapped handlers receive the original ID and
        // visibility flag.
        Optional.ofNullable(mVisibilityViewIdMap.get(viewId))
            .ifPresent(viewConsumer -> viewConsumer.onVisibilityChanged(viewId, visible));
    }

    @Override
    public void onLidStateChanged(int status) {
        // The status value is ignored, because isRearSelfieButtonAvailable reads the lid state
        // again through FoldUtil.
        updateAvailability(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON);
    }

    @Override
    public void onCaptureState(Engine.CaptureState captureState) {
        // Only the return to IDLE matters, and only the capture view button is recomputed.
        if (captureState == Engine.CaptureState.IDLE) {
            updateVisibility(KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON);
        }
    }

    @Override
    public void onBurstCaptureStarted() {
        // The flag hides the capture view and rear selfie buttons until onBurstCaptureCompleted
        // clears it.
        mIsBurstCapturing = true;
        updateAllOptionalViewVisibility();
    }

    @Override
    public void onBurstCaptureCompleted() {
        mIsBurstCapturing = false;
        updateAllOptionalViewVisibility();
    }

    @Override
    public void onBurstCaptureProgress(int currentCount) {
        // Do nothing
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int previousValue, int updatedValue) {
        // Unchanged values are dropped before dispatch, so the mapped handlers can ignore the
        // values they receive.
        if (previousValue == updatedValue) {
            return;
        }
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
            .ifPresent(settingConsumer -> settingConsumer.onCameraSettingChanged(key, previousValue, updatedValue));
    }

    @Override
    public void onShootingModeChanged(int currentMode, int previousMode, boolean isActivityLaunchRequested) {
        // Stored before recomputing, because isCaptureViewButtonVisibleState reads the current
        // mode.
        mCurrentShootingMode = currentMode;
        updateAllOptionalViewVisibility();
    }

    @Override
    public void onRecordingStateChanged(RecordingManager.RecordingState recordingState) {
        // The state parameter is not stored; isRecordingState reads the context and recording
        // manager afresh.
        updateAllOptionalViewVisibility();
    }
}
