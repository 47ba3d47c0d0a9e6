/*
 * Drives the single-image crop screen. It rotates the image view with an animator, reports crop
 * results to the ScanSaveCallback held in data, and restores a crop polygon from an incoming
 * intent. onIntentResult registers a layout listener; through CropLayoutChangeListener this later
 * sets the image, lastSavedPoints and lastSavedOrientation. onSave compares the view's current
 * state with that baseline and either sends the crop or falls back to startScan. The extras onSave
 * writes are the keys onIntentResult reads, and convertCoordinateRequired false selects the path
 * that uses the stored bitmap size and orientation.
 */
package app.scan.crop

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.util.Log
import android.util.Size
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.scanner.geometry.PointCollector
import camera.scan.ScanUtils
import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback
import app.geometry.GeometryUtils
import kotlin.math.min
import elrelia.save.ScanBaseImageView

class SingleScanCropController(
    orientation: Int,
    context: Context,
    view: View,
    imageView: AppCompatImageView,
    data: Any
) : ScanBaseController(orientation, context, view, imageView, data) {

    /**
     * Kept so that a rotate request is ignored while a turn is running, and so that save or cancel
     * can stop the turn first.
     */
    var rotateAnimator: ObjectAnimator? = null
    @JvmField
    var lastSavedPoints: ArrayList<PointF>? = null
    @JvmField
    var lastSavedOrientation = 0

    /**
     * Stops any running rotation, then hands an empty Intent to the callback's onShareIntent.
     */
    override fun startScan() {
        Log.i("SingleScanCropController", "cancel")
        rotateAnimator?.takeIf { it.isStarted }?.cancel()
        val intent = Intent()
        (data as ScanSaveCallback).onShareIntent(intent)
    }

    override fun stopScan() {}

    override fun onCancel() {}

    override fun release() {}

    override fun retake() {}

    override fun onPageSelected(position: Int) {
        val imageView = this.imageView as ScanBaseImageView
        // A second rotate request is dropped while the previous animation is still running.
        if (rotateAnimator?.isStarted == true) return
        val viewSize = Size(imageView.width, imageView.height)
        // This is height over width of the current bitmap, which is width over height after a
        // quarter turn. Dividing the screen width by it therefore fits the turned image: a
        // 3000x4000 bitmap on a 1080x1920 screen gives 1080x810.
        val aspectRatio = imageView.rotatedBitmap!!.height.toFloat() / imageView.rotatedBitmap!!.width.toFloat()
        val screen = view
        var targetWidth = screen.width.toFloat()
        var targetHeight = targetWidth / aspectRatio
        // If the turned image would be taller than the screen, it is fitted to the height instead
        // and its width is scaled by the same ratio.
        if (targetHeight > screen.height) {
            targetHeight = screen.height.toFloat()
            targetWidth = targetHeight * aspectRatio
        }
        val targetSize = Size(Math.round(targetWidth), Math.round(targetHeight))
        // The view's current height becomes its width after the turn, hence the crossed ratios. A
        // 1080x1440 view with a 1080x810 target gives min(0.75, 0.75) = 0.75.
        val targetScale = min(
            targetSize.width.toFloat() / viewSize.height.toFloat(),
            targetSize.height.toFloat() / viewSize.width.toFloat()
        )
        rotateAnimator = com.bumptech.glide.c_2.z(
            imageView,
            position,
            targetScale,
            context.resources.getInteger(R.integer.animation_duration_document_scan_rotate).toLong()
        ).apply {
            // position is passed on as the rotation angle, and kind 0 selects the single path of
            // the end listener.
            addListener(
                CropAnimationEndListener(
                    this@SingleScanCropController,
                    position,
                    targetScale,
                    viewSize,
                    targetSize,
                    0
                )
            )
        }
        rotateAnimator?.start()
    }

    override fun onSave() {
        rotateAnimator?.takeIf { it.isStarted }?.cancel()
        val imageView = this.imageView as ScanBaseImageView
        val points = lastSavedPoints
        // A result is sent when there is no baseline, when the orientation changed or when any
        // point differs. ArrayList equality compares the points element by element and in order.
        if (points == null ||
            lastSavedOrientation != imageView.rotatedImageOrientation ||
            points != imageView.getPolygonPointList()
        ) {
            val intent = Intent()
            intent.putExtra("cropCoordinate", imageView.getPolygonPointList())
            intent.putExtra("resizedImageWidth", imageView.resizedBitmap!!.width)
            intent.putExtra("resizedImageHeight", imageView.resizedBitmap!!.height)
            intent.putExtra("rotatedImageOrientation", imageView.rotatedImageOrientation)
            // false tells onIntentResult to rescale from the stored resized size and orientation
            // instead of going through LayoutChangeHandler.
            intent.putExtra("convertCoordinateRequired", false)
            (data as ScanSaveCallback).onSaveResult(intent)
        } else {
            Log.i("SingleScanCropController", "saveImage : crop and rotation are not changed, cancel.")
            startScan()
        }
    }

    override fun onIntentResult(intent: Intent) {
        val imageView = this.imageView as ScanBaseImageView
        // Clears the previous crop state and redraws before the new points are applied on layout.
        imageView.cropState = PointCollector()
        imageView.invalidate()
        val pointList = intent.getParcelableArrayListExtra<PointF>("cropCoordinate")
        // Each extra is removed once it is read, so the intent no longer carries it.
        intent.removeExtra("cropCoordinate")
        if (pointList == null) {
            Log.w("SingleScanCropController", "start : initial point list is null, return.")
            startScan()
            return
        }
        // A missing flag counts as true, so an intent without it takes the LayoutChangeHandler
        // path.
        val convertRequired = intent.getBooleanExtra("convertCoordinateRequired", true)
        intent.removeExtra("convertCoordinateRequired")
        val screen = view
        if (convertRequired) {
            Log.i("SingleScanCropController", "updateCropRootLayout : initial point list = $pointList")
            screen.addOnLayoutChangeListener(LayoutChangeHandler(0, this, pointList))
        } else {
            // Any of these three extras that is missing is read as 0.
            val width = intent.getIntExtra("resizedImageWidth", 0)
            val height = intent.getIntExtra("resizedImageHeight", 0)
            val orientation = intent.getIntExtra("rotatedImageOrientation", 0)
            val size = Size(width, height)
            Log.i("SingleScanCropController", "updateCropRootLayout : initial point list = $pointList, previous bitmap size = $size")
            screen.addOnLayoutChangeListener(CropLayoutChangeListener(this, orientation, size, pointList, 0))
        }
    }

    companion object {

        /**
         * Maps points into the resized bitmap's space with a corner matrix for the given
         * orientation. It then snaps them to the bitmap edges and orders them by angle around
         * their centroid. An empty input gives an empty list, and a null resizedBitmap throws at
         * the size lookup.
         */
        @JvmStatic
        fun mapPointsToBitmap(
            controller: SingleScanCropController,
            points: ArrayList<PointF>,
            orientation: Int
        ): ArrayList<PointF> {
            val result = ArrayList<PointF>()
            val resources = controller.context.resources
            val imageView = controller.imageView as ScanBaseImageView
            val size = Size(imageView.resizedBitmap!!.width, imageView.resizedBitmap!!.height)
            val matrix = ScanUtils.createCornerMatrix(resources, size, orientation)
            for (point in points) {
                result.add(ScanUtils.mapCornerPoint(resources, point, matrix))
            }
            GeometryUtils.snapPointsToEdges(result, size)
            GeometryUtils.sortByAngleAroundCentroid(result)
            return result
        }
    }
}
