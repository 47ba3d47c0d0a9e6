package com.samsung.android.gallery.assistant.pdf.content.pdfbox

/** Draw size, scaled advance, rotation and center offset along the normal for a text line. */
internal data class DrawParameters(
    val drawSize: Float,
    val scaledAdvance: Float,
    val rotationDeg: Float,
    val kCenterAlongN: Float
)
