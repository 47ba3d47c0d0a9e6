/*
 * Parses and edits the item tables of a HEIF meta box held as a byte array, where positions are
 * indices into that array and multi-byte fields are big-endian. Box lookup finds the first
 * occurrence of a four-character type, after which items() reads iinf entries and ilocLayout()
 * decodes iloc into entries that record their field positions so later calls can overwrite them in
 * place. itemData(), extents() and placementOf() build on ilocLayout() to read payloads or locate
 * XMP items relative to mdat. redirectItem() and shiftFileOffsets() write new offsets and lengths
 * into a copy of the array and return null when a value cannot be stored.
 */
package com.samsung.vcore.media.metadata.io

import java.io.File
import java.io.RandomAccessFile

/**
 * Walks a HEIF `meta` box's `iinf` (item info) and `iloc` (item location)
 * boxes to (a) enumerate items, (b) read item payloads, and (c) list and
 * rewrite item extents. HEIF XMP lives as a `mime` item with content type
 * `application/rdf+xml` and item type `mime`.
 */
object HEIFItemTable {

    /**
     * One iinf entry as read by items(); contentType is filled only for `mime` items and is empty
     * otherwise.
     */
    data class ItemInfo(
        val itemId: Int,
        val itemType: String,
        val contentType: String,
    )

    /**
     * Location of an item's first iloc extent as produced by extents(); the *FieldPos values index
     * into the meta box so the offset and length fields can be rewritten, and absoluteOffset is
     * base_offset plus the extent offset whatever the construction method.
     */
    data class Extent(
        val itemId: Int,
        val constructionMethod: Int,
        val offsetFieldPos: Int,
        val offsetFieldSize: Int,
        val lengthFieldPos: Int,
        val lengthFieldSize: Int,
        val absoluteOffset: Long,
        val length: Long,
    )

    /** A single iloc extent's offset/length field positions and values. */
    data class IlocExtentField(
        val offsetFieldPos: Int,
        val lengthFieldPos: Int,
        val offset: Long,
        val length: Long,
    )

    /** An iloc entry, capturing both the base-offset field and all extents. */
    data class IlocEntry(
        val itemId: Int,
        val constructionMethod: Int,
        /** -1 when the box encodes no construction_method (version 0). */
        val constructionMethodPos: Int,
        val baseOffsetPos: Int,
        /**
         * The base offset from the box; 0 when the layout's base_offset_size
         * is 0.
         */
        val baseOffset: Long,
        val extents: List<IlocExtentField>,
        /** iloc `data_reference_index`. */
        val dataReferenceIndex: Int = 0,
    )

    /**
     * Decoded iloc header plus its entries; ilocPos is the box start (its size field), and
     * itemCountPos and entriesPos index into the same meta box array.
     */
    data class IlocLayout(
        val ilocPos: Int,
        val version: Int,
        val offsetSize: Int,
        val lengthSize: Int,
        val baseOffsetSize: Int,
        val indexSize: Int,
        val idSize: Int,
        val itemCountPos: Int,
        val entriesPos: Int,
        val entries: List<IlocEntry>,
    )

    /**
     * Returns the index of the box header (four bytes before the type), so a match at index 40 for
     * "iinf" returns 36; scanning starts at 4 so the result is never negative, and the first match
     * in byte order wins. The type must have at least four ASCII characters, and an array shorter
     * than 12 bytes gives an empty range and -1.
     */
    fun indexOfBox(metaBox: ByteArray, type: String): Int {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        for (i in 4 .. metaBox.size - 8) {
            if (metaBox[i] == typeBytes[0] && metaBox[i + 1] == typeBytes[1] &&
                metaBox[i + 2] == typeBytes[2] && metaBox[i + 3] == typeBytes[3]) {
                return i - 4
            }
        }
        return -1
    }

