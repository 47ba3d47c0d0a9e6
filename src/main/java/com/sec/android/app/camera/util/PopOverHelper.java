/*
 * Computes the size, margin and gravity of a pop-over window and packs them into an
 * ActivityOptions bundle. Sizes start from the smallest screen width in dp and the screen's
 * long-to-short ratio, then are scaled by fraction resources chosen by layout state. Every array
 * holds two entries: widths at index 0 scale from the long side and at index 1 from the short
 * side, while heights pair the other way round. getPopOverOptions builds on
 * getPopOverPositionData.
 */
package com.sec.android.app.camera.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;

public class PopOverHelper {

    private static final String TAG = "PopOverHelper";

    private PopOverHelper() {
        /* No-op */
    }

    /**
     * Passes the four two-entry arrays unchanged to the platform's pop-over setter on a basic
     * ActivityOptions and returns its Bundle form.
     */
    public static Bundle getPopOverOptions(Context context, LayoutState.Type type) {
        PopOverPositionData data = PopOverHelper.getPopOverPositionData(context, type);
        ActivityOptions options = ActivityOptions.makeBasic();
        options.semSetPopOverOptions(data.getPopOverWidth(),
                    data.getPopOverHeight(),
                    data.getPopOverMargin(),
                    data.getPopOverPosition());
        return options.toBundle();
    }

    public static PopOverPositionData getPopOverPositionData(Context context,
                                                             LayoutState.Type type) {
        // The ratio is long side over short side in either orientation, so it is at least 1.
        // Example: 1080 x 2400 pixels give 2.2222; with smallestScreenWidthDp 360 the long side
        // becomes (int)(360 * 2.2222) = 800.
        float screenWidth = Util.getScreenPixels(context).getWidth();
        float screenHeight = Util.getScreenPixels(context).getHeight();
        float ratio = screenWidth > screenHeight ? screenWidth / screenHeight : screenHeight / screenWidth;
        int defaultWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        int defaultHeightDp = (int) (defaultWidthDp * ratio);

        int[] width = new int[2];
        int[] height = new int[2];
        Point[] margin = new Point[2];
        int[] position = new int[2];
        if (type == LayoutState.Type.FLEX_VERTICAL) {
            // getFraction with base and pbase 1 returns the resource fraction itself as a
            // multiplier. A 50% fraction here gives width[0] = 400 from the 800 long side above.
            width[0] = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_flex_width, 1, 1));
            width[1] = (int) (defaultWidthDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_capture_view_port_width, 1, 1));
            height[0] = (int) (defaultWidthDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_flex_height, 1, 1));
            height[1] = defaultHeightDp;

            int xPosition = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_flex_left_margin, 1, 1));
            // In flex vertical the first margin's y is half the short side, such as 180 for 360.
            // In flex vertical and capture view the second margin's x equals width[1].
            margin[0] = new Point(xPosition, defaultWidthDp / 2);
            margin[1] = new Point(width[1], 0);
        } else if (type == LayoutState.Type.CAPTURE_VIEW) {
            width[0] = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_capture_view_land_width, 1, 1));
            width[1] = (int) (defaultWidthDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_capture_view_port_width, 1, 1));
            height[0] = defaultWidthDp;
            height[1] = defaultHeightDp;

            int xPosition = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_capture_view_land_left_margin, 1, 1));
            margin[0] = new Point(xPosition, 0);
            margin[1] = new Point(width[1], 0);
        } else {
            width[0] = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_tablet_land_width, 1, 1));
            width[1] = (int) (defaultWidthDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_tablet_port_width, 1, 1));
            height[0] = defaultWidthDp;
            height[1] = defaultHeightDp;

            int xPosition = (int) (defaultHeightDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_tablet_land_left_margin, 1, 1));
            int xPositionForPort = (int) (defaultWidthDp * context.getResources().getFraction(R.fraction.pop_over_create_my_filter_tablet_port_left_margin, 1, 1));
            margin[0] = new Point(xPosition, 0);
            margin[1] = new Point(xPositionForPort, 0);
        }
        position[0] = Gravity.CENTER;
        position[1] = Gravity.CENTER;

        Log.i(TAG, "getPopOverPositionData size : width = " + width + " , height = " + height);
        return new PopOverPositionData(width, height, margin, position);
    }

    /**
     * Holds the four arrays by reference: the constructor stores them and each getter returns the
     * same array. A change made through one getter is therefore seen by every holder of this
     * object.
     */
    public static class PopOverPositionData {
        private final int[] width;
        private final int[] height;
        private final Point[] margin;
        private final int[] position;

        public PopOverPositionData(int[] width, int[] height, Point[] margin, int[] position) {
            this.width = width;
            this.height = height;
            this.margin = margin;
            this.position = position;
        }

        public int[] getPopOverHeight() {
            return this.height;
        }

        public Point[] getPopOverMargin() {
            return this.margin;
        }

        public int[] getPopOverPosition() {
            return this.position;
        }

        public int[] getPopOverWidth() {
            return this.width;
        }
    }
}
