/*
 * Drives a single-page document scan edit screen. Crop coordinates arriving in an Intent become a
 * polygon on a ScanBaseImageView, a draft image is built from the first scan file, and that file
 * is handed to the ScanManager for processing. The rectified, rotated and filtered preview is then
 * drawn. State is shared through the ScanViewModel, whose valueData holds the selected filter and
 * whose statusData holds the current preview bitmap, and through a ScanManager fetched from
 * CameraSessionCache by scanSessionId. Saves are deferred while a scan runs or processors are
 * unfinished, and onPause replays them. bindViewModel must run before any method that dereferences
 * viewModel with !!.
 */
package app.scan.crop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.AsyncTask
import android.util.Log
import android.util.Size
import android.view.View
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera2.ImageUtils2
import app.dispatch3.CameraSessionCache
import app.dispatch3.ScanManager
import app.imageutil.BitmapUtil
import app.imageutil.FileUtil
import app.scan.save.SaveTask
import app.scanfile.ProcessorDispatcher
import app.scanner.geometry.PointCollector
import camera.scan.ScanUtils
import com.samsung.context.sdk.samsunganalytics.internal.sender.b
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback
import app.geometry.GeometryUtils
import elrelia.save.ScanBaseImageView
import scan.processing.FileInfo2
import scan.processing.FlattenRequest
import java.util.Arrays
import java.util.Optional

/**
 * Apart from context and scanSessionId, the constructor arguments go straight to
 * ScanBaseController. pdfSizeIndex is read only in init, to choose pdfSize.
 */
