/*
 * Holds the state of one scanned page. This covers a FileInfo for each ScanImageType, indexed by
 * type id, and the ordered list of processing steps. It also covers the active filter,
 * orientation, rotation, and the crop polygon with its first non-empty version. Non-filter steps
 * enter the list through addProcessor or setProcessors, and the single active filter enters
 * through setFilterProcessor; each insert re-sorts with the same comparator. The per-type result
 * maps in each FileInfo are filled by updateProcessorResult and checked by isAllProcessStarted and
 * then isAllProcessCompleted.
 */
package scanner.fileinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import app.scan2.FileUtil;
import com.samsung.android.camera.core2.local.util.IndexedToIntFunction;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStatus;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import curve.CurvePointConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanFileInfo implements ScanFile {
    /**
     * One slot per ScanImageType. Only ORIGINAL is set by the constructor; the other slots stay
     * null until setFile fills them.
     */
    public final FileInfo[] files = new FileInfo[ScanImageType.values().length];
    /**
     * Copy-on-write, so an iteration such as the ArrayList copy in getProcessorList works on a
     * snapshot while steps are added or removed.
     */
    public final CopyOnWriteArrayList<ProcessStep> processors = new CopyOnWriteArrayList<>();
    /**
     * Starts at FILTER_ORIGINAL, which setFilterProcessor never stores in processors.
     */
    public ProcessStep filterProcessor = ProcessStep.FILTER_ORIGINAL;
    public boolean filterEnabled = false;
    public final EnumMap<ProcessStep, Boolean> processorStates = new EnumMap<>(ProcessStep.class);
    public int orientation;
    public int rotation;
    public final ArrayList<PointF> polygonPoints = new ArrayList<>();
    /**
     * The first non-empty polygon passed to setPolygonPointList; later calls leave it unchanged.
     */
    public ArrayList<PointF> initPolygonPoints = new ArrayList<>();

    public ScanFileInfo(FileInfo fileInfo) {
        this.files[ScanImageType.ORIGINAL.getId()] = fileInfo;
    }

    /**
     * Filter steps and duplicates are ignored. The log shows the list as it was before the change.
     */
    public final void addProcessor(ProcessStep solutionType) {
        CopyOnWriteArrayList<ProcessStep> copyOnWriteArrayList = this.processors;
        Log.i("ScanFileInfo", "addProcessor " + copyOnWriteArrayList.hashCode() + copyOnWriteArrayList);
        if (!solutionType.isFilter() && !this.processors.contains(solutionType)) {
            this.processors.add(solutionType);
            this.processors.sort(Comparator.comparingInt(new IndexedToIntFunction(3)));
        }
    }

    /**
     * Falls back to the DRAFT path when DRAFT_MODIFIED is missing, and returns null when neither
     * is recorded.
     */
    public final String getDraftModifiedPath() {
        int id = ScanImageType.DRAFT_MODIFIED.getId();
        FileInfo[] fileInfoArr = this.files;
        if (fileInfoArr[id] == null) {
            Log.w("ScanFileInfo", "getDraftModifiedPath is null");
            int id2 = ScanImageType.DRAFT.getId();
            if (fileInfoArr[id2] != null) {
                return fileInfoArr[id2].path;
            }
            return null;
        }
        return fileInfoArr[ScanImageType.DRAFT_MODIFIED.getId()].path;
    }

    /**
     * Depends on the ORIGINAL slot set by the constructor; if that slot holds null, this throws
     * NullPointerException.
     */
    public final String getOriginalPath() {
        return this.files[ScanImageType.ORIGINAL.getId()].path;
    }

    /**
     * Decodes the DRAFT file, not ORIGINAL, and returns null when no draft is recorded. Each call
     * reads and decodes the file again.
     */
    public final Bitmap getOriginalViewBitmap() {
        Log.i("ScanFileInfo", "getOriginalViewBitmap");
        int id = ScanImageType.DRAFT.getId();
        FileInfo[] fileInfoArr = this.files;
        if (fileInfoArr[id] != null) {
            return BitmapFactory.decodeFile(fileInfoArr[id].path);
        }
        return null;
    }

    /**
     * Returns a new ArrayList, so callers can change it without affecting the sorted list.
     */
    public final ArrayList getProcessorList() {
        CopyOnWriteArrayList<ProcessStep> copyOnWriteArrayList = this.processors;
        Log.i("ScanFileInfo", "getProcessorList " + copyOnWriteArrayList);
        return new ArrayList(this.processors);
    }

    /**
     * Returns null when the type has no FileInfo. Otherwise it returns the live map, so changes
     * made by callers show up here.
     */
    public final HashMap<ProcessStep, ProcessorInfo> getProcessResults(ScanImageType scanImageType) {
        int id = scanImageType.getId();
        FileInfo[] fileInfoArr = this.files;
        if (fileInfoArr[id] == null) {
            return null;
        }
        return fileInfoArr[scanImageType.getId()].processResults;
    }

    public final FileInfo getFile(ScanImageType scanImageType) {
        return this.files[scanImageType.getId()];
    }

    public final String getOriginalPathDigest() {
        return FileUtil.getFileName(getOriginalPath());
    }

    /**
     * True only when the map size equals the processor count: 3 steps with 2 entries gives false,
     * and so do 3 steps with 4 entries. A null slot for the type throws NullPointerException.
     */
    public final boolean isAllProcessStarted(ScanImageType scanImageType) {
        HashMap processResults = this.files[scanImageType.getId()].processResults;
        if (processResults != null && processResults.size() != this.processors.size()) {
            Log.i("ScanFileInfo", "isAllProcessStarted : map(" + processResults.size() + "), process (" + this.processors.size() + ")");
            return false;
        }
        return true;
    }

    /**
     * A map of the right size that still holds any NOT_PROCESSED entry is incomplete; FAILED
     * results count as completed.
     */
    public final boolean isAllProcessCompleted(ScanImageType scanImageType) {
        if (!isAllProcessStarted(scanImageType)) {
            return false;
        }
        return this.files[scanImageType.getId()].isAllProcessed();
    }

    /**
     * Only a stored TRUE counts; a missing key or a stored FALSE gives false.
     */
    public final boolean isProcessorDone(ProcessStep solutionType) {
        if (this.processorStates.get(solutionType) == null) {
            return false;
        }
        return Boolean.TRUE.equals(this.processorStates.get(solutionType));
    }

    public final void applyProcessorToAllTypes(ProcessStep solutionType) {
        Arrays.stream(ScanImageType.values()).forEach(new CurvePointConsumer(this, solutionType, 1));
    }

    /**
     * Removal keeps the remaining order, so no re-sort is needed.
     */
    public final void removeProcessor(ProcessStep solutionType) {
        CopyOnWriteArrayList<ProcessStep> copyOnWriteArrayList = this.processors;
        Log.i("ScanFileInfo", "removeProcessor " + copyOnWriteArrayList.hashCode() + copyOnWriteArrayList);
        this.processors.remove(solutionType);
    }

    /**
     * Non-filter steps are ignored. The previous filter is removed, the new one is added unless it
     * is FILTER_ORIGINAL, and the list is re-sorted, so the list holds at most one filter.
     */
    public final void setFilterProcessor(ProcessStep solutionType) {
        Log.i("ScanFileInfo", "setFilterProcessor " + solutionType);
        if (!solutionType.isFilter()) {
            return;
        }
        ProcessStep solutionType2 = this.filterProcessor;
        CopyOnWriteArrayList<ProcessStep> copyOnWriteArrayList = this.processors;
        copyOnWriteArrayList.remove(solutionType2);
        this.filterProcessor = solutionType;
        if (solutionType != ProcessStep.FILTER_ORIGINAL) {
            copyOnWriteArrayList.add(solutionType);
        }
        copyOnWriteArrayList.sort(Comparator.comparingInt(new IndexedToIntFunction(3)));
    }

    /**
     * The given list's point references replace polygonPoints. An empty list clears the polygon
     * but keeps the initial snapshot.
     */
    public final void setPolygonPointList(ArrayList<PointF> arrayList) {
        if (!arrayList.isEmpty() && this.initPolygonPoints.isEmpty()) {
            Log.i("ScanFileInfo", "setInitPolygonPointList : " + arrayList);
            this.initPolygonPoints = base.BaseFeatureConfig.copyList(arrayList);
        }
        this.polygonPoints.clear();
        this.polygonPoints.addAll(arrayList);
        Log.d("ScanFileInfo", "setPolygonPointList : " + this.polygonPoints);
    }

    /**
     * Replaces the list with the non-filter steps of arrayList, in comparator order; duplicates in
     * arrayList are kept.
     */
    public final void setProcessors(ArrayList<ProcessStep> arrayList) {
        Log.i("ScanFileInfo", "setProcessor");
        this.processors.clear();
        arrayList.forEach(new ProcessorListConsumer(this, 0));
        this.processors.sort(Comparator.comparingInt(new IndexedToIntFunction(3)));
    }

    /**
     * A null type throws NullPointerException with the given message, while a null fileInfo
     * empties the slot. Returns this so calls can be chained.
     */
    public final ScanFileInfo setFile(ScanImageType scanImageType, FileInfo fileInfo) {
        Objects.requireNonNull(scanImageType, "fileType cannot be null");
        this.files[scanImageType.ordinal()] = fileInfo;
        return this;
    }

    /**
     * Either outcome moves the entry off NOT_PROCESSED, so it counts as done for
     * isAllProcessCompleted. A new entry also grows the map that isAllProcessStarted measures.
     */
    public final void updateProcessorResult(ScanImageType scanImageType, ProcessStep solutionType, boolean z) {
        // The result map's update (the merged layer zoom.widget.ActionConsumer's kind 5): a missing
        // entry gets a new ProcessorInfo, true stores SUCCEED and false FAILED.
        Optional.ofNullable(getProcessResults(scanImageType)).ifPresent(map -> {
            ProcessorInfo info = map.get(solutionType);
            if (info == null) {
                info = new ProcessorInfo(solutionType);
            }
            info.setProcessState(z ? ProcessStatus.SUCCEED : ProcessStatus.FAILED);
            map.put(solutionType, info);
        });
    }

    @Override
    public final String toString() {
        return "ScanFileInfo{, originalFile=" + this.files[ScanImageType.ORIGINAL.getId()] + ", originalModifiedFile=" + this.files[ScanImageType.ORIGINAL_MODIFIED.getId()] + ", originalCroppedFile=" + this.files[ScanImageType.ORIGINAL_CROPPED.getId()] + ", draftFile=" + this.files[ScanImageType.DRAFT.getId()] + ", draftModifiedFile=" + this.files[ScanImageType.DRAFT_MODIFIED.getId()] + ", processorList=" + this.processors + ", orientation=" + this.orientation + ", rotation=" + this.rotation + ", polygonPointList=" + this.polygonPoints + "}";
    }
}
