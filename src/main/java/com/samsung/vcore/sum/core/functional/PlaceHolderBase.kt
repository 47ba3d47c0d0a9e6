package com.samsung.vcore.sum.core.functional

abstract class PlaceHolderBase<T> : PlaceHolder<T> {
    var instance: T? = null

    /**
     * Check if the placeholder has any content
     */
    override fun isEmpty(): Boolean = (instance == null)

    /**
     * Attach a holding instance
     */
    override fun put(instance: T) { this.instance = instance }

    /**
     * Detach the holding instance
     */
    override fun reset(): T? {
        // Returns the detached instance, or null when empty, so a second reset returns null.
        val instance = this.instance
        this.instance = null
        return instance
    }
}
