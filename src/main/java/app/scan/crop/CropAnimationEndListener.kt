/*
 * Finishes a crop-image rotation once its animator ends: it maps the polygon that was on screen
 * into the turned image's coordinates, rebuilds the view's bitmap for the new angle and clears the
 * transform the animation left on the view. The owner is cast according to kind. Kind 0 casts it
 * to SingleScanCropController and any other kind to DocumentScanController, so kind must match the
 * owner passed in. SingleScanCropController.onPageSelected creates it with the view size before
 * the turn as fromSize and the fitted size after it as toSize.
 */
package app.scan.crop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PointF
import android.util.Size
import android.widget.FrameLayout
import app.camera2.VoiceAssistantManager
import app.crop.DocumentScanController
import app.crop.view.CropImageView
import com.sec.android.app.camera.R
import app.geometry.GeometryUtils
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import elrelia.save.ScanBaseImageView

class CropAnimationEndListener(
    val owner: Any,
    val rotation: Int,
    val scale: Float,
    val fromSize: Size,
    val toSize: Size,
    val kind: Int,
) : AnimatorListenerAdapter() {

    /**
     * Any kind other than 0 takes the document path, which makes no spoken announcement.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> onAnimationEndSingle(animation)
            else -> onAnimationEndDocument(animation)
        }
    }

    private fun onAnimationEndSingle(animation: Animator) {
        super.onAnimationEnd(animation)
        val controller = owner as SingleScanCropController
        val imageView = controller.imageView as ScanBaseImageView
        // The polygon is read before prepareBitmap and setInitialPolygonPoint replace the image
        // and its points, so these corners still belong to the layout before the turn.
        val oldPoints = imageView.getPolygonPointList()
        val rotatedOldPoints = GeometryUtils.rotatePoints(oldPoints, rotation, fromSize, toSize, scale)
        imageView.prepareBitmap(rotation, Size(controller.view.width, controller.view.height))
        imageView.setImageBitmap(imageView.resizedBitmap)
        imageView.setInitialPolygonPoint(rotatedOldPoints)
        // Resets the view's rotation and scale to identity, so the animated transform is not added
        // on top of the rebuilt bitmap.
        imageView.rotation = 0f
        imageView.scaleX = 1f
        imageView.scaleY = 1f
        VoiceAssistantManager.speakDelayed(
            controller.context,
            if (rotation == -90) {
                controller.context.getString(R.string.scan_crop_counter_clockwise_rotate_talkback)
            } else {
                controller.context.getString(R.string.scan_crop_clockwise_rotate_talkback)
            }
        )
    }

    private fun onAnimationEndDocument(animation: Animator) {
        super.onAnimationEnd(animation)
        val controller = owner as DocumentScanController
        val rootView = controller.view as FrameLayout
        val imageView = controller.imageView as CropImageView
        val oldPoints = imageView.getPolygonPointList()
        val rotatedOldPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(oldPoints)
        val angle = Math.toRadians(rotation.toDouble())
        // This is the side of a square canvas big enough for both sizes. For fromSize 1080x1440
        // and toSize 1080x810 it is 1440, which gives paddingY 0, paddingX 180 and pivot (720,
        // 720).
        val maxLength = max(
            max(fromSize.width, fromSize.height),
            max(toSize.width, toSize.height)
        ).toFloat()
        val paddingY = (maxLength - fromSize.height) / 2f
        val paddingX = (maxLength - fromSize.width) / 2f
        val pivot = PointF(maxLength / 2f, maxLength / 2f)
        // Rotate each point around the center of a square canvas, then scale it to the new view size.
        for (index in 0 until oldPoints.size) {
            val point = PointF(
                androidx.compose.animation.b.centerOffset(maxLength, fromSize.width.toFloat(), 2f, oldPoints[index].x),
                androidx.compose.animation.b.centerOffset(maxLength, fromSize.height.toFloat(), 2f, oldPoints[index].y)
            )
            val rotatedPoint = PointF()
            // Rotates the point about the pivot. At 90 degrees cos is about 0 and sin is 1, so
            // with the pivot at 720 a point at y 520 lands at x 720 + 200 = 920.
            val rotatedX = (pivot.x + (point.x - pivot.x) * cos(angle) - (point.y - pivot.y) * sin(angle)).toFloat()
            val rotatedY = (androidx.appcompat.app.g_2.sinScaledPlus(angle, point.x - pivot.x, pivot.y.toDouble()) + (point.y - pivot.y) * cos(angle)).toFloat()
            // A quarter turn swaps the axes, so the vertical padding is removed along x and the
            // horizontal padding along y before scaling to the new view size.
            rotatedPoint.x = (rotatedX - paddingY) * scale
            rotatedPoint.y = (rotatedY - paddingX) * scale
            rotatedOldPoints[index] = rotatedPoint
        }
        imageView.rotateBitmap(Size(rootView.width, rootView.height), rotation, true)
        imageView.setInitialPolygonPoint(rotatedOldPoints)
        imageView.setRotation(0f)
        imageView.scaleX = 1f
        imageView.scaleY = 1f
    }
}
