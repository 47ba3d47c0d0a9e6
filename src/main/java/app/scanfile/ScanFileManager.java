/*
 * Keeps scan entries in a CameraSettingsManager as an ordered fileList plus an indexMap from each
 * entry's original path to its position, and lookups, updates and counts all go through these two
 * collections. saveHiddenImage brings a picture in: it writes a hidden copy into the private
 * directory, detects corners, makes a draft and then registers the entry. handleFilterEvent
 * applies the outcome of one processing step to an entry, either recording filter flags or, for
 * rectification, saving a view-original image and copying it over the draft. The listener hears
 * about adds, updates and full clears.
 */
package app.scanfile;

import static com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep.REMOVE_DOG_EAR;
import static com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep.REMOVE_FINGERS;
import static com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep.REMOVE_MOIRE;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT_FILTER_NONE;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT_MODIFIED;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT_VIEW_ORIGINAL;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_CROPPED;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_FILTER_NONE;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_MODIFIED;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.vcore.sum.core.channel.ChannelConsumer;

import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;
import app.camera2.CameraSettingsManager;
import camera.scan.ScanUtils;

import scan.processing.FileInfo2;
import scan.processing.ProcessCountAccumulator;
import scan.processing.ScanFilterRequest;

import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFileListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScanFileManager {
    private static final String TAG = "ScanFileManager";

    /**
     * Base directory that saveHiddenImage and the rectify branch make sure exists before writing
     * files.
     */
    public final String directory;
    /**
     * Shared store; fileList and indexMap must change together so that each mapped index still
     * points at the entry with that path.
     */
    public final CameraSettingsManager repository = new CameraSettingsManager(1);
    public int counterE = 0;
    public int counterF = 0;
    public int counterG = 0;

    /**
     * May stay null; every notification checks it first.
     */
    public ScanFileListener listener;

    // 최근에 처리된 원본 인덱스
    public int latestRectifiedIndex = -1;

    //region static methods

    public static void syncOriginalAndDraft(ScanFileInfo scanFileInfo) {
        // 원본 뷰 동기화
        FileInfo2 originalCropImage = scanFileInfo.getFile(ORIGINAL_CROPPED);
        // Each copy runs only when both files of its pair exist, resetting the modified view to
        // the cropped or draft image.
        FileInfo2 originalModifiedImage = scanFileInfo.getFile(ORIGINAL_MODIFIED);
        if (originalCropImage != null && originalModifiedImage != null) {
            FileUtil.copyFile(originalCropImage.path, originalModifiedImage.path);
        }

        // 드래프트 뷰 동기화
        FileInfo2 draftImage = scanFileInfo.getFile(DRAFT);
        FileInfo2 draftModifiedImage = scanFileInfo.getFile(DRAFT_MODIFIED);
        if (draftImage != null && draftModifiedImage != null) {
            FileUtil.copyFile(draftImage.path, draftModifiedImage.path);
        }

        // Both filter-none files are dropped whether or not either copy above happened.
        scanFileInfo.removeFile(ORIGINAL_FILTER_NONE);
        scanFileInfo.removeFile(DRAFT_FILTER_NONE);
    }

    /**
     * The entry's original is built from the given uri and path, and the orientation is kept for
     * later rotation when corners are detected.
     */
    public static ScanFileInfo createScanFileInfo(Uri origin, String path, int orientation) {
        Log.d(TAG, "createScanFileInfo");
        FileInfo2 original = new FileInfo2(origin, path);
        ScanFileInfo newScanFileInfo = new ScanFileInfo(original);
        newScanFileInfo.orientation = orientation;
        return newScanFileInfo;
    }

    /**
     * Returns a new list and leaves the input untouched; removing A from [A, B, A] gives [B].
     */
    public static ArrayList<ProcessStep> withoutFilterType(
            ArrayList<ProcessStep> list, ProcessStep type) {
        ArrayList<ProcessStep> newList = new ArrayList<>();
        for (ProcessStep item : list) {
            if (item == type) {
                continue;
            }
            newList.add(item);
        }
        return newList;
    }

    /**
     * Detection runs only while the list is empty, so corners already set are never replaced;
     * points come from the draft-sized, rotated bitmap and are in its coordinates.
     */
    public static void updatePolygonPointList(@NonNull ScanFileInfo scanFileInfo, final Bitmap bitmap) {
        Log.i(TAG, "updatePolygonPointList");
        boolean isPolygonListEmpty = scanFileInfo.polygonPointList.isEmpty();
        if (isPolygonListEmpty) {
            int orientation = scanFileInfo.orientation;
            Bitmap rotateBitmap = ScanUtils.resizeToDraftAndRotate(bitmap, orientation);
            ArrayList<PointF> pointList = ScanUtils.detectDocumentCorners(rotateBitmap);
            scanFileInfo.setPolygonPointList(pointList);
        }
    }
    //endregion

    public ScanFileManager(String baseDirectory) {
        this.directory = baseDirectory;
    }

    public final void addScanFileInfo(@NonNull ScanFileInfo scanFileInfo) {
        // A null entry throws here, before any lookup.
        Objects.requireNonNull(scanFileInfo, "scanFileInfo cannot be null");

        // ID 중복 확인
        if (find(scanFileInfo.getOriginalPath()) != null) {
            Log.i(TAG, "addScanFileInfo fail already same id is exist");
            return;
        }

        // A duplicate original path returns above with only a log, so the listener is not told.
        CameraSettingsManager repo = this.repository;
        LinkedList<ScanFileInfo> fileList = (LinkedList<ScanFileInfo>) (LinkedList) repo.fileList;
        Log.i("ScanFileRepositoryImpl", "save");
        try {
            fileList.add(scanFileInfo);
            ((HashMap<String, Integer>) repo.indexMap).put(scanFileInfo.getOriginalPath(), fileList.size() - 1);
            Log.d("ScanFileRepositoryImpl", "save: File saved with info=" + scanFileInfo);
        } catch (Exception e) {
            Log.e("ScanFileRepositoryImpl", "save: Error saving file", e);
            Log.e(TAG, "addScanFileInfo: Failed to save file with id");
            return;
        }

        Log.d(TAG, "addScanFileInfo: Successfully added file with id");

        // 리스너 알림
        if (listener != null) {
            listener.onFileAdded(scanFileInfo);
        }
    }

    /**
     * Walks from the last entry backwards and keeps the first loaded one; with four entries where
     * 0 and 2 are loaded the result is 2, and with none loaded it is -1.
     */
    public final void updateLatestRectifiedFileIndex() {
        int count = getCount();
        if (count == 0) {
            latestRectifiedIndex = -1;
        } else {
            // 뒤에서부터 앞으로 순회, isLoaded 인 마지막 index
            latestRectifiedIndex = -1;
            for (int i = count - 1; i >= 0; i--) {
                ScanFileInfo file = this.repository.getScanFile(i);
                if (file != null && file.isLoaded) {
                    latestRectifiedIndex = i;
                    break;
                }
            }
        }
        Log.d(TAG, "updateLatestRectifiedFileIndex : " + latestRectifiedIndex);
    }

    /**
     * Replaces the entry in place at its mapped position, so indexMap needs no change; an unknown
     * path only logs and nothing is notified.
     */
    public final void updateScanFileInfo(@NonNull ScanFileInfo scanFileInfo) {
        String id = scanFileInfo.getOriginalPath();
        CameraSettingsManager repo = this.repository;
        HashMap<String, Integer> map = (HashMap<String, Integer>) repo.indexMap;

        if (map.containsKey(id)) {
            Log.i("ScanFileRepositoryImpl", "update");
            int index = map.get(scanFileInfo.getOriginalPath());
            ((LinkedList<ScanFileInfo>) (LinkedList) repo.fileList).set(index, scanFileInfo);

            // 리스너 알림
            if (this.listener != null) this.listener.onFileUpdated(scanFileInfo);
            return;
        }

        Log.e(TAG, "updateScanFileInfo: " + scanFileInfo + " is not exists");
    }

    public final String saveHiddenImage(Context context, Uri origin, String originalImagePath, int orientation,
                                   ArrayList<ProcessStep> processorList, ProcessStep filterProcessor, Size initialSize) {

        String destination = this.directory;
        {
            // Makes sure the base directory exists before any file is written into it.
            FileUtil.ensureDirectories(context, destination);
        }

        // The leading dot hides the copy from ordinary file listings.
        String prefix = ".scan_temp_";
        String fileName = FileUtil.getFileName(originalImagePath);
        String hiddenImagePathName = prefix + fileName;

        // 마지막 '.' 뒤의 확장자 제거
        String[] split = String.valueOf(fileName).split("\\.(?=[^\\.]+$)");
        // The split cuts only at the last dot followed by dot-free text, so "scan.page.png" keeps
        // "scan.page" and replaces the name set just above.
        hiddenImagePathName = prefix + split[0];
        String ext = "";
        // The extension comes from the last dot of the whole path; any extension other than
        // lower-case "jpg" is kept in the name, so "photo.png" gives ".scan_temp_photo_png" and
        // "photo.jpg" gives ".scan_temp_photo".
        int lastDotIndex = originalImagePath.lastIndexOf(".");
        if (lastDotIndex >= 0) {
            ext = originalImagePath.substring(lastDotIndex + 1);
        }
        if (!"jpg".equals(ext)) {
            hiddenImagePathName += "_" + ext;
        }

        String hiddenImagePath = FileUtil.getPrivateFilePath(context, destination) + File.separator + hiddenImagePathName;
        // The hidden path becomes the entry's id, so an already registered copy stops the import
        // with null.
        if (this.find(hiddenImagePath) != null) {
            Log.i(TAG, "changeOriginalImageToHiddenImage fail already same file is exist");
            return null;
        }

        Size fileSize = ImageResolution.HIGH.getSize();
        int exifOrientation = 0;
        float resizeRatio = ScanUtils.getOriginalResizeRatio(fileSize, initialSize.getWidth(), initialSize.getHeight());
        // Keeps the ratio in (0, 1], so the source is only ever scaled down, never up.
        if (resizeRatio > 1.0f || resizeRatio <= 0.0f) {
            resizeRatio = 1.0f;
        }

        Bitmap sourceBitmap = BitmapUtil.loadBitmapFromInternal(originalImagePath, resizeRatio, exifOrientation);
        if (sourceBitmap == null) return null;

        {
            // At full size the original bytes are copied as they are instead of re-encoding the
            // decoded bitmap.
            if (resizeRatio == 1.0f) {
                FileUtil.copyFile(originalImagePath, hiddenImagePath);
            } else {
                FileUtil.writeImage(sourceBitmap, hiddenImagePath, false);
            }
        }

        ScanFileInfo info = createScanFileInfo(origin, hiddenImagePath, orientation);

        info.setProcessorList(processorList);
        info.setFilterProcessor(filterProcessor);
        // The entry starts out not ready.
        info.isReady = false;

        // The corners and the draft are made from sourceBitmap before the entry is added.
        updatePolygonPointList(info, sourceBitmap);
        String draftImagePath = ScanUtils.makeDraftImage(info, sourceBitmap);

        if (!sourceBitmap.isRecycled()) sourceBitmap.recycle();

        // When no draft is made the hidden file stays on disk but no entry is registered.
        if (draftImagePath == null) {
            Log.i(TAG, "changeOriginalImageToHiddenImage fail draftImagePath is null");
            return null;
        }

        // Adding first and attaching the draft afterwards means the listener sees onFileAdded
        // without a draft and then onFileUpdated with it.
        this.addScanFileInfo(info);
        FileInfo2 draftOriginalImage = new FileInfo2(null, draftImagePath);
        info.setFile(ScanImageType.DRAFT, draftOriginalImage);
        this.updateScanFileInfo(info);
        return hiddenImagePath;
    }

    public final void clearAllScanFileInfos() {
        CameraSettingsManager repo = this.repository;
        // Both collections are cleared together so no stale position survives.
        try {
            ((LinkedList<ScanFileInfo>) (LinkedList) repo.fileList).clear();
            ((HashMap<String, Integer>) repo.indexMap).clear();
            Log.d("ScanFileRepositoryImpl", "deleteAll: Deleted");
        } catch (Exception e) {
            Log.e("ScanFileRepositoryImpl", "deleteAll: Error deleting all files", e);
            Log.e(TAG, "clearAllScanFileInfos: Failed to clear all files");
            // The rectified index is reset on failure as well, but the listener is only called
            // after a successful clear.
            latestRectifiedIndex = -1;
            return;
        }

        Log.d(TAG, "clearAllScanFileInfos: Successfully cleared all files");

        if (this.listener != null) this.listener.onAllFilesCleared();

        latestRectifiedIndex = -1;
    }

    public final int getCount() {
        return ((LinkedList<ScanFileInfo>) (LinkedList) this.repository.fileList).size();
    }

    /**
     * Returns -1 for an empty list, an unknown path or a null mapping, otherwise the stored
     * position.
     */
    public final int getIndex(String id) {
        CameraSettingsManager repo = this.repository;
        HashMap<String, Integer> map = (HashMap<String, Integer>) repo.indexMap;
        LinkedList<ScanFileInfo> list = (LinkedList<ScanFileInfo>) (LinkedList) repo.fileList;

        if (list.isEmpty()) {
            Log.e("ScanFileRepositoryImpl", "getIndex: cannot find the index : " + id);
            return -1;
        }

        String fileName = FileUtil.getFileName(id);
        // Logs the file name when one can be derived, else the raw id.
        Log.i("ScanFileRepositoryImpl", "getIndex : originalFileInfo=" + Optional.ofNullable(fileName).orElse(id));

        if (!map.containsKey(id)) {
            Log.e("ScanFileRepositoryImpl", "getIndex: cannot find the not contain : " + id);
            return -1;
        }

        if (map.get(id) == null) {
            Log.e("ScanFileRepositoryImpl", "getIndex: can not find in FileInfoMap : " + id);
            return -1;
        }

        Integer index = map.get(id);
        if (index == null) {
            Log.e("ScanFileRepositoryImpl", "getIndex: can not find index in FileInfoMap : " + id);
            return -1;
        }
        return index;
    }

    public final Pair<Integer, Integer> countStatuses() {
        // The pair holds the two counters in this order, filled while the accumulator visits each
        // entry.
        AtomicInteger processingCount = new AtomicInteger();
        AtomicInteger readyCount = new AtomicInteger();

        CameraSettingsManager repo = this.repository;
        LinkedList<ScanFileInfo> fileList = (LinkedList<ScanFileInfo>) (LinkedList) repo.fileList;

        fileList.forEach(new ProcessCountAccumulator(processingCount, readyCount, 1));
        return new Pair<>(processingCount.get(), readyCount.get());
    }

    public final int countByImageType(final ScanImageType type) {
        // Each entry is offered to the ChannelConsumer together with the type, and it adds to
        // result.
        AtomicInteger result = new AtomicInteger();

        CameraSettingsManager repo = this.repository;
        LinkedList<ScanFileInfo> fileList = (LinkedList<ScanFileInfo>) (LinkedList) repo.fileList;

        fileList.forEach(new ChannelConsumer(13, type, result));
        return result.get();
    }

    public final ScanFileInfo find(String id) {
        CameraSettingsManager repo = this.repository;
        HashMap<String, Integer> map = (HashMap<String, Integer>) repo.indexMap;
        LinkedList<ScanFileInfo> list = (LinkedList<ScanFileInfo>) (LinkedList) repo.fileList;

        // An empty list returns null before the map is consulted.
        if (list.isEmpty()) {
            String fileName = FileUtil.getFileName(id);
            Log.e("ScanFileRepositoryImpl", "find: cannot find, list is empty : " + fileName);
            return null;
        }

        if (!map.containsKey(id)) {
            String fileName = FileUtil.getFileName(id);
            Log.i("ScanFileRepositoryImpl", "find : cannot find, key is not contain the key : " + fileName);
            return null;
        }

        // Relies on the mapped position being valid for fileList.
        return repo.getScanFile(map.get(id));
    }

    public final void handleFilterEvent(final Context context, ScanFilterRequest request) {
        final String id = request.id;
        ProcessStep type = request.type;
        boolean isMoire = request.isMoire;
        boolean isFingerDetect = request.isFingerDetect;
        boolean isDogEarDetect = request.isDogEarDetect;
        ScanFileInfo scanFileInfo = this.find(id);
        // Requests for paths not registered are ignored.
        if (scanFileInfo == null) return;

        // The flags are written into the entry's own map; these branches neither call
        // updateScanFileInfo nor notify the listener.
        EnumMap<ProcessStep, Boolean> stateMap = scanFileInfo.filterStates;

        switch (type) {
            case REMOVE_FINGERS_AND_DOG_EAR:
            case DETECT_FINGER_AND_DOG_EAR:
                // Each flag is stored as the negation of its detection, so isFingerDetect true
                // leaves REMOVE_FINGERS false.
                stateMap.put(REMOVE_FINGERS, !isFingerDetect);
                stateMap.put(REMOVE_DOG_EAR, !isDogEarDetect);
                break;
            case RECTIFY:
                Log.i(TAG, "saveViewOriginalImage E : " + type);
                // Looks up the same path again, giving the entry already found above.
                ScanFileInfo scanFileInfo2 = this.find(id);
                if (scanFileInfo2 != null && type.isRectifier()) {
                    // Marked loaded before any file is written, so it stays loaded even when a
                    // break below skips the saving.
                    scanFileInfo2.isLoaded = true;
                    FileInfo2 file2 = scanFileInfo2.getFile(DRAFT);
                    // An entry with no DRAFT file throws here.
                    Objects.requireNonNull(file2);
                    String draftImagePath = file2.path;
                    Bitmap processedBitmap = request.bitmap;
                    // 보기용 크롭된 편집 원본
                    String index = null;
                    {
                        boolean result = FileUtil.ensureDirectories(context, this.directory);
                        if (!result) {
                            Log.w("FileUtil", "saveDraftViewOriginalImage : Failed to make directory");
                            // Breaking here leaves the whole switch, so the draft is not replaced
                            // and nothing is updated.
                            break;
                        }
                        long timeA = System.currentTimeMillis();
                        Log.i("FileUtil", "saveDraftViewOriginalImage : Start[" + timeA + "]");

                        String parentPath = FileUtil.getParentPath(draftImagePath);
                        String originalFileName = FileUtil.getFileName(draftImagePath);

                        String viewOriginalImageSuffix = "_draft_view_original";
                        // The suffix is added after the draft's file name, in the draft's own
                        // folder.
                        String viewOriginalFileName = originalFileName + viewOriginalImageSuffix;
                        boolean success = FileUtil.saveImage(processedBitmap, parentPath, viewOriginalFileName, false);

                        if (!success) {
                            Log.w("FileUtil", "saveDraftViewOriginalImage : Failed to write image.");
                            break;
                        }

                        long timeB = System.currentTimeMillis();
                        long delta = timeB - timeA;
                        Log.i("FileUtil", "saveDraftViewOriginalImage : End[" + delta + "]");

                        // Despite its name this variable holds the full path of the saved
                        // view-original image.
                        index = parentPath + File.separator + viewOriginalFileName;
                    }

                    if (index != null) {
                        FileInfo2 file3 = new FileInfo2(null, index);

                        // draftImage <- viewOriginalImage
                        FileUtil.copyFile(index, draftImagePath);

                        scanFileInfo2.setFile(DRAFT_VIEW_ORIGINAL, file3);
                        // Stores the entry back and notifies the listener of the change.
                        this.updateScanFileInfo(scanFileInfo2);
                    }
                }
                break;
            case REMOVE_DOG_EAR:
                stateMap.put(REMOVE_DOG_EAR, !isDogEarDetect);
                break;
            case REMOVE_FINGERS:
                stateMap.put(REMOVE_FINGERS, !isFingerDetect);
                break;
            case REMOVE_MOIRE:
                stateMap.put(REMOVE_MOIRE, !isMoire);
                break;
            // Other step types change nothing.
            default:
                break;
        }
    }

}
