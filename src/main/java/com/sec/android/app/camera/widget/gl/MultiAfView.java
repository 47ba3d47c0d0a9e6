/*
 * Draws a grid of focus boxes over the camera preview, one box per zone of the sensor's multi-AF
 * grid, and shows the boxes whose zone the sensor reports with status 1. The constructor builds
 * every box hidden and then lays them out. updateMultiAfLayout works out cell size and grid origin
 * from the preview rectangle and its aspect ratio, and hides all boxes again. onMultiAfChanged
 * turns a per-zone byte array into box visibility, and hideMultiAfLayout clears it. All methods
 * share one box array indexed as row times the normal-ratio column count plus column, whatever
 * ratio is active.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;

public class MultiAfView extends GLViewGroup {

    private static final String TAG = "MultiAfView";

    /**
     * Grid sizes per aspect ratio, read from integer resources. The normal-ratio pair sizes the
     * box array and its index scheme. The other pairs only decide how many rows and columns
     * updateMultiAfLayout centres inside that full grid.
     */
    private final int NUM_OF_ROWS_NORMAL_RATIO = GLContext.getInteger(R.integer.num_of_rows_normal_ratio);
    private final int NUM_OF_COLS_NORMAL_RATIO = GLContext.getInteger(R.integer.num_of_columns_normal_ratio);
    private final int NUM_OF_ROWS_SQUARE_RATIO = GLContext.getInteger(R.integer.num_of_rows_square_ratio);
    private final int NUM_OF_COLS_SQUARE_RATIO = GLContext.getInteger(R.integer.num_of_columns_square_ratio);
    private final int NUM_OF_ROWS_WIDE_RATIO = GLContext.getInteger(R.integer.num_of_rows_wide_ratio);
    private final int NUM_OF_COLS_WIDE_RATIO = GLContext.getInteger(R.integer.num_of_columns_wide_ratio);
    private final int NUM_OF_ROWS_SUPER_WIDE_RATIO = GLContext.getInteger(R.integer.num_of_rows_super_wide_ratio);
    private final int NUM_OF_COLS_SUPER_WIDE_RATIO = GLContext.getInteger(R.integer.num_of_columns_super_wide_ratio);

    /**
     * The visible counts set how many border zones onMultiAfChanged forces off.
     */
    private final int NUM_OF_VISIBLE_COLS = GLContext.getInteger(R.integer.num_of_visible_columns);
    private final int NUM_OF_VISIBLE_ROWS = GLContext.getInteger(R.integer.num_of_visible_rows);
    /**
     * Zone size and offsets in sensor units. They are divided by a per-ratio scale to get screen
     * pixels.
     */
    private final int SENSOR_FRAME_WIDTH = GLContext.getInteger(R.integer.multi_af_frame_sensor_width);
    private final int SENSOR_FRAME_HEIGHT = GLContext.getInteger(R.integer.multi_af_frame_sensor_height);
    private final int SENSOR_FRAME_LEFT_OFFSET = GLContext.getInteger(R.integer.multi_af_frame_sensor_left_offset);
    private final int SENSOR_FRAME_TOP_OFFSET = GLContext.getInteger(R.integer.multi_af_frame_sensor_top_offset);

    /**
     * Used to centre the box image inside its cell on both axes, so the drawable is treated as
     * square.
     */
    private final float FRAME_IMAGE_WIDTH = GLContext.getDimension(R.dimen.multi_af_frame_image_width);

    /**
     * Holds one image for each zone of the normal-ratio grid, so the other ratios only change
     * where boxes sit, not how many there are.
     */
    private GLImage[] mFocusFrame = new GLImage[NUM_OF_ROWS_NORMAL_RATIO * NUM_OF_COLS_NORMAL_RATIO];

    public MultiAfView(GLContext context, int width, int height, Rect previewRect) {
        super(context, 0.0f, 0.0f, width, height);

        // Boxes start invisible, so nothing shows before the first status update.
        for (int i = 0; i < NUM_OF_ROWS_NORMAL_RATIO * NUM_OF_COLS_NORMAL_RATIO; i++) {
            mFocusFrame[i] = new GLImage(context, 0.0f, 0.0f, R.drawable.camera_multi_af_box_ic_yellow);
            mFocusFrame[i].setVisibility(View.INVISIBLE, false);
            addView(mFocusFrame[i]);
        }

        updateMultiAfLayout(previewRect);
    }

    /**
     * A null previewRect leaves cell size at zero, so every box stacks at one point just above and
     * to the left of the origin.
     */
    public void updateMultiAfLayout(Rect previewRect) {
        Log.d(TAG, "updateMultiAFLayout");

        int numOfValidRows = NUM_OF_ROWS_NORMAL_RATIO;
        int numOfValidCols = NUM_OF_COLS_NORMAL_RATIO;
        float frameInitalPositionX = 0;
        float frameInitalPositionY = 0;
        float frameWidth = 0;
        float frameHeight = 0;

        if (previewRect != null) {
            frameInitalPositionX = previewRect.left;
            frameInitalPositionY = previewRect.top;

            // Width and height are swapped on purpose: previewHeight is the screen x extent. This
            // matches the loop below, which lays sensor rows along x, and each scale divides a
            // resolution height by it.
            int previewWidth = previewRect.height();
            int previewHeight = previewRect.width();

            // Only a negative left edge is clamped; a negative top is kept.
            if (frameInitalPositionX < 0) {
                frameInitalPositionX = 0;
            }

            double aspectRatio = Util.getAspectRatio(previewWidth, previewHeight);
            Resolution.ASPECT_RATIO aspectRatioType = Util.getAspectRatioType(aspectRatio);

            switch (aspectRatioType) {
                case RATIO_18DOT5x9:
                    // Scale is sensor pixels per screen pixel. For example, a resolution height of
                    // 3000 over a previewHeight of 1500 gives 2, so a sensor zone 300 high becomes
                    // a cell 150 wide. The x origin is centred with the wide row count: with
                    // previewHeight 1080 and 6 rows of 150, it adds (1080 - 900) / 2 = 90.
                    float scale_18_5by9 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_18DOT5BY9).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_18_5by9;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_18_5by9;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_18_5by9);

                    numOfValidCols = NUM_OF_COLS_SUPER_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_SUPER_WIDE_RATIO;
                    break;
                // Same mapping as above, scaled by the large 16:9 resolution and using the wide
                // grid counts.
                case RATIO_16x9: {
                    float scale_16by9 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_16BY9_LARGE).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_16by9;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_16by9;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_16by9);

                    numOfValidCols = NUM_OF_COLS_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_WIDE_RATIO;

                    break;
                }
                // Same mapping, scaled by the 16:10 resolution, with the wide grid counts.
                case RATIO_16x10: {
                    float scale_16by10 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_16BY10).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_16by10;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_16by10;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_16by10);

                    numOfValidCols = NUM_OF_COLS_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_WIDE_RATIO;

                    break;
                }
                // Same mapping, scaled by the 19:9 resolution, with the super-wide grid counts.
                case RATIO_19x9: {
                    float scale_19by9 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_19BY9).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_19by9;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_19by9;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_19by9);

                    numOfValidCols = NUM_OF_COLS_SUPER_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_SUPER_WIDE_RATIO;

                    break;
                }
                // Same mapping, scaled by the 19.5:9 resolution, with the super-wide grid counts.
                case RATIO_19DOT5x9: {
                    float scale_19_5by9 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_19DOT5BY9).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_19_5by9;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_19_5by9;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_19_5by9);

                    numOfValidCols = NUM_OF_COLS_SUPER_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_SUPER_WIDE_RATIO;

                    break;
                }
                // Same mapping, scaled by the 20:9 resolution, with the super-wide grid counts.
                case RATIO_20x9: {
                    float scaleF = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_20BY9).getHeight() / (float) previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scaleF;
                    frameHeight = SENSOR_FRAME_WIDTH / scaleF;
                    frameInitalPositionX += Math.abs((previewHeight - NUM_OF_ROWS_WIDE_RATIO * frameWidth) / 2.0f);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scaleF);

                    numOfValidCols = NUM_OF_COLS_SUPER_WIDE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_SUPER_WIDE_RATIO;

                    break;
                }
                // Square preview: the axes swap roles, so x takes the sensor top offset and y is
                // centred over previewWidth with the square column count.
                case RATIO_1x1:
                    float scale_1by1 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_1BY1_LARGE).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_1by1;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_1by1;
                    frameInitalPositionX += (SENSOR_FRAME_TOP_OFFSET / scale_1by1);
                    frameInitalPositionY += Math.abs((previewWidth - NUM_OF_COLS_SQUARE_RATIO * frameHeight) / 2.0f);

                    numOfValidCols = NUM_OF_COLS_SQUARE_RATIO;
                    numOfValidRows = NUM_OF_ROWS_SQUARE_RATIO;

                    break;
                // 4:3 and any ratio type not listed above use sensor offsets on both axes and keep
                // the normal counts. This makes the shift below zero.
                default:
                    float scale_4by3 = (float) Resolution.getResolution(Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE).getHeight() / previewHeight;
                    frameWidth = SENSOR_FRAME_HEIGHT / scale_4by3;
                    frameHeight = SENSOR_FRAME_WIDTH / scale_4by3;
                    frameInitalPositionX += (SENSOR_FRAME_TOP_OFFSET / scale_4by3);
                    frameInitalPositionY += (SENSOR_FRAME_LEFT_OFFSET / scale_4by3);
                    break;
            }
        }

        // Moves the origin back by half the unused rows and columns. The active sub-grid then
        // starts at the computed origin while the whole array is still laid out. For example, with
        // 8 normal rows, 6 valid rows and 100-pixel cells, x moves left by 100.
        frameInitalPositionX -= ((NUM_OF_ROWS_NORMAL_RATIO - numOfValidRows) / 2.0f) * frameWidth;
        frameInitalPositionY -= ((NUM_OF_COLS_NORMAL_RATIO - numOfValidCols) / 2.0f) * frameHeight;

        for (int i = 0; i < NUM_OF_COLS_NORMAL_RATIO; i++) {
            // Sensor rows are laid out along x from right to left, sensor columns along y from top to bottom.
            for (int j = NUM_OF_ROWS_NORMAL_RATIO - 1; j >= 0; j--) {
                // Same row-major index that onMultiAfChanged uses to read the status bytes.
                int frameNum = NUM_OF_COLS_NORMAL_RATIO * j + i;
                // x is origin plus (rows - 1 - j) cells, so row 0 lands rightmost. Half the gap
                // between cell and image centres the image in the cell.
                mFocusFrame[frameNum].moveLayoutAbsolute(
                        frameInitalPositionX + (NUM_OF_ROWS_NORMAL_RATIO - j - 1) * frameWidth + (frameWidth - FRAME_IMAGE_WIDTH) / 2.0f,
                        frameInitalPositionY + i * frameHeight + (frameHeight - FRAME_IMAGE_WIDTH) / 2.0f
                );

                // Hiding on relayout stops an old status from showing at new positions.
                mFocusFrame[frameNum].setVisibility(View.INVISIBLE, false);
            }
        }

        // Applies the moved positions and visibility to the view tree.
        updateLayout();
    }

    /**
     * Reads one byte per zone in row-major order over the normal grid; only the value 1 shows a
     * box. The array must hold at least rows times columns entries, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public void onMultiAfChanged(byte[] multiAfFrame) {
        // Margins split with the smaller half at the leading edge. For example, 8 columns with 7
        // visible gives a margin of 1: no leading column and one trailing column, so column 7 is
        // always hidden.
        int marginOfValidCols = NUM_OF_COLS_NORMAL_RATIO - NUM_OF_VISIBLE_COLS;
        int marginOfValidRows = NUM_OF_ROWS_NORMAL_RATIO - NUM_OF_VISIBLE_ROWS;
        for (int i = 0; i < NUM_OF_ROWS_NORMAL_RATIO; i++) {
            for (int j = 0; j < NUM_OF_COLS_NORMAL_RATIO; j++) {
                int frameStatus = multiAfFrame[i * NUM_OF_COLS_NORMAL_RATIO + j];

                // Zones in the margin band are forced off whatever the sensor reports.
                if ((i < marginOfValidRows / 2) || (i >= NUM_OF_ROWS_NORMAL_RATIO - (marginOfValidRows - marginOfValidRows / 2))
                        || (j < marginOfValidCols / 2) || (j >= NUM_OF_COLS_NORMAL_RATIO - (marginOfValidCols - marginOfValidCols / 2))) {
                    frameStatus = 0;
                }

                mFocusFrame[i * NUM_OF_COLS_NORMAL_RATIO + j].setVisibility(frameStatus == 1 ? View.VISIBLE : View.INVISIBLE, false);
            }
        }

        // Refreshes the view tree with the new visibility.
        updateLayout();
    }

    /**
     * Hides every box without moving it, so a later status update reuses the current layout.
     */
    public void hideMultiAfLayout() {
        for (int i = 0; i < NUM_OF_ROWS_NORMAL_RATIO * NUM_OF_COLS_NORMAL_RATIO; i++) {
            mFocusFrame[i].setVisibility(View.INVISIBLE, false);
        }
        updateLayout();
    }

    /**
     * Returning null keeps the overlay from being picked as a touch target.
     */
    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Returning false makes the overlay claim no point, so touches pass through to the views
     * beneath.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }
}
