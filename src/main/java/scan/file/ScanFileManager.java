/*
 * Keeps an ordered list of scan files next to a map from each file's original path to its list
 * position, and turns camera images into registered scan entries. Lookups go through the path map,
 * additions append to the list and record the new position, and updates replace the entry at the
 * mapped position, so both structures must change together. A listener, when set, hears about
 * additions, updates and full clears. changeOriginalImageToHiddenImage chains the steps: it copies
 * the image into a hidden directory, builds an entry with polygon points and a draft image,
 * registers it, then records the draft path and updates the entry.
 */
package scan.file;

import app.camera2.CameraSettingsManager;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT_FILTER_NONE;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.DRAFT_MODIFIED;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_CROPPED;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_FILTER_NONE;
import static com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType.ORIGINAL_MODIFIED;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.imageutil.BitmapUtil;
import app.scan2.FileUtil;
import app.scan2.ScanImageUtil;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFileListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanState;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanResult2;

/**
 * Manages scan files held in the scan file repository.
 */
public final class ScanFileManager implements ScanState {

  /**
   * Repository for ScanFile data.
   */
  public final CameraSettingsManager repository = new CameraSettingsManager(1);
  /**
   * Used as the directory name passed to FileUtil when creating directories and locating the
   * hidden directory.
   */
  public final String cameraTag = "Camera";
  public ScanFileListener listener;
  /**
   * Position of the last entry with filterEnabled set; -1 means no such entry or an empty list.
   */
  public int latestRectifiedIndex = -1;

  public ScanFileManager() {

  }

  public int getScanFileCount() {
    // Counts list entries, not map keys; the two agree only while every add and clear touches
    // both.
    return ((LinkedList) repository.scanFiles).size();
  }

  /**
   * Only DRAFT_MODIFIED, ORIGINAL_FILTER_NONE and ORIGINAL_MODIFIED are counted; any other type
   * returns 0. For example, with three files of which two hold an ORIGINAL_MODIFIED file,
   * ORIGINAL_MODIFIED gives 2.
   */
  public int countFilesWithType(ScanImageType type) {
    // An AtomicInteger is used because a lambda cannot reassign a local counter.
    var count = new AtomicInteger();
    ((LinkedList<ScanFile>) (LinkedList) repository.scanFiles).forEach(value -> {
      switch (type) {
        case DRAFT_MODIFIED:
          if (((ScanFileInfo) value).getFile(DRAFT_MODIFIED) != null) {
            count.getAndIncrement();
          }
          break;
        case ORIGINAL_FILTER_NONE:
          if (((ScanFileInfo) value).getFile(ORIGINAL_FILTER_NONE) != null) {
            count.getAndIncrement();
          }
          break;
        case ORIGINAL_MODIFIED:
          if (((ScanFileInfo) value).getFile(ORIGINAL_MODIFIED) != null) {
            count.getAndIncrement();
          }
          break;
        default:
          break;
      }
    });
    return count.get();
  }

  /**
   * Returns a new list and leaves the input unchanged. Elements are compared by identity, so every
   * occurrence of item is dropped.
   */
  public ArrayList<ProcessStep> removeFromList(ArrayList<ProcessStep> list, ProcessStep item) {
    ArrayList<ProcessStep> newList = new ArrayList<>();
    for (ProcessStep sol : list) {
      if (sol != item) {
        newList.add(sol);
      }
    }
    return newList;
  }

  /**
   * Finds a ScanFile by its original image path.
   */
  public ScanFile findScanFileInfo(String originalImagePath) {

    final HashMap<String, Integer> storageFile = (HashMap<String, Integer>) repository.indexMap;
    final LinkedList<ScanFile> storageData = (LinkedList<ScanFile>) (LinkedList) repository.scanFiles;
    // An empty list returns null before the map is consulted, even if a stale key is still
    // present.
    if (storageData.isEmpty()) {
      Log.e("ScanFileRepositoryImpl", "find: cannot find, list is empty : " + FileUtil.getFileName(originalImagePath));
      return null;
    }

    if (!storageFile.containsKey(originalImagePath)) {
      Log.i("ScanFileRepositoryImpl", "find : cannot find, key is not contain the key : " + FileUtil.getFileName(originalImagePath));
      return null;
    }

    // The stored position is read back through the repository; it is correct only if the map was
    // kept in step with the list.
    return repository.getScanFile(storageFile.get(originalImagePath));
  }

