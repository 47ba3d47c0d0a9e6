/*
 * Abstract base for consumers of MediaBuffer; subclasses supply accept.
 */
package com.samsung.vcore.sum.core.functional

import com.samsung.vcore.sum.core.buffer.MediaBuffer
import java.util.function.Consumer

abstract class MediaBufferConsumer : Consumer<MediaBuffer>
