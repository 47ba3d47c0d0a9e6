/*
 * Declares the engine's exposure and focus control contract: capability queries, lock and
 * touch-region setters, reset and timer calls, and a readable UI state. The command methods all
 * return void, so results reach callers through the four nested listener interfaces. AeAfUiState
 * is both returned by getAeAfUiState and passed to AeAfUiStateChangeListener, so polling and
 * callbacks describe the same state.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

public interface AeAfManager {

    /**
     * The values fall into touch, tracking and lock groups. Most REQUESTED values pair by name
     * with an outcome value (DONE, FOCUSED or LOCKED), while tracking AF has both FOCUSING and
     * NOT_FOCUSED.
     */
    enum AeAfUiState {
        IDLE,
        TOUCH_AE_REQUESTED,
        TOUCH_AE_DONE,
        TOUCH_AF_REQUESTED,
        TOUCH_AF_FOCUSED,
        TOUCH_AE_AF_REQUESTED,
        TOUCH_AE_AF_FOCUSED,
        TRACKING_AF_REQUESTED,
        TRACKING_AF_FOCUSING,
        TRACKING_AF_NOT_FOCUSED,
        AE_AF_LOCK_REQUESTED,
        AE_AF_LOCKED,
        AF_LOCK_REQUESTED,
        AF_LOCKED,
        AE_LOCK_REQUESTED,
        AE_LOCKED
    }

    boolean isTouchEvSupported();

    boolean isPriveZaAvailable();

    boolean isPriveZaStarted();

    boolean isMultiAfSupported();

    boolean isMultiAfEnabled();

    boolean isAfOnlyWhileRecordingEnabled();

    Rect getActiveRegion(Rect currentSensorCropRegion, Point zoomPoint, Size transformSize);

    AeAfUiState getAeAfUiState();

    void registerAeAfUiStateChangeListener(AeAfUiStateChangeListener listener);

    void unregisterAeAfUiStateChangeListener(AeAfUiStateChangeListener listener);

    void lockAe();

    void unlockAe();

    void unlockAwb();

    void resetAeLock();

    void resetAfLock();

    void resetAeAfLock();

    void resetAeAfAwb();

    /**
     * The lock, touch, PriveZa and QuadaTro setters each take a Point with a Size. Per the
     * parameter names, the Size is the active array size for touch and PriveZa, the preview size
     * for QuadaTro, and a plain size for the locks.
     */
    void setAeLock(Point point, Size size);

    void setAfLock(Point point, Size size);

    void setAeAfLock(Point point, Size size);

    void resetTouchEv();

    void setAeExposureCompensation(int step);

    void startTouchAeAfResetTimer();

    void stopTouchAeAfResetTimer();

    void startEvResetTimer();

    void stopEvResetTimer();

    void enableFocusPeaking(boolean enable);

    void setPriveZa(Point point, Size activeArraySize);

    void resetPriveZa();

    void setPriveZaChangeListener(PriveZaChangeListener priveZaChangeListener);

    void setQuadaTroManualPriveZa(Point point, Size previewSize);

    void resetQuadaTroManualPriveZa();

    void setTouchAe(Point point, Size activeArraySize);

    void setTouchAf(Point point, Size activeArraySize);

    void setTouchAeAf(Point point, Size activeArraySize);

    void resetTouchAeAf();

    void setAutoFocusEventListener(TouchAeAfEventListener onTouchAeAfEventListener);

    void enableMultiAf(boolean enable);

    void setContinuousAfEventListener(ContinuousAfListener continuousAfEventListener);

    void setTorchFlashMode(int flashMode);

    void setRalvoDorMode(int monitorType, int monitorMode);

    void onAeAfViewHide();


    interface AeAfUiStateChangeListener {
        void onAeAfUiStateChanged(AeAfUiState aeAfUiState);
    }

    interface TouchAeAfEventListener {
        void onTouchAfFocused();
    }

    interface ContinuousAfListener {
        void onContinuousAfFocused();

        /**
         * The default body is empty, so an implementer need only supply onContinuousAfFocused.
         */
        default void onAeAfViewHide() { }
    }

    interface PriveZaChangeListener {
        void onPriveZaChanged(Rect oldFocusRegion, Rect newFocusRegion);
    }
}
