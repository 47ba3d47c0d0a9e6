/*
 * Connects the camera engine to a camera-kit plugin for fun mode. It owns a detached
 * SurfaceTexture that receives camera frames and feeds them to the plugin's processor as input.
 * Processed frames go to the preview surface, to an optional recording surface, and back into
 * still captures. createFunMode prepares the texture and builds the Session later on the UI
 * thread, so startFunProcessor may run before the Session exists; a pending-start flag makes it
 * retry once the build finishes. Lenses are queried, prefetched, handed to the camera context, and
 * then applied or cleared. Teardown closes the connections, the texture and the Session.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.FunManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import com.belrorix.camerakit.ImageProcessor;
import com.belrorix.camerakit.Session;
import com.belrorix.camerakit.lenses.LensesComponent;
import com.belrorix.camerakit.plugin.Plugin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class FunManagerImpl implements FunManager, DefaultLifecycleObserver {

    private static final String TAG = "FunManagerImpl";
    /**
     * Set to null by onDestroy, so every later call that reaches the engine needs the instance to
     * still be alive.
     */
    private CommonEngine mEngine;
    private CameraSettings mCameraSettings;
    private Plugin mCameraKitFeature;
    private Session mCameraKitSession;

    /**
     * Kept after startFunProcessor because processBitmap runs still captures through the same
     * processor input.
     */
    private ImageProcessor.Input mInput;
    /**
     * Each connection Closeable stays open until it is closed. A non-null preview output
     * connection means the preview pipeline is already wired.
     */
    private Closeable mPreviewSurfaceConnectionInput;
    private Closeable mPreviewSurfaceConnectionOutput;
    private Closeable mVideoSurfaceConnection;
    private Closeable mPhotoSurfaceConnection;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Set when startFunProcessor runs before the Session is built. createCameraKitSession reads it
     * to restart the processor, and closeFunCameraKitSession clears it.
     */
    private boolean isStartFunProcessRequested = false;

    public FunManagerImpl(CommonEngine engine, CameraSettings engineSettings, Plugin cameraKitFeature) {
        mEngine = engine;
        mCameraSettings = engineSettings;
        mCameraKitFeature = cameraKitFeature;
        // Registration is posted to the UI thread, where the activity lifecycle can be observed.
        mEngine.postToUiThread(this::registerLifecycleObserver);
    }

    /**
     * Combines the sensor orientation with the display rotation (0 to 3 quarter turns). It adds
     * for facing 1 and subtracts otherwise. For example, with sensor 270 and rotation 1, facing 1
     * gives (270+90)%360 = 0 and the other branch gives (270-90+360)%360 = 180. The +360 keeps
     * Java's remainder non-negative.
     */
    private int getOrientation() {
        if (mEngine.getCameraContext().getCameraSettings().getCameraFacing() == 1) {
            return (mEngine.getCapability().getSensorOrientation() + (mEngine.getCameraContext().getDisplayRotation() * 90)) % 360;
        } else {
            return (mEngine.getCapability().getSensorOrientation() - (mEngine.getCameraContext().getDisplayRotation() * 90) + 360) % 360;
        }
    }

    @Override
    public void createFunMode() {
        Log.i(TAG, "Create Fun Mode");
        if (mCameraKitFeature == null) {
            Log.e(TAG, "CameraKitFeature is not installed");
            return;
        }
        setTouchDelegateParams();

        // The texture is created with name 0 and detached from any GL context, so a consumer can
        // attach it to its own context later. It is reused across calls until destroyFunProcessor
        // releases it.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = new SurfaceTexture(0);
            mSurfaceTexture.detachFromGLContext();
        }
        // The buffer size follows the preview manager's fixed surface size on every call, even
        // when the texture is reused.
        mSurfaceTexture.setDefaultBufferSize(mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize().getWidth(),
                mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize().getHeight());

        // The Session is built asynchronously, so it is still null right after this method
        // returns.
        if (mCameraKitSession == null) {
            mEngine.postToUiThread(this::createCameraKitSession);
        }
    }

    @Override
    public void startFunProcessor(SurfaceTexture previewSurfaceTexture) {
        Log.i(TAG, "Start Fun Mode Processor mCameraKitSession: " + mCameraKitSession);
        // With no Session yet, the request is only remembered. createCameraKitSession retries
        // through the engine once the build finishes.
        if (mCameraKitSession == null) {
            isStartFunProcessRequested = true;
            return;
        }

        // Returns early when the preview is already connected, so repeated calls do not open
        // duplicate connections.
        if (mPreviewSurfaceConnectionOutput != null) {
            return;
        }

        // The processor input size is the representative preview size for the camcorder
        // resolution's aspect ratio, not the sensor size.
        Size videoSize = CameraResolution.getSize(mEngine.getCameraContext().getCameraSettings().
                get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        int videoWidth = videoSize.getWidth();
        int videoHeight = videoSize.getHeight();
        AspectRatio videoRatio = AspectRatio.getAspectRatio(videoWidth, videoHeight);
        Size previewSizeToBeCreated = CameraResolution.getRepresentativePreviewSize(videoRatio);

        if (mSurfaceTexture == null || previewSurfaceTexture == null) {
            return;
        }

        // Field of view is 2 * atan((sensor dimension / 2) / focal length), in degrees, using the
        // first listed focal length. The values are computed once here for facing 1.
        if (mEngine.getCameraContext().getCameraSettings().getCameraFacing() == 1) {
            mInput = mCameraKitFeature.imageProcessorInputFrom(
                    mSurfaceTexture,
                    previewSizeToBeCreated.getWidth(),
                    previewSizeToBeCreated.getHeight(),
                    getOrientation(), true,
                   (float) (Math.toDegrees(Math.atan2(mEngine.getCapability().getSensorInfoPhysicalSize().getWidth() / 2.0f,
                            mEngine.getCapability().getLensInfoAvailableFocalLengths()[0])) * 2),
                    (float) (Math.toDegrees(Math.atan2(mEngine.getCapability().getSensorInfoPhysicalSize().getHeight() / 2.0f,
                            mEngine.getCapability().getLensInfoAvailableFocalLengths()[0])) * 2));
        } else {
            // The zoom value is read once and captured by the lambdas, so the reported field of
            // view reflects the zoom at this call. A later zoom change needs a new input.
            int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            // Below 1x zoom a fixed field of view is reported; otherwise it is derived from the sensor and zoom
            mInput = mCameraKitFeature.imageProcessorInputFrom(
                    mSurfaceTexture,
                    previewSizeToBeCreated.getWidth(),
                    previewSizeToBeCreated.getHeight(),
                    getOrientation(), false, () -> {
                        if (zoomValue < 1000) {
                            return 116.284004F;
                        } else {
                            // At or above 1000 the base angle is divided by zoomValue/1000. For
                            // example, 2000 halves it.
                            return (float) (Math.toDegrees(Math.atan2(mEngine.getCapability().getSensorInfoPhysicalSize().getWidth() / 2.0f,
                                    mEngine.getCapability().getLensInfoAvailableFocalLengths()[0])) * 2 / (zoomValue / 1000.0f));
                        }
                    }, () -> {
                        if (zoomValue < 1000) {
                            return 100.71165F;
                        } else {
                            return (float) (Math.toDegrees(Math.atan2(mEngine.getCapability().getSensorInfoPhysicalSize().getHeight() / 2.0f,
                                    mEngine.getCapability().getLensInfoAvailableFocalLengths()[0])) * 2 / (zoomValue / 1000.0f));
                        }
                    });
        }
        // The preview output is given rotation 0.
        ImageProcessor.Output outputSurface = mCameraKitFeature.imageProcessorOutputFrom(
                new Surface(previewSurfaceTexture),
                ImageProcessor.Output.Purpose.PREVIEW, 0);

        // Connections are made only while the camera is running. Otherwise mInput is built but
        // left unconnected, and the early return above does not trigger on the next call.
        if (mEngine.getCameraContext().isRunning()) {
            mPreviewSurfaceConnectionInput = mCameraKitSession.getProcessor().connectInput(mInput);
            mPreviewSurfaceConnectionOutput = mCameraKitSession.getProcessor().connectOutput(outputSurface);
            mEngine.notifyRequest(RequestId.PREPARE_START_PREVIEW);
        }
    }

    @Override
    public void destroyFunProcessor() {
        Log.i(TAG, "destroyFunProcessor");
        // The engine's surface texture is stopped before the connections and the texture are
        // closed.
        mEngine.startFunSurfaceTexture(false);
        try {
            if (mPreviewSurfaceConnectionInput != null) {
                mPreviewSurfaceConnectionInput.close();
                mPreviewSurfaceConnectionInput = null;
            }
            if (mPreviewSurfaceConnectionOutput != null) {
                mPreviewSurfaceConnectionOutput.close();
                mPreviewSurfaceConnectionOutput = null;
            }
            if (mPhotoSurfaceConnection != null) {
                mPhotoSurfaceConnection.close();
                mPhotoSurfaceConnection = null;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }

        // Releasing the texture makes the next createFunMode create a new one.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mEngine.getCameraContext().getLayerManager().destroyFunModeTouchViewStub();
    }

    @Override
    public void addLens() {
        // Both queries need a built Session. Each result callback fills its own list, and the
        // results can arrive in either order.
        List<LensesComponent.Lens> normalLens = new ArrayList<>();
        List<LensesComponent.Lens> moreLens = new ArrayList<>();
        mCameraKitSession.getLenses().getRepository().get(new LensesComponent.Repository.QueryCriteria.Available(new String[]{Constants.FUN_MODE_NORMAL_LENS_ID}), result -> addNormalLensesResult(normalLens, result));
        mCameraKitSession.getLenses().getRepository().get(new LensesComponent.Repository.QueryCriteria.Available(new String[]{Constants.FUN_MODE_MORE_LENS_ID}), result -> addMoreLensesResult(moreLens, result));
    }

    @Override
    public void preLoadLenses(List<LensesComponent.Lens> lenses) {
        // Prefetching only logs whether loading succeeded.
        mCameraKitSession.getLenses().getPrefetcher().run(lenses, FunManagerImpl::logLoadedLenses);
    }

    @Override
    public void applyLens(LensesComponent.Lens lens) {
        if (mCameraKitSession != null) {
            // The id "Default Lens" clears the active lens instead of applying one.
            if (lens.getId().equals("Default Lens")) {
                mCameraKitSession.getLenses().getProcessor().clear(response -> logLensCleared(response));
            } else {
                mCameraKitSession.getLenses().getProcessor().apply(lens, response -> logApplyLensResult(lens, response));
            }
        }
    }

    @Override
    public void takePicture(ByteBuffer jpegBuffer, PictureDataInfo pictureDataInfo, CaptureInfo mCaptureInfo) {
        // Copies the bytes from the buffer's position to its limit, which leaves the caller's
        // buffer fully consumed.
        int size = jpegBuffer.remaining();
        byte[] bytes = new byte[size];
        jpegBuffer.get(bytes);

        Bitmap capturedBitmap = BitmapFactory.decodeByteArray(bytes, 0, size);
        processBitmap(pictureDataInfo, mCaptureInfo, capturedBitmap);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.i(TAG, "onDestroy");
        mEngine = null;
        mCameraSettings = null;
        mCameraKitFeature = null;
    }

    @Override
    public void setRecordingSurface(Surface surface) {
        Log.i(TAG, "setRecordingSurface");
        // Without a Session, both connecting and disconnecting are skipped.
        if (mCameraKitSession == null) {
            return;
        }
        try {
            if (surface != null) {
                // Rotation is 270 for facing 1 in portrait and 90 in every other case.
                // IgnoreDeviceRotation makes the output use only this fixed value.
                int recOrientation = mCameraSettings.getCameraFacing() == 1 &&
                        !mEngine.isCameraOrientationLandscape() ? 270 : 90;
                ImageProcessor.Output outputVideoSurface = mCameraKitFeature.imageProcessorOutputFrom(
                        surface,
                        ImageProcessor.Output.Purpose.RECORDING,
                        recOrientation);
                mVideoSurfaceConnection = mCameraKitSession.getProcessor().connectOutput(outputVideoSurface,
                        Collections.singleton(ImageProcessor.Output.Option.IgnoreDeviceRotation.INSTANCE));
            } else {
                // A null surface closes the recording connection.
                if (mVideoSurfaceConnection != null) {
                    mVideoSurfaceConnection.close();
                    mVideoSurfaceConnection = null;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void closeFunCameraKitSession() {
        Log.i(TAG, "closeFunCameraKitSession");
        if (mCameraKitSession != null) {
            // The pending-start flag is cleared so that a later Session build does not restart the
            // processor on its own.
            isStartFunProcessRequested = false;
            mCameraKitSession.close();
            mCameraKitSession = null;
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    private void addNormalLensesResult(List<LensesComponent.Lens> normalLens, LensesComponent.Repository.Result normalLensesResult) {
        // Only a Some result adds lenses. Any other result leaves the list empty and notifies
        // nobody.
        if (normalLensesResult instanceof LensesComponent.Repository.Result.Some) {
            normalLens.addAll(((LensesComponent.Repository.Result.Some) normalLensesResult).getLenses());
            preLoadLenses(normalLens);
            mEngine.getCameraContext().addFunModeLens(normalLens, false);
        }
    }

    private void addMoreLensesResult(List<LensesComponent.Lens> moreLens, LensesComponent.Repository.Result moreLensesResult) {
        // The same as the normal-lens path, except the lenses are passed with true so the camera
        // context can tell the two sets apart.
        if (moreLensesResult instanceof LensesComponent.Repository.Result.Some) {
            moreLens.addAll(((LensesComponent.Repository.Result.Some) moreLensesResult).getLenses());
            preLoadLenses(moreLens);
            mEngine.getCameraContext().addFunModeLens(moreLens, true);
        }
    }

    private static void logLensCleared(Boolean response) {
        Log.i(TAG, "Cleared lens success: " + response);
    }

    private static void logApplyLensResult(LensesComponent.Lens lens, Boolean response) {
        Log.i(TAG, "Apply lens [" + lens + "] success: " + response);
    }

    private static void logLoadedLenses(Boolean response) {
        Log.i(TAG, "Lenses Loaded : " + response);
    }

    private static void disableLoadingOverlay(LensesComponent.LoadingOverlay.Configuration loadingOverlayConfiguration) {
        loadingOverlayConfiguration.setEnabled(false);
    }

    /**
     * Face detection follows device orientation, and input frames are treated as portrait.
     */
    private static void configureProcessor(LensesComponent.Processor.Configuration processorConfiguration) {
        processorConfiguration.setUseDeviceOrientationForFaceDetection(true);
        processorConfiguration.setInputFrameRotationBehavior(LensesComponent.Processor.InputFrameRotationBehavior.ASSUME_PORTRAIT_ORIENTATION);
    }

    private void configureHints(LensesComponent.Hints.Configuration hintsConfiguration) {
        hintsConfiguration.setEnabled(true);
        // Only Displayed hint models are forwarded, as a lens guide identified by the hint id.
        // Other models are ignored.
        hintsConfiguration.setView(hintsViewModel -> {
            if (hintsViewModel instanceof LensesComponent.Hints.View.Model.Displayed) {
                mEngine.getCameraContext().showFunModeLensGuide(((LensesComponent.Hints.View.Model.Displayed) hintsViewModel).getId(), true);
            }
        });
    }

    private void configureLensBuilder(LensesComponent.Builder builder) {
        // Lens touch events go to the fun-mode touch view rather than to the view the Session
        // attaches to.
        builder.dispatchTouchEventsTo(mEngine.getCameraContext().getLayerManager().getFunModeTouchView());
        builder.configureLoadingOverlay(FunManagerImpl::disableLoadingOverlay);
        builder.configureProcessor(FunManagerImpl::configureProcessor);
        builder.configureHints(this::configureHints);
    }

    private void createCameraKitSession() {
        // This runs on the UI thread because it is posted from createFunMode. Errors from the
        // Session are routed to handleCameraKitError.
        mCameraKitSession = mCameraKitFeature.newSessionBuilder()
                .attachTo(mEngine.getCameraContext().getLayerManager().getTouchDelegateViewStub(), false)
                .configureLenses(this::configureLensBuilder)
                .handleErrorsWith(this::handleCameraKitError)
                .build();
        if (isStartFunProcessRequested) { // processor did not start -> mCameraKitSession was null -> retry
            mEngine.startFunProcessor(true);
        }
    }

    private void handleCameraKitError(Throwable throwable) {
        // The full stack trace is written into the log entry, not just the message.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Log.e(TAG, stringWriter.toString());

        // Report the error to the camera only while fun mode is active and running
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42 && mEngine.getCameraContext().isRunning()) {
            mEngine.getCameraErrorEventListener().onError(-26);
        }
    }

    private void registerLifecycleObserver() {
        mEngine.getCameraContext().getActivity().getLifecycle().addObserver(this);
    }

    private void applyTouchDelegateParams(RelativeLayout.LayoutParams params) {
        mEngine.getCameraContext().getLayerManager().getTouchDelegateViewStub().setLayoutParams(params);
    }
    /**
     * Sizes the touch delegate stub to the preview layout rectangle, offset by its left edge. The
     * layout change is posted to the main handler.
     */
    private void setTouchDelegateParams() {
        Rect layoutRect = mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.width = layoutRect.width();
        params.height = layoutRect.height();
        params.setMarginStart(layoutRect.left);
        mEngine.getCameraContext().getMainHandler().post(() -> applyTouchDelegateParams(params));
    }

    private void processBitmap(PictureDataInfo pictureDataInfo, CaptureInfo mCaptureInfo, Bitmap capturedBitmap) {
        if (mCameraKitSession != null) {
            // Runs the captured bitmap through the Session's processor using the stored input,
            // with a limit of 10 seconds.
            Bitmap bitmap = mCameraKitFeature.imageProcessorProcessBitmap(
                    mCameraKitSession.getProcessor(), mInput, capturedBitmap,
                    mEngine.getOrientationFunCapture(), 10, TimeUnit.SECONDS);
            try {
                Log.i(TAG, "TakePicture - creating file");
                ByteArrayOutputStream baos = new ByteArrayOutputStream(100);
                // Re-encodes the result as JPEG at quality 100. The same wrapped buffer is used
                // both to complete the capture and to build the thumbnail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] photoByteArray = baos.toByteArray();
                baos.flush();
                baos.close();
                ByteBuffer newbuf = ByteBuffer.wrap(photoByteArray);
                Log.i(TAG, "Captured Bitmap " + bitmap.getHeight() + " " + bitmap.getWidth());
                mEngine.completeFunModeTakePicture(newbuf, pictureDataInfo);
                // The thumbnail size is chosen from the available thumbnail sizes to suit the
                // current camera resolution.
                Size thumbnailSize = Util.findThumbnailSize(mEngine.getCapability().getAvailableThumbnailSizes(),
                        CameraResolution.getSize(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION)));
                mEngine.getThumbnailProcessor().process(newbuf, new ThumbnailCallback.DataInfo(
                        SemImageFormat.JPEG, thumbnailSize, null, null, null), mCaptureInfo.getOrientation());
                Log.i(TAG, "TakePicture - file saved");
            } catch (Exception e) {
                Log.e(TAG, "Take picture exception occurred");
                Optional.ofNullable(e.getMessage()).ifPresent(FunManagerImpl::logTakePictureError);
            } finally {
                // Both bitmaps are recycled whether or not encoding succeeded. The processed
                // bitmap is checked for null first.
                Objects.requireNonNull(capturedBitmap);
                if (!capturedBitmap.isRecycled()) {
                    capturedBitmap.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            // Without a Session, nothing is saved and only the camera running state is logged.
            Log.i(TAG, "isCameraRunning " + mEngine.getCameraContext().isRunning());
        }
    }

    private static void logTakePictureError(String msg) {
        // Passes a new Throwable so the log entry carries the stack at the point of logging.
        Log.e(TAG, msg, new Throwable());
    }
}
