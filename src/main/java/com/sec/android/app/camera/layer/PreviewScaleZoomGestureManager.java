/*
 * Turns two-finger pinch gestures on the preview into zoom values. onLayerTouchEvent feeds touches
 * to a ScaleGestureDetector only while shooting mode is active and start() has been called, and
 * the detector drives onScaleBegin, onScale and onScaleEnd. onScaleBegin converts the stored zoom
 * into a step index, sets the pixel distance per step and starts transient zooming; onScale
 * ignores span changes inside a dead zone, then maps span change to steps and steps to a clamped
 * zoom value that it writes to settings and passes to the listener. onScaleEnd stops transient
 * zooming and logs whether the pinch went in or out. mIsConsumeTouchEvent, reset on each
 * ACTION_DOWN and set in onScaleBegin, decides what touches report as consumed.
 */
package com.sec.android.app.camera.layer;

import com.sec.android.app.camera.R;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.listener.LayerScaleZoomEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

/**
 * Responsible for handling Zoom gesture input.
 */
class PreviewScaleZoomGestureManager implements ScaleGestureDetector.OnScaleGestureListener, LayerTouchEventListener {

    /**
     * associated camera context
     */
    private final CameraContext mCameraContext;

    /**
     * engine
     */
    private final Engine mEngine;

    /**
     * gesture detector for pinch zoom
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * flag indicating whether the gesture detection is started or not
     */
    private boolean mIsStarted;

    /**
     * flag indicating whether the touch event is consumed or not
     */
    private boolean mIsConsumeTouchEvent;

    /**
     * listener for scale zoom event
     */
    private LayerScaleZoomEventListener mLayerScaleZoomEventListener;

    /**
     * for detecting threshold at the time of gesture start
     */
    private final float mSpanThreshold;

    /**
     * for scale threshold at the time of gesture start
     */
    private float mStartSpan = 0.0f;

    /**
     * for scale direction (zoom in/zoom out)
     */
    private int mPreviousCalculatedValue = 0;

    /**
     * Distance per Step
     */
    private float mDistancePerStep = 0.0f;

    /**
     * Current calculated zoom step
     */
    private int mCurrentCalculatedValue = 0;

    /**
     * true if span threshold exceeds, false otherwise
     */
    private boolean mIsSpanThresholdExceed;

    /**
     * constructs an instance
     * @param cameraContext camera context
     * @param engine        engine
     */
    public PreviewScaleZoomGestureManager(final CameraContext cameraContext, final Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        // The detector calls back into this object, so the scale callbacks below run inside
        // onLayerTouchEvent.
        mScaleGestureDetector = new ScaleGestureDetector(cameraContext.getApplicationContext(), this);

        // Get Minimum Span Threshold
        mSpanThreshold = mCameraContext.getApplicationContext().getResources().getDimension(AppResources.dimen.scale_zoom_manager_span_threshold);
    }

