/*
 * Stand-in for com.samsung.vcore.sum.core.lifecycle.LifecycleEvent of the vendor's bundled media
 * library (vcore SUM): the changes an owner reports to its observers.
 */
package com.samsung.vcore.sum.core.lifecycle;

public enum LifecycleEvent {
    RELEASE
}
