package app.qraction;

/**
 * Immutable holder for one int level, fixed at construction.
 */
public
final class LevelBox {

    /** box 에 포장된 내용물 */
    public final int level;

    public
    LevelBox(int level) {

        this.level = level;
    }
}
