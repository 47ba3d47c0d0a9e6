package com.samsung.android.visualagent.internal

import android.os.Bundle
import android.view.Surface
import com.samsung.android.ellaza.model.NudgeEntityInfo

/**
 * Events of the visual agent service, as EllaZaMessenger delivers them (on its main handler).
 */
interface VisualAgentCallback {
    fun onServiceConnected()

    fun onError(e: Exception)

    fun onAIInitialized(surface: Surface?)

    fun onAIResult(bundle: Bundle)

    fun onAIError(errorCode: Int)

    fun onCompositionResult(thumbnail: ByteArray, bundle: Bundle)

    fun onCompositionError(errorCode: Int)

    fun onDeviceStable()

    fun onNudgeEntitiesDetected(entities: List<NudgeEntityInfo>)

    fun onNudgeEntitiesLost()

    fun onFreezeUiAcknowledged()

    fun onSceneDescriptionResult(summary: String, entities: List<*>)

    fun onSuggestionsReceived(suggestionJson: String)

    fun onOcrResult(jsonResult: String)

    /**
     * The connection-only callback that EllaZa hands the messenger: it reports the connection and
     * its failures (an error's message goes to onFailure) and lets the service's other events pass.
     */
    abstract class Stub : VisualAgentCallback {
        abstract fun onFailure(error: String?)

        override fun onError(e: Exception) {
            onFailure(e.message)
        }

        override fun onAIInitialized(surface: Surface?) {}

        override fun onAIResult(bundle: Bundle) {}

        override fun onAIError(errorCode: Int) {}

        override fun onCompositionResult(thumbnail: ByteArray, bundle: Bundle) {}

        override fun onCompositionError(errorCode: Int) {}

        override fun onDeviceStable() {}

        override fun onNudgeEntitiesDetected(entities: List<NudgeEntityInfo>) {}

        override fun onNudgeEntitiesLost() {}

        override fun onFreezeUiAcknowledged() {}

        override fun onSceneDescriptionResult(summary: String, entities: List<*>) {}

        override fun onSuggestionsReceived(suggestionJson: String) {}

        override fun onOcrResult(jsonResult: String) {}
    }
}
