/*
 * Places and moves separate exposure (AE) and focus (AF) lock points on the preview, and can merge
 * them back into one combined lock. A touch down sets the first lock through setDivideLock. The
 * touch listener then sends drag events to handleDivideAeTouch and handleDivideAfTouch, which move
 * a point on ACTION_MOVE. On ACTION_UP they either merge both locks, when the release lands on the
 * other point's circle, or set a divided lock. Each setter clamps the point, stores it in afPoint
 * or aePoint, informs the AE/AF manager and reports the position to the presenter's view.
 */
package aeaf2;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import app.analytics.SaLogUtil;
import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import app.camera.feature.ScanEventHandler;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class DivideAeAfTouchController extends AeAfTouchController {
    /**
     * The two handlers and setDivideLock return early when this is null. setDivideAeAfLock,
     * setDivideAeLock and setDivideAfLock read its presenter directly, so callers must set it
     * before calling them.
     */
    public ScanEventHandler positionListener;
    /**
     * Both points are in preview coordinates and start at the origin until a lock is set.
     */
    public final Point afPoint;
    public final Point aePoint;
    public boolean aeTouchDown;
    public boolean afTouchDown;
    public boolean dividing;

    public DivideAeAfTouchController(ContextProvider activityBase, CameraSession cameraModule) {
        super(activityBase, cameraModule);
        this.afPoint = new Point(0, 0);
        this.aePoint = new Point(0, 0);
        this.dividing = false;
        this.aeTouchDown = false;
        this.afTouchDown = false;
    }

    @Override
    public final boolean handleTouchDown(Point touchPoint) {
        // A new touch down is refused when the feature is unsupported for the current facing, or
        // while either drag flag from a previous press is still set.
        if (!isAvailable() || this.aeTouchDown || this.afTouchDown) {
            return false;
        }
        // Clears any existing touch AE/AF and its EV, and the manager's PriveZa state, before the
        // new lock is placed.
        if (isTouchAeAfState()) {
            this.aeAfManager.resetTouchAeAf();
			this.aeAfManager.resetTouchEv();
        }
        if (this.aeAfManager.isPriveZaActive()) {
            this.aeAfManager.resetPriveZa();
        }
        setDivideLock(touchPoint);
        return true;
    }

    @Override
    public final boolean handleTouchUp(MotionEvent event) {
        // Never consumes a tap-up, so onSingleTapUp moves on to the next controller.
        return false;
    }

    @Override
    public final void reset() {
        // Clears the lock only when one is held and the feature is available for the current
        // facing.
        if(isAeAfLocking() && isAvailable()) {
            if(isAeAfLocking()) {
                this.aeAfManager.aeAfController.clearAeAfLock();
            }
        }
    }

    public final void handleDivideAeTouch(MotionEvent event, Point touchPoint) {
        if (this.positionListener == null) {
            Log.w("DivideAeAfTouchController", "handleDivideAeTouchEvent return - PositionChangeListener is null");
            return;
        }
        // The raw point is converted before any comparison with the stored preview-space points.
        Point previewPoint = toPreviewPoint(touchPoint.x, touchPoint.y);
        Point point;
		switch (event.getAction()) {
            case 0:
                // Unless already divided, afPoint is snapped into the visible rect before dragging
                // starts.
                if (!this.dividing) {
                    point = clampToVisibleRect(this.afPoint);
                    this.afPoint.set(point.x, point.y);
                }
                this.afTouchDown = true;
				break;
				
            case 1:
                // Merge test: the release must fall in the circle-sized box centred on afPoint,
                // using integer half sizes. Example: afPoint (500,400) with a 120x120 circle
                // merges for X 440..560 and Y 340..460.
                if (this.aeAfManager.aeAfState == FocusLockState.AE_AF_LOCKED && previewPoint.x >= this.afPoint.x - (this.circleSize.getWidth() / 2) && previewPoint.x <= this.afPoint.x + (this.circleSize.getWidth() / 2) && previewPoint.y >= this.afPoint.y - (this.circleSize.getHeight() / 2) && previewPoint.y <= this.afPoint.y + (this.circleSize.getHeight() / 2)) {
                    this.dividing = false;
                    this.aeAfManager.resetAeAfLock();
                    setDivideAeAfLock(previewPoint);
                    SaLogUtil.sendEvent(SaLogEventId.PRO_MERGE_AF_AE_LOCK);
                } else {
                    // The divide analytics event is sent only on the change from merged to
                    // divided, not on later divided releases.
                    if (!this.dividing) {
                        SaLogUtil.sendEvent(SaLogEventId.PRO_DIVIDE_AF_AE_LOCK);
                    }
                    this.dividing = true;
                    setDivideAeLock(previewPoint);
                }
                this.afTouchDown = false;
				break;
				
            case 2:
                // On move, aePoint follows the clamped drag; the view is updated only outside
                // touch AF/AE pro video.
                point = clampToVisibleRect(previewPoint);
                this.aePoint.set(point.x, point.y);
                AeAfPresenter presenter = (AeAfPresenter) this.positionListener.presenter;
                if (!presenter.aeAfManager.isTouchAfAeInProVideo()) {
                    CameraCallback view = presenter.view;
                    Rect rect = AeAfPresenter.getPreviewRect(presenter);
                    ((AeAfView) view).onAeLockedPositionChanged(rect, point.x, point.y);
                }
		}
    }

    public final void handleDivideAfTouch(MotionEvent event, Point touchPoint) {
        if (this.positionListener == null) {
            Log.w("DivideAeAfTouchController", "handleDivideAfTouchEvent return - PositionChangeListener is null");
            return;
        }
        Point previewPoint = toPreviewPoint(touchPoint.x, touchPoint.y);
        Point point;
		switch (event.getAction()) {
            case 0:
                this.aeTouchDown = true;
                break;
				
            case 1:
                // Same box test around aePoint, with the lower Y bound checked in the nested if. A
                // release outside the box in any direction falls back to a divided AF lock.
                if (this.aeAfManager.aeAfState == FocusLockState.AE_AF_LOCKED && previewPoint.x >= this.aePoint.x - (this.circleSize.getWidth() / 2) && previewPoint.x <= this.aePoint.x + (this.circleSize.getWidth() / 2) && previewPoint.y >= this.aePoint.y - (this.circleSize.getHeight() / 2)) {
                    if (previewPoint.y <= this.aePoint.y + (this.circleSize.getHeight() / 2)) {
                        this.aeAfManager.resetAeAfLock();
                        setDivideAeAfLock(previewPoint);
                        this.dividing = false;
                    } else {
                        setDivideAfLock(previewPoint);
                        this.dividing = true;
                    }
                } else {
                    setDivideAfLock(previewPoint);
                    this.dividing = true;
                }
                this.aeTouchDown = false;
                break;
				
            case 2:
                // On move, afPoint follows the clamped drag and the view is always updated.
                point = clampToVisibleRect(previewPoint);
                this.afPoint.set(point.x, point.y);
                AeAfPresenter presenter = (AeAfPresenter) this.positionListener.presenter;
                CameraCallback view = presenter.view;
                Rect rect = AeAfPresenter.getPreviewRect(presenter);
                ((AeAfView) view).onAfLockedPositionChanged(rect, point.x, point.y);
		}
    }

    public final boolean isAvailable() {
        // Availability depends on whether the current feature supports the camera facing stored in
        // the settings.
        return ((Camera) this.activity).captureCapability.currentFeature.isSupported(((CameraSettings) this.cameraParams).getFacing());
    }

    public final void setDivideAeAfLock(Point touchPoint) {
        Log.d("DivideAeAfTouchController", "setDivideAeAfLock");
        // A merged lock puts both points on the same clamped point and clears all three flags, so
        // a later touch down is accepted again.
        Point point = clampToVisibleRect(touchPoint);
        this.aeTouchDown = false;
        this.afTouchDown = false;
        this.dividing = false;
        this.aePoint.set(point.x, point.y);
        this.afPoint.set(point.x, point.y);
        this.aeAfManager.onTouchAeAf(point, computeCircleSize(point));
        AeAfPresenter presenter = (AeAfPresenter) this.positionListener.presenter;
        CameraCallback callback = presenter.view;
        Rect rect = AeAfPresenter.getPreviewRect(presenter);
        ((AeAfView) callback).onAeAfLockedPositionChanged(rect, point.x, point.y);
        AeAfView view = (AeAfView) callback;
        view.onAfLockCompleted();
        // After the merged lock, the view is told AF completed. It then enters AE-after-AE locking
        // in touch AF/AE pro video, or AE-only locking otherwise.
        if (presenter.aeAfManager.isTouchAfAeInProVideo()) {
            view.onAeLockingAfterAe();
        } else {
            view.onAeLockingAeOnly(false);
        }
    }

    public final void setDivideAeLock(Point touchPoint) {
        Log.d("DivideAeAfTouchController", "setDivideAeLock");
        Point point = clampToVisibleRect(touchPoint);
        this.aePoint.set(point.x, point.y);
        this.aeAfManager.setAeLock(point, computeCircleSize(point));
        AeAfPresenter presenter = (AeAfPresenter) this.positionListener.presenter;
        // In touch AF/AE pro video, the manager still receives the AE lock but the view is not
        // moved.
        if (presenter.aeAfManager.isTouchAfAeInProVideo()) {
            return;
        }
        CameraCallback view = presenter.view;
        Rect rect = AeAfPresenter.getPreviewRect(presenter);
        ((AeAfView) view).onAeLockedPositionChanged(rect, point.x, point.y);
    }

    public final void setDivideAfLock(Point touchPoint) {
        Log.d("DivideAeAfTouchController", "setDivideAfLock");
        Point point = clampToVisibleRect(touchPoint);
        this.afPoint.set(point.x, point.y);
        this.aeAfManager.setAfLock(point, computeCircleSize(point));
        AeAfPresenter presenter = (AeAfPresenter) this.positionListener.presenter;
        CameraCallback view = presenter.view;
        Rect rect = AeAfPresenter.getPreviewRect(presenter);
        ((AeAfView) view).onAfLockedPositionChanged(rect, point.x, point.y);
    }

    public final void setDivideLock(Point touchPoint) {
        if (this.positionListener == null) {
            Log.w("DivideAeAfTouchController", "setDivideLock return - PositionChangeListener is null");
        } else if (!canSetAfLock() || !isLensMoved()) {
            if (canSetAfLock()) {
                setDivideAfLock(touchPoint);
            } else if (isLensMoved()) {
                setDivideAeLock(touchPoint);
            } else {
                setDivideAeAfLock(touchPoint);
            }
        }
    }

    // Maps raw screen coordinates into preview coordinates for the current display rotation
    public final Point toPreviewPoint(int x, int y) {
        Size winSize = CameraUtil.getWindowSize(this.activity.getApplicationContext());
		int rotation = ((Camera)this.activity).getDisplayRotation2();
		int min;
        // Rotation 1 maps X to height minus Y and Y to X; rotation 3 maps X to Y and Y to width
        // minus X, each clamped to the window. Example: a 1080x2340 window at rotation 1 turns
        // (100,300) into (2040,100), and at rotation 3 into (300,980). Other rotations return the
        // point unchanged and unclamped.
        switch (rotation) {
		case 1:
            min = Math.min(Math.max(0, winSize.getHeight() - y), winSize.getHeight());
            y = Math.min(Math.max(0, x), winSize.getWidth());
            x = min;
            break;
		case 2:
            break;
		case 3:
            min = Math.min(Math.max(0, y), winSize.getHeight());
            y = Math.min(Math.max(0, winSize.getWidth() - x), winSize.getWidth());
            x = min;
            break;
		}
        return new Point(x, y);
    }

}
