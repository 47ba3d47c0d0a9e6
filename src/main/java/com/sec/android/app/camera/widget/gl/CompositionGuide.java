/*
 * Draws a composition guide over the camera preview: a background guide image with a rotating bar,
 * two center lines, a goal circle and a goal text, all children of this full-screen group. A
 * caller feeds update with a goal position, an angle, a status code and a mapping matrix. update
 * rotates the bar, cancels animations that no longer fit the status, and switches which pieces are
 * visible and which animation runs. refreshPosition lays the pieces out around the preview
 * rectangle for orientations 0, 1 and 3 and sets the maximum distance used to fade the goal
 * circle. Flag and animator fields shared across methods keep repeated updates with the same
 * status from restarting animations, and a main-thread handler hides the goal text after a delay.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

public class CompositionGuide extends GLViewGroup implements GLView.OrientationChangeListener {
    protected static final String TAG = "CompositionGuide";

    /**
     * Animation durations below are in milliseconds, as passed to setDuration.
     */
    private static final int ANALYZING_ALPHA_ANIMATION_DURATION = 250;

    private static final int ANALYZING_ALPHA_SCALE_ANIMATION_DURATION = 833;

    private static final int BEST_COMPOSITION_MORPHING_ANIMATION_DURATION = 833;

    private static final int CENTER_LINE_SCALE_ANIMATION_DURATION = 400;

    /**
     * Delay between the end of the target-found animation and the start of the goal text fade-out.
     */
    private static final int COMPOSITION_GUIDE_GOAL_TEXT_DURATION = 2000;

    /**
     * Sentinel angle: when update receives exactly this value, showRotateBar and showCenterLine
     * treat it as the top-view case and leave the bar and center lines hidden.
     */
    private static final int COMPOSITION_GUIDE_TOP_VIEW_STATE = 10000;

    private static final int HIDE_GOAL_ANIMATION_DURATION = 200;

    /**
     * Message code handled by mHandler, which hides the goal text with a fade.
     */
    private static final int MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT = 1;

    /**
     * Status codes accepted by update; each selects one branch of its switch.
     */
    public static final int STATUS_ANALYZING = 8;

    public static final int STATUS_HIDE = 5;

    public static final int STATUS_INIT = 0;

    public static final int STATUS_MOVEMENT_REACHED = 3;

    public static final int STATUS_ROTATION_REACHED = 4;

    public static final int STATUS_TARGET_FOUND = 1;

    public static final int STATUS_TARGET_REACHED = 2;

    public static final int STATUS_TARGET_TRACKING = 7;

    private static final int TARGET_FOUND_ALPHA_ANIMATION_DURATION = 250;

    private static final int TARGET_FOUND_SCALE_ANIMATION_DURATION = 333;

    private final float COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE;

    private final float COMPOSITION_GUIDE_BAR_HEIGHT;

    private final float COMPOSITION_GUIDE_GROUP_HEIGHT;

    private final float COMPOSITION_GUIDE_GROUP_WIDTH;

    private final int SCREEN_WIDTH;

    private GLImage mBarImage;

    private CameraContext mCameraContext;

    /**
     * Start point and length of the two center lines, computed per orientation in refreshPosition
     * and reused as the anchor by startCenterLineAnimation.
     */
    private float mCenterLineLeftX;

    private float mCenterLineLeftY;

    private GLLine mCenterLineLeft;

    private float mCenterLineRightX;

    private float mCenterLineRightY;

    private GLLine mCenterLineRight;

    private float mCenterLineWidth;

    /**
     * Runs without end once started (its pulse animators repeat infinitely), so it is cancelled
     * explicitly whenever the status leaves STATUS_ANALYZING or the guide is hidden.
     */
    private AnimatorSet mAnalyzingAnimatorSet;

    /**
     * Set to null by its own end and cancel listeners, so callers test for null before cancelling
     * it.
     */
    private ValueAnimator mBestCompositionAnimator;

    /**
     * Angle the bar was last rotated to; the next update animates from here to the new angle.
     */
    private float mOldDegree;

    private GLImage mGuideImage;

    /**
     * Holds the guide image and the bar and is moved as a unit to the preview center.
     */
    private GLViewGroup mViewGroup;

    private float mLineThickness;

    /**
     * Distance at which the goal circle reaches its minimum alpha; zero until refreshPosition
     * runs.
     */
    private float mMaxDistance;

    private int mOrientation;

    /**
     * Status passed to the last update call, so STATUS_TARGET_REACHED acts only on entry into that
     * status.
     */
    private int mPreviousStatus;

    private float mViewY;

    private float mViewX;

    /**
     * Scratch rectangle written by updateGoal and read by updateGoalText for the goal's left and
     * top.
     */
    private final RectF mRect;

    private final Handler mHandler;

    /**
     * Set when the analyzing animation actually starts and cleared on cancel, hideGuideImage and
     * target found, so repeated STATUS_ANALYZING updates do not restart it.
     */
    private boolean mIsAnalyzingAnimationStarted;

    private boolean mIsBestCompositionAnimationStarted;

    private boolean mIsCenterLineAnimationStarted;

    /**
     * Set on STATUS_TARGET_FOUND and cleared when the timed fade-out starts; while set, goal
     * updates also move the goal text.
     */
    private boolean mIsGoalTextShowEnabled;

    private GLImage mGoalCircle;

    private GLViewGroup mGoalCircleViewGroup;

    private GLViewGroup mGoalTextViewGroup;

    public CompositionGuide(CameraContext cameraContext) {
        // Covers the full screen width and the screen height without the navigation bar, so
        // children can be placed in screen coordinates.
        super(cameraContext.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixelsExceptNavigation());
        SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        COMPOSITION_GUIDE_GROUP_WIDTH = GLContext.getDimension(R.dimen.composition_guide_group_width);
        COMPOSITION_GUIDE_GROUP_HEIGHT = GLContext.getDimension(R.dimen.composition_guide_group_height);
        COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE = GLContext.getDimension(R.dimen.composition_guide_background_image_size);
        COMPOSITION_GUIDE_BAR_HEIGHT = GLContext.getDimension(R.dimen.composition_guide_bar_height);
        mOrientation = 0;
        mPreviousStatus = STATUS_INIT;
        mOldDegree = 0.0f;
        mMaxDistance = 0.0f;
        mViewX = 0.0f;
        mViewY = 0.0f;
        mCenterLineLeftX = 0;
        mCenterLineLeftY = 0;
        mCenterLineRightX = 0;
        mCenterLineRightY = 0;
        mCenterLineWidth = 0.0f;
        mLineThickness = GLContext.getDimension(R.dimen.composition_guide_center_line_thickness);
        mIsBestCompositionAnimationStarted = false;
        mIsCenterLineAnimationStarted = false;
        mIsAnalyzingAnimationStarted = false;
        mIsGoalTextShowEnabled = false;
        mCameraContext = null;
        mAnalyzingAnimatorSet = null;
        mBestCompositionAnimator = null;
        mRect = new RectF();

        // Bound to the main looper so the delayed hide runs on the same thread as the animator
        // callbacks.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT:
                        hideGoalText(true);
                        break;
                    default:
                        break;
                }
            }
        };

        mCameraContext = cameraContext;
        // Starts from the last known orientation so the initial layout matches the screen.
        mOrientation = GLContext.getLastOrientation();

        float lineThickness = GLContext.getDimension(R.dimen.composition_guide_center_line_thickness);

        mViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, COMPOSITION_GUIDE_GROUP_WIDTH, COMPOSITION_GUIDE_GROUP_HEIGHT);
        // Every piece starts invisible; show or update makes the relevant ones visible.
        mViewGroup.setVisibility(View.INVISIBLE);

        // Centers the square background image inside the guide group.
        mGuideImage = new GLImage(mCameraContext.getGLContext(),
                (COMPOSITION_GUIDE_GROUP_WIDTH - COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE) / 2,
                (COMPOSITION_GUIDE_GROUP_HEIGHT - COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE) / 2,
                COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE, COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE,
                true, R.drawable.camera_labs_composition);
        mGuideImage.setVisibility(View.INVISIBLE);


        // The bar spans the full group width and is vertically centered; its center pivot lets it
        // rotate about its middle.
        mBarImage = new GLImage(mCameraContext.getGLContext(),
                0, (COMPOSITION_GUIDE_GROUP_HEIGHT - COMPOSITION_GUIDE_BAR_HEIGHT) / 2,
                COMPOSITION_GUIDE_GROUP_WIDTH, COMPOSITION_GUIDE_BAR_HEIGHT, true, R.drawable.camera_labs_composition_dot);
        mBarImage.setCenterPivot(true);
        mBarImage.setVisibility(View.INVISIBLE);

        mCenterLineLeft = new GLLine(mCameraContext.getGLContext(), 0, 0, 0, 0,
                GLContext.getColor(R.color.composition_guide_bar_taking_picture_color), lineThickness);
        mCenterLineLeft.setRotatable(true);
        mCenterLineLeft.setBypassTouch(true);
        mCenterLineLeft.setVisibility(View.INVISIBLE);

        mCenterLineRight = new GLLine(mCameraContext.getGLContext(), 0, 0, 0, 0,
                GLContext.getColor(R.color.composition_guide_bar_taking_picture_color), lineThickness);
        mCenterLineRight.setRotatable(true);
        mCenterLineRight.setBypassTouch(true);
        mCenterLineRight.setVisibility(View.INVISIBLE);
        // Only the right line registers for orientation changes, so one callback per change
        // reaches onOrientationChanged.
        mCenterLineRight.setOrientationChangeListener(this);

        // Lays out the lines and the group before they are added, using the preview rectangle from
        // the camera context.
        refreshPosition(mOrientation);

        mViewGroup.addView(mGuideImage);
        mViewGroup.addView(mBarImage);

        addView(mCenterLineLeft);
        addView(mCenterLineRight);
        addView(mViewGroup);

        // The goal circle and text are added after the guide group, so they are drawn on top of
        // it.
        makeGoalCircle();
        makeGoalText();
    }

    /**
     * Stops both running animations and hides every piece at once; the goal text is hidden
     * immediately and any pending delayed hide is removed.
     */
    public void hide() {
        if(mBestCompositionAnimator != null && mBestCompositionAnimator.isRunning()) {
            mBestCompositionAnimator.cancel();
        }

        if(mAnalyzingAnimatorSet != null && mAnalyzingAnimatorSet.isRunning()) {
            mAnalyzingAnimatorSet.cancel();
        }

        hideCenterLine();
        hideGuideImage();
        hideRotateBar();
        hideGoalCircle();
        hideGoalText(false);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Skips relayout when the orientation is unchanged.
        if(mOrientation != orientation)
        {
            mOrientation = orientation;
            refreshPosition(mOrientation);
        }
    }

    /**
     * Computes positions from the preview rectangle: the guide group is centered on the preview,
     * and the two center lines run from the preview edge to the inner image and from the inner
     * image to the far edge. For example in orientation 0 with a 1080 px screen and a 200 px inner
     * image, each line is 440 px long, the left one starts at x 0 and the right one at x 640.
     * Orientations other than 0, 1 and 3 keep the previous values but still reapply them.
     */
    public void refreshPosition(int orientation) {
        final Rect previewRect = mCameraContext.getPreviewLayoutRect();

        float guideInnerImageSize = GLContext.getDimension(R.dimen.composition_guide_background_inner_image_size);

        Log.d(TAG, "refreshPosition : " + orientation);

        switch (orientation) {
            case 0 :
                mViewX = previewRect.centerX() - (COMPOSITION_GUIDE_GROUP_WIDTH / 2);
                mViewY = previewRect.centerY()- (COMPOSITION_GUIDE_GROUP_HEIGHT / 2);
                mCenterLineWidth = (SCREEN_WIDTH - guideInnerImageSize) / 2;
                mCenterLineLeftX = 0;
                mCenterLineLeftY = previewRect.centerY();
                mCenterLineRightX = (SCREEN_WIDTH + guideInnerImageSize) / 2;
                mCenterLineRightY = previewRect.centerY();
                break;
            case 3 :
                mViewX = previewRect.centerX() - (COMPOSITION_GUIDE_GROUP_WIDTH / 2);
                mViewY = previewRect.centerY() - (COMPOSITION_GUIDE_GROUP_HEIGHT / 2);
                // In orientations 1 and 3 the lines run vertically, so their length comes from the
                // preview height and their x is the preview center.
                mCenterLineWidth = (previewRect.height() - guideInnerImageSize) / 2;
                mCenterLineLeftX = previewRect.centerX();
                mCenterLineLeftY = previewRect.top;
                mCenterLineRightX = previewRect.centerX();
                mCenterLineRightY = previewRect.centerY() + guideInnerImageSize / 2;
                break;
            case 1 :
                mViewX = previewRect.centerX() - (COMPOSITION_GUIDE_GROUP_WIDTH / 2);
                mViewY = previewRect.centerY() - (COMPOSITION_GUIDE_GROUP_HEIGHT / 2);
                mCenterLineWidth = (previewRect.height() - guideInnerImageSize) / 2;
                mCenterLineLeftX = previewRect.centerX();
                mCenterLineLeftY = previewRect.bottom;
                mCenterLineRightX = previewRect.centerX();
                mCenterLineRightY = previewRect.centerY() - guideInnerImageSize / 2;
                break;
            default:
                break;
        }

        mCenterLineLeft.setLine(mCenterLineLeftX, mCenterLineLeftY, mCenterLineWidth, mLineThickness);
        mCenterLineRight.setLine(mCenterLineRightX, mCenterLineRightY, mCenterLineWidth, mLineThickness);
        mViewGroup.moveBaseLayoutAbsolute(mViewX, mViewY);

        // Distance from the preview center down to the bottom edge less half the background image;
        // for a center y of 1000, bottom 1500 and image size 200 this gives 400.
        mMaxDistance = GLUtil.distance(previewRect.centerX(),
                previewRect.centerY(), previewRect.centerX(),
                previewRect.bottom - (COMPOSITION_GUIDE_BACKGROUND_IMAGE_SIZE / 2));
    }

    /**
     * Shows the guide image with the base drawable and no animation.
     */
    public void show() {
        showGuideImage(STATUS_INIT);
    }

    /**
     * Entry point for each new analysis result. It always rotates the bar from the previous angle
     * to the new one, then cancels the analyzing and morphing animations if the status no longer
     * matches them, then applies the status-specific show and hide steps and records the status.
     */
    public void update(PointF position, float angle, int status, Matrix translateMatrix) {
        Log.v(TAG, "onCompositionGuideWidget -  CGInfo.status [" + status + "] CGInfo.angle [" + angle + "]");

        // The pivot is the bar's center, so the bar turns about the middle of the guide group.
        RotateAnimation rotateAnimation = new RotateAnimation(mOldDegree, angle,
                mBarImage.getLeft() + (COMPOSITION_GUIDE_GROUP_WIDTH / 2),
                mBarImage.getTop() + (COMPOSITION_GUIDE_BAR_HEIGHT / 2));

        rotateAnimation.initialize((int) mBarImage.getWidth(), (int) mBarImage.getHeight(),
                (int) mBarImage.getWidth(), (int) mBarImage.getHeight());
        // Keeps the bar at the final angle after the rotation ends instead of snapping back.
        rotateAnimation.setFillAfter(true);

        mBarImage.setAnimation(rotateAnimation);
        mBarImage.startAnimation();

        mOldDegree = angle;

        if(status != STATUS_ANALYZING) {
            if(mAnalyzingAnimatorSet != null && mAnalyzingAnimatorSet.isRunning()) {
                mAnalyzingAnimatorSet.cancel();
                mIsAnalyzingAnimationStarted = false;
            }
        }

        if(status != STATUS_TARGET_REACHED) {
            if(mBestCompositionAnimator != null && mBestCompositionAnimator.isRunning()) {
                Log.d(TAG, "mBestCompositionAnimator cancel");
                mBestCompositionAnimator.cancel();
            }
        }

        switch (status) {
            case STATUS_TARGET_FOUND:
                mIsGoalTextShowEnabled = true;
                // The true flag makes updateGoal defer the goal's visibility to the fade-in that
                // startTargetFoundAnimation runs.
                updateGoal(position, translateMatrix, true);
                startTargetFoundAnimation();
                break;
            case STATUS_TARGET_REACHED:
                // Runs once on entry into this status; staying in it leaves the morph animation
                // and center lines running untouched.
                if(mPreviousStatus != STATUS_TARGET_REACHED) {
                    hideGoalCircle();
                    hideRotateBar();
                    hideCenterLine();
                    // Passing true colors the lines with the taking-picture color.
                    showCenterLine(angle == COMPOSITION_GUIDE_TOP_VIEW_STATE, true);
                    showGuideImage(status);
                }
                break;
            case STATUS_TARGET_TRACKING :
                hideCenterLine();
                showGuideImage(status);
                updateGoal(position, translateMatrix, false);
                showRotateBar(angle == COMPOSITION_GUIDE_TOP_VIEW_STATE);
                break;
            case STATUS_MOVEMENT_REACHED:
                hideGoalCircle();
                hideCenterLine();
                showRotateBar(angle == COMPOSITION_GUIDE_TOP_VIEW_STATE);
                showGuideImage(status);
                break;
            case STATUS_ROTATION_REACHED:
                updateGoal(position, translateMatrix, false);
                showCenterLine(angle == COMPOSITION_GUIDE_TOP_VIEW_STATE, false);
                hideRotateBar();
                showGuideImage(status);
                break;
            case STATUS_HIDE:
                hideCenterLine();
                hideGoalCircle();
                hideGoalText(false);
                hideRotateBar();
                hideGuideImage();
                break;
            case STATUS_ANALYZING:
                // The analyzing animation loops by itself, so later updates with the same status
                // do nothing until it is cancelled or the image is hidden.
                if(!mIsAnalyzingAnimationStarted) {
                    hideCenterLine();
                    hideRotateBar();
                    hideGoalCircle();
                    hideGoalText(false);
                    showGuideImage(status);
                    startAnalyzingAnimation();
                }
                break;
            default:
                break;
        }

        mPreviousStatus = status;
    }

    /**
     * Straight-line distance from the background image center to the given goal center, used to
     * fade the goal.
     */
    private float calculateGoalDistance(float goalCurrentX, float goalCurrentY) {
        float backgroundImageCenterX = mGuideImage.getLeft() + (mGuideImage.getWidth() / 2);
        float backgroundImageCenterY = mGuideImage.getTop() + (mGuideImage.getHeight() / 2);

        float distance = GLUtil.distance(backgroundImageCenterX, backgroundImageCenterY, goalCurrentX, goalCurrentY);

        return distance;
    }

    /**
     * Maps distance linearly to alpha between 0.2 at or beyond mMaxDistance and 0.8 at zero, then
     * rounds to one decimal. Example: max 400 and distance 100 give 0.2 + 0.75 * 0.6 = 0.65, which
     * rounds to 0.7. When mMaxDistance is zero the result stays 0.2.
     */
    private float getGoalAlpha(float currentDistance) {
        final float MIN_ALPHA = 0.2f;
        final float MAX_ALPHA = 0.8f;
        float alpha = MIN_ALPHA;

        if(mMaxDistance > currentDistance) {
            alpha = MIN_ALPHA + ((mMaxDistance - currentDistance) / (mMaxDistance)) * (MAX_ALPHA - MIN_ALPHA);
        }
        return Math.round(alpha * 10.0f) / 10.0f;
    }

    private void hideCenterLine() {
        // Clearing the flag lets the next showCenterLine call run the grow animation again.
        mIsCenterLineAnimationStarted = false;
        mCenterLineLeft.setVisibility(View.INVISIBLE);
        mCenterLineRight.setVisibility(View.INVISIBLE);
    }

    private void hideGoalCircle() {
        // Both groups are tested although only the circle group is used.
        if(mGoalCircleViewGroup != null && mGoalTextViewGroup != null ) {
            mGoalCircleViewGroup.setVisibility(View.INVISIBLE);
            // Clears the last translation so the next updateGoal starts from the group's base
            // position.
            mGoalCircleViewGroup.resetTranslate();
        }
    }

    /**
     * With true the text fades out and further goal updates stop moving it; with false any pending
     * delayed hide is dropped and the text disappears at once.
     */
    private void hideGoalText(boolean timer) {
        if(mGoalTextViewGroup != null) {
            Log.v(TAG, "hideCGoalText : " + timer );
            if(timer) {
                mIsGoalTextShowEnabled = false;
                startHideGoalTextAnimation();
            } else {
                if(mHandler.hasMessages(MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT)) {
                    mHandler.removeMessages(MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT);
                }
                mGoalTextViewGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void hideGuideImage() {
        // Resets the drawable so the next show starts from the base image rather than a completed
        // or morph frame.
        mGuideImage.setImageResources(R.drawable.camera_labs_composition);
        mGuideImage.setVisibility(View.INVISIBLE);
        mViewGroup.setVisibility(View.INVISIBLE);
        // Clearing this lets a later STATUS_ANALYZING update start the analyzing animation again.
        mIsAnalyzingAnimationStarted = false;
    }

    private void hideRotateBar() {
        mBarImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the goal circle inside its own group so it can be translated, scaled and faded as a
     * unit.
     */
    private void makeGoalCircle(){
        float goalCircleSize = GLContext.getDimension(R.dimen.composition_guide_goal_size);

        mGoalCircleViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, goalCircleSize, goalCircleSize);
        mGoalCircle = new GLImage(mCameraContext.getGLContext(), 0, 0, goalCircleSize, goalCircleSize,
                true, R.drawable.camera_labs_composition_goal);
        mGoalCircle.setVisibility(View.VISIBLE);
        mGoalCircleViewGroup.setVisibility(View.INVISIBLE);
        mGoalCircleViewGroup.addView(mGoalCircle);

        addView(mGoalCircleViewGroup);
    }

    /**
     * Sizes the text group from the measured string at the font size scaled by the camera font
     * scale, plus padding on each side; the text sits inside it offset by that padding.
     */
    private void makeGoalText(){
        String goalString = mCameraContext.getContext().getString(R.string.composition_guide_goal_text);
        float fontSize = GLContext.getDimension(R.dimen.composition_guide_goal_text_size)
                * mCameraContext.getFontScale();
        float textPadding = GLContext.getDimension(R.dimen.composition_guide_goal_text_padding);

        float goalTextWidth = Util.getStringWidth(goalString, fontSize, Util.getRobotoRegular());
        float goalTextHeight = Util.getStringHeight(goalString, fontSize, Util.getRobotoRegular());

        float goalTextGroupWidth = goalTextWidth + textPadding * 2;

        mGoalTextViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, goalTextGroupWidth,
                goalTextHeight);
        mGoalTextViewGroup.setRotatable(true);
        mGoalTextViewGroup.setCenterPivot(true);

        GLText goalText = new GLText(mCameraContext.getGLContext(), textPadding, 0, goalTextWidth,
                goalTextHeight, goalString);
        goalText.setFontSize(fontSize);
        goalText.setAlign(2, 2);
        goalText.setShadowColor(GLContext.getColor(R.color.stamp_text_stroke_color));
        mGoalTextViewGroup.setVisibility(View.INVISIBLE);
        mGoalTextViewGroup.addView(goalText);

        addView(mGoalTextViewGroup);
    }

    /**
     * Does nothing for the top-view sentinel. The color is applied to both lines on every call,
     * but the grow animation starts only when it is not already running.
     */
    private void showCenterLine(boolean isTopView, boolean isTakingPicture) {
        if(!isTopView) {
            mCenterLineLeft.setColor(isTakingPicture ? GLContext.getColor(R.color.composition_guide_bar_taking_picture_color) :
                    GLContext.getColor(R.color.composition_guide_bar_normal_color));
            mCenterLineRight.setColor(isTakingPicture ? GLContext.getColor(R.color.composition_guide_bar_taking_picture_color) :
                    GLContext.getColor(R.color.composition_guide_bar_normal_color));

            if(!mIsCenterLineAnimationStarted) {
                startCenterLineAnimation(isTakingPicture);
            }
        }
    }

    /**
     * Selects the guide drawable for the status and then makes the image and its group visible.
     * Found, tracking, analyzing and rotation-reached stop any morph and use the base image;
     * movement-reached stops it and uses the complete image; target-reached starts the morph. Any
     * other status, such as STATUS_INIT from show, keeps the current drawable.
     */
    private void showGuideImage(int status) {
        switch (status) {
            case STATUS_TARGET_FOUND :
            case STATUS_TARGET_TRACKING :
            case STATUS_ANALYZING :
            case STATUS_ROTATION_REACHED :
                if(mBestCompositionAnimator != null && mBestCompositionAnimator.isRunning()) {
                    mBestCompositionAnimator.cancel();
                }
                mGuideImage.setImageResources(R.drawable.camera_labs_composition);
                break;
            case STATUS_TARGET_REACHED :
                startGuideImageAnimation();
                break;
            case STATUS_MOVEMENT_REACHED :
                if(mBestCompositionAnimator != null && mBestCompositionAnimator.isRunning()) {
                    mBestCompositionAnimator.cancel();
                }
                mGuideImage.setImageResources(R.drawable.camera_labs_composition_complete);
                break;
        }

        mGuideImage.setVisibility(View.VISIBLE);
        mViewGroup.setVisibility(View.VISIBLE);
    }

    private void showRotateBar(boolean isTopView) {
        if (!isTopView) {
            mBarImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the guide image in over 250 ms, then pulses its alpha between 1 and 0.5 indefinitely.
     * The down animator starts first and the up animator 833 ms later; both repeat without limit,
     * so the set runs until it is cancelled.
     */
    private void startAnalyzingAnimation() {
        final ValueAnimator guideImageAlpha = ValueAnimator.ofFloat(0, 1);
        guideImageAlpha.setDuration(ANALYZING_ALPHA_ANIMATION_DURATION);
        guideImageAlpha.addUpdateListener(valueAnimator ->
                mGuideImage.setAlpha((float) valueAnimator.getAnimatedValue()));

        ValueAnimator guideImageAlphaDown = ValueAnimator.ofFloat(1f, 0.5f);
        guideImageAlphaDown.setDuration(ANALYZING_ALPHA_SCALE_ANIMATION_DURATION);
        guideImageAlphaDown.setRepeatCount(ValueAnimator.INFINITE);
        guideImageAlphaDown.addUpdateListener(valueAnimator ->
                        mGuideImage.setAlpha((float) valueAnimator.getAnimatedValue()));
        ValueAnimator guideImageAlphaUp = ValueAnimator.ofFloat(0.5f, 1f);
        guideImageAlphaUp.setDuration(ANALYZING_ALPHA_SCALE_ANIMATION_DURATION);
        guideImageAlphaUp.setRepeatCount(ValueAnimator.INFINITE);
        guideImageAlphaUp.addUpdateListener(valueAnimator ->
                        mGuideImage.setAlpha((float) valueAnimator.getAnimatedValue()));

        AnimatorSet pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.play(guideImageAlphaDown);
        pulseAnimatorSet.play(guideImageAlphaUp).after(ANALYZING_ALPHA_SCALE_ANIMATION_DURATION);

        mAnalyzingAnimatorSet = new AnimatorSet();
        mAnalyzingAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set on start, not on creation, so the image appears together with
                // the fade-in.
                mGuideImage.setVisibility(View.VISIBLE, false);
                mViewGroup.setVisibility(View.VISIBLE, false);
                mIsAnalyzingAnimationStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is restored to 1 on end and on cancel so the image is not left half faded.
                mGuideImage.setAlpha(1f);
                mAnalyzingAnimatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsAnalyzingAnimationStarted = false;
                mGuideImage.setAlpha(1f);
                mAnalyzingAnimatorSet.removeAllListeners();
            }
        });
        mAnalyzingAnimatorSet.play(guideImageAlpha);
        mAnalyzingAnimatorSet.play(pulseAnimatorSet).after(guideImageAlpha);

        mAnalyzingAnimatorSet.start();
    }

    /**
     * Plays the frames of the composition_complete_animation resource array in order over 833 ms
     * by animating an index from 0 to the last index; with 20 entries the index runs from 0 to 19.
     * The typed array is recycled and the field nulled when the animation ends or is cancelled.
     */
    private void startBestCompositionAnimation() {
        int start = 0;
        int end = mCameraContext.getContext().getResources().getIntArray(R.array.composition_complete_animation).length;
        final TypedArray frames = mCameraContext.getContext().getResources().obtainTypedArray(R.array.composition_complete_animation);

        mBestCompositionAnimator = ValueAnimator.ofInt(start, end - 1);
        mBestCompositionAnimator.setDuration(BEST_COMPOSITION_MORPHING_ANIMATION_DURATION);
        mBestCompositionAnimator.addUpdateListener(valueAnimator -> {
            // The field is nulled by the end and cancel listeners, so a late update does nothing
            // after that.
            if(mBestCompositionAnimator != null) {
                mGuideImage.setImageResources(frames
                            .getResourceId((int) mBestCompositionAnimator.getAnimatedValue(), 0));
            }
        });
        mBestCompositionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Read by startGuideImageAnimation to avoid starting a second morph while one
                // runs.
                mIsBestCompositionAnimationStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsBestCompositionAnimationStarted = false;
                mBestCompositionAnimator.removeAllListeners();
                mBestCompositionAnimator = null;
                frames.recycle();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsBestCompositionAnimationStarted = false;
                mBestCompositionAnimator.removeAllListeners();
                mBestCompositionAnimator = null;
                frames.recycle();
            }
        });

        mBestCompositionAnimator.start();
    }

    /**
     * Grows both center lines from zero to full length over 400 ms. The right line keeps its start
     * point and extends; the left line keeps its inner end fixed at the guide image and extends
     * outward. Example in orientation 0 with length 440: at value 0.5 the left line starts at x
     * 220 with length 220, so it still ends at 440.
     */
    private void startCenterLineAnimation(boolean isTakingPicture) {
        final ValueAnimator centerLineLeftScale = ValueAnimator.ofFloat(0.0f, 1.0f);
        centerLineLeftScale.setDuration(CENTER_LINE_SCALE_ANIMATION_DURATION);
        centerLineLeftScale.setInterpolator(new SineInOut80());
        centerLineLeftScale.addUpdateListener(valueAnimator -> {

            // Orientation 0 uses mCenterLineWidth as the fixed inner end, relying on
            // refreshPosition putting the left line's start at x 0.
            switch (mOrientation) {
                case 0:
                    mCenterLineLeft.setLine(mCenterLineWidth - ((float) valueAnimator.getAnimatedValue() * mCenterLineWidth),
                            mCenterLineLeftY, (float) valueAnimator.getAnimatedValue() * mCenterLineWidth, mLineThickness);
                    break;
                case 1:
                    mCenterLineLeft.setLine(mCenterLineLeftX,
                            (mCenterLineLeftY - mCenterLineWidth) + ((float) valueAnimator.getAnimatedValue() * mCenterLineWidth),
                            (float) valueAnimator.getAnimatedValue() * mCenterLineWidth, mLineThickness);
                    break;
                case 3:
                    mCenterLineLeft.setLine(mCenterLineLeftX,
                            (mCenterLineLeftY + mCenterLineWidth) - ((float) valueAnimator.getAnimatedValue() * mCenterLineWidth),
                            (float) valueAnimator.getAnimatedValue() * mCenterLineWidth, mLineThickness);
                    break;
            }
        });

        final ValueAnimator centerLineRightScale = ValueAnimator.ofFloat(0.0f, 1.0f);
        centerLineRightScale.setDuration(CENTER_LINE_SCALE_ANIMATION_DURATION);
        centerLineRightScale.setInterpolator(new SineInOut80());
        centerLineRightScale.addUpdateListener(valueAnimator ->
                mCenterLineRight.setLine(mCenterLineRightX, mCenterLineRightY,
                        (float) valueAnimator.getAnimatedValue() * mCenterLineWidth, mLineThickness));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Colors and visibility are applied on start so the lines appear at zero length in
                // the right color.
                mIsCenterLineAnimationStarted = true;
                mCenterLineLeft.setColor(isTakingPicture ? GLContext.getColor(R.color.composition_guide_bar_taking_picture_color) :
                        GLContext.getColor(R.color.composition_guide_bar_normal_color));
                mCenterLineRight.setColor(isTakingPicture ? GLContext.getColor(R.color.composition_guide_bar_taking_picture_color) :
                        GLContext.getColor(R.color.composition_guide_bar_normal_color));
                mCenterLineLeft.setVisibility(View.VISIBLE, false);
                mCenterLineRight.setVisibility(View.VISIBLE, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        animatorSet.play(centerLineLeftScale).with(centerLineRightScale);

        animatorSet.start();
    }

    /**
     * Shows the complete image first and then morphs through the frame array, unless a morph is
     * already running.
     */
    private void startGuideImageAnimation() {
        if (mIsBestCompositionAnimationStarted == false) {
            mGuideImage.setImageResources(R.drawable.camera_labs_composition_complete);
            startBestCompositionAnimation();
        }
    }

    /**
     * Fades the goal text group from 1 to 0 over 200 ms, then hides it and clears its translation.
     */
    private void startHideGoalTextAnimation() {
        final ValueAnimator goalAlpha = ValueAnimator.ofFloat(1f, 0f);
        goalAlpha.setDuration(HIDE_GOAL_ANIMATION_DURATION);
        goalAlpha.addUpdateListener(valueAnimator ->
                mGoalTextViewGroup.setAlpha((float) valueAnimator.getAnimatedValue()));
        goalAlpha.start();

        goalAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                mGoalTextViewGroup.setVisibility(View.INVISIBLE);
                mGoalTextViewGroup.resetTranslate();
                goalAlpha.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
    }

    /**
     * Fades the guide group, goal circle and goal text in together over 250 ms while the circle
     * scales 1 to 1.2; three more 333 ms steps scale it back to 1, up to 1.2 and back to 1, giving
     * two pulses over about 1.3 s. When the sequence ends, the goal text fade-out is scheduled 2 s
     * later unless one is already pending.
     */
    private void startTargetFoundAnimation() {
        final ValueAnimator guideImageAlpha = ValueAnimator.ofFloat(0f, 1f);
        guideImageAlpha.setDuration(TARGET_FOUND_ALPHA_ANIMATION_DURATION);
        guideImageAlpha.addUpdateListener(valueAnimator ->
                mViewGroup.setAlpha((float)valueAnimator.getAnimatedValue()));
        mViewGroup.setVisibility(View.VISIBLE, false);

        final ValueAnimator goalAlpha = ValueAnimator.ofFloat(0f, 1f);
        goalAlpha.setDuration(TARGET_FOUND_ALPHA_ANIMATION_DURATION);
        goalAlpha.addUpdateListener(valueAnimator ->
                mGoalCircleViewGroup.setAlpha((float)valueAnimator.getAnimatedValue()));

        final ValueAnimator goalTextAlpha = ValueAnimator.ofFloat(0f, 1f);
        goalTextAlpha.setDuration(TARGET_FOUND_ALPHA_ANIMATION_DURATION);
        goalTextAlpha.addUpdateListener(valueAnimator ->
                mGoalTextViewGroup.setAlpha((float)valueAnimator.getAnimatedValue()));

        ValueAnimator scale1 = ValueAnimator.ofFloat(1.0f, 1.2f);
        scale1.setDuration(TARGET_FOUND_SCALE_ANIMATION_DURATION);
        scale1.setInterpolator(new SineInOut33());
        scale1.addUpdateListener(valueAnimator -> {
                // resetScale runs before scale on each frame, so every frame starts from the
                // unscaled group.
                mGoalCircleViewGroup.resetScale();
                mGoalCircleViewGroup.scale((float)valueAnimator.getAnimatedValue(),
                        (float)valueAnimator.getAnimatedValue());
        });

        ValueAnimator scale2 = ValueAnimator.ofFloat(1.2f, 1.0f);
        scale2.setDuration(TARGET_FOUND_SCALE_ANIMATION_DURATION);
        scale2.setInterpolator(new SineInOut33());
        scale2.addUpdateListener(valueAnimator -> {
            mGoalCircleViewGroup.resetScale();
            mGoalCircleViewGroup.scale((float)valueAnimator.getAnimatedValue(),
                    (float)valueAnimator.getAnimatedValue());
        });

        ValueAnimator scale3 = ValueAnimator.ofFloat(1.0f, 1.2f);
        scale3.setDuration(TARGET_FOUND_SCALE_ANIMATION_DURATION);
        scale3.setInterpolator(new SineInOut33());
        scale3.addUpdateListener(valueAnimator -> {
            mGoalCircleViewGroup.resetScale();
            mGoalCircleViewGroup.scale((float)valueAnimator.getAnimatedValue(),
                    (float)valueAnimator.getAnimatedValue());
        });

        ValueAnimator scale4 = ValueAnimator.ofFloat(1.2f, 1.0f);
        scale4.setDuration(TARGET_FOUND_SCALE_ANIMATION_DURATION);
        scale4.setInterpolator(new SineInOut33());
        scale4.addUpdateListener(valueAnimator -> {
            mGoalCircleViewGroup.resetScale();
            mGoalCircleViewGroup.scale((float)valueAnimator.getAnimatedValue(),
                    (float)valueAnimator.getAnimatedValue());
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A found target ends the analyzing state, so its loop is stopped when this
                // animation begins.
                if(mAnalyzingAnimatorSet != null && mAnalyzingAnimatorSet.isRunning())
                    mAnalyzingAnimatorSet.cancel();
                mIsAnalyzingAnimationStarted = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!mHandler.hasMessages(MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT)) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LABS_HIDE_COMPOSITION_GUIDE_GOAL_TEXT,
                            COMPOSITION_GUIDE_GOAL_TEXT_DURATION);
                }
                animatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        // The fades and the first scale step start together; each later scale step waits for the
        // one before it.
        animatorSet.play(guideImageAlpha).with(goalAlpha).with(goalTextAlpha).with(scale1);
        animatorSet.play(scale2).after(scale1);
        animatorSet.play(scale3).after(scale2);
        animatorSet.play(scale4).after(scale3);

        animatorSet.start();
    }

    /**
     * Places the goal circle at the mapped position and fades it by distance. A goal-sized square
     * around the point is mapped through the matrix, and only the mapped center is kept, so the
     * circle's drawn size does not follow the matrix scale. Example: a 100 px goal at (500, 800)
     * gives the square 450 to 550 by 750 to 850; if the matrix doubles coordinates the mapped
     * center is (1000, 1600) and the circle's top-left becomes (950, 1550).
     */
    private void updateGoal(PointF position, Matrix translateMatrix, boolean isStartAnimation) {

        float goalCircleSize = GLContext.getDimension(R.dimen.composition_guide_goal_size);
        PointF center = new PointF(position.x, position.y);
        float rect_left = center.x - (goalCircleSize / 2);
        float rect_right = center.x + (goalCircleSize / 2);
        float rect_top = center.y - (goalCircleSize / 2);
        float rect_bottom = center.y + (goalCircleSize / 2);
        RectF rect = new RectF(rect_left, rect_top, rect_right, rect_bottom);

        mRect.set(rect);
        translateMatrix.mapRect(mRect);

        float rect_centerX = mRect.left + (mRect.width() / 2);
        float rect_centerY = mRect.top + (mRect.height() / 2);

        // Only left and top are rebuilt; they are what the translation here and updateGoalText
        // read.
        mRect.left = rect_centerX - (goalCircleSize / 2);
        mRect.top = rect_centerY - (goalCircleSize / 2);

        float alpha = getGoalAlpha(calculateGoalDistance(rect_centerX, rect_centerY));

        mGoalCircle.setAlpha(alpha);
        mGoalCircleViewGroup.translateAbsolute(mRect.left, mRect.top);
        // The second argument is the inverse of the start-animation flag, so the first placement
        // after a target is found is made visible through the fade-in.
        mGoalCircleViewGroup.setVisibility(View.VISIBLE, !isStartAnimation);

        if(mIsGoalTextShowEnabled) {
            updateGoalText(isStartAnimation);
        }
    }

    /**
     * Places the goal text relative to the goal circle's top-left in mRect, so it must run after
     * updateGoal has set mRect. In orientation 0 the text is centered horizontally below the
     * circle; in 1 and 3 the group's width and height are used crosswise and the text is placed to
     * one side, offset by the inner image size and margin. Other orientations leave the text where
     * it was.
     */
    private void updateGoalText(boolean isStartAnimation) {
        float innerGoalCircleSize = GLContext.getDimension(R.dimen.composition_guide_background_inner_image_size);
        float goalCircleSize = GLContext.getDimension(R.dimen.composition_guide_background_image_size);
        float goalTextMargin = GLContext.getDimension(R.dimen.composition_guide_goal_text_margin);

        switch(mOrientation){
            case 0:
                mGoalTextViewGroup.translateAbsolute(mRect.left + (goalCircleSize / 2)
                                - (mGoalTextViewGroup.getWidth() / 2),
                        mRect.top + goalCircleSize - goalTextMargin);
                break;
            case 1:
                mGoalTextViewGroup.translateAbsolute(
                        mRect.left - mGoalTextViewGroup.getHeight() + innerGoalCircleSize + goalTextMargin,
                        mRect.top + (mGoalTextViewGroup.getWidth() / 2));
                break;
            case 3:
                mGoalTextViewGroup.translateAbsolute(
                        mRect.left - (innerGoalCircleSize / 2) - goalTextMargin,
                        mRect.top + (mGoalTextViewGroup.getWidth() / 2));
                break;
        }
        mGoalTextViewGroup.setVisibility(View.VISIBLE, !isStartAnimation);
    }
}
