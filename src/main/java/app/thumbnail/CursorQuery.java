/*
 * Abstracts turning a content Uri into a Cursor of rows.
 */
package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

public interface CursorQuery {

    public Cursor query(Uri uri);
}
