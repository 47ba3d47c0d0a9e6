/*
 * Three option kinds for a PDF dialog: page size, layout and compression.
 */
package com.samsung.android.gallery.assistant.pdf.model

enum class DialogPdfSortType {
    PAGE_SIZE,
    LAYOUT,
    COMPRESSION_BY;
}
