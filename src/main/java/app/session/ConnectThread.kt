/*
 * Opens an RFCOMM socket to the params' device and uuid and retries connect for up to
 * CONNECT_TIMEOUT_MS. It then gives the socket's streams to the owning BaseSession and runs the
 * task on this thread. Results reach the owner through postMessage: 0 once connected, 1 on normal
 * end or interrupt, and 2 with a text on connect or I/O failure. Every path ends in closeSocket,
 * which stopSession may also call from another thread.
 */
package app.session

import android.util.Log
import android.bluetooth.BluetoothSocket
import com.sec.android.app.TraceWrapper
import connection.SppConnectionParams
import java.io.IOException

/**
 * Connects a socket and performs custom process of sending or receiving information on streaming communication
 */
class ConnectThread(
    private val owner: BaseSession,
    private var socket: SppConnectionParams?,
    private val task: () -> Unit,
    threadName: String
) : Thread() {

    // The RFCOMM socket opened to the params' device and service uuid
    private var bluetoothSocket: BluetoothSocket? = null

    init {
        name = threadName
    }

    override fun run() {
        // A stop requested before the thread starts skips the connect and posts no state.
        if (owner.stopRequested) {
            return
        }

        // Start Connect or Accept Thread
        TraceWrapper.traceBegin("Connect[" + getName() + "]")
        // socket!! throws if the thread was built with null params.
        val bluetoothSocket = socket!!.device.createRfcommSocketToServiceRecord(socket!!.uuid)
        this.bluetoothSocket = bluetoothSocket
        val startTime = System.currentTimeMillis()
        // Retry until connected, timed out, or a stop is requested
        while (System.currentTimeMillis() - startTime < CONNECT_TIMEOUT_MS && !bluetoothSocket.isConnected) {
            try {
                // Each failed attempt is caught and retried until 3000 ms have passed since
                // startTime or the socket reports connected.
                bluetoothSocket.connect()
            } catch (e1: IOException) {
                Log.v(
                    owner.tag,
                    "connecting retry " + (System.currentTimeMillis() - startTime) +
                        ", max as 3000, isStopRequested = " + owner.stopRequested + ", error=" + e1
                )
                if (owner.stopRequested) {
                    // The stop flag is cleared and the loop exits, so the unconnected socket falls
                    // into the failure branch below.
                    owner.stopRequested = false
                    break
                }
            }
        }
        TraceWrapper.traceEnd()

        // When connecting is failed
        if (socket == null || !bluetoothSocket.isConnected) {
            owner.postMessage(2, "IOException, connect/accept failure")
            closeSocket()
            return
        }

        // Connected
        owner.outputStream = if (socket != null) bluetoothSocket.outputStream else null

        owner.inputStream = if (socket != null) bluetoothSocket.inputStream else null
        // Posted only after both streams are set, so a handler reacting to state 0 finds them
        // ready.
        BaseSession.postState(owner, 0)

        try {
            task.invoke()
        } catch (e: InterruptedException) {
            // An interrupt, such as one from stopSession, counts as a normal end and posts 1
            // rather than an error.
            BaseSession.postState(owner, 1)
            closeSocket()
            return
        } catch (e: IOException) {
            owner.postMessage(2, "IOException, I/O failure " + e)
            closeSocket()
            return
        }

        // The task returned without an exception; state 1 follows and the socket is closed.
        BaseSession.postState(owner, 1)
        closeSocket()
    }

    /**
     * Nulling socket makes later socket == null checks fail; if close throws, both fields keep
     * their values.
     */
    fun closeSocket() {
        try {
            bluetoothSocket?.close()
            bluetoothSocket = null
            socket = null
        } catch (e1: IOException) {
            Log.e(owner.tag, "close of connectSocket failed $e1")
        }
    }

    private companion object {
        const val CONNECT_TIMEOUT_MS = 3000L
    }
}
