/*
 * Plain data holder for one candidate crop rectangle in pixel coordinates, with its rotation
 * angle, score, rank and an optional aspect-ratio tag; all fields are public and the class does no
 * validation. The size helpers assume right ≥ left and bottom ≥ top.
 */
package co.miveza.mgcsc.entities;

public class CropWindow {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public double angle;
    public float score;
    public float ratioGap = 1.0f;
    public int rank = 1;
    /**
     * Holds one of the RATIO_INDEX_* constants below; the default of 0 means no particular ratio.
     */
    public int aspectRatioIndex = RATIO_INDEX_NO_SPECIFIC;
    public String objectsStr = null;
    public String ruleStr = null;

    public static final int RATIO_INDEX_NO_SPECIFIC = 0;
    /**
     * Indices 1 to 19 name width-to-height pairs in ascending order of the first number, then the
     * second.
     */
    public static final int RATIO_INDEX_1_TO_1 = 1;
    public static final int RATIO_INDEX_3_TO_1 = 2;
    public static final int RATIO_INDEX_3_TO_4 = 3;
    public static final int RATIO_INDEX_3_TO_5 = 4;
    public static final int RATIO_INDEX_3_TO_7 = 5;
    public static final int RATIO_INDEX_4_TO_3 = 6;
    public static final int RATIO_INDEX_4_TO_5 = 7;
    public static final int RATIO_INDEX_5_TO_3 = 8;
    public static final int RATIO_INDEX_5_TO_4 = 9;
    public static final int RATIO_INDEX_7_TO_3 = 10;
    public static final int RATIO_INDEX_7_TO_10 = 11;
    public static final int RATIO_INDEX_9_TO_16 = 12;
    public static final int RATIO_INDEX_9_TO_17 = 13;
    public static final int RATIO_INDEX_9_TO_20 = 14;
    public static final int RATIO_INDEX_10_TO_7 = 15;
    public static final int RATIO_INDEX_15_TO_16 = 16;
    public static final int RATIO_INDEX_16_TO_9 = 17;
    public static final int RATIO_INDEX_17_TO_9 = 18;
    public static final int RATIO_INDEX_20_TO_9 = 19;

    public CropWindow() {
    }

    public CropWindow(int left, int top, int right, int bottom, double angle) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.angle = angle;
    }

    public CropWindow(int left, int top, int right, int bottom, double angle, float score) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.angle = angle;
        this.score = score;
    }

    /**
     * Width times height in int arithmetic, e.g. left 10, right 110, top 0, bottom 50 gives 100 ×
     * 50 = 5000.
     */
    public int area() {
        return (right - left) * (bottom - top);
    }

    /**
     * Copies the geometry, angle, score, ratioGap and rank only; aspectRatioIndex, objectsStr and
     * ruleStr start again at their field defaults in the copy.
     */
    public CropWindow copy() {
        CropWindow obj = new CropWindow(left, top, right, bottom, angle, score);
        obj.ratioGap = ratioGap;
        obj.rank = rank;
        return obj;
    }

    /**
     * Width over height as a float, e.g. 100 wide by 50 high gives 2.0; a zero height gives
     * Infinity, or NaN when the width is also zero.
     */
    public float ratio() {
        return (right - left) * 1.0f / (bottom - top);
    }
}
