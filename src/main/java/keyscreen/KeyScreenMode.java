/*
 * Lists the three modes a key screen view can be switched to through setMode.
 */
package keyscreen;

public enum KeyScreenMode {
    NORMAL,
    RESIZABLE,
    EMPTY;
}
