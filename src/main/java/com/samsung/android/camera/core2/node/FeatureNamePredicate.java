/*
 * Tests whether a feature group (type 0) or a feature version (any other type) carries the name
 * given at construction, leaving the comparison to the hasName helper of each class.
 */
package com.samsung.android.camera.core2.node;

import java.util.function.Predicate;

/**
 * Feature Name Predicate
 */
public final class FeatureNamePredicate implements Predicate {
    public final String name;
    public final int type;

    public FeatureNamePredicate(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final boolean test(Object param) {
        boolean valid = false;
        switch (type) {
            case 0:
                valid = NodeFeature.NodeFeatureGroup.hasName(name, (NodeFeature.NodeFeatureGroup) param);
                break;
            default:
                valid = NodeFeature.NodeFeatureVersion.hasName(name, (NodeFeature.NodeFeatureVersion) param);
                break;
        }

        return valid;
    }
}
