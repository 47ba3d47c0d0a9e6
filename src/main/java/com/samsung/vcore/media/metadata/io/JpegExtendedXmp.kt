package com.samsung.vcore.media.metadata.io

import com.samsung.vcore.media.metadata.MotionPhotoXmp
import com.samsung.vcore.media.metadata.MotionPhotoXmpFormat
import kotlin.jvm.internal.s_2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.security.MessageDigest

object JpegExtendedXmp {
    private const val NOTE = "http://ns.adobe.com/xmp/note/"

    private val SIGNATURE =
        "http://ns.adobe.com/xmp/extension/\u0000".toByteArray(Charsets.US_ASCII)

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
                // Extra 0xFF bytes before a marker are fill and are skipped.
                while (marker == 0xFF) marker = input.readUnsignedByte()
                // Header segments end at SOS or EOI, so scanning stops there.
                if (marker == 0xD9 || marker == 0xDA) break
                require(marker != 0 && marker != 0xD8 && marker !in 0xD0..0xD7) {
                    "Invalid JPEG header marker"
                }
                // TEM has no length field.
                if (marker == 1) continue
                val length = input.readUnsignedShort()
                // The declared length must not reach past the end of the file.
                require(
                    length >= 2 && input.filePointer + length.toLong() - 2L <= input.length()
                ) { "Invalid JPEG segment length" }
                if (marker == 0xE1) {
                    val segment = ByteArray(length + 2)
                    // The marker and length are rewritten in front so the signature sits at index
                    // 4, as merge expects. The length counts its own two bytes, so the body is
                    // length - 2 bytes.
                    ByteBuffer.wrap(segment).putShort(0xFFE1.toShort()).putShort(length.toShort())
                    input.readFully(segment, 4, length - 2)
                    segments += segment
                } else {
                    input.seek(input.filePointer + length.toLong() - 2L)
                }
            }
        }
        return requireNotNull(merge(standard, segments))
    }

    fun merge(standard: String?, segments: List<ByteArray>): String? {
        fun valid(valid: Boolean, reason: String) {
            if (!valid) throw IOException("Invalid referenced extended JPEG XMP: $reason")
        }

        data class Chunk(val offset: Long, val total: Long, val bytes: ByteArray)

        if (standard.isNullOrBlank() || !standard.contains("HasExtendedXMP")) return standard
        return runCatching {
            val xmp = MotionPhotoXmp.parseInput(standard) as t.k
            val guid = xmp.j(NOTE, "HasExtendedXMP") ?: return standard
            valid(guid.matches(Regex("""[0-9a-fA-F]{32}""")), "GUID")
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
                // Segments carrying a different GUID are skipped, not rejected.
                if (!String(segment, offset, 32, Charsets.US_ASCII).equals(guid, ignoreCase = true)) {
                    return@mapNotNull null
                }
                offset += 32
                // Kotlin evaluates named arguments in the order they are written, so total is read
                // from the buffer before offset. This matches the on-disk order. Both are unsigned
                // 32-bit values, masked so they do not go negative.
                val buffer = ByteBuffer.wrap(segment, offset, 8)
                Chunk(
                    total = buffer.int.toLong() and 0xFFFFFFFFL,
                    offset = buffer.int.toLong() and 0xFFFFFFFFL,
                    bytes = segment.copyOfRange(offset + 8, segment.size),
                )
            }.sortedBy(Chunk::offset)
            valid(chunks.isNotEmpty(), "missing chunks")
            val total = chunks.first().total
            // The sum check here and the offset check below together rule out gaps and overlaps.
            // For example, chunks of 65000 and 1200 bytes need total 66200 and offsets 0 and
            // 65000.
            valid(
                0 < total &&
                    total <= Int.MAX_VALUE &&
                    total == chunks.sumOf { it.bytes.size.toLong() },
                "incomplete or overlapping payload",
            )
            var expectedOffset = 0L
            chunks.forEach { chunk ->
                valid(
                    chunk.total == total && chunk.offset == expectedOffset,
                    "inconsistent chunk range",
                )
                expectedOffset += chunk.bytes.size
            }
            // total is at most Int.MAX_VALUE, so toInt cannot truncate.
            val payload = ByteArray(total.toInt())
            chunks.forEach { chunk ->
                chunk.bytes.copyInto(payload, chunk.offset.toInt())
            }
            // The GUID must equal the lowercase hex MD5 of the whole reassembled payload, compared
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
            // Motion formats conflict only when both packets declare one and they differ.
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
                // Without motion data or a new gain map, the extended packet is ignored.
                return standard
            }
            s_2.X(xmp, extended)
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
                // Throwables that are not Exceptions propagate unchanged. Every Exception,
                // including those from valid, becomes an IOException.
                if (it !is Exception) throw it
                throw IOException("Cannot merge referenced extended JPEG XMP", it)
            }
    }
}
