/*
 * Runs the recording-mode tutorial overlay: two static marker ImageViews take turns blinking as
 * the step methods move mTutorialStep from recording start through snapshot and recording stop to
 * complete, and each step shows or hides the base view. An OrientationEventListener, enabled by
 * the constructor and onShow and disabled by onHide and clear, reacts to rotation in two ways. In
 * the start step it follows the display rotation and calls rotateLayout; in later steps it snaps
 * the sensor angle to 90 degrees and moves the markers through translateFocus. getFocusPosition
 * and getFlipPadding hand callers coordinates and padding derived from the fixed and last
 * orientation and the current step. The markers, the blink animation and its playing flag are
 * static, so all instances of this class share them.
 */
package com.sec.android.app.camera.subview;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewTutorialRecordingMode extends SubViewBase {
    private static final String TAG = "SubViewTutorialRecordingMode";

    /**
     * Values of mTutorialStep; each setStep method stores one, and the orientation listener,
     * getFocusPosition and getFlipPadding branch on it.
     */
    public static final int STEP_RECORDING_START = 1;
    public static final int STEP_SNAP_SHOT = 2;
    public static final int STEP_RECORDING_STOP = 3;
    public static final int STEP_COMPLETE = 4;

    public int mTutorialStep;
    /**
     * Set by the blink animation's listener and checked before each cancel, so cancel is only
     * called while the animation is running.
     */
    private static boolean mPlayAnimation;
    private static Animation blinkAnimation;
    protected OrientationEventListener mOrientationListener = null;

    /**
     * Each table is indexed by mLastOrientation / 90, so orientations 0, 90, 180 and 270 map to
     * indexes 0 to 3. Entries repeat with period two, so 0 and 180 give the same value. Only x is
     * read from the 90 and 270 tables and only y from the 0 and 180 tables; for example,
     * POS_90_SHUTTER at orientation 180 gives index 2 and x 1126.
     */
    private static final PointF POS_270_SHUTTER[] = {
        new PointF(1286, 0), new PointF(2154, 0), 
        new PointF(1286, 0), new PointF(2154, 0)
    };
    private static final PointF POS_180_SHUTTER[] = {
        new PointF(0, 1114), new PointF(0, 246), 
        new PointF(0, 1114), new PointF(0, 246)
    };
    private static final PointF POS_90_SHUTTER[] = {
        new PointF(1126, 0), new PointF(246, 0), 
        new PointF(1126, 0), new PointF(246, 0)
    };
    private static final PointF POS_0_SHUTTER[] = {
        new PointF(0, 1286), new PointF(0, 2154), 
        new PointF(0, 1286), new PointF(0, 2154)
    };
    private static final PointF POS_270_STOP[] = {
        new PointF(1692, 0), new PointF(1748, 0), 
        new PointF(1692, 0), new PointF(1748, 0)
    };
    private static final PointF POS_180_STOP[] = {
        new PointF(0, 708), new PointF(0, 652), 
        new PointF(0, 708), new PointF(0, 652)
    };
    private static final PointF POS_90_STOP[] = {
        new PointF(720, 0), new PointF(652, 0), 
        new PointF(720, 0), new PointF(652, 0)
    };
    private static final PointF POS_0_STOP[] = {
        new PointF(0, 1692), new PointF(0, 1748), 
        new PointF(0, 1692), new PointF(0, 1748)
    };

    private static ImageView mHelpRecordFocus;
    private static ImageView mHelpShutterFocus;

    public SubViewTutorialRecordingMode(Camera activityContext, SubViewManager manager) {
        super(activityContext, manager);

        // Each construction reloads the shared animation and replaces the static reference and its
        // listener.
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

        // The listener is created disabled and enabled here. onHide and clear disable it, and
        // onShow enables it again.
        setOrientationListener();
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();

        // Both lookups depend on mHelpLayout having been prepared by super.initLayout just above.
        mHelpRecordFocus = (ImageView)mHelpLayout.findViewById(R.id.subview_help_record);
        mHelpShutterFocus = (ImageView)mHelpLayout.findViewById(R.id.subview_help_capture);
    }

    @Override
    public void clear() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        if (mHelpRecordFocus != null) {
            mHelpRecordFocus = null;
        }   

        if (mHelpShutterFocus != null) {
            mHelpShutterFocus = null;
        }

        // Removing the listener first means a later cancel cannot flip mPlayAnimation through this
        // object.
        if (blinkAnimation != null) {
            blinkAnimation.setAnimationListener(null);
            blinkAnimation = null;
        }
    }

    /**
     * Visibility is read before initLayout fetches the views again and is reapplied afterwards
     * while shown, so each marker keeps its on or off state across a rotation.
     */
    public void rotateLayout() {
        Log.d(TAG, "rotateLayout");

        int recordVisibility = mHelpRecordFocus.getVisibility();
        int captureVisibility = mHelpShutterFocus.getVisibility();

        initLayout();

        if (isShown()) {
            mHelpRecordFocus.setVisibility(recordVisibility);
            mHelpShutterFocus.setVisibility(captureVisibility);

            // Only the recording-start step moves the activity's picker here; later steps do it
            // from the orientation listener.
            if (mActivityContext != null
                    && mActivityContext.mTutorialRecordingMode != null
                    && mTutorialStep == STEP_RECORDING_START) {
                mActivityContext.mTutorialRecordingMode.onMoveHelpFocusPicker(mLastOrientation);
            }
        }
    } 

    private void translateFocus() {
        // Focus markers are only moved while recording is in state 3
        if (!(mActivityContext.getCamcorderRecordingMenu() != null
              && mActivityContext.getCamcorderRecordingMenu().getRecordingState() == 3)) {
            return;
        }

        // With the main display at 90 or 270 the markers slide along x, otherwise along y.
        // Example: main display 0 and last orientation 90 give index 1, which puts the shutter
        // marker at y 2154 and the record marker at y 1748.
        if (mOrientationMainLCD == 90 || mOrientationMainLCD == 270) {
            if (mHelpShutterFocus != null
                && mHelpShutterFocus.getVisibility() == View.VISIBLE) {
                if (mOrientationMainLCD == 90) {
                    mHelpShutterFocus.setX(POS_90_SHUTTER[mLastOrientation / 90].x);
                    mHelpShutterFocus.invalidate();
                } else {
                    mHelpShutterFocus.setX(POS_270_SHUTTER[mLastOrientation / 90].x);
                    mHelpShutterFocus.invalidate();
                }
            }

            // In easy mode the record marker is never moved here.
            if (mHelpRecordFocus != null
                && mHelpRecordFocus.getVisibility() == View.VISIBLE
                && !mEasyMode) {
                if (mOrientationMainLCD == 90) {
                    mHelpRecordFocus.setX(POS_90_STOP[mLastOrientation / 90].x);
                    mHelpRecordFocus.invalidate();
                } else {
                    mHelpRecordFocus.setX(POS_270_STOP[mLastOrientation / 90].x);
                    mHelpRecordFocus.invalidate();
                }
            }
        } else {
            if (mHelpShutterFocus != null
                && mHelpShutterFocus.getVisibility() == View.VISIBLE) {
                if (mOrientationMainLCD == 0) {
                    mHelpShutterFocus.setY(POS_0_SHUTTER[mLastOrientation / 90].y);
                    mHelpShutterFocus.invalidate();
                } else {
                    mHelpShutterFocus.setY(POS_180_SHUTTER[mLastOrientation / 90].y);
                    mHelpShutterFocus.invalidate();
                }
            }

            if (mHelpRecordFocus != null
                && mHelpRecordFocus.getVisibility() == View.VISIBLE
                && !mEasyMode) {
                if (mOrientationMainLCD == 0) {
                    mHelpRecordFocus.setY(POS_0_STOP[mLastOrientation / 90].y);
                    mHelpRecordFocus.invalidate();
                } else {
                    mHelpRecordFocus.setY(POS_180_STOP[mLastOrientation / 90].y);
                    mHelpRecordFocus.invalidate();
                }
            }
        }
    }

    @Override
    public void onShow() {
        // Help mode 202 is the recording tutorial
        if (mActivityContext.getCameraSettings().getHelpMode() != 202) {
            return;
        }

        if (mHelpRecordFocus != null) {
            mHelpRecordFocus.setVisibility(View.VISIBLE);
        }

        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

        super.onShow();
    }

    /**
     * Builds the listener once and always leaves it disabled; callers must enable it afterwards.
     */
    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                public void onOrientationChanged(int orientation) {
                    int newOrientation;
                    // Events are ignored while this sub view is hidden, even when the listener is
                    // enabled.
                    if (!isShown()) {
                        return;
                    }

                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
                        return;
                    }

                    if (mTutorialStep == STEP_RECORDING_START) {
                        newOrientation = Util.getOrientationFromtDisplayRotation(mActivityContext);
                        if(mLastOrientation != newOrientation){
                            Log.secD(TAG, "mLastOrientation= " + mLastOrientation + " newOrientation= " + newOrientation);
                            mLastOrientation = newOrientation;
                            rotateLayout();
                        }
                    } else {
                        // Integer division then multiplication snaps the rounded angle down to a
                        // multiple of 90, so it matches the table indexes used by translateFocus;
                        // a value of 275 would become 270.
                        newOrientation = Util.roundOrientation(orientation) / 90 * 90;
                        if (mLastOrientation != newOrientation) {
                            mLastOrientation = newOrientation;
                            if (mActivityContext != null
                                    && mActivityContext.mTutorialRecordingMode != null) {
                                // translateFocus runs first, so markers are repositioned before
                                // the activity moves its picker for the same orientation.
                                translateFocus();
                                mActivityContext.mTutorialRecordingMode.onMoveHelpFocusPicker(mLastOrientation);
                            }
                        }
                    }
                }
            };
        }

        mOrientationListener.disable();
    }

    @Override
    public void onHide() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        if (mHelpRecordFocus != null) {
            // clearAnimation detaches the blink from the view before it is hidden, so it does not
            // keep running on an invisible marker.
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpRecordFocus.clearAnimation();
            mHelpRecordFocus.setVisibility(View.INVISIBLE);
        }

        super.onHide();
    }

    /**
     * Only x is ever set, so y is always 0. When neither marker is visible, or the orientation is
     * not 0, 90, 180 or 270, the result is (0, 0). The shutter block runs last, so its value wins
     * when both markers are visible.
     */
    public Point getFocusPosition() {
        Point position = new Point();

        int lastOrientation = getLastOrientation();
        int mainDisp = getFixedOrientation();

        if (mHelpRecordFocus != null
            && mHelpRecordFocus.getVisibility() == View.VISIBLE) {
            if (lastOrientation == 90) {
                position.set(665, 0);
            } else if(lastOrientation == 180) {
                position.set(720, 0);
            } else if(lastOrientation == 270) {
                position.set(1748, 0);
            } else if(lastOrientation == 0) {
                position.set(1692, 0);
            }

            // In easy mode during the stop step a few cases are overridden; for example, main
            // display 0 with last orientation 90 gives x 700 instead of 665.
            if (mEasyMode
                && mTutorialStep == STEP_RECORDING_STOP) {
                if (mainDisp == 0 || mainDisp == 180) {
                    if (lastOrientation == 90) {
                        position.set(700, 0);
                    } else if(lastOrientation == 270) {
                        position.set(1700, 0);
                    }
                } else {
                    if (lastOrientation == 0) {
                        position.set(1740, 0);
                    } else if(lastOrientation == 180) {
                        position.set(660, 0);
                    }
                }
            }
        }

        if (mHelpShutterFocus != null
            && mHelpShutterFocus.getVisibility() == View.VISIBLE) {
            if (lastOrientation == 90) {
                position.set(246, 0);
            } else if(lastOrientation == 180) {
                position.set(1126, 0);
            } else if(lastOrientation == 270) {
                position.set(2154, 0);
            } else if(lastOrientation == 0) {
                position.set(1290, 0);
            }
        }

        return position;
    }

    /**
     * Non-zero only for the four listed pairs of main display and last orientation, such as main 0
     * with last 90. Those pairs give 1200 in the snapshot step, 600 in the stop step and 0 in any
     * other step.
     */
    public int getFlipPadding() {
        int ret = 0;
        int lastOrientation = getLastOrientation();
        int mainDisp = getFixedOrientation();

        if (((mainDisp == 0 && lastOrientation == 90)
                || (mainDisp == 180 && lastOrientation == 270))
            || ((mainDisp == 90 && lastOrientation == 270) 
            || (mainDisp == 270 && lastOrientation == 90))) {
            if (mTutorialStep == STEP_SNAP_SHOT) {
                ret = 1200;
            } else if (mTutorialStep == STEP_RECORDING_STOP) {
                ret = 600;
            }
        }

        return ret;
    }

    public void setStepRecordingStart() {
        Log.secD(TAG, "setStepRecordingStart");
        mTutorialStep = STEP_RECORDING_START;
        // The fixed orientation is captured at every step change except complete, so later
        // position lookups use the orientation current at that step.
        setFixedOrientation();

        if (mHelpRecordFocus != null) {
            mHelpRecordFocus.startAnimation(blinkAnimation);
            mHelpRecordFocus.setVisibility(View.VISIBLE);
        }

        // Calls the base onShow directly, which skips this class's help-mode check and does not
        // enable the listener.
        super.onShow();
    }

    public void setStepSnapShot() {
        Log.secD(TAG, "setStepSnapShot");
        mTutorialStep = STEP_SNAP_SHOT;
        setFixedOrientation();

        if (mHelpRecordFocus != null) {
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpRecordFocus.clearAnimation();
            mHelpRecordFocus.setVisibility(View.INVISIBLE);
        }

        if (mHelpShutterFocus != null) {
            mHelpShutterFocus.startAnimation(blinkAnimation);
            mHelpShutterFocus.setVisibility(View.VISIBLE);
        }

        super.onShow();
    }

    public void setStepRecordingStop() {
        Log.secD(TAG, "setStepRecordingStop");
        mTutorialStep = STEP_RECORDING_STOP;
        setFixedOrientation();

        if (mHelpShutterFocus != null) {
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpShutterFocus.clearAnimation();
            mHelpShutterFocus.setVisibility(View.INVISIBLE);
        }

        if (mHelpRecordFocus != null) {
            mHelpRecordFocus.startAnimation(blinkAnimation);
            mHelpRecordFocus.setVisibility(View.VISIBLE);
            // Runs after the marker is made visible, because translateFocus only moves visible
            // markers.
            translateFocus();
        }

        super.onShow();
    }

    public void setStepComplete() {
        Log.secD(TAG, "setStepComplete");
        mTutorialStep = STEP_COMPLETE;

        if (mHelpRecordFocus != null) {
            if (mPlayAnimation) {
                blinkAnimation.cancel();
            }
            mHelpRecordFocus.clearAnimation();
            mHelpRecordFocus.setVisibility(View.INVISIBLE);
        }

        // Hides the base view without disabling the orientation listener or touching the shutter
        // marker.
        super.onHide();
    }

}
