/*
 * Holds one DelayedValueAnimator created with all default settings.
 */
package animation

import style.BlurElevationPolicy

class BlurAnimatorHolder(blurElevationPolicy: BlurElevationPolicy) {

    val animator = DelayedValueAnimator()
}