    /**
     * Big-endian unsigned 32-bit read widened to Long so values above Int.MAX_VALUE stay positive;
     * bytes 00 00 01 2C give 300.
     */
    fun readUInt(bytes: ByteArray, pos: Int): Long {
        return ((bytes[pos].toLong() and 0xFF) shl 24) or
                ((bytes[pos + 1].toLong() and 0xFF) shl 16) or
                ((bytes[pos + 2].toLong() and 0xFF) shl 8) or
                (bytes[pos + 3].toLong() and 0xFF)
    }

    /**
     * Big-endian unsigned 16-bit read; bytes 01 00 give 256.
     */
    fun readUShort(bytes: ByteArray, pos: Int): Int {
        return ((bytes[pos].toInt() and 0xFF) shl 8) or (bytes[pos + 1].toInt() and 0xFF)
    }

    /**
     * Big-endian read of a field whose width comes from the box (0, 4 or 8 in iloc); size 0 yields
     * 0 without touching the array, and bytes 01 02 03 with size 3 give 66051.
     */
    fun readSized(bytes: ByteArray, pos: Int, size: Int): Long {
        var result = 0L
        for (i in 0 until size) {
            result = (result shl 8) or (bytes[pos + i].toLong() and 0xFF)
        }
        return result
    }

    /**
     * Writes the low `size` bytes of value big-endian and drops higher bits, so callers check the
     * value with fits() or fitsOffset() first; 0x1234 with size 2 writes 12 34.
     */
    fun writeSized(bytes: ByteArray, pos: Int, size: Int, value: Long) {
        for (i in 0 until size) {
            bytes[pos + size - 1 - i] = ((value shr (8 * i)) and 0xFF).toByte()
        }
    }

    fun items(metaBox: ByteArray): List<ItemInfo> {
        val iinfPos = indexOfBox(metaBox, "iinf")
        if (iinfPos == -1) return emptyList()

        // iinf is a FullBox: size, type, version and flags take 12 bytes, followed by an
        // entry_count of 2 bytes for version 0 or 4 bytes otherwise.
        val iinfSize = readUInt(metaBox, iinfPos).toInt()
        val version = metaBox[iinfPos + 8].toInt() and 0xFF
        val entryCountSize = if (version == 0) 2 else 4
        val entriesPos = iinfPos + 8 + 4 + entryCountSize
        // Clamped to the array so a declared size larger than the data cannot push reads past the
        // end.
        val iinfEnd = minOf(iinfPos + iinfSize, metaBox.size)

        val result = mutableListOf<ItemInfo>()
        var pos = entriesPos
        // Walks child boxes back to back; a size below 8 or one running past iinfEnd stops the
        // walk, since stepping by it would loop or overrun.
        while (pos + 8 <= iinfEnd) {
            val infeSize = readUInt(metaBox, pos).toInt()
            if (infeSize < 8) break
            if (infeSize > iinfEnd - pos) break
            val infeType = String(metaBox, pos + 4, 4, Charsets.US_ASCII)
            if (infeType == "infe" && infeSize > 8) {
                val infeVersion = metaBox[pos + 8].toInt() and 0xFF
                // In infe version 3 item_ID is 32-bit, otherwise 16-bit; for version 2 the item
                // type starts at pos + 16.
                val idSize = if (infeVersion == 3) 4 else 2
                // header(8) + version(1) + flags(3) + id + protection_index(2)
                var p = pos + 12 + idSize + 2
                val payloadEnd = pos + infeSize
                // Only infe versions 2 and 3 carry an item_type, so entries of other versions are
                // skipped and not listed.
                if ((infeVersion == 2 || infeVersion == 3) && p + 4 <= payloadEnd) {
                    val itemId = readSized(metaBox, pos + 12, idSize).toInt()
                    val itemType = String(metaBox, p, 4, Charsets.US_ASCII)
                    p += 4
                    var contentType = ""
                    if (itemType == "mime") {
                        val rest = String(metaBox, p, payloadEnd - p)
                        val parts = rest.split('\u0000')
                        if (parts.size > 1) contentType = parts[1]
                    }
                    result.add(ItemInfo(itemId, itemType, contentType))
                }
            }
            pos += infeSize
        }
        return result
    }

