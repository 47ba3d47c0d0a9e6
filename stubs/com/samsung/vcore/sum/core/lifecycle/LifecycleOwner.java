/*
 * Stand-in for com.samsung.vcore.sum.core.lifecycle.LifecycleOwner of the vendor's bundled media
 * library (vcore SUM): something whose lifecycle observers can follow.
 */
package com.samsung.vcore.sum.core.lifecycle;

public interface LifecycleOwner {
    void addObserver(LifecycleObserver observer);
}
