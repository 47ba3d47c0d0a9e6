/*
 * Theme states with an idle value besides light and dark.
 */
package audiopanel;

public enum ThemeState {
    IDLE,
    LIGHT,
    DARK
}
