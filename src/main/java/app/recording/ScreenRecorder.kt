package app.recording

import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.view.Surface
import app.io.CharStringInterpreter
import app.io.FrameBuffer
import app.message.MessageHandler
import braratix.PresenterMessageHandler
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen recorder.
 */
class ScreenRecorder : MessageHandler {

  companion object {
    /**
     * Tag for the class.
     */
    val TAG = com.bumptech.glide.c_2.v("ScreenRecorder")

    /**
     * Copies bytes 0 to limit into a new direct buffer with the same byte order. The copy's
     * position matches the source's, and the source's position is left unchanged.
     */
    internal fun copyBuffer(recorder: ScreenRecorder, buffer: ByteBuffer): ByteBuffer {
      val limit = buffer.limit()
      val position = buffer.position()
      val order = buffer.order()

      val sendingBuffer: ByteBuffer =
        ByteBuffer.allocateDirect(limit)
      buffer.rewind()
      sendingBuffer.order(order)
      sendingBuffer.put(buffer)
      sendingBuffer.position(position)
      // Restore the position of source buffer.
      buffer.position(position)

      return sendingBuffer
    }

    internal fun shouldSendFrame(recorder: ScreenRecorder, info: MediaCodec.BufferInfo): Boolean {

      // Example: last P-frame 5,000 bytes, current 60,000; 60,000 > 50,000, so this frame is
      // skipped and an IDR is requested. Skipped frames still become the next frame's reference
      // size.
      if (info.flags == 0 && recorder.lastPFrameSize != 0 && recorder.lastPFrameSize * 10 < info.size) {
        // Do not send if current P-frame is too large.
        Log.w(TAG,
          "request IDR and current p-frame skipped. p-frame size = " + info.size)

        recorder.requestIdrFrame()
        return false
      }

      return true
    }


    /**
     * Adjust timestamp and update the previous value.
     */
    internal fun adjustTimestamp(recorder: ScreenRecorder, info: MediaCodec.BufferInfo) {

      // Zero marks "no offset yet", so timestamps start at 0. Example: first pts 1,000,000 becomes
      // 0, next 1,033,333 becomes 33,333.
      if (recorder.ptsOffsetUs == 0L) {
        // This is the first frame then
        recorder.ptsOffsetUs = info.presentationTimeUs
        info.presentationTimeUs = 0
      } else {

        info.presentationTimeUs -= recorder.ptsOffsetUs
      }
      recorder.lastPtsUs = info.presentationTimeUs
    }
  }

  internal var virtualDisplay: VirtualDisplay? = null
  internal val isEncoderStarted = AtomicBoolean(false)
  /**
   * Bit rate of the video encoder.
   */
  private var bitrate = 400000

  /**
   * Offset of the presentation timestamp in µs.
   */
  private var ptsOffsetUs = 0L

  /**
   * Video encoder.
   */
  private var encoder: MediaCodec? = null
  private var inputSurface: Surface? = null
  internal var videoConfig: CharStringInterpreter? = null
  private var isConfigured = false

  /**
   * Callback to send media buffer after encoding.
   */
  var frameCallback: ((FrameBuffer) -> Unit)? = null

  /**
   * Message handle of the recorder.
   */
  internal val handler: PresenterMessageHandler
  /**
   * Set by SessionCallback from the sender queue state and read for each encoded frame.
   */
  internal var isQueueAvailable = true

  internal var lastPtsUs = 0L
  internal var lastPFrameSize = 0
  internal var lastSentUs = 0L
  internal var frameCount = 0


  private val pendingFrames = LinkedList<FrameBuffer>()

  init {
    // Worker thread to setup the configure.


    val thread = HandlerThread(String.format("%s %s", TAG, "Worker"))
    thread.start()
    handler = PresenterMessageHandler(thread.looper, this)
  }

  internal fun requestIdrFrame() {
    if (!isEncoderStarted.get()) {
      Log.i(TAG, "idrRequest: encoder not started")
      return
    }

    Log.i(TAG, "idrRequest")
    // The key's presence asks for a sync frame; the value 0 is not used.
    val bundle = Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) }
    encoder?.setParameters(bundle)
  }

  /**
   * Release the video encoder.
   */
  fun releaseVideoEncoder() {
    if (isEncoderStarted.get() || encoder != null) {
      Log.i(TAG, "releaseVideoEncoder")
      // Cleared before stop so callbacks during stopping skip their work.
      isEncoderStarted.set(false)
      try {
        encoder?.stop()
      } catch (e: Exception) {
        Log.w(TAG, "Error releasing video encoder: " + e.message)
      } finally {
        try {
          encoder?.release()
        } catch (e: Exception) {
          Log.w(TAG, "Error releasing video encoder: " + e.message)
        }
        // Reset even if stop fails, so setup must run again and the next session's timestamps
        // start at 0.
        encoder = null
        inputSurface?.release()
        inputSurface = null
        ptsOffsetUs = 0L
        isConfigured = false
      }
    }
  }

  /**
   * Set the target bitrate.
   */
  fun setBitrate(bitrate: Int) {
    if (!isEncoderStarted.get()) {
      Log.i(TAG, "setBitrate: encoder not started")
      return
    }

    Log.i(TAG, "setBitrate: $bitrate")
    val bundle = Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate) }
    encoder?.setParameters(bundle)
    // The stored rate changes only when it was actually applied to a running encoder.
    this.bitrate = bitrate
  }

  private fun setUpVideoEncoder() {
    Log.i(TAG, "setUpVideoEncoder, isConfigured=" + isConfigured + ", videoConfig=" + videoConfig)

    videoConfig?.let {
      this.isConfigured = true

      val mime = (it.format as MediaFormat).getString(
        MediaFormat.KEY_MIME
      )!!
      encoder =
        MediaCodec.createEncoderByType(mime)

      encoder?.configure(videoConfig?.format as MediaFormat?,
        null, null, MediaCodec.CONFIGURE_FLAG_ENCODE
      )
      val encoderCallback =
        EncoderCallback(recorder = this,)

      // Binding to the handler runs the encoder callbacks on the worker thread.
      encoder?.setCallback(encoderCallback,
        handler)
    }
  }

  /**
   * Start to encode.
   */
  fun startEncoding() {
    if (isConfigured) {
      Log.i(TAG, "startEncoding, already configured, isVideoEncoderStarted=${isEncoderStarted.get()}")
      isEncoderStarted.set(true)
      // createInputSurface must be called after configure and before start.
      inputSurface = encoder?.createInputSurface()
      this.virtualDisplay?.setSurface(inputSurface)
      encoder?.start()
      var frame: FrameBuffer? = null
      // Queued frames are handed over on an IO thread, not the worker thread.
      CoroutineScope(Dispatchers.IO).launch {
        // Hand the frames queued before the start to the callback.
        while (pendingFrames.isNotEmpty()) {
          frame = pendingFrames.poll()
          frame?.let { frameCallback?.invoke(it) }
        }
      }
    } else {
      Log.e(TAG, "Cannot start to encode before configure")
    }
  }

  override fun handleMessage(message: Message) {
    when (message.what) {
      0 -> {
        setUpVideoEncoder()
      }
      1 -> {
        startEncoding()
      }
      2 -> {
        releaseVideoEncoder()
      }
    }
  }

}
