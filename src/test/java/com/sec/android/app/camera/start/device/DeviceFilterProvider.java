/*
 * Stand-in for the phone's filter provider app (authority com.samsung.android.provider.filterprovider), which is outside
 * the project: its filter table, one row a filter in the order asked for (filter_order), with the columns the camera's
 * FilterLoader reads. The provider's own preloaded filters: a few plain ones, each named after the colour rule its
 * library applies (DeviceEffectProcessorShadow for the preview, the filter engine for the picture): Mono, Warm, Cool.
 */
package com.sec.android.app.camera.start.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class DeviceFilterProvider extends ContentProvider {

    public static final String AUTHORITY = "com.samsung.android.provider.filterprovider";

    /** The preloaded filters, in their order. */
    static final String[] FILTERS = {"Mono", "Warm", "Cool"};

    /** A filter's detail parameters ("min,max,default,step"): its strength in full, its temperature, contrast and saturation as made. */
    private static final String RANGE_UP = "0,100,100,1";
    private static final String RANGE_BOTH = "-100,100,0,1";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{"_ID", "name", "filename", "version", "filter_type", "vendor",
                "package_name", "preload_filter", "title_id", "category", "filter_order", "param_intensity",
                "param_filter_temperature", "param_filter_contrast", "param_filter_saturation", "param_grain_power"});
        for (int i = 0; i < FILTERS.length; i++) {
            // A preloaded filter's library lies in the provider's package: "<package>.lib<name>.so".
            rows.addRow(new Object[]{i + 1, FILTERS[i], AUTHORITY + ".lib" + FILTERS[i].toLowerCase() + ".so", 1,
                    "Preload", "Plain", AUTHORITY, 1, 0, 0, i + 1, RANGE_UP, RANGE_BOTH, RANGE_BOTH, RANGE_BOTH, "0,100,0,1"});
        }
        return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
