/*
 * Routes an action id to one of three handlers keyed by their actionId. Callers can check
 * isInternalAction first, and an unknown id gives an empty Bundle instead of an error.
 */
package com.samsung.android.sdk.bixby2.internalaction

import android.content.Context
import android.os.Bundle
import com.samsung.android.sdk.bixby2.labs.InteractiveGuideInAppHandler
import com.samsung.android.sdk.bixby2.labs.InteractiveGuideStateHandler
import com.samsung.android.sdk.bixby2.labs.ScreenLayoutHandler

internal object InternalActionManager {

    /**
     * If two handlers shared an actionId, the map would keep only the last one.
     */
    private val labsActions = mapOf(
        ScreenLayoutHandler.actionId to ScreenLayoutHandler,
        InteractiveGuideInAppHandler.actionId to InteractiveGuideInAppHandler,
        InteractiveGuideStateHandler.actionId to InteractiveGuideStateHandler
    )

    fun executeAction(action: String, context: Context?, params: Bundle?): Bundle {
        return labsActions[action]?.executeAction(context, params) ?: Bundle()
    }

    fun isInternalAction(action: String) = labsActions.containsKey(action)
}
