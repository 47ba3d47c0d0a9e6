/*
 * Works out where a detected face sits relative to a target box on the camera preview.
 * updateAdviceFaceAreaIndicatorFromOrientation picks the preview aspect ratio from its pixel size
 * and stores a box, converted from fixed dp values to pixels, in mFaceAreaAdviceLine.
 * getFacePosition then sorts a face center into one of nine cells around that box, so it must run
 * after an update. getFaceSize compares a face's sides with a dp threshold, DeNormalize maps
 * detector coordinates into preview pixels, and the indicator view must be set before its
 * visibility is changed.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

public class FaceAreaManager {
    private static final String TAG = "FaceAreaManager";

    /**
     * Preview and box sizes here are in dp and are converted to pixels only when used. For each
     * ratio, the half sizes are exactly half the full sizes.
     */
    public static final float PREVIEW_SIZE_WIDTH_DP = 640;
    public static final float PREVIEW_SIZE_HEIGHT_DP = 360;
    public static final float PREVIEW_HALF_SIZE_WIDTH_DP = 320;
    public static final float PREVIEW_HALF_SIZE_HEIGHT_DP = 180;

    public static final float PREVIEW_SIZE_WIDTH_DP_4_3 = 480;
    public static final float PREVIEW_SIZE_HEIGHT_DP_4_3 = 360;
    public static final float PREVIEW_HALF_SIZE_WIDTH_DP_4_3 = 240;
    public static final float PREVIEW_HALF_SIZE_HEIGHT_DP_4_3 = 180;

    public static final float PREVIEW_SIZE_WIDTH_DP_1_1 = 360;
    public static final float PREVIEW_SIZE_HEIGHT_DP_1_1 = 360;
    public static final float PREVIEW_HALF_SIZE_WIDTH_DP_1_1 = 180;
    public static final float PREVIEW_HALF_SIZE_HEIGHT_DP_1_1 = 180;

    public static final float FACE_XY_CHANGED_DP = 50;

    public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP = 128;
    public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP = 120;

    public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP_4_3 = 128;
    public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3 = 120;

    public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP_1_1 = 128;
    public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1 = 120;

    public static final float MEDIUM_SHOT_VERTICAL_16_9_LEFT_MARGIN_DP = 223;
    public static final float MEDIUM_SHOT_VERTICAL_4_3_LEFT_MARGIN_DP = 143;
    public static final float MEDIUM_SHOT_VERTICAL_1_1_LEFT_MARGIN_DP = 88;

    public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP = 128;
    public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP = 220;

    public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_4_3 = 128;
    public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3 = 168;

    public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_1_1 = 120;
    public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1 = 128;

    public static final float MEDIUM_SHOT_HORIZONTAL_16_9_UP_MARGIN_DP = 88;
    public static final float MEDIUM_SHOT_HORIZONTAL_4_3_UP_MARGIN_DP = 88;
    public static final float MEDIUM_SHOT_HORIZONTAL_1_1_UP_MARGIN_DP = 88;

    /**
     * Threshold for getFaceSize. At density 2.0 it becomes 176 px.
     */
    public static final float MEDIUM_SHOT_AREA_DISTANCE_MAX_DP = 88;

    /**
     * Degree values matched by the switch cases in both the update and getFacePosition. Any other
     * degree leaves the box at its earlier value, or yields -1 for a face outside the center cell.
     */
    public static final int ORIENTATION_COMPENSATAION_L_HORIZONTAL = 0;
    public static final int ORIENTATION_COMPENSATAION_L_VERTICAL = 90;
    public static final int ORIENTATION_COMPENSATAION_HORIZONTAL = 180;
    public static final int ORIENTATION_COMPENSATAION_VERTICAL = 270;

    /**
     * Codes chosen by the ratio test in the update method. NONE gets no box, so the box keeps its
     * earlier value.
     */
    public static final int PREVIEW_GALAXY_RATIO_16_9 = 1;
    public static final int PREVIEW_GALAXY_RATIO_4_3 = 2;
    public static final int PREVIEW_GALAXY_RATIO_NONE = 3;
    public static final int PREVIEW_GALAXY_RATIO_1_1 = 4;

    Context mContext;

    ImageView mFaceAreaIndicatorView;
    FaceAreaAdviceLine mFaceAreaAdviceLine;

    public FaceAreaManager(Context context) {
        mContext = context;
        mFaceAreaAdviceLine = new FaceAreaAdviceLine();
    }

    public void setFaceAreaIndicatorView(ImageView view) {
        mFaceAreaIndicatorView = view;
    }

    /**
     * INVISIBLE rather than GONE keeps the view's layout space. setFaceAreaIndicatorView must be
     * called first, or this throws NullPointerException.
     */
    public void setHideFaceAreaIndicatorVisible(boolean visible) {
        Log.e(TAG, "FaceAreaIndicatorVisible = " + visible);
        if (visible) {
            mFaceAreaIndicatorView.setVisibility(View.VISIBLE);
        } else {
            mFaceAreaIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateAdviceFaceAreaIndicatorFromOrientation(int degree, int faceNum, int pWidth, int pHeight) {

        int s_x = 0;
        int s_y = 0;
        int size_x = 0;
        int size_y = 0;
        int ratio;

        // Integer division means only exact matches pass. 1920 x 1080 gives 1920/16*9 = 1080, so
        // it is 16:9. 640 x 480 fails that test (360) and passes 640/4*3 = 480, so it is 4:3.
        // Width is expected to be the long side: 1080 x 1920 fails all three tests and falls to
        // NONE.
        if (pHeight == ((pWidth / 16) * 9)) {
            ratio = PREVIEW_GALAXY_RATIO_16_9;
        } else if (pHeight == ((pWidth / 4) * 3)) {
            ratio = PREVIEW_GALAXY_RATIO_4_3;
        } else if (pHeight == pWidth) {
            ratio = PREVIEW_GALAXY_RATIO_1_1;
        } else {
            ratio = PREVIEW_GALAXY_RATIO_NONE;
        }

        // Every ratio uses the same four layouts. At 0 and 180 degrees a wide box is centred
        // horizontally, 88 dp from the top or bottom edge. At 90 and 270 degrees a tall box is
        // centred vertically, a fixed margin from the right or left edge.
        if (ratio == PREVIEW_GALAXY_RATIO_16_9) {
            switch (degree) {
                case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                    // x = 320 - 220/2 = 210 dp and y = 88 dp, so the 220 x 128 dp box spans
                    // 210..430 by 88..216 dp. At density 2.0 that is 420..860 by 176..432 px.
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP / 2, mContext));
                    s_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_16_9_UP_MARGIN_DP, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_L_VERTICAL:
                    // x = 640 - 223 - 128 = 289 dp, so the box spans 289..417 dp and its right
                    // edge sits 223 dp from the preview's right. y = 180 - 60 = 120 dp.
                    s_x = ((int) dpToPx(PREVIEW_SIZE_WIDTH_DP - MEDIUM_SHOT_VERTICAL_16_9_LEFT_MARGIN_DP - MEDIUM_SHOT_VERTICAL_WIDTH_DP, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP - MEDIUM_SHOT_VERTICAL_HEIGHT_DP / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_HORIZONTAL:
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP / 2, mContext));
                    // y = 360 - 88 - 128 = 144 dp, which mirrors the 0-degree box so its bottom
                    // edge is 88 dp above the preview's bottom.
                    s_y = ((int) dpToPx(PREVIEW_SIZE_HEIGHT_DP - MEDIUM_SHOT_HORIZONTAL_16_9_UP_MARGIN_DP - MEDIUM_SHOT_HORIZONTAL_HEGHT_DP, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_VERTICAL:
                    // The left margin alone places the box at 223..351 dp, mirroring the 90-degree
                    // case.
                    s_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_16_9_LEFT_MARGIN_DP, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP - MEDIUM_SHOT_VERTICAL_HEIGHT_DP / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP, mContext));
                    break;
            }
        } else if (ratio == PREVIEW_GALAXY_RATIO_4_3) {
            switch (degree) {
                case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                    // x = 240 - 168/2 = 156 dp, so the narrower 4:3 box spans 156..324 dp of the
                    // 480 dp width.
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP_4_3 - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3 / 2, mContext));
                    s_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_4_3_UP_MARGIN_DP, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_4_3, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_L_VERTICAL:
                    // x = 480 - 143 - 128 = 209 dp, leaving 143 dp to the right edge.
                    s_x = ((int) dpToPx(PREVIEW_SIZE_WIDTH_DP_4_3 - MEDIUM_SHOT_VERTICAL_4_3_LEFT_MARGIN_DP - MEDIUM_SHOT_VERTICAL_WIDTH_DP_4_3, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP_4_3 - MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3 / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP_4_3, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_HORIZONTAL:
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP_4_3 - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3 / 2, mContext));
                    // y = 360 - 88 - 128 = 144 dp, the same as in 16:9 because both previews are
                    // 360 dp tall.
                    s_y = ((int) dpToPx(PREVIEW_SIZE_HEIGHT_DP_4_3 - MEDIUM_SHOT_HORIZONTAL_4_3_UP_MARGIN_DP - MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_4_3, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_4_3, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_VERTICAL:
                    s_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_4_3_LEFT_MARGIN_DP, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP_4_3 - MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3 / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP_4_3, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3, mContext));
                    break;
            }
        } else if (ratio == PREVIEW_GALAXY_RATIO_1_1) {
            switch (degree) {
                case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                    // x = 180 - 128/2 = 116 dp. Here the horizontal box is 128 x 120 dp, with the
                    // same sides as the vertical box in swapped order.
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP_1_1 - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1 / 2, mContext));
                    s_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_1_1_UP_MARGIN_DP, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_1_1, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_L_VERTICAL:
                    // x = 360 - 88 - 128 = 144 dp.
                    s_x = ((int) dpToPx(PREVIEW_SIZE_WIDTH_DP_1_1 - MEDIUM_SHOT_VERTICAL_1_1_LEFT_MARGIN_DP - MEDIUM_SHOT_VERTICAL_WIDTH_DP_1_1, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP_1_1 - MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1 / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP_1_1, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_HORIZONTAL:
                    s_x = ((int) dpToPx(PREVIEW_HALF_SIZE_WIDTH_DP_1_1 - MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1 / 2, mContext));
                    // y = 360 - 88 - 120 = 152 dp.
                    s_y = ((int) dpToPx(PREVIEW_SIZE_HEIGHT_DP_1_1 - MEDIUM_SHOT_HORIZONTAL_1_1_UP_MARGIN_DP - MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_1_1, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_1_1, mContext));
                    break;
                case ORIENTATION_COMPENSATAION_VERTICAL:
                    s_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_1_1_LEFT_MARGIN_DP, mContext));
                    s_y = ((int) dpToPx(PREVIEW_HALF_SIZE_HEIGHT_DP_1_1 - MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1 / 2, mContext));
                    size_x = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_WIDTH_DP_1_1, mContext));
                    size_y = ((int) dpToPx(MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1, mContext));
                    break;
            }
        }

        // Each dp value was converted and truncated on its own, so right and bottom are sums of
        // already truncated pixels.
        mFaceAreaAdviceLine.left = s_x;
        mFaceAreaAdviceLine.top = s_y;
        mFaceAreaAdviceLine.right = s_x + size_x;
        mFaceAreaAdviceLine.bottom = s_y + size_y;
    }

    public enum FaceSize {
        NOT_FACE, BIG, SMALL
    }

    /**
     * Returns BIG when either side of the face box exceeds the threshold in pixels, and NOT_FACE
     * otherwise. A side exactly equal to the threshold, or an inverted box with negative sizes,
     * gives NOT_FACE. At density 2.0 a 180 x 100 px face exceeds 176 px and is BIG.
     */
    public FaceSize getFaceSize(int left, int right, int top, int bottom) {
        FaceSize result = FaceSize.NOT_FACE;

        int faceWidth = right - left;
        int faceHeight = bottom - top;

        float splitSize = dpToPx(MEDIUM_SHOT_AREA_DISTANCE_MAX_DP, mContext);

        Log.d("FaceDetectionCallback", "Size : " + faceWidth + "X" + faceHeight + "/" + splitSize);

        if (faceWidth > splitSize || faceHeight > splitSize) {
            result = FaceSize.BIG;
        }
        return result;
    }

    /**
     * Sorts the center into a 3x3 grid. Column c is 0 left of the box, 1 within it and 2 right of
     * it, and row r is 0 above, 1 within and 2 below. Points on an edge count as within. The index
     * is 3c+r at 0 degrees, 3r+(2-c) at 90, 8-(3c+r) at 180 and 3(2-r)+c at 270. Example: a center
     * left of and above the box gives 0, 2, 8 and 6 for those degrees.
     */
    public int getFacePosition(int facecenterX, int facecenterY, int degree) {

        int result = -1;

        // The box is in preview pixels, so the center must be in the same pixel space as the size
        // given to the update, for example by passing it through DeNormalize.
        if (facecenterX < mFaceAreaAdviceLine.left) {
            if (facecenterY < mFaceAreaAdviceLine.top) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 0;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 2;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 8;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 6;
                        break;
                }
            } else if (facecenterY > mFaceAreaAdviceLine.bottom) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 2;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 8;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 6;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 0;
                        break;
                }
            } else {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 1;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 5;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 7;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 3;
                        break;
                }
            }
        } else if (facecenterX > mFaceAreaAdviceLine.right) {
            if (facecenterY < mFaceAreaAdviceLine.top) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 6;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 0;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 2;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 8;
                        break;
                }
            } else if (facecenterY > mFaceAreaAdviceLine.bottom) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 8;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 6;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 0;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 2;
                        break;
                }
            } else {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 7;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 3;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 1;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 5;
                        break;
                }
            }
        } else {
            if (facecenterY < mFaceAreaAdviceLine.top) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 3;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 1;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 5;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 7;
                        break;
                }
            } else if (facecenterY > mFaceAreaAdviceLine.bottom) {
                switch (degree) {
                    case ORIENTATION_COMPENSATAION_L_HORIZONTAL:
                        result = 5;
                        break;
                    case ORIENTATION_COMPENSATAION_L_VERTICAL:
                        result = 7;
                        break;
                    case ORIENTATION_COMPENSATAION_HORIZONTAL:
                        result = 3;
                        break;
                    case ORIENTATION_COMPENSATAION_VERTICAL:
                        result = 1;
                        break;
                }
            } else {
                // The center cell is 4 for every degree, unmatched ones included, because all four
                // mappings send c=1, r=1 to 4.
                result = 4;
            }
        }

        return result;
    }

    /**
     * Target box in preview pixels. It is all zero until the first update, and getFacePosition
     * reads it directly.
     */
    public static class FaceAreaAdviceLine {
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
    }

    // The range of X and Y is (-1000,-1000) to (1000, 1000).
    // So translate into preview size.
    public int DeNormalize(int val, int size) {
        // Scales linearly and truncates. For size 1080, 0 gives 540, -1000 gives 0 and 500 gives
        // 810.
        return (int) (((val + 1000.0f) / 2000.0f) * size);
    }

    /**
     * Multiplies dp by the display density from the context's metrics. At density 3.0, 88 dp
     * becomes 264 px.
     */
    public float dpToPx(float dp, Context context) {
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }
}
