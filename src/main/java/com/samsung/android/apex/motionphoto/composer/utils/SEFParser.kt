/*
 * Locates keyed data blocks inside a file that ends with a trailer pointing back to a header, and
 * reads them on demand. parse works backward from the end: it checks the tail signature, reads the
 * distance to the header, checks the head signature, reads a table of fixed-size entries, then
 * visits each block to read its key and record where its payload starts and how long it is.
 * getData and getDataPosition only consult the map that parse filled, so parse must succeed before
 * either returns anything. All multi-byte fields are little-endian and are read through readAsInt.
 */
package com.samsung.android.apex.motionphoto.composer.utils

import android.util.Log
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer

/**
 * Passing a descriptor parses it at once, so the constructor throws IllegalStateException on
 * malformed input; with no descriptor, nothing is read until parse is called.
 */
class SEFParser(private var fd: FileDescriptor? = null) {
    data class DataPosition(
        val offset: Long,
        val length: Long
    )

    var fileSize: Long = 0
        private set
    /**
     * Absolute file position of the head signature, computed from the trailer.
     */
    private var sefHeadOffset: Long = 0
    private var versionCode: Int = 0
    private var numOfData: Int = 0
    /**
     * Raw table entries in file order; parse fills this list and walks it again in its second
     * loop.
     */
    private val dataInfos: MutableList<DataInfo> = mutableListOf()
    /**
     * Maps each key to its payload location; a key repeated in the table keeps only the position
     * of its last block.
     */
    private val dataPositions: MutableMap<String, DataPosition> = mutableMapOf()

    data class DataInfo(
        val sub: Short,
        val type: Short,
        val offset: Int,
        val length: Int
    )

    enum class Tag {
        SIGNATURE,
        SEF_OFFSET,
        VERSION,
        NUM_OF_DATA,
        SUB_DATA,
        DATA_TYPE,
        DATA_OFFSET,
        DATA_LENGTH,
        KEY_LENGTH
    }

    init {
        fd?.let {
            parse(it)
        }
    }

    /**
     * @param key : data key
     * @return the data with type ByteBuffer or null if not existed
     */
    fun getData(key: String): ByteBuffer? {
        // Returns null for an unknown key, including before any successful parse.
        return dataPositions[key]?.let {
            FileInputStream(fd).use { input ->
                input.channel.position(it.offset)
                // The return exits getData from inside use; rewind sets the position back to zero
                // so callers read from the start of the payload.
                return ByteBuffer.allocateDirect(it.length.toInt()).also { buf ->
                    input.channel.read(buf)
                    buf.rewind()
                }
            }
        }
    }

    /**
     * @param key : data key
     * @return the data position with type DataPosition or null if not existed
     */
    fun getDataPosition(key: String): DataPosition? = dataPositions[key]

