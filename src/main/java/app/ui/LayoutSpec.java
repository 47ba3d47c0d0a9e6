package app.ui;

import app.lorrolio.WindowSize;

/**
 * The bounds (in dp) of a widget layout on one kind of device, phone or tablet: where the widget's
 * edges start and how far they may go, and the largest extent it may take.
 */
public abstract class LayoutSpec {
    public abstract float getBottomBound();

    public abstract float getLeftBound();

    public abstract float getMaxExtent();

    public abstract float getRightBound();

    public abstract float getTopBound();

    public abstract float getLeftStart();

    public abstract float getTopStart();

    public abstract float getRightStart();

    public abstract float getBottomStart();

    /**
     * The size level of a widget of the given size in dp on a launcher that sends no size type.
     * The top and right starts split widths into three columns, the top, right and bottom bounds
     * split heights (both ascend from the left value); each break is multiplied by scale.
     * One row: tiny, small, widesmall by width; two rows: medium, or large when wide; taller:
     * extralarge, and extralargelong past the bottom bound.
     */
    public WindowSize sizeLevel(float width, float height, float scale) {
        int column;
        if (width < getTopStart() * scale) {
            column = 0;
        } else if (width < getRightStart() * scale) {
            column = 1;
        } else {
            column = 2;
        }
        if (height < getTopBound() * scale) {
            return new WindowSize(column == 0 ? 1 : column == 1 ? 2 : 4);
        }
        if (height < getRightBound() * scale) {
            return new WindowSize(column == 2 ? 16 : 8);
        }
        if (height < getBottomBound() * scale) {
            return new WindowSize(32);
        }
        return new WindowSize(64);
    }
}
