/*
 * Sends named requests to a bound remote service and routes its Bundle replies to an
 * OnDataListener. request wraps the caller's TriConsumer in a lambda from createAction and hands
 * it to serviceBinder, which runs it with an IQuickShareSdk. The TriConsumer gets the request
 * bundle and an ISimpleSharingCallback whose onResponse leads to callbackResponse. All failures
 * end in callbackError as ShareException errors, except that a DeadObjectException inside the
 * action first drops the binding and resends the request once under a "retry_" name.
 */
package com.samsung.android.sdk.quickshare

import android.content.Context
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import com.samsung.android.sdk.common.bind.QuickShareServiceBinder
import com.samsung.android.sdk.common.bind.ServiceBinder
import com.samsung.android.sdk.common.utils.SdkLog
import com.samsung.android.sdk.quickshare.exception.ShareException
import com.samsung.android.sdk.quickshare.listener.OnDataListener
import com.samsung.android.sdk.quickshare.listener.TriConsumer
import com.samsung.android.sdk.quickshare.mapper.toShareException
import com.samsung.android.sdk.quickshare.request.Request
import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import com.samsung.android.sdk.simplesharing.ISimpleSharingCallback
import java.lang.ref.WeakReference

/**
 * The Context is held weakly; once it is collected, request and terminate do nothing.
 */
internal class BindApiImpl(
    private val context: WeakReference<Context>,
    private val serviceBinder: ServiceBinder = QuickShareServiceBinder
) : BindApi {

    override fun request(
        requestName: String,
        aidlRevision: Long,
        request: Request,
        callback: OnDataListener<Bundle>,
        action: TriConsumer
    ) {
        SdkLog.i(TAG, requestName)
        try {
            val action = createAction(requestName, aidlRevision, request, callback, action)
            // If the context is gone, the request is dropped and the callback is never called.
            context.get()?.let {
                serviceBinder.request(it, action)
            }
        } catch (e: Exception) {
            callbackError(e, callback)
        }
    }

    override fun terminate() {
        context.get()?.let {
            serviceBinder.terminate(it)
        }
    }

    /**
     * DeadObjectException is tested before RemoteException because it is a subclass of it, so the
     * order decides between LOST_CONNECTION and SDK_INTERNAL. A ShareException is passed on
     * unchanged.
     */
    private fun callbackError(exception: Exception, callback: OnDataListener<Bundle>?) {
        // A null or empty exception message becomes "empty message".
        val message = exception.message?.takeUnless { it.isEmpty() } ?: "empty message"
        if (callback == null) {
            SdkLog.w(TAG, "callbackError : callback is null : $message")
            return
        } else {
            SdkLog.e(TAG, message)
        }

        if (exception is ShareException) {
            callback.onError(exception)
            return
        }

        if (exception is DeadObjectException) {
            context.get()?.let {
                serviceBinder.terminate(it)
            }

            callback.onError(ShareException(ShareException.ErrorState.LOST_CONNECTION))
            return
        } else if (exception is RemoteException) {
            callback.onError(ShareException(ShareException.ErrorState.SDK_INTERNAL))
            return
        }

        // Only exceptions outside the listed types also have their toString() logged.
        SdkLog.e(TAG, exception)
        callback.onError(ShareException(ShareException.ErrorState.SDK_INTERNAL))
    }

    private fun callbackResponse(callback: OnDataListener<Bundle>?, response: Bundle?) {
        if (callback == null) {
            SdkLog.w(TAG, "callbackResponse : callback is null")
            return
        }

        if (response == null) {
            callbackError(ShareException(ShareException.ErrorState.SDK_INTERNAL), callback)
            return
        }

        // Every key and value of the reply is written to the debug log.
        val joined = response.keySet().joinToString { "{$it : ${response.get(it)}}" }
        SdkLog.d(TAG, "callbackResponse() received : $joined")

        // Any reply containing "error_code" is treated as an error, whatever other keys it holds.
        if (response.containsKey("error_code")) {
            callbackError(response.toShareException(), callback)
        } else {
            callback.onSuccess(response)
        }
    }

    private fun createAction(
        requestName: String,
        revision: Long,
        request: Request,
        callback: OnDataListener<Bundle>,
        action: TriConsumer
    ): (IQuickShareSdk) -> Unit = { service: IQuickShareSdk ->
        try {
            // The revision is checked before the action runs; an exception it throws reaches
            // callbackError and the action never runs.
            serviceBinder.checkAidlRevision(revision)

            action.accept(service, request.bundle, object : ISimpleSharingCallback.Stub() {
                override fun onResponse(response: Bundle) {
                    SdkLog.i(TAG, "$requestName : onResponse")
                    callbackResponse(callback, response)
                }
            })
        } catch (e: DeadObjectException) {
            // This catch must stay ahead of the generic one so that a dead binder gets its single
            // retry.
            retryWhenDeadObject(requestName, revision, request, callback, action, e)
        } catch (e: Exception) {
            callbackError(e, callback)
        }
    }

    private fun retryWhenDeadObject(
        requestName: String,
        revision: Long,
        request: Request,
        callback: OnDataListener<Bundle>,
        action: TriConsumer,
        exception: DeadObjectException
    ) {

        // The prefix marks a second attempt: "open" is resent as "retry_open", and if that also
        // dies, LOST_CONNECTION is reported. A caller name that already starts with "retry_" gets
        // no retry.
        if (requestName.startsWith("retry_")) {
            callbackError(exception, callback)
            return
        }

        context.get()?.let {
            serviceBinder.terminate(it)
        }
        SdkLog.w(TAG, "DeadObject.. retry once")
        request("retry_$requestName", revision, request, callback, action)
    }

    companion object {
        private const val TAG = "BindApiImpl"
    }
}
