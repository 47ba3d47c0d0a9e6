/*
 * Keeps a list of underline segments for the phone, email and URL entities in an OcrResult, and
 * draws them with one shared stroke paint. updateEntityDrawInfo rebuilds the list by mapping each
 * underline's start and stop points from image space into view space with a scale and an offset.
 * drawEntities then paints every stored segment while underlines are visible. The list is cleared
 * and rebuilt on each update, so the update has to be repeated whenever the scale or offset
 * changes.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.UnderlineDrawInfo

class EntityRenderer(private val context: Context) {
    /** Draw information for underline of phone number, email, url */
    private val underlineDrawInfoList: MutableList<UnderlineDrawInfo> = mutableListOf()

    /** Underline visibility (phone number, email, url) */
    private var isUnderlineVisible: Boolean = true

    /**
     * The paint is built once at construction, with its color and width taken from resources;
     * STROKE style means only the line itself is painted.
     */
    private val underlinePaint: Paint =
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = context.resources.getColor(R.color.textextraction_entity_underline_color, null)
            style = Paint.Style.STROKE
            strokeWidth =
                context.resources.getDimensionPixelSize(R.dimen.textextraction_entity_underline_width).toFloat()
        }

    /**
     * Draw phone number, email, url underlines
     *
     * @param canvas canvas to draw underlines
     */
    private fun drawUnderlines(canvas: Canvas) {
        // While visibility is off nothing is drawn, but the stored segments are kept for later
        // draws.
        if (isUnderlineVisible) {
            underlineDrawInfoList.forEach {
                it.draw(canvas, underlinePaint)
            }
        }
    }

    /**
     * Rebuilds the segment list, keeping only entities whose type maps to PHONE, EMAIL or URL and
     * adding one UnderlineDrawInfo per underline of each such entity.
     */
    private fun updateUnderlineDrawInfoList(
        entityInfoList: List<OcrResult.EntityInfo>,
        scaleFactor: Float,
        centerOffset: Point,
    ) {
        // Clearing first keeps segments from an earlier result or scale from being drawn again.
        underlineDrawInfoList.clear()
        entityInfoList.forEach {
            // The raw type goes through EntityType.toEntityType before the check, and
            // return@forEach moves on to the next entity the way continue would.
            if (!arrayOf(EntityType.PHONE, EntityType.EMAIL, EntityType.URL).contains(
                    EntityType.toEntityType(
                        it.type
                    )
                )
            ) {
                return@forEach
            }
            it.underlines.forEach { underlineInfo ->
                val underlineDrawInfo = UnderlineDrawInfo(it.type, underlineInfo)
                // Each coordinate becomes coordinate * scaleFactor + offset + 0.5f; for example, x
                // = 100 with scale 0.5 and offset x 20 gives 100 * 0.5 + 20 + 0.5 = 70.5.
                underlineDrawInfo.start.x =
                    (underlineDrawInfo.start.x * scaleFactor) + centerOffset.x + 0.5f
                underlineDrawInfo.start.y =
                    (underlineDrawInfo.start.y * scaleFactor) + centerOffset.y + 0.5f

                underlineDrawInfo.stop.x =
                    (underlineDrawInfo.stop.x * scaleFactor) + centerOffset.x + 0.5f
                underlineDrawInfo.stop.y =
                    (underlineDrawInfo.stop.y * scaleFactor) + centerOffset.y + 0.5f

                underlineDrawInfoList.add(underlineDrawInfo)
            }
        }
    }

    /**
     * Public draw entry point; at present it draws only the entity underlines.
     */
    fun drawEntities(canvas: Canvas) {
        drawUnderlines(canvas)
    }

    /**
     * Pass the same scale and center offset the view uses to show the image, or the underlines
     * will not line up with the text.
     */
    fun updateEntityDrawInfo(result: OcrResult, scaleFactor: Float, centerOffset: Point) {
        updateUnderlineDrawInfoList(result.entityInfoList, scaleFactor, centerOffset)
    }

    companion object
}
