/*
 * Text presentation choices that SettingItem constructors receive and store.
 */
package app.camera4;

public enum TextStyle2 {
    NORMAL, BOLD, FORMAT_VALUE, FORMAT_VALUE_WITH_QUANTITY_STRING, TOGGLE_ON
}
