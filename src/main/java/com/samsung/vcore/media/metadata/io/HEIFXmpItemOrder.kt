/*
 * Swaps item IDs inside the raw body of a HEIF meta box so that the requested primary item, which
 * must itself be an XMP item, takes the ID of the first XMP item listed in iinf. primaryFirst
 * scans the child boxes once for iinf to collect IDs and settle the swap in Editor.mapping. It
 * then walks pitm, iloc, iref, ipma and grpl, rewriting each ID through remap. The iinf, iloc and
 * ipma tables are re-sorted by ID whenever their order breaks. Editor copies the input array only
 * on the first write, so callers get the original array back when nothing changed.
 */
package com.samsung.vcore.media.metadata.io

object HEIFXmpItemOrder {
    // Gives the primary item the ID of the first XMP item (and vice versa) and keeps the ID-ordered tables sorted.
    fun primaryFirst(meta: ByteArray, primaryId: Int): ByteArray {
        val editor = Editor(meta)
        // Children start at offset 12, after the meta box's own 8-byte header and its 4 bytes of
        // version and flags, so a meta header using a 64-bit largesize is not handled here.
        val children = editor.boxes(12, meta.size)
        val iinf = children.single { it.type == "iinf" }

        val iinfVersion = editor.version(iinf, 0..1)
        val countSize = if (iinfVersion == 0) 2 else 4
        val entries = iinf.payload + 4 + countSize
        // The entry count is 2 bytes for iinf version 0 and 4 bytes for version 1, and it must
        // match the number of child boxes actually parsed.
        val expectedEntryCount = editor.read(iinf.payload + 4, countSize, iinf.end)
        val infeBoxes = editor.boxes(entries, iinf.end)
        require(infeBoxes.size.toLong() == expectedEntryCount) { "Invalid iinf entry count" }

        val xmpIds = mutableListOf<Long>()
        val ids = ArrayList<Long>(infeBoxes.size)
        infeBoxes.forEach { infe ->
            require(infe.type == "infe") { "Unexpected iinf child" }
            // A declared size of 0 means the box runs to the end of its parent, so it has no fixed
            // span that could be moved during sorting.
            require(editor.read(infe.at, 4, infe.end) != 0L) { "An EOF-sized infe cannot be reordered safely" }
            val version = editor.version(infe, 2..3)
            val idSize = if (version == 2) 2 else 4
            val id = editor.read(infe.payload + 4, idSize, infe.end)
            // The type field comes after version and flags (4 bytes), item_ID and the 2-byte
            // protection index.
            val typeAt = infe.payload + 4 + idSize + 2
            // Bounds-checks the four type bytes before the String constructor reads them.
            editor.read(typeAt, 4, infe.end)
            val itemType = String(editor.bytes, typeAt, 4, Charsets.US_ASCII)
            // Skips the null-terminated item name, and .second is the offset just past its
            // terminator, where the content type string begins.
            val nameAt = editor.string(typeAt + 4, infe.end).second
            if (itemType == "mime" && editor.string(nameAt, infe.end).first.startsWith("application/rdf+xml")) xmpIds += id
            ids += id
        }
        require(ids.groupBy { it }.size == ids.size) { "Duplicate item IDs" }
        // Masks to an unsigned 32-bit value, so primaryId -1 is matched against ID 0xffffffff.
        require((primaryId.toLong() and 0xffff_ffffL) in xmpIds) { "Primary item is not XMP" }
        val xmpId = xmpIds.first()
        val primary = primaryId.toLong() and 0xffff_ffffL
        // For example, with primary 5 and first XMP item 2, the mapping is {5→2, 2→5}. When the
        // two IDs are equal, the mapping stays empty and remap becomes a no-op.
        editor.mapping =
            if (primary == xmpId) emptyMap() else mapOf(primary to xmpId, xmpId to primary)

        // Sorting is needed when IDs are being swapped, or when the existing IDs are not strictly
        // ascending.
        val reorder = editor.mapping.isNotEmpty() || ids.indices.any { index ->
            index > 0 && ids[index - 1] >= ids[index]
        }
        if (reorder) {
            val records = infeBoxes.map { infe ->
                val idSize = if (editor.version(infe, 2..3) == 2) 2 else 4
                // remap writes the swapped ID into the infe in place, and each record keeps that
                // new ID with the box's byte span for sorting.
                Record(editor.remap(infe.payload + 4, idSize, infe.end), infe.at, infe.end)
            }
            editor.sortRecords(entries, iinf.end, records)
        }

        children.forEach { box ->
            when (box.type) {
                "pitm" -> {
                    val pitmVersion = editor.version(box, 0..1)
                    val pitmIdSize = if (pitmVersion == 0) 2 else 4
                    editor.remap(box.payload + 4, pitmIdSize, box.end)
                }

                "iloc" -> editor.iloc(box)
                "iref" -> editor.iref(box)
                "iprp" -> editor.boxes(box.payload, box.end)
                    .filter { it.type == "ipma" }
                    .forEach { editor.ipma(it) }

                "grpl" -> editor.groups(box)
            }
        }
        // Returns the input array itself when no byte changed, so the caller can detect that
        // nothing was done.
        return if (meta === editor.bytes || meta.contentEquals(editor.bytes)) meta else editor.bytes
    }

