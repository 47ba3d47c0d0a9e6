/*
 * Shows the saved capture as a small preview over the camera screen, drawn in a GL view tree.
 * updateReview sizes the bitmap by its aspect-ratio type and builds a shadowed group that holds
 * the image, a share button (except for the secure camera) and a delete button. It also creates a
 * full-screen black backdrop. startShowReviewAnimation fades the backdrop in and scales the group
 * in; when that ends, a timeout runnable posted on the main handler asks the PopupLayoutController
 * to hide the review. A tap on the image posts a gallery launch, a tap on the backdrop hides the
 * review, and button clicks go to a ReviewButtonListener, while startShareViaAnimation enlarges
 * the image to screen height and then posts a share chooser for the saved URI.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;

public class Review extends GLViewGroup implements GLView.TouchListener, GLView.ClickListener {
    private static final String TAG = "Review";

    /**
     * Delay in milliseconds between the end of the show animation and mReviewTimeOutCallback. It
     * is static and not final, so one value is shared by every instance.
     */
    private static int REVIEW_DISPLAY_TIMEOUT = 2000;

    private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float SIDE_QUICK_SETTING_WIDTH = GLContext.getDimension(R.dimen.side_quick_setting_width);
    private final float REVIEW_SUPER_WIDE_WIDTH = GLContext.getDimension(R.dimen.review_super_wide_width);
    private final float REVIEW_SUPER_WIDE_HEIGHT = GLContext.getDimension(R.dimen.review_super_wide_height);
    private final float REVIEW_WIDE_WIDTH = GLContext.getDimension(R.dimen.review_wide_width);
    private final float REVIEW_WIDE_HEIGHT = GLContext.getDimension(R.dimen.review_wide_height);
    private final float REVIEW_SQUARE_WIDTH = GLContext.getDimension(R.dimen.review_square_width);
    private final float REVIEW_NORMAL_WIDTH = GLContext.getDimension(R.dimen.review_normal_width);
    private final float REVIEW_NORMAL_HEIGHT = GLContext.getDimension(R.dimen.review_normal_height);
    private final float REVIEW_WIDE_POS_X = GLContext.getDimension(R.dimen.review_pos_x);
    private final float REVIEW_NORMAL_POS_X = GLContext.getDimension(R.dimen.review_normal_pos_x);
    private final float REVIEW_SQUARE_POS_X = GLContext.getDimension(R.dimen.review_square_pos_x);
    /**
     * Top of a box of REVIEW_WIDE_HEIGHT centred vertically on screen; updateReview centres every
     * review height inside this box.
     */
    private final float REVIEW_WIDE_POS_Y = (SCREEN_HEIGHT - REVIEW_WIDE_HEIGHT) / 2;

    private final float REVIEW_GROUP_WIDTH = GLContext.getDimension(R.dimen.review_group_width);
    private final float REVIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.review_group_height);
    private final float REVIEW_GROUP_GAP = GLContext.getDimension(R.dimen.review_group_gap);
    private final float REVIEW_BUTTON_SIZE = GLContext.getDimension(R.dimen.review_button_size);
    private final float REVIEW_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.review_text_font_size);
    private final int REVIEW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_review);
    private final int REVIEW_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.review_text_stroke_width);
    private final int REVIEW_TEXT_STROKE_COLOR = GLContext.getColor(R.color.review_text_stroke_color);

    private CameraContext mCameraContext;

    private PopupLayoutController mPopupLayoutController;

    protected ReviewButtonListener mReviewButtonListener = null;

    private GLViewGroup mReviewGroup = null;
    private GLImage mReview = null;
    private GLButton mDeleteButton = null;
    private GLButton mShareButton = null;

    /**
     * Created once by the first updateReview and reused after that; only clear removes it from the
     * view tree.
     */
    private GLRectangle mReviewBlackBackground = null;
    /**
     * Paddings of the group's nine-patch shadow. They are replaced in updateReview before the
     * image, group size and buttons are laid out from them.
     */
    private Rect mShadowPadding = new Rect();

    public static final float REVIEW_ALPHA_VALUE = 0.45f;

    /**
     * Displayed size of the preview, chosen in updateReview from the bitmap's aspect-ratio type.
     */
    private float mReviewWidth = 0.0f;
    private float mReviewHeight = 0.0f;
    private float mReviewPosX = 0.0f;
    private float mReviewPosY = 0.0f;
    /**
     * Size used by the share animation: the preview scaled to full screen height with its aspect
     * ratio kept.
     */
    private float mShareViaImageWidth = 0.0f;
    private float mShareViaImageHeight = 0.0f;
    /**
     * True from resizeReviewWithAnimation until hideReview; while it is set, onTouch ignores all
     * touches.
     */
    private boolean mShareViaWorking = false;
    /**
     * This private field is assigned only here, so it keeps 0. It is read by getType and by the
     * ratio-type-0 branch of updateReview.
     */
    private int mCurrentType = 0;
    private final Runnable mReviewTimeOutCallback = new Runnable() {
        @Override
        public void run() {
            // Hides the review through the controller rather than through this class's own
            // hideReview.
            mPopupLayoutController.hideReview(true);
        }
    };
    private String mCaptureFileName = null;
    private Uri mContentUri = null;
    /**
     * Type passed to onLaunchGallery. onTouch sets it to "reviewon" before a tap launch, and a
     * successful launch resets it to "quickview" so later launches fall back to that value.
     */
    private String mLaunchGalleryType = "quickview";
    private int mScreenOrientation;
    /**
     * Set during the body of updateReview after the null-bitmap check and cleared at its end; read
     * through isReviewUpdating.
     */
    private boolean mReviewUpdating = false;

    private Runnable mLaunchGalleryRunnable = new Runnable() {
        @Override
        public void run() {
            SemLog.secV(TAG, "mLaunchGalleryRunnable : " + mLaunchGalleryType);
            // Guards against a context that clear has already set to null.
            if (mCameraContext != null && mCameraContext.getCameraSettings() != null) {
                if (!mCameraContext.onLaunchGallery(mLaunchGalleryType)) {
                    SemLog.e(TAG, "mLaunchGalleryRunnable : fail to launch Gallery");
                } else {
                    mLaunchGalleryType = "quickview";
                    // Only on a successful launch: the type is reset and a settings change is
                    // broadcast through the camera context.
                    mCameraContext.sendBroadcastChangeSettings(29, 7200);
                }
            }
        }
    };

    private Runnable mLaunchChooserRunnable = new Runnable() {
        @Override
        public void run() {
            SemLog.secV(TAG, "mLaunchChooserRunnable");
            // Shares mContentUri from the latest updateReview. There is no null check on
            // mCameraContext, so this relies on clear removing the runnable from the handler
            // before it nulls the context.
            mCameraContext.startShareActivity(mContentUri);
        }
    };

    /**
     * Review Button OnClick Listener
     */
    public interface ReviewButtonListener {
        /**
         * called when delete button is clicked
         */
        public void onDeleteClicked();

        /**
         * called when share button is clicked
         */
        public void onShareClicked();
    }

    /**
     * Constructor of Review.
     *
     * @param context CameraContext
     */
    protected Review(CameraContext context, PopupLayoutController popupLayoutController) {
        // The review layer spans the whole screen from origin 0,0.
        super(context.getGLContext(),
                0,
                0,
                GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixels());

        mCameraContext = context;
        mPopupLayoutController = popupLayoutController;
        // Reference orientation: updateReview compares it with the JPEG degree, and
        // onOrientationChanged replaces it.
        mScreenOrientation = GLContext.getLastOrientation();
    }

    /**
     * Needs mReview, mReviewGroup and mShadowPadding already set by updateReview, because every
     * position comes from the image size. The button is a REVIEW_GROUP_WIDTH by
     * REVIEW_GROUP_HEIGHT cell, with the icon above the cell's middle and the label below it.
     */
    private void addDeleteButton() {
        SemLog.secV(TAG, "addDeleteButton");

        mDeleteButton = new GLButton(getContext(),
                0.0f,
                0.0f,
                REVIEW_GROUP_WIDTH,
                REVIEW_GROUP_HEIGHT,
                R.drawable.camera_review_pics_video_delete,
                0,
                0);
        // The icon is centred horizontally, with its bottom at the vertical middle. For example, a
        // cell of 100 by 120 with a 40 icon gives offset x 30 and y 60 - 40 = 20, so the icon
        // spans 20 to 60.
        mDeleteButton.setResourceOffset(
				(REVIEW_GROUP_WIDTH - REVIEW_BUTTON_SIZE) / 2,
				REVIEW_GROUP_HEIGHT / 2 - REVIEW_BUTTON_SIZE);
        mDeleteButton.setText(
                mCameraContext.getContext().getString(R.string.delete),
                REVIEW_TEXT_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                GLContext.getColor(R.color.review_text_color),
                false);
        mDeleteButton.setTextAlign(2, 1);
        // The label sits half a font-scaled text height below the cell's middle, so it lines up
        // under the icon at any font scale.
        mDeleteButton.setTextPosition(0,
				REVIEW_GROUP_HEIGHT / 2 + REVIEW_TEXT_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale() / 2);
        mDeleteButton.setStroke(true, REVIEW_TEXT_STROKE_WIDTH, REVIEW_TEXT_STROKE_COLOR);
    	mDeleteButton.enableRippleEffect(true);
        mDeleteButton.setRippleDiameter(REVIEW_GROUP_HEIGHT);

        mDeleteButton.setRotatable(true);
        mDeleteButton.setRotateAnimation(false);
        // Starts in the current orientation without animating, and setLeftTop below gives a
        // position for each orientation index.
        mDeleteButton.setOrientation(GLContext.getLastOrientation());

        mDeleteButton.updateLayout(true);
        mDeleteButton.setClickListener(this);

		// Position per screen orientation index
		if (Util.isLocaleRTL()) {
			// In RTL, delete sits left of the central gap for index 0, at x = (W - gap) / 2 -
			// cellWidth; in LTR it sits right of the gap. For example, W 600, gap 20 and cell 100
			// give RTL x 190 and LTR x 310, plus the left shadow padding.
			mDeleteButton.setLeftTop(0,
					(mReview.getWidth() - REVIEW_GROUP_GAP) / 2 - REVIEW_GROUP_WIDTH + mShadowPadding.left,
					mReview.getHeight() - REVIEW_GROUP_HEIGHT + mShadowPadding.top);
			mDeleteButton.setLeftTop(2,
					(mReview.getWidth() + REVIEW_GROUP_GAP) / 2 + REVIEW_GROUP_WIDTH + mShadowPadding.right,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom);
			// For indices 1 and 3 the buttons run along the image height instead of its width. The
			// other coordinate is held at REVIEW_GROUP_HEIGHT, or at the image width minus it.
			mDeleteButton.setLeftTop(1,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() - REVIEW_GROUP_GAP) / 2 - REVIEW_GROUP_WIDTH + mShadowPadding.left);
			mDeleteButton.setLeftTop(3,
					mReview.getWidth() - REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() + REVIEW_GROUP_GAP) / 2 + REVIEW_GROUP_WIDTH + mShadowPadding.right);
		} else {
			// LTR mirror of the RTL layout: delete starts just right of the gap, at (W + gap) / 2.
			mDeleteButton.setLeftTop(0,
					(mReview.getWidth() + REVIEW_GROUP_GAP) / 2 + mShadowPadding.left,
					mReview.getHeight() - REVIEW_GROUP_HEIGHT + mShadowPadding.top);
			mDeleteButton.setLeftTop(2,
					(mReview.getWidth() - REVIEW_GROUP_GAP) / 2 + mShadowPadding.right,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom);
			mDeleteButton.setLeftTop(1,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() + REVIEW_GROUP_GAP) / 2 + mShadowPadding.left);
			mDeleteButton.setLeftTop(3,
					mReview.getWidth() - REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() - REVIEW_GROUP_GAP) / 2 + mShadowPadding.right);
		}

        // Added to the group so it moves, animates and is hidden together with the image.
        mReviewGroup.addView(mDeleteButton);
    }

    /**
     * Built the same way as the delete button but placed on the opposite side of the gap.
     * updateReview skips it for the secure camera, so mShareButton can stay null.
     */
    private void addShareButton() {
        SemLog.secV(TAG, "addShareButton");
        mShareButton = new GLButton(getContext(),
                0.0f,
                0.0f,
                REVIEW_GROUP_WIDTH,
                REVIEW_GROUP_HEIGHT,
                R.drawable.camera_review_pics_video_share,
                0,
                0);
		mShareButton.setResourceOffset(
				(REVIEW_GROUP_WIDTH - REVIEW_BUTTON_SIZE) / 2,
				REVIEW_GROUP_HEIGHT / 2 - REVIEW_BUTTON_SIZE);
        mShareButton.setText(mCameraContext.getContext().getString(R.string.share),
                REVIEW_TEXT_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                GLContext.getColor(R.color.review_text_color), false);
        mShareButton.setTextAlign(2, 1);
        mShareButton.setTextPosition(0,
				REVIEW_GROUP_HEIGHT / 2 + REVIEW_TEXT_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale() / 2);
        mShareButton.setStroke(true, REVIEW_TEXT_STROKE_WIDTH, REVIEW_TEXT_STROKE_COLOR);
    	mShareButton.enableRippleEffect(true);
        mShareButton.setRippleDiameter(REVIEW_GROUP_HEIGHT);

        mShareButton.setRotatable(true);
        mShareButton.setRotateAnimation(false);
        mShareButton.setOrientation(GLContext.getLastOrientation());

        mShareButton.updateLayout(true);
        mShareButton.setClickListener(this);

		// Position per screen orientation index
		if (Util.isLocaleRTL()) {
			// In RTL, share takes the right-hand slot that delete uses in LTR, so the pair swaps
			// sides with the locale.
			mShareButton.setLeftTop(0,
					(mReview.getWidth() + REVIEW_GROUP_GAP) / 2 + mShadowPadding.left,
					mReview.getHeight() - REVIEW_GROUP_HEIGHT + mShadowPadding.top);
			mShareButton.setLeftTop(2,
					(mReview.getWidth() - REVIEW_GROUP_GAP) / 2 + mShadowPadding.right,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom);
			mShareButton.setLeftTop(1,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() + REVIEW_GROUP_GAP) / 2 + mShadowPadding.left);
			mShareButton.setLeftTop(3,
					mReview.getWidth() - REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() - REVIEW_GROUP_GAP) / 2 + mShadowPadding.right);
		} else {
			// In LTR, share sits left of the gap, at (W - gap) / 2 - cellWidth.
			mShareButton.setLeftTop(0,
					(mReview.getWidth() - REVIEW_GROUP_GAP) / 2 - REVIEW_GROUP_WIDTH + mShadowPadding.left,
					mReview.getHeight() - REVIEW_GROUP_HEIGHT + mShadowPadding.top);
			mShareButton.setLeftTop(2,
					(mReview.getWidth() + REVIEW_GROUP_GAP) / 2 + REVIEW_GROUP_WIDTH + mShadowPadding.right,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom);
			mShareButton.setLeftTop(1,
					REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() - REVIEW_GROUP_GAP) / 2 - REVIEW_GROUP_WIDTH + mShadowPadding.left);
			mShareButton.setLeftTop(3,
					mReview.getWidth() - REVIEW_GROUP_HEIGHT + mShadowPadding.bottom,
					(mReview.getHeight() + REVIEW_GROUP_GAP) / 2 + REVIEW_GROUP_WIDTH + mShadowPadding.right);
		}

        mReviewGroup.addView(mShareButton);
    }

    /**
     * Replaces the shadowed group with a plain full-screen group holding only the image, resizes
     * the image to its share size, centres it and scales the group up. Both mReviewGroup and
     * mReview must exist, which updateReview ensures.
     */
    private void resizeReviewWithAnimation() {
	    if (mReviewGroup == null || mReview == null) {
		    SemLog.e(TAG, "resizeReviewWithAnimation : did not updated review image");
			return;
		}

        mReviewGroup.setVisibility(4);
	    // The buttons and the image are detached before the old group is cleared, so the image can
	    // be re-added to the new group.
	    mReviewGroup.removeView(mShareButton);
	    mReviewGroup.removeView(mDeleteButton);
	    mReviewGroup.removeView(mReview);
	    removeView(mReviewGroup);
	    mReviewGroup.clear();
	    mReviewGroup = null;

        mReviewGroup = new GLViewGroup(getContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	    mReviewGroup.addView(mReview);
	    addView(mReviewGroup);

        // Example: a 300 by 400 review on a 1080 by 2220 screen gives a share size of 1665 by 2220
        // and x = (1080 - 1665) / 2 = -292.5. A wide share image overhangs both screen edges.
        mReview.setSize(mShareViaImageWidth, mShareViaImageHeight);
        mReview.moveBaseLayoutAbsolute((SCREEN_WIDTH - mShareViaImageWidth) / 2.0f,
                (SCREEN_HEIGHT - mShareViaImageHeight) / 2.0f);
        // Set before the animation starts, so onTouch rejects taps for the whole share sequence
        // until hideReview.
        mShareViaWorking = true;

        if (mReviewBlackBackground != null) {
            // Raises the backdrop from the review's dim alpha to fully opaque, behind the enlarged
            // image.
            Animation reviewBgAni = new AlphaAnimation(REVIEW_ALPHA_VALUE, 1.0f);
            reviewBgAni.setFillAfter(true);
            reviewBgAni.setDuration(REVIEW_ANIMATION_DURATION);
            mReviewBlackBackground.setAnimation(reviewBgAni);
            mReviewBlackBackground.startAnimation();
        }

        // The start scale is the larger of the preview's width ratio and height ratio to the
        // screen. For example, 300 by 400 on 1080 by 2220 gives max(0.278, 0.180) = 0.278.
        float diffRatio = mReviewWidth / SCREEN_WIDTH > mReviewHeight / SCREEN_HEIGHT ?
                mReviewWidth / SCREEN_WIDTH : mReviewHeight / SCREEN_HEIGHT;
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(AnimationUtil.getScaleAnimation(diffRatio, 1.0f, diffRatio,
                1.0f, mReviewGroup, new SineEaseOut(), REVIEW_ANIMATION_DURATION, 0));

        mReviewGroup.setAnimation(animationSet);
        mReviewGroup.startAnimation();
        mReviewGroup.setVisibility(0, false);
    }

    @Override
    public void clear() {
        SemLog.secV(TAG, "clear");

        if (mCameraContext != null && mCameraContext.getMainHandler() != null) {
            mCameraContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
            mCameraContext.getMainHandler().removeCallbacks(mLaunchChooserRunnable);
            mCameraContext.getMainHandler().removeCallbacks(mLaunchGalleryRunnable);
        }

        // The backdrop is removed and cleared on its own before super.clear.
        if (mReviewBlackBackground != null) {
            removeView(mReviewBlackBackground);
            mReviewBlackBackground.clear();
            mReviewBlackBackground = null;
        }

        mCameraContext = null;

        super.clear();
    }

    /**
     * Returns saved file name
     */
    public String getCaptureFileName() {
        return mCaptureFileName;
    }

    /**
     * Returns saved content URI
     */
    public Uri getContentUri() {
        return mContentUri;
    }

    /**
     * Returns Review Type.
     *
     * @return the view type
     */
    public int getType() {
        return mCurrentType;
    }

    /**
     * Hide Review
     *
     */
    public void hideReview() {
        // Changes only the visibility of the group and backdrop and resets the share flag. Posted
        // runnables such as the timeout stay queued.
        SemLog.secV(TAG, "hideReview");
        if (mReviewGroup != null) {
            mReviewGroup.setVisibility(4);
        }
        if (mReviewBlackBackground != null) {
            mReviewBlackBackground.setVisibility(4);
        }
        mShareViaWorking = false;
    }

    protected boolean isReviewUpdating() {
        return mReviewUpdating;
    }

    protected boolean isShareViaWorking() {
        return mShareViaWorking;
    }

    /**
     * Removing before posting leaves at most one pending launch when taps repeat. It does nothing
     * after clear.
     */
    protected void launchGallery() {
        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mLaunchGalleryRunnable);
            mCameraContext.getMainHandler().post(mLaunchGalleryRunnable);
        }
    }

    @Override
    public boolean onClick(final GLView view) {
        if (view.equals(mDeleteButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1053");
            if (mReviewButtonListener != null) {
                mReviewButtonListener.onDeleteClicked();
            }
        } else if (view.equals(mShareButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1052");
            if (mReviewButtonListener != null) {
                mReviewButtonListener.onShareClicked();
            }
        }

        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        SemLog.secV(TAG, "onOrientationChanged : " + orientation);
        if (mScreenOrientation != orientation) {
            mScreenOrientation = orientation;
            mPopupLayoutController.hideReview(true);
        }
        super.onOrientationChanged(orientation);
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Every touch is consumed. Nothing acts unless the image exists, isVisible reports 0 and
        // the group's animation has finished.
        if (mReview == null || mReview.isVisible() != 0 || (mReviewGroup != null && !mReviewGroup.isAnimationFinished())) {
            return true;
        }
        if (isShareViaWorking()) {
            SemLog.secV(TAG, "return because ShareVia is working");
            return true;
        }

        // Only ACTION_UP acts, so a down or move over the preview never triggers a launch or hide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (view.equals(mReviewBlackBackground)) {
                SamsungAnalyticsLogUtil.sendSALog("1054");
                mPopupLayoutController.hideReview(true);
            } else if (view.equals(mReview)) {
                SamsungAnalyticsLogUtil.sendSALog("1051");
                // The type is set before launchGallery posts the runnable, and the runnable reads
                // it when it runs. This path hides locally instead of through the controller.
                mLaunchGalleryType = "reviewon";
                hideReview();
                launchGallery();
            }
        }

        return true;
    }

    /**
     * Removes the pending review timeout callback.
     */
    public void removeReviewTimeOutCallback() {
        SemLog.secV(TAG, "removeReviewTimeOutCallback");
        // Cancels only the timeout and leaves pending gallery or chooser launches in place.
        mCameraContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
    }

    /**
     * Sets Review Button Listener.
     *
     * @param reviewButtonListener
     *            {@link ReviewButtonListener}
     */
    public void setReviewButtonListener(ReviewButtonListener reviewButtonListener) {
        mReviewButtonListener = reviewButtonListener;
    }

    /**
     * The chooser is posted with a delay of REVIEW_ANIMATION_DURATION so it opens when the
     * scale-up ends. An earlier pending post is removed first.
     */
    public void startShareViaAnimation() {
        SemLog.secV(TAG, "startShareViaAnimation");
        resizeReviewWithAnimation();
        mCameraContext.getMainHandler().removeCallbacks(mLaunchChooserRunnable);
        mCameraContext.getMainHandler().postDelayed(mLaunchChooserRunnable, REVIEW_ANIMATION_DURATION);
    }

    /**
     * Requires a prior updateReview that built mReviewGroup. The backdrop fades from 0 to
     * REVIEW_ALPHA_VALUE, while the group scales from 1.4 to 1 with overshoot over DURATION_NORMAL
     * and fades in over REVIEW_ANIMATION_DURATION.
     */
    public void startShowReviewAnimation() {
        SemLog.v(TAG, "startShowReviewAnimation");

        if (mReviewGroup == null) {
            SemLog.e(TAG, "startShowReviewAnimation : did not updated ReviewGroup");
            return;
        }

        if (mReviewBlackBackground != null) {
            Animation reviewBgAni = new AlphaAnimation(0.0f, REVIEW_ALPHA_VALUE);
            reviewBgAni.setFillAfter(true);
            reviewBgAni.setDuration(REVIEW_ANIMATION_DURATION);
            mReviewBlackBackground.setAnimation(reviewBgAni);
            mReviewBlackBackground.startAnimation();
            mReviewBlackBackground.setVisibility(0, false);
        }

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);

        animationSet.addAnimation(AnimationUtil.getScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
                mReviewGroup, new OvershootInterpolator(), AnimationUtil.DURATION_NORMAL, 0));

        Animation.AnimationListener reviewAnimListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can end after clear has nulled the context. Reposting replaces any
                // earlier timeout, so the delay always counts from the latest animation end.
                if (mCameraContext != null && mCameraContext.getMainHandler() != null) {
                    mCameraContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
                    SemLog.secV(TAG, "mReviewTimeOutCallback postDelayed");
                    mCameraContext.getMainHandler().postDelayed(mReviewTimeOutCallback, REVIEW_DISPLAY_TIMEOUT);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        animationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(REVIEW_ANIMATION_DURATION));
        animationSet.setAnimationListener(reviewAnimListener);

        mReviewGroup.setAnimation(animationSet);
        mReviewGroup.startAnimation();
        mReviewGroup.setVisibility(0, false);
        setVisibility(0);
    }

    /**
     * Update review.
     *
     * @param bitmap
     *            saved image
     * @param degree
     *            captured jpeg image orientation
     * @param captureFileName
     *            saved file name
     * @param contentUri          saved content's Uri
     */
    public void updateReview(Bitmap bitmap, int degree, String captureFileName, Uri contentUri) {
        // Returns without changing any state for a null bitmap. Otherwise it drops the old image,
        // group and buttons, recomputes sizes and positions, and rebuilds them; it does not start
        // any animation.
        SemLog.e("AXLOG", "updateReview**StartU[" + System.currentTimeMillis() + "]**");
        long startTime = System.currentTimeMillis();

        if (bitmap == null) {
            SemLog.e(TAG, "bitmap is null!");
            return;
        }

        mReviewUpdating = true;

        if (mReview != null) {
            mReviewGroup.removeView(mReview);
            mReview.clear();
            mReview = null;
        }

        boolean toRotate = false;
        // By && precedence this reads (orientation 1 and degree 90) or (orientation 3 and degree
        // 270). Those two pairs rotate the bitmap by 180.
        if(mScreenOrientation == 1 &&
                degree == 90 || mScreenOrientation == 3 &&
                degree == 270) {
            SemLog.secV(TAG, "updateReview : this review should be rotated. mScreenOrientation ="
                    + mScreenOrientation+ ", orientation=" +degree);
            toRotate = true;
        }

        mCaptureFileName = captureFileName;
        mContentUri = contentUri;

        // Types 2, 0 and 4 have their own sizes, and every other type uses the normal size. The
        // longer bitmap side is fixed and the other side keeps its proportion.
        int currentRatio = Util.getAspectRatio(bitmap.getWidth(), bitmap.getHeight());
        int currentRatioType = Util.getAspectRatioType(currentRatio);
        switch (currentRatioType) {
            case 2:
                mReviewWidth = REVIEW_SQUARE_WIDTH;
                mReviewHeight = REVIEW_SQUARE_WIDTH;
                break;
            case 0:
                // With mCurrentType at 0 the wide box is scaled to the bitmap's proportions; any
                // other value fills the fixed wide box.
                if(mCurrentType == 0) {
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        mReviewWidth = REVIEW_WIDE_WIDTH;
                        mReviewHeight = (REVIEW_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                    } else {
                        mReviewWidth = (bitmap.getWidth() * REVIEW_WIDE_HEIGHT) / bitmap.getHeight();
                        mReviewHeight = REVIEW_WIDE_HEIGHT;
                    }
                } else {
                    mReviewWidth = REVIEW_WIDE_WIDTH;
                    mReviewHeight = REVIEW_WIDE_HEIGHT;
                }
                break;
            case 4:
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    mReviewWidth = REVIEW_SUPER_WIDE_WIDTH;
                    mReviewHeight = (REVIEW_SUPER_WIDE_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                } else {
                    mReviewWidth = (bitmap.getWidth() * REVIEW_SUPER_WIDE_HEIGHT) / bitmap.getHeight();
                    mReviewHeight = REVIEW_SUPER_WIDE_HEIGHT;
                }
                break;
            default:
                // Example: a 4000 by 3000 bitmap with a normal width of 600 gives a height of 600
                // * 3000 / 4000 = 450, and a 3000 by 4000 bitmap with a normal height of 800 gives
                // a width of 600.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    mReviewWidth = REVIEW_NORMAL_WIDTH;
                    mReviewHeight = (REVIEW_NORMAL_WIDTH * bitmap.getHeight()) / bitmap.getWidth();
                } else {
                    mReviewWidth = (bitmap.getWidth() * REVIEW_NORMAL_HEIGHT) / bitmap.getHeight();
                    mReviewHeight = REVIEW_NORMAL_HEIGHT;
                }
                break;
        }

        // The share size keeps the preview's aspect ratio at full screen height. A zero
        // mReviewHeight would give an infinite width.
        mShareViaImageWidth = (mReviewWidth * SCREEN_HEIGHT) / mReviewHeight;
        mShareViaImageHeight = SCREEN_HEIGHT;

        // Created only once, starting with visibility value 4. Touches on it go to onTouch.
        if (mReviewBlackBackground == null) {
            mReviewBlackBackground = new GLRectangle(mCameraContext.getGLContext(),
                    0,
                    0,
                    SCREEN_WIDTH,
                    SCREEN_HEIGHT,
                    GLContext.getColor(R.color.default_black_color),
                    1.0f,
                    1);
            mReviewBlackBackground.setTouchListener(this);
            mReviewBlackBackground.setVisibility(4, false);

            addView(mReviewBlackBackground);
        }

        // The group is rebuilt on every update, so old children and the old shadow do not carry
        // over.
        if (mReviewGroup != null) {
            removeView(mReviewGroup);
            mReviewGroup.clear();
            mReviewGroup = null;
        }

        mReviewGroup = new GLViewGroup(getContext(),
                0,
                0,
                SCREEN_WIDTH,
                SCREEN_HEIGHT);
        mReviewGroup.setNinePatchBackground(R.drawable.camera_thumbnail_shadow);
        // Read right after the nine-patch is set, because the group size, image offset and button
        // positions all depend on these paddings.
        mShadowPadding = mReviewGroup.getPaddings();
        addView(mReviewGroup);

        if (toRotate) {
            bitmap = ImageUtils.rotateAndMirror(bitmap, 180, false);
        }
        // Constructed at share size, then set to the preview size below.
        mReview = new GLImage(getContext(),
                0,
                0,
                mShareViaImageWidth,
                mShareViaImageHeight,
                bitmap);
        mReview.setTouchListener(this);
        mReview.setClickable(true);
        mReview.setFocusable(true);
        mReview.setTitle(mCameraContext.getContext().getString(R.string.Title_Review));

        // Centres the preview height inside the wide box. For example, a wide height of 800 and a
        // review height of 450 give an offset of 175 below REVIEW_WIDE_POS_Y.
        mReviewPosY = REVIEW_WIDE_POS_Y + (REVIEW_WIDE_HEIGHT - mReviewHeight) / 2;
        // The first matching case wins: the keyboard cover centres on the screen, and the wide,
        // square and normal resolutions each centre in their own column. Super-wide centres
        // between the side quick settings and the base menu; for example, 200 + (2220 - 200 - 300
        // - 1000) / 2 = 560.
        if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mReviewPosX = (SCREEN_WIDTH - mReviewWidth) / 2;
        } else if(CameraResolution.isWideResolution(mCameraContext.getCameraSettings().getCameraResolution())) {
            mReviewPosX = REVIEW_WIDE_POS_X + (REVIEW_WIDE_WIDTH - mReviewWidth) / 2;
        } else if(CameraResolution.isSquareResolution(mCameraContext.getCameraSettings().getCameraResolution())) {
            mReviewPosX = REVIEW_SQUARE_POS_X + (REVIEW_SQUARE_WIDTH - mReviewWidth) / 2;
        } else if (CameraResolution.isSuperWideResolution(mCameraContext.getCameraSettings().getCameraResolution())) {
            mReviewPosX = SIDE_QUICK_SETTING_WIDTH + (SCREEN_WIDTH - SIDE_QUICK_SETTING_WIDTH
                    - BASEMENU_GROUP_WIDTH - mReviewWidth) / 2;
        } else {
            mReviewPosX = REVIEW_NORMAL_POS_X + (REVIEW_NORMAL_WIDTH - mReviewWidth) / 2;
        }

        mReview.setSize(mReviewWidth, mReviewHeight);
        // The image is inset by the shadow paddings. The group grows by the same amounts and moves
        // left and up by them, so the image lands at mReviewPosX and mReviewPosY.
        mReview.moveBaseLayoutAbsolute(mShadowPadding.left, mShadowPadding.top);

        mReviewGroup.setVisibility(4, false);
        mReviewGroup.setSize(mReviewWidth + mShadowPadding.left + mShadowPadding.right,
				mReviewHeight + mShadowPadding.top + mShadowPadding.bottom);
        mReviewGroup.addView(mReview);
        mReviewGroup.moveBaseLayoutAbsolute(mReviewPosX - mShadowPadding.left, mReviewPosY -
                mShadowPadding.top);

        // The old buttons are cleared before new ones are built. The secure camera gets no share
        // button, so mShareButton stays null there.
        if (mShareButton != null) {
            mReviewGroup.removeView(mShareButton);
            mShareButton.clear();
            mShareButton = null;
        }
        if (!mCameraContext.getCameraSettings().isSecureCamera()) {
            addShareButton();
        }
        if (mDeleteButton != null) {
            mReviewGroup.removeView(mDeleteButton);
            mDeleteButton.clear();
            mDeleteButton = null;
        }
        // The delete button is always rebuilt, so it exists after every successful update.
        addDeleteButton();

	    // Reset only at the normal end of the method.
	    mReviewUpdating = false;

        SemLog.e("AXLOG", "updateReview**EndU[" + System.currentTimeMillis() + "]** "
                + (System.currentTimeMillis() - startTime) + "ms");
    }
}
