/*
 * Pairs a FilterState with a selection flag that starts false and is set and cleared by
 * ThumbnailGrid.
 */
package app.preview;

import app.accessibility.delegate.FilterState;

public final class SelectableThumbnail {
    public boolean selected;
    public final FilterState item;

    public SelectableThumbnail(FilterState item) {
        this.item = item;
        this.selected = false;
    }
}
