/*
 * Draws translucent guide lines over the camera preview using four thin rectangles in one group
 * that hit testing ignores. The constructor creates the lines, adds them as children and passes
 * the preview rectangle and guide mode to setGuideLineSize. That method can be called again
 * whenever the preview changes. It places the lines for mode 1, a grid of thirds, or mode 2, a
 * pair of lines spaced by the preview's shorter side. The last rectangle and mode are cached, so a
 * repeat call with the same values does nothing.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;

public class GuideLineView extends GLViewGroup {
    private static final String TAG = "GuideLineView";

    /**
     * Line thickness from a resource. It is the width of each vertical line and the height of each
     * horizontal one, and mode 2 shifts line positions back by it.
     */
    private final int GUIDELINE_WIDTH = GLContext.getInteger(R.integer.guideline_width);
    /**
     * Trimmed from the height of the vertical lines in mode 2 when the window orientation is odd.
     */
    private final int GUIDELINE_BOTTOM_INTERVAL = GLContext.getInteger(R.integer.guideline_bottom_interval);
    /**
     * Number of equal bands per axis in mode 1, so two lines per axis sit at one third and two
     * thirds.
     */
    private static final int NUM_OF_GUIDELINES = 3;

    private CameraContext mCameraContext;
    /**
     * The x lines are vertical and the y lines horizontal; they are repositioned in place, not
     * recreated.
     */
    private GLRectangle mLine_x1, mLine_x2, mLine_y1, mLine_y2;
    /**
     * Copy of the last rectangle given to setGuideLineSize, compared on each call to skip a layout
     * that would not change.
     */
    private Rect mPreviewRect;
    /**
     * Last mode applied. It starts at 0, so a first call with mode 0 and an empty rectangle
     * returns early.
     */
    private int mGuideLine;

    public GuideLineView(CameraContext context, int parent_width, int parent_height, Rect previewRect, int mode) {
        super(context.getGLContext(), 0, 0, parent_width, parent_height);

        mCameraContext = context;
        // Each line starts as an empty white rectangle; setGuideLineSize gives it a real position
        // and size.
        mLine_x1 = new GLRectangle(context.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.default_white_color), GUIDELINE_WIDTH);
        mLine_x2 = new GLRectangle(context.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.default_white_color), GUIDELINE_WIDTH);
        mLine_y1 = new GLRectangle(context.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.default_white_color), GUIDELINE_WIDTH);
        mLine_y2 = new GLRectangle(context.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.default_white_color), GUIDELINE_WIDTH);
        // An alpha of 0.3 keeps the lines translucent over the preview.
        mLine_x1.setAlpha(0.3f);
        mLine_x2.setAlpha(0.3f);
        mLine_y1.setAlpha(0.3f);
        mLine_y2.setAlpha(0.3f);
        // Must exist before setGuideLineSize runs, because that method calls equals and set on it.
        mPreviewRect = new Rect(0, 0, 0, 0);
        addView(mLine_x1);
        addView(mLine_x2);
        addView(mLine_y1);
        addView(mLine_y2);
        setGuideLineSize(previewRect, mode);
    }

    /**
     * Returning false here and null below keeps hit testing from selecting this overlay or its
     * lines.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Only the rectangle and mode are cached, so a change of window orientation or resizable
     * setting alone does not trigger a new layout. Modes other than 1 and 2 update the cache but
     * leave the lines as they were.
     */
    public void setGuideLineSize(Rect previewRect, int mode) {
        if (mPreviewRect.equals(previewRect) && mGuideLine == mode) {
            Log.v(TAG, "guide line is already set.");
            return;
        }

        // The cache is updated before any layout, so it records the request even for a mode that
        // is not handled.
        mPreviewRect.set(previewRect);
        int preview_x = previewRect.left;
        int preview_y = previewRect.top;
        // Only the left edge is clamped to zero; the top edge is used as given.
        if (0 > preview_x) {
            preview_x = 0;
        }
        int width, height;
        width = previewRect.width();
        height = previewRect.height();
        Log.v(TAG, "setGuideLineSize mWidth " + width + " mHeight " + height + " guideline " + mode);

        // Outside resizable mode the line width is capped at the screen width, so wider previews
        // do not push lines off screen. The height is not capped.
        if (!mCameraContext.getCameraSettings().isResizableMode() && GLContext.getScreenWidthPixels() < width) {
            width = GLContext.getScreenWidthPixels();
        }

        mGuideLine = mode;

        switch (mGuideLine) {
            // Example for a 1080 by 1440 preview at (0,0): x is 360 and y is 480. The vertical
            // lines sit at 360 and 720 and the horizontal lines at 480 and 960, each spanning the
            // preview. Integer division truncates, so a width of 1000 gives 333.
            case 1:
                // grid: two vertical and two horizontal lines splitting the preview into thirds
                int x = width / NUM_OF_GUIDELINES;
                int y = height / NUM_OF_GUIDELINES;
                mLine_x1.setRect(preview_x + x, preview_y + 1, GUIDELINE_WIDTH, height);
                mLine_x1.setVisibility(0, false);
                mLine_x2.setRect(preview_x + x * (NUM_OF_GUIDELINES - 1), preview_y + 1, GUIDELINE_WIDTH, height);
                mLine_x2.setVisibility(0, false);
                mLine_y1.setRect(preview_x, preview_y + y, width, GUIDELINE_WIDTH);
                mLine_y1.setVisibility(0, false);
                mLine_y2.setRect(preview_x, preview_y + y * (NUM_OF_GUIDELINES - 1), width, GUIDELINE_WIDTH);
                mLine_y2.setVisibility(0);
                break;
            case 2:
                // square: two lines bounding a centered square area
                boolean is_resizable_mode = mCameraContext.getCameraSettings().isResizableMode();

                // In resizable mode the gap is half the difference between the two sides and the
                // spacing is the shorter side. For example, width 1080 and height 1920 give a gap
                // of 420 and a spacing of 1080.
                if (is_resizable_mode) {
                    int between_x_gap;
                    int between_y_gap;
                    if (width < height) {
                        between_x_gap = (height - width) / 2;
                        between_y_gap = width;
                    } else {
                        between_x_gap = (width - height) / 2;
                        between_y_gap = height;
                    }

                    int preview_orientation = mCameraContext.getCurrentWindowOrientation();
                    // An even orientation value shows the two horizontal lines and hides the
                    // vertical ones; an odd value does the reverse. With the numbers above, the
                    // horizontal lines sit at top plus 420 and top plus 1500, each less the
                    // thickness.
                    if (preview_orientation % 2 == 0) {
                        //x1 line
                        mLine_x1.setVisibility(4, false);
                        // x2 line
                        mLine_x2.setVisibility(4);
                        // y1 line
                        mLine_y1.setRect(preview_x, preview_y + between_x_gap - GUIDELINE_WIDTH, width, GUIDELINE_WIDTH);
                        mLine_y1.setVisibility(0, false);
                        // y2 line
                        mLine_y2.setRect(preview_x, preview_y + between_x_gap - GUIDELINE_WIDTH + between_y_gap,
                                width, GUIDELINE_WIDTH);
                        mLine_y2.setVisibility(0);
                    } else {
                        //x1 line
                        mLine_x1.setRect(preview_x + between_x_gap - GUIDELINE_WIDTH, preview_y, GUIDELINE_WIDTH, height - GUIDELINE_BOTTOM_INTERVAL);
                        mLine_x1.setVisibility(0, false);
                        // The second vertical line sits one shorter-side length to the right of
                        // the first. Both stop GUIDELINE_BOTTOM_INTERVAL short of the preview
                        // height.
                        mLine_x2.setRect(preview_x + between_x_gap - GUIDELINE_WIDTH + between_y_gap, preview_y,
                                GUIDELINE_WIDTH, height - GUIDELINE_BOTTOM_INTERVAL);
                        mLine_x2.setVisibility(0, false);
                        mLine_y1.setVisibility(4, false);
                        mLine_y2.setVisibility(4);
                    }
                } else {
                    // Here the gap is (height - width) / 2 and the lines are one width apart.
                    // Width 1080 and height 1440 put them at top plus 180 and top plus 1260, each
                    // less the thickness. The visibility of these two lines is left as earlier
                    // calls set it.
                    int between_y_gap = (height - width) / 2;
                    mLine_x1.setVisibility(4, false);
                    mLine_x2.setVisibility(4);
                    mLine_y1.setRect(preview_x, preview_y + between_y_gap - GUIDELINE_WIDTH, width, GUIDELINE_WIDTH);
                    mLine_y2.setRect(preview_x, preview_y + between_y_gap + width - GUIDELINE_WIDTH, width, GUIDELINE_WIDTH);
                }
                break;
        }
    }
}
