package app.session

import android.os.Handler
import android.os.Process
import android.util.Log
import connection.SppConnectionParams
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Basic session to send or receive messages with a server.
 */
abstract class BaseSession(@JvmField val handler: Handler) {
    @JvmField var running: Boolean = false
    @JvmField var stopRequested: Boolean = false
    @JvmField var outputStream: OutputStream? = null
    @JvmField var inputStream: InputStream? = null

    /** Thread opens a connection and runs custom I/O after the socket is connected. */
    @JvmField var connectThread: ConnectThread? = null

    @JvmField val buffer: ByteArrayOutputStream = ByteArrayOutputStream()

    abstract val tag: String

    /** Called after received bytes are appended to [buffer]; does nothing by default */
    open fun onDataRead() {
    }

    /**
     * Starts a session, establishing a streaming channel to a peer system.
     *
     * @param connectSocket Socket to connect
     * @param sessionType   Session type to perform custom process when read/write
     */
    fun startClientSession(connectSocket: SppConnectionParams?, sessionType: SessionKind) {
        Log.i(this.tag, "startClientSession " + sessionType + " " + connectSocket)
        when (sessionType) {
            SessionKind.CONTROL -> {
                connectThread = ConnectThread(
                    this,
                    connectSocket,
                    SessionRunnable(this, 1),
                    "ControlClient"
                )
            }
            SessionKind.MEDIA_SENDER -> {
                connectThread = ConnectThread(
                    this,
                    connectSocket,
                    SessionRunnable(this, 0),
                    "MediaClient"
                )
            }
            else -> {}
        }
        connectThread?.priority = 10
        connectThread?.start()
        Process.setThreadPriority(-16)
    }

    fun stopSession() {
        Log.i(this.tag, "stopSession")
        running = false
        stopRequested = true
        connectThread?.closeSocket()
        connectThread?.interrupt()
    }


    /** Do nothing in default case */
    open fun doWrite() {}

    abstract fun postMessage(arg: Int, extra: Any)

    companion object {
        /**
         * Posts [state] with an empty object as extra.
         */
        @JvmStatic
        fun postState(session: BaseSession, state: Int) {
            session.postMessage(state, Any())
        }
    }
}
