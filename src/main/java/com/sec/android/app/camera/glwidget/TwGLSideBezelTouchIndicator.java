/*
 * Shows a side-bezel touch indicator made of four interchangeable bar images and a shutter icon
 * group whose arrow bounces up and down a fixed number of times. The bars are added first, so
 * their child indices 0 to 3 match the bar-state constants that setSideTouchBarState uses to pick
 * one bar. startSideBezelTouchIconAnimation shows the icon group and starts the up leg. The two
 * animation listeners then hand off to each other and count completed cycles in mAnimationCount.
 * After the fourth cycle, stopSideBezelTouchIconAnimation hides the group, cancels both
 * animations, resets the counter and tells the hide listener.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLSideBezelTouchIndicator extends TwGLViewGroup {

    /**
     * Completed up-and-down cycles of the arrow in the current run; it is reset to zero on every
     * stop, so each new start gets the full number of cycles.
     */
    private int mAnimationCount = 0;

    /**
     * Cycles per run; with 500 ms per leg, four cycles of one up and one down leg take 8 × 500 =
     * 4000 ms.
     */
    public static final int SIDE_TOUCH_INDICATOR_ANIMATION_COUNT = 4;

    public static final int SIDE_TOUCH_INDICATOR_ANIMATION_DURATION = 500;

    public static final int SIDE_TOUCH_INDICATOR_VISIBLE_DURATION = 4000;

    /**
     * Called from stopSideBezelTouchIconAnimation, both when the bounce runs out on its own and
     * when a caller stops it directly.
     */
    public interface OnSideTouchIndicatorHideListener {
        public void onOnSideTouchIndicatorHideListener(TwGLView twGLview);
    }

    /**
     * Bar-state values double as child indices of the four bar images, which holds only because of
     * the order of the addView calls in the constructor.
     */
    public static final int SIDE_TOUCH_NORMAL_BAR = 0;

    public static final int SIDE_TOUCH_PRESS_BAR = 1;

    public static final int SIDE_TOUCH_SHUTTER_BAR = 2;

    public static final int SIDE_TOUCH_FAIL_BAR = 3;

    /**
     * Not a bar state: setSideTouchBarState ignores it, and child index 4 holds the icon group
     * rather than a bar.
     */
    public static final int SIDE_TOUCH_ICON_ANIMATION = 4;

    private static final int DISPLAY_BAR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_display_bar_height);

    private static final int SHUTTER_PRESSED_BAR_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_shutter_display_bar_pos_x);

    private static final int SIDE_TOUCH_SHUTTER_ANCHOR_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_shutter_anchor_pos_x);

    private static final int SIDE_TOUCH_SHUTTER_ANCHOR_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_shutter_anchor_pos_y);

    private static final int SIDE_TOUCH_SHUTTER_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_shutter_button_pos_y);

    private static final int SIDE_TOUCH_ICON_ANIMAITON_OFFSET_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_side_touch_icon_animation_offset_y);

    private OnSideTouchIndicatorHideListener mOnSideTouchIndicatorHideListener;

    private TwGLImage mNormalBar;

    private TwGLImage mPressBar;

    private TwGLImage mShutterBar;

    private TwGLImage mFailBar;

    private TwGLViewGroup mShutterIconGroup;

    private TwGLImage mShutterAnchor;

    private TwGLImage mShutterButton;

    private Animation upAnimation;

    private Animation downAnimation;

    public TwGLSideBezelTouchIndicator(TwGLContext context, float x, float y, float width, float height) {
        super(context, x, y, width, height);

        // All four bars share one position and start hidden; setSideTouchBarState shows at most
        // one of them at a time.
        mNormalBar = new TwGLImage(context, SHUTTER_PRESSED_BAR_POS_X, 0,
                R.drawable.side_touch_display_bar);
        mNormalBar.setVisibility(INVISIBLE);

        mPressBar = new TwGLImage(context, SHUTTER_PRESSED_BAR_POS_X, 0,
                R.drawable.side_touch_display_bar_press);
        mPressBar.setVisibility(INVISIBLE);

        mShutterBar = new TwGLImage(context, SHUTTER_PRESSED_BAR_POS_X, 0,
                R.drawable.side_touch_display_bar_blue);
        mShutterBar.setVisibility(INVISIBLE);

        mFailBar = new TwGLImage(context, SHUTTER_PRESSED_BAR_POS_X, 0,
                R.drawable.side_touch_display_bar_red);
        mFailBar.setVisibility(INVISIBLE);

        // The arrow and the touch icon sit in one group so they are shown and hidden together;
        // only the arrow is moved by the bounce animations.
        mShutterIconGroup = new TwGLViewGroup(context, SIDE_TOUCH_SHUTTER_ANCHOR_POS_X, 0);

        mShutterAnchor = new TwGLImage(context, 0, SIDE_TOUCH_SHUTTER_ANCHOR_POS_Y,
                R.drawable.side_touch_display_touch_arrow);

        mShutterButton = new TwGLImage(context, 0, SIDE_TOUCH_SHUTTER_BUTTON_POS_Y,
                R.drawable.side_touch_display_touch_icon);
        mShutterButton.setRotatable(true);
        mShutterButton.setCenterPivot(true);
        mShutterButton.setRotateAnimation(true);

        mShutterIconGroup.addView(mShutterAnchor);
        mShutterIconGroup.addView(mShutterButton);
        mShutterIconGroup.setVisibility(INVISIBLE);

        // Order matters: the bars must be children 0 to 3 in state order, because
        // setSideTouchBarState looks them up with getView(state).
        addView(mNormalBar);
        addView(mPressBar);
        addView(mShutterBar);
        addView(mFailBar);
        addView(mShutterIconGroup);

        // Moves the arrow up by the offset in absolute pixels, so the sizes passed to initialize
        // do not scale the distance.
        upAnimation = new TranslateAnimation(0, 0, 0, -SIDE_TOUCH_ICON_ANIMAITON_OFFSET_Y);
        upAnimation.initialize((int) mShutterAnchor.getWidth(), (int) mShutterAnchor.getHeight(),
                (int) mShutterAnchor.getWidth(), (int) mShutterAnchor.getHeight());
        upAnimation.setDuration(SIDE_TOUCH_INDICATOR_ANIMATION_DURATION);
        upAnimation.setInterpolator(new AccelerateInterpolator());
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // downAnimation is assigned only later in this constructor, hence the null check;
                // once the counter has reached the limit, the chain stops here.
                if (mAnimationCount < SIDE_TOUCH_INDICATOR_ANIMATION_COUNT
                        && downAnimation != null) {
                    mShutterAnchor.setAnimation(downAnimation);
                    mShutterAnchor.startAnimation();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        downAnimation = new TranslateAnimation(0, 0, -SIDE_TOUCH_ICON_ANIMAITON_OFFSET_Y, 0);
        downAnimation.initialize((int) mShutterAnchor.getWidth(), (int) mShutterAnchor.getHeight(),
                (int) mShutterAnchor.getWidth(), (int) mShutterAnchor.getHeight());
        downAnimation.setDuration(SIDE_TOUCH_INDICATOR_ANIMATION_DURATION);
        downAnimation.setInterpolator(new DecelerateInterpolator());
        downAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // Each finished down leg starts the next up leg and counts one cycle. Trace: the
                // fourth down leg raises the count from 3 to 4, so stop is called, and it cancels
                // the up leg that was just started.
                if (mAnimationCount < SIDE_TOUCH_INDICATOR_ANIMATION_COUNT) {
                    mShutterAnchor.setAnimation(upAnimation);
                    mShutterAnchor.startAnimation();
                    mAnimationCount++;

                    if (mAnimationCount == SIDE_TOUCH_INDICATOR_ANIMATION_COUNT) {
                        stopSideBezelTouchIconAnimation();
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public void setOnSideTouchIndicatorHideListener(OnSideTouchIndicatorHideListener l) {
        mOnSideTouchIndicatorHideListener = l;
    }

    /**
     * Calling this while a run is under way restarts the arrow on the up leg without resetting the
     * counter.
     */
    public void startSideBezelTouchIconAnimation() {
        if (mShutterIconGroup != null) {
            mShutterIconGroup.setVisibility(VISIBLE);
        }
        if (mShutterAnchor != null && upAnimation != null) {
            mShutterAnchor.setAnimation(upAnimation);
            mShutterAnchor.startAnimation();
        }
    }

    public void stopSideBezelTouchIconAnimation() {
        if (mShutterIconGroup != null) {
            mShutterIconGroup.setVisibility(INVISIBLE);
        }
        // The counter is raised to the limit before cancelling, so any end callback fired during
        // cancel fails its count check and starts no further leg; it is then zeroed for the next
        // run.
        mAnimationCount = SIDE_TOUCH_INDICATOR_ANIMATION_COUNT;
        if (upAnimation != null) {
            upAnimation.cancel();
        }
        if (downAnimation != null) {
            downAnimation.cancel();
        }
        mAnimationCount = 0;
        if (mOnSideTouchIndicatorHideListener != null) {
            mOnSideTouchIndicatorHideListener.onOnSideTouchIndicatorHideListener(this);
        }
    }

    @Override
    public boolean isAnimationFinished() {
        boolean b = (mShutterAnchor != null && upAnimation != null && downAnimation != null
                && upAnimation.hasEnded() && downAnimation.hasEnded());

        return b;
    }

    /**
     * States outside 0 to 3 are ignored and leave the bars as they are. Otherwise exactly the
     * chosen bar is made visible and the other three are hidden; for example, state 2 shows
     * mShutterBar and hides children 0, 1 and 3.
     */
    public void setSideTouchBarState(int state) {
        if ((state >= SIDE_TOUCH_NORMAL_BAR) && (state <= SIDE_TOUCH_FAIL_BAR)) {
            for (int i = SIDE_TOUCH_NORMAL_BAR; i <= SIDE_TOUCH_FAIL_BAR; i++) {
                if (state == i) {
                    getView(i).setVisibility(VISIBLE);
                } else {
                    getView(i).setVisibility(INVISIBLE, false);
                }
            }
        }
    }
}
