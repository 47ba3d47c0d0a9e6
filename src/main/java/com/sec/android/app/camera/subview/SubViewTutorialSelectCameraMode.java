/*
 * Runs the mode-selection tutorial overlay around one static blinking marker and the mode button
 * in mBaseLayout. The select step shows and blinks the marker and enables the button, the swipe
 * step hides the marker and disables the button, and the change step does the same only in easy
 * mode. An OrientationEventListener, built disabled, is enabled by onShow and disabled by onHide
 * and clear. It follows the display rotation and calls rotateLayout, which fetches the marker
 * again and asks the activity's tutorial object to move its picker. getFocusPosition gives the
 * marker's x coordinate for the last orientation.
 */
package com.sec.android.app.camera.subview;

import android.graphics.Point;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewTutorialSelectCameraMode extends SubViewBase {
    private static final String TAG = "SubViewTutorialSelectCameraMode";

    private static ImageView mHelpFocus;
    private static boolean mPlayAnimation;
    private static Animation blinkAnimation;
    protected OrientationEventListener mOrientationListener = null;

    public SubViewTutorialSelectCameraMode(Camera activityContext, SubViewManager manager) {
        super(activityContext, manager);

        blinkAnimation = AnimationUtils.loadAnimation(mActivityContext,
                R.anim.blinkanimation);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mPlayAnimation = true;
            }
            public void onAnimationEnd(Animation animation) {
                mPlayAnimation = false;
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mPlayAnimation = false;

        // Unlike the recording tutorial, the constructor leaves the listener disabled until
        // onShow.
        setOrientationListener();

        initLayout();
    }

    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                public void onOrientationChanged(int orientation) {
                    if (!isShown()) {
                        return;
                    }

                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
                        return;
                    }
                    int newOrientation = Util.getOrientationFromtDisplayRotation(mActivityContext);
                    if(mLastOrientation != newOrientation){
                        Log.secD(TAG, "mLastOrientation= " + mLastOrientation + " newOrientation= " + newOrientation);
                        mLastOrientation = newOrientation;
                        rotateLayout();
                    }
                }
            };
        }

        mOrientationListener.disable();
    }

    @Override
    public void initLayout() {
        super.initLayout();

        mHelpFocus = (ImageView)mHelpLayout.findViewById(R.id.subview_help_mode);
    }

    @Override
    public void clear() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        if (blinkAnimation != null) {
            blinkAnimation.setAnimationListener(null);
            blinkAnimation = null;
        }

        mHelpFocus = null;
    }

    public void rotateLayout() {
        // Visibility is saved before initLayout fetches the marker again and restored afterwards
        // while shown.
        int helpFocusVisibility = mHelpFocus.getVisibility();

        initLayout();

        if (isShown()) {
            mHelpFocus.setVisibility(helpFocusVisibility);

            if (mActivityContext != null
                    && mActivityContext.mTutorialSelectCameraMode != null) {
                mActivityContext.mTutorialSelectCameraMode.onMoveHelpFocusPicker();
            }
        }
    }

    @Override
    public void onShow() {
        // The last orientation is seeded from the fixed orientation before the listener starts, so
        // the first event only triggers rotateLayout if the display rotation actually differs.
        super.setFixedOrientation();
        super.setLastOrientation(getFixedOrientation());

        // The listener is enabled even when the help-mode check below returns early.
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

        // Help mode 203 is the mode-change tutorial
        if (mActivityContext.getCameraSettings().getHelpMode() != 203) {
            return;
        }

        if (mHelpFocus != null) {
            mHelpFocus.setVisibility(View.VISIBLE);
        }

        super.onShow();
    }

    @Override
    public void onHide() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        if (mHelpFocus != null) {
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpFocus.clearAnimation();
            mHelpFocus.setVisibility(View.INVISIBLE);
        }

        super.onHide();
    }

    /**
     * Only x is set and y stays 0; the result is (0, 0) when the marker is hidden or the
     * orientation is not one of the four listed.
     */
    public Point getFocusPosition() {
        Point position = new Point();

        int lastOrientation = getLastOrientation();
        if (mHelpFocus != null
            && mHelpFocus.getVisibility() == View.VISIBLE) {
            if (lastOrientation == 0) {
                position.set(1912, 0);
            } else if(lastOrientation == 90) {
                position.set(900, 0);
            } else if(lastOrientation == 180) {
                position.set(477, 0);
            } else if(lastOrientation == 270) {
                position.set(1508, 0);
            }
        }

        return position;
    }

    public void setStepSelectMode() {
        Log.secD(TAG, "setStepSelectMode");

        if (mHelpFocus != null) {
            mHelpFocus.setVisibility(View.VISIBLE);
            mHelpFocus.startAnimation(blinkAnimation);
        }

        // The button is looked up on every call; a null result skips the enable step.
        ImageView button = (ImageView)mBaseLayout.findViewById(R.id.subview_mode);
        if (button != null) {
            if (!button.isEnabled()) {
                button.setEnabled(true);
            }
        }

        super.onShow();
    }

    public void setStepSwipeList() {
        Log.secD(TAG, "setStepSwipeList");

        if (mHelpFocus != null) {
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpFocus.clearAnimation();
            mHelpFocus.setVisibility(View.INVISIBLE);
        }

        ImageView button = (ImageView)mBaseLayout.findViewById(R.id.subview_mode);
        if (button != null) {
            button.setEnabled(false);
        }

        super.onHide();
    }

    public void setStepChangeMode() {       
        Log.secD(TAG, "setStepChangeMode");

        // Outside easy mode this step changes nothing.
        if (mEasyMode) {
            if (mHelpFocus != null) {
                if (mPlayAnimation) {
                    blinkAnimation.cancel();
                }
                mHelpFocus.clearAnimation();
                mHelpFocus.setVisibility(View.INVISIBLE);
            }

            ImageView button = (ImageView)mBaseLayout.findViewById(R.id.subview_mode);
            if (button != null) {
                button.setEnabled(false);
            }

            super.onHide();
        }
    }

    public void setStepComplete() {
        // Only logs; the marker, button and base view stay as the previous step left them.
        Log.secD(TAG, "setStepComplete");
    }

}
