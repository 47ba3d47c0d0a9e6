package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

/**
 * Base class of all AE/AF touch manager
 */
abstract class AbstractAeAfTouchManager {
    protected final CameraContext mCameraContext;
    protected final Engine mEngine;
    protected final AeAfManager mAeAfManager;
    protected final CameraSettings mCameraSettings;
    protected final ShootingModeFeature mShootingModeFeature;
    protected final Size mFocusSize;
    protected Rect mTouchBoundary = RectFactory.create();

    public AbstractAeAfTouchManager(CameraContext cameraContext, Engine engine) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mAeAfManager = engine.getAeAfManager();
        mCameraSettings = cameraContext.getCameraSettings();
        mShootingModeFeature = cameraContext.getShootingModeFeature();
        // The same dimension is used for width and height, so the default focus area is square.
        mFocusSize = getFocusSizeFromResource(R.dimen.ae_af_circle_size , R.dimen.ae_af_circle_size);
    }

    /**
     * Returns if AE/AF manager is currently available to use.
     * @return {@code true} if available. {@code false} otherwise.
     */
    abstract boolean isAvailable();

    /**
     * Determines given motion event should be handled by this manager.
     * @param event
     * @return {@code true} if event is consumable. {@code false} otherwise.
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Determines given point is valid to execute AE/AF lock.
     * @param point
     * @return {@code true} if {@code point} is valid. {@code false} otherwise.
     */
    public abstract boolean onLongPressed(Point point);

    /**
     * This method should be called when Zoom Layer is visible/invisible.
     */
    public abstract void onZoomVisibilityChanged();


    /**
     * Uses the default focus size read from resources when the object is constructed.
     */
    Point getTransformedFocusArea(Point point) {
        return getTransformedFocusArea(point, mFocusSize);
    }

    /**
     * Returns if AE is restricted under current camera settings.
     * @return {@code true} if restricted. {@code false} otherwise.
     */
    boolean isAeRestricted() {
        // AE counts as restricted when ISO and shutter speed are both non-zero, or when touch AE
        // is unsupported by the engine or by the shooting mode.
        if (mCameraSettings.get(CameraSettings.Key.ISO) != 0 && mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0) {
            return true;
        }
        if (!mEngine.getCapability().isTouchAeSupported()) {
            return true;
        }

        return !mShootingModeFeature.isTouchAeSupported(mCameraSettings.getCameraFacing());
    }

    /**
     * Returns if AF is restricted under current camera settings.
     * @return {@code true} if restricted. {@code false} otherwise.
     */
    boolean isAfRestricted() {
        // AF counts as restricted whenever the focus length differs from its default value.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) != mCameraSettings.getDefaultValue(CameraSettings.Key.FOCUS_LENGTH)) {
            return true;
        }
        return !mEngine.getCapability().isTouchAfSupported();
    }

    /**
     * Keeps the whole focus area inside mTouchBoundary. For a boundary spanning 0..1080 and a
     * focus width of 200, x is limited to 100..980, so a touch at x=50 becomes 100.
     */
    Point getTransformedFocusArea(Point point, Size focusSize) {
        final int focusAreaHalfWidth = focusSize.getWidth() / 2;
        final int focusAreaHalfHeight = focusSize.getHeight() / 2;

        // x and y must be in the range of mTouchBoundary, and have reserve margin focusAreaSize / 2.
        int transformedX = Util.clamp(point.x,
                mTouchBoundary.left + focusAreaHalfWidth,
                mTouchBoundary.right - focusAreaHalfWidth);
        int transformedY = Util.clamp(point.y,
                mTouchBoundary.top + focusAreaHalfHeight,
                mTouchBoundary.bottom - focusAreaHalfHeight);

        return PointFactory.create(transformedX, transformedY);
    }

    Size getFocusSizeFromResource(int widthId, int heightId) {
        return SizeFactory.create(mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(widthId),
                mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(heightId));
    }

    public void updateTouchBoundary(Rect touchBoundary) {
        // The reference is kept rather than copied, so later changes the caller makes to this Rect
        // move the boundary too.
        mTouchBoundary = touchBoundary;
    }

    public Rect getTouchBoundary() {
        return mTouchBoundary;
    }

    /**
     * Sets whenever AE/AF position changes.
     * @param listener
     */
    public abstract void setAeAfPositionChangeListener(AeAfPositionChangeListener listener);

    public interface AeAfPositionChangeListener {
        void onAeAfPositionChanged(int x, int y);

        void onTouchAePositionChanged(int x, int y);

        void onTouchAfPositionChanged(int x, int y);

        void onDivideAeAfLockPositionChanged(int x, int y);

        void onDivideAeLockPositionChanged(int x, int y);

        void onDivideAfLockPositionChanged(int x, int y);
    }

    boolean isAeAfLockState() {
        // A lock that has been requested but not yet confirmed already counts as a lock state.
        return (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED
                || (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCKED));
    }

    boolean isAeLockState() {
        return (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCKED
                || (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCK_REQUESTED));
    }

    boolean isAfLockState() {
        return (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCKED
                || (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCK_REQUESTED));
    }

    boolean isLockState() {
        return isAeAfLockState() || isAeLockState() || isAfLockState();
    }

    boolean isTouchAeAfStarted() {
        // Covers both the requested and the completed states of the combined, AE-only and AF-only
        // touch requests.
        switch (mAeAfManager.getAeAfUiState()) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                return true;
        }

        return false;
    }

    boolean isPriveZaStarted() {
        return (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TRACKING_AF_FOCUSING
                || (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TRACKING_AF_NOT_FOCUSED));
    }
}
