/*
 * Holds, in final fields, the ids to resolve, the query that maps a Uri to a thumbnail cursor, a
 * file source and the content resolver. It does no work itself.
 */
package app.thumbnail;

import app.pool.FileSource;

import android.content.ContentResolver;

import java.util.ArrayList;

public final class ThumbnailRequest {
    public final ArrayList ids;
    public final CursorQuery query;
    public final FileSource fileSource;
    public final ContentResolver        resolver;
    public ThumbnailRequest(ArrayList ids, CursorQuery query, FileSource fileSource, ContentResolver resolver) {
        this.query = query;
        this.fileSource = fileSource;
        this.resolver = resolver;
        this.ids = ids;
    }


}
