/*
 * Runs a write loop that drains queued FrameBuffers while running is true, writing each as a
 * 28-byte header followed by its payload. postMessage sets running from the state code and
 * forwards the message to the handler with what equal to type. When ackEnabled is set, each
 * written size is added to pendingBytes. adjustBufferState then toggles bufferFull with
 * hysteresis, passing FALSE to bufferCallback above the high threshold and TRUE once below the low
 * one.
 */
package app.session

import android.os.Handler
import android.os.Message
import android.util.Log
import app.io.FrameBuffer
import logging.Localizer
import mirror.source.SinkCallback
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Sends queued media frames to the server
 */
class MediaSender(
    handler: Handler,
    private val type: Int,
) : BaseSession(handler) {

    override val tag: String = Localizer.makeTag("MediaSender$type")

    // frames queue
    val queue: LinkedBlockingQueue<FrameBuffer?> =
        LinkedBlockingQueue()

    // Bytes counted against the buffer thresholds
    val pendingBytes: AtomicInteger = AtomicInteger(0)

    var bufferFull: Boolean = false

    var ackEnabled: Boolean = false

    var bufferCallback: SinkCallback? = null

    /** Writes frame data in the queue */
    override fun doWrite() {
        while (running) {
            // take blocks until a frame is queued; a queued null makes the !! throw.
            val frame = queue.take()!!
            val dataSize = frame.size
            // 28 bytes = 4 for "VIDD", 4 for size, 4 for flags, 8 for pts, 4 for sequence and 4
            // for crc.
            val header = ByteBuffer.allocate(dataSize + HEADER_SIZE)
            val charset = Charset.forName("UTF-8")
            val bytes = "VIDD".toByteArray(charset)
            header.put(ByteBuffer.wrap(bytes))
            header.putInt(dataSize)
            header.putInt(frame.flags)
            header.putLong(frame.pts)
            header.putInt(frame.sequence)
            header.putInt(frame.crc)
            header.put(frame.byteBuffer)

            outputStream?.write(header.array())

            // call adjustBufferState to check if network buffer can be accepted
            if (ackEnabled) {
                adjustBufferState(dataSize)
            }
        }
    }

    override fun postMessage(arg: Int, extra: Any) {
        when (arg) {
            0 -> running = true
            1, 2 -> running = false
        }
        val msg = Message()
        msg.what = type
        msg.arg1 = arg
        msg.obj = extra
        handler.sendMessage(msg)
    }

    fun adjustBufferState(data: Int) {
        pendingBytes.addAndGet(data)
        // The thresholds are 112500 and 37500 bytes; between them the state is kept, and a full
        // buffer only logs a warning.
        if (!bufferFull && pendingBytes.get() > BUFFER_THRESHOLD_HIGH) {
            bufferFull = true
            // This method only adds to pendingBytes, so leaving the full state needs pendingBytes
            // to drop below 37500 elsewhere.
            Log.e(tag, "buffer queue warning size, left bytes=$pendingBytes")
            bufferCallback?.invoke(java.lang.Boolean.FALSE)
        } else if (bufferFull && pendingBytes.get() < BUFFER_THRESHOLD_LOW) {
            bufferFull = false
            Log.i(tag, "buffer queue stable size, left bytes=$pendingBytes")
            bufferCallback?.invoke(java.lang.Boolean.TRUE)
        } else if (bufferFull) {
            Log.w(tag, "buffer queue left bytes=$pendingBytes")
        }
    }

    private companion object {
        /**
         * 450000 * 25 / 100 = 112500.
         */
        private const val BUFFER_THRESHOLD_HIGH: Int = 450000 * 25 / 100
        /**
         * 450000 * 25 / 300 = 37500.
         */
        private const val BUFFER_THRESHOLD_LOW: Int = 450000 * 25 / 300
        private const val HEADER_SIZE = 28
    }
}
