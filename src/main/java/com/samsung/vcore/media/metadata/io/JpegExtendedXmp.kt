/*
 * Rebuilds a JPEG's full XMP when the standard packet points at an extended packet split across
 * APP1 segments. read walks the JPEG header markers up to the scan or end marker, collects every
 * APP1 segment with its marker and length bytes restored, and hands them to merge. merge keeps the
 * segments whose signature and GUID match the standard packet's HasExtendedXMP value, reassembles
 * the payload by offset and checks its MD5 against that GUID. It folds the payload into the
 * standard packet through X only when it adds motion photo data or a gain map the standard lacks.
 * X walks schemas and calls g per property, g uses V to skip array items already present, and
 * exceptions in merge surface as IOException.
 */
package com.samsung.vcore.media.metadata.io

import com.samsung.vcore.media.metadata.MotionPhotoXmp
import com.samsung.vcore.media.metadata.MotionPhotoXmpFormat
import exceptions.XmpException
import options.PropertyOptions
import options.TemplateOptions
import xmp.XmpMeta
import xmp.XmpNode
import xmp.XmpUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.security.MessageDigest

object JpegExtendedXmp {
    private const val NOTE = "http://ns.adobe.com/xmp/note/"

    /**
     * The trailing NUL is part of the 35-byte signature, so payload headers start at byte 39 of a
     * rebuilt segment (4 marker and length bytes plus 35).
     */
    private val SIGNATURE =
        "http://ns.adobe.com/xmp/extension/\u0000".toByteArray(Charsets.US_ASCII)

    /**
     * Returns the standard packet unchanged when it has no HasExtendedXMP reference, so the file
     * is opened only when needed.
     */
    fun read(file: File, standard: String): String {
        if (!standard.contains("HasExtendedXMP")) {
            return standard
        }
        val segments = mutableListOf<ByteArray>()
        RandomAccessFile(file, "r").use { input ->
            require(input.readUnsignedShort() == 0xFFD8) { "JPEG SOI is missing" }
            while (input.filePointer < input.length()) {
                require(input.readUnsignedByte() == 0xFF) { "Invalid JPEG marker" }
                var marker = input.readUnsignedByte()
                // Extra 0xFF fill bytes before a marker code are skipped, as the JPEG standard
                // allows.
                while (marker == 0xFF) marker = input.readUnsignedByte()
                // Start-of-scan or end-of-image ends the header; no XMP segment is read from the
                // entropy-coded data after it.
                if (marker == 0xD9 || marker == 0xDA) break
                require(marker != 0 && marker != 0xD8 && marker !in 0xD0..0xD7) {
                    "Invalid JPEG header marker"
                }
                // Marker 0x01 (TEM) carries no length field, so nothing is read or skipped for it.
                if (marker == 1) continue
                val length = input.readUnsignedShort()
                // The length counts its own two bytes, so a value below 2 or one running past the
                // end of the file is rejected before any read or seek.
                require(
                    length >= 2 && input.filePointer + length.toLong() - 2L <= input.length()
                ) { "Invalid JPEG segment length" }
                if (marker == 0xE1) {
                    // Rebuilds the raw segment layout that merge expects: marker at bytes 0 to 1,
                    // length at 2 to 3, payload from 4. For length 100 the array has 102 bytes and
                    // bytes 4 to 101 hold the 98 payload bytes.
                    val segment = ByteArray(length + 2)
                    ByteBuffer.wrap(segment).putShort(0xFFE1.toShort()).putShort(length.toShort())
                    input.readFully(segment, 4, length - 2)
                    segments += segment
                } else {
                    // Non-APP1 segments are skipped by seeking past their payload, which the
                    // length check above keeps inside the file.
                    input.seek(input.filePointer + length.toLong() - 2L)
                }
            }
        }
        // merge returns null only for a null standard, so with a non-null standard this never
        // throws.
        return requireNotNull(merge(standard, segments))
    }

