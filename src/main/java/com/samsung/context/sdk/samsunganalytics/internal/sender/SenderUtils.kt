/*
 * Gathers helpers shared by the analytics sender and camera code. They cover a lazily created
 * shared log sender and SDK log wrappers whose tag depends on initLogger, converters from shooting
 * modes and commands to ScreenId values, and rect tracking that keeps ids stable from one call to
 * the next. They also cover Gson parsing, reflection, exception and coroutine helpers, and
 * collection, range and color math. The companion shares three mutable fields: sender, filled once
 * under a class lock, and logger with logPrefix, which initLogger sets once and every log method
 * reads; logging before that falls back to the bare tag.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import coroutine.h0_2
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.sec.android.app.camera.R
import app.animation.ComparatorDispatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logtag.LogTagHelper
import ml.x_2
import nj.i0_2
import nj.m
import primarysender.PrimaryLogSender
import qj.g2_2
import qj.q1_2
import qj.u_2
import qj.z1_2
import salog.SaLogSender
import app.camera.settings.CameraCommand
import app.camera.settings.ScreenId
import secondarysender.SecondaryLogSender
import senderconfig.SenderConfig
import si.h
import transform.MatrixHelper
import ui.j
import zj.l0_2
import zj.s0_2
import java.io.Closeable
import java.io.IOException
import java.io.PrintWriter
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/**
 * Each instance holds only the kind number passed in; toString below checks it against 0x1c (28)
 * to decide whether to print the subclass's description.
 */
