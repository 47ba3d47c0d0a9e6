/*
 * Bundles a file channel with the byte order that values written through it should use.
 */
package com.samsung.vcore.media.metadata.io

import java.nio.ByteOrder
import java.nio.channels.FileChannel

data class FileChannelWithByteOrder(val fileChannel: FileChannel, val order: ByteOrder) {
    inline fun <reified T> write(vararg values: T) = with(fileChannel) {
    }
}
