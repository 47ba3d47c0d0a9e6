// The Compose node helpers name the UI toolkit's published-internal node API (ComposeUiNode), as
// the inlined layout code they come from does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.popup

import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import app.camera.settings.TipType
import java.util.EnumMap

/**
 * Shared helpers for logging, string building, arithmetic and Compose node setup.
 */
@Suppress("unused")
object ComposeMath {

    /** Logs `head + x + mid + y` under [tag]. */
    @JvmStatic
    fun logInts(head: String, x: Int, mid: String, y: Int, tag: String) {
        Log.d(tag, head + x + mid + y)
    }

    /** Logs `head + tail` under [tag]. */
    @JvmStatic
    fun logTwo(head: String, tail: String, tag: String) {
        Log.d(tag, head + tail)
    }

    /** Appends [v] to [sb] and logs the result at info level. */
    @JvmStatic
    fun logAppendInt(sb: StringBuilder, v: Int, tag: String) {
        sb.append(v)
        // The whole builder is logged, not only v, and the caller's builder keeps the appended
        // value.
        Log.i(tag, sb.toString())
    }

    /** Appends [v] to [sb] and logs the result at info level. */
    @JvmStatic
    fun logAppendBool(sb: StringBuilder, v: Boolean, tag: String) {
        sb.append(v)
        Log.i(tag, sb.toString())
    }

    /** `(x - sub) * mul + add` as Float. */
    @JvmStatic
    fun scaleFloat(x: Float, sub: Float, mul: Float, add: Float): Float =
        (x - sub) * mul + add

    /** `Math.round(x * mul + add)` as Int. */
    @JvmStatic
    fun roundToInt(x: Float, mul: Float, add: Float): Int =
        Math.round(x * mul + add)

    /** `(x - sub) / div + add` as Int. */
    @JvmStatic
    fun scaleInt(x: Int, sub: Int, div: Int, add: Int): Int =
        (x - sub) / div + add

    /** Puts [entry] under [key] and returns a new entry built from [label] and [v]. */
    @JvmStatic
    fun putEntry(
        map: EnumMap<TipType, PopupEntry>,
        key: TipType,
        entry: PopupEntry,
        label: String,
        v: Int?
    ): PopupEntry {
        // put replaces any entry already stored under key.
        map.put(key, entry)
        // The returned entry is a new object and is not the one stored in the map.
        return PopupEntry(label, v)
    }

    /** Remembers a top-start box measure policy, then starts a replaceable group with [key]. */
    @Composable
    @JvmStatic
    fun rememberBoxPolicy(
        companion: Alignment.Companion,
        propagateMinConstraints: Boolean,
        key: Int
    ): MeasurePolicy {
        // The alignment is always TopStart, whatever the caller wants.
        val policy = rememberBoxMeasurePolicy(
            alignment = companion.TopStart,
            propagateMinConstraints = propagateMinConstraints
        )
        // The policy is remembered outside this group, and the caller must close the group with a
        // matching endReplaceableGroup.
        currentComposer.startReplaceableGroup(key)
        return policy
    }

    /** Sets the measure policy and composition locals on the current node; returns the key-hash setter. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @JvmStatic
    fun applyNodeUpdates(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        localsComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        // Updater.set runs the setter only on insertion or when the value differs from the one
        // last set.
        Updater<ComposeUiNode>(composer).set(measurePolicy, companion.SetMeasurePolicy)
        // Locals may go through a different composer than the measure policy.
        Updater<ComposeUiNode>(localsComposer).set(locals, companion.SetResolvedCompositionLocals)
        // Returned, not applied; the caller applies it, for example through rememberAndApply.
        return companion.SetCompositeKeyHash
    }

    /** `list[list.size - key]`. */
    @JvmStatic
    fun listItemFromEnd(key: Int, list: List<Any?>): Any? = list[list.size - key]

    /** `StringBuilder(prefix).append(v).toString()`. */
    @JvmStatic
    fun concatIntToString(v: Int, prefix: String): String =
        StringBuilder(prefix).append(v).toString()

    /** `StringBuilder(prefix).append(a).append(b).toString()` — float, string. */
    @JvmStatic
    fun concatFloatToString(prefix: String, a: Float, b: String): String =
        StringBuilder(prefix).append(a).append(b).toString()

    /** `StringBuilder(prefix).append(a).append(b).append(c).append(d).toString()` — int, string, int, string. */
    @JvmStatic
    fun concatMixedFive(prefix: String, a: Int, b: String, c: Int, d: String): String =
        StringBuilder(prefix).append(a).append(b).append(c).append(d).toString()

