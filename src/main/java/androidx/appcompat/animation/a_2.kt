package androidx.appcompat.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.util.Log
import app.camera.ui.EdgeRectView
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView
import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide
import zennetia.ZenneTiaItemViewHolder

/**
 * One listener serves many targets. kind selects the cast applied to target, so a target of the
 * wrong class throws ClassCastException on the first frame. Any other kind does nothing. (Kind 9,
 * the zoom level through app.zoom.ZoomPresenter, had no builder, so it was cut.)
 */
internal class a_2(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(this.kind){
            3 -> {
                val view = this.target as LensView
                val floatValue = animation.animatedValue as Float
                view.scaleX = floatValue
                view.scaleY = floatValue
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val animators = this.target as ArrayList<ValueAnimator>
                val floatValue = animation.animatedValue as Float
                for (animator in animators) {
                    try {
                        // Scrubs every child animator to the same fraction of its own duration.
                        // With a 300 ms duration and a value of 0.5, play time becomes 150 ms. A
                        // failure is only logged, and the remaining animators still run.
                        animator.currentPlayTime = (animator.duration * floatValue).toLong()
                    } catch (e: Exception) {
                        Log.w("PreviewAnimationLayerView",
                            "Failed to set animator play time during synchronization.")
                    }
                }
            }
            13 -> {
                val button = this.target as ZoomLensTextButton
                button.strokeOffset = animation.animatedValue as Float
                button.updateStrokeScale()
            }
            14 -> (this.target as EdgeRectView).setEdgeRatio(animation.animatedValue as Float)
            15 -> {
                val guide = this.target as DualPanoramaGuide
                // The turned ratio is multiplied by rotationAngle. A ratio of 1 with an angle of
                // -15 gives -15.
                guide.binding.preview.rotationY = (animation.animatedValue as Float) * guide.rotationAngle
            }
            // Kind 20 needs an Int color from the animator. A Float value would fail the cast.
            20 -> (this.target as ZenneTiaItemViewHolder).binding.itemText
                .setTextColor(ColorStateList.valueOf(animation.animatedValue as Int))
            22 -> {
                val button = this.target as ScanButton
                button.binding.icon.scaleX = animation.animatedValue as Float
                button.binding.icon.scaleY = animation.animatedValue as Float
            }
            23 -> (this.target as SmartScanRect).alpha = animation.animatedValue as Float
        }
    }
}
