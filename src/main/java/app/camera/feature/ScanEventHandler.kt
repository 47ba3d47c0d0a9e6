/*
 * Routes camera, scanner and night-button events through one handler object whose untyped target
 * is cast to whatever the called method needs: a Camera for the scan lifecycle callbacks, a
 * Callable for subscribe, an IntelligentView for the night button callbacks, and a ScanManager for
 * onScanCompleted. The companion object reads feature values by enum name and holds a lazily
 * created shared instance. onScanCompleted runs in three stages on the same page. First it records
 * the processor result and updates saving progress. Next it stores rectify output or saves a
 * filter-none image. Finally it forwards draft pages to the manager's callbacks.
 */
package app.camera.feature

import app.feature.ConfigHolder
import app.feature2.SupportedFeature
import feature.FeatureChecker
import android.graphics.PointF
import android.util.Log
import android.util.Size
import app.camera.control.CameraAction
import com.sec.android.app.camera.interfaces.DocumentScanManager
import com.sec.android.app.camera.engine.interfaces.Engine
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager
import app.camera.settings.QualityMode
import app.camera.ui.ViewCallback
import quicksetting.SwitchConsumer
import app.imageutil.FileUtil
import camera.dialer.ActionConsumer
import app.dispatch3.ScanManager
import imageprocess.ImageProcessQueue
import app.scan.save.ScanPageData
import app.scanfile.ScanFileInfo
import app.scanfile.SizeNotifier
import scan.processing.ProcessorCompletionChecker
import scan.processing.FileInfo2
import app.util.LogHelper
import com.sec.android.app.camera.Camera
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView
import com.sec.android.app.camera.receiver.DispatchingRunnable
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView
import java.util.ArrayList
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The target must hold the type the called method casts it to, or that method throws
 * ClassCastException; it starts as null, so the shared instance from getInstance needs a target
 * before any callback runs.
 */
class ScanEventHandler(@JvmField var target: Any? = null) : ViewCallback, DocumentScanManager.DocumentScanLifecycleListener {
    companion object {
        /**
         * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
         * built instance written by another thread.
         */
        @Volatile
        private var instance: ScanEventHandler? = null

        /**
         * The feature checks that many callers name on this class. They read the one feature store
         * (app.feature2.CameraFeatureConfig through feature.FeatureChecker and ConfigHolder); a key
         * is the store's key of the same name, whatever enum the caller names it by.
         */
        @JvmStatic
        fun getFloat(key: Enum<*>): Float {
            return FeatureChecker.getFloat(key)
        }

        @JvmStatic
        fun getInt(key: Enum<*>): Int {
            return FeatureChecker.getInteger(key)
        }

        /**
         * A camera assistant entry (app.feature2.SupportedFeature of the same name); any other key
         * is read as a flag.
         */
        @JvmStatic
        fun getObject(key: Enum<*>): Any {
            // Compares by name only, so a key from any enum matches a SupportedFeature constant
            // spelled the same; every call scans all SupportedFeature values.
            for (feature in SupportedFeature.values()) {
                if (feature.name == key.name) {
                    // The !! throws NullPointerException when the holder has no value for a
                    // matched feature.
                    return ConfigHolder.getObjectValue(feature)!!
                }
            }
            // No SupportedFeature name matched, so the result is the flag, boxed as a Boolean.
            return FeatureChecker.getBoolean(key)
        }

        @JvmStatic
        fun getString(key: Enum<*>): String {
            return FeatureChecker.getString(key)
        }

        @JvmStatic
        fun getStringValue(key: Enum<*>): String {
            // Same result as getString for every key.
            return getString(key)
        }

        @JvmStatic
        fun getMap(key: Enum<*>): Map<*, *>? {
            // Unlike the other getters, this one passes a null map through to the caller.
            return FeatureChecker.getMap(key)
        }

        @JvmStatic
        fun getBoolean(key: Enum<*>): Boolean {
            return FeatureChecker.getBoolean(key)
        }

        @JvmStatic
        fun getInstance(): ScanEventHandler {
            // Unlocked fast path once the instance exists; inside the lock the check is repeated,
            // so two threads that both saw null still create only one object.
            if (instance != null) {
                return instance as ScanEventHandler
            }
            return synchronized(ScanEventHandler::class.java) {
                if (instance == null) {
                    instance = ScanEventHandler()
                }
                instance as ScanEventHandler
            }
        }
    }

