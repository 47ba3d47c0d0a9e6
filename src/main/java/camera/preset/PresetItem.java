/*
 * Holds one preset in final fields: an id used for selection and lookup, a title, a subtitle, an
 * optional thumbnail and an active flag.
 */
package camera.preset;

import android.graphics.Bitmap;

public final class PresetItem {
    // Inactive presets are shown dimmed.
    public final boolean active;
    public final String id;
    // May be null.
    public final Bitmap thumbnail;
    public final String title;
    public final String subtitle;

    public PresetItem(String id, String title, Bitmap thumbnail, String subtitle, boolean active) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.active = active;
    }

    @Override
    public final String toString() {
        // Example: id "p1", title "Night", subtitle "Wide" with a thumbnail gives "[p1]
        // Night(Wide) thumbnail".
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.id);
        sb.append("] ");
        sb.append(this.title);
        sb.append("(");
        sb.append(this.subtitle);
        sb.append(")");
        sb.append(this.thumbnail != null ? " thumbnail" : "");
        return sb.toString();
    }
}