    /**
     * Returns standard untouched when it is null, blank, lacks a HasExtendedXMP reference or the
     * extended packet adds nothing wanted; otherwise returns the merged packet as a UTF-8 string.
     */
    fun merge(standard: String?, segments: List<ByteArray>): String? {
        // Each failed check throws an IOException that the getOrElse below wraps again.
        fun valid(valid: Boolean, reason: String) {
            if (!valid) throw IOException("Invalid referenced extended JPEG XMP: $reason")
        }

        data class Chunk(val offset: Long, val total: Long, val bytes: ByteArray)

        if (standard.isNullOrBlank() || !standard.contains("HasExtendedXMP")) return standard
        return runCatching {
            val xmp = MotionPhotoXmp.parseInput(standard) as t.k
            // runCatching is inline, so this return leaves merge directly with the unchanged
            // standard packet.
            val guid = xmp.j(NOTE, "HasExtendedXMP") ?: return standard
            // The GUID must be 32 hex digits, the same form as the MD5 hex string it is compared
            // with below.
            valid(guid.matches(Regex("""[0-9a-fA-F]{32}""")), "GUID")
            // Segments that are not APP1 with the extended signature, or that carry another GUID,
            // are dropped silently; only a matching chunk with a header shorter than 40 bytes
            // after the signature fails.
            val chunks = segments.mapNotNull { segment ->
                val isXmpApp1 =
                    segment.size >= SIGNATURE.size + 4 &&
                        segment[1] == 0xE1.toByte() &&
                        SIGNATURE.indices.all { index ->
                            segment[index + 4] == SIGNATURE[index]
                        }
                if (!isXmpApp1) return@mapNotNull null
                // The signature is followed by the GUID (32 bytes), the total length and the offset (4 bytes each).
                var offset = 4 + SIGNATURE.size
                valid(segment.size >= offset + 40, "truncated chunk header")
                if (!String(segment, offset, 32, Charsets.US_ASCII).equals(guid, ignoreCase = true)) {
                    return@mapNotNull null
                }
                offset += 32
                // Total length is stored before the offset, and Kotlin evaluates named arguments
                // in the order written, so total must stay first in the Chunk call below.
                val buffer = ByteBuffer.wrap(segment, offset, 8)
                Chunk(
                    total = buffer.int.toLong() and 0xFFFFFFFFL,
                    offset = buffer.int.toLong() and 0xFFFFFFFFL,
                    bytes = segment.copyOfRange(offset + 8, segment.size),
                )
            }.sortedBy(Chunk::offset)
            valid(chunks.isNotEmpty(), "missing chunks")
            val total = chunks.first().total
            // Total must be positive, fit an Int array and equal the summed chunk sizes, so a
            // duplicated or missing chunk fails here.
            valid(
                0 < total &&
                    total <= Int.MAX_VALUE &&
                    total == chunks.sumOf { it.bytes.size.toLong() },
                "incomplete or overlapping payload",
            )
            // After sorting, chunks must tile the payload from 0 with no gap: sizes 65000, 65000
            // and 1000 need offsets 0, 65000 and 130000 and a total of 131000 in every chunk.
            var expectedOffset = 0L
            chunks.forEach { chunk ->
                valid(
                    chunk.total == total && chunk.offset == expectedOffset,
                    "inconsistent chunk range",
                )
                expectedOffset += chunk.bytes.size
            }
            val payload = ByteArray(total.toInt())
            chunks.forEach { chunk ->
                chunk.bytes.copyInto(payload, chunk.offset.toInt())
            }
            // The MD5 digest is formatted as 32 lowercase hex digits and compared with the GUID
            // ignoring case.
            val digest = MessageDigest.getInstance("MD5").digest(payload)
            valid(
                digest.joinToString("") { (it.toInt() and 0xff).toString(16).padStart(2, '0') }
                    .equals(guid, ignoreCase = true),
                "digest mismatch",
            )
            val extended = s.d.a(payload)
            val baseFormat = MotionPhotoXmpFormat.declaration(xmp)
            val extendedFormat = MotionPhotoXmpFormat.declaration(extended)
            // A format missing on either side passes; only two different declared formats fail.
            valid(
                baseFormat == null || extendedFormat == null || baseFormat == extendedFormat,
                "conflicting standard and extended motion formats",
            )
            // Only merge an extended packet that carries motion photo data or a new gain map.
            if (
                !(extended.g("http://ns.google.com/photos/1.0/container/", "Directory") ||
                    listOf(
                            "MotionPhoto",
                            "MotionPhotoVersion",
                            "MotionPhotoPresentationTimestampUs",
                            "MicroVideo",
                            "MicroVideoVersion",
                            "MicroVideoOffset",
                            "MicroVideoPresentationTimestampUs",
                        )
                        .any { extended.g("http://ns.google.com/photos/1.0/camera/", it) } ||
                    extended.g("http://ns.adobe.com/hdr-gain-map/1.0/", "Version") &&
                        !xmp.g("http://ns.adobe.com/hdr-gain-map/1.0/", "Version"))
            ) {
                // The standard packet is returned as read, still carrying its HasExtendedXMP
                // reference.
                return standard
            }
            // X merges the extended properties into xmp in place and removes the HasExtendedXMP
            // property, so the returned string no longer refers to the extended packet.
            X(xmp, extended)
            MotionPhotoXmpFormat.detect(xmp)
            String(
                s.d.b(
                    xmp,
                    v.e().apply {
                        g()
                        h()
                    },
                ),
                Charsets.UTF_8,
            )
        }
            .getOrElse {
                // Throwables that are not Exceptions, such as Errors, are rethrown unchanged;
                // every exception, including the IOExceptions from valid and a failed cast, is
                // wrapped with the cause kept.
                if (it !is Exception) throw it
                throw IOException("Cannot merge referenced extended JPEG XMP", it)
            }
    }

