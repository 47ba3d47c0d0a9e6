/*
 * Shared base for the touch controllers that place the AE/AF focus indicator on the preview: it
 * keeps a touch boundary, clamps touched points into it and shrinks the focus box near its edges.
 * Subclasses handle raw touch and long-press events. This class answers state queries by reading
 * the AeAfManager UI state, the camera settings and the engine capability. Restricted screen areas
 * come from merging the rectangles reported by the key-screen and shooting-mode layer managers,
 * and focus and group sizes are read from dimension resources each time they are asked for.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.Optional;

abstract class AbstractAeAfTouchController {
    protected final CameraSettings mCameraSettings;
    protected final CameraContext mCameraContext;
    protected final AeAfManager mAeAfManager;
    protected final Engine mEngine;

    protected final Size mFocusSize;
    /**
     * Holds whichever Rect updateTouchBoundary last passed in, stored by reference, so later
     * changes the caller makes to that Rect are seen here; getTouchBoundary hands back the same
     * instance.
     */
    protected Rect mTouchBoundary = RectFactory.create();

    public AbstractAeAfTouchController(CameraContext cameraContext, Engine engine) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mAeAfManager = engine.getAeAfManager();
        mCameraSettings = mCameraContext.getCameraSettings();
        // The same dimension is used for width and height, so the default focus box is square.
        int areaSize = R.dimen.ae_af_circle_size;
        // Must run after mCameraContext is assigned, because getFocusSizeFromResource reads the
        // resources through it.
        mFocusSize = getFocusSizeFromResource(areaSize, areaSize);
    }

    abstract public boolean onTouchEvent(MotionEvent event);

    abstract public boolean onLongPressed(Point point);

    public void updateTouchBoundary(Rect touchBoundary) {
        mTouchBoundary = touchBoundary;
    }

    /**
     * Keeps a touch point on the touch boundary by clamping x between its left and right and y
     * between its top and bottom; a new Point is returned and the input's fields are not modified.
     */
    public Point getTransformedFocusArea(Point originalPoint) {
        int x = Util.clamp(originalPoint.x, mTouchBoundary.left, mTouchBoundary.right);
        int y = Util.clamp(originalPoint.y, mTouchBoundary.top, mTouchBoundary.bottom);
        return PointFactory.create(x, y);
    }

    public Size getTransformedFocusSize(Point point) {
        return getTransformedFocusSize(point, mFocusSize);
    }

    /**
     * On each axis the box shrinks when the point lies within half a box of an edge: the size
     * becomes the distance from that edge to the point plus half the original size. For example,
     * with left 0, right 1000, width 200 and x 40, halfWidth is 100 and 40 < 100, so newWidth is
     * 40 + 100 = 140; at x 500 the full 200 is kept. A point outside the boundary can yield less
     * than half the size or a negative size.
     */
    public Size getTransformedFocusSize(Point point, Size originalSize) {
        int halfWidth = originalSize.getWidth() / 2;
        int newWidth;
        // left area
        if (point.x < mTouchBoundary.left + halfWidth) {
            newWidth = point.x - mTouchBoundary.left + halfWidth;
        } else if (point.x > mTouchBoundary.right - halfWidth) { // right area
            newWidth = mTouchBoundary.right - point.x + halfWidth;
        } else {
            newWidth = originalSize.getWidth();
        }

        int halfHeight = originalSize.getHeight() / 2;
        int newHeight;
        // top area
        if (point.y < mTouchBoundary.top + halfHeight) {
            newHeight = point.y - mTouchBoundary.top + halfHeight;
        } else if (point.y > mTouchBoundary.bottom - halfHeight) { // bottom area
            newHeight = mTouchBoundary.bottom - point.y + halfHeight;
        } else {
            newHeight = originalSize.getHeight();
        }

        return SizeFactory.create(newWidth, newHeight);
    }

    public boolean isAeAfLockState() {
        return (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED)
                || (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCKED);
    }

    /**
     * AF counts as restricted when the focus length setting differs from its default value or the
     * engine capability reports no touch AF support.
     */
    public boolean isAfRestricted() {
        return mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) != mCameraSettings.getDefaultValue(CameraSettings.Key.FOCUS_LENGTH) ||
                !mEngine.getCapability().isTouchAfSupported();
    }

    /**
     * True only for the six touch-driven states listed; lock states and every other state return
     * false.
     */
    public boolean isTouchAeAfStarted() {
        switch (mAeAfManager.getAeAfUiState()) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                return true;
            default:
                break;
        }

        return false;
    }

    public boolean isPriveZaStarted() {
        return mAeAfManager.isPriveZaStarted();
    }

    /**
     * The checks run in order and the first match returns true; AE is unrestricted only when none
     * of them apply.
     */
    public boolean isAeRestricted() {
        // Only ISO and shutter speed both non-zero restricts AE here; a non-zero value in just one
        // of them does not.
        if (mCameraSettings.get(CameraSettings.Key.ISO) != 0 && mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0) {
            return true;
        }

        if (!mEngine.getCapability().isTouchAeSupported()) {
            return true;
        }

        if (!mCameraContext.getShootingModeFeature().isTouchAeSupported(mCameraSettings.getCameraFacing())) {
            return true;
        }

        if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when the camera context has no layer manager; otherwise returns the union of
     * the key-screen and shooting-mode left areas.
     */
    public final Rect getTouchAeAfRestrictedLeftArea() {
        return Optional
                .ofNullable(mCameraContext.getLayerManager())
                .map(this::getRestrictedLeftArea)
                .orElse(null);
    }

    private Rect getRestrictedLeftArea(LayerManager layerManager) {
        return getTouchAeAfRestrictedArea(
                layerManager.getKeyScreenLayerManager().getTouchAeAfRestrictedLeftArea(),
                mCameraContext.getLayerManager().getShootingModeLayerManager().getTouchAeAfRestrictedLeftArea());
    }

    /**
     * Same as the left-area getter: null without a layer manager, else the union of both right
     * areas.
     */
    public final Rect getTouchAeAfRestrictedRightArea() {
        return Optional
                .ofNullable(mCameraContext.getLayerManager())
                .map(this::getRestrictedRightArea)
                .orElse(null);
    }

    private Rect getRestrictedRightArea(LayerManager layerManager) {
        return getTouchAeAfRestrictedArea(
                layerManager.getKeyScreenLayerManager().getTouchAeAfRestrictedRightArea(),
                mCameraContext.getLayerManager().getShootingModeLayerManager().getTouchAeAfRestrictedRightArea());
    }

    /**
     * Starts from an empty Rect and unions each area into it, so the result is the smallest
     * rectangle covering every non-empty input; Rect.union skips empty rectangles, and with no
     * areas an empty Rect is returned.
     */
    private Rect getTouchAeAfRestrictedArea(Rect... restrictedAreas) {
        Rect result = new Rect();
        if (restrictedAreas != null) {
            for (Rect restrictedArea : restrictedAreas) {
                result.union(restrictedArea);
            }
        }
        return result;
    }

    public Rect getTouchBoundary() {
        return mTouchBoundary;
    }

    public boolean isAeLockState() {
        return mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCKED
                || mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCK_REQUESTED;
    }

    public boolean isAfLockState() {
        return mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCKED
                || mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCK_REQUESTED;
    }

    /**
     * True if any of the combined AE/AF, AE-only or AF-only lock states is current, whether
     * requested or already locked.
     */
    public boolean isLockState() {
        return isAeAfLockState() || isAeLockState() || isAfLockState();
    }

    public Size getFocusSizeFromResource(int widthRes, int heightRes) {
        int aeafWidth = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(widthRes);
        int aeafHeight = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(heightRes);
        return SizeFactory.create(aeafWidth, aeafHeight);
    }

    /**
     * Width and height are computed identically as circle size plus twice the lock text height;
     * e.g. a 100px circle with 20px text gives 140x140.
     */
    public Size getDivideAeAfFocusSize() {
        int divideAeAfFocusWidth = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height);
        int divideAeAfFocusHeight = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height);
        return new Size(divideAeAfFocusWidth, divideAeAfFocusHeight);
    }

    /**
     * Square size that sums the text top margin, lock text height, circle size and EV control icon
     * size, reread from resources on every call.
     */
    public Size getAeAfGroupFocusSize() {
        int aeAfGroupFocusWidth = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_text_top_margin)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.touch_ev_control_icon_size);
        int aeAfGroupFocusHeight = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_text_top_margin)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_lock_text_height)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size)
                + mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.touch_ev_control_icon_size);
        return new Size(aeAfGroupFocusWidth, aeAfGroupFocusHeight);
    }

    abstract public void setAeAfPositionChangeListener(AeAfPositionChangeListener listener);

    abstract public void onZoomVisibilityChanged();

    abstract public boolean isAvailable();

    /**
     * Callbacks that report the new screen position for each kind of indicator, as integer x and
     * y.
     */
    public interface AeAfPositionChangeListener {
        void onAeAfPositionChanged(int x, int y);

        void onTouchAePositionChanged(int x, int y);

        void onTouchAfPositionChanged(int x, int y);

        void onDivideAeAfLockPositionChanged(int x, int y);

        void onDivideAeLockPositionChanged(int x, int y);

        void onDivideAfLockPositionChanged(int x, int y);
    }
}
