/*
 * Value for one picker image: a content URI and its datetime. Equality and hashing use both
 * fields, so the same URI with a new datetime counts as changed contents in ItemDiffCallback.
 */
package filterpicker;

import android.net.Uri;

public final class MediaItem {
    public final long dateTime;
    public final Uri uri;

    public MediaItem(Uri uri, long dateTime) {
        this.uri = uri;
        this.dateTime = dateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MediaItem.class != obj.getClass()) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) obj;
        return this.dateTime == mediaItem.dateTime && this.uri.equals(mediaItem.uri);
    }

    @Override
    public int hashCode() {
        int hash = this.uri.hashCode() * 31;
        long time = this.dateTime;
        return hash + ((int) (time ^ (time >>> 32)));
    }
}