    fun ilocLayout(metaBox: ByteArray): IlocLayout? {
        val ilocPos = indexOfBox(metaBox, "iloc")
        // Sixteen bytes cover the FullBox header plus the two size-nibble bytes and the shortest
        // item_count.
        if (ilocPos == -1 || ilocPos + 16 > metaBox.size) return null

        val version = metaBox[ilocPos + 8].toInt() and 0xFF
        // The high nibble is offset_size and the low nibble length_size, so 0x44 means 4-byte
        // offsets and lengths.
        val byte4 = metaBox[ilocPos + 12].toInt() and 0xFF
        val offsetSize = (byte4 shr 4) and 0xF
        val lengthSize = byte4 and 0xF
        val byte5 = metaBox[ilocPos + 13].toInt() and 0xFF
        val baseOffsetSize = (byte5 shr 4) and 0xF
        // index_size exists only in versions 1 and 2; version 0 keeps the low nibble reserved, so
        // it is read as 0.
        val indexSize = if (version == 1 || version == 2) (byte5 and 0xF) else 0
        // Version 2 widens both item_count and item_ID to 32 bits, which is why idSize is used for
        // both.
        val idSize = if (version == 2) 4 else 2
        if (ilocPos + 14 + idSize > metaBox.size) return null
        val itemCountPos = ilocPos + 14
        val itemCount = readSized(metaBox, itemCountPos, idSize).toInt()
        var pos = ilocPos + 14 + idSize

        val entries = mutableListOf<IlocEntry>()
        val entriesPos = pos
        // A truncated box ends the listing; entries read so far are kept.
        for (i in 0 until itemCount) {
            if (pos + idSize > metaBox.size) break
            val itemId = readSized(metaBox, pos, idSize).toInt()
            pos += idSize
            var constructionMethod = 0
            var constructionMethodPos = -1
            if (version == 1 || version == 2) {
                if (pos + 2 > metaBox.size) break
                constructionMethodPos = pos
                // The 16-bit field holds 12 reserved bits above a 4-bit construction_method; its
                // position is kept so redirectItem() can clear the method.
                constructionMethod = readUShort(metaBox, pos) and 0xF
                pos += 2
            }
            if (pos + 2 > metaBox.size) break
            val dataReferenceIndex = readUShort(metaBox, pos)
            pos += 2
            val baseOffsetPos = pos
            pos += baseOffsetSize
            // This check comes after skipping base_offset, so it covers both that field and the
            // 2-byte extent_count.
            if (pos + 2 > metaBox.size) break
            val baseOffset = readSized(metaBox, baseOffsetPos, baseOffsetSize)
            val extentCount = readUShort(metaBox, pos)
            pos += 2
            val extents = mutableListOf<IlocExtentField>()
            for (j in 0 until extentCount) {
                if (version == 1 || version == 2) {
                    pos += indexSize
                }
                // A truncated extent ends this entry's extent list; the entry is still added below
                // with the extents read so far.
                if (pos + offsetSize + lengthSize > metaBox.size) break
                val offsetFieldPos = pos
                val offset = readSized(metaBox, pos, offsetSize)
                pos += offsetSize
                val lengthFieldPos = pos
                val length = readSized(metaBox, pos, lengthSize)
                pos += lengthSize
                extents.add(IlocExtentField(offsetFieldPos, lengthFieldPos, offset, length))
            }
            entries.add(IlocEntry(itemId, constructionMethod, constructionMethodPos, baseOffsetPos, baseOffset, extents, dataReferenceIndex))
        }
        return IlocLayout(ilocPos, version, offsetSize, lengthSize, baseOffsetSize, indexSize, idSize, itemCountPos, entriesPos, entries)
    }

