/*
 * Selects entries from lists of SecStreamConfig. It can collapse a raw list to distinct entries,
 * take the first entry that covers a target size, or pick the entry nearest a target by aspect
 * ratio or by pixel area. The methods are static and share no state.
 * getFirstOverFitRawStreamConfig depends on the order of the list it receives, such as the list
 * built by getDistinctRawStreamConfigs.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StreamConfigUtils {
    private static final String TAG = "StreamConfigUtils";

    private StreamConfigUtils() {}


    /**
     * Two configs differ when their sizes are unequal (via Objects.equals, so two null sizes count
     * as equal) or when their image formats differ.
     */
    public static boolean isDistinctFrom(SecStreamConfig config, SecStreamConfig other) {
        return !Objects.equals(config.size, other.size) || (config.imageFormat != other.imageFormat);
    }

    /**
     * Equality counts as larger, so a 4000x3000 config is larger than a 4000x3000 target.
     */
    public static boolean isLargerThan(Size size, SecStreamConfig config) {
        Size configSize = config.size;
        return configSize.getWidth() >= size.getWidth()
                && configSize.getHeight() >= size.getHeight();
    }

    @NonNull
    public static List<SecStreamConfig> getDistinctRawStreamConfigs(@NonNull List<SecStreamConfig> fullRawList) {
        if (fullRawList.isEmpty()) return Collections.emptyList();

        // The first entry stays at the head of the result. distinct() drops repeats by equals(),
        // and the filter drops any later entry with the same size and format as the head, so the
        // head appears only once.
        SecStreamConfig representativeRawConfig = fullRawList.get(0);
        Stream<SecStreamConfig> distinctRawStream = fullRawList.stream().distinct()
                .filter((c) -> isDistinctFrom(representativeRawConfig, c));
        return Stream.concat(Stream.of(representativeRawConfig), distinctRawStream)
                .collect(Collectors.toList());
    }

    @Nullable
    public static SecStreamConfig getFirstOverFitRawStreamConfig(@NonNull List<SecStreamConfig> distinctRawList,
                                                                 @NonNull Size targetSize) {
        // List order decides: the first config that covers the target in both dimensions wins,
        // even if a later one is smaller. The result is null when none covers it.
        return distinctRawList.stream()
                .filter((c) -> isLargerThan(targetSize, c))
                .findFirst().orElse(null);
    }

    @Nullable
    public static SecStreamConfig getLargestStreamConfigByRatio(
            @NonNull Size targetSize, @NonNull List<SecStreamConfig> availableConfigs) {
        if (availableConfigs.isEmpty()) {
            CLog.w(TAG, "getLargestStreamConfigByRatio - empty streamConfig list");
            return null;
        }

        // Sorts the caller's list in place by SecStreamConfig's natural order. This also settles
        // ties, because the loop keeps the first config with the smallest ratio difference.
        Collections.sort(availableConfigs);

        SecStreamConfig suitableConfig = availableConfigs.get(0);
        // The ratio is width over height. For example, a 1920x1080 target gives 1.778, so between
        // 4000x3000 (1.333) and 3840x2160 (1.778) the second wins with a difference of 0.
        double targetRatio = targetSize.getWidth() / (double) targetSize.getHeight();
        double minRatioDiff = Double.MAX_VALUE;

        for (SecStreamConfig streamConfig : availableConfigs) {
            Size sourceSize = streamConfig.size;
            double sourceRatio = sourceSize.getWidth() / (double) sourceSize.getHeight();
            double diff = Math.abs(sourceRatio - targetRatio);
            if (diff < minRatioDiff) {
                minRatioDiff = diff;
                suitableConfig = streamConfig;
            }
        }

        return suitableConfig;
    }

    @Nullable
    public static SecStreamConfig getNearestRawStreamConfig(@NonNull List<SecStreamConfig> fullRawList,
                                                            @NonNull Size targetSize) {
        if (fullRawList.isEmpty()) return null;

        SecStreamConfig selected = null;
        // diffSize starts at 0 but is only compared once selected is set, so the first config
        // seeds it.
        int diffSize = 0;
        for (SecStreamConfig s : fullRawList) {
            Size rawSize = s.size;
            int areaDiff = Math.abs((rawSize.getWidth() * rawSize.getHeight()) - (targetSize.getWidth() * targetSize.getHeight()));
            // A later config replaces the selection only with a strictly smaller area difference,
            // so ties keep the earlier one. For example, a 4000x3000 target (12,000,000) picks
            // 4000x3000 over 4080x3060.
            if (selected == null || areaDiff < diffSize) {
                diffSize = areaDiff;
                selected = s;
            }
        }
        return selected;
    }
}
