package parcel

import app.analytics.SaLogUtil
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.util.Preconditions
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateLanguageListener
import com.sec.android.app.camera.interfaces.SaLogEventId
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared implementation of several callbacks; [variant] selects the behaviour where they differ.
 */
open class CalendarItemStyle : c1.j, i3.g_2, k1.f_2, TranslateLanguageListener, wk.r_2, k1.c_2, t0.q_2, w0.o,
    w0.d0_2 {
    val variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    override fun T(bitmap: Bitmap, pool: q0.a_2) {}

    override fun a(item: Any?) {}

    override fun c(listener: g3.y_2) {}

    override fun create(): Any {
        try {
            // Passes a new SHA-256 MessageDigest to r0.h on each call; every Java platform must
            // provide SHA-256, so the catch is not expected to run.
            return r0.h(MessageDigest.getInstance("SHA-256"))
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        }
    }

    override fun dispose() {}

    override fun e(listener: g3.y_2) {}

    override fun f0() {}

    open fun getScale(f: Float): Float {
        // Applies no scaling by default; subclasses may override.
        return 1f
    }

    override fun i(factory: t0.x_2): t0.p_2 {
        return t0.y_2(factory.b(t0.f_2::class.java, InputStream::class.java), 1)
    }

    override fun j(retriever: MediaMetadataRetriever, data: Any?) {
        // Variant 26 expects a ByteBuffer; every other variant expects a ParcelFileDescriptor, and
        // any other type throws ClassCastException.
        when (variant) {
            26 -> {
                val buffer = data as ByteBuffer
                retriever.setDataSource(w0.c0_2(buffer))
            }
            else -> retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun onAddLanguagesClicked(isSource: Boolean) {
        // Each language callback runs the interface's default first, then logs one analytics
        // event.
        super<TranslateLanguageListener>.onAddLanguagesClicked(isSource)
        SaLogUtil.sendEvent(
            if (isSource) SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_ADD_LANGUAGES
            else SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_ADD_LANGUAGES
        )
    }

    override fun onCloseClicked() {
        super<TranslateLanguageListener>.onCloseClicked()
        SaLogUtil.sendEvent(SaLogEventId.TEXT_SCAN_TRANSLATE_CLOSE_BUTTON)
    }

    override fun onSourceSelected(language: String, isRecent: Boolean) {
        super<TranslateLanguageListener>.onSourceSelected(language, isRecent)
        // The event tells recent picks from full-list picks; the language is sent as the detail.
        SaLogUtil.sendDetailString(
            if (isRecent) SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_SELECT_LANGUAGES_RECENTLY
            else SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_SELECT_LANGUAGES_ALL,
            language
        )
    }

    override fun onSwapClicked() {
        super<TranslateLanguageListener>.onSwapClicked()
        SaLogUtil.sendEvent(SaLogEventId.TEXT_SCAN_TRANSLATE_SWAP_LANGUAGE)
    }

    override fun onTargetSelected(language: String, isRecent: Boolean) {
        super<TranslateLanguageListener>.onTargetSelected(language, isRecent)
        SaLogUtil.sendDetailString(
            if (isRecent) SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_SELECT_LANGUAGES_RECENTLY
            else SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_SELECT_LANGUAGES_ALL,
            language
        )
    }

    constructor(source: ll.l) {
        variant = 7
        val key = ll.l.d
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    companion object {
        @JvmField
        var cachedInstance: CalendarItemStyle? = null

        /**
         * Creates a [CalendarItemStyle] using the given `styleResId`.
         *
         * @param styleResId A style resource id representing the item style.
         * @param context    A [Context] to resolve the styles.
         * @throws IllegalArgumentException if `styleResId` is `0` or a margin is negative.
         */
        @JvmStatic
        fun fromStyleResource(styleResId: Int, context: Context): CalendarItemStyle {
            // Checked before obtaining attributes, so a zero id never reaches
            // obtainStyledAttributes.
            Preconditions.checkArgument(
                styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0"
            )
            val array: TypedArray = context.obtainStyledAttributes(styleResId, f2.a_2.z)
            // Attribute indices 0, 2, 1, 3 give left, top, right and bottom; a missing attribute
            // gives a zero margin.
            val left: Int = array.getDimensionPixelOffset(0, 0)
            val top: Int = array.getDimensionPixelOffset(2, 0)
            val right: Int = array.getDimensionPixelOffset(1, 0)
            val bottom: Int = array.getDimensionPixelOffset(3, 0)
            val margin: Rect = Rect(left, top, right, bottom)
            o3.c_2.a(context, array, 4)
            o3.c_2.a(context, array, 9)
            o3.c_2.a(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            r3.n.a(
                context,
                array.getResourceId(5, 0),
                array.getResourceId(6, 0)
            )
                .a()
            // The TypedArray cannot be read after recycling; the checks below use only the copied
            // Rect.
            array.recycle()
            val style = CalendarItemStyle(6)
            // A negative margin throws IllegalArgumentException after the array has already been
            // recycled.
            Preconditions.checkArgumentNonnegative(margin.left)
            Preconditions.checkArgumentNonnegative(margin.top)
            Preconditions.checkArgumentNonnegative(margin.right)
            Preconditions.checkArgumentNonnegative(margin.bottom)
            return style
        }

        @JvmStatic
        fun isTrustedPackage(info: PackageInfo?): Boolean {
            if (info == null) {
                return false
            }
            val isSafeVendingOverride: Boolean
            // The two listed package names get the full signature set only when their flags show a
            // system or updated system app; every other package always gets it.
            if ("com.android.vending" == info.packageName
                || "com.google.android.gms" == info.packageName
            ) {
                val applicationInfo = info.applicationInfo
                // 129 = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                if (applicationInfo == null || (applicationInfo.flags and 129) == 0) {
                    isSafeVendingOverride = false
                } else {
                    isSafeVendingOverride = true
                }
            } else {
                isSafeVendingOverride = true
            }
            // Null signatures fail at once; with the flag set any entry of n1.m.a may match,
            // otherwise only n1.m.a[0].
            return if (info.signatures == null) false else (if (isSafeVendingOverride) findMatchingSignature(
                info,
                *n1.m.a
            ) else findMatchingSignature(info, n1.m.a[0])) != null
        }

        /**
         * Checks if PackageInfo's single signature matches any of the expected signatures.
         *
         * @param packageInfo           Package to validate
         * @param expectedSignatures    Signatures to expect
         * @return The signature that matched one in expectedSignatures, if any
         */
        @JvmStatic
        fun findMatchingSignature(
            packageInfo: PackageInfo,
            vararg expectedSignatures: n1.k,
        ): n1.k? {
            val signatures = packageInfo.signatures
            if (signatures != null) {
                // Any count other than exactly one, including an empty array, yields null, so
                // packages with several signers never match.
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }

                val actualSignature = n1.l(packageInfo.signatures[0].toByteArray())
                for (i in expectedSignatures.indices) {
                    // Checks entries in array order and returns the expected entry itself, so the
                    // first match wins.
                    if (expectedSignatures[i].equals(actualSignature)) {
                        return expectedSignatures[i]
                    }
                }
            }
            return null
        }
    }

}