    // The XMP merge used to append the extended packet to the standard one (moved here from
    // s_2, its only caller being this object).
    @Throws(XmpException::class)
    private fun V(first: XmpNode, second: XmpNode): Boolean {
        // Reports whether two nodes are equal: same options, and for simple nodes the same value
        // and, when bit 64 is set, the same first qualifier value. With bit 256 both sides need
        // the same child count and each child of first must match the node d.x gives for its name
        // in second. Otherwise each child of first only has to equal some child of second, in any
        // order, with no count check.
        val options = first.getOptions()
        if (options != second.getOptions()) {
            return false
        }
        if (options.isSimple()) {
            if (first.value != second.value ||
                    first.getOptions().hasOption(64) != second.getOptions().hasOption(64) ||
                    (first.getOptions().hasOption(64) &&
                            first.getQualifier(1).value
                            != second.getQualifier(1).value)) {
                return false
            }
        } else if (options.hasOption(256)) {
            if (first.getChildrenLength() != second.getChildrenLength()) {
                return false
            }
            val iterator = first.iterateChildren()
            while (iterator.hasNext()) {
                val child = iterator.next() as XmpNode
                val match =
                        com.bumptech.glide.d.x(second, child.name, false)
                if (match == null || !V(child, match)) {
                    return false
                }
            }
        } else {
            val iterator = first.iterateChildren()
            while (iterator.hasNext()) {
                val child = iterator.next() as XmpNode
                var found = false
                val otherIterator = second.iterateChildren()
                while (true) {
                    if (!otherIterator.hasNext()) {
                        break
                    }
                    if (V(child, otherIterator.next() as XmpNode)) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    return false
                }
            }
        }
        return true
    }

