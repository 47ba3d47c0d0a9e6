/*
 * Reads picture size, bit depth, chroma format, profile, level and video signal and colour fields
 * from the HEVC sequence parameter set inside codec-specific data. parse removes
 * emulation-prevention bytes, finds the first byte whose type bits equal the SPS type, and sets
 * one ParsableBitArray on it. parseSpsData then walks the SPS in bitstream order through the
 * helpers, which all share and advance that one cursor. Each helper must therefore run in exactly
 * this order and consume exactly its fields, or every later read starts at the wrong bit. Any
 * exception while reading is logged and gives null.
 */
package com.samsung.vcore.platform.media.video.matcher

import androidx.annotation.OptIn
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.UnstableApi
import androidx.media3.container.NalUnitUtil
import com.samsung.vcore.platform.SLog

/**
 * H.265/HEVC standard를 준수하는 SPS 파서
 */

@OptIn(UnstableApi::class)
class HevcSpsParser {
    /**
     * Width and height are the decoded size after conformance-window cropping; the five colour
     * fields come from the VUI or from VuiParameters.getDefault when the VUI lacks them.
     */
    data class HevcSpsData(
        val width: Int,
        val height: Int,
        val bitDepth: Int,
        val chromaFormatIdc: Int,
        val profileIdc: Int,
        val levelIdc: Int,
        val videoFormat: Int,
        val videoFullRangeFlag: Boolean,
        val colourPrimaries: Int,
        val transferCharacteristics: Int,
        val matrixCoefficients: Int
    ) {
        /**
         * Multi-line summary printed by the debug log once parsing succeeds.
         */
        override fun toString() =
            """
                [HevcSpsData]
                ▶ Physical: $width x $height | Depth: ${bitDepth}bit | Chroma: $chromaFormatIdc
                ▶ Codec   : Profile: $profileIdc | Level: $levelIdc | Format: $videoFormat
                ▶ Color   : Range: ${if (videoFullRangeFlag) "Full" else "Limited"}
                            Primaries: $colourPrimaries | Transfer: $transferCharacteristics | Matrix: $matrixCoefficients
            """.trimIndent()
    }

    /**
     * Internal carrier so parseVuiParameters can hand back its five fields, or the defaults, as
     * one value.
     */
    internal data class VuiParameters(
        val videoFormat: Int,
        val videoFullRangeFlag: Boolean,
        val colourPrimaries: Int,
        val transferCharacteristics: Int,
        val matrixCoefficients: Int
    ) {
        companion object {
            /**
             * These are the values H.265 infers when video_format and the colour description are
             * absent: format 5, limited range, and 2 for primaries, transfer and matrix.
             */
            fun getDefault() = VuiParameters(5, false, 2, 2, 2)
        }
    }

    fun parse(csd0: ByteArray): HevcSpsData? {
        // NalUnitUtil.unescapeStream rewrites its array in place, so csd0 itself is changed; the
        // search and the bit reader both work on the shorter unescaped copy.
        val cleanData = unescapeNalBytes(csd0)
        val spsPosition = findSpsPosition(cleanData) ?: return null
        // Skipping to the found byte puts the cursor on the two-byte NAL header, which
        // parseSpsData skips first.
        val spsBitArray = ParsableBitArray(cleanData, cleanData.size).apply {
            skipBytes(spsPosition)
        }
        // Reading past the data or meeting a malformed field ends here as a logged null rather
        // than a thrown exception.
        return try {
            parseSpsData(spsBitArray)
        } catch (e: Exception) {
            SLog.e(TAG, "Failed to parse SPS data", e)
            null
        }
    }

    /**
     * The returned array holds only the unescapedLength bytes left after each 00 00 03 is
     * shortened to 00 00.
     */
    fun unescapeNalBytes(data: ByteArray): ByteArray {
        val buffer = ByteArray(data.size)
        val unescapedLength = NalUnitUtil.unescapeStream(data, data.size)
        System.arraycopy(data, 0, buffer, 0, unescapedLength)
        return buffer.copyOfRange(0, unescapedLength)
    }

