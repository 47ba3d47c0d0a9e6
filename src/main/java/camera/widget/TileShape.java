package camera.widget;

/**
 * Tile layout variants
 */
public enum TileShape {
    /**
     * Adding a constant before an existing one shifts that one's ordinal.
     */
    SIMPLE,
    IRREGULAR_1,
    IRREGULAR_2,
    IRREGULAR_3,
    IRREGULAR_4
}
