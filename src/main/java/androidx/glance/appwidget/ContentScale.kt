/*
 * Size steps from Tiny to Large; ArcProgressIndicator defaults to Medium.
 */
package androidx.glance.appwidget

enum class ContentScale {
    Tiny,
    Small,
    Medium,
    Large
}