    private fun findSpsPosition(data: ByteArray): Int? {
        for (i in data.indices) {
            // Bits 1 to 6 of a header byte hold the NAL type; for example 0x42 gives (0x42 and
            // 0x7E) shr 1 = 33. The scan tests every byte, not only bytes after a start code.
            val nalType = (data[i].toInt() and 0x7E) shr 1
            if (nalType == NAL_TYPE_SPS) return i
        }
        return null
    }

    private fun parseSpsData(bitArray: ParsableBitArray): HevcSpsData? {
        bitArray.skipBits(16) // nal_unit_header
        bitArray.skipBits(4) // vps_id
        val maxSubLayersMinus1 = bitArray.readBits(3)
        bitArray.skipBit() // temporal_id_nesting_flag
        val profileIdc = parseProfileIdc(bitArray)
        val levelIdc = parseLevelIdc(bitArray, maxSubLayersMinus1)
        readExpGolomb(bitArray) // sps_id
        val chromaFormatIdc = readExpGolomb(bitArray)
        // With 4:4:4 chroma, separate_colour_plane_flag comes before the picture size.
        if (chromaFormatIdc == 3) bitArray.skipBit()
        val (width, height) = parseResolution(bitArray, chromaFormatIdc)
        // bit_depth_luma_minus8 is stored, so a coded 2 gives a 10-bit depth.
        val bitDepth = readExpGolomb(bitArray) + 8
        // bit_depth_chroma_minus8 is read only to move the cursor on.
        readExpGolomb(bitArray)
        skipToVuiParameters(bitArray, maxSubLayersMinus1)
        val vuiParams = parseVuiParameters(bitArray) ?: return null
        return HevcSpsData(
            width = width,
            height = height,
            bitDepth = bitDepth,
            chromaFormatIdc = chromaFormatIdc,
            profileIdc = profileIdc,
            levelIdc = levelIdc,
            videoFormat = vuiParams.videoFormat,
            videoFullRangeFlag = vuiParams.videoFullRangeFlag,
            colourPrimaries = vuiParams.colourPrimaries,
            transferCharacteristics = vuiParams.transferCharacteristics,
            matrixCoefficients = vuiParams.matrixCoefficients
        ).apply {
            SLog.d(TAG, "Parsed: $this")
        }
    }

    // --- Parser Helpers ---
    private fun parseProfileIdc(bitArray: ParsableBitArray): Int {
        // profile_space takes 2 bits and tier_flag 1 bit, so 3 bits in all.
        bitArray.skipBits(3) // profile_space, tier_flag
        val profileIdc = bitArray.readBits(5) // general_profile_idc (Main, etc)
        bitArray.skipBits(32) // Compatibility Flags
        bitArray.skipBits(48) // Constraint Flags
        return profileIdc
    }

    private fun parseLevelIdc(bitArray: ParsableBitArray, maxSubLayersMinus1: Int): Int {
        val levelIdc = bitArray.readBits(8) // general_level_idc (4.0, 5.1, etc.)
        // All sub-layer present flags come first, then the reserved bits, then each sub-layer's
        // profile and level.
        val subLayerFlags = (0 until maxSubLayersMinus1).map { bitArray.readBit() to bitArray.readBit() }
        // The flag pairs and the reserved bits always fill 16 bits: with maxSubLayersMinus1 = 2,
        // the code reads 4 flag bits and then skips (8 - 2) * 2 = 12 reserved bits.
        if (maxSubLayersMinus1 > 0) bitArray.skipBits((8 - maxSubLayersMinus1) * 2) // reserved_zero_2bits
        for ((profilePresent, levelPresent) in subLayerFlags) {
            if (profilePresent) bitArray.skipBits(88) // sub_layer_profile_present
            if (levelPresent) bitArray.skipBits(8) // sub_layer_level_present
        }
        return levelIdc // 레벨 IDC 값을 반환
    }

