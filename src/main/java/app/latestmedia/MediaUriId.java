/*
 * Immutable pairing of a media Uri with its integer id, both fixed at construction.
 */
package app.latestmedia;

import android.net.Uri;

public final class MediaUriId {
    public final Uri uri;
    public final int mediaId;

    public MediaUriId(Uri uri, int mediaId) {
        this.uri = uri;
        this.mediaId = mediaId;
    }
}
