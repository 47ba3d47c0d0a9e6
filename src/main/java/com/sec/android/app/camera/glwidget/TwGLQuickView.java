/*
 * Shows the latest captured photo or video frame either as a full-screen quick view or, in review
 * mode, as a smaller thumbnail with a shadow frame and a delete button. updateQuickView is the
 * entry point: it records the bitmap's size, rotation and type, rotates video frames as needed,
 * picks display sizes from the aspect ratio, shooting mode and sub-window state, then rebuilds the
 * child views. The review flag from setReviewMode must be set before updateQuickView, because
 * nearly every branch reads it. Touching the review image hides it and posts a delayed message to
 * the activity's main handler, and clicking the delete button calls the registered DeleteListener.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * The group listens to its own children: touch events come from the review image and clicks from
 * the delete button.
 */
public class TwGLQuickView extends TwGLViewGroup implements TwGLView.OnTouchListener, TwGLView.OnClickListener {
    public static final int IMAGE_TYPE = 0;
    /**
     * Same value as the literal 54 that onTouch posts to the main handler.
     */
    private static final int LAUNCH_GALLERY = 54;
    public static final int QUICK_REVIEW = 0;
    public static final int REVIEW_ANIMATION = 1;
    public static final double SQUARE_RATIO = 1.0d;
    private static final String TAG = "TwGLQuickView";
    public static final int VIDEO_TYPE = 1;
    private Camera mActivityContext;
    private static final float SCREEN_WIDTH = TwGLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = TwGLContext.getDimension(R.dimen.screen_height);
    private static final float SCREEN_WIDE_WIDTH = TwGLContext.getDimension(R.dimen.preview_wide_width);
    private static final float SCREEN_NORMAL_WIDTH = TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final float REVIEW_WIDTH = TwGLContext.getDimension(R.dimen.review_width);
    private static final float REVIEW_HEIGHT = TwGLContext.getDimension(R.dimen.review_height);
    private static final float REVIEW_NORMAL_WIDTH = TwGLContext.getDimension(R.dimen.review_normal_width);
    private static final float REVIEW_POS_X = TwGLContext.getDimension(R.dimen.review_pos_x);
    /**
     * Centers the review box vertically; for example, a screen height of 1080 and a review height
     * of 600 put its top at 240.
     */
    private static final float REVIEW_POS_Y = (SCREEN_HEIGHT - REVIEW_HEIGHT) / 2.0f;
    private static final float REVIEW_BACKGROUND_MARGIN_X = TwGLContext.getDimension(R.dimen.review_bg_margin_x);
    private static final float REVIEW_BACKGROUND_MARGIN_Y = TwGLContext.getDimension(R.dimen.review_bg_margin_y);
    private static final float REVIEW_IMG_WIDE_WIDTH = TwGLContext.getDimension(R.dimen.review_img_wide_width);
    private static final float REVIEW_IMG_NORMAL_WIDTH = TwGLContext.getDimension(R.dimen.review_img_normal_width);
    private static final float REVIEW_IMG_SQUARE_WIDTH = TwGLContext.getDimension(R.dimen.review_img_square_width);
    private static final float DELETE_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.review_delete_button_width);
    private static final float DELETE_BUTTON_MARGIN = TwGLContext.getDimension(R.dimen.review_delete_button_margin);
    /**
     * Puts the delete button's left-top inside the review box so the button ends one margin short
     * of the box's far edge on each axis; for example, a review width of 600, a button width of 60
     * and a margin of 10 give 530.
     */
    private static final float DELETE_BUTTON_POS_X = (REVIEW_WIDTH - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN;
    private static final float DELETE_BUTTON_POS_Y = (REVIEW_HEIGHT - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN;
    private TwGLImage mReviewImage = null;
    private TwGLNinePatch mBGShadow = null;
    private TwGLButton mDeleteButton = null;
    /**
     * Rotation in degrees passed to updateQuickView; rotateQuickView reads it to decide which side
     * of the bitmap fills the screen.
     */
    private int mImageOrientation = 0;
    /**
     * Last orientation index taken from TwGLContext; onOrientationChanged compares against it so
     * the group is re-translated only when the value changes.
     */
    private int mScreenOrientation = 0;
    /**
     * Size for the full-screen layout, written by updateQuickView and by rotateQuickView.
     */
    private float mImageWidth = 0.0f;
    private float mImageHeight = 0.0f;
    /**
     * Size of the thumbnail in review mode; addDeleteButton also reads it to place the button in
     * shooting mode 52.
     */
    private float mReviewImageWidth = 0.0f;
    private float mReviewImageHeight = 0.0f;
    private boolean mReviewMode = false;
    private boolean mCoverMode = false;
    /**
     * Size of the bitmap as passed in, captured before any rotation, so rotateQuickView works from
     * the unrotated ratio.
     */
    private float mBitmapWidth = 0.0f;
    private float mBitmapHeight = 0.0f;
    /**
     * IMAGE_TYPE or VIDEO_TYPE from the last update.
     */
    private int mCurrentType = 0;
    /**
     * When set, the review image is turned by 180 degrees after its default orientation is
     * applied.
     */
    private boolean mFlip = false;
    private double mAspectRatio = 1.0d;
    protected DeleteListener mDeleteListener = null;
    /**
     * Height that the full-screen sizes are fitted to; it starts at SCREEN_HEIGHT.
     */
    private float mScreenHeight = SCREEN_HEIGHT;

    /**
     * Callback that onClick fires when the delete button is clicked; only one listener is held,
     * and setting another replaces it.
     */
    public interface DeleteListener {
        void onDeleteClicked();
    }

    /**
     * Starts as a full-screen group at the origin; isCover sets cover mode, in which
     * updateQuickView skips rotating video frames.
     */
    public TwGLQuickView(Camera activityContext, boolean isCover) {
        super(activityContext.getGLContext(), 0.0f, 0.0f, SCREEN_WIDTH, SCREEN_HEIGHT);
        this.mActivityContext = activityContext;
        this.mCoverMode = isCover;
        if (this.mActivityContext.isSubWindowEnabled()) {
            setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    public void setDeleteListener(DeleteListener listener) {
        this.mDeleteListener = listener;
    }

    public DeleteListener getDeleteListener() {
        return this.mDeleteListener;
    }

    public double getAspectRatio() {
        return this.mAspectRatio;
    }

    /**
     * Rebuilds the view for a new frame: degree is the image rotation, isPreviewBitmap changes the
     * flip and rotation rules, and type is IMAGE_TYPE or VIDEO_TYPE.
     */
    public void updateQuickView(Bitmap bitmap, double aspectRatio, int degree, boolean isPreviewBitmap, int type) {
        // A null bitmap is logged and ignored, so every field and child view keeps its previous
        // state.
        if (bitmap == null) {
            Log.d(TAG, "bitmap is null!");
            return;
        }
        this.mImageOrientation = degree;
        this.mScreenOrientation = TwGLContext.getLastOrientation();
        this.mCurrentType = type;
        this.mAspectRatio = aspectRatio;
        // Stored before the video rotation below, so these keep the incoming orientation of the
        // bitmap.
        this.mBitmapWidth = bitmap.getWidth();
        this.mBitmapHeight = bitmap.getHeight();
        // Outside review mode, the group is placed for the current orientation here, because the
        // onOrientationChanged call near the end sees an unchanged mScreenOrientation and would
        // not re-translate.
        if (!this.mReviewMode) {
            setOrientationChanged(this.mScreenOrientation);
        }
        // The old image, delete button and shadow are removed first so the children added at the
        // end are not duplicated; the delete button object itself is kept, and addDeleteButton
        // reuses it.
        if (this.mReviewImage != null) {
            this.mReviewImage.clear();
            removeView(this.mReviewImage);
            this.mReviewImage = null;
        }
        if (this.mDeleteButton != null) {
            removeView(this.mDeleteButton);
        }
        if (this.mBGShadow != null) {
            removeView(this.mBGShadow);
        }
        // Flip rule: in review mode a preview photo at 90 or 270 degrees is flipped; otherwise a
        // photo is flipped only when 90 degrees meets screen orientation 1 or 270 degrees meets
        // orientation 3.
        this.mFlip = false;
        if (this.mReviewMode) {
            if (this.mCurrentType == 0 && isPreviewBitmap && (degree == 90 || degree == 270)) {
                this.mFlip = true;
            }
        } else if (this.mCurrentType == 0 && ((degree == 90 && this.mScreenOrientation == 1) || (degree == 270 && this.mScreenOrientation == 3))) {
            this.mFlip = true;
        }
        // Video frames outside cover mode are rotated in memory. At 90 or 270 degrees both paths
        // apply the same turn, 360 minus degree, so 90 becomes 270 and 270 becomes 90, but only
        // preview frames also set mFlip; other degrees rotate by the degree itself.
        if (this.mCurrentType == 1 && !this.mCoverMode) {
            if (isPreviewBitmap) {
                if (degree != 0 && degree != 180) {
                    bitmap = Util.rotate(bitmap, 360 - degree);
                    this.mFlip = true;
                } else {
                    bitmap = Util.rotate(bitmap, degree);
                }
            } else if (degree == 90) {
                bitmap = Util.rotate(bitmap, 270);
            } else if (degree == 270) {
                bitmap = Util.rotate(bitmap, 90);
            } else {
                bitmap = Util.rotate(bitmap, degree);
            }
        }
        // Sizing depends on the ratio, and only the first match applies: the 1.777… ratio, then
        // the square ratio, then every other ratio. In each branch, review mode also sets the
        // thumbnail size, and the full-screen size is set either way.
        if (Util.floatEquals(aspectRatio, 1.7777777777777777d)) {
            if (type == 0) {
                // For variable-resolution photos, the full-screen width is first fitted to the
                // screen height and then capped at SCREEN_WIDE_WIDTH, with the height recomputed
                // to keep the bitmap ratio. Example: with a screen height of 1080, a 2000x1000
                // bitmap gives a width of 2160; if the wide width is 1920, the width is capped to
                // 1920 and the height becomes 960.
                if (Util.isVariableResolution(bitmap.getWidth(), bitmap.getHeight())) {
                    // For rotated frames, every thumbnail, landscape or not, is fitted to
                    // REVIEW_HEIGHT; in the unrotated branch below, landscape thumbnails fit
                    // REVIEW_WIDTH instead.
                    if (degree != 0 && degree != 180) {
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                            if (this.mImageWidth < SCREEN_WIDE_WIDTH) {
                                if (this.mReviewMode) {
                                    this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                                    this.mReviewImageHeight = REVIEW_HEIGHT;
                                    this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                                    this.mImageHeight = this.mScreenHeight;
                                } else {
                                    this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                                    this.mImageHeight = this.mScreenHeight;
                                }
                            } else if (this.mReviewMode) {
                                this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                                this.mReviewImageHeight = REVIEW_HEIGHT;
                                this.mImageWidth = SCREEN_WIDE_WIDTH;
                                this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                            } else {
                                this.mImageWidth = SCREEN_WIDE_WIDTH;
                                this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                            }
                        } else if (this.mReviewMode) {
                            this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                            this.mReviewImageHeight = REVIEW_HEIGHT;
                            this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                            this.mImageHeight = this.mScreenHeight;
                        } else {
                            this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                            this.mImageHeight = this.mScreenHeight;
                        }
                    } else if (bitmap.getWidth() > bitmap.getHeight()) {
                        this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                        if (this.mImageWidth < SCREEN_WIDE_WIDTH) {
                            if (this.mReviewMode) {
                                this.mReviewImageWidth = REVIEW_WIDTH;
                                this.mReviewImageHeight = (REVIEW_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                                this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                                this.mImageHeight = this.mScreenHeight;
                            } else {
                                this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                                this.mImageHeight = this.mScreenHeight;
                            }
                        } else if (this.mReviewMode) {
                            this.mReviewImageWidth = REVIEW_WIDTH;
                            this.mReviewImageHeight = (REVIEW_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                            this.mImageWidth = SCREEN_WIDE_WIDTH;
                            this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                        } else {
                            this.mImageWidth = SCREEN_WIDE_WIDTH;
                            this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                        }
                    } else if (this.mReviewMode) {
                        this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                        this.mReviewImageHeight = REVIEW_HEIGHT;
                        this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                        this.mImageHeight = this.mScreenHeight;
                    } else {
                        this.mImageWidth = (bitmap.getWidth() * this.mScreenHeight) / bitmap.getHeight();
                        this.mImageHeight = this.mScreenHeight;
                    }
                } else if (bitmap.getWidth() > bitmap.getHeight()) {
                    if (this.mReviewMode) {
                        this.mReviewImageWidth = REVIEW_WIDTH;
                        this.mReviewImageHeight = (REVIEW_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                        this.mImageWidth = SCREEN_WIDE_WIDTH;
                        this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                    } else {
                        this.mImageWidth = SCREEN_WIDE_WIDTH;
                        this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                    }
                } else if (this.mReviewMode) {
                    this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                    this.mReviewImageHeight = REVIEW_HEIGHT;
                    this.mImageWidth = (bitmap.getWidth() * SCREEN_HEIGHT) / bitmap.getHeight();
                    this.mImageHeight = SCREEN_HEIGHT;
                } else {
                    this.mImageWidth = (bitmap.getWidth() * SCREEN_HEIGHT) / bitmap.getHeight();
                    this.mImageHeight = SCREEN_HEIGHT;
                }
            } else if (this.mReviewMode) {
                this.mReviewImageWidth = REVIEW_WIDTH;
                this.mReviewImageHeight = REVIEW_HEIGHT;
                if (this.mActivityContext.isSubWindowEnabled()) {
                    this.mImageWidth = SCREEN_WIDE_WIDTH;
                    this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                } else {
                    this.mImageWidth = SCREEN_WIDE_WIDTH;
                    this.mImageHeight = SCREEN_HEIGHT;
                }
            } else if (this.mActivityContext.isSubWindowEnabled()) {
                this.mImageWidth = SCREEN_WIDE_WIDTH;
                this.mImageHeight = (SCREEN_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
            } else {
                this.mImageWidth = SCREEN_WIDE_WIDTH;
                this.mImageHeight = SCREEN_HEIGHT;
            }
        } else if (Util.floatEquals(aspectRatio, 1.0d)) {
            if (this.mReviewMode) {
                this.mReviewImageWidth = REVIEW_HEIGHT;
                this.mReviewImageHeight = REVIEW_HEIGHT;
                this.mImageWidth = this.mScreenHeight;
                this.mImageHeight = this.mScreenHeight;
            } else {
                this.mImageWidth = this.mScreenHeight;
                this.mImageHeight = this.mScreenHeight;
            }
        } else if (this.mReviewMode) {
            this.mReviewImageWidth = REVIEW_NORMAL_WIDTH;
            this.mReviewImageHeight = REVIEW_HEIGHT;
            if (this.mActivityContext.isSubWindowEnabled()) {
                this.mImageHeight = this.mScreenHeight;
                this.mImageWidth = (this.mImageHeight * bitmap.getWidth()) / bitmap.getHeight();
                // For video at camcorder resolution 58, the size is refitted to the SCREEN_HEIGHT
                // constant; the second line derives the height back from that width, so it equals
                // SCREEN_HEIGHT up to float rounding.
                if (this.mCurrentType == 1 && this.mActivityContext.getCameraSettings().getCamcorderResolution() == 58) {
                    this.mImageWidth = (bitmap.getWidth() * SCREEN_HEIGHT) / bitmap.getHeight();
                    this.mImageHeight = (this.mImageWidth * bitmap.getHeight()) / bitmap.getWidth();
                }
            } else {
                this.mImageWidth = SCREEN_NORMAL_WIDTH;
                this.mImageHeight = SCREEN_HEIGHT;
            }
        } else if (this.mActivityContext.isSubWindowEnabled()) {
            this.mImageHeight = this.mScreenHeight;
            this.mImageWidth = (this.mImageHeight * bitmap.getWidth()) / bitmap.getHeight();
            if (this.mCurrentType == 1 && this.mActivityContext.getCameraSettings().getCamcorderResolution() == 58) {
                this.mImageWidth = (bitmap.getWidth() * SCREEN_HEIGHT) / bitmap.getHeight();
                this.mImageHeight = (this.mImageWidth * bitmap.getHeight()) / bitmap.getWidth();
            }
        } else {
            this.mImageWidth = SCREEN_NORMAL_WIDTH;
            // Without the sub-window, a video's width follows the bitmap ratio at SCREEN_HEIGHT,
            // while photos keep SCREEN_NORMAL_WIDTH.
            if (this.mCurrentType == 1) {
                this.mImageWidth = (bitmap.getWidth() * SCREEN_HEIGHT) / bitmap.getHeight();
            }
            this.mImageHeight = SCREEN_HEIGHT;
        }
        // Shooting mode 52 overrides whatever thumbnail size was chosen above, fitting the
        // possibly rotated bitmap into the review box. Landscape bitmaps at 90 or 270 degrees, and
        // all portrait or square ones, fit REVIEW_HEIGHT; other landscape ones fit REVIEW_WIDTH.
        // This also runs outside review mode, where the thumbnail size is not used in this method.
        if (this.mActivityContext.getCameraSettings().getShootingMode() == 52) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                if (degree == 90 || degree == 270) {
                    this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                    this.mReviewImageHeight = REVIEW_HEIGHT;
                } else {
                    this.mReviewImageWidth = REVIEW_WIDTH;
                    this.mReviewImageHeight = (REVIEW_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                }
            } else {
                this.mReviewImageWidth = (bitmap.getWidth() * REVIEW_HEIGHT) / bitmap.getHeight();
                this.mReviewImageHeight = REVIEW_HEIGHT;
            }
        }
        if (this.mReviewMode) {
            // The thumbnail is centered inside the review box, which itself sits one background
            // margin in from the group's corner. Example: a review width of 600, a thumbnail width
            // of 450 and a margin of 20 give a left edge of 95.
            this.mReviewImage = new TwGLImage(getContext(), 0.0f, 0.0f, this.mReviewImageWidth, this.mReviewImageHeight, bitmap);
            this.mReviewImage.moveBaseLayoutAbsolute(((REVIEW_WIDTH - this.mReviewImageWidth) / 2.0f) + REVIEW_BACKGROUND_MARGIN_X, ((REVIEW_HEIGHT - this.mReviewImageHeight) / 2.0f) + REVIEW_BACKGROUND_MARGIN_Y);
            // The shadow nine-patch extends the image by one margin on every side and starts one
            // margin up and left of it.
            float shadowWidth = (2.0f * REVIEW_BACKGROUND_MARGIN_X) + this.mReviewImageWidth;
            float shadowHeight = (2.0f * REVIEW_BACKGROUND_MARGIN_Y) + this.mReviewImageHeight;
            this.mBGShadow = new TwGLNinePatch(getContext(), this.mReviewImage.getLeft() - REVIEW_BACKGROUND_MARGIN_X, this.mReviewImage.getTop() - REVIEW_BACKGROUND_MARGIN_Y, shadowWidth, shadowHeight, R.drawable.preview_shadow);
            // Integer arithmetic turns degree into a count of quarter turns: 270 gives 27, then
            // 270, then 3, and 95 gives 9, then 90, then 1.
            int relativeAngle = (((degree / 10) * 10) / 90) * 1;
            this.mReviewImage.setDefaultOrientation(relativeAngle);
            this.mReviewImage.setCenterPivot(true);
            this.mReviewImage.setRotatable(false);
            if (this.mFlip) {
                this.mReviewImage.rotateDegree(180);
            }
            this.mReviewImage.setOnTouchListener(this);
        }
        // Passes the orientation to the shared handler. In review mode this only updates the
        // delete button; otherwise it also forwards to the superclass.
        onOrientationChanged(this.mScreenOrientation);
        // Children are added in this order: shadow, image, then delete button. The group then
        // shrinks to the review box plus its margins and moves so the box corner lands at
        // REVIEW_POS_X, REVIEW_POS_Y.
        if (this.mReviewMode) {
            addView(this.mBGShadow);
            addView(this.mReviewImage);
            addDeleteButton(degree);
            setSize(REVIEW_WIDTH + (2.0f * REVIEW_BACKGROUND_MARGIN_X), REVIEW_HEIGHT + (2.0f * REVIEW_BACKGROUND_MARGIN_Y));
            translateAbsolute(REVIEW_POS_X - REVIEW_BACKGROUND_MARGIN_X, REVIEW_POS_Y - REVIEW_BACKGROUND_MARGIN_Y);
        }
    }

    public boolean isReviewMode() {
        return this.mReviewMode;
    }

    /**
     * Leaving review mode restores the full-screen size and removes the shadow; the review image
     * and delete button stay as children until the next updateQuickView, and setAnimationType can
     * hide them.
     */
    public void setReviewMode(boolean flag) {
        this.mReviewMode = flag;
        if (!this.mReviewMode) {
            setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
            if (this.mBGShadow != null) {
                removeView(this.mBGShadow);
            }
        }
    }

    public void setCoverMode(boolean flag) {
        this.mCoverMode = flag;
    }

    public void resizeQuickView() {
        int degree = TwGLContext.getLastOrientation();
        scaleQuickView(degree);
        // Re-applies the translation for the current TwGLContext orientation.
        setOrientationChanged(TwGLContext.getLastOrientation());
    }

    /**
     * Acts only when the system auto-rotate setting accelerometer_rotation, read with a default of
     * 0, is 0 and the orientation is 0 or 2. It refits mImageWidth and mImageHeight from the
     * stored bitmap ratio without rebuilding any view.
     */
    public void rotateQuickView() {
        if (Settings.System.getInt(this.mActivityContext.getContentResolver(), "accelerometer_rotation", 0) == 0 && (TwGLContext.getLastOrientation() == 0 || TwGLContext.getLastOrientation() == 2)) {
            // The ratio comes from the unrotated bitmap size that updateQuickView recorded.
            float ratio = this.mBitmapWidth / this.mBitmapHeight;
            if (this.mCurrentType == 0) {
                // For a photo at 0 or 180 degrees, a bitmap narrower than mScreenHeight divided by
                // SCREEN_WIDE_WIDTH gets a height of SCREEN_WIDE_WIDTH; otherwise its width is
                // mScreenHeight. Example: a height of 1080 and a wide width of 1920 give a
                // threshold of 0.5625, so a ratio of 1.333 gives a width of 1080 and a height of
                // 810.
                if (this.mImageOrientation == 0 || this.mImageOrientation == 180) {
                    if (ratio < this.mScreenHeight / SCREEN_WIDE_WIDTH) {
                        this.mImageWidth = SCREEN_WIDE_WIDTH * ratio;
                        this.mImageHeight = SCREEN_WIDE_WIDTH;
                    } else {
                        this.mImageWidth = this.mScreenHeight;
                        this.mImageHeight = this.mScreenHeight / ratio;
                    }
                } else if (ratio > SCREEN_WIDE_WIDTH / SCREEN_HEIGHT) {
                    this.mImageWidth = SCREEN_WIDE_WIDTH;
                    this.mImageHeight = SCREEN_WIDE_WIDTH / ratio;
                } else {
                    this.mImageWidth = this.mScreenHeight * ratio;
                    this.mImageHeight = this.mScreenHeight;
                }
            } else if (this.mImageOrientation == 0 || this.mImageOrientation == 180) {
                this.mImageWidth = this.mScreenHeight;
                this.mImageHeight = this.mScreenHeight / ratio;
            } else {
                this.mImageWidth = this.mScreenHeight / ratio;
                this.mImageHeight = this.mScreenHeight;
            }
        }
    }

    private void scaleQuickView(int degree) {
    }

    /**
     * Creates the delete button once and reuses it afterwards. It then sets a left-top position
     * for each of the indices 0 to 3, the same values setOrientationChanged switches on, and
     * applies the current TwGLContext orientation before adding the button back to the group.
     */
    private void addDeleteButton(int degree) {
        float deleteButtonMarginX = 0.0f;
        float reviewImageMarginX = 0.0f;
        float deleteButtonMarginY = 0.0f;
        // deleteButtonMarginX pulls the button inward by half the width difference between the
        // wide thumbnail and the narrower one; for example, widths of 800 and 600 give 100.
        // Shooting mode 52 instead offsets by the computed thumbnail size, and only the first
        // matching case applies.
        if (Util.floatEquals(this.mAspectRatio, 1.3333333333333333d)) {
            deleteButtonMarginX = (REVIEW_IMG_WIDE_WIDTH - REVIEW_IMG_NORMAL_WIDTH) / 2.0f;
        } else if (Util.floatEquals(this.mAspectRatio, 1.0d)) {
            deleteButtonMarginX = (REVIEW_IMG_WIDE_WIDTH - REVIEW_IMG_SQUARE_WIDTH) / 2.0f;
        } else if (this.mActivityContext.getCameraSettings().getShootingMode() == 52) {
            deleteButtonMarginY = (REVIEW_HEIGHT - this.mReviewImageHeight) / 2.0f;
            reviewImageMarginX = (REVIEW_IMG_WIDE_WIDTH - this.mReviewImageWidth) / 2.0f;
        }
        if (this.mDeleteButton == null) {
            this.mDeleteButton = new TwGLButton(getContext(), DELETE_BUTTON_POS_X - deleteButtonMarginX, DELETE_BUTTON_POS_Y, R.drawable.camera_preview_delete, R.drawable.camera_preview_delete_press, 0, 0);
            this.mDeleteButton.setTitle(this.mActivityContext.getResources().getString(R.string.review_delete_title));
            this.mDeleteButton.setRotatable(true);
            this.mDeleteButton.setOnClickListener(this);
            this.mDeleteButton.setRotateAnimation(false);
        }
        if (this.mDeleteButton != null) {
            if (this.mActivityContext.getCameraSettings().getShootingMode() == 52) {
                if (degree != 0 && degree != 180) {
                    // In mode 52, positions are derived from mReviewImageWidth and
                    // mReviewImageHeight, so the button follows the actual thumbnail. Rotated
                    // frames add reviewImageMarginX to every x value, and unrotated ones add
                    // deleteButtonMarginY to every y value.
                    this.mDeleteButton.setLeftTop(0, ((this.mReviewImageWidth - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_Y + reviewImageMarginX, ((this.mReviewImageHeight - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_X);
                    this.mDeleteButton.setLeftTop(1, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_X + reviewImageMarginX, ((this.mReviewImageHeight - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_Y);
                    this.mDeleteButton.setLeftTop(2, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y + reviewImageMarginX, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_X);
                    this.mDeleteButton.setLeftTop(3, ((this.mReviewImageWidth - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_X + reviewImageMarginX, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y);
                } else {
                    this.mDeleteButton.setLeftTop(0, ((this.mReviewImageWidth - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_X, ((this.mReviewImageHeight - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_X + deleteButtonMarginY);
                    this.mDeleteButton.setLeftTop(1, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y, ((this.mReviewImageHeight - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_Y + deleteButtonMarginY);
                    this.mDeleteButton.setLeftTop(2, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y + deleteButtonMarginY);
                    this.mDeleteButton.setLeftTop(3, ((this.mReviewImageWidth - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_Y, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y + deleteButtonMarginY);
                }
            } else {
                // Other modes use the fixed review box, with deleteButtonMarginX moving x inward
                // from either side. The background margins are added because the group begins one
                // margin outside the box.
                this.mDeleteButton.setLeftTop(0, (DELETE_BUTTON_POS_X - deleteButtonMarginX) + REVIEW_BACKGROUND_MARGIN_X, DELETE_BUTTON_POS_Y + REVIEW_BACKGROUND_MARGIN_Y);
                this.mDeleteButton.setLeftTop(1, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + deleteButtonMarginX + REVIEW_BACKGROUND_MARGIN_X, ((REVIEW_HEIGHT - DELETE_BUTTON_WIDTH) - DELETE_BUTTON_MARGIN) + REVIEW_BACKGROUND_MARGIN_Y);
                this.mDeleteButton.setLeftTop(2, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + deleteButtonMarginX + REVIEW_BACKGROUND_MARGIN_X, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y);
                this.mDeleteButton.setLeftTop(3, (DELETE_BUTTON_POS_X - deleteButtonMarginX) + REVIEW_BACKGROUND_MARGIN_X, DELETE_BUTTON_WIDTH + DELETE_BUTTON_MARGIN + REVIEW_BACKGROUND_MARGIN_Y);
            }
            this.mDeleteButton.setOrientation(TwGLContext.getLastOrientation());
            addView(this.mDeleteButton);
        }
    }

    @Override
    public boolean onTouch(TwGLView target, MotionEvent event) {
        // Only touches on the review image in review mode count, and every touch returns true.
        if (this.mReviewMode && target.equals(this.mReviewImage)) {
            // Hide the review, then open the gallery shortly after
            this.mActivityContext.hideReviewAnimation(100L);
            // Any pending message 54 is removed first, so repeated taps leave just one queued,
            // sent after the same 100 ms used by the hide call.
            this.mActivityContext.getMainHandler().removeMessages(54);
            this.mActivityContext.getMainHandler().sendEmptyMessageDelayed(54, 100L);
        }
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // In review mode only the delete button follows the orientation, and only while the
        // activity reports the review image as showing; the group and image keep their placement.
        if (this.mReviewMode) {
            if (this.mActivityContext.isReviewImageShowing()) {
                this.mDeleteButton.setOrientation(orientation);
            }
        } else {
            // Outside review mode, the group is re-translated only on a real change, and the
            // superclass then handles the children.
            if (this.mScreenOrientation != orientation) {
                this.mScreenOrientation = orientation;
                setOrientationChanged(this.mScreenOrientation);
            }
            super.onOrientationChanged(orientation);
        }
    }

    /**
     * Clears any earlier translation before offsetting, so repeated calls don't add up. Indices 0
     * and 2 shift by SCREEN_WIDTH along x, indices 1 and 3 by minus SCREEN_HEIGHT along y, and any
     * other value leaves the group untranslated.
     */
    public void setOrientationChanged(int orientation) {
        resetTranslate();
        switch (orientation) {
            case 0:
                translateAbsolute(SCREEN_WIDTH, 0.0f);
                return;
            case 1:
                translateAbsolute(0.0f, -SCREEN_HEIGHT);
                return;
            case 2:
                translateAbsolute(SCREEN_WIDTH, 0.0f);
                return;
            case 3:
                translateAbsolute(0.0f, -SCREEN_HEIGHT);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onClick(TwGLView target) {
        if (target.equals(this.mDeleteButton) && this.mDeleteListener != null) {
            this.mDeleteListener.onDeleteClicked();
        }
        return false;
    }

    /**
     * Type 0 (QUICK_REVIEW) sets visibility 4 on the review image and delete button, and type 1
     * (REVIEW_ANIMATION) sets visibility 0; other values and null children are ignored.
     */
    public void setAnimationType(int animationType) {
        if (animationType == 0) {
            if (this.mReviewImage != null) {
                this.mReviewImage.setVisibility(4);
            }
            if (this.mDeleteButton != null) {
                this.mDeleteButton.setVisibility(4);
                return;
            }
            return;
        }
        if (animationType == 1) {
            if (this.mReviewImage != null) {
                this.mReviewImage.setVisibility(0);
            }
            if (this.mDeleteButton != null) {
                this.mDeleteButton.setVisibility(0);
            }
        }
    }
}