  /**
   * Updates the processor states of a file from a removal result.
   */
  public void applyRemoveOption(ScanResult2 scanResult) {
    // The result's source path is the lookup key, so it must match the original path an entry was
    // registered under.
    String key = scanResult.sourcePath;
    boolean beforeRemoveFinger = scanResult.fingerRemoved;
    boolean beforeDogEar = scanResult.dogEarRemoved;
    ScanFile scanFile = findScanFileInfo(key);
    if (scanFile == null) return;
    switch (scanResult.processorType) {
      // Each stored state is the inverse of the matching flag in the result. The combined and
      // detect types set both finger and dog-ear states, and any type not listed leaves the states
      // unchanged.
      case REMOVE_DOG_EAR:
        ((ScanFileInfo) scanFile).processorStates.put(ProcessStep.REMOVE_DOG_EAR, !beforeDogEar);
        break;
      case REMOVE_FINGERS:
        ((ScanFileInfo) scanFile).processorStates.put(ProcessStep.REMOVE_FINGERS, !beforeRemoveFinger);
        break;
      case REMOVE_FINGERS_AND_DOG_EAR:
      case DETECT_FINGER_AND_DOG_EAR:
        ((ScanFileInfo) scanFile).processorStates.put(ProcessStep.REMOVE_FINGERS, !beforeRemoveFinger);
        ((ScanFileInfo) scanFile).processorStates.put(ProcessStep.REMOVE_DOG_EAR, !beforeDogEar);
        break;
      case REMOVE_MOIRE:
        ((ScanFileInfo) scanFile).processorStates.put(ProcessStep.REMOVE_MOIRE, !scanResult.moireRemoved);
        break;
    }
  }

  /**
   * Adds a ScanFile to the repository.
   */
  public void addScanFileInfo(ScanFile scanFile) {
    // A null argument throws at once, before any lookup.
    Objects.requireNonNull(scanFile, "scanFileInfo cannot be null");
    // Duplicates are detected by original path, so a second entry with the same path is refused
    // and the listener is not called.
    ScanFile value = findScanFileInfo(((ScanFileInfo) scanFile).getOriginalPath());
    if (value == null) {
      LinkedList<ScanFile> storageData = (LinkedList<ScanFile>) (LinkedList) repository.scanFiles;
      Log.i("ScanFileRepositoryImpl", "save");
      try {
        storageData.add(scanFile);
        ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
        ((HashMap<String, Integer>) repository.indexMap).put(scanFileInfo.getOriginalPath(), storageData.size() - 1);
        Log.d("ScanFileRepositoryImpl", "save: File saved with info=" + scanFileInfo);
      } catch (Exception e) {
        Log.e("ScanFileRepositoryImpl", "save: Error saving file", e);
        Log.e("ScanFileManager", "addScanFileInfo: Failed to save file with id");
        // On failure the method returns before the listener is notified.
        return;
      }
      Log.d("ScanFileManager", "addScanFileInfo: Successfully added file with id");
      ScanFileListener listener1 = listener;
      if (listener1 != null) {
        listener1.onFileAdded(scanFile);
      }
    } else {
      Log.i("ScanFileManager", "addScanFileInfo fail already same id is exist");
    }
  }

  /**
   * Updates an existing ScanFile in the repository.
   */
  public boolean updateScanFileInfo(ScanFileInfo scanFileInfo) {
    HashMap<String, Integer> storageFile = (HashMap<String, Integer>) repository.indexMap;
    // Only an already registered path can be updated; the entry keeps its position and only its
    // value is replaced.
    if (storageFile.containsKey(scanFileInfo.getOriginalPath())) {
      Log.i("ScanFileRepositoryImpl", "update");
      int index = storageFile.get(scanFileInfo.getOriginalPath());
      ((LinkedList<ScanFile>) (LinkedList) repository.scanFiles).set(index, scanFileInfo);
      ScanFileListener listener1 = listener;
      if (listener1 != null) {
        // The listener hears the update only on success; a missing path just logs and returns
        // false.
        listener1.onFileUpdated(scanFileInfo);
      }
      return true;
    } else {
      Log.e("ScanFileManager", "updateScanFileInfo: " + scanFileInfo + " is not exists");
      return false;
    }
  }

