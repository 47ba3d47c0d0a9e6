/*
 * Names the bit flags packed into a dynamic shot's extra info int and gives the bokeh flags
 * optional properties. fromBitmask turns an int into the list of set flags in declaration order.
 * hasProperty then checks whether any flag in that list carries a given property. The bokeh
 * properties come from FeatureProvider once, when the enum class is first loaded, so later changes
 * in its answers are not seen.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.FeatureProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public enum DynamicShotExtraInfo {
    NONE(0x0),
    NEED_PREVIEW_TARGET(0x1),
    NEED_LTM(0x2),
    NEED_CONT_DET(0x10),
    NEED_FACE_RESTORATION(0x20),
    NEED_SINGLE_UDC(0x40),
    FORMAT_MISMATCH(0x80),
    NEED_SEMANTIC_MAP(0x100),
    NEED_DUAL_BOKEH_IN_PHOTO(0x200, propertiesFor(FeatureProvider.isPortraitDualPendingSupported())),
    NEED_SINGLE_BOKEH_IN_PHOTO(0x400, propertiesFor(FeatureProvider.isPortraitSinglePendingSupported())),
    DUAL_BOKEH(0x10000, propertiesFor(FeatureProvider.isPortraitDualPendingSupported())),
    SINGLE_BOKEH(0x20000, propertiesFor(FeatureProvider.isPortraitSinglePendingSupported())),
    STAR_EFFECT(0x40000),
    UW_DISTORTION(0x80000),
    FILTER(0x100000),
    EXTRA_POST_PROCESS(0x200000),
    WIDE_DISTORTION(0x400000),
    SUPER_HDR(0x800000),
    STEREO_PHOTO(0x1000000);

    private final int id;
    private final EnumSet<Property> properties;

    /**
     * NONE has id 0, so hasFlag(x, NONE) is false for every x.
     */
    public static boolean hasFlag(int flags, DynamicShotExtraInfo target) {
        return (flags & target.id) != 0;
    }

    public static List<DynamicShotExtraInfo> fromBitmask(int bitmask) {
        // Zero would otherwise give an empty list, since no flag matches. Bits with no declared
        // flag are dropped, so 0x80000000 yields an empty list, while 0x10002 yields NEED_LTM and
        // DUAL_BOKEH.
        if (bitmask == 0) {
            return Collections.singletonList(DynamicShotExtraInfo.NONE);
        }

        return Arrays.stream(values())
                .filter(el -> hasFlag(bitmask, el))
                .toList();
    }

    /**
     * Returns a new set on each call, so each entry owns its own set.
     */
    public static EnumSet<Property> propertiesFor(boolean pendingSupported) {
        if (pendingSupported) {
            return EnumSet.of(Property.PPP_FILE_ONLY, Property.PENDING_REQUEST);
        } else {
            return EnumSet.noneOf(Property.class);
        }
    }

    public static boolean hasProperty(int dsExtraInfo, Property target) {
        // For example, with dual pending support, hasProperty(0x200, PENDING_REQUEST) is true. For
        // 0 only NONE is checked, and the answer is false.
        for (var dsExtraInfoEntry : fromBitmask(dsExtraInfo)) {
            if (dsExtraInfoEntry.properties.contains(target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        if (properties.isEmpty()) {
            return this.name();
        } else {
            // EnumSet prints in declaration order, e.g. DUAL_BOKEH, properties [PPP_FILE_ONLY,
            // PENDING_REQUEST].
            return String.format(Locale.UK, "%s, properties %s", this.name(), properties);
        }
    }

    DynamicShotExtraInfo(int id) {
        this(id, EnumSet.noneOf(Property.class));
    }

    DynamicShotExtraInfo(int id, EnumSet<Property> properties) {
        this.id = id;
        this.properties = properties;
    }

    public enum Property {
        PPP_FILE_ONLY,
        PENDING_REQUEST
    }

    public static class PropertyPolicy {
        // A pending request implies the PPP_FILE_ONLY property
        public static final Map<Property, EnumSet<Property>> propertyMap =
                Map.of(
                        Property.PENDING_REQUEST, EnumSet.of(Property.PPP_FILE_ONLY)
                );
    }
}
