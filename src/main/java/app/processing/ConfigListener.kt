package app.processing

import app.coroutine.ValueUpdateCallback

/** Writes each animated value into the config as its progress and tells the config's listeners. */
class ConfigListener(private val config: BaseConfig, private val kind: Int) : ValueUpdateCallback {
    override fun onValueUpdated(value: Any) {
        config.progress = (value as Number).toFloat()
        config.notifyChanged()
    }
}
