/*
 * Turns captured pictures into save requests and runs them on a thread pool. onImageCaptured and
 * savePictureFile build a PictureSaveRequest with a format from resolveFormat and a file name.
 * queueSave then adds timestamp, orientation, storage type, location and target directory, copies
 * the request and submits a PictureProcessor to executor. startBurstSave does the same for a JPEG
 * burst that carries no image data. createUniqueFileName avoids names of existing files and names
 * kept in savedNames, the list that recordFileName maintains. When executor is null or shut down,
 * a task is not run and only a warning is logged.
 */
package app.capture;

import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.util.Log;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.Camera;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.ThreadPoolExecutor;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;

import app.camera.control.CaptureAction;
import app.camera.control.CaptureFormat;
import app.camera.control.CaptureMode;
import app.camera.control.PreviewStateListener;
import app.camera.control.SaveFileListener;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.camera2.CameraSettingsManager;

import app.camera2.C2paManager;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;

import app.dispatch3.ScanManager;

import app.popup.ComposeMath;

import app.recording4.AbstractShootingModePresenter;

import app.scanfile.ScanFileManager;

public final class PictureSaver {
    private static final String TAG = "PictureProcessor";
    public SaveFileListener captureOptions;
    public final ContentData options;
    public final PreviewStateListener cameraState;
    public final ContextProvider context;
    public AbstractShootingModePresenter fileSaver;
    /**
     * Assigned from outside the constructor; both submission paths check it for null and shutdown
     * before every execute.
     */
    public ThreadPoolExecutor executor;
    public final C2paManager pendingFiles;
    public final ArrayList pendingQueue = new ArrayList();
    /**
     * Names returned by createUniqueFileName, all sharing the newest timestamp seen; they stop a
     * second capture from getting a name whose file has not been written yet.
     */
    public final ArrayList savedNames = new ArrayList();
    public final CameraSettings settingsReader;
    public final CaptureManager shotMode;

    /**
     * cameraState must be a CommonEngine whose camera context is a Camera, and that context must
     * also be a ContextProvider; otherwise these casts throw ClassCastException.
     */
    public PictureSaver(PreviewStateListener cameraState, CaptureManager shotMode, ContentData options) {
        this.cameraState = cameraState;
        this.shotMode = shotMode;
        this.options = options;
        ContextProvider context = ((Camera) ((CommonEngine) cameraState).getCameraContext());
        this.context = context;
        CameraSettings cameraSettings2 = ((Camera) context).cameraSettings;
        this.settingsReader = cameraSettings2;
        this.context.getApplicationContext().getContentResolver();
        C2paManager c2paManager = new C2paManager();
        this.pendingFiles = c2paManager;
    }

