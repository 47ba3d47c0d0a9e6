/*
 * Saves one captured picture described by a PictureSaveRequest, running as a Runnable. run picks a
 * save routine from attach mode, capture mode, the isFlagged flag and the output format. Most
 * routines append extended metadata records through sefWriter to the request's byte buffer, write
 * the buffer to a temporary file, and move that file to directory/fileName. They then insert a
 * media-store row, start a media scan, and post completion to the UI thread through
 * completePictureSaving. Burst frames are queued one per call in the saver's pendingQueue and
 * inserted as one batch later. State shared with other requests lives in the PictureSaver:
 * options, pendingQueue and cameraState.
 */
package app.capture;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.camera.control.CaptureFormat;
import app.camera.control.CaptureMode;
import app.camera.control.PreviewStateListener;
import app.camera.control.SaveFileListener;
import app.camera.dispatch2.ValueConverter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ContextProvider;
import app.camera.settings.MediaType;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.BroadcastUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ExifUtil;
import app.camera2.ImageUtils2;
import app.camera2.MediaScanConsumer;
import app.content.CameraStateHandler;
import aeaf.ContentData;
import app.dispatch3.ScanManager;
import app.imageutil.FileUtil;
import app.popup.ComposeMath;
import app.scanfile.ScanFileManager;
import cache.HandleDrawer;

import com.samsung.android.camera.core2.ValueAppender;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.util.storage.MediaScanCallback;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;

public final class PictureProcessor implements Runnable {
    /**
     * Owning saver: the source of settings, the shared ContentData options, the pending burst
     * queue and the UI-thread handler.
     */
    public final PictureSaver context;
    /**
     * Created fresh for each processor, so records added while handling one request never carry
     * over into another request's buffer.
     */
    public final ExtendedDataBuilder sefWriter;
    /**
     * The request being saved; its data buffer is replaced by addSefInfo and the burst path, and
     * cleared by run when it finishes.
     */
    public final PictureSaveRequest task;

    public PictureProcessor(PictureSaver context, PictureSaveRequest task) {
        this.context = context;
        this.sefWriter = new ExtendedDataBuilder();
        this.task = task;
    }

    /**
     * Reads the cinemaLookLut capture-result value from the picture info and adds the
     * Color_Display_P3 record when that value is present and equal to 1.
     */
    public final void addColorSpaceSefInfo() {
        PictureDataInfo info = task.pictureInfo;
        if (info == null) {
            Log.w("PictureProcessor", "addColorSpaceModeSefInfo : Returned because PictureDataInfo is invalid");
            return;
        }
        // An absent result value yields an empty Optional, so nothing is added and no cast of null
        // is unboxed.
        Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(info.getCaptureResult(), SemCaptureResult.cinemaLookLut)).ifPresent(colorSpace -> {
            // Only colour space 1 adds the record; any other value leaves the writer untouched.
            if (colorSpace == 1) {
                sefWriter.onDataSaved("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
            }
        });
    }

    /**
     * Adds a one-byte Photo_HDR_Info record, but only for the JPEG_R and HEIC_ULTRAHDR formats
     * reported by the picture info.
     */
    public final void addSuperHdrSefInfo() {
        PictureDataInfo info = task.pictureInfo;
        if (info == null) {
            Log.w("PictureProcessor", "addSuperHdrSefInfo : Returned because PictureDataInfo is invalid");
            return;
        }
        SemImageFormat format = info.format;
        if (format != SemImageFormat.JPEG_R && format != SemImageFormat.HEIC_ULTRAHDR) {
            return;
        }
        this.sefWriter.onDataSaved("Photo_HDR_Info", new byte[]{(byte) 0}, 3282);
    }

