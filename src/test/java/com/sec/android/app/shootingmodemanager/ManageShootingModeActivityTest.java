/*
 * Registers an in-process content provider under ItemsLoader's authority and fills it with three
 * mode rows. It then starts ManageShootingModeActivity and works its grid and save button as a
 * user would. The provider's query returns its static rows for whatever projection is asked. Its
 * update writes the deleted flag and order back into those same arrays, so the test reads what the
 * activity saved straight from ModesProvider.rows.
 */
package com.sec.android.app.shootingmodemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.shootingmodemanager.views.ShootingModeGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageShootingModeActivityTest {

    /**
     * The phone's shooting-mode provider (another package, com.samsung.android.provider.
     * shootingmodeprovider): rows of the columns ItemsLoader reads; updates by row uri.
     */
    public static class ModesProvider extends ContentProvider {
        /**
         * Static and shared across tests, so the test clears it before adding rows. Rows are
         * positional: the id is at 0, the deleted flag at 3 and the order at 4, as update writes
         * them.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection, and each row fills them in order.
            // Rows therefore line up only when the projection lists its columns in the same order
            // as the row arrays. Selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The row id is taken from the uri's last path segment; a segment that is not a number
            // throws NumberFormatException. Only the first row with that id is changed, and the
            // return value of 1 or 0 reports whether one was.
            int id = Integer.parseInt(uri.getLastPathSegment());
            for (Object[] row : rows) {
                if ((Integer) row[0] == id) {
                    row[3] = values.getAsInteger("deleted");
                    row[4] = values.getAsInteger("sm_order");
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** The modes are listed (auto left out); a mode unticked is saved hidden, in list order. */
    @Test
    public void untickedModeIsSavedHidden() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int icon = R.drawable.shooting_mode_image;
        ModesProvider.rows.clear();
        // The values are, in order: the id, an icon resource, a title, the deleted flag, the
        // order, the package name and a last value. This first row's title is the app's AUTO
        // string.
        ModesProvider.rows.add(new Object[]{1, icon, RuntimeEnvironment.getApplication().getString(R.string.AUTO), 0, 0, pkg, 0});
        ModesProvider.rows.add(new Object[]{2, icon, "Food", 0, 1, pkg, 0});
        ModesProvider.rows.add(new Object[]{3, icon, "Panorama", 0, 2, pkg, 1});
        // Registering under SHOOTING_MODE_AUTHORITY makes the activity's resolver calls to that
        // authority reach this provider.
        Robolectric.setupContentProvider(ModesProvider.class, ItemsLoader.SHOOTING_MODE_AUTHORITY);

        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.sec.android.app.shootingmodemanager.ManageShootingModeActivity");
        ManageShootingModeActivity activity =
                Robolectric.buildActivity(ManageShootingModeActivity.class, intent).setup().get();
        ShootingModeGridView grid = activity.findViewById(R.id.gridview);
        // The items arrive asynchronously, so the test polls: up to 100 rounds of a 20 ms sleep
        // plus draining the main looper, about 2 s at most, until the adapter holds two modes.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        // Measuring and laying out the grid creates its child views, so getChildAt(0) is the first
        // listed mode.
        grid.measure(1080, 2000);
        grid.layout(0, 0, 1080, 2000);
        assertEquals("Food", ((TextView) grid.getChildAt(0).findViewById(R.id.textview_id)).getText().toString());
        // Save starts disabled and must become enabled once a checkbox changes.
        assertFalse(activity.findViewById(R.id.save_button).isEnabled());

        ((CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox_id)).performClick();
        assertTrue(activity.findViewById(R.id.save_button).isEnabled());
        activity.findViewById(R.id.save_button).performClick();

        assertTrue(activity.isFinishing());
        // Orders are positions in the list, which leaves out AUTO. Unticked Food (row index 1) is
        // saved as deleted 1 at order 0, and Panorama (row index 2) stays shown, with deleted 0 at
        // order 1.
        assertEquals(1, ModesProvider.rows.get(1)[3]);
        assertEquals(0, ModesProvider.rows.get(1)[4]);
        assertEquals(0, ModesProvider.rows.get(2)[3]);
        assertEquals(1, ModesProvider.rows.get(2)[4]);
    }
}
