/*
 * Finishes crop-point setup once the root view has nonzero bounds. On that layout the listener
 * unregisters itself, rotates the crop view's bitmap to the new view size, picks the starting
 * polygon and passes it to setInitialPolygonPoint. Intent points that do not all match are mapped
 * through DocumentScanController.transformPoints with the original image orientation. Otherwise
 * corners come from a VZGalleryScan run on the resized bitmap. If those also all match, the
 * preview points are scaled up to the resized bitmap instead. All of this runs inside
 * onLayoutChange, on the UI thread.
 */
package app.crop

import android.graphics.PointF
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import app.crop.view.CropImageView
import app.geometry.GeometryUtils
import camera.scan.ScanUtils
import kotlin.math.max
import peltenor.atl.gallery_scan.VZGalleryScan
import peltenor.atl.gallery_scan.VZImageDecoder

/**
 * Listener for deferred point adjustment and correction after layout.
 *
 * Waits for a valid layout condition before attempting initial crop point coordinate conversion and correction.
 *
 * @property previewPoints List of points representing the crop coordinates on the preview bitmap.
 */
class InitialPointsLayoutListener(private val controller: DocumentScanController, private val points: ArrayList<PointF>, private val bitmapSize: Size, private val previewPoints: ArrayList<PointF>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // All-zero bounds mean no real layout yet, so the listener stays registered for the next
        // pass.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("DocumentScanController", "updateCropImageView : ignore")
            return
        }
        (controller.view as FrameLayout).removeOnLayoutChangeListener(this)
        val startTime = System.currentTimeMillis()
        Log.i("DocumentScanController", "updateCropRootLayout : Start[$startTime]")
        val cropImageViewSize = Size(right - left, bottom - top)
        (controller.imageView as CropImageView).rotateBitmap(cropImageViewSize, 0, true)
        val newPoints: ArrayList<PointF>
        // Intent points that all match are treated as giving no usable polygon.
        if (ScanUtils.allElementsMatch(points)) {
            val resizedBitmap = (controller.imageView as CropImageView).resizedBitmap!!
            val createStartTime = System.currentTimeMillis()
            Log.i("DocumentScanController", "createPointListFromBitmap : Start[$createStartTime]")
            // detect the four document corners as x/y pairs
            val corners = FloatArray(8)
            val galleryScan = VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/")
            // A failed run yields eight zeros, that is four (0, 0) corners. These go through the
            // same match check and fall back to the scaled preview points. The scanner is released
            // right after its single call.
            val executed = galleryScan.execute(VZImageDecoder.decodeImage(resizedBitmap, 2), resizedBitmap.getWidth(), resizedBitmap.getHeight(), 0, 2, corners)
            galleryScan.release()
            val detectedCorners = if (executed) corners.copyOf(8) else FloatArray(8)
            val transformedPoints = ArrayList<PointF>(4)
            for (index in 0 until 4) {
                transformedPoints.add(PointF(detectedCorners[index * 2], detectedCorners[index * 2 + 1]))
            }
            val createEndTime = System.currentTimeMillis()
            Log.i("DocumentScanController", "createPointListFromBitmap : End[$createEndTime] [" + (createEndTime - createStartTime) + "]")
            if (ScanUtils.allElementsMatch(transformedPoints)) {
                val originalImageSize = Size((controller.imageView as CropImageView).resizedBitmap!!.getWidth(), (controller.imageView as CropImageView).resizedBitmap!!.getHeight())
                // Ratio of the longer sides. A resized 2000x1500 bitmap and a previous 1000x750
                // size give 2000 / 1000 = 2.0.
                val scaleRatio = max(originalImageSize.width, originalImageSize.height).toFloat() / max(bitmapSize.width, bitmapSize.height)
                val scaledPoints = GeometryUtils.scalePoints(previewPoints, scaleRatio)
                GeometryUtils.snapPointsToEdges(scaledPoints, originalImageSize)
                newPoints = scaledPoints
            } else {
                newPoints = DocumentScanController.transformPoints(controller, transformedPoints, 0)
            }
        } else {
            newPoints = DocumentScanController.transformPoints(controller, points, (controller.imageView as CropImageView).getOriginalImageOrientation())
        }
        (controller.imageView as CropImageView).setInitialPolygonPoint(newPoints)
        val endTime = System.currentTimeMillis()
        Log.i("DocumentScanController", "updateCropRootLayout : End[$endTime] [" + (endTime - startTime) + "]")
    }
}