    /** `a + b + c`. */
    @JvmStatic
    fun concatThree(a: String, b: String, c: String): String = a + b + c

    /** Appends a float and a char to [sb] and returns its text. */
    @JvmStatic
    fun appendFloatAndChar(sb: StringBuilder, a: Float, b: Char): String {
        // The float is written as Float.toString gives it: 1.5f and '%' append "1.5%".
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /** Appends an int and a char to [sb] and returns its text. */
    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, a: Int, b: Char): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /** Appends a char to [sb] and returns its text. */
    @JvmStatic
    fun checkedAppendChar(sb: StringBuilder, guard: String, b: Char): String {
        sb.append(b)
        return sb.toString()
    }

    /** Appends a boolean and a char to [sb] and returns its text. */
    @JvmStatic
    fun appendBoolAndChar(sb: StringBuilder, a: Boolean, b: Char): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /**
     * Returns the builder so the caller can keep appending: v=3, s1="a", s2="b" gives "a3b".
     */
    @JvmStatic
    fun newBuilderIntStrings(v: Int, s1: String, s2: String): StringBuilder =
        StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun newBuilderLongStrings(v: Long, s1: String, s2: String): StringBuilder =
        StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun builderFromSequences(left: CharSequence, op: String, right: CharSequence, sep: String, tail: CharSequence): StringBuilder =
        StringBuilder().append(left).append(op).append(right).append(sep).append(tail)

    /**
     * For example ("w=", 4, ", h=", 5, "") builds "w=4, h=5".
     */
    @JvmStatic
    fun builderMixedFive(s1: String, v1: Int, s2: String, v2: Int, s3: String): StringBuilder =
        StringBuilder(s1).append(v1).append(s2).append(v2).append(s3)

    @JvmStatic
    fun builderThree(tag: String, s1: String, s2: String): StringBuilder =
        StringBuilder(tag).append(s1).append(s2)

    @JvmStatic
    fun builderStringsFive(s1: String, v: String, s2: String, s3: String, s4: String): StringBuilder =
        StringBuilder(s1).append(v).append(s2).append(s3).append(s4)

    /** Passes `a + b` to [setter]. */
    @JvmStatic
    fun invokeWithSum(a: Int, b: Int, setter: (Int) -> Unit) {
        // The sum wraps on overflow: Int.MAX_VALUE + 1 passes Int.MIN_VALUE.
        setter(a + b)
    }

    @JvmStatic
    fun logInt(v: Int, msg: String, tag: String) {
        // The message comes before the number: msg "n=" and v 7 log "n=7".
        Log.d(tag, msg + v)
    }

    @JvmStatic
    fun appendHexAndSuffix(argb: Int, into: StringBuilder, suffix: String) {
        // toHexString treats argb as unsigned, lowercase, without leading zeros: 0xFF00FF00 gives
        // "ff00ff00", but 0x00FF0000 gives "ff0000".
        into.append(Integer.toHexString(argb))
        into.append(suffix)
    }

    /** `animator.setInterpolator(new LinearInterpolator())`. */
    @JvmStatic
    fun setLinearInterpolator(animator: ValueAnimator) {
        // Each call installs a fresh LinearInterpolator instance.
        animator.interpolator = LinearInterpolator()
    }

    /** Stores [value] as the remembered value, then applies [n] to the current node with [key]. */
    @JvmStatic
    fun rememberAndApply(n: ComposeUiNode.(Int) -> Unit, value: Int, composer: Composer, key: Int) {
        // The remembered value is stored first, so the next composition compares against it before
        // n is applied.
        composer.updateRememberedValue(value)
        composer.apply(key, n)
    }

    /** `Integer.toHexString(argb)` and [suffix] appended to [into]; see appendHexAndSuffix. */
    @JvmStatic
    fun appendHex(argb: Int, into: StringBuilder, suffix: String) = appendHexAndSuffix(argb, into, suffix)

    /** `(a - b) * ratio + add`: the point at [ratio] from b towards a when add is b. */
    @JvmStatic
    fun interpolate(a: Float, b: Float, ratio: Float, add: Float): Float = (a - b) * ratio + add

    @JvmStatic
    fun lerp(a: Float, b: Float, ratio: Float, add: Float): Float = (a - b) * ratio + add

