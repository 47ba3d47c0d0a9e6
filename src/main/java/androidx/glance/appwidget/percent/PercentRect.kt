package androidx.glance.appwidget.percent

/**
 * Define the percent sized Rect box.
 * [left], [top], [right], [bottom] specify the percents of rectangle box
 * Note width = [right] - [left]
 * Note height = [bottom] - [top]
 */
data class PercentRect(@PercentRange val left: Float, @PercentRange val top: Float, @PercentRange val right: Float, @PercentRange val bottom: Float)