    /** First usable 'idat' payload inside the meta box (for idat-located items). */
    private fun idatPayload(metaBox: ByteArray): kotlin.Pair<Int, Int>? {
        val idatPos = indexOfBox(metaBox, "idat")
        if (idatPos == -1) return null
        // Returns the payload start after the 8-byte header and its length, or null when the
        // declared size is below the header or runs past the array.
        val idatSize = readUInt(metaBox, idatPos).toInt()
        if (idatSize < 8 || idatSize > metaBox.size - idatPos) return null
        return kotlin.Pair(idatPos + 8, idatSize - 8)
    }

    /**
     * Reads an item's payload. [readFile] abstracts file access so that both
     * the ByteArray and the File-based overloads share one implementation.
     */
    private fun itemData(
        metaBox: ByteArray,
        itemId: Int,
        length: Long,
        readFile: (offset: Long, dest: ByteArray, destOffset: Int, size: Int) -> Unit
    ): ByteArray? {
        val layout = ilocLayout(metaBox) ?: return null
        val entry = layout.entries.firstOrNull { it.itemId == itemId } ?: return null

        // Method 0 reads from file offsets through readFile and method 1 from the meta box's idat
        // payload; any other method yields null.
        val idat = when (entry.constructionMethod) {
            0 -> null
            1 -> idatPayload(metaBox) ?: return null
            else -> return null  // item/offset references are not supported
        }
        // Without an idat payload, construction_method 0 data lives at
        // absolute file offsets, so bounds-check against the full file.
        val fileLength = idat?.second?.toLong() ?: length

        // Each extent is validated against the same bound before anything is allocated, so a bad
        // offset or length yields null instead of a partial copy.
        if (entry.baseOffset < 0 || entry.baseOffset > fileLength) return null

        var total = 0L
        for (ext in entry.extents) {
            if (ext.offset < 0 || ext.offset > fileLength - entry.baseOffset ||
                ext.length < 0 || ext.length > fileLength - entry.baseOffset - ext.offset ||
                ext.length > Int.MAX_VALUE - total) return null
            total += ext.length
        }
        val result = ByteArray(total.toInt())
        var destPos = 0
        // Extents are concatenated in iloc order: base 100 with extents (0,10) and (20,5) copies
        // bytes 100–109 then 120–124 into a 15-byte result.
        for (ext in entry.extents) {
            val absoluteOffset = entry.baseOffset + ext.offset
            val size = ext.length.toInt()
            if (idat != null) {
                metaBox.copyInto(result, destPos, idat.first + absoluteOffset.toInt(), idat.first + absoluteOffset.toInt() + size)
            } else {
                readFile(absoluteOffset, result, destPos, size)
            }
            destPos += size
        }
        return result
    }

    /**
     * In-memory overload; offsets already passed the bounds check against fileBytes.size, so the
     * Int conversion and copy stay in range.
     */
    fun itemData(metaBox: ByteArray, fileBytes: ByteArray, itemId: Int): ByteArray? =
        itemData(metaBox, itemId, fileBytes.size.toLong()) { offset, dest, destOffset, size ->
            val start = offset.toInt()
            fileBytes.copyInto(dest, destOffset, start, start + size)
        }

    /**
     * File overload; the RandomAccessFile stays open for every extent read and is closed by use
     * once the payload is built.
     */
    fun itemData(metaBox: ByteArray, file: File, itemId: Int): ByteArray? =
        RandomAccessFile(file, "r").use { raf ->
            itemData(metaBox, itemId, raf.length()) { offset, dest, destOffset, size ->
                raf.seek(offset)
                raf.readFully(dest, destOffset, size)
            }
        }

    /** Ids of items that are standard rdf+xml XMP items in this meta box. */
    fun xmpItemIds(metaBox: ByteArray): List<Int> =
        items(metaBox)
            .filter { it.itemType == "mime" && it.contentType.startsWith("application/rdf+xml") }
            .map { it.itemId }

