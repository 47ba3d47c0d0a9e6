/*
 * Defines two placement constants, MDAT_TAIL and MDAT_INTERIOR.
 */
package com.samsung.vcore.media.metadata.io

enum class HeicXmpPlacement {
    MDAT_TAIL,
    MDAT_INTERIOR,
}
