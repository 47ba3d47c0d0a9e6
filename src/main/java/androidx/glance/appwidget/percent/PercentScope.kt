/*
 * A closed set of singleton scope objects, so a `when` over PercentScope can cover every case
 * without an else branch.
 */
package androidx.glance.appwidget.percent

sealed class PercentScope {
    object BlockSize : PercentScope()
    object SmallSize : PercentScope()
    object WideSmallSize : PercentScope()
    object MediumSize : PercentScope()
    object LargeSize : PercentScope()
    object WidgetSize : PercentScope()
}
