/*
 * Display rules that a SettingItem stores; the single-argument constructor defaults to NONE.
 */
package app.camera4;

public enum VisibilityMode {
    NONE,
    ALWAYS_SHOWN,
    SHOW_IF_VALUE_CHANGED,
    ADDED_BY_SETTING
}
