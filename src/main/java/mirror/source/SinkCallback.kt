/*
 * Routes sink events by kind: 0 queues a FrameBuffer to the session's sender, 1 sets the
 * recorder's sendingEnabled from a Boolean, and any other kind queues the frame to p2pSender.
 */
package mirror.source

import app.io.FrameBuffer
import logging.DebugLogger

    class SinkCallback(
        val session: SourceHandler,
        val kind: Int,
    ) : (Any?) -> Unit {
        override fun invoke(input: Any?) {
            when (kind) {
                0 -> {
                    // An input of the wrong type throws ClassCastException.
                    val frameBuffer = input as FrameBuffer
                    session.sender.queue.add(frameBuffer)
                }
                1 -> {
                    val booleanValue = input as Boolean
                    DebugLogger.log("onQueueAvailable: ", session.tag, booleanValue)
                    // When sending is re-enabled, a sync frame is requested before frames flow
                    // again.
                    if (booleanValue) {
                        session.recorder.requestIdr()
                    }
                    session.recorder.sendingEnabled = booleanValue
                }
                else -> {
                    val frameBuffer = input as FrameBuffer
                    session.p2pSender.queue.add(frameBuffer)
                }
            }
        }
    }