    /**
     * @param fd : file descriptor of the SEF file
     * @throws IllegalStateException if the file is not in SEF format
     */
    fun parse(fd: FileDescriptor) {
        fd.also {
            this.fd = it
        }
        // Old results are dropped first, so a parse that throws partway leaves only the entries
        // gathered before the failure.
        dataInfos.clear()
        dataPositions.clear()
        FileInputStream(fd).use { input ->
            val buf = ByteArray(TAG_START_LENGTH)

            // pos counts bytes back from the end of the file
            fileSize = input.channel.size()
            // The last 4 bytes of the file must be the tail signature.
            var pos = payload.getValue(Tag.SIGNATURE)
            input.channel.position(fileSize - pos)
            input.read(buf, 0, payload.getValue(Tag.SIGNATURE))

            if (!buf.copyOf(payload.getValue(Tag.SIGNATURE)).contentEquals(SEF_SIGNATURE_TAIL.toByteArray())) {
                throw IllegalStateException("This file was not SEF format")
            }

            // The 4 bytes before the signature hold the distance N from there back to the head;
            // with N=100, the head is at fileSize-8-100.
            pos += payload.getValue(Tag.SEF_OFFSET)
            input.channel.position(fileSize - pos)

            pos += readAsInt(input, buf, Tag.SEF_OFFSET)
            sefHeadOffset = fileSize - pos
            if (sefHeadOffset < 0 || sefHeadOffset > fileSize) {
                throw IllegalStateException("This file was not SEF format")
            }
            input.channel.position(sefHeadOffset)
            input.read(buf, 0, payload.getValue(Tag.SIGNATURE))

            if (!buf.copyOf(payload.getValue(Tag.SIGNATURE)).contentEquals(SEF_SIGNATURE_HEAD.toByteArray())) {
                throw IllegalStateException("This file was not SEF format")
            }

            versionCode = readAsInt(input, buf, Tag.VERSION)
            numOfData = readAsInt(input, buf, Tag.NUM_OF_DATA)
            // Each table entry is 12 bytes (2+2+4+4), so the count must fit in what remains after
            // the header; the product is computed as Long so a large count cannot overflow.
            if (numOfData < 0 ||
                numOfData.toLong() * SEF_SDR_DEFAULT_SIZE > fileSize - input.channel.position()) {
                throw IllegalStateException("invalid number of data($numOfData)")
            }

            for (i in 0 until numOfData) {
                dataInfos.add(
                    DataInfo(
                        sub = readAsInt(input, buf, Tag.SUB_DATA).toShort(),
                        type = readAsInt(input, buf, Tag.DATA_TYPE).toShort(),
                        offset = readAsInt(input, buf, Tag.DATA_OFFSET),
                        length = readAsInt(input, buf, Tag.DATA_LENGTH)
                    )
                )
            }

            for (info in dataInfos) {
                // Table offsets count backward from the head, so a block with offset 300 starts
                // 300 bytes before it.
                val startPos = sefHeadOffset - info.offset
                if (info.offset < 0 || startPos < 0 || info.length < 0 || startPos + info.length > fileSize) {
                    throw IllegalStateException("invalid data position(offset=${info.offset}, length=${info.length})")
                }
                input.channel.position(startPos)

                // skip SUB
                readAsInt(input, buf, Tag.SUB_DATA)

                // check the type match(info vs data)
                val type = readAsInt(input, buf, Tag.DATA_TYPE).toShort()
                if (type != info.type) {
                    throw IllegalStateException("type mismatch between info(${info.type}) & data($type)")
                }

                // parse key
                val keyLen = readAsInt(input, buf, Tag.KEY_LENGTH)
                // The key is read into the 1024-byte scratch buffer, which bounds its length.
                if (keyLen < 0 || keyLen > buf.size) {
                    throw IllegalStateException("invalid key length($keyLen)")
                }
                input.read(buf, 0, keyLen)
                val key = String(buf, 0, keyLen)
                Log.d(TAG, "found key=$key")

                // Payload length is the block length minus the bytes already consumed (2 sub, 2
                // type, 4 key length, then the key); with length 50 and a 10-byte key, 50-18 = 32
                // bytes remain, starting at the current position.
                val dataLength = info.length - (input.channel.position() - (sefHeadOffset - info.offset))
                if (dataLength < 0) {
                    throw IllegalStateException("invalid data length($dataLength) for key=$key")
                }
                dataPositions[key] = DataPosition(
                    input.channel.position(),
                    dataLength
                )
            }
        }
    }



    /**
     * the constants and utility methods of SEF file format
     */
    companion object {
        private val TAG = SEFParser::class.simpleName ?: "SEFParser"
        private const val SEF_SIGNATURE_HEAD = "SEFH"
        private const val SEF_SIGNATURE_TAIL = "SEFT"
        private const val SEF_FORMAT_VERSION = 106

        /**
         * Size of one table entry: the sub, type, offset and length fields.
         */
        private const val SEF_SDR_DEFAULT_SIZE = 12
        /**
         * Scratch buffer size shared by signatures, integer fields and keys.
         */
        private const val TAG_START_LENGTH = 1024

        /**
         * Byte width of each field in the format, keyed by Tag.
         */
        private val payload = mapOf<Tag, Int>(
            (Tag.SIGNATURE to 4),
            (Tag.SEF_OFFSET to 4),
            (Tag.VERSION to 4),
            (Tag.NUM_OF_DATA to 4),
            (Tag.SUB_DATA to 2),
            (Tag.DATA_TYPE to 2),
            (Tag.DATA_OFFSET to 4),
            (Tag.DATA_LENGTH to 4),
            (Tag.KEY_LENGTH to 4)
        )

        @SuppressWarnings("BooleanMethodIsAlwaysInverted", "SameParameterValue")
        private fun readAsInt(stream: FileInputStream, buf: ByteArray, tag: Tag): Int {
            // Throws when fewer bytes than the field width can be read, such as at end of file.
            val readCnt = stream.read(buf, 0, payload.getValue(tag))
            var ret = 0
            if (readCnt != payload.getValue(tag)) {
                throw IllegalStateException("can't read payload(${payload.getValue(tag)})")
            }

            // Assembles the value little-endian, so bytes 0x34 0x12 give 0x1234. A 4-byte field
            // with its top bit set comes out negative, which is why parse checks offsets, lengths
            // and counts for negative values.
            for (i in 0 until readCnt) {
                ret += ((buf[i].toInt() and 0xFF) shl (i * 8)) // little endian
            }

            return ret
        }
    }
}
