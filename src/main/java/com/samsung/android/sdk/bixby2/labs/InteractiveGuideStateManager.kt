/*
 * Tracks whether an interactive guide is running as a shared state with a lease. A STARTED update
 * stamps the current time and the time-to-live, and the guide counts as running only until that
 * many milliseconds pass. Listeners hear only real transitions. A query that finds the lease
 * expired moves the state to FINISHED without notifying them.
 */
package com.samsung.android.sdk.bixby2.labs

import com.samsung.android.sdk.bixby2.InteractiveGuideStateListener
import com.samsung.android.sdk.bixby2.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

internal object InteractiveGuideStateManager {

    enum class State {
        STARTED,
        FINISHED
    }

    private const val TAG = "InteractiveGuideStateManager"

    @Volatile
    private var currentState = State.FINISHED

    @Volatile
    private var lastTimeStamp = 0L

    @Volatile
    private var timeToLive = 0L

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop iterates its
     * snapshot.
     */
    private val listenerList = CopyOnWriteArrayList<InteractiveGuideStateListener>()

    fun addStateListener(listener: InteractiveGuideStateListener) {
        listenerList.add(listener)
    }

    fun removeStateListener(listener: InteractiveGuideStateListener) {
        listenerList.remove(listener)
    }

    fun clearListener() {
        listenerList.clear()
    }

    /**
     * For example, with a start at t=1000 and a timeToLive of 60000, a query at 61000 returns true
     * and one at 61001 returns false.
     */
    fun isInteractiveGuideRunning(): Boolean {
        val result = when (currentState) {
            State.STARTED -> {
                val currentTimeStamp = System.currentTimeMillis()
                currentTimeStamp - lastTimeStamp <= timeToLive
            }
            State.FINISHED -> false
        }

        if (!result) currentState = State.FINISHED

        LogUtil.i(TAG, "isInteractiveGuideRunning : $result state : $currentState")
        return result
    }

    fun updateCurrentState(newState: State, timeToLive: Long) {
        LogUtil.i(TAG, "updateCurrentState : $currentState -> $newState, timeToLive[$timeToLive]")
        // A repeated STARTED update refreshes the timestamp and the lease, but with prevState
        // equal it fires no listener.
        val prevState = currentState
        currentState = newState
        when (newState) {
            State.STARTED -> {
                lastTimeStamp = System.currentTimeMillis()
                this.timeToLive = timeToLive
                if (prevState != newState) {
                    listenerList.forEach {
                        it.onStarted()
                    }
                }
            }
            State.FINISHED -> {
                this.timeToLive = 0L
                lastTimeStamp = 0L
                if (prevState != newState) {
                    listenerList.forEach {
                        it.onFinished()
                    }
                }
            }
        }
    }
}