    private fun parseResolution(bitArray: ParsableBitArray, chromaFormatIdc: Int): Pair<Int, Int> {
        var width = readExpGolomb(bitArray)
        var height = readExpGolomb(bitArray)
        if (bitArray.readBit()) { // conformance_window_flag
            val cropLeft = readExpGolomb(bitArray)
            val cropRight = readExpGolomb(bitArray)
            val cropTop = readExpGolomb(bitArray)
            val cropBottom = readExpGolomb(bitArray)
            // Crop offsets count chroma samples: 4:2:0 and 4:2:2 double them horizontally, and
            // only 4:2:0 doubles them vertically. For example, 1088 luma rows with cropBottom 4 at
            // chroma 1 give 1088 - 8 = 1080.
            width -= (cropLeft + cropRight) * if (chromaFormatIdc == 1 || chromaFormatIdc == 2) 2 else 1
            height -= (cropTop + cropBottom) * if (chromaFormatIdc == 1) 2 else 1
        }
        return width to height
    }

    private fun parseVuiParameters(bitArray: ParsableBitArray): VuiParameters? {
        if (!bitArray.readBit()) return VuiParameters.getDefault() // vui_parameters_present_flag
        if (bitArray.readBit()) { // aspect_ratio_info_present_flag
            // An aspect_ratio_idc of 255 is followed by a 16-bit sar_width and a 16-bit
            // sar_height.
            if (bitArray.readBits(8) == 255) bitArray.skipBits(32) // sar_width, sar_height
        }
        if (bitArray.readBit()) bitArray.skipBit() // overscan_info_present_flag
        // Returning here keeps the defaults for all five fields even though the VUI is present.
        if (!bitArray.readBit()) return VuiParameters.getDefault() // video_signal_type_present_flag
        val videoFormat = bitArray.readBits(3)
        val videoFullRangeFlag = bitArray.readBit()
        // If the colour description is absent, the three colour fields keep 2 while videoFormat
        // and the range flag come from the stream.
        var colourPrimaries = 2
        var transferCharacteristics = 2
        var matrixCoefficients = 2
        if (bitArray.readBit()) { // colour_description_present_flag
            colourPrimaries = bitArray.readBits(8)
            transferCharacteristics = bitArray.readBits(8)
            matrixCoefficients = bitArray.readBits(8)
        }
        return VuiParameters(videoFormat, videoFullRangeFlag, colourPrimaries, transferCharacteristics, matrixCoefficients)
    }

    private fun readExpGolomb(bitArray: ParsableBitArray): Int {
        var leadingZeros = 0
        // Count the zeros before the first 1, then read that many bits: 00111 has 2 zeros then 11,
        // giving (1 shl 2) - 1 + 3 = 6; a single 1 gives 0.
        while (!bitArray.readBit()) leadingZeros++
        return if (leadingZeros > 0) (1 shl leadingZeros) - 1 + bitArray.readBits(leadingZeros) else 0
    }

