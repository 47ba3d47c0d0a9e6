/*
 * Runs a multi-page document scan session. Pages live in a ScanFileManager whose payload
 * LinkedList holds them in order and whose extra HashMap maps each original path to its index.
 * Image work goes to one ImageProcessQueue per QualityMode. Page and filter changes flow through
 * processScanFiles, processScanImageWith or processScanFile into getOrCreateProcessor, which picks
 * a cached processor for the same mode whose queue submitScanTask then fills. activeFilters and
 * currentFilter are the defaults copied into each new page. initialize must run first, because
 * scanHandler, applyHandler and saveHandler stay null until it does.
 */
package app.dispatch3;

import elrelia.ElreLiaSession;
import android.content.Context;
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

import app.animation.IntExtractor;
import app.callback.ScanCallbackDispatcher;
import app.camera.feature.ScanEventHandler;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFileListener;
import app.camera.settings.QualityMode;
import app.camera.ui.StateConsumer;
import app.camera2.CameraSettingsManager;
import app.camera2.ImageUtils2;
import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;
import app.popup.ActionConsumer;
import app.popup.ComposeMath;
import app.popup.DispatchConsumer;
import app.scan.save.MultiFileSaveTask;
import app.scan.save.SaveParams;
import app.scan.save.ScanPageData;
import app.scan.save.ScanTask;
import app.scanfile.IndexDistanceComparator;
import app.scanfile.IndexShiftConsumer;
import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;

import app.scan2.ScanImageUtil;
import camera.scan.ScanUtils;

import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessResult2;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.service.NotificationService;

import imageprocess.BaseScanProcessor;
import imageprocess.ComposableRectifyProcessor;
import imageprocess.FilterProcessor2;
import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;
import imageprocess.RectifyStepProcessor;

