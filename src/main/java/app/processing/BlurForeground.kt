package app.processing

/** Puts the config's progress back to the start when its animation starts and when it ends. */
class BlurForeground(private val config: BaseConfig, private val kind: Int) : AnimationListener {
    override fun onAnimationStart() {
        config.progress = 0f
        config.notifyChanged()
    }

    override fun onAnimationEnd() {
        config.progress = 0f
        config.notifyChanged()
    }
}
