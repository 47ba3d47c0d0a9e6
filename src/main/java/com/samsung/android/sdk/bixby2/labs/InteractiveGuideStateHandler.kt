/*
 * Handles the guide state-update action by reading a running-state name and a time-to-live from
 * the params Bundle. It passes both to InteractiveGuideStateManager. Missing or unknown state
 * names fall back to FINISHED, and a missing time-to-live falls back to 60000 ms. A null Bundle
 * changes nothing, and the reply is always an empty Bundle.
 */
package com.samsung.android.sdk.bixby2.labs

import android.content.Context
import android.os.Bundle
import com.samsung.android.sdk.bixby2.internalaction.InternalActionHandler

internal object InteractiveGuideStateHandler : InternalActionHandler {
    private const val TAG = "InteractiveGuideStateHandler"
    override val actionId: String = "welnetix_updateUserGuideState"

    private const val KEY_RUNNING_STATE = "runningState"
    private const val KEY_TIME_TO_LIVE = "timeToLive"
    private const val DEFAULT_TIME_TO_LIVE = 60000L

    // Returns defaultValue when the name matches no constant of the enum
    private inline fun <reified T : Enum<T>> safeValueOf(type: String, defaultValue: T): T {
        return try {
            enumValueOf<T>(type)
        } catch (e: IllegalArgumentException) {
            defaultValue
        }
    }

    override fun executeAction(context: Context?, params: Bundle?): Bundle {

        params?.let {

            // Matching is case-sensitive, so "started" is not a constant and becomes FINISHED.
            val runningState = safeValueOf(it.getString(KEY_RUNNING_STATE, InteractiveGuideStateManager.State.FINISHED.toString()), InteractiveGuideStateManager.State.FINISHED)

            InteractiveGuideStateManager.updateCurrentState(runningState, it.getLong(KEY_TIME_TO_LIVE, DEFAULT_TIME_TO_LIVE))
        }

        return Bundle()
    }
}
