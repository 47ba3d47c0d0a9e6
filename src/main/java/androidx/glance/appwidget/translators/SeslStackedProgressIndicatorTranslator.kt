/*
 * Converts a stacked progress indicator element into RemoteViews in the same order as the arc
 * translator. First it inserts a view of the stacked layout type, then it sets the progress out of
 * 100, tints the progress and its background from the element's color providers, and applies the
 * modifiers last. Every call after insertion addresses the main view id from the returned info.
 */
package androidx.glance.appwidget.translators

import android.content.res.ColorStateList
import android.widget.RemoteViews
import androidx.compose.ui.graphics.toArgb
import androidx.core.widget.RemoteViewsCompat
import androidx.glance.appwidget.EmittableStackedProgressIndicator
import androidx.glance.appwidget.LayoutType
import androidx.glance.appwidget.TranslationContext
import androidx.glance.appwidget.applyModifiers
import androidx.glance.appwidget.insertView
import androidx.glance.color.DayNightColorProvider
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.unit.FixedColorProvider
import androidx.glance.unit.ResourceColorProvider
import si.c_2

private const val TAG = "StackedTranslator"

@c_2
internal fun RemoteViews.translateEmittableStackedProgressIndicator(
    translationContext: TranslationContext,
    element: EmittableStackedProgressIndicator
) {
    // The returned info supplies the view id for every later call, so nothing can be set before
    // this insertion.
    val info = insertView(
        translationContext,
        LayoutType.SeslStackedProgressIndicator,
        element.modifier
    )
    // Progress is a fraction scaled to a max of 100 and truncated, e.g. 0.999 gives 99.9 and then
    // 99, so only exactly 1.0 reaches 100.
    setProgressBar(info.mainViewId, 100, (element.progress * 100).toInt(), false)
    
    val color = element.color
    // A fixed color becomes a single ARGB list, a resource color is passed as its id, and a
    // day/night provider supplies separate lists for light and dark mode.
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
        // Unhandled provider kinds are only logged, so the progress tint stays whatever the layout
        // itself defines.
        SeslAppWidgetLog.w(TAG, "Unexpected progress indicator color: $color")
    }
    
    // The background tint repeats the same dispatch on the background color provider.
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
    // Modifiers come last and target the same inserted view as the progress and tint calls.
    applyModifiers(translationContext, this, element.modifier, info)
}
