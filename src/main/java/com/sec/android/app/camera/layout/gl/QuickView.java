/*
 * Shows a just-captured picture in a full-screen GL layer in two forms. The first is a blurred,
 * downscaled "quick view" image centered over a black background. The second is a smaller review
 * thumbnail inside a shadowed group with a delete button. updateQuickView sizes and rotates the
 * bitmap and stores the size, orientation and type that setOrientationChanged and updateReview
 * later read, so it is expected to run first. updateReview builds the review group that
 * startReviewAnimation animates. When that animation ends, a timed callback asks the camera menu
 * to hide the review. Touches go to the camera menu and delete clicks go to the DeleteListener.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.secutil.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class QuickView extends GLViewGroup implements GLView.TouchListener, GLView.ClickListener {
    /**
     * Final alpha of the black background after the fade in startReviewAnimation, so the camera
     * view stays partly visible behind the review.
     */
    public static final float REVIEW_ALPHA_VALUE = 0.45f;

    private static final String TAG = "QuickView";

    /**
     * Milliseconds between the end of the review animation and mReviewTimeOutCallback asking the
     * camera menu to hide the review.
     */
    private static final int REVIEW_DISPLAY_TIMEOUT = 2000;

    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT are the area used to center the quick view image.
     */
    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);
    /**
     * Full panel height; this group and its background span it, and half of its excess over
     * SCREEN_HEIGHT becomes the review group's initial y offset.
     */
    private static final float REAL_SCREEN_HEIGHT = GLContext.getDimension(R.dimen.lcd_real_height);

    private static final float SCREEN_WIDE_WIDTH = GLContext.getDimension(R.dimen.preview_wide_width);
    private static final float SCREEN_WIDE_HEIGHT = GLContext.getDimension(R.dimen.preview_wide_height);

    private static final float SCREEN_NORMAL_WIDTH = GLContext.getDimension(R.dimen.preview_normal_width);
    private static final float SCREEN_NORMAL_HEIGHT = GLContext.getDimension(R.dimen.preview_normal_height);

    /**
     * Cover mode uses this width for both sides of a square quick view image.
     */
    private static final float COVER_SCREEN_WIDTH = GLContext.getDimension(R.dimen.cover_screen_window_width);
    /**
     * Used as the y position of the quick view image in cover mode, not as an x inset.
     */
    private static final float COVER_SCREEN_PADDING_LEFT = GLContext.getDimension(R.dimen.cover_screen_padding_left);
    /**
     * Subtracted from SCREEN_WIDTH when centering a square review image in keyboard cover mode.
     */
    private static final float KEYBOARD_COVER_OFFSET_POS_X = GLContext.getDimension(R.dimen.keyboard_cover_offset_x);

    /* Quickview */
    private final int SCALE_LIMIT_FACTOR = GLContext.getInteger(R.integer.quickview_scale_limit_factor);

    /* Review */
    private static final float REVIEW_WIDE_WIDTH = GLContext.getDimension(R.dimen.review_wide_width);
    private static final float REVIEW_WIDE_HEIGHT = GLContext.getDimension(R.dimen.review_wide_height);
    private static final float REVIEW_SQUARE_WIDTH = GLContext.getDimension(R.dimen.review_square_width);
    private static final float REVIEW_NORMAL_WIDTH = GLContext.getDimension(R.dimen.review_normal_width);
    private static final float REVIEW_NORMAL_HEIGHT = GLContext.getDimension(R.dimen.review_normal_height);

    private static final float REVIEW_WIDE_POS_X = GLContext.getDimension(R.dimen.review_pos_x);
    private static final float REVIEW_NORMAL_POS_X = GLContext.getDimension(R.dimen.review_normal_pos_x);
    private static final float REVIEW_SQUARE_POS_X = GLContext.getDimension(R.dimen.review_square_pos_x);

    /**
     * Vertically centers the wide review band in SCREEN_HEIGHT; for example, a height of 1080 and
     * a band of 600 give 240.
     */
    private static final float REVIEW_WIDE_POS_Y = (SCREEN_HEIGHT - REVIEW_WIDE_HEIGHT) / 2f;
    // Should be square.
    private static final float QUICKVIEW_SCALED_WIDTH = GLContext.getDimension(R.dimen.quickview_scaled_width);

    /**
     * The button is laid out as a square of this width, inset from the image edge by
     * DELETE_BUTTON_MARGIN.
     */
    private static final float DELETE_BUTTON_WIDTH = GLContext.getDimension(R.dimen.review_delete_button_width);
    private static final float DELETE_BUTTON_MARGIN = GLContext.getDimension(R.dimen.review_delete_button_margin);

    /**
     * Duration of the background fade and of the review group's alpha-on animation.
     */
    private static final int REVIEW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_review);

    /**
     * Handles events that qucikview deleted.
     *
     */
    public interface DeleteListener {
        /**
         * Called from onClick only when the tapped view is the delete button and a listener has
         * been set.
         */
        public void onDeleteClicked();
    }

    /**
     * Owning activity, used for GL context, settings, resources, menu and main handler; clear sets
     * it to null, so no other method may run after clear.
     */
    private Camera mActivityContext;

    /**
     * Full-screen black layer under everything. Touching it while the review is shown hides the
     * review. It is opaque in quick view and fades to REVIEW_ALPHA_VALUE for review.
     */
    private GLRectangle mBlackBackground;
    /**
     * mQuickViewGroup holds the blurred image, which showQuickViewImage adds. mReviewGroup is
     * created lazily by updateReview and holds the review image and the delete button.
     */
    private GLViewGroup mQuickViewGroup;
    private GLImage mQuickViewImage;
    private GLViewGroup mReviewGroup;
    private GLImage mReviewImage;
    private GLButton mDeleteButton;

    /**
     * Aspect ratio of the last quick view picture, taken from the caller or, if NaN, from the
     * recorded bitmap size.
     */
    private double mAspectRatio;

    /**
     * Bitmap size as recorded for sizing; for type 1 at 90 or 270 degrees the sides are swapped to
     * match the picture after a quarter turn.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;

    /**
     * True unless the scale limit in updateQuickView capped the image at a regular resolution;
     * only then does onOrientationChanged rescale the image.
     */
    private boolean mFitToScreen = true;

    /**
     * Insets of the review group's nine-patch shadow; the review image and delete button are
     * offset by them inside the group.
     */
    private Rect mShadowPadding = new Rect();
    /**
     * Degrees passed to updateQuickView; setOrientationChanged only uses its quarter-turn parity,
     * (degrees / 90) % 2.
     */
    private int mImageOrienation = 0;
    /**
     * Last screen orientation index, taken from GLContext and then from onOrientationChanged;
     * compared with 1 and 3 in updateReview and tested for parity when scaling.
     */
    private int mScreenOrientation = 0;

    /**
     * On-screen size of the quick view image before any orientation scale.
     */
    private float mImageWidth = 0f;
    private float mImageHeight = 0f;

    /**
     * Size and top-left of the review image in this view's coordinates; addDeleteButton uses the
     * size to place the button.
     */
    private float mReviewImageWidth = 0f;
    private float mReviewImageHeight = 0f;
    private float mReviewImagePosX = 0f;
    private float mReviewImagePosY = 0f;

    /**
     * Changes only through setCoverMode; read by the next updateQuickView for rotation, size and
     * position.
     */
    private boolean mCoverMode = false;

    /**
     * Type passed to updateQuickView; 1 enables the side swap and rotation, and 0 changes 16:9
     * sizing and front-camera flipping in both update methods.
     */
    private int mCurrentType = 0;

    /**
     * Optional; onClick does nothing when it is null.
     */
    protected DeleteListener mDeleteListener = null;

    /**
     * File name and content URI of the last reviewed capture, stored by updateReview for callers.
     */
    private String mCaptureFileName = null;
    private Uri mContentUri = null;

    /**
     * Spans SCREEN_WIDTH by REAL_SCREEN_HEIGHT. The background is added before the quick view
     * group, and the review group is added later by updateReview.
     */
    public QuickView(Camera activityContext) {
        super(activityContext.getGLContext(), 0, 0, SCREEN_WIDTH, REAL_SCREEN_HEIGHT);

        mActivityContext = activityContext;
        mBlackBackground = new GLRectangle(mActivityContext.getGLContext(), 0, 0, SCREEN_WIDTH, REAL_SCREEN_HEIGHT, GLContext
                .getColor(R.color.default_black_color), 1f, 1);

        // Taps on the background reach onTouch, which hides the review.
        mBlackBackground.setTouchListener(this);
        addView(mBlackBackground);

        mQuickViewGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0, SCREEN_WIDTH, REAL_SCREEN_HEIGHT);
        addView(mQuickViewGroup);
    }

    /**
     * Replaces any previous listener; passing null turns the delete callback off.
     */
    public void setDeleteListener(DeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     * Converts the capture size into a ratio and delegates, so both overloads share one sizing
     * path.
     */
    public void updateQuickView(Bitmap bitmap, int width, int height, int degrees, boolean isFrontCamera, int type) {
        updateQuickView(bitmap, Util.getAspectRatio(width, height), degrees, isFrontCamera, type);
    }

    /**
     * Computes the display size, rotates for type 1, downscales and blurs the bitmap, and replaces
     * mQuickViewImage. The new image is not attached until showQuickViewImage. A null bitmap only
     * logs, and all prior state is kept.
     */
    public void updateQuickView(Bitmap bitmap, double aspectRatio, int degrees, boolean isFrontCamera, int type) {
        boolean bMirror = false;
        Log.secV(TAG, "updateQuickView");
        // degree is an orientation related into camera.

        if (bitmap == null) {
            Log.d(TAG, "bitmap is null!");
        } else {
            // These fields are kept for setOrientationChanged, updateReview and onTouch, which run
            // later.
            mImageOrienation = degrees;
            mScreenOrientation = GLContext.getLastOrientation();
            mCurrentType = type;
            // Swaps the recorded sides when type 1 is turned a quarter, because the rotation below
            // makes the picture's width its former height.
            if (mCurrentType == 1 && (mImageOrienation == 90 || mImageOrienation == 270)) {
                mBitmapWidth = bitmap.getHeight();
                mBitmapHeight = bitmap.getWidth();
            } else {
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
            }
            mAspectRatio = aspectRatio;

            // Falls back to the recorded size, for example 1080x1920 gives the ratio Util computes
            // for those sides.
            if (Double.isNaN(mAspectRatio)) {
                mAspectRatio = Util.getAspectRatio(mBitmapWidth, mBitmapHeight);
            }

            // Rotates only outside cover mode for type 1. The front camera turns by 360 minus
            // degrees (90 gives 270) and marks the image to be turned 180 later. The back camera
            // maps 90 to 270 and 270 to 90, and keeps other angles.
            if (mCoverMode == false && mCurrentType == 1) {
                if (isFrontCamera) {
                    int orientation = 360 - degrees;
                    bMirror = true;
                    Bitmap tmpBitmap = Util.rotateAndMirror(bitmap, orientation, false);
                    bitmap = tmpBitmap;
                } else {
                    if (degrees == 90) {
                        bitmap = Util.rotateAndMirror(bitmap, 270, false);
                    } else if (degrees == 270) {
                        bitmap = Util.rotateAndMirror(bitmap, 90, false);
                    } else {
                        bitmap = Util.rotateAndMirror(bitmap, degrees, false);
                    }
                }
            }

            // Regular resolutions pick a fixed box by ratio: 16:9 uses the wide box, 1:1 a square
            // of screen height or cover width, and others the normal box. Irregular sizes fit the
            // longer side.
            if (Util.isRegularResolution(bitmap.getWidth(), bitmap.getHeight())) {
                // 16:9 aspect ratio
                if (Util.doubleEquals(mAspectRatio, 1.7777777777777777)) {
                    // Type 0 keeps the bitmap's own proportions; for example, 1920x1080 with a
                    // wide width of 1920 gives a height of 1920 * 1080 / 1920 = 1080.
                    if (mCurrentType == 0) {
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            mImageWidth = SCREEN_WIDE_WIDTH;
                            mImageHeight = mImageWidth * bitmap.getHeight() / bitmap.getWidth();
                        } else {
                            mImageHeight = SCREEN_WIDE_HEIGHT;
                            mImageWidth = mImageHeight * bitmap.getWidth() / bitmap.getHeight();
                        }
                    } else { // default
                        mImageWidth = SCREEN_WIDE_WIDTH;
                        mImageHeight = SCREEN_WIDE_HEIGHT;
                    }
                } else if (Util.doubleEquals(mAspectRatio, 1.0)) { // 1:1 aspect ratio
                    if (mCoverMode) {
                        mImageWidth = COVER_SCREEN_WIDTH;
                        mImageHeight = COVER_SCREEN_WIDTH;
                    } else {
                        mImageWidth = SCREEN_HEIGHT;
                        mImageHeight = SCREEN_HEIGHT;
                    }
                } else {
                    mImageWidth = SCREEN_NORMAL_WIDTH;
                    mImageHeight = SCREEN_NORMAL_HEIGHT;
                }
            } else {
                // The longer bitmap side is fitted to the wide box, and the other side follows the
                // bitmap ratio.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    mImageWidth = SCREEN_WIDE_WIDTH;
                    mImageHeight = mImageWidth * bitmap.getHeight() / bitmap.getWidth();
                } else {
                    mImageHeight = SCREEN_WIDE_HEIGHT;
                    mImageWidth = mImageHeight * bitmap.getWidth() / bitmap.getHeight();
                }
            }
            // Reset for each picture so a cap from a previous call does not persist.
            mFitToScreen = true;

            // Stops a small bitmap being enlarged past SCALE_LIMIT_FACTOR. For example, a factor
            // of 2 and 320x240 into 1920x1080 gives scales of 6 and 4.5, so the image becomes
            // 640x480. Fitting stays on if that capped size is not a regular resolution.
            float scaleWidth = mImageWidth / (float) mBitmapWidth;
            float scaleHeight = mImageHeight / (float) mBitmapHeight;

            if (scaleWidth > SCALE_LIMIT_FACTOR && scaleHeight > SCALE_LIMIT_FACTOR) {
                mImageWidth = SCALE_LIMIT_FACTOR * mBitmapWidth;
                mImageHeight = SCALE_LIMIT_FACTOR * mBitmapHeight;
                mFitToScreen = false;
                if (!Util.isRegularResolution((int) mImageWidth, (int) mImageHeight)) {
                    mFitToScreen = true;
                }
            }

            /**
             * For memory reduction, we use scaled bitmap.
             */

            float scaledWidth = QUICKVIEW_SCALED_WIDTH;
            // Sets the longer side of the working bitmap to QUICKVIEW_SCALED_WIDTH. For example,
            // with 512 and a recorded 1080x1920, the height would be 910, so the sides swap to
            // 288x512.
            float scaledHeight = QUICKVIEW_SCALED_WIDTH / ((float) mBitmapWidth / mBitmapHeight);

            // for resolving the abnormal values
            if (scaledHeight > QUICKVIEW_SCALED_WIDTH) {
                Log.secD(TAG, "updateQuickView - scaled width:" + scaledWidth + ", height:" + scaledHeight);
                scaledHeight = QUICKVIEW_SCALED_WIDTH;
                scaledWidth = QUICKVIEW_SCALED_WIDTH / ((float) mBitmapHeight / mBitmapWidth);
                Log.secD(TAG, "updateQuickView - fixed scaled width:" + scaledWidth + ", height:" + scaledHeight);
            }

            // The sizes are truncated to ints, and the copy is scaled without filtering because it
            // is blurred next anyway.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, false);

            // The old image is detached and its GL resources released before being replaced.
            if (mQuickViewImage != null) {
                mQuickViewGroup.removeView(mQuickViewImage);
                mQuickViewImage.clear();
                mQuickViewImage = null;
            }
            // Cover mode pins the image at x 0 and a fixed y; otherwise it is centered in the
            // SCREEN_WIDTH by SCREEN_HEIGHT area. Either way the blurred small bitmap is stretched
            // to mImageWidth by mImageHeight.
            if (mCoverMode) {
                mQuickViewImage = new GLImage(getContext(), 0, COVER_SCREEN_PADDING_LEFT, mImageWidth, mImageHeight, ImageUtils.blur(
                        mActivityContext, scaledBitmap));
            } else {
                mQuickViewImage = new GLImage(getContext(), (SCREEN_WIDTH - mImageWidth) / 2, (SCREEN_HEIGHT - mImageHeight) / 2,
                        mImageWidth, mImageHeight, ImageUtils.blur(mActivityContext, scaledBitmap));
            }

            // createScaledBitmap can return its source when the size already matches, so the check
            // keeps the caller's or rotated bitmap from being recycled here.
            if (scaledBitmap != null && scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
            if (mQuickViewImage != null) {
                mQuickViewImage.setTouchListener(this);
                mQuickViewImage.setCenterPivot(true);
                mQuickViewImage.setRotatable(true);
                // Rounds down to a multiple of 10, then counts quarter turns: 0, 90, 180 and 270
                // give 0 to 3, and 95 gives 90, which gives 1.
                int orientationIndex = degrees / 10 * 10 / 90;
                mQuickViewImage.setDefaultOrientation(orientationIndex);
                // The front-camera type 1 path marks the image to be turned a further 180 degrees
                // here.
                if (bMirror) {
                    mQuickViewImage.rotateDegree(180);
                }
                // Type 0 front-camera pictures are flipped instead of rotated.
                if (mCurrentType == 0 && isFrontCamera) {
                    mQuickViewImage.setFlip(true);
                }

                // Force to call the onOrientationChanged for quick view image.
                onOrientationChanged(mScreenOrientation);
            }
        }
    }

    /**
     * Builds the review thumbnail inside the shadowed group, then positions the group and places
     * the delete button. It reads mScreenOrientation and mCurrentType from earlier calls. A null
     * bitmap only logs.
     */
    public void updateReview(Bitmap bitmap, int degree, String captureFileName, Uri contentUri) {
        if (bitmap == null) {
            Log.d(TAG, "bitmap is null!");
        } else {
            if (mReviewImage != null) {
                mReviewGroup.removeView(mReviewImage);
                mReviewImage.clear();
                mReviewImage = null;
            }

            boolean bMirror = false;
            // Turns the thumbnail 180 degrees when orientation index 1 meets 90 degrees or index 3
            // meets 270.
            if (((mScreenOrientation == 1) && (degree == 90))
                    || ((mScreenOrientation == 3) && (degree == 270))) {
                bMirror = true;
            }
            // The button is kept but detached; addDeleteButton repositions it and adds it back
            // after the new image.
            if (mDeleteButton != null) {
                mReviewGroup.removeView(mDeleteButton);
            }

            mCaptureFileName = captureFileName;
            mContentUri = contentUri;

            // Mirrors the quick view sizing with the review constants. Irregular landscape bitmaps
            // in shooting mode 52 at 90 or 270 degrees fit their height rather than their width.
            if (Util.isRegularResolution(bitmap.getWidth(), bitmap.getHeight())) {
                double aspectRatio = Util.getAspectRatio(bitmap.getWidth(), bitmap.getHeight());
                if (Util.doubleEquals(aspectRatio, 1.7777777777777777)) {
                    if (mCurrentType == 0) {
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            mReviewImageWidth = REVIEW_WIDE_WIDTH;
                            mReviewImageHeight = mReviewImageWidth * bitmap.getHeight() / bitmap.getWidth();
                        } else {
                            mReviewImageHeight = REVIEW_WIDE_HEIGHT;
                            mReviewImageWidth = mReviewImageHeight * bitmap.getWidth() / bitmap.getHeight();
                        }
                    } else {
                        mReviewImageWidth = REVIEW_WIDE_WIDTH;
                        mReviewImageHeight = REVIEW_WIDE_HEIGHT;
                    }
                } else if (Util.doubleEquals(aspectRatio, 1.0)) {
                    // square shape case
                    mReviewImageWidth = REVIEW_SQUARE_WIDTH;
                    mReviewImageHeight = REVIEW_SQUARE_WIDTH;
                } else {
                    mReviewImageWidth = REVIEW_NORMAL_WIDTH;
                    mReviewImageHeight = REVIEW_NORMAL_HEIGHT;
                }
            } else {
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    if (mActivityContext.getCameraSettings().getShootingMode() == 52) {
                        if ((degree == 90) || (degree == 270)) {
                            mReviewImageHeight = REVIEW_WIDE_HEIGHT;
                            mReviewImageWidth = mReviewImageHeight * bitmap.getWidth() / bitmap.getHeight();
                        } else {
                            mReviewImageWidth = REVIEW_WIDE_WIDTH;
                            mReviewImageHeight = mReviewImageWidth * bitmap.getHeight() / bitmap.getWidth();
                        }
                    } else {
                        mReviewImageWidth = REVIEW_WIDE_WIDTH;
                        mReviewImageHeight = mReviewImageWidth * bitmap.getHeight() / bitmap.getWidth();
                    }
                } else {
                    mReviewImageHeight = REVIEW_WIDE_HEIGHT;
                    mReviewImageWidth = mReviewImageHeight * bitmap.getWidth() / bitmap.getHeight();
                }
            }

            // Used only when the group is first created; moveLayoutAbsolute below sets the real
            // position each time.
            float POSY = (REAL_SCREEN_HEIGHT - SCREEN_HEIGHT) / 2f;

            // Created once and reused; its paddings are read right after the shadow is set because
            // they come from the nine-patch.
            if (mReviewGroup == null) {
                mReviewGroup = new GLViewGroup(getContext(), 0, POSY, SCREEN_WIDE_WIDTH, SCREEN_WIDE_HEIGHT);
                mReviewGroup.setNinePatchBackground(R.drawable.camera_thumbnail_shadow);
                mShadowPadding = mReviewGroup.getPaddings();
                addView(mReviewGroup);
            }

            // Placed at the shadow inset so the shadow frames the image.
            mReviewImage = new GLImage(getContext(), mShadowPadding.left, mShadowPadding.top, mReviewImageWidth, mReviewImageHeight,
                    bitmap);
            mReviewImage.setTouchListener(this);
            mReviewImage.setClickable(true);

            mReviewImage.setTitle(mActivityContext.getResources().getString(R.string.Title_Review));

            // Y centers the image in the wide review band. X depends on the device ratio and
            // camera resolution, and keyboard cover mode centers it in the screen minus the cover
            // offset.
            mReviewImagePosY = REVIEW_WIDE_POS_Y + (REVIEW_WIDE_HEIGHT - mReviewImageHeight) / 2f;
            if (Util.isDeviceScreenWideRatio() && CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                mReviewImagePosX = REVIEW_WIDE_POS_X + (REVIEW_WIDE_WIDTH - mReviewImageWidth) / 2f;
            } else if (Util.isDeviceScreenWideRatio() && CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                    mReviewImagePosX = (SCREEN_WIDTH - KEYBOARD_COVER_OFFSET_POS_X - mReviewImageWidth) / 2.0f;
                } else {
                    mReviewImagePosX = REVIEW_SQUARE_POS_X + (REVIEW_SQUARE_WIDTH - mReviewImageWidth) / 2f;
                }
            } else {
                mReviewImagePosX = REVIEW_NORMAL_POS_X + (REVIEW_NORMAL_WIDTH - mReviewImageWidth) / 2f;
            }

            mReviewImage.setSize(mReviewImageWidth, mReviewImageHeight);
            // The group is resized to the image plus the shadow on each side.
            mReviewGroup.setSize(mReviewImageWidth + mShadowPadding.left + mShadowPadding.right, mReviewImageHeight
                    + mShadowPadding.top + mShadowPadding.bottom);

            // Kept hidden until startReviewAnimation shows it.
            mReviewGroup.setVisibility(4, false);
            mReviewGroup.addView(mReviewImage);
            // The shadow inset is subtracted so that the image itself, not the shadow, lands at
            // the computed position.
            mReviewGroup.moveLayoutAbsolute(mReviewImagePosX - mShadowPadding.left, mReviewImagePosY - mShadowPadding.top);
            if (bMirror) {
                mReviewImage.rotateDegree(180);
            }
            
            addDeleteButton();
        }
    }

    /**
     * Creates the button once, then recomputes its four left-top positions, one per index 0 to 3,
     * each near a different image corner. For example, an image width of 800, a padding of 10, a
     * button of 60 and a margin of 10 give an index 0 x of 800 + 10 - 60 - 10 = 740.
     */
    private void addDeleteButton() {
        if (mDeleteButton == null) {
            mDeleteButton = new GLButton(getContext(), mShadowPadding.left, mShadowPadding.top,
                    R.drawable.camera_review_pics_video_delete, R.drawable.camera_review_pics_video_delete_pressed, 0, 0);
            mDeleteButton.setRotatable(true);
            // Starts at the current screen orientation so the icon is upright when first shown.
            mDeleteButton.setOrientation(GLContext.getLastOrientation());
            mDeleteButton.setClickListener(this);
            mDeleteButton.setRotateAnimation(false); // disable rotate
                                                     // animation by touch
            mDeleteButton.enableRippleEffect(false);
            mDeleteButton.setTitle(mActivityContext.getResources().getString(R.string.delete));
        }

        float deletePosX = mReviewImageWidth + mShadowPadding.left - DELETE_BUTTON_WIDTH - DELETE_BUTTON_MARGIN;
        float deletePosY = mReviewImageHeight + mShadowPadding.top - DELETE_BUTTON_WIDTH - DELETE_BUTTON_MARGIN;

        mDeleteButton.setLeftTop(0, deletePosX, deletePosY);
        mDeleteButton.setLeftTop(1, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + mShadowPadding.left, deletePosY);
        mDeleteButton.setLeftTop(2, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + mShadowPadding.left, DELETE_BUTTON_WIDTH
                + DELETE_BUTTON_MARGIN + mShadowPadding.top);
        mDeleteButton.setLeftTop(3, deletePosX, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN
                + mShadowPadding.top);
        // Applies the new left-top positions before the button is added to the group.
        mDeleteButton.updateLayout(true);
        mReviewGroup.addView(mDeleteButton);
    }

    /**
     * Values from the last successful updateReview, or null before one.
     */
    public String getCaptureFileName() {
        return mCaptureFileName;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    /**
     * Takes effect at the next updateQuickView, not on the image already shown.
     */
    public void setCoverMode(boolean flag) {
        if (mCoverMode != flag) {
            mCoverMode = flag;
        }
    }

    /**
     * Switches from review back to quick view. The background becomes opaque and the blurred image
     * is attached and shown. The review image and delete button are destroyed, so the next
     * updateReview and addDeleteButton rebuild them.
     */
    public void showQuickViewImage() {
        mBlackBackground.setAlpha(1f);

        if (mQuickViewImage != null) {
            mQuickViewGroup.addView(mQuickViewImage);
            mQuickViewGroup.setVisibility(0, false);
        }

        if (mReviewGroup != null) {
            mReviewGroup.setVisibility(4, false);
        }

        if (mReviewImage != null) {
            if (mReviewGroup != null) {
                mReviewGroup.removeView(mReviewImage);
            }
            mReviewImage.clear();
            mReviewImage = null;
        }

        if (mDeleteButton != null) {
            if (mReviewGroup != null) {
                mReviewGroup.removeView(mDeleteButton);
            }
            mDeleteButton.clear();
            mDeleteButton = null;
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent rawEvent) {
        boolean IsAnimationFinished = true;
        if(mReviewGroup != null) {
            IsAnimationFinished = mReviewGroup.isAnimationFinished();
        }

        if(mReviewImage != null && mReviewImage.isVisible() == 0 && IsAnimationFinished) {
            if(view.equals(mBlackBackground)) {
                // Hide review image (and delete button).
                mActivityContext.getCameraBaseMenu().hideReviewAnimation();
            } else if(view.equals(mReviewImage)) {
                mActivityContext.getCameraBaseMenu().showQuickView(mScreenOrientation);
            }
        }
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mScreenOrientation = orientation;
        if (mFitToScreen) {
            setOrientationChanged(orientation);
        }
        super.onOrientationChanged(orientation);
    }

    /**
     * Resets any earlier scale, then rescales when the picture and the screen are a quarter turn
     * apart. The default makes the width equal SCREEN_HEIGHT; for example, 1920x1080 on a screen
     * 1080 high gives 1080x607.5, a uniform 0.5625.
     */
    public void setOrientationChanged(int orientation) {
        if (mQuickViewImage != null) {

            mQuickViewImage.resetScale();

            float scaledWidth = SCREEN_HEIGHT;
            float scaledHeight = mImageHeight * SCREEN_HEIGHT / mImageWidth;
            boolean bFixedScale = false;
            float aspectRatio = SCREEN_WIDTH / SCREEN_HEIGHT;

            Log.v(TAG, "setOrientationChanged : mImageWidth width:" + mImageWidth + ", height:" + mImageHeight);
            // Irregular sizes also clamp the scaled height to the screen, which sets bFixedScale
            // so the scale applies even when the parities match.
            if (!Util.isRegularResolution((int) mImageWidth, (int) mImageHeight)) {
                if ((mImageOrienation / 90) % 2 == 0) { // mImageOrienation ==
                                                        // 0/180-degree
                    scaledWidth = SCREEN_HEIGHT;
                    scaledHeight = mImageHeight * SCREEN_HEIGHT / mImageWidth;
                    Log.v(TAG, "setOrientationChanged : landscape case, width:" + scaledWidth + ", height:" + scaledHeight);

                    if (orientation % 2 == 0) { // new orientation == 0/180-degree
                        // scaledWidth / aspectRatio equals SCREEN_HEIGHT squared over
                        // SCREEN_WIDTH; a taller result is refitted to SCREEN_HEIGHT.
                        if (scaledHeight > scaledWidth / aspectRatio) {
                            scaledHeight = SCREEN_HEIGHT;
                            scaledWidth = mImageWidth * SCREEN_HEIGHT / mImageHeight;
                            bFixedScale = true;

                            Log.v(TAG, "setOrientationChanged : new scaled image for landscape. width:" + scaledWidth + ", height:"
                                    + scaledHeight);
                        }
                    } else {
                        if (scaledHeight > SCREEN_WIDTH) {
                            scaledHeight = SCREEN_WIDTH;
                            scaledWidth = mImageWidth * SCREEN_WIDTH / mImageHeight;
                            bFixedScale = true;

                            Log.v(TAG, "setOrientationChanged : new scaled image for portrait. width:" + scaledWidth + ", height:"
                                    + scaledHeight);
                        }
                    }
                } else {
                    scaledWidth = SCREEN_HEIGHT;
                    scaledHeight = mImageHeight * SCREEN_HEIGHT / mImageWidth;
                    Log.v(TAG, "setOrientationChanged : portrait case, width:" + scaledWidth + ", height:" + scaledHeight);

                    if (orientation % 2 == 0) { // new orientation == 0/180-degree
                        if (mImageWidth < mImageHeight / aspectRatio) {
                            scaledHeight = SCREEN_WIDTH;
                            scaledWidth = mImageWidth * SCREEN_WIDTH / mImageHeight;
                            bFixedScale = true;

                            Log.v(TAG, "setOrientationChanged : new scaled image for landscape. width:" + scaledWidth + ", height:"
                                    + scaledHeight);
                        }
                    } else {
                        if (mImageHeight > mImageWidth / aspectRatio) {
                            scaledHeight = SCREEN_HEIGHT;
                            scaledWidth = mImageWidth * SCREEN_HEIGHT / mImageHeight;
                            bFixedScale = true;

                            Log.v(TAG, "setOrientationChanged : new scaled image for portrait. width:" + scaledWidth + ", height:"
                                    + scaledHeight);
                        }
                    }
                }

                // Scales when the image and screen quarter-turn parities differ, or when a clamp
                // above changed the size.
                if (((mImageOrienation / 90) % 2 != 0 && orientation % 2 == 0) || (((mImageOrienation / 90) % 2 == 0) && orientation % 2 != 0)
                        || bFixedScale == true) { // (landscape && new orientation == (90 or 270-degree)) ||
                                                  // (portrait && new orientation == (0 or 180-degree))
                    Log.v(TAG, "setOrientationChanged : set scaled image. width:" + scaledWidth + ", height:" + scaledHeight);
                    if (mQuickViewImage != null) {
                        mQuickViewImage.scale(scaledWidth / mImageWidth, scaledHeight / mImageHeight);
                    }
                }
            } else {
                scaledWidth = SCREEN_HEIGHT;
                scaledHeight = mImageHeight * SCREEN_HEIGHT / mImageWidth;

                // Regular sizes are scaled only on a parity mismatch and are otherwise left at
                // their reset scale.
                if (((mImageOrienation / 90) % 2 != 0 && orientation % 2 == 0) || (((mImageOrienation / 90) % 2 == 0) && orientation % 2 != 0)) {
                    if (mQuickViewImage != null) {
                        mQuickViewImage.scale(scaledWidth / mImageWidth, scaledHeight / mImageHeight);
                    }
                }
            }
        }
    }

    @Override
    public boolean onClick(GLView view) {
        if (view.equals(mDeleteButton)) {
            if (mDeleteListener != null) {
                mDeleteListener.onDeleteClicked();
            }
        }
        return false;
    }

    /**
     * Type from the last non-null updateQuickView, or 0 before one.
     */
    public int getType() {
        return mCurrentType;
    }

    /**
     * Requires updateReview to have created mReviewGroup. It hides the quick view, fades the
     * background from 0 to REVIEW_ALPHA_VALUE, and scales the review group from 1.4 down to 1.0
     * with an overshoot while it fades in.
     */
    public void startReviewAnimation() {
        Log.d(TAG,"startReviewAnimation");
        if (mQuickViewGroup != null) {
             mQuickViewGroup.setVisibility(4, false);
        }

        Animation alphaAni = new AlphaAnimation(0.0f, REVIEW_ALPHA_VALUE);
        alphaAni.setFillAfter(true);
        alphaAni.setDuration(REVIEW_ANIMATION_DURATION);
        mBlackBackground.setAnimation(alphaAni);
        mBlackBackground.startAnimation();

        AnimationSet previewAnimationSet = new AnimationSet(false);
        previewAnimationSet.setFillAfter(true);
        previewAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                1.4f, 1.0f,
                1.4f, 1.0f, mReviewGroup, new OvershootInterpolator(),
                AnimationUtil.DURATION_NORMAL, 0));

        previewAnimationSet.addAnimation(AnimationUtil
                .getAlphaOnAnimation(REVIEW_ANIMATION_DURATION));
        previewAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing before posting keeps a single pending timeout even if the animation
                // runs again.
                mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
                mActivityContext.getMainHandler().postDelayed(mReviewTimeOutCallback, REVIEW_DISPLAY_TIMEOUT);
            }
        });
        mReviewGroup.setAnimation(previewAnimationSet);
        mReviewGroup.startAnimation();
        // The group and this view are made visible after the animation starts.
        mReviewGroup.setVisibility(0, false);
        setVisibility(0);
    }

    /**
     * Runs REVIEW_DISPLAY_TIMEOUT after the review animation ends, on the main handler, unless
     * removeReviewTimeOutCallback or clear cancels it first.
     */
    private final Runnable mReviewTimeOutCallback = new Runnable() {
        @Override
        public void run() {
            mActivityContext.getCameraBaseMenu().hideReviewAnimation();
        }
    };

    /**
     * Cancels a pending automatic hide, for example while the review should stay on screen.
     */
    public void removeReviewTimeOutCallback() {
        Log.d(TAG,"removeReviewTimeOutCallback");
        mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
    }

    @Override
    public void clear() {
        if(mActivityContext != null) {
            mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
            mActivityContext = null;
        }
        super.clear();
    }

}