abstract class SenderUtils(val kind: Int) {
    companion object {
        fun getOrCreateSender(
            context: Context,
            kindOfSender: Int,
            configuration: SenderConfig
        ): SaLogSender? {
            // Double-checked creation: the unlocked read of the volatile sender skips the lock
            // once a sender exists, and the second check inside the lock stops two threads that
            // both saw null from building two senders. Once set, later calls return that same
            // sender whatever kindOfSender or configuration they pass.
            if (sender == null) {
                synchronized(SenderUtils::class.java) {
                    if (sender == null) {
                        // Kind 0 builds a PrimaryLogSender and kinds 2 or 3 a SecondaryLogSender;
                        // for any other kind sender stays null, so the call returns null and a
                        // later call may still create one.
                        when (kindOfSender) {
                            0 -> sender = PrimaryLogSender(context, configuration)
                            2, 3 -> sender = SecondaryLogSender(context, configuration)
                        }
                    }
                }
            }
            return sender
        }

        fun copyPoints(points: ArrayList<PointF>): ArrayList<PointF> {
            val result: ArrayList<PointF> = ArrayList<PointF>()
            // Each point is copied into a new PointF, so changing the result never moves the
            // caller's points; an empty list gives an empty list.
            for (i in points) {
                result.add(PointF(i.x, i.y))
            }
            return result
        }

        fun mapRectsByMatrix(
            rects: Array<Rect>,
            webImageData: Rect?,
            calculatedImageData: Rect?,
            bestMatchRoi: Rect?,
            isRoiUsed: Boolean
        ) {
            // Rects are rewritten in place in the caller's array and nothing is returned, so an
            // empty array simply has nothing to change.
            if (rects.isEmpty()) {
                return
            }
            val rectF = RectF()
            var matrix: Matrix? = null
            // A mapping matrix is built only when the ROI is in use and webImageData exists;
            // otherwise, or when MatrixHelper returns null, every rect is left as it was.
            if (isRoiUsed && webImageData != null) {
                matrix = MatrixHelper.getMappingMatrix(
                    webImageData,
                    calculatedImageData,
                    bestMatchRoi
                )
            }
            if (matrix != null) {
                for (rect in rects) {
                    // One RectF is reused for every rect: the int rect is copied in, mapped, and
                    // written back with roundOut, which rounds left and top down and right and
                    // bottom up, e.g. a mapped span 1.2..3.7 becomes 1..4.
                    rectF.set(rect)
                    matrix.mapRect(rectF)
                    rectF.roundOut(rect)
                }
            }
        }

        /**
         * Gives each current rect the id of the unmatched existing rect it overlaps most,
         * or a new id after the last one; ids left without a rect are removed.
         */
        fun matchRectsToMap(
            existingMap: SortedMap<Int, Rect>,
            currentRects: Array<Rect>
        ): SortedMap<Int, Rect> {
            // No current rects clears the caller's map and returns that same map, so every tracked
            // id is dropped.
            if (currentRects.isEmpty()) {
                existingMap.clear()
                return existingMap
            }

            // With nothing tracked yet, ids 0..n-1 follow the array order and a new TreeMap is
            // returned; the caller's empty map is not filled.
            if (existingMap.isEmpty()) {
                val resultMap = TreeMap<Int, Rect>()
                var i = 0
                while (i < currentRects.size) {
                    resultMap[i] = currentRects[i]
                    i++
                }
                return resultMap
            }

            // A sorted copy leaves the caller's array order untouched; the sorted order decides
            // which current rect claims a contested id first, since each id can be taken only
            // once.
            val rectsToProcess = ArrayList<Rect>(listOf(*currentRects))
            rectsToProcess.sortWith(ComparatorDispatch(9))

            // Holds every id claimed during this call, both reused and newly created ones, so
            // later rects skip them and the final sweep keeps them.
            val matchedExistingIndices = ArrayList<Int>()

            for (currentRect in rectsToProcess) {
                var bestMatchId = -1
                // Starting at 0 means a rect must overlap by a positive area to reuse an id;
                // touching edges or no intersection count as no match.
                var bestOverlapArea = 0

                // The SortedMap yields ids in ascending order and the comparison is strict, so on
                // equal overlap the lower id wins. Example: existing {0:(0,0,10,10),
                // 1:(20,20,30,30)} and current (5,5,15,15) overlaps id 0 by 5*5 = 25 and id 1 not
                // at all, so it takes id 0.
                for ((existingId, existingRect) in existingMap) {
                    if (matchedExistingIndices.contains(existingId)) continue
                    val r2 = Rect(existingRect)
                    // setIntersect writes into a fresh Rect, so neither the current rect nor the
                    // stored one is altered by the overlap test.
                    val intersection = Rect()
                    val overlapArea =
                        if (intersection.setIntersect(currentRect, r2)) {
                            intersection.height() * intersection.width()
                        } else 0
                    if (bestOverlapArea < overlapArea) {
                        bestOverlapArea = overlapArea
                        bestMatchId = existingId
                    }
                }

                if (bestMatchId == -1) {
                    // An unmatched rect gets one more than the highest key, counting ids added
                    // earlier in this loop, and is marked claimed so no later rect can match it.
                    // Insertion happens after the inner loop, so the map is never changed while
                    // being iterated.
                    val nextId: Int = (existingMap.lastKey()) + 1
                    matchedExistingIndices.add(nextId)
                    existingMap[nextId] = currentRect
                } else {
                    matchedExistingIndices.add(bestMatchId)
                    existingMap.replace(bestMatchId, currentRect)
                }
            }

            // Keys are copied first because removing from the map while iterating its own key set
            // would throw ConcurrentModificationException; every unclaimed id is dropped, such as
            // id 1 in the example above.
            for (existingId in ArrayList(existingMap.keys)) {
                if (!matchedExistingIndices.contains(existingId)) {
                    existingMap.remove(existingId)
                }
            }

            return existingMap
        }

        /**
         * Written at most once by getOrCreateSender; volatile so a thread doing the unlocked null
         * check sees a sender fully published by another thread.
         */
        @Volatile
        var sender: SaLogSender? = null
        /**
         * Created once by initLogger; while null, every log method writes under the bare
         * DRADALIA_SDK tag.
         */
        var logger: LogTagHelper? = null
        /**
         * Holds the sdkInfo given to initLogger and is handed to logger.update before each tagged
         * log line.
         */
        var logPrefix: String? = ""

        fun isExcludedClassifier(w: wj.f_2): Boolean {
            // Returns true only when yk.f_2.l accepts the classifier and the e() value of its
            // class id from cl.e.f is in tj.d.a; a null class id makes the lookup test null.
            if (yk.f_2.l(w)) {
                val classId: vk.b? = cl.e.f(w)
                if (tj.d.a.contains(classId?.e())) {
                    return true
                }
            }
            return false
        }

        fun getVideoShootingMode(
            shootingMode: Int,
            isFDEnabled: Boolean,
            isRecording: Boolean,
            isQuickTakeRecording: Boolean
        ): ScreenId {
            // shootingMode 0 picks the rear ids and any other value the front ones. Within each
            // side the checks run in order: with FD, quick take and recording all on, the result
            // is ATTACH_VIDEO_RECORDING, not QUICK_TAKE_RECORDING.
            return if (shootingMode == 0) {
                when {
                    isFDEnabled -> {
                        if (isRecording) ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING
                        else ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO
                    }

                    isQuickTakeRecording -> ScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING
                    isRecording -> ScreenId.REAR_SHOOTINGMODE_VIDEO_RECORDING
                    else -> ScreenId.REAR_SHOOTINGMODE_VIDEO
                }
            } else {
                when {
                    isFDEnabled -> {
                        if (isRecording) ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING
                        else ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO
                    }

                    isQuickTakeRecording -> ScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING
                    isRecording -> ScreenId.FRONT_SHOOTINGMODE_VIDEO_RECORDING
                    else -> ScreenId.FRONT_SHOOTINGMODE_VIDEO
                }
            }
        }

        fun getShootingModeScreenId(shootingId: Int, shootingMode: Int): ScreenId? {
            // Most cases choose rear for shootingMode 0 and front otherwise, but case 28 tests for
            // 1 instead, so shootingMode 2 with id 28 gives REAR_SHOOTINGMODE_PORTRAIT while with
            // id 0 it gives FRONT_SHOOTINGMODE_PHOTO.
            when (shootingId) {
                0 -> return if (shootingMode == 0) {
                    ScreenId.REAR_SHOOTINGMODE_PHOTO
                } else ScreenId.FRONT_SHOOTINGMODE_PHOTO

                1 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_VIDEO
                    } else ScreenId.FRONT_SHOOTINGMODE_VIDEO

                3 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_PRO
                    } else ScreenId.FRONT_SHOOTINGMODE_PRO

                18 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_NIGHT
                    } else ScreenId.FRONT_SHOOTINGMODE_NIGHT

