/*
 * Turns drag positions and button presses from the rocker slider into writes of the ZOOM_VALUE
 * camera setting. A float accumulator is seeded from the setting when the rocker is shown. A
 * settings listener keeps it in step with outside changes while no touch is active. Each event
 * scales the accumulator by a percentage, clamps it to the range and writes it only when its
 * integer part differs from the stored value. start wires the presenter to the slider, the
 * layout-state manager and the settings, and stop undoes each of these; touch events go to an
 * optional listener together with analytics logging.
 */
package com.sec.android.app.camera.shootingmode.video.zoomrocker;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE;

import util.StringFormatter;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.video.widget.VideoZoomRockerSlider;

public class VideoZoomRockerPresenter implements VideoZoomRockerContract.Presenter, VideoZoomRockerSlider.ZoomRockerEventListener {

    private static final String TAG = VideoZoomRockerPresenter.class.getSimpleName();

    /**
     * Compared against the absolute drag position: below 40 selects the slow velocity, above 80
     * the fast one, and 40 to 80 inclusive the normal one.
     */
    private static final int THRESHOLD_NORMAL_VELOCITY = 40;
    private static final int THRESHOLD_FAST_VELOCITY = 80;

    private static final float SLOW_ZOOMING_VELOCITY = 1.0f;
    private static final float NORMAL_ZOOMING_VELOCITY = 2.0f;
    private static final float FAST_ZOOMING_VELOCITY = 5.0f;

    private static final float ZOOMING_BUTTON_VELOCITY = 1.0f;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final CameraSettings.CameraSettingChangedListener mZoomValueChangeListener;
    private final VideoZoomRockerContract.View mView;

    /**
     * Holds fractional zoom between events, so small steps add up even while the integer setting
     * stays the same; it is set to the setting when the rocker is shown and by updateZoomValue.
     */
    private float mCurrentCalculatedZoomValue;
    private ZoomRockerTouchEventListener mZoomRockerTouchEventListener;
    /**
     * Both bounds start at 0, so until setZoomRange is called every computed value clamps to 0.
     */
    private int mMaxZoomValue = 0;
    private int mMinZoomValue = 0;

    private int mPosition;
    private boolean mIsTouchDown = false;

