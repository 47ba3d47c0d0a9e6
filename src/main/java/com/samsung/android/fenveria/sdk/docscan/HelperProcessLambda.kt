// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.samsung.android.fenveria.sdk.docscan

import android.util.Log
import com.samsung.android.fenveria.param.FenveRiaDocumentCorners
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess
import com.samsung.android.vexfwk.sdk.docscan.EdgeSnapRequestSetup
import com.samsung.android.vexfwk.sdk.docscan.EdgeSnapResultMapper
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocEdgeSnap
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import ocr.OcrRequestSetup

/**
 * Sets up a [FenveRiaHelperProcess]: mode 0 for the adjusted document line request,
 * any other mode for the OCR hasText request.
 */
class HelperProcessLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    completion: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<*>, Any?> {
  /**
   * Only create sets this. invokeSuspend casts it to FenveRiaHelperProcess, so an instance not made
   * by create fails there.
   */
  @JvmField var process: Any? = null

  /**
   * Copies the captured values into a new instance and stores the receiver given here as process.
   * Mode 0 needs first to be a Pair and second and third to be FenveRiaDocumentCorners. Any other
   * mode is stored as 1, and third may be any value or null.
   */
  public override fun create(`object`: Any?, completion: Continuation<*>): Continuation<Unit> =
      when ( mode) {
        // A captured value of another type fails these casts with ClassCastException when the copy
        // is made, before any request is built.
        0  -> HelperProcessLambda(first as Pair<*, *>, second as FenveRiaDocumentCorners, third as FenveRiaDocumentCorners, completion as Continuation<Any?>, 0).also { it.process = `object` }
        else  -> HelperProcessLambda(first as FenveRiaOcrRecognizeOptions?, second as FenveRiaImageOcrV2, third, completion as Continuation<Any?>, 1).also { it.process = `object` }
      }

  /**
   * Each call builds its own copy through create, so the process is never shared between calls.
   * The body then runs at once with a Unit success value.
   */
  public override fun invoke(p1: Any?, p2: Continuation<*>): Any? = (create(p1, p2) as HelperProcessLambda).invokeSuspend(Result.success(Unit))

  /**
   * Never suspends: each branch only sets up the process and returns Unit. The result argument is
   * not read.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
      when ( mode) {
          0  -> {
              val helperProcess: FenveRiaHelperProcess<*> = process as FenveRiaHelperProcess<*>
              val targetLinePair: Pair<*, *> = first as Pair<*, *>
              // Pair elements may be any Number and are truncated by toInt, so Pair(1L, 2.7) gives
              // [1, 2]. A non-Number element throws here.
              val targetLineIndices: IntArray = intArrayOf(((targetLinePair.first as Number).toInt()), ((targetLinePair.second as Number).toInt()))
              val originalCorners: FenveRiaDocumentCorners = second as FenveRiaDocumentCorners
              // Same array reference as targetLineIndices, not a copy.
              val loggedIndices: IntArray = targetLineIndices
              val targetCorners: FenveRiaDocumentCorners = third as FenveRiaDocumentCorners
              Log.d(FenveRiaDocEdgeSnap.TAG, "getAdjustedDocLine started with originalCorners: $originalCorners,targetLineIndices: ${loggedIndices.contentToString() }, targetCorners: $targetCorners")
              // The request is set before the result mapper below, and both are set on the same
              // process taken from create.
              helperProcess.setRequest(EdgeSnapRequestSetup(targetLineIndices, originalCorners, targetCorners, null))
              helperProcess.setFinally(EdgeSnapResultMapper(2, null))
              return Unit
          }
          else  -> {
              val helperProcess: FenveRiaHelperProcess<*> = process as FenveRiaHelperProcess<*>
              Log.i(FenveRiaImageOcrV2.TAG, "hasTextImpl E")
              // Null is allowed and stays null through the V2 check.
              var options: FenveRiaOcrRecognizeOptions? = first as FenveRiaOcrRecognizeOptions?
              if (options is FenveRiaOcrRecognizeOptions.V2) {
                  // V2 options are dropped rather than passed on, so checkOptionSupport below
                  // receives null in that case.
                  Log.w(FenveRiaImageOcrV2.TAG, "V2 options are not supported in hasText, ignoring options")
                  options = null
              }
              options = (second as FenveRiaImageOcrV2).checkOptionSupport(options)
              // third, the image, is passed through unchecked; its type is left to
              // OcrRequestSetup.
              helperProcess.setRequest(OcrRequestSetup(third, options, null))
              // The HAS_TEXT session answers by its result code alone: OK when the image holds
              // text. A failed session is rethrown to the future, as processOcrImpl's is.
              @Suppress("UNCHECKED_CAST")
              (helperProcess as FenveRiaHelperProcess<Boolean>).setFinally { outcome ->
                  outcome.getOrThrow().resultMetadata.get(FenveRiaMetadataKey.RESULT_CODE) == FenveRiaNodeResultCode.OK
              }
              // Only the setup is done here; the boolean answer comes from the finally mapper
              // above.
              return Unit
          }
      }
  }
}