  /**
   * Creates a ScanFileInfo from a uri and a file path.
   */
  public ScanFileInfo createScanFileInfo(final Uri uri, final String originalPath, final int orientation) {

    // Builds the entry without registering it; callers add it to the repository themselves.
    Log.d("ScanFileManager", "createScanFileInfo");
    FileInfo fileInfo = new FileInfo(uri, originalPath);
    ScanFileInfo scanFileInfo = new ScanFileInfo(fileInfo);
    scanFileInfo.orientation = orientation;
    return scanFileInfo;
  }

  /**
   * Clears all files from the repository.
   */
  public void clearAllScanFileInfos() {

    // Both the list and the path map are emptied so no stale position remains.
    try {
      ((LinkedList) repository.scanFiles).clear();
      ((HashMap) repository.indexMap).clear();
      Log.d("ScanFileRepositoryImpl", "deleteAll: Deleted");
    } catch (Exception e) {
      Log.e("ScanFileRepositoryImpl", "deleteAll: Error deleting all files", e);
      Log.e("ScanFileManager", "clearAllScanFileInfos: Failed to clear all files");
      // The index is reset even when clearing fails, but the listener is notified only on success.
      latestRectifiedIndex = -1;
      return;
    }
    Log.d("ScanFileManager", "clearAllScanFileInfos: Successfully cleared all files");

    ScanFileListener listener1 = listener;
    if (listener1 != null) {
      listener1.onAllFilesCleared();
    }
    latestRectifiedIndex = -1;
  }

  /**
   * Updates the latest rectified file index by finding the last file with filterEnabled set.
   */
  public void updateLatestRectifiedFileIndex() {
    // Scans from the end so the first match is the last filtered entry. For example, with three
    // entries where only positions 0 and 1 have filterEnabled set, the result is 1.
    int size = getScanFileCount();
    if (size == 0) {
      latestRectifiedIndex = -1;
    } else {
      latestRectifiedIndex = -1;

      for (int i = size - 1; i >= 0; --i) {
        ScanFile file = repository.getScanFile(i);
        if (file != null && ((ScanFileInfo) file).filterEnabled) {
          latestRectifiedIndex = i;
          break;
        }
      }

    }
    Log.d("ScanFileManager", "updateLatestRectifiedFileIndex : " + latestRectifiedIndex);
  }

