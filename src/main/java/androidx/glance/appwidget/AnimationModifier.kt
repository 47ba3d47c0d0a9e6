/*
 * Glance modifier element that attaches a SeslRemoteAnimation to the element it modifies.
 */
package androidx.glance.appwidget

import androidx.glance.GlanceModifier
import androidx.glance.appwidget.animation.SeslRemoteAnimation

public data class AnimationModifier(val animation: SeslRemoteAnimation) : GlanceModifier.Element
