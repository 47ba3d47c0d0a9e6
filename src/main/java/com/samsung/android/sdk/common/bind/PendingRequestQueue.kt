/*
 * Holds up to five service actions in arrival order until a binding connects. Any action offered
 * beyond that is logged and discarded.
 */
package com.samsung.android.sdk.common.bind

import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import com.samsung.android.sdk.common.utils.SdkLog

internal object PendingRequestQueue {
    private const val CAPACITY = 5
    private val queue = java.util.ArrayDeque<(IQuickShareSdk) -> Unit>(CAPACITY)

    fun clear() {
        queue.clear()
    }
    /**
     * Once five requests are held, each new one is dropped, not queued.
     */
    fun enqueue(request: (IQuickShareSdk) -> Unit) {
        if (queue.size < CAPACITY) {
            queue.addLast(request)
        } else {
            SdkLog.w(TAG, "ignore request cause current size is bigger than $CAPACITY ")
        }
    }

    /**
     * Returns null on an empty queue, where removeFirst alone would throw.
     */
    fun dequeue() : ((IQuickShareSdk) -> Unit)? {
        return if(queue.isNotEmpty()) queue.removeFirst() else null
    }

    fun isNotEmpty(): Boolean {
        return queue.isNotEmpty()
    }

    fun size() : Int {
        return queue.size
    }
}

private const val TAG = "PendingRequestQueue"
