/*
 * Mutable holder for one media item's Uri, name and file path.
 */
package app.latestmedia;

import android.net.Uri;

public final class MediaInfo {
    public Uri uri;
    public String name;
    public String filePath;
}
