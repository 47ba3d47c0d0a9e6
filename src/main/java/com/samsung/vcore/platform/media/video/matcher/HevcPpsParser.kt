/*
 * Extracts the Picture Parameter Set from an HEVC codec-specific data buffer and decodes its
 * leading fields into an immutable value. parse runs a fixed pipeline. findPpsNal splits the Annex
 * B buffer and picks the unit whose header type is 34. The first six bytes are then cut off and
 * emulation-prevention bytes removed. A BitReader walks the rest. parsePpsData reads each field
 * strictly in bitstream order, and its helpers consume tile, deblocking and later syntax only to
 * advance that shared reader, keeping none of it. A buffer with no PPS unit ends in an
 * IllegalArgumentException.
 */
package com.samsung.vcore.platform.media.video.matcher

/**
 * Holds no state, so one instance can parse any number of buffers; each parse call builds its own
 * BitReader.
 */
class HevcPpsParser {

    /**
     * Represents the parsed data from an HEVC PPS (Picture Parameter Set) NAL unit.
     */
    data class HevcPpsData(
        val ppsId: Int,
        val spsId: Int,
        val dependentSliceSegmentsEnabled: Boolean,
        val outputFlagPresent: Boolean,
        val numExtraSliceHeaderBits: Int,
        val signDataHidingEnabled: Boolean,
        val cabacInitPresent: Boolean,
        val numRefIdxL0DefaultActive: Int,
        val numRefIdxL1DefaultActive: Int,
        val initQpMinus26: Int,
        val constrainedIntraPred: Boolean,
        val transformSkipEnabled: Boolean,
        val cuQpDeltaEnabled: Boolean,
        val diffCuQpDeltaDepth: Int?,
        val ppsCbQpOffset: Int,
        val ppsCrQpOffset: Int,
        val ppsSliceChromaQpOffsetsPresent: Boolean,
        val weightedPred: Boolean,
        val weightedBipred: Boolean,
        val transquantBypassEnabled: Boolean,
        val tilesEnabled: Boolean,
        val entropyCodingSyncEnabled: Boolean
    ) {
        /**
         * Reports only the two IDs and two flags; the other fields are reachable only through the
         * properties and the generated equals, hashCode, copy and componentN functions.
         */
        override fun toString(): String {
            return "HevcPpsData(ppsId=$ppsId, spsId=$spsId, " +
                    "signDataHiding=$signDataHidingEnabled, " +
                    "cabacInit=$cabacInitPresent)"
        }
    }

    /**
     * Parses the PPS contained in the CSD-0 buffer.
     *
     * PPS NAL structure:
     * - 4 bytes: Start code (0x00 0x00 0x00 0x01)
     * - 2 bytes: NAL unit header (nal_unit_type in bits 1-6 of the first byte)
     * - Variable: PPS field data encoded with Exp-Golomb
     */
    fun parse(csd0: ByteArray): HevcPpsData {
        // Throws IllegalArgumentException when no unit in the buffer carries type 34.
        val ppsNal = findPpsNal(csd0)
        // Drops six bytes, the four-byte start code and the two-byte NAL header together, before
        // emulation-prevention bytes are stripped, so the reader's first bit belongs to
        // pic_parameter_set_id.
        val rbspData = NalUnitUtils.removeEmulationBytes(
            ppsNal.copyOfRange(START_CODE_LENGTH, ppsNal.size)
        )
        return parsePpsData(BitReader(rbspData))
    }

    /**
     * Finds the PPS NAL unit within the CSD-0 buffer.
     */
    private fun findPpsNal(csd0: ByteArray): ByteArray {
        // Index 4 is read as the first header byte after a four-byte start code, and the type sits
        // in bits 1 to 6. For a header byte of 0x44, shifting right gives 0x22 and masking with
        // 0x3F gives 34, so that unit is chosen. If several units match, the first one wins.
        val nals = NalUnitUtils.splitAnnexBNals(csd0)

        // Find the PPS NAL (type 34)
        return nals.find { nal ->
            val nalHeader = nal[4].toInt() and 0xFF
            (nalHeader shr 1 and 0x3F) == NAL_TYPE_PPS
        } ?: throw IllegalArgumentException("No PPS NAL unit found in CSD-0")
    }

