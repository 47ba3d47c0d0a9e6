/*
 * Holds the settings of an arc-shaped progress indicator as a mutable Glance emittable node. The
 * modifier starts as the empty GlanceModifier, the colors come from ProgressIndicatorDefaults,
 * progress starts at zero and the drawable bundle at null. copy() returns a new node with the same
 * field values.
 */
package androidx.glance.appwidget

import android.os.Bundle

import androidx.annotation.RestrictTo
import androidx.glance.Emittable
import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EmittableArcProgressIndicator : Emittable {
    override var modifier: GlanceModifier
    public var color: ColorProvider
    public var backgroundColor: ColorProvider
    /**
     * Nothing here clamps or checks the range of progress.
     */
    public var progress: Float = 0.0f
    public var progressDrawable: Bundle? = null

    init {
        this.modifier = GlanceModifier
        this.color = ProgressIndicatorDefaults.indicatorColorProvider
        this.backgroundColor = ProgressIndicatorDefaults.backgroundColorProvider
    }

    override public fun copy(): Emittable {
        val emittable: EmittableArcProgressIndicator = EmittableArcProgressIndicator()
        emittable.modifier = this.modifier
        emittable.color = this.color
        emittable.backgroundColor = this.backgroundColor
        emittable.progress = this.progress
        // The copy gets the same Bundle reference, so changing the bundle's contents affects both
        // nodes.
        emittable.progressDrawable = this.progressDrawable
        return emittable
    }

    override public fun toString(): String {
        return StringBuilder().append("EmittableArcProgressIndicator(modifier=").append(this.modifier).append(", color=").append(this.color).append("backgroundColor=").append(this.backgroundColor).append("progress=").append(this.progress).append("progressDrawable=").append(this.progressDrawable).append(')').toString()
    }
}