    /**
     * Returns a zoom value scaled so 1000 is a 1.0 ratio; it relies on mStartSpan,
     * mPreviousCalculatedValue and mDistancePerStep set by handleStartZoom, and it also updates
     * mCurrentCalculatedValue, which onScaleEnd reads for the direction log.
     */
    private int getZoomValue(float spanX) {
        int calZoomValue;
        // Each mDistancePerStep pixels of span change since mStartSpan adds or removes one step,
        // and the int cast drops partial steps toward zero; with 10 starting steps, a 250 px wider
        // span and 100 px per step, the result is 10 + 2 = 12.
        mCurrentCalculatedValue = mPreviousCalculatedValue + (int) ((spanX - mStartSpan) / mDistancePerStep);

        // The maximum digital zoom is queried per resolution, so the video resolution is used in
        // recording mode and the picture resolution otherwise.
        Resolution currentResolution = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                Resolution.getResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMCORDER_RESOLUTION)) :
                Resolution.getResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));

        // Steps map exponentially as maxZoom^(step/totalLevels) times 1000, so equal finger
        // distances give equal zoom factors; with a maximum of 4, 20 levels and step 10 the ratio
        // is 4^0.5 = 2, giving 2000.
        calZoomValue = (int) (Math.pow(mEngine.getCapability().getScalerAvailableMaxDigitalZoom(mEngine.getZoomType(), currentResolution),
                (float) mCurrentCalculatedValue / (float) mEngine.getTotalZoomLevel()) * 1000.0);

        // On a device with a front wide camera and facing value 1, this separate clamp returns
        // early and the lens-type limits below are skipped.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            // Checks run in order: below the engine minimum on the front wide camera, above 1000,
            // then below the front wide minimum for any front camera.
            if (calZoomValue < (int) mEngine.getMinZoomLevel() && mCameraContext.getCameraSettings().getCameraId() == CameraId.FRONT_WIDE) {
                return mEngine.getMinZoomLevel();
            } else if (calZoomValue > 1000) {
                return 1000;
            } else if (calZoomValue < (int) mEngine.getMinZoomLevel(CameraId.FRONT_WIDE)) {
                return (int) mEngine.getMinZoomLevel(CameraId.FRONT_WIDE);
            } else {
                return calZoomValue;
            }
        }

        // The lower limit starts at the engine's per-mode minimum and the lens-type checks below
        // can raise it.
        int changedZoomLevel = mEngine.getMinZoomLevelForModes();

        // Lens type 4 raises the floor to 2000 and lens type 5 to 10000; both checks read the same
        // key, so at most one applies.
        if ((int) mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE) == 4) {
            changedZoomLevel = 2000;
        }

        if ((int) mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE) == 5) {
            changedZoomLevel = 10000;
        }

        // The floor is checked first, so when it exceeds the engine maximum the floor wins; with
        // floor 2000 and a computed 1500, the result is 2000.
        if (calZoomValue < changedZoomLevel) {
            calZoomValue = changedZoomLevel;
        } else if (calZoomValue > mEngine.getMaxZoomLevel()) {
            calZoomValue = (int) mEngine.getMaxZoomLevel();
        }

        // Without seamless zoom, lens type 1 is capped at 1000 even when the engine maximum is
        // higher.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            int currentCameraLensType = mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_LENS_TYPE);
            if (currentCameraLensType == 1 && calZoomValue > 1000) {
                return 1000;
            }
        }

        return calZoomValue;
    }

    /**
     * Prepares a new pinch so it continues from the current zoom rather than restarting at the
     * lowest step.
     */
    private void handleStartZoom(final float currentSpan) {
        Resolution resolution = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                Resolution.getResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMCORDER_RESOLUTION)) :
                Resolution.getResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));

        // ZOOM_VALUE is divided by 1000 to get a ratio and turned back into a step index with a
        // logarithm against the maximum digital zoom and the total level count, mirroring the
        // power used in getZoomValue.
        mCurrentCalculatedValue = (int) (Util.logN((float) mCameraContext.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) / 1000.0F, mEngine.getCapability()
                .getScalerAvailableMaxDigitalZoom(mEngine.getZoomType(), resolution)) * (float) mEngine.getTotalZoomLevel());

        // Setting both counters equal makes the gesture's step change start at zero, and
        // onScaleEnd compares them later to tell zoom in from zoom out.
        mPreviousCalculatedValue = mCurrentCalculatedValue;
        mStartSpan = currentSpan;

        // Screen width is used in portrait and height in landscape as the distance a pinch may
        // cover.
        int displayMetricSizePx = (mCameraContext.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                ? mCameraContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels
                : mCameraContext.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        // Despite its name, this local is a minimum step count, not a zoom level.
        int mMinZoomLevel = mCameraContext.getContext().getResources().getInteger(R.integer.minimum_total_zoom_value_to_pinch_zoom);
        // Dividing by the larger of the engine level count and the resource minimum keeps steps
        // from getting too long when the engine has few levels; 1080 px with 30 levels and a
        // minimum of 60 gives 18 px per step.
        mDistancePerStep = ((float) displayMetricSizePx) / (Math.max(mEngine.getTotalZoomLevel(), mMinZoomLevel));
        // Paired with stopTransientZooming(true) in handleStopZoom, reached from onScaleEnd.
        mEngine.startTransientZooming();
    }

    private void handleStopZoom() {
        mEngine.stopTransientZooming(true);
    }

    /**
     * Picks one restriction message in priority order: body beauty on, then back camera (facing 0)
     * at high resolution while shooting mode is active, then a silent case, then a generic popup.
     */
    private void showZoomRestrictionToast() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 1
                || mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 1) {
            final int id = R.string.toast_cannot_zoom_when_body_effects_on;
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, id);
        } else if (mCameraContext.getCameraSettings().getCameraFacing() == 0 && mCameraContext.isShootingModeActivated() && CameraResolution.isHighResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            // back camera and high resolution
            Resolution resolution = Resolution
                    .getResolution(
                            CameraResolution.getBackPictureResolution
                                    (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE), 0));

            // The megapixel count is rounded to a whole number for the message text.
            int megaResolutionSize = Math.round(Util.getMegaPixelSize(resolution));

            String messageText = mCameraContext.getApplicationContext().getString(R.string.toast_cannot_zoom_when_super_resolution_on, megaResolutionSize);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().showZoomNotSupportedToast(messageText);
        } else if (!mCameraContext.isCaptureAvailable()
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 18) {
            // When capture is unavailable and MODE_CUSTOM_SETTING is 18, no message is shown.
            return;
        } else {
            final int id = AppResources.string.not_supported_zoom_toast_popup;
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, id);
        }
    }

    /**
     * Clear resource .
     */
    public void clear() {
        // onLayerTouchEvent calls the detector without a null check, so touches must not be routed
        // here after this while the manager is started.
        mScaleGestureDetector = null;
    }

    /**
     * Gets scale gesture detector.
     *
     * @return the scale gesture detector
     */
    public ScaleGestureDetector getScaleGestureDetector() {
        return mScaleGestureDetector;
    }

    /**
     * Is started boolean.
     *
     * @return the boolean
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public boolean onLayerTouchEvent(final MotionEvent motionEvent) {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mIsStarted) {
            return false;
        }

        // A first finger down starts a new gesture unconsumed, clearing any flag left by the
        // previous pinch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mIsConsumeTouchEvent = false;
        }

        // One-finger moves skip the detector and report the current flag, so a single-finger drag
        // never starts a scale.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() < 2) {
            return mIsConsumeTouchEvent;
        }

        // Down, pointer down or up, up and multi-finger move events reach the detector, which may
        // call the scale callbacks synchronously.
        mScaleGestureDetector.onTouchEvent(motionEvent);

        return mIsConsumeTouchEvent;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector scaleGestureDector) {
        // Returning true marks the event handled, so the detector does not keep adding up movement
        // while zoom is unavailable.
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomAvailable()) {
            return true;
        }

        // Span changes smaller than mSpanThreshold since the gesture began leave the zoom
        // unchanged.
        if (!mIsSpanThresholdExceed) {
            if (Math.abs(mStartSpan - mScaleGestureDetector.getCurrentSpan()) < mSpanThreshold) {
                return true;
            }
            mIsSpanThresholdExceed = true;
            // Moving the start span to the crossing point keeps the dead-zone distance out of the
            // step count; with a threshold of 20 and a start of 300, a span of 325 becomes the new
            // start, so the zoom does not jump.
            mStartSpan = mScaleGestureDetector.getCurrentSpan();
        }

        // Every callback past the dead zone writes the new zoom into settings before telling the
        // listener.
        int currentZoom = getZoomValue(mScaleGestureDetector.getCurrentSpan());

        mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, currentZoom);

        if (mLayerScaleZoomEventListener != null) {
            mLayerScaleZoomEventListener.onScale(currentZoom);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector scaleGestureDector) {
        // Returning false makes the detector ignore the rest of this gesture.
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        // While capturing, the support check and toast are skipped; otherwise an unsupported zoom
        // shows the toast and consumes touches without starting a zoom.
        if (!mCameraContext.isCapturing()) {
            if (!(mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomSupported() && mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isScaleZoomSupported())) {
                showZoomRestrictionToast();
                mIsConsumeTouchEvent = true;
                return true;
            }
        }

        // Touches stay consumed until the next ACTION_DOWN, yet returning false ends this gesture
        // in the detector.
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomAvailable()) {
            mIsConsumeTouchEvent = true;
            return false;
        }

        // The consume flag is set only when a listener exists; with no listener the zoom still
        // starts but touches report unconsumed.
        if (mLayerScaleZoomEventListener != null) {
            mLayerScaleZoomEventListener.onScaleBegin();
            mIsConsumeTouchEvent = true;
        }

        handleStartZoom(mScaleGestureDetector.getCurrentSpan());
        // Clearing this after each start gives every new pinch its own dead zone in onScale.
        mIsSpanThresholdExceed = false;
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector scaleGestureDector) {
        // When zoom is unavailable at the end, neither the engine, the listener nor the log is
        // notified.
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomAvailable()) {
            return;
        }

        handleStopZoom();

        if (mLayerScaleZoomEventListener != null) {
            mLayerScaleZoomEventListener.onScaleEnd();
        }

        // A pinch that never crossed the dead zone leaves the two counters equal and is logged as
        // a zoom in.
        if (mPreviousCalculatedValue > mCurrentCalculatedValue) {
            if (mCameraContext.getCameraSettings().isScanMode()) {
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_PINCH_ZOOM, SaLogDetail.PINCH_ZOOM_OUT);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.BASIC_SCALE_ZOOM_OUT);
            }
        } else {
            if (mCameraContext.getCameraSettings().isScanMode()) {
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_PINCH_ZOOM, SaLogDetail.PINCH_ZOOM_IN);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.BASIC_SCALE_ZOOM_IN);
            }
        }
    }

    /**
     * Sets layer scale zoom event listener.
     *
     * @param listener the listener
     */
    public void setLayerScaleZoomEventListener(final LayerScaleZoomEventListener listener) {
        mLayerScaleZoomEventListener = listener;
    }

    /**
     * starts gesture detection and set started flag
     */
    public void start() {
        // Touches reach the detector only after this and while shooting mode is active.
        mIsStarted = true;
    }

    /**
     * stops gesture detection and reset started flag
     */
    public void stop() {
        // After this, onLayerTouchEvent returns false before calling the detector.
        mIsStarted = false;
    }
}
