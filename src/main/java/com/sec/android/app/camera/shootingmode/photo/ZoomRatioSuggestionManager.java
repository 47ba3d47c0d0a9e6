/*
 * Switches the camera engine's automatic zoom ratio suggestion on or off and turns each suggested
 * ratio into a zoom transition on the key screen. start registers the manager for preview events,
 * the suggestion callback, changes to the two auto-zoom settings and quick-setting visibility, and
 * stop removes them in reverse order and then turns the mode off. Setting and visibility events
 * pass through maps keyed by setting key or view id to per-key handlers. The mode is turned on
 * only after both auto-zoom settings read 1, and the enabled flag and the last accepted suggestion
 * are state shared by all the callbacks.
 */
package com.sec.android.app.camera.shootingmode.photo;

import logging.DebugLogger;
import android.util.Log;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.util.MakerParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

final class ZoomRatioSuggestionManager implements CallbackManager.ZoomRatioSuggestionListener,
        Engine.PreviewEventListener,
        CameraSettings.CameraSettingChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener {

    private static final String TAG = "ZoomRatioSuggestionManager";
    /**
     * Zoom values are the ratio times 1000, so 3000 is 3x; when the mode turns on, values at or
     * above this are brought back to 1000 (1x).
     */
    private static final int ZOOM_VALUE_RESET_REQUIRED = 3000; // zoom ratio 3x
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;

    /**
     * The key set of this map also decides which settings start and stop register for, so adding
     * an entry here is enough to subscribe to a new key.
     */
    private final Map<CameraSettings.Key, CameraSettings.CameraSettingChangedListener>
            mSettingChangeConsumerMap = new HashMap<>();

    /**
     * Its key set is the set of view ids passed to the visibility manager in start and stop.
     */
    private final Map<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            mVisibilityChangeConsumerMap = new HashMap<>();

    /**
     * Last suggestion that passed the range check in onZoomRatioSuggestion; null until one
     * arrives, and set back to null whenever the mode is turned off.
     */
    private Float mZoomRatioSuggestion = null;
    /**
     * Mirrors the state last sent to the engine, so enableZoomRatioSuggestionMode can skip calls
     * that would change nothing.
     */
    private boolean mIsZoomRatioSuggestionModeEnabled = false;

    public ZoomRatioSuggestionManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;

        initializeSettingChangeConsumerMap();
        initializeVisibilityChangeConsumerMap();
    }

    private void enableZoomRatioSuggestionMode(boolean isEnabled) {
        // The XOR is true only when the requested state differs from the current one, e.g. enabled
        // true and isEnabled true gives false, so repeated calls neither resend to the engine nor
        // reset the zoom again.
        if (mIsZoomRatioSuggestionModeEnabled ^ isEnabled) {
            DebugLogger.logValue("enableZoomRatioSuggestionMode, isZoomRatioSuggestionModeEnabled : ", TAG, isEnabled);
            mIsZoomRatioSuggestionModeEnabled = isEnabled;
            mEngine.getCallbackManager().enableZoomRatioSuggestionCallback(isEnabled);
            mEngine.setZoomRatioSuggestionMode(MakerParameter.getZoomRatioSuggestionMode(isEnabled ? 1 : 0));

            if (isEnabled) {
                // a high zoom value is reset to the default one when the mode gets enabled.
                int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
                // For example a value of 3500 is transitioned to 1000, while 2999 is left as it
                // is.
                if (zoomValue >= ZOOM_VALUE_RESET_REQUIRED) {
                    // If the zoom scale cannot be used now, the high value stays and the mode is
                    // still on.
                    if (isZoomScaleAvailableByZoomRatioSuggestion()) {
                        Log.d(TAG, "enableZoomRatioSuggestionMode, reset the zoom value(" + zoomValue + ") to default (1000)");
                        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                                .startZoomTransition(1000);
                    } else {
                        Log.i(TAG, "enableZoomRatioSuggestionMode, need to reset zoom value, but zoom scale is not available.");
                    }
                } else {
                    Log.v(TAG, "enableZoomRatioSuggestionMode, nothing to do.");
                }
            } else {
                // reset zoom ratio suggestion value if mode is disabled;
                mZoomRatioSuggestion = null;
            }
        }
    }

    /**
     * Called when either auto-zoom setting changes. It turns the mode off at once when the
     * settings no longer allow it, but turns it on only when the key screen rect for view 8 is
     * empty and the shooting mode is not hidden; otherwise the current state is kept until a later
     * event such as the quick setting hiding or preview completing.
     */
    private void applyAutoZoomSetting() {
        if (!isZoomRatioSuggestionModeAvailable()) {
            // zoom ratio suggestion mode is not available. (disable recommended zoom mode.).
            enableZoomRatioSuggestionMode(false);
            return;
        }

        // check current key screen status.
        boolean isKeyScreenViewVisible = !mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(8).isEmpty();
        if (isKeyScreenViewVisible) {
            // don't apply AutoZoom setting now.
            return;
        }

        boolean isHidden = ShootingModeController.isHidden(mCameraContext);
        if (isHidden) {
            // don't apply AutoZoom setting now.
            return;
        }

        // enable auto zoom setting now. (enable zoom ratio suggestion mode.)
        enableZoomRatioSuggestionMode(true);
    }

    /**
     * Only the hide event acts; showing the quick setting changes nothing. On hide, a stored
     * suggestion is replayed, so a ratio received while the panel was open is applied once it
     * closes.
     */
    private void handleQuickSettingVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            if (isZoomRatioSuggestionModeAvailable()) {
                enableZoomRatioSuggestionMode(true);

                if (mZoomRatioSuggestion != null) {
                    startZoomTransitionByZoomRatioSuggestion(mZoomRatioSuggestion);
                }
            } else {
                enableZoomRatioSuggestionMode(false);
            }
        }
    }

    private void initializeSettingChangeConsumerMap() {
        // Both keys share one action that ignores key, value and originalValue and rereads both
        // settings, because availability depends on the two together.
        Runnable applyAutoZoomSettingAction = this::applyAutoZoomSetting;

        mSettingChangeConsumerMap.put(
                CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM,
                (key, value, originalValue) -> applyAutoZoomSettingAction.run());
        mSettingChangeConsumerMap.put(
                CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM_BUTTON,
                (key, value, originalValue) -> applyAutoZoomSettingAction.run());
    }

    private void initializeVisibilityChangeConsumerMap() {
        mVisibilityChangeConsumerMap.put(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING,
                this::onQuickSettingVisibilityChanged);
    }

    private boolean isZoomRatioSuggestionModeAvailable() {
        // Each setting must be exactly 1; any other value counts as off.
        final boolean isAutoZoomSettingEnabled = mCameraSettings.get(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM) == 1;
        final boolean isAutoZoomButtonSettingEnabled =
                mCameraSettings.get(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM_BUTTON) == 1;
        final boolean isAutoZoomEnabled = isAutoZoomSettingEnabled && isAutoZoomButtonSettingEnabled;

        return isAutoZoomEnabled;
    }

    private boolean isZoomScaleAvailableByZoomRatioSuggestion() {
        // The checks run in order and return at the first failure, so only that first reason is
        // logged.
        if (mCameraSettings.get(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM) == 0) {
            Log.w(TAG, "isZoomScaleAvailableByZoomRatioSuggestion. " +
                    "not available because auto zoom setting is disabled.");
            return false;
        }

        // An open (extended) zoom control also blocks automatic transitions.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "isZoomScaleAvailableByZoomRatioSuggestion. " +
                    "not available because zoom opened.");
            return false;
        }

        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomAvailable()) {
            Log.w(TAG, "isZoomScaleAvailableByZoomRatioSuggestion. " +
                    "not available because zoom is not available.");
            return false;
        }

        return true;
    }

    private void onQuickSettingVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean isVisible) {
        handleQuickSettingVisibilityChanged(isVisible);
    }

    private static void notifySettingChanged(CameraSettings.Key key, int value, int originalValue, CameraSettings.CameraSettingChangedListener listener) {
        listener.onCameraSettingChanged(key, value, originalValue);
    }

    private static void notifyVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean isVisible, ViewVisibilityEventManager.VisibilityChangeListener listener) {
        listener.onVisibilityChanged(id, isVisible);
    }

    private void registerSettingListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterSettingListener(CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    public boolean isZoomRatioSuggestionModeEnabled() {
        return mIsZoomRatioSuggestionModeEnabled;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int value, int originalValue) {
        // Keys with no handler in the map are ignored.
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> notifySettingChanged(key, value, originalValue, listener));
    }

    @Override
    public void onStartPreviewRequested() {

    }

    @Override
    public void onStartPreviewCompleted() {
        Log.i(TAG, "onStartPreviewCompleted");

        // enable zoom ratio suggestion mode or not.
        enableZoomRatioSuggestionMode(isZoomRatioSuggestionModeAvailable());
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean isVisible) {
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(id))
                .ifPresent(listener -> notifyVisibilityChanged(id, isVisible, listener));
    }

    @Override
    public void onZoomRatioSuggestion(float zoomRatioSuggestion) {
        // The ratio becomes a level by multiplying by 1000 and truncating, e.g. 2.5 gives 2500 and
        // 1.2345 gives 1234.
        int zoomLevel = (int) (zoomRatioSuggestion * 1000);

        // An out-of-range suggestion is dropped without being stored, so the previous one stays
        // for replay.
        if (zoomLevel < mEngine.getMinZoomLevel() || zoomLevel > mEngine.getMaxZoomLevel()) {
            Log.w(TAG, "onZoomRatioSuggestion. " +
                    "zoomRatioSuggestion : " + zoomRatioSuggestion + ", suggested zoom ratio is invalid.");

            return;
        }

        // Stored before the availability check, so a suggestion that cannot be applied now can
        // still be replayed when the quick setting hides.
        mZoomRatioSuggestion = zoomRatioSuggestion;

        // The same check runs again inside startZoomTransitionByZoomRatioSuggestion, so a failure
        // there is logged twice.
        if (isZoomScaleAvailableByZoomRatioSuggestion()) {
            Log.i(TAG, "onZoomRatioSuggestion. " +
                    "zoomRatioSuggestion : " + zoomRatioSuggestion);
            startZoomTransitionByZoomRatioSuggestion(zoomRatioSuggestion);
        } else {
            Log.w(TAG, "onZoomRatioSuggestion. " +
                    "zoomRatioSuggestion : " + zoomRatioSuggestion + ", zoom scale is not available now.");
        }
    }

    /**
     * Must be paired with stop; the setting keys and view ids come from the maps filled in the
     * constructor.
     */
    public void start() {
        Log.i(TAG, "start");

        mEngine.registerPreviewEventListener(this);
        mEngine.getCallbackManager().setZoomRatioSuggestionListener(this);

        mSettingChangeConsumerMap.keySet().forEach(this::registerSettingListener);

        ViewVisibilityEventManager viewVisibilityEventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
        viewVisibilityEventManager.registerListener(mVisibilityChangeConsumerMap.keySet(), this);
    }

    /**
     * Public entry point, so it repeats the availability check itself rather than relying on its
     * callers.
     */
    public void startZoomTransitionByZoomRatioSuggestion(float zoomRatioSuggestion) {
        if (!isZoomScaleAvailableByZoomRatioSuggestion()) {
            Log.w(TAG, "startZoomTransitionByZoomRatioSuggestion. return because zoom change is not available.");
            return;
        }
        Log.i(TAG, "startZoomTransitionByZoomRatioSuggestion. " +
                "zoomRatioSuggestion : " + zoomRatioSuggestion);

        // start zoom transition by Zoom Ratio Suggestion.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition((int) (zoomRatioSuggestion * 1000));
    }

    public void stop() {
        Log.i(TAG, "stop");

        ViewVisibilityEventManager viewVisibilityEventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
        viewVisibilityEventManager.unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);

        mSettingChangeConsumerMap.keySet().forEach(this::unregisterSettingListener);

        mEngine.getCallbackManager().setZoomRatioSuggestionListener(null);
        mEngine.unregisterPreviewEventListener(this);
        // Turning the mode off comes last and also clears the stored suggestion; by this point all
        // listeners are gone, so no callback can store a new one.
        enableZoomRatioSuggestionMode(false);
    }

}
