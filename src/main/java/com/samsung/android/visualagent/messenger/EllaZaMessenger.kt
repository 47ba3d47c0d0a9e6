/*
 * Binds to a service component and exchanges Message objects with it over Messenger IPC, turning
 * the service's numbered replies into calls on a VisualAgentCallback. connect stores the callback
 * and binds with an executor that posts to a private HandlerThread. It then blocks the caller on a
 * CountDownLatch until onServiceConnected sets the flags or the timeout passes. send copies an
 * AgentMessage's what and data into a Message whose replyTo is a Messenger on that same thread, so
 * replies land in handleIncomingMessage, which parses them and posts a notify call to the same
 * looper. disconnect sends a release message before unbinding, and release stops the thread.
 */
package com.samsung.android.visualagent.messenger

import android.app.RemoteAction
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import com.samsung.android.visualagent.internal.VisualAgentCallback
import com.samsung.android.ellaza.model.AgentMessage
import com.samsung.android.ellaza.model.NudgeEntityInfo
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Main class for communicating with EllaZaService using Messenger IPC.
 */
internal class EllaZaMessenger(
        context: Context,
        private val servicePackage: String = "com.samsung.android.visualagentservice",
        private val serviceClass: String =
                "com.samsung.android.visualagentservice.EllaZaService"
) {
    /**
     * Only the application context is kept, and weakly; if it has been collected, connect returns
     * false and disconnect skips unbinding.
     */
    private val contextRef = WeakReference(context.applicationContext)

    // Handler thread for processing Messenger messages
    private val handlerThread = HandlerThread("EllaZaHandlerThread").apply { start() }
    private val handlerLooper = handlerThread.looper
    /**
     * mainHandler and incomingHandler share one looper, so binding callbacks, incoming replies and
     * every posted notify call run one at a time on the handler thread, in posting order.
     */
    private val mainHandler = Handler(handlerLooper)

    /**
     * Set only by onServiceConnected and cleared on disconnect or service loss; send does nothing
     * if this is null while isConnected is true.
     */
    private var serviceMessenger: Messenger? = null
    /**
     * isConnected and isConnecting together gate connect and disconnect: connect refuses while
     * either is true, and disconnect does nothing while both are false.
     */
    private var isConnected = false
    private var isConnecting = false
    /**
     * Replaced with a fresh latch on each connect attempt because a latch that has counted down
     * cannot be reset; onServiceConnected and the bind-failure path count it down.
     */
    private var connectLatch = CountDownLatch(1)
    /**
     * connectSuccess, not the result of await, tells connect whether binding completed; it is
     * reset to false before each attempt.
     */
    private var connectSuccess = false

    // Callback for service events
    private var currentCallback: VisualAgentCallback? = null

    // Unique client ID for this EllaZaMessenger instance
    val clientId: String = UUID.randomUUID().toString()

    /** ServiceConnection to EllaZaService */
    private inner class MessengerServiceConnection : ServiceConnection {

        // Runs on the handler thread through the bind executor; connectSuccess is set before
        // countDown, so the waiting connect sees it once it is released.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceMessenger = Messenger(service)
            isConnected = true
            isConnecting = false
            connectSuccess = true
            connectLatch.countDown()
        }

        // Clears the connection state but leaves the latch and connectSuccess alone; if the system
        // later calls onServiceConnected again for this binding, isConnected becomes true without
        // a new connect call.
        override fun onServiceDisconnected(name: ComponentName?) {
            serviceMessenger = null
            isConnected = false
            isConnecting = false
        }
    }

    /**
     * A single instance is used for binding and for both unbind calls, because unbindService needs
     * the same ServiceConnection object that was bound.
     */
    private val serviceConnection = MessengerServiceConnection()

    /** Handler for incoming messages from service. Handler runs on HandlerThread. */
    private val incomingHandler =
            Handler(handlerLooper) { msg ->
                handleIncomingMessage(msg)
                // Returning true marks every message as handled, including unknown types that are
                // only logged.
                true
            }

    /** Messenger that receives messages from service. */
    private val replyMessenger = Messenger(incomingHandler)

    /**
     * Connect to EllaZaService.
     *
     * @param callback Callback for service events
     * @param timeoutMs Connection timeout in milliseconds (default 5000ms)
     * @return true if connection successful
     */
    fun connect(callback: VisualAgentCallback, timeoutMs: Long = 5000): Boolean {
        // A second call while connecting or connected only swaps the callback that later
        // notifications go to and returns false, so a false result alone does not mean there is no
        // connection.
        if (isConnected || isConnecting) {
            Log.w(TAG, "Already connected or connecting")
            currentCallback = callback // Update callback
            return false
        }

        currentCallback = callback // Store callback
        isConnecting = true
        connectSuccess = false
        connectLatch = CountDownLatch(1)

        try {
            val ctx = contextRef.get() ?: return false
            val intent =
                    Intent().apply {
                        setClassName(servicePackage, serviceClass)
                        // The component comes from the constructor parameters, and the action
                        // string is set alongside it.
                        action = "com.samsung.android.visualagentservice.VISUAL_AGENT_SERVICE"
                    }

            // Bind to service; connection callbacks are delivered on the handler thread
            val bindFlags = 513
            // Because onServiceConnected is delivered through mainHandler, connect must run on a
            // thread other than the handler thread; otherwise the posted callback cannot run until
            // connect stops waiting, and every attempt ends in the timeout path.
            val bound =
                    ctx.bindService(
                            intent,
                            bindFlags,
                            Executor { runnable -> mainHandler.post(runnable) },
                            serviceConnection
                    )

            // A false return means no binding was made, so nothing is unbound; the failure goes to
            // the callback passed in rather than currentCallback, though both are the same object
            // at this point.
            if (!bound) {
                Log.e(TAG, "Failed to bind service")
                isConnecting = false
                connectLatch.countDown()

                mainHandler.post { notifyBindFailed(callback) }

                return false
            }

            // Wait for connection with timeout
            connectLatch.await(timeoutMs, TimeUnit.MILLISECONDS)

            // The await result is ignored; this flag decides the outcome. On timeout the binding is
            // released, so a late onServiceConnected is not delivered.
            if (!connectSuccess) {
                // Example: with the default 5000 ms, a service that answers after 6 s leaves
                // connectSuccess false, so onError receives a Connection timeout exception.
                Log.e(TAG, "Connection timeout after ${timeoutMs}ms")
                isConnecting = false
                ctx.unbindService(serviceConnection)

                mainHandler.post { notifyConnectionTimeout(callback) }

                return false
            }

            // Reached only after onServiceConnected has run, so this is normally true; it is false
            // if onServiceDisconnected has already run in between.
            return isConnected
        } catch (e: InterruptedException) {
            Log.e(TAG, "Interrupted while waiting for connection", e)
            isConnecting = false
            // Restoring the interrupt flag lets code further up the calling thread see the
            // interruption that await consumed.
            Thread.currentThread().interrupt()

            mainHandler.post { notifyConnectInterrupted(callback, e) }

            return false
        } catch (e: Exception) {
            // Covers exceptions thrown by bindService itself, such as a SecurityException, and
            // reports them to the callback passed in.
            Log.e(TAG, "Error binding service", e)
            isConnecting = false

            mainHandler.post { notifyConnectError(callback, e) }

            return false
        }
    }

    /** Disconnect from EllaZaService. */
    fun disconnect() {
        // Returns early when neither flag is set, so a second disconnect does nothing.
        if (!isConnected && !isConnecting) {
            return
        }

        // The release message goes out before unbinding because send needs isConnected and
        // serviceMessenger, and both are cleared in the finally block.
        try {
            // Send release message
            send(AgentMessage.createReleaseMessage())

            // Unbind service
            contextRef.get()?.unbindService(serviceConnection)
        } catch (e: Exception) {
            Log.e(TAG, "Error disconnecting", e)
        } finally {
            // State is cleared even if sending or unbinding threw, so a later connect is not
            // refused.
            serviceMessenger = null
            isConnected = false
            isConnecting = false
        }
    }

    /** Release handler thread resources. */
    @Suppress("unused")
    fun release() {
        try {
            // quitSafely lets messages that are already due, such as pending notify calls, run
            // before the looper stops; join then waits up to one second. Afterwards posts to
            // either handler go nowhere, so a later connect cannot receive onServiceConnected and
            // ends in its timeout.
            handlerThread.quitSafely()
            handlerThread.join(1000)
        } catch (e: InterruptedException) {
            Log.e(TAG, "Error stopping handler thread", e)
            handlerThread.interrupt()
        }
    }

    /** Check if connected to service. */
    @Suppress("unused")
    fun isConnected(): Boolean = isConnected

    /** Send message to EllaZaService. */
    fun send(message: AgentMessage) {
        // A missing connection is reported asynchronously through currentCallback's onError rather
        // than thrown, so the caller returns immediately.
        if (!isConnected) {
            Log.w(TAG, "Not connected to service")

            mainHandler.post { notifyNotConnected() }

            return
        }

        try {
            serviceMessenger?.let { messenger ->
                val msg =
                        Message.obtain().apply {
                            what = message.what
                            data = message.data
                            // Set replyTo for bidirectional communication
                            replyTo = replyMessenger
                        }
                messenger.send(msg)
            }
        } catch (e: RemoteException) {
            // The error goes to currentCallback and the connection flags stay unchanged, so
            // isConnected can still read true until onServiceDisconnected arrives.
            Log.e(TAG, "Error sending message", e)
            mainHandler.post { notifySendError(e) }
        }
    }

    /** Handle incoming message from service. */
    private fun handleIncomingMessage(message: Message) {

        // SERVICE -> LIBRARY messages
        when (message.what) {
            // Every case reads message.data with defaults, so a missing key yields -1, false, an
            // empty value or the stated fallback instead of throwing; types 101 and 102 are only
            // logged and reach no callback.
            101 -> { // use case initialized
                val usecaseType = message.data.getInt("usecase_type", -1)
                Log.d(TAG, "Use case $usecaseType initialized")
            }
            102 -> { // use case deinitialized
                val usecaseType = message.data.getInt("usecase_type", -1)
                val success = message.data.getBoolean("success", false)
                Log.d(TAG, "Use case $usecaseType deinitialized, success=$success")
            }
            103 -> {
                // Frame buffer ready via Messenger
                val frameResult = Bundle(message.data)
                // The Bundle is copied before posting, and a missing buffer becomes an empty
                // array, so the callback receives non-null arguments.
                val frameBuffer = message.data.getByteArray("dynamic_framing_buffer") ?: ByteArray(0)

                mainHandler.post { notifyCompositionResult(frameResult, frameBuffer) }
            }
            104 -> { // AI surface
                // A missing entry gives a null Surface, which notifyAiInitialized passes on
                // unchanged.
                val surface = message.data.getParcelable("surface_main", Surface::class.java)

                mainHandler.post { notifyAiInitialized(surface) }
            }
            105 -> { // AI result
                // A missing result becomes an empty Bundle.
                val result = message.data.getBundle("ai_result_type") ?: Bundle()

                mainHandler.post { notifyAiResult(result) }
            }
            106 -> { // OCR result
                val ocrResult = message.data.getString("ocr_json_result", "This is a dummy text!!")

                mainHandler.post { notifyOcrResult(ocrResult) }
            }
            107 -> { // suggestions
                val suggestionsResult = message.data.getString("suggestions_json_result", "")

                mainHandler.post { notifySuggestionsReceived(suggestionsResult) }
            }
            108 -> { // scene description result
                val summary = message.data.getString("scene_summary", "")
                val entitiesArray = message.data.getParcelableArray("scene_entities")


                // Each array element that is a Bundle becomes a NudgeEntityInfo, other elements
                // are dropped by mapNotNull, and a missing array gives an empty list; example:
                // three Bundles and one RectF yield three entities. Missing fields fall back to -1
                // for textActionId, empty strings, null for boundingBox and remoteAction, and 0
                // for priority.
                val entities =
                        entitiesArray?.mapNotNull { parcelable ->
                            (parcelable as? Bundle)?.let { bundle ->
                                NudgeEntityInfo(
                                        bundle.getInt("textActionId", -1),
                                        bundle.getString("title", ""),
                                        bundle.getString("type", ""),
                                        bundle.getString("text", ""),
                                        bundle.getParcelable("boundingBox", RectF::class.java),
                                        bundle.getParcelable("remoteAction", RemoteAction::class.java),
                                        bundle.getInt("priority", 0),
                                        null
                                )
                            }
                        } ?: emptyList()


                // Unlike type 113, the scene result is forwarded even when the entity list is
                // empty.
                mainHandler.post { notifySceneDescriptionResult(summary, entities) }
            }
            113 -> { // text entities result
                // Extract array of Bundles containing text entities (Parcelable approach)
                val entitiesArray = message.data.getParcelableArray("text_entities_array")
                // Built the same way as the scene entities in type 108.
                val entities =
                        entitiesArray?.mapNotNull { parcelable ->
                            (parcelable as? Bundle)?.let { bundle ->
                                NudgeEntityInfo(
                                        bundle.getInt("textActionId", -1),
                                        bundle.getString("title", ""),
                                        bundle.getString("type", ""),
                                        bundle.getString("text", ""),
                                        bundle.getParcelable("boundingBox", RectF::class.java),
                                        bundle.getParcelable("remoteAction", RemoteAction::class.java),
                                        bundle.getInt("priority", 0),
                                        null
                                )
                            }
                        }
                                ?: emptyList()

                // An empty list, including one from a missing array, is only logged and reaches no
                // callback.
                if (entities.isNotEmpty()) {
                    Log.d(TAG, "Received ${entities.size} text entities")
                    mainHandler.post { notifyNudgeEntitiesDetected(entities) }
                } else {
                    Log.w(TAG, "Received empty text entities list")
                }
            }
            115 -> { // nudge entities lost
                Log.d(TAG, "Received nudge entities lost notification")
                mainHandler.post { notifyNudgeEntitiesLost() }
            }
            116 -> { // freeze UI acknowledgment
                Log.d(TAG, "Received UI freeze acknowledgment")
                mainHandler.post { notifyFreezeUiAcknowledged() }
            }
            151 -> { // AI error
                val errorCode = message.data.getInt("ai_error_code", -1)
                mainHandler.post { notifyAiError(errorCode) }
            }
            150 -> { // service error
                // The message text is wrapped in an IllegalStateException for onError; a missing
                // key gives Unknown error.
                val errorMsg = message.data.getString("error_message", "Unknown error")
                val errorCode = message.data.getInt("error_code", -1)
                mainHandler.post { notifyErrorMessage(errorMsg) }
            }
            else -> {
                Log.w(TAG, "Unknown message type: ${message.what}")
            }
        }
    }

    /**
     * Posted from send; currentCallback is read when the post runs, so a callback swapped in
     * meanwhile receives the error.
     */
    private fun notifyNotConnected() = currentCallback?.onError(IllegalStateException("Not connected to service"))

    private fun notifyAiInitialized(surface: Surface?) = currentCallback?.onAIInitialized(surface)

    private fun notifyAiResult(result: Bundle) = currentCallback?.onAIResult(result)

    private fun notifyNudgeEntitiesLost() = currentCallback?.onNudgeEntitiesLost()

    private fun notifyFreezeUiAcknowledged() = currentCallback?.onFreezeUiAcknowledged()

    private fun notifyAiError(errorCode: Int) = currentCallback?.onAIError(errorCode)

    /**
     * Notify methods that take a callback parameter serve only connect failures and report to the
     * callback given to that call; the others read currentCallback when they run and do nothing if
     * it is null.
     */
    private fun notifyBindFailed(callback: VisualAgentCallback) = callback.onError(IllegalStateException("Failed to bind service"))

    private fun notifySceneDescriptionResult(summary: String?, entities: List<NudgeEntityInfo>) = currentCallback?.onSceneDescriptionResult(summary!!, entities)

    private fun notifyConnectInterrupted(callback: VisualAgentCallback, e: InterruptedException) = callback.onError(e)

    private fun notifyNudgeEntitiesDetected(entities: List<NudgeEntityInfo>) = currentCallback?.onNudgeEntitiesDetected(entities)

    private fun notifyConnectionTimeout(callback: VisualAgentCallback) = callback.onError(IllegalStateException("Connection timeout"))

    private fun notifyErrorMessage(errorMsg: String?) = currentCallback?.onError(IllegalStateException(errorMsg))

    private fun notifySendError(e: RemoteException) = currentCallback?.onError(e)

    private fun notifyConnectError(callback: VisualAgentCallback, e: Exception) = callback.onError(e)

    private fun notifySuggestionsReceived(suggestionsResult: String?) = currentCallback?.onSuggestionsReceived(suggestionsResult!!)

    private fun notifyOcrResult(ocrResult: String?) = currentCallback?.onOcrResult(ocrResult!!)

    /**
     * Logs the number of keys in the copied Bundle, then passes the buffer first and the Bundle
     * second, the reverse of this method's parameter order.
     */
    private fun notifyCompositionResult(frameResult: Bundle, frameBuffer: ByteArray) {
        Log.d(TAG, "onCompositionResult ${frameResult.size()}")

        currentCallback?.onCompositionResult(frameBuffer, frameResult)
    }

    companion object {
        private const val TAG = "EllaZaMessenger"
    }
}