    /**
     * The span runs from at to end, with end exclusive, and payload is the offset just past the
     * box header.
     */
    data class Box(val at: Int, val end: Int, val payload: Int, val type: String)

    data class Record(val id: Long, val at: Int, val end: Int)

    /**
     * Every offset passed to Editor refers to bytes, which stays the same array as original until
     * the first write.
     */
    class Editor(private val original: ByteArray) {
        var bytes = original
            private set
        var mapping = emptyMap<Long, Long>()

        fun boxes(start: Int, end: Int): List<Box> {
            val result = mutableListOf<Box>()
            var at = start
            while (at < end) {
                val compactSize = read(at, 4, end)
                read(at + 4, 4, end)
                val type = String(this.bytes, at + 4, 4, Charsets.US_ASCII)
                // A compact size of 1 means a 64-bit size follows the type, and uuid boxes add a
                // 16-byte extended type to the header.
                val headerSize = (if (compactSize == 1L) 16 else 8) + if (type == "uuid") 16 else 0
                val size = if (compactSize == 1L) read(at + 8, 8, end) else compactSize
                // A size of 0 extends the box to end, so a box at 100 with end 160 spans 60 bytes.
                val size64 = if (size == 0L) (end - at).toLong() else size
                require(size64 >= headerSize && size64 <= end - at) { "Invalid $type box size" }
                val next = at + size64.toInt()
                result += Box(at, next, at + headerSize, type)
                at = next
            }
            require(at == end) { "Invalid HEIF box boundary" }
            return result
        }

        fun version(box: Box, supported: IntRange): Int {
            // version and flags must both be present
            read(box.payload, 4, box.end)
            val value = read(box.payload, 1, box.end).toInt()
            require(value in supported) { "Unsupported ${box.type} version" }
            return value
        }

        fun read(at: Int, width: Int, end: Int): Long {
            // Checks that the whole field lies within end and within the array before delegating
            // the actual decoding.
            require(width in 0..8 && at >= 0 && at <= end && width <= end - at && end <= bytes.size) {
                "Truncated HEIF metadata field"
            }
            return HEIFItemTable.readSized(bytes, at, width)
        }

        fun remap(at: Int, width: Int, end: Int): Long {
            val old = read(at, width, end)
            val replacement = mapping[old] ?: old
            // The new ID must fit the field, so a 2-byte field only accepts values below 65536.
            require(width in 2..4 && replacement in 0 until (1L shl (width * 8))) {
                "Remapped item ID does not fit its metadata field"
            }
            if (replacement != old) HEIFItemTable.writeSized(writable(), at, width, replacement)
            return replacement
        }

        /**
         * When collect is false and the entries turn out unsorted, the method calls itself again
         * with collect true. That second pass only happens with an empty mapping, so its remap
         * calls write nothing.
         */
        fun iloc(box: Box, collect: Boolean = mapping.isNotEmpty()) {
            val version = version(box, 0..2)
            val widths = read(box.payload + 4, 1, box.end).toInt()
            val sizes = read(box.payload + 5, 1, box.end).toInt()
            val offset = widths shr 4
            val length = widths and 0xf
            val baseOffset = sizes shr 4
            val indexSize = if (version > 0) sizes and 0xf else 0
            require(listOf(offset, length, baseOffset, indexSize).all { it in 0..8 })
            // Version 2 uses 4 bytes for both item_count and item_ID, and earlier versions use 2
            // bytes for each.
            val countSize = if (version == 2) 4 else 2
            val count = read(box.payload + 6, countSize, box.end)
            val entries = box.payload + 6 + countSize
            var at = entries
            // Each entry needs at least its ID plus 2 bytes of data_reference_index and 2 bytes of
            // extent count, which caps the count.
            require(count <= (box.end - at) / (countSize + 4)) { "Invalid iloc count" }
            val remaps = if (collect) ArrayList<Record>() else null
            var previous = -1L
            var sorted = true
            repeat(count.toInt()) {
                val itemAt = at
                val id = remap(at, countSize, box.end)
                at += countSize
                if (version > 0) {
                    read(at, 2, box.end)
                    at += 2 // construction_method and reserved bits
                }
                read(at, 2, box.end)
                at += 2 // data_reference_index
                read(at, baseOffset, box.end)
                at += baseOffset
                val extentCount = read(at, 2, box.end)
                at += 2
                // For example, 2 extents with 0-byte index, 4-byte offset and 4-byte length occupy
                // 16 bytes.
                val extentsSize = extentCount * (indexSize + offset + length)
                require(extentsSize <= box.end - at) { "Truncated iloc extents" }
                val itemEnd = at + extentsSize.toInt()
                sorted = sorted && id > previous
                remaps?.add(Record(id, itemAt, itemEnd))
                previous = id
                at = itemEnd
            }
            require(at == box.end) { "Invalid iloc entries" }
            if (remaps != null) {
                sortRecords(entries, box.end, remaps)
                return
            }
            if (!sorted) iloc(box, true)
        }

