/*
 * A grid of multi-AF frame images placed over the preview. layoutFrames picks row and column
 * counts from the preview's aspect ratio. It divides sensor-space frame sizes and offsets by the
 * ratio of the back camera resolution to the preview width, which turns them into preview pixels.
 * It then sets its own margins in the ConstraintLayout parent and lays out every cell transposed
 * and hidden. frameViews must hold at least normalRows × normalColumns ImageViews before
 * layoutFrames runs, or the get calls throw.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.util.CameraResolution;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

public class MultiAfView extends GridLayout {
    /**
     * Row and column counts for each aspect ratio come from integer resources.
     */
    public final int normalRows = getResources().getInteger(R.integer.num_of_rows_normal_ratio);
    public final int normalColumns = getResources().getInteger(R.integer.num_of_columns_normal_ratio);
    public final int squareRows = getResources().getInteger(R.integer.num_of_rows_square_ratio);
    public final int squareColumns = getResources().getInteger(R.integer.num_of_columns_square_ratio);
    public final int wideRows = getResources().getInteger(R.integer.num_of_rows_wide_ratio);
    public final int wideColumns = getResources().getInteger(R.integer.num_of_columns_wide_ratio);
    public final int fullRows = getResources().getInteger(R.integer.num_of_rows_full_ratio);
    public final int fullColumns = getResources().getInteger(R.integer.num_of_columns_full_ratio);

    public final int visibleColumns = getResources().getInteger(R.integer.num_of_visible_columns);
    public final int visibleRows = getResources().getInteger(R.integer.num_of_visible_rows);

    /**
     * Frame size and offsets are in sensor pixels; each case divides them by a scale to get
     * preview pixels.
     */
    public final int frameSensorWidth = getResources().getInteger(R.integer.multi_af_frame_sensor_width);
    public final int frameSensorHeight = getResources().getInteger(R.integer.multi_af_frame_sensor_height);
    public final int frameSensorLeftOffset = getResources().getInteger(R.integer.multi_af_frame_sensor_left_offset);
    public final int frameSensorTopOffset = getResources().getInteger(R.integer.multi_af_frame_sensor_top_offset);

    /**
     * The image size in pixels; the gap between images is the cell size minus this.
     */
    public final int frameImageSize = (int) getResources().getDimension(R.dimen.multi_af_frame_image_size);

    public ArrayList frameViews;
    public MultiAfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void layoutFrames(Rect previewBounds) {
        // An empty preview returns early, since a zero width would make every scale below
        // infinite.
        if (previewBounds.width() == 0 || previewBounds.height() == 0) {
            return;
        }
        float previewLeft  = previewBounds.left;
        float previewTop = previewBounds.top;
        int previewWidth  = previewBounds.width();
        int previewHeight = previewBounds.height();
        // Only a negative left edge is clamped to 0; top keeps its value.
        previewLeft  = previewLeft < 0 ? 0 : previewLeft;

        float left  = previewLeft;
        float top = previewTop;
        float unitWidth;
        float unitHeight;
        int columns, rows;

        // The height is passed first and the width second.
        AspectRatio aspectRatio = AspectRatio.getAspectRatio(previewHeight, previewWidth);
        // Cases follow the ordinals of AspectRatio.
        switch (aspectRatio.ordinal()) {
            case 0:
                // 16:9
                columns = wideColumns;
                rows = wideRows;
                Size resolutionWide = CameraResolution.getSize(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9));
                // The sensor's height maps onto the preview width, so frameSensorHeight sets the
                // cell width. For example, a resolution height of 3000 over a preview width of
                // 1000 gives scale 3, and a sensor height of 300 gives unitWidth 100.
                float scaleHeightWide = (float) resolutionWide.getHeight() / (float) previewWidth;
                unitWidth  = frameSensorHeight / scaleHeightWide;
                // Rows are laid along x, so rows × unitWidth is the grid width, and half the
                // leftover width centers it; abs keeps the shift positive when the grid is wider
                // than the preview.
                left += Math.abs((previewWidth - (rows * unitWidth)) / 2);
                top += frameSensorLeftOffset / scaleHeightWide;
                unitHeight = frameSensorWidth / scaleHeightWide;
                break;
            case 2:
                // 1:1
                Size resolution1By1 = CameraResolution.getSize(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1));
                float scaleSquare = (float) resolution1By1.getHeight() / (float) previewWidth;
                unitWidth  = frameSensorHeight / scaleSquare;
                unitHeight = frameSensorWidth / scaleSquare;
                columns = squareColumns;
                rows = squareRows;
                left += frameSensorTopOffset / scaleSquare;
                // For 1:1 the grid is centered vertically from columns × unitHeight, while the
                // horizontal shift comes from the sensor top offset.
                top += Math.abs((previewHeight - (columns * unitHeight)) / 2);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // full ratio
                columns = fullColumns;
                rows = fullRows;
                Size resolutionFull = CameraResolution.getSize(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
                float scaleHeightFull = (float) resolutionFull.getHeight() / (float) previewWidth;
                unitWidth  = frameSensorHeight / scaleHeightFull;
                unitHeight = frameSensorWidth / scaleHeightFull;
                left += Math.abs((previewWidth - (rows * unitWidth)) / 2);
                top += frameSensorLeftOffset / scaleHeightFull;
                break;
            case 10:
            case 11:
            case 12:
                // 16:9 resolution, scaled separately in each direction
                columns = wideColumns;
                rows = wideRows;
                CameraFeatureKey cameraKeySquare = CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9;
                Size resolution16by9 = CameraResolution.getSize(FeatureChecker.getString(cameraKeySquare));
                // Both sizes come from the same key; the width is divided by the preview height,
                // so unitHeight scales by a different factor than unitWidth.
                Size resolution16by9Swapped = CameraResolution.getSize(FeatureChecker.getString(cameraKeySquare));
                float scaleHeight16by9 = (float) resolution16by9.getHeight() / (float) previewWidth;
                float scaleWidth16by9 = (float) resolution16by9Swapped.getWidth() / (float) previewHeight;
                unitWidth  = frameSensorHeight / scaleHeight16by9;
                unitHeight = frameSensorWidth / scaleWidth16by9;
                left += Math.abs((previewWidth - (rows * unitWidth)) / 2);
                top += frameSensorLeftOffset / scaleHeight16by9;
                break;
            // The default covers ordinals 1 and 3 and any ordinal above 12, and both offsets come
            // straight from the sensor offsets with no centering.
            default:
                columns = normalColumns;
                rows = normalRows;
                Size resolution = CameraResolution.getSize(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
                float scaleHeight = (float) resolution.getHeight() / (float) previewWidth;
                unitWidth  = frameSensorHeight / scaleHeight;
                unitHeight = frameSensorWidth / scaleHeight;
                left += frameSensorTopOffset / scaleHeight;
                top += frameSensorLeftOffset / scaleHeight;
                break;
        }

        // The margin is shifted back by half the difference between the normal and chosen counts,
        // because the grid always holds the normal-size set of cells. For example, normalRows 9,
        // rows 7 and unitWidth 100 move left by 100.
        int calculatedLeft = (int) (left - ((normalRows - rows) / 2f) * unitWidth);
        int calculatedTop = (int) (top - ((normalColumns - columns) / 2f) * unitHeight);
        // The cast requires a ConstraintLayout parent.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        constraintLayoutParams.leftMargin = calculatedLeft;
        constraintLayoutParams.topMargin = calculatedTop;
        setLayoutParams(constraintLayoutParams);

        // The first cell in each direction takes half this gap, and the cells after it take the
        // full gap.
        int marginX = (int) (unitWidth - frameImageSize);
        int marginY = (int) unitHeight - frameImageSize;

        // Every normal-size cell is laid out, whatever grid the ratio chose.
        for (int column = 0; column < normalColumns; column++) {
            for (int row = normalRows - 1; row >= 0; row--) {
                // Rows are mirrored into grid columns and columns become grid rows. With
                // normalRows 3, stored row 2 lands in grid column 0 and row 0 lands in grid column
                // 2.
                int flipRow = normalRows - row - 1;
                int cellIndex = row * normalColumns + column;
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) ((ImageView) frameViews.get(cellIndex)).getLayoutParams();
                params.leftMargin = flipRow == 0 ? marginX / 2 : marginX;
                params.topMargin = column == 0 ? marginY / 2 : marginY;
                // GridLayout.spec places the frame by the transposed indices computed above.
                params.columnSpec = GridLayout.spec(flipRow);
                params.rowSpec = GridLayout.spec(column);

                ((ImageView) frameViews.get(cellIndex)).setLayoutParams(params);
                ((ImageView) frameViews.get(cellIndex)).setVisibility(GONE);
            }
        }
    }
}
