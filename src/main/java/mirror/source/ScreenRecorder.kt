/*
 * Owns a MediaCodec video encoder fed from a VirtualDisplay through an input surface, and drives
 * its lifecycle on a dedicated HandlerThread. Messages 0, startWhat and stopWhat run setup, start
 * and release on that thread, and EncoderCallback receives codec output there too. Setup must come
 * before start, which isConfigured enforces. Release resets the timing base and clears the
 * configuration, so the next session needs a fresh setup. requestIdr and setBitrate adjust the
 * running encoder in place.
 */
package mirror.source

import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.view.Surface
import androidx.compose.ui.text.input.a_2
import app.feature.ConfigHolder
import app.ui.UiHandler
import app.io.FrameBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.DebugLogger
import app.message.MessageHandler
import logging.Localizer
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class ScreenRecorder : MessageHandler {
    val tag = Localizer.makeTag("ScreenRecorder")

    /**
     * These are message codes for handleMessage, where code 0 triggers setup;
     * EncoderCallback.onError posts stopWhat.
     */
    val startWhat = 1
    val stopWhat = 2

    val handler: UiHandler
    /**
     * Checked by EncoderCallback, requestIdr and setBitrate, and set only by startEncoding and
     * releaseVideoEncoder.
     */
    val running = AtomicBoolean(false)
    var isConfigured = false

    var virtualDisplay: VirtualDisplay? = null
    var encoder: MediaCodec? = null
    var inputSurface: Surface? = null
    var lastFrameSize = 0
    // The sum of the presentation lags in pendingFrames, the source handler's window of the last
    // five receiver reports.
    var lastTimestampUs = 0L
    var sendingEnabled = true
    @JvmField
    var bitrate = 400_000

    var encoderFormat: ConfigHolder? = null

    var frameListener: ((FrameBuffer) -> Unit)? = null
    val pendingFrames = LinkedList<Long>()
    /**
     * Incremented for each non-config output frame and used as FrameBuffer.sequence; the startup
     * watchdog reads it from an IO coroutine.
     */
    var frameCount = 0
    var firstPresentationUs = 0L
    var lastPresentationUs = 0L

    /**
     * Asks the encoder for a sync frame soon, and only logs when the encoder is not running.
     */
    fun requestIdr() {
        if (!running.get()) {
            Log.i(tag, "idrRequest: encoder not started")
            return
        }
        Log.i(tag,"idrRequest")
        val params = Bundle()
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
        encoder?.setParameters(params)
    }

    fun releaseVideoEncoder() {
        if (!running.get() && encoder == null)
            return

        Log.i(tag,"releaseVideoEncoder")
        running.set(false)
        // stop may throw, but release and the surface cleanup still run in finally.
        try {
            encoder?.stop()
        } catch (e: Exception) {
            Log.w(tag, "Error stopping video encoder: " + e.message)
        } finally {
            encoder?.release()
            encoder = null
            inputSurface?.release()
            inputSurface = null
        }
        // Resetting the base makes the next session's timestamps start again at zero.
        firstPresentationUs = 0L
        isConfigured = false
    }

    fun setBitrate(bitRate: Int) {
        if (!running.get()) {
            Log.i(tag, "setBitrate: encoder not started")
            return
        }

        Log.i(tag,"setBitrate: $bitRate")
        val params = Bundle()
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate)
        encoder?.setParameters(params)
        // This line is reached only after the parameters were set on a running encoder, so calls
        // made while stopped leave the field untouched.
        bitrate = bitRate
    }

    fun setUpVideoEncoder() {
        //configure
        DebugLogger.log("setUpVideoEncoder, isConfigured=", tag, isConfigured)
        isConfigured = true

        // The MIME type comes from the MediaFormat's KEY_MIME; a null encoderFormat leaves encoder
        // null.
        encoder = encoderFormat
            ?.run {
                MediaCodec.createEncoderByType((value as MediaFormat).getString(MediaFormat.KEY_MIME)!!)
            }

        encoder?.configure(encoderFormat?.value as MediaFormat?, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

        // Passing handler makes the codec callbacks run on the worker thread.
        encoder?.setCallback(EncoderCallback(this), handler)
    }

    fun startEncoding() {
        if (isConfigured) {
            Log.i(tag,"startEncoding, isConfigured=${isConfigured}, isVideoEncoderStarted=${running.get()}")
            running.set(true)
            // MediaCodec needs createInputSurface between configure and start, and the surface
            // then becomes the virtual display's target.
            inputSurface = encoder?.createInputSurface()
            virtualDisplay?.setSurface(inputSurface)
            encoder?.start()

            // As a watchdog, this counts frames during the second second after start and logs if
            // none arrived.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                val lastFrameCount = frameCount
                delay(1000)
                if (lastFrameCount == frameCount) {
                    a_2.logErrorWithInt(frameCount, "NoMoreUpdate updated in encoder, sequenceNumber=", tag)
                }
            }
        } else Log.e(tag, "Cannot start to encode before configure")
    }

    override fun handleMessage(message : Message) {
        when (message.what) {
            0 -> setUpVideoEncoder()
            startWhat -> startEncoding()
            stopWhat -> releaseVideoEncoder()
            else -> {}
        }
    }

    init {
        // The thread must be started before its looper exists for the handler.
        val thread : HandlerThread = HandlerThread(String.format("%s %s", tag, "Worker"))
        thread.start()
        handler = UiHandler(thread.looper, this)
    }
}