    /**
     * Final step of every successful save path: it records the saved picture in the shared options
     * and hands control back to the UI thread.
     */
    public final void completePictureSaving() {
        ContentData options = this.context.options;
        PictureSaveRequest request = this.task;
        // The options receive the final path from getFilePath, not the temporary path, so this
        // must run after any move into the target directory.
        options.setImageContentData(request.data,
                getFilePath(), request.timestamp, request.orientation, MediaType.IMAGE, request.burstCount);
        // Only the three scan modes need lens calibration; every other mode clears the float data
        // so no stale values are left from an earlier picture.
        boolean calibrationRequired = this.task.captureMode == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE
                || this.task.captureMode == CaptureMode.SMART_SCAN_TEXT_CAPTURE
                || this.task.captureMode == CaptureMode.MULTI_SCAN_CAPTURE;
        PictureDataInfo info = task.pictureInfo;
        if (!calibrationRequired || info == null) {
            options.setFloatData(null);
        } else {
            Size size = info.size;
            float[] calibration = (float[]) info.metadata.get(CaptureResult.LENS_INTRINSIC_CALIBRATION);
            Log.i("PictureProcessor", "completePictureSaving - sequenceId : " + info.pictureId + ", LENS_INTRINSIC_CALIBRATION [fx, fy, cx, cy, skew] : " + Arrays.toString(calibration));
            // The raw LENS_INTRINSIC_CALIBRATION array from capture metadata is passed with the
            // picture's width and height for scaling before it is stored.
            options.setFloatData(HandleDrawer.scaleCalibration(calibration, size.getWidth(), size.getHeight()));
        }
        // Scan modes get a separate ContentData copy, taken after the float data is set, so the
        // UI-thread task sees the calibration even if the shared options change later.
        ContentData calibrationOptions = calibrationRequired ? new ContentData(Objects.requireNonNull(options)) : null;
        PreviewStateListener pr = this.context.cameraState;
        // Posting to the UI thread means the completion work runs after this method returns, on
        // another thread.
        DispatchingRunnable dispatchingRunnable = new DispatchingRunnable(6,this,calibrationOptions);
        ((CameraStateHandler) pr).postToUiThread(dispatchingRunnable);
    }

    /**
     * Takes the temporary path returned by writeImageFile, records it with the saver's
     * pendingFiles, then moves the file to directory/fileName.
     */
    public final void notifyFileSaved(String path) {
        PictureSaver pictureSaver = this.context;
        pictureSaver.pendingFiles.record(pictureSaver.context.getApplicationContext(), path);
        PictureSaveRequest request = this.task;
        // Creates the target directory before the move, since the request's directory may not
        // exist yet.
        ImageUtils2.ensureDirectoryPath(request.directory);
        CameraUtil.moveFile(path, getFilePath());
    }

    /**
     * The final location of the picture. insertToDb, storeMotionPhoto and completePictureSaving
     * all read this path after the file has been moved there.
     */
    public final String getFilePath() {
        PictureSaveRequest request = this.task;
        return request.directory + "/" + request.fileName;
    }

    /**
     * Any CaptureFormat value other than the four listed throws, which escapes run; run's finally
     * block still clears the request data.
     */
    public final String getMimeType() {
        CaptureFormat format = this.task.format;
        switch (format) {
            case JPEG:
                return "image/jpeg";
            case HEIF:
                return "image/heic";
            case RAW:
                return "image/x-adobe-dng";
            case GIF:
                return "image/gif";
            default:
                throw new UnsupportedOperationException("not supported picture saving type : " + format.name());
        }
    }

    /**
     * Adds format-specific records to sefWriter and then replaces request.data with the buffer
     * returned by withExtraData. This must run before writeImageFile, or the written file would
     * lack the records.
     */
    public final void addSefInfo() {
        PictureSaveRequest request = this.task;
        PictureSaver pictureSaver = this.context;
        ExtendedDataBuilder sefWriter = this.sefWriter;
        switch (request.format) {
            case JPEG:
            case HEIF:
                addColorSpaceSefInfo();
                addSuperHdrSefInfo();
                // The watermark record is added only when the effective WATERMARK setting equals
                // 1.
                if (((CameraSettings) pictureSaver.settingsReader).getEffectiveValue(SettingKey.WATERMARK) == 1) {
                    sefWriter.onDataSaved("Watermark_Info", "Watermark_Info".getBytes(Charset.defaultCharset()), 3201);
                }
                sefWriter.addImageUtcData(request.timestamp);
                sefWriter.addMccData(pictureSaver.context.getApplicationContext());
                // fileSaver may be null; the capture-mode record is then skipped.
                if (pictureSaver.fileSaver != null) {
                    pictureSaver.fileSaver.logCaptureModeInfo(sefWriter);
                }
                break;
            // RAW output gets only the capture-mode record: no UTC, MCC, colour or HDR data.
            case RAW:
                if (pictureSaver.fileSaver != null) {
                    pictureSaver.fileSaver.logCaptureModeInfo(sefWriter);
                }
                break;
            case GIF:
                sefWriter.addImageUtcData(request.timestamp);
                sefWriter.addMccData(pictureSaver.context.getApplicationContext());
                sefWriter.onDataSaved("Animated_Gif_Info", "Animated_Gif_Info".getBytes(Charset.defaultCharset()), 2400);
                break;
        }
        // Runs for every format, including one matched by no case, so request.data is always the
        // buffer returned by the writer.
        request.data = sefWriter.withExtraData(request.data);
    }