    /**
     * Parses PPS NAL data.
     *
     * PPS field structure (after NAL header):
     * - pic_parameter_set_id: ue(v)
     * - seq_parameter_set_id: ue(v)
     * - dependent_slice_segments_enabled_flag: u(1)
     * - output_flag_present_flag: u(1)
     * - num_extra_slice_header_bits: u(3)
     * - sign_data_hiding_enabled_flag: u(1)
     * - cabac_init_present_flag: u(1)
     * - num_ref_idx_l0_default_active_minus1: ue(v)
     * - num_ref_idx_l1_default_active_minus1: ue(v)
     * - init_qp_minus26: se(v)
     * - constrained_intra_pred_flag: u(1)
     * - transform_skip_enabled_flag: u(1)
     * - cu_qp_delta_enabled_flag: u(1)
     * - [if cu_qp_delta_enabled] diff_cu_qp_delta_depth: ue(v)
     * - pps_cb_qp_offset: se(v)
     * - pps_cr_qp_offset: se(v)
     * - pps_slice_chroma_qp_offsets_present_flag: u(1)
     * - weighted_pred_flag: u(1)
     * - weighted_bipred_flag: u(1)
     * - transquant_bypass_enabled_flag: u(1)
     * - tiles_enabled_flag: u(1)
     * - entropy_coding_sync_enabled_flag: u(1)
     * ...
     */
    private fun parsePpsData(bits: BitReader): HevcPpsData {
        // Every read advances the one shared reader, so these reads must follow the syntax order
        // listed above; moving or dropping one read shifts every later field.
        val ppsId = bits.readUnsignedExpGolomb()
        val spsId = bits.readUnsignedExpGolomb()
        val dependentSliceSegmentsEnabled = bits.readBits(1) == 1
        val outputFlagPresent = bits.readBits(1) == 1
        val numExtraSliceHeaderBits = bits.readBits(3)
        val signDataHidingEnabled = bits.readBits(1) == 1
        val cabacInitPresent = bits.readBits(1) == 1
        // Both counts are coded in minus-one form, so a coded 0 becomes 1 default active reference
        // index.
        val numRefIdxL0DefaultActive = bits.readUnsignedExpGolomb() + 1
        val numRefIdxL1DefaultActive = bits.readUnsignedExpGolomb() + 1
        val initQpMinus26 = bits.readSignedExpGolomb()
        val constrainedIntraPred = bits.readBits(1) == 1
        val transformSkipEnabled = bits.readBits(1) == 1
        val cuQpDeltaEnabled = bits.readBits(1) == 1

        // Conditional parsing based on cu_qp_delta_enabled_flag
        val diffCuQpDeltaDepth = if (cuQpDeltaEnabled) {
            // Present in the stream only when cu_qp_delta_enabled_flag is set; otherwise nothing
            // is read and the field is stored as null.
            bits.readUnsignedExpGolomb()
        } else null

        val ppsCbQpOffset = bits.readSignedExpGolomb()
        val ppsCrQpOffset = bits.readSignedExpGolomb()
        val ppsSliceChromaQpOffsetsPresent = bits.readBits(1) == 1
        val weightedPred = bits.readBits(1) == 1
        val weightedBipred = bits.readBits(1) == 1
        val transquantBypassEnabled = bits.readBits(1) == 1
        val tilesEnabled = bits.readBits(1) == 1
        val entropyCodingSyncEnabled = bits.readBits(1) == 1

        // Parse remaining fields
        parseTileParameters(bits, tilesEnabled)
        // Like the tile step before it, this call and the next only move the reader forward;
        // nothing they read reaches the returned data.
        parseDeblockingFilterParameters(bits)
        skipOptionalParameters(bits)

        return HevcPpsData(
            ppsId = ppsId,
            spsId = spsId,
            dependentSliceSegmentsEnabled = dependentSliceSegmentsEnabled,
            outputFlagPresent = outputFlagPresent,
            numExtraSliceHeaderBits = numExtraSliceHeaderBits,
            signDataHidingEnabled = signDataHidingEnabled,
            cabacInitPresent = cabacInitPresent,
            numRefIdxL0DefaultActive = numRefIdxL0DefaultActive,
            numRefIdxL1DefaultActive = numRefIdxL1DefaultActive,
            initQpMinus26 = initQpMinus26,
            constrainedIntraPred = constrainedIntraPred,
            transformSkipEnabled = transformSkipEnabled,
            cuQpDeltaEnabled = cuQpDeltaEnabled,
            diffCuQpDeltaDepth = diffCuQpDeltaDepth,
            ppsCbQpOffset = ppsCbQpOffset,
            ppsCrQpOffset = ppsCrQpOffset,
            ppsSliceChromaQpOffsetsPresent = ppsSliceChromaQpOffsetsPresent,
            weightedPred = weightedPred,
            weightedBipred = weightedBipred,
            transquantBypassEnabled = transquantBypassEnabled,
            tilesEnabled = tilesEnabled,
            entropyCodingSyncEnabled = entropyCodingSyncEnabled
        )
    }

