/*
 * Drives a SecMultiProcessor that composites the camera streams of a multi-camera session into one
 * output surface, plus an optional recording surface. createProcessor builds the processor,
 * registers for four recording-type settings and creates one SurfaceTexture per camera id, giving
 * index 0 to the main camera and 1 to the other. startProcessor then binds those textures as
 * inputs and the given surface as output. While the processor exists, setting changes, PiP
 * rectangle updates, snapshots and camera-order switches are forwarded to it. destroyProcessor
 * undoes all of this, and most entry points return early once the processor is null.
 */
package com.sec.android.app.camera.engine;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.camera.effect.SecMultiProcessor;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MultiCameraEffectController implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "MultiCameraEffectController";
    private static final int SURFACE_INDEX_1 = 0;
    private static final int SURFACE_INDEX_2 = 1;
    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Filled by initializeSurfaceInfoMap and emptied by destroyProcessor; getSurfaceTexture,
     * startProcessor and updateSurfaceDepth throw NullPointerException if a camera id has no
     * entry.
     */
    private final ConcurrentHashMap<CameraId, SurfaceTextureInfo> mSurfaceTextureMap = new ConcurrentHashMap<>();
    private final InternalEngine.EffectPictureEventListener mEffectPictureEventListener;
    /**
     * Only 0 and 1 are ever assigned; mode 1 enables PiP show/hide and makes switchCameraOrder
     * call the processor's switchCamera, mode 0 uses the split-preview animation instead.
     */
    private int mEffectMode = 0;
    /**
     * Window-space rectangle from the last setPipRectPosition call; it is reapplied at alpha 1.0
     * when processing starts and after each watched setting change.
     */
    private RectF mLatestPipRect;
    /**
     * Set by takeSnapshot and handed to the listener when the processor later delivers the
     * picture.
     */
    private CaptureInfo mCaptureInfo;

    /**
     * Callbacks come from the preview animation layer and can arrive after destroyProcessor has
     * nulled the processor, so each one drops the request in that case.
     */
    private final PreviewAnimationLayerManager.MultiCameraSwitchAnimationListener mMultiCameraSwitchAnimationListener = new PreviewAnimationLayerManager.MultiCameraSwitchAnimationListener() {
        @Override
        public void onBringSplitPreviewToFrontRequested(int surfaceId) {
            if (!isProcessorActivated()) {
                return;
            }
            mSecMultiCameraProcessor.moveToFrontOfSplitPreview(surfaceId);
        }

        @Override
        public void onChangeSplitPreviewPaddingRequested(int surfaceId, float padding) {
            if (!isProcessorActivated()) {
                return;
            }
            // The single padding value is applied to all four sides.
            mSecMultiCameraProcessor.setPaddingOfSplitPreview(surfaceId, padding, padding, padding, padding);
        }

        @Override
        public void onChangeSplitPreviewPositionRequested(int surfaceId, float position) {
            if (!isProcessorActivated()) {
                return;
            }
            mSecMultiCameraProcessor.setPositionOfSplitPreview(surfaceId, position);
        }
    };

    private final SecMultiProcessor.EffectProcessorListener mSecMultiProcessorListener = new SecMultiProcessor.EffectProcessorListener() {
        @Override
        public void onPictureTaken(int message, byte[] data, int format) {

        }

        // Of the three callbacks, only this ByteBuffer variant does anything.
        @Override
        public void onPictureTaken(int message, ByteBuffer data, int format) {
            Log.i(TAG, "onPictureTaken : message = " + message + ", format = " + format);

            // notifyRequest(TAKE_VIDEO_SNAPSHOT) runs on both paths, so the snapshot request is
            // answered whether or not the picture is forwarded.
            if (mEngine.getCurrentCaptureState() != Engine.CaptureState.RECORDING) {
                Log.w(TAG, "onPictureTaken : Current capture state is not RECORDING. return.");
                mEngine.notifyRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
                return;
            }
            mEffectPictureEventListener.onEffectPictureTaken(data, null, mCaptureInfo);
            mEngine.notifyRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
        }

        @Override
        public void onInfo(int i) {

        }
    };

    public MultiCameraEffectController(CommonEngine engine, InternalEngine.EffectPictureEventListener listener) {
        mEngine = engine;
        mEffectPictureEventListener = listener;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Null whenever the controller is inactive; isProcessorActivated tests exactly this.
     */
    private SecMultiProcessor mSecMultiCameraProcessor;

    /**
     * For MULTI_RECORDING_TYPE and both DUAL_RECORDING types, value 0 gives mode 1 and 1 gives
     * mode 0; for DUAL_RECORDING_IN_VIDEO_MODE, 1 gives mode 1 and 2 gives mode 0. Any other key
     * or value keeps the previous mode, which is still pushed to the processor.
     */
    private void changeViewMode(CameraSettings.Key key, int value) {
        switch (key) {
            case MULTI_RECORDING_TYPE:
                switch (value) {
                    case 0:
                        mEffectMode = 1;
                        break;
                    case 1:
                        mEffectMode = 0;
                        break;
                }
                break;
            case DUAL_RECORDING_TYPE:
            case DUAL_RECORDING_V2_TYPE:
                switch (value) {
                    case 1:
                        mEffectMode = 0;
                        break;
                    case 0:
                        mEffectMode = 1;
                        break;
                }
                break;
            case DUAL_RECORDING_IN_VIDEO_MODE:
                switch (value) {
                    case 2:
                        mEffectMode = 0;
                        break;
                    case 1:
                        mEffectMode = 1;
                        break;
                }
        }
        mSecMultiCameraProcessor.changeViewMode(mEffectMode);
    }

    /**
     * Buffer size is the preview manager's fixed surface size when MULTI_RECORDING_SAVE_OPTION is
     * non-zero, otherwise the camcorder resolution setting.
     */
    private void initializeSurfaceInfoMap() {
        List<CameraId> cameraIds = CameraId.getIdList(mCameraSettings.getCameraId());

        for (CameraId cameraId : cameraIds) {
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) != 0) {
                surfaceTexture.setDefaultBufferSize(
                        mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth(),
                        mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight());
            } else {
                Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
                surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
            }

            // The main camera always gets surface index 0 and every other id gets index 1;
            // startProcessor and updateSurfaceDepth rely on these indices.
            int surfaceId = cameraId == CameraId.getMainCameraId(mCameraSettings.getCameraId()) ? SURFACE_INDEX_1 : SURFACE_INDEX_2;
            SurfaceTextureInfo surfaceTextureInfo = new SurfaceTextureInfo(surfaceTexture, surfaceId);
            mSurfaceTextureMap.put(cameraId, surfaceTextureInfo);
        }
    }

    /**
     * Throws NullPointerException if called before createProcessor or after destroyProcessor,
     * since the map is then empty.
     */
    public SurfaceTexture getSurfaceTexture(CameraId cameraId) {
        SurfaceTextureInfo surfaceTextureInfo = mSurfaceTextureMap.get(cameraId);
        Objects.requireNonNull(surfaceTextureInfo);
        return surfaceTextureInfo.getSurfaceTexture();
    }

    /**
     * A second call while active only logs and returns. Mode 1 selects effect mode 1 and mode 2
     * selects 0; other modes keep the previous value. In landscape display rotations, the
     * processor is built with the constructor taking the extra argument 3.
     */
    public void createProcessor(int mode, Handler handler) {
        Log.i(TAG, "createProcessor");

        if (isProcessorActivated()) {
            Log.w(TAG, "createProcessor : returned because mSecMultiCameraProcessor is not null.");
            return;
        }

        // These four registrations are matched one for one in destroyProcessor.
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.MULTI_RECORDING_TYPE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_TYPE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, this);

        switch (mode) {
            case 1 -> mEffectMode = 1;
            case 2 -> mEffectMode = 0;
        }

        if (mCameraContext.getDisplayRotation() == Surface.ROTATION_90 ||
                mCameraContext.getDisplayRotation() == Surface.ROTATION_270) {
            mSecMultiCameraProcessor = new SecMultiProcessor(mEngine.getCameraContext().getApplicationContext(), 0, 3, handler.getLooper());
        } else {
            mSecMultiCameraProcessor = new SecMultiProcessor(mEngine.getCameraContext().getApplicationContext(), 0, handler.getLooper());
        }
        mSecMultiCameraProcessor.setEffectProcessorListener(mSecMultiProcessorListener);
        // Textures are created after the processor exists, so a failed construction leaves the map
        // empty.
        initializeSurfaceInfoMap();

        // A DUAL_PIP_STATE of 2 starts with the PiP hidden, the same call hidePipRect makes.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) == 2) {
            mSecMultiCameraProcessor.setPipVisibility(0);
        }
        // Checked in priority order: HDR10+ gives profile 2, HLG or APV HLG gives 1, anything else
        // gives 0.
        if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            mSecMultiCameraProcessor.setDynamicRangeProfiles(2);
        } else if (mEngine.getRecordingManager().isHlgRecordingAvailable() || mEngine.getRecordingManager().isApvHlgAvailable()) {
            mSecMultiCameraProcessor.setDynamicRangeProfiles(1);
        } else {
            mSecMultiCameraProcessor.setDynamicRangeProfiles(0);
        }
    }

    /**
     * Can run while inactive: unregistering and the texture loop still run, and only the processor
     * block is skipped.
     */
    public void destroyProcessor() {
        Log.i(TAG, "destroyProcessor");

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.MULTI_RECORDING_TYPE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_TYPE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, this);

        // Posted to the main handler, the same place the animation is started from.
        mCameraContext.getMainHandler().post(this::cancelMultiCameraSwitchAnimation);

        if (mSecMultiCameraProcessor != null) {
            // The listener is cleared before stopping, so no later picture callback reaches this
            // controller during teardown.
            mSecMultiCameraProcessor.setEffectProcessorListener(null);
            mSecMultiCameraProcessor.stopProcessing();
            mSecMultiCameraProcessor.release();
            mSecMultiCameraProcessor = null;
        }
        // Textures are released only after the processor that used them as inputs has been
        // released.
        for (SurfaceTextureInfo surfaceTextureInfo : mSurfaceTextureMap.values()) {
            surfaceTextureInfo.getSurfaceTexture().release();
        }
        mSurfaceTextureMap.clear();
    }

    public boolean isProcessorActivated() {
        return mSecMultiCameraProcessor != null;
    }

    public void hidePipRect() {
        // PiP visibility changes apply only in effect mode 1, even when the processor is active.
        if (!isProcessorActivated() || (mEffectMode != 1)) {
            return;
        }
        mSecMultiCameraProcessor.setPipVisibility(0);
    }

    public void showPipRect() {
        if (!isProcessorActivated() || (mEffectMode != 1)) {
            return;
        }
        mSecMultiCameraProcessor.setPipVisibility(1);
    }

    /**
     * Needs createProcessor first, because the map must hold every camera id. Steps run in a fixed
     * order: initialize, bind each input with its facing and role (0 main, 1 other), set view
     * mode, set output, restore PiP, then startProcessing.
     */
    public void startProcessor(Surface surface) {
        if (!isProcessorActivated()) {
            Log.w(TAG, "startProcessor : Returned, because multi camera effect processor is not activated.");
            return;
        }

        Log.i(TAG, "startProcessor");
        mSecMultiCameraProcessor.initialize();

        List<CameraId> cameraIds = CameraId.getIdList(mCameraSettings.getCameraId());

        for (CameraId cameraId : cameraIds) {
            boolean isMainCamera = (CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId);
            SurfaceTextureInfo surfaceTextureInfo = mSurfaceTextureMap.get(cameraId); // get SurfaceTexture & id
            Objects.requireNonNull(surfaceTextureInfo);
            mSecMultiCameraProcessor.setInputSurfaceWithId(surfaceTextureInfo.getSurfaceTexture(), surfaceTextureInfo.getSurfaceId(),
                                                           mCameraSettings.getCameraFacing(cameraId), isMainCamera ? 0 : 1);
        }

        mSecMultiCameraProcessor.changeViewMode(mEffectMode);
        mSecMultiCameraProcessor.setOutputSurface(surface, 0);

        // Restores the PiP placement from before a restart at full size.
        if (mLatestPipRect != null) {
            setPipRectPosition(mLatestPipRect, 1.0f);
        }

        mSecMultiCameraProcessor.startProcessing();
    }

    public void startRecording(Surface surface) {
        if (!isProcessorActivated()) {
            Log.w(TAG, "startRecording : Returned because multi camera processor is not activated.");
            return;
        }
        Log.v(TAG, "startRecording");
        // The processor renders into this surface in addition to the output surface.
        mSecMultiCameraProcessor.setRecordingSurface(surface);
    }

    public void stopRecording() {
        if (!isProcessorActivated()) {
            Log.w(TAG, "stopRecording : Returned because multi camera processor is not activated.");
            return;
        }
        Log.v(TAG, "stopRecording");
        // Passing null detaches the recording surface while preview processing continues.
        mSecMultiCameraProcessor.setRecordingSurface(null);
    }

    /**
     * When MODE_CUSTOM_SETTING is 43, the choice follows DUAL_RECORDING_TYPE rather than
     * mEffectMode (0 switches, 1 animates, other values do nothing). Otherwise mode 0 animates,
     * mode 1 switches, and any other mode throws.
     */
    public void switchCameraOrder() {
        Log.i(TAG, "switchCameraOrder : " + mEffectMode);
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 43) {
            switch (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE)) {
                case 0 -> mSecMultiCameraProcessor.switchCamera();
                case 1 -> startCameraSwitchAnimation();
            }
            return;
        }
        switch (mEffectMode) {
            case 0 -> startCameraSwitchAnimation();
            case 1 -> mSecMultiCameraProcessor.switchCamera();
            default -> throw new RuntimeException("Not Supported multi camera effect processor mode : " + mEffectMode);
        }
    }

    /**
     * Both split positions are read on the calling thread; the animation then runs on the main
     * handler from index 0's position to index 1's, driving the listener callbacks.
     */
    private void startCameraSwitchAnimation() {
        float startValue = mSecMultiCameraProcessor.getPositionOfSplitPreview(SURFACE_INDEX_1);
        float endValue = mSecMultiCameraProcessor.getPositionOfSplitPreview(SURFACE_INDEX_2);

        mCameraContext.getMainHandler().post(() -> startMultiCameraSwitchAnimation(startValue, endValue));
    }

    void startMultiCameraSwitchAnimation(final float startValue, float endValue) {
        mCameraContext
                .getLayerManager()
                .getPreviewAnimationLayerManager()
                .startMultiCameraSwitchAnimation(startValue, endValue, mMultiCameraSwitchAnimationListener);
    }

    private void cancelMultiCameraSwitchAnimation() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelMultiCameraSwitchAnimation();
    }

    /**
     * Reports true while either a SWITCH_MULTI_CAMERA_ORDER request is pending or the switch
     * animation is still running.
     */
    public boolean isCameraSwitchOrderRunning() {
        if (mEngine.isRequested(RequestId.SWITCH_MULTI_CAMERA_ORDER)) {
            Log.w(TAG, "isCameraSwitchOrderRunning : Returned because RequestId.SWITCH_MULTI_CAMERA_ORDER is requested");
            return true;
        }
        if (mCameraContext
                .getLayerManager()
                .getPreviewAnimationLayerManager()
                .isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "isCameraSwitchOrderRunning : Returned because the multi camera switch animation is running");
            return true;
        }

        return false;
    }

    /**
     * mCaptureInfo is stored before takepicture so the asynchronous onPictureTaken can attach it.
     */
    public void takeSnapshot(CaptureInfo captureInfo) {
        Log.i(TAG, "takeSnapshot");
        if (!isProcessorActivated()) {
            Log.w(TAG, "takeSnapshot return : processor is not activated");
            return;
        }
        mCaptureInfo = captureInfo;
        mSecMultiCameraProcessor.takepicture();
    }

    /**
     * Converts the window rectangle into fixed-surface units and scales it by alpha about its own
     * centre. Example: window width 1080 and surface height 1920 give scale 0.5625, so rect
     * (108,216,540,756) becomes (192,384,960,1344), 768 wide and 960 high. At alpha 1.0 the
     * offsets are 0 and the centre is (576,864). At alpha 0.5 the height becomes 480 and the
     * offsets are -192 and -240, giving (384,624,768,1104) with the same centre.
     */
    public void setPipRectPosition(RectF rectF, float alpha) {
        if (!isProcessorActivated()) {
            return;
        }
        // The unscaled window rectangle is kept, so reapplying it later repeats the conversion
        // with the current window and surface sizes.
        mLatestPipRect = rectF;

        // Window width is divided by the surface height, not its width; the two are treated as the
        // same axis.
        float scale = (float) mCameraContext.getCurrentWindowWidth() / mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight();

        RectF originRectF = RectFFactory.create(rectF.left / scale, rectF.top / scale, rectF.right / scale, rectF.bottom / scale);

        float originWidth = originRectF.right - originRectF.left;
        float originHeight = originRectF.bottom - originRectF.top;

        // Equals originHeight * alpha; only the size follows alpha, not the position.
        float height = (originRectF.bottom * alpha) - (originRectF.top * alpha);
        float widthOffset = ((originRectF.right * alpha) - (originRectF.left * alpha) - originWidth) / 2;
        float heightOffset = (height - originHeight) / 2;

        RectF offsetRectF = RectFFactory.create(
                originRectF.left - widthOffset,
                originRectF.top - heightOffset,
                originRectF.right + widthOffset,
                originRectF.bottom + heightOffset);

        float originCenterX = (offsetRectF.left + offsetRectF.right) / 2;
        float originCenterY = (offsetRectF.top + offsetRectF.bottom) / 2;

        float centerX = originCenterX;
        float centerY = originCenterY;

        float x = 0;
        float y = 0;

        // The aspect ratio uses the unscaled size, so alpha never distorts the shape; x and y are
        // always passed as 0.
        mSecMultiCameraProcessor.setPipInfo(originWidth / originHeight, height, x, y);
        mSecMultiCameraProcessor.setPipRect(centerX, centerY);

    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (isProcessorActivated()) {
            updateSurfaceDepth();
            changeViewMode(key, newValue);
            if (mLatestPipRect != null) {
                setPipRectPosition(mLatestPipRect, 1.0f);
            }
        }
    }

    /**
     * Only the sub camera's entry is moved, bringing its surface to the front of the split
     * preview.
     */
    private void updateSurfaceDepth() {
        List<CameraId> cameraIds = CameraId.getIdList(mCameraSettings.getCameraId());

        for (CameraId cameraId : cameraIds) {
            if (CameraId.getSubCameraId(mCameraSettings.getCameraId()) == cameraId) {
                SurfaceTextureInfo surfaceTextureInfo = mSurfaceTextureMap.get(cameraId);
                Objects.requireNonNull(surfaceTextureInfo);
                mSecMultiCameraProcessor.moveToFrontOfSplitPreview(surfaceTextureInfo.getSurfaceId());
            }
        }
    }

    /**
     * Immutable pairing of a camera's input texture with its processor surface index; its
     * constructor and getters are private, so only the enclosing controller uses them.
     */
    public static class SurfaceTextureInfo {
        private final int mSurfaceId;
        private final SurfaceTexture mSurfaceTexture;

        private SurfaceTextureInfo(SurfaceTexture surfaceTexture, int id) {
            mSurfaceTexture = surfaceTexture;
            mSurfaceId = id;
        }

        private int getSurfaceId() {
            return mSurfaceId;
        }

        private SurfaceTexture getSurfaceTexture() {
            return mSurfaceTexture;
        }
    }

}