    /**
     * Ids of standard rdf+xml XMP items that have a `cdsc` reference to the
     * primary item named by `pitm`.
     */
    fun primaryLinkedXmpIds(meta: ByteArray): Set<Int> {
        val pitmPos = indexOfBox(meta, "pitm")
        val irefPos = indexOfBox(meta, "iref")
        if (pitmPos < 0 || irefPos < 0) return emptySet()
        // Malformed pitm or iref boxes throw IllegalArgumentException from require rather than
        // returning an empty set.
        require(pitmPos + 12 < meta.size && irefPos + 12 <= meta.size)
        val pitmSize = readUInt(meta, pitmPos)
        // pitm version 0 stores a 16-bit primary item_ID; any other version value is read as a
        // 32-bit id.
        val primaryItemIdSize = when (meta[pitmPos + 8].toInt()) {
            0 -> 2
            else -> 4
        }
        require(pitmSize >= 12 + primaryItemIdSize && pitmSize <= meta.size - pitmPos)
        val xmpIds = xmpItemIds(meta).toSet()
        val primary = readSized(meta, pitmPos + 12, primaryItemIdSize).toInt()
        // iref version 0 uses 16-bit item ids in every reference box, otherwise 32-bit.
        val referenceIdSize = if (meta[irefPos + 8].toInt() == 0) 2 else 4
        val irefSize = readUInt(meta, irefPos).toInt()
        require(irefSize >= 12 && irefSize <= meta.size - irefPos)
        val end = irefPos + irefSize
        val linked = mutableSetOf<Int>()
        var p = irefPos + 12
        // Each child is a single-type reference box: size, type, from_item_ID, a 16-bit
        // reference_count and that many to_item_IDs.
        while (p < end) {
            require(p + 8 <= end)
            val boxSize = readUInt(meta, p).toInt()
            require(boxSize >= 8 && boxSize <= end - p)
            if (String(meta, p + 4, 4, Charsets.US_ASCII) == "cdsc") {
                require(boxSize >= 8 + referenceIdSize + 2)
                val from = readSized(meta, p + 8, referenceIdSize).toInt()
                val count = readUShort(meta, p + 8 + referenceIdSize)
                val recordSize = 8L + referenceIdSize + 2L
                val targetsSize = count.toLong() * referenceIdSize
                // Ensures every target id lies inside the box before the loop reads them.
                require(recordSize + targetsSize <= boxSize)
                if (from in xmpIds) {
                    for (j in 0 until count) {
                        // Targets start after 8 header bytes, the from id and the 2-byte count;
                        // with 16-bit ids the second target sits at p + 14.
                        val base = p + 10 + referenceIdSize + j * referenceIdSize
                        if (readSized(meta, base, referenceIdSize).toInt() == primary) {
                            // A cdsc box with from 5 and targets [1] and pitm naming 1 adds 5 when
                            // 5 is an XMP item; one match is enough.
                            linked.add(from)
                            break
                        }
                    }
                }
            }
            p += boxSize
        }
        return linked
    }

    /**
     * Checks the XMP items' first extents with construction method 0 that start inside mdat; with
     * mdat at 1000 and size 500, an XMP extent at 1400 of length 100 ends at 1500 and gives
     * MDAT_TAIL.
     */
    fun placementOf(metaBox: ByteArray, mdatOffset: Long, mdatSize: Long): HeicXmpPlacement {
        val linked = xmpItemIds(metaBox).toSet()
        // With no XMP items, or none of their extents inside mdat, the result defaults to
        // MDAT_INTERIOR.
        if (linked.isEmpty()) return HeicXmpPlacement.MDAT_INTERIOR
        val end = mdatOffset + mdatSize

        val linkedExtents = extents(metaBox)
            .filter { it.constructionMethod == 0 && it.absoluteOffset in mdatOffset until end }
            .filter { it.itemId in linked }
            .takeIf { it.isNotEmpty() } ?: return HeicXmpPlacement.MDAT_INTERIOR
        val furthest = linkedExtents.maxOf { it.absoluteOffset + it.length }
        return if (furthest == end) HeicXmpPlacement.MDAT_TAIL else HeicXmpPlacement.MDAT_INTERIOR
    }

