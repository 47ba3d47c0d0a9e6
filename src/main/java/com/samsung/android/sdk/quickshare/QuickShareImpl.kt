/*
 * Implements the sharing API by forwarding calls to a bound remote service through BindApi.
 * Methods with argument rules check them first; a failed check goes to the caller's listener
 * onError, and the method returns without contacting the service. Otherwise the method packs its
 * input into a Bundle and hands bindApi two objects: a TriConsumer that calls the matching
 * IQuickShareSdk method, and an OnDataListener that turns reply Bundles into listener calls. Two
 * maps, shared across calls, tie each registered device or tap-to-share listener to a random
 * 64-bit key that is sent to the service. Register must therefore precede unregister, and
 * terminate empties both maps before ending the binding.
 */
package com.samsung.android.sdk.quickshare

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.os.bundleOf

import com.samsung.android.sdk.common.utils.SdkLog
import com.samsung.android.sdk.quickshare.entity.CancelSessionRequest
import com.samsung.android.sdk.quickshare.entity.ChangePoint
import com.samsung.android.sdk.quickshare.entity.CloseSessionRequest
import com.samsung.android.sdk.quickshare.entity.DiscoveryRequest
import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.entity.OpenSessionRequest
import com.samsung.android.sdk.quickshare.entity.PreconditionRequest
import com.samsung.android.sdk.quickshare.entity.TapToShareContent
import com.samsung.android.sdk.quickshare.entity.TransferRequest
import com.samsung.android.sdk.quickshare.exception.ShareException
import com.samsung.android.sdk.quickshare.listener.OnCancelFileTransferListener
import com.samsung.android.sdk.quickshare.listener.OnDataListener
import com.samsung.android.sdk.quickshare.listener.OnDiscoveryStatusListener
import com.samsung.android.sdk.quickshare.listener.OnDiscoveryStopListener
import com.samsung.android.sdk.quickshare.listener.OnIntentListener
import com.samsung.android.sdk.quickshare.listener.OnMyDeviceChangesListener
import com.samsung.android.sdk.quickshare.listener.OnPreconditionListener
import com.samsung.android.sdk.quickshare.listener.OnSessionCancelListener
import com.samsung.android.sdk.quickshare.listener.OnSessionCloseListener
import com.samsung.android.sdk.quickshare.listener.OnSessionOpenListener
import com.samsung.android.sdk.quickshare.listener.OnTapToShareListener
import com.samsung.android.sdk.quickshare.listener.OnTransferListener
import com.samsung.android.sdk.quickshare.listener.TriConsumer
import com.samsung.android.sdk.quickshare.mapper.require
import com.samsung.android.sdk.quickshare.mapper.toBundle
import com.samsung.android.sdk.quickshare.mapper.toCompleteResponse
import com.samsung.android.sdk.quickshare.mapper.toDiscoveryResponse
import com.samsung.android.sdk.quickshare.mapper.toIntentResponse
import com.samsung.android.sdk.quickshare.mapper.toMyDevicesResponse
import com.samsung.android.sdk.quickshare.mapper.toOpenSessionResponse
import com.samsung.android.sdk.quickshare.mapper.toTransferResponse
import com.samsung.android.sdk.quickshare.request.Request
import com.samsung.android.sdk.quickshare.response.DiscoveryStatus

import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import com.samsung.android.sdk.simplesharing.ISimpleSharingCallback

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

/**
 * Takes a nullable Context so that a null one fails construction with a ShareException rather than
 * a Kotlin null check.
 */
class QuickShareImpl(context: Context?) : QuickShare {

