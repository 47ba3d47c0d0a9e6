package androidx.glance.appwidget

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceNode
import androidx.glance.unit.ColorProvider

/**
 * An arc-shaped progress indicator.
 *
 * @param modifier the [GlanceModifier] to be applied to this progress indicator
 * @param color indicator color.
 * @param backgroundColor background color.
 */
@Composable
fun ArcProgressIndicator(
    progress: Float,
    modifier: GlanceModifier = GlanceModifier,
    color: ColorProvider = ProgressIndicatorDefaults.indicatorColorProvider,
    backgroundColor: ColorProvider = ProgressIndicatorDefaults.backgroundColorProvider,
    contentScale: ContentScale = ContentScale.Medium,
    progressDrawable: Bundle? = null
) {
    // Each set block runs on first composition and afterwards only when its value differs from the
    // previous one. Progress is passed through unclamped, and a null progressDrawable is stored as
    // null.
    GlanceNode(
        factory = ::EmittableArcProgressIndicator,
        update = {
            set(modifier) { this.modifier = it }
            set(progress) { this.progress = it }
            set(color) { this.color = it }
            set(backgroundColor) { this.backgroundColor = it }
            set(progressDrawable) { this.progressDrawable = it }
            set(contentScale) { this.contentScale = it }
        }
    )
}
