package com.samsung.android.app.sdk.deepsky.textextraction.result

import android.app.RemoteAction
import android.graphics.Point
import android.graphics.Rect

/**
 * The entities (phone numbers, addresses, dates ...) found in recognized text: each with its text
 * and type, where it stands (a rect, a polygon and an underline per piece), its score and the
 * actions it offers.
 */
data class EntityData(val entityList: List<EntityInfo>) {

    class EntityInfo(
        val text: String,
        val type: String,
        val rects: Array<Rect>,
        val polys: Array<Array<Point>>,
        val underlines: Array<OcrResult.UnderlineInfo>,
        val score: Float,
        val actions: List<RemoteAction>,
    )
}
