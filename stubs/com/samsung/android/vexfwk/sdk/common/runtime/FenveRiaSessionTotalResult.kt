// Stands in for the vendor vision framework SDK's total session result (com.samsung.android.vexfwk),
// which no registry serves. A host has no vision engine: the session stand-in builds it with a
// failure result code (see FenveRiaHelperProcess). The app closes each result when it has read it;
// the host's results hold no native buffers, so closing releases nothing.
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative

class FenveRiaSessionTotalResult(
    val resultMetadata: FenveRiaMetadataNative,
) : AutoCloseable {
    override fun close() {
    }
}
