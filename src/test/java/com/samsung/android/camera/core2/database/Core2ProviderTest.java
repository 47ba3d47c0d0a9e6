/*
 * Inserts file rows through Core2Provider and then queries and deletes them by row URI. The
 * provider is registered on the authority of DatabaseHelper.CONTENT_URI. The tests check that the
 * id in a row URI limits any selection the caller adds.
 */
package com.samsung.android.camera.core2.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Core2ProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider with Robolectric under that authority, so the application's
        // resolver sends FILES_URI calls to it.
        Robolectric.setupContentProvider(Core2Provider.class, DatabaseHelper.CONTENT_URI.getAuthority());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insert(String path) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("media_type", 1);
        // Returns the new row's URI, whose trailing id the tests read back with
        // ContentUris.parseId.
        return resolver.insert(DatabaseHelper.FILES_URI, values);
    }

    private int count() {
        // Counts every row, with no projection, selection or sort; try-with-resources closes the
        // cursor.
        try (Cursor cursor = resolver.query(DatabaseHelper.FILES_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aSavedPictureIsFoundByItsRowUri() {
        Uri row = insert("/DCIM/Camera/a.jpg");

        try (Cursor cursor = resolver.query(row, new String[]{"_data"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("/DCIM/Camera/a.jpg", cursor.getString(0));
        }
    }

    /** The row of the URI and the caller's selection must both hold, even when it uses OR. */
    @Test
    public void aRowUriKeepsTheCallersSelectionInsideItsIdRestriction() {
        Uri first = insert("/DCIM/Camera/a.jpg");
        insert("/DCIM/Camera/b.jpg");

        // Both rows have media_type 1, so the OR matches both; exactly one deletion shows the id
        // is ANDed with the whole selection, while "_id=? AND media_type=? OR media_type=?" would
        // have removed two.
        int deleted = resolver.delete(first, "media_type = ? OR media_type = ?", new String[]{"1", "3"});

        assertEquals(1, deleted);
        assertEquals(1, count());
        // Deleting the same id again removes nothing, showing the first delete took exactly the
        // URI's row.
        assertEquals(0, resolver.delete(ContentUris.withAppendedId(DatabaseHelper.FILES_URI,
                ContentUris.parseId(first)), null, null));
    }
}
