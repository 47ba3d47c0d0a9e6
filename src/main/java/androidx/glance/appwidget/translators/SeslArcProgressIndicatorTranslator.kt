/*
 * Converts an arc progress indicator element into RemoteViews. insertView adds a view of the arc
 * layout type and returns its info, whose main view id every later call targets, so insertion has
 * to come first. The progress is then set on a 0 to 100 scale, the progress and track tints are
 * picked from the element's color providers, and the element's modifiers are applied last to the
 * same inserted view.
 */
package androidx.glance.appwidget.translators

import android.content.res.ColorStateList
import android.widget.RemoteViews
import androidx.compose.ui.graphics.toArgb
import androidx.core.widget.RemoteViewsCompat
import androidx.glance.appwidget.EmittableArcProgressIndicator
import androidx.glance.appwidget.InsertedViewInfo
import androidx.glance.appwidget.LayoutType
import androidx.glance.appwidget.TranslationContext
import androidx.glance.appwidget.applyModifiers
import androidx.glance.appwidget.insertView
import androidx.glance.color.DayNightColorProvider
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.unit.FixedColorProvider
import androidx.glance.unit.ResourceColorProvider

private const val TAG = "ArcTranslator"

/**
 * Extension on the RemoteViews being built; every step below writes into this same RemoteViews. A
 * color provider of an unhandled kind is logged, not thrown, so translation still finishes.
 */
internal fun RemoteViews.translateEmittableArcProgressIndicator(
    translationContext: TranslationContext,
    element: EmittableArcProgressIndicator
) {
    val info: InsertedViewInfo =
        insertView(
            translationContext,
            LayoutType.SeslArcProgressIndicator,
            element.modifier
        )
    // The fraction is scaled to a max of 100 and truncated by toInt, e.g. progress 0.456 gives
    // 45.6 and then 45; the final false keeps the bar determinate.
    setProgressBar(info.mainViewId, 100, (element.progress * 100).toInt(), false)
    
    val color = element.color
    // Each provider kind uses its own RemoteViewsCompat overload: a fixed color becomes a
    // single-color list, a resource color is passed by id, and a day/night pair is passed as two
    // lists for light and dark mode.
    if (color is FixedColorProvider) {
        RemoteViewsCompat.setProgressBarProgressTintList(this, info.mainViewId, ColorStateList.valueOf(color.color.toArgb()))
    } else if (color is ResourceColorProvider) {
        RemoteViewsCompat.setProgressBarProgressTintList(this, info.mainViewId, color.resId)
    } else if (color is DayNightColorProvider) {
        RemoteViewsCompat.setProgressBarProgressTintList(
            this,
            info.mainViewId,
            ColorStateList.valueOf(color.day.toArgb()),
            ColorStateList.valueOf(color.night.toArgb())
        )
    } else {
        // For any other provider only a warning is logged, and no progress tint is set here.
        SeslAppWidgetLog.w(TAG, "Unexpected progress indicator color: $color")
    }
    
    // The track behind the progress goes through the same three-way dispatch, using the background
    // tint setters instead.
    val backgroundColor = element.backgroundColor
    if (backgroundColor is FixedColorProvider) {
        RemoteViewsCompat.setProgressBarProgressBackgroundTintList(this, info.mainViewId, ColorStateList.valueOf(backgroundColor.color.toArgb()))
    } else if (backgroundColor is ResourceColorProvider) {
        RemoteViewsCompat.setProgressBarProgressBackgroundTintList(this, info.mainViewId, backgroundColor.resId)
    } else if (backgroundColor is DayNightColorProvider) {
        RemoteViewsCompat.setProgressBarProgressBackgroundTintList(
            this,
            info.mainViewId,
            ColorStateList.valueOf(backgroundColor.day.toArgb()),
            ColorStateList.valueOf(backgroundColor.night.toArgb())
        )
    } else {
        SeslAppWidgetLog.w(TAG, "Unexpected progress indicator background color: $backgroundColor")
    }
    // Modifiers are applied after progress and tints, using the same inserted view info so they
    // reach the same view.
    applyModifiers(translationContext, this, element.modifier, info)
}
