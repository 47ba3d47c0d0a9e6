/*
 * Folds many single-argument functions into one Function1 chosen by kind. Each kind casts its
 * argument to its own type, so a mismatched argument throws ClassCastException. Most kinds pass
 * the cast argument to a static library call and return its result. The rest build debug strings,
 * test weak references or return Unit. Any kind other than 0 to 28 falls to the last branch.
 */
package app.imaging

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.oneui.common.internal.debug.seslDebugName
import androidx.datastore.DataStoreDelegateKt
import app.floating.TransitionController
import app.barcode.session.ValueSupplier
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttLordaVoEngine
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.VexLordaVoEngine
import com.samsung.android.sdk.quickshare.provider.EnhancedShareProvider
import com.samsung.android.vexfwk.param.FenveRiaOcrResult
import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjSegmentor
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjectExtractor
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkVideoObjectRemover
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector
import com.samsung.vcore.media.types.TypeExtensionsKt
import java.lang.ref.WeakReference

class ImagingFunction(
    /**
     * Selects which body [invoke] runs, so that several single-argument
     * functions can be folded into one class.
     */
    val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> return VexFwkObjSegmentor.c(p0 as FenveRiaSessionConfigRequest.Builder)
            1 -> return VexFwkObjectExtractor.c(p0 as FenveRiaSessionConfigRequest.Builder)
            2 -> return VexFwkObjectExtractor.m(p0 as VexFwkObjectExtractor)
            3 -> return VexFwkVideoObjectRemover.f(p0 as FenveRiaSessionConfigRequest.Builder)
            4 -> return VexFwkVideoObjectRemover.c(p0 as VexFwkVideoObjectRemover)
            5 -> return TextClassificationHelper.c(p0 as Throwable)
            6 -> return TypeExtensionsKt.a(p0 as Byte)
            // Kinds 7 and 11 only check that the argument is a Rect and return Unit.
            7 -> {
                p0 as Rect
                return Unit
            }
            // Example: key "toast" with a revealed host at full alpha gives
            // toast(everRevealed=true alpha=1.0).
            8 -> {
                p0 as Map.Entry<*, *>
                val key = p0.key as String
                val delegate = p0.value as TransitionController
                return key + "(everRevealed=" + delegate.everRevealed + " alpha=" + delegate.hostView.alpha + ")"
            }
            // Gives methodName:lineNumber, for example run:42, and a frame without line data shows
            // a negative number.
            9 -> {
                val element = p0 as StackTraceElement
                return element.methodName + ":" + element.lineNumber
            }
            10 -> return (p0 as View).toString()
            11 -> {
                p0 as Rect
                return Unit
            }
            // Uses seslDebugName here, while kind 10 uses the view's plain toString.
            12 -> return (p0 as View).seslDebugName()
            13 -> return ImageTranslator.e(p0 as Throwable)
            // True when the entry's weakly held referent has been cleared, and false while it is
            // still reachable.
            14 -> {
                p0 as Map.Entry<*, *>
                val ref = p0.value as WeakReference<*>
                return ref.get() == null
            }
            15 -> return LttLordaVoEngine.b(p0 as Unit)
            16 -> return VexLordaVoEngine.a(p0 as FenveRiaOcrResult.BlockInfo)
            17 -> return VexFwkWineDetector.f(p0 as FenveRiaSessionConfigRequest.Builder)
            18 -> return VexFwkWineDetector.c(p0 as VexFwkWineDetector)
            19 -> return DataStoreDelegateKt.b(p0 as Context)
            20 -> return DataStoreDelegateKt.a(p0 as Context)
            // Returns the first lookup's result. Only when that is null does it try mm.e, and only
            // if the qm.a1_2.g check passes; otherwise it returns null.
            21 -> {
                p0 as nj.d<*>
                return com.bumptech.glide.c_2.k0(p0)
                    ?: if (qm.a1_2.g(p0)) mm.e(
                        p0
                    ) else null
            }
            // Does the same lookup as kind 21, but a found result is passed through F, and a null
            // result stays null.
            22 -> {
                p0 as nj.d<*>
                val serializer = com.bumptech.glide.c_2.k0(p0)
                    ?: if (qm.a1_2.g(p0)) mm.e(
                        p0
                    ) else null
                return if (serializer != null) com.bumptech.glide.c_2.F(serializer) else null
            }
            23 -> return EnhancedShareProvider.a(p0 as Byte)
            24 -> return VexFwkPortraitBokehEffect.g(p0 as VexFwkPortraitBokehEffect)
            25 -> return VexFwkPortraitBokehEffect.m(p0 as FenveRiaSessionConfigRequest.Builder)
            // Calls om.a_2.a five times on the same argument, pairing each name with rm.p_2 over
            // ValueSupplier kinds 11 to 15 in turn, then returns Unit.
            26 -> {
                p0 as om.a_2
                om.a_2.a(p0, "JsonPrimitive", rm.p_2(ValueSupplier(11)))
                om.a_2.a(p0, "JsonNull", rm.p_2(ValueSupplier(12)))
                om.a_2.a(p0, "JsonLiteral", rm.p_2(ValueSupplier(13)))
                om.a_2.a(p0, "JsonObject", rm.p_2(ValueSupplier(14)))
                om.a_2.a(p0, "JsonArray", rm.p_2(ValueSupplier(15)))
                return Unit
            }
            // Passes the key through sm.b0_2.a into the builder, then appends a colon and the
            // value's string form.
            27 -> {
                p0 as Map.Entry<*, *>
                val key = p0.key as String
                val value = p0.value as rm.m
                val str = key
                return buildString {
                    val stringBuilder = this
                    sm.b0_2.a(stringBuilder, str)
                    stringBuilder.append(':')
                    append(value)
                }
            }
            // Kind 28 and the else branch both use VexFwkDepthMapProcessor. Any kind above 28 or
            // below 0 takes the else branch and needs a VexFwkDepthMapProcessor argument.
            28 -> return VexFwkDepthMapProcessor.f(p0 as FenveRiaSessionConfigRequest.Builder)
            else -> return VexFwkDepthMapProcessor.g(p0 as VexFwkDepthMapProcessor)
        }
    }
}