    override fun onStart(isScanning: Boolean) {
        // Throws ClassCastException unless target is a Camera.
        val value: Camera = target as Camera
        Log.i("Camera17", "DocumentScanLifecycleListener onStart : mIsRunning=" + value.isRunning.toString() + ",mIsTopResumedActivity=" + value.isTopResumed.toString() + ",mIsEngineRunning=" + value.cameraSession.isRunning().toString() + "," + value.getDebugTag())
        // When the engine is already stopped, neither branch runs and nothing is animated or
        // stopped.
        if (value.cameraSession.isRunning()) {
            // Only with multi scan supported, the engine previewing and a scan in progress does
            // the preview animate and stop while the engine stays up. Any other case snapshots the
            // preview and stops the engine.
            if (getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && value.cameraSession.isCurrentState(Engine.State.PREVIEWING) && isScanning) {
                (value.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, null, value.previewController.getPreviewLayoutRect())
                // Motion photo is stopped before the preview; both requests pass true.
                value.cameraSession.sendRequest(CameraAction.STOP_MOTION_PHOTO, true)
                value.cameraSession.sendRequest(CameraAction.STOP_PREVIEW, true)
            } else {
                (value.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView).onPreparePausedPreviewSnapshotRequested()
                // The engine stops while the scan screen is up; onStop resumes the camera.
                value.prepareToStopEngine()
                value.hidePausingView()
            }
        }
    }

    override fun onStop(isScanning: Boolean) {
        val value: Camera = target as Camera
        Log.i("Camera17", "DocumentScanLifecycleListener onStop : mIsRunning=" + value.isRunning.toString() + ",mIsTopResumedActivity=" + value.isTopResumed.toString() + ",mIsEngineRunning=" + value.cameraSession.isRunning().toString() + "," + value.getDebugTag())
        // Nothing resumes unless the activity is running and top resumed, so a stop that arrives
        // while in the background leaves the camera as onStart left it.
        if (value.isRunning && value.isTopResumed) {
            if (getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && isScanning) {
                // In the multi scan case the engine was kept alive by onStart, so only the
                // connection is remade and the resume path is skipped.
                value.cameraSession.reconnectMaker()
                return
            }
            // Resumes only if the engine is actually stopped, which matches the else branch of
            // onStart.
            if (!value.cameraSession.isRunning()) {
                // The program's preview animation layer shows the paused snapshot (its presenter's
                // onStartResumeAnimationRequested).
                value.getLayerManagerView().getPreviewAnimationLayerManager().startResumeCameraAnimation()
                value.resumeCamera()
            }
        }
    }

    /**
     * The single-from-callable subscription merged into this class: [target] is the callable.
     */
    fun subscribe(observer: SingleObserver<Any?>) {
        // The disposable is not tied to the callable: disposing it only suppresses delivery and
        // does not interrupt call().
        val disposable = Disposables.empty()
        observer.onSubscribe(disposable)
        // Exactly one of onSuccess or onError reaches the observer, and neither once
        // disposable.isDisposed() returns true. The observer receives the disposable before the call, so it
        // can cancel first.
        if (!disposable.isDisposed()) {
            val result: Any?
            try {
                // A null result becomes a NullPointerException through requireNonNull and so takes
                // the error path below.
                result = ObjectHelper.requireNonNull((target as Callable<*>).call(), "The callable returned a null value")
            } catch (e: Throwable) {
                // Fatal errors such as VirtualMachineError are rethrown here and never reach the
                // observer.
                Exceptions.throwIfFatal(e)
                if (!disposable.isDisposed()) {
                    observer.onError(e)
                    return
                }
                // An error raised after disposal goes to the global RxJava error handler instead
                // of being dropped.
                RxJavaPlugins.onError(e)
                return
            }
            if (!disposable.isDisposed()) {
                // A value produced after disposal is discarded without notice.
                observer.onSuccess(result)
                return
            }
        }
    }

    override fun onShow() {
        // The max button folded back to its single icon: the presenter hears that the night button shows.
        Optional.ofNullable((target as IntelligentView).presenter).ifPresent { intelligentPresenter: Any? -> ((intelligentPresenter as IntelligentContract.Presenter).onPhotoNightButtonVisibilityChanged(true)) }
    }

    override fun onHide() {
        ((target as IntelligentView).presenter as IntelligentContract.Presenter).onPhotoNightMaxIconExtended()
    }

    override fun setMode(mode: Int) {
        // The night max button's option click: the presenter checks the night scene and sends the
        // night mode command.
        ((target as IntelligentView).presenter as IntelligentContract.Presenter).onPhotoNightMaxIconButtonClicked(mode)
    }

