/*
 * Save list layout: GRID uses fixed cells, LIST sizes rows by aspect.
 */
package elrelia.save;

public enum ViewMode {
    GRID,
    LIST
}
