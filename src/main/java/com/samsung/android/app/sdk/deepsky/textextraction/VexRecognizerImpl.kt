/*
 * Wraps a FenveRiaImageOcrV2 engine behind the Recognizer interface: initialize builds and
 * configures an engine and stores it, detectText and extractTextData run blocking recognition on
 * it, and release closes it. Every engine call runs under one lock and waits at most ten seconds
 * on its Future. Engine failures and timeouts are logged and turned into an empty TextData or
 * false, while a main-thread call, a missing engine or a repeated initialize throws
 * IllegalStateException. Callers must initialize before recognizing, and may initialize again only
 * after release.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LogUtil
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrDataConverter
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper
import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * An engine passed in here counts as initialized, so a later initialize call throws until release
 * is called.
 */
class VexRecognizerImpl(
    private val context: Context,
    @Volatile private var imageOcr: FenveRiaImageOcrV2? = null
) : Recognizer {

    /**
     * Serializes initialize, release and each recognition, so the engine is never closed or
     * replaced while a task is running on it.
     */
    private val lock = Any()

    // Keeps track of the currently running recognize task.
    @Volatile
    private var runningFuture: Future<*>? = null

    /**
     * check if FenveRiaImageOcrV2 is initialized
     */
    private fun checkIfRecognizerValid() {
        // This check runs outside the lock, so release can still clear the engine afterwards; the
        // later imageOcr?. calls then return a null future, which yields an empty result or false.
        if (imageOcr == null) {
            throw IllegalStateException("DeepSky Recognizer is not initialized")
        }
    }

    /**
     * validate if called on worker thread
     */
    private fun checkThread() {
        // Compares thread identity, because every engine call blocks on Future.get for up to the
        // timeout.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            throw IllegalStateException("Should be called on worker thread")
        }
    }

    /**
     * [validRect]: restrict text extraction within the rect
     * [extractOcrDataOnly]: only extract ocr string and bounding-box data
     * [runOptions]: if null, text recognition will be performed without any options. if not null,
     * the options are passed to text recognition.
     */
    private fun extractTextDataInternal(
        bitmap: Bitmap, validRect: Rect? = null,
        extractOcrDataOnly: Boolean = false, runOptions: Map<String, String>? = null
    ): TextData {
        // Without validRect the whole bitmap is used, e.g. a 1080x2400 bitmap gives Rect(0, 0,
        // 1080, 2400). This rect is used for result conversion and the empty result, but is not
        // sent to the engine.
        val workingRect = validRect ?: Rect(0, 0, bitmap.width, bitmap.height)
        checkThread()
        checkIfRecognizerValid()
        // This early empty result carries no validRect, unlike the empty result returned after a
        // failed recognition.
        if (bitmap.isRecycled) {
            LibLogger.w(TAG, "bitmap has been already recycled!")
            return TextData(OcrData(blockList = emptyList()))
        }
        var ocrData: OcrData? = null
        synchronized(lock) {
            runCatching {
                // Picks the options form: rect plus options gives V2 with the rect, rect only
                // gives V1, options only gives V2 without a rect, and neither gives a call with no
                // options.
                runningFuture = if (validRect != null && runOptions != null) {
                    imageOcr?.recognize(
                        bitmap,
                        FenveRiaOcrRecognizeOptions.V2(runOptions, validRect)
                    )
                } else if (validRect != null) {
                    imageOcr?.recognize(bitmap, FenveRiaOcrRecognizeOptions.V1(validRect))
                } else if (runOptions != null) {
                    imageOcr?.recognize(
                        bitmap,
                        FenveRiaOcrRecognizeOptions.V2(runOptions)
                    )
                } else {
                    imageOcr?.recognize(bitmap)
                }
                try {
                    // A timeout, interruption or task failure is thrown here; the finally block
                    // runs first, then runCatching logs the exception.
                    val result = runningFuture?.get(
                        RECOGNITION_TIMEOUT_MS, TimeUnit.MILLISECONDS
                    )
                    // Only SuccessWithData sets ocrData; an Error result or any other result
                    // leaves it null.
                    if (result is FenveRiaImageOcrV2.Result.SuccessWithData) {
                        LibLogger.i(TAG, "recognize success")
                        ocrData = OcrDataConverter.toOcrData(
                            result.ocrResult,
                            workingRect
                        )
                    } else if (result is FenveRiaImageOcrV2.Result.Error) {
                        LibLogger.w(TAG, "recognize failed: ${result.resultCode}")
                    }
                    result
                } finally {
                    // Cleared whether get() returned or threw, so runningFuture only refers to an
                    // in-flight task. An unfinished task (e.g. after a timeout) is cancelled first.
                    runningFuture?.cancel(true)
                    runningFuture = null
                }
            }.onFailure {
                LibLogger.e(TAG, "FenveRiaImageOcrV2 failed", it)
            }
        }
        // Null here covers every failure path: a thrown exception, a timeout, an Error result or a
        // released engine.
        if (ocrData == null) {
            LibLogger.i(TAG, "extractTextDataInternal empty result")
            return TextData(OcrData(blockList = emptyList(), validRect = workingRect))
        }
        // The public extractTextData passes the default false, so entity extraction always runs on
        // that path.
        return if (extractOcrDataOnly) {
            TextData(ocrData!!)
        } else {
            extractEntityData(ocrData!!)
        }
    }

    private fun hasTextInternal(bitmap: Bitmap, validRect: Rect? = null): Boolean {
        checkThread()
        checkIfRecognizerValid()
        if (bitmap.isRecycled) {
            LibLogger.w(TAG, "bitmap has been already recycled!")
            return false
        }
        synchronized(lock) {
            return runCatching {
                // Same locking, timeout and failure handling as recognition, but the text check
                // returns only a Boolean.
                val future = if (validRect == null) {
                    imageOcr?.hasText(bitmap)
                } else {
                    imageOcr?.hasText(bitmap, FenveRiaOcrRecognizeOptions.V1(validRect))
                }
                val hasText = try {
                    // A null future, meaning the engine was released after the validity check,
                    // counts as no text.
                    future?.get(RECOGNITION_TIMEOUT_MS, TimeUnit.MILLISECONDS) ?: false
                } finally {
                    // Cancelling after get has returned has no effect on the completed task; it
                    // only stops a task left running after a timeout.
                    future?.cancel(true)
                }
                LibLogger.i(TAG, "hasTextInternal hasText=$hasText")
                hasText
            }.onFailure {
                LibLogger.e(TAG, "FenveRiaImageOcrV2 failed", it)
            }.getOrDefault(false)
        }
    }

    override fun detectText(bitmap: Bitmap): Boolean {
        LibLogger.i(TAG, "detectText with ${with(LogUtil) { bitmap.logString() }}")
        return hasTextInternal(bitmap)
    }

    /**
     * Does no thread or initialization check and does not use the engine; entity extraction covers
     * all entity types within ocrData.validRect, with a new TextClassificationHelper on each call.
     */
    fun extractEntityData(ocrData: OcrData): TextData {
        LibLogger.i(TAG, "extractEntityData with ${ocrData.blockList.size} blocks")
        val entityList = OcrEntityExtractor.extractEntity(
            ocrData,
            EntityType.listOfEntityType(),
            ocrData.validRect,
            TextClassificationHelper(context)
        )
        return TextData(ocrData, OcrDataConverter.toEntityData(entityList, ocrData.validRect))
    }

    override fun extractTextData(bitmap: Bitmap): TextData {
        LibLogger.i(TAG, "extractTextData with ${with(LogUtil) { bitmap.logString() }}")
        return extractTextDataInternal(bitmap)
    }

    override fun initialize(language: Int) {
        initialize(language, false)
    }

    /**
     * Waits for the lock, so it runs only after any recognition in progress has finished.
     */
    override fun release() {
        checkThread()
        synchronized(lock) {
            runCatching {
                imageOcr?.close()
            }.onFailure { e ->
                LibLogger.e(TAG, "FenveRiaImageOcrV2 failed", e)
            }
            // Cleared even when close throws, so initialize can always be called again after
            // release.
            imageOcr = null
        }
    }

    /**
     * keepOpen selects CONTINUOUS process mode when true and SINGLE when false.
     */
    fun initialize(language: Int, keepOpen: Boolean) {
        initialize(language, keepOpen, emptyMap())
    }

    fun initialize(language: Int, keepOpen: Boolean, initOptions: Map<String, String>) {
        LibLogger.i(
            TAG,
            "initialize FenveRiaImageOcrV2 with language=${
                TextExtractionOCRLanguage.getByValue(language).name
            } keepOpen=$keepOpen initOptions=${initOptions.keys}"
        )

        checkThread()
        synchronized(lock) {
            if (imageOcr != null) {
                // Thrown outside runCatching, so this error reaches the caller instead of being
                // logged.
                throw IllegalStateException("Recognizer already initialized")
            }
            runCatching {
                val newImageOcr = FenveRiaImageOcrV2(context)
                try {
                    val processMode =
                        if (keepOpen) FenveRiaOcrProcessMode.CONTINUOUS else FenveRiaOcrProcessMode.SINGLE
                    // An empty options map configures the engine with the process mode only;
                    // otherwise the options go in as V2 with no rect.
                    if (initOptions.isEmpty()) {
                        newImageOcr.configure(processMode).get(RECOGNITION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    } else {
                        newImageOcr.configure(
                            processMode,
                            FenveRiaOcrRecognizeOptions.V2(initOptions, null)
                        )
                            .get(RECOGNITION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    }
                } catch (e: Exception) {
                    // Closes the half-built engine when configure fails or times out, then
                    // rethrows so that runCatching logs the error and leaves imageOcr null.
                    newImageOcr.close()
                    throw e
                }
                newImageOcr
            }.onFailure { e ->
                LibLogger.e(TAG, "FenveRiaImageOcrV2 initialization failed", e)
            }.onSuccess { newImageOcr ->
                LibLogger.i(TAG, "FenveRiaImageOcrV2 configured successfully")
                // Stored only after configure has completed, so recognition never sees an
                // unconfigured engine.
                imageOcr = newImageOcr
            }
        }
    }

    companion object {
        private const val TAG = "VexRecognizerImpl"
        // Timeout applied to all blocking Future.get() calls to prevent indefinite blocking.
        private const val RECOGNITION_TIMEOUT_MS = 10_000L  // 10 seconds
    }
}
