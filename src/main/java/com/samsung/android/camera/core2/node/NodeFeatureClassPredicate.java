/*
 * Wraps a target Class and an int mode in a Predicate for filtering node-feature objects by class.
 * The mode decides what kind of object test() receives and which of its classes is compared
 * against type.
 */
package com.samsung.android.camera.core2.node;

import java.util.Map;
import java.util.function.Predicate;

public final class NodeFeatureClassPredicate implements Predicate {
    // selects which node class of the tested object is compared
    public final int mode;

    public final Class type;

    public NodeFeatureClassPredicate(final Class type, final int mode) {
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final boolean test(final Object object) {
        switch (this.mode) {
            case 0:
                NodeFeature.NodeFeatureVersion nodeFeatureVersion = (NodeFeature.NodeFeatureVersion) object;
                // Class.equals is identity, so only the exact class matches and a subclass of type
                // is rejected.
                return nodeFeatureVersion.getTargetNodeClass().equals((Class) this.type);
            case 1:
                Map.Entry<NodeFeature.NodeFeatureGroup, NodeFeature.NodeFeatureVersion> entry = (Map.Entry) object;
                return entry.getKey().getBaseNodeClass().equals((Class) type);
            default:
                return NodeFeature.NodeFeatureGroup.matchesBaseNodeClass(this.type,
                        (NodeFeature.NodeFeatureGroup) object);
        }
    }
}
