@file:JvmName("SeslAppWidgetModifiersKt")

package androidx.glance.appwidget

import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.unit.ColorProvider

/**
 * The alpha value is stored as given, with no clamping to 0..1.
 */
fun GlanceModifier.alpha(alpha: Float): GlanceModifier = then(AlphaModifier(alpha))

fun GlanceModifier.shapeBackground(
    resId: Int,
    colorProvider: ColorProvider? = null
): GlanceModifier {
    // A null colorProvider is stored as null rather than replaced by a default.
    return this.then(
        ShapeBackgroundModifier(resId, colorProvider)
    )
}

/**
 * Set a tint on the background of the view.
 */
fun GlanceModifier.backgroundTint(
    tint: ColorProvider? = null
): GlanceModifier = this.then(
    BackgroundTintModifier(
        tint
    )
)

// clipToOutline and enabled are served glance-appwidget's own (AppWidgetModifiersKt, same package).

/**
 * Fades the edges of this element over [edgeLength].
 */
fun GlanceModifier.fadingEdge(edgeLength: Dp): GlanceModifier =
    this.then(FadingEdgeModifier(edgeLength))

/**
 * Add a [SeslRemoteAnimation] to an Element.
 */
fun GlanceModifier.animation(animation: SeslRemoteAnimation): GlanceModifier {
    val animationModifier = AnimationModifier(animation)
    return this.then(animationModifier)
}

/**
 * When [enable] is true, apply a tag [keepColorMarker] to this modifier; otherwise the modifier
 * is returned unchanged.
 */
fun GlanceModifier.keepColor(enable: Boolean): GlanceModifier {
    // Returning this appends nothing, so keepColor(false) leaves any earlier keepColor tag in
    // place.
    if (!enable) return this

    // The marker value is the string "true", not a Boolean.
    return tag(
        keepColorMarker,
        "true"
    )
}

/**
 *  Sets the layout direction for this Element.
 */
fun GlanceModifier.layoutDirection(
    layoutDirection: Int
): GlanceModifier = this.then(
    LayoutDirectionModifier(
        layoutDirection
    )
)

/**
 * Sets the collection to scroll to a certain position.
 */
fun GlanceModifier.scrollToPosition(position: Int) = this.then(ScrollModifier(position))

/**
 * Attaches [tag] to this element under [key].
 */
fun GlanceModifier.tag(key: Int, tag: Any?) = this.then(KeyedTagModifier(key, tag))

/**
 * Tag key shared by every keepColor(true) call; a tag() call with this key lands under it too.
 */
private const val keepColorMarker: Int = -0x16000000
