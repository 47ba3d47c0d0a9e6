package app.session

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import connection.CustomCommand
import logging.Localizer
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Handle messages (commands) between server and client in command format
 */
class ControlSession(handler: Handler) : BaseSession(handler) {

    override val tag: String = Localizer.makeTag("ControlSession")

    /** Parses received commands out of the buffer */
    override fun onDataRead() {
        while (true) {
            // Receive a Header
            val HEADER_SIZE = 8
            if (buffer.size() < HEADER_SIZE) {
                return
            }

            // Get header data to a buffer
            val bytes = buffer.toByteArray()

            // Get a CMD and its dataSize
            val cmd = String(bytes.sliceArray(0..3), Charsets.UTF_8)

            // Get the length of data of CMD
            val dataSize = ByteBuffer.wrap(bytes.sliceArray(4..7)).getInt()

            // Discard the buffered data when the length cannot be valid
            if (dataSize < 0 || dataSize > Int.MAX_VALUE - HEADER_SIZE) {
                Log.w(tag, "<<Receive CMD : $cmd, invalid size=$dataSize")
                buffer.reset()
                return
            }

            // Write a receive message to a log
            val logMessage = "<<Receive CMD : $cmd, size=$dataSize"
            Log.i(tag, logMessage)

            // Receive CMD data(fixed headersize + dataSize)
            if (buffer.size() >= HEADER_SIZE + dataSize) {
                val bundle = Bundle()
                bundle.putString("cmd", cmd)
                bundle.putInt("size", dataSize)
                bundle.putByteArray(
                    "data", bytes.copyOfRange(
                    HEADER_SIZE,
                    HEADER_SIZE + dataSize
                ))
                postMessage(3, bundle)

                // Initialize a buffer
                buffer.reset()

                // Copy the remained data to the buffer
                if (HEADER_SIZE + dataSize < bytes.size) {
                    val remained = bytes.copyOfRange(
                        HEADER_SIZE + dataSize,
                        bytes.size
                    )
                    buffer.write(remained, 0, remained.size)
                }
            } else {
                // Wait for the rest of the command data
                return
            }
        }
    }

    override fun postMessage(arg: Int, extra: Any) {
        when (arg) {
            0 -> running = true
            1, 2 -> running = false
        }
        val msg = Message()
        msg.what = 5
        msg.arg1 = arg
        msg.obj = extra
        handler.sendMessage(msg)
    }

    /**
     * Sends a control packet to the peer
     *
     * @param controlPacket packet to be sent
     */
    fun sendPacket(controlPacket: CustomCommand) {
        // get packet's value
        val data = controlPacket.data
        val cmd = controlPacket.cmd
        val dataSize = controlPacket.size

        // set a header
        try {
            if (!running) {
                return
            }

            val header = ByteBuffer.allocate(8 + dataSize)
            val charset = Charset.forName("UTF-8")
            val bytes = cmd.toByteArray(charset)
            header.put(ByteBuffer.wrap(bytes))
            header.putInt(dataSize)
            data.rewind()
            header.put(data)

            // write a header to a stream
            outputStream?.write(header.array())
        } catch (e: IOException) {
            val errorMsg = "$cmd send failure, e=$e"
            Log.w(tag, errorMsg)
        }
    }
}
