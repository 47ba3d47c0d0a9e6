/*
 * Parses a comma-separated feature string into an immutable map from NodeFeatureGroup to
 * NodeFeatureVersion. doLoad reads the string from FeatureProvider and publishes the result
 * through the volatile snapshot field. An empty string or any exception leaves that field
 * unchanged, and doLoad returns true either way. An entry is registered only when it matches
 * FEATURE_PATTERN, its library name is not excluded, and both a group and a version match. A later
 * entry for the same group replaces an earlier one.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureGroup;
import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureVersion;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicLoader;
import com.samsung.android.camera.core2.util.FeatureProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NodeFeatureLoader extends DynamicLoader {
    private static final String LOG_TAG = "NodeFeatureLoader";

    /**
     * Whole-entry shape libName.libVendor.<non-digits><major>[_minor]; e.g. cam.vnd.v2_1 gives
     * libName cam, libVendor vnd, libVersionName v, major 2, minor 1, and extra dots end up in
     * libName.
     */
    public static final Pattern FEATURE_PATTERN = Pattern.compile("(?<libName>\\S+)\\.(?<libVendor>\\S+)\\.(?<libVersionName>\\D+)(?<majorVersion>\\d+)(?:_(?<minorVersion>\\d+))?");
    /**
     * No groups registered; serves as the snapshot before any load succeeds.
     */
    public static final NodeFeatureSnapshot EMPTY_SNAPSHOT = new NodeFeatureSnapshot(new EnumMap<>(NodeFeatureGroup.class));
    /**
     * Entries with these exact library names are skipped silently, without a log line.
     */
    public static final List excludedLibNames = List.of(
            "fr_tracking",
            "facial_attribute",
            "face_landmark",
            "human_tracking",
            "human_tracking_body",
            "human_tracking_face",
            "human_tracking_hand"
    );

    /**
     * Replaced as a whole object, and volatile so other threads see the newly published snapshot.
     */
    public volatile NodeFeatureSnapshot snapshot;

    public static NodeFeatureSnapshot parseSnapshot(String featureFlag) {
        EnumMap<NodeFeatureGroup, NodeFeatureVersion> featureMap = new EnumMap<>(NodeFeatureGroup.class);
        // One matcher is reused for every entry via reset.
        Matcher matcher = FEATURE_PATTERN.matcher("");

        // Entries are not trimmed, so one with leading whitespace fails the pattern and is logged
        // as invalid.
        for (String featureName : featureFlag.split(",")) {
            if (featureName.isBlank()) {
                // unexpected case
                continue;
            }

            try {
                if (!matcher.reset(featureName).matches()) {
                    CLog.e(LOG_TAG, "loadNodeFeature - fail to map base target node class - invalid feature: %s", featureName);
                    continue;
                }

                String name = matcher.group("libName");
                // libName is mandatory in the pattern, so after a match it is never null.
                Objects.requireNonNull(name);
                if (!excludedLibNames.contains(name)) {

                    // The group is chosen by library name alone, but the version by the whole
                    // entry string; each takes the first enum constant that matches.
                    NodeFeatureGroup featureGroup = Arrays.stream(NodeFeatureGroup.values())
                            .filter(group -> NodeFeatureGroup.matchesFeatureLibName(name, group))
                            .findFirst()
                            .orElse(null);
                    NodeFeatureVersion featureVersion = Arrays.stream(NodeFeatureVersion.values())
                            .filter(version -> NodeFeatureVersion.matchesFeatureName(featureName, version))
                            .findFirst()
                            .orElse(null);

                    if (featureGroup == null || featureVersion == null) {
                        CLog.w(LOG_TAG, "loadNodeFeature - invalid node feature name [%s] ", featureName);
                        continue;
                    }

                    CLog.i(LOG_TAG, "loadNodeFeature - register node feature info [%s] ", featureName);
                    // put replaces any earlier entry, so the last duplicate for a group wins.
                    featureMap.put(featureGroup, featureVersion);
                }
            } catch (RuntimeException e) {
                // A failing entry is logged and skipped, and the remaining entries are still
                // parsed.
                CLog.e(LOG_TAG, "loadNodeFeature - fail to parse feature [%s] : %s", featureName, e);
            }
        }
        return new NodeFeatureSnapshot(featureMap);
    }

    @Override
    public final boolean doLoad() {
        try {
            String featureInfo = FeatureProvider.getVendorLibInfo();
            if (featureInfo.isEmpty()) {
                CLog.e(LOG_TAG, "loadNodeFeature - fail to get vendor lib info(%s)",
                        "SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
                return true;
            }

            snapshot = parseSnapshot(featureInfo);
        } catch (Exception e) {
            CLog.e(LOG_TAG, "loadNodeFeature - error occurred " + e);
        }
        // Returns true even after failure; errors are only logged.
        return true;
    }

    public NodeFeatureLoader(String loaderName) {
        super(loaderName);
    }

    /**
     * Holds an unmodifiable copy, so later changes to the EnumMap passed in do not show through.
     */
    public static final class NodeFeatureSnapshot {
        public final Map<NodeFeatureGroup, NodeFeatureVersion> featureMap;

        public NodeFeatureSnapshot(EnumMap<NodeFeatureGroup, NodeFeatureVersion> featureMap) {
            this.featureMap = Collections.unmodifiableMap(new EnumMap<>(featureMap));
        }

        public final NodeFeatureVersion findVersion(Class baseNodeClass) {
            // Scans groups in enum order for one whose base class is identical to baseNodeClass;
            // returns null when none is registered.
            return featureMap.entrySet().stream()
                    .filter(entry -> entry.getKey().getBaseNodeClass() == baseNodeClass)
                    .findFirst()
                    .map(Map.Entry::getValue)
                    .orElse(null);
        }
    }
}
