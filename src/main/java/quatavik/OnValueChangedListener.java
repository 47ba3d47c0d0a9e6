/*
 * Callback taking an item id and a boolean when something changes.
 */
package quatavik;

public interface OnValueChangedListener {
    void onValueChanged(int itemId, boolean enabled);
}
