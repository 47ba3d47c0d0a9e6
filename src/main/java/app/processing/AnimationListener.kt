package app.processing

/** Told when an effect animation starts and ends (also when it is stopped). */
interface AnimationListener {
    fun onAnimationStart()

    fun onAnimationEnd()
}