    /**
     * Carries every request to the service; it is built once in init and ended by terminate.
     */
    private val bindApi: BindApi
    private val packageName: String
    /**
     * Registered device listeners, each mapped to the key sent to the service. Presence in this
     * map is what counts as registered, both for the duplicate check and for unregistering.
     */
    private val myDeviceListenerMap = ConcurrentHashMap<OnMyDeviceChangesListener, Long>()
    /**
     * Same role as myDeviceListenerMap, for tap-to-share listeners; it is read by
     * registerTapToShare and unregisterTapToShare and cleared by terminate.
     */
    private val tapToShareListenerMap = ConcurrentHashMap<OnTapToShareListener, Long>()
    /**
     * Bound to the main looper, so the caller's launch action runs on the main thread whichever
     * thread delivers the tap-to-share reply.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // A null context cannot be recovered from, so construction fails here with
        // INVALID_PARAMETERS instead of reporting through a listener.
        if (context == null) {
            throw ShareException(ShareException.ErrorState.INVALID_PARAMETERS, "context is null")
        }
        // Prefers the application context so the held reference is not tied to a short-lived
        // component; falls back to the given context if applicationContext is null.
        val appContext = context.applicationContext ?: context
        // The context is wrapped in a WeakReference, so this object's own reference does not keep
        // it reachable.
        this.bindApi = BindApiImpl(WeakReference(appContext))
        this.packageName = appContext.packageName
    }

    override fun checkPrecondition(
        preconditionRequest: PreconditionRequest,
        onPreconditionListener: OnPreconditionListener
    ) {
        // Logged before validation, so rejected requests are logged here as well as by the failure
        // log below.
        SdkLog.i(TAG, "checkPrecondition() $preconditionRequest")

        // precondition fail will change to error callback
        try {
            // The catch below expects the imported require to signal failure with a
            // ShareException, which it turns into an onError call instead of a throw to the
            // caller.
            require(preconditionRequest.categories.isNotEmpty() == true, "DeviceCategory list should not be empty")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "checkPrecondition() precondition failed")
            onPreconditionListener.onError(e)
            return
        }

        val request = Request(preconditionRequest.toBundle())
        // Same shape as every service call in this class: a method name, a number, the request
        // Bundle, a callback that decodes replies, and an action that performs the binder call.
        // Because of service?., the action does nothing if it is handed a null service.
        bindApi.request("checkPrecondition",
            1L,
            request,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onPreconditionListener.onError(error)
                }

                // Only a reply whose success flag is true reaches the listener; a reply with
                // success false produces no listener call.
                override fun onSuccess(data: Bundle) {
                    val checkPrecondition = data.toCompleteResponse()
                    if (checkPrecondition.success) {
                        onPreconditionListener.onPreconditionComplete()
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.checkPrecondition(request, callback)
                }
            }
        )
    }

    /**
     * Sends the ShareException itself, encoded as a Bundle, to the service; the reply carries an
     * Intent that is passed to onIntent.
     */
    override fun getIntentForPrecondition(
        shareException: ShareException,
        onIntentListener: OnIntentListener
    ) {
        SdkLog.i(TAG, "getIntentForPrecondition() : $shareException")

        val request = Request(shareException.toBundle())
        bindApi.request("getIntentForPrecondition",
            1L,
            request,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onIntentListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val intent = data.toIntentResponse()
                    onIntentListener.onIntent(intent.intent)
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.getIntentForPrecondition(request, callback)
                }
            }
        )
    }

    /**
     * Validates both lists before any service call. The checks run in order, so when both lists
     * are empty only the DeviceType message is reported.
     */
    override fun startDiscovery(discoveryRequest: DiscoveryRequest, onDiscoveryStatusListener: OnDiscoveryStatusListener) {
        SdkLog.i(TAG, "startDiscovery() : $discoveryRequest")
        // precondition fail will change to error callback

        try {
            require(discoveryRequest.types.isNotEmpty(), "DeviceType list should not be empty")
            require(discoveryRequest.categories.isNotEmpty(), "DeviceCategory list should not be empty")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "startDiscovery() precondition failed")
            onDiscoveryStatusListener.onError(e)
            return
        }

        val internalRequest = Request(discoveryRequest.toBundle())
        bindApi.request("startDiscovery",
            1L,
            internalRequest,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onDiscoveryStatusListener.onError(error)
                }

                // One callback serves the whole discovery: a START reply fires onDiscoveryStarted
                // and a FINDING reply hands over the device list. Only these two statuses are
                // forwarded.
                override fun onSuccess(data: Bundle) {
                    val discoveryResponse = data.toDiscoveryResponse()
                    when (discoveryResponse.discoveryStatus) {
                        DiscoveryStatus.START -> onDiscoveryStatusListener.onDiscoveryStarted()
                        DiscoveryStatus.FINDING -> onDiscoveryStatusListener.onDeviceUpdated(discoveryResponse.deviceList)
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.startDiscovery(request, callback)
                }
            }
        )
    }

    /**
     * Takes no arguments, so an empty Bundle is sent; completion is reported only when the reply's
     * success flag is set.
     */
    override fun stopDiscovery(onDiscoveryStopListener: OnDiscoveryStopListener) {
        SdkLog.i(TAG, "stopDiscovery()")

        bindApi.request("stopDiscovery",
            1L,
            Request(Bundle()),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onDiscoveryStopListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val stopDiscovery = data.toCompleteResponse()
                    if (stopDiscovery.success) {
                        onDiscoveryStopListener.onStopComplete()
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.stopDiscovery(request, callback)
                }
            }
        )
    }

    /**
     * Has no local checks; any problem with the request surfaces through onError from the service.
     */
    override fun openSession(
        openSessionRequest: OpenSessionRequest,
        onSessionOpenListener: OnSessionOpenListener
    ) {
        SdkLog.i(TAG, "openSession() : $openSessionRequest")

        bindApi.request("openSession",
            1L,
            Request(openSessionRequest.toBundle()),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onSessionOpenListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val response = data.toOpenSessionResponse()
                    // The branches are tried in order. A reply flagged disconnected fires only
                    // onDisconnected, even if it also carries a request id. A reply with a
                    // non-empty request id fires onPrepare. Only a reply with neither falls
                    // through to onOpen with its session id.
                    when {
                        response.isDisconnected -> onSessionOpenListener.onDisconnected()
                        response.requestId.isNotEmpty() -> {
                            onSessionOpenListener.onPrepare(response.requestId)
                        }
                        else -> onSessionOpenListener.onOpen(response.sessionId)
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.openSession(request, callback)
                }
            }
        )
    }

    override fun cancelSession(
        cancelSessionRequest: CancelSessionRequest,
        onSessionCancelListener: OnSessionCancelListener
    ) {
        // precondition fail will change to error callback
        try {
            // An empty request id is rejected locally; any non-empty string is passed on
            // unchecked.
            require(cancelSessionRequest.requestId.isNotEmpty(), "request id should not be empty")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "cancelSession() precondition failed")
            onSessionCancelListener.onError(e)
            return
        }
        // Logged only after validation, so a rejected request appears in the log solely as a
        // precondition failure.
        SdkLog.i(TAG, "cancelSession() : $cancelSessionRequest")

        bindApi.request("cancelSession",
            1L,
            Request(cancelSessionRequest.toBundle()),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onSessionCancelListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    // As with the other complete-style replies, success false leads to no listener
                    // call.
                    val cancelSession = data.toCompleteResponse()
                    if (cancelSession.success) {
                        onSessionCancelListener.onCancelComplete()
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.cancelSession(request, callback)
                }
            }
        )
    }

    override fun closeSession(
        closeSessionRequest: CloseSessionRequest,
        onSessionCloseListener: OnSessionCloseListener
    ) {
        // preconditions failure leads to an error callback.
        try {
            // -1 is rejected as a session id. Any other value, including other negatives, passes
            // to the service.
            require (closeSessionRequest.sessionId != -1L, "session id should not be -1")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "closeSession() precondition failed")
            onSessionCloseListener.onError(e)
            return
        }
        SdkLog.i(TAG, "closeSession() : $closeSessionRequest")

        val request = Request(closeSessionRequest.toBundle())
        bindApi.request("closeSession", 1L, request,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onSessionCloseListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val closeSession = data.toCompleteResponse()
                    if (closeSession.success) {
                        onSessionCloseListener.onCloseComplete()
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(service: IQuickShareSdk?, request: Bundle?, callback: ISimpleSharingCallback.Stub?) {
                    service?.closeSession(request, callback)
                }
            }
        )
    }

    override fun requestTransfer(
        transferRequest: TransferRequest,
        onTransferListener: OnTransferListener
    ) {
        // preconditions failure leads to an error callback.
        try {
            // The first failing require stops the checks, so a request with session id -1 and an
            // empty uri list reports only the session id message.
            require (transferRequest.sessionId != -1L, "session id should not be -1")
            require(transferRequest.uriList.isNotEmpty(), "uri list should not be empty")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "requestTransfer() precondition failed")
            onTransferListener.onError(e)
            return
        }
        SdkLog.i(TAG, "requestTransfer() : $transferRequest")

        bindApi.request("requestTransfer",
            1L,
            Request(transferRequest.toBundle()),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onTransferListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val requestTransfer = data.toTransferResponse()
                    // Checked in order. A reply with transferComplete set fires only
                    // onTransferComplete, even if transferredUri is filled. A non-empty
                    // transferredUri marks one finished file. Any other reply is progress; for
                    // example, 512 bytes of 2048 gives onProgress(id, 512, 2048).
                    when {
                        requestTransfer.transferComplete -> {
                            onTransferListener.onTransferComplete()
                        }
                        requestTransfer.transferredUri.isNotEmpty() -> {
                            onTransferListener.onSingleFileTransferComplete(
                                requestTransfer.transferredUri
                            )
                        }
                        else -> onTransferListener.onProgress(
                            requestTransfer.requestTransferId,
                            requestTransfer.bytesTransferred,
                            requestTransfer.totalBytes
                        )
                    }
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.requestTransfer(request, callback)
                }
            }
        )
    }

    override fun getIntentForFileTransfer(
        target: MyDevice,
        showSendingDialog: Boolean,
        onIntentListener: OnIntentListener
    ) {
        SdkLog.i(TAG, "getIntentForFileTransfer(): showSendingDialog=$showSendingDialog")

        // The target device's Bundle is extended with the show_sending_dialog flag rather than
        // sent in a separate field of Request.
        val request = Request(target.toBundle().apply {
            putBoolean("show_sending_dialog", showSendingDialog)
        })
        bindApi.request("getIntentForFileTransfer",
            3L,
            request,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    onIntentListener.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    val intent = data.toIntentResponse()
                    onIntentListener.onIntent(intent.intent)
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.getIntentForFileTransfer(request, callback)
                }
            }
        )
    }

    override fun cancelFileTransfer(target: MyDevice, listener: OnCancelFileTransferListener) {
        SdkLog.i(TAG, "cancelFileTransfer()")

        val request = Request(target.toBundle())
        bindApi.request("cancelFileTransfer",
            3L,
            request,
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    listener.onError(error)
                }

                // Any success reply counts as a cancellation; its contents are not read.
                override fun onSuccess(data: Bundle) {
                    listener.onCancelled()
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.cancelFileTransfer(request, callback)
                }
            }
        )
    }

    override fun getIntentForAppUpdate(onIntentListener: OnIntentListener) {
        SdkLog.i(TAG, "getIntentForAppUpdate()")

        bindApi.request("getIntentForAppUpdate",
            4L,
            Request(Bundle()),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    // An agent too old to answer is not reported as an error. The listener
                    // receives the fixed update intent from QuickShareStatic through onIntent
                    // instead. All other errors go to onError.
                    if (error.state == ShareException.ErrorState.NOT_SUPPORTED_AGENT_VERSION) {
                        onIntentListener.onIntent(QuickShareStatic.getAppUpdateIntent())
                    } else {
                        onIntentListener.onError(error)
                    }
                }

                override fun onSuccess(data: Bundle) {
                    val intent = data.toIntentResponse()
                    onIntentListener.onIntent(intent.intent)
                }
            },

            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.getIntentForAppUpdate(request, callback)
                }
            }
        )
    }

    /**
     * Registers a listener that the service notifies about device changes for the given sender and
     * receiver settings.
     */
    override fun registerMyDeviceListener(
        changePoint: ChangePoint,
        listener: OnMyDeviceChangesListener
    ) {
        // precondition fail will change to error callback
        try {
            // The map key is the listener object, so a listener counts as a duplicate when the map
            // already holds an equal key.
            require(!myDeviceListenerMap.containsKey(listener),
                "The same listener cannot be registered.")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "registerMyDeviceListener() precondition failed")
            listener.onError(e)
            return
        }

        // A 64-bit value taken from a random UUID identifies this registration to the service and
        // is needed later to unregister it.
        val listenerKey = UUID.randomUUID().mostSignificantBits
        // Stored before the request goes out, so an unregister issued while the registration is
        // pending can still find the key.
        myDeviceListenerMap[listener] = listenerKey
        SdkLog.i(TAG, "registerMyDeviceListener(): changePoint=$changePoint, listenerKey = $listenerKey")

        val data = bundleOf(
            "sender" to changePoint.sender,
            "receiver" to changePoint.receiver,
            "listenerKey" to listenerKey
        )
        bindApi.request("registerMyDeviceListener",
            3L,
            Request(data),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    listener.onError(error)
                    // Dropped from the map after an error, so the same listener can be registered
                    // again.
                    myDeviceListenerMap.remove(listener)
                }

                override fun onSuccess(data: Bundle) {
                    // Each success reply is decoded into the device list and handed to onChange.
                    listener.onChange(data.toMyDevicesResponse())
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.registerMyDeviceListener(request, callback)
                }
            }
        )
    }

    override fun unregisterMyDeviceListener(listener: OnMyDeviceChangesListener) {
        SdkLog.i(TAG, "request unregisterMyDeviceListener")
        // A listener that was never registered, or already removed, has no key; the method only
        // logs and returns in that case.
        val listenerKey = myDeviceListenerMap[listener]
        if (listenerKey == null) {
            SdkLog.e(TAG, "unregisterMyDeviceListener unknown key. It is already unregistered listener.")
            return
        }

        // Removed locally before the service is asked, so a later failure of the remote call does
        // not leave the listener registered here.
        myDeviceListenerMap.remove(listener)

        val data = bundleOf(
            "listenerKey" to listenerKey
        )
        bindApi.request("unregisterMyDeviceListener",
            3L,
            Request(data),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    // A remote failure is only logged; the listener is not told and is not put
                    // back in the map.
                    SdkLog.e(TAG, error)
                }

                override fun onSuccess(data: Bundle) {
                    SdkLog.i(TAG, "unregisterMyDeviceListener success")
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.unregisterMyDeviceListener(request, callback)
                }
            }
        )
    }

    /**
     * Registers a listener that the service consults when a tap-to-share event occurs;
     * launchAction is what finally starts the redirected share Intent.
     */
    override fun registerTapToShare(
        listener: OnTapToShareListener,
        launchAction: Consumer<Intent>
    ) {
        try {
            require(!tapToShareListenerMap.containsKey(listener),
                "The same listener cannot be registered.")
        } catch (e: ShareException) {
            SdkLog.e(TAG, "registerTapToShare() precondition failed")
            listener.onError(e)
            return
        }

        val listenerKey = UUID.randomUUID().mostSignificantBits
        // The callbacks hold the listener only through this weak reference, so they alone do not
        // keep it alive. Once it is collected, replies are ignored.
        val listenerRef = WeakReference(listener)
        tapToShareListenerMap[listener] = listenerKey
        SdkLog.i(TAG, "registerTapToShare, listenerKey: $listenerKey")

        val data = bundleOf(
            "listenerKey" to listenerKey
        )
        bindApi.request("registerTapToShare",
            5L,
            Request(data),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    listenerRef.get()?.onError(error)
                    // The map entry is removed only if the listener can still be reached through
                    // the weak reference.
                    listenerRef.get()?.let { tapToShareListenerMap.remove(it) }
                }

                override fun onSuccess(data: Bundle) {
                    // A reply that arrives after the listener was collected is dropped without
                    // logging.
                    val refListener = listenerRef.get() ?: return

                    // A missing event type reads as -1, which matches neither case and ends in the
                    // error branch.
                    val eventType = data.getInt("tap_to_share_event_type", -1)
                    when (eventType) {
                        1 -> {
                            // Event 1 asks the listener for its content right away and sends it
                            // back in a separate request tagged with the same listener key.
                            sendTapToShareContent(listenerRef, refListener.onProvideTapToShareContent(), listenerKey)
                        }

                        2 -> {
                            // Event 2 hands the listener a Consumer. Whatever Intent it passes is
                            // redirected by covertTapToShareIntent and launched through
                            // launchAction, posted to the main thread.
                            refListener.onProvideNormalShareIntent(Consumer { intent ->
                                val convertedIntent = covertTapToShareIntent(intent)
                                // the launch action runs on the main thread
                                mainHandler.post { launchAction.accept(convertedIntent) }
                            })
                        }

                        else -> {
                            // An unknown event type is reported as SDK_INTERNAL, but the listener
                            // stays registered and the map entry is kept.
                            refListener.onError(ShareException(ShareException.ErrorState.SDK_INTERNAL,
                                "Unknown TapToShare event type: $eventType"))
                        }
                    }

                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.registerTapToShare(request, callback)
                }
            }
        )
    }

    /**
     * Works on a copy, so the caller's Intent is left unchanged.
     */
    private fun covertTapToShareIntent(originalIntent: Intent): Intent {
        val adjustedIntent = Intent(originalIntent)
        // Package and component are both set to the constant package, so the Intent can only
        // resolve to that activity there.
        adjustedIntent.setPackage(QUICK_SHARE_PACKAGE)
        adjustedIntent.component = ComponentName(
            QUICK_SHARE_PACKAGE,
            "com.samsung.android.app.sharelive.presentation.taptoshare.TapToShareSendingDialogActivity"
        )
        // A selector, when set, is used to find the handler in place of the Intent's own contents;
        // clearing it lets the explicit component decide.
        adjustedIntent.selector = null
        // Adds back only those of the original flags that fall inside the fixed mask; bits outside
        // the mask are not added by this call.
        adjustedIntent.addFlags(
            originalIntent.flags and 0x34040000
        )
        return adjustedIntent
    }

    /**
     * Called from registerTapToShare's event 1 branch. Errors reach the listener only if it is
     * still reachable; success is only logged.
     */
    private fun sendTapToShareContent(
        listenerRef: WeakReference<OnTapToShareListener>,
        tapToShareContent: TapToShareContent,
        listenerKey: Long
    ) {
        val data = tapToShareContent.toBundle()
        // The registration key is added so the service can match this content to the registration
        // that asked for it.
        data.putLong("listenerKey", listenerKey)
        bindApi.request("sendTapToShareContent",
            5L,
            Request(data),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    SdkLog.e(TAG, error)
                    listenerRef.get()?.onError(error)
                }

                override fun onSuccess(data: Bundle) {
                    SdkLog.i(TAG, "submitTapToShareItem success")
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.sendTapToShareContent(request, callback)
                }
            }
        )
    }

    /**
     * Unlike unregisterMyDeviceListener, the map entry is removed only after the request has been
     * handed to bindApi.
     */
    override fun unregisterTapToShare(listener: OnTapToShareListener) {
        SdkLog.i(TAG, "unregisterTapToShare")
        val listenerKey = tapToShareListenerMap[listener]
        if (listenerKey == null) {
            SdkLog.e(TAG, "unregisterTapToShare unknown key. It is already stopped")
            return
        }

        val data = bundleOf("listenerKey" to listenerKey)
        bindApi.request("unregisterTapToShare", 5L, Request(data),
            callback = object : OnDataListener<Bundle> {
                override fun onError(error: ShareException) {
                    // Failures of the remote unregister are only logged; the local entry is
                    // removed either way.
                    SdkLog.e(TAG, error)
                }

                override fun onSuccess(data: Bundle) {
                    SdkLog.i(TAG, "unregisterTapToShare success")
                }
            },
            action = object : TriConsumer {
                override fun accept(
                    service: IQuickShareSdk?,
                    request: Bundle?,
                    callback: ISimpleSharingCallback.Stub?
                ) {
                    service?.unregisterTapToShare(request, callback)
                }
            }
        )
        // Removed whatever the outcome of the request, so a second call for the same listener logs
        // and returns.
        tapToShareListenerMap.remove(listener)
    }

    /**
     * Forgets all registered listeners locally without sending unregister requests for them. After
     * this, unregister calls for those listeners find no key and return without contacting the
     * service.
     */
    override fun terminate() {
        myDeviceListenerMap.clear()
        tapToShareListenerMap.clear()
        bindApi.terminate()
    }

    companion object {
        /**
         * Used both as the target package and as the package half of the component in
         * covertTapToShareIntent, so the two always agree.
         */
        private const val QUICK_SHARE_PACKAGE = "com.samsung.android.app.sharelive"
        private const val TAG = "QuickShareImpl"
    }
}
