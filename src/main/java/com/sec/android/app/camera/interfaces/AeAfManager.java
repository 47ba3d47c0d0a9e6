/*
 * Defines how camera code drives touch-based exposure (AE) and focus (AF): callers pass a touched
 * Point and a Size for the touched area to set, lock or reset metering, and they read or change
 * the current AeAfUiState. State changes are observed through a register/unregister pair, while
 * continuous-AF and touch-AF events go to listeners given to set methods. Reset timers come in
 * start/stop pairs, and setAeAfLock, setAfLock and setAeLock each have a matching reset method.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

public interface AeAfManager {
    /**
     * Most steps come as a ..._REQUESTED constant followed by its result constant. Inserting a
     * constant above others shifts their ordinal() values for any code that stores or compares
     * ordinals.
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
        AE_LOCKED,
    }

    interface AeAfUiStateChangeListener {
        void onAeAfUiStateChanged(AeAfUiState state);
    }

    interface TouchAeAfEventListener {
        void onTouchAfFocused();
    }

    /**
     * Only onContinuousAfFocused is abstract, because onAeAfViewHide has an empty default. A
     * lambda can therefore implement this interface.
     */
    interface ContinuousAfListener {
        void onContinuousAfFocused();

        default void onAeAfViewHide() {
            // - NOP
        }
    }

    /**
     * This is a separate type from CallbackManager.PriveZaChangeListener, though the method
     * matches. An object implementing one is not accepted where the other is expected, but the
     * same lambda or method reference fits both.
     */
    interface PriveZaChangeListener {
        void onPriveZaChanged(Rect previewTrackingRect, Rect activeArrayTrackingRect);
    }

    AeAfUiState getAeAfUiState();

    void changeAeAfUiState(AeAfUiState state);

    Rect getActiveRegion(Rect activeArraySize, Point point, Size pointSize);

    void setTouchAeAf(Point point, Size pointSize);

    void setContinuousAfEventListener(ContinuousAfListener continuousAfEventListener);

    void setAutoFocusEventListener(TouchAeAfEventListener autoFocusEventListener);

    void setTouchAe(Point point, Size pointSize);

    void resetTouchEv();

    void onAeAfViewHide();

    void startTouchAeAfResetTimer();

    void startEvResetTimer();

    void resetTouchAeAf();

    void stopEvResetTimer();

    void stopTouchAeAfResetTimer();

    boolean isTouchEvSupported();

    void setTouchAf(Point point, Size pointSize);

    void enableFocusPeaking(boolean focusPeakingOnOff);

    boolean isMultiAfSupported();

    boolean isMultiAfEnabled();

    void registerAeAfUiStateChangeListener(AeAfUiStateChangeListener aeAfUiStateChangeListener);

    void unregisterAeAfUiStateChangeListener(AeAfUiStateChangeListener aeAfUiStateChangeListener);

    boolean isStartPreviewCompleted();

    void setAeAfLock(Point point, Size pointSize);

    void setAfLock(Point point, Size pointSize);

    void setAeLock(Point point, Size pointSize);

    void resetAeAfLock();

    void resetAfLock();

    void resetAeLock();

    boolean isPriveZaAvailable();

    void setPriveZa(Point point, Size pointSize);

    void resetPriveZa();

    void resetAeAfAwb();

    void unlockAwb();

    void setQuadaTroManualPriveZa(Point point, Size imageSize);

    void enableMultiAf(boolean isChecked);

    void resetQuadaTroManualPriveZa();
}
