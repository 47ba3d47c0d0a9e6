/*
 * Writes and reads a trailer of data blocks indexed by a directory that ends a file as "SEFH",
 * version, count, 12-byte entries, directory size, "SEFT". blockHeader and directory produce the
 * bytes. readSefTrailer locates and checks the directory via readSefDirectory from a file tail or
 * a whole array. toSefTrailer then turns each entry's backward offset into a file offset, reads
 * the block and names it.
 */
package com.samsung.vcore.media.metadata

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

object SEFCodec {

    /**
     * A directory that does not fit in the last 16 KiB of a file is not found by the channel
     * reader.
     */
    private const val SEF_TAIL_SCAN_SIZE = 16 * 1024L

    /**
     * The reader subtracts offsetFromTail from the file offset of "SEFH" to find the block's
     * start.
     */
    data class DirectoryEntry(
        val flags: Int,
        val marker: Int,
        val offsetFromTail: Int,
        val length: Int
    )

    fun blockHeader(
        marker: Int,
        name: String,
        flags: Int = 0,
        subInfo: ByteArray? = null,
        nameLength: Int = name.toByteArray().size,
        subInfoLength: Int = subInfo?.size ?: 0
    ): ByteArray {
        val nameBytes = name.toByteArray()
        /**
         * The buffer is sized from the encoded name, not from nameLength, so the two can differ
         * when nameLength is passed explicitly.
         */
        val capacity = 8 + nameBytes.size + when {
            subInfo != null -> 4 + subInfo.size
            else -> 0
        }
        val buf = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN)
        /**
         * Marker goes in the high half and flags in the low half, so little-endian output puts
         * flags first; marker 0x0A30 with flags 0 gives bytes 00 00 30 0A, which readSefDirectory
         * reads back as two shorts.
         */
        buf.putInt((marker shl 16) or (flags and 0xFFFF))
        buf.putInt(nameLength)
        if (subInfo != null) buf.putInt(subInfoLength)
        buf.put(nameBytes)
        if (subInfo != null) buf.put(subInfo)
        return buf.array()
    }

    fun directory(version: Int, entries: List<DirectoryEntry>): ByteArray {
        // Distance from the start of "SEFH" to the size field that precedes "SEFT".
        val dirSize = 12 + entries.size * 12
        // With two entries, dirSize is 36 and the buffer is 44 bytes, adding the size field and
        // "SEFT".
        val buf = ByteBuffer.allocate(dirSize + 8).order(ByteOrder.LITTLE_ENDIAN)

        buf.put("SEFH".toByteArray(Charsets.US_ASCII))
        buf.putInt(version)
        buf.putInt(entries.size)

        entries.forEach {
            buf.putInt((it.marker shl 16) or (it.flags and 0xFFFF))
            buf.putInt(it.offsetFromTail)
            buf.putInt(it.length)
        }

        buf.putInt(dirSize)
        buf.put("SEFT".toByteArray(Charsets.US_ASCII))

        return buf.array()
    }

    /**
     * Flags and marker hold the unsigned 16-bit halves of the packed entry word.
     */
    data class SefEntry(val flags: Int, val marker: Int, val offset: Int, val length: Int)

    /**
     * dataStart is the file offset of the block lying farthest before the header.
     */
    data class SefTrailer(val dataStart: Long, val blocks: List<PreservedSefBlock>)

    internal fun readSefTrailer(
        channel: FileChannel,
        fileLength: Long,
        includeMotionData: Boolean = true
    ): SefTrailer? {
        if (fileLength < 12) return null
        val tailSize = minOf(fileLength, SEF_TAIL_SCAN_SIZE).toInt()
        val tailStart = fileLength - tailSize
        val tail = ByteBuffer.wrap(readFullyAt(channel, tailStart, tailSize))
        val directory = readSefDirectory(tail, tailStart, fileLength) ?: return null
        return toSefTrailer(directory, fileLength, includeMotionData) { offset, length ->
            readFullyAt(channel, offset, length)
        }
    }

    /**
     * The whole array is treated as the tail, starting at file offset 0.
     */
    internal fun readSefTrailer(bytes: ByteArray): SefTrailer? {
        val fileLength = bytes.size.toLong()
        val directory = readSefDirectory(ByteBuffer.wrap(bytes), 0, fileLength) ?: return null
        return toSefTrailer(directory, fileLength) { offset, length ->
            val start = offset.toInt()
            bytes.copyOfRange(start, start + length)
        }
    }

    /**
     * Walks the SEF directory at the very end of [tail] (which begins at file offset [tailStart])
     * and validates the "SEFT"/"SEFH" structure against [fileLength]. Returns the header's file
     * offset and the block entries, or null when [tail] does not hold a plausible SEF directory.
     */
    private fun readSefDirectory(
        tail: ByteBuffer,
        tailStart: Long,
        fileLength: Long
    ): Pair<Long, List<SefEntry>>? {
        // A duplicate is used so setting little-endian order leaves the caller's buffer unchanged.
        val tailBuf = tail.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        val tailSize = tailBuf.limit()
        if (tailSize < 12 || !tailBuf.signatureAt(tailSize - 4, "SEFT")) return null

        val dirSizePos = tailSize - 8
        val dirSize = tailBuf.getInt(dirSizePos)
        val headerLocalPos = dirSizePos - dirSize
        // The header must start inside the tail and leave room for its 12 bytes.
        if (headerLocalPos < 0 || headerLocalPos >= tailSize - 12 || !tailBuf.signatureAt(headerLocalPos, "SEFH")) {
            return null
        }

        // A negative or zero count adds no entries, so the result is null.
        val count = tailBuf.getInt(headerLocalPos + 8)
        val entries = mutableListOf<SefEntry>()
        repeat(count) { i ->
            val pos = headerLocalPos + 12 + i * 12
            if (pos + 12 > tailSize) return null
            val flags = tailBuf.getShort(pos).toInt() and 0xFFFF
            val marker = tailBuf.getShort(pos + 2).toInt() and 0xFFFF
            val offset = tailBuf.getInt(pos + 4)
            val length = tailBuf.getInt(pos + 8)
            // An offset beyond the header's file offset would point before the start of the file.
            if (offset <= 0 || offset > tailStart + headerLocalPos) return null
            entries.add(SefEntry(flags, marker, offset, length))
        }
        if (entries.isEmpty()) return null
        return (tailStart + headerLocalPos) to entries
    }

    private fun ByteBuffer.signatureAt(position: Int, signature: String): Boolean {
        for (index in signature.indices) {
            if (get(position + index) != signature[index].code.toByte()) return false
        }
        return true
    }

    /**
     * The name follows the 8-byte header, or sits 4 bytes later when a sub-info length is present.
     * Otherwise the marker gives "SEF_0x0A30".
     */
    private fun sefBlockName(block: ByteArray, marker: Int): String =
        block.nameAt(8) ?: block.nameAt(12) ?: String.format("SEF_0x%04X", marker)

    private fun ByteArray.nameAt(position: Int): String? {
        if (size < 8) return null
        val len = ByteBuffer.wrap(this, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
        // The length is read from bytes 4 to 7, where blockHeader writes nameLength.
        if (len <= 0 || position + len > size) return null
        val name = String(this, position, len, Charsets.US_ASCII)
        // Only printable ASCII is accepted as a name.
        if (name.any { it !in ' '..'~' }) return null
        return name
    }

    private fun toSefTrailer(
        directory: Pair<Long, List<SefEntry>>,
        fileLength: Long,
        includeMotionData: Boolean = true,
        readBlock: (offset: Long, length: Int) -> ByteArray
    ): SefTrailer {
        val (headerOffset, entries) = directory
        // With the header at 1000 and offsets 100 and 40, dataStart is 900 and the second block
        // starts at 960.
        val dataStart = headerOffset - entries.maxOf { it.offset }
        val preservedBlocks = entries.mapNotNull { entry ->
            // Markers 0x0A30 and 0x0A31 carry motion data.
            if (!includeMotionData && (entry.marker == 0x0A30 || entry.marker == 0x0A31)) return@mapNotNull null
            val offset = headerOffset - entry.offset
            // Blocks with a non-positive length, or running past the file's end, are dropped
            // rather than failing the whole trailer.
            if (entry.length <= 0 || offset < dataStart || offset + entry.length > fileLength) return@mapNotNull null
            val data = readBlock(offset, entry.length)
            PreservedSefBlock(sefBlockName(data, entry.marker), entry.marker, entry.flags, data)
        }
        return SefTrailer(dataStart, preservedBlocks)
    }

    private fun readFullyAt(channel: FileChannel, offset: Long, length: Int): ByteArray {
        val buf = ByteBuffer.allocate(length)
        var position = offset
        while (buf.hasRemaining()) {
            // A positional read leaves the channel's own position unchanged. At end of file the
            // loop stops and the unread bytes stay zero.
            val read = channel.read(buf, position)
            if (read <= 0) break
            position += read
        }
        return buf.array()
    }
}
