package app.camera.feature

import app.camera.settings2.CameraSettings
import app.feature.ConfigHolder
import app.feature2.SupportedFeature
import feature.FeatureChecker
import android.app.Application
import android.graphics.PointF
import android.graphics.Rect
import android.util.Log
import android.util.Size
import aeaf2.AeAfPresenter
import app.galbefen.ParamMapHelper
import app.callback.ResultCallback
import app.camera.command2.CommandDispatcher2
import app.camera.command2.MenuOptionRegistry
import app.camera.control.CameraAction
import com.sec.android.app.camera.interfaces.DocumentScanManager
import com.sec.android.app.camera.engine.interfaces.Engine
import app.camera.settings.CameraButtonId
import app.camera.settings.ControlStyle
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager
import app.camera.settings.QualityMode
import app.camera.settings.SettingKey
import app.camera.ui.ViewCallback
import quicksetting.SwitchConsumer
import app.imageutil.FileUtil
import app.evnefen.IntelligentPresenter
import app.lifecycle.ActivityLifecycleObserver
import app.lifecycle.LifecycleRegistrar
import app.lifecycle.LifecycleTask
import app.listener.ListenerConsumer
import app.preview.animation.PreviewAnimationPresenter
import app.result.ResultPresenter
import app.dispatch3.ScanManager
import imageprocess.ImageProcessQueue
import app.scan.save.ScanPageData
import app.scanfile.ScanFileInfo
import app.scanfile.SizeNotifier
import app.scanfile.image.CompletionCheckConsumer
import app.scanfile.image.ScanImageFile
import app.util.LogHelper
import com.sec.android.app.camera.Camera
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView
import com.sec.android.app.camera.receiver.DispatchingRunnable
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView
import java.util.ArrayList
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class ScanEventHandler(var binding: Any? = null) : ResultCallback, LifecycleTask, ViewCallback, DocumentScanManager.DocumentScanLifecycleListener {
    companion object {
        @Volatile
        var instance: ScanEventHandler? = null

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
            for (feature in SupportedFeature.values()) {
                if (feature.name == key.name) {
                    return ConfigHolder.getObjectValue(feature)!!
                }
            }
            return FeatureChecker.getBoolean(key)
        }

        @JvmStatic
        fun getString(key: Enum<*>): String {
            return FeatureChecker.getString(key)
        }

        @JvmStatic
        fun getStringValue(key: Enum<*>): String {
            return getString(key)
        }

        @JvmStatic
        fun getMap(key: Enum<*>): Map<*, *>? {
            return FeatureChecker.getMap(key)
        }

        @JvmStatic
        fun getBoolean(key: Enum<*>): Boolean {
            return FeatureChecker.getBoolean(key)
        }

        @JvmStatic
        fun getInstance(): ScanEventHandler {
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
        val value: Camera = binding as Camera
        Log.i("Camera17", "DocumentScanLifecycleListener onStart : mIsRunning=" + value.isRunning.toString() + ",mIsTopResumedActivity=" + value.isTopResumed.toString() + ",mIsEngineRunning=" + value.cameraSession.isRunning().toString() + "," + value.getDebugTag())
        if (value.cameraSession.isRunning()) {
            // Multi-scan while previewing and scanning: the animation starts from the current
            // preview rect before the stop requests are queued. Motion photo is stopped before
            // preview.
            if (getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && value.cameraSession.isCurrentState(Engine.State.PREVIEWING) && isScanning) {
                (value.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, null, value.previewController.getPreviewLayoutRect())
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
        val value: Camera = binding as Camera
        Log.i("Camera17", "DocumentScanLifecycleListener onStop : mIsRunning=" + value.isRunning.toString() + ",mIsTopResumedActivity=" + value.isTopResumed.toString() + ",mIsEngineRunning=" + value.cameraSession.isRunning().toString() + "," + value.getDebugTag())
        // Nothing is done unless the activity is both running and top-resumed.
        if (value.isRunning && value.isTopResumed) {
            if (getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && isScanning) {
                // While a multi-scan is running, the session is reconnected and the resume path
                // below is skipped.
                value.cameraSession.reconnectMaker()
                return
            }
            if (!value.cameraSession.isRunning()) {
                ((value.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView).presenter as PreviewAnimationPresenter).applyResumeCameraAnimation()
                value.resumeCamera()
            }
        }
    }

    /**
     * The single-from-callable subscription merged into this class: [binding] is the callable.
     */
    fun subscribe(observer: SingleObserver<Any?>) {
        val disposable = Disposables.empty()
        observer.onSubscribe(disposable)
        // Exactly one of onSuccess or onError reaches the observer, and neither once
        // disposable.isDisposed() returns true. The observer receives the disposable before the call, so it
        // can cancel first.
        if (!disposable.isDisposed()) {
            val result: Any?
            try {
                result = ObjectHelper.requireNonNull((binding as Callable<*>).call(), "The callable returned a null value")
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                if (!disposable.isDisposed()) {
                    observer.onError(e)
                    return
                }
                // An error raised after disposal is routed here instead of to the observer.
                RxJavaPlugins.onError(e)
                return
            }
            if (!disposable.isDisposed()) {
                observer.onSuccess(result)
                return
            }
        }
    }

    override fun onShow() {
        Optional.ofNullable((binding as IntelligentView).presenter).ifPresent { intelligentPresenter: Any? -> ((intelligentPresenter as IntelligentPresenter).setGalbeFenViewVisible(true)) }
    }

    override fun onHide() {
        Optional.ofNullable((binding as IntelligentView).presenter).ifPresent { intelligentPresenter: Any? -> ((intelligentPresenter as IntelligentPresenter).setGalbeFenViewVisible(false)) }
    }

    override fun setMode(mode: Int) {
        val presenter = (binding as IntelligentView).presenter as IntelligentPresenter
        val settings = presenter.cameraSettings
        // Nothing changes unless photo night is enabled.
        if (!presenter.modeChecker.isPhotoNightEnabled()) {
            return
        }
        val cameraSettings = settings as CameraSettings
        // Facing 1 selects the front key. Any other value uses the back key.
        val menu: SettingKey = if (cameraSettings.getFacing() == 1) SettingKey.FRONT_PHOTO_NIGHT_MODE else SettingKey.BACK_PHOTO_NIGHT_MODE
        val command = MenuOptionRegistry.findCommand(menu, mode)
        // The beauty command is sent only when the dispatcher reports the menu command as handled.
        if (CommandDispatcher2.dispatch((presenter.cameraContext as Camera).cameraRuntime, command, null).isSuccess()) {
            ParamMapHelper.sendBeautyCommand(cameraSettings, menu, CameraButtonId.PHOTO_NIGHT_SHOOTING_OPTION)
        }
        if (presenter.modeChecker.isMultiCameraConnected() && presenter.modeChecker.isOnFrontCamera() && (presenter.view as IntelligentView).qrPopupVisible) {
            presenter.updateIntelligentView(false)
        }
    }

    override fun onFinish(): Int {
        return 0
    }

    override fun onResult(obj: Any?) {
        val presenter = binding as ResultPresenter
        presenter.refreshResult()
        presenter.updateLayout()
    }

    override fun run() {
        val registrar = binding as LifecycleRegistrar
        val callbacks = registrar.lifecycleCallbacks as ActivityLifecycleObserver?
        if (callbacks == null) {
            val application = registrar.application as Application
            if (callbacks == null) {
                registrar.lifecycleCallbacks = ActivityLifecycleObserver(registrar)
            }
            // Registration runs only while no observer is stored. The observer is stored just
            // above, so a later run does not register it again.
            application.registerActivityLifecycleCallbacks(registrar.lifecycleCallbacks as ActivityLifecycleObserver)
        }
    }

    fun setLogPrefix(prefix: String) {
        binding = androidx.compose.animation.b.p("[605079][", prefix, "] ")
    }

    fun updateAeAfView(x: Int, y: Int) {
        val presenter: AeAfPresenter = binding as AeAfPresenter
        val aeAfView = presenter.view
        val visibleRect: Rect = AeAfPresenter.computeVisibleRect(presenter)
        (aeAfView as AeAfView).updateAeAfPosition(visibleRect, x, y)
        val contextProvider = presenter.contextProvider
        val capability = (contextProvider as Camera).captureCapability
        val facing = (presenter.settings as CameraSettings).getFacing()
        if (capability.supportChecker.isSupported(facing)) {
            aeAfView.setAeAfText(contextProvider.getApplicationContext().getString(R.string.af_ae))
        }
        // EV_SLIDER takes precedence. TEXT is only checked when EV_SLIDER is not pending.
        if (presenter.pendingKeys.contains(ControlStyle.EV_SLIDER)) {
            aeAfView.resetAeAf()
        } else if (presenter.pendingKeys.contains(ControlStyle.TEXT)) {
            aeAfView.prepareAeAfGroup()
        }
    }

    fun onScanCompleted(page: ScanPageData) {
        Log.i("ScanManager", "onScanCompleted : processorId=" + page.processorId.toString() + " fileType=" + page.fileType.toString())
        val scanManager = binding as ScanManager
        val fileKey = page.scanFileKey
        val processorId = page.processorId
        val scanFileInfo = scanManager.scanFileManager.getScanFileInfo(fileKey)
        // A missing file info skips only the state update. The result handling below still runs
        // for this page.
        if (scanFileInfo == null) {
            Log.i("ScanManager", "handleProcessorState return because scanFileInfo is null")
        } else {
            val fileType = page.fileType
            scanFileInfo.updateProcessorState(fileType, processorId, page.success)
            if (ScanImageType.DRAFT_MODIFIED.equals(fileType) || ScanImageType.ORIGINAL_MODIFIED.equals(fileType)) {
                val isCompleted = scanFileInfo.isProcessCompleted(fileType)
                Log.i("ScanManager", "handleProcessorState check size: " + scanFileInfo.getProcessedSteps().size + ", isCompleted=" + isCompleted)
                // Rectify results are excluded here because the isRectify branch below handles
                // them.
                if (isCompleted && !ProcessStep.RECTIFY.equals(processorId)) {
                    scanManager.handler.post(DispatchingRunnable(21, this, page))
                }
            }
            // Draft images never move save progress. Only non-draft results count, and only after
            // a save has been requested.
            if (!fileType.isDraftImage() && scanManager.saveState.equals(SaveState.REQUESTED)) {
                if (scanManager.isQueueEnabled(QualityMode.PRIORITY)) {
                    scanManager.progressListeners.forEach(SwitchConsumer(this, 2))
                } else {
                    val queue = scanManager.processQueues.get(QualityMode.ORIGINAL) as ImageProcessQueue?
                    val queueSize = queue!!.pendingItems.size
                    // Listeners are notified from this copy, not from the live collection.
                    val listeners = ArrayList(scanManager.progressListeners)
                    val fileManager = scanManager.scanFileManager
                    val remain = fileManager.remainCount
                    // Once remainCount reaches 0, no counter changes and no listener is notified.
                    if (remain > 0) {
                        fileManager.remainCount = remain - 1
                        fileManager.processedCount = fileManager.processedCount + 1
                        val handled = fileManager.remainCount + fileManager.processedCount
                        // scale the processed count to the total number of files
                        var estimated = 0
                        // Guards the division against zero handled files or zero files.
                        if (handled != 0 && fileManager.getFileCount() != 0) {
                            // Estimates completion on the total-file scale. Example: remain 3,
                            // processed 2, 10 files gives ratio 5/10 = 0.5 and estimated 2 / 0.5 =
                            // 4.
                            val ratio = handled.toFloat() / fileManager.getFileCount()
                            if (ratio != 0.0f) {
                                estimated = (fileManager.processedCount / ratio).toInt()
                            }
                        }
                        val builder = StringBuilder("updateScanProcessState : remain ")
                        builder.append(fileManager.remainCount)
                        builder.append(", processed ")
                        androidx.compose.animation.b.z(builder, fileManager.processedCount, ", estimated ", estimated, ", completed ")
                        Log.i("ScanFileManager", builder.append(fileManager.completedCount).append(", queueSize ").append(queueSize).toString())
                        // completedCount only grows, and is capped at the file count. Example:
                        // estimated 12 with 10 files stores 10.
                        if (estimated > fileManager.completedCount) {
                            fileManager.completedCount = estimated
                            if (estimated > fileManager.getFileCount()) {
                                fileManager.completedCount = fileManager.getFileCount()
                            }
                            Optional.ofNullable(listeners).ifPresent(SizeNotifier(fileManager, 0))
                        }
                    }
                }
            }
        }
        val resultManager = binding as ScanManager
        val step = page.processorId
        Log.d("ScanManager", "handleScanResult : " + FileUtil.getLogName(page.scanFileKey) + ", processId " + step + ", " + page.success)
        if (step.isRectify()) {
            if (!page.success) {
                Log.w("ScanManager", "handleRectifyScanResult : rectify is failed " + page.fileType)
            } else {
                when (page.fileType) {
                    ScanImageType.ORIGINAL -> {
                        val fileManager = resultManager.scanFileManager
                        val info = fileManager.getScanFileInfo(page.scanFileKey)
                        if (info != null) {
                            val id = info.getId()
                            val bitmap = page.bitmap
                            Log.d("ScanManager", "handleRectifyScanResultForOriginal : original bitmap size " + bitmap.width + "x" + bitmap.height)
                            val path = page.filePath
                            // The rectified output becomes ORIGINAL_MODIFIED first. A copy named
                            // id + "_cropped" then becomes ORIGINAL_CROPPED.
                            val modifiedImage = ScanImageFile(null, path)
                            info.putImage(ScanImageType.ORIGINAL_MODIFIED, modifiedImage)
                            fileManager.updateFileInfo(info)
                            val croppedPath = id + "_cropped"
                            FileUtil.copyFile(path, croppedPath)
                            val croppedImage = ScanImageFile(null, croppedPath)
                            val points = info.polygonPoints
                            // keep the polygon inside the normalized 0..1 range
                            for (point in points as ArrayList<PointF>) {
                                // Example: a point at (-0.1, 1.2) becomes (0.0, 1.0). The points
                                // are changed in place in the stored list.
                                point.x = Math.max(0.0f, Math.min(point.x, 1.0f))
                                point.y = Math.max(0.0f, Math.min(point.y, 1.0f))
                            }
                            Log.i("ScanFileInfo", "adjustPolygonPointList : " + points)
                            info.putImage(ScanImageType.ORIGINAL_CROPPED, croppedImage)
                            fileManager.updateFileInfo(info)
                            // Listeners hear of the update only after both the modified and
                            // cropped images are stored.
                            resultManager.notifyFileUpdated(page.scanFileKey, ScanImageType.ORIGINAL_MODIFIED, false)
                        }
                    }
                    ScanImageType.DRAFT -> {
                        val info = resultManager.scanFileManager.getScanFileInfo(page.scanFileKey)
                        if (info != null) {
                            val draftImage = info.getImage(ScanImageType.DRAFT)
                            if (draftImage != null) {
                                // Filters recorded for the previous draft are dropped before the
                                // rectified draft replaces it.
                                info.appliedFilters.clear()
                                val draftPath = draftImage.path
                                val bitmap = page.bitmap
                                Log.d("ScanManager", "handleRectifyScanResultForDraft : source bitmap size " + bitmap.width + "x" + bitmap.height)
                                // Existing polygon points are kept. The page's points are used
                                // only when none are stored.
                                if (info.polygonPoints.isEmpty()) {
                                    info.setPolygonPoints(page.polygonPoints)
                                }
                                val path = page.filePath
                                if (info.isTwoPage) {
                                    val pageFileManager = resultManager.scanFileManager
                                    val fileList = pageFileManager.fileStore.fileList as LinkedList<*>
                                    var end = pageFileManager.indexOf(info.getId())
                                    // A file not found in the list (index below 0) leaves every
                                    // reference size unchanged.
                                    if (end >= 0) {
                                        // all neighbouring two-page files share one reference size
                                        var start = end
                                        // Widens start..end to the run of adjacent two-page files
                                        // around this one. Example: in [A, B*, C*, D*, E], with *
                                        // marking two-page files and C at index 2, the range
                                        // becomes 1..3.
                                        while (start > 0 && (fileList.get(start - 1) as ScanFileInfo).isTwoPage) {
                                            start--
                                        }
                                        while (true) {
                                            val next = end + 1
                                            if (next >= fileList.size || !(fileList.get(next) as ScanFileInfo).isTwoPage) {
                                                break
                                            }
                                            end = next
                                        }
                                        // The first non-null reference size in the run wins. The
                                        // current bitmap's size is used only when the whole run
                                        // has none.
                                        var size: Size? = null
                                        for (index in start..end) {
                                            size = (fileList.get(index) as ScanFileInfo).referenceSize
                                            if (size != null) {
                                                break
                                            }
                                        }
                                        if (size == null) {
                                            size = Size(bitmap.width, bitmap.height)
                                        }
                                        for (index in start..end) {
                                            (fileList.get(index) as ScanFileInfo).referenceSize = size
                                        }
                                        LogHelper.logAppended(StringBuilder("updateTwoPageRectifyReferenceSize : ").append(size)
                                                .append(", range=").append(start).append("-"), end, "ScanManager")
                                    }
                                }
                                resultManager.scanListeners.forEach(com.samsung.android.camera.core2.node.d(resultManager, 18, info, bitmap))
                                // The rectified output is copied to the draft image's path, and
                                // the page's own file is registered as DRAFT_MODIFIED below.
                                FileUtil.copyFile(path, draftPath)
                                info.isRectified = true
                                val modifiedImage = ScanImageFile(null, path)
                                resultManager.scanFileManager.notifyChanged()
                                val fileManager = resultManager.scanFileManager
                                val modifiedType = ScanImageType.DRAFT_MODIFIED
                                info.putImage(modifiedType, modifiedImage)
                                fileManager.updateFileInfo(info)
                                resultManager.updateScanResult(page)
                                resultManager.notifyFileUpdated(page.scanFileKey, modifiedType, false)
                                // Progress listeners get the ORIGINAL_MODIFIED count only while a
                                // save is requested.
                                if (resultManager.saveState.equals(SaveState.REQUESTED)) {
                                    val modifiedCount = resultManager.scanFileManager.countOf(ScanImageType.ORIGINAL_MODIFIED)
                                    resultManager.progressListeners.forEach(ListenerConsumer(resultManager, modifiedCount, 5))
                                }
                                // Fires when the file count is exactly 10. A count that moves past
                                // 10 in one step does not trigger it.
                                if (resultManager.scanFileManager.getFileCount() == 10) {
                                    resultManager.pageLimitListener.onLimitReached(resultManager.context)
                                }
                            }
                        }
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        } else {
            var allProcessed = false
            val processStep = page.processorId
            val fileType = page.fileType
            // Filter steps are skipped. Only non-filter results can produce a FILTER_NONE image.
            if (!processStep.isFilter()) {
                val info = resultManager.scanFileManager.getScanFileInfo(page.scanFileKey)
                if (info != null) {
                    if (info.hasImage(fileType)) {
                        val image = info.images[fileType.index()]!!
                        // Starts true and can only be cleared, so an image with an empty state map
                        // counts as fully processed.
                        val completed = AtomicBoolean(true)
                        image.stateMap.values.forEach(CompletionCheckConsumer(completed, 1))
                        allProcessed = completed.get()
                    }
                    if (allProcessed) {
                        var filterNoneType = ScanImageType.ORIGINAL_FILTER_NONE
                        // DRAFT_MODIFIED results are stored as DRAFT_FILTER_NONE. Every other type
                        // is stored as ORIGINAL_FILTER_NONE.
                        if (ScanImageType.DRAFT_MODIFIED.equals(fileType)) {
                            Log.i("ScanManager", "handleScanResultWithoutFilter check size: " + info.getProcessedSteps().size)
                            filterNoneType = ScanImageType.DRAFT_FILTER_NONE
                        }
                        val context = resultManager.context
                        val saveDirectory = resultManager.saveDirectory
                        val savedPath = FileUtil.saveBitmap(context, page.bitmap, saveDirectory, page.filePath)
                        // When saveBitmap returns null, no FILTER_NONE image is registered for
                        // this file.
                        if (savedPath != null) {
                            info.putImage(filterNoneType, ScanImageFile(null, savedPath))
                        }
                    }
                }
            }
        }
        // Draft results are announced last, after every update above has been applied.
        if (page.fileType.isDraftImage()) {
            (binding as ScanManager).scanListeners.forEach(com.samsung.vcore.sum.core.channel.m(22, this, page))
        }
    }
}
