/*
 * Holds one MediaBufferConsumer while also consuming MediaBuffer itself, so it can stand in for
 * one.
 */
package com.samsung.vcore.sum.core.functional

import com.samsung.vcore.sum.core.buffer.MediaBuffer
import java.util.function.Consumer

abstract class MediaBufferConsumerHolder :
    PlaceHolderBase<MediaBufferConsumer>(), Consumer<MediaBuffer>
