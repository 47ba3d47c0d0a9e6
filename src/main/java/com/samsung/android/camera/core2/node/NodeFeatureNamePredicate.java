/*
 * Wraps a name and an int mode in a Predicate that matches node features by name. Mode 0 tests a
 * NodeFeatureGroup by its feature library name, and any other mode tests a NodeFeatureVersion by
 * its feature name. The tested object must be of the type the mode expects.
 */
package com.samsung.android.camera.core2.node;

import java.util.function.Predicate;

public final class NodeFeatureNamePredicate implements Predicate {
    // selects whether a feature group or a feature version is matched
    public final int mode;

    public final String name;

    public NodeFeatureNamePredicate(final String name, final int mode) {
        this.mode = mode;
        this.name = name;
    }

    @Override
    public final boolean test(final Object object) {
        switch (this.mode) {
            case 0:
                return NodeFeature.NodeFeatureGroup.matchesFeatureLibName(this.name,
                        (NodeFeature.NodeFeatureGroup) object);
            default:
                return NodeFeature.NodeFeatureVersion.matchesFeatureName(this.name,
                        (NodeFeature.NodeFeatureVersion) object);

        }
    }
}
