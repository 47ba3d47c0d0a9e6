/*
 * Draws translucent black strips that dim the camera preview outside a central band. The
 * constructor builds four hidden rectangles. The landscape pair are full-height vertical strips at
 * the left and right edges. The portrait pair are full-width horizontal strips at the bottom and
 * top. setPreviewCropRect resizes all four for a collage type, showPreviewCropRect reveals the
 * portrait pair, and hidePreviewCropRect hides all four. A caller therefore sizes the strips
 * before showing them. After construction the strips are only moved and toggled, never added or
 * removed.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLViewGroup;

public class ClipMovieCropRect extends TwGLViewGroup {
    /**
     * Alpha for every strip; with the black fill this dims the preview beneath rather than
     * covering it.
     */
    private static final float DIM_CROP_ALPHA_VALUE = 0.45f;

    // Preview
    private static final int FULL_SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
    private static final int FULL_SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);
    private static final int SCREEN_NORMAL_WIDTH = (int)TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final int SQUARE_RATIO_PREVIEW_LEFT = (int)TwGLContext.getDimension(R.dimen.square_ratio_preview_left);
    private static final int NORMAL_RATIO_PREVIEW_LEFT = (int)TwGLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * Strip width is a quarter of the preview width (divided by 2 twice), so two strips leave the
     * middle half open. With a width of 1200, each strip is 300 and the open band is 600.
     */
    private static final float NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2 = SCREEN_NORMAL_WIDTH / 2f / 2f;
    /**
     * Same quarter rule, but taken from the screen height, which serves as the preview extent for
     * the portrait strips.
     */
    private static final float NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_2 = FULL_SCREEN_HEIGHT / 2f / 2f;
    /**
     * Quarter rule for the square preview, whose side is taken to be the screen height.
     */
    private static final float SQUARE_RATIO_CROP_WIDTH_DIVIDE_2 = FULL_SCREEN_HEIGHT / 2f / 2f;
    /**
     * One third of the preview width, so two strips leave the middle third open. A width of 1200
     * gives strips of 400 and a 400 band.
     */
    private static final float NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_3 = SCREEN_NORMAL_WIDTH / 3f;
    private static final float NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_3 = FULL_SCREEN_HEIGHT / 3f;
    private static final float SQUARE_RATIO_CROP_WIDTH_DIVIDE_3 = FULL_SCREEN_HEIGHT / 3f;

    /**
     * Landscape pair: vertical strips at the left and right edges of the preview, each spanning
     * the full screen height.
     */
    private TwGLRectangle mLandscapeCropRectLeft;
    private TwGLRectangle mLandscapeCropRectRight;
    /**
     * Portrait pair: horizontal strips spanning the preview width. The Left one sits at the bottom
     * and the Right one at the top.
     */
    private TwGLRectangle mPortraitCropRectLeft;
    private TwGLRectangle mPortraitCropRectRight;

    /**
     * Creates all four strips hidden. The portrait pair's height starts from the landscape
     * quarter-width constant and takes its portrait value only once setPreviewCropRect(8) runs.
     */
    public ClipMovieCropRect(TwGLContext ctx) {
        super(ctx, 0, 0, FULL_SCREEN_WIDTH,
                FULL_SCREEN_HEIGHT);

        // Landscape
        mLandscapeCropRectLeft = new TwGLRectangle(ctx, NORMAL_RATIO_PREVIEW_LEFT,
                0,
                NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                FULL_SCREEN_HEIGHT,
                TwGLContext.getColor(R.color.default_black_color),
                1, 1);
        mLandscapeCropRectLeft.setAlpha(DIM_CROP_ALPHA_VALUE);
        mLandscapeCropRectLeft.setVisibility(INVISIBLE);
        mLandscapeCropRectLeft.setBypassTouch(true);

        // x is preview left + preview width - strip width, so the strip's right edge meets the
        // preview's right edge.
        mLandscapeCropRectRight = new TwGLRectangle(ctx,
                NORMAL_RATIO_PREVIEW_LEFT
                        + SCREEN_NORMAL_WIDTH
                        - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                0,
                NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                FULL_SCREEN_HEIGHT,
                TwGLContext.getColor(R.color.default_black_color),
                1, 1);
        mLandscapeCropRectRight.setAlpha(DIM_CROP_ALPHA_VALUE);
        mLandscapeCropRectRight.setVisibility(INVISIBLE);
        mLandscapeCropRectRight.setBypassTouch(true);

        // Portrait
        mPortraitCropRectLeft = new TwGLRectangle(ctx, NORMAL_RATIO_PREVIEW_LEFT,
                FULL_SCREEN_HEIGHT - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                SCREEN_NORMAL_WIDTH,
                NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                TwGLContext.getColor(R.color.default_black_color),
                1, 1);
        mPortraitCropRectLeft.setAlpha(DIM_CROP_ALPHA_VALUE);
        mPortraitCropRectLeft.setVisibility(INVISIBLE);
        mPortraitCropRectLeft.setBypassTouch(true);

        mPortraitCropRectRight = new TwGLRectangle(ctx, NORMAL_RATIO_PREVIEW_LEFT,
                0,
                SCREEN_NORMAL_WIDTH,
                NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2,
                TwGLContext.getColor(R.color.default_black_color),
                1, 1);
        mPortraitCropRectRight.setAlpha(DIM_CROP_ALPHA_VALUE);
        mPortraitCropRectRight.setVisibility(INVISIBLE);
        mPortraitCropRectRight.setBypassTouch(true);

        // Children are added only here; the other methods reuse these four instances.
        addView(mLandscapeCropRectLeft);
        addView(mLandscapeCropRectRight);
        addView(mPortraitCropRectLeft);
        addView(mPortraitCropRectRight);
    }

    /**
     * Recomputes all four rectangles for a collage type. Types 8 and 9 use the normal-ratio
     * preview's left offset and width, and types 5 and 6 use the square preview. Any other value
     * returns without touching the strips, leaving the previous layout in place. Visibility is not
     * changed here.
     */
    public void setPreviewCropRect(int collageType) {
        switch (collageType) {
            // Quarter-size strips, so the middle half of the preview stays undimmed.
            case 8:
                mLandscapeCropRectLeft.setRect(NORMAL_RATIO_PREVIEW_LEFT, 0,
                        NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2, FULL_SCREEN_HEIGHT);
                mLandscapeCropRectRight.setRect(NORMAL_RATIO_PREVIEW_LEFT
                                + SCREEN_NORMAL_WIDTH
                                - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2, 0,
                        NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2, FULL_SCREEN_HEIGHT);
                mPortraitCropRectLeft.setRect(NORMAL_RATIO_PREVIEW_LEFT,
                        FULL_SCREEN_HEIGHT - NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_2,
                        SCREEN_NORMAL_WIDTH,
                        NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_2);
                mPortraitCropRectRight.setRect(NORMAL_RATIO_PREVIEW_LEFT, 0, SCREEN_NORMAL_WIDTH,
                        NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_2);
                break;
            // Third-size strips, so only the middle third stays undimmed.
            case 9:
                mLandscapeCropRectLeft.setRect(NORMAL_RATIO_PREVIEW_LEFT, 0,
                        NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_3, FULL_SCREEN_HEIGHT);
                mLandscapeCropRectRight.setRect(NORMAL_RATIO_PREVIEW_LEFT
                                + SCREEN_NORMAL_WIDTH
                                - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_3, 0,
                        NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_3, FULL_SCREEN_HEIGHT);
                mPortraitCropRectLeft.setRect(NORMAL_RATIO_PREVIEW_LEFT,
                        FULL_SCREEN_HEIGHT - NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_3,
                        SCREEN_NORMAL_WIDTH, NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_3);
                mPortraitCropRectRight.setRect(NORMAL_RATIO_PREVIEW_LEFT, 0, SCREEN_NORMAL_WIDTH,
                        NORMAL_RATIO_PORTRAIT_CROP_WIDTH_DIVIDE_3);
                break;
            // In the square preview the side equals FULL_SCREEN_HEIGHT. The right strip therefore
            // starts at left + height - strip, and the portrait strips use that height as their
            // width.
            case 5:
                mLandscapeCropRectLeft.setRect(SQUARE_RATIO_PREVIEW_LEFT, 0,
                        SQUARE_RATIO_CROP_WIDTH_DIVIDE_2, FULL_SCREEN_HEIGHT);
                mLandscapeCropRectRight.setRect(SQUARE_RATIO_PREVIEW_LEFT
                                + FULL_SCREEN_HEIGHT
                                - SQUARE_RATIO_CROP_WIDTH_DIVIDE_2, 0,
                        SQUARE_RATIO_CROP_WIDTH_DIVIDE_2, FULL_SCREEN_HEIGHT);
                mPortraitCropRectLeft.setRect(SQUARE_RATIO_PREVIEW_LEFT,
                        FULL_SCREEN_HEIGHT - SQUARE_RATIO_CROP_WIDTH_DIVIDE_2,
                        FULL_SCREEN_HEIGHT, SQUARE_RATIO_CROP_WIDTH_DIVIDE_2);
                mPortraitCropRectRight.setRect(SQUARE_RATIO_PREVIEW_LEFT, 0,
                        FULL_SCREEN_HEIGHT, SQUARE_RATIO_CROP_WIDTH_DIVIDE_2);
                break;
            // Square preview with third-size strips, leaving the middle third open.
            case 6:
                mLandscapeCropRectLeft.setRect(SQUARE_RATIO_PREVIEW_LEFT, 0,
                        SQUARE_RATIO_CROP_WIDTH_DIVIDE_3, FULL_SCREEN_HEIGHT);
                mLandscapeCropRectRight.setRect(SQUARE_RATIO_PREVIEW_LEFT
                                + FULL_SCREEN_HEIGHT
                                - SQUARE_RATIO_CROP_WIDTH_DIVIDE_3, 0,
                        SQUARE_RATIO_CROP_WIDTH_DIVIDE_3, FULL_SCREEN_HEIGHT);
                mPortraitCropRectLeft.setRect(SQUARE_RATIO_PREVIEW_LEFT,
                        FULL_SCREEN_HEIGHT - SQUARE_RATIO_CROP_WIDTH_DIVIDE_3,
                        FULL_SCREEN_HEIGHT,
                        SQUARE_RATIO_CROP_WIDTH_DIVIDE_3);
                mPortraitCropRectRight.setRect(SQUARE_RATIO_PREVIEW_LEFT, 0,
                        FULL_SCREEN_HEIGHT, SQUARE_RATIO_CROP_WIDTH_DIVIDE_3);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * For orientation values 0 through 3 this hides the landscape pair and shows the portrait
     * pair. Any other value leaves all four strips as they were.
     */
    public void showPreviewCropRect(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
            case 2:
            case 3:
                // LANDSCAPE
                mLandscapeCropRectLeft.setVisibility(INVISIBLE, false);
                mLandscapeCropRectRight.setVisibility(INVISIBLE, false);
                // PORTRAIT
                mPortraitCropRectLeft.setVisibility(VISIBLE, false);
                mPortraitCropRectRight.setVisibility(VISIBLE, false);
                break;
        }
    }

    /**
     * Hides all four strips regardless of orientation or collage type. Their rectangles are kept,
     * so a later show reuses the last layout.
     */
    public void hidePreviewCropRect() {
        // LANDSCAPE
        mLandscapeCropRectLeft.setVisibility(INVISIBLE, false);
        mLandscapeCropRectRight.setVisibility(INVISIBLE, false);
        // PORTRAIT
        mPortraitCropRectLeft.setVisibility(INVISIBLE, false);
        mPortraitCropRectRight.setVisibility(INVISIBLE, false);
    }
}