    /**
     * Consumes tile layout syntax only when tiles are enabled, then reads the slice loop-filter
     * flag, which is coded in both cases.
     */
    private fun parseTileParameters(bits: BitReader, tilesEnabled: Boolean) {
        if (tilesEnabled) {
            val numTileColumnsMinus1 = bits.readUnsignedExpGolomb()
            val numTileRowsMinus1 = bits.readUnsignedExpGolomb()
            val uniformSpacingFlag = bits.readBits(1) == 1

            if (!uniformSpacingFlag) {
                // Explicit sizes are coded in minus-one counts per dimension: with 4 columns the
                // coded value is 3, so three widths are read.
                repeat(numTileColumnsMinus1) {
                    bits.readUnsignedExpGolomb() // column_width_minus1[i]
                }
                repeat(numTileRowsMinus1) {
                    bits.readUnsignedExpGolomb() // row_height_minus1[i]
                }
            }
            bits.readBits(1) // loop_filter_across_tiles_enabled_flag
        }
        bits.readBits(1) // pps_loop_filter_across_slices_enabled_flag
    }

    /**
     * Beta and tc offsets are read only when deblocking control is present and the PPS does not
     * disable the filter; otherwise only one or two flag bits are consumed.
     */
    private fun parseDeblockingFilterParameters(bits: BitReader) {
        val deblockingFilterControlPresent = bits.readBits(1) == 1
        if (deblockingFilterControlPresent) {
            bits.readBits(1) // deblocking_filter_override_enabled_flag
            val ppsDisableDeblockingFilter = bits.readBits(1) == 1
            if (!ppsDisableDeblockingFilter) {
                bits.readSignedExpGolomb() // pps_beta_offset_div2
                bits.readSignedExpGolomb() // pps_tc_offset_div2
            }
        }
    }

    /**
     * Reads four later fields in order and keeps none of them; parsing stops after
     * slice_segment_header_extension_present_flag, so any syntax beyond it is left unread.
     */
    private fun skipOptionalParameters(bits: BitReader) {
        bits.readBits(1) // pps_scaling_list_data_present_flag (simplified)
        bits.readBits(1) // lists_modification_present_flag
        bits.readUnsignedExpGolomb() // log2_parallel_merge_level_minus2
        bits.readBits(1) // slice_segment_header_extension_present_flag
    }

    companion object {
        /**
         * Covers the four-byte start code plus the two-byte NAL header, so it is the offset at
         * which the PPS payload begins.
         */
        private const val START_CODE_LENGTH = 6
        /**
         * The nal_unit_type value compared against header bits 1 to 6 in findPpsNal.
         */
        private const val NAL_TYPE_PPS = 34
    }
}
