/*
 * Where a SettingMenuItem is shown; the INDICATOR and SUB kinds change which resource and subtitle
 * it uses.
 */
package app.accessibility.delegate;

public enum DisplayType {
    MAIN,
    SUB,
    INDICATOR,
    INDICATOR_SUB
}