    public VideoZoomRockerPresenter(CameraContext cameraContext, VideoZoomRockerContract.View view) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        // Stored once in a final field, so the same listener instance is passed both to register
        // and to unregister.
        mZoomValueChangeListener = this::updateZoomValue;
    }

    @Override
    public void clear() {

    }

    @Override
    public LayoutState getLayoutState() {
        return mCameraContext.getLayoutStateManager().getLayoutState();
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onMinusButtonTouchUp() {
        // Clearing the flag lets updateZoomValue resume syncing the accumulator; the release is
        // forwarded and logged only when a listener is set.
        mIsTouchDown = false;
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchUp();
            SaLogUtil.sendSaLog(SaLogEventId.VIDEO_ZOOM_OUT, String.valueOf(-50));
        }
    }

    @Override
    public void onPlusButtonTouchUp() {
        mIsTouchDown = false;
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchUp();
            SaLogUtil.sendSaLog(SaLogEventId.VIDEO_ZOOM_IN, String.valueOf(50));
        }
    }

    @Override
    public void onTouchedPositionChanged(int position) {
        mPosition = position;
        float velocity;
        if (Math.abs(position) < THRESHOLD_NORMAL_VELOCITY) {
            velocity = SLOW_ZOOMING_VELOCITY;
        } else if (Math.abs(position) > THRESHOLD_FAST_VELOCITY) {
            velocity = FAST_ZOOMING_VELOCITY;
        } else {
            velocity = NORMAL_ZOOMING_VELOCITY;
        }

        // The change is multiplicative, so the step grows with the current zoom. For example,
        // position 50 picks velocity 2, giving a factor of 101%, so 1000 becomes 1010. Position
        // -90 picks velocity 5, giving a factor of 95.5%, so 1000 becomes 955. An accumulator of 0
        // stays at 0.
        mCurrentCalculatedZoomValue = (100 + velocity * position / 100f) * mCurrentCalculatedZoomValue / 100f;

        if (mCurrentCalculatedZoomValue > mMaxZoomValue) {
            mCurrentCalculatedZoomValue = mMaxZoomValue;
        } else if (mCurrentCalculatedZoomValue < mMinZoomValue) {
            mCurrentCalculatedZoomValue = mMinZoomValue;
        }

        // The cast truncates toward zero, and the setting is written only when that integer
        // actually changes.
        if ((int) mCurrentCalculatedZoomValue != mCameraSettings.get(ZOOM_VALUE)) {
            mCameraSettings.set(ZOOM_VALUE, (int) mCurrentCalculatedZoomValue);
        }
    }

    @Override
    public void onZoomButtonPressed(int percentage) {
        StringFormatter.logValue("onZoomButtonPressed :", percentage, TAG);
        // Buttons use a fixed velocity of 1. For example, percentage 50 gives 100.5%, so 1000
        // becomes 1005, and percentage -50 turns 1000 into 995.
        mCurrentCalculatedZoomValue = (100 + ZOOMING_BUTTON_VELOCITY * percentage / 100f) * mCurrentCalculatedZoomValue / 100f;

        if (mCurrentCalculatedZoomValue > mMaxZoomValue) {
            mCurrentCalculatedZoomValue = mMaxZoomValue;
        } else if (mCurrentCalculatedZoomValue < mMinZoomValue) {
            mCurrentCalculatedZoomValue = mMinZoomValue;
        }

        if ((int) mCurrentCalculatedZoomValue != mCameraSettings.get(ZOOM_VALUE)) {
            mCameraSettings.set(ZOOM_VALUE, (int) mCurrentCalculatedZoomValue);
        }
    }

    @Override
    public void onZoomRockerHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, false);
    }

    @Override
    public void onZoomRockerShow() {
        // Seeding from the setting makes the rocker start from the zoom currently in effect and
        // not from a stale accumulator.
        mCurrentCalculatedZoomValue = mCameraSettings.get(ZOOM_VALUE);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, true);
    }

    @Override
    public void onZoomRockerTouchDown() {
        mIsTouchDown = true;
        // If the key-screen zoom control is extended, it is reduced before the rocker gesture
        // starts.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().reduceArea();
        }
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchDown();
        }
    }

    @Override
    public void onZoomRockerTouchUp() {
        mIsTouchDown = false;
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchUp();
            // Logs the last drag position recorded by onTouchedPositionChanged.
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_ZOOM, String.valueOf(mPosition));
        }
    }

    @Override
    public void setZoomRange(int maxValue, int minValue) {
        mMinZoomValue = minValue;
        mMaxZoomValue = maxValue;
    }

    @Override
    public void setZoomRockerEventListener(ZoomRockerTouchEventListener eventListener) {
        mZoomRockerTouchEventListener = eventListener;
    }

    @Override
    public void start() {
        // Each registration here is paired with an unregistration in stop, so stop must be called
        // before this presenter is dropped.
        mView.getZoomRockerSlider().setZoomRockerEventListener(this);
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
        mCameraSettings.registerCameraSettingChangedListener(ZOOM_VALUE, mZoomValueChangeListener);
    }

    @Override
    public void stop() {
        mView.getZoomRockerSlider().setZoomRockerEventListener(null);
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        mCameraSettings.unregisterCameraSettingChangedListener(ZOOM_VALUE, mZoomValueChangeListener);
        // Resetting the flag stops a gesture cut off by stop from blocking later syncs in
        // updateZoomValue.
        mIsTouchDown = false;
    }

    // Keeps the calculated value in sync with zoom changes made elsewhere, unless the rocker is being touched
    private void updateZoomValue(CameraSettings.Key key, int oldValue, int newValue) {
        if (key != CameraSettings.Key.ZOOM_VALUE) {
            return;
        }

        if (oldValue == newValue) {
            return;
        }

        // While touched, the presenter itself writes the setting, and copying the truncated
        // integer back would discard the accumulator's fractional part.
        if (mIsTouchDown) {
            return;
        }

        mCurrentCalculatedZoomValue = newValue;
    }
}
