@file:JvmName("PaddingKt")

package androidx.glance.oneui.template.component.padding

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.padding

/**
 * Set view padding to layout
 *
 * @param padding padding object
 */
@Composable
fun GlanceModifier.padding(padding: Padding): GlanceModifier = padding(
    start = padding.getStart(),
    top = padding.getTop(),
    bottom = padding.getBottom(),
    end = padding.getEnd(),
)
