/*
 * Handles the end of a scan request for the manager. It stops the scan animation's processing
 * light effect, unregisters the scan animation layer's back callback, then either launches the
 * single-scan editor or resumes preview. The editor launches only when an object was detected, the
 * scan animation view is not enabled and the camera allows starting a scan. A detected object on a
 * camera that cannot start a scan instead cancels the preview animation and blurs the foreground.
 * The image path and crop index given at construction feed the editor intent, and document
 * scanning ends up inactive on every path.
 */
package app.evnefen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.SizeF;
import android.widget.ImageView;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.touch.BackInvokedCallbackManager;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.camera2.StorageProvider;
import app.scan.text.DocumentScanManager;
import app.processing.PreviewOverlayController;
import app.processing.ProcessingLightConfig;
import app.scananimation.ScanAnimationPresenter;
import app.scananimation.ScanResult;
import scan.processing.ScanFilterRequest;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract$SmartScanCapturingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ScanResultListener implements OnResultListener {
    public final IntelligentManager host;
    /**
     * Path of the captured image, passed to the editor unchanged as imagePath.
     */
    public final String imagePath;
    /**
     * Index passed to the manager's vertex conversion together with the first crop polygon.
     */
    public final int cropIndex;

    public ScanResultListener(IntelligentManager host, String str, int cropIndex) {
        this.host = host;
        this.imagePath = str;
        this.cropIndex = cropIndex;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener
    public final void onResult(ScanFilterRequest request) {
        IntelligentManager host = this.host;
        ContextProvider contextProvider = host.contextProvider;
		// When no object was detected, the animation and back handling still end and preview
		// resumes instead of launching the editor.
        Log.i("IntelligentManager", "onScanObjectDetection");
        Camera camera = (Camera)contextProvider;
        ScanAnimationView scanAnimationView = (ScanAnimationView)camera.getLayerManagerView().getScanAnimationManager();
        Log.i("ScanAnimationView", "onScanProcessEnd");
        // Posting to the animation root runs the effect teardown later on that view's thread, not
        // inside this callback.
        scanAnimationView.binding.root.post(() -> stopProcessingEffect(scanAnimationView));

        ScanAnimationPresenter presenter = (ScanAnimationPresenter)scanAnimationView.presenter;
        Log.i("ScanAnimationPresenter", "onAnimationEnd");
        ((BackInvokedCallbackManager)((Camera)presenter.camera).getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SCAN_ANIMATION_LAYER);

        // While the scan animation view is still enabled, or no object was detected, preview is
        // resumed instead of launching the editor.
        if(request.objectDetected && !((ScanAnimationView)camera.getLayerManagerView().getScanAnimationManager()).enabled) {
            CameraSettings cameraSettings = host.cameraSettings;
            Log.i("IntelligentManager", "startSingleScanActivity E");

            if(!camera.canStartScan) {
                ((PreviewAnimationLayerView)camera.getLayerManagerView().getPreviewAnimationLayerManager()).cancelPreviewAnimation();
                camera.runOnUiThread(new BlurForeground(host, 3));
            } else {
                // The capturing type is cleared before the intent is built, so the manager has no
                // smart-scan capture pending.
                host.smartScanCapturingType = IntelligentContract$SmartScanCapturingType.NONE;
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings)cameraSettings;
                // The target scale ratio is 1 unless the current resolution is a special one. Then
                // it is back-camera height over current height. For example, heights 3000 and 4000
                // give 0.75, using float division after the cast.
                float scaleRatio = 1.0F;
                if(DeviceUtils.isSpecialResolution(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
                    int backResolution = settings.settingsStore.getValue(SettingKey.BACK_CAMERA_RESOLUTION);
                    int currentResolution = settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION);
                    scaleRatio = (float)Resolution.getSize(backResolution).getHeight() / Resolution.getSize(currentResolution).getHeight();
                }

                String savingDir = ImageUtils2.getSavingDirectory(settings.getEffectiveValue(SettingKey.STORAGE));
                boolean defaultValue;
                String caller;
                Intent intent;
                float[][] cropPoints;
                // The preview rect's width and height are sent later as the resized image size.
                Rect previewRect = camera.previewController.getPreviewRect();
                intent = new Intent(contextProvider.getApplicationContext(), SingleScanImageEditActivity.class);
                caller = ((Camera)contextProvider).getIntent().getStringExtra("multi_scan_caller");
                intent.putExtra("multi_scan_caller", caller);
                intent.putExtra("cropMode", 1);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("savingDir", savingDir);
                // The external storage path is added only when storage 1 is available.
                if(StorageProvider.isAvailable(1, camera)) {
                    intent.putExtra("externalSDStoragePath", StorageProvider.getPath(1));
                }

                intent.putExtra("imageOrientation", 0);
                // Only the first crop polygon is used. With none, an all-zero array of eight
                // values goes through the conversion instead.
                cropPoints = host.cropPoints;
                float[] vertices;
                if(cropPoints.length > 0) {
                    vertices = cropPoints[0];
                } else {
                    vertices = new float[8];
                }

                // This false value is the starting value for each of the boolean flags set below.
                defaultValue = false;
                vertices = host.convertSmartScanVertices(vertices, cropIndex);
                intent.putExtra("cropCoordinate", vertices);
                intent.putExtra("isSecure", camera.cameraSettings2.isSecureCamera());
                intent.putExtra("targetScaleRatio", scaleRatio);
                float guideLinePercent = FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE);
                intent.putExtra("quickSettingIndicatorGuideLinePercent", guideLinePercent);
                boolean enabled;
                // HEIF is flagged only when the photo format setting is 0. Document object removal
                // and touch vibrations are each true only when their setting equals 1.
                if(settings.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                intent.putExtra("heifEnabled", enabled);
                intent.putExtra("convertCoordinateRequired", false);
                intent.putExtra("resizedImageWidth", previewRect.width());
                intent.putExtra("resizedImageHeight", previewRect.height());
                enabled = defaultValue;
                if(settings.getEffectiveValue(SettingKey.DOCUMENT_OBJECT_REMOVAL) == 1) {
                    enabled = true;
                }

                intent.putExtra("documentObjectRemoval", enabled);
                enabled = defaultValue;
                if(settings.getEffectiveValue(SettingKey.TOUCH_VIBRATIONS) == 1) {
                    enabled = true;
                }

                intent.putExtra("touchVibrations", enabled);
                intent.putExtra("scanPdfCompression", settings.getEffectiveValue(SettingKey.SCAN_PDF_COMPRESSION));
                intent.putExtra("isNudgeGuide", host.compositionGuideEnabled);
                // When the scan animation holds a crop content bitmap, it is written as a
                // quality-75 JPEG to temp/preview_bitmap.jpg in the cache directory. Only its path
                // and the animation view size go in the intent. If the directory cannot be made or
                // the write fails, the editor launches without these extras.
                Bitmap cropContentBitmap = camera.getLayerManagerView().getScanAnimationManager().getCropContentBitmap();
                if(cropContentBitmap != null) {
                    File cacheDir = new File(camera.getCacheDir(), "temp");
                    boolean directoryReady;
                    if(!cacheDir.exists()) {
                        directoryReady = cacheDir.mkdirs();
                    } else {
                        directoryReady = true;
                    }

                    if(!directoryReady) {
                        Log.e("IntelligentManager", "Failed to create cache directory for preview bitmap.");
                    } else {
                        File previewFile = new File(cacheDir, "preview_bitmap.jpg");

                        // try-with-resources closes the stream even when writing throws an
                        // IOException, which is only logged.
                        try(FileOutputStream fos = new FileOutputStream(previewFile)) {
                            cropContentBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                            intent.putExtra("previewCropBitmap", previewFile.getAbsolutePath());
                            SizeF animationViewSize = ((Camera)contextProvider).getLayerManagerView().getScanAnimationManager().getAnimationViewSize();
                            intent.putExtra("previewCropBitmapWidth", animationViewSize.getWidth());
                            intent.putExtra("previewCropBitmapHeight", animationViewSize.getHeight());
                        } catch(IOException e) {
                            Log.e("IntelligentManager", "Error saving preview bitmap to temp file", e);
                        }
                    }
                }

                // The editor launches with request code 2059 and no transition animation. The
                // preview animation layer is then asked to prepare a paused-preview snapshot.
                camera.startActivityForResult(intent, 2059);
                camera.overridePendingTransition(0, 0);
                ((PreviewAnimationLayerView)camera.getLayerManagerView().getPreviewAnimationLayerManager()).onPreparePausedPreviewSnapshotRequested();
                Log.i("IntelligentManager", "startSingleScanActivity X");
            }

            // Document scanning is marked inactive whether the editor launched or the blur path
            // ran.
            camera.getEffectProcessor().documentScanActive = false;
        } else {
            // Resume path: preview restarts. Only an active document scan has its callbacks
            // updated with true before it is marked inactive.
            camera.getCameraController().resumePreview();
            DocumentScanManager documentScanManager = camera.getEffectProcessor();
            if(documentScanManager.documentScanActive) {
                documentScanManager.callbacks.updateState(true);
                documentScanManager.documentScanActive = false;
            }

            ((Camera)host.contextProvider).runOnUiThread(new BlurForeground(host, 2));
        }
    }

    /**
     * Tears down the processing light effect held in scanResult, if any. It stops the overlay
     * controller and detaches it from the streamconfig image view, stops it again, clears the
     * config's layers, releases the controller and drops both references. A second call then finds
     * scanResult null and does nothing.
     */
    private static void stopProcessingEffect(ScanAnimationView scanAnimationView) {
        if (scanAnimationView.scanResult != null) {
            Log.i("ProcessingLightEffect", "Stop Processing Effect");
            PreviewOverlayController previewOverlayController =
                    (PreviewOverlayController) scanAnimationView.scanResult.target;
            if (previewOverlayController != null) {
                previewOverlayController.stop();
            }
            ScanResult scanResult = scanAnimationView.scanResult;
            ImageView imageView = scanAnimationView.binding.streamconfig;
            PreviewOverlayController previewOverlayController2 = (PreviewOverlayController) scanResult.target;
            if (previewOverlayController2 != null) {
                previewOverlayController2.detach(imageView);
            }
            ScanResult releasedResult = scanAnimationView.scanResult;
            Log.i("ProcessingLightEffect", "Release Processing Light Effect");
            if (releasedResult.target != null) {
                ((PreviewOverlayController) releasedResult.target).stop();
            }
            ((ArrayList<?>) ((ProcessingLightConfig) releasedResult.config).layers).clear();
            if (releasedResult.target != null) {
                ((PreviewOverlayController) releasedResult.target).release();
            }
            releasedResult.target = null;
            scanAnimationView.scanResult = null;
        }
    }
}
