/*
 * Holds the state of one scanned page: a file slot per ScanImageType, the processing steps to run,
 * the chosen filter, polygon points and orientation data. The constructor fills only the ORIGINAL
 * slot, and later slots are set and cleared through setFile and removeFile. Non-filter steps enter
 * processorList through addProcessor or setProcessorList, and setFilterProcessor swaps the filter
 * in and out; each of these re-sorts the list by an int key. Each file's processor map is compared
 * against processorList to decide whether processing started and finished for that file.
 */
package app.scanfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Size;

import app.animation.IntExtractor;
import app.imageutil.FileUtil;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessResult2;
import scan.processing.FileInfo2;
import scan.processing.ProcessorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanFileInfo implements ScanFile {
    /**
     * Most methods index this by ScanImageType.getId(), but setFile and removeFile use ordinal(),
     * which relies on the two matching.
     */
    public final FileInfo2[] files = new FileInfo2[ScanImageType.values().length];
    public final ArrayList polygonPointList = new ArrayList();
    /**
     * Copy-on-write, so it can be iterated and logged while another thread changes it.
     */
    public final CopyOnWriteArrayList processorList = new CopyOnWriteArrayList();
    /**
     * Per-step on/off flags read by isFilterEnabled; a missing key counts as disabled.
     */
    public final EnumMap filterStates;
    /**
     * The first non-empty polygon passed to setPolygonPointList, kept from then on so later edits
     * don't overwrite it.
     */
    public ArrayList initPolygonPointList = new ArrayList<>();

    /**
     * Current filter; FILTER_ORIGINAL is never added to processorList, so it stands for no filter
     * in the list.
     */
    public ProcessStep filterProcessor = ProcessStep.FILTER_ORIGINAL;
    public boolean isLoaded = false;
    public boolean isReady = false;
    public int orientation;
    public int rotation;
    public volatile float[] cornerPoints;
    public volatile boolean isTwoPageScan = false;
    public volatile Size twoPageRectifyReferenceSize;

    /**
     * getOriginalPath reads .path from the ORIGINAL slot, so a null fileInfo makes it and
     * getOriginalPathName throw NullPointerException.
     */
    public ScanFileInfo(FileInfo2 fileInfo) {
        this.filterStates = new EnumMap(ProcessStep.class);
        this.files[ScanImageType.ORIGINAL.getId()] = fileInfo;
    }

    public final void addProcessor(ProcessStep processorLevel) {
        CopyOnWriteArrayList list = this.processorList;
        Log.i("ScanFileInfo", "addProcessor " + list.hashCode() + list);
        // Filters are refused here because they go through setFilterProcessor, and a step already
        // in the list is not added twice; the list is re-sorted after each insert.
        if (!processorLevel.isFilter() && !list.contains(processorLevel)) {
            list.add(processorLevel);
            list.sort(Comparator.comparingInt(new IntExtractor(5)));
        }
    }

    /**
     * Falls back to the DRAFT path when DRAFT_MODIFIED is empty, and returns null when both slots
     * are empty.
     */
    public final String getDraftModifiedPath() {
        if (this.files[ScanImageType.DRAFT_MODIFIED.getId()] == null) {
            Log.w("ScanFileInfo", "getDraftModifiedPath is null");
            return this.files[ScanImageType.DRAFT.getId()] != null ? this.files[ScanImageType.DRAFT.getId()].path : null;
        }
        return this.files[ScanImageType.DRAFT_MODIFIED.getId()].path;
    }

    public final String getOriginalPath() {
        return this.files[ScanImageType.ORIGINAL.getId()].path;
    }

    /**
     * Prefers DRAFT_VIEW_ORIGINAL over DRAFT; decodeFile itself returns null when the file can't
     * be decoded.
     */
    public final Bitmap getOriginalViewBitmap() {
        if (this.files[ScanImageType.DRAFT_VIEW_ORIGINAL.getId()] != null) {
            Log.i("ScanFileInfo", "getOriginalViewBitmap draft view original");
            return BitmapFactory.decodeFile(this.files[ScanImageType.DRAFT_VIEW_ORIGINAL.getId()].path);
        } else if (this.files[ScanImageType.DRAFT.getId()] != null) {
            Log.i("ScanFileInfo", "getOriginalViewBitmap draft");
            return BitmapFactory.decodeFile(this.files[ScanImageType.DRAFT.getId()].path);
        } else {
            Log.i("ScanFileInfo", "getOriginalViewBitmap is empty");
            return null;
        }
    }

    public final ArrayList getProcessorList() {
        CopyOnWriteArrayList list = this.processorList;
        Log.i("ScanFileInfo", "getProcessorList " + list);
        // Returns a copy, so callers can change it without touching processorList.
        return new ArrayList(list);
    }

    public final ConcurrentHashMap getFileProcessors(ScanImageType fileType) {
        if (this.files[fileType.getId()] == null) {
            return null;
        } else {
            return this.files[fileType.getId()].processors;
        }
    }

    public final FileInfo2 getFile(ScanImageType fileType) {
        return this.files[fileType.getId()];
    }

    public final String getOriginalPathName() {
        return FileUtil.getFileName(this.getOriginalPath());
    }

    /**
     * Compares sizes only, not keys: with processorList [RECTIFY, REMOVE_MOIRE] and any two-entry
     * map this returns true. A file with no map gives false.
     */
    public final boolean isAllProcessStarted(ScanImageType scanImageType) {
        ConcurrentHashMap<?, ?> hashMap = getFileProcessors(scanImageType);
        if (hashMap == null) return false;
        else {
            if (hashMap.size() != processorList.size()) {
                Log.i("ScanFileInfo", "isAllProcessStarted : map(" + hashMap.size() + "), process (" + processorList.size() + ")");
                return false;
            } else return true;
        }
    }

    public final boolean isProcessDone(ScanImageType fileType) {
        if (!this.isAllProcessStarted(fileType)) {
            return false;
        } else {
            // isAllProcessStarted returned true only for a non-null map, so this slot is filled
            // here.
            return this.files[fileType.getId()].isAllProcessorsCompleted();
        }
    }

    public final boolean isFilterEnabled(ProcessStep processStep) {
        EnumMap enumMap = this.filterStates;
        // Boolean.TRUE.equals already yields false for null, so a step with no entry reads as
        // disabled.
        return enumMap.get(processStep) == null ? false : Boolean.TRUE.equals(enumMap.get(processStep));
    }

    public final void applyProcessor(ProcessStep processStep) {
        // The consumer receives every ScanImageType value, including ones whose slot is empty.
        Arrays.stream(ScanImageType.values()).forEach(new ChannelConsumer(12, this, processStep));
    }

    public final void removeProcessor(ProcessStep processStep) {
        CopyOnWriteArrayList list = this.processorList;
        Log.i("ScanFileInfo", "removeProcessor " + list.hashCode() + list);
        list.remove(processStep);
    }

    public final void removeFile(ScanImageType fileType) {
        // The consumer runs only when the slot is filled, and the slot is cleared by ordinal()
        // either way.
        Optional.ofNullable(this.getFile(fileType)).ifPresent(
                new app.camera.zoom.ActionConsumer(this, 8));
        this.files[fileType.ordinal()] = null;
    }

    public final void setFilterProcessor(ProcessStep processStep) {
        Log.i("ScanFileInfo", "setFilterProcessor " + processStep);
        // Non-filter steps are ignored. The old filter leaves the list before the new one goes in,
        // so the list holds at most one filter, and choosing FILTER_ORIGINAL only removes the old
        // one.
        if (processStep.isFilter()) {
            ProcessStep processStep2 = this.filterProcessor;
            CopyOnWriteArrayList list = this.processorList;
            list.remove(processStep2);
            this.filterProcessor = processStep;
            if (processStep != ProcessStep.FILTER_ORIGINAL) {
                list.add(processStep);
            }
            list.sort(Comparator.comparingInt(new IntExtractor(5)));
        }
    }

    public final void setPolygonPointList(ArrayList points) {
        // Only the first non-empty list becomes the initial polygon, and that copy is made by a
        // helper; an empty list still clears polygonPointList.
        if (!points.isEmpty() && this.initPolygonPointList.isEmpty()) {
            Log.i("ScanFileInfo", "setInitPolygonPointList : " + points);
            this.initPolygonPointList = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(points);
        }
        ArrayList polygonPointList = this.polygonPointList;
        polygonPointList.clear();
        polygonPointList.addAll(points);
        Log.d("ScanFileInfo", "setPolygonPointList : " + polygonPointList);
    }

    public final void setProcessorList(ArrayList processors) {
        Log.i("ScanFileInfo", "setProcessor");
        CopyOnWriteArrayList list = this.processorList;
        // Clearing first makes this a full replace; ProcessorDispatcher kind 0 then adds only
        // non-filter steps, keeps duplicates from the input, and the list is sorted once at the
        // end.
        list.clear();
        processors.forEach(new ProcessorDispatcher(this, 0));
        list.sort(Comparator.comparingInt(new IntExtractor(5)));
    }

    public final void setFile(ScanImageType fileType, FileInfo2 fileInfo) {
        Objects.requireNonNull(fileType, "fileType cannot be null");
        // fileType must be non-null, but a null fileInfo is accepted and empties the slot.
        this.files[fileType.ordinal()] = fileInfo;
    }

    public final void updateFileProcessor(ScanImageType fileType, ProcessStep processor, boolean isCompleted) {
        // No-op when the file has no processor map.
        // A missing entry gets a new ProcessorInfo; true stores SUCCEED and false FAILED, as the
        // scanner ScanFileInfo.updateProcessorResult does for its own map.
        Optional.ofNullable((Map<ProcessStep, ProcessorInfo>) getFileProcessors(fileType)).ifPresent(map -> {
            ProcessorInfo info = map.get(processor);
            if (info == null) {
                info = new ProcessorInfo(processor);
            }
            info.setProcessState(isCompleted ? ProcessResult2.SUCCEED : ProcessResult2.FAILED);
            map.put(processor, info);
        });
    }

    @Override
    public final String toString() {
        return "ScanFileInfo{, originalFile=" + this.files[ScanImageType.ORIGINAL.getId()] + ", originalModifiedFile=" + this.files[ScanImageType.ORIGINAL_MODIFIED.getId()] + ", originalCroppedFile=" + this.files[ScanImageType.ORIGINAL_CROPPED.getId()] + ", draftFile=" + this.files[ScanImageType.DRAFT.getId()] + ", draftModifiedFile=" + this.files[ScanImageType.DRAFT_MODIFIED.getId()] + ", processorList=" + this.processorList + ", orientation=" + this.orientation + ", rotation=" + this.rotation + ", isTwoPageScan=" + this.isTwoPageScan + ", twoPageRectifyReferenceSize=" + this.twoPageRectifyReferenceSize + ", polygonPointList=" + this.polygonPointList + '}';
    }
}
