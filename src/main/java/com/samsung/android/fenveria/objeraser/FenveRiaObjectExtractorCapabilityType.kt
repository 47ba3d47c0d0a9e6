/*
 * Lists object-extractor capabilities with the integer codes used for them in serialized buffers.
 */
package com.samsung.android.fenveria.objeraser

enum class FenveRiaObjectExtractorCapabilityType(val value: Int) {
    CAPABILITY_CONTOUR_SEGMENTATION(0),
    ;

    companion object {
        /**
         * first throws NoSuchElementException for any code that no constant carries, which here
         * means any code other than 0.
         */
        @JvmStatic
        fun fromInt(v: Int): FenveRiaObjectExtractorCapabilityType =
            values().first { it.value == v }
    }
}
