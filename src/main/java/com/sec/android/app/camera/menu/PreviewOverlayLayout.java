/*
 * Manages a layer drawn over the camera preview that holds the focus and exposure buttons, face
 * rectangles, guide lines, a level meter, a palm square, a multi-AF view and an object tracking
 * frame. Updates reach it through callbacks: camera setting changes, preview layout changes,
 * preview start, local shooting-mode broadcasts, accelerometer readings and the AE/AF listener
 * handed out by getAeAfEventListener. Face, palm and tracking coordinates all pass through the
 * shared mTranslateMatrix, which is rebuilt when shooting mode activates and whenever the preview
 * layout changes. mIsPriveZaStarted is shared between the AE/AF callbacks, face handling and
 * tracking updates. The constructor registers every listener once all child views exist, and
 * clear() must be called to undo those registrations.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import androidx.annotation.NonNull;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayoutController;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.widget.gl.AeAfButton;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.FaceRectView;
import com.sec.android.app.camera.widget.gl.GuideLineView;
import com.sec.android.app.camera.widget.gl.LevelMeter;
import com.sec.android.app.camera.widget.gl.MultiAfView;
import com.sec.android.app.camera.widget.gl.RecordingAfLockedIndicator;

public class PreviewOverlayLayout extends GLViewGroup implements PreviewOverlayLayoutController,
        CameraContext.PreviewLayoutChangedListener,
        CameraSettings.CameraSettingChangedListener,
        Engine.PreviewEventListener{
    private static final String TAG = "POverlayLayout";

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final MenuManagerImpl mMenuManager;
    private final LanroRiaLayoutController mLanroRiaLayoutController;

    /**
     * Shown at the touch point by onTouchAfPosChanged and given visibility 4 again when touch
     * focus completes or AE/AF returns to IDLE.
     */
    private AfButton mAfButton;
    private AeAfButton mAeAfButton;
    /**
     * Follows the touch AF position, but becomes visible only through
     * showRecordingAfLockedIndicator.
     */
    private RecordingAfLockedIndicator mRecordingAfLockedIndicator;
    private FaceRectView mFaceRectView;
    private GuideLineView mGuideLineView;
    private LevelMeter mLevelMeter;
    private GLRectangle mPalmRectangle;
    /**
     * Created lazily by enableMultiAfView, so it stays null until the first enable, and every
     * other use checks for null.
     */
    private MultiAfView mMultiAfView;
    /**
     * Null unless object tracking AF is supported; hideObjectTrackingView checks for that.
     */
    private GLNinePatch mObjectTrackingView;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Screen height minus the navigation bar in most modes (see updateScreenSize); passed to
     * MultiAfView when it is created.
     */
    private int mScreenHeightExceptNavigation;

    /**
     * Non-null only while the accelerometer listener is registered; it is read and written only
     * inside tasks posted to the background handler.
     */
    private SensorManager mSensorManager;

    /**
     * Maps engine preview coordinates onto the display. It starts as an identity matrix and is
     * replaced, not changed in place, on shooting-mode activation and preview layout changes.
     */
    private Matrix mTranslateMatrix = new Matrix();
    /**
     * Set by DIVIDE_AE_AF_MOVING; cleared by DIVIDE_AE_AF_LOCK_REQUESTED, or on IDLE while the
     * AE/AF button is visible.
     */
    private boolean mIsDivideAeAfMoving = false;
    /**
     * Set on TRACKING_AF_FOCUSING and cleared only by resetObjectTrackingView. While it is set,
     * incoming faces just reset the face view and tracking rectangles are drawn.
     */
    private boolean mIsPriveZaStarted = false;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are dropped unless shooting mode is active, the engine is previewing and a
            // level meter exists; only the x and y acceleration components are passed on.
            if (mCameraContext.isShootingModeActivated() &&
                    mEngine.isCurrentState(Engine.State.PREVIEWING) &&
                    mLevelMeter != null) {
                mLevelMeter.updateAccelerationValue(event.values[0], event.values[1]);
            }
        }
    };

    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                // Deactivation turns off face rectangles, posts the sensor unregistration and
                // hides the level meter, so no overlay keeps updating while inactive.
                case "camera.action.INACTIVATE_SHOOTING_MODE":
                    enableFaceRectView(false);
                    disableAccelerometerSensor();
                    hideLevelMeter();
                    break;
                case "camera.action.ACTIVATE_SHOOTING_MODE":
                    // The matrix is rebuilt before faces are enabled, so the first faces after
                    // activation are mapped with the current preview geometry. The sensor is
                    // started only when every level meter condition holds.
                    mTranslateMatrix = mEngine.getPreviewDisplayMatrix(mScreenWidth);
                    enableFaceRectView(true);
                    if (isLevelMeterAvailable()) {
                        enableAccelerometerSensor();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected PreviewOverlayLayout(CameraContext cameraContext, float width, float height,
                                   Engine engine, MenuManagerImpl menuManager, LanroRiaLayoutController lanroRiaLayoutController) {
        // The group is anchored at the origin with the size given by the caller.
        super(cameraContext.getGLContext(), 0.0f, 0.0f, width, height);
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mMenuManager = menuManager;
        mLanroRiaLayoutController = lanroRiaLayoutController;

        // Must run before the child views are built, because makeGuideLine reads mScreenWidth and
        // mScreenHeight.
        updateScreenSize();
        makeAfButton();
        makeGuideLine();
        makeFaceRect();
        makePalmRectangle();
        makeObjectTrackingView();
        makeLevelMeter();
        makeRecordingAfLockedIndicator();

        // Listeners are registered only after all child views exist, so an early callback never
        // meets a null mFaceRectView or mGuideLineView.
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraContext.registerPreviewLayoutChangedListener(this);
        mEngine.registerPreviewEventListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ACTIVATE_SHOOTING_MODE");
        intentFilter.addAction("camera.action.INACTIVATE_SHOOTING_MODE");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Reverses the constructor's registrations. The accelerometer shutdown is only posted to the
     * background handler, so it may finish after this method returns.
     */
    @Override
    public void clear() {
        if(mCameraSettings != null) {
            mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        }
        if (mCameraContext != null) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
            if (mLocalBroadcastReceiver != null) {
                CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
            }
            disableAccelerometerSensor();
        }
        mEngine.unregisterPreviewEventListener(this);
        super.clear();
    }

    @Override
    public void enableFaceRectView(boolean enable) {
        // Drawn rectangles are cleared first, so faces from before the toggle never stay on
        // screen.
        resetFaceRectView();
        mFaceRectView.enableFaceRectView(enable);
    }

    /**
     * When enabling, the view is created with the current screen sizes and preview rect, given
     * visibility 4 and added at most once; showMultiAfView reveals it later. Disabling only
     * removes it, and the instance is kept for the next enable.
     */
    @Override
    public void enableMultiAfView(boolean enable) {
        Log.v(TAG, "enableMultiAfView : " + enable);
        if (enable) {
            if (mMultiAfView == null) {
                mMultiAfView = new MultiAfView(mCameraContext.getGLContext(), mScreenWidth,
                        mScreenHeightExceptNavigation, mCameraContext.getPreviewLayoutRect());
            }
            // Added with visibility 4, the value showMultiAfView requires before it will reveal
            // the view.
            mMultiAfView.setVisibility(4, false);
            if (!contains(mMultiAfView)) {
                addView(mMultiAfView);
            }
        } else {
            if (mMultiAfView != null && contains(mMultiAfView)) {
                removeView(mMultiAfView);
            }
        }
    }

    @Override
    public int getFaceCount() {
        return mFaceRectView.getFaceCount();
    }

    @Override
    public void handleFaceRect(@NonNull Rect[] faces) {
        // An empty array, or an object tracking session already started, clears the rectangles
        // instead of drawing them. Otherwise the faces are mapped through mTranslateMatrix by the
        // face view.
        if (faces.length == 0 || mIsPriveZaStarted) {
            resetFaceRectView();
        } else {
            mFaceRectView.updateFaceRect(faces, mTranslateMatrix);
        }
    }

    @Override
    public void hideAfButton() {
        mAfButton.setVisibility(4);
    }

    @Override
    public void hideDivideAfButton() {
        mAeAfButton.hideDivideAfButton();
    }

    @Override
    public void hideFaceRectView() {
        Log.d(TAG,"hideFaceRectView");
        mFaceRectView.hideFaceRect(false);
    }

    @Override
    public void hideMultiAfView() {
        if (mMultiAfView != null && mMultiAfView.getVisibility() == 0) {
            Log.v(TAG, "hideMultiAfView");
            mMultiAfView.setVisibility(4, false);
            mMultiAfView.hideMultiAfLayout();
        }
    }

    @Override
    public void hidePalmRect() {
        mPalmRectangle.setVisibility(4);
        mPalmRectangle.resetTranslate();
    }

    @Override
    public void hideRecordingAfLockedIndicator() {
        mRecordingAfLockedIndicator.setVisibility(4);
    }

    @Override
    public void hideTouchAeButton() {
        mAeAfButton.hideTouchAeButton();
    }

    /**
     * Only GUIDE_LINE is handled. Any non-zero value resizes the guide lines to the current
     * preview rect and shows them. updateGuideLineSize reads the guide line type back from
     * mCameraSettings rather than from value.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            case GUIDE_LINE:
                if (value != 0) {
                    updateGuideLineSize();
                    mGuideLineView.setVisibility(0);
                } else {
                    mGuideLineView.setVisibility(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resizes this group first, then recomputes the screen size fields, then resizes the face and
     * guide line children. Other children are not resized here.
     */
    public void onLayoutChanged(int orientation, int width, int height) {
        Log.v(TAG, "onLayoutChanged : orientation=" + orientation + ", width="+width + ", height="+height);
        setSize(width, height);
        updateScreenSize();
        mFaceRectView.setSize(width, height);
        mGuideLineView.setSize(width, height);
        updateGuideLineSize();
    }

    /**
     * Overlays tied to the old preview geometry are relaid out or hidden. The matrix is rebuilt
     * last, so faces and palms arriving afterwards use the new layout.
     */
    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        updateMultiAfLayout();
        updateFaceRectDrawingArea();
        resetFaceRectView();
        hideObjectTrackingView();
        hideMultiAfView();
        hidePalmRect();
        mTranslateMatrix = mEngine.getPreviewDisplayMatrix(mScreenWidth);
    }

    @Override
    public void onStartPreviewCompleted() {
        updateGuideLineSize();
        updateLevelMeterLayout();
    }

    /**
     * Guide lines follow the same rule as onCameraSettingChanged. The tracking frame is kept only
     * when camera facing and the PriveZa setting both equal 1, and is re-shown only if tracking
     * has already started.
     */
    @Override
    public void refreshOverlayLayout() {
        if (mCameraSettings.getGuideLine() != 0) {
            updateGuideLineSize();
            mGuideLineView.setVisibility(0);
        } else {
            mGuideLineView.setVisibility(4);
        }

        if (mCameraSettings.getCameraFacing() != 1
                || mCameraSettings.getPriveZa() != 1) {
            hideObjectTrackingView();
        } else {
            if (mIsPriveZaStarted) {
                mObjectTrackingView.setVisibility(0);
            }
        }
    }

    @Override
    public void resetFaceRectView() {
        mFaceRectView.resetFaceRect();
    }

    /**
     * Does nothing unless tracking had started. Clearing the flag makes onPriveZaChanged ignore
     * later rectangles and lets handleFaceRect draw faces again.
     */
    @Override
    public void resetObjectTrackingView() {
        if (mIsPriveZaStarted) {
            mIsPriveZaStarted = false;
            hideObjectTrackingView();
        }
    }

    @Override
    public void setFaceRectAutoHideEnabled(boolean enable) {
        Log.d(TAG, "setFaceRectAutoHideEnabled : enable = " + enable);
        mFaceRectView.setFaceRectAutoHideEnabled(enable);
    }

    @Override
    public void setFaceRectColor(int color) {
        mFaceRectView.setFaceRectColor(color);
    }

    @Override
    public void setFaceRectThickness(float thickness) {
        mFaceRectView.setFaceRectThickness(thickness);
    }

    /**
     * All four conditions must hold. For example, while recording, or while any face rectangle is
     * visible, the view keeps visibility 4 even when multi-AF data arrives.
     */
    @Override
    public void showMultiAfView() {
        if (!mCameraContext.isRecording()
                && !mFaceRectView.isFaceRectVisible()
                && mMultiAfView != null
                && mMultiAfView.getVisibility() == 4) {
            Log.v(TAG, "showMultiAfView");
            mMultiAfView.setVisibility(0, false);
        }
    }

    @Override
    public void showRecordingAfLockedIndicator() {
        mRecordingAfLockedIndicator.setVisibility(0);
    }

    @Override
    public void updateGuideLineSize() {
        // The current guide line setting is passed along with the preview rect, so the type and
        // the size are always applied together.
        mGuideLineView.setGuideLineSize(mCameraContext.getPreviewLayoutRect(), mCameraSettings.getGuideLine());
    }

    @Override
    public void updateMultiAfLayout() {
        if (mMultiAfView != null) {
            mMultiAfView.updateMultiAfLayout(mCameraContext.getPreviewLayoutRect());
        }
    }

    @Override
    public void updatePalmRect(Rect palm) {
        // Face rectangles are cleared first, so a palm and faces are never drawn at the same time.
        RectF rect = new RectF();

        resetFaceRectView();
        rect.set(palm);
        // Converts the palm from engine coordinates into display coordinates before it is squared.
        mTranslateMatrix.mapRect(rect);
        // move the corners so that a square of the shorter side is centered on the palm
        float cx = rect.left + rect.width() / 2.0f;
        float cy = rect.top + rect.height() / 2.0f;
        // Example: a mapped rect of left 100, top 200, right 300, bottom 260 gives cx 200, cy 230
        // and w 60, so the square becomes 170, 200, 230, 260.
        float w = rect.width() > rect.height() ? rect.height() : rect.width();
        rect.left = cx - w / 2.0f;
        rect.top = cy - w / 2.0f;
        rect.right = cx + w / 2.0f;
        rect.bottom = cy + w / 2.0f;
        mPalmRectangle.setRect(rect);
        mPalmRectangle.setVisibility(0);
    }

    /**
     * Exposes the AE/AF listener defined below; this class never registers it itself.
     */
    AeAfManager.AeAfEventListener getAeAfEventListener() {
        return mAeAfEventListener;
    }

    boolean isDivideAeAfMoving() {
        return mIsDivideAeAfMoving;
    }

    /**
     * The manager is dropped after unregistering so that the next enable obtains it again and
     * registers afresh. Runs on the background handler, after any pending enable.
     */
    private void disableAccelerometerSensor() {
        // Enable and disable post to the same background handler, so they run in call order. A
        // disable called right after an enable undoes it.
        mCameraContext.getBackgroundHandler().post(() -> {
            // The null check makes repeated disables, including the one from clear(), a no-op.
            if (mSensorManager != null) {
                Log.d(TAG, "disableAccelerometerSensor");
                mSensorManager.unregisterListener(mSensorEventListener);
                mSensorManager = null;
            }
        });
    }

    private void enableAccelerometerSensor() {
        mCameraContext.getBackgroundHandler().post(() -> {
            // The null check stops a second enable from registering the listener twice.
            if (mSensorManager == null) {
                Log.d(TAG, "enableAccelerometerSensor start");
                mSensorManager = (SensorManager) mCameraContext.getContext().getSystemService(Context.SENSOR_SERVICE);
                // If the system returns no sensor service, nothing is registered and the field
                // stays null, so the next enable tries again.
                if (mSensorManager != null) {
                    mSensorManager.registerListener(mSensorEventListener,
                            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_UI);
                }
                Log.d(TAG, "enableAccelerometerSensor end");
            }
        });
    }

    private void hideLevelMeter() {
        // mLevelMeter is null when the level meter feature is off.
        if (mLevelMeter != null) {
            mLevelMeter.hide();
        }
    }

    private void hideObjectTrackingView() {
        // Skipped when the frame already has visibility 4; otherwise the translation is reset
        // along with hiding, so the next update places the frame from scratch.
        if (mObjectTrackingView != null && mObjectTrackingView.getVisibility() != 4) {
            mObjectTrackingView.setVisibility(4);
            mObjectTrackingView.resetTranslate();
        }
    }

    /**
     * Every condition must hold. For example, with guide lines turned off (value 0) the result is
     * false whatever the other settings are.
     */
    private boolean isLevelMeterAvailable() {
        return mCameraSettings.getGuideLine() != 0
                && mCameraSettings.getCompositionGuide() != 1
                && !mCameraSettings.isAttachMode()
                && !mCameraSettings.isSimpleMode()
                && !mCameraSettings.isResizableMode()
                && mCameraContext.getShootingModeFeature().isLevelMeterSupported();
    }

    /**
     * Updates are allowed only in the PREVIEWING state, and then only when not capturing, or when
     * recording is starting or stopping. For example, capturing with RECORD_STARTING while
     * previewing gives true, and capturing in any other recording state gives false.
     */
    private boolean isPriveZaUpdateAvailable() {
        return (!mCameraContext.isCapturing()
                || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORD_STARTING
                || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING)
                && mEngine.isCurrentState(Engine.State.PREVIEWING);
    }

    private void makeAfButton() {
        // The AF button starts hidden. The AE/AF button is added with the default visibility of
        // the widget.
        mAfButton = new AfButton(mCameraContext, 0, 0);
        mAfButton.setVisibility(4);
        mAeAfButton = new AeAfButton(mCameraContext, 0, 0);
        addView(mAfButton);
        addView(mAeAfButton);
    }

    private void makeFaceRect() {
        // Sized from the full-screen GLContext pixels rather than mScreenWidth and mScreenHeight,
        // even in resizable mode, until onLayoutChanged resizes it.
        mFaceRectView = new FaceRectView(mCameraContext,
                GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixelsExceptNavigation(),
                GLContext.getColor(R.color.face_color),
                GLContext.getDimension(R.dimen.face_default_thickness),
                0.09f,
                mCameraContext.getPreviewLayoutRect());
        addView(mFaceRectView);
    }

    private void makeGuideLine() {
        mGuideLineView = new GuideLineView(mCameraContext,
                mScreenWidth, mScreenHeight, mCameraContext.getPreviewLayoutRect(), mCameraSettings.getGuideLine());
        // The initial visibility matches the stored guide line setting, because no setting change
        // callback has been received yet.
        if (mCameraSettings.getGuideLine() != 0) {
            mGuideLineView.setVisibility(0);
        } else {
            mGuideLineView.setVisibility(4);
        }
        addView(mGuideLineView);
    }

    private void makeLevelMeter() {
        // Without the feature flag, mLevelMeter stays null. updateLevelMeterLayout checks the same
        // flag before using it.
        if (Feature.SUPPORT_LEVEL_METER) {
            mLevelMeter = new LevelMeter(mCameraContext, mCameraContext.getPreviewLayoutRect());
            addView(mLevelMeter);
        }
    }

    private void makeObjectTrackingView() {
        if (Feature.SUPPORT_OBJECT_TRACKING_AF) {
            mObjectTrackingView = new GLNinePatch(mCameraContext.getGLContext(),
                    0, 0, R.drawable.camera_af_tracking);
            mObjectTrackingView.setVisibility(4);
            addView(mObjectTrackingView);
        }
    }

    private void makePalmRectangle() {
        // Starts as a 60 by 60 square at the origin with visibility 4; updatePalmRect sets the
        // real bounds before showing it.
        mPalmRectangle = new GLRectangle(mCameraContext.getGLContext(),
                0.0f, 0.0f, 60.0f, 60.0f,
                GLContext.getColor(R.color.palm_color),
                GLContext.getInteger(R.integer.palm_default_thickness));
        mPalmRectangle.setVisibility(4);
        addView(mPalmRectangle);
    }

    private void makeRecordingAfLockedIndicator() {
        // The position is set later by onTouchAfPosChanged; it starts with visibility 4.
        mRecordingAfLockedIndicator = new RecordingAfLockedIndicator(mCameraContext, 0, 0);
        mRecordingAfLockedIndicator.setVisibility(4);
        addView(mRecordingAfLockedIndicator);
    }

    private void showAfProgress() {
       Log.v(TAG, "showAfProgress");
        mAfButton.showAfProgress();
    }

    private void updateFaceRectDrawingArea() {
        mFaceRectView.updateFaceRectDrawingArea(mCameraContext.getPreviewLayoutRect());
    }

    private void updateLevelMeterLayout() {
        // The feature flag check ensures mLevelMeter was created before it is used.
        if (Feature.SUPPORT_LEVEL_METER && isLevelMeterAvailable()) {
            mLevelMeter.updateLevelMeterLayout(mCameraContext.getPreviewLayoutRect());
        }
    }

    private void updateObjectTrackingRect(Rect trackingRect, Rect cropRegion) {
        // A tracking rect goes through two mappings: the engine's normalized matrix for the crop
        // region, then mTranslateMatrix onto the display.
        Matrix normalizedMatrix = mEngine.getNormalizedMatrix(cropRegion);
        RectF rect = new RectF();

        rect.set(trackingRect);
        normalizedMatrix.mapRect(rect);
        mTranslateMatrix.mapRect(rect);
        int width = Math.round(rect.width());
        int height = Math.round(rect.height());

        // Size and position change only when the mapped size is positive and smaller than the
        // screen. Otherwise the frame keeps its previous geometry.
        if (width > 0 && height > 0
                && width < GLContext.getScreenWidthPixels() && height < GLContext.getScreenHeightPixels()) {
            // Each side grows to at least the nine-patch's intrinsic size. For example, with an
            // intrinsic width of 48, a rect 20 pixels wide is drawn 48 wide.
            if (width < mObjectTrackingView.getIntrinsicWidth()) {
                width = mObjectTrackingView.getIntrinsicWidth();
            }
            if (height < mObjectTrackingView.getIntrinsicHeight()) {
                height = mObjectTrackingView.getIntrinsicHeight();
            }
            mObjectTrackingView.setSize(width, height);
            mObjectTrackingView.translateAbsolute(Math.round(rect.left), Math.round(rect.top));
        }
        // Runs even when the size check failed, so the frame is shown with its last size and
        // position.
        mObjectTrackingView.setVisibility(0, false);
    }

    private final AeAfManager.AeAfEventListener mAeAfEventListener = new AeAfManager.AeAfEventListener() {
        @Override
        public void onAeAfLockPosChanged(int x, int y) {
            Log.d(TAG, "onAeAfLockPosChanged");
            mAeAfButton.updateTouchAePosition(x, y);
        }

        @Override
        public void onAeAfUiStateChanged(AeAfManager.AeAfUiState state) {
            Log.v(TAG, "onAeAfUiStateChanged : " + state);
            // Any non-IDLE state hides the multi-AF view and disables face rectangles; IDLE turns
            // face rectangles back on at the end of its case.
            if (state != AeAfManager.AeAfUiState.IDLE) {
                hideMultiAfView();
                enableFaceRectView(false);
            }

            switch (state) {
                // The slider's hide timer is stopped so the EV slider stays visible while focus is
                // still in progress.
                case TOUCH_AE_AF_REQUESTED:
                    showAfProgress();
                    if (mCameraContext.isTouchEvSupported()) {
                        mLanroRiaLayoutController.stopTouchEvSliderHideTimer();
                        mLanroRiaLayoutController.showTouchEvSlider();
                    }
                    break;
                case TOUCH_AE_AF_FOCUSED:
                    hideAfButton();
                    // The hide timer is started only if the user is not dragging the EV slider, so
                    // a slider in use is not hidden.
                    if (mCameraContext.isTouchEvSupported() && !mLanroRiaLayoutController.isTouchEvMoving()) {
                        mLanroRiaLayoutController.startTouchEvSliderHideTimer();
                    }
                    break;
                case AE_AF_LOCK_REQUESTED:
                    if (mCameraContext.isTouchEvSupported()) {
                        mLanroRiaLayoutController.showTouchEvSlider();
                    }
                    break;
                case AE_AF_LOCKED:
                    SamsungAnalyticsLogUtil.sendSALog("0132");
                    break;
                case DIVIDE_AE_AF_LOCK_REQUESTED:
                    mIsDivideAeAfMoving = false;
                    break;
                case DIVIDE_AE_AF_MOVING:
                    mIsDivideAeAfMoving = true;
                    break;
                case DIVIDE_AE_AF_LOCKED:
                    SamsungAnalyticsLogUtil.sendSALog("1311");
                    break;
                case IDLE:
                    hideAfButton();
                    hideRecordingAfLockedIndicator();
                    resetObjectTrackingView();
                    // Divide AE/AF state is reset only while the AE/AF button is visible.
                    if (mAeAfButton.getVisibility() == 0) {
                        mIsDivideAeAfMoving = false;
                        hideTouchAeButton();
                        hideDivideAfButton();
                    }
                    if (mCameraContext.isTouchEvSupported()) {
                        mLanroRiaLayoutController.hideTouchEvSlider();
                    }
                    enableFaceRectView(true);
                    break;
                case TRACKING_AF_FOCUSING:
                    // From here on, onPriveZaChanged draws tracking rectangles and handleFaceRect
                    // stops drawing faces.
                    mIsPriveZaStarted = true;
                    break;
                case TRACKING_AF_NOT_FOCUSED:
                    hideObjectTrackingView();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDivideAePosChanged(int x, int y) {
            mAeAfButton.updateTouchAePosition(x, y);
        }

        @Override
        public void onDivideAfPosChanged(int x, int y) {
            mAeAfButton.updateDivideAfPosition(x, y);
        }

        @Override
        public void onMultiAfChanged(byte[] data) {
            if (mMultiAfView != null) {
                // Multi-AF data is ignored unless AE/AF is idle and the multi-AF mode setting
                // equals 1. Then the view is shown only when no face rectangle is visible, nothing
                // is being captured and no preview animation is running; otherwise it is hidden.
                if ((mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.IDLE)
                        && mCameraSettings.getMultiAfMode() == 1) {
                    if (!mFaceRectView.isFaceRectVisible()
                            && !mCameraContext.isCapturing()
                            && !mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()) {
                        // showMultiAfView also checks recording, so during recording the data is
                        // passed on while the view stays hidden.
                        showMultiAfView();
                        mMultiAfView.onMultiAfChanged(data);
                    } else {
                        hideMultiAfView();
                    }
                }
            }
        }

        @Override
        public void onTouchAfPosChanged(int x, int y) {
            hideRecordingAfLockedIndicator();
            mAfButton.setVisibility(0);
            mAfButton.setTouchAfPosition(x, y);
            // The indicator is hidden but moved to the touch point, so a later
            // showRecordingAfLockedIndicator shows it where the user touched.
            mRecordingAfLockedIndicator.setPosition(x, y);
        }

        @Override
        public void onPriveZaChanged(Rect trackingRect, Rect cropRegion) {
            // When updates are not allowed the frame is hidden. When they are allowed, rectangles
            // are still ignored until TRACKING_AF_FOCUSING has set mIsPriveZaStarted.
            if (!isPriveZaUpdateAvailable()) {
                hideObjectTrackingView();
            } else {
                if (mIsPriveZaStarted) {
                    updateObjectTrackingRect(trackingRect, cropRegion);
                }
            }
        }
    };

    private void updateScreenSize() {
        // Resizable mode uses the current window size and subtracts the navigation bar only when
        // the multi-window mode equals 2. Otherwise the full screen is used and the bar is always
        // subtracted; for example, a 2400-pixel screen with a 144-pixel bar gives 2256.
        if (mCameraSettings.isResizableMode()) {
            mScreenWidth = mCameraContext.getCurrentWindowWidth();
            mScreenHeight = mCameraContext.getCurrentWindowHeight();

            if (mCameraSettings.getMultiWindowMode() == 2) {
                mScreenHeightExceptNavigation = mScreenHeight - GLContext.getNavigatorHeightPixels();
            } else {
                mScreenHeightExceptNavigation = mScreenHeight;
            }
        } else {
            mScreenWidth = GLContext.getScreenWidthPixels();
            mScreenHeight = GLContext.getScreenHeightPixels();
            mScreenHeightExceptNavigation = mScreenHeight - GLContext.getNavigatorHeightPixels();
        }
    }
}