    private fun skipToVuiParameters(bitArray: ParsableBitArray, maxSubLayersMinus1: Int) {
        // Skips the SPS fields from log2_max_pic_order_cnt_lsb_minus4 to
        // strong_intra_smoothing_enabled_flag; parseVuiParameters takes the next bit as
        // vui_parameters_present_flag. se(v) codes have the ue(v) length, so readExpGolomb skips both.
        val log2MaxPicOrderCntLsb = readExpGolomb(bitArray) + 4
        // When the flag is 0, only the highest sub-layer's three values are coded, so the loop
        // runs once.
        val firstOrderingLayer = if (bitArray.readBit()) 0 else maxSubLayersMinus1 // sps_sub_layer_ordering_info_present_flag
        for (i in firstOrderingLayer..maxSubLayersMinus1) {
            repeat(3) { readExpGolomb(bitArray) } // max_dec_pic_buffering_minus1, max_num_reorder_pics, max_latency_increase_plus1
        }
        repeat(6) { readExpGolomb(bitArray) } // coding and transform block sizes, transform hierarchy depths
        if (bitArray.readBit() && bitArray.readBit()) { // scaling_list_enabled_flag, sps_scaling_list_data_present_flag
            for (sizeId in 0..3) {
                // For 32x32 blocks (sizeId 3), only matrixId 0 and 3 are coded.
                for (matrixId in 0 until 6 step if (sizeId == 3) 3 else 1) {
                    if (!bitArray.readBit()) { // scaling_list_pred_mode_flag
                        readExpGolomb(bitArray) // scaling_list_pred_matrix_id_delta
                    } else {
                        if (sizeId > 1) readExpGolomb(bitArray) // scaling_list_dc_coef_minus8
                        // Gives 16 coefficients for sizeId 0 and 64 for every larger size, because
                        // the count is capped at 64.
                        repeat(minOf(64, 1 shl (4 + (sizeId shl 1)))) { readExpGolomb(bitArray) } // scaling_list_delta_coef
                    }
                }
            }
        }
        bitArray.skipBits(2) // amp_enabled_flag, sample_adaptive_offset_enabled_flag
        if (bitArray.readBit()) { // pcm_enabled_flag
            bitArray.skipBits(8) // pcm_sample_bit_depth_luma_minus1, pcm_sample_bit_depth_chroma_minus1
            repeat(2) { readExpGolomb(bitArray) } // pcm coding block sizes
            bitArray.skipBit() // pcm_loop_filter_disabled_flag
        }
        // st_ref_pic_set: a predicted set lists one flag pair per entry of the set before it, plus one.
        var previousNumDeltaPocs = 0
        for (stRpsIdx in 0 until readExpGolomb(bitArray)) { // num_short_term_ref_pic_sets
            // Set 0 can never be predicted, so the prediction flag is read only from the second
            // set on.
            if (stRpsIdx != 0 && bitArray.readBit()) { // inter_ref_pic_set_prediction_flag
                bitArray.skipBit() // delta_rps_sign
                readExpGolomb(bitArray) // abs_delta_rps_minus1
                var numDeltaPocs = 0
                // The range is inclusive, so a previous set with 2 deltas gives 3 flag pairs.
                // use_delta_flag is read only when used_by_curr_pic_flag is 0, and an entry counts
                // if either flag is 1.
                for (j in 0..previousNumDeltaPocs) {
                    if (bitArray.readBit() || bitArray.readBit()) numDeltaPocs++ // used_by_curr_pic_flag, else use_delta_flag
                }
                previousNumDeltaPocs = numDeltaPocs
            } else {
                // num_negative_pics and num_positive_pics are summed, because the s0 and s1
                // entries have the same shape and can be skipped in one loop.
                previousNumDeltaPocs = readExpGolomb(bitArray) + readExpGolomb(bitArray) // num_negative_pics, num_positive_pics
                repeat(previousNumDeltaPocs) {
                    readExpGolomb(bitArray) // delta_poc_s0/s1_minus1
                    bitArray.skipBit() // used_by_curr_pic_s0/s1_flag
                }
            }
        }
        if (bitArray.readBit()) { // long_term_ref_pics_present_flag
            // Each entry is the POC LSB, log2MaxPicOrderCntLsb bits wide, plus one used flag.
            repeat(readExpGolomb(bitArray)) { bitArray.skipBits(log2MaxPicOrderCntLsb + 1) } // lt_ref_pic_poc_lsb_sps, used_by_curr_pic_lt_sps_flag
        }
        bitArray.skipBits(2) // sps_temporal_mvp_enabled_flag, strong_intra_smoothing_enabled_flag
    }

    companion object {
        /**
         * NAL unit type 33 marks an SPS in HEVC.
         */
        private const val NAL_TYPE_SPS = 33
        private val TAG = SLog.tagOf(HevcSpsParser::class.java)
    }
}
