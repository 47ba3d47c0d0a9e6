/*
 * Coroutine scope that runs on its own cached thread pool through a dispatcher built by d1.
 * Closing it shuts down the scope, then the dispatcher, then the pool.
 */
package com.samsung.android.fenveria.coroutines

import coroutine.c1_2
import coroutine.d1
import coroutine.h0_2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FenveRiaCachedScope(
    private val executorService: ExecutorService = Executors.newCachedThreadPool(),
    private val dispatcher: c1_2 = d1(executorService)
) : FenveRiaBaseScope(h0_2.e(), dispatcher)
{
    override fun close()
    {
        super.close()
        dispatcher.close()
        executorService.shutdown()
        // Waits at most 3000 ms; the result is ignored, so close returns even if tasks are still
        // running.
        executorService.awaitTermination(3000, TimeUnit.MILLISECONDS)
    }
}