  /**
   * Changes an original image to hidden storage and creates a draft image.
   */
  public String changeOriginalImageToHiddenImage(final Context context, final Uri uri, final String path, final int orientation, final ArrayList<ProcessStep> list, final ProcessStep filter) {
    // The hidden file name drops the extension and adds a prefix, so the same source name always
    // maps to the same hidden path.
    FileUtil.makeDirectories(context, cameraTag);
    String name = FileUtil.getFileName(path);
    String prefix = ".scan_temp_";
    // The split is on the file name alone, at its last dot, so the prefix's dot is never taken
    // for an extension. For example, "photo.jpg" becomes ".scan_temp_photo". The hidden path
    // carries no extension.
    String[] parts = String.valueOf(name).split("\\.(?=[^\\.]+$)");
    name = prefix + parts[0];
    String hiddenPath = FileUtil.getHiddenDirectory(context, cameraTag) + File.separator + name;
    // An existing entry for this hidden path makes the call return null without copying or loading
    // anything.
    if (findScanFileInfo(hiddenPath) == null) {
      // A bitmap that cannot be loaded ends the call with null before any copy is made.
      Bitmap bitmap = BitmapUtil.loadBitmapFromInternal(path, 1.0f, 0);
      if (bitmap == null) {
        return null;
      } else {
        // The copy is made before the entry is built, so the entry's original path already refers
        // to the hidden file.
        FileUtil.copyFile(path, hiddenPath);
        ScanFileInfo scanFileInfo = createScanFileInfo(uri, hiddenPath, orientation);
        scanFileInfo.setProcessors(list);
        scanFileInfo.setFilterProcessor(filter);
        // The file is registered only after polygon points and the draft are made.
        updatePolygonPoints(scanFileInfo, bitmap);
        String draftImagePath = ScanImageUtil.makeDraftImage(scanFileInfo, bitmap);
        // The bitmap is recycled only after the polygon points and the draft image have both been
        // derived from it.
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
        }

        if (draftImagePath == null) {
          Log.i("ScanFileManager", "changeOriginalImageToHiddenImage fail draftImagePath is null");
          return null;
        } else {
          // The entry is added before its draft file is recorded, so the listener sees an addition
          // and then an update.
          addScanFileInfo(scanFileInfo);
          FileInfo fileInfo = new FileInfo(null, draftImagePath);
          scanFileInfo.setFile(DRAFT, fileInfo);
          // Since the entry object is the one already stored, this update mainly re-stores it and
          // notifies the listener of the draft.
          updateScanFileInfo(scanFileInfo);
          return hiddenPath;
        }
      }
    } else {
      Log.i("ScanFileManager", "changeOriginalImageToHiddenImage fail already same file is exist");
      return null;
    }
  }

  /**
   * Updates polygon points for a ScanFileInfo if needed.
   */
  public static void updatePolygonPoints(final ScanFileInfo scanFileInfo, Bitmap bitmap) {
    Log.i("ScanFileManager", "updatePolygonPointList");
    ArrayList existingPoints = scanFileInfo.polygonPoints;
    // Existing points are kept, so the detection runs only for an entry whose point list is null
    // or empty.
    if (existingPoints != null && !existingPoints.isEmpty()) {
      return;
    }
    // The bitmap is first turned by the entry's orientation, so the detected points match the
    // draft's orientation.
    Bitmap bitmap1 = ScanImageUtil.getDraftBitmap(bitmap, scanFileInfo.orientation);
    var contours = ScanImageUtil.getPolygonPointList(bitmap1);
    scanFileInfo.setPolygonPointList(contours);
  }

  /**
   * Copies the cropped and draft images over their modified copies and drops the unfiltered images.
   */
  public void resetFileImages(final ScanFile scanFile) {
    ScanFileInfo fileInfo = (ScanFileInfo) scanFile;
    FileInfo[] fileList = fileInfo.files;
    FileInfo cropInfo = fileInfo.getFile(ORIGINAL_CROPPED);
    FileInfo modifiedInfo = fileInfo.getFile(ORIGINAL_MODIFIED);
    // The cropped image overwrites the modified one only when both are present; likewise for the
    // draft pair below.
    if (cropInfo != null && modifiedInfo != null) {
      FileUtil.copyFile(cropInfo.path, modifiedInfo.path);
    }
    FileInfo draftInfo = fileInfo.getFile(DRAFT);
    FileInfo draftModifiedInfo = fileInfo.getFile(DRAFT_MODIFIED);
    if (draftInfo != null && draftModifiedInfo != null) {
      FileUtil.copyFile(draftInfo.path, draftModifiedInfo.path);
    }
    Optional.ofNullable(fileInfo.getFile(ORIGINAL_FILTER_NONE)).ifPresent((fileInfo2) -> {
      FileUtil.deleteRecursively(fileInfo2.path);
    });
    // The files array is indexed by image type ordinal; this slot is cleared even when no file was
    // present.
    fileList[ORIGINAL_FILTER_NONE.ordinal()] = null;
    Optional.ofNullable(fileInfo.getFile(DRAFT_FILTER_NONE)).ifPresent((fileInfo2) -> {
      FileUtil.deleteRecursively(fileInfo2.path);
    });
    // After this call, countFilesWithType(ORIGINAL_FILTER_NONE) no longer counts this entry.
    fileList[DRAFT_FILTER_NONE.ordinal()] = null;
  }
}
