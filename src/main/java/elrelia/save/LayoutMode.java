/*
 * Grid or list layout for the save screen's page items; PageAdapter sizes items by it.
 */
package elrelia.save;

public enum LayoutMode {
    GRID,
    LIST
}
