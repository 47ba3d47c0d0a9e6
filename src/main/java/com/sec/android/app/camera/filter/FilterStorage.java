/*
 * Looks up camera filters by id, either in the shared in-memory list filters or, when the caller
 * passes loaded false, by querying the filter content provider sorted by filter_order. Every
 * method that reads or replaces filters holds LOCK. loadFilter turns the provider row for one id
 * into a FilterInfo, getFilter wraps that with error handling, and getFilterForSet turns the
 * result into the string the effect processor takes. Failed lookups give NOT_FOUND, null or zero,
 * and provider queries catch RuntimeException instead of passing it on.
 */
package com.sec.android.app.camera.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.FilterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public abstract class FilterStorage {
    /**
     * Each name is a dotted prefix followed by a lib file name ending in .so, the form that
     * getFilterForSet splits after the package name.
     */
    public static final List FILTER_LIBRARY_NAMES = Arrays.asList(
            "com.linecorp.aillis.filter.libdelicious.so",
            "com.linecorp.b612.filter.libriddle.so",
            "com.pinguo.camera360filter.libgold.so",
            "com.pinguo.camera360filter.libsweet.so",
            "com.thundersoft.ucamera.filter.libnostalgia.so",
            "com.thundersoft.ucamera.filter.librose.so",
            "com.candycamera.android.filter.libmonogram.so",
            "com.candycamera.android.filter.libeveryday.so",
            "com.linecorp.aillis.filter.libsunrise.so",
            "com.thundersoft.ucamera.filter.libmaple.so",
            "com.pinguo.camera360filter.libmemory.so",
            "com.candycamera.android.filter.libcookiencream.so"
    );

    public static final Uri ALL_FILTERS_URI = Uri.parse("content://com.samsung.android.provider.filterprovider/allfilters");

    /**
     * Returned by the int lookups when no filter matches, the list is null or the provider query
     * fails.
     */
    public static final int NOT_FOUND = -1;

    /**
     * Java monitors are re-entrant, so replaceFilters can call findFilter while it already holds
     * this lock.
     */
    public static final Object LOCK = new Object();

    /**
     * Shared list of loaded filters; replaceFilters points this field at a new list, so readers
     * must fetch it under LOCK.
     */
    public static ArrayList<FilterInfo> filters = new ArrayList<>();

    /**
     * Gives the first entry with this id, or null when none matches or the list is null.
     */
    public static FilterInfo findFilter(int id) {
        synchronized (LOCK) {
            if (filters == null) {
                return null;
            }

            return filters.stream()
                    .filter(filter -> filter.id == id)
                    .findFirst()
                    .orElse(null);
        }
    }

    /**
     * With loaded true, reads the in-memory list; otherwise scans every provider row for the id.
     */
    public static int getFilterCategory(Context context, int id, boolean loaded) {
        if (loaded) {
            synchronized (LOCK) {
                if (filters == null) {
                    return NOT_FOUND;
                }

                FilterInfo match = filters.stream()
                        .filter(filter -> filter.id == id)
                        .findFirst()
                        .orElse(null);

                return match != null ? match.category : NOT_FOUND;
            }
        } else {
            int category = NOT_FOUND;
            // Queries all columns and all rows; try-with-resources closes the cursor on every
            // path, including the early return in the catch block.
            try (Cursor cursor = context.getContentResolver().query(ALL_FILTERS_URI, null, null, null, "filter_order")) {
                if (cursor != null && cursor.getCount() > 0) {
                    int idIndex = cursor.getColumnIndex("_ID");
                    int categoryIndex = cursor.getColumnIndex("category");

                    if (cursor.moveToFirst()) {
                        // There is no break, so when several rows share the id the last one wins:
                        // rows (7, category 1) then (7, category 2) give 2, and no matching row
                        // leaves NOT_FOUND.
                        do {
                            int filterId = cursor.getInt(idIndex);
                            if (id == filterId) {
                                category = cursor.getInt(categoryIndex);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (RuntimeException exception) {
                // A failed query or column read is logged and reported as NOT_FOUND, the same
                // value as a missing id.
                Log.w("FilterStorage", "getFilterCategoryByFilterId : Cursor failed and not support category.");
                return NOT_FOUND;
            }
            return category;
        }
    }

    /**
     * Moves the cursor, starting at its first row, and leaves closing it to the caller. When no
     * row matches, the result has a null name, category -1 and all params "n/a".
     */
    public static FilterInfo loadFilter(Cursor cursor, int id) {
        String name = null;
        String filename = null;
        String packageName = null;
        int category = -1;

        String[] params = new String[FilterParams.PARAM_NAMES.length];
        // Pre-filled because readParams runs only for a matching row; without it an unmatched id
        // would leave null params.
        Arrays.fill(params, "n/a");

        int count = cursor.getCount();
        if (count > 0) {
            int idIndex = cursor.getColumnIndex("_ID");
            int nameIndex = cursor.getColumnIndex("name");
            int filenameIndex = cursor.getColumnIndex("filename");
            int packageNameIndex = cursor.getColumnIndex("package_name");
            int categoryIndex = cursor.getColumnIndex("category");

            if (cursor.moveToFirst()) {
                do {
                    int filterId = cursor.getInt(idIndex);
                    if (id == filterId) {
                        name = cursor.getString(nameIndex);
                        filename = cursor.getString(filenameIndex);
                        packageName = cursor.getString(packageNameIndex);
                        // Older providers may not have a category column
                        if (categoryIndex != -1) {
                            category = cursor.getInt(categoryIndex);
                        }

                        FilterParams.readParams(cursor, params);

                        // Stops at the first matching row, unlike the provider scans in
                        // getFilterCategory and getFilterName, where the last match wins.
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }

        // Only provider columns are filled; the title, vendor, order and thumbnail stay empty.
        FilterInfoBuilder builder = new FilterInfoBuilder();
        builder.id = id;
        builder.type = CommandId.FILTER;
        builder.name = name;
        builder.libName = filename;
        builder.packageName = packageName;
        builder.category = category;
        builder.params = params;
        return new FilterInfo(builder);
    }

    /**
     * With loaded true, the filter of the in-memory list; otherwise the provider's row read by
     * loadFilter. Null when no filter has this id or the query fails.
     */
    public static FilterManager.Filter getFilter(Context context, int id, boolean loaded) {
        if (loaded) {
            return findFilter(id);
        }
        try (Cursor cursor = context.getContentResolver().query(ALL_FILTERS_URI, null, null, null, "filter_order")) {
            if (cursor == null) {
                return null;
            }
            FilterInfo filter = loadFilter(cursor, id);
            // loadFilter leaves name null when no row matched, so a null name means not found; a
            // matching row whose name is null also gives null.
            return filter.name != null ? filter : null;
        } catch (RuntimeException exception) {
            Log.e("FilterStorage", "getFilter : Cursor failed.");
            return null;
        }
    }

    /**
     * The filter as the effect processor takes it: a my filter (categories 3 to 5) as
     * "[MYFILTER]" and its file name; any other as its package, a comma, and its library file
     * name without the package prefix ("com.a.b" and "com.a.b.libx.so" give "com.a.b,libx.so").
     * Null when the filter or a name it needs is unknown.
     */
    public static String getFilterForSet(Context context, int id, boolean loaded) {
        FilterManager.Filter filter = getFilter(context, id, loaded);
        // Both branches below need the library name, so it is checked before the category.
        if (filter == null || filter.getLibName() == null) {
            return null;
        }
        int category = filter.getCategory();
        if (category == 3 || category == 4 || category == 5) {
            return "[MYFILTER]".concat(filter.getLibName());
        }
        String packageName = filter.getPackageName();
        if (packageName == null) {
            return null;
        }
        // The library name must be longer than the package name plus one character, or substring
        // throws StringIndexOutOfBoundsException.
        String filterForSet = packageName + ',' + filter.getLibName().substring(packageName.length() + 1);
        Log.d("FilterStorage", "getFilterForSet = filter file name : " + filterForSet);
        return filterForSet;
    }

    /**
     * Counts only entries for which isInstalledAndLoaded is true, and gives zero when the list is
     * null.
     */
    public static int countInstalled() {
        synchronized (LOCK) {
            if (filters == null) {
                return 0;
            }
            return filters.stream().filter(FilterInfo::isInstalledAndLoaded).collect(Collectors.toList()).size();
        }
    }

    /**
     * Counts every entry, whatever its install state.
     */
    public static int count() {
        synchronized (LOCK) {
            return filters == null ? 0 : filters.size();
        }
    }

    /**
     * Gives back the same id when an entry has it, so it acts as a membership test: 12 present
     * gives 12, absent gives -1.
     */
    public static int getFilterId(int id) {
        synchronized (LOCK) {
            if (filters == null) {
                return NOT_FOUND;
            }

            FilterInfo result = filters.stream()
                    .filter(filter -> filter.id == id)
                    .findFirst()
                    .orElse(null);

            return result != null ? result.id : NOT_FOUND;
        }
    }

    /**
     * Same two paths as getFilterCategory: the in-memory entry, or the last provider row with the
     * id. It gives null when no filter matches or the query fails.
     */
    public static String getFilterName(Context context, int id, boolean loaded) {
        if (loaded) {
            synchronized (LOCK) {
                if (filters == null) {
                    return null;
                }

                FilterInfo match = filters.stream()
                        .filter(filter -> filter.id == id)
                        .findFirst()
                        .orElse(null);

                return match != null ? match.name : null;
            }
        } else {
            String name = null;
            try (Cursor cursor = context.getContentResolver().query(ALL_FILTERS_URI, null, null, null, "filter_order")) {
                if (cursor != null && cursor.getCount() > 0) {
                    int idIndex = cursor.getColumnIndex("_ID");
                    int nameIndex = cursor.getColumnIndex("name");

                    if (cursor.moveToFirst()) {
                        do {
                            int filterId = cursor.getInt(idIndex);
                            if (id == filterId) {
                                name = cursor.getString(nameIndex);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (RuntimeException exception) {
                Log.e("FilterStorage", "getFilterNameByFilterId : Cursor failed.");
                return null;
            }

            return name;
        }
    }

    /**
     * Here filters and each entry's packageName must be non-null, since equals is called on the
     * entry's name.
     */
    public static boolean hasFilterPackage(String packageName) {
        synchronized (LOCK) {
            return filters.stream()
                    .anyMatch(filter ->
                            filter.packageName.equals(packageName));
        }
    }

    /**
     * True when no entry has the id; filters must be non-null here.
     */
    public static boolean isMissing(int id) {
        synchronized (LOCK) {
            return filters.stream()
                    .filter(filter -> filter.id == id)
                    .findFirst()
                    .orElse(null) == null;
        }
    }

    /**
     * Rebuilds the list in the order of ids from the current entries. An id with no entry adds a
     * null element, and a repeated id adds the same FilterInfo twice.
     */
    public static void replaceFilters(ArrayList<Integer> ids) {
        synchronized (LOCK) {
            ArrayList<FilterInfo> copy = new ArrayList<>();
            for (int id : ids) {
                copy.add(findFilter(id));
            }

            // Runs only after the loop, because findFilter reads the old list; clearing empties
            // that old object for anyone still holding it before the field is switched to the
            // copy.
            filters.clear();
            filters = copy;
        }
    }
}
