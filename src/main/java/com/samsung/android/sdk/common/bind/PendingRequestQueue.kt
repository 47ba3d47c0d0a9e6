package com.samsung.android.sdk.common.bind

import functions.Action1
import com.samsung.android.sdk.common.utils.SdkLog
import collection.DoubleEndedQueue

/**
 * Holds actions made before the service connects; they are run first-in, first-out once it
 * connects.
 */
internal object PendingRequestQueue {
    private const val CAPACITY = 5
    private val queue = DoubleEndedQueue<Action1>(CAPACITY)

    fun clear() {
        queue.clear()
    }
    fun enqueue(request: Action1) {
        // Past five pending actions, a new one is dropped with only a warning, and the caller is
        // not told.
        if (queue.size() < CAPACITY) {
            queue.addLast(request)
        } else {
            SdkLog.w(TAG, "ignore request cause current size is bigger than $CAPACITY ")
        }
    }

    fun dequeue() : Action1? {
        return if(queue.isNotEmpty()) queue.removeFirst() else null
    }

    fun isNotEmpty(): Boolean {
        return queue.isNotEmpty()
    }

    fun size() : Int {
        return queue.size()
    }
}

private const val TAG = "PendingRequestQueue"
