// Stands in for the vendor vision framework SDK's metadata block (com.samsung.android.vexfwk), which
// no registry serves; on a phone it wraps the engine's native metadata. A host has no vision engine:
// the block is a plain map from key to value, written by the app's setup code and read back by it.
package com.samsung.android.vexfwk.metadata

class FenveRiaMetadataNative {
    private val values = LinkedHashMap<FenveRiaMetadataKey<*>, Any?>()

    operator fun <T> set(key: FenveRiaMetadataKey<T>, value: T) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: FenveRiaMetadataKey<T>): T? = values[key] as T?

    fun <T> getOrElse(key: FenveRiaMetadataKey<T>, defaultValue: () -> T): T = get(key) ?: defaultValue()

    fun <T> getOrThrow(key: FenveRiaMetadataKey<T>): T =
        get(key) ?: throw NoSuchElementException("No metadata for key $key")

    fun contains(key: FenveRiaMetadataKey<*>): Boolean = values.containsKey(key)

    override fun toString(): String = "FenveRiaMetadataNative$values"
}
