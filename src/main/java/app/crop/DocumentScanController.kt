/*
 * Runs the document-crop screen. onIntentResult reads crop points, save folder and coordinate
 * flags from the intent, then defers placing the polygon to a layout listener. onPageSelected
 * turns and scales the crop view with rotateAnimator, and the exit paths cancel that animator
 * before acting. onSave hands the polygon to a background ImageSaveTask, after which startScan
 * finishes as a retake instead of a cancel. stopScan and release move the shared
 * SmartScanRectifyWrapper engine between its states under SmartScanRectifyWrapper.LOCK.
 */
package app.crop

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.sec.android.app.camera.cropper.polygon.FreeForm
import app.crop.view.CropImageView
import app.scan.crop.CropAnimationEndListener
import app.scan.crop.CropLayoutChangeListener
import app.scan.crop.ScanBaseController
import app.wrapper.TypedWrapper
import com.sec.android.app.camera.R
import java.io.File
import app.geometry.GeometryUtils
import camera.scan.ScanUtils
import kotlin.math.min

class DocumentScanController(
    viewType: Int, context: Context, view: View,
    imageView: AppCompatImageView, wrapper: Any
) :
    ScanBaseController(viewType, context, view, imageView, wrapper) {
    /**
     * Folder handed to ImageSaveTask; taken from the savingDir extra, or DCIM/Camera under
     * external storage when the extra is absent.
     */
    private var savingDir: String? = null
    /**
     * Taken from the externalSDStoragePath extra and passed to ImageSaveTask unchanged; null when
     * the extra is missing.
     */
    private var externalStoragePath: String? = null
    /**
     * Null until onSave creates a task; nothing here sets it back to null, and startScan chooses
     * its result by whether it is set.
     */
    private var saveTask: ImageSaveTask? = null
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Set in onIntentResult. onSave reports default points only while this is true and the polygon
     * is unadjusted.
     */
    @JvmField
    var hasInitialPoints = false

    override fun startScan() {
        Log.i(TAG, "cancel")
        rotateAnimator?.let {
            if (it.isStarted) it.cancel()
        }
        // With no save begun, the wrapper finishes as a cancel with an empty Intent.
        if (saveTask == null) {
            (data as TypedWrapper).finishWithCancel(Intent())
        } else {
            (data as TypedWrapper).finishWithRetake()
        }
    }

    /**
     * While a rectify call runs, deinitialization is only marked as pending and the engine stays
     * up. From READY the engine is deinitialized at once and goes to IDLE. Any other state returns
     * unchanged, so a second call does nothing.
     */
    override fun stopScan() {
        synchronized(SmartScanRectifyWrapper.LOCK) {
            when (SmartScanRectifyWrapper.state) {
                RectifyState.EXECUTING -> {
                    SmartScanRectifyWrapper.state = RectifyState.EXECUTING_DEINIT_PENDING
                    Log.i("SmartScanRectifyWrapper", "deInitialize : execute in progress, defer deinitialize.")
                }
                RectifyState.READY -> {
                    SmartScanRectifyWrapper.deinitialize()
                    SmartScanRectifyWrapper.state = RectifyState.IDLE
                }
                else -> {
                    return
                }
            }
        }
    }

    override fun release() {
        // This mirrors stopScan. If a deinit is still pending, clearing the flag keeps the
        // engine for the running call, and the engine is never initialized twice.
        synchronized(SmartScanRectifyWrapper.LOCK) {
            when (SmartScanRectifyWrapper.state) {
                RectifyState.IDLE -> {
                    SmartScanRectifyWrapper.initialize()
                    SmartScanRectifyWrapper.state = RectifyState.READY
                }
                RectifyState.EXECUTING_DEINIT_PENDING -> {
                    SmartScanRectifyWrapper.state = RectifyState.EXECUTING
                    Log.i("SmartScanRectifyWrapper", "initialize : cancel deferred deinitialize, keep executing.")
                }
                else -> {
                }
            }
        }
    }

    override fun onCancel() {}

    override fun retake() {
        Log.i(TAG, "retake")
        rotateAnimator?.let {
            if (it.isStarted) it.cancel()
        }

        // delete previous original image file
        val cropImageView = imageView as CropImageView
        // The file is kept when the image is flipped. The !! means originalImageInfo must be set
        // before retake runs. A missing file is skipped, and a failed delete is only logged.
        if (!cropImageView.originalImageInfo!!.flipped) {
            cropImageView.getOriginalImagePath()?.let {
                val imageFile = File(it)
                if (imageFile.exists() && !imageFile.delete()) {
                    Log.w("FileUtil", "deleteImage : failed to delete the file.")
                }
            }
        }
        (data as TypedWrapper).finishWithRetake()
    }

    override fun onPageSelected(delta: Int) {
        val cropImageView = imageView as CropImageView
        // While a rotation is running the call returns at once, so calls during the animation are
        // dropped.
        rotateAnimator?.run {
            if (isStarted) {
                return
            }
        }
        val imageViewSize = Size(cropImageView.width, cropImageView.height)
        // Height over width of the rotated bitmap, e.g. 4000 / 3000 = 1.333 for a 3000x4000
        // bitmap.
        val imageRatio = cropImageView.rotatedBitmap!!.height.toFloat() / cropImageView.rotatedBitmap!!.width.toFloat()

        // fit the frame size into the root layout
        val rootView = view as FrameLayout
        // The frame takes the bitmap's shape turned a quarter. With a 1080x1920 root and ratio
        // 1.333, the frame is 1080x810. Only when the height exceeds the root is it clamped, and
        // the width becomes height * ratio.
        var frameWidth = rootView.width.toFloat()
        var frameHeight = frameWidth / imageRatio
        if (frameHeight > rootView.height) {
            frameHeight = rootView.height.toFloat()
            frameWidth = frameHeight * imageRatio
        }
        val rotateFittingSize = Size(Math.round(frameWidth), Math.round(frameHeight))

        // set the scale rate to rotate the image view
        val scaleRate = min(rotateFittingSize.width.toFloat() / imageViewSize.height.toFloat(), rotateFittingSize.height.toFloat() / imageViewSize.width.toFloat())

        // animation : scale and rotate
        rotateAnimator = com.bumptech.glide.c_2.z(cropImageView, delta, scaleRate, context.resources.getInteger(R.integer.animation_duration_document_scan_rotate).toLong())
        rotateAnimator!!.addListener(CropAnimationEndListener(this, delta, scaleRate, imageViewSize, rotateFittingSize, 1))
        rotateAnimator!!.start()
    }

    override fun onSave() {
        val cropImageView = imageView as CropImageView?
        Log.i(TAG, "save")
        rotateAnimator?.let {
            if (it.isStarted) it.cancel()
        }

        // The animator is already cancelled here, even when the view is null. In that case nothing
        // is saved and saveTask stays unset.
        if (cropImageView == null) {
            Log.w(TAG, "save : mCropImageView is null, return.")
            return
        }

        // hasInitialPoints is false when the intent's points all matched, so such sessions always
        // report 1.
        val isDefaultPoints = if (hasInitialPoints && !cropImageView.polygonAdjusted) {
            0
        } else {
            1
        }

        val originalImagePath = cropImageView.getOriginalImagePath()
        val uri = cropImageView.getOriginalImageUri()
        val wrapper = data as TypedWrapper
        val saveFlag = cropImageView.originalImageInfo!!.locked
        val imageSaveTask = ImageSaveTask(context, originalImagePath, uri, savingDir, externalStoragePath, cropImageView, wrapper, isDefaultPoints, saveFlag)
        // Assigned before execution, so from now on startScan finishes with retake.
        saveTask = imageSaveTask
        // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
        // default serial executor.
        imageSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls(0))
    }

    override fun onIntentResult(intent: Intent) {
        val rootView = view as FrameLayout
        val cropImageView = imageView as CropImageView
        cropImageView.setCropData(FreeForm(), 1)

        // Each extra is removed from the intent once it has been read.
        var cropPoints = intent.getParcelableArrayListExtra<PointF>("cropCoordinate")
        intent.removeExtra("cropCoordinate")

        var previewPoints = intent.getParcelableArrayListExtra<PointF>("previewCropCoordinate")
        intent.removeExtra("previewCropCoordinate")

        // Without crop points there is nothing to show, so the screen leaves the same way as
        // startScan.
        if (cropPoints == null) {
            Log.w(TAG, "start : initial point list is null, return.")
            startScan()
            return
        }

        // Missing preview points become four (0, 0) points, so the conversion branch still gets
        // four of them.
        if (previewPoints == null) {
            previewPoints = ArrayList()
            for (i in 0..3) {
                previewPoints.add(PointF(0f, 0f))
            }
        }

        // This is false when ScanUtils.allElementsMatch returns true for the crop points.
        hasInitialPoints = !ScanUtils.allElementsMatch(cropPoints)
        externalStoragePath = intent.getStringExtra("externalSDStoragePath")
        intent.removeExtra("externalSDStoragePath")

        savingDir = intent.getStringExtra("savingDir")
        intent.removeExtra("savingDir")

        if (savingDir == null) {
            savingDir = StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("DCIM").append(File.separator).append("Camera").toString()
        }

        // Conversion is on unless the extra says otherwise. Missing sizes and orientation default
        // to 0.
        val changeCoordinateRequired = intent.getBooleanExtra("convertCoordinateRequired", true)
        intent.removeExtra("convertCoordinateRequired")
        val previousBitmapWidth = intent.getIntExtra("resizedImageWidth", 0)
        val previousBitmapHeight = intent.getIntExtra("resizedImageHeight", 0)
        val previousRotatedOrientation = intent.getIntExtra("rotatedImageOrientation", 0)

        // Both branches wait for layout. A conversion uses the preview points and
        // InitialPointsLayoutListener; otherwise the previous orientation goes to
        // CropLayoutChangeListener.
        if (changeCoordinateRequired) {
            val previousBitmapSize = Size(previousBitmapWidth, previousBitmapHeight)
            Log.i(TAG, "updateCropRootLayout : initial point list = $cropPoints")
            rootView.addOnLayoutChangeListener(InitialPointsLayoutListener(this, cropPoints, previousBitmapSize, previewPoints))
            return
        }

        val previousBitmapSize = Size(previousBitmapWidth, previousBitmapHeight)
        Log.i(TAG, "updateCropRootLayout : initial point list = $cropPoints, previous bitmap size = $previousBitmapSize")
        rootView.addOnLayoutChangeListener(CropLayoutChangeListener(this, previousRotatedOrientation, previousBitmapSize, cropPoints, 2))
    }

    companion object {
        private const val TAG = "DocumentScanController"

        /**
         * Transforms the polygon points in the original image to the processed image through the matrix.
         *
         * @param documentScanController the controller holding the crop image view
         * @param points      a list of the points of the polygon
         * @param offset      a rotation in degrees
         * @return a list of the transformed the points of the polygon
         */
        @JvmStatic
        fun transformPoints(documentScanController: DocumentScanController?, points: ArrayList<PointF>, offset: Int): ArrayList<PointF> {
            // Each point is rotated by offset about (0.5, 0.5), then scaled by the bitmap size. With
            // offset 0 and a 1000x750 bitmap, (0.5, 0.5) maps to (500, 375).
            val transformedList = ArrayList<PointF>()
            // documentScanController must be non-null, and its image view must hold a resized
            // bitmap.
            val resources = documentScanController!!.context.resources
            val cropImageView = documentScanController.imageView as CropImageView
            val bitmapSize = Size(cropImageView.resizedBitmap!!.getWidth(), cropImageView.resizedBitmap!!.getHeight())
            val bitmapWidth = bitmapSize.width
            val bitmapHeight = bitmapSize.height
            val cornerPointRadius = resources.getDimension(R.dimen.document_scan_corner_point_image_size)
            val matrix = Matrix()
            matrix.postScale(1f, 1f)
            matrix.postRotate(offset.toFloat(), 0.5f, 0.5f)
            matrix.postScale(bitmapWidth.toFloat(), bitmapHeight.toFloat())

            // shift by half the corner point size
            matrix.postTranslate(cornerPointRadius / 2.0f, cornerPointRadius / 2.0f)
            for (point in points) {
                val targetPoint = PointF(point.x, point.y)
                // Each point becomes a square of the handle size, mapped through the matrix. The
                // centre of the mapped rectangle is the mapped point, translation included.
                val circleRect = RectF(
                    targetPoint.x - cornerPointRadius / 2,
                    targetPoint.y - cornerPointRadius / 2,
                    targetPoint.x + cornerPointRadius / 2,
                    targetPoint.y + cornerPointRadius / 2
                )
                matrix.mapRect(circleRect)
                val transformPoint = PointF(
                    circleRect.left + circleRect.width() / 2.toFloat(),
                    circleRect.top + circleRect.height() / 2.toFloat()
                )

                // move to the rectangle coordinate
                circleRect.left = transformPoint.x - cornerPointRadius / 2
                circleRect.top = transformPoint.y - cornerPointRadius / 2
                transformedList.add(PointF(circleRect.left, circleRect.top))
            }
            // The helpers' return values are not used; transformedList is returned as it stands
            // after both calls.
            GeometryUtils.snapPointsToEdges(transformedList, bitmapSize)
            GeometryUtils.sortByAngleAroundCentroid(transformedList)
            return transformedList
        }
    }
}
