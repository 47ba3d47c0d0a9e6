/*
 * Collects unrelated static helpers in the companion of an abstract class: image size and bitmap
 * checks, lens-to-preview ratios, RDF node classification, module loading by reflection,
 * serializer helpers, event logging and a view animation. Most helpers stand alone. W relies on n0
 * to throw, g0 relies on differsOnlyInNullability, and requireResizableBitmap relies on
 * bytesPerPixel. N caches results into b_2 and c. The screen id f is the shared mutable state:
 * setScreenId writes it, and both send methods read it.
 */
package com.bumptech.glide

import logging.AnalyticsLogger
import logging.LogBuilder
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.View
import android.view.animation.PathInterpolator
import com.sec.android.app.camera.interfaces.Resolution
import app.camera2.ImageUtils2
import com.bumptech.glide.module.GlideModule
import org.w3c.dom.Attr
import org.w3c.dom.Node
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.serializerOrNull
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

abstract class c_2 {

    abstract fun w(clazz: Class<*>, field: Field): Method
    abstract fun x(clazz: Class<*>): Constructor<*>
    abstract fun J(clazz: Class<*>): Array<String>?
    abstract fun M(clazz: Class<*>): Boolean

    companion object {
        /**
         * N fills this on its first call with the first feature query and keeps it for later
         * calls.
         */
        @JvmField
        var b_2: Boolean? = null

        /**
         * N fills this on its first call with the second feature query and returns it from then
         * on.
         */
        @JvmField
        var c: Boolean? = null

        @JvmField
        var d_2: Boolean? = null

        @JvmField
        var e_2: Boolean? = null

        /**
         * The screen id attached to every event; setScreenId replaces it.
         */
        @JvmField
        var f: String = "701"

        // Scales the size down so that its longer side is at most 2048 pixels.
        @JvmStatic
        fun A(size: Size): Size {
            // For example, 4000x3000 has max 4000, giving round(4000*2048/4000)=2048 by
            // round(3000*2048/4000)=1536. The outer max(1, …) keeps a side from rounding to 0:
            // 10000x1 becomes 2048x1.
            val width = size.width
            val height = size.height
            val max = Math.max(width, height)
            if (max <= 2048) {
                return size
            }
            return Size(
                Math.max(1, Math.round((width * 2048).toFloat() / max)),
                Math.max(1, Math.round((height * 2048).toFloat() / max))
            )
        }

        /**
         * Enum.valueOf throws IllegalArgumentException when no constant has exactly this name.
         */
        @JvmStatic
        fun <E : Enum<E>> D(enumType: Class<E>, name: String): E {
            return java.lang.Enum.valueOf(enumType, name)
        }

        @JvmStatic
        fun E(lensSize: Rect, previewSize: Rect, viewPort: Resolution): Int {
            // compare aspect ratio of preview and viewport to check filling scenario
            val size: Float
            val reference: Int
            // The side that fills the viewport sets the ratio. A preview wider than the viewport
            // uses heights, otherwise widths. The result is lens size over preview size in
            // thousandths.
            if (previewSize.width().toFloat() / previewSize.height() > viewPort.width.toFloat() / viewPort.height) {
                size = lensSize.height().toFloat()
                reference = previewSize.height()
            } else {
                size = lensSize.width().toFloat()
                reference = previewSize.width()
            }
            // For example, a 1600x1200 preview with a 1080x1920 viewport gives 1.33 > 0.56, so
            // heights are used: a lens height of 600 returns round(600/1200*1000)=500.
            return Math.round(size / reference * 1000.0f)
        }

        @JvmStatic
        fun F(serializer: KSerializer<*>): KSerializer<*> {
            // The cast to KSerializer<Any> meets the non-null bound that nullable requires, and
            // the result accepts null as well as the wrapped type's values.
            @Suppress("UNCHECKED_CAST")
            return (serializer as KSerializer<Any>).nullable
        }

        @JvmStatic
        fun I(node: Node): Int {
            val localName: String? = node.localName
            val uri: String? = node.namespaceURI
            val rdfUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
            // Unqualified about and ID attributes on an element in the RDF namespace are treated
            // as RDF terms. Other nodes with no namespace keep null and fall through to 0.
            val ns = if (uri == null && ("about" == localName || "ID" == localName) && node is Attr && rdfUri == node.ownerElement.namespaceURI) {
                rdfUri
            } else {
                uri
            }

            if (rdfUri == ns) {
                // Each known RDF term maps to its own code from 1 to 12. Any other local name in
                // the namespace gives 0, the same as a non-RDF node.
                return when (localName) {
                    "li" -> 9
                    "parseType" -> 4
                    "Description" -> 8
                    "about" -> 3
                    "resource" -> 5
                    "RDF" -> 1
                    "ID" -> 2
                    "nodeID" -> 6
                    "datatype" -> 7
                    "aboutEach" -> 10
                    "aboutEachPrefix" -> 11
                    "bagID" -> 12
                    else -> 0
                }
            }
            return 0
        }

        @JvmStatic
        fun N(context: Context): Boolean {
            val packageManager = context.packageManager
            if (b_2 == null) {
                // Each feature is queried at most once per process, since a non-null cached value
                // skips the package manager.
                b_2 = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            if (c == null) {
                c = context.packageManager.hasSystemFeature("cn.google")
            }
            return c!!
        }

        @JvmStatic
        fun W(className: String): GlideModule {
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (ex: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", ex)
            }
            val module: Any = try {
                // A public no-argument constructor is required. A class without one ends in
                // NoSuchMethodException and is reported through n0.
                clazz.getDeclaredConstructor().newInstance()
            } catch (ex: InstantiationException) {
                // n0 always throws, so the throw after it never runs. It only gives the catch
                // branch a Nothing type, so module is never null.
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: IllegalAccessException) {
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: NoSuchMethodException) {
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: InvocationTargetException) {
                n0(clazz, ex)
                throw NullPointerException()
            }
            // A class that loads and constructs but does not implement GlideModule still fails,
            // with the found object in the message.
            if (module !is GlideModule) {
                throw RuntimeException(
                    androidx.compose.remote.core.operations.a_2.concatValueToString(module, "Expected instanceof GlideModule, but found: ")
                )
            }
            return module
        }

        @JvmStatic
        fun g0(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            // For example, "MutableList<Foo>" with lowerPrefix "Mutable", and "List<Foo?>" with
            // empty upperPrefix and foldedPrefix "(Mutable)", give inners "List<Foo>" and
            // "List<Foo?>". These differ only by "?", so the result is "(Mutable)List<Foo>!".
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val lowerInner = lowerRendered.substring(lowerPrefix.length)
                val upperInner = upperRendered.substring(upperPrefix.length)
                val folded = foldedPrefix + lowerInner
                if (lowerInner == upperInner) return folded
                if (differsOnlyInNullability(lowerInner, upperInner)) return "$folded!"
            }
            // Null means the pair can't be folded: a prefix is missing, or the inner parts differ
            // by more than nullability.
            return null
        }

        @JvmStatic
        fun sendEventLog(eventId: String) {
            Log.d("SALogUtil", "sendSALog screenID = $f, eventId = $eventId")
            val logger = AnalyticsLogger.getInstance()
            // Event logs use builder argument 0 while setScreenId uses 1. Both tag the event with
            // the current f, so calling setScreenId first changes the screen these events report.
            val builder = LogBuilder(0)
            builder.setScreenView(f)
            builder.setEventName(eventId)
            logger.sendLog(builder.build())
        }

        @JvmStatic
        fun sendDetailLog(detail: String) {
            Log.d("SALogUtil", "sendSALog screenID = $f, eventId = 7055, detail = $detail")
            // The detail text travels under the single dimension key "det" with the fixed event
            // name.
            val param = HashMap<String, String>()
            param["det"] = detail
            val logger = AnalyticsLogger.getInstance()
            val builder = LogBuilder(0)
            builder.setScreenView(f)
            builder.setEventName("7055")
            builder.setDimension(param)
            logger.sendLog(builder.build())
        }

        /**
         * kotlinx.serialization's buildSerialDescriptor: it rejects a blank name and
         * StructureKind.CLASS.
         */
        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun j(
            serialName: String,
            kind: SerialKind,
            vararg typeParameters: SerialDescriptor,
            builderAction: ClassSerialDescriptorBuilder.() -> Unit = {}
        ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters, builder = builderAction)

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun k0(kClass: KClass<*>): KSerializer<*>? {
            @Suppress("UNCHECKED_CAST")
            return (kClass as KClass<Any>).serializerOrNull()
        }

        /**
         * Later sendEventLog and sendDetailLog events report this screen id until the next call.
         */
        @JvmStatic
        fun setScreenId(screenId: String) {
            Log.d("SALogUtil", "setSAScreenId screenID = $screenId")
            // f is replaced before the log is built, so this log and later events carry the new
            // id.
            f = screenId
            val logger = AnalyticsLogger.getInstance()
            val builder = LogBuilder(1)
            builder.setScreenView(f)
            logger.sendLog(builder.build())
        }

        @JvmStatic
        fun n0(clazz: Class<*>, ex: ReflectiveOperationException) {
            throw RuntimeException(
                androidx.compose.remote.core.operations.a_2.concatClassToString(clazz, "Unable to instantiate GlideModule implementation for "),
                ex
            )
        }

        @JvmStatic
        fun differsOnlyInNullability(lower: String, upper: String): Boolean {
            // Three shapes count as equal apart from nullability: upper with every "?" removed
            // equals lower, upper is lower plus one trailing "?", or upper is lower in parentheses
            // followed by "?".
            return lower == upper.replace("?", "") ||
                    upper.endsWith("?") && lower + "?" == upper ||
                    "($lower)?" == upper
        }

        /**
         * The config is checked first, so bytesPerPixel cannot throw its own message. Rows must have no
         * padding: a 1000-pixel-wide ARGB_8888 bitmap needs rowBytes of 4000.
         */
        @JvmStatic
        fun requireResizableBitmap(bitmap: Bitmap) {
            require(bitmap.config == Bitmap.Config.ARGB_8888 || bitmap.config == Bitmap.Config.ALPHA_8) {
                "RenderScript Toolkit. resize supports only ARGB_8888 and ALPHA_8 bitmaps. ${bitmap.config} provided."
            }
            val w = bitmap.width
            // The second check calls bytesPerPixel, which is safe to call only because the first
            // check has passed.
            require(bytesPerPixel(bitmap) * w == bitmap.rowBytes) {
                "RenderScript Toolkit resize. Only bitmaps with rowSize equal to the width * vectorSize are currently supported. " +
                        "Provided were rowBytes=${bitmap.rowBytes}, width={${bitmap.width}, and vectorSize=${bytesPerPixel(bitmap)}."
            }
        }

        @JvmStatic
        fun bytesPerPixel(bitmap: Bitmap): Int {
            // The result is the number of bytes per pixel in a packed row: 4 for four 8-bit
            // channels and 1 for a single alpha byte.
            return when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else -> throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        @JvmStatic
        fun s(data: ByteArray): Bitmap? {
            // The one-element array passed in is not read afterwards. A bitmap of zero width or
            // height counts as a failure, just like a null result.
            val bitmap = ImageUtils2.decodeExtendedRgbaBitmap(data, arrayOfNulls<Int>(1), false)
            if (bitmap != null && bitmap.width >= 1 && bitmap.height >= 1) {
                return bitmap
            }
            Log.w("DualPanoramaFrameDecoder", "decodeRgba : failed to decode the RGBA data, return null.")
            return null
        }

        @JvmStatic
        fun u(createTime: Long): String {
            // Zero or negative times give an empty string, not a 1970 date.
            if (createTime <= 0L) {
                return ""
            }
            return try {
                // The trailing ", " lets callers put the date straight before more text. A
                // formatting exception also gives an empty string.
                DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(Date(createTime)) + ", "
            } catch (ex: Exception) {
                ""
            }
        }

        /**
         * Every tag built here shares the same fixed prefix, so logs from this code can be
         * filtered together.
         */
        @JvmStatic
        fun v(tag: String): String = "liteMirroring[1.0.29]-$tag"

        @JvmStatic
        fun y(value: Int, start: Int, target: Int): Int {
            // At or below 1000 the value maps linearly so that start gives 1000 and 1000 gives
            // target. Above 1000 it scales proportionally, so both pieces meet at target. For
            // example, start 0 and target 2000 map 500 to 1500, and 2000 to 4000.
            if (value <= 1000) {
                val range = 1000 - start
                // A start of 1000 or more leaves no range to divide by, so target comes back
                // unchanged.
                if (range <= 0) {
                    return target
                }
                return Math.round(((value - start) * (target - 1000)).toFloat() / range + 1000.0f)
            }
            return Math.round(value * target / 1000.0f)
        }

        @JvmStatic
        fun z(view: View, rotation: Int, scale: Float, duration: Long): ObjectAnimator {
            // Both scale axes run from 1 to scale together, and rotation runs from the view's
            // current angle, so a repeated call continues from where the view stands.
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.ROTATION, view.rotation, rotation.toFloat())
            )
            animator.duration = duration
            // The cubic curve with control points (0.22,0.25) and (0,1) starts quickly and settles
            // slowly. The animator is returned unstarted, so the caller must start it.
            animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            return animator
        }
    }
}
