/*
 * Lists the filter menu's two edit modes, NORMAL and EDIT.
 */
package filtermenu;

public enum FilterMenuEditState {
    NORMAL,

    EDIT,
}
