// Stands in for the vendor vision framework SDK's helper base (com.samsung.android.vexfwk), which no
// registry serves; on a phone it opens sessions on the device's vision engine. A host has no vision
// engine: no use case is available and no property is reported; configure runs the app's setup
// blocks and keeps the sessions they describe, and a process runs the app's request blocks and gets
// PROCESS_FAIL back (see FenveRiaHelperProcess). Work runs off the caller's thread, one job at a time.
package com.samsung.android.vexfwk.sdk.common

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.session.VexFwkUsecase
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class FenveRiaHelperBase<T : FenveRiaHelperBase<T>> {
    abstract val context: Context

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mutex = Mutex()
    private var sessions: List<FenveRiaHelperConfiguration.ConfiguredSession> = emptyList()

    @Suppress("UNCHECKED_CAST")
    protected fun supplyAsyncConfiguration(block: suspend FenveRiaHelperConfiguration.() -> Unit): ListenableFuture<T> {
        val future = SettableFuture.create<T>()
        scope.launch {
            mutex.withLock {
                runCatching {
                    val configuration = FenveRiaHelperConfiguration()
                    configuration.block()
                    sessions = configuration.build()
                }.onSuccess { future.set(this@FenveRiaHelperBase as T) }.onFailure { future.setException(it) }
            }
        }
        return future
    }

    protected fun <R> supplyAsyncProcess(block: suspend FenveRiaHelperProcess<R>.() -> Unit): ListenableFuture<R> {
        val future = SettableFuture.create<R>()
        scope.launch {
            mutex.withLock {
                runCatching {
                    if (sessions.isEmpty()) {
                        throw IllegalStateException("Not configured")
                    }
                    val process = FenveRiaHelperProcess<R>()
                    process.block()
                    process.run(sessions)
                }.onSuccess { future.set(it) }.onFailure { future.setException(it) }
            }
        }
        return future
    }


    /**
     * The app's setup and request blocks written as compiled suspend lambdas (a Function2 of the
     * receiver and the continuation) run the same way as the Kotlin ones.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("supplyAsyncConfigurationOf")
    protected fun supplyAsyncConfiguration(block: Function2<*, *, *>): ListenableFuture<T> =
        supplyAsyncConfiguration { suspendCoroutineUninterceptedOrReturn<Unit> { (block as Function2<Any?, Any?, Any?>)(this, it) } }

    @Suppress("UNCHECKED_CAST")
    @JvmName("supplyAsyncProcessOf")
    protected fun <R> supplyAsyncProcess(block: Function2<*, *, *>): ListenableFuture<R> =
        supplyAsyncProcess<R> { suspendCoroutineUninterceptedOrReturn<Unit> { (block as Function2<Any?, Any?, Any?>)(this, it) } }

    /** Lets go of the configured sessions; the helper must be configured again before a process. */
    fun close() {
        scope.launch { mutex.withLock { sessions = emptyList() } }
    }

    companion object {
        /** No use case is available: the host has no vision engine. */
        @JvmStatic
        fun isAvailable(usecase: VexFwkUsecase): Boolean = false

        /** The engine's property for the use case; null, as the host has no engine to report it. */
        @JvmStatic
        fun <P> getProperties(usecase: VexFwkUsecase, key: FenveRiaMetadataKey<P>): P? = null

        @JvmStatic
        fun <P> getPropertiesOrElse(usecase: VexFwkUsecase, key: FenveRiaMetadataKey<P>, defaultValue: () -> P): P =
            getProperties(usecase, key) ?: defaultValue()
    }
}
