package com.samsung.android.app.sdk.deepsky.textextraction.translate.engine

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * Pool of image translators that allows at most [maxSize] concurrent leases.
 * Translators returned to the pool are closed after [idleTimeoutMs] without use.
 *
 * @param createTranslator creates a new translator when no idle one is available
 */
class VexImageTranslatorPool<T : AutoCloseable>(
    private val maxSize: Int,
    private val idleTimeoutMs: Long,
    private val createTranslator: () -> T,
) {
    /** A translator borrowed from the pool for the duration of [use]. */
    inner class Lease(
        translator: T,
        configured: Boolean,
    ) {
        var translator: T = translator
            private set

        /** Only configured translators are put back into the idle pool. */
        var isConfigured: Boolean = configured
            private set

        /** A failed translator is closed instead of being reused. */
        var isFailed: Boolean = false
            private set

        /** Marks the leased translator as configured and reusable. */
        fun markConfigured() {
            isConfigured = true
        }

        /** Mark this lease as failed. */
        fun markFailed() {
            isFailed = true
        }

        /**
         * Closes the current translator and replaces it with a freshly created one,
         * resetting the configured and failed flags.
         */
        fun replace(): T {
            // The lease keeps its permit. Only the translator instance changes.
            closeTranslator(translator, "replaced")
            translator = create()
            isConfigured = false
            isFailed = false
            return translator
        }
    }

    private val permits = Semaphore(maxSize)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val idleDeque = ArrayDeque<T>()
    private var idleCloseJob: Job? = null

    /** Closes all idle translators, unless a newer idle timer has replaced [callingJob]. */
    private fun closeIdle(callingJob: Job) {
        val toClose: List<T>
        synchronized(idleDeque) {
            // Only the most recently started timer may clear the pool. An older timer that had
            // already passed its delay when a return restarted the timer finds itself replaced and
            // leaves the new idle translators alone.
            if (idleCloseJob !== callingJob) return
            idleCloseJob = null
            toClose = ArrayList(idleDeque)
            idleDeque.clear()
        }
        // Closing happens outside the lock, so a slow close does not block leasing or returning.
        toClose.forEach { closeTranslator(it, "idle") }
    }

    private fun closeTranslator(translator: T, reason: String) {
        LibLogger.i(TAG, "close translator: $reason")
        runCatching { translator.close() }
            .onFailure { LibLogger.e(TAG, "close translator failed", it) }
    }

    private fun create(): T {
        LibLogger.i(TAG, "create translator")
        return createTranslator()
    }

    private fun returnToIdle(translator: T) {
        synchronized(idleDeque) {
            idleDeque.addLast(translator)
            // Restart the idle timer on every return.
            idleCloseJob?.cancel()
            // Each timer closes every idle translator once idleTimeoutMs has passed since the
            // latest return.
            idleCloseJob = scope.launch {
                delay(idleTimeoutMs)
                closeIdle(coroutineContext.job)
            }
        }
    }

    /**
     * Runs [block] with a leased translator, waiting for a free permit first.
     * Afterwards the translator goes back to the idle pool if it is configured and
     * did not fail; otherwise it is closed.
     */
    suspend fun <R> use(block: suspend (Lease) -> R): R {
        // Acquired before the try, so the outer finally releases a permit only after one was
        // actually taken.
        permits.acquire()
        try {
            val translator = synchronized(idleDeque) {
                // Most recently returned translator first.
                idleDeque.removeLastOrNull()
            }
            val lease = if (translator != null) {
                Lease(translator, true)
            } else {
                // If create throws, no lease exists, nothing is closed, and the permit is still
                // released.
                Lease(create(), false)
            }
            // Stays true only when block throws something other than a cancellation.
            var failed = true
            try {
                val result = block(lease)
                failed = false
                return result
            } catch (e: CancellationException) {
                // A cancelled block does not count as a failure, so a configured translator still
                // goes back to the idle pool.
                failed = false
                throw e
            } finally {
                // Read after the block, because replace() may have swapped in a new translator.
                // The old one is already closed.
                val leased = lease.translator
                // An unconfigured translator is closed even when the block succeeds.
                if (!failed && !lease.isFailed && lease.isConfigured) {
                    returnToIdle(leased)
                } else {
                    closeTranslator(leased, "failed")
                }
            }
        } finally {
            permits.release()
        }
    }

    companion object {
        private const val TAG = "VexImageTranslatorPool"
        private const val UNICORE_PACKAGE_NAME = "com.samsung.android.unicore.framework.service"
        private const val IDLE_TIMEOUT_MS = 30_000L
        private const val MULTI_POOL_MIN_UNICORE_VERSION = 100_123_000L
        private const val UNSUPPORTED_UNICORE_POOL_SIZE = 1
        private const val SUPPORTED_UNICORE_POOL_SIZE = 4

        @Volatile
        private var instance: VexImageTranslatorPool<FenveRiaImageTranslatorV2>? = null

        @Volatile
        private var v1Instance: VexImageTranslatorPool<FenveRiaImageTranslator>? = null

        private fun <T : AutoCloseable> newPool(
            appContext: Context,
            createTranslator: () -> T,
        ): VexImageTranslatorPool<T> {
            val unicoreVersionCode = try {
                appContext.packageManager
                    .getPackageInfo(UNICORE_PACKAGE_NAME, 0)
                    .longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package counts as version 0, which gives a pool size of 1.
                0L
            }
            // The size is fixed once, when the shared pool is first created. Later version changes
            // do not resize it.
            val maxSize = maxPoolSize(unicoreVersionCode)
            LibLogger.i(
                TAG,
                "pool size=$maxSize " +
                    "unicoreVersionCode=$unicoreVersionCode",
            )
            return VexImageTranslatorPool(
                maxSize = maxSize,
                idleTimeoutMs = IDLE_TIMEOUT_MS,
                createTranslator = createTranslator,
            )
        }

        /**
         * For example, 100_123_000 gives 4, while 100_122_999 or 0 gives 1.
         */
        internal fun maxPoolSize(unicoreVersionCode: Long): Int {
            return if (unicoreVersionCode >= MULTI_POOL_MIN_UNICORE_VERSION) {
                SUPPORTED_UNICORE_POOL_SIZE
            } else {
                UNSUPPORTED_UNICORE_POOL_SIZE
            }
        }

        /** Returns the shared pool of [FenveRiaImageTranslatorV2] instances. */
        fun getInstance(context: Context): VexImageTranslatorPool<FenveRiaImageTranslatorV2> =
            instance ?: synchronized(this) {
                instance ?: run {
                    // Only the application context is captured in the process-wide pool, not the
                    // caller's context.
                    val appContext = context.applicationContext
                    newPool(appContext) { FenveRiaImageTranslatorV2(appContext) }
                        .also { instance = it }
                }
            }

        /** Returns the shared pool of v1 [FenveRiaImageTranslator] instances. */
        fun getV1Instance(context: Context): VexImageTranslatorPool<FenveRiaImageTranslator> =
            v1Instance ?: synchronized(this) {
                v1Instance ?: newPool(context.applicationContext) { FenveRiaImageTranslator().configure() }
                    .also { v1Instance = it }
            }
    }
}