    /**
     * Returns a copy of [metaBox] with [primaryXmpId] placed first among the
     * XMP items; see [HEIFXmpItemOrder.primaryFirst].
     */
    internal fun withPrimaryXmpFirst(metaBox: ByteArray, primaryXmpId: Int): ByteArray = HEIFXmpItemOrder.primaryFirst(metaBox, primaryXmpId)

    /**
     * Widths of 8 or more accept any Long; otherwise the value must be in 0 until 2^(8·size), so
     * size 2 allows 0–65535 and size 0 allows only 0.
     */
    private fun fits(value: Long, size: Int): Boolean =
        size >= 8 || value in 0 until (1L shl (size * 8))

    /**
     * Rejects negatives for every width and lets a missing (size 0) field hold only 0.
     */
    private fun fitsOffset(value: Long, size: Int): Boolean =
        value >= 0 && if (size == 0) value == 0L else fits(value, size)

    /**
     * Returns a copy of [meta] whose iloc file offsets (construction_method 0)
     * are taken from [original] and adjusted: offsets at or beyond [metaEnd]
     * grow by [metaGrowth], offsets at or beyond [mdatEnd] additionally by
     * [mdatGrowth]. Items in [skipIds] and idat items are left untouched.
     *
     * Returns null if an entry uses another construction method, can't be
     * matched in [meta], or an adjusted offset no longer fits its field.
     */
    internal fun shiftFileOffsets(
        meta: ByteArray,
        original: IlocLayout,
        metaEnd: Long,
        metaGrowth: Long,
        mdatEnd: Long,
        mdatGrowth: Long,
        skipIds: Set<Int>,
    ): ByteArray? {
        // Values come from original while field positions come from this fresh parse of meta,
        // whose byte layout may differ from the one original was read from.
        val layout = ilocLayout(meta) ?: return null
        // Limits field widths to what fits in a Long for readSized, writeSized and fits().
        if (layout.offsetSize !in 0..8 || layout.baseOffsetSize !in 0..8) return null
        val out = meta.copyOf()

        for (entry in original.entries) {
            if (entry.itemId in skipIds || entry.constructionMethod == 1) continue
            if (entry.constructionMethod != 0) return null
            // Entries are matched by item id and must have the same extent count, because shifted
            // values are paired with fields in order below.
            val target = layout.entries.firstOrNull { it.itemId == entry.itemId }
                ?.takeIf { it.extents.size == entry.extents.size } ?: return null
            val shiftedExtentBases = entry.extents.map {
                val inputBase = entry.baseOffset
                if (inputBase < 0 || it.offset < 0 || it.offset > Long.MAX_VALUE - inputBase) return null
                val inputOff = inputBase + it.offset
                // With metaEnd 500, metaGrowth 40, mdatEnd 9000 and mdatGrowth 100, extents at
                // 200, 600 and 9500 move to 200, 640 and 9640.
                val delta = (if (inputOff >= metaEnd) metaGrowth else 0L) +
                        (if (inputOff >= mdatEnd) mdatGrowth else 0L)
                if (delta < 0 || inputOff > Long.MAX_VALUE - delta) return null
                inputOff + delta
            }

            val allFit = shiftedExtentBases.all { fitsOffset(it - entry.baseOffset, layout.offsetSize) }
            // Preferred: keep existing base_offset and write adjusted
            // per-extent offset_field values; otherwise move the base to
            // the last shifted extent.
            val baseOffset = if (allFit) entry.baseOffset else shiftedExtentBases.lastOrNull() ?: entry.baseOffset
            if (!fitsOffset(baseOffset, layout.baseOffsetSize)) return null

            // With no base_offset field, fitsOffset above has already required baseOffset to be 0,
            // so skipping the write loses nothing.
            if (layout.baseOffsetSize > 0) writeSized(out, target.baseOffsetPos, layout.baseOffsetSize, baseOffset)
            for ((field, shifted) in target.extents.zip(shiftedExtentBases)) {
                val newOffset = shifted - baseOffset
                if (!fitsOffset(newOffset, layout.offsetSize)) return null
                if (layout.offsetSize > 0) writeSized(out, field.offsetFieldPos, layout.offsetSize, newOffset)
            }
        }
        // Fields are written into a copy as the loop goes; an early null discards it, leaving meta
        // unchanged.
        return out
    }

