/*
 * Finds keyed data blocks in a file that ends with a SEF trailer and reads them on demand.
 * Construction runs parse. It reads backward from the SEFT tail to an offset that locates the SEFH
 * header, then reads the header's index of entries. It then visits each entry's block to read its
 * key and record the absolute offset and length of the payload after it. getData and
 * getDataPosition only look up those recorded positions, so they reflect the latest parse. parse
 * throws IllegalStateException on a signature, type, length or short-read mismatch.
 */
package com.samsung.android.motionphoto.utils

import com.samsung.vcore.platform.SLog
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer

class SEFParser(
    fd: FileDescriptor
) {

    /**
     * One index entry of 12 bytes. offset counts backward from the header start, and length covers
     * the block's sub, type, key length and key fields plus its payload.
     */
    data class DataInfo(
        val sub: Short,
        val type: Short,
        val offset: Int,
        val length: Int
    )

    /**
     * Absolute file offset and byte count of one payload, starting just past its key.
     */
    data class DataPosition(
        val offset: Long,
        val length: Long
    )

    private var fd: FileDescriptor? = null
    private val dataInfos = mutableListOf<DataInfo>()
    /**
     * Filled by parse; if two blocks carry the same key, the later one overwrites the earlier.
     */
    private val dataPositions = mutableMapOf<String, DataPosition>()

    var fileSize: Long = 0
        private set
    private var versionCode: Int = 0
    /**
     * Absolute position of the SEFH signature; each data block lies before it, at this value minus
     * the entry offset.
     */
    private var sefHeadOffset: Long = 0
    private var numOfData: Int = 0

    /**
     * Returns null for an unknown key, otherwise a new direct buffer holding the payload, rewound
     * so reading starts at its first byte.
     */
    fun getData(key: String): ByteBuffer? {
        val pos = dataPositions[key]

        return if (pos != null)
            FileInputStream(fd).use {
                it.channel.position(pos.offset).let {
                    ByteBuffer.allocateDirect(pos.length.toInt()).apply {
                        it.read(this)
                        rewind()
                    }
                }
            } else null
    }

    fun getDataPosition(key: String): DataPosition? {
        return dataPositions[key]
    }

    /**
     * readAsInt uses each tag only to look up its byte width in payload.
     */
    enum class Tag {
        SIGNATURE, // 4 bytes
        SEF_OFFSET, // 4 bytes
        VERSION, // 4 bytes
        NUM_OF_DATA, // 4 bytes
        SUB_DATA, // 2 bytes
        DATA_TYPE, // 2 bytes
        DATA_OFFSET, // 4 bytes
        DATA_LENGTH, // 4 bytes
        KEY_LENGTH // 4 bytes
    }


    /**
     * Parsing runs during construction, so a file that is not SEF makes the constructor throw.
     */
    init {
        this.fd = fd
        this.parse(fd)
    }

    /**
     * SE File FD
     */
    fun parse(fd: FileDescriptor) {
        this.fd = fd
        // Clearing first means a repeated parse keeps no entries from an earlier descriptor.
        dataInfos.clear()
        dataPositions.clear()

        // Stream reads and channel.position() share one file position, so each read moves the
        // position that later position() calls report.
        FileInputStream(fd).use {
            // header buffer
            // SEFH | SEF OFFSET | version | num of data |
            // SUB DATA | DATA TYPE | DATA OFFSET
            // | LENGTH | KEY LENGTH | KEY VALUE
            val localSdr = ByteArray(1024)

            // get packet file size
            fileSize = it.channel.size()
            // seek to the tail signature at the end of file
            it.channel.position(
                fileSize - payload.getValue(Tag.SIGNATURE)
            )

            // read tail signature (SEFT)
            it.read(localSdr, 0, payload.getValue(Tag.SIGNATURE))
            if (!localSdr.copyOf(payload.getValue(Tag.SIGNATURE)).contentEquals(
                    SEF_SIGNATURE_TAIL.toByteArray(charset = Charsets.UTF_8))
            ) {
                throw IllegalStateException("This file was not SEF format")
            }

            // read SEF OFFSET from bottom of file
            var dataOffset = payload.getValue(Tag.SIGNATURE) +
                    payload.getValue(Tag.SEF_OFFSET)

            it.channel.position(
                fileSize - dataOffset
            )
            // The 4-byte value just before SEFT is the size of the region from SEFH up to that
            // value. With fileSize 1000 and a stored 200, dataOffset becomes 208 and sefHeadOffset
            // 792.
            dataOffset += it.readAsInt(localSdr, Tag.SEF_OFFSET)

            // set data(SEF Header) position (Start)
            // from SignatureTail to SefHeader
            sefHeadOffset = fileSize - dataOffset

            // parse SEF Header

            // seek SEF Header Point
            it.channel.position(sefHeadOffset)

            // read HEAD signature(Head) SEFH(4byte)
            it.read(localSdr, 0, payload.getValue(Tag.SIGNATURE))
            if (!localSdr.copyOf(payload.getValue(Tag.SIGNATURE)).contentEquals(
                    SEF_SIGNATURE_HEAD.toByteArray(charset = Charsets.UTF_8))
            ) {
                throw IllegalStateException("This file was not SEF format")
            }

            // read SEF version
            versionCode = it.readAsInt(localSdr, Tag.VERSION)

            // read numOfData
            numOfData = it.readAsInt(localSdr, Tag.NUM_OF_DATA)

            // parse data info
            if (numOfData >= 0)
                // Entries are read back to back right after the header fields; a count of zero or
                // less adds none.
                for (i in 0 until numOfData) {
                    dataInfos.add(
                        DataInfo(
                            sub = it.readAsInt(localSdr, Tag.SUB_DATA).toShort(),
                            type = it.readAsInt(localSdr, Tag.DATA_TYPE).toShort(),
                            offset = it.readAsInt(localSdr, Tag.DATA_OFFSET),
                            length = it.readAsInt(localSdr, Tag.DATA_LENGTH)
                        )
                    )
                }

            dataInfos.forEach { data ->
                @Suppress("BlockingMethodInNonBlockingContext")
                it.channel.apply {
                    // seek to data info offset
                    position(sefHeadOffset - data.offset)

                    // load data info by seek
                    it.readAsInt(localSdr, Tag.SUB_DATA) // read data subId
                    // The block repeats its entry's type, and a different value means the index
                    // and the data disagree.
                    val type = it.readAsInt(localSdr, Tag.DATA_TYPE).toShort()

                    if (type != data.type) {
                        throw IllegalStateException(
                            "type mismatch between info(${data.type}) & data($type)"
                        )
                    }

                    val length = it.readAsInt(
                        localSdr,
                        Tag.KEY_LENGTH
                    ) // read data's key length

                    // The key must fit the 1024-byte scratch buffer it is read into.
                    if (length < 0 || length > localSdr.size) {
                        throw IllegalStateException("invalid key length($length)")
                    }

                    // read key
                    it.read(localSdr, 0, length)
                    val key = String(localSdr, 0, length, Charsets.UTF_8)

                    SLog.d(TAG, "found key=$key")

                    // This subtracts the block header just consumed. For offset 100, length 60 and
                    // key length 10, position is 2+2+4+10 = 18 bytes past the block start, so the
                    // payload is 42 bytes.
                    val dataLength = data.length - (
                            position()
                                    - (sefHeadOffset - data.offset))

                    // This rejects a negative payload length and one that would run past the end
                    // of the file.
                    if (dataLength < 0 || dataLength > fileSize - position()) {
                        throw IllegalStateException("invalid data length($dataLength)")
                    }

                    // submit position
                    dataPositions[key] = DataPosition(
                        offset = position(),
                        length = dataLength
                    )
                }
            }
        }
    }

    companion object {
        private val TAG = SEFParser::class.simpleName ?: "SEFParser"


        /**
         * Byte width of each field. These widths set every read size and every seek distance in
         * parse.
         */
        private val payload = mapOf(
            Tag.SIGNATURE to 4,
            Tag.SEF_OFFSET to 4,
            Tag.VERSION to 4,
            Tag.NUM_OF_DATA to 4,
            Tag.SUB_DATA to 2,
            Tag.DATA_TYPE to 2,
            Tag.DATA_OFFSET to 4,
            Tag.DATA_LENGTH to 4,
            Tag.KEY_LENGTH to 4,
        )

        private const val SEF_SIGNATURE_TAIL = "SEFT"
        private const val SEF_SIGNATURE_HEAD = "SEFH"
        private const val SEF_SDR_DEFAULT_SIZE = 12
        private const val SEF_FORMAT_VERSION = 106

        /**
         * Reads the tag's width in bytes at the current position and decodes them as a
         * little-endian integer.
         */
        private fun FileInputStream.readAsInt(
            localSdr: ByteArray,
            type: Tag
        ): Int {
            val size = payload.getValue(type)
            val st = read(localSdr, 0, size)

            // A short read, including -1 at end of file, fails here rather than decoding leftover
            // buffer bytes.
            if (st != payload.getValue(type))
                throw IllegalStateException(
                    "can't read payload(${payload.getValue(type)})"
                )

            var retVal = 0
            if (st >= 0) {
                // little-endian bytes to int
                for (i in 0 until st) {
                    // Byte i is weighted by 256^i, so bytes 0x10 0x27 give 16 + 39·256 = 10000. A
                    // 4-byte value whose top byte is 0x80 or more comes out as a negative Int.
                    retVal += (localSdr[i].toInt() and 0xFF) shl i * 8
                }
            }

            return retVal
        }
    }
}
