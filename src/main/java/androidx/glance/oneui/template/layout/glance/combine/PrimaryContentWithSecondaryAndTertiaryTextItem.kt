/*
 * Draws one typed text entry through CombineText, filling the available width and sizing its
 * height to the content.
 */
package androidx.glance.oneui.template.layout.glance.combine

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.wrapContentHeight
import androidx.glance.oneui.template.TypedTextData

@SuppressLint("RestrictedApi")
@Composable
internal fun PrimaryContentWithSecondaryAndTertiaryTextItem(
    widgetSize: Int,
    data: TypedTextData
) {
    // No font weight or height percent is passed, so CombineText's own default values for those
    // parameters apply.
    val localModifier = GlanceModifier.fillMaxWidth().wrapContentHeight()

    CombineText(
        localModifier,
        widgetSize,
        data,
        data.textType,
    )
}
