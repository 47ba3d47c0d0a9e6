/*
 * Matches feature groups or versions against one Class fixed at construction, with type choosing
 * whether the input is a group, a map entry keyed by a group, or a version.
 */
package com.samsung.android.camera.core2.node;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Feature Group predicate
 * Checks whether a feature group or version belongs to the given class.
 */
public final class FeatureGroupPredicate implements Predicate {
    public final Class clazz;
    public final int type;

    public FeatureGroupPredicate(Class clazz, int type) {
        this.type = type;
        this.clazz = clazz;
    }

    @Override
    public final boolean test(Object param) {
        boolean value = false;
        switch (type) {
            case 0:
                value = NodeFeature.NodeFeatureGroup.hasFeatureClass(clazz, (NodeFeature.NodeFeatureGroup) param);
                break;

            case 1:
                // Class.equals compares identity, so a feature class that is only a subclass of
                // clazz does not match, here or in the version branch.
                value = ((NodeFeature.NodeFeatureGroup) ((Map.Entry) param).getKey()).getFeatureClass().equals(clazz);
                break;
            default:
                value = (((NodeFeature.NodeFeatureVersion) param).getFeatureClass().equals(clazz));
                break;
        }
        return value;
    }


}
