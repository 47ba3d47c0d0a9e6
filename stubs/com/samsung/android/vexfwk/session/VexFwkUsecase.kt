// Stands in for the vendor vision framework SDK's use-case list (com.samsung.android.vexfwk), which no
// registry serves. A host has no vision engine: the use cases are names only, and none is available.
package com.samsung.android.vexfwk.session

enum class VexFwkUsecase {
    BARCODE_SCAN,
    DOCUMENT_EDGE_SNAP,
    IMAGE_CAPTION,
    IMAGE_OCR,
    IMAGE_REMOVAL_SUGGESTION,
    IMAGE_TAGGER_V2,
    INVISIBLE_WATERMARK,
    TRANSLATION_UTIL,
}
