/*
 * Keeps one shared NodeFeatureLoader, created in the static initializer with EMPTY_SNAPSHOT and
 * started with loadAsync, and answers queries from its snapshot. Each query calls LOADER.join()
 * before it reads LOADER.snapshot. When nothing was registered, queries return null, an empty list
 * or false.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureGroup;
import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureVersion;
import com.samsung.android.camera.core2.node.NodeFeature.StaticProperty;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class NodeFeatureUtil {
    public static final NodeFeatureLoader LOADER;

    static {
        NodeFeatureLoader loader = new NodeFeatureLoader("NodeFeature");
        // Set before loading starts so readers never see null, even when doLoad returns without
        // assigning.
        loader.snapshot = NodeFeatureLoader.EMPTY_SNAPSHOT;
        LOADER = loader;
        LOADER.loadAsync();
    }

    public static NodeFeatureVersion getFeatureVersion(Class baseNodeClass) {
        LOADER.join();
        // Unlike getTargetNodeClass, matches any registered version whose target class is
        // assignable to baseNodeClass, taking the first in group order.
        return LOADER.snapshot.featureMap.values().stream()
                .filter(version -> baseNodeClass.isAssignableFrom(version.getTargetNodeClass()))
                .findFirst()
                .orElse(null);
    }

    public static List getFeatureVersionList(Class baseNodeClass) {
        LOADER.join();
        // Empty list when no version is registered for a group with this exact base class.
        return Optional.ofNullable(LOADER.snapshot.findVersion(baseNodeClass))
                .map(NodeFeatureVersion::getStaticProperties)
                .orElse(Collections.emptyList());
    }

    public static Class getTargetNodeClass(Class baseNodeClass) {
        LOADER.join();
        final NodeFeatureVersion featureTargetNodeClass = LOADER.snapshot.findVersion(baseNodeClass);
        return (featureTargetNodeClass != null) ? featureTargetNodeClass.getTargetNodeClass() : null;
    }

    public static boolean supportsIncompleteMerge(NodeFeatureGroup groupName) {
        LOADER.join();
        // Direct group lookup; an unregistered group gives false.
        final NodeFeatureVersion featureTargetNodeClass = LOADER.snapshot.featureMap.get(groupName);
        return (featureTargetNodeClass != null) && featureTargetNodeClass.getStaticProperties().contains(StaticProperty.SUPPORT_INCOMPLETE_MERGE);
    }

    public static boolean isGroupRegistered(NodeFeatureGroup groupName) {
        LOADER.join();
        return LOADER.snapshot.featureMap.containsKey(groupName);
    }
}