class SingleScanImageEditController(
    imageProcessMode: Int,
    context: Context,
    view: View,
    imageView: ScanBaseImageView,
    callback: ScanSaveCallback,
    scanSessionId: String,
    pdfSizeIndex: Int
) : ScanBaseController(imageProcessMode, context, view, imageView, callback) {
    companion object {
        @JvmStatic
        fun mapPointsToDisplay(controller: SingleScanImageEditController, list: ArrayList<PointF>, orientation: Int): ArrayList<PointF> {
            val mappedPoints = ArrayList<PointF>()
            val resources = controller.context.resources
            val imageView = controller.imageView as ScanBaseImageView
            val size = Size(imageView.resizedBitmap!!.getWidth(), imageView.resizedBitmap!!.getHeight())
            val matrix = ScanUtils.createCornerMatrix(resources, size, orientation)
            for (point in list) {
                mappedPoints.add(ScanUtils.mapCornerPoint(resources, point, matrix))
            }
            GeometryUtils.snapPointsToEdges(mappedPoints, size)
            GeometryUtils.sortByAngleAroundCentroid(mappedPoints)
            return mappedPoints
        }
    }

    /**
     * Kept as a property because both getScanManager and the companion's mapPointsToDisplay read
     * it from the controller.
     */
    val context: Context = context
    @JvmField
    var globalLayoutListener: GlobalLayoutHandler? = null
    @JvmField
    var layoutChangeListener: LayoutChangeHandler? = null
    var outputPath: String? = null
    val pdfSize: QualityLevel
    var pdfType = false
    var pendingIntent: Intent? = null
    /**
     * True when a save was asked for but could not start yet; onPause replays it with the stored
     * file name, PDF flag and OCR flag.
     */
    var saveRequested = false
    /**
     * Set by onNewIntent just before the scan file is reprocessed, and cleared only in onPause.
     * While it is true, requestSaveIfReady defers.
     */
    var scanInProgress = false
    var pendingFileName: String? = null
    var ocrEnabled = false
    val scanSessionId: String
    var saveTask: SaveTask? = null
    var viewModel: ScanViewModel? = null
    @JvmField
    var hasPendingIntent = false
    @JvmField
    var filter = ProcessStep.FILTER_CLEAN

    init {
        // Without the PDF options feature the highest quality is always used.
        pdfSize = if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            QualityLevel.HIGH
        } else if (pdfSizeIndex == 0) {
            QualityLevel.LOW
        } else if (pdfSizeIndex != 2) {
            QualityLevel.MEDIUM
        } else {
            QualityLevel.HIGH
        }
        this.scanSessionId = scanSessionId
        Log.d("SingleScanImageEditController", "Create DocumentScan controller. pdfSize = $pdfSize")
    }

    fun getScanManager(): ScanManager {
        // Looked up on each call instead of cached, so every use sees the cache's current instance
        // for this session id.
        return CameraSessionCache.getCameraInstance(this.context, this.scanSessionId)
    }

    /**
     * Stores the file name, PDF flag and OCR flag first, so a deferred request can be replayed
     * later with the same values. The call then ends in one of three ways: nothing happens, the
     * save is deferred, or a SaveTask starts.
     */
    fun requestSaveIfReady(fileName: String?, isPdfType: Boolean, isOcrEnabled: Boolean) {
        val sb = StringBuilder()
        sb.append("requestSaveIfReady : isPdfType = ")
        sb.append(isPdfType)
        sb.append(", isOcrEnabled = ")
        sb.append(isOcrEnabled)
        Log.i("SingleScanImageEditController", sb.toString())
        this.pdfType = isPdfType
        this.pendingFileName = fileName
        this.ocrEnabled = isOcrEnabled
        val scanFileInfo = getScanManager().getFirstScanFile()
        // Without a scan file, any pending save is dropped and the callback is not told.
        if (scanFileInfo == null) {
            this.saveRequested = false
            Log.e("SingleScanImageEditController", "requestSaveIfReady : scanFileInfo is null")
            return
        }
        val modifiedFile = scanFileInfo.getFile(ScanImageType.ORIGINAL_MODIFIED)
        // Defers when a scan is in progress, the ORIGINAL_MODIFIED file is missing, or its
        // processors have not all completed. onSaveStarted is still reported, and the only retry
        // path here is onPause.
        if (this.scanInProgress || modifiedFile == null || !modifiedFile.isAllProcessorsCompleted()) {
            this.saveRequested = true
            (this.data as ScanSaveCallback).onSaveStarted()
            return
        }
        this.saveRequested = false
        val message = StringBuilder()
        message.append("requestSave")
        Log.v("SingleScanImageEditController", message.toString())
        this.saveRequested = false
        // PDFs go to the alternate folder and images to the external folder. The folder is ensured
        // before the task that writes into it starts.
        val newPath = if (this.pdfType) FileUtil.getAlternateFolderPath() else FileUtil.getExternalFolderPath()
        this.outputPath = newPath
        ImageUtils2.ensureDirectoryPath(newPath)
        val originalImagePath = (this.imageView as ScanBaseImageView).getOriginalImagePath()
        // The task receives the manager's first scan file, fetched again here, plus the manager's
        // pending value and the quality chosen in init.
        val task = SaveTask(
            this.context,
            originalImagePath,
            this.outputPath,
            this.getScanManager().getFirstScanFile(),
            (this.data as ScanSaveCallback),
            pdfType,
            pdfSize,
            this.ocrEnabled,
            this.pendingFileName,
            this.getScanManager().pending
        )
        this.saveTask = task
        // Runs on the thread-pool executor with an empty argument array, instead of AsyncTask's
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
    }

    override fun isModeSupported(filterIndex: Int): Boolean {
        // Indices 0 to 4 select a filter; any other index keeps the current one. The choice is
        // published to valueData, which needs a bound view model, and then applied to processor 0.
        // The manager's result is returned.
        this.filter = when (filterIndex) {
            0 -> ProcessStep.FILTER_ORIGINAL
            1 -> ProcessStep.FILTER_CLEAN
            2 -> ProcessStep.FILTER_NATURAL
            3 -> ProcessStep.FILTER_GRAYSCALE
            4 -> ProcessStep.FILTER_BLACK_AND_WHITE
            else -> this.filter
        }
        this.viewModel!!.valueData.setValue(this.filter)
        return getScanManager().setFilterProcessor(0, this.filter)
    }

    /**
     * Ends the screen. Before any SaveTask exists it sends an empty Intent through onShareIntent;
     * afterwards it calls onFinish. onNewIntent and onIntentResult also call it when crop
     * coordinates are missing.
     */
    override fun startScan() {
        val callback = (this.data as ScanSaveCallback)
        Log.i("SingleScanImageEditController", "cancel")
        if (saveTask == null) {
            callback.onShareIntent(Intent())
        } else {
            callback.onFinish()
        }
    }

    override fun stopScan() {
        removeLayoutListeners()
    }

    /**
     * Copies the view's current rotation and the selected filter into the first scan file before
     * onRetry, so the retry keeps them. Without a scan file nothing happens, and onRetry is not
     * called.
     */
    override fun onCancel() {
        Log.i("SingleScanImageEditController", "keepScan")
        val scanBaseImageView = this.imageView as ScanBaseImageView
        val firstScanFile = getScanManager().getFirstScanFile()
        if (firstScanFile != null) {
            firstScanFile.rotation = scanBaseImageView.rotatedImageOrientation
            firstScanFile.setFilterProcessor(this.filter)
            val callback = (this.data as ScanSaveCallback)
            callback.onRetry()
        }
    }

    /**
     * scanInProgress is cleared first so the replayed request is not deferred for that reason. It
     * still defers if the processors are unfinished.
     */
    override fun onPause() {
        this.scanInProgress = false
        if (this.saveRequested) {
            requestSaveIfReady(this.pendingFileName, this.pdfType, this.ocrEnabled)
        }
    }

    override fun onPageSelected(position: Int) {}

    override fun release() {}

    override fun retake() {}

    /**
     * Image save: empty file name, no PDF, no OCR.
     */
    override fun onSave() {
        requestSaveIfReady("", false, false)
    }

    override fun savePdf(fileName: String?, isOcrEnabled: Boolean) {
        requestSaveIfReady(fileName, true, isOcrEnabled)
    }

    override fun handleIntent(intent: Intent?) {
        this.hasPendingIntent = true
        this.pendingIntent = intent
    }

    /**
     * Unlike isModeSupported, any unmapped index, including 1, falls back to clean instead of
     * keeping the current filter. A StateConsumer with argument 1 then runs on the view model, but
     * only if one is bound.
     */
    override fun onRotation(filterIndex: Int) {
        this.filter = when (filterIndex) {
            0 -> ProcessStep.FILTER_ORIGINAL
            2 -> ProcessStep.FILTER_NATURAL
            3 -> ProcessStep.FILTER_GRAYSCALE
            4 -> ProcessStep.FILTER_BLACK_AND_WHITE
            else -> ProcessStep.FILTER_CLEAN
        }
        Optional.ofNullable(this.viewModel).ifPresent(StateConsumer(this, 1))
    }

    /**
     * If valueData already holds a filter, it is passed to a StateConsumer with argument 0; an
     * empty valueData skips that step.
     */
    override fun bindViewModel(scanViewModel: ScanViewModel) {
        this.viewModel = scanViewModel
        Optional.ofNullable(
            scanViewModel.valueData.value as ProcessStep?
        ).ifPresent(StateConsumer(this, 0))
    }

    /**
     * Publishes the bitmap to statusData, then fits it to the view and shows it as the draft
     * bitmap. For example, a 4000x3000 bitmap with rotation 90 is fitted as 3000x4000 into the
     * view's width and height. The scaled and rotated result is copied into an immutable ARGB_8888
     * bitmap. A null bitmap throws at the !!.
     */
    override fun onBitmapReady(bitmap: Bitmap?, rotation: Int) {
        this.viewModel!!.statusData.setValue(bitmap)
        val scanBaseImageView = this.imageView as ScanBaseImageView
        val size = Size(this.view.width, this.view.height)
        val sb = StringBuilder()
        sb.append("drawFilterBitmap : layout width = ")
        sb.append(size.width)
        sb.append(" height = ")
        sb.append(size.height)
        sb.append("\nbitmap width = ")
        sb.append(bitmap!!.width)
        sb.append(" height = ")
        sb.append(bitmap.height)
        Log.i("ScanBaseImageView", sb.toString())
        var width = bitmap.getWidth()
        var height = bitmap.getHeight()
        // Rotations of 90, 270 or -90 leave a nonzero remainder and swap the dimensions; 0 and 180
        // keep them.
        if (rotation % 180 != 0) {
            width = bitmap.getHeight()
            height = bitmap.getWidth()
        }
        val fitScale = ScanBaseImageView.fitScale(width, height, size.width, size.height)
        scanBaseImageView.scale = fitScale
        scanBaseImageView.draftBitmap = BitmapUtil.rotateBitmap(
            BitmapUtil.scaleBitmap(
                bitmap,
                fitScale
            ), rotation
        )!!.copy(Bitmap.Config.ARGB_8888, false)
        scanBaseImageView.setMinCropSizeByType(scanBaseImageView.cropState)
        scanBaseImageView.setImageBitmap(scanBaseImageView.draftBitmap)
    }

    override fun onNewIntent(intent: Intent) {
        // The extra is removed right after reading, so this Intent is not processed a second time.
        // Missing coordinates end the screen through startScan.
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<PointF>("cropCoordinate")
        intent.removeExtra("cropCoordinate")
        if (parcelableArrayListExtra == null) {
            Log.w("SingleScanImageEditController", "start : initial point list is null, return.")
            startScan()
            return
        }
        val resizedWidth = intent.getIntExtra("resizedImageWidth", 0)
        val resizedHeight = intent.getIntExtra("resizedImageHeight", 0)
        val rotatedImageOrientation = intent.getIntExtra("rotatedImageOrientation", 0)
        // Clearing the preview makes the closing drawRectifyBitmap take the manager's new single
        // scan result instead of reusing the old preview.
        this.viewModel!!.statusData.setValue(null)
        val previousSize = Size(resizedWidth, resizedHeight)
        val layoutSize = Size(this.view.width, this.view.height)
        val scanBaseImageView = this.imageView as ScanBaseImageView
        // The difference between the sender's orientation and the view's. For example, 270
        // incoming against a current 90 passes 180 to prepareBitmap.
        val rotationDelta = rotatedImageOrientation - scanBaseImageView.rotatedImageOrientation
        val orientatedBitmap = scanBaseImageView.rotatedBitmap
        // The old rotated bitmap is recycled and cleared before prepareBitmap builds new bitmaps
        // for the new rotation and layout size.
        if (orientatedBitmap != null) {
            orientatedBitmap.recycle()
            scanBaseImageView.rotatedBitmap = null
        }
        scanBaseImageView.prepareBitmap(rotationDelta, layoutSize)
        // Points are given in the sender's bitmap size (previousSize). They go through
        // normalizePoints with that size, then scalePointsXY with the freshly prepared resized
        // bitmap's size.
        val normalizePoints = GeometryUtils.normalizePoints(parcelableArrayListExtra, previousSize.getWidth(), previousSize.getHeight())
        val resizedSize = Size(
            scanBaseImageView.resizedBitmap!!.getWidth(),
            scanBaseImageView.resizedBitmap!!.getHeight()
        )
        scanBaseImageView.setInitialPolygonPoint(
            GeometryUtils.scalePointsXY(
                normalizePoints,
                resizedSize.getWidth().toFloat(),
                resizedSize.getHeight().toFloat()
            )
        )
        Log.i("SingleScanImageEditController", "processScanImage E")
        // From here until onPause, save requests are deferred.
        this.scanInProgress = true
        val firstScanFile = getScanManager().getFirstScanFile()
        if (firstScanFile == null) {
            Log.e("SingleScanImageEditController", "processScanImage scanFileInfo is null")
        } else {
            var normalizedPoints: ArrayList<PointF>? = null
            // If rotateToTopLeft returns null, normalizedPoints stays null. The draft is then
            // built with null points, and no polygon is stored on the file.
            val rotateToTopLeft = ScanUtils.rotateToTopLeft(scanBaseImageView.getPolygonPointList())
            if (rotateToTopLeft != null) {
                // Bring the polygon into the rotated image's frame and normalize it.
                var targetSize = Size(resizedSize.getWidth(), resizedSize.getHeight())
                var points = b.w(rotateToTopLeft)
                val orientation = scanBaseImageView.rotatedImageOrientation
                // Orientation 0 leaves the points unchanged, and 180 flips them within the same
                // size. 90 and 270 rotate by orientation minus 180 into the swapped size; for
                // example, 800x600 at 90 rotates by -90 into 600x800.
                if (orientation != 90 && orientation != 270) {
                    if (orientation == 180) {
                        points = GeometryUtils.flipPoints(points, targetSize, targetSize)
                    }
                } else {
                    val swappedSize = Size(targetSize.height, targetSize.width)
                    points = GeometryUtils.rotatePoints(
                        points,
                        orientation - 180,
                        targetSize,
                        swappedSize,
                        ScanUtils.getFitScale(targetSize, swappedSize)
                    )
                    targetSize = swappedSize
                }
                // Sorted again because flipping or rotating can change the corner order.
                GeometryUtils.sortByAngleAroundCentroid(points)
                normalizedPoints = GeometryUtils.normalizePoints(
                    b.w(points),
                    targetSize.getWidth(),
                    targetSize.getHeight()
                )
            }
            // The ORIGINAL file is decoded from disk, resized and rotated using the normalized
            // points and the file's orientation, and saved as a draft based on the original path.
            val draftPath = FileUtil.saveDraftImage(
                ScanUtils.getResizedAndRotateBitmap(
                    BitmapFactory.decodeFile(firstScanFile.getFile(ScanImageType.ORIGINAL).path),
                    normalizedPoints,
                    firstScanFile.orientation
                ),
                firstScanFile.getOriginalPath()
            )
            val draftFile = FileInfo2(null, draftPath)
            firstScanFile.setFile(ScanImageType.DRAFT, draftFile)
            firstScanFile.rotation = scanBaseImageView.rotatedImageOrientation
            if (normalizedPoints != null) {
                firstScanFile.setPolygonPointList(normalizedPoints)
            }
            // The ready flag is cleared before a ProcessorDispatcher with argument 2 runs for
            // every ScanImageType value. The flag passed to FlattenRequest is read after that
            // dispatch.
            firstScanFile.isReady = false
            Arrays.stream(ScanImageType.values())
                .forEach(ProcessorDispatcher(firstScanFile, 2))
            val flattenRequest = FlattenRequest(
                normalizedPoints,
                firstScanFile.initPolygonPointList,
                firstScanFile.isReady,
                null
            )
            // Cached images for this file are removed before its draft is processed.
            getScanManager().removeCachedImages(firstScanFile)
            getScanManager().processDraftImage(firstScanFile.getOriginalPath(), draftPath, flattenRequest)
            Log.i("SingleScanImageEditController", "processScanImage X")
        }
        // Runs even when there was no scan file, using whatever polygon and preview are available.
        drawRectifyBitmap(layoutSize)
    }

    /**
     * Each listener is removed only if set, then cleared, so repeated calls do nothing more. The
     * observer is checked with isAlive first, because removing from a dead ViewTreeObserver throws
     * IllegalStateException.
     */
    fun removeLayoutListeners() {
        if (this.layoutChangeListener != null) {
            this.view.removeOnLayoutChangeListener(this.layoutChangeListener)
            this.layoutChangeListener = null
        }
        if (this.globalLayoutListener != null) {
            val viewTreeObserver = this.view.viewTreeObserver
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(this.globalLayoutListener)
            }
            this.globalLayoutListener = null
        }
    }

    /**
     * Resets the polygon to start at the top-left corner, which throws if rotateToTopLeft returns
     * null, then shows and refreshes the crop view. For the preview it reuses statusData if set.
     * Otherwise it takes the manager's single scan result once: it copies it, recycles the
     * original and clears it. If neither exists, the image is cleared and nothing is drawn. Either
     * bitmap is resized to draft size and rotated by the view's orientation before
     * drawFilterBitmap.
     */
    fun drawRectifyBitmap(size: Size) {
        Log.i("SingleScanImageEditController", "drawRectifyBitmap E")
        val scanBaseImageView = this.imageView as ScanBaseImageView
        scanBaseImageView.setInitialPolygonPoint(
            ScanUtils.rotateToTopLeft(scanBaseImageView.getPolygonPointList())!!
        )
        scanBaseImageView.setVisibility(View.VISIBLE)
        scanBaseImageView.refreshCrop()
        val bitmap: Bitmap
        if (this.viewModel!!.statusData.getValue() as Bitmap? == null) {
            val scanManager = getScanManager()
            val singleScanResult = scanManager.singleScanResult
            val rectifiedBitmap: Bitmap?
            if (singleScanResult == null) {
                Log.v("ScanManager", "getSingleScanResult is null")
                rectifiedBitmap = null
            } else {
                // The copy is mutable and must be made before the manager's bitmap is recycled on
                // the next line.
                rectifiedBitmap = singleScanResult.copy(Bitmap.Config.ARGB_8888, true)
                scanManager.singleScanResult!!.recycle()
                scanManager.singleScanResult = null
            }
            if (rectifiedBitmap == null) {
                Log.w(
                    "SingleScanImageEditController",
                    "drawRectifyBitmap : return rectifiedBitmap is null"
                )
                scanBaseImageView.setImageDrawable(null)
                return
            }
            bitmap = ScanUtils.resizeToDraftAndRotate(rectifiedBitmap, scanBaseImageView.rotatedImageOrientation)
            // Cached so later redraws reuse it, because the manager's result has just been
            // consumed.
            this.viewModel!!.statusData.setValue(bitmap)
        } else {
            bitmap = ScanUtils.resizeToDraftAndRotate(
                this.viewModel!!.statusData.getValue() as Bitmap,
                scanBaseImageView.rotatedImageOrientation
            )
        }
        scanBaseImageView.drawFilterBitmap(size, bitmap)
        Log.i("SingleScanImageEditController", "drawRectifyBitmap X")
    }

    override fun onIntentResult(intent: Intent) {
        val scanBaseImageView = this.imageView as ScanBaseImageView
        // A fresh PointCollector clears any previous crop state before new coordinates are
        // applied.
        scanBaseImageView.cropState = PointCollector()
        scanBaseImageView.invalidate()
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<PointF>("cropCoordinate")
        intent.removeExtra("cropCoordinate")
        if (parcelableArrayListExtra == null) {
            Log.w("SingleScanImageEditController", "start : initial point list is null, return.")
            startScan()
        } else {
            intent.removeExtra("externalSDStoragePath")
            // Defaults to the external folder only when no earlier save chose a path.
            if (this.outputPath == null) {
                this.outputPath = FileUtil.getExternalFolderPath()
            }
            // Defaults to true when the extra is absent. In that case the raw points go to a
            // LayoutChangeHandler with argument 2. Otherwise a CropLayoutChangeListener receives
            // the orientation, the previous size and the points. Either way, the work runs on the
            // view's next layout change rather than immediately.
            val booleanExtra = intent.getBooleanExtra("convertCoordinateRequired", true)
            intent.removeExtra("convertCoordinateRequired")
            if (booleanExtra) {
                val sb = StringBuilder()
                sb.append("updateCropRootLayout : initial point list = ")
                sb.append(parcelableArrayListExtra.toString())
                Log.i("SingleScanImageEditController", sb.toString())
                this.view.addOnLayoutChangeListener(
                    LayoutChangeHandler(
                        2,
                        this,
                        parcelableArrayListExtra
                    )
                )
                return
            }
            val resizedWidth = intent.getIntExtra("resizedImageWidth", 0)
            val resizedHeight = intent.getIntExtra("resizedImageHeight", 0)
            val rotatedImageOrientation = intent.getIntExtra("rotatedImageOrientation", 0)
            val previousSize = Size(resizedWidth, resizedHeight)
            val sb = StringBuilder()
            sb.append("updateCropRootLayout : initial point list = ")
            sb.append(parcelableArrayListExtra.toString())
            sb.append(", previous bitmap size = ")
            sb.append(previousSize)
            Log.i("SingleScanImageEditController", sb.toString())
            this.view.addOnLayoutChangeListener(
                CropLayoutChangeListener(
                    this,
                    rotatedImageOrientation,
                    previousSize,
                    parcelableArrayListExtra,
                    1
                )
            )
        }
    }
}
