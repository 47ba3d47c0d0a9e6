/*
 * Holds the text, byte payloads, category and MIME types for a multi-input extraction.
 */
package com.samsung.android.sdk.scs.ai.language

data class ExtractionMultiInputParams(
    var inputText: String = "",
    var dataList: List<ByteArray>,
    var category: ExtractionCategory,
    var dataMimeTypeList: List<String>
)
