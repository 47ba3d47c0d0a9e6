/*
 * Keeps the pages of a document scan in a ScanFileManager and sends their image-processing work
 * (rectify, removal steps, filters) to three ImageProcessQueues chosen by priority and image type.
 * Work runs on two HandlerThreads, background and rectify, which initialize creates and
 * deInitialize joins; previews and results are posted back through a main-looper Handler.
 * Processors are cached per queue and ProcessStep by getOrCreateProcessor, and submitScanTask
 * wraps each one with its page data in a ScanTask. Saving moves through SaveState and runs as a
 * MultiFileSaveTask, deferred while the ORIGINAL queue reports busy. initialize must run before
 * any method that posts to or clears a handler, since both handlers are null until then.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import com.samsung.android.camera.core2.local.util.IndexedToIntFunction;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStatus;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFileListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanMarker;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanState;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.imageprocess.BaseScanProcessor;
import app.imageprocess.ComposableRectifyProcessor;
import app.imageprocess.ImageProcessQueue;
import app.imageprocess.ImageProcessTask;
import app.imageprocess.MultiStepProcessor;
import app.imageprocess.SingleStepProcessor;
import app.scan.MultiFileSaveTask;
import app.scan.ScanResult2;
import app.scan.ScanSettings2;
import app.scan.ScanTask;
import app.imageutil.BitmapUtil;
import app.scan2.FileUtil;
import app.scan2.ScanImageUtil;
import logging.DebugLogger;
import app.camera2.CameraSettingsManager;
import scan.file.DispatchConsumer;
import scan.file.EditActionConsumer;
import scan.file.IndexDistanceComparator;
import scan.file.ScanFileManager;
import scan.file.ScanIndexShifter;
import scanner.fileinfo.ComposableScanInput;
import scanner.fileinfo.ContourData;
import scanner.fileinfo.DetectScanInput;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.MultiStepScanInput;
import scanner.fileinfo.ProcessorInfo;
import scanner.fileinfo.ProcessorListConsumer;
import scanner.fileinfo.ProcessorParams;
import scanner.fileinfo.ScanFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanManagerImpl implements ScanManager {
    public final Context context;
    public final String logTag;
    public final ScanFileManager scanFileManager;
    /**
     * Created by initialize and set back to null by deInitialize. Many methods post to it without
     * a null check, so they need an initialized manager.
     */
    public Handler backgroundHandler;
    public Handler rectifyHandler;
    /**
     * Only read in this class, under clearLock, by clear and clearSingleProcessor.
     */
    public BaseScanProcessor currentProcessor;
    /**
     * ImageProcessQueue per QueueId. A missing entry means "no queue": submitScanTask then returns
     * false, isQueueBusy returns false and the Optional-based callers do nothing.
     */
    public final EnumMap queues = new EnumMap<>(ScanManager.QueueId.class);
    /**
     * Per queue, a map from ProcessStep to its cached processor.
     */
    public final EnumMap processorsByQueue = new EnumMap<>(ScanManager.QueueId.class);
    public HandlerThread backgroundThread;
    public HandlerThread rectifyThread;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Processor list that addNewScanFile and replaceScanFile give to each page.
     * addDefaultProcessor and setDefaultFilterProcessor re-sort it by the IndexedToIntFunction(3)
     * key after adding.
     */
    public final ArrayList defaultProcessors = new ArrayList();
    /**
     * Filter given to new pages. FILTER_ORIGINAL is never added to defaultProcessors, while any
     * other default filter is also kept in that list.
     */
    public ProcessStep defaultFilterProcessor = ProcessStep.FILTER_ORIGINAL;
    /**
     * multiSaveFlag, saveName and keepPreviousSelection are stored by saveScanImage and read by
     * startSave, which may run at a later time than the request.
     */
    public boolean multiSaveFlag = false;
    public String saveName = null;
    public boolean keepPreviousSelection = false;
    /**
     * Copy-on-write lists let listeners be added or removed while other threads iterate them. The
     * register methods skip listeners that are already present.
     */
    public final CopyOnWriteArrayList scanTaskListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList saveEventListeners = new CopyOnWriteArrayList();
    /**
     * True while setApplyOption pushes the reference page's settings to other pages. A second call
     * during that time is refused with a toast.
     */
    public boolean applyingOption = false;
    /**
     * Passed as previewSize of every ScanTask. Only setOutputResolution changes it.
     */
    public Size outputResolution = ScanResolution.MEDIUM.getSize();
    /**
     * Pages to save. saveScanImage replaces the whole list, and startSave may refill it with every
     * current page.
     */
    public List pendingSaveFiles = new ArrayList();
    /**
     * Guards access to currentProcessor in clear and clearSingleProcessor.
     */
    public final Object clearLock = new Object();
    public final Object bulkLock = new Object();
    /**
     * Set by resetScanFiles before it takes bulkLock and cleared after it releases it, so it
     * already reads true while the reset is waiting for the lock.
     */
    public boolean clearingAll = false;

    /**
     * In this class it changes only through updateSavingState, which logs each real change.
     */
    public SaveState savingState = SaveState.NOT_REQUESTED;
    /**
     * draftPostponeTask is the callback of every ScanTask built in submitScanTask. saveCallback is
     * the completion callback handed to MultiFileSaveTask.
     */
    public final ScanManager2 draftPostponeTask = new ScanManager2(this);
    public final ScanManager2 saveCallback = new ScanManager2(this);
    /**
     * Given to DetectScanInput and MultiStepScanInput payloads in processScanImage.
     */
    public final ScanListenerAdapter postponeTask = new ScanListenerAdapter(this);
    /**
     * The runnable that cancelScheduledCheck removes from backgroundHandler, so each submission or
     * resume drops any pending check.
     */
    public final ProcessorTask checkQueueTask = new ProcessorTask(this, 4);
    public final CallbackAdapter resumeTask = new CallbackAdapter(this, 0);

    /**
     * Registers REMOVE_DEFAULT as the one initial default processor. It then deletes the fixed
     * hidden scans folder under external storage and the context's hidden directory, so each new
     * manager starts with neither folder's old files. The "Camera" tag becomes the name in each
     * ScanSettings2 and the tag for saveModifiedImage.
     */
    public ScanManagerImpl(Context context) {
        this.context = context;
        this.logTag = "Camera";
        this.scanFileManager = new ScanFileManager();
        addDefaultProcessor(ProcessStep.REMOVE_DEFAULT);
        FileUtil.deleteRecursively(Environment.getExternalStorageDirectory().toString() + File.separator
                + "DCIM/Document scans/.hiddenCamera");
        FileUtil.deleteRecursively(FileUtil.getHiddenDirectory(context, this.scanFileManager.cameraTag));
    }

    /**
     * Used when a page returns to FILTER_ORIGINAL. The filter-less draft is decoded and written as
     * the draft-modified image, then posted to the main thread as a completed DRAFT result
     * (PageForEachRunnable kind 1). The filter-less original is also loaded at full scale with no
     * rotation and written to the original path. Each half is skipped when its source file is
     * absent.
     */
    public final void updatePreview(ScanFile scanFile) {
        ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
        Bitmap modifiedDraft = null;

        if (scanFileInfo.files[ScanImageType.DRAFT_FILTER_NONE.getId()] != null) {
            modifiedDraft = BitmapFactory.decodeFile(scanFileInfo.files[ScanImageType.DRAFT_FILTER_NONE.getId()].path);
        }

        // BitmapFactory.decodeFile returns null when the file can't be decoded, so no result is
        // posted in that case.
        if (modifiedDraft != null) {
            FileUtil.saveModifiedImage(this.context, this.logTag, modifiedDraft, scanFileInfo.getDraftModifiedPath());
            ScanResult2 scanResult = new ScanResult2(scanFileInfo.filterProcessor, scanFileInfo.getOriginalPath(), ScanImageType.DRAFT, modifiedDraft);
            scanResult.completed = true;
            this.mainHandler.post(new PageForEachRunnable(this, scanResult, 1));
        }

        FileInfo originalFile = scanFileInfo.getFile(ScanImageType.ORIGINAL_FILTER_NONE);
        if (originalFile != null) {
            Bitmap originalModified = BitmapUtil.loadBitmapFromInternal(originalFile.path, 1.0f, 0);
            FileUtil.saveModifiedImage(this.context, this.logTag,
                    originalModified, scanFileInfo.getOriginalPath());
        }
    }

    /**
     * Each step goes through ScanManagerConsumer kind 0, then the whole list is re-sorted so it
     * keeps its order however many steps are added.
     */
    @Override
    public final void addDefaultProcessor(ProcessStep... processors) {
        Arrays.stream(processors).forEach(new ScanManagerConsumer(this, 0));
        Comparator c = Comparator.comparingInt(new IndexedToIntFunction(3));

        defaultProcessors.sort(c);
    }

    /**
     * Returns the new draft path, or null in two cases. If a page with the same original path
     * exists, nothing is added. If draft creation fails, the page stays registered but has no
     * DRAFT file.
     */
    @Override
    public final String addNewScanFile(ScanFile applyScanFileInfo, Bitmap bitmap) {
        String draftImagePath;
        ProcessStep filterProcessor = defaultFilterProcessor;
        ScanFileManager scanFileManager = this.scanFileManager;
        // getClass() here only raises a NullPointerException if the manager is null.
        scanFileManager.getClass();
        Log.i("ScanFileManager", "addNewScanFile");

        ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
        if (scanFileManager.findScanFileInfo(scanFileInfo.getOriginalPath()) != null) {
            Log.i("ScanFileManager", "addNewScanFile fail already same file is exist");
            draftImagePath = null;
        } else {
            // Processors and filter are set before the page is stored, and polygon points are
            // updated from the bitmap before the draft is made from it.
            scanFileInfo.setProcessors(defaultProcessors);
            scanFileInfo.setFilterProcessor(filterProcessor);
            scanFileManager.addScanFileInfo(scanFileInfo);
            ScanFileManager.updatePolygonPoints(scanFileInfo, bitmap);
            draftImagePath = ScanImageUtil.makeDraftImage(scanFileInfo, bitmap);
            if (draftImagePath == null) {
                Log.i("ScanFileManager", "makeDraftScanFile fail draftImagePath is null");
                draftImagePath = null;
            } else {
                FileInfo draftFileInfo = new FileInfo(null, draftImagePath);
                scanFileInfo.setFile(ScanImageType.DRAFT, draftFileInfo);
                scanFileManager.updateScanFileInfo(scanFileInfo);
            }
        }
        return draftImagePath;
    }

    /**
     * Returns false only when canChangeProcessor refuses; a step that is already listed returns
     * true at once with no work. Otherwise the step is added and one of four paths runs. A step
     * with a finished result only marks both modified types and re-posts the draft. REMOVE_MOIRE
     * goes through tryMoireProcessing. With a non-original filter, the page state is cleared and
     * the full filter chain reruns at priority. With no filter, only the new step runs, on the
     * DRAFT and ORIGINAL queues.
     */
    @Override
    public final boolean addProcessor(int index, ProcessStep processorId) {
        boolean added;
        if (canChangeProcessor(index, processorId)) {
            ScanFile applyScanFileInfo = this.scanFileManager.repository.getScanFile(index);
            String id = String.valueOf(processorId);
            Objects.requireNonNull(applyScanFileInfo);
            ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
            Log.i("ScanManager", "addProcessor : " + index + ", processorId " + id + ", id" + scanFileInfo.getOriginalPathDigest());
            if (scanFileInfo.getProcessorList().contains(processorId)) {
                added = true;
            } else {
                scanFileInfo.addProcessor(processorId);
                if (scanFileInfo.isProcessorDone(processorId)) {
                    scanFileInfo.updateProcessorResult(ScanImageType.DRAFT_MODIFIED, processorId, true);
                    scanFileInfo.updateProcessorResult(ScanImageType.ORIGINAL_MODIFIED, processorId, true);
                    processModifiedDraft(processorId, applyScanFileInfo);
                    added = true;
                } else if (tryMoireProcessing(processorId, applyScanFileInfo, true)) {
                    Log.i("ScanManager", "addProcessor : return because moire is processed");
                    added = true;
                } else if (scanFileInfo.filterProcessor != ProcessStep.FILTER_ORIGINAL) {
                    clearProcessorState(null, applyScanFileInfo);
                    processModifiedImages(scanFileInfo.getOriginalPath(), null, true);
                    added = true;
                } else {
                    processModifiedImages(scanFileInfo.getOriginalPath(), processorId, false);
                    added = true;
                }
            }
        } else {
            added = false;
        }
        return added;
    }

    @Override
    public final void addScanUri(ArrayList arrayList) {
        backgroundHandler.post(new ScanDispatchRunnable(0, this, arrayList));
    }

    /**
     * Both handlers must be non-null here, so this needs an initialized manager.
     */
    public final void resetScanFiles() {
        Log.i("ScanManager", "clearAllScanFiles");
        this.clearingAll = true;
        synchronized (this.bulkLock) {
            // Pending messages on both threads are dropped first, so no queued work touches pages
            // while they are being cleared.
            this.rectifyHandler.removeCallbacksAndMessages(null);
            this.backgroundHandler.removeCallbacksAndMessages(null);
            // Each page is collected through ListAddConsumer kind 1 into this list, which goes to
            // clearQueues before every queue gets QueueBiAction kind 0.
            ArrayList postponedList = new ArrayList();
            ((LinkedList) this.scanFileManager.repository.scanFiles).forEach(new ListAddConsumer(postponedList, 1));
            clearQueues(postponedList);
            this.queues.forEach(new QueueBiAction(0));
            resumeQueues();
            ((LinkedList) this.scanFileManager.repository.scanFiles).forEach(new EventConsumer(0));
            this.scanFileManager.clearAllScanFileInfos();
            updateSavingState(SaveState.NOT_REQUESTED);
        }
        this.clearingAll = false;
    }

    /**
     * Drops any pending checkQueueTask, then runs DispatchBiConsumer kind 1 over each queue's
     * processor map.
     */
    public final void resumeQueues() {
        cancelScheduledCheck();
        this.processorsByQueue.forEach(new DispatchBiConsumer(this, 1));
    }

    /**
     * Without shutdown, the current processor is released only if it is initialized and not
     * executing, so a running step is never released here. With shutdown, everything is reset, but
     * only when no pages remain.
     */
    @Override
    public final void clear(boolean shutdown) {
        synchronized (this.clearLock) {
            if (!shutdown) {
                BaseScanProcessor baseScanProcessor = this.currentProcessor;
                if (baseScanProcessor != null && baseScanProcessor.initialized && !baseScanProcessor.executing) {
                    baseScanProcessor.release();
                }
            }
        }
        if (shutdown && this.scanFileManager.getScanFileCount() == 0) {
            resetScanFiles();
        }
    }

    @Override
    public final void clearAllScanFiles(boolean clearInBackground) {
        if (clearInBackground) {
            this.backgroundHandler.post(new ProcessorTask(this, 1));
        } else {
            resetScanFiles();
        }
    }

    @Override
    public final void clearSingleProcessor() {
        synchronized (this.clearLock) {
            BaseScanProcessor baseScanProcessor = this.currentProcessor;
            if (baseScanProcessor != null) {
                baseScanProcessor.interrupt();
            }
        }
        deInitializeSingleProcessor();
    }

    @Override
    public final void createElreLiaFolder() {
        FileUtil.makeDirectories(this.context, this.scanFileManager.cameraTag);
    }

    /**
     * Queue choice: priority gives PRIORITY, otherwise draft image types give DRAFT and the rest
     * give ORIGINAL. This is the same rule submitScanTask uses, so a processor and its task share
     * a queue. For example, RECTIFY for ORIGINAL without priority is cached in the ORIGINAL map.
     */
    public final ScanProcessor getOrCreateProcessor(ProcessStep solutionType, ScanImageType scanImageType, boolean priority, Object processor, boolean isRectify) {
        ScanProcessor scanProcessor;
        ScanManager.QueueId queueId = priority ? ScanManager.QueueId.PRIORITY :
                (scanImageType.isDraftImage() ? ScanManager.QueueId.DRAFT : ScanManager.QueueId.ORIGINAL);
        if (ProcessStep.COMPOSABLE_RECTIFY.equals(solutionType)) {
            throw new IllegalArgumentException();
        }
        // Processors are cached per queue and per ProcessStep. The same type used from two queues
        // gets two instances, each tagged with its queue's name and with GPU use disabled. A
        // missing inner map for the queue throws NullPointerException. A null from getProcessor is
        // stored as well, so an unmapped type is looked up again on each call and still yields
        // null.
        EnumMap enumMap = (EnumMap) this.processorsByQueue.get(queueId);
        Objects.requireNonNull(enumMap);
        ScanProcessor scanProcessor2 = (ScanProcessor) enumMap.get(solutionType);
        if (scanProcessor2 == null) {
            scanProcessor = getProcessor(solutionType);
            if (scanProcessor != null) {
                String str = queueId.getName();
                BaseScanProcessor baseScanProcessor = (BaseScanProcessor) scanProcessor;
                baseScanProcessor.mode = str;
                baseScanProcessor.disableGpu = true;
            }
            enumMap.put(solutionType, scanProcessor);
        } else {
            scanProcessor = scanProcessor2;
        }

        // When the flag is set, the processor is kept alive and receives the payload through
        // onStepResult. It is initialized only the first time. handleOriginalResult and
        // processRectifyImage always set the flag; processScanImage sets it only for steps not yet
        // done.
        if (isRectify && scanProcessor != null) {
            BaseScanProcessor baseScanProcessor;
            baseScanProcessor = (BaseScanProcessor) scanProcessor;
            baseScanProcessor.keepAlive = true;
            baseScanProcessor.onStepResult(processor);
            if (!baseScanProcessor.initialized) {
                baseScanProcessor.initialize();
            }
        }
        return scanProcessor;
    }

    /**
     * Each queue gets QueueBiAction kind 1 and the map is emptied, so later submissions fail with
     * "queue is null". processorsByQueue is left as it is.
     */
    @Override
    public final void deInitialize() {
        Log.d("ScanManager", "deInitialize: Shutting down ImageProcessQueue and processors");
        QueueBiAction queueBiAction = new QueueBiAction(1);
        EnumMap enumMap = this.queues;
        enumMap.forEach(queueBiAction);
        enumMap.clear();

        Handler handler = this.backgroundHandler;
        if (handler != null) {
            // Removing messages before quitSafely drops work that was queued but not yet started.
            // join then waits for the thread to end, so this must not run on either of these two
            // threads.
            handler.removeCallbacksAndMessages(null);
            HandlerThread handlerThread = this.backgroundThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                try {
                    this.backgroundThread.join();
                } catch (InterruptedException e2) {
                    Log.e("ScanManager", "stopHandler : interrupted - " + e2.getMessage());
                } finally {
                    // The finally block nulls the thread and handler even when join is
                    // interrupted, so a later initialize builds fresh ones.
                    this.backgroundThread = null;
                    this.backgroundHandler = null;
                }
            }
        }

        Handler handler2 = this.rectifyHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            HandlerThread handlerThread2 = this.rectifyThread;
            if (handlerThread2 != null) {
                handlerThread2.quitSafely();
                try {
                    this.rectifyThread.join();
                } catch (InterruptedException e2) {
                    Log.e("ScanManager", "stopHandler : interrupted - " + e2.getMessage());
                } finally {
                    this.rectifyThread = null;
                    this.rectifyHandler = null;
                }
            }
        }
    }

    @Override
    public final void deInitializeSingleProcessor() {
        // Queued as ProcessorTask kind 3, so it runs after any background work posted earlier.
        this.backgroundHandler.post(new ProcessorTask(this, 3));
    }

    /**
     * False when no page exists at the index. Filter steps throw, since they belong to
     * setFilterProcessor. A page with filterEnabled false shows the processing toast (duration 0,
     * the short length) and returns false.
     */
    public final boolean canChangeProcessor(int index, ProcessStep solutionType) {
        ScanFile file = this.scanFileManager.repository.getScanFile(index);
        boolean canChange;
        if (file == null) {
            DebugLogger.logWithInt(index, "isAvailableChangeRemovalProcessor : return because scanFileInfo is null", "ScanManager");
            canChange = false;
        } else {
            if (solutionType.isFilter()) {
                throw new IllegalArgumentException("Do not handled in here");
            }
            if (!((ScanFileInfo) file).filterEnabled) {
                Toast.makeText(this.context, R.string.processing_msg, 0).show();
                canChange = false;
            } else {
                canChange = true;
            }
        }
        return canChange;
    }

    @Override
    public final void enableScanManager(boolean isForeground) {
        EnumMap enumMap = this.queues;
        if (isForeground) {
            cancelScheduledCheck();
            enumMap.forEach(new QueueBiAction(2));
        } else {
            enumMap.forEach(new QueueBiAction(3));
            resumeQueues();
        }
    }

    @Override
    public final void enableScanQueue(ScanManager.QueueId queueType, boolean enabled) {
        // A missing queue is ignored.
        Optional.ofNullable((ImageProcessQueue) this.queues.get(queueType)).ifPresent(new BooleanActionConsumer(enabled, 0));
    }

    /**
     * True only when the queue exists, its started flag is false and its stopped flag is true.
     * saveScanImage uses it to defer; setApplyOption and setFilterProcessor use it to refuse or to
     * take a slower path.
     */
    public final boolean isQueueBusy(ScanManager.QueueId queueType) {
        ImageProcessQueue imageProcessQueue = (ImageProcessQueue) this.queues.get(queueType);
        return imageProcessQueue != null && !imageProcessQueue.started.get() && imageProcessQueue.stopped.get();
    }

    /**
     * Does nothing if the page or its ORIGINAL file is missing. A readable original that exceeds
     * the HIGH resolution is rescaled and written back in place first. A completed result is then
     * rectified on the ORIGINAL queue; otherwise a rotated copy is written directly as the cropped
     * and modified files.
     */
    public final void handleOriginalResult(ScanResult2 originalResult) {
        String originalFilePath = originalResult.sourcePath;
        ScanFile applyScanFileInfo = scanFileManager.findScanFileInfo(originalFilePath);
        if (applyScanFileInfo != null) {
            ScanImageType originalImageType = ScanImageType.ORIGINAL;
            ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
            FileInfo fileInfo = scanFileInfo.getFile(originalImageType);
            if (fileInfo != null) {
                String originalBitmapPath = fileInfo.path;
                Bitmap originalBitmap = BitmapUtil.loadBitmapFromInternal(originalBitmapPath, 1.0f, 0);
                if (originalBitmap != null) {
                    int originalWidth = originalBitmap.getWidth();
                    int originalHeight = originalBitmap.getHeight();
                    // A ratio of 1.0 means the image already fits, and the file is left untouched.
                    float sampleSize = ScanImageUtil.getOriginalResizeRatio(ScanResolution.HIGH.getSize(), originalWidth, originalHeight);

                    if (sampleSize != 1.0f) {
                        long startTime = System.currentTimeMillis();
                        Bitmap resizedBitmap = BitmapUtil.scaleBitmap(originalBitmap, sampleSize);
                        FileUtil.writeImage(resizedBitmap, originalBitmapPath);
                        Log.i("ScanImageUtil",
                                "resizeToScannableMaxSize : (" + (System.currentTimeMillis() - startTime)
                                + ") original " + originalBitmap.getWidth() + "x" + originalBitmap.getHeight() + " resized "
                                + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());
                        resizedBitmap.recycle();
                    }
                    // Checked so that a bitmap that is already recycled is not recycled again.
                    if (!originalBitmap.isRecycled()) {
                        originalBitmap.recycle();
                    }
                }
                // Runs even when the original could not be decoded above, since only the resize
                // depends on the bitmap.
                if (originalResult.completed) {
                    ContourData contourData = new ContourData(scanFileInfo.polygonPoints, scanFileInfo.initPolygonPoints);
                    // The page orientation goes in the int slot that becomes pageCount of the
                    // ScanSettings2.
                    submitScanTask(
                            originalResult.sourcePath,
                            originalBitmapPath,
                            getOrCreateProcessor(
                                    ProcessStep.RECTIFY,
                                    originalImageType,
                                    false,
                                    contourData,
                                    true),
                            contourData,
                            scanFileInfo.orientation,
                            originalImageType,
                            false
                    );
                } else {
                    // Not completed: the orientation is applied at load time and the same bitmap
                    // is written under both suffixes, so both files exist without a processing
                    // pass.
                    Bitmap rotatedBitmap = BitmapUtil.loadBitmapFromInternal(originalBitmapPath, 1.0f, scanFileInfo.orientation);

                    FileUtil.writeImage(rotatedBitmap, originalBitmapPath + "_cropped");
                    FileUtil.writeImage(rotatedBitmap, originalBitmapPath + "_modified");
                }
            }
        }
    }

    @Override
    public final String getElreLiaHiddenFolder() {
        return FileUtil.getHiddenDirectory(this.context, this.scanFileManager.cameraTag);
    }

    @Override
    public final ScanProcessor getProcessor(ProcessStep solutionType) {
        Log.i("ScanManager", "getProcessor " + solutionType);
        switch (solutionType) {
            case RECTIFY:
                return new SingleStepProcessor(6);
            case COMPOSABLE_RECTIFY:
                return new ComposableRectifyProcessor();
            case REMOVE_DEFAULT:
                return new SingleStepProcessor(3);
            case DEBLUR:
                return new SingleStepProcessor(2);
            case REMOVE_SHADOW:
                return new SingleStepProcessor(7);
            case REMOVE_TEXT_REFLECTION:
                return new SingleStepProcessor(8);
            case REMOVE_FINGERS:
                return new MultiStepProcessor(2);
            case REMOVE_DOG_EAR:
                return new MultiStepProcessor(0);
            case REMOVE_MOIRE:
                return new MultiStepProcessor(4);
            case FILTER_CLEAN:
                return new SingleStepProcessor(1);
            case FILTER_NATURAL:
                return new SingleStepProcessor(5);
            case FILTER_GRAYSCALE:
                return new SingleStepProcessor(4);
            case FILTER_BLACK_AND_WHITE:
                return new SingleStepProcessor(0);
            case DETECT_FINGER_AND_DOG_EAR:
                return new MultiStepProcessor(1);
            case DETECT_MOIRE:
                return new MultiStepProcessor(3);
            default:
                return null;
        }
    }

    @Override
    public final Handler getRectifyHandler() {
        return this.rectifyHandler;
    }

    @Override
    public final SaveState getSavingState() {
        return this.savingState;
    }

    @Override
    public final ScanState getScanFileManager() {
        return this.scanFileManager;
    }

    /**
     * Page at index 0, the page used in single-scan mode.
     */
    @Override
    public final ScanFile getSingleScanFileInfo() {
        return this.scanFileManager.repository.getScanFile(0);
    }

    @Override
    public final Bitmap getSingleScanResult() {
        app.dispatch3.ScanManager session = getSessionScanManager();
        Bitmap bitmap = session.singleScanResult;
        Bitmap copy = null;
        if (bitmap == null) {
            Log.v("ScanManager", "getSingleScanResult is null");
        } else {
            copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            session.singleScanResult.recycle();
            session.singleScanResult = null;
        }
        return copy;
    }

    /**
     * The single-scan result is kept in the camera's session manager (Camera.getCameraController(),
     * the only builder of this class hands itself as the context): the crop screen
     * (app.scan.crop.SingleScanImageEditController) reads it from the session cache under the
     * caller name that Camera hands on ("multi_scan_caller"), the name the camera's manager is
     * cached under, so the writer (TaskRunnable2 kind 0) and the reader share one store.
     */
    public final app.dispatch3.ScanManager getSessionScanManager() {
        return ((com.sec.android.app.camera.Camera) this.context).getCameraController();
    }

    /**
     * Posts only when every step for DRAFT_MODIFIED has finished. The draft-modified file is
     * decoded and sent to the main thread as a completed result tagged with this step
     * (PageForEachRunnable kind 0).
     */
    public final void processModifiedDraft(ProcessStep processId, ScanFile modifiedScanFileInfo) {
        ScanImageType scanImageType = ScanImageType.DRAFT_MODIFIED;
        if (((ScanFileInfo) modifiedScanFileInfo).isAllProcessCompleted(scanImageType)) {
            Bitmap modifiedDraft = BitmapFactory.decodeFile(((ScanFileInfo) modifiedScanFileInfo).getDraftModifiedPath());
            ScanResult2 scanResult = new ScanResult2(processId, ((ScanFileInfo) modifiedScanFileInfo).getOriginalPath(), scanImageType, modifiedDraft);
            scanResult.completed = true;
            this.mainHandler.post(new PageForEachRunnable(this, scanResult, 0));
        }
    }

    /**
     * Acts only for REMOVE_MOIRE on a page that has an ORIGINAL file. It clears the page state and
     * reruns the full filter chain at priority, then returns true so the caller stops. Otherwise
     * it returns false and the caller continues.
     */
    public final boolean tryMoireProcessing(ProcessStep moireParameters, ScanFile applyScanFileInfo, boolean adding) {
        boolean processed;
        if (moireParameters == ProcessStep.REMOVE_MOIRE) {
            ScanImageType originalImageType = ScanImageType.ORIGINAL;
            ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
            if (scanFileInfo.getFile(originalImageType) != null) {
                // When adding, a null step is passed so nothing is removed; when removing, the
                // moire step itself is removed.
                clearProcessorState(adding ? null : moireParameters, applyScanFileInfo);
                processModifiedImages(scanFileInfo.getOriginalPath(), null, true);
                processed = true;
                return processed;
            }
        }
        processed = false;
        return processed;
    }

    @Override
    public final void initialize(Intent scanIntent) {
        Log.i("ScanManager", "initialize");
        // Threads are created only when absent, so repeated calls reuse the running ones.
        if (this.backgroundThread == null) {
            this.backgroundThread = new HandlerThread("ScanManagerBackgroundHandlerThread");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }

        if (this.rectifyThread == null) {
            this.rectifyThread = new HandlerThread("ScanManagerRectifyHandlerThread");
            this.rectifyThread.start();
            this.rectifyHandler = new Handler(this.rectifyThread.getLooper());
        }

        // Each QueueId goes through ScanManagerConsumer kind 3, in the order PRIORITY, ORIGINAL,
        // DRAFT.
        ScanManager.QueueId[] queueTypes = new ScanManager.QueueId[]{ScanManager.QueueId.PRIORITY, ScanManager.QueueId.ORIGINAL, ScanManager.QueueId.DRAFT};

        Arrays.stream(queueTypes).forEach(new ScanManagerConsumer(this, 3));
    }

    @Override
    public final void initializeSingleProcessor() {
        // Queued as ProcessorTask kind 0 on the background thread.
        this.backgroundHandler.post(new ProcessorTask(this, 0));
    }

    /**
     * A null step reprocesses both modified images through the filter path; otherwise only that
     * step runs. The draft takes the priority flag, while the original is always non-priority and
     * so always goes to the ORIGINAL queue.
     */
    public final void processModifiedImages(String originalImagePath, ProcessStep processorParams, boolean priority) {
        if (processorParams == null) {
            processFilterModified(originalImagePath, ScanImageType.DRAFT_MODIFIED, priority);
            processFilterModified(originalImagePath, ScanImageType.ORIGINAL_MODIFIED, false);
        } else {
            processScanImage(originalImagePath, processorParams, ScanImageType.DRAFT_MODIFIED, priority);
            processScanImage(originalImagePath, processorParams, ScanImageType.ORIGINAL_MODIFIED, false);
        }
    }

    public final void processFilterModified(String imagePath, ScanImageType imageType, boolean z) {
        // A path with no page is ignored.
        Optional.ofNullable(this.scanFileManager.findScanFileInfo(imagePath)).ifPresent(new ProcessorConsumer(this, imagePath, imageType, z, 0));
    }

    /**
     * Returns early, with only a log line, when the page or its file of the requested type is
     * missing.
     */
    public final void processScanImage(String imagePath, ProcessStep processorParams, ScanImageType imageType, boolean priority) {
        ScanProcessor local;
        ScanFile scanFileInfo = this.scanFileManager.findScanFileInfo(imagePath);
        if (scanFileInfo == null) {
            Log.i("ScanManager", "processScanImage return because scanFileInfo is null");
        } else {
            ScanFileInfo scanFile = (ScanFileInfo) scanFileInfo;
            ArrayList polygonPoints = scanFile.polygonPoints;
            Object payload;
            FileInfo fileInfo = scanFile.getFile(imageType);

            if (fileInfo == null) {
                Log.i("ScanManager", "processScanImage return because scanFile is null");
            } else {
                // The payload type is picked by the ordinal of ProcessStep, so it depends on the
                // order in which the enum constants are declared. Reordering or inserting
                // constants changes which input each processor receives. Any ordinal above 16
                // throws IncompatibleClassChangeError.
                switch (processorParams.ordinal()) {
                    case 0:
                    case 1:
                        payload = new DetectScanInput(polygonPoints, postponeTask);
                        break;
                    case 2:
                        payload = new ComposableScanInput(polygonPoints, ProcessStep.FILTER_CLEAN, null);
                        break;
                    case 3:
                        payload = new ContourData(polygonPoints, scanFile.initPolygonPoints);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        payload = new MultiStepScanInput(polygonPoints, postponeTask);
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        payload = new ProcessorParams(polygonPoints);
                        break;
                    case 16:
                        payload = new IllegalArgumentException();
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                // Work is prepared only for steps whose result is not yet done.
                boolean isCurrent = scanFile.isProcessorDone(processorParams);
                local = getOrCreateProcessor(processorParams, imageType, priority, payload, !isCurrent);
                boolean availableFilterProcessor = submitScanTask(imagePath, fileInfo.path, local, payload, 0, imageType, priority);

                // Records the step in the page's results for this image type, marked FAILED when
                // submitScanTask refused it.
                ProcessorInfo scanResult = new ProcessorInfo(processorParams);
                if (!availableFilterProcessor) {
                    scanResult.setProcessState(ProcessStatus.FAILED);
                }
                Optional.ofNullable(scanFile.getProcessResults(imageType)).ifPresent(new DispatchConsumer(4, processorParams, scanResult));
            }
        }
    }

    /**
     * Returns true only when the task was either executed or parked as postponed. Returns false
     * for a null path, a null processor, a missing file, a missing queue, a queue whose started
     * flag is set, or an executor that throws.
     */
    public final boolean submitScanTask(String scanFileInfoId, String path, ScanProcessor processor, Object moireParameters, int contourData, ScanImageType imageType, boolean priority) {
        if (path == null) {
            Log.w("ScanManager", "processScanImage : imagePath is null. return ");
            return false;
        }

        if (processor == null) {
            Log.w("ScanManager", "processScanImage : processor is null. return ");
            return false;
        }

        if (!new File(path).exists()) {
            Log.w("ScanManager", "processScanImage : file is not exist. return ");
            return false;
        }

        ScanFile scanFileInfo = this.scanFileManager.findScanFileInfo(scanFileInfoId);
        // The int argument becomes pageCount; the Object argument becomes tag and is the payload
        // the processor receives.
        ScanSettings2 params = new ScanSettings2();
        params.context = this.context;
        params.title = scanFileInfoId;
        params.tag = moireParameters;
        params.path = path;
        params.callback = draftPostponeTask;
        params.pageCount = contourData;
        params.optionType = processor;
        params.scanType = imageType;
        params.scanFileInfo = scanFileInfo;
        params.name = logTag;
        params.previewSize = outputResolution;
        ScanTask task = new ScanTask(params);

        // Same queue rule as getOrCreateProcessor: priority first, then draft versus original
        // type.
        ImageProcessQueue queue;
        if (priority) {
            queue = (ImageProcessQueue) this.queues.get(ScanManager.QueueId.PRIORITY);
        } else if (imageType.isDraftImage()) {
            queue = (ImageProcessQueue) this.queues.get(ScanManager.QueueId.DRAFT);
        } else {
            queue = (ImageProcessQueue) this.queues.get(ScanManager.QueueId.ORIGINAL);
        }

        if (queue == null) {
            Log.w("ScanManager", "return because queue is null");
            return false;
        }

        String taskId = null;
        // In this class a set started flag means the queue is shut down, so the task is refused.
        if (queue.started.get()) {
            Log.w(queue.tag, "ImageProcessQueue is shutdown, rejecting task submission");
        } else {
            String sourceFileName = FileUtil.getFileName(task.sourcePath);
            String sequenceNumber = sourceFileName == null ? task.sourcePath : sourceFileName.replace(".scan_temp_", "");
            // Task ids have the form "<count>_<priority>_<name>". Count is the queue's
            // pendingCount after incrementing, and priority comes from the processor's
            // ProcessStep. Name is the source file name with ".scan_temp_" removed, or the whole
            // source path when no file name is found. For example, the third submission of a
            // priority-2 processor on ".scan_temp_0007.jpg" gives "3_2_0007.jpg". The counter
            // advances even when the submission then fails, so ids stay unique but can skip
            // numbers.
            String newTaskId = String.valueOf(queue.pendingCount.incrementAndGet()) + "_" + ((BaseScanProcessor) task.processor).getSolutionType().getPriority() + "_" + sequenceNumber;
            androidx.compose.ui.text.input.a_2.logDebugWithString("Submitting image processing task: ", newTaskId, queue.tag);
            if (queue.resumed && ((BaseScanProcessor) task.processor).getSolutionType().isPostponable()) {
                // Postponable tasks wait in a list until the queue restarts them
                ImageProcessTask processTask = new ImageProcessTask(queue, newTaskId, task);
                queue.taskList.add(processTask);

                Log.d(queue.tag, "Submitting image postpone list : " + queue.taskList.size() + " processId " + ((BaseScanProcessor) task.processor).getSolutionType() + ", task " + newTaskId);
                taskId = newTaskId;
            } else {
                // The id is queued before execute so the task can find it. It is removed again if
                // execute throws, so a refused task leaves no id behind.
                try {
                    queue.pendingTaskIds.offer(newTaskId);
                    ImageProcessTask processTask = new ImageProcessTask(queue, newTaskId, task);
                    queue.executor.execute(processTask);

                    Log.d(queue.tag, "Image processing task submitted successfully: " + newTaskId);
                    queue.logState("SUBMIT");
                    taskId = newTaskId;
                } catch (Exception e) {
                    Log.e(queue.tag, "Failed to submit image processing task: " + newTaskId, e);
                    queue.pendingTaskIds.remove(newTaskId);
                }
            }
        }

        if (taskId == null) {
            Log.e("ScanManager", "processScanImage : Failed to submit scan task to queue");
            return false;
        }
        // A successful submission drops the pending checkQueueTask.
        cancelScheduledCheck();
        androidx.compose.ui.text.input.a_2.appendIntAndLogInfo(new StringBuilder("processScanImage : Scan task submitted to queue. processScanImage : ")
                .append(((BaseScanProcessor) processor).getSolutionType()).append(", TaskId: ").append(taskId).append(", Queue size: "), "ScanManager",
                !queue.started.get() ? (queue.stopped.get() ? 1 : 0) : 0);
        return true;
    }

    public final void cancelScheduledCheck() {
        // Handler.hasCallbacks is checked first, so removal happens only when the task is queued.
        // backgroundHandler must be non-null.
        if (this.backgroundHandler.hasCallbacks(this.checkQueueTask)) {
            this.backgroundHandler.removeCallbacks(this.checkQueueTask);
        }
    }

    public final void clearQueues(ArrayList keepOriginalPaths) {
        // Hands the given original paths to each queue through DispatchBiConsumer kind 0.
        this.queues.forEach(new DispatchBiConsumer(keepOriginalPaths, 0));
    }

    public final void startSave() {
        Log.v("ScanManager", "requestSave");
        // With keepPreviousSelection set, a request for fewer pages than exist is widened to every
        // current page. For example, 2 requested out of 5 pages saves all 5.
        if (this.keepPreviousSelection) {
            int scanCount = this.pendingSaveFiles.size();
            ScanFileManager scanFileManager = this.scanFileManager;
            if (scanCount < scanFileManager.getScanFileCount()) {
                Log.v("ScanManager", "requestSave : requested : " + pendingSaveFiles.size() + ", current : " + scanFileManager.getScanFileCount());
                this.pendingSaveFiles.clear();
                this.pendingSaveFiles.addAll((LinkedList) scanFileManager.repository.scanFiles);
            }
        }

        List files = this.pendingSaveFiles;
        boolean multiSaveFlag = this.multiSaveFlag;
        ScanImageType scanType = ScanImageType.ORIGINAL;
        String saveName = this.saveName;
        Context context = this.context;
        ScanManager2 completionCallback = this.saveCallback;
        // Saves the ORIGINAL images on the AsyncTask thread pool and reports completion to
        // saveCallback.
        MultiFileSaveTask task = new MultiFileSaveTask(context, files, completionCallback, multiSaveFlag, scanType, saveName);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void processRectifyImage(String scanFileInfoId, String imagePath, ContourData contourData) {
        ScanImageType scanImageType = ScanImageType.DRAFT;
        ScanProcessor param = getOrCreateProcessor(ProcessStep.RECTIFY, scanImageType, true, contourData, true);
        submitScanTask(scanFileInfoId, imagePath, param, contourData, 0, scanImageType, true);
    }

    public final void clearProcessorState(ProcessStep processId, ScanFile modifiedScanFileInfo) {
        // The page's original path goes through ScanManagerConsumer kind 7 first. setApplyOption,
        // removeScanFileInfoByIndex and replaceScanFile use the same kind before changing pages.
        Optional.of(new ArrayList(List.of(((ScanFileInfo) modifiedScanFileInfo).getOriginalPath()))).ifPresent(new ScanManagerConsumer(this, 7));
        ScanFileInfo scanFileInfo = (ScanFileInfo) modifiedScanFileInfo;
        // A null step is passed by addProcessor and by tryMoireProcessing when adding, so only the
        // type update and image reset take effect.
        scanFileInfo.removeProcessor(processId);
        scanFileInfo.applyProcessorToAllTypes(processId);
        ScanFileManager scanFileManager = this.scanFileManager;

        scanFileManager.resetFileImages(scanFileInfo);
    }

    public final void updateSavingState(SaveState state) {
        // Assigning the same state again neither writes nor logs.
        if (this.savingState != state) {
            this.savingState = state;
            Log.i("ScanManager", "setSavingState : " + state);
        }
    }

    @Override
    public final void registerAllScanTaskEventListener(ProcessorListener listener) {
        // A listener that is already present is not added twice.
        if (!this.scanTaskListeners.contains(listener)) {
            this.scanTaskListeners.add(listener);
        }
    }

    @Override
    public final void registerMultiFileSaveEventListener(ScanMarker listener) {
        if (!this.saveEventListeners.contains(listener)) {
            this.saveEventListeners.add(listener);
        }
    }

    @Override
    public final void removeDefaultProcessor(ProcessStep... processors) {
        // Each step goes through ScanManagerConsumer kind 1. No re-sort is needed, since removing
        // from a sorted list keeps its order.
        Arrays.stream(processors).forEach(new ScanManagerConsumer(this, 1));
    }

    @Override
    public final boolean removeProcessor(int index, ProcessStep processId) {
        boolean removalSucceeded = false;
        if (this.canChangeProcessor(index, processId)) {
            ScanFile applyScanFileInfo = this.scanFileManager.repository.getScanFile(index);
            String id = String.valueOf(processId);
            Objects.requireNonNull(applyScanFileInfo);
            ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
            Log.i("ScanManager", "removeProcessor : " + index + ", processorId " + id + ", id" + scanFileInfo.getOriginalPathDigest());
            if (!scanFileInfo.getProcessorList().contains(processId)) {
                Log.i("ScanManager", "removeProcessor : scanFileInfo is not contain");
                removalSucceeded = true;
            } else if (scanFileInfo.isProcessorDone(processId)) {
                ArrayList processorIds = new ArrayList(List.of(scanFileInfo.getOriginalPath()));
                this.queues.forEach(new BiActionHandler(0, processorIds, processId));
                scanFileInfo.removeProcessor(processId);
                scanFileInfo.applyProcessorToAllTypes(processId);
                this.processModifiedDraft(processId, applyScanFileInfo);
                removalSucceeded = true;
            } else if (this.tryMoireProcessing(processId, applyScanFileInfo, false)) {
                Log.i("ScanManager", "removeProcessor : return because moire is processed");
                removalSucceeded = true;
            } else {
                // Otherwise the page is cleared and each remaining processor goes through
                // EditActionConsumer kind 1. Then the whole chain reruns at priority.
                this.clearProcessorState(processId, applyScanFileInfo);
                scanFileInfo.getProcessorList().forEach(new EditActionConsumer(applyScanFileInfo, 1));
                this.processModifiedImages(scanFileInfo.getOriginalPath(), null, true);
                removalSucceeded = true;
            }
        }
        return removalSucceeded;
    }

    @Override
    public final boolean removeScanFileInfoByIndex(int index) {
        ScanFileManager scanFileManager = this.scanFileManager;
        ScanFile sourceScanFileInfo = scanFileManager.repository.getScanFile(index);

        if (sourceScanFileInfo != null) {
            ScanFileInfo scanFileInfo = (ScanFileInfo) sourceScanFileInfo;
            ArrayList processorIds = new ArrayList(List.of(scanFileInfo.getOriginalPath()));
            Optional.of(processorIds).ifPresent(new ScanManagerConsumer(this, 7));

            ScanImageType scanImageTypes[] = ScanImageType.values();

            Arrays.stream(scanImageTypes).forEach(new ProcessorListConsumer(scanFileInfo, 1));

            CameraSettingsManager repository = scanFileManager.repository;
            HashMap indexMap = (HashMap) repository.indexMap;

            ScanFileInfo removedInfo;

            try {
                // LinkedList.remove shifts each later page down by one; removing index 1 of four
                // moves pages 2 and 3 to 1 and 2. ScanIndexShifter receives the removed index so
                // the map can follow the list.
                removedInfo = (ScanFileInfo) (ScanFile) ((LinkedList) repository.scanFiles).remove(index);
                indexMap.remove(removedInfo.getOriginalPath());
                indexMap.forEach(new ScanIndexShifter(repository, index));
                Log.d("ScanFileRepositoryImpl", "deleteById: File deleted with index=" + index);
            } catch (Exception e) {
                Log.e("ScanFileRepositoryImpl", "deleteById: Error deleting file", e);
                removedInfo = null;
            }

            if (removedInfo == null) {
                androidx.compose.ui.text.input.a_2.logErrorWithInt(index, "removeScanFileInfo: not found index ", "ScanFileManager");
            } else {
                DebugLogger.logWithInt(index, "removeScanFileInfo: Successfully removed file with index =", "ScanFileManager");

                ScanFileListener listener = scanFileManager.listener;
                if (listener != null) {
                    listener.onFileRemoved(removedInfo);
                }

                // The listener is told first, then the latest rectified index is recomputed for
                // the shorter list.
                scanFileManager.updateLatestRectifiedFileIndex();
                return true;
            }
        }

        return false;
    }

    @Override
    public final String replaceScanFile(ScanFile sourceScanFileInfo, ScanFile targetScanFileInfo, Bitmap bitmap) {

        Log.i("ScanManager", "replaceScanFile");

        ScanFileInfo sourceInfo = (ScanFileInfo) sourceScanFileInfo;
        ArrayList sourcePaths = new ArrayList(List.of(sourceInfo.getOriginalPath()));
        Optional.of(sourcePaths).ifPresent(new ScanManagerConsumer(this, 7));

        // The source page is reset to the default processors and filter first, so those defaults
        // are what the target takes over below.
        sourceInfo.setProcessors(defaultProcessors);
        sourceInfo.setFilterProcessor(defaultFilterProcessor);

        ScanFileManager scanFileManager = this.scanFileManager;
        scanFileManager.getClass();

        ScanImageType scanImageTypes[] = ScanImageType.values();

        // Each ScanImageType of the source goes through ProcessorListConsumer kind 1, as in
        // removeScanFileInfoByIndex.
        Arrays.stream(scanImageTypes).forEach(new ProcessorListConsumer(sourceInfo, 1));

        // The replacement page inherits the processors and filter of the page it replaces
        ArrayList processorList = sourceInfo.getProcessorList();
        ScanFileInfo targetInfo = (ScanFileInfo) targetScanFileInfo;
        targetInfo.setProcessors(processorList);
        targetInfo.setFilterProcessor(sourceInfo.filterProcessor);
        ScanFileManager.updatePolygonPoints(targetInfo, bitmap);

        String draftImagePath = ScanImageUtil.makeDraftImage(targetInfo, bitmap);

        if (draftImagePath != null) {
            FileInfo draftFileInfo = new FileInfo(null, draftImagePath);
            targetInfo.setFile(ScanImageType.DRAFT, draftFileInfo);
            CameraSettingsManager repository = scanFileManager.repository;
            String origiPath = sourceInfo.getOriginalPath();

            // The target takes the source's list position, and its map key moves from the source
            // path to the target path with the same index.
            if (((HashMap) repository.indexMap).containsKey(origiPath)) {
                Log.i("ScanFileRepositoryImpl", "replace");
                HashMap indexMap = (HashMap) repository.indexMap;
                Integer updatedIndex = (Integer) indexMap.get(sourceInfo.getOriginalPath());
                int intValue = updatedIndex;
                ((LinkedList) repository.scanFiles).set(intValue, targetInfo);
                indexMap.remove(sourceInfo.getOriginalPath());
                indexMap.put(targetInfo.getOriginalPath(), updatedIndex);

                ScanFileListener listener = scanFileManager.listener;
                // The listener is told only when the replacement actually happened.
                if (listener != null) {
                    listener.onFileRetakeCompleted(targetInfo);
                    return draftImagePath;
                }
            } else {
                Log.e("ScanFileManager", "replaceScanFileInfo: " + sourceInfo + " is not exists");
            }
        }

        return draftImagePath;
    }

    @Override
    public final void requestSingleScan(Bitmap sourceBitmap, ComposableScanInput applyParams, int index) {
        // Runs TaskRunnable2 kind 0 on the background thread with the bitmap and parameters; the
        // index is not passed on.
        backgroundHandler.post(new TaskRunnable2(this, 0, sourceBitmap, applyParams));
    }

    @Override
    public final void restartPostponedImageProcessing() {
        // EventConsumer kind 2 runs on the DRAFT queue if it exists.
        Optional.ofNullable((ImageProcessQueue) this.queues.get(ScanManager.QueueId.DRAFT)).ifPresent(new EventConsumer(2));
    }

    @Override
    public final boolean saveScanImage(List targetScanFileInfos, boolean multiSaveFlag, ScanMarker scanTaskEventListener, String saveName, boolean singleSaveFlag) {
        if (this.savingState.isSavingState()) {
            Log.w("ScanManager", "saveScanImage return because already requested");
            return false;
        }
        updateSavingState(SaveState.REQUESTED);

        this.pendingSaveFiles = targetScanFileInfos;
        registerMultiFileSaveEventListener(scanTaskEventListener);
        this.multiSaveFlag = multiSaveFlag;
        this.saveName = saveName;
        this.keepPreviousSelection = singleSaveFlag;
        if (this.isQueueBusy(ScanManager.QueueId.ORIGINAL)) {
            Log.w("ScanManager", "saveScanImage return because queue is not completed");
            Optional.ofNullable((ImageProcessQueue) this.queues.get(ScanManager.QueueId.DRAFT)).ifPresent(new EventConsumer(1));
        } else {
            startSave();
            resumeQueues();
            return true;
        }
        return false;
    }

    @Override
    public final boolean setApplyOption(int id, boolean isFilterMode) {
        Log.i("ScanManager", "setApplyOption : index " + id + ", filter = " + isFilterMode);

        if (this.applyingOption) {
            Toast.makeText(this.context, R.string.processing_msg, 0).show();
            return false;
        } else if (this.isQueueBusy(ScanManager.QueueId.PRIORITY)) {
            Toast.makeText(this.context, R.string.processing_msg, 0).show();
            return false;
        } else if (id == -1) {
            Log.i("ScanManager", "setApplyOption return scanFileInfoIndex is unset");
            return true;
        } else {

            ScanFileManager scanFileManager = this.scanFileManager;
            CameraSettingsManager repository = scanFileManager.repository;
            CameraSettingsManager repository2 = scanFileManager.repository;

            ScanFile referenceScanFile = repository.getScanFile(id);
            if (referenceScanFile == null) {
                androidx.compose.ui.text.input.a_2.logWarningWithInt(id, "applyAllPage return because index is wrong ", "ScanManager");
                return true;
            } else {
                ScanFileInfo referenceInfo = (ScanFileInfo) referenceScanFile;
                ProcessStep referenceFilter = referenceInfo.filterProcessor;
                ArrayList referenceProcessors = referenceInfo.getProcessorList();
                ProcessStep referenceFilter2 = referenceInfo.filterProcessor;
                ArrayList processorList = referenceInfo.getProcessorList();
                ArrayList targetIndices = new ArrayList();

                // Collect the pages whose filter (or processor set) differs from the reference page
                for (int i = 0; i < ((LinkedList) repository2.scanFiles).size(); i++) {
                    if (i != id) {
                        ScanFile otherScanFile = repository2.getScanFile(i);
                        if (otherScanFile != null) {
                            if (isFilterMode) {
                                if (!referenceFilter2.equals(((ScanFileInfo) otherScanFile).filterProcessor)) {
                                    targetIndices.add(Integer.valueOf(i));
                                }
                            } else {
                                // removeFromList drops the filter so that two pages with equal
                                // steps but different filters count as equal here.
                                ArrayList referenceProcessors2 = scanFileManager.removeFromList(processorList, referenceFilter2);
                                ScanFileInfo otherInfo = (ScanFileInfo) otherScanFile;
                                if (!referenceProcessors2.equals(scanFileManager.removeFromList(otherInfo.getProcessorList(), otherInfo.filterProcessor))) {
                                    targetIndices.add(Integer.valueOf(i));
                                }
                            }

                        }
                    }
                }

                // Targets are ordered by IndexDistanceComparator relative to the reference index.
                IndexDistanceComparator indexSorter = new IndexDistanceComparator(targetIndices, id);
                targetIndices.sort(indexSorter);
                ArrayList affectedScanInfo = new ArrayList();
                boolean hasMoireProcessor = referenceProcessors.contains(ProcessStep.REMOVE_MOIRE);
                Log.i("ScanManager", "applyAllPage : need to change " + targetIndices.size() + "/" + ((LinkedList) repository2.scanFiles).size());
                // DispatchConsumer kind 5 collects the page info of each target index into
                // affectedScanInfo.
                DispatchConsumer collectAffectedInfo = new DispatchConsumer(5, this, affectedScanInfo);
                targetIndices.forEach(collectAffectedInfo);
                if (!targetIndices.isEmpty()) {
                    this.applyingOption = true;
                }
                // Filter mode sends each affected page through ScanManagerConsumer kind 2.
                // Processor mode sends the whole list at once through kind 7.
                if (isFilterMode) {
                    affectedScanInfo.forEach(new ScanManagerConsumer(this, 2));
                } else {
                    Optional.of(affectedScanInfo).ifPresent(new ScanManagerConsumer(this, 7));
                }
                // Each target index gets the reference filter, its processors, and whether
                // REMOVE_MOIRE is among them.
                ChangedSettingFilter optionUpdate = new ChangedSettingFilter(this, isFilterMode, referenceFilter, referenceProcessors, hasMoireProcessor);
                targetIndices.forEach(optionUpdate);
                this.applyingOption = false;
                return true;
            }
        }
    }

    @Override
    public final void setDefaultFilterProcessor(ProcessStep scanOption, boolean isFilterMode) {
        ProcessStep oldSelectedFilterProcessor = this.defaultFilterProcessor;
        this.defaultProcessors.remove(oldSelectedFilterProcessor);

        if (!isFilterMode) {
            removeDefaultProcessor(this.defaultFilterProcessor);
            this.defaultFilterProcessor = ProcessStep.FILTER_ORIGINAL;
        } else {
            this.defaultFilterProcessor = scanOption;
            if (scanOption != ProcessStep.FILTER_ORIGINAL) {
                this.defaultProcessors.add(scanOption);
                this.defaultProcessors.sort(Comparator.comparingInt(new IndexedToIntFunction(3)));
            }
        }
    }

    @Override
    public final boolean setFilterProcessor(int index, ProcessStep processId) {
        ScanFile applyScanFileInfo = this.scanFileManager.repository.getScanFile(index);
        if (applyScanFileInfo == null) {
            Log.i("ScanManager", "removeProcessor return because scanFileInfo is null");
            return false;
        }
        String id = String.valueOf(processId);
        ScanFileInfo scanFileInfo = (ScanFileInfo) applyScanFileInfo;
        Log.i("ScanManager", "setFilterProcessor : " + index + ", processorId " + id + ", id " + scanFileInfo.getOriginalPathDigest());

        if (!processId.isFilter()) {
            throw new IllegalArgumentException("Do not handled in here");
        }
        ProcessStep previousFilter = scanFileInfo.filterProcessor;
        if (previousFilter == processId) {
            Log.i("ScanManager", "setFilterProcessor : return because same id");
            return true;
        } else if (!scanFileInfo.filterEnabled) {
            Toast.makeText(this.context, R.string.processing_msg, 0).show();
            return false;
        } else {
            boolean processingState = true;
            // Fast path: the PRIORITY queue is idle and the draft is fully processed.
            // ActionRunnable kind 0 goes to the main thread, and processingState stays true so the
            // new filter runs at priority.
            if (!this.isQueueBusy(ScanManager.QueueId.PRIORITY) && scanFileInfo.isAllProcessCompleted(ScanImageType.DRAFT_MODIFIED)) {
                this.mainHandler.post(new ActionRunnable(this, index, 0));
            } else {
                // Slow path: a quick preview filters a copy of the filter-less draft, or the
                // draft-modified image when that is missing, on the background thread. The flag
                // tells the runnable which source it got. The queued work then goes to the DRAFT
                // queue without priority.
                processingState = false;
                FileInfo draftNoneInfo = scanFileInfo.files[ScanImageType.DRAFT_FILTER_NONE.getId()];
                Bitmap draftBitmap = draftNoneInfo != null
                        ? BitmapFactory.decodeFile(draftNoneInfo.path) : null;
                boolean fromFilterNone;
                if (draftBitmap == null) {
                    if (scanFileInfo.getDraftModifiedPath() != null) {
                        draftBitmap = BitmapFactory.decodeFile(scanFileInfo.getDraftModifiedPath());
                    }
                    fromFilterNone = false;
                } else {
                    fromFilterNone = true;
                }

                if (draftBitmap != null) {
                    Bitmap bitmapCopy = draftBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    backgroundHandler.post(new FilterAndPostRunnable(this, processId, bitmapCopy, scanFileInfo, index, fromFilterNone));
                }
            }
            // The previous filter goes through ScanStepConsumer kind 0 for the path list, then
            // kind 1 for each path, before the new filter is stored.
            ArrayList processorIds = new ArrayList(List.of(scanFileInfo.getOriginalPath()));
            Optional.of(processorIds).ifPresent(new ScanStepConsumer(this, previousFilter, 0));
            processorIds.forEach(new ScanStepConsumer(this, previousFilter, 1));
            scanFileInfo.setFilterProcessor(processId);
            // FILTER_ORIGINAL has no processor, so the page only rebuilds its previews from the
            // filter-less files.
            if (processId == ProcessStep.FILTER_ORIGINAL) {
                updatePreview(applyScanFileInfo);
            } else {
                processModifiedImages(scanFileInfo.getOriginalPath(), processId, processingState);
            }

            return true;
        }
    }

    @Override
    public final void setOutputResolution(ScanResolution resolution) {
        Log.i("ScanManager", "setOutputResolution " + resolution);

        Size targetResolution = resolution.getSize();
        // An unchanged size posts nothing. A new size posts ProcessorTask kind 2 to the background
        // thread.
        if (!targetResolution.equals(this.outputResolution)) {
            this.outputResolution = resolution.getSize();
            this.backgroundHandler.post(new ProcessorTask(this, 2));
        }
    }

    @Override
    public final void unregisterAllScanTaskEventListener(ProcessorListener listener) {
        this.scanTaskListeners.remove(listener);
    }

    @Override
    public final void unregisterMultiFileSaveEventListener(ScanMarker listener) {
        this.saveEventListeners.remove(listener);
    }
}
