/*
 * Supplies one shared set of fixed layout values, a start and a bound for each side plus a maximum
 * extent, each returned unchanged by its getter. FIRST_OFFSET has no getter and is read directly.
 */
package app.layoutspec;

import app.ui.LayoutSpec;

public final class PhoneLayoutSpec extends LayoutSpec{
    /**
     * INSTANCE is built before the static block runs, so during its construction every float field
     * below still reads 0.0f.
     */
    public static final PhoneLayoutSpec INSTANCE = new PhoneLayoutSpec();
    public static final float FIRST_OFFSET;
    public static final float BOTTOM_BOUND;
    public static final float BOTTOM_START;
    public static final float LEFT_BOUND;
    public static final float LEFT_START;
    public static final float MAX_EXTENT;
    public static final float RIGHT_BOUND;
    public static final float RIGHT_START;
    public static final float TOP_BOUND;
    public static final float TOP_START;


    static {
        FIRST_OFFSET = 51.0f;
        // Float.MIN_VALUE is the smallest positive float, about 1.4e-45, so the left start and
        // bound sit just above zero, not at a negative value.
        LEFT_START = Float.MIN_VALUE;
        TOP_START = 109.0f;
        RIGHT_START = 345.0f;
        // Bottom start and bound, like the maximum extent, are Float.MAX_VALUE, so every finite
        // position is below them.
        BOTTOM_START = Float.MAX_VALUE;
        LEFT_BOUND = Float.MIN_VALUE;
        TOP_BOUND = 120.0f;
        RIGHT_BOUND = 241.0f;
        BOTTOM_BOUND = Float.MAX_VALUE;
        MAX_EXTENT = Float.MAX_VALUE;
    }

    public PhoneLayoutSpec() {
        super();
    }

    @Override
    public final float getBottomBound() {
        return BOTTOM_BOUND;
    }


    @Override
    public final float getLeftBound() {
        return LEFT_BOUND;
    }

    @Override
    public final float getMaxExtent() {
        return MAX_EXTENT;
    }

    @Override
    public final float getRightBound() {
        return RIGHT_BOUND;
    }

    @Override
    public final float getTopBound() {
        return TOP_BOUND;
    }

    @Override
    public final float getLeftStart() {
        return LEFT_START;
    }

    @Override
    public final float getTopStart() {
        return TOP_START;
    }

    @Override
    public final float getRightStart() {
        return RIGHT_START;
    }

    @Override
    public final float getBottomStart() {
        return BOTTOM_START;
    }
}
