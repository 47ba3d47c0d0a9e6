/*
 * Font file formats: TrueType, OpenType and TrueType collection.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

enum class FontFormat {
    TTF, OTF, TTC
}
