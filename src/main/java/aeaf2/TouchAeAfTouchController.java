/*
 * Turns a finger release on the camera preview into a touch exposure (AE), focus (AF) or combined
 * AE/AF request. handleTouchUp first clears whatever lock the current aeAfState holds. It then
 * picks a path from canSetAfLock(), isLensMoved() and needsResetOnTouch(). Each request path
 * clamps the point to the visible rect and keeps it in lastTouchPoint. It then sends the point to
 * aeAfManager.aeAfController, moves the UI state to the matching *_REQUESTED value, starts the
 * reset timer and moves the on-screen indicator through the presenter behind positionListener.
 * reset() clears a pending touch request later, but only when no capture is running.
 */
package aeaf2;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import app.analytics.SaLogUtil;
import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.TipType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

import position.PositionChangeListener;

public final class TouchAeAfTouchController extends AeAfTouchController {
    /**
     * Last touch point sent to the controller, already clamped by clampToVisibleRect; each AE, AF
     * or AE/AF request overwrites it.
     */
    public Point lastTouchPoint;
    /**
     * Its target is cast to AeAfPresenter to reach the view and activity. While it is null,
     * handleTouchUp still clears locks but sends no new request.
     */
    public PositionChangeListener positionListener;

    public TouchAeAfTouchController(ContextProvider contextProvider, CameraSession cameraSession) {
        super(contextProvider, cameraSession);
    }

    /**
     * Touch-down is never consumed here; all the work happens on release.
     */
    @Override // aeaf2.AeAfTouchController
    public final boolean handleTouchDown(Point point) {
        return false;
    }

