// Stands in for the vendor vision framework SDK's process builder (com.samsung.android.vexfwk), which
// no registry serves. A host has no vision engine: the builder runs the app's request blocks and
// their request-setup hooks (so the input buffers and setting metadata are gathered as on a phone),
// then, with no engine to process them, hands the app's final block a result whose RESULT_CODE is
// PROCESS_FAIL.
package com.samsung.android.vexfwk.sdk.common

import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult
import com.samsung.android.vexfwk.session.VexFwkUsecase
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FenveRiaHelperProcess<R> {
    /**
     * One request: the session (by use case) it goes to and the hook that fills it. The hook runs
     * on the session request it fills (the app's compiled hooks take it as receiver and argument).
     */
    class Request {
        var usecase: VexFwkUsecase? = null
        internal var onRequestSetupBlock: (suspend FenveRiaSessionRequest.(FenveRiaSessionRequest) -> Unit)? = null

        fun setOnRequestSetup(block: suspend FenveRiaSessionRequest.(FenveRiaSessionRequest) -> Unit) {
            onRequestSetupBlock = block
        }
    }

    private val requestBlocks = ArrayList<suspend Request.() -> Unit>()
    private var finallyBlock: (suspend (Result<FenveRiaSessionTotalResult>) -> R)? = null

    fun setRequest(block: suspend Request.() -> Unit) {
        requestBlocks.add(block)
    }

    fun setFinally(block: suspend (Result<FenveRiaSessionTotalResult>) -> R) {
        finallyBlock = block
    }

    /**
     * The app's request and final blocks written as compiled suspend lambdas (a Function2 of the
     * argument and the continuation) are taken as the Kotlin ones are.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("setRequestOf")
    fun setRequest(block: Function2<*, *, *>) {
        setRequest { suspendCoroutineUninterceptedOrReturn<Unit> { (block as Function2<Any?, Any?, Any?>)(this, it) } }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("setFinallyOf")
    fun setFinally(block: Function2<*, *, *>) {
        setFinally { result -> suspendCoroutineUninterceptedOrReturn<R> { (block as Function2<Any?, Any?, Any?>)(result, it) } }
    }

    /** Runs the blocks against the configured sessions; the value of the final block, if any. */
    internal suspend fun run(sessions: List<FenveRiaHelperConfiguration.ConfiguredSession>): R? {
        val outcome = runCatching {
            val requests = requestBlocks.map { block ->
                val request = Request()
                request.block()
                val sessionRequest = FenveRiaSessionRequest()
                request.onRequestSetupBlock?.let { hook -> sessionRequest.hook(sessionRequest) }
                if (sessions.none { it.usecase == request.usecase }) {
                    throw IllegalStateException("No session configured for ${request.usecase}")
                }
                sessionRequest
            }
            val metadata = FenveRiaMetadataNative()
            metadata[FenveRiaMetadataKey.RESULT_CODE] = FenveRiaNodeResultCode.PROCESS_FAIL
            if (requests.isEmpty()) {
                throw IllegalStateException("No request to process")
            }
            FenveRiaSessionTotalResult(metadata)
        }
        val block = finallyBlock ?: return outcome.getOrThrow().let { null }
        return block(outcome)
    }
}
