package app.recording

import app.io.FrameBuffer

/**
 * Recorder callback.
 */
internal class SessionCallback(
  private val owner: SourceHandler,
  private val type: Int
) : (Any?) -> Unit {

  override fun invoke(value: Any?) {

    // Type 0 sends frames to sender, 1 reports queue availability, any other type sends frames to
    // p2pSender.
    if (type == 0){

      val frameBuffer = value as FrameBuffer
      owner.sender.frameQueue.add(frameBuffer)

    } else if (type == 1){

      val isAvailable = value as Boolean
      androidx.room.coroutines.b.logVerboseFlag("onQueueAvailable: ", owner.logTag, isAvailable)
      if (isAvailable) {
        // A sync frame lets the receiver resume after dropped frames.
        owner.recorder.requestIdrFrame()
      }
      owner.recorder.isQueueAvailable = isAvailable

    } else {

      val frameBuffer = value as FrameBuffer
      owner.p2pSender.frameQueue.add(frameBuffer)

    }

  }
}
