/*
 * Connects two callback services to their bound binders through one ServiceConnection class. For
 * kind 1, a connect resolves the binder to an IDeviceIdService, makes one blocking transaction
 * that reads a device id string into a static field, and then notifies the owner. For kind 2, it
 * stores the binder and posts the owner's cleanup task to its background handler. A disconnect
 * clears the matching owner field.
 */
package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import account.service.SaCallbackService
import account.service.DeviceIdCallbackService
import deviceid.DeviceIdServiceProxy
import deviceid.IDeviceIdService

/**
 * One ServiceConnection whose kind picks the owner that target holds (1 the device id service's
 * callback, 2 the account service's). That owner's binder fields are filled on connect and cleared
 * on disconnect; a kind without a case does nothing.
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
                var remote: IDeviceIdService? = null
                if (service != null) {
                    // A binder in the same process returns its local object here; any other binder
                    // is wrapped in a proxy that keeps it in mRemote.
                    val iface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (iface != null && iface is IDeviceIdService) {
                        remote = iface
                    } else {
                        val holder = DeviceIdServiceProxy()
                        holder.mRemote = service
                        remote = holder
                    }
                }
                // A null service leaves the client null, which takes the "service is null" branch
                // below and skips notifyDeviceIdReady.
                callback.deviceIdClient = remote
                val client = callback.deviceIdClient
                if (client != null) {
                    try {
                        val holder = client as DeviceIdServiceProxy
                        val parcelIn = Parcel.obtain()
                        val parcelOut = Parcel.obtain()
                        var deviceId: String? = null
                        // Parcels come from a shared pool, so the finally block recycles both even
                        // when transact or readException throws.
                        try {
                            // The interface token must match the descriptor the receiving stub
                            // checks, and transaction code 1 with flags 0 blocks until the reply
                            // arrives.
                            parcelIn.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                            holder.mRemote.transact(1, parcelIn, parcelOut, 0)
                            // This rethrows any exception the remote side wrote into the reply,
                            // before the string is read.
                            parcelOut.readException()
                            deviceId = parcelOut.readString()
                        } finally {
                            parcelOut.recycle()
                            parcelIn.recycle()
                        }
                        // This assignment is skipped when a RemoteException is thrown, so the
                        // static field keeps its previous value, yet notifyDeviceIdReady still
                        // runs.
                        DeviceIdCallbackService.deviceId = deviceId
                    } catch (e: RemoteException) {
                        Log.e("DeviceIdCallbackService", "onServiceConnected : RemoteException " + e.message)
                    }
                    callback.notifyDeviceIdReady()
                } else {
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
                // The cleanup task runs on the handler's thread, not on the thread that delivers
                // this callback.
                handler.post(cleanup)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            1 -> {
                Log.i("DeviceIdCallbackService", "onServiceDisconnected")
                val callback = target as DeviceIdCallbackService
                // Cleared so that later code finds no client for a service that is no longer
                // connected.
                callback.deviceIdClient = null
            }
            2 -> {
                Log.i("SACallbackService", "onServiceDisconnected")
                val saService = target as SaCallbackService
                saService.saService = null
            }
        }
    }
}
