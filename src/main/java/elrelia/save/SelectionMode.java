/*
 * Presenter selection state; the select-all box acts only in SELECT.
 */
package elrelia.save;

public enum SelectionMode {
    NORMAL,
    SELECT;
}
