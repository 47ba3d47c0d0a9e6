package com.samsung.android.gallery.assistant.pdf.content

import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.FilterOutputStream

/**
 * Writes to a borrowed file descriptor. close only flushes: the descriptor stays open for its
 * owner.
 */
class NonClosingFdOutputStream(fd: FileDescriptor) : FilterOutputStream(FileOutputStream(fd)) {

    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
    }

    override fun close() {
        flush()
    }
}
