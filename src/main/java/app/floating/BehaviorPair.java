/*
 * Immutable pair of a FloatingTopLayout behavior and a BehaviorCallback, both public final fields
 * set once in the constructor.
 */
package app.floating;

import com.google.android.material.oneui.floatingactioncontainer.FloatingTopLayout;

public final class BehaviorPair {

    public final FloatingTopLayout.FloatingTopBehavior behavior;
    public final BehaviorCallback callback;

    public BehaviorPair(FloatingTopLayout.FloatingTopBehavior behavior, BehaviorCallback callback) {
        this.behavior = behavior;
        this.callback = callback;
    }
}
