package app.floating

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.oneui.animation.SeslFloatingCrossAnimatableView
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog
import com.samsung.android.vexfwk.imageenhancer.EnhanceType
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.param.FenveRiaImageEffectParams
import com.samsung.android.vexfwk.param.FenveRiaOrientation
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer
import functions.FloatConsumer
import geometry.RectUpdater
import java.lang.ref.WeakReference
import java.util.function.Consumer

/**
 * One function object shared by several callbacks; [kind] selects which body runs on [target].
 */
class DispatchFunction(
    val target: Any,
    val kind: Int,
) : FloatConsumer {
    /**
     * Kinds 0-3 and 11-13 have their own bodies; any other kind falls through to a
     * Class.isInstance check, so target must match the kind or the cast throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val audioFragment = target as AudioFragment
            // roundOut floors left/top and ceils right/bottom: RectF(1.5, 2.7, 10.2, 20.9) becomes
            // Rect(1, 2, 11, 21).
            val rect = Rect().also { (p1 as RectF).roundOut(it) }
            audioFragment.onRectChanged(rect)
            // Each receiver gets its own Rect instance, so neither sees changes the other makes.
            RectUpdater.update(audioFragment, Rect().also { (p1 as RectF).roundOut(it) })
            Unit
        }

        1 -> {
            val frameOwner = target as TransitionController
            val frameRect = p1 as RectF
            // Unlike kind 0, this truncates toward zero: RectF(1.5, 2.7, 10.2, 20.9) becomes
            // Rect(1, 2, 10, 20).
            RectUpdater.update(frameOwner.hostView, Rect(frameRect.left.toInt(), frameRect.top.toInt(), frameRect.right.toInt(), frameRect.bottom.toInt()))
            // The truncated width is stored in slotIndex and then read back as the frame width,
            // e.g. 99.8 gives 99.
            frameOwner.slotIndex = frameRect.width().toInt()
            val width = frameOwner.slotIndex
            val transitionFrame = frameOwner.currentFrame
            // With no current frame, only the host view bounds change.
            if (transitionFrame != null) {
                val rightViews = transitionFrame.rightViews
                val leftViews = transitionFrame.leftViews
                transitionFrame.width = width
                // Left views are driven with leftOffset and right views with rightOffset, both at
                // the same width.
                for (item in leftViews) {
                    (item as SeslFloatingCrossAnimatableView).onAnimationUpdate(transitionFrame.width, transitionFrame.leftOffset)
                }
                for (item in rightViews) {
                    (item as SeslFloatingCrossAnimatableView).onAnimationUpdate(transitionFrame.width, transitionFrame.rightOffset)
                }
            }
            Unit
        }

        2 -> {
            (p1 as FenveRiaMetadataNative).set(FenveRiaMetadataKey.ROTATION_DEGREE, (target as FenveRiaOrientation).value)
            Unit
        }

        3 -> {
            val consumer = target as Consumer<View>
            // The reference may already be cleared; the consumer only ever receives a live view.
            val view = (p1 as WeakReference<*>).get() as View?
            if (view != null) {
                consumer.accept(view)
            }
            Unit
        }

        11 -> ViewTableResultViewDialog.j(target as ViewTableResultViewDialog, p1 as MotionEvent)
        12 -> VexFwkImageEffectProcessor.d(
            target as FenveRiaImageEffectParams,
            p1 as FenveRiaMetadataNative
        )

        13 -> VexFwkImageEnhancer.c(
            target as EnhanceType,
            p1 as FenveRiaMetadataNative
        )

        else -> (target as Class<*>).isInstance(p1)
    }
}
