/*
 * Holds one setting row: a fixed id and ValueItem callback, plus a title, a summary and flags that
 * start visible, selected and disabled.
 */
package app.accessibility.delegate;

import app.camera4.ValueItem;

public final class SettingEntry {
    public final int id;
    public final ValueItem callback;
    public boolean visible = true;
    public boolean enabled = false;
    public String summary;
    public String title;
    public boolean selected = true;

    public SettingEntry(int id, ValueItem callback) {
        this.id = id;
        this.callback = callback;
    }
}