    /**
     * Each known format maps to a fixed suffix; any other constant throws
     * IncompatibleClassChangeError instead of returning a default.
     */
    public static String getExtension(CaptureFormat captureFormat) {
        switch (captureFormat) {
            case JPEG:
                return ".jpg";
            case HEIF:
                return ".heic";
            case RAW:
                return ".dng";
            case GIF:
                return ".gif";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    // Names of an older timestamp are dropped once a newer one is recorded.
    public final void recordFileName(String name) {
        ArrayList arrayList = this.savedNames;
        // Only the first entry is compared, after CameraUtil.removeFileSuffix on both names. If
        // the stored first name is "b", a new "a" or "b" is appended, while a new "c" clears the
        // list so it holds only "c".
        if (arrayList.isEmpty() || CameraUtil.removeFileSuffix(name).compareTo(CameraUtil.removeFileSuffix((String) arrayList.get(0))) <= 0) {
            arrayList.add(name);
        } else {
            arrayList.clear();
            arrayList.add(name);
        }
    }

    /**
     * Starts from the formatted timestamp plus the format's extension. Each retry builds base(i)
     * plus the extension of that first name, so candidates for base T are T(0), T(1) and so on,
     * never T(0)(1). The chosen name is recorded before it is returned.
     */
    public final String createUniqueFileName(CaptureFormat captureFormat, int storageType, long timestamp) {
        String widgetImageSavingDirectory = ImageUtils2.getWidgetImageSavingDirectory(storageType);
        String format = ImageUtils2.formatTimestamp(timestamp);
        String fileName = format + getExtension(captureFormat);
        String FullPattern = ComposeMath.concatThree(widgetImageSavingDirectory, "/", fileName);
        File file = new File(FullPattern);
        String name = fileName;
        int i = 0;
        // The savedNames check catches names already handed out whose files may not exist on disk
        // yet.
        while (file.exists() || this.savedNames.contains(name)) {
            StringBuilder sb = new StringBuilder();
            int lastIndexOfdot = fileName.lastIndexOf('.');
            String baseName;
            if (lastIndexOfdot == -1) {
                baseName = fileName;
            } else {
                baseName = fileName.substring(0, lastIndexOfdot);
            }
            StringBuilder append = sb.append(baseName).append("(").append(i).append(")");
            String fileExtension = CameraUtil.getFileExtension(fileName);
            name = append.append(fileExtension).toString();
            FullPattern = ComposeMath.concatThree(widgetImageSavingDirectory, "/", name);
            Log.d(TAG, "New file name created : " + name);
            file = new File(FullPattern);
            i++;
        }
        recordFileName(name);
        return name;
    }

    /**
     * AGIF capture always gives GIF. With an image format, a PICTURE_FORMAT of 1 or 2 gives RAW
     * unless the format is JPEG or JPEG_R; otherwise HEIC and HEIC_ULTRAHDR give HEIF. With no
     * image format, PICTURE_FORMAT 2 gives RAW and then PHOTO_FORMAT 0 gives HEIF. Everything else
     * is JPEG. For example, HEIC with PICTURE_FORMAT 1 gives RAW, because the RAW check runs
     * first.
     */
    public final CaptureFormat resolveFormat(SemImageFormat semImageFormat, CaptureMode captureMode) {
        if (captureMode == CaptureMode.AGIF_CAPTURE) {
            return CaptureFormat.GIF;
        }
        if (semImageFormat != null) {
            int effectiveValue = ((CameraSettingsManager) this.settingsReader).getEffectiveValue(SettingKey.PICTURE_FORMAT);
            if ((effectiveValue == 1 || ((CameraSettingsManager) this.settingsReader).getEffectiveValue(SettingKey.PICTURE_FORMAT) == 2) && semImageFormat != SemImageFormat.JPEG && semImageFormat != SemImageFormat.JPEG_R) {
                return CaptureFormat.RAW;
            }
            if (semImageFormat == SemImageFormat.HEIC || semImageFormat == SemImageFormat.HEIC_ULTRAHDR) {
                return CaptureFormat.HEIF;
            }
        } else {
            int effectiveValue2 = ((CameraSettingsManager) this.settingsReader).getEffectiveValue(SettingKey.PICTURE_FORMAT);
            if (effectiveValue2 == 2) {
                return CaptureFormat.RAW;
            }
            int effectiveValue3 = ((CameraSettingsManager) this.settingsReader).getEffectiveValue(SettingKey.PHOTO_FORMAT);
            if (effectiveValue3 == 0) {
                return CaptureFormat.HEIF;
            }
        }
        return CaptureFormat.JPEG;
    }

    /**
     * During recording or switching, the recording controller's storage type wins. Otherwise only
     * a single capture without raw capture support reads the STORAGE setting, and every other case
     * returns 0.
     */
    public final int getStorageLocation(CaptureMode captureMode) {
        int storageMode;
        if (((Camera) this.context).isRecordingOrSwitching()) {
            storageMode = ((CommonEngine) this.cameraState).recordingController.getStorageType();
        } else {
            if (captureMode == CaptureMode.SINGLE_CAPTURE && !this.shotMode.isRawCaptureSupported()) {
                storageMode = ((CameraSettingsManager) this.settingsReader).getEffectiveValue(SettingKey.STORAGE);
            } else {
                storageMode = 0;
            }
        }
        return storageMode;
    }

    /**
     * Queues a JPEG burst request holding only count, mode, directory and storage type; data, file
     * name and timestamp stay unset.
     */
    public final void startBurstSave(int burstCount) {
        CaptureMode captureMode = CaptureMode.BURST_CAPTURE;
        int storageLocation = getStorageLocation(captureMode);
        CaptureFormat captureFormat = CaptureFormat.JPEG;
        PictureSaveRequest pictureSaveRequest = new PictureSaveRequest(captureFormat);
        pictureSaveRequest.burstCount = burstCount;
        pictureSaveRequest.isBurst = true;
        pictureSaveRequest.captureMode = captureMode;
        String widgetSavingVideoDirectory = ImageUtils2.getWidgetImageSavingDirectory(storageLocation);
        pictureSaveRequest.directory = widgetSavingVideoDirectory;
        pictureSaveRequest.storageType = storageLocation;
        // The worker gets a field-by-field copy, so assigning new values to fields of the first
        // request later does not reach it.
        PictureSaveRequest request2 = new PictureSaveRequest(pictureSaveRequest);
        PictureProcessor editorTask = new PictureProcessor(this, request2);
        ThreadPoolExecutor pictureTasks = this.executor;
        if (pictureTasks != null && !pictureTasks.isShutdown()) {
            this.executor.execute(editorTask);
        } else {
            Log.w(TAG, "executePictureSavingTask : cannot execute.");
        }
    }

    /**
     * True only in attach mode with the attach fragment's isChecked flag set. It selects the fixed
     * temporary name in onImageCaptured and the cache directory in queueSave.
     */
    public final boolean isMotionPhoto() {
        boolean isPresent = ((CameraSettingsManager) this.settingsReader).isAttachMode();
        if (!isPresent) return false;
        Camera camera = (Camera) this.context;
        boolean isChecked = camera.attachFragmentHolder.isChecked;
        return isChecked;
    }

    public final void onImageCaptured(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CaptureAction params) {
        String manager;
        SemImageFormat imageFormat = pictureDataInfo.format;
        CaptureParams captureParams = (CaptureParams) params;
        CaptureFormat resolveFormat = resolveFormat(imageFormat, captureParams.getCaptureType());
        CaptureMode captureType = captureParams.getCaptureType();
        long timestamp = captureParams.getTimestamp();
        // Smart scan text and document captures use the same scan-name call as multi scan when
        // multi scan is supported, else a fixed name. Multi scan always uses that call, and motion
        // photo uses its own fixed name. Only the remaining captures reach createUniqueFileName,
        // so only they add to savedNames.
        if (captureType != CaptureMode.SMART_SCAN_TEXT_CAPTURE && captureType != CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE) {
            if (captureType == CaptureMode.MULTI_SCAN_CAPTURE) {
                manager = androidx.compose.animation.b.m(timestamp, ".scan_temp_");
            } else {
                if (isMotionPhoto()) {
                    manager = "motion_photo_temp_image";
                } else {
                    manager = createUniqueFileName(resolveFormat, getStorageLocation(captureType), timestamp);
                }
            }
        } else {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                manager = androidx.compose.animation.b.m(timestamp, ".scan_temp_");
            } else {
                manager = "smart_scan_temp_image";
            }
        }
        // The directory is left unset here because queueSave always assigns it; isLocked takes the
        // capture's mirrored flag.
        PictureSaveRequest request = new PictureSaveRequest(resolveFormat);
        request.fileName = manager;
        boolean isMirrored = captureParams.isMirrored();
        request.isLocked = isMirrored;
        request.data = byteBuffer;
        request.pictureInfo = pictureDataInfo;
        queueSave(request, captureParams, pictureDataInfo);
    }


    /**
     * Splits an existing file's absolute path at its last slash into directory and name. The
     * format is resolved from settings alone, and the request is queued with no buffer and no
     * PictureDataInfo.
     */
    public final void savePictureFile(File file, CaptureParams captureParams) {
        String substring;
        CaptureFormat resolvePictureFormat = resolveFormat(null, captureParams.getCaptureType());
        String absolutePath = file.getAbsolutePath();
        int lastIndexOf = absolutePath.lastIndexOf("/");
        int i = lastIndexOf + 1;
        substring = absolutePath.substring(i);
        String substring2 = absolutePath.substring(0, lastIndexOf);
        PictureSaveRequest request = new PictureSaveRequest(resolvePictureFormat);
        request.fileName = substring;
        request.directory = substring2;
        queueSave(request, captureParams, null);
    }

    public final void queueSave(PictureSaveRequest request, CaptureAction captureAction, PictureDataInfo pictureDataInfo) {
        String directory;
        int quality;
        // The stored orientation is the capture result's JPEG_ORIENTATION; getQuality() is used
        // when there is no PictureDataInfo or that value is null.
        if (pictureDataInfo != null) {
            Integer result = (Integer) SemCaptureResult.getCaptureResultValue(pictureDataInfo.getCaptureResult(), CaptureResult.JPEG_ORIENTATION);
            quality = Optional.ofNullable(result).orElse(((CaptureParams) captureAction).getQuality());
        } else {
            quality = ((CaptureParams) captureAction).getQuality();
        }
        CaptureParams captureParams = (CaptureParams) captureAction;
        int storageLocation = getStorageLocation(captureParams.getCaptureType());
        request.captureMode = captureParams.getCaptureType();
        request.timestamp = captureParams.getTimestamp();
        CaptureMode captureType = captureParams.getCaptureType();
        ContextProvider contextProvider = this.context;
        // Smart scan and motion photo files go to a temporary location; without a cache dir the regular directory is used.
        resolveDirectory:
        {
            if (captureType == CaptureMode.SMART_SCAN_TEXT_CAPTURE || captureType == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE || isMotionPhoto()) {
                // When multi scan is supported, smart scan captures that are not motion photos use
                // the scan session's save path instead of the cache.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && !isMotionPhoto()) {
                    ScanManager scanManager = ((Camera) contextProvider).getScanManager();
                    directory = ScanFileManager.getSaveFilePath(scanManager.context, scanManager.session.id);
                    break resolveDirectory;
                }
                File cacheDir = contextProvider.getApplicationContext().getCacheDir();
                if (cacheDir != null) {
                    directory = cacheDir.getAbsolutePath();
                    break resolveDirectory;
                }
            }
            // Also reached when the cache directory is null. Multi scan then uses the scan session
            // path, and every other case uses the directory for the storage location.
            if (captureType == CaptureMode.MULTI_SCAN_CAPTURE) {
                ScanManager scanManager = ((Camera) contextProvider).getScanManager();
                directory = ScanFileManager.getSaveFilePath(scanManager.context, scanManager.session.id);
            } else {
                directory = ImageUtils2.getWidgetImageSavingDirectory(storageLocation);
            }
        }
        request.directory = directory;
        Location location = captureParams.getLocation();
        request.location = location;
        request.orientation = quality;
        request.storageType = storageLocation;
        PictureSaveRequest request2 = new PictureSaveRequest(request);
        PictureProcessor editorTask = new PictureProcessor(this, request2);
        ThreadPoolExecutor pictureTasks = this.executor;
        // Without a live executor the request is dropped after the warning, and nothing is
        // retried.
        if (pictureTasks != null && !pictureTasks.isShutdown()) {
            this.executor.execute(editorTask);
        } else {
            Log.w(TAG, "executePictureSavingTask : cannot execute.");
        }
    }
}
