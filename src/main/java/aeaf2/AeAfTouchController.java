/*
 * Abstract base for AE/AF touch handlers; subclasses implement touch down, touch up and reset. The
 * constructor pulls the shared AE/AF manager and camera settings out of the session and activity
 * by casting them to CommonEngine and Camera. It also builds the tap circle size from a dimension
 * resource. The lock queries all read aeAfManager.aeAfState. The geometry helpers measure a tap
 * against visibleRect, which starts empty and has to be assigned before they give useful results.
 */
package aeaf2;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;
import android.view.MotionEvent;

import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import app.camera.maker.CameraCapabilities;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public abstract class AeAfTouchController {
    public final CameraSession host;
    public final ContextProvider activity;
    /**
     * Not final and not set here; it is replaced from outside to describe the preview area that
     * can be touched.
     */
    public Rect visibleRect;
    public final AeAfManager aeAfManager;
    public final CameraSettings cameraParams;
    /**
     * Both sides come from the same resource, so the circle is always square.
     */
    public final Size circleSize;

    public abstract boolean handleTouchDown(Point point);
    public abstract boolean handleTouchUp(MotionEvent event);
    public abstract void reset();

    /**
     * Both a pending and a granted combined AE/AF lock count.
     */
    public final boolean isAeAfLocking() {
        return aeAfManager.aeAfState == FocusLockState.AE_AF_LOCK_REQUESTED
                || aeAfManager.aeAfState == FocusLockState.AE_AF_LOCKED;
    }

    public final boolean isAeLocked() {
        return aeAfManager.aeAfState == FocusLockState.AE_LOCKED
                || aeAfManager.aeAfState == FocusLockState.AE_LOCK_REQUESTED;
    }

    public final boolean isAfLocked() {
        return aeAfManager.aeAfState == FocusLockState.AF_LOCKED
                || aeAfManager.aeAfState == FocusLockState.AF_LOCK_REQUESTED;
    }

    /**
     * True for any pending or held lock, whether AE/AF, AE-only or AF-only.
     */
    public final boolean isAnyLocked() {
        return isAeAfLocking() || isAeLocked() || isAfLocked();
    }

    /**
     * Returns true at once when ISO and shutter speed are both non-zero, exposure is unsupported,
     * or the current feature is unsupported for this facing. Only otherwise does it defer to the
     * manager's needsResetOnTouch.
     */
    public final boolean canSetAfLock() {
        if ((((CameraSettings) cameraParams).getEffectiveValue(SettingKey.ISO) != 0
                && ((CameraSettings) cameraParams).getEffectiveValue(SettingKey.SHUTTER_SPEED) != 0)
                || !((CameraCapabilities) ((CommonEngine) host).getCurrentCameraSession()).exposureSupported
                || !((Camera) activity).captureCapability.currentFeature
                .isFeatureSupported(((CameraSettings) cameraParams).getFacing())) {
            return true;
        }
        return aeAfManager.needsResetOnTouch();
    }

    /**
     * Each axis is clamped on its own, so a point beyond a corner snaps to that corner.
     */
    public final Point clampToVisibleRect(Point point) {
        int x = CameraUtil.clampInt(point.x, visibleRect.left, visibleRect.right);
        int y = CameraUtil.clampInt(point.y, visibleRect.top, visibleRect.bottom);
        return new Point(x, y);
    }

    /**
     * Shrinks the circle on the side where the point is closer than half a circle to the edge.
     * Example: a 100-wide circle, rect.left 0 and x=20 give half 50, and since 20 < 50 the width
     * is 50+20=70. Callers pass an already clamped point, so at the edge itself the size is
     * exactly half.
     */
    public final Size computeCircleSize(Point point) {
        int halfWidth = circleSize.getWidth() / 2;
        int halfHeight = circleSize.getHeight() / 2;
        int width = circleSize.getWidth();

        if (point.x < visibleRect.left + halfWidth) {
            width = halfWidth + (point.x - visibleRect.left);
        } else if (point.x > visibleRect.right - halfWidth) {
            width = halfWidth + (visibleRect.right - point.x);
        }

        int height = circleSize.getHeight();
        if (point.y < visibleRect.top + halfHeight) {
            height = halfHeight + (point.y - visibleRect.top);
        } else if (point.y > visibleRect.bottom - halfHeight) {
            height = halfHeight + (visibleRect.bottom - point.y);
        }

        return new Size(width, height);
    }

    /**
     * False only when the focus length equals its default and the session can switch camera; in
     * every other case it returns true.
     */
    public final boolean isLensMoved() {
        if (((CameraSettings) cameraParams).getEffectiveValue(SettingKey.FOCUS_LENGTH)
                == ((CameraSettings) cameraParams).settingsStore.getDefaultValue(SettingKey.FOCUS_LENGTH)
                && ((CameraCapabilities) ((CommonEngine) host).getCurrentCameraSession()).canSwitchCamera()) {
            return false;
        }
        return true;
    }

    /**
     * Only the six TOUCH_* states return true; lock states and tracking states return false.
     */
    public final boolean isTouchAeAfState() {
        FocusLockState state = aeAfManager.aeAfState;
        switch (state) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                return true;
            default:
                return false;
        }
    }

    /**
     * host must be assigned before aeAfManager, because the manager is read through this.host.
     * Non-CommonEngine or non-Camera arguments fail the casts.
     */
    public AeAfTouchController(ContextProvider activity, CameraSession host) {
        this.visibleRect = new Rect();
        this.host = host;
        this.activity = activity;
        this.aeAfManager = ((CommonEngine) this.host).captureStateHolder;
        this.cameraParams = ((Camera) activity).cameraSettings2;
        int width = activity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.ae_af_circle_size);
        int height = activity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.ae_af_circle_size);
        this.circleSize = new Size(width, height);
    }
}
