package com.samsung.android.gallery.assistant.pdf.content.pdfbox

/** Baseline anchor point at which a text line is drawn. */
internal data class BaselineAnchor(val x: Float, val y: Float)