import scan.processing.FileInfo2;
import scan.processing.FilterEffect;
import scan.processing.FiveValueRecord;
import scan.processing.FlattenRequest;
import scan.processing.ProcessorInfo;
import scan.processing.ScanFileData;
import scan.processing.TwoFieldRecord;
import scan.processing.TwoValueRecord;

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
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanManager {

   /**
    * Maps each QualityMode to its ImageProcessQueue; submitScanTask chooses among PRIORITY, DRAFT
    * and ORIGINAL, and a mode without a queue makes submissions fail and isQueueBusy report idle.
    */
   public final EnumMap queues;
   /**
    * Maps each QualityMode to an EnumMap from ProcessStep to ScanProcessor, so the same step has a
    * separate processor per queue; getOrCreateProcessor throws NullPointerException when a mode's
    * inner map is absent.
    */
   public final EnumMap processorCache;
   public final Context appContext;
   /**
    * Names this session's folders, which are deleted at construction, and is passed as the output
    * name of each queued task and saved image.
    */
   public final String sessionId;
   /**
    * Main-thread handler for results handed back to the UI, such as the QueueRunnable posts and
    * the prioritized path of setFilterProcessor.
    */
   public final Handler mainHandler;
   public final ScanFileManager repository;
   /**
    * Processor steps each new or replaced page starts with; setCurrentFilter keeps currentFilter
    * in it unless that is FILTER_ORIGINAL, and re-sorts it after each change.
    */
   public final ArrayList activeFilters;
   /**
    * Filter given to each new page; FILTER_ORIGINAL stands for no filter step and is never added
    * to activeFilters.
    */
   public ProcessStep currentFilter;
   public boolean pending;
   public final CopyOnWriteArrayList callbacks;
   /**
    * Receives save progress from SaveCallback; the copy-on-write list lets it be iterated while
    * other threads add or remove entries.
    */
   public final CopyOnWriteArrayList listeners;
   /**
    * Set while an apply-to-all-pages task is posted, so setApplyOption refuses a second one; a
    * missing apply handler or a failed post resets it at once.
    */
   public final AtomicBoolean applyingAll;
   /**
    * Size each queued task gets as SaveParams.size; starts at ImageResolution.MEDIUM and changes
    * only through setOutputResolution.
    */
   public Size outputResolution;
   /**
    * Pages to be saved; requestSave refills it from the repository when a hidden data source holds
    * fewer entries than the page count.
    */
   public List savedFiles;
   /**
    * The scan, apply and save threads and their handlers are null until initialize starts them, so
    * any post made before that throws NullPointerException.
    */
   public HandlerThread scanThread;
   public Handler scanHandler;
   public HandlerThread applyThread;
   public Handler applyHandler;
   /**
    * The single scan's rectified bitmap; its reader (SingleScanImageEditController) takes it once:
    * copies it, recycles it and sets it back to null.
    */
   public Bitmap singleScanResult;
   /**
    * Guards defaultProcessor and elreLiaSession between the scan thread and the calling threads.
    */
   public final Object stateLock;
   /**
    * Held for the whole teardown in clearAllScanFiles, so two clears cannot interleave their queue
    * and repository steps.
    */
   public final Object clearLock;
   /**
    * True from the start of clearAllScanFiles until after the notification service is unbound.
    */
   public boolean clearing;
   /**
    * Read by setLimitByTemperature: only when this and its argument are both true are the DRAFT
    * and ORIGINAL queue limits turned off.
    */
   public boolean limitByTemperature;
   public HandlerThread saveThread;
   public Handler saveHandler;
   /**
    * Single-scan COMPOSABLE_RECTIFY processor, kept outside processorCache because
    * getOrCreateProcessor refuses that step.
    */
   public BaseScanProcessor defaultProcessor;
   /**
    * Save progress: starts at NOT_REQUESTED, is reset to it by clearAllScanFiles and is moved to
    * PROGRESSING by SaveCallback; updateProcessingCount works only while it is REQUESTED.
    */
   public SaveState savingState;
   /**
    * Must be set before requestSave or updateProcessingCount, because both call isHidden on it.
    */
   public ScanFileData dataSource;
   /**
    * Given to every queued task as SaveParams.settings, so queue events come back to this manager.
    */
   public final ScanEventHandler queueListener;
   /**
    * Runnable that cancelResetCallback removes from scanHandler after each successful submit and
    * during clearAllScanFiles.
    */
   public final ScanRunnable pendingCallback;
   public final androidx.work.impl.c_2 onFinish;
   public final SaveCallback saveCallback;
   /**
    * Attached to the FlattenRequest, TwoValueRecord and TwoFieldRecord requests, so processing
    * results reach this manager.
    */
   public final ResultForwarder processCallback;
   /**
    * Its connection is unbound at the end of clearAllScanFiles.
    */
   public final NotificationService notificationService;
   /**
    * The multi-scan (ElreLia) session; read and changed under stateLock (Camera's stop ends it,
    * startElreLia begins one).
    */
   public ElreLiaSession elreLiaSession;

   /**
    * Sets every default before touching disk. It builds the default step list from REMOVE_DEFAULT,
    * then deletes any files left under this session id in the external DCIM hidden folder and in
    * the private repository folder, so a reused id starts empty. No thread is started here;
    * initialize does that.
    */
   public ScanManager(Context context, String sessionId) {
      super();
      this.singleScanResult = null;
      this.queues = new EnumMap(QualityMode.class);
      this.processorCache = new EnumMap(QualityMode.class);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.activeFilters = new ArrayList();
      this.currentFilter = ProcessStep.FILTER_ORIGINAL;
      this.pending = false;
      this.callbacks = new CopyOnWriteArrayList();
      this.listeners = new CopyOnWriteArrayList();
      this.applyingAll = new AtomicBoolean(false);
      this.outputResolution = ImageResolution.MEDIUM.getSize();
      this.savedFiles = new ArrayList();
      this.stateLock = new Object();
      this.clearLock = new Object();
      this.clearing = false;
      this.limitByTemperature = false;
      this.savingState = SaveState.NOT_REQUESTED;
      this.queueListener = new ScanEventHandler(this);
      this.pendingCallback = new ScanRunnable(this, 3);
      this.onFinish = new androidx.work.impl.c_2(this, 3);
      this.saveCallback = new SaveCallback(this);
      this.processCallback = new ResultForwarder(this);
      this.appContext = context;
      this.sessionId = sessionId;
      this.repository = new ScanFileManager(sessionId);
      // Runs after activeFilters is created, because initFilterSet sorts that list.
      this.initFilterSet(ProcessStep.REMOVE_DEFAULT);
      FileUtil.deleteRecursively(Environment.getExternalStorageDirectory().toString() + File.separator + "DCIM/" + ImageUtils2.hiddenScanDir + sessionId);
      FileUtil.deleteRecursively(FileUtil.getPrivateFilePath(context, this.repository.directory));
      this.notificationService = new NotificationService();
   }

   /**
    * Returns a new processor for the step on each call; caching is left to getOrCreateProcessor.
    * FILTER_ORIGINAL and any step not listed yield null, which submitScanTask rejects. The integer
    * given to FilterProcessor2 or RectifyStepProcessor picks the variant, and COMPOSABLE_RECTIFY
    * gets solution index 0.
    */
   public static BaseScanProcessor createProcessor(ProcessStep processStep) {
      Log.i("ScanManager", "getProcessor " + processStep);
      switch (processStep) {
         case FILTER_ORIGINAL:
            return null;
         case FILTER_CLEAN:
            return new FilterProcessor2(1);
         case FILTER_NATURAL:
            return new FilterProcessor2(5);
         case FILTER_GRAYSCALE:
            return new FilterProcessor2(4);
         case FILTER_BLACK_AND_WHITE:
            return new FilterProcessor2(0);
         case RECTIFY:
            return new RectifyStepProcessor(5);
         case REMOVE_FINGERS:
            return new RectifyStepProcessor(2);
         case REMOVE_DOG_EAR:
            return new RectifyStepProcessor(0);
         case REMOVE_MOIRE:
            return new RectifyStepProcessor(4);
         case DEBLUR:
            return new FilterProcessor2(2);
         case REMOVE_SHADOW:
            return new FilterProcessor2(6);
         case REMOVE_TEXT_REFLECTION:
            return new FilterProcessor2(7);
         case DETECT_MOIRE:
            return new RectifyStepProcessor(3);
         case DETECT_FINGER_AND_DOG_EAR:
            return new RectifyStepProcessor(1);
         case REMOVE_DEFAULT:
            return new FilterProcessor2(3);
         case COMPOSABLE_RECTIFY:
            ComposableRectifyProcessor processor = new ComposableRectifyProcessor();
            processor.solutionIndex = 0;
            return processor;
         default:
            return null;
      }
   }

   /**
    * Returns true only when the page existed and was taken out of the list. Before the removal,
    * the page's path goes through ScanDispatcher kind 1 and every ScanImageType goes through
    * ProcessorDispatcher kind 1, as in replaceScanFile. Then the LinkedList entry and its
    * path-to-index entry are dropped.
    */
   public final boolean removeScanFile(int index) {
      ScanFileManager manager = this.repository;
      ScanFileInfo info = manager.repository.getScanFile(index);
      boolean removed = false;
      if (info != null) {
         Optional.of(new ArrayList(List.of(info.getOriginalPath()))).ifPresent(new ScanDispatcher(this, 1));
         Arrays.stream(ScanImageType.values()).forEach(new ProcessorDispatcher(info, 1));
         CameraSettingsManager fileRepository = manager.repository;
         HashMap indexMap = (HashMap) fileRepository.extra;
         ScanFileInfo removedInfo;
         try {
            // LinkedList.remove shifts later pages down: removing index 1 from pages at 0, 1 and 2
            // puts the former page 2 at index 1. IndexShiftConsumer gets the removed index for
            // each remaining map entry, so the stored indexes can follow.
            removedInfo = (ScanFileInfo) ((LinkedList) fileRepository.payload).remove(index);
            indexMap.remove(removedInfo.getOriginalPath());
            indexMap.forEach(new IndexShiftConsumer(fileRepository, index));
            Log.d("ScanFileRepositoryImpl", "deleteById: File deleted with index=" + index);
         } catch (Exception e) {
            Log.e("ScanFileRepositoryImpl", "deleteById: Error deleting file", e);
            removedInfo = null;
         }

         if (removedInfo == null) {
            androidx.compose.remote.core.operations.a_2.logErrorInt(index, "removeScanFileInfo: not found index ", "ScanFileManager");
         } else {
            ComposeMath.logInt(index, "removeScanFileInfo: Successfully removed file with index =", "ScanFileManager");
            ScanFileListener listener = manager.listener;
            if (listener != null) {
               listener.onFileRemoved(removedInfo);
            }

            // Recomputed only after a successful removal, once the listener has the removed page.
            manager.updateLatestRectifiedFileIndex();
            removed = true;
         }
      }

      return removed;
   }

   /**
    * Applies DispatchConsumer kind 17, carrying the given paths, to each QualityMode and queue
    * pair; clearAllScanFiles calls it with every page's path.
    */
   public final void cancelQueueTasks(ArrayList paths) {
      DispatchConsumer consumer = new DispatchConsumer(paths, 17);
      this.queues.forEach(consumer);
   }

   /**
    * The old page first takes the session's current activeFilters and currentFilter, and the new
    * page copies them from it, so a retake gets the session defaults rather than the old page's
    * own steps. Returns the new draft path. When no draft could be made it returns null, and the
    * repository keeps the old page.
    */
   public final String replaceScanFile(ScanFileInfo old, ScanFileInfo newFile, Bitmap bitmap) {
      Log.i("ScanManager", "replaceScanFile");
      Optional.of(new ArrayList(List.of(old.getOriginalPath()))).ifPresent(new ScanDispatcher(this, 1));
      old.setProcessorList(this.activeFilters);
      old.setFilterProcessor(this.currentFilter);
      old.isReady = false;
      ScanFileManager manager = this.repository;

      Arrays.stream(ScanImageType.values()).forEach(new ProcessorDispatcher(old, 1));

      newFile.setProcessorList(old.getProcessorList());
      newFile.setFilterProcessor(old.filterProcessor);
      ScanFileManager.updatePolygonPointList(newFile, bitmap);

      String imagePath = ScanUtils.makeDraftImage(newFile, bitmap);
      if (imagePath != null) {
         FileInfo2 draftFile = new FileInfo2(null, imagePath);
         newFile.setFile(ScanImageType.DRAFT, draftFile);

         CameraSettingsManager manager1 = manager.repository;
         HashMap extra = (HashMap) manager1.extra;
         // The new page takes over the old one's index: payload.set keeps its position, and the
         // map key moves from the old path to the new one. When the old path is unknown, only an
         // error is logged, yet the draft path is still returned.
         if (extra.containsKey(old.getOriginalPath())) {
            Log.i("ScanFileRepositoryImpl", "replace");
            HashMap extra1 = (HashMap) manager1.extra;
            Integer index = (Integer) extra1.get(old.getOriginalPath());
            int intValue = index;
            LinkedList payload = (LinkedList) manager1.payload;
            payload.set(intValue, newFile);
            extra1.remove(old.getOriginalPath());
            extra1.put(newFile.getOriginalPath(), index);

            ScanFileListener listener = manager.listener;
            if (listener != null) {
               listener.onFileRetakeCompleted(newFile);
            }
         } else {
            String msg = " is not exists";
            String tag = "ScanFileManager";
            Log.e(tag, "replaceScanFileInfo: " + old + msg);
         }
      }

      return imagePath;
   }

   /**
    * Zeroes the three counters that updateProcessingCount fills. Then it starts a
    * MultiFileSaveTask for the ORIGINAL images on the shared AsyncTask pool, which reports through
    * saveCallback.
    */
   public final void requestSave() {
      Log.v("ScanManager", "requestSave");
      ScanFileManager manager = this.repository;
      manager.counterF = 0;
      manager.counterG = 0;
      manager.counterE = 0;
      // With a hidden data source, a shorter saved list is rebuilt from all pages: 2 entries
      // against 3 pages are cleared and replaced by the 3 pages.
      if (this.dataSource.isHidden() && this.savedFiles.size() < manager.getCount()) {
         Log.v("ScanManager", "requestSave : requested : " + this.savedFiles.size() + ", current : " + manager.getCount());
         this.savedFiles.clear();
         this.savedFiles.addAll((LinkedList) manager.repository.payload);
      }

      ScanFileData dataSource = this.dataSource;
      SaveCallback saveCallback = this.saveCallback;
      ScanImageType original = ScanImageType.ORIGINAL;
      Context context = this.appContext;
      new MultiFileSaveTask(context, dataSource, saveCallback, original).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
   }

   /**
    * With a step, removes it from the page and then applies it again, in that order; with null,
    * only syncOriginalAndDraft runs. addProcessor passes null, while removeProcessor and
    * handleMoireFilter pass the step or null.
    */
   public final void updateFilterState(ProcessStep processStep, ScanFileInfo info) {
      Optional.of(new ArrayList(List.of(info.getOriginalPath()))).ifPresent(new ScanDispatcher(this, 1));
      if (processStep != null) {
         info.removeProcessor(processStep);
         info.applyProcessor(processStep);
      }

      ScanFileManager.syncOriginalAndDraft(info);
   }

   /**
    * Returns true when the apply-all task was posted or the index is -1 (no page picked). Returns
    * false with a processing toast when the PRIORITY queue is busy or an apply-all is already
    * flagged, and false without a toast when the apply handler is absent or refuses the post.
    */
   public final boolean setApplyOption(int index, boolean filter) {
      Log.i("ScanManager", "setApplyOption : index " + index + ", filter = " + filter);
      if (index == -1) {
         Log.i("ScanManager", "setApplyOption return scanFileInfoIndex is unset");
         return true;
      }

      if (!this.isQueueBusy(QualityMode.PRIORITY)) {
         AtomicBoolean applying = this.applyingAll;
         if (applying.compareAndSet(false, true)) {
            Handler handler = this.applyHandler;
            if (handler == null) {
               Log.w("ScanManager", "setApplyOption return because apply all handler is not initialized");
               applying.set(false);
               return false;
            }

            // Handler.post returns false when the apply thread's looper is quitting; the flag is
            // then reset so a later call can try again. After a successful post, this method
            // leaves the flag set.
            if (!handler.post(new DeferredScanAction(index, filter, 0, this))) {
               Log.w("ScanManager", "setApplyOption return because apply all task could not be posted");
               applying.set(false);
               return false;
            }

            return true;
         }
      }

      Toast.makeText(this.appContext, R.string.processing_msg, 0).show();
      return false;
   }

   /**
    * Replaces the session's default filter. Enabling swaps the old filter in activeFilters for the
    * new one: with CLEAN current and GRAYSCALE enabled, the list ends with GRAYSCALE and without
    * CLEAN, re-sorted by IntExtractor kind 5. Disabling ignores processStep, hands the old filter
    * to ScanDispatcher kind 3 and falls back to FILTER_ORIGINAL.
    */
   public final void setCurrentFilter(ProcessStep processStep, boolean enabled) {
      ProcessStep previousFilter = this.currentFilter;
      ArrayList filters = this.activeFilters;
      // ArrayList.remove drops only the first equal entry, and it changes nothing when the
      // previous filter is FILTER_ORIGINAL, which is never in the list.
      filters.remove(previousFilter);
      if (enabled) {
         this.currentFilter = processStep;
         if (processStep != ProcessStep.FILTER_ORIGINAL) {
            filters.add(processStep);
            this.activeFilters.sort(Comparator.comparingInt(new IntExtractor(5)));
         }
      } else {
         Arrays.stream(new ProcessStep[]{this.currentFilter}).forEach(new ScanDispatcher(this, 3));
         this.currentFilter = ProcessStep.FILTER_ORIGINAL;
      }
   }

   /**
    * Changes one page's filter. Returns false for an absent or not-yet-loaded page, and true when
    * the filter is unchanged or the change was started. A non-filter step throws
    * IllegalArgumentException, but only after the page lookup succeeds.
    */
   public final boolean setFilterProcessor(int index, ProcessStep processStep) {
      ScanFileInfo info = this.repository.repository.getScanFile(index);
      if (info == null) {
         Log.i("ScanManager", "removeProcessor return because scanFileInfo is null");
         return false;
      }

      Log.i("ScanManager", "setFilterProcessor : " + index + ", processorId " + processStep + ", id " + info.getOriginalPathName());
      if (!processStep.isFilter()) {
         throw new IllegalArgumentException("Do not handled in here");
      }

      ProcessStep previousFilter = info.filterProcessor;
      if (previousFilter == processStep) {
         Log.i("ScanManager", "setFilterProcessor : return because same id");
         return true;
      }

      if (!info.isLoaded) {
         Toast.makeText(this.appContext, R.string.processing_msg, 0).show();
         return false;
      }

      // The fast path needs an idle PRIORITY queue and a finished DRAFT_MODIFIED image. It posts
      // androidx.core.content.res.a_2 kind 19 with the index to the main thread, and the same flag
      // later sends the draft to the PRIORITY queue.
      boolean prioritized = !this.isQueueBusy(QualityMode.PRIORITY) && info.isProcessDone(ScanImageType.DRAFT_MODIFIED);
      if (prioritized) {
         this.mainHandler.post(new androidx.core.content.res.a_2(this, index, 19));
      } else {
         // Otherwise a preview is built on the scan thread, from the unfiltered draft when it
         // exists or else from the draft-modified file; hasFilterNone tells the runnable which one
         // it got. When neither decodes, nothing is posted.
         FileInfo2[] files = info.files;
         ScanImageType type = ScanImageType.DRAFT_FILTER_NONE;
         Bitmap bitmap;
         if (files[type.getId()] != null) {
            bitmap = BitmapFactory.decodeFile(files[type.getId()].path);
         } else {
            bitmap = null;
         }

         boolean hasFilterNone;
         if (bitmap == null) {
            if (info.getDraftModifiedPath() != null) {
               bitmap = BitmapFactory.decodeFile(info.getDraftModifiedPath());
            }
            hasFilterNone = false;
         } else {
            hasFilterNone = true;
         }

         if (bitmap != null) {
            // A mutable ARGB_8888 copy goes to the scan thread, so the runnable works on its own
            // bitmap.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.scanHandler.post(new scanning.ScanRunnable(this, processStep, copy, info, index, hasFilterNone));
         }
      }

      // Runs whichever path was taken above: the previous filter is passed to ScanPageUpdater
      // kinds 1 and 2 before the page records the new filter.
      ArrayList paths = new ArrayList(List.of(info.getOriginalPath()));
      Optional.of(paths).ifPresent(new ScanPageUpdater(this, previousFilter, 1));
      paths.forEach(new ScanPageUpdater(this, previousFilter, 2));
      info.setFilterProcessor(processStep);
      // FILTER_ORIGINAL restores the saved unfiltered images instead of queueing work. Other
      // filters queue DRAFT_MODIFIED, prioritized or not, and ORIGINAL_MODIFIED, which is never
      // prioritized.
      if (processStep == ProcessStep.FILTER_ORIGINAL) {
         this.changeToOriginalFilter(info);
         return true;
      }

      this.processScanFiles(info.getOriginalPath(), processStep, prioritized);
      return true;
   }

   /**
    * Only when the field and limited are both true are the DRAFT and ORIGINAL queue limits turned
    * off; the other three combinations turn them on. The field is only read here, never written.
    */
   public final void setLimitByTemperature(boolean limited) {
      ComposeMath.logAppendBool(new StringBuilder("setLimitByTemperature ").append(limited).append(", isActivated "), this.limitByTemperature, "ScanManager");
      if (this.limitByTemperature && limited) {
         this.setQueueLimit(QualityMode.DRAFT, false);
         this.setQueueLimit(QualityMode.ORIGINAL, false);
         return;
      }

      this.setQueueLimit(QualityMode.DRAFT, true);
      this.setQueueLimit(QualityMode.ORIGINAL, true);
   }

   /**
    * Compares sizes rather than enum values, so a resolution with the current size does nothing. A
    * new size is stored, and ScanRunnable kind 2 is posted to the scan thread.
    */
   public final void setOutputResolution(ImageResolution resolution) {
      Log.i("ScanManager", "setOutputResolution " + resolution);
      if (!resolution.getSize().equals(this.outputResolution)) {
         this.outputResolution = resolution.getSize();
         this.scanHandler.post(new ScanRunnable(this, 2));
      }

   }

   /**
    * A repeated call with the same state is ignored and not logged.
    */
   public final void setSavingState(SaveState state) {
      if (this.savingState != state) {
         this.savingState = state;
         Log.i("ScanManager", "setSavingState : " + state);
      }
   }

   /**
    * Runs only while a save is REQUESTED, the data source is hidden and the PRIORITY queue is
    * idle. counterF and counterE come from the two halves of countStatuses, counterG from the
    * ORIGINAL_MODIFIED count, and the remainder is the page count minus counterG: 5 pages with 3
    * done gives 2. The remainder is only logged.
    */
   public final void updateProcessingCount() {
      if (this.savingState.equals(SaveState.REQUESTED) && this.dataSource.isHidden() && !this.isQueueBusy(QualityMode.PRIORITY) && this.savingState.equals(SaveState.REQUESTED)) {
         ScanFileManager manager = this.repository;
         manager.counterF = (Integer) manager.countStatuses().first;
         manager.counterE = (Integer) manager.countStatuses().second;
         manager.counterG = manager.countByImageType(ScanImageType.ORIGINAL_MODIFIED);
         int mRemainFileCount = manager.getCount() - manager.counterG;
         StringBuilder builder = new StringBuilder("updateProcessingCountForSave : ");
         builder.append(manager.counterF);
         builder.append(", completedCount ");
         androidx.compose.ui.text.input.a_2.appendTwoIntsWithSuffixes(builder, manager.counterG, ", mRemainFileCount ", mRemainFileCount, ", processed");
         ComposeMath.logAppendInt(builder, manager.counterE, "ScanFileManager");
      }
   }

   /**
    * Begins a multi-scan session unless one is running; nothing in the tree shows more of what a
    * session does than running and stopping.
    */
   public final void startElreLia() {
      synchronized (this.stateLock) {
         if (this.elreLiaSession == null || !this.elreLiaSession.isRunning) {
            this.elreLiaSession = new ElreLiaSession();
            this.elreLiaSession.isRunning = true;
         }
      }
   }

   /**
    * Starts the scan, apply and save threads that the fields above must hold before use, and makes
    * each quality mode's queue and processor cache (ProcessorRegistrar kind 1), as
    * ScanManagerImpl.initialize does for its own threads and queues; what already runs is kept.
    * CameraSessionCache calls it for each manager it creates.
    */
   public final void initialize() {
      if (this.scanThread == null) {
         this.scanThread = new HandlerThread("ScanManagerScanHandlerThread");
         this.scanThread.start();
         // getLooper waits until the started thread has prepared its looper, so each handler is
         // built on a live looper.
         this.scanHandler = new Handler(this.scanThread.getLooper());
      }
      if (this.applyThread == null) {
         this.applyThread = new HandlerThread("ScanManagerApplyHandlerThread");
         this.applyThread.start();
         this.applyHandler = new Handler(this.applyThread.getLooper());
      }
      if (this.saveThread == null) {
         this.saveThread = new HandlerThread("ScanManagerSaveHandlerThread");
         this.saveThread.start();
         this.saveHandler = new Handler(this.saveThread.getLooper());
      }
      Arrays.stream(QualityMode.values()).forEach(new ProcessorRegistrar(this, 1));
   }

   /**
    * The single scan's processor (COMPOSABLE_RECTIFY, the manager's defaultProcessor) is made once
    * and set up once, on the scan thread, as ScanManagerImpl's ProcessorTask kind 0 did.
    */
   public final void initializeSingleProcessor() {
      // Needs the scanHandler that initialize creates; the setup runs later on the scan thread,
      // after any work already posted there.
      this.scanHandler.post(() -> {
         synchronized (this.stateLock) {
            if (this.defaultProcessor == null) {
               this.defaultProcessor = createProcessor(ProcessStep.COMPOSABLE_RECTIFY);
            }
            if (!this.defaultProcessor.initialized) {
               this.defaultProcessor.initialize();
            }
         }
      });
   }

   /**
    * Only an initialized single-scan processor is released; the field is cleared in every case
    * (ScanManagerImpl's ProcessorTask kind 3).
    */
   public final void deInitializeSingleProcessor() {
      // Posted behind earlier scan-thread work, so tasks queued before it still find the
      // processor; afterwards initializeSingleProcessor has to create a new one.
      this.scanHandler.post(() -> {
         synchronized (this.stateLock) {
            BaseScanProcessor processor = this.defaultProcessor;
            if (processor != null && processor.initialized) {
               processor.release();
            }
            this.defaultProcessor = null;
         }
      });
   }

   /**
    * Passes each step to ProcessorRegistrar kind 0, then sorts activeFilters by ScanIndexExtractor
    * kind 0; with no arguments, only the sort runs.
    */
   public final void initFilterSet(ProcessStep... processSteps) {
      Arrays.stream(processSteps).forEach(new ProcessorRegistrar(this, 0));
      Comparator comparator = Comparator.comparingInt(new ScanIndexExtractor(0));
      this.activeFilters.sort(comparator);
   }

   /**
    * Returns the new draft path. Returns null when a page with the same original path exists, in
    * which case nothing changes, or when the draft could not be made. The page gets the session's
    * activeFilters and currentFilter and is added before the draft is written, so a failed draft
    * leaves it in the repository without a DRAFT file.
    */
   public final String addNewScanFile(ScanFileInfo info, Bitmap bitmap, boolean updatePolygon) {
      ProcessStep filter = this.currentFilter;
      ScanFileManager repository = this.repository;
      Log.i("ScanFileManager", "addNewScanFile");
      String msg;
      if (repository.find(info.getOriginalPath()) != null) {
         msg = "addNewScanFile fail already same file is exist";
         Log.i("ScanFileManager", msg);
         return null;
      } else {
         info.setProcessorList(this.activeFilters);
         info.setFilterProcessor(filter);
         info.isReady = false;
         repository.addScanFileInfo(info);
         // Polygon points are recomputed from the bitmap only when updatePolygon is set; otherwise
         // the page keeps the points it came with.
         if (updatePolygon) {
            ScanFileManager.updatePolygonPointList(info, bitmap);
         }

         String draftPath = ScanUtils.makeDraftImage(info, bitmap);
         if (draftPath == null) {
            msg = "makeDraftScanFile fail draftImagePath is null";
            Log.i("ScanFileManager", msg);
            return null;
         } else {
            FileInfo2 draftFile = new FileInfo2(null, draftPath);
            info.setFile(ScanImageType.DRAFT, draftFile);
            repository.updateScanFileInfo(info);
            return draftPath;
         }
      }
   }

   /**
    * Adds a non-filter step to one page. Returns false only when isAvailableChangeProcessor
    * refuses, and true when the step was already present or the change was started.
    */
   public final boolean addProcessor(int index, ProcessStep processStep) {
      if (!this.isAvailableChangeProcessor(index, processStep)) {
         return false;
      } else {
         ScanFileInfo info = this.repository.repository.getScanFile(index);
         String processorName = String.valueOf(processStep);
         Objects.requireNonNull(info);
         Log.i("ScanManager", "addProcessor : " + index + ", processorId " + processorName + ", id" + info.getOriginalPathName());
         if (info.getProcessorList().contains(processStep)) {
            return true;
         } else {
            info.addProcessor(processStep);
            // A step the page reports as filter-enabled is recorded on both modified images, and
            // the finished draft-modified image, if any, is posted again through postProcessTask;
            // no queue work is submitted on this branch.
            if (info.isFilterEnabled(processStep)) {
               info.updateFileProcessor(ScanImageType.DRAFT_MODIFIED, processStep, true);
               info.updateFileProcessor(ScanImageType.ORIGINAL_MODIFIED, processStep, true);
               this.postProcessTask(processStep, info);
            } else {
               if (this.handleMoireFilter(processStep, info, true)) {
                  Log.i("ScanManager", "addProcessor : return because moire is processed");
                  return true;
               }

               // With a filter set, the whole chain reruns from the page's sources (null step,
               // draft prioritized). With FILTER_ORIGINAL, only the new step runs on both modified
               // images, and neither is prioritized.
               if (info.filterProcessor != ProcessStep.FILTER_ORIGINAL) {
                  this.updateFilterState((ProcessStep) null, info);
                  this.processScanFiles(info.getOriginalPath(), (ProcessStep) null, true);
               } else {
                  this.processScanFiles(info.getOriginalPath(), processStep, false);
               }
            }

            return true;
         }
      }
   }

   /**
    * Copies page index's filter (filter true) or its non-filter steps (filter false) to every
    * other page that differs. c1 and c2 are the same repository. A wrong index only logs a
    * warning.
    */
   public final void applyAllPage(int index, boolean filter) {
      ScanFileManager manager = this.repository;
      CameraSettingsManager c1 = manager.repository;
      manager = this.repository;
      CameraSettingsManager c2 = manager.repository;

      ScanFileInfo source = c1.getScanFile(index);
      if (source == null) {
         androidx.compose.animation.b.logWarningWithInt(index, "applyAllPage return because index is wrong ", "ScanManager");
      } else {
         ProcessStep sourceFilter = source.filterProcessor;
         ArrayList sourceProcessors = source.getProcessorList();
         ProcessStep compareFilter = source.filterProcessor;
         ArrayList compareProcessors = source.getProcessorList();
         ArrayList targetIndexes = new ArrayList();

         ScanFileInfo target;
         // Filter mode compares filterProcessor alone; step mode compares the lists with the
         // filter removed by withoutFilterType. Example in filter mode with 4 pages: page 1 (the
         // source) and page 0 are CLEAN, page 2 is GRAYSCALE and page 3 is ORIGINAL. The targets
         // are 2 and 3, logged as 2/4.
         for (int i = 0; i < ((LinkedList) c2.payload).size(); ++i) {
            if (i != index) {
               target = c2.getScanFile(i);
               if (target != null) {
                  if (filter) {
                     if (!compareFilter.equals(target.filterProcessor)) {
                        targetIndexes.add(i);
                     }
                  } else if (!ScanFileManager.withoutFilterType(compareProcessors, compareFilter).equals(ScanFileManager.withoutFilterType(target.getProcessorList(), target.filterProcessor))) {
                     targetIndexes.add(i);
                  }
               }
            }
         }

         // Targets are ordered by IndexDistanceComparator around the source index before
         // ChannelConsumer kind 20 fills changedFile from them.
         targetIndexes.sort(new IndexDistanceComparator(targetIndexes, index));
         ArrayList changedFile = new ArrayList();
         boolean containsMoire = sourceProcessors.contains(ProcessStep.REMOVE_MOIRE);
         int changeCount = targetIndexes.size();
         Log.i("ScanManager", "applyAllPage : need to change " + changeCount + "/" + ((LinkedList) c2.payload).size());
         targetIndexes.forEach(new ChannelConsumer(20, this, changedFile));
         if (targetIndexes.isEmpty()) {
            Log.i("ScanManager", "applyAllPage : no page to update");
         } else {
            // Filter mode hands the source filter and the changed files to each queue through
            // TaskFilterConsumer kind 0, and each file to ScanDispatcher kind 0. Step mode sends
            // the whole list to ScanDispatcher kind 1, as single-page changes do.
            if (filter) {
               TaskFilterConsumer taskFilter = new TaskFilterConsumer(changedFile, sourceFilter, 0);
               this.queues.forEach(taskFilter);
               changedFile.forEach(new ScanDispatcher(this, 0));
            } else {
               Optional.of(changedFile).ifPresent(new ScanDispatcher(this, 1));
            }

            // Reverting to FILTER_ORIGINAL goes through ScanPageUpdater kind 0 for each page.
            // Anything else goes to ScanMoireApplier, which is also told whether the source has
            // REMOVE_MOIRE.
            if (filter && sourceFilter == ProcessStep.FILTER_ORIGINAL) {
               Log.i("ScanManager", "applyAllPage : apply original filter E");
               targetIndexes.forEach(new ScanPageUpdater(this, sourceFilter, 0));
               Log.i("ScanManager", "applyAllPage : apply original filter X");
            } else {
               targetIndexes.forEach(new ScanMoireApplier(this, filter, sourceFilter, sourceProcessors, containsMoire));
            }
         }
      }
   }

   /**
    * Restores a page's unfiltered images without queueing work. The DRAFT_FILTER_NONE bitmap is
    * saved under the draft-modified path and posted to the main thread through QueueRunnable kind
    * 0 as cancelled DRAFT page data. Then the ORIGINAL_FILTER_NONE image is saved under the
    * original path. A missing file skips only its own half.
    */
   public final void changeToOriginalFilter(ScanFileInfo info) {
      FileInfo2[] files = info.files;
      ScanImageType type = ScanImageType.DRAFT_FILTER_NONE;
      Bitmap draftBitmap = null;
      if (files[type.getId()] != null) {
         draftBitmap = BitmapFactory.decodeFile(files[type.getId()].path);
      }

      String outputName = this.sessionId;
      Context context = this.appContext;
      if (draftBitmap != null) {
         FileUtil.saveModifiedImage(context, draftBitmap, outputName, info.getDraftModifiedPath());
         ScanPageData pageData = new ScanPageData(info.filterProcessor, info.getOriginalPath(), ScanImageType.DRAFT, draftBitmap);
         pageData.cancelled = true;
         QueueRunnable runnable = new QueueRunnable(this, pageData, 0);
         this.mainHandler.post(runnable);
      }

      FileInfo2 originalFile = info.getFile(ScanImageType.ORIGINAL_FILTER_NONE);
      if (originalFile != null) {
         Bitmap originalBitmap = BitmapUtil.loadBitmapFromInternal(originalFile.path, 1.0F, 0);
         FileUtil.saveModifiedImage(context, originalBitmap, outputName, info.getOriginalPath());
      }

      StringBuilder builder = new StringBuilder("changeToOriginalFilter : draft ").append(draftBitmap != null).append(", original ");
      ComposeMath.logAppendBool(builder, originalFile != null, "ScanManager");
   }

   /**
    * Tears the session down under clearLock. Pending save and scan messages are dropped first,
    * since a null token removes all of them. Then the queues get ActionConsumer kind 7, the page
    * paths' tasks are cancelled, the queues get kind 8, the reset runnable and processor caches
    * are cleared, and each page goes through ScanFileConsumer kind 1. The repository is emptied
    * only after that, because the earlier steps read its pages.
    */
   public final void clearAllScanFiles() {
      Log.i("ScanManager", "clearAllScanFiles");
      this.clearing = true;
      synchronized (this.clearLock) {
         this.saveHandler.removeCallbacksAndMessages((Object) null);
         this.scanHandler.removeCallbacksAndMessages((Object) null);

         // Paths are collected before any queue step, because cancelQueueTasks needs them after
         // the queues are told to stop.
         ArrayList pathList = new ArrayList();
         ListAddConsumer pathCollector = new ListAddConsumer(pathList, 7);
         ((LinkedList) this.repository.repository.payload).forEach(pathCollector);

         ActionConsumer stopQueues = new ActionConsumer(7);
         this.queues.forEach(stopQueues);

         this.cancelQueueTasks(pathList);

         ActionConsumer clearTasks = new ActionConsumer(8);
         this.queues.forEach(clearTasks);

         this.cancelResetCallback();

         DispatchConsumer clearCaches = new DispatchConsumer(this, 18);
         this.processorCache.forEach(clearCaches);

         ScanFileConsumer clearProcessors = new ScanFileConsumer(1);
         ((LinkedList) this.repository.repository.payload).forEach(clearProcessors);

         this.repository.clearAllScanFileInfos();

         SaveState savingState = SaveState.NOT_REQUESTED;
         this.setSavingState(savingState);
      }

      NotificationService service = this.notificationService;
      Context applicationContext = this.appContext.getApplicationContext();

      // Context.unbindService throws IllegalArgumentException when the connection is not bound;
      // that case is logged, and clearing still ends.
      try {
         applicationContext.unbindService(service.connection);
      } catch (IllegalArgumentException e) {
         Log.e("NotificationService", "unbindNotificationService : service is not connected.");
      }

      this.clearing = false;
   }

   /**
    * The save screen's end after its share: the session's pages are done with, as the save
    * presenter's own completion clears them.
    */
   public final void onSaveCompleted() {
      Log.i("ScanManager", "onSaveCompleted");
      this.clearAllScanFiles();
   }

   /**
    * Posts ScanRunnable kind 0 to the scan thread, where it runs after any work already queued.
    */
   public final void flushPending() {
      this.scanHandler.post(new ScanRunnable(this, 0));
   }

   /**
    * Drops a page's five derived images after ScanDispatcher kind 1 gets its path. ORIGINAL and
    * DRAFT are not among them, so the page can be processed again from its sources.
    */
   public final void removeCachedImages(ScanFileInfo info) {
      Optional.of(new ArrayList(List.of(info.getOriginalPath()))).ifPresent(new ScanDispatcher(this, 1));
      ScanImageType type = ScanImageType.DRAFT_MODIFIED;
      info.removeFile(type);
      type = ScanImageType.ORIGINAL_CROPPED;
      info.removeFile(type);
      type = ScanImageType.ORIGINAL_MODIFIED;
      info.removeFile(type);
      type = ScanImageType.DRAFT_FILTER_NONE;
      info.removeFile(type);
      type = ScanImageType.ORIGINAL_FILTER_NONE;
      info.removeFile(type);
   }

   /**
    * A mode with no queue is skipped; otherwise StateConsumer kind 4 applies the flag to its
    * queue.
    */
   public final void setQueueLimit(QualityMode mode, boolean enabled) {
      Optional.ofNullable((ImageProcessQueue) this.queues.get(mode)).ifPresent(new StateConsumer(enabled, 4));
   }

   /**
    * Picks the mode the same way submitScanTask picks the queue (priority first, then draft versus
    * original), so a processor serves only its own queue. COMPOSABLE_RECTIFY is refused with
    * IllegalArgumentException.
    */
   public final ScanProcessor getOrCreateProcessor(ProcessStep processStep, ScanImageType scanImageType, boolean priority, Object obj, boolean activate) {
      QualityMode mode;
      if (priority) {
         mode = QualityMode.PRIORITY;
      } else if (scanImageType.isDraftImage()) {
         mode = QualityMode.DRAFT;
      } else {
         mode = QualityMode.ORIGINAL;
      }

      if (ProcessStep.COMPOSABLE_RECTIFY.equals(processStep)) {
         throw new IllegalArgumentException();
      } else {
         EnumMap cacheMap = (EnumMap) this.processorCache.get(mode);
         Objects.requireNonNull(cacheMap);

         ScanProcessor processor = (ScanProcessor) cacheMap.get(processStep);
         // EnumMap.get cannot tell a stored null from a miss, so a step without a processor, such
         // as FILTER_ORIGINAL, goes through createProcessor again on every call.
         if (processor == null) {
            BaseScanProcessor created = createProcessor(processStep);
            processor = created;
            if (processor != null) {
               created.logTag = mode.getName();
               created.fallbackMode = true;
            }
            cacheMap.put(processStep, processor);
         }

         // Activation marks the processor persistent, hands it the request through onStepResult
         // and initializes it if it is not yet initialized. With activate false, the cached
         // processor is returned untouched.
         if (activate && processor != null) {
            BaseScanProcessor base = (BaseScanProcessor) processor;
            base.persistent = true;
            processor.onStepResult(obj);
            if (!base.initialized) {
               base.initialize();
            }
         }

         return processor;
      }
   }

   public final ScanFileInfo getFirstScanFile() {
      return this.repository.repository.getScanFile(0);
   }

   /**
    * Gate for addProcessor and removeProcessor. An absent page gives false. A filter step throws
    * IllegalArgumentException, since filters go through setFilterProcessor. A page not yet loaded
    * shows the processing toast and gives false.
    */
   public final boolean isAvailableChangeProcessor(int index, ProcessStep processStep) {
      ScanFileInfo info = this.repository.repository.getScanFile(index);
      if (info == null) {
         androidx.room.coroutines.b.logInfoInt(index, "isAvailableChangeRemovalProcessor : return because scanFileInfo is null", "ScanManager");
         return false;
      } else if (processStep.isFilter()) {
         String msg = "Do not handled in here";
         throw new IllegalArgumentException(msg);
      } else if (!info.isLoaded) {
         Toast.makeText(this.appContext, R.string.processing_msg, 0).show();
         return false;
      } else {
         return true;
      }
   }

   /**
    * Busy only when the queue exists, its created flag is false and its running flag is true; an
    * absent queue, or one with created set, counts as idle. submitScanTask rejects tasks on a
    * queue whose created flag is set.
    */
   public final boolean isQueueBusy(QualityMode mode) {
      ImageProcessQueue queue = (ImageProcessQueue) this.queues.get(mode);
      boolean busy = false;
      boolean running;
      if (queue != null) {
         if (!queue.created.get()) {
            running = queue.running.get();
         } else {
            running = false;
         }

         if (running) {
            busy = true;
         }
      }

      return busy;
   }

   /**
    * Shrinks a page's ORIGINAL image in place to the HIGH resolution bound when
    * getOriginalResizeRatio is not 1. It then either rectifies the image on the ORIGINAL path
    * (cancelled page data) or writes rotated _cropped and _modified copies beside it. Nothing
    * happens when the page or its ORIGINAL file is absent.
    */
   public final void resizeToScannableSize(ScanPageData pageData) {
      String title = pageData.title;
      ScanFileInfo info = this.repository.find(title);
      if (info != null) {
         ScanImageType originalType = ScanImageType.ORIGINAL;
         FileInfo2 originalFile = info.getFile(originalType);
         if (originalFile != null) {
            String path = originalFile.path;
            Bitmap bitmap = BitmapUtil.loadBitmapFromInternal(path, 1.0F, 0);
            if (bitmap != null) {
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
               Size maxSize = ImageResolution.HIGH.getSize();
               float ratio = ScanImageUtil.getOriginalResizeRatio(maxSize, width, height);
               if (ratio != 1.0F) {
                  long startTime = System.currentTimeMillis();
                  // The file is overwritten with the scaled bitmap, and the scaled bitmap is
                  // recycled. The source is recycled afterwards unless it already is.
                  Bitmap resized = BitmapUtil.scaleBitmap(bitmap, ratio);
                  FileUtil.writeImage(resized, path, false);
                  Log.i("ScanImageUtil", "resizeToScannableMaxSize : (" + (System.currentTimeMillis() - startTime) + ") original " + bitmap.getWidth() + "x" + bitmap.getHeight() + " resized " + resized.getWidth() + "x" + resized.getHeight());
                  resized.recycle();
               }

               if (!bitmap.isRecycled()) {
                  bitmap.recycle();
               }
            }

            if (pageData.cancelled) {
               ArrayList polygonPoints = info.polygonPointList;
               ArrayList initPolygonPoints = info.initPolygonPointList;
               boolean ready = info.isReady;
               FlattenRequest request = new FlattenRequest(polygonPoints, initPolygonPoints, ready, null);
               // info.orientation goes in as the int argument that becomes SaveParams.pageIndex,
               // and the request is not prioritized.
               this.processScanFile(pageData.title, path, request, originalType, info.orientation, false);
            } else {
               Bitmap rotated = BitmapUtil.loadBitmapFromInternal(path, 1.0F, info.orientation);
               FileUtil.writeImage(rotated, path + "_cropped", false);
               FileUtil.writeImage(rotated, path + "_modified", false);
            }

         }
      }
   }

   /**
    * Re-delivers a finished DRAFT_MODIFIED image: the image is decoded and posted to the main
    * thread through QueueRunnable kind 1 as cancelled page data tagged with processStep. Until
    * that image is done, nothing happens.
    */
   public final void postProcessTask(ProcessStep processStep, ScanFileInfo info) {
      ScanImageType type = ScanImageType.DRAFT_MODIFIED;
      if (info.isProcessDone(type)) {
         String draftPath = info.getDraftModifiedPath();
         Bitmap bitmap = BitmapFactory.decodeFile(draftPath);
         ScanPageData modifiedData = new ScanPageData(processStep, info.getOriginalPath(), type, bitmap);
         modifiedData.cancelled = true;
         QueueRunnable runnable = new QueueRunnable(this, modifiedData, 1);
         this.mainHandler.post(runnable);
      }
   }

   /**
    * Takes over REMOVE_MOIRE changes for pages that have an ORIGINAL file, and returns true so the
    * caller stops. Adding only syncs, because the caller has already added the step; removing
    * passes the step to updateFilterState. Either way, both modified images are rebuilt with the
    * draft prioritized.
    */
   public final boolean handleMoireFilter(ProcessStep processStep, ScanFileInfo info, boolean adding) {
      if (processStep == ProcessStep.REMOVE_MOIRE && info.getFile(ScanImageType.ORIGINAL) != null) {
         ProcessStep removedStep = processStep;
         if (adding) {
            removedStep = null;
         }

         this.updateFilterState(removedStep, info);
         this.processScanFiles(info.getOriginalPath(), (ProcessStep) null, true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Rectifies a draft on the PRIORITY queue with page index 0.
    */
   public final void processDraftImage(String title, String path, FlattenRequest request) {
      this.processScanFile(title, path, request, ScanImageType.DRAFT, 0, true);
   }

   /**
    * Always uses RECTIFY. The request is rebuilt from scanTask's polygon lists and ready flag but
    * carries processCallback, so any callback the caller set is replaced. The processor is
    * activated with this request before submission.
    */
   public final void processScanFile(String title, String path, FlattenRequest scanTask, ScanImageType scanImageType, int pageIndex, boolean priority) {
      ProcessStep step = ProcessStep.RECTIFY;
      FlattenRequest request = new FlattenRequest(scanTask.polygonPointList, scanTask.initPolygonPointList, scanTask.isReady, this.processCallback);
      ScanProcessor processor = this.getOrCreateProcessor(step, scanImageType, priority, request, true);
      this.submitScanTask(title, path, processor, request, pageIndex, scanImageType, priority);
   }

   /**
    * Queues both modified images of a page: the draft with the caller's priority, and the original
    * never prioritized. A null processor reruns the page's whole chain through TaskConsumer kind
    * 0; a given step runs only that step.
    */
   public final void processScanFiles(String path, ProcessStep processor, boolean priority) {
      if (processor == null) {
         this.processScanImageFor(path, ScanImageType.DRAFT_MODIFIED, priority);
         ScanImageType originalType = ScanImageType.ORIGINAL_MODIFIED;
         this.processScanImageFor(path, originalType, false);
      } else {
         ScanImageType type = ScanImageType.DRAFT_MODIFIED;
         this.processScanImageWith(path, processor, type, priority);
         type = ScanImageType.ORIGINAL_MODIFIED;
         this.processScanImageWith(path, processor, type, false);
      }
   }

   /**
    * A page that cannot be found gets nothing; otherwise TaskConsumer kind 0 handles the image
    * type.
    */
   public final void processScanImageFor(String path, ScanImageType type, boolean priority) {
      ScanFileInfo info = this.repository.find(path);
      Optional<ScanFileInfo> optionalInfo = Optional.ofNullable(info);
      optionalInfo.ifPresent(new TaskConsumer(this, path, type, priority, 0));
   }

   /**
    * Queues one step on one image of a page and records the outcome on that image's processor map.
    * The record is a ProcessorInfo for the step, marked FAILED when submission failed.
    */
   public final void processScanImageWith(String path, ProcessStep processStep, ScanImageType type, boolean priority) {
      ScanFileInfo info = this.repository.find(path);
      if (info == null) {
         String msg = "processScanImage return because scanFileInfo is null";
         Log.i("ScanManager", msg);
      } else {
         ArrayList polygonPoints = info.polygonPointList;
         FileInfo2 scanFile = info.getFile(type);
         if (scanFile == null) {
            String msg = "processScanImage return because scanFile is null";
            Log.i("ScanManager", msg);
         } else {
            Object request;
            // The request type follows the step's ordinal, so reordering ProcessStep's constants
            // changes the request each step gets; an ordinal above 16 throws
            // IncompatibleClassChangeError.
            switch (processStep.ordinal()) {
               case 0:
               case 1:
                  request = new TwoValueRecord(polygonPoints, this.processCallback);
                  break;
               case 2:
                  request = new FiveValueRecord(polygonPoints, new ArrayList(), info.isReady, null, null);
                  break;
               case 3:
                  ArrayList polygonPointList = info.polygonPointList;
                  ArrayList initPolygonPointList = info.initPolygonPointList;
                  boolean ready = info.isReady;
                  request = new FlattenRequest(polygonPointList, initPolygonPointList, ready, null);
                  break;
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
                  request = new TwoFieldRecord(polygonPoints, this.processCallback);
                  break;
               case 12:
               case 13:
               case 14:
               case 15:
                  request = new FilterEffect(polygonPoints);
                  break;
               case 16:
                  request = new IllegalArgumentException();
                  break;
               default:
                  throw new IncompatibleClassChangeError();
            }

            // A step the page reports as filter-enabled is looked up without activation, so it is
            // neither handed the request nor initialized here.
            boolean filterEnabled = info.isFilterEnabled(processStep);
            ScanProcessor processor = this.getOrCreateProcessor(processStep, type, priority, request, !filterEnabled);
            boolean submitted = this.submitScanTask(path, scanFile.path, processor, request, 0, type, priority);
            ProcessorInfo processorInfo = new ProcessorInfo(processStep);
            if (!submitted) {
               processorInfo.setProcessState(ProcessResult2.FAILED);
            }

            Optional<?> fileProcessors = Optional.ofNullable(info.getFileProcessors(type));
            fileProcessors.ifPresent(new ChannelConsumer(21, processStep, processorInfo));
         }
      }
   }

   /**
    * Returns true when the task was run or postponed on the chosen queue. Returns false for a null
    * path or processor, a file that does not exist, an absent or shut queue, or an executor error.
    */
   public final boolean submitScanTask(String title, String imagePath, ScanProcessor processor, Object scanTask, int pageIndex, ScanImageType scanImageType, boolean priority) {
      if (imagePath == null) {
         Log.w("ScanManager", "processScanImage : imagePath is null. return ");
         return false;
      } else if (processor == null) {
         Log.w("ScanManager", "processScanImage : processor is null. return ");
         return false;
      } else if (!(new File(imagePath)).exists()) {
         Log.w("ScanManager", "processScanImage : file is not exist. return ");
         return false;
      }

      ScanFileInfo scanFileInfo = this.repository.find(title);
      // Example: with pages 1, 2 and 3 all two-page scans and only page 1 holding a size, page 3
      // takes page 1's size. A page that is not a two-page scan between them ends the search with
      // no size. An index of -1 from getIndex starts the loop below zero, so nothing is copied.
      if (scanFileInfo != null && scanFileInfo.isTwoPageScan && scanFileInfo.twoPageRectifyReferenceSize == null) {
         ScanFileManager fileManager = this.repository;
         LinkedList payload = (LinkedList) fileManager.repository.payload;
         // Take the reference size from the nearest earlier page of the same two-page run
         for (int i = fileManager.getIndex(scanFileInfo.getOriginalPath()) - 1; i >= 0; --i) {
            ScanFileInfo prevScanFileInfo = (ScanFileInfo) payload.get(i);
            if (!prevScanFileInfo.isTwoPageScan) {
               break;
            }

            Size referenceSize = prevScanFileInfo.twoPageRectifyReferenceSize;
            if (referenceSize != null) {
               scanFileInfo.twoPageRectifyReferenceSize = referenceSize;
               break;
            }
         }
      }

      SaveParams saveParams = new SaveParams();
      Context context = this.appContext;
      saveParams.context = context;
      saveParams.title = title;
      saveParams.payload = scanTask;
      saveParams.path = imagePath;
      saveParams.settings = this.queueListener;
      saveParams.pageIndex = pageIndex;
      saveParams.sourceType = processor;
      saveParams.scanType = scanImageType;
      saveParams.scanFile = scanFileInfo;
      saveParams.outputName = this.sessionId;
      saveParams.size = this.outputResolution;
      ScanTask scanTaskWrapper = new ScanTask(saveParams);
      ImageProcessQueue queue;
      // Same mode choice as in getOrCreateProcessor, so the processor and the queue match.
      if (priority) {
         queue = (ImageProcessQueue) this.queues.get(QualityMode.PRIORITY);
      } else if (scanImageType.isDraftImage()) {
         queue = (ImageProcessQueue) this.queues.get(QualityMode.DRAFT);
      } else {
         queue = (ImageProcessQueue) this.queues.get(QualityMode.ORIGINAL);
      }

      if (queue == null) {
         Log.w("ScanManager", "return because queue is null");
         return false;
      }

      String taskId = null;
      if (queue.created.get()) {
         Log.w(queue.tag, "ImageProcessQueue is shutdown, rejecting task submission");
      } else {
         String fileName = FileUtil.getFileName(scanTaskWrapper.taskId);
         String tempId;
         if (fileName != null) {
            tempId = fileName.replace(".scan_temp_", "");
         } else {
            tempId = scanTaskWrapper.taskId;
         }

         // The task id joins the queue's running count, the step's priority and the temp name. A
         // count of 7, priority 2 and the file name page.scan_temp_ give 7_2_page.
         String newTaskId = String.valueOf(queue.taskCount.incrementAndGet()) + "_" + scanTaskWrapper.processor.getStep().getPriority() + "_" + tempId;
         ComposeMath.logTwo("Submitting image processing task: ", newTaskId, queue.tag);
         // On a stopped queue, a postponable step waits in pending and still counts as submitted.
         // Any other task goes to the executor; its id is offered first and withdrawn if execute
         // throws.
         if (queue.stopped && scanTaskWrapper.processor.getStep().isPostponable()) {
            ImageProcessTask pendingTask = new ImageProcessTask(queue, newTaskId, scanTaskWrapper);
            queue.pending.add(pendingTask);
            Log.d(queue.tag, "Submitting image postpone list : " + queue.pending.size() + " processId " + scanTaskWrapper.processor.getStep() + ", task " + newTaskId);
            taskId = newTaskId;
         } else {
            try {
               queue.pendingIds.offer(newTaskId);
               ImageProcessTask task = new ImageProcessTask(queue, newTaskId, scanTaskWrapper);
               queue.executor.execute(task);
               Log.d(queue.tag, "Image processing task submitted successfully: " + newTaskId);
               queue.logState("SUBMIT");
               taskId = newTaskId;
            } catch (Exception e) {
               Log.e(queue.tag, "Failed to submit image processing task: " + newTaskId, e);
               queue.pendingIds.remove(newTaskId);
            }
         }
      }

      if (taskId == null) {
         Log.e("ScanManager", "processScanImage : Failed to submit scan task to queue");
         return false;
      }

      // A successful submit removes the pending reset runnable from the scan thread.
      this.cancelResetCallback();
      StringBuilder resultBuilder = new StringBuilder("processScanImage : Scan task submitted to queue. processScanImage : ")
            .append(processor.getStep()).append(", TaskId: ").append(taskId).append(", Queue size: ");
      int queueSize = 0;
      if (!queue.created.get()) {
         // The logged size is only 1 or 0, taken from the running flag.
         queueSize = queue.running.get() ? 1 : 0;
      }

      androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(queueSize, resultBuilder, "ScanManager");
      return true;
   }

   /**
    * The gallery images picked in the scan mode become pages, one by one on the scan thread
    * (UriBatchRunnable kind 1), as ScanManagerImpl.addScanUri posts them to its own thread.
    */
   public final void addScanUri(ArrayList uris) {
      this.scanHandler.post(new UriBatchRunnable(this, uris, 1));
   }

   /**
    * The page at index is replaced by the image the uri names (the scan mode's retake from the
    * gallery): a resized copy in the session's hidden folder, its draft, and the draft's rectify
    * request on the PRIORITY queue. A missing row, page or draft does nothing.
    */
   public final void replaceScanUri(Uri uri, int index) {
      ScanFileManager scanFileManager = this.repository;
      Context context = this.appContext;
      String[] projection = new String[]{"width", "height", "_data", "orientation"};
      // try-with-resources closes the cursor on every exit; a null or empty result does nothing.
      try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
         if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            int rotationDegrees = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
            if (path != null) {
               Log.i("ScanManager", "replaceScanUri : changeOriginalImageToResizedHiddenImage E");
               long startTime = System.currentTimeMillis();
               // From here, path names the resized copy in the repository folder, and both the new
               // page and its rectify task use that copy.
               path = FileUtil.saveOriginalImageToHiddenFolder(context, BitmapUtil.loadBitmapFromInternal(path, 1.0f, 0), scanFileManager.directory, path);
               Log.i("ScanManager",
                     "replaceScanUri : changeOriginalImageToResizedHiddenImage X ("
                           + (System.currentTimeMillis() - startTime) + ")");
            }
            // The new page is built before the index is checked, so a wrong index still leaves the
            // hidden copy on disk.
            ScanFileInfo newScanFileInfo = scanFileManager.createScanFileInfo(uri, path, rotationDegrees);
            ScanFileInfo oldScanFileInfo = scanFileManager.repository.getScanFile(index);

               if (oldScanFileInfo == null) {
                   Log.i("ScanManager", "replaceScanUri return because oldScanFileInfo is null");
               } else {
                   Bitmap origiBitmap = BitmapFactory.decodeFile(path);
                   String draftImagePath = replaceScanFile(oldScanFileInfo, newScanFileInfo, origiBitmap);
                   if (draftImagePath == null) {
                       Log.i("ScanManager", "replaceScanUri return because draftImagePath is null");
                   } else {
                       // The rectify request carries only the initial polygon points.
                       FlattenRequest request = new FlattenRequest(null, newScanFileInfo.initPolygonPointList, newScanFileInfo.isReady, null);
                       processScanFile(path, draftImagePath, request, ScanImageType.DRAFT, 0, true);
                   }
               }
           }
       }
   }

   /**
    * Adds a gallery image as a new page. One row is read, and saveHiddenImage stores a resized
    * hidden copy with the session's current steps and filter and the row's width and height. The
    * page's draft is then rectified on the PRIORITY queue. A missing row, _data value, saved path,
    * page or draft ends the method quietly.
    */
   public final void processScanUri(Uri uri) {
      try (Cursor cursor = this.appContext.getContentResolver().query(uri, new String[]{"width", "height", "_data", "orientation"}, null, null, null)) {
         if (cursor == null || cursor.getCount() <= 0) {
            return;
         }

         cursor.moveToFirst();
         String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
         int orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
         if (dataPath == null) {
            return;
         }

         int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
         int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
         Log.i("ScanManager", "processScanUri : changeOriginalImageToResizedHiddenImage E");
         long startTime = System.currentTimeMillis();
         String originalPath = this.repository.saveHiddenImage(this.appContext, uri, dataPath, orientation, this.activeFilters, this.currentFilter, new Size(width, height));
         Log.i("ScanManager", "processScanUri : changeOriginalImageToResizedHiddenImage X (" + (System.currentTimeMillis() - startTime) + ")");
         if (originalPath == null) {
            return;
         }

         ScanFileInfo info = this.repository.find(originalPath);
         if (info == null) {
            Log.w("ScanManager", "processScanUri : scanFileInfo is null");
            return;
         }

         FileInfo2 draftFile = info.getFile(ScanImageType.DRAFT);
         if (draftFile != null) {
            FlattenRequest request = new FlattenRequest(info.polygonPointList, info.initPolygonPointList, info.isReady, null);
            this.processDraftImage(originalPath, draftFile.path, request);
            return;
         }

         Log.w("ScanManager", "processScanUri : scanFile is null");
      }
   }

   /**
    * Handler.hasCallbacks needs API level 29; only pendingCallback is removed, and other
    * scan-thread work stays queued.
    */
   public final void cancelResetCallback() {
      Handler handler = this.scanHandler;
      ScanRunnable callback = this.pendingCallback;
      if (handler.hasCallbacks(callback)) {
         this.scanHandler.removeCallbacks(callback);
      }
   }

   /**
    * Counterpart of addProcessor: returns true when the step is absent or the removal was started,
    * and false only when isAvailableChangeProcessor refuses.
    */
   public final boolean removeProcessor(int index, ProcessStep processStep) {
      if (!this.isAvailableChangeProcessor(index, processStep)) {
         return false;
      } else {
         ScanFileInfo info = this.repository.repository.getScanFile(index);

         String processorName = String.valueOf(processStep);
         Objects.requireNonNull(info);
         Log.i("ScanManager", "removeProcessor : " + index + ", processorId " + processorName + ", id" + info.getOriginalPathName());
         if (!info.getProcessorList().contains(processStep)) {
            Log.i("ScanManager", "removeProcessor : scanFileInfo is not contain");
            return true;
         } else if (info.isFilterEnabled(processStep)) {
            ArrayList paths = new ArrayList(List.of(info.getOriginalPath()));
            TaskFilterConsumer taskFilter = new TaskFilterConsumer(paths, processStep, 1);
            this.queues.forEach(taskFilter);
            info.removeProcessor(processStep);
            info.applyProcessor(processStep);
            this.postProcessTask(processStep, info);
            return true;
         } else if (this.handleMoireFilter(processStep, info, false)) {
            Log.i("ScanManager", "removeProcessor : return because moire is processed");
            return true;
         } else {
            // Other steps are removed the same way, each remaining step goes through
            // ProcessorDispatcher kind 4, and the whole chain reruns with the draft prioritized.
            this.updateFilterState(processStep, info);
            info.getProcessorList().forEach(new ProcessorDispatcher(info, 4));
            this.processScanFiles(info.getOriginalPath(), (ProcessStep) null, true);
            return true;
         }
      }
   }

   /**
    * The save task's hold on this manager (MultiFileSaveTask's callback), as callback.ScanManager2
    * is for ScanManagerImpl: value is the manager, and each saved page's progress sets the saving
    * state to PROGRESSING before the listeners hear current/total.
    */
   public static final class SaveCallback {
      public final ScanManager value;

      public SaveCallback(ScanManager value) {
         this.value = value;
      }

      /**
       * Only the first progress call logs, because setSavingState ignores an unchanged state.
       */
      public void updateProgress(int current, int total) {
         value.setSavingState(SaveState.PROGRESSING);
         value.listeners.forEach(new ScanCallbackDispatcher(current, total, 0));
      }
   }
}
