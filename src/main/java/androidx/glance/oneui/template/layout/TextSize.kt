/*
 * Defines TextSize, which is built from one of three sources: a literal size, a dimension resource
 * read as a float through getFloat, or percent data. Every constructor that takes no resource sets
 * sizeResId to 0, so a value of 0 means no resource backs the size.
 */
package androidx.glance.oneui.template.layout

import android.content.Context

import androidx.glance.oneui.template.utils.getFloat
import androidx.glance.text.ComplexUnit
import androidx.glance.text.FontWeight
import androidx.glance.text.TextPercentData

/**
 * Holds the size, unit, font weight and scaling parameters of a template text element.
 */
internal class TextSize private constructor(
    val sizeResId: Int,
    val size: Float,
    val unit: ComplexUnit,
    val fontWeight: FontWeight,
    val maxFontScale: Float = 0f,
    val percentData: TextPercentData? = null
) {
    /**
     * Literal size with no resource and no percent data.
     */
    constructor(
        size: Float, unit: ComplexUnit, fontWeight: FontWeight, maxFontScale: Float = 0f
    ) : this(
        sizeResId = 0,
        size = size,
        unit = unit,
        fontWeight = fontWeight,
        maxFontScale = maxFontScale
    )

    /**
     * Same as the constructor above, but it also accepts optional percent data next to the literal
     * size.
     */
    constructor(
        size: Float, unit: ComplexUnit, fontWeight: FontWeight, maxFontScale: Float = 0f,
        percentData: TextPercentData? = null
    ) : this(
        sizeResId = 0,
        size = size,
        unit = unit,
        fontWeight = fontWeight,
        maxFontScale = maxFontScale,
        percentData = percentData
    )

    /**
     * Reads the resource value once, at construction, so the context must be able to resolve
     * sizeResId at that moment; a later change to the resource does not update size.
     */
    constructor(context: Context, sizeResId: Int, unit: ComplexUnit, fontWeight: FontWeight,
                maxFontScale: Float = 0f
    ) : this(
        sizeResId = sizeResId,
        size = context.getFloat(sizeResId),
        unit = unit,
        fontWeight = fontWeight,
        maxFontScale = maxFontScale
    )

    /**
     * Sets size to 0, unit to DP and the scale cap to 0, with no resource, so percentData is the
     * only sizing input this object carries.
     */
    constructor(fontWeight: FontWeight, percentData: TextPercentData) : this(
        sizeResId = 0,
        size = 0f,
        unit = ComplexUnit.DP,
        fontWeight = fontWeight,
        maxFontScale = 0f,
        percentData = percentData
    )
}