        /**
         * Each child reference box holds a from ID, a 2-byte count, and exactly count to IDs,
         * whose width depends on the iref version.
         */
        fun iref(box: Box) {
            val version = version(box, 0..1)
            val width = if (version == 0) 2 else 4
            boxes(box.payload + 4, box.end).forEach { child ->
                remap(child.payload, width, child.end)
                val count = read(child.payload + width, 2, child.end)
                var at = child.payload + width + 2
                require(width * count == (child.end - at).toLong()) { "Invalid iref entries" }
                if (mapping.isNotEmpty()) repeat(count.toInt()) {
                    remap(at, width, child.end)
                    at += width
                }
            }
        }

        fun ipma(box: Box, collect: Boolean = mapping.isNotEmpty()) {
            val version = version(box, 0..1)
            val idSize = if (version == 0) 2 else 4
            // The low flag bit selects 2-byte property associations instead of 1-byte ones.
            val index2 = read(box.payload + 1, 3, box.end) and 1L != 0L
            val associationSize = if (index2) 2 else 1
            val count = read(box.payload + 4, 4, box.end)
            var at = box.payload + 8
            // Each entry needs at least its ID and the one-byte association count.
            require(count <= (box.end - at) / (idSize + 1)) { "Invalid ipma count" }
            val remaps = if (collect) ArrayList<Record>() else null
            var previous = -1L
            var sorted = true
            repeat(count.toInt()) {
                val old = remap(at, idSize, box.end)
                at += idSize
                val associations = read(at, 1, box.end)
                at++
                val end = at + (associations * associationSize).also {
                    require(it <= box.end - at) { "Truncated ipma associations" }
                }.toInt()
                sorted = sorted && old > previous
                previous = old
                // Here at sits past the ID and the count byte, so subtracting them gives the
                // entry's start.
                remaps?.add(Record(old, at - idSize - 1, end))
                at = end
            }
            require(at == box.end) { "Invalid ipma entries" }
            if (remaps != null) {
                sortRecords(box.payload + 8, box.end, remaps)
                return
            }
            if (!sorted) ipma(box, true)
        }

        fun groups(box: Box) {
            boxes(box.payload, box.end).forEach { group ->
                if (group.type == "uuid") return@forEach
                version(group, 0..0)
                // The entity count sits after the version/flags and the 4-byte group_id, and each
                // entity ID takes 4 bytes.
                val entities = read(group.payload + 8, 4, group.end)
                var at = group.payload + 12
                require(entities <= (group.end - at) / 4) { "Invalid entity group count" }
                if (mapping.isNotEmpty()) repeat(entities.toInt()) {
                    remap(at, 4, group.end)
                    at += 4
                }
            }
        }

        /**
         * Records must tile start..end contiguously and in order. For example, id 5 at [10,20)
         * followed by id 2 at [20,26) is rewritten as id 2 at [10,16) and id 5 at [16,26).
         */
        fun sortRecords(start: Int, end: Int, records: List<Record>) {
            var previous = -1L
            var sorted = true
            var next = start
            records.forEach {
                require(it.at == next && it.end >= it.at && it.end <= end) { "Invalid HEIF record length" }
                sorted = sorted && it.id > previous
                previous = it.id
                next = it.end
            }
            require(next == end) { "Invalid HEIF record count" }
            if (sorted) return
            require(records.mapTo(HashSet()) { it.id }.size == records.size) { "Duplicate item IDs" }
            // The region is copied first because writing into the same array would overwrite
            // record bytes that have not yet been moved.
            val copy = bytes.copyOfRange(start, end)
            val out = writable()
            var at = start
            records.sortedBy { it.id }.forEach {
                copy.copyInto(out, at, it.at - start, it.end - start)
                at += it.end - it.at
            }
        }

        fun string(at: Int, end: Int): Pair<String, Int> {
            // A zero-width read only checks that at lies within end.
            read(at, 0, end)
            var zero = at
            while (zero < end && bytes[zero] != 0.toByte()) zero++
            require(zero < end) { "Unterminated infe string" }
            // Returns the decoded text together with the offset just past the null terminator.
            return String(bytes, at, zero - at, Charsets.UTF_8) to zero + 1
        }

        private fun writable(): ByteArray {
            // Copy-on-write: only the first call copies the array, and every later write reuses
            // that copy.
            if (bytes === original) bytes = original.copyOf()
            return bytes
        }
    }
}
