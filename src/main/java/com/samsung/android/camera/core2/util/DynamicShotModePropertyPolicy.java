package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.DynamicShotMode.Property;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

/**
 * This is a policy class to check the relationship between dynamic shot mode properties.
 * <p>
 * If you add some properties or relationships to be checked, the related map should be changed
 * ({@link #EXCLUSIVE_PROPERTY_RELATION_MAP} and {@link #DEPENDENT_PROPERTY_RELATION_MAP}).
 */
public class DynamicShotModePropertyPolicy {

    /**
     * Below relationships between some properties are checked.
     * Each property in the value set {@code cannot be set} with the 'Key' property.
     * For example, RAW_CAPTURE in the map below means that RAW_CAPTURE property {@code cannot be set} with HYBRID_CAPTURE property.
     * So, this policy class checks that RAW_CAPTURE property and HYBRID_CAPTURE property are not set at the same time.
     */
    private static final Map<Property, EnumSet<Property>> EXCLUSIVE_PROPERTY_RELATION_MAP = Map.of(
            Property.HYBRID_CAPTURE, EnumSet.of(Property.RAW_CAPTURE)
    );

    /**
     * Below relationships between some properties are checked.
     * Each property in the value set {@code must be set} with the 'Key' property.
     * For example, PPP_FILE_ONLY in the map below means that PPP_FILE_ONLY property {@code must be set} with PENDING_REQUEST property.
     * So, this policy class checks that PENDING_REQUEST property is not set without PPP_FILE_ONLY property.
     */
    private static final Map<Property, EnumSet<Property>> DEPENDENT_PROPERTY_RELATION_MAP = Map.of(
            Property.PENDING_REQUEST, EnumSet.of(Property.PPP_FILE_ONLY)
    );

    private DynamicShotModePropertyPolicy() {
        // Default constructor to prevent instantiation.
    }

    /**
     * Every property that has a dependency entry needs all properties of its value set present as
     * well. The first offending property in enum order throws. For example, {PENDING_REQUEST}
     * alone throws, while {PENDING_REQUEST, PPP_FILE_ONLY} passes.
     */
    private static void checkDependentPropertyRelationship(@NonNull EnumSet<Property> propertySet) {
        for (Property property : propertySet) {
            EnumSet<Property> dependentSet = DEPENDENT_PROPERTY_RELATION_MAP.get(property);
            if (dependentSet != null && !propertySet.containsAll(dependentSet)) {
                throw new IllegalArgumentException(String.format(Locale.UK, "%s must be defined together with %s", property, dependentSet));
            }
        }
    }

    /**
     * Throws if a key property appears together with any member of its exclusive set, such as
     * {HYBRID_CAPTURE, RAW_CAPTURE}. Properties without a map entry are never checked.
     */
    private static void checkExclusivePropertyRelationship(@NonNull EnumSet<Property> propertySet) {
        for (Property property : propertySet) {
            EnumSet<Property> exclusiveSet = EXCLUSIVE_PROPERTY_RELATION_MAP.get(property);
            if (exclusiveSet != null && !Collections.disjoint(propertySet, exclusiveSet)) {
                throw new IllegalArgumentException(String.format(Locale.UK, "%s cannot be defined together with %s", property, exclusiveSet));
            }
        }
    }

    /**
     * Checks the dynamic shot mode property relationship.
     * If a set of properties violates a relationship between some properties(ex. exclusion or dependency),
     * {@link IllegalArgumentException} will be thrown.
     *
     * @param propertySet a set of property
     */
    public static void checkPropertyRelationship(@NonNull EnumSet<Property> propertySet) {
        // Exclusion is checked first, so a set that breaks both rules reports the exclusion. An
        // empty set passes both checks.
        checkExclusivePropertyRelationship(propertySet);
        checkDependentPropertyRelationship(propertySet);
    }
}
