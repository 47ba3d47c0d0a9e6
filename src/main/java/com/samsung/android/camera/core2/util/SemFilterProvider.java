/*
 * Loads the device's camera filters once per filter mode and looks them up by name. The
 * constructor asks SemFilterManager for the filters of each mode other than NONE and stores each
 * list in filtersByMode; loadFilters can be called later to replace a mode's list. Lookups take a
 * pair of filter name and package name: BASIC filters must match both, USER_GENERATED filters
 * match on the name alone. findFilter throws when nothing matches, while isFilterLoaded returns
 * false. The lookup and load methods synchronize on the instance, so a reload does not run while a
 * lookup is in progress.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.FilterMode;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.filter.SemFilter;
import com.samsung.android.camera.filter.SemFilterManager;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class SemFilterProvider {
    public static final CLog.Tag TAG = new CLog.Tag(SemFilterProvider.class.getSimpleName());

    public final SemFilterManager filterManager;
    /**
     * One list per loaded mode; NONE never gets an entry, and neither does a mode that reaches
     * loadFilters' default branch.
     */
    public final EnumMap<PrivateMetadata.FilterMode, List<SemFilter>> filtersByMode;

    /**
     * Loads the available filters of every filter mode except NONE.
     */
    public SemFilterProvider(Context applicationContext) {
        filterManager = new SemFilterManager(applicationContext);
        filtersByMode = new EnumMap<>(PrivateMetadata.FilterMode.class);
        // loadFilters is final, so calling it from the constructor cannot reach a subclass
        // override before the object is fully built.
        Arrays.stream(PrivateMetadata.FilterMode.values())
                .filter(SemFilterProvider::isValidFilterMode)
                .forEach(this::loadFilters);

        CLog.i(TAG, "SemFilterProvider is created");
    }

    public static boolean isValidFilterMode(@NonNull PrivateMetadata.FilterMode filterMode) {
        return filterMode != PrivateMetadata.FilterMode.NONE;
    }

    /**
     * Matches on both name and package; Objects.equals treats two null values as equal.
     */
    public static boolean matchesFilterIdentity(String filterName, String packageName, SemFilter semFilter) {
        return Objects.equals(filterName, semFilter.getFilterName())
                && Objects.equals(packageName, semFilter.getPackageName());
    }

    public static boolean matchesFilterName(String filterName, SemFilter semFilter) {
        return Objects.equals(filterName, semFilter.getFilterName());
    }

    /**
     * Supplier for findFilter's orElseThrow, so the exception is only created when no filter
     * matches.
     */
    public static IllegalArgumentException filterNotFoundException() {
        return new IllegalArgumentException("getFilter fail - can not found SemFilter");
    }

    @NonNull
    public synchronized SemFilter findFilter(@NonNull PrivateMetadata.FilterMode filterMode,
                                             @NonNull Pair<String, String> filterId) {
        ConditionChecker.checkArgumentNotNull(filterMode, "filterMode");
        ConditionChecker.checkArgumentNotNull(filterId, "filterId");

        // Throws NullPointerException for a mode with no entry, such as NONE, before the switch is
        // reached.
        List<SemFilter> filters = Objects.requireNonNull(filtersByMode.get(filterMode));
        String filterName = filterId.first;
        String packageName = filterId.second;
        Stream<SemFilter> semFilterStream = Stream.empty();
        // Example: for the pair ("Warm", "pkg.a"), BASIC returns only a filter with both that name
        // and that package, while USER_GENERATED returns the first filter named "Warm" from any
        // package.
        switch (filterMode) {
            case BASIC:
                semFilterStream = filters.stream()
                        .filter(semFilter -> matchesFilterIdentity(filterName, packageName, semFilter));
                break;
            case USER_GENERATED:
                semFilterStream = filters.stream()
                        .filter(semFilter -> matchesFilterName(filterName, semFilter));
                break;
            // An unhandled mode keeps the empty stream, so the caller gets filterNotFoundException
            // rather than a result.
            default:
                CLog.e(TAG, "getFilter fail - invalid filterMode(%s)", filterMode);
                break;
        }

        return semFilterStream.findFirst()
                .orElseThrow(SemFilterProvider::filterNotFoundException);
    }

    /**
     * Check whether the filter is loaded or not.
     */
    public synchronized boolean isFilterLoaded(@NonNull PrivateMetadata.FilterMode filterMode,
                                               @NonNull Pair<String, String> filterId) {
        List<SemFilter> semFilters = filtersByMode.get(filterMode);
        // Unlike findFilter, a missing or empty list gives false instead of an exception.
        if (semFilters == null || semFilters.isEmpty()) {
            CLog.w(TAG, "isFilterLoaded - %s filterList is not exist", filterMode);
            return false;
        }

        String filterName = filterId.first;
        String packageName = filterId.second;

        // Uses the same matching rules as findFilter, through the two static helpers below.
        switch (filterMode) {
            case BASIC:
                return semFilters.stream()
                        .anyMatch(semFilter -> isFilterIdentityLoaded(filterName, packageName, semFilter));
            case USER_GENERATED:
                return semFilters.stream()
                        .anyMatch(semFilter -> isFilterNameLoaded(filterName, semFilter));
            default:
                CLog.e(TAG, "isFilterLoaded - invalid filterMode(%s)", filterMode);
                return false;
        }
    }

    public static boolean isFilterIdentityLoaded(String filterName, String packageName, SemFilter semFilter) {
        return Objects.equals(filterName, semFilter.getFilterName())
                && Objects.equals(packageName, semFilter.getPackageName());
    }

    public static boolean isFilterNameLoaded(String filterName, SemFilter semFilter) {
        return Objects.equals(filterName, semFilter.getFilterName());
    }

    /**
     * Replaces any earlier list for the mode, so calling it again refreshes that mode. Because it
     * is synchronized, lookups do not run while the map is being updated.
     */
    public final synchronized void loadFilters(PrivateMetadata.FilterMode filterMode) {
        CLog.i(TAG, "loadFilters E - filterMode: " + filterMode);

        List<SemFilter> availableFilters = null;
        switch (filterMode) {
            case BASIC:
                // filter type of the basic filters
                availableFilters = filterManager.getAvailableFilters(100);
                break;
            case USER_GENERATED:
                // filter type of the user generated filters
                availableFilters = filterManager.getAvailableFilters(102);
                break;
            default:
                CLog.e(TAG, "loadFilters - invalid filterMode(%s)", filterMode);
                return;
        }

        // Stores whatever the manager returned; a null list here would make findFilter throw and
        // isFilterLoaded return false.
        filtersByMode.put(filterMode, availableFilters);

        CLog.i(TAG, "loadFilters X");
    }
}
