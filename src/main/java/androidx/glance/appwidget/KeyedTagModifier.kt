/*
 * Modifier element pairing an integer key with a nullable tag of any type; equality compares both.
 */
package androidx.glance.appwidget

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.glance.GlanceModifier

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@StabilityInferred(parameters = 1)
data class KeyedTagModifier(val key: Int, val tag: Any?) : GlanceModifier.Element