                32 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_PORTRAIT_VIDEO
                    } else ScreenId.FRONT_SHOOTINGMODE_PORTRAIT_VIDEO

                // Ids 40, 13, 29, 30, 35, 45, 46 and 47 each map to one fixed screen id and ignore
                // shootingMode.
                40 -> return ScreenId.QR_SCANNER
                // Ids 42, 43 and 37 all share the SINGLE_TAKE screen ids.
                42, 43 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE
                    } else ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE

                11 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_SLOW_MOTION
                    } else ScreenId.FRONT_SHOOTINGMODE_SLOW_MOTION

                12 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_CALNELIA
                    } else ScreenId.FRONT_SHOOTINGMODE_CALNELIA

                13 -> return ScreenId.REAR_SHOOTINGMODE_FOOD
                28 -> return if (shootingMode == 1) {
                    ScreenId.FRONT_SHOOTINGMODE_PORTRAIT
                } else {
                    ScreenId.REAR_SHOOTINGMODE_PORTRAIT
                }

                29 -> return ScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION
                30 -> return ScreenId.FRONT_SHOOTINGMODE_PORTRAIT
                35 -> return ScreenId.REAR_SHOOTINGMODE_MORE
                36 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_PRO_VIDEO
                    } else ScreenId.FRONT_SHOOTINGMODE_PRO_VIDEO

                37 ->
                    return if (shootingMode == 0) {
                        ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE
                    } else ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE

                45 -> return ScreenId.SCAN_MULTI_PREVIEW
                46 -> return ScreenId.MIRROR
                47 -> return ScreenId.VISION_AI
                // These modes have no screen id
                5, 33, 39 -> return null

                else -> {
                    // Any id not listed logs an error and returns null; ids 5, 33 and 39 return
                    // null without logging, so callers must handle null either way.
                    Log.e(
                        "SaLogScreenIdConverter",
                        "No screen id is defined with this shooting mode, Failed! : $shootingId"
                    )
                    return null
                }
            }
        }

        fun getMultiRecordingScreenId(shootingMode: Int, combinationType: Int): ScreenId {
            // Rear is shootingMode 0 and front any other value; combinationType 1 is split, 2
            // single, and every other value, including 0 and negatives, falls back to
            // picture-in-picture.
            return if (shootingMode == 0) {
                when (combinationType) {
                    1 -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT
                    2 -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE
                    else -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP
                }
            } else {
                when (combinationType) {
                    1 -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT
                    2 -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE
                    else -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP
                }
            }
        }

        fun getMultiRecordingRecordingScreenId(shootingMode: Int, combinationType: Int): ScreenId {
            // Same side and combination rules as getMultiRecordingScreenId, returning the
            // _RECORDING variant of each id.
            return if (shootingMode == 0) {
                when (combinationType) {
                    1 -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING
                    2 -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING
                    else -> ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING
                }
            } else {
                when (combinationType) {
                    1 -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING
                    2 -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING
                    else -> ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING
                }
            }
        }

        fun createDefaultBuilder(): ui.d {
            return ui.d(10)
        }

        fun createByteString(data: String): um.f_2 {
            // The string is encoded with the charset in yl.a_2.a, and the source string is stored
            // in field c of the result next to its bytes.
            val byteArray: ByteArray = data.toByteArray(yl.a_2.a)
            val byteString = um.f_2(byteArray)
            byteString.c = data
            return byteString
        }

        fun getZoomTtsText(zoomValue: Float, context: Context): String {
            // Zooms below 1 keep one decimal and the rest are rounded to whole numbers: 0.5 gives
            // 0.5, 0.96 gives 1.0, 2.6 gives 3 and 10.0 gives 10. Locale.UK keeps a dot as the
            // decimal separator whatever the device locale.
            val numberStr: String = if (zoomValue < 1.0f) {
                String.format(Locale.UK, "%.1f", zoomValue)
            } else {
                String.format(Locale.UK, "%1.0f", zoomValue)
            }
            return context.getString(R.string.zoom_tts) + " " + numberStr
        }

        /**
         * Creates the logger once, keeping the SDK info used as log prefix.
         */
        fun initLogger(context: Context?, sdkInfo: String?) {
            // Only the first call with a non-null context and non-empty sdkInfo takes effect, so
            // later calls keep the first prefix; the context is checked but not stored. An
            // exception here is logged under the bare tag, not thrown.
            try {
                if (logger == null && context != null && !TextUtils.isEmpty(sdkInfo)) {
                    logPrefix = sdkInfo
                    logger = LogTagHelper()
                }
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message)
            }
        }

        fun logInfo(msg: String) {
            // The field is read once into a local so the null check and the use see the same
            // logger.
            val currentLogger = logger
            if (currentLogger != null) {
                val prefix = logPrefix
                try {
                    // update receives the current prefix before tag is read, so the tag appended
                    // to DRADALIA_SDK follows logPrefix. If update, the String cast of tag or the
                    // log call throws, only the exception message is logged as an error and msg is
                    // lost.
                    currentLogger.update(prefix)
                    Log.i("DRADALIA_SDK" + currentLogger.tag as String, msg)
                } catch (e: Exception) {
                    Log.e("DRADALIA_SDK", e.message)
                }
            } else {
                Log.i("DRADALIA_SDK", msg)
            }
        }

        fun logDebug(msg: String) {
            // Same flow as logInfo, at debug priority.
            val currentLogger = logger
            if (currentLogger != null) {
                val prefix = logPrefix
                try {
                    currentLogger.update(prefix)
                    Log.d("DRADALIA_SDK" + currentLogger.tag as String, msg)
                } catch (e: Exception) {
                    Log.e("DRADALIA_SDK", e.message)
                }
            } else {
                Log.d("DRADALIA_SDK", msg)
            }
        }

        fun logWarning(msg: String) {
            // Same flow as logInfo, at warning priority.
            val currentLogger = logger
            if (currentLogger != null) {
                val prefix = logPrefix
                try {
                    currentLogger.update(prefix)
                    Log.w("DRADALIA_SDK" + currentLogger.tag as String, msg)
                } catch (e: Exception) {
                    Log.e("DRADALIA_SDK", e.message)
                }
            } else {
                Log.w("DRADALIA_SDK", msg)
            }
        }

        fun logError(msg: String) {
            // Same flow as logInfo, at error priority; a failure is reported at error level too,
            // with the exception message in place of msg.
            val currentLogger = logger
            if (currentLogger != null) {
                val prefix = logPrefix
                try {
                    currentLogger.update(prefix)
                    Log.e("DRADALIA_SDK" + currentLogger.tag as String, msg)
                } catch (e: Exception) {
                    Log.e("DRADALIA_SDK", e.message)
                }
            } else {
                Log.e("DRADALIA_SDK", msg)
            }
        }

        fun toFailure(exception: Throwable): si.n {
            // Wraps the exception in si.n; throwOnFailure recognises that wrapper and rethrows the
            // exception held in its field a.
            return si.n(exception)
        }

        fun throwOnFailure(value: Any?) {
            // Any value that is not an si.n, including null, passes without effect.
            if (value is si.n) {
                throw value.a
            }
        }

        fun parseJsonString(json: String): JsonElement {
            val reader = StringReader(json)
            try {
                val jsonReader = JsonReader(reader)
                // The single value is read through readJsonElement, which parses leniently when
                // the reader is LEGACY_STRICT, the setting a fresh JsonReader starts with.
                val result: JsonElement = readJsonElement(jsonReader)
                // A JSON null result returns without checking for trailing content; any other
                // value must be followed by the end of the document, so input 1 2 throws
                // JsonSyntaxException.
                if (result is JsonNull) {
                    return result
                }
                if (jsonReader.peek() !== JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return result
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        }

        fun readJsonElement(reader: JsonReader): JsonElement {
            // Only LEGACY_STRICT is relaxed to LENIENT for this parse; STRICT and LENIENT readers
            // parse as set. The finally block restores the caller's setting whether parsing
            // succeeds or fails.
            val previous: Strictness = reader.strictness
            if (previous === Strictness.LEGACY_STRICT) reader.strictness = Strictness.LENIENT
            try {
                return Streams.parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.strictness = previous
            }
        }

        fun getJavaField(w: nj.w_2): Field? {
            // g2_2.c maps the property to a q1_2; the Field is the value of its k cast to h, and
            // the result is null when no q1_2 is found.
            val q1: q1_2? = g2_2.c(w)
            if (q1 != null) {
                return (q1.k as h).value as Field?
            }
            return null
        }

        fun getJavaMethod(g: nj.g_2): Method? {
            val u: u_2? = g2_2.a(g)
            var javaMember: Member? = null
            if (u != null) {
                val caller: rj.g_2? = u.f()
                if (caller != null) {
                    javaMember = caller.b()
                }
            }
            // The Member comes from the caller given by u.f(); the safe cast yields null when
            // there is no u, no caller, or a member that is not a Method, such as a constructor.
            return javaMember as? Method
        }

        fun isAccessibleProperty(q1: q1_2): Boolean {
            // An m also has a setter, so its setter is checked as well; any other q1_2 checks only
            // its field and getter.
            if (q1 is m) {
                // Returns false as soon as an existing field or accessor reports isAccessible
                // false; missing ones do not count, so a property with no Java field or accessors
                // returns true.
                val field: AccessibleObject? = getJavaField(q1)
                if (field != null) {
                    if (!field.isAccessible) {
                        return false
                    }
                }
                var accessor: AccessibleObject? = getJavaMethod(q1.getter)
                if (accessor != null) {
                    if (!accessor.isAccessible) {
                        return false
                    }
                }
                accessor = getJavaMethod(q1.setter)
                if (accessor != null) {
                    if (!accessor.isAccessible) {
                        return false
                    }
                }
            } else {
                val field: AccessibleObject? = getJavaField(q1)
                if (field != null) {
                    if (!field.isAccessible) {
                        return false
                    }
                }
                val accessor: AccessibleObject? = getJavaMethod(q1.getter)
                if (accessor != null) {
                    if (!accessor.isAccessible) {
                        return false
                    }
                }
            }
            return true
        }

        fun stackTraceToString(throwable: Throwable): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            // printStackTrace writes the full trace, including causes and suppressed exceptions,
            // into the writer.
            throwable.printStackTrace(printWriter)
            // Flushing makes sure all printed text has reached the StringWriter before it is read.
            printWriter.flush()
            return stringWriter.toString()
        }

        fun rethrowFatal(throwable: Throwable) {
            // VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError are
            // rethrown unchanged; any other throwable returns normally so the caller can go on
            // handling it.
            when (throwable) {
                is VirtualMachineError -> throw throwable
                is ThreadDeath -> throw throwable
                is LinkageError -> throw throwable
            }
        }

        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects a throwable suppressing itself with
            // IllegalArgumentException, so that case is skipped.
            if (throwable !== exception) {
                val sdkVersion: Int? = bj.a_2.a
                // A null sdkVersion or one of 19 or more calls addSuppressed directly.
                if (sdkVersion == null || sdkVersion >= 19) {
                    (throwable as java.lang.Throwable).addSuppressed(exception)
                    return
                }
                // Older platforms reach addSuppressed through reflection
                val addSuppressedMethod: Method? = aj.a_2.a
                // When aj.a_2.a is null the suppressed exception is dropped without notice.
                addSuppressedMethod?.invoke(throwable, exception)
            }
        }

        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // Without a pending cause a close failure propagates to the caller. With a cause,
                // a close failure is attached to it as suppressed and swallowed, so the caller can
                // rethrow the original cause.
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    addSuppressed(cause, closeException)
                }
            }
        }

        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            if (closeable != null) {
                // Same rules as the Closeable overload; Kotlin picks that one for Closeable
                // arguments because it is more specific.
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    addSuppressed(cause, closeException)
                }
            }
        }

        suspend fun awaitCloseSuspend(scope: ProducerScope<*>, onClose: () -> Unit) {
            // The current coroutine's Job must be the producer scope itself, which holds when
            // called directly in the producer block and not from a child coroutine.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Suspends until the channel closes; a channel accepts one invokeOnClose handler,
                // so a second registration throws IllegalStateException.
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                // onClose runs in finally, so it also runs when the waiting coroutine is
                // cancelled.
                onClose()
            }
        }

        fun startUndispatchedOrReturn(coroutine: hm.r_2, receiver: hm.r_2, block: (Any?, Any?) -> Any?): Any? {
            var result: Any?
            try {
                // A block that is a yi.a_2 is invoked directly; any other block goes through
                // um.r_2.C with the receiver and coroutine. A throw from either path is wrapped in
                // bm.v_2 with false and the exception instead of escaping.
                result = if (block !is yi.a_2) {
                    um.r_2.C(receiver, block, coroutine)
                } else {
                    block(receiver, coroutine)
                }
            } catch (e: Throwable) {
                result = bm.v_2(false, e)
            }
            var state: Any? = COROUTINE_SUSPENDED
            // A suspended result is returned as is. Otherwise R decides the completion: h0_2.e_2
            // also yields COROUTINE_SUSPENDED, a bm.v_2 rethrows its exception, and any other
            // value is returned after h0_2.I.
            if (result !== state) {
                val completion: Any? = com.sec.android.app.camera.R(result)
                if (completion !== h0_2.e_2) {
                    if (completion is bm.v_2) {
                        throw completion.a
                    }
                    state = h0_2.I(completion)
                }
            }
            return state
        }

        fun sealOrEmptyList(j2: j): j {
            // Calls b() on j2.a first, then returns j2 itself when it holds elements and j.b when
            // it is empty.
            j2.a.b()
            return if (j2.size > 0) j2 else j.b
        }

        fun sealBuilder(d1: ui.d): ui.d {
            // After h() runs and c is set, a builder whose b is 0 is replaced by ui.d.d; otherwise
            // the same builder is returned.
            d1.h()
            d1.c = true
            return if (d1.b > 0) d1 else ui.d.d
        }

        fun convertCommandToScreenId(n0: CameraCommand): ScreenId? {
            // Several commands share one screen id: the back photo filter, beauty and white
            // balance menus all map to BACK_PHOTO_EFFECTS. Any command not listed logs an error
            // and returns null.
            return when (n0) {
                CameraCommand.BACK_PHOTO_FILTERS_MENU, CameraCommand.BACK_PHOTO_BEAUTY_MENU -> ScreenId.BACK_PHOTO_EFFECTS
                CameraCommand.FRONT_PHOTO_FILTERS_MENU, CameraCommand.FRONT_PHOTO_BEAUTY_MENU, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU -> ScreenId.FRONT_PHOTO_EFFECTS
                CameraCommand.BACK_VIDEO_BEAUTY_MENU -> ScreenId.BACK_VIDEO_EFFECTS
                CameraCommand.FRONT_VIDEO_BEAUTY_MENU -> ScreenId.FRONT_VIDEO_EFFECTS
                CameraCommand.BACK_BOKEH_FILTERS_MENU -> ScreenId.BACK_PORTRAIT_EFFECTS
                CameraCommand.SINGLE_BOKEH_FILTERS_MENU -> ScreenId.FRONT_PORTRAIT_EFFECTS
                CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU -> ScreenId.BACK_PHOTO_EFFECTS
                else -> {
                    Log.e(
                        "SaLogScreenIdConverter",
                        "No screen id is defined with this command id, Failed! : $n0"
                    )
                    null
                }
            }
        }

        fun <T> newArrayList(vararg elements: T): ArrayList<T> {
            // No elements gives a fresh empty ArrayList; otherwise the elements pass through
            // ti.p_2 with true and are copied into a new ArrayList.
            return if (elements.isEmpty()) ArrayList()
            else ArrayList(ti.p_2(elements, true))
        }

        fun <T> newMutableList(vararg elements: T): ArrayList<T> {
            // Same body as newArrayList.
            return if (elements.isEmpty()) ArrayList()
            else ArrayList(ti.p_2(elements, true))
        }

        fun singletonListOf(element: Any?): List<Any?> {
            // Collections.singletonList gives an immutable one-element list that may hold null.
            return Collections.singletonList(element)
        }

        fun listOfElements(vararg elements: Any?): List<Any?> {
            // asList wraps the vararg array without copying, so the list is fixed-size and shares
            // that array.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        fun listOfNonNull(element: Any?): List<Any?> {
            // A null element gives an empty list rather than a list holding null.
            return if (element != null) singletonListOf(element) else emptyList()
        }

        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            // Lists of size 0 or 1 are replaced by immutable equivalents; larger lists are
            // returned as the same instance, not copied.
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        fun singletonSetOf(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        fun getIndices(collection: Collection<*>): IntRange {
            // An empty collection gives 0..-1, an empty range, so loops over it run zero times.
            return IntRange(0, collection.size - 1)
        }

        fun getLastIndex(list: List<*>): Int {
            // Returns -1 for an empty list.
            return list.size - 1
        }

        fun reverseRange(range: IntRange): IntProgression {
            // Swaps the ends and negates the step, e.g. 1..10 becomes 10 downTo 1.
            return IntProgression.fromClosedRange(range.last, range.first, -range.step)
        }

        fun withStep(range: IntRange, step: Int): IntProgression {
            // step must be positive; the range's own direction sets the sign, and fromClosedRange
            // trims the last value to the step, e.g. 0..10 with step 3 gives 0, 3, 6, 9.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        fun untilRange(from: Int, to: Int): IntRange {
            // to - 1 would wrap Int.MIN_VALUE around to Int.MAX_VALUE, so that case returns the
            // empty range; otherwise untilRange(0, 3) is 0..2 and from >= to gives an empty range.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        fun checkRange(size: Int, toIndex: Int) {
            // The start index is fixed at 0, so toIndex must lie in 0..size; a negative toIndex is
            // reported as fromIndex greater than toIndex.
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        fun <T> binarySearch(list: List<T>, toIndex: Int, comparison: (T) -> Int): Int {
            checkRange(list.size, toIndex)
            var low = 0
            // Searches indices 0 until toIndex; comparison must return a negative value when the
            // probed element is below the target, positive when above, and 0 on a match.
            var high = toIndex - 1
            while (low <= high) {
                // ushr 1 halves the sum as unsigned, so low + high overflowing past Int.MAX_VALUE
                // still gives the right midpoint.
                val mid = (low + high) ushr 1
                val cmp = comparison(list[mid])
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Not found returns -(insertion point + 1), always negative: searching 4 in [1, 3, 5]
            // ends with low = 2 and returns -3.
            return -(low + 1)
        }

        fun <T : Comparable<T>> binarySearch(list: List<T?>, element: T?): Int {
            val size = list.size
            // The whole list is searched, so this range check always passes. compareValues orders
            // null before any non-null value, and the list must be sorted that way for the result
            // to hold.
            checkRange(list.size, size)
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val cmp = compareValues(list[mid], element)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /** Converts an unsigned 64-bit value to Double. */
        fun ulongToDouble(value: Long): Double {
            // The bits are read as unsigned: the upper 53 bits, shifted without sign, are scaled
            // back by 2048 and the low 11 bits added, so -1L (all bits set) gives about
            // 1.8446744073709552E19 instead of -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
            // A minimum equal to the maximum is allowed and always returns that bound; a NaN value
            // fails both comparisons and is returned unchanged.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            // e.g. coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        fun coerceIn(value: Float, range: ClosedFloatingPointRange<Float>): Float {
            // Comparisons go through the range's own lessThanOrEquals, so the range decides how
            // NaN and signed zeros order; a value is clamped to start only when strictly below it
            // in that order, and to endInclusive only when strictly above it.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value)) {
                return range.start
            }
            return if (range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive)) {
                range.endInclusive
            } else value
        }

        fun srgbToLinear(value: Float): Float {
            // sRGB decoding curve: linear below 0.04045 and a 2.4 power above, e.g. 0.5 gives
            // about 0.214.
            if (value <= 0.04045f) {
                return value / 12.92f
            }
            return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        fun linearToSrgb(value: Float): Float {
            // Inverse of srgbToLinear; the exponent is 1/2.4 in float precision, so 0.214 maps
            // back to about 0.5.
            if (value <= 0.0031308f) {
                return value * 12.92f
            }
            return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        /** Interpolates two ARGB colors, blending the color channels in linear space. */
        fun evaluateColor(fraction: Float, startValue: Int, endValue: Int): Int {
            // Equal colors return at once, skipping the round trip through linear space.
            if (startValue == endValue) {
                return startValue
            }
            // Channels are unpacked from 0xAARRGGBB into 0..1; alpha is interpolated directly
            // while red, green and blue are converted to linear light first.
            val startA = (startValue shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((startValue shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((startValue shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((startValue and 0xff) / 255.0f)
            val endR = srgbToLinear((endValue shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((endValue shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((endValue and 0xff) / 255.0f)
            val a = ((endValue shr 24 and 0xff) / 255.0f - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB
            // Midpoints come out brighter than a plain byte average: halfway from 0xFF000000 to
            // 0xFFFFFFFF is linear 0.5, which maps to 0.735 * 255 = 187.5 and rounds to 188,
            // giving 0xFFBCBCBC rather than 0xFF808080.
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            // An alpha of 255 shifted left 24 sets the sign bit, so opaque colors come out as
            // negative Ints.
            val alphaBits = Math.round(a * 255.0f) shl 24
            val rgbBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
            return Math.round(blue) or rgbBits
        }

        fun createLazySoftProperty(initialValue: wj.d?, initializer: () -> Any?): z1_2 {
            return z1_2(initialValue, initializer)
        }

        fun getContributedDescriptors(scope: fl.q_2, kindFilter: fl.f_2?, mask: Int): Collection<*> {
            // Bit 0 of mask replaces kindFilter with fl.f_2.m_2; the second argument to scope.e is
            // always fl.l.b.
            val filter = if ((mask and 1) != 0) fl.f_2.m_2 else kindFilter
            return scope.e(filter, fl.l.b)
        }

        fun getJvmName(descriptor: wj.b): String? {
            // Returns null unless yk.f_2.o rejects the descriptor, its container is a wj.f_2 whose
            // name has b false, and a() is an l0_2; flags 3 asks for both name and return type.
            if (!yk.f_2.o(descriptor)) {
                val classDescriptor = descriptor.e_3() as? wj.f_2
                if (classDescriptor != null && !classDescriptor.getName().b) {
                    val function = descriptor.a() as? l0_2
                    if (function != null) {
                        return i0_2.y0(classDescriptor, renderMethodSignature(function, 3))
                    }
                }
            }
            return null
        }

        /**
         * Builds a JVM method descriptor; bit 1 of [flags] appends the return type,
         * bit 2 prepends the name.
         */
        fun renderMethodSignature(v: wj.v_2, flags: Int): String {
            // e.g. flags 3 renders name, parameters and return type, while flags 0 renders only
            // the parenthesised parameter list.
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val buffer = StringBuilder()
            if (withName) {
                // A wj.k is named <init>; any other input must be a zj.m, or the cast throws.
                val name: String = if (v is wj.k) "<init>"
                    else (v as zj.m).getName().b()
                buffer.append(name)
            }
            buffer.append("(")
            // An extension receiver's type is written first inside the parentheses, ahead of the
            // value parameters, each mapped by com.bumptech.glide.d.V.
            val extensionReceiverParameter: wj.q0_2? = v.D()
            if (extensionReceiverParameter != null) {
                val type: x_2 = (extensionReceiverParameter as zj.v_2).getType()
                buffer.append(com.bumptech.glide.d.V(type) as ok.n)
            }
            for (parameter in v.x() as List<zj.r0_2>) {
                val parameterType: x_2 = (parameter as s0_2).getType()
                buffer.append(com.bumptech.glide.d.V(parameterType) as ok.n)
            }
            buffer.append(")")
            if (withReturnType) {
                // When d.L(v) holds, the return is written as V and getReturnType is not read;
                // otherwise the return type must be non-null or !! throws.
                if (com.bumptech.glide.d.L(v)) {
                    buffer.append("V")
                } else {
                    val returnType: x_2 = v.getReturnType()!!
                    buffer.append(com.bumptech.glide.d.V(returnType) as ok.n)
                }
            }
            return buffer.toString()
        }

    }

    override fun toString(): String {
        // Kind 0x1c (28) prints the subclass's description; every other kind falls back to the
        // default toString.
        return when (kind) {
            0x1c -> description
            else -> super.toString()
        }
    }

    abstract val description: String
}
