package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.app.RemoteAction
import android.graphics.Point
import android.graphics.Rect

/**
 * Data class equality compares polyList's arrays by reference, so equal contours held in separate
 * arrays make two items unequal.
 */
data class EntityItem(

    /**
     * The detected entity type
     */
    val type: EntityType,

    /**
     * The entity's text
     */
    val text: String,

    /**
     * Bounding rectangles of the text
     */
    val rectList: List<Rect>,

    /**
     * Contours of the text
     */
    val polyList: List<Array<Point>>,

    /**
     * Start index of the text
     */
    val startIndex: Int,

    /**
     * End index of the text
     */
    val endIndex: Int,

    /**
     * Confidence score of the entity
     */
    val score: Float,

    /**
     * Action held by the entity
     */
    val action: RemoteAction,

    val actionId: String,
)
