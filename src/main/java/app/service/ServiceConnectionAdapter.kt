package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log



import app.camera.control2.CameraControlCallbackStub
import app.camera.control2.CameraRemoteController
import app.util.LogHelper
import camera.control.CameraControlClient
import camera.control.aidl.CameraControlAidl
import camera.control.aidl.CameraControlAidlProxy
import com.sec.android.app.camera.Camera

import account.service.SaCallbackService
import account.service.DeviceIdCallbackService






import app.ipc.BinderHolder
import app.ipc.BinderInterface

/**
 * One ServiceConnection whose kind picks the owner that target holds (1 the device id service's
 * callback, 2 the account service's, any other the camera control client). That owner's binder
 * fields are filled on connect and cleared on disconnect.
 */
class ServiceConnectionAdapter(
    target: Any?,
    kind: Int
) : ServiceConnection {

    @JvmField val target = target
    @JvmField val kind = kind

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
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
