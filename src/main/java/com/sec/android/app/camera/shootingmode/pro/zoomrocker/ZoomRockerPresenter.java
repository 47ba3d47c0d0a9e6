/*
 * Turns the rocker's repeated position reports into multiplicative zoom changes on the ZOOM_VALUE
 * camera setting and keeps the view's zoom text current. start registers this presenter as the
 * slider's listener and stop removes it. onZoomRockerShow seeds the float zoom accumulator from
 * the setting. Each report then scales that float and clamps it to the range from setZoomRange.
 * Touch down and up are passed to an optional listener, and release also logs the last position.
 */
package com.sec.android.app.camera.shootingmode.pro.zoomrocker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.widget.ZoomRockerSlider;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class ZoomRockerPresenter implements ZoomRockerContract.Presenter, ZoomRockerSlider.ZoomRockerEventListener {

    private static final int THRESHOLD_FAST_VELOCITY = 80;
    private static final int THRESHOLD_NORMAL_VELOCITY = 50;

    private static final float FAST_ZOOMING_VELOCITY = 8.0f;
    private static final float NORMAL_ZOOMING_VELOCITY = 5.0f;
    private static final float SLOW_ZOOMING_VELOCITY = 2.0f;

    private final ZoomRockerContract.View mView;
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;

    /**
     * Last reported step, kept for the log on release.
     */
    private int mPosition;
    /**
     * Float accumulator, so fractions of a zoom unit add up across reports.
     */
    private float mCurrentCalculatedZoomValue;
    private int mMaxZoomValue = 0;
    private int mMinZoomValue = 0;

    public ZoomRockerPresenter(CameraContext cameraContext, ZoomRockerContract.View view) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mView.updateZoomText(getPrefixZoomText(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    /**
     * Returns null unless a wide or tele pro feature is present; the view then shows only the
     * number. Otherwise the wide string is the default, and it is replaced when a supported
     * feature matches the stored lens type. The second-tele check is reached only inside that
     * outer test.
     */
    private String getPrefixZoomText() {
        String result = null;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            result = mCameraContext.getApplicationContext().getResources().getString(R.string.wide_zoom);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) &&
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
                result = mCameraContext.getApplicationContext().getResources().getString(R.string.ultra_wide_zoom);
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) &&
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
                result = mCameraContext.getApplicationContext().getResources().getString(R.string.tele_zoom);
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO) &&
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
                result = mCameraContext.getApplicationContext().getResources().getString(R.string.second_tele_zoom);
            }
        }
        return result;
    }

    @Override
    public void onInitialize() {
        // do nothing
    }

    @Override
    public void onTouchedPositionChanged(int position) {
        mPosition = position;

        // Speed tier by distance from center: below 50 gives 2, above 80 gives 8, and 50 to 80
        // inclusive gives 5.
        float zoomVelocity = SLOW_ZOOMING_VELOCITY;
        if (Math.abs(position) < THRESHOLD_NORMAL_VELOCITY) {
            zoomVelocity = SLOW_ZOOMING_VELOCITY;
        } else if (Math.abs(position) > THRESHOLD_FAST_VELOCITY) {
            zoomVelocity = FAST_ZOOMING_VELOCITY;
        } else {
            zoomVelocity = NORMAL_ZOOMING_VELOCITY;
        }

        // Each report multiplies zoom by (100 + velocity) / 100. At position 100 the factor is 8,
        // so zoom grows 8 percent per tick. At -60 the factor is 5, the velocity is -3, and zoom
        // falls 3 percent. Position 0 leaves zoom unchanged.
        float velocity = (zoomVelocity * position) / 100.0f;
        mCurrentCalculatedZoomValue *= 100 + velocity;
        mCurrentCalculatedZoomValue /= 100.0f;

        // Until setZoomRange runs, both bounds are 0, so the value clamps to 0.
        if (mCurrentCalculatedZoomValue > mMaxZoomValue) {
            mCurrentCalculatedZoomValue = mMaxZoomValue;
        } else if (mCurrentCalculatedZoomValue < mMinZoomValue) {
            mCurrentCalculatedZoomValue = mMinZoomValue;
        }

        // The setting and text change only when the whole-number part differs, which skips
        // redundant writes while small steps accumulate.
        if ((int) mCurrentCalculatedZoomValue != mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, (int) mCurrentCalculatedZoomValue);
            mView.updateZoomText(getPrefixZoomText(), (int) mCurrentCalculatedZoomValue);
        }
    }

    @Override
    public void onZoomRockerHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
    }

    @Override
    public void onZoomRockerShow() {
        // Seeds the accumulator from the current setting, so zoom changed elsewhere is picked up
        // on each show.
        mCurrentCalculatedZoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        mView.updateZoomText(getPrefixZoomText(), (int) mCurrentCalculatedZoomValue);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);
    }

    @Override
    public void onZoomRockerTouchDown() {
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchDown();
        }
    }

    @Override
    public void onZoomRockerTouchUp() {
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchUp();
            // The log is sent only when a listener is registered.
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_ZOOM, String.valueOf(mPosition));
        }
    }

    @Override
    public void setZoomRange(int maxValue, int minValue) {
        mMinZoomValue = minValue;
        mMaxZoomValue = maxValue;
    }

    private ZoomRockerContract.Presenter.ZoomRockerTouchEventListener mZoomRockerTouchEventListener;

    @Override
    public void setZoomRockerEventListener(ZoomRockerContract.Presenter.ZoomRockerTouchEventListener listener) {
        mZoomRockerTouchEventListener = listener;
    }

    @Override
    public void start() {
        mView.updateZoomText(getPrefixZoomText(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        // Until this runs, slider reports reach no presenter; stop detaches it again.
        mView.getZoomRockerSlider().setZoomRockerEventListener(this);
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public void stop() {
        mView.getZoomRockerSlider().setZoomRockerEventListener(null);
    }
}