    /** `(available - target) / div + add`: the start that centres target in available from add. */
    @JvmStatic
    fun centerOffset(available: Int, target: Int, div: Int, add: Int): Int = (available - target) / div + add

    /** `StringBuilder(s1).append(v).append(s2)`, for a time or a size in a log line. */
    @JvmStatic
    fun newLogBuilder(v: Long, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun prefixWithTime(v: Long, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun prefixedBuilder(v: Long, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun newBuilderWithLong(v: Long, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun newBuilder(v: Long, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    @JvmStatic
    fun newBuilder(v: Int, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    /** `StringBuilder(a).append(b).append(c)`. */
    @JvmStatic
    fun newBuilder(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    @JvmStatic
    fun concatToBuilder(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    @JvmStatic
    fun buildMessage(v: Int, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    /** `StringBuilder(s1).append(v).append(s2)`. */
    @JvmStatic
    fun concat(v: Int, s1: String, s2: String): StringBuilder = StringBuilder(s1).append(v).append(s2)

    /** `prefix + v`. */
    @JvmStatic
    fun concat(v: Int, prefix: String): String = prefix + v

    @JvmStatic
    fun append(v: Int, prefix: String): String = prefix + v

    @JvmStatic
    fun concatInt(v: Int, prefix: String): String = prefix + v

    /** `a + b + c`. */
    @JvmStatic
    fun concat(a: String, b: String, c: String): String = a + b + c

    /** `s1 + v1 + s2 + v2 + s3`. */
    @JvmStatic
    fun concat(s1: String, v1: Int, s2: String, v2: Int, s3: String): String = s1 + v1 + s2 + v2 + s3

    /** `StringBuilder(s1).append(v1).append(s2).append(v2).append(s3)`. */
    @JvmStatic
    fun prefixWithCoordinates(s1: String, v1: Int, s2: String, v2: Int, s3: String): StringBuilder =
        StringBuilder(s1).append(v1).append(s2).append(v2).append(s3)

    /** Appends [v] to [sb] and logs the whole builder at info level. */
    @JvmStatic
    fun appendAndLog(sb: StringBuilder, v: Int, tag: String) = logAppendInt(sb, v, tag)

    @JvmStatic
    fun appendAndLog(sb: StringBuilder, v: Boolean, tag: String) = logAppendBool(sb, v, tag)

    @JvmStatic
    fun logBoolean(sb: StringBuilder, v: Boolean, tag: String) = logAppendBool(sb, v, tag)

    @JvmStatic
    fun logWithBoolean(sb: StringBuilder, v: Boolean, tag: String) = logAppendBool(sb, v, tag)

    @JvmStatic
    fun logResult(sb: StringBuilder, v: Boolean, tag: String) = logAppendBool(sb, v, tag)

    /** Logs `head + x + mid + y` under [tag]; see logInts. */
    @JvmStatic
    fun logPosition(head: String, x: Int, mid: String, y: Int, tag: String) = logInts(head, x, mid, y, tag)

    @JvmStatic
    fun logDimensions(head: String, x: Int, mid: String, y: Int, tag: String) = logInts(head, x, mid, y, tag)

    @JvmStatic
    fun logIntPair(head: String, x: Int, mid: String, y: Int, tag: String) = logInts(head, x, mid, y, tag)

    @JvmStatic
    fun logIndices(head: String, x: Int, mid: String, y: Int, tag: String) = logInts(head, x, mid, y, tag)

    @JvmStatic
    fun debugLog(head: String, x: Int, mid: String, y: Int, tag: String) = logInts(head, x, mid, y, tag)

    /** Logs `msg + v` under [tag]; see logInt. */
    @JvmStatic
    fun logWithPrefix(v: Int, msg: String, tag: String) = logInt(v, msg, tag)

    @JvmStatic
    fun logValue(v: Int, msg: String, tag: String) = logInt(v, msg, tag)

    /** Logs `head + tail` under [tag]; see logTwo. */
    @JvmStatic
    fun log(head: String, tail: String, tag: String) = logTwo(head, tail, tag)

    @JvmStatic
    fun logConcat(head: String, tail: String, tag: String) = logTwo(head, tail, tag)

    /** Sets a fresh LinearInterpolator on [animator]; see setLinearInterpolator. */
    @JvmStatic
    fun applyInterpolator(animator: ValueAnimator) = setLinearInterpolator(animator)

    @JvmStatic
    fun configureAnimator(animator: ValueAnimator) = setLinearInterpolator(animator)
}
