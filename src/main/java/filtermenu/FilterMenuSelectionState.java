/*
 * Lists the three selection states of the filter menu: NONE, SELECT, DETAIL.
 */
package filtermenu;

public enum FilterMenuSelectionState {
    NONE,

    SELECT,

    DETAIL,
}
