/*
 * Converts a list of bokeh effect features to and from a buffer of 4-byte ints, one per feature,
 * each int holding the feature's enum ordinal; for example, two features take 8 bytes.
 */
package com.samsung.android.fenveria.param

import com.samsung.android.fenveria.extensions.repeatMap
import java.nio.ByteBuffer

class FenveRiaBokehEffectSupportedFeatures {
    companion object : FenveRiaParamBaseBuffer<List<FenveRiaBokehEffectFeature>>() {
        override fun fromBuffer(buffer: ByteBuffer): List<FenveRiaBokehEffectFeature> =
            buffer.asIntBuffer().run {
                repeatMap(capacity()) {
                    // Features are stored by their ordinal
                    val ordinal = get()
                    // If an int matches no ordinal, first throws NoSuchElementException, and the
                    // whole read fails.
                    FenveRiaBokehEffectFeature.entries.first { feature -> feature.ordinal == ordinal }
                }
            }

        override fun toBuffer(value: List<FenveRiaBokehEffectFeature>): ByteBuffer =
            allocateBuffer(value.size * 4).apply {
                asIntBuffer().put(value.map { it.ordinal }.toIntArray())
            }
    }
}