    /**
     * Builds a media-store row for the final file and inserts it, stores the returned URI in the
     * shared options, and starts an asynchronous media scan.
     */
    public final void insertToDb(ContentValues values) {
        TraceWrapper.traceBegin("InsertToDb");
        Object valueObj = new Object();
        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - InsertToDb", true);
        File file = new File(getFilePath());
        // The size is the length of the file at the final path, so the file must already have been
        // moved there; File.length() returns 0 when nothing exists.
        values.put("_size", file.length());
        values.put("mime_type", getMimeType());
        PictureSaveRequest request = this.task;
        PictureDataInfo info = request.pictureInfo;
        CaptureFormat format = request.format;
        // Without picture info, the location and sef_file_types columns are left out of the row.
        if (info != null) {
            Location location = (Location) SemCaptureResult.getCaptureResultValue(info.getCaptureResult(), CaptureResult.JPEG_GPS_LOCATION);
            if (location != null) {
                values.put("latitude", Double.valueOf(location.getLatitude()));
                values.put("longitude", Double.valueOf(location.getLongitude()));
            }
            // When a colour value is present, ValueAppender writes into the builder first; the
            // fixed ",3169," suffix is always appended after it.
            StringBuilder builder = new StringBuilder();
            Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(info.getCaptureResult(), SemCaptureResult.cinemaLookLut)).ifPresent(new ValueAppender(builder, 1));
            builder.append(",").append(3169).append(",");
            values.put("sef_file_types", builder.toString());
        }
        values.put("orientation", request.orientation);
        values.put("datetaken", request.timestamp);
        // GIF rows carry an extra sef_file_type column, with the same code that addSefInfo uses
        // for the animated GIF record.
        if (format == CaptureFormat.GIF) {
            values.put("sef_file_type", 2400);
        }
        // Motion-photo data is merged into the same values before the insert; storeMotionPhoto
        // also overwrites _data with directory/fileName when it opens the file.
        storeMotionPhoto(values);
        PictureSaver pictureSaver = this.context;
        ContextProvider ctx = pictureSaver.context;
        ContentData options = pictureSaver.options;
        int storage = request.storageType;
        Context context = ctx.getApplicationContext();
        String fileName = request.fileName;
        // This _data value is built from the widget image saving directory for the storage type,
        // not from request.directory, and is put after storeMotionPhoto ran.
        String filePath = ComposeMath.concatThree(ImageUtils2.getWidgetImageSavingDirectory(storage), "/", fileName);
        values.put("is_pending", 0);
        values.put("_display_name", fileName);
        values.put("media_type", 1);
        values.put("_data", filePath);
        // The insert targets the content URI derived from secMediaUri for the request's storage
        // type; the result may be null and is stored without a check.
        Uri insertedUri = context.getContentResolver().insert(DeviceUtils.getContentUri(ImageUtils2.secMediaUri, storage), values);
        // The options are reset before the URI is stored, so only the URI set below survives from
        // this insert.
        options.reset();
        // RAW files publish their URI as externalFileUri; every other format uses hideAlbumUri.
        if (format == CaptureFormat.RAW) {
            options.uris.externalFileUri = insertedUri;
        } else {
            options.uris.hideAlbumUri = insertedUri;
        }
        String path = getFilePath();
        SaveFileListener saveFileListener = pictureSaver.captureOptions;
        if (saveFileListener != null) {
            saveFileListener.onFileSaved(new File(path));
        }
        Camera camera = (Camera) pictureSaver.context;
        // The scan runs asynchronously; its callback passes only the content URI on to
        // onMediaScanCompleted.
        MediaScannerConnection.scanFile(camera, new String[]{path}, null, (scannedPath, uri) -> onMediaScanCompleted(uri));
        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - InsertToDb", false);
        TraceWrapper.traceEnd();
    }

    /**
     * Scan callback. It does nothing but log while the activity is destroyed, and it skips the
     * broadcast in attach mode.
     */
    public final void onMediaScanCompleted(Uri contentUri) {
        PictureSaver pictureSaver = this.context;
        if (((Camera) pictureSaver.context).isDestroyed()) {
            Log.w("PictureProcessor", "onMediaScanCompleted: Ignore onMediaScanCompleted because camera is destroying.");
        } else {
            Log.d("PictureProcessor", "onMediaScanCompleted: " + contentUri);
            if (!((CameraSettings) pictureSaver.settingsReader).isAttachMode()) {
                Context context = pictureSaver.context.getApplicationContext();
                // BroadcastUtil.getInstance() may be null; the MediaScanConsumer then never runs.
                Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(context, contentUri, 0));
            }
        }
    }

    /**
     * Attach-mode path. It stores a file only for motion photos with data present, but always
     * clears the shared byte data and completes.
     */
    public final void saveEffectPreview() {
        if (this.context.isMotionPhoto() && this.task.data != null) {
            String path = writeImageFile();

            // writeImageFile has already posted its own failure task; this path posts a second one
            // and skips completion.
            if (path == null) {
                Log.e("PictureProcessor", "saveEffectPreviewSnapshotImage : failed to writing image to file.");
                PreviewStateListener pr = this.context.cameraState;
                ShutterTask shutterTask = new ShutterTask(this, 4);
                ((CameraStateHandler) pr).postToUiThread(shutterTask);
                return;
            }
            notifyFileSaved(path);
            // The ContentValues built here are discarded after storeMotionPhoto; no database
            // insert is made on this path.
            storeMotionPhoto(new ContentValues());
        }
        ContentData options = this.context.options;
        // byteData is cleared under options.lock, the lock that guards it against access from
        // other threads.
        synchronized (options.lock) {
            options.byteData = null;
        }
        completePictureSaving();
    }

    /**
     * Burst handling runs once per frame. A call with isBurst false queues that frame's row and
     * writes its file; a call with isBurst true inserts every queued row in one batch and clears
     * the queue.
     */
    public final void saveBurstCapture() {
        PictureSaveRequest request = this.task;
        boolean isBurst = request.isBurst;
        int burstCount = request.burstCount;
        long timestamp = request.timestamp;
        String fileName = request.fileName;
        int dataLength = request.dataLength;
        String directory = request.directory;
        PictureSaver pictureSaver = this.context;
        if (isBurst) {
            List<ValuesHolder> pendingQueue = pictureSaver.pendingQueue;
            List<ValuesHolder> pendingQueue2 = pictureSaver.pendingQueue;
            // If a call with isBurst set finds the queue empty, it posts nothing, does not
            // complete, and only clears the data in run.
            if (!pendingQueue.isEmpty()) {
                TraceWrapper.traceBegin("InsertToDbForBurstCapture");
                Object valueObj = new Object();
                DeviceUtils.traceMark(valueObj.hashCode(), "Capture - InsertToDbForBurstCapture", true);
                ContextProvider ctx = pictureSaver.context;
                List<Uri> uris = new ArrayList<>();
                if (!pendingQueue2.isEmpty()) {
                    int size = pendingQueue2.size();
                    // Each queued row is copied into a new ContentValues, so adding is_pending
                    // below does not change the values held by the ValuesHolder.
                    ContentValues[] contentValuesArr = new ContentValues[size];
                    for (int i = 0; i < size; i++) {
                        contentValuesArr[i] = new ContentValues(ValuesHolder.getValues(pendingQueue2.get(i)));
                    }
                    Context context = ctx.getApplicationContext();
                    int storage = request.storageType;
                    Bundle bundle = new Bundle();
                    // The burst group id and path sent with the burst_shot call come from the
                    // first queued row; burst_group_id was stored as an int, so the Integer cast
                    // holds.
                    ContentValues contentValues = contentValuesArr[0];
                    bundle.putString("burst_group_id", String.valueOf(((Integer) contentValues.get("burst_group_id")).intValue()));
                    bundle.putString("_data", (String) contentValues.get("_data"));
                    try {
                        Uri contentUri = DeviceUtils.getContentUri(ImageUtils2.secMediaUri, storage);
                        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                        for (int i2 = 0; i2 < size; i2++) {
                            ContentValues contentValues2 = contentValuesArr[i2];
                            contentValues2.put("is_pending", 0);
                            operations.add(ContentProviderOperation.newInsert(contentUri).withValues(contentValues2).build());
                        }
                        // All inserts are applied as one batch against the secmedia authority; a
                        // failure is rethrown as a RuntimeException, skipping the scan and
                        // completion.
                        ContentProviderResult[] results = context.getContentResolver().applyBatch("secmedia", operations);
                        Objects.requireNonNull(results);
                        // One URI per batch result, in the same order as the queued rows.
                        uris = Arrays.stream(results).map(new ValueConverter(24)).collect(Collectors.toList());
                        context.getContentResolver().call(ImageUtils2.secMediaUri, "burst_shot", null, bundle);
                    } catch (OperationApplicationException | RemoteException e) {
                        throw new RuntimeException("insertToDbForBurstCapture " + e.toString());
                    }
                    List<String> arrayList = new ArrayList<>();
                    // Iterates over the returned URIs, collecting each queued row's key and
                    // clearing its stored values.
                    for (int i3 = 0; i3 < uris.size(); i3++) {
                        arrayList.add(ValuesHolder.getKey(pendingQueue2.get(i3)));
                        ValuesHolder.clearValues(pendingQueue2.get(i3));
                    }
                    Camera picCamera = (Camera) ctx;
                    String[] strArr = new String[0];
                    strArr = arrayList.toArray(strArr);
                    // Every inserted path is scanned in one call; MediaScanCallback receives the
                    // key list.
                    MediaScannerConnection.scanFile(picCamera,  strArr, null, new MediaScanCallback(1, this, arrayList));
                    ContentData options = pictureSaver.options;
                    // The first frame's URI becomes hideAlbumUri; uris.get(0) throws if the batch
                    // returned no results.
                    Uri uri = uris.get(0);
                    options.uris.hideAlbumUri = uri;
                }
                PreviewStateListener pr = pictureSaver.cameraState;
                ShutterTask shutterTask = new ShutterTask(this, 0);
                ((CameraStateHandler) pr).postToUiThread(shutterTask);
                DeviceUtils.traceMark(valueObj.hashCode(), "Capture - InsertToDbForBurstCapture", false);
                TraceWrapper.traceEnd();
                // The queue is cleared only after completion is posted, so it is empty when the
                // next burst starts.
                completePictureSaving();
                pendingQueue2.clear();
                return;
            }
        } else {
            // A dataLength of 1 marks the first frame of a new burst, so rows left over from an
            // earlier burst are dropped.
            if (dataLength == 1) {
                pictureSaver.pendingQueue.clear();
            }
            // The display name keeps the file name up to its last underscore, then adds the
            // three-digit frame number and the format's extension. For example, a name "SHOT_9"
            // with dataLength 12 becomes "SHOT_012" plus the extension.
            String str = androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(fileName.substring(0, fileName.lastIndexOf('_')), "_")
                    .append(String.format(Locale.getDefault(),"%03d", dataLength))
                    .append(PictureSaver.getExtension(request.format))
                    .toString();
            String str2 = ComposeMath.concatThree(directory, "/", str);
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put("_display_name", str);
            contentValues3.put("datetaken", timestamp);
            contentValues3.put("mime_type", getMimeType());
            contentValues3.put("media_type", 1);
            contentValues3.put("orientation", request.orientation);
            contentValues3.put("_data", str2);
            // The size comes from the buffer's limit, taken before the burst records are appended
            // below.
            contentValues3.put("_size", request.data.limit());
            contentValues3.put("burst_group_id", burstCount);
            contentValues3.put("sef_file_type", 2528);
            contentValues3.put("group_type", 1);
            // The row is queued with its full path as the key; the batch insert later reads both
            // back from the holder.
            ValuesHolder valuesHolder = new ValuesHolder(contentValues3, str2);
            pictureSaver.pendingQueue.add(valuesHolder);
            addColorSpaceSefInfo();
            addSuperHdrSefInfo();
            ExtendedDataBuilder sefWriter = this.sefWriter;
            sefWriter.addBurstShotInfo(burstCount);
            sefWriter.addImageUtcData(timestamp);
            sefWriter.addMccData(pictureSaver.context.getApplicationContext());
            // As in addSefInfo, the buffer is replaced by the writer's output, here including the
            // burst shot record with burstCount as the group.
            request.data = sefWriter.withExtraData(request.data);

            // The frame is written straight to directory/fileName, not through the temporary
            // directory, and this path does not call completePictureSaving.
            if (!pictureSaver.pendingQueue.isEmpty()) {
                ImageUtils2.ensureDirectoryPath(directory);
                ImageUtils2.writeImage(directory, fileName, request.data);
                return;
            }
        }
    }

    /**
     * Saves a flagged preview snapshot. It writes a temporary file, adds location and EXIF tags to
     * it, and then moves, inserts and completes like saveImage, but without extended metadata
     * records.
     */
    public final void saveEffectPreviewSnapshotImage() {
        TraceWrapper.traceBegin("saveEffectPreviewSnapshotImage");
        Object valueObj = new Object();
        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveEffectPreviewSnapshotImage", true);
        String path = writeImageFile();
        if (path == null) {
            Log.e("PictureProcessor", "saveEffectPreviewSnapshotImage : failed to writing image to file.");
            PreviewStateListener pr = this.context.cameraState;
            ShutterTask shutterTask = new ShutterTask(this, 2);
            ((CameraStateHandler) pr).postToUiThread(shutterTask);
            return;
        }
        PictureSaveRequest request = this.task;
        // EXIF edits are made on the temporary file, before notifyFileSaved moves it.
        ExifUtil.addLocationExif(request.location, path);
        int orientation = request.orientation;
        long timestamp = request.timestamp;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Map rotation degrees to EXIF orientation values
            switch (orientation) {
                case 90:
                    orientation = 6;
                    break;
                case 180:
                    orientation = 3;
                    break;
                case 270:
                    orientation = 8;
                    break;
                // Any value other than 90, 180 or 270, including 0, becomes 1, the EXIF value for
                // normal orientation.
                default:
                    orientation = 1;
                    break;
            }
            exif.setAttribute("Orientation", Integer.toString(orientation));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            // calendar.getTime() yields only the current instant; the offset text is produced by
            // the formatter's own time zone.
            String timezone = new SimpleDateFormat("ZZZZZ").format(calendar.getTime());
            exif.setAttribute("OffsetTime", timezone);
            // The timestamp is treated as epoch milliseconds and formatted in EXIF date layout for
            // all three date tags.
            String dateToString = DateFormat.format("yyyy:MM:dd kk:mm:ss", new Date(timestamp)).toString();
            exif.setAttribute("DateTime", dateToString);
            exif.setAttribute("DateTimeOriginal", dateToString);
            exif.setAttribute("DateTimeDigitized", dateToString);
            exif.setAttribute("Model", ExifUtil.getDeviceModel());
            exif.setAttribute("Make", Build.MANUFACTURER);
            exif.saveAttributes();
        } catch (IOException e) {
            // A failed EXIF read or write aborts the save; run's finally block still clears the
            // data.
            throw new RuntimeException(e);
        }
        DeviceUtils.traceMark(valueObj.hashCode(),"Capture - SaveEffectPreviewSnapshotImage", false);
        TraceWrapper.traceEnd();
      notifyFileSaved(path);
      insertToDb(new ContentValues());
      completePictureSaving();
    }

    /**
     * Normal JPEG/HEIF save. It appends records, writes a temporary file and moves it into place,
     * then inserts a database row and completes.
     */
    public final void saveImage() {
        PictureSaveRequest request = this.task;
        // With no data, writing is skipped but the database and completion steps below still run.
        if (request.data != null) {
            TraceWrapper.traceBegin("saveImage");
            Object valueObj = new Object();

            DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveImage", true);
            addSefInfo();
            String path = writeImageFile();

            if (path == null) {
                Log.e("PictureProcessor", "SaveImage : failed to writing image to file.");
                PreviewStateListener pr = this.context.cameraState;
                ShutterTask shutterTask = new ShutterTask(this, 5);
                ((CameraStateHandler) pr).postToUiThread(shutterTask);
                return;
            }
            notifyFileSaved(path);

            DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveImage", false);
            TraceWrapper.traceEnd();
        }
        // Scan capture modes skip the database insert when the multi-scan feature is enabled; all
        // other requests are inserted first.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && (request.captureMode == CaptureMode.SMART_SCAN_TEXT_CAPTURE || request.captureMode == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE || request.captureMode == CaptureMode.MULTI_SCAN_CAPTURE)) {
            completePictureSaving();
        } else {
            insertToDb(new ContentValues());
            completePictureSaving();
        }
    }

    /**
     * Writes request.data to tempDir/fileName and returns that path, or null on failure after
     * posting a failure task to the UI thread.
     */
    public final String writeImageFile() {
        String path = ImageUtils2.tempDir;
        ImageUtils2.ensureDirectoryPath(path);
        PictureSaveRequest request = this.task;
        String fileName = request.fileName;
        String fullPath = path + "/" + fileName;
        PictureSaver pictureSaver = this.context;
        boolean res;
        // With USB storage available, the write is synchronous and the descriptor is synced, so
        // the data reaches the disk before the move.
        if (((Camera) pictureSaver.context).isUsbStorageAvailable()) {
            ByteBuffer data = request.data;
            res = false;

            // Write synchronously and flush the file descriptor to disk
            File out = new File(path, fileName);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // The buffer is rewound first, so the whole buffer is written from position 0 even
                // if an earlier reader advanced it.
                stream.getChannel().write((ByteBuffer) data.rewind());
                stream.getFD().sync();
                res = true;
            } catch (IOException e) {
                Log.e("ImageUtils", "writeImageSync : failed to write");
                res = false;
            }
        } else {
            res = ImageUtils2.writeImage(path, fileName, request.data);
        }
        if (!res) {
            Log.e("PictureProcessor", "savePictureToTemp : failed to writing image to file.");
            PreviewStateListener pr = this.context.cameraState;
            ShutterTask shutterTask = new ShutterTask(this, 6);
            ((CameraStateHandler) pr).postToUiThread(shutterTask);
            return null;
        }
        // The returned path is the temporary one; callers pass it to notifyFileSaved to move it to
        // getFilePath().
        return fullPath;
    }

    /**
     * RAW save: same sequence as saveImage, but addSefInfo adds only the capture-mode record for
     * RAW.
     */
    public final void saveRawImage() {
        Object valueObj = new Object();

        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveRawImage", true);
        addSefInfo();
        String path = writeImageFile();

        if (path == null) {
            Log.e("PictureProcessor", "saveRawImage : failed to writing image to file.");
            PreviewStateListener pr = this.context.cameraState;
            ShutterTask shutterTask = new ShutterTask(this, 3);
            ((CameraStateHandler) pr).postToUiThread(shutterTask);
            return;
        }
        notifyFileSaved(path);

        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveRawImage", false);
        insertToDb(new ContentValues());
        completePictureSaving();
    }

    /**
     * Scan capture save. It writes directly to directory/fileName, with no temporary file and no
     * database insert, then completes on success.
     */
    public final void saveSmartScanImage() {
        Object valueObj = new Object();
        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveSmartScanImage",true);

        PictureSaveRequest request = this.task;
        CaptureMode captureMode = request.captureMode;
        String directory = request.directory;
        CaptureMode elreLia = CaptureMode.MULTI_SCAN_CAPTURE;
        PictureSaver saver = this.context;
        // Multi-scan output also needs the scan repository's directories created before the write.
        if (captureMode == elreLia) {
            ScanManager manager = ((Camera) saver.context).getCameraController();
            ScanFileManager repository = manager.repository;
            FileUtil.ensureDirectories(manager.appContext, repository.directory);
        }
        ImageUtils2.ensureDirectoryPath(directory);
        boolean written = ImageUtils2.writeImage(directory, request.fileName, request.data);
        String path = getFilePath();
        // Location EXIF is added to the final path before the write result is checked.
        ExifUtil.addLocationExif(request.location, path);
        DeviceUtils.traceMark(valueObj.hashCode(), "Capture - SaveSmartScanImage", false);
        // Multi-scan keeps the shared options; the other scan modes reset them before completing.
        if (request.captureMode != elreLia) {
            saver.options.reset();
        }
        if (!written) {
            Log.e("PictureProcessor", "saveSmartScanImage : failed to writing image to file.");
            PreviewStateListener pr = saver.cameraState;
            ShutterTask shutterTask = new ShutterTask(this,1);
            ((CameraStateHandler) pr).postToUiThread(shutterTask);
            return;
        }
        completePictureSaving();
    }

    /**
     * For locked JPEG or HEIF requests, opens the final file and lets the saver's shotMode add
     * motion-photo data to the given values.
     */
    public final void storeMotionPhoto(ContentValues values) {
        PictureSaveRequest request = this.task;
        boolean isLocked = request.isLocked;
        String fileName = request.fileName;
        String directory = request.directory;
        CaptureFormat format = request.format;
        if (isLocked) {
            if (format != CaptureFormat.JPEG && format != CaptureFormat.HEIF) {
                Log.w("PictureProcessor", "storeMotionPhoto : Returned because wrong image file format = " + format);
                return;
            }
            // The descriptor is opened on the final file, so the move must already be done;
            // try-with-resources closes it after applyMotionPhoto.
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(directory, fileName), 805306368)) {
                values.put("_data", directory + "/" + fileName);
                this.context.shotMode.applyMotionPhoto(values, descriptor);
            } catch (IOException e) {
                // Open or apply failures are only logged; the caller continues with the values as
                // they stand.
                Log.e("PictureProcessor", "storeMotionPhoto : IOException");
            }
        }
    }

    /**
     * Entry point: selects the save path for the request. The finally block nulls request.data on
     * every exit, including exceptions, so the buffer is not kept after the save.
     */
    @Override
    public final void run() {
        PictureSaveRequest request = this.task;
        try {
            // Attach mode takes precedence over every capture mode and format.
            if (((CameraSettings) this.context.settingsReader).isAttachMode()) {
                saveEffectPreview();
                return;
            }
            boolean isBurst = request.captureMode == CaptureMode.BURST_CAPTURE;
            if (!isBurst) {
                CaptureMode captureMode = request.captureMode;
                // Scan modes are checked before the isFlagged flag, so a flagged scan capture is
                // still saved as a scan.
                if (captureMode == CaptureMode.SMART_SCAN_TEXT_CAPTURE || captureMode == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE || captureMode == CaptureMode.MULTI_SCAN_CAPTURE) {
                    saveSmartScanImage();
                    return;
                } else if (request.isFlagged) {
                    saveEffectPreviewSnapshotImage();
                    return;
                } else {
                    switch (request.format) {
                        case JPEG:
                        case HEIF:
                            saveImage();
                            return;
                        case RAW:
                            saveRawImage();
                            return;
                        // GIF requests write no file here; they insert a row for the file at
                        // getFilePath and complete.
                        case GIF:
                            insertToDb(new ContentValues());
                            completePictureSaving();
                            return;
                        // Other formats do nothing; only the finally block runs.
                        default:
                            return;
                    }
                }
            }
            // Reached only for BURST_CAPTURE, since every other branch returns.
            saveBurstCapture();
        } finally {
            request.data = null;
        }
    }
}