    @Override // aeaf2.AeAfTouchController
    public final boolean handleTouchUp(MotionEvent motionEvent) {
        // Ignored while a capture is in progress or unless the action is ACTION_UP (1); returning
        // false leaves the event unconsumed.
        if (((CommonEngine) this.binding).captureStateHolder.isCapturing() || motionEvent.getAction() != 1) {
            return false;
        }
        AeAfManager aeAfManager = this.aeAfManager;
        // Case numbers are positions in the switch map over FocusLockState, not ordinals
        switch (FocusLockStateSwitchMap.$SwitchMap$app$camera$control$FocusLockState[aeAfManager.aeAfState.ordinal()]) {
            // In pro video with touch AF/AE only the AF lock is cleared; otherwise AE and AF are
            // both unlocked.
            case 1:
                if (aeAfManager.isTouchAfAeInProVideo()) {
                    aeAfManager.resetAfLock();
                    break;
                } else {
                    aeAfManager.resetAeAfLock();
                    break;
                }
            // Cases 2, 4 and 6 reset the same locks as cases 1, 3 and 5, but first log an unlock
            // event naming what is released (AE/AF, AF, AE).
            case 2:
                SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AF_AE);
                if (aeAfManager.isTouchAfAeInProVideo()) {
                    aeAfManager.resetAfLock();
                    break;
                } else {
                    aeAfManager.resetAeAfLock();
                    break;
                }
            case 3:
                aeAfManager.resetAfLock();
                break;
            case 4:
                SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AF);
                aeAfManager.resetAfLock();
                break;
            case 5:
                aeAfManager.resetAeLock();
                break;
            case 6:
                SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AE);
                aeAfManager.resetAeLock();
                break;
        }
        // Read after the switch, so it sees the state as left by any reset above; a pending
        // combined request is cancelled together with its EV offset.
        if (aeAfManager.aeAfState == FocusLockState.TOUCH_AE_AF_REQUESTED) {
            aeAfManager.resetTouchAeAf();
            aeAfManager.resetTouchEv();
        }
        Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        Log.v("TouchAeAfTouchController", "setTouch");
        // The lock resets above have already run, so a null listener still unlocks but places no
        // new point, and the event still counts as handled.
        if (this.positionListener == null) {
            Log.w("TouchAeAfTouchController", "PositionChangeListener is null");
            return true;
        } else if (canSetAfLock() && isLensMoved()) {
            PositionChangeListener listener = this.positionListener;
            if (aeAfManager.isProAeLockEnabled()) {
                AeAfPresenter aeAfPresenter = (AeAfPresenter) listener.target;
                ((PopupLayerView) ((Camera) aeAfPresenter.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.toast_ae_locked, TipType.PRO_AE_LOCK_TOAST);
            } else {
                listener.getClass();
            }
            return true;
        } else if (canSetAfLock()) {
            touchAf(point);
            return true;
        } else if (isLensMoved()) {
            if (!aeAfManager.needsResetOnTouch()) {
                Log.v("TouchAeAfTouchController", "setTouchAe");
                // Clamped so the metering area and indicator stay inside the visible preview; the
                // circle size is computed from the clamped point, not the raw one.
                Point clampToVisibleRect = clampToVisibleRect(point);
                this.lastTouchPoint = clampToVisibleRect;
                Size computeCircleSize = computeCircleSize(clampToVisibleRect);
                aeAfManager.aeAfController.setTouchAe(clampToVisibleRect, computeCircleSize);
                aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AE_REQUESTED);
                aeAfManager.startTouchAeAfResetTimer();
                PositionChangeListener listener = this.positionListener;
                int x = clampToVisibleRect.x;
                int y = clampToVisibleRect.y;
                // The indicator is updated on the presenter's view directly and labelled with the
                // AE string, rather than through positionListener.updateAeAfView as the combined
                // path does.
                AeAfPresenter aeAfPresenter2 = (AeAfPresenter) listener.target;
                AeAfViewListener aeAfViewListener = aeAfPresenter2.view;
                Rect computeVisibleRect = AeAfPresenter.computeVisibleRect(aeAfPresenter2);
                AeAfView aeAfView = (AeAfView) aeAfViewListener;
                aeAfView.updateAeAfPosition(computeVisibleRect, x, y);
                aeAfViewListener.setAeAfText(aeAfPresenter2.activity.getApplicationContext().getString(R.string.ae));
                // A pending EV_SLIDER style resets the indicator group, and a pending TEXT style
                // prepares it only when EV_SLIDER is absent, so EV_SLIDER wins when both are
                // pending.
                if (aeAfPresenter2.pendingKeys.contains(ControlStyle.EV_SLIDER)) {
                    aeAfView.resetAeAf();
                } else if (aeAfPresenter2.pendingKeys.contains(ControlStyle.TEXT)) {
                    aeAfView.prepareAeAfGroup();
                }
                SaLogUtil.sendEvent(SaLogEventId.TOUCH_AE_AF);
            }
            return true;
        } else if (aeAfManager.needsResetOnTouch()) {
            touchAf(point);
            return true;
        } else {
            Log.v("TouchAeAfTouchController", "setTouchAeAf");
            Point clampToVisibleRect2 = clampToVisibleRect(point);
            this.lastTouchPoint = clampToVisibleRect2;
            Size computeCircleSize2 = computeCircleSize(clampToVisibleRect2);
            aeAfManager.aeAfController.setTouchAeAf(clampToVisibleRect2, computeCircleSize2, false);
            aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AE_AF_REQUESTED);
            aeAfManager.startTouchAeAfResetTimer();
            // Unlike the AE and AF paths, the indicator moves through
            // positionListener.updateAeAfView with the clamped coordinates.
            this.positionListener.updateAeAfView(clampToVisibleRect2.x, clampToVisibleRect2.y);
            SaLogUtil.sendEvent(SaLogEventId.TOUCH_AE_AF);
            return true;
        }
    }

    /**
     * Acts only while a touch AE/AF state is active and no capture runs. The state is read before
     * resetTouchAeAf so that the EV reset follows the state the touch left, whatever that call
     * changes. For example, TOUCH_AF_REQUESTED clears the touch request but keeps the EV offset.
     */
    @Override // aeaf2.AeAfTouchController
    public final void reset() {
        if (isTouchAeAfState() && !((CommonEngine) this.binding).captureStateHolder.isCapturing()) {
            AeAfManager aeAfManager = this.aeAfManager;
            boolean isTouchAeAfRequested = aeAfManager.aeAfState == FocusLockState.TOUCH_AE_AF_REQUESTED;
            aeAfManager.resetTouchAeAf();
            if (isTouchAeAfRequested) {
                aeAfManager.resetTouchEv();
            }
        }
    }

    /**
     * Places an AF-only request at the given point and labels the indicator with the AF string.
     * Only a pending TEXT style triggers prepareAeAfGroup; unlike the AE path there is no
     * EV_SLIDER check. positionListener is dereferenced without a null check, and handleTouchUp
     * tests it for null before either call here.
     */
    public final void touchAf(Point point) {
        Log.v("TouchAeAfTouchController", "setTouchAf");
        Point clampToVisibleRect = clampToVisibleRect(point);
        this.lastTouchPoint = clampToVisibleRect;
        Size computeCircleSize = computeCircleSize(clampToVisibleRect);
        AeAfManager aeAfManager = this.aeAfManager;
        aeAfManager.aeAfController.setTouchAf(clampToVisibleRect, computeCircleSize, false);
        aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AF_REQUESTED);
        aeAfManager.startTouchAeAfResetTimer();
        PositionChangeListener listener = this.positionListener;
        int x = clampToVisibleRect.x;
        int y = clampToVisibleRect.y;
        AeAfPresenter aeAfPresenter = (AeAfPresenter) listener.target;
        AeAfViewListener aeAfViewListener = aeAfPresenter.view;
        Rect computeVisibleRect = AeAfPresenter.computeVisibleRect(aeAfPresenter);
        AeAfView aeAfView = (AeAfView) aeAfViewListener;
        aeAfView.updateAeAfPosition(computeVisibleRect, x, y);
        aeAfViewListener.setAeAfText(aeAfPresenter.activity.getApplicationContext().getString(R.string.af));
        if (aeAfPresenter.pendingKeys.contains(ControlStyle.TEXT)) {
            aeAfView.prepareAeAfGroup();
        }
        SaLogUtil.sendEvent(SaLogEventId.TOUCH_AE_AF);
    }
}