    fun setLogPrefix(prefix: String) {
        // Overwrites target with the string built by concatThree, so any later method that casts
        // target to another type fails until target is set again.
        target = androidx.compose.animation.b.concatThree("[605079][", prefix, "] ")
    }

    fun onScanCompleted(page: ScanPageData) {
        Log.i("ScanManager", "onScanCompleted : processorId=" + page.listener.toString() + " fileType=" + page.type.toString())
        // Throws ClassCastException unless target is a ScanManager.
        val scanManager = target as ScanManager
        val fileKey = page.title
        val processorId = page.listener
        val scanFileInfo = scanManager.repository.find(fileKey)
        // An unknown file key skips only the processor and progress stage; the result handling
        // below still runs and does its own lookup.
        if (scanFileInfo == null) {
            Log.i("ScanManager", "handleProcessorState return because scanFileInfo is null")
        } else {
            val fileType = page.type
            // The processor state is recorded first so that isProcessDone below counts this
            // result.
            scanFileInfo.updateFileProcessor(fileType, processorId, page.cancelled)
            // Only the two modified image types can trigger the completion post.
            if (ScanImageType.DRAFT_MODIFIED.equals(fileType) || ScanImageType.ORIGINAL_MODIFIED.equals(fileType)) {
                val isCompleted = scanFileInfo.isProcessDone(fileType)
                Log.i("ScanManager", "handleProcessorState check size: " + scanFileInfo.getProcessorList().size + ", isCompleted=" + isCompleted)
                // Rectify results are handled by the rectifier branch further down, so their
                // completion is not posted here.
                if (isCompleted && !ProcessStep.RECTIFY.equals(processorId)) {
                    // The callbacks refresh the edit screen's list (a RecyclerView notify), so this
                    // goes to the main thread, as the twin ScanManager2 posts on mainHandler.
                    scanManager.mainHandler.post(DispatchingRunnable(21, this, page))
                }
            }
            // Progress is tracked only for non-draft images while a save is requested.
            if (!fileType.isDraftImage() && scanManager.savingState.equals(SaveState.REQUESTED)) {
                // While the priority queue is busy, listeners are told through SwitchConsumer with
                // code 2 and the counters stay unchanged.
                if (scanManager.isQueueBusy(QualityMode.PRIORITY)) {
                    scanManager.listeners.forEach(SwitchConsumer(this, 2))
                } else {
                    // The !! throws NullPointerException when no ORIGINAL queue is registered; its
                    // pending count is only logged.
                    val queue = scanManager.queues.get(QualityMode.ORIGINAL) as ImageProcessQueue?
                    val queueSize = queue!!.pendingIds.size
                    // A copy of the listeners is handed to SizeNotifier, so it iterates a snapshot
                    // rather than the live list.
                    val listeners = ArrayList(scanManager.listeners)
                    val fileManager = scanManager.repository
                    val remain = fileManager.counterF
                    // counterF is the remaining count; each completion moves one from counterF to
                    // counterE, and at zero nothing changes.
                    if (remain > 0) {
                        fileManager.counterF = remain - 1
                        fileManager.counterE = fileManager.counterE + 1
                        // The move keeps handled equal, so the estimate is counterE times count
                        // divided by handled. For example, counterF 3 and counterE 1 become 2 and
                        // 2, handled is 4, count 8, ratio 0.5, estimated 4.
                        val handled = fileManager.counterF + fileManager.counterE
                        // scale the processed count to the total number of files
                        var estimated = 0
                        // Guards the division when nothing has been handled or the repository is
                        // empty; estimated then stays 0.
                        if (handled != 0 && fileManager.getCount() != 0) {
                            val ratio = handled.toFloat() / fileManager.getCount()
                            if (ratio != 0.0f) {
                                estimated = (fileManager.counterE / ratio).toInt()
                            }
                        }
                        val builder = StringBuilder("updateScanProcessState : remain ")
                        builder.append(fileManager.counterF)
                        builder.append(", processed ")
                        builder.append(fileManager.counterE).append(", estimated ").append(estimated).append(", completed ")
                        Log.i("ScanFileManager", builder.append(fileManager.counterG).append(", queueSize ").append(queueSize).toString())
                        // counterG only rises and listeners hear only of a rise; an estimate of 12
                        // with 10 files stores 10.
                        if (estimated > fileManager.counterG) {
                            fileManager.counterG = estimated
                            if (estimated > fileManager.getCount()) {
                                fileManager.counterG = fileManager.getCount()
                            }
                            Optional.ofNullable(listeners).ifPresent(SizeNotifier(fileManager, 0))
                        }
                    }
                }
            }
        }
        // The second stage runs for every page, whether or not the file was found above.
        val resultManager = target as ScanManager
        val step = page.listener
        Log.d("ScanManager", "handleScanResult : " + FileUtil.getFileName(page.title) + ", processId " + step + ", " + page.cancelled)
        if (step.isRectifier()) {
            // Here page.cancelled acts as the success flag: false logs a rectify failure and
            // stores nothing, true stores the rectified output.
            if (!page.cancelled) {
                Log.w("ScanManager", "handleRectifyScanResult : rectify is failed " + page.type)
            } else {
                // Only ORIGINAL and DRAFT pages are expected; any other type throws
                // IllegalArgumentException.
                when (page.type) {
                    ScanImageType.ORIGINAL -> {
                        val fileManager = resultManager.repository
                        val info = fileManager.find(page.title)
                        if (info != null) {
                            // The original path is the base of the cropped copy's name, so "a.jpg"
                            // yields "a.jpg_cropped" next to it.
                            val id = info.getOriginalPath()
                            val bitmap = page.thumbnail
                            Log.d("ScanManager", "handleRectifyScanResultForOriginal : original bitmap size " + bitmap.width + "x" + bitmap.height)
                            val path = page.path
                            val modifiedImage = FileInfo2(null, path)
                            info.setFile(ScanImageType.ORIGINAL_MODIFIED, modifiedImage)
                            fileManager.updateScanFileInfo(info)
                            val croppedPath = id + "_cropped"
                            // The cropped file is a second copy of the same rectified output, kept
                            // as its own file.
                            FileUtil.copyFile(path, croppedPath)
                            val croppedImage = FileInfo2(null, croppedPath)
                            val points = info.polygonPointList
                            // keep the polygon inside the normalized 0..1 range
                            for (point in points as ArrayList<PointF>) {
                                // Points are changed in place in the info's own list, so x 1.2
                                // becomes 1.0 and y -0.1 becomes 0.0; the cast throws if the list
                                // is not an ArrayList.
                                point.x = Math.max(0.0f, Math.min(point.x, 1.0f))
                                point.y = Math.max(0.0f, Math.min(point.y, 1.0f))
                            }
                            Log.i("ScanFileInfo", "adjustPolygonPointList : " + points)
                            info.setFile(ScanImageType.ORIGINAL_CROPPED, croppedImage)
                            fileManager.updateScanFileInfo(info)
                            // The modified original is processed only after both the modified and
                            // cropped images are stored.
                            resultManager.processScanImageFor(page.title, ScanImageType.ORIGINAL_MODIFIED, false)
                        }
                    }
                    ScanImageType.DRAFT -> {
                        val info = resultManager.repository.find(page.title)
                        if (info != null) {
                            val draftImage = info.getFile(ScanImageType.DRAFT)
                            if (draftImage != null) {
                                // Filter states from an earlier draft are dropped because a new
                                // rectified draft replaces it.
                                info.filterStates.clear()
                                val draftPath = draftImage.path
                                val bitmap = page.thumbnail
                                Log.d("ScanManager", "handleRectifyScanResultForDraft : source bitmap size " + bitmap.width + "x" + bitmap.height)
                                // A polygon already on the file is kept; the page's points are
                                // used only when none is stored.
                                if (info.polygonPointList.isEmpty()) {
                                    info.setPolygonPointList(page.pages)
                                }
                                val path = page.path
                                if (info.isTwoPageScan) {
                                    val pageFileManager = resultManager.repository
                                    val fileList = pageFileManager.repository.fileList as LinkedList<*>
                                    // A file missing from the list gives a negative index, and
                                    // then the shared size is not updated.
                                    var end = pageFileManager.getIndex(info.getOriginalPath())
                                    if (end >= 0) {
                                        // all neighbouring two-page files share one reference size
                                        var start = end
                                        // Grows the run of adjacent two-page files in both
                                        // directions. With flags no, yes, yes, yes, no and the
                                        // file at index 2, start becomes 1 and end becomes 3.
                                        while (start > 0 && (fileList.get(start - 1) as ScanFileInfo).isTwoPageScan) {
                                            start--
                                        }
                                        while (true) {
                                            val next = end + 1
                                            if (next >= fileList.size || !(fileList.get(next) as ScanFileInfo).isTwoPageScan) {
                                                break
                                            }
                                            end = next
                                        }
                                        var size: Size? = null
                                        // The first stored size in the run wins; the bitmap's size
                                        // is used only when none has one, and it is then written
                                        // to every file in the run.
                                        for (index in start..end) {
                                            size = (fileList.get(index) as ScanFileInfo).twoPageRectifyReferenceSize
                                            if (size != null) {
                                                break
                                            }
                                        }
                                        if (size == null) {
                                            size = Size(bitmap.width, bitmap.height)
                                        }
                                        for (index in start..end) {
                                            (fileList.get(index) as ScanFileInfo).twoPageRectifyReferenceSize = size
                                        }
                                        LogHelper.logAppended(StringBuilder("updateTwoPageRectifyReferenceSize : ").append(size)
                                                .append(", range=").append(start).append("-"), end, "ScanManager")
                                    }
                                }
                                // Callbacks receive code 18 with the bitmap before the draft file
                                // is overwritten.
                                resultManager.callbacks.forEach(com.samsung.android.camera.core2.node.DispatchConsumer(resultManager, 18, info, bitmap))
                                // The rectified output replaces the draft's file on disk, while
                                // the draft modified entry points at the output path itself.
                                FileUtil.copyFile(path, draftPath)
                                info.isLoaded = true
                                val modifiedImage = FileInfo2(null, path)
                                resultManager.repository.updateLatestRectifiedFileIndex()
                                val fileManager = resultManager.repository
                                val modifiedType = ScanImageType.DRAFT_MODIFIED
                                info.setFile(modifiedType, modifiedImage)
                                fileManager.updateScanFileInfo(info)
                                // The page is resized before the modified draft is queued for
                                // processing.
                                resultManager.resizeToScannableSize(page)
                                resultManager.processScanImageFor(page.title, modifiedType, false)
                                if (resultManager.savingState.equals(SaveState.REQUESTED)) {
                                    val modifiedCount = resultManager.repository.countByImageType(ScanImageType.ORIGINAL_MODIFIED)
                                    // During a requested save, listeners get the number of
                                    // ORIGINAL_MODIFIED files with code 5.
                                    resultManager.listeners.forEach(ActionConsumer(resultManager, modifiedCount, 5))
                                }
                                // Binds only when the file count equals exactly 10, and again on
                                // each rectified draft while the count stays at 10.
                                if (resultManager.repository.getCount() == 10) {
                                    resultManager.notificationService.bindNotificationService(resultManager.appContext)
                                }
                            }
                        }
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        } else {
            var allProcessed = false
            val processStep = page.listener
            val fileType = page.type
            // Results from filter steps never save a filter-none image.
            if (!processStep.isFilter()) {
                val info = resultManager.repository.find(page.title)
                if (info != null) {
                    if (info.getFile(fileType) != null) {
                        // getFile was checked for null above, but this reads the files map by id,
                        // and !! throws if that entry is absent.
                        val image = info.files[fileType.getId()]!!
                        val completed = AtomicBoolean(true)
                        // Each processor of the image is passed to ProcessorCompletionChecker with
                        // a shared flag that starts true; allProcessed is the flag's value
                        // afterwards.
                        image.processors.values.forEach(ProcessorCompletionChecker(completed, 1))
                        allProcessed = completed.get()
                    }
                    if (allProcessed) {
                        // Every type other than DRAFT_MODIFIED is saved as ORIGINAL_FILTER_NONE.
                        var filterNoneType = ScanImageType.ORIGINAL_FILTER_NONE
                        if (ScanImageType.DRAFT_MODIFIED.equals(fileType)) {
                            Log.i("ScanManager", "handleScanResultWithoutFilter check size: " + info.getProcessorList().size)
                            filterNoneType = ScanImageType.DRAFT_FILTER_NONE
                        }
                        val context = resultManager.appContext
                        val saveDirectory = resultManager.sessionId
                        val savedPath = FileUtil.saveFilterNoneImage(context, page.thumbnail, saveDirectory, page.path)
                        // A null path from the save leaves the filter-none entry unset, with no
                        // error reported.
                        if (savedPath != null) {
                            info.setFile(filterNoneType, FileInfo2(null, savedPath))
                        }
                    }
                }
            }
        }
        // Draft pages reach the callbacks with code 22 after every path above that returns
        // normally, including unknown files and failed rectifies.
        if (page.type.isDraftImage()) {
            (target as ScanManager).callbacks.forEach(com.samsung.vcore.sum.core.channel.ChannelConsumer(22, this, page))
        }
    }
}
