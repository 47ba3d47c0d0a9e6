/*
 * Draws the touch-exposure and split-focus indicators over the preview as two rotatable groups,
 * each a circle with its lock labels, which start hidden and are moved to touch points by the
 * update methods. updateTouchAePosition places the exposure circle. When the shooting mode
 * supports split exposure and focus for the current camera facing and the focus circle is hidden,
 * it also drops the focus circle at the same point and plays paired translate animations that push
 * the two circles apart and back. The animation end listeners then fold the result into one circle
 * with a combined label. Hit-testing never selects this view, so taps reach whatever lies beneath.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class AeAfButton extends GLViewGroup {

    private static final String TAG = "AeAfButton";

    private static final int AF_COLOR = GLContext.getColor(R.color.divide_af_color);
    private static final int AE_COLOR = GLContext.getColor(R.color.touch_ae_color);

    private final float AEAF_CIRCLE_THICKNESS = GLContext.getDimension(R.dimen.af_ae_circle_thickness);
    private final float AEAF_TEXT_SIZE = GLContext.getDimension(R.dimen.touch_ae_help_text_size);
    private final float AEAF_TEXT_WIDTH = GLContext.getDimension(R.dimen.touch_ae_helptext_width);
    private final float AEAF_TEXT_HEIGHT = GLContext.getDimension(R.dimen.touch_ae_helptext_height);
    private final Typeface AEAF_TEXT_FONT = Util.getRobotoRegular();
    /**
     * Measured from the combined lock string, this height is reused for all three labels on
     * tablets, so the labels fit that text rather than the fixed help-text height.
     */
    private final float AEAF_TEXT_HEIGHT_TABLET = Util.getStringHeight(GLContext.getString(R.string.af_ae_lock), AEAF_TEXT_SIZE, AEAF_TEXT_FONT);
    private final float AEAF_FOCUS_MARGIN = GLContext.getDimension(R.dimen.touch_ae_focus_margin);
    /**
     * Circle diameter, cast to int so the centring math in the update methods uses integer
     * division; a value of 75 gives a half of 37.
     */
    private final int AEAF_BASE_SIZE = (int) GLContext.getDimension(R.dimen.af_ae_base_size);
    private final int AEAF_GROUP_SIZE = (int) GLContext.getDimension(R.dimen.touch_ae_group_size);

    private CameraContext mCameraContext;

    private GLViewGroup mTouchAeGroup;
    private GLViewGroup mDivideAfGroup;
    /**
     * Combined label, shown after a split animation ends or when splitting is unsupported; mAeText
     * and mAfText are the separate labels shown while the circles stand apart.
     */
    private GLText mAeAfText;
    private GLText mAeText;
    private GLText mAfText;
    private Animation mAeTranslateAniPortrait;
    private Animation mAeTranslateAniLandscape;
    private Animation mAfTranslateAniPortrait;
    private Animation mAfTranslateAniLandscape;

    public AeAfButton(CameraContext cameraContext, float posX, float posY) {
        super(cameraContext.getGLContext(), posX, posY);
        mCameraContext = cameraContext;

        // Together with findViewByCoordinate and contains below, keeps this overlay from taking
        // touches meant for the preview.
        setBypassTouch(true);

        mTouchAeGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, AEAF_GROUP_SIZE, AEAF_GROUP_SIZE);
        mTouchAeGroup.setClipping(false);
        mTouchAeGroup.setRotatable(true);
        mTouchAeGroup.setCenterPivot(true);
        // The circle is inset by the focus margin inside its group, which is why the update
        // methods subtract that margin from the group origin.
        GLCircle ae = new GLCircle(mCameraContext.getGLContext(), AEAF_FOCUS_MARGIN, AEAF_FOCUS_MARGIN, AEAF_BASE_SIZE,
                AEAF_BASE_SIZE, AE_COLOR, AEAF_CIRCLE_THICKNESS);
        ae.setClipping(false);
        mTouchAeGroup.addView(ae);

        // Phones use the fixed help-text size; tablets widen each label to the full group width
        // and set the font explicitly.
        if (!Feature.DEVICE_TABLET) {
            mAeAfText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_TEXT_WIDTH, AEAF_TEXT_HEIGHT, mCameraContext
                    .getContext().getString(R.string.af_ae_lock), AEAF_TEXT_SIZE, AE_COLOR, false);
        } else {
            mAeAfText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_GROUP_SIZE, AEAF_TEXT_HEIGHT_TABLET, mCameraContext
                    .getContext().getString(R.string.af_ae_lock), AEAF_TEXT_SIZE, AE_COLOR, false);
            mAeAfText.setTextFont(AEAF_TEXT_FONT);
        }
        mAeAfText.setAlign(2, 2);
        mAeAfText.setClipping(false);
        mAeAfText.setVisibility(4);
        mTouchAeGroup.addView(mAeAfText);

        if (!Feature.DEVICE_TABLET) {
            mAeText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_TEXT_WIDTH, AEAF_TEXT_HEIGHT, mCameraContext
                    .getContext().getString(R.string.ae_lock), AEAF_TEXT_SIZE, AE_COLOR, false);
        } else {
            mAeText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_GROUP_SIZE, AEAF_TEXT_HEIGHT_TABLET, mCameraContext
                    .getContext().getString(R.string.ae_lock), AEAF_TEXT_SIZE, AE_COLOR, false);
            mAeText.setTextFont(AEAF_TEXT_FONT);
        }
        mAeText.setAlign(2, 2);
        mAeText.setClipping(false);
        mAeText.setVisibility(4);
        mTouchAeGroup.addView(mAeText);

        // Stays hidden until updateTouchAePosition positions it.
        mTouchAeGroup.setVisibility(4);

        mDivideAfGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, AEAF_GROUP_SIZE, AEAF_GROUP_SIZE);
        mDivideAfGroup.setClipping(false);
        mDivideAfGroup.setRotatable(true);
        mDivideAfGroup.setCenterPivot(true);
        GLCircle af = new GLCircle(mCameraContext.getGLContext(), AEAF_FOCUS_MARGIN, AEAF_FOCUS_MARGIN, AEAF_BASE_SIZE,
                AEAF_BASE_SIZE, AF_COLOR, AEAF_CIRCLE_THICKNESS);
        af.setClipping(false);
        mDivideAfGroup.addView(af);

        if (!Feature.DEVICE_TABLET) {
            mAfText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_TEXT_WIDTH, AEAF_TEXT_HEIGHT, mCameraContext
                    .getContext().getString(R.string.af_lock), AEAF_TEXT_SIZE, AF_COLOR, false);
        } else {
            mAfText = new GLText(mCameraContext.getGLContext(), 0, 0, AEAF_GROUP_SIZE, AEAF_TEXT_HEIGHT_TABLET, mCameraContext
                    .getContext().getString(R.string.af_lock), AEAF_TEXT_SIZE, AF_COLOR, false);
            mAfText.setTextFont(AEAF_TEXT_FONT);
        }
        mAfText.setAlign(2, 2);
        mAfText.setClipping(false);
        mAfText.setVisibility(4);
        mDivideAfGroup.addView(mAfText);

        mDivideAfGroup.setVisibility(4);

        addView(mTouchAeGroup);
        addView(mDivideAfGroup);

        // The portrait exposure animation slides right by half a circle; REVERSE with one repeat
        // plays it out and back, so it lasts 700 ms and ends at the touch point. The focus
        // counterpart slides left by the same amount.
        mAeTranslateAniPortrait = new TranslateAnimation(0, AEAF_BASE_SIZE / 2.0F, 0, 0);
        mAeTranslateAniPortrait.initialize(0, 0, AEAF_BASE_SIZE, AEAF_BASE_SIZE);
        mAeTranslateAniPortrait.setDuration(350);
        mAeTranslateAniPortrait.setRepeatMode(Animation.REVERSE);
        mAeTranslateAniPortrait.setRepeatCount(1);
        mAeTranslateAniPortrait.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the exposure circle returns, the separate exposure label gives way to the
                // combined label.
                mAeText.setVisibility(4);
                mAeAfText.setVisibility(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Landscape moves along y instead: the negative delta moves the exposure circle up while
        // the focus animation moves its circle down by the same amount.
        mAeTranslateAniLandscape = new TranslateAnimation(0, 0, 0, -AEAF_BASE_SIZE / 2.0F);
        mAeTranslateAniLandscape.initialize(0, 0, AEAF_BASE_SIZE, AEAF_BASE_SIZE);
        mAeTranslateAniLandscape.setDuration(350);
        mAeTranslateAniLandscape.setRepeatMode(Animation.REVERSE);
        mAeTranslateAniLandscape.setRepeatCount(1);
        mAeTranslateAniLandscape.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAeText.setVisibility(4);
                mAeAfText.setVisibility(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAfTranslateAniPortrait = new TranslateAnimation(0, -AEAF_BASE_SIZE / 2.0F, 0, 0);
        mAfTranslateAniPortrait.initialize(0, 0, AEAF_BASE_SIZE, AEAF_BASE_SIZE);
        mAfTranslateAniPortrait.setDuration(350);
        mAfTranslateAniPortrait.setRepeatMode(Animation.REVERSE);
        mAfTranslateAniPortrait.setRepeatCount(1);
        mAfTranslateAniPortrait.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The focus circle is hidden once its out-and-back run ends, leaving only the
                // exposure circle with the combined label.
                mDivideAfGroup.setVisibility(4);
                mAfText.setVisibility(4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAfTranslateAniLandscape = new TranslateAnimation(0, 0, 0, AEAF_BASE_SIZE / 2.0F);
        mAfTranslateAniLandscape.initialize(0, 0, AEAF_BASE_SIZE, AEAF_BASE_SIZE);
        mAfTranslateAniLandscape.setDuration(350);
        mAfTranslateAniLandscape.setRepeatMode(Animation.REVERSE);
        mAfTranslateAniLandscape.setRepeatCount(1);
        mAfTranslateAniLandscape.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDivideAfGroup.setVisibility(4);
                mAfText.setVisibility(4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public synchronized GLView findViewByCoordinate(float pointX, float pointY) {
        // Returning null here and false from contains means hit-testing never selects this view or
        // any child.
        return null;
    }

    @Override
    public synchronized boolean contains(float pointX, float pointY) {
        return false;
    }

    /**
     * Hides only the focus circle and its label; the exposure circle and its labels are left as
     * they are.
     */
    public void hideDivideAfButton() {
        Log.v(TAG, "hideDivideAfButton");
        mAfText.setVisibility(4);
        mDivideAfGroup.setVisibility(4);
        mDivideAfGroup.cancelAnimation();
    }

    public synchronized void hideTouchAeButton() {
        Log.v(TAG, "hideTouchAeButton");
        mAeAfText.setVisibility(4);
        mAeText.setVisibility(4);
        mTouchAeGroup.setVisibility(4);
        mTouchAeGroup.cancelAnimation();
    }

    /**
     * Shows the focus circle at its own point with its label and hides the combined label; mAeText
     * is not changed here.
     */
    public synchronized void updateDivideAfPosition(int posX, int posY) {
        Log.v(TAG, "updateDivideAfPosition - x: " + posX + ", y: " + posY);

        // Centres the circle on the touch point: with a diameter of 100 and a margin of 10, x =
        // 500 becomes 450, the group goes to 440, and the circle spans 450 to 550.
        posX = posX - AEAF_BASE_SIZE / 2;
        posY = posY - AEAF_BASE_SIZE / 2;

        mDivideAfGroup.translateAbsolute(posX - AEAF_FOCUS_MARGIN, posY - AEAF_FOCUS_MARGIN);
        mDivideAfGroup.setVisibility(0);
        mAfText.setVisibility(0);

        mAeAfText.setVisibility(4);
    }

    public synchronized void updateTouchAePosition(int posX, int posY) {
        Log.v(TAG, "updateTouchAePosition - x: " + posX + ", y: " + posY);

        // Since the check is true once either group has finished, the cancel runs only while both
        // are still mid-animation; a new touch then stops the split before the exposure circle
        // moves.
        if (!isDivideAeAfAnimationFinished()) {
            cancelDivideAeAfAnimation();
        }

        posX = posX - AEAF_BASE_SIZE / 2;
        posY = posY - AEAF_BASE_SIZE / 2;

        // Keeps the exposure circle drawn above the focus circle where the two overlap.
        mTouchAeGroup.bringToFront();
        mTouchAeGroup.translateAbsolute(posX - AEAF_FOCUS_MARGIN, posY - AEAF_FOCUS_MARGIN);
        mTouchAeGroup.setVisibility(0);

        if (mCameraContext.getShootingModeFeature().isDivideAeAfSupported(
                mCameraContext.getCameraSettings().getCameraFacing())) {
            // Only a hidden focus circle is placed at the touch point and animated; one already
            // shown stays at its own point, and the separate labels appear.
            if (mDivideAfGroup.getVisibility() == 4) {
                mDivideAfGroup.translateAbsolute(posX - AEAF_FOCUS_MARGIN, posY - AEAF_FOCUS_MARGIN);
                mDivideAfGroup.setVisibility(0);

                // orientations 0 and 2 are portrait
                if (GLContext.getLastOrientation() == 0
                        || GLContext.getLastOrientation() == 2) {
                    mTouchAeGroup.setAnimation(mAeTranslateAniPortrait);
                    mDivideAfGroup.setAnimation(mAfTranslateAniPortrait);
                } else {
                    mTouchAeGroup.setAnimation(mAeTranslateAniLandscape);
                    mDivideAfGroup.setAnimation(mAfTranslateAniLandscape);
                }
                mTouchAeGroup.startAnimation();
                mDivideAfGroup.startAnimation();

                // Separate labels show while the circles are apart; the exposure end listener
                // later swaps mAeText for the combined label.
                mAeAfText.setVisibility(4);
                mAeText.setVisibility(0);
                mAfText.setVisibility(0);
            } else {
                mAeAfText.setVisibility(4);
                mAeText.setVisibility(0);
                mAfText.setVisibility(0);
            }
        } else {
            // Without split support only the combined label is shown, and the focus group is left
            // in whatever state it had.
            mAeAfText.setVisibility(0);
        }
    }

    private void cancelDivideAeAfAnimation() {
        Log.v(TAG, "cancelDivideAeAfAnimation");

        // Visibility is set directly here rather than through the end listeners: the focus circle
        // and its label stay shown where they are and the combined label is hidden.
        mTouchAeGroup.cancelAnimation();
        mDivideAfGroup.cancelAnimation();
        mDivideAfGroup.setVisibility(0);
        mAfText.setVisibility(0);
        mAeAfText.setVisibility(4);
    }

    /*
     * This method is to check the animation is finished
     *
     * @return true, if touch ae or divide af button animation finished
     */
    private boolean isDivideAeAfAnimationFinished() {
        // True as soon as either group has finished, not only when both have.
        return mTouchAeGroup.isAnimationFinished() || mDivideAfGroup.isAnimationFinished();
    }
}
