/*
 * Stand-in for com.samsung.vcore.sum.core.lifecycle.LifecycleObserver of the vendor's bundled
 * media library (vcore SUM): told when its owner's lifecycle changes.
 */
package com.samsung.vcore.sum.core.lifecycle;

public interface LifecycleObserver {
    void onStateChanged(LifecycleOwner source, LifecycleEvent event);
}
