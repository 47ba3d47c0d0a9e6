/*
 * Reapplies a saved crop polygon once the crop root view gets a real layout. It builds the image
 * for the view's new size, rescales the stored points from the bitmap size they were recorded
 * against and hands them to the image view. kind picks the owner cast and the path: 0 for
 * SingleScanCropController, 1 for SingleScanImageEditController and any other value for
 * DocumentScanController. Each path removes the listener after its first non-empty layout, so the
 * work runs once per registration, and then logs the elapsed milliseconds. It has to be registered
 * on the owner's view, because that is the view it removes itself from.
 */
package app.scan.crop

import android.graphics.PointF
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import app.crop.DocumentScanController
import app.crop.view.CropImageView
import app.popup.ComposeMath
import app.geometry.GeometryUtils
import kotlin.math.max
import elrelia.save.ScanBaseImageView

class CropLayoutChangeListener(
    val owner: Any,
    val rotation: Int,
    val previousSize: Size,
    val polygonPoints: ArrayList<PointF>,
    val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> onLayoutChangeSingle(view, left, top, right, bottom)
            1 -> onLayoutChangeSingleEdit(view, left, top, right, bottom)
            else -> onLayoutChangeDocument(view, left, top, right, bottom)
        }
    }

    private fun onLayoutChangeSingle(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val controller = owner as SingleScanCropController
        val imageView = controller.imageView as ScanBaseImageView
        // An all-zero frame is skipped without removing the listener, so the next real layout
        // still runs the update.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("SingleScanCropController", "updateCropRootLayout : ignore")
            return
        }
        controller.view.removeOnLayoutChangeListener(this)
        val startTime = System.currentTimeMillis()
        Log.i("SingleScanCropController", "updateCropRootLayout : Start[$startTime]")
        // right - left and bottom - top give the laid-out size; bounds 0, 0, 1080, 1440 give
        // 1080x1440.
        val viewSize = Size(right - left, bottom - top)
        imageView.prepareBitmap(rotation, viewSize)
        imageView.setImageBitmap(imageView.resizedBitmap)
        val resizedSize = Size(imageView.resizedBitmap!!.width, imageView.resizedBitmap!!.height)
        // The factor is the ratio of the longest sides. A polygon saved against a 1500x2000 bitmap
        // and shown on a 1080x1440 one gets 1440 / 2000 = 0.72.
        val scale = max(resizedSize.width, resizedSize.height).toFloat() / max(previousSize.width, previousSize.height)
        val newPoints = GeometryUtils.scalePoints(polygonPoints, scale)
        // Runs after scaling, so the points are checked against the new bitmap size rather than
        // the old one.
        GeometryUtils.snapPointsToEdges(newPoints, resizedSize)
        imageView.setInitialPolygonPoint(newPoints)
        imageView.resetState()
        // Stores the result of b.w on the polygon just set, together with the current orientation,
        // as the baseline. onSave compares against this baseline to tell whether the user changed
        // anything.
        controller.lastSavedPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(imageView.getPolygonPointList())
        controller.lastSavedOrientation = imageView.rotatedImageOrientation
        val endTime = System.currentTimeMillis()
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(
            ComposeMath.newBuilderLongStrings(endTime, "updateCropRootLayout : End[", "] ["),
            endTime - startTime,
            "]",
            "SingleScanCropController"
        )
    }

    private fun onLayoutChangeSingleEdit(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val controller = owner as SingleScanImageEditController
        val imageView = controller.imageView as ScanBaseImageView
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("SingleScanImageEditController", "updateCropRootLayout : ignore")
            return
        }
        controller.view.removeOnLayoutChangeListener(this)
        val startTime = System.currentTimeMillis()
        androidx.room.coroutines.b.logInfoLongWithSuffix("updateCropRootLayout : Start[", startTime, "]", "SingleScanImageEditController")
        // A pending intent takes priority: it is replayed through onNewIntent and the flag is
        // cleared, and the stored polygon is not applied on this layout.
        if (controller.hasPendingIntent && controller.pendingIntent != null) {
            controller.onNewIntent(controller.pendingIntent!!)
            controller.hasPendingIntent = false
        } else {
            val viewSize = Size(right - left, bottom - top)
            imageView.prepareBitmap(rotation, viewSize)
            val resizedSize = Size(imageView.resizedBitmap!!.width, imageView.resizedBitmap!!.height)
            val scale = max(resizedSize.width, resizedSize.height).toFloat() / max(previousSize.width, previousSize.height)
            val newPoints = GeometryUtils.scalePoints(polygonPoints, scale)
            GeometryUtils.snapPointsToEdges(newPoints, resizedSize)
            imageView.setInitialPolygonPoint(newPoints)
            // This path ends by drawing the rectified bitmap for the laid-out size.
            controller.drawRectifyBitmap(viewSize)
        }
        val endTime = System.currentTimeMillis()
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(
            ComposeMath.newBuilderLongStrings(endTime, "updateCropRootLayout : End[", "] ["),
            endTime - startTime,
            "]",
            "SingleScanImageEditController"
        )
    }

    private fun onLayoutChangeDocument(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val controller = owner as DocumentScanController
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("DocumentScanController", "updateCropRootLayout : ignore")
            return
        }
        (controller.view as FrameLayout).removeOnLayoutChangeListener(this)
        val startTime = System.currentTimeMillis()
        Log.i("DocumentScanController", "updateCropRootLayout : Start[$startTime]")
        val viewSize = Size(right - left, bottom - top)
        val imageView = controller.imageView as CropImageView
        // The document view rotates its bitmap for the view size and rotation. The points are then
        // scaled with the same longest-side ratio as in the single path.
        imageView.rotateBitmap(viewSize, rotation, true)
        val resizedSize = Size(imageView.resizedBitmap!!.width, imageView.resizedBitmap!!.height)
        val scale = max(resizedSize.width, resizedSize.height).toFloat() / max(previousSize.width, previousSize.height)
        val newPoints = GeometryUtils.scalePoints(polygonPoints, scale)
        GeometryUtils.snapPointsToEdges(newPoints, resizedSize)
        imageView.setInitialPolygonPoint(newPoints)
        val endTime = System.currentTimeMillis()
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(
            ComposeMath.newBuilderLongStrings(endTime, "updateCropRootLayout : End[", "] ["),
            endTime - startTime,
            "]",
            "DocumentScanController"
        )
    }
}
