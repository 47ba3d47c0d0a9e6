/*
 * Binds to the share component's AIDL service and runs caller actions against it, either at once
 * or after the connection comes up. When the service is not available, request queues the action,
 * records this app's ExchangeData and starts or restarts binding. On connection the binder stores
 * the interface, swaps ExchangeData with the agent, marks BIND and drains the queue. A disconnect
 * or dead binding drops the service and sets RETRY_BIND, so the next request rebinds. One
 * reentrant lock guards this state.
 */
package com.samsung.android.sdk.common.bind

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.samsung.android.sdk.common.utils.SdkLog
import com.samsung.android.sdk.quickshare.exception.ShareException
import com.samsung.android.sdk.simplesharing.ExchangeData
import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import com.samsung.android.sdk.simplesharing.PrivateUtil
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object QuickShareServiceBinder : ServiceBinder {
    /**
     * Reentrant because code already holding it calls getServiceAvailable, unbindService and the
     * bindingState accessors, which lock again.
     */
    private val binderLock = ReentrantLock()
    private var service: IQuickShareSdk? = null
    private var sdkExchangeData: ExchangeData? = null
    /**
     * Filled from the agent's reply in syncExchangeData and nulled by clear. While it is null,
     * checkAidlRevision throws.
     */
    private var agentExchangeData: ExchangeData? = null

    var bindingState : BindingState = BindingState.UNBIND
        get() = binderLock.withLock { field }
        set(value) = binderLock.withLock{
            SdkLog.i(TAG, "setBindingState : ${value.name}")
            field = value}

    private val serviceConnection = object : ServiceConnection {
        // The exchange must finish and the state must become BIND before queued actions run, since
        // executePendingRequest only invokes them while getServiceAvailable is true.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            binderLock.withLock {
                SdkLog.i(TAG, "onServiceConnected() $name")
                QuickShareServiceBinder.service = IQuickShareSdk.Stub.asInterface(service)
                syncExchangeData()
                bindingState = BindingState.BIND
                executePendingRequest()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            binderLock.withLock {
                SdkLog.e(TAG, "onServiceDisconnected")
                // With RETRY_BIND, the next requestBind unbinds the stale connection before
                // binding again.
                bindingState = BindingState.RETRY_BIND
                clear()
            }
        }

        override fun onBindingDied(name: ComponentName) {
            binderLock.withLock {
                SdkLog.e(TAG, "onBindingDied")
                bindingState = BindingState.RETRY_BIND
                clear()
            }
        }
    }

    override fun checkAidlRevision(version: Long) {
        SdkLog.i(TAG, "checkAidlRevision version = $version")
        // A missing agent reply counts as a binding failure. For example, agent revision 3 against
        // a required 4 throws NOT_SUPPORTED_AGENT_VERSION, while 4 or higher passes.
        val aidlVersion = agentExchangeData?.getAidlRevision() ?: throw ShareException(ShareException.ErrorState.FAILED_BINDING_SERVICE)
        if (aidlVersion < version) {
            SdkLog.e(TAG, "agent version : $aidlVersion sdk version : $version")
            throw ShareException(ShareException.ErrorState.NOT_SUPPORTED_AGENT_VERSION)
        }
    }

    override fun request(context: Context, action: (IQuickShareSdk) -> Unit) {
        // The check and the invoke take the lock separately, so the null-safe call guards a
        // disconnect in between.
        if(getServiceAvailable()) {
            binderLock.withLock {
                service?.let { action.invoke(it) }
            }
        } else {
            requestBind(context,action)
        }
    }

    private fun requestBind(context: Context, action: (IQuickShareSdk) -> Unit) {
        binderLock.withLock {
            PendingRequestQueue.enqueue(action)
            // Rebuilt on every queued request, so the exchange at connection time sends the latest
            // caller's context.
            sdkExchangeData = ExchangeData(context)
            SdkLog.i(TAG, "request bind service bindingState = $bindingState")
            // In REQUEST_BIND the action just waits for onServiceConnected. BIND with no service
            // only logs.
            when (bindingState) {
                BindingState.UNBIND -> {
                    bindService(context)
                }
                BindingState.RETRY_BIND -> {
                    unbindService(context)
                    bindService(context)
                }
                else -> {
                    SdkLog.w(TAG, "Require binding service.")
                }
            }
        }
    }

    override fun terminate(context: Context) {
        SdkLog.i(TAG, "terminate()")
        // Any registered connection is unbound, including in REQUEST_BIND or RETRY_BIND.
        if(bindingState != BindingState.UNBIND) {
            unbindService(context)
        }
    }

    private fun getServiceAvailable() : Boolean {
        binderLock.withLock {
            return service != null && bindingState == BindingState.BIND
        }
    }

    private fun bindService(context: Context) {
        SdkLog.i(TAG, "bindService()")
        val intent = Intent().also {
            it.setComponent(PrivateUtil.getQuickShareComponent(context))
        }
        val result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        // On failure the binder unbinds, clears its state and empties the queue before throwing,
        // so actions queued earlier are lost as well.
        if (result) {
            SdkLog.i(TAG, "success request bind")
            bindingState = BindingState.REQUEST_BIND
        } else {
            SdkLog.e(TAG, "fail request bind")
            unbindService(context)
            clear()
            PendingRequestQueue.clear()
            throw ShareException(ShareException.ErrorState.FAILED_BINDING_SERVICE)
        }
    }

    private fun syncExchangeData() {
        SdkLog.i(TAG, "syncExchangeData")
        if (service == null) {
            SdkLog.e(TAG, "service is null")
            return
        }
        // A RemoteException is only logged and leaves agentExchangeData unchanged.
        try {
            SdkLog.i(TAG,  "sdkExchangeData : $sdkExchangeData")
            agentExchangeData = service?.exchangeData(sdkExchangeData)
            SdkLog.i(TAG,  "agentExchangeData : $agentExchangeData")
        } catch (e: RemoteException) {
            SdkLog.e(TAG, e)
            return
        }
    }

    private fun unbindService(context: Context) {
        binderLock.withLock {
            SdkLog.i(TAG, "unbindService()")
            try {
                context.unbindService(serviceConnection)
                // State returns to UNBIND only when unbinding succeeds. An exception, such as one
                // for an unregistered connection, is logged and the state is kept.
                bindingState = BindingState.UNBIND
            } catch (e: Exception) {
                SdkLog.e(TAG, e)
            }
        }
    }

    private fun executePendingRequest() {
        // Drains the queue; requests are dropped while the service is unavailable.
        while (PendingRequestQueue.isNotEmpty()) {
            val request = PendingRequestQueue.dequeue()
            if (request != null && getServiceAvailable()) {
                service?.let {
                    SdkLog.d(TAG, "executePendingRequest()")
                    request.invoke(it)
                }
            }
        }
    }

    /**
     * Leaves bindingState and the pending queue for the caller to handle.
     */
    private fun clear() {
        val tag = "QSServiceBinder"
        SdkLog.w(tag, "clear()")
        service = null
        agentExchangeData = null
    }
}

private const val TAG = "QSServiceBinder"
