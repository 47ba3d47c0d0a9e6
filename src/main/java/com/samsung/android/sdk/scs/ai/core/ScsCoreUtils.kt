/*
 * Stateless static helpers, exposed to Java through @JvmStatic, that format field listings for
 * several record types, combine hash codes, start or emit log messages, fail a task completion
 * source, and forward small calls to a camera's key screen layer and a view animator. Every
 * describe helper routes into one private formatter, which pairs a ';'-separated list of field
 * names with values taken from an array by position. The hash helpers fold their arguments in a
 * fixed order and add the last argument's hash at the end, so reordering arguments changes the
 * result. The object holds no fields, so calls share no state.
 */
package com.samsung.android.sdk.scs.ai.core

import androidx.compose.remote.core.operations.a_2
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import androidx.core.oneui.common.internal.debug.SeslLogCategory
import androidx.glance.unit.ColorProvider
import com.samsung.android.ocr.MOCRLog
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor
import com.samsung.android.sdk.scs.base.ResultException
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource
import com.samsung.android.sdk.scs.base.utils.Log
import com.sec.android.app.camera.Camera
import scan.processing.FlattenRequest
import scan.processing.TwoFieldRecord
import scan.processing.FiveValueRecord
import scan.processing.ScanFilterRequest
import scan.processing.TwoValueRecord
import scan.processing.FilterEffect
import animation.guideline.ThreeFieldRecord
import java.util.ArrayList
import java.util.Objects

object ScsCoreUtils {
    /**
     * The values array must hold at least seven entries, one for each name from a to g; any extra
     * entries are ignored.
     */
    @JvmStatic
    fun describeFlattenRequest(os: Array<Any?>): String =
        describeFields(os, FlattenRequest::class.java, "a;b;c;d;e;f;g")

    @JvmStatic
    fun describeSevenValues(os: Array<Any?>): String =
        describeFields(os, ScanFilterRequest::class.java, "a;b;c;d;e;f;g")

    @JvmStatic
    fun describeFiveValues(os: Array<Any?>): String =
        describeFields(os, FiveValueRecord::class.java, "a;b;c;d;e")

    @JvmStatic
    fun describeTwoValues(os: Array<Any?>): String =
        describeFields(os, TwoValueRecord::class.java, "a;b")

    @JvmStatic
    fun describeOneValue(os: Array<Any?>): String =
        describeFields(os, FilterEffect::class.java, "a")

    @JvmStatic
    fun describeTwoFields(os: Array<Any?>): String =
        describeFields(os, TwoFieldRecord::class.java, "a;b")

    @JvmStatic
    fun describeThreeFields(os: Array<Any?>): String =
        describeFields(os, ThreeFieldRecord::class.java, "a;b;c")

    // Builds "<type>[name=value, ...]" from the ';'-separated field names and the given values.
    private fun describeFields(os: Array<Any?>, type: Class<*>, str: String): String {
        // An empty name list gives zero names, so only the type prefix and the closing bracket are
        // written. A list without ';' gives a single name.
        val names = if (str.isEmpty()) arrayOfNulls<String>(0) else str.split(";").toTypedArray()
        val sb = StringBuilder()
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(type, sb, "[")
        // Values are read by index alongside the names, so os shorter than names throws
        // ArrayIndexOutOfBoundsException. For example, describeTwoValues(arrayOf(1, 2)) appends
        // "a=1, b=2".
        for (i in names.indices) {
            sb.append(names[i])
            sb.append("=")
            sb.append(os[i])
            // The ", " separator is left off after the last pair, so the output has no trailing
            // comma.
            if (i != names.size - 1) {
                sb.append(", ")
            }
        }
        sb.append("]")
        return sb.toString()
    }

    @JvmStatic
    fun hashFourFloats(seed: Int, f: Float, f1: Float, f2: Float, f3: Float): Int {
        // The seed times 31 starts the chain, and then f, f1 and f2 are folded in that order, with
        // 31 passed at every step. For example, seed 1 starts the chain at 31.
        val h = androidx.compose.animation.b.mixHashFloat(
            f2,
            androidx.compose.animation.b.mixHashFloat(f1, androidx.compose.animation.b.mixHashFloat(f, seed * 31, 31), 31),
            31
        )
        // f3 is not folded in; only its hash is added at the end.
        return f3.hashCode() + h
    }

    @JvmStatic
    fun hashFloatAndObject(seed: Int, f: Float, obj: Any): Int {
        val h = androidx.compose.animation.b.mixHashFloat(f, seed * 31, 31)
        return obj.hashCode() + h
    }

    @JvmStatic
    fun hashTwoObjects(seed: Int, obj: Any?, obj2: Any?): Int {
        val h = a_2.mixHash(seed * 31, 31, obj)
        // Objects.hashCode gives 0 for null, so a null obj2 adds nothing.
        return Objects.hashCode(obj2) + h
    }

