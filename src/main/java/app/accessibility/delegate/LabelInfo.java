/*
 * Holds a fixed id and label with a checked flag that stays mutable.
 */
package app.accessibility.delegate;

public final class LabelInfo {
    public boolean checked;
    public final int id;
    public final String label;

    public LabelInfo(int id, String label, boolean checked) {
        this.id = id;
        this.checked = checked;
        this.label = label;
    }
}
