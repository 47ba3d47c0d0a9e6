package app.processing

import app.animation.attribute.AnimatableAttribute

/**
 * Base of an effect's config: the animations that drive the effect, its animated progress and
 * the listeners that are told when an animated value changes.
 */
abstract class BaseConfig(val version: Int) {
    var animations: MutableList<AnimatableAttribute> = ArrayList()
    var eventListeners: MutableList<Runnable> = ArrayList()

    // Progress of the running animation, from its fromValue to its toValue.
    var progress: Float = 0f

    fun notifyChanged() {
        for (listener in ArrayList(eventListeners)) {
            listener.run()
        }
    }
}