    @JvmStatic
    fun hashFlagIntsAndObjects(
        flag: Boolean,
        first: Int,
        second: Int,
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?
    ): Int {
        // The starting value is ((flag hash * 31 + first) * 31 + second) * 31. For false, 0 and 0
        // that is 1237 * 29791 = 36851467. Int arithmetic wraps on overflow.
        val h = a_2.mixHash(
            a_2.mixHash(
                a_2.mixHash(((flag.hashCode() * 31 + first) * 31 + second) * 31, 31, obj),
                31,
                obj2
            ),
            31,
            obj3
        )
        return Objects.hashCode(obj4) + h
    }

    @JvmStatic
    fun hashFlagsAndObjects(
        flag: Boolean,
        flag2: Boolean,
        flag3: Boolean,
        flag4: Boolean,
        obj: Any?,
        obj2: Any?,
        obj3: Any?
    ): Int {
        // The four flags are folded first, then obj and obj2, and obj3 is added at the end, so the
        // argument order decides the result.
        val h = a_2.mixHash(
            a_2.mixHash(
                androidx.compose.animation.b.mixHashBoolean(
                    androidx.compose.animation.b.mixHashBoolean(
                        androidx.compose.animation.b.mixHashBoolean(flag.hashCode() * 31, 31, flag2),
                        31,
                        flag3
                    ),
                    31,
                    flag4
                ),
                31,
                obj
            ),
            31,
            obj2
        )
        return Objects.hashCode(obj3) + h
    }

    /**
     * The category key and str are appended to the caller's builder. The returned builder is new,
     * starts with logtag, and is left for the caller to finish.
     */
    @JvmStatic
    fun startLogMessage(sb: SeslLogCategory, key: StringBuilder, str: String, logtag: String): StringBuilder {
        key.append(sb.key)
        key.append(str)
        val str2 = StringBuilder(logtag)
        return str2
    }

    @JvmStatic
    fun startLogMessageWithSuffix(sb: SeslLogCategory, key: StringBuilder, str: String, logtag: String, value: String): StringBuilder {
        key.append(sb.key)
        key.append(str)
        val str2 = StringBuilder(logtag)
        str2.append(value)
        return str2
    }

    /**
     * The debug line, str followed by value, is written under tag sb before a fresh builder seeded
     * with str2 is returned.
     */
    @JvmStatic
    fun logDebugAndStart(str: String, value: String, sb: String, str2: String): StringBuilder {
        val str22 = StringBuilder(str)
        str22.append(value)
        MOCRLog.d(sb, str22.toString())
        val str222 = StringBuilder(str2)
        return str222
    }

    @JvmStatic
    fun logInfo(str: String, value: String, sb: String) {
        val str22 = StringBuilder(str)
        str22.append(value)
        android.util.Log.i(sb, str22.toString())
    }

    @JvmStatic
    fun logException(str: String, sb: String, value: Throwable) {
        val str22 = StringBuilder(str)
        str22.append(value)
        android.util.Log.e(sb, str22.toString())
    }

    /**
     * This goes through the SDK's own Log, while logInfo and logException call android.util.Log
     * directly.
     */
    @JvmStatic
    fun logError(value: Int, str: String, sb: String) {
        val str22 = StringBuilder(str)
        str22.append(value)
        Log.e(sb, str22.toString())
    }

    /**
     * The task is failed with a ResultException that carries code and str.
     */
    @JvmStatic
    fun setResultException(code: Int, str: String, sb: TaskCompletionSource<*>) {
        sb.setException(ResultException(code, str))
    }

    @JvmStatic
    fun logConnectionState(key: LanguageServiceExecutor, value: StringBuilder, sb: String) {
        // This changes the caller's builder: the connection state is appended before it is logged.
        value.append(key.isConnected())
        Log.i(sb, value.toString())
    }

    /**
     * The list receives the values in the order first, second, third, fourth, whatever the
     * parameter positions.
     */
    @JvmStatic
    fun addFourIntegers(first: Int, list: ArrayList<Int>, second: Int, third: Int, fourth: Int) {
        list.add(first)
        list.add(second)
        list.add(third)
        list.add(fourth)
    }

    @JvmStatic
    fun isKeyScreenLayerActive(sb: Camera): Boolean {
        return sb.getLayerManager().getKeyScreenLayerManager().isActive()
    }

    @JvmStatic
    fun setKeyScreenLayer(key: Camera, value: Int) {
        key.getLayerManager().getKeyScreenLayerManager().setLayer(value)
    }

    @JvmStatic
    fun applyLinearInterpolator(key: ViewPropertyAnimator): ViewPropertyAnimator {
        // A new LinearInterpolator is made on every call. The animator is returned so that calls
        // can be chained.
        return key.setInterpolator(LinearInterpolator())
    }

    @JvmStatic
    fun hashBooleanAndObjects(flag: Boolean, obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Int {
        val h = a_2.mixHash(
            a_2.mixHash(a_2.mixHash(flag.hashCode() * 31, 31, obj), 31, obj2),
            31,
            obj3
        )
        return Objects.hashCode(obj4) + h
    }

    /**
     * For example, a provider hash of h with value 0 and multiplier 31 gives 31 * h, wrapping on
     * overflow.
     */
    @JvmStatic
    fun hashColorProvider(provider: ColorProvider, value: Int, multiplier: Int): Int {
        return (provider.hashCode() + value) * multiplier
    }
}
