package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import androidx.compose.animation.b

import app.camera.control2.CameraControlCallbackStub
import app.camera.control2.CameraRemoteController
import app.util.LogHelper

import account.service.SaCallbackService
import account.service.DeviceIdCallbackService

import binder.LedBackSdkProxy
import binder.LedBackServiceBinder

import camera.control.CameraControlClient
import camera.control.aidl.CameraControlAidl
import camera.control.aidl.CameraControlAidlProxy

import com.sec.android.app.camera.Camera

import app.request.PendingRequest

import kotlin.jvm.internal.s_2

import app.ipc.BinderHolder
import app.ipc.BinderInterface

/**
 * One ServiceConnection whose kind picks the owner that target holds. That owner's binder fields
 * are filled on connect and cleared on disconnect.
 */
class ServiceConnectionAdapter(
    target: Any?,
    kind: Int
) : ServiceConnection {

    @JvmField val target = target
    @JvmField val kind = kind

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                var remote: LedBackServiceBinder? = null
                s_2.u("onServiceConnected")
                val manager = target as LedBackManager
                val queue = manager.pendingRequests

                if (service != null) {
                    // queryLocalInterface returns the object itself when the service runs in this
                    // process. Otherwise the raw binder is wrapped in a proxy. A null service
                    // leaves remote null.
                    val iface = service.queryLocalInterface("com.sec.android.cover.ledback.ILedBackSdkService")
                    if (iface != null && iface is LedBackServiceBinder) {
                        remote = iface
                    } else {
                        val proxy = LedBackSdkProxy()
                        proxy.binder = service
                        remote = proxy
                    }
                }
                manager.ledBackSdk = remote
                // connected is set before the replays below, so their not-bound branches never set
                // a pending flag again.
                manager.connected = true

                // Requests queued before the connection are discarded
                while (!queue.isEmpty()) {
                    val req = queue.poll() as PendingRequest
                }

                // Replay the calls that were made while the service was not bound
                if (manager.pendingState) {
                    manager.applyState(manager.stateValue)
                    manager.pendingState = false
                }
                if (manager.pendingFlag) {
                    manager.applyFlag(manager.flagValue)
                    manager.pendingFlag = false
                }
                if (manager.pendingInit) {
                    manager.initialize()
                    manager.pendingInit = false
                }
                if (manager.pendingSetPreview) {
                    s_2.u("setPreview")
                    val ledSdk = manager.ledBackSdk
                    // The call goes out only when a binder is held and coverServiceBound is true.
                    // Otherwise it is just logged.
                    if (ledSdk != null && manager.coverServiceBound) {
                        try {
                            val proxy = ledSdk as LedBackSdkProxy
                            // Both parcels come from the pool and are recycled in finally, even
                            // when transact throws. The request is the interface token plus one
                            // int 0, sent as transaction code 5.
                            val parcelIn = Parcel.obtain()
                            val parcelOut = Parcel.obtain()
                            try {
                                parcelIn.writeInterfaceToken("com.sec.android.cover.ledback.ILedBackSdkService")
                                parcelIn.writeInt(0)
                                proxy.binder.transact(5, parcelIn, parcelOut, 0)
                                // readException rethrows an error reported by the remote side. A
                                // RemoteException is logged and not retried.
                                parcelOut.readException()
                            } finally {
                                parcelOut.recycle()
                                parcelIn.recycle()
                            }
                        } catch (e: RemoteException) {
                            s_2.v(e)
                        }
                    } else {
                        if (!manager.connected) {
                            manager.pendingSetPreview = true
                        }
                        s_2.r0(
                            "setState service not bound; mLedCoverServiceBound=${manager.coverServiceBound}, mILedBackSdkService=${manager.ledBackSdk}"
                        )
                    }
                    // Cleared on both branches, so each pending call gets one attempt per
                    // connection.
                    manager.pendingSetPreview = false
                }
                if (manager.pendingPreviewSettings) {
                    s_2.u("setPreviewSettings: predefineId = 0 nfcStatus = 0 recoverNFC = false")
                    val ledSdk = manager.ledBackSdk
                    if (ledSdk != null && manager.coverServiceBound) {
                        try {
                            (ledSdk as LedBackSdkProxy).setPreviewSettings()
                        } catch (e: RemoteException) {
                            s_2.v(e)
                        }
                    } else {
                        if (!manager.connected) {
                            manager.pendingPreviewSettings = true
                        }
                        s_2.r0(
                            "setState service not bound; mLedCoverServiceBound=${manager.coverServiceBound}, mILedBackSdkService=${manager.ledBackSdk}"
                        )
                    }
                    manager.pendingPreviewSettings = false
                }
                if (manager.pendingCoverData) {
                    manager.applyCoverData(manager.coverData)
                    manager.pendingCoverData = false
                }
                if (manager.pendingNotifyCover) {
                    s_2.u("notifyCoverAppDataChanged: 0, 0, 0")
                    val ledSdk = manager.ledBackSdk
                    if (ledSdk != null && manager.coverServiceBound) {
                        try {
                            (ledSdk as LedBackSdkProxy).notifyCoverAppDataChanged()
                        } catch (e: RemoteException) {
                            s_2.v(e)
                        }
                    } else {
                        if (!manager.connected) {
                            manager.pendingNotifyCover = true
                        }
                        s_2.r0(
                            "setState service not bound; mLedCoverServiceBound=${manager.coverServiceBound}, mILedBackSdkService=${manager.ledBackSdk}"
                        )
                    }
                    manager.pendingNotifyCover = false
                }
                if (manager.pendingDavinci) {
                    s_2.u(
                        "davinciNotifyCoverAppDataChanged: lightingStyle = 0, turnOver = false, lightingTimeOut = 0, cameraEmoticon = 0, cameraTimer = false"
                    )
                    val ledSdk = manager.ledBackSdk
                    if (ledSdk != null && manager.coverServiceBound) {
                        try {
                            (ledSdk as LedBackSdkProxy).davinciNotifyCoverAppDataChanged()
                        } catch (e: RemoteException) {
                            s_2.v(e)
                        }
                    } else {
                        if (!manager.connected) {
                            manager.pendingDavinci = true
                        }
                        s_2.r0(
                            "setState service not bound; mLedCoverServiceBound=${manager.coverServiceBound}, mILedBackSdkService=${manager.ledBackSdk}"
                        )
                    }
                    manager.pendingDavinci = false
                }
            }
            1 -> {
                Log.i("DeviceIdCallbackService", "onServiceConnected")
                val callback = target as DeviceIdCallbackService
                var remote: BinderInterface? = null
                if (service != null) {
                    val iface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (iface != null && iface is BinderInterface) {
                        remote = iface
                    } else {
                        val holder = BinderHolder()
                        holder.binder = service
                        remote = holder
                    }
                }
                callback.deviceIdClient = remote
                val client = callback.deviceIdClient
                if (client != null) {
                    try {
                        val holder = client as BinderHolder
                        val parcelIn = Parcel.obtain()
                        val parcelOut = Parcel.obtain()
                        var deviceId: String? = null
                        try {
                            parcelIn.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                            // Transaction code 1 takes no arguments and replies with one string.
                            // That string becomes the static deviceId.
                            holder.binder.transact(1, parcelIn, parcelOut, 0)
                            parcelOut.readException()
                            deviceId = parcelOut.readString()
                        } finally {
                            parcelOut.recycle()
                            parcelIn.recycle()
                        }
                        // On RemoteException deviceId is not updated, yet notifyDeviceIdReady
                        // still runs below.
                        DeviceIdCallbackService.deviceId = deviceId
                    } catch (e: RemoteException) {
                        Log.e("DeviceIdCallbackService", "onServiceConnected : RemoteException " + e.message)
                    }
                    callback.notifyDeviceIdReady()
                } else {
                    // Without a binder the callback is never notified.
                    Log.e("DeviceIdCallbackService", "service is null")
                    return
                }
            }
            2 -> {
                Log.i("SACallbackService", "onServiceConnected")
                val saService = target as SaCallbackService
                saService.binder = service
                val handler = saService.backgroundHandler
                val cleanup = saService.cleanupTask
                // The cleanup task goes to the background handler rather than running in this
                // connection callback.
                handler.post(cleanup)
            }
            else -> {
                val logTag = "CameraControlService"
                val client = target as CameraControlClient
                if (service == null) {
                    android.util.Log.e(logTag, "onServiceConnected : Returned because iBinder is not available.")
                    // 1000 marks a failed or absent connection, and 1001 is set only after setup
                    // completes below.
                    client.flags = 1000
                    return
                }
                val cameraCtx = client.cameraContext as Camera
                // With the camera stopped, the binder is not kept and no callback is registered.
                if (!cameraCtx.cameraRunning) {
                    android.util.Log.e(logTag, "onServiceConnected : Returned because camera is not running.")
                    client.flags = 1000
                    return
                }
                val desc = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl"
                val iface = service.queryLocalInterface(desc)
                val remote = if (iface != null && iface is CameraControlAidl) {
                    iface as CameraControlAidl
                } else {
                    val proxy = CameraControlAidlProxy()
                    proxy.binder = service
                    proxy
                }
                client.service = remote
                val callbackStub = client.callback as CameraControlCallbackStub
                // A failed registration is only logged. The version is still read and flags still
                // become 1001.
                try {
                    (remote as CameraControlAidlProxy).registerCallback(callbackStub)
                } catch (e: RemoteException) {
                    android.util.Log.e(logTag, "onServiceConnected fail : RemoteException")
                }
                client.code = client.getServiceVersion()
                LogHelper.appendValueAndLog(
                    StringBuilder("onServiceConnected : ").append(name!!.className).append(", version : "),
                    client.code,
                    logTag
                )
                client.flags = 1001
                (client.controller as CameraRemoteController).notifyCameraStarted()
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                val fmt = b.p("[LCS] ", "b", " [Line : %s] %s")
                // Element 0 is this method's own frame, so index 1 is the caller's frame, and its
                // line number goes into the log.
                val lineInfo = Exception().getStackTrace().get(1)
                Log.e("LEDCoverService", String.format(fmt, lineInfo.getLineNumber(), "onServiceDisconnected"))
                val manager = target as LedBackManager
                // With the binder null and connected false, later requests take the not-bound
                // path.
                manager.ledBackSdk = null
                manager.connected = false
            }
            1 -> {
                Log.i("DeviceIdCallbackService", "onServiceDisconnected")
                val callback = target as DeviceIdCallbackService
                callback.deviceIdClient = null
            }
            2 -> {
                Log.i("SACallbackService", "onServiceDisconnected")
                val saService = target as SaCallbackService
                saService.saService = null
            }
            else -> {
                val logTag = "CameraControlService"
                android.util.Log.v(logTag, "onServiceDisconnected : " + name!!.className)
                val client = target as CameraControlClient
                client.service = null
                // This resets to the same values used when connecting fails: flags 1000 and code
                // -1.
                client.flags = 1000
                client.code = -1
            }
        }
    }
}
