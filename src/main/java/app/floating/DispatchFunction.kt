package app.floating

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.oneui.animation.SeslFloatingCrossAnimatableView
import builtins.KeyguardCallback
import builtins.MenuLayerManager
import builtins.StorageStateListener
import collections.BaseCollection
import collections.BaseMap
import com.bumptech.glide.c_2
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog
import com.samsung.android.vexfwk.imageenhancer.EnhanceType
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.param.FenveRiaImageEffectParams
import com.samsung.android.vexfwk.param.FenveRiaOrientation
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer
import descriptors.DescriptorBuilder
import descriptors.DescriptorKinds
import descriptors.ElementDescriptor
import descriptors.SimpleDescriptor
import functions.FloatConsumer
import geometry.RectUpdater
import java.lang.ref.WeakReference
import java.util.function.Consumer
import kotlin.jvm.internal.t0_2
import serialization.PolymorphicClassSerializer
import types.TypeArgument
import types.Variance

/**
 * One function object shared by several callbacks; [kind] selects which body runs on [target].
 */
class DispatchFunction(
    val target: Any,
    val kind: Int,
) : FloatConsumer {
    /**
     * Kinds outside 0–13 fall through to a Class.isInstance check, so target must match the kind
     * or the cast throws ClassCastException.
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

        4 -> {
            val projection = p1 as TypeArgument
            val variance = projection.variance
            val type = projection.type
            // A null variance marks a star projection.
            if (variance == null) {
                "*"
            } else {
                // For example, OUT with a type rendering as String gives "out String".
                val typeText = (type as? t0_2)?.d(true) ?: type.toString()
                when (variance) {
                    Variance.INVARIANT -> typeText
                    Variance.IN -> "in ".plus(typeText)
                    Variance.OUT -> "out ".plus(typeText)
                }
            }
        }

        5 -> {
            val type = target as PolymorphicClassSerializer
            val capsuleMetadata = p1 as DescriptorBuilder
            DescriptorBuilder.constrainWidth(capsuleMetadata, "type", StorageStateListener.descriptor)
            // A base class named Shape yields "kotlinx.serialization.Polymorphic<Shape>".
            val serialName = "kotlinx.serialization.Polymorphic<" + type.baseClass.simpleName() + ">"
            val nestedElements = arrayOf<ElementDescriptor>()
            DescriptorBuilder.constrainWidth(capsuleMetadata, "value", c_2.k(serialName, DescriptorKinds.valueKind, *nestedElements))
            Unit
        }

        6 -> {
            val mapEntry = target as SimpleDescriptor
            val index = p1 as Int
            // index must be valid for both arrays; the result reads like "name: descriptorName".
            mapEntry.elementNames[index] + ": " + mapEntry.elementDescriptors[index].name()
        }

        7 -> {
            val mapEntry = target as KeyguardCallback
            val index = p1 as Int
            mapEntry.elementNames[index] + ": " + mapEntry.elementDescriptor(index).name()
        }

        8 -> {
            val mapEntry = target as MenuLayerManager
            val capsuleMetadata = p1 as DescriptorBuilder
            DescriptorBuilder.constrainWidth(capsuleMetadata, "first", mapEntry.firstSerializer.descriptor)
            DescriptorBuilder.constrainWidth(capsuleMetadata, "second", mapEntry.secondSerializer.descriptor)
            DescriptorBuilder.constrainWidth(capsuleMetadata, "third", mapEntry.thirdSerializer.descriptor)
            Unit
        }

        9 -> {
            val mapEntry = target as BaseCollection
            // A collection containing itself prints a placeholder instead of recursing into its
            // own toString.
            if (p1 === mapEntry) "(this Collection)" else p1.toString()
        }

        10 -> {
            val mapEntry = target as BaseMap
            val entry = p1 as Map.Entry<*, *>
            // Keys and values that are the map itself print a placeholder, avoiding endless
            // recursion.
            StringBuilder().append(if (entry.key === mapEntry) "(this Map)" else entry.key.toString())
                .append('=')
                .append(if (entry.value === mapEntry) "(this Map)" else entry.value.toString())
                .toString()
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
