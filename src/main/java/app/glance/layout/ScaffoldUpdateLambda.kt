package app.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.glance.GlanceModifier
import app.lorrolio.ScaffoldMode
import kotlin.jvm.internal.Lambda

/**
 * Lambda class for Scaffold update invocations.
 *
 * Calls the SeslScaffold composable again with the arguments of its last call.
 *
 * @param modifier Modifier for the scaffold layout.
 * @param titleBar Title bar text.
 * @param backgroundStyle Layout configuration of the scaffold.
 * @param content Main content composable.
 * @param changed Change tracking flags of the last call.
 * @param default Default parameter bitmask of the last call.
 *
 * @see SeslScaffold
 */
internal class ScaffoldUpdateLambda(
    private val modifier: GlanceModifier,
    private val titleBar: String,
    private val backgroundStyle: ScaffoldMode,
    private val content: (Any?, Any?) -> Any?,
    private val changed: Int,
    private val default: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * The second argument is ignored, and the flags stored from the last call are used instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Setting the lowest bit of changed forces the scaffold to recompose instead of skipping.
        SeslScaffold(
            modifier,
            titleBar,
            backgroundStyle,
            content,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
        return Unit
    }
}
