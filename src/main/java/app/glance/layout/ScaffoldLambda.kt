package app.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.glance.BackgroundModifier
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

/**
 * Lambda class for composing the scaffold content.
 *
 * Draws the background view with the given offsets as padding and places the
 * body content in a full-size box, clickable when [bodyModifier] is set.
 */
internal class ScaffoldLambda(
    private val backgroundStyle: BackgroundStyle,
    private val modifier: GlanceModifier,
    private val backgroundImageOffset: Array<Dp>,
    private val backgroundImageModifier: BackgroundModifier,
    private val bodyModifier: ActionModifier?,
    private val bodyContent: (Any?, Any?) -> Any?
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = p1 as Composer
        val intValue = (p2 as Number).toInt()
        // Nothing changed since the last composition
        if ((intValue and 3) == 2 && value.skipping) {
            value.skipToGroupEnd()
            return Unit
        }
        // backgroundImageOffset must hold at least four values in the order start, end, top,
        // bottom. Index 1 is end and index 2 is top.
        BackgroundView(
            backgroundStyle,
            modifier
                .fillMaxSize()
                .padding(
                    start = backgroundImageOffset[0],
                    top = backgroundImageOffset[2],
                    end = backgroundImageOffset[1],
                    bottom = backgroundImageOffset[3]
                )
                .then(backgroundImageModifier)
                .appWidgetBackground()
        ) {

            // The body box fills the padded background. bodyModifier, when set, is applied after
            // fillMaxSize.
            Box(
                modifier = GlanceModifier.fillMaxSize().let { modifier ->
                    bodyModifier?.let { modifier.then(it) } ?: modifier // Ignored if null
                }
            ) {
                bodyContent(currentComposer, 0)
            }
        }
        return Unit
    }
}
