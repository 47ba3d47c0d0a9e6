/*
 * Property delegate that calls the supplied function on every read, so the value is never cached.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import kotlin.reflect.KProperty

class EngineProperty<T>(private val engine: () -> T) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return engine.invoke()
    }
}
