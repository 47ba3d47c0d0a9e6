package app.ui;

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
}
