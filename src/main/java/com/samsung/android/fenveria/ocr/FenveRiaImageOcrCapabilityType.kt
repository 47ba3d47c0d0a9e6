package com.samsung.android.fenveria.ocr

/**
 * A capability the OCR engine reports (FenveRiaImageOcrCapabilities): finding the text regions
 * alone, without recognising them, and serialising results as tagged data. On the wire each is its
 * code, the entry's position, as FenveRiaImageOcrOptionCapabilities codes the option versions.
 */
enum class FenveRiaImageOcrCapabilityType {
    DETECT_TEXT_REGIONS_ONLY,
    TAGGED_DATA_SERIALIZATION,
    ;

    val value: Int
        get() = ordinal

    companion object {
        /** The capability of the given code; an unknown code throws NoSuchElementException. */
        @JvmStatic
        fun fromInt(value: Int): FenveRiaImageOcrCapabilityType = entries.first { it.value == value }
    }
}