    // Merges the properties of the source metadata into the destination metadata.
    @Throws(XmpException::class)
    private fun X(destination: XmpMeta, source: XmpMeta) {
        // Merges source into destination in two optional phases chosen by the TemplateOptions
        // flags: first pruning destination schemas and properties that source lacks, then copying
        // or merging source properties through g. Internal properties, per XmpUtils, are left out
        // of both phases unless bit 0x20 is set.
        val destinationRoot = destination.root
        val sourceRoot = source.root
        val flags = TemplateOptions(48, 2).flags
        val removeUnmatched = (flags and 2) != 0
        val mergeCompound = (flags and 0x40) != 0
        val replaceOld = (flags and 0x10) != 0
        val deleteEmpty = (flags and 0x80) != 0
        val replaceOldValues = replaceOld or deleteEmpty
        val deleteEmptyValues = deleteEmpty and !removeUnmatched
        val includeInternal = (flags and 0x20) != 0
        if (removeUnmatched) {
            var schemaIndex = destinationRoot.getChildrenLength()
            // Indices are 1-based and walked from the end, so removing a child does not shift the
            // ones still to be visited.
            while (schemaIndex > 0) {
                val schema = destinationRoot.getChild(schemaIndex)
                val sourceSchema =
                        com.bumptech.glide.d.z(sourceRoot, schema.name, null, false)
                if (sourceSchema == null) {
                    // With internal properties included the whole unmatched schema is emptied;
                    // otherwise only its non-internal properties go.
                    if (includeInternal) {
                        schema.children = null
                    } else {
                        var propertyIndex = schema.getChildrenLength()
                        while (propertyIndex > 0) {
                            val property = schema.getChild(propertyIndex)
                            if (!XmpUtils.isInternalProperty(schema.name, property.name)) {
                                schema.removeChildAt(propertyIndex)
                            }
                            propertyIndex--
                        }
                    }
                } else {
                    var propertyIndex = schema.getChildrenLength()
                    while (propertyIndex > 0) {
                        val property = schema.getChild(propertyIndex)
                        if ((includeInternal || !XmpUtils.isInternalProperty(schema.name, property.name)) &&
                                com.bumptech.glide.d.x(sourceSchema, property.name, false) == null) {
                            schema.removeChildAt(propertyIndex)
                        }
                        propertyIndex--
                    }
                }
                // A schema left with no properties is removed from the root as well.
                if (!schema.hasChildren()) {
                    destinationRoot.removeChildAt(schemaIndex)
                }
                schemaIndex--
            }
        }
        if (mergeCompound || replaceOldValues) {
            val schemaCount = sourceRoot.getChildrenLength()
            var schemaIndex = 0
            while (schemaIndex < schemaCount) {
                // Incremented before getChild because child indices start at 1; the count was read
                // once since only destination changes.
                schemaIndex++
                val sourceSchema = sourceRoot.getChild(schemaIndex)
                var destinationSchema =
                        com.bumptech.glide.d.z(destinationRoot, sourceSchema.name, null, false)
                if (destinationSchema == null) {
                    destinationSchema =
                            XmpNode(
                                    sourceSchema.name,
                                    sourceSchema.value,
                                    PropertyOptions(Int.MIN_VALUE),
                            )
                    destinationRoot.addChild(destinationSchema)
                    // The new schema node gets destinationRoot as its parent so later lookups and
                    // removals through it work.
                    destinationSchema.parent = destinationRoot
                }
                val propertyCount = sourceSchema.getChildrenLength()
                for (propertyIndex in 1..propertyCount) {
                    val property = sourceSchema.getChild(propertyIndex)
                    if (includeInternal || !XmpUtils.isInternalProperty(sourceSchema.name, property.name)) {
                        g(property, destinationSchema, mergeCompound, replaceOldValues, deleteEmptyValues)
                    }
                }
                // Drops a schema created above when none of its properties was copied, for example
                // when all were internal.
                if (!destinationSchema.hasChildren()) {
                    destinationRoot.removeChild(destinationSchema)
                }
            }
        }
        destination.deleteProperty(
                "http://ns.adobe.com/xmp/note/",
                "HasExtendedXMP")
    }