    fun extents(metaBox: ByteArray): List<Extent> {
        val layout = ilocLayout(metaBox) ?: return emptyList()

        val result = mutableListOf<Extent>()
        for (entry in layout.entries) {
            // Only the first extent of each entry is reported, and entries without extents are
            // skipped.
            val extent = entry.extents.firstOrNull() ?: continue
            val absolute = entry.baseOffset + extent.offset
            val length = extent.length
            result.add(Extent(entry.itemId, entry.constructionMethod,
                extent.offsetFieldPos, layout.offsetSize,
                extent.lengthFieldPos, layout.lengthSize,
                absolute, length))
        }
        return result
    }

    /**
     * Returns a copy of [metaBox] whose iloc entry for [itemId] points its
     * single extent at file offset [newOffset] with [newLength], with the
     * construction method cleared to 0. Returns null when the entry is
     * missing, has not exactly one extent, or the values don't fit.
     */
    fun redirectItem(metaBox: ByteArray, itemId: Int, newOffset: Long, newLength: Long): ByteArray? {
        val layout = ilocLayout(metaBox) ?: return null
        val entry = layout.entries.firstOrNull { it.itemId == itemId } ?: return null
        if (entry.extents.size != 1 || layout.lengthSize == 0) return null
        // Without a construction_method field (version 0) the method is always 0, so this rejects
        // an entry that could not be cleared.
        if (entry.constructionMethod != 0 && entry.constructionMethodPos == -1) return null

        val field = entry.extents[0]
        val out = metaBox.copyOf()
        if (entry.constructionMethodPos != -1) {
            val value = readUShort(out, entry.constructionMethodPos)
            // Keeps the 12 reserved bits and zeroes the method nibble; 0x0001 becomes bytes 00 00.
            out[entry.constructionMethodPos] = ((0xFFF0 and value) shr 8).toByte()
            out[entry.constructionMethodPos + 1] = (value and 0xF0).toByte()
        }
        // Prefers the extent offset field with base_offset zeroed; with 4-byte offsets and an
        // 8-byte base, a new offset above 2^32 instead goes into base_offset with the extent
        // offset set to 0.
        if (layout.offsetSize > 0 && fits(newOffset, layout.offsetSize)) {
            if (layout.baseOffsetSize > 0) writeSized(out, entry.baseOffsetPos, layout.baseOffsetSize, 0L)
            writeSized(out, field.offsetFieldPos, layout.offsetSize, newOffset)
        } else {
            if (layout.baseOffsetSize <= 0 || !fits(newOffset, layout.baseOffsetSize)) return null
            writeSized(out, entry.baseOffsetPos, layout.baseOffsetSize, newOffset)
            if (layout.offsetSize > 0) writeSized(out, field.offsetFieldPos, layout.offsetSize, 0L)
        }
        // Checked after the offset writes; a failure still returns null and leaves metaBox
        // unchanged.
        if (!fits(newLength, layout.lengthSize)) return null
        writeSized(out, field.lengthFieldPos, layout.lengthSize, newLength)
        return out
    }

    /** Item type of a tone-map item. */
    private const val TONE_MAP_ITEM_TYPE = "tmap"

    /** True if the `iinf` list contains a `tmap` item. */
    fun hasToneMapItem(metaBox: ByteArray): Boolean = items(metaBox).any { it.itemType == TONE_MAP_ITEM_TYPE }

    /** Largest item id listed in `iinf`, or 0 when there is none. */
    fun maxItemId(metaBox: ByteArray): Int = items(metaBox).maxOfOrNull { it.itemId } ?: 0
}
