// Stands in for the vendor vision framework SDK's partial session result (com.samsung.android.vexfwk),
// which no registry serves. A host has no vision engine: it carries the metadata and output buffers
// that the session stand-in fills in.
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative

class FenveRiaSessionPartialResult(
    val resultMetadata: FenveRiaMetadataNative,
    val outputBuffers: List<FenveRiaBuffer>,
)