    /**
     * Merges one source property into destinationParent. An empty source (blank simple value or
     * compound without children) only deletes the destination when deleteEmptyValues is set; a
     * missing destination gets a deep clone. An existing one is replaced by a clone when
     * replaceProperty is set, unless replaceExistingProperties is set and the source is compound,
     * which merges its children instead. Nodes whose option flags differ, or simple nodes not
     * replaced, are left as they are.
     */
    @Throws(XmpException::class)
    private fun g(
            sourceNode: XmpNode,
            destinationParent: XmpNode,
            replaceExistingProperties: Boolean,
            replaceProperty: Boolean,
            deleteEmptyValues: Boolean
    ) {
        val destinationNode: XmpNode? =
                com.bumptech.glide.d.x(
                        destinationParent,
                        sourceNode.name,
                        false
                )
        val hasValue = if (sourceNode.getOptions().isSimple()) {
            val value = sourceNode.value
            value != null && value.length != 0
        } else {
            sourceNode.hasChildren()
        }
        if (!hasValue) {
            if (deleteEmptyValues && destinationNode != null) {
                destinationParent.removeChild(destinationNode)
                return
            }
            return
        }
        if (destinationNode == null) {
            val copy = sourceNode.cloneNode(true)
            if (copy != null) {
                destinationParent.addChild(copy)
                return
            }
            return
        }
        val sourceOptions = sourceNode.getOptions()
        if (if (replaceExistingProperties && !sourceOptions.isSimple()) false else replaceProperty) {
            destinationParent.removeChild(destinationNode)
            val copy = sourceNode.cloneNode(true)
            if (copy != null) {
                destinationParent.addChild(copy)
                return
            }
            return
        }
        val destinationOptions = destinationNode.getOptions()
        if (sourceOptions.flags == destinationOptions.flags && !sourceOptions.isSimple()) {
            // Bit 256 recurses into each child, dropping the destination node if deleting empty
            // values leaves it childless.
            if (sourceOptions.hasOption(256)) {
                val iterator = sourceNode.iterateChildren()
                while (iterator.hasNext()) {
                    g(
                            iterator.next() as XmpNode,
                            destinationNode,
                            replaceExistingProperties,
                            replaceProperty,
                            deleteEmptyValues
                    )
                    if (deleteEmptyValues && !destinationNode.hasChildren()) {
                        destinationParent.removeChild(destinationNode)
                    }
                }
            } else if (sourceOptions.hasOption(4096)) {
                // Only items whose first qualifier is xml:lang are merged; d.S returning -1 means
                // no destination item exists yet for that language.
                val iterator = sourceNode.iterateChildren()
                while (iterator.hasNext()) {
                    val item = iterator.next() as XmpNode
                    if (item.hasQualifier() &&
                            "xml:lang" == item.getQualifier(1).name
                    ) {
                        val index = com.bumptech.glide.d.S(destinationNode, item.getQualifier(1).value)
                        val itemValue = item.value
                        if (itemValue != null && itemValue.length != 0) {
                            if (index == -1) {
                                // A new x-default item goes to position 1 so it precedes the items
                                // already present; into an empty node it is simply appended.
                                if ("x-default" == item.getQualifier(1).value &&
                                        destinationNode.hasChildren()
                                ) {
                                    val defaultItem =
                                            XmpNode(
                                                    item.name,
                                                    item.value,
                                                    item.getOptions(),
                                            )
                                    item.cloneSubtree(defaultItem, true)
                                    destinationNode.addChildAt(1, defaultItem)
                                    continue
                                }
                                val copy = item.cloneNode(true)
                                if (copy != null) {
                                    destinationNode.addChild(copy)
                                }
                                continue
                            }
                            // An existing language item is overwritten only when replaceProperty
                            // is set.
                            if (replaceProperty) {
                                destinationNode.getChild(index).value = item.value
                            }
                            continue
                        }
                        // An empty source value removes the matching item, and the whole node if
                        // that was its last item.
                        if (deleteEmptyValues && index != -1) {
                            destinationNode.removeChildAt(index)
                            if (!destinationNode.hasChildren()) {
                                destinationParent.removeChild(destinationNode)
                            }
                        }
                    }
                }
            } else if (sourceOptions.hasOption(512)) {
                // Bit 512 appends each source item that V finds equal to no destination item, so
                // items already present are not duplicated.
                val iterator = sourceNode.iterateChildren()
                while (iterator.hasNext()) {
                    val item = iterator.next() as XmpNode
                    var found = false
                    val destinationIterator = destinationNode.iterateChildren()
                    while (destinationIterator.hasNext()) {
                        if (V(item, destinationIterator.next() as XmpNode)) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        val copy = item.cloneNode(true)
                        if (copy != null) {
                            destinationNode.addChild(copy)
                        }
                    }
                }
            }
        }
    }

}
